/*
 * Serves one CIM class as both an instance provider and an association provider, linking
 * IBMP_VLANEndpoint (role SameElement) with IBMP_LANEndpoint (role SystemElement). Each request
 * reads the caller's user name from the OperationContext, loads it, and usually the request
 * namespace, into a single shared helper, and then asks that helper for instances, names or
 * associated objects. The helper is used only inside a block synchronized on it, so the per-call
 * settings and the query that depends on them run as one unit. The association methods first check
 * the source object and look up classes through the CIMOM handle saved by initialize, so
 * initialize must run before them. CIMExceptions pass through unchanged and any other failure is
 * rethrown as CIM_ERR_FAILED.
 */
package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_EndpointIdentityInstance;
import com.ibm.power.sysmgt.cim.access.InstanceUtils;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.AssociationProviderUtils;
import com.ibm.power.vsm.cim.access.IBMP_EndpointIdentityProviderHelper;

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

public class IBMP_EndpointIdentityProvider implements InstanceProvider2, AssociatorProvider2
{
	/*
	 *  (non-Javadoc)
	 * @see org.pegasus.jmpi.InstanceProvider2#getInstance(org.pegasus.jmpi.OperationContext, org.pegasus.jmpi.CIMObjectPath, org.pegasus.jmpi.CIMClass, boolean, boolean, java.lang.String[])
	 */
	public CIMInstance getInstance(OperationContext context, CIMObjectPath op, CIMClass cc,
	        boolean local, boolean includeQualifiers, String[] propertyList)
	        throws CIMException
	{
		Log.logSysOut("IBMP_EndpointIdentityProvider: getInstance() ->");
		
		IBMP_EndpointIdentityInstance endiInstance = null;
		CIMInstance ci = null;
		
		try
		{
			//Validate if the CIMObjectPath for getInstance() contains valid keys.
			InstanceUtils.validateKeyValues(cc, op, false, "getInstance");
			
			//Validate if all the properties contained in the propertyList for getInstance() are valid. 
			InstanceUtils.validateProperties(cc, propertyList, "getInstance");
			
			// The user name is read outside the lock because it depends only on this request's
			// context, which keeps the time spent holding the shared helper short.
			String internalUserName =  ProviderUtils.getUserName(context);
			
			// The helper keeps the user name as state, so setting it and running the lookup must
			// happen under one lock; otherwise a concurrent request could swap the user between
			// the two calls. Unlike the other read paths, no namespace is set on the helper here;
			// the namespace is applied only when converting the result below.
			synchronized (endptHelper)
			{
				endptHelper.setUserName(internalUserName);
				// The instance starts from the keys in the object path and the helper fills it in;
				// a false return is reported as CIM_ERR_NOT_FOUND, which the CIMException handler
				// below passes on unchanged.
				endiInstance = new IBMP_EndpointIdentityInstance(op);
				if (!endptHelper.getInstance(endiInstance) || endiInstance == null)
					throw new CIMException("CIM_ERR_NOT_FOUND");
			}
			
			// Conversion happens after the lock is released, since it uses only this request's
			// instance; the propertyList limits which properties go into the returned CIMInstance.
			ci = endiInstance.toCIMInstance(op.getNameSpace(), propertyList);
		}
		catch (CIMException ce)
		{
			// CIMExceptions are rethrown as they are, so specific codes such as CIM_ERR_NOT_FOUND
			// from validation or the helper reach the client.
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		}
		catch (Throwable t)
		{
			// Any other failure, including a NullPointerException, becomes CIM_ERR_FAILED carrying
			// only the original message, so the stack trace survives only in the log.
			t.printStackTrace();
			Log.log(t);
			throw new CIMException("CIM_ERR_FAILED", t.getMessage());
		}
		finally
		{
			Log.logSysOut("IBMP_EndpointIdentityProvider: getInstance() <-");
		}
		
		return ci;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.pegasus.jmpi.InstanceProvider2#enumerateInstances(org.pegasus.jmpi.OperationContext, org.pegasus.jmpi.CIMObjectPath, org.pegasus.jmpi.CIMClass, boolean, boolean, java.lang.String[])
	 */
	public Vector enumerateInstances(OperationContext context, CIMObjectPath op, CIMClass cc,
	        boolean localOnly, boolean includeQualifiers, String[] propertyList)
	        throws CIMException
	{
		Log.logSysOut("IBMP_EndpointIdentityProvider: enumInstances() ->");
		
		Vector cimInstanceVector = null;
		
		try
		{
			// Only the property list is checked here; no key validation is done because an
			// enumeration path names a class, not an instance.
			InstanceUtils.validateProperties(cc, propertyList, "enumerateInstances");
			
			String inUserName = ProviderUtils.getUserName(context);
			
			List endi;
			// Both user name and namespace are set before enumInstances, since the helper builds
			// its results using them.
			synchronized (endptHelper)
			{
				endptHelper.setUserName(inUserName);
				endptHelper.setNamespace(op.getNameSpace());
				
				endi = endptHelper.enumInstances(propertyList);
			}
			// The Vector is sized to the helper's list and filled in one step; a null list would
			// raise NullPointerException, reported as CIM_ERR_FAILED.
			cimInstanceVector = new Vector(endi.size());
			cimInstanceVector.addAll(endi);
		}
		catch (CIMException ce)
		{
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			Log.log(t);
			throw new CIMException("CIM_ERR_FAILED", t.getMessage());
		}
		finally
		{
			Log.logSysOut("IBMP_EndpointIdentityProvider: enumInstanceNames() <-");
		}
		
		return cimInstanceVector;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.pegasus.jmpi.InstanceProvider2#enumerateInstanceNames(org.pegasus.jmpi.OperationContext, org.pegasus.jmpi.CIMObjectPath, org.pegasus.jmpi.CIMClass)
	 */
	public Vector enumerateInstanceNames(OperationContext context, CIMObjectPath op, CIMClass cc)
	        throws CIMException
	{
		Log.logSysOut("IBMP_EndpointIdentityProvider: enumInstanceNames() ->");
		
		Vector cimOPVector = null;
		
		try
		{
			String internalUserName =  ProviderUtils.getUserName(context);
			
			List endi;
			synchronized (endptHelper)
			{
				endptHelper.setUserName(internalUserName);
				endptHelper.setNamespace(op.getNameSpace());
				
				// Returns object paths instead of full instances; the same user and namespace
				// setup is needed first.
				endi = endptHelper.enumInstanceNames();
			}
			cimOPVector = new Vector(endi.size());
			cimOPVector.addAll(endi);
		}
		catch (CIMException ce)
		{
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			Log.log(t);
			throw new CIMException("CIM_ERR_FAILED", t.getMessage());
		}
		finally
		{
			Log.logSysOut("IBMP_EndpointIdentityProvider: enumInstanceNames() <-");
		}
		
		return cimOPVector;
	}
	
	
	/************** association provider   ****************/
	/*
	 * (non-Javadoc)
	 * @see org.pegasus.jmpi.AssociatorProvider2#associators(org.pegasus.jmpi.OperationContext, org.pegasus.jmpi.CIMObjectPath, org.pegasus.jmpi.CIMObjectPath, java.lang.String, java.lang.String, java.lang.String, boolean, boolean, java.lang.String[])
	 */
	public Vector associators(OperationContext context, CIMObjectPath op, CIMObjectPath sourcePath,
	        String role, String assocClass, String resultClass, boolean includeQualifiers,
	        boolean includeClassOrigin, String[] propertyList)
	        throws CIMException
	{
		Log.logSysOut("IBMP_EndpointIdentityProvider:: associators() ->");
		
		int checkCase = 0;
		Vector vector = new Vector();
		
		try
		{
			// The existence check uses the CIMOM handle from initialize; any CIMException it
			// raises is rethrown unchanged before any association work starts.
			boolean byGetInstance = false;
			
			//Make sure the source instance exists.
			ch.getInstance(sourcePath, byGetInstance, false, true, null);
			
			CIMObjectPath ops = null;
			
			// The result picks the direction: 1 for a VLAN endpoint source and 2 for a LAN
			// endpoint source, per the case comments below. Any other value means the request does
			// not match this association, and the method returns an empty vector rather than an
			// error.
			checkCase = InstanceUtils.checkAssociationOperationParameters(
			        op.getObjectName(), 
			        "IBMP_VLANEndpoint",
			        "SameElement", 
			        "IBMP_LANEndpoint",
			        "SystemElement",
			        sourcePath, assocClass, role,
			        resultClass, "associators");
			
			switch (checkCase)
			{
				case 1: //vlane->lane
					// ops names the class at the far end. For example, with an IBMP_VLANEndpoint
					// source, case 1 selects IBMP_LANEndpoint, and the property list is later
					// checked against that class.
					ops = new CIMObjectPath("IBMP_LANEndpoint", op.getNameSpace());
				break;
				
				case 2: //lane->vlane
					ops = new CIMObjectPath("IBMP_VLANEndpoint",  op.getNameSpace());
				break;
				
				default:
					// Returning from inside the try still runs the finally block, so the exit log
					// line is written for the empty result too.
					return vector;
			}
			
			// The class definition of the result side is fetched from the CIMOM, so the requested
			// properties are validated against the objects actually returned, not against the
			// association class.
			CIMClass cimClass = ch.getClass(ops, false, true, true, null);
			InstanceUtils.validateProperties(cimClass, propertyList, "associators");
			// Key properties are added to the requested list so returned instances can still be
			// identified when the client asks for a subset; only this extended list goes to the
			// helper.
			String[] new_propertyList = InstanceUtils.addKeysToPropertiesList(cimClass, propertyList);
			
			String internalUserName =  ProviderUtils.getUserName(context);
			List instances;
			synchronized (endptHelper)
			{
				endptHelper.setUserName(internalUserName);
				endptHelper.setNamespace(op.getNameSpace());
				
				instances = 
					endptHelper.getAssociators(sourcePath, assocClass, resultClass, role, new_propertyList);
			}
			
			// A null from the helper leaves the empty vector created at the start, so callers get
			// an empty result instead of null.
			if(instances != null)
			{
				vector = new Vector(instances.size());
				vector.addAll(instances);
			}
		}
		catch (CIMException ce)
		{
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			Log.log(t);
			throw new CIMException("CIM_ERR_FAILED", t.getMessage());
		}
		finally
		{
			Log.logSysOut("IBMP_EndpointIdentityProvider: associators() <-");
		}
		
		return vector;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.pegasus.jmpi.AssociatorProvider2#associatorNames(org.pegasus.jmpi.OperationContext, org.pegasus.jmpi.CIMObjectPath, org.pegasus.jmpi.CIMObjectPath, java.lang.String, java.lang.String, java.lang.String)
	 */
	public Vector associatorNames(OperationContext context, CIMObjectPath op, CIMObjectPath sourcePath,
	        String role, String assocClass, String resultClass)
	        throws CIMException
	{
		Log.logSysOut("IBMP_EndpointIdentityProvider: associatorNames() ->");
		
		int checkCase = 0;
		Vector vector = new Vector();
		
		try
		{
			boolean byGetInstance = false;
			
			//Make sure the source instance exists.
			ch.getInstance(sourcePath, byGetInstance, false, true, null);
			
			checkCase = InstanceUtils.checkAssociationOperationParameters(
			        op.getObjectName(), 
			        "IBMP_VLANEndpoint",
			        "SameElement", 
			        "IBMP_LANEndpoint",
			        "SystemElement",
			        sourcePath, assocClass, role,
			        resultClass, "associatorNames");
	
			// Both directions share one code path; which end is returned is decided from
			// sourcePath by the helper and AssociationProviderUtils, not by the case value.
			switch (checkCase)
			{
				case 1: //vlane->lane
				case 2: //lane->vlane
				
					String internalUserName =  ProviderUtils.getUserName(context);
					List instances;
					synchronized (endptHelper)
					{
						endptHelper.setUserName(internalUserName);
						endptHelper.setNamespace(op.getNameSpace());
						
						// The boolean here is true in both name operations and false in
						// references, matching the last argument each passes to
						// AssociationProviderUtils below.
						instances = 
							endptHelper.makeInstancesFromCOP(sourcePath, true);
					}
					
					if(instances != null)
					{
						// The utility turns the helper's instances into the paths that match the
						// source, association class, result class and role.
						List associatorObjectPaths = AssociationProviderUtils.getAssociatorObjectPaths(
			                 instances, sourcePath, assocClass, resultClass, role, true);
						
						vector = new Vector(associatorObjectPaths.size());
						vector.addAll(associatorObjectPaths);
					}
				break;
				default:
					return vector;
			}
		}
		catch (CIMException ce)
		{
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			Log.log(t);
			throw new CIMException("CIM_ERR_FAILED", t.getMessage());
		}
		finally
		{
			Log.logSysOut("IBMP_EndpointIdentityProvider: associatorNames() <-");
		}
		
		return vector;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.pegasus.jmpi.AssociatorProvider2#references(org.pegasus.jmpi.OperationContext, org.pegasus.jmpi.CIMObjectPath, org.pegasus.jmpi.CIMObjectPath, java.lang.String, boolean, boolean, java.lang.String[])
	 */
	public Vector references(OperationContext context, CIMObjectPath op, CIMObjectPath sourcePath,
	        String referenceClass, boolean includeQualifiers, boolean includeClassOrigin,
	        String[] propertyList)
	        throws CIMException
	{
		Log.logSysOut("IBMP_EndpointIdentityProvider:  references() ->");
		
		Vector vector = new Vector();
		
		int checkCase;
		try
		{
			boolean byGetInstance = false;
			
			//Make sure the source instance exists.
			ch.getInstance(sourcePath, byGetInstance, false, true, null);
			
			// References take no role or result class, so both are passed as null and only
			// referenceClass narrows the request.
			checkCase = InstanceUtils.checkAssociationOperationParameters(
			        op.getObjectName(), 
			        "IBMP_VLANEndpoint",
			        "SameElement", 
			        "IBMP_LANEndpoint",
			        "SystemElement",
			        sourcePath, 
			        referenceClass, 
			        null, 
			        null,
			        "references"
			        );
			
			switch (checkCase)
			{
				case 1: //vlane->lane
				case 2: //lane->vlane
					
					// Unlike associators, the class fetched here is the one named by op, the
					// association class itself, because references return association instances.
					CIMClass cimClass = ch.getClass(op, false, true, true, null);
					InstanceUtils.validateProperties(cimClass, propertyList, "references");
					
					InstanceUtils.addKeysToPropertiesList(cimClass, propertyList);
					
					String internalUserName =  ProviderUtils.getUserName(context);
					List instances;
					synchronized (endptHelper)
					{
						endptHelper.setUserName(internalUserName);
						endptHelper.setNamespace(op.getNameSpace());
						
						instances = 
							endptHelper.makeInstancesFromCOP(sourcePath, false);
					}
					
					if(instances != null)
					{
						// Instances are built with false, and the same flag is passed here, so
						// full reference objects are produced rather than names.
						List references = AssociationProviderUtils.getReferences(instances, sourcePath, referenceClass, false);
						
						vector = new Vector(references.size());
						vector.addAll(references);
					}
				break;
				
				default:
					return vector;
			}
		}
		catch (CIMException ce)
		{
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			Log.log(t);
			throw new CIMException("CIM_ERR_FAILED", t.getMessage());
		}
		finally
		{
			Log.logSysOut("IBMP_EndpointIdentityProvider: references() <-");
		}
		
		return vector;
		
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.pegasus.jmpi.AssociatorProvider2#referenceNames(org.pegasus.jmpi.OperationContext, org.pegasus.jmpi.CIMObjectPath, org.pegasus.jmpi.CIMObjectPath, java.lang.String)
	 */
	public Vector referenceNames(OperationContext context, CIMObjectPath op, CIMObjectPath sourcePath,
	        String referenceClass)
	        throws CIMException
	{
		Log.logSysOut("IBMP_EndpointIdentityProvider:  referenceNames ->");
		
		Vector vector = new Vector();
		
		int checkCase;
		try
		{
			boolean byGetInstance = false;
			
			//Make sure the source instance exists.
			ch.getInstance(sourcePath, byGetInstance, false, true, null);
			
			// The same validation as references; the request is checked against the VLAN and LAN
			// endpoint pair before the helper is touched.
			checkCase = InstanceUtils.checkAssociationOperationParameters(
			        op.getObjectName(), 
			        "IBMP_VLANEndpoint",
			        "SameElement", 
			        "IBMP_LANEndpoint",
			        "SystemElement",
			        sourcePath, 
			        referenceClass, 
			        null, 
			        null, 
			        "referenceNames");
			
			switch (checkCase)
			{
				case 1: //vlane->lane
				case 2: //lane->vlane
					
					String internalUserName =  ProviderUtils.getUserName(context);
					List instances;
					synchronized (endptHelper)
					{
						endptHelper.setUserName(internalUserName);
						endptHelper.setNamespace(op.getNameSpace());
						
						instances = 
							endptHelper.makeInstancesFromCOP(sourcePath, true);
					}
					
					if(instances != null)
					{
						// Uses the same flag value, true, as makeInstancesFromCOP above, mirroring
						// the pairing in associatorNames.
						List references = AssociationProviderUtils.getReferences(instances, sourcePath, referenceClass, true);
						
						vector = new Vector(references.size());
						vector.addAll(references);
					}
				break;
				
				default:
					return vector;
			}
		}
		catch (CIMException ce)
		{
			ce.printStackTrace();
			Log.log(ce);
			throw ce;
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			Log.log(t);
			throw new CIMException("CIM_ERR_FAILED", t.getMessage());
		}
		finally
		{
			Log.logSysOut("IBMP_EndpointIdentityProvider: referenceNames() <-");
		}
		
		return vector;
	}
	
	
	/*************************************************/
	//Implementation of dummy methods for all unimplemented methods
	/*************************************************/
	public CIMObjectPath createInstance(OperationContext oc, CIMObjectPath op, CIMInstance ci)
	throws CIMException {
		// Every write and query operation is rejected with CIM_ERR_NOT_SUPPORTED and no message;
		// only read and association operations are served.
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}
	
	public void setInstance(OperationContext oc, CIMObjectPath op, CIMInstance ci) throws CIMException {
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}
	
	public void deleteInstance(OperationContext oc, CIMObjectPath op) throws CIMException {
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}
	
	public Vector execQuery(OperationContext oc,
							CIMObjectPath op,
							CIMClass cc,
							String arg3,
							String arg4) throws CIMException {
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}
	
	/**
	 * This method is used to store CIMOMHandle to access CIMOM.
	 */
	public void initialize(CIMOMHandle ch) throws CIMException
	{
		// The stored handle is needed by every association method for its existence check and
		// class lookup; until this runs, ch is null and those calls fail with CIM_ERR_FAILED.
		ProviderUtils.initialize();
		this.ch = ch;
		Log.logSysOut("IBMP_EndpointIdentityProvider : initialize()");
	}
	
	/**
	 * Nothing to release; only logs the call.
	 */
	public void cleanup() throws CIMException
	{
		Log.logSysOut("IBMP_EndpointIdentityProvider : cleanup()");
	}
	
	/**
	 * One helper per provider object, shared by all concurrent requests; because it carries
	 * per-call user and namespace state, every use is synchronized on it.
	 */
	private IBMP_EndpointIdentityProviderHelper endptHelper;

	public IBMP_EndpointIdentityProvider()
	{
		Log.logSysOut("IBMP_EndpointIdentityProvider: constructor()");
		// Created here so the helper is never null when a method synchronizes on it, since
		// synchronizing on null would throw.
		endptHelper = new IBMP_EndpointIdentityProviderHelper();
	}
	
	private CIMOMHandle ch = null;
}
