package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_ProcUnitRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.InstanceUtils;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.IBMP_ProcUnitRASettingDataProviderHelper;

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

//=========================================================
/**
 * This class provides the IBMP_ProcUnitRASettingData instance provider.
 * 
 * 
 */
public class IBMP_ProcUnitRASettingDataProvider implements InstanceProvider2
//=========================================================
{

	/**
	 * IBMP_ProcUnitRASettingData instance provider helper.
	 * 
	 */
	private IBMP_ProcUnitRASettingDataProviderHelper procUnitRAHelper;


	// ---------------------------------------------------------
	public IBMP_ProcUnitRASettingDataProvider() {
		// ---------------------------------------------------------
		Log.logSysOut("IBMP_ProcUnitRASettingDataProvider: constructor()");
		// One helper per provider object, reused by every request this provider serves.
		procUnitRAHelper = new IBMP_ProcUnitRASettingDataProviderHelper();
	}

	// ---------------------------------------------------------
	/**
	 * getInstance
	 * 
	 * @param context
	 * @param cop
	 *            CIMObjectPath of the instance to get
	 * @param aClass
	 * @param includeQualifiers
	 *            <b>IGNORED BY THIS PROVIDER</b>
	 * @param includeClassOrigin
	 *            <b>IGNORED BY THIS PROVIDER</b>
	 * @param requestedProperties
	 *            <b>SUPPORTED FOR ARRAY PROCESSING ONLY with this provider</b>
	 */
	public CIMInstance getInstance(OperationContext context, CIMObjectPath cop, 
			CIMClass aClass,
			boolean includeQualifiers, boolean includeClassOrigin,
			String[] requestedProperties)
					throws CIMException {
		
		Log.logSysOut("IBMP_ProcUnitRASettingDataProvider: getInstance() ->");

		IBMP_ProcUnitRASettingDataInstance procUnitRAInst = null;

		try {
			// Checks the key values in cop against aClass before any lookup, so a malformed path
			// fails here without reaching the helper.
			InstanceUtils.validateKeyValues(aClass, cop, false, "getInstance");
			
			// Rejects property names the class does not define; this checks only the caller's
			// list, before the keys are added.
			InstanceUtils.validateProperties(aClass, requestedProperties, "getInstance");
							
			// The user name is stored on the helper, not passed in the call, so it must be set
			// before the helper's getInstance below.
			boolean found;
			synchronized (procUnitRAHelper) {
				procUnitRAHelper.setUserName(ProviderUtils.getUserName(context));

				procUnitRAInst = new IBMP_ProcUnitRASettingDataInstance(cop);

				found = procUnitRAHelper.getInstance(procUnitRAInst);
			}

			// A false result means no matching object, and control falls through to the NOT_FOUND
			// throw.
			if (found)
			{
				if (procUnitRAInst != null)
				{
					// Key properties are appended to the requested list so the returned instance
					// still carries its identity when the caller asks for a subset.
					return procUnitRAInst.toCIMInstance(cop.getNameSpace(),
							InstanceUtils.addKeysToPropertiesList(aClass, requestedProperties));
				}
			}
			
			// Thrown inside the try, so the first catch logs it and rethrows it with NOT_FOUND
			// intact.
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, new String("The requested object [" 
					+ cop.toString() + "] can not be found for method getInstance"));

		} catch (CIMException ce) {
			// CIM errors are rethrown unchanged to keep their status code; only other failures are
			// wrapped below.
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		} catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			// Any other Throwable, runtime errors included, becomes CIM_ERR_FAILED carrying only
			// its message, which may be null.
			throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
		} finally {
			Log.logSysOut("IBMP_ProcUnitRASettingDataProvider: getInstance() <-");
		}
	}

	// ---------------------------------------------------------
	/**
	 * enumInstances has to return a Vector of CIMInstance definitions,
	 * representing all instances of this particular class. <br>
	 * If something goes wrong, it throws a CIMException.
	 * 
	 * @return Vector that has CIMInstance objects.
	 * @param context
	 * @param cop
	 *            CIMObjectPath thatrepresents the namespace
	 * @param aClass
	 * @param includeQualifiers
	 *            <b>IGNORED BY THIS PROVIDER</b>
	 * @param includeClassOrigin
	 *            <b>IGNORED BY THIS PROVIDER</b>
	 * @param properties
	 *            requested properties; the key properties are always added
	 */
	public Vector enumerateInstances(OperationContext context,
			CIMObjectPath cop, CIMClass aClass,
			boolean includeQualifiers,
			boolean includeClassOrigin, String[] properties)
					throws CIMException {
		Log.logSysOut("IBMP_ProcUnitRASettingDataProvider: enumInstances() ->");

		Vector<CIMInstance> ciminstVec = null;

		try {
			InstanceUtils.validateProperties(aClass, properties, "enumerateInstances");
			// Keys are added once, after validation, and the same list is reused for every
			// instance in the loop.
			properties = InstanceUtils.addKeysToPropertiesList(aClass, properties);

			// An empty list from the helper gives an empty Vector, not null.
			List aList;
			synchronized (procUnitRAHelper) {
				procUnitRAHelper.setUserName(ProviderUtils.getUserName(context));
				aList = procUnitRAHelper.enumInstances();
			}

			ciminstVec = new Vector<CIMInstance>(aList.size());

			for (Iterator it = aList.iterator(); it.hasNext();)
			{
				// The helper's list must hold only IBMP_ProcUnitRASettingDataInstance objects;
				// anything else raises ClassCastException, reported as CIM_ERR_FAILED.
				IBMP_ProcUnitRASettingDataInstance procUnitRAInst = (IBMP_ProcUnitRASettingDataInstance) it.next();

				ciminstVec.add(procUnitRAInst.toCIMInstance(cop.getNameSpace(), properties));
			}
		} catch (CIMException ce) {
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		} catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
		} finally {
			Log.logSysOut("IBMP_ProcUnitRASettingDataProvider: enumInstances() <-");
		}
		// Reached only when the try completes; every failure leaves by a throw.
		return ciminstVec;
	}

	// ---------------------------------------------------------
	/**
	 * enumInstanceNames has to return a Vector of CIMObjectPath definitions,
	 * representing all instances of this class. <br>
	 * If something goes wrong, it throws a CIMException.
	 * 
	 * @return Vector that has CIMObjectPath objects.
	 * @param context
	 * @param cop
	 *            CIMObjectPath represent the namespace
	 * @param aClass
	 */
	public Vector enumerateInstanceNames(OperationContext context,
			CIMObjectPath cop, CIMClass aClass) throws CIMException {
		Log.logSysOut("IBMP_ProcUnitRASettingDataProvider: enumInstanceNames() ->");

		Vector<CIMObjectPath> copVec = null;
		
		try {
			// Set before enumInstanceNames for the same reason as in getInstance.
			List aList;
			synchronized (procUnitRAHelper) {
				procUnitRAHelper.setUserName(ProviderUtils.getUserName(context));

				aList = procUnitRAHelper.enumInstanceNames();
			}

	       copVec = new Vector<CIMObjectPath>(aList.size());

			for (Iterator it = aList.iterator(); it.hasNext();) {
				IBMP_ProcUnitRASettingDataInstance procUnitRAInst = (IBMP_ProcUnitRASettingDataInstance) it.next();
				// Each path takes the namespace of the request path cop.
				copVec.add(procUnitRAInst.toCIMObjectPath(cop.getNameSpace()));
			}
			
		} catch (CIMException ce) {
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		} catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
		} finally {
			Log.logSysOut("IBMP_ProcUnitRASettingDataProvider: enumInstanceNames() <-");
		}

		return copVec;
	}

	// ---------------------------------------------------------
	/**
	 * This method is not supported by this provider
	 */
	public CIMObjectPath createInstance(OperationContext context,
			CIMObjectPath cop, CIMInstance inst) throws CIMException {
		// Instances are read-only through this provider; create, set, delete and query are all
		// refused with NOT_SUPPORTED.
		throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, InstanceUtils.getNotSupportMsg("createInstance", cop.getObjectName()));
	}

	// ---------------------------------------------------------
	/**
	 * This method is not supported by this provider
	 */
	public void setInstance(OperationContext context, CIMObjectPath cop,
			CIMInstance inst) throws CIMException {
		throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, InstanceUtils.getNotSupportMsg("setInstance", cop.getObjectName()));
	}

	// ---------------------------------------------------------
	/**
	 * This method is not supported by this provider
	 */
	public void deleteInstance(OperationContext context, CIMObjectPath cop)
			throws CIMException {
		throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, InstanceUtils.getNotSupportMsg("deleteInstance", cop.getObjectName()));
	}

	// ---------------------------------------------------------
	/**
	 * This method is not supported by this provider
	 */
	public Vector execQuery(OperationContext context, CIMObjectPath cop,
			CIMClass aClass, String query, String queryLanguage)
					throws CIMException {
		throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, InstanceUtils.getNotSupportMsg("execQuery", cop.getObjectName()));
	}

	// ----------------------------------------------------------
	public void initialize(CIMOMHandle cimom) throws CIMException
	// ----------------------------------------------------------
	{
		ProviderUtils.initialize();
		Log.logSysOut("IBMP_ProcUnitRASettingDataProvider : initialize()");
	}

	// ----------------------------------------------------------
	public void cleanup() throws CIMException
	// ----------------------------------------------------------
	{
		Log.logSysOut("IBMP_ProcUnitRASettingDataProvider : cleanup()");
	}
}
