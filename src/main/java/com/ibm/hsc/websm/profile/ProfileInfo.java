/*
 * Reads, creates, updates, copies and deletes partition profile instances on a CIM object manager
 * through HscUtil calls that take a connection string. It converts those instances to and from
 * Hashtables keyed by the constants below. Reads build a profile CIMObjectPath by pairing the
 * parts of a decoded key string with KEY_LIST in order, fetch the instance, and hand it to
 * getAttributeValues, which starts from the _initAttrValues defaults. Writes go through
 * createProfile, which calls buildProfileIns to turn form data into CIM properties before creating
 * or setting the instance. getKey turns the resulting path back into the string key that the reads
 * accept. BOOT_MODE_MAP and KEY_LIST are static tables shared by all callers and filled once when
 * the class loads.
 */
package com.ibm.hsc.websm.profile;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HscUtil;
import com.ibm.hsc.websm.lpar.LPARInfo;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOClassImpl;
import com.ibm.websm.mobject.MOXReference;
import com.ibm.websm.mobject.MObjectImpl;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Utility class to return profile info.
 */
public class ProfileInfo {
    /** keywords used to refer to the attributes */
    public static final String KEY = "Name";
    /**
     * Apart from NAME, the constants up to RMO_SIZE are CIM property names on the profile
     * instance; NAME is the hashtable key under which getAttributeValues stores the
     * UserDefinedName value.
     */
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
    public static final String BOOTMODE = "BootMode";
    public static final String SERVICE_AUTHORITY = "ServiceAuthority";
    public static final String SNI_CONFIG_MODE = "SNIConfigMode";
    public static final String SNI_DEVICE_ID = "SNIDeviceID";
    public static final String SNI_WINDOWS = "SNIWindows";
    public static final String PARTITION_NAME = "PartitionName";
    public static final String PARTITION_CREATION_CLASS_NAME = "PartitionCreationClassName";
    public static final String SETTING_ID = "SettingID";
    public static final String RMO_SIZE = "RMOSize";

    /**
     * Used by createProfile as the class name of the association instance that marks a profile as
     * its partition's default; it has the same value as DEFAULT_PROFILE_ASSOC.
     */
    public static final String HSC_DEFAULT_PROFILE = "IBMHSC_DefaultLparProfile";
    
    /** keywords used by model */
    public static final String DESIRED_CPU_COUNT_PROP = "desired_procs";
    public static final String MINIMUM_CPU_COUNT_PROP = "min_procs";
    public static final String MAXIMUM_CPU_COUNT_PROP = "max_procs";
    public static final String DESIRED_MEMORY_MB_PROP = "desired_mem";
    public static final String MINIMUM_MEMORY_MB_PROP = "min_mem";
    public static final String MAXIMUM_MEMORY_MB_PROP = "max_mem";
    public static final String IODRAWER_PROP = "ioDrawer";
    public static final String IOSLOTS_PROP = "io_slots";
    public static final String BOOTMODE_PROP = "bootMode_PROP";
    public static final String IS_DEFAULT_PROFILE_PROP = "isDefaultProfile_PROP";
    public static final String SERVICE_AUTHORITY_PROP = "service_authority";
    public static final String CIM_OBJECT_PATH_PROP = "cimObjectPath_PROP";
    public static final String STATE_PROP = "state_PROP";
    public static final String OP_PANEL_VALUE_PROP = "opPanelValue_PROP";
    public static final String RAW_BOOTMODE_PROP = "rawBootMode";
    public static final String UPDATE_CIMOM_PROP = "updateCIMOM";
    public static final String RMO_SIZE_PROP = "rmoSize";

    /**
     * In this class the table built by getAttributeValues has no entry for max_procs, max_mem,
     * ioDrawer, io_slots or updateCIMOM, so looking those keys up returns null.
     */
    public static final String[] ALL_KEYS = new String[] {
        ProfileInfo.NAME,
        ProfileInfo.DESIRED_CPU_COUNT_PROP,
        ProfileInfo.MINIMUM_CPU_COUNT_PROP,
        ProfileInfo.MAXIMUM_CPU_COUNT_PROP,
        ProfileInfo.DESIRED_MEMORY_MB_PROP,
        ProfileInfo.MINIMUM_MEMORY_MB_PROP,
        ProfileInfo.MAXIMUM_MEMORY_MB_PROP,
        ProfileInfo.IODRAWER_PROP,
        ProfileInfo.IOSLOTS_PROP,
        ProfileInfo.BOOTMODE_PROP,
        ProfileInfo.IS_DEFAULT_PROFILE_PROP,
        ProfileInfo.SERVICE_AUTHORITY_PROP,
        ProfileInfo.CIM_OBJECT_PATH_PROP,
        ProfileInfo.STATE_PROP,
        ProfileInfo.OP_PANEL_VALUE_PROP,
        ProfileInfo.RAW_BOOTMODE_PROP,
        ProfileInfo.UPDATE_CIMOM_PROP,
        ProfileInfo.RMO_SIZE_PROP
    };

    /** the boot mode names passed in the profile data */
    public static final String DIAG_BOOT_MODE = "MiscP5DiagMode";
    /**
     * buildProfileIns compares the BootMode entry with these names ignoring case and sends code 1
     * for normal, 2 for diagnostics, 3 for SMS, 4 for open firmware and 5 for diagnostics with
     * stored boot list; any other name keeps the default of 3.
     */
    public static final String SMS_BOOT_MODE = "MiscP5SMSMode";
    public static final String OPEN_FIRMW_BOOT_MODE = "MiscP5OpenFirmWMode";
    public static final String NORMAL_BOOT_MODE = "MiscP5NormalMode";
    public static final String DIAG_STORED_BOOT_MODE = "MiscP5DiagStoredMode";


    /**
     * Both associations link a partition, in the Element role (PROFILE_REF1), to a profile, in the
     * Setting role (PROFILE_REF2).
     */
    public static final String PARTITION_PROFILE_ASSOC = "IBMHSC_PartitionProfile";
    public static final String DEFAULT_PROFILE_ASSOC = "IBMHSC_DefaultLparProfile";

    public static final String HSC_PROFILE = "IBMHSC_LparProfile";
    public static final String PROFILE_REF1 = "Element";
    public static final String PROFILE_REF2 = "Setting";

    /**
     * Written as SettingID on new and copied profiles; the key these methods return is taken from
     * the path that createCIMInstance gives back, not from this value.
     */
    private static final String TEMP_SETTING_ID = "tempSID";

    // key for the boot code hashtable is the value returned by the CIMOM
    public static Hashtable BOOT_MODE_MAP = new Hashtable();
    static {
	// Keys are the decimal strings of the numeric BootMode codes, because getAttributeValues looks
	// them up with Short.toString; for example a stored 3 becomes "3" and maps to the localized
	// SMS text. buildProfileIns never writes code 6.
	BOOT_MODE_MAP.put("1", 
		HSCResourceBundleUtil.getMessage("ProfileBundle",
			"BOOT_MODE_NORMAL","Normal"));

	BOOT_MODE_MAP.put("2", 
		HSCResourceBundleUtil.getMessage("ProfileBundle",
			"BOOT_MODE_DIAG","Diagnostics"));

	BOOT_MODE_MAP.put("3", 
		HSCResourceBundleUtil.getMessage("ProfileBundle",
			"BOOT_MODE_SMS","SMS"));

	BOOT_MODE_MAP.put("4", 
		HSCResourceBundleUtil.getMessage("ProfileBundle",
			"BOOT_OPEN_FIRMWARE_PROMPT","Open Firmware Prompt"));

	BOOT_MODE_MAP.put("5",
		HSCResourceBundleUtil.getMessage("ProfileBundle",
			"BOOT_DIAG_STORED_BOOTLIST","Diagnostic Stored Boot List"));

	BOOT_MODE_MAP.put("6",
		HSCResourceBundleUtil.getMessage("ProfileBundle",
			"BOOT_STANDBY","Standby"));
    }

    /**
     * The order matters: getKey emits key values in this order, and the read methods pair decoded
     * key parts with this list in the same order, so reordering it breaks round trips of keys.
     */
    public static Vector KEY_LIST = new Vector();
    static {
        KEY_LIST.addElement(PARTITION_NAME);
        KEY_LIST.addElement(PARTITION_CREATION_CLASS_NAME);
        KEY_LIST.addElement(SETTING_ID);
    }


    /**
     * Get all of the info for a given partition
     * @param conn The WBEMConnection to use.
     * @param key The encoded key of the partition, or null for all profiles.
     */
   public static Hashtable getProfileInfo(String conn, String key)
	     throws CIMException {
       CIMInstance inst = null;
       CIMObjectPath path = null;
       // Maps each profile's getKey string to its attribute hashtable; a second profile with the
       // same key replaces the first.
       Hashtable _theProf = new Hashtable();

       Vector assocList = new Vector();
       // With no key, every profile instance is fetched in full and none is checked against the
       // default association, so IS_DEFAULT_PROFILE_PROP keeps its false default from
       // _initAttrValues.
       if (key == null) {
	   for(Enumeration instList = HscUtil.getCIMEnumInstances(conn, 
		     new CIMObjectPath(HSC_PROFILE), false);
	       instList.hasMoreElements();
	       ) {
	       inst = HscUtil.getCIMInstance(conn, 
		  (CIMObjectPath)instList.nextElement(), false);
	       if (inst == null) {
		   continue;
	       }
	      Hashtable prof1 = 
 		  getAttributeValues(inst);
	 
	      String profName = (String)prof1.get(KEY);
	      if (prof1 != null) {
 	          _theProf.put(profName, prof1);
	      }
	   }

	   return _theProf;
       }

       // The partition path uses LPARInfo.KEY_LIST, not this class's list; the loop stops at the
       // shorter of the two enumerations, so extra key parts are ignored and missing ones leave
       // keys off the path.
       CIMObjectPath partPath = new CIMObjectPath("IBMHSC_Partition");

       Enumeration keys = HscUtil.decodeKey(key).elements();
       Enumeration keyList =
               LPARInfo.KEY_LIST.elements();

       while (keyList.hasMoreElements() &&
              keys.hasMoreElements()) {
           partPath.addKey((String)keyList.nextElement(),
                               new CIMValue((String)keys.nextElement()));
       }
       assocList.addElement(partPath);


       try {
	   // Fetches the full profile instances tied to the partition through the partition-profile
	   // association.
	   Enumeration el = HscUtil.getCIMAssociationInst(conn,
					  partPath,
					  PARTITION_PROFILE_ASSOC,   
					  HSC_PROFILE,
					  PROFILE_REF1,
					  PROFILE_REF2,
					  true,
					  false,
					  null
					);
	   if (el != null) {
	      for(Enumeration instList = el;
		  instList.hasMoreElements(); ) {
                  inst = (CIMInstance)instList.nextElement();
	          if (inst == null) {
	   	      continue;
	          }
	          Hashtable prof1 =
	              getAttributeValues(inst);

	          String profName = (String)prof1.get(KEY);
	          if (prof1 != null) {
	              _theProf.put(profName, prof1);
	          }
	      }
	   }
	   // Only paths are needed here; each is turned back into a key with getKey and matched
	   // against the profiles already collected, so a default profile not returned by the first
	   // query is skipped.
	   el = HscUtil.getCIMAssociation(conn,
					  partPath,
					  DEFAULT_PROFILE_ASSOC,
					  HSC_PROFILE,
					  PROFILE_REF1,
					  PROFILE_REF2);
	   if (el != null) {
	       for(Enumeration instList = el;
		   instList.hasMoreElements(); ) {
	           path = (CIMObjectPath) instList.nextElement();
		   Hashtable prof1 = (Hashtable) _theProf.get(getKey(path));
		   if (prof1 != null) {
		       prof1.put(IS_DEFAULT_PROFILE_PROP, new Boolean(true));
		   }
	      }
	   }
       } catch (CIMException ignore) { 
       }
       return _theProf;
   }

    /**
     * Get the requested attribute for a given profile.
     * @param attrName The attribute to return in the array.
     * @param conn The WBEMConnection to use.
     * @param key The attribute's value used to id the attribute.
     */
    public static Hashtable getProfileAttribute(String[] attrName,
				String conn,
				String key)
	throws CIMException
    {
        Hashtable _theProfile = null;
        CIMObjectPath path = new CIMObjectPath(HSC_PROFILE);
	// The decoded key must have at least as many parts as KEY_LIST, because the loop below calls
	// nextElement on it once per KEY_LIST entry.
	Vector keyVector = HscUtil.decodeKey(key);

	if (KEY_LIST != null) {
	    Enumeration keys =
		keyVector.elements();

	    Enumeration keyList =
		KEY_LIST.elements();

	    while (keyList.hasMoreElements()) {
                 path.addKey((String)keyList.nextElement(),
				 new CIMValue((String)keys.nextElement()));
           }
      }
      CIMInstance inst = HscUtil.getCIMInstance(conn, path, false); 

      if (inst != null) {
          _theProfile = 
              getAttributeValues(inst);

          Hashtable _results = null;
	  // With attribute names given, only those entries are copied into a new table; every
	  // requested name must be a key of the profile table, because Hashtable rejects a null value.
	  if (_theProfile != null && attrName != null) {
		  	
               _results = new Hashtable();
               for (int i = 0; i < attrName.length; i++) {
                   String name = attrName[i];
		   Object vals = _theProfile.get(name);
		   _results.put(name, vals);
	       } 
	       return _results;
	   } else {
	       return _theProfile;
	   }
      }
      // Returned when no instance matches the key.
      return null;
   }


  /**
   * Builds the string key by appending, in KEY_LIST order, the value of each matching key property
   * followed by "~"; for example PartitionName=lpar1, PartitionCreationClassName=IBMHSC_Partition
   * and SettingID=p1 give "lpar1~IBMHSC_Partition~p1~". A key property that is absent adds
   * nothing, and a path without a key vector falls back to its toString.
   */
  public static String getKey(CIMObjectPath path) {
      Vector keyVector = path.getKeys();
      String pathString = "";
      if (keyVector != null) {
          Enumeration keyList =
	       KEY_LIST.elements();

              while (keyList.hasMoreElements()) {
                  String key = (String)keyList.nextElement();
	  	  Enumeration keys = keyVector.elements(); 
		  while (keys.hasMoreElements()) {
		      CIMProperty prop = (CIMProperty) keys.nextElement();
		      String propName = prop.getName();
		      if (key.equals(propName)) {
			  CIMValue value = prop.getValue();
                          pathString = pathString + value.getValue() + "~";
		      }
		  }
              }
      } else {
	 pathString = path.toString();
      }
      return pathString;
  }

  /**
     * Get the value of an attribute.
     * @param conn The WBEMConnection to use.
     * @param attr The attribute name of the attribute.
     * @param key The encoded key of the profile.
     */
    public static Object getAttributeValue(String conn,
					    String attr,
					    String key)
        throws CIMException
    {
        // Builds the profile path from the decoded key exactly as getProfileAttribute does, with
        // the same need for at least three key parts.
        CIMObjectPath path = new CIMObjectPath(HSC_PROFILE);
        Vector keyVector = HscUtil.decodeKey(key);
        if (KEY_LIST != null) {
	     Enumeration keys =
	         keyVector.elements();

	     Enumeration keyList =
		KEY_LIST.elements();
	     while (keyList.hasMoreElements()) {
      		 path.addKey((String)keyList.nextElement(),
			       new CIMValue((String)keys.nextElement()));
	     }
        }
       CIMInstance inst = HscUtil.getCIMInstance(conn, path, false);

        if (inst != null) {
            CIMProperty _prop = inst.getProperty(attr);
	    if (_prop != null) {
               // Returns the CIMValue wrapper itself, not the unwrapped Java value that
               // getAttributeValues stores.
               return _prop.getValue();
	    }
        }

        return null;
    }
    /**
     * Populate the table for the profile info
     * @param inst The Instance of the Profile.
     */
   public static Hashtable getAttributeValues(CIMInstance inst)  {
        Hashtable _attr = null;

        // Create an instance to EMPTY values that may not exist if values
        // are not set
        _attr = _initAttrValues();

        // The path built from the instance replaces the placeholder path from _initAttrValues and
        // is also the source of the string key.
        CIMObjectPath _path = HscUtil.constructPath(inst);
        _attr.put(CIM_OBJECT_PATH_PROP, _path); 

        _attr.put(KEY, getKey(_path)); 

	CIMProperty prop = 
		    inst.getProperty(ProfileInfo.USER_DEFINED_NAME);
        if (prop != null) {
             CIMValue _udn = prop.getValue();
	     if (_udn != null) {
                  Object _name = _udn.getValue();
                  _attr.put(NAME, _name); 
	     }
	}

        CIMProperty _bootMode = inst.getProperty(ProfileInfo.BOOTMODE);
        if (_bootMode != null) {
            CIMValue _bootModeValue = _bootMode.getValue();
            if (_bootModeValue != null) {
                // The number is narrowed to short before the lookup; a code missing from
                // BOOT_MODE_MAP leaves both BOOTMODE_PROP and RAW_BOOTMODE_PROP at their defaults
                // of empty string and 0.
                short bootVal = 
                    ((Number)_bootModeValue.getValue()).shortValue();

                // put in a human readable form so the UI can use it
                String mode = (String)BOOT_MODE_MAP.get(Short.toString(bootVal));
                if (mode != null) {
                    _attr.put(BOOTMODE_PROP, mode);
                     // in case we need to update the code.
                     // put this in the raw value
                     _attr.put(RAW_BOOTMODE_PROP, new Short(bootVal));
                }
            }
       }

       // Stored as the raw code, which buildProfileIns writes as 1 or 2, whereas getProfileInst
       // turns the same property into a Boolean.
       CIMProperty _rmo_size = inst.getProperty(ProfileInfo.RMO_SIZE);
       if (_rmo_size != null) {
           CIMValue _rmoSizeValue = _rmo_size.getValue();
           if (_rmoSizeValue != null) {
               short tempRMOSize = 
                   ((Number)_rmoSizeValue.getValue()).shortValue();
                _attr.put(RMO_SIZE_PROP, new Short(tempRMOSize));
           }
       }

      return _attr;
    }

    /**
     * Returns true when the association query yields at least one partition for which this profile
     * is the default; any Throwable from the query is dropped and the result is false.
     */
    public static Boolean defaultProfile(String conn, CIMObjectPath path) {
	Boolean isDefault = new Boolean(false);
	Enumeration _asPathList = null;
	try {
	    _asPathList = HscUtil.getCIMAssociation(conn,
				   path,
				   DEFAULT_PROFILE_ASSOC,
			           "IBMHSC_Partition",
				   null,
				   null);
	} catch (java.lang.Throwable t) {
	} 
	if (_asPathList != null &&
	    _asPathList.hasMoreElements()) {
	    isDefault = new Boolean(true);
	}
	return isDefault;
    }


    /**
     * Create or set a profile on the CIMOM
     * @param connPath The WBEMConnection to use.
     * @param profileData The data for the profile that is sent to the CIMOM.
     */
    public static String createProfile(String connPath,
			      Hashtable profileData)
				throws CIMException {

        // If the class cannot be fetched nothing is written, and the key of the key-less
        // profilePath is returned.
        CIMObjectPath profilePath = new CIMObjectPath(HSC_PROFILE);
        CIMClass clazz = HscUtil.getCIMClass(connPath, profilePath, false);

        if (clazz != null) {

            CIMInstance prof = HscUtil.createNewCIMInstance(clazz);

            // ActionType must be present: NEW and DEF create an instance, and any other value
            // updates the instance stored under CimInstance, as getProfileInst supplies it.
            String actionType = (String)profileData.get("ActionType");
            if (actionType.equalsIgnoreCase("NEW") ||
                actionType.equalsIgnoreCase("DEF")) {
                prof = buildProfileIns(prof,
					     profileData, actionType);
                // The path is built from the key values that buildProfileIns set, including the
                // temporary SettingID.
                profilePath = new CIMObjectPath(prof.getClassName(), 
                                                prof.getKeyValuePairs());
                profilePath.setNameSpace("root/ibmhscS1_0");
                // The path returned by the create call replaces the local one, so both the
                // returned key and the default association refer to the path it gives back.
                profilePath = HscUtil.createCIMInstance(connPath, 
                                                        profilePath, prof);

                // DEF also creates the default-profile association, with the partition as Element
                // and the new profile as Setting.
                if (actionType.equalsIgnoreCase("DEF")) {
                    // Create the association between the partition and
                    // the profile
                    CIMObjectPath partitionPath = new CIMObjectPath("IBMHSC_Partition");
                    partitionPath.setNameSpace("root/ibmhscS1_0");
                    // The partition is identified by Name, taken from the PartitionName entry, and
                    // its creation class name.
                    partitionPath.addKey("Name", 
                          new CIMValue(profileData.get(PARTITION_NAME)));
                    partitionPath.addKey("CreationClassName",
                          new CIMValue("IBMHSC_Partition"));
		    
		    CIMInstance defaultAssociation = HscUtil.createNewCIMInstance(
	            HscUtil.getCIMClass(connPath, new CIMObjectPath(HSC_DEFAULT_PROFILE), false));
		    defaultAssociation.setProperty("Element", 
		         new CIMValue(partitionPath));
		    defaultAssociation.setProperty("Setting", 
		         new CIMValue(profilePath));
                    CIMObjectPath defaultAssociationPath = new CIMObjectPath(HSC_DEFAULT_PROFILE, 
                                                                defaultAssociation.getKeyValuePairs());
                    defaultAssociationPath.setNameSpace("root/ibmhscV3_2");
	    	    HscUtil.createCIMInstance(connPath, 
                                              defaultAssociationPath, 
                                              defaultAssociation);

                }
            } else {
                // For updates the existing instance from profileData is modified in place, and its
                // key properties stay as they were because buildProfileIns sets them only for NEW
                // and DEF.
                prof = buildProfileIns((CIMInstance) profileData.get("CimInstance"),
                                     profileData, actionType);
                profilePath = new CIMObjectPath(prof.getClassName(), prof.getKeyValuePairs());
                profilePath.setNameSpace("root/ibmhscS1_0");
                HscUtil.setCIMInstance(connPath, profilePath, prof);
            }
        }
       
        return getKey(profilePath);
    }


    /**
     * Fill a profile instance from the given profile data
     * @param prof The profile we are going to push to the CIMOM.
     * @param profileData The data for the profile that is sent to the CIMOM.
     * @param actionType NEW or DEF for a new profile, anything else to update.
     */

    public static CIMInstance buildProfileIns(CIMInstance prof, 
                                Hashtable profileData, String actionType) {

        Vector io_drawers = new Vector();
        Vector io_slots = new Vector();
        Vector io_requirement = new Vector();
        int desiredCP     = -1;
        int minimumCP     = -1;
        int safeMinimumCP = -1;
        int maximumCP     = -1;
        long desiredMEM      = -1;
        long minimumMEM      = -1;
        long safeMinimumMEM  = -1;
        long maximumMEM      = -1;

        // Defaults used when the optional SNI entries are absent; both arrays start empty.
        Short sniConfigMode = new Short((short)0);
	String[] sniDeviceIds = new String[0];
	Short[] sniWindows = new Short[0];
        
        // Defaults: RMO code 1, surveillance on (1), and boot mode 3, which is the SMS code.
        int RMOSize = 1;
        int sfpSurveillance = 1;
        int bootMode = 3;

        String name = (String)profileData.get("PartitionName");
        String udm  = (String)profileData.get("UserDefinedName");

        short shortCpu   = 0;

        // The CPU and memory entries must be present as Integer objects, because each is cast and
        // unboxed with no null check; CPU counts are narrowed to short for UnsignedInt8.
        shortCpu     =
            ((Integer)profileData.get("DesiredCPUCount")).shortValue();
        short shortMinimumCPU =
            ((Integer)profileData.get("MinmumCPUCount")).shortValue();
        short shortMaximumCPU  =
            ((Integer)profileData.get("MaximumCPUCount")).shortValue();

        long longMem = 0;
        longMem      =
            ((Integer)profileData.get("DesiredMemoryMB")).longValue();
        long longMinimumMemory =
            ((Integer)profileData.get("MinimumMemoryMB")).longValue();
        long longMaximumMemory =
            ((Integer)profileData.get("MaximumMemoryMB")).longValue();

        UnsignedInt8 desiredCPU  = new UnsignedInt8(shortCpu);
        UnsignedInt8 minimumCPU  = new UnsignedInt8 (shortMinimumCPU);
        UnsignedInt8 maximumCPU  = new UnsignedInt8 (shortMaximumCPU);
        UnsignedInt32 desiredMemory = new UnsignedInt32(longMem);
        UnsignedInt32 minimumMemory = new UnsignedInt32(longMinimumMemory);
        UnsignedInt32 maximumMemory = new UnsignedInt32(longMaximumMemory);

        // ServiceAuthority must be a non-null Boolean; it is sent as 1 for true and 0 for false.
        boolean _serviceAuthority = ((Boolean)profileData.get("ServiceAuthority")).booleanValue();
        int serviceAuthority = 0;
        if (_serviceAuthority) {
            serviceAuthority = 1;
        }

        // Convert the boolean to a number
        Boolean _rmoSize = (Boolean) profileData.get("RMOSize");
        if (_rmoSize != null && _rmoSize.booleanValue()) {
            RMOSize = 2;
        }
	if (IDebug.enabled) {
	    System.err.println("ProfileInfo.buildProfileIns() - The RMO Type is " + RMOSize);
        } 

	// SFPSurveillance must be a non-null Boolean; false changes the default of 1 to 0.
	boolean _sfpSurv = ((Boolean)profileData.get("SFPSurveillance")).booleanValue();
        if (_sfpSurv == false) {
            sfpSurveillance = 0;
        }

        // BootMode must be present; the names are distinct, so at most one test matches and sets
        // the code.
        String _mode = (String)profileData.get("BootMode");
        if (_mode.equalsIgnoreCase(DIAG_BOOT_MODE)) {
            bootMode = 2;
        } 
        if (_mode.equalsIgnoreCase(SMS_BOOT_MODE)) {
	    bootMode = 3;
   	}
        if (_mode.equalsIgnoreCase(OPEN_FIRMW_BOOT_MODE)) {
            bootMode = 4;
        } 
        if (_mode.equalsIgnoreCase(DIAG_STORED_BOOT_MODE)) {
            bootMode = 5;
        }
        if (_mode.equalsIgnoreCase(NORMAL_BOOT_MODE)) {
             bootMode = 1;
        }


	// All four arrays must be present, and each slot array must be at least as long as its drawer
	// array, since slots are read by the drawer index.
	String[] requiredDrawer = (String[]) profileData.get("RequiredDrawer");
	String[] desiredDrawer  = (String[]) profileData.get("DesiredDrawer");
	String[] requiredSlot   = (String[]) profileData.get("RequiredSlot");
	String[] desiredSlot    = (String[]) profileData.get("DesiredSlot");

	int reqDrawerLength     = requiredDrawer.length;
	int desDrawerLength     = desiredDrawer.length;
        int totalLength = reqDrawerLength + desDrawerLength;
        int init_cnt = 0;

        // The drawer, requirement and slot vectors are filled at the same index, so entry i of
        // each describes one slot; required entries are marked R.
        for (int i = 0; i < requiredDrawer.length; i++) {
	    io_drawers.add(i, requiredDrawer[i]);
	    io_requirement.add(i, "R");
	    String _slot = requiredSlot[i];
	    // StringTokenizer treats each character of "Slot_" as a separate delimiter, so "Slot_12"
	    // yields the token "12", which is parsed as 12; a token that is not a number throws
	    // NumberFormatException.
	    StringTokenizer st = new StringTokenizer(_slot, "Slot_");
            short m = (Short.parseShort(st.nextToken()));
	    io_slots.add(i, new UnsignedInt8(m));
	}

	// Desired entries follow the required ones; with 2 required and 1 desired, indices 0 and 1 are
	// R and index 2 is D.
	init_cnt = reqDrawerLength; 
        for (int i = init_cnt; i < totalLength; i++) {
            io_drawers.add(i, desiredDrawer[i - init_cnt]);
            io_requirement.add(i, "D");
            String _slot = desiredSlot[i - init_cnt];
            StringTokenizer st = new StringTokenizer(_slot, "Slot_");
	    short m = (Short.parseShort(st.nextToken()));
            io_slots.add(i, new UnsignedInt8(m));
         }

	// SNIConfigMode must be a present Short, because it is unboxed with shortValue when the
	// property is set.
	sniConfigMode = (Short) profileData.get("SNIConfigMode");
	Object _deviceIds = profileData.get("SNIDeviceID"); 
	if (_deviceIds != null) {
	    sniDeviceIds = (String[]) profileData.get("SNIDeviceID");
	}
	Object _windows = profileData.get("SNIWindows");
	if (_windows != null) {
	    sniWindows = (Short[]) profileData.get("SNIWindows");
	}
	if ((sniDeviceIds != null) && (sniWindows != null)) {
 	    /* We have passed: 
	         sniDeviceId[0] = a/b/c/d
	         sniWindows[0]  = 1 */
	    Vector finalIds = new Vector();
	    Vector finalWindows = new Vector();
	    // Each device id is split on "/" and every part is paired with that entry's window, so
	    // "a/b" with window 1 becomes ids [a, b] and windows [1, 1]; sniWindows must be at least
	    // as long as sniDeviceIds.
	    for (int m = 0; m < sniDeviceIds.length; m++) {
		StringTokenizer conglomerate = new StringTokenizer(sniDeviceIds[m], "/");
		while (conglomerate.hasMoreTokens()) {
                    String tmpToken = conglomerate.nextToken();
		    finalIds.addElement(tmpToken);
		    finalWindows.addElement(sniWindows[m]);
	 	}
            }
	    // Passing an empty array fixes the result type as String[] or Short[]. A new array sized
	    // to the tokens is always made.
	    sniDeviceIds = (String[]) finalIds.toArray(new String[0]);
	    sniWindows = (Short[]) finalWindows.toArray(new Short[0]);
        }	


        // The three key properties are written only when creating; for an update they keep the
        // instance's current values.
        if (actionType.equalsIgnoreCase("NEW") ||
            actionType.equalsIgnoreCase("DEF"))
        {
            prof.setProperty(PARTITION_CREATION_CLASS_NAME,
                             new CIMValue("IBMHSC_Partition"));
            prof.setProperty(PARTITION_NAME,
                             new CIMValue(name));
	    prof.setProperty(SETTING_ID,
			     new CIMValue(TEMP_SETTING_ID));
        }
        prof.setProperty (USER_DEFINED_NAME, new CIMValue(udm));
        prof.setProperty(DESIRED_CPU_COUNT, new CIMValue(desiredCPU));
        prof.setProperty(MINIMUM_CPU_COUNT, new CIMValue(minimumCPU));
        prof.setProperty(MAXIMUM_CPU_COUNT, new CIMValue(maximumCPU));
        prof.setProperty(DESIRED_MEMORY_MB, new CIMValue(desiredMemory));
        prof.setProperty(MINIMUM_MEMORY_MB, new CIMValue(minimumMemory));
        prof.setProperty(MAXIMUM_MEMORY_MB, new CIMValue(maximumMemory));
        prof.setProperty(IODRAWER, new CIMValue(io_drawers, new CIMDataType(29)));
        prof.setProperty(IOREQUIREMENT, new CIMValue(io_requirement, new CIMDataType(29)));
        prof.setProperty(IOSLOTS, new CIMValue(io_slots,  new CIMDataType(21)));
        prof.setProperty(SNI_CONFIG_MODE, new CIMValue(
           new UnsignedInt8(sniConfigMode.shortValue()), new CIMDataType(1)));
        prof.setProperty(SNI_DEVICE_ID, new CIMValue(sniDeviceIds, new CIMDataType(29)));
        // Each Short window is rewrapped as UnsignedInt16 for the CIM property.
        UnsignedInt16[] sniWindowVals = null;
        if (sniWindows != null) {
	    sniWindowVals = new UnsignedInt16[sniWindows.length];
	    for (int i = 0; i<sniWindows.length; i++) {
            	sniWindowVals[i] = new UnsignedInt16(sniWindows[i].shortValue());
	    }
        }
        prof.setProperty(SNI_WINDOWS, new CIMValue(sniWindowVals, new CIMDataType(23)));
        prof.setProperty(BOOTMODE, new CIMValue(new UnsignedInt8((short) bootMode)));
        prof.setProperty(SERVICE_AUTHORITY, new CIMValue(new UnsignedInt8((short) serviceAuthority)));
        prof.setProperty(RMO_SIZE, new CIMValue(new UnsignedInt8((short) RMOSize)));
        prof.setProperty ("SFPSurveillance", new CIMValue (new UnsignedInt8 ((short) sfpSurveillance)));
	return prof;
    }
    /**
     * Fill the value only hashtable with the default values
     */
   private static Hashtable _initAttrValues() {
    // Provides display defaults so a lookup of these keys finds a value even when the instance
    // lacks the property; getAttributeValues overwrites the ones it can read.
    Hashtable _attr = new Hashtable();

    _attr.put(KEY, "");
    _attr.put(NAME, "");
    // A placeholder path that getAttributeValues always replaces.
    _attr.put(CIM_OBJECT_PATH_PROP, new CIMObjectPath("IBMHSC_ComputerSystem") );

    // put in a simple value to be displayed
    _attr.put(DESIRED_CPU_COUNT_PROP, new Short((short)0));
    _attr.put(MINIMUM_CPU_COUNT_PROP, new Short((short)0));

    _attr.put(DESIRED_MEMORY_MB_PROP, new Long(0));
    _attr.put(MINIMUM_MEMORY_MB_PROP, new Long(0));

    _attr.put(BOOTMODE_PROP, "");
    _attr.put(IS_DEFAULT_PROFILE_PROP, new Boolean(false));

    _attr.put(RAW_BOOTMODE_PROP, new Short((short)0));

    _attr.put(STATE_PROP, "");
    _attr.put(OP_PANEL_VALUE_PROP, "");
    _attr.put(SERVICE_AUTHORITY_PROP, new Short((short)0));

    return _attr;
  }

  /**
    * Returns all of the attributes for a given profile instance
    * @param timeout The connection to use.
    * @param path The path of the profile.
    * @return The attribute values, or null if the profile was not found.
    */
    public static Hashtable getProfileInst(String timeout,
                  CIMObjectPath path)
        throws java.lang.Throwable {
	// Returns a table keyed by CIM property names rather than the model keys, with the instance
	// itself under CimInstance, which createProfile's update branch reads back.
	CIMInstance inst = HscUtil.getCIMInstance(timeout, path, false);

        if (inst == null) {
	    return null;
        }

        Hashtable values = new Hashtable();
	values.put("CimInstance", inst);
        // UserDefinedName is read without a null check, so the instance must have that property
        // with a value.
        CIMProperty prop =
            inst.getProperty(ProfileInfo.USER_DEFINED_NAME);
        values.put("UserDefinedName", (String)
            prop.getValue().getValue());
        prop = inst.getProperty(ProfileInfo.DESIRED_CPU_COUNT);
        CIMValue value = null;
	if (prop != null) {
            value = prop.getValue();
            if (value != null) {
	        values.put("DesiredCPUCount", (UnsignedInt8) value.getValue());
            }
        }
	prop = inst.getProperty(ProfileInfo.MINIMUM_CPU_COUNT);
        if (prop != null) {
            value = prop.getValue();
            if (value != null) {
                values.put("MinimumCPUCount", (UnsignedInt8) value.getValue());
            }
        }
	prop = inst.getProperty(ProfileInfo.MAXIMUM_CPU_COUNT);
	if (prop != null) {
            value = prop.getValue();
            if (value != null) {
                values.put("MaximumCPUCount", (UnsignedInt8) value.getValue());
            }
        }
	prop = inst.getProperty(ProfileInfo.DESIRED_MEMORY_MB);
	if (prop != null) {
            value = prop.getValue();
            if (value != null) {
                values.put("DesiredMemoryMB", (UnsignedInt32) value.getValue());
            }
        }
	prop = inst.getProperty(ProfileInfo.MINIMUM_MEMORY_MB);
	if (prop != null) {
            value = prop.getValue();
            if (value != null) {
                values.put("MinimumMemoryMB", (UnsignedInt32) value.getValue());
            }
        }
	prop = inst.getProperty(ProfileInfo.MAXIMUM_MEMORY_MB);
	if (prop != null) {
            value = prop.getValue();
            if (value != null) {
                values.put("MaximumMemoryMB", (UnsignedInt32) value.getValue());
            }
        }
	prop = inst.getProperty(ProfileInfo.IODRAWER);
        if (prop != null) {
	    value = prop.getValue();
            if (value != null) {
                values.put("IODrawer", (Vector) value.getValue());
            }
	}
 	prop = inst.getProperty(ProfileInfo.IOSLOTS);
        if (prop != null) {
            value = prop.getValue();
            if (value != null) {
                values.put("IOSlots", (Vector) value.getValue());
            }
         }
	prop = inst.getProperty(ProfileInfo.IOREQUIREMENT);
 	if (prop != null) {
            value = prop.getValue();
            if (value != null) {
                values.put("IORequirement", (Vector) value.getValue());
            }
	}
        prop = inst.getProperty(ProfileInfo.SNI_CONFIG_MODE);
	if (prop != null) {
	    value = prop.getValue();
	    if (value != null) {
		// Converted to Short because buildProfileIns unboxes SNIConfigMode as a Short.
		UnsignedInt8 sniConfigMode = (UnsignedInt8) value.getValue();
		values.put("SNIConfigMode", new Short(sniConfigMode.shortValue()));
	    }
	}
	prop = inst.getProperty(ProfileInfo.SNI_DEVICE_ID);
	if (prop != null) {
	    value = prop.getValue();
	    if (value != null) {
		values.put("SNIDeviceID", (java.util.Vector) value.getValue());
	    }
	}
	prop = inst.getProperty(ProfileInfo.SNI_WINDOWS);
	if (prop != null) {
	    value = prop.getValue();
	    if (value != null) {
		// The vector's UnsignedInt16 elements are replaced in place with Short values, the element
		// type buildProfileIns casts SNIWindows to.
		Vector windows = (java.util.Vector) value.getValue();
		for (int m = 0; m < windows.size(); m++) {
		    windows.setElementAt(new Short(((UnsignedInt16) windows.elementAt(m)).shortValue()), m);
		}
		values.put("SNIWindows", windows);
	    }
	}
        prop = inst.getProperty(ProfileInfo.BOOTMODE);
        if (prop != null) {
            value = prop.getValue();
            if (value != null) {
                values.put("BootMode", (UnsignedInt8) value.getValue());
            }
        }
	prop = inst.getProperty(ProfileInfo.SERVICE_AUTHORITY);
	if (prop != null) {
            value = prop.getValue();
            if (value != null) {
                values.put("ServiceAuthority", (UnsignedInt8) value.getValue());
            }
        }
	prop = inst.getProperty (ProfileInfo.RMO_SIZE);
        if (prop != null) {
            value = prop.getValue();
            if (value != null) {
                UnsignedInt8 rmoSize = (UnsignedInt8)value.getValue();
		// Code 2 becomes true and any other code false, the reverse of buildProfileIns, which
		// writes 2 for true.
		if (rmoSize.shortValue() == 2) {
		    values.put("RMOSize", new Boolean(true));
		} else {
		    values.put("RMOSize", new Boolean(false));
		}
            }
        }

	prop = inst.getProperty ("SFPSurveillance");

	if (prop != null)
            {
                value = prop.getValue ();
                if (value != null)
                {
                    values.put ("SFPSurveillance", (UnsignedInt8) value.getValue ());
                }
            }

        return values;
    }

   /**
     *  Copy a profile 
     */

    public static String copyProfile(String connPath,
			      CIMObjectPath profPath,
			      String profileName) 
            throws CIMException {
        CIMObjectPath newPath = null;
        // The profile must exist, since the fetched instance is used without a null check.
        CIMInstance prof = HscUtil.getCIMInstance(connPath, profPath, false);
        prof = prof.filterProperties(null, true, true);

        // Only SettingID and the user-defined name change, so the copy keeps the source's
        // partition key properties and is created under the same partition.
        prof.setProperty(SETTING_ID,
                             new CIMValue(TEMP_SETTING_ID));
        prof.setProperty(USER_DEFINED_NAME, new CIMValue(profileName));
        newPath = new CIMObjectPath(HSC_PROFILE, prof.getKeyValuePairs());
        newPath = HscUtil.createCIMInstance(connPath, newPath, prof);
        return getKey(newPath);
    }

    public static void deleteProfile(String conn, CIMObjectPath path) 
	    throws CIMException {
        // Deletes the instance at the given path; a CIMException from the call reaches the caller.
        HscUtil.deleteCIMInstance(conn, path);
    }


    public static String getProfUserDefName(String prof_sid,
					    String parNm) throws Throwable {
	// Builds the profile path from the partition name and setting id, then uses its getKey string
	// to find the managed object, whose name is returned.
	CIMObjectPath profPath = 
	  new CIMObjectPath(HSC_PROFILE, "root/ibmhscV3_2");

	profPath.addKey(PARTITION_CREATION_CLASS_NAME,
			 new CIMValue("IBMHSC_Partition"));
        profPath.addKey(PARTITION_NAME, new CIMValue(parNm));
        profPath.addKey(ProfileInfo.SETTING_ID, new CIMValue(prof_sid));

	MOXReference profRef = MOClassImpl.getMOXReference("com.ibm.hsc.websm.profile.ProfileMObject", 
							   ProfileInfo.getKey(profPath));
       if (IDebug.enabled) {
            System.err.println("profRef = " + profRef);
       }
       MObjectImpl profObj = 
  	  MObjectImpl.getMOClassImpl("com.ibm.hsc.websm.profile.ProfileMObject").getMObjectImpl(profRef);
       if (IDebug.enabled) {
            System.out.println("profObj = " + profObj);
            System.out.println("prof user def name = " 
			       + profObj.getName());
       }
	return profObj.getName();
    }

}//end of the class ProfileInfo
