/*
 * Serves the I/O slot CIM class to a Pegasus JMPI broker as a read-only instance provider. Read
 * calls pass the caller's user name from the operation context to a shared helper. The returned
 * slot instance objects become CIMInstance or CIMObjectPath values in the request path's
 * namespace. Key values and the property list are used as received, with no validation step.
 * Create, modify, delete and query calls each throw CIM_ERR_NOT_SUPPORTED without a message.
 */
package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_IOSlotInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.IBMP_IOSlotProviderHelper;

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
 * Defines the CIM operations on IOSlot.
 *
 * Implements read operations like enumerate instances and get instance for IOSlot.
 **/

public class IBMP_IOSlotProvider
    implements
    InstanceProvider2
{
    /**
     * One helper exists per provider instance and is shared by all read calls. It is given the
     * user name on every call.
     */
    private IBMP_IOSlotProviderHelper helper =
        new IBMP_IOSlotProviderHelper();

private static final String LOGGER_NAME=IBMP_IOSlotProvider.class.getSimpleName();


    @Override
	public CIMInstance getInstance(OperationContext context,
                                   CIMObjectPath path,
                                   CIMClass cimc,
                                   boolean localOnly,
                                   boolean includeQualifiers,
                                   String[] propertyList)
        throws CIMException,
               NullPointerException
    {
    	Log.logSysOut(LOGGER_NAME+": getInstance() ->");
    	// This stays null unless the helper finds the slot. The not-found branch throws, so null
    	// is never returned.
    	CIMInstance cimInstance = null;

        try
        {
            // The instance is built straight from the request path with no key validation first.
            // Any problem with the keys therefore surfaces from this constructor or from the
            // helper.
            IBMP_IOSlotInstance instanceIn =
                new IBMP_IOSlotInstance(path);
            if(helper.getInstance(ProviderUtils.getUserName(context),instanceIn)){
            	// The caller's propertyList goes to the conversion as given. Keys are not added
            	// first, so the reply holds whatever toCIMInstance makes of that list.
            	cimInstance = instanceIn.toCIMInstance(path.getNameSpace(),propertyList);
            }else{
            	// This NOT_FOUND carries no message. It is caught just below, logged and rethrown
            	// unchanged.
            	throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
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
        	// Any other failure, including a bad cast or a null list from the helper, becomes
        	// CIM_ERR_FAILED carrying only the original message.
        	throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
        }
        finally
        {
        	Log.logSysOut(LOGGER_NAME+": getInstance() <-");
        }

        return cimInstance;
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

        try
        {
            // The false flag is passed to the helper as is. Each element of the returned list is
            // cast to IBMP_IOSlotInstance below.
            List instanceList =
                helper.enumInstances(ProviderUtils.getUserName(context),false);

            // An empty helper result gives an empty Vector rather than null.
            instanceVector = new Vector(instanceList.size());
            for (Iterator i = instanceList.iterator(); i.hasNext(); ) {
                IBMP_IOSlotInstance objInstance =
                    (IBMP_IOSlotInstance) i.next();
                // The caller's propertyList is applied to each instance without validation.
                instanceVector.add(objInstance.toCIMInstance(path.getNameSpace(),propertyList));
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
        	Log.logSysOut(LOGGER_NAME+": enumerateInstances() <-");
        }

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
        // This placeholder is replaced once the helper answers. On any exception the method throws
        // instead of returning it.
        Vector instanceNameVector = new Vector();

        try
        {
            List instanceList =
                helper.enumInstanceNames(ProviderUtils.getUserName(context),false);

            instanceNameVector = new Vector(instanceList.size());
            for (Iterator i = instanceList.iterator(); i.hasNext(); ) {
                IBMP_IOSlotInstance objInstance =
                    (IBMP_IOSlotInstance) i.next();
                // Only object paths are built, each in the request path's namespace.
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

    	// No helper call is made, and the broker gets CIM_ERR_NOT_SUPPORTED with no description.
    	// setInstance, deleteInstance and execQuery do the same.
    	throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED);    // not supported
    }

    @Override
	public void setInstance(OperationContext context, CIMObjectPath path, CIMInstance cimInstance) throws CIMException, NullPointerException{

    	throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED);    // not supported
    }

    @Override
	public void deleteInstance(OperationContext context, CIMObjectPath path) throws CIMException, NullPointerException {
    	throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED);    // not supported
    }

    @Override
	public Vector execQuery(OperationContext context, CIMObjectPath path ,CIMClass cimc, String queryLanguage, String query) throws CIMException, NullPointerException {

    	throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED);    // not supported
    }

    @Override
	public void initialize(CIMOMHandle cimoms) throws CIMException{

    	// Shared utilities are set up before the log line, so an error here reaches the broker
    	// with no initialize message logged.
    	ProviderUtils.initialize();

    	Log.logSysOut(LOGGER_NAME+" : initialize()");
    }


    @Override
	public void cleanup() throws CIMException{
    	// This method only logs; nothing held by the helper is released here.
    	Log.logSysOut(LOGGER_NAME+" : cleanup()");
    }

}
