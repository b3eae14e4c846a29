/*
 * Serves CIM instance and association requests for IBMP_VirtualProcSettingData through one helper
 * that stores the caller's user name and a namespace. Every data and association method is
 * synchronized and sets these values on the helper before querying it, so one request's setters
 * and query run together. Enumeration and associators take ready objects from the helper and copy
 * them into a Vector. associatorNames, references and referenceNames instead ask the helper to
 * build instances from the source path and let AssociationProviderUtils pick the matching paths or
 * references. CIMExceptions pass through unchanged, other Throwables become CIM_ERR_FAILED, and
 * the write and query operations throw CIM_ERR_NOT_SUPPORTED.
 */
package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_VirtualProcSettingDataInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.AssociationProviderUtils;
import com.ibm.power.vsm.cim.access.IBMP_VirtualProcSettingDataProviderHelper;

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
 * The IBMP_VirtualProcSettingDataProvider class acts as an instance and association provider
 * for IBMP_VirtualProcSettingData. Create, set, delete and query operations are not supported.
 */
public class IBMP_VirtualProcSettingDataProvider implements InstanceProvider2,
		AssociatorProvider2 {

    /**
     * Holds the user name and namespace of the current request between the setter calls and the
     * query that follows them.
     */
    private IBMP_VirtualProcSettingDataProviderHelper virtProcESDHelper;

    public IBMP_VirtualProcSettingDataProvider() {
        Log.logSysOut("IBMP_VirtualProcSettingDataProvider: constructor()");
        virtProcESDHelper = new IBMP_VirtualProcSettingDataProviderHelper();
    }
	/**
	 * Sets only the user name on the helper; the namespace for the returned instance is taken
	 * directly from the request path.
	 */
	public synchronized CIMInstance getInstance(OperationContext context, CIMObjectPath path,
			CIMClass cls, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
			throws CIMException {

		Log.logSysOut("IBMP_VirtualProcSettingDataProvider: getInstance() ->");
		
		try {
                        virtProcESDHelper.setUserName(ProviderUtils.getUserName(context));

                        IBMP_VirtualProcSettingDataInstance instance = 
                                new IBMP_VirtualProcSettingDataInstance(path);

                        // The helper fills the instance from the path keys; a false result becomes
                        // CIM_ERR_NOT_FOUND with no message. That exception is rethrown unchanged
                        // by the first catch.
                        if (!virtProcESDHelper.getInstance(instance) || instance == null)
                                throw new CIMException("CIM_ERR_NOT_FOUND");
                        return instance.toCIMInstance(path.getNameSpace(), propertyList);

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

                        Log.logSysOut("IBMP_VirtualProcSettingDataProvider: getInstance() <-");
                }


	}

	/**
	 * The helper receives the property list and produces the final objects, which this method
	 * copies as they are, without converting them.
	 */
	@SuppressWarnings("unchecked")
	public synchronized Vector enumerateInstances(OperationContext context, CIMObjectPath path,
			CIMClass cls, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
			throws CIMException {

		Log.logSysOut("IBMP_VirtualProcSettingDataProvider: enumInstances() ->");
		
		Vector result;
		try {

            virtProcESDHelper.setUserName(ProviderUtils.getUserName(context));
            // The namespace must be set before enumInstances, because the helper takes no
            // namespace argument.
            virtProcESDHelper.setNamespace(path.getNameSpace());
            List instances = virtProcESDHelper.enumInstances(propertyList);
            result = new Vector(instances.size());
            result.addAll(instances);
		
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

                Log.logSysOut("IBMP_VirtualProcSettingDataProvider: enumInstances() <-");
		}

		return result;
	}

	/**
	 * Like enumerateInstances, but without a property list; the helper's objects are copied into
	 * the result as they are.
	 */
	@SuppressWarnings("unchecked")
	public synchronized Vector enumerateInstanceNames(OperationContext context,
			CIMObjectPath path, CIMClass cls) throws CIMException {

		Log.logSysOut("IBMP_VirtualProcSettingDataProvider: enumInstanceNames() ->");
		
		Vector result;
		try {

	            virtProcESDHelper.setUserName(ProviderUtils.getUserName(context));
	            virtProcESDHelper.setNamespace(path.getNameSpace());
	            List instances = virtProcESDHelper.enumInstanceNames();
	            result = new Vector(instances.size());
	            result.addAll(instances);
			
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

                Log.logSysOut("IBMP_VirtualProcSettingDataProvider: enumInstanceNames() <-");
		}

		return result;
	}


	/**
	 * Throws without a message, unlike the error raised for a missing instance in getInstance.
	 */
	public CIMObjectPath createInstance(OperationContext context, CIMObjectPath path,
			CIMInstance ci) throws CIMException {
		/**
		 * Not implementing this
		 */
		throw new CIMException(
				"CIM_ERR_NOT_SUPPORTED");
	}


	public void setInstance(OperationContext context, CIMObjectPath path, CIMInstance instance)
			throws CIMException {
		
		throw new CIMException(
				"CIM_ERR_NOT_SUPPORTED");
	}


	public void deleteInstance(OperationContext context, CIMObjectPath path)
			throws CIMException {
			
		throw new CIMException(
				"CIM_ERR_NOT_SUPPORTED");

	}


	public Vector execQuery(OperationContext context, CIMObjectPath path,
			CIMClass cls, String query, String queryLanguage) throws CIMException {
		
		throw new CIMException(
				"CIM_ERR_NOT_SUPPORTED");
	}


	public void initialize(CIMOMHandle handle) throws CIMException {
		ProviderUtils.initialize();
		Log.logSysOut("IBMP_VirtualProcSettingDataProvider : initialize()");
	}


	public void cleanup() throws CIMException {
		Log.logSysOut("IBMP_VirtualProcSettingDataProvider : cleanup()");
	}


	/**
	 * Sets the user and the namespace from path, then lets the helper find the associated objects
	 * for sourcePath. The helper takes its filters in the order association class, result class,
	 * role.
	 */
	@SuppressWarnings("unchecked")
	public synchronized Vector associators(OperationContext context, CIMObjectPath path,
			CIMObjectPath sourcePath, String role, String assocClass,
			String resultClass, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
			throws CIMException {

        Log.logSysOut("IBMP_VirtualProcSettingDataProvider: associators() ->");
        
        Vector result = null;
        try{
        	
            virtProcESDHelper.setUserName(ProviderUtils.getUserName(context));
            virtProcESDHelper.setNamespace(path.getNameSpace());
            List allInstances =
                    virtProcESDHelper.getAssociators(
                                    sourcePath, assocClass, resultClass, role, propertyList);
            
            // A null list from the helper leaves the result null; an empty list gives an empty
            // vector.
            if(allInstances != null){
	            result = new Vector(allInstances.size());
	            result.addAll(allInstances);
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

        	Log.logSysOut("IBMP_VirtualProcSettingDataProvider: associators() <-");
        }

		return result;
	}

	/**
	 * Builds instances from sourcePath with the flag true, then filters them to associator object
	 * paths by association class, result class and role.
	 */
	@SuppressWarnings("unchecked")
	public synchronized Vector associatorNames(OperationContext context, CIMObjectPath path,
			CIMObjectPath sourcePath, String role, String assocClass, String resultClass)
			throws CIMException {

        Log.logSysOut("IBMP_VirtualProcSettingDataProvider: associatorNames() ->");
        
        Vector result = null;
        try{
        	
        	virtProcESDHelper.setUserName(ProviderUtils.getUserName(context));
            virtProcESDHelper.setNamespace(path.getNameSpace());
            
            List allInstances =
            virtProcESDHelper.makeInstancesFromCOP(sourcePath, true); 
            
            if (allInstances != null) {
                List list = AssociationProviderUtils.getAssociatorObjectPaths(allInstances, 
                                        sourcePath, assocClass,
                                        resultClass, role, true);
                // The capacity comes from the unfiltered instance count, but only the filtered
                // paths are added. Capacity only pre-sizes the Vector, so the result length is the
                // filtered count.
                result = new Vector(allInstances.size());
                result.addAll(list);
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
        	Log.logSysOut("IBMP_VirtualProcSettingDataProvider: associatorNames() <-");
        }

		return result;
	}

	
	/**
	 * Takes the namespace from sourcePath rather than from path, as associators does. The flag
	 * passed to makeInstancesFromCOP and to getReferences is false here.
	 */
	@SuppressWarnings("unchecked")
	public synchronized Vector references(OperationContext context, CIMObjectPath path,
			CIMObjectPath sourcePath, String role, boolean includeQualifiers, 
			boolean includeClassOrigin, String[] propertyList) throws CIMException {

        Log.logSysOut("IBMP_VirtualProcSettingDataProvider: references() ->");
        
        Vector result = null;
        try{
            
        	virtProcESDHelper.setUserName(ProviderUtils.getUserName(context));
            virtProcESDHelper.setNamespace(sourcePath.getNameSpace());
            List instances = virtProcESDHelper.makeInstancesFromCOP(sourcePath, false);
            
            // A null instance list from the helper makes the method return null.
            if(instances != null){
				result = new Vector(instances.size());
				result.addAll(AssociationProviderUtils.getReferences(instances, 
											sourcePath, role, false));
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

        	Log.logSysOut("IBMP_VirtualProcSettingDataProvider: references() <-");
        }

        return result;
	}

	/**
	 * Like references, but passes true to both makeInstancesFromCOP and getReferences. The
	 * namespace is again taken from sourcePath.
	 */
	@SuppressWarnings("unchecked")
	public synchronized Vector referenceNames(OperationContext context, CIMObjectPath path,
			CIMObjectPath sourcePath, String role) throws CIMException {

        Log.logSysOut("IBMP_VirtualProcSettingDataProvider: referenceNames() ->");
        
        Vector result = null;
        try{
 
            virtProcESDHelper.setUserName(ProviderUtils.getUserName(context));
            virtProcESDHelper.setNamespace(sourcePath.getNameSpace());
            
            List allInstances =
                    virtProcESDHelper.makeInstancesFromCOP(sourcePath, true);
            if (allInstances != null) {
                List list =
                		AssociationProviderUtils.getReferences(allInstances, 
                                        sourcePath, role,  true);
                // Sized from the instance count, but only the references returned by getReferences
                // are added.
                result = new Vector(allInstances.size());
                result.addAll(list);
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


                Log.logSysOut("IBMP_VirtualProcSettingDataProvider: referenceNames() <-");
        }
			
		return result;
	}

}
