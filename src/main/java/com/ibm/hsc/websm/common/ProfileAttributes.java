/*
 * Reads the attributes of one logical partition profile from a CIM server and returns them as a
 * Hashtable keyed by short attribute names. At construction a profile key is split into partition
 * name, partition id, system name and profile id. The namespace, either given or looked up from
 * the partition, then decides how getAttributes reads. For the legacy namespace it fetches the
 * profile CIM instance, fills in defaults and copies a few properties. For the newer namespace it
 * fetches a profile data bean through a client factory and converts its typed getters. Both paths
 * store their result in the shared _profileProps field, add the namespace and profile key, and
 * swallow read errors, while isDefaultProfile queries the default-profile association separately.
 */
package com.ibm.hsc.websm.common;

import com.ibm.hsc.cim.client.pi.PIHSCProfileCIMClient;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.websm.diagnostics.IDebug;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class ProfileAttributes {

    /**
     * CIM class names used to build object paths and to name associations; HSC_DEFAULT_PROFILE and
     * DEFAULT_PROFILE_ASSOC hold the same string.
     */
    public static final String HSC_COMPUTER_SYSTEM = "IBMHSC_ComputerSystem";
    public static final String HSC_DEFAULT_PROFILE = "IBMHSC_DefaultLparProfile";
    public static final String HSC_PARTITION = "IBMHSC_Partition";

    public static final String HSC_LPAR_PROFILE = "IBMHSC_LparProfile";
    public static final String PARTITION_PROFILE_ASSOC ="IBMHSC_PartitionProfile";
 	public static final String DEFAULT_PROFILE_ASSOC ="IBMHSC_DefaultLparProfile";

    //
    // Profile Properties
    //

    public static final String KEY = "Name";
    public static final String NAME = "name";
    public static final String USER_DEFINED_NAME = "UserDefinedName";
    public static final String DESIRED_CPU_COUNT = "DesiredCPUCount";
    public static final String MINIMUM_CPU_COUNT = "MinimumCPUCount";
    public static final String MAXIMUM_CPU_COUNT = "MaximumCPUCount";
    public static final String DESIRED_MEMORY_MB = "DesiredMemoryMB";
    public static final String MINIMUM_MEMORY_MB = "MinimumMemoryMB";
    public static final String MAXIMUM_MEMORY_MB = "MaximumMemoryMB";
    public static final String IODRAWER = "IODrawer";
    public static final String IOSLOTS = "IOSlots";
    public static final String IOREQUIREMENT = "IORequirement";
    public static final String BOOTMODE ="BootMode";
	public static final String SERVICE_AUTHORITY ="ServiceAuthority";   
	public static final String SNI_CONFIG_MODE ="SNIConfigMode";
	public static final String SNI_DEVICE_ID ="SNIDeviceID";
	public static final String SNI_WINDOWS ="SNIWindows";
	public static final String PARTITION_NAME ="PartitionName";
	public static final String PARTITION_CREATION_CLASS_NAME ="PartitionCreationClassName";
	public static final String SETTING_ID ="SettingID";
	public static final String RMO_SIZE = "RMOSize";

    /**
     * Keys of the returned Hashtable, kept apart from the CIM property names above; for example
     * the legacy BootMode property lands under bootMode_PROP.
     */
    public static final String BOOTMODE_PROP = "bootMode_PROP";
    public static final String CIM_OBJECT_PATH_PROP = "cimObjectPath_PROP";
    public static final String DESIRED_CPU_COUNT_PROP = "desired_procs";
    public static final String DESIRED_MEMORY_MB_PROP = "desired_mem";
    public static final String MAXIMUM_CPU_COUNT_PROP = "max_procs";
    public static final String MAXIMUM_MEMORY_MB_PROP = "max_mem";
    public static final String MINIMUM_CPU_COUNT_PROP = "min_procs";
    public static final String MINIMUM_MEMORY_MB_PROP = "min_mem";
    public static final String IODRAWER_PROP = "ioDrawer";
    public static final String IOSLOTS_PROP = "io_slots";
    public static final String IS_DEFAULT_PROFILE_PROP = "isDefaultProfile_PROP";
    public static final String OP_PANEL_VALUE_PROP = "opPanelValue_PROP";
    public static final String RAW_BOOTMODE_PROP = "rawBootMode";
    public static final String RMO_SIZE_PROP = "rmoSize";
    public static final String SERVICE_AUTHORITY_PROP = "service_authority";  
    public static final String STATE_PROP = "state_PROP";
    public static final String UPDATE_CIMOM_PROP = "updateCIMOM";

    /**
     * Default request list for the legacy namespace when getAttributes gets null or an empty
     * array; the newer namespace uses PILPARProfileDataBean.ALL_KEYS instead.
     */
    public static final String ALL_KEYS[] =
    {
        NAME,
        DESIRED_CPU_COUNT_PROP,
        MINIMUM_CPU_COUNT_PROP,
        MAXIMUM_CPU_COUNT_PROP,
        DESIRED_MEMORY_MB_PROP,
        MINIMUM_MEMORY_MB_PROP,
        MAXIMUM_MEMORY_MB_PROP,
        IODRAWER_PROP,
        IOSLOTS_PROP,
        BOOTMODE_PROP,
        IS_DEFAULT_PROFILE_PROP,
        SERVICE_AUTHORITY_PROP,
        CIM_OBJECT_PATH_PROP,
        STATE_PROP,
        OP_PANEL_VALUE_PROP,
        RAW_BOOTMODE_PROP,
        UPDATE_CIMOM_PROP,
        RMO_SIZE_PROP,
		"virtual_smc_adapters"
    };

	/**
	 * Maps the decimal string of a boot mode, e.g. "2" for a BootMode of 2, to the value stored
	 * under bootMode_PROP; it must be non-null whenever a legacy instance carries BootMode, since
	 * get is called on it directly.
	 */
	public static Hashtable BOOT_MODE_MAP;
    /**
     * Names of the key properties of the legacy profile path, in the same order as the values
     * PIHscUtil.decodeKey returns; when null the path is built with no keys at all.
     */
    public static Vector KEY_LIST;
    /**
     * Namespace strings compared against _nameSpace in getAttributes; isDefaultProfile always
     * queries SQUADRONS whatever namespace this object holds.
     */
    private static final String LEGACY     = "root/ibmhscV3_2";
    private static final String SQUADRONS  = "root/ibmhscS1_0";
    
    private static final String DB_STRING  = "@@@@@@@@ ProfileAttributes @@@@@@@@";    
    /**
     * Bean from the last newer-namespace fetch, read by _getBeanInfo and exposed by getDataBean;
     * the legacy path never sets it.
     */
    private PILPARProfileDataBean _profileBean = null;
    /**
     * Holds the latest getAttributes result, and getAttributes returns this very object, so a
     * failed read leaves the previous contents plus refreshed nameSpace_Prop and Name entries.
     */
    private Hashtable _profileProps = new Hashtable(0);
    private String _nameSpace = null;
    /**
     * Parts of the parsed profile key; _lparKey is set only by the two-argument constructor.
     */
    private String _profileKey=null;
    private String _profileId=null;
    private String _lparName=null;
    private String _lparKey=null;
    private String _lparId=null;
    private String _hostName=null;
    private Vector _parsedKey=null;
    private String _cecName=null;
    	

    /**
     * Uses the given namespace as is and leaves _lparKey null. The parsed key is read by position
     * and needs at least four elements: partition name, partition id, system name and profile id,
     * in that order; fewer makes elementAt throw.
     */
    public ProfileAttributes(String profileKey,
                             String nameSpace,
                             String hostName)
        throws PIHscClientException {
        _parsedKey = WSMCommonUtil.parseProfileKey (profileKey);
        _nameSpace = nameSpace;
        _hostName = hostName;
        _profileKey = profileKey;
        _lparName= (String)_parsedKey.elementAt(0);
        _lparId= (String)_parsedKey.elementAt(1);
        _cecName= (String)_parsedKey.elementAt(2);
        _profileId = (String)_parsedKey.elementAt(3);
        if (IDebug.enabled() ) {
			System.err.println(DB_STRING + " _hostName : " + hostName + 
							   " _profileKey : " + _profileKey +  " _lparName : " + _lparName +
							   " _lparKey : " + _lparKey + " _profileId : " + _profileId + 
							   " _nameSpace : " + _nameSpace);
        }       
    }

    /**
     * Derives the namespace from a partition key of the form name~IBMHSC_Partition~, e.g.
     * lpar1~IBMHSC_Partition~ for partition lpar1. When no namespace is found it throws code 1970
     * from PIHscClienBundle with the partition key as argument, so a constructed object always
     * holds a non-null namespace.
     */
    public ProfileAttributes(String profileKey,
                             String hostName)
        throws PIHscClientException {

        _parsedKey = WSMCommonUtil.parseProfileKey (profileKey);
        // No namespace passed in, so look it up from the partition key
        _hostName = hostName;
        _profileKey = profileKey;
        _lparName= (String)_parsedKey.elementAt(0);
        _lparId= (String)_parsedKey.elementAt(1);
        _cecName= (String)_parsedKey.elementAt(2);
        _profileId = (String)_parsedKey.elementAt(3);
        _lparKey = _lparName+"~"+HSC_PARTITION+ "~";
        _nameSpace = WSMCommonUtil.getLparNameSpace(_lparKey);
        
        if (IDebug.enabled() ) {
			System.err.println(DB_STRING + " _hostName : " + hostName + 
							   " _profileKey : " + _profileKey +  " _lparName : " + _lparName +
							   " _lparKey : " + _lparKey + " _profileId : " + _profileId + 
							   " _nameSpace : " + _nameSpace);
        }
		if (_nameSpace == null) {
			String[] keyArray = new String[1];
			keyArray[0] = _lparKey;
			System.err.println(DB_STRING + " nameSpace is null in constructor!!!");
			throw new PIHscClientException(
			  "1970", 
			  "PIHscClienBundle",
			  "1970", 
			  keyArray, null);
		}        
    }


    /**
     * The profile attributes are returned in a Hashtable.
     * Errors while reading the attributes are suppressed.
     *
     * @param attrNames list of attributes will be retrieve if specified
     *
     * @return A Hashtable containing the profile attributes
     */

    public Hashtable getAttributes (String[] attrNames)
        throws PIHscClientException {
		// Legacy path reads the CIM instance directly. The inner catch turns a CIMException into a
		// PIHscClientException, but the outer catch of Throwable swallows it, so no read error
		// leaves this branch.
		if (_nameSpace.equals(LEGACY)) {
			try {
				try {
					if (attrNames == null || attrNames.length == 0) {
						attrNames = ProfileAttributes.ALL_KEYS;
					}
					_profileProps = getProfileAttribute (attrNames,  _hostName, _profileKey);
					
				} catch (CIMException ex) {
					if (IDebug.enabled() ) {
						System.err.println (DB_STRING + "getAttributes()....");
						ex.printStackTrace();
					}
					// convert may return null, so a generic exception with code 7000 and the CIM
					// error id serves as the fallback.
					PIHscClientException newEx = PIHscExceptionUtils.convert(ex);
					if (newEx == null) {
						newEx = new PIHscClientException(
						  "7000",
						  "CIMExceptionBundle",
						  ex.getID(), 
						  null, ex);
					}
					throw newEx;
				}
			}
			catch (Throwable ex) {
				// suppress the error and return what is available
			}			
			finally {
				// getProfileAttribute returns null when no instance is found; an empty table takes
				// its place so the two entries below can still be added.
				if (_profileProps == null) {
					_profileProps = new Hashtable(0);
				}
				// Added on success and failure alike; "Name" is the same key as KEY and receives
				// the raw key given to the constructor.
				_profileProps.put("nameSpace_Prop", _nameSpace);
				_profileProps.put("Name", _profileKey);	
			}	
        } else if (_nameSpace.equals(SQUADRONS)) {
        	// Newer path. The factory is obtained outside the try blocks, so an exception from
        	// getInstance reaches the caller, while failures after it are printed and swallowed.
        	PIHSCProfileCIMClient PIHscV1_0ClientObj=null;        	        	
	    	PIHSCClientObjectFactory factory = 
                    PIHSCClientObjectFactory.getInstance(_hostName, _nameSpace);
				if (attrNames == null || attrNames.length == 0) {
					attrNames = PILPARProfileDataBean.ALL_KEYS;
				}
			try {
				try {
					 // The client is scoped to this profile by system name, partition id and
					 // profile id; when it comes back null, _profileBean and _profileProps keep
					 // their earlier values.
					 PIHscV1_0ClientObj =factory.createProfileClient(_cecName, 
															_lparId , _profileId, true, true);
						
					if (PIHscV1_0ClientObj != null) {
						// The bean must be stored before _getBeanInfo runs, because that method
						// reads the field rather than taking a parameter.
						_profileBean = PIHscV1_0ClientObj.getLPARProfileDataBean (attrNames, true);
						_profileProps = _getBeanInfo( attrNames);
						
					} 
				
				} catch (PIHscClientException ex) {
						System.err.println (DB_STRING + "getAttributes().....");
						ex.printStackTrace();
						throw ex;
				}
			}
			catch (Throwable ex) {
				// suppress the error and return what is available
			}			
			finally{
				// _profileProps cannot be null here: it starts non-null, the legacy branch
				// replaces null, and _getBeanInfo never returns null.
				_profileProps.put("nameSpace_Prop", _nameSpace);
				_profileProps.put("Name", _profileKey);											

			}		
        }
        
        	// Any namespace other than the two above reaches this line without a read, returning
        	// _profileProps untouched, which is empty on a first call.
        	return _profileProps;
    }

    /**
     * @return <b>True</b> if this logical partition profile is marked
     * as the default profile; <b>false</b> otherwise.
     */
	public Boolean isDefaultProfile () {
		// Builds the profile path from its three keys in the SQUADRONS namespace and asks for
		// IBMHSC_Partition instances linked through the IBMHSC_DefaultLparProfile association; any
		// error leaves associations null.
		Enumeration associations = null;
		CIMObjectPath cop = null;
		try {
			cop = new CIMObjectPath(HSC_LPAR_PROFILE);
			cop.addKey(SETTING_ID, new CIMValue(_profileId));
			cop.addKey(PARTITION_NAME, new CIMValue(_lparName));
			cop.addKey(PARTITION_CREATION_CLASS_NAME, new CIMValue(HSC_PARTITION));
			
			cop.setNameSpace(SQUADRONS);      
			associations = PIHscUtil.getCIMAssociation(_hostName, cop,
				HSC_DEFAULT_PROFILE, HSC_PARTITION, null, null);
		} catch (Throwable th) {
		// suppress the error and return false
			if (IDebug.enabled) {
				th.printStackTrace(System.out);
				System.out.println("isDefaultProfile cop: " + cop);
			}
		}

		// One associated partition is enough, so true means at least one match; an error or an
		// empty enumeration gives false.
		if (associations != null && associations.hasMoreElements()) {
			return new Boolean(true);
		} else {
			return new Boolean(false);
		}
	}


	/**
	 * Null until a newer-namespace fetch stores a bean, and never set for the legacy namespace.
	 */
	public PILPARProfileDataBean getDataBean() {
		return _profileBean;
	}
	
	private Hashtable getProfileAttribute (String[] attrNames, String hostName,
					   String key)
		throws CIMException {
	// Returns null when no instance is found; a CIMException from the lookup propagates to
	// getAttributes.
	Hashtable result = null;
	CIMObjectPath op = new CIMObjectPath(HSC_LPAR_PROFILE);
	
	Vector keyValues = PIHscUtil.decodeKey(key);
	if( KEY_LIST != null ) {
		// Pairs each KEY_LIST name with the decoded value at the same position, e.g. names [A, B]
		// and values [x, y, z] give keys A=x and B=y. Extra values are ignored, but fewer values
		// than names makes nextElement throw NoSuchElementException.
		Enumeration e = keyValues.elements();
		Enumeration e1 = KEY_LIST.elements();
		while( e1.hasMoreElements() ) {
			op.addKey( (String)(e1.nextElement()), new CIMValue( (String)(e.nextElement())) );
		}
	}
	
	CIMInstance wi = PIHscUtil.getCIMInstance( hostName, op, false );
			
	if( wi != null ) {
		result =getAttributeValues ( wi);
		
		// keep only the requested attributes
		if(result != null && attrNames != null){
			// KEY ("Name") is not in ALL_KEYS, so with the default request list the profile key
			// read from the path is dropped here.
			Hashtable tmpResult= new Hashtable();
			for(int i=0; i<attrNames.length; i++){
				String temp=attrNames[i];
				// Hashtable rejects null values, so names with no entry in result are skipped.
				// _initAttrValues supplies defaults for only part of ALL_KEYS.
				Object value = result.get(temp);
				if (value != null) {
					tmpResult.put(temp, value);
				}
			}
			result=tmpResult;
		}
	} else {
			result = null;
	}
	return result;
	}


	private Hashtable getAttributeValues( CIMInstance wi)
	{
	   // Starts from the defaults and overwrites them with the path, the profile key and three
	   // instance properties. CPU counts and memory sizes are not read, so desired and minimum
	   // values stay zero and the maximums stay absent.
	   Hashtable result = _initAttrValues();
	
	   CIMObjectPath op = PIHscUtil.constructPath(wi);
	   result.put( CIM_OBJECT_PATH_PROP, op );
	   result.put( ProfileAttributes.KEY, LparUtils.getProfileKey( op) );
	
	   CIMValue wiVal = null;
	   CIMProperty wiProp = null;
	   Object obj = null;
	
	// name
	
	   wiProp = wi.getProperty( USER_DEFINED_NAME );
	   // A missing property or null value leaves the default empty string under NAME.
	   wiVal = null;
	   if( wiProp != null ) {
	      wiVal = wiProp.getValue();
	      if( wiVal != null ) {
		 obj = wiVal.getValue();
		 result.put( ProfileAttributes.NAME, obj );
	      }
	   }
	
	// boot mode
	
	   wiProp = wi.getProperty( BOOTMODE );
	   wiVal = null;
	   if( wiProp != null ) {
	      wiVal = wiProp.getValue();
	      if( wiVal != null ) {
		 // The value is cast to Number, so a non-numeric BootMode throws ClassCastException;
		 // shortValue keeps only the low 16 bits.
		 Number num = (Number)wiVal.getValue();
		 short shortVal = num.shortValue();
		 // A BootMode of 1 is looked up as "1". With no map entry, both bootMode_PROP and
		 // rawBootMode keep their defaults "" and 0, so the raw number is stored only alongside a
		 // mapped value.
		 obj = ProfileAttributes.BOOT_MODE_MAP.get( Short.toString(shortVal) );
		 if( obj != null ) {
		    result.put( BOOTMODE_PROP, obj );
		    result.put( RAW_BOOTMODE_PROP, new Short( shortVal ) );
		 }
	      }
	   }
	
	// RMO size
	   wiProp = wi.getProperty( RMO_SIZE );
	   // Unlike BootMode, the RMO size is stored whatever its value, with no lookup and no default
	   // when absent.
	   if( wiProp != null ) {
	      wiVal = wiProp.getValue();
	      if( wiVal != null ) {
		 Number num = ( Number )wiVal.getValue();
		 // Narrowed to short, so integer sizes above 32767 wrap, e.g. 40000 becomes 40000 - 65536
		 // = -25536.
		 short shortVal = num.shortValue();
		 result.put( RMO_SIZE_PROP, new Short( shortVal ) );
	      }
	   }
	
	   return result;
	}
	
	/**
	 * Defaults let the legacy result carry these keys even when the instance lacks the property.
	 * Maximum CPU and memory, I/O drawer, I/O slots, updateCIMOM, rmoSize and virtual_smc_adapters
	 * get no default. isDefaultProfile_PROP stays false because getAttributeValues never sets it.
	 */
	private static Hashtable _initAttrValues()
	{
	   Hashtable result = new Hashtable();
	
	
	   result.put( KEY, "" );
	   result.put( NAME, "" );
	
	   // Placeholder path, replaced unconditionally by the instance's own path in
	   // getAttributeValues.
	   result.put( CIM_OBJECT_PATH_PROP, new CIMObjectPath( HSC_COMPUTER_SYSTEM ) );
	
	   result.put( DESIRED_CPU_COUNT_PROP, new Short( (short)0 ) );
	   result.put( MINIMUM_CPU_COUNT_PROP, new Short( (short)0 ) );
	   result.put( DESIRED_MEMORY_MB_PROP, new Long( 0 ) );
	   result.put( MINIMUM_MEMORY_MB_PROP, new Long( 0 ) );
	   result.put( BOOTMODE_PROP, "" );
	   result.put( IS_DEFAULT_PROFILE_PROP, new Boolean( false ) );
	   result.put( RAW_BOOTMODE_PROP, new Short( (short)0 ) );
	   result.put( STATE_PROP, "" );
	   result.put( OP_PANEL_VALUE_PROP, "" );
	   result.put( SERVICE_AUTHORITY_PROP, new Short( (short)0 ) );
	
	   return result;
	}
	
	
	private Hashtable _getBeanInfo( String[] attrNames)
	{
        // Copies only requested bean values. With no bean held it returns an empty table;
        // otherwise there is one entry per requested name that has a block below and a non-null
        // getter result, and other names are ignored.
        Hashtable profileAttrs = new Hashtable(0);

        Object       value           = null;                            
        String stringId = null;

		if (_profileBean == null) {
		    return profileAttrs;				
		}

        // attrNames must be non-null; getAttributes substitutes PILPARProfileDataBean.ALL_KEYS
        // before calling.
        int elements = attrNames.length;
        // A set gives constant-time membership tests and collapses duplicate names; capacity is
        // twice the count to limit rehashing.
        java.util.Set myNames = new HashSet(elements * 2);
        for (int i = 0; i < elements; ++i)
            myNames.add(attrNames[i]);



        if (myNames.contains("lpar_id")) {
            stringId = _profileBean.getLparId();
            if (stringId != null) {
                profileAttrs.put(
                        "lpar_id",
                        stringId);
            }
        }		
				
        if (myNames.contains("isDefaultProfile_PROP")) {                    
            value = _profileBean.isDefaultProfile();
            if (value != null)
                profileAttrs.put("isDefaultProfile_PROP", value);            
        }

        if (myNames.contains("name")) {                    
            stringId = _profileBean.getName();
            if (stringId != null) {
                profileAttrs.put("name",
                                 stringId);
            }
        }

        // Unsigned CIM numbers are widened so the full unsigned range fits: 16-bit to Integer,
        // 32-bit to Long, 8-bit to Short.
        if (myNames.contains("desired_procs")) {                                
			UnsignedInt16 intObj; 
			intObj = _profileBean.getDesiredCpu();
			if (intObj != null) {
				int intval = intObj.intValue();
			    profileAttrs.put("desired_procs",
                                 new Integer(intval));
			}
		}		

        if (myNames.contains("min_procs")) {                    
            UnsignedInt16 intObj;
            intObj =  _profileBean.getMinCpu();
		    if (intObj != null) {
		        int intval = intObj.intValue();
                profileAttrs.put("min_procs",
                                 new Integer(intval));
	        }         
        } 

        if (myNames.contains("max_procs")) {                    
            UnsignedInt16 intObj;
            intObj =  _profileBean.getMaxCpu();
		    if (intObj != null) {
		        int intval = intObj.intValue();
                profileAttrs.put("max_procs",
                                 new Integer(intval));
	        }         
        }                         

        if (myNames.contains("desired_mem")) {       
			UnsignedInt32 longVal; 
			longVal = _profileBean.getDesiredMem();
			if (longVal != null) {
				long longval = longVal.longValue();
	 		    profileAttrs.put("desired_mem",
                                 new Long(longval));
            } 		
        }

        if (myNames.contains("min_mem")) {                        
			UnsignedInt32 longVal;

			longVal = _profileBean.getMinMem();
			if (longVal != null) {
			long longval = longVal.longValue();
	 	    profileAttrs.put("min_mem",
                                 new Long(longval));                            
			}
        }

        if (myNames.contains("max_mem")) {                                    
			UnsignedInt32 longVal;

			longVal = _profileBean.getMaxMem();
			if (longVal != null) {
			long longval = longVal.longValue();
	 	    profileAttrs.put("max_mem",
                                 new Long(longval));                            
			}
        }  
 
           if (myNames.contains("proc_mode")) {                                    
			UnsignedInt8 shortVal;

			shortVal = _profileBean.getProcType();
			if (shortVal != null) {
			Short longval = null;
			short shortNumber= shortVal.shortValue();

				longval = new Short(shortNumber);
	 		    profileAttrs.put("proc_mode", longval);                            
			}

        }      

              if (myNames.contains("sharing_mode")) {                                    
			UnsignedInt8 shortVal;

			shortVal = _profileBean.getSharingMode();
			if (shortVal != null) {
			Short longval = null;
			short shortNumber= shortVal.shortValue();

				longval = new Short(shortNumber);
	 		    profileAttrs.put("sharing_mode", longval);                            
			}

        } 
        
         // uncap_weight is the one 8-bit value stored as an Integer rather than a Short.
         if (myNames.contains("uncap_weight")) {                                    
			UnsignedInt8 shortVal;

			shortVal = _profileBean.getUncappedWeight();
			if (shortVal != null) {
			Integer longval = null;
			short shortNumber= shortVal.shortValue();

				longval = new Integer(shortNumber);
	 		    profileAttrs.put("uncap_weight", longval);                            
			}

        } 

		// The five slot entries hold the bean's DRC index values as Long.
		if (myNames.contains("load_source_slot")) {                                                
            UnsignedInt32 loadSourceSlot;
			loadSourceSlot = _profileBean.getLsDrcIndex();	
			if (loadSourceSlot != null) {
                long lSSlot = loadSourceSlot.longValue();
                value = new Long(lSSlot);
			    profileAttrs.put("load_source_slot", value);
            }
		}

		if (myNames.contains("alt_restart_device_slot")) {                                                
            UnsignedInt32 altRestartDevSlot;
			altRestartDevSlot = _profileBean.getAltLsDrcIndex();	
			if (altRestartDevSlot != null) {
                long aRDSlot = altRestartDevSlot.longValue();
                value = new Long(aRDSlot);
			    profileAttrs.put("alt_restart_device_slot", value);
            }
		}   
		if (myNames.contains("console_slot")) {                                                
            UnsignedInt32 consoleSlot;
			consoleSlot = _profileBean.getConsoleDrcIndex();	
			if (consoleSlot != null) {
                long cConsSlot = consoleSlot.longValue();
                value = new Long(cConsSlot);
			    profileAttrs.put("console_slot", value);
            }
		} 

		if (myNames.contains("alt_console_slot")) {                                                
            UnsignedInt32 altConsoleSlot;
			altConsoleSlot = _profileBean.getAltConsoleDrcIndex();	
			if (altConsoleSlot != null) {
                long aConsSlot = altConsoleSlot.longValue();
                value = new Long(aConsSlot);
			    profileAttrs.put("alt_console_slot", value);
            }
		}
		if (myNames.contains("op_console_slot")) {                                                
            UnsignedInt32 opConsSlot;
			opConsSlot = _profileBean.getEcsDrcIndex();	
			if (opConsSlot != null) {
                long consSlot = opConsSlot.longValue();
                value = new Long(consSlot);
			    profileAttrs.put("op_console_slot", value);
            }
		}    

		// Processing units are stored as the bean's 32-bit values widened to Long, without any
		// scaling.
		if (myNames.contains("min_proc_units")) {                                    
			UnsignedInt32 minProcUnit;

			minProcUnit = _profileBean.getMinProcUnit();
			if (minProcUnit != null) {
			long longval = minProcUnit.longValue();
	 	    profileAttrs.put("min_proc_units",
                                 new Long(longval));                            
			}
        }	
		if (myNames.contains("desired_proc_units")) {                                    
			UnsignedInt32 desiredProcUnit;

			desiredProcUnit = _profileBean.getDesiredProcUnit();
			if (desiredProcUnit != null) {
			long longval = desiredProcUnit.longValue();
	 	    profileAttrs.put("desired_proc_units",
                                 new Long(longval));                            
			}
        }

		if (myNames.contains("max_proc_units")) {                                    
			UnsignedInt32 maxProcUnit;

			maxProcUnit = _profileBean.getMaxProcUnit();
			if (maxProcUnit != null) {
			long longval = maxProcUnit.longValue();
	 	    profileAttrs.put("max_proc_units",
                                 new Long(longval));                            
			}
			 }
			
        // The map is put as the bean returns it, with no conversion of its entries.
        if (myNames.contains("io_slots")) {	
            value = null;
            Map tempMap = _profileBean.getIoSlots();	
            if (tempMap != null) {
                value = tempMap;
                profileAttrs.put("io_slots", value);
            }
        }   

        // Here bootMode_PROP holds the raw numeric mode as a Short, while the legacy path stores
        // the BOOT_MODE_MAP value under this key and the number under rawBootMode.
        if (myNames.contains("bootMode_PROP")) {                    
            UnsignedInt8 intObj;
            intObj =  _profileBean.getBootMode();
		    if (intObj != null) {
		        short shortval = intObj.shortValue();
                profileAttrs.put("bootMode_PROP",
                                 new Short(shortval));
	        }         
        }

        if (myNames.contains("conn_monitoring")) {                                    
            UnsignedInt8 sfpSurv ;
            sfpSurv = _profileBean.getSfpSurveillance();
			if (sfpSurv != null) {
			short intval = 0;
            intval = sfpSurv.shortValue();
			profileAttrs.put("conn_monitoring", new Short(intval)); 
			}
         
        }
        
         if (myNames.contains("auto_start")) {                                    
            UnsignedInt8 autoIPL ;
            autoIPL = _profileBean.getAutoIpl();
			if (autoIPL != null) {
			short intval = 0;
            intval = autoIPL.shortValue();
			profileAttrs.put("auto_start", new Short(intval)); 
			}
         
        }
        
         // Arrays such as these partition ids and the SNI device ids and windows below are put as
         // the bean returns them, elements unconverted.
         if (myNames.contains("power_ctrl_lpar_ids")) {
           UnsignedInt16[] result16;
           result16 = _profileBean.getHostingLpars();
           if ( result16 != null)	
		      profileAttrs.put("power_ctrl_lpar_ids", result16);    
		}


		if (myNames.contains("os_type")) {                                    
			UnsignedInt8 osType ;
			osType = _profileBean.getOsType();
			if (osType != null) {
				short intval = osType.shortValue();
				profileAttrs.put("os_type", new Short(intval)); 
			}
		}
 		  
		if (myNames.contains("virtual_opti_pool_id")) {                                    
			UnsignedInt8 virtOpCPool ;
			virtOpCPool = _profileBean.getVirtualOptiConnectPool();
			if (virtOpCPool != null) {
				short intval = virtOpCPool.shortValue();
				profileAttrs.put("virtual_opti_pool_id", new Short(intval)); 
			}
		}
		     
		if (myNames.contains("hsl_pool_id")) {                                    
			UnsignedInt8 HSLoptical ;
 			HSLoptical = _profileBean.getHslOptiConnectPool();
			if (HSLoptical != null) {
			short intval = HSLoptical.shortValue();
			profileAttrs.put("hsl_pool_id", new Short(intval)); 
			}
			}
		       
 		if (myNames.contains("min_5250_cpw_percent")) {                                                
            UnsignedInt16 minInter;
			minInter = _profileBean.getMinInteractive();	
			if (minInter != null) {
				int mInter = minInter.intValue();
                value = new Integer(mInter);
			    profileAttrs.put("min_5250_cpw_percent", value);
            }
		}
		

 		if (myNames.contains("desired_5250_cpw_percent")) {                                                
            UnsignedInt16 desInter;
			desInter = _profileBean.getDesiredInteractive();	
			if (desInter != null) {
			int dInter = desInter.intValue();
			value = new Integer(dInter);
			profileAttrs.put("desired_5250_cpw_percent", value);
            }
		}


		if (myNames.contains("max_5250_cpw_percent")) {                                                
            UnsignedInt16 mxInter;
			mxInter = _profileBean.getMaxInteractive();	
			if (mxInter != null) {
			int mxInter1 = mxInter.intValue();
			value = new Integer(mxInter1);
			profileAttrs.put("max_5250_cpw_percent", value);
            }
		}


		if (myNames.contains("sni_config_mode")) {                                                
            UnsignedInt8 cfgModeSni;
			cfgModeSni = _profileBean.getSniConfigMode();	
			if (cfgModeSni != null) {
				short cfgMode = cfgModeSni.shortValue();
                value = new Short(cfgMode);
			    profileAttrs.put("sni_config_mode", value);
            }
		}				

        if (myNames.contains("sni_device_ids")) {           
            String sniDevId[]= null;
            sniDevId = _profileBean.getSniDeviceId();	
            if (sniDevId != null) {
                profileAttrs.put("sni_device_ids", sniDevId);
            }
        }

        if (myNames.contains("sni_windows")) {                    
            UnsignedInt16[] sniWin = null;
            sniWin =  _profileBean.getSniWindows();
		    if (sniWin != null) {
                profileAttrs.put("sni_windows",
                                 sniWin);
	        }         
        }
       
		return profileAttrs;
	} //_getBeanInfo
}
