/*
 * Serves the I/O slot adapter RA setting data CIM class to a Pegasus JMPI broker as a read-only
 * instance provider. Each read call takes the user name from the operation context and asks the
 * shared helper for instance objects. It then converts those objects to CIMInstance or
 * CIMObjectPath values in the namespace of the request path. Create, modify, delete and query
 * calls are all refused with CIM_ERR_NOT_SUPPORTED. Every read method handles errors the same way:
 * a CIMException is logged and rethrown unchanged, and any other Throwable is logged and wrapped
 * as CIM_ERR_FAILED.
 */
package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_IOSlotAdapterRASettingDataInstance;
import com.ibm.power.sysmgt.cim.access.InstanceUtils;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.IBMP_IOSlotAdapterRASettingDataProviderHelper;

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
 * Defines the CIM operations on RASettingData for I/O Slot Adapter.
 *
 * Implements read operations like enumerate instances and get instance for I/O Slot Adapter
 * RASettingData.
 **/

public class IBMP_IOSlotAdapterRASettingDataProvider
    implements
    InstanceProvider2
{
    /**
     * One helper is created with the provider and shared by every read method. It receives the
     * user name on each call, so the provider holds no per-user state of its own.
     */
    private IBMP_IOSlotAdapterRASettingDataProviderHelper helper =
         new IBMP_IOSlotAdapterRASettingDataProviderHelper();

/**
 * The simple class name is used as the prefix of every entry, exit and lifecycle log line.
 */
private static final String LOGGER_NAME=IBMP_IOSlotAdapterRASettingDataProvider.class.getSimpleName();


    @Override
	public CIMInstance getInstance(OperationContext context, CIMObjectPath path, CIMClass cimc, boolean localOnly, boolean bln2, String[] propertyList) throws CIMException, NullPointerException{
    	Log.logSysOut(LOGGER_NAME+": getInstance() ->");
        try
        {
        	// Key and property checks run before any lookup, so a request that fails them never
        	// reaches the helper. A CIMException they raise goes out unchanged through the catch
        	// below; anything else goes out as CIM_ERR_FAILED.
        	InstanceUtils.validateKeyValues(cimc,path,false,"getInstance");
        	InstanceUtils.validateProperties(cimc,propertyList,"getInstance");
            // The instance is built from the request path and handed to helper.getInstance. The
            // boolean it returns decides between a reply and NOT_FOUND, and this same object is
            // then turned into the reply.
            IBMP_IOSlotAdapterRASettingDataInstance instanceIn =
                new IBMP_IOSlotAdapterRASettingDataInstance(path);
            if (helper.getInstance(ProviderUtils.getUserName(context),instanceIn)){
                // The reply uses the list that addKeysToPropertiesList builds from the class and
                // the caller's list, not the raw propertyList.
                return instanceIn.toCIMInstance(path.getNameSpace(),InstanceUtils.addKeysToPropertiesList(cimc,propertyList));
            }else{
            	// This NOT_FOUND is thrown inside the try, so it passes through the CIMException
            	// catch, where it is logged and rethrown with its message naming the full request
            	// path.
            	throw new CIMException(CIMException.CIM_ERR_NOT_FOUND,new String("The requested object ["+path.toString()+"] can not be found for method getInstance"));
            }
        }catch(CIMException cime){
        	cime.printStackTrace();
        	Log.log(cime);
        	throw cime;
        }
        catch (Throwable t)
        {
        	t.printStackTrace();
        	Log.log(t);
        	// Wrapping keeps non-CIM failures, such as a ClassCastException or
        	// NullPointerException, from reaching the broker as raw Java errors. Only the message
        	// survives, not the exception type.
        	throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
        }
        finally
        {
        	Log.logSysOut(LOGGER_NAME+": getInstance() <-");
        }

    }


    @Override
    public Vector enumerateInstances(OperationContext context,
                                     CIMObjectPath path,
                                     CIMClass cimc,
                                     boolean deepInheritance,
                                     boolean localOnly,
                                     String[] propertyList)
        throws CIMException,
               NullPointerException
    {
    	Log.logSysOut(LOGGER_NAME+": enumInstances() ->");
        Vector instanceVector = null;

        try{
        	InstanceUtils.validateProperties(cimc,propertyList,"enumerateInstances");
        	// The expanded list is built once, outside the loop, and shared by every converted
        	// instance.
        	String[] expandedProps = InstanceUtils.addKeysToPropertiesList(cimc, propertyList);
            // The helper returns a raw List whose elements are cast below. An element of any other
            // type therefore ends as CIM_ERR_FAILED through the Throwable catch.
            List instanceList =
                helper.enumInstances(ProviderUtils.getUserName(context),false);

            // The Vector is sized to the helper's result, so an empty list yields an empty Vector,
            // not null.
            instanceVector = new Vector(instanceList.size());
            for (Iterator i = instanceList.iterator(); i.hasNext(); ) {
                IBMP_IOSlotAdapterRASettingDataInstance objInstance =
                    (IBMP_IOSlotAdapterRASettingDataInstance) i.next();
                instanceVector.add(objInstance.toCIMInstance(path.getNameSpace(),expandedProps));
            }

        }catch(CIMException cime){
        	cime.printStackTrace();
        	Log.log(cime);
        	throw cime;
        }
        catch (Throwable t)
        {
        	t.printStackTrace();
        	Log.log(t);
        	throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
        }
        finally
        {
        	// The entry and exit markers use different method names (enumInstances and
        	// enumerateInstances), which matters when searching the log.
        	Log.logSysOut(LOGGER_NAME+": enumerateInstances() <-");
        }

        // The Vector is null only before the helper answers. If anything fails before that, the
        // method throws, so this line never returns null.
        return instanceVector;
    }


    @Override
    public Vector enumerateInstanceNames(OperationContext context,
                                         CIMObjectPath path,
                                         CIMClass cimc)
        throws CIMException,
               NullPointerException
    {
    	Log.logSysOut(LOGGER_NAME+": enumInstanceNames() ->");
        // This empty Vector is replaced by a sized one once the helper answers. On any exception
        // the method throws instead of returning it.
        Vector instanceNameVector = new Vector();

        try
        {
            List instanceList =
                helper.enumInstanceNames(ProviderUtils.getUserName(context),false);

            instanceNameVector = new Vector(instanceList.size());
            for (Iterator i = instanceList.iterator(); i.hasNext(); ) {
                IBMP_IOSlotAdapterRASettingDataInstance objInstance =
                    (IBMP_IOSlotAdapterRASettingDataInstance) i.next();
                // Only names are built here: each instance becomes an object path in the request's
                // namespace, with no property filtering.
                instanceNameVector.add(objInstance.toCIMObjectPath(path.getNameSpace()));
            }
        }catch(CIMException cime){
        	cime.printStackTrace();
        	Log.log(cime);
        	throw cime;
        }
        catch (Throwable t)
        {
        	t.printStackTrace();
        	Log.log(t);
        	throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
        }
        finally
        {
        	Log.logSysOut(LOGGER_NAME+": enumerateInstanceNames() <-");
        }

        return instanceNameVector;
    }


    @Override
	public CIMObjectPath createInstance(OperationContext context, CIMObjectPath path, CIMInstance cimInstance) throws CIMException, NullPointerException{

    	// The request is rejected with a message built from the operation name and the requested
    	// class name, and no helper call is made. setInstance, deleteInstance and execQuery behave
    	// the same way.
    	throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED,InstanceUtils.getNotSupportMsg("createInstance",path.getObjectName()));    // not supported
    }

    @Override
	public void setInstance(OperationContext context, CIMObjectPath path, CIMInstance cimInstance) throws CIMException, NullPointerException{

    	throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED,InstanceUtils.getNotSupportMsg("setInstance",path.getObjectName()));    // not supported
    }

    @Override
	public void deleteInstance(OperationContext context, CIMObjectPath path) throws CIMException, NullPointerException {
    	throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED,InstanceUtils.getNotSupportMsg("deleteInstance",path.getObjectName()));    // not supported
    }

    @Override
	public Vector execQuery(OperationContext context, CIMObjectPath path ,CIMClass cimc, String queryLanguage, String query) throws CIMException, NullPointerException {
    	throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED,InstanceUtils.getNotSupportMsg("execQuery",path.getObjectName()));    // not supported
    }

    @Override
	public void initialize(CIMOMHandle cimoms) throws CIMException{

    	// Shared utility setup runs before the log line, so a failure here reaches the broker with
    	// no initialize message logged.
    	ProviderUtils.initialize();

    	Log.logSysOut(LOGGER_NAME+" : initialize()");
    }


    @Override
	public void cleanup() throws CIMException{
    	// This method only logs; the helper is left as it is.
    	Log.logSysOut(LOGGER_NAME+" : cleanup()");
    }

}
