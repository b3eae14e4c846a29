/*
 * Builds combined memory setting data instances, each pairing an IBM_Memory instance with an
 * IBMP_MemoryRASettingData instance for one LPAR, and hands the lookups to IBM_MemoryInterface and
 * the RA setting data helper. Enumeration walks the RA setting data names from the RA helper,
 * takes the system name from each instance ID, keys a matching memory instance on it and wraps the
 * pair. getAssociators first resolves a path from either side through getInstancesFromCOP, then
 * fetches each associated memory or RA object. Both delegates exist only after a user name is
 * given to the constructor or to setUserName, and output paths use the namespace from
 * setNamespace.
 */
package com.ibm.power.vsm.cim.access;

import com.ibm.power.sysmgt.cim.access.IBMP_CEC_CSInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_MemoryRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_MemorySettingDataInstance;
import com.ibm.power.sysmgt.cim.access.IBM_MemoryInstance;
import com.ibm.power.sysmgt.cim.access.IBM_MemoryInterface;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.UnsignedInt16;

/**
 * Helper which will delegate setting data 
 * calls to other helpers..and send back a
 * setting data as a single instance.
 * 
 */
public class IBMP_MemorySettingDataProviderHelper {

	/**
	 * Constant values that fillInstance writes to every combined instance it fills, whichever
	 * method built the instance.
	 */
	private final UnsignedInt16 VAL_ISDEFAULT = new UnsignedInt16("1");
	private final UnsignedInt16 VAL_ISCURRENT = new UnsignedInt16("0");
	
	private String mUserName;
	private String mNamespace;
	
	/**
	 * Delegates for memory and RA setting data lookups; both stay null under the no-argument
	 * constructor.
	 */
	private IBM_MemoryInterface memIfc = null;
	private IBMP_MemoryRASettingDataProviderHelper memRAHelper = null;
	/**
	 * Working fields that getInstancesFromCOP and _enumerate reassign on each pass, so they hold
	 * only the last pair built.
	 */
	private IBMP_MemorySettingDataInstance memESDInstance = null;
	private IBMP_MemoryRASettingDataInstance memRAInstance = null;
	private IBM_MemoryInstance memInstance = null;
	
	public IBMP_MemorySettingDataProviderHelper(String userName) {
		mUserName = userName;
		memIfc = new IBM_MemoryInterface(mUserName);
		memRAHelper = new IBMP_MemoryRASettingDataProviderHelper(mUserName);
	}
	/**
	 * Leaves memIfc and memRAHelper null, so setUserName must run before any method that looks up
	 * instances.
	 */
	public IBMP_MemorySettingDataProviderHelper() {
		super();
	}
	/**
	 * Rebuilds both delegates so later lookups run under the new user name.
	 */
	public void setUserName(String userName) { 
		mUserName = userName; 
		memIfc = new IBM_MemoryInterface(mUserName);
		memRAHelper = new IBMP_MemoryRASettingDataProviderHelper(mUserName);
	}
	public void setNamespace(String ns) { mNamespace = ns; }
	public String getNamespace() { return(mNamespace); }
	
	public List enumInstanceNames() throws CIMException {
		// Passes a null CEC down to the RA helper's enumeration.
		return enumInstanceNames(null);
	}
	public List enumInstanceNames(IBMP_CEC_CSInstance cecInstance) throws CIMException {
        List result = new ArrayList(); 
        IBMP_MemorySettingDataInstance instance = null;
        Iterator e= _enumerate(cecInstance, false).iterator();  
        while (e.hasNext()) { 
            instance =(IBMP_MemorySettingDataInstance)e.next();   
            // Paths carry mNamespace, which is null until setNamespace is called.
            result.add(instance.toCIMObjectPath(mNamespace));  
        } 
        return result;  
	}
	public List enumInstances(String[] propertyList) throws CIMException {
		return enumInstances(null, propertyList);
	}
	public List enumInstances(IBMP_CEC_CSInstance cecInstance, String[] propertyList) throws CIMException {
		List result = new ArrayList();
		IBMP_MemorySettingDataInstance instance = null;
		Iterator e = _enumerate(cecInstance, true).iterator();
		while (e.hasNext()) {
			instance = (IBMP_MemorySettingDataInstance)e.next();
			result.add(instance.toCIMInstance(mNamespace, propertyList));
		}
		return result;
	}
	
	/**
	 * Returns true only when both the memory part and the RA part load; a null argument fails the
	 * instanceof test and goes to the invalid-instance branch.
	 */
	public boolean getInstance(IBMP_MemorySettingDataInstance esdInstance) {
        if (esdInstance instanceof IBMP_MemorySettingDataInstance) {
                // The && short-circuits, so the RA lookup is skipped when the memory lookup fails;
                // the casts expect the pair to hold exactly these two types.
                if( memIfc.getInstance((IBM_MemoryInstance)esdInstance.getManagedElement()) &&
                		memRAHelper.getInstance((IBMP_MemoryRASettingDataInstance)esdInstance.getSettingData()) ) {
                	fillInstance(esdInstance);
                        return true;
                } else {
					Log.logSysOut("IBMP_MemorySettingDataProviderHelper:getInstance():invalid IBM_Memory or IBM_MemoryRASettingData instances");
					return false;
                }
        } else {
                Log.logSysOut("IBMP_MemorySettingDataProviderHelper:getInstance():invalid instance");
                return false;
        }
}
	//assumes esdInstance is not null
	private void fillInstance(IBMP_MemorySettingDataInstance esdInstance) {
		esdInstance.setIsDefault(VAL_ISDEFAULT);
		esdInstance.setIsCurrent(VAL_ISCURRENT);
	}
	
    /**
     * Resolves the source path into one combined instance, then returns the associated IBM_Memory
     * and IBMP_MemoryRASettingData instances as full CIM instances.
     */
    public List getAssociators(CIMObjectPath objectPath, String assocClass, String resultClass, String role, String[] propertyList)
            throws CIMException {

        List instanceList = null;
        List associatorPathsList = null;
        List associatorsList = new ArrayList();
        IBM_MemoryInstance memInstance = null;
        IBMP_MemoryRASettingDataInstance memRAInstance = null;

        instanceList = getInstancesFromCOP(objectPath, false);
        // A failed lookup or a CEC-level source returns null to the caller, not an empty list.
        if(instanceList == null) {
           Log.logSysOut("IBMP_MemorySettingDataProviderHelper.getAssociators() : no references returned....");   
           return null; 
        }
        associatorPathsList = AssociationProviderUtils.getAssociatorObjectPaths(instanceList, objectPath, assocClass,
                resultClass, role, false);
        
        Iterator instIter = associatorPathsList.iterator();
        while (instIter.hasNext()) {
        	
             CIMObjectPath assocCOP = (CIMObjectPath) instIter.next();
             // Dispatch is by exact, case-sensitive class name; any other associator path is
             // logged and skipped.
             if (assocCOP.getObjectName().equals("IBM_Memory")) {
            	 memInstance = new IBM_MemoryInstance(assocCOP);
             	if (memIfc.getInstance(memInstance)) {
             		// An associator that fails to load is logged and left out, so the list can be
             		// shorter than the path list.
             		associatorsList.add(memInstance.toCIMInstance(mNamespace, null));
             	} else {
             		Log.logSysOut("IBMP_MemorySettingDataProviderHelper.getAssociators():  Error in getting IBM_MemoryInstance");
             	}
             	
             } else if (assocCOP.getObjectName().equals("IBMP_MemoryRASettingData")) {
            	 
            	 memRAInstance = new IBMP_MemoryRASettingDataInstance(assocCOP);
            	 if( memRAHelper.getInstance(memRAInstance)) {
            		 associatorsList.add(memRAInstance.toCIMInstance(mNamespace, null));
            	 } else {
            		 Log.logSysOut("IBMP_MemorySettingDataProviderHelper.getAssociators():  Error in getting IBMP_MemoryRASettingDataInstance");
            	 }
            	 
             } else { 
            	 Log.logSysOut("IBMP_MemorySettingDataProviderHelper.getAssociators():  Invalid associator path.");
             }           
             
        }
        return associatorsList;
    }
	/**
	 * Get the memory setting data for the given object path,
	 * filling the instance unless only keys are requested.
	 * 
	 * @param cimOP IBM_Memory or IBMP_MemoryRASettingData path
	 * @param keysOnly return object paths only
	 * @return list of paths or instances, or null on error
	 * @throws CIMException
	 */
    public List getInstancesFromCOP(CIMObjectPath cimOP, boolean keysOnly) throws CIMException {
            
    	List instances = new ArrayList();
    	
    	// Results use the namespace of the incoming path, not mNamespace.
    	String namespace = cimOP.getNameSpace();
    	
    	if( cimOP.getObjectName().equals("IBM_Memory") ) {
    		//assoc from IBM_Memory
    		this.memInstance = new IBM_MemoryInstance(cimOP);
        	if(!memIfc.getInstance(this.memInstance)) {
        		Log.logSysOut("IBMP_MemorySettingDataProviderHelper.getInstancesFromCOP:  Error in getting IBM_MemoryInstance");
				return null;
        	}
        	// CEC-level memory is rejected; only system names carrying an LPAR id go on.
        	String systemName = this.memInstance.getSystemName();
        	if(_isCEC(systemName) == true) {
    			Log.logSysOut("IBMP_MemorySettingDataProviderHelper.getInstancesFromCOP : IBM_Memory instance is a CEC . No instances returned ....");
    			return null;
    		}
        	// The RA side is only keyed here by prefixing "IBM:" to the system name, not looked
        	// up.
        	this.memRAInstance = new IBMP_MemoryRASettingDataInstance("IBM:"+ systemName);
        	
    	} else if (cimOP.getObjectName().equals("IBMP_MemoryRASettingData")) {
    		
    		this.memRAInstance = new IBMP_MemoryRASettingDataInstance(cimOP);
    		if(!memRAHelper.getInstance(this.memRAInstance)) {
    			Log.logSysOut("IBMP_MemorySettingDataProviderHelper.getInstancesFromCOP:  Error in getting IBMP_MemoryRASettingDataInstance");
				return null;
    		}
    		// The RA instance has already been fetched, and its instance ID must yield a system
    		// name or the call returns null.
    		String systemName = InstanceProviderUtils.getSystemNameFromInstanceID(this.memRAInstance.getInstanceID());
    		if(systemName == null) {
    			Log.logSysOut("IBMP_MemorySettingDataProviderHelper.getInstancesFromCOP : Empty system name . No instances returned ....");
    			return null;
    		}
    		if(_isCEC(systemName) == true) {
    			Log.logSysOut("IBMP_MemorySettingDataProviderHelper.getInstancesFromCOP : IBMP_MemoryRASettingDataInstance  is a CEC. No instances returned ....");
    			return null;
    		}
    		// The memory side is only keyed here from the system name, not fetched through memIfc.
    		this.memInstance = new IBM_MemoryInstance("IBMP_LPAR_CS", systemName, "IBM_Memory", systemName);
    		
    	} else { 
    		Log.logSysOut("IBMP_MemorySettingDataProviderHelper.getInstancesFromCOP():  Invalid cim object path." + cimOP);
    		return null;
    	}
    	
    	this.memESDInstance = new IBMP_MemorySettingDataInstance(this.memInstance, this.memRAInstance);
        
        // keysOnly gives just the object path; otherwise the constant flags are set and the full
        // instance is returned.
        if(keysOnly) {
        	instances.add(memESDInstance.toCIMObjectPath(namespace));
        } else {
        	fillInstance(memESDInstance);
        	instances.add(memESDInstance.toCIMInstance(namespace, null));
        }
         
    	return instances;
    }
    
    public boolean validAssocCOPName(String assocCOPName) {
    	// Matches case-insensitively; a null name throws NullPointerException.
    	return assocCOPName.equalsIgnoreCase("IBMP_MemorySettingData") ? true : false;
    }
    
    private boolean _isCEC(String systemName) {
    	//if lparID != null return false coz its an LPAR
    	if(ProviderUtils.getLparIdFromSystemName(systemName) != null) {
    		return false;
    	}
    	return true;
    }
	/**
	 * Builds one filled combined instance per RA setting data name from the RA helper, in that
	 * helper's order.
	 */
	private List _enumerate(IBMP_CEC_CSInstance cecInstance, boolean includeData) {
		List retVal = new LinkedList(); 
        String systemName = null;
		// get the associated memory resource allocation settings data and memories
		for(Iterator iterMem = memRAHelper.enumInstanceNames(cecInstance).iterator(); iterMem.hasNext();) {
			this.memRAInstance = (IBMP_MemoryRASettingDataInstance)iterMem.next();
			// Unlike getInstancesFromCOP, a null system name is not checked here and is passed
			// straight into the memory key.
			systemName = InstanceProviderUtils.getSystemNameFromInstanceID(this.memRAInstance.getInstanceID());
			this.memInstance = new IBM_MemoryInstance("IBMP_LPAR_CS", systemName, "IBM_Memory", systemName);
			this.memESDInstance = new IBMP_MemorySettingDataInstance(this.memInstance, this.memRAInstance);
			fillInstance(this.memESDInstance);
			retVal.add(this.memESDInstance);
		}
		return retVal;
	}
}
