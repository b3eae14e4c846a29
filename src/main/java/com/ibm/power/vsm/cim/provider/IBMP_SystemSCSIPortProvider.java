/*
 * Serves CIM instance and association requests for IBMP_SystemSCSIPort. Each request takes the
 * caller's user name from the operation context and passes it to one helper created at
 * construction. The helper's instance objects are then turned into CIM instances or object paths
 * in the request's namespace. The association calls hand their arguments straight to the helper
 * and return its vector. Each data or association method logs failures, rethrows a CIMException
 * unchanged and wraps any other Throwable as CIM_ERR_FAILED. None of the methods are synchronized,
 * and the helper keeps no per-request state set from here.
 */
package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_SystemSCSIPortInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.IBMP_SystemSCSIPortProviderHelper;

import java.util.Iterator;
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
 * The IBMP_SystemSCSIPortProvider class acts as an instance and association provider
 * for the IBMP_SystemSCSIPort object. Create, set, delete and query operations do nothing.
 */
public class IBMP_SystemSCSIPortProvider implements InstanceProvider2,
		AssociatorProvider2 {
	
	/**
	 * Shared by every request; the user name is passed as an argument on each helper call rather
	 * than stored in the helper.
	 */
	private IBMP_SystemSCSIPortProviderHelper helper;
	
	public IBMP_SystemSCSIPortProvider() {
		helper = new IBMP_SystemSCSIPortProviderHelper();		
	}
	/**
	 * Builds an instance from the request path, then asks the helper to fill it for the calling
	 * user. A false result becomes CIM_ERR_NOT_FOUND.
	 */
	public CIMInstance getInstance(OperationContext context, CIMObjectPath path,
			CIMClass cimClass, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
			throws CIMException {

		Log.logSysOut("IBMP_SystemSCSIPortProvider: getInstance() ->");
		try {
				IBMP_SystemSCSIPortInstance instance = 
					new IBMP_SystemSCSIPortInstance(path);
				
				String user = ProviderUtils.getUserName(context);
				// The CIM_ERR_NOT_FOUND thrown here lands in the first catch below, so it is
				// logged and rethrown as it is rather than wrapped as CIM_ERR_FAILED.
				if (!helper.getInstance(user, instance))
					throw new CIMException("CIM_ERR_NOT_FOUND");
				// The caller's property list is passed through unchanged; no keys are added and no
				// validation is done here.
				return instance.toCIMInstance(path.getNameSpace(), propertyList);
			
		} catch (CIMException ce) {
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		} catch (Throwable t) {
           // Any other failure, such as a runtime exception from the helper, is reported with only
           // its message; the stack trace goes to the console and the log.
           t.printStackTrace();
			Log.log(t);
			throw new CIMException(
					"CIM_ERR_FAILED", t.getMessage());
		} finally {
			
			Log.logSysOut("IBMP_SystemSCSIPortProvider: getInstance() <-");
		}
	}


	/**
	 * Returns null instead of raising an error, so the caller gets no object path and no failure
	 * status.
	 */
	public CIMObjectPath createInstance(OperationContext context, CIMObjectPath path,
			CIMInstance ci) throws CIMException {
		/**
		 * Not implementing this one
		 */
		return null;
	}


	public void setInstance(OperationContext context, CIMObjectPath path, CIMInstance instance)
			throws CIMException {
		/**
		 * Not implemented; does nothing.
		 */

	}


	public void deleteInstance(OperationContext context, CIMObjectPath path)
			throws CIMException {
		/**
		 * Not implemented; does nothing.
		 */
	}


	/**
	 * Works only when the requested class name is IBMP_SystemSCSIPort, compared ignoring case, so
	 * "ibmp_systemscsiport" also matches. Any other class is logged and the method returns null,
	 * not an empty vector.
	 */
	public Vector enumerateInstances(OperationContext context, CIMObjectPath path,	
			CIMClass cimClass, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
			throws CIMException {
		Log.logSysOut("IBMP_SystemSCSIPortProvider: enumInstances() ->");
		Vector result = null;
		if (path.getObjectName().equalsIgnoreCase("IBMP_SystemSCSIPort")) {
			try {

				String user = ProviderUtils.getUserName(context);
				List instances = helper.enumInstances(user);
				// Each helper element is cast to IBMP_SystemSCSIPortInstance; any other element
				// type throws ClassCastException, which becomes CIM_ERR_FAILED.
				result = new Vector(instances.size());
				for (Iterator it = instances.iterator(); it.hasNext();) {
					IBMP_SystemSCSIPortInstance instance = 
						(IBMP_SystemSCSIPortInstance)it.next();
					result.add(instance.toCIMInstance(path.getNameSpace(), propertyList));
				}
					
			} catch (CIMException ce) {
				ce.printStackTrace();
				Log.log(ce);
				throw ce;
			} catch (Throwable t) {
                   t.printStackTrace();
				Log.log(t);
				throw new CIMException(
						"CIM_ERR_FAILED", t.getMessage());
			} finally {
				Log.logSysOut("IBMP_SystemSCSIPortProvider: enumerateInstances() <-");

			}
		} else
			Log.logSysOut("IBMP_SystemSCSIPortProvider: Invalid CIM class for enumInstances");

		return result;
	}


	/**
	 * Same class check and null result as enumerateInstances, but it returns object paths built in
	 * the request namespace instead of full instances.
	 */
	public Vector enumerateInstanceNames(OperationContext context, CIMObjectPath path,
			CIMClass cimClass) throws CIMException {

		Log.logSysOut("IBMP_SystemSCSIPort: enumInstanceNames() ->");

		Vector result = null;
		if (path.getObjectName().equalsIgnoreCase("IBMP_SystemSCSIPort")) {

			try {
				
				String user = ProviderUtils.getUserName(context);
				List instances = helper.enumInstanceNames(user);
				result = new Vector(instances.size());
				for (Iterator it = instances.iterator(); it.hasNext();) {
					IBMP_SystemSCSIPortInstance instance = 
						(IBMP_SystemSCSIPortInstance)it.next();
					result.add(instance.toCIMObjectPath(path.getNameSpace()));
				}
					
			} catch (CIMException ce) {
				ce.printStackTrace();
				Log.log(ce);
				throw ce;
			} catch (Throwable t) {
                   t.printStackTrace();
				Log.log(t);
				throw new CIMException(
						"CIM_ERR_FAILED", t.getMessage());
			} finally {

				Log.logSysOut("IBMP_SystemSCSIPortProvider: enumerateInstanceNames() <-");

			}
		}
		else
			Log.logSysOut("IBMP_SystemSCSIPortProvider: Invalid CIM class for enumInstanceNames");

		return result;
	}


	public Vector execQuery(OperationContext context, CIMObjectPath path, 
			CIMClass cimClass, String query, String queryLanguage) throws CIMException {
		/**
		 * Not implementing this one
		 */
		return null;
	}


	/**
	 * Runs the shared ProviderUtils setup before the provider serves requests.
	 */
	public void initialize(CIMOMHandle handle) throws CIMException {
		ProviderUtils.initialize();
		Log.logSysOut("IBMP_SystemSCSIPortProvider : initialize()");
	}


	public void cleanup() throws CIMException {
		Log.logSysOut("IBMP_SystemSCSIPortProvider : cleanup()");
	}


	/**
	 * Forwards everything except includeQualifiers and includeClassOrigin to the helper and
	 * returns the helper's vector unchanged. This method does no entry or exit logging.
	 */
	public Vector associators(OperationContext context, CIMObjectPath path,
			CIMObjectPath sourcePath, String role, String assocClass,
			String resultClass, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
			throws CIMException {

		try {
			
			String user = ProviderUtils.getUserName(context);
			return helper.associators(user, path, sourcePath, role, assocClass, 
					resultClass, propertyList);
			
		} catch (CIMException ce) {
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		} catch (Throwable t) {
               t.printStackTrace();
			Log.log(t);
			throw new CIMException(
					"CIM_ERR_FAILED", t.getMessage());
		} 
	}


	public Vector associatorNames(OperationContext context, CIMObjectPath path,
			CIMObjectPath sourcePath, String role, String assocClass, String resultClass)
			throws CIMException {


		try {

			String user = ProviderUtils.getUserName(context);
			return helper.associatorNames(user, path, sourcePath, role, assocClass, resultClass);
			
		} catch (CIMException ce) {
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		} catch (Throwable t) {
               t.printStackTrace();
			Log.log(t);
			throw new CIMException(
					"CIM_ERR_FAILED", t.getMessage());
		} 
	}


	/**
	 * Logs the role and association path, then forwards the request to the helper without the
	 * qualifier and class-origin flags.
	 */
	public Vector references(OperationContext context, CIMObjectPath path,
			CIMObjectPath sourcePath, String role, boolean includeQualifiers, boolean includeClassOrigin,
			String[] propertyList) throws CIMException {

		Log.logSysOut("In references of IBMP_SystemSCSIPortSettingData role = " 
				+ role + " assocName = " +  path);

		try {
				
			String user = ProviderUtils.getUserName(context);	
			return helper.references(user, path, sourcePath, role, propertyList);
				
		} catch (CIMException ce) {
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		} catch (Throwable t) {
               t.printStackTrace();
			Log.log(t);
			throw new CIMException(
					"CIM_ERR_FAILED", t.getMessage());
		}
	}


	/**
	 * Forwards the user, paths and role to the helper and returns its vector of reference names.
	 */
	public Vector referenceNames(OperationContext context, CIMObjectPath path,
			CIMObjectPath sourcePath, String role) throws CIMException {

		Log.logSysOut("In referenceNames of IBMP_SystemSCSIPortSettingData");

		Log.logSysOut("IBMP_SystemSCSIPortProvider: referenceNames() ->");

		try {
				
			String user = ProviderUtils.getUserName(context);
			return helper.referenceNames(user, path, sourcePath, role);
				
		} catch (CIMException ce) {
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		} catch (Throwable t) {
               t.printStackTrace();
			Log.log(t);
			throw new CIMException(
					"CIM_ERR_FAILED", t.getMessage());
		} 
	}


}
