/*
 * Serves read-only CIM instance requests for IBMP_VirtualProcRASettingData through a single helper
 * that holds the caller's user name. The three read methods are synchronized, so setting the user
 * and running the helper query cannot interleave with another read on the same provider.
 * getInstance checks key values and requested properties first. Both instance reads add the class
 * keys to the property list before conversion, so returned instances carry their keys. Create,
 * set, delete and query each throw CIM_ERR_NOT_SUPPORTED with a message naming the operation and
 * class.
 */
package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_VirtualProcRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.InstanceUtils;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.IBMP_VirtualProcRASettingDataProviderHelper;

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
 * Instance provider for IBMP_VirtualProcRASettingData. Write and query operations are not supported.
 */
public class IBMP_VirtualProcRASettingDataProvider implements
		InstanceProvider2 {

	/**
	 * getInstance, enumerateInstances and enumerateInstanceNames call setUserName with the
	 * caller's user before using this shared helper.
	 */
	private IBMP_VirtualProcRASettingDataProviderHelper virtProcRAHelper;

	/**
	 * Constructor 
	 * - creates the IBMP_VirtualProcRASettingDataProviderHelper
	 */
	public IBMP_VirtualProcRASettingDataProvider() {
                Log.logSysOut("IBMP_VirtualProcRASettingDataProvider: constructor()");
		virtProcRAHelper = new IBMP_VirtualProcRASettingDataProviderHelper();
	}
	
	/**
	 * Validates the path keys, then the property list, and only then sets the user and queries the
	 * helper. A validation CIMException reaches the caller unchanged through the first catch.
	 */
	public synchronized CIMInstance getInstance(OperationContext context, CIMObjectPath path,
			CIMClass cls, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
			throws CIMException {

		Log.logSysOut("IBMP_VirtualProcRASettingDataProvider: getInstance() ->");
		try {
			InstanceUtils.validateKeyValues(cls, path, false, "getInstance");
			InstanceUtils.validateProperties(cls, propertyList, "getInstance");
			virtProcRAHelper.setUserName(ProviderUtils.getUserName(context));
			IBMP_VirtualProcRASettingDataInstance instance = new IBMP_VirtualProcRASettingDataInstance(
					path);
			// The helper fills the instance built from the path and reports whether it was found.
			// A false result becomes CIM_ERR_NOT_FOUND with the path in the message.
			if (virtProcRAHelper.getInstance(instance) && instance != null) {
				// Key properties are merged into the requested list, so a caller asking for one
				// non-key property still gets the keys needed to identify the instance.
				return instance.toCIMInstance(path.getNameSpace(), 
						InstanceUtils.addKeysToPropertiesList(cls, propertyList));
			} else {
				throw new CIMException(
						"CIM_ERR_NOT_FOUND",
						new String("The requested object ["
								+ path.toString()
								+ "] can not be found for method getInstance"));
			}
		} catch (CIMException ce) {
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		} catch (Throwable t) {
                       t.printStackTrace();
			Log.log(t);
			throw new CIMException("CIM_ERR_FAILED", t.getMessage());
		} finally {
			Log.logSysOut("IBMP_VirtualProcRASettingDataProvider: getInstance() <-");
		}
	}


	/**
	 * Unlike getInstance, this method checks only the property list, since there is no single path
	 * whose keys could be validated. It does not check the requested class name.
	 */
	public synchronized Vector enumerateInstances(OperationContext context,
			CIMObjectPath path, CIMClass cls, boolean includeQualifiers, boolean includeClassOrigin,
			String[] propertyList) throws CIMException {
		Log.logSysOut("IBMP_VirtualProcRASettingDataProvider: enumInstances() ->");
		Vector result = null;
		try {
					InstanceUtils.validateProperties(cls, propertyList,
							"enumerateInstances");
					// The key-extended list is computed once and reused for every instance in the
					// loop.
					String[] propList = InstanceUtils.addKeysToPropertiesList(
							cls, propertyList);

					// The user must be set before enumInstances, because the helper takes no user
					// argument.
					virtProcRAHelper.setUserName(ProviderUtils.getUserName(context));
					List instances = virtProcRAHelper.enumInstances();
					// On normal return the result is never null; an empty helper list gives an
					// empty vector.
					result = new Vector(instances.size());
					for (Iterator it = instances.iterator(); it.hasNext();) {
						IBMP_VirtualProcRASettingDataInstance instance = (IBMP_VirtualProcRASettingDataInstance) it
								.next();
						result.add(instance.toCIMInstance(path.getNameSpace(),
								propList));
					}
	
		} catch (CIMException ce) {
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		} catch (Throwable t) {
                       t.printStackTrace();
			Log.log(t);
			throw new CIMException("CIM_ERR_FAILED", t.getMessage());
		} finally {
			Log.logSysOut("IBMP_VirtualProcRASettingDataProvider: enumInstances() <-");
		}

		return result;
	}


	/**
	 * Skips property validation because only object paths are returned, each built in the request
	 * path's namespace.
	 */
	public synchronized Vector enumerateInstanceNames(OperationContext context,
			CIMObjectPath path, CIMClass cls) throws CIMException {

		Log.logSysOut("IBMP_VirtualProcRASettingDataProvider: enumInstanceNames() ->");

		Vector result = null;
		try {
			virtProcRAHelper.setUserName(ProviderUtils.getUserName(context));
			List instances = virtProcRAHelper.enumInstanceNames();
			result = new Vector(instances.size());
			for (Iterator it = instances.iterator(); it.hasNext();) {
				IBMP_VirtualProcRASettingDataInstance instance = (IBMP_VirtualProcRASettingDataInstance) it
						.next();
				result.add(instance.toCIMObjectPath(path.getNameSpace()));
			}
		} catch (CIMException ce) {
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		} catch (Throwable t) {
                       t.printStackTrace();
			Log.log(t);
			throw new CIMException("CIM_ERR_FAILED", t.getMessage());
		} finally {
			Log.logSysOut("IBMP_VirtualProcRASettingDataProvider: enumInstanceNames() <-");
		}

		return result;
	}


	/**
	 * The thrown message comes from InstanceUtils with the operation name and the requested class
	 * name.
	 */
	public CIMObjectPath createInstance(OperationContext context, CIMObjectPath path,
			CIMInstance ci) throws CIMException {
		/**
		 * Not implementing this one
		 */
		throw new CIMException("CIM_ERR_NOT_SUPPORTED", 
				InstanceUtils.getNotSupportMsg("createInstance", path.getObjectName()));
	}


	public void setInstance(OperationContext context, CIMObjectPath path, CIMInstance instance)
			throws CIMException {
		throw new CIMException("CIM_ERR_NOT_SUPPORTED", 
				InstanceUtils.getNotSupportMsg("setInstance", path.getObjectName()));
	}


	public void deleteInstance(OperationContext context, CIMObjectPath path)
			throws CIMException {
		throw new CIMException("CIM_ERR_NOT_SUPPORTED", 
				InstanceUtils.getNotSupportMsg("deleteInstance", path.getObjectName()));
	}


	public Vector execQuery(OperationContext context, CIMObjectPath path,
			CIMClass cls, String query, String queryLanguage) throws CIMException {
		throw new CIMException("CIM_ERR_NOT_SUPPORTED", 
				InstanceUtils.getNotSupportMsg("execQuery", path.getObjectName()));
	}


	/**
	 * Runs the shared ProviderUtils setup; cleanup only logs.
	 */
	public void initialize(CIMOMHandle handle) throws CIMException {
		ProviderUtils.initialize();
		Log.logSysOut("IBMP_VirtualProcRASettingDataProvider : initialize()");
	}


	public void cleanup() throws CIMException {
		Log.logSysOut("IBMP_VirtualProcRASettingDataProvider : cleanup()");
	}

}
