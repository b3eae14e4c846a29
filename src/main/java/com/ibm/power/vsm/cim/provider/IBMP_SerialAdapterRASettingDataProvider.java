package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_SerialAdapterRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.InstanceUtils;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.IBMP_SerialAdapterRASettingDataProviderHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.pegasus.jmpi.CIMClass;
import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMOMHandle;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.InstanceProvider2;
import org.pegasus.jmpi.OperationContext;

/**
 * Read-only provider for IBMP_SerialAdapterRASettingData. Unlike the SCSI providers, it validates
 * keys and property names up front and adds the key properties to the instances it returns.
 */
public class IBMP_SerialAdapterRASettingDataProvider implements InstanceProvider2 {

	private IBMP_SerialAdapterRASettingDataProviderHelper helper = new IBMP_SerialAdapterRASettingDataProviderHelper();
	
	public void initialize(CIMOMHandle cimomHandle) throws CIMException
	{
		// Shared setup in ProviderUtils, run when the CIMOM loads the provider.
		ProviderUtils.initialize();
		 Log.logSysOut("IBMP_SerialAdapterRASettingDataProvider : initialize()");
	}

	public void cleanup() throws CIMException
	{
		Log.logSysOut("IBMP_SerialAdapterRASettingDataProvider : cleanup()");
	}


	/**
	 * Creating instances of the IBMP_SerialAdapterRASettingData CIM class is not supported
	 * @param oc OperationContext
	 * @param object The CIMObjectPath for the request
	 * @param instance The CIMInstance for the request
	 * @return never returns normally
	 * @throws CIMException always, with CIM_ERR_NOT_SUPPORTED
	 */
	public CIMObjectPath createInstance(OperationContext oc, CIMObjectPath object,
			CIMInstance instance) throws CIMException
		{
		// The message names the operation and the class in the request path, and no instance is
		// created.
		throw new CIMException("CIM_ERR_NOT_SUPPORTED", InstanceUtils.getNotSupportMsg("createInstance", object.getObjectName()));
    }

	/**
	 * Deleting instances of the IBMP_SerialAdapterRASettingData CIM class is not supported
	 * @param oc OperationContext
	 * @param object The CIMObjectPath for the request
	 * @throws CIMException always, with CIM_ERR_NOT_SUPPORTED
	 */
	public void deleteInstance(OperationContext oc, CIMObjectPath object)
		throws CIMException
		{
		throw new CIMException("CIM_ERR_NOT_SUPPORTED", InstanceUtils.getNotSupportMsg("deleteInstance", object.getObjectName()));
    }

	
	/**
	 * Returns the single instance named by the path's keys. The NOT_FOUND message carries the full
	 * object path, so the client can see which object was missing.
	 */
	public CIMInstance getInstance(OperationContext oc, CIMObjectPath object, CIMClass cimClass,
											boolean localOnly, boolean includeQualifiers, String[] propertyList)
		throws CIMException
		{
		Log.logSysOut("IBMP_SerialAdapterRASettingDataProvider: getInstance() ->");
		CIMInstance instance = null;
		IBMP_SerialAdapterRASettingDataInstance si = null;

	    try
	    {			
	    	// Both checks run before the helper is called, so a bad key or property name is
	    	// reported without any lookup of the managed resource.
	    	InstanceUtils.validateKeyValues( cimClass, object, false, "getInstance");
	    	InstanceUtils.validateProperties(cimClass,propertyList,"getInstance");
	    	
	    	// Create instance for the input object
	    	si = new IBMP_SerialAdapterRASettingDataInstance(object);	    	
	    	
	    	// Query the logical object
	        if (!helper.getInstance(ProviderUtils.getUserName(oc), si))
	            throw new CIMException("CIM_ERR_NOT_FOUND",
	            		"The requested object ["+object.toString()+"] can not be found for method getInstance");
	        
			// Convert the IBMP_SerialAdapterRASettingDataInstance to a CIM instance, always including the keys
	        instance = si.toCIMInstance(object.getNameSpace(), InstanceUtils.addKeysToPropertiesList(cimClass,propertyList));
	    }
	    catch (CIMException ce) {        
	        ce.printStackTrace();
	        Log.log(ce);
	        // Rethrown unchanged so NOT_FOUND and validation errors keep their own code. Only
	        // other throwables become CIM_ERR_FAILED.
	        throw ce;
	    }
		catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			// The description is only t.getMessage(), which may be null, for example for a
			// NullPointerException.
			throw new CIMException("CIM_ERR_FAILED", t.getMessage());
		}
		finally {
			Log.logSysOut("IBMP_SerialAdapterRASettingDataProvider: getInstance() <-");
		}
			
		return instance;
	 }

	/**
	 * Query all IBMP_SerialAdapterRASettingData instances
	 * @param oc OperationContext
	 * @param object - the CIMObjectPath
	 * @param cimClass CIMClass
	 * @param localOnly boolean
	 * @param includeQualifiers boolean
	 * @param propertyList list
	 * @return Vector - list of Instance
	 * @throws CIMException
	 */
	public Vector enumerateInstances(OperationContext oc, CIMObjectPath object,
			CIMClass cimClass, boolean localOnly, boolean includeQualifiers, String[] propertyList)
			throws CIMException
	{
		Log.logSysOut("IBMP_SerialAdapterRASettingDataProvider: enumInstances() ->");
		Vector data = null;
		List list = null;
		Iterator i = null;
		IBMP_SerialAdapterRASettingDataInstance nextInstance = null;
		
		try {
        	InstanceUtils.validateProperties(cimClass,propertyList,"enumerateInstances");
        	// Computed once before the loop, so every instance uses the same validated property
        	// array with the class keys added. Each returned instance keeps its keys even when the
        	// client asked only for other properties.
        	String allSetOfProps[] = InstanceUtils.addKeysToPropertiesList(cimClass,propertyList);

        	// Query the managed objects and construct the list
        	list = helper.enumInstances(ProviderUtils.getUserName(oc));

        	// Create vector to store the valid CIM instances
        	data = new Vector(list.size());
        	
			// Create list of CIM instances
        	for(i=list.iterator(); i.hasNext();)
        	{
        		nextInstance = (IBMP_SerialAdapterRASettingDataInstance) i.next();
        		data.add(nextInstance.toCIMInstance(object.getNameSpace(), allSetOfProps));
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
			Log.logSysOut("IBMP_SerialAdapterRASettingDataProvider: enumerateInstances() <-");
		}
		
		return data;
	}

	
	/**
	 * Query the instance names for IBMP_SerialAdapterRASettingData class
	 * @param oc OperationContext
	 * @param object - the CIMObjectPath
	 * @param cimClass CIMClass
	 * @return Vector - list of the CIMObjectPath
	 * @throws CIMException
	 */
	public Vector enumerateInstanceNames(OperationContext oc, CIMObjectPath object, CIMClass cimClass)
													throws CIMException
	{
		Log.logSysOut("IBMP_SerialAdapterRASettingDataProvider: enumInstanceNames() ->");
		Vector instanceNames = new Vector();
		List instances = null;
		IBMP_SerialAdapterRASettingDataInstance si = null;
		int i = 0;
		
		try {
			// Get the instances FROM THE MANAGED RESOURCE and construct CIMObjectPaths
        	instances = helper.enumInstanceNames(ProviderUtils.getUserName(oc));
        	// Replaces the empty vector created above and is sized to the helper's count. A null
        	// list fails at size() and becomes CIM_ERR_FAILED.
        	instanceNames = new Vector(instances.size());
        	           	
        	for(i=0; i<instances.size(); i++)
        	{
            	si = (IBMP_SerialAdapterRASettingDataInstance) instances.get(i);
        		// Names are built without any validation or property filtering, and cimClass is
        		// unused.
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
			Log.logSysOut("IBMP_SerialAdapterRASettingDataProvider: enumerateInstanceNames() <-");
		}
		
		return instanceNames;
	}

	
	/**
	 * Setting instances of the IBMP_SerialAdapterRASettingData class is not supported
	 * @param oc OperationContext
	 * @param object - the CIMObjectPath
	 * @param instance - the CIMInstance
	 * @throws CIMException always, with CIM_ERR_NOT_SUPPORTED
	 */
	public void setInstance(OperationContext oc, CIMObjectPath object, CIMInstance instance)
			throws CIMException
		{
		throw new CIMException("CIM_ERR_NOT_SUPPORTED", InstanceUtils.getNotSupportMsg("setInstance", object.getObjectName()));
    }

	
	/**
	 * Queries on the IBMP_SerialAdapterRASettingData class are not supported
	 * @param oc OperationContext
	 * @param object - the CIMObjectPath
	 * @param cimClass CIMClass
	 * @param queryLanguage String
	 * @param query  String 
	 * @return never returns normally
	 * @throws CIMException always, with CIM_ERR_NOT_SUPPORTED
	 */
	public Vector execQuery(OperationContext oc, CIMObjectPath object, CIMClass cimClass,
								String queryLanguage, String query) throws CIMException
		{
		throw new CIMException("CIM_ERR_NOT_SUPPORTED", InstanceUtils.getNotSupportMsg("execQuery", object.getObjectName()));
    }

}
