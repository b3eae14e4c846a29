/*
 * Declares the contract for a client bound to one CEC, adding to the object path, parent and
 * naming methods it inherits from HSCClient. The string constants are key names, grouped as single
 * processor, single I/O slot, single SMA device and whole-group memory or partition entries, plus
 * three resource-type values. The methods cover power and reset control, partition and profile
 * creation and deletion, resource queries and recovery, attention and identify indicators, and the
 * virtual terminal. Every method declares HSCException as its failure path.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.exceptions.HSCException;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Extending HSCClient means every CEC client must also answer getObjectPath, getParentObject, the
 * name getters and setOutputStrHandler.
 */
public interface HSCCECClient extends HSCClient{
	//
	//    Fields - individual processor resource
	//
	public static final String CPU_ID = "cpuId";
	public static final String CPU_STATUS = "cpuStatus";

	//
	//    Fields - individual io resource
	//
	public static final String DRC_INDEX = "DRCIndex";
	public static final String GROUP = "group";
	/**
	 * Several names differ from their string values: IO_DRAWER_ID holds the text IODrawerDeviceID
	 * and IO_SLOT_TYPE holds ClassCodeInfo, so code that reads or writes these tables with literal
	 * strings must use the values, not the constant names.
	 */
	public static final String IO_DRAWER_ID = "IODrawerDeviceID";
	public static final String IO_SLOT_ID = "SlotID";
	public static final String IO_SLOT_STATE = "State";
	public static final String IO_SLOT_TYPE = "ClassCodeInfo";
	public static final String PCI_BUS = "PCIBus";
	public static final String PHY_LOCATION = "SlotLocation";

	//
	//   Fields - individual sma resource
	//
	public static final String SMA_DEVICE_NUMBER      = "DeviceID";
	public static final String SMA_AFFINITY_LOC_CODE  = "AffinityLocCode";
	public static final String SMA_PHY_LOC_CODE =       "PhysicalLocation";
	public static final String SMA_NETWORK_ID =         "NetworkNumber";
	public static final String SMA_WINDOW_NUM =         "NumOfWindowsSupported";


	//
	//    Fields - the whole group
	//
	public static final String ALLOCATED_MEMORY = "allocatedMemory";
	public static final String ASSIGNED_TO = "assignedTo";
	public static final String LMB_SIZE = "lmbSize";
	public static final String MAX_MEMORY = "maxMemory";
	public static final String MIN_MEMORY = "minMemory";
	public static final String PAGE_TABLE_MEMORY = "pageTableMemory";
	/**
	 * Three distinct partition-name keys exist, the plain name plus separate Int and User forms,
	 * matching the split between getIntName and getUserDefinedName in HSCClient.
	 */
	public static final String PARTITION_NAME = "partitionName";
	public static final String PARTITION_NAME_INT = "partitionNameInt";
	public static final String PARTITION_NAME_USER = "partitionNameUser";
	public static final String REQUESTED_MEMORY = "requestedMrmoey";


	/**
	 * Each of the three values is a distinct string, so one type field can tell processor, memory
	 * and slot resources apart.
	 */
	public static final String CPU_RESOURCE_TYPE = "cpuResType";
	public static final String MEMORY_RESOURCE_TYPE = "memResType";
	public static final String SLOT_RESOURCE_TYPE = "slotResType";

	// VTerm sub-signals
	public static final short VTERM_CLOSE = 0;
	/**
	 * CLOSE is 0 and OPEN is 1, short values of the same type as the vTermMode argument of
	 * doVTerm.
	 */
	public static final short VTERM_OPEN = 1;

	//
	//	SYSTEM LEVEL SIGNALS
	//		Cec Control Signals
	//
    void changeSystem(Hashtable systemAttributes)
                    throws HSCException;

    /**
     * Both modes are raw short codes; this interface defines no constants for them.
     */
    void powerOn(short powerOnMode, short bootMode)
                    throws HSCException;

    void powerOff()
	        	throws HSCException;		

    void rebuild()
	        	throws HSCException;		

    void reset()
	        	throws HSCException;

	void createPartition(Hashtable lparAttributes)
					throws HSCException;    		

    Vector getPartitionObjectKeys()
					throws HSCException;    		

    /**
     * Takes an array of attribute Hashtables, where createPartition takes a single one, together
     * with a configuration file name.
     */
    void createAffinityPartition(Hashtable[] lparAttrArray, String confFile)
					throws HSCException;    		

    void deletePartition(String lparName)
					throws HSCException;    		

    void deleteAffinityPartitions()
					throws HSCException;    		

    void createProfile(Hashtable lparAttributes)
					throws HSCException;    		

    void backUpProfileData(String remoteProfileFile)
					throws HSCException;    		

    void restoreProfileData(String remoteProfileFile,
						short processorAutoAdj)
					throws HSCException;    		

    void initializeData()
					throws HSCException;    		

    Hashtable getLparNames()
					throws HSCException;    		

    Vector getSystemProfileNames()
					throws HSCException;    		

	//
	//		CALL INSTANCE
	//
    Hashtable getSystemData() throws HSCException;

	//
	//		CALL GETTERS
	//
    Vector getAllProcessorData() throws HSCException;
    Hashtable getRecoverProcessorData() throws HSCException;

    Vector getAllMemoryData() throws HSCException;
    Vector getRecoverMemoryData() throws HSCException;

    Vector getAllIOData() throws HSCException;
  	Vector getRecoverIOData() throws HSCException;
  	Vector getFreeIOSlotData() throws HSCException;

    Vector getAllSlotObjectInstances() throws HSCException;
 	Vector getSNIResources() throws HSCException;

	//
	//		CALL GETTERS
    //
    boolean  isSystemAttentionSupported() throws HSCException;
    boolean  isIdentifySupported() throws HSCException;

    Hashtable getSystemAttentionList() throws HSCException;
    Hashtable getIdentifyList() throws HSCException;

    Vector   getPartitionClients() throws HSCException;

	//
	//		CALL SETTERS
	//
   	void setSystemAttentionState(Vector ids, Vector states) throws HSCException;
   	void setIdentifyState(Vector ids, Vector states) throws HSCException;

   	/**
   	 * The single-target getters take a long target and return a short state, while the setters
   	 * above take Vectors of ids and states.
   	 */
   	short getSystemAttentionState(long target) throws HSCException;
   	short getIdentifyState(long target) throws HSCException;

	//
	//		CALL GETTERS
	//
   	Hashtable getParentsOfCec() throws HSCException;

	//
	//		CALL SETTERS
	//
   	void recoverCPUResources(Vector cpusToRecover) throws HSCException;
   	void recoverMemResources(Vector memToRecover) throws HSCException;
   	/**
   	 * I/O recovery takes two Vectors, drawer UDNs and location codes, where processor and memory
   	 * recovery each take one.
   	 */
   	void recoverIOResources(Vector iodrawerUDNs, Vector locationCodes) throws HSCException;

   	/**
   	 * Returns a String, unlike the other control calls, which return nothing.
   	 */
   	String doVTerm(short vTermMode) throws HSCException;

	void removeSPLock() throws HSCException;

	void deleteProfile(String profileName) throws HSCException;

	/**
	 * Get the SNI resources on this system.
	 * 
	 * The key is SMA_DEVICE_NUMBER, and the value is a Hashtable with the following
	 * keys: SMA_AFFINITY_LOC_CODE, SMA_PHY_LOC_CODE, SMA_NETWORK_ID, SMA_WINDOW_NUM
	 * @return a hashtable containing SNI resource information
	 * @throws HSCException
	 */
	Hashtable getSNIResourceUsage() throws HSCException;

	/**
	 * Converts the list of physical locations in physLocations to slot ids and
	 * iodrawer ids.
	 */
	Hashtable convertPhyLocsToSlotDrawerIds(List physLocations) throws
		HSCException;

	Vector getPPARInfo(String ppKey, boolean retPorts)  throws HSCException;

}
