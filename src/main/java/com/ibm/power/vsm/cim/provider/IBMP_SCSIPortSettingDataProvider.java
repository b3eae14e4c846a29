/*
 * Serves CIM instance and association requests for SCSI port setting data. Get and the two
 * enumerations ask an access-layer helper for IBMP_SCSIPortSettingDataInstance objects on behalf
 * of the requesting user, then convert them to CIM instances or object paths in the request
 * namespace. Both enumerations first check the requested class name and return null for any other
 * class. The four association operations hand their arguments straight to the same helper and
 * return its Vector as is. Every helper-backed method logs and rethrows a CIMException unchanged,
 * and turns any other Throwable into CIM_ERR_FAILED with its message.
 */
package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_SCSIPortSettingDataInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.IBMP_SCSIPortSettingDataProviderHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.pegasus.jmpi.AssociatorProvider2;
import org.pegasus.jmpi.CIMClass;
import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMOMHandle;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.InstanceProvider2;
import org.pegasus.jmpi.OperationContext;

public class IBMP_SCSIPortSettingDataProvider implements InstanceProvider2,
		AssociatorProvider2 {
	
	/**
	 * Shared by all requests of this provider object; each call passes the user name read from the
	 * request's OperationContext.
	 */
	private IBMP_SCSIPortSettingDataProviderHelper helper = new IBMP_SCSIPortSettingDataProviderHelper();

	public CIMInstance getInstance(OperationContext oc,
			CIMObjectPath objectpath, CIMClass cimClass, boolean localOnly,
			boolean includeQualifiers, String[] propertyList)
			throws CIMException {
		Log.logSysOut("IBMP_SCSIPortSettingDataProvider: getInstance() ->");
		CIMInstance instance = null;
		IBMP_SCSIPortSettingDataInstance si = null;
	    // The helper returns false when the object path names no existing setting data, giving
	    // CIM_ERR_NOT_FOUND. The CIMException handler rethrows it unchanged, so it is not turned
	    // into CIM_ERR_FAILED.
	    try
	    {			
	    	// Create instance for the input object
	    	si = new IBMP_SCSIPortSettingDataInstance(objectpath);
	    	// Query the logical object
	        if (!helper.getInstance(ProviderUtils.getUserName(oc), si))
	            throw new CIMException("CIM_ERR_NOT_FOUND");

			// Convert the IBMP_SCSIPortSettingDataInstance to a CIM instance
	        instance = si.toCIMInstance(objectpath.getNameSpace(), propertyList);
	    }
	    catch (CIMException ce) {        
	        ce.printStackTrace();
	        Log.log(ce);
	        throw ce;
	    }
		catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException("CIM_ERR_FAILED", t.getMessage());
		}
		finally {
			// Runs on success and on both failure paths, so every getInstance call writes a
			// matching exit line.
			Log.logSysOut("IBMP_SCSIPortSettingDataProvider: getInstance() <-");
		}
			
		return instance;
	}

	public CIMObjectPath createInstance(OperationContext arg0,
			CIMObjectPath arg1, CIMInstance arg2) throws CIMException {
		return null;
	}

	public void setInstance(OperationContext arg0, CIMObjectPath arg1,
			CIMInstance arg2) throws CIMException {

	}

	public void deleteInstance(OperationContext arg0, CIMObjectPath arg1)
			throws CIMException {

	}

	public Vector enumerateInstances(OperationContext oc, CIMObjectPath object,
			CIMClass cimClass, boolean localOnly, boolean includeQualifiers,
			String[] propertyList) throws CIMException {
		
		Log.logSysOut("IBMP_SCSIPortSettingDataProvider: enumInstances() ->");
		Vector data = null;
		List list = null;
		Iterator i = null;
		IBMP_SCSIPortSettingDataInstance nextInstance = null;
		
		// The class test ignores case, so ibmp_scsiportsettingdata passes. Any other name, a
		// subclass name included, returns null at once without calling the helper; that return
		// comes before the try block, so no exit line is logged.
		if (!object.getObjectName().equalsIgnoreCase("IBMP_SCSIPortSettingData")) {
			Log.logSysOut("IBMP_SCSIPortSettingDataProvider: Invalid CIM class for enumInstances");
			return data;
		}
	
		try {
        	// Query the managed objects and construct the list
        	list = helper.enumInstances(ProviderUtils.getUserName(oc));

        	// Create vector to store the valid CIM instances
        	data = new Vector(list.size());
        	
			// Create list of CIM instances
        	for(i=list.iterator(); i.hasNext();)
        	{
        		// The cast expects the helper's list to hold only
        		// IBMP_SCSIPortSettingDataInstance; any other element aborts the whole enumeration
        		// as CIM_ERR_FAILED.
        		nextInstance = (IBMP_SCSIPortSettingDataInstance) i.next();
        		// The caller's propertyList is passed through unchanged; e.g. two setting data
        		// objects from the helper give a two-element Vector in the helper's order.
        		data.add(nextInstance.toCIMInstance(object.getNameSpace(), propertyList));
        	}
		}
	    catch (CIMException ce) {        
	        ce.printStackTrace();
	        Log.log(ce);
	        throw ce;
	    }
		catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException("CIM_ERR_FAILED", t.getMessage());
		}
		finally {
			Log.logSysOut("IBMP_SCSIPortSettingDataProvider: enumerateInstances() <-");
		}
		
		return data;
	}

	public Vector enumerateInstanceNames(OperationContext oc,
			CIMObjectPath object, CIMClass cimClass) throws CIMException {
		

		Log.logSysOut("IBMP_SCSIPortSettingDataProvider: enumInstanceNames() ->");
		Vector instanceNames = null;
		List instances = null;
		IBMP_SCSIPortSettingDataInstance si = null;
		int i = 0;
		
		// Same case-insensitive class guard as enumerateInstances: a mismatch yields null rather
		// than an empty Vector, and the helper is not asked.
		if (!object.getObjectName().equalsIgnoreCase("IBMP_SCSIPortSettingData")) {
			Log.logSysOut("IBMP_SCSIPortSettingDataProvider: Invalid CIM class for enumInstanceNames");
			return instanceNames;
		}

		try {

			// Get the instances FROM THE MANAGED RESOURCE and construct CIMObjectPaths
        	instances = helper.enumInstanceNames(ProviderUtils.getUserName(oc));
        	// Capacity equals the helper's count, so the result holds exactly one object path per
        	// helper entry.
        	instanceNames = new Vector(instances.size());
        	           	
        	for(i=0; i<instances.size(); i++)
        	{
            	si = (IBMP_SCSIPortSettingDataInstance) instances.get(i);
        		instanceNames.add(si.toCIMObjectPath(object.getNameSpace()));
        	}

		}
	    catch (CIMException ce) {        
	        ce.printStackTrace();
	        Log.log(ce);
	        throw ce;
	    }
		catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException("CIM_ERR_FAILED", t.getMessage());
		}
		finally {
			Log.logSysOut("IBMP_SCSIPortSettingDataProvider: enumerateInstanceNames() <-");
		}
		
		return instanceNames;
	}

	public Vector execQuery(OperationContext arg0, CIMObjectPath arg1,
			CIMClass arg2, String arg3, String arg4) throws CIMException {
		return null;
	}

	public void initialize(CIMOMHandle arg0) throws CIMException {
		// Sets up ProviderUtils, which every helper-backed method here uses to read the requesting
		// user's name.
		ProviderUtils.initialize();
		Log.logSysOut("IBMP_SCSIPortSettingDataProvider : initialize()");
	}

	public void cleanup() throws CIMException {
		Log.logSysOut("IBMP_SCSIPortSettingDataProvider : cleanup()");	
	}

	/**
	 * Forwards the user name, the source path, the filters and propertyList to the helper;
	 * includeQualifiers and includeClassOrigin are not forwarded. The helper's Vector is returned
	 * as is, null included.
	 */
	public Vector associators(OperationContext oc, CIMObjectPath objectPath,
			CIMObjectPath assocClass, String resultClass, String role,
			String resultRole, boolean includeQualifiers,
			boolean includeClassOrigin, String[] propertyList)
			throws CIMException {
		Vector result = null;
		try {
			result = helper.associators(ProviderUtils.getUserName(oc),objectPath, assocClass, resultClass, role, resultRole, propertyList);
		}
		catch (CIMException ce) {        
	        ce.printStackTrace();
	        Log.log(ce);
	        throw ce;
	    }
		catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException("CIM_ERR_FAILED", t.getMessage());
		}
		return result;
	}

	/**
	 * Like associators but without propertyList; assocClass, resultClass, role and resultRole go
	 * unchanged to the helper.
	 */
	public Vector associatorNames(OperationContext oc, CIMObjectPath objectPath,
			CIMObjectPath assocClass, String resultClass, String role,
			String resultRole) throws CIMException {
		Vector result = null;
		try {
			result = helper.associatorNames(ProviderUtils.getUserName(oc),objectPath, assocClass, resultClass, role, resultRole);
		}
		
		catch (CIMException ce) {        
	        ce.printStackTrace();
	        Log.log(ce);
	        throw ce;
	    }
		catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException("CIM_ERR_FAILED", t.getMessage());
		}
		
		return result;
	}

	/**
	 * Logs the role and the source object path, then forwards to the helper without
	 * includeQualifiers and includeClassOrigin.
	 */
	public Vector references(OperationContext oc, CIMObjectPath objectPath,
			CIMObjectPath assocName, String role, boolean includeQualifiers,
			boolean includeClassOrigin, String[] propertyList)
			throws CIMException {
		Log.logSysOut("In references of IBMP_SCSIPortSettingData "
					+ "role = " + role
					+ " assocName = " + objectPath);
		
		Vector result = null;
		try {
			result = helper.references(ProviderUtils.getUserName(oc),objectPath, assocName, role, propertyList);
		}
		catch (CIMException ce) {        
	        ce.printStackTrace();
	        Log.log(ce);
	        throw ce;
	    }
		catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException("CIM_ERR_FAILED", t.getMessage());
		}
		return result;
	}

	/**
	 * Returns the helper's result unchanged; none of the four association methods writes an exit
	 * log line.
	 */
	public Vector referenceNames(OperationContext oc, CIMObjectPath objectPath,
			CIMObjectPath assocName, String role) throws CIMException {
		Log.logSysOut("In referenceNames of IBMP_SCSIPortSettingData");
		Log.logSysOut("IBMP_SCSIPortSettingDataProvider: referenceNames() ->");
		Vector result = null;
		try {
			result = helper.referenceNames(ProviderUtils.getUserName(oc),objectPath, assocName, role);
		}
		catch (CIMException ce) {        
	        ce.printStackTrace();
	        Log.log(ce);
	        throw ce;
	    }
		catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException("CIM_ERR_FAILED", t.getMessage());
		}
		return result;
	}

}
