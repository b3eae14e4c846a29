/*
 * Drives one managed system over CIM. createInstance resolves a system name to its computer-system
 * object path, and the constructor binds the client to that host and path. Every later call reads
 * properties, walks associations or invokes extrinsic methods on that path through PIHscUtil.
 * Operations cover power and reset, NVRAM backup and restore, creating and deleting partitions and
 * profiles, slot, processor, memory and SNI inventory, DLPAR queries and recovery, and LED
 * indicators. Most methods turn a CIMException into an HSCException, and several read positional
 * output parameters that may arrive as bare CIMValues or as CIMProperties.
 */
package com.ibm.hsc.cim.client;

import com.ibm.hsc.cim.exceptions.HSCCIMException;
import com.ibm.hsc.client.HSCCECClient;
import com.ibm.hsc.client.HSCClientObjectFactory;
import com.ibm.hsc.client.HSCLPARClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.HscPasswordMgr;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.common.util.PparInfoPacker;
import com.ibm.hsc.websm.common.LparUtils;
import com.ibm.websm.diagnostics.IDebug;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMClient;

/**
 * Every instance method addresses mHostName and mObjectPath, so a client stays tied to the single
 * system chosen at construction. The constructor refreshes mIntName and mUserDefinedName from that
 * path.
 */
public class HSCCECCIMClient extends HSCCIMClient
    implements HSCCECClient
{

	/**
	 * Joins a slot location and its class code into the TreeMap key built by getSlotData. As a
	 * result, getFreeIOSlotData returns slots sorted by location first and by class code second.
	 */
	private static final String KEY_SEP = "###";
	/**
	 * Partition internal names carry their slot id before this separator, as in "003*" followed by
	 * the system's internal name. getPartitionSlotId parses the digits in front of the first "*",
	 * which gives 3 for that example.
	 */
	private static final String PARTITION_NAME_SEP = "*";

	/**
	 * A DRC index equal to this value marks a slot with no hot-pluggable I/O. getSlotData drops
	 * such slots unless asked for hot-plug data, and getRecoverIOData never reports them.
	 */
	private static final short INVALID_DRC_NDX_VALUE = 0;
  
	/**
	 * Property names read from the computer-system instance by getSystemData. Several are stored
	 * under other keys in its result table, for example CUoDCapabilities is stored as
	 * "CuodCapability".
	 */
	protected static final String MOF_AFFINITY_CAPABILITY = "AffinityCapability";
	protected static final String MOF_CAGE_NUMBER = "CageNumber";
	protected static final String MOF_CEC_CAPABILITY = "Capability";
	protected static final String MOF_CUOD_CAPABILITIES = "CUoDCapabilities";
	protected static final String MOF_CSP_SURVEILLANCE_POLICY = "CspSurveillancePolicy";
	protected static final String MOF_CSP_VERSION = "CspVersion";
	protected static final String MOF_LMB_SIZE = "LMBSize";
	protected static final String MOF_MODE = "Mode";
	protected static final String MOF_MODEL = "Model";
	protected static final String MOF_OP_PANEL_VALUE = "OpPanelValue";
	protected static final String MOF_POWER_OFF_POLICY = "PowerOffPolicy";
	protected static final String MOF_RUNTIME_CAPABILITY = "RuntimeCapability";
	protected static final String MOF_SERIAL_NUMBER = "SerialNumber";

	/**
	 * Slot and partition property names, plus state codes that are compared as text with partition
	 * state values. MOF_STOPPED_STATE is parsed to a short for the slot state test.
	 * MOF_PHYSICAL_LOCATION and MOF_SLOT_LOCATION name the same property.
	 */
	protected static final String MOF_CLASS_CODE_INFO = "ClassCodeInfo";
	protected static final String MOF_DRAWER_IDS = "DrawerIDs";
	protected static final String MOF_DRC_INDEX = "DRCIndex";
	protected static final String MOF_ERROR_STATE = "12";
	protected static final String MOF_IO_DRAWER_DEVICE_ID = "IODrawerDeviceID";
	protected static final String MOF_IO_RECOVER = "ioRecover";
	protected static final String MOF_NOT_READY_STATE = "13";
	protected static final String MOF_PARTITION_STATE = "PartitionState";
	protected static final String MOF_PCI_BUS = "PCIBus";
	protected static final String MOF_PHYSICAL_LOCATION = "SlotLocation";
	protected static final String MOF_READY_STATE = "1";
	protected static final String MOF_RUNNING_STATE = "8";
	protected static final String MOF_SLOT_ID = "SlotID";
  protected static final String MOF_SLOT_IDS = "SlotIDs";
protected static final String MOF_SLOT_LOCATION = "SlotLocation";
	protected static final String MOF_STATE = "State";
	protected static final String MOF_STOPPED_STATE = "7";
	protected static final String MOF_UNAVAILABLE_STATE = "252";

	/**
	 * Properties read from an SNI adapter instance; their names also serve as keys in the tables
	 * built by getSNIResources.
	 */
	protected static final String MOF_SMA_PHY_LOC_CODE = "PhysicalLocation";
	protected static final String MOF_SMA_NETWORK_ID = "NetworkNumber";
	protected static final String MOF_SMA_WINDOW_NUM = "NumOfWindowsSupported";

	/**
	 * Extrinsic methods called by getSNIResources; each returns two parallel arrays in its first
	 * two output parameters.
	 */
	protected static final String MOF_GET_SNI_PAIR_INFO = "GetSNIPairInfo";
	protected static final String MOF_GET_SNI_LOGICAL_ID = "GetSNILogicalID";

	/**
	 * Processor method, parameter and property names used by the processor queries and recovery
	 * methods below.
	 */
	protected static final String MOF_ALLOCATED_CPU = "allocatedCPU";
	protected static final String MOF_CPU_ID = "DeviceID";
	protected static final String MOF_CPU_RECOVER = "cpuRecover";
	protected static final String MOF_CPU_STATUS = "CPUstatus";
	protected static final String MOF_GET_DLPAR_CPU_INFO = "getDLPARCPUInfo";
	protected static final String MOF_INSTALLED_CPU_COUNT = "InstalledCPUCount";
	protected static final String MOF_MAXIMUM_CPU = "maximumCPU";
	protected static final String MOF_MINIMUM_CPU = "minimumCPU";
  protected static final String MOF_PROCESSOR_IDS = "ProcessorIDs";
	protected static final String MOF_RUNNING_LPAR_MASK = "runningLPARMask";
	protected static final String MOF_STOPPED_CPU = "stopped";

	/**
	 * MOF_ALLOCATED_MEMORY and MOF_PAGE_TABLE_MEMORY are partition properties read by
	 * getAllMemoryData. MOF_GET_DLPAR_MEM_INFO and MOF_MEM_RECOVER are extrinsic calls on the
	 * system path.
	 */
	protected static final String MOF_ALLOCATED_MEM = "allocatedMem";
	protected static final String MOF_ALLOCATED_MEMORY = "AllocatedMemory";
	protected static final String MOF_GET_DLPAR_MEM_INFO = "getDLPARMemInfo";
	protected static final String MOF_INSTALLED_MEMORY = "InstalledMemory";
	protected static final String MOF_MAXIMUM_MEM = "maximumMem";
	protected static final String MOF_MEM_RECOVER = "memRecover";
	protected static final String MOF_MINIMUM_MEM = "minimumMem";
	protected static final String MOF_PAGE_TABLE_MEMORY = "PageTableMemory";
	protected static final String MOF_PARTITION_IDS = "partitionIDs";

  /**
   * Input parameter name of the memory recover call; it holds the internal names of the partitions
   * to correct.
   */
  protected static final String MOF_PARTITION_NAMES = "PartitionNames";
	protected static final String MOF_PARTITION_NAMES_INT = "Name";

  protected static final String MOF_PARTITION_NAMES_USER = "UserDefinedName";

	/**
	 * Sole input parameter of the DLPAR processor and memory info calls, built by getInputVector
	 * from a partition's slot id.
	 */
	protected static final String MOF_LPAR_SLOT_ID = "LPARSlotID";

	/**
	 * Extrinsic methods and parameter names of the LED calls. Every LED call passes the indicator
	 * type under LEDType; the state and set calls add the association index.
	 */
	protected static final String MOF_GET_LIST_LED = "GetLEDTypeList";
	protected static final String MOF_GET_STATE_LED = "GetLEDState";
	protected static final String MOF_INDEX_LED = "index";
	protected static final String MOF_LED_TYPE = "LEDType";
	protected static final String MOF_SET_LED = "SetLED";
	protected static final String MOF_SETTING_LED = "setting";
	protected static final String MOF_SUPPORTED_LED = "IsLEDTypeSupported";

	/**
	 * Indicator type codes are kept as text and converted to UnsignedInt8 when a call is built.
	 * SUPPORTS_LED is the value the support query must return for a type to count as supported.
	 */
	public static final String SYSTEM_ATTENTION_LED = "1";
	public static final String IDENTIFY_LED = "2";
	public static final int SUPPORTS_LED = 1;

  
  /**
   * Text searched for in a CIMException's string form. When it appears, getLEDTypeList,
   * getLEDState and setLED wait five seconds and try again, up to three attempts per call.
   */
  public static final String CSP_BUSY_EXCEPTION_ID = "3002";

	/**
	 * Matches cecName against each computer system's internal Name and, unless includeIntNameOnly
	 * is set, against its UserDefinedName as well. A user-defined match wins over an internal
	 * match. With includeIntNameOnly, the loop stops at the first internal match. Two systems
	 * whose user-defined name equals cecName raise an error, because the name cannot pick one.
	 * When nothing matches, null is returned. Example: a system with Name "A" and UserDefinedName
	 * "B" is found by "A" in either mode, but by "B" only when includeIntNameOnly is false.
	 */
	public static HSCCECCIMClient createInstance(String hostName, String cecName, boolean includeIntNameOnly)
    throws HSCException
  {
		// Set at the first user-defined match; a second match of the same user-defined name throws
		// before any client is built.
		boolean userDefinedNameDuplicated = false;
		String intName = null;

		try
    {
      // Template path keyed only by CreationClassName; it is used to enumerate every computer
      // system the host reports in this namespace.
      CIMObjectPath cp = new CIMObjectPath("IBMHSC_ComputerSystem", "root/ibmhscS1_0");
      cp.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
      Enumeration cpEnum = PIHscUtil.getCIMEnumInstances(hostName, cp, true);

      CIMObjectPath op = null;
			// Holds the path whose internal Name equals cecName; it is used only when no
			// user-defined match is found.
			CIMObjectPath uncletionPath = null;
      while( cpEnum != null && cpEnum.hasMoreElements() ){
        CIMObjectPath path = (CIMObjectPath)cpEnum.nextElement();
        intName = (String)PIHscUtil.getCIMAttribute(hostName, path, "Name").getValue();
				if (cecName.equals(intName)) {
					// Internal system name matches; stop here when only internal names are accepted
					uncletionPath = path;
					if (includeIntNameOnly)
						break;
				}
				// When user-defined names are allowed, each system costs one more attribute read
				// here. The comparison runs even for a system whose internal name already matched.
				if (!includeIntNameOnly && cecName.equals((String)PIHscUtil.getCIMAttribute(hostName, path, "UserDefinedName").getValue())){
					if (userDefinedNameDuplicated) {
						String msg= HSCResourceBundleUtil.getMessage("HSCCommonBundle", "MATCHING_USER_DEFINED_CEC_NAMES", "There are more than one managed systems with the same user defined name. Please specify the managed system in the form of mmmm*ssss where mmmm is machine type, and ssss is the serial number and retry the command.", null); 
						throw new HSCException(msg);
					}
					userDefinedNameDuplicated = true;
					op = path;
				}
      }
			// Neither name matched, so null is returned rather than an exception; callers must
			// test the result.
			if ((op == null) && (uncletionPath == null))
				return null;
			// Only an internal match exists, and its Name equals cecName, so cecName is passed on
			// as the internal name.
			if (op == null) {
				intName = cecName;
				op = uncletionPath;
			}

      // The constructor re-reads Name and UserDefinedName from the chosen path, so the stored
      // names come from that system.
      return new HSCCECCIMClient(hostName, intName, op);
    }
    catch(CIMException cimE)
    {
      // Logged to the DLPAR client log and printed when debugging is enabled, then rethrown
      // wrapped.
      HSCLogUtils.clientLog(cimE, HSCLogUtils._DLPARClassLogInfo);

			if (IDebug.enabled())
				cimE.printStackTrace();
      throw new HSCException(cimE);
    }
  }

	/**
	 * Binds the client to op on hostName, passing no second argument to the superclass. A failed
	 * read of Name or UserDefinedName is ignored, and the matching field keeps whatever value it
	 * held before the read.
	 */
	public HSCCECCIMClient(String hostName, String sysname, CIMObjectPath op)
	{
    super(hostName, null, sysname, op);
		try {
			mIntName = (String)PIHscUtil.getCIMAttribute(hostName, op, "Name").getValue();
		}catch(CIMException cime){
			//we don't care
		}
		try {
			mUserDefinedName = (String)PIHscUtil.getCIMAttribute(hostName, op, "UserDefinedName").getValue();
		}catch(CIMException cime){
			//we don't care
		}
	}

  /**
   * Changes System Wide Properties.
   * @param systemPropMap <code>Hashtable</code> containing properties to change.
		(Valid keys are: UserDefinedName, CspSurveillancePolicy and PowerOffPolicy)
   * @throws HSCException  If an error occured.
   */
  public void changeSystem(Hashtable systemPropMap) throws HSCException{
    CIMInstance cp = null;
    Object value = null;
		String key = null;

    try {
      // The instance is read once, edited in memory and written back with a single setCIMInstance
      // call. Either all recognised changes reach the server together or, if a conversion throws
      // first, none do.
      cp = PIHscUtil.getCIMInstance(mHostName, mObjectPath, false);
      // Only UserDefinedName, CspSurveillancePolicy and PowerOffPolicy are applied; any other key
      // is skipped. An empty table still writes the unchanged instance back.
      for (Enumeration e = systemPropMap.keys() ; e.hasMoreElements() ;) {
        key = (String)e.nextElement();
        value = systemPropMap.get(key);
        if (key.equals("UserDefinedName"))
          cp.setProperty(key, new CIMValue((String)value));
        if (key.equals("CspSurveillancePolicy")){
					// The policy arrives as an Integer and is narrowed through shortValue into the
					// property's unsigned 8-bit type; for example, 1 becomes UnsignedInt8 1. A
					// value of another type fails with ClassCastException, which is not wrapped
					// because only CIMException is caught.
					Integer intValue = (Integer)value;
          cp.setProperty(key, new CIMValue(new UnsignedInt8(intValue.shortValue())));
				}
        if (key.equals("PowerOffPolicy"))
          cp.setProperty(key, new CIMValue((Boolean)value));
      }
      PIHscUtil.setCIMInstance(mHostName, mObjectPath, cp);
    }
    catch(CIMException e){
      throw new HSCException(e);
    }
  }


  /**
   * Both modes are passed unchanged as the unsigned 8-bit BootMode and PowerOnMode parameters of
   * PowerOn; no output is read.
   */
  public void powerOn(short bootMode, short powerOnMode) throws HSCException {
    UnsignedInt8 boot_mode = null;
    UnsignedInt8 pon_mode = null;

		Vector inParms = new Vector();
		Vector outParms = new Vector();

    try {
      boot_mode = new UnsignedInt8(bootMode);
      pon_mode = new UnsignedInt8(powerOnMode);

      inParms.add( new CIMProperty("BootMode", new CIMValue(boot_mode)) );
      inParms.add( new CIMProperty("PowerOnMode", new CIMValue(pon_mode)) );

      if( IDebug.enabled() )
        System.out.println( "Calling CIM Method to power on" ) ;

      // Runs on the system path. A CIMException is logged, printed when debugging, and rethrown as
      // HSCException, as in powerOff and rebuild below.
      PIHscUtil.invokeCIMMethod( mHostName, mObjectPath, "PowerOn", inParms, outParms);

      if( IDebug.enabled() )
        System.out.println( "Finishd CIM Method to power on" ) ;
    }
    catch (CIMException cimE) {
      HSCLogUtils.clientLog(cimE, HSCLogUtils._DLPARClassLogInfo);
			if (IDebug.enabled())
				cimE.printStackTrace();
      throw new HSCException(cimE);
    }
  }


  /**
   * Invokes PowerOff on the system path with no input parameters and ignores the output.
   */
  public void powerOff() throws HSCException {
    Vector inParms = new Vector();
    Vector outParms = new Vector();

    try {
      if( IDebug.enabled() )
        System.out.println( "Calling CIM Method to power off" ) ;

      PIHscUtil.invokeCIMMethod( mHostName, mObjectPath, "PowerOff", inParms, outParms);

      if( IDebug.enabled() )
        System.out.println( "Finishd CIM Method to power off" ) ;
    }
    catch (CIMException cimE) {
      HSCLogUtils.clientLog(cimE, HSCLogUtils._DLPARClassLogInfo);
			if (IDebug.enabled())
				cimE.printStackTrace();
      throw new HSCException(cimE);
    }
  }


	public void rebuild() throws HSCException {
		Vector inParms = new Vector();
		Vector outParms = new Vector();

		try{
			// RebuildCec takes a single closeType parameter, which is always sent as 0.
			CIMValue closeType = new CIMValue(new UnsignedInt8((short)0));
      inParms.add( new CIMProperty("closeType", closeType) );

      if( IDebug.enabled() )
        System.out.println( "Calling CIM Method to rebuild cec") ; 

      PIHscUtil.invokeCIMMethod( mHostName, mObjectPath, "RebuildCec", inParms, outParms);

      if( IDebug.enabled() )
        System.out.println( "Finishd CIM Method to rebuild cec" );
		} catch (CIMException cimE) {
      HSCLogUtils.clientLog(cimE, HSCLogUtils._DLPARClassLogInfo);
			if (IDebug.enabled())
				cimE.printStackTrace();
      throw new HSCException(cimE);
		}
	}

  /**
   * Finds the partition whose internal name is "000*" followed by this system's internal name and
   * invokes OSReset on it with ResetType 2. If no such partition is associated with the system,
   * the method returns quietly without an error.
   */
  public void reset() throws HSCException{
		CIMObjectPath cop = null;
    Vector inParms = new Vector();
    Vector outParms = new Vector();
		Enumeration ae = null;

    try{
			/* get the partition associated with the cec */
			ae = PIHscUtil.getCIMAssociationInst(mHostName, mObjectPath, 
																						"IBMHSC_CompSysPartition", 
																						"IBMHSC_ComputerSystem", 
																						"GroupComponent", 
																						"PartComponent",true,false,null);
			String key = getIntName();
			String partitionName = "000*" + key;  // alternate partition has 000 as it's id

			CIMInstance ci = null;
			boolean found = false;
			// Partitions are compared by their Name property. The loop stops at the first match,
			// so ci then holds that partition.
			while( ae.hasMoreElements() ){
				ci = (CIMInstance)ae.nextElement();
				if( ((String)ci.getProperty("Name").getValue().getValue()).equals(partitionName) ){
					found = true;
					break;
				}
			}
			if (!found)
				return;
			/* create a partition object path from the returned partition */
			cop = new CIMObjectPath("IBMHSC_Partition", ci.getKeyValuePairs());

			/* call osreset method acting on the discovered partition */
			inParms.add( new CIMProperty("ResetType", new CIMValue(new UnsignedInt8((short)2))) );

			if( IDebug.enabled() )
				System.out.println( "Calling CIM Method to reset OS") ; 

			// OSReset is invoked on a partition path built from the found instance's key values,
			// not on the system path used by the power methods.
			PIHscUtil.invokeCIMMethod(mHostName, cop, "OSReset", inParms, outParms);

			if( IDebug.enabled() )
				System.out.println( "Finished CIM Method to reset OS" );
    }
    catch(CIMException cimE){
      HSCLogUtils.clientLog(cimE, HSCLogUtils._DLPARClassLogInfo);
			if (IDebug.enabled())
				cimE.printStackTrace();
      throw new HSCException(cimE);
    }
  }


  /**
   * Hashtable partitionProperties
		(Keys are UserDefinedName and the profile properties read by buildProfileInParams)
   **/
  public void createPartition(Hashtable partitionProperties) throws HSCException {
    String partitionUserDefinedName = null;
    String partitionName = null;
		String hostName = null;
    CIMObjectPath cop_instance = null;
    CIMObjectPath cop_profile = null;

		try{

			// Runs in three phases, each undoing earlier ones on failure: create the partition,
			// create its profile, then link them with a default-profile association. The
			// partition's requested Name is this system's internal name behind the "111*" prefix,
			// and its PartitionType is 1.
			hostName = getHostName();
			partitionUserDefinedName = (String)partitionProperties.get("UserDefinedName");

			String key = "111*".concat(mIntName);

			UnsignedInt8 partitionType = new UnsignedInt8((short)1);

			CIMClass cc = PIHscUtil.getCIMClass(hostName, new CIMObjectPath("IBMHSC_Partition"), false);
			CIMInstance instance = PIHscUtil.createNewCIMInstance(cc);

			instance.setProperty("CreationClassName", new CIMValue("IBMHSC_Partition"));
			instance.setProperty("Name", new CIMValue(key));
			instance.setProperty("UserDefinedName", new CIMValue(partitionUserDefinedName));

			instance.setProperty("PartitionType", new CIMValue(partitionType));

			CIMObjectPath cop = new CIMObjectPath("IBMHSC_Partition", instance.getKeyValuePairs());
			cop.setNameSpace("root/ibmhscS1_0");

			cop_instance = PIHscUtil.createCIMInstance(hostName, cop, instance);

			// The created partition is read back, and its stored Name is what the profile refers
			// to, rather than the key sent in the request.
			CIMInstance updatedPartition = PIHscUtil.getCIMInstance(hostName, cop_instance, true);
			partitionName = (String)updatedPartition.getProperty("Name").getValue().getValue();

		}catch(CIMException cimE){
			throw new HSCException(cimE);
		}catch(Throwable t){
			throw new HSCException(t);
		}

		try{
			CIMClass cc = PIHscUtil.getCIMClass(hostName, new CIMObjectPath("IBMHSC_LparProfile"), false);
			CIMInstance instance = PIHscUtil.createNewCIMInstance(cc);

			/* build instance */
			partitionProperties.put("PartitionName", partitionName);
			// Just before this call, the caller's table gains a PartitionName entry, so the table
			// is changed by createPartition. buildProfileInParams also reads Action, ProfileName
			// and the CPU, memory, I/O and SNI keys, and removes entries from the Desired_IO and
			// Required_IO lists as it resolves them.
			instance = buildProfileInParams(instance, partitionProperties);

			CIMObjectPath cop = new CIMObjectPath(instance.getClassName(), instance.getKeyValuePairs());
			cop.setNameSpace("root/ibmhscS1_0");
			cop_profile = PIHscUtil.createCIMInstance(hostName, cop, instance);

		}catch(CIMException cimE){
			// Any failure while building or creating the profile, including an unresolved I/O
			// location, deletes the partition just created. If that delete itself fails, its error
			// is thrown instead of the original one.
			try{
				PIHscUtil.deleteCIMInstance(hostName, cop_instance);
			}catch(CIMException cime){
				throw new HSCException(cime);
			}
			throw new HSCException(cimE);
		}catch(Throwable t){
			try{
				PIHscUtil.deleteCIMInstance(hostName, cop_instance);
			}catch(CIMException cimE){
				throw new HSCException(cimE);
			}
			throw new HSCException(t);
		}

		try{

			// The association marks the new profile as the partition's default profile.
			createDefaultProfileAssociation(cop_profile,cop_instance);

		}catch(CIMException cimE){
			// A CIM failure here removes both the partition and the profile; a failure of any
			// other kind is rethrown without removing either.
			try{
				PIHscUtil.deleteCIMInstance(hostName, cop_instance);
				PIHscUtil.deleteCIMInstance(hostName, cop_profile);
			}catch(CIMException cime){
				throw new HSCException(cime);
			}
			throw new HSCException(cimE);
		}catch(Throwable t){
			throw new HSCException(t);
		}
  }

	/**
	*  table: one Hashtable of lpar profile parameters per affinity partition
	*/
	public void createAffinityPartition(Hashtable table[], String profilename) throws HSCException{

    Vector inParms = new Vector();
		String physLocCode = null;

		// Builds the SetupPPAR call: clusterSize is profilename converted to an unsigned 8-bit
		// value, UpdateFlag is 0, and partitionInfo is the packed form of every table. Before
		// packing, each table is given a physical location code under PhysicalLocationCode, so the
		// caller's tables are changed.
		try{

			//The Profilename parameter
			inParms.addElement( new CIMProperty("clusterSize", new CIMValue(new UnsignedInt8(profilename))) );
			//Update flag
			inParms.addElement( new CIMProperty("UpdateFlag", new CIMValue(new UnsignedInt8((short)0))) );

			/*
			* Get the SMA entries, if there are not enough handle error
			*/
			Vector results2 = getPPARInfo(profilename,true);
			// getPPARInfo is called with returnReserved true, so RemoveReserved is not invoked
			// before SetupPPAR. At least one location code is needed per table, and extra codes
			// are ignored.
			if(results2.size()<table.length){
				throw new HSCException("Not Enough Phys Locations");
			}

			// Codes are assigned by position: table[0] gets the first returned code, table[1] the
			// second, and so on.
			for(int i=0;i<table.length;i++){
				physLocCode = (String)results2.get(i);
				table[i].put("PhysicalLocationCode",physLocCode);
			}

			//Third value is the packetized partition data
			inParms.addElement( new CIMProperty("partitionInfo", 
				new CIMValue(new PparInfoPacker().packInfo(table), new CIMDataType(CIMDataType.STRING_ARRAY))));


			//Invoke the method
			PIHscUtil.invokeCIMMethod( mHostName, mObjectPath, "SetupPPAR", inParms, new Vector());

		}catch(CIMException cimE){
			throw new HSCException(cimE);
		}catch(Exception cimE){
			throw new HSCException(cimE);
		}

	}

  /**
   * Deletes a partition through a separately opened CIM client, authenticated with a fixed user
   * and the password held by HscPasswordMgr. Before deleting, it makes two checks through an LPAR
   * client: the partition's state and whether its slot id is 0. A failed check throws a localized
   * message. Once the client exists, it is closed in every case.
   */
  public void deletePartition(String varLparObjectName) throws HSCException{
		String intName = null;
		String hostName = null;
		CIMClient cimClient = null;

		try {
			intName = getIntName();
			hostName = getHostName();
			CIMNameSpace nameSpace = new CIMNameSpace(hostName, "root/ibmhscS1_0");
			String password = HscPasswordMgr.getPassword("hscroot");
			cimClient = new CIMClient(nameSpace,"hscroot",password);
		} catch (Throwable t) {
			throw new HSCException(t);
		}

		// If the first block fails, its exception leaves the method before this block runs, so the
		// finally below never sees a null client.
		try {
			HSCClientObjectFactory factory = HSCClientObjectFactory.getInstance(hostName, null);
			HSCLPARClient lpar = factory.createLPARClient(intName, varLparObjectName, false);
			int newState = lpar.getPartitionState();

			// The state is narrowed to short before comparison, so only its low 16 bits are
			// compared with 9, 6 and 8.
			if (((short)newState == (short)9) || ((short)newState == (short)6)|| ((short)newState == (short)8) ) {
				// Partitions in state 9, 6 or 8 cannot be deleted
				String msg = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "STATE_PARTITION_CANNOT_BE_DELETED");
				throw new HSCException(msg);
			}
			// The slot id is parsed from the internal name's prefix, so a name starting "000*"
			// yields 0.
			if (getPartitionSlotId(lpar.getIntName()) == 0) {
				// Alternate system partition cannot be deleted
				String msg = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "TYPE_PARTITION_CANNOT_BE_DELETED");
				throw new HSCException(msg);
			}
			// The instance is deleted by the object path held by the LPAR client, not by a path
			// built here.
			cimClient.deleteInstance(lpar.getObjectPath());
		} catch (CIMException cimE) {
      throw new HSCException(cimE);
		} finally {
			try {
				cimClient.close();
			} catch (Exception e) {
				//we don't care
			}
		}
	}

	public void deleteAffinityPartitions() throws HSCException{

    Vector inParms = new Vector(1);

		// RemovePPARSetup receives a typed, empty uint8 array of PPAR slot ids; no output
		// parameter is read.
		try{

			//Empty list of PPAR slot ids
			inParms.addElement( new CIMProperty("PPARSlotIDs", new CIMValue(new Integer[0],new CIMDataType(CIMDataType.UINT8_ARRAY))) );

			//Invoke the method
			PIHscUtil.invokeCIMMethod( mHostName, mObjectPath, "RemovePPARSetup", inParms, new Vector(0));

		}catch(CIMException cimE){
			throw new HSCException(cimE);
		}

	}

	/*
	* Hashtable props:
	* Keys are UserDefinedName, ActionType, SysProfProfileList, SysProfPartitionList and ManagedSystem
	* SysProfProfileList holds profile names, SysProfPartitionList the user defined names of
	* the partitions they belong to, in the same order
	*/
  public void createProfile(Hashtable systemProfileProperties) throws HSCException {
    CIMObjectPath systemProfilePath = null;
    String profileName = null;
		String hostname = null;

		Vector newPartitions = new Vector();

		try{

			hostname = getHostName();
			profileName = (String)systemProfileProperties.get("UserDefinedName");
			// The two lists are parallel: entry i of SysProfProfileList names a profile of the
			// partition whose user-defined name is entry i of SysProfPartitionList.
			List pList = (List)systemProfileProperties.get("SysProfProfileList");
			List selectedProfiles = (List)systemProfileProperties.get("SysProfPartitionList");

			Vector partitionPaths = new Vector();
			// Pre-sized so that set can place each partition path at its list position; a position
			// left unmatched stays null.
			partitionPaths.setSize(selectedProfiles.size());
			//Match the selected partition names to partition paths by user defined name
			Enumeration en = getPartitionObjectPathes();
			// Every partition of the system is compared with every selected name. Repeated names
			// in the selection all receive the same path. When two partitions share a user-defined
			// name, the one enumerated later keeps the position.
			while (en != null && en.hasMoreElements()) {
				CIMObjectPath cimObjectPath = (CIMObjectPath)en.nextElement();
				int profindex = 0;
				CIMValue cv = PIHscUtil.getCIMAttribute(hostname, cimObjectPath, "UserDefinedName");
				for (Iterator iter = selectedProfiles.iterator(); iter.hasNext(); profindex++) {
					String partitionName = (String)iter.next();
					if(((String)(cv.getValue())).equals(partitionName)){
						partitionPaths.set(profindex,cimObjectPath);
					}
				}
			}

			// For each profile name, the partition at the same position is searched for a profile
			// with that user-defined name. Only the first such profile is kept, and a name with no
			// match adds nothing.
			int pindex = 0;
			Object profname = null;
      for (Iterator iter = pList.iterator(); iter.hasNext();pindex++) {
				profname = iter.next();
				Enumeration en2 = PIHscUtil.getCIMAssociation(hostname, (CIMObjectPath)partitionPaths.get(pindex), 
                           "IBMHSC_PartitionProfile", "IBMHSC_LparProfile", "Element", "Setting");
				while (en2.hasMoreElements()) {
          CIMObjectPath cimObject2 = (CIMObjectPath)en2.nextElement();
          CIMValue cv2 = PIHscUtil.getCIMAttribute(hostname, cimObject2, "UserDefinedName");
					if( ((String)(cv2.getValue())).equals((String)profname) ){
						newPartitions.add(PIHscUtil.getCIMInstance(hostname, cimObject2, false));
						break;
					}
				}
			}

		}catch(CIMException cimE){
			throw new HSCException(cimE);
		}

		// Nothing is created when no profile was found; the method returns without an error.
		if( (newPartitions == null) || (newPartitions.size() <= 0) )
			return;

		try{

			//Create the system profile instance
			CIMClass cc = PIHscUtil.getCIMClass(hostname, new CIMObjectPath("IBMHSC_SystemProfile"), false);
			CIMInstance instance = PIHscUtil.createNewCIMInstance(cc);

			// The system profile takes its ComputerSystemName from the ManagedSystem entry of the
			// table, not from this client's own name.
			instance.setProperty("name", new CIMValue("1234"));
			String managedSystem = (String)systemProfileProperties.get("ManagedSystem");
			instance.setProperty("ComputerSystemName", new CIMValue(managedSystem));
			instance.setProperty("ComputerSystemCreationClassName", new CIMValue("IBMHSC_ComputerSystem"));

			instance.setProperty("UserDefinedName", new CIMValue(profileName));

			CIMObjectPath cop = new CIMObjectPath("IBMHSC_SystemProfile", instance.getKeyValuePairs());
			cop.setNameSpace("root/ibmhscS1_0");
			systemProfilePath = PIHscUtil.createCIMInstance(hostname, cop, instance);

		}catch(CIMException cimE){
			throw new HSCException(cimE);
		}

		try{

      // cop refers to the same object as systemProfilePath. Setting the namespace here therefore
      // also sets it on the path that is passed on and, on failure, deleted.
      CIMObjectPath cop = systemProfilePath;
      cop.setNameSpace("root/ibmhscS1_0");

			createSysProfileAssociations(hostname,newPartitions,systemProfilePath);

		}catch(CIMException cimE){
			try{
				// Compensate by deleting system profile created above.
				PIHscUtil.deleteCIMInstance(hostname, systemProfilePath);
			}catch(CIMException cime){
				throw new HSCException(cime);
			}
			throw new HSCException(cimE);
		}
  }

	/**
	 * Deletes the first system profile of this system whose UserDefinedName equals profileName; if
	 * none matches, it throws a localized not-found message. Matching uses UserDefinedName,
	 * whereas getSystemProfileNames returns the Name property.
	 */
	public void deleteProfile(String profileName) throws HSCException{
    CIMObjectPath cimObject = null;
    CIMValue cv = null;
		Enumeration en = null;
		boolean match = false;

		try{

			en = PIHscUtil.getCIMAssociation(mHostName, mObjectPath, "IBMHSC_CompSysProfile", 
                                       "IBMHSC_SystemProfile", "Element", "Configuration");
			while (en.hasMoreElements()) {
				cimObject = (CIMObjectPath)en.nextElement();
				cv = PIHscUtil.getCIMAttribute(mHostName, cimObject, "UserDefinedName");
				if (((String)(cv.getValue())).equals(profileName)) {
					match = true;
					break;
				}
			}
			if( match == true ){
				PIHscUtil.deleteCIMInstance(mHostName, cimObject);
			}else{
        String msg = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "DELETE_PROFILE_NOT_FOUND");

        throw new HSCException(msg);
			}

		}catch(CIMException cimE){
			throw new HSCException(cimE);
		}
	}

	/**
	 * Backups also go through RestoreNVRAM, as RestoreType 4 with the given file name.
	 * restoreProfileData passes the caller's type to the same method, and initializeData passes 5
	 * with a file name of one space.
	 */
	public void backUpProfileData(String fileName) throws HSCException {
		Vector inParms = null;
		Vector outParms = null;
		CIMValue restoreType = null;
		CIMValue v1 = null;

		try{

			inParms = new Vector();
			outParms = new Vector();
			restoreType = new CIMValue(new UnsignedInt8((short)4));
			inParms.add(new CIMProperty("RestoreType",restoreType));
			v1 = new CIMValue(fileName);
			inParms.add(new CIMProperty("FileName",v1));

			if( IDebug.enabled() )
				System.out.println("Starting to invoke CIM to backup NVRAM");

			PIHscUtil.invokeCIMMethod( mHostName, mObjectPath, "RestoreNVRAM", inParms, outParms);

			if( IDebug.enabled() )
        System.out.println("Finishing invoking CIM to backup NVRAM");
		}catch(CIMException cimE){
			throw new HSCException(cimE);
		}
	}


	/**
	 * The restore type is passed through unchanged as an unsigned 8-bit value; no output is read.
	 */
	public void restoreProfileData(String fileName, short restoreType) throws HSCException {
		Vector inParms = null;
		Vector outParms = null;
		CIMValue v2 = null;
		CIMValue v1 = null;

		try{

			inParms = new Vector();
			outParms = new Vector();
			v2 = new CIMValue(new UnsignedInt8(restoreType));
			inParms.add(new CIMProperty("RestoreType",v2));
			v1 = new CIMValue(fileName);
			inParms.add(new CIMProperty("FileName",v1));

			if( IDebug.enabled() )
				System.out.println("Starting to invoke CIM to restore NVRAM");

			PIHscUtil.invokeCIMMethod( mHostName, mObjectPath, "RestoreNVRAM", inParms, outParms);

			if( IDebug.enabled() )
				System.out.println("Finish invoking CIM to restore NVRAM");
		}catch(CIMException cimE){
			throw new HSCException(cimE);
		}
	}

	/*
	* Initializes the NVRAM (restore type 5)
	*/
	public void initializeData() throws HSCException {
		Vector inParms = null;
		Vector outParms = null;
		CIMValue v2 = null;
		CIMValue v1 = null;

		try{

			inParms = new Vector();
			outParms = new Vector();
			v2 = new CIMValue(new UnsignedInt8((short)5));
			inParms.add(new CIMProperty("RestoreType",v2));
			v1 = new CIMValue(" ");
			inParms.add(new CIMProperty("FileName",v1));

			if( IDebug.enabled() )
				System.out.println("Starting to invoke CIM to initialize NVRAM");

			PIHscUtil.invokeCIMMethod( mHostName, mObjectPath, "RestoreNVRAM", inParms, outParms);

			if( IDebug.enabled() )
				System.out.println("Finish invoking CIM to initialize NVRAM");
		}catch(CIMException cimE){
			throw new HSCException(cimE);
		}
	}

	/**
	*  Hashtable results
	* Keys: intNames, userNames, parSlotIds
	*/
	public Hashtable getMoveToParNames(String selectedEntityIntName, String entityType) throws HSCException {
		Enumeration e = null;
    CIMObjectPath cimObject = null;
		String partitionName = null;
		Hashtable htable = null;

		try {
			htable = new Hashtable();
			// Lists the running partitions, other than the selected one, that can take the given
			// kind of resource. The result holds three parallel vectors: internal names, user
			// names and slot ids. When no partition qualifies, it returns null instead of an empty
			// table.
			e = getPartitionObjectPathes();
			Vector intNames = new Vector();
			Vector userNames = new Vector();
			Vector parSlotIds = new Vector();
			while (e.hasMoreElements()) {
				cimObject = (CIMObjectPath)e.nextElement();
				partitionName = (String)PIHscUtil.getCIMAttribute(mHostName, cimObject, "Name").getValue();
				//if the select entity is the same, go ahead and skip it
				if((selectedEntityIntName != null) && (partitionName.equals(selectedEntityIntName)))
					continue;
				
				//Determine if the partition can move to the alternate partition
				/*
				* DLPAR capability values:
					Memory & CPU DLPAR 15
					I/O DLPAR 4
				*/
        String capValue = (String)PIHscUtil.getCIMAttribute(mHostName, cimObject, "DLPARCapabilities").getValue();
				// The capability must parse as a decimal integer; otherwise a
				// NumberFormatException escapes unwrapped.
				int dlpar = Integer.parseInt(capValue);
				// For "cpu" and "mem" the value must be exactly 15. For "slot", any value with bit
				// 4 set qualifies, so 4, 7 and 15 pass while 8 fails.
				if( (dlpar==15) || (entityType.equals("slot") && ((dlpar&4)!=0)) ){
					//Check to make sure that the lpar is running
					if(((String)PIHscUtil.getCIMAttribute(mHostName, cimObject, "PartitionState").getValue())
						.equals(MOF_RUNNING_STATE)){
						String userDefinedName = (String)PIHscUtil.getCIMAttribute(mHostName, cimObject, "UserDefinedName").getValue();
						intNames.addElement(partitionName);
						userNames.addElement(userDefinedName);
						// Slot ids come from the internal name's prefix and are stored as Short,
						// matching the Short keys processMask looks them up by.
						parSlotIds.addElement(new Short(getPartitionSlotId(partitionName)));
					}
				}
			}
			// The three vectors grow together, so position i describes the same partition in each.
			if(intNames.size()>0){
				htable.put("intNames",intNames);
				htable.put("userNames",userNames);
				htable.put("parSlotIds",parSlotIds);
				return htable;
			}
		} catch(CIMException cimE) {
			HSCLogUtils.clientLog(cimE, HSCLogUtils._DLPARClassLogInfo);
			if( IDebug.enabled() )
				cimE.printStackTrace();
			throw new HSCException(cimE);
    }
		// Reached only when no partition qualified.
		return null;
	}

  /**
   * Returns the paths of all partitions associated with this system; a failure is printed before
   * it is rethrown. Most of the partition walks below start here.
   */
  public Enumeration getPartitionObjectPathes() throws CIMException{
		Enumeration en = null;
		try{
			en = PIHscUtil.getCIMAssociation(mHostName, mObjectPath, "IBMHSC_CompSysPartition", 
                                         "IBMHSC_Partition", "GroupComponent", "PartComponent");
		}catch(CIMException ce){
			ce.printStackTrace();
			throw ce;
		}
		return en;
  }


	/*
	* Return a Vector of LPARKeys
	*/
  public Vector getPartitionObjectKeys() throws HSCException {
    Vector lkeys = new Vector(0);
    Enumeration en = null;
    try {
			en = getPartitionObjectPathes();
    }catch(CIMException cimE) {
      throw new HSCException(cimE);
    }
    // A null enumeration yields an empty vector, not null.
    if(en==null)
      return lkeys;
    while (en.hasMoreElements()) {
      // Each path is turned into a key by LparUtils, in enumeration order.
      lkeys.add(LparUtils.getLparKey((CIMObjectPath)en.nextElement()));
    }
    return lkeys;
  }



  /**
   * Walks from the system to its I/O drawers with the same roles as the partition walk.
   */
  public Enumeration getIODrawerObjectPathes() throws CIMException {
    return PIHscUtil.getCIMAssociation(mHostName, mObjectPath, "IBMHSC_CompSysIODrawer", 
                                       "IBMHSC_IODrawer", "GroupComponent", "PartComponent");
  }

  /**
   * Collects the slot paths allocated to partitions. Partitions whose state is ready, not ready or
   * unavailable are skipped, so their slots count as unassigned in getAllFreeSlotInstances.
   */
  public Vector getAllAssignedSlotObjectPathes() throws HSCException{
    Vector allAssignedSlotPathes = null;
		String partState = null;

    try{
      allAssignedSlotPathes = new Vector();
      Enumeration partitions = getPartitionObjectPathes();
      while (partitions.hasMoreElements()) {
        CIMObjectPath partition = (CIMObjectPath)partitions.nextElement();
				partState = (String)PIHscUtil.getCIMAttribute(mHostName, partition, "PartitionState").getValue();
				if( partState.equals(MOF_READY_STATE)
						|| partState.equals(MOF_NOT_READY_STATE)
						|| partState.equals(MOF_UNAVAILABLE_STATE)){
					//skip ready, not ready and unavailable partitions
					;
				}else{
					Enumeration slots = PIHscUtil.getCIMAssociation(mHostName, partition, 
                             "IBMHSC_AllocatedSlot", "IBMHSC_PCISlot", "GroupComponent", "PartComponent");
					while (slots.hasMoreElements()) {
						allAssignedSlotPathes.addElement(slots.nextElement());
					}
				}
			}
		}catch (CIMException cimE) {
      throw new HSCException(cimE);
    }
    return allAssignedSlotPathes;
  }


  /**
   * Gathers the PCI slot instances of every I/O drawer of this system, drawer by drawer, in
   * enumeration order.
   */
  public Vector getAllSlotObjectInstances() throws HSCException {
    Vector allSlotInstances = null;
    try{
      allSlotInstances = new Vector();
      Enumeration drawers = getIODrawerObjectPathes();
      while (drawers.hasMoreElements()) {
        CIMObjectPath drawer = (CIMObjectPath)drawers.nextElement();
        Enumeration slots = PIHscUtil.getCIMAssociationInst(mHostName, drawer, 
							"IBMHSC_IODrawerSlot", 
                              "IBMHSC_PCISlot", "GroupComponent", "PartComponent", true, false, null);
        while (slots.hasMoreElements()) {
          allSlotInstances.addElement(slots.nextElement());
        }
      }
    }catch (CIMException cimE) {
      throw new HSCException(cimE);
    }
    return allSlotInstances;
  }

  /**
   * Free slots are the slot instances left after removing each one whose path matches an assigned
   * slot path. The result is the vector from getAllSlotObjectInstances, filtered in place.
   */
  public Vector getAllFreeSlotInstances() throws HSCException {
    Vector allSlotPaths = getAllAssignedSlotObjectPathes();
    Vector allSlotInstances = getAllSlotObjectInstances();
    for (int i = 0; i < allSlotInstances.size(); i++) {
      CIMInstance slot = (CIMInstance)allSlotInstances.elementAt(i);
      // Each slot instance is compared through a path rebuilt from the class name and its key
      // values, in the fixed namespace.
      CIMObjectPath slotPath = new CIMObjectPath("IBMHSC_PCISlot", slot.getKeyValuePairs());
      slotPath.setNameSpace("root/ibmhscS1_0");

      for (int j = 0; j < allSlotPaths.size(); j++) {
        if (slotPath.equals((CIMObjectPath)allSlotPaths.elementAt(j))) {
          // i is stepped back because the removal shifts the next slot into position i. The
          // matched assigned path is removed too, so each assigned path removes at most one slot
          // and later scans are shorter.
          allSlotInstances.remove(i--);
          allSlotPaths.remove(j);
          break;
        }
      }
    }
    return allSlotInstances;
  }


  /**
   * Copies selected properties of the system instance into a table, skipping any property without
   * a value; Hashtable rejects null values, which is why each read is tested first. Several keys
   * are renamed: UserDefinedName becomes "Name", Capability becomes "CecCapability" and LMBSize
   * becomes "LmbSize".
   */
  public Hashtable getSystemData() throws HSCException {
		CIMValue v = null;
    CIMInstance cp = null;

		Hashtable attrs = new Hashtable();
    String str = null;

    Integer valI = null;
    Boolean valB = null;


    try {
      cp = PIHscUtil.getCIMInstance(mHostName, mObjectPath, false);
			v = cp.getProperty("UserDefinedName").getValue();
			if(v != null) {
				str = (String)v.getValue();
				attrs.put( "Name", str );
			}
			v= cp.getProperty(MOF_OP_PANEL_VALUE).getValue();
			if(v != null) {
				str = (String)v.getValue();
				attrs.put(MOF_OP_PANEL_VALUE, str);
			}

			v = cp.getProperty(MOF_CSP_VERSION).getValue();
			if(v != null) {
				str = (String)v.getValue();
				attrs.put(MOF_CSP_VERSION, str);
			}

			v = cp.getProperty(MOF_MODEL).getValue();
			if(v != null) {
				str = (String)v.getValue();
				attrs.put(MOF_MODEL, str);
			}

			v = cp.getProperty(MOF_SERIAL_NUMBER).getValue();
			if(v != null) {
				str = (String)v.getValue();
				attrs.put(MOF_SERIAL_NUMBER, str);
			}

			v = cp.getProperty(MOF_AFFINITY_CAPABILITY).getValue();
			if (v != null) {
				UnsignedInt8 valUI8 = (UnsignedInt8)v.getValue();
				valI = new Integer( valUI8.intValue() );
				attrs.put(MOF_AFFINITY_CAPABILITY, valI );
			}

			v = cp.getProperty(MOF_CUOD_CAPABILITIES).getValue();
			if( v!=null ){
				UnsignedInt16 valUI16 = (UnsignedInt16)v.getValue();
				valI = new Integer(valUI16.intValue());
				attrs.put("CuodCapability", valI);
			}

			v = cp.getProperty(MOF_CAGE_NUMBER).getValue();
			if(v != null) {
				UnsignedInt8 valUI8 = (UnsignedInt8)v.getValue();
				valI = new Integer(valUI8.intValue());
      	attrs.put(MOF_CAGE_NUMBER, valI);
			}

			v = cp.getProperty(MOF_CEC_CAPABILITY).getValue();
			if(v != null) {
				// a uint8 array: its bytes, first byte highest
				int cap = 0;
				// Bytes are folded in from the first, each step shifting the total left by 8;
				// bytes 1 and 2 give 258. Beyond four bytes, the earliest ones are shifted out of
				// the int.
				for (Iterator b = ((Vector)v.getValue()).iterator(); b.hasNext();)
					cap = (cap << 8) | ((UnsignedInt8)b.next()).intValue();
				valI = new Integer(cap);
				attrs.put("CecCapability", valI);
			}

			v = cp.getProperty(MOF_CSP_SURVEILLANCE_POLICY).getValue();
			if(v != null) {
        // Read through Number, so any numeric wrapper type is accepted, unlike the properties cast
        // to one specific unsigned type.
        valI = new Integer(((Number)v.getValue()).intValue());
      	attrs.put(MOF_CSP_SURVEILLANCE_POLICY, valI);
			}

			v = cp.getProperty(MOF_LMB_SIZE).getValue();
			if( v!=null ){
				valI = new Integer(((Number)v.getValue()).intValue());
				attrs.put("LmbSize", valI);
			}

			v = cp.getProperty(MOF_MODE).getValue();
			if( v!=null ){
        UnsignedInt8 valUI8 = (UnsignedInt8)v.getValue();
        valI = new Integer(valUI8.intValue());
				attrs.put(MOF_MODE, valI);
			}

			v = cp.getProperty(MOF_POWER_OFF_POLICY).getValue();
			if( v!= null ){
				valB = (Boolean)v.getValue();
				attrs.put(MOF_POWER_OFF_POLICY, valB);
			}

      v = cp.getProperty(MOF_RUNTIME_CAPABILITY).getValue();
      if( v!=null ){
        valI = new Integer(((Number)v.getValue()).intValue());
      	attrs.put(MOF_RUNTIME_CAPABILITY, valI);
			}

      v = cp.getProperty(MOF_STATE).getValue();
      if( v!=null ){
        UnsignedInt8 valUI8 = (UnsignedInt8)v.getValue();
        valI = new Integer(valUI8.intValue());

				attrs.put(MOF_STATE, valI);
      }

      v = cp.getProperty(MOF_INSTALLED_CPU_COUNT).getValue();
			if( v != null ){
				UnsignedInt8 valUI8 = (UnsignedInt8)v.getValue();
				valI = new Integer(valUI8.intValue());
				attrs.put(MOF_INSTALLED_CPU_COUNT, valI );
			}

      v = cp.getProperty(MOF_INSTALLED_MEMORY).getValue();
			if( v != null ){
        UnsignedInt32 valUI32 = (UnsignedInt32)v.getValue();
        valI = new Integer(valUI32.intValue());
        attrs.put(MOF_INSTALLED_MEMORY, valI);
			}
		}catch(CIMException cime){
			throw new HSCException(cime);
		}

    return attrs;
  }


  /**
   * Returns tables for free slots that have hot-pluggable I/O, ordered by location and then class
   * code. Slots with a DRC index of 0 are dropped by getSlotData. When two slots produce the same
   * key, only the later one is kept.
   */
  public Vector getFreeIOSlotData() throws HSCException {
    Vector slots = getAllFreeSlotInstances();
    Vector slotsData = null;

    TreeMap hashedSlots = new TreeMap();
    for (int i = 0; i < slots.size(); i++) {
			getSlotData((CIMInstance)slots.elementAt(i), hashedSlots, false);
    }

    slotsData = new Vector();
    // An empty TreeMap has no first key and firstKey would throw, so the empty result is returned
    // first.
    if( hashedSlots.size() == 0 )
      return slotsData;
    // The tail map from the first key is the whole map, walked here in ascending key order.
    SortedMap sm = hashedSlots.tailMap(hashedSlots.firstKey());
    Iterator iter = sm.keySet().iterator();
    while( iter.hasNext() ){
      slotsData.addElement(sm.get(iter.next()));
    }
    return slotsData;
  }

/** 
	Return a vector of all slots (on/off from the partition).
	hash contains "IODrawerDeviceID", "SlotID", "ClassCodeInfo", "SlotLocation", "available"
	and, for assigned slots, "partitionName" and "assignedTo"
*/
 public Vector getAllIOData() throws HSCException {

	Hashtable hash = null;

	String assignedTo = null;
	String devId = null;
	String partKey = null;

	Enumeration enum2 = null;

	short slotId;
	String slotLocation = null;
	String classCodeInfo = null;

	CIMInstance slot = null;
	CIMInstance partition = null;

	CIMObjectPath op = null;

	CIMValue v = null;


	//get the vector of all slots
  Vector slots = getAllSlotObjectInstances();

	try {

		Vector slotsData = new Vector();

		for(int i=0; i < slots.size(); i++)	{
			hash = new Hashtable();
			slot = (CIMInstance)slots.elementAt(i);

			devId = (String)slot.getProperty(MOF_IO_DRAWER_DEVICE_ID).getValue().getValue();
			v = slot.getProperty(MOF_SLOT_ID).getValue();
			UnsignedInt8 valUI8 = (UnsignedInt8)v.getValue();
			slotId = valUI8.shortValue();
			classCodeInfo = (String)slot.getProperty(MOF_CLASS_CODE_INFO).getValue().getValue();


			slotLocation = (String)slot.getProperty(MOF_SLOT_LOCATION).getValue().getValue();
			op = new CIMObjectPath("IBMHSC_PCISlot", slot.getKeyValuePairs());
			// The association is walked from the slot to its partition, with roles reversed from
			// the partition-to-slot walks. Only the first partition found is used.
			enum2 = PIHscUtil.getCIMAssociationInst(mHostName, op, "IBMHSC_AllocatedSlot", 
                                              "IBMHSC_Partition", "PartComponent", "GroupComponent", true, false,null);

			if( enum2.hasMoreElements() ){
				partition = (CIMInstance)enum2.nextElement();
        if (null != partition)
        {
				  partKey = (String)partition.getProperty("Name").getValue().getValue();
				  assignedTo =  (String)partition.getProperty("UserDefinedName").getValue().getValue();
				  hash.put("partitionName",partKey);
				  hash.put("assignedTo",assignedTo);
        }
				// available is 1 when the slot is allocated to a partition and 0 otherwise;
				// partitionName and assignedTo appear only in the first case.
				hash.put("available",new Integer(1));	//on
			}else{
				hash.put("available",new Integer(0));
			}

			// add the slot info to the hash
			hash.put(MOF_IO_DRAWER_DEVICE_ID,devId);
			hash.put(MOF_SLOT_ID,new Short(slotId));
			hash.put(MOF_CLASS_CODE_INFO, classCodeInfo );
			hash.put(MOF_SLOT_LOCATION, slotLocation );
			slotsData.add(hash);
		}

    return(slotsData);

	} catch (CIMException cime) {

    throw new HSCException(cime);
	} 

}


	/* add slot object instance to hashed collection of slots */
  public Hashtable getSlotData(CIMInstance slot, TreeMap hash, boolean includeHotPlugData) {

		//get the DRC index and classcode first to avoid doing the work of building an unneeded structure
		//check the drc index to see if there is IO in the slot
    	CIMValue v = slot.getProperty(MOF_DRC_INDEX).getValue();
    	UnsignedInt32 drcIndex = (UnsignedInt32)v.getValue();
		String classCodeInfo = (String)slot.getProperty(MOF_CLASS_CODE_INFO).getValue().getValue();
		// With includeHotPlugData true, slots whose DRC index is 0 are still returned.
		if(drcIndex.intValue()  == INVALID_DRC_NDX_VALUE){
			if (!includeHotPlugData) {
					return null;	//no hot plugable io in this slot
				}
			}

    String devId = (String)slot.getProperty(MOF_IO_DRAWER_DEVICE_ID).getValue().getValue();
    //get the slot Id and pci bus
		v = slot.getProperty(MOF_SLOT_ID).getValue();
		UnsignedInt8 valUI8 = (UnsignedInt8)v.getValue();
		UnsignedInt8 slotIdVal = valUI8;

    //get the slot Location
    String slotLocation = (String)slot.getProperty(MOF_SLOT_LOCATION).getValue().getValue();

    v = slot.getProperty(MOF_PCI_BUS).getValue();
		UnsignedInt8 pciBus = (UnsignedInt8)v.getValue();

		//key for the returned hash table, slotloc followed by class code info, e.g. U60A3-P1-C3-T1###00018001
		//the key is such that it will sort the slots in drawer order at the customer level first followed by classcode
		String key = slotLocation+KEY_SEP+classCodeInfo;


		Hashtable slotData = new Hashtable();
	
		slotData.put(MOF_IO_DRAWER_DEVICE_ID,devId);
    slotData.put(MOF_PCI_BUS,new Short(pciBus.shortValue()));
		slotData.put(MOF_SLOT_ID,new Short(slotIdVal.shortValue()));
			slotData.put(MOF_SLOT_LOCATION, slotLocation );
			slotData.put(MOF_CLASS_CODE_INFO, classCodeInfo );
			// add the DRC index to the hash
			slotData.put(MOF_DRC_INDEX, new Integer( drcIndex.intValue() ));

		// The table is returned even when no map is given. getFreeIOSlotData passes its TreeMap
		// and ignores the returned table.
		if (hash!=null)
			hash.put(key,slotData);
		return slotData;
  }

	/**
	* Return the stopped slots of the running partitions in the cec
	* Vector is a vector of Hashtables
	* Hashtable keys: "partitionNameInt", "partitionNameUser", "IODrawerDeviceID", "SlotID", "State",
	* "ClassCodeInfo", "SlotLocation"
	*/
  public Vector getRecoverIOData() throws HSCException {

    try {
   	// Reports slots allocated to running partitions whose state is stopped and whose DRC index is
   	// not 0, one table per slot. Each table is tagged with the owning partition's internal and
   	// user-defined names.
   	Enumeration cims = getPartitionObjectPathes();
   	Vector slotsData = new Vector();

   	while (cims.hasMoreElements()) {
   		CIMObjectPath partitionPath = (CIMObjectPath)cims.nextElement();
   		String partitionNameInt = (String)PIHscUtil.getCIMAttribute(mHostName, partitionPath, "Name").getValue();
   		String partitionNameUser = (String)PIHscUtil.getCIMAttribute(mHostName, partitionPath, "UserDefinedName").getValue();
   		//only running partitions are of interest
   		if (!((String)PIHscUtil.getCIMAttribute(mHostName, partitionPath, "PartitionState").getValue()).equals(MOF_RUNNING_STATE))
   			continue;

   		Enumeration slots = PIHscUtil.getCIMAssociationInst(mHostName, partitionPath, 
   		                        "IBMHSC_AllocatedSlot", "IBMHSC_PCISlot", "GroupComponent", "PartComponent", true, false, null);
   		while (slots.hasMoreElements()) {
   			CIMInstance slot = (CIMInstance)slots.nextElement();
   			if (null != slot) {
   				short slotState = ((UnsignedInt8)slot.getProperty(MOF_STATE).getValue().getValue()).shortValue();
   				// Stopped means MOF_STOPPED_STATE parsed to a short and compared with the slot's
   				// unsigned 8-bit State.
   				if (slotState == Short.parseShort(MOF_STOPPED_STATE)
   						&& ((UnsignedInt32)slot.getProperty(MOF_DRC_INDEX).getValue().getValue()).intValue() != INVALID_DRC_NDX_VALUE) {
   					String devId = (String)slot.getProperty(MOF_IO_DRAWER_DEVICE_ID).getValue().getValue();
   					short slotId = ((UnsignedInt8)slot.getProperty(MOF_SLOT_ID).getValue().getValue()).shortValue();
   					String classCodeInfo = (String)slot.getProperty(MOF_CLASS_CODE_INFO).getValue().getValue();
   					String slotLocation = (String)slot.getProperty(MOF_SLOT_LOCATION).getValue().getValue();

   					Hashtable slotData = new Hashtable();
   					slotData.put("partitionNameInt", partitionNameInt);
   					slotData.put("partitionNameUser", partitionNameUser);
   					slotData.put(MOF_IO_DRAWER_DEVICE_ID, devId);
   					slotData.put(MOF_SLOT_ID, new Short(slotId));
   					slotData.put(MOF_STATE, new Short(slotState));
   					slotData.put(MOF_CLASS_CODE_INFO, classCodeInfo);
   					slotData.put(MOF_SLOT_LOCATION, slotLocation);
   					slotsData.add(slotData);
   				}
   			}
   		}
   	}
   	return slotsData;
    } catch (CIMException cimE) {
      HSCLogUtils.clientLog(cimE, HSCLogUtils._DLPARClassLogInfo);
			if (IDebug.enabled())
				cimE.printStackTrace();
      throw new HSCException(cimE);
    }
	}

  /**
   * Combines two extrinsic calls with per-adapter instance reads. GetSNIPairInfo gives location
   * codes and device ids, and GetSNILogicalID gives logical device ids with their network numbers.
   * Adjacent entries that share a location code are merged into one adapter entry whose DeviceID
   * joins the ids with "/".
   */
  public Vector getSNIResources() throws HSCException  {
    Vector devices;
    Vector deviceIds;
    Vector devicesLogical;
    Vector networkNumbers;
		Vector sniAdapters = new Vector(4);

    try {
      Vector inArgs  = new Vector();
      Vector outArgs = new Vector();
      PIHscUtil.invokeCIMMethod( mHostName, mObjectPath, 
                                 MOF_GET_SNI_PAIR_INFO, inArgs, outArgs );
      // Output parameters may come back as bare CIMValues or as CIMProperties; the first element
      // decides how both are read.
      if(outArgs.elementAt(0) instanceof CIMValue) {
				devices = (Vector)((CIMValue)outArgs.elementAt(0)).getValue(); // affinity location codes
				deviceIds = (Vector)((CIMValue)outArgs.elementAt(1)).getValue(); // device ids
			}
			else {
				devices = (Vector)((CIMProperty)outArgs.elementAt(0)).getValue().getValue();
				deviceIds = (Vector)((CIMProperty)outArgs.elementAt(1)).getValue().getValue();
			}

      // Cleared so that the second call's results start at position 0 of the reused vector.
      outArgs.clear();
      PIHscUtil.invokeCIMMethod( mHostName, mObjectPath, 
                                 MOF_GET_SNI_LOGICAL_ID, inArgs, outArgs );

      if(outArgs.elementAt(0) instanceof CIMValue) {
		devicesLogical = (Vector)((CIMValue)outArgs.elementAt(0)).getValue(); // logical device ids
		networkNumbers = (Vector)((CIMValue)outArgs.elementAt(1)).getValue(); // network numbers
      }
      else {
		devicesLogical = (Vector)((CIMProperty)outArgs.elementAt(0)).getValue().getValue(); // logical device ids
		networkNumbers = (Vector)((CIMProperty)outArgs.elementAt(1)).getValue().getValue(); // network numbers
      }

			// Example: locations L1, L1, L2 with ids 12, 13, 14 give two entries, "12/13" at L1
			// and "14" at L2. Only neighbours are merged, so L1, L2, L1 gives three entries.
			for (int ii=0; ii < devices.size(); ii++) {
				Hashtable theSniAdapter = new Hashtable();
				String phyLoc = (String)devices.elementAt(ii);
				String deviceID = ((UnsignedInt32)deviceIds.elementAt(ii)).toString();
				//Paired adapters share a location code; join their device ids
				while(ii<(devices.size()-1)){
					if(phyLoc.equals((String)devices.elementAt(ii+1))){
						deviceID = deviceID + "/" + ((UnsignedInt32)deviceIds.elementAt(++ii)).toString();
					}else{
						break;
					}
				}
				theSniAdapter.put("DeviceID", deviceID);
				theSniAdapter.put("AffinityLocCode", phyLoc);

				CIMObjectPath adapterOP = new CIMObjectPath("IBMHSC_SNIAdapter");
				// After a merge, ii points at the last id of the group, so the adapter instance
				// and network number are looked up for that id: 13 in the example above.
				UnsignedInt32 deviceIC = (UnsignedInt32)deviceIds.elementAt(ii);

				adapterOP.addKey("DeviceID", new CIMValue(deviceIC.toString()));
				adapterOP.addKey("SystemCreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
				// The key carries this system's Name attribute value, which is read again for
				// every adapter.
				adapterOP.addKey("SystemName", 
                   PIHscUtil.getCIMAttribute(mHostName, mObjectPath, "Name"));
				adapterOP.addKey("CreationClassName", new CIMValue("IBMHSC_SNIAdapter"));

				CIMInstance sniInstance = PIHscUtil.getCIMInstance(mHostName, adapterOP, false); 
				theSniAdapter.put(MOF_SMA_PHY_LOC_CODE, 
						(String)sniInstance.getProperty(MOF_SMA_PHY_LOC_CODE).getValue().getValue());

				theSniAdapter.put(MOF_SMA_WINDOW_NUM, new Short(((UnsignedInt16)sniInstance.getProperty(MOF_SMA_WINDOW_NUM).getValue().getValue()).shortValue()));

				// An adapter absent from the logical-id list keeps network number 0; if it appears
				// more than once, the last match wins.
				theSniAdapter.put(MOF_SMA_NETWORK_ID, new Integer(0));	// default


				for (int i=0; i < devicesLogical.size(); i++) {
					if (((UnsignedInt32)devicesLogical.elementAt(i)).intValue() == deviceIC.intValue()) {
						theSniAdapter.put(MOF_SMA_NETWORK_ID, new Integer(((UnsignedInt32)networkNumbers.elementAt(i)).intValue()));
					}
				}

				sniAdapters.add(theSniAdapter);
			}
    }
    catch(CIMException ex) {
      throw new HSCException(ex);
    }

    return sniAdapters;
  }

  /**
   * Tests bit 0x20 of RuntimeCapability, read fresh from the system instance: a value of 0x24
   * gives true and 0x04 gives false.
   */
  public boolean isSNICapable() throws HSCException{

    CIMValue cv = null;
    CIMInstance cimInstance = null;
    int capacity = 0;
    try {
      cimInstance = PIHscUtil.getCIMInstance(mHostName, mObjectPath, false);
      cv = cimInstance.getProperty("RuntimeCapability").getValue();
      capacity = ((UnsignedInt8) cv.getValue()).shortValue();
      return ( ((capacity & 0x20) != 0 ) ? true : false) ;
    }
		catch(CIMException ex){
			throw new HSCException(ex);
		}
  }

	/**
	 * Lists every processor of the system with its id and status as Short. When the processor is
	 * allocated to a partition, the entry also holds that partition's internal and user-defined
	 * names.
	 */
	public Vector getAllProcessorData() throws HSCException{
		Enumeration e2 = null;
		Hashtable htable = null;
		Vector attrs = null;

		try{

			attrs = new Vector();
			Enumeration procs = PIHscUtil.getCIMAssociation(mHostName, mObjectPath, 
                                                      "IBMHSC_CompSysProcessor", "IBMHSC_Processor", 
                                                      "GroupComponent", "PartComponent");
			while(procs.hasMoreElements()){
				Short cpuId = null;
				htable = new Hashtable();
				CIMObjectPath proc = (CIMObjectPath)procs.nextElement();
				CIMInstance inst = PIHscUtil.getCIMInstance(mHostName, proc, false);
      	cpuId = new Short(((UnsignedInt8)(inst.getProperty(MOF_CPU_ID).getValue().getValue())).shortValue());
				Short cpuStatus = new Short(((UnsignedInt8)(inst.getProperty(MOF_CPU_STATUS).getValue().getValue())).shortValue());
				e2 = PIHscUtil.getCIMAssociationInst(mHostName, proc, 
                                 "IBMHSC_AllocatedProcessor", "IBMHSC_Partition", 
                                 "PartComponent", "GroupComponent", true, false, null);
				if(e2.hasMoreElements()){
					inst = (CIMInstance)e2.nextElement();
          if (null != inst)  
          {
					  String partName = (String)(inst.getProperty("Name").getValue().getValue());
            htable.put("partitionName", partName);
					  String userDefinedName = (String)(inst.getProperty("UserDefinedName").getValue().getValue());
					  htable.put("assignedTo", userDefinedName);
			}
				}				
				htable.put("cpuId",cpuId);
				htable.put("cpuStatus",cpuStatus);
				attrs.add(htable);
			}
		}catch(CIMException cimE){
			throw new HSCException(cimE);
		}
		return attrs;
	}

	/**
	* Typically called in the case of a DLPAR 
	* Returns Hashtable containing: freeCpus, allocCpus, minCpus, maxCpus, stoppedCpuIds, stoppedCpuStates, 
	*	stoppedCpuStatus, stoppedCpuPartitionsInt, stoppedCpuPartitionsUser and moveToPartitions
	*/
	public Hashtable getProcessorData(String partName) throws HSCException {
    Hashtable htable = null;
    try {
      // The call is scoped by the slot id parsed from partName's prefix.
      Vector inParms = getInputVector(partName);
      Vector outParms = new Vector();
      PIHscUtil.invokeCIMMethod( mHostName, mObjectPath, MOF_GET_DLPAR_CPU_INFO, inParms, outParms );
      Vector allocatedCPUs=null;
			Vector minCPUs=null;
			Vector maxCPUs=null;
			Vector stoppedCpuIds=null;
			Vector stoppedCpuStates=null;
			Vector stoppedCpuStatus=null;
			Vector stoppedCpuPartitionsInt=null;
			Vector stoppedCpuPartitionsUser=null;
			String cpuMask=null;

      // Outputs are positional: 0 to 2 hold allocated, minimum and maximum counts, 3 to 7 describe
      // stopped processors, and 8 is the running-partition mask read by processMask.
      if(outParms.elementAt(0) instanceof CIMValue) {
		  	allocatedCPUs = (Vector)((CIMValue)outParms.elementAt(0)).getValue();
	    	minCPUs = (Vector)((CIMValue)outParms.elementAt(1)).getValue();
		  	maxCPUs = (Vector)((CIMValue)outParms.elementAt(2)).getValue();
        stoppedCpuIds = (Vector)((CIMValue)outParms.elementAt(3)).getValue();
        stoppedCpuStates = (Vector)((CIMValue)outParms.elementAt(4)).getValue();
        stoppedCpuStatus = (Vector)((CIMValue)outParms.elementAt(5)).getValue();
        stoppedCpuPartitionsInt = (Vector)((CIMValue)outParms.elementAt(6)).getValue();
        stoppedCpuPartitionsUser = (Vector)((CIMValue)outParms.elementAt(7)).getValue();
			  cpuMask = (String)((CIMValue)outParms.elementAt(8)).getValue();
      }
      else {
				allocatedCPUs = (Vector)((CIMProperty)outParms.elementAt(0)).getValue().getValue();
        minCPUs = (Vector)((CIMProperty)outParms.elementAt(1)).getValue().getValue();
   			maxCPUs = (Vector)((CIMProperty)outParms.elementAt(2)).getValue().getValue();
        stoppedCpuIds = (Vector)((CIMProperty)outParms.elementAt(3)).getValue().getValue();
        stoppedCpuStates = (Vector)((CIMProperty)outParms.elementAt(4)).getValue().getValue();
        stoppedCpuStatus = (Vector)((CIMProperty)outParms.elementAt(5)).getValue().getValue();
        stoppedCpuPartitionsInt = (Vector)((CIMProperty)outParms.elementAt(6)).getValue().getValue();
        stoppedCpuPartitionsUser = (Vector)((CIMProperty)outParms.elementAt(7)).getValue().getValue();
		cpuMask = (String)((CIMProperty)outParms.elementAt(8)).getValue().getValue();
      }
      htable = new Hashtable();
      // Element 0 of the allocated vector is reported as the free count; per-partition entries
      // follow from position 1, which is how processMask indexes them.
      htable.put("freeCpus",getShortFromVector(allocatedCPUs,0));
      // The stopped vectors are stored as returned, with UnsignedInt8 elements.
      // getRecoverProcessorData, by contrast, turns ids, states and statuses into Short.
      htable.put("stoppedCpuIds",stoppedCpuIds);
      htable.put("stoppedCpuStates",stoppedCpuStates);
      htable.put("stoppedCpuStatus",stoppedCpuStatus);
      htable.put("stoppedCpuPartitionsInt",stoppedCpuPartitionsInt);
      htable.put("stoppedCpuPartitionsUser",stoppedCpuPartitionsUser);
			processMask(cpuMask,allocatedCPUs,maxCPUs,minCPUs,htable,partName,true);
    }catch(CIMException cimE){
			HSCLogUtils.clientLog(cimE, HSCLogUtils._DLPARClassLogInfo);
			if (IDebug.enabled())
				cimE.printStackTrace();
			throw new HSCException(cimE);
		}
	return htable; 
	}

	/*
	* Returns a Hashtable containing Vectors stoppedCpuIds, stoppedCpuStates, stoppedCpuStatus,
	*	stoppedCpuPartitionsInt, stoppedCpuPartitionsUser
	*/
	public Hashtable getRecoverProcessorData() throws HSCException{
		Hashtable htable = null;

		try{

      // Called with no LPARSlotID input; only output positions 3 to 7 are read.
      Vector inParms = new Vector();
      Vector outParms = new Vector();

      PIHscUtil.invokeCIMMethod( mHostName, mObjectPath, MOF_GET_DLPAR_CPU_INFO, inParms, outParms );

			Vector stoppedCpuIds=null;
			Vector stoppedCpuStates=null;
			Vector stoppedCpuStatus=null;
			Vector stoppedCpuPartitionsInt=null;
			Vector stoppedCpuPartitionsUser=null;

			if(outParms.elementAt(0) instanceof CIMValue){
        stoppedCpuIds = (Vector)((CIMValue)outParms.elementAt(3)).getValue();
        stoppedCpuStates = (Vector)((CIMValue)outParms.elementAt(4)).getValue();
        stoppedCpuStatus = (Vector)((CIMValue)outParms.elementAt(5)).getValue();
        stoppedCpuPartitionsInt = (Vector)((CIMValue)outParms.elementAt(6)).getValue();
        stoppedCpuPartitionsUser = (Vector)((CIMValue)outParms.elementAt(7)).getValue();
      }else {
        stoppedCpuIds = (Vector)((CIMProperty)outParms.elementAt(3)).getValue().getValue();
        stoppedCpuStates = (Vector)((CIMProperty)outParms.elementAt(4)).getValue().getValue();
        stoppedCpuStatus = (Vector)((CIMProperty)outParms.elementAt(5)).getValue().getValue();
        stoppedCpuPartitionsInt = (Vector)((CIMProperty)outParms.elementAt(6)).getValue().getValue();
        stoppedCpuPartitionsUser = (Vector)((CIMProperty)outParms.elementAt(7)).getValue().getValue();
      }

			//Convert the UnsignedInt8 objects to Shorts
			stoppedCpuIds = convertUInt8ToShortVector(stoppedCpuIds);
			stoppedCpuStates = convertUInt8ToShortVector(stoppedCpuStates);
			stoppedCpuStatus = convertUInt8ToShortVector(stoppedCpuStatus);

			htable = new Hashtable();
      htable.put("stoppedCpuIds",stoppedCpuIds);
      htable.put("stoppedCpuStates",stoppedCpuStates);
      htable.put("stoppedCpuStatus",stoppedCpuStatus);
      htable.put("stoppedCpuPartitionsInt",stoppedCpuPartitionsInt);
      htable.put("stoppedCpuPartitionsUser",stoppedCpuPartitionsUser);
    }catch(CIMException cimE){
			HSCLogUtils.clientLog(cimE, HSCLogUtils._DLPARClassLogInfo);
			if (IDebug.enabled())
				cimE.printStackTrace();
			throw new HSCException(cimE);
		}
    return htable;
}



	/**
	 * Reports allocated and page-table memory for each partition in state 8, the value of
	 * MOF_RUNNING_STATE; other partitions are left out. A missing value is reported as 0.
	 */
	public Vector getAllMemoryData() throws HSCException {
		Vector attrs = null;
    Hashtable htable = null;
    int partitionState = 0;
		long allocatedMemory = 0;
		long pageTableMemory = 0;

		Long alloc = null;
		Long pt = null;

		try{

			attrs = new Vector();
			Enumeration partitions = PIHscUtil.getCIMAssociationInst(mHostName, mObjectPath, 
                                               "IBMHSC_CompSysPartition", "IBMHSC_Partition", 
                                               "GroupComponent", "PartComponent", true, false, null);
			while( partitions.hasMoreElements() ){
				htable = new Hashtable();
        		CIMInstance partition = (CIMInstance)partitions.nextElement();
       	 		CIMValue cv = partition.getProperty("PartitionState").getValue();
				// The counters are reset for each partition so that a missing property does not
				// carry over the previous partition's value.
				partitionState = 0;
				allocatedMemory = 0;
				pageTableMemory = 0;
				if (null != cv && null != cv.getValue())
        	partitionState = ((UnsignedInt8)cv.getValue()).intValue();
        if (partitionState == 8) { // running
					CIMValue v1 = partition.getProperty(MOF_ALLOCATED_MEMORY).getValue();
					if (null != v1 && null != v1.getValue())
					{
						UnsignedInt32 valUI32 = (UnsignedInt32)v1.getValue();
						allocatedMemory = valUI32.longValue();
					}
					CIMValue v2 = partition.getProperty(MOF_PAGE_TABLE_MEMORY).getValue();
					if (null != v2 && null != v2.getValue())
					{
						UnsignedInt32 valUI32 = (UnsignedInt32)v2.getValue();
						pageTableMemory = valUI32.longValue();
					}

          			String partName = (String)partition.getProperty("Name").getValue().getValue();

	      			alloc = new Long(allocatedMemory);
					pt = new Long(pageTableMemory);

					htable.put("allocatedMemory", alloc);
					htable.put("pageTableMemory", pt);
      			htable.put("partitionName",partName);						//internal name
          			htable.put("assignedTo",(String)partition.getProperty("UserDefinedName").getValue().getValue());
					attrs.add((Object)htable);

				}	
      	}
		}catch(CIMException cimE){
			throw new HSCException(cimE);
		}
    return attrs;
  }

	/*
	* Hashtable of: freeMems, LMBSize, reqMems, allocMems, minMems, maxMems and
	* moveToPartitions (each having intNames, userNames, parSlotIds, maxNums, allocNums)
	*/
	public Hashtable getMemoryData(String partName) throws HSCException {
    Hashtable htable = null;

		try{

      Vector inParms = getInputVector(partName);
      Vector outParms = new Vector();
			PIHscUtil.invokeCIMMethod( mHostName, mObjectPath, MOF_GET_DLPAR_MEM_INFO, inParms, outParms );

			//Save the values of interest
			Vector allocatedMems = null;
			Vector reqMems = null;
			Vector minMems = null;
			Vector maxMems = null;
			String memMask = null;
			// Positions 0 to 3 hold allocated, requested, minimum and maximum memory, 4 and 5 hold
			// partition names, and 6 holds the mask. This method does not read the names.
			if(outParms.elementAt(0) instanceof CIMValue){
				allocatedMems = (Vector)((CIMValue)outParms.elementAt(0)).getValue();
				reqMems = (Vector)((CIMValue)outParms.elementAt(1)).getValue();
				minMems = (Vector)((CIMValue)outParms.elementAt(2)).getValue();
				maxMems = (Vector)((CIMValue)outParms.elementAt(3)).getValue();
				memMask = (String)((CIMValue)outParms.elementAt(6)).getValue();
			}else{
				allocatedMems = (Vector)((CIMProperty)outParms.elementAt(0)).getValue().getValue();
				reqMems = (Vector)((CIMProperty)outParms.elementAt(1)).getValue().getValue();
				minMems = (Vector)((CIMProperty)outParms.elementAt(2)).getValue().getValue();
				maxMems = (Vector)((CIMProperty)outParms.elementAt(3)).getValue().getValue();
				memMask = (String)((CIMProperty)outParms.elementAt(6)).getValue().getValue();
			}
      
			htable = new Hashtable();
     		//The element is a UnsignedInt32
			htable.put("freeMems",getIntFromVector(allocatedMems,0));
			// The LMB size comes from getLMBSize, not from the call's outputs.
			htable.put("LMBSize",new Integer(getLMBSize()));
			htable.put("reqMems",reqMems);
			processMask(memMask,allocatedMems,maxMems,minMems,htable,partName,false);

		}catch(CIMException cimE){
			HSCLogUtils.clientLog(cimE, HSCLogUtils._DLPARClassLogInfo);
			if (IDebug.enabled())
				cimE.printStackTrace();
			throw new HSCException(cimE);
		}
    return htable;
	}

	/*
	* Return Vector of Hashtables containing allocatedMemory, lmbSize, requestedMrmoey, maxMemory, minMemory, 
																						partitionNameInt, partitionNameUser
	*/
	public Vector getRecoverMemoryData() throws HSCException{
		Hashtable htable = null;
		Vector attrs = null;

		try{

      Vector inParms = new Vector();
      Vector outParms = new Vector();
			PIHscUtil.invokeCIMMethod( mHostName, mObjectPath, MOF_GET_DLPAR_MEM_INFO, inParms, outParms );

			Vector allocMems = null;
			Vector reqMems = null;
			Vector minMems = null;
			Vector maxMems = null;
			Vector partitionNameInt = null;
			Vector partitionNameUser = null;
			String memMask = null; 

			if(outParms.elementAt(0) instanceof CIMValue){
        allocMems = (Vector)((CIMValue)outParms.elementAt(0)).getValue();
        reqMems = (Vector)((CIMValue)outParms.elementAt(1)).getValue();
        minMems = (Vector)((CIMValue)outParms.elementAt(2)).getValue();
        maxMems = (Vector)((CIMValue)outParms.elementAt(3)).getValue();
				partitionNameInt = (Vector)((CIMValue)outParms.elementAt(4)).getValue();
				partitionNameUser = (Vector)((CIMValue)outParms.elementAt(5)).getValue();
        memMask = (String)((CIMValue)outParms.elementAt(6)).getValue();
      }else{
        allocMems = (Vector)((CIMProperty)outParms.elementAt(0)).getValue().getValue();
        reqMems = (Vector)((CIMProperty)outParms.elementAt(1)).getValue().getValue();
        minMems = (Vector)((CIMProperty)outParms.elementAt(2)).getValue().getValue();
        maxMems = (Vector)((CIMProperty)outParms.elementAt(3)).getValue().getValue();
				partitionNameInt = (Vector)((CIMProperty)outParms.elementAt(4)).getValue().getValue();
				partitionNameUser = (Vector)((CIMProperty)outParms.elementAt(5)).getValue().getValue();
        memMask = (String)((CIMProperty)outParms.elementAt(6)).getValue().getValue();
      }

			attrs = new Vector();

			//Skip the first item of the lists because it is the free memory
			String partNameInt = null;
			String partNameUser = null;
			UnsignedInt32 currentMem = null;
			UnsignedInt32 requestedMem = null;
			UnsignedInt32 maxMem = null;
			UnsignedInt32 minMem = null;

			// All six vectors are read at the same position, so position i describes one partition
			// in each. A partition is reported only when its allocated and requested memory
			// differ, for example 1024 allocated against 2048 requested.
			for(int i=1;i<allocMems.size();i++){
				currentMem = (UnsignedInt32)allocMems.elementAt(i);
				requestedMem = (UnsignedInt32)reqMems.elementAt(i);
				maxMem = (UnsignedInt32)maxMems.elementAt(i);
				minMem = (UnsignedInt32)minMems.elementAt(i);
				partNameInt = (String)partitionNameInt.elementAt(i);
				partNameUser = (String)partitionNameUser.elementAt(i);

	  		//There is a mismatch between the requested mem and the allocated mem
				if(currentMem.intValue()!=requestedMem.intValue()){
					htable = new Hashtable();
					htable.put("allocatedMemory", new Integer(currentMem.intValue()));
					htable.put("lmbSize",new Integer(getLMBSize()));
					// Readers of these tables must use this exact key text.
					htable.put("requestedMrmoey", new Integer(requestedMem.intValue()));
					htable.put("maxMemory",new Integer(maxMem.intValue()));
					htable.put("minMemory",new Integer(minMem.intValue()));

					htable.put("partitionNameInt",partNameInt);
					htable.put("partitionNameUser",partNameUser);
					attrs.add((Object)htable);
				}
			}
		}catch(CIMException cimE){
			HSCLogUtils.clientLog(cimE, HSCLogUtils._DLPARClassLogInfo);
			if (IDebug.enabled())
				cimE.printStackTrace();
			throw new HSCException(cimE);
		}
		return attrs;
	}

  /**
   * The slot id is the decimal number before the first "*": "012*SYS" gives 12. A name without "*"
   * gives an end index of -1 and a StringIndexOutOfBoundsException; non-digits give a
   * NumberFormatException.
   */
  public short getPartitionSlotId(String partitionName ){
        // getting the partition id stored as a part of its name
		String id = null;
		int pos = 0;
		id = partitionName;
    pos = id.indexOf( PARTITION_NAME_SEP );
    return Short.parseShort(id.substring(0,pos));
  }

  /**
   * Uses the cached system instance when one is held, where the property is an UnsignedInt32.
   * Otherwise it reads the attribute from the server and expects its value as decimal text.
   */
  public int getLMBSize() throws CIMException {
    int lmbSize = 0;
		if (mInst!=null){
			UnsignedInt32 valUI32 = (UnsignedInt32)mInst.getProperty(MOF_LMB_SIZE).getValue().getValue();
			lmbSize = valUI32.intValue();
		}else
			lmbSize = Integer.parseInt((String)PIHscUtil.getCIMAttribute(mHostName, mObjectPath, MOF_LMB_SIZE).getValue());
    return lmbSize;
  }


  /**
   * Returns a <code>Vector</code> which contains <code>HSCLPARClients</code> clients associated with the system.
   * @return      <code>Vector</code> which Contains <code>HSCLPARClients</code>
   * @throws      <code>HSCException</code>           Error in retrieving the clients
   * @see         com.ibm.hsc.client.HSCLPARClient
   */
	public Vector getPartitionClients() throws HSCException {
		Enumeration e = null;
		// The association is walked with no roles given. A failure is only logged, which leaves e
		// null so that the method returns null.
		try {
      e = PIHscUtil.getCIMAssociationInst(mHostName, mObjectPath, "IBMHSC_CompSysPartition", 
                                         "IBMHSC_Partition", null, null, true, false, null);
    } catch(CIMException cimE){
     	HSCLogUtils.clientLog(cimE, HSCLogUtils._DLPARClassLogInfo);
			if( IDebug.enabled )
					cimE.printStackTrace();
    }
    if (e != null) {
			HSCClientObjectFactory fact = HSCClientObjectFactory.getInstance( mHostName, null );
			String userDefName = null;
			CIMInstance cimInstance = null;
      Vector v = new Vector();
      while (e.hasMoreElements()) {
				cimInstance = (CIMInstance)e.nextElement();
       	userDefName = (String)cimInstance.getProperty("UserDefinedName").getValue().getValue();
        // Each client is created from the partition's user-defined name under this system's
        // internal name.
        v.addElement( fact.createLPARClient(getIntName(), userDefName, false) );
    	}
      return v;
    }
    return null;
  }


  /**
   * Sends the requested processor ids as an unsigned 8-bit array to cpuRecover, then checks the
   * count the system reports as restored. A count that differs from the number requested raises a
   * localized message holding that count; asking for 3 and restoring 2 reports 2.
   */
  public void recoverCPUResources( Vector cpuIDs ) throws HSCException {
    CIMValue cv = null;
    Vector inArgs = new Vector();
    Vector outArgs = new Vector();
		Vector cpuArray = new Vector();

    try {
			for( int i=0; i<cpuIDs.size(); i++ ){
				Short id = (Short)cpuIDs.elementAt(i);
				cpuArray.add(new UnsignedInt8(id.shortValue()));
			}
      cv = new CIMValue(cpuArray, new CIMDataType(CIMDataType.UINT8_ARRAY));
      inArgs.addElement( new CIMProperty(MOF_PROCESSOR_IDS, cv) );

      PIHscUtil.invokeCIMMethod( mHostName, mObjectPath, MOF_CPU_RECOVER, inArgs, outArgs );
	}catch(HSCCIMException cimE){
		HSCLogUtils.clientLog(cimE, HSCLogUtils._DLPARClassLogInfo);
		if( IDebug.enabled() )
			cimE.printStackTrace();
		throw new HSCException(cimE);
	}catch(CIMException cimE){
      HSCLogUtils.clientLog(cimE, HSCLogUtils._DLPARClassLogInfo);
			if( IDebug.enabled() )
				cimE.printStackTrace();
			throw new HSCException(cimE);
		}
			short restoredCpus=0;
      // The output is read only in its CIMProperty form.
      restoredCpus = ((UnsignedInt8)((CIMProperty)outArgs.elementAt(0)).getValue().getValue()).shortValue();
      if (cpuIDs.size() != restoredCpus)
 		{
			// Did not recover the same number of resources as wanted
			String msggParm1 = "";
			msggParm1 = msggParm1.concat(""+restoredCpus);
      String msg= HSCResourceBundleUtil.getMessage("DLPARBundle", "RECOVER_CPU_ERR", "An error occurred while trying to restore stopped processors. There were {0} processors restored before the error occurred.", new String[]{msggParm1}); 
			throw new HSCException(msg);
		}
	}

	/**
	 * Asks memRecover to correct the named partitions, given by internal name. The number of
	 * entries in the returned array must equal the number of names; otherwise a localized message
	 * with that number is thrown.
	 */
	public void recoverMemResources( Vector partitionInternalNames ) throws HSCException {
    CIMValue cv = null;
    Vector inArgs = new Vector();
    Vector outArgs = new Vector();

		try {
			cv = new CIMValue(partitionInternalNames, new CIMDataType(CIMDataType.STRING_ARRAY));
			inArgs.addElement( new CIMProperty(MOF_PARTITION_NAMES, cv) );

        	PIHscUtil.invokeCIMMethod( mHostName, mObjectPath, MOF_MEM_RECOVER, inArgs, outArgs );
		}catch(HSCCIMException cimE){
			HSCLogUtils.clientLog(cimE, HSCLogUtils._DLPARClassLogInfo);
			if (IDebug.enabled())
				cimE.printStackTrace();
			throw new HSCException(cimE);
		}catch(CIMException cimE){
      HSCLogUtils.clientLog(cimE, HSCLogUtils._DLPARClassLogInfo);
			if (IDebug.enabled())
				cimE.printStackTrace();
			throw new HSCException(cimE);
		}	
			int numRecs = ((Vector)((CIMProperty)outArgs.elementAt(0)).getValue().getValue()).size();
      if (partitionInternalNames.size() != numRecs)
      {
        // Did not recover the same number of resources as wanted
        String msggParm1 = "";
        msggParm1 = msggParm1.concat("" + numRecs);
        String msg = HSCResourceBundleUtil.getMessage("DLPARBundle", "RECOVER_MEM_ERR", "An error occurred while trying to correct the requested memory value. There were {0} partitions that were corrected.", new String[]{msggParm1});
        throw new HSCException(msg);
      }
	}

  /**
   * Sends drawer ids and slot ids to ioRecover as two arrays, with slots converted from Short to
   * unsigned 8-bit. The restored count is checked only against the number of slots.
   */
  public void recoverIOResources( Vector drawers, Vector slots ) throws HSCException {
    CIMValue cv = null;
    Vector inArgs = new Vector();
    Vector outArgs = new Vector();
		Vector slotArray = new Vector();

    int restoredSlots=0;
		try {
			for(int i=0;i<slots.size();i++){
				Short slotId = (Short)slots.elementAt(i);
				slotArray.add(new UnsignedInt8(slotId.shortValue()));
			}
			cv = new CIMValue(drawers, new CIMDataType(CIMDataType.STRING_ARRAY));
			inArgs.addElement( new CIMProperty(MOF_DRAWER_IDS, cv) );

      		cv = new CIMValue(slotArray, new CIMDataType(CIMDataType.UINT8_ARRAY));
      		inArgs.addElement( new CIMProperty(MOF_SLOT_IDS, cv) );

      		PIHscUtil.invokeCIMMethod( mHostName, mObjectPath, MOF_IO_RECOVER, inArgs, outArgs );
		}catch(HSCCIMException cimE){
			HSCLogUtils.clientLog(cimE, HSCLogUtils._DLPARClassLogInfo);
			if (IDebug.enabled())
				cimE.printStackTrace();
			throw new HSCException(cimE);
		}catch(CIMException cimE){
			HSCLogUtils.clientLog(cimE, HSCLogUtils._DLPARClassLogInfo);
			if (IDebug.enabled())
				cimE.printStackTrace();
			throw new HSCException(cimE);
    	}
			restoredSlots = ((UnsignedInt8)((CIMProperty)outArgs.elementAt(0)).getValue().getValue()).shortValue();
      		if (slots.size() != restoredSlots)
      		{
        		// Did not recover the same number of resources as wanted
        		String msggParm1 = "";
        		msggParm1 = msggParm1.concat("" + restoredSlots);
        		String msg = HSCResourceBundleUtil.getMessage("DLPARBundle", "RECOVER_SLOT_ERR", "An error occurred while trying to restore stopped I/O devices. There were {0} devices restored before the error occurred.", new String[]{msggParm1});
        		throw new HSCException(msg);
      		}
	}

	/**
	* Asks the system whether the system attention indicator type is supported.
	* @returns: true if system attention is supported
	*/
	public boolean isSystemAttentionSupported()
		throws HSCException
	{
		// Each public indicator method delegates to a private LED helper with the matching type
		// code.
		return isLEDTypeSupported(SYSTEM_ATTENTION_LED);
	}

	/**
	* Asks the system whether the identify indicator type is supported.
	* @returns: true if identify is supported
	*/
	public boolean isIdentifySupported()
		throws HSCException
	{
		return isLEDTypeSupported(IDENTIFY_LED);
	}

	/**
	* Returns a list of all system attention indicators
	* @returns: Hashtable keyed by indicator index, each value a Vector of <locationcode, state>
	*/
	public Hashtable getSystemAttentionList()
		throws HSCException
	{
		return getLEDTypeList(SYSTEM_ATTENTION_LED);
	}

	/**
	* Returns a list of all identify indicators
	* @returns: Hashtable keyed by indicator index, each value a Vector of <locationcode, state>
	*/
	public Hashtable getIdentifyList()
		throws HSCException
	{
		return getLEDTypeList(IDENTIFY_LED);
	}

	/**
	* Sets the indicator state for the given indexes
	* @param: indexes - Vector of longs denoting the association indexes for the indicators
	* @param: settings - Vector of shorts denoting the settings(i.e. 0 - off, 1 - on) for the indicators
	*/
	public void setSystemAttentionState(Vector indexes, Vector settings)
		throws HSCException
	{
		setLED(SYSTEM_ATTENTION_LED,indexes,settings);
	}

	/**
	* Sets the indicator state for the given indexes
	* @param: indexes - Vector of longs denoting the association indexes for the indicators
	* @param: settings - Vector of shorts denoting the settings(i.e. 0 - off, 1 - on) for the indicators
	*/
	public void setIdentifyState(Vector indexes, Vector settings)
		throws HSCException
	{
		setLED(IDENTIFY_LED,indexes,settings);
	}

	/**
	* Obtains the state of the indicator for the given association index
	* @param: index - association index for the indicator
	* @returns: the indicator state
	*/
	public short getSystemAttentionState(long index)
		throws HSCException
	{
		return getLEDState(SYSTEM_ATTENTION_LED,index);
	}

	/**
	* Obtains the state of the indicator for the given association index
	* @param: index - association index for the indicator
	* @returns: the indicator state
	*/
	public short getIdentifyState(long index)
		throws HSCException
	{
		return getLEDState(IDENTIFY_LED,index);
	}

	/**
	 * Invokes VirtualTTYRequest with the caller's request code and session number 0, then parses
	 * the returned string as the session number. Only request 1 builds the descriptor string from
	 * host, internal name and session; any other code returns null. Any exception is logged and
	 * replaced by a fixed English message, so the cause is not passed on.
	 */
	public String doVTerm(short which)
		throws HSCException
	{
		CIMProperty reqProp = null;
  	CIMProperty sessProp = null;
		CIMValue ret = null;

		Vector inParms = null;
    Vector outParms = null;

		int session = 0;

		String msg = null;

		try {
    	UnsignedInt8 request = null;
    	UnsignedInt8 number = null;

    	request = new UnsignedInt8(which);
    	number = new UnsignedInt8((short)0);

			inParms = new Vector(2);
			reqProp = new CIMProperty("Request", new CIMValue(request));
			sessProp = new CIMProperty("Session_Number", new CIMValue(number));
			inParms.add(reqProp);
			inParms.add(sessProp);
			outParms = new Vector();

			String hostName = getHostName();
			String intName = getIntName();
			ret = PIHscUtil.invokeCIMMethod(hostName,getObjectPath(),"VirtualTTYRequest",inParms,outParms);
			// A value that is not a decimal integer fails here and ends in the same fixed message.
			session = Integer.parseInt((String)ret.getValue());

			if (which == 1) {
				msg = new String("_VT_ "+hostName+" 9734 000*"+intName+" "+session+" "+intName+" _VT_");
			}

			return(msg);

		}catch(Exception cime){
			HSCLogUtils.clientLog(cime, HSCLogUtils._DLPARClassLogInfo);
			msg = "An error occurred when trying to open a virtual terminal.";
		  throw new HSCException(msg);
		}

	}

	/**
	* Removes service processor lock.
	* @throws HSCException
	*/	
	public void removeSPLock() throws HSCException {
		Vector inParms = null;
		Vector outParms = null;

		try{

			inParms = new Vector();
			outParms = new Vector();

			// ReleaseLockOwner is invoked with no parameters, and its output is ignored.
			PIHscUtil.invokeCIMMethod(getHostName(), getObjectPath(), "ReleaseLockOwner", inParms, outParms);

		}catch(CIMException cimE){
			HSCLogUtils.clientLog(cimE, HSCLogUtils._DLPARClassLogInfo);
			if (IDebug.enabled())
				cimE.printStackTrace();
      throw new HSCException(cimE);
		}
	}


  /**
   * Returns a <code>Hashtable</code> which contains Vectors of partition names by partition type. Keys are LparName (types 0 and 1) and AlparName (types 2 and 3).
   * @return      <code>Hashtable</code> which Contains Vectors of <code>String</code>s of partition names. Keys are LparName and AlparName.
   * @throws      <code>HSCException</code>           Error in retrieving the partitions 
   */
	public Hashtable getLparNames() throws HSCException {
		// Hash will contain Vectors, LparName and AlparName
		CIMInstance t = null;
		Hashtable htable = new Hashtable();
		String strValue = null;

		Vector alparNames = new Vector();
		Vector lparNames = new Vector();

		int type = 0;

		try {
			Enumeration en = PIHscUtil.getCIMAssociationInst(mHostName, mObjectPath, 
                                                   "IBMHSC_CompSysPartition", "IBMHSC_Partition", 
                                                   "GroupComponent", "PartComponent", true, false, null);
			while (en.hasMoreElements()) {
				t = (CIMInstance)en.nextElement();
				  strValue = (String)t.getProperty("Name").getValue().getValue();
				  type = ((UnsignedInt8)t.getProperty("PartitionType").getValue().getValue()).intValue();
				  // Partitions without a Name are skipped, and types other than 0 to 3 go into
				  // neither list.
				  if (null != strValue){
				    switch(type){
				  	case 0:
				    case 1:
				  		lparNames.add(strValue); 
              			break;
					case 2:
					case 3:
						alparNames.add(strValue); 
              			break;
					default: //other partition types are not listed
					}
				  }
			}
			htable.put("LparName", lparNames);
			htable.put("AlparName", alparNames);

		}catch (CIMException cime) {
			throw new HSCException(cime);
		}		

		return htable;
	}

  /**
   * Returns a <code>Vector</code> of <code>String</code>s of system profile names.
   * @return      <code>Vector</code> of <code>String</code>s of system profile names.
   * @throws      <code>HSCException</code>           Error in retrieving the profiles
   */
	public Vector getSystemProfileNames() throws HSCException {
		CIMInstance t = null;
		String strValue = null;
		Vector profileNames = new Vector();

		try {
			Enumeration en = PIHscUtil.getCIMAssociationInst(mHostName, mObjectPath, 
                                                   "IBMHSC_CompSysProfile",
                               										 "IBMHSC_SystemProfile", 
                               										 "Element",
                               										 "Configuration", 
                               										 true, false, null);
			while (en.hasMoreElements()) {
				t = (CIMInstance)en.nextElement();
				  // These are Name values; deleteProfile matches on UserDefinedName instead.
				  strValue = (String)t.getProperty("Name").getValue().getValue();
				  if (null != strValue)
           			profileNames.addElement( strValue );
			} 
		}catch (CIMException cime) {
			throw new HSCException(cime);
		}		

		return profileNames;
	}

	/**
	 * Calls GetPPARSetupInfo and returns its first output, which createAffinityPartition uses as
	 * physical location codes. profileName is sent as the unsigned 8-bit clusterSize. When
	 * returnReserved is false, RemoveReserved is invoked after the result has been read.
	 */
	public Vector getPPARInfo(String profileName, boolean returnReserved) throws HSCException{
		Vector rslt = null;
		Vector inParms = null;
		Vector outParms = null;

		try{

			inParms = new Vector();
			outParms = new Vector(3);

			//The Profilename parameter
			inParms.addElement( new CIMProperty("clusterSize", new CIMValue(new UnsignedInt8(profileName))) );
			//Update flag
			inParms.addElement( new CIMProperty("UpdateFlag", new CIMValue(new UnsignedInt8((short)0))) );

			//Invoke the method
			PIHscUtil.invokeCIMMethod( mHostName, mObjectPath, "GetPPARSetupInfo", inParms, outParms);

			if(outParms.elementAt(0) instanceof CIMValue){
				rslt = (Vector)((CIMValue)outParms.elementAt(0)).getValue();
      }else{
        rslt = (Vector)((CIMProperty)outParms.elementAt(0)).getValue().getValue();
      }

			if( returnReserved==false ){

				//Invoke the method
				PIHscUtil.invokeCIMMethod( mHostName, mObjectPath, "RemoveReserved", new Vector(), new Vector());

			}

		}catch(CIMException cimE){
			throw new HSCException(cimE);
		}

		return rslt;

	}

	/**
	 * Maps each frame associated with this system to the attributes reported by a frame client for
	 * that frame name. Any exception, whether from the walk or from a frame client, makes the
	 * method return null. A null enumeration gives an empty table.
	 */
	public Hashtable getParentsOfCec()
	{
    Enumeration framesEnum = null;
		Hashtable htable = new Hashtable();

		try {
			framesEnum = PIHscUtil.getCIMAssociation( mHostName, mObjectPath,
                                                "IBMHSC_FrameCompSys",
                                                "IBMHSC_Frame", 
                                                null, null );
		if( framesEnum!=null ){
			HSCClientObjectFactory factory = HSCClientObjectFactory.getInstance( mHostName, null );
			while( framesEnum.hasMoreElements() ){
				CIMObjectPath cop = (CIMObjectPath)framesEnum.nextElement();
        				String frameName = (String)PIHscUtil.getCIMInstance( mHostName, cop , false).
                                        getProperty("Name").getValue().getValue();
				// The frame name is read from its full instance; if two frames share a name, the
				// later frame's attributes are kept.
				htable.put(frameName, factory.createFrameClient( mHostName, frameName ).getFrameAttributes( frameName ));
			}
			return htable;
		}
		}catch( Exception cimE ){
			return null;
		}
		return htable;
	}


  /**
   * Resolves physical location codes to drawer ids and slot ids by scanning every slot of the
   * system. Each matched code is removed from locs, so on success the caller's list ends empty.
   * Results follow slot enumeration order, not the order of locs: for locs A, B, where B's slot is
   * enumerated first, B's drawer and slot come first.
   */
  public Hashtable convertPhyLocsToSlotDrawerIds( List locs )
    throws HSCException
  {
    Vector drawerSlots = getAllSlotObjectInstances();
    CIMInstance slot = null;
    Hashtable hashedDrawers = new Hashtable();

    CIMValue v = null;

    String pushLoc = null;
    UnsignedInt8 valUI8 = null;			//the unsigned returned

    // The arrays are sized from the list before it shrinks, giving one entry per requested
    // location.
    String[] tableDrawers = new String[locs.size()];
    String[] tableSlots = new String[locs.size()];
    int k = 0;

    for(int i=0; i < drawerSlots.size(); i++)	{
      slot = (CIMInstance)drawerSlots.get(i);

      pushLoc = (String)slot.getProperty(MOF_PHYSICAL_LOCATION).getValue().getValue();

      for(int j=0;j<locs.size();j++){
        if(pushLoc.equals(((String)locs.get(j)))){

          v = slot.getProperty(MOF_SLOT_ID).getValue();
          valUI8 = (UnsignedInt8)v.getValue();
					// Slot ids are stored as the text of the unsigned value, for example "5",
					// which buildProfileInParams parses back into a number.
					tableSlots[k] = valUI8.toString();

          pushLoc = (String)slot.getProperty(MOF_IO_DRAWER_DEVICE_ID).getValue().getValue();

					tableDrawers[k] = pushLoc;

					k++;
					//Remove item from List
					locs.remove(j);
        }
      }
      // Scanning stops as soon as every location has been resolved.
      if( locs.size()==0 )
        break;
    }

		//If one slot was not resolved, throw an exception.
    if( locs.size()!=0 ){
      throw new HSCException("I/O device not found.");
    }

    hashedDrawers.put("IODrawer", tableDrawers); // []
    hashedDrawers.put("IOSlots", tableSlots); // []

    return hashedDrawers;
  }

	/*
	* Returns a Hashtable keyed by SNI adapter device id; each value is a Vector of
	* Hashtables mapping the user defined name of a running partition of this system
	* to the number of windows it uses on that adapter.
	*/
  public Hashtable getSNIResourceUsage()
    throws HSCException
  {
		CIMObjectPath cop = null;
		Vector partWindows = null;
		Hashtable snirsrcUsage = new Hashtable();
		Hashtable partWndTable = null;

    CIMInstance adapterInst = null;
    CIMProperty prop = null;
    UnsignedInt8 pstate = null;
    String deviceId = null;
    Integer pushedWindows = null;
    String partName = null;
    String userDefinedName = null;
    // Returns, for each SNI adapter of the system and keyed by DeviceID, a vector of one-entry
    // tables. Each table maps a running partition's user-defined name to its window count on that
    // adapter. Any error is logged and swallowed, and what was collected so far is returned.
    String selfPartName = getIntName();

    try {
      // we are going to traverse all SNI adaapters of a system

      Enumeration enum1 = PIHscUtil.getCIMAssociationInst( mHostName, mObjectPath, 
                                                           "IBMHSC_CompSysSNIAdapter",										"IBMHSC_SNIAdapter", null, null, true, false, null );
      while(( enum1 != null ) && ( enum1.hasMoreElements() )) {
        adapterInst = (CIMInstance)enum1.nextElement();
				CIMObjectPath cimObjectPath = new CIMObjectPath("IBMHSC_SNIAdapter", adapterInst.getKeyValuePairs());

				deviceId = (String)adapterInst.getProperty("DeviceID").getValue().getValue();
        
        // For all SNI adapters, get number of windows associated to each partition
        Enumeration  winEnum = PIHscUtil.getCIMReferencesInst( mHostName, cimObjectPath, 
                                                   "IBMHSC_AllocatedSNIAdapter" ,
                                                   "PartComponent", false, false, null );
				
				// Rebuilt for each adapter, so every adapter gets its own vector.
				partWindows = new Vector();

				CIMInstance winInst = null;
				while(( winEnum != null) && ( winEnum.hasMoreElements() )) {
					winInst = (CIMInstance) winEnum.nextElement();
          				partWndTable = new Hashtable();
					pushedWindows = null;

          // *** We first grab the num. of windows 
          prop = winInst.getProperty("NumOfWindows");
          if (prop != null)
            pushedWindows = new Integer(((Number)prop.getValue().getValue()).intValue() );

          // *** Then the partition the windows are allocated to
          prop = winInst.getProperty("GroupComponent");
          // A reference without NumOfWindows or GroupComponent adds nothing.
          if (prop != null && pushedWindows != null) {
            cop = (CIMObjectPath)prop.getValue().getValue();

            CIMInstance partInst = PIHscUtil.getCIMInstance(mHostName, cop, false);
            pstate = (UnsignedInt8)partInst.getProperty("PartitionState").getValue().getValue();
            // The state is compared as the text of the unsigned value, so "8", the value of
            // MOF_RUNNING_STATE, selects running partitions.
            String strpstate = "" + pstate;

            // only partition with running state is interested
            if (strpstate.equals("8")) {
              userDefinedName = (String)partInst.getProperty("UserDefinedName").getValue().getValue();

              // the partition belongs to this system if its name without the
              // 4 character id prefix equals this system's internal name
              partName = (String)partInst.getProperty("Name").getValue().getValue();
              // The first four characters are taken as the slot prefix, so "003*SYS" becomes
              // "SYS", which is then compared with this system's internal name ignoring case.
              partName = partName.substring(4);
              if( selfPartName.equalsIgnoreCase( partName ) ) {
                partWndTable.put(userDefinedName, pushedWindows);
              }
            }
          }

          // Empty tables are not added, so partitions of other systems and partitions that are not
          // running leave no entry.
          if( partWndTable.size() > 0 ) {
          partWindows.addElement(partWndTable);
          }
        }
        // An adapter with no qualifying partition still appears, with an empty vector.
        snirsrcUsage.put(deviceId, partWindows);
      }
    } catch(Throwable t) {
			HSCLogUtils.clientLog(t, HSCLogUtils._DLPARClassLogInfo);
			if (IDebug.enabled())
				t.printStackTrace(System.out);
    } 
    return snirsrcUsage;
  }


  /* Private Methods */
	//**************************************************************************
	//**************************************************************************

	private boolean isLEDTypeSupported(String indicatorType) throws HSCException {
		CIMProperty prop = null;
		Vector inParms = null;
		Vector outParms = null;

		try {
			//LED Type supported
			inParms = getLEDInputVector(indicatorType);
			outParms = new Vector();
      // Any failure, including a missing or mistyped output, becomes an HSCException carrying the
      // localized LED error message.
      PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, MOF_SUPPORTED_LED, inParms, outParms);
			prop = (CIMProperty)outParms.elementAt(0);
      UnsignedInt16 buffer = (UnsignedInt16)prop.getValue().getValue();
			// The type counts as supported only when the unsigned 16-bit result equals
			// SUPPORTS_LED.
			return (buffer.intValue()==SUPPORTS_LED);
		}catch(Exception e){
			throw new HSCException(HSCResourceBundleUtil.getMessage("CECBundle", "LED_CIM_ERROR"),e);
		}
	}

	//**************************************************************************
	//**************************************************************************
	private Hashtable getLEDTypeList(String indicatorType) throws HSCException {
		CIMProperty prop = null;
		Hashtable htable = null;
		Vector results = null;
		Vector inParms = null;
		Vector outParms = null;
		boolean done = false;
		String busyValue = CSP_BUSY_EXCEPTION_ID;
		int retry = 0;

		// Retries while the CIM error text contains CSP_BUSY_EXCEPTION_ID. Each busy failure waits
		// five seconds, and a failure that arrives with retry above 1 throws, so at most three
		// attempts are made. Other CIM errors are logged and rethrown with their message, and a
		// null list returns null.
		while (!done){
			try {
				//Get the page names
				inParms = getLEDInputVector(indicatorType);
				outParms = new Vector();

        PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, MOF_GET_LIST_LED, inParms, outParms);
				prop = (CIMProperty)outParms.elementAt(0);
        results = (Vector)(prop.getValue().getValue());

				if( results!=null ){
          htable = new Hashtable();
    			// The list alternates location code and index text, so i advances twice per entry.
    			// For example, U1, "5", U2, "9" gives keys "5" and "9", each mapped to its
    			// location and current state. An odd-length list fails when reading the last
    			// index.
    			for(int i=0;i<results.size();i++){
						String locCode = (String)results.get(i);
						String idx = (String)results.get(++i);
						// One state query is made per indicator, each with its own retries.
						short state = getLEDState(indicatorType, Long.parseLong(idx));
						Vector v1 = new Vector();
						v1.add(locCode);
						v1.add(new Short(state));
						htable.put(idx,v1);
					}
					done = !done;
				}else
					return null;
			}catch(CIMException cimE){
				if(retry > 1)
					throw new HSCException(HSCResourceBundleUtil.getMessage("CECBundle", "LED_CIM_ERROR"), cimE);
				String error = cimE.toString();
				int idx = error.indexOf(busyValue);
				if( idx!=-1 ){
					try {
						//Wait for 5 seconds
						Thread.sleep(5000);
						//Another attempt
						retry++;
					} catch (Exception e) {
						throw new HSCException(HSCResourceBundleUtil.getMessage("CECBundle", "LED_CIM_ERROR"), e);
					}
				}else {
					HSCLogUtils.clientLog(cimE, HSCLogUtils._LEDClassLogInfo);
         			throw new HSCException(cimE.getMessage());
				}
			}catch(Exception e){
				throw new HSCException(e);
			}
		}
		return htable;
	}

	//**************************************************************************
	//**************************************************************************
	private void setLED(String indicatorType, Vector index, Vector state) throws HSCException {
		Vector inParms = null;
		Vector outParms = null;
		String busyValue = CSP_BUSY_EXCEPTION_ID;
		int retry = 0;

		inParms = new Vector();
		outParms = new Vector();

		int i=0;
		// Sets each index to its state in turn, with one SetLED call per pair. i advances, and
		// retry is reset, only after a success, so each pair gets up to three attempts. The two
		// vectors must be parallel, holding Long indexes and Short states.
		while (i<index.size()){
			try {
				Long idx1 = (Long)index.elementAt(i);
    			Short state1 = (Short)state.elementAt(i);

				inParms = new Vector();
				UnsignedInt8 ledType = new UnsignedInt8(indicatorType);
				UnsignedInt32 idx2 = new UnsignedInt32(idx1.longValue());
				UnsignedInt16 state2 = new UnsignedInt16(state1.shortValue());

				CIMValue value =  new CIMValue(ledType, new CIMDataType(CIMDataType.UINT8));
				inParms.addElement( new CIMProperty(MOF_LED_TYPE, value) );
				value =  new CIMValue(idx2, new CIMDataType(CIMDataType.UINT32));
				inParms.addElement( new CIMProperty(MOF_INDEX_LED, value) );
				value =  new CIMValue(state2, new CIMDataType(CIMDataType.UINT16));
				inParms.addElement( new CIMProperty(MOF_SETTING_LED, value) );

        PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, MOF_SET_LED, inParms, outParms);

				// A setting of 0 is logged as "off" and any other as "on". One system event is
				// logged per pair, and another after the loop.
				String val = state1.intValue()==0 ? "off" : "on";
				
				HSCLogUtils.logSystemEvent( (short)2151,
								"LED: Finished setting LED state to "+val, new String[] {}, val);

				i++;
				retry = 0;
			}catch(CIMException cimE){
				// Same busy rule as getLEDTypeList: two waits, then a failure on the third attempt
				// throws the localized LED error.
				if(retry > 1)
					throw new HSCException(HSCResourceBundleUtil.getMessage("CECBundle", "LED_CIM_ERROR"),cimE);
				String error = cimE.toString();
				int idx1 = error.indexOf(busyValue);
				if( idx1!=-1 ){
					try {
						//Wait for 5 seconds
						Thread.sleep(5000);
						//Another attempt
						retry++;
						continue;
					} catch (Exception e) {
						throw new HSCException(HSCResourceBundleUtil.getMessage("CECBundle", "LED_CIM_ERROR"),e);
					}
				}	
				// Non-busy CIM errors are logged and rethrown with their message whether or not
				// the text contains "3001".
				idx1 = error.indexOf("3001");
				if( idx1!=-1 ){
					HSCLogUtils.clientLog(cimE, HSCLogUtils._LEDClassLogInfo);
         	throw new HSCException(cimE.getMessage());
				}else{
					//Other error log the output
					HSCLogUtils.clientLog(cimE, HSCLogUtils._LEDClassLogInfo);
         		throw new HSCException(cimE.getMessage());
				}
			}catch(Exception e){
				HSCLogUtils.clientLog(e, HSCLogUtils._LEDClassLogInfo);
				throw new HSCException(HSCResourceBundleUtil.getMessage("CECBundle", "LED_CIM_ERROR"),e);
			}
		}
		// Logged even when the index vector is empty.
		HSCLogUtils.logSystemEvent( (short)2151,
						"LED: Finished setting LED state", null, null);
	}

  /**
   * Queries the state of one indicator, sending the type and the index as an unsigned 32-bit
   * value, and returns the unsigned 16-bit result as a short. Busy failures follow the same
   * three-attempt rule as getLEDTypeList.
   */
  private short getLEDState(String indicatorType, long idx) throws HSCException {
		CIMProperty prop = null;
		short buffer = 0;
		Vector inParms = null;
		Vector outParms = null;
		boolean done = false;
		String busyValue = CSP_BUSY_EXCEPTION_ID;
		int retry=0;

		while( !done ){
			try {
				inParms = getLEDInputVector(indicatorType);
				outParms = new Vector();
				UnsignedInt32 idx1 = new UnsignedInt32(idx);
				CIMValue value =  new CIMValue(idx1, new CIMDataType(CIMDataType.UINT32));
	    		inParms.addElement( new CIMProperty(MOF_INDEX_LED, value) );
        PIHscUtil.invokeCIMMethod(mHostName, mObjectPath, MOF_GET_STATE_LED, inParms, outParms );
	    	prop = (CIMProperty)outParms.elementAt(0);
        UnsignedInt16 buffer1 = (UnsignedInt16)prop.getValue().getValue();
    		buffer = buffer1.shortValue();
				done = !done;
			}catch(CIMException cimE){
				if(retry > 1)
					throw new HSCException(HSCResourceBundleUtil.getMessage("CECBundle", "LED_CIM_ERROR"),cimE);
				String error = cimE.toString();
				int idx1 = error.indexOf(busyValue);
				if( idx1!=-1 ){
					try {
						//Wait for 5 seconds
						Thread.sleep(5000);
						//Another attempt
						retry++;
						continue;
          			} catch (Exception e) {
            	throw new HSCException(HSCResourceBundleUtil.getMessage("CECBundle", "LED_CIM_ERROR"),e);
          			}
				} 
				HSCLogUtils.clientLog(cimE, HSCLogUtils._LEDClassLogInfo);
        throw new HSCException(cimE.getMessage());
			}catch(Exception e){
				throw new HSCException(HSCResourceBundleUtil.getMessage("CECBundle", "LED_CIM_ERROR"),e);
			}
		}	
		return buffer;
	}

	/**
	* Fills table with the allocated, minimum and maximum values of the given partition and
	* with the partitions that resources can be moved to.
	* @param	mask							Running partition mask; a character other than '0' marks a slot with data
	* @param	allocated					Allocated memory or processors per slot
	* @param	maxValues					Maximum number of memory or processors
	* @param	minValues 				Minimum number of memory or processors allowed to be allocated
	* @param	table							Hashtable to place the results
	* @param	partitionName			Used in the getMoveToParNames call
	* @param	isCpu 						Whether the mask represents CPUs(true) or memory(false)
	*/
	private void processMask(String mask, Vector allocated, Vector maxValues, Vector minValues, 
																					Hashtable table, String partitionName, boolean isCpu) throws HSCException{
		//First get the whole system information
		Hashtable moveTo = getMoveToParNames(partitionName, isCpu?"cpu":"mem");
		//Get the lparSlot idx
		short lparSlotId = getPartitionSlotId(partitionName);
		// Each mask position i stands for slot i+1. A character other than '0' marks a slot that
		// is present in the value vectors, whose entries start at position 1 after the free value
		// at 0. Example: mask "1010" with partition slot 3 gives slot 1 at index 1 and slot 3 at
		// index 2, so the partition's allocated, minimum and maximum come from index 2.
		char[] chars = mask.toCharArray();
		//The hashtable of slot IDs and array index places in the array
		Hashtable slotArrayIdx = new Hashtable();	//Key Short, Value Integer
		          
		int realIndex = 0;
		// Every other present slot is recorded with its vector index so that move-to candidates
		// can be looked up by slot id.
		for(int i=0;i<chars.length;i++){
			if(chars[i]!='0'){
				realIndex++; //Add to the index
				//Get thecurrent Id
				if(lparSlotId==(i+1)){
					// If the partition's own slot is not marked in the mask, these three keys are
					// never set.
					table.put(isCpu?"allocCpus":"allocMems",getValFromVector(allocated,realIndex,isCpu));
					table.put(isCpu?"minCpus":"minMems",getValFromVector(minValues,realIndex,isCpu));
					table.put(isCpu?"maxCpus":"maxMems",getValFromVector(maxValues,realIndex,isCpu));
				}else{
					//Put the SLOTID, and the real index
					slotArrayIdx.put(new Short((short)(i+1)),new Integer(realIndex));
				}
			}
		}
		// Without candidates, no moveToPartitions entry is added to the table.
		if(moveTo==null)
			return;
		//Time to loop to remove invalid moveto partitions 

		Vector pSlots = (Vector)moveTo.get("parSlotIds");
		Vector intNames = (Vector)moveTo.get("intNames");
		Vector userNames = (Vector)moveTo.get("userNames");

		if(pSlots==null)
			return;

		Vector maxNums = new Vector();
		Vector allocNums = new Vector();

		// Candidates whose slot is absent from the mask, or whose allocation already equals their
		// maximum, are removed from all three parallel vectors, with i stepped back after each
		// removal. Survivors get their maximum and allocation appended to maxNums and allocNums,
		// which stay aligned with the names. Example: a candidate with 4 allocated of a maximum of
		// 4 is removed; one with 2 of 4 stays, with maxNums 4 and allocNums 2.
		for(int i=0;i<pSlots.size();i++){
			Integer indx = (Integer)slotArrayIdx.get((Short)pSlots.elementAt(i));		//Should give the index of the hashtable
			if(null==indx){
				pSlots.remove(i);
				intNames.remove(i);
				userNames.remove(i);
				i--;
				continue;
			}else{
				Object val = getValFromVector(maxValues,indx,isCpu);
				if(getValFromVector(allocated,indx,isCpu).equals(val)){
					pSlots.remove(i);
					intNames.remove(i);
					userNames.remove(i);
					i--;
				}else{
					maxNums.addElement(getValFromVector(maxValues,indx,isCpu));
					allocNums.addElement(getValFromVector(allocated,indx,isCpu));
				}
			}
		}
		moveTo.put("maxNums",maxNums);
		moveTo.put("allocNums",allocNums);
		table.put("moveToPartitions",moveTo);
	}

	/**
	 * Processor values are held as UnsignedInt8 and returned as Short, memory values as
	 * UnsignedInt32 and returned as Integer. Both values compared in processMask come through the
	 * same branch, so equals compares like types.
	 */
	private Object getValFromVector(Vector vec, int idx, boolean shortVal){
		if(shortVal)
			return getShortFromVector(vec,idx);
		return getIntFromVector(vec,idx);
	}

	private Short getShortFromVector(Vector vec, int idx){
		UnsignedInt8 val = (UnsignedInt8)vec.elementAt(idx);
		return new Short(val.shortValue());
	}

	private Integer getIntFromVector(Vector vec, int idx){
		UnsignedInt32 val = (UnsignedInt32)vec.elementAt(idx);
		return new Integer(val.intValue());
	}

  /**
   * Builds the LPARSlotID parameter from the slot prefix of partName, for example 3 for "003*SYS".
   */
  private Vector getInputVector(String partName){
    Vector inParms = new Vector();
    UnsignedInt8 lparId = new UnsignedInt8(getPartitionSlotId(partName));
    CIMValue cv = new CIMValue(lparId, new CIMDataType(CIMDataType.UINT8));
    inParms.addElement( new CIMProperty(MOF_LPAR_SLOT_ID, cv) );
		return inParms;
	}

	/**
	 * Returns a new vector of Short values in the same order, leaving the input unchanged.
	 */
	private Vector convertUInt8ToShortVector(Vector vec){
		UnsignedInt8 val = null;
		Vector rslt = new Vector();
		for(int i=0;i<vec.size();i++){
			val = (UnsignedInt8)vec.elementAt(i);
			rslt.add(new Short(val.shortValue()));
		}
		return rslt;
	}

  /**
   * The type code text becomes the unsigned 8-bit LEDType parameter, which is the first input of
   * every LED call.
   */
  private Vector getLEDInputVector(String ledType){
    Vector inParms = new Vector();
		UnsignedInt8 ledP = new UnsignedInt8(ledType);
		CIMValue value = new CIMValue(ledP, new CIMDataType(CIMDataType.UINT8));
		inParms.addElement(new CIMProperty( MOF_LED_TYPE, value) );
		return inParms;
	}

	/**
	 * Creates the association that marks cop_profile as the default profile of cop_partition, as
	 * Setting and Element respectively.
	 */
	private void createDefaultProfileAssociation(CIMObjectPath cop_profile, CIMObjectPath cop_partition) 
																								throws CIMException{
		CIMInstance assocInstance = null;

		String hostName = getHostName();

		//Create the association instance
		CIMClass cc = PIHscUtil.getCIMClass(hostName, new CIMObjectPath("IBMHSC_DefaultLparProfile"), false);
		assocInstance = PIHscUtil.createNewCIMInstance(cc);
		assocInstance.setProperty("Element", new CIMValue(cop_partition));
		assocInstance.setProperty("Setting", new CIMValue(cop_profile));

		CIMObjectPath assocOP = 
              new CIMObjectPath("IBMHSC_DefaultLparProfile", assocInstance.getKeyValuePairs());
		assocOP.setNameSpace("root/ibmhscS1_0");
		PIHscUtil.createCIMInstance(hostName, assocOP, assocInstance);
	}

	/**
	 * For each profile instance, creates an association linking it to the system profile, with
	 * ActivateOrder set to its position starting at 0. A failure stops the loop and propagates,
	 * leaving any associations already created in place.
	 */
	private void createSysProfileAssociations(String hostName, Vector partitions, CIMObjectPath systemProfilePath) 
																														throws CIMException{
		CIMInstance instance = null;
		CIMObjectPath partOP = null;

		UnsignedInt8 order = null;

		//Create the association instances
		CIMClass cc = PIHscUtil.getCIMClass(hostName, new CIMObjectPath("IBMHSC_InSysProfile"), false);


		for(int i=0;i<partitions.size();i++){

			instance = (CIMInstance)partitions.elementAt(i);
			// The profile path is built from the instance's keys before the variable is reused for
			// the new association instance.
			partOP = new CIMObjectPath("IBMHSC_LparProfile", instance.getKeyValuePairs());
			partOP.setNameSpace("root/ibmhscS1_0");
			instance = PIHscUtil.createNewCIMInstance(cc);
			instance.setProperty("Context", new CIMValue(systemProfilePath));
			instance.setProperty("Setting", new CIMValue(partOP));

			//Setting the activation order
			order = new UnsignedInt8((short)i);
			instance.setProperty("ActivateOrder", new CIMValue(order));

			partOP = new CIMObjectPath("IBMHSC_InSysProfile", instance.getKeyValuePairs());
			partOP.setNameSpace("root/ibmhscS1_0");
			PIHscUtil.createCIMInstance(hostName, partOP, instance);
		}
	}

  /**
   * Fills a profile instance from the caller's table. CPU and memory values default to -1 when
   * their keys are absent, while ServiceAuthority, RMOSize, SFPSurveillance and BootMode must be
   * present as Short. Required I/O slots are listed before desired ones in three parallel arrays,
   * and SNI device ids joined with "/" are split into separate entries.
   */
  private CIMInstance buildProfileInParams( CIMInstance instance, Hashtable properties ) throws HSCException{
		List desiredIO = null;
		List requiredIO = null;
    Vector IODrawers = new Vector();
    Vector IORequirements = new Vector();
    Vector IOSlots =new Vector();

		long desiredMemory = -1;
		long minMemory = -1;
		long maxMemory = -1;

    int numRequired = 0;
		int desiredIoNum = 0;
		short desiredCPUCount = -1;
		short minimumCPUCount = -1;
		short maximumCPUCount = -1;

    String requiredLoc[] = null;
    String desiredLoc[] = null;
    String requiredSlot[] = null;
    String desiredSlot[] = null;
    int i;
    Short wantedSlotS;
    Integer[] windows = new Integer[0];
    String[] sniDeviceID = new String[0];

		String action = (String)properties.get("Action");
		String partitionName = (String)properties.get("PartitionName");
    String profileName = (String)properties.get("ProfileName");

		Integer desiredCPU = (Integer)properties.get("DesiredCPUCount");
		if (desiredCPU != null)
			desiredCPUCount = desiredCPU.shortValue();

		Integer minCPU = (Integer)properties.get("MinimumCPUCount");
		if (minCPU != null)
			minimumCPUCount = minCPU.shortValue();

		Integer maxCPU = (Integer)properties.get("MaximumCPUCount");
		if (maxCPU != null)
			maximumCPUCount = maxCPU.shortValue();

		Integer desiredMemory1 = (Integer)properties.get("DesiredMemoryMB");
		if (desiredMemory1 != null)
			desiredMemory = new Long(desiredMemory1.longValue()).longValue();

		Integer minMemory1 = (Integer)properties.get("MinimumMemoryMB");
		if (minMemory1 != null)
			minMemory = new Long(minMemory1.longValue()).longValue(); 

		Integer maxMemory1 = (Integer)properties.get("MaximumMemoryMB");
		if (maxMemory1 != null)
			maxMemory = new Long(maxMemory1.longValue()).longValue();

    // A missing key here gives a NullPointerException, and a value of another type gives a
    // ClassCastException.
    short serviceAuthority = ((Short)properties.get("ServiceAuthority")).shortValue();
    UnsignedInt8 serviceauthtemp = new UnsignedInt8(serviceAuthority);

    short rmosize = ((Short)properties.get("RMOSize")).shortValue();
    if( IDebug.enabled )
    	System.out.println("The RMO Type is "+rmosize);
    UnsignedInt8 rmosizetemp = new UnsignedInt8(rmosize);

    short sfpSurveillance = ((Short)properties.get("SFPSurveillance")).shortValue();
    UnsignedInt8 sfpsurvtemp = new UnsignedInt8(sfpSurveillance);

    short bootMode = ((Short)properties.get("BootMode")).shortValue();
    UnsignedInt8 boottemp = new UnsignedInt8(bootMode);


		// Location lists are resolved through convertPhyLocsToSlotDrawerIds, which removes
		// resolved entries from them and throws when any location has no slot.
		desiredIO = (List)properties.get("Desired_IO");
		requiredIO = (List)properties.get("Required_IO");

		// Convert the physical locations to Drawer device ids and their respective slots
		Hashtable dealtWithSlots = null;
		if (desiredIO != null) {
			 dealtWithSlots = convertPhyLocsToSlotDrawerIds(desiredIO);
			desiredLoc = (String[])dealtWithSlots.get("IODrawer");
			desiredSlot = (String[])dealtWithSlots.get("IOSlots");
    	}
		if (requiredIO != null) {
			dealtWithSlots = convertPhyLocsToSlotDrawerIds(requiredIO);
			requiredLoc = (String[])dealtWithSlots.get("IODrawer");
			requiredSlot = (String[])dealtWithSlots.get("IOSlots");
    	}

    if ((requiredLoc != null) && (requiredSlot != null))
      numRequired = requiredLoc.length;

    if ((desiredLoc != null) && (desiredSlot != null))
      desiredIoNum = desiredLoc.length;

    i = numRequired + desiredIoNum;

    // Required entries take positions 0 to numRequired-1 and desired ones follow, tagged "R" and
    // "D" respectively; one required and two desired entries give R, D, D.
    for(int j = 0; j < numRequired; j++) {
      IODrawers.add(j, requiredLoc[j]);
        IORequirements.add(j, "R");

           // StringTokenizer treats "Slot_" as a set of delimiter characters, so "5" and "Slot_5"
           // both yield "5".
           wantedSlotS = Short.parseShort(new StringTokenizer(requiredSlot[j], "Slot_").nextToken());
        IOSlots.add(j, new UnsignedInt8(wantedSlotS.shortValue()));
    }

    for(int j = numRequired; j < i; j++) {
      IODrawers.add(j, desiredLoc[j-numRequired]);
        IORequirements.add(j, "D");

        wantedSlotS = Short.parseShort(new StringTokenizer(desiredSlot[j-numRequired], "Slot_").nextToken());
        IOSlots.add(j,new UnsignedInt8(wantedSlotS.shortValue()));
    }

		Short mode = (Short)properties.get("SNIConfigMode");
		Object tmp = properties.get("SNIDeviceID");
		if(tmp!=null)
			sniDeviceID = (String[])tmp;

		tmp = properties.get("SNIWindows");
		if(tmp!=null)
			windows = (Integer[])tmp;
	
		// Each device id is split at "/", and every part gets the window count of the entry it
		// came from: ["12/13"] with [4] becomes ["12", "13"] with [4, 4].
		if((sniDeviceID != null) && (windows != null)) {
			Vector vsni = new Vector();
			Vector vwnd = new Vector();

			for(int ii=0; ii < sniDeviceID.length; ii++) {
        StringTokenizer tokenizer = new StringTokenizer(sniDeviceID[ii], "/");

				//If the user selected windows, we need to split them apart
				while(tokenizer.hasMoreTokens()) {
					vsni.addElement(tokenizer.nextToken());
					//Add windows num for each device
					vwnd.addElement(windows[ii]);
				}
			}
			// toArray reuses the passed array when it is large enough and allocates a new one
			// otherwise.
			sniDeviceID = (String[])vsni.toArray(sniDeviceID);
			windows = (Integer[])vwnd.toArray(windows);
    }

		// Action must be present, because a missing key fails here with NullPointerException. Only
		// a profile being created gets the partition keys and the setting id.
		if(action.equals("createProfile")){
			instance.setProperty("PartitionCreationClassName", new CIMValue("IBMHSC_Partition"));
			instance.setProperty("PartitionName", new CIMValue(partitionName));
			instance.setProperty("SettingID", new CIMValue("tempSID"));
		}
		instance.setProperty("DesiredCPUCount", new CIMValue(new UnsignedInt8(desiredCPUCount)));
		instance.setProperty("MinimumCPUCount", new CIMValue(new UnsignedInt8(minimumCPUCount)));
		instance.setProperty("MaximumCPUCount", new CIMValue(new UnsignedInt8(maximumCPUCount)));

		instance.setProperty("DesiredMemoryMB", new CIMValue(new UnsignedInt32(desiredMemory)));
		instance.setProperty("MinimumMemoryMB", new CIMValue(new UnsignedInt32(minMemory)));
		instance.setProperty("MaximumMemoryMB", new CIMValue(new UnsignedInt32(maxMemory)));

    if( (IODrawers == null) || (IODrawers.size()==0) )
      IODrawers = new Vector();  //empty array, NOT NULL

    instance.setProperty("IODrawer", new CIMValue(IODrawers, new CIMDataType(CIMDataType.STRING_ARRAY)));

    if( (IORequirements == null) || (IORequirements.size()==0) )
      IORequirements = new Vector();   //empty array, NOT NULL

		instance.setProperty("IORequirement", new CIMValue(IORequirements, new CIMDataType(CIMDataType.STRING_ARRAY)));

    if( (IOSlots == null) || (IOSlots.size()==0) )
      IOSlots =new Vector();   //empty array, NOT NULL

    instance.setProperty("IOSlots", new CIMValue(IOSlots, new CIMDataType(CIMDataType.UINT8_ARRAY)));
    if( mode!=null )
		instance.setProperty("SNIConfigMode", new CIMValue(new UnsignedInt8(mode.shortValue()), new CIMDataType(CIMDataType.UINT8)));

		if(sniDeviceID!=null)
		instance.setProperty("SNIDeviceID", new CIMValue(sniDeviceID,new CIMDataType(CIMDataType.STRING_ARRAY)));

		// SNIWindows is always set; when no windows were given, it is an empty array.
		UnsignedInt16[] winTmp = null;
		if(windows != null) {
			winTmp = new UnsignedInt16[windows.length];
			for(int ii=0; ii < windows.length; ii++){
				winTmp[ii] = new UnsignedInt16(windows[ii].intValue());
			}
		}
		instance.setProperty("SNIWindows", new CIMValue(winTmp, new CIMDataType(CIMDataType.UINT16_ARRAY))); 

    instance.setProperty("BootMode", new CIMValue(boottemp));
    instance.setProperty("ServiceAuthority", new CIMValue(serviceauthtemp));
    instance.setProperty("RMOSize", new CIMValue(rmosizetemp));
    instance.setProperty("SFPSurveillance", new CIMValue(sfpsurvtemp));

	// The profile's user-defined name comes from the ProfileName entry, not from UserDefinedName,
	// which createPartition uses for the partition.
	instance.setProperty("UserDefinedName", new CIMValue(profileName));

		return instance;
	}

}
