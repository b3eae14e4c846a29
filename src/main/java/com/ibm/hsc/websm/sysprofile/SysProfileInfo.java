/*
 * Reads, creates and updates system profiles held in a CIM object manager for a computer system,
 * and turns them into Hashtables of attributes. Lookups start from an encoded computer-system key,
 * or from a "~"-joined profile key that getKey builds and decodeSysKey splits again. From there,
 * association walks reach partitions and partition profiles. Creation checks that every referenced
 * partition profile exists, creates the profile instance, and then creates one IBMHSC_InSysProfile
 * association per profile whose ActivateOrder records its list position; getSysProfileInstInfo
 * reads that order back as slot indices. Updates go through the UpdateSystemProfile CIM method.
 * Several methods change the namespace of path objects passed to them, switching between
 * root/ibmhscV3_2 and root/ibmhscS1_0.
 */
package com.ibm.hsc.websm.sysprofile;

import com.ibm.hsc.cim.exceptions.HSCCIMException;
import com.ibm.hsc.cim.exceptions.HSCException;
import com.ibm.hsc.common.util.HscUtil;
import com.ibm.hsc.websm.cec.CECInfo;
import com.ibm.hsc.websm.profile.ProfileInfo;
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
import org.snia.wbem.cim.UnsignedInt8;

public class SysProfileInfo
{
    /**
     * Used both as the CIM key property that names a profile instance and as the attribute-table
     * key under which getAttributeValues stores the getKey string; getSysProfileInfo indexes its
     * result by that entry.
     */
    public static final String      KEY = "Name"; 
    /**
     * Attribute-table key for the profile's UserDefinedName, which stays an empty string when the
     * instance has no such value; creSysProfAndAsso also sets a property of this name on a new
     * instance.
     */
    public static final String      NAME         = "name";
    public static final String      USER_DEFINED_NAME = "UserDefinedName";
    public static final String      COMPUTER_SYSTEM_CREATION_CLASS = "ComputerSystemCreationClassName";
    public static final String      COMPUTER_SYSTEM_NAME = "ComputerSystemName";

    /**
     * Attribute-table key for the profile instance's CIMObjectPath.
     */
    public static final String CIM_OBJECT_PATH_PROP = "cimObjectPath_PROP";
    /**
     * Key under which getSysProfileAttribute stores the table from getSysProfileInstInfo, but only
     * when the caller asks for specific keys.
     */
    public static final String PARTITION_LIST_PROP = "lpar_names";
    public static final String STATE_PROP = "state_PROP";
    public static final String UPDATE_CIMOM_PROP = "updateCimom_PROP";
    
    /**
     * Attribute names covering the path, the display name and the partition table; in
     * getSysProfileAttribute, any that are absent from the attribute table are skipped, and
     * lpar_names is added separately.
     */
    public static final String[]    ALL_KEYS    =   
    {   NAME,
    	
      CIM_OBJECT_PATH_PROP,

      PARTITION_LIST_PROP
 
    };

    /**
     * Ordered CIM key names for a system profile. getKey and getSysProfileAttribute pair its
     * entries by position with key values, so the order must match the order in which values are
     * encoded. Holding only "Name", it consumes exactly one decoded value.
     */
    public static Vector KEY_LIST = new Vector();
    
    static
    {
      KEY_LIST.addElement(KEY);
    }

    /**
     * CEC_PROFILE_ASSOC links a computer system in role Element to its IBMHSC_SystemProfile
     * instances in role Configuration.
     */
    public static final String CEC_PROFILE_ASSOC       = "IBMHSC_CompSysProfile";
    public static final String HSC_SYS_PROFILE         = "IBMHSC_SystemProfile";
	public static final String HSC_COMP_SYS		    = "IBMHSC_ComputerSystem";

   /**
     * Returns SYSTEM Profile information.
     */
   public static Hashtable getSysProfileInfo(String hostname, String encodedComputerSysKey)
        throws CIMException
    {
        // Maps each profile's getKey string to its attribute table from getAttributeValues. The
        // table is returned empty when the computer system has no associated profiles or the CIMOM
        // reports it as not found.
        Hashtable profileHash = new Hashtable();
        
        // Create the assoc CIMOM path.
        CIMObjectPath comSysCIMPath = new CIMObjectPath(HSC_COMP_SYS);
        // The loop is driven by the CECInfo.KEY_LIST names and pairs them in order with the
        // decoded values. The encoded key must therefore decode to at least as many values as
        // there are names, or cnames.nextElement throws NoSuchElementException.
        Vector compositeKeysValue = HscUtil.decodeKey( encodedComputerSysKey );
        if ( CECInfo.KEY_LIST != null ) 
        {
    	    Enumeration cnames = compositeKeysValue.elements();
    	    Enumeration keys = CECInfo.KEY_LIST.elements();
    	    while (keys.hasMoreElements())
    	    {
    	        String keyName = (String) keys.nextElement();
    	        String keyValue = (String) cnames.nextElement();
    	        comSysCIMPath.addKey( keyName, new CIMValue(keyValue)  );
    	    }
        }
        Enumeration assoc;
        try {
            // The two boolean flags and the null list are passed through unchanged to the
            // association query in HscUtil.
            assoc = HscUtil.getCIMAssociationInst( hostname,
	            comSysCIMPath, 
	            CEC_PROFILE_ASSOC, 
	            HSC_SYS_PROFILE, 
	            "Element", 
	            "Configuration", 
	            true,
	            false,
	            null);
	        if (assoc == null || !(assoc.hasMoreElements()) )
	        {
	            return profileHash;
	        };
	        while (assoc.hasMoreElements())
		    {
		        CIMInstance pass_inst = (CIMInstance) assoc.nextElement();
		        if (pass_inst != null) 
		        {
		            Hashtable profileAttrValue = 
		                getAttributeValues ( hostname, pass_inst );
		            // Two profiles whose getKey strings are equal collapse into one entry, and the
		            // later one wins; getKey falls back to the path string when its lookups fail.
		            String profileKey =  
		                (String)profileAttrValue.get(KEY);
		            if (profileAttrValue != null )
		            {
		                profileHash.put(profileKey, profileAttrValue);
		            }
			    }
		    }
	        return profileHash;
        } 
        catch (CIMException e) 
        {
            // A CIM_ERR_NOT_FOUND error is treated as "no profiles" without printing. Other CIM
            // errors are printed but not rethrown, so the caller still receives the empty table.
            if (! e.getID().equals("CIM_ERR_NOT_FOUND") )
            {
                e.printStackTrace();
            }
        }

        return profileHash;
	}

    /**
     * Get system profile properties.
     */
    public static Hashtable getSysProfileAttribute(String[] keys, 
                                                   String hostname,
                                                   String sysPropKey ) 
        throws CIMException
    {
        CIMInstance pass_inst = null;

        // Need the CIM object path to get profile instance.

        // Create the CIMOM path to the profile instance.
        CIMObjectPath cimObjPath =
            new CIMObjectPath(HSC_SYS_PROFILE);

        // Encoded Profile Key...  need tp be broken into the key list.
        Vector compositeKeysValue = decodeSysKey( sysPropKey );
        // decodeSysKey keeps only the last part of a three-part key, so
        // "cec1~IBMHSC_ComputerSystem~P1~" becomes ["P1"], which is paired with "Name". A key of
        // any other shape yields an empty vector, and the path then gets no keys. The loop stops
        // at whichever list ends first.
        if ( KEY_LIST != null ) 
        {
            Enumeration cnames = compositeKeysValue.elements();
            Enumeration ekeys = KEY_LIST.elements();
            while (ekeys.hasMoreElements() && cnames.hasMoreElements())
            {
                String keyName = (String) ekeys.nextElement();
                String keyValue = (String) cnames.nextElement();
                cimObjPath.addKey( keyName, new CIMValue(keyValue)  );
            }
        }

        // If no instance comes back, profileAttrHash stays null and the method returns null.
        pass_inst = HscUtil.getCIMInstance(hostname, cimObjPath, false);

        Hashtable profileAttrHash = null;
        if (pass_inst != null) 
        {
            profileAttrHash = getAttributeValues(hostname, pass_inst);

            //fetch LPAR property lpar_names
			if (profileAttrHash == null || keys == null) 
        		return profileAttrHash;
    		else
    		{
    			// With a key list, only requested keys that have values in the attribute table are
    			// copied. For example, ALL_KEYS copies name and cimObjectPath_PROP, skips
    			// lpar_names at this step, and lpar_names is filled in below. With a null key
    			// list, the full attribute table is returned without any partition data.
    			Hashtable newHash = new Hashtable();
    			for (int i = 0; i < keys.length; ++i) 
	    		{
	    			String tmpKey = keys[i];
	    			// Hashtable rejects null values, so requested keys missing from the attribute
	    			// table are skipped.
	    			Object tmpVal = profileAttrHash.get(tmpKey);
	    			if (tmpVal != null)
	    			    newHash.put(tmpKey, tmpVal );
                }	
				
                //Fetch the partition profile information of this system profile.
				Hashtable sysProfHash = getSysProfileInstInfo(hostname, cimObjPath);
				// getSysProfileInstInfo switches cimObjPath to root/ibmhscS1_0 and returns a newly
				// built table, so lpar_names is added whenever that call does not throw.
				if (sysProfHash != null)
                {                     
                        newHash.put(PARTITION_LIST_PROP, sysProfHash); 

                }
				return newHash;
    		}
        }
        return profileAttrHash;
    }


	/**
	 * Builds "<ComputerSystemName>~<ComputerSystemCreationClassName>~<Name>~". "cec1",
	 * "IBMHSC_ComputerSystem" and "P1" give "cec1~IBMHSC_ComputerSystem~P1~". Any missing attribute, CIM error or
	 * keyless path returns the path string instead. This changes the namespace of the caller's
	 * path.
	 */
	public static String getKey(String hostname,
								  CIMObjectPath cimObjPath)
	{
        // Each part is appended with a trailing "~", so a complete key ends with the separator.
        String key = "";
        
        //
        // Set the namespace Just to make sure that it is right.
        //
        cimObjPath.setNameSpace("root/ibmhscV3_2");
        //
        // Get the attributes for the Key.
        //
        CIMValue tempValue = null;
        // Both computer-system values are read from the CIMOM rather than from the path's keys,
        // which costs two round trips. A null result at either step makes the method return the
        // path string.
        try {
            // ComputerSystemName attribute.
            tempValue = HscUtil.getCIMAttribute(hostname, 
                                                cimObjPath, 
                                                COMPUTER_SYSTEM_NAME);
            if (tempValue == null)
            {
                return cimObjPath.toString();
            }
            key += tempValue.getValue() + "~";

            // ComputerSystemCreationClassName attribute.
            tempValue = HscUtil.getCIMAttribute(hostname, 
                                                cimObjPath, 
                                                COMPUTER_SYSTEM_CREATION_CLASS);
            if (tempValue == null)
            {
                return cimObjPath.toString();
            } 
            key += tempValue.getValue() + "~";
  		}
		catch (CIMException e) {
		    e.printStackTrace();
		    return cimObjPath.toString();
		}

         // The last part comes only from the path's own key properties. Each key named exactly
         // "Name" appends its value and "~". A path without that key yields a two-part string such
         // as "cec1~IBMHSC_ComputerSystem~", which decodeSysKey rejects because it needs exactly
         // three parts.
         Vector keyVec = cimObjPath.getKeys();
        if (keyVec != null) 
        {
            Enumeration ekeys = KEY_LIST.elements();
            while (ekeys.hasMoreElements())
            {
                String name = (String)ekeys.nextElement();
                    
                Enumeration keyValues = keyVec.elements();
                while ( keyValues.hasMoreElements() ) 
                {
                    CIMProperty sysKey = (CIMProperty) keyValues.nextElement();
                    if ( name.equals( sysKey.getName() ) ) 
                    {
                        CIMValue v = sysKey.getValue();
                        key += v.getValue() + "~";
                    }
                }
            }
        } 
        else 
        {
            return cimObjPath.toString();
        }

		return key;
	}

    /**
     * Builds the attribute table for one profile instance: defaults from _initAttrValues, then the
     * instance's path, its getKey string and its display name. getKey makes two CIMOM reads per
     * call, so getSysProfileInfo pays this cost once per profile.
     */
    public static Hashtable getAttributeValues (String hostname, 
                                                 CIMInstance pass_inst)
	{
	  CIMValue sysValue = null;
      String key;

	  Hashtable sysAttrHash = _initAttrValues();
      
      //
	  // Get the path.
	  //
	  CIMObjectPath cimObjPath = HscUtil.constructPath( pass_inst );
	  // The same path object goes to getKey next, which sets its namespace to root/ibmhscV3_2, so
	  // the path stored here ends up carrying that namespace.
	  sysAttrHash.put( CIM_OBJECT_PATH_PROP, cimObjPath );

      //
      // Get the key and put it in for the first GUI.
      //
      key = getKey( hostname, cimObjPath );
      sysAttrHash.put(KEY, key);

      // Get first set of attributes from CIMOM Instance.
	  CIMProperty  cimProp  = pass_inst.getProperty(USER_DEFINED_NAME);
      // If the property or its value is missing, NAME keeps the empty string from _initAttrValues.
      if ( cimProp != null ) 
      {
          sysValue = cimProp.getValue();
          if ( sysValue != null )
          {
	          sysAttrHash.put(NAME, sysValue.getValue());
	      }
      }

      return sysAttrHash;
	}

    /**
     * Seeds KEY, NAME and CIM_OBJECT_PATH_PROP so that every table from getAttributeValues holds
     * all three even when lookups fail. The default path is a keyless IBMHSC_ComputerSystem path.
     */
    private static Hashtable _initAttrValues() 
    {
       Hashtable attrHash = new Hashtable();
        
       //
       // These attr are needed for the Frist GUI.
       //
       attrHash.put(KEY,"");
       attrHash.put(NAME,""); 

	   CIMObjectPath cimOp = new CIMObjectPath(HSC_COMP_SYS);
	   attrHash.put( CIM_OBJECT_PATH_PROP, cimOp);

        return attrHash;
    }

    /**
     * Returns a map from partition UserDefinedName to an inner Hashtable. Each inner table maps
     * profile UserDefinedName to its IBMHSC_LparProfile instance and holds the partition instance
     * under "PARTITION_INST". sysProf_op is used as the GroupComponent of IBMHSC_CompSysPartition
     * when finding the partitions.
     */
    public static Hashtable getPartitionProfileInfo (String hostname, CIMObjectPath sysProf_op ) throws CIMException
    {
           Hashtable partitionsHash = new Hashtable();
           //
           // Get the Association info.  Between the computer system and
           // its Partitions.
           //
           Enumeration cecPartAssoc = 
                HscUtil.getCIMAssociationInst( hostname, 
                                               sysProf_op, 
                                               "IBMHSC_CompSysPartition",
                                               "IBMHSC_Partition",
                                               "GroupComponent",
                                               "PartComponent",
                                               true,
                                               false,
                                               null
                                             );

           CIMObjectPath lparOP;
           Hashtable lparInfo;
           CIMInstance lparInstance;
           CIMInstance lparPartInstance;

           while ( cecPartAssoc.hasMoreElements() )
           {    
                  lparInstance = (CIMInstance)cecPartAssoc.nextElement();

                  //Construct CIMOM path for the valid lpar
                  if (lparInstance != null) 
				  {
				            // The partition path is rebuilt from the instance's key pairs in
				            // root/ibmhscV3_2 so it can anchor the second association walk, from
				            // partition (Element) to profiles (Setting).
				            lparOP = new CIMObjectPath("IBMHSC_Partition", lparInstance.getKeyValuePairs());
				            lparOP.setNameSpace("root/ibmhscV3_2");
				
				            // The getProperty().getValue() chains assume UserDefinedName is
				            // present and has a value. Partitions with equal names overwrite each
				            // other in partitionsHash.
				            String lparKey =  (String)lparInstance.getProperty("UserDefinedName").getValue().getValue();       

				                    //store LPAR profiles
				                    lparInfo = new Hashtable();
				                    Enumeration lparProfAssoc = HscUtil.getCIMAssociationInst( hostname,
				                                                       lparOP,
				                                                       "IBMHSC_PartitionProfile",
				                                                       "IBMHSC_LparProfile",
				                                                       "Element",    // LPAR Profile
				                                                       "Setting",
				                                                       true,
				                                                       false,
				                                                       null);

				                    while (lparProfAssoc.hasMoreElements())
				                    {
				                        lparPartInstance = (CIMInstance)lparProfAssoc.nextElement();
				                        String partKey =  (String)lparPartInstance.getProperty("UserDefinedName").getValue().getValue();
				
				                        // Profiles with equal names keep only the last one.
				                        // Because "PARTITION_INST" is stored after this loop, it
				                        // replaces any profile that is itself named
				                        // "PARTITION_INST".
				                        lparInfo.put(partKey, lparPartInstance);                    
				                    }//Inner while enum ends

				                    //Place the LPAR instance in the hash for a key
				                    lparInfo.put("PARTITION_INST", lparInstance);
				
				                 //put the lparKey and its corresponding partition instances
	                             partitionsHash.put(lparKey, lparInfo); 
				}//If lparInstance not null

           }//Outer while enum ends

      return partitionsHash;
    }

   /**
    * Dispatches on profileHash "ActionType": "NEW", in any letter case, creates a profile; any
    * other value updates one. Creation takes its host from profileHash "HOST_NAME", while the key
    * lookup afterwards uses the hostname argument.
    */
   public static String createSysProfile(String hostname, Hashtable profileHash)  
    throws CIMException, HSCException 
   {
        CIMObjectPath profile_op; 

        String requestedAction = (String) profileHash.get("ActionType");

        if (requestedAction.equalsIgnoreCase("NEW"))
        {
            //create a new profile.
            profile_op = creSysProfAndAsso(profileHash);
        }
        else
        {  
            //Alter an existing profile.
            profile_op = setSysProfileAndAsso(hostname, profileHash);
        }

        // getKey resets the path to root/ibmhscV3_2 before reading, so the namespace each branch
        // leaves on the path does not affect the key.
        String key = getKey(hostname, profile_op);

        return key;
   }

  /**
   * Expects profileHash to hold "CIM_INSTANCE" (the current profile instance) and "SYS_NAME". It
   * may also hold "EXISTING_INSYSASSOS" (a Hashtable) and "PROFILE_INST" (a Vector of
   * IBMHSC_LparProfile instances in the order they are sent). Returns a root/ibmhscS1_0 path built
   * from the instance's key pairs.
   */
  public static CIMObjectPath setSysProfileAndAsso(String hostname, Hashtable profileHash) 
    throws CIMException
	{
       CIMInstance profile_inst = null;
       CIMObjectPath profile_op;
		 
	   //
	    // Get the CIMInstance which is passed in the hash and also
		// the name of the System profile.
		//
	   profile_inst = (CIMInstance) profileHash.get("CIM_INSTANCE");
       String sysProfileName = (String)profileHash.get("SYS_NAME");

	   CIMValue sysProfileName_cv = new CIMValue(sysProfileName);
	   // The name is changed only on the local instance; it reaches the CIMOM as the first
	   // parameter of UpdateSystemProfile.
	   profile_inst.setProperty(USER_DEFINED_NAME, sysProfileName_cv);

        //fetch the system profile class.
       HscUtil.getCIMClass(hostname, 
                                            new CIMObjectPath(HSC_SYS_PROFILE),false);

	   //create the opname for a system profile
	   profile_op = new CIMObjectPath(profile_inst.getClassName(),
										profile_inst.getKeyValuePairs());
	   profile_op.setNameSpace("root/ibmhscS1_0");

		//
		// Get the existing Association Path.
		//
		Hashtable  sysAssoHash = (Hashtable)profileHash.get("EXISTING_INSYSASSOS");
		//get the lpar profile instance thats is created
		Vector     profLparInstances   = (Vector)profileHash.get("PROFILE_INST");

	    // When both the existing association table and the new profile list are missing or empty,
	    // the method returns without calling UpdateSystemProfile.
	    if ( ((sysAssoHash == null) || (sysAssoHash.size() == 0)) && 
            ((profLparInstances == null) || (profLparInstances.size() == 0)) )
		{
			//if both are empty its a noop...no change case
			return profile_op;
		}
	    else if ((profLparInstances != null) && (profLparInstances.size() > 0) )
		{
             // Each non-null profile is read again from the CIMOM by its key pairs. The first one
             // not found stops the update with HSCCIMException "1586", whose single parameter
             // reads "name(path)"; unlike creSysProfAndAsso, missing names are not collected.
             for (int i=0; i<profLparInstances.size(); ++i)
		     {
		        CIMInstance lparProfile = (CIMInstance) profLparInstances.elementAt(i);
				System.out.println("lparProf = " + lparProfile );
	            if (lparProfile != null)
		        {    
			         String profUserDefName = (String)(lparProfile.getProperty("UserDefinedName").getValue().getValue());
					 System.out.println("profUserDefName = " + profUserDefName);
	                //make sure this lparProfile exists in CIMOM.
		            CIMObjectPath lparProf_op = new CIMObjectPath("IBMHSC_LparProfile", lparProfile.getKeyValuePairs());
		            lparProf_op.setNameSpace("root/ibmhscS1_0");	  
	                lparProfile = HscUtil.getCIMInstance(hostname, lparProf_op, false);
			        if (lparProfile == null)
			        {
				        //raise exception here - wrong instance is made.
				        String[] msgparams = {profUserDefName + "(" + lparProf_op.toString() + ")"};
				        throw new HSCCIMException
					        ("1586", msgparams);
			        }	     
				
				}
		     } //for
		} //else

		 try
		 {
			 // This is also reached when associations exist but the new list is empty or missing;
			 // the method is then invoked with empty profile and partition-ID lists.
			 updateSystemProfile( hostname, sysProfileName, profLparInstances, profile_op);
		 }
		 catch (CIMException cime)
		 {
			 // The stack trace goes to standard output and the same exception is rethrown.
			 cime.printStackTrace(System.out);
             throw cime;
		 }
		 
		 return profile_op;
	}


	/**
	 * Calls the CIM method UpdateSystemProfile on opath with three inputs at fixed positions: the
	 * profile name, the profile SettingIDs and the partition IDs. The two lists are parallel, so
	 * entry i of each comes from the i-th profile instance. Output parameters are not read.
	 */
	private static void updateSystemProfile(String hostname, String sysPorfileName,
	                                        Vector profLparInstances, CIMObjectPath opath)
		throws CIMException
	{
		System.out.println("++++++++ updateSystemProfile");
		Vector profvec = new Vector();
		Vector idvec = new Vector();

		if (profLparInstances != null )
	    {
			 Enumeration ecProfile = profLparInstances.elements();

			 while (ecProfile.hasMoreElements())
			 {
			       CIMInstance lparProf = (CIMInstance)ecProfile.nextElement();

				   //creating operation names for all LParProfilees		
				   CIMObjectPath profile_op = new CIMObjectPath("IBMHSC_LparProfile",
																lparProf.getKeyValuePairs());
				   profile_op.setNameSpace("root/ibmhscV3_2");
				   // Each profile must have SettingID and PartitionName properties with string
				   // values.
				   String profName = (String)lparProf.getProperty("SettingID").getValue().getValue();
				   String partName = (String)lparProf.getProperty("PartitionName").getValue().getValue();
				   // The partition ID is the first three characters of PartitionName read as a
				   // decimal short. For example, "012abc" gives "012", which gives 12. A name
				   // shorter than three characters throws StringIndexOutOfBoundsException, and
				   // non-digits throw NumberFormatException.
				   partName = partName.substring(0, 3);
				   UnsignedInt8 partid = new UnsignedInt8(Short.parseShort(partName));

                   profvec.add(profName);
                   idvec.add(partid);
			 }
		}

		String profarray[] = new String[profvec.size()];
		profvec.toArray(profarray);

		UnsignedInt8 partidarray[] = new UnsignedInt8[idvec.size()];
		idvec.toArray(partidarray);
	
		//opath is the System profile instance which needs to be updated.
		Vector inparams = new Vector();
		Vector outparams = new Vector(); 
		CIMProperty cprty;

		// setSize makes room so that setElementAt can place each parameter at its index 0, 1 or 2.
		inparams.setSize(3);

		cprty =  new CIMProperty(USER_DEFINED_NAME, 
	                                 	     new CIMValue(sysPorfileName));

		inparams.setElementAt(cprty, 0); 

		//input param list for update system profile
		String lparArrayName = "ProfileList";
		cprty =  new CIMProperty(lparArrayName, 
	                                 	     new CIMValue(profvec, new CIMDataType(29)));

		inparams.setElementAt(cprty, 1); 

		lparArrayName = "PartitionIDList";
		cprty =  new CIMProperty(lparArrayName, 
	                                 	     new CIMValue(partidarray, new CIMDataType(21)));

		inparams.setElementAt(cprty, 2); 

		//call system profile method
		String methodName = "UpdateSystemProfile";
		// outparams is passed for the call's outputs but is not examined afterwards.
		HscUtil.invokeCIMMethod( hostname, opath, methodName, inparams, outparams);

		System.out.println("++++++++ end of updateSystemProfile");
	}

	/**
	 * Creates one IBMHSC_InSysProfile instance per element of profLparInstances, linking the
	 * system profile path (Context) to that profile's path (Setting). It returns at once for a
	 * null list, and every element must be non-null for getKeyValuePairs to work.
	 */
	private static void createAssocations(String hostname,
										   Vector profLparInstances, 
										   CIMObjectPath profile_op, 
										   CIMClass lpar_cimClass)
		throws CIMException

	{
			//Creating a new Association between the lparProfile and the profile
			//create instance of IBMHSC_InSysProfile
			int lparProfSize = 0;
				 if (profLparInstances == null)
				     return;
				 Enumeration ecProfile = profLparInstances.elements();

                    CIMClass sysAssoc_cimClass = null;
                    CIMObjectPath inSysAssocClassPath = new CIMObjectPath("IBMHSC_InSysProfile");

                    // get the association class
                    sysAssoc_cimClass = HscUtil.getCIMClass(
                        hostname,
                        inSysAssocClassPath,
                        false);

                    while(ecProfile.hasMoreElements()) 
                    {
                            CIMInstance lparProf = (CIMInstance)ecProfile.nextElement();

                            //creating operation names for all LParProfilees		
                            CIMObjectPath lparProf_op = new CIMObjectPath("IBMHSC_LparProfile",
                                                                          lparProf.getKeyValuePairs());
                            // Setting paths point into root/ibmhscS1_0, while each association
                            // instance itself is created in root/ibmhscV3_2.
                            lparProf_op.setNameSpace("root/ibmhscS1_0");

                            // Now create a CIM Association Class.
                            // ______________________________________

                            CIMInstance assoc_cimInstance =
                            HscUtil.createNewCIMInstance(sysAssoc_cimClass);

                            //define the associations setting
                            CIMValue prop_cv =  new CIMValue(profile_op);
                            assoc_cimInstance.setProperty("Context", prop_cv); // system profile component

                            CIMValue probvalcv =  new CIMValue(lparProf_op);
                            assoc_cimInstance.setProperty("Setting", probvalcv); // lpar component

                            //
                            // Create the IBMHSC_InSysProfile instance, ordered by position in the list.
                            //
 
                            UnsignedInt8 orderval;
                            // ActivateOrder is the element's position in the list: 0 for the
                            // first, 1 for the second, and so on. getSysProfileInstInfo uses this
                            // value directly as an index into an array sized by the system's
                            // LPARSlotCount, so the list must be no longer than that count.
                            orderval = new UnsignedInt8((short) lparProfSize);
                            assoc_cimInstance.setProperty("ActivateOrder", new CIMValue(orderval));
                            CIMObjectPath assoc_cimOP  =
                            new CIMObjectPath("IBMHSC_InSysProfile", assoc_cimInstance.getKeyValuePairs());
                            assoc_cimOP.setNameSpace("root/ibmhscV3_2");
                            HscUtil.createCIMInstance(hostname,
                                                                              assoc_cimOP, 
                                                                              assoc_cimInstance );
                            lparProfSize++;
					   } //while ecProfile has more elements ends..
	}

	
    /**
     * Reads "HOST_NAME", "SYS_NAME", "CEC_NAME" and an optional "PROFILE_INST" from profileHash.
     * It checks every referenced profile, creates the IBMHSC_SystemProfile instance, and then
     * creates its associations.
     */
    public static CIMObjectPath creSysProfAndAsso(Hashtable profileHash) 
    throws CIMException, HSCException
    {
       CIMObjectPath lparProf_op; 
	   String hostname = (String)profileHash.get("HOST_NAME");
	   String sysProfile_name = (String)profileHash.get("SYS_NAME");

       //need to check for instances of lpar profiles stored in the hash.

       Vector profLparInstances = (Vector)profileHash.get("PROFILE_INST");
       if ( (profLparInstances != null) && (profLparInstances.size() > 0) )
       {
            CIMInstance lparProfile;
            String profUserDefName;
            // Missing profile names are joined with ", ", so absent profiles A and C give "A, C".
            // One HSCException "196D" with parameters [system profile name, that list] then
            // reports all of them before anything is created.
            String noExistProfIns = null;
		 
		    for (int i=0; i<profLparInstances.size(); ++i)
		    {
			   lparProfile = (CIMInstance) profLparInstances.elementAt(i);
	           if (lparProfile != null)
		       {
			       profUserDefName = (String) lparProfile.getProperty("UserDefinedName").getValue().getValue();
	               //make sure this lparProfile exists in CIMOM.
		           lparProf_op = new CIMObjectPath("IBMHSC_LparProfile", lparProfile.getKeyValuePairs());
		           lparProf_op.setNameSpace("root/ibmhscS1_0");	  
	               lparProfile = HscUtil.getCIMInstance(hostname, lparProf_op, false);
			       if (lparProfile == null)
			       {
				        //collect the missing profile names.
				        if (noExistProfIns == null)
						{
						   noExistProfIns= profUserDefName;
						}
						else
						{
						   noExistProfIns += ", " + profUserDefName;
						}
			       }	     
				
				 }
		     } //for end

		    //check if any profiles dont exist -- raise exception
		    //instead of going through all class and doing the check.
            if (noExistProfIns != null)
		    {
			    //log the exception and exit.
                if (IDebug.enabled) 
                {
                    System.out.println("creSysProfAndAsso - IBMHSC_LparProfiles " + noExistProfIns + " do not exist in CIMOM!.");
                } 
		        String[] msgparams = {sysProfile_name, noExistProfIns};
                throw new HSCException("196D", msgparams);
		    }  //exception if ends
		 
       } //if the profInstances are null

	   // now create the profile.

       CIMInstance sysProfile_cimInstance = null;
	   CIMClass sysProfile_cimClass = null;

       //create an instance of IBMHSC_SystemProfile.  
       sysProfile_cimClass = HscUtil.getCIMClass(hostname, 
                                            new CIMObjectPath(HSC_SYS_PROFILE),
                                            false);
       sysProfile_cimInstance = HscUtil.createNewCIMInstance(sysProfile_cimClass);
                                 
       // FIRST set the profile name to a temporary name.
       sysProfile_cimInstance.setProperty(NAME, new CIMValue("1234"));
	   // ComputerSystemName is the system that getSysProfileInstInfo later looks up to read
	   // LPARSlotCount.
	   String cec_name =(String) profileHash.get("CEC_NAME");
       sysProfile_cimInstance.setProperty(COMPUTER_SYSTEM_NAME,
                                                new CIMValue(cec_name));
       
       sysProfile_cimInstance.setProperty(COMPUTER_SYSTEM_CREATION_CLASS,
                                                new CIMValue("IBMHSC_ComputerSystem") );

       // Set the User Defined Name to our internal Name for this system profile.
       
       sysProfile_cimInstance.setProperty(USER_DEFINED_NAME,
                                                 new CIMValue(sysProfile_name));
	   

	   // The creation path is built from the new instance's own key pairs in root/ibmhscV3_2. From
	   // here on, the code uses the path returned by the CIMOM.
	   CIMObjectPath sysProf_op = new CIMObjectPath("IBMHSC_SystemProfile", sysProfile_cimInstance.getKeyValuePairs());
	   sysProf_op.setNameSpace("root/ibmhscV3_2");
	   CIMObjectPath path = HscUtil.createCIMInstance(hostname, sysProf_op, sysProfile_cimInstance );
	   
       // returnPath is the same object as path, not a copy. The namespace change on the next line
       // therefore applies to the returned path too, which leaves this method in root/ibmhscS1_0.
       CIMObjectPath returnPath = path;
	   path.setNameSpace("root/ibmhscS1_0");
       // Associations are created only after the profile exists, because each one stores its path
       // as Context. With a null or empty profile list, none are created.
       createAssocations(hostname, profLparInstances, path, sysProfile_cimClass );

       return returnPath;
    }


	/**
	 * Always returns "ASSO_INFO", a Vector of per-profile tables in ActivateOrder. When the
	 * profile is found, the result also holds "USER_DEFINED_NAME", "CIM_INSTANCE" and
	 * "EXISTING_INSYSASSOS".
	 */
	public static Hashtable getSysProfileInstInfo(String hostname, CIMObjectPath sysProfpath) throws CIMException 
	{

	    Hashtable sysProfHash = new Hashtable();
		CIMInstance sysProfInst;

		// This changes the namespace on the caller's own path object, which getSysProfileAttribute
		// passes in.
		sysProfpath.setNameSpace("root/ibmhscS1_0");
	    //Get the real CIMOM System profile instance.
	    sysProfInst = HscUtil.getCIMInstance(hostname, sysProfpath, false);
		// Stays empty when the profile is not found, so ASSO_INFO is then an empty vector.
		Object[] slotArray = {};
	    if (sysProfInst != null)
	    {
		   //
		   //get the user defined name of the system profile
		   //
	       CIMValue usrdefname = sysProfInst.getProperty("UserDefinedName").getValue();
		   sysProfHash.put("USER_DEFINED_NAME", (String)usrdefname.getValue());
		   //put the real profile instance so there is no need to get it when really want to update
		   sysProfHash.put("CIM_INSTANCE", sysProfInst);

		   //
		   // Now get the association Path.
		   //
		   
		   CIMInstance sysAssInstance;

		   sysAssInstance = null;

		   //existing IBMHSC_InSysProfile association paths, keyed by path string
		   Hashtable assoPathHash = new Hashtable();
		   // Fetches the associations that refer to this profile in their Context role, which are
		   // the IBMHSC_InSysProfile instances that createAssocations makes.
		   Enumeration sysProfiAssoc = 
				HscUtil.getCIMReferencesInst( hostname, 
											  sysProfpath, 
											  "IBMHSC_InSysProfile",
											  "Context",
											  true,
											  false,
											  null
											);
         
		   //look up the computer system to get its LPAR slot count.
		   CIMObjectPath cimObjPath;
		   CIMInstance tmpInst = sysProfInst;
		   CIMValue cimValue;
		   // The computer system is found from the profile's ComputerSystemName. Its LPARSlotCount
		   // sizes the slot array; a count of 16, for example, gives slots 0 to 15, indexed by
		   // ActivateOrder.
		   cimObjPath = new CIMObjectPath("IBMHSC_ComputerSystem");

           cimObjPath.addKey("Name", tmpInst.getProperty("ComputerSystemName").getValue());
           cimObjPath.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
		   tmpInst = HscUtil.getCIMInstance(hostname, cimObjPath, false);
           cimValue = tmpInst.getProperty("LPARSlotCount").getValue();

           UnsignedInt16 UnsignedNumLpars = (UnsignedInt16)cimValue.getValue();
           int numLpars = UnsignedNumLpars.intValue();
		   slotArray = new Object[numLpars];
		   
		   //initialize all to nulls
		   for (int cnt=0; cnt < slotArray.length; ++cnt)
		   {
				slotArray[cnt] = null;
		   }
	
		   while ( ( sysProfiAssoc != null ) &&
			      ( sysProfiAssoc.hasMoreElements() ) )
		   {    
				   sysAssInstance = (CIMInstance) sysProfiAssoc.nextElement();
				   //get the lparProfile instances from that
				   CIMObjectPath tmpOp3 = new CIMObjectPath("IBMHSC_InSysProfile",
														   sysAssInstance.getKeyValuePairs());
				   tmpOp3.setNameSpace("root/ibmhscV3_2");
		           // Entries are keyed by the path's string form, so an equal path is stored once.
		           // The finished table is published under the name that setSysProfileAndAsso
		           // reads from its input.
		           assoPathHash.put(tmpOp3.toString(), tmpOp3);

		           //get the lpar profiles
		           CIMValue actOrder = sysAssInstance.getProperty("ActivateOrder").getValue();
                   UnsignedInt8 UnsignedActOrder = (UnsignedInt8)actOrder.getValue();
		           int orderIndex = UnsignedActOrder.intValue();
		           CIMValue settingVal = sysAssInstance.getProperty("Setting").getValue();
		           CIMObjectPath refPath = (CIMObjectPath) settingVal.getValue();
		           // Two associations with the same ActivateOrder leave only the later profile
		           // path in the slot. An order at or above LPARSlotCount throws
		           // ArrayIndexOutOfBoundsException.
		           slotArray[orderIndex] = refPath;
		   } //while sysAssInstance != null ends.
		
		   sysProfHash.put("EXISTING_INSYSASSOS", assoPathHash);


		} //If sysProfInst != null ends

		////////////////////////////////////////////////////////////////
	    //get all the lpar instances and their ids as well. 
		/////////////////////////////////////////////////////////////
		Vector assoInfoVec = new Vector();
		CIMInstance profiInst;
		
		// Slots are visited in ascending order and empty ones are skipped, so ASSO_INFO lists
		// profiles by activation order without gaps; orders 0 and 2, for example, give a two-entry
		// vector.
		for (int cnt=0; cnt < slotArray.length; ++cnt)
		{
             if (slotArray[cnt] != null)
             {
                CIMObjectPath profPath = (CIMObjectPath)slotArray[cnt];
				profiInst = HscUtil.getCIMInstance(hostname, profPath, false);
				// Walks IBMHSC_PartitionProfile from the profile (role Setting) to its partition
				// (role Element). A profile with no partition is left out of ASSO_INFO.
				Enumeration profiAssoc = 
				HscUtil.getCIMAssociationInst( hostname, 
				                               profPath, 
											   "IBMHSC_PartitionProfile",
											   "IBMHSC_Partition",
											   "Setting", // profile
											   "Element",
											   false,
                                               false,
                                               null
											);
				 //there will be just 0 or 1 lpar association
				 if (!profiAssoc.hasMoreElements())
				     continue;
				 CIMInstance lparInstance = (CIMInstance)profiAssoc.nextElement();

				 String partName = (String)lparInstance.getProperty(USER_DEFINED_NAME).getValue().getValue();

                 // get the PartitionType property.
                 CIMProperty partitionTypeProperty = lparInstance.getProperty("PartitionType");
                 // PartitionType is read as a Number so any numeric CIM type is accepted, then
                 // narrowed to Short. It stays null when the property or its value is missing.
                 Short partitionType = null;
                 if (partitionTypeProperty != null)
                 {
                     CIMValue partitionTypeValue = partitionTypeProperty.getValue();
                     if (partitionTypeValue != null)
                     {
                         Number partitionTypeNumber = (Number)partitionTypeValue.getValue();
                         partitionType = new Short( partitionTypeNumber.shortValue() );
                     }
                 }
                 
				 // Each table maps the partition's UserDefinedName to the profile instance. When
				 // PartitionType is known, it also maps SettingID concatenated with the profile's
				 // UserDefinedName to that type; "3" and "normal", for example, give "3normal".
				 // partName is reused below for the profile's name.
				 Hashtable profLparHash = new Hashtable();
				 profLparHash.put(partName, profiInst);

				 //concatenate the profile id number and the profile name
				 partName = (String)profiInst.getProperty(USER_DEFINED_NAME).getValue().getValue();
				 String profileId = (String)profiInst.getProperty("SettingID").getValue().getValue();
                 
				 profileId += partName;

                 if (partitionType != null)
                 {
                     profLparHash.put( profileId, partitionType );
                 }
                 
				 assoInfoVec.add(profLparHash);     
		     }
		} //loop through all profiles ends.


	    //Place this info in the system profile hash.
	    sysProfHash.put("ASSO_INFO", assoInfoVec);
   
	    return sysProfHash;

    }//end of getSysProfileInstInfo

	/**
	 * Deletes the instance at profiPath; a CIMException passes to the caller unchanged.
	 */
	public static void delete(String hostname, CIMObjectPath profiPath) throws CIMException
	{
		try 
		{
			HscUtil.deleteCIMInstance(hostname, profiPath);		    
		}
		catch(CIMException e)
		{
			throw e;
		}
	}//end of delete

    /**
     * Builds a root/ibmhscV3_2 IBMHSC_SystemProfile path from the profile and system names and
     * turns it into a key with ProfileInfo.getKey. It then returns the name of the
     * SysProfileMObject found under that key; failures in the lookup propagate as the declared
     * Throwable.
     */
    public static String getProfUserDefName(String profName, String sysName) throws Throwable 
    {
	   CIMObjectPath sysProfileOP 
			= new CIMObjectPath("IBMHSC_SystemProfile", "root/ibmhscV3_2");

	   sysProfileOP.addKey("ComputerSystemCreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
	   sysProfileOP.addKey("ComputerSystemName", new CIMValue(sysName));
	   sysProfileOP.addKey("CreationClassName", new CIMValue("IBMHSC_SystemProfile"));
	   sysProfileOP.addKey("Name", new CIMValue( profName ));
    	 
	   // Try to create a custom CIMOM path.
	   
	   String tmpKey = ProfileInfo.getKey(sysProfileOP);
 
	   MOXReference mObjRef = MOClassImpl.getMOXReference( SysProfileMObject.class.getName(),
  								  			   tmpKey );
	   return( MObjectImpl.getMOClassImpl(SysProfileMObject.class.getName()).getMObjectImpl(mObjRef).getName() );
    }//getProfUserDefName

    /**
     * Reports whether the existing association paths and the new profile list name the same
     * profiles in the same order. sysProflAssocs is consumed. A position matches when every key of
     * the association's Setting path equals the same-named property of the profile at that index;
     * null profile entries and Setting paths without keys count as matches.
     */
    public static boolean isNoChangeProfList(Enumeration sysProflAssocs, Vector vProfileInsts) 
	{
        CIMObjectPath    sysProfilePath = null;
        CIMInstance lparProfileInst = null;
        Vector           vKeys = null;
		int index = 0;

        /*
        * If either list is missing, they match only when there are
        * no associations and no profiles.
        */
        if (sysProflAssocs == null || vProfileInsts == null) 
        {
            // At least one side is null here. The result is true only when the enumeration is null
            // or exhausted and the vector is null or empty; a null enumeration with a one-element
            // vector, for example, gives false.
            if (sysProflAssocs == null && (vProfileInsts == null || vProfileInsts.size() == 0))
            {
                return true;
            }
            if (sysProflAssocs != null && !sysProflAssocs.hasMoreElements()
                && (vProfileInsts == null || vProfileInsts.size() == 0))
            {
                return true;
            }
            return false;
        }

        // make sure that the profile lists match.
		int indexLimit = vProfileInsts.size();
        // For two associations against one profile, the second pass finds index 1 at the limit of
        // 1 and returns false. For one association against two profiles, the loop ends with index
        // 1 instead of 2, and the check after the loop fails.
        while ( sysProflAssocs.hasMoreElements() ) 
        {
            /*
            * If this is true, then the old List is larger than the new List.
            */
            if ( indexLimit <= index ) 
            {
                return false;
            }
            
            sysProfilePath = (CIMObjectPath) sysProflAssocs.nextElement();

            vKeys = sysProfilePath.getKeys();
            if ( vKeys == null || vKeys.size() == 0 ) 
            {
                return false;
            }
        
            /*
            * Get the association object path.
            */
            CIMObjectPath assoOpath = null;
            // Only the first key named "Setting", matched without regard to case, is used. A value
            // that is not a CIMObjectPath makes the cast throw, and the lists then count as
            // different.
            for ( int i = 0; i < vKeys.size(); i++ ) 
            {
                CIMProperty cp = (CIMProperty) vKeys.elementAt(i);
                if ( !cp.getName().equalsIgnoreCase("Setting") ) 
                {
                    continue;
                }
                
                try
                {
                    assoOpath = (CIMObjectPath) cp.getValue().getValue();
                }
                catch ( Throwable e ) 
                {
                    return false;
                }
                break;
            }

            if ( assoOpath == null ) 
            {
                return false;
            }

            // Get the corresponding lparProfile from big vector.
            lparProfileInst = (CIMInstance) vProfileInsts.elementAt(index);
			index++;
            vKeys = assoOpath.getKeys();
            if ( (vKeys == null) || (lparProfileInst == null) ) 
            {
                // Skipped positions still advance index, so the final length check still covers
                // them.
                continue;
            }

            // Match the inst with assoc op path properties.
            for ( int i = 0; i < vKeys.size(); i++ )  
            {
                CIMProperty opProp = (CIMProperty) vKeys.elementAt(i);
                CIMProperty assoProp = lparProfileInst.getProperty( opProp.getName() );

                // opProp is a key of the Setting path and assoProp is the profile's property of
                // the same name. A property missing on either side counts as a difference, and
                // values are compared with CIMValue.equals.
                if ( opProp == null && assoProp == null ) 
                {
                    continue;
                }
                else if ( (opProp == null && assoProp != null) ||
                        (opProp != null && assoProp == null) )
                {
                    return false;
                }

                if ( !opProp.getValue().equals( assoProp.getValue() ) ) 
                {
                    return false;
                }
            }
        }

        if ( index != indexLimit ) 
        {
            return false;
        }
        
        return true;
    }//isNoChangeProfList

    /**
     * Splits a getKey string on "~". StringTokenizer drops empty parts, so the trailing "~" adds
     * no token. The result is a one-element vector holding the last part, or an empty vector.
     */
    public static Vector decodeSysKey(String key) 
    {
        StringTokenizer tok = new StringTokenizer(key, "~", false);
        Vector profKeyValues = new Vector(0);

        if ( tok != null ) 
        {
            int tokenCnt = tok.countTokens();
            // Anything other than exactly three parts is rejected. A "~" inside a name, as in
            // "cec~1~IBMHSC_ComputerSystem~P1~", makes four tokens and an empty result, and so
            // does a path string returned as a fallback.
            if ( tokenCnt != TOKEN_COUNT ) 
            {
                return profKeyValues;
            }

            // skip to the last token
            while ( tokenCnt != SETTING_ID_TOKEN ) 
            {
                // Trace for "cec1~IBMHSC_ComputerSystem~P1~": the count is 3; skipping "cec1"
                // brings it to 2, skipping the class name brings it to 1, and the next token is
                // "P1".
                tok.nextToken();
                tokenCnt--;
            }

            String keyValues = tok.nextToken();
            profKeyValues.add(keyValues);
        }
        return profKeyValues;
    } //decodeSysKey

	public static final int TOTAL_PARTITIONS = 16;
	public static final String LPAR_PROFILE     = "IBMHSC_LparProfile";
	public static final String SYS_PROFILE_ASSOC      = "IBMHSC_InSysProfile";
	public static final String HSC_LPAR = "IBMHSC_Partition";

	/**
	 * TOKEN_COUNT matches the three parts getKey writes. SETTING_ID_TOKEN is the countdown value
	 * at which decodeSysKey stops skipping, which leaves the last part.
	 */
	public static final int TOKEN_COUNT = 3;
    public static final int SETTING_ID_TOKEN = 1;

}//class ends
