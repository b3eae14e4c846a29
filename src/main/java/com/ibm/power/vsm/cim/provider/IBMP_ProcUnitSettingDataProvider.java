package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_ProcUnitSettingDataInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.AssociationProviderUtils;
import com.ibm.power.vsm.cim.access.IBMP_ProcUnitSettingDataProviderHelper;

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

//=========================================================
/**
 * This class provides the IBMP_ProcUnitSettingData instance provider.
 * 
 */
public class IBMP_ProcUnitSettingDataProvider implements InstanceProvider2, AssociatorProvider2
//=========================================================
{

	/**
	 * IBMP_ProcUnitSettingData instance provider helper.
	 * 
	 */
	private IBMP_ProcUnitSettingDataProviderHelper procUnitESDHelper;


	// ---------------------------------------------------------
	public IBMP_ProcUnitSettingDataProvider() {
		// ---------------------------------------------------------
		Log.logSysOut("IBMP_ProcUnitSettingDataProvider: constructor()");
		// One helper per provider object, reused by every request this provider serves.
		procUnitESDHelper = new IBMP_ProcUnitSettingDataProviderHelper();
	}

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
	public synchronized CIMInstance getInstance(OperationContext context, CIMObjectPath cop, 
			CIMClass aClass,
			boolean includeQualifiers, boolean includeClassOrigin,
			String[] requestedProperties)
					throws CIMException {
		
		Log.logSysOut("IBMP_ProcUnitSettingDataProvider: getInstance() ->");

		IBMP_ProcUnitSettingDataInstance procUnitESDInst = null;

		try {
			// The user name is stored on the helper, so it must be set before the helper's
			// getInstance call.
			procUnitESDHelper.setUserName(ProviderUtils.getUserName(context));

			procUnitESDInst = new IBMP_ProcUnitSettingDataInstance(cop);

			// The helper fills procUnitESDInst from the path; a false result ends in the NOT_FOUND
			// throw.
			if (procUnitESDHelper.getInstance(procUnitESDInst) && procUnitESDInst != null)
			{
				// requestedProperties goes through unchanged: it is neither validated here nor
				// extended with the key properties.
				return procUnitESDInst.toCIMInstance(cop.getNameSpace(), requestedProperties);
			}
			// Thrown inside the try, so the CIMException catch logs and rethrows it; callers see
			// NOT_FOUND with no detail message.
			throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);

		} catch (CIMException ce) {
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		} catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
		} finally {
			Log.logSysOut("IBMP_ProcUnitSettingDataProvider: getInstance() <-");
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
	 *            requested properties, passed on to the helper
	 */
	public synchronized Vector enumerateInstances(OperationContext context,
			CIMObjectPath cop, CIMClass aClass,
			boolean includeQualifiers,
			boolean includeClassOrigin, String[] properties)
					throws CIMException {
		
		Log.logSysOut("IBMP_ProcUnitSettingDataProvider: enumInstances() ->");

		Vector<CIMInstance> ciminstVec = null;

		try {
			procUnitESDHelper.setUserName(ProviderUtils.getUserName(context));
			// The helper returns finished CIMInstances, so it needs the user name and namespace
			// before enumInstances runs.
			procUnitESDHelper.setNamespace(cop.getNameSpace());
			// properties is handed to the helper as given; this method does no validation and adds
			// no keys.
			List<CIMInstance> instances = procUnitESDHelper.enumInstances(properties);
			ciminstVec = new Vector<CIMInstance>(instances.size());
			// Copied because the interface returns a Vector; an empty list gives an empty Vector.
			ciminstVec.addAll(instances);
		} catch (CIMException ce) {
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		} catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
		} finally {
			Log.logSysOut("IBMP_ProcUnitSettingDataProvider: enumInstances() <-");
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
	public synchronized Vector enumerateInstanceNames(OperationContext context,
			CIMObjectPath cop, CIMClass aClass) throws CIMException {
		Log.logSysOut("IBMP_ProcUnitSettingDataProvider: enumInstanceNames() ->");

		Vector<CIMObjectPath> copVec = null;
		
		try {
			procUnitESDHelper.setUserName(ProviderUtils.getUserName(context));
			procUnitESDHelper.setNamespace(cop.getNameSpace());
			// The helper builds the paths itself, using the namespace set just above.
			List<CIMObjectPath> instances = procUnitESDHelper.enumInstanceNames();
			copVec = new Vector<CIMObjectPath>(instances.size());
			copVec.addAll(instances);
		} catch (CIMException ce) {
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		} catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
		} finally {
			Log.logSysOut("IBMP_ProcUnitSettingDataProvider: enumInstanceNames() <-");
		}

		return copVec;
	}


	/**
	 * Returns a Vector of objects related to this instance. Used in AssociatorsProvider.
	 * Returns null when no instances can be made from the source path.
	 * 
	 * @param context
	 * @param source
	 *            CIMObjectPath that supplies the namespace.
	 * @param sourcePath
	 *            The CIMOjbectPath from which the associated objects are to be returned.
	 * @param assocClass
	 *            Class name for associationClass (the one we want to use in equalities)
	 * @param aRoleClass
	 *            Filters the resulting set of objects by role.
	 * @param role
	 *            Filters the resulting set of objects by result role.
	 * @param propertyList
	 *            requested properties, passed on to the helper
	 */
	//---------------------------------------------------------
	public synchronized Vector associators(OperationContext context, CIMObjectPath source,
			CIMObjectPath sourcePath, String assocClass,
			String aRoleClass, String role,
			boolean includeQualifiers, boolean includeClassOrigin,
			String[] propertyList) throws CIMException
			{
		//---------------------------------------------------------
		Log.logSysOut("IBMP_ProcUnitSettingDataProvider: associators() ->");
		Vector<CIMInstance> ciminstVec = null;		

		try {

			procUnitESDHelper.setUserName(ProviderUtils.getUserName(context));
			// The namespace comes from source; sourcePath only identifies the object whose
			// associators are wanted.
			procUnitESDHelper.setNamespace(source.getNameSpace());

			// Filtering is left to the helper. Its argument order is sourcePath, aRoleClass, role,
			// assocClass, which differs from this method's parameter order.
			List instances = procUnitESDHelper.getAssociators(sourcePath, aRoleClass, role, assocClass, propertyList);

			// A null list leaves ciminstVec null, so null is returned rather than an empty Vector.
			if (instances != null) {
				ciminstVec = new Vector<CIMInstance>(instances.size());
				ciminstVec.addAll(instances);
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
			Log.logSysOut("IBMP_ProcUnitSettingDataProvider: associators() <-");
		}

		return ciminstVec;
			}

	/**
	 * Returns a Vector of CIMObjectPaths related to this instance. Used in AssociatorsProvider.
	 * Returns null when no instances can be made from the source path.
	 * 
	 * @param context
	 * @param source
	 *            CIMObjectPath that supplies the namespace.
	 * @param sourceCop
	 *            The CIMOjectPath from which the associated objects are to be returned.
	 * @param assocClass
	 *            Class name for associationClass.
	 * @param aRole
	 *            Filters the resulting set of Objects for Objects that are associated to ObjectName across a particular Association.
	 * @param resultRole
	 *            Filters the resulting set of Objects for Objects that are associated to ObjectName across a particular Association.
	 */
	//--------------------------------------------------------
	public synchronized Vector associatorNames(OperationContext context, CIMObjectPath source,
			CIMObjectPath sourceCop, String assocClass, String aRole, String resultRole)
					throws CIMException
					{
		//--------------------------------------------------------

		Log.logSysOut("IBMP_ProcUnitSettingDataProvider: associatorNames() ->");
		Vector<CIMObjectPath> copVec = null;

		try {
			procUnitESDHelper.setUserName(ProviderUtils.getUserName(context));
			procUnitESDHelper.setNamespace(source.getNameSpace());

			// The flag here matches the last argument of getAssociatorObjectPaths below, true in
			// both; references passes false to both calls. Keep each pair in step.
			List instances = procUnitESDHelper.makeInstancesFromCOP(sourceCop, true);

			// With no instances, copVec stays null and null is returned.
			if (instances != null)
			{
				// Argument order is aRole, resultRole, assocClass, unlike this method's
				// parameters.
				List assocCops = AssociationProviderUtils.getAssociatorObjectPaths(
						instances, sourceCop, aRole, resultRole, assocClass, true);

				copVec = new Vector<CIMObjectPath>(assocCops.size());
				copVec.addAll(assocCops);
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
			Log.logSysOut("IBMP_ProcUnitSettingDataProvider: associatorNames() <-");
		}

		return copVec;
					}

	//---------------------------------------------------------
	/**
	 * Returns a Vector of CIMObject objects. Used in AssociatorsProvider.
	 * Returns null when no instances can be made from the path.
	 * 
	 * @param context
	 * @param source
	 * @param cop
	 *            The CIMOjectPath from which the associated objects are to be returned.
	 * @param aClass
	 *            Filters the resulting set of references.
	 */
	public synchronized Vector references(OperationContext context, CIMObjectPath source,
			CIMObjectPath cop, String aClass, boolean includeQualifiers,
			boolean includeClassOrigin, String[] properties)
					throws CIMException {
		//---------------------------------------------------------
		Log.logSysOut("IBMP_ProcUnitSettingDataProvider: references() ->");
		Vector<CIMInstance> ciminstVec = null;		

		try {
			procUnitESDHelper.setUserName(ProviderUtils.getUserName(context));
			// Here and in referenceNames the namespace is taken from cop, whereas associators and
			// associatorNames take it from source.
			procUnitESDHelper.setNamespace(cop.getNameSpace());
			List instances = procUnitESDHelper.makeInstancesFromCOP(cop, false);

			if (instances != null) {
				// aClass is the filter for the returned references; false matches the false passed
				// to makeInstancesFromCOP above.
				List filteredInsts = AssociationProviderUtils.getReferences(instances, cop, aClass, false);
				ciminstVec = new Vector<CIMInstance>(filteredInsts.size());
				ciminstVec.addAll(filteredInsts);
			}
		} catch (CIMException ce) {
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		} catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException(CIMException.CIM_ERR_FAILED,
					t.getMessage());
		} finally {
			Log.logSysOut("IBMP_ProcUnitSettingDataProvider: references() <-");
		}
		// Null when makeInstancesFromCOP gave no list.
		return ciminstVec;
	}

	//---------------------------------------------------------
	/**
	 * Returns a Vector of CIMObjectPaths. Used in AssociatorsProvider.
	 * Returns null when no instances can be made from the path.
	 * 
	 * @param context
	 * @param source
	 * @param cop
	 *            The CIMOjectPath from which the associated objects are to be returned.
	 * @param role
	 *            Filters the resulting set of Objects for Objects that are associated to ObjectName across a particular Association.
	 */
	public synchronized Vector referenceNames(OperationContext context, CIMObjectPath source,
			CIMObjectPath cop, String role) throws CIMException
			{
		//---------------------------------------------------------
		Log.logSysOut("IBMP_ProcUnitSettingDataProvider: referenceNames() ->");
		Vector<CIMObjectPath> copVec = null;

		try {
			procUnitESDHelper.setUserName(ProviderUtils.getUserName(context));
			procUnitESDHelper.setNamespace(cop.getNameSpace());
			List instances = procUnitESDHelper.makeInstancesFromCOP(cop, true);

			if (instances != null) {
				// true here matches the flag given to makeInstancesFromCOP above.
				List assocCops = AssociationProviderUtils.getReferences(instances, cop, role, true);
				copVec = new Vector<CIMObjectPath>(assocCops.size());
				copVec.addAll(assocCops);
			}
		} catch (CIMException ce) {
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		} catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException(CIMException.CIM_ERR_FAILED,
					t.getMessage());
		} finally {
			Log.logSysOut("IBMP_ProcUnitSettingDataProvider: referenceNames() <-");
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
		// NOT_SUPPORTED and no detail message.
		throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
	}

	// ---------------------------------------------------------
	/**
	 * This method is not supported by this provider
	 */
	public void setInstance(OperationContext context, CIMObjectPath cop,
			CIMInstance inst) throws CIMException {
		throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
	}

	// ---------------------------------------------------------
	/**
	 * This method is not supported by this provider
	 */
	public void deleteInstance(OperationContext context, CIMObjectPath cop)
			throws CIMException {
		throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
	}

	// ---------------------------------------------------------
	/**
	 * This method is not supported by this provider
	 */
	public Vector execQuery(OperationContext context, CIMObjectPath cop,
			CIMClass aClass, String query, String queryLanguage)
					throws CIMException {
		throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
	}

	// ----------------------------------------------------------
	public void initialize(CIMOMHandle cimom) throws CIMException
	// ----------------------------------------------------------
	{
		// Shared setup through ProviderUtils runs before the log call, when the CIMOM initializes
		// the provider.
		ProviderUtils.initialize();
		Log.logSysOut("IBMP_ProcUnitSettingDataProvider : initialize()");
	}

	// ----------------------------------------------------------
	public void cleanup() throws CIMException
	// ----------------------------------------------------------
	{
		Log.logSysOut("IBMP_ProcUnitSettingDataProvider : cleanup()");
	}
}
