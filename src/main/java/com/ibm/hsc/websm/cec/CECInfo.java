/*
 * Reads managed computer-system instances from a CIM object manager and turns each one into a
 * Hashtable of display attributes, keyed by a string built from its Name and CreationClassName key
 * values and a "~" after each. getCECInfo, getPICECInfo and getCECAttribute fetch instances,
 * getAttributeValues converts their properties over the defaults from _initAttrValues, and
 * pparSetup adds a flag by scanning the associated partitions. Other methods build slot, processor
 * and memory maps for partitions that are running, booting or in open firmware, and wrap extrinsic
 * CIM method calls whose target path is rebuilt from a key by decodeCECKey. All state is static:
 * name constants plus CPU_STATUS_MAP and KEY_LIST, filled in static initializers. The order of
 * KEY_LIST ties key encoding in getKey to key decoding in getCECAttribute and decodeCECKey.
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.cim.exceptions.HSCException;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.HscUtil;
import com.ibm.hsc.common.util.HscUtilBase;
import com.ibm.hsc.common.util.PparInfoPacker;
import com.ibm.hsc.websm.common.WSMCommonUtil;
import com.ibm.hsc.websm.sysprofile.SysProfileInfo;
import com.ibm.websm.diagnostics.IDebug;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

/**
 * Holds only static members, so every method works from its arguments and from tables set up when
 * the class loads.
 */
public class CECInfo
{
    /**
     * Used in two roles: as the CIM key property name when reading object paths, and as the
     * Hashtable key under which getAttributeValues stores the encoded "~"-joined key string.
     */
    public static final String KEY = "Name";
    /**
     * Lower-case key under which getAttributeValues stores the UserDefinedName value. getProcInfo
     * also compares it case-insensitively against key property names, so there it matches the
     * "Name" key property.
     */
    public static final String NAME = "name";
    public static final String USER_DEFINED_NAME= "UserDefinedName";
    public static final String AFFINITY_CAPABILITY = "AffinityCapability";
    public static final String RUNTIME_CAPABILITY = "RuntimeCapability";
    public static final String CUOD_CAPABILITIES = "CUoDCapabilities";

    /**
     * The CIM property read here is LPARSlotCount; getAttributeValues stores its value under
     * MAX_PARTITIONS_PROP.
     */
    public static final String MAX_PARTITIONS = "LPARSlotCount";
    public static final String LPAR_MIN_MEMORY_SIZE = "LparMinMemorySize";    
    public static final String LMB_SIZE = "LMBSize";
    public static final String POWER_OFF_POLICY = "PowerOffPolicy";
    public static final String SURVEILLANCE_POLICY = "CspSurveillancePolicy";
    public static final String STATE = "State";
    public static final String PARTITION_STATE = "PartitionState";
    public static final String CAPABILITY = "Capability";
    public static final String MODEL = "Model";
    public static final String MODE = "Mode";
    public static final String SERIAL_NUMBER = "SerialNumber";

    public static final String INSTALLED_CPU_COUNT = "InstalledCPUCount";
    public static final String IO_DRAWER_COUNT = "IODrawerCount";
    public static final String INSTALLED_MEMORY = "InstalledMemory";
    public static final String OP_PANEL_WINDOW_COUNT = "OpPanelWindowCount";
    public static final String OP_PANEL_VALUE = "OpPanelValue";
    public static final String VIRTUAL_TTY_WINDOW_COUNT = "VirtualTTYWindowCount";
    public static final String CREATION_CLASS_NAME = "CreationClassName";
    public static final String PARTITION_CLASS_NAME = "IBMHSC_Partition";
    public static final String PROCESSOR_CLASS_NAME = "IBMHSC_Processor";
    public static final String IODRAWER_CLASS_NAME = "IBMHSC_IODrawer";
    public static final String PCISLOT_CLASS_NAME = "IBMHSC_PCISlot";
    public static final String COMP_LPAR_ASSO_CLASS_NAME = "IBMHSC_CompSysPartition";
    public static final String SLOT_KEY1 = "IODrawerSystemCreationClassName";
    public static final String SLOT_KEY2 = "IODrawerSystemName";
    public static final String SLOT_KEY3 = "IODrawerCreationClassName";
    public static final String SLOT_KEY4 = "IODrawerDeviceID";
    public static final String SLOT_KEY5 = "SlotID";
    public static final String CSP_VERSION = "CSPVersion";
    public static final String VPORT = "Vport";
    /**
     * From here through TOTAL_INTERACTIVE_CPW, getAttributeValues stores each value under the CIM
     * property name itself rather than under a *_PROP key, and _initAttrValues seeds no default
     * for any of them.
     */
    public static final String CURIPLKEYLOCK_MODE = "CurrentIPLKeylockMode";
    public static final String NEXTIPLKEYLOCK_MODE = "NextIPLKeylockMode";
    public static final String CURIPL_SIDE = "CurrentIPLSide";
    public static final String NEXTIPL_SIDE = "NextIPLSide";
    public static final String CURIPL_MODE = "CurrentIPLMode";
    public static final String NEXTIPL_MODE = "NextIPLMode";
    public static final String CURIPL_SPEED = "CurrentIPLSpeed";
    public static final String CURIPL_SPEED_OVERRIDE = "CurrentIPLSpeedOverride";
    public static final String NEXTIPL_SPEED = "NextIPLSpeed";
    public static final String NEXTIPL_SPEED_OVERRIDE = "NextIPLSpeedOverride";
    public static final String CECIPL_ATTRIBUTES = "CecIPLAttributes";
    public static final String CECIPL_MAJOR_TYPE = "CecIPLMajorType";
    public static final String CECIPL_MINOR_TYPE = "CecIPLMinorType";
    public static final String NUM_LPAR_SLOTS = "NumLPARSlots";
    public static final String CONFIGURABLE_PROCS = "ConfigurableProcs";
    public static final String CURAVAIL_PROCS = "CurAvailProcs";
    public static final String PENDAVAIL_PROCS = "PendAvailProcs";
    public static final String CONFIGURABLE_MEM = "ConfigurableMem";
    public static final String CURAVAIL_MEM = "CurAvailMem";
    public static final String PENDAVAIL_MEM = "PendAvailMem";
    public static final String CURAVAIL_INTERACTIVE = "CurAvailInteractive";
    public static final String PENDAVAIL_INTERACTIVE = "PendAvailInteractive";
    public static final String PLATFORM_TYPE = "PlatformType";
    public static final String PLATFORM_SERIAL = "PlatformSerial";
    public static final String MAX_HOSTING_LPARS = "MaxHostingLpars";
    public static final String MIN_PROC_UNIT = "MinProcUnit";
    public static final String MAX_PROC_POOLS = "MaxProcPools";
    public static final String SERV_PART_ID = "ServPartID";
    public static final String PARTCODELID_UPDATE_SUPPORTED = "PartCodeLidUpdateSupported";
    public static final String MAX_VLAN_IDS_PER_PORT = "MaxVLANIDsPerPort";
    public static final String TOTAL_BATCH_CPW = "TotalBatchCPW";
    public static final String TOTAL_INTERACTIVE_CPW = "TotalInteractiveCPW";
    
    /**
     * The *_PROP names are keys in the attribute Hashtable returned by getAttributeValues. They
     * are kept apart from the CIM property names above, so one table can hold converted values
     * next to the raw defaults.
     */
    public static final String STATE_PROP = "state_PROP";
    public static final String MODE_PROP = "mode_PROP";
    public static final String AFFINITY_CAPABILITY_PROP = "affinityCapability_PROP";
    public static final String RUNTIME_CAPABILITY_PROP = "runtimeCapability_PROP";
    public static final String CUOD_CAPABILITIES_PROP = "cuodCapabilities_PROP";

    public static final String MAX_PARTITIONS_PROP = "maxNumberOfPartitions_PROP";
    public static final String LPAR_MIN_MEMORY_SIZE_PROP = "lparMinMemorySize_PROP";   
    public static final String LMB_SIZE_PROP = "LMBSize_PROP";
    public static final String POWER_OFF_POLICY_PROP = "powerOffPolicy_PROP";
    /**
     * Set by the callers of getAttributeValues, not by getAttributeValues itself; it holds the
     * Boolean result of pparSetup.
     */
    public static final String PPARSETUP_PROP = "pparSetup_PROP";
    public static final String SURVEILLANCE_POLICY_PROP = "surveillancePolicy_PROP";
    public static final String POWERED_OFF_PROP = "poweredOff_PROP";
    public static final String POWER_ON_MODE_PROP = "powerOnMode_PROP";
    public static final String CAPABILITY_PROP = "capability_PROP";
    public static final String MODEL_TYPE_PROP = "modelType_PROP";
    public static final String SERIAL_NUMBER_PROP = "serialNumber_PROP";
    public static final String INSTALLED_CPU_COUNT_PROP = "installedCPUCount_PROP";
    public static final String INSTALLED_MEMORY_PROP = "installedMemory_PROP";
    public static final String IO_DRAWER_COUNT_PROP = "IODrawerCount_PROP";
    public static final String OP_PANEL_WINDOW_COUNT_PROP = "opPanelWindowCount_PROP";
    public static final String OP_PANEL_VALUE_PROP = "opPanelValue_PROP";
    public static final String VIRTUAL_TTY_WINDOW_COUNT_PROP = "virtualTTYWindowCount_PROP";
    public static final String CIM_OBJECT_PATH_PROP = "cimObjectPath_PROP";
    public static final String MEMORY_INFO_PROP = "memoryInfo_PROP";
    public static final String PROCESSOR_INFO_PROP = "processorInfo_PROP";
    public static final String IO_INFO_PROP = "ioInfo_PROP";
    public static final String UPDATE_CIMOM_PROP = "updateCimom_PROP";
    public static final String CSP_VERSION_PROP = "cspVersion_PROP";
    
    /**
     * These three partition states mark a partition as active. getAssignedPartitions and
     * getMemInfo only record partitions whose PartitionState equals 8, 5 or 9.
     */
    public static final short LPAR_RUNNING_STATE = 8;
    public static final short LPAR_BOOTING_STATE = 5;
    public static final short LPAR_OPEN_FIRMWARE_STATE = 9;
	public static final int SLOT_ASSIGNEMENT = 1;
	public static final short PROC_ASSIGNEMENT = 2;	
    
	/**
	 * Maps the decimal text of a CPUStatus UnsignedInt8 to a display string; getProcInfo looks
	 * entries up with toString of the value. A code with no entry here, such as 5, is shown as the
	 * CPU_STATUS_UNKNOWN message instead.
	 */
	public static Hashtable CPU_STATUS_MAP = new Hashtable();
	public static Hashtable STATE_MAP;

    static
    {
		// Codes 0 to 4 are the base states. Codes 17 to 20 repeat states 1 to 4 with the
		// not-licensed wording, each 16 higher than its licensed counterpart. Code 16 stands alone
		// as not licensed, and 128 is good.
		CPU_STATUS_MAP.put("0", HSCResourceBundleUtil.getMessage("CECBundle", "CPU_NOT_PRESENT", "Not present"));
    	CPU_STATUS_MAP.put("1", HSCResourceBundleUtil.getMessage("CECBundle", "CPU_SYSTEM_CONFIGURED", "Configured by System"));
    	CPU_STATUS_MAP.put("2", HSCResourceBundleUtil.getMessage("CECBundle", "CPU_SYSTEM_DECONFIGURED", "Deconfigured by System"));
    	CPU_STATUS_MAP.put("3", HSCResourceBundleUtil.getMessage("CECBundle", "CPU_CUSTOMER_CONFIGURED", "Configured by User"));
    	CPU_STATUS_MAP.put("4", HSCResourceBundleUtil.getMessage("CECBundle", "CPU_CUSTOMER_DECONFIGURED", "Deconfigured by User"));    	

    	CPU_STATUS_MAP.put("16", HSCResourceBundleUtil.getMessage("CECBundle", "CPU_NOT_LICENSED", "Not Licensed"));
    	CPU_STATUS_MAP.put("17", HSCResourceBundleUtil.getMessage("CECBundle", "CPU_NOT_LICENSED_SYSTEM_CONFIGURED", "Not Licensed Configured by System"));
    	CPU_STATUS_MAP.put("18", HSCResourceBundleUtil.getMessage("CECBundle", "CPU_NOT_LICENSED_SYSTEM_DECONFIGURED", "Not Licensed Deconfigured by System"));
    	CPU_STATUS_MAP.put("19", HSCResourceBundleUtil.getMessage("CECBundle", "CPU_NOT_LICENSED_CUSTOMER_CONFIGURED", "Not Licensed Configured by User"));
    	CPU_STATUS_MAP.put("20", HSCResourceBundleUtil.getMessage("CECBundle", "CPU_NOT_LICENSED_CUSTOMER_DECONFIGURED", "Not Licensed Deconfigured by User"));
    	
    	CPU_STATUS_MAP.put("128", HSCResourceBundleUtil.getMessage("CECBundle", "CPU_STATUS_GOOD", "Good"));
    }

    public static final String HSC_COMPUTER_SYSTEM = "IBMHSC_ComputerSystem";
    /**
     * Order matters: Name first, then CreationClassName. getKey writes values in this order, and
     * getCECAttribute and decodeCECKey pair decoded values with these names in the same order, so
     * reordering would make decoded paths assign the wrong value to each key.
     */
    public static Vector KEY_LIST = new Vector();

    static
    {
        KEY_LIST.addElement(KEY);
        KEY_LIST.addElement(CREATION_CLASS_NAME);
    }
    
    /**
     * Class and reference-role names for the association queries and enumerations in getIoInfo,
     * getAssignedPartitions and getProcInfo.
     */
    public static final String IO_DRAWER_ASSOC = "IBMHSC_CompSysIODrawer";
    public static final String IO_DRAWER = "IBMHSC_IODrawer";
    public static final String DRAWER_SLOT_ASSOC = "IBMHSC_IODrawerSlotGroup";
    public static final String ALLOCATED_PROCESSOR = "IBMHSC_AllocatedProcessor";
    public static final String SLOT_GROUP = "IBMHSC_SlotGroup";
    public static final String DEVICE_ID = "DeviceID";
	public static final String IN_SLOT_GROUP = "IBMHSC_InSlotGroup";
	public static final String PCI_SLOT = PCISLOT_CLASS_NAME;
	public static final String ALLOCATED_SLOT = "IBMHSC_AllocatedSlot";
	public static final String CPU_STATUS = "CPUStatus";
	public static final String COMP_SYS_PROCESSOR = "CIM_ComputerSystemProcessor";
	public static final String COMP_SYS_MEMORY = "CIM_ComputerSystemMemory";
	public static final String PARTITION_KEY_NAME = "Name";
	public static final String HSC_PROCESSOR = "CIM_Processor";
	public static final String HSC_MEMORY = "CIM_Memory";
	/**
	 * REF1 names the computer-system side of an association and REF2 the component side;
	 * getAssignedPartitions reads both references from each association instance.
	 */
	public static final String REF1 = "GroupComponent";
	public static final String REF2 = "PartComponent";
	public static final String REF3 = "Collection";
	public static final String REF4 = "Member";
	public static final String REF5= "DrawerGroup";
	
	/**
	 * Parameter names for the PPAR extrinsic methods; the server matches parameters by these
	 * names.
	 */
	public static final String CLUSTER_SIZE = "ClusterSize";
	public static final String UPDATE_FLAG = "UpdateFlag";
	public static final String PHYS_LOC_CODES = "PhysLocCodes";
	public static final String PPAR_SLOT_IDS = "PPARSlotIDs";
	public static final String PPAR_NAMES = "PPARNames";
	public static final String PPAR_MEM_PROBLEM_STR = "MemoryProblemStr";
	public static final String PPAR_PROC_PROBLEM_STR = "ProcProblemStr";
	public static final String PARTITION_INFO = "PartitionInfo";

  	public static final String PPAR_SLOT_ID = "PPARSlotID";
 	public static final String RESOURCES = "Resources";


    /**
     * Enumerates every IBMHSC_ComputerSystem path in the default namespace, fetches each full
     * instance and converts it with getAttributeValues. The result maps each getKey string to its
     * attribute table. Each system also costs one pparSetup association query, so the call count
     * grows with the number of systems.
     */
    public static Hashtable
    getCECInfo(String connectString)
        throws CIMException
    {
        Enumeration enumObj = null;
        CIMObjectPath cop = null;

        enumObj = HscUtil.getCIMEnumInstances(connectString,
                                                new CIMObjectPath(HSC_COMPUTER_SYSTEM), false);

	    Hashtable cecInfo = new Hashtable(); 
    
 
        while (enumObj.hasMoreElements())
        {
            CIMInstance o = null;

            cop = (CIMObjectPath) enumObj.nextElement();

            // A path whose instance comes back null is skipped and adds nothing to the result.
            o = HscUtil.getCIMInstance(connectString, cop, false);

            if (o != null) {
                // The key is taken from the enumerated path, while getAttributeValues builds its
                // own path from the instance; both pass through getKey with the same KEY_LIST
                // order.
                String key = getKey(cop);
                Hashtable attrs = getAttributeValues(o);
                if (pparSetup(cop, connectString)) {
                    attrs.put(PPARSETUP_PROP, new Boolean(true));
                } else {
                    attrs.put(PPARSETUP_PROP,new Boolean(false));
                }
                if (attrs != null)
                    cecInfo.put(key, attrs);
            }
        }

        return cecInfo;
    }

    /**
     * Same work as getCECInfo but across two namespaces, visited in array order. Each attribute
     * table is tagged with its namespace under "nameSpace_Prop". A system key found in both
     * namespaces keeps only the entry from the later one, root/ibmhscS1_0, because put replaces
     * the earlier value.
     */
    public static Hashtable
    getPICECInfo(String connectString)
        throws CIMException
    {
        Enumeration enumObj = null;
        CIMObjectPath cop = null;
    	String nameSpaces[] = new String[2];
		nameSpaces[0]= "root/ibmhscV3_2";
    	nameSpaces[1] = "root/ibmhscS1_0";

	    Hashtable cecInfo = new Hashtable(); 
		for (int i=0; i<nameSpaces.length; i++)
		{
	        // The path is qualified with the namespace, so each pass only sees the systems of that
	        // namespace.
	        enumObj = HscUtilBase.getCIMEnumInstances(connectString,
                                                new CIMObjectPath(HSC_COMPUTER_SYSTEM, nameSpaces[i]), false);
        
        	while (enumObj.hasMoreElements()) {
            	CIMInstance o = null;
	            cop = (CIMObjectPath) enumObj.nextElement();
    	        o = HscUtil.getCIMInstance(connectString, cop, false);
        		if (o != null) {
        			String key = getKey(cop);
        	        Hashtable attrs = getAttributeValues(o);
        	        attrs.put("nameSpace"+"_"+"Prop",nameSpaces[i]);
					// The PPAR flag is computed only for namespaces that WSMCommonUtil.isR5
					// rejects. For the others PPARSETUP_PROP is never added, and the table has no
					// entry for it.
					if (WSMCommonUtil.isR5(nameSpaces[i]) == false) {
        	        if (pparSetup(cop, connectString)) {
            	        attrs.put(PPARSETUP_PROP, new Boolean(true));
        	        } else {
            	        attrs.put(PPARSETUP_PROP,new Boolean(false));
        	        }
        			}
            		if (attrs != null)
                		cecInfo.put(key, attrs);
        		}
        	}
		}

        return cecInfo;
    }

    /**
     * Rebuilds the object path of one system from its encoded key and returns that system's
     * attribute table. It returns null when the key has no namespace registered in
     * CECMObject.ID_NAMESPACE or when no instance is found.
     */
    public static Hashtable
    getCECAttribute(String connectString, String key)
        throws CIMException
    {
        CIMObjectPath cop = null;
        CIMInstance o = null;
        Vector vKey = new Vector();
        Enumeration enumPath1 = null;
        Enumeration enumPath2 = null;
        CIMValue cv = null;
        Object objValPath = null;
		String nameSpace=(String) CECMObject.ID_NAMESPACE.get(key);
		if( nameSpace==null){
			System.out.println("the nameSpace is null inside getCECAttributes!");
			return null;
		}
        cop = new CIMObjectPath(HSC_COMPUTER_SYSTEM,nameSpace);

        // The loop below is driven by KEY_LIST, so the decoded key must hold at least as many
        // values as KEY_LIST has names; with fewer, nextElement throws NoSuchElementException.
        vKey = HscUtilBase.decodeKey(key);

        if (KEY_LIST != null)
        {
            enumPath1 = vKey.elements();
            enumPath2 = KEY_LIST.elements();

            // Pairs the decoded values with KEY_LIST by position. For example, the values "sys1"
            // and "IBMHSC_ComputerSystem" become Name=sys1 and
            // CreationClassName=IBMHSC_ComputerSystem.
            while (enumPath2.hasMoreElements())
            {
                objValPath = enumPath2.nextElement();
                cv = new CIMValue((String) enumPath1.nextElement());
                cop.addKey((String) objValPath,cv);
            }
        }

        o = HscUtilBase.getCIMInstance(connectString, cop, false);
        
        if (o != null) {
        
            Hashtable attrs = getAttributeValues(o);
			// In this method the PPAR flag is computed only when isR5 accepts the namespace;
			// otherwise PPARSETUP_PROP is left out of the returned table.
			if (WSMCommonUtil.isR5(nameSpace)){
        		if (pparSetup(cop, connectString)) {
            		attrs.put(PPARSETUP_PROP, new Boolean(true));
        		} else {
            		attrs.put(PPARSETUP_PROP,new Boolean(false));
        		}
			}
            return attrs;
        }
        else {
            return null;
        }
    }


	/**
	 * Finds the systems a partition belongs to. It loads every system with getCECInfo and keeps
	 * each one whose key contains the system token taken from the partition key by _hasKey. The
	 * result is an empty table when nothing matches.
	 */
	public static Hashtable
	getParentsOfPartition(String connectString, String key)
		throws CIMException
	{
		Hashtable retVal = null;
	    Vector vKey = new Vector();
	    Hashtable cecInfo = null;

		vKey = HscUtil.decodeKey(key);

		cecInfo = getCECInfo(connectString);

		if (cecInfo != null) {
			retVal = new Hashtable();
			
			Enumeration enumCECInfo = cecInfo.keys();
			
			while (enumCECInfo.hasMoreElements()) {
				String k = (String) enumCECInfo.nextElement();
				
				// _hasKey splits the system key on "~" and compares each token with the text after
				// "*" in the partition key. For example, a partition key value "x*sys1" matches
				// the system key "sys1~IBMHSC_ComputerSystem~".
				if (_hasKey(k, vKey)) {
					Object o = cecInfo.get(k);
					retVal.put(k, o);
				}						
			}	
		}		

		return retVal;
    }
    

	/**
	 * Finds the systems that own a system profile. It fetches the profile instance from the
	 * decoded key, reads its ComputerSystemName, and keeps every system whose decoded key contains
	 * that exact name. It returns null when the profile instance is not found.
	 */
	public static Hashtable
	getParentsOfSystemProfile(String connectString, String key)
		throws CIMException
	{
		Hashtable retVal = null;
	    CIMObjectPath cop = null;
	    CIMInstance o = null;
	    Vector vKey = new Vector();
	    String systemName = null;

		CIMProperty prop = null;
	    Hashtable cecInfo = null;
	    Enumeration enumPath1 = null;
	    Enumeration enumPath2 = null;
	    Object objValPath = null;
	    CIMValue cv = null;

		vKey = HscUtil.decodeKey(key);

		cop = new CIMObjectPath("IBMHSC_SystemProfile");

		if (SysProfileInfo.KEY_LIST != null) {
			enumPath1 = vKey.elements();
		    enumPath2 = SysProfileInfo.KEY_LIST.elements();

	        // Stops at the shorter of the decoded key and SysProfileInfo.KEY_LIST, so a short key
	        // yields a partial path rather than an exception.
	        while (enumPath2.hasMoreElements() && enumPath1.hasMoreElements()) {
	            objValPath = enumPath2.nextElement();
	            cv = new CIMValue((String) enumPath1.nextElement());
	            cop.addKey((String) objValPath,cv);
	        }
		}

		o = HscUtil.getCIMInstance(connectString, cop, false);

		if (o != null) {
            prop = o.getProperty("ComputerSystemName");
			// The profile is expected to carry ComputerSystemName; if the property is missing,
			// getProperty returns null and this dereference throws.
			systemName = (String) prop.getValue().getValue();
			
			cecInfo = getCECInfo(connectString);

			if (cecInfo != null) {
				retVal = new Hashtable();
				
				Enumeration enumCECInfo = cecInfo.keys();
				
				while (enumCECInfo.hasMoreElements()) {
					String k = (String) enumCECInfo.nextElement();
					
					Vector vec = HscUtil.decodeKey(k);
					
					// Vector.contains compares with equals, so the match is exact and
					// case-sensitive.
					if (vec.contains(systemName)) {
						Object vv = cecInfo.get(k);					
						retVal.put(k, vv);
					}						
				}						
			}
		}		

		return retVal;
    }


    /**
     * Converts one computer-system instance into the attribute table used across this class. It
     * starts from the defaults of _initAttrValues and overwrites an entry only when the matching
     * property exists, and for most properties only when the value is also non-null. Numeric
     * values are read as Number and narrowed: shortValue keeps only the low 16 bits, so 40000
     * becomes -25536.
     */
    public static Hashtable getAttributeValues(CIMInstance o)
    {
        CIMProperty prop = null;
        CIMValue cv = null;

        Hashtable attrVal = _initAttrValues();

		// The path is built from the instance, and both it and the key derived from it replace the
		// placeholder defaults.
		CIMObjectPath cimop = HscUtil.constructPath(o);
		attrVal.put(CIM_OBJECT_PATH_PROP, cimop);  

		attrVal.put(KEY, getKey(cimop));

        Object name = null;

        prop = o.getProperty(USER_DEFINED_NAME);

        if (prop != null) {
            cv = prop.getValue();

            if (cv != null) {
                name = cv.getValue();
                attrVal.put(NAME, name);
            }
        }
        
        prop = o.getProperty(POWER_OFF_POLICY);        

        if (prop != null) {
            cv = prop.getValue();

            if (cv != null) {
                // The cast assumes a boolean-typed property; any other value type throws
                // ClassCastException.
                Boolean b = (Boolean) cv.getValue();
                
                attrVal.put(POWER_OFF_POLICY_PROP, b);
            }
        }

		prop = o.getProperty(SURVEILLANCE_POLICY);        
	        
		if (prop != null) {
			cv = prop.getValue();

        	if (cv != null) {
                Number policy = (Number) cv.getValue();
                int policyInt = policy.intValue();

				// Any nonzero policy counts as enabled. For example, 2 gives true and 0 gives
				// false.
				if (policyInt == 0)
					attrVal.put(SURVEILLANCE_POLICY_PROP, new Boolean(false)); 
				else
					attrVal.put(SURVEILLANCE_POLICY_PROP, new Boolean(true)); 
            }
            
        }

        prop = o.getProperty(STATE);
        
        if (prop != null) {
            cv = prop.getValue();
        
            if (cv != null) {
                Number state = (Number) cv.getValue();
                int stateInt = state.intValue();
        
                // The default for STATE_PROP is an empty String, so readers get an Integer only
                // when State had a value and must handle both types.
                attrVal.put(STATE_PROP, new Integer(stateInt));

				// state 3 means the system is powered off
				if (stateInt == 3) {
					// Only the powered-off case is written; in every other state the false default
					// from _initAttrValues stays.
					attrVal.put(POWERED_OFF_PROP, new Boolean(true)); 
				}
            }           
        }

        prop = o.getProperty(MODE);
        
        if (prop != null) {
            cv = prop.getValue();
        
            if (cv != null) {
                Number mode = (Number) cv.getValue();
                int modeInt = mode.intValue();
                
                attrVal.put(MODE_PROP, new Integer(modeInt));
            }           
        }

        prop = o.getProperty(CAPABILITY);
        
        // The empty BitSet is stored even when the property or its value is missing, so
        // CAPABILITY_PROP is always a BitSet here and never the Short default from
        // _initAttrValues.
        BitSet capability = new BitSet();

        if (prop != null) {
            cv = prop.getValue();
            
            if (cv != null) {
                // Converts the array of UnsignedInt8 values into a BitSet with ByteUtilities, so
                // callers test capabilities bit by bit.
                capability = ByteUtilities.unsignedInt8VecToBitSet((Vector)cv.getValue());
            }
        }
        
        attrVal.put(CAPABILITY_PROP, capability);

		//CSP version
		prop = o.getProperty(CSP_VERSION);
		        
		if (prop != null) {
			cv = prop.getValue();
        
        	if (cv != null) {
				String mver = (String) cv.getValue(); 
				attrVal.put(CSP_VERSION_PROP, mver);
			}
		}

        prop = o.getProperty(MODEL);
        
        if (prop != null) {
            cv = prop.getValue();
        
            if (cv != null) {
                String modelType = (String) cv.getValue();
                
                attrVal.put(MODEL_TYPE_PROP, modelType);
            }           
        }
        
        prop = o.getProperty(SERIAL_NUMBER);
        
        if (prop != null) {
            cv = prop.getValue();
        
            if (cv != null) {
                String serialNumber = (String) cv.getValue();
                
                attrVal.put(SERIAL_NUMBER_PROP, serialNumber);
            }           
        }
        
        short affinityCapability = 0;
        
        prop = o.getProperty(AFFINITY_CAPABILITY);
        
        if (prop != null) {
            cv = prop.getValue();

            if (cv != null) {
                Number affCap = (Number) cv.getValue();
                affinityCapability = affCap.shortValue();                         
            }            
        }
        
        // Always written, so a missing property gives 0, not an absent entry.
        attrVal.put(AFFINITY_CAPABILITY_PROP, new Short(affinityCapability));

        short runtimeCapability = 0;
        
        prop = o.getProperty(RUNTIME_CAPABILITY);
        
        if (prop != null) {
            cv = prop.getValue();

            if (cv != null) {
                Number runCap = (Number) cv.getValue();
                runtimeCapability = runCap.shortValue();                         
            }            
        }
        
        // The _initAttrValues default sits under RUNTIME_CAPABILITY, the CIM name, so the table
        // ends up holding both that default and this converted value.
        attrVal.put(RUNTIME_CAPABILITY_PROP, new Short(runtimeCapability));

        // Three outcomes: with no LPARSlotCount property the default 16 from _initAttrValues
        // stays; with the property but a null value the runtime capability is stored; otherwise
        // the narrowed slot count is stored. For example, a null value and a runtime capability of
        // 4 store 4.
        short maxPartitions = runtimeCapability;
        
        prop = o.getProperty(MAX_PARTITIONS);
        
        if (prop != null) {
            cv = prop.getValue();

            if (cv != null) {
                Number num = (Number) cv.getValue();
                maxPartitions = num.shortValue();                         
            }
            
            attrVal.put(MAX_PARTITIONS_PROP, new Short(maxPartitions));
        }

        prop = o.getProperty(LPAR_MIN_MEMORY_SIZE);
        
        if (prop != null) {
            
            // If the property exists with a null value, 0 is stored and replaces the default 256;
            // only a missing property keeps 256.
            short lparMinMemorySize = 0;

            cv = prop.getValue();

            if (cv != null) {
                Number num = (Number) cv.getValue();
                lparMinMemorySize = num.shortValue();                        
            }
            
            attrVal.put(LPAR_MIN_MEMORY_SIZE_PROP, new Short(lparMinMemorySize));
        }


        
        prop = o.getProperty(LMB_SIZE);
        
        if (prop != null) {
            // Same rule as the minimum memory size: a null value stores 0, and a missing property
            // keeps the default 256.
            short lmbSize = 0;
            
            cv = prop.getValue();

            if (cv != null) {
                Number num = (Number) cv.getValue();
                lmbSize = num.shortValue();                        
            }
            
            
            attrVal.put(LMB_SIZE_PROP, new Short(lmbSize));
        }

        short CUoDCapabilities = 0;
        
        prop = o.getProperty(CUOD_CAPABILITIES);
        
        if (prop != null) {
            cv = prop.getValue();

            if (cv != null) {
                Number cuod = (Number) cv.getValue();
                CUoDCapabilities = cuod.shortValue();                         
            }            
        }
        
        // Stored under CUOD_CAPABILITIES_PROP, while _initAttrValues seeds CUOD_CAPABILITIES, so
        // both keys are present afterwards.
        attrVal.put(CUOD_CAPABILITIES_PROP,
                      new Short(CUoDCapabilities));        
        


        prop = o.getProperty(INSTALLED_CPU_COUNT);
        
        if (prop != null) {
            cv = prop.getValue();

            if (cv != null) {
                Number cpuCount = (Number) cv.getValue();
                short s = cpuCount.shortValue();
                
                attrVal.put(INSTALLED_CPU_COUNT_PROP, new Short(s));
            }
        }

        prop = o.getProperty(IO_DRAWER_COUNT);
        
        if (prop != null) {
            cv = prop.getValue();

            if (cv != null) {
                Number drawerCount = (Number) cv.getValue();
                short s = drawerCount.shortValue();
                
                attrVal.put(IO_DRAWER_COUNT_PROP, new Short(s));
            }
        }

        prop = o.getProperty(INSTALLED_MEMORY);
        
        if (prop != null) {
            cv = prop.getValue();

            if (cv != null) {
                Number memory = (Number) cv.getValue();
                // Read as a long rather than narrowed to short, so memory sizes above 32767 keep
                // their value.
                long l = memory.longValue();
                
                attrVal.put(INSTALLED_MEMORY_PROP, new Long(l));
            }
        }

        prop = o.getProperty(OP_PANEL_WINDOW_COUNT);
        
        if (prop != null) {
            cv = prop.getValue();

            if (cv != null) {
                Number windowCount = (Number) cv.getValue();
                short s = windowCount.shortValue();
                
                attrVal.put(OP_PANEL_WINDOW_COUNT_PROP, new Short(s));
            }
        }

        prop = o.getProperty(OP_PANEL_VALUE);
        
        if (prop != null) {
            cv = prop.getValue();

            if (cv != null) {
                String opPanel = (String) cv.getValue();
                if (opPanel != null)
					{
						// The sentinel text is replaced with a localized message; a null string
						// leaves the empty default in place.
						if (opPanel.equals("CANNOT_GET_LED"))
						{
							opPanel = HSCResourceBundleUtil.getMessage("HSCCommonBundle", "CANNOT_GET_LED", "Can not get LED"); 
						}
                	attrVal.put(OP_PANEL_VALUE_PROP, opPanel);
					}
            }
        }

        prop = o.getProperty(VIRTUAL_TTY_WINDOW_COUNT);
        
        if (prop != null) {
            cv = prop.getValue();

            if (cv != null) {
                Number windowCount = (Number) cv.getValue();
                short s = windowCount.shortValue();
                
                attrVal.put(VIRTUAL_TTY_WINDOW_COUNT_PROP, new Short(s));
            }
        }
		// Values from here on are stored under their CIM property names and have no defaults, so a
		// missing property means no entry at all and readers must check for null.
		prop = o.getProperty(VPORT);
	    if (prop != null)
        	{
            cv = prop.getValue();
			if (cv != null)
				{
	                Number ii = (Number) cv.getValue();
	                int i = ii.intValue();
					attrVal.put(VPORT, new Integer(i));
				}
        	}
	    prop = o.getProperty(CURIPLKEYLOCK_MODE);
	
	    if (prop != null)
	        	{
	            cv = prop.getValue();
	
					if (cv != null)
					{
	                Number ii = (Number) cv.getValue();
	                int i = ii.intValue();
					attrVal.put(CURIPLKEYLOCK_MODE, new Integer(i));
					}
			}
	    prop = o.getProperty(NEXTIPLKEYLOCK_MODE);
	
	    if (prop != null)
	        	{
	            cv = prop.getValue();
					if (cv != null)
					{
	                Number ii = (Number) cv.getValue();
	                int i = ii.intValue();
					attrVal.put(NEXTIPLKEYLOCK_MODE, new Integer(i));
					}
			}
	    prop = o.getProperty(CURIPL_SIDE);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
	                Number ii = (Number) cv.getValue();
	                int i = ii.intValue();
					attrVal.put(CURIPL_SIDE, new Integer(i));
				}
			}
	    prop = o.getProperty(NEXTIPL_SIDE);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
	                Number ii = (Number) cv.getValue();
	                int i = ii.intValue();
					attrVal.put(NEXTIPL_SIDE, new Integer(i));
				}
			}
	
	    prop = o.getProperty(CURIPL_MODE);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
	                Number ii = (Number) cv.getValue();
	                int i = ii.intValue();
					attrVal.put(CURIPL_MODE, new Integer(i));
				}
			}
	    prop = o.getProperty(NEXTIPL_MODE);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
	                Number ii = (Number) cv.getValue();
	                int i = ii.intValue();
					attrVal.put(NEXTIPL_MODE, new Integer(i));
				}
			}
	    prop = o.getProperty(CURIPL_SPEED);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
		                Number ii = (Number) cv.getValue();
		                int i = ii.intValue();
						attrVal.put(CURIPL_SPEED, new Integer(i));
				}
			}
	    prop = o.getProperty(CURIPL_SPEED_OVERRIDE);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
	                Number ii = (Number) cv.getValue();
	                int i = ii.intValue();
					attrVal.put(CURIPL_SPEED_OVERRIDE, new Integer(i));
				}
			}
	    prop = o.getProperty(NEXTIPL_SPEED);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
	                Number ii = (Number) cv.getValue();
	                int i = ii.intValue();
					attrVal.put(NEXTIPL_SPEED, new Integer(i));
				}
			}
	
	    prop = o.getProperty(NEXTIPL_SPEED_OVERRIDE);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
		if (cv != null)
		{
	
				Number ii = (Number) cv.getValue();
				int i = ii.intValue();
				attrVal.put(NEXTIPL_SPEED_OVERRIDE, new Integer(i));
		}
			}
	

	    prop = o.getProperty(CECIPL_ATTRIBUTES);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
	                Number ii = (Number) cv.getValue();
	                int i = ii.intValue();
					attrVal.put(CECIPL_ATTRIBUTES, new Integer(i));
				}
			}
	


	    prop = o.getProperty(CECIPL_MAJOR_TYPE);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
	                Number ii = (Number) cv.getValue();
	                int i = ii.intValue();
					attrVal.put(CECIPL_MAJOR_TYPE, new Integer(i));
				}
			}
	

	    prop = o.getProperty(CECIPL_MINOR_TYPE);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
	                Number ii = (Number) cv.getValue();
	                int i = ii.intValue();
					attrVal.put(CECIPL_MINOR_TYPE, new Integer(i));
				}
			}
	
	    prop = o.getProperty(NUM_LPAR_SLOTS);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
	                Number ii = (Number) cv.getValue();
	                int i = ii.intValue();
					attrVal.put(NUM_LPAR_SLOTS, new Integer(i));
				}
			}
	
	    prop = o.getProperty(CONFIGURABLE_PROCS);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
	                Number ii = (Number) cv.getValue();
	                int i = ii.intValue();
					attrVal.put(CONFIGURABLE_PROCS, new Integer(i));
				}
			}
	
	
	    prop = o.getProperty(CURAVAIL_PROCS);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
	                Number ii = (Number) cv.getValue();
	                int i = ii.intValue();
					attrVal.put(CURAVAIL_PROCS, new Integer(i));
				}
			}
	
	
	    prop = o.getProperty(PENDAVAIL_PROCS);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
	                Number ii = (Number) cv.getValue();
	                int i = ii.intValue();
					attrVal.put(PENDAVAIL_PROCS, new Integer(i));
				}
			}
	

	    prop = o.getProperty(CONFIGURABLE_MEM);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
		if (cv != null)
		{
	
		                Number ii = (Number) cv.getValue();
		                int i = ii.intValue();
				attrVal.put(CONFIGURABLE_MEM, new Integer(i));
			}
	        }


	    prop = o.getProperty(CURAVAIL_MEM);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
	                Number ii = (Number) cv.getValue();
	                int i = ii.intValue();
					attrVal.put(CURAVAIL_MEM, new Integer(i));
				}
			}

	    prop = o.getProperty(PENDAVAIL_MEM);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
	
		                Number ii = (Number) cv.getValue();
		                int i = ii.intValue();
						attrVal.put(PENDAVAIL_MEM, new Integer(i));
				}
		}



	    prop = o.getProperty(CURAVAIL_INTERACTIVE);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
	                Number ii = (Number) cv.getValue();
	                int i = ii.intValue();
					attrVal.put(CURAVAIL_INTERACTIVE, new Integer(i));
				}
			}

	    prop = o.getProperty(PENDAVAIL_INTERACTIVE);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
	
		                Number ii = (Number) cv.getValue();
		                int i = ii.intValue();
						attrVal.put(PENDAVAIL_INTERACTIVE, new Integer(i));
				}
			}

	    // The two platform properties are cast to String; a value of any other type throws
	    // ClassCastException.
	    prop = o.getProperty(PLATFORM_TYPE);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
					String string1 = (String) cv.getValue();
            		attrVal.put(PLATFORM_TYPE, string1);
				}
			}
	
	    prop = o.getProperty(PLATFORM_SERIAL);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
		            String string1 = (String) cv.getValue();
            		attrVal.put(PLATFORM_SERIAL, string1);
				}
			}

	    prop = o.getProperty(MAX_HOSTING_LPARS);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
	                Number ii = (Number) cv.getValue();
            		attrVal.put(MAX_HOSTING_LPARS, new Integer(ii.intValue()));
				}
			}

	    prop = o.getProperty(MIN_PROC_UNIT);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
	                Number ii = (Number) cv.getValue();
            		attrVal.put(MIN_PROC_UNIT, new Integer(ii.intValue()));
				}
			}

	    prop = o.getProperty(MAX_PROC_POOLS);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
	                Number ii = (Number) cv.getValue();
            		attrVal.put(MAX_PROC_POOLS, new Integer(ii.intValue()));
				}
			}

	    prop = o.getProperty(SERV_PART_ID);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
	                Number ii = (Number) cv.getValue();
            		attrVal.put(SERV_PART_ID, new Integer(ii.intValue()));
				}
			}

	    prop = o.getProperty(PARTCODELID_UPDATE_SUPPORTED);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
	                Boolean ii = (Boolean) cv.getValue();
            		// A new Boolean with the same value is stored.
            		attrVal.put(PARTCODELID_UPDATE_SUPPORTED, new Boolean(ii.booleanValue()));
				}
			}

	    prop = o.getProperty(MAX_VLAN_IDS_PER_PORT);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
					Number ii = (Number) cv.getValue();
            		attrVal.put(MAX_VLAN_IDS_PER_PORT, new Integer(ii.intValue()));
				}
			}

	    prop = o.getProperty(TOTAL_BATCH_CPW);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
		            Number ii = (Number) cv.getValue();
            		attrVal.put(TOTAL_BATCH_CPW, new Integer(ii.intValue()));
				}
			}

	    prop = o.getProperty(TOTAL_INTERACTIVE_CPW);
	
	    if (prop != null)
	        {
	            cv = prop.getValue();
				if (cv != null)
				{
		            Number ii = (Number) cv.getValue();
            		attrVal.put(TOTAL_INTERACTIVE_CPW, new Integer(ii.intValue()));
				}
			}

        return attrVal;
    }

    /**
     * Returns the key using the ordered values of key properties.
     * If no key properties are defined, then the cim object path 
     * string is returned.
     * 
     * @param cop
     * @return key
     */
    public static String getKey(CIMObjectPath cop)
    {
        Vector vKey = cop.getKeys();
        CIMProperty prop = null;
        String key = "";

		// Walks KEY_LIST in order and, for each name, appends the matching key property value and
		// a "~". A KEY_LIST name with no matching property adds nothing, so the key just has fewer
		// segments. For example, Name=sys1 and CreationClassName=IBMHSC_ComputerSystem give
		// "sys1~IBMHSC_ComputerSystem~".
		if (vKey != null) {
            Enumeration enumKeys = KEY_LIST.elements();
            while (enumKeys.hasMoreElements()) {
                String keyName = (String) enumKeys.nextElement();
                
                Enumeration enumProps = vKey.elements();
                while (enumProps.hasMoreElements()) {
                    prop = (CIMProperty) enumProps.nextElement();
                    if (keyName.equals(prop.getName())) {
                        CIMValue cv = prop.getValue();
                        
                        // String concatenation calls toString on the value, so a non-String key
                        // value is written as its text form.
                        key+= cv.getValue() + "~";
                        break;
                    }
                }
            }
		} else {
			key = cop.toString();
		} 

		return key;
    }

    /**
     * Reports whether any partition associated with the system has PartitionType 2 or 3, and stops
     * at the first match. A null enumeration or a query failure yields false; any Throwable is
     * caught and its stack trace printed, so callers never see an exception from here.
     */
    public static boolean pparSetup(CIMObjectPath cop, String connectString){

		Enumeration enumObj = null;
		try {
			enumObj = HscUtil.getCIMAssociationInst(connectString,
									cop,
									COMP_LPAR_ASSO_CLASS_NAME,
									PARTITION_CLASS_NAME,
									REF1,
									REF2,
									true,
									false,
									null);
			if (enumObj != null)
			{
	    		while (enumObj.hasMoreElements())
        		 {
            		CIMInstance lparAssocPartitionInst = (CIMInstance) enumObj.nextElement();
					CIMProperty prop = null;
            		prop = lparAssocPartitionInst.getProperty("PartitionType");
					if( prop != null )
					 {
                    	CIMValue cv = prop.getValue();
						if( cv != null)
						{
                        	// The cast assumes a numeric PartitionType; any other type throws,
                        	// which the catch below turns into a false result.
                        	Number partitionTypeNumber = (Number) cv.getValue();
                        	short partitionType = partitionTypeNumber.shortValue();

							// partition types 3 and 2 mark a PPAR setup
							if ( partitionType == 3 ||
								partitionType == 2 ) {

						   		return true;
							}
						}
					}
        		}
			} else {
				return false;
			}
		} catch (Throwable t) {
			if (IDebug.enabled())
				{
				}
			t.printStackTrace();
		}	

		return false;	
	}


    /**
     * Takes the text after the first "*" in the first element of vKey that contains one, then
     * checks whether that text equals a "~"-separated token of key. If no element contains "*",
     * the text stays null, no token equals null, and the result is false.
     */
    private static boolean
    _hasKey( String key, Vector vKey)
    {
        boolean hasKey = false;
        String temp = null;

        Enumeration enumKey  = vKey.elements();
        while (enumKey.hasMoreElements()) {
            String s = (String) enumKey.nextElement();

            int index = s.indexOf("*");
            if (index != -1) {
                temp = s.substring(index+1);
                break;
            }
        }

        StringTokenizer st = new StringTokenizer(key, "~", false);
        if (st != null) {
            while (st.hasMoreTokens()) {
                String token = st.nextToken();

                if (token.equals(temp)) {
                    hasKey = true;
                    break;   
                }
            }
        }

        return hasKey;
    }

    /**
     * Seeds the attribute table so that the common entries exist even when the instance lacks the
     * property: 16 for the partition maximum, 256 for the minimum LPAR memory and LMB size, and
     * empty strings or zero elsewhere. getAttributeValues then overwrites entries from the
     * instance.
     */
    private static Hashtable
    _initAttrValues()
    {
        Hashtable attributes = new Hashtable();
        attributes.put(KEY, "");
        attributes.put(CECInfo.NAME, "");
        attributes.put(CECInfo.CIM_OBJECT_PATH_PROP, new CIMObjectPath(HSC_COMPUTER_SYSTEM));
        attributes.put(CECInfo.POWER_OFF_POLICY_PROP, new Boolean(false));
        attributes.put(CECInfo.SURVEILLANCE_POLICY_PROP, new Boolean(false));
        attributes.put(CECInfo.POWERED_OFF_PROP, new Boolean(false));
        attributes.put(STATE_PROP, "");
        attributes.put(CSP_VERSION_PROP,"");
        attributes.put(AFFINITY_CAPABILITY_PROP, new Short((short)0));
        attributes.put(RUNTIME_CAPABILITY, new Short((short)0));
        // This 16 survives only when the instance has no LPARSlotCount property at all.
        attributes.put(MAX_PARTITIONS_PROP, new Short((short)16));
        attributes.put(LPAR_MIN_MEMORY_SIZE_PROP, new Short((short)256));
        attributes.put(LMB_SIZE_PROP, new Short((short)256));
        attributes.put(CUOD_CAPABILITIES, new Short((short)0));
        attributes.put(CAPABILITY_PROP, new Short((short)0));
        attributes.put(MODEL_TYPE_PROP, "");        
        attributes.put(SERIAL_NUMBER_PROP, "");
        attributes.put(INSTALLED_CPU_COUNT_PROP, new Short((short)0));
        attributes.put(IO_DRAWER_COUNT_PROP, new Short((short)0));
        attributes.put(INSTALLED_MEMORY_PROP, new Long((long)0));
        attributes.put(OP_PANEL_WINDOW_COUNT_PROP, new Short((short)0));
        attributes.put(OP_PANEL_VALUE_PROP, "");
        attributes.put(VIRTUAL_TTY_WINDOW_COUNT_PROP, new Short((short)0));

        return attributes;
    }


	/**
	 * Builds a flat slot key by joining the five slot key values in the fixed order SLOT_KEY1 to
	 * SLOT_KEY5, whatever order the path lists them in; names match without regard to case. For
	 * example, values A, B, C, D and 3 give "ABCD3". getAssignedPartitions and getIoInfo both
	 * build keys this way, so their entries match.
	 */
	public static String
	convertSlotObj(CIMObjectPath cop)
	{
        Vector vKey = cop.getKeys();
        CIMProperty prop = null;
        CIMValue cv = null;
        String propVal[] = new String[5];
		String key = null;

        if (vKey != null) {
			Enumeration enumProps = vKey.elements();
            while (enumProps.hasMoreElements()) {
				prop = (CIMProperty) enumProps.nextElement();

                if (SLOT_KEY1.equalsIgnoreCase(prop.getName())) {  
                    cv = prop.getValue();
                    propVal[0] = (String) cv.getValue();
                    continue;
                }

                if (SLOT_KEY2.equalsIgnoreCase(prop.getName())) {  
                    cv = prop.getValue();
                    propVal[1] = (String) cv.getValue();
                    continue;
                }

                if (SLOT_KEY3.equalsIgnoreCase(prop.getName())) {  
                    cv = prop.getValue();
                    propVal[2] = (String) cv.getValue();
                    continue;
                }

                if (SLOT_KEY4.equalsIgnoreCase(prop.getName())) {  
                    cv = prop.getValue();
                    propVal[3] = (String) cv.getValue();
                    continue;
                }

                if (SLOT_KEY5.equalsIgnoreCase(prop.getName())) {  
                    cv = prop.getValue();

                    Object obj = cv.getValue();
					String o = null;

                    // SlotID may come as an UnsignedInt8, written as its decimal text, or already
                    // as a String; any other type throws ClassCastException.
                    if (obj instanceof UnsignedInt8)
						o = ((UnsignedInt8) obj).toString();
                    else
						o = (String) obj;

					propVal[4] = o;

                    continue;
                }
            }
        }

		// String concatenation writes a missing value as "null", so a path without SlotID gives
		// "ABCDnull" rather than failing.
		key = propVal[0] + propVal[1] + propVal[2] + propVal[3] + propVal[4];
	
		return key;
	}


    // return hashtable which consists of hashtables as its values.
    // the hashtable with key "MEMORY" maps partition name to its (allocated, page table) memory
    // the hashtable with key "PROCESSOR" maps processor device id to partition name
    // the hashtable with key "IO" maps slot key to partition name
    public static Hashtable
    getAssignedPartitions(String connectString, CIMObjectPath cop)
    throws CIMException
    {
		// instanceMap caches each partition instance by the string form of its path, so a
		// partition holding both slots and processors is fetched once. It also defines which
		// partitions the memory pass visits, so only partitions with at least one allocated slot
		// or processor for this system appear in the MEMORY table.
		Hashtable assignedPartitions = new Hashtable();
		Hashtable memoryMap = new Hashtable();
		Hashtable procMap = new Hashtable();
		Hashtable ioMap = new Hashtable();
		Hashtable instanceMap = new Hashtable();

		String computerSystemName = null;
        // The system name comes from the Name key of the given path; every association is later
        // compared against it.
        Vector vKey = cop.getKeys();
        CIMProperty prop = null;

        if (vKey != null) {
			Enumeration enumProps = vKey.elements();
            while (enumProps.hasMoreElements()) {
				prop = (CIMProperty) enumProps.nextElement();

                if (KEY.equalsIgnoreCase(prop.getName())) {  
                    CIMValue cv = prop.getValue();
                    computerSystemName = (String) cv.getValue();
                    break;
                }
            }
        }
 
		//
		// look for all associations from the IBMHSC_AllocatedSlot association class
		//
		Enumeration enumAllocatedSlot = null;
		CIMObjectPath copAllocatedSlotPath = new CIMObjectPath(ALLOCATED_SLOT);

		// Enumerates the slot allocations of every system, not just this one; the name check below
		// filters them.
		enumAllocatedSlot = HscUtil.getCIMEnumInstances(connectString, copAllocatedSlotPath, true, false);
			
		if (enumAllocatedSlot != null) {
			while (enumAllocatedSlot.hasMoreElements()) {
				CIMValue cv = null;

				String key = null;
	
				CIMInstance cShasAllocatedSlotInst = (CIMInstance) enumAllocatedSlot.nextElement();
													
				CIMObjectPath groupComponentPath = (CIMObjectPath) cShasAllocatedSlotInst.getProperty(REF1).getValue().getValue();
				CIMObjectPath partComponentPath = (CIMObjectPath) cShasAllocatedSlotInst.getProperty(REF2).getValue().getValue();

                // groupVal is reset to null after each property that is not Name, so it ends up
                // non-null only when a Name key was found.
                Vector vGroupKey = groupComponentPath.getKeys();
                CIMProperty groupProp = null;
				String groupVal = null;

                if (vGroupKey != null) {
		    		Enumeration enumGroupProps = vGroupKey.elements();
                    while (enumGroupProps.hasMoreElements()) {
				    	groupProp = (CIMProperty) enumGroupProps.nextElement();

                    	if (KEY.equalsIgnoreCase(groupProp.getName())) {  
                            groupVal = (String) groupProp.getValue().getValue();
							break;
                     	}
                        groupVal = null;
                    } 
                }
											
				boolean isSameComputerSystem = false;
				// Drops the first four characters of the Name value of the partition and compares
				// the rest with the system name, ignoring case. For example, "abcdSYS1" matches
				// "sys1". The value must be non-null and at least four characters long, or this
				// line throws.
				if (computerSystemName.equalsIgnoreCase(groupVal.substring(4))) {
					isSameComputerSystem = true;
				}

				if (isSameComputerSystem == false){
					continue;
				}

				String instanceKey = groupComponentPath.toString();
	
				CIMInstance instance = null;


				if (instanceMap.containsKey(instanceKey)) {
					instance = (CIMInstance) instanceMap.get(instanceKey);
				} else {
					// Fetched only on a cache miss. A null instance is not cached, so the same
					// missing partition is queried again on later associations.
					instance = HscUtil.getCIMInstance(connectString, groupComponentPath, false);
					if (instance != null) {
						instanceMap.put(instanceKey, instance);
					}
				}
													
				if (instance == null) {
					continue;
				}

				String userDefinedName = null;
				
				// A missing UserDefinedName property throws inside the try; the stack trace is
				// printed and the name stays null, which skips this association below.
				try {
					userDefinedName = (String)instance.getProperty(USER_DEFINED_NAME).getValue().getValue();
				} catch (Throwable t) {
					t.printStackTrace();
				}

				// PartitionState is expected to exist and to hold an UnsignedInt8; otherwise this
				// throws, and nothing here catches it.
				prop = instance.getProperty(PARTITION_STATE);
				cv = prop.getValue();
				UnsignedInt8 partitionState = null;
													
				if (cv != null) {
					partitionState = (UnsignedInt8) cv.getValue();
				}

				if (userDefinedName == null || partitionState == null 
					|| !((partitionState.shortValue() == LPAR_RUNNING_STATE) 
						|| (partitionState.shortValue() == LPAR_BOOTING_STATE)
						|| (partitionState.shortValue() == LPAR_OPEN_FIRMWARE_STATE)) ) {
					continue;
				}
		
				// The slot key comes from the slot-side reference path; if two allocations share a
				// key, the later partition name wins.
				key = convertSlotObj(partComponentPath);

				ioMap.put(key, userDefinedName);
			}	
		}
			
		//
		// look for all associations from the IBMHSC_AllocatedProcessor association class
		//
		Enumeration enumAllocatedProcessor = null;
		// Same filtering as the slot pass, with a separate enumeration over every processor
		// allocation; partitions already fetched are taken from instanceMap.
		CIMObjectPath copAllocatedProcessorPath = new CIMObjectPath(ALLOCATED_PROCESSOR);

		enumAllocatedProcessor = HscUtil.getCIMEnumInstances(connectString, copAllocatedProcessorPath, true, false);
			
		if (enumAllocatedProcessor != null) {
			while (enumAllocatedProcessor.hasMoreElements()) {
				CIMValue cv = null;
	
				CIMInstance cShasAllocatedProcessorInst = (CIMInstance) enumAllocatedProcessor.nextElement();
													
				CIMObjectPath groupComponentPath = (CIMObjectPath) cShasAllocatedProcessorInst.getProperty(REF1).getValue().getValue();
				CIMObjectPath partComponentPath = (CIMObjectPath) cShasAllocatedProcessorInst.getProperty(REF2).getValue().getValue();

                Vector vGroupKey = groupComponentPath.getKeys();
                CIMProperty groupProp = null;
				String groupVal = null;

                if (vGroupKey != null) {
		    		Enumeration enumGroupProps = vGroupKey.elements();
                    while (enumGroupProps.hasMoreElements()) {
				    	groupProp = (CIMProperty) enumGroupProps.nextElement();

                    	if (KEY.equalsIgnoreCase(groupProp.getName())) {  
                            groupVal = (String) groupProp.getValue().getValue();
							break;
                     	}
                        groupVal = null;
                    } 
                }
											
				boolean isSameComputerSystem = false;
				if (computerSystemName.equalsIgnoreCase(groupVal.substring(4))) {
					isSameComputerSystem = true;
				}

				if (isSameComputerSystem == false){
					continue;
				}

				String instanceKey = groupComponentPath.toString();
	
				CIMInstance instance = null;


				if (instanceMap.containsKey(instanceKey)) {
					instance = (CIMInstance) instanceMap.get(instanceKey);
				} else {
					instance = HscUtil.getCIMInstance(connectString, groupComponentPath, false);
					if (instance != null) {
						instanceMap.put(instanceKey, instance);
					}
				}

				if (instance == null) {
					continue;
				}

				String userDefinedName = null;
				
				try {
					userDefinedName = (String)instance.getProperty(USER_DEFINED_NAME).getValue().getValue();
				} catch (Throwable t) {
					t.printStackTrace();
				}			

				prop = instance.getProperty(PARTITION_STATE);
				cv = prop.getValue();
				UnsignedInt8 partitionState = null;
													
				if (cv != null) {
					partitionState = (UnsignedInt8) cv.getValue();
				}

				if (userDefinedName == null || partitionState == null 
					|| !((partitionState.shortValue() == LPAR_RUNNING_STATE) 
						|| (partitionState.shortValue() == LPAR_BOOTING_STATE)
						|| (partitionState.shortValue() == LPAR_OPEN_FIRMWARE_STATE)) ) {
					continue;
				}
		
				// The processor map is keyed by the DeviceID text from the processor reference
				// path, and getProcInfo looks partitions up by that text.
				Vector vPartKey = partComponentPath.getKeys();
				CIMProperty prop1 = null;
				String key1 = null;

			    if (vPartKey != null) {       
					Enumeration enumProps = vPartKey.elements();
                	while (enumProps.hasMoreElements()) {
						prop1 = (CIMProperty) enumProps.nextElement();

                    	if (CECInfo.DEVICE_ID.equalsIgnoreCase(prop1.getName())) {  
							key1 = (String) prop1.getValue().getValue();
							procMap.put(key1, userDefinedName);
							break;
                    	}
                	}
				}
			}		
		}

		//
		// collect the memory of the active partitions found above
		//
		Enumeration keys = instanceMap.elements();

		// instanceMap also holds partitions that the earlier passes skipped, so the name and state
		// checks run again here.
		while (keys.hasMoreElements()) {

			CIMInstance instance = (CIMInstance) keys.nextElement();

			CIMValue cv = null;
					
			String userDefinedName = null;
				
			try {
				userDefinedName = (String)instance.getProperty(USER_DEFINED_NAME).getValue().getValue();
			} catch (Throwable t) {
				t.printStackTrace();
			}			

			prop = instance.getProperty(PARTITION_STATE);
			cv = prop.getValue();
			UnsignedInt8 partitionState = null;
													
			if (cv != null) {
				partitionState = (UnsignedInt8) cv.getValue();
			}

			if (userDefinedName == null || partitionState == null 
				|| !((partitionState.shortValue() == LPAR_RUNNING_STATE) 
					|| (partitionState.shortValue() == LPAR_BOOTING_STATE)
					|| (partitionState.shortValue() == LPAR_OPEN_FIRMWARE_STATE)) ) {
				continue;
			}

			// Holds the allocated memory and then the page table memory, with 0 standing in for a
			// missing value. If AllocatedMemory is absent the vector stays empty but is still
			// stored, and partitions that share a user-defined name overwrite one another.
			Vector memoryInfo = new Vector();

			prop = instance.getProperty("AllocatedMemory");

			if (prop != null)
			{
				cv = prop.getValue();
				if  (cv != null) {
					UnsignedInt32 allocatedMemory = (UnsignedInt32) cv.getValue();
					UnsignedInt32 pageTableMemory = null;

					prop = instance.getProperty("PageTableMemory");
					cv = null;
	
					if (prop != null) {
						cv = prop.getValue();
					}
	
					if (cv != null) {
						pageTableMemory = (UnsignedInt32) cv.getValue();
					}

					if (allocatedMemory != null) {					
						memoryInfo.addElement(new Long(allocatedMemory.longValue()));
					} else {
						memoryInfo.addElement(new Long(0));
					}
					if  (pageTableMemory != null) {
						memoryInfo.addElement(new Long(pageTableMemory.longValue()));
					} else {
						memoryInfo.addElement(new Long(0));
					}
				}
			}
			memoryMap.put(userDefinedName, memoryInfo);
		}

		// The result always has these three keys, each mapping to a possibly empty table.
		assignedPartitions.put("MEMORY", memoryMap);
		assignedPartitions.put("PROCESSOR", procMap);
		assignedPartitions.put("IO", ioMap);

		return assignedPartitions;		
    }


    /**
     * Builds a map from IO drawer DeviceID to a table for that drawer. The table maps slot labels
     * to slot instances, maps "DRAWER_CIM_INSTANCE" to the drawer instance, and holds a nested
     * "Group_<bus>" table for slots on buses of 128 or more. partitionAssignments is the IO map
     * from getAssignedPartitions, used to append partition names to labels. Any Throwable is
     * caught and printed, so a failure returns the drawers built so far.
     */
    public static Hashtable
    getIoInfo(String connectString, CIMObjectPath cop, Hashtable partitionAssignments)
    throws CIMException
    {
		Hashtable ht = new Hashtable(); 
		Hashtable htTemp = new Hashtable();
		String slotKey = null;

		String computerSystemName = null;
        Vector vKey = cop.getKeys();
        CIMProperty prop = null;
		Enumeration pciSlotsEnum = null;


        if (vKey != null) {
			Enumeration enumProps = vKey.elements();
            while (enumProps.hasMoreElements()) {
				prop = (CIMProperty) enumProps.nextElement();

                if (KEY.equalsIgnoreCase(prop.getName())) {  
                    CIMValue cv = prop.getValue();
                    computerSystemName = (String) cv.getValue();
                    break;
                }
            }
        }
 
		try {
			CIMObjectPath copSlot = new CIMObjectPath(PCI_SLOT);

			// Enumerates the PCI slots of every system; slots of other systems are dropped by the
			// IODrawerSystemName check below.
			pciSlotsEnum = HscUtil.getCIMEnumInstances(connectString, copSlot, true, false);

			if (pciSlotsEnum == null)
				return ht;

			// map the IO drawers of this system by their device id
			Enumeration enumAssoc = HscUtil.getCIMAssociationInst(connectString,
							cop,
							IO_DRAWER_ASSOC,
							IO_DRAWER,
							REF1,
							REF2,
							true,
							false,
							null);

			if (enumAssoc != null) {
				while (enumAssoc.hasMoreElements()) {
					CIMInstance drawerInst = (CIMInstance) enumAssoc.nextElement();

					// Drawers are indexed by DeviceID so each slot can be joined to its drawer
					// through IODrawerDeviceID.
					htTemp.put((String) drawerInst.getProperty(DEVICE_ID).getValue().getValue(), drawerInst);
				}
			}

			Hashtable htTemp1 = null;
			CIMValue cv = null;

			// Display the Iobox and all the slots and slotresources.

			while (pciSlotsEnum.hasMoreElements()) {
				htTemp1 = new Hashtable();
				CIMInstance pciSlotInstance = (CIMInstance) pciSlotsEnum.nextElement();
		
				// Slot instances are expected to carry SlotId, IODrawerSystemName,
				// IODrawerDeviceID and PCIBus; a missing one throws, which the outer catch
				// handles.
				cv = pciSlotInstance.getProperty("SlotId").getValue();
				UnsignedInt8 unsignedSlotNum = (UnsignedInt8) cv.getValue();
				String strSlotNum = unsignedSlotNum.toString();

		
				cv = pciSlotInstance.getProperty("IODrawerSystemName").getValue();
				String iODrawerSystemName = (String) cv.getValue();
		
				if (!computerSystemName.equalsIgnoreCase(iODrawerSystemName)) {
					continue;
				}

	
				cv = pciSlotInstance.getProperty("IODrawerDeviceID").getValue();
				String iODrawerDeviceID = (String) cv.getValue();

				cv = pciSlotInstance.getProperty("PCIBus").getValue();
				UnsignedInt8 uBus = (UnsignedInt8) cv.getValue();
				short sBus = uBus.shortValue();
		
				// For example, slot 3 gets the label "Slot_3", or "Slot_3 : lpar1" when the
				// assignment table maps its convertSlotObj key to lpar1.
				slotKey = "Slot_"+strSlotNum;

				if (IDebug.enabled)
					IDebug.println(" the slot id is,,"+slotKey);

				if (partitionAssignments != null) {
					// The path is rebuilt from the instance key values so that convertSlotObj
					// gives the same key that getAssignedPartitions stored.
					String key = convertSlotObj(new CIMObjectPath(pciSlotInstance.getClassName(), pciSlotInstance.getKeyValuePairs()));

					if (partitionAssignments.containsKey(key)) {
						String partitionName = (String) partitionAssignments.get(key);

						if (partitionName != null) {
							if (unsignedSlotNum.intValue() < 10)
								slotKey += " : "+partitionName;
							else
								slotKey += " : "+partitionName;
						}
					}
				}

				// Buses below 128 put slots directly in the drawer table; other buses nest them
				// under "Group_" plus the bus number, so bus 130 gives "Group_130".
				if (sBus < 128) {
					htTemp1.put(slotKey, pciSlotInstance);

					if (!ht.containsKey(iODrawerDeviceID)) {
						// A new drawer table is registered only on the first slot of that drawer;
						// later slots reuse it. Hashtable rejects null values, so a drawer that
						// the association query did not return throws NullPointerException here,
						// and the outer catch returns the partial result.
						htTemp1.put("DRAWER_CIM_INSTANCE", htTemp.get(iODrawerDeviceID));
						ht.put(iODrawerDeviceID, htTemp1);

					} else {
						htTemp1 = (Hashtable) ht.get(iODrawerDeviceID);
						htTemp1.put(slotKey, pciSlotInstance);
						ht.put(iODrawerDeviceID, htTemp1);
					}	
				} else {

					String group = "Group_"+uBus.toString();

					Hashtable temphash = null;
				
					if (ht.containsKey(iODrawerDeviceID)) {
						htTemp1 = (Hashtable) ht.get(iODrawerDeviceID);
					} else {
						htTemp1.put("DRAWER_CIM_INSTANCE", htTemp.get(iODrawerDeviceID));
						ht.put(iODrawerDeviceID, htTemp1);
					}
				
					// The group table is created on first use and stored back on every slot, so
					// put just replaces it with the same object after the first slot.
					if (htTemp1.containsKey(group)) {
						temphash = (Hashtable) htTemp1.get(group);
					} else {
						temphash = new Hashtable();
					}

					if (temphash != null) {
						temphash.put(slotKey, pciSlotInstance);
					}					

					htTemp1.put(group, temphash);
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}	

		return ht;
    }

    /**
     * @param partitionAssignments maps processor device id to partition display name
     * @return
     *      returned hashtable contains the following resources, or null if no processor was found
     *      @a PROCESSORS  cpu id and status  
     *      @a PARTITION_ASSIGNMENT cpu id and partition user display name 
     */ 
	public static Hashtable getProcInfo(String connectString, CIMObjectPath cop, Hashtable partitionAssignments)
    	throws CIMException
    {
		Hashtable htReturn = null;
		Hashtable htSlotRes = null; 
		String strComputerSystem = null;
        CIMProperty prop = null;
 
        // Get parsed key from the model.

        Vector vKey = cop.getKeys();

        // Matches the NAME constant case-insensitively against key property names, so the "Name"
        // key of the system path is found.
        if (vKey != null) {
	    	for (int i=0; i<vKey.size(); i++) {
	        	prop = (CIMProperty) vKey.elementAt(i);

            	if (NAME.equalsIgnoreCase(prop.getName())) {
                	strComputerSystem = (String) prop.getValue().getValue();
                	break;
            	}
        	}
        } else {
	    	strComputerSystem = null;
		}
		// End parse key.
 
		Enumeration enumObj = HscUtil.getCIMEnumInstances(connectString, new CIMObjectPath(PROCESSOR_CLASS_NAME), true, false);

		// Returns null only when no processor exists on any system; processors that exist but all
		// belong to other systems give empty tables instead.
		if (enumObj == null || !enumObj.hasMoreElements()) {
			return htReturn;
		}

		htSlotRes = new Hashtable();
		Hashtable assignments = new Hashtable();
		htReturn = new Hashtable();

        while (enumObj.hasMoreElements())
        {
			CIMInstance o = (CIMInstance) enumObj.nextElement();
					
			if (o != null) {
				// The SystemName property is expected on every processor; a system path without a
				// Name key leaves strComputerSystem null and no processor matches.
				String instanceKey = (String) o.getProperty("SystemName").getValue().getValue();

				if (instanceKey != null && strComputerSystem != null 
					&& instanceKey.equalsIgnoreCase(strComputerSystem)) {
					String key = null;
					String status = null;
					CIMProperty cimPorp = o.getProperty(DEVICE_ID);
					CIMValue cv = null;
					if (cimPorp != null)
					{
						cv = cimPorp.getValue();
						if (cv != null)
						{
							// DeviceID is read as an UnsignedInt8 and written as decimal text, the
							// form used for both result maps and for lookups in
							// partitionAssignments.
							key = ((UnsignedInt8)cv.getValue()).toString();
						}
					}

					cimPorp = o.getProperty(CPU_STATUS);

					if (cimPorp != null)
					{
						cv = cimPorp.getValue();
						if (cv != null)
						{
							// The status code is looked up by its decimal text, so code 128 gives
							// the "Good" message and a code with no entry leaves status null.
							status = (String) CPU_STATUS_MAP.get(((UnsignedInt8)cv.getValue()).toString());
						}
					}
			
					if (status != null){
						htSlotRes.put(key, status);
					} else {
						htSlotRes.put(key, HSCResourceBundleUtil.getMessage("CECBundle", "CPU_STATUS_UNKNOWN", "Unknown"));
					}

					// Only processors of this system that have an assignment are copied, so
					// PARTITION_ASSIGNMENT may hold fewer entries than PROCESSORS.
					if (partitionAssignments != null && partitionAssignments.containsKey(key)) {
						assignments.put(key, partitionAssignments.get(key));
					}
				}
			}
        }

		htReturn.put("PROCESSORS", htSlotRes);
		htReturn.put("PARTITION_ASSIGNMENT", assignments);

        return htReturn;
    }

    /**
     * Maps the user-defined name of each active partition associated with the system to a vector
     * of allocated memory and page table memory. Unlike the MEMORY table of getAssignedPartitions,
     * it covers every associated partition in an active state, whatever resources it holds. When
     * the association query returns null, the result has no "MEMORY" key.
     */
    public static Hashtable
    getMemInfo(String connectString, CIMObjectPath cop)
    throws CIMException
    {
		Hashtable htReturn = new Hashtable();
		Hashtable htHostedLpar  = new Hashtable();
	
	    Vector objVect = null;
        Enumeration enumObj = 
		HscUtil.getCIMAssociation(connectString, 
								cop, 
								COMP_LPAR_ASSO_CLASS_NAME, 
								PARTITION_CLASS_NAME, 
								REF1, 
								REF2);
		

		if (enumObj != null)
		{
			String userDefinedName = null;
			Long allocateMemory = null;
			Long pageTableMemory = null;
			int partitionState = 0;

	    	while (enumObj.hasMoreElements())
        	{
            	CIMObjectPath lparAssocPath = 
				(CIMObjectPath) enumObj.nextElement();
            	CIMInstance lparAssocPartitionInst = 
				HscUtil.getCIMInstance(connectString, lparAssocPath, false);

				if (lparAssocPartitionInst == null) {
					continue;
				}
			
				// Reset on every pass so values from the previous partition never leak into one
				// that lacks a property.
				userDefinedName = null;
				allocateMemory = null;
				pageTableMemory = null;
				partitionState = 0;

				Number num = null;

				CIMProperty prop = lparAssocPartitionInst.getProperty(USER_DEFINED_NAME);

				if (prop != null) {
					CIMValue cv = prop.getValue();
		
					if (cv != null) {
						userDefinedName = (String) cv.getValue();				
					}
				}

				prop = lparAssocPartitionInst.getProperty("AllocatedMemory");

				if (prop != null) {

					CIMValue cv = prop.getValue();
		
					if (cv != null) {
						num = (Number) cv.getValue();
						allocateMemory = new Long(num.longValue());				
					}
				}

				prop = lparAssocPartitionInst.getProperty("PageTableMemory");

				if (prop != null) {

					CIMValue cv = prop.getValue();
		
					if (cv != null) {
						num = (Number) cv.getValue();
						pageTableMemory = new Long(num.longValue());				
					}
				}

				prop = lparAssocPartitionInst.getProperty(PARTITION_STATE);

				if (prop != null) {

					CIMValue cv = prop.getValue();
		
					if (cv != null) {
						UnsignedInt8 state = (UnsignedInt8) cv.getValue();
						partitionState = state.intValue();
					}
				}

				// An unnamed partition, or one in any state other than 8, 9 or 5, is left out; a
				// missing state reads as 0 and is left out too.
				if (userDefinedName != null 
					&& (partitionState == LPAR_RUNNING_STATE 
					|| partitionState == LPAR_OPEN_FIRMWARE_STATE 
					|| partitionState == LPAR_BOOTING_STATE)) {

					// Memory values missing from the instance are written as 0, so every stored
					// vector has exactly two elements.
					objVect = new Vector();

					if (allocateMemory != null) {					
						objVect.addElement(allocateMemory);
					} else {
						objVect.addElement(new Long(0));
					}

					if (pageTableMemory != null) {					
						objVect.addElement(pageTableMemory);
					} else {
						objVect.addElement(new Long(0));
					}

					htHostedLpar.put(userDefinedName, objVect);
				}
        	}

			htReturn.put("MEMORY", htHostedLpar);
        }
		
		return htReturn;    
	}

	/**
	 * Invokes RestoreNVRAM on the system with RestoreType 4 and the type argument as FileName. The
	 * key argument is not passed to the call.
	 */
	public static void
	
	backupData(String connect, CIMObjectPath cop, String key, String type)
    	throws CIMException
	{
		Vector vInParm = new Vector(2);
		Vector vOutParm = new Vector();

		// setSize gives the vector two null slots, which setElementAt then fills at positions 0
		// and 1.
		vInParm.setSize(2);
		CIMProperty cv = null;
    	CIMValue cv1=null;
		
		cv1=new CIMValue(new UnsignedInt8((short)4));
		cv = new CIMProperty("RestoreType", cv1);
		vInParm.setElementAt(cv,0);

    	cv1=new CIMValue(type); 
		cv = new CIMProperty("FileName", cv1);
		vInParm.setElementAt(cv,1);

		//perform the actual method invocation

		HscUtil.invokeCIMMethod(connect,
								cop,
								"RestoreNVRAM", 
								vInParm, 
								vOutParm);

	}


	/**
	 * Invokes PartitionDataRecover with the system path itself passed as a typed value named
	 * compSystem and the mode narrowed to an UnsignedInt8 through shortValue.
	 */
	public static void 
    partitionDataRecover(String connect, CIMObjectPath cop, Integer mode ) 
		throws CIMException
	{
	    
		Vector vInParm = new Vector(2);
		Vector vOutParm = new Vector();

		CIMProperty cimProp=new CIMProperty("compSystem",new CIMValue(cop,new CIMDataType(41)));
		vInParm.add(cimProp);
		cimProp = new CIMProperty("RecoverType",new CIMValue(new UnsignedInt8(mode.shortValue())));
		vInParm.add(cimProp);

		//perform the actual method invocation

		HscUtil.invokeCIMMethod(connect,
								cop,
								"PartitionDataRecover", 
								vInParm, 
								vOutParm);

	}

	/**
	 * Invokes RestoreNVRAM with a RestoreType chosen by the caller and the type argument as
	 * FileName. The key argument is not passed to the call.
	 */
	public static void
	restoreData(String connect, CIMObjectPath cop, String key, String type, UnsignedInt8 _type)
	throws CIMException
    {
        Vector vInParm = new Vector(2);
        Vector vOutParm = new Vector();

        vInParm.setSize(2);

        vInParm.setElementAt(new CIMProperty("RestoreType", new CIMValue(_type)),0);
        vInParm.setElementAt(new CIMProperty("FileName", new CIMValue(type)),1);

        //perform the actual method invocation

        HscUtil.invokeCIMMethod(connect,
                                cop,
                                "RestoreNVRAM",
                                vInParm,
                                vOutParm);

    }



	/**
	 * Invokes RestoreNVRAM with RestoreType 5 and a FileName of a single space. The key argument
	 * is not passed to the call.
	 */
	public static void
	initializeData(String connect, CIMObjectPath cop, String key)
	throws CIMException
	{
    	Vector vInParm = new Vector(2);
    	Vector vOutParm = new Vector();

    	vInParm.setSize(2);
    	CIMProperty cimProperty = null;
    	CIMValue cimValue=null;
	
		cimValue=new CIMValue(new UnsignedInt8((short)5));
		cimProperty = new CIMProperty("RestoreType", cimValue);
		vInParm.setElementAt(cimProperty,0);

		cimValue=new CIMValue(" ");
    	cimProperty = new CIMProperty("FileName", cimValue);
    	vInParm.setElementAt(cimProperty,1);

    //perform the actual method invocation

    	HscUtil.invokeCIMMethod(connect,
		                        cop,
					      		"RestoreNVRAM", 
					       		vInParm, 
					       		vOutParm);
	}


    /**
     * Reads UserDefinedName from the system with the given name, using a path fixed to the
     * root/ibmhscS1_0 namespace. It returns null when no value comes back; failures from
     * HscUtil.getCIMAttribute propagate as Throwable.
     */
    public static String	
    getCecUserDefName(String connect, String systemName)
		throws Throwable
	{
        CIMObjectPath cop = null;

		cop = new CIMObjectPath("IBMHSC_ComputerSystem", "root/ibmhscS1_0");

        cop.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
        cop.addKey("Name", new CIMValue(systemName));

		CIMValue cv = HscUtil.getCIMAttribute(connect, cop,"UserDefinedName");

		if (cv != null )
		{

			Object objUserDefName = cv.getValue();
			String userDefName = (String)objUserDefName;
			return userDefName;
		} 
		else 
		{
			return null;
		}


	}


    /**
     * Converts the key into a CIMObjectPath.
     */
 
    public static CIMObjectPath
    decodeCECKey(String key)
		throws HSCException
	{
	    // The inverse of getKey: decodes the key and pairs its values with KEY_LIST in order to
	    // rebuild a computer-system path. The path carries no namespace, and the decoded key must
	    // hold at least two values or nextElement throws.
	    CIMObjectPath cop = null;
	    Vector vKey = new Vector();
	    Enumeration enumPath1 = null;
	    Enumeration enumPath2 = null;
	    Object objValPath = null;
	    CIMValue cv = null;


	    cop = new CIMObjectPath(HSC_COMPUTER_SYSTEM);

	    vKey = HscUtil.decodeKey(key);



   	  if (KEY_LIST != null)
        {
            enumPath1 = vKey.elements();
            enumPath2 = KEY_LIST.elements();

            while (enumPath2.hasMoreElements())
            {
                objValPath = enumPath2.nextElement();
                cv = new CIMValue((String) enumPath1.nextElement());
				
       	        cop.addKey((String) objValPath,cv);
        	}
    	} else {
			// KEY_LIST is set by the static initializer, so this branch runs only if that field
			// has been set to null elsewhere.
			throw new HSCException("157F");   	  
    	}


		return cop;
	}


	/**
	 * Calls GetPPARSetupInfo with ClusterSize and UpdateFlag as UnsignedInt8 inputs and returns
	 * the five in/out results as plain values. Callers read them by position, in the seeded order:
	 * location codes, slot IDs, names, memory problem text, processor problem text.
	 */
	public static Vector 
	doGetPPARSetupInfo(short clusterSize, short updateFlag, String connect, String key) 
		throws Exception
	{
		
		Vector vInParm = new Vector(2);
		Vector vInOutParm = new Vector(3);
		CIMObjectPath cop = null;


	    int i = 0;

	    cop = decodeCECKey(key);
		
		CIMProperty cimProp=new CIMProperty(CLUSTER_SIZE,new CIMValue(new UnsignedInt8(clusterSize)));
		vInParm.addElement(cimProp);
    	cimProp=new CIMProperty(UPDATE_FLAG,new CIMValue(new UnsignedInt8(updateFlag)));
		vInParm.addElement(cimProp);


		// Each in/out parameter is seeded with an empty value of its type so the server knows what
		// to fill: three string arrays and two strings.
		vInOutParm.addElement(new CIMProperty(CECInfo.PHYS_LOC_CODES, new CIMValue(new Vector(), new CIMDataType(CIMDataType.STRING_ARRAY))));
		vInOutParm.addElement(new CIMProperty(CECInfo.PPAR_SLOT_IDS, new CIMValue(new Vector(), new CIMDataType(CIMDataType.STRING_ARRAY))));
		vInOutParm.addElement(new CIMProperty(CECInfo.PPAR_NAMES, new CIMValue(new Vector(), new CIMDataType(CIMDataType.STRING_ARRAY))));
		vInOutParm.addElement(new CIMProperty(CECInfo.PPAR_MEM_PROBLEM_STR, new CIMValue("")));
		vInOutParm.addElement(new CIMProperty(CECInfo.PPAR_PROC_PROBLEM_STR, new CIMValue("")));

		HscUtil.invokeCIMMethod(connect,
								cop,
								"GetPPARSetupInfo", 
								vInParm,
								vInOutParm);

		// The global setting decides whether the call leaves CIMValue or CIMProperty objects in
		// the vector; each branch unwraps its form so the caller gets the same plain values either
		// way.
		if (GlobalConfig.callMethodsWithValues)
		{
			for (i=0;i<vInOutParm.size(); i++) {
				vInOutParm.set(i,((CIMValue)vInOutParm.get(i)).getValue()); 
			}
			return vInOutParm;
		}
		else
		{
			for (i=0;i<vInOutParm.size(); i++) {
				vInOutParm.set(i,((CIMProperty)vInOutParm.get(i)).getValue().getValue()); 
			}
			return vInOutParm;
		}
	}


    /**
     * Calls SetupPPAR with ClusterSize, UpdateFlag and the partition descriptions, which
     * PparInfoPacker flattens into one string array for the PartitionInfo parameter.
     */
    public static void
    doSetupPPAR(Hashtable[] partitionsInfo, short clusterSize, short updateFlag, String connect, String key) 
		throws Exception
	{
	    Vector vInParm = new Vector(3);
	    Vector vOutParm = new Vector();

		CIMObjectPath cop = null;

	    cop = decodeCECKey(key);

		CIMProperty cimProp=new CIMProperty(CLUSTER_SIZE, new CIMValue(new UnsignedInt8(clusterSize)));
		vInParm.addElement(cimProp);
    	cimProp=new CIMProperty(UPDATE_FLAG, new CIMValue(new UnsignedInt8(updateFlag)));
		vInParm.addElement(cimProp);

		PparInfoPacker pparInfoPacker = new PparInfoPacker();
		CIMProperty infoProp = new CIMProperty(PARTITION_INFO,new CIMValue(pparInfoPacker.packInfo(partitionsInfo), new CIMDataType(CIMDataType.STRING_ARRAY)));
		vInParm.addElement(infoProp);

	    HscUtil.invokeCIMMethod(connect,
								cop,
								"SetupPPAR", 
    							vInParm, 
					    		vOutParm);

	}

	/**
	 * Calls RemovePPARSetup with the given slot IDs converted to an unsigned 8-bit array; for
	 * example, {1, 3} becomes UnsignedInt8 values 1 and 3. A null element in ids throws before any
	 * call is made.
	 */
	public static void 
	doRemovePPARSetup(Integer[] ids, String connect, String key) 
		throws Exception
	{
	
		Vector vInParm = new Vector(1);
		Vector vOutParm = new Vector();

		CIMObjectPath cop = null;

		cop = decodeCECKey(key);

		UnsignedInt8[] slotIds = new UnsignedInt8[ids.length];
		for (int i=0;i<ids.length;i++) {
			slotIds[i] = new UnsignedInt8(ids[i].shortValue());
		}

		CIMProperty cimProp=new CIMProperty(CECInfo.PPAR_SLOT_IDS, new CIMValue(slotIds, new CIMDataType(CIMDataType.UINT8_ARRAY)));
		vInParm.addElement(cimProp);

		HscUtil.invokeCIMMethod(connect,
								cop,
								"RemovePPARSetup", 
								vInParm, 
								vOutParm);

	}

	/**
	 * Calls GetPPARResources for one PPAR slot and returns the resource values as Integer objects.
	 * It returns an empty array when the server fills nothing in.
	 */
	public static Integer[]
	doGetPPARResources(short slotId, String connect, String key) 
		throws Exception 
	{

		Vector vInParm = new Vector(1);
		Vector vInOutParm = new Vector(1);

		// The zero-length array serves both as the seed value and as the type hint for toArray,
		// which allocates a new array of the right size.
		UnsignedInt32[] uint32a = new UnsignedInt32[0];

		CIMObjectPath cop = null;

		cop = decodeCECKey(key);
	
		CIMProperty cimProp=new CIMProperty(PPAR_SLOT_ID, new CIMValue(new UnsignedInt8(slotId)));
		vInParm.addElement(cimProp);
		vInOutParm.addElement(new CIMProperty(RESOURCES,new CIMValue(uint32a, new CIMDataType(CIMDataType.UINT32_ARRAY))));

		HscUtil.invokeCIMMethod(connect,
								cop,
								"GetPPARResources", 
								vInParm, 
								vInOutParm);

		//  convert 

		if (GlobalConfig.callMethodsWithValues)
		{
			Vector vecObjVal = (Vector)((CIMValue)vInOutParm.firstElement()).getValue();
	    	uint32a = (UnsignedInt32[]) vecObjVal.toArray(uint32a);
		}
		else
		{
			Vector vecObjVal = (Vector)((CIMProperty)vInOutParm.firstElement()).getValue().getValue();
	    	uint32a = (UnsignedInt32[]) vecObjVal.toArray(uint32a);
		} 


	    //  convert to Integer[]
		Integer resources[] = new Integer[uint32a.length];
		// intValue keeps the low 32 bits, so an unsigned value above Integer.MAX_VALUE turns
		// negative; for example, 4294967295 becomes -1.
		for (int i=0;i<uint32a.length; i++) {
	    	resources[i] = new Integer(uint32a[i].intValue());
		}

		return resources;

	}
	

    /**
     * Calls RemoveReserved on the system decoded from the key, with empty input and output vectors
     * because the method takes no parameters.
     */
    public static void 
	doRemoveReserved(String connect, String key) 
		throws Exception
	{

		Vector vInParm = new Vector(0);
    	Vector vOutParm = new Vector(0);
 	
		CIMObjectPath cop = null;
		
		cop = decodeCECKey(key);
    	
		HscUtil.invokeCIMMethod(connect,
								cop,
								"RemoveReserved", 
								vInParm, 
								vOutParm);



	}
}
