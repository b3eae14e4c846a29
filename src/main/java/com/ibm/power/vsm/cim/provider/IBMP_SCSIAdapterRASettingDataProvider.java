package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_SCSIAdapterRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.InstanceUtils;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.IBMP_SCSIAdapterRASettingDataProviderHelper;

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
 * This class provides the IBMP_SCSIAdapterRASettingData instance provider.
 * 
 * 
 */
public class IBMP_SCSIAdapterRASettingDataProvider implements InstanceProvider2
//=========================================================
{
	/**
	 * IBMP_SCSIAdapterRASettingData instance provider helper.
	 * 
	 */
	private IBMP_SCSIAdapterRASettingDataProviderHelper helper = new IBMP_SCSIAdapterRASettingDataProviderHelper();

	// ---------------------------------------------------------
	/**
	 * getInstance
	 * 
	 * @param context
	 * @param cop
	 *            CIMObjectPath of the instance to get
	 * @param cimc
	 * @param includeQualifiers
	 *            <b>IGNORED BY THIS PROVIDER</b>
	 * @param includeClassOrigin
	 *            <b>IGNORED BY THIS PROVIDER</b>
	 * @param requestedProperties
	 *            <b>SUPPORTED FOR ARRAY PROCESSING ONLY with this provider</b>
	 */
	public CIMInstance getInstance(OperationContext context, CIMObjectPath cop, 
			CIMClass cimc,
			boolean includeQualifiers, boolean includeClassOrigin,
			String[] requestedProperties)
					throws CIMException {

		Log.logSysOut("IBMP_SCSIAdapterRASettingDataProvider: getInstance() ->");

		IBMP_SCSIAdapterRASettingDataInstance aInst = null;

		try {
			// Checks the key values in cop against cimc first, so a malformed path fails without
			// reaching the helper.
			InstanceUtils.validateKeyValues(cimc, cop, false, "getInstance");
			
			// Rejects property names the class does not define; only the caller's list is checked,
			// before keys are added.
			InstanceUtils.validateProperties(cimc, requestedProperties, "getInstance");

			aInst = new IBMP_SCSIAdapterRASettingDataInstance(cop);

			// The user name is passed on each helper call rather than set on the helper
			// beforehand.
			if (helper.getInstance(ProviderUtils.getUserName(context), aInst))
			{
				if (aInst != null)
				{
					// Key properties are appended so the returned instance keeps its identity when
					// the caller asks for a subset.
					return aInst.toCIMInstance(cop.getNameSpace(),
							InstanceUtils.addKeysToPropertiesList(cimc, requestedProperties));
				}
			}

			// Reached when the helper returns false. Thrown inside the try, so the first catch
			// logs it and rethrows it with NOT_FOUND intact.
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, new String("The requested object [" 
					+ cop.toString() + "] can not be found for method getInstance"));

		} catch (CIMException ce) {
			// CIM errors are rethrown unchanged to keep their status code.
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		} catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			// Any other Throwable becomes CIM_ERR_FAILED with only its message, which may be null.
			throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
		} finally {
			Log.logSysOut("IBMP_SCSIAdapterRASettingDataProvider: getInstance() <-");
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
	 * @param cimc
	 * @param includeQualifiers
	 *            <b>IGNORED BY THIS PROVIDER</b>
	 * @param includeClassOrigin
	 *            <b>IGNORED BY THIS PROVIDER</b>
	 * @param properties
	 *            requested properties; the key properties are always added
	 */
	public Vector enumerateInstances(OperationContext context,
			CIMObjectPath cop, CIMClass cimc,
			boolean includeQualifiers,
			boolean includeClassOrigin, String[] properties)
					throws CIMException {
		Log.logSysOut("IBMP_SCSIAdapterRASettingDataProvider: enumInstances() ->");

		Vector<CIMInstance> ciminstVec = null;

		try {
			InstanceUtils.validateProperties(cimc, properties, "enumerateInstances");
			// Keys are added once, after validation, and the same list is used for every instance.
			properties = InstanceUtils.addKeysToPropertiesList(cimc, properties);

			List aList = helper.enumInstances(ProviderUtils.getUserName(context));

			// An empty helper list gives an empty Vector, not null.
			ciminstVec = new Vector<CIMInstance>(aList.size());

			for (Iterator it = aList.iterator(); it.hasNext();)
			{
				// The helper's list must hold only IBMP_SCSIAdapterRASettingDataInstance objects;
				// anything else ends as CIM_ERR_FAILED.
				IBMP_SCSIAdapterRASettingDataInstance aInst = (IBMP_SCSIAdapterRASettingDataInstance) it.next();
				ciminstVec.add(aInst.toCIMInstance(cop.getNameSpace(), properties));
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
			Log.logSysOut("IBMP_SCSIAdapterRASettingDataProvider: enumerateInstances() <-");
		}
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
		Log.logSysOut("IBMP_SCSIAdapterRASettingDataProvider: enumInstanceNames() ->");

		// Replaced once the list size is known; on failure the method throws, so this initial
		// Vector is never returned.
		Vector<CIMObjectPath> copVec = new Vector<CIMObjectPath>();
		
		try {
			List aList = helper.enumInstanceNames(ProviderUtils.getUserName(context));

			copVec = new Vector<CIMObjectPath>(aList.size());

			for (Iterator it = aList.iterator(); it.hasNext();)
			{
				IBMP_SCSIAdapterRASettingDataInstance aInst = (IBMP_SCSIAdapterRASettingDataInstance) it.next();
				// Each path takes the namespace of the request path cop.
				copVec.add(aInst.toCIMObjectPath(cop.getNameSpace()));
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
			Log.logSysOut("IBMP_SCSIAdapterRASettingDataProvider: enumerateInstanceNames() <-");
		}

		return copVec;
	}

	// ---------------------------------------------------------
	/**
	 * This method is not supported by this provider
	 */
	public CIMObjectPath createInstance(OperationContext context,
			CIMObjectPath cop, CIMInstance inst) throws CIMException {
		// Instances are read-only through this provider; write and query requests are refused with
		// NOT_SUPPORTED.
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
			CIMClass cls, String query, String queryLang)
					throws CIMException {
		throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, InstanceUtils.getNotSupportMsg("execQuery", cop.getObjectName()));
	}

	// ----------------------------------------------------------
	public void initialize(CIMOMHandle cimom) throws CIMException
	// ----------------------------------------------------------
	{
		ProviderUtils.initialize();
		Log.logSysOut("IBMP_SCSIAdapterRASettingDataProvider : initialize()");
	}

	// ----------------------------------------------------------
	public void cleanup() throws CIMException
	// ----------------------------------------------------------
	{
		Log.logSysOut("IBMP_SCSIAdapterRASettingDataProvider : cleanup()");
	}
}
