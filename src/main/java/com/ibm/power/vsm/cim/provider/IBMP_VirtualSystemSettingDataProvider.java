package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_VirtualSystemSettingDataInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_VirtualSystemSettingDataInterface;
import com.ibm.power.sysmgt.cim.access.InstanceUtils;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;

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

/**
 * JMPI based instance provider for IBMP_VirtualSystemSettingData.
 * The actual lookups are delegated to IBMP_VirtualSystemSettingDataInterface.
 * 
 */
public class IBMP_VirtualSystemSettingDataProvider
    implements InstanceProvider2 {

    /**
     * IBMP_VirtualSystemSettingDataInterface that performs the lookups.
     */
    private IBMP_VirtualSystemSettingDataInterface helper =
        new IBMP_VirtualSystemSettingDataInterface();

    /**
     * Constructor.
     * 
     */
    public IBMP_VirtualSystemSettingDataProvider() {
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

        Log.logSysOut("IBMP_VirtualSystemSettingDataProvider: getInstance() ->");

        CIMInstance cimi = null;

        // Keys are validated before the property list, and both before the helper lookup, so bad
        // requests fail without reaching the helper.
        try {

            //validate keys

            InstanceUtils.validateKeyValues(cimClass, objectPath, false, "getInstance");

            //validate propertyList against cimClass.

            InstanceUtils.validateProperties(cimClass,
                                             propertyNames, "getInstance");

            //create the IBMP_VirtualSystemSettingDataInstance from the CIMObjectPath

            IBMP_VirtualSystemSettingDataInstance vsisInstance = new
                IBMP_VirtualSystemSettingDataInstance(objectPath);

            //let the helper fill in the instance; false means not found
            if (helper.getInstance(ProviderUtils.getUserName(operationContext),
                                   vsisInstance) == false) {

                // Thrown inside the try, so the CIMException handler rethrows it with
                // CIM_ERR_NOT_FOUND instead of CIM_ERR_FAILED.
                throw new CIMException("CIM_ERR_NOT_FOUND",
                                       new String("The requested object [" +
                                           objectPath.toString()
                                           + "] can not be found for method getInstance"));
            }

            // Computed only after the instance is found. toCIMInstance receives this key-extended
            // list, not propertyNames directly.
            String[] propertiesList = InstanceUtils.addKeysToPropertiesList(
                cimClass, propertyNames);

            //convert IBMP_VirtualSystemSettingDataInstance instance to CIMInstance

            cimi = vsisInstance.toCIMInstance(objectPath.getNameSpace(),
                                              propertiesList);

        }

        catch (CIMException ce) {
            // Must precede the Throwable handler. Otherwise CIM status codes from validation or
            // the not-found check would be replaced by CIM_ERR_FAILED.
            ce.printStackTrace();
            Log.log(ce);
            throw ce;
        } catch (Throwable t) {
            // Any other failure maps to CIM_ERR_FAILED with the Throwable's message, which may be
            // null.
            t.printStackTrace();
            Log.log(t);
            throw new CIMException("CIM_ERR_FAILED",
                                   t.getMessage());
        }

        finally {
            // Runs on success and failure alike, pairing every entry log with an exit log.
            Log.
                logSysOut("IBMP_VirtualSystemSettingDataProvider: getInstance() <-");
        }

        return cimi;

    }

    /**
     * Interface method. Lists all instances of IBMP_VirtualSystemSettingData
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
     * @return Vector CIMInstance[] List of instances of IBMP_VirtualSystemSettingData.
     *
     * @exception throws CIMException
     */
    public Vector enumerateInstances(OperationContext operationContext,
                          		     CIMObjectPath objectPath,
                          		     CIMClass cimClass, boolean localOnly,
                          		     boolean includeQualifiers, String[] propertyNames)
        throws CIMException {

        Log.logSysOut(
            "IBMP_VirtualSystemSettingDataProvider: enumInstances() ->");

        Vector instances = null;

        // No class name check is made here, unlike the component provider, so any object path is
        // served from the helper's list.
        try {
            //validate propertyList against cimClass.
            InstanceUtils.validateProperties(cimClass,
                                             propertyNames, "enumerateInstances");

            String[] propertiesList = InstanceUtils.addKeysToPropertiesList(
                cimClass, propertyNames);
            List instancesList = helper.enumInstances(ProviderUtils.
                getUserName(operationContext));

            // Sized from the helper's list. An empty list gives an empty Vector, while a null list
            // fails here as CIM_ERR_FAILED.
            instances = new Vector(instancesList.size());

            Iterator iter = instancesList.iterator();

            while (iter.hasNext()) {
                // An element of any other type throws ClassCastException, which is reported as
                // CIM_ERR_FAILED, and no partial result is returned.
                IBMP_VirtualSystemSettingDataInstance vsisInstance =
                    (IBMP_VirtualSystemSettingDataInstance) iter.next();

                instances.add(vsisInstance.toCIMInstance(objectPath.
                    getNameSpace(), propertiesList));
            }
        }
        catch (CIMException ce) {
            ce.printStackTrace();
            Log.log(ce);
            throw ce;
        } catch (Throwable t) {
            t.printStackTrace();
            Log.log(t);

            throw new CIMException("CIM_ERR_FAILED", t.getMessage());

        } finally {
            Log.logSysOut(
                "IBMP_VirtualSystemSettingDataProvider: enumerateInstances() <-");
        }

        return instances;
    }

    /**
     * Interface method. Lists all instances of IBMP_VirtualSystemSettingData
     * All instances are paths to the instances only.
     *
     *
     * @param operationContext The context of the request
     * @param objectPath  The object path representing the location of the provider
     * @param cimClass  This class is the code-rep of a CIM class representing the instance to be returned
     *
     * @return Vector of CIMObjectPaths of the instances of IBMP_VirtualSystemSettingData.
     *
     * @exception throws CIMException
     */
    public Vector enumerateInstanceNames(OperationContext operationContext,
                              		     CIMObjectPath objectPath,
                              		     CIMClass cimClass)
        throws CIMException {

        Log.logSysOut(
            "IBMP_VirtualSystemSettingDataProvider: enumInstanceNames() ->");

        Vector instances = new Vector();

        try {
            List instancesList = helper.enumInstanceNames(ProviderUtils.
                getUserName(operationContext));

            // Replaces the initial Vector. Every path uses the namespace of the request path.
            instances = new Vector(instancesList.size());

            Iterator iter = instancesList.iterator();

            while (iter.hasNext()) {
                IBMP_VirtualSystemSettingDataInstance vsisInstance =
                    (IBMP_VirtualSystemSettingDataInstance) iter.next();

                instances.add(vsisInstance.toCIMObjectPath(objectPath.
                    getNameSpace()));
            }
        }
        catch (CIMException ce) {
            ce.printStackTrace();
            Log.log(ce);
            throw ce;
        } catch (Throwable ce) {
            ce.printStackTrace();
            Log.log(ce);

            throw new CIMException("CIM_ERR_FAILED", ce.getMessage());
        } finally {

            Log.logSysOut(
                "IBMP_VirtualSystemSettingDataProvider: enumerateInstanceNames() <-");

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

        // Always thrown regardless of input; nothing is created.
        throw new CIMException("CIM_ERR_NOT_SUPPORTED",
                               InstanceUtils.getNotSupportMsg("createInstance",
            objectPath.getObjectName()));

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
                               InstanceUtils.getNotSupportMsg("setInstance",
            objectPath.getObjectName()));

    }

    /** 
     * Interface method. Not supported.
     *
     */
    public void deleteInstance(OperationContext operationContext,
                               CIMObjectPath objectPath)
        throws CIMException {

        throw new CIMException("CIM_ERR_NOT_SUPPORTED",
                               InstanceUtils.getNotSupportMsg("deleteInstance",
            objectPath.getObjectName()));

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
                               InstanceUtils.getNotSupportMsg("execQuery",
            objectPath.getObjectName()));

    }

    /**
     * Interface method. Initializes the provider utilities.
     *
     */
    public void initialize(CIMOMHandle cimomHandle)
        throws CIMException {
		// ProviderUtils is initialized before logging, so a failure there leaves no initialize()
		// line.
		ProviderUtils.initialize();

		Log.logSysOut(
		    "IBMP_VirtualSystemSettingDataProvider : initialize()");

    }

    /**
     * Interface method. Only logs the call.
     */
    public void cleanup()
        throws CIMException {

        // Only logs. The helper is not released.
        Log.logSysOut(
		    "IBMP_VirtualSystemSettingDataProvider : cleanup()");

    }
}
