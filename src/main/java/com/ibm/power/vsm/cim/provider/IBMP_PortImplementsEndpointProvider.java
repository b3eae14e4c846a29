/*
 * Serves CIM read requests for IBMP_PortImplementsEndpoint by passing each one to one helper
 * object created with the provider and kept for its lifetime. Before each helper call the provider
 * stores the caller's user name, and in most operations a namespace, on that helper; since this
 * state is shared, the methods that use it are synchronized. Results are copied from the helper's
 * lists into the Vectors the Pegasus JMPI interfaces expect, and the names-only association calls
 * pass the helper's instances through AssociationProviderUtils for filtering. Write and query
 * operations always fail with CIM_ERR_NOT_SUPPORTED, and errors inside the read operations are
 * logged before a CIMException leaves the method.
 */
package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_PortImplementsEndpointInstance;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.AssociationProviderUtils;
import com.ibm.power.vsm.cim.access.IBMP_PortImplementsEndpointProviderHelper;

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
 * CIM instance and associator provider for IBMP_PortImplementsEndpoint.
 * 
 */

public class IBMP_PortImplementsEndpointProvider  implements InstanceProvider2, AssociatorProvider2
{
    /**
     * Holds per-request settings (user name, namespace) between calls, so two requests must not
     * use it at once; the synchronized methods ensure that.
     */
    private IBMP_PortImplementsEndpointProviderHelper portImplEndptHelper;
	
    /**
     *  Constructor that initializes to the helper class.
     */
    public IBMP_PortImplementsEndpointProvider()
	{
        Log.logSysOut("IBMP_PortImplementsEndpointProvider: constructor()"); 
        // Created once; every later request on this provider object reuses it.
        portImplEndptHelper = new IBMP_PortImplementsEndpointProviderHelper();
	}
	
	///////////////////////////////////////////////////////////////////////////////
	// Instance Provider section 
	///////////////////////////////////////////////////////////////////////////////
	/**
	 * Returns cim instance for given cim object path
	 */

	public synchronized CIMInstance getInstance( OperationContext oc, CIMObjectPath cop, CIMClass cc,  boolean localOnly, boolean includeQualifiers, String[] requestedProperties) throws CIMException
	{
		Log.logSysOut("IBMP_PortImplementsEndpointProvider: getInstance() ->");
		
        CIMInstance instance = null;
		try
		{
			String userName = ProviderUtils.getUserName(oc); 
			// Set first so the helper looks up the instance on behalf of the requesting user; no
			// namespace is stored for getInstance, which relies on the namespace in cop instead.
			portImplEndptHelper.setUserName(userName); 
	        // The wrapper takes its keys from the requested path; the helper then fills in the
	        // rest of its data.
	        IBMP_PortImplementsEndpointInstance piEptInstance = new IBMP_PortImplementsEndpointInstance(cop);

			boolean  bRet =  portImplEndptHelper.getInstance(piEptInstance);
			// A false result from the helper means no such instance exists and leads to
			// CIM_ERR_NOT_FOUND.
			if ( (bRet == true) && (piEptInstance != null) )
			{
	            // Only requestedProperties are put into the returned instance, under the namespace
	            // of the requested path.
	            instance = piEptInstance.toCIMInstance(cop.getNameSpace(), requestedProperties);
			}
			else 
			{
				throw new CIMException("CIM_ERR_NOT_FOUND");
			}
		} 
		catch (CIMException cime)
		{
			// Catches the NOT_FOUND thrown just above as well; rethrowing it as is keeps that
			// status for the client instead of turning it into CIM_ERR_FAILED.
			cime.printStackTrace();
			Log.log(cime);
			throw cime;
		}
		catch (Throwable th)
		{
			// Everything that is not already a CIMException, runtime errors included, is wrapped
			// as CIM_ERR_FAILED with the original message.
			th.printStackTrace();
			Log.log(th);
			throw new CIMException("CIM_ERR_FAILED", th.getMessage());
		}
		finally
		{
			// Logged whether the call succeeded or threw, so entry and exit lines pair up.
			Log.logSysOut("IBMP_PortImplementsEndpointProvider: getInstance() <-");
		}
		// return instance
		return instance;
    }

	/**
	 * Enumerates cim instances for this class
	 */
	public synchronized Vector enumerateInstances( OperationContext oc, CIMObjectPath cop, CIMClass cc, boolean localOnly, boolean includeQualifiers, String[] requestedProperties) throws CIMException
	{
		Log.logSysOut("IBMP_PortImplementsEndpointProvider: enumInstances() ->"); 
	    Vector enumInstanceList = null;
		try
		{
			String userName = ProviderUtils.getUserName(oc); 
			portImplEndptHelper.setUserName(userName); 
			// Enumeration sets the namespace from cop on the helper before asking it for
			// instances.
			portImplEndptHelper.setNamespace(cop.getNameSpace());

			List instLst = portImplEndptHelper.enumInstances(requestedProperties);
			// Presized copy of the helper's list into the Vector the interface requires; element
			// order is kept.
			enumInstanceList = new Vector(instLst.size());
			enumInstanceList.addAll(instLst);
			
		}
		catch (CIMException ce)
		{
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		}
		catch (Throwable th)
		{
			th.printStackTrace();
			Log.log(th);
			throw new CIMException("CIM_ERR_FAILED", th.getMessage());
		}
		finally
		{
			Log.logSysOut("IBMP_PortImplementsEndpointProvider: enumInstances() <-");
		}
		// return enum list
		return enumInstanceList;
    }

	/**
	 * Enumerates cim object path instances for this class
	 */
	public synchronized Vector enumerateInstanceNames( OperationContext oc, CIMObjectPath cop, CIMClass cc) throws CIMException
	{
		Log.logSysOut("IBMP_PortImplementsEndpointProvider: enumInstanceNames() ->");
	    Vector enumObjectPathList = null;
		try
		{
			String userName = ProviderUtils.getUserName(oc); 
			portImplEndptHelper.setUserName(userName); 
			portImplEndptHelper.setNamespace(cop.getNameSpace());

			// Object paths only; no property list is handed to the helper.
			List  enumReferenceList = portImplEndptHelper.enumInstanceNames();
			enumObjectPathList = new Vector(enumReferenceList.size());
			enumObjectPathList.addAll(enumReferenceList);
			
		} catch (CIMException ce)
		{
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		} 
		catch (Throwable th)
		{
			th.printStackTrace();
			Log.log(th);
			throw new CIMException("CIM_ERR_FAILED", th.getMessage());
		}
		finally
		{
			Log.logSysOut("IBMP_PortImplementsEndpointProvider: enumInstanceNames() <-");
		}
		// return enum list
		return enumObjectPathList;
    }

	/**
	 * Not Allowed
	 */
	public CIMObjectPath createInstance( OperationContext oc, CIMObjectPath cop, CIMInstance ci) throws CIMException {
	    // This provider offers no way to create instances; every call is refused.
	    throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}

	/**
	 * Not Allowed
	 */
	public void setInstance( OperationContext oc, CIMObjectPath cop, CIMInstance ci) throws CIMException {
	    // Modifying an existing instance is refused too.
	    throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}

	/**
	 * Not Allowed
	 */
	public void deleteInstance( OperationContext oc, CIMObjectPath cop) throws CIMException {
	    // Deletion is likewise refused, leaving the class read-only here.
	    throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}

	/**
	 * Not Allowed
	 */
	public Vector execQuery( OperationContext oc, CIMObjectPath cop, CIMClass cc, String queryLanguage, String query) throws CIMException {
	    // Queries are not handled; clients must enumerate instances and filter them.
	    throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}

	/**
	 * Initialize the essential values for this provider.
	 */
	public void initialize(CIMOMHandle cOMHandle) throws CIMException 
	{
	    // ProviderUtils util class initialization
	    ProviderUtils.initialize();
		// Logged after the ProviderUtils setup call returns.
		Log.logSysOut("IBMP_PortImplementsEndpointProvider : initialize()"); 
	}
	
	/**
	 * Cleanup before this provider getting unloaded.
	 */
	public void cleanup() throws CIMException
	{
		// Unload only writes a log line; the helper is left as is.
		Log.logSysOut("IBMP_PortImplementsEndpointProvider : cleanup()"); 
	}

	//////////////////////////////////////////////////////////////////////////////
	// Associator Provider section
	//////////////////////////////////////////////////////////////////////////////
	
	/**
	 * For given CIM object get Associated instances
	 */
	public synchronized Vector associators(OperationContext oc, CIMObjectPath cop, CIMObjectPath cimObjectPath, String assocClass, String resultClass, String role, boolean includeQualifiers, boolean includeClassOrigin,		String[] requestedProperties) throws CIMException
	{
		Log.logSysOut("IBMP_PortImplementsEndpointProvider: associators() ->");
        Vector associatorsInstances = null;
	
		try
		{
			String userName = ProviderUtils.getUserName(oc); 
			portImplEndptHelper.setUserName(userName); 
			// Associator operations use cop for the namespace, while references and referenceNames
			// use cimObjectPath.
			portImplEndptHelper.setNamespace(cop.getNameSpace());
			// Here the helper performs the full association lookup, with resultClass passed before
			// role and assocClass, whereas associatorNames filters with AssociationProviderUtils.
			List refInstances = portImplEndptHelper.getAssociators(cimObjectPath, resultClass, role, assocClass, requestedProperties);
			
			// A null list from the helper makes the method return null rather than an empty
			// Vector.
			if (refInstances != null)
			{
				associatorsInstances = new Vector(refInstances.size());
			    associatorsInstances.addAll(refInstances);		
			
			}
		}
		catch (CIMException cime)
		{
			cime.printStackTrace();
			Log.log(cime);
			throw cime;
		}
		catch (Throwable th)
		{
			th.printStackTrace();
			Log.log(th);
			throw new CIMException("CIM_ERR_FAILED", th.getMessage());
		}
		finally
		{
			Log.logSysOut("IBMP_PortImplementsEndpointProvider: associators() <-");
		}
		return associatorsInstances;

	}

	/**
	 * For given CIM object get associator object paths
	 */
	public synchronized Vector associatorNames(OperationContext oc, CIMObjectPath cop,  CIMObjectPath cimObjectPath, String assocClass, String resultClass, String role) throws CIMException
	{
		Log.logSysOut("IBMP_PortImplementsEndpointProvider: associatorNames() ->");
        Vector associatorNamesInstance = null;
		try
		{
			String userName = ProviderUtils.getUserName(oc); 
			portImplEndptHelper.setUserName(userName); 
			portImplEndptHelper.setNamespace(cop.getNameSpace());
			//for potential association names, make the indication that we are interested in a Refernce.
			List instanceIfs = portImplEndptHelper.makeInstancesFromCOP ( cimObjectPath,  true);
			if (instanceIfs != null)
			{
				// resultClass, role and assocClass narrow the instances built from the path, and
				// true is passed on just as it was to the lookup.
				List cimOPLst = AssociationProviderUtils.getAssociatorObjectPaths(instanceIfs, cimObjectPath, resultClass, role, assocClass, true);				
				associatorNamesInstance = new Vector(cimOPLst.size());
				associatorNamesInstance.addAll(cimOPLst);	
			}
		}
		catch (CIMException cime)
		{
			cime.printStackTrace();
			Log.log(cime);
			throw cime;
		}
		catch (Throwable th)
		{
			th.printStackTrace();
			Log.log(th);
			throw new CIMException("CIM_ERR_FAILED", th.getMessage());
		}
		finally
		{
			Log.logSysOut("IBMP_PortImplementsEndpointProvider: associatorNames() <-");
		}
		return associatorNamesInstance;
	}

	/**
	 * For given CIM object get referencing association instances
	 */
	public synchronized Vector references(OperationContext oc, CIMObjectPath cop, CIMObjectPath cimObjectPath, String role, boolean includeQualifiers, boolean includeClassOrigin, String[] requestedProperties) throws CIMException
	{
		Log.logSysOut("IBMP_PortImplementsEndpointProvider: references() ->");
        Vector referencesInstance = null;
		try
		{
			String userName = ProviderUtils.getUserName(oc); 
			portImplEndptHelper.setUserName(userName); 
			// Namespace is taken from the target object path here rather than from cop.
			portImplEndptHelper.setNamespace(cimObjectPath.getNameSpace());
			// false is given to both the lookup and getReferences, where referenceNames gives true
			// in both places.
			List instLst = portImplEndptHelper.makeInstancesFromCOP ( cimObjectPath,  false);
			if (instLst != null)
			{
				// role is passed through to select among the associations found.
				List refNamesList =  AssociationProviderUtils.getReferences(instLst, cimObjectPath, role, false);
				referencesInstance = new Vector(refNamesList.size());
				referencesInstance.addAll(refNamesList);
			}
		}
		catch (CIMException cime)
		{
			cime.printStackTrace();
			Log.log(cime);
			throw cime;
		}
		catch (Throwable th)
		{
			th.printStackTrace();
			Log.log(th);
			throw new CIMException("CIM_ERR_FAILED", th.getMessage());
		}
		finally
		{
			Log.logSysOut("IBMP_PortImplementsEndpointProvider: references() <-");
		}
		return referencesInstance;
	}

	/**
	 * For given CIM object get referencing association object paths
	 */
	public synchronized Vector referenceNames(OperationContext oc, CIMObjectPath cop, CIMObjectPath cimObjectPath, String role) throws CIMException
	{
		Log.logSysOut("IBMP_PortImplementsEndpointProvider: referenceNames() ->");
		Vector referenceNamesInstance = null;
		try
		{
			String userName = ProviderUtils.getUserName(oc); 
			portImplEndptHelper.setUserName(userName); 
			portImplEndptHelper.setNamespace(cimObjectPath.getNameSpace());
			// true goes to both the lookup and getReferences here, matching the flag
			// associatorNames uses for its lookup.
			List instLst = portImplEndptHelper.makeInstancesFromCOP ( cimObjectPath,  true);
			if (instLst != null)
			{
				List refNamesList =  AssociationProviderUtils.getReferences(instLst, cimObjectPath, role, true);
				referenceNamesInstance = new Vector(refNamesList.size());
				referenceNamesInstance.addAll(refNamesList);
			}
		}
		catch (CIMException cime)
		{
			cime.printStackTrace();
Log.log(cime);

			throw cime;
		}
		catch (Throwable th)
		{
			th.printStackTrace();
			Log.log(th);
			throw new CIMException("CIM_ERR_FAILED", th.getMessage());
		}
		finally
		{
			Log.logSysOut("IBMP_PortImplementsEndpointProvider: referenceNames() <-");
		}
		return referenceNamesInstance;
	}	


}
