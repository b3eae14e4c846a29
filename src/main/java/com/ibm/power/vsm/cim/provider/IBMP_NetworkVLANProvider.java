package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_NetworkVLANInstance;
import com.ibm.power.sysmgt.cim.access.InstanceUtils;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.IBMP_NetworkVLANProviderHelper;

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
 * This class implements the instance operations supported by the IBMP_NetworkVLAN provider class.
 * </p>
 * 
 */

public class IBMP_NetworkVLANProvider implements InstanceProvider2 {

	/**
	 * The provider holds no fields. Each operation builds its own helper, so requests share no
	 * state through this object.
	 */
	public IBMP_NetworkVLANProvider() {
		Log.logSysOut("IBMP_NetworkVLANProvider: constructor()");
	}

	/**
	 * Get the CIM instance for the given object path. The method throws CIMException with CIM_ERR_NOT_FOUND if the instance cannot be retrieved and
	 * CIM_ERR_FAILED on any other error.
	 */

	public CIMInstance getInstance(OperationContext context,
			CIMObjectPath objectPath, CIMClass lclass,
			boolean includeQualifiers, boolean includeClassOrigin,
			String propertyList[]) throws CIMException {
		// The matching exit line is written in the finally block, so every call logs both entry
		// and exit, whether it returns or throws.
		Log.logSysOut("IBMP_NetworkVLANProvider: getInstance() ->");
		IBMP_NetworkVLANInstance networkVLANInstance = null;
		try {
			// Validates the key property values of the given object path
			InstanceUtils.validateKeyValues(lclass, objectPath, false,
					"getInstance");
			// Validates the given property list
			InstanceUtils.validateProperties(lclass, propertyList, "getInstance");

			// The helper keeps the caller's user name as state, so a fresh one per request keeps
			// users of concurrent requests apart.
			IBMP_NetworkVLANProviderHelper networkVLANHelper = new IBMP_NetworkVLANProviderHelper();
			networkVLANHelper.setUserName(ProviderUtils.getUserName(context));
			// Creates an instance from the object path
			networkVLANInstance = new IBMP_NetworkVLANInstance(objectPath);
			// Retrieves the requested instance
			if (networkVLANHelper.getInstance(networkVLANInstance) == true
					&& networkVLANInstance != null) {
				// Using the request path's namespace makes the returned instance report the
				// namespace the client queried.
				return networkVLANInstance.toCIMInstance(objectPath
						.getNameSpace(), propertyList);
			} else {
				// The helper returning false means no VLAN matched the keys. This is a not-found
				// result, not a failure.
				throw new CIMException("CIM_ERR_NOT_FOUND");
			}
		} catch (CIMException cimEx) {
			// CIMExceptions pass through with their own code. Without this branch, the NOT_FOUND
			// above would be caught below and turned into CIM_ERR_FAILED.
			cimEx.printStackTrace();
			Log.log(cimEx);
			throw cimEx;
		} catch (Throwable th) {
			// Every other Throwable is mapped to CIM_ERR_FAILED, keeping only its message, which
			// can be null.
			th.printStackTrace();
			Log.log(th);
			throw new CIMException("CIM_ERR_FAILED", th.getMessage());
		} finally {
			Log.logSysOut("IBMP_NetworkVLANProvider: getInstance() <-");
		}
	}

	/**
	 * Return all the instances of the IBMP_NetworkVLAN class. It throws CIMException with CIM_ERR_FAILED if it fails to complete the desired
	 * operation.
	 */

	public Vector enumerateInstances(OperationContext context,
			CIMObjectPath ref, CIMClass lclass, boolean includeQualifiers,
			boolean includeClassOrigin, String propertyList[])
			throws CIMException {
		Log.logSysOut("IBMP_NetworkVLANProvider: enumInstances() ->");
		List instanceList = null;
		Vector vector = null;
		try {
			// Validates the given property list
			InstanceUtils.validateProperties(lclass, propertyList,"enumerateInstances");
			IBMP_NetworkVLANProviderHelper networkVLANHelper = new IBMP_NetworkVLANProviderHelper();
			networkVLANHelper.setUserName(ProviderUtils.getUserName(context));
			// Retrieves the list of instances
			instanceList = networkVLANHelper.enumInstances();
			// If the helper returns null, size() throws and the caller gets CIM_ERR_FAILED. An
			// empty list yields an empty Vector.
			vector = new Vector(instanceList.size());
			// Convert the instances in the instance list into CIMInstances and add them to the Vector
			for (ListIterator listIterator = instanceList.listIterator(); listIterator
					.hasNext();) {
				// The list must hold only IBMP_NetworkVLANInstance objects. One element of another
				// type aborts the whole call with CIM_ERR_FAILED.
				IBMP_NetworkVLANInstance instance = (IBMP_NetworkVLANInstance) listIterator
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
			Log.logSysOut("IBMP_NetworkVLANProvider: enumInstances() <-");
		}
	}

	/**
	 * Return the object paths of all IBMP_NetworkVLAN instances. It throws CIMException with CIM_ERR_FAILED if it fails to complete the desired
	 * operation.
	 */

	public Vector enumerateInstanceNames(OperationContext context,
			CIMObjectPath ref, CIMClass lclass) throws CIMException {
		Log.logSysOut("IBMP_NetworkVLANProvider: enumInstanceNames() ->");
		List instanceNameList = null;
		Vector vector = null;
		try {
			// Property validation is skipped because only object paths are returned, never
			// property values.
			IBMP_NetworkVLANProviderHelper networkVLANHelper = new IBMP_NetworkVLANProviderHelper();
			networkVLANHelper.setUserName(ProviderUtils.getUserName(context));
			// Retrieves the list of instances
			instanceNameList = networkVLANHelper.enumInstanceNames();
			vector = new Vector(instanceNameList.size());
			// Convert the instances in the instance list into CIMObjectPaths and add them to the vector
			for (ListIterator listIterator = instanceNameList.listIterator(); listIterator
					.hasNext();) {
				IBMP_NetworkVLANInstance instance = (IBMP_NetworkVLANInstance) listIterator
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

			Log.logSysOut("IBMP_NetworkVLANProvider: enumInstanceNames() <-");
		}
	}

	/**
	 * The method is not implemented, CIMException is thrown with CIMErrorCode CIM_ERR_NOT_SUPPORTED
	 */

	public CIMObjectPath createInstance(OperationContext context,
			CIMObjectPath cop, CIMInstance ci) throws CIMException {
		// The provider is read-only. All write and query operations answer CIM_ERR_NOT_SUPPORTED.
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
		// ProviderUtils is set up once here instead of in every request method.
		ProviderUtils.initialize();
		Log.logSysOut("IBMP_NetworkVLANProvider : initialize()");
	}

	/**
	 * From Base Class
	 */

	public void cleanup() throws CIMException {
		Log.logSysOut("IBMP_NetworkVLANProvider : cleanup()");
	}
}
