package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_VirtualSystemSettingDataComponentInstance;
import com.ibm.power.sysmgt.cim.access.InstanceUtils;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.IBMP_VirtualSystemSettingDataComponentProviderHelper;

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
 * JMPI based instance and association provider for IBMP_VirtualSystemSettingDataComponent.
 * The actual lookups are delegated to IBMP_VirtualSystemSettingDataComponentProviderHelper.
 * 
 */
public class IBMP_VirtualSystemSettingDataComponentProvider
    implements InstanceProvider2, AssociatorProvider2 {

    /**
     * IBMP_VirtualSystemSettingDataComponentProviderHelper that performs the lookups.
     */
    private IBMP_VirtualSystemSettingDataComponentProviderHelper helper =
        new IBMP_VirtualSystemSettingDataComponentProviderHelper();

    /**
     * Constructor.
     * 
     */
    public IBMP_VirtualSystemSettingDataComponentProvider() {
    }

    /**
     * Interface method. Looks up and returns the CIM Instance.
     * 
     * @param operationContext
     *            The context of the request
     * @param objectPath
     *            The path of the object the method is to be invoked upon
     * @param cimClass
     *            This class is the code-rep of a CIM class representing the
     *            instance to be returned
     * @param localOnly
     *            Propagate only local propertys of an instance
     * @param includeQualifiers
     *            If true the qualifiers are included
     * @param propertyNames
     *            If not null only the properties in the array are returned It
     *            is not allowed to provide an empty list
     * @return CIM instance
     * 
     * @exception throws
     *                CIMException In case of any Exceptional Condition
     */
    public CIMInstance getInstance(OperationContext operationContext,
                                   CIMObjectPath objectPath,
                                   CIMClass cimClass, boolean localOnly,
                                   boolean includeQualifiers, String[] propertyNames)
        throws CIMException {
        Log.logSysOut("IBMP_VirtualSystemSettingDataComponentProvider: getInstance() ->");
        CIMInstance cimi = null;

        // Key values are checked before the property list, and both before the helper is called,
        // so a malformed request fails without any lookup.
        try {
			
			//validate keys

			InstanceUtils.validateKeyValues(cimClass, objectPath, false, "getInstance");

			//validate propertyList against cimClass.

			InstanceUtils.validateProperties(cimClass,
					                           propertyNames, "getInstance");


            //create the IBMP_VirtualSystemSettingDataComponentInstance from the CIMObjectPath

            IBMP_VirtualSystemSettingDataComponentInstance vsisInstance = new
                 IBMP_VirtualSystemSettingDataComponentInstance(objectPath);

            //let the helper fill in the instance; false means not found

            if(helper.getInstance(ProviderUtils.getUserName(operationContext), vsisInstance) == false){

                // Thrown inside the try, so it reaches the CIMException handler below and leaves
                // with CIM_ERR_NOT_FOUND intact rather than being turned into CIM_ERR_FAILED.
                throw new CIMException("CIM_ERR_NOT_FOUND", new
				                       String("The requested object ["+objectPath.toString()
											  +"] can not be found for method getInstance"));
            }

			// Built only after the lookup succeeds. The list passed to toCIMInstance is the result
			// of addKeysToPropertiesList on the class, not propertyNames itself.
			String[] propertiesList = InstanceUtils.addKeysToPropertiesList(cimClass, propertyNames);
            //convert IBMP_VirtualSystemSettingDataComponent instance to CIMInstance

            cimi = vsisInstance.toCIMInstance(objectPath.getNameSpace(),
			                                  propertiesList);

        }
        catch(CIMException ce){
			// This handler must stay ahead of the Throwable one. CIMException already carries a
			// CIM status such as CIM_ERR_NOT_FOUND, so it is logged and rethrown unchanged.
			ce.printStackTrace();
			Log.log(ce);
            throw ce;

        } catch(Throwable t){
			// Anything else becomes CIM_ERR_FAILED, including runtime errors from the helper or a
			// failed cast. The message is Throwable.getMessage() and can be null.
			t.printStackTrace();
			Log.log(t);

            throw new CIMException("CIM_ERR_FAILED",
				                   t.getMessage());

        }
		finally{
			// Runs on success and on every thrown exception, so each logged entry has a matching
			// exit line.
			Log.logSysOut("IBMP_VirtualSystemSettingDataComponentProvider: getInstance() <-");

		}

        return cimi;
    }

	/**
	 * Interface method. Lists all instances of IBMP_VirtualSystemSettingDataComponent
	 *
	 *
	 * @param operationContext The context of the request
	 * @param objectPath  The object path representing the location of the provider
	 * @param cimClass  This class is the code-rep of a CIM class representing the instance to be returned
	 * @param localOnly Propagate only local propertys of an instance
	 * @param includeQualifiers If true the qualifiers are included
	 * @param propertyNames If not null only the properties in the array are returned
	 * It is not allowed to provide an empty list
	 *
	 * @return Vector CIMInstance[] List of instances of IBMP_VirtualSystemSettingDataComponent,
	 * or null if the object path names another class
	 *
	 * @exception throws CIMException
	 */
    public Vector enumerateInstances(OperationContext operationContext,
         		                     CIMObjectPath objectPath,
                          		     CIMClass cimClass, boolean localOnly,
                          		     boolean includeQualifiers, String[] propertyNames)
        throws CIMException {

        Log.logSysOut("IBMP_VirtualSystemSettingDataComponentProvider: enumInstances() ->");

        Vector instances = null;

        String className = objectPath.getObjectName();

        // The comparison ignores case, so "ibmp_virtualsystemsettingdatacomponent" also matches.
        // Any other class name skips the whole try block, and the method returns null instead of
        // throwing.
        if (className.equalsIgnoreCase("IBMP_VirtualSystemSettingDataComponent")) {

            try {
			    //validate propertyList against cimClass.
				InstanceUtils.validateProperties(cimClass,
							                     propertyNames, "enumerateInstances");

     			// Computed once before the loop, so every returned instance is built with the same
     			// property list.
     			String[] propertiesList = InstanceUtils.addKeysToPropertiesList(cimClass, propertyNames);



				List instancesList = helper.enumInstances(ProviderUtils.getUserName(operationContext));



                // Capacity matches the helper's list, so an empty list yields an empty Vector, not
                // null. A null list would throw here and be reported as CIM_ERR_FAILED.
                instances = new Vector(instancesList.size());

                Iterator iter = instancesList.iterator();

                while (iter.hasNext()) {
                    // Every element must be an IBMP_VirtualSystemSettingDataComponentInstance. Any
                    // other type causes a ClassCastException, which the Throwable handler turns
                    // into CIM_ERR_FAILED, dropping the instances collected so far.
                    IBMP_VirtualSystemSettingDataComponentInstance vsisInstance =
                        (IBMP_VirtualSystemSettingDataComponentInstance) iter.next();

                    // Each instance takes the namespace of the request path.
                    instances.add(vsisInstance.toCIMInstance(objectPath.getNameSpace(), propertiesList));

                 }
            }
            catch(CIMException ce){
				ce.printStackTrace();
				Log.log(ce);

				throw ce;
            }
            catch(Throwable t){
				t.printStackTrace();
				Log.log(t);

           		 throw new CIMException("CIM_ERR_FAILED",
			 				                            t.getMessage());

			}

			finally{
			  	Log.logSysOut("IBMP_VirtualSystemSettingDataComponentProvider: enumerateInstances() <-");

			}
        } //if
        else {
            // On this path only this message is logged. No exit line from the finally block is
            // written, and null is returned.
            Log.logSysOut("IBMP_VirtualSystemSettingDataComponentProvider: Invalid CIM class for enumInstances");
        }

        return instances;
    }

	/**
	 * Interface method. Lists all instances of IBMP_VirtualSystemSettingDataComponent
	 * All instances are paths to the instances only.
	 *
	 *
	 * @param operationContext The context of the request
	 * @param objectPath  The object path representing the location of the provider
	 * @param cimClass  This class is the code-rep of a CIM class representing the instance to be returned
	 *
	 * @return Vector of CIMObjectPaths of the instances of IBMP_VirtualSystemSettingDataComponent,
	 * or null if the object path names another class
	 *
	 * @exception throws CIMException
	 */

    public Vector enumerateInstanceNames(OperationContext operationContext,
                                         CIMObjectPath objectPath,
                                         CIMClass cimClass)
        throws CIMException {

        Log.logSysOut("IBMP_VirtualSystemSettingDataComponentProvider: enumInstanceNames() ->");

        Vector instances = null;

        String className = objectPath.getObjectName();

        if (className.equalsIgnoreCase("IBMP_VirtualSystemSettingDataComponent")) {
            try {
				// No property list is accepted or validated here; the helper's list is converted
				// straight to object paths in the request namespace.
				List instancesList = helper.enumInstanceNames(ProviderUtils.getUserName(operationContext));

                instances = new Vector(instancesList.size());

                Iterator iter = instancesList.iterator();

                while (iter.hasNext()) {
					IBMP_VirtualSystemSettingDataComponentInstance vsisInstance =
                        (IBMP_VirtualSystemSettingDataComponentInstance) iter.next();

                    instances.add(vsisInstance.toCIMObjectPath(objectPath.
                            getNameSpace()));
                }
            }
            catch(CIMException ce){
				ce.printStackTrace();
				Log.log(ce);
                throw ce;
            }
            catch(Throwable ce){
				ce.printStackTrace();
				Log.log(ce);

                throw new CIMException("CIM_ERR_FAILED", ce.getMessage());

            }
			finally{

			    Log.logSysOut("IBMP_VirtualSystemSettingDataComponentProvider: enumerateInstanceNames() <-");

			}
        } //if
        else {
            Log.logSysOut("IBMP_VirtualSystemSettingDataComponentProvider: Invalid CIM class for enumInstanceNames");
        }

        return instances;
    }

	/**
	 * Interface method. Not supported.
	 *
	 */
    public CIMObjectPath createInstance(OperationContext operationContext,
                                        CIMObjectPath objectPath,
                                        CIMInstance cimInstance)
        throws CIMException {
		// Always thrown, whatever the path. Only the class name from objectPath goes into the
		// message, and nothing is created.
		throw new CIMException("CIM_ERR_NOT_SUPPORTED",
			                   InstanceUtils.getNotSupportMsg("createInstance", objectPath.getObjectName()));

    }

	/**
	 * Interface method. Not supported.
	 *
	 */
    public void setInstance(OperationContext operationContext,
                            CIMObjectPath objectPath,
                            CIMInstance cimInstance)
        throws CIMException {

		throw new CIMException("CIM_ERR_NOT_SUPPORTED",
		    	                   InstanceUtils.getNotSupportMsg("setInstance", objectPath.getObjectName()));

	}

    /**
	 * Interface method. Not supported.
	 *
	 */
    public void deleteInstance(OperationContext operationContext,
        		               CIMObjectPath objectPath)
        throws CIMException {

		throw new CIMException("CIM_ERR_NOT_SUPPORTED",
				                       InstanceUtils.getNotSupportMsg("deleteInstance", objectPath.getObjectName()));

    }

    /**
	 * Interface method. Not supported.
	 *
	 */
    public Vector execQuery(OperationContext operationContext,
                            CIMObjectPath objectPath,
                            CIMClass cimClass, String query, String queryLanguage)
        throws CIMException {

		throw new CIMException("CIM_ERR_NOT_SUPPORTED",
				                       InstanceUtils.getNotSupportMsg("execQuery", objectPath.getObjectName()));


    }

	/**
	 * Interface method. Initializes the provider utilities.
	 *
	 */
    public void initialize(CIMOMHandle cimomHandle)
        throws CIMException {
		// ProviderUtils is initialized before the log line, so if it throws, no initialize() entry
		// is written.
		ProviderUtils.initialize();

		Log.logSysOut(
		    "IBMP_VirtualSystemSettingDataComponentProvider : initialize()");

    }

	/**
	 * Interface method. Only logs the call.
	 */
    public void cleanup()
        throws CIMException {
		// Only logs. The helper stays referenced by this provider.
		Log.logSysOut(
		    "IBMP_VirtualSystemSettingDataComponentProvider : cleanup()");

    }

	/**
	 * Interface method. Returns Associated Instances through the helper.
	 *
	 * @param operationContext The context of the request
	 * @param objectPath  The object path on which the method is to be invoked.
	 * @param assocName  The object whose associators are to be returned
	 * @param assoccClass  If not empty, MUST be a valid CIM class name.
	 * @param resultClass  If not empty, MUST be a valid CIM class name.
	 * @param role  If not empty, MUST be a valid property name.
	 * @param localOnly  Restricts the properties returned on the object.
	 * @param includeQualifiers  Flag indcating whether qualifiers are to be included.
	 * If true, qualifiers for this class and any properties included in the result are included; otherwise they are not
	 * @param propertyNames  Filter query result class properties. If not null only the properties
	 * in the array are returned.
	 *
	 * @return A vector of CIMInstances representing the Associated Instances.
	 *
	 * @exception throws CIMException
	 */
    public Vector associators(OperationContext operationContext,
       		                  CIMObjectPath objectPath,
       		                  CIMObjectPath assocName,
       		                  String assoccClass, String resultClass,
       		                  String role, boolean localOnly,
       		                  boolean includeQualifiers, String[] propertyNames)
        throws CIMException {

        Vector instances = null;
        try{


			// Only these arguments reach the helper, and its Vector is returned as is, including
			// null. Errors follow the same CIMException and CIM_ERR_FAILED mapping as getInstance.
			instances =
				helper.associators(ProviderUtils.getUserName(operationContext),
								   objectPath, assocName, assoccClass,
					               resultClass, role, propertyNames);

        }//try{
        catch(CIMException ce){
			ce.printStackTrace();
		    Log.log(ce);

			throw ce;
        }
        catch(Throwable ce){
			ce.printStackTrace();
			Log.log(ce);

		    throw new CIMException("CIM_ERR_FAILED", ce.getMessage());

        }

		return instances;
    }

	/**
	 * Interface method. Returns Associated Instances through the helper.
	 * All instances are paths only.
	 *
	 * @param operationContext The context of the request
	 * @param objectPath  The object path on which the method is to be invoked.
	 * @param assocName  The object whose associators are to be returned
	 * @param assocClassName  If not empty, MUST be a valid CIM class name.
	 * @param resultClassName  If not empty, MUST be a valid CIM class name.
	 * @param role  If not empty, MUST be a valid property name.
	 *
	 * @return A vector of CIMObjectPaths representing the Associated Instances.
	 *
	 * @exception throws CIMException
	 */
	 public Vector associatorNames(OperationContext operationContext,
        		                   CIMObjectPath objectPath,
        		                   CIMObjectPath assocName,
        		                   String assocClassName, String resultClassName,
        		                   String role)
        throws CIMException {

        Vector instances = null;
        try{


            // The helper's Vector is returned unchanged, with the same error mapping as
            // associators.
            instances = helper.associatorNames(ProviderUtils.getUserName(operationContext),
					                           objectPath, assocName, assocClassName,
					                           resultClassName, role);

        }//try{
        catch(CIMException ce){
			ce.printStackTrace();
			Log.log(ce);

			throw ce;
        }
        catch(Throwable ce){
			ce.printStackTrace();
			Log.log(ce);

		    throw new CIMException("CIM_ERR_FAILED", ce.getMessage());
        }

		return instances;
    }

	/**
	 * Interface method. Returns Associations through the helper.
	 *
	 * @param operationContext The context of the request
	 * @param objectPath  The object path on which the method is to be invoked.
	 * @param resultClass  The object whose Associations are to be returned
	 * @param role	 If not empty, MUST be a valid property name.
	 * @param includeQualifiers  Flag indcating whether qualifiers are to be included.
	 * If true, qualifiers for this class and any properties included in the result are included; otherwise they are not
	 * @param includeClassOrigin  Not used.
	 * @param acl  Filter query result class properties. If not null only the properties
	 * in the array are returned.
	 *
	 * @return A vector of CIMInstances representing the Associations.
	 *
	 * @exception throws CIMException
	 */
    public Vector references(OperationContext operationContext,
        		             CIMObjectPath objectPath,
        		             CIMObjectPath resultClass,
        		             String role, boolean includeQualifiers,
        		             boolean includeClassOrigin, String[] acl)
			     throws CIMException {
        Log.logSysOut(
		    "In references of IBMP_VirtualSystemSettingDataComponent"+
			" role = "+role +
			" assocName = " + objectPath);

        Vector instances = null;
        try{
	   	    // The acl array is handed to the helper as its property filter.
	   	    instances = helper.references(ProviderUtils.getUserName(operationContext),
					                      objectPath, resultClass, role, acl);

        }//try{
        catch(CIMException ce){
			ce.printStackTrace();
			Log.log(ce);

			throw ce;
        }
        catch(Throwable ce){
			ce.printStackTrace();
			Log.log(ce);

			throw new CIMException("CIM_ERR_FAILED", ce.getMessage());

        }

		return instances;
    }

	/**
	 * Interface method. Returns Associations through the helper.
	 *
	 * @param operationContext The context of the request
	 * @param objectPath  The object path on which the method is to be invoked.
	 * @param resultClass  The object whose Associations are to be returned
	 * @param role	 If not empty, MUST be a valid property name.
	 *
	 * @return A vector of CIMObjectPaths representing the Associations.
	 *
	 * @exception throws CIMException
	 */
    public Vector referenceNames(OperationContext operationContext,
                                 CIMObjectPath objectPath,
                                 CIMObjectPath resultClass,
                                 String role)
        throws CIMException {

		Log.logSysOut("In referenceNames of " +
		              "IBMP_VirtualSystemSettingDataComponent");



		Log.logSysOut("IBMP_VirtualSystemSettingDataComponentProvider: referenceNames() ->");



		Vector instances = null;
		try{
			instances = helper.referenceNames(ProviderUtils.getUserName(operationContext),
					                          objectPath, resultClass, role);

		}//try{
		catch(CIMException ce){
			ce.printStackTrace();
			Log.log(ce);

			throw ce;
		}
		catch(Throwable ce){
			ce.printStackTrace();
			Log.log(ce);

			throw new CIMException("CIM_ERR_FAILED", ce.getMessage());

		}

		return instances;

    }



  }
