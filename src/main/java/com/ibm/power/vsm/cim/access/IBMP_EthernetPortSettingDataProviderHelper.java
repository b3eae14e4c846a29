package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_CEC_CSInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_EthernetAdapterRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_EthernetPortInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_EthernetPortSettingDataInstance;
import com.ibm.power.sysmgt.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.UnsignedInt16;

/** 
 * This class contains the helper methods used by the instance provider, enumerator and 
 * association provider for the ethernet port setting data instance. 
 * The data used by the instances is gathered through the other providers 
 * in this library (the ethernet port and the ethernet RA instances)
 * 
 * Standalone operations are not required for the instance provider.
 * 
 */

public class IBMP_EthernetPortSettingDataProviderHelper {

    private String mUserName,
                   mNamespace;
    /**
     * Both helpers stay null after the default constructor until setUserName is called. Every
     * lookup and enumeration here dereferences them, so setUserName must come first.
     */
    private IBMP_EthernetPortProviderHelper ethPortHelper = null;
    private IBMP_EthernetAdapterRASettingDataProviderHelper ethRAHelper = null;
    /**
     * These fields are overwritten for each port during _enumerate. After it returns, they refer
     * to the last port's objects.
     */
    private IBMP_EthernetPortSettingDataInstance ethPortESDInstance = null;
    private IBMP_EthernetAdapterRASettingDataInstance ethRAInstance = null;
    private IBMP_EthernetPortInstance ethPortInstance = null;
    /**
     * Fixed IsDefault and IsCurrent values, given to every setting data instance by fillInstance.
     */
    private final UnsignedInt16 VAL_ISDEFAULT = new UnsignedInt16("1");
    private final UnsignedInt16 VAL_ISCURRENT = new UnsignedInt16("0");
    

    /**
     * Constructor, takes the user name used for CIM and microlib authentication.
     * 
     * @param userName -- username to use for CommandCaller authentication
     */
    public IBMP_EthernetPortSettingDataProviderHelper(String userName) {
        mUserName = userName;
        ethPortHelper = new IBMP_EthernetPortProviderHelper(mUserName);
        ethRAHelper = new IBMP_EthernetAdapterRASettingDataProviderHelper(mUserName);
    }
    
    /**
     * Default constructor
     */
    public IBMP_EthernetPortSettingDataProviderHelper() {
        // no op
    }

    /**
     * set the username for this provider and all its components
     * @param userName
     */
    public void setUserName(String userName) {
        mUserName = userName;
        // Rebuilding both helpers is what carries the new user into their lookups; setting
        // mUserName alone would not.
        ethPortHelper = new IBMP_EthernetPortProviderHelper(mUserName);
        ethRAHelper = new IBMP_EthernetAdapterRASettingDataProviderHelper(mUserName);
    }

    /**
     * set the namespace 
     * @param namespace
     */
    public void setNamespace(String namespace) {
        mNamespace = namespace;
    }
 
    /**
     * get the namespace
     * @return the namespace
     */
    public String getNamespace() {
        return mNamespace;
    }
    
    /**
     * Standard CIMOM provider interface EnumerateInstanceNames without references, pass in properties
     * one at a time using the IBMP_* java class accessors.
     * <p>
     * This method is for use in tests from user code, not directly from CMPI providers.
     * 
     * @return the non-null list of instances of this object.
     * @throws CIMException 
     * 		if enumeration is unsupported or it fails.
     */
    public List enumInstanceNames() throws CIMException {
       // null passes no CEC instance down to _enumerate and the port helper.
       return enumInstanceNames(null);
    }
    
    /**
     * list of instance names with references those under a given CEC_CS instance
     * 
     * @param cecCsInstance IBMP_CEC_CSInstance with instanceID set to limit namespace for which instances are returned.
     * @return list of CIMObjectPath objects for the EthernetPortSettingData class.
     * @throws CIMException 
     *         if enumeration is unsupported or it fails.
     */
    
    public List enumInstanceNames(IBMP_CEC_CSInstance cecCsInstance) throws CIMException {

        // the CIM instances for the list
        List instanceList = new LinkedList();
        List cimList = null;
        
        Iterator iter = _enumerate(cecCsInstance, false).iterator();
        while (iter.hasNext()) {
            IBMP_EthernetPortSettingDataInstance connInstance = (IBMP_EthernetPortSettingDataInstance)iter.next();
            // Object paths are built in mNamespace, so setNamespace must be called before
            // enumerating.
            instanceList.add(connInstance.toCIMObjectPath(mNamespace));
        }
        return instanceList;
    }
    
    /**
     * Return the values of all defined properties for all instances of this class in the namespace
     * @param properties array of properties used to limit the amount of information returned.
     * @return the non-null list of instances of this class
     * @throws CIMException 
     *         if enumeration is unsupported or fails
     */
    public List enumInstances(String[] properties) throws CIMException {
        return enumInstances(null, properties);
    }
    
    /**
     * Return an array with the values of all defined properties for each 
     * instance of this class in the namespace given a parent cim instance, cecCsInstance.
     * 
     * @param cecCsInstance IBMP_CEC_CSInstance with instanceID set to limit namespace for which instances are returned.
     * @param properties array of properties used to limit the amount of information returned.
     * @return return the non-null list of instances of this object with as much information as is available 
     *      according to the interface for the given namespace
     * @throws CIMException 
     *     if enumeration is unsupported or it fails.
     */
    public List enumInstances(IBMP_CEC_CSInstance cecCsInstance, String[] properties) throws CIMException {
        // the CIM instances for the list
        List instanceList = new LinkedList();

        Iterator iter = _enumerate(cecCsInstance, true).iterator();
        while (iter.hasNext()) {
            IBMP_EthernetPortSettingDataInstance connInstance = (IBMP_EthernetPortSettingDataInstance)iter.next();
            // properties is passed straight to toCIMInstance to limit the returned properties.
            instanceList.add(connInstance.toCIMInstance(mNamespace, properties));
        }
        return instanceList;
    }
   
    /**
     * Get an instance of IBMP_EthernetPortSettingData instances, 
     * IBMP_EthernetPortSettingDataInstance instances are identified by their
     * ManagedElement and SettingData references.
     * 
     * @param instance
     *          IBMP_EthernetPortSettingDataInstance instance for which to set 
     *          other instance attributes
     * @return true if the  attributes of the instance were successfully 
     *         populated, false otherwise.
     */
    
    public boolean getInstance(IBMP_EthernetPortSettingDataInstance instance) {
       // verify that we got the right instance
      if (!(instance instanceof IBMP_EthernetPortSettingDataInstance)) {
          Log.logSysOut("IBMP_EthernetPortSettingDataProviderHelper:getInstance():invalid instance");
        } else {
       
            IBMP_EthernetPortSettingDataInstance connInst = instance;
            // Both referenced instances must resolve, and && skips the RA lookup when the port
            // lookup fails. The references must be of these two classes, or the casts throw
            // ClassCastException.
            if (ethPortHelper.getInstance((IBMP_EthernetPortInstance)connInst.getManagedElement()) && 
                    ethRAHelper.getInstance((IBMP_EthernetAdapterRASettingDataInstance)connInst.getSettingData())) {
                // Only the fixed IsDefault and IsCurrent values are added here; port and RA
                // details stay in the referenced instances.
                fillInstance(connInst);
                return true;
            } else {
                Log.logSysOut("IBMP_EthernetPortSettingDataProviderHelper:getInstance():invalid IBMP_EthernetPort or IBMP_EthernetAdapterRASettingData instances");
            }
        }
        return false;
    }


    /**
     * given a CIM Object path of an IBMP_EthernetPort or an IBMP_EthernetAdapterRASettingData,
     * build the IBMP_EthernetPortSettingData instance that links the port with its
     * RA setting data.
     * Used by the associators provider.
     * @param cop input object path for the EthernetPort or EthernetAdapterRASettingData class
     * @param enumNamesOnly true to return object paths, false to return filled CIM instances
     * @return List with the EthernetPortSettingData object path or instance, or null.
     */
    public List makeInstancesFromCOP(CIMObjectPath cop, boolean enumNamesOnly) throws CIMException {

        // the CIM instances for the list
        List instanceList = new ArrayList();
      
        IBMP_EthernetPortInstance eInst = null;
        IBMP_EthernetAdapterRASettingDataInstance eRaInst = null;
        IBMP_EthernetPortSettingDataInstance eSdInst = null;
       
        
        // The namespace comes from the incoming path here, not from mNamespace.
        String ns = cop.getNameSpace(); 
        // get the name of the incoming COP and depending on which kind of COP is being used
        //  create the EthernetPortInstance and the the ethernet property instance 
        //  which matches the EthernetPort instance
        if (cop.getObjectName().equals("IBMP_EthernetPort")) {
            // The port is validated before its keys are used. A failed lookup returns null, not an
            // empty list.
            eInst = new IBMP_EthernetPortInstance(cop);
            
            // check to see if the instance is correct before using the data in it
            if (!ethPortHelper.getInstance(eInst)) {
                Log.logSysOut("IBMP_EthernetPortSettingDataProviderHelper.getInstancesFromCOP: " 
                                   + " Error in getting IBM_EthernetPortInstance");
                return null;
            }
            
            // create the eth property instance
            String devName = eInst.getDeviceID();
            String mtms = eInst.getSystemName();
            // Builds the RA InstanceID as class:device*system so that ethRAHelper.getInstance can
            // split it at the first ':' and '*'. For device "D1" and system "SYS" this gives
            // "IBMP_EthernetAdapterRASettingData:D1*SYS". This RA instance is not looked up in
            // this branch.
            eRaInst = new IBMP_EthernetAdapterRASettingDataInstance 
            ("IBMP_EthernetAdapterRASettingData"+ ":"
                    + devName
                    + "*"
                    + mtms
            );
            
        } else if (cop.getObjectName().equals("IBMP_EthernetAdapterRASettingData")) {
            // The RA path is validated by ethRAHelper before its ID is parsed.
            eRaInst = new IBMP_EthernetAdapterRASettingDataInstance(cop);
            
            // check to see if the instance is correct before using the data in it
            if (!ethRAHelper.getInstance(eRaInst)) {
                Log.logSysOut("IBMP_EthernetPortSettingDataProviderHelper.getInstancesFromCOP: " 
                        + " Error in getting IBMP_EthernetAdapterRASettingDataInstance");
                        return null;
            }

           // create the ethernet port instance from the instance ID
           
            String instID = eRaInst.getInstanceID();
            // Same parse as in the RA helper: for "P:D1*SYS", mtms is "SYS" and devName is "D1". A
            // missing separator returns null.
            int start = instID.indexOf('*');
            if (0 > start) return null;
            String mtms = instID.substring(start + 1);
            start = instID.indexOf(':');
            if (0 > start) return null;
            String devName = instID.substring(start+1, instID.indexOf('*'));
            // This port instance is built from the ID alone and is not checked with ethPortHelper.
            eInst = new IBMP_EthernetPortInstance 
                     ("IBMP_LPAR_CS",
                      mtms,
                      "IBMP_EthernetPort",
                      devName
            );

        } else {
            Log.logSysOut("IBMP_EthernetPortSettingDataProviderHelper.getInstancesFromCOP():  Invalid cim object path." + cop);
            return null;
        }
            
        //now create the ethernet port setting data instance from the other two instances
        eSdInst = new IBMP_EthernetPortSettingDataInstance (eInst, eRaInst);
        
        // Names only: the setting data is neither filled nor looked up.
        if (enumNamesOnly) {
            // copy them into the array list
            instanceList.add(eSdInst.toCIMObjectPath(ns));
        } else {
            fillInstance(eSdInst);
            // null properties returns all properties.
            instanceList.add(eSdInst.toCIMInstance(ns, null));
        }
        return instanceList;
    }

   
    
    /**
     * from a given cim object path get the associated instances 
     * @param sourceCOP : source COP used to get associations for
     * @param assocClass : the name of the association class
     * @param resultClass : the name of the results class
     * @param role : the role of the results class (used to further limit associators)
     * @param properties : not used, all properties are returned
     * @return List of CIM instances
     */
    public List getAssociators(CIMObjectPath sourceCOP, String assocClass, String resultClass, String role, String [] properties) throws CIMException {
    
        // define the lists to traverse for associators
        List instanceList = null;
        List associatorObjectPathList = null;
        List associatorInstanceList = null;
        
        // get the instances for the input cop
        // get instance for associators
        instanceList = 
            makeInstancesFromCOP(sourceCOP,true);
        
        // for null
        if (null == instanceList) {
            // A null result means the source path was of another class or failed its lookup. null
            // is passed on to the caller rather than an empty list.
            Log.logSysOut("IBMP_EthernetPortSettingDataProviderHelper.getAssociators() : no references returned....");
            return null;
        }

        // get the list of associators for result class given association class, role and instances
        associatorObjectPathList = 
            AssociationProviderUtils.getAssociatorObjectPaths(instanceList, sourceCOP, assocClass, resultClass, role, true);
        
        // properties is ignored, so each associator is returned with all its properties. Paths
        // that fail to resolve are skipped, so this list can be shorter than the path list.
        associatorInstanceList = new ArrayList(associatorObjectPathList.size());
        
        // convert from a list of cops to a list of instances
        Iterator iter = associatorObjectPathList.iterator();
        while (iter.hasNext()) {
            CIMObjectPath currCOP = (CIMObjectPath)iter.next();
           
            // if it is a port then get the instance of the port, if it is an adapter RA then get that instance
            if (currCOP.getObjectName().equals("IBMP_EthernetPort")) {
                IBMP_EthernetPortInstance eCimInst = new IBMP_EthernetPortInstance(currCOP);
               
                if (ethPortHelper.getInstance(eCimInst)) {
                    // Associators are built in mNamespace, not in the namespace of sourceCOP.
                    associatorInstanceList.add(eCimInst.toCIMInstance(mNamespace, null));
                } else {
                    Log.logSysOut("IBMP_EthernetPortSettingDataProviderHelper.getAssociators():  Error in getting IBMP_EthernetPortInstance");
                }
            } else if (currCOP.getObjectName().equals("IBMP_EthernetAdapterRASettingData")) {
                IBMP_EthernetAdapterRASettingDataInstance etCimInst = new IBMP_EthernetAdapterRASettingDataInstance(currCOP);
               
                if (ethRAHelper.getInstance(etCimInst)) {
                    associatorInstanceList.add(etCimInst.toCIMInstance(mNamespace, null));
                } else {
                    Log.logSysOut("IBMP_EthernetPortSettingDataProviderHelper.getAssociators():  Error in getting IBMP_EthernetAdapterRASettingDataInstance");
                }
            } else {
                // Paths of any other class are logged and dropped.
                Log.logSysOut("IBMP_EthernetPortSettingDataProviderHelper.getAssociators():  Invalid associator path.");
            }
        }
        
       return associatorInstanceList;
    }

    /*
     * Private enumeration method. 
     * Takes a CIM instance of the cecCsClass.
     * Returns a list of filled IBMP_EthernetPortSettingDataInstance.
     */

    private List _enumerate(IBMP_CEC_CSInstance cecCsInstance, boolean fillInstance) {
        // array to fill with return objects
        List esBeanList = new ArrayList();
        
        // One setting data instance is made per port. Its RA half is built from the port's keys
        // only and is not looked up.
        Iterator iter = ethPortHelper.enumInstanceNames(cecCsInstance).iterator();
        while (iter.hasNext()) {
            ethPortInstance = (IBMP_EthernetPortInstance)iter.next();

            String devName = ethPortInstance.getDeviceID();
            String mtms = ethPortInstance.getSystemName();
           
            // Same class:device*system ID shape as in makeInstancesFromCOP, so the RA helper can
            // later parse it.
            ethRAInstance = new IBMP_EthernetAdapterRASettingDataInstance 
            ("IBMP_EthernetAdapterRASettingData"+ ":"
                    + devName 
                    + "*"
                    + mtms
            );
        
            ethPortESDInstance = new IBMP_EthernetPortSettingDataInstance(ethPortInstance, ethRAInstance);
            fillInstance(ethPortESDInstance);
            esBeanList.add(ethPortESDInstance);
        }
        
        return esBeanList;
    }
    
    /**
     * fill the instance with default attributes
     * @param esdInst : the instance to fill
     */
    private void fillInstance(IBMP_EthernetPortSettingDataInstance esdInst) {
        esdInst.setIsDefault(VAL_ISDEFAULT);
        esdInst.setIsCurrent(VAL_ISCURRENT);
    }
}
