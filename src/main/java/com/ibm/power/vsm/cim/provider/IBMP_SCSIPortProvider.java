/*
 * Serves CIM instance requests for SCSI port objects. Get and the two enumerations ask an
 * access-layer helper for IBMP_SCSIPortInstance objects on behalf of the requesting user, then
 * convert them to CIM instances or object paths in the request namespace. Create, set, delete and
 * query are refused with CIM_ERR_NOT_SUPPORTED. Each supported request logs an entry line, and a
 * finally block logs an exit line. A helper CIMException passes through unchanged, while any other
 * Throwable becomes CIM_ERR_FAILED carrying its message.
 */
package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_SCSIPortInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.IBMP_SCSIPortProviderHelper;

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

public class IBMP_SCSIPortProvider implements InstanceProvider2 {

	/**
	 * One helper per provider object, shared by all requests; each call passes the user name read
	 * from that request's OperationContext.
	 */
	private IBMP_SCSIPortProviderHelper helper = new IBMP_SCSIPortProviderHelper();

	public CIMInstance getInstance(OperationContext oc,CIMObjectPath object, CIMClass cimClass, boolean localOnly, boolean includeQualifiers,
			String[] propertyList) throws CIMException {
		
			Log.logSysOut("IBMP_SCSIPortProvider: getInstance() ->");
			CIMInstance instance = null;
			IBMP_SCSIPortInstance si = null;
			
		    // Key values come from the requested object path. The helper returns false when
		    // nothing matches, which becomes CIM_ERR_NOT_FOUND; the first handler below rethrows
		    // it unchanged, so callers see NOT_FOUND rather than FAILED.
		    try
		    {			
		    	// Create instance for the input object
		    	si = new IBMP_SCSIPortInstance(object);
		    	
		    	// Query the logical object
		        if (!helper.getInstance(ProviderUtils.getUserName(oc), si))
		            throw new CIMException("CIM_ERR_NOT_FOUND");
		        
				// Convert the IBMP_SCSIPortInstance to a CIM instance
		        instance = si.toCIMInstance(object.getNameSpace(), propertyList);
		    }
			
		    catch (CIMException ce)
		    {        
		        // This handler must stay ahead of the Throwable one; if they were swapped, every
		        // CIMException, NOT_FOUND included, would be rewrapped as CIM_ERR_FAILED and lose
		        // its code.
		        ce.printStackTrace();
		        Log.log(ce);
		        throw ce;
		    }
			catch (Throwable t)
			{
				t.printStackTrace();
				Log.log(t);
				// Only the message of the original Throwable reaches the caller; its type and
				// stack trace are kept only in the log.
				throw new CIMException("CIM_ERR_FAILED", t.getMessage());
			}
			finally
			{
				Log.logSysOut("IBMP_SCSIPortProvider: getInstance() <-");
			}
			
			return instance;
	}

	public Vector enumerateInstances(OperationContext oc, CIMObjectPath object,
			CIMClass cimClass, boolean localOnly, boolean includeQualifiers,
			String[] propertyList) throws CIMException {
		
		Log.logSysOut("IBMP_SCSIPortProvider: enumInstances() ->");
		Vector data = null;
		List list = null;
		Iterator i = null;
		IBMP_SCSIPortInstance nextInstance = null;
		
		try {
			// Query the managed objects and construct the list
        	list = helper.enumInstances(ProviderUtils.getUserName(oc));

        	// Create vector to store the valid CIM instances
        	data = new Vector(list.size());
        	
			// Create list of CIM instances
        	for(i=list.iterator(); i.hasNext();)
        	{
        		// The cast expects every helper element to be an IBMP_SCSIPortInstance; any other
        		// element throws ClassCastException, which the Throwable handler turns into
        		// CIM_ERR_FAILED, so the whole enumeration fails with no partial result.
        		nextInstance = (IBMP_SCSIPortInstance) i.next();
        		// The caller's propertyList goes to each conversion; e.g. three ports from the
        		// helper give a Vector of three instances in the helper's order.
        		data.add(nextInstance.toCIMInstance(object.getNameSpace(), propertyList));
        	}
		}
		
	    catch (CIMException ce)
	    {        
	        ce.printStackTrace();
	        Log.log(ce);
	        throw ce;
	    }
		catch (Throwable t)
		{
			t.printStackTrace();
			Log.log(t);
			throw new CIMException("CIM_ERR_FAILED", t.getMessage());
		}
		finally {
			Log.logSysOut("IBMP_SCSIPortProvider: enumerateInstances() <-");
		}
		
		return data;
	}

	public Vector enumerateInstanceNames(OperationContext oc,
			CIMObjectPath object, CIMClass cimClass) throws CIMException {

		Log.logSysOut("IBMP_SCSIPortProvider: enumInstanceNames() ->");
		Vector instanceNames = new Vector();
		List instances = null;
		IBMP_SCSIPortInstance si = null;
		int i = 0;
		
		try {
			
			// Get the instances FROM THE MANAGED RESOURCE and construct CIMObjectPaths
        	instances = helper.enumInstanceNames(ProviderUtils.getUserName(oc));
        	// Capacity equals the helper's count, so the Vector holds one object path per helper
        	// entry.
        	instanceNames = new Vector(instances.size());
        	
        	for(i=0; i<instances.size(); i++)
        	{
            	si = (IBMP_SCSIPortInstance) instances.get(i);
        		// Each name is built from the object's keys by toCIMObjectPath in the request
        		// namespace, keeping the helper's order.
        		instanceNames.add(si.toCIMObjectPath(object.getNameSpace()));
        	}
		}
	    catch (CIMException ce)
	    {        
	        ce.printStackTrace();
	        Log.log(ce);
	        throw ce;
	    }
		catch (Throwable t)
		{
			t.printStackTrace();
			Log.log(t);
			throw new CIMException("CIM_ERR_FAILED", t.getMessage());
		}
		finally {
			Log.logSysOut("IBMP_SCSIPortProvider: enumerateInstanceNames() <-");
		}
		
		return instanceNames;
	}

	/**
	 * Create, set, delete and execQuery all refuse with CIM_ERR_NOT_SUPPORTED without touching the
	 * helper.
	 */
	public CIMObjectPath createInstance(OperationContext arg0,
			CIMObjectPath arg1, CIMInstance arg2) throws CIMException {
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}

	public void setInstance(OperationContext arg0, CIMObjectPath arg1,
			CIMInstance arg2) throws CIMException {
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}

	public void deleteInstance(OperationContext arg0, CIMObjectPath arg1)
			throws CIMException {
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}

	public Vector execQuery(OperationContext arg0, CIMObjectPath arg1,
			CIMClass arg2, String arg3, String arg4) throws CIMException {
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}

	public void initialize(CIMOMHandle handle) throws CIMException {
		// Sets up ProviderUtils, which each request method uses to read the requesting user's
		// name.
		ProviderUtils.initialize();
		Log.logSysOut("IBMP_SCSIPortProvider : initialize()");
	}

	public void cleanup() throws CIMException {
		Log.logSysOut("IBMP_SCSIPortProvider : cleanup()");
	}

}
