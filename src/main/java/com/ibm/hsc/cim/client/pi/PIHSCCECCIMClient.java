package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import java.util.Enumeration;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;

/**
 * Client for one managed system reached over CIM. The MOF_ constants are property, parameter and
 * method names sent in CIM requests, so each value must match the server schema text exactly.
 * Renaming a constant is harmless, but changing its value is not.
 */
public class PIHSCCECCIMClient extends HSCCIMClient implements PIHSCCECClient {

    public static final String MOF_DUMP_TYPE = "dumpType";
    public static final String MOF_DUMP_FILE_SUBID = "subID";
    // Firmware Update Info
    public static final String MOF_FIRMWARE_CODE_SIDE = "FirmwareCodeSide";
    public static final String MOF_FSP_TARGET = "FSPTarget";
    public static final String MOF_FIRMWARE_UPDATE_SIDE = "UpdateSide";
    public static final String MOF_FIRMWARE_COMPONENT = "FirmCompToUpdate";
    public static final String MOF_LID_NUMBER = "LIDNumber";
    public static final String MOF_LID_FILENAME = "Filename";
    public static final String MOF_LID_OFFSET = "LIDOffset";
    public static final String MOF_COMPLETION_TYPE = "CompletionType";
    public static final String MOF_COMMIT_TYPE = "CommitType";
    public static final String MOF_CODE_UPDATE_OWNER = "CodeUpdateOwner";
    public static final String MOF_LENGTH_TO_READ = "LengthToRead";
    public static final String MOF_READ_LID_FILENAME = "LIDFileName";

    // Methods
    public static final String MOF_METHOD_REBOOTSP = "RebootServiceProcessor";
    public static final String MOF_METHOD_STARTCODEUPDATE = "StartCodeUpdate";
    public static final String MOF_METHOD_BEGINCODEUPDATE = "BeginCodeUpdateProcess";
    public static final String MOF_METHOD_ENDCODEUPDATE = "EndCodeUpdateProcess";
    public static final String MOF_METHOD_WRITELID = "WriteLID";
    public static final String MOF_METHOD_WRITELID_PARTIAL = "WriteLIDPartial";
    public static final String MOF_METHOD_CODEUPDATECOMPLETE = "CodeUpdateComplete";
    public static final String MOF_METHOD_COMMITCODEUPDATE = "CommitCodeUpdate";
    public static final String MOF_METHOD_DELETELID = "DeleteLID";
    public static final String MOF_METHOD_SETCODEUPDATEOWNER = "SetCodeUpdateOwner";
    public static final String MOF_METHOD_GETCODEUPDATEOWNER = "GetCodeUpdateStatus";
    public static final String MOF_METHOD_READLID = "ReadLID";
    public static final String MOF_METHOD_READLID_PARTIAL = "ReadLIDPartial";
    public static final String MOF_METHOD_READLID_SPECIAL = "ReadSpecialLID";
    public static final String MOF_METHOD_OPEN_PHYP_FILE = "OpenPhypFile";
    public static final String MOF_METHOD_WRITE_PHYP_FILE = "WritePhypFile";
    public static final String MOF_METHOD_CLOSE_PHYP_FILE = "ClosePhypFile";
    public static final String MOF_METHOD_GET_FIRMWARE_UPDATE_STATUS = "GetFirmwareUpdateStatus";
    public static final String MOF_METHOD_START_FIRMWARE_UPDATE = "StartFirmwareUpdate";
    public static final String MOF_METHOD_MEM_RECOVERY = "memRecovery";
    public static final String MOF_METHOD_CPU_RECOVERY = "cpuRecovery";


    public static final String MOF_SPECIAL_LID = "SpecialID";
    public static final String MOF_RETURN_CODE = "ReturnCode";
    public static final String MOF_FILE_SIZE = "FileSize";
    public static final String MOF_WRITE_SIZE_LIMIT = "WriteSizeLimit";
    public static final String MOF_FILE_OFFSET = "FileOffset";
    public static final String MOF_FILEID = "FileId";
    public static final String MOF_FILESUBID = "FileSubId";
    public static final String MOF_OPEN_TYPE = "OpenType";
    public static final String MOF_CLOSE_TYPE = "CloseType";
    public static final String MOF_FLAG = "Flag";
    public static final String MOF_LENGTH_TO_WRITE = "LengthToWrite";

    public static final String MOF_UPDATE_TYPE = "UpdateType";

    public static final String MOF_TIME_LIMIT = "TimeLimit";

    /**
     * The two PartitionNames, DRCIndices and related names are protected, so subclasses in this
     * hierarchy can build the same requests.
     */
    protected static final String MOF_PARTITION_NAMES = "PartitionNames";
    protected static final String MOF_DRCINDICES = "DRCIndices";

    public static final String MOF_CONFIG_ID = "ConfigId";
    public static final String MOF_LOCATION_CODE = "LocationCode";
    public static final String MOF_DRAWER_TYPE = "IoDrawerType";
    public static final String MOF_DRAWER_MODEL = "IoDrawerModel";
    public static final String MOF_DRAWER_SERIAL = "IoDrawerSerialNumber";
    public static final String MOF_CEC_CONFIG_ID = "CecConfigId";
        
    // Enclosure info maps    
    public static final String MOF_ENCLOSURE_MAPS = "EnclosureMaps";
    public static final String MOF_FRU_TYPE_LIST = "FRUTypeList";
    public static final String MOF_INDICATOR_STATE_LIST = "IndicatorStateList";
    public static final String MOF_LED_ID = "LedId";
    public static final String MOF_LED_STATE = "LedState";
    public static final String MOF_LED_STATE_LIST = "LedStateList";
    public static final String MOF_LOC_CODE = "LocCode";
    public static final String MOF_LOC_CODE_LIST = "LocCodeList";
    public static final String MOF_LPAR_ID_LIST = "LparIdList";
    public static final String MOF_NEW_LED_STATE_LIST = "NewLEDStateList";
    public static final String MOF_NEW_STATE_LIST = "NewStateList";
    public static final String MOF_REQUEST_TYPE = "RequestType";
    public static final String MOF_REQUEST_TYPE_LIST = "RequestTypeList";
    public static final String MOF_RESOURCE_STATUS_LIST = "ResourceStatusList";
    public static final String MOF_STATUS_LIST = "StatusList";

    // LedId
    public static final String LED_SYSTEM_ATTENTION = "normal";
    public static final String LED_IDENTIFY = "identify";
    
    public static final String MOF_SRC_COUNT = "count";
    public static final String MOF_SRC_INFO = "SRCInfo";
    public static final String MOF_SRC_OPTIONAL_DATA = "optionalData";
    public static final String MOF_SRC_PARSE_DATA = "parseOptionData";
    public static final String MOF_SRC_SEQUENCE_NUMBER = "srcNdx";
    public static final String MOF_SRC_TYPE = "srcType";

    // Methods
    public static final String MOF_GET_CURRENT_SRC = "GetCurrentCECSrc";
    public static final String MOF_GET_SRC_FROM_SEQ_NUM = "GetPlatformSRCs";
    protected static final String MOF_GET_ENCLOSURE_LIST = "GetEnclosureList";
    protected static final String MOF_GET_IDENTIFY_INDICATORS = "GetIdentifyIndicators";
    protected static final String MOF_GET_ALL_LOC_CODE_INFO = "GetAllLocCodeInfo";
    protected static final String MOF_GET_LED_LOC_CODE_INFO = "GetLedLocCodeInfo";
    protected static final String MOF_GET_PLATFORM_SA_LED = "GetPlatformSALed";
    protected static final String MOF_GET_VIRTUAL_LPAR_SA_LED_STATE = "GetLparSALeds";
    protected static final String MOF_SET_LPAR_SA_LED_STATE = "SetLparSALeds";
    protected static final String MOF_SET_PLATFORM_SA_LED_STATE = "SetPlatformSALed";
    protected static final String MOF_SET_IDENTIFY_INDICATOR_STATES = "SetIdentifyIndicatorStates";
    protected static final String MOF_LAMP_TEST = "LampTest";

    protected static final String MOF_NAME = "Name";
    protected static final String MOF_DLPAR_CAPABILITIES = "DLPARCapabilities";

    protected static final String MOF_USER_DEFINED_NAME = "UserDefinedName";
    protected static final String MOF_PARTITION_STATE = "PartitionState";
    protected static final String MOF_RUNNING_STATE = "2"; // running partition state

    public static final long DEFAULT_IO_CONC_MAINT_CAP = 0;

    /*
     * IPL information properties.
     */
    private static final String MOF_CHANGE_MASK = "ChangeMask";
    private static final String MOF_NEXT_KEYLOCK_POS = "NextKeylockPos";
    private static final String MOF_NEXT_IPL_SIDE = "NextIplSide";
    private static final String MOF_NEXT_FSPM_OS_IPL_MODE = "NextFspmOsIplMode";
    private static final String MOF_NEXT_IPL_SPEED = "NextIplSpeed";
    private static final String MOF_NEXT_IPL_SPEED_OVERRIDE = "NextIplSpeedOverride";
    private static final String MOF_NEXT_HYPERVISOR_IPL_STATE = "NextHypervisorIplState";
    private static final String MOF_NEXT_FSPM_LPAR_BOOT_MODE = "NextFspmLparBootMode";

    private static final String PARTITION_NAME_SEP = "*";

    /**
     * Private so that instances come only from createInstance, after the object path and Name key
     * have been resolved.
     */
    private PIHSCCECCIMClient(String theHostName, String theCecName, CIMObjectPath thePath, String namespace) {
        super(theHostName, null, theCecName, thePath, namespace);
    }

    public static PIHSCCECCIMClient createInstance(String hostname, String cecname, boolean isSysName) throws PIHscClientException {
        // Uses the default namespace "root/ibmhscS1_0".
        return PIHSCCECCIMClient.createInstance(hostname, cecname, isSysName, "root/ibmhscS1_0" );
    }
    
    /**
     * Resolves cecname to a system instance in the given namespace. isSysName true means cecname
     * is the Name key. False means it may be either the Name key or the UserDefinedName. Each
     * enumerated instance costs one or two attribute reads, so lookup time grows with the number
     * of systems.
     */
    public static PIHSCCECCIMClient createInstance(String hostname, String cecname, boolean isSysName, String namespace) throws PIHscClientException {
    
            try {
                // Only CreationClassName is set as a key, so the enumeration returns every system
                // of this class in the namespace. The match is then made on the client side.
                CIMObjectPath path = new CIMObjectPath("IBMHSC_ComputerSystem", namespace);
                path.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));

                // searching by user friendly name must be deferred because the resulting connectable name is the
                // name key, so we must first find the name key before starting the connection

                // Find system in cim server of given Name or Sys Name
                Enumeration paths = PIHscUtil.getCIMEnumInstances(hostname, path, true);
                CIMObjectPath objectPath = null;
                CIMObjectPath sysnamePath = null;
                String name = null;
                while ((paths != null) && paths.hasMoreElements()) {
                    path = (CIMObjectPath) paths.nextElement();
                    name = (String) PIHscUtil.getCIMAttribute(hostname, path, MOF_NAME).getValue();
                    // When isSysName is true, the first instance whose Name equals cecname wins
                    // and the scan stops. Otherwise the scan goes on, so a later Name match
                    // replaces an earlier one, and any UserDefinedName match takes priority over
                    // all Name matches.
                    if (cecname.equals(name)) {
                        objectPath = path;
                        if (isSysName)
                            break;
                    }
                    if (!isSysName) {
                        // This is checked even when the same instance has just matched by Name.
                        // Breaking here leaves name holding that instance's Name key, which the
                        // client needs below.
                        if (cecname.equals((String) PIHscUtil.getCIMAttribute(hostname, path, MOF_USER_DEFINED_NAME).getValue())) {
                            sysnamePath = path;
                            break;
                        }
                    }
                }
                // The client is always built with the Name key, never the user-defined name. When
                // the match came from Name, that key is cecname itself. When it came from
                // UserDefinedName, it is the Name read from that instance just before the break.
                if ((sysnamePath != null) || (objectPath != null)) {
                    if (sysnamePath == null)
                        name = cecname;
                    else
                        objectPath = sysnamePath;

                    return new PIHSCCECCIMClient(hostname, name, objectPath,namespace);
                } else {
                    // Null is returned when nothing matches, including when the enumeration itself
                    // is null, so callers must check for it.
                    return null;
                }
            } catch (CIMException e) {
                // When convert gives no mapping (null), the fallback wraps the CIMException with
                // its ID and keeps it as the cause, so the CIM error is not lost.
                PIHscClientException caughtByHac = PIHscExceptionUtils.convert(e);
                if (caughtByHac == null) {
                    caughtByHac = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
                }
                throw caughtByHac;
            }
    }

    public PICECDataBean getCECDataBean() throws PIHscClientException {
        // Requests every key that PICECDataBean defines in ALL_KEYS.
        return getCECDataBean(PICECDataBean.ALL_KEYS);
    }
}
