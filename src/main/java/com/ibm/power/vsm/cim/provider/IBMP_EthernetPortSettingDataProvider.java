/*
 * Serves both instance reads and association traversals for one class by delegating to a single
 * helper, which returns ready CIMObjectPath and CIMInstance objects that are copied into Vectors.
 * Before each helper call the caller's user name, and for all but getInstance a namespace, are set
 * on the helper, so every method that touches it is synchronized on the provider itself.
 * associatorNames, references and referenceNames first turn the source path into instances with
 * makeInstancesFromCOP and let AssociationProviderUtils build the results; associators asks the
 * helper directly. Create, delete, modify and query requests throw CIM_ERR_NOT_SUPPORTED.
 */
package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_EthernetPortSettingDataInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.AssociationProviderUtils;
import com.ibm.power.vsm.cim.access.IBMP_EthernetPortSettingDataProviderHelper;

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

public class IBMP_EthernetPortSettingDataProvider implements InstanceProvider2, AssociatorProvider2 {

	/**
	 * The helper receives the user name and namespace of the request in progress through setters,
	 * which is why the methods that use it are synchronized on this provider.
	 */
	private IBMP_EthernetPortSettingDataProviderHelper ethPortESDHelper;
	
	public IBMP_EthernetPortSettingDataProvider() {
		Log.logSysOut("IBMP_EthernetPortSettingDataProvider: constructor()");				
		ethPortESDHelper = new IBMP_EthernetPortSettingDataProviderHelper();
	}

	public void initialize(CIMOMHandle handle) throws CIMException{
		ProviderUtils.initialize();
		Log.logSysOut("IBMP_EthernetPortSettingDataProvider : initialize()");
	}
	
	public void cleanup() throws CIMException {
		Log.logSysOut("IBMP_EthernetPortSettingDataProvider : cleanup()");     
	}

	public CIMObjectPath createInstance(OperationContext context, CIMObjectPath path, CIMInstance instance)
	throws CIMException {
		// Each mutating or query operation throws CIM_ERR_NOT_SUPPORTED with no message.
		throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
	}

	public void deleteInstance(OperationContext context, CIMObjectPath path)
	throws CIMException {
		throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
	}

	/**
	 * Locking the whole method on this provider stops another request from changing the helper's
	 * user or namespace between the setters and the enumeration.
	 */
	public synchronized Vector enumerateInstanceNames(OperationContext context, CIMObjectPath path, CIMClass cls)
	throws CIMException {
		Log.logSysOut("IBMP_EthernetPortSettingDataProvider: enumInstanceNames() ->");		
		List<CIMObjectPath> enumIter = null;
		Vector<CIMObjectPath> vector = null;
		try {
			ethPortESDHelper.setUserName(ProviderUtils.getUserName(context));
			// The namespace is set before enumerating because the helper returns finished object
			// paths, and this method adds nothing to them.
			ethPortESDHelper.setNamespace(path.getNameSpace());
			enumIter = ethPortESDHelper.enumInstanceNames();

			vector = new Vector<CIMObjectPath>(enumIter.size());
			// The helper's list is copied as it is; a null list fails on size() and becomes
			// CIM_ERR_FAILED.
			vector.addAll(enumIter);
		} catch (CIMException ciME) {
			ciME.printStackTrace();
			Log.log(ciME);
			throw ciME;
		} catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
		} finally {
			Log.logSysOut("IBMP_EthernetPortSettingDataProvider: enumInstanceNames() <-");
		}
		return vector;
	}

	public synchronized Vector enumerateInstances(OperationContext context, CIMObjectPath path, CIMClass cls, boolean deep, boolean localOnly,
		String[] propertyList) throws CIMException {
		Log.logSysOut("IBMP_EthernetPortSettingDataProvider: enumInstances() ->");		
		List<CIMInstance> enumIter = null;	
		Vector<CIMInstance> vector = null;
		try {
			ethPortESDHelper.setUserName(ProviderUtils.getUserName(context));
			ethPortESDHelper.setNamespace(path.getNameSpace());
			// The property list goes to the helper unchanged, so any filtering happens there;
			// nothing is validated and no keys are added here.
			enumIter = ethPortESDHelper.enumInstances(propertyList);
			
			vector = new Vector<CIMInstance>(enumIter.size());
			vector.addAll(enumIter);
		} catch (CIMException ciME) {
			ciME.printStackTrace();
			Log.log(ciME);
			throw ciME;
		} catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
		} finally {
			Log.logSysOut("IBMP_EthernetPortSettingDataProvider: enumInstances() <-");
		}
		return vector;
	}

	public Vector execQuery(OperationContext context, CIMObjectPath path, CIMClass cls, String queryLanguage, String query)
	throws CIMException {
		throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
	}

	public synchronized CIMInstance getInstance(OperationContext context, CIMObjectPath path, CIMClass cls, boolean local,
		boolean includeQualifiers, String[] propertyList) throws CIMException {
		Log.logSysOut("IBMP_EthernetPortSettingDataProvider: getInstance() ->");		
		IBMP_EthernetPortSettingDataInstance ethPortESDInstance = null;
		try {
			// Unlike the other reads, this one sets no namespace on the helper; the namespace
			// comes from the request path during conversion below.
			ethPortESDHelper.setUserName(ProviderUtils.getUserName(context));
			ethPortESDInstance = new IBMP_EthernetPortSettingDataInstance(path);
			// The helper's boolean decides whether the instance is found; false is raised as
			// CIM_ERR_NOT_FOUND with no message and passes through the CIMException branch
			// unchanged.
			boolean value=ethPortESDHelper.getInstance(ethPortESDInstance);
			if (value==false || ethPortESDInstance == null){
				throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);			
			}
			return ethPortESDInstance.toCIMInstance(path.getNameSpace(), propertyList);
		} catch (CIMException ciME) {
			ciME.printStackTrace();
			Log.log(ciME);
			throw ciME;
		} catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
		} finally {
			Log.logSysOut("IBMP_EthernetPortSettingDataProvider: getInstance() <-");
		}
	}

	public void setInstance(OperationContext context, CIMObjectPath path, CIMInstance instance)
	throws CIMException {
		throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
	}

	/////////////////////////////////////////////////////
	// AssociatorProvider2 implementation
	/////////////////////////////////////////////////////
	public synchronized Vector associatorNames(OperationContext context, CIMObjectPath path, CIMObjectPath objPath, String associationClass, String resultClass,
		String role) throws CIMException {
		Log.logSysOut("IBMP_EthernetPortSettingDataProvider: associatorNames() ->");		
		List<CIMObjectPath> assocIter = null;
		List<CIMInstance> objList = null;
		Vector<CIMObjectPath> vector = null;
		try {
			ethPortESDHelper.setUserName(ProviderUtils.getUserName(context));
			ethPortESDHelper.setNamespace(path.getNameSpace());
			//Convert the ObjectPath to instances.
			objList = ethPortESDHelper.makeInstancesFromCOP(objPath, true);
			// The source path becomes instances with the flag true, as in referenceNames; if that
			// yields null, no association lookup runs and the method returns null rather than an
			// empty Vector.
			if (objList != null) {
				// The request's result class, role and association class are passed through with
				// the flag true, and the returned list is copied into the Vector.
				assocIter = AssociationProviderUtils.getAssociatorObjectPaths(objList, objPath, resultClass, role, associationClass,
					true);
				vector = new Vector<CIMObjectPath>(assocIter.size());
				vector.addAll(assocIter);
			}
		} catch (CIMException ciME) {
			ciME.printStackTrace();
			Log.log(ciME);
			throw ciME;
		} catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
		} finally {
			Log.logSysOut("IBMP_EthernetPortSettingDataProvider: associatorNames() <-");
		}
		return vector;
	}

	public synchronized Vector associators(OperationContext context, CIMObjectPath path, CIMObjectPath objectPath, String associationClass,
		String resultClass, String role, boolean localOnly, boolean includeQualifiers, String[] propertyList) throws CIMException {
		Log.logSysOut("IBMP_EthernetPortSettingDataProvider: associators() ->");		
		List<CIMInstance> vector = null;
		Vector<CIMInstance> vectorInst = null;
		try {
			ethPortESDHelper.setUserName(ProviderUtils.getUserName(context));
			// The namespace comes from the first argument here, as in associatorNames; the
			// reference methods take it from the source path instead.
			ethPortESDHelper.setNamespace(path.getNameSpace());
			// This method skips makeInstancesFromCOP and lets the helper build the associated
			// instances, passing the property list along.
			vector = ethPortESDHelper.getAssociators(objectPath, resultClass, role, associationClass, propertyList);
			// A null result from the helper is returned as null.
			if (vector != null) {
				vectorInst = new Vector<CIMInstance>(vector.size());
				vectorInst.addAll(vector);
			}
		} catch (CIMException ciME) {
			ciME.printStackTrace();
			Log.log(ciME);
			throw ciME;
		} catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
		} finally {
			Log.logSysOut("IBMP_EthernetPortSettingDataProvider: associators() <-");
		}
		return vectorInst;
	}

	/////////////////////////////////////////////////////
	// AssociatorProvider2 implementation
	/////////////////////////////////////////////////////
	public synchronized Vector references(OperationContext context, CIMObjectPath path, CIMObjectPath inputPath, String assocClassName, boolean localOnly,
		boolean includeQualifiers, String[] propertyList) throws CIMException {
		Log.logSysOut("IBMP_EthernetPortSettingDataProvider: references() ->");		
		List<CIMInstance> assocIterInst = null;
		List<CIMInstance> assocIter = null;
		Vector<CIMInstance> vector = null;
		try {

			ethPortESDHelper.setUserName(ProviderUtils.getUserName(context));
			// The namespace is taken from the source path, not from the first argument.
			ethPortESDHelper.setNamespace(inputPath.getNameSpace());

			//Convert the ObjectPath to instances.
			assocIterInst = ethPortESDHelper.makeInstancesFromCOP(inputPath, false);
			// The flag is false here, where referenceNames and associatorNames pass true; a null
			// result leaves the returned Vector null.
			if (assocIterInst != null) {
				// getReferences also gets false; localOnly, includeQualifiers and propertyList are
				// not passed on.
				assocIter = AssociationProviderUtils.getReferences(assocIterInst, inputPath, assocClassName, false);
				vector = new Vector<CIMInstance>(assocIter.size());
				vector.addAll(assocIter);
			}
		} catch (CIMException ciME) {
			ciME.printStackTrace();
			Log.log(ciME);
			throw ciME;
		} catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
		} finally {
			Log.logSysOut("IBMP_EthernetPortSettingDataProvider: references() <-");
		}
		return vector;
	}

	/**
	* @see org.pegasus.jmpi.AssociatorProvider2#referenceNames(org.pegasus.jmpi.OperationContext, org.pegasus.jmpi.CIMObjectPath,
	*      org.pegasus.jmpi.CIMObjectPath, java.lang.String)
	*/
	public synchronized Vector referenceNames(OperationContext context, CIMObjectPath path, CIMObjectPath objPath, String assocClassName)
	throws CIMException {
		Log.logSysOut("IBMP_EthernetPortSettingDataProvider: referenceNames() ->");		
		List<CIMInstance> objList = null;
		List<CIMObjectPath> assocIter = null;
		Vector<CIMObjectPath> vector = null;
		try {
			ethPortESDHelper.setUserName(ProviderUtils.getUserName(context));
			// The namespace comes from the source path, as in references.
			ethPortESDHelper.setNamespace(objPath.getNameSpace());
			//Convert the ObjectPath to instances.
			objList = ethPortESDHelper.makeInstancesFromCOP(objPath, true);
			// If makeInstancesFromCOP returns null, the lookup is skipped and the method returns
			// null.
			if (objList != null) {
				// This is the same getReferences call as in references but with true, and its
				// result is copied into a Vector of object paths.
				assocIter = AssociationProviderUtils.getReferences(objList, objPath, assocClassName, true);
				vector = new Vector<CIMObjectPath>(assocIter.size());
				vector.addAll(assocIter);
			}
		} catch (CIMException ciME) {
			ciME.printStackTrace();
			Log.log(ciME);
			throw ciME;
		} catch (Throwable t) {
			t.printStackTrace();
			Log.log(t);
			throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
		} finally {
			Log.logSysOut("IBMP_EthernetPortSettingDataProvider: referenceNames() <-");
		}
		return vector;
	}

}
