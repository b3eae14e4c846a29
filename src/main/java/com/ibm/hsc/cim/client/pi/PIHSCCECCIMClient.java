/*
 * Gives one managed system, found on a CIM server as an IBMHSC_ComputerSystem instance, a client
 * API for reading and changing it, controlling power and IPL, code update, dumps, LEDs, concurrent
 * maintenance and resource recovery. createInstance finds the system's object path and passes it
 * to the private constructor. After that, every call uses the host name, object path, internal
 * name and namespace held by the HSCCIMClient base class (mHostName, mObjectPath, mIntName,
 * mNameSpace). Each request becomes an attribute read or write, an association walk or an
 * extrinsic method call through PIHscUtil. Output vectors are read by fixed position and copied
 * into data beans, Hashtables or arrays. Where a CIMException is rethrown,
 * PIHscExceptionUtils.convert is tried first and a generic 7000 exception from CIMExceptionBundle
 * is the usual fallback.
 */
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
import com.ibm.hsc.client.PIProcessorPoolDataBean;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.util.ByteUtilities;
import java.util.BitSet;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import com.ibm.hsc.cim.client.HSCCltObjCache;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PISysProfDataBean;
import com.ibm.hsc.common.util.PIHscConstants;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hsc.websm.common.LparUtils;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.TreeMap;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.UnsignedInt64;
import com.ibm.hsc.common.util.HscUtilBase;
import java.util.ArrayList;
import java.util.List;
import com.ibm.hsc.client.PIIOConcMaintDataBean;
import com.ibm.hsc.client.PIIOOS400RetCodes;
import com.ibm.hsc.client.PIIORpaRetCodes;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import java.util.HashMap;
import com.ibm.hsc.client.PIHSCLPARClient;
import com.ibm.hsc.client.PIVirtualOptiDataBean;
import com.ibm.hsc.command.PISystemConfigurationCreate;
import com.ibm.hsc.client.PIHSLOptiDataBean;
import com.ibm.hsc.client.PIHscInfoDataBean;
import com.ibm.hsc.client.PILEDDataBean;
import java.util.StringTokenizer;
import com.ibm.hsc.client.PIIODrawerConfigIdDataBean;
import com.ibm.hsc.client.SRCEntry;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

public class PIHSCCECCIMClient extends HSCCIMClient implements PIHSCCECClient {

    /**
     * Parameter name for ReadDump's dump type. getDump spells the same text as a literal, so a
     * rename has to be made in both places.
     */
    public static final String MOF_DUMP_TYPE = "dumpType";
    public static final String MOF_DUMP_FILE_SUBID = "subID";
    // Firmware Update Info
    public static final String MOF_FIRMWARE_CODE_SIDE = "FirmwareCodeSide";
    /**
     * Parameter names for the firmware and code update calls. startCodeUpdate, writeLID,
     * readLIDPartial and the other methods below build their CIMProperty objects from literals
     * with these same values, so the constants and the literals must be kept in step by hand.
     */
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
    /**
     * Names of the extrinsic CIM methods for code update and firmware work. Each one equals the
     * string that the method of the same purpose below passes to PIHscUtil.invokeCIMMethod.
     */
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


    /**
     * Parameter and output names for the hypervisor file calls. MOF_RETURN_CODE, MOF_FILE_SIZE and
     * MOF_WRITE_SIZE_LIMIT have the same text as the Hashtable keys that openPhypFile returns, so
     * callers can look results up with these constants.
     */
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

    /**
     * startFirmwareUpdate sends UpdateType as an UnsignedInt8 under this same text.
     */
    public static final String MOF_UPDATE_TYPE = "UpdateType";

    /**
     * startFirmwareUpdate sends TimeLimit as an UnsignedInt16 under this same text.
     */
    public static final String MOF_TIME_LIMIT = "TimeLimit";

    /**
     * Parameter names sent to memRecovery, cpuRecovery and ioRecovery. Those methods write the
     * same text as literals.
     */
    protected static final String MOF_PARTITION_NAMES = "PartitionNames";
    protected static final String MOF_DRCINDICES = "DRCIndices";

    /**
     * Parameter names for SetIoDrawerConfigId, SetIoDrawerMtms and SetCecConfigId. The setter
     * methods below send literals with these values.
     */
    public static final String MOF_CONFIG_ID = "ConfigId";
    public static final String MOF_LOCATION_CODE = "LocationCode";
    public static final String MOF_DRAWER_TYPE = "IoDrawerType";
    public static final String MOF_DRAWER_MODEL = "IoDrawerModel";
    public static final String MOF_DRAWER_SERIAL = "IoDrawerSerialNumber";
    public static final String MOF_CEC_CONFIG_ID = "CecConfigId";
        
    // Enclosure info maps    
    public static final String MOF_ENCLOSURE_MAPS = "EnclosureMaps";
    /**
     * Parameter names for the indicator and LED methods. setIdentifyLEDStates and
     * setVirtualPartitionSALEDStates send LocCodeList, IndicatorStateList, RequestTypeList,
     * LparIdList and LedStateList under these same names.
     */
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
    /**
     * LED id names. getSALEDInfo maps its own strings "phys" and "virtualsys" to the numeric ids 1
     * and 2 and does not use these values.
     */
    public static final String LED_IDENTIFY = "identify";
    
    /**
     * Parameter names for the SRC calls. getCurrentSRCInfo sends parseOptionData.
     * getMultipleSRCInfo sends srcNdx, count, srcType and parseOptionData.
     */
    public static final String MOF_SRC_COUNT = "count";
    public static final String MOF_SRC_INFO = "SRCInfo";
    public static final String MOF_SRC_OPTIONAL_DATA = "optionalData";
    public static final String MOF_SRC_PARSE_DATA = "parseOptionData";
    public static final String MOF_SRC_SEQUENCE_NUMBER = "srcNdx";
    public static final String MOF_SRC_TYPE = "srcType";

    // Methods
    public static final String MOF_GET_CURRENT_SRC = "GetCurrentCECSrc";
    /**
     * Method names for SRC and indicator work. Each equals the literal name that the matching
     * method below passes to invokeCIMMethod.
     */
    public static final String MOF_GET_SRC_FROM_SEQ_NUM = "GetPlatformSRCs";
    /**
     * Protected so that subclasses can refer to the same method names. The LED methods in this
     * class pass the literals directly.
     */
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

    /**
     * Attribute that createInstance reads from each enumerated IBMHSC_ComputerSystem path to match
     * the requested system by its internal name.
     */
    protected static final String MOF_NAME = "Name";
    protected static final String MOF_DLPAR_CAPABILITIES = "DLPARCapabilities";

    /**
     * Attribute names that createInstance and getMoveToParNames read to match user-visible names
     * and partition state.
     */
    protected static final String MOF_USER_DEFINED_NAME = "UserDefinedName";
    protected static final String MOF_PARTITION_STATE = "PartitionState";
    /**
     * PartitionState text of a running partition. getMoveToParNames compares with the literal "2"
     * and isLparRunning compares the numeric state with 2, so all three agree on one value.
     */
    protected static final String MOF_RUNNING_STATE = "2"; // running partition state

    public static final long DEFAULT_IO_CONC_MAINT_CAP = 0;

    /*
     * IPL information properties.
     */
    private static final String MOF_CHANGE_MASK = "ChangeMask";
    /**
     * Property names of the SetPlatformIplParameters call. setCECDataBean writes ChangeMask first
     * and then the seven Next values as literals with these texts, in this order.
     */
    private static final String MOF_NEXT_KEYLOCK_POS = "NextKeylockPos";
    private static final String MOF_NEXT_IPL_SIDE = "NextIplSide";
    private static final String MOF_NEXT_FSPM_OS_IPL_MODE = "NextFspmOsIplMode";
    private static final String MOF_NEXT_IPL_SPEED = "NextIplSpeed";
    private static final String MOF_NEXT_IPL_SPEED_OVERRIDE = "NextIplSpeedOverride";
    private static final String MOF_NEXT_HYPERVISOR_IPL_STATE = "NextHypervisorIplState";
    private static final String MOF_NEXT_FSPM_LPAR_BOOT_MODE = "NextFspmLparBootMode";

    /**
     * Separator in internal partition names of the form <slot id>*<system internal name>.
     * getPartitionSlotId, extractLparID, createPartition, checkLparExists and the id/name
     * converters all split on a literal "*" with this value.
     */
    private static final String PARTITION_NAME_SEP = "*";

    /**
     * Private, so instances come only from createInstance, which resolves the object path first.
     * The null fills the base class's second argument.
     */
    private PIHSCCECCIMClient(String theHostName, String theCecName, CIMObjectPath thePath, String namespace) {
        super(theHostName, null, theCecName, thePath, namespace);
    }

    /**
     * Uses root/ibmhscS1_0, the same namespace literal with which deletePartition, createPartition
     * and getRecoverableIOSlots build their paths.
     */
    public static PIHSCCECCIMClient createInstance(String hostname, String cecname, boolean isSysName) throws PIHscClientException {
        return PIHSCCECCIMClient.createInstance(hostname, cecname, isSysName, "root/ibmhscS1_0" );
    }
    
    /**
     * Enumerates every IBMHSC_ComputerSystem path on the host. It returns a client for the system
     * whose Name equals cecname, or, when isSysName is false, whose UserDefinedName equals it. It
     * returns null when nothing matches. Each candidate costs one or two separate attribute reads
     * over CIM, so the cost grows with the number of systems on the host.
     */
    public static PIHSCCECCIMClient createInstance(String hostname, String cecname, boolean isSysName, String namespace) throws PIHscClientException {
    
            try {
                // Template path used only for the enumeration. Inside the loop the variable is
                // replaced by each enumerated path.
                CIMObjectPath path = new CIMObjectPath("IBMHSC_ComputerSystem", namespace);
                path.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));

                // searching by user friendly name must be deferred because the resulting connectable name is the
                // name key, so we must first find the name key before starting the connection

                // Find system in cim server of given Name or Sys Name
                Enumeration paths = PIHscUtil.getCIMEnumInstances(hostname, path, true);
                // objectPath records a Name match and sysnamePath records a UserDefinedName match.
                // Success needs either one to be non-null after the loop.
                CIMObjectPath objectPath = null;
                CIMObjectPath sysnamePath = null;
                String name = null;
                // With isSysName true, the first Name match ends the loop. With isSysName false,
                // the loop continues after a Name match so that a later UserDefinedName match can
                // still win.
                while ((paths != null) && paths.hasMoreElements()) {
                    path = (CIMObjectPath) paths.nextElement();
                    name = (String) PIHscUtil.getCIMAttribute(hostname, path, MOF_NAME).getValue();
                    // name always holds the Name of the path just read. After a UserDefinedName
                    // break it is therefore the internal name of the system that matched.
                    if (cecname.equals(name)) {
                        objectPath = path;
                        if (isSysName)
                            break;
                    }
                    if (!isSysName) {
                        // Checked only when isSysName is false. Breaking here leaves name and path
                        // both describing the same system.
                        if (cecname.equals((String) PIHscUtil.getCIMAttribute(hostname, path, MOF_USER_DEFINED_NAME).getValue())) {
                            sysnamePath = path;
                            break;
                        }
                    }
                }
                // Example: cecname "lab1" matches the UserDefinedName of a system whose Name is
                // "AB12". sysnamePath is set, objectPath becomes that path and the client is built
                // with name "AB12". With only a Name match, name is set back to cecname, which is
                // equal to it anyway.
                if ((sysnamePath != null) || (objectPath != null)) {
                    if (sysnamePath == null)
                        name = cecname;
                    else
                        objectPath = sysnamePath;

                    return new PIHSCCECCIMClient(hostname, name, objectPath,namespace);
                } else {
                    return null;
                }
            } catch (CIMException e) {
                // Known CIM errors map to a specific client exception. Anything convert cannot map
                // becomes a 7000 exception carrying the CIM error id and the original as cause.
                PIHscClientException caughtByHac = PIHscExceptionUtils.convert(e);
                if (caughtByHac == null) {
                    caughtByHac = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
                }
                throw caughtByHac;
            }
    }

    /**
     * Requests every key in PICECDataBean.ALL_KEYS. That triggers every attribute read and every
     * extrinsic call in the overload below, including the IPL, time, SRC, LED and COD method
     * calls.
     */
    public PICECDataBean getCECDataBean() throws PIHscClientException {
        return getCECDataBean(PICECDataBean.ALL_KEYS);
    }

  /******************************************************************************
   * Retrieve the requested data for the managed system.
   * (implements method in PIHSCCECClient)
   * 
   * @throws PIHscClientException
   */
  public PICECDataBean getCECDataBean(String[] propertyNames) throws PIHscClientException
  {
    // The keys go into a set so that each optional block below is a constant-time membership test.
    // Sizing the set at twice the array length keeps it from resizing while it fills.
    HashSet properties = new HashSet(propertyNames.length*2);
    for (int i = 0; i < propertyNames.length; i++){
      properties.add(propertyNames[i]);
    }

    // Fields for keys that were not requested keep the bean's defaults, so callers must ask for
    // every key they later read.
    PICECDataBean cecData = new PICECDataBean();

    CIMInstance cimInstance = null;
    try
    {
      // Retrieve the CIMInstance for the Managed System.
      cimInstance = getCIMInstance();
    }
    catch (HSCException e)
    {
      // A failure to fetch the instance is reported as 05EB with the original HSCException as
      // cause. Nothing else has been read at that point.
      throw new PIHscClientException(
        "05EB",
        "HSCCIMExceptionBundle",
        "05EB", null, e);
    }

    // One try wraps all the reads. Any exception not caught by an inner block, such as a
    // ClassCastException from an attribute of unexpected type, ends as a 7000 exception and no
    // bean is returned.
    try
    {
      // Name is always retrieved.
      cecData.m_internalName =
        (String) PIHscUtil.getCIMAttrValue(cimInstance, "Name");

      // Keys are the caller-facing names (name, type_model, serial_num and so on). Each maps one
      // to one onto a CIM attribute unless a block below reads it another way.
      if (properties.contains("name"))
      {
        // Get the name that the user/customer chose
        cecData.setUserDefinedName(
          (String) PIHscUtil.getCIMAttrValue(cimInstance, "UserDefinedName"));
      }
      if (properties.contains("type_model"))
      {
        // Get the platform type.
        cecData.m_platformType =
          (String) PIHscUtil.getCIMAttrValue(cimInstance, "PlatformType");
      }
      if (properties.contains("serial_num"))
      {
        // Get the platform serial number.
        cecData.m_platformSerial =
          (String) PIHscUtil.getCIMAttrValue(cimInstance, "PlatformSerial");
      }
      if (properties.contains("brand"))
      {
        // Get the brand.
        cecData.setBrand(
          (UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "Brand"));
      }
      if (properties.contains("attn_led"))
      {
        // Any failure while reading the LED state leaves the value unset.
        try
        {
          // Reads element 0 of the physical LED states from getSALEDInfo. A state of 0 gives false
          // and any other value gives true, so a state of 2 still reports the LED as on.
          if(getSALEDInfo("phys").getLEDStates()[0].intValue() == 0)
            cecData.setSysAttnLed(new Boolean(false));
          else
            cecData.setSysAttnLed(new Boolean(true));
        }
        catch (Throwable t)
        {}

      }
      if (properties.contains("mm_type_model"))
      {
        // This is hack to figure out if we are a mega mouth.
        // We have to look at the fourth element of the capability field.
        // If the top bit is on, we are a mega mouth and need to
        // get the parent system type/model.
        byte capBits = 0;
        Vector cap =
          (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "Capability");
        // Both the null check and the size check must pass before index 3 is read. With three or
        // fewer elements, capBits stays 0 and the parent-system fields are left unset.
        if (cap != null && cap.size() > 3)
        {
          // The UnsignedInt8 at index 3 is narrowed to a signed byte, so 0x80 becomes -128. The
          // mask test below still sees the top bit.
          capBits = ((UnsignedInt8) cap.elementAt(3)).byteValue();
        }
        // Example: element 3 equal to 0xC0 has the top bit set, so ParentSystemModelType is read.
        // A value of 0x40 leaves mm_type_model unset.
        if ((capBits & 0x80) != 0x00)
          cecData.m_mmTypeModel = (String) PIHscUtil.getCIMAttrValue(cimInstance, "ParentSystemModelType");
      }
      if (properties.contains("mm_serial_num"))
      {
        // Same hack as above to figure out if we are a mega mouth.
        byte capBits = 0;
        // Capability is read again so that this key works when mm_type_model was not requested.
        // The two blocks do not depend on each other.
        Vector cap =
          (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "Capability");
        if (cap != null && cap.size() > 3)
        {
          capBits = ((UnsignedInt8) cap.elementAt(3)).byteValue();
        }
        if ((capBits & 0x80) != 0x00)
          cecData.m_mmSerial = (String) PIHscUtil.getCIMAttrValue(cimInstance, "ParentSystemSerial");
      }
      if (properties.contains("src"))
      {
        // In case the instance is down or there is no SRC
        // the value stays unset.
        try
        {
          // A PIHscClientException from the SRC call is printed and swallowed, leaving m_cecSRC
          // null. getCurrentSRCInfo already turns a 2527 message id into an empty SRCEntry, so
          // only other failures reach this catch.
          cecData.m_cecSRC = getCurrentSRCInfo();
        }
        catch (PIHscClientException e)
        {
          e.printStackTrace();
        }
      }
      if (properties.contains("mm_ww_node_num"))
      {
        // Get the MegaMouthWWNN.
        cecData.m_mmWWNN =
          (String) PIHscUtil.getCIMAttrValue(cimInstance, "MegaMouthWWNN");
      }
      if (properties.contains("mm_server_num"))
      {
        // Get the MegaMouthSystemID.
        cecData.m_mmSystemID = (String)PIHscUtil.getCIMAttrValue(cimInstance, "MegaMouthSystemID");
      }
      if (properties.contains("mm_mfg_date"))
      {
        // Get the MegaMouthMfgDate.
        cecData.m_mmMfgDate = (String)PIHscUtil.getCIMAttrValue(cimInstance, "MegaMouthMfgDate");
      }
      if (properties.contains("capability"))
      {
        // Get the capability value.
        Vector cimValue =
          (Vector) PIHscUtil.getCIMAttrValue(cimInstance, "Capability");
        if (cimValue != null)
        {
          // ByteUtilities turns the vector into a BitSet. A null Capability leaves m_cecCapability
          // null rather than an empty set.
          cecData.m_cecCapability =
            ByteUtilities.unsignedInt8VecToBitSet(cimValue);
        }
      }
      if (properties.contains("state"))
      {
        // The state is kept as the raw UnsignedInt8, and nothing here interprets it.
        cecData.m_cecState =
          (UnsignedInt8) PIHscUtil.getCIMAttrValue(cimInstance, "State");
      }
      if (properties.contains("vport"))
      {
        cecData.m_vport = (UnsignedInt32)PIHscUtil.getCIMAttrValue(cimInstance, "Vport");
      }
      if (properties.contains("ipaddr"))
      {
        cecData.m_ipaddr = (String)PIHscUtil.getCIMAttrValue(cimInstance, "IpAddress");
      }

      if (properties.contains("sys_time"))
      {
        // Get the Platform System (CEC) time.
        cecData.m_cecTimeInMillis = getCecTime();
      }

      // Any one of these twenty keys costs the same single GetPlatformIplParameters call. That
      // call fills all twenty IPL fields, whichever key was asked for.
      if (properties.contains("curr_sys_keylock") ||
          properties.contains("pend_sys_keylock") ||
          properties.contains("curr_power_on_side") ||
          properties.contains("pend_power_on_side") ||
          properties.contains("curr_mfg_default_ipl_source") ||
          properties.contains("pend_mfg_default_ipl_source") ||
          properties.contains("curr_power_on_speed") ||
          properties.contains("pend_power_on_speed") ||
          properties.contains("curr_power_on_speed_override") ||
          properties.contains("pend_power_on_speed_override") ||
          properties.contains("power_on_attr") ||
          properties.contains("power_on_type") ||
          properties.contains("power_on_method") ||
          properties.contains("power_on_option") ||
          properties.contains("pend_power_on_option") ||
          properties.contains("curr_mfg_default_boot_mode") ||
          properties.contains("pend_mfg_default_boot_mode") ||
          properties.contains("sp_boot_attr") ||
          properties.contains("sp_boot_major_type") ||
          properties.contains("sp_boot_minor_type"))
      {
        // Fields are assigned one at a time. If the reply is short or a cast fails partway, the
        // fields set before the failure keep their values and the rest stay null, and the failure
        // is swallowed by the catch below.
        try
        {
          Vector inParams = new Vector();
          Vector outParams = new Vector();
          // Called with no inputs. The reply must hold at least twenty outputs in a fixed order.
          PIHscUtil.invokeCIMMethod(mHostName, mObjectPath,
                                    "GetPlatformIplParameters",
                                    inParams, outParams);

          // The output parameters may come back either as CIMValue objects or
          // as CIMProperty objects, so both forms are handled.
          if (outParams.elementAt(0) instanceof CIMValue)
          {
              // Output positions: 0-1 keylock current/next, 2-3 IPL side, 4-5 OS IPL mode, 6-7
              // current speed and its override, 8-9 next speed and its override, 10-12 current CEC
              // IPL attributes and major and minor type, 13-14 hypervisor IPL state, 15-16 LPAR
              // boot mode, 17-19 FSP boot attributes and major and minor type. Only element 0
              // decides which branch runs, so all twenty must arrive in the same form.
              cecData.m_platformCurrKeylockPos =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(0)).getValue();

              cecData.m_platformNextKeylockPos =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(1)).getValue();

              cecData.m_platformCurrIplSide =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(2)).getValue();

              cecData.m_platformNextIplSide =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(3)).getValue();

              cecData.m_platformCurrFspmOsIplMode =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(4)).getValue();

              cecData.m_platformNextFspmOsIplMode =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(5)).getValue();

              cecData.m_platformCurrIplSpeed =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(6)).getValue();

              cecData.m_platformCurrIplSpeedOverride =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(7)).getValue();

              cecData.m_platformNextIplSpeed =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(8)).getValue();

              cecData.m_platformNextIplSpeedOverride =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(9)).getValue();

              cecData.m_platformCurrCecIplAttributes =
                (UnsignedInt16) ((CIMValue)outParams.elementAt(10)).getValue();

              cecData.m_platformCurrCecIplMajorType =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(11)).getValue();

              cecData.m_platformCurrCecIplMinorType =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(12)).getValue();

              cecData.m_platformCurrHypervisorIplState =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(13)).getValue();

              cecData.m_platformNextHypervisorIplState =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(14)).getValue();

              cecData.m_platformCurrFspmLparBootMode =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(15)).getValue();

              cecData.m_platformNextFspmLparBootMode =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(16)).getValue();

              cecData.m_platformCurrFspBootAttributes =
                (UnsignedInt16) ((CIMValue)outParams.elementAt(17)).getValue();

              cecData.m_platformCurrFspBootMajorType =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(18)).getValue();

              cecData.m_platformCurrFspBootMinorType =
                (UnsignedInt8) ((CIMValue)outParams.elementAt(19)).getValue();
          }
          else
          {
              // The same twenty positions as the branch above. Each CIMProperty is unwrapped to
              // its CIMValue and then to the value.
              cecData.m_platformCurrKeylockPos =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(0)).getValue().getValue();

              cecData.m_platformNextKeylockPos =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(1)).getValue().getValue();

              cecData.m_platformCurrIplSide =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(2)).getValue().getValue();

              cecData.m_platformNextIplSide =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(3)).getValue().getValue();

              cecData.m_platformCurrFspmOsIplMode =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(4)).getValue().getValue();

              cecData.m_platformNextFspmOsIplMode =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(5)).getValue().getValue();

              cecData.m_platformCurrIplSpeed =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(6)).getValue().getValue();

              cecData.m_platformCurrIplSpeedOverride =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(7)).getValue().getValue();

              cecData.m_platformNextIplSpeed =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(8)).getValue().getValue();

              cecData.m_platformNextIplSpeedOverride =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(9)).getValue().getValue();

              cecData.m_platformCurrCecIplAttributes =
                (UnsignedInt16) ((CIMProperty)outParams.elementAt(10)).getValue().getValue();

              cecData.m_platformCurrCecIplMajorType =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(11)).getValue().getValue();

              cecData.m_platformCurrCecIplMinorType =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(12)).getValue().getValue();

              cecData.m_platformCurrHypervisorIplState =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(13)).getValue().getValue();

              cecData.m_platformNextHypervisorIplState =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(14)).getValue().getValue();

              cecData.m_platformCurrFspmLparBootMode =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(15)).getValue().getValue();

              cecData.m_platformNextFspmLparBootMode =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(16)).getValue().getValue();

              cecData.m_platformCurrFspBootAttributes =
                (UnsignedInt16) ((CIMProperty)outParams.elementAt(17)).getValue().getValue();

              cecData.m_platformCurrFspBootMajorType =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(18)).getValue().getValue();

              cecData.m_platformCurrFspBootMinorType =
                (UnsignedInt8) ((CIMProperty)outParams.elementAt(19)).getValue().getValue();
          }
        }
        catch (Throwable t)
        {
          // Ignore failures; the IPL parameters stay unset.
        }
      }

      // CPW values are stored raw as UnsignedInt32, without scaling.
      if (properties.contains("sys_cpw"))
      {
        // Get the TotalBatchCPW value.
        cecData.m_totalBatchCPW =
          (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "TotalBatchCPW");
      }
      if (properties.contains("sys_5250_cpw"))
      {
        // Get the TotalInteractiveCPW value.
        cecData.m_totalInteractiveCPW =
          (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "TotalInteractiveCPW");
      }
      if (properties.contains("assign_5250_cpw_percent"))
      {
        // Get the AllowHMCAssignCPW value.
        cecData.m_allowHMCAssignCPW =
          (Boolean) PIHscUtil.getCIMAttrValue(cimInstance, "AllowHmcAssignInteractive");
      }
      if (properties.contains("sp_version"))
      {
        // Get the FspFirmwareLevel.
        cecData.m_fspFirmwareLevel =
          (String) PIHscUtil.getCIMAttrValue(cimInstance, "SPVersion");
      }

      // Get the NumLPARSlots value.
      if (properties.contains("max_lpars"))
      {
          cecData.m_numberOfLPARSlots =
            (UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "NumLPARSlots");
      }
      // Five keys share the RuntimeCapability attribute. The raw UnsignedInt32 is stored once,
      // whichever of them was asked for.
      if (properties.contains("hyp_capabilities") ||
          properties.contains("os400_capable") ||
          properties.contains("micro_lpar_capable") ||
          properties.contains("shared_proc_capable") ||
          properties.contains("vet_activation_capable"))
      {
          // Get the hypervisor capabilities value.
          cecData.m_nodeCapability =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance,
                                                      "RuntimeCapability");
      }

      if (properties.contains("cod_capabilities") ||
          properties.contains("cod_mem_capable") ||
          properties.contains("cod_proc_capable"))
      {
          // Get the on-demand capabilities value.
          UnsignedInt32 ui32 =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance,
                                                      "CodCapabilities");

          // The 32-bit value goes through intToByteArray and then byteArrayToBitSet, so the bit
          // layout in m_codCapability follows those two ByteUtilities conversions. A null
          // attribute leaves the field null.
          if (ui32 != null)
              cecData.m_codCapability =
                  ByteUtilities.byteArrayToBitSet(ByteUtilities.intToByteArray(ui32.intValue()));
      }
      if (properties.contains("mem_region_size"))
      {
          // Get the LogicalMemoryBlockSize value.
          cecData.m_memoryRegionSize =
            (UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "LMBSize");
      }
      if (properties.contains("max_power_ctrl_lpars"))
      {
          // Get the MaxHostingLPARS value.
          cecData.m_maxHostingPartitions =
            (UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "MaxHostingLpars");
      }
      if (properties.contains("min_proc_units_per_virtual_proc"))
      {
          // Get the minimum processor units per virtual processor for this system.
          cecData.m_minProcUnitsPerVirtualProc =
            (UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "MinProcUnit");
      }
      if (properties.contains("max_shared_proc_pools"))
      {
          // Get the maximum number of processor pools.
          cecData.m_maxProcPools =
            (UnsignedInt8) PIHscUtil.getCIMAttrValue(cimInstance, "MaxProcPools");
      }
      if (properties.contains("max_io_pools"))
      {
          // Get the maximum number of I/O pools supported.
          cecData.m_maxIOPools =
            (UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "MaxNumberOfIoPools");
      }
      if (properties.contains("max_vlans_per_port"))
      {
          // Get the maximum VLANs per port.
          cecData.m_maxVLANIDsPerPort =
            (UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "MaxVLANIDsPerPort");
      }
      if (properties.contains("mac_prefix"))
      {
          // Get the MAC Address prefix.
          cecData.m_virtualEthernetMACAddressPrefix =
            (String) PIHscUtil.getCIMAttrValue(cimInstance,"VirtualEthernetMACAddressPrefix");
      }
      // Stored through setHvMode. setCECDataBean writes the same Mode attribute back as a UINT8.
      if (properties.contains("mfg_default_config"))
      {
          // Get the manufacturing default configuration.
          cecData.setHvMode(
            (UnsignedInt8) PIHscUtil.getCIMAttrValue(cimInstance, "Mode"));
      }
      // setCECDataBean writes this flag back as a BOOLEAN when the bean's value is non-null.
      if (properties.contains("power_off_policy"))
      {
          // Get the Power Off Policy flag.
          cecData.setPowerOffPolicy(
            (Boolean) PIHscUtil.getCIMAttrValue(cimInstance, "PowerOffPolicy"));
      }



      // Get the Service Partition ID and Service Partition Name.
      if (properties.contains("service_lpar_id"))
      {
          // ServPartID is the attribute that setCECDataBean writes back as a UINT16.
          cecData.setServicePartition(
            (UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "ServPartID"));
      }
      if (properties.contains("service_lpar_name"))
      {
          // Requesting the name also stores the partition id, exactly as service_lpar_id would.
          // The name lookup through getLparName is skipped when the system reports no ServPartID.
          UnsignedInt16 servID =
            (UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "ServPartID");
          cecData.setServicePartition(servID);
          if (servID != null)
            cecData.setServicePartitionName(getLparName(servID));
      }

      if (properties.contains("installed_sys_mem"))
      {
          // Get the InstalledMem value.
          cecData.m_installedMemory =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "InstalledMemory");
      }
      if (properties.contains("installed_sys_proc_units"))
      {
          // Get the InstalledProcessors value.
          cecData.m_installedProcUnits =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "InstalledProcessors");
      }
      if (properties.contains("max_virtual_procs_per_lpar"))
      {
          // Get the MaxVirProcPerPartition value.
          cecData.setMaxVProcPerLpar(
            (UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "MaxVirProcPerPartition"));
      }
      // Deconfigured values come from output 2 of the extrinsic COD calls, not from instance
      // attributes. Those helpers swallow every failure, so these fields are simply left null on
      // error.
      if (properties.contains("deconfig_sys_mem"))
      {
          // Get the DeconfiguredMem value.
          cecData.m_deconfigMemory = getDeconfigMem();
      }
      if (properties.contains("deconfig_sys_proc_units"))
      {
          // Get the DeconfiguredProcUnits value.
          cecData.m_deconfigProcUnits = getDeconfigProcUnits();
      }
      if (properties.contains("configurable_sys_mem"))
      {
          // Get the ConfigurableMem value.
          cecData.m_configurableMemory =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "ConfigurableMem");
      }
      if (properties.contains("configurable_sys_proc_units"))
      {
          // Get the ConfigurableProcUnits value.
          cecData.m_configurableProcUnits =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "ConfigurableProcUnits");
      }
      if (properties.contains("sys_firmware_mem"))
      {
          // Get the HypervisorMemoryUsage value.
          cecData.m_hypervisorMemory =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "HypervisorMemoryUsage");
      }
      if (properties.contains("curr_avail_sys_mem"))
      {
          // Get the CurAvailMem value.
          cecData.m_curAvailableMemory =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "CurAvailMem");
      }
      if (properties.contains("pend_avail_sys_mem"))
      {
          // Get the PendAvailMem value.
          cecData.m_pendAvailableMemory =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "PendAvailMem");
      }
      if (properties.contains("curr_avail_sys_proc_units"))
      {
          // Get the CurAvailProcUnits value.
          cecData.m_curAvailableProcUnits =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "CurAvailProcUnits");
      }
      if (properties.contains("pend_avail_sys_proc_units"))
      {
          // Get the PendAvailProcUnits value.
          cecData.m_pendAvailableProcUnits =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "PendAvailProcUnits");
      }
      if (properties.contains("curr_avail_5250_cpw_percent"))
      {
          // Get the CurAvailInteractive value.
          cecData.m_curAvailableInteractive =
            (UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "CurAvailInteractive");
      }
      if (properties.contains("pend_avail_5250_cpw_percent"))
      {
          // Get the PendAvailInteractive value.
          cecData.m_pendAvailableInteractive =
            (UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "PendAvailInteractive");
      }
      if (properties.contains("password_status"))
      {
          // Get the PasswordStatus value.
          UnsignedInt16 passwordStatus =
            (UnsignedInt16) PIHscUtil.getCIMAttrValue(cimInstance, "PasswordStatus");
          // pws stays 0 when the attribute is null. The BitSet is still built from it but is
          // stored only when the attribute was present, so a missing status leaves
          // m_passwordStatus null rather than an all-clear set.
          short pws = 0;
          if (passwordStatus != null)
            pws = passwordStatus.shortValue();
          // shortToByteArray and byteArrayToBitSet turn the 16-bit status into a BitSet whose bit
          // order is fixed by those two helpers.
          BitSet b =
                   ByteUtilities.byteArrayToBitSet(ByteUtilities.shortToByteArray(pws));
          if (passwordStatus != null)
            cecData.m_passwordStatus = b;
      }
      if (properties.contains("proc_pools"))
      {
          // MaxProcPools may already have been set above; retrieve it only if not.
          if (cecData.m_maxProcPools == null)
          {
              cecData.m_maxProcPools = (UnsignedInt8) PIHscUtil.getCIMAttrValue(cimInstance, "MaxProcPools");
          }

          // A new table replaces any earlier one. It holds one entry, keyed by Integer 0, whose
          // three unit values repeat the system-wide CurAvailProcUnits, PendAvailProcUnits and
          // ConfigurableProcUnits attributes.
          cecData.m_processorPools = new Hashtable();
          PIProcessorPoolDataBean poolData = new PIProcessorPoolDataBean();
          // Only the system pool (ID 0) is filled in here.
          poolData.m_poolID = new UnsignedInt8((short) 0);
          poolData.m_curAvailableProcUnits =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "CurAvailProcUnits");
          poolData.m_pendAvailableProcUnits =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "PendAvailProcUnits");
          poolData.m_configurableProcUnits =
            (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "ConfigurableProcUnits");
          cecData.m_processorPools.put(new Integer(0), poolData);
      }
      // Get the operator panel value, or an empty string if there is none.
      if (properties.contains("op_panel_value"))
      {
    	  // PIHscUtil derives the value from the whole instance rather than from one named
    	  // attribute.
    	  String val = PIHscUtil.getCecOpPanelValue(cimInstance);
    	  if(val != null){
    		  cecData.m_opPanelVal = val;
    	  }else{
    		  cecData.m_opPanelVal = "";
    	  }			
      }
      // Get the Virtual I/O Server capability 
      if (properties.contains("virtual_io_server_capable"))
      {
    	UnsignedInt32 caps = (UnsignedInt32) PIHscUtil.getCIMAttrValue(cimInstance, "RuntimeCapability");
    	if(null != caps){
    		// Only the bit selected by mask 0x8000000 in RuntimeCapability is tested. Example:
    		// 0x8000001 gives 1, 0x0000001 gives 0, and a missing attribute also gives 0.
    		if( (caps.intValue() & 0x8000000) == 0x8000000 )
    			cecData.setVIOServerCapability(1);
    		else
    			cecData.setVIOServerCapability(0);
    	}
    	else
    		cecData.setVIOServerCapability(0);
      }
    }
    catch (Exception e)
    {
      // Not much we can really do except set the message id.
      throw new PIHscClientException(
        "7000",
        "CIMExceptionBundle",
        null, null, e);
    }

    // Reached only when every requested read either completed or failed inside a block with its
    // own catch.
    return cecData;
  }

    /**
     * Writes back only the non-null fields of the bean, in a fixed order: UserDefinedName, system
     * time, the seven next-IPL settings in one call, Mode, PowerOffPolicy, ServPartID. Each write
     * is a separate CIM operation, so a failure stops the later writes while the earlier ones stay
     * applied.
     */
    public void setCECDataBean(PICECDataBean oDataBean)
        throws PIHscClientException
    {
        CIMObjectPath oObjectPath= getObjectPath();
        String szHostName       = getHostName();

        // Every getter result is captured up front. A null value means that field is left as it is
        // on the system.
        String szUserDefinedName= oDataBean.getUserDefinedName();
        UnsignedInt64 oCecTimeInMillis= oDataBean.getCecTimeInMillis();

        UnsignedInt8 oPlatformNextKeylockPos = oDataBean.getPlatformNextKeylockPos();
        UnsignedInt8 oPlatformNextIplSide = oDataBean.getPlatformNextIplSide();
        UnsignedInt8 oPlatformNextFspmOsIplMode = oDataBean.getPlatformNextFspmOsIplMode();
        UnsignedInt8 oPlatformNextIplSpeed = oDataBean.getPlatformNextIplSpeed();
        UnsignedInt8 oPlatformNextIplSpeedOverride = oDataBean.getPlatformNextIplSpeedOverride();
        UnsignedInt8 oPlatformNextHypervisorIplState = oDataBean.getPlatformNextHypervisorIplState();
        UnsignedInt8 oPlatformNextFspmLparBootMode = oDataBean.getPlatformNextFspmLparBootMode();

        UnsignedInt8 oHVMode= oDataBean.getHvMode();
        Boolean oPowerOffPolicy= oDataBean.getPowerOffPolicy();
        UnsignedInt16 oServicePartition= oDataBean.getServicePartition();

        try                                           
        {
            // The user-visible name is written as a plain attribute set on this system's path.
            if (szUserDefinedName != null)
            {
                PIHscUtil.setCIMAttribute(szHostName, oObjectPath, "UserDefinedName", 
                    new CIMValue(szUserDefinedName));
            }

            if (oCecTimeInMillis != null)
            {
                // setCecTime converts its own CIM errors, so its exceptions pass through without
                // the catch below.
                setCecTime(oCecTimeInMillis);
            }
            
			boolean bChanged = false;
			// Cloning the shared IPLPARMS_CHANGEMASK before clear() gives an empty BitSet of the
			// same kind without changing the constant that other callers use.
			BitSet bmMask = (BitSet) PIHscConstants.IPLPARMS_CHANGEMASK.clone();
		    bmMask.clear();
			Vector vNewParameters = new Vector();
			Vector vReturnValue = new Vector();
			// Each supplied next-IPL field sets one mask bit: keylock 31, IPL side 29, OS IPL mode
			// 28, speed 27, speed override 26, hypervisor state 25, LPAR boot mode 24. A null
			// field is replaced by 0 so the call still carries all seven values, and its mask bit
			// stays clear.
			if (oPlatformNextKeylockPos!= null)
			{
				bmMask.set(31);
				bChanged = true;
			}
			else
			{
				oPlatformNextKeylockPos= new UnsignedInt8((short)0);
			}
			if (oPlatformNextIplSide != null)
			{
				bmMask.set(29);
				bChanged = true;
			}
			else
			{
				oPlatformNextIplSide= new UnsignedInt8((short)0);
			}
			if (oPlatformNextFspmOsIplMode != null)
			{
				bmMask.set(28);
				bChanged = true;
			}
			else
			{
				oPlatformNextFspmOsIplMode= new UnsignedInt8((short)0);
			}
			// Example: a bean with only NextIplSpeed set sends a mask with bit 27 alone and zeros
			// for the other six values.
			if (oPlatformNextIplSpeed != null)
			{
				bmMask.set(27);
				bChanged = true;
			}
			else
			{
				oPlatformNextIplSpeed= new UnsignedInt8((short)0);
			}
			if (oPlatformNextIplSpeedOverride != null)
			{
				bmMask.set(26);
				bChanged = true;
			}
			else
			{
				oPlatformNextIplSpeedOverride= new UnsignedInt8((short)0);
			}
			if (oPlatformNextHypervisorIplState != null)
			{
				bmMask.set(25);
				bChanged = true;
			}
			else
			{
				oPlatformNextHypervisorIplState= new UnsignedInt8((short)0);
			}
			if (oPlatformNextFspmLparBootMode != null)
			{
				bmMask.set(24);
				bChanged = true;
			}
			else
			{
				oPlatformNextFspmLparBootMode= new UnsignedInt8((short)0);
			}
			
			// SetPlatformIplParameters is skipped entirely when none of the seven fields was
			// supplied.
			if (bChanged)
			{
				// bitSetToUnsignedInt32 packs the mask. The properties then follow in the fixed
				// order ChangeMask, NextKeylockPos, NextIplSide, NextFspmOsIplMode, NextIplSpeed,
				// NextIplSpeedOverride, NextHypervisorIplState, NextFspmLparBootMode.
				UnsignedInt32 oChangeMask= ByteUtilities.bitSetToUnsignedInt32(bmMask);
				vNewParameters.addElement(new CIMProperty("ChangeMask", new CIMValue(oChangeMask)));
				vNewParameters.addElement(new CIMProperty("NextKeylockPos", new CIMValue(oPlatformNextKeylockPos)));
				vNewParameters.addElement(new CIMProperty("NextIplSide", new CIMValue(oPlatformNextIplSide)));
				vNewParameters.addElement(new CIMProperty("NextFspmOsIplMode", new CIMValue(oPlatformNextFspmOsIplMode)));
				vNewParameters.addElement(new CIMProperty("NextIplSpeed", new CIMValue(oPlatformNextIplSpeed)));
				vNewParameters.addElement(new CIMProperty("NextIplSpeedOverride", new CIMValue(oPlatformNextIplSpeedOverride)));
				vNewParameters.addElement(new CIMProperty("NextHypervisorIplState", new CIMValue(oPlatformNextHypervisorIplState)));
				vNewParameters.addElement(new CIMProperty("NextFspmLparBootMode", new CIMValue(oPlatformNextFspmLparBootMode)));
				PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "SetPlatformIplParameters", vNewParameters,vReturnValue);
			}

            // Mode is written with an explicit UINT8 type, PowerOffPolicy as BOOLEAN and
            // ServPartID as UINT16 below, so each CIM value carries its declared type rather than
            // one inferred from the Java object.
            if(oHVMode != null)
            	PIHscUtil.setCIMAttribute(
            									szHostName,
            									oObjectPath,
            									"Mode",
            										new CIMValue(
                            									oHVMode,
                            									(new CIMDataType(CIMDataType.UINT8)))
            								);

            if(oPowerOffPolicy != null)
            	PIHscUtil.setCIMAttribute(
            									szHostName, 
                            					oObjectPath,
                            					"PowerOffPolicy", 
                            						new CIMValue(
                            								oPowerOffPolicy,
                            								(new CIMDataType(CIMDataType.BOOLEAN)))
                            			);

           if(oServicePartition != null)
        	   PIHscUtil.setCIMAttribute(
            									szHostName, 
            									oObjectPath,
            									"ServPartID", 
            										new CIMValue(
                            							oServicePartition,
                            							(new CIMDataType(CIMDataType.UINT16)))
                            				);
        }
        catch(CIMException ce)                        
        {
            PIHscClientException mce = PIHscExceptionUtils.convert(ce);
            if(mce == null)
            {
                mce = new PIHscClientException(
                                                    "7000",
                                                    "CIMExceptionBundle",
                                                    ce.getID(),
                                                    null,
                                                    ce);
            }
            throw mce;
        }
    }

	/**
	 * Returns the partition paths reached from this system through the IBMHSC_CompSysPartition
	 * association, with this system in the GroupComponent role and the partitions in
	 * PartComponent. createSysProf, checkLparExists and the id/name converters walk this
	 * enumeration once per call.
	 */
	public Enumeration getPartitionObjectPaths()
		throws PIHscClientException
	{
		try
		{
			return (
				PIHscUtil.getCIMAssociation(
					mHostName,
					mObjectPath,
					"IBMHSC_CompSysPartition",
					"IBMHSC_Partition",
					"GroupComponent",
					"PartComponent"
				)
			);
		}
		catch(CIMException ce)
		{
			PIHscClientException mce= PIHscExceptionUtils.convert(ce); 
			if(mce == null)
			{
				mce = new PIHscClientException("7000", "CIMExceptionBundle", ce.getID(), null, ce);
			}
			throw mce;
		}
	}
	
	
	/**
	 * An alternate signature to return the partition keys encapsulated by this CEC
	 * @return a <code>Vector</code> containing encapsulated partition keys
	 * @throws <code>PIHscClientException</code> for any problems
	 */
	@SuppressWarnings("unchecked")
    public Vector getPartitionObjectKeys() throws PIHscClientException
	{
		// Keys only. No partition instance is fetched or cached.
		return(getPartitionObjectKeys(false));
	}

	/**
	 * An alternate signature to return the partition keys encapsulated by this CEC
     * and optionally cache the partition instances 
     * 
	 * @param fCachePartitionInstances set to true to cache partition instances too
	 * @return a <code>Vector</code> containing encapsulated partition keys
	 * @throws <code>PIHscClientException</code> for any problems
	 */
	@SuppressWarnings("unchecked")
    public Vector getPartitionObjectKeys(boolean fCachePartitionInstances)
		throws PIHscClientException
	{
		// Each path becomes a key through LparUtils.getLparKey. With the flag set, every partition
		// also costs one getCIMInstance round trip, and the result goes into the cache returned by
		// HSCCltObjCache.getInstance().
		Enumeration oPartitions= null;
		Vector vPartitionKeys= new Vector(0);
		HSCCltObjCache oCache= HSCCltObjCache.getInstance();
		try 
		{
			oPartitions= getPartitionObjectPaths();
			while (oPartitions.hasMoreElements())
			{
				CIMObjectPath oPartPath= (CIMObjectPath) oPartitions.nextElement();
				vPartitionKeys.add(LparUtils.getLparKey(oPartPath));
				if (fCachePartitionInstances)
				{
					CIMInstance oPartInstance= PIHscUtil.getCIMInstance(mHostName, oPartPath, false);
					oCache.addObject(oPartInstance);
				}
			} 
		}
		catch (CIMException ce)
		{
			// CIM errors here are wrapped as 7000 directly, without PIHscExceptionUtils.convert.
			// Errors from getPartitionObjectPaths arrive already converted.
			throw new PIHscClientException("7000", "CIMExceptionBundle", ce.getID(), null, ce);
		}
		return(vPartitionKeys);
	}
	
	/**
	 * Same association as getPartitionObjectPaths, but it returns full IBMHSC_Partition instances.
	 * Callers can then read attributes with getCIMAttrValue instead of one round trip per
	 * attribute.
	 */
	public Enumeration getPartitionInstances()
		throws PIHscClientException
	{
		try
		{
			return (
				PIHscUtil.getCIMAssociationInst(
					mHostName,
					mObjectPath,
					"IBMHSC_CompSysPartition",
					"IBMHSC_Partition",
					"GroupComponent",
					"PartComponent",
					true, true, 
					null
				)
			);
		}
		catch(CIMException ce)
		{
			PIHscClientException mce= PIHscExceptionUtils.convert(ce); 
			if(mce == null)
			{
				mce= new PIHscClientException(
					"7000","CIMExceptionBundle",ce.getID(),null,ce
				);
			}
			throw mce;
		}
	}

	/**
	 * The Name attribute is read for every partition. PartitionState and UserDefinedName are read
	 * only for partitions that are not excluded, at one CIM round trip each.
	 */
	public Hashtable getMoveToParNames(String excludeParName,String oValidProfilesName)
		throws PIHscClientException
	{
		System.out.println("--- in CEC Client.getMoveToParNames() ---------");
		try
		{
			/**
			 * Collects the internal names, user defined names and slot ids of
			 * the running partitions other than excludeParName, under the keys
			 * intNames, usrNames and parSlots; null when there are none.
			 */
			System.out.println("exclude : " + excludeParName);
			Hashtable parNames = new Hashtable();
			// get the partition association assocs - objpathes
			Enumeration oPathes = getPartitionObjectPathes();
			Vector vFinalIntNames = new Vector();
			Vector vFinalUserNames = new Vector();
			Vector vFinalSlotIds = new Vector();

			String state="";
			int contd = 0;
			String userName = "";
			String intName = "";
			while (oPathes.hasMoreElements())
			{
				CIMObjectPath oObjPath = (CIMObjectPath) oPathes.nextElement();
				System.out.println("--objPath "+oObjPath);
			
				CIMValue cval = PIHscUtil.getCIMAttribute(mHostName,oObjPath, "Name"); 
				System.out.println("--cimVal "+cval);

				intName = (String)cval.getValue();
				System.out.println("-- intName "+intName);

				System.out.println("--        bef exclude ----------");
				// A null excludeParName excludes nothing. The comparison uses the internal Name,
				// not the user-defined name.
				if(! (excludeParName == null))
				{
					if (intName.equals(excludeParName)) 
					{
						contd++;
						System.out.println ("contd val is = "+contd);	
						continue;
		
					}		
				}
				System.out.println("-- dlpar capa ------------- ");

	          	System.out.println("-- par state ------");
	          	cval = PIHscUtil.getCIMAttribute(mHostName,oObjPath,"PartitionState");
	          	if(!( cval== null))
	          	{
			 		state = (String)cval.getValue();
	          		System.out.println("state = "+state);
	          	}
	          	System.out.println("state = "+state);
	          	
	          	// only partitions in the running state are added
	          	if (! state.equals("2")) 
		  		{
					System.out.println("************ Not in Running state *************");
		  			continue;
		  		}
				System.out.println("-- user def name---------------");
	          	cval = PIHscUtil.getCIMAttribute(mHostName,oObjPath,"UserDefinedName");
				System.out.println("---------------------- userName  -------------------");
		  		// A partition without a UserDefinedName is left out of all three vectors. This
		  		// keeps intNames, usrNames and parSlots aligned by index.
		  		if (!(cval == null))
		  		{	
					userName = (String)cval.getValue();
					System.out.println("--userName "+userName);
					vFinalIntNames.addElement(intName);
					vFinalUserNames.addElement(userName);
					// The slot id is the text before '*' in the internal name. Example: "6*SYSX"
					// adds Short 6.
					vFinalSlotIds.addElement(new Short(getPartitionSlotId(intName)));
			
		  		}
			}
			System.out.println("--in intNames "+vFinalIntNames.toString());
			System.out.println("--in userNames "+vFinalUserNames.toString());
			System.out.println("--in parSlotIds "+vFinalSlotIds.toString());
			// When no partition qualifies the result is null, not an empty table, so callers must
			// check for null.
			if ( vFinalIntNames.size() > 0)
			{
				parNames.put("intNames",vFinalIntNames);
				parNames.put("usrNames",vFinalUserNames);
				parNames.put("parSlots",vFinalSlotIds);
				return parNames;
			}
			else
			{
				return null;
			}
		}
		catch(CIMException ce)
		{
			// As in the other handlers, an unmapped CIM error falls back to a 7000 error.
			PIHscClientException mce = PIHscExceptionUtils.convert(ce);
			if(mce == null)
				mce = new PIHscClientException("7000", "CIMExceptionBundle", ce.getID(), null, ce);
			throw mce;
		}
	}		
			

	/**
	 * Same association query and exception handling as getPartitionObjectPaths.
	 */
	public Enumeration getPartitionObjectPathes()
		throws PIHscClientException
	{
		/*
		goes through all parition associations and returns the Objpathes of them
			
		*/
		Enumeration objPathes = null;

		// Same association, roles and exception mapping as getPartitionObjectPaths. The two
		// methods return the same paths.
		try
		{
		
			objPathes = (
				PIHscUtil.getCIMAssociation(
					mHostName,
					mObjectPath,
					"IBMHSC_CompSysPartition", // Association Name
					"IBMHSC_Partition",		// Class name of objects to find
					"GroupComponent",				// The property whose value is our current object
					"PartComponent"					// The property to return to us
				)
			);

		}
		catch(CIMException ce)
		{
			PIHscClientException mce = PIHscExceptionUtils.convert(ce);
			if(mce == null)
				mce = new PIHscClientException("7000", "CIMExceptionBundle", ce.getID(), null, ce);
			throw mce;
		}
		return objPathes;
	}

	/**
	 * 
	 * @param partName internal partition name
	 * @return the slot id in front of the first '*'
	 * 
	 */
	public short getPartitionSlotId(String partName)
	{
		// Example: "12*SYS1" gives 12. A name without '*' makes indexOf return -1 and substring
		// throw StringIndexOutOfBoundsException. A non-numeric prefix, or one above the short
		// range, makes parseShort throw NumberFormatException.
		short parID;
		String str = partName.substring(0,partName.indexOf("*"));
		parID = Short.parseShort(str);
		return parID;
	}
	
	/**
	 * Builds the partition path from the id text and this system's internal name through
	 * PIHSCSysProfCIMClient.buildPartObjPath, then reads UserDefinedName. An id that yields no
	 * path gives null.
	 */
	public String getLparName(UnsignedInt16 oLparID)
		throws PIHscClientException
	{
		String szHostName= getHostName();
		String osIntName = getIntName();
		try
		{	
			CIMObjectPath lparObjPath = PIHSCSysProfCIMClient.buildPartObjPath(szHostName,oLparID.toString(), osIntName);
			if (lparObjPath == null)
			{
				return null;
			}
			CIMValue cimVal = PIHscUtil.getCIMAttribute(szHostName, lparObjPath, "UserDefinedName");
			String lparName = (String) cimVal.getValue();
			return lparName;
		}
		catch(CIMException ce)
		{
			throw new PIHscClientException("7000", "CIMExceptionBundle", ce.getID(), null, ce);
		}
	}

	/**
	 * The TreeMap is keyed by UserDefinedName. If two partitions share a user-defined name, only
	 * the one read last survives. Each element is a two-string array. recoverMemResources,
	 * recoverCPUResources and the recoverable-resource queries read element 0 as the internal
	 * name. Exceptions from getPartitionInstances propagate unchanged, because there is no try
	 * here.
	 */
	public Vector getPartitionNames()
		throws PIHscClientException
	{
	 	// Returns [internal name, user defined name] arrays,
	 	// ordered by user defined name.
        TreeMap parMapInOrder= new TreeMap();
            String parNameArray[]= null;
            Vector v= new Vector();
            Enumeration parEnum= getPartitionInstances();
            while(parEnum.hasMoreElements())
            {
                CIMInstance parInst= (CIMInstance)parEnum.nextElement();
                parNameArray= 
                    new String[2];
                parNameArray[0]= (String)
                    PIHscUtil.getCIMAttrValue(
                                         parInst, 
                                         "Name");
                parNameArray[1]= (String)
                    PIHscUtil.getCIMAttrValue(
                                         parInst, 
                                         "UserDefinedName");

                // keyed by user defined name for ordering
                parMapInOrder.put(parNameArray[1], parNameArray);
            }

            // flush the map
            for (Iterator it= parMapInOrder.values().iterator(); it.hasNext();)
            {
                v.add(it.next());
            }
        return v;

	}

   /**
    * partitionName is used as the Name key, so it must be the internal <id>*<system> name. The
    * path is built in the fixed root/ibmhscS1_0 namespace rather than from mNameSpace.
    */
   public void deletePartition(String partitionName)
        throws PIHscClientException 
    {
		try 
		{
			// A path needs both key properties, Name and CreationClassName, before
			// deleteCIMInstance can address the partition.
			CIMObjectPath cimInstancePath= new CIMObjectPath("IBMHSC_Partition");
			String szHostname = getHostName();
			cimInstancePath.setNameSpace("root/ibmhscS1_0");
			cimInstancePath.addKey("Name", new CIMValue(partitionName));
			cimInstancePath.addKey("CreationClassName", new CIMValue("IBMHSC_Partition"));
			PIHscUtil.deleteCIMInstance(szHostname, cimInstancePath);
		}
	    catch(CIMException ce)
        {
	        // Unmapped CIM errors become 05EC with the partition name as the single message
	        // argument. Any other exception is turned into the same 05EC by the next catch.
	        System.out.println("ce = "+ce);
	        ce.printStackTrace(); 
            PIHscClientException pice= PIHscExceptionUtils.convert(ce);
            if(pice == null)
            {
                String args[]= new String[1];
                args[0]= partitionName;
                pice= new PIHscClientException(
                                                "05EC",
                                                "HSCCIMExceptionBundle",
                                                "05EC", 
                                                args,
                                                ce);
            }
            throw pice;
        }
	    catch(Exception e)
	    {
	    	e.printStackTrace();
            String args[]= new String[1];
            args[0]= partitionName;
            throw new PIHscClientException(
                                                "05EC",
                                                "HSCCIMExceptionBundle",
                                                "05EC", 
                                                args,
                                                e);
        }
    }
	
	
    /**
     * Sends the partition's name, internal name, type, shared pool authority, cluster id and a
     * hex-serialized profile to createPartition. The call goes to a system path derived from the
     * internal name, not to mObjectPath.
     */
    public void createPartition(PILPARDataBean oLparData, PILPARProfileDataBean oProfData)
    throws PIHscClientException
	{
        try 
		{
            String szHostName= getHostName();
            String szLparName= oLparData.getUserDefinedName();
            String szIntName= oLparData.getInternalName();
            UnsignedInt8 oPartitionType= oLparData.getDefinitionState();
            UnsignedInt8 oTempAuthority= oLparData.getSharedPoolUtilizationAuthority();
            if(oTempAuthority == null)
            {
                // A missing authority is sent as 255 and a missing cluster id as 65535. Both
                // defaults are fixed here.
                oTempAuthority = new UnsignedInt8((short)255);
            }
            UnsignedInt16 oClusterId= oLparData.getClusterID();
            if(oClusterId == null)
            {
                oClusterId = new UnsignedInt16(65535);
            }

            String szProfileInfo= getProfileInfo(oProfData);

            // The text after the first '*' is the system's internal name. Example: "3*SYS7" gives
            // "SYS7", which is used as the Name key of the IBMHSC_ComputerSystem path. Without
            // '*', indexOf returns -1 and the whole internal name is used.
            String szOsIntName = szIntName.substring(szIntName.indexOf("*") + 1);
            System.out.println("cecIntName="+szOsIntName);
            CIMObjectPath objPathCEC= new CIMObjectPath("IBMHSC_ComputerSystem","root/ibmhscS1_0");
            objPathCEC.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
            objPathCEC.addKey("Name", new CIMValue(szOsIntName));

            Vector vParams = new Vector();
            Vector vReturnValue = new Vector();

            // Parameter order is partitionIntName, userDefinedName, partitionType (the bean's
            // definition state), sharedPoolAuthority, clusterID, profileInfo.
            vParams.add(new CIMProperty("partitionIntName", new CIMValue(szIntName)));
            vParams.add(new CIMProperty("userDefinedName", new CIMValue(szLparName)));
            vParams.add(new CIMProperty("partitionType", new CIMValue(oPartitionType)));
            vParams.add(new CIMProperty("sharedPoolAuthority", new CIMValue(oTempAuthority)));
            vParams.add(new CIMProperty("clusterID", new CIMValue(oClusterId)));
            vParams.add(new CIMProperty("profileInfo", new CIMValue(szProfileInfo)));

            System.out.println("profileInfo="+szProfileInfo);
            System.out.println("size="+szProfileInfo.length());
            System.out.println("partitionIntName="+szIntName);
            System.out.println("userDefinedName="+szLparName);
            System.out.println("partitionType="+oPartitionType);
            System.out.println("sharedPoolAuthority="+oTempAuthority);
            System.out.println("clusterID="+oClusterId);		
            System.out.println("cecObjPath="+objPathCEC);

			PIHscUtil.invokeCIMMethod(szHostName, objPathCEC, "createPartition", vParams, vReturnValue);
		}
		catch(CIMException ce)
		{
			ce.printStackTrace();
			PIHscClientException pice= PIHscExceptionUtils.convert(ce);
			if(pice == null)
                    pice= new PIHscClientException(
                            "7000",
                            "CIMExceptionBundle",
                            ce.getID(),
                            null,
                            ce);
            throw pice;
		}
		catch(Throwable th)
		{
			th.printStackTrace();
		    // Any non-CIM failure, including a runtime exception while the parameters are built,
		    // becomes 05EB with the original as cause.
		    throw new PIHscClientException("05EB", "HSCCIMExceptionBundle","05EB", null, th);				
		}

	}
	
	/**
	 * Loads the profile instance through PIHSCLPARCIMClient.getProfInst and wraps it in an
	 * RClientObject for namespace root/ibmhscS1_0. It serializes that object with Java object
	 * serialization and hex-encodes the bytes. An IOException is printed and the method returns
	 * null.
	 */
	private String getProfileInfo(PILPARProfileDataBean oProfData) throws PIHscClientException {
		String prfHexStr =null;
		CIMInstance profileInst = PIHSCLPARCIMClient.getProfInst(getHostName(),oProfData);
		RClientObject rclObj =new RClientObject("root/ibmhscS1_0",profileInst);
		ByteArrayOutputStream bos = null;
		ObjectOutputStream out= null;
		byte[] prfByteArr = null;
		 
		try {
			bos = new ByteArrayOutputStream();
			out = new ObjectOutputStream(bos);
			out.writeObject(rclObj);
			prfByteArr= bos.toByteArray();
			prfHexStr=ByteUtilities.toHexString(prfByteArr);
			bos.close();
			out.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return prfHexStr;
	}

	/**
	 * Resolves the partitions of a new system profile to object paths and turns the profile names
	 * into profile ids with buildProfIDList. It then calls CreateSystemProfile with the profile's
	 * UserDefinedName and a string-array ProfileList. Names take precedence: the id array is used
	 * only when getPartNames returns null.
	 */
	public void createSysProf(PISysProfDataBean oDataBean)
		throws PIHscClientException
	{
		Enumeration parPaths= null;
		String szHostname= null;
		String szOSIntName= null;
		String parIDs3[]= null;
		CIMObjectPath parPathArr[]= null;
		String parNameArr[]= null;
	
		szHostname= getHostName();
		szOSIntName = getIntName();

		String szSysProfName= oDataBean.getName();
		parNameArr= oDataBean.getPartNames();
		parIDs3= oDataBean.getPartIDs();
		String profNameArr[]= oDataBean.getProfNames();

	    try
	    { 
			if(parNameArr != null)
			{
				// parPathArr is aligned by index with parNameArr. Each enumerated partition fills
				// the first slot whose requested name equals its UserDefinedName.
				parPathArr= new CIMObjectPath[parNameArr.length];
				parPaths= getPartitionObjectPaths();
				while((parPaths != null)&& (parPaths.hasMoreElements()))
				{
					CIMObjectPath parPath= (CIMObjectPath)parPaths.nextElement();
					CIMValue cimVal= PIHscUtil.getCIMAttribute(
										szHostname,
										parPath, 
										"UserDefinedName");
					String tempParName= (String)cimVal.getValue();
					for(int i=0; i<parNameArr.length; i++)
					{
						// Because of the break, a name listed twice fills only its first slot. The
						// second slot stays null and raises 7002 below.
						if(tempParName.equals(parNameArr[i]))
						{
							parPathArr[i]= parPath;
							break;
						}
					}
			   	}
			   	
				// if didn't find a partition...
				for(int i=0; i<parPathArr.length; i++)
				{	
					// Any requested name without a partition raises 7002 naming it. This
					// PIHscClientException is not caught by the CIMException handler and goes
					// straight to the caller.
					if(parPathArr[i] == null)
					{
                        // throw a partition not found exception
                        String args[]= new String[1];
                        args[0]= parNameArr[i];
                        PIHscClientException pice= 
                            new PIHscClientException(
                                        "7002",  
                                        "PIHscClientBundle",
                                        "7002",  
                                        args, 
                                        null);
                        throw pice;
                    }
                }    			    
            }
            else // use partIDs
            {
                // In id mode, each id becomes a path through buildPartObjPath and this system's
                // internal name. A null path raises 7003 with the id.
                parPathArr= new CIMObjectPath[parIDs3.length];
                for(int i=0; i<parIDs3.length; i++)
                {
                    parPathArr[i]= 
                        PIHSCSysProfCIMClient.buildPartObjPath(
                            szHostname, 
                            parIDs3[i],
                            szOSIntName); 
                    if(parPathArr[i] == null)
                    {
                        // throw a partition not found exception
                        String args[]= new String[1];
                        args[0]= parIDs3[i];
                        PIHscClientException pice= 
                            new PIHscClientException(
                                        "7003",  
                                        "PIHscClientBundle",
                                        "7003",  
                                        args, 
                                        null);
                        throw pice;
                    }
                }
            }
	    }
	    catch(CIMException ce)
        {
            throw new PIHscClientException(
                                                "7000",
                                                "CIMExceptionBundle",
                                                ce.getID(),
                                                null,
                                                ce);
        }
        // now that we we have array of partition paths, lets get the
        // profile id's
		new Vector(profNameArr.length);
		
		// buildProfIDList receives the profile names and the partition paths at the same indexes,
		// so profile i is looked up for partition i.
		Vector v = PIHSCSysProfCIMClient.buildProfIDList(szHostname, profNameArr, parPathArr);

		Vector vParams= new Vector();
		Vector vReturnValue= new Vector();
	

		CIMValue cimVal= new CIMValue(szSysProfName);
	    vParams.addElement(new CIMProperty("UserDefinedName", cimVal));

        // ProfileList is declared to the CIM layer as a string array.
        cimVal = new CIMValue(v, new CIMDataType(CIMDataType.STRING_ARRAY));
        vParams.addElement(new CIMProperty("ProfileList", cimVal));

        // make call to FSP through cim
        try
	    {
        	// Invoked on getObjectPath(), this system's own path, not on a partition.
        	PIHscUtil.invokeCIMMethod(szHostname, getObjectPath(), "CreateSystemProfile", vParams, vReturnValue);
	    }
	    catch(CIMException ce)
        {
            PIHscClientException e=PIHscExceptionUtils.convert(ce);
            if(e == null)
			{
				e = new PIHscClientException("7000", "CIMExceptionBundle", ce.getID(), null, ce);
			}
            throw e;
        }
	}


    /**
     * Follows IBMHSC_CompSysProfile from this system (Antecedent) to IBMHSC_SystemProfile
     * instances (Dependent) and collects their UserDefinedName values. Null names are skipped.
     */
    public Vector getSysProfNames()
	    throws PIHscClientException
    {
	    Vector v= new Vector();
        
        Enumeration e= null;
        try
	    {
            // Both flags are passed as false here, while getSysProfiles passes true, true for the
            // same association.
            e= PIHscUtil.getCIMAssociationInst(getHostName(),
                                  getObjectPath(),
                                  "IBMHSC_CompSysProfile",
                                  "IBMHSC_SystemProfile",
                                  "Antecedent",
                                  "Dependent",
                                  false, false,
                                  null);
        }
        catch(CIMException ce)
        {
            throw new PIHscClientException(
                                                "7000",
                                                "CIMExceptionBundle",
                                                ce.getID(),
                                                null,
                                                ce);
        }
        
        // extract what we want from the instances.
	    while((e != null) && (e.hasMoreElements()))
        {
	        CIMInstance inst= (CIMInstance)e.nextElement();
	        String sysProfName = (String)PIHscUtil.getCIMAttrValue(inst, "UserDefinedName");		     
	        if(sysProfName != null)
	        {
	            v.add(sysProfName);
	        }
        }

        return v;
	}

    /**
     * Returns {profile key, user-defined name} pairs. A CIM error is swallowed and gives an empty
     * list, whereas getSysProfNames throws.
     */
    public List getSysProfiles() throws PIHscClientException {
        CIMInstance inst = null;
        ArrayList sysProfList = new ArrayList();
        String ossp = null;
        Enumeration profiles = null;

        try {
            profiles =
                PIHscUtil.getCIMAssociationInst(getHostName(),
                                                getObjectPath(),
                                                "IBMHSC_CompSysProfile",
                                                "IBMHSC_SystemProfile",
                                                "Antecedent",
                                                "Dependent",
                                                true, true, null);
        }
        catch (CIMException e) {
            profiles = null;
        }

        if (profiles != null) {
            while (profiles.hasMoreElements()) {
                inst = (CIMInstance) profiles.nextElement();
                // get the name of the profile
                ossp = (String) PIHscUtil.getCIMAttrValue(inst, "UserDefinedName");

                // assemble the key
                String sysProfKey = LparUtils.getSysProfileKey(HscUtilBase.constructPath(inst, mNameSpace));

                // The key is built by LparUtils.getSysProfileKey from the instance's path,
                // constructed in mNameSpace. The name in the pair may be null.
                sysProfList.add(new String[] {sysProfKey, ossp});
            }
        }
        return sysProfList;
    }

    /**
     * The power and IPL calls (fastPowerOff, forcedReIPL, powerOn, reIPL, powerOff) send no inputs
     * to a method on this system's path and ignore the outputs. Errors are printed before they are
     * rethrown.
     */
    public void fastPowerOff() throws PIHscClientException {
        Vector inParams = new Vector();
        Vector outParams = new Vector();
        try {
            System.out.println("Calling CIM Method to perform fast power off");
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "FastPowerOff", inParams, outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            e1.printStackTrace();
            throw e1;
        }
    }

    public void forcedReIPL() throws PIHscClientException {
        Vector inParams = new Vector();
        Vector outParams = new Vector();
        try {
            System.out.println("Calling CIM Method to perform forced re-ipl");
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "ForcedReIPL", inParams, outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            e1.printStackTrace();
            throw e1;
        }
    }

    public void powerOn() throws PIHscClientException {

        Vector inParams = new Vector();
        Vector outParams = new Vector();
        try {
            System.out.println("Calling CIM to perform powerOn");
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "PowerOn", inParams, outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            e1.printStackTrace();
            throw e1;
        }
    }

    /**
     * The action is narrowed to a short and sent as an UnsignedInt8. The profile name and the two
     * Boolean flags are sent as given.
     */
    public void powerOnWithOptions(int newAction, String newSysProfName, Boolean newStopOnError, Boolean newValidate) throws PIHscClientException {
        Vector inParams = new Vector();
        Vector outParams = new Vector();

        try {
            System.out.println("Calling CIM to perform powerOnWithOptions:");
            System.out.println("action=" + newAction + " sysProfName=" + newSysProfName + " stopOnError=" + newStopOnError + " validate=" + newValidate);

            inParams.add(new CIMProperty("Action",
                                         new CIMValue(new UnsignedInt8((short) newAction))));
            inParams.add(new CIMProperty("SysProfName",
                                         new CIMValue(newSysProfName)));
            inParams.add(new CIMProperty("StopOnError",
                                         new CIMValue(newStopOnError)));
            inParams.add(new CIMProperty("ValidateSysProfile",
                                         new CIMValue(newValidate)));

            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "PowerOnWithOptions", inParams, outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            e1.printStackTrace();
            throw e1;
        }
    }

    public void reIPL() throws PIHscClientException {

        Vector inParams = new Vector();
        Vector outParams = new Vector();
        try {
            System.out.println("Calling CIM to perform reIPL");
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "ReIPL", inParams, outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            e1.printStackTrace();
            throw e1;
        }
    }

    public void powerOff() throws PIHscClientException {

        Vector inParams = new Vector();
        Vector outParams = new Vector();
        try {
            System.out.println("Calling CIM Method to perform powerOff");
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "PowerOff", inParams, outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            e1.printStackTrace();
            throw e1;
        }
    }

    /**
     * RebuildCec is always sent closeType 0.
     */
    public void rebuild() throws PIHscClientException {

        Vector inParams = new Vector();
        Vector outParams = new Vector();
        try {
            System.out.println("Calling CIM Method to perform rebuild");
            // Adding the default value as 0 for closetype
            inParams.add(new CIMProperty("closeType",
                                         new CIMValue(new UnsignedInt8((short) 0))));

            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "RebuildCec", inParams, outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            e1.printStackTrace();
            throw e1;
        }
    }

    /**
     * lparID goes out as an UnsignedInt16 and mode as an UnsignedInt8 after narrowing to short.
     */
    public void switchCompSysMode(int lparID, int mode) throws PIHscClientException {
        Vector inParams = new Vector();
        Vector outParams = new Vector();
        try {
            System.out.println("Calling CIM Method to perform switchCompSysMode, lparID = " + lparID + " mode = " + mode + " mObjectPath = " + mObjectPath);

            inParams.add(new CIMProperty("PartitionID",
                                         new CIMValue(new UnsignedInt16(lparID))));
            inParams.add(new CIMProperty("Mode",
                                         new CIMValue(new UnsignedInt8((short) mode))));

            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "SwitchCompSysMode",
                                      inParams,
                                      outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            e1.printStackTrace();
            throw e1;
        }
    }

    /**
     * In the code update group, each method sends FSPTarget first, followed by its own typed
     * parameters, to the method named by the matching MOF_METHOD_ constant. Unlike the power
     * calls, these do not print the stack trace before rethrowing.
     */
    public void rebootServiceProcessor(String fspTarget) throws PIHscClientException {

        Vector inParams = new Vector();
        Vector outParams = new Vector();

        try {
            System.out.println("Calling CIM Method to perform reboot service processor");

            inParams.add(new CIMProperty("FSPTarget",
                                         new CIMValue(fspTarget)));

            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "RebootServiceProcessor",
                                      inParams,
                                      outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }
    }

    /**
     * CompletionType is sent as an UnsignedInt8.
     */
    public void codeUpdateComplete(String fspTarget, short CompletionType) throws PIHscClientException {

        Vector inParams = new Vector();
        Vector outParams = new Vector();

        try {
            System.out.println("Calling CIM Method to perform code update complete");

            inParams.add(new CIMProperty("FSPTarget",
                                         new CIMValue(fspTarget)));
            inParams.add(new CIMProperty("CompletionType",
                                         new CIMValue(new UnsignedInt8(CompletionType))));

            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "CodeUpdateComplete",
                                      inParams,
                                      outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }
    }

    public void commitCodeUpdate(String fspTarget, short commitType) throws PIHscClientException {

        Vector inParams = new Vector();
        Vector outParams = new Vector();

        try {
            System.out.println("Calling CIM Method to perform commit code update");

            inParams.add(new CIMProperty("FSPTarget",
                                         new CIMValue(fspTarget)));
            inParams.add(new CIMProperty("CommitType",
                                         new CIMValue(new UnsignedInt8(commitType))));

            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "CommitCodeUpdate",
                                      inParams,
                                      outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }
    }

    public void setCodeUpdateOwner(String fspTarget, short codeUpdateOwner) throws PIHscClientException {
        Vector inParams = new Vector();
        Vector outParams = new Vector();
        try {
            System.out.println("Calling CIM Method to perform the set codeupdate owner");

            inParams.add(new CIMProperty("FSPTarget",
                                         new CIMValue(fspTarget)));
            inParams.add(new CIMProperty("CodeUpdateOwner",
                                         new CIMValue(new UnsignedInt8(codeUpdateOwner))));

            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "SetCodeUpdateOwner",
                                      inParams,
                                      outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }
    }

    /**
     * Returns the output Vector exactly as invokeCIMMethod filled it. No position is read or
     * unwrapped here.
     */
    public Vector getCodeUpdateStatus(String fspTarget) throws PIHscClientException {
        Vector inParams = new Vector();
        Vector outParams = new Vector();

        try {
            System.out.println("Calling CIM Method to perform the get codeupdate status");

            inParams.add(new CIMProperty("FSPTarget",
                                         new CIMValue(fspTarget)));

            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "GetCodeUpdateStatus",
                                      inParams,
                                      outParams);
            return outParams;
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }
    }

    /**
     * updateSide goes out as an UnsignedInt8 and firmCompToUpdate as an UnsignedInt16.
     */
    public void startCodeUpdate(String fspTarget, short updateSide, int firmCompToUpdate) throws PIHscClientException {
        Vector inParams = new Vector();
        Vector outParams = new Vector();

        try {
            System.out.println("Calling CIM Method to perform Start Code Update process");

            inParams.addElement(new CIMProperty("FSPTarget",
                                                new CIMValue(fspTarget)));

            inParams.addElement(new CIMProperty("UpdateSide",
                                                new CIMValue(new UnsignedInt8(updateSide))));

            inParams.addElement(new CIMProperty("FirmCompToUpdate",
                                                new CIMValue(new UnsignedInt16(firmCompToUpdate))));
            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "StartCodeUpdate",
                                      inParams,
                                      outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }
    }

    /**
     * BeginCodeUpdateProcess and EndCodeUpdateProcess take only the FSP target, and their outputs
     * are ignored.
     */
    public void beginCodeUpdateProcess(String fspTarget) throws PIHscClientException {

        Vector inParams = new Vector();
        Vector outParams = new Vector();

        try {
            System.out.println("Calling CIM Method to perform Begin Code Update process");

            inParams.addElement(new CIMProperty("FSPTarget",
                                                new CIMValue(fspTarget)));

            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "BeginCodeUpdateProcess",
                                      inParams,
                                      outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }

    }

    public void endCodeUpdateProcess(String fspTarget) throws PIHscClientException {

        Vector inParams = new Vector();
        Vector outParams = new Vector();

        try {
            System.out.println("Calling CIM Method to perform Begin Code Update process");

            inParams.addElement(new CIMProperty("FSPTarget",
                                                new CIMValue(fspTarget)));

            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "EndCodeUpdateProcess",
                                      inParams,
                                      outParams);
        }
        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }
    }

    /**
     * The LID numbers are passed as a UINT32_ARRAY value, so the Vector's elements must suit that
     * declared type.
     */
    public void deleteLID(String fspTarget, Vector lidNumbers) throws PIHscClientException {

        Vector inParams = new Vector();
        Vector outParams = new Vector();

        try {
            System.out.println("Calling CIM Method to perform Delete LID");

            inParams.addElement(new CIMProperty("FSPTarget",
                                                new CIMValue(fspTarget)));

            inParams.addElement(new CIMProperty("LIDNumber",
                                                new CIMValue(lidNumbers, new CIMDataType(CIMDataType.UINT32_ARRAY))));

            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "DeleteLID",
                                      inParams,
                                      outParams);
        }

        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }
    }

    /**
     * LID numbers go as UINT32_ARRAY and file names as STRING_ARRAY. The outputs are not read.
     */
    public void readLID(String fspTarget, Vector lidNumbers, Vector lidFileName) throws PIHscClientException {
        Vector inParams = new Vector();
        Vector outParams = new Vector();

        try {
            System.out.println("Calling CIM Method to read LIDS");

            inParams.addElement(new CIMProperty("FSPTarget",
                                                new CIMValue(fspTarget)));

            inParams.addElement(new CIMProperty("LIDNumber",
                                                new CIMValue(lidNumbers, new CIMDataType(CIMDataType.UINT32_ARRAY))));

            inParams.addElement(new CIMProperty("LIDFileName",
                                                new CIMValue(lidFileName, new CIMDataType(CIMDataType.STRING_ARRAY))));

            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "ReadLID",
                                      inParams,
                                      outParams);
        }

        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }
    }

    /**
     * Adds per-LID offsets and lengths, both as UINT32_ARRAY, to the readLID parameters.
     */
    public void readLIDPartial(String fspTarget, Vector lidNumbers, Vector lidFileName, Vector offSet, Vector length) throws PIHscClientException {

        Vector inParams = new Vector();
        Vector outParams = new Vector();

        try {
            System.out.println("Calling CIM Method to read LIDS partial");

            inParams.addElement(new CIMProperty("FSPTarget",
                                                new CIMValue(fspTarget)));

            inParams.addElement(new CIMProperty("LIDNumber",
                                                new CIMValue(lidNumbers, new CIMDataType(CIMDataType.UINT32_ARRAY))));

            inParams.addElement(new CIMProperty("LIDFileName",
                                                new CIMValue(lidFileName, new CIMDataType(CIMDataType.STRING_ARRAY))));

            inParams.addElement(new CIMProperty("LIDOffset",
                                                new CIMValue(offSet, new CIMDataType(CIMDataType.UINT32_ARRAY))));

            inParams.addElement(new CIMProperty("LengthToRead",
                                                new CIMValue(length, new CIMDataType(CIMDataType.UINT32_ARRAY))));

            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "ReadLIDPartial",
                                      inParams,
                                      outParams);
        }

        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }
    }

    /**
     * Special ids are sent as UINT16_ARRAY, update sides as UINT8_ARRAY, file names as
     * STRING_ARRAY, and offsets and lengths as UINT32_ARRAY.
     */
    public void readSpecialLID(String fspTarget, Vector specialID, Vector updateSide, Vector lidFileName, Vector lidOffset, Vector lengthToRead) throws PIHscClientException {
        Vector inParams = new Vector();
        Vector outParams = new Vector();

        try {
            System.out.println("Calling CIM Method to read Special LIDS ");

            inParams.addElement(new CIMProperty("FSPTarget",
                                                new CIMValue(fspTarget)));

            inParams.addElement(new CIMProperty("SpecialID",
                                                new CIMValue(specialID, new CIMDataType(CIMDataType.UINT16_ARRAY))));

            inParams.addElement(new CIMProperty("UpdateSide",
                                                new CIMValue(updateSide, new CIMDataType(CIMDataType.UINT8_ARRAY))));

            inParams.addElement(new CIMProperty("LIDFileName",
                                                new CIMValue(lidFileName, new CIMDataType(CIMDataType.STRING_ARRAY))));

            inParams.addElement(new CIMProperty("LIDOffset",
                                                new CIMValue(lidOffset, new CIMDataType(CIMDataType.UINT32_ARRAY))));

            inParams.addElement(new CIMProperty("LengthToRead",
                                                new CIMValue(lengthToRead, new CIMDataType(CIMDataType.UINT32_ARRAY))));

            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "ReadSpecialLID",
                                      inParams,
                                      outParams);
        }

        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }
    }

    /**
     * LID numbers are sent as UINT32_ARRAY and file names as STRING_ARRAY under the parameter name
     * Filename.
     */
    public void writeLID(String fspTarget, Vector lidNumber, Vector filename) throws PIHscClientException {

        Vector inParams = new Vector();
        Vector outParams = new Vector();
        try {
            System.out.println("Calling CIM Method to perform Write LID process");

            inParams.addElement(new CIMProperty("FSPTarget",
                                                new CIMValue(fspTarget)));
            inParams.addElement(new CIMProperty("LIDNumber",
                                                new CIMValue(lidNumber, new CIMDataType(CIMDataType.UINT32_ARRAY))));
            inParams.addElement(new CIMProperty("Filename",
                                                new CIMValue(filename, new CIMDataType(CIMDataType.STRING_ARRAY))));

            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "WriteLID",
                                      inParams,
                                      outParams);
        }

        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }

    }

    /**
     * The parameters go out in the order FSPTarget, UpdateSide, LIDNumber, Filename, LIDOffset,
     * which differs from the Java argument order.
     */
    public void writePartialLID(String fspTarget, Vector updateSide, Vector lidNumber, Vector lidOffset, Vector filename) throws PIHscClientException {

        Vector inParams = new Vector();
        Vector outParams = new Vector();

        try {
            System.out.println("Calling CIM Method to perform Write partial LIDs ");

            inParams.addElement(new CIMProperty("FSPTarget",
                                                new CIMValue(fspTarget)));

            inParams.addElement(new CIMProperty("UpdateSide",
                                                new CIMValue(updateSide, new CIMDataType(CIMDataType.UINT8_ARRAY))));

            inParams.addElement(new CIMProperty("LIDNumber",
                                                new CIMValue(lidNumber, new CIMDataType(CIMDataType.UINT32_ARRAY))));

            inParams.addElement(new CIMProperty("Filename",
                                                new CIMValue(filename, new CIMDataType(CIMDataType.STRING_ARRAY))));

            inParams.addElement(new CIMProperty("LIDOffset",
                                                new CIMValue(lidOffset, new CIMDataType(CIMDataType.UINT32_ARRAY))));

            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "WriteLIDPartial",
                                      inParams,
                                      outParams);

        }

        catch (CIMException e) {
            PIHscClientException e1 = PIHscExceptionUtils.convert(e);
            if (e1 == null) {
                e1 = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            }
            throw e1;
        }
    }

    /**
     * PartitionID goes out as an UnsignedInt16. The dump calls fall back to message 0605, or 0604
     * for the read calls below, from HSCCIMExceptionBundle instead of 7000 when convert cannot map
     * the error.
     */
    public void initFireHoseDump(int partitionId) throws PIHscClientException {
        try {
            Vector inParams = new Vector(0);
            Vector outParams = new Vector(0);
            inParams.add(new CIMProperty("PartitionID",
                                         new CIMValue(new UnsignedInt16(partitionId))));
            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "InitFireHoseDump",
                                      inParams,
                                      outParams);

        }
        catch (CIMException cimE) {
            PIHscClientException e = PIHscExceptionUtils.convert(cimE);
            if (e == null) {
                e = new PIHscClientException("0605", "HSCCIMExceptionBundle", "0605", null, cimE);
            }
            throw e;
        }

    }

    public void initializeSPDump() throws PIHscClientException {
        Vector inParams = null;
        Vector outParams = null;
        try {
            inParams = new Vector();
            outParams = new Vector();
            // InitializeSPDump and InitializeDump take no inputs and their outputs are ignored.
            PIHscUtil.invokeCIMMethod(mHostName,
                                      mObjectPath,
                                      "InitializeSPDump",
                                      inParams,
                                      outParams);

        }
        catch (CIMException cimE) {
            PIHscClientException e = PIHscExceptionUtils.convert(cimE);
            if (e == null) {
                e = new PIHscClientException("0605", "HSCCIMExceptionBundle", "0605", null, cimE);
            }
            throw e;
        }

    }

	public void initializeDump() throws PIHscClientException {
	    try {
	    	
	    	// create input vector array
	    	 final Vector inpVec = new Vector();
	    	
	        final Vector outputValues = new Vector();
	    	
	        PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "InitializeDump", inpVec, outputValues);	        
	    } catch (final CIMException e) {
	        // convert to HscException
	        PIHscClientException clientException = PIHscExceptionUtils.convert(e);
	        // convert all other generic CIMExceptions
	        if (clientException == null) {
	            clientException = new PIHscClientException("0605",
	                    "HSCCIMExceptionBundle", "0605", null, e);
	        }
	        throw clientException;
	    }
	}

	/**
	 * Reads output 0 as an UnsignedInt32 code and output 1 as a Vector of at least two strings,
	 * and returns {code as text, first string, second string}. Example: code 3 with {"A","B"}
	 * gives {"3","A","B"}. A shorter list makes Vector.get throw ArrayIndexOutOfBoundsException,
	 * which is not caught.
	 */
	public String[] queryDump() throws PIHscClientException {
		
	    try {
	    	
	    	// create input vector array
	    	final Vector inpVec = new Vector();
	    	
			final Vector outputValues = new Vector();
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "QueryDump", inpVec, outputValues);
			String [] ret = new String[3];

			// process output parameter for return code	
			final CIMProperty pi = (CIMProperty) outputValues.elementAt(0);
			final CIMValue cv = pi.getValue();
			int no = ((UnsignedInt32) cv.getValue()).intValue();
			System.out.println("no : " + no);

			final CIMProperty pi1 = (CIMProperty) outputValues.elementAt(1);	
			System.out.println("get cim value");
			final CIMValue cv1 = pi1.getValue();
			System.out.println("get getvalue()");
			final Vector types = (Vector) cv1.getValue();
			System.out.println("types : " + types);
			
			ret[0] = "" + no;
			ret[1] = (String) types.get(0);
			ret[2] = (String) types.get(1);

			System.out.println("queryDump() = " + ret.toString());
	        return ret;
	        
	    } catch (final CIMException e) {
	        // convert to HscException
	        PIHscClientException clientException = PIHscExceptionUtils.convert(e);
	        // convert all other generic CIMExceptions
	        if (clientException == null) {
	            clientException = new PIHscClientException("0604",
	                    "HSCCIMExceptionBundle", "0604", null, e);
	        }
	        throw clientException;
	    }
	}
	
	/**
	 * Sends dumpType as an explicitly typed STRING and returns output 0 of ReadDump as a String.
	 */
	public String getDump(String dumpType) throws PIHscClientException {
		
		String dumpDir = "";
	    try {
	    	
	    	// create input vector array
	    	final Vector inpVec = new Vector();			
			CIMValue value = new CIMValue(dumpType, new CIMDataType(CIMDataType.STRING));
			final CIMProperty vpi1 = new CIMProperty("dumpType", value);
			inpVec.addElement(vpi1);
						
	    	// create output vector array
	        final Vector outputValues = new Vector();			
	        
	        PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "ReadDump", inpVec, outputValues);	 
			
			// process output parameter for return code	
			final CIMProperty pi = (CIMProperty) outputValues.elementAt(0);
			final CIMValue cv = pi.getValue();
			dumpDir = (String) cv.getValue();

	        return dumpDir;  
	        
	    } catch (final CIMException e) {
	        // convert to HscException
	        PIHscClientException clientException = PIHscExceptionUtils.convert(e);
	        // convert all other generic CIMExceptions
	        if (clientException == null) {
	            clientException = new PIHscClientException("0604",
	                    "HSCCIMExceptionBundle", "0604", null, e);
	        }
	        throw clientException;
	    }
	}
	
	
	//dump lpar configuration
	public String dumpLPARConfigImage() throws PIHscClientException {
	    // Returns the single string output of DumpLPARConfiguration. Every error is rethrown, so
	    // null comes back only when that output is itself null.
	    String ret = null;
	    
	    Vector inpVec = new Vector();
		Vector outputValues = new Vector();
		
		try {
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath,
							 "DumpLPARConfiguration",
							 inpVec, outputValues);
			final CIMProperty pi = (CIMProperty)outputValues.elementAt(0);
			final CIMValue cv = pi.getValue();
			ret = (String) cv.getValue();
		} catch (final CIMException e) {        // convert to HscException
			PIHscClientException clientException = PIHscExceptionUtils.convert(e);
			// convert all other generic CIMExceptions
			if (clientException == null) {
				clientException = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
			}
			throw clientException;
        }
	    
	    return ret;
	}
	
	//clear LPAR configuration
	public void clearLPARConfiguration() throws PIHscClientException {		
		// ClearLPARConfiguration takes no inputs and its outputs are ignored.
		Vector inpVec = new Vector();
		Vector outputValues = new Vector();
		try {
			PIHscUtil.invokeCIMMethod(mHostName,mObjectPath,"ClearLPARConfiguration",inpVec,outputValues);
		} catch (final CIMException e) {
			// convert to HscException
			PIHscClientException clientException = PIHscExceptionUtils.convert(e);	
			// convert all other generic CIMExceptions
			if (clientException == null) {
				clientException = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
			}
			throw clientException;
		}
	}

	//get Lpar in clusters
	public HashMap getLparsInClusters(String[] clusterIDs) {
		
		//this routine calls associator "IBMHSC_LparInWLMCluster" to get lpars in the clusters
		//inclusive of the input cluster ids or all clusters on the host if the input clusterIDs is null.

		//get clusters on the host if necessary
		if(clusterIDs == null || clusterIDs.length == 0) {
			// The system-to-cluster association is walked with both flags false. Only CollectionID
			// is read from each instance.
			String cimClassName = "IBMHSC_CompSysWLMCluster";
			String resultCIMClass = "IBMHSC_WLMCluster";
			String assocRole = "Antecedent";
			String resultKey = "Dependent";		
			boolean ownerOnly = false;
			boolean properties = false;
			String[] keyOnly = null;
			
			Enumeration assocClusters = null;
			try {
			    assocClusters = PIHscUtil.getCIMAssociationInst(mHostName, mObjectPath,
			    		cimClassName,resultCIMClass,assocRole,resultKey,ownerOnly,properties,keyOnly);			
			} catch (final CIMException e)   { 
				// A failed lookup leaves clusterIDs as given (null from every caller), and the
				// method returns null instead of throwing.
				assocClusters = null;		
			}
			if (assocClusters != null){
				// create an array list to store cluster ids
				ArrayList clusterList = new ArrayList();			
				while (assocClusters.hasMoreElements()) {
					CIMInstance inst = (CIMInstance)assocClusters.nextElement();
					String cid = (String)inst.getProperty("CollectionID").getValue().getValue();
					clusterList.add(cid);
				}
				// If the host reports no clusters the array is empty, and the method returns an
				// empty map.
				clusterIDs = (String[])clusterList.toArray(new String[0]);				
			}
		}
	
		// The result maps each cluster id string to the LPAR ids in that cluster. Null is returned
		// when the clusters could not be read.
		if(clusterIDs != null) {
			//create a hashmap
			HashMap map = new HashMap();
			String resultClass = "IBMHSC_Partition";
			String assocClass = "IBMHSC_LparInWLMCluster";
			String role = "Collection";
			String resultRole = "Member";
			boolean ownerOnly = false;
			boolean properties = false;
			String keyOnly[] = null;
			
			// Collects members of clusters above 0x7FFF across all iterations so that they end up
			// under a single key.
			Vector lparsInResource65 = new Vector();
			// For each cluster id, a WLMCluster path is built from mIntName, the system class and
			// the id in mNameSpace, and its member partitions are enumerated.
			for(int i=0; i<clusterIDs.length; i++) {
				String clusterID = clusterIDs[i];
				CIMObjectPath objPath = new CIMObjectPath("IBMHSC_WLMCluster", mNameSpace);
				objPath.addKey("SystemName", new CIMValue(mIntName));
				objPath.addKey("SystemCreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
				objPath.addKey("CollectionID", new CIMValue( clusterID));
	
				Enumeration assocLpar  =null;
				
				try {
					// enumerate lpars associated to the cluster
					assocLpar = PIHscUtil.getCIMAssociationInst(mHostName, objPath, assocClass, resultClass, role, resultRole, ownerOnly, properties, keyOnly);

				} catch (final CIMException e)   { 
					assocLpar = null;
				}					
				// A cluster whose lookup fails, or that has no partitions, gets no map entry at
				// all.
				if (assocLpar != null && assocLpar.hasMoreElements()) {
					// create an array list to store lpar ids
					ArrayList lparList = new ArrayList();			
					while (assocLpar.hasMoreElements()) {
						CIMInstance inst = (CIMInstance)assocLpar.nextElement();
						String lparString = (String)inst.getProperty("Name").getValue().getValue();
						// Ids up to 0x7FFF (32767) keep their own entry, and larger ids are
						// pooled. Example: for clusters "5" and "40000", members of 5 go under "5"
						// and members of 40000 under "65535". A non-numeric id makes
						// Long.parseLong throw NumberFormatException, which is not caught.
						if (Long.parseLong(clusterID)<=0x7FFF) {
							lparList.add(extractLparID(lparString));
						} else {
							//add all LPARs in resource groups above X'7FFF' to resource group X'FFFF'
								lparsInResource65.add(extractLparID(lparString));		
						}
					}				
					if (Long.parseLong(clusterID)<=0x7FFF) {					
						String [] lpars = (String[]) lparList.toArray(new String[lparList.size()]);							
						map.put(clusterID, lpars);
					}
				} 
			}
			//if LPARs in resource groups above X'7FFF' then put them in resource group X'FFFF'
			if(lparsInResource65 != null && lparsInResource65.size()>0) {
				String [] lpars = (String[]) lparsInResource65.toArray(new String[lparsInResource65.size()]);
				map.put(String.valueOf(65535), lpars);	//Resource group X'FFFF'
			}
			
			return map;
		}
		return null;

	}
	
	//the lpar id is the part of the lpar string before the '*'
	public static String extractLparID(String lparString){
		// Example: "14*SYS2" gives "14". A string without '*' makes substring throw
		// StringIndexOutOfBoundsException.
		return(lparString.substring(0, lparString.indexOf('*')));
	}
	
	
	
	/**
	 * Starts a concurrent maintenance session and returns per-partition results packaged by
	 * PIConcMaintClientUtil.packageOS400Data. A converted error with id 3413 is treated as a
	 * normal outcome and yields an empty array. Any other error is thrown.
	 */
	public PIIOOS400RetCodes[] startConcMaintSession() throws PIHscClientException {
		                                  
		Vector inpVec = new Vector();			
		final Vector outputValues = new Vector();			
		ArrayList os400 = null;  
		boolean varyon = true;
		try {      
		    PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "StartConcMaintSession",  inpVec, outputValues);	
		} catch (final CIMException e) {
		    PIHscClientException clientException = PIHscExceptionUtils.convert(e);           
		    if (clientException != null && clientException.getHscExId().equals( "3413")){
		    	//no "os400 VaryOn" required
		    	varyon = false;        
	    		os400 = new ArrayList(); 
		    } else {
		        if (clientException == null) {
		            clientException = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
		        }
		        throw clientException;
		    }
		}
		
	 	if (varyon)  {			
			// Outputs 0-2 are UnsignedInt16 vectors (cluster ids, return codes, extended return
			// codes), output 3 holds the UnsignedInt8 response bytes, and output 4 holds
			// UnsignedInt64 partition ids. Each vector is copied into a typed array before
			// conversion.
			int[] clusterIds = PIHscUtil.convertToIntArray( (UnsignedInt16[])((Vector)((CIMProperty)outputValues.elementAt(0)).getValue().getValue()).toArray(new UnsignedInt16[0]));
			int[] returnCodes = PIHscUtil.convertToIntArray((UnsignedInt16[])((Vector)((CIMProperty)outputValues.elementAt(1)).getValue().getValue()).toArray(new UnsignedInt16[0]));             
			int[] extendedReturnCodes = PIHscUtil.convertToIntArray((UnsignedInt16[])((Vector)((CIMProperty)outputValues.elementAt(2)).getValue().getValue()).toArray(new UnsignedInt16[0]));             
			UnsignedInt8[] responseData = (UnsignedInt8[])((Vector)((CIMProperty)outputValues.elementAt(3)).getValue().getValue()).toArray(new UnsignedInt8[0]); 
			long[] partitionIds = PIHscUtil.convertToLongArray((UnsignedInt64[])((Vector)((CIMProperty)outputValues.elementAt(4)).getValue().getValue()).toArray(new UnsignedInt64[0]));             
			
			os400 = PIConcMaintClientUtil.packageOS400Data(clusterIds, returnCodes, extendedReturnCodes, responseData, partitionIds);
		}
 
		 // os400 is set on both paths that reach this line; the 3413 path sets it to an empty
		 // list.
		 return (PIIOOS400RetCodes[]) os400.toArray(new PIIOOS400RetCodes[0]);

	}
	
	public  Hashtable    getLocationCodeInfo (int  requestType, String locationCode ) throws PIHscClientException {
		// the output values are read but not stored; the returned hashtable stays empty
		
		Vector inpVec = new Vector();
		Vector outputValues = new Vector();

		Hashtable               ret                     = new Hashtable();
		
		// RequestType goes out as an UnsignedInt16 and LocationCode as a string, in that order.
		CIMValue reqType  = new CIMValue(new UnsignedInt16 (requestType));
		CIMProperty property = new CIMProperty ("RequestType", reqType);
		inpVec.addElement(property);
		
		CIMValue loc = new CIMValue(locationCode);
		property = new CIMProperty ("LocationCode", loc);
		inpVec.addElement(property);
		
		try{
		    PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "GetLocationCodeInfo", inpVec, outputValues);
		} catch (final CIMException e) {
		    // convert to HscException
		    PIHscClientException clientException = PIHscExceptionUtils.convert(e);
		    // convert all other generic CIMExceptions
		    if (clientException == null) {
		        clientException = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
		    }
		    throw clientException;
		}
		
		int returnCode        = ((UnsignedInt16) ((CIMProperty) outputValues.elementAt(0)).getValue().getValue()).intValue(); 
		int extendedReturnCode = ((UnsignedInt16) ((CIMProperty) outputValues.elementAt(1)).getValue().getValue()).intValue();
		String[] responseData = (String[])((CIMProperty) outputValues.elementAt(2)).getValue().getValue();
		int[] associatedLocCodes = PIHscUtil.convertToIntArray ((UnsignedInt8[]) ((CIMProperty) outputValues.elementAt(3)).getValue().getValue());
		int[] assocPhysLoc = PIHscUtil.convertToIntArray ((UnsignedInt8[]) ((CIMProperty) outputValues.elementAt(4)).getValue().getValue());
		String[] managedSystemName = (String[])((CIMProperty) outputValues.elementAt(5)).getValue().getValue();
	
		return ret;	
	}
	
 	public Hashtable	getPowerDomainPowerState(String domainLocCode) throws PIHscClientException {

	 	//Returns a Hashtable with the following:
		//	ReturnCode
		//	ResponseData
		//	PowerState 
 	    Trace.trace ("accmhscT","PIHSCCECCIMClient.getPowerDomainPowerState -> ");

 	    Hashtable toParent = new Hashtable();

 	   Vector inpVec      = new Vector();
 	   Vector outputValues = new Vector();
 	   
 	   //Set input parameter
 	   
 	   final CIMValue iv = new CIMValue(domainLocCode);
 	   // DomainLocCode is the only input.
 	   final CIMProperty pi = new CIMProperty("DomainLocCode", iv);
 	   inpVec.addElement(pi);

 	   
 	   try
 	   {
 	       // Trace.LEVEL gates the detail traces at level 3 and the final table dump at level 2.
 	       // The entry and exit traces always run.
 	       if ( 3<=Trace.LEVEL) Trace.trace ("accmhscD","Calling provider... ");
 	       PIHscUtil.invokeCIMMethod (mHostName, mObjectPath, "GetPowerDomainPowerState",
 	        		inpVec, outputValues);
 	       
 	      
 	      //Pull out the results and return them to parent

 	      //Return Code
 	      final CIMProperty returnCodePI = (CIMProperty) outputValues.elementAt(0);
 	      final CIMValue returnCodeVal = returnCodePI.getValue();
 	      // ReturnCode is stored as an Integer, ResponseData as the byte array made by
 	      // PIConcMaintClientUtil.toByteArray, and PowerState as a Short.
 	      int returnCode =  ((UnsignedInt16) returnCodeVal.getValue()).intValue();
 	      Integer iRC = new Integer(returnCode);
 	      System.out.println("return code: " + iRC);
 	      toParent.put("ReturnCode", iRC);

 	      //Response Data
 	      final CIMProperty responseDataPI = (CIMProperty) outputValues.elementAt(1);
 	      final CIMValue responseDataVal = responseDataPI.getValue();
 	      final Vector rData = (Vector)responseDataVal.getValue();
 	      UnsignedInt8[] responseDataOrig = (UnsignedInt8[]) rData.toArray(new UnsignedInt8[0]);

 	      toParent.put("ResponseData", PIConcMaintClientUtil.toByteArray(responseDataOrig));
        
 	      //power state
 	      final CIMProperty powerStatePI = (CIMProperty) outputValues.elementAt(2);
        		  final CIMValue powerStateVal = powerStatePI.getValue();                                                           	 
 	      short powerStateData =  ((UnsignedInt8) powerStateVal.getValue()).shortValue();

 	      if ( 3<=Trace.LEVEL) 	      Trace.trace ("accmhscD", "power domain power state: " + powerStateData);
        
 	      toParent.put("PowerState", new Short(powerStateData));
          	       
 	   }  catch (final CIMException e) 
 	   	{
 	   	    // convert to HscException
 	   		PIHscClientException clientException = PIHscExceptionUtils.convert( e );
 	   		// The CIM error is logged through HSCLogUtils before conversion, so it is recorded
 	   		// even when a specific exception replaces it.
 	   		HSCLogUtils.clientLog( e , HSCLogUtils._CECClassLogInfo );
 	   	    // convert all other generic CIMExceptions
 	   		if (clientException == null) {
 	   			clientException = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
 	   		}
 	   		throw clientException;
 	   	}
 	   if ( 2<=Trace.LEVEL) Trace.trace("accmhscF", "Hashtable returned: " + toParent);
 	   Trace.trace("accmhscT", "<- PIHSCCECCIMClient.getPowerDomainPowerState");
 	   return toParent;
	}
 	 	
	/**
	 * Query sequence for a power domain: sendRpaCommands with action "Q" runs first, then
	 * CanVaryOffPowerDomainPartition, then CanVaryOffPowerDomainPlatform with the same input
	 * vector. The returned bean holds the RPA results and the partition results, with the platform
	 * results appended last.
	 */
	public PIIOConcMaintDataBean displayServiceEffect (String domainLocCode, short cecType)  throws PIHscClientException {
       Trace.trace ("accmhscT","PIHSCCECCIMClient.displayServiceEffect ->");

		ArrayList os400 = null;			
		boolean varyon = true;

       if ( 3<=Trace.LEVEL) Trace.trace ("accmhscD","Sending down RMC drmgr command... ");
       // The RPA step runs before any CIM call, so its commands go out even if the later CIM calls
       // fail.
       final ArrayList rpaRetCodes = PIConcMaintClientUtil.sendRpaCommands(domainLocCode, cecType, "Q", getHostName(), getNameSpace(), this);
       
		Vector inpVec = new Vector();
		final Vector outputValues = new Vector();
	   //Set input parameter
	   final CIMValue domainLocCodeVal = new CIMValue(domainLocCode);
	   final CIMProperty domainLocCodePI = new CIMProperty("DomainLocCode", domainLocCodeVal);
	   inpVec.addElement(domainLocCodePI);

       try {      
       if ( 3<=Trace.LEVEL) Trace.trace ("accmhscD","invoking OS400 CanVaryOff.. ");
       PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "CanVaryOffPowerDomainPartition",  inpVec, outputValues);	
       
		
       } catch (final CIMException e) {
           PIHscClientException clientException = PIHscExceptionUtils.convert(e);           
           // Id 3413 from the partition call is not treated as an error. os400 becomes an empty
           // list and only the platform entry is added later.
           if (clientException != null && clientException.getHscExId().equals( "3413")){
           	//no "os400 VaryOff" required
           	varyon = false;        
        		os400 = new ArrayList(); 
           	if ( 3<=Trace.LEVEL) Trace.trace ("accmhscD", "No running os400 partitions!");
           	System.out.println("No running os400 partitions!");
           } else {
			HSCLogUtils.clientLog(e , HSCLogUtils._CECClassLogInfo);
			// convert all other generic CIMExceptions
			if (clientException == null) {
				clientException = new PIHscClientException("7000",
						"CIMExceptionBundle", e.getID(), null, e);
			}
			throw clientException;
           }
       }
       // process output parameters returned from the CIM method call
       if (varyon) {
    	   int[] clusterIds = PIHscUtil.convertToIntArray((UnsignedInt16[]) (
    			   (Vector)((CIMProperty)outputValues.elementAt( 0)).getValue().getValue()).toArray(new UnsignedInt16[0]));

    	   int[] returnCodes = PIHscUtil.convertToIntArray((UnsignedInt16[]) (
    			   (Vector)((CIMProperty)outputValues.elementAt( 1)).getValue().getValue()).toArray(new UnsignedInt16[0]));

    	   int[] extendedReturnCodes = PIHscUtil.convertToIntArray((UnsignedInt16[]) (
    			   (Vector)((CIMProperty)outputValues.elementAt( 2)).getValue().getValue()).toArray(new UnsignedInt16[0]));

    	   UnsignedInt8[] responseData = (UnsignedInt8[])(
	      	         (Vector)((CIMProperty)outputValues.elementAt( 3)).getValue().getValue())
	                 .toArray(new UnsignedInt8[0]);

    	   // No partition ids are passed (null), whereas startConcMaintSession supplies output 4.
    	   os400 = PIConcMaintClientUtil.packageOS400Data(clusterIds, returnCodes, extendedReturnCodes, responseData,null);
       }
       
      //--------------------------Another call for the hypervisor----------------------
       Vector out = new Vector();
       try{
           
           if ( 3<=Trace.LEVEL) Trace.trace ("accmhscD","invoking Hypervisor CanVaryOff.. ");
           PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "CanVaryOffPowerDomainPlatform",  inpVec, out);	
          }       
       catch (final CIMException e) {   
           // convert to HscException
       		PIHscClientException clientException = PIHscExceptionUtils.convert( e );
       		HSCLogUtils.clientLog( e , HSCLogUtils._CECClassLogInfo );
       	    // convert all other generic CIMExceptions
       		if (clientException == null) {
       			clientException = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
       		}
       		throw clientException;
       }
       
       // Output 0 holds the partition ids as UnsignedInt16 values, converted to an int Vector.
       // Outputs 1 and 2 are the per-partition codes and response bytes that parseResponseData
       // pairs up.
       Vector partitionId = PIHscUtil.uint16VecToIntVec((Vector) ((CIMProperty)out.elementAt(0)).getValue().getValue());

       UnsignedInt16[] pattitionRetCode = (UnsignedInt16[])((Vector) ((CIMProperty)out.elementAt(1)).getValue().getValue()).toArray(new UnsignedInt16[0]);
       UnsignedInt8[] responseData = (UnsignedInt8[])((Vector) ((CIMProperty)out.elementAt(2)).getValue().getValue()).toArray(new UnsignedInt8[0]);

       int clusterId = 0; // the hypervisor results are stored under cluster id 0

       Vector data = PIConcMaintClientUtil.parseResponseData(pattitionRetCode, responseData);
       // Appended after the partition results, so the platform entry always comes last in the
       // returned array.
       os400.add(new PIIOOS400RetCodes(clusterId, partitionId, data));

       // rpaRetCodes and os400 become the two arrays of the result bean.
       PIIORpaRetCodes[] rpa = (PIIORpaRetCodes[])rpaRetCodes.toArray(new PIIORpaRetCodes[0]);
       PIIOOS400RetCodes[] os4= (PIIOOS400RetCodes[]) os400.toArray(new PIIOOS400RetCodes[0]);
       PIIOConcMaintDataBean bean = new PIIOConcMaintDataBean(rpa, os4);
       Trace.trace ("accmhscT","<- PIHSCCECCIMClient.displayServiceEffect");
       return bean;
}
			
   /**
    * The system level deactivation for a power domain.
    * Sends the RMC drmgr command, then the OS400 partition vary off and then the
    * hypervisor vary off, collecting their return codes. If there are no running OS400
    * partitions, only the hypervisor return codes are packaged as OS400 data.
    * 
    * @param	domainLocCode		domain location code
    * @param	powerDomain			power domain
    * @return PIIOConcMaintDataBean The data bean containing the RPA and OS400 return codes
    * @throws PIHscClientException		Propagate any CIM exceptions
   */
	public PIIOConcMaintDataBean systemLevelDeactivate(String domainLocCode,short powerDomain) throws PIHscClientException {
		Trace.trace("accmhscT","PIHSCCECCIMClient.systemLevelDeactivate ->");
		Vector inParamsRPAOS400=new Vector();
		Vector outParamsOS400=new Vector();
		Vector outParamsHyp=null;
		ArrayList fOS400=null;
		boolean runOS400=true;
		
		if (3<=Trace.LEVEL)
			Trace.trace("accmhscD", "Sending down RMC drmgr command... ");
		// sendRpaCommands runs with action "r" before the CIM calls. The partition vary-off
		// follows, then the platform vary-off.
		ArrayList fRPA = (PIConcMaintClientUtil.sendRpaCommands(domainLocCode, powerDomain, "r",getHostName(), getNameSpace(), this));
		
		CIMValue DomainLoc= new CIMValue(domainLocCode);
		CIMProperty DomainLocCode = new CIMProperty("DomainLocCode", DomainLoc);		
		inParamsRPAOS400.addElement(DomainLocCode);
        
		try {
			if (3<=Trace.LEVEL)
				Trace.trace("accmhscD", "invoking OS400 VaryOff.. ");
			
			//OS400	  
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "VaryOffPowerDomainPartition", inParamsRPAOS400, outParamsOS400);
		} catch (CIMException me) {
			
			PIHscClientException e=null;
			e=PIHscExceptionUtils.convert(me);
			// Only a converted error with id 3413 is tolerated. A null conversion or any other id
			// is logged and thrown.
			if(e==null || !e.getHscExId().equals("3413"))
			{
				HSCLogUtils.clientLog(me, HSCLogUtils._CECClassLogInfo);
				if(e==null)
					e=new PIHscClientException("7000","CIMExceptionBundle",me.getID(),null,me);
				throw e;
					
			}else
			{
				if (3<=Trace.LEVEL)
					Trace.trace("accmhscD", "No running os400 partitions!");
				runOS400=false;
				fOS400=new ArrayList();
			}
		}
		
		//OS400 partitions were varied off, collect their results
		if(runOS400){
			// Partition outputs 0-3 are read by position: three UnsignedInt16 vectors, then the
			// UnsignedInt8 response bytes. They are passed to packageOS400Data with null partition
			// ids.
			CIMProperty cpTemp = (CIMProperty) outParamsOS400.elementAt(0);
			CIMValue cvReturnCode = cpTemp.getValue(); 
			Vector vIn = (Vector) cvReturnCode.getValue();
			int [] returnCodes=PIHscUtil.convertToIntArray((UnsignedInt16[]) vIn.toArray(new UnsignedInt16[0]));
			 
			cpTemp = (CIMProperty) outParamsOS400.elementAt(1);
			cvReturnCode = cpTemp.getValue(); 
			vIn = (Vector) cvReturnCode.getValue();
			int [] responseCodes=PIHscUtil.convertToIntArray((UnsignedInt16[]) vIn.toArray(new UnsignedInt16[0]));
            
			cpTemp = (CIMProperty) outParamsOS400.elementAt(2);
			cvReturnCode = cpTemp.getValue(); 
			vIn = (Vector) cvReturnCode.getValue();
			int [] returnData=PIHscUtil.convertToIntArray((UnsignedInt16[]) vIn.toArray(new UnsignedInt16[0]));
		    
			cpTemp = (CIMProperty) outParamsOS400.elementAt(3);
			cvReturnCode = cpTemp.getValue(); 
			vIn = (Vector) cvReturnCode.getValue();		
			UnsignedInt8[] responseData=(UnsignedInt8[]) vIn.toArray(new UnsignedInt8[0]);
		    

		    fOS400=PIConcMaintClientUtil.packageOS400Data(returnCodes,responseCodes,returnData,responseData,null);						
		}
		
		
		//Hypervisor		
		outParamsHyp=new Vector();
		if (3<=Trace.LEVEL)
			Trace.trace("accmhscD", "invoking Hypervisor VaryOff.. ");
		try {
			// The platform call reuses the same DomainLocCode input. Its failure is always thrown;
			// there is no 3413 exemption.
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "VaryOffPowerDomainPlatform", inParamsRPAOS400, outParamsHyp);
		} catch (CIMException e) {
			PIHscClientException hscE=null;
			hscE=PIHscExceptionUtils.convert(e);
			HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);
			if(hscE==null)
				hscE=new PIHscClientException("7000","CIMExceptionBundle",e.getID(),null,e);
			throw hscE;				
		}
		CIMProperty c = (CIMProperty) outParamsHyp.elementAt(0);
		CIMValue cv = c.getValue(); 
		Vector vIn = (Vector) cv.getValue();	    
		// Platform output 0 gives the return codes as an int Vector, and outputs 1 and 2 are
		// combined by parseResponseData.
		Vector returnCodes=PIHscUtil.uint16VecToIntVec(vIn); 
		
		c = (CIMProperty) outParamsHyp.elementAt(1);
		cv = c.getValue(); 
		vIn = (Vector) cv.getValue();	    
		UnsignedInt16[] responseCodes=(UnsignedInt16[]) vIn.toArray(new UnsignedInt16[0]);
			    	    
		c = (CIMProperty) outParamsHyp.elementAt(2);
		cv = c.getValue(); 
		vIn = (Vector) cv.getValue();	    
		UnsignedInt8[] returnData=(UnsignedInt8[]) vIn.toArray(new UnsignedInt8[0]);
		Vector responseData = PIConcMaintClientUtil.parseResponseData(responseCodes,returnData);
	    
		
		// Platform results are stored with cluster id 0 and appended after any partition results.
		fOS400.add(new PIIOOS400RetCodes(0,returnCodes,responseData));
					
		 
		
		PIIORpaRetCodes[] allOS=(PIIORpaRetCodes[])fRPA.toArray(new PIIORpaRetCodes[0]);
		PIIOOS400RetCodes[] allOSData=(PIIOOS400RetCodes[])fOS400.toArray(new PIIOOS400RetCodes[0]);
		
		PIIOConcMaintDataBean retVal=new PIIOConcMaintDataBean(allOS,allOSData);
		
		Trace.trace("accmhscT","<- PIHSCCECCIMClient.systemLevelDeactivate");
		return retVal;
		    
    }
	
	/**
	    * The system level activation for a power domain.
	    * Execute the hypervisor vary on, invoke a vary on for the OS400 partitions, then send the
	    * RMC drmgr command. If there are no running OS400 partitions, only the hypervisor return
	    * codes are packaged as OS400 data.
	    * 
	    * @param	domainLocCode		domain location code
	    * @param	powerDomain			power domain
	    * @return PIIOConcMaintDataBean The data bean containing an array of PIIORpaRetCodes and an
	    * array of PIIOOS400RetCodes
	    * @throws PIHscClientException		Propagate any CIM exceptions
	    */
   public PIIOConcMaintDataBean systemLevelActivate(String domainLocCode,short powerDomain)throws PIHscClientException {
	    Trace.trace("accmhscT","PIHSCCECCIMClient.systemLevelActivate ->");
		Vector inParamsRPAOS400=new Vector();
		Vector outParams=new Vector();
		ArrayList fOS=null;
		
		
		//Hypervisor
		boolean runOS400=true;
		UnsignedInt16[] uO;
		UnsignedInt8[] uD;
		CIMValue DomainLoc= new CIMValue(domainLocCode);
		CIMProperty DomainLocCode = new CIMProperty("DomainLocCode", DomainLoc);		   			  
		inParamsRPAOS400.addElement(DomainLocCode);
	        
	  	try {
			if (3<=Trace.LEVEL)
				Trace.trace("accmhscD", "invoking Hypervisor VaryOn.. ");
			
			// Activation runs in the reverse order of systemLevelDeactivate. The platform vary-on
			// comes first, then the partition vary-on, and the RPA commands with action "a" go out
			// last, only after both CIM calls succeeded.
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "VaryOnPowerDomainPlatform", inParamsRPAOS400, outParams);
		} catch (CIMException e) {
			PIHscClientException hscE=null;
			hscE=PIHscExceptionUtils.convert(e);
			HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);
			if(hscE==null)
				hscE=new PIHscClientException("7000","CIMExceptionBundle",e.getID(),null,e);
			throw hscE;				
		}
	   	CIMProperty cpTemp = (CIMProperty) outParams.elementAt(0);
	   	CIMValue cvReturnCode = cpTemp.getValue(); 
	   	Vector vIn = (Vector) cvReturnCode.getValue();
	   	Vector returnCodes=PIHscUtil.uint16VecToIntVec(vIn); 
	    	
	   	cpTemp = (CIMProperty) outParams.elementAt(1);
	   	cvReturnCode = cpTemp.getValue(); 
	   	vIn = (Vector) cvReturnCode.getValue();
	   	uO=(UnsignedInt16[]) vIn.toArray(new UnsignedInt16[0]); 
	   	
	   	cpTemp = (CIMProperty) outParams.elementAt(2);
	   	cvReturnCode = cpTemp.getValue(); 
	   	vIn = (Vector) cvReturnCode.getValue();
	   	uD=(UnsignedInt8[]) vIn.toArray(new UnsignedInt8[0]); 
	   	
	   	Vector responseData=PIConcMaintClientUtil.parseResponseData(uO,uD);
	   	
	   	// The platform results are kept aside with cluster id 0 and added to the list after the
	   	// partition results.
	   	PIIOOS400RetCodes hCodes=new PIIOOS400RetCodes(0,returnCodes,responseData);
	   	// A fresh output vector for the partition call, so its positions start at 0 again.
	   	outParams=new Vector();
	    
	   	
	   		   
		//2.vary on
	   	try {
	   		if (3<=Trace.LEVEL)
	   			Trace.trace("accmhscD", "invoking OS400 partition vary on.. ");
	   		
	   		PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "VaryOnPowerDomainPartition", inParamsRPAOS400, outParams);
	   	} catch (CIMException me) {
	   		
	   		PIHscClientException e=null;
	   		e=PIHscExceptionUtils.convert(me);
	   		// As in deactivation, only a converted 3413 skips the partition results; every other
	   		// failure is logged and thrown.
	   		if(e==null || !e.getHscExId().equals("3413"))
	   		{
	   			HSCLogUtils.clientLog(me, HSCLogUtils._CECClassLogInfo);
	   			if(e==null)
	   				e=new PIHscClientException("7000","CIMExceptionBundle",me.getID(),null,me);
	   			throw e;
	   				
	   		}else
	   		{
	   			if (3<=Trace.LEVEL)
	   				Trace.trace("accmhscD", "No running os400 partitions!");
	   			runOS400=false;
	   			fOS=new ArrayList();
	   		}
	   	}
	   	
	   	//OS400 partitions were varied on, collect their results
	   	if(runOS400){
	   		cpTemp = (CIMProperty) outParams.elementAt(0);
	   		cvReturnCode = cpTemp.getValue(); 
	   		vIn = (Vector) cvReturnCode.getValue();
	   		int [] returnCodes2=PIHscUtil.convertToIntArray((UnsignedInt16[]) vIn.toArray(new UnsignedInt16[0]));
	   		
	   		cpTemp = (CIMProperty) outParams.elementAt(1);
	   		cvReturnCode = cpTemp.getValue(); 
	   		vIn = (Vector) cvReturnCode.getValue();
	   		int [] responseCodes=PIHscUtil.convertToIntArray((UnsignedInt16[]) vIn.toArray(new UnsignedInt16[0]));
		
	   		cpTemp = (CIMProperty) outParams.elementAt(2);
	   		cvReturnCode = cpTemp.getValue(); 
	   		vIn = (Vector) cvReturnCode.getValue();
	   		int [] returnData=PIHscUtil.convertToIntArray((UnsignedInt16[]) vIn.toArray(new UnsignedInt16[0]));
	   		
	   		cpTemp = (CIMProperty) outParams.elementAt(3);
	   		cvReturnCode = cpTemp.getValue(); 
	   		vIn = (Vector) cvReturnCode.getValue();		
	   		UnsignedInt8[] responseData2=(UnsignedInt8[]) vIn.toArray(new UnsignedInt8[0]);
		 
	   		fOS=PIConcMaintClientUtil.packageOS400Data(returnCodes2,responseCodes,returnData,responseData2,null);						
	   	}
	   	
	   	// fOS is either the empty list from the 3413 path or the packaged partition results, so
	   	// the platform entry lands last in both cases.
	   	fOS.add(hCodes);
		if (3<=Trace.LEVEL)
			Trace.trace("accmhscD", "issuing RMC drmgr command");
		
		
	   	// The RPA commands run only after both CIM steps; a failure above means they are never
	   	// sent.
	   	ArrayList fRPA = (PIConcMaintClientUtil.sendRpaCommands(domainLocCode, powerDomain, "a",getHostName(), getNameSpace(), this));
	   	PIIORpaRetCodes[] allOS=(PIIORpaRetCodes[])fRPA.toArray(new PIIORpaRetCodes[0]);
	   	PIIOOS400RetCodes[] allOSData=(PIIOOS400RetCodes[])fOS.toArray(new PIIOOS400RetCodes[0]);
	   	
	   	PIIOConcMaintDataBean retVal=new PIIOConcMaintDataBean(allOS,allOSData);
	   	
	    Trace.trace("accmhscT","<- PIHSCCECCIMClient.systemLevelActivate");
	    return retVal;
	}
	   
	/**
	    * Set Service Lock for the specified domain location code.
	    * 
	    * @param	domainLocCode		domain location code
	    * @return   Hashtable containing operation result
	    * @throws PIHscClientException		propagate any CIM exceptions
	    */
	public Hashtable setServiceLock(String domainLocCode) throws PIHscClientException {
		Trace.trace("accmhscT","PIHSCCECCIMClient.setServiceLock ->");
		Hashtable retVal=new Hashtable();
		Vector inParameters=new Vector();		
		Vector outParameters=new Vector();
		
		CIMValue DomainLoc= new CIMValue(domainLocCode);
		CIMProperty DomainLocCode = new CIMProperty("DomainLocCode", DomainLoc);		   			  
		inParameters.addElement(DomainLocCode);
        
		try {
			if (3<=Trace.LEVEL)
				Trace.trace("accmhscD", "Executing provider method.. ");
			
			// setServiceLock, resetServiceLock, fruLevelDeactivate and fruLevelActivate share one
			// pattern. DomainLocCode goes in; output 0 is stored as an int Vector under
			// ReturnCode, and outputs 1 and 2 are combined by parseResponseData under
			// ResponseData.
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "SetServiceLock", inParameters, outParameters);
			
			CIMProperty cpTemp = (CIMProperty) outParameters.elementAt(0);
			CIMValue cvReturnCode = cpTemp.getValue(); 
			Vector vIn = (Vector) cvReturnCode.getValue();
			retVal.put("ReturnCode",PIHscUtil.uint16VecToIntVec(vIn));
			
			cpTemp=(CIMProperty) outParameters.elementAt(1);
			cvReturnCode=cpTemp.getValue();
			vIn=(Vector) cvReturnCode.getValue();
			UnsignedInt16[] responseCodes=(UnsignedInt16[]) vIn.toArray(new UnsignedInt16[0]);
		    	
			cpTemp=(CIMProperty) outParameters.elementAt(2);
			cvReturnCode=cpTemp.getValue();
			vIn=(Vector) cvReturnCode.getValue();
			UnsignedInt8[] responseData=(UnsignedInt8[]) vIn.toArray(new UnsignedInt8[0]);
			
			retVal.put("ResponseData",PIConcMaintClientUtil.parseResponseData(responseCodes, responseData));
			
		} catch (CIMException e) {
			PIHscClientException hscE=null;
			hscE=PIHscExceptionUtils.convert(e);
			HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);
			if(hscE==null)
				hscE=new PIHscClientException("7000","CIMExceptionBundle",e.getID(),null,e);
			throw hscE;				
		}
		
		Trace.trace("accmhscT","<- PIHSCCECCIMClient.setServiceLock");
		    
		return retVal;
	}
	    
	/**
	    * Reset Service Lock for the specified domain location.
	    * 
	    * @param	domainLocCode		domain location
	    * @return Hashtable containing operation result
	    * @throws PIHscClientException		propagate any CIM exceptions
	    */
	    
	public Hashtable resetServiceLock(String domainLocCode) throws PIHscClientException {
		Trace.trace("accmhscT","PIHSCCECCIMClient.resetServiceLock ->");
		Hashtable retVal=new Hashtable();
		Vector inParameters=new Vector();		
		Vector outParameters=new Vector();
		
		CIMValue DomainLoc= new CIMValue(domainLocCode);
		CIMProperty DomainLocCode = new CIMProperty("DomainLocCode", DomainLoc);		   			  
		inParameters.addElement(DomainLocCode);
        
		try {
			if (3<=Trace.LEVEL)
				Trace.trace("accmhscD", "Executing provider method.. ");
			
			// Same reply layout as setServiceLock.
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "ResetServiceLock", inParameters, outParameters);
			
			CIMProperty cpTemp = (CIMProperty) outParameters.elementAt(0);
			CIMValue cvReturnCode = cpTemp.getValue(); 
			Vector vIn = (Vector) cvReturnCode.getValue();
			retVal.put("ReturnCode",PIHscUtil.uint16VecToIntVec(vIn));
			
			cpTemp=(CIMProperty) outParameters.elementAt(1);
			cvReturnCode=cpTemp.getValue();
			vIn=(Vector) cvReturnCode.getValue();
			UnsignedInt16[] responseCodes=(UnsignedInt16[]) vIn.toArray(new UnsignedInt16[0]);
		    	
			cpTemp=(CIMProperty) outParameters.elementAt(2);
			cvReturnCode=cpTemp.getValue();
			vIn=(Vector) cvReturnCode.getValue();
			UnsignedInt8[] responseData=(UnsignedInt8[]) vIn.toArray(new UnsignedInt8[0]);
			
			retVal.put("ResponseData",PIConcMaintClientUtil.parseResponseData(responseCodes, responseData));
		} catch (CIMException e) {
			PIHscClientException hscE=null;
			hscE=PIHscExceptionUtils.convert(e);
			HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);
			if(hscE==null)
				hscE=new PIHscClientException("7000","CIMExceptionBundle",e.getID(),null,e);
			throw hscE;				
		}
		
		Trace.trace("accmhscT","<- PIHSCCECCIMClient.resetServiceLock");
		    
		return retVal;
	}
	       	    
	/**
	    * FruLevelDeactivate for the specified domain location.
	    * 
	    * @param	domainLocCode		domain location
	    * @return Hashtable containing results from this
	    * call
	    * @throws PIHscClientException propagate any CIM exceptions
	    */
	public Hashtable fruLevelDeactivate(String domainLocCode)throws PIHscClientException {
		Trace.trace("accmhscT","PIHSCCECCIMClient.fruLevelDeactivate ->");
		Hashtable retVal=new Hashtable();
		Vector inParameters=new Vector();		
		Vector outParameters=new Vector();
		
		CIMValue DomainLoc= new CIMValue(domainLocCode);
		CIMProperty DomainLocCode = new CIMProperty("DomainLocCode", DomainLoc);		   			  
		inParameters.addElement(DomainLocCode);
        
		try {
			if (3<=Trace.LEVEL)
				Trace.trace("accmhscD", "Executing provider method.. ");
			
			// Same reply layout as setServiceLock.
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "FruLevelDeactivate", inParameters, outParameters);
		
			CIMProperty cpTemp = (CIMProperty) outParameters.elementAt(0);
			CIMValue cvReturnCode = cpTemp.getValue(); 
			Vector vIn = (Vector) cvReturnCode.getValue();
			retVal.put("ReturnCode",PIHscUtil.uint16VecToIntVec(vIn));
			
			cpTemp=(CIMProperty) outParameters.elementAt(1);
			cvReturnCode=cpTemp.getValue();
			vIn=(Vector) cvReturnCode.getValue();
			UnsignedInt16[] responseCodes=(UnsignedInt16[]) vIn.toArray(new UnsignedInt16[0]);
		    	
			cpTemp=(CIMProperty) outParameters.elementAt(2);
			cvReturnCode=cpTemp.getValue();
			vIn=(Vector) cvReturnCode.getValue();
			UnsignedInt8[] responseData=(UnsignedInt8[]) vIn.toArray(new UnsignedInt8[0]);
			
			retVal.put("ResponseData",PIConcMaintClientUtil.parseResponseData(responseCodes, responseData));
		} catch (CIMException e) {
			PIHscClientException hscE=null;
			hscE=PIHscExceptionUtils.convert(e);
			HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);
			if(hscE==null)
				hscE=new PIHscClientException("7000","CIMExceptionBundle",e.getID(),null,e);
			throw hscE;				
		}
		
		Trace.trace("accmhscT","<- PIHSCCECCIMClient.fruLevelDeactivate");
		    
		return retVal;
	}
	    
	/**
	    * FruLevelActivate for the specified domain location.
	    * 
	    * @param	domainLocCode		domain location
	    * @return Hashtable containing results from this
	    * call
	    * @throws PIHscClientException		propagate CIM exception
	    */
	public Hashtable fruLevelActivate(String domainLocCode) throws PIHscClientException {
		Trace.trace("accmhscT","PIHSCCECCIMClient.fruLevelActivate ->");
		Hashtable retVal=new Hashtable();
		Vector inParameters=new Vector();		
		Vector outParameters=new Vector();
		
		CIMValue DomainLoc= new CIMValue(domainLocCode);
		CIMProperty DomainLocCode = new CIMProperty("DomainLocCode", DomainLoc);		   			  
		inParameters.addElement(DomainLocCode);
        
		try {
			if (3<=Trace.LEVEL)
				Trace.trace("accmhscD", "Executing provider method.. ");
			
			// Same reply layout as setServiceLock.
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "FruLevelActivate", inParameters, outParameters);
			CIMProperty cpTemp = (CIMProperty) outParameters.elementAt(0);
			CIMValue cvReturnCode = cpTemp.getValue(); 
			Vector vIn = (Vector) cvReturnCode.getValue();
			retVal.put("ReturnCode",PIHscUtil.uint16VecToIntVec(vIn));
			
			cpTemp=(CIMProperty) outParameters.elementAt(1);
			cvReturnCode=cpTemp.getValue();
			vIn=(Vector) cvReturnCode.getValue();
			UnsignedInt16[] responseCodes=(UnsignedInt16[]) vIn.toArray(new UnsignedInt16[0]);
		    	
			cpTemp=(CIMProperty) outParameters.elementAt(2);
			cvReturnCode=cpTemp.getValue();
			vIn=(Vector) cvReturnCode.getValue();
			UnsignedInt8[] responseData=(UnsignedInt8[]) vIn.toArray(new UnsignedInt8[0]);
			
			retVal.put("ResponseData",PIConcMaintClientUtil.parseResponseData(responseCodes, responseData));
		} catch (CIMException e) {
			PIHscClientException hscE=null;
			hscE=PIHscExceptionUtils.convert(e);
			HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);
			if(hscE==null)
				hscE=new PIHscClientException("7000","CIMExceptionBundle",e.getID(),null,e);
			throw hscE;				
		}
		
		Trace.trace("accmhscT","<- PIHSCCECCIMClient.fruLevelActivate");
		    
		return retVal;
	}

	
	/**
	    * Returns PIVirtualOptiDataBeans based on optional collection ID's
	    * @param collIDs, if null or empty all collections will be returned
	    * @return Enumeration of PIVirtualOptiDataBeans, or null if the collections could not be read
	    */
	 public Enumeration getVirtualOptiDataBean(String[] collIDs) {		
		Vector retList = new Vector();
		CIMInstance collectionInstance=null;
		
		Enumeration collectionEnum=null;
		try{
			// Walks IBMHSC_CompSysVirtOpti from this system to its IBMHSC_VirtualOptiConnect
			// collections. A CIM error leaves the enumeration null, and the method then returns
			// null instead of throwing.
			collectionEnum=PIHscUtil.getCIMAssociationInst(mHostName,mObjectPath,"IBMHSC_CompSysVirtOpti",
																 "IBMHSC_VirtualOptiConnect",
																 "Antecedent", 
																 "Dependent",
																 true,
																 true,null);	
		}catch(CIMException me){
			// a failed lookup is reported as no collections
		}
		if(collectionEnum==null)
			return null;
		// With no collIDs, every collection is selected. Otherwise get becomes true on the first
		// id that matches.
		while(collectionEnum.hasMoreElements()) {
			collectionInstance=(CIMInstance)collectionEnum.nextElement();
			boolean get=false;
			
			if(collIDs==null || collIDs.length<=0)
				get=true;
			
			String collectionID=(String)collectionInstance.getProperty("CollectionID").getValue().getValue();
			for(int j=0;collIDs!=null && j<collIDs.length;j++){
				// Requested ids pass through decodeStrValue and are narrowed to short before being
				// compared with the parsed CollectionID. A non-numeric CollectionID makes
				// parseShort throw.
				if((short)PISystemConfigurationCreate.decodeStrValue(collIDs[j])==Short.parseShort(collectionID)){
					get=true;
					break;
				}
			}
			
			if(get){
				PIVirtualOptiDataBean virtualOptiDataBean=null;
				// The member lookup starts from a VirtualOptiConnect path rebuilt from the
				// collection's key values and placed in this client's namespace.
				CIMObjectPath path=new CIMObjectPath("IBMHSC_VirtualOptiConnect",collectionInstance.getKeyValuePairs());
				path.setNameSpace(getNameSpace());
				Enumeration partEnum=null;
				try{
					partEnum=PIHscUtil.getCIMAssociationInst(mHostName,path,"IBMHSC_LparInVirtOpti",
																	"IBMHSC_Partition",
																	"Collection",
																	"Member", 
																	true,
																	true,null);	
				}catch(CIMException ex){
					// a failed lookup leaves the pool without partitions
				}
				
				virtualOptiDataBean=new PIVirtualOptiDataBean();
				
				virtualOptiDataBean.setPoolID(collectionID);
				
				// A failed member lookup still yields a bean that carries only the pool id, with
				// no id or name arrays set.
				if(partEnum!=null){
					CIMInstance partInstance=null;
					ArrayList partIDs=new ArrayList();
					ArrayList partNames=new ArrayList();
					while(partEnum.hasMoreElements()){
						partInstance=(CIMInstance)partEnum.nextElement();
						// the partition ID is the part of the name before the '*'
						String fullPartID=(String)partInstance.getProperty("Name").getValue().getValue();
						// Example: a member Name of "9*SYS3" adds id "9". The names list stays
						// aligned with the ids.
						String partId=fullPartID.substring(0,fullPartID.indexOf('*'));
						partIDs.add(partId);
						partNames.add((String)partInstance.getProperty("UserDefinedName").getValue().getValue());
					}
					
					virtualOptiDataBean.setLparIDs((String[])partIDs.toArray(new String[partIDs.size()]));
					virtualOptiDataBean.m_lparNames = (String[]) partNames.toArray(new String[partNames.size()]);
				}
				
				retList.add(virtualOptiDataBean);
			}
	   }
		
		return retList.elements(); 
    }

	 /**
	  * Will return an enumeration for Virtual optimization data beans based on the CollectionIDs
	  * provided via the filter param, as well as the lparData, assuming they
	  * need to be mapped
	  * @param collIDs should contain a list of CollectionIDs, for which to filter, if null or 
	  * empty, then all available will be returned
	  * @param lparVect a vector of PIHSCLPARClients
	  * @return Enumeration of PIVirtualOptiDataBeans
	  * @throws PIHscClientException
	  */
	public Enumeration getVirtualOptiDataBean(String[] collIDs, 
	                                          Vector lparVect) 
	                       throws PIHscClientException {
		Vector retList = new Vector();
		
		// Groups the supplied LPAR clients by their VirtualOptiConnect value without any CIM
		// association walk; each client costs one getLPARDataBean call. The maps are keyed by the
		// UnsignedInt8 value object, so grouping relies on that class's equals and hashCode.
		HashMap coll2IDs=new HashMap(lparVect.size());
		HashMap coll2Names=new HashMap(lparVect.size());
		UnsignedInt8 opcon=null;
		ArrayList newIDs=null;
		ArrayList newNames=null;
		PILPARDataBean lpardata=null;
		Enumeration lparEnum=lparVect.elements(); 
		while(lparEnum.hasMoreElements()){
			lpardata=((PIHSCLPARClient)lparEnum.nextElement()).getLPARDataBean();
			opcon = lpardata.getVirtualOptiConnect();
			// partition without a virtual OptiConnect collection
			if(opcon==null) continue;
			
			// With a filter, a partition is kept only if some requested id decodes to its
			// collection number.
			if (collIDs != null && collIDs.length > 0) {
				boolean found = false;
				for (int j = 0; j < collIDs.length; j++) {
					if (PISystemConfigurationCreate.decodeStrValue(collIDs[j]) == opcon.longValue()) {
						found = true;
						break;
					}
				}
				if (!found) 
					continue;
			}
			
			newIDs=(ArrayList)coll2IDs.get(opcon);
			newNames=(ArrayList)coll2Names.get(opcon);
		
			// The first partition of a collection creates both lists. Ids and names are appended
			// together, so index i of each list refers to the same partition.
			if(newIDs==null){
				newIDs=new ArrayList();
				newNames=new ArrayList();
			}
			// LparID is stored as its toString text, matching the string ids that the
			// association-based overload produces.
			newIDs.add(lpardata.getLparID().toString());
			newNames.add(lpardata.getUserDefinedName());

			coll2IDs.put(opcon,newIDs);
			coll2Names.put(opcon,newNames);
		}
    	
		PIVirtualOptiDataBean optiBean=null;
		Iterator collIds=null;
		// HashMap iteration order is unspecified, so the beans come back in no particular pool
		// order.
		for(collIds=coll2IDs.keySet().iterator();collIds.hasNext();){
			optiBean= new PIVirtualOptiDataBean();
			UnsignedInt8 coll=(UnsignedInt8)collIds.next();
			ArrayList colLpars=(ArrayList)coll2IDs.get(coll);
			ArrayList colNames=(ArrayList)coll2Names.get(coll);
			optiBean.setPoolID(coll.toString());
			optiBean.setLparIDs(((String[])colLpars.toArray(new String[colLpars.size()])));
			optiBean.m_lparNames=(((String[])colNames.toArray(new String[colNames.size()])));
    	
			retList.add(optiBean);
		}
		return retList.elements();
	}

    /**
     * HSL counterpart of the collection-based getVirtualOptiDataBean. It walks
     * IBMHSC_CompSysHSLOpti to the IBMHSC_HSLOptiConnect pools, filters them by decoded optimizer
     * ids, and lists member partitions through IBMHSC_LparInHSLOpti. A failed pool lookup returns
     * null, and a failed member lookup leaves a bean with only its pool id.
     */
    public Enumeration getHSLOptiDataBean(String[] optimizers) {

        Vector beans = new Vector();

        CIMInstance coll;

        Enumeration ensLL = null;
        try {
            ensLL = PIHscUtil.getCIMAssociationInst(
                    mHostName,
                    mObjectPath,
                    "IBMHSC_CompSysHSLOpti",
                    "IBMHSC_HSLOptiConnect",
                    "Antecedent", "Dependent", true, true, null);
        } catch (CIMException CIMe) {
        }

        if (ensLL == null)
            return null;

        while (ensLL.hasMoreElements()) {

            coll = (CIMInstance) ensLL.nextElement();

            // no optimizer IDs given means every pool is selected
            boolean selected =
                    optimizers == null || optimizers.length <= 0;

            String poolID = (String) coll.getProperty("CollectionID")
                    .getValue().getValue();

            for (int ii = 0; optimizers != null && ii < optimizers.length; ii++) {
                // Same short-narrowing comparison as in getVirtualOptiDataBean: the decoded id
                // against the parsed CollectionID.
                if ((short) PISystemConfigurationCreate.decodeStrValue(optimizers[ii]) == Short.parseShort(poolID)) {
                    selected = true;
                    break;
                }
            }

            if (selected) {

                CIMObjectPath objPath =
                        new CIMObjectPath("IBMHSC_HSLOptiConnect",
                                coll.getKeyValuePairs());

                objPath.setNameSpace(getNameSpace());

                Enumeration ensPartition = null;
                try {
                    ensPartition = PIHscUtil.getCIMAssociationInst(
                            mHostName,
                            objPath,
                            "IBMHSC_LparInHSLOpti",
                            "IBMHSC_Partition",
                            "Collection", "Member", true, true, null);
                } catch (CIMException CIMe) {
                }

                PIHSLOptiDataBean aBean = new PIHSLOptiDataBean();

                aBean.setPoolID(poolID);

                if (ensPartition != null) {

                    ArrayList lparIDs = new ArrayList();
                    ArrayList lparNames = new ArrayList();

                    CIMInstance partition;
                    String idString;

                    while (ensPartition.hasMoreElements()) {

                        partition = (CIMInstance) ensPartition.nextElement();

                        idString = (String) partition.getProperty("Name")
                                .getValue().getValue();

                        // the partition ID is the part of the name before the '*'
                        lparIDs.add(idString.substring(0,
                                idString.indexOf('*')));

                        lparNames.add((String) partition.getProperty("UserDefinedName").
                                getValue().getValue());
                    }

                    aBean.setLparIDs((String[]) lparIDs.toArray(new String[lparIDs.size()]));
                    aBean.m_lparNames = (String[]) lparNames.toArray(new String[lparNames.size()]);
                }
                beans.add(aBean);
            }
        }
        return beans.elements();
    }

    /**
     * Groups on the client side, as the two-argument getVirtualOptiDataBean does, keyed by each
     * LPAR's HSLOptiConnect value. LPARs without one are skipped.
     */
    public Enumeration getHSLOptiDataBean(String[] ids, Vector lparClients) throws PIHscClientException {
        Vector results = new Vector();
        PILPARDataBean aLparBean;
        HashMap hmLparIds = new HashMap(lparClients.size());
        HashMap hmLparNames = new HashMap(lparClients.size());
        ArrayList alLparIds = null;
        ArrayList alLparNames = null;
        UnsignedInt8 uInt8 = null;
        for (Enumeration e = lparClients.elements(); e.hasMoreElements();) {
            aLparBean = ((PIHSCLPARClient) e.nextElement()).getLPARDataBean();
            uInt8 = aLparBean.getHSLOptiConnect();
            if (uInt8 == null) {
                continue;
            }
            // No ids, or an empty array, selects every partition that has an HSL value.
            boolean selected = (ids == null || ids.length <= 0) ? true : false;
            if (ids != null && ids.length > 0) {
                for (int ii = 0; ii < ids.length; ii++) {
                    if ((PISystemConfigurationCreate.decodeStrValue(ids[ii]) == uInt8.longValue())) {
                        selected = true;
                        break;
                    }
                }
            }
            if (selected) {
                alLparIds = (ArrayList) hmLparIds.get(uInt8);
                alLparNames = (ArrayList) hmLparNames.get(uInt8);
                if (alLparIds == null) {
                    alLparIds = new ArrayList();
                    alLparNames = new ArrayList();
                }
                alLparIds.add(aLparBean.getLparID().toString());
                alLparNames.add(aLparBean.getUserDefinedName());
                hmLparIds.put(uInt8, alLparIds);
                hmLparNames.put(uInt8, alLparNames);
            }
        }
        PIHSLOptiDataBean resultBean = null;

        for (Iterator iter = hmLparIds.keySet().iterator(); iter.hasNext();) {
            resultBean = new PIHSLOptiDataBean();
            uInt8 = (UnsignedInt8) iter.next();
            alLparIds = (ArrayList) hmLparIds.get(uInt8);
            alLparNames = (ArrayList) hmLparNames.get(uInt8);
            resultBean.setPoolID(uInt8.toString());
            resultBean.setLparIDs((String[]) alLparIds.toArray(new String[alLparIds.size()]));
            resultBean.m_lparNames = (String[]) alLparNames.toArray(new String[alLparNames.size()]);
            results.add(resultBean);
        }
        return results.elements();
    }

    /**
     * @param procUnits - The number of processing units allocated to the partition.
     * @return An array of UnsignedInt16 objects. The array contains two elements: the minimum and maximum performance ranges.
     */

    public UnsignedInt16[] queryOptimalInteractiveRange(UnsignedInt32 procUnits) throws PIHscClientException {
        Vector methParms = new Vector(1);
        Vector result = new Vector();
        UnsignedInt16[] resultArray = null;
        try {
            // setSize(1) creates the slot that set(0, ...) then fills; set on an empty Vector
            // would throw.
            methParms.setSize(1);
            methParms.set(0, new CIMProperty("ProcUnits", new CIMValue(procUnits)));
            PIHscUtil.invokeCIMMethod(this.mHostName, this.mObjectPath, "QueryOptimalInteractivePerformanceRange", methParms, result);
            // Element 0 comes from output 0 and element 1 from output 1. Either stays null when
            // its property or value is null. Fewer than two outputs make Vector.get throw
            // ArrayIndexOutOfBoundsException, which is not caught.
            resultArray = new UnsignedInt16[2];
            CIMProperty prop = null;
            CIMValue value = null;
            prop = (CIMProperty) result.get(0);
            if (prop != null) {
                value = prop.getValue();
                if (value != null) {
                    resultArray[0] = (UnsignedInt16) value.getValue();
                }
            }
            prop = (CIMProperty) result.get(1);
            if (prop != null) {
                value = prop.getValue();
                if (value != null) {
                    resultArray[1] = (UnsignedInt16) value.getValue();
                }
            }
        } catch (CIMException CIMe) {
            PIHscClientException hscClientException = PIHscExceptionUtils.convert(CIMe);
            if (hscClientException == null) {
                hscClientException =
                        new PIHscClientException("7000", "CIMExceptionBundle", CIMe.getID(), null, CIMe);
            }
            throw hscClientException;
        }
        return resultArray;
    }

    /**
     * @param partitionType - An integer variable that identifies the partition type.
     * @param maxMemory     - An unsigned integer variable that specifies the maximum memory allowed for the partition.
     * @return - An unsigned integer variable that specifies the minimum memory required for the partition, which depends on the maxMemory parameter.
     */

    public UnsignedInt32 queryRequiredMinMemoryForMax(UnsignedInt8 partitionType, UnsignedInt32 maxMemory) throws PIHscClientException {
        // Both parameters go into fixed slots after setSize(2). A missing output property or value
        // returns null rather than throwing.
        Vector methParms = new Vector(2);
        Vector result = new Vector(0);
        try {
            methParms.setSize(2);
            methParms.set(0, new CIMProperty("PartitionType", new CIMValue(partitionType)));
            methParms.set(1, new CIMProperty("MaxMemory", new CIMValue(maxMemory)));
            PIHscUtil.invokeCIMMethod(this.mHostName, this.mObjectPath, "QueryRequiredMinMemoryForMax", methParms, result);
            CIMProperty prop = (CIMProperty) result.get(0);
            if (prop == null) {
                return null;
            }
            CIMValue value = prop.getValue();
            if (value == null) {
                return null;
            }
            return (UnsignedInt32) value.getValue();
        } catch (CIMException CIMe) {
            PIHscClientException hscClientException = PIHscExceptionUtils.convert(CIMe);
            if (hscClientException == null) {
                hscClientException =
                        new PIHscClientException("7000", "CIMExceptionBundle", CIMe.getID(), null, CIMe);
            }
            throw hscClientException;
        }
    }

    /**
     * @param prefix - A String that specifies the virtual Ethernet MAC address prefix.
     */

    public void setVirtualEthernetMACAddressPrefix(String prefix) throws PIHscClientException {
        Vector methParms = new Vector(1);
        Vector result = new Vector(0);
        try {
            // setSize(1) makes index 0 valid for set, and result is emptied before the call.
            methParms.setSize(1);
            result.setSize(0);
            methParms.set(0, new CIMProperty("Prefix", new CIMValue(prefix)));
            PIHscUtil.invokeCIMMethod(this.mHostName, this.mObjectPath, "SetVirtualEthernetMACAddressPrefix", methParms, result);
        } catch (CIMException CIMe) {
            PIHscClientException hscClientException = PIHscExceptionUtils.convert(CIMe);
            if (hscClientException == null) {
                hscClientException =
                        new PIHscClientException("7000", "CIMExceptionBundle", CIMe.getID(), null, CIMe);
            }
            throw hscClientException;
        }
    }

    /**
     * Never throws: a CIM error is printed and an empty Hashtable is returned. Callers must check
     * for the returnCode key before using it.
     */
    public Hashtable platformPassword(String password) {
        Hashtable results = new Hashtable();
        Vector input = new Vector();

        CIMValue currentPassword = new CIMValue(password);
        CIMProperty propPassword =
                new CIMProperty("password", currentPassword);
        input.addElement(propPassword);

        Vector output = new Vector();

        try {
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "platformPassword", input, output);
            // Output 0 is an UnsignedInt16 stored under returnCode.
            UnsignedInt16 returnCode = (UnsignedInt16) (((CIMProperty) output.elementAt(0)).getValue().getValue());
            results.put("returnCode", returnCode);
        } catch (CIMException CIMe) {
            CIMe.printStackTrace();
        }

        return results;
    }

    /**
     * Same contract as platformPassword: an empty table on a CIM error, otherwise returnCode.
     * Inputs go out in the order passwordToUpdate (an UnsignedInt8), currentPassword, newPassword.
     */
    public Hashtable setPassword(short whichPassword, String currentPassword,
                                 String newPassword) {

        Hashtable results = new Hashtable();
        UnsignedInt8 passwordToUpdate = new UnsignedInt8(whichPassword);
        Vector input = new Vector();
        Vector output = new Vector();

        CIMValue pwValue = new CIMValue(passwordToUpdate);
        CIMProperty property = new CIMProperty("passwordToUpdate", pwValue);
        input.addElement(property);

        CIMValue currPwValue = new CIMValue(currentPassword);
        property = new CIMProperty("currentPassword", currPwValue);
        input.addElement(property);

        CIMValue newPwValue = new CIMValue(newPassword);
        property = new CIMProperty("newPassword", newPwValue);
        input.addElement(property);

        try {
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "setPassword", input, output);
            UnsignedInt16 returnCode = (UnsignedInt16) (((CIMProperty) output.elementAt(0)).getValue().getValue());
            results.put("returnCode", returnCode);
        } catch (CIMException CIMe) {
            CIMe.printStackTrace();
        }

        return results;
    }

    /**
     * Output 0 is a count, and outputs 1-4 are parallel lists of id, tool type, connection status
     * and this-HMC flag. Entry i is stored under "HMC" + i, so a count of 2 gives keys HMC0 and
     * HMC1. The count, not the list sizes, bounds the loop, so a shorter list throws
     * ArrayIndexOutOfBoundsException.
     */
    public Hashtable getHmcInformation() throws PIHscClientException {
        Vector methParms = new Vector();
        Vector result = new Vector();
        Hashtable hmcInfoBeans = new Hashtable();
        try {
            PIHscUtil.invokeCIMMethod(this.mHostName, this.mObjectPath, "GetHmcInformation", methParms, result);
            UnsignedInt8 counter = (UnsignedInt8) (((CIMProperty) result.elementAt(0)).getValue().getValue());
            Vector idList = (Vector) (((CIMProperty) result.elementAt(1)).getValue().getValue());
            Vector typeList = (Vector) (((CIMProperty) result.elementAt(2)).getValue().getValue());
            Vector statusList = (Vector) (((CIMProperty) result.elementAt(3)).getValue().getValue());
            Vector thisHmcsList = (Vector) (((CIMProperty) result.elementAt(4)).getValue().getValue());
            PIHscInfoDataBean hmcInfo = null;
            for (int ii = 0; ii < counter.intValue(); ii++) {
                hmcInfo = new PIHscInfoDataBean();
                hmcInfo.m_hmcId = (String) idList.elementAt(ii);
                hmcInfo.m_toolType = (UnsignedInt32) typeList.elementAt(ii);
                hmcInfo.m_connectionStatus = (UnsignedInt8) statusList.elementAt(ii);
                hmcInfo.m_thisHmc = (Boolean) thisHmcsList.elementAt(ii);
                hmcInfoBeans.put("HMC".concat(Integer.toString(ii)), hmcInfo);
            }
        } catch (CIMException CIMe) {
            PIHscClientException hscClientException = PIHscExceptionUtils.convert(CIMe);
            if (hscClientException == null) {
                hscClientException =
                        new PIHscClientException("7000", "CIMExceptionBundle", CIMe.getID(), null, CIMe);
            }
            throw hscClientException;
        }
        return hmcInfoBeans;
    }

    /**
     * TargetHMCId is the only input, and the outputs are ignored.
     */
    public void disconnectHMC(String targetID) throws PIHscClientException {
        Vector methParms = new Vector();
        Vector result = new Vector();
        CIMValue value = new CIMValue(targetID);
        CIMProperty property = new CIMProperty("TargetHMCId", value);
        methParms.add(property);
        try {
            PIHscUtil.invokeCIMMethod(this.mHostName, this.mObjectPath, "DisconnectHMC", methParms, result);
        } catch (CIMException CIMe) {
            PIHscClientException hscClientException = PIHscExceptionUtils.convert(CIMe);
            if (hscClientException == null) {
                hscClientException =
                        new PIHscClientException("7000", "CIMExceptionBundle", CIMe.getID(), null, CIMe);
            }
            throw hscClientException;
        }
    }

    /**
     * Copies output 0's strings into a new Vector. A null or empty list gives an empty Vector.
     */
    public Vector getHmcsWithLock() throws PIHscClientException {
        Vector methParms = new Vector();
        Vector result = new Vector();
        Vector lockedHmcs = new Vector();
        try {
            PIHscUtil.invokeCIMMethod(this.mHostName, this.mObjectPath, "GetHmcsWithLock", methParms, result);
            Vector hmcsList = (Vector) (((CIMProperty) result.elementAt(0)).getValue().getValue());
            if (hmcsList != null && hmcsList.size() > 0) {
                for (int ii = 0; ii < hmcsList.size(); ii++) {
                    lockedHmcs.add((String) hmcsList.get(ii));
                }
            }
            return lockedHmcs;
        } catch (CIMException CIMe) {
            PIHscClientException hscClientException = PIHscExceptionUtils.convert(CIMe);
            if (hscClientException == null) {
                hscClientException =
                        new PIHscClientException("7000", "CIMExceptionBundle", CIMe.getID(), null, CIMe);
            }
            throw hscClientException;
        }
    }

    /**
     * Outputs 0 and 1 are parallel lists. Each UnsignedInt8 code becomes a key mapped to the name
     * at the same index; a repeated code keeps the name read last.
     */
    public Hashtable getAllPHYPHmcInfo() throws PIHscClientException {
        Vector methParms = new Vector();
        Vector result = new Vector();
        Hashtable phypHmcs = new Hashtable();
        try {
            PIHscUtil.invokeCIMMethod(this.mHostName, this.mObjectPath, "GetPHYPHmcInfo", methParms, result);
            Vector hmcCodeList = (Vector) (((CIMProperty) result.elementAt(0)).getValue().getValue());
            Vector hmcNameList = (Vector) (((CIMProperty) result.elementAt(1)).getValue().getValue());
            if (hmcCodeList != null && hmcCodeList.size() > 0) {
                for (int ii = 0; ii < hmcCodeList.size(); ii++) {
                    phypHmcs.put(((UnsignedInt8) hmcCodeList.get(ii)), ((String) hmcNameList.get(ii)));
                }
            }
        } catch (CIMException CIMe) {
            PIHscClientException hscClientException = PIHscExceptionUtils.convert(CIMe);
            if (hscClientException == null) {
                hscClientException =
                        new PIHscClientException("7000", "CIMExceptionBundle", CIMe.getID(), null, CIMe);
            }
            throw hscClientException;
        }
        return phypHmcs;
    }

    /**
     * Sends seven parameters with explicit array types: FileId UINT16, FileSubId UINT32, OpenType
     * and Flag UINT8, FileOffset and LengthToWrite UINT32. The three outputs are returned under
     * ReturnCode, FileSize and WriteSizeLimit.
     */
    public Hashtable openPhypFile(String targetFspId, Vector fileId, Vector subFileId, Vector openType, Vector flag, Vector fileOffset,
                                  Vector lengthToWrite) throws PIHscClientException {


        Vector methParms = new Vector();
        Vector result = new Vector();
        Vector fileStatusVec = null;
        Vector fileSizeVec = null;

        Hashtable returnVals = new Hashtable();
        try {
            System.out.println("Calling CIM Method to perform open phyp file");
            System.out.println("the fspTarget is " + targetFspId);
            methParms.addElement(new CIMProperty("FSPTarget", new CIMValue(targetFspId)));
            System.out.println("the fileID is " + fileId);
            methParms.addElement(new CIMProperty("FileId", new CIMValue(fileId, new CIMDataType(CIMDataType.UINT16_ARRAY))));
            System.out.println("the filesubID is " + subFileId);
            methParms.addElement(new CIMProperty("FileSubId", new CIMValue(subFileId, new CIMDataType(CIMDataType.UINT32_ARRAY))));
            System.out.println("the opentype is " + openType);
            methParms.addElement(new CIMProperty("OpenType", new CIMValue(openType, new CIMDataType(CIMDataType.UINT8_ARRAY))));
            methParms.addElement(new CIMProperty("Flag", new CIMValue(flag, new CIMDataType(CIMDataType.UINT8_ARRAY))));
            methParms.addElement(new CIMProperty("FileOffset", new CIMValue(fileOffset, new CIMDataType(CIMDataType.UINT32_ARRAY))));
            methParms.addElement(new CIMProperty("LengthToWrite", new CIMValue(lengthToWrite, new CIMDataType(CIMDataType.UINT32_ARRAY))));

            PIHscUtil.invokeCIMMethod(this.mHostName, this.mObjectPath, "OpenPhypFile", methParms, result);
            // output arguments may come back either as bare values or as properties
            if (result.elementAt(0) instanceof CIMValue) {
                fileStatusVec = (Vector) ((CIMValue) result.get(0)).getValue();
                fileSizeVec = (Vector) ((CIMValue) result.get(1)).getValue();
                // The lengthToWrite parameter variable is reused for output 2. Reassigning it does
                // not change the caller's Vector.
                lengthToWrite = (Vector) ((CIMValue) result.get(2)).getValue();
            } else {
                fileStatusVec = (Vector) (((CIMProperty) result.elementAt(0)).getValue().getValue());
                fileSizeVec = (Vector) (((CIMProperty) result.elementAt(1)).getValue().getValue());
                lengthToWrite = (Vector) (((CIMProperty) result.elementAt(2)).getValue().getValue());
            }
            returnVals.put("ReturnCode", fileStatusVec);
            returnVals.put("FileSize", fileSizeVec);
            returnVals.put("WriteSizeLimit", lengthToWrite);
        } catch (CIMException CIMe) {
            PIHscClientException hscClientException = PIHscExceptionUtils.convert(CIMe);
            if (hscClientException == null) {
                hscClientException = new PIHscClientException("7000", "CIMExceptionBundle", CIMe.getID(), null, CIMe);
            }
            throw hscClientException;
        }
        return returnVals;
    }

    /**
     * The caller's lengthToWrite is sent under the parameter name WriteSizeLimit. Output 0, in
     * either form, is returned as a Vector.
     */
    public Vector writePhypFile(String targetFspId, Vector fileId, Vector subFileId, Vector fileOffset, Vector lengthToWrite, Vector filename) throws PIHscClientException {

        Vector methParms = new Vector();
        Vector result = new Vector();
        Vector iRet = null;

        try {
            System.out.println("Calling CIM Method to perform write phyp file");
            methParms.addElement(new CIMProperty("FSPTarget", new CIMValue(targetFspId)));
            methParms.addElement(new CIMProperty("FileId", new CIMValue(fileId, new CIMDataType(CIMDataType.UINT16_ARRAY))));
            methParms.addElement(new CIMProperty("FileSubId", new CIMValue(subFileId, new CIMDataType(CIMDataType.UINT32_ARRAY))));
            methParms.addElement(new CIMProperty("FileOffset", new CIMValue(fileOffset, new CIMDataType(CIMDataType.UINT32_ARRAY))));
            methParms.addElement(new CIMProperty("WriteSizeLimit", new CIMValue(lengthToWrite, new CIMDataType(CIMDataType.UINT32_ARRAY))));
            methParms.addElement(new CIMProperty("Filename", new CIMValue(filename, new CIMDataType(CIMDataType.STRING_ARRAY))));
            PIHscUtil.invokeCIMMethod(this.mHostName, this.mObjectPath, "WritePhypFile", methParms, result);
            if (result.elementAt(0) instanceof CIMValue) {
                iRet = (Vector) ((CIMValue) result.get(0)).getValue();
            } else {
                iRet = (Vector) (((CIMProperty) result.elementAt(0)).getValue().getValue());
            }
        } catch (CIMException CIMe) {
            PIHscClientException hscClientException = PIHscExceptionUtils.convert(CIMe);
            if (hscClientException == null) {
                hscClientException = new PIHscClientException("7000", "CIMExceptionBundle", CIMe.getID(), null, CIMe);
            }
            throw hscClientException;
        }
        return iRet;
    }

    /**
     * CloseType is sent as a UINT8 array. Output 0, whether a CIMValue or a CIMProperty, is
     * returned as a Vector.
     */
    public Vector closePhypFile(String targetFspId, Vector fileId, Vector subFileId, Vector closeType) throws PIHscClientException {

        Vector methParms = new Vector();
        Vector result = new Vector();
        Vector iRet = null;

        try {
            System.out.println("Calling CIM Method to perform close phyp file");
            methParms.addElement(new CIMProperty("FSPTarget", new CIMValue(targetFspId)));
            methParms.addElement(new CIMProperty("FileId", new CIMValue(fileId, new CIMDataType(CIMDataType.UINT16_ARRAY))));
            methParms.addElement(new CIMProperty("FileSubId", new CIMValue(subFileId, new CIMDataType(CIMDataType.UINT32_ARRAY))));
            methParms.addElement(new CIMProperty("CloseType", new CIMValue(closeType, new CIMDataType(CIMDataType.UINT8_ARRAY))));
            PIHscUtil.invokeCIMMethod(this.mHostName, this.mObjectPath, "ClosePhypFile", methParms, result);
            if (result.elementAt(0) instanceof CIMValue) {
                iRet = (Vector) ((CIMValue) result.get(0)).getValue();
            } else {
                iRet = (Vector) (((CIMProperty) result.elementAt(0)).getValue().getValue());
            }
        } catch (CIMException CIMe) {
            PIHscClientException hscClientException = PIHscExceptionUtils.convert(CIMe);
            if (hscClientException == null) {
                hscClientException = new PIHscClientException("7000", "CIMExceptionBundle", CIMe.getID(), null, CIMe);
            }
            throw hscClientException;
        }
        return iRet;
    }

    /**
     * Returns the raw output Vector of GetFirmwareUpdateStatus without reading any position.
     */
    public Vector getFirmwareUpdateStatus(String targetFspId) throws PIHscClientException {

        Vector methParms = new Vector();
        Vector result = new Vector();
        try {
            System.out.println("Calling CIM Method to perform close phyp file");
            methParms.addElement(new CIMProperty("FSPTarget", new CIMValue(targetFspId)));
            PIHscUtil.invokeCIMMethod(this.mHostName, this.mObjectPath, "GetFirmwareUpdateStatus", methParms, result);

        } catch (CIMException CIMe) {
            PIHscClientException hscClientException = PIHscExceptionUtils.convert(CIMe);
            if (hscClientException == null) {
                hscClientException = new PIHscClientException("7000", "CIMExceptionBundle", CIMe.getID(), null, CIMe);
            }
            throw hscClientException;
        }
        return result;
    }
    /**
     * UpdateType goes out as an UnsignedInt8 and TimeLimit as an UnsignedInt16. The raw outputs
     * are returned.
     */
    public Vector startFirmwareUpdate(String fspAssocName, short imageUpdateType, int timeout)
        throws PIHscClientException
    {
        Vector inParams = new Vector();
        Vector outParams = new Vector();
        try
        {
            System.out.println("Calling CIM Method to perform the start firmware update");
            inParams.addElement(new CIMProperty("FSPTarget", new CIMValue(fspAssocName)));
            inParams.addElement(new CIMProperty("UpdateType", new CIMValue(new UnsignedInt8(imageUpdateType))));
            inParams.addElement(new CIMProperty("TimeLimit", new CIMValue(new UnsignedInt16(timeout))));
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "StartFirmwareUpdate", inParams, outParams);
            System.out.println("finished invoking the start firmware update");
            System.out.println((new StringBuffer()).append("The out param is : ").append(outParams).toString());
        }
        catch(CIMException e)
        {
            PIHscClientException phce = PIHscExceptionUtils.convert(e);
            if(phce == null)
                phce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            throw phce;
        }
        return outParams;
    }

    /**
     * Passes this client to PICodActions.getInstance and returns whatever that factory gives back.
     */
    public PICodActions getPICodActionHandler()
    {
        return PICodActions.getInstance(this);
    }

    /**
     * Maps "phys" to LED id 1 and "virtualsys" to 2; any other text sends a null LedId. The single
     * state returned is wrapped in a one-element Integer array, which getCECDataBean reads at
     * index 0.
     */
    public PILEDDataBean getSALEDInfo(String ledType)
        throws PIHscClientException
    {
        Vector outParams = null;
        Vector inParams = null;
        CIMValue cv0 = null;
        CIMProperty cpValue = null;
        UnsignedInt8 platformLedState = null;
        PILEDDataBean piledDB = null;
        Integer platformLedStateInt[] = null;
        inParams = new Vector();
        outParams = new Vector();
        try
        {
            if(ledType.equals("phys"))
                platformLedState = new UnsignedInt8((short)1);
            else
            if(ledType.equals("virtualsys"))
                platformLedState = new UnsignedInt8((short)2);
            inParams.add(new CIMProperty("LedId", new CIMValue(platformLedState)));
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "GetPlatformSALed", inParams, outParams);
            // Only the form of element 0 is checked. The state is then read as an UnsignedInt8.
            if(outParams.elementAt(0) instanceof CIMValue)
            {
                cv0 = (CIMValue)outParams.elementAt(0);
                platformLedState = (UnsignedInt8)cv0.getValue();
            } else
            {
                cpValue = (CIMProperty)outParams.elementAt(0);
                platformLedState = (UnsignedInt8)cpValue.getValue().getValue();
            }
            platformLedStateInt = new Integer[1];
            platformLedStateInt[0] = new Integer(platformLedState.intValue());
            piledDB = new PILEDDataBean();
            piledDB.setLEDStates(platformLedStateInt);
        }
        catch(CIMException e)
        {
            PIHscClientException phce = PIHscExceptionUtils.convert(e);
            if(phce == null)
                phce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            throw phce;
        }
        return piledDB;
    }

    /**
     * Resolves the partitions in one of three ways. A null array means every partition, read by
     * UserDefinedName and converted to ids. isId true means the strings are ids, each checked with
     * checkLparExists and mapped back to names. Otherwise the strings are names converted to ids.
     * One GetLparSALeds call then returns the states in request order.
     */
    public PILEDDataBean getVirtualPartitionSALEDInfo(String virtualParIds[], boolean isId)
        throws PIHscClientException
    {
        Vector outParams = null;
        Vector inParams = null;
        CIMValue cv0 = null;
        CIMProperty cpValue = null;
        PILEDDataBean piledDB = null;
        Vector vecLparStates = null;
        String virtualIds[] = null;
        Integer lparStates[] = null;
        Integer lparIds[] = null;
        String virtualNames[] = null;
        String hostname = null;
        UnsignedInt16 virtualpars[] = null;
        Enumeration ep = null;
        inParams = new Vector();
        outParams = new Vector();
        try
        {
            hostname = getHostName();
            if(virtualParIds == null)
            {
                Vector vecLparNames = new Vector();
                ep = getPartitionObjectPaths();
                while(ep.hasMoreElements()) 
                {
                    CIMObjectPath op = (CIMObjectPath)ep.nextElement();
                    String val = (String)PIHscUtil.getCIMAttribute(hostname, op, "UserDefinedName").getValue();
                    vecLparNames.add(val);
                }
                String lparNames[] = new String[vecLparNames.size()];
                for(int i = 0; i < vecLparNames.size(); i++)
                    lparNames[i] = (String)vecLparNames.get(i);
                // virtualNames stays null in this branch, so the bean's names are null when all
                // partitions are requested.
                virtualIds = convertLparNamesToIds(lparNames);
            } else
            if(isId)
            {
                virtualIds = virtualParIds;
                virtualNames = convertLparIdsToNames(virtualIds);
                // Each id costs a full partition enumeration in checkLparExists, on top of the
                // enumeration convertLparIdsToNames has already done.
                for(int count = 0; count < virtualIds.length; count++)
                    if(!checkLparExists(virtualIds[count]))
                        throw new PIHscClientException("8003", "PIHscCmdLineBundle", "PARTITION_NAME_NOT_FOUND", new String[] {
                            virtualIds[count]
                        }, null);
            } else
            {
                virtualIds = convertLparNamesToIds(virtualParIds);
                virtualNames = virtualParIds;
            }
            virtualpars = new UnsignedInt16[virtualIds.length];
            lparIds = new Integer[virtualIds.length];
            for(int j = 0; j < virtualIds.length; j++)
            {
                System.out.println((new StringBuffer()).append("lparIds[").append(j).append("]=").append(virtualIds[j]).toString());
                // An unresolved name leaves null in its slot. The error message uses the caller's
                // original string at that index.
                if(virtualIds[j] == null)
                {
                    String exparams[] = new String[1];
                    if(isId)
                        exparams[0] = virtualIds[j];
                    else
                        exparams[0] = virtualParIds[j];
                    throw new PIHscClientException("8003", "PIHscCmdLineBundle", "PARTITION_NAME_NOT_FOUND", exparams, null);
                }
                // The same id text feeds the UnsignedInt16 sent in the call and the Integer kept
                // in the bean. Integer(String) throws NumberFormatException for non-numeric text.
                virtualpars[j] = new UnsignedInt16(virtualIds[j]);
                lparIds[j] = new Integer(virtualIds[j]);
            }

            // The ids are sent as a UINT16 array.
            inParams.addElement(new CIMProperty("LparIdList", new CIMValue(virtualpars, new CIMDataType(CIMDataType.UINT16_ARRAY))));
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "GetLparSALeds", inParams, outParams);
            if(outParams.elementAt(0) instanceof CIMValue)
            {
                cv0 = (CIMValue)outParams.elementAt(0);
                vecLparStates = (Vector)cv0.getValue();
            } else
            {
                cpValue = (CIMProperty)outParams.elementAt(0);
                vecLparStates = (Vector)cpValue.getValue().getValue();
            }
            // A null state list leaves lparStates null in the bean.
            if(vecLparStates != null)
            {
                UnsignedInt8 ui8 = null;
                System.out.println((new StringBuffer()).append("state size = ").append(vecLparStates.size()).toString());
                lparStates = new Integer[vecLparStates.size()];
                for(int i = 0; i < vecLparStates.size(); i++)
                {
                    ui8 = (UnsignedInt8)vecLparStates.get(i);
                    lparStates[i] = new Integer(ui8.shortValue());
                }

            }
            piledDB = new PILEDDataBean();
            piledDB.setLEDStates(lparStates);
            piledDB.setLparIds(lparIds);
            piledDB.setLparNames(virtualNames);
        }
        catch(CIMException e)
        {
            PIHscClientException phce = PIHscExceptionUtils.convert(e);
            if(phce == null)
                phce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            throw phce;
        }
        return piledDB;
    }

    /**
     * GetEnclosureList outputs: 0 location codes, 1 CCINs, 2 location status, 3 LED states. The
     * reads take index 3 before index 2, but each still goes to the right variable in both
     * branches.
     */
    public PILEDDataBean getEnclosureLEDInfo()
        throws PIHscClientException
    {
        Vector outParams = null;
        Vector inParams = null;
        CIMValue cv0 = null;
        CIMValue cv1 = null;
        CIMValue cv2 = null;
        CIMValue cv3 = null;
        CIMProperty cp0 = null;
        CIMProperty cp1 = null;
        CIMProperty cp2 = null;
        CIMProperty cp3 = null;
        Vector vecLocCode = null;
        Vector vecCCIN = null;
        Vector vecLPCState = null;
        Vector vecState = null;
        PILEDDataBean piledBean = null;
        Integer ledStates[] = null;
        Integer locStatus[] = null;
        String locCodes[] = null;
        String ccinCodes[] = null;
        inParams = new Vector();
        outParams = new Vector();
        try
        {
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "GetEnclosureList", inParams, outParams);
            if(outParams.elementAt(0) instanceof CIMValue)
            {
                cv0 = (CIMValue)outParams.elementAt(0);
                vecLocCode = (Vector)cv0.getValue();
                cv1 = (CIMValue)outParams.elementAt(1);
                vecCCIN = (Vector)cv1.getValue();
                cv2 = (CIMValue)outParams.elementAt(3);
                vecState = (Vector)cv2.getValue();
                cv3 = (CIMValue)outParams.elementAt(2);
                vecLPCState = (Vector)cv3.getValue();
            } else
            {
                cp0 = (CIMProperty)outParams.elementAt(0);
                vecLocCode = (Vector)cp0.getValue().getValue();
                cp1 = (CIMProperty)outParams.elementAt(1);
                vecCCIN = (Vector)cp1.getValue().getValue();
                cp2 = (CIMProperty)outParams.elementAt(3);
                vecState = (Vector)cp2.getValue().getValue();
                cp3 = (CIMProperty)outParams.elementAt(2);
                vecLPCState = (Vector)cp3.getValue().getValue();
            }
            piledBean = new PILEDDataBean();
            // Each list is converted only when present, so a missing output leaves that bean field
            // null.
            if(vecState != null)
            {
                UnsignedInt8 ui8 = null;
                ledStates = new Integer[vecState.size()];
                for(int i = 0; i < vecState.size(); i++)
                {
                    ui8 = (UnsignedInt8)vecState.elementAt(i);
                    ledStates[i] = new Integer(ui8.shortValue());
                }

            }
            if(vecLPCState != null)
            {
                UnsignedInt8 uiLPC = null;
                locStatus = new Integer[vecLPCState.size()];
                for(int i = 0; i < vecLPCState.size(); i++)
                {
                    uiLPC = (UnsignedInt8)vecLPCState.elementAt(i);
                    locStatus[i] = new Integer(uiLPC.shortValue());
                }

            }
            if(vecLocCode != null)
                locCodes = (String[])vecLocCode.toArray(new String[0]);
            piledBean.setLocationCodes(locCodes);
            if(vecCCIN != null)
                ccinCodes = (String[])vecCCIN.toArray(new String[0]);
            piledBean.setCCINs(ccinCodes);
            piledBean.setLEDStates(ledStates);
            piledBean.setLEDStatus(locStatus);
        }
        catch(CIMException e)
        {
            PIHscClientException phce = PIHscExceptionUtils.convert(e);
            if(phce == null)
                phce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            throw phce;
        }
        return piledBean;
    }

    /**
     * The three arrays are parallel per location. State and request type are narrowed to short and
     * sent as UINT8 arrays; location codes are sent as a STRING array.
     */
    public void setIdentifyLEDStates(String locCodes[], Integer indicatorState[], Integer reqType[])
        throws PIHscClientException
    {
        Vector inParams = new Vector();
        Vector outParams = new Vector();
        UnsignedInt8 indictorInts[] = null;
        UnsignedInt8 reqTypes[] = null;
        try
        {
            indictorInts = new UnsignedInt8[indicatorState.length];
            reqTypes = new UnsignedInt8[reqType.length];
            for(int i = 0; i < indictorInts.length; i++)
                indictorInts[i] = new UnsignedInt8(indicatorState[i].shortValue());

            for(int i = 0; i < reqTypes.length; i++)
                reqTypes[i] = new UnsignedInt8(reqType[i].shortValue());

            inParams.addElement(new CIMProperty("LocCodeList", new CIMValue(locCodes, new CIMDataType(CIMDataType.STRING_ARRAY))));
            inParams.addElement(new CIMProperty("IndicatorStateList", new CIMValue(indictorInts, new CIMDataType(CIMDataType.UINT8_ARRAY))));
            inParams.addElement(new CIMProperty("RequestTypeList", new CIMValue(reqTypes, new CIMDataType(CIMDataType.UINT8_ARRAY))));
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "SetIdentifyIndicatorStates", inParams, outParams);
        }
        catch(CIMException e)
        {
            PIHscClientException phce = PIHscExceptionUtils.convert(e);
            if(phce == null)
                phce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            throw phce;
        }
    }

    /**
     * Resolves names to ids as getVirtualPartitionSALEDInfo does, but without the all-partitions
     * case, then sends LparIdList and LedStateList vectors. State i applies to partition i.
     */
    public void setVirtualPartitionSALEDStates(String virtualParIds[], Integer stateList[], boolean isId)
        throws PIHscClientException
    {
        Vector outParams = null;
        Vector inParams = null;
        String virtualIds[] = null;
        UnsignedInt16 virtualpars[] = null;
        inParams = new Vector();
        outParams = new Vector();
        Vector lparIdList = new Vector();
        Vector psState = new Vector();
        UnsignedInt8 stateInts[] = null;
        try
        {
            stateInts = new UnsignedInt8[stateList.length];
            virtualpars = new UnsignedInt16[virtualParIds.length];
            // States are narrowed to short before they become UnsignedInt8 values.
            for(int i = 0; i < stateList.length; i++)
                psState.add(new UnsignedInt8(stateList[i].shortValue()));

            if(isId)
            {
                virtualIds = virtualParIds;
                for(int count = 0; count < virtualIds.length; count++)
                    if(!checkLparExists(virtualIds[count]))
                        throw new PIHscClientException("8003", "PIHscCmdLineBundle", "PARTITION_NAME_NOT_FOUND", new String[] {
                            virtualIds[count]
                        }, null);
            } else
            {
                virtualIds = convertLparNamesToIds(virtualParIds);
            }
            for(int j = 0; j < virtualIds.length; j++)
            {
                if(virtualIds[j] == null)
                {
                    String exparams[] = new String[1];
                    if(isId)
                        exparams[0] = virtualIds[j];
                    else
                        exparams[0] = virtualParIds[j];
                    throw new PIHscClientException("8003", "PIHscCmdLineBundle", "PARTITION_NAME_NOT_FOUND", exparams, null);
                }
                lparIdList.add(new UnsignedInt16(virtualIds[j]));
            }

            inParams.addElement(new CIMProperty("LparIdList", new CIMValue(lparIdList, new CIMDataType(CIMDataType.UINT16_ARRAY))));
            inParams.addElement(new CIMProperty("LedStateList", new CIMValue(psState, new CIMDataType(CIMDataType.UINT8_ARRAY))));
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "SetLparSALeds", inParams, outParams);
        }
        catch(CIMException e)
        {
            PIHscClientException phce = PIHscExceptionUtils.convert(e);
            if(phce == null)
                phce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            throw phce;
        }
    }

    /**
     * Sends LedId and LedState to SetPlatformSALed as explicitly typed UINT8 values. The ids used
     * by getSALEDInfo are 1 and 2.
     */
    public void setSALEDState(short ledType, short ledState)
        throws PIHscClientException
    {
        Vector inParams = null;
        Vector outParams = null;
        inParams = new Vector();
        outParams = new Vector();
        UnsignedInt8 initLedState = null;
        UnsignedInt8 initLedType = null;
        try
        {
            initLedState = new UnsignedInt8(ledState);
            initLedType = new UnsignedInt8(ledType);
            System.out.println((new StringBuffer()).append("CLIENT: state = ").append(ledState).toString());
            System.out.println((new StringBuffer()).append("CLIENT: type = ").append(ledType).toString());
            inParams.addElement(new CIMProperty("LedId", new CIMValue(initLedType, new CIMDataType(CIMDataType.UINT8))));
            inParams.addElement(new CIMProperty("LedState", new CIMValue(initLedState, new CIMDataType(CIMDataType.UINT8))));
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "SetPlatformSALed", inParams, outParams);
        }
        catch(CIMException e)
        {
            e.printStackTrace();
            PIHscClientException phce = PIHscExceptionUtils.convert(e);
            if(phce == null)
                phce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            throw phce;
        }
    }

    /**
     * LampTest takes no inputs and its outputs are ignored.
     */
    public void lampTest()
        throws PIHscClientException
    {
        Vector inParams = null;
        Vector outParams = null;
        inParams = new Vector();
        outParams = new Vector();
        try
        {
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "LampTest", inParams, outParams);
        }
        catch(CIMException e)
        {
            PIHscClientException phce = PIHscExceptionUtils.convert(e);
            if(phce == null)
                phce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            throw phce;
        }
    }

    /**
     * GetAllLocCodeInfo outputs: 0 enclosures, 1 location codes, 2 CCINs, 3 location status, 4 LED
     * states, which is a different order from GetEnclosureList. Only element 0 decides whether
     * CIMValue or CIMProperty unwrapping is used for all five.
     */
    public PILEDDataBean getAllHardwareInfo()
        throws PIHscClientException
    {
        Vector outParams = null;
        Vector inParams = null;
        CIMValue cv0 = null;
        CIMValue cv1 = null;
        CIMValue cv2 = null;
        CIMValue cv3 = null;
        CIMValue cv4 = null;
        CIMProperty cp[] = new CIMProperty[5];
        Vector vecLocCode = null;
        Vector vecCCIN = null;
        Vector vecLPCState = null;
        Vector vecState = null;
        Vector vecEncl = null;
        PILEDDataBean piledBean = null;
        Integer ledStates[] = null;
        Integer locStatus[] = null;
        String locCodes[] = null;
        String ccinCodes[] = null;
        String enclCodes[] = null;
        inParams = new Vector();
        outParams = new Vector();
        try
        {
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "GetAllLocCodeInfo", inParams, outParams);
            if(outParams.elementAt(0) instanceof CIMValue)
            {
                cv0 = (CIMValue)outParams.elementAt(0);
                vecEncl = (Vector)cv0.getValue();
                cv1 = (CIMValue)outParams.elementAt(1);
                vecLocCode = (Vector)cv1.getValue();
                cv2 = (CIMValue)outParams.elementAt(2);
                vecCCIN = (Vector)cv2.getValue();
                cv3 = (CIMValue)outParams.elementAt(3);
                vecLPCState = (Vector)cv3.getValue();
                cv4 = (CIMValue)outParams.elementAt(4);
                vecState = (Vector)cv4.getValue();
            } else
            {
                cp[0] = (CIMProperty)outParams.elementAt(0);
                vecEncl = (Vector)cp[0].getValue().getValue();
                cp[1] = (CIMProperty)outParams.elementAt(1);
                vecLocCode = (Vector)cp[1].getValue().getValue();
                cp[2] = (CIMProperty)outParams.elementAt(2);
                vecCCIN = (Vector)cp[2].getValue().getValue();
                cp[3] = (CIMProperty)outParams.elementAt(3);
                vecLPCState = (Vector)cp[3].getValue().getValue();
                cp[4] = (CIMProperty)outParams.elementAt(4);
                vecState = (Vector)cp[4].getValue().getValue();
            }
            if(vecState != null)
            {
                UnsignedInt8 ui8 = null;
                ledStates = new Integer[vecState.size()];
                for(int i = 0; i < vecState.size(); i++)
                {
                    ui8 = (UnsignedInt8)vecState.get(i);
                    ledStates[i] = new Integer(ui8.shortValue());
                }

            }
            if(vecLPCState != null)
            {
                UnsignedInt8 uiLPC = null;
                locStatus = new Integer[vecLPCState.size()];
                for(int i = 0; i < vecLPCState.size(); i++)
                {
                    uiLPC = (UnsignedInt8)vecLPCState.get(i);
                    locStatus[i] = new Integer(uiLPC.intValue());
                }

            }
            if(vecLocCode != null)
                locCodes = (String[])vecLocCode.toArray(new String[0]);
            piledBean = new PILEDDataBean();
            piledBean.setLocationCodes(locCodes);
            if(vecCCIN != null)
                ccinCodes = (String[])vecCCIN.toArray(new String[0]);
            piledBean.setCCINs(ccinCodes);
            if(vecEncl != null)
                enclCodes = (String[])vecEncl.toArray(new String[0]);
            piledBean.setEnclosures(enclCodes);
            piledBean.setLEDStates(ledStates);
            piledBean.setLEDStatus(locStatus);
        }
        catch(CIMException e)
        {
            PIHscClientException phce = PIHscExceptionUtils.convert(e);
            if(phce == null)
                phce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            throw phce;
        }
        return piledBean;
    }

    /**
     * Returns one PILEDDataBean per location code under the given enclosure, each with one-element
     * arrays for code, CCIN, status and LED state. The four outputs are parallel, and a null
     * element only leaves that field unset in its bean.
     */
    public Vector getIdentifyLEDUnderEnclosure(String enclCode)
        throws PIHscClientException
    {
        Vector outParams = null;
        Vector inParams = null;
        PILEDDataBean piledBean = null;
        String locCodes[] = null;
        String ccinCodes[] = null;
        String locCode = null;
        inParams = new Vector();
        outParams = new Vector();
        Vector dataList = new Vector();
        try
        {
            inParams.addElement(new CIMProperty("Enclosure", new CIMValue(enclCode)));
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "GetEnclosureLocationCodeInfo", inParams, outParams);
            Vector vecLocCode = (Vector)((CIMProperty)outParams.elementAt(0)).getValue().getValue();
            Vector vecCCIN = (Vector)((CIMProperty)outParams.elementAt(1)).getValue().getValue();
            Vector vecLPCState = (Vector)((CIMProperty)outParams.elementAt(2)).getValue().getValue();
            Vector vecState = (Vector)((CIMProperty)outParams.elementAt(3)).getValue().getValue();
            for(int i = 0; i < vecLocCode.size(); i++)
            {
                piledBean = new PILEDDataBean();
                locCode = (String)vecLocCode.get(i);
                if(locCode != null)
                {
                    locCodes = new String[1];
                    locCodes[0] = locCode;
                    piledBean.setLocationCodes(locCodes);
                }
                locCode = (String)vecCCIN.get(i);
                if(locCode != null)
                {
                    ccinCodes = new String[1];
                    ccinCodes[0] = locCode;
                    piledBean.setCCINs(ccinCodes);
                }
                UnsignedInt8 lpcStatusUI = (UnsignedInt8)vecLPCState.get(i);
                Integer lpcInts[] = null;
                if(lpcStatusUI != null)
                {
                    lpcInts = new Integer[1];
                    lpcInts[0] = new Integer(lpcStatusUI.intValue());
                    piledBean.setLEDStatus(lpcInts);
                }
                UnsignedInt8 ledStateUI = (UnsignedInt8)vecState.get(i);
                Integer ledStateInts[] = null;
                if(ledStateUI != null)
                {
                    ledStateInts = new Integer[1];
                    ledStateInts[0] = new Integer(ledStateUI.intValue());
                    piledBean.setLEDStates(ledStateInts);
                }
                dataList.add(piledBean);
            }

        }
        catch(CIMException e)
        {
            PIHscClientException phce = PIHscExceptionUtils.convert(e);
            if(phce == null)
                phce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            throw phce;
        }
        catch(Throwable t)
        {
            // Any non-CIM failure, for example a CCIN list shorter than the code list, is printed
            // and the beans built so far are returned.
            t.printStackTrace();
        }
        return dataList;
    }

    /**
     * Returns true when some partition's Name has lparId as its text before the first '*'.
     * Example: "3" matches "3*SYS1" but not "13*SYS1", because the whole token is compared.
     */
    private boolean checkLparExists(String lparId)
        throws CIMException, PIHscClientException
    {
        boolean exists = false;
        StringTokenizer sToken = null;
        String hostname = null;
        hostname = getHostName();
        String lparName = null;
        Enumeration ep = getPartitionObjectPaths();
        while(ep.hasMoreElements())
        {
            CIMObjectPath op = (CIMObjectPath)ep.nextElement();
            lparName = (String)PIHscUtil.getCIMAttribute(hostname, op, "Name").getValue();
            // The partition id is the first '*'-separated token of its Name
            sToken = new StringTokenizer(lparName, "*");
            if(sToken.hasMoreTokens() && lparId.equals(sToken.nextToken()))
            {
                exists = true;
                break;
            }
        }

        return exists;
    }    
	/*
	 * Helper method to convert LPAR names to LPAR IDs.
	 */
	private String[] convertLparNamesToIds(String[] lparNames) 
	throws CIMException, PIHscClientException
	{
		String name = null;
        CIMObjectPath opNew = null;
        Enumeration eLpars = null;
        String hostName = getHostName();
		eLpars = getPartitionObjectPaths();
		// The result is aligned by index with lparNames. A name with no partition leaves null, and
		// if two partitions share a user-defined name the one enumerated last wins.
		String[] tempNames = new String[lparNames.length];
        while (eLpars.hasMoreElements())
        {
           opNew = (CIMObjectPath)eLpars.nextElement();
           
           for (int i=0 ; i<lparNames.length ; i++){
               // UserDefinedName is read once per name per partition, so the cost is the number of
               // partitions times the number of names in attribute reads.
               name = (String) PIHscUtil.getCIMAttribute(hostName,opNew,"UserDefinedName").getValue();
               if (lparNames[i].equals(name)){
               	String names = (String) PIHscUtil.getCIMAttribute(hostName,opNew,"Name").getValue();
               	// the LPAR id is the first '*'-separated token of the Name attribute
               	StringTokenizer strTkn = new StringTokenizer(names, "*");
               	if (strTkn.hasMoreTokens()){
               		tempNames[i] = strTkn.nextToken();
               	}
               }
           }
        }
        return tempNames;
		
	}
	
	
	
    private String[] convertLparIdsToNames(String[] lparIds) 
    throws CIMException, PIHscClientException
    {
    	String name = null;
        String lparId = null;
        CIMObjectPath opNew = null;
        Enumeration eLpars = null; 
        String hostName = getHostName();
        eLpars = getPartitionObjectPaths();
        // Aligned by index with lparIds. An id with no partition stays null.
        String[] tempNames = new String[lparIds.length];
	    while (eLpars.hasMoreElements())
        {
	    	opNew = (CIMObjectPath)eLpars.nextElement();
	    	for (int i=0; i<lparIds.length ; i++){
	    		// Name is read once per id per partition, like the reads in convertLparNamesToIds.
	    		name = (String) PIHscUtil.getCIMAttribute(hostName,opNew,"Name").getValue();
           		StringTokenizer strTkn = new StringTokenizer(name, "*");
           		if (strTkn.hasMoreTokens()){
	    			lparId = strTkn.nextToken();   			
	    		}
           		if (lparIds[i].equals(lparId)){
           			tempNames[i] = (String) PIHscUtil.getCIMAttribute(hostName,opNew,"UserDefinedName").getValue();                   	
           		}           	
	    	}	
        }
        return tempNames;
    }
	
	   /**
	    * Sends userID and password. On failure the converted exception is printed and then thrown.
	    */
	   public void saveSystemCredential(String userName, String password) throws PIHscClientException {
			Vector paramsIn     = new Vector();
			Vector paramsOut    = new Vector();
	  
			try {
				System.out.println("Calling CIM Method to perform saveSystemCredential");
				paramsIn.add(new CIMProperty("userID", new CIMValue(userName)));
				paramsIn.add(new CIMProperty("password", new CIMValue(password)));
			    PIHscUtil.invokeCIMMethod(mHostName, mObjectPath,"SaveSystemCredential", paramsIn, paramsOut);
			   
		} catch (CIMException e) {
				PIHscClientException pihsce = PIHscExceptionUtils.convert(e);
				if(pihsce == null)
					pihsce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
				pihsce.printStackTrace();
				throw pihsce;
		}
	}
	   /**
	    * Returns outputs 0 and 1 of GetSystemCredential as a two-string array; either element may
	    * be null.
	    */
	   public String[] getSystemCredential() throws PIHscClientException {
			Vector paramsIn     = new Vector();
			Vector paramsOut    = new Vector();
			String credential[]= new String[2];
	  
			try {
				System.out.println("Calling CIM Method to perform saveSystemCredential");
				PIHscUtil.invokeCIMMethod(mHostName, mObjectPath,"GetSystemCredential", paramsIn, paramsOut);
			    credential[0]=(String) ((CIMProperty)(paramsOut.elementAt(0))).getValue().getValue();
			    credential[1]=(String) ((CIMProperty)(paramsOut.elementAt(1))).getValue().getValue();
				return credential;		
			   
		} catch (CIMException e) {
				PIHscClientException pihsce = PIHscExceptionUtils.convert(e);
				if(pihsce == null)
					pihsce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
				pihsce.printStackTrace();
				throw pihsce;
		}
	}
	   /**
	    * Returns output 0 of GetProcessorFeatureCode as a string.
	    */
	   public String getProcessorFeatureCode()throws PIHscClientException {
		   Vector paramsIn     = new Vector();
			Vector paramsOut    = new Vector();
			String code = "";  		  
			try {
				System.out.println("Calling CIM Method to perform GetProcessorFeatureCode");
				PIHscUtil.invokeCIMMethod(mHostName, mObjectPath,"GetProcessorFeatureCode", paramsIn, paramsOut);
			   
			    code = (String) ((CIMProperty)(paramsOut.elementAt(0))).getValue().getValue();
			    return code;			   
		} catch (CIMException e) {
				PIHscClientException pihsce = PIHscExceptionUtils.convert(e);
				if(pihsce == null)
					pihsce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
				pihsce.printStackTrace();
				throw pihsce;
		}
		
	}
	   
	   /**
	    * One GetIoDrawerConfigIdAndMtms call returns a version and nine parallel lists. One bean
	    * is built per config-id entry, and only the fields whose attribute key was requested are
	    * copied. Example: three drawers and keys {"config_id","drawer_type"} give three beans with
	    * only those two fields set.
	    */
	   public PIIODrawerConfigIdDataBean[] getIoDrawerConfigIdAndMtms(String[] attributes) throws PIHscClientException{
		   // Keys are compared exactly as written, including loaction_code for the location field.
		   HashSet attSet = new HashSet(attributes.length*2);
		   for(int i=0;i<attributes.length;i++) {
			   attSet.add(attributes[i]);
		   }
		    Vector paramsIn    = new Vector();
			Vector paramsOut    = new Vector();
			Hashtable propsHold = new Hashtable();
		    UnsignedInt16 version = null;
			Vector configId=null; Vector rackAddress=null; Vector rackUnit=null;Vector drawerType=null;
			Vector drawerModel=null; Vector unitStatuses=null;Vector platId=null;
			Vector serialNums=null;Vector locCodes=null;
			int invokeMode=0;  
			try {				
				PIHscUtil.invokeCIMMethod(mHostName, mObjectPath,"GetIoDrawerConfigIdAndMtms", paramsIn, paramsOut);				
				 // Only element 0 decides whether all ten outputs are read as CIMValue or as
				 // CIMProperty.
				 if (paramsOut.elementAt(0) instanceof CIMValue){
						invokeMode = 1;
					}	
				    // output parameters come back either as plain CIMValues or wrapped in CIMProperties
					if(invokeMode!=0)  {
						
						version = (UnsignedInt16) ((CIMValue)(paramsOut.elementAt(0))).getValue();
					    configId = (Vector)((CIMValue)(paramsOut.elementAt(1))).getValue();
					    rackAddress = (Vector)((CIMValue)(paramsOut.elementAt(2))).getValue();
					    rackUnit = (Vector)((CIMValue)(paramsOut.elementAt(3))).getValue();
					    drawerType = (Vector)((CIMValue)(paramsOut.elementAt(4))).getValue();
					    drawerModel = (Vector)((CIMValue)(paramsOut.elementAt(5))).getValue();
					    unitStatuses = (Vector)((CIMValue)(paramsOut.elementAt(6))).getValue();
					    platId = (Vector)((CIMValue)(paramsOut.elementAt(7))).getValue();
					    serialNums = (Vector)((CIMValue)(paramsOut.elementAt(8))).getValue();
					    locCodes = (Vector)((CIMValue)(paramsOut.elementAt(9))).getValue();
					    				       
						
					} else{
						version = (UnsignedInt16) ((CIMProperty)(paramsOut.elementAt(0))).getValue().getValue();
					    configId = (Vector)((CIMProperty)(paramsOut.elementAt(1))).getValue().getValue();
					    rackAddress = (Vector)((CIMProperty)(paramsOut.elementAt(2))).getValue().getValue();
					    rackUnit = (Vector)((CIMProperty)(paramsOut.elementAt(3))).getValue().getValue();
					    drawerType = (Vector)((CIMProperty)(paramsOut.elementAt(4))).getValue().getValue();
					    drawerModel = (Vector)((CIMProperty)(paramsOut.elementAt(5))).getValue().getValue();
					    unitStatuses = (Vector)((CIMProperty)(paramsOut.elementAt(6))).getValue().getValue();
					    platId = (Vector)((CIMProperty)(paramsOut.elementAt(7))).getValue().getValue();
					    serialNums = (Vector)((CIMProperty)(paramsOut.elementAt(8))).getValue().getValue();
					    locCodes = (Vector)((CIMProperty)(paramsOut.elementAt(9))).getValue().getValue(); 
					}
				   // The config-id list sets the result length. The other lists are read at the
				   // same indexes, so each must be at least as long.
				   int resultSize=configId.size();
				    PIIODrawerConfigIdDataBean [] retnValue=new PIIODrawerConfigIdDataBean[resultSize];
				    for (int i=0;i<retnValue.length;i++){
				    	retnValue[i]=new PIIODrawerConfigIdDataBean();
				    }	if(attSet.contains("version")) {
				    for (int i=0;i<retnValue.length;i++){
				    	// The single version value is copied into every bean.
				    	retnValue[i].m_version=version;
				    }}	if(attSet.contains("config_id")) {
				    for (int i=0;i<retnValue.length;i++){
				    	retnValue[i].m_configId=(UnsignedInt16)configId.elementAt(i);
				    }} if(attSet.contains("rack_address")) {
				    for (int i=0;i<retnValue.length;i++){
				    	retnValue[i].m_rackAddress=(UnsignedInt16)rackAddress.elementAt(i);
				    }} if(attSet.contains("rack_unit")) {
				    for (int i=0;i<retnValue.length;i++){
				    	retnValue[i].m_rackUnit=(UnsignedInt16)rackUnit.elementAt(i);
				    }}if(attSet.contains("drawer_type")) {
				    for (int i=0;i<retnValue.length;i++){
				    	retnValue[i].m_drawerType=(String)drawerType.elementAt(i);
				    }} if(attSet.contains("drawer_model")) {
				    for (int i=0;i<retnValue.length;i++){
				    	retnValue[i].m_drawerModel=(String)drawerModel.elementAt(i);
				    }} if(attSet.contains("unit_status")) {
				    for (int i=0;i<retnValue.length;i++){
				    	retnValue[i].m_unitStatus=(UnsignedInt8)unitStatuses.elementAt(i);
				    }}if(attSet.contains("plant_id")) {
				    for (int i=0;i<retnValue.length;i++){
				    	retnValue[i].m_plantId=(String)platId.elementAt(i);
				    }}if(attSet.contains("drawer_serial_num")) {
				    for (int i=0;i<retnValue.length;i++){
				    	retnValue[i].m_drawerSerialNum=(String)serialNums.elementAt(i);
				    }}if(attSet.contains("loaction_code")) {
				    for (int i=0;i<retnValue.length;i++){
				    	retnValue[i].m_loaction_code=(String)locCodes.elementAt(i);
				    }}
				    return retnValue;
				   } catch (CIMException e) {
						PIHscClientException pihsce = PIHscExceptionUtils.convert(e);
						if(pihsce == null)
							pihsce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
						throw pihsce;
				}	  
	   }

	   public void setIoDrawerConfifId(int configId, String locationCode) throws PIHscClientException {
			Vector paramsIn     = new Vector();
			Vector paramsOut    = new Vector();
	  
			try {
				System.out.println("Calling CIM Method to perform setIoDrawerConfifId");
				// configId goes out as an UnsignedInt16 together with the drawer's location code.
				paramsIn.addElement(new CIMProperty("ConfigId", new CIMValue(new UnsignedInt16(configId))));
				paramsIn.addElement(new CIMProperty("LocationCode", new CIMValue(locationCode)));
			    PIHscUtil.invokeCIMMethod(mHostName, mObjectPath,"SetIoDrawerConfigId", paramsIn, paramsOut);
			   
		} catch (CIMException e) {
				PIHscClientException pihsce = PIHscExceptionUtils.convert(e);
				if(pihsce == null)
					pihsce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
				throw pihsce;
		}
	}

	   public void setIoDrawerMtms(String drawerType, String drawerModel, String serialNumber, String locationCode) throws PIHscClientException {
			Vector paramsIn     = new Vector();
			Vector paramsOut    = new Vector();
	  
			try {
				System.out.println("Calling CIM Method to perform setIoDrawerConfifId");
				// Type, model and serial number are sent as strings for the drawer at
				// locationCode.
				paramsIn.addElement(new CIMProperty("IoDrawerType", new CIMValue(drawerType)));
				paramsIn.addElement(new CIMProperty("IoDrawerModel", new CIMValue(drawerModel)));
				paramsIn.addElement(new CIMProperty("IoDrawerSerialNumber", new CIMValue(serialNumber)));
				paramsIn.addElement(new CIMProperty("LocationCode", new CIMValue(locationCode)));
			    PIHscUtil.invokeCIMMethod(mHostName, mObjectPath,"SetIoDrawerMtms", paramsIn, paramsOut);
			   
		} catch (CIMException e) {
				PIHscClientException pihsce = PIHscExceptionUtils.convert(e);
				if(pihsce == null)
					pihsce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
				throw pihsce;
		}
	}

	   public void setCECConfigId(long cecConfigId) throws PIHscClientException {
			Vector paramsIn     = new Vector();
			Vector paramsOut    = new Vector();
	  
			try {
				System.out.println("Calling CIM Method to perform setCECConfifId");
				// The long is wrapped as an UnsignedInt32.
				paramsIn.addElement(new CIMProperty("CecConfigId", new CIMValue(new UnsignedInt32(cecConfigId))));
			    PIHscUtil.invokeCIMMethod(mHostName, mObjectPath,"SetCecConfigId", paramsIn, paramsOut);
			   
		} catch (CIMException e) {
				PIHscClientException pihsce = PIHscExceptionUtils.convert(e);
				if(pihsce == null)
					pihsce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
				throw pihsce;
		}
	}

	   public long getCECConfigId() throws PIHscClientException {
			Vector paramsIn     = new Vector();
			Vector paramsOut    = new Vector();
			int invokeMode=0;
	  
			try {
				System.out.println("Calling CIM Method to perform getCECConfifId");
			    PIHscUtil.invokeCIMMethod(mHostName, mObjectPath,"GetCecConfigId", paramsIn, paramsOut);
				// Output 0 may be a CIMValue or a CIMProperty. Both yield the UnsignedInt32 that
				// is returned as a long.
				if (paramsOut.elementAt(0) instanceof CIMValue){
					invokeMode = 1;
				}
				UnsignedInt32 cecConfigId;
				if(invokeMode!=0) {
					cecConfigId = (UnsignedInt32) ((CIMValue)(paramsOut.elementAt(0))).getValue();
				} else {
					cecConfigId = (UnsignedInt32) ((CIMProperty)(paramsOut.elementAt(0))).getValue().getValue();
				}
				return cecConfigId.longValue();
			   
		} catch (CIMException e) {
				PIHscClientException pihsce = PIHscExceptionUtils.convert(e);
				if(pihsce == null)
					pihsce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
				throw pihsce;
		}
	}

	    /**
	     * Asks for the current SRC with parseOptionData true. Outputs 0 and 1 become the two
	     * strings of the SRCEntry. A converted error with message id 2527 gives an empty SRCEntry
	     * instead of an exception.
	     */
	    public SRCEntry getCurrentSRCInfo()throws PIHscClientException{
	    	SRCEntry details = null;
	        Vector paramsIn = new Vector();
	        Vector paramsOut = new Vector();	        
			try 	{                
				paramsIn.add(new CIMProperty("parseOptionData",new CIMValue(new Boolean(true))));
				PIHscUtil.invokeCIMMethod(mHostName,mObjectPath,"GetCurrentCECSrc",paramsIn,paramsOut);
				

				String src = (String)((CIMProperty)paramsOut.elementAt(0)).getValue().getValue();
				String mpn=(String)((CIMProperty)paramsOut.elementAt(1)).getValue().getValue();
				details=new SRCEntry(src,mpn);
			} catch(CIMException ex) {				
				PIHscClientException pihsce = PIHscExceptionUtils.convert(ex);
			
				if(pihsce == null)
					throw new PIHscClientException("7000", "CIMExceptionBundle", ex.getID(), null, ex);
					if("2527".equals(pihsce.getMsgId())){ 
						details=new SRCEntry();
					}
					else
						throw pihsce;
					}        
			
		return details;
			}
	    
	    
	  
	    /**
	     * get Multiple SRCs information
	     */
	    public Vector getMultipleSRCInfo(long srcNdx,int count)throws PIHscClientException{
	    	Iterator  iterSRC=null,iterMPN=null;
	    	boolean isCurrent=false;
	        Vector paramsIn = new Vector();
	        Vector paramsOut = new Vector();
	        Vector retval=new Vector();
	       	        
			try 	{          
				// Nothing is fetched when count is 0 or less, and an empty Vector is returned.
				if(count>0){ 
					// When srcNdx is 0, getCurrentSRCInfo is tried first. If that entry reports
					// isBlankSRC, it is added, counted against count, and the later entries are
					// built with flag 1. Example: count 3 with such an entry asks GetPlatformSRCs
					// for 2 more.
					if(srcNdx==0){
						SRCEntry temp=getCurrentSRCInfo();
						if(temp.isBlankSRC()){
							isCurrent=true;
							retval.add(temp);	
							count--;
						}
					
					}
					if(count>=1){
				// srcNdx is narrowed to int for the UnsignedInt16, and srcType is fixed at 1.
				paramsIn.add(new CIMProperty("srcNdx",new CIMValue(new UnsignedInt16((int)srcNdx))));
				 paramsIn.add(new CIMProperty("count",new CIMValue(new UnsignedInt16(count))));
				 paramsIn.add(new CIMProperty("srcType",new CIMValue(new UnsignedInt8((short)1))));
				 paramsIn.add(new CIMProperty("parseOptionData",new CIMValue(new Boolean(true))));

				PIHscUtil.invokeCIMMethod(mHostName,mObjectPath,"GetPlatformSRCs",paramsIn,paramsOut);
				Vector src=(Vector)((CIMProperty)paramsOut.elementAt(0)).getValue().getValue();
				Vector mpn=(Vector)((CIMProperty)paramsOut.elementAt(1)).getValue().getValue();
				if(src!=null&&mpn!=null){
					iterSRC=src.iterator();
					iterMPN=mpn.iterator();
					// Entries pair the two output lists by position and stop at the end of the
					// shorter one.
					while(iterSRC.hasNext()&&iterMPN.hasNext()){ 
							retval.add(new SRCEntry((String)iterSRC.next(),(String)iterMPN.next(),isCurrent?1:0));
					}}
					}
					iterSRC=iterMPN=null;
					} 
			} catch(CIMException ex) {				
				PIHscClientException pihsce = PIHscExceptionUtils.convert(ex);
			
				if(pihsce == null)
					throw new PIHscClientException("7000", "CIMExceptionBundle", ex.getID(), null, ex);
					// On message 2527 the entries already collected are kept. An empty result gets
					// one empty SRCEntry.
					if("2527".equals(pihsce.getMsgId())){ 
						if(retval.size()==0) retval.add(new SRCEntry());
					}
					else{ 
						throw pihsce;}
					}        
			
		return retval;
			}
	    
	    	    
	 /**
	      * Profile DATA OPERATIONS
	      * @param opType operation type
	      * @exception PIHscClientException
	      */

    	    public void profileDataOps( short opType, Vector fileName)    
    	    throws PIHscClientException{

    	        Vector     paramsIn     = new Vector();
    	        Vector     paramsOut    = new Vector();     
    	        try{ 
    	            System.out.println("Calling CIM Method profileDataOps() to perform profile data operation");
    	            System.out.println("operation type = "+opType);
    	            System.out.println("filenames  = "+fileName);
    	          
    	            // OpType is sent as an UnsignedInt8 and the file names as a STRING array.
    	            paramsIn.addElement(new CIMProperty("OpType",new CIMValue(new UnsignedInt8(opType))));
    	            paramsIn.addElement(new CIMProperty("FileNames",new CIMValue(fileName,new CIMDataType(CIMDataType.STRING_ARRAY))));
    	

    	            PIHscUtil.invokeCIMMethod(mHostName,mObjectPath,"ProfileDataOps", paramsIn ,paramsOut);            
    	        }catch(CIMException e){
    	            PIHscClientException pihsce = PIHscExceptionUtils.convert(e);
    	            if(pihsce == null)
    	                pihsce = new PIHscClientException("7000","CIMExceptionBundle",e.getID(), null, e);
    	            pihsce.printStackTrace();
    	            throw pihsce ;
    	        }

    	    }
    	    
    	    /**
    	     * Gets CEC Time
    	     * @throws PIHscClientException
    	     */
    	     private UnsignedInt64 getCecTime()   throws PIHscClientException {
    	    	 Vector paramsIn  = new Vector();
    	 		 Vector paramsOut = new Vector();
    	 		 UnsignedInt64  result=null;
    	 	   
    	 		 try
    	 		 {		 			 		    
    	 		       // Any Throwable, including a CIM error or an output of the wrong type, is
    	 		       // caught and null is returned, so getCECDataBean just leaves sys_time
    	 		       // unset.
    	 		       PIHscUtil.invokeCIMMethod(mHostName,mObjectPath,"GetCecTime",paramsIn,paramsOut);
    	 		       
    	 		       CIMValue retval = null;
    	 		       // Output 0 can be a CIMValue or a CIMProperty; both are unwrapped to the
    	 		       // UnsignedInt64.
    	 		       if (paramsOut.elementAt(0) instanceof CIMValue){
    	 		           retval = (CIMValue)paramsOut.elementAt(0);
    	 		       } else {
    	 		           retval = ((CIMProperty)paramsOut.elementAt(0)).getValue();
    	 		       }
    	 		       if (retval != null){
    	 		    	  result = (UnsignedInt64)retval.getValue();
    	 		       }

    	    	 	}
    	 		 	catch (Throwable e) {
    	 			System.out.println("error calling getCecTime");
    	 		 	}
    	 	      
    	 		 return result;
    	    }

    	     
    	    /**
    	     * Sets the CEC time
    	     * @param cecTime
    	     * @throws PIHscClientException
    	     */
    	    private void setCecTime(UnsignedInt64 cecTime) 
    	    throws PIHscClientException {
    	        Vector paramsIn = new Vector();
    	        Vector paramsOut = new Vector();
    	       

    	        try {
    	        	// The time is sent as an explicitly typed UINT64 in slot 0 after setSize(1).
    	        	CIMValue argValue = new CIMValue(cecTime,new CIMDataType(CIMDataType.UINT64));
    	            paramsIn.setSize(1);
    	            paramsIn.setElementAt(new CIMProperty("CecTime", argValue),0);
    	            // jdebug writes the value to standard error before the call.
    	            jdebug(".setCecTime -> invokeCIMMethod "+cecTime);
    	         
    	            PIHscUtil.invokeCIMMethod(mHostName,mObjectPath,"SetCecTime",paramsIn,paramsOut);
    	        } catch(CIMException ex) {
    	            PIHscClientException pihsce = PIHscExceptionUtils.convert(ex);
    	            if (pihsce == null)
    	                pihsce = new PIHscClientException("7000","CIMExceptionBundle",ex.getID(), null, ex);
    	            throw pihsce;
    	        } 
    	    }

    	    /**
    	     * Recovers memory for the given internal partition names, or for every partition when
    	     * the Vector is null or empty. The size of output 0 counts the successes. If it
    	     * differs from the number of names sent, a 2963 exception carries that count; for
    	     * example, four names and three entries raise 2963 with "3".
    	     */
    	    public void recoverMemResources(Vector partArr) throws PIHscClientException{
    	        Vector     paramsIn    =  new Vector(); 
    	        Vector     paramsOut    = new Vector();
    	         int successCount=0;
    	        try{ 
    	            System.out.println("Calling CIM Method to perform recoverMemResources");
    	            // no partitions given: recover memory for all partitions
    	            if (partArr==null || partArr.size()==0){
    	            	// Element 0 of each getPartitionNames pair is the internal name.
    	            	Vector PartitionNames=getPartitionNames();
    	            	String[] partNames=null;
    	            	partArr=new Vector();
    	            	for(int i=0;i<PartitionNames.size();i++){
    	            		partNames=(String[])PartitionNames.get(i);
    	            		partArr.add(partNames[0]);
    	            	}
    	            }
    	            // Sent as a STRING array. On the default path it holds internal names.
    	            paramsIn.addElement(new CIMProperty("PartitionNames",new CIMValue(partArr,new CIMDataType(CIMDataType.STRING_ARRAY))));
    	            System.out.println( "The hostname is :" + mHostName);
    	            System.out.println( "The object path is :" + mObjectPath);
    	            System.out.println("The method name called is :" +"memRecovery");
    	            PIHscUtil.invokeCIMMethod(mHostName,mObjectPath,"memRecovery", paramsIn ,paramsOut);            
    	    		 successCount = ((Vector)((CIMProperty)(paramsOut.elementAt(0))).getValue().getValue()).size();
    	    
    	     	   				
    	    		 System.out.println("The successCount is :"+successCount );

    	    		 if(partArr.size() !=successCount ){
    	    			 System.out.println("Throwing an exception");
    	    			 // This PIHscClientException is thrown inside the try but is not a
    	    			 // CIMException, so it reaches the caller unchanged.
    	    			 throw new PIHscClientException("2963", "HSCCIMExceptionBundle", "2963", new String[ ] {new String(""+successCount )});			
    	    		 } 		  
    	    	       		

    	        }catch(CIMException e){
    	            PIHscClientException pihsce = PIHscExceptionUtils.convert(e);
    	            if(pihsce == null)
    	                pihsce = new PIHscClientException("7000","CIMExceptionBundle",e.getID(), null, e);
    	            throw pihsce ;
    	        }
    	    	
    	    }

    // -------------------------------------------------------------------------
    // Public Operational Methods

	public void recoverCPUResources(Vector partNames) throws PIHscClientException
	{
		// Same flow as recoverMemResources, using cpuRecovery and message 2964, except that the
		// outputs are read after the try block.
		Vector inParms = new Vector();
		Vector outParms = new Vector();
		String[] oa = null;
		try
		{
			System.out.println("Calling CIM Method to perform recoverCPUResources");
			if((partNames == null) || (partNames.size() == 0)) {//if no partition names is passed
				Vector l_partNames = getPartitionNames();
				oa = null;
				partNames = new Vector();
				for(int g = 0;g<l_partNames.size();g++) {
					oa = (String[]) l_partNames.get(g);
					String name = oa[0];
					partNames.add(name);//populate all the partitionNames
				}
				oa = null;
			}
			inParms.addElement(new CIMProperty("PartitionNames",
                                new CIMValue(partNames,
                                               new CIMDataType(CIMDataType.STRING_ARRAY))));

			 System.out.println("The hostname is :"+mHostName);
			 System.out.println("The object path is :"+ mObjectPath);
			 System.out.println("The method name called is :"+ "cpuRecovery");
			 PIHscUtil.invokeCIMMethod(mHostName,mObjectPath,
                                                 "cpuRecovery", inParms,
                                                 outParms);
		}
		catch (CIMException ce)
		{
			PIHscClientException pice =
				PIHscExceptionUtils.convert(ce);
			if (pice == null) {
				pice =
					new PIHscClientException("7000",
					"CIMExceptionBundle", ce.getID(),
					null, ce);
			}
			throw pice;
		}

		// Output 0 is a Vector whose size is the number of partitions recovered.
		Vector cpuSuccessCount = (Vector) ((CIMProperty)outParms.elementAt(0)).getValue().getValue();
		int successCount= cpuSuccessCount.size();

		System.out.println("The successCount is :"+ successCount);
		//check the number of partitions sucessfully recovered
		if(partNames.size()!=successCount) {
			System.out.println("Throwing an exception");
			throw new PIHscClientException("2964", "HSCCIMExceptionBundle", "2964", new String[]{String.valueOf(successCount)});
		}
	}

	/**
	 * DRC indices arrive as strings, and each is parsed into an UnsignedInt32. Partition names and
	 * indices go to ioRecovery as separate arrays. Both Vectors must be non-null, because there is
	 * no all-partitions default here. A size mismatch between the names and output 0 raises 2961
	 * with the success count.
	 */
	public void recoverIoResources(Vector partNames, Vector drcIndices) throws
		PIHscClientException
	{
		Vector inParms = new Vector();
		Vector outParms = new Vector();
		Object[] oa = null;
		String sa = null;
		Vector drcInds = new Vector();
		try
		{
			System.out.println("Calling CIM Method to perform recoverioResources");
			//convert drcIndices from strings to UnsignedInt32's
			for(int g = 0;g<drcIndices.size();g++) {
				// Each element must be a String; for example "12" becomes an UnsignedInt32 of
				// value 12.
				sa =(String) drcIndices.get(g);
				drcInds.add(new UnsignedInt32(sa));
			}
			inParms.addElement(new CIMProperty("PartitionNames",
                                new CIMValue(partNames,
                                               new CIMDataType(CIMDataType.STRING_ARRAY))));

			inParms.addElement(new CIMProperty("DRCIndices",
                                new CIMValue(drcInds,
                                               new CIMDataType(CIMDataType.UINT32_ARRAY))));
			System.out.println("The hostname is :"+mHostName);
			 System.out.println("The object path is :"+ mObjectPath);
			 System.out.println("The method name called is :"+ "ioRecovery");
			 PIHscUtil.invokeCIMMethod(mHostName,mObjectPath, "ioRecovery",
				inParms, outParms);
		}
		catch (CIMException ce)
		{
			PIHscClientException pice =
				PIHscExceptionUtils.convert(ce);
			if (pice == null) {
				pice =
					new PIHscClientException("7000",
					"CIMExceptionBundle", ce.getID(),
					null, ce);
			}
			throw pice;
		}

		Vector ioSuccessCount = (Vector) ((CIMProperty)outParms.elementAt(0)).getValue().getValue();
		int successCount= ioSuccessCount.size();
		System.out.println("The successCount is :"+ successCount);
		//check the number of partitions sucessfully recovered
		if(partNames.size()!=successCount) {
			System.out.println("Throwing an exception");
			throw new PIHscClientException("2961", "HSCCIMExceptionBundle", "2961",
               new String[]{String.valueOf(successCount)});
		}
	}

    /**
     * HMC/CEC - get recoverable memory information
     *
     * @param partitionIds - Vector of String which indicate partition ids
     * @return Vector of PILparDataBean
     */

     public Vector getRecoverableMemory(Vector partitionIds)
     throws PIHscClientException
     {
         Vector partitions = null;
         UnsignedInt32 pendAllocMem = null;
         UnsignedInt32 runtimeMem = null;
         PILPARDataBean propDataBeanItem = null;
         String pName = null;
         Vector recoverableLPARDataBeanVector = new Vector();
         String[] pidArr = null;
         String part = null;

           // principle
           // 1. gather the set of eligible partitions
           // 2. for each partition, retrieve the memory settings for
           //    - pend_mem
           //    - run_mem
           //
           // If pend_mem <> run_mem, partition is in need of memory
           // recovery
           PIHSCClientObjectFactory of =
              PIHSCClientObjectFactory.getInstance(mHostName, null);

 	         // Without ids, the internal names from getPartitionNames are used. Supplied entries
 	         // are passed unchanged to isLparRunning and createLPARClient, so they must be in the
 	         // same form.
 	         if (partitionIds == null || partitionIds.size() <= 0){
		         //populate partitionIds
               partitionIds = this.getPartitionNames();
               partitions = new Vector();
               for(int i=0;i<partitionIds.size();i++)
               {
                pidArr = (String[])(partitionIds.get(i));
                part = pidArr[0];
                partitions.add(part);
               }

            } else {
               partitions = partitionIds;
            }
            //For each partition check if it is running.
            for (int i = 0 ; i < partitions.size(); i++){
               pName = (String)(partitions.get(i));
               // Each running check creates an LPAR client and fetches its data bean, and a second
               // client is created below for the memory fields, so every running partition costs
               // two lookups.
               if (this.isLparRunning(pName)) {

                  // obtain the lpar client and retrieve information
                  // for pend_mem, run_mem, lpar_id, and lpar_name
                  propDataBeanItem =
                     of.createLPARClient(this.mIntName, pName, true).getLPARDataBean(
                        new String[] {"pend_mem", "run_mem", "lpar_id", "lpar_name"});
                  pendAllocMem = propDataBeanItem.getPendAllocMem();
                  runtimeMem = propDataBeanItem.getRuntimeMem();
                  // A partition is included when both values are present and differ. Example:
                  // pend_mem 4096 and run_mem 2048 add the bean; equal values or a null value skip
                  // it.
                  if(pendAllocMem!= null && runtimeMem != null &&
                  pendAllocMem.intValue() != runtimeMem.intValue()){
                     //This partition needs memory recovery
                     recoverableLPARDataBeanVector.add(propDataBeanItem);
                  }
               }
            }
         return recoverableLPARDataBeanVector;
      }

     /**
      * HMC/CEC - get recoverable cpu information
      *
      * @param partitionIds - Vector of String which indicate partition ids
      * @return Vector of PILPARDataBean
     */

     public Vector getRecoverableCPU(Vector partitionIds)
     throws PIHscClientException
     {
         // CPU counterpart of getRecoverableMemory. It compares pend_procs with run_procs as
         // UnsignedInt16 values.
         Vector partitions = null;

         String[] pidArr = null;
         String part = null;
         String pName = null;

         UnsignedInt16 pendAllocProcs = null;
         UnsignedInt16 runtimeProcs = null;

         PILPARDataBean propDataBeanItem = null;
         Vector recoverableCPUVector = new Vector();

           PIHSCClientObjectFactory of = PIHSCClientObjectFactory.getInstance(mHostName, null);
            if (partitionIds == null || partitionIds.size() <= 0){
               partitionIds = this.getPartitionNames();
               partitions = new Vector();
               for(int i=0;i<partitionIds.size();i++)
               {
                pidArr = (String[])(partitionIds.get(i));
                part = pidArr[0];
                partitions.add(part);
               }


            } else {
               partitions = partitionIds;
            }

            for (int i = 0 ; i < partitions.size(); i++){
               pName = (String)(partitions.get(i));
               if (this.isLparRunning(pName)) {

                  propDataBeanItem = of.createLPARClient(this.mIntName,
                  pName, true).getLPARDataBean(
                        new String[] {"pend_procs", "run_procs", "lpar_id", "lpar_name"});
                  pendAllocProcs = propDataBeanItem.getPendAllocProcs();
                  runtimeProcs = propDataBeanItem.getRuntimeProcs();
                  // Included only when both counts exist and differ, for example 4 pending against
                  // 2 running.
                  if(pendAllocProcs!= null && runtimeProcs !=null &&
                  pendAllocProcs.intValue() !=
                  runtimeProcs.intValue()){
                     recoverableCPUVector.add(propDataBeanItem);
                  }
               }
            }
         return recoverableCPUVector;
      }

     /**
      * Collects free slots of partitions. With a filter, only listed partitions that are running
      * are considered; without one, every partition is, with no running check. For each partition,
      * the IBMHSC_AllocatedSlot association gives its PCI slots.
      */
     public Vector getRecoverableIOSlots(Vector partitionIds)
     throws PIHscClientException
     {
          PIHSCClientObjectFactory.getInstance(mHostName, null);

          Vector recoverableSlots = new Vector();
          Enumeration pes;
          try {
            pes = this.getPartitionInstances();

            boolean match = false;
            while (pes.hasMoreElements()) {
               CIMInstance pe = (CIMInstance)pes.nextElement();
               String partName =


			  (String)PIHscUtil.getCIMAttrValue(pe, "Name");
               // match is reset after each accepted partition, so one partition's match never
               // carries over to the next.
               if((partitionIds != null) && (partitionIds.size() >0)){
                  for (int i = 0, length = partitionIds.size(); i <
				  length; i++){
                     String p = (String)partitionIds.get(i);
                     if(partName.equals(p) && this.isLparRunning(p)){
                        match = true;
                     }
                  }
                  if(!match){
                     continue;
                  } else{
                     match = false;
                  }

               }



               // now get the associated slots for that partition
               Enumeration slots = null;

               // The partition path is rebuilt from the instance's keys in the fixed
               // root/ibmhscS1_0 namespace.
               CIMObjectPath pep = new CIMObjectPath("IBMHSC_Partition", pe.getKeyValuePairs());
				pep.setNameSpace("root/ibmhscS1_0");

               // Only DeviceID and CurLockOwnerClass are read from each slot instance.
               slots =

				   PIHscUtil.getCIMAssociationInst(mHostName,
				   pep, "IBMHSC_AllocatedSlot",
                  "IBMHSC_PCISlot", "GroupComponent", "PartComponent",
				  true, false, null);

               while (slots != null && slots.hasMoreElements()) {
                  CIMInstance slotObj =

				  (CIMInstance)slots.nextElement();
                  String oid =

				  (String)PIHscUtil.getCIMAttrValue(slotObj,
				  "DeviceID");
                  int currentClassLockOwner =
                  ((UnsignedInt8)
                  PIHscUtil.getCIMAttrValue(slotObj, "CurLockOwnerClass")).intValue();

                  // A CurLockOwnerClass of 0 marks the slot as recoverable. Its DeviceID becomes
                  // the DRC index, and the owner is the id before '*' in the partition Name, so
                  // "5*SYS1" gives owner 5.
                  if (currentClassLockOwner == 0) {
                     // slot is free, so add to vector
                     PIIOSlotDataBean ioSlotDataBean = new PIIOSlotDataBean();
                     //get the owner from the partition name
                     String onlyName = partName.substring(0,
                     partName.indexOf("*"));

                     ioSlotDataBean.setOwner(new UnsignedInt16(onlyName));
                     ioSlotDataBean.setDrcIndex(oid);
                     recoverableSlots.add(ioSlotDataBean);
                  }
               }

            }

         } catch (CIMException cie) {
            PIHscClientException pice = PIHscExceptionUtils.convert(cie);
            if (pice == null) {
               pice = new PIHscClientException("7000", "CIMExceptionBundle", cie.getID(), null, cie);
            }
            throw pice;
         }

         return recoverableSlots;
      }

     /**
      * HMC - retrieve the current membership of the system-level i/o pools.
      *
      * @return map of pool collection id to a Vector of
      *         {user defined name, partition id} pairs
      */
     public HashMap getSystemIOPoolMembers()
     throws PIHscClientException
     {
        // Maps each IOFailOverPool CollectionID to a Vector of {user-defined name, partition id}
        // pairs. A pool whose member enumeration is null gets no entry. A CIM error at either
        // level is printed and thrown.
        HashMap poolMembership = new HashMap();

        Enumeration i;
        try {
		i = PIHscUtil.getCIMAssociationInst(mHostName,
		   this.mObjectPath, "IBMHSC_CompSysIOFailOverPool",
           "IBMHSC_IOFailOverPool", "Antecedent", "Dependent", true,
		   true, null);
	} catch (CIMException e)
     {
		e.printStackTrace();
		PIHscClientException pice = PIHscExceptionUtils.convert(e);
		if (pice == null) {
            pice = new PIHscClientException("7000",
            "CIMExceptionBundle", e.getID(), null, e);
		}
		throw pice;
	}

        if(i!=null){
            while (i.hasMoreElements()) {
               CIMInstance ioPoolObj;
               String collectionId;
			Enumeration partitionEnumeration;
               try {
		   ioPoolObj = (CIMInstance)i.nextElement();

                   CIMProperty pCollectionId = ioPoolObj.getProperty("CollectionID");
                   collectionId = (String)pCollectionId.getValue().getValue();
   		   partitionEnumeration = PIHscUtil.getCIMAssociationInst(mHostName,
            		PIHscUtil.constructPath(ioPoolObj, mNameSpace), "IBMHSC_LparInIOFailOverPool",
                        "IBMHSC_Partition", "Collection", "Member", true, true, null);
               } catch (CIMException e) {
		   e.printStackTrace();
		   PIHscClientException pice = PIHscExceptionUtils.convert(e);
		   if (pice == null) {
			  pice = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
		   }
		   throw pice;
               }

               Vector memPartitionGroup;
               if (partitionEnumeration != null) {
                  memPartitionGroup = new Vector();
                  while (partitionEnumeration.hasMoreElements()) {
                     CIMInstance pie = (CIMInstance)partitionEnumeration.nextElement();
                     CIMProperty propUserDefinedName = pie.getProperty("UserDefinedName");
                     CIMProperty propName = pie.getProperty("Name");
                     String partitionId;
                     String partitionName = (String)propUserDefinedName.getValue().getValue();
                     String pname = (String)propName.getValue().getValue();
                     // Example: a Name of "8*SYS2" gives partition id "8".
                     partitionId = pname.substring(0, pname.indexOf("*"));
                     String[] ma = {partitionName, partitionId};
                     memPartitionGroup.add(ma);
                  }

                  poolMembership.put(collectionId, memPartitionGroup);


               }
            }
         }
         return poolMembership;
     }


     // -------------------------------------------------------------------------
     // Private Access Methods

     private UnsignedInt32 getDeconfigMem()
     throws PIHscClientException
     {
        // Reads only output 2 of GetCodMemoryInfo. Every failure, including a short reply, is
        // swallowed and gives null.
        Vector inParms = new Vector();
        Vector outParms = new Vector();
        UnsignedInt32 deconfigMem = null;
        try
        {
		PIHscUtil.invokeCIMMethod(mHostName,
		mObjectPath, "GetCodMemoryInfo",
           inParms, outParms);
		CIMValue v =
		((CIMProperty)outParms.elementAt(2)).getValue();
        	if (v != null) {
           		deconfigMem = (UnsignedInt32)v.getValue();
        	}
        } catch (Throwable t) {
           System.out.println("error calling getDeconfigMem");
        }
        return deconfigMem;
     }

     private UnsignedInt32 getDeconfigProcUnits()
     throws PIHscClientException
     {
        // Same as getDeconfigMem, but reads output 2 of GetCodProcessorInfo.
        Vector inParms = new Vector();
        Vector outParms = new Vector();
        UnsignedInt32 deconfigProcUnits = null;
        try
        {
		PIHscUtil.invokeCIMMethod(mHostName,
		mObjectPath, "GetCodProcessorInfo",
           inParms, outParms);
		CIMValue v = ((CIMProperty)outParms.elementAt(2)).getValue();
        	if (v != null) {
           		deconfigProcUnits = (UnsignedInt32)v.getValue();
        	}
        } catch (Throwable t) {
           System.out.println("error calling getDeconfigProcUnits");
        }
        return deconfigProcUnits;
     }

     /**
      * Checks if lpar is powered on.
      * @param lparName - String lpar name
      * @return boolean true=lpar is running; false=not running
      */
     private boolean isLparRunning(String lparName) throws PIHscClientException
     {
         // State 2 counts as running, the value MOF_RUNNING_STATE holds as text. Each call builds
         // an LPAR client through the factory and fetches its full data bean.
         PIHSCClientObjectFactory of = PIHSCClientObjectFactory.getInstance(mHostName, null);
         PILPARDataBean pilpardatabean = of.createLPARClient(mIntName, lparName, true).getLPARDataBean();
         if (pilpardatabean.getState().intValue() == 2) {
            return true;
         }
         else {
            return false;
         }
     }

     /**
      * Calls GetLPARs and turns the twenty parallel output vectors into one PILPARDataBean per
      * entry of output 0. When no ids are given, an empty lparNames array is sent. The isID
      * parameter carries the igui flag.
      */
     public Vector getLPARDataBeans(String[] aLparIds, boolean igui)
            throws PIHscClientException
     {
		Vector vLparInfo = new Vector();
		Vector inVector = new Vector();
		Vector outVector = new Vector();

		// The system path is built afresh from mIntName in mNameSpace rather than reusing
		// mObjectPath.
		CIMObjectPath  objIBMHSC_HmcObj = new CIMObjectPath("IBMHSC_ComputerSystem", mNameSpace);
		objIBMHSC_HmcObj.addKey("Name", new CIMValue(mIntName));
		objIBMHSC_HmcObj.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));

		Vector lparList = new Vector();
		if(aLparIds!=null && aLparIds.length > 0)
		{
			for (int ii = 0; ii < aLparIds.length; ii++) {
			lparList.add(aLparIds[ii]);
			}
		}

		try {
			inVector.add(new CIMProperty("lparNames", new CIMValue(lparList, new CIMDataType(CIMDataType.STRING_ARRAY))));
			inVector.add( new CIMProperty( "isID", new CIMValue( new Boolean( igui ))));
			PIHscUtil.invokeCIMMethod( mHostName, objIBMHSC_HmcObj, "GetLPARs", inVector, outVector);
		} catch (CIMException e) {
			//Get the CIMException and convert it to PIHscClientException
			PIHscClientException pice = PIHscExceptionUtils.convert(e);
			if (pice == null) {
				pice = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
			}
			pice.printStackTrace();
			throw pice;
		}

		//Retrieve the result values
		Vector homeLparNames  = (Vector)( (CIMProperty) outVector.get(0)).getValue().getValue();
		Vector internalUUID   = (Vector)( (CIMProperty) outVector.get(1)).getValue().getValue();
		Vector defState 	  = (Vector)( (CIMProperty) outVector.get(3)).getValue().getValue();
		Vector state		  = (Vector)( (CIMProperty) outVector.get(2)).getValue().getValue();
		Vector OSVersion 	  = (Vector)( (CIMProperty) outVector.get(4)).getValue().getValue();
		Vector logicSN		  = (Vector)( (CIMProperty) outVector.get(5)).getValue().getValue();
		Vector defProfile	  = (Vector)( (CIMProperty) outVector.get(6)).getValue().getValue();
		Vector curProfile 	  = (Vector)( (CIMProperty) outVector.get(7)).getValue().getValue();
		Vector sharedProcPool = (Vector)( (CIMProperty) outVector.get(8)).getValue().getValue();
        Vector pvid 		  = (Vector)( (CIMProperty) outVector.get(10)).getValue().getValue();
        Vector lparSysBootMode     = (Vector)( (CIMProperty) outVector.get(11)).getValue().getValue();
        Vector lparIPLSrc          = (Vector)( (CIMProperty) outVector.get(12)).getValue().getValue();
		Vector RPASecureVItn  = (Vector)( (CIMProperty) outVector.get( 13 )).getValue().getValue();
		Vector lastActProfHN  = (Vector)( (CIMProperty) outVector.get( 9 )).getValue().getValue();
		Vector poweronwithhyp = (Vector)( (CIMProperty) outVector.get( 14 )).getValue().getValue();

        Vector curProcType        = (Vector)( (CIMProperty) outVector.get( 15 )).getValue().getValue();
        Vector curAllocProcs      = (Vector)( (CIMProperty) outVector.get( 16 )).getValue().getValue();
        Vector curAllocProcUnits  = (Vector)( (CIMProperty) outVector.get( 17 )).getValue().getValue();
        Vector curAllocMem        = (Vector)( (CIMProperty) outVector.get( 18 )).getValue().getValue();
        Vector curAllocIntPerf    = (Vector)( (CIMProperty) outVector.get( 19 )).getValue().getValue();

		String hostingIds = "";
		String maxPartMem = "";

		//populate the return vector
		if (homeLparNames != null && homeLparNames.size() > 0) {
			// Every list is read with the same index, so each must be at least as long as output
			// 0.
			for (int ii=0; ii<homeLparNames.size(); ii++) {
				PILPARDataBean lparinfo  = new PILPARDataBean();

				lparinfo.m_internalName = (String)internalUUID.get(ii);
				lparinfo.setUserDefinedName((String)homeLparNames.get(ii));
				lparinfo.setDefinitionState((UnsignedInt8)defState.get(ii));
				lparinfo.setKeylock((UnsignedInt8)RPASecureVItn.get( ii ));

				maxPartMem = (String)sharedProcPool.get(ii);
				if (maxPartMem != null && Long.parseLong(maxPartMem) > 32767) {
					String.valueOf(65535);
				}
	            lparinfo.setSharedPoolUtilizationAuthority((UnsignedInt8)lastActProfHN.get(ii));

	            hostingIds = (String)pvid.get(ii);
	            // Hosting ids arrive as a comma-separated list; "2, 7" gives {2, 7}. An unparsable
	            // token is printed and leaves null in its slot. An empty or blank string gives an
	            // empty array.
	            if( hostingIds!= null && hostingIds.trim().length() != 0 )
    		    {
    			    StringTokenizer tk = new StringTokenizer(hostingIds,",");
        		    UnsignedInt16[] lparVids = new UnsignedInt16[tk.countTokens()];
    		        int counter = 0;
    			    while( tk.hasMoreElements() )
    			    {
    				    String nextVal =(tk.nextToken()).trim();
    				    UnsignedInt16 hPartID = null;
    				    try {
    					    hPartID = new UnsignedInt16( nextVal );
    				    } catch (NumberFormatException ne){
    					    ne.printStackTrace();
    				    }
    				    lparVids[counter] = hPartID;
    				    counter++;
    			    }
    			    lparinfo.setHostingPartitions( lparVids );
    		    }
    		    else
    		    {
    			    lparinfo.setHostingPartitions(new UnsignedInt16[]{});
    		    }

				lparinfo.m_logicalSerial = (String)logicSN.get(ii);

				lparinfo.m_OSVersion = (String)OSVersion.get(ii);

				lparinfo.m_partitionState = (UnsignedInt8)state.get(ii);
				lparinfo.m_partitionBootMode = (UnsignedInt8)lparSysBootMode.get(ii);
				lparinfo.m_iplSource = (UnsignedInt8)lparIPLSrc.get(ii);
				lparinfo.m_powerWithHyp = (UnsignedInt8)poweronwithhyp.get( ii );

				// The partition type label is chosen from pairs of definition-state constants and
				// fetched from a resource bundle. Any other state leaves m_partitionType unset.
				UnsignedInt8 stype = lparinfo.getDefinitionState();
				if (stype == null) {
					lparinfo.setDefinitionState((UnsignedInt8)defState.get(ii));
				}

				if (stype != null && (stype.equals(PILPARDataBean.OS400_VALID)
						|| stype.equals(PILPARDataBean.OS400_NOT_BOOTABLE))) {

					lparinfo.m_partitionType =
								HSCResourceBundleUtil.getMessage("ProfileBundle", "OSTYPE_OS400");
				} else if (stype != null && (stype.equals(PILPARDataBean.RPA_VALID)
						|| stype.equals(PILPARDataBean.RPA_NOT_BOOTABLE))) {

					lparinfo.m_partitionType =
								HSCResourceBundleUtil.getMessage("ProfileBundle", "OSTYPE_AIX_LINUX");
				}else if (stype != null && (stype.equals(PILPARDataBean.MEGAMOUTH_VALID)
                    || stype.equals(PILPARDataBean.MEGAMOUTH_NOT_BOOTABLE))) {

            lparinfo.m_partitionType =
                     HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "SHARK");
        }

				String s = (String)curProfile.get( ii );
				// A missing profile name is stored as a single space.
				if(s==null)
					s = " ";
				lparinfo.setActiveProfile(s);

				s = (String)defProfile.get( ii );
				if(s==null)
					s = " ";
				lparinfo.setDefaultProfile(s);


				lparinfo.m_curProcType = (UnsignedInt8)curProcType.get( ii );
				lparinfo.m_curAllocProcs = (UnsignedInt16)curAllocProcs.get( ii );
				lparinfo.m_curAllocProcUnits = (UnsignedInt32)curAllocProcUnits.get( ii );
				lparinfo.m_curAllocMem = (UnsignedInt32)curAllocMem.get( ii );
				lparinfo.m_curAllocIntPerf = (UnsignedInt16)curAllocIntPerf.get( ii );
				vLparInfo.add(lparinfo);
			}//end for-loop
		}//end if
		return vLparInfo;
     }


    /**
     *  Send a message to stderr.
     */

    private void jdebug(String message)
    {
        // The message follows the class name with no separator, so callers start it with a dot, as
        // setCecTime does.
        System.err.println("PIHSCCECCIMClient" + message);
    }

}
