/*
 * Answers CIM instance reads for one class by passing each one to a single shared helper and
 * turning the helper's instance objects into CIMObjectPath or CIMInstance results in the namespace
 * of the request path. Create, delete, modify and query requests are refused with
 * CIM_ERR_NOT_SUPPORTED. Each read sets the caller's user name on the helper and calls it inside
 * one block synchronized on that helper, so two requests cannot mix one caller's name with
 * another's fetch. Each read logs entry and exit, rethrows CIM errors unchanged and reports any
 * other throwable as CIM_ERR_FAILED.
 */
package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_EthernetAdapterRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.InstanceUtils;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.IBMP_EthernetAdapterRASettingDataProviderHelper;

import java.util.List;
import java.util.Vector;

import org.pegasus.jmpi.CIMClass;
import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMOMHandle;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.InstanceProvider2;
import org.pegasus.jmpi.OperationContext;

public class IBMP_EthernetAdapterRASettingDataProvider implements InstanceProvider2{

	/**
	 * All requests to this provider share this one helper; it keeps the current user name between
	 * calls, so every use below locks on it.
	 */
	private IBMP_EthernetAdapterRASettingDataProviderHelper ethRAHelper;
	
	public IBMP_EthernetAdapterRASettingDataProvider() {
		Log.logSysOut("IBMP_EthernetAdapterRASettingDataProvider: constructor()");				
		// The helper is created in the constructor, so the lock object exists before initialize or
		// any request runs.
		ethRAHelper = new IBMP_EthernetAdapterRASettingDataProviderHelper();		
	}

	public void initialize(CIMOMHandle handle) throws CIMException{
		// Only the shared utilities are set up here; the CIMOM handle is not kept.
		ProviderUtils.initialize();
		Log.logSysOut("IBMP_EthernetAdapterRASettingDataProvider : initialize()");
	}
	
	public void cleanup() throws CIMException {
		Log.logSysOut("IBMP_EthernetAdapterRASettingDataProvider : cleanup()");		
	}

	
	/* (non-Javadoc)
	 * @see org.pegasus.jmpi.InstanceProvider2#createInstance(org.pegasus.jmpi.OperationContext, org.pegasus.jmpi.CIMObjectPath, org.pegasus.jmpi.CIMInstance)
	 */
	public CIMObjectPath createInstance(OperationContext context,
			CIMObjectPath objectPath, CIMInstance instanceObject)
	throws CIMException {
		// The message names the operation and the object name of the request path.
		throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, InstanceUtils
				.getNotSupportMsg("createInstance", objectPath
						.getObjectName()));
	}

	/* (non-Javadoc)
	 * @see org.pegasus.jmpi.InstanceProvider2#deleteInstance(org.pegasus.jmpi.OperationContext, org.pegasus.jmpi.CIMObjectPath)
	 */
	public void deleteInstance(OperationContext context, CIMObjectPath objectPath)
	throws CIMException {

		throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, InstanceUtils
				.getNotSupportMsg("deleteInstance", objectPath
						.getObjectName()));
	}

	/* (non-Javadoc)
	 * @see org.pegasus.jmpi.InstanceProvider2#enumerateInstanceNames(org.pegasus.jmpi.OperationContext, org.pegasus.jmpi.CIMObjectPath, org.pegasus.jmpi.CIMClass)
	 */
	public Vector enumerateInstanceNames(OperationContext context,
			CIMObjectPath objectPath, CIMClass instanceClass)
	throws CIMException {
		Log.logSysOut("IBMP_EthernetAdapterRASettingDataProvider: enumInstanceNames() ->");
		List<IBMP_EthernetAdapterRASettingDataInstance> enumIter = null;
		Vector<CIMObjectPath> vector = null;

		try {	
			// Setting the user and enumerating stay in one critical section; if the lock were
			// released between them, another thread could replace the user name before this
			// enumeration runs.
			synchronized (ethRAHelper) {
				ethRAHelper.setUserName(ProviderUtils.getUserName(context));
				enumIter = ethRAHelper.enumInstanceNames();
			}
			// If the helper returns null, size() throws a NullPointerException, which the
			// Throwable branch turns into CIM_ERR_FAILED.
			vector = new Vector<CIMObjectPath>(enumIter.size());

			// Conversion runs outside the lock, and each path gets the namespace of the incoming
			// path, so three instances yield three paths in that namespace.
			for(IBMP_EthernetAdapterRASettingDataInstance instance :  enumIter)
			vector.add(instance.toCIMObjectPath(objectPath.getNameSpace()));
		} catch (CIMException e) {
			// CIM errors pass through unchanged, so the caller keeps their status code, such as
			// NOT_FOUND.
			e.printStackTrace();
			Log.log(e);
			throw e;
		} catch (Throwable t) {
			// Any other failure, including runtime exceptions, is wrapped as CIM_ERR_FAILED with
			// the original message, which may be null.
			t.printStackTrace();
			Log.log(t);
			throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
		}finally {
			// This runs on success and on every failure, so each exit is logged.
			Log.logSysOut("IBMP_EthernetAdapterRASettingDataProvider: enumInstanceNames() <-");
		}
		return vector;
	}

	/* (non-Javadoc)
	 * @see org.pegasus.jmpi.InstanceProvider2#enumerateInstances(org.pegasus.jmpi.OperationContext, org.pegasus.jmpi.CIMObjectPath, org.pegasus.jmpi.CIMClass, boolean, boolean, java.lang.String[])
	 */
	public Vector enumerateInstances(OperationContext context,
			CIMObjectPath objectPath, CIMClass instanceClass, boolean deep,
			boolean localOnly, String[] propertyList) throws CIMException {
		Log.logSysOut("IBMP_EthernetAdapterRASettingDataProvider: enumInstances() ->");
		List<IBMP_EthernetAdapterRASettingDataInstance> enumIter = null;
		Vector<CIMInstance> vector = null;
		try {
			// The requested property list is checked against the class before the helper is
			// reached, so if the check throws, no lookup happens.
			InstanceUtils.validateProperties(instanceClass,
					propertyList,
					"enumerateInstances");
			// The parameter is replaced by a list that also carries the class keys, and that
			// widened list is used for every converted instance.
			propertyList = InstanceUtils.addKeysToPropertiesList(
					instanceClass, propertyList);
			synchronized (ethRAHelper) {
				ethRAHelper.setUserName(ProviderUtils.getUserName(context));
				enumIter = ethRAHelper.enumInstances();
			}

			vector = new Vector<CIMInstance>(enumIter.size());

			for(IBMP_EthernetAdapterRASettingDataInstance instance : enumIter)
			vector.add(instance.toCIMInstance( objectPath.getNameSpace(),
					propertyList));
			
			
		}  catch (CIMException e) {
			e.printStackTrace();
			Log.log(e);
			throw e;
		} catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
		}finally {
			Log.logSysOut("IBMP_EthernetAdapterRASettingDataProvider: enumInstances() <-");
		}
		return vector; 
	}

	/* (non-Javadoc)
	 * @see org.pegasus.jmpi.InstanceProvider2#execQuery(org.pegasus.jmpi.OperationContext, org.pegasus.jmpi.CIMObjectPath, org.pegasus.jmpi.CIMClass, java.lang.String, java.lang.String)
	 */
	public Vector execQuery(OperationContext context, CIMObjectPath objectPath,
			CIMClass instanceClass, String queryLanguage, String query)
	throws CIMException {
		// Queries are refused with the same not-supported message form.
		throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, InstanceUtils
				.getNotSupportMsg("execQuery", objectPath
						.getObjectName()));
	}

	/* (non-Javadoc)
	 * @see org.pegasus.jmpi.InstanceProvider2#getInstance(org.pegasus.jmpi.OperationContext, org.pegasus.jmpi.CIMObjectPath, org.pegasus.jmpi.CIMClass, boolean, boolean, java.lang.String[])
	 */
	public CIMInstance getInstance(OperationContext context,
			CIMObjectPath objectPath, CIMClass instanceClass, boolean localOnly,
			boolean includeQualifiers, String[] propertyList)
	throws CIMException {
		Log.logSysOut("IBMP_EthernetAdapterRASettingDataProvider: getInstance() ->");		
		IBMP_EthernetAdapterRASettingDataInstance ethRAInstance = null;		
		try {			
			// Key values in the path and the property list are checked before the lock is taken;
			// if either check throws, the helper is never called.
			InstanceUtils.validateKeyValues(instanceClass, objectPath,
					false, "getInstance");
			InstanceUtils.validateProperties(instanceClass, propertyList,
					"getInstance");
			boolean value;
			synchronized (ethRAHelper) {
			ethRAHelper.setUserName(ProviderUtils.getUserName(context));		
			// The instance is built from the request path and handed to the helper, whose boolean
			// result says whether it was found; the same object is converted below.
			ethRAInstance = new IBMP_EthernetAdapterRASettingDataInstance(objectPath);
			System.out.println("ethRAInstance ::" + ethRAInstance.toString());
			value=ethRAHelper.getInstance(ethRAInstance);
			}
			// A false result becomes CIM_ERR_NOT_FOUND with the full path in the message; as a
			// CIMException it passes through the first catch unchanged.
			if (value==false || ethRAInstance == null){
				throw new CIMException(CIMException.CIM_ERR_NOT_FOUND,
						new String("The requested object ["
								+ objectPath.toString()
								+ "] can not be found for method getInstance"));
			}
			// As in enumerateInstances, the class keys are added to the property list before
			// conversion.
			return ethRAInstance.toCIMInstance(objectPath.getNameSpace(),
					InstanceUtils.addKeysToPropertiesList(instanceClass, propertyList));

		} catch (CIMException ciME) {
			ciME.printStackTrace();
			Log.log(ciME);
			throw ciME;
		} catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
		} finally {
			Log.logSysOut("IBMP_EthernetAdapterRASettingDataProvider: getInstance() <-");	
		}
	}
	

	/* (non-Javadoc)
	 * @see org.pegasus.jmpi.InstanceProvider2#setInstance(org.pegasus.jmpi.OperationContext, org.pegasus.jmpi.CIMObjectPath, org.pegasus.jmpi.CIMInstance)
	 */
	public void setInstance(OperationContext context,
			CIMObjectPath objectPath, CIMInstance instanceObject)
	throws CIMException {
		// Modification is refused in the same way as creation and deletion.
		throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, InstanceUtils
				.getNotSupportMsg("setInstance", objectPath
						.getObjectName()));
	}
	
	
}
