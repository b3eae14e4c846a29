package com.ibm.power.vsm.cim.provider;

import com.ibm.power.sysmgt.cim.access.IBMP_LPAR_CSInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_LPAR_CSSettingDataInstance;
import com.ibm.power.sysmgt.cim.access.IBMP_VirtualSystemSettingDataInstance;
import com.ibm.power.sysmgt.cim.access.InstanceUtils;
import com.ibm.power.sysmgt.cim.access.ProviderUtils;
import com.ibm.power.sysmgt.util.Log;
import com.ibm.power.vsm.cim.access.IBMP_LPAR_CSSettingDataProviderHelper;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.pegasus.jmpi.AssociatorProvider2;
import org.pegasus.jmpi.CIMClass;
import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMOMHandle;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.CIMProperty;
import org.pegasus.jmpi.CIMValue;
import org.pegasus.jmpi.InstanceProvider2;
import org.pegasus.jmpi.OperationContext;

/**
 * The provider for the IBMP_LPAR_CSSettingData CIM class. This class represents the 
 * SettingData associated with IBMP_LPAR_CS (the Computer System) 
 */
public class IBMP_LPAR_CSSettingDataProvider implements InstanceProvider2,
        AssociatorProvider2  
{
    
	/**
	 * A reference to the Pegasus CIMOM handle.
	 */
    private CIMOMHandle ch = null; 

	/**
	 * A reference to the  IBMP_LPAR_CSSettingDataProviderHelper object
	 */
	private IBMP_LPAR_CSSettingDataProviderHelper helper;

    public IBMP_LPAR_CSSettingDataProvider()
    {
    	// One helper serves every operation of this provider, and each call passes the caller's
    	// user name to it.
    	this.helper = new IBMP_LPAR_CSSettingDataProviderHelper();
    }

	/**
	 * Retrieves the IBMP_LPAR_CSSettingData instance associated with the provided IBMP_LPAR_CS and IBMP_VirtualSystemSettingData.  
     * Note that this is not the IBMP_VirtualSystemSettingData instance itself.
	 *
	 * @param context The OperationContext object passed in by the CIMOM
	 * @param path A CIMObjectPath that represents the IBMP_LPAR_CSSettingData 
	 * @param cc The IBMP_LPAR_CSSettingData class object
	 * @param localOnly whether to return properties of this instance from the local system 
	 * 	      only (i.e. no properties inherited from superclasses...in our case, none)
	 * @param includeQualifiers An indication of whether to include qualifiers in this object's CIMClass
	 * @param propertyList The list of properties that should be included in the returned object
	 *
	 * @return A CIMInstance that represents the given IBMP_LPAR_CSSettingData instance
	 */
	public CIMInstance getInstance(OperationContext context, CIMObjectPath path,
								   CIMClass cc, boolean localOnly,
								   boolean includeQualifiers, 
								   String[] propertyList) throws CIMException
	{		
		Log.logSysOut("IBMP_LPAR_CSSettingDataProvider: getInstance() ->");    
	    CIMInstance result = null;
	    CIMProperty prop;
	    CIMValue value;
	    String propName;
	    String tmpStr;
	    // Both references start as empty paths rather than null, so they are always assigned even
	    // when no key in the loop below has a matching name.
	    CIMObjectPath lparCSRef = new CIMObjectPath();
	    CIMObjectPath vsSettingdataRef = new CIMObjectPath(); 
	        
	    try 
	    {	            
	    	// Key and property-list checks run first, so a malformed request fails before any key
	    	// is cast or the helper is called.
	    	InstanceUtils.validateKeyValues(cc, path, false, "getInstance");
	    	InstanceUtils.validateProperties(cc, propertyList, "getInstance");
	    	
	        //just need to get ManagedElement and SettingData from the object to build a IBMP_LPAR_CSSettingDataInstance
	        Vector keys = path.getKeys();
	        // Key names are matched ignoring case, and keys other than ManagedElement and
	        // SettingData are skipped. If a name appears twice, the later value wins.
	        for (Enumeration keysEnum = keys.elements(); keysEnum.hasMoreElements();)
	        {
	        	prop = (CIMProperty)keysEnum.nextElement();
	        	value = prop.getValue();
	        	propName = prop.getName();
	        	Log.logSysOut("Key Name:" + propName + ",Key Value:" + value);	
	            
	            if ( propName.equalsIgnoreCase("ManagedElement") ) 
	            {
	    	        // The ManagedElement value is cast to a reference without a type check. A
	    	        // non-reference value throws ClassCastException, which the Throwable handler
	    	        // reports as CIM_ERR_FAILED, not CIM_ERR_INVALID_PARAMETER.
	    	        lparCSRef = (CIMObjectPath)value.getValue();
	    	        // Only a reference to IBMP_LPAR_CS is accepted. A reference to any other class
	    	        // name is reported as an invalid parameter.
	    	        if(!lparCSRef.getObjectName().equalsIgnoreCase("IBMP_LPAR_CS"))
	            	{
		        		String errMsg = new String("Incorrect value "
		        				+ lparCSRef.toString()
		                        + " of key [");
		            	errMsg += propName;
		        		errMsg += "] in the requested object ["
		                        + path.toString()
		                        + "] is provided to method getInstance for class "
		                        + cc.getName();
		        		CIMException ex = new CIMException("CIM_ERR_INVALID_PARAMETER", errMsg);
		        		throw ex;	    	        	
	            	}
	            }
	            else if ( propName.equalsIgnoreCase("SettingData") ) 
	            {
	            	vsSettingdataRef = (CIMObjectPath)value.getValue();
	            	// Only a reference to IBMP_VirtualSystemSettingData is accepted here.
	            	if(!vsSettingdataRef.getObjectName().equalsIgnoreCase("IBMP_VirtualSystemSettingData"))
	            	{
		        		String errMsg = new String("Incorrect value "
		        				+ vsSettingdataRef.toString()
		                        + " of key [");
		            	errMsg += propName;
		        		errMsg += "] in the requested object ["
		                        + path.toString()
		                        + "] is provided to method getInstance for class "
		                        + cc.getName();
		        		CIMException ex = new CIMException("CIM_ERR_INVALID_PARAMETER", errMsg);
		        		throw ex;	    	        	
	            	}
	            }
	        }
	        
	        //get the keys of the associated lpar cs
	        tmpStr = lparCSRef.getKeyValue( "CreationClassName" );
	        String classname = tmpStr;
	        tmpStr = lparCSRef.getKeyValue( "Name" );
	        String name = tmpStr;
	        tmpStr = lparCSRef.getKeyValue( "UUID" );
	        String uuid = tmpStr;
	        // MTMS is converted to external format before use, and the null check below applies to
	        // the converted value.
	        tmpStr = InstanceUtils.toExternalFormat( lparCSRef.getKeyValue( "MTMS" ) );
	        String mtms = tmpStr;
	        tmpStr = lparCSRef.getKeyValue( "LPARID" );
	        String lparid = tmpStr;   
	        	        
	        Log.logSysOut("classname:" + classname + ",name:" + name + ",uuid:" + uuid + ",mtms:" + mtms + ",lparid:" + lparid );	
	        
	        //validate the fetched lpar cs
	        if ( null==classname|| null==name || null==uuid || null==mtms || null==lparid  )
	        {
	    		String errMsg = new String("The requested object ["
	                    + path.toString()
	                    + "] can not be found for method getInstance");

	    		CIMException ex = new CIMException("CIM_ERR_NOT_FOUND", errMsg);
	    		throw ex;	 	        	
	        }
	        
	    	//initial the instance of IBMP_LPAR_CSSettingData instance
	    	IBMP_LPAR_CSSettingDataInstance lparCSSettingData = 
								new IBMP_LPAR_CSSettingDataInstance(new IBMP_LPAR_CSInstance(lparid, mtms, uuid, classname, name),
        								new IBMP_VirtualSystemSettingDataInstance(vsSettingdataRef));	        	
	        
	        //try to getInstance from business logic layer
	        if( !helper.getInstance(ProviderUtils.getUserName(context), lparCSSettingData) )
        	{
	    		String errMsg = new String("The requested object ["
	                    + path.toString()
	                    + "] can not be found for method getInstance");

	    		CIMException ex = new CIMException("CIM_ERR_NOT_FOUND", errMsg);
	    		throw ex;	 	        	        		
        	}
	        // Key properties are added to the requested list so the returned instance always
	        // carries its keys, even when propertyList names none of them.
	        return lparCSSettingData.toCIMInstance(path.getNameSpace(), InstanceUtils.addKeysToPropertiesList(cc, propertyList) );	        
	    }
	    catch (CIMException e) 
	    {
			// CIMExceptions are rethrown unchanged so their status codes, such as
			// CIM_ERR_INVALID_PARAMETER and CIM_ERR_NOT_FOUND, reach the client. Only other
			// throwables are wrapped as CIM_ERR_FAILED below.
			e.printStackTrace();
			
	    	Log.log(e);		   
	    	throw e;
	    } 
	    catch (Throwable t) 
	    {
	        t.printStackTrace();    	
	        Log.log(t);
	        
	        // Only the message survives the wrapping; the type and stack of the original throwable
	        // appear only in the log.
	        throw new CIMException("CIM_ERR_FAILED", t.getMessage());
	    }
	    finally 
	    {
	        // This runs on every exit path, including the throws above.
	        Log.logSysOut("IBMP_LPAR_CSSettingDataProvider: getInstance() <-");
	    }
	}

	/**
	 * Enumerates all IBMP_LPAR_CSSettingData instances.
	 *
	 * @param context The OperationContext object passed in by the CIMOM
	 * @param path The SettingData classname
	 * @param cc The IBMP_LPAR_CSSettingData class
	 * @param localOnly An indication of whether this is a local only operation
	 * @param includeQualifiers An indication of whether the qualifiers should be included 
	 * @param propertyList An array of the properties that should be in the returned object
	 *
	 * @return A Vector of CIM instances matching the request
	 */
	public Vector enumerateInstances(OperationContext context, CIMObjectPath path, 
			                       CIMClass cc, boolean localOnly,
			                       boolean includeQualifiers, 
			                       String[] propertyList) throws CIMException 
	{    
	    Log.logSysOut("IBMP_LPAR_CSSettingDataProvider: enumInstances() ->");
	   
	    //initial the vector for the result
	    Vector lpCSSSettingDataInsVec = null;
	    
	    //the request path should corresponds to the request CIM class to be enumerated.
	    //else, return null.
	    if( path.getObjectName().equalsIgnoreCase("IBMP_LPAR_CSSettingData") ) 
	    {
		    try 
		    {   
		        //validate properties
		    	InstanceUtils.validateProperties(cc, propertyList, "enumerateInstances");
		    	        
		        //get the including keys including properties
				String[] properties = InstanceUtils.addKeysToPropertiesList(cc, propertyList);
			        
		        //get the IBMP_LPAR_CSSettingDataInstance as list from business logic layer
		        List lpCSSettingDataList = helper.enumInstances(ProviderUtils.getUserName(context));
				
		        //from the list to vector
			    lpCSSSettingDataInsVec = new Vector(lpCSSettingDataList.size());			      
		        
				for( Iterator i = lpCSSettingDataList.iterator(); i.hasNext(); )
				{
					IBMP_LPAR_CSSettingDataInstance onechs = (IBMP_LPAR_CSSettingDataInstance)i.next();					
					// Each instance is built in the namespace of the request path, using the same
					// key-completed property list.
					lpCSSSettingDataInsVec.add(onechs.toCIMInstance(path.getNameSpace(), properties));					
				}			        	        
		    }
		    catch (CIMException e) 
		    {
				e.printStackTrace();
				
		    	Log.log(e);		   
		    	throw e;
		    } 
		    catch (Throwable t) 
		    {
		        t.printStackTrace();    	
		        Log.log(t);
		        
		        throw new CIMException("CIM_ERR_FAILED", t.getMessage());
		    }
		    finally 
		    {
		        Log.logSysOut("IBMP_LPAR_CSSettingDataProvider: enumerateInstances() <-");
		    } 
	    }
        else 
        {       		        	
	        // Return null since incorrect CIM Class is requested.
        	Log.logSysOut("IBMP_LPAR_CSSettingDataProvider: Invalid CIM class for enumInstances");
        }
                
        // Null means the class name did not match, while an empty Vector means the helper found no
        // instances.
        return lpCSSSettingDataInsVec;
	}
	
	
	/**
	 * Enumerates the instance names of the IBMP_LPAR_CSSettingData CIM objects.
	 *
	 * @param context The OperationContext object passed in by the CIMOM
	 * @param path The CIM Class Name
	 * @param cc reference to the IBMP_LPAR_CSSettingData class (we don't use this here)
	 *
	 * @return A Vector of the CIM Object paths
	 */
	public Vector enumerateInstanceNames(OperationContext context, CIMObjectPath path, CIMClass cc) throws CIMException 
	{    
	    Log.logSysOut("IBMP_LPAR_CSSettingDataProvider: enumInstanceNames() ->");    	        
		
	    //initial the vector for storing the CIMObjectPath of IBMP_LPAR_CSSettingData instances
	    Vector lpCSSettingDataInsVec = null;
		
	    //the correct path should be the path of the IBMP_LPAR_CSSettingData CIM class
	    if(path.getObjectName().equalsIgnoreCase("IBMP_LPAR_CSSettingData")) 
	    {	    	
		    try 
		    {
		        //get the IBMP_LPAR_CSSettingData object list from the business logic layer
		        List lpCSSettingDataList = helper.enumInstanceNames(ProviderUtils.getUserName(context));
				
		        //Add all path to the vector
			    lpCSSettingDataInsVec = new Vector(lpCSSettingDataList.size());
				
				for( Iterator i = lpCSSettingDataList.iterator(); i.hasNext(); )
				{
					IBMP_LPAR_CSSettingDataInstance onechs = (IBMP_LPAR_CSSettingDataInstance)i.next();
					lpCSSettingDataInsVec.add(onechs.toCIMObjectPath(path.getNameSpace()));
				}
		    }
		    catch (CIMException e) 
		    {
				e.printStackTrace();
				
		    	Log.log(e);		   
		    	throw e;
		    } 
		    catch (Throwable t) 
		    {
		        t.printStackTrace();    	
		        Log.log(t);
		        
		        throw new CIMException("CIM_ERR_FAILED", t.getMessage());
		    }
		    finally 
		    {
		        Log.logSysOut("IBMP_LPAR_CSSettingDataProvider: enumerateInstanceNames() <-");
		    }
	    }
        else 
        {      	        	
	        //Return null
	        Log.logSysOut("IBMP_LPAR_CSSettingDataProvider: Invalid CIM class for enumInstanceNames");
        }
                
        // Null means the class did not match; empty means no instances were found.
        return lpCSSettingDataInsVec;		
		
	}
	
	/**
	 * All CIM objects within this RequestHandler are not support to be created.
	 *
	 * @param context The OperationContext object passed in by the CIMOM
	 * @param path The CIMObjectPath for the intended CIM object to be updated
	 * @param obj The provider instance to be added to the CIM class
	 *
	 * @return The models path of the newly added instance
	 */
	public CIMObjectPath createInstance(OperationContext context, CIMObjectPath path, CIMInstance obj) throws CIMException 
	{
		//create IBMP_LPAR_CSSettingData instance is not support
		throw new CIMException("CIM_ERR_NOT_SUPPORTED", InstanceUtils.getNotSupportMsg("createInstance", path.getObjectName()));		
	}

	/**
	 * All CIM objects within this RequestHandler are not support to be deleted.
	 *
	 * @param context The OperationContext object passed in by the CIMOM
	 * @param path The CIMObjectPath for the intended CIM object to be updated
	 */
	public void deleteInstance(OperationContext context, CIMObjectPath path) throws CIMException 
	{
		//delete IBMP_LPAR_CSSettingData instance is not support
		throw new CIMException("CIM_ERR_NOT_SUPPORTED", InstanceUtils.getNotSupportMsg("deleteInstance", path.getObjectName()));						
	}

	/**
	 * All CIM objects within this RequestHandler are not support to be obtained with a query.
	 *
	 * @param context The OperationContext object passed in by the CIMOM
	 * @param path The CIMObjectPath for the intended CIM object to be updated
	 * @param cc The class being queried; unused in this implementation
	 * @param queryLanguage The query language used to define the query
	 * @param query The query for which to obtain the CIM objects
	 *
	 * @return The Vector of CIM objects matching the query
	 */
	public Vector execQuery(OperationContext context, CIMObjectPath path, CIMClass cc, String queryLanguage,
							String query) throws CIMException 
	{
		//execute query is not support in current IBMP_LPAR_CSSettingData instance
		throw new CIMException("CIM_ERR_NOT_SUPPORTED", InstanceUtils.getNotSupportMsg("execQuery", path.getObjectName()));								
	}

	/**
	 * All CIM objects within this RequestHandler are not support to be modified.
	 *
	 * @param context The OperationContext object passed in by the CIMOM
	 * @param path The CIMObjectPath for the intended CIM object to be updated
	 * @param obj The CIM instance object for this modification
	 */
	public void setInstance(OperationContext context, CIMObjectPath path, CIMInstance obj) throws CIMException 
	{ 
		// Like create, delete and query, modification always fails with CIM_ERR_NOT_SUPPORTED, so
		// instances of this class are read-only here.
		throw new CIMException("CIM_ERR_NOT_SUPPORTED", InstanceUtils.getNotSupportMsg("setInstance", path.getObjectName()));								
	}

	/**
	 * Initializes this provider with the Pegasus server.
	 *
	 * @param ch Reference to the CIMOM
	 */
	public void initialize(CIMOMHandle ch) throws CIMException
	{
		// The handle is kept for the association methods, which call getInstance and getClass on
		// it. Until this runs, ch is null.
		this.ch = ch;
	        ProviderUtils.initialize();
		Log.logSysOut("IBMP_LPAR_CSSettingDataProvider : initialize()"); 
	}

	/**
	 * Cleans up when this instance is released from the Pegasus server.
	 */
	public void cleanup() throws CIMException
	{
	    Log.logSysOut("IBMP_LPAR_CSSettingDataProvider : cleanup()"); 
	}


	/**
	 * Returns the association(s) using the provided IBMP_LPAR_CSSettingData instance as the basis of the search.
     * If the computer system is given, then the list of IBMP_VirtualSystemSettingData are returned.  If
     * the virtual system setting data is given, then the associated computer system is returned.
	 *
	 * @param context The OperationContext object passed in by the CIMOM
	 * @param path The CIM Class Name
	 * @param assocName The CIMObjectPath of the object of interest
	 * @param resultClass The name of the associated class being asked for
	 * @param role The role of the source element in the association
	 * @param resultRole The role of the target element in the association
	 * @param includeQualifiers An indication of whether to include qualifiers in this object's CIMClass
	 * @param includeClassOrigin An indication of whether to included the class origin
	 * @param propertyList The list of properties that should be included in the returned object
	 *
	 * @return A Vector of the associated instance
	 */
	public Vector associators(OperationContext context, CIMObjectPath path,
							  CIMObjectPath assocName,
							  String resultClass, String role, String resultRole,
							  boolean includeQualifiers, boolean includeClassOrigin, 
							  String[] propertyList) throws CIMException 
	{
		Vector vec = null;
		Log.logSysOut("IBMP_LPAR_CSSettingDataProvider: associators() ->");
		
		// The source object is fetched through the CIMOM before anything else. Any CIMException
		// from that call propagates unchanged, so the helper is never consulted for it. This
		// method needs initialize to have stored ch first.
		try
		{
			// analyze incoming obj path, i.e., assocname and find the object in the model
			CIMInstance assocInst = ch.getInstance(assocName, false, false, true, null); 
			// This is a class-only path for the opposite end of the association, used just to
			// fetch that class's definition.
			CIMObjectPath null_ref;
	        		        
	        //check the association operation parameters
			switch ( InstanceUtils.checkAssociationOperationParameters(path.getObjectName(), "IBMP_LPAR_CS", "ManagedElement",
					"IBMP_VirtualSystemSettingData", "SettingData", assocName,  role, 
					resultClass, resultRole, "associators"))
			{
			//the role is IBMP_LPAR_CS, so the result class is IBMP_VirtualSystemSettingData
			case 1: 				
				null_ref = new CIMObjectPath("IBMP_VirtualSystemSettingData", path.getNameSpace());
				break;
			//the role is IBMP_VirtualSystemSettingData, so the result class is IBMP_LPAR_CS
			case 2: 				
				null_ref = new CIMObjectPath("IBMP_LPAR_CS", path.getNameSpace());
				break;
			// returns null -- no association
			default: 
				// Any other code means the parameters do not describe this association. Null is
				// returned instead of an empty Vector, and the finally block still logs the exit.
				return vec; 
			}     
			// The class of the far end is fetched only to validate and complete the property list.
			// The instances themselves come from the helper.
			CIMClass result_class = ch.getClass(null_ref, false, true, true, null);   
				
	        InstanceUtils.validateProperties(result_class, propertyList, "associators");
	        
	        String[] result_props = InstanceUtils.addKeysToPropertiesList(result_class, propertyList);
			
	        // The helper receives the caller's original resultClass, role and resultRole, not the
	        // class resolved in the switch above.
	        return helper.associators(ProviderUtils.getUserName(context), path, assocName, 
	        			resultClass, role, resultRole, result_props);
		}
		catch (CIMException e) 
		{
			e.printStackTrace();
			
	    	Log.log(e);		   
	    	throw e;
	    } 
		catch (Throwable t) 
		{
	        t.printStackTrace();    	
	        Log.log(t);
	        
	        throw new CIMException("CIM_ERR_FAILED", t.getMessage());
	    }
	    finally 
	    {	    	
	        Log.logSysOut("IBMP_LPAR_CSSettingDataProvider: associators() <-");
	    }
	}

	/**
	 * Returns the names of the associations using the provided IBMP_LPAR_CSSettingData instance as the basis of the 
     * search.  If the computer system is given, then the list of IBMP_VirtualSystemSettingData are returned.  If
     * the virtual system setting data is given, then the associated computer system is returned.  The returned
     * data is in the form of the object path of the associated entity.
	 *
	 * @param context The OperationContext object passed in by the CIMOM
	 * @param path The CIM Class Name
	 * @param assocName The CIMObjectPath of the object of interest
	 * @param resultClass The name of the associated class being asked for
	 * @param role The role of the source element in the association
	 * @param resultRole The role of the target element in the association
	 *
	 * @return A Vector of the associated instance
	 */
	public Vector associatorNames(OperationContext context, CIMObjectPath path,
								  CIMObjectPath assocName,
								  String resultClass, String role, 
								  String resultRole) throws CIMException 
	{
		Vector vec = null;
		Log.logSysOut("IBMP_LPAR_CSSettingDataProvider: associatorNames() ->");
		
		try
		{
			// analyze incoming obj path, i.e., assocname and find the object in the model
			CIMInstance assocInst = ch.getInstance(assocName, false, false, true, null); 

		    //check the association operation parameters
			int ret = InstanceUtils.checkAssociationOperationParameters(path.getObjectName(), "IBMP_LPAR_CS", "ManagedElement",
					  	"IBMP_VirtualSystemSettingData", "SettingData", assocName, 
					  	role, resultClass, resultRole, "associatorNames");	    		

	    	//proceed only for a recognized role
			if ( 1 == ret || 2 == ret )
			{
			    // Names carry no properties, so unlike associators no class is fetched and no
			    // property list is validated.
			    return helper.associatorNames(ProviderUtils.getUserName(context), path, assocName, 
			    								resultClass, role, resultRole);                
			}
			else 
				return vec; //returns null -- no association
		}
		catch (CIMException e) 
		{
			e.printStackTrace();
			
	    	Log.log(e);		   
	    	throw e;
		} 
		catch (Throwable t) 
		{
	        t.printStackTrace();    	
	        Log.log(t);
	        
	        throw new CIMException("CIM_ERR_FAILED", t.getMessage());
	    }
	    finally 
	    {
	        Log.logSysOut("IBMP_LPAR_CSSettingDataProvider: associatorNames() <-");
	    }
	}

	/**
	 * Returns the association(s) using the provided instance as the basis of the search.
	 *
	 * @param context The OperationContext object passed in by the CIMOM
	 * @param path The CIM Class Name
	 * @param assocName The CIMObjectPath of the object of interest
	 * @param role The role of the source element in the association
	 * @param includeQualifiers An indication of whether to include qualifiers in this object's CIMClass
	 * @param includeClassOrigin An indication of whether to included the class origin
	 * @param propertyList The list of properties that should be included in the returned object
	 *
	 * @return A Vector of the associated instance
	 */
	public Vector references(OperationContext context, CIMObjectPath path,
							 CIMObjectPath assocName, String role,
							 boolean includeQualifiers, boolean includeClassOrigin, 
							 String[] propertyList) throws CIMException 
	{
		Log.logSysOut("In references of IBMP_LPAR_CSSettingData role = " + role + " assocName = " + path);
		Vector vec = null; 	
	    Log.logSysOut("IBMP_LPAR_CSSettingDataProvider: references() ->");
	    
		// The parameter check gets null for result class and result role because references takes
		// neither; only role narrows the match.
		try
		{
			// analyze incoming obj path, i.e., assocname and find the object in the model
			CIMInstance assocInst = ch.getInstance(assocName, false, false, true, null); 

			
			//check the association operation parameters
			int ret = InstanceUtils.checkAssociationOperationParameters(path.getObjectName(), 
					"IBMP_LPAR_CS", "ManagedElement", "IBMP_VirtualSystemSettingData", "SettingData", 
					assocName, role, null, null, "references");			
    	
	    	//proceed only for a recognized role
			if ( 1 == ret || 2 == ret )
			{
		    	// Here the property list is checked against the association class named by path,
		    	// not the far end, because references returns association instances.
		    	CIMClass  assoc_class = ch.getClass( path, false, true, true, null );
		        InstanceUtils.validateProperties(assoc_class, propertyList, "references");
		        
		        String[] result_props = InstanceUtils.addKeysToPropertiesList(assoc_class, propertyList);
				
		        return helper.references(ProviderUtils.getUserName(context), path, assocName, role, result_props);
			}
			else 
				return vec; //returns null -- no association
		}
	    catch (CIMException e) 
		{
			e.printStackTrace();
			
	    	Log.log(e);		   
	    	throw e;
		} 
	    catch (Throwable t) 
		{
	        t.printStackTrace();    	
	        Log.log(t);
	        
	        throw new CIMException("CIM_ERR_FAILED", t.getMessage());
	    }
	    finally 
	    {
	        Log.logSysOut("IBMP_LPAR_CSSettingDataProvider: references() <-");
	    }		
	}

	/**
	 * Returns the name of the association(s) using the provided instance as the basis of the 
     * search.
	 *
	 * @param context The OperationContext object passed in by the CIMOM
	 * @param path The CIM Class Name
	 * @param assocName The CIMObjectPath of the object of interest
	 * @param role The role of the source element in the association
	 *
	 * @return A Vector of the associated instance
	 */
	public Vector referenceNames(OperationContext context, CIMObjectPath path,
								 CIMObjectPath assocName, String role) throws CIMException 
	{	
		Log.logSysOut("IBMP_LPAR_CSSettingDataProvider: referenceNames() ->");
		 
		Vector vec = null; 
		
		try
		{
			// analyze incoming obj path, i.e., assocname and find the object in the model
			CIMInstance assocInst = ch.getInstance(assocName, false, false, true, null); 

			
		    
			//check the association operation parameters
			int ret = InstanceUtils.checkAssociationOperationParameters(path.getObjectName(), 
						  "IBMP_LPAR_CS", "ManagedElement", "IBMP_VirtualSystemSettingData", "SettingData", 
						  assocName, role, null, null, "referenceNames"); 	    	
	    
			//proceed only for a recognized role
			if ( 1 == ret || 2 == ret )
			{
			    // As with associatorNames, no class is fetched because only paths are returned.
			    return helper.referenceNames(ProviderUtils.getUserName(context), path, assocName, role);
			}
			else 
				return vec; //returns null -- no association
		}
		catch (CIMException e) 
		{
			e.printStackTrace();
			
	    	Log.log(e);		   
	    	throw e;
		} 
		catch (Throwable t) 
		{
	        t.printStackTrace();    	
	        Log.log(t);
	        
	        throw new CIMException("CIM_ERR_FAILED", t.getMessage());
	    }
	    finally 
	    {
	        Log.logSysOut("IBMP_LPAR_CSSettingDataProvider: referenceNames() <-");
	    }		
		
	}	
}
