package com.ibm.hsc.cim.client.pi;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.client.PIHSCDlparClient;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * CIM client for DLPAR operations. It holds the CIM method names and property keys it uses as
 * string constants, plus the user messages. Renaming a constant is safe, but changing its string
 * value changes what is sent to or read from the CIM side.
 */
public class PIHscDlparCIMClient extends HSCCIMClient implements PIHSCDlparClient {
    
    /**
     * RMC common library object
     */
    protected PIHSCRMCClient mRMCClient = null;

    // The LPAR/Partition instance
    private CIMInstance m_lparInst = null;

    /**
     * Stays null until assigned; the same value is sent under the "cecIntName" key.
     */
    private String mCecIntName = null;
    
    //  method names
    private final String METHOD_DLPAR_ADD_MEM = "addMem";
    /**
     * The RMC variants are separate method names, not a flag on the plain ones, so add/remove
     * memory needs both names kept in step.
     */
    private final String METHOD_DLPAR_ADD_MEM_RMC = "addMemRMC";
    private final String METHOD_DLPAR_REMOVE_MEM = "removeMem";
    private final String METHOD_DLPAR_REMOVE_MEM_RMC = "removeMemRMC";
    private final String METHOD_DLPAR_MOVE_MEM = "moveMem";
    private final String METHOD_DLPAR_ADD_IO = "addIo";
    private final String METHOD_DLPAR_REMOVE_IO = "removeIo";
    private final String METHOD_DLPAR_MOVE_IO = "moveIo";
    private final String METHOD_VARY_ON_IO = "varyOnIo";
    private final String METHOD_VARY_OFF_IO = "varyOffIo";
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

    /**
     * Shares the string "noRMCConnection" with MOF_NO_RMC_CONNECTION, so both constants address
     * the same property. Changing one value splits them.
     */
    private final String MOF_DLPAR_RMC_CONNECTION = "noRMCConnection";
    private final String MOF_DLPAR_DESTINATION_NAME = "destination";
    private final String MOF_DLPAR_DEST_LPAR_ID = "destLparID";
    private final String MOF_DLPAR_QUANTITY = "quantity";
    /**
     * Same string as MOF_TIMEOUT. Both name one "timeout" property.
     */
    private final String MOF_DLPAR_TIMEOUT = "timeout";
    private final String MOF_DLPAR_DETAIL = "detail";
    private final String MOF_DLPAR_CEC_INT_NAME = "cecIntName";
    private final String MOF_DLPAR_DEST_PEND_MEM = "destPendingMem";
    private final String MOF_DETAIL_LEVEL = "detailLevel";
    private final String MOF_NO_RMC_CONNECTION = "noRMCConnection";
    /**
     * Same string as MOF_OPERATION. Both name one "operation" property.
     */
    private final String MOF_RMC_OPERATION = "operation";
    
    /**
     * Same string as MOF_RMC_OPERATION, so the RMC and non-RMC paths write the same key.
     */
    private final String MOF_OPERATION = "operation";
    private final String MOF_DESIRED_PROCESSING = "desiredProcessing";
    private final String VARY_ON_OFF_PHB = "varyOnOffPHB";
    private final String MOF_DEST_LPAR_ID = "DestinationLparID";
    private final String MOF_SRC_LPAR_ID = "SrcLparID";
    private final String MOF_PHB_DRC_NAME = "PhbDrcName";

    /**
     * -1 marks a processor value that was not given. These fields are not final, so the sentinel
     * holds only while nothing assigns them.
     */
    private int NO_PROCS = -1;
    private long NO_PROC_UNITS = -1;
    private short NO_SHARING_MODE = -1;
    private int NO_UNCAPPED_WEIGHT = -1;
    private int NO_INTERACTIVE = -1;

    /**
     * Short -1 marks an I/O slot with no owner. It must stay the same short type as the values it
     * is compared with.
     */
    private final short UNASSIGNED_IO = -1;

    /**
     * Sharing mode codes: 0 is capped, 1 is uncapped.
     */
    private short SHARING_MODE_CAPPED = 0;
    private short SHARING_MODE_UNCAPPED = 1;
    
    /**
     * Marks "no pool". The value is one past the largest unsigned 16-bit number (65535 + 1).
     */
    private int NO_POOL_ID = 65536;

    /**
     * Vary codes: 0 is off, 1 is on.
     */
    private final short VARY_OFF = 0;
    private final short VARY_ON = 1;

    private final String IS_ERROR = "IsError";
    private final String INFO_MSG = "InfoMsg";

    private final String PROC_SUCCESS = "ProcSuccess";
    private final String PROC_UNIT_SUCCESS = "ProcUnitSuccess";
    private final String UNCAPPED_WEIGHT_SUCCESS = "UncappedWeightSuccess";
    
    /**
     * 1 means success and 0 means failure. This is the reverse of a process exit code, so do not
     * test for 0 as success.
     */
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
    /**
     * "rmcConnection" is a different key from "noRMCConnection" above. The two are not
     * interchangeable.
     */
    private final String MOF_RMC_CONNECTION = "rmcConnection";
    
    /**
     * UnsignedInt8 takes a short because Java's byte is signed. Values must stay within 0..255.
     */
    private static final UnsignedInt8 DEVICE_CLASS_SCSI = new UnsignedInt8((short)3);
    private static final UnsignedInt8 DEVICE_CLASS_SERIAL = new UnsignedInt8((short)2);
    private static final UnsignedInt8 NO_HMC_SUPPORT = new UnsignedInt8((short)0);
    
	// Bundle name
	private static final String DLPAR_BUNDLE_NAME = "PIDLPARBundle";

	/* Messages */
	protected static final String INFO_ADD_RPA = "RPA adding {0} ......\n";
	protected static final String INFO_REMOVE_RPA = "RPA removing {0} .....\n";
	
	protected static final String INFO_ADD_HMC = "HMC adding {0} ......\n";
	protected static final String INFO_REMOVE_HMC = "HMC removing {0} ......\n";
	protected static final String INFO_MOVE_HMC = "HMC moving {0} ......\n";

	protected static final String INFO_ADD_SUCC = "HMC adding of {0} operation finished successfully.\n";
	
	/**
	 * Resolved once while the class is initialized. The third argument is the English default
	 * text. An exception here surfaces as ExceptionInInitializerError, and the class becomes
	 * unusable.
	 */
	protected static final String INFO_CPU_RES = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "INFO_CPU_RES", "processor");
	protected static final String INFO_PROCESSING_RES = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "INFO_PROCESSING_RES", "processing resources");
	protected static final String INFO_MEM_RES = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "INFO_MEM_RES", "memory");

	protected static final String INFO_ADD_HMC_SUCC = "HMC adding {0} operation finished successfully.\n";
    protected static final String INFO_REMOVE_HMC_SUCC = "HMC removing {0} operation finished successfully.\n";    
    /**
     * Unlike the INFO_*_HMC_SUCC literals around it, this message comes from the bundle. Its
     * default already ends in a newline.
     */
    protected static final String INFO_HMC_ROLLBACK_SUCC = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "INFO_HMC_ROLLBACK_SUCC", "HMC rollback operation finished successfully.\n");
	/**
	 * Literal rollback messages. They take the resource name in {0}.
	 */
	protected static final String INFO_HMC_ROLLBACK_ADD = "HMC rollback after AIX failed on adding {0} ......\n";
	protected static final String INFO_HMC_ROLLBACK_REMOVE = "HMC rollback after AIX failed on removing {0} .....\n";
	
    /**
     * Resource names, resolved from the bundle. They are the kind of value placed into the {0}
     * slots of the INFO_* messages.
     */
    protected static final String INFO_SLOT_RES = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "INFO_SLOT_RES", "I/O slot");
    
	protected static final String INVALID_SLOT_ARGUMENT_SPECIFIED = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "INVALID_SLOT_ARGUMENT_SPECIFIED", "Invalid slot argument specified.");
    protected static final String ERR_SLOT_REQUIRED = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_SLOT_REQUIRED", "The I/O slot is required. It cannot be moved or removed.");
    protected static final String ERR_SLOT_NOT_STOPPED = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_SLOT_NOT_STOPPED", "The I/O slot with an invalid state or status.");
    protected static final String ERR_SLOT_SAME_GROUP = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_SLOT_SAME_GROUP", "There is a I/O slot in the same group has a invalid state or status.");
    protected static final String ERR_SLOT_SRC_PAR = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_SLOT_SRC_PAR", "The slot doesn't belong to the source logical partition.");
    protected static final String ERR_SLOT_OP_FAILED = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_SLOT_OP_FAILED", "The actual HMC DLPAR operation failed with exception.");
    protected static final String ERR_SLOT_NOT_MATCH = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_SLOT_NOT_MATCH", "The given slot id and drawer id doesn't match.");
    
    /**
     * The default starts with its error code and ends with a colon and newline, so whatever is
     * appended starts on the next line. ERR_VIRTUAL_HMC follows the same pattern.
     */
    protected static final String ERR_SLOT_HMC = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_SLOT_HMC", "HMCERRV3DLPAR021: HMC I/O slot DLPAR operation failed without throwing exception. Here is the failed I/O DrawerID/SlotID and the failed reason list:\n");
	/**
	 * The default ends in a newline so it can follow another message directly.
	 */
	protected static final String ERR_OUT_OF_SYNC = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_OUT_OF_SYNC", "The above HMC DLPAR operation failure may cause the data in HMC and AIX out of sync. If that happens, you may need to reboot the logical partition.\n");
	protected static final String ERR_HMC_EXCEPTION = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_HMC_EXCEPTION", "HMCERRV3DLPAR022: HMC DLPAR operation failed with throwing an exception. The data in HMC and AIX may out of sync. If that happens, you may need to reboot the logical partition.");
	
	
	protected static final String INFO_VIRTUAL_RES = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "INFO_VIRTUAL_RES", "Virtual I/O");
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
	 * Same layout as ERR_SLOT_HMC, with its own error code.
	 */
	protected static final String ERR_VIRTUAL_HMC = HSCResourceBundleUtil.getMessage(DLPAR_BUNDLE_NAME, "ERR_VIRTUAL_HMC", "HMCERRV5DLPAR001: HMC Virtual slot DLPAR operation failed without throwing exception. Here is the failed Virtual SlotID and the failed reason list:\n");
}
