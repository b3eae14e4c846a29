/*
 * Answers CIM instance and association requests for IBMP_MemorySettingData by handing each one to
 * a single helper object that the provider keeps for its lifetime. Every read operation first
 * copies the caller's user name, and in most operations the namespace, onto that helper and then
 * asks it for data. The methods that touch the helper are synchronized so that one request's
 * settings cannot be overwritten by another mid-call. Helper results come back as lists and are
 * copied into the Vectors the provider interfaces return. Create, modify, delete and query
 * requests are refused with CIM_ERR_NOT_SUPPORTED, and any other failure is logged and reported as
 * a CIMException.
 */
package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_MemorySettingDataInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.AssociationProviderUtils;
import com.ibm.power.vsm.cim.access.IBMP_MemorySettingDataProviderHelper;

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
 * CIM instance and associator provider for IBMP_MemorySettingData.
 * 
 */
public class IBMP_MemorySettingDataProvider implements InstanceProvider2, AssociatorProvider2 {
	/**
	 * Shared by every request; it carries the user name and namespace set by the last call, which
	 * is why the reading methods are synchronized on this provider.
	 */
	private IBMP_MemorySettingDataProviderHelper memESDHelper;
	
	/**
	 * Default constructor.
	 */
	public IBMP_MemorySettingDataProvider() {
		Log.logSysOut("IBMP_MemorySettingDataProvider: constructor()");
		// Built once per provider object, so all later requests reuse this helper and its stored
		// settings.
		memESDHelper = new IBMP_MemorySettingDataProviderHelper();
	}

	/********************************************************************************************************************************************/
	// Instance Provider section
	/********************************************************************************************************************************************/
	
	/**
	 * Returns cim instance for given cim object path
	 */
	public synchronized CIMInstance getInstance(OperationContext oc, CIMObjectPath cop, CIMClass cc, boolean localOnly, boolean includeQualifiers, String[] requestedProperties) throws CIMException {
		Log.logSysOut("IBMP_MemorySettingDataProvider: getInstance() ->");

		CIMInstance instance = null;
		try {
			String userName = ProviderUtils.getUserName(oc);
			// The user name must be set before the helper is queried so the lookup runs as the
			// requesting user; getInstance sets no namespace here, and the namespace is taken from
			// cop when the result is converted below.
			memESDHelper.setUserName(userName);
			// The wrapper is built from the keys in the requested path and is filled in by the
			// helper call that follows.
			IBMP_MemorySettingDataInstance mESDIns = new IBMP_MemorySettingDataInstance(cop);

			// A false return means the helper found no match, which becomes CIM_ERR_NOT_FOUND.
			boolean bRet = memESDHelper.getInstance(mESDIns);
			if ((bRet == true) && (mESDIns != null)) {
				// Conversion uses the namespace of the requested path and limits the output to
				// requestedProperties.
				instance = mESDIns.toCIMInstance(cop.getNameSpace(), requestedProperties);
			} else {
				throw new CIMException("CIM_ERR_NOT_FOUND");
			}
		} catch (CIMException cime) {
			// The NOT_FOUND raised above lands here too and is rethrown unchanged, so clients see
			// that specific CIM error rather than a generic failure.
			cime.printStackTrace();
			Log.log(cime);
			throw cime;
		} catch (Throwable th) {
			// Any other problem, including runtime exceptions from the helper, is reported as
			// CIM_ERR_FAILED carrying the original message.
			th.printStackTrace();
			Log.log(th);
			throw new CIMException("CIM_ERR_FAILED", th.getMessage());
		} finally {
			// Runs on success and on failure, so the entry log line is paired with an exit line.
			Log.logSysOut("IBMP_MemorySettingDataProvider: getInstance() <-");
		}
		// return instance
		return instance;
	}

	/**
	 * Enumerates cim instances for this class
	 */
	public synchronized Vector enumerateInstances(OperationContext oc, CIMObjectPath cop, CIMClass cc, boolean localOnly, boolean includeQualifiers, String[] requestedProperties) throws CIMException {
		Log.logSysOut("IBMP_MemorySettingDataProvider: enumInstances() ->");
		Vector enumInstanceList = null;
		try {
			String userName = ProviderUtils.getUserName(oc);
			memESDHelper.setUserName(userName);
			// Enumeration also stores the namespace from cop on the helper before asking it for
			// instances.
			memESDHelper.setNamespace(cop.getNameSpace());
			List instLst = memESDHelper.enumInstances(requestedProperties);
			// The Vector is presized to the helper's list and filled in the helper's order.
			enumInstanceList = new Vector(instLst.size());
			enumInstanceList.addAll(instLst);
		} catch (CIMException ce) {
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		} catch (Throwable th) {
			th.printStackTrace();
			Log.log(th);
			throw new CIMException("CIM_ERR_FAILED", th.getMessage());
		} finally {
			Log.logSysOut("IBMP_MemorySettingDataProvider: enumInstances() <-");
		}
		// return enum list
		return enumInstanceList;
	}

	/**
	 * Enumerates cim object path instances for this class
	 */
	public synchronized Vector enumerateInstanceNames(OperationContext oc, CIMObjectPath cop, CIMClass cc) throws CIMException {
		Log.logSysOut("IBMP_MemorySettingDataProvider: enumInstanceNames() ->");
		Vector enumObjectPathList = null;
		try {
			String userName = ProviderUtils.getUserName(oc);
			memESDHelper.setUserName(userName);
			memESDHelper.setNamespace(cop.getNameSpace());
			// Only object paths are returned here; no property filter is passed.
			List enumReferenceList = memESDHelper.enumInstanceNames();
			enumObjectPathList = new Vector(enumReferenceList.size());
			enumObjectPathList.addAll(enumReferenceList);
		} catch (CIMException ce) {
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		} catch (Throwable th) {
			th.printStackTrace();
			Log.log(th);
			throw new CIMException("CIM_ERR_FAILED", th.getMessage());
		} finally {
			Log.logSysOut("IBMP_MemorySettingDataProvider: enumInstanceNames() <-");
		}
		// return enum list
		return enumObjectPathList;
	}

	/**
	 * Not Allowed
	 */
	public CIMObjectPath createInstance(OperationContext oc, CIMObjectPath cop, CIMInstance ci) throws CIMException {
		// Instances are read-only through this provider; creation is always refused.
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}

	/**
	 * Not Allowed
	 */
	public void setInstance(OperationContext oc, CIMObjectPath cop, CIMInstance ci) throws CIMException {
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}

	/**
	 * Not Allowed
	 */
	public void deleteInstance(OperationContext oc, CIMObjectPath cop) throws CIMException {
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}

	/**
	 * Not Allowed
	 */
	public Vector execQuery(OperationContext oc, CIMObjectPath cop, CIMClass cc, String queryLanguage, String query) throws CIMException {
		// Query language requests are refused, so clients must enumerate and filter themselves.
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}

	/**
	 * Initialize the essential values for this provider.
	 */
	public void initialize(CIMOMHandle cOMHandle) throws CIMException {
		// ProviderUtils util class initialization
		ProviderUtils.initialize();
		Log.logSysOut("IBMP_MemorySettingDataProvider : initialize()");
	}

	/**
	 * Cleanup before this provider getting unloaded.
	 */
	public void cleanup() throws CIMException {
		// Nothing is released on unload; only a log line is written.
		Log.logSysOut("IBMP_MemorySettingDataProvider : cleanup()");
	}

	/********************************************************************************************************************************************/
	// Associator Provider section
	/********************************************************************************************************************************************/

	/**
	 * For given CIM object get Associated instances
	 */
	public synchronized Vector associators(OperationContext oc, CIMObjectPath cop, CIMObjectPath cimObjectPath, String assocClass, String resultClass, String role, boolean includeQualifiers, boolean includeClassOrigin, String[] requestedProperties) throws CIMException {
		Log.logSysOut("IBMP_MemorySettingDataProvider: associators() ->");
		Vector associatorsInstances = null;
		try {
			String userName = ProviderUtils.getUserName(oc);
			memESDHelper.setUserName(userName);
			// Associator calls take the namespace from cop, while the reference calls below take
			// it from cimObjectPath.
			memESDHelper.setNamespace(cop.getNameSpace());
			// The helper does the whole association lookup here, taking resultClass before role
			// and assocClass, unlike associatorNames, which filters through
			// AssociationProviderUtils.
			List refInstances = memESDHelper.getAssociators(cimObjectPath, resultClass, role, assocClass, requestedProperties);

			// When the helper returns null the method returns null instead of an empty Vector.
			if (refInstances != null) {
				associatorsInstances = new Vector(refInstances.size());
				associatorsInstances.addAll(refInstances);
			}
		} catch (CIMException cime) {
			cime.printStackTrace();
			Log.log(cime);
			throw cime;
		} catch (Throwable th) {
			th.printStackTrace();
			Log.log(th);
			throw new CIMException("CIM_ERR_FAILED", th.getMessage());
		} finally {
			Log.logSysOut("IBMP_MemorySettingDataProvider: associators() <-");
		}
		return associatorsInstances;
	}

	/**
	 * For given CIM object get associator object paths
	 */
	public synchronized Vector associatorNames(OperationContext oc, CIMObjectPath cop, CIMObjectPath cimObjectPath, String assocClass, String resultClass, String role) throws CIMException {
		Log.logSysOut("IBMP_MemorySettingDataProvider: associatorNames() ->");
		Vector associatorNamesInstance = null;
		try {
			String userName = ProviderUtils.getUserName(oc);
			memESDHelper.setUserName(userName);
			memESDHelper.setNamespace(cop.getNameSpace());
			//for potential association names, make the indication that we are interested in a Refernce.
			List instanceIfs = memESDHelper.getInstancesFromCOP(cimObjectPath, true);
			if (instanceIfs != null) {
				// The instances found from the path are narrowed by resultClass, role and
				// assocClass, and the same true flag as the lookup is passed on.
				List cimOPLst = AssociationProviderUtils.getAssociatorObjectPaths(instanceIfs, cimObjectPath, resultClass, role, assocClass, true);
				associatorNamesInstance = new Vector(cimOPLst.size());
				associatorNamesInstance.addAll(cimOPLst);
			}
		} catch (CIMException cime) {
			cime.printStackTrace();
			Log.log(cime);
			throw cime;
		} catch (Throwable th) {
			th.printStackTrace();
			Log.log(th);
			throw new CIMException("CIM_ERR_FAILED", th.getMessage());
		} finally {
			Log.logSysOut("IBMP_MemorySettingDataProvider: associatorNames() <-");
		}
		return associatorNamesInstance;
	}

	/**
	 * For given CIM object get referencing association instances
	 */
	public synchronized Vector references(OperationContext oc, CIMObjectPath cop, CIMObjectPath cimObjectPath, String role, boolean includeQualifiers, boolean includeClassOrigin, String[] requestedProperties) throws CIMException {
		Log.logSysOut("IBMP_MemorySettingDataProvider: references() ->");
		Vector referencesInstance = null;
		try {
			String userName = ProviderUtils.getUserName(oc);
			memESDHelper.setUserName(userName);
			// The namespace comes from the target object path, not from cop as in the associator
			// methods.
			memESDHelper.setNamespace(cimObjectPath.getNameSpace());
			// This call passes false to the lookup and to getReferences, where referenceNames
			// passes true in both places.
			List instLst = memESDHelper.getInstancesFromCOP(cimObjectPath, false);
			if (instLst != null) {
				// role is handed on to filter the associations found.
				List refNamesList = AssociationProviderUtils.getReferences(instLst, cimObjectPath, role, false);
				referencesInstance = new Vector(refNamesList.size());
				referencesInstance.addAll(refNamesList);
			}
		} catch (CIMException cime) {
			cime.printStackTrace();
			Log.log(cime);
			throw cime;
		} catch (Throwable th) {
			th.printStackTrace();
			Log.log(th);
			throw new CIMException("CIM_ERR_FAILED", th.getMessage());
		} finally {
			Log.logSysOut("IBMP_MemorySettingDataProvider: references() <-");
		}
		return referencesInstance;
	}

	/**
	 * For given CIM object get referencing association object paths
	 */
	public synchronized Vector referenceNames(OperationContext oc, CIMObjectPath cop, CIMObjectPath cimObjectPath, String role) throws CIMException {
		Log.logSysOut("IBMP_MemorySettingDataProvider: referenceNames() ->");
		Vector referenceNamesInstance = null;
		try {
			String userName = ProviderUtils.getUserName(oc);
			memESDHelper.setUserName(userName);
			memESDHelper.setNamespace(cimObjectPath.getNameSpace());
			// Both the lookup and getReferences get true here, the same flag associatorNames uses
			// for its lookup.
			List instLst = memESDHelper.getInstancesFromCOP(cimObjectPath, true);
			if (instLst != null) {
				List refNamesList = AssociationProviderUtils.getReferences(instLst, cimObjectPath, role, true);
				referenceNamesInstance = new Vector(refNamesList.size());
				referenceNamesInstance.addAll(refNamesList);
			}
		} catch (CIMException cime) {
			cime.printStackTrace();
			Log.log(cime);
			throw cime;
		} catch (Throwable th) {
			th.printStackTrace();
			Log.log(th);
			throw new CIMException("CIM_ERR_FAILED", th.getMessage());
		} finally {
			Log.logSysOut("IBMP_MemorySettingDataProvider: referenceNames() <-");
		}
		return referenceNamesInstance;
	}

}
