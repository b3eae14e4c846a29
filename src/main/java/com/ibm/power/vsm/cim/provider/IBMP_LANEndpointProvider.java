package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_LANEndpointInstance;
import com.ibm.power.sysmgt.cim.access.InstanceUtils;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.IBMP_LANEndpointProviderHelper;

import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import org.pegasus.jmpi.CIMClass;
import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMOMHandle;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.InstanceProvider2;
import org.pegasus.jmpi.OperationContext;

/**
 * <p>
 * This class implements the instance operations supported by the IBMP_LANEndpoint provider class.
 * </p>
 * 
 */

public class IBMP_LANEndpointProvider implements InstanceProvider2 {

	/**
	 * The provider holds no fields. Each operation creates its own helper, so requests share no
	 * state through this object.
	 */
	public IBMP_LANEndpointProvider() {
		Log.logSysOut("IBMP_LANEndpointProvider: constructor()");
	}

	/**
	 * Get the CIM instance for the given object path. The method throws CIMException with CIM_ERR_NOT_FOUND if the instance cannot be retrieved and
	 * CIM_ERR_FAILED on any other error.
	 */

	public CIMInstance getInstance(OperationContext context,
			CIMObjectPath objectPath, CIMClass lclass,
			boolean includeQualifiers, boolean includeClassOrigin,
			String propertyList[]) throws CIMException {
		// Entry and exit are logged as a pair. The exit line comes from the finally block, so it
		// appears on every path, including thrown exceptions.
		Log.logSysOut("IBMP_LANEndpointProvider: getInstance() ->");
		IBMP_LANEndpointInstance endPtInstance = null;
		try {
			// Validates the key property values of the given object path
			InstanceUtils.validateKeyValues(lclass, objectPath, false,
					"getInstance");
			// Validates the given property list
			InstanceUtils.validateProperties(lclass, propertyList, "getInstance");

			// A new helper is made per request because it carries that request's user name. One
			// shared helper would let concurrent requests overwrite each other's user.
			IBMP_LANEndpointProviderHelper endPointHelper = new IBMP_LANEndpointProviderHelper();
			endPointHelper.setUserName(ProviderUtils.getUserName(context));
			// Creates an instance from the object path
			endPtInstance = new IBMP_LANEndpointInstance(objectPath);
			System.out.println("LANEndptInstance ::" + endPtInstance.toString());
			// Retrieves the requested instance
			if (endPointHelper.getInstance(endPtInstance) == true
					&& endPtInstance != null) {
				// The namespace is taken from the requested path, so the returned instance names
				// the same namespace the client asked for.
				return endPtInstance.toCIMInstance(objectPath.getNameSpace(),
						propertyList);
			} else {
				// A false result from the helper means nothing matched the given keys. That is
				// reported as not found rather than as a failure.
				throw new CIMException("CIM_ERR_NOT_FOUND");
			}
		} catch (CIMException cimEx) {
			// CIMExceptions, including the NOT_FOUND above, are rethrown unchanged so the
			// Throwable branch below does not rewrap them as CIM_ERR_FAILED.
			cimEx.printStackTrace();
			Log.log(cimEx);
			throw cimEx;
		} catch (Throwable th) {
			// Any other error, including runtime exceptions, becomes CIM_ERR_FAILED with the
			// original message, which may be null.
			th.printStackTrace();
			Log.log(th);
			throw new CIMException("CIM_ERR_FAILED", th.getMessage());
		} finally {
			Log.logSysOut("IBMP_LANEndpointProvider: getInstance() <-");
		}
	}

	/**
	 * Return all the instances of the IBMP_LANEndpoint class. It throws CIMException with CIM_ERR_FAILED if it fails to complete the desired
	 * operation.
	 */

	public Vector enumerateInstances(OperationContext context,
			CIMObjectPath ref, CIMClass lclass, boolean includeQualifiers,
			boolean includeClassOrigin, String propertyList[])
			throws CIMException {
		Log.logSysOut("IBMP_LANEndpointProvider: enumInstances() ->");
		List instanceList = null;
		Vector vector = null;
		try {
			
			// Validates the given property list
			InstanceUtils.validateProperties(lclass, propertyList,"enumerateInstances");
			IBMP_LANEndpointProviderHelper endPointHelper = new IBMP_LANEndpointProviderHelper();
			endPointHelper.setUserName(ProviderUtils.getUserName(context));
			// Retrieves the list of instances
			instanceList = endPointHelper.enumInstances();
			// A null list from the helper throws here and is reported as CIM_ERR_FAILED. An empty
			// list gives an empty Vector.
			vector = new Vector(instanceList.size());
			// Convert the instances in the instance list into CIMInstances and add them to the Vector
			for (ListIterator listIterator = instanceList.listIterator(); listIterator
					.hasNext();) {
				// Every element must be an IBMP_LANEndpointInstance. Any other type fails the
				// whole enumeration with CIM_ERR_FAILED, and no partial result is returned.
				IBMP_LANEndpointInstance instance = (IBMP_LANEndpointInstance) listIterator
						.next();
				vector.add(instance.toCIMInstance(ref.getNameSpace(),
						propertyList));
			}
			return vector;
		} catch (CIMException cimEx) {
			cimEx.printStackTrace();
			Log.log(cimEx);
			throw cimEx;
		} catch (Throwable th) {
			th.printStackTrace();
			Log.log(th);
			throw new CIMException("CIM_ERR_FAILED", th.getMessage());
		} finally {
			Log.logSysOut("IBMP_LANEndpointProvider: enumInstances() <-");
		}
	}

	/**
	 * Return the object paths of all IBMP_LANEndpoint instances. It throws CIMException with CIM_ERR_FAILED if it fails to complete the desired
	 * operation.
	 */

	public Vector enumerateInstanceNames(OperationContext context,
			CIMObjectPath ref, CIMClass lclass) throws CIMException {
		Log.logSysOut("IBMP_LANEndpointProvider: enumInstanceNames() ->");
		List instanceNameList = null;
		Vector vector = null;
		try {
			// No property list is validated here because only object paths are returned.
			IBMP_LANEndpointProviderHelper endPointHelper = new IBMP_LANEndpointProviderHelper();
			endPointHelper.setUserName(ProviderUtils.getUserName(context));
			// Retrieves the list of instances
			instanceNameList = endPointHelper.enumInstanceNames();
			vector = new Vector(instanceNameList.size());
			// Convert the instances in the instance list into CIMObjectPaths and add them to the vector
			for (ListIterator listIterator = instanceNameList.listIterator(); listIterator
					.hasNext();) {
				IBMP_LANEndpointInstance instance = (IBMP_LANEndpointInstance) listIterator
						.next();
				vector.add(instance.toCIMObjectPath(ref.getNameSpace()));
			}
			return vector;
		} catch (CIMException cimEx) {
			cimEx.printStackTrace();
			Log.log(cimEx);
			throw cimEx;
		} catch (Throwable th) {
			th.printStackTrace();
			Log.log(th);
			throw new CIMException("CIM_ERR_FAILED", th.getMessage());
		} finally {

			Log.logSysOut("IBMP_LANEndpointProvider: enumInstanceNames() <-");
		}
	}

	/**
	 * The method is not implemented, CIMException is thrown with CIMErrorCode CIM_ERR_NOT_SUPPORTED
	 */

	public CIMObjectPath createInstance(OperationContext context,
			CIMObjectPath cop, CIMInstance ci) throws CIMException {
		// This provider is read-only. Create, modify, delete and query all refuse with
		// CIM_ERR_NOT_SUPPORTED.
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}

	/**
	 * The method is not implemented, CIMException is thrown with CIMErrorCode CIM_ERR_NOT_SUPPORTED
	 */

	public void setInstance(OperationContext context, CIMObjectPath cop,
			CIMInstance ci) throws CIMException {
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}

	/**
	 * The method is not implemented, CIMException is thrown with CIMErrorCode CIM_ERR_NOT_SUPPORTED
	 */

	public void deleteInstance(OperationContext context, CIMObjectPath cop)
			throws CIMException {
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}

	/**
	 * The method is not implemented, CIMException is thrown with CIMErrorCode CIM_ERR_NOT_SUPPORTED
	 */

	public Vector execQuery(OperationContext context, CIMObjectPath cop,
			CIMClass lclass, String queryLanguage, String query)
			throws CIMException {
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}

	/**
	 * From Base Class
	 */

	public void initialize(CIMOMHandle ch) throws CIMException {
		// ProviderUtils is initialised here, once per provider, rather than inside each operation.
		ProviderUtils.initialize();
		Log.logSysOut("IBMP_LANEndpointProvider : initialize()");
	}

	/**
	 * From Base Class
	 */

	public void cleanup() throws CIMException {
		Log.logSysOut("IBMP_LANEndpointProvider : cleanup()");
	}
}
