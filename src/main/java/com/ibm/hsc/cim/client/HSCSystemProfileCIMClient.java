package com.ibm.hsc.cim.client;

import com.ibm.hsc.client.HSCCECClient;
import com.ibm.hsc.client.HSCClientObjectFactory;
import com.ibm.hsc.client.HSCSystemProfileClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.util.HscUtil;
import com.ibm.websm.diagnostics.IDebug;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt8;

// --------------------------------------------------------------------------------

public class HSCSystemProfileCIMClient extends HSCCIMClient implements
        HSCSystemProfileClient {

// Constants
    
    // MOF property names
    protected static final String MOF_BOOT_MODE = "BootMode";
    protected static final String MOF_DESIRED_CPU_COUNT = "DesiredCPUCount";
    protected static final String MOF_DESIRED_MEMORY_MB = "DesiredMemoryMB";
    protected static final String MOF_MAXIMUM_CPU_COUNT = "MaximumCPUCount";
    protected static final String MOF_MAXIMUM_MEMORY_MB = "MaximumMemoryMB";
    protected static final String MOF_MINIMUM_CPU_COUNT = "MinimumCPUCount";
    protected static final String MOF_MINIMUM_MEMORY_MB = "MinimumMemoryMB";
    protected static final String MOF_PARTITION_NAME = "PartitionName";
    protected static final String MOF_SERVICE_AUTHORITY = "ServiceAuthority";
    protected static final String MOF_SETTING_ID = "SettingID";
    protected static final String MOF_STATE = "State";

/** The CEC name */
    protected String cecName = null;

/** The profile name */
    protected String profileName = null;

// Constructors

    /**
     * Create a system profile client for an existing system profile
     * of the given CEC.
     * @param hostName the hostname or IP address of the HMC
     * @param cecName the name of the CEC
     * @param profileName the system profile name
     * @param allowUserDefinedName true if the profile must be given
     *                  by its real name, false if it may also be given
     *                  by its user defined name.
     * @return the client, or null if no matching system profile exists
     * @exception HSCException thrown if an error occurs while
     *                         interacting with the CIM server
     */
    public static HSCSystemProfileCIMClient createInstance(String hostName,
               String cecName, String profileName, boolean allowUserDefinedName)
        throws HSCException {
        CIMObjectPath  profPath      = null;
        CIMObjectPath  userPath      = null;
        CIMInstance    profInst      = null;
        Enumeration    profiles      = null;
        CIMObjectPath  path          = null;
        String         name          = null;
        String         realProfile   = null;
        String         userProfile   = null;
        HSCCECCIMClient cecClient    = null;

        try{

           cecClient = HSCCECCIMClient.createInstance(hostName, cecName, allowUserDefinedName);

           // Enumerates the system profiles associated with this CEC.
           profiles = HscUtil.getCIMAssociation(hostName, cecClient.getObjectPath(), "IBMHSC_CompSysProfile", "IBMHSC_SystemProfile", "Element", "Configuration");
           while (profiles.hasMoreElements()) {
              path = (CIMObjectPath)profiles.nextElement();
              profInst = HscUtil.getCIMInstance(hostName, path, false);
              realProfile = (String)profInst.getProperty("Name").getValue().getValue();
              // With allowUserDefinedName true, the first profile whose real name matches ends the
              // search.
              if (profileName.equals(realProfile)) {
                 profPath = path;
                 //If allowUserDefinedName is true we can stop searching because they
                 //already gave us the real name.  If it is false we could still have
                 //a user defined name, so keep searching.
                 if(allowUserDefinedName == true)
                    break;
              }
              // With allowUserDefinedName false, every profile is also checked by its user defined
              // name; a match there ends the search and replaces any earlier match by real name.
              if (allowUserDefinedName == false) {
                 userProfile = (String)HscUtil.getCIMAttribute(hostName, path, "UserDefinedName").getValue();
                 if (profileName.equals(userProfile)) {
                    userPath = path;
                    break;
                 }
              }
           }

           // Returns null when no profile matches by either name.
           if(profPath == null && userPath == null)
              return null;

           if (userPath == null)
              name = profileName;
           else {
              profPath = userPath;
              // realProfile still holds the Name read from the instance that matched by user
              // defined name, because the loop broke right after reading it, so the client is
              // always built with the real name.
              name = realProfile;
           }

           // The CEC client becomes the parent, so later calls reach the CEC through
           // getParentObject.
           return new HSCSystemProfileCIMClient(hostName, cecName,
                                                 cecClient, name, profPath);
        } catch(CIMException e) {
           // The trace is printed before the CIMException is wrapped, so it is seen even if the
           // caller drops the HSCException.
           e.printStackTrace();
           throw new HSCException(e);
        }
    }

    /**
     * Constructor.
     * @param hostName the HMC hostname or IP address
     * @param cecName the CEC name
     * @param parent the parent object
     * @param profileName the system prof name
     * @param objPath the CIM object path
     * @exception HSCException an error occurred while
     *                         getting the system profile name
     */
    public HSCSystemProfileCIMClient(String hostName, String cecName,
                                     HSCCIMClient parent, String profileName,
                                     CIMObjectPath objPath)
                                     throws HSCException {
        super(hostName, parent, profileName, objPath);
        this.cecName = cecName;
        // Without a given name, the internal name is read from the profile's Name property.
        if (profileName == null) { 
           try {
              mIntName = (String)HscUtil.getCIMAttribute(mHostName, mObjectPath, "Name").getValue();
           } catch (CIMException e) {
              throw new HSCException(e);
           }
        }
    }

// System Profile Functions
    /**
     * Gets the attributes that change between system profiles
     * @return Hashtable - Hashtable containing the data needed to fill 
     *         the customize system profile window
     * @exception HSCException an error occurred while
     *                         retrieving the data
     */
    public Hashtable getSystemProfileData() throws HSCException {

       Enumeration profiles = null;

       CIMInstance profInstance = null;
       CIMInstance partInstance = null;
        
       Hashtable ret_val = new Hashtable();

       //lists that we create with all the partitions and profiles in groups
       Vector profVector = new Vector();
       Vector partVector = new Vector();

       try{
          HSCCECClient cecClient = (HSCCECClient)getParentObject();
          
          profInstance = HscUtil.getCIMInstance(mHostName, mObjectPath, false);
          ret_val.put("Name",(String)profInstance.getProperty("UserDefinedName").getValue().getValue());
          
          // Reads as instances the LPAR profiles grouped in this system profile.
          profiles = HscUtil.getCIMAssociationInst(mHostName, mObjectPath, "IBMHSC_InSysProfile", "IBMHSC_LparProfile", "Context", "Setting", true,false, null);
          while(profiles.hasMoreElements()) {  

             profInstance = (CIMInstance)profiles.nextElement();
             partVector.add((String)profInstance.getProperty("UserDefinedName").getValue().getValue());

             // The CEC partitions are read again for every LPAR profile and matched by comparing
             // PartitionName with the partition Name.
             Enumeration partitions = HscUtil.getCIMAssociationInst(mHostName, cecClient.getObjectPath(), "IBMHSC_CompSysPartition", "IBMHSC_Partition", "GroupComponent", "PartComponent", true,false, null);

             while(partitions.hasMoreElements()) {
                partInstance = (CIMInstance)partitions.nextElement();
                if(((String)profInstance.getProperty("PartitionName").getValue().getValue()).equals(
                   (String)partInstance.getProperty("Name").getValue().getValue())) {
                   profVector.add((String)partInstance.getProperty("UserDefinedName").getValue().getValue());
                }
             }
          }

          // SystemProfilePartitions holds the user defined names of the matching partitions and
          // SystemProfileProfiles those of the LPAR profiles, one per profile; the lengths
          // differ if a profile matches no partition or more than one.
          ret_val.put("SystemProfileProfiles", partVector);
          ret_val.put("SystemProfilePartitions", profVector);
       } catch(CIMException e) {
          throw new HSCException(e);
       }

       return ret_val;
    }


    /**
     * Validates a system profile. Not implemented for CIM.
     * @return String - always null
     * @exception HSCException an error occurred while
     *                         retrieving the data
     */    
    public String validateSysProfile(String hostname, String ip, String profileName) 
                  throws HSCException {
       // Validation always returns null here, whatever the arguments.
       return null;
    }

    /**
     * Validates a system profile. Not implemented for CIM.
     * @return String - always null
     * @exception HSCException an error occurred while
     *                         retrieving the data
     */    
    public String doValidateSysProfile(String hostname, String profileName) 
                  throws HSCException {
       // Validation always returns null here, whatever the arguments.
       return null;
    }


    /**
     * Activates this system profile on its CEC
     * @exception HSCException an error occurred while
     *                         activating the system profile
     */
    
    public void activate() throws HSCException {

       CIMObjectPath cecPath = null;
       CIMObjectPath prof = null;

       Vector inParams = new Vector();
       Vector outParams = new Vector();        

       try{
          HSCCECClient cecClient = (HSCCECClient)getParentObject();
          cecPath = cecClient.getObjectPath();
          HscUtil.getCIMInstance(mHostName, cecPath, false);

          prof = mObjectPath;
          // 41 is the reference data type
          CIMValue sys_prof = new CIMValue(prof, new CIMDataType(41));

   // Activate requires system prof as input param
          inParams.add (new CIMProperty("SystemProfile",sys_prof));

          if (IDebug.enabled()) System.out.println("Start the invoke CIM to activate sys prof");
          // The method is invoked on the CEC path with this profile as a reference argument;
          // outParams are not read.
          HscUtil.invokeCIMMethod(mHostName,cecPath,"ActivateSystemProfile",inParams, outParams);
          if (IDebug.enabled()) System.out.println("Finished invoking CIM to activate sys prof");
       } catch(CIMException e) {
          throw new HSCException(e);
       }
    }
    
    /**
     * Changes the user defined name and the LPAR profiles of this system profile
     * @param data the new name and the lists of partitions and profiles
     * @exception HSCException an error occurred while
     *                         changing the system profile
     */
    public void changeSystemProfile(Hashtable data) throws HSCException {

       CIMObjectPath path = null;

       Enumeration profiles = null;
       
       CIMInstance childInstance = null;

       Vector removePartObjectPaths = new Vector();
       Vector removeProfileObjectPaths = new Vector();

       try{
          HSCCECClient myCecClient = (HSCCECClient)getParentObject();

          CIMInstance myPathInstance = HscUtil.getCIMInstance(mHostName, mObjectPath, false);

          // The new name is written before any association changes, so it stays in place if a
          // later step fails.
          String tempName = (String)data.get("UserDefinedName");
          if (null != tempName) {
             myPathInstance.setProperty("UserDefinedName",new CIMValue(tempName));
             HscUtil.setCIMInstance(mHostName,mObjectPath, myPathInstance);
          }

          // Each partition list and its profile list are parallel, entry i of one belonging with
          // entry i of the other. The full pair is used first; the add pair only without it, and
          // the remove pair only without both.
          List sysprof_all_part_names = (List)data.get("SysProfPartitionList");
          List sysprof_all_prof_names = (List)data.get("SysProfProfileList");
          List sysprof_add_part_names = (List)data.get("SysProfPartitionsAdd");
          List sysprof_add_prof_names = (List)data.get("SysProfProfilesAdd");
          List sysprof_remove_part_names = (List)data.get("SysProfPartitionsDelete");
          List sysprof_remove_prof_names = (List)data.get("SysProfProfilesDelete");


          //Full list given
          if (sysprof_all_part_names != null && sysprof_all_prof_names != null ) {
             //Get list of all the associations first
             profiles = HscUtil.getCIMAssociation(mHostName, mObjectPath, "IBMHSC_InSysProfile", "IBMHSC_LparProfile", "Context", "Setting");
              //Then validate
             if(!validateLparProfileTypes(null,sysprof_all_prof_names,sysprof_all_part_names)) {
                String message = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
                            "SYS_PROFILE_ERROR_DIFFERENT_LPAR_PROFILE",
                            "An error occurred while trying to change a system profile."+ 
                            "There cannot be LPAR profiles and ALPAR profiles in the same system profile. Please try again.", 
                            null);
                throw new HSCException(message);
             }
         
             //Compare all the new names to the profiles that are currently associated
             while(profiles.hasMoreElements()) {
                path = (CIMObjectPath)profiles.nextElement();
                childInstance = HscUtil.getCIMInstance(mHostName, path, false);
                String partName = (String)childInstance.getProperty("UserDefinedName").getValue().getValue();
                // Matched entries are removed from the caller's own lists, the same index from
                // both so that partition and profile names stay paired.
                boolean kept = false;
                for(int x = 0; x < sysprof_all_prof_names.size();x++) {
                     //remove this profile from the list and the partition to be added(in incase we need to keep existing).
                   if(((String)sysprof_all_prof_names.get(x)).equals(partName)) { 
                      //if it existed before we will remove the new list so the associations stay the same
                      sysprof_all_prof_names.remove(x);
                      sysprof_all_part_names.remove(x);
                      kept = true;
                   }
                }
                if (!kept) {
                       //The profile from the old list matches no entry in the new list,
                       //so record the object path of the existing profile
                       CIMObjectPath tempPath =new CIMObjectPath("IBMHSC_LparProfile", childInstance.getKeyValuePairs());
                       // The fixed namespace is set on the path built from key values, the same
                       // one used when associations are created.
                       tempPath.setNameSpace("root/ibmhscV3_2");
                       removeProfileObjectPaths.add(tempPath);
                }
             }

            // With the full list, activate orders are restarted at 1 for the remaining new pairs.
            createLPARProfileAssociations(findLparObjectPaths(sysprof_all_part_names,
                                          sysprof_all_prof_names), true);
            removeLPARProfileAssociations( removeProfileObjectPaths );

          } else {

             if ( sysprof_add_part_names != null && sysprof_add_prof_names != null) {
             //Now for each add call createLPARProfile
                if(!validateLparProfileTypes(null,sysprof_add_prof_names,sysprof_add_part_names)) {
                   String message = HSCResourceBundleUtil.getMessage("HSCCommonBundle",
                           "SYS_PROFILE_ERROR_DIFFERENT_LPAR_PROFILE",
                           "An error occurred while trying to change a system profile."+ 
                           "There cannot be LPAR profiles and ALPAR profiles in the same system profile. Please try again.", 
                           null);
                   throw new HSCException(message);
                }

                createLPARProfileAssociations(findLparObjectPaths(sysprof_add_part_names,
                                              sysprof_add_prof_names), false);
             } else if (sysprof_remove_part_names != null && sysprof_remove_prof_names != null) {

                // Removal looks up profile paths from the names the same way additions do.
                removeLPARProfileAssociations(findLparObjectPaths(
                      sysprof_remove_part_names,sysprof_remove_prof_names));
             }
          }

       } catch(CIMException e) {
          throw new HSCException(e);
       }
    }


    /**
     * Checks that the partitions to add have the same partition type as the
     * first LPAR profile of this system profile.
     */
    private boolean validateLparProfileTypes(Enumeration profOfCurrentSysProf, List prof_to_add, List part_to_add) 
              throws HSCException{

          Enumeration profiles = null;
          CIMObjectPath profClass = null,partClass = null;
          CIMInstance partInstance = null;
          // curParType stays -1 when this system profile has no LPAR profile or its first profile
          // has no partition; the first partition to add then sets the reference type.
          int curParType = -1;

          try {
       
          // Without an enumeration, the current associations of this system profile are read here.
          if (null == profOfCurrentSysProf) {
             profiles = HscUtil.getCIMAssociation(mHostName, mObjectPath, "IBMHSC_InSysProfile", "IBMHSC_LparProfile", "Context", "Setting");  
          } else {
             profiles = profOfCurrentSysProf;
          }

          // Only the first LPAR profile and its first partition set the reference type.
          if(profiles.hasMoreElements()) { 
             // Reading the first element here advances the enumeration the caller passed in, so
             // the caller continues from the second element.
             profClass = (CIMObjectPath)profiles.nextElement();
             Enumeration partitions = HscUtil.getCIMAssociation(mHostName, profClass, "IBMHSC_PartitionProfile",
                                                         "IBMHSC_Partition", "Setting", "Element");
             if(partitions.hasMoreElements()) {
                 partClass = (CIMObjectPath)partitions.nextElement();
                 partInstance = HscUtil.getCIMInstance(mHostName, partClass, false);
                 curParType =((UnsignedInt8)partInstance.getProperty("PartitionType").getValue().getValue()).intValue();
             }
          }
          } catch(CIMException e) {
             throw new HSCException(e);
           }
          String partName = null;
 
          // An empty partition list always passes.
          for (int i = 0; i < part_to_add.size(); i++ )    {
          
              partName =(String)part_to_add.get(i);
              if (curParType == -1) {
                 curParType = ( HSCClientObjectFactory.getInstance(mHostName,null).createLPARClient(cecName,partName,false)).getPartitionType();
              }
              if (( HSCClientObjectFactory.getInstance(mHostName,null).createLPARClient(cecName,partName,false)).getPartitionType() != curParType) {
                 return false;
              }
          }//Checked type of all the partitions to see if they match the current type
          return true;
    }



    /**
     * Finds the object paths of the LPAR profiles named by the given
     * partition and profile name lists.
     */
    private Vector findLparObjectPaths(List part_to_add, List prof_to_add) 
        throws CIMException {

        CIMObjectPath pathTemp = null, profPath = null;
        CIMInstance ParInstance = null;
        String partName = null;
        String profName = null;
        String userName = null;

        Vector allPartPaths = new Vector();
        Vector allProfPaths = new Vector();
        
        
        Enumeration partitions = HscUtil.getCIMAssociation(mHostName, 
                    (getParentObject()).getObjectPath(),
                     "IBMHSC_CompSysPartition", "IBMHSC_ComputerSystem", 
                     "GroupComponent", "PartComponent");

        while(partitions.hasMoreElements()) {
            pathTemp = (CIMObjectPath)partitions.nextElement();
            allPartPaths.add(pathTemp);
        }
       
        // Both lists are read at the same index, so the profile list must be at least as long as
        // the partition list.
        for (int i = 0; i < part_to_add.size(); i++ )    {
        
            partName =(String)part_to_add.get(i);
            profName =(String)prof_to_add.get(i);
    
            for (int j=0;j < allPartPaths.size(); j++ ) {
                pathTemp = (CIMObjectPath)allPartPaths.get(j);
                ParInstance = HscUtil.getCIMInstance(mHostName, pathTemp,false);
                userName = (String)ParInstance.getProperty("UserDefinedName").getValue().getValue();
                if ( partName.equals(userName)) {
                    Enumeration profiles = HscUtil.getCIMAssociation(mHostName, pathTemp,
                                               "IBMHSC_PartitionProfile", "IBMHSC_LparProfile",
                                               "Element", "Setting"); 
                    // Every profile of the partition whose user defined name matches is added; a
                    // name without a match adds nothing and duplicates add several, so the result
                    // length can differ from the input.
                    while(profiles.hasMoreElements()) {
                         profPath = (CIMObjectPath)profiles.nextElement();
                         if (profName.equals((String)HscUtil.getCIMInstance(mHostName, 
                                                   profPath, false).getProperty(
                                                   "UserDefinedName").getValue().getValue())) {
                             allProfPaths.add(profPath);
                         }
                     }
                }    
            }
        }
        // The returned Vector holds LPAR profile paths only, in the order of the input names.
        return allProfPaths;
    } 


    //Associates the given LPAR profiles with this system profile, appending
    //after the highest existing activate order unless overWrite is set
    private void createLPARProfileAssociations(Vector partSetting, boolean overWrite) 
        throws CIMException {
        CIMObjectPath partSettingTemp = null;
        CIMInstance nsysProf = null;
        CIMObjectPath mCopy = null;
       
        // This enumeration is replaced when overWrite is false and not read otherwise.
        Enumeration assocs = partSetting.elements();
        int order = 0;
        int active = 0;

        CIMObjectPath cecPath = new CIMObjectPath("IBMHSC_InSysProfile");
        // The association class is fetched once; every new instance is created from it.
        CIMClass sysProfile = HscUtil.getCIMClass(mHostName, cecPath, false);

        // Scans the existing associations of this system profile for the highest ActivateOrder.
        if (overWrite == false) {
          assocs = getAllSysProfLparProfAssociations();

          order = 0;
          active = 0;

          while (assocs.hasMoreElements()) {
             partSettingTemp = (CIMObjectPath)assocs.nextElement();
              
             order = (((UnsignedInt8)HscUtil.getCIMInstance(mHostName, partSettingTemp, false).getProperty(
                  "ActivateOrder").getValue().getValue()).intValue());
             if ( order > active)
                active = order;
          }
       } else {
          // overWrite only restarts the numbering at 1; no existing association is removed here.
          order = 0;
          active = 0;
       }

       for (int i = 0; i < partSetting.size(); i++ ) {
          partSettingTemp = (CIMObjectPath) partSetting.elementAt(i);
          nsysProf = HscUtil.createNewCIMInstance(sysProfile);
          CIMValue tempVal = new CIMValue(mObjectPath);
          nsysProf.setProperty("Context",tempVal);


          tempVal = new CIMValue(partSettingTemp);
          nsysProf.setProperty("Setting", tempVal);
          // New associations get consecutive orders after the highest existing one, e.g. existing
          // orders 1 and 3 give new ones 4 and 5; with overWrite they start at 1. ActivateOrder is
          // an unsigned 8-bit value.
          UnsignedInt8 sint = new UnsignedInt8((short)(active+1));
          tempVal = new CIMValue(sint);
          nsysProf.setProperty("ActivateOrder",tempVal);
          mCopy = new CIMObjectPath("IBMHSC_InSysProfile",nsysProf.getKeyValuePairs());
          // The path for the new association is built from its key values and placed in the fixed
          // namespace before creation.
          mCopy.setNameSpace("root/ibmhscV3_2");
          HscUtil.createCIMInstance(mHostName, mCopy, nsysProf);
          active++;
       }
    }

    private void removeLPARProfileAssociations(Vector lparProfileToRemove)throws CIMException {
        CIMObjectPath partSettingTemp = null;
        CIMObjectPath extraReference = null;

        for (int i = 0; i < lparProfileToRemove.size(); i++ ) {
           partSettingTemp = (CIMObjectPath)lparProfileToRemove.get(i);
           // Only the IBMHSC_InSysProfile references that name this LPAR profile as Setting and
           // this system profile as Context are deleted.
           Enumeration references = HscUtil.getCIMReferences(mHostName, partSettingTemp, "IBMHSC_InSysProfile", "Setting");

           while (references.hasMoreElements()) {
              extraReference = (CIMObjectPath)references.nextElement();
              if (mObjectPath.equals(HscUtil.getCIMInstance(mHostName, extraReference, false)
                                     .getProperty("Context").getValue().getValue())) {
                 HscUtil.deleteCIMInstance(mHostName, 
                        extraReference);
              }
           }
        }
    }


    //Returns the InSysProfile associations of this system profile
    private Enumeration getAllSysProfLparProfAssociations()throws CIMException {
        // Returns the association paths where this system profile is Context; their ActivateOrder
        // values set the next order.
        return HscUtil.getCIMReferences(mHostName, mObjectPath, "IBMHSC_InSysProfile", "Context");
    } 
}
