package com.ibm.hsc.client;

import com.ibm.hsc.cim.client.pi.PICodActions;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This interface defines the operations for CEC access.
 */

public interface PIHSCCECClient extends HSCClient
{
    // //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // General Utility Functions Section
    // //////////////////////////////////////////////////////////////////////////////////////////////////////////
    public PICECDataBean getCECDataBean() throws PIHscClientException;

    /**
     * Overload of getCECDataBean() that is limited to the named attributes.
     */
    public PICECDataBean getCECDataBean(String[] attrNames) throws PIHscClientException;

    public void setCECDataBean(PICECDataBean cecData) throws PIHscClientException;

    public Vector getPartitionObjectKeys() throws PIHscClientException;

    /**
     * Overload with an explicit getAll flag; the interface fixes no default for the no-argument
     * form.
     */
    public Vector getPartitionObjectKeys(boolean getAll) throws PIHscClientException;

    /**
     * The id is a CIM UnsignedInt16, so partition ids range from 0 to 65535 here.
     */
    public String getLparName(UnsignedInt16 id) throws PIHscClientException;

    public Vector getPartitionNames() throws PIHscClientException;

    /**
     * Unlike the lookups around it, this has no throws clause. The short result holds at most
     * 32767, half the UnsignedInt16 range that getLparName accepts.
     */
    public short getPartitionSlotId(String lparName);

    public void deletePartition(String name) throws PIHscClientException;

    /**
     * The partition and profile data are passed together in a single call.
     */
    public void createPartition(PILPARDataBean dataBean, PILPARProfileDataBean pr) throws PIHscClientException;

    public void createSysProf(PISysProfDataBean s) throws PIHscClientException;

    public Vector getSysProfNames() throws PIHscClientException;

    /**
     * Names come back as a Vector, whole profiles as a List.
     */
    public List getSysProfiles() throws PIHscClientException;
    
    // //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Power Control Functions Section
    // //////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Fast Power Off the Managed System.
     */
    public void fastPowerOff() throws PIHscClientException;

    /**
     * Force IPL the Managed System.
     */
    public void forcedReIPL() throws PIHscClientException;

    /**
     * IPL the Managed System.
     */
    public void reIPL() throws PIHscClientException;

	/**
     * Power on the managed system
     */
    public void powerOn() throws PIHscClientException;
    
	/**
	 * pForce and Ifr are Boolean objects, not primitives, so the types allow null to be passed;
	 * mode is an int.
	 */
	public void powerOnWithOptions(int mode, String pType, Boolean pForce, Boolean Ifr) throws PIHscClientException;
	
	/**
     * Power off the managed system
     */
    public void powerOff() throws PIHscClientException;

    /**
     * Rebuild the managed system
     */
    public void rebuild() throws PIHscClientException;

    /**
     * Switch the mode of the managed system with the given timeout.
     */
    public void switchCompSysMode(int mode, int timeout) throws PIHscClientException;

    // //////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Dump Functions Section
    // //////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     *  Initialize dump
     */
    public void initializeDump() throws PIHscClientException;

    /**
     * Initialize SP dump
     */
    public void initializeSPDump() throws PIHscClientException;

    /**
     * initialize fire hose dump
     */
    public void initFireHoseDump(int dumpFlag) throws PIHscClientException;

    /**
     * get dump list
     */
    public String[] queryDump() throws PIHscClientException;

    /**
     * get information of specific dump
     */
    public String getDump(String name) throws PIHscClientException;

    /**
     * reboot service processor
     */
    public void rebootServiceProcessor(String mode) throws PIHscClientException;

    /**
     * Code Update Complete on a side
     */
    public void codeUpdateComplete(String location, short side) throws PIHscClientException;

    /**
     * Commit the previous Code Update on a side
     */
    public void commitCodeUpdate( String location, short side) throws PIHscClientException;

    /**
     * Set the code update owner of a side
     */
    public void setCodeUpdateOwner(String location, short side) throws PIHscClientException;

    /**
     * Code Update Status
     */
    public Vector getCodeUpdateStatus(String location) throws PIHscClientException;

    /**
     * attempt to start code update
     */
    public void startCodeUpdate(String location, short side,  int sessionId) throws PIHscClientException;

    /**
     * Begin the code update process
     */
    public void beginCodeUpdateProcess(String location) throws PIHscClientException;

    /**
     * End the code update process
     */
    public void endCodeUpdateProcess(String location) throws PIHscClientException;

    /**
     * Delete LIDs for Code Update
     */
    public void deleteLID(String location, Vector sourceList) throws PIHscClientException;

    /**
     * Read LIDs for Code Update
     */
    public void readLID(String location, Vector sourceList, Vector outData) throws PIHscClientException;

    /**
     * Partial Read LIDs for Code Update
     */
    public void readLIDPartial(String location, Vector offsetList, Vector lengthList, Vector sourceList, Vector outData) throws PIHscClientException;

    /**
     * Write LIDs for Code Update
     */
    public void writeLID(String location, Vector sourceList, Vector inData) throws PIHscClientException;

    /**
     * Partially Write LIDs for Code Update
     */
    public void writePartialLID(String location, Vector offsetList, Vector lengthList, Vector sourceList, Vector inData) throws PIHscClientException;

    /**
     * special read LID methods
     */
    public void readSpecialLID(String location, Vector offsetList, Vector lengthList, Vector sourceList, Vector inOutData, Vector outData) throws PIHscClientException;

    /**
     * clear the LPAR configuration
     */
    public void clearLPARConfiguration() throws PIHscClientException;

    /**
     * dump the LPAR config image
     */
    public String dumpLPARConfigImage() throws PIHscClientException;

    /**
     * get list of lpars in clusters on this system
     */
    public HashMap getLparsInClusters(String[] locations);

    /**
     * start Concurrent Maintenance Session
     */
    public PIIOOS400RetCodes[] startConcMaintSession() throws PIHscClientException;

    /**
     * get the power state of the power domain
     */
    public Hashtable getPowerDomainPowerState(String userId) throws PIHscClientException;

    /**
     * set Service Lock
     */
    public Hashtable setServiceLock(String userId) throws PIHscClientException;

    /**
     * reset Service Lock
     */
    public Hashtable resetServiceLock(String userId) throws PIHscClientException;

    /**
     * display the service effect for the given location and functional area
     */
    public PIIOConcMaintDataBean displayServiceEffect(String location, short functionalArea) throws PIHscClientException;

    /**
     * deactivate the specified Functional Area
     */
    public PIIOConcMaintDataBean systemLevelDeactivate(String userId, short functionalArea) throws PIHscClientException;

    /**
     * activate the specified Functional Area
     */
    public PIIOConcMaintDataBean systemLevelActivate(String userId, short functionalArea) throws PIHscClientException;

    /**
     * deactivate the FRU at the given physical location
     */
    public Hashtable fruLevelDeactivate(String phyLocation) throws PIHscClientException;

    /**
     * activate the FRU at the given physical location
     */
    public Hashtable fruLevelActivate(String phyLocation) throws PIHscClientException;

    /**
     * to get opti data bean
     */
    public Enumeration getVirtualOptiDataBean(String[] attrNames);

    /**
     * get the OptiString of the specified types for the partition
     */
    public Enumeration getVirtualOptiDataBean(String[] attrNames, Vector types) throws PIHscClientException;

    /**
     * to get opti data bean
     */
    public Enumeration getHSLOptiDataBean(String[] attrNames);

    /**
     * get the OptiStrings for the specified slots
     */
    public Enumeration getHSLOptiDataBean(String[] attrNames, Vector slots) throws PIHscClientException;

    /**
     * query the optimal interactive range
     */
    public UnsignedInt16[] queryOptimalInteractiveRange(UnsignedInt32 totalAvailMem) throws PIHscClientException;

    /**
     * query the minimum required memory for a maximum
     */
    public UnsignedInt32 queryRequiredMinMemoryForMax(UnsignedInt8 procCount, UnsignedInt32 totalAvailMem) throws PIHscClientException;

    /**
     * set the MAC Address prefix used for virtual Ethernet adapters
     */
    public void setVirtualEthernetMACAddressPrefix(String hexString) throws PIHscClientException;

    /**
     * update platformPassword
     */
    public Hashtable platformPassword(String password);

    /**
     * set Password
     */
    public Hashtable setPassword(short admin, String password1, String password2);

    /**
     * Get Hmc Information
     */
    public Hashtable getHmcInformation() throws PIHscClientException;

    /**
     * disconnect HMC
     */
    public void disconnectHMC(String addr) throws PIHscClientException;

    /**
     * get all PHYP HMC Info
     */
    public Hashtable getAllPHYPHmcInfo() throws PIHscClientException;

    /**
     * get HMCs with Lock
     */
    public Vector getHmcsWithLock() throws PIHscClientException;

    /**
     * open Phyp File
     */
    public Hashtable openPhypFile(String filename, Vector seqTypes, Vector openFlags, Vector lengthIndices, Vector timeouts, Vector userIds, Vector sessionTypes) throws PIHscClientException;

    
    /**
     * write Phyp File
     */
    public Vector writePhypFile(String filename, Vector permissionData, Vector intentData, Vector sessionTypes, Vector offsets, Vector dataLengths) throws PIHscClientException;

    
    /**
     * close Phyp File
     */
    public Vector closePhypFile(String filename,  Vector dataLengths,  Vector sessionTypes,Vector actions) throws PIHscClientException;
    
    /**
     * Firmware Update Status
     */
    public Vector getFirmwareUpdateStatus(String location) throws PIHscClientException;


    /**
     * Start Firmware Update
     */
    public Vector startFirmwareUpdate(String imageFileName, short action, int references) throws PIHscClientException;
    
    /**
     * Return the Code Activation Action Handler
     */
    public PICodActions getPICodActionHandler();

	/*
	 * return the LED information of the enclosure.
	 */
	public PILEDDataBean getEnclosureLEDInfo() throws PIHscClientException;
	
	/*
	 * return the status of the given type of SA LED on the enclosure.
	 * 
	 * @param  ledType indicating the type of the given LED.
	 * @return the status of the given type of LED.
	 */
	public PILEDDataBean getSALEDInfo(String ledType) throws PIHscClientException;
	
	/*
	 * return related information about service action LEDs of the virtual partitions.
	 * 
	 * @param  srcs indicating a source.
	 * @param  flagOnlyHardware flag for restricting the result to hardware information.
	 * @return related information about service action LEDs.
	 */
	public PILEDDataBean getVirtualPartitionSALEDInfo(String[] srcs, boolean flagOnlyHardware) throws PIHscClientException;

	/*
	 * set the state of Identify LED for the specified hardware. 
	 * 
	 * @param  locations are the locations of hardware on which the corresponding LEDs states need to be changed.
	 * @param  states, the new states of LEDs corresponding to the given location keys.
	 * @param  rates indicating the blink rates which can be set. 
	 */
	public void setIdentifyLEDStates(String[] locations, Integer[] states, Integer[] rates) throws PIHscClientException;

	/*
	 * set the state of Service Action LED for partitions. 
	 * 
	 * @param  srcs indicating the partitions.
	 * @param  states, the new state of LED to be set for the given partitions.		
	 * @param  blinkRate indicating whether need to set blink rate to the LEDs.  
	 */
	public void setVirtualPartitionSALEDStates(String[] srcs, Integer[] states, boolean blinkRate) throws PIHscClientException;
    	
	/*
	 * set the state of Service Action LED with specified type on the enclosure.
	 * 
	 * @param  ledType indicating the type of a SA LED.
	 * @param  state, the new state of the specified LED to be set.
	 */
	public void setSALEDState(short ledType, short state) throws PIHscClientException;
    
	/*
	 * Run a lamp test on the enclosure. 
	 */
	public void lampTest() throws PIHscClientException;
	
    /*
     * return all related hardware information.
     */
    public PILEDDataBean getAllHardwareInfo() throws PIHscClientException;
    
    
	/*
	 * return the IDENTIFY LEDs under the enclosure.
	 */
	public Vector getIdentifyLEDUnderEnclosure(String userID) throws PIHscClientException;

	/*
	 * save System Credential for the managed server.
	 */
	public void saveSystemCredential(String userID, String passwd) throws PIHscClientException;
	
	/*
	 * return System Credential for the managed server.
	 * 
	 * @return  System Credential for the managed server.
	 */
	public String[] getSystemCredential() throws PIHscClientException;
	
		
    /**
     * get the processor feature code
     */
    public String getProcessorFeatureCode() throws PIHscClientException;
    
    /**
     * get configuration ID of the CEC
     */
    public long getCECConfigId() throws PIHscClientException;
    
    /**
     * set the configuration ID for the CEC
     */
    public void setCECConfigId(long cecId) throws PIHscClientException;
    
    
    
    /**
     * All four arguments are Strings, so the compiler will not catch them passed out of order:
     * serial, type, model, location.
     */
    public void setIoDrawerMtms(String serial, String type,String model,String location) throws PIHscClientException;
    
    
    /**
     * Links a numeric drawer id to a drawer serial string.
     */
    public void setIoDrawerConfifId(int drawerid,String serial) throws PIHscClientException;
    
    
    /**
     * Takes serials as an array and returns an array of beans.
     */
    public PIIODrawerConfigIdDataBean[] getIoDrawerConfigIdAndMtms(String[] serial) throws PIHscClientException;
    
    
    /**
     * get the current SRC info
     * 
     * @return 
     * @throws PIHscClientException
     */
    public SRCEntry getCurrentSRCInfo() throws PIHscClientException;
    
    /**
     * Get SRC history
     * 
     * @param index
     * @param count
     * @return
     * @throws PIHscClientException
     */
    public Vector getMultipleSRCInfo(long index, int count) throws PIHscClientException;
    
    /**
     * Perform a profile data operation
     * 
     * @param action
     * @param profiles
     * @throws PIHscClientException
     */
    public void profileDataOps(short action, Vector profiles) throws PIHscClientException;
    
    /**
     * The recover methods take raw Vectors, so element types are not checked at compile time. The
     * getRecoverable methods below take their key Vectors the same way.
     */
    public void recoverMemResources(Vector memUnits) throws PIHscClientException;
    
    public void recoverCPUResources(Vector procUnits) throws PIHscClientException;
    
    /**
     * Takes the resource ids and the removal infos as two separate Vectors.
     */
    public void recoverIoResources(Vector resourceIds,Vector removeInfos) throws PIHscClientException;
    
    public Vector getRecoverableMemory(Vector pkeys) throws PIHscClientException;
    
    public Vector getRecoverableCPU(Vector pkeys) throws PIHscClientException;
    
    public Vector getRecoverableIOSlots(Vector pkeys) throws PIHscClientException;

    /**
     * Returns a raw HashMap, so this signature fixes no key or value types.
     */
    public HashMap getSystemIOPoolMembers() throws PIHscClientException;
    
    /**
     * ids are Strings here, not UnsignedInt16 as in getLparName.
     */
    public Vector getLPARDataBeans(String[] ids, boolean flag) throws PIHscClientException;
}
