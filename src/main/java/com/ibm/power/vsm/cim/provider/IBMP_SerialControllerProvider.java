package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_SerialControllerInstance;
import com.ibm.power.sysmgt.cim.access.InstanceUtils;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.IBMP_SerialControllerProviderHelper;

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
 * This class implements the instance operations supported by the IBMP_SerialController provider class.
 * </p>
 * 
 */

public class IBMP_SerialControllerProvider implements InstanceProvider2 {

	/**
	 * One helper serves every request. The user name is passed on each call instead of being
	 * stored in the helper, so requests never share a user.
	 */
	private IBMP_SerialControllerProviderHelper helper;

	public IBMP_SerialControllerProvider() {
		helper = new IBMP_SerialControllerProviderHelper();
	}

	/**
	 * Get the CIM instance for the given object path. The method throws CIMException with CIM_ERR_NOT_FOUND if the instance cannot be retrieved and
	 * CIM_ERR_FAILED on any other error.
	 */

	public CIMInstance getInstance(OperationContext context,
			CIMObjectPath objectPath, CIMClass lclass,
			boolean includeQualifiers, boolean includeClassOrigin,
			String propertyList[]) throws CIMException {
		// The exit line is logged in the finally block, so entry and exit are paired on every
		// path.
		Log.logSysOut("IBMP_SerialControllerProvider: getInstance() ->");
		IBMP_SerialControllerInstance serialController = null;
		try {
			// Validates the key property values of the given object path
			InstanceUtils.validateKeyValues(lclass, objectPath, false,
					"getInstance");
			// Validates the given property list
			InstanceUtils.validateProperties(lclass, propertyList, "getInstance");

			// Creates an instance from the object path
			serialController = new IBMP_SerialControllerInstance(objectPath);
			// Retrieves the requested instance
			if(helper.getInstance(ProviderUtils.getUserName(context),serialController)){
				// The namespace comes from the requested path, so the result names the namespace
				// the client asked for.
				return serialController.toCIMInstance(objectPath.getNameSpace(),
						propertyList);
			} else {
				// The helper returning false means no serial controller matched the keys, so the
				// result is not found rather than failed.
				throw new CIMException("CIM_ERR_NOT_FOUND");
			}
		} catch (CIMException cimEx) {
			// CIMExceptions are rethrown as they are, so NOT_FOUND is not rewrapped as
			// CIM_ERR_FAILED by the branch below.
			cimEx.printStackTrace();
			Log.log(cimEx);
			throw cimEx;
		} catch (Throwable th) {
			// Any other Throwable becomes CIM_ERR_FAILED carrying its message, which may be null.
			th.printStackTrace();
			Log.log(th);
			throw new CIMException("CIM_ERR_FAILED", th.getMessage());
		} finally {
			Log.logSysOut("IBMP_SerialControllerProvider: getInstance() <-");
		}
	}

	/**
	 * Return all the instances of this CIM Serial controller class
	 */

	public Vector enumerateInstances(OperationContext context,
			CIMObjectPath ref, CIMClass lclass, boolean includeQualifiers,
			boolean includeClassOrigin, String propertyList[])
			throws CIMException {
		Log.logSysOut("IBMP_SerialControllerProvider: enumInstances() ->");
		List instanceList = null;
		Vector vector = null;
		try {
			// Validates the given property list
			InstanceUtils.validateProperties(lclass, propertyList,"enumerateInstances");
			instanceList = helper.enumInstances(ProviderUtils.getUserName(context));
			System.out.println("instanceList.size = " + instanceList.size());
			// A null list throws at the size() call above and ends as CIM_ERR_FAILED. An empty
			// list returns an empty Vector.
			vector = new Vector(instanceList.size());
			// Convert the instances in the instance list into CIMInstances and add them to the Vector
			for (ListIterator listIterator = instanceList.listIterator(); listIterator.hasNext();) {
				// Every element must be an IBMP_SerialControllerInstance. A different type fails
				// the whole call with CIM_ERR_FAILED, not a partial result.
				IBMP_SerialControllerInstance instance = (IBMP_SerialControllerInstance) listIterator
						.next();
				vector.add(instance.toCIMInstance(ref.getNameSpace(), propertyList));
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
			Log.logSysOut("IBMP_SerialControllerProvider: enumerateInstances() <-");
		}
	}

	/**
	 * Return the object paths of all IBMP_SerialController instances
	 */

	public Vector enumerateInstanceNames(OperationContext context,
			CIMObjectPath ref, CIMClass lclass) throws CIMException {
		Log.logSysOut("IBMP_SerialControllerProvider: enumInstanceNames() ->");
		List instanceNameList = null;
		Vector vector = new Vector();
		try {
			// Only object paths are returned, so no property list is validated.
			instanceNameList = helper.enumInstanceNames(ProviderUtils.getUserName(context));
			vector = new Vector(instanceNameList.size());
			// Convert the instances in the instance list into CIMObjectPaths and add them to the vector
			for (ListIterator listIterator = instanceNameList.listIterator(); listIterator
					.hasNext();) {
				IBMP_SerialControllerInstance instance = (IBMP_SerialControllerInstance) listIterator.next();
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
			Log.logSysOut("IBMP_SerialControllerProvider: enumerateInstanceNames() <-");
		}
	}

	public CIMObjectPath createInstance(OperationContext context,
			CIMObjectPath cop, CIMInstance ci) throws CIMException {
		// This provider is read-only. Create, modify, delete and query all answer
		// CIM_ERR_NOT_SUPPORTED.
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}

	public void setInstance(OperationContext context, CIMObjectPath cop,
			CIMInstance ci) throws CIMException {
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}

	public void deleteInstance(OperationContext context, CIMObjectPath cop)
			throws CIMException {
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}

	public Vector execQuery(OperationContext context, CIMObjectPath cop,
			CIMClass lclass, String queryLanguage, String query)
			throws CIMException {
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}

	public void initialize(CIMOMHandle ch) throws CIMException {
		// ProviderUtils is initialised once here, not in each request method.
		ProviderUtils.initialize();
		Log.logSysOut("IBMP_SerialControllerProvider : initialize()");
	}

	public void cleanup() throws CIMException {
		Log.logSysOut("IBMP_SerialControllerProvider : cleanup()");
	}
}
