package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_SerialControllerSettingDataInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.IBMP_SerialControllerSettingDataProviderHelper;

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

/**
 * A Provider that serves the IBMP_SerialControllerSettingData class. This CIM
 * class is intended to represent a serial controller on the managed system.
 * 
 */
public class IBMP_SerialControllerSettingDataProvider implements
		InstanceProvider2, AssociatorProvider2 {

	/** Helper class that implements methods used by this provider */
	private IBMP_SerialControllerSettingDataProviderHelper spsdProviderHelper = new IBMP_SerialControllerSettingDataProviderHelper();

	/**
	 * Constructor
	 * 
	 */
	public IBMP_SerialControllerSettingDataProvider() {
		super();
	}

	/**
	 * Get a CIMInstance for a serial controller path
	 * 
	 * @param context
	 *            the OperationContext for the current CIM operation
	 * @param cop
	 *            the path of a serial controller instance
	 * @param cimClass
	 *            a CIMClass instance that defines the class schema for the
	 *            object identified by cop
	 * @param includeQualifiers
	 *            whether to include CIM qualifiers in the returned object
	 * @param includeClassOrigin
	 *            whether to include the class of origin for each property
	 *            returned in the instance
	 * @param propertyList
	 *            an array of property names to include in the returned object
	 * @throws CIMException
	 */
	public CIMInstance getInstance(OperationContext context, CIMObjectPath cop,
			CIMClass cimClass, boolean includeQualifiers,
			boolean includeClassOrigin, String[] propertyList) throws CIMException {
		Log.logSysOut("IBMP_SerialControllerSettingDataProvider: getInstance() ->");
		CIMInstance i = null;
		try {
			// The instance starts from the keys in cop. The helper fills in the remaining
			// properties on the same object and returns false when nothing matches.
			IBMP_SerialControllerSettingDataInstance spsd = new IBMP_SerialControllerSettingDataInstance(
					cop);
			//the helper will set the data into spsd
			if (!spsdProviderHelper.getInstance(ProviderUtils.getUserName(context),
					spsd)) {
				// Raised inside the try, so the CIMException catch below rethrows it unchanged
				// instead of wrapping it as CIM_ERR_FAILED.
				throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
			}
			return spsd.toCIMInstance(cop.getNameSpace(), propertyList);
		} catch (CIMException e) {
			e.printStackTrace();
			Log.log(e);
			throw e;
		} catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
		} finally {
			// Logs the exit marker on both the return and the throw paths.
			Log.logSysOut("IBMP_SerialControllerSettingDataProvider: getInstance() <-");
		}
	}

	/**
	 * Not supported
	 * 
	 * @param context
	 * @param op
	 * @param ci
	 * @return null
	 * @throws CIMException
	 */
	public CIMObjectPath createInstance(OperationContext context,
			CIMObjectPath op, CIMInstance ci) throws CIMException {
		return null;
	}

	/**
	 * Not supported
	 * 
	 * @param context
	 * @param cop
	 * @param ci
	 * @throws CIMException
	 */
	public void setInstance(OperationContext context, CIMObjectPath cop,
			CIMInstance ci) throws CIMException {
	}

	/**
	 * Not supported
	 * 
	 * @param context
	 * @param cop
	 * @throws CIMException
	 */
	public void deleteInstance(OperationContext context, CIMObjectPath cop)
			throws CIMException {
	}

	/**
	 * Returns all serial controllers known to the managed system
	 * 
	 * @param context
	 *            the OperationContext for the current CIM operation
	 * @param op
	 *            the path of the class being enumerated
	 * @param cc
	 *            a CIMClass instance that defines the class schema for the
	 *            object identified by op
	 * @param includeQualifiers
	 *            whether to include CIM qualifiers in the returned object
	 * @param includeClassOrigin
	 *            whether to include the class of origin for each property
	 *            returned in the instance
	 * @param propertyList
	 *            an array of property names to include in the returned object
	 * @return a Vector of CIMInstance representations of serial controller
	 *         settings, or null if op names another class
	 * @throws CIMException
	 */
	public Vector enumerateInstances(OperationContext context,
			CIMObjectPath op, CIMClass cc,
			boolean includeQualifiers, boolean includeClassOrigin,
			String[] propertyList) throws CIMException {
		Log.logSysOut("IBMP_SerialPortSettingDataProvider: enumInstances() ->");
		Vector<CIMInstance> ins = null;
		// CIM class names are case-insensitive, so the match ignores case. Any other class skips
		// the helper and returns null without an error.
		if(op.getObjectName().equalsIgnoreCase("IBMP_SerialControllerSettingData")) {
			try {
				List<IBMP_SerialControllerSettingDataInstance> temp = spsdProviderHelper
						.enumInstances(ProviderUtils.getUserName(context));
				// Sized from the helper list. An empty list gives an empty Vector, not null.
				ins = new Vector<CIMInstance>(temp.size());
	
				for (IBMP_SerialControllerSettingDataInstance spsd : temp) {
					// Each helper instance is converted in the request's namespace, keeping only
					// the properties named in propertyList.
					ins.add(spsd.toCIMInstance(op.getNameSpace(), propertyList));
				}
			} catch (CIMException e) {
				e.printStackTrace();
				Log.log(e);
				throw e;
			} catch (Throwable t) {
				t.printStackTrace();
				Log.log(t);
				throw new CIMException(CIMException.CIM_ERR_FAILED, t
						.getMessage());
			} finally {
				Log.logSysOut("IBMP_SerialPortSettingDataProvider: enumerateInstances() <-");
			}
		} else {
			// Reached only for a non-matching class; ins stays null and is returned as such.
			Log.logSysOut("IBMP_SerialPortSettingDataProvider: Invalid CIM class for enumInstances");
		}
		return ins;
	}

	/**
	 * Returns paths of all serial controllers known to the managed system
	 * 
	 * @param context
	 *            the OperationContext for the current CIM operation
	 * @param cop
	 *            the path of the class being enumerated
	 * @param cimClass
	 *            a CIMClass instance that defines the class schema for the
	 *            object identified by cop
	 * @return a Vector of CIMObjectPath serial controller settings, or null if
	 *         cop names another class
	 * @throws CIMException
	 */
	public Vector enumerateInstanceNames(OperationContext context,
			CIMObjectPath cop, CIMClass cimClass) throws CIMException {
		Log.logSysOut("IBMP_SerialPortSettingDataProvider: enumInstanceNames() ->");
		Vector<CIMObjectPath> ins = null;
		// Same case-insensitive class check as enumerateInstances; a mismatch returns null.
		if(cop.getObjectName().equalsIgnoreCase("IBMP_SerialControllerSettingData")) {
			try {
				List<IBMP_SerialControllerSettingDataInstance> temp = spsdProviderHelper
						.enumInstanceNames(ProviderUtils.getUserName(context));
				ins = new Vector<CIMObjectPath>(temp.size());
	
				for (IBMP_SerialControllerSettingDataInstance spsd : temp) {
					// Only key paths are built here, in the request's namespace.
					ins.add(spsd.toCIMObjectPath(cop.getNameSpace()));
				}
			} catch (CIMException e) {
				e.printStackTrace();
				Log.log(e);
				throw e;
			} catch (Throwable t) {
				t.printStackTrace();
				Log.log(t);
				throw new CIMException(CIMException.CIM_ERR_FAILED, t
						.getMessage());
			} finally {
				Log.logSysOut("IBMP_SerialPortSettingDataProvider: enumerateInstanceNames() <-");
			}
		} else {
			Log.logSysOut("IBMP_SerialPortSettingDataProvider: Invalid CIM class for enumInstanceNames");
		}
		return ins;
	}

	/**
	 * Not supported
	 * 
	 * @param context
	 * @param cop
	 * @param cimClass
	 * @param s_ql
	 * @param s1
	 * @return null
	 * @throws CIMException
	 */
	public Vector execQuery(OperationContext context, CIMObjectPath cop,
			CIMClass cimClass, String s_ql, String s1) throws CIMException {
		return null;
	}

	/**
	 * initialize
	 * 
	 * @param ch
	 *            the CIMOMHandle passed by the CIMOM (unused)
	 * 
	 */
	public void initialize(CIMOMHandle ch) throws CIMException {
		// Runs once when the CIMOM loads the provider, before any request reaches it.
		ProviderUtils.initialize();
		Log.logSysOut("IBMP_SerialPortSettingDataProvider : initialize()");
	}

	/**
	 * cleanup
	 * 
	 */
	public void cleanup() throws CIMException {
		Log.logSysOut("IBMP_SerialPortSettingDataProvider : cleanup()");
	}

	/**
	 * Returns the associated instances, as found by the helper.
	 * 
	 * @param context
	 * @param src
	 * @param ass
	 * @param s_associatedCimClass
	 * @param s_ac
	 * @param s_roleInAssociatedClass
	 * @param b_ar
	 * @param b_localOnly
	 * @param propertyList
	 * @return A Vector of assoc instances
	 * @throws CIMException
	 *             if the invocation to the Java API ends in failure
	 */
	public Vector associators(OperationContext context, CIMObjectPath src,
			CIMObjectPath ass, String s_associatedCimClass, String s_ac,
			String s_roleInAssociatedClass, boolean b_ar, boolean b_localOnly,
			String[] propertyList) throws CIMException {
		Vector output = null;
		try {
			// The helper receives the caller's user name and the raw arguments. Its Vector is
			// returned as-is, including null.
			output = spsdProviderHelper.associators(ProviderUtils.getUserName(context),
					src, ass, s_associatedCimClass, s_ac, s_roleInAssociatedClass,
					propertyList);
		} catch (CIMException e) {
			e.printStackTrace();
			Log.log(e);
			throw e;
		} catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
		}
		return output;
	}

	/**
	 * Returns the associated instance names, as found by the helper.
	 * 
	 * @param context
	 * @param src
	 * @param ass
	 * @param s_associatedCimClass
	 * @param s_ac
	 * @param s_roleInAssociatedClass
	 * @return a Vector of assoc object paths
	 * @throws CIMException
	 *             if the invocation to the Java API ends in failure
	 */
	public Vector associatorNames(OperationContext context,
			CIMObjectPath src, CIMObjectPath ass, String s_associatedCimClass,
			String s_ac, String s_roleInAssociatedClass)
			throws CIMException {
		Vector output = null;
		try {
			// The helper's result is passed straight through; only non-CIM failures are rewrapped
			// as CIM_ERR_FAILED.
			output = spsdProviderHelper.associatorNames(ProviderUtils.getUserName(context),
					src, ass, s_associatedCimClass, s_ac, s_roleInAssociatedClass);
		} catch (CIMException e) {
			e.printStackTrace();
			Log.log(e);
			throw e;
		} catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
		}
		return output;
	}

	/**
	 * Returns the association instances, as found by the helper.
	 * 
	 * @param context
	 * @param src
	 * @param ass
	 * @param s_ac
	 * @param b_qualifiers
	 * @param b_classOrigin
	 * @param propertyList
	 * @return a Vector of assoc instances
	 * @throws CIMException
	 *             if the invocation to the Java API ends in failure
	 */
	public Vector references(OperationContext context, CIMObjectPath src,
			CIMObjectPath ass, String s_ac, boolean b_qualifiers,
			boolean b_classOrigin, String[] propertyList) throws CIMException {
		Log.logSysOut("In references of IBMP_SerialPortSettingData role = " + s_ac + " assocName = " + src);
		Vector output = null;
		try {
			// s_ac is passed to the helper as the role, as the log line above labels it.
			output = spsdProviderHelper.references(ProviderUtils.getUserName(context),
					src, ass, s_ac, propertyList);
		} catch (CIMException e) {
			e.printStackTrace();
			Log.log(e);
			throw e;
		} catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
		}
		return output;
	}

	/**
	 * Returns the association object paths, as found by the helper.
	 * 
	 * @param context
	 * @param src
	 * @param ass
	 * @param s_ac
	 * @return a Vector of assoc object paths
	 * @throws CIMException
	 *             if the invocation to the Java API ends in failure
	 */
	public Vector referenceNames(OperationContext context,
			CIMObjectPath src, CIMObjectPath ass, String s_ac)
			throws CIMException {
		Log.logSysOut("In referenceNames of IBMP_SerialPortSettingData");
		Log.logSysOut("IBMP_SerialPortSettingDataProvider: referenceNames() ->");
		Vector output = null;
		try {
			output = spsdProviderHelper.referenceNames(ProviderUtils.getUserName(context),
					src, ass, s_ac);
		} catch (CIMException e) {
			e.printStackTrace();
			Log.log(e);
			throw e;
		} catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
		}
		return output;
	}
}
