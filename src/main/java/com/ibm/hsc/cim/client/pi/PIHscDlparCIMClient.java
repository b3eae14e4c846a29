/*
 * Drives dynamic reconfiguration of one running partition's memory, processors, physical I/O slots
 * and virtual adapters by calling CIM methods on the partition's object path. createInstance finds
 * the partition under a managed system by internal name, id prefix or user-defined name, and
 * refuses one whose PartitionState is 0. It caches the fetched CIMInstance, which
 * getPartitionType, isRMCConnectionExist and the processor methods read later. Processor removals
 * and moves use varyOnOffProcessing for OS400_PARTITION partitions and the RMC client for
 * RPA_PARTITION ones, resetting provider values on failure. Slot operations look up slot and bus
 * beans in the managed system's I/O tree, vary PHBs on or off around the provider call, and drop
 * failed slots with slotInfoTrim. Any slot failure ends in one PIHscClientException that carries
 * the accumulated message.
 */
package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.client.PIHSCDlparClient;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.UnsignedInt8;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.common.util.Trace;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import com.ibm.hsc.client.PIIOSlotDataBean;
import org.snia.wbem.cim.CIMDataType;
import com.ibm.hsc.client.PICECDataBean;
import org.snia.wbemcfg.GlobalConfig;
import com.ibm.hsc.client.PIIOBusDataBean;
import com.ibm.hsc.client.PIIODrawerDataBean;
import java.util.ArrayList;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;

/**
 * Instances are created only through createInstance, because the constructor is private. mIntName
 * holds the partition's internal name in the form id, '*', managed-system name, for example
 * '3*SYS'. getPartitionSlotId and lparId take the numeric id from the part before '*', and
 * getIoClient takes the managed-system name from the part after it. mRMCClient is left null when
 * it cannot be created. m_lparInst is the instance snapshot taken by createInstance.
 */
public class PIHscDlparCIMClient extends HSCCIMClient implements PIHSCDlparClient {
    
    /**
     * RMC common library object
     */
    protected PIHSCRMCClient mRMCClient = null;

    // The LPAR/Partition instance
    private CIMInstance m_lparInst = null;

    /**
     * Internal name of the parent managed system, set in the constructor from the parent client.
     * Memory calls send it as cecIntName, and moveCpu uses it to get an RMC client factory for the
     * destination. m_lparInst is set only through setLparInst, which createInstance calls once, so
     * every property read from it reflects the partition as it was when the client was created.
     */
    private String mCecIntName = null;
    
    //  method names
    private final String METHOD_DLPAR_ADD_MEM = "addMem";
    private final String METHOD_DLPAR_ADD_MEM_RMC = "addMemRMC";
    private final String METHOD_DLPAR_REMOVE_MEM = "removeMem";
    private final String METHOD_DLPAR_REMOVE_MEM_RMC = "removeMemRMC";
    private final String METHOD_DLPAR_MOVE_MEM = "moveMem";
    private final String METHOD_DLPAR_ADD_IO = "addIo";
    private final String METHOD_DLPAR_REMOVE_IO = "removeIo";
    private final String METHOD_DLPAR_MOVE_IO = "moveIo";
    private final String METHOD_VARY_ON_IO = "varyOnIo";
    private final String METHOD_VARY_OFF_IO = "varyOffIo";
    /**
     * These are the two values getPartitionType returns. getPartitionType, isRPA, isOS400 and
     * setCpu each compare against their own equal string literals, not these constants, so a
     * rename here has to be repeated in all four places.
     */
    private final String RPA_PARTITION = "RPA_PARTITION";
    private final String OS400_PARTITION = "OS400_PARTITION";
    private final String METHOD_VARY_ON_MEMORY = "varyOnMemory";
    private final String METHOD_VARY_OFF_MEMORY = "varyOffMemory";
    private final String METHOD_OS400_RPA_CHECK = "OS400RPACheck";

    //  properties for Virtual Method names
    private final String METHOD_ADD_VIRTUAL_ETH = "addVirtualEthernet";
    private final String METHOD_ADD_VIRTUAL_SCSI_SERIAL = "addVirtualSerialSCSI";
    private final String METHOD_REMOVE_VIRTUAL_SLOTS = "removeVirtualSlots";

    //  properties for Management Object
    private final String MOF_DEST_SLOT_ID = "DestinationSlotID";
    /**
     * Names of provider parameters and methods. The methods below build their CIMProperty objects
     * and choose method names with equal string literals, not with these constants, so the
     * contract with the provider is defined by those literals. Changing a constant alone changes
     * nothing that is sent.
     */
    private final String MOF_PENDING_MEM = "PendingMem";
    private final String MOF_GET_MEM_INFO = "getMemInfo";
    private final String MOF_LPAR_SLOT_ID = "LPARSlotID";
    private final String PARTITION_NAME_SEP = "*";
    private final String MOF_PARTITION_TYPE = "PartitionType";
    private final String MOF_MEM_REGION = "memRegion";

    private final String MOF_DESIRED_BATCH_SIZE = "desiredBatchSize";
    private final String METHOD_START_BATCH_MODE = "startLparBatchMode";
    private final String METHOD_COMMIT_BATCH_MODE = "commitLparBatch";
    private final int DESIRED_BATCH_SIZE = 2;

    private final String MEM_CAPABLE = "mem";
    private final String CPU_CAPABLE = "cpu";
    private final String IO_CAPABLE = "io";
    
    private final int DEFAULT_TIMEOUT = 300;
    
    // CPU related properties
    private final String MOF_GET_PROC_INFO = "getProcessorData";

    private final String MOF_LPAR_ID = "lparID";

    private final String MOF_CPU_LPAR_TASK = "CPULPARTask";

    private final String METHOD_ADD_CPU = "addCpu";
    private final String METHOD_REMOVE_CPU = "removeCpu";
    private final String METHOD_MOVE_CPU = "moveCpu";

    private final String MOF_CPU_QUANTITY = "numProcs";
    private final String MOF_PROC_UNIT_QUANTITY = "numProcUnits";
    private final String MOF_INTERACTIVE = "interactive";
    private final String MOF_UNCAPPED_WEIGHT = "uncappedWeight";
    private final String MOF_PROC_MODE = "ProcMode";
    private final String MOF_SHARING_MODE = "sharingMode";

    private final String MOF_TIMEOUT = "timeout";
    private final String VARY_ON_OFF_PROCESSING = "varyOnOffProcessing";

    // I/O related properties

    //  method names
    private final String MOF_GET_IO_INFO = "getIoInfo";
    private final String MOF_GET_IO_SLOT_INFO = "getIoSlotInfo";

    //  properties for MOFs
    private final String MOF_DRC_INDEX = "DRCIndex";
    private final String MOF_POOL_ID = "poolID";
    private final String MOF_PHY_LOCATION = "PhyLocCode";
    private final String MOF_DEST_SLOT_INDEX = "DestinationSlotIndex";
    private final String MOF_BUS = "busId";

    private final String MOF_MAX_INDEX = "maxIndex";

    private final String MOF_CLEAR_FLAG = "clearFlag";

    private final String MOF_OP = "op";

    private final String MOF_DLPAR_RMC_CONNECTION = "noRMCConnection";
    private final String MOF_DLPAR_DESTINATION_NAME = "destination";
    private final String MOF_DLPAR_DEST_LPAR_ID = "destLparID";
    private final String MOF_DLPAR_QUANTITY = "quantity";
    private final String MOF_DLPAR_TIMEOUT = "timeout";
    private final String MOF_DLPAR_DETAIL = "detail";
    private final String MOF_DLPAR_CEC_INT_NAME = "cecIntName";
    private final String MOF_DLPAR_DEST_PEND_MEM = "destPendingMem";
    private final String MOF_DETAIL_LEVEL = "detailLevel";
    private final String MOF_NO_RMC_CONNECTION = "noRMCConnection";
    private final String MOF_RMC_OPERATION = "operation";
    
    private final String MOF_OPERATION = "operation";
    private final String MOF_DESIRED_PROCESSING = "desiredProcessing";
    private final String VARY_ON_OFF_PHB = "varyOnOffPHB";
    private final String MOF_DEST_LPAR_ID = "DestinationLparID";
    private final String MOF_SRC_LPAR_ID = "SrcLparID";
    private final String MOF_PHB_DRC_NAME = "PhbDrcName";

    /**
     * Sentinels of -1 that mean 'not requested' in the processor methods. A quantity equal to its
     * sentinel is not read from the instance and is skipped in RMC calls, but it is still passed
     * to the provider as it stands. The comparisons use ==, so callers must pass exactly -1.
     */
    private int NO_PROCS = -1;
    private long NO_PROC_UNITS = -1;
    private short NO_SHARING_MODE = -1;
    private int NO_UNCAPPED_WEIGHT = -1;
    private int NO_INTERACTIVE = -1;

    private final short UNASSIGNED_IO = -1;

    /**
     * Values of sharingMode. When the target is SHARING_MODE_CAPPED, addCpu, removeCpu and moveCpu
     * set uncappedWeight to 0 before calling setCpu, so a capped partition never keeps a weight.
     */
    private short SHARING_MODE_CAPPED = 0;
    private short SHARING_MODE_UNCAPPED = 1;
    
    /**
     * Placeholder pool id meaning 'use the pool of the first slot'. 65536 lies just outside the
     * 16-bit range, so it cannot equal a real pool id. Only element 0 of a caller's pool array is
     * checked. It is replaced by the first slot's pool, or by 0xFFFF when that slot reports no
     * pool.
     */
    private int NO_POOL_ID = 65536;

    private final short VARY_OFF = 0;
    private final short VARY_ON = 1;

    /**
     * Keys of the tables that varyOnOffPHB and doDlparCpuOperationAdd return. Callers read those
     * tables with equal literals, so the keys and the literals must stay in step.
     */
    private final String IS_ERROR = "IsError";
    private final String INFO_MSG = "InfoMsg";

    private final String PROC_SUCCESS = "ProcSuccess";
    private final String PROC_UNIT_SUCCESS = "ProcUnitSuccess";
    private final String UNCAPPED_WEIGHT_SUCCESS = "UncappedWeightSuccess";
    
    private static final short IO_SUCCESS = 1;
    private static final short IO_FAILURE = 0;
    
    // Bus slot information
    private static final String BUS_SLOT_INFO = "busSlotInfo";
    private static final String BUS_HAS_ACTIVE_SLOTS = "busHasActiveSlots";
    private static final String BUS_DRC_NAME = "busDRCName";
    
    // Virtual Device Properties
    private final String MOF_SLOT_NUM = "slotNum";
    private final String MOF_IEEE  = "ieee";
    private final String MOF_VLAN_ID = "vlanID";
    private final String MOF_LENGTH = "addLength";
    private final String MOF_ADD_VLAN_ID = "addVlanIDs";
    private final String MOF_TRUNK = "trunk";
    private final String MOF_REQUIRED = "Required";
    
    private final String MOF_DEVICE_CLASS = "deviceClass";
    private final String MOF_DEVICE_ATTR = "deviceAttr";
    private final String MOF_SUPPORT_HMC = "supportHMC";
    private final String MOF_SERVER_LPAR_ID = "serverLparId";
    private final String MOF_SERVER_V_SLOT_NUM = "serverVirtualSlot";
    private final String MOF_RMC_CONNECTION = "rmcConnection";
    
    /**
     * Values that hmcVirtualSCSISerialAdd places in its parallel arrays. SCSI entries always get
     * DEVICE_CLASS_SCSI and NO_HMC_SUPPORT. Serial entries get DEVICE_CLASS_SERIAL and the support
     * value taken from the bean.
     */
    private static final UnsignedInt8 DEVICE_CLASS_SCSI = new UnsignedInt8((short)3);
    private static final UnsignedInt8 DEVICE_CLASS_SERIAL = new UnsignedInt8((short)2);
    private static final UnsignedInt8 NO_HMC_SUPPORT = new UnsignedInt8((short)0);
    
	// Bundle name
	private static final String DLPAR_BUNDLE_NAME = "PIDLPARBundle";

	/* Messages */
	protected static final String INFO_ADD_RPA = "RPA adding {0} ......\n";
	/**
	 * Patterns with a {0} placeholder for the resource name. Each getMessage call passes the same
	 * English text as its literal default and looks up the translated form in PIDLPARBundle by the
	 * constant's name.
	 */
	protected static final String INFO_REMOVE_RPA = "RPA removing {0} .....\n";
	
	protected static final String INFO_ADD_HMC = "HMC adding {0} ......\n";
	protected static final String INFO_REMOVE_HMC = "HMC removing {0} ......\n";
	protected static final String INFO_MOVE_HMC = "HMC moving {0} ......\n";

	protected static final String INFO_ADD_SUCC = "HMC adding of {0} operation finished successfully.\n";
	
	/**
	 * Resource names substituted into the {0} patterns. These and the ERR_ texts below are looked
	 * up in PIDLPARBundle once, when the class is initialised, and fall back to the English text
	 * given here when no entry exists.
	 */
	protected static final String INFO_CPU_RES = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "INFO_CPU_RES", "processor");
	protected static final String INFO_PROCESSING_RES = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "INFO_PROCESSING_RES", "processing resources");
	protected static final String INFO_MEM_RES = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "INFO_MEM_RES", "memory");

	protected static final String INFO_ADD_HMC_SUCC = "HMC adding {0} operation finished successfully.\n";
    protected static final String INFO_REMOVE_HMC_SUCC = "HMC removing {0} operation finished successfully.\n";    
    protected static final String INFO_HMC_ROLLBACK_SUCC = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "INFO_HMC_ROLLBACK_SUCC", "HMC rollback operation finished successfully.\n");
	protected static final String INFO_HMC_ROLLBACK_ADD = "HMC rollback after AIX failed on adding {0} ......\n";
	protected static final String INFO_HMC_ROLLBACK_REMOVE = "HMC rollback after AIX failed on removing {0} .....\n";
	
    protected static final String INFO_SLOT_RES = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "INFO_SLOT_RES", "I/O slot");
    
	protected static final String INVALID_SLOT_ARGUMENT_SPECIFIED = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "INVALID_SLOT_ARGUMENT_SPECIFIED", "Invalid slot argument specified.");
    protected static final String ERR_SLOT_REQUIRED = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_SLOT_REQUIRED", "The I/O slot is required. It cannot be moved or removed.");
    protected static final String ERR_SLOT_NOT_STOPPED = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_SLOT_NOT_STOPPED", "The I/O slot with an invalid state or status.");
    protected static final String ERR_SLOT_SAME_GROUP = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_SLOT_SAME_GROUP", "There is a I/O slot in the same group has a invalid state or status.");
    protected static final String ERR_SLOT_SRC_PAR = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_SLOT_SRC_PAR", "The slot doesn't belong to the source logical partition.");
    protected static final String ERR_SLOT_OP_FAILED = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_SLOT_OP_FAILED", "The actual HMC DLPAR operation failed with exception.");
    protected static final String ERR_SLOT_NOT_MATCH = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_SLOT_NOT_MATCH", "The given slot id and drawer id doesn't match.");
    
    /**
     * Header of the slot failure report that getSlotOutMessage builds. One line per failed slot is
     * appended below it, so the header appears only when at least one slot failed.
     */
    protected static final String ERR_SLOT_HMC = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_SLOT_HMC", "HMCERRV3DLPAR021: HMC I/O slot DLPAR operation failed without throwing exception. Here is the failed I/O DrawerID/SlotID and the failed reason list:\n");
	/**
	 * Appended by removeIo when adding slots back after a failed bus vary-off either throws or
	 * reports failures.
	 */
	protected static final String ERR_OUT_OF_SYNC = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_OUT_OF_SYNC", "The above HMC DLPAR operation failure may cause the data in HMC and AIX out of sync. If that happens, you may need to reboot the logical partition.\n");
	protected static final String ERR_HMC_EXCEPTION = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_HMC_EXCEPTION", "HMCERRV3DLPAR022: HMC DLPAR operation failed with throwing an exception. The data in HMC and AIX may out of sync. If that happens, you may need to reboot the logical partition.");
	
	
	protected static final String INFO_VIRTUAL_RES = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "INFO_VIRTUAL_RES", "Virtual I/O");
	/**
	 * Texts that getVirtualSlotOutMessage chooses according to the provider's result code for each
	 * slot. The mapping from codes to texts lives in that method.
	 */
	protected static final String ERR_SLOT_EXISTS = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_SLOT_EXISTS", "The Virtual slot id specified already exists.");
	protected static final String ERR_INVALID_SLOT_RANGE = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_INVALID_SLOT_RANGE", "The Virtual slot id specified is not in the valid range.");
	protected static final String ERR_INVALID_VLAN_RANGE = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_INVALID_VLAN_RANGE", "The Port Vlan id is not in the valid range");
	protected static final String ERR_INVALID_ADD_VLAN_RANGE = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_INVALID_ADD_VLAN_RANGE", "The Additional Vlan id is not in the valid range");
	protected static final String ERR_ADD_VLAN_ID_NOT_ALLOWED = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_ADD_VLAN_ID_NOT_ALLOWED", "Additional virtual LAN IDs cannot be specified for a virtual ethernet adapter that is not IEEE compliant.");
	protected static final String ERR_TOO_MANY_VLAN_IDS = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_TOO_MANY_VLAN_IDS", "Too many additional virtual LAN IDs has been defined for the virtual ethernet adapter.");
	protected static final String ERR_DUPLICATE_VLAN_IDS = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_DUPLICATE_VLAN_IDS", "The virtual ethernet adapter is incorrect because it has duplicate virtual LAN IDs.");
	protected static final String ERR_INVALID_IEEE_VALUE = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_INVALID_IEEE_VALUE", "An invalid IEEE value was specified.");
	protected static final String ERR_INVALID_DEVICE_ATTR_VALUE = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_INVALID_DEVICE_ATTR_VALUE", "An invalid virtual device attribute value was specified.");
	protected static final String ERR_INVALID_REQ_DES_FLAG = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_INVALID_REQ_DES_FLAG", "An invalid desired/required flag was specified.");
	protected static final String ERR_INVALID_SERV_LPAR_ID = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_INVALID_SERV_LPAR_ID", "An invalid server lpar id was specified.");
	protected static final String ERR_INVALID_SERV_SLOT_ID = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_INVALID_SERV_SLOT_ID", "An invalid server slot id was specified.");
	protected static final String ERR_INVALID_HMC_SUPPORT_VALUE = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_INVALID_HMC_SUPPORT_VALUE", "An invalid HMC support value was specified.");
	protected static final String ERR_VIRTUAL_DOES_NOT_EXISTS = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_VIRTUAL_DOES_NOT_EXISTS", "The virtual slot specified does not exists");
	protected static final String ERR_GOT_EXCEPTION_CLEARING = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_GOT_EXCEPTION_CLEARING", "The virtual slot got an exception trying to do roll back.");
	protected static final String ERR_INVALID_DEVICE_DEV_CLASS = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_INVALID_DEVICE_DEV_CLASS", "An invalid virtual device class attribute value was specified.");
	protected static final String ERR_GOT_EXCEPTION_VARYING_ONOFF = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_GOT_EXCEPTION_VARYING_ONOFF", "Got an exception varying on/off the virtual slot.");
	protected static final String ERR_EXCEP_DRC_UNABLE_TO_UNSET = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_EXCEP_DRC_UNABLE_TO_UNSET", "Got an exception trying to do roll back due to an exception getting the drcIndex and the drcName of the slot.");
	protected static final String ERR_GOT_EXCEPTION_GETTING_DRCNAME_INDEX = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_GOT_EXCEPTION_GETTING_DRCNAME_INDEX", "Got an exception getting the drcIndex and the drcName of the slot.");
	protected static final String ERR_RMC_OPERATION_FAILED = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_RMC_OPERATION_FAILED", "The RMC operation failed.");
	protected static final String ERR_RMC_RESET_FAILED = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_RMC_RESET_FAILED", "The RMC operation failed and the roll back also failed.");
	protected static final String ERR_VARYONOFF_RESET_FAILED = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_VARYONOFF_RESET_FAILED", "The Vary on/off operation failed and the roll back of the slot also failed.");
	protected static final String ERR_INVALID_TRUNK_VALUE = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_INVALID_TRUNK_VALUE", "An invalid trunk adapter value was specified.");
	/**
	 * Header of the virtual slot failure report. getVirtualSlotOutMessage appends one line per
	 * failed slot number.
	 */
	protected static final String ERR_VIRTUAL_HMC = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_VIRTUAL_HMC", "HMCERRV5DLPAR001: HMC Virtual slot DLPAR operation failed without throwing exception. Here is the failed Virtual SlotID and the failed reason list:\n");



	/**
	 * @param hostName
	 * @param parent
	 * @param lparIntName
	 * @param objectPath
	 * @param namespace
	 * @throws PIHscClientException
	 */
	private PIHscDlparCIMClient(String hostName, PIHSCCECCIMClient parent, String lparIntName, CIMObjectPath objectPath, String namespace)
	throws PIHscClientException
	{
		// The parent managed-system client supplies the name stored in mCecIntName and used for
		// the RMC factory lookup. lparIntName names the partition whose RMC client is created, and
		// it may be null when only the object path is known.
		super(hostName, parent, lparIntName, objectPath, namespace);
        // create a remote command client
        debug1("in PIHscDlparCIMClient()");

        // An HSCException here is logged and swallowed, so construction still succeeds with
        // mRMCClient left null. getRMCClient then returns null, and the RMC branches of removeCpu
        // and moveCpu need it to be set.
        try
        {
        	 debug1("getting RMC client");
			mCecIntName = parent.getIntName();
			PIHSCRMCClientFactory factory = PIHSCRMCClientFactory.getInstance(parent.getIntName());
			mRMCClient = factory.createRMCClient(lparIntName);
		}
        catch (HSCException e)
        {
        	debug1("Error while creating RMC client : " + e.toString());
			HSCLogUtils.clientLog (e, HSCLogUtils._DLPARClassLogInfo);
		}

        // When no internal name is given, it is read from the Name attribute of the object path.
        // This keeps mIntName, which every id and I/O lookup splits, filled after construction.
        if (null == lparIntName)
        {
            try
            {
                CIMValue nameValue = PIHscUtil.getCIMAttribute(mHostName, mObjectPath, "Name");
                mIntName = ((String) nameValue.getValue());
            }
            catch (CIMException e)
            {
      			HSCLogUtils.clientLog (e, HSCLogUtils._DLPARClassLogInfo);
    			// convert may return null for CIM errors it has no mapping for. The fallback 7000
    			// exception keeps the CIM error id and the original cause. The same fallback is
    			// repeated in nearly every CIM call in this class.
    			PIHscClientException ex = PIHscExceptionUtils.convert(e);
    			if (ex == null)
    				ex = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
    			throw ex;
            }
        }
    }
	/**
	 * Resolves lparId to a partition of managed system cecIntName and returns a client for it, or
	 * null when nothing matches. With isIntname false, lparId may be a numeric id, a full internal
	 * name or a user-defined name. With isIntname true it is an internal name with or without the
	 * '*' suffix. A missing managed system throws MANAGED_SYSTEM_NOT_FOUND, and a partition whose
	 * state is 0 throws LPAR_NOT_IN_RUNNING_STATE.
	 */
	public static PIHscDlparCIMClient createInstance(String hostName, 
													 String cecIntName, 
													 String lparId, 
													 boolean isIntname, 
													 String namespace)
	throws PIHscClientException
	{
        CIMObjectPath intNameOp = null;
        String lparName = null;
        String idMatchName = null;
        CIMInstance lparInst = null;
        CIMObjectPath userNameOp = null;
    	debug("in createInstance()");

        try
        { 
        	// The managed-system client provides the partition object paths for the name scan and
        	// its own internal name, which completes short internal names in the other branch.
        	PIHSCCECCIMClient cecClient = PIHSCCECCIMClient.createInstance(hostName, cecIntName, false, namespace);
            debug("cecClient : " + cecClient);
            if (cecClient == null)
            {
            	debug("cecClient is null");
            	throw new PIHscClientException("8000", "PIHscCmdLineBundle", "MANAGED_SYSTEM_NOT_FOUND", (String[]) null, null); 
            }
            String cecName = cecClient.getIntName();

            if (!isIntname) {
            	// Each partition costs one attribute read for Name and a second for
            	// UserDefinedName, so the scan grows with the number of partitions on the managed
            	// system.
            	for (Enumeration e = cecClient.getPartitionObjectPaths(); e.hasMoreElements();)
            	{
            		CIMObjectPath partitionOp = (CIMObjectPath)e.nextElement();
            		CIMValue valName = PIHscUtil.getCIMAttribute(hostName, partitionOp, "Name");
            		lparName = (String)valName.getValue();
            		debug("intName : " + lparName);
            		// match on the lpar id part of the internal name
            		String str = "*";
            		debug("isIntName = false");
            		// Every partition Name is expected to contain '*'. The text before it is the
            		// numeric id compared with lparId, so '3' matches '3*SYS'. A later id match
            		// overwrites an earlier one.
            		String lparIdStr = lparName.substring(0, lparName.indexOf(str));
            		if (lparId.equals(lparIdStr)) {
            			intNameOp = partitionOp;
            			idMatchName = lparName;
            		}	
            		// A full internal name passed as lparId matches here and is recorded the same
            		// way as an id match.
            		if (lparId.equals(lparName)) {
            			// lparname handles int_name
            			debug("in lpar id and int check");
            			intNameOp = partitionOp;
            			idMatchName = lparName;
            		}	

            		// This test is always true inside this branch. A user-defined name match wins
            		// over any id match and stops the scan, which leaves lparName holding that
            		// partition's Name from this iteration.
            		if (isIntname == false) {
            			// Compare the user defined names of this lpar with the one passed in
            			CIMValue userDefinedNameVal = PIHscUtil.getCIMAttribute(hostName, partitionOp, "UserDefinedName");
            			String lparKey = lparId.trim();
            			String val = ((String) userDefinedNameVal.getValue()).trim();
            			debug("lpar : " + lparKey);
            			debug("val : " + val);
            			if (lparKey.equals(val))
            			{
            				userNameOp = partitionOp;
            				break;
            			}
            		}
            	}
            	// When there was only an id match, lparName takes that partition's internal name.
            	// When the scan found nothing, the null check below returns null before the
            	// leftover lparName is used.
            	if (userNameOp == null && idMatchName != null) {
            		lparName = idMatchName;
            	}
            } else {
            	// must be int name
            	String str = "";
            	// Short ids are completed with the managed-system name, so '3' with cecName 'SYS'
            	// becomes '3*SYS'. A value that already contains '*' is used unchanged.
            	if (lparId.indexOf('*') == -1) {
            		lparName = lparId + "*" + cecName;
            	} else {
            		lparName = lparId;
            	}

            	debug("isIntName = true");
            	debug("intName: " + lparName);
            	// The path is keyed by Name and CreationClassName, so the instance can be fetched
            	// directly without scanning the managed system.
            	intNameOp = new CIMObjectPath("IBMHSC_Partition", namespace);
            	intNameOp.addKey("Name", new CIMValue(lparName.trim()));
            	intNameOp.addKey("CreationClassName", new CIMValue("IBMHSC_Partition"));
            	lparInst = null;
            	try
            	{
            		// Any failure to fetch, not only a missing instance, is caught here and makes
            		// createInstance return null instead of throwing.
            		lparInst = PIHscUtil.getCIMInstance( hostName, intNameOp, false );
            	}
            	catch ( Throwable e )
            	{
            		debug("NO LPAR INSTANCE");
            		e.printStackTrace();
            		lparInst = null;
            	}
            	if (lparInst == null)
            	{	
            		debug("lparInst = null");
            		return null;
            	}
            	// The path is rebuilt from the key values the provider returned and given the
            	// namespace again, so every later CIM call on the client uses exactly those keys.
            	intNameOp = new CIMObjectPath("IBMHSC_Partition", lparInst.getKeyValuePairs());
				intNameOp.setNameSpace(namespace);
            	debug("intNameOp = " + intNameOp);
            }
            // no matching lpar found
            if ( (userNameOp == null) && (intNameOp == null) )
            {
            	// Reached when the name scan found neither an id match nor a user-name match.
            	return null;
            }
            // user name was passed in
            if (userNameOp != null)
            {
                intNameOp = userNameOp;
                debug("user name was sent down - intNameOp = " + intNameOp);
            }
            // The instance is fetched again from the chosen path. This is the snapshot cached on
            // the new client and read by its later property lookups.
            lparInst = PIHscUtil.getCIMInstance(hostName, intNameOp, false);

            // Make sure that this lpar is running or we cant move memory or processors to it
            CIMProperty valp = lparInst.getProperty("PartitionState");
            // PartitionState is read as an unsigned 8-bit value. The value 0 is rejected before
            // any client is built.
            int lparState = ( (UnsignedInt8)valp.getValue().getValue()).intValue();
            debug("lparState : " + lparState);
            int powOffState = 0;
            debug("powered off state : " + powOffState);
            if (powOffState == lparState)
            {
                debug("partition is powered off");
                throw new PIHscClientException("8000", "PIDLPARBundle",
                		"LPAR_NOT_IN_RUNNING_STATE", null, null);
            }
            // lparName becomes the client's internal name, which it splits for its numeric id.
            // intNameOp is the resolved path that all of its CIM calls target.
            PIHscDlparCIMClient dlparClient = new PIHscDlparCIMClient(hostName, cecClient, lparName, intNameOp, namespace);
            debug("dlparClient created for " + lparName);	
            dlparClient.setLparInst(lparInst);
            return dlparClient; 
        }
        catch (CIMException e)
        {
        	debug("could not create a dlpar client");
			HSCLogUtils.clientLog (e, HSCLogUtils._DLPARClassLogInfo);
			PIHscClientException ex = PIHscExceptionUtils.convert(e);
			if (ex == null)
				ex = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
			throw ex;
        }
	}
	
	// an RMC connection is assumed to exist when the partition reports DLPAR capabilities
	public boolean isRMCConnectionExist()
	throws PIHscClientException 
	{
		debug1("in isRMCConnectionExist()");

		// Starts at 0, so a missing property, a null value or any read error all report that no
		// connection exists. Any non-zero DLPARCapabilities value reports a connection.
		int dlparCapacity = 0;
		try
		{
			CIMValue capabilitiesVal = m_lparInst.getProperty("DLPARCapabilities").getValue();
			if (capabilitiesVal != null)
			{
				// The value comes from the snapshot cached at creation, so a connection that
				// appears or drops later is not seen here.
				UnsignedInt32 rmcVal = (UnsignedInt32) capabilitiesVal.getValue();
				debug("rmc value = " + rmcVal.toString());
				dlparCapacity = rmcVal.intValue();
			}
			debug1("DLPAR Capabilities value : " + dlparCapacity);
		}
		catch (Exception e)
		{
			debug1("Error while getting DLPAR Capabilities in isRMCConnectionExist() : " + e.toString());
			e.printStackTrace();
		}

		if (dlparCapacity == 0)
		{
			debug1("R M C   Connection does not exist");
			return false;
		}

		debug1("R M C   Connection exists");
		return true;
	}
	
	
    /**
     * Returns the parent's table of move targets for dest and adds a 'runningLParTypes' vector to
     * it. Entry i of that vector is the partition type of the name at entry i of 'usrNames', so
     * the two stay aligned. An empty table comes back when the parent returns null.
     */
    public Hashtable getMoveToPartitionNames(String dest) throws PIHscClientException
    {
        Hashtable hash = new Hashtable();
        debug1("in getMoveToPartitionNames()");

        Hashtable moveToNames = ((PIHSCCECCIMClient) mParentObject).getMoveToParNames(mIntName, dest);
        if (moveToNames != null)
        {
            Vector names = (Vector)moveToNames.get("usrNames");
            debug1("dest = " + names.toString());
            Vector lparTypes = new Vector(names.size());
            for (int i=0; i< names.size(); i++)
            {
                // Each name is resolved as a user-defined name or id (isIntname false) in the
                // fixed namespace used throughout this class. This costs one partition scan per
                // name, and every name must resolve to a partition.
                PIHscDlparCIMClient lpar = createInstance(mHostName,
                										  mParentObject.getIntName(),
                										  (String)names.elementAt(i),
                										  false,
                                                          "root/ibmhscS1_0");
                lparTypes.addElement(lpar.getPartitionType());
            }
            debug1("lparTypes = " + lparTypes.toString());
            moveToNames.put("runningLParTypes", lparTypes);
            return moveToNames;
        }

        return hash;
    }

    /**
     * Delegates to the parent managed-system client. No state of this partition is used.
     */
    public UnsignedInt16[] getOptimalInteractiveRange(UnsignedInt32 value) throws PIHscClientException
    {
        debug1("in getOptimalInteractiveRange()");
        return ((PIHSCCECCIMClient) mParentObject).queryOptimalInteractiveRange(value);
    }

    /**
     * Calls getMemInfo with this partition's LPARSlotID and returns eleven values keyed by name:
     * availMem as a Long and the rest as Integers. The provider's outputs are positional, from
     * availMem at index 0 to runtimeMinMem at index 10, so the order of the reads must match the
     * provider's order.
     */
    public Hashtable getMemoryData() throws PIHscClientException
    {
        debug1("in getMemoryData()");
        Trace.trace("accmhscT", "->PIHscDlparCIMClient.getMemoryData");
        try
        {
            Vector inParms = getInputVector(mIntName);
            Vector outParms = new Vector();
            debug("calling getMemInfo() on provider");
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "getMemInfo", inParms, outParms);
            Hashtable memData = new Hashtable();
            long availMem = 0L;
            int minMem = 0;
            int maxMem = 0;
            int currMinMem = 0;
            int currAllocMem = 0;
            int currMaxMem = 0;
            int pendMinMem = 0;
            int pendAllocMem = 0;
            int pendMaxMem = 0;
            int runtimeMem = 0;
            int runtimeMinMem = 0;
            // the provider returns the values as properties or bare values in a fixed order
            if (!(outParms.elementAt(0) instanceof CIMValue))
            {
                // The form of element 0 decides the form used for all eleven reads. An output list
                // that mixed bare values and properties would fail with a ClassCastException.
                availMem = ((UnsignedInt32) ((CIMProperty) outParms.elementAt(0)).getValue().getValue()).longValue();
                minMem = ((UnsignedInt32) ((CIMProperty) outParms.elementAt(1)).getValue().getValue()).intValue();
                maxMem = ((UnsignedInt32) ((CIMProperty) outParms.elementAt(2)).getValue().getValue()).intValue();
                currMinMem = ((UnsignedInt32) ((CIMProperty) outParms.elementAt(3)).getValue().getValue()).intValue();
                currAllocMem = ((UnsignedInt32) ((CIMProperty) outParms.elementAt(4)).getValue().getValue()).intValue();
                currMaxMem = ((UnsignedInt32) ((CIMProperty) outParms.elementAt(5)).getValue().getValue()).intValue();
                pendMinMem = ((UnsignedInt32) ((CIMProperty) outParms.elementAt(6)).getValue().getValue()).intValue();
                pendAllocMem = ((UnsignedInt32) ((CIMProperty) outParms.elementAt(7)).getValue().getValue()).intValue();
                pendMaxMem = ((UnsignedInt32) ((CIMProperty) outParms.elementAt(8)).getValue().getValue()).intValue();
                runtimeMem = ((UnsignedInt32) ((CIMProperty) outParms.elementAt(9)).getValue().getValue()).intValue();
                runtimeMinMem = ((UnsignedInt32) ((CIMProperty) outParms.elementAt(10)).getValue().getValue()).intValue();
            }
            else
            {
                availMem = ((UnsignedInt32) ((CIMValue) outParms.elementAt(0)).getValue()).longValue();
                minMem = ((UnsignedInt32) ((CIMValue) outParms.elementAt(1)).getValue()).intValue();
                maxMem = ((UnsignedInt32) ((CIMValue) outParms.elementAt(2)).getValue()).intValue();
                currMinMem = ((UnsignedInt32) ((CIMValue) outParms.elementAt(3)).getValue()).intValue();
                currAllocMem = ((UnsignedInt32) ((CIMValue) outParms.elementAt(4)).getValue()).intValue();
                currMaxMem = ((UnsignedInt32) ((CIMValue) outParms.elementAt(5)).getValue()).intValue();
                pendMinMem = ((UnsignedInt32) ((CIMValue) outParms.elementAt(6)).getValue()).intValue();
                pendAllocMem = ((UnsignedInt32) ((CIMValue) outParms.elementAt(7)).getValue()).intValue();
                pendMaxMem = ((UnsignedInt32) ((CIMValue) outParms.elementAt(8)).getValue()).intValue();
                runtimeMem = ((UnsignedInt32) ((CIMValue) outParms.elementAt(9)).getValue()).intValue();
                runtimeMinMem = ((UnsignedInt32) ((CIMValue) outParms.elementAt(10)).getValue()).intValue();
            }
            // availMem keeps its long value. The other ten are narrowed with intValue before
            // boxing.
            memData.put("availMem", new Long(availMem));
            memData.put("minMem", new Integer(minMem));
            memData.put("maxMem", new Integer(maxMem));
            memData.put("currMinMem", new Integer(currMinMem));
            memData.put("currAllocMem", new Integer(currAllocMem));
            memData.put("currMaxMem", new Integer(currMaxMem));
            memData.put("pendMinMem", new Integer(pendMinMem));
            memData.put("pendAllocMem", new Integer(pendAllocMem));
            memData.put("pendMaxMem", new Integer(pendMaxMem));
            memData.put("runtimeMem", new Integer(runtimeMem));
            memData.put("runtimeMinMem", new Integer(runtimeMinMem));
            Trace.trace("accmhscT", "<-PIHscDlparCIMClient.getMemoryData");
            return memData;
        }
        catch (CIMException e)
        {
            debug("Error getting getMemInfo()");
            HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
            PIHscClientException ex = PIHscExceptionUtils.convert(e);
            if (ex == null)
                ex = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
            throw ex;
        }
    }

    /**
     * Adds quantity to this partition through the provider's addMem method. It returns the
     * expected new pending amount, pendingMem + quantity (for example 1024 and 256 give 1280),
     * which is computed locally and not read back. A non-zero fault code from the provider makes
     * doDlparMemOperation throw before the sum is formed.
     */
    public int addMem(int quantity, int pendingMem, int timeout, short detail, boolean noRMCConnection)
    throws PIHscClientException, HSCRMCException
    {
        Trace.trace("accmhscT", "->PIHscDlparCIMClient.addMem");
        debug1("in addMem()");
        getPartitionType();
        // The id is the part of the internal name before '*', and DestinationSlotID carries it to
        // the provider.
        short slotId = getPartitionSlotId(mIntName);
        Vector inParms = new Vector();
        inParms.addElement(new CIMProperty("DestinationSlotID", new CIMValue(new UnsignedInt16(slotId))));
        inParms.addElement(new CIMProperty("PendingMem", new CIMValue(new UnsignedInt32(pendingMem))));
        inParms.addElement(new CIMProperty("quantity", new CIMValue(new UnsignedInt32(quantity))));
        inParms.addElement(new CIMProperty("timeout", new CIMValue(new UnsignedInt16(timeout))));
        inParms.addElement(new CIMProperty("detail", new CIMValue(new UnsignedInt16(detail))));
        // cecIntName is the managed-system name stored by the constructor. noRMCConnection is
        // passed through to the provider unchanged.
        inParms.addElement(new CIMProperty("cecIntName", new CIMValue(new String(mCecIntName))));
        inParms.addElement(new CIMProperty("noRMCConnection", new CIMValue(new Boolean(noRMCConnection))));
        debug1("inParms count = " + inParms.size());
        int newMem;
        try
        {
            debug1("calling addMem() on provider");
            doDlparMemOperation("addMem", inParms);
            // Reached only when doDlparMemOperation returned without throwing.
            newMem = pendingMem + quantity;
        }
        catch (PIHscClientException e)
        {
            debug1("Error calling addMem() on provider : " + e.toString());
            e.printStackTrace();
            HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
            throw e;
        }
        Trace.trace("accmhscT", "<-PIHscDlparCIMClient.addMem");
        return newMem;
    }

    public int removeMem(int quantity, int pendingMem, int timeout, short detail, boolean noRMCConnection)
    throws PIHscClientException, HSCRMCException
    {
        debug1("in removeMem()");
        Trace.trace("accmhscT", "->PIHscDlparCIMClient.removeMem");
        getPartitionType();
        short slotId = getPartitionSlotId(mIntName);
        Vector inParms = new Vector();
        inParms.addElement(new CIMProperty("DestinationSlotID", new CIMValue(new UnsignedInt16(slotId))));
        inParms.addElement(new CIMProperty("PendingMem", new CIMValue(new UnsignedInt32(pendingMem))));
        inParms.addElement(new CIMProperty("quantity", new CIMValue(new UnsignedInt32(quantity))));
        inParms.addElement(new CIMProperty("timeout", new CIMValue(new UnsignedInt16(timeout))));
        inParms.addElement(new CIMProperty("detail", new CIMValue(new UnsignedInt16(detail))));
        inParms.addElement(new CIMProperty("cecIntName", new CIMValue(new String(mCecIntName))));
        inParms.addElement(new CIMProperty("noRMCConnection", new CIMValue(new Boolean(noRMCConnection))));
        int newMem;
        try
        {
            debug1("calling removeMem() on provider");
            doDlparMemOperation("removeMem", inParms);
            // removeMem returns pendingMem - quantity, for example 1024 and 256 give 768. As in
            // addMem, the value is computed locally once the provider reports success.
            newMem = pendingMem - quantity;
        }
        catch (PIHscClientException e)
        {
            debug1("Error calling removeMem() : " + e.toString());
            e.printStackTrace();
            HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
            throw e;
        }
        Trace.trace("accmhscT", "<-PIHscDlparCIMClient.removeMem");
        return newMem;
    }

    /**
     * Convenience overload. It reads both partitions' current pending memory (pendAllocMem) and
     * their partition types, then delegates. The delegate resolves destLpar again with isIntName
     * false, so destLpar must also be findable as an id, full internal name or user-defined name.
     */
    public int moveMem(int quantity, String destLpar, boolean isIntName, int timeout, short detail,
                       boolean noRMCConnection)
    throws PIHscClientException, HSCRMCException
    {
        debug1("in moveMem()");
        // Each getMemoryData call is a separate provider round trip, one for the source and one
        // for the destination.
        int srcPendingMem = ((Integer) getMemoryData().get("pendAllocMem")).intValue();
        PIHscDlparCIMClient destClient = createInstance(mHostName, mParentObject.getIntName(), destLpar, isIntName, "root/ibmhscS1_0");
        int destPendingMem = ((Integer) destClient.getMemoryData().get("pendAllocMem")).intValue();
        int noRMC;
        if (isRMCConnectionExist())
        {
            noRMC = 0;
        }
        else
        {
            noRMC = 1;
        }
        // The caller's noRMCConnection flag is forwarded unchanged.
        return moveMem(quantity, srcPendingMem, destPendingMem, destLpar, false, timeout, detail, noRMCConnection,
                       getPartitionType(), destClient.getPartitionType());
    }

    /**
     * Moves quantity from this partition to destLpar with one provider moveMem call. It returns
     * this partition's new pending amount, pendingMem - quantity, computed locally after the
     * provider reports success.
     */
    public int moveMem(int quantity, int pendingMem, int destPendingMem, String destLpar, boolean isIntName,
                       int timeout, short detail, boolean noRMCConnection, String srcPartitionType,
                       String destPartitionType)
    throws PIHscClientException, HSCRMCException
    {
        debug1("in moveMem()");
        Trace.trace("accmhscT", "->PIHscDlparCIMClient.moveMem");
        // The destination client is built only to obtain its numeric id.
        PIHscDlparCIMClient destClient = createInstance(mHostName, mParentObject.getIntName(), destLpar, isIntName, "root/ibmhscS1_0");
        short slotId = getPartitionSlotId(mIntName);
        short destSlotId = destClient.getPartitionSlotId(destClient.mIntName);
        Vector inParms = new Vector();
        // As in addMem and removeMem, DestinationSlotID carries this partition's id. The
        // destination's id travels as destLparID and its pending memory as destPendingMem.
        inParms.addElement(new CIMProperty("DestinationSlotID", new CIMValue(new UnsignedInt16(slotId))));
        inParms.addElement(new CIMProperty("PendingMem", new CIMValue(new UnsignedInt32(pendingMem))));
        inParms.addElement(new CIMProperty("quantity", new CIMValue(new UnsignedInt32(quantity))));
        inParms.addElement(new CIMProperty("timeout", new CIMValue(new UnsignedInt16(timeout))));
        inParms.addElement(new CIMProperty("detail", new CIMValue(new UnsignedInt16(detail))));
        inParms.addElement(new CIMProperty("cecIntName", new CIMValue(new String(mCecIntName))));
        inParms.addElement(new CIMProperty("noRMCConnection", new CIMValue(new Boolean(noRMCConnection))));
        inParms.addElement(new CIMProperty("destination", new CIMValue(new String(destLpar))));
        inParms.addElement(new CIMProperty("destLparID", new CIMValue(new UnsignedInt16(destSlotId))));
        inParms.addElement(new CIMProperty("destPendingMem", new CIMValue(new UnsignedInt32(destPendingMem))));
        int newMem;
        try
        {
            debug1("calling moveMem() on provider");
            doDlparMemOperation("moveMem", inParms);
            // For example, moving 256 from a pending 1024 returns 768.
            newMem = pendingMem - quantity;
        }
        catch (PIHscClientException e)
        {
            debug1("Error calling moveMem() on provider");
            HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
            e.printStackTrace();
            throw e;
        }
        Trace.trace("accmhscT", "<-PIHscDlparCIMClient.moveMem");
        return newMem;
    }

    /**
     * Adds slots to this partition. The private overload does the work with this client as the
     * target. detail becomes the detail level, and noRMCConnection is the flag that also switches
     * off PHB handling.
     */
    public int addIo(String[] lparSlots, Integer[] slotIoPools, int timeout, short detail, boolean noRMCConnection)
    throws PIHscClientException, HSCRMCException
    {
        return addIo(this, lparSlots, slotIoPools, timeout, detail, noRMCConnection);
    }

    /**
     * Removes slots from this partition by calling the public overload with this client as the
     * owner.
     */
    public int removeIo(String[] lparSlots, Integer[] slotIoPools, int timeout, short detail, boolean noRMCConnection)
    throws PIHscClientException, HSCRMCException
    {
        return removeIo(this, lparSlots, slotIoPools, timeout, detail, noRMCConnection);
    }

	/**
	 * Moves slots from this partition to dest. It returns slotIDs.length when every slot succeeded
	 * and otherwise throws 2930 with the accumulated message. block is the isIntname flag used to
	 * resolve dest, hcsOption is the detail level, and force skips all PHB vary-on and vary-off.
	 * poolIDs needs one entry per slot, and only entry 0 may hold NO_POOL_ID.
	 */
	public int moveIo(String[] slotIDs, Integer[] poolIDs, String dest,
					  boolean block, int timeoutSec, short hcsOption,
					  boolean force) 
        throws PIHscClientException, HSCRMCException
	{
        // Despite its name, this is an error flag. It is set to 1 whenever any slot fails and
        // never counts slots.
        int numSlotsMoved = 0;
        PIHscDlparCIMClient destClient = null;
        Vector dlparRC = null;
        int j = 0;
        Hashtable tmpInfoHash = null;
        Vector badResActIDs = new Vector();
        Vector goodResActIDs = new Vector();
        // Per-bus counts of slots in this request. phbVariedOn counts buses varied on in the
        // destination, and phbVariedOff counts buses varied off in this partition. Rollback lowers
        // phbVariedOn and varies a bus off only when its count reaches 0.
        Hashtable phbVariedOn = null;
        Hashtable phbVariedOff = null;
        Hashtable ioDataRefreshed = null;

        // The source id comes from the internal name prefix. A slot can be moved only when its
        // owner id equals this id.
        int lparID = lparId(this);
        System.out.println("moveIo: lparID = " + lparID);
        phbVariedOn = new Hashtable();
        phbVariedOff = new Hashtable();

		// getMessage also sends this text to the output handler, so the header is shown at once
		// and is also kept as the start of any failure message.
		String infoMsg = getMessage("INFO_MOVE_HMC",
                                               "HMC moving {0} ......\n",
                                               new String[] {INFO_SLOT_RES});

		System.out.println("destination = " + dest);
		System.out.println("mHostName = " + mHostName);

        // block is passed as the isIntname flag, so it decides whether dest is read as an internal
        // name or looked up by id or user-defined name.
        destClient = createInstance(mHostName, mParentObject.getIntName(), dest, block, "root/ibmhscS1_0");

        if (destClient == null) {
            throw new PIHscClientException("05DF", "PIDLPARBundle", "ERR_SLOT_OP_FAILED");
        }

        // Both partitions are on the same managed system, whose I/O tree is read here through the
        // destination client. This is a snapshot taken before any change.
        Hashtable ioData = getIoData(destClient);

        // no pool ID given: take the pool of the first slot, or 65535 if it has none
        if (poolIDs[0] == NO_POOL_ID)    {
            PIIOSlotDataBean slotBean = getIoSlot(ioData, slotIDs[0]);
            // The first slot must exist when the pool is defaulted. Otherwise the move fails here,
            // before anything has changed.
            if (null == slotBean)    {
                throw new PIHscClientException("05DF", "PIDLPARBundle", "ERR_SLOT_OP_FAILED");
            }
            UnsignedInt16 poolID = slotBean.getIoPool();
            if (poolID == null) {
                poolIDs[0] = new Integer(0xFFFF);
            }
            else {
                poolIDs[0] = new Integer(poolID.intValue());
            }
        }
		// Parallel arrays indexed like slotIDs. Entries of rejected slots stay null or false, and
		// slotInfoTrim removes them before the provider call.
		boolean goodSlots[] = new boolean[slotIDs.length];
		UnsignedInt32[] goodDRCInfo = new UnsignedInt32[goodSlots.length];
		UnsignedInt16[] goodPoolID = new UnsignedInt16[goodSlots.length];
		// pclSlots is sent under the PhyLocCode key but holds each slot's DRC name.
		String []pclSlots = new String[goodSlots.length];
        PIIOSlotDataBean slot = null;

		for (j = 0; j < slotIDs.length; j++)
		{
            // Looked up in the pre-move snapshot, so ownership is checked as it was before this
            // request.
            slot = getIoSlot(ioData, slotIDs[j]);
            if (slot == null) {
                goodSlots[j] = false;
                numSlotsMoved = 1;
                // Slot ids arrive as decimal strings and messages show them in hex, so '65538'
                // appears as 10002.
                long slotNumLong= Long.parseLong(slotIDs[j]); 	
                System.out.println(" INVALID_SLOT_ARGUMENT_SPECIFIED: no data bean for slot.... " + Long.toString(slotNumLong, 16));
				infoMsg = infoMsg + INVALID_SLOT_ARGUMENT_SPECIFIED + " " + Long.toString(slotNumLong, 16);
                continue;
            }
            slot.getOwner();
            // The slot must be owned by this partition with owner class 2. Any other owner or
            // class rejects it with ERR_SLOT_SRC_PAR.
            if ((slot.getOwnerId().intValue()==lparID) && (slot.getOwnerClass().shortValue() == 2))   {
                // PHB handling depends on the destination's type, because the bus is varied on in
                // the destination.
                if (isRPA(destClient)) {
                    // report slots under an IOP with storage devices
                    if (PIHscUtil.underIOPAndStorageDev(slot)) {
                        long slotNumLong= Long.parseLong(slotIDs[j]); 	
                        // The note is appended to the message, but the slot is still moved.
                        String DR0655 = HSCResourceBundleUtil.getMessage("HSCCIMExceptionBundle", "063F");
                        infoMsg = infoMsg + DR0655 + " "+ Long.toString(slotNumLong, 16);
                    }
                    // Without force, the slot's bus must be varied on in the destination before
                    // the move. A bus already varied on earlier in this request only has its count
                    // raised, and the slot is accepted at once.
                    if (!force) {
                        String phbID = slot.getBusID();
                        Integer NSlotsUnderPHBadded = (Integer)phbVariedOn.get(phbID);
                    if (NSlotsUnderPHBadded != null) {
                        int numSlotsUnderPHB = NSlotsUnderPHBadded.intValue();
                        numSlotsUnderPHB++;
                        phbVariedOn.put(phbID, new Integer(numSlotsUnderPHB));
                        System.out.println("PHB already varied ON --------------------");
                        System.out.println("numSlotsUnderPHB = "+numSlotsUnderPHB);
                        goodSlots[j] = true;
                        goodDRCInfo[j] = new UnsignedInt32(slotIDs[j]);
                        goodPoolID[j] = new UnsignedInt16(poolIDs[j].intValue());
                        pclSlots[j] = slot.getDrcName();
                        continue; // skip to next slot - this one is done
                    }
                        // else this PHB does not have any slots in it (yet) so need to vary on
                        if (!busHasActiveSlots(phbID, lparId(destClient), ioData)) {
                            // The bus is varied on only when the destination owns no active slot
                            // under it. If the destination already has one, the bus is left as it
                            // is, and it is not counted in phbVariedOn, so rollback never varies
                            // it off.
                            String varyOnPHBname = getIoBus(ioData, phbID).getBusDrcName();
                            System.out.println("Call to vary on PHB. phb DRC name = "+varyOnPHBname);
                        try {
                            // 'a' varies the bus on for the destination id. varyOnOffPHB reports a
                            // failed call in its table rather than by throwing; the catch covers
                            // exceptions from reading the reply.
                            Hashtable phbRC = varyOnOffPHB(varyOnPHBname,
                                                    timeoutSec, 
                                                    hcsOption, 
                                                    "a",
                                                               lparId(destClient),
                                                    force);
                                if (((Boolean)phbRC.get("IsError")).booleanValue()) {
                                        goodSlots[j] = false;
                                        numSlotsMoved = 1;
                                        String operInfoMsg = (String)phbRC.get("InfoMsg");
                                infoMsg = infoMsg + operInfoMsg ;
                                continue; // skip to next slot - this one is done 
                                }
                                System.out.println("ADDING PHB "+phbID);
                                // The count starts at 1 for the slot that caused the vary-on.
                                phbVariedOn.put(phbID, new Integer(1));
                            } catch (Throwable t) {
                                goodSlots[j] = false;
                                numSlotsMoved = 1;
                                infoMsg = infoMsg + t.getMessage() ;
                                continue;
                            }
                        }
                    } // !force
                } // isRPA(destClient)
                // Reached for every slot owned by the source whose bus step, if any, succeeded.
                goodSlots[j] = true;
                goodDRCInfo[j] = new UnsignedInt32(slotIDs[j]);
                goodPoolID[j] = new UnsignedInt16(poolIDs[j].intValue());
                pclSlots[j] = slot.getDrcName();
			}
            else {
				goodSlots[j] = false;
                numSlotsMoved = 1;
                long slotNumLong= Long.parseLong(slotIDs[j]);
                System.out.println(" ERR_SLOT_SRC_PAR: The slot doesn't belong to the source logical partition." + Long.toString(slotNumLong, 16));
				infoMsg = infoMsg + ERR_SLOT_SRC_PAR + " " + Long.toString(slotNumLong, 16);
			}
		}
		for (int k = 0; k < pclSlots.length; k++)
		{
			System.out.println("physical location codes = " + pclSlots[k]);
		}
		// The keys match what doDlparIoOperation and slotInfoTrim read. A move adds no SrcLparID,
		// so the provider receives no source ids.
		tmpInfoHash = new Hashtable();
		tmpInfoHash.put("DRCIndex", goodDRCInfo);
		tmpInfoHash.put("PhyLocCode", pclSlots);
		tmpInfoHash.put("poolID", goodPoolID);

        // Trimming keeps only slots whose goodSlots entry is true, which shortens all three arrays
        // together.
        if (numSlotsMoved != 0)	{
            tmpInfoHash = slotInfoTrim(tmpInfoHash, goodSlots, false);
		}
		
        // An empty table means every slot was rejected. Nothing has been sent to the provider, and
        // no bus vary-on succeeded, because a slot whose vary-on succeeds is always accepted.
        if (tmpInfoHash.size() == 0)    {
            System.out.println(" got trimmed totally --- ");
            throw new PIHscClientException("2930", "HSCCIMExceptionBundle", "2930", new String[]{infoMsg});
        }

        try {
			// force is passed as the no-RMC flag and hcsOption as the detail level. Because the
			// call is made with the destination client, DestinationLparID is the destination's id.
			dlparRC = doDlparIoOperation("moveIo", tmpInfoHash, destClient, timeoutSec, hcsOption, force);
			System.out.println("returned from doDlparIoOperation......................");
		} catch (Throwable e) {
            HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
            if (e instanceof PIHscClientException)   {
				System.out.println(" got an PIHscClientException except = " + infoMsg);
                throw (PIHscClientException) e;
            }
			else   {
				infoMsg = infoMsg + e.getMessage();
				System.out.println(" got an except = " + infoMsg);
				throw new PIHscClientException("2930", "HSCCIMExceptionBundle", "2930", new String[]{infoMsg});
			}
		}
        // A non-null result holds the failure text and one success flag per slot sent. The table
        // is trimmed to the slots that moved, and the error flag is set.
        if (null != dlparRC) {
        	infoMsg = infoMsg + (String)dlparRC.elementAt(0);
        	goodSlots = (boolean[]) dlparRC.elementAt(1);
			tmpInfoHash = slotInfoTrim(tmpInfoHash, goodSlots, false);
        	numSlotsMoved = 1;
        }	
        // From here goodSlots is indexed by the remaining moved slots and starts as all true.
        if (tmpInfoHash.size() != 0) {
            goodSlots = new boolean[((UnsignedInt32[]) tmpInfoHash.get("DRCIndex")).length];
            for (int k = 0; k < goodSlots.length; k++) goodSlots[k] = true;
        }
        // Without force, buses in this partition that no longer hold any of its active slots are
        // varied off. The I/O tree is read again because the earlier snapshot predates the move.
        if (isRPA(this) && (tmpInfoHash.size() != 0) && !force) {
                UnsignedInt32[] validSlots = (UnsignedInt32[]) tmpInfoHash.get("DRCIndex");
                goodSlots = new boolean[validSlots.length];
                System.out.println("REFRESHING ioData for src ----------------------");
                ioDataRefreshed = getIoData(this);
                for (int k=0; k<validSlots.length; k++) {
                    System.out.println("good slot = "+validSlots[k].toString());
                    String phbID = getIoSlot(ioDataRefreshed, validSlots[k].toString()).getBusID();
                    Integer NSlotsUnderPHBadded = (Integer)phbVariedOff.get(phbID);
                    if (NSlotsUnderPHBadded != null) {
                        int numSlotsUnderPHB = NSlotsUnderPHBadded.intValue();
                        numSlotsUnderPHB++;
                        phbVariedOff.put(phbID, new Integer(numSlotsUnderPHB));
                        System.out.println("PHB already varied OFF skip it --------------------");
                        System.out.println("Number of slots (so far) under this PHB: "+numSlotsUnderPHB);
                        goodSlots[k] = true;
                        continue;
                    }
                    // The bus is varied off only when this partition has no active slot left under
                    // it. A failed vary-off marks the moved slot false, and those flags drive the
                    // rollback below.
                    if (!busHasActiveSlots(phbID, lparId(this), ioDataRefreshed)) {
                        String varyOnPHBname = getIoBus(ioDataRefreshed, phbID).getBusDrcName(); 
                        System.out.println("Call to vary off PHB. phb DRC name = "+varyOnPHBname);
                        System.out.println("ON paritition "+lparId(this));
                        try {
                            Hashtable phbRC = varyOnOffPHB(varyOnPHBname,
                                                    timeoutSec, 
                                                    hcsOption, 
                                                    "r", 
                                                           lparId(this),
                                                    force);
                            if (((Boolean)phbRC.get("IsError")).booleanValue()) {
                                goodSlots[k] = false;
                                numSlotsMoved = 1;
                                String operInfoMsg = (String)phbRC.get("InfoMsg");
                                infoMsg = infoMsg + operInfoMsg ;
                            }
                            else {
                                System.out.println("REMOVING PHB "+phbID);
                                phbVariedOff.put(phbID, new Integer(1));
                                System.out.println(" SUCCESSFULLY removed PHB "+varyOnPHBname);
                            }
                        } catch (Throwable t) {
                                goodSlots[k] = false;
                                numSlotsMoved = 1;
                            infoMsg = infoMsg + t.getMessage();
                        }
                    } else {
                        // nothing needs to be done - other slots still under this PHB
                        // and no need to vary off yet
                        goodSlots[k] = true;
                    }
                } // for
            } // if (isRPA(this) ...
        // Rollback of destination buses happens only when some error was recorded, the destination
        // is RPA_PARTITION and force is off.
        if ((numSlotsMoved != 0) && isRPA(destClient) && !force)  {
            // roll back the PHBs varied on for the failed slots
            if (tmpInfoHash.size() != 0) {
                    // With Xor true, the trim keeps entries whose flag is false, that is moved
                    // slots whose source-side bus vary-off failed. When the source is not
                    // RPA_PARTITION, all flags are still true and the table becomes empty.
                    tmpInfoHash = slotInfoTrim(tmpInfoHash, goodSlots, true);
            }
            if (tmpInfoHash.size() != 0) {
                // tmpInfoHash = bad slots hash after we trim will all the good slots out
                System.out.println("PHB rollback: failed slots = "+tmpInfoHash.size());
                    UnsignedInt32[] invalidSlots = (UnsignedInt32[]) tmpInfoHash.get("DRCIndex");
                    boolean[] goodPHBs = new boolean[invalidSlots.length];
                    // The destination's I/O data is read again so that ownership reflects the
                    // completed move.
                    ioData = getIoData(destClient);
                // now varying off all the ones contained in "bad" hash
                    for (int k=0; k<invalidSlots.length; k++)   {
                        System.out.println("bad slot = "+invalidSlots[k].toString());
                        slot = getIoSlot(ioData, invalidSlots[k].toString());
                System.out.println("PHB rollback: failed slots = "+slotIDs.length);
                        String phbID = slot.getBusID();
                        // Each listed slot lowers its bus's count. The bus is considered for
                        // vary-off only when its count reaches 0, or when it was never varied on
                        // during this request.
                        Integer NSlotsUnderPHBadded = (Integer)phbVariedOn.get(phbID);
                        if (NSlotsUnderPHBadded != null) {
                            int numSlotsUnderPHB = NSlotsUnderPHBadded.intValue();
                            numSlotsUnderPHB--;
                            phbVariedOn.put(phbID, new Integer(numSlotsUnderPHB));
                            if (numSlotsUnderPHB != 0) {
                                System.out.println("STILL ADDED SLOTS UNDER THIS PHB -----");
                                System.out.println("numSlotsUnderPHB = "+numSlotsUnderPHB);
                                continue;
                            }
                        }
                        else {
                            System.out.println("in moveIo: no PHB ever added for slot -----");
                        }
                        // The bus is varied off only when the destination has no active slot left
                        // under it. Failures only add to the message; they do not stop the loop.
                        if (!busHasActiveSlots(slot.getBusID(), lparId(destClient), ioData)) {
                            String varyOnPHBname = getIoBus(ioData, phbID).getBusDrcName(); 
                            System.out.println("must roll back phb : "+varyOnPHBname);
                            try   {
                                Hashtable phbRC = varyOnOffPHB(varyOnPHBname,
                                                        timeoutSec, 
                                                        hcsOption, 
                                                        "r",
                                                               lparId(destClient),
                                                        force);
                                if (((Boolean)phbRC.get("IsError")).booleanValue())    {
                                    String operInfoMsg = (String)phbRC.get("InfoMsg");
                                    infoMsg = infoMsg + operInfoMsg ;
                                }
                            } catch (Throwable t) {
                                infoMsg = infoMsg + t.getMessage();
                            }
                        } // if no slots in phb - rm the phb... 
                    } // for
                } // if (tmpInfoHash.size() != 0)
                else   {
                    System.out.println(" got trimmed totally --- ");
                    System.out.println(" varying off all PHBs added to DEST ----------------");
                    if (phbVariedOn.isEmpty())   {
                        System.out.println(" NO PHBs added to DEST - no vary off ----------------");
                    }
                }
        } // if ((numSlotsMoved != 0) && isRPA(destClient) ...
        // Any recorded error throws 2930 even though some slots may already have moved. The
        // message lists the slots that failed and the reason for each.
        if (numSlotsMoved != 0)
			throw new PIHscClientException("2930", "HSCCIMExceptionBundle", "2930", new String[]{infoMsg});

		// Returns the requested count, which equals the number moved only on this fully successful
		// path.
		return slotIDs.length;	
	}

    
    private void doBatchOperation(PIHscDlparCIMClient srcClient, PIHscDlparCIMClient destClient, int goodOldSrcMem, int goodOldDestMem, int memChange, String operType, String hmcMsg, boolean force)
        throws PIHscClientException
    {
        // start a batch
        startLparBatchMode(2); //two operations

        if (operType == null) {
            // move memory
            try {
                doDlparMemOperation("removeMem", (goodOldSrcMem-memChange), srcClient);
            } catch (PIHscClientException e) {
                HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
                System.out.println("moveMem() -> Remove mem from source");
                throw e;
            }    
            try {
                doDlparMemOperation("addMem", (goodOldDestMem+memChange), destClient);
            } catch (PIHscClientException e) {
                HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
                System.out.println("moveMem() -> Add mem to destination ");
                throw e;
            }    
        } else {
            // rollback
            try {
                doDlparMemOperation("removeMem", (goodOldDestMem), destClient);
            } catch (PIHscClientException e) {
                HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
                System.out.println("moveMem() -> Remove mem from dest");
                throw e;
            }    
            try {
                doDlparMemOperation("addMem", goodOldSrcMem, srcClient);
            } catch (PIHscClientException e) {
                HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
                System.out.println("moveMem() -> Add mem to destination ");
                throw e;
            }    
        }    

		// run the batch now
		commitLparBatch();
    }


    /**
     * Reads PartitionType as a string attribute, parses it as a short, and returns true only for
     * 0. A missing value returns false, and a non-numeric value throws NumberFormatException.
     */
    public boolean smpPartition() throws PIHscClientException
    {
        CIMValue value = null;
        short     type;

        try {
            value = PIHscUtil.getCIMAttribute(mHostName, mObjectPath, "PartitionType");
        } catch (CIMException e) {
            HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
            PIHscClientException ex = PIHscExceptionUtils.convert(e);
            if (ex == null)
                ex = new PIHscClientException("7000", 
                        "CIMExceptionBundle",
                        e.getID(), null, e);
            throw ex;
        }

        if (value == null) {
            return false;
        } else {
            type = Short.parseShort((String)value.getValue());
        }

        if (type == 0) {
            return true;
        }

        return false;

    }

    /**
     * Same read as smpPartition, but true only for types 2 and 3.
     */
    public boolean affinityPartition() throws PIHscClientException
    {
        CIMValue value = null;
        short     type;

        try {
            value = PIHscUtil.getCIMAttribute(mHostName, mObjectPath, "PartitionType");
        } catch (CIMException e) {
            HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
            PIHscClientException ex = PIHscExceptionUtils.convert(e);
            if (ex == null)
                ex = new PIHscClientException("7000", 
                        "CIMExceptionBundle",
                        e.getID(), null, e);
            throw ex;
        }

        if (value == null) {
            return false;
        } else {
            type = Short.parseShort((String)value.getValue());
        }

        if ((type == 2) ||
            (type == 3)) {
            return true;
        }

        return false;

    }

    // DLPAR is always reported as enabled
    public boolean dlparEnabled(String path) throws PIHscClientException
    {
        return true;
    }

    /**
     * Sends desiredBatchSize to the provider's startLparBatchMode method. commitLparBatch is the
     * matching call with no parameters, and both go to this partition's object path.
     */
    private void startLparBatchMode(int batchSize) throws PIHscClientException
    {
        Vector tmpParms = new Vector();
        Vector tmpRet = new Vector();
        String methodName = "startLparBatchMode";

        tmpParms.addElement(new CIMProperty("desiredBatchSize", 
             new CIMValue(new UnsignedInt16(batchSize))));

        try{
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, methodName,
                         tmpParms, tmpRet);
        } catch (CIMException e) {
            HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
            PIHscClientException ex = PIHscExceptionUtils.convert(e);
            if (ex == null)
                ex = new PIHscClientException("7000", 
                        "CIMExceptionBundle",
                        e.getID(), null, e);
            throw ex;
        }

    }

    private void commitLparBatch() throws PIHscClientException
    {
        Vector tmpParms = new Vector();
        Vector tmpRet = new Vector();
        String methodName = "commitLparBatch";

        try {
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, methodName,
                                      tmpParms, tmpRet);
        } catch (CIMException e) {
            HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
            PIHscClientException ex = PIHscExceptionUtils.convert(e);
            if (ex == null)
                ex = new PIHscClientException("7000", 
                        "CIMExceptionBundle",
                        e.getID(), null, e);
            throw ex;
        }

    }

    private int doRMCoperation(String cmd, Vector parms)
        throws PIHscClientException
    {
        Vector result    = new Vector();
        int retCode = -1;

        try{
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, cmd, parms, result);
            CIMProperty codeProp = (CIMProperty)result.elementAt(0);
            CIMValue codeValue = codeProp.getValue();
            UnsignedInt16 codeInt16 = (UnsignedInt16)codeValue.getValue();
            retCode = codeInt16.intValue();
        } catch (CIMException e) {
            HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
            PIHscClientException ex = PIHscExceptionUtils.convert(e);
            if (ex == null)
                ex = new PIHscClientException("7000",
                        "CIMExceptionBundle",
                        e.getID(), null, e);
            throw ex;
        }

        return retCode;
    } // doRMCoperation()

   
	private void doDlparMemOperation(String operation,
                                     int amount, PIHscDlparCIMClient client)
        throws PIHscClientException
	{
	}

	/**
	  *	doDlparMemOperation
	  *	@param operation
	  *	@param inParams
	  *	@throws PIHscClientException
	  *
	  **/
   private void doDlparMemOperation(String operation, Vector inParams) throws PIHscClientException {

      // Invokes the memory method named operation and checks the fault codes it returns as
      // strings, where "0" means success. addMem and removeMem report in element 0. Other
      // operations report in element 1 and, when exactly two values come back, also in element 0;
      // the code kept for the message is the last one read.
      Vector outParams = new Vector();
	  String faultCode = null;
	  int rc = 0;
      try
      {
         PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, operation, inParams, outParams);
         debug("after invoke : " +  outParams.toString());
         if (outParams.size() > 0)
         {
            if( "addMem".equals(operation) )
            {
            	faultCode = (String)((CIMProperty)outParams.elementAt(0)).getValue().getValue();
            	if ( ! faultCode.equals("0") )
            	{
            		rc = 1;
            	}
            } else if ( "removeMem".equals(operation) )
            {
            	faultCode = (String)((CIMProperty)outParams.elementAt(0)).getValue().getValue();
            	if ( ! faultCode.equals("0") )
            	{
            		rc = 1;
            	}
            }
            else
            {
            	faultCode = (String)((CIMProperty)outParams.elementAt(1)).getValue().getValue();
            	if ( ! faultCode.equals("0") )
            	{
            		rc = 1;
            	}
            	if(outParams.size() == 2)
            	{
            		faultCode = (String)((CIMProperty)outParams.elementAt(0)).getValue().getValue();
            		if ( ! faultCode.equals("0") )
            		{
            			rc = 1;
            		}
            	}
            }
         }
         // A failure uses code 2931 for addMem, 2932 for removeMem and 2933 for any other
         // operation, with the fault code as the message argument. This exception is not a
         // CIMException, so it leaves the method without passing through the catch below.
         if( rc != 0 )
		 {
			PIHscClientException pihce = null;
			String args[] = new String[1];
			args[0] = faultCode;
			if (operation.equals("addMem"))
			{
				pihce = new PIHscClientException("2931", "HSCCIMExceptionBundle", "2931",args);
			}
			else if (operation.equals("removeMem"))
			{
				pihce = new PIHscClientException("2932", "HSCCIMExceptionBundle", "2932",args);
			}
			else
			{
				pihce = new PIHscClientException("2933", "HSCCIMExceptionBundle", "2933",args);
			}
			// The message is shown through the output handler before it is thrown, so the caller's
			// output already contains it.
			mOutputStrHandler.handleOutputStr(pihce.getMessage());
			debug(operation+"."+pihce.getMessage());
			throw pihce;
		 }
      }catch (CIMException e){
         // When the call itself fails, any outputs it filled in are still examined to give a more
         // specific error. On this path removeMem's code is read from element 1.
         debug("dlpar mem exception: " + e.toString());
    	 HSCLogUtils.clientLog(e,HSCLogUtils._DLPARClassLogInfo);
    	 PIHscClientException pihce = null;
    	 
    	 
    	 debug("DLPAR Mem exception = " + e.toString());
    	 debug("outParams : " + outParams.toString());
    	 String errStr= "";
         
         if (outParams.size() > 0)
         {
         	debug("outParams : " + outParams.size());
            String args[] = new String[1];
            if( "addMem".equals(operation) )
            {
            	faultCode = (String)((CIMProperty)outParams.elementAt(0)).getValue().getValue();
            	if ( ! faultCode.equals("0") )
            	{
            		args[0] = faultCode;
            		pihce = new PIHscClientException("2931", "HSCCIMExceptionBundle", "2931",args);
            	}
            } else if ( "removeMem".equals(operation) )
            {
            	faultCode = (String)((CIMProperty)outParams.elementAt(1)).getValue().getValue();
            	if ( ! faultCode.equals("0") )
            	{
            		args[0] = faultCode;
            		pihce = new PIHscClientException("2932", "HSCCIMExceptionBundle", "2932",args);
            	}
            }
            else
            {
            	// For other operations with two outputs, every non-zero code is joined, element 1
            	// first. For example, '12' and '7' become "12\n7".
            	if(outParams.size() == 2)
            	{
            		faultCode = (String)((CIMProperty)outParams.elementAt(1)).getValue().getValue();
                	if ( ! faultCode.equals("0") )
                	{
                		errStr += faultCode+"\n";
                	}
                	faultCode = (String)((CIMProperty)outParams.elementAt(0)).getValue().getValue();
                	if ( ! faultCode.equals("0") )
                	{
                		errStr += faultCode;
                	}
            	}
            	else
            	{
	            	faultCode = (String)((CIMProperty)outParams.elementAt(1)).getValue().getValue();
	            	if ( ! faultCode.equals("0") )
	            	{
	            		errStr = faultCode;
	            	}
            	}
            	// An all-zero or empty join leaves pihce null, and the generic conversion below
            	// runs instead.
            	if(errStr.trim().length() > 0)
            	{
            		args[0] = errStr;
            		pihce = new PIHscClientException("2933", "HSCCIMExceptionBundle", "2933",args);
            	}
            }
            if (pihce != null)
            {
               mOutputStrHandler.handleOutputStr(pihce.getMessage());
               throw pihce;
            }
         }
         // Reached when the failed call returned no output values or no non-zero fault code. A
         // null from convert falls back to the generic 7000 error built from the CIMException id.
         pihce = PIHscExceptionUtils.convert(e);

         if(pihce == null)
         {
            pihce = new PIHscClientException("7000", "CIMExceptionBundle", e.getID(), null, e);
         }
         mOutputStrHandler.handleOutputStr(pihce.getMessage());
         throw pihce;
      }
   }
   
   /**
     *    doDlparIoOperation
     *   @param operation
     *   @param params
     *   @param client
     *   @param timeout
     *   @param detailLevel
     *   @param noRmcConnection
     *   @return a Vector holding the error message and the per-slot failure flags if errors occurred, null if no errors occurred
     *
     **/
      private Vector doDlparIoOperation(String operation, Hashtable params,
        PIHscDlparCIMClient client, int timeout, short detailLevel, boolean noRmcConnection)
        throws PIHscClientException
    {
        // Every caller passes a table whose arrays are parallel and of equal length, either as
        // built or after slotInfoTrim.
        System.err.println(getClass() + ".doDlparIoOperation(): " + operation);
        Vector inParams = new Vector();
        Vector outParams = new Vector();
        short destlparID = 0;
        boolean isAddOp = false;
        // The arrays are read by the same keys that moveIo, addIo, removeIo and slotInfoTrim use.
        // SrcLparID is read only for addIo.
        UnsignedInt32[] DRCIndex = (UnsignedInt32[])params.get("DRCIndex");
        UnsignedInt16[] pIDs = (UnsignedInt16[])params.get("poolID");
        UnsignedInt16[] sourcePartId = null;
        String[] physLocCode = (String[])params.get("PhyLocCode");
        if(operation.equals("addIo"))
        {
            isAddOp = true;
            sourcePartId = (UnsignedInt16[])params.get("SrcLparID");
        }
        // The destination id is this partition's id when client is this, the given client's id
        // otherwise, and -1 when client is null.
        if(client == this)
        {
            destlparID = getPartitionSlotId(mIntName);
        }
        else
        if(client != null)
        {
            destlparID = client.getPartitionSlotId(client.mIntName);
        }
        if(client == null)
        {
            destlparID = -1;
        }
        inParams.addElement(new CIMProperty("DestinationLparID", new CIMValue(new UnsignedInt16(destlparID))));
        if(isAddOp)
        {
            // SrcLparID is sent only with addIo and lists each slot's current owner.
            inParams.addElement(new CIMProperty("SrcLparID", new CIMValue(sourcePartId, new CIMDataType(CIMDataType.UINT16_ARRAY))));
        }
        inParams.addElement(new CIMProperty("DRCIndex", new CIMValue(DRCIndex, new CIMDataType(CIMDataType.UINT32_ARRAY))));
        inParams.addElement(new CIMProperty("PhyLocCode", new CIMValue(physLocCode, new CIMDataType(CIMDataType.STRING_ARRAY))));
        inParams.addElement(new CIMProperty("poolID", new CIMValue(pIDs, new CIMDataType(CIMDataType.UINT16_ARRAY))));
        inParams.addElement(new CIMProperty("timeout", new CIMValue(new UnsignedInt16(timeout))));
        inParams.addElement(new CIMProperty("detailLevel", new CIMValue(new UnsignedInt16(detailLevel))));
        // clearFlag is always 0 for these calls.
        inParams.addElement(new CIMProperty("clearFlag", new CIMValue(new UnsignedInt8((short)0))));
        inParams.addElement(new CIMProperty("noRMCConnection", new CIMValue(new Boolean(noRmcConnection))));
        System.out.println("client side : inParams = " + inParams);
        try
        {
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, operation, inParams, outParams);
        }
        catch(CIMException rc)
        {
            // A failed call is not thrown. It comes back as the exception text plus an all-false
            // flag array sized to DRCIndex, so callers that trim with Xor false drop every slot as
            // failed.
            HSCLogUtils.clientLog(rc,HSCLogUtils._DLPARClassLogInfo);
            System.out.println(" caught a CIMException " + rc);
            rc.printStackTrace();
            Vector allBad = new Vector();
            boolean allFailures[] = new boolean[DRCIndex.length];
            for(int i = 0; i < DRCIndex.length; i++)
                allFailures[i] = false;

            allBad.addElement(rc.getMessage());
            allBad.addElement(((Object) (allFailures)));
            return allBad;
        }
        catch(Throwable rc)
        {
            HSCLogUtils.clientLog(rc,HSCLogUtils._DLPARClassLogInfo);
            System.out.println(" caught a throwable " + rc);
            rc.printStackTrace();
            Vector allBad = new Vector();
            boolean allFailures[] = new boolean[DRCIndex.length];
            for(int i = 0; i < DRCIndex.length; i++)
                allFailures[i] = false;

            allBad.addElement(rc.getMessage());
            allBad.addElement(((Object) (allFailures)));
            return allBad;
        }
        // Element 0 holds one status code per slot sent, either as a bare value or as a property.
        Object tempObj = outParams.elementAt(0);
        Vector vect = null;
        if(tempObj instanceof CIMValue)
            vect = (Vector)((CIMValue)tempObj).getValue();
        else
            vect = (Vector)((CIMProperty)tempObj).getValue().getValue();
           
        boolean allFailures[] = new boolean[vect.size()];
        // Only DRCIndex goes into the lookup table, so failure lines show DRC indexes in hex
        // rather than location codes.
        Hashtable ht = new Hashtable();
        ht.put("DRCIndex", DRCIndex);
        String message = getSlotOutMessage(vect, ht, allFailures);
        if(message != null)
        {
            Vector allBad = new Vector();
            allBad.addElement(message);
            allBad.addElement(((Object) (allFailures)));
            return allBad;
        } else
        {
            return null;
        }
    }
   /**
    * Reads DefinitionState from the cached instance. The values 129 and 130 give OS400_PARTITION,
    * and every other value gives RPA_PARTITION. No provider call is made, so a cached instance is
    * required.
    */
   public String getPartitionType() throws PIHscClientException
    {
        debug1("in getPartitionType()");
        short state = ((UnsignedInt8)m_lparInst.getProperty("DefinitionState").getValue().getValue()).shortValue();
        debug1("defState = " + state);
	if((state != 130)
	&& (state != 129))
	{
	    debug1("RPA partition");
	    return "RPA_PARTITION";
	}
	else
	{
	    debug1("OS400 partition");
	    return "OS400_PARTITION";
	}
    }
   
   /**
    * takes the memRegion LogicalMemoryBlock to offline mode
    * @param memRegion LogicalMemoryBlock id
    * @param timeout time out for offline mode
    * @throws PIHscClientException
    */
   private void varyOffMemory(int memRegion, int lparSlotId, int timeout) throws PIHscClientException
   {
       Vector inParams = new Vector();
       Vector outParams = new Vector();

       inParams.addElement(new CIMProperty("LPARSlotID", new CIMValue(new UnsignedInt16(lparSlotId))));
       inParams.addElement(new CIMProperty("memRegion", new CIMValue(new UnsignedInt32(memRegion))));
       inParams.addElement(new CIMProperty("timeout", new CIMValue(new UnsignedInt16(timeout))));

       try
       {
           PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "varyOffMemory", inParams, outParams);
       }
       catch(CIMException e)
       {
           HSCLogUtils.clientLog(e,HSCLogUtils._DLPARClassLogInfo);
           PIHscClientException pihce = PIHscExceptionUtils.convert(e);

           if(pihce == null)
           {
               pihce = new PIHscClientException("7000", "CIMExceptionBundle",
                       e.getID(), null, e);
           }

           throw pihce;
       }
   }

   /**
    * takes the memRegion LogicalMemoryBlock to online mode
    * @param memRegion LogicalMemoryBlock id
    * @param timeout time out for online mode
    * @throws PIHscClientException
    */
   private void varyOnMemory(int memRegion, int lparSlotId, int timeout) throws PIHscClientException
   {
       Vector inParams = new Vector();
       Vector outParams = new Vector();


       inParams.addElement(new CIMProperty("LPARSlotID", new CIMValue(new UnsignedInt16(lparSlotId))));
       inParams.addElement(new CIMProperty("memRegion", new CIMValue(new UnsignedInt32(memRegion))));
       inParams.addElement(new CIMProperty("timeout", new CIMValue(new UnsignedInt16(timeout))));

       try
       {
           PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "varyOnMemory", inParams, outParams);
       }
       catch(CIMException e)
       {
           HSCLogUtils.clientLog(e,HSCLogUtils._DLPARClassLogInfo);
           PIHscClientException pihce = PIHscExceptionUtils.convert(e);

           if(pihce == null)
           {
               pihce = new PIHscClientException("7000", "CIMExceptionBundle",
                       e.getID(), null, e);
           }

           throw pihce;
       }
   }

   /**
    * Returns null when the RMC client could not be created in the constructor.
    */
   public PIHSCRMCClient getRMCClient()
   {
      return mRMCClient;
   }

   /**
    * Builds the single LPARSlotID argument that getMemInfo takes, as an explicit 16-bit unsigned
    * value taken from the id part of partName.
    */
   private Vector getInputVector (String partName)
    {
        Vector inParams = new Vector();
        UnsignedInt16 lparSlotId = new UnsignedInt16(getPartitionSlotId(partName));
        CIMValue cv= new CIMValue(lparSlotId,new CIMDataType(CIMDataType.UINT16));// LPARSlotID is an UnsignedInt16

        inParams.addElement(new CIMProperty("LPARSlotID",cv));
        return inParams;

    }

    /**
     * Returns the numeric id of an internal name: the text before the first '*', or the whole name
     * when there is no '*'. For example, '12*SYS' gives 12. Non-numeric text or a value above
     * 32767 throws NumberFormatException.
     */
    private short getPartitionSlotId(String name) {
        Object lparObjKey;
        String slotId;
        if (name.indexOf("*")==-1)// not a fullyQualifiedName
        slotId=name;
        else
        slotId=name.substring(0,name.indexOf("*"));
        return (Short.parseShort(slotId));
    }

   private Integer getIntFromVector (Vector v,int index)
   {
        UnsignedInt32 i1=(UnsignedInt32)v.elementAt(index);
        return(new Integer(i1.intValue()));
   }
      
   /**
    * Adds processing resources to this partition with the provider's addCpu method. It returns the
    * requested processor count, else the processing units cast to int, else 1 when only weight or
    * mode changed. An IsError reply throws 294E with the reply text appended to the 'adding'
    * header.
    */
   public int addCpu(int numProcsToAdd, long numProcUnits, int interactive, int uncappedWeight, int timeout, short detailLevel, boolean NoRMCconnection,short sharingMode)
            throws PIHscClientException {
        Hashtable allRets = new Hashtable();
        Boolean IsError = new Boolean(false);
        int returnValue = 0;
        
        System.out.println("in addCpu /////////////////////////////////////");
        System.out.println("numProcs = "+numProcsToAdd);
        System.out.println("numProcUnits = "+numProcUnits);
        System.out.println("interactive = "+interactive);
        System.out.println("uncappedWeight = "+uncappedWeight);
        System.out.println("Timeout = "+timeout);
        System.out.println("DetailLevel = "+detailLevel);
        System.out.println("sharingMode = "+sharingMode);

        		// This header starts every message the method builds, including the one wrapped
        		// around non-client exceptions.
        		String basicErrorMessage = getMessage("INFO_ADD_HMC", "HMC adding {0} ......\n", new String[]{INFO_PROCESSING_RES});
             
        		
        		try
                {
        			System.out.println("Starting addCpu call" );

                			// A sharing mode change is applied first through setCpu. setCpu uses
                			// the same provider method with -1 counts, so only mode, weight and
                			// interactive change in that step.
                			if (sharingMode != NO_SHARING_MODE)
                			{
                				System.out.println("addCpu: CALLING SET OPERATION to SET sharing mode =================");
                    			if (sharingMode == SHARING_MODE_CAPPED)
                    			{
                        			System.out.println("going to CAPPED - setting uncappedWeight to 0 ===== " );	
                        			uncappedWeight = 0;
                    			}
                    			setCpu(sharingMode, uncappedWeight, interactive, timeout, NoRMCconnection);
                			}
                			
                			if (isOS400(this))
                			{
                    			CIMInstance lparInst = getLparInst();
                    			UnsignedInt8 ui8 = (UnsignedInt8)lparInst.getProperty("CurProcMode").getValue().getValue();
                    			int curProcMode = ui8.intValue();
                    			int procsNow = 0;
                    			long procUnitsNow = 0;
                    
                    			if (curProcMode == 255)//check for value of CurProcMode
                    			{
                        			UnsignedInt16 ui16 = (UnsignedInt16)lparInst.getProperty("CurAllocProcs").getValue().getValue();
                        			procsNow = ui16.intValue();
                    			}
                    			
                    			else
                    			{
                        			if (numProcsToAdd != NO_PROCS)
                        			{
                            			UnsignedInt16 ui16 = (UnsignedInt16)lparInst.getProperty("CurAllocProcs").getValue().getValue();
                            			procsNow = ui16.intValue();
                        			}
                         
                        			if (numProcUnits != NO_PROC_UNITS)
                        			{
                            			UnsignedInt32 ui32 = (UnsignedInt32)lparInst.getProperty("CurAllocProcUnits").getValue().getValue();
                            			procUnitsNow = ui32.intValue();
                        			}
                    			}
                    			
                			}
                	
                	
                	
                		//now init the CPU add
                		try {
                		// The target is this partition. For the method name addCpu the provider
                		// receives no lparID, because doDlparCpuOperationAdd adds one only for
                		// moveCpu.
                		allRets = doDlparCpuOperationAdd("addCpu",	numProcsToAdd, numProcUnits, sharingMode, uncappedWeight, interactive, timeout, detailLevel,NoRMCconnection,this);
                        System.out.println("CLIENT - well returned from CPU RPA");
                        System.out.println("results = "+allRets);
                        
                        IsError = (Boolean)allRets.get("IsError");
                        
                        if (IsError.booleanValue())
                            {
                            	basicErrorMessage=basicErrorMessage+(String)allRets.get("InfoMsg");
                            	System.out.println("Call to doDlparCpuOperationAdd returned some error: \n" + basicErrorMessage);
                            
                            }
                		} //end inner try
                		catch (Throwable exc)
                		{
                   			HSCLogUtils.clientLog(exc,HSCLogUtils._DLPARClassLogInfo);
                   			System.out.println("Hit exception in doDlparCpuOperationAdd----------------");
                   			PIHscClientException pihce = null;
                   			// Exceptions from the call are rethrown as client exceptions, so the
                   			// outer catch passes them on unchanged.
                   			if (!(exc instanceof PIHscClientException))
                   			{
                       			pihce = new PIHscClientException(exc.getMessage());
                   			}
                   			else
                   			{
                        		pihce = (PIHscClientException)exc;
                   			}
                
                   			throw pihce;
        					}
                
                
                		}//end try 
                		catch(Throwable exc)
                		{
                			// Non-client exceptions get the header as a prefix, while client
                			// exceptions, including 294E, propagate as they are.
                			HSCLogUtils.clientLog(exc,HSCLogUtils._DLPARClassLogInfo);
                			PIHscClientException pihce = null;
                			if (!(exc instanceof PIHscClientException))
                			{
                				String newmsg=basicErrorMessage+exc.getMessage();
                				pihce = new PIHscClientException(newmsg);
                			}
                			else
                			{
                				pihce = (PIHscClientException)exc;
                			}
                
                			throw pihce;
                			}
                		
        
        			
        			
                	// The reply's error flag is checked only after the call returned normally.
                	if (IsError.booleanValue())
                        {
                        	PIHscClientException pihce = new PIHscClientException("294E", "HSCCIMExceptionBundle", "294E",  new String[] { basicErrorMessage});
                        	throw pihce;
                        }
                	
                	// return the requested processor count, else the processing units, else 1
                	if (numProcsToAdd == NO_PROCS)
            		{
            		    if(numProcUnits == NO_PROC_UNITS)
            		    {
            		        returnValue = 1;
            		    }
            		    else
            		    {
            		        // For example, 50 processing units with no processor count returns 50.
            		        returnValue = (int)numProcUnits;
            		    }
            		}
            		else
            		{
            		   returnValue = numProcsToAdd;
            		}
                    return returnValue;
    }

	/**
	 * Removes processing resources from this partition and returns what addCpu would. The provider
	 * is first told the requested change through CPULPARTask, unless isMfgDefaultConfig is set.
	 * OS400_PARTITION partitions then vary processing off with the new totals. RPA_PARTITION
	 * partitions with an RMC connection remove processors, units and weight through RMC, and reset
	 * provider values when that fails. RMC failures throw 294F.
	 */
	public int removeCpu(int numProcs, 
						long numProcUnits, 
						int interactive, 
						int uncappedWeight,
						int timeout, 
						short detailLevel, 
						boolean noRmc,
						short sharingMode) throws PIHscClientException {

		System.out.println("in removeCpu /////////////////////////////////////");
		System.out.println("numProcs = " + numProcs);
		System.out.println("numProcUnits = " + numProcUnits);
		System.out.println("interactive = " + interactive);
		System.out.println("uncappedWeight = " + uncappedWeight);
		System.out.println("timeout = " + timeout);
		System.out.println("detailLevel = " + detailLevel);
		System.out.println("sharingMode = " + sharingMode);

		System.out.println("Starting RMC removeCpu call");


		int		returnValue = 0;
		int		status = 0;

		Hashtable msgResults = new Hashtable();

		int	rmcStatus = 0;
		boolean gotRMCError = false;
		Object errDesc1 = null;
		Object errDesc2 = null;

		/* current values for the lpar */
		int 	currProcs = NO_PROCS;
		int		newProcs = NO_PROCS;
		long	currProcUnits = NO_PROC_UNITS;
		long	newProcUnits = NO_PROC_UNITS;
		int 	currInteractive = NO_INTERACTIVE;
		int		currUncappedWeight = NO_UNCAPPED_WEIGHT;	

		boolean doUncappedWeightOp = false;

		int		dlparCapabilities = 0;
		boolean isMultiCPUCapable = false;

		String hmcBundleName = "HSCCIMExceptionBundle";

		String currentMessage = "";
		currentMessage = getMessage("INFO_REMOVE_HMC", "HMC removing {0} ......\n", new String[] {INFO_PROCESSING_RES});

		try {

			/***********************************************************************************************
			/* Set the sharing mode =================================================
			/***********************************************************************************************/

			if( sharingMode != NO_SHARING_MODE ) {
				System.out.println("removeCpu: CALLING SET OPERATION to SET sharing mode =================");

				if( sharingMode == SHARING_MODE_CAPPED ) {
					System.out.println("going to CAPPED - setting uncappedWeight to 0 ===== ");
					uncappedWeight = 0;
				}
				// The code setCpu returns is overwritten later. Only an exception from setCpu
				// stops the removal.
				returnValue = setCpu( sharingMode, uncappedWeight, interactive, timeout, noRmc );

			}

			/************************************************************************************************/


			CIMInstance lparInst = getLparInst();	/* sets up the lpar images lparInst */

			/* this is the dlpar capabilities for the SOURCE partition */
			CIMValue dlparCapabilitiesVal = lparInst.getProperty("DLPARCapabilities").getValue();
			// A capability value above 0xf lets RMC remove several processors in one call.
			// Otherwise processors are removed one call at a time.
			if( dlparCapabilitiesVal != null ) {
				dlparCapabilities = ((UnsignedInt32)dlparCapabilitiesVal.getValue()).intValue();
				if( dlparCapabilities > 0xf ) {
					isMultiCPUCapable = true;
				}
				
			}
			System.out.println("dlparCapabilities = " + dlparCapabilities);

			/***********************************************************************************************
			/* Remove Processors
			/***********************************************************************************************/

			int procTypeRead = ((UnsignedInt8)lparInst.getProperty("CurProcMode").getValue().getValue()).intValue();
			System.out.println("in removeCpu ----- proc type = " + procTypeRead);

			// 255 marks a dedicated processor partition
			if( procTypeRead == 255 ) {
				// A dedicated partition always needs its current count, because the vary step and
				// the failure reset are computed from it.
				currProcs = ((UnsignedInt16)lparInst.getProperty("CurAllocProcs").getValue().getValue()).intValue();			
			}
			/*** if the partition is shared, we might be changing either the procs or the proc units or the uncapped weight ***/
			else {

				// A shared partition reads only the current values of the quantities being
				// changed. The rest stay at their -1 sentinels.
				if( numProcs != NO_PROCS ) {
					currProcs = ((UnsignedInt16)lparInst.getProperty("CurAllocProcs").getValue().getValue()).intValue();			
				}
				if( numProcUnits != NO_PROC_UNITS ) {
					currProcUnits = ((UnsignedInt32)lparInst.getProperty("CurAllocProcUnits").getValue().getValue()).intValue();
				}
				if( uncappedWeight != NO_UNCAPPED_WEIGHT ) {
					currUncappedWeight = ((UnsignedInt8)lparInst.getProperty("CurUncappedWeight").getValue().getValue()).intValue();
				}
			}

			// set current interactive performance, if the partition is an OS400 partition
			if( isOS400(this) ) {
				currInteractive = ((UnsignedInt16)lparInst.getProperty("CurAllocInteractivePerf").getValue().getValue()).intValue();
			}		


			// The managed system's data bean is fetched with the mfg_default_config attribute.
			// When isMfgDefaultConfig is true, the CPULPARTask update is skipped and only the vary
			// or RMC steps run.
			PICECDataBean cecBean = ((PIHSCCECCIMClient)this.mParentObject).getCECDataBean(new String[] { "mfg_default_config" });
			boolean hmcMGMode = cecBean.isMfgDefaultConfig();
			System.out.println("The flag for MGMode is : "+ hmcMGMode);
			
			if(!hmcMGMode) {
			// The requested amounts are sent to CPULPARTask with no destination, so lparID goes
			// out as 0.
			try {
				/*** set the new value for the source lpar ***/
				doDlparCpuOperation("CPULPARTask", numProcs, numProcUnits, 
												  sharingMode, uncappedWeight, interactive,
												  timeout, detailLevel, noRmc, null);
			} catch (Throwable topT) {
				
				HSCLogUtils.clientLog(topT, HSCLogUtils._DLPARClassLogInfo);
				System.out.println("removeCpu: got exception trying to set pending.... " + topT);

				if( topT instanceof PIHscClientException ) {
					throw (PIHscClientException)topT;
				}
				else {
					currentMessage = currentMessage + topT.getMessage();
					throw new PIHscClientException(currentMessage);
				}
			}
		}
			/************************************************************************************************/

			System.out.println("Finished PHYP removeCpu call");

			/***********************************************************************************************/

			if( isOS400(this) ) {

				if( procTypeRead == 255 ) {
					// New totals for the vary step. For example, 4 current minus 1 removed gives
					// 3. Quantities that were not requested stay at -1.
					newProcs = currProcs - numProcs;
					System.out.println("in removeCpu: removing dedicated numProcs = " + numProcs + "  currProcs = " + currProcs);
				} 
				else {
					if( numProcs != NO_PROCS ) {
						// this should only happen if procs and proc units are BOTH being changed for a shared pool lpar
						newProcs = currProcs - numProcs ;
					}
					if( numProcUnits != NO_PROC_UNITS ) {
						newProcUnits = currProcUnits - numProcUnits;
						System.out.println("in removeCpu: removing shared numProcUnits = " + numProcUnits + "  currProcUnits = " + currProcUnits);
					}				
				}
				
				System.out.println("STARTING the VARY OFF of the PROCESSING------------------------------");

				// translate this SOURCE lpar entity name to its id
				short rpt = getPartitionSlotId(this.mIntName);

				// varyOnOffProcessing takes the new totals for this partition, not the amount
				// removed.
				try {

					varyOnOffProcessing( rpt,
										 newProcs, 
										 newProcUnits, 
                                         uncappedWeight,
										 interactive,
										 timeout);

				} catch (Throwable t) {

					// On failure, CPULPARTask is sent the values read before the change. If that
					// reset throws, its exception replaces the original one.
					System.out.println("Caught exception while trying to VARY OFF processing resources: " + t);

					// reset the processing values to the way they were
					doDlparCpuOperation("CPULPARTask", currProcs, currProcUnits,
							sharingMode, currUncappedWeight, currInteractive, timeout, detailLevel,
							noRmc, null );

					if( t instanceof PIHscClientException ) {
						throw (PIHscClientException)t;
					}
					else {
						throw new PIHscClientException(t.getMessage());
					}

				}

				System.out.println("VARIED OFF the PROCESSING------------------------------");

			}
			else {
				/***********************************************************************************************/
				/* remove resources using the RMC interface */
				if( !noRmc ) {

					System.out.println("Starting RMC removeCpu call");
					// The RMC header is added to the message that any failure below throws.
					currentMessage += getMessage("INFO_REMOVE_RPA", "RPA removing {0} .....\n", new String[] {INFO_PROCESSING_RES});

					if( numProcs != NO_PROCS ) {
						try {
							// A partition without multi-processor capability gets numProcs
							// separate single-processor RMC removals.
							if (false == isMultiCPUCapable) {
								System.out.println("DLPAR Remove: src partition is NOT multi-cpu capable");
								for (int i=0; i<numProcs; i++) {
									mRMCClient.rmcDLPARCpuOp(1,
										NO_PROC_UNITS,
										NO_UNCAPPED_WEIGHT,
										timeout,
										detailLevel,
										"r" );
								}
							}
							else { // multi-cpu capable
								System.out.println("DLPAR Remove: src partition is multi-cpu capable");
								mRMCClient.rmcDLPARCpuOp(numProcs,
										NO_PROC_UNITS,
										NO_UNCAPPED_WEIGHT,
										timeout,
										detailLevel,
										"r" );
							}

							System.out.println("Finished RMC call to REMOVE Procs");

						} catch (HSCRMCException hscEx) {
							/***********************************************************************************************/
							// this is when we try to reset procs
							// what we get back here is the number of processors actually removed (ie if we ask for 6, we might only get 2)

							System.out.println("RMC REMOVE procs call failed: number of successes = " + hscEx.getNumberOfSuccesses());

							// numberOfSuccesses says how many processors were removed before the
							// failure. For example, asking for 3 and removing only 1 gives 1.
							int numRemoved = hscEx.getNumberOfSuccesses();

							currentMessage += getMessage(hscEx);
							/* 1 means failed */
							rmcStatus = 1;

							// if we fail and dedicated, this puts us back to procs = current original - num succeeded
							// if shared, puts us back to the current values
							if( procTypeRead == 255 ) {
								// For a dedicated partition, the reset sets CPULPARTask to current
								// minus removed, for example 4 - 1 = 3, to match what RMC actually
								// did. Errors during the reset are only added to the message.
								try {
									doDlparCpuOperation("CPULPARTask", currProcs - numRemoved, NO_PROC_UNITS, sharingMode,
											NO_UNCAPPED_WEIGHT, NO_INTERACTIVE, timeout, detailLevel,
											noRmc, PIHscDlparCIMClient.this);
								} catch (Throwable topT) {
									System.out.println("got an exception trying to reset pending\n");
									currentMessage += getMessage(topT);
								}

								throw new PIHscClientException("294F", hmcBundleName, "294F", new String[] {currentMessage});
							} 
							else { // shared partition

								// A shared partition is reset to every value read before the
								// change, because no partial count is tracked.
								try {
									// reset proc Value
									// this might be just proc units and/or proc value
									doDlparCpuOperation("CPULPARTask", currProcs, currProcUnits, sharingMode,
											currUncappedWeight, currInteractive, timeout, detailLevel,
											noRmc, PIHscDlparCIMClient.this);
								} catch (Throwable topT) {
									System.out.println("got an exception trying to reset pending\n");
									currentMessage += getMessage(topT);
								}
								
								throw new PIHscClientException("294F", hmcBundleName, "294F", new String[] {currentMessage});
							}
						}
					}

					// Processing units are removed only for shared partitions, and only after any
					// processor removal succeeded.
					if( procTypeRead != 255 ) {	
						if(numProcUnits != NO_PROC_UNITS ) {
							/***********************************************************************************************/
							try {
								mRMCClient.rmcDLPARCpuOp(NO_PROCS,
										numProcUnits,
										NO_UNCAPPED_WEIGHT,
										timeout,
										detailLevel,
										"r" );

								System.out.println("Finished RMC call to REMOVE Proc Units");

							} catch (HSCRMCException hscEx) {

								System.out.println("removeCpu: RMC REMOVE procs call failed: number of successes = " + hscEx.getNumberOfSuccesses());

								int numRemoved = hscEx.getNumberOfSuccesses();

								currentMessage += getMessage(hscEx);
								/* 1 means failed */
								rmcStatus = 1;

								// reset to original values, either dedicated or shared
								// we don't have to track how many removed, since we are putting it back to the original state
								try {
									// When a unit removal fails, the provider values are reset and
									// any processors already removed are added back through RMC.
									// This is again done one call at a time when the partition is
									// not multi-processor capable.
									doDlparCpuOperation("CPULPARTask", currProcs, currProcUnits, sharingMode,
											currUncappedWeight, currInteractive, timeout, detailLevel,
											noRmc, PIHscDlparCIMClient.this);

									// if procs were removed as well, add them back
									if( numProcs != NO_PROCS ) {
										if (false == isMultiCPUCapable) {
											System.out.println("DLPAR Remove RECOVERY: src partition is NOT multi-cpu capable");
											for (int i=0; i<numProcs; i++) {
												mRMCClient.rmcDLPARCpuOp(1,
														NO_PROC_UNITS,
														NO_UNCAPPED_WEIGHT,
														timeout,
														detailLevel,
														"a" );
											}
										}
										else { // multi-cpu capable
											System.out.println("DLPAR Remove RECOVERY: src partition is multi-cpu capable");
											mRMCClient.rmcDLPARCpuOp(numProcs,
													NO_PROC_UNITS,
													NO_UNCAPPED_WEIGHT,
													timeout,
													detailLevel,
													"a" );
										}

										System.out.println("Finished RMC call to REMOVE Procs");



									}
								} catch (Throwable topT) {
									System.out.println("got an exception trying to reset pending\n");
									currentMessage += getMessage(topT);
								}

								throw new PIHscClientException("294F", hmcBundleName, "294F", new String[] {currentMessage});
							}
						}
					}

					/***********************************************************************************/

					if( uncappedWeight != NO_UNCAPPED_WEIGHT ) {

						try {
							// The weight is changed by its difference from the current value. For
							// example, current 128 and target 100 removes 28. Equal values make no
							// call.
							if( uncappedWeight < currUncappedWeight ) {
								// removing uncappedWeight
								mRMCClient.rmcDLPARCpuOp(NO_PROCS,
										NO_PROC_UNITS,
										(short) (currUncappedWeight - uncappedWeight),
										timeout,
										detailLevel,
										"r" );

								System.out.println("Finished RMC call to REMOVE uncapped weight");

							} 
							else if ( uncappedWeight > currUncappedWeight ) {
								// adding uncappedWeight
								mRMCClient.rmcDLPARCpuOp(NO_PROCS,
										NO_PROC_UNITS,
										(short) (uncappedWeight - currUncappedWeight),
										timeout,
										detailLevel,
										"a" );




								System.out.println("Finished RMC call to REMOVE uncapped weight");
							}
						} catch (HSCRMCException hscEx) {

							HSCLogUtils.clientLog(hscEx, HSCLogUtils._DLPARClassLogInfo);
							// this should only come back if we tried to r or a weight, and we didn't succeed

							System.out.println("RMC REMOVE: uncapped weight call failed: number of successes = " + hscEx.getNumberOfSuccesses());


							int numRemoved = hscEx.getNumberOfSuccesses();

							currentMessage += getMessage(hscEx);
							/* 1 means failed */
							rmcStatus = 1;

							// no need to reset uncappedWeight back (only error here), since no worked, fell through here
							// the exception is thrown below
							gotRMCError = true;
						} // end catch (weight)


					}

				} 

			}

			/***********************************************************************************************/

		} /* in case of exception */ catch (Throwable topT) {

			// Client exceptions, including the 294F errors thrown above, pass through unchanged.
			// Anything else is wrapped with the accumulated message.
			HSCLogUtils.clientLog(topT, HSCLogUtils._DLPARClassLogInfo);
			if( topT instanceof PIHscClientException ) {
				throw (PIHscClientException)topT;
			}
			else {
				currentMessage += topT.getMessage();
				throw new PIHscClientException(currentMessage);
			}

		}

		/***********************************************************************************************/
		/* Now handle the status and return .... */
		/***********************************************************************************************/

		if( gotRMCError ) {
			// A weight failure is reported only here, after the processor and unit changes have
			// been left in place.
			throw new PIHscClientException("294F",hmcBundleName,"294F",new String[] {currentMessage});
		}

		if( numProcs == NO_PROCS ) {
			// either removing procUnits or weight, but we need to return a valid int here
			// if just doing procUnits, we set up a return value equal to this procUnit value
			// if doing just uncappedWeight, we return 1
			if( numProcUnits == NO_PROC_UNITS ) {
				returnValue = 1;
			} 
			else {
				returnValue = (int) numProcUnits;
			}
		} else {
			returnValue = numProcs;
		}

		return returnValue;

	}

	/**
	 * Moves processing resources from this partition to destLparName and returns what addCpu
	 * would. It returns -1 when shared units that are not a whole multiple of 100 would go to a
	 * dedicated destination. sync is the isIntname flag for resolving the destination. The
	 * provider is told first through CPULPARTask with the destination's id. Then the source gives
	 * up the resources and the destination takes them, by vary calls or RMC depending on each
	 * partition's type.
	 */
	public int moveCpu(int numProcs, long numProcUnits, String destLparName, boolean sync, int interactive, int uncappedWeight,
			int timeout, short detailLevel, boolean skipRmc, short sharingMode)
			throws PIHscClientException {
	
		CIMInstance srcLpar;
		CIMInstance destLparInst;
		int ret = 0;
		int destProcs;    
		long destProcUnits;
		int destUncappedWeight = 0;
		int currProcs = 0;
		long currProcUnits = 0;
		int currInteractive =0;
		int currUpUncappedWight = 0;
		boolean rmcFailed = false;
		CIMValue dlparCap = null;
		PIHscDlparCIMClient destClient = null;
		PIHSCRMCClient destRMCClient = null;
		// New source totals, used only by the OS400_PARTITION vary step.
		int newCurrVPs = NO_PROCS;
		long newCurrProcUnits = NO_PROC_UNITS;
		int srcProcMode = 0;
		int destProcMode = 0;
		int src_dlparCapabilities = 0;
		int dest_dlparCapabilities = 0;
		// Set to 1 when a partition's DLPARCapabilities exceed 15, which lets RMC handle all
		// processors in one call.
		int srcMultiCPUCapable = 0;
		int destMultiCPUCapable = 0;
		
		destProcs = NO_PROCS;
		destProcUnits = NO_PROC_UNITS;
		
		// This text heads every message thrown by the move, with the RMC and failure texts
		// appended in order.
		String logMessage = getMessage("INFO_REMOVE_HMC",    // Message ID
        "HMC removing {0} ......\n",
        new String[]{INFO_PROCESSING_RES});
		
		System.out.println("in moveCpu /////////////////////////////////////");
		System.out.println("numProcs = "+numProcs);
		System.out.println("numProcUnits = "+numProcUnits);
		System.out.println("destLpar = "+destLparName);
		System.out.println("interactive = "+interactive);
		System.out.println("uncappedWeight = "+uncappedWeight);
		System.out.println("Timeout = "+timeout);
		System.out.println("DetailLevel = "+detailLevel);
		System.out.println("sharingMode = "+sharingMode);
				
		try
		{
			try
			{
				// A destination that is not OS400_PARTITION gets its own RMC client, because the
				// RMC additions below run against the destination partition.
				destClient = PIHscDlparCIMClient.createInstance(mHostName, mParentObject.getIntName(), destLparName.trim(), sync, "root/ibmhscS1_0");
				if(!isOS400(destClient))
				{
					
					destRMCClient = PIHSCRMCClientFactory.getInstance(mCecIntName).createRMCClient(destClient.mIntName);
				}
			}
			catch(PIHscClientException e)
			{
				// Log client exception
				HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
				// Fail the operation right here
				System.out.println(" failed to create dest Client ==================");
				e.printStackTrace();
				throw e;
			}
			
			System.out.println("Starting PHYP moveCpu call");

			if (sharingMode != NO_SHARING_MODE)
			{
				System.out.println("moveCpu: CALLING SET OPERATION to SET sharing mode =================");
				
				if (sharingMode == SHARING_MODE_CAPPED) // Capped
				{
					System.out.println("going to CAPPED - setting uncappedWeight to 0 ===== ");
					uncappedWeight = 0;
				}
				
				// first change the shared mode
				this.setCpu(sharingMode, uncappedWeight, interactive, timeout, skipRmc);
			}
			
			//now do the move cpu
			doDlparCpuOperation("CPULPARTask", numProcs, numProcUnits, sharingMode,
					uncappedWeight, interactive, timeout, detailLevel, skipRmc, destClient);
			// The move is recorded on the provider before any RMC or vary step, so both -1 returns
			// below happen after this call.
			System.out.println("Finished PHYP call move cpu");
			
			// get source partition info
			
			srcLpar = this.getLparInst();
			
			// Source values come from the cached instance, which predates the CPULPARTask call
			// above.
			srcProcMode = ((UnsignedInt8)srcLpar.getProperty("CurProcMode").getValue().getValue()).intValue();
			
			dlparCap = srcLpar.getProperty("DLPARCapabilities").getValue();
			if(dlparCap != null)
			{
				src_dlparCapabilities = ((UnsignedInt32)dlparCap.getValue()).intValue();
				
				if(src_dlparCapabilities > 15)
				{
					srcMultiCPUCapable = 1;
				}
			}
			System.out.println("srcDlparCapabilities = "+src_dlparCapabilities);
			
			if (srcProcMode == 255) //Dedicated  = 0xFF undedicated = 0x00)
			{
				currProcs = ((UnsignedInt16) srcLpar
						.getProperty("CurAllocProcs").getValue().getValue())
						.intValue();
			}
			else
			{
				if(numProcs != NO_PROCS)
				{
					currProcs = ((UnsignedInt16) srcLpar
							.getProperty("CurAllocProcs").getValue().getValue())
							.intValue();
				}
				if(numProcUnits != NO_PROC_UNITS)
				{
					currProcUnits = ((UnsignedInt32) srcLpar
							.getProperty("CurAllocProcUnits").getValue().getValue())
							.intValue();	
				}
				if(uncappedWeight != NO_UNCAPPED_WEIGHT)
				{
					currUpUncappedWight = ((UnsignedInt8) srcLpar
							.getProperty("CurUncappedWeight").getValue().getValue())
							.intValue();
				}		
			}
			///////////
			if(isOS400(this))
			{
				currInteractive = ((UnsignedInt16) srcLpar
						.getProperty("CurAllocInteractivePerf").getValue().getValue())
						.intValue();
			}
			else
			{
				currInteractive = NO_INTERACTIVE;
			}
			
			//////////////////////////////////////
		
			// get destination partition information ////////////////////////////
			
			destLparInst = destClient.getLparInst();
			
			destProcMode = ((UnsignedInt8)destLparInst.getProperty("CurProcMode").getValue().getValue()).intValue();
			System.out.println("moveCPU: destProcType = "+destProcMode);
			
			// The destination's weight is read only when the destination is shared and a weight
			// was given. Otherwise it stays 0.
			if ((destProcMode != 255) && (uncappedWeight != NO_UNCAPPED_WEIGHT)) //Dedicated  = 0xFF, undedicated = 0x00)
			{
				destUncappedWeight = ((UnsignedInt8) destLparInst
						.getProperty("CurUncappedWeight").getValue().getValue())
						.intValue();
				System.out.println("moveCPU: destCurrUncappedWeight = "+destUncappedWeight);
			}
			
			dlparCap = destLparInst.getProperty("DLPARCapabilities").getValue();
			if(dlparCap != null)
			{
				dest_dlparCapabilities = ((UnsignedInt32)dlparCap.getValue()).intValue();
				
				if(dest_dlparCapabilities > 15)
				{
					destMultiCPUCapable = 1;
				}
			}
			
			System.out.println("destDlparCapabilities = "+dest_dlparCapabilities);
			
			// calculate proc quantities for destination partition /////////////////////////////
			if(isOS400(destClient)) // for os400 need to add to current amount 
			{
				System.out.println("in moveCpu:  DESTINATION PARTITION is OS400 ;;;;;;;;;;;;;");
				// OS400_PARTITION destinations get totals, current plus moved, because
				// varyOnOffProcessing takes totals.
				int destCurrProcs = ((UnsignedInt16)destLparInst.getProperty("CurAllocProcs").getValue().getValue()).intValue();
				
				if (destProcMode == 255) //Dedicated  = 0xFF undedicated = 0x00)
				{
					if (srcProcMode == 255) // source dedicated
					{
						// For example, 2 current plus 1 moved gives 3.
						destProcs = destCurrProcs + numProcs;
						System.out.println("in moveCpu - moving dedicated to dedicated = "+numProcs+"  currProcs = "+destCurrProcs);						
					}
					else
					{
						// if source is shared and destination is dedicated, then we must be moving a whole proc
						if((numProcUnits % 100) != 0)
						{
							System.out.println("in moveCpu - MOVING SHARED TO DEDICATED - NOT A WHOLE PROC FAIL");
							return -1;
						}
						else
						{
							// For example, 200 units become 2 processors. 150 units would have
							// returned -1 above.
							destProcs = destCurrProcs + (int)(numProcUnits/100);	
						}
					}
				}
				else // dest is shared
				{
					long destCurrProcUnits = ((UnsignedInt32)destLparInst.getProperty("CurAllocProcUnits").getValue().getValue()).intValue();
					
					if (srcProcMode == 255) //src is dedicated
					{
						// For example, 2 dedicated processors become 200 added units on the shared
						// destination.
						destProcUnits = destCurrProcUnits + (numProcs * 100);
					}
					else
					{
						if(numProcs != NO_PROCS)
						{
							destProcs = destCurrProcs + numProcs;
							System.out.println("in moveCpu - add shared numProcs = "+numProcs+"  destCurrProcs = "+destCurrProcs);
						}
						
						if(numProcUnits != NO_PROC_UNITS)
						{
							destProcUnits = destCurrProcUnits + numProcUnits;
							System.out.println("in moveCpu - add shared numProcUnits = "+numProcUnits+"  currProcUnits = "+destCurrProcUnits);
						}
					}
				}
			}
			else // not os400 just reset with what is sent
			{
				// RPA_PARTITION destinations get the moved amounts, not totals, since the RMC step
				// below adds these amounts as they are.
				System.out.println("in moveCpu:  DESTINATION PARTITION is RPA ;;;;;;;;;;;;;");
				if (destProcMode == 255) //Dedicated  = 0xFF undedicated = 0x00)
				{
					if (srcProcMode == 255) //source is dedicated
					{
						destProcs = numProcs;
						System.out.println("in moveCpu RPA - moving dedicated to dedicated = "+numProcs+"  dest Procs = "+destProcs);
					}
					else
					{
						// if source is shared and destination is dedicated, then we must be moving a whole proc
						if((numProcUnits % 100) != 0)
						{
							System.out.println("MOVING SHARED TO DEDICATED - NOT A WHOLE PROC FAIL");
							return -1;
						}
						else
						{
							destProcs = (int)(numProcUnits/100);
						}
					}
				}
				else // dest is shared
				{
						if (srcProcMode == 255) //src is dedicated
						{
							destProcUnits = (numProcs * 100);
						}
						else
						{
							System.out.println("in moveCpu RPA - moving shared to shared: destNProcs = "+destProcs+"  destNProcUnits = "+destProcUnits);
							
							// just set it to what is sent
							destProcs = numProcs;
							// Shared to shared passes both amounts through. Either may still be
							// -1, and the RMC step then skips it.
							destProcUnits = numProcUnits;
						}
					}
			}
		
			//////////////// removing cpu from source partition /////////////////////////////////
			
			if(isOS400(this))
			{
				if (srcProcMode == 255) //Dedicated  = 0xFF undedicated = 0x00)
				{
					// Source totals after removal, used only by the OS400_PARTITION vary step.
					newCurrVPs = currProcs - numProcs;
					System.out.println("in removeCpu: removing dedicated numProcs = "+numProcs+"  currProcs = "+currProcs);
					
					
				}
				else
				{
					if(numProcs != NO_PROCS)
					{
						newCurrVPs = currProcs - numProcs;
					}
					
					if(numProcUnits != NO_PROC_UNITS)
					{
						newCurrProcUnits = currProcUnits - numProcUnits;
						System.out.println("in removeCpu: removing shared numProcUnits = "+numProcUnits+"  currProcUnits = "+currProcUnits);
					}		
				}
				
				System.out.println("DLPAR MOVE: STARTING VARY OFF the PROCESSING------------------------------");
				short sourceLparId = getPartitionSlotId(mIntName);
				// The vary call runs against this client's object path with the source id.
				try
				{
				    varyOnOffProcessing(sourceLparId, newCurrVPs,
						    			newCurrProcUnits, uncappedWeight, interactive, timeout);
				}
				catch (Throwable ex)
				{
					HSCLogUtils.clientLog(ex, HSCLogUtils._DLPARClassLogInfo);
					// On failure, CPULPARTask is set back to the source's pre-move values with no
					// destination, so lparID goes out as 0.
					System.out.println("Caught exception while trying to VARY OFF processing resources: "+ex);
					// set back to what it was before 
					doDlparCpuOperation("CPULPARTask", currProcs, currProcUnits, sharingMode,
							currUpUncappedWight, currInteractive, timeout, detailLevel, skipRmc, null);

					if (ex instanceof PIHscClientException)
					{
						throw (PIHscClientException)ex;
					}
					throw new PIHscClientException(ex.getMessage());
				}
				System.out.println("DLPAR MOVE: VARIED OFF the PROCESSING------------------------------");
			}
			else   // not os400 - do RMC operation on the source partition
			{
				// RMC failures on the source set rmcFailed, and the remaining steps, including the
				// destination add, still run. The move fails as a whole at the end.
				if(!skipRmc)
				{
					System.out.println("DLPAR MOVE: Starting RMC remove Cpu call on source partition ");
					
					logMessage = new StringBuffer().append(logMessage).append(getMessage("INFO_REMOVE_RPA",    // Message ID
			        "RPA removing {0} .....\n",
			        new String[]{INFO_PROCESSING_RES})).toString();
				
					if(numProcs != NO_PROCS)
					{
						try
						{
							if(srcMultiCPUCapable == 0)
							{
								System.out.println("DLPAR MOVE: src partition is NOT multi-cpu capable");
								
								for(int i = 0; i < numProcs; i++)
								{
									mRMCClient.rmcDLPARCpuOp(1, NO_PROC_UNITS, NO_UNCAPPED_WEIGHT, 
											timeout, detailLevel, "r");
								}
							}
							else
							{
								System.out.println("DLPAR MOVE: src partition is multi-cpu capable");
								
								mRMCClient.rmcDLPARCpuOp(numProcs, NO_PROC_UNITS,  NO_UNCAPPED_WEIGHT,
										timeout, detailLevel, "r");
							}
		
							System.out.println("Finished RMC call to REMOVE Procs");
						}
						catch (HSCRMCException e)
						{
							// Log client exception but continue
							// with the other request
							HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
							System.out.println("RMC REMOVE procs call failed: number of successes = "+e.getNumberOfSuccesses());
							logMessage = new StringBuffer().append(logMessage).append(getMessage(e)).toString();
							//We need to fail the entire rmc operation if one fails
							rmcFailed = true;
						}
					}
			
					if(numProcUnits != NO_PROC_UNITS)
					{
						try
						{
							mRMCClient.rmcDLPARCpuOp(NO_PROCS, numProcUnits, NO_UNCAPPED_WEIGHT,
									timeout, detailLevel, "r");
							
							System.out.println("Finished RMC call to REMOVE Proc Units");
						}
						catch (HSCRMCException e)
						{
							// Log client exception but continue
							// with the other request
							HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
							
							System.out.println("RMC REMOVE procUnits call failed: number of successes = "+e.getNumberOfSuccesses());
							logMessage = new StringBuffer().append(logMessage).append(getMessage(e)).toString();
							//We need to fail the entire rmc operation if one fails
							rmcFailed = true;
						}
					}
			
					if(uncappedWeight != NO_UNCAPPED_WEIGHT)
					{
						try
						{
							// Weight delta against the source's current weight. For example, 128
							// to 100 removes 28. Equal values make no call.
							if(uncappedWeight < currUpUncappedWight) // if new weight is smaller than current =  remove uncapped weight 
							{
								mRMCClient.rmcDLPARCpuOp(NO_PROCS, NO_PROC_UNITS, (short)(currUpUncappedWight - uncappedWeight),
										timeout, detailLevel, "r");
								System.out.println("Finished RMC call to REMOVE uncapped weight");
							}
							else if(uncappedWeight > currUpUncappedWight) // if new weight is bigger than current = add uncapped weight
							{
								mRMCClient.rmcDLPARCpuOp(NO_PROCS, NO_PROC_UNITS, (short)(uncappedWeight - currUpUncappedWight),
										timeout, detailLevel, "a");
								System.out.println("Finished RMC call to ADD uncapped weight");
							}
						}
						catch (HSCRMCException e)
						{
							// Log client exception but continue
							// with the other request
							HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
							System.out.println("RMC REMOVE procUnits call failed: number of successes = "+e.getNumberOfSuccesses());
							logMessage = new StringBuffer().append(logMessage).append(getMessage(e)).toString();
							//We need to fail the entire rmc operation if one fails
							rmcFailed = true;
						}
					}												
					// still do the add
					System.out.println("Finished RMC remove Cpu call on source partition");
				}
			}
			
			/////////////////////////////// start vary on  /////////////////////////////////////
			if(isOS400(destClient))
			{
				System.out.println("DLPAR MOVE: START VARY ON the PROCESSING------------------------------");
				// The destination id, taken from its internal name, goes with the destination
				// totals. The call still uses this client's object path.
				short myLparID = getPartitionSlotId(destClient.mIntName);
				System.out.println("destLparID = "+myLparID);
				try
				{   
					varyOnOffProcessing(myLparID, destProcs,
									    destProcUnits, uncappedWeight, interactive, timeout);
				}
				catch (Throwable ex)
				{
					HSCLogUtils.clientLog(ex, HSCLogUtils._DLPARClassLogInfo);
					System.out.println("Caught exception while trying to VARY ON processing resources: "+ex);
					if (ex instanceof PIHscClientException)
					{
						throw (PIHscClientException)ex;
					}
					logMessage = new StringBuffer().append(logMessage).append(ex.getMessage()).toString();
					throw new PIHscClientException(logMessage);
				}
				System.out.println("DLPAR MOVE: VARIED ON the PROCESSING------------------------------");
			}
			else
			{
				if(!skipRmc)
				{
						System.out.println("Starting RMC addCpu call");
						logMessage = new StringBuffer().append(logMessage).append(getMessage("INFO_ADD_RPA",    // Message ID
			            "RPA adding {0} ......\n",
			            new String[]{INFO_PROCESSING_RES})).toString();
					    
					    System.out.println("destination proc type = "+destProcMode);
					    System.out.println("destination procs = "+destProcs);
					    System.out.println("destination proc units = "+destProcUnits);
					    
						// Units are added before processors on the destination.
						if(destProcUnits != NO_PROC_UNITS)
						{
							try
							{
								destRMCClient.rmcDLPARCpuOp(NO_PROCS, destProcUnits, NO_UNCAPPED_WEIGHT,
										timeout, detailLevel, "a");
		
								System.out.println("Finished RMC call to add Proc Units");
							}	
							catch (HSCRMCException e)
							{
								// Log client exception but continue
								// with the other request
								HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
								System.out.println("RMC add procUnits call failed: number of successes = "+e.getNumberOfSuccesses());
								logMessage = new StringBuffer().append(logMessage).append(getMessage(e)).toString();
								//We need to fail the entire rmc operation if one fails
								rmcFailed = true;
							}
						}
						if (destProcs != NO_PROCS)
						{
							try
							{
								// A destination without multi-processor capability gets destProcs
								// separate single-processor additions.
								if(destMultiCPUCapable == 0) // do destination proc add one at time for rpa partitions
								{
									System.out.println("DLPAR Move: destination partition is NOT multi-cpu capable");
									
									for(int i = 0; i < destProcs; i++)
									{
										destRMCClient.rmcDLPARCpuOp(1, NO_PROC_UNITS, NO_UNCAPPED_WEIGHT,
												timeout, detailLevel, "a");
									}
								}
								else // RPA destination is multi-cpu capable then add all at once
								{
									System.out.println("DLPAR Move: destination partition is multi-cpu capable");
									destRMCClient.rmcDLPARCpuOp(destProcs, NO_PROC_UNITS, NO_UNCAPPED_WEIGHT,
											timeout, detailLevel, "a");
								}
						    
								System.out.println("Finished RMC call to add Procs");
							}
							
							catch (HSCRMCException e)
							{
								// Log client exception but continue
								// with the other request
								HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
								System.out.println("RMC add procs call failed: number of successes = "+e.getNumberOfSuccesses());
								logMessage = new StringBuffer().append(logMessage).append(getMessage(e)).toString();
								//We need to fail the entire rmc operation if one fails
								rmcFailed = true;
							}
						}
						
						if(uncappedWeight != NO_UNCAPPED_WEIGHT)
						{
							try
							{
								// The destination's weight delta is computed from its own current
								// weight, read earlier in this method.
								if(uncappedWeight < destUncappedWeight) // if new weight is smaller than current =  remove uncapped weight 
								{
									destRMCClient.rmcDLPARCpuOp(NO_PROCS, NO_PROC_UNITS, (short)(destUncappedWeight - uncappedWeight),
											timeout, detailLevel, "r");
									System.out.println("Finished RMC call to Remove uncapped weight");
								}
								else if(uncappedWeight > destUncappedWeight) // if new weight is bigger than current = add uncapped weight
								{
									destRMCClient.rmcDLPARCpuOp(NO_PROCS, NO_PROC_UNITS, (short)(uncappedWeight - destUncappedWeight),
											timeout, detailLevel, "a");
									System.out.println("Finished RMC call to add uncapped weight");
								}
							}
							catch (HSCRMCException e)
							{
								// Log client exception but continue
								// with the other request
								HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
								System.out.println("RMC add procUnits call failed: number of successes = "+e.getNumberOfSuccesses());
								logMessage = new StringBuffer().append(logMessage).append(getMessage(e)).toString();
								//We need to fail the entire rmc operation if one fails
								rmcFailed = true;
							}
						}
						System.out.println("DLPAR MOVE: Finished RMC add Cpu call for dest");
			}
			}
		}
		catch (Throwable ex)
		{
			// Client exceptions pass through unchanged. Anything else becomes 2927 with the
			// accumulated log text.
			HSCLogUtils.clientLog(ex, HSCLogUtils._DLPARClassLogInfo);
			if (!(ex instanceof PIHscClientException))
			{
				String errorMessage = new StringBuffer().append(logMessage).append(ex.getMessage()).toString();
				throw new PIHscClientException("2927", "HSCCIMExceptionBundle", "2927", new String[]{errorMessage});
			}

			throw (PIHscClientException)ex;
		}
		// Reached after every step has run. Any RMC failure still throws 2927 with all collected
		// texts.
		if(rmcFailed) {
			throw new PIHscClientException("2927", "HSCCIMExceptionBundle", "2927", new String[]{logMessage});
		}
		
		ret = numProcs;
		
		// Same return rule as addCpu and removeCpu.
		if(numProcs == NO_PROCS)
		{
			if(numProcUnits == NO_PROC_UNITS)
				ret = 1;
			else
				ret = (int)numProcUnits;
		} //else return numProcs - already setup
		return ret;
	}

   /**
    * Changes the sharing mode, uncapped weight and interactive value of this partition. It calls
    * the provider's addCpu method with processor count and units set to -1 and detail level 4. It
    * returns -1 when an interactive value of 0 or more is given for a partition that is not
    * OS400_PARTITION, and 0 otherwise. The change has already been sent in both cases.
    */
   public int setCpu(short sharingMode, int uncappedWeight, int interactive, int timeout, boolean noRMCConnection) throws PIHscClientException {

		System.out.println("in setCpu /////////////////////////////////////");
		System.out.println("sharing mode = " + sharingMode);
		System.out.println("interactive = " + interactive);
		System.out.println("uncappedWeight = " + uncappedWeight); 
		System.out.println("Timeout = " + timeout);
		int rc=0;
		int cpus = -1;
		long procUnits = -1;
		boolean interactiveDefined = interactive >= 0;
		System.out.println("Starting setCpu call");
		String partitionType = getPartitionType();
		Hashtable results = new Hashtable();
		// The reply table is not read, so an IsError reply does not affect the return code.
		doDlparCpuOperationAdd("addCpu", cpus, procUnits, sharingMode, uncappedWeight, interactive, timeout, (short)4, noRMCConnection,this);
		System.out.println("Finished setCpu call");
		if (interactiveDefined) {
			if ("OS400_PARTITION".equals(partitionType)){
				System.out.println("in setCPU : OS/400 do something ------------------");
			}
			else {
				// Interactive performance only applies to OS/400 partitions
				System.out.println("in setCpu: trying to set INTERACTIVE on an RPA partition.");
				rc = -1;
			}
		}
		return rc;
	}

	/**
	 * Calls the provider's getProcessorData with no arguments and returns thirteen values keyed by
	 * property name, in the provider's fixed positional order. Available, current, maximum and
	 * minimum units are Longs, the two modes are Shorts, and the rest are Integers.
	 */
	public Hashtable getProcessorData() throws PIHscClientException {
		try {
			Hashtable procData = new Hashtable();
			Vector inParams = new Vector();
			Vector outParams = new Vector();
  		short curProcMode = 0;
			long curAvailProcUnits = 0;
			int curAllocProcs = 0;
			int curMaxProcs = 0;
			int curMinProcs = 0;
			long curAllocProcUnits = 0;
			long curMaxProcUnits = 0;
			long curMinProcUnits = 0;
			short curSharingMode = 0;
			int curUncappedWeight = 0;
			int curAllocInteractivePerf = 0;
			int curMaxInteractivePerf = 0;
			int curMinInteractivePerf = 0;
			System.out.println("in getProcessorData -----------------------------------");
		   PIHscUtil.invokeCIMMethod(mHostName,mObjectPath,"getProcessorData",inParams,outParams);
			// As in getMemoryData, the form of element 0 decides how all thirteen elements are
			// read.
			if (outParams.elementAt(0) instanceof CIMValue) {	
		  	curProcMode = ((UnsignedInt8)((CIMValue)outParams.elementAt(0)).getValue()).shortValue();
				curAvailProcUnits = ((UnsignedInt32)((CIMValue)outParams.elementAt(1)).getValue()).longValue();
				curAllocProcs = ((UnsignedInt16)((CIMValue)outParams.elementAt(2)).getValue()).intValue();
				curMaxProcs = ((UnsignedInt16)((CIMValue)outParams.elementAt(3)).getValue()).intValue();
				curMinProcs = ((UnsignedInt16)((CIMValue)outParams.elementAt(4)).getValue()).intValue(); 
				curAllocProcUnits = ((UnsignedInt32)((CIMValue)outParams.elementAt(5)).getValue()).longValue();
				curMaxProcUnits = ((UnsignedInt32)((CIMValue)outParams.elementAt(6)).getValue()).longValue(); 
				curMinProcUnits = ((UnsignedInt32)((CIMValue)outParams.elementAt(7)).getValue()).longValue();
				curSharingMode = ((UnsignedInt8)((CIMValue)outParams.elementAt(8)).getValue()).shortValue();
				curUncappedWeight = ((UnsignedInt16)((CIMValue)outParams.elementAt(9)).getValue()).intValue();
				curAllocInteractivePerf = ((UnsignedInt16)((CIMValue)outParams.elementAt(10)).getValue()).intValue();
				curMaxInteractivePerf = ((UnsignedInt16)((CIMValue)outParams.elementAt(11)).getValue()).intValue();
				curMinInteractivePerf = ((UnsignedInt16)((CIMValue)outParams.elementAt(12)).getValue()).intValue();
			}
			else {
		  	curProcMode = ((UnsignedInt8)((CIMProperty)outParams.elementAt(0)).getValue().getValue()).shortValue();
				curAvailProcUnits = ((UnsignedInt32)((CIMProperty)outParams.elementAt(1)).getValue().getValue()).longValue();
				curAllocProcs = ((UnsignedInt16)((CIMProperty)outParams.elementAt(2)).getValue().getValue()).intValue();
				curMaxProcs = ((UnsignedInt16)((CIMProperty)outParams.elementAt(3)).getValue().getValue()).intValue();
				curMinProcs = ((UnsignedInt16)((CIMProperty)outParams.elementAt(4)).getValue().getValue()).intValue(); 
				curAllocProcUnits = ((UnsignedInt32)((CIMProperty)outParams.elementAt(5)).getValue().getValue()).longValue();
				curMaxProcUnits = ((UnsignedInt32)((CIMProperty)outParams.elementAt(6)).getValue().getValue()).longValue(); 
				curMinProcUnits = ((UnsignedInt32)((CIMProperty)outParams.elementAt(7)).getValue().getValue()).longValue();
				curSharingMode = ((UnsignedInt8)((CIMProperty)outParams.elementAt(8)).getValue().getValue()).shortValue();
				curUncappedWeight = ((UnsignedInt16)((CIMProperty)outParams.elementAt(9)).getValue().getValue()).intValue();
				curAllocInteractivePerf = ((UnsignedInt16)((CIMProperty)outParams.elementAt(10)).getValue().getValue()).intValue();
				curMaxInteractivePerf = ((UnsignedInt16)((CIMProperty)outParams.elementAt(11)).getValue().getValue()).intValue();
				curMinInteractivePerf = ((UnsignedInt16)((CIMProperty)outParams.elementAt(12)).getValue().getValue()).intValue();
			}
			// 255 marks the dedicated processor mode
			if (curProcMode == 255) {
				System.out.println(" ----- DEDICATED ------ ");
				System.out.println("avail Procs = " + curAvailProcUnits);
				System.out.println("cur Procs = " + curAllocProcs);
				System.out.println("max Procs = " + curMaxProcs);
				System.out.println("min Procs = " + curMinProcs);
			}
			else {
				System.out.println(" ----- SHARED ------ ");
				System.out.println("avail Virt Procs = " + curAvailProcUnits);
				System.out.println("cur Virt Procs = " + curAllocProcs);
				System.out.println("max Virt Procs = " + curMaxProcs);
				System.out.println("min Virt Procs = " + curMinProcs);
				System.out.println("avail Virt Procs = " + curAvailProcUnits);
				System.out.println("cur Virt Procs = " + curAllocProcs);
				System.out.println("max Virt Procs = " + curMaxProcs);
				System.out.println("min Virt Procs = " + curMinProcs);

				System.out.println("curProcUnits = " + curAllocProcUnits);
				System.out.println("maxProcUnits = " + curMaxProcUnits);
				System.out.println("minProcUnits = " + curMinProcUnits);
				System.out.println("sharingMode = " + curSharingMode);
				System.out.println("uncappedWeight = " + curUncappedWeight);
				
			}
			System.out.println("curInteractivePerf = " + curAllocInteractivePerf);
			System.out.println("maxInteractivePerf = " + curMaxInteractivePerf);
			System.out.println("minInteractivePerf = " + curMinInteractivePerf);			

			
			procData.put("CurProcMode", new Short(curProcMode)); 
			procData.put("CurAvailProcUnits", new Long(curAvailProcUnits)); 
			procData.put("CurAllocProcs", new Integer(curAllocProcs)); 
			procData.put("CurMaxProcs", new Integer(curMaxProcs)); 
			procData.put("CurMinProcs", new Integer(curMinProcs)); 
			procData.put("CurAllocProcUnits", new Long(curAllocProcUnits));
			procData.put("CurMaxProcUnits", new Long(curMaxProcUnits));
			procData.put("CurMinProcUnits", new Long(curMinProcUnits));
			procData.put("CurSharingMode", new Short(curSharingMode));
			procData.put("CurUncappedWeight", new Integer(curUncappedWeight));
			procData.put("CurAllocInteractivePerf", new Integer(curAllocInteractivePerf));
			procData.put("CurMaxInteractivePerf", new Integer(curMaxInteractivePerf));
			procData.put("CurMinInteractivePerf", new Integer(curMinInteractivePerf));
			return procData;
		}
		catch (CIMException e) {
			HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
			e.printStackTrace();
			PIHscClientException pie=PIHscExceptionUtils.convert(e);
			if (pie==null){
			    pie=new PIHscClientException("7000","CIMExceptionBundle",e.getID(),null,e);
			}
			throw pie;
		}
    }

   /**
    * Sends lparID, counts, sharing mode, uncapped weight and interactive value to methodName. It
    * returns a table of CPUSuccesses, ProcUnitSuccesses, UncappedWeight and Interactive, or null
    * when the provider returns nothing. destInstance chooses lparID: this partition's id, the
    * given client's id, or 0 when it is null.
    */
   public Hashtable doDlparCpuOperation(String methodName, int cpus, long procUnits, short sharingMode, int uncappedWeight, int interactive, int timeout, short debugLevel, boolean noRMCConnection,PIHscDlparCIMClient destInstance) throws PIHscClientException 
   {
     	Vector inParams = new Vector();
	    	Vector outParams = new Vector();
    		short short_lparID=0;

		Hashtable ret = new Hashtable();

		if (destInstance==this) {
			short_lparID = 
				getPartitionSlotId(mIntName);
		} 
		else if (destInstance!=null){
			short_lparID = 
				destInstance.getPartitionSlotId(destInstance.mIntName);
		}
		else{
			System.out.println("in doDlparCpuOperation: dest client is null...............");
		}
		System.out.println("in doDlparCpuOperation: destSlotId = " + short_lparID);
		inParams.addElement(new CIMProperty("lparID", new CIMValue(new UnsignedInt16(short_lparID))));
		inParams.addElement(new CIMProperty("numProcs",new CIMValue(new UnsignedInt16(cpus))));  
		inParams.addElement(new CIMProperty("numProcUnits",new CIMValue(new UnsignedInt32(procUnits))));
		inParams.addElement(new CIMProperty("sharingMode",new CIMValue(new UnsignedInt8(sharingMode))));
		inParams.addElement(new CIMProperty("uncappedWeight",new CIMValue(new UnsignedInt16(uncappedWeight)))); 
		inParams.addElement(new CIMProperty("interactive",new CIMValue(new UnsignedInt16(interactive))));
		try
		{
			System.out.println("Start calling cpu CIM method");
   			PIHscUtil.invokeCIMMethod(mHostName,mObjectPath,methodName,inParams,outParams);
			System.out.println("Finish calling cpu CIM method");
		}
   		catch (CIMException e) {
			PIHscClientException pie=PIHscExceptionUtils.convert(e);
			if (pie==null){
			    // Unlike most conversions in this class, this fallback uses HSCCIMExceptionBundle.
			    pie=new PIHscClientException("7000","HSCCIMExceptionBundle",e.getID(),null,e);
			}
			pie.printStackTrace();
			throw pie;
   		}
   		catch (Throwable e) {	
			HSCLogUtils.clientLog(e,HSCLogUtils._DLPARClassLogInfo);	
			System.out.println("exception invoking CIMMethod in doDlparCpuOperation ======= " + e);
			throw new PIHscClientException(e.getMessage());
   		}
	
		UnsignedInt16 cpuSuccesses = null;
		UnsignedInt32 procUnitSuccesses = null;
		UnsignedInt16 uncappedWeight_back = null;
		UnsignedInt16 interactive_back = null;

	System.out.println("outParams SIZE ================ " + outParams.size());
	if (outParams.size()>0){

	    // Whether outputs are bare values or properties is decided by
	    // GlobalConfig.callMethodsWithValues, not by the type of the element.
	    if (GlobalConfig.callMethodsWithValues) {
			cpuSuccesses = (UnsignedInt16) ((CIMValue) outParams.elementAt(0)).getValue();
			procUnitSuccesses = (UnsignedInt32) ((CIMValue) outParams.elementAt(1)).getValue();
			uncappedWeight_back = (UnsignedInt16) ((CIMValue) outParams.elementAt(2)).getValue();
			interactive_back = (UnsignedInt16) ((CIMValue) outParams.elementAt(3)).getValue();
		} else {
			cpuSuccesses = (UnsignedInt16) ((CIMProperty) outParams.elementAt(0)).getValue().getValue();
			procUnitSuccesses = (UnsignedInt32) ((CIMProperty) outParams.elementAt(1)).getValue().getValue();
			uncappedWeight_back = (UnsignedInt16) ((CIMProperty) outParams.elementAt(2)).getValue().getValue();
			interactive_back = (UnsignedInt16) ((CIMProperty) outParams.elementAt(3)).getValue().getValue();
		}
    
		ret.put("CPUSuccesses", cpuSuccesses);
		ret.put("ProcUnitSuccesses", procUnitSuccesses);
		ret.put("UncappedWeight", uncappedWeight_back);
		ret.put("Interactive",interactive_back);

		return ret;
	}
   	return null;
   }

   /**
    * Variant that also sends timeout, detail level and the no-RMC flag. lparID is sent only when
    * methodName is moveCpu. The returned table holds IsError and the four counts, and is null when
    * the provider returns nothing.
    */
   public Hashtable doDlparCpuOperationAdd(String methodName, int cpus, long procUnits, short sharingMode, int uncappedWeight, int interactive, int timeout, short debugLevel, boolean noRMCConnection,PIHscDlparCIMClient destInstance) throws PIHscClientException 
   {
     	Vector inParams = new Vector();
	    	Vector outParams = new Vector();
    		short short_lparID=0;
		Hashtable ret = new Hashtable();
		if (destInstance==this) {
			short_lparID = 
				getPartitionSlotId(mIntName);
		} 
		else if (destInstance!=null){
			short_lparID = 
				destInstance.getPartitionSlotId(destInstance.mIntName);
		}
		else{
			System.out.println("in doDlparCpuOperationAdd: dest client is null...............");
		}
		System.out.println("in doDlparCpuOperationAdd: destSlotId = " + short_lparID);
		inParams.addElement(new CIMProperty("numProcs",new CIMValue(new UnsignedInt16(cpus))));
		inParams.addElement(new CIMProperty("numProcUnits",new CIMValue(new UnsignedInt32(procUnits))));
		inParams.addElement(new CIMProperty("sharingMode",new CIMValue(new UnsignedInt8(sharingMode))));
		inParams.addElement(new CIMProperty("uncappedWeight",new CIMValue(new UnsignedInt16(uncappedWeight)))); 
		inParams.addElement(new CIMProperty("interactive",new CIMValue(new UnsignedInt16(interactive))));
		inParams.addElement(new CIMProperty("timeout",new CIMValue(new UnsignedInt16(timeout))));
		inParams.addElement(new CIMProperty("detailLevel",new CIMValue(new UnsignedInt8(debugLevel))));
		inParams.addElement(new CIMProperty("noRMCConnection",new CIMValue(new Boolean(noRMCConnection))));

		// Only a move names the destination partition
		if ("moveCpu".equals(methodName))
	    	{
			inParams.addElement(new CIMProperty("lparID", new CIMValue(new UnsignedInt16(short_lparID))));
		}
		try
		{
			System.out.println("Start calling addCpu CIM method");
   			PIHscUtil.invokeCIMMethod(mHostName,mObjectPath,methodName,inParams,outParams);
			System.out.println("Finish calling cpu CIM method");
		}
   		catch (CIMException e) {
			PIHscClientException pie=PIHscExceptionUtils.convert(e);
			if (pie==null){
			    pie=new PIHscClientException("7000","HSCCIMExceptionBundle",e.getID(),null,e);
			}
			pie.printStackTrace();
			throw pie;
   		}
    	catch (Throwable e) {	
			HSCLogUtils.clientLog(e,HSCLogUtils._DLPARClassLogInfo);	
			System.out.println("exception invoking CIMMethod in doDlparCpuOperation ======= " + e);
			e.printStackTrace();

			throw new PIHscClientException(e.getMessage());
    	}
	
		Boolean isError = null;
		String errorMessage = null;
		UnsignedInt16 cpuSuccesses = null;
		UnsignedInt32 procUnitSuccesses = null;
		// The weight comes back as an 8-bit value here, but as a 16-bit value from
		// doDlparCpuOperation.
		UnsignedInt8  uncappedWeight_back = null;
		UnsignedInt16 interactive_back = null;

		System.out.println("outParams SIZE ================ " + outParams.size());
		if (outParams.size()>0){

	    	if (GlobalConfig.callMethodsWithValues) {
				isError = (Boolean) ((CIMValue) outParams.elementAt(0)).getValue();
				errorMessage = (String) ((CIMValue) outParams.elementAt(1)).getValue();
				cpuSuccesses = (UnsignedInt16) ((CIMValue) outParams.elementAt(2)).getValue();
				procUnitSuccesses = (UnsignedInt32) ((CIMValue) outParams.elementAt(3)).getValue();
				uncappedWeight_back = (UnsignedInt8) ((CIMValue) outParams.elementAt(4)).getValue();
				interactive_back = (UnsignedInt16) ((CIMValue) outParams.elementAt(5)).getValue();
		} else {
			isError = (Boolean) ((CIMProperty) outParams.elementAt(0)).getValue().getValue();
			errorMessage = (String) ((CIMProperty) outParams.elementAt(1)).getValue().getValue();
			cpuSuccesses = (UnsignedInt16) ((CIMProperty) outParams.elementAt(2)).getValue().getValue();
			procUnitSuccesses = (UnsignedInt32) ((CIMProperty) outParams.elementAt(3)).getValue().getValue();
			uncappedWeight_back = (UnsignedInt8) ((CIMProperty) outParams.elementAt(4)).getValue().getValue();
			interactive_back = (UnsignedInt16) ((CIMProperty) outParams.elementAt(5)).getValue().getValue();
		}
    		
		ret.put("IsError", isError);
		ret.put("CPUSuccesses", cpuSuccesses);
		ret.put("ProcUnitSuccesses", procUnitSuccesses);
		ret.put("UncappedWeight", uncappedWeight_back);
		ret.put("Interactive",interactive_back);
			return ret;
		}
		return null;
	   }

   /**
    * Sends a partition id with target totals for processors, units, weight and interactive value.
    * Callers pass totals after the change, with -1 for what does not change. The reply is not
    * examined, so only a CIM error makes the call fail.
    */
   private void varyOnOffProcessing(int lparID, int numProcs, long numProcUnits, 
	int uncappedWeight, 
	int interactive,
	int timeout) throws PIHscClientException {
	
	System.out.println("IN varyOnOffProcessing: ");
	System.out.println("lparID = " + lparID);
	System.out.println("numProcs = " + numProcs);
	System.out.println("numProcUnits = " + numProcUnits);
	System.out.println("uncappedWeight = " + uncappedWeight); 
	System.out.println("interactive = " + interactive);
	System.out.println("timeout = " + timeout);

	Vector inParams = new Vector();
	Vector outParams = new Vector();

	inParams.addElement(new CIMProperty("lparID", new CIMValue(new UnsignedInt16(lparID))));
	inParams.addElement(new CIMProperty("numProcs", new CIMValue(new UnsignedInt16(numProcs))));
	inParams.addElement(new CIMProperty("numProcUnits", new CIMValue(new UnsignedInt32(numProcUnits))));
	inParams.addElement(new CIMProperty("uncappedWeight",new CIMValue(new UnsignedInt16(uncappedWeight))));
	inParams.addElement(new CIMProperty("interactive",new CIMValue(new UnsignedInt16(interactive))));
	inParams.addElement(new CIMProperty("timeout",new CIMValue(new UnsignedInt16(timeout))));
   
    	try
	    {
		PIHscUtil.invokeCIMMethod(mHostName,mObjectPath,"varyOnOffProcessing",inParams,outParams);      	}
    	catch (CIMException e) {
		HSCLogUtils.clientLog(e,HSCLogUtils._DLPARClassLogInfo);
		PIHscClientException pie=PIHscExceptionUtils.convert(e);
		if (pie==null){
			pie=new PIHscClientException("7000","CIMExceptionBundle",e.getID(),null,e);
		}
		throw pie;
	    }
}
    
    /**
     * Invokes the getIoSlotInfo CIM method for the bus of the specified I/O slot.
     *
     * @param slotId unique identifier of the specified I/O slot in the CEC
     * @exception PIHscClientException if the CIM call fails
     */
    private void getIoSlotInfo(PIIOSlotDataBean ioData, String slotId)
            throws PIHscClientException {
         System.err.println(getClass() + ".getIoSlotInfo()");
        String busID = ioData.getBusID();
        Vector inParams = new Vector();
        Vector outParams = new Vector();

        //inParams
        inParams.addElement(new CIMProperty("busId",
                      new CIMValue(new UnsignedInt16(busID))));
        inParams.addElement(new CIMProperty("maxIndex",
                      new CIMValue(new UnsignedInt16(1))));
        inParams.addElement(new CIMProperty("DRCIndex",
                      new CIMValue(new UnsignedInt32(2L))));

        try {
            PIHscUtil.invokeCIMMethod(mHostName,
                                     mObjectPath,
                                     "getIoSlotInfo",
                                     inParams,
                                     outParams);
        }
        catch(CIMException ex) {
            HSCLogUtils.clientLog(ex, HSCLogUtils._DLPARClassLogInfo);
            PIHscClientException cciex = PIHscExceptionUtils.convert(ex);
	            if (null == cciex) {
        	        cciex = new PIHscClientException("7000",
                    	                         "CIMExceptionBundle", 
                                                 ex.getID(), null,
                                                 ex);
	            }
            throw cciex;
        }
    }
    
    /**
     * Adds the specified I/O slots to the LPAR of the client.
     * @return the number of requested slots when all of them were added
     * @exception PIHscClientException
     */
    private int addIo(PIHscDlparCIMClient cc,
                      String[] slotArray, 
                      Integer[] pool,
                      int seconds,
                      short operation, 
                      boolean failFirstError) 
                                throws PIHscClientException,
                                       HSCRMCException {
    
        // Works on client cc. operation is the detail level, and failFirstError is the no-RMC
        // flag, which also switches off PHB handling. A slot is accepted only when it exists and
        // its owner class is 0, and accepted slots are sent with their current owner as SrcLparID.
        // Returns slotArray.length only when every slot was added; every other outcome throws
        // 2928.
        PIIOSlotDataBean sbd = null;
        Hashtable ioData = null;
        Hashtable table = new Hashtable();
        Vector v2 = null;
        String infoMsg = null;
        String oneSlot = null;

        debug(this.getClass() + "addIO()");
        oneSlot = INFO_SLOT_RES;

	int numSlotsToAdd = 0;
        long slotRdnValue;

// pieces of data for the vary on request
    UnsignedInt16[] slotOwners = null;
    UnsignedInt16[] poolID = null;
    boolean partialError = false;
    boolean[] slotOK = null;
    String[] physicalLocationCodes = null;
    UnsignedInt32[] DRCIndex = null;

// used to keep track of how many slots a given PHB has in request
    Hashtable numSlotsUnderPHB = new Hashtable();
    Integer numSlotsOnBus = null;
    String sBusId = null;
// if partial failure then must roll forward collected PHBs 
    String phbDrcName = null;
    Hashtable phbStatus  = null;
    // Names of buses to vary off again when the slots that caused their vary-on failed in the
    // provider.
    Vector phbsToRollBack = new Vector();

	try {
          infoMsg = getMessage("INFO_ADD_HMC",
                              "HMC adding {0} ......\n",
                              new String[]{oneSlot});

	// if we are told pool id is default 
	// then set pool id based on pool associated with this slot
        ioData = getIoData (cc);

    	// Defaulting the pool requires the first slot to be present in the I/O data.
    	if (pool[0].intValue() == NO_POOL_ID) {
    	    sbd = getIoSlot(ioData, slotArray[0]);	
    		UnsignedInt16 slotPool = sbd.getIoPool();
    	    if (slotPool == null) {
    		// 0xffff is the pool used when the slot reports none.
    		pool[0] = new Integer(0xffff);
    	    } else {
    		pool[0] = new Integer(slotPool.intValue());
    	    }
    	}

// put together the input to the call
	numSlotsToAdd = slotArray.length;
        slotOK = new boolean [numSlotsToAdd];
    	physicalLocationCodes = new String[numSlotsToAdd];
    	DRCIndex = new UnsignedInt32[numSlotsToAdd];
    	poolID = new UnsignedInt16[numSlotsToAdd];
    	slotOwners = new UnsignedInt16[numSlotsToAdd];

    	for (int ii = 0; ii < numSlotsToAdd; ii++) {
    	    sbd = getIoSlot(ioData, slotArray[ii]);
    	    if (sbd == null) {
		// cannot find the slot 
        		slotOK [ii] = false;
        	        partialError = true;
                // now append an info message to results
                	slotRdnValue = Long.parseLong(slotArray[ii]); 
                        System.out.println(" INVALID_SLOT_ARGUMENT_SPECIFIED: no data bean for slot.... " +
                                      Long.toString(slotRdnValue, 16));
                    	infoMsg += INVALID_SLOT_ARGUMENT_SPECIFIED;
                        infoMsg += " ";
                    	infoMsg += Long.toString(slotRdnValue, 16);
    	    } else if (sbd.getOwnerClass().shortValue() != 0) {
	        	// Any owner class other than 0 rejects the slot with ERR_SLOT_NOT_STOPPED.
	        	slotOK [ii] = false;
        	        partialError = true;
                // now append an info message to results
				slotRdnValue = Long.parseLong(slotArray[ii]); 
                        System.out.println(" slot not stopped.... " +
                                      Long.toString(slotRdnValue, 16));
                infoMsg += ERR_SLOT_NOT_STOPPED;
                infoMsg += " ";
				infoMsg += Long.toString(slotRdnValue, 16);
    	    } else {
        	    	// must turn on PHB and keep track of how many 
		        	// slots under each phb are in request
     	       	   if (isRPA(cc) && !failFirstError) {
    	       	         // Bus handling works as in moveIo. Slots are counted per bus, and a bus
    	       	         // is varied on in cc only when cc has no active slot under it.
    	       	         sBusId = sbd.getBusID();
		           	     numSlotsOnBus = (Integer)
                                         numSlotsUnderPHB.get(sBusId);
		             	 if (numSlotsOnBus != null) {
		                	int sss = numSlotsOnBus.intValue();
			                sss++;
		        		    numSlotsUnderPHB.put(sBusId,
                                            		new Integer(sss));
            	    		System.out.println("PHB already varied ON --------------------");
                        	System.out.println("numSlotsUnderPHB = " + sss);
							slotOK [ii] = true;
    				        DRCIndex[ii] =  new UnsignedInt32(slotArray[ii]);
        				    poolID[ii] = new UnsignedInt16(pool[ii].intValue());
        	    			physicalLocationCodes[ii] = sbd.getDrcName();
            				slotOwners[ii] = sbd.getOwner();
 							continue;
                     	 }
    	    				// if below a non-varied phb then vary it on
         	    			// any phb being varied on is guaranteed not 
	         	    		// to have dlpared devices below it -- a guarantee
        	     			// we don't have with slots
	            			// (since dlpar_remove with no force option will
		            		// work with encumbered slots)
			         	if (!busHasActiveSlots(sBusId, lparId(cc), ioData)) {
				        	// vary on phb
				            phbDrcName = 
                            getIoBus(ioData, sBusId).getBusDrcName();		
       	         	    System.out.println("Call to vary on PHB. phb DRC name = " + phbDrcName);
						try {
      	       		    // 'a' varies the bus on for cc's partition id.
      	       		    phbStatus = varyOnOffPHB(phbDrcName, seconds, operation, "a", lparId(cc), failFirstError);

					if (((Boolean) phbStatus.get("IsError")).booleanValue()) {
                        // phb failed
    					slotOK [ii] = false;
						partialError = true;
						infoMsg += (String)phbStatus.get("InfoMsg");
						continue;
					}
                		System.out.println("ADDING PHB " + sBusId);
						numSlotsUnderPHB.put(sBusId, new Integer(1));
						}
					catch (Throwable e) {
                        HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
                        slotOK [ii] = false;
						partialError = true;
                		infoMsg += e.getMessage();
						continue;
					}
                      }
	           	}
	
    	        slotOK [ii] = true;
    			DRCIndex[ii] =  new UnsignedInt32(slotArray[ii]);
        		poolID[ii] = new UnsignedInt16(pool[ii].intValue());
    	    	physicalLocationCodes[ii] = sbd.getDrcName();
        		slotOwners[ii] = sbd.getOwner();
	    }
        }

    	for (int jj = 0; jj < physicalLocationCodes.length; jj++) {
               System.out.println("physical location codes = " + physicalLocationCodes[jj]);
        }
        // slots are identified by DRC index, loc code, pool id and source lpar

        table.put("DRCIndex", DRCIndex);
        table.put("PhyLocCode", physicalLocationCodes);
        table.put("poolID", poolID);
        table.put("SrcLparID", slotOwners);
        // Only rejected slots trigger trimming. Otherwise the table is sent as built.
        if (partialError) {
            // must trim hashtable since the failing slot requests need not be
            // carried along
            table = slotInfoTrim(table, slotOK, false);
        }

	// An empty table means no slot was accepted, so nothing has been sent to the provider.
	if (table.size() == 0) {
                System.out.println(" got trimmed totally --- ");
        	throw new PIHscClientException("2928", "HSCCIMExceptionBundle", "2928",
                        new String[]{infoMsg});
        }

            	v2 = doDlparIoOperation("addIo", table, cc, seconds, 
		                          operation, failFirstError);
            System.out.println("got a good set of results : " + v2);
	} catch (PIHscClientException e) {
		throw e;
	} catch (Throwable e) {
       	   HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
	   if (!(e instanceof PIHscClientException)) {
               infoMsg += e.getMessage();
               System.out.println(" got an except = " + infoMsg);
               throw new PIHscClientException("2928", "HSCCIMExceptionBundle", "2928",
                        new String[]{infoMsg});
	   } else {
               System.out.println(" got an PIHscClientException except = " + infoMsg);
	       throw (PIHscClientException) e;
	   }
	}

	// Full success requires both that the provider reported no failures and that no slot was
	// rejected earlier.
	if (null == v2 && !partialError) {
            System.out.println("addIo: SUCCESS------------------");
            return numSlotsToAdd;
	} else if (null == v2) {
            // All slots sent were added, but some were rejected before sending. The success text
            // is appended, and 2928 is still thrown.
            System.out.println("got a good set of results : " + v2);
        infoMsg +=  getMessage( "INFO_ADD_HMC_SUCC",
                                    "HMC adding {0} operation finished successfully.\n",
                                    new String[]{oneSlot});
        throw new PIHscClientException("2928", "HSCCIMExceptionBundle", "2928",
                        new String[]{infoMsg});
	} else {
		// some slots underneath half baked requests
            System.out.println("got a bad set of results : " + v2);
		// throw errors
		infoMsg += (String) v2.elementAt(0);

                // check if a specific PHB had any slots turned on
               if (!isRPA(cc)) {
    	       	   // Without PHB handling there is no bus to undo, so the failure is thrown at
    	       	   // once.
    	       	   throw new PIHscClientException("2928", "HSCCIMExceptionBundle", "2928",
                                new String[]{infoMsg});
               }
               if (failFirstError) {
    	       	   throw new PIHscClientException("2928", "HSCCIMExceptionBundle", "2928",
                                new String[]{infoMsg});
               }
		// need to roll forward PHBs - again if corresponding slot was 
               // a success then need to vary off only if it has no other active slots
		table = slotInfoTrim (table, (boolean[])v2.elementAt(1), true);
		// With Xor true, the table keeps the slots that failed in the provider.
		if (table.size() == 0) {
		// this shouldn't happen . . . 
                    System.out.println("BIZARRE behavior: - failure but no failures in results....");
               	    throw new PIHscClientException("2928", "HSCCIMExceptionBundle", "2928",
                                new String[]{infoMsg});
		}
		// now collect all the PHBs
		DRCIndex = (UnsignedInt32[])table.get("DRCIndex");

                int sddd = DRCIndex.length;
                System.out.println("PHB rollback: failed slots = " + sddd);

		for (int jjj = 0; jjj < sddd; jjj++) {
		   // get PHB drc name
		  sbd = getIoSlot(ioData, DRCIndex[jjj].toString());
  					            // Each failed slot lowers its bus's count. A bus that reaches 0
  					            // with no active slot of cc left is queued for vary-off. Buses
  					            // never varied on in this request are skipped.
  					            sBusId = sbd.getBusID();
		           	     numSlotsOnBus = (Integer)
                                         numSlotsUnderPHB.get(sBusId);
		             	 if (numSlotsOnBus != null) {
		                	int sss = numSlotsOnBus.intValue();
			                sss--;
        			    numSlotsUnderPHB.put(sBusId,
                                            		new Integer(sss));

				if (sss != 0) { 
            	       		System.out.println("STILL ADDED SLOTS UNDER THIS PHB -------------- ");
            	    		System.out.println("numSlotsUnderPHB = " + sss);
				} else {	
      	                  	if (!busHasActiveSlots(sbd.getBusID(),
          	                	                 lparId(cc),
                                                         ioData)) {
					phbDrcName = getIoBus(ioData, sBusId).getBusDrcName();
                	    		System.out.println("must roll back phb : " + phbDrcName);
					phbsToRollBack.addElement(phbDrcName);
				}
              			}
		     	 } else {
            	    		System.out.println("in addIo: no PHB ever added for slot --------");
			} 
		}

		// roll back PHBs
		for (Enumeration eee = phbsToRollBack.elements(); eee.hasMoreElements();) {
	           	// Vary-off failures are collected in the message, and the loop continues with the
	           	// next bus.
	           	phbDrcName = (String)eee.nextElement();
                  	try {
                     		phbStatus = varyOnOffPHB(phbDrcName,
                                	                 seconds,
                                        	         operation,
                                               		 "r",
                                                         lparId(cc),
                                                         failFirstError);
   		  	if (((Boolean)phbStatus.get("IsError")).booleanValue()) {
                    		// one PHB operation failed
                        	// but see if there are more to try
				infoMsg += (String)phbStatus.get("InfoMsg");
                   	}
			} catch (Throwable e) {
                   		HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
				infoMsg += e.getMessage();
			}
		}
	} 

	 // Every path that did not return above ends here.
	 throw new PIHscClientException("2928", "HSCCIMExceptionBundle", "2928",
                        new String[]{infoMsg});
    }

	/**
	 * Removes slots owned by client's partition with owner class 2 and returns slotNumbers.length
	 * on success. After the provider removal, buses left without any of the partition's active
	 * slots are varied off, unless noRMCConnection is set. Slots whose bus vary-off fails are
	 * added back, and 2929 is thrown.
	 */
	public int removeIo(PIHscDlparCIMClient client, String[] slotNumbers,
			Integer[] poolIdList, int timeout, short detailLevel,
			boolean noRMCConnection) throws PIHscClientException,
			HSCRMCException {
		debug(getClass() + "removeIO()");
		Vector rmcReturnVectorList = null;
		Vector rmcReturnVector = null;
		Vector returnParameters = null;
		Hashtable keyHash = new Hashtable();
		String errMsg = null;
		Vector errVect = null;
		Vector errCode = new Vector();
		Vector errMsgList = new Vector();
		int status = -1;
		int i = 0;
		int setState = 0;
		int rollbackState = 0;
		String objectPath = null;
		int currentPartitionID = lparId(client);
		Hashtable ioData = getIoData(client);
		String fatalError = null;
		int length = slotNumbers.length;
		boolean successList[] = new boolean[length];
		String physLocCodeList[] = new String[length];
		UnsignedInt32[] drcIndexList = new UnsignedInt32[length];
		UnsignedInt16[] ioPoolIDList = new UnsignedInt16[length];
		Hashtable phbsVariedOffSoFar = new Hashtable();
		errMsg = getMessage("INFO_REMOVE_HMC",
				"HMC removing {0} ......\n",
				new String[] { INFO_SLOT_RES });

		if (poolIdList[0].intValue() == NO_POOL_ID) {// we don't have a
			// current poolId
			// so, find it using
			// the first slot....
			PIIOSlotDataBean ioSlot = getIoSlot(ioData, slotNumbers[0]);
			// Unlike addIo, a missing first slot falls back to 65535 instead of failing.
			UnsignedInt16 ioPoolId = (ioSlot == null) ? null : ioSlot.getIoPool();
			if (ioPoolId == null) {
				poolIdList[0] = new Integer(65535);// default
				// 0xffff
			} else {
				poolIdList[0] = new Integer(ioPoolId.intValue());
			}
		}
		for (int j = 0; j < length; j++) {
			PIIOSlotDataBean ioSlot = getIoSlot(ioData, slotNumbers[j]);
			if (ioSlot == null) {
				// skip it
				successList[j] = false;
				setState = 1;
				long slotN = Long.parseLong(slotNumbers[j]);
				System.out
						.println(" INVALID_SLOT_ARGUMENT_SPECIFIED: no data bean for slot.... "
								+ Long.toString(slotN, 16));
				errMsg += INVALID_SLOT_ARGUMENT_SPECIFIED + " "
						+ Long.toString(slotN, 16);
				continue;
			}
			UnsignedInt16 owner = ioSlot.getOwner();
			// An owner id or class mismatch skips the slot with ERR_SLOT_SRC_PAR. setState records
			// that at least one slot was skipped.
			if ((ioSlot.getOwnerId().intValue() != currentPartitionID)
					|| (ioSlot.getOwnerClass().shortValue() != 2)) {
				// skip it
				successList[j] = false;
				setState = 1;
				long slotN = Long.parseLong(slotNumbers[j]);
				System.out
						.println(" ERR_SLOT_SRC_PAR: The slot doesn't belong to the source logical partition."
								+ Long.toString(slotN, 16));
				errMsg += ERR_SLOT_SRC_PAR + " " + Long.toString(slotN, 16);
			} else {
				successList[j] = true;// this slot should be removed....
				drcIndexList[j] = new UnsignedInt32(slotNumbers[j]);
				ioPoolIDList[j] = new UnsignedInt16(poolIdList[j].intValue());
				physLocCodeList[j] = ioSlot.getDrcName();
			}
		}
		keyHash.put("DRCIndex", drcIndexList);
		keyHash.put("PhyLocCode", physLocCodeList);
		keyHash.put("poolID", ioPoolIDList);
		if (setState == 1) {
			keyHash = slotInfoTrim(keyHash, successList, false);
		}
		if (keyHash.size() == 0) {
			System.out.println(" got trimmed totally --- ");
			/*
			 * Fatal exception with out data being modified on any involved
			 * client
			 */
			throw new PIHscClientException("2929", "HSCCIMExceptionBundle",
					"2929", new String[] { errMsg });
		}
		try {
			returnParameters = doDlparIoOperation("removeIo", keyHash, client,
					timeout, detailLevel, noRMCConnection);
			System.out
					.println("returned from doDlparIoOperation......................");
		} catch (PIHscClientException hce) {
			throw hce; // rethrow
		} catch (Throwable t) {
			HSCLogUtils.clientLog(t, HSCLogUtils._DLPARClassLogInfo);
			if (!(t instanceof PIHscClientException)) {
				errMsg += t.getMessage();
				System.out.println(" got an except = " + errMsg);
				// Non-client errors here use code 2928 rather than 2929.
				throw new PIHscClientException("2928",
						"HSCCIMExceptionBundle", "2928",
						new String[] { errMsg });
			}
			System.out.println(" got an PIHscClientException except = "
					+ errMsg);
			throw (PIHscClientException) t;
		}
		String useMsg = "";
		if (null == returnParameters) {
			// DLPAR operation completed successfully
			useMsg = new StringBuffer().append(errMsg).append(
							getMessage("INFO_REMOVE_HMC_SUCC",
											"HMC removing {0} operation finished successfully.\n",
											new String[] { INFO_SLOT_RES }))
					.toString();
		} else {
			// DLPAR operation completed with errors
			useMsg += errMsg + (String) returnParameters.elementAt(0);
			// The table is trimmed to the slots the provider did remove, and setState marks the
			// partial failure.
			keyHash = slotInfoTrim(keyHash,
					(boolean[]) returnParameters.elementAt(1), false);
			setState = 1;
		}
		// OS400_PARTITION partitions have no bus step. Any earlier skip or provider failure throws
		// 2929.
		if (isOS400(client)) {
			if ((null == returnParameters) && (setState == 0)) {
				// DLPAR operation completed successfully
				System.out.println("OS400 successfull remove IO");
				return length;
			} else { // DLPAR operation failed or partial success
				String propMsg = useMsg;
				System.out.println("had some kind of failure in OS400 remove io");
				throw new PIHscClientException("2929", "HSCCIMExceptionBundle", "2929",
						new String[] {propMsg});
			}
		} else if (keyHash.size() == 0) {
			// DLPAR operation failed for every slot
			String propMsg = useMsg;
			throw new PIHscClientException("2929", "HSCCIMExceptionBundle", "2929",
					new String[] { propMsg });
		}

		// With noRMCConnection set, bus handling is skipped, and length is returned whenever at
		// least one slot was removed.
		if (!noRMCConnection) {

			// now remove the PHBs...
			UnsignedInt32[] goodIOSlotList = (UnsignedInt32[]) keyHash.get("DRCIndex");
			// stillGood starts as all false. A slot stays false when its bean or bus name cannot
			// be found or its bus vary-off fails, and such slots are added back below.
			boolean stillGood[] = new boolean[goodIOSlotList.length];

			for (i = 0; i < goodIOSlotList.length; i++) {
				System.out.println("good slot = " + goodIOSlotList[i].toString());
			}

			// retrieve data bean for the slot....
			Hashtable ioTable = getIoData(client);
			// The I/O data is read again so that ownership reflects the removal.
			for (i = 0; i < goodIOSlotList.length; i++) {
				PIIOSlotDataBean ioSlot = getIoSlot(ioTable, goodIOSlotList[i].toString());
				if (ioSlot == null) {
					// something went really wrong --- the slot stays marked
					// as bad...
					System.out.println("can't get slot databean for PHB remove");
					continue;
				}
				String phb = ioSlot.getBusID();
				// A bus already varied off in this call only has the slot added to its count.
				Integer phbSlotsRemovedSoFar = (Integer) phbsVariedOffSoFar.get(phb);
				if (phbSlotsRemovedSoFar != null) {
					// this PHB was already varied off -- count the slot
					// under it
					int noSlots = phbSlotsRemovedSoFar.intValue() + 1;
					phbsVariedOffSoFar.put(phb, new Integer(noSlots));
					System.out.println("PHB already varied OFF skip it --------------------");
					System.out.println("Number of slots (so far) under this PHB: " + noSlots);
					stillGood[i] = true;
					continue;
				}
				// first determine if the PHB still has active slots
				// of this partition
				boolean activeSlots = busHasActiveSlots(phb, lparId(client),
						ioTable);
				if (!activeSlots) {
					System.out.println("BUS NO LONGER HAS ACTIVE SLOTS  --  REMOVE PHB " + phb);
					PIIOBusDataBean ioBus = getIoBus(ioTable, phb);
					String phbDrcName = ioBus.getBusDrcName();
					if (null == phbDrcName) {
						System.out.println("can't get PHB DRC Name - skip it");
						continue;
					}
					// now varyoff this phb
					try {
						Hashtable phbResults = varyOnOffPHB(phbDrcName,
								timeout, detailLevel, "r", lparId(client),
								noRMCConnection);
						Boolean phbError = (Boolean) phbResults.get("IsError");
						if (phbError.booleanValue()) {
							// had some type of error....
							System.out.println("got an ERROR trying the RMC vary off PHB...");
							String infoMsg = (String) phbResults.get("InfoMsg");
							System.out.println("msg = " + infoMsg);
							setState = 1;
							useMsg += (String) phbResults.get("InfoMsg");
							stillGood[i] = false;
						} else {
							System.out.println("REMOVING PHB " + phb);
							phbsVariedOffSoFar.put(phb, new Integer(1));
							System.out.println(" SUCCESSFULLY removed PHB "
									+ phbDrcName);
							stillGood[i] = true;
						}
					} catch (Throwable t) {
						HSCLogUtils.clientLog(t,
								HSCLogUtils._DLPARClassLogInfo);
						System.out.println("caught exception trying to vary off phb " + phbDrcName);
						System.out.println("exception = " + t);
						t.printStackTrace();
						useMsg += t.getMessage();
						setState = 1;
						stillGood[i] = false;
					}
				} else {
					stillGood[i] = true;
				}
			}

			// see how many remain in the keyHash...
			Hashtable trimmedHash = slotInfoTrim(keyHash, stillGood, true);

			// Xor true leaves only the slots marked false. An empty table means every bus step
			// succeeded.
			if (trimmedHash.size() == 0) {
				System.out.println("Successfully removed all PHBs of successfully removed slots");
				if (setState == 0) {
					System.out.println(" --- and there were NO previous errors... ");
					return length;
				} else {
					System.out.println(" --- but there were previous errors... ");
					throw new PIHscClientException("2929",
							"HSCCIMExceptionBundle", "2929",
							new String[] { useMsg });
				}
			}
			System.out.println(" roll em roll em roll em --- back");
			// rollback the slots success in AIX but failure in varying PHB....
			String newMsg = useMsg
					+ getMessage("INFO_HMC_ROLLBACK_ADD",
							"HMC rollback after AIX failed on adding {0} ......\n",
							new String[] { INFO_SLOT_RES });

			// The add-back is a provider addIo of those slots to the same client. Its failure
			// texts, followed by ERR_OUT_OF_SYNC, go into the thrown message.
			try {
				// return parameter cleaned when successfully
				// added back
				returnParameters = doDlparIoOperation("addIo", trimmedHash,
						client, timeout, detailLevel, noRMCConnection);
				System.out.println("no exceptions in rollback----- ");
			} catch (Throwable t) {
				HSCLogUtils.clientLog(t, HSCLogUtils._DLPARClassLogInfo);
				newMsg += t.getMessage();
				newMsg += ERR_OUT_OF_SYNC;
				System.out.println("got an exception trying to rollback");
				throw new PIHscClientException("2929",
						"HSCCIMExceptionBundle", "2929",
						new String[] { newMsg });
			}
			if (null == returnParameters) {
				// rollback was successful
				System.out.println("ROLLBACK was successful.....");
				newMsg += INFO_HMC_ROLLBACK_SUCC;
			} else {
				// had some rolling back issues
				newMsg += (String) returnParameters.elementAt(0);
				newMsg += ERR_OUT_OF_SYNC;
			}
			// 2929 is thrown after a rollback whether or not the rollback itself succeeded.
			throw new PIHscClientException("2929", "HSCCIMExceptionBundle",
					"2929", new String[] { newMsg });
		}

		// Reached only when noRMCConnection is set and at least one slot was removed.
		return length;

	}

	private PIIOSlotDataBean getIoSlot(PIHscDlparCIMClient client,
			String drcIndex) throws PIHscClientException {
		Hashtable ioData = getIoData(client);
		PIIOSlotDataBean ioSlot = getIoSlot(ioData, drcIndex);
		if (ioSlot != null) {
			checkSlotStatus(ioSlot);
		}
		return ioSlot;
	}

	/**
	 * Depth-first search of the I/O tree. Drawer beans lead to their bus tables, bus beans lead to
	 * their slot tables, and slot beans are compared by DRC index. Returns the first match found,
	 * or null.
	 */
	private PIIOSlotDataBean getIoSlot(Hashtable ioData, String drcIndex) {
		Enumeration e = ioData.elements();
		PIIOSlotDataBean ioSlot = null;
		while (e.hasMoreElements()) {
			Object o = e.nextElement();
			if (o instanceof PIIODrawerDataBean) {
				ioSlot = getIoSlot(((PIIODrawerDataBean) o).getBuses(),
						drcIndex);
				if (ioSlot != null) {
					return ioSlot;
				}
			}
			if (o instanceof PIIOBusDataBean) {
				ioSlot = getIoSlot(((PIIOBusDataBean) o).getSlots(), drcIndex);
				if (ioSlot != null) {
					return ioSlot;
				}
			}
			if (o instanceof PIIOSlotDataBean) {
				PIIOSlotDataBean slot = (PIIOSlotDataBean) o;
				if (slot.getDrcIndex().equals(drcIndex)) {
					return slot;
				}
			}
		}
		return ioSlot;
	}

	private PIIOBusDataBean getIoBus(PIHscDlparCIMClient client, String busID)
			throws PIHscClientException {
		Hashtable ioData = getIoData(client);
		return getIoBus(ioData, busID);
	}

	/**
	 * Searches drawers and top-level buses for the bus whose id equals busID, without descending
	 * into slots. Returns null when no bus matches.
	 */
	private PIIOBusDataBean getIoBus(Hashtable ioData, String busID) {
		Enumeration e = ioData.elements();
		PIIOBusDataBean ioBus = null;
		while (e.hasMoreElements()) {
			Object o = e.nextElement();
			if (o instanceof PIIODrawerDataBean) {
				ioBus = getIoBus(((PIIODrawerDataBean) o).getBuses(), busID);
				if (ioBus != null) {
					return ioBus;
				}
			}
			if (o instanceof PIIOBusDataBean) {
				PIIOBusDataBean bus = (PIIOBusDataBean) o;
				if (bus.getBusID().equals(busID)) {
					return bus;
				}
			}
		}
		return ioBus;
	}

	/**
	 * Reads the managed system's drawer, bus and slot tree through an I/O client named after the
	 * part of client's internal name after '*'. Each call goes back to the I/O client, so callers
	 * call it again after changes to see current ownership.
	 */
	public Hashtable getIoData(PIHscDlparCIMClient client)
			throws PIHscClientException {
		debug(getClass() + ".getIoData()");
		PIHSCIOCIMClient ioClient = getIoClient(client);
		Hashtable ioHash = new Hashtable();
		return ioClient.getIODrawerDataBeanHash(true);
	}

	private Vector setIoSlotStopped(PIHscDlparCIMClient client,
			Hashtable slotInfo, int timeout, short detailLevel)
			throws HSCRMCException, PIHscClientException {
		return setIoSlotState(client, slotInfo, false, timeout, detailLevel);
	}

	private Vector setIoSlotRunning(PIHscDlparCIMClient client,
			Hashtable slotInfo, int timeout, short detailLevel)
			throws HSCRMCException, PIHscClientException {
		return setIoSlotState(client, slotInfo, true, timeout, detailLevel);
	}

	private Vector setIoSlotState(PIHscDlparCIMClient client,
			Hashtable slotInfo, boolean running, int timeout, short detailLevel)
			throws PIHscClientException, HSCRMCException {
		Vector errList = new Vector();
		String[] slotPhyLocCodeList = (String[]) slotInfo.get("PhyLocCode");
		if (isRPA(client)) {
			mRMCClient.rmcDLPAROp(slotPhyLocCodeList.length, timeout, detailLevel, "slot", 
					slotPhyLocCodeList, true == running ? "a" : "r");
			return null;
		}
		UnsignedInt32[] slotIdList = (UnsignedInt32[]) slotInfo.get("DRCIndex");
		if (running) {
			return varyOnIo(slotIdList, getPartitionSlotId(mIntName), timeout);
		}
		return varyOffIo(slotIdList, getPartitionSlotId(mIntName), timeout);
	}

	/**
	 * True when some slot under bus phbID has getOwner equal to partitionID, owner class 2, and
	 * getOwnerId equal to partitionID. A false result tells callers that a bus must be varied on
	 * before an add or off after a removal.
	 */
	private boolean busHasActiveSlots(String phbID, int partitionID,
			Hashtable ioTable) throws PIHscClientException {
		PIIOSlotDataBean[] activeSlots = slotsAssignedToBus(phbID, partitionID,
				ioTable);
		for (int j = 0; j < activeSlots.length; j++) {
			if ((activeSlots[j].getOwnerClass() != null)
					&& (activeSlots[j].getOwnerClass().shortValue() == 2)
					&& (activeSlots[j].getOwnerId().intValue() == partitionID)) {
				System.out.println("partition has active slots under the PHB --  no need to vary PHB");
				return true;
			}
		}
		System.out.println("partition has no slots under the PHB -- must vary PHB");
		return false;
	}

	/**
	 * Collects the slots under bus phbID whose getOwner equals partitionID. Drawers are searched
	 * through their bus tables, only the matching bus's slot table is descended, and slot beans at
	 * the level passed in are filtered by owner alone.
	 */
	private PIIOSlotDataBean[] slotsAssignedToBus(String phbID,
			int partitionID, Hashtable buses) throws PIHscClientException {

		ArrayList slots = new ArrayList();
		Enumeration e = buses.elements();
		while (e.hasMoreElements()) {
			Object o = e.nextElement();
			if (o instanceof PIIODrawerDataBean) {
				PIIODrawerDataBean ioDrawer = (PIIODrawerDataBean) o;
				PIIOSlotDataBean[] temp = slotsAssignedToBus(phbID, partitionID,
						ioDrawer.getBuses());
				for (int i = 0; i < temp.length; i++) {
					slots.add(temp[i]);
				}
			}
			if (o instanceof PIIOBusDataBean) {
				PIIOBusDataBean ioBus = (PIIOBusDataBean) o;
				if (ioBus.getBusID().equals(phbID)) {
					PIIOSlotDataBean[] temp = slotsAssignedToBus(phbID,
							partitionID, ioBus.getSlots());
					for (int i = 0; i < temp.length; i++) {
						slots.add(temp[i]);
					}
				}
			}
			if (o instanceof PIIOSlotDataBean) {
				PIIOSlotDataBean slot = (PIIOSlotDataBean) o;
				UnsignedInt16 ownerID = slot.getOwner();
				if ((ownerID != null) && (ownerID.intValue() == partitionID)) {
					slots.add(slot);
				}
			}
		}
		return (PIIOSlotDataBean[]) slots
				.toArray(new PIIOSlotDataBean[slots.size()]);
	}

	// return a hashtable with boolean isError==true or false and a String
	// infoMsg to be logged
	private Hashtable varyOnOffPHB(String phbDrcName, int timeout,
			short detailLevel, String operation, int destinationLPARID,
			boolean noRMCConnection) throws PIHscClientException {
		// using the CIM client
		Vector cimParm = new Vector();
		// operation is 'a' to vary the bus on or 'r' to vary it off, for partition
		// destinationLPARID.
		Vector cimReturnValues = new Vector();
		Hashtable retHashTable = new Hashtable();
		cimParm.addElement(new CIMProperty("PhbDrcName", new CIMValue(
				phbDrcName)));
		cimParm.addElement(new CIMProperty("timeout", new CIMValue(
				new UnsignedInt16(timeout))));
		cimParm.addElement(new CIMProperty("detailLevel", new CIMValue(
				new UnsignedInt16(detailLevel))));
		cimParm.addElement(new CIMProperty("operation", new CIMValue(operation)));
		cimParm.addElement(new CIMProperty("DestinationLparID", new CIMValue(
				new UnsignedInt16(destinationLPARID))));
		cimParm.addElement(new CIMProperty("noRMCConnection", new CIMValue(
				new Boolean(noRMCConnection))));
		// Every failure of the call, CIM or otherwise, becomes an IsError result instead of an
		// exception, so callers check IsError for both kinds.
		try {
			PIHscUtil.invokeCIMMethod(this.mHostName, this.mObjectPath,
					"varyOnOffPHB", cimParm, cimReturnValues);
		} catch (Throwable t) {
			HSCLogUtils.clientLog(t, HSCLogUtils._DLPARClassLogInfo);
			System.out.println("failed call to VARY_ON_OFF_PHB ");
			retHashTable.put("IsError", new Boolean(true));
			retHashTable.put("InfoMsg", t.getMessage());
			return retHashTable;
		}
		// now get valid data
		Boolean isError = (Boolean) ((CIMProperty) cimReturnValues.elementAt(0))
				.getValue().getValue();
		String infoMsg = (String) ((CIMProperty) cimReturnValues.elementAt(1))
				.getValue().getValue();
		// The reply is read as two properties: the error flag at index 0, then the message.
		retHashTable.put("IsError", isError);
		retHashTable.put("InfoMsg", infoMsg);
		return retHashTable;
	}

	private Vector varyOnIo(UnsignedInt32[] slotList, int lparID, int timeout)
			throws PIHscClientException {
		return varyOnOffIo(slotList, true, lparID, timeout);
	}

    private Vector varyOffIo(UnsignedInt32[] driArray, int lpar_id, int timeout) throws PIHscClientException {
        return varyOnOffIo(driArray, false, lpar_id, timeout);
    }

    // Returns null on success, otherwise the error message and the per-slot success flags.
    private Vector varyOnOffIo(UnsignedInt32[] driArray, boolean isVaryOn, int lpar_id, int timeout) throws PIHscClientException {
        Vector inParams = new Vector();
        Vector outValues = new Vector();
        inParams.addElement(new CIMProperty("lparID", new CIMValue(new UnsignedInt16(lpar_id))));
        inParams.addElement(new CIMProperty("timeout", new CIMValue(new UnsignedInt16(timeout))));
        inParams.addElement(new CIMProperty("DRCIndex", new CIMValue(driArray, new CIMDataType(CIMDataType.UINT32_ARRAY))));
        if (isVaryOn)
            inParams.addElement(new CIMProperty("op", new CIMValue(new UnsignedInt8((short) 0x01))));
        else
            inParams.addElement(new CIMProperty("op", new CIMValue(new UnsignedInt8((short) 0x00))));

        inParams.addElement(new CIMProperty("clearFlag", new CIMValue(new UnsignedInt8((short) 0x00))));
        try {
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, true == isVaryOn ? "varyOnIo" : "varyOffIo", inParams, outValues);
        } catch (CIMException ce) {
            HSCLogUtils.clientLog(ce, HSCLogUtils._DLPARClassLogInfo);
            PIHscClientException ce2 = PIHscExceptionUtils.convert(ce);
            if (ce2 == null)
                ce2 = new PIHscClientException("7000", "CIMExceptionBundle", ce.getID(), null, ce);
            throw ce2;
        }

        Object obj = outValues.elementAt(0);
        Vector statusFlags = null;
        if (obj instanceof CIMValue)
            statusFlags = (Vector) ((CIMValue) obj).getValue();
        else
            statusFlags = (Vector) ((CIMProperty) obj).getValue().getValue();

        boolean[] results = new boolean[statusFlags.size()];
        String msg = getSlotOutMessage(statusFlags, driArray, results);
        if (msg != null) {
            Vector ret = new Vector();
            ret.addElement(msg);
            ret.addElement(results);
            return ret;
        } else
            return null;
    }

    /**
     * For example, internal name '3*SYS' gives the I/O client name 'SYS'.
     */
    private PIHSCIOCIMClient getIoClient(PIHscDlparCIMClient dlparClient) throws PIHscClientException {
        PIHSCIOCIMClient ioClient = null;
        String intName = dlparClient.getIntName();
        int start = dlparClient.mIntName.indexOf("*");
        String ioName = intName.substring(start + 1);
        ioClient = PIHSCClientObjectFactory.getInstance(dlparClient.getHostName(), null).createIOClient(ioName, new String[0],
                                                                                                                              new String[0], new String[0],
                                                                                                                              false);
        return ioClient;
    }

    /**
     * Exact match on RPA_PARTITION, as computed from the cached instance's definition state.
     */
    private boolean isRPA(PIHscDlparCIMClient client) throws PIHscClientException {
        return client.getPartitionType().equals("RPA_PARTITION");
    }

    /**
     * Null-safe: a null client counts as not OS400_PARTITION.
     */
    private boolean isOS400(PIHscDlparCIMClient client) throws PIHscClientException {
        boolean result = false;
        System.out.println("cimClient = " + client);
        if (client != null) {
            String partType = client.getPartitionType();
            System.out.println("part type : " + partType);
            result = partType.equals("OS400_PARTITION");
        }
        return result;
    }

    /**
     * Returns the id text before the first '*'. Unlike getPartitionSlotId, a name without '*'
     * throws StringIndexOutOfBoundsException.
     */
    private String lparStringId(HSCCIMClient c) {
        String tmp = c.getIntName();
        return tmp.substring(0, tmp.indexOf("*"));
    }

    /**
     * Parses that text as an int, so '3*SYS' gives 3.
     */
    private int lparId(HSCCIMClient c) {
        String tmp = lparStringId(c);
        return (new Integer(tmp)).intValue();
    }

    private void checkSlotStatus(PIIOSlotDataBean slot) throws PIHscClientException {

    }

    public void setLparInst(CIMInstance lparInst) {
        m_lparInst = lparInst;
    }

    /**
     * Returns the snapshot cached at creation, not a fresh read from the provider.
     */
    public CIMInstance getLparInst() {
        return m_lparInst;
    }

    /**
     * Writes only when IDebug.enabled is set.
     */
    private void debug1(String level) {
        if (IDebug.enabled) {
            System.err.println("| DlparCIMClient." + level);
        }
    }

    /**
     * Static so that createInstance can use it. It always writes to standard error.
     */
    private static void debug(String level) {
        System.err.println("| DlparCIMClient." + level);
    }

    private void printIoData(Hashtable data) {
        Enumeration e = data.elements();
        while (e.hasMoreElements()) {
            Object subObj = e.nextElement();
            if (subObj instanceof PIIODrawerDataBean) {
                PIIODrawerDataBean d1 = (PIIODrawerDataBean) subObj;
                System.err.println("JDS PIIODrawerDataBean: " + d1);
                printIoData(d1.getBuses());
            }
            if (subObj instanceof PIIOBusDataBean) {
                PIIOBusDataBean b1 = (PIIOBusDataBean) subObj;
                System.err.println("\tJDS PIIOBusDataBean: " + b1);
                printIoData(b1.getSlots());
            }
            if (subObj instanceof PIIOSlotDataBean) {
                PIIOSlotDataBean s1 = (PIIOSlotDataBean) subObj;
                System.err.println("\t\tJDS PIIOSlotDataBean: drcIndex" + s1);
            }

        }

    }

    // Builds the failure report for non-zero status flags; returns null when every slot succeeded.
    private String getSlotOutMessage(Vector statusFlags, Hashtable idProps, boolean[] result) {
        // result[i] becomes true exactly when flag i is 0, so result must be at least as long as
        // statusFlags. Flags 2 to 7 map to the ERR_SLOT texts, and others are printed as numbers.
        // Each line shows the DRC index in hex, or the location code when no DRCIndex is given.
        // For example, flag 3 for index 65538 adds '10002 ' and the ERR_SLOT_NOT_STOPPED text.
        boolean valid = false;
        String msg = ERR_SLOT_HMC;
        String slotStatusMsg = null;

        UnsignedInt32[] driArray = null;
        String[] phyLocArray = null;
        driArray = (UnsignedInt32[]) idProps.get("DRCIndex");
        phyLocArray = (String[]) idProps.get("PhyLocCode");
        for (int i = 0; i < statusFlags.size(); i++) {
            short flag = ((UnsignedInt8) statusFlags.elementAt(i)).shortValue();
            result[i] = (flag == 0x00);
            if (flag != 0x00) {
                valid = true;
                slotStatusMsg = null;
                if (flag == 0x02) {
                    slotStatusMsg = ERR_SLOT_REQUIRED;
                } else if (flag == 0x03) {
                    slotStatusMsg = ERR_SLOT_NOT_STOPPED;
                } else if (flag == 0x04) {
                    slotStatusMsg = ERR_SLOT_NOT_MATCH;
                } else if (flag == 0x05) {
                    slotStatusMsg = ERR_SLOT_SAME_GROUP;
                } else if (flag == 0x06) {
                    slotStatusMsg = ERR_SLOT_SRC_PAR;
                } else if (flag == 0x07) {
                    slotStatusMsg = ERR_SLOT_OP_FAILED;
                } else {
                    slotStatusMsg = "" + flag;
                }
                if (driArray != null) {
                    long driValue = driArray[i].longValue();
                    msg += Long.toString(driValue, 16) + " " + slotStatusMsg + "\n";
                } else {
                    msg += phyLocArray[i] + " " + slotStatusMsg + "\n";
                }
            }
        }
        return (true == valid) ? msg : null;
    }

    /**
     * Same flag mapping and result rule, but DRC indexes are printed in decimal.
     */
    private String getSlotOutMessage(Vector statusFlags, UnsignedInt32[] driArray, boolean[] result) {
        boolean valid = false;
        String msg = ERR_SLOT_HMC;
        String slotStatusMsg = null;

        for (int i = 0; i < statusFlags.size(); i++) {
            short flag = ((UnsignedInt8) statusFlags.elementAt(i)).shortValue();
            result[i] = (flag == 0x00);
            if (flag != 0x00) {
                valid = true;
                slotStatusMsg = null;
                if (flag == 0x02) {
                    slotStatusMsg = ERR_SLOT_REQUIRED;
                } else if (flag == 0x03) {
                    slotStatusMsg = ERR_SLOT_NOT_STOPPED;
                } else if (flag == 0x04) {
                    slotStatusMsg = ERR_SLOT_NOT_MATCH;
                } else if (flag == 0x05) {
                    slotStatusMsg = ERR_SLOT_SAME_GROUP;
                } else if (flag == 0x06) {
                    slotStatusMsg = ERR_SLOT_SRC_PAR;
                } else if (flag == 0x07) {
                    slotStatusMsg = ERR_SLOT_OP_FAILED;
                } else {
                    slotStatusMsg = "" + flag;
                }
                msg += driArray[i].toString() + " " + slotStatusMsg + "\n";
            }
        }
        return (true == valid) ? msg : null;
    }

    /**
     * Looks up msgKey in PIDLPARBundle, with defaultMsg as the fallback and msgParms filling {0}.
     * As a side effect it sends the result to the output handler, so each call shows the text at
     * once even when it is only kept for a later exception.
     */
    private String getMessage(String msgKey, String defaultMsg, Object[] msgParms) {
        String msg = HSCResourceBundleUtil.getMessage("PIDLPARBundle", msgKey, defaultMsg, msgParms);
        mOutputStrHandler.handleOutputStr(msg);
        return msg;
    }

    /**
     * Shows and returns the exception's message, which may be null.
     */
    private String getMessage(Throwable e) {
        String msg = e.getMessage();
        mOutputStrHandler.handleOutputStr(msg);
        return msg;
    }

    // Keeps the slot entries whose mask value differs from Xor.
    private Hashtable slotInfoTrim(Hashtable data, boolean[] mask, boolean Xor) {
        // With Xor false it keeps entries whose mask is true, and with Xor true those whose mask
        // is false. For example, mask [true,false,true] keeps indexes 0 and 2, or only 1. mask
        // must cover every DRCIndex entry. SrcLparID is carried along only when present.
        UnsignedInt32[] oldDRIArray = (UnsignedInt32[]) data.get("DRCIndex");
        String[] oldPhyLocArray = (String[]) data.get("PhyLocCode");
        UnsignedInt16[] oldPoolArray = (UnsignedInt16[]) data.get("poolID");
        UnsignedInt16[] oldLparArray = null;
        boolean hasLparID = false;
        if (null != data.get("SrcLparID")) {
            hasLparID = true;
            oldLparArray = (UnsignedInt16[]) data.get("SrcLparID");
        }

        Vector newDRIArray = new Vector();
        Vector newPhyLocArray = new Vector();
        Vector newPoolArray = new Vector();
        Vector newLparArray = new Vector();
        for (int i = 0; i < oldDRIArray.length; i++) {
            if ((mask[i]) != Xor) {
                newDRIArray.addElement(oldDRIArray[i]);
                newPhyLocArray.addElement(oldPhyLocArray[i]);
                newPoolArray.addElement(oldPoolArray[i]);
                if (hasLparID)
                    newLparArray.addElement(oldLparArray[i]);
            }
        }
        Hashtable result = new Hashtable();
        int len = newPhyLocArray.size();
        // An empty result has no keys at all, which is why callers test size() == 0.
        if (len == 0)
            return result;
        UnsignedInt32[] newDRIArrayArray = new UnsignedInt32[len];
        String[] newPhyLocArrayArray = new String[len];
        UnsignedInt16[] newPoolArrayArray = new UnsignedInt16[len];
        UnsignedInt16[] newLparArrayArray = new UnsignedInt16[len];
        result.put("DRCIndex", newDRIArray.toArray(newDRIArrayArray));
        result.put("PhyLocCode", newPhyLocArray.toArray(newPhyLocArrayArray));
        result.put("poolID", newPoolArray.toArray(newPoolArrayArray));
        if (hasLparID)
            result.put("SrcLparID", newLparArray.toArray(newLparArrayArray));
        return result;
    }

    private Hashtable slotInfoTrim(Hashtable data, int max, boolean Xor) {
        String[] phyLocArray = (String[]) data.get("PhyLocCode");
        boolean[] mask = new boolean[phyLocArray.length];
        for (int i = 0; i < mask.length; i++) {
            mask[i] = (i < max);
        }
        return slotInfoTrim(data, mask, Xor);
    }

    /**
     * Adds virtual adapters to this partition. className 'eth' takes PIVirtualEthernetDataBean
     * entries, while 'scsi' and 'serial' take their own bean types. The helpers return one element
     * (the slot count) on success, or two (message, then count). A result of size 1 returns the
     * count; anything else throws 294C with the message.
     */
    public int createVirtualAdapter(Vector data, int timeout, short verbose, boolean virtualBlindly, String className) throws PIHscClientException {
        Vector outValues = new Vector();
        String logMsg = "";
        String errorMsg = null;
        logMsg = getMessage("INFO_ADD_HMC", "HMC adding {0} ......\n",
                            new String[] { INFO_VIRTUAL_RES });
        getPartitionType();

        System.out.println(" In createVirtualAdapter");
        System.out.println("timeout = " + timeout);
        System.out.println("detailLevel = " + verbose);
        System.out.println("noRMCConnection = " + virtualBlindly);
        System.out.println("resType = " + className);

        try {
            if (className.equals("eth")) {
                System.out.println("Calling the virtual ethernet add ");
                outValues = hmcVirtualEthAdd(data, timeout, verbose, virtualBlindly);
                System.out.println("Done calling the hmcVirtualEthAdd ");
                System.out.println("The results size = " + outValues.size());
            } else if (className.equals("scsi") || className.equals("serial")) {
                System.out.println("Calling the virtual serial/scsi add ");
                outValues = hmcVirtualSCSISerialAdd(data, className, timeout, verbose, virtualBlindly);
                System.out.println("Done calling the hmcVirtualSCSISerialAdd ");
                System.out.println("The results size = " + outValues.size());
            }

        } catch (Throwable e) {
            // Any exception from the helpers, including converted CIM errors, becomes 294C with
            // the 'adding' header as a prefix.
            HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
            System.out.println("Got an Exception");
            errorMsg = logMsg + e.getMessage();
            throw new PIHscClientException("294C", "HSCCIMExceptionBundle", "294C",
                                           new String[] { errorMsg });
        }

        System.out.println("Finish the DLPAR operation  for add Virtual Adapter");
        // A size of 1 means getVirtualSlotOutMessage found no failing slot.
        if (outValues.size() == 1) {
            logMsg += getMessage("INFO_ADD_SUCC", "HMC adding of {0} operation finished successfully.\n",
                                 new String[] { INFO_VIRTUAL_RES });
            return ((Integer) outValues.elementAt(0)).intValue();
        } else {
            System.out.println("The results size is 2");
            errorMsg = logMsg + (String) outValues.elementAt(0);
            System.out.println("The Add error message is :" + errorMsg);
            throw new PIHscClientException("294C", "HSCCIMExceptionBundle", "294C",
                                           new String[] { errorMsg });
        }
    }

    /**
     * Flattens the beans into parallel arrays with one entry per adapter. addVlanIDs is a flat
     * array, and addLength gives each adapter's share of it. For example, adapters with [10,20],
     * none and [30] give addLength [2,0,1] and addVlanIDs [10,20,30].
     */
    private Vector hmcVirtualEthAdd(Vector data, int timeout, short verbose, boolean virtualBlindly) throws PIHscClientException {
        Vector inParams = new Vector();
        Vector outValues = new Vector();
        Vector slotNum = new Vector();
        Vector ieee = new Vector(); // Boolean Array
        Vector pvid = new Vector();
        Vector addPvid = new Vector(); // UnsignedInt16Array Ref to addPvidLength
        Vector addPvidLength = new Vector(); // UnsignedInt16Array
        Vector trunk = new Vector(); // Boolean Array
        Vector isRequired = new Vector(); // Boolean Array
        PIVirtualEthernetDataBean tmp = null;
        UnsignedInt16[] tmpArr = null;
        System.out.println("In hmcVirtualEthAdd ---->");
        for (int i = 0; i < data.size(); i++) {
            tmp = (PIVirtualEthernetDataBean) data.elementAt(i);
            slotNum.add(tmp.getSlotNumber());
            ieee.add(tmp.getIeee());
            pvid.add(tmp.getPvid());
            tmpArr = tmp.getAdditionalVids();
            // An adapter with no additional VLAN ids still gets an addLength entry of 0, which
            // keeps addLength aligned with slotNum.
            if (tmpArr != null) {
                System.out.println("The additional vlan ids vector is :" + tmpArr.length);
                addPvidLength.add(new UnsignedInt16(tmpArr.length));
                addToVector(addPvid, tmpArr);
            } else
                addPvidLength.add(new UnsignedInt16(0));
            trunk.add(tmp.getTrunk());
            isRequired.add(tmp.getRequired());
        }

        inParams.addElement(new CIMProperty("slotNum", new CIMValue(slotNum, new CIMDataType(CIMDataType.UINT16_ARRAY))));
        inParams.addElement(new CIMProperty("ieee", new CIMValue(ieee, new CIMDataType(CIMDataType.UINT8_ARRAY))));
        inParams.addElement(new CIMProperty("vlanID", new CIMValue(pvid, new CIMDataType(CIMDataType.UINT16_ARRAY))));
        inParams.addElement(new CIMProperty("addLength", new CIMValue(addPvidLength, new CIMDataType(CIMDataType.UINT16_ARRAY))));
        inParams.addElement(new CIMProperty("addVlanIDs", new CIMValue(addPvid, new CIMDataType(CIMDataType.UINT16_ARRAY))));
        inParams.addElement(new CIMProperty("trunk", new CIMValue(trunk, new CIMDataType(CIMDataType.UINT8_ARRAY))));
        inParams.addElement(new CIMProperty("Required", new CIMValue(isRequired, new CIMDataType(CIMDataType.UINT8_ARRAY))));
        inParams.addElement(new CIMProperty("timeout", new CIMValue(new UnsignedInt16(timeout))));
        inParams.addElement(new CIMProperty("detailLevel", new CIMValue(new UnsignedInt8(verbose))));
        // rmcConnection carries the caller's virtualBlindly flag.
        inParams.addElement(new CIMProperty("rmcConnection", new CIMValue((new Boolean(virtualBlindly)))));
        try {
            System.out.println("Invoking the CIM method to add virtual ethernet");
            PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "addVirtualEthernet", inParams, outValues);

        } catch (CIMException ce) {
            HSCLogUtils.clientLog(ce, HSCLogUtils._DLPARClassLogInfo);
            System.out.println("Got an exception invoking the CIM method");
            ce.printStackTrace();
            PIHscClientException ce2 = PIHscExceptionUtils.convert(ce);
            if (ce2 == null)
                ce2 = new PIHscClientException("7000", "CIMExceptionBundle", ce.getID(), null, ce);
            throw ce2;
        }
        System.out.println("Finished invoking the cim method to add virtual ethernet");
        Vector statusFlags = null;
        // With no outputs, statusFlags stays null and the result is treated as full success.
        if (outValues.size() > 0) {
            if (GlobalConfig.callMethodsWithValues)
                statusFlags = (Vector) ((CIMValue) outValues.elementAt(0)).getValue();
            else
                statusFlags = (Vector) ((CIMProperty) outValues.elementAt(0)).getValue().getValue();
        }
        System.out.println("Processing the results after the invoke method");
        String msg = getVirtualSlotOutMessage(statusFlags, slotNum);
        Vector ret = new Vector();
        if (msg != null) {
            ret.addElement(msg);
            ret.addElement(new Integer(slotNum.size()));
        } else
            ret.addElement(new Integer(slotNum.size()));
        return ret;
    }

	
	// Adds virtual SCSI or serial adapters through the CIM method and returns the error message
	// (if any) followed by the number of slots requested.
	private Vector hmcVirtualSCSISerialAdd(Vector slots, 
										   String type,
										   int timeout,
										   short detailLevel,
										   boolean noRMCConnection)	throws PIHscClientException 
	{

		// Each bean adds one entry to every parallel array, so index i refers to the same adapter
		// in all of them. When type is neither 'scsi' nor 'serial', the arrays stay empty and an
		// empty request is sent.
		Vector inParams = new Vector();
		Vector outResults = new Vector();
		Vector serverSlotNum = new Vector();
		Vector serverLparId = new Vector();
		Vector requiredFlag = new Vector();
		Vector deviceAttrArray = new Vector();
		Vector vecSupportHMCArray = new Vector();
		Vector vecSlotNumArray = new Vector();
		Vector vecDevClassArray = new Vector();

		System.out.println("In hmcVirtualSCSISerialAdd ---->");

		// Every entry must be of the bean class that type names, or the cast fails.
		for (int i = 0; i < slots.size(); i++) {
			if (type.equals("scsi")) {
				System.out.println("Resource type SCSI hence loading the from the SCSI bean");

				PIVirtualSCSIDataBean sbean = (PIVirtualSCSIDataBean)slots.elementAt(i);
				vecDevClassArray.add(DEVICE_CLASS_SCSI);
				vecSupportHMCArray.add(NO_HMC_SUPPORT);

				vecSlotNumArray.add((sbean.getSlotNumber()));

				deviceAttrArray.add((sbean.getDeviceAttributes()));

				serverLparId.add((sbean.getServerPartitionID()));
				serverSlotNum.add((sbean.getServerSlotNumber()));

				requiredFlag.add((sbean.getRequired()));

			}
			else if (type.equals("serial")) {
				System.out.println("Resource type Serial hence loading the from the Serial bean");

				PIVirtualSerialDataBean vbean = (PIVirtualSerialDataBean)slots.elementAt(i);

				vecDevClassArray.add(DEVICE_CLASS_SERIAL);

				vecSupportHMCArray.add((vbean.getSupportsHMC()));


				vecSlotNumArray.add((vbean.getSlotNumber()));

				deviceAttrArray.add((vbean.getDeviceAttributes()));

				serverLparId.add((vbean.getServerPartitionID()));
				serverSlotNum.add((vbean.getServerSlotNumber()));

				requiredFlag.add(vbean.getRequired());

			}

		}


		inParams.addElement(new CIMProperty("slotNum", new CIMValue(vecSlotNumArray,			new CIMDataType(CIMDataType.UINT16_ARRAY))));

		inParams.addElement(new CIMProperty("deviceClass", new CIMValue(vecDevClassArray,			new CIMDataType(CIMDataType.UINT8_ARRAY))));

		inParams.addElement(new CIMProperty("deviceAttr", new CIMValue(deviceAttrArray,			new CIMDataType(CIMDataType.UINT8_ARRAY))));

		inParams.addElement(new CIMProperty("supportHMC", new CIMValue(vecSupportHMCArray,			new CIMDataType(CIMDataType.UINT8_ARRAY))));

		inParams.addElement(new CIMProperty("serverLparId", new CIMValue(serverLparId,			new CIMDataType(CIMDataType.UINT16_ARRAY))));

		inParams.addElement(new CIMProperty("serverVirtualSlot", new CIMValue(serverSlotNum,			new CIMDataType(CIMDataType.UINT16_ARRAY))));

		inParams.addElement(new CIMProperty("Required", new CIMValue(requiredFlag, new CIMDataType(CIMDataType.UINT8_ARRAY))));

		inParams.addElement(new CIMProperty("timeout", new CIMValue(new UnsignedInt16(timeout))));
		inParams.addElement(new CIMProperty("detailLevel", new CIMValue(new UnsignedInt8(detailLevel))));
		// rmcConnection carries noRMCConnection, as in hmcVirtualEthAdd.
		inParams.addElement(new CIMProperty("rmcConnection", new CIMValue(new Boolean(noRMCConnection))));

		System.out.println("The hostname is :" + mHostName);
		System.out.println("The Object path is :" + mObjectPath);
		System.out.println("The in parameters are :" + inParams);

		try {
			System.out.println("Invoking the CIM method to add virtual serial/SCSI");
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "addVirtualSerialSCSI", inParams, outResults);
		}
		catch (CIMException e) {
			HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
			System.out.println("Got an exception invoking the CIM method");
			e.printStackTrace();
			PIHscClientException expException = PIHscExceptionUtils.convert(e);
			if(expException == null){
				expException = new PIHscClientException("7000", 
						"CIMExceptionBundle", 
						e.getID(),
						null,
						e);	
			}
			throw expException;
		}
		System.out.println("Finished invoking the cim method to add virtual serial/scsi");
		Vector getoutParams = null;
		if (outResults.size() > 0) {
			if(GlobalConfig.callMethodsWithValues){
				getoutParams = (Vector)(((CIMValue)outResults.elementAt(0)).getValue());
			}
			else{
				getoutParams = (Vector)(((CIMProperty)outResults.elementAt(0)).getValue().getValue());
			}
		}

		System.out.println("Processing the results after the invoke method");
		String msg = getVirtualSlotOutMessage(getoutParams, vecSlotNumArray);
		System.out.println("The msg is :" + msg);
		Vector retVector = new Vector();
		if (msg != null) {
			retVector.addElement(msg);
			retVector.addElement(new Integer(vecSlotNumArray.size()));
		}
		else {
			retVector.addElement(new Integer(vecSlotNumArray.size()));
		}


		return retVector;
	}


	/**
	 * Removes virtual slots by number. slots is sent directly as the slotNum array, so its
	 * elements must be 16-bit unsigned values. Returns slots.size() when every code reports
	 * success, and otherwise throws 294D listing the failed slots.
	 */
	public int removeVirtualSlots(Vector slots,
							 int timeout,
							 short detailLevel,
							 boolean noRMCConnection)	throws PIHscClientException 
	{
		System.out.println("In removeVirtualIo ###########");
		System.out.println("The slot Vector is :" + slots);
    	System.out.println("timeout = " + timeout);
    	System.out.println("detailLevel = " +detailLevel);
    	System.out.println("noRMCConnection = " + noRMCConnection);

		Vector inParams = new Vector();
		Vector outResults = new Vector();

		
		inParams.addElement(new CIMProperty("slotNum", new CIMValue(slots, new CIMDataType(CIMDataType.UINT16_ARRAY))));

		inParams.addElement(new CIMProperty("timeout", new CIMValue(new UnsignedInt16(timeout))));
		inParams.addElement(new CIMProperty("detailLevel",new CIMValue(new UnsignedInt8(detailLevel))));
		inParams.addElement(new CIMProperty("rmcConnection",new CIMValue(new Boolean(noRMCConnection))));
   

		try{
		    System.out.println("Invoking the CIM method to remove virtual adapters");
			PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, "removeVirtualSlots", inParams, outResults);
		}
		catch (CIMException e) {
			HSCLogUtils.clientLog(e, HSCLogUtils._DLPARClassLogInfo);
			System.out.println("Got exception after the invoke Method");
			e.printStackTrace();
			PIHscClientException expException = PIHscExceptionUtils.convert(e);
			if(expException == null){
				expException = new PIHscClientException("7000", 
						"CIMExceptionBundle", 
						e.getID(),
						null,
						e);	
			}
			throw expException;
		}
		System.out.println("Finished invoking the cim method to add virtual ethernet");
		Vector getoutParams = null;
		if (outResults.size() > 0){
			if(GlobalConfig.callMethodsWithValues){
				getoutParams = (Vector)(((CIMValue)outResults.elementAt(0)).getValue());
			}
			else{
				getoutParams = (Vector)(((CIMProperty)outResults.elementAt(0)).getValue().getValue());
			}
				
		}
		System.out.println("Processing the results after the invoke method");
		// A missing output vector gives a null message, and the removal counts as successful.
		String msg = getVirtualSlotOutMessage(getoutParams, slots);
			
		if (msg != null) {
			System.out.println("The message after the remove virtual is :" + msg);
		    throw new PIHscClientException("294D",
				"HSCCIMExceptionBundle",
				"294D",
				new String[]{msg});
		}
		return slots.size();
	}
	
	/**
	 * Appends array's elements in order. It is used to build the flat list of additional VLAN ids.
	 */
	public static void addToVector(Vector v, UnsignedInt16[] array){
		for(int i=0; i<array.length; i++){
			v.addElement(array[i]);
		}
	}

	// Builds one message line per slot whose result code is not 11 (success); returns null when all succeeded.
	private String getVirtualSlotOutMessage(Vector getoutParams, Vector vecSlotNumArray) {

		// Codes 2 and 13 to 36 map to the ERR_ texts declared above, and any other code except 11
		// is printed as its number. A null result vector counts as no failures. Each line pairs
		// the code with the slot number at the same index of vecSlotNumArray, so code 13 for slot
		// 5 adds '5 ' plus ERR_SLOT_EXISTS.
		short dlparVal = 0;
		boolean bfoundErr = false;
		String finalmsg = ERR_VIRTUAL_HMC;


		for (int i = 0; getoutParams != null && i < getoutParams.size(); i++) {

			dlparVal = ((UnsignedInt8)getoutParams.elementAt(i)).shortValue();
			System.out.println("The results array value is :" + dlparVal);


			if (dlparVal != 11) {

				String strMsg = null;

				if (dlparVal == 13) {

					strMsg = ERR_SLOT_EXISTS;

				}
				else if (dlparVal == 14) {

					strMsg = ERR_INVALID_SLOT_RANGE;
				}

				else if (dlparVal == 15) {
					strMsg = ERR_INVALID_VLAN_RANGE;
				}
				else if (dlparVal == 16) {
					strMsg = ERR_INVALID_ADD_VLAN_RANGE;
				}
				else if (dlparVal == 17) {
					strMsg = ERR_ADD_VLAN_ID_NOT_ALLOWED;
				}
				else if (dlparVal == 18) {
					strMsg = ERR_TOO_MANY_VLAN_IDS;
				}
				else if (dlparVal == 19) {
					strMsg = ERR_DUPLICATE_VLAN_IDS;
				}
				else if (dlparVal == 20) {
					strMsg = ERR_INVALID_IEEE_VALUE;
				}
				else if (dlparVal == 21) {
					strMsg = ERR_SLOT_OP_FAILED;
				}
				else if (dlparVal == 22) {
					strMsg = ERR_INVALID_DEVICE_ATTR_VALUE;
				}
				else if (dlparVal == 23) {
					strMsg = ERR_INVALID_REQ_DES_FLAG;
				}
				else if (dlparVal == 24) {
					strMsg = ERR_INVALID_SERV_SLOT_ID;
				}
				else if (dlparVal == 25) {
					strMsg = ERR_INVALID_SERV_LPAR_ID;
				}
				else if (dlparVal == 26) {
					strMsg = ERR_INVALID_HMC_SUPPORT_VALUE;
				}
				else if (dlparVal == 27) {
					strMsg = ERR_VIRTUAL_DOES_NOT_EXISTS;
				}
				else if (dlparVal == 28) {
					strMsg = ERR_GOT_EXCEPTION_CLEARING;
				}
				else if (dlparVal == 29) {
					strMsg = ERR_INVALID_DEVICE_DEV_CLASS;
				}
				else if (dlparVal == 30) {
					strMsg = ERR_GOT_EXCEPTION_VARYING_ONOFF;
				}
				else if (dlparVal == 31) {
					strMsg = ERR_EXCEP_DRC_UNABLE_TO_UNSET;
				}
				else if (dlparVal == 32) {
					strMsg = ERR_GOT_EXCEPTION_GETTING_DRCNAME_INDEX;
				}
				else if (dlparVal == 33) {
					strMsg = ERR_RMC_OPERATION_FAILED;
				}
				else if (dlparVal == 34) {
					strMsg = ERR_RMC_RESET_FAILED;
				}
				else if (dlparVal == 35) {
					strMsg = ERR_VARYONOFF_RESET_FAILED;
				}
				else if (dlparVal == 36) {
					strMsg = ERR_INVALID_TRUNK_VALUE;
				}
				else if (dlparVal == 2) {
					strMsg = ERR_SLOT_REQUIRED;
				}
				else {
					strMsg = dlparVal + "";
				}

				finalmsg = finalmsg + vecSlotNumArray.elementAt(i) +
					" " +
					strMsg +
					"\n";
				bfoundErr = true;
			}
		}
		System.out.println("The found err flag is :" + bfoundErr);
		if (bfoundErr) {
			return finalmsg;
		}
		else {
			return null;
		}

	}

}
