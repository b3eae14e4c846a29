package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_MemoryRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.InstanceUtils;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.IBMP_MemoryRASettingDataProviderHelper;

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
 * The Memory Reliability Availibility and Servicibility Setting Data Instances.
 * Instance creation is not supported.
 * Instance deletion is not supported.
 * Instance modification is not supported.
 * Instances are not associated/related to any other management object.
 * Instance retreival is supported.
 */
public class IBMP_MemoryRASettingDataProvider implements InstanceProvider2 {

	/**
	 * A reference to the IBMP_MemoryRASettingDataProviderHelper object
	 */
	private IBMP_MemoryRASettingDataProviderHelper memRAHelper;

	public IBMP_MemoryRASettingDataProvider() {
	    Log.logSysOut("IBMP_MemoryRASettingDataProvider: constructor()");

		// A single helper is created per provider instance and reused by every operation.
		this.memRAHelper = new IBMP_MemoryRASettingDataProviderHelper();
	}

	/**
	 * Retrieves the Memory RA Setting Data instance associated with the provided object path.
	 *
	 * @param context The OperationContext object passed in by the CIMOM
	 * @param objPath A CIMObjectPath that represents the Memory RA Setting Data.
	 * @param cc The MemoryRASettingData class object
	 * @param localOnly whether to return properties of this instance from the local system
	 * 	      only (i.e. no properties inherited from superclasses...in our case, none)
	 * @param includeQualifiers An indication of whether to include qualifiers in this object's CIMClass
	 * @param propertyList The list of properties that should be included in the returned object
	 *
	 * @return A CIMInstance that represents the given Memory RA Setting Data.
	 */
	public synchronized CIMInstance getInstance(OperationContext context, CIMObjectPath objPath,
								   CIMClass cc, boolean localOnly,
								   boolean includeQualifiers, String[] propertyList)
										throws CIMException
	{
	    Log.logSysOut("IBMP_MemoryRASettingDataProvider: getInstance() ->");

	    CIMInstance result = null;

		try
		{
            // The helper holds the user name as state rather than taking it per call, so every
            // operation sets it before any helper call.
            memRAHelper.setUserName(ProviderUtils.getUserName(context));
			// Validation runs before the helper is consulted, so a malformed path or property list
			// fails without a lookup.
			InstanceUtils.validateKeyValues(cc, objPath, false, "getInstance");
			InstanceUtils.validateProperties(cc, propertyList, "getInstance");

	        //turn the provided CIMObjectPath into an instance
	        IBMP_MemoryRASettingDataInstance memRAInstance = new IBMP_MemoryRASettingDataInstance(objPath);

            //look one up using the business logic layer
            if( memRAHelper.getInstance(memRAInstance) && memRAInstance != null ) {
	            // Key properties are added to the requested list so the returned instance always
	            // includes its keys.
	            result = memRAInstance.toCIMInstance(objPath.getNameSpace(), InstanceUtils.addKeysToPropertiesList(cc, propertyList));
            }
            else {
	    		// A false return from the helper is reported as CIM_ERR_NOT_FOUND.
	    		String errMsg = new String("The requested object ["
	                    + objPath.toString()
	                    + "] can not be found for method getInstance");

	    		CIMException ex = new CIMException("CIM_ERR_NOT_FOUND", errMsg);
	    		throw ex;
            }
        }
		catch (CIMException e)
		{
            e.printStackTrace();

            Log.log(e);
            throw e;
        }
		catch (Throwable t)
		{
            t.printStackTrace();
            Log.log(t);

            throw new CIMException("CIM_ERR_FAILED", t.getMessage());
        }
		finally
		{
            Log.logSysOut("IBMP_MemoryRASettingDataProvider: getInstance() <-");
        }

        // This is reached only on success, because every failure path above throws.
        return result;
	}

	/**
	 * Enumerates the Memory RA Setting Data instances.
	 *
	 * @param context The OperationContext object passed in by the CIMOM
	 * @param objPath The CIM Class Name
	 * @param cc The CIMClass of the desired object
	 *
	 * @return A Vector of the CIM instances
	 */
	public synchronized Vector enumerateInstances(OperationContext context, CIMObjectPath objPath,
								CIMClass cc, boolean localOnly,
								boolean includeQualifiers,
								String[] propertyList) throws CIMException
	{
	    Log.logSysOut("IBMP_MemoryRASettingDataProvider: enumInstances() ->");

		Vector result = null;

		try
		{
			// The property list is checked before any helper call, so an unknown property fails
			// the whole enumeration.
			InstanceUtils.validateProperties(cc, propertyList, "enumerateInstances");

            memRAHelper.setUserName(ProviderUtils.getUserName(context));

            //get a list of Memory RA Setting Data objects
			List memRAList = this.memRAHelper.enumInstances();

			result = new Vector(memRAList.size());

			Iterator i = memRAList.iterator();
			// Keys are appended once, outside the loop, so every converted instance uses the same
			// property list.
			String[] properties = InstanceUtils.addKeysToPropertiesList(cc, propertyList);
			while (i.hasNext())
			{
				// Every element the helper returns must be an IBMP_MemoryRASettingDataInstance;
				// otherwise the cast fails and the request ends as CIM_ERR_FAILED.
				result.add(((IBMP_MemoryRASettingDataInstance) i.next()).toCIMInstance(objPath.getNameSpace(),
						properties));
			}
		}
		catch (CIMException e) {
            e.printStackTrace();
            Log.log(e);

            throw e;
        }
        catch (Throwable t) {
            t.printStackTrace();
            Log.log(t);

            throw new CIMException("CIM_ERR_FAILED", t.getMessage());
        }
        finally {
            Log.logSysOut("IBMP_MemoryRASettingDataProvider: enumInstances() <-");
        }


		// The result is never null on a normal return; an empty helper list gives an empty Vector.
		return result;
	}

	/**
	 * Enumerates the instance names of the Memory RA Setting Data CIM objects.
	 *
	 * @param context The OperationContext object passed in by the CIMOM
	 * @param objPath The CIM Class Name
	 * @param cc The CIMClass of the desired object
	 *
	 * @return A Vector of the CIM Object paths
	 */
	public synchronized Vector enumerateInstanceNames(OperationContext context, CIMObjectPath objPath, CIMClass cc)
										throws CIMException
	{
	    Log.logSysOut("IBMP_MemoryRASettingDataProvider: enumInstanceNames() ->");

        Vector result = null;

        try
        {
            memRAHelper.setUserName(ProviderUtils.getUserName(context));
			List memRAList = this.memRAHelper.enumInstanceNames();

			result = new Vector(memRAList.size());

			// The loop body is empty. The update clause converts each element to an object path in
			// the request's namespace and adds it.
			for(Iterator i = memRAList.iterator(); i.hasNext(); result.add(((IBMP_MemoryRASettingDataInstance) i.next()).toCIMObjectPath(objPath
                            .getNameSpace()))) ;
        }
        catch (CIMException e) {
            e.printStackTrace();
            Log.log(e);

            throw e;
        }
        catch (Throwable t) {
            t.printStackTrace();
            Log.log(t);

            throw new CIMException("CIM_ERR_FAILED", t.getMessage());
        }
        finally {
            Log.logSysOut("IBMP_MemoryRASettingDataProvider: enumInstanceNames() <-");
        }

		// As with enumerateInstances, an empty helper list gives an empty Vector rather than null.
		return result;
	}

	/**
	 * Instance creation is not supported.  Always throws an exception.
	 *
	 * @param context The OperationContext object passed in by the CIMOM
	 * @param objPath The CIMObjectPath for the intended CIM object to be updated
	 * @param obj The provider instance to be added to the CIM class
	 *
	 * @return The path of the newly added instance
	 */
	public CIMObjectPath createInstance(OperationContext context, CIMObjectPath objPath,
										CIMInstance obj) throws CIMException {
		throw new CIMException("CIM_ERR_NOT_SUPPORTED",InstanceUtils.getNotSupportMsg("createInstance", objPath.getObjectName()));
	}

	/**
	 * Instance modification is not supported.  Always throws an exception.
	 *
	 * @param context The OperationContext object passed in by the CIMOM
	 * @param objPath The CIMObjectPath for the intended CIM object to be updated
	 * @param instance The CIM instance object for this modification
	 */
	public void setInstance(OperationContext context, CIMObjectPath objPath,
							CIMInstance instance) throws CIMException {
		throw new CIMException("CIM_ERR_NOT_SUPPORTED",InstanceUtils.getNotSupportMsg("setInstance", objPath.getObjectName()));
	}

	/**
	 * Instance deletion is not supported.  Always throws an exception.
	 *
	 * @param context The OperationContext object passed in by the CIMOM
	 * @param objPath The CIMObjectPath for the intended CIM object to be deleted
	 */
	public void deleteInstance(OperationContext context, CIMObjectPath objPath)
										throws CIMException {
		throw new CIMException("CIM_ERR_NOT_SUPPORTED",InstanceUtils.getNotSupportMsg("deleteInstance", objPath.getObjectName()));
	}

	/**
	 * Instance queries are not supported.  Always throws an exception.
	 *
	 * @param context The OperationContext object passed in by the CIMOM
	 * @param objPath The CIMObjectPath for the intended CIM object to be updated.
	 * @param cc The class being queried; unused in this implementation
	 * @param queryLanguage The query language used to define the query.
	 * @param query The query for which to obtain the CIM objects
	 *
	 * @return The Vector of CIM objects matching the query.
	 */
	public Vector execQuery(OperationContext context, CIMObjectPath objPath,
						CIMClass cc, String queryLanguage, String query)
										throws CIMException {
		throw new CIMException("CIM_ERR_NOT_SUPPORTED",InstanceUtils.getNotSupportMsg("execQuery", objPath.getObjectName()));
	}

	/**
	 * Initializes this provider with the Pegasus server.
	 *
	 * @param ch Reference to the CIMOM
	 */
	public void initialize(CIMOMHandle ch) throws CIMException
	{
	    // The handle is not stored because this provider makes no calls back into the CIMOM.
	    ProviderUtils.initialize();
	    Log.logSysOut("IBMP_MemoryRASettingDataProvider : initialize()");
	}

	/**
	 * Cleans up when this instance is released from the Pegasus server.
	 */
	public void cleanup() throws CIMException
	{
	    Log.logSysOut("IBMP_MemoryRASettingDataProvider : cleanup()");
	}

}
