/*
 * Holds one logical partition's identity, parsed from a composite key, and fetches that
 * partition's attributes from an HSC client into a Hashtable of named values. Both constructors
 * split the key on "~" and "*" into a name and an id; one takes the CIM namespace as given and the
 * other derives it from the key through WSMCommonUtil. getAttributes builds an LPAR client through
 * the object factory, asks it for a data bean limited to the requested property names, and keeps
 * that bean in _lparBean for _getBeanInfo. _getBeanInfo stores each requested, non-null bean value
 * in a new table under its key, widening unsigned CIM numbers into larger Java types. That table
 * replaces _lparProps and gets two identity entries before it is returned; namespaces other than
 * SQUADRONS skip all of this.
 */
package com.ibm.hsc.websm.common;

import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PIHSCLPARClient;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.websm.diagnostics.IDebug;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Each instance is bound to one partition key for its life. Each successful getAttributes call
 * overwrites _lparBean and _lparProps, and nothing synchronizes these fields.
 */
public class LparAttributes
{
    /**
     * Partition property names as spelled on the CIM side, distinct from the *_PROP table keys
     * below, though some strings coincide: VP_FUNCS and SUPP_VP_FUNCS_PROP are both
     * "VirtualPanelFunctions".
     */
    public static final String USER_DEFINED_NAME = "UserDefinedName";
    public static final String PARTITION_STATE = "PartitionState";
    public static final String PARTITION_TYPE = "PartitionType";
    public static final String PHYSICAL_LOCATION = "PhysLocCode";
    public static final String VIRTUAL_TTY_WINDOW_COUNT = "VirtualTTYWindowCount";
    public static final String OP_PANEL_WINDOW_COUNT = "OpPanelWindowCount";
    public static final String OP_PANEL_VALUE = "OpPanelValue";
    public static final String EDITABLE = "Editable";
    public static final String ALLOCATED_MEMORY = "AllocatedMemory";
    public static final String PAGE_TABLE_MEMORY = "PageTableMemory";
    public static final String DLPAR_CAPABILITIES = "DLPARCapabilities";
    public static final String SYS_CMD_CAPABILITIES = "SysCmdCapabilities";
    public static final String RUNTIME_RMO_SIZE = "RuntimeRMOSize";
    public static final String VP_FUNCS = "VirtualPanelFunctions";

    /**
     * Keys of the table that getAttributes returns. SYS_CMD_CAPABILITIES_PROP and
     * SYS_CMD_CAPABILITIES are both "SysCmdCapabilities", so either constant reaches the same
     * entry.
     */
    public static final String PARTITION_STATE_PROP = "state_PROP";
    public static final String PARTITION_TYPE_PROP = "partitionType_PROP";
    public static final String PHYSICAL_LOCATION_PROP = "physicalLocation";
    public static final String VIRTUAL_TTY_WINDOW_COUNT_PROP = "virtualTTYWindowCount";
    public static final String OP_PANEL_WINDOW_COUNT_PROP = "opPanelWindowCount_PROP";
    public static final String OP_PANEL_VALUE_PROP = "opPanelValue_PROP";
    public static final String EDITABLE_PROP = "editable";
    public static final String ALLOCATED_MEMORY_PROP = "allocatedMemory";
    public static final String PAGE_TABLE_MEMORY_PROP = "pageTableMemory";
    public static final String CIM_OBJECT_PATH_PROP = "cimObjectPath_PROP";
    public static final String ACTIVATED_PROFILE_PROP = "activatedProfile_PROP";
    public static final String RESOURCES_INFO_PROP = "resourcesInfo_PROP"; 
    public static final String PARTITIONID_PROP = "partitionID_PROP"; 
    public static final String UPDATE_CIMOM_PROP = "updateCIMOM";
    public static final String DLPAR_CAPABILITIES_PROP = "dlparCapabilities_PROP";
    public static final String SYS_CMD_CAPABILITIES_PROP = "SysCmdCapabilities";
    public static final String RUNTIME_RMO_SIZE_PROP = "rmoSize";
    public static final String SMA_INFO_PROP ="smaInfo_PROP";
    public static final String USER_DEFINED_NAME_PROP = "lpar_name";
    public static final String SUPP_VP_FUNCS_PROP = "VirtualPanelFunctions";
    public static final String VIRTUAL_SERVICE_LED = "virtual_service_led"; 

    /**
     * CIM class, reference and key property names. HSC_COMPUTER_SYSTEM is the class used for the
     * default object path in _initAttrValues.
     */
    public static final String ALLOCATED_PROCESSOR = "IBMHSC_AllocatedProcessor";
    public static final String ALLOCATED_SLOT = "IBMHSC_AllocatedSlot";
    public static final String COLLECTION = "Collection";
    public static final String CREATION_CLASS_NAME = "CreationClassName";
    public static final String DEVICE_ID = "DeviceID";
    public static final String HSC_ACTIVATED_PROFILE = "IBMHSC_ActivatedLparProfile";
    public static final String HSC_COMPUTER_SYSTEM = "IBMHSC_ComputerSystem";
    public static final String HSC_PARTITION = "IBMHSC_Partition";
    public static final String HSC_PROCESSOR = "IBMHSC_Processor";
    public static final String IO_DRAWER = "IBMHSC_IODrawer";
    public static final String IO_DRAWER_ID = "IODrawerDeviceID";
    public static final String LPAR_REF_NAME1 = "GroupComponent";
    public static final String LPAR_REF_NAME2 = "PartComponent";
    public static final String MEMBER = "Member";
    public static final String PCI_SLOT = "IBMHSC_PCISlot";
    public static final String PROCESSORS = "PROCESSORS";
    public static final String SLOT_GROUP = "IBMHSC_SlotGroup";
    public static final String SLOT_ID = "SlotID";
    /**
     * KEY "Name" is the key getAttributes uses for the whole partition key, while NAME "name"
     * holds the bean's user-defined name. Hashtable keys are case-sensitive, so both entries
     * coexist.
     */
    public static final String KEY="Name";
    public static final String NAME ="name";
  
    /**
     * Default request used when getAttributes gets a null or empty array; it is also the list
     * passed to the bean. It holds 20 names. Some of them, such as allocatedMemory, editable,
     * pageTableMemory, physicalLocation, rmoSize and virtualTTYWindowCount, have no branch in
     * _getBeanInfo and so never appear in the result. The memory, processor and index keys handled
     * there must be requested by name.
     */
    public static final String ALL_KEYS[] = {ACTIVATED_PROFILE_PROP, ALLOCATED_MEMORY_PROP, 
    										 CIM_OBJECT_PATH_PROP, DLPAR_CAPABILITIES_PROP, 
    										 EDITABLE_PROP, NAME, OP_PANEL_VALUE_PROP, 
    										 OP_PANEL_WINDOW_COUNT_PROP, PAGE_TABLE_MEMORY_PROP,
    										 PARTITIONID_PROP, PARTITION_STATE_PROP, 
    										 PARTITION_TYPE_PROP, PHYSICAL_LOCATION_PROP, 
    										 RESOURCES_INFO_PROP, RUNTIME_RMO_SIZE_PROP,
    										 SMA_INFO_PROP, SYS_CMD_CAPABILITIES,
    										 VIRTUAL_TTY_WINDOW_COUNT_PROP, SUPP_VP_FUNCS_PROP,
    										 VIRTUAL_SERVICE_LED
    										 };

    /**
     * Filled once by the static block below when the class loads, with "Name" first and
     * "CreationClassName" second. It is a public static mutable Vector, so a change made by one
     * caller is seen by all others.
     */
    public static Vector KEY_LIST = new Vector();
    static {
    	KEY_LIST.addElement(KEY);
        KEY_LIST.addElement(CREATION_CLASS_NAME);
    }

    // Hashtables for attributes
    public static Hashtable PARTITION_TYPE_MAP = null;

    /**
     * Bean from the most recent fetch, read by _getBeanInfo. It is overwritten on each call that
     * gets a client.
     */
    private PILPARDataBean _lparBean = null;
    /**
     * Result table shared across calls and returned by reference. It starts empty with capacity 0,
     * and a call that ends without a new bean table leaves the previous contents in place.
     */
    private Hashtable _lparProps = new Hashtable(0);
    
    /**
     * Decides whether getAttributes does any work. The second constructor rejects null. The first
     * stores the caller's value unchecked, so a null here makes the equals call in getAttributes
     * throw NullPointerException.
     */
    private String _nameSpace = null;
    /**
     * Text before the first "*" of the key, passed as the partition id to createLPARClient.
     */
    private String _lparId = null;
    /**
     * Text before the first "~" of the key; getAttributes takes the cec name from the part after
     * its "*".
     */
    private String _lparName = null;
    private String _hostName = null;
    /**
     * The full key as given, returned to callers under "Name".
     */
    private String _lparKey = null;

    private static final String LEGACY ="root/ibmhscV3_2";
    /**
     * The only namespace for which getAttributes contacts the server.
     */
    private static final String SQUADRONS="root/ibmhscS1_0";
    /**
     * Prefix for the diagnostic lines written to standard error.
     */
    private static final String DB_STRING = "@@@@@@@@ LparAttributes @@@@@@@@ ";

    /**
     @param lparKey A String representing lPar name 
     @param nameSpace A String representing namespace
     @param hostName A String representing the host name 
     */
     public LparAttributes(String lparKey, String nameSpace, String hostName) throws PIHscClientException {
        
        // The key is read as id, "*", cec name, "~", then the rest. For example "5*SysA~x" gives
        // _lparName "5*SysA" and _lparId "5".
        _nameSpace = nameSpace;
        _hostName = hostName;
        _lparKey = lparKey;
        // parse the Tilde.
        _lparName = lparKey.substring(0,lparKey.indexOf("~"));
        // If the key has no "*", indexOf returns -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException; a key without "~" fails the same way on the line above.
        // This constructor never checks the namespace.
        _lparId = _lparKey.substring(0, _lparKey.indexOf("*")); 
     }

    /**
     @param lparKey A String representing lPar name 
     @param hostName A String representing the host name 
     */
     public LparAttributes(String lparKey, String hostName)
     	throws PIHscClientException {

        // Parses the key exactly like the other constructor, but derives the namespace from the
        // key instead of taking it as an argument.
        _hostName = hostName;
        _lparKey = lparKey;
        // parse the Tilde.
        _lparName = lparKey.substring(0,lparKey.indexOf("~"));
        _lparId = _lparKey.substring(0, _lparKey.indexOf("*")); 
        // get the name Space
        _nameSpace= WSMCommonUtil.getLparNameSpace(_lparKey);   
        // A key whose namespace cannot be found is rejected with the key as the message argument.
        // Every object built this way therefore has a non-null _nameSpace, and getAttributes can
        // compare it without a null check.
        if ( _nameSpace== null) {
			String key[] = {_lparKey};
			throw new PIHscClientException("1970", "PIHscClienBundle", "1970", key, null);
		}
		// parse the Star
        _lparId = _lparKey.substring(0, _lparKey.indexOf("*"));
     }    


    /**
     * Retrieves a hashtable of the properties of the lpar on which this method is called.
     * Each property name as key defined in this class with the corresponding property object value.
     * The keys are passed as argument. If no property list is passed <code><b>null</b></code>, all the property
     * names as key defined in this class are used to retrieve the corresponding property object.
     *
     * @return Hashtable containing names as key and corresponding property object
     *
     * @see PILPARDataBean
     */

    public Hashtable getAttributes(String propertyNames[]) throws PIHscClientException {
    	// for legacy we dont implement this yet.
    	if (!_nameSpace.equals(SQUADRONS)) {
    		// _nameSpace never changes after construction, so an object that fails this test never
    		// reaches the fetch below. It always gets the same initially empty table back, without
    		// the two entries the finally block adds, and a caller that edits that table changes
    		// what later calls return.
    		return _lparProps;  // this is empty since it was instantiated. 
    	}
    	
    	if (IDebug.enabled()) System.err.println (DB_STRING+"getAttributes() : NameSpace == "+ _nameSpace);
   
        // Everything after the first "*" of _lparName. With "5*SysA" this is "SysA". If there is
        // no "*", indexOf gives -1, the start becomes 0 and the whole name is used.
        String cecName = _lparName.substring(_lparName.indexOf("*") + 1);
        
        // The factory is looked up per host and namespace on every call.
        PIHSCClientObjectFactory objFactory = PIHSCClientObjectFactory.getInstance(_hostName, _nameSpace);

		// A null or zero-length request means the default list. The reassigned array is also the
		// one handed to the bean and to _getBeanInfo, so both see the same names.
		if (propertyNames == null || propertyNames.length == 0) {
			propertyNames = ALL_KEYS;
		}
		try {
			// Lists the requested names, one per line, only when debugging is enabled.
			if (IDebug.enabled()) {
		        System.err.println(DB_STRING+"getAttributes() : ");
		        System.err.println ("Propetys queried : ");
		        for (int i=0; i<(propertyNames.length); i++) {
		        	System.err.println(propertyNames[i]);
		        }
		        System.err.println("lparId : "+_lparId+"cecName : "+ cecName);
			}
			
	        // A null client skips the fetch. _lparProps then keeps whatever the previous call
	        // left, which is empty on the first call, and only gets the two finally entries.
	        PIHSCLPARClient lparClient = objFactory.createLPARClient(cecName, _lparId, true);
        	if (lparClient != null) {
        		// The bean is asked only for the requested names, so _getBeanInfo must check the
        		// same list before reading any getter.
        		_lparBean = lparClient.getLPARDataBean(propertyNames);
        		
        		
        		// The bean is dereferenced here before any null check. A null bean raises
        		// NullPointerException, which the Throwable handler prints and swallows, leaving
        		// _lparProps unchanged. Both messages go to standard output whatever the debug
        		// setting.
        		if(_lparBean.getM_suppVirtualpanelFuncs() == null) 
        		{
        			System.out.println("\n\n 5555555 VirtualPanelFunc is null: ");
        		}
        		else
        		{
        			System.out.println("\n\n 5555555 VirtualPanelFunc is NOT null: ");
        		}
        		
        		// Replaces the table instead of merging into it, so keys from a previous call
        		// disappear unless they are requested again and come back non-null.
        		_lparProps = _getBeanInfo(propertyNames);
        	}

		} catch (PIHscClientException pie) {
        	// The error is logged and rethrown. The finally block still runs first, so _lparProps
        	// gains the two entries even though the caller gets an exception instead of the table.
        	System.err.println (DB_STRING+"getAttributes() Exception.....");
        	pie.printStackTrace();
        	throw pie;
        }catch (Throwable throwable) {
			// unknown exceptions for now....
			throwable.printStackTrace();
		} finally {
			// This block runs on every path, and the caller gets the table with these two entries
			// added unless the PIHscClientException above was rethrown. Both values are non-null
			// here: _nameSpace passed equals() above, and _lparKey was parsed in the constructor.
			_lparProps.put("nameSpace_Prop", _nameSpace);
			// Stored under "Name", the same string as KEY and the first element of KEY_LIST, while
			// the bean's user-defined name sits under lowercase "name".
			_lparProps.put("Name", _lparKey);
		} 
		// Reached after a success, a null client or a swallowed Throwable. In the last two cases
		// the table holds the previous call's values plus the two entries.
		return _lparProps;
    }

    /**
     * Builds a table of defaults for the main keys: empty strings for text, zero Long or Short
     * values for counts, sizes and capabilities, false for the flags, "LPAR" for the type and an
     * empty Hashtable for SMA info. Where _getBeanInfo fills the same key, the value type matches:
     * Long for DLPAR capabilities, Short for the op panel window count, Boolean for the service
     * LED.
     */
    private Hashtable _initAttrValues() {
		Hashtable attrs = new Hashtable();
		attrs.put(KEY, "");
        attrs.put(NAME, "");
        attrs.put(PARTITIONID_PROP, "");
        attrs.put(PARTITION_TYPE_PROP,"LPAR");
        attrs.put(DLPAR_CAPABILITIES_PROP, new Long(0));
        attrs.put(SYS_CMD_CAPABILITIES, new Long(0));
 		attrs.put(PHYSICAL_LOCATION_PROP,"");
		// A path built from the class name alone, with no key values.
		attrs.put(CIM_OBJECT_PATH_PROP, new CIMObjectPath(HSC_COMPUTER_SYSTEM));
		attrs.put(ACTIVATED_PROFILE_PROP,"");
		attrs.put(VIRTUAL_TTY_WINDOW_COUNT_PROP,new Short((short)0));
		attrs.put(OP_PANEL_WINDOW_COUNT_PROP,new Short((short)0));
		attrs.put(OP_PANEL_VALUE_PROP,"");
		attrs.put(EDITABLE_PROP,new Boolean(false));
		attrs.put(ALLOCATED_MEMORY_PROP,new Long(0));
		attrs.put(PAGE_TABLE_MEMORY_PROP,new Long(0));
		// The RMO size defaults to 1, unlike the other numeric defaults, which are 0.
		attrs.put(RUNTIME_RMO_SIZE_PROP, new Short((short)1));
		attrs.put(SMA_INFO_PROP, new Hashtable());
		attrs.put(VIRTUAL_SERVICE_LED, new Boolean(false));
		
		return attrs;
	}

    /**
     * Converts _lparBean into a new table holding only the names in propertyNames. A key is stored
     * only when its getter returns non-null, except the op panel value and the service LED, which
     * are always filled when requested. UnsignedInt8 values become Short, UnsignedInt16 values
     * become Integer and UnsignedInt32 values become Long.
     */
    private Hashtable _getBeanInfo(String[] propertyNames) {
		Hashtable attrs = new Hashtable(0);
		// Returns a new empty table when there is no bean, so the caller's later puts never touch
		// a shared object.
		if (_lparBean == null) {
			System.err.println(DB_STRING+"_getBeanInfo() : _lparBean is null....");
			return attrs;
		}
		// A capacity of twice the name count keeps the set under the default 0.75 load factor
		// while filling; the 20 default names give 40. Duplicate names collapse to one lookup.
		HashSet properties = new HashSet(propertyNames.length*2);
		for (int i=0; i< propertyNames.length; i++) {
			properties.add(propertyNames[i]);
		} 
		// One try covers every lookup. An exception from any getter skips all later keys, and the
		// partly filled table is still returned.
		try {
		
			// The user-defined name goes under lowercase "name", not under the "Name" key that
			// getAttributes fills.
			if (properties.contains(NAME)) {
				String userDefinedName = _lparBean.getUserDefinedName();
				if (userDefinedName != null ) {
					attrs.put(NAME, userDefinedName);
				}
			}
			if (properties.contains(PARTITIONID_PROP)) {
				UnsignedInt16 lparID = _lparBean.getLparID();
				if (lparID !=null) {
					// Stored as its decimal string, e.g. id 12 becomes "12", matching the
					// empty-string default in _initAttrValues.
					attrs.put(PARTITIONID_PROP, lparID.toString());	
				}
			}
			if (properties.contains(PARTITION_STATE_PROP)) {
				UnsignedInt8 state = _lparBean.getState();
				if (state != null) {
					// An UnsignedInt8 can reach 255, beyond the range of byte, so it is widened to
					// Short. A state of 200 stays 200 instead of becoming -56.
					attrs.put(PARTITION_STATE_PROP, new Short(state.shortValue()));
				 }
			}
			if (properties.contains(OP_PANEL_WINDOW_COUNT_PROP)) {
				// Despite the local name, this is the op panel window count, stored under
				// OP_PANEL_WINDOW_COUNT_PROP.
				UnsignedInt8 virtualTTYWindowCount = _lparBean.getOpPanelWindowCount();
				if (virtualTTYWindowCount != null) {
					attrs.put(OP_PANEL_WINDOW_COUNT_PROP, new Short(virtualTTYWindowCount.shortValue()));
				}
			}
			if (properties.contains(DLPAR_CAPABILITIES_PROP)) {
				UnsignedInt32  dlparCapabilities  =  _lparBean.getDlparCapabilities();
				if (dlparCapabilities != null) {
					// An UnsignedInt32 can reach 4294967295, beyond the range of int, so Long
					// holds every value.
					attrs.put(DLPAR_CAPABILITIES_PROP, new Long(dlparCapabilities.longValue()));
				}
			}
			if (properties.contains(SUPP_VP_FUNCS_PROP)) {
				UnsignedInt8 []virtualpanelFuncs  =  _lparBean.getM_suppVirtualpanelFuncs();
				if (virtualpanelFuncs != null) {
					// The UnsignedInt8 array is stored as the bean returns it, without converting
					// its elements.
					attrs.put(SUPP_VP_FUNCS_PROP, virtualpanelFuncs);
				}
			}
			// Tested with the _PROP constant but stored under SYS_CMD_CAPABILITIES. Both are
			// "SysCmdCapabilities", so the key the caller asked for is the one filled.
			if (properties.contains(SYS_CMD_CAPABILITIES_PROP)) {
				UnsignedInt32  sysCmdCapabilities = _lparBean.getSysCmdCapabilities();
				if (sysCmdCapabilities != null) {
					attrs.put(SYS_CMD_CAPABILITIES, new Long(sysCmdCapabilities.longValue()));
				}
			}
			if (properties.contains(ACTIVATED_PROFILE_PROP)) {
				String activeProfile = _lparBean.getActiveProfile();
				if (activeProfile != null) {
					attrs.put(ACTIVATED_PROFILE_PROP, activeProfile);
				}
			}
			if (properties.contains(SMA_INFO_PROP)) {
				Hashtable smaInfo = _lparBean.getSMAInfo();
				if (smaInfo != null) {
					attrs.put(SMA_INFO_PROP, smaInfo);
				}
			}
			if (properties.contains(CIM_OBJECT_PATH_PROP)) {
				CIMObjectPath cimObject = _lparBean.getCimObject();
				if (cimObject != null) {
					attrs.put(CIM_OBJECT_PATH_PROP, cimObject);
				}
			}
			if (properties.contains(RESOURCES_INFO_PROP)) {
				Hashtable ioInfo = _lparBean.getIoInfo();
				if (ioInfo != null) {
					attrs.put(RESOURCES_INFO_PROP, ioInfo);
				}
			}
			if (properties.contains(PARTITION_TYPE_PROP)) {
				String partitionType = _lparBean.getPartitionType();
				if (partitionType != null) {
					attrs.put(PARTITION_TYPE_PROP, partitionType);
				}
			}
			// When requested, this key is filled even if the bean has no value: null becomes "".
			// The getter is called a second time for the print below, which goes to standard
			// output.
			if (properties.contains(OP_PANEL_VALUE_PROP)) {
				String opPanelValue = _lparBean.getOpPanelValue();
		  		System.out.println("_lparBean.getOpPanelValue() = " + _lparBean.getOpPanelValue());
				if (opPanelValue != null) {
					attrs.put(OP_PANEL_VALUE_PROP, opPanelValue);
				} else {
					attrs.put(OP_PANEL_VALUE_PROP, "");
				}
			}
			
			// From here on the keys are plain literals, and all but virtual_service_led are absent
			// from ALL_KEYS. They are filled only when the caller names them, as with
			// "resource_config", read from the bean's definition state.
			if (properties.contains("resource_config")) {
				UnsignedInt8 resource_config = _lparBean.getDefinitionState();
				if (resource_config != null) {
					attrs.put("resource_config", new Short(resource_config.shortValue())); // unsigned byte...returned as Short
				}
			}
			if (properties.contains("logical_serial_num")) {
				String logical_serial_num = _lparBean.getLogicalSerial();
				if (logical_serial_num != null) {
					attrs.put("logical_serial_num",logical_serial_num);
				}
			}
			if (properties.contains("os_version")) {
				String os_version = _lparBean.getOSVersion();
				if (os_version != null) {
					attrs.put("os_version",os_version);
				}
			}
			if (properties.contains("tcp_ip_info")) {
				String tcpIpInfo = _lparBean.getTcpIpInfo();
				if (tcpIpInfo != null) {
					attrs.put("tcp_ip_info",tcpIpInfo);
				}
			}
 			if (properties.contains("power_ctrl_lpar_ids")) {
				UnsignedInt16[] power_ctrl_lpar_ids = _lparBean.getHostingPartitions();
				if (power_ctrl_lpar_ids != null) {
					// The bean's hosting-partition ids are converted by WSMCommonUtil.convertUint
					// before they are stored.
					attrs.put("power_ctrl_lpar_ids", WSMCommonUtil.convertUint(power_ctrl_lpar_ids));
				}
			}
			
 			if (properties.contains("bootMode_PROP")) {
				UnsignedInt8 bootMode = _lparBean.getBootMode();
				if (bootMode != null) {
					attrs.put("bootMode_PROP", new Short(bootMode.shortValue())); // unsigned byte returned as Short
				}
			}
 			if (properties.contains("ipl_source")) {
				UnsignedInt8 ipl_source = _lparBean.getIplSource();
				if (ipl_source != null) {
					attrs.put("ipl_source", new Short(ipl_source.shortValue()));
				}
			}

 			if (properties.contains("auto_start")) {
				// auto_start is read from the bean's power-on-with-hypervisor value.
				UnsignedInt8 powerOnWithHyp = _lparBean.getPowerOnWithHyp();
				if (powerOnWithHyp != null) {
					attrs.put("auto_start", new Short(powerOnWithHyp.shortValue()));
				}
			} 
			
 			if (properties.contains("virtual_service_led")) {
				UnsignedInt8 virtual_service_led = _lparBean.getVirtualServiceLED();
				// Always filled when requested. A positive value maps to true, while null or 0
				// maps to false; e.g. 2 gives true and a missing value gives false.
				if (virtual_service_led != null && virtual_service_led.intValue()>0) {
					attrs.put("virtual_service_led", new Boolean(true));
				} else {
					attrs.put("virtual_service_led", new Boolean(false));	
				}
			}
			if (properties.contains("work_group_id")) {
				// work_group_id comes from the bean's cluster id. An UnsignedInt16 can reach
				// 65535, beyond the range of short, so it is stored as Integer.
				UnsignedInt16 work_group_id = _lparBean.getClusterID();
				if (work_group_id != null) {
					attrs.put("work_group_id", new Integer(work_group_id.intValue()));
				}
			} 
			
 			if (properties.contains("functional_config")) {
				UnsignedInt8 functional_config = _lparBean.getFunctionalConfig();
				if (functional_config != null) {
					attrs.put("functional_config", new Short(functional_config.shortValue()));				
				}
			}
			
	  		if (properties.contains("service_authority")) {
		   		// Already a Boolean, so it is stored without conversion.
		   		Boolean service_authority = _lparBean.getServiceAuthority();
		   		if (service_authority != null) {
		    		attrs.put("service_authority",service_authority);
		   		}
	   		}
	   		
	  		// Memory limits come in current, pending and runtime groups. Each is an UnsignedInt32
	  		// stored as Long, and "curr_mem" and "pend_mem" read the allocated amount.
	  		if (properties.contains("curr_min_mem")) {
		   		UnsignedInt32 curr_min_mem = _lparBean.getCurMinMem();
		   		if (curr_min_mem != null) {
					attrs.put("curr_min_mem",new Long(curr_min_mem.longValue()));
		   		}
	   		}
	
	  		if (properties.contains("curr_mem")) {
		   		UnsignedInt32 curr_mem = _lparBean.getCurAllocMem();
		   		if (curr_mem != null) {
					attrs.put("curr_mem",new Long(curr_mem.longValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("curr_max_mem")) {
		   		UnsignedInt32 curr_max_mem = _lparBean.getCurMaxMem();
		   		if (curr_max_mem != null) {
					attrs.put("curr_max_mem",new Long(curr_max_mem.longValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("pend_min_mem")) {
		   		UnsignedInt32 pend_min_mem = _lparBean.getPendMinMem();
		   		if (pend_min_mem != null) {
					attrs.put("pend_min_mem",new Long(pend_min_mem.longValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("pend_mem")) {
		   		UnsignedInt32 pend_mem = _lparBean.getPendAllocMem();
		   		if (pend_mem != null) {
					attrs.put("pend_mem",new Long(pend_mem.longValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("pend_max_mem")) {
		   		UnsignedInt32 pend_max_mem = _lparBean.getPendMaxMem();
		   		if (pend_max_mem != null) {
					attrs.put("pend_max_mem",new Long(pend_max_mem.longValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("run_mem")) {
		   		UnsignedInt32 run_mem= _lparBean.getRuntimeMem();
		   		if (run_mem != null) {
					attrs.put("run_mem",new Long(run_mem.longValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("run_min_mem")) {
		   		UnsignedInt32 run_min_mem= _lparBean.getRuntimeMinMem();
		   		if (run_min_mem != null) {
					attrs.put("run_min_mem",new Long(run_min_mem.longValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("req_min_for_max")) {
		   		UnsignedInt32 req_min_for_max= _lparBean.getReqMinForMax();
		   		if (req_min_for_max != null) {
					attrs.put("req_min_for_max",new Long(req_min_for_max.longValue()));
		   		}
	   		}
	   		
	  		// Processor mode and sharing mode are UnsignedInt8 codes stored as Short; the counts
	  		// and weights below are UnsignedInt16 values stored as Integer.
	  		if (properties.contains("curr_proc_mode")) {
		   		UnsignedInt8 curr_proc_mode= _lparBean.getCurProcType();
		   		if (curr_proc_mode != null) {
					attrs.put("curr_proc_mode",new Short(curr_proc_mode.shortValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("curr_sharing_mode")) {
		   		UnsignedInt8 curr_sharing_mode= _lparBean.getCurSharingMode();
		   		if (curr_sharing_mode != null) {
					attrs.put("curr_sharing_mode",new Short(curr_sharing_mode.shortValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("curr_uncap_weight")) {
		   		UnsignedInt16 curr_uncap_weight= _lparBean.getCurUncappedWeight();
		   		if (curr_uncap_weight != null) {
					attrs.put("curr_uncap_weight",new Integer(curr_uncap_weight.intValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("curr_min_procs")) {
		   		UnsignedInt16 curr_min_procs= _lparBean.getCurMinProcs();
		   		if (curr_min_procs != null) {
					attrs.put("curr_min_procs",new Integer(curr_min_procs.intValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("curr_procs")) {
		   		UnsignedInt16 curr_procs= _lparBean.getCurAllocProcs();
		   		if (curr_procs != null) {
					attrs.put("curr_procs",new Integer(curr_procs.intValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("curr_max_procs")) {
		   		UnsignedInt16 curr_max_procs= _lparBean.getCurMaxProcs();
		   		if (curr_max_procs != null) {
					attrs.put("curr_max_procs",new Integer(curr_max_procs.intValue()));
		   		}
	   		}
	   		
	  		// Processor units are UnsignedInt32 values stored as Long, like the memory sizes.
	  		if (properties.contains("curr_min_proc_units")) {
		   		UnsignedInt32 curr_min_proc_units= _lparBean.getCurMinProcUnits();
		   		if (curr_min_proc_units != null) {
					attrs.put("curr_min_proc_units",new Long(curr_min_proc_units.longValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("curr_proc_units")) {
		   		UnsignedInt32 curr_proc_units= _lparBean.getCurAllocProcUnits();
		   		if (curr_proc_units != null) {
					attrs.put("curr_proc_units",new Long(curr_proc_units.longValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("curr_max_proc_units")) {
		   		UnsignedInt32 curr_max_proc_units= _lparBean.getCurMaxProcUnits();
		   		if (curr_max_proc_units != null) {
					attrs.put("curr_max_proc_units",new Long(curr_max_proc_units.longValue()));
		   		}
	   		}
	  		// The pending group mirrors the current group key for key, with "pend_" in place of
	  		// "curr_".
	  		if (properties.contains("pend_proc_mode")) {
		   		UnsignedInt8 pend_proc_mode= _lparBean.getPendProcType();
		   		if (pend_proc_mode != null) {
					attrs.put("pend_proc_mode",new Short(pend_proc_mode.shortValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("pend_sharing_mode")) {
		   		UnsignedInt8 pend_sharing_mode= _lparBean.getPendSharingMode();
		   		if (pend_sharing_mode != null) {
					attrs.put("pend_sharing_mode",new Short(pend_sharing_mode.shortValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("pend_min_procs")) {
		   		UnsignedInt16 pend_min_procs= _lparBean.getPendMinProcs();
		   		if (pend_min_procs != null) {
					attrs.put("pend_min_procs",new Integer(pend_min_procs.intValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("pend_procs")) {
		   		UnsignedInt16 pend_procs= _lparBean.getPendAllocProcs();
		   		if (pend_procs != null) {
					attrs.put("pend_procs",new Integer(pend_procs.intValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("pend_max_procs")) {
		   		UnsignedInt16 pend_max_procs= _lparBean.getPendMaxProcs();
		   		if (pend_max_procs != null) {
					attrs.put("pend_max_procs",new Integer(pend_max_procs.intValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("pend_min_proc_units")) {
		   		UnsignedInt32 pend_min_proc_units= _lparBean.getPendMinProcUnits();
		   		if (pend_min_proc_units != null) {
					attrs.put("pend_min_proc_units",new Long(pend_min_proc_units.longValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("pend_proc_units")) {
		   		UnsignedInt32 pend_proc_units= _lparBean.getPendAllocProcUnits();
		   		if (pend_proc_units != null) {
					attrs.put("pend_proc_units",new Long(pend_proc_units.longValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("pend_max_proc_units")) {
		   		UnsignedInt32 pend_max_proc_units= _lparBean.getPendMaxProcUnits();
		   		if (pend_max_proc_units != null) {
					attrs.put("pend_max_proc_units",new Long(pend_max_proc_units.longValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("pend_uncap_weight")) {
		   		UnsignedInt16 pend_uncap_weight= _lparBean.getPendUncappedWeight();
		   		if (pend_uncap_weight != null) {
					attrs.put("pend_uncap_weight",new Integer(pend_uncap_weight.intValue()));
		   		}
	   		}
	   		
	  		// Runtime modes use the "runtime_" prefix, while the runtime weight, counts and units
	  		// below use "run_". A caller must spell each key exactly, or the lookup misses
	  		// silently.
	  		if (properties.contains("runtime_proc_mode")) {
		   		UnsignedInt8 run_proc_mode= _lparBean.getRuntimeProcType();
		   		if (run_proc_mode != null) {
					attrs.put("runtime_proc_mode",new Short(run_proc_mode.shortValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("runtime_sharing_mode")) {
		   		UnsignedInt8 run_sharing_mode= _lparBean.getRuntimeSharingMode();
		   		if (run_sharing_mode != null) {
					attrs.put("runtime_sharing_mode",new Short(run_sharing_mode.shortValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("run_uncap_weight")) {
		   		UnsignedInt16 run_uncap_weight= _lparBean.getRuntimeUncappedWeight();
		   		if (run_uncap_weight != null) {
					attrs.put("run_uncap_weight",new Integer(run_uncap_weight.intValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("run_procs")) {
		   		UnsignedInt16 run_procs= _lparBean.getRuntimeProcs();
		   		if (run_procs != null) {
					attrs.put("run_procs",new Integer(run_procs.intValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("run_proc_units")) {
		   		UnsignedInt32 run_proc_units= _lparBean.getRuntimeProcUnits();
		   		if (run_proc_units != null) {
					attrs.put("run_proc_units",new Long(run_proc_units.longValue()));
		   		}
	   		}
	   		
	  		// The 5250 CPW percent keys read the bean's interactive-performance getters in
	  		// current, pending and runtime forms, stored as Integer.
	  		if (properties.contains("curr_min_5250_cpw_percent")) {
		   		UnsignedInt16 curr_min_5250_cpw_percent= _lparBean.getCurMinIntPerf();
		   		if (curr_min_5250_cpw_percent != null) {
					attrs.put("curr_min_5250_cpw_percent",new Integer(curr_min_5250_cpw_percent.intValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("curr_5250_cpw_percent")) {
		   		UnsignedInt16 curr_5250_cpw_percent= _lparBean.getCurAllocIntPerf();
		   		if (curr_5250_cpw_percent != null) {
					attrs.put("curr_5250_cpw_percent",new Integer(curr_5250_cpw_percent.intValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("curr_max_5250_cpw_percent")) {
		   		UnsignedInt16 curr_max_5250_cpw_percent = _lparBean.getCurMaxIntPerf();
		   		if (curr_max_5250_cpw_percent != null) {
					attrs.put("curr_max_5250_cpw_percent",new Integer(curr_max_5250_cpw_percent.intValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("pend_min_5250_cpw_percent")) {
		   		UnsignedInt16 pend_min_5250_cpw_percent = _lparBean.getPendMinIntPerf();
		   		if (pend_min_5250_cpw_percent != null) {
					attrs.put("pend_min_5250_cpw_percent",new Integer(pend_min_5250_cpw_percent.intValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("pend_5250_cpw_percent")) {
		   		UnsignedInt16 pend_5250_cpw_percent = _lparBean.getPendAllocIntPerf();
		   		if (pend_5250_cpw_percent != null) {
					attrs.put("pend_5250_cpw_percent",new Integer(pend_5250_cpw_percent.intValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("pend_max_5250_cpw_percent")) {
		   		UnsignedInt16 pend_max_5250_cpw_percent = _lparBean.getPendMaxIntPerf();
		   		if (pend_max_5250_cpw_percent != null) {
					attrs.put("pend_max_5250_cpw_percent",new Integer(pend_max_5250_cpw_percent.intValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("run_5250_cpw_percent")) {
		   		UnsignedInt16 run_5250_cpw_percent = _lparBean.getRuntimeIntPerf();
		   		if (run_5250_cpw_percent != null) {
					attrs.put("run_5250_cpw_percent",new Integer(run_5250_cpw_percent.intValue()));
		   		}
	   		}
	   		
	  		// Bounds for the interactive performance values, stored as Integer.
	  		if (properties.contains("valid_interactive_perf_min")) {
		   		UnsignedInt16 valid_interactive_perf_min= _lparBean.getValidIntPerfMin();
		   		if (valid_interactive_perf_min != null) {
					attrs.put("valid_interactive_perf_min",new Integer(valid_interactive_perf_min.intValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("valid_interactive_perf_max")) {
		   		UnsignedInt16 valid_interactive_perf_max= _lparBean.getValidIntPerfMax();
		   		if (valid_interactive_perf_max != null) {
					attrs.put("valid_interactive_perf_max",new Integer(valid_interactive_perf_max.intValue()));
		   		}
	   		}
	   		
	  		// Both OptiConnect settings are UnsignedInt8 values stored as Short.
	  		if (properties.contains("virtual_opticonnect")) {
		   		UnsignedInt8 virtual_opticonnect= _lparBean.getVirtualOptiConnect();
		   		if (virtual_opticonnect != null) {
					attrs.put("virtual_opticonnect",new Short(virtual_opticonnect.shortValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("hsl_opticonnect")) {
		   		UnsignedInt8 hsl_opticonnect= _lparBean.getHSLOptiConnect();
		   		if (hsl_opticonnect != null) {
					attrs.put("hsl_opticonnect",new Short(hsl_opticonnect.shortValue()));
		   		}
	   		}
	   		
	  		// The load source, console and ECS DRC indexes are UnsignedInt32 values stored as
	  		// Long.
	  		if (properties.contains("loadsource_index")) {
		   		UnsignedInt32 loadsource_index= _lparBean.getLoadSourceDRCIndex();
		   		if (loadsource_index != null) {
					attrs.put("loadsource_index",new Long(loadsource_index.longValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("alt_loadsource_index")) {
		   		UnsignedInt32 alt_loadsource_index= _lparBean.getAltLoadSourceDRCIndex();
		   		if (alt_loadsource_index != null) {
					attrs.put("alt_loadsource_index",new Long(alt_loadsource_index.longValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("old_alt_loadsource_index")) {
		   		UnsignedInt32 old_alt_loadsource_index= _lparBean.getOldAltLoadSourceDRCIndex();
		   		if (old_alt_loadsource_index != null) {
					attrs.put("old_alt_loadsource_index",new Long(old_alt_loadsource_index.longValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("console_index")) {
		   		UnsignedInt32 console_index= _lparBean.getConsoleDRCIndex();
		   		if (console_index != null) {
					attrs.put("console_index",new Long(console_index.longValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("alt_console_index")) {
		   		UnsignedInt32 alt_console_index= _lparBean.getAltConsoleDRCIndex();
		   		if (alt_console_index != null) {
					attrs.put("alt_console_index",new Long(alt_console_index.longValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("ecs_index")) {
		   		UnsignedInt32 ecs_index= _lparBean.getECSDRCIndex();
		   		if (ecs_index != null) {
					attrs.put("ecs_index",new Long(ecs_index.longValue()));
		   		} 
	   		}
	   		
	  		// Virtual slot maxima are UnsignedInt16 values stored as Integer.
	  		if (properties.contains("curr_max_virtual_slots")) {
		   		UnsignedInt16 curr_max_virtual_slots= _lparBean.getCurMaxVirtualIO();
		   		if (curr_max_virtual_slots != null) {
					attrs.put("curr_max_virtual_slots",new Integer(curr_max_virtual_slots.intValue()));
		   		}
	   		}
	   		
	  		if (properties.contains("pend_max_virtual_slots")) {
		   		UnsignedInt16 pend_max_virtual_slots= _lparBean.getPendMaxVirtualIO();
		   		if (pend_max_virtual_slots != null) {
					attrs.put("pend_max_virtual_slots",new Integer(pend_max_virtual_slots.intValue()));
		   		}
	   		}
	
	   		
		} catch (Throwable t) {
			// Nothing is reported unless debugging is enabled, so a caller cannot tell a table cut
			// short by an exception from a complete one.
			if (IDebug.enabled()){
				System.err.println(DB_STRING+"_getBeanInfo()>>>>> Throwable caught!!! ");
				t.printStackTrace();
			}
		}
		
		// Holds only keys that were requested and found. getAttributes installs it as _lparProps
		// and then adds the namespace and "Name" entries.
		return attrs;

	}
 

}
