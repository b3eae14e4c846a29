/*
 * Static helpers that reach one managed system (a CEC) on a host through PIHSCClientObjectFactory
 * clients or direct CIM queries, and hand back its data as Hashtables, Vectors or data beans. Most
 * methods follow one path: reduce the caller's CEC id with filterCecId, get a factory for host and
 * namespace, create a CEC client, then call that client or its PICodActions handler.
 * getCECAttribute and getCECInfo turn a PICECDataBean into a table keyed by the *_PROP and related
 * constants through convertCECBeanToHashtable, which seeds defaults first. getIoInfo walks CIM
 * associations from drawers to slots and IOP groups. Shared state is limited to the public static
 * KEY_LIST and CPU_STATUS_MAP, both filled in static initializers, and the HSCCltObjCache that
 * getCECInfo may clear.
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.cim.client.HSCCltObjCache;
import com.ibm.hsc.cim.client.pi.PICodActions;
import com.ibm.hsc.cim.client.pi.PIHSCIOCIMClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PICodKeyDataBean;
import com.ibm.hsc.client.PICodMemInfoDataBean;
import com.ibm.hsc.client.PICodOrderInfoDataBean;
import com.ibm.hsc.client.PICodProcInfoDataBean;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PIOnoffCodBillingInfoDataBean;
import com.ibm.hsc.client.PISharedProcPoolUtilizationDataBean;
import com.ibm.hsc.client.PISysProfDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.websm.common.LparUtils;
import com.ibm.hsc.websm.common.WSMCommonUtil;
import com.ibm.websm.diagnostics.IDebug;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class CECMObjectAssistant 
{
    /**
     * Key, inside each per-drawer table built by getIoInfo, that holds the drawer's own
     * CIMInstance; it cannot clash with entries built from the "Slot_" and "Group_" prefixes.
     */
    private static final String DRAWER_KEY = "DRAWER_CIM_INSTANCE";
    /**
     * Used both as the class name of CEC object paths and as the marker filterCecId looks for when
     * deciding whether an id is a composite "name~class~" key.
     */
    public static final String CEC_CIM_CLASS = "IBMHSC_ComputerSystem";
    /**
     * Key property of CEC and drawer object paths, and also the Hashtable key under which
     * getCECAttribute stores the CEC id; it differs from NAME only in case, and Hashtable keys are
     * case-sensitive.
     */
    public static final String KEY = "Name";
    /**
     * Lower-case key under which convertCECBeanToHashtable stores the user-defined name, falling
     * back to the internal name.
     */
    public static final String NAME = "name"; 
    public static final String USER_DEFINED_NAME = "UserDefinedName";
    public static final String AFFINITY_CAPABILITY = "AffinityCapability";
    public static final String RUNTIME_CAPABILITY = "RuntimeCapability";
    public static final String COD_CAPABILITIES = "CoDCapabilities";
    /**
     * Keys ending in _PROP name entries of the tables built in this class, not CIM property names.
     */
    public static final String PASSWORD_STATUS_PROP = "passwordStatus_PROP";
    public static final String PLATFORM_TYPE_PROP = "platformType_PROP";
    public static final String PLATFORM_SERIAL_PROP = "platformSerial_PROP";
    public static final String PART_CODE_LID_UPDATE_SUPPORTED_PROP = "partCodeLidUpdateSupported_PROP";

    public static final String MAX_PARTITIONS = "LPARSlotCount";
    public static final String LPAR_MIN_MEMORY_SIZE= "LparMinMemorySize";
    public static final String SYS_ATTN_LED = "sys_attn_led";
    public static final String LMB_SIZE = "LMBSize"; 
    public static final String POWER_OFF_POLICY = "PowerOffPolicy";
    public static final String SURVEILLANCE_POLICY = "CspSurveillancePolicy";
    public static final String STATE = "State";
    public static final String PARTITION_STATE = "PartitionState";
    public static final String CAPABILITY = "Capability";
    public static final String MODEL = "Model";
    public static final String MODE = "Mode";
    public static final String SERIAL_NUMBER= "SerialNumber";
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
    
    
    /**
     * SLOT_KEY1 to SLOT_KEY5 are matched case-insensitively by convertSlotObj; their numbering
     * fixes the order in which the five values are joined.
     */
    public static final String SLOT_KEY1 = "IODrawerSystemCreationClassName";
    public static final String SLOT_KEY2 = "IODrawerSystemName";
    public static final String SLOT_KEY3 = "IODrawerCreationClassName";
    public static final String SLOT_KEY4 = "IODrawerDeviceID";
    public static final String SLOT_KEY5 = "SlotID";
    
    public static final String CSP_VERSION = "CSPVersion";
    
    /**
     * Public and mutable; getKey reads key values in this list's order, so with "Name" then
     * "CreationClassName" a CEC path with name abc yields "abc~IBMHSC_ComputerSystem~".
     */
    public static Vector KEY_LIST = new Vector();

    /**
     * Runs at class load, so KEY_LIST is filled before any static method such as getKey can run.
     */
    static
    {
        KEY_LIST.addElement("Name");
        KEY_LIST.addElement("CreationClassName");
    }
    
    
    /**
     * DB_STRING, E_PREFIX and D_PREFIX only prefix diagnostic output written when debugging is
     * enabled.
     */
    public static final String DB_STRING = "@@@@@@@@ CECMObjectAssistant @@@@@@@@";
    private static final String E_PREFIX  ="@@@@@@@ERROR: ";
    private static final String D_PREFIX  ="#######Info: ";
    
    
    public static final int SLOT_ASSIGNEMENT = 1;
    public static final short LPAR_BOOTING_STATE = 5;
    public static final short LPAR_OPEN_FIRMWARE_STATE = 9;
    public static final short LPAR_RUNNING_STATE = 8;
    public static final short PROC_ASSIGNEMENT = 2;
    public static final String AFFINITY_CAPABILITY_PROP = "affinityCapability_PROP";
    public static final String ALLOCATED_MEMORY = "AllocatedMemory";
    public static final String ALLOCATED_PROCESSOR = "IBMHSC_AllocatedProcessor";
    public static final String ALLOCATED_SLOT = "IBMHSC_AllocatedSlot";
    public static final String CAPABILITY_PROP = "capability_PROP";
    /**
     * Resource bundle read by getMessage and getPartitionProcList for localized labels.
     */
    public static final String CEC_BUNDLE = "CECBundle";
    public static final String CECIPL_ATTRIBUTES = "CurrCecIplAttributes";
    public static final String CECIPL_MAJOR_TYPE = "CurrCecIplMajorType";
    public static final String CECIPL_MINOR_TYPE = "CurrCecIplMinorType";
    /**
     * Key under which getCECAttribute stores the CIMObjectPath it builds for the CEC.
     */
    public static final String CIM_OBJECT_PATH_PROP = "cimObjectPath_PROP";
    public static final String COD_CAPABILITIES_PROP = "codCapabilities_PROP";
    public static final String CONFIGURABLE_MEM = "ConfigurableMem";
    public static final String CONFIGURABLE_PROC_UNITS = "ConfigurableProcUnits";
    public static final String CPU_STATUS = "CPUStatus";
    public static final String CSP_VERSION_PROP = "cspVersion_PROP";
    public static final String CURAVAIL_INTERACTIVE = "CurAvailInteractive";
    public static final String CURAVAIL_MEM = "CurAvailMem";
    public static final String CURAVAIL_PROC_UNITS = "CurAvailProcUnits";
    public static final String CURIPLKEYLOCK_MODE = "CurrKeylockPos";
    public static final String CURIPL_MODE = "CurrFspmOsIplMode";
    public static final String CURIPL_SIDE = "CurrIplSide";
    public static final String CURIPL_SPEED = "CurrIplSpeed";
    public static final String CURIPL_SPEED_OVERRIDE = "CurrIplSpeedOverride";
    public static final String DEVICE_ID = "DeviceID";
    public static final String FSP_SURVEILLANCE_POLICY = "FspSurveillancePolicy";
    /**
     * Prefix for IOP group entries in getIoInfo's per-drawer tables; followed by the group's
     * CollectionID, e.g. "Group_2".
     */
    public static final String GROUP_LABLE = "Group_";
    /**
     * Bundle named in the exception createSystemProfile throws when no profile path can be read
     * back.
     */
    public static final String HSC_EXP_BUNDLE = "HSCCIMExceptionBundle";
    public static final String INSTALLED_CPU_COUNT_PROP = "installedCPUCount_PROP";
    public static final String INSTALLED_MEMORY_PROP = "installedMemory_PROP";
    public static final String IO_DRAWER_COUNT_PROP = "IODrawerCount_PROP";
    public static final String IO_INFO_PROP = "ioInfo_PROP";    
    public static final String IO_KEY = "IO";
    public static final String IOP_GROUP_LABLE = "IOPGroup_";
    public static final String LMB_SIZE_PROP = "LMBSize_PROP";
    public static final String LPAR_MIN_MEMORY_SIZE_PROP = "lparMinMemorySize_PROP";
    public static final String MAX_HOSTING_LPARS = "MaxHostingLpars";
    public static final String MAX_PARTITIONS_PROP = "maxNumberOfPartitions_PROP";
    public static final String MAX_PROC_POOLS = "MaxProcPools";
    public static final String MAX_VLAN_IDS_PER_PORT = "MaxVLANIDsPerPort";
    public static final String MEMORY_INFO_PROP = "memoryInfo_PROP";
    public static final String MEMORY_KEY = "MEMORY";
    public static final String MIN_PROC_UNIT = "MinProcUnit";
    public static final String MODEL_TYPE_PROP = "modelType_PROP";
    public static final String MODE_PROP = "mode_PROP";
    public static final String MOSTATE = "MOState";    
    /**
     * NAME_SPACE ("nameSpace_PROP") and NAME_SPACE_PROP ("nameSpace_Prop") differ only in letter
     * case; getCECAttribute and getCECInfo write NAME_SPACE_PROP, so readers of those tables must
     * use that one.
     */
    public static final String NAME_SPACE = "nameSpace_PROP";
    public static final String NAME_SPACE_PROP = "nameSpace_Prop";
    public static final String NEXTIPLKEYLOCK_MODE = "NextKeylockPos";
    public static final String NEXTIPL_MODE = "NextFspmOsIplMode";
    public static final String NEXTIPL_SIDE = "NextIplSide";
    public static final String NEXTIPL_SPEED = "NextIplSpeed";
    public static final String NEXTIPL_SPEED_OVERRIDE = "NextIplSpeedOverride";
    public static final String NUM_LPAR_SLOTS = "NumLPARSlots";
    public static final String OP_PANEL_VALUE_PROP = "opPanelValue_PROP";
    public static final String OP_PANEL_WINDOW_COUNT_PROP = "opPanelWindowCount_PROP";
    public static final String PAGE_TABLE_MEMORY = "PageTableMemory";
    public static final String PARTCODELID_UPDATE_SUPPORTED = "PartCodeLidUpdateSupported";
    public static final String PARTITION_KEY_NAME = "Name";
    public static final String PENDAVAIL_INTERACTIVE = "PendAvailInteractive";
    public static final String PENDAVAIL_MEM = "PendAvailMem";
    public static final String PENDAVAIL_PROC_UNITS = "PendAvailProcUnits";
    public static final String PLATFORM_SERIAL = "PlatformSerial";
    public static final String PLATFORM_TYPE = "PlatformType";
    public static final String POWERED_OFF_PROP = "poweredOff_PROP";
    public static final String POWER_OFF_POLICY_PROP = "powerOffPolicy_PROP";
    public static final String POWER_ON_MODE_PROP = "powerOnMode_PROP";
    public static final String PPARSETUP_PROP = "pparSetup_PROP";
    public static final String PROCESSOR_INFO_PROP = "processorInfo_PROP";
    public static final String PROCESSOR_KEY = "PROCESSOR";
    /**
     * Key for the processor pool table convertCECBeanToHashtable copies from the bean.
     */
    public static final String PROC_POOLS = "procPools";
    public static final String REF1 = "GroupComponent";
    public static final String REF2 = "PartComponent";
    public static final String RUNTIME_CAPABILITY_PROP = "runtimeCapability_PROP";
    public static final String SERIAL_NUMBER_PROP = "serialNumber_PROP";
    public static final String SERV_PART_ID = "ServPartID";
    /**
     * Prefix for slot entries in getIoInfo, followed by the slot DeviceID, e.g. "Slot_C3".
     */
    public static final String SLOT_LABLE = "Slot_";
    public static final String SMA_INFO_PROP = "smaInfo_PROP";
    public static final String SP_VERSION = "SPVersion";
    public static final String STATE_PROP = "state_PROP";
    public static final String SURVEILLANCE_POLICY_PROP = "surveillancePolicy_PROP";
    public static final String SYS_PROF_CLASS = "com.ibm.hsc.websm.sysprofile.SysProfileMObject";
    public static final String TOTAL_BATCH_CPW = "TotalBatchCPW";
    public static final String TOTAL_INTERACTIVE_CPW = "TotalInteractiveCPW";
    public static final String ALLOW_HMC_ASSIGN_CPW = "AllowHmcAssignInteractive";
    public static final String UPDATE_CIMOM_PROP = "updateCimom_PROP";
    public static final String VIRTUAL_TTY_WINDOW_COUNT_PROP = "virtualTTYWindowCount_PROP";
    public static final String VPORT = "Vport";
    
    
    
    /**
     * Maps a CPU status code written as a decimal string ("0", "16", "128" and so on) to a
     * localized message; filled in the static block at the end of the class, so lookups must use
     * String keys, not Integer.
     */
    public static Hashtable CPU_STATUS_MAP;
      
    public static Hashtable STATE_MAP;
    
    
    
    
    /**
     * Attribute filter getCECInfo passes to getCECAttribute so only these bean attributes are
     * fetched per CEC; these lower-case names are request filters, distinct from the keys of the
     * resulting table.
     */
    public static final String CACHED_KEYS[] = {
        "name",
        "attn_led",
        "password_status",
        "op_panel_value",
        "state",
        "capability",
        "cod_capabilities",
        "hyp_capabilities",
        "mfg_default_config",
    };
    
    
	/**
	 * Every entry is a key that convertCECBeanToHashtable or getCECAttribute can write; not every
	 * key written is listed, for example PENDAVAIL_MEM, SYS_ATTN_LED and ALLOW_HMC_ASSIGN_CPW are
	 * absent. The array is public and mutable.
	 */
	public static String[] cecPropNames = new String[] {
		CAPABILITY_PROP,
		CECIPL_ATTRIBUTES,
		CECIPL_MAJOR_TYPE,
		CECIPL_MINOR_TYPE,
		COD_CAPABILITIES_PROP,
		CONFIGURABLE_MEM,
		CONFIGURABLE_PROC_UNITS,
		CSP_VERSION_PROP,
		CURAVAIL_INTERACTIVE,
		CURAVAIL_MEM,
		CURAVAIL_PROC_UNITS,
		CURIPLKEYLOCK_MODE,
		CURIPL_MODE,
		CURIPL_SIDE,
		CURIPL_SPEED,
		CURIPL_SPEED_OVERRIDE,
		INSTALLED_CPU_COUNT_PROP,
		INSTALLED_MEMORY_PROP,
		IO_DRAWER_COUNT_PROP,
		KEY,
		LMB_SIZE_PROP,
		LPAR_MIN_MEMORY_SIZE_PROP,
		MAX_HOSTING_LPARS,
		MAX_PARTITIONS_PROP,
		MAX_PROC_POOLS,
		MAX_VLAN_IDS_PER_PORT,
		MIN_PROC_UNIT,
		MODEL,
		MODEL_TYPE_PROP,
		MODE_PROP,
		NAME,
		NEXTIPL_MODE,
		NEXTIPL_SIDE,
		NEXTIPL_SPEED,
		NEXTIPL_SPEED_OVERRIDE,
		OP_PANEL_VALUE_PROP,
		OP_PANEL_WINDOW_COUNT_PROP,
		PART_CODE_LID_UPDATE_SUPPORTED_PROP,
		PASSWORD_STATUS_PROP,
		PENDAVAIL_INTERACTIVE,
		PENDAVAIL_PROC_UNITS,
		PLATFORM_SERIAL_PROP,
		PLATFORM_TYPE_PROP,
		POWERED_OFF_PROP,
		POWER_OFF_POLICY_PROP,
		PROC_POOLS,
		RUNTIME_CAPABILITY_PROP,
		SERIAL_NUMBER_PROP,
		SERV_PART_ID,
		STATE_PROP,
		SURVEILLANCE_POLICY_PROP,
		VPORT, 
	};

   /**
    * Returns an empty table when namespace is null. Otherwise fetches the bean limited to
    * attArray, converts it when present, and then always adds the CEC object path, KEY and the
    * namespace, so a null bean still yields a table with those three entries. The catch only
    * rethrows the same exception.
    */
   public static Hashtable getCECAttribute(String host, 
                                           String cec, 
                                            String namespace, 
                                            String attArray[])
      throws PIHscClientException
   {
      Hashtable hash = new Hashtable();
      try{
         if(namespace != null){
            PICECDataBean bean = getCECDataBean(host, cec, namespace, attArray);
            // A composite id such as "abc~IBMHSC_ComputerSystem~" becomes "abc" for the object
            // path key; a null cec would already have failed inside getCECDataBean with
            // NullPointerException.
            String cecKey = filterCecId(cec);
            if (bean != null)
            {
            	hash = convertCECBeanToHashtable(bean);
            }
            // The path carries the reduced name plus the CreationClassName, the same two keys
            // getKey reads back.
            CIMObjectPath path = new CIMObjectPath(CEC_CIM_CLASS, namespace);
            path.addKey(KEY, new CIMValue(cecKey));
            path.addKey(CREATION_CLASS_NAME, new CIMValue(CEC_CIM_CLASS));
            hash.put(CIM_OBJECT_PATH_PROP, path);
            // Overwrites the internal name convertCECBeanToHashtable put under KEY with the id
            // exactly as the caller passed it, composite form included.
            hash.put(KEY, cec);
            hash.put(NAME_SPACE_PROP, namespace);
        } 
      } catch (PIHscClientException e1){
           throw e1;
      }
           

      return hash;
   }
   
    /**
     * Unlike the four-argument form, a null namespace yields a table holding only KEY, and only
     * namespaces that WSMCommonUtil.isR5 accepts fetch data; any other namespace gets the empty
     * table. The bean is fetched unfiltered.
     */
    public static Hashtable getCECAttribute(String host, String cec, String namespace)
       throws PIHscClientException
    {
        Hashtable hash = new Hashtable();
         if(namespace == null){
            if(IDebug.enabled){
                IDebug.println(E_PREFIX + "CECMObjectAssistant->getCECAttribute(), the namespace parameter is null.");
            }
            hash.put(KEY, cec);
         } 
         // Both branches below add the same path, KEY and namespace entries, so an R5 result
         // always carries them whether or not a bean came back.
         if(WSMCommonUtil.isR5(namespace)){
             try{
                 PICECDataBean bean = getCECDataBean(host, cec, namespace);
                 String cecKey = filterCecId(cec);
                 if (bean != null){
                     hash = convertCECBeanToHashtable(bean);
                     CIMObjectPath path = new CIMObjectPath(CEC_CIM_CLASS, namespace);
                     path.addKey(KEY, new CIMValue(cecKey));
                     path.addKey(CREATION_CLASS_NAME, new CIMValue(CEC_CIM_CLASS));
                     hash.put(CIM_OBJECT_PATH_PROP, path);
                     hash.put(KEY, cec);
                     hash.put(NAME_SPACE_PROP, namespace);
                 }else{
                     if(IDebug.enabled){
                        IDebug.println(E_PREFIX + "CECMObjectAssistant->getCECAttribute()," 
                                        + "the CECDataBean from CIM Client is null.");
                     }
                     CIMObjectPath path = new CIMObjectPath(CEC_CIM_CLASS, namespace);
                     path.addKey(KEY, new CIMValue(cecKey));
                     path.addKey(CREATION_CLASS_NAME, new CIMValue(CEC_CIM_CLASS));
                     hash.put(CIM_OBJECT_PATH_PROP, path);
                     hash.put(KEY, cec);
                     hash.put(NAME_SPACE_PROP, namespace);                        
                 }
                 
                
             }catch(PIHscClientException e1){
                 throw e1;
             }
         }
       return hash;
    }
   
	/**
	 * One CEC client serves both calls: the bean limited to props, then every partition bean, from
	 * which three String[] lists are derived. Returns an empty table when no client can be made.
	 * Hashtable.put rejects null values, so a null bean makes the put below throw
	 * NullPointerException.
	 */
	public static Hashtable getCECPropertyHashtable(String host, String cec, String namespace, String[] props)
			throws HSCException, PIHscClientException {
		PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance(host, namespace);
		String cecKey = filterCecId(cec);
		Hashtable cecHash = new Hashtable();
		PIHSCCECClient cecClient = factory.createCECClient(cecKey, true);
		if (cecClient == null) {
			return cecHash;
		}
		PICECDataBean cecDataBean = cecClient.getCECDataBean(props);
		// A null filter is passed so each partition bean comes back without attribute restriction;
		// the three list builders below all iterate this one Vector.
		Vector lparDataBeans = cecClient.getLPARDataBeans(null, true);
		cecHash.put("cecdatabean", cecDataBean);
		cecHash.put("partitionproclist", getPartitionProcList(lparDataBeans));
		cecHash.put("partitionmemlist", getPartitionMemoryList(lparDataBeans));
		cecHash.put("partitionlist", getPartitionList(lparDataBeans));

		return cecHash;
	}

    /**
     * Returns null when the factory yields no CEC client; otherwise the client's full bean.
     */
    public static PICECDataBean getCECDataBean(String host, 
                                               String cec, 
                                               String namespace) 
       throws PIHscClientException
    {
       PICECDataBean cecBean = null;
       com.ibm.hsc.client.PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance(host, namespace);
       com.ibm.hsc.client.PIHSCCECClient cecClient = factory.createCECClient(filterCecId(cec),true);
       if(cecClient != null)
          cecBean = cecClient.getCECDataBean();
       
       return cecBean;
    }

	/**
	 * Same as the three-argument form but passes props through as the attribute filter.
	 */
	public static PICECDataBean getCECDataBean(String host, String cec, String namespace, String[] props)
			throws PIHscClientException {
		PICECDataBean cecBean = null;
		com.ibm.hsc.client.PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance(host, namespace);
		com.ibm.hsc.client.PIHSCCECClient cecClient = factory
				.createCECClient(filterCecId(cec), true);
		if (cecClient != null)
			cecBean = cecClient.getCECDataBean(props);

		return cecBean;
	}
   /**
    * Returns null when no CEC client can be created; the CoD wrappers further down call methods on
    * the result directly, so in that case they fail with NullPointerException.
    */
   public static PICodActions getCuodActions(String host, 
                                             String cec, 
                                             String namespace) 
      throws PIHscClientException
   {
      PIHSCClientObjectFactory factory;
      PIHSCCECClient cecClient;
      PICodActions codAction = null;
      
      factory = PIHSCClientObjectFactory.getInstance(host, namespace);
      cecClient = factory.createCECClient(filterCecId(cec),true);
      if(cecClient != null)
      {
         codAction = cecClient.getPICodActionHandler();
      }
      return codAction;
   }
   
   /**
    * Does nothing when no CEC client can be created, so a write can be skipped without any
    * exception.
    */
   public static void setCECDataBean(String host, 
                                     String cec, 
                                     String namespace,
                                     PICECDataBean bean) 
      throws PIHscClientException
   {
      com.ibm.hsc.client.PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance(host, namespace);
      com.ibm.hsc.client.PIHSCCECClient cecClient = factory.createCECClient(filterCecId(cec),true);
      if(cecClient != null)
         cecClient.setCECDataBean(bean);
   }
   
   /**
    * Public form of filterCecId: "abc~IBMHSC_ComputerSystem~" gives "abc", while "abc" is returned
    * unchanged.
    */
   public static String getCECKey(String cec){
       return filterCecId(cec);
   }
   
   /**
    * Builds one String[4] per partition: [0] user-defined name, [1] processors as a float string,
    * [2] a localized DEDICATED or SHARED label, [3] interactive performance or "". When the
    * processor type is null, [1] is "0.0" and [2] stays null.
    */
   private static Vector getPartitionProcList(Vector lparDataBeans)
        throws PIHscClientException
   {
        Vector list = new Vector();
        PILPARDataBean data;
        Enumeration enum1 = lparDataBeans.elements();
        while(enum1.hasMoreElements()){
            data = (PILPARDataBean)enum1.nextElement();
            UnsignedInt8 procType = data.getCurProcType();
            String tmp[] = new String[4];
            tmp[0] = data.getUserDefinedName();
            if(procType != null){
                UnsignedInt16 procInt = null;
                UnsignedInt32 procMeg = null;
                float procs = 0;
                // Type 255 takes the dedicated branch, which counts whole processors; any other
                // non-null type is read as processing units.
                if(procType.intValue()== 255){
                    procInt = data.getCurAllocProcs();
                    if(procInt != null)
                        procs = procInt.intValue();
                    tmp[2] = HSCResourceBundleUtil.getMessage(CEC_BUNDLE, "DEDICATED");
                    
                }else{
                    procMeg = data.getCurAllocProcUnits();
                    // Units are hundredths, so 150 becomes 1.5 and [1] reads "1.5"; a dedicated
                    // count of 2 reads "2.0" because procs is a float.
                    if(procMeg != null)
                        procs = procMeg.longValue() / 100f;
                    tmp[2] = HSCResourceBundleUtil.getMessage(CEC_BUNDLE, "SHARED");
                }
                tmp[1] = String.valueOf(procs); 
            }else{
                // Without a processor type no label is set, so callers must accept a null [2].
                tmp[1] = "0.0";
            }
            UnsignedInt16 procInt = null;
            tmp[3] = "";
            procInt = data.getCurAllocIntPerf();
            if(procInt != null){
                // Also in hundredths: 2550 becomes "25.5".
                tmp[3] = Double.toString(procInt.intValue() / 100.0);
            }
            list.add(tmp);
        }
        return list;
    }    
    
    
    /**
     * Builds one String[2] per partition: [0] slot id parsed from the internal name, [1]
     * user-defined name.
     */
    private static Vector getPartitionList(Vector lparDataBeans)
        throws PIHscClientException
    {
        Vector list = new Vector();
        PILPARDataBean data;
        Enumeration enum1 = lparDataBeans.elements();
        while(enum1.hasMoreElements()){
            data = (PILPARDataBean)enum1.nextElement();
            short id = getPartitionSlotId(data.getInternalName());
            String tmp[] = new String[2];
            tmp[0] = id + "";
            tmp[1] = data.getUserDefinedName();
            list.add(tmp);
        }
        return list;
    }
    
    // the slot id is the part of the internal name before the '*'
    private static short getPartitionSlotId(String str){
        PILPARDataBean tmp  = null;
        // "3*abc" gives 3; a name with no '*' makes indexOf return -1 and substring throws
        // StringIndexOutOfBoundsException, and a non-numeric prefix throws NumberFormatException.
        String id = str.substring(0, str.indexOf('*'));
        return Short.parseShort(id);
    }
    
    /**
     * Builds one String[2] per partition: [0] user-defined name, [1] current allocated memory as a
     * decimal string.
     */
    private static Vector getPartitionMemoryList(Vector lparDataBeans) 
        throws HSCException, PIHscClientException
    {
        Vector list = new Vector();

        PILPARDataBean data;

        Enumeration enum1 = lparDataBeans.elements();
        while(enum1.hasMoreElements())
        {
            data = (PILPARDataBean)enum1.nextElement();
        
            UnsignedInt32 memInt = data.getCurAllocMem();

            // A missing value is reported as "0" rather than leaving [1] null.
            if (memInt == null)
                memInt = new UnsignedInt32(0L);

            String tmp[] = new String[2];
            tmp[0] = data.getUserDefinedName();
            tmp[1] = memInt.toString();
            list.add(tmp);
        }
        return list;
    }

    /**
     * Returns the IO client's drawer bean table, or null when no IO client can be created.
     */
    public static Hashtable getIODrawerHash(String host, 
                                            String userDefinedNameOrId) 
        throws PIHscClientException, HSCException
    {
        PIHSCIOCIMClient ioClient = getIOClient(host, filterCecId(userDefinedNameOrId));
        if(ioClient != null){
            return ioClient.getIODrawerDataBeanHash(true);  
        }
        return null;
    }
    
    /**
     * The factory is obtained with a null namespace, and the IO client is created with empty
     * filter arrays and slotHdrOnly false; a null client is reported on standard output and
     * returned as is.
     */
    private static PIHSCIOCIMClient getIOClient(String host, 
                                                String id) 
        throws PIHscClientException, HSCException
    {
        PIHSCIOCIMClient ioClient = null;
        PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance(host, null);
            String slotLabels[] = {};
            String bcadId[] = {};
            String deviceId[] = {};
            String physLocn[] = {};
            String adapDesc[] = {};
            String protSpec1[] = {};
            boolean slotHdrOnly = false;
            ioClient = factory.createIOClient(id, slotLabels, bcadId, deviceId, physLocn, adapDesc, protSpec1, slotHdrOnly);
            if(ioClient == null){
                System.out.println("ioClient = null"); 
            }
        return ioClient;
    }
    
    /**
     * Only ids containing the CEC class name are split on '~' and reduced to their first token, so
     * "abc~IBMHSC_ComputerSystem~" becomes "abc"; any other id comes back unchanged. A null id
     * throws NullPointerException at indexOf.
     */
    private static String filterCecId(String id){
        if(id.indexOf("IBMHSC_ComputerSystem") > -1){
            StringTokenizer tok = new StringTokenizer(id, "~");
            if(tok.hasMoreTokens())
                id = tok.nextToken();
        }
        return id;
    }

    /**
     * R5 namespaces do nothing and return the empty table; R4 namespaces delegate to CECInfo. A
     * CIMException is converted by PIHscExceptionUtils, and if that yields null a
     * PIHscClientException with code "7000" wraps it.
     */
    public static Hashtable getAssignedPartitions(String host, 
                                                  CIMObjectPath lpar, 
                                                  String nameSpace)
    throws PIHscClientException
    {
        Hashtable slotsHash = new Hashtable();
        try{
        if(WSMCommonUtil.isR5(nameSpace))
        {
        }
        if(WSMCommonUtil.isR4(nameSpace))
        {

             slotsHash = CECInfo.getAssignedPartitions(host, lpar);
        }
        }catch(CIMException e){
         PIHscClientException ex = PIHscExceptionUtils.convert(e);
         if(ex == null ){
            ex = new PIHscClientException("7000",
                                          "CIMExceptionBundle", 
                                          e.getID(), 
                                          null, 
                                          e);
         }
         throw ex;
         
        }
        return slotsHash;
   }

    /**
     * For R5 namespaces, follows CIM associations from the system to its drawers, then from each
     * drawer to its PCI slots and IOP groups, and from each group to its member slots. The result
     * maps drawer name to a table holding the drawer instance under DRAWER_KEY, "Group_<n>"
     * entries holding slot tables, and "Slot_<id>" entries for ungrouped slots. Returns null when
     * no drawer is found; R4 namespaces delegate to CECInfo, and other namespaces get an empty
     * table.
     */
    public static Hashtable getIoInfo(String host, 
                                      CIMObjectPath ci, 
                                      Hashtable assignedPartitionHash, 
                                      String nameSpace)
       throws PIHscClientException
    {

        Hashtable drawerHash = new Hashtable(); 
        try{
        if(WSMCommonUtil.isR5(nameSpace))
        {
            PILPARDataBean lparDataBean = null;
            Hashtable iopGroupHashPerDrawer = new Hashtable();
            Hashtable slotsHashPerDrawer = new Hashtable();
            Enumeration pathEnum = null;
            CIMObjectPath objPath = null;
            String groupNumber = null;
            String slotDeviceID = null;
            String iopGroup = CECMObjectAssistant.GROUP_LABLE;
            String slot = CECMObjectAssistant.SLOT_LABLE;
            CIMInstance assocInst = null;
            CIMInstance tempInst = null;
            String iopGroupTmp = null;
 
     
            // The enumeration yields drawer CIMInstances, which the loop below casts and reads
            // Name and UnitID from.
            pathEnum = PIHscUtil.getCIMAssociationInst(  host, 
                                                        ci, 
                                                        "IBMHSC_UsingIODrawer", 
                                                        CECMObjectAssistant.IODRAWER_CLASS_NAME, 
                                                        "Antecedent", 
                                                        "Dependent", 
                                                        true, 
                                                        false, 
                                                        null);

            String drawerName = null;
            UnsignedInt16 unitID = null;

            CIMProperty conByDrawerProp = null;        
            Hashtable savedInstances = new Hashtable();
            Vector drawerNames = new Vector();
            Vector unitIDs = new Vector();
            UnsignedInt16 t = new UnsignedInt16(0);

            if(pathEnum == null){
                if(IDebug.enabled){
                    IDebug.println(E_PREFIX + "CECMObjectAssistant->getIoInfo(), Did not get any Drawer back.");
                }
                return null;
            }
            // Names and UnitIDs go into two parallel Vectors so index i in one matches index i in
            // the other; savedInstances is keyed by name, so a repeated name keeps the last
            // instance.
            while(pathEnum.hasMoreElements())
            {
                assocInst = (CIMInstance) pathEnum.nextElement();
            
                conByDrawerProp = assocInst.getProperty(KEY);
                drawerName = (String) conByDrawerProp.getValue().getValue();

                conByDrawerProp = assocInst.getProperty("UnitID") ;
                unitID = (UnsignedInt16) conByDrawerProp.getValue().getValue(); 

                drawerNames.add(drawerName);            
                unitIDs.add(unitID);
                savedInstances.put(drawerName, assocInst);
            }

            // An enumeration that exists but is empty also returns null, so callers must test for
            // null rather than for an empty table.
            if(drawerNames.isEmpty()){
                if(IDebug.enabled){
                    IDebug.println(E_PREFIX + "CECMObjectAssistant->getIoInfo(), Drawer vector is empty.");
                }
                return null;
            }

            for(int i = 0; i < drawerNames.size(); i++){
                
                // The drawer path is rebuilt from Name, CreationClassName and UnitID to query its
                // slots and groups; objPath is reassigned inside the group loop, which is fine
                // because both enumerations are fetched first and each new drawer rebuilds it
                // here.
                objPath = new CIMObjectPath(CECMObjectAssistant.IODRAWER_CLASS_NAME, nameSpace);
                objPath.addKey(KEY,new CIMValue((String) drawerNames.get(i)));
                objPath.addKey(CREATION_CLASS_NAME,
                                        new CIMValue(CECMObjectAssistant.IODRAWER_CLASS_NAME));
                objPath.addKey("UnitID",
                               new CIMValue((UnsignedInt16)unitIDs.get(i)));
                
                Enumeration slotsEnum = PIHscUtil.getCIMAssociationInst( host, 
                                                                         objPath, 
                                                                         "IBMHSC_IODrawerSlot", 
                                                                         CECMObjectAssistant.PCISLOT_CLASS_NAME, 
                                                                         "GroupComponent", 
                                                                         "PartComponent", 
                                                                         true, 
                                                                         false, 
                                                                         null);

                Enumeration iopGroupEnum = PIHscUtil.getCIMAssociationInst(host, 
                                                                            objPath, 
                                                                            "IBMHSC_IODrawerIOPGroup", 
                                                                            "IBMHSC_IOPGroup", 
                                                                            "Antecedent", 
                                                                            "Dependent", 
                                                                            true, 
                                                                            false, 
                                                                            null);

                String iopGroupNumber = "";
 
                // maps each group number and each member slot's device id to its group number
                iopGroupHashPerDrawer.clear();
                CIMProperty collectionProp;
     
                // The group table was cleared just above for this drawer, so device ids from an
                // earlier drawer cannot mark this drawer's slots as grouped.
                while(iopGroupEnum.hasMoreElements())
                {
                    tempInst = (CIMInstance)iopGroupEnum.nextElement();
                     collectionProp = tempInst.getProperty("CollectionID");
                     groupNumber = (String)collectionProp.getValue().getValue();
                     // The IOP group path is keyed by the drawer as its system plus the group's
                     // CollectionID.
                     objPath = new CIMObjectPath("IBMHSC_IOPGroup", nameSpace);
                     
                     objPath.addKey("SystemCreationClassName",new CIMValue(CECMObjectAssistant.IODRAWER_CLASS_NAME));
                     objPath.addKey("SystemName",new CIMValue((String) drawerNames.get(i)));
                     objPath.addKey("CollectionID", new CIMValue(groupNumber));
                     
                    Enumeration enum2 = PIHscUtil.getCIMAssociationInst( host, 
                                                                         objPath, 
                                                                         "IBMHSC_SlotInIOPGroup", 
                                                                         "IBMHSC_PCISlot", 
                                                                         "Collection", 
                                                                         "Member", 
                                                                         true, 
                                                                         false, 
                                                                         null);                    

                    CIMProperty prop2 = null;

                    // The group number is stored as a key mapping to itself, alongside the member
                    // slots' device ids added in the loop below.
                    iopGroupHashPerDrawer.put(groupNumber,
                                              groupNumber);

                    while(enum2.hasMoreElements())
                    {
                    	tempInst = (CIMInstance)enum2.nextElement();
                    	prop2 = tempInst.getProperty(DEVICE_ID);
                   		slotDeviceID = (String)prop2.getValue().getValue();
                   		iopGroupHashPerDrawer.put(slotDeviceID, 
                    	                          groupNumber);
                    }
                }

                // The drawer's slots are placed either under their IOP group entry or directly in
                // the drawer table; tmpHashForDrawer is replaced per slot and only stored when it
                // is the first table for its drawer.
                Hashtable tmpHashForDrawer = new Hashtable();
                while(slotsEnum.hasMoreElements())
                {
                    tmpHashForDrawer = new Hashtable();
                    CIMInstance slotInst = 
                        (CIMInstance)slotsEnum.nextElement();
                    String drawerNameTmp = (String)slotInst.getProperty("SystemName").getValue().getValue();
                    String slotDeviceIDTmp = (String)slotInst.getProperty(CECMObjectAssistant.DEVICE_ID).getValue().getValue();
                    short busGroupInt = ((UnsignedInt8)slotInst.getProperty("BusGrouping").getValue().getValue()).shortValue();
                    String slotKey = null;

                    // Default key is the prefix plus DeviceID, e.g. "Slot_C3".
                    slotKey = slot+slotDeviceIDTmp;
                    
                    // When the slot's convertSlotObj key is found with a non-null value, the key
                    // gains that value, e.g. "Slot_C3 : <value>".
                    if(assignedPartitionHash != null){
                        String vslotValue = slotDeviceIDTmp;
                        String key = convertSlotObj(new CIMObjectPath(slotInst.getClassName(), 
                                                                      slotInst.getKeyValuePairs()));
                        if(assignedPartitionHash.containsKey(key)){
                            String tmpKey = (String)assignedPartitionHash.get(key);
                            if(tmpKey != null)
                                slotKey = slot+vslotValue + " : "+tmpKey;
                        }    
                    }

                    // slots of an IOP group are nested under their group entry
                    if(iopGroupHashPerDrawer.containsKey(slotDeviceIDTmp)){
                    
                        // Group entry key is the prefix plus the group number, e.g. "Group_2".
                        groupNumber = (String)iopGroupHashPerDrawer.get(slotDeviceIDTmp);
                        iopGroupTmp = iopGroup+groupNumber;                                            
                                                        
                        
                        // The first slot seen for a drawer creates its table seeded with the saved
                        // drawer instance; drawerNameTmp comes from the slot's SystemName and must
                        // equal a saved drawer Name, because Hashtable.put rejects the null a
                        // missing lookup would give.
                        if(drawerHash.containsKey(drawerNameTmp)){
                            tmpHashForDrawer = (Hashtable)drawerHash.get(drawerNameTmp);
                        }else{
                            tmpHashForDrawer.put(CECMObjectAssistant.DRAWER_KEY, 
                                (CIMInstance)savedInstances.get(drawerNameTmp));
                            drawerHash.put(drawerNameTmp, tmpHashForDrawer);
                        }

                        Hashtable tempHash = null;
                        // A group's slot table is created on its first slot and filled on later
                        // ones; the put below stores it when new and re-stores the same object
                        // otherwise.
                        if(tmpHashForDrawer.containsKey(iopGroupTmp)){
                            tempHash = (Hashtable)tmpHashForDrawer.get(iopGroupTmp);
                        }
                        else{
                            tempHash =new Hashtable();
                        }
                        if(tempHash != null){
                            tempHash.put(slotKey, slotInst);
                        }
                        tmpHashForDrawer.put(iopGroupTmp, tempHash);
                    }
                    else{
                        // Slots outside any IOP group are listed only when BusGrouping is 0;
                        // others are left out, and a drawer with no listed slot never gets an
                        // entry.
                        if(busGroupInt == 0)
                        {
                            // The slot is put into the fresh table first; if the drawer already
                            // has a table, that fresh table is dropped and the slot goes into the
                            // existing one instead.
                            tmpHashForDrawer.put(slotKey, slotInst);                        
                            if(drawerHash.containsKey(drawerNameTmp))
                            {
                                Hashtable tmpHash = (Hashtable)drawerHash.get(drawerNameTmp);
                                tmpHash.put(slotKey, slotInst);
                                drawerHash.put(drawerNameTmp,tmpHash);                        
                            }else{
                                tmpHashForDrawer.put(CECMObjectAssistant.DRAWER_KEY, 
                                    (CIMInstance)savedInstances.get(drawerNameTmp));
                                drawerHash.put(drawerNameTmp, tmpHashForDrawer);
                            }

                        }
                    }

                }
            }
        }      
        
	// Checked independently of the R5 branch; for an R4 namespace CECInfo's table replaces
	// drawerHash.
	if(WSMCommonUtil.isR4(nameSpace)){
            
            drawerHash = CECInfo.getIoInfo(host, ci, assignedPartitionHash);
            
        }
        }catch(CIMException e){
         // Same CIMException conversion as getAssignedPartitions, with "7000" as the fallback
         // code.
         PIHscClientException ex = PIHscExceptionUtils.convert(e);
         if(ex == null ){
            ex = new PIHscClientException("7000",
                                          "CIMExceptionBundle", 
                                          e.getID(), 
                                          null, 
                                          e);
         }
         throw ex;
        }
        return drawerHash;
    }
  
    /**
     * R5 namespaces return an empty table; R4 namespaces delegate to CECInfo, with CIMException
     * converted the same way as in getIoInfo.
     */
    public static Hashtable getProcInfo(String host, 
                                        CIMObjectPath ci, 
                                        Hashtable assignedPartitionHash, 
                                        String nameSpace)
       throws PIHscClientException
    {
       Hashtable hashTable = new Hashtable();
    
       if(WSMCommonUtil.isR5(nameSpace)){
       }
       else if(WSMCommonUtil.isR4(nameSpace)){
            try{
                hashTable = CECInfo.getProcInfo(host, ci, assignedPartitionHash);
            }catch(CIMException e){
             PIHscClientException ex = PIHscExceptionUtils.convert(e);
             if(ex == null ){
                ex = new PIHscClientException("7000",
                                              "CIMExceptionBundle", 
                                              e.getID(), 
                                              null, 
                                              e);
             }
             throw ex;
            }
     
        }
        return hashTable;
        
    }
    
    /**
     * Always refreshes, so each call clears HSCCltObjCache before re-reading.
     */
    public static Hashtable getCECInfo(String host)
        throws PIHscClientException
    {
        return getCECInfo(host, true);
    }
    
    /**
     * For each supported namespace, enumerates every CEC path, fetches its instance, builds the
     * composite key with getKey and the CACHED_KEYS subset with getCECAttribute, and stores the
     * table by that key. With refresh, the cache is cleared first and each fetched instance is
     * added back. A key that appears in two namespaces keeps the later namespace's table.
     */
    public static Hashtable getCECInfo(String host, 
                                       boolean refresh)
       throws PIHscClientException
    {
	   String[] sa = WSMCommonUtil.getSupportedNameSpaces();
       Hashtable cecInfoHashTable = new Hashtable();
       Hashtable cecChain = null;
       HSCCltObjCache hCache = HSCCltObjCache.getInstance();
       if(refresh == true)
       {
            hCache.cleanup();
       }
       try{
	   for(int i =0; i < sa.length ; i++){
			Enumeration cimObjectPaths = PIHscUtil.getCIMEnumInstances(host, new CIMObjectPath(CEC_CIM_CLASS, sa[i]), false);
			String cecKey = null;
			while(cimObjectPaths.hasMoreElements()){
				CIMObjectPath path = null;
				path = (CIMObjectPath) cimObjectPaths.nextElement();
				// The instance is fetched even when refresh is false, though it is then only used
				// for the cache.
				CIMInstance ci = PIHscUtil.getCIMInstance(host, path, false);
				if(refresh == true)
				{
					hCache.addObject(ci);
				}
				// The composite key, e.g. "abc~IBMHSC_ComputerSystem~", becomes the result key,
				// and getCECAttribute reduces it back to "abc" through filterCecId.
				cecKey = CECMObjectAssistant.getKey(path);           
				cecChain = CECMObjectAssistant.getCECAttribute( host, 
												cecKey, 
												sa[i],
												CECMObjectAssistant.CACHED_KEYS);
				if(cecChain != null)
				{
					// getCECAttribute has already stored this namespace; the same value is put
					// again.
					cecChain.put(CECMObjectAssistant.NAME_SPACE_PROP, sa[i]);
					cecInfoHashTable.put(cecKey,cecChain);
				}
			}
	   } 
       }catch(CIMException e){
         PIHscClientException ex = PIHscExceptionUtils.convert(e);
         if(ex == null ){
            ex = new PIHscClientException("7000",
                                          "CIMExceptionBundle", 
                                          e.getID(), 
                                          null, 
                                          e);
         }
         throw ex;
        }
       return cecInfoHashTable;
    }

    /**
     * Decodes the partition key into parts, loads every CEC through getCECInfo, which also clears
     * the cache, and keeps the CECs whose composite key contains the partition's CEC token.
     * getCECInfo returns a table or throws, so lparHash is always created.
     */
    public static Hashtable getParentsOfPartition(String host, 
                                                  String lparKey)
       throws PIHscClientException
    {
            Vector cecKeyV = null;
            Hashtable cecHash = null;
            Hashtable lparHash = null;
            cecKeyV = PIHscUtil.decodeKey(lparKey);
            cecHash = getCECInfo(host);
	    if(cecHash != null)
	    {
		    lparHash = new Hashtable();
		    Enumeration cecKeys = cecHash.keys();
		    while(cecKeys.hasMoreElements())
		    {
			    String cecKey = (String)cecKeys.nextElement();
			    // If the decoded parts include "3*abc", the token is "abc" and CEC key
			    // "abc~IBMHSC_ComputerSystem~" matches.
			    if(_hasKey(cecKey, cecKeyV))
			    {
			    	lparHash.put(cecKey, cecHash.get(cecKey));
			    }
		    }
            }
            return lparHash;
   }

    /**
     * The CEC name is the part of cecKey before the first '~'; a key without '~' makes substring
     * throw, which is printed and turned into a null return. A null namespace or a missing client
     * also returns null.
     */
    public static List getSysProfilesForCec(String host, 
                                                    String cecKey)
    throws PIHscClientException 
    {
    	List ret = null;
        String cecName = "";
        String cecNameSpace = "";
       try{
            cecName = cecKey.substring(0, 
                                        cecKey.indexOf("~"));
            cecNameSpace = WSMCommonUtil.getCecNameSpace(cecKey);
        }catch(Throwable _x){
            _x.printStackTrace();
            return ret;          
        }
        if(cecNameSpace == null){
            return ret;
        }
	try{
           PIHSCClientObjectFactory hscFactory = PIHSCClientObjectFactory.getInstance(host, cecNameSpace);
	   PIHSCCECClient cecClient = hscFactory.createCECClient(cecName, true);    
           if(cecClient != null){
               ret = cecClient.getSysProfiles();
	   }
        }catch(PIHscClientException e1){
            if(IDebug.enabled()){
                System.err.println("Exception in CECMObjectAsst.getSysProfilesForCEC()++++");
                e1.printStackTrace();
            }
            throw e1;
        }
        return ret;      
    }

    /**
     * A profile id "abc~..." gives CEC name "abc", rebuilt as "abc~IBMHSC_ComputerSystem~" to
     * match getKey's format, and the map holds that key with the CEC's table. An id without '~'
     * returns an empty map; an unknown namespace throws code "1970".
     */
    public static Hashtable getParentsOfSystemProfile(String host, 
                                                      String sysProfileId)
    throws PIHscClientException {
        Hashtable map = new Hashtable(0);
        int index = -1;
        index = sysProfileId.indexOf("~");
        if(index < 0){
            return map;
        }

        String cecName = sysProfileId.substring(0, 
                                                index);   
        StringBuffer cecKey = new StringBuffer();
        cecKey.append(cecName);
        cecKey.append("~");
        cecKey.append(CEC_CIM_CLASS);
        cecKey.append("~");
        String cecNameSpace = WSMCommonUtil.getCecNameSpace(cecKey.toString());
        if(cecNameSpace == null){
            if(IDebug.enabled()){
                System.err.println(DB_STRING + "getParentsOfSystemProfile()" 
                    + ">>> Namespace is null!!!!"
                    + "\nprofileId : " + sysProfileId
                    + " cecKey : " + cecKey.toString());
            }
            String _m[] = {sysProfileId};
           throw new PIHscClientException("1970","PIHscClienBundle","1970",
                                                            _m,null);
        }
        try{
            try{
 	      	// The three-argument getCECAttribute never returns null, so for a found namespace the
 	      	// map always gets this entry.
 	      	Hashtable cecHash = CECMObjectAssistant.getCECAttribute(host, cecName, cecNameSpace);
		if(cecHash != null){
			map.put(cecKey.toString(), cecHash);
                }			
            }catch(PIHscClientException e1){
                if(IDebug.enabled()){
                    System.err.println(DB_STRING + "getParentsOfSystemProfile()" 
                                        + ">>>> PIHscClientException caught!!!! ");
                    e1.printStackTrace();
                   }
                throw e1;
           }
        }catch(PIHscClientException e2){
            throw e2;
        }catch(Throwable _x){
            if(map == null)
                map = new Hashtable(0);
            return map;
        }
        if(map == null)
            map = new Hashtable(0);
        return map;
    }
    
    /**
     * Joins the five slot key values in SLOT_KEY1 to SLOT_KEY5 order; a key that is absent joins
     * as the text "null", and a path without keys gives "nullnullnullnullnull". getIoInfo uses the
     * result as a lookup key into assignedPartitionHash, so that table's keys must have this same
     * form.
     */
    public static String  convertSlotObj(CIMObjectPath path){
        int keyCount= 5;
        String [] keys = new String[keyCount];
            
        Vector attrList = path.getKeys();
        CIMProperty prop = null;
        if(attrList != null){
            Enumeration keyEnum = attrList.elements();
            while(keyEnum.hasMoreElements()){
                prop = (CIMProperty)keyEnum.nextElement();
                if(SLOT_KEY1.equalsIgnoreCase(prop.getName()))
                    keys[0] = (String)prop.getValue().getValue();
                else if(SLOT_KEY2.equalsIgnoreCase(prop.getName()))
                    keys[1] = (String)prop.getValue().getValue();
                else if(SLOT_KEY3.equalsIgnoreCase(prop.getName()))
                    keys[2] = (String)prop.getValue().getValue();
                else if(SLOT_KEY4.equalsIgnoreCase(prop.getName()))
                    keys[3] = (String)prop.getValue().getValue();
                else if(SLOT_KEY5.equalsIgnoreCase(prop.getName())){
                    // SlotID can arrive as UnsignedInt8 or as String; both are turned into text so
                    // the joined key has one form.
                    Object obj = prop.getValue().getValue();
		    String value = null;
		    if(obj instanceof UnsignedInt8)
		    	value = ((UnsignedInt8)obj).toString();
		    else 
			value = (String)obj;
                    keys[4] = value;
                }
            }
        }
        return keys[0] + keys[1] + keys[2] + keys[3] + keys[4];
   }

    /**
     * Takes the text after '*' in the first element of keys that contains one, then returns true
     * if any '~'-separated token of Key equals it. With no '*' in any element the token stays
     * null, and since equals(null) is false the result is false.
     */
    private static boolean _hasKey(String Key, Vector keys){
        String token = null;
        String tmp = null;
        int index = -1;
        Enumeration keyEnum = keys.elements();
        while(keyEnum.hasMoreElements()){
            tmp = (String)keyEnum.nextElement();
            index = tmp.indexOf("*");
            if(index != -1){
                token = tmp.substring(index+1);
                break;
            }
        }        
        StringTokenizer t1 = new StringTokenizer(Key, "~", false);
        // The loop ends through the return statements: true on a match, false once the tokens are
        // used up.
        while(t1 != null){
            if(t1.hasMoreTokens()){
                tmp = t1.nextToken();
                if(tmp.equals(token))
                    return true;
            }
            else{
                return false;
            }
        }
        return false;
    }

    
/**
 * Asks the CEC client to run profile data operation 8 with the backup name as its only argument;
 * nothing happens when no client can be created. cecKey goes to createCECClient as given, without
 * filterCecId.
 */
public static void backupData(String host, 
                                  String cecKey, 
                                  String namespace,
                                  String backupName)
       throws PIHscClientException {
            Vector Args = new Vector();
            try{
                com.ibm.hsc.client.PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance(host, namespace);
                com.ibm.hsc.client.PIHSCCECClient cecClient = factory.createCECClient(cecKey,true);    
        if(IDebug.enabled) {
            System.err.println("backupData------------------------------------------------------ ");
            System.err.println("cecClient = " + cecClient);

            }
             if(cecClient != null){
                 Args.addElement(backupName);
                 cecClient.profileDataOps((short) 8, Args);
             }

        }catch(com.ibm.hsc.common.exceptions.PIHscClientException e1){
            if(IDebug.enabled()){
                System.err.println("@@@@@@@@ CECMObjectAssistant @@@@@@@@ profileDataOps() >>>>>");
                System.err.println("Caught PIHscClientException !!!!!!");
                e1.printStackTrace();
            }
            throw e1;
         }
    }
  
    /**
     * The operation code comes from restoreType and the only argument is restoreName; note that
     * here restoreName precedes namespace, unlike backupData's parameter order.
     */
    public static void restoreData(String host, 
                                  String cecKey, 
				  String restoreName,
                                  String namespace,
				  Integer restoreType)
        throws PIHscClientException {
            Vector Args = new Vector();
            try{
                com.ibm.hsc.client.PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance(host, namespace);
                com.ibm.hsc.client.PIHSCCECClient cecClient = factory.createCECClient(cecKey,true);    
        if(IDebug.enabled) {
            System.err.println("CECMObjectAssistant.restoreData-------------------------------- ");
            System.err.println("cecClient = " + cecClient);

            }
             if(cecClient != null){
                 Args.addElement(restoreName);
                 cecClient.profileDataOps(restoreType.shortValue(), Args);
             }

        }catch(com.ibm.hsc.common.exceptions.PIHscClientException e1){
            if(IDebug.enabled()){
                System.err.println("@@@@@@@@ CECMObjectAssistant @@@@@@@@ profileDataOps() >>>>>");
                System.err.println("Caught PIHscClientException !!!!!!");
                e1.printStackTrace();
            }
            throw e1;
         }
   }
    

/**
 * Runs profile data operation 5 with an empty argument list; the info line below is printed to
 * standard output whether or not debugging is on.
 */
public static void initializeData(String host, 
                                  String cecKey, 
                                  String namespace)
       throws PIHscClientException {
            Vector Args = new Vector();
       try{

                com.ibm.hsc.client.PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance(host, namespace);

                com.ibm.hsc.client.PIHSCCECClient cecClient = factory.createCECClient(cecKey,true);    
        if(IDebug.enabled) {
                System.err.println("in CECMObjectAssistant: initializeData ------------- ");
                System.err.println("cecClient = " + cecClient);

          }
             if(cecClient != null){
                 System.out.println("initializeData calling profileDataOps()-------------------- ");
                 cecClient.profileDataOps((short) 5, Args);
             }

        }catch(com.ibm.hsc.common.exceptions.PIHscClientException e1){
            if(IDebug.enabled()){
                System.err.println("@@@@@@@@ CECMObjectAssistant @@@@@@@@ profileDataOps() >>>>>");
                System.err.println("Caught PIHscClientException !!!!!!");
                e1.printStackTrace();
            }
            throw e1;
         }
    }
    /**
     * Walks KEY_LIST in order and appends each matching key value plus "~", so a CEC path gives
     * "abc~IBMHSC_ComputerSystem~" whatever order the path holds its keys in. A key missing from
     * the path is skipped, and a path with no key Vector falls back to its toString().
     */
    public static String getKey(CIMObjectPath ci){
        Vector v = ci.getKeys();
        String key = "";
        if(v != null){
            Enumeration k1 = CECMObjectAssistant.KEY_LIST.elements();
            String keyName = null;
            while(k1.hasMoreElements()){
                keyName = (String)k1.nextElement();
                Enumeration k2 = v.elements();
                while(k2.hasMoreElements()){
                    CIMProperty p1 = (CIMProperty) k2.nextElement();
                    if(keyName.equals(p1.getName())){
                        CIMValue cimValue = p1.getValue();
                        key = key + cimValue.getValue() + "~";
                        break;
                    }
               }
            }
        }else{
            key = ci.toString();
        }
        return key;
    }    


    /**
     * Reads the UserDefinedName attribute straight from the CIM path built from the given name;
     * returns null when no value comes back. Unlike most methods here, CIMException is not
     * converted and reaches the caller.
     */
    public static String getCecUserDefName(String host, String cecName, String namespace)
        throws CIMException
    {
             CIMObjectPath cecPath = new CIMObjectPath(CEC_CIM_CLASS, namespace);
             cecPath.addKey(
                 CREATION_CLASS_NAME, 
                 new CIMValue(CEC_CIM_CLASS));
             cecPath.addKey(KEY, new CIMValue(cecName));

             CIMValue userDefValue =
                 PIHscUtil.getCIMAttribute(host, 
                                           cecPath, 
                                           USER_DEFINED_NAME);

            if(userDefValue != null)
            {
               String userDefName = (String)userDefValue.getValue();
           return userDefName;
            }
          
        return null;
    }


/**
 * Runs the profile data operation given by recoverType with the partition name as the only
 * argument; nothing happens when no client can be created.
 */
public static void partitionDataRecover(String host, 
                                  String cecKey, 
                                  String lparName,
                                  String namespace,
				  Integer recoverType)
       throws PIHscClientException {
            Vector Args = new Vector();
            try{
                com.ibm.hsc.client.PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance(host, namespace);
                com.ibm.hsc.client.PIHSCCECClient cecClient = factory.createCECClient(cecKey,true);    
        if(IDebug.enabled) {
            System.err.println("CECMObjectAssistant.partitionDataRecover-------------------------------- ");
            System.err.println("cecClient = " + cecClient);

            }
             if(cecClient != null){
                 System.out.println("partitionDataRecover calling profileDataOps()-------------------- ");
                 Args.addElement(lparName);
                 cecClient.profileDataOps(recoverType.shortValue(), Args);
             }

        }catch(com.ibm.hsc.common.exceptions.PIHscClientException e1){
            if(IDebug.enabled()){
                System.err.println("@@@@@@@@ CECMObjectAssistant @@@@@@@@ profileDataOps() >>>>>");
                System.err.println("Caught PIHscClientException !!!!!!");
                e1.printStackTrace();
            }
            throw e1;
         }
    }
    
    
  
   /**
    * Seeds defaults first so readers find these keys even when the bean lacks a value, then
    * overwrites each with the bean's value when it is non-null. Later puts win: MODEL_TYPE_PROP
    * and SERIAL_NUMBER_PROP are written more than once and end with the last non-null source.
    */
   private static Hashtable convertCECBeanToHashtable(PICECDataBean cecBean)
   {
        Hashtable machdcec_hash = new Hashtable();

        machdcec_hash.put(CAPABILITY_PROP, new BitSet(0));
        machdcec_hash.put(PASSWORD_STATUS_PROP, new BitSet(0));
        machdcec_hash.put(IO_DRAWER_COUNT_PROP, new Short((short)0));
        machdcec_hash.put(POWER_OFF_POLICY_PROP, new Boolean(false));
        machdcec_hash.put(SURVEILLANCE_POLICY_PROP, new Boolean(false));
        machdcec_hash.put(POWERED_OFF_PROP, new Boolean(false));
        machdcec_hash.put(STATE_PROP, new Integer(254));
        machdcec_hash.put(CSP_VERSION_PROP , "");
        machdcec_hash.put(SYS_ATTN_LED, new Boolean(false));
        machdcec_hash.put(RUNTIME_CAPABILITY_PROP, new Integer(0));
        machdcec_hash.put(ALLOW_HMC_ASSIGN_CPW, new Boolean(false));
        machdcec_hash.put(MAX_PARTITIONS_PROP, new Short((short)16));
        machdcec_hash.put(LPAR_MIN_MEMORY_SIZE_PROP , new Short((short)256));
        machdcec_hash.put(LMB_SIZE_PROP, new Short((short)256));
        machdcec_hash.put(COD_CAPABILITIES_PROP, new BitSet(0));
        machdcec_hash.put(PLATFORM_TYPE_PROP, "");
        // This default is a Boolean while PLATFORM_TYPE_PROP's is a String; neither key nor
        // PART_CODE_LID_UPDATE_SUPPORTED_PROP is overwritten below, because the platform values go
        // to MODEL_TYPE_PROP and SERIAL_NUMBER_PROP.
        machdcec_hash.put(PLATFORM_SERIAL_PROP, new Boolean(false));
        machdcec_hash.put(PART_CODE_LID_UPDATE_SUPPORTED_PROP, "");

        machdcec_hash.put(MODEL_TYPE_PROP,"");
        machdcec_hash.put(SERIAL_NUMBER_PROP,"");
        machdcec_hash.put(INSTALLED_CPU_COUNT_PROP,new Short((short)0));
        machdcec_hash.put(IO_DRAWER_COUNT_PROP,new Short((short)0));
        machdcec_hash.put(INSTALLED_MEMORY_PROP,new Long((long)0));
        machdcec_hash.put(OP_PANEL_WINDOW_COUNT_PROP,new Short((short)0));
        machdcec_hash.put(OP_PANEL_VALUE_PROP,"");

        Boolean sysAttnLedValue = cecBean.getSysAttnLed();
        if(sysAttnLedValue != null){
            machdcec_hash.put(SYS_ATTN_LED, sysAttnLedValue);
        }
        BitSet capValue = cecBean.getCecCapability();
        if(capValue != null){
            machdcec_hash.put(CAPABILITY_PROP,capValue);
        }
        BitSet hscPasswordStatusValue = cecBean.getPasswordStatus();
        if(hscPasswordStatusValue != null){
           machdcec_hash.put(PASSWORD_STATUS_PROP,hscPasswordStatusValue);
        }
        UnsignedInt8 cecStateValue = cecBean.getCecState();
        if(cecStateValue != null){
           machdcec_hash.put(STATE_PROP, new Integer(cecStateValue.intValue()));
           // Only state 0x03 sets POWERED_OFF_PROP to true; any other state leaves the false
           // default.
           if(cecStateValue.intValue() == 0x03)
               machdcec_hash.put(POWERED_OFF_PROP, new Boolean(true));
        }
        String serialValue = cecBean.getSerial();
        if(serialValue != null){
            machdcec_hash.put(SERIAL_NUMBER_PROP,serialValue);
        }
        String typeModelValue = cecBean.getTypeModel();
        if(typeModelValue != null){
            machdcec_hash.put(MODEL_TYPE_PROP,typeModelValue);
        }
    
        UnsignedInt32  configurableMemoryValue = cecBean.getConfigurableMemory();
        if(configurableMemoryValue != null) {
           int mem = configurableMemoryValue.intValue() ; 
           machdcec_hash.put(CONFIGURABLE_MEM, new Integer(mem)) ;
        }
        UnsignedInt32  configurableProcUnitsValue = cecBean.getConfigurableProcUnits();
        if(configurableProcUnitsValue != null) {
           int procUnits = configurableProcUnitsValue.intValue() ; 
           machdcec_hash.put(CONFIGURABLE_PROC_UNITS, new Integer(procUnits)) ;
        }
        UnsignedInt16  curAvailInteractiveValue = cecBean.getCurAvailableInteractive();
        if(curAvailInteractiveValue != null) {
           int CurAvailInteractive = curAvailInteractiveValue.intValue() ; 
           machdcec_hash.put(CURAVAIL_INTERACTIVE, new Integer(CurAvailInteractive)) ;
        }
        UnsignedInt32  curAvailMemValue = cecBean.getCurAvailableMemory();
        if(curAvailMemValue != null) {
           int CurAvailMem = curAvailMemValue.intValue() ; 
           machdcec_hash.put(CURAVAIL_MEM, new Integer(CurAvailMem)) ;
        }
        UnsignedInt32  curAvailProcTyValue = cecBean.getCurAvailableProcUnits();
        if(curAvailProcTyValue != null) {
           int CurAvailProcTy = curAvailProcTyValue.intValue() ; 
           machdcec_hash.put(CURAVAIL_PROC_UNITS, new Integer(CurAvailProcTy)) ;
        }
        UnsignedInt16  lmbSizeValue = cecBean.getMemoryRegionSize();
        if(lmbSizeValue != null) {
           int LMBSize  = lmbSizeValue.shortValue() ; 
           machdcec_hash.put(LMB_SIZE_PROP, new Short((short)LMBSize)) ;
        }
        UnsignedInt8  hvModeValue = cecBean.getHvMode();
        if(hvModeValue != null) {
           int mode  = hvModeValue.intValue() ; 
           machdcec_hash.put(MODE_PROP, new Integer(mode)) ;
        }
        String cecNameValue = cecBean.getInternalName();
        if(cecNameValue != null) {
            // KEY gets the internal name here, though getCECAttribute later replaces it with the
            // caller's id.
            machdcec_hash.put(KEY, cecNameValue);
        }
        UnsignedInt16  maxHostingLparsValue = cecBean.getMaxHostingPartitions();
        if(maxHostingLparsValue != null) {
           int maxHostingLpars = maxHostingLparsValue.intValue() ; 
           machdcec_hash.put(MAX_HOSTING_LPARS, new Integer(maxHostingLpars)) ;
        }
        UnsignedInt8 maxProcPoolsValue = cecBean.getMaxProcPools();
        if(maxProcPoolsValue != null) {
           int maxProcPools  = maxProcPoolsValue.intValue() ; 
           machdcec_hash.put(MAX_PROC_POOLS, new Integer(maxProcPools)) ;
        }
        UnsignedInt16  maxVLANIDsPerPortValue = cecBean.getMaxVLANIDsPerPort();
        if(maxVLANIDsPerPortValue != null) {
           int maxVLANIDsPerPort = maxVLANIDsPerPortValue.intValue() ; 
           machdcec_hash.put(MAX_VLAN_IDS_PER_PORT, new Integer(maxVLANIDsPerPort)) ;
        }
        UnsignedInt16  minProcUnitPerVirtualValue = cecBean.getMinProcUnitsPerVirtualProc();
        if(minProcUnitPerVirtualValue != null) {
           int minProcUnitPerVirtual = minProcUnitPerVirtualValue.intValue() ; 
           machdcec_hash.put(MIN_PROC_UNIT, new Integer(minProcUnitPerVirtual)) ;
        }
        UnsignedInt32  nodeCapabilityValue = cecBean.getNodeCapability();
        if(nodeCapabilityValue != null) {
           int nodeCapability = nodeCapabilityValue.intValue() ; 
           machdcec_hash.put(RUNTIME_CAPABILITY_PROP, new Integer(nodeCapability)) ;
        }
        Boolean allowHMCAssignCPWValue = cecBean.getAllowHMCAssignCPW();
        if(allowHMCAssignCPWValue != null) {
            machdcec_hash.put(ALLOW_HMC_ASSIGN_CPW, allowHMCAssignCPWValue);
        }
        BitSet codCapabilityValue = cecBean.getCodCapability();
        if(codCapabilityValue != null){
            machdcec_hash.put(COD_CAPABILITIES_PROP, codCapabilityValue);
        }
        UnsignedInt16  numberOfLparSlotsValue = cecBean.getNumberOfLPARSlots();
        if(numberOfLparSlotsValue != null) {
           // The slot count overrides the MAX_PARTITIONS_PROP default of 16.
           int numLparSlots  = numberOfLparSlotsValue.shortValue() ; 
           machdcec_hash.put(MAX_PARTITIONS_PROP, new Short((short)numLparSlots)) ;
        }
        UnsignedInt16  pendAvailInteractiveValue = cecBean.getPendAvailableInteractive();
        if(pendAvailInteractiveValue != null) {
           int pendAvailInteractive = pendAvailInteractiveValue.intValue() ; 
           machdcec_hash.put(PENDAVAIL_INTERACTIVE, new Integer(pendAvailInteractive)) ;
        }
        UnsignedInt32  pendAvailMemoryValue = cecBean.getPendAvailableMemory();
        if(pendAvailMemoryValue != null) {
           int pendAvailMemory = pendAvailMemoryValue.intValue() ; 
           machdcec_hash.put(PENDAVAIL_MEM, new Integer(pendAvailMemory)) ;
        }
        UnsignedInt32  pendAvailProcUnitsValue = cecBean.getPendAvailableProcUnits();
        if(pendAvailProcUnitsValue != null) {
           int pendAvailProcUnits = pendAvailProcUnitsValue.intValue() ; 
           machdcec_hash.put(PENDAVAIL_PROC_UNITS, new Integer(pendAvailProcUnits)) ;
        }
        Boolean powerOffPolicyValue = cecBean.getPowerOffPolicy();
        if(powerOffPolicyValue != null) {
            machdcec_hash.put(POWER_OFF_POLICY_PROP, powerOffPolicyValue);
        }
        // The bean's processor pool table is stored as the same object, not copied here.
        Hashtable procPoolsValue = cecBean.getProcessorPools();
        if(procPoolsValue != null){
            machdcec_hash.put(PROC_POOLS,procPoolsValue);
        }
        String serialValueValue = cecBean.getSerial();
        if(serialValueValue != null){
            machdcec_hash.put(SERIAL_NUMBER_PROP,serialValueValue);
        }
        UnsignedInt16  servicePartitionValue = cecBean.getServicePartition();
        if(servicePartitionValue != null) {
           int servicePartition = servicePartitionValue.intValue() ; 
           machdcec_hash.put(SERV_PART_ID, new Integer(servicePartition)) ;
        }
        String typeModel = cecBean.getTypeModel();
        if(typeModel != null){
            machdcec_hash.put(MODEL, typeModel);
        }
        String userDefinedNameValue = cecBean.getUserDefinedName();
        if(userDefinedNameValue != null){
            // NAME falls back to the internal name; Hashtable.put rejects null, so a bean with
            // neither name throws NullPointerException here.
            machdcec_hash.put(NAME, userDefinedNameValue);
        } else {
          machdcec_hash.put(NAME, cecBean.getInternalName());
        }
        UnsignedInt32  vportValue = cecBean.getVPort();
        if(vportValue != null) {
           int vport = vportValue.intValue() ; 
           machdcec_hash.put(VPORT, new Integer(vport)) ;
        }
        // Platform type overrides the MODEL_TYPE_PROP value taken from type/model above, while
        // MODEL keeps the type/model value.
        String platformTypedValue = cecBean.getPlatformType();
        if(platformTypedValue != null) {
            machdcec_hash.put(MODEL_TYPE_PROP, platformTypedValue);
        }
        // Platform serial, when present, overrides the SERIAL_NUMBER_PROP value written twice
        // above from getSerial.
        String platformSerialValue = cecBean.getPlatformSerial();
        if(platformSerialValue != null) {
            machdcec_hash.put(SERIAL_NUMBER_PROP, platformSerialValue);
        }
        UnsignedInt8  platformCurKeylockPosValue = cecBean.getPlatformCurrKeylockPos();
        if(platformCurKeylockPosValue != null) {
           int keyPos = platformCurKeylockPosValue.intValue() ; 
           machdcec_hash.put(CURIPLKEYLOCK_MODE, new Integer(keyPos)) ;
        }
        UnsignedInt8 platformCurrIplSideValue = cecBean.getPlatformCurrIplSide();
        if(platformCurrIplSideValue != null){
           int side = platformCurrIplSideValue.intValue();
           machdcec_hash.put(CURIPL_SIDE, new Integer(side)) ;
        }
        UnsignedInt8 platformNextIplSideValue = cecBean.getPlatformNextIplSide();
        if(platformNextIplSideValue != null){
           int side = platformNextIplSideValue.intValue();
           machdcec_hash.put(NEXTIPL_SIDE, new Integer(side)) ;
        }
        UnsignedInt8 platformCurrFspmOsIplModeValue = cecBean.getPlatformCurrFspmOsIplMode();
        if(platformCurrFspmOsIplModeValue != null){
           int mode = platformCurrFspmOsIplModeValue.intValue();
           machdcec_hash.put(CURIPL_MODE, new Integer(mode)) ;
        }
        UnsignedInt8 platformNextFspmOsIplModeValue = cecBean.getPlatformNextFspmOsIplMode();
        if(platformNextFspmOsIplModeValue != null){
           int mode = platformNextFspmOsIplModeValue.intValue();
           machdcec_hash.put(NEXTIPL_MODE, new Integer(mode)) ;
        }
        UnsignedInt8 platformCurrIplSpeedValue = cecBean.getPlatformCurrIplSpeed();
        if(platformCurrIplSpeedValue != null){
           int speed = platformCurrIplSpeedValue.intValue();
           machdcec_hash.put(CURIPL_SPEED, new Integer(speed)) ;
        }
        UnsignedInt8 platformNextIplSpeedValue = cecBean.getPlatformNextIplSpeed();
        if(platformNextIplSpeedValue != null){
           int nextIplSpeed = platformNextIplSpeedValue.intValue();
           machdcec_hash.put(NEXTIPL_SPEED, new Integer(nextIplSpeed)) ;
        }
        UnsignedInt8 platformCurrIplSpeedOvrdValue = cecBean.getPlatformCurrIplSpeedOverride();
        if(platformCurrIplSpeedOvrdValue != null){
           int speedOverride = platformCurrIplSpeedOvrdValue.intValue();
           machdcec_hash.put(CURIPL_SPEED_OVERRIDE, new Integer(speedOverride)) ;
        }
        UnsignedInt8 platformNextIplSpeedOvrdValue = cecBean.getPlatformNextIplSpeedOverride();
        if(platformNextIplSpeedOvrdValue != null){
           int speedOverride = platformNextIplSpeedOvrdValue.intValue();
           machdcec_hash.put(NEXTIPL_SPEED_OVERRIDE, new Integer(speedOverride)) ;
        }
        UnsignedInt16 platformCecIplTypeAttributesValue = cecBean.getPlatformCurrCecIplAttributes();

        if(platformCecIplTypeAttributesValue != null){
           int attr = platformCecIplTypeAttributesValue.intValue();
           machdcec_hash.put(CECIPL_ATTRIBUTES, new Integer(attr)) ;
        }
        UnsignedInt8 platformCurrCecIplMajorTypeValue = cecBean.getPlatformCurrCecIplMajorType();
        if(platformCurrCecIplMajorTypeValue != null){
           int majorType = platformCurrCecIplMajorTypeValue.intValue();
           machdcec_hash.put(CECIPL_MAJOR_TYPE, new Integer(majorType)) ;
        }
        UnsignedInt8 platformCurrCecIplMinorTypeValue = cecBean.getPlatformCurrCecIplMinorType();
        if(platformCurrCecIplMinorTypeValue != null){
           int minorType = platformCurrCecIplMinorTypeValue.intValue();
           machdcec_hash.put(CECIPL_MINOR_TYPE, new Integer(minorType)) ;
        }
	// CSP_VERSION_PROP is filled from the firmware level, replacing the "" default.
	String fspFirmwareLevelValue = cecBean.getFspFirmwareLevel();
        if(fspFirmwareLevelValue != null) {
            machdcec_hash.put(CSP_VERSION_PROP, fspFirmwareLevelValue);
        }
	String OpPanelVal = cecBean.getOpPanelVal();
        if(OpPanelVal != null) {
            machdcec_hash.put(OP_PANEL_VALUE_PROP, OpPanelVal);
        }

        return machdcec_hash;
    }

    /**
     * Each CoD wrapper below builds a fresh factory, client and action handler per call through
     * getCuodActions and calls one handler method on it; when no client can be created they throw
     * NullPointerException.
     */
    public static PICodProcInfoDataBean getCoDProcDataBean(String host, String cecKey, String namespace) throws PIHscClientException
    {
        return CECMObjectAssistant.getCuodActions(host, cecKey, namespace).getCodProcInfoDataBean();
    }

    /**
     * Same as above, but the filter limits which CoD processor attributes are fetched.
     */
    public static PICodProcInfoDataBean getCoDProcDataBean(String host, String cecKey, String namespace, String[] filter) throws PIHscClientException
    {
        return CECMObjectAssistant.getCuodActions(host, cecKey, namespace).getCodProcInfoDataBean(filter);
    }
    
    public static PIOnoffCodBillingInfoDataBean getCoDProcBillingBean(String host, String cecKey, String namespace) throws PIHscClientException
    {
        return CECMObjectAssistant.getCuodActions(host, cecKey, namespace).getOnoffCodProcBillingInfoDataBean();
    }
    
    public static PIOnoffCodBillingInfoDataBean getCoDMemBillingBean(String host, String cecKey, String namespace) throws PIHscClientException
    {
        return CECMObjectAssistant.getCuodActions(host, cecKey, namespace).getOnoffCodMemBillingInfoDataBean();
    }
        
    public static PICodMemInfoDataBean getCoDMemBean(String host, String cecKey, String namespace) throws PIHscClientException
    {
        return CECMObjectAssistant.getCuodActions(host, cecKey, namespace).getCodMemInfoDataBean();
    }

    /**
     * Same as getCoDMemBean, with the filter passed to the handler.
     */
    public static PICodMemInfoDataBean getCoDMemBean(String host, String cecKey, String namespace, String[] filter) throws PIHscClientException
    {
        return CECMObjectAssistant.getCuodActions(host, cecKey, namespace).getCodMemInfoDataBean(filter);
    }

    /**
     * processorBilling is auto-unboxed, so a null Boolean throws NullPointerException; true picks
     * processor billing, false memory billing.
     */
    public static PIOnoffCodBillingInfoDataBean getCoDBillingBean(String host, String cecKey, String namespace, Boolean processorBilling) throws PIHscClientException
    {
        PICodActions codActionHandler = CECMObjectAssistant.getCuodActions(host, cecKey, namespace);
        if (processorBilling)
            return codActionHandler.getOnoffCodProcBillingInfoDataBean();
        else
            return codActionHandler.getOnoffCodMemBillingInfoDataBean();
    }
    
    
    /**
     * orderType and orderNumber are passed to the handler unchanged.
     */
    public static PICodOrderInfoDataBean getCoDOrderBean(String host, String cecKey, String namespace, int orderType, int orderNumber) throws PIHscClientException
    {
        return CECMObjectAssistant.getCuodActions(host, cecKey, namespace).getCodOrderInfoDataBean(orderType, orderNumber);
    }
    
    public static PISharedProcPoolUtilizationDataBean getSharedProcPoolUtilizationDataBean(String host, String cecKey, String namespace) throws PIHscClientException
    {
        return CECMObjectAssistant.getCuodActions(host, cecKey, namespace).getSharedProcPoolUtilizationDataBean();
    }
    
    /**
     * numProcessors and action pass straight to manageOnOffProcessors; this class applies no range
     * checks.
     */
    public static void ManageOnOffProcs(String host, String cecKey, String namespace, int numProcessors, int action) throws PIHscClientException
    {
        CECMObjectAssistant.getCuodActions(host, cecKey, namespace).manageOnOffProcessors(numProcessors, action);
    }
    
    
    /**
     * memUnits and action pass straight to manageOnOffMemory unchecked.
     */
    public static void ManageOnOffMemory(String host, String cecKey, String namespace, int memUnits, int action) throws PIHscClientException
    {
        CECMObjectAssistant.getCuodActions(host, cecKey, namespace).manageOnOffMemory(memUnits, action);
    }
    
    
    public static void disableTrialResources(String host, String cecKey, String namespace, int resourceType) throws PIHscClientException
    {
        CECMObjectAssistant.getCuodActions(host, cecKey, namespace).disableTrialResources(resourceType);
    }
    
    /**
     * Parameters run (cec, host, nameSpace). For each partition name pair [internal id, label],
     * the id is cut before '*' and its profile names fetched, stored under "label(id)", e.g.
     * "web(3)". Partitions with null profiles are left out, and any exception other than
     * PIHscClientException is swallowed, returning whatever was gathered so far.
     */
    public static Hashtable getPartitionProfileList(String cec, String host, String nameSpace)
                                                             throws PIHscClientException
    {
        Vector sysPartitions = null;
        String part[] = null;
        Hashtable partProf = new Hashtable();


           
        try{
              PIHSCClientObjectFactory hscFactory
                       = PIHSCClientObjectFactory.getInstance(host, nameSpace);
              PIHSCCECClient cecClient = 
                       hscFactory.createCECClient(cec, true);
              if(cecClient != null){
                 sysPartitions = cecClient.getPartitionNames();
              }

              if(sysPartitions != null)
              {

                String partitionId;
                String partitionLabel;
                String partProfiles[] = null;

                 for(Enumeration e = sysPartitions.elements() ; e.hasMoreElements() ;)
                 {
                   part = (String[])e.nextElement();

                   partitionId = part[0];
                   // An id such as "3*abc" becomes "3"; without '*' substring throws, which the
                   // generic catch swallows.
                   partitionId = partitionId.substring(0, partitionId.indexOf("*"));
                   partitionLabel = part[1];

                    // The LPAR client is dereferenced directly; a null client throws
                    // NullPointerException, which the generic catch swallows.
                    partProfiles = hscFactory.createLPARClient(cec,
                                                              partitionId, true ).getProfileNames();

                    if(partProfiles != null)
                    {
                      partitionLabel += "(" + partitionId + ")";
 
                      partProf.put(partitionLabel, partProfiles);
                    }
                 }

              }
	}catch(PIHscClientException e1){
                if(IDebug.enabled()){
                    System.err.println("@@@@@@@@ CECMObjectAssistant @@@@@@@@ getPartitionProfileList() >>>>>> PIHscClientExcetpion caught !!!!!!!!");
                    e1.printStackTrace();
                 }
           throw e1;
        }catch(Exception e){
                if(IDebug.enabled()){
                    System.err.println("@@@@@@@@ CECMObjectAssistant @@@@@@@@ getPartitionProfileList() >>>>>> Exception caught !!!!!!!!!!!!!!");
                    e.printStackTrace();
                 }
        }

      return partProf;

    }

    /**
     * Parameters run (cec, nameSpace, host). Returns an empty Vector when no client can be
     * created, otherwise the client's Vector as returned.
     */
    public static Vector getSystemProfileNames(String cec, String nameSpace, String host) 
                                                                throws PIHscClientException{
            Vector ret = new Vector();
            try{
                PIHSCClientObjectFactory hscFactory 
                                    = PIHSCClientObjectFactory.getInstance(host, nameSpace);
        		PIHSCCECClient cecClient = hscFactory.createCECClient(cec, true);
                    if(cecClient != null){
                        ret = cecClient.getSysProfNames();
                    }
        	}catch(PIHscClientException e1){
                    if(IDebug.enabled()){
                        System.err.println("@@@@@@@@ CECMObjectAssistant @@@@@@@@ getSystemProfileNames() >>>>>");
                        System.err.println("Caught PIHscClientException !!!!!!");
                        e1.printStackTrace();
                    }
                    throw e1;
                 }
       return ret;
    }    
    
    
    /**
     * Creates the profile, then reads it back by name, fetching only "name", to get a bean
     * carrying its CIM path; the key comes from LparUtils.getSysProfileKey. When no client exists
     * the caller's bean is used as is, and a missing path throws code "09D5".
     */
    public static String createSystemProfile(String cecKey, PISysProfDataBean sysProfDataBean, String host, String namespace)                                              
	                                                                      throws PIHscClientException{
        CIMObjectPath op = null;
        try{
            PIHSCClientObjectFactory clientFactory = PIHSCClientObjectFactory.getInstance(host, namespace);
            PIHSCCECClient cecClient = clientFactory.createCECClient(cecKey, true);
            if((cecClient != null)){
                cecClient.createSysProf(sysProfDataBean);
                sysProfDataBean = clientFactory.createSysProfClient(cecClient, sysProfDataBean.getName()).getSysProfDataBean(new String[]{"name"});
                    
            }
    	}catch(PIHscClientException e1){
                    if(IDebug.enabled()){
                        System.err.println("@@@@@@@@ CECMObjectAssistant @@@@@@@@ createSystemProfile()>>>");
                        e1.printStackTrace();
                    }
                    throw e1;
                 }
        op = sysProfDataBean.getCimObjectPath();
        if((sysProfDataBean != null) && (op != null)){
                return LparUtils.getSysProfileKey(op);
            }
            
        throw new PIHscClientException("09D5", HSC_EXP_BUNDLE, "09D5");
    }

    /**
     * Passes a fixed argument of -86 to the handler's setCoDRecovery.
     */
    public static void setCoDRecovery(String host, String cecKey, String namespace) throws PIHscClientException
    {
        CECMObjectAssistant.getCuodActions(host, cecKey, namespace).setCoDRecovery(-86);
    }
    /**
     * Hands the key string to the handler and returns its key bean.
     */
    public static PICodKeyDataBean setCoDKey(String host, String cecKey, String namespace, String keyStr)  throws PIHscClientException
    {
        return CECMObjectAssistant.getCuodActions(host, cecKey, namespace).setCodKey(keyStr);
    }
    /**
     * Same as above, with key type and modifier passed along unchanged.
     */
    public static PICodKeyDataBean setCoDKey(String host, String cecKey, String namespace, int keyType, 
                                                               int keyModifier, String keyStr) throws PIHscClientException
    {
        return CECMObjectAssistant.getCuodActions(host, cecKey, namespace).setCodKey(keyType, keyModifier, keyStr);
    }

    public static Vector getCoDHistoryLog(String host, String cecKey, String namespace) throws PIHscClientException
    {
        return CECMObjectAssistant.getCuodActions(host, cecKey, namespace).getCodHistoryLog();
    }
    /**
     * value passes straight to manageMeteredProcessors without checks.
     */
    public static void ManageReserveProcessors(String host, String cecKey, String namespace, int value)    throws PIHscClientException
    {
        CECMObjectAssistant.getCuodActions(host, cecKey, namespace).manageMeteredProcessors(value);
    }
    
    /**
     * Looks key up in CEC_BUNDLE; the static block below depends on it.
     */
    private static String getMessage(String key)
    {
        return HSCResourceBundleUtil.getMessage(CEC_BUNDLE, key);
    }

    
    /**
     * Static initializers run in textual order at class load, so CPU_STATUS_MAP is filled after
     * KEY_LIST and before any outside call reaches this class; each entry calls getMessage, so the
     * bundle is read at load time.
     */
    static
    {
    CPU_STATUS_MAP = new Hashtable();
    CPU_STATUS_MAP.put("0", getMessage("CPU_NOT_PRESENT"));
    CPU_STATUS_MAP.put("1", getMessage("CPU_SYSTEM_CONFIGURED"));
    CPU_STATUS_MAP.put("2", getMessage("CPU_SYSTEM_DECONFIGURED"));
    CPU_STATUS_MAP.put("3", getMessage("CPU_CUSTOMER_CONFIGURED"));
    CPU_STATUS_MAP.put("4", getMessage("CPU_CUSTOMER_DECONFIGURED"));
    CPU_STATUS_MAP.put("16", getMessage("CPU_NOT_LICENSED"));
    CPU_STATUS_MAP.put("17", getMessage("CPU_NOT_LICENSED_SYSTEM_CONFIGURED"));
    CPU_STATUS_MAP.put("18", getMessage("CPU_NOT_LICENSED_SYSTEM_DECONFIGURED"));
    CPU_STATUS_MAP.put("19", getMessage("CPU_NOT_LICENSED_CUSTOMER_CONFIGURED"));
    CPU_STATUS_MAP.put("20", getMessage("CPU_NOT_LICENSED_CUSTOMER_DECONFIGURED"));
    CPU_STATUS_MAP.put("128", getMessage("CPU_STATUS_GOOD"));
                                                                                                                             
   }
}
