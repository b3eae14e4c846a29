/*
 * Serves the I/O slot setting data CIM class to a Pegasus JMPI broker as both an instance provider
 * and an association provider. Instance reads take the user name from the operation context, ask a
 * shared helper for setting data instance objects, and convert them to CIMInstance or
 * CIMObjectPath values in the request path's namespace. Enumeration works only when the requested
 * class is this one. The four association calls hand their arguments straight to the helper and
 * return the vectors it builds. Create, modify, delete and query calls do nothing and raise no
 * error.
 */
package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_IOSlotSettingDataInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.IBMP_IOSlotSettingDataProviderHelper;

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

public class IBMP_IOSlotSettingDataProvider
    implements
   InstanceProvider2,    AssociatorProvider2{

/**
 * A single helper is shared by the instance calls and the association calls. Every call passes it
 * the user name, so the provider keeps no per-user state.
 */
private IBMP_IOSlotSettingDataProviderHelper helper =
    new IBMP_IOSlotSettingDataProviderHelper();

private static final String LOGGER_NAME=IBMP_IOSlotSettingDataProvider.class.getSimpleName();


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
	// This is set only when the helper finds the object; the not-found branch throws.
	CIMInstance cimInstance = null;

    try
    {
        // The instance is built directly from the request path without key validation. The
        // helper's boolean decides between a reply and NOT_FOUND.
        IBMP_IOSlotSettingDataInstance instanceIn =
            new IBMP_IOSlotSettingDataInstance(path);
        if(helper.getInstance(ProviderUtils.getUserName(context),instanceIn)){
        	// The caller's propertyList is used unchanged.
        	cimInstance = instanceIn.toCIMInstance(path.getNameSpace(),propertyList);
        }else{
        	// This is thrown inside the try, so it passes through the CIMException catch and is
        	// rethrown as is, without a message.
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
        	throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
        }
        finally
        {
        	Log.logSysOut(LOGGER_NAME+": getInstance() <-");
        }

        return cimInstance;
    }


@Override
public CIMObjectPath createInstance(OperationContext context,
                                    CIMObjectPath path,
                                    CIMInstance cimInstance)
    throws CIMException,
           NullPointerException
{
    // The broker gets null and no error is raised, so a create request yields no path.
    return null; //not supported
}

/**
 * The body is empty, so a modify request returns normally and changes nothing.
 */
@Override
public void setInstance(OperationContext context,
                        CIMObjectPath path,
                        CIMInstance cimInstance)
    throws CIMException,
           NullPointerException
{
    //not supported
}

/**
 * The body is empty, so a delete request returns normally and removes nothing.
 */
@Override
public void deleteInstance(OperationContext context,
                           CIMObjectPath path)
    throws CIMException,
           NullPointerException
{
    //not supported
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
    // The class check is a case-insensitive match of the path's object name against
    // IBMP_IOSlotSettingData. For example, a request for ibmp_ioslotsettingdata passes, while any
    // other name, a subclass name included, takes the else branch.
    if(path.getObjectName().equalsIgnoreCase("IBMP_IOSlotSettingData")){
	    try
	    {
	        // This helper variant takes only the user name, with no flag.
	        List instanceList =
	            helper.enumInstances(ProviderUtils.getUserName(context));

	        // The Vector is sized to the helper's result, so an empty list gives an empty Vector.
	        instanceVector = new Vector(instanceList.size());
	        for (Iterator i = instanceList.iterator();
	             i.hasNext(); ) {
	            IBMP_IOSlotSettingDataInstance objInstance =
	                (IBMP_IOSlotSettingDataInstance) i.next();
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
	        	// The exit marker is written only when the class matched; the else branch logs its
	        	// own line instead.
	        	Log.logSysOut(LOGGER_NAME+": enumerateInstances() <-");
	        }
    }else Log.logSysOut(LOGGER_NAME+": "+"Invalid CIM class for enumInstances");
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
    Vector instanceNameVector = null;

    // This applies the same case-insensitive class check as enumerateInstances. Other names log a
    // line and return null.
    if(path.getObjectName().equalsIgnoreCase("IBMP_IOSlotSettingData")){
	    try
	    {
	        List instanceList =
	            helper.enumInstanceNames(ProviderUtils.getUserName(context));
	        instanceNameVector=new Vector(instanceList.size());
	        for (Iterator i = instanceList.iterator(); i.hasNext(); ) {
	          // Each raw list element is cast and turned into an object path in one step. A wrong
	          // element type ends as CIM_ERR_FAILED.
	          instanceNameVector.add(((IBMP_IOSlotSettingDataInstance) i.next()).toCIMObjectPath(path.getNameSpace()));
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
    }else Log.logSysOut(LOGGER_NAME+": "+"Invalid CIM class for enumInstanceNames");

    return instanceNameVector;
}

@Override
public Vector execQuery(OperationContext context,
                        CIMObjectPath path,
                        CIMClass cimc,
                        String queryLanguage,
                        String query)
    throws CIMException,
           NullPointerException
{
    // This returns null with no error, whatever the query language or query text.
    return null; //not supported
}

@Override
public void initialize(CIMOMHandle cimom) throws CIMException{
	// Shared utility setup comes before the log line, so a failure here reaches the broker before
	// anything is logged.
	ProviderUtils.initialize();

	Log.logSysOut(LOGGER_NAME+" : initialize()");
}

@Override
public void cleanup() throws CIMException{
	// This method only logs.
	Log.logSysOut(LOGGER_NAME+" : cleanup()");
}




	/**
	 * Passes the user name, source path, association class, roles, result class and property list
	 * to the helper, and returns its Vector unchanged; the two boolean flags are not forwarded. A
	 * CIMException from the helper is rethrown as is, and anything else becomes CIM_ERR_FAILED.
	 */
	@Override
	public Vector associators(OperationContext context, CIMObjectPath path,
			CIMObjectPath assocName, String role, String resultRole,
			String resultClass, boolean bln, boolean bln1, String[] props)
			throws CIMException, NullPointerException {
    	Vector vector = null;
        try
        {
            vector = helper.associators(ProviderUtils.getUserName(context),path,assocName,role,resultRole,resultClass,props);
        } catch (CIMException e){
        	e.printStackTrace();
        	Log.log(e);
            throw e;
        }catch (Throwable t)
        {
        	t.printStackTrace();
        	Log.log(t);
            throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
        }
        return vector;
    }

	/**
	 * This does the same delegation as associators but has no property list to pass. The helper's
	 * Vector is returned as is, and nothing is logged on entry or exit.
	 */
	@Override
	public Vector associatorNames(OperationContext context, CIMObjectPath path,
			CIMObjectPath assocName, String role, String resultRole,
			String resultClass) throws CIMException, NullPointerException {
    	Vector vector = null;
        try
        {
            vector = helper.associatorNames(ProviderUtils.getUserName(context),path,assocName,role,resultRole,resultClass);
        } catch (CIMException e){
        	e.printStackTrace();
        	Log.log(e);
            throw e;
        }catch (Throwable t)
        {
        	t.printStackTrace();
        	Log.log(t);
            throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
        }
        return vector;
    }

	/**
	 * Delegates to the helper with the role and property list, but the two boolean flags are not
	 * forwarded. No exit marker is logged on success or failure.
	 */
	@Override
	public Vector references(OperationContext context, CIMObjectPath path,
			CIMObjectPath assocName, String role, boolean bln, boolean bln1,
			String[] props) throws CIMException, NullPointerException {
        // The role and the source path are logged before any helper call.
        Log.logSysOut("In references of IBMP_IOSlotSettingData role = "+role+" assocName = "+path);
	    	Vector vector = null;
	        try
	        {
	            vector = helper.references(ProviderUtils.getUserName(context),path,assocName,role,props);
	        } catch (CIMException e){
	        	e.printStackTrace();
	        	Log.log(e);
	            throw e;
	        }catch (Throwable t)
	        {
	        	t.printStackTrace();
	        	Log.log(t);
	            throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
	        }
	        return vector;
	    }

	@Override
	public Vector referenceNames(OperationContext context, CIMObjectPath path,
			CIMObjectPath assocName, String role) throws CIMException, NullPointerException {
        // Two entry lines are written, and no exit line follows on either success or failure.
        Log.logSysOut("In referenceNames of IBMP_IOSlotSettingData");
        Log.logSysOut(LOGGER_NAME+": referenceNames() ->");
    	Vector vector = null;
        try
        {
            // The helper gets the user name, source path, association class and role, and its
            // Vector is returned unchanged.
            vector = helper.referenceNames(ProviderUtils.getUserName(context),path,assocName,role);
        } catch (CIMException e){
        	e.printStackTrace();
        	Log.log(e);
            throw e;
        }catch (Throwable t)
        {
        	t.printStackTrace();
        	Log.log(t);
            throw new CIMException(CIMException.CIM_ERR_FAILED, t.getMessage());
        }
        return vector;
    }

   }
