package com.ibm.hsc.client;

import com.ibm.hsc.common.exceptions.HSCException;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This interface defines the functions for LPAR access
 */
public interface HSCLPARClient extends HSCClient
{
    //LPAR Profile data
    public static final String STOPPED_CPU_IDS = "stoppedCpuIds";
    /**
     * Being compile-time constants, these strings are copied into every class that uses them, so
     * changing a value means recompiling those classes too.
     */
    public static final String STOPPED_CPU_STATES = "stoppedCpuStates";
    public static final String STOPPED_CPU_STATUS = "stoppedCpuStatus";
    public static final String STOPPED_CPU_PARTITIONS_INT = "stoppedCpuPartitionsInt";
    public static final String STOPPED_CPU_PARTITIONS_USER = "stoppedCpuPartitionsUser";

    /**
     * Map entries are stored under the string value, not the constant name, and matching is exact
     * and case-sensitive; renaming a constant is harmless, changing its value is not.
     */
    public static final String FREE_CPUS = "freeCpus";
    public static final String REQUESTED_MEMS = "reqMems";

    /**
     * Case matters here: "LMBSize" and "lmbsize" are different keys.
     */
    public static final String LMB_SIZE = "LMBSize";

    public static final String ALLOC_CPUS = "allocCpus";
    public static final String MAX_CPUS = "maxCpus";
    public static final String MIN_CPUS = "minCpus";
    public static final String FREE_MEMS = "freeMems";
    public static final String ALLOC_MEMS = "allocMems";
    public static final String MAX_MEMS = "maxMems";
    public static final String MIN_MEMS = "minMems";

    public static final String MOVE_TO_PARTITIONS = "moveToPartitions";

    /**
     * The names do not predict the strings: USR_NAMES holds "userNames" and PAR_SLOTS holds
     * "parSlotIds"; use these values when reading a raw map.
     */
    public static final String INT_NAMES = "intNames";
    public static final String USR_NAMES = "userNames";
    public static final String PAR_SLOTS = "parSlotIds";

    public static final String ALLOC_NUMS = "allocNums";
    public static final String MAX_NUMS = "maxNums";

    /**
     * The IO slot keys start with a capital, unlike the camel-case keys above, and several differ
     * from their constant names: IO_SLOT_TYPE is "ClassCodeInfo" and PHY_LOCATION is
     * "SlotLocation".
     */
    public static final String IO_DRAWER_ID = "IODrawerDeviceID";
    public static final String PCI_BUS = "PCIBus";
    public static final String IO_SLOT_ID = "SlotID";
    public static final String IO_SLOT_STATE = "State";
    public static final String IO_SLOT_TYPE = "ClassCodeInfo";
    public static final String PHY_LOCATION = "SlotLocation";
    public static final String DRC_INDEX = "DRCIndex";

    //vterminal operation
    public static final short VTERM_CLOSE = 0;
    /**
     * Declared short so they can be passed as the short pMode of doVTerm without a cast; an int
     * literal would need one in a method call.
     */
    public static final short VTERM_OPEN = 1;

    /**
     * Get the state of this Partition.
     */
    public int getPartitionState() throws HSCException;

    /**
     * Get the type of this Partition.
     */
    public int getPartitionType() throws HSCException;

    /**
     * Activate this Partition with the named profile.
     */
    public void powerOn(String pProfileName) throws HSCException;

    /**
     * Power off this Partition.
     */
    public void powerOff() throws HSCException;

    /**
     * Reset this Partition.
     */
    public void reset(String pActivationMode) throws HSCException;

    /**
     * Change this Partition with the changed properties supplied in pChanges.
     */
    public void changePartition(Hashtable pChanges) throws HSCException;

    /**
     * Create a profile for this Partition from the profile template.
     */
    public void createProfile(Hashtable pProfileTemplate) throws HSCException;

    /**
     * Delete the profile named pProfileName from this Partition.
     */
    public void deleteProfile(String pProfileName) throws HSCException;

    /**
     * Get an array of the profile names available for this Partition.
     */
    public Vector getProfileNames() throws HSCException;

    /**
     * Get an array of the objectpath of profiles available for this Partition.
     */
    public Vector getProfileObjectKeys() throws HSCException;

    /**
     * Get an array of the profile ids available for this Partition.
     */
    public Vector getProfileIds() throws HSCException;

    /**
     * Get the partition data for this Partition.
     */
    public Hashtable getPartitionData() throws HSCException;

    /**
     * Get an array of the io slots assigned to this Partition.
     */
    public Vector getIOSlotData() throws HSCException;

    /**
     * Get an array of the changeable io slots of this Partition.
     */
    public Vector getChangableIOSlotData() throws HSCException;

    /**
     * Get the recoverable io data of this Partition.
     */
    public Vector getRecoverIOData() throws HSCException;

    /**
     * Get the names of the partitions resources can be moved to from the
     * named partition.
     */
    public Hashtable getMoveToPartitionNames(String pPartitionName) throws HSCException;

    /**
     * Get the processor data for this Partition.
     */
    public Hashtable getProcessorData() throws HSCException;

    /**
     * Get the memory data for this Partition.
     */
    public Hashtable getMemoryData() throws HSCException;

    /**
     * Add CPUs to this Partition.
     */
    public int addCpu(int pocType, int virtType, short pMode) throws HSCException;

    /**
     * Remove CPUs from this Partition.
     */
    public int removeCpu(int pocType, int virtType, short pMode) throws HSCException;

    /**
     * Move CPUs from this Partition to another.
     */
    public int moveCpu(int target, String pWwn, boolean isRelease, int procCnt, short pMode) throws HSCException;

    /**
     * Add Memory to this Partition.
     */
    public int addMem(int target, int Size, short pMode) throws HSCException;

    /**
     * Remove Memory from this Partition.
     */
    public int removeMem(int pocType, int virtType, short pMode) throws HSCException;

    /**
     * Move Memory from this Partition to another.
     */
    public int moveMem(int target, String pWwn, boolean isRelease, int Size, short pMode) throws HSCException;

    /**
     * Add io slots to this Partition.
     */
    public int addSlots(Hashtable Slot, int pocType, short pMode) throws HSCException;

    /**
     * Remove io slots from this Partition.
     */
    public int removeSlots(Hashtable Slot, int pocType, short pMode) throws HSCException;

    /**
     * Move io slots from this Partition to another.
     */
    public int moveSlots(Hashtable slotInfo, String pWwn, boolean isRelease, int pocType, short pMode) throws HSCException;

    /**
     * Activate the profile for this Partition.
     */
    public void activate(String pProfileName) throws HSCException;

    /**
     * Returns true if DLPAR Operations are supported
     */
    public boolean dlparEnabled(String partitionName) throws HSCException;

    /**
     * Returns true if partitionable processors are affinity-capable.
     */
    public boolean affinityPartition() throws HSCException;

    /**
     * Returns true if partitionable processors are shared mode capable.
     */
    public boolean smpPartition() throws HSCException;

    /**
     * do the virtual terminal operation of the partition.
     */
    public String doVTerm(short pMode, String pRefCode) throws HSCException;

    /**
     * Shut down partition
     */
    public int shutdownOS(Boolean reboot, Boolean fast) throws HSCException;

    /**
     * get the hardware information of SNIs
     */
    public Hashtable getSNIInfo() throws HSCException;

}
