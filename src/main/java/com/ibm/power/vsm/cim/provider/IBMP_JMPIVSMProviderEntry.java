package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.InstanceUtils;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;

import java.util.HashMap;
import java.util.Vector;

import org.pegasus.jmpi.AssociatorProvider2;
import org.pegasus.jmpi.CIMClass;
import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMOMHandle;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.CIMValue;
import org.pegasus.jmpi.InstanceProvider2;
import org.pegasus.jmpi.MethodProvider2;
import org.pegasus.jmpi.OperationContext;

//This is the entry class for jmpi vsm system
//All requests from CIMOM are sent to enter here and then forwarded by it to
//concrete classes based on the classnames involved with respect to the request

public class IBMP_JMPIVSMProviderEntry implements AssociatorProvider2, InstanceProvider2, 
												MethodProvider2
{
	
	private static String lastErrorString=null;
	
	private static String getErrorString()
	{
		return lastErrorString;
	}
	
	private static void setErrorString(String setLastError)
	{
		lastErrorString=setLastError;
	}
	
	
	public IBMP_JMPIVSMProviderEntry()
	{
		super();
		Log.logSysOut("IBMP_JMPIVSMProviderEntry: constructor()");
	}
	
	/* Get the instance with the specified path
	 	   * The following parameters are ignored:
	 	   *     <ul>
	 	   *             <li>localOnly</li>
	 	   *     </ul>
	 	   * @param context Context to carry along with this operation.
	 	   * @param ref CIMObjectPath containing namespace and className.
	 	   * @param cc A reference to the CIMClass to access.
	 	   * @param localOnly parameter to indicate whether server should provide only
	 	   *                  the non-inherited properties.
	 	   * @param includeQualifiers parameter to indicate whether to include qualifiers
	 	   *                          with the instances.
	 	   * @param includeClassOrigin indicates whether to include class origin
	 	   *                           information for properties and methods.
	 	   * @param propertyList List of properties to return.</ul>
	 	   * @return Requested CIMInstance reference.
	*/
	public CIMInstance getInstance(OperationContext context, CIMObjectPath ref,
							 CIMClass cc, boolean localOnly, boolean includeQualifiers,
							 String[] propertyList)throws CIMException
	{
		Log.logSysOut("IBMP_JMPIVSMProviderEntry: getInstance() ->");
		
		CIMInstance ci =null;

		// There is no catch block. Any exception from the delegate reaches the CIMOM unchanged,
		// and the finally block only logs the exit.
		try
		{
                    // The delegate is chosen by the class name in ref. The delegates are created
                    // in the static block, not by the CIMOM, so this call is what gives them the
                    // CIMOM handle. It is made again on every request.
                    InstanceProvider2 instprov=getInstanceProvider(ref);
                    
                    instprov.initialize(cimomHandler);

                    ci=instprov.getInstance(context, ref, cc, localOnly, 
				includeQualifiers, propertyList);
		
		}
		finally
		{
			
		     Log.logSysOut("IBMP_JMPIVSMProviderEntry: getInstance() <-");
		}
		return ci;
	}

	/* Returns enumeration of instances
	* The following parameters are ignored:
	  *     <ul>
	  *             <li>localOnly</li>
	  *     </ul>
	  * @param context Context to carry along with this operation.
	  * @param ref CIMObjectPath containing namespace and className.
	  * @param cc A reference to the CIMClass to access.
	  * @param includeQualifiers parameter to indicate whether to include qualifiers
	  *                          with the instances.
	  * @param includeClassOrigin indicates whether to include class origin
	  *                           information for properties and methods.
	  * @param propertyList List of properties to return.</ul>
	  * @return Vector of requested CIMInstances.
	  */
	public Vector enumerateInstances(OperationContext context, CIMObjectPath ref,
									CIMClass cc, boolean localOnly, boolean includeQualifiers,
									String[] propertyList) throws CIMException
	{

		Log.logSysOut("IBMP_JMPIVSMProviderEntry: enumerateInstances() ->");
		Vector vector = null;

		try
		{
	        InstanceProvider2 instprov=getInstanceProvider(ref);

        	instprov.initialize(cimomHandler);
		
		vector=instprov.enumerateInstances(context, ref, cc, localOnly, includeQualifiers,
										 propertyList);
		}
		finally
		{
		Log.logSysOut("IBMP_JMPIVSMProviderEntry: enumerateInstances() <-");
		}
		return vector;
	}

	/* Returns enumeration of instance names
	  * @param context Context to carry along with this operation.
	  * @param ref CIMObjectPath containing namespace and className.
	  * @param cc A reference to the CIMClass to access.
	  * @return Vector containing instance object paths.
	  */
	public Vector enumerateInstanceNames(OperationContext context, CIMObjectPath ref,
										 CIMClass cc) throws CIMException
	{
		Log.logSysOut("IBMP_JMPIVSMProviderEntry: enumerateInstanceNames() ->");
		
		Vector vector=null;
		try
		{
	        InstanceProvider2 instprov=getInstanceProvider(ref);

        	instprov.initialize(cimomHandler);
		
		vector=instprov.enumerateInstanceNames(context, ref, cc);
		}
		finally
		{
		Log.logSysOut("IBMP_JMPIVSMProviderEntry: enumerateInstanceNames() <-");
		}
		return vector;
	}

	/* Calls intrinsic associators(objectPath)
	 * @param context Context to carry along with this operation.
 	  * @param ref CIMObjectPath containing namespace and className.
 	  * @param instanceName CIMObjectPath of source object
 	  * @param assocClass String containing name of association class to query.
 	  * @param resultClass String containing name of result class to query.
 	  * @param role String containing role.
 	  * @param propertyList List of properties to return.</ul>
 	  * @return Vector containing instance names associated with the
 	  *         ref object path.
 	*/
	
	public Vector associators(OperationContext context, CIMObjectPath ref,
		CIMObjectPath  instanceName, String  assocClass,
		String  resultClass, String  role, boolean includeQualifiers,
		boolean includeClassOrigin, String[]  propertyList)
		throws CIMException
	{
		AssociatorProvider2 assoprov;
		Vector vector=null;

		Log.logSysOut("IBMP_JMPIVSMProviderEntry: associators() ->");
		try
		{
			assoprov=getAssociationProvider(ref);
			assoprov.initialize(cimomHandler);
                        vector=assoprov.associators(context, ref, instanceName, assocClass, resultClass, role, includeQualifiers, includeClassOrigin, propertyList);
		}
	 	finally
		{	
			// vector is still null here when the delegate threw, so the "return null" log line
			// also marks a failed call, not only a null result.
			if (vector==null)
			{
				Log.logSysOut("IBMP_JMPIVSMProviderEntry: associators() return null");
			}
			else
			{
				Log.logSysOut("IBMP_JMPIVSMProviderEntry: associators() returned " + vector.size() + 
					      " instances");
			}
			Log.logSysOut("IBMP_JMPIVSMProviderEntry: associators() <-");
		}

		return vector;
	}
	
	/* Calls intrinsic associatorNames(objectPath)
	  * @param context Context to carry along with this operation.
	  * @param ref CIMObjectPath containing namespace and className.
	  * @param instanceName CIMObjectPath of source object
	  * @param assocClass String containing name of association class to query.
	  * @param resultClass String containing name of result class to query.
	  * @param role String containing role.
	  * @return Vector containing object path names associated with the
	  *         ref object path.
	*/
	public Vector associatorNames(OperationContext context, CIMObjectPath ref,CIMObjectPath instanceName,
									String assocClass, String  resultClass, String role)
							  	throws CIMException
	{
		
		AssociatorProvider2 assoprov;
		Vector vector=null;

		Log.logSysOut("IBMP_JMPIVSMProviderEntry: associatorNames() ->");
		try
		{
			assoprov=getAssociationProvider(ref);
			assoprov.initialize(cimomHandler);
                        vector=assoprov.associatorNames(context,  ref,  instanceName,  assocClass,  resultClass,  role);
		}
	 	finally
		{	
			if (vector==null)
			{
				Log.logSysOut("IBMP_JMPIVSMProviderEntry: associatorNames() return null");
			}
			else
			{
				Log.logSysOut("IBMP_JMPIVSMProviderEntry: associatorNames() returned " + vector.size() + 
					      " instances");
			}
			Log.logSysOut("IBMP_JMPIVSMProviderEntry: associatorNames() <-");
		}
		
		return vector;
	}
	
	/* Calls references(objectPath)
	 * @param context Context to carry along with this operation.
	 * @param ref CIMObjectPath containing namespace and className.
	 * @param instanceName CIMObjectPath of source object
	 * @param resultClass String containing name of result class to query.
	 * @param propertyList List of properties to return.</ul>
	 * @return Vector containing object path names associated with the
	 *         ref object path.
	 	*/
	
	public Vector references(OperationContext  context, CIMObjectPath  ref, CIMObjectPath  instanceName,
								String  resultClass, boolean includeQualifiers,
								boolean includeClassOrigin, String[] propertyList)
				throws CIMException
	{
		AssociatorProvider2 assoprov;
		Vector vector=null;

		Log.logSysOut("IBMP_JMPIVSMProviderEntry: references() ->");
		try
		{
			assoprov=getAssociationProvider(ref);
			assoprov.initialize(cimomHandler);
                        vector=assoprov.references( context,  ref,  instanceName,
			 resultClass,  includeQualifiers, includeClassOrigin, 
			 propertyList );
		}
	 	finally
		{	
			if (vector==null)
			{
				Log.logSysOut("IBMP_JMPIVSMProviderEntry: references() return null");
			}
			else
			{
				Log.logSysOut("IBMP_JMPIVSMProviderEntry: references() returned " + vector.size() + 
					      " instances");
			}
			Log.logSysOut("IBMP_JMPIVSMProviderEntry: references() <-");
		}
		
		return vector;
		
	}
	
	/**
	 	 * Calls intrinsic referenceNames(objectPath)
	 	 * @param context Context to carry along with this operation.
	 	 * @param ref CIMObjectPath containing namespace and className.
	 	 * @param instanceName CIMObjectPath of source object
	 	 * @param resultClass String containing name of result class to query.
	 	 * @return Vector containing object path names associated with the
	 	 *         ref object path.
	 */
	public Vector referenceNames(OperationContext context, CIMObjectPath ref,
								CIMObjectPath instanceName, String  resultClass)
						throws CIMException
	{
		
		AssociatorProvider2 assoprov;
		Vector vector=null;

		Log.logSysOut("IBMP_JMPIVSMProviderEntry: referenceNames() ->");
		try
		{
			assoprov=getAssociationProvider(ref);
			assoprov.initialize(cimomHandler);
                        vector=assoprov.referenceNames( context,  ref,  instanceName,
			 resultClass);
		}
	 	finally
		{	
			if (vector==null)
			{
				Log.logSysOut("IBMP_JMPIVSMProviderEntry: referenceNames() return null");
			}
			else
			{
				Log.logSysOut("IBMP_JMPIVSMProviderEntry: referenceNames() returned " + vector.size() + 
					      " instances");
			}
			Log.logSysOut("IBMP_JMPIVSMProviderEntry: referenceNames() <-");
		}
		return vector;
	}

	/**
	  * This method is used to store CIMOMHandle to access CIMOM.
	  */
	public void initialize(CIMOMHandle ch) throws CIMException
	{
		Log.logSysOut("IBMP_JMPIVSMProviderEntry: initialize()");
		ProviderUtils.initialize();
		// The handle is stored so it can be passed to each delegate before forwarding. Until this
		// runs, delegates receive null.
		cimomHandler = ch;
	}
    /**
	  * Nothing to release.
	  */
	public void cleanup() throws CIMException
	{

	}
	
	
	
	/**
 	 * Invokes a method. MethodProvider2 implementation.
	 * @param context Context to carry along with this operation.
 	 * @param op CIMObjectPath containing namespace and className.
 	 * @param methodName name of the method
 	 * @param inParams list of CIMValues representing the Input
 	 			parameters to the method
 	 * @param outParams Output parameters
 	 * @return CIM::Value.</ul>
 	 **/
 	public CIMValue invokeMethod(OperationContext context, CIMObjectPath op,
								 String methodName, Vector inParams,
								 Vector outParams) throws CIMException
	{
	 	Log.logSysOut("IBMP_JMPIVSMProviderEntry: invokeMethod() ->");
		CIMValue cv=null;
		try
		{
                    // Method calls are looked up in their own map, separate from the instance and
                    // association maps.
                    MethodProvider2 methprov=getMethodProvider(op);

                    methprov.initialize(cimomHandler);
		
                    cv= methprov.invokeMethod(context, op, methodName, 
			inParams, outParams);
		}
	 	finally
		{
			Log.logSysOut("IBMP_JMPIVSMProviderEntry: invokeMethod() <-");
		}
            return cv;
	}

	//The following operations are not supported.
	 	public CIMObjectPath createInstance(OperationContext context, CIMObjectPath ref,
	 						      CIMInstance inst) throws CIMException
	 	{
		  	// Only reads, associations and method calls are forwarded. Write and query operations
		  	// fail with CIM_ERR_NOT_SUPPORTED and a message that names the operation and the
		  	// class.
		  	throw new CIMException("CIM_ERR_NOT_SUPPORTED",
		   	InstanceUtils.getNotSupportMsg("createInstance",ref.getObjectName()));
	 	}

	 	public void setInstance(OperationContext context, CIMObjectPath ref,
					    	 CIMInstance inst) throws CIMException
	 	{
	  		throw new CIMException("CIM_ERR_NOT_SUPPORTED",
	   		InstanceUtils.getNotSupportMsg("setInstance",ref.getObjectName()));
	 	}

	 	public void deleteInstance(OperationContext context, CIMObjectPath ref)
						throws CIMException
	 	{
	  		throw new CIMException("CIM_ERR_NOT_SUPPORTED",
			InstanceUtils.getNotSupportMsg("deleteInstance",ref.getObjectName()));
	 	}

	 	public Vector execQuery(OperationContext context, CIMObjectPath ref,
								CIMClass cc, String queryLanguage,
								String query) throws CIMException
	 	{
	  		throw new CIMException("CIM_ERR_NOT_SUPPORTED",
			InstanceUtils.getNotSupportMsg("execQuery",ref.getObjectName()));
			
	 	}

	/**
	 * Lookup uses the upper-cased class name, so the class name in ref matches whatever its case.
	 * A class with no entry yields null.
	 */
	public AssociatorProvider2 getAssociationProvider(CIMObjectPath ref)
		throws CIMException
	{
                String classname=ref.getObjectName();

                return (AssociatorProvider2)map_assoprovs.get(classname.toUpperCase());
	}
	
	public InstanceProvider2 getInstanceProvider(CIMObjectPath ref)
		throws CIMException
	{
                String classname=ref.getObjectName();

                return (InstanceProvider2)map_instprovs.get(classname.toUpperCase());
	}
	
	public MethodProvider2 getMethodProvider(CIMObjectPath ref)
		throws CIMException
	{
                String classname=ref.getObjectName();

                return (MethodProvider2)map_methprovs.get(classname.toUpperCase());
	}
	
	/**
	 * Keys must be upper case to match the upper-cased lookups. Each map holds its own provider
	 * objects. The endpoint identity provider that serves instances is therefore a different
	 * object from the one that serves associations, with its own helper and handle. All requests
	 * to this entry share these static instances.
	 */
	static HashMap map_instprovs=null;
	  
	static HashMap map_assoprovs=null;

        static HashMap map_methprovs=null;

	static {
		map_instprovs=new HashMap();

// Classes listed only in this map, such as IBMP_LANEndpoint, have an instance provider but no
// association provider.
map_instprovs.put("IBMP_LANENDPOINT", new IBMP_LANEndpointProvider());
map_instprovs.put("IBMP_NETWORKVLAN", new IBMP_NetworkVLANProvider());
map_instprovs.put("IBMP_SERIALCONTROLLER", new IBMP_SerialControllerProvider());
map_instprovs.put("IBMP_VLANENDPOINT", new IBMP_VLANEndpointProvider());
map_instprovs.put("IBMP_CEC_CSNETWORKVLAN", new IBMP_CEC_CSNetworkVLANProvider());
map_instprovs.put("IBMP_ENDPOINTIDENTITY", new IBMP_EndpointIdentityProvider());
map_instprovs.put("IBMP_SYSTEMALARMDEVICE", new IBMP_SystemAlarmDeviceProvider());
map_instprovs.put("IBMP_SYSTEMMEMORY", new IBMP_SystemMemoryProvider());
map_instprovs.put("IBMP_SYSTEMSERIALCONTROLLER", new IBMP_SystemSerialControllerProvider());
map_instprovs.put("IBMP_VLANVLANENDPOINT", new IBMP_VLANVLANEndpointProvider());

		map_assoprovs=new HashMap();

map_assoprovs.put("IBMP_CEC_CSNETWORKVLAN", new IBMP_CEC_CSNetworkVLANProvider());
map_assoprovs.put("IBMP_ENDPOINTIDENTITY", new IBMP_EndpointIdentityProvider());
map_assoprovs.put("IBMP_SYSTEMALARMDEVICE", new IBMP_SystemAlarmDeviceProvider());
map_assoprovs.put("IBMP_SYSTEMMEMORY", new IBMP_SystemMemoryProvider());
map_assoprovs.put("IBMP_SYSTEMSERIALCONTROLLER", new IBMP_SystemSerialControllerProvider());
map_assoprovs.put("IBMP_VLANVLANENDPOINT", new IBMP_VLANVLANEndpointProvider());

		map_methprovs=new HashMap();
	}
	  	
	  private CIMOMHandle cimomHandler = null;	
	 
	  
}
