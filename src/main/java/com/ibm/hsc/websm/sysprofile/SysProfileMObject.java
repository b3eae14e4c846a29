package com.ibm.hsc.websm.sysprofile;

import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PIHSCSysProfClient;
import com.ibm.hsc.client.PISysProfDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.websm.cec.CECMObject;
import com.ibm.hsc.websm.cec.CECMObjectAssistant;
import com.ibm.hsc.websm.common.SysProfileAttributes;
import com.ibm.hsc.websm.common.WSMCommonUtil;
import com.ibm.hsc.websm.grouping.SysProfileGroup;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.etc.StringVector;
import com.ibm.websm.mobject.DefSysEventSupport;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOClassImpl;
import com.ibm.websm.mobject.MORelationship;
import com.ibm.websm.mobject.MORelationshipImpl;
import com.ibm.websm.mobject.MOState;
import com.ibm.websm.mobject.MOXContainerObj;
import com.ibm.websm.mobject.MOXReference;
import com.ibm.websm.mobject.MObjectImpl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;

public class SysProfileMObject 
	extends MObjectImpl
{
	public static final String SYS_PROF_ASSOC =
		"IBMHSC_InSysProfile";
        public static final String LPAR_PROFILE = "IBMHSC_LparProfile";
        public static final String PARTITION_NAME = "PartitionName";
	public static final String BOOT_MODE = "BootMode";
	public static final String REF1 = "Context";
	public static final String REF2 = "Setting";
	/**
	 * This must equal this class's fully qualified name, since it is used to look up this class's
	 * MO proxy and event support.
	 */
	public static final String SYS_PROF_CLASS = "com.ibm.hsc.websm.sysprofile.SysProfileMObject";
	public static final String VALIDATE_SYS_PROF_FAILED = "09CF";
	public static final String CIM_BUNDLE = "HSCCIMExceptionBundle";
	public static final String VALIDATING_SYS_PROF = "VALIDATING_SYS_PROF_MSG";
	public static final String PROF_BUNDLE = "ProfileBundle";
	public static final String CEC_CLASS = "com.ibm.hsc.websm.cec.CECMObject";
	public static final String CREATE_SYS_PROFILE = "createSystemProfile";
        /**
         * Placeholder name; it stays in place when the constructor receives no properties.
         */
        private String _name = "??";
	private MOState _mostate = null;
	private java.util.Hashtable _partitionList = null;

	/*
	 * CIM object path which references IBMHSC_ComputerSystem instance 
	 * 
	 */
	private CIMObjectPath _cimObjectPath;

	/**
	 * Built once, on the first call to getRelationshipNameList.
	 */
	private static StringVector _relationshipNameList = null;
	
	private String _nameSpace;

	/*
	 * List of system profile names which exist in current CEC
	 * 
	 */
	private static StringVector _idList = new StringVector(0);
	
	/*
	 * Mapping IDs (names of system profiles) to namespace
	 * 
	 */
	private static Hashtable ID_NAME_SPACE = new Hashtable(0);
	
	private static final String DB_STRING = "@@@@@@@@ SysProfileMObject @@@@@@@@";

        public static final String PROFILE_BUNDLE = "ProfileBundle";
        public static final String HSCEXP_BUNDLE = "HSCCIMExceptionBundle";
	public SysProfileMObject( String profileName )
		throws Throwable
	{
		Hashtable properties = null;
		
		try {
			// A failure to set the key is ignored so that attribute loading still runs.
			setKey( profileName );
		}
		catch ( Throwable e ) {}

		try {
			/* 
			 * Get OEM host name
			 * 
			 */
			String moclassName=
			    SysProfileMObject.SYS_PROF_CLASS;
			String host = 
			    MObjectImpl.getMOClassProxy( moclassName ).getHost().getName();

			//get attibutes
			SysProfileAttributes sysProf= 
			    new SysProfileAttributes( profileName, host );
			String[] attrs={"name","nameSpace_Prop","cimObjectPath_PROP"};
			properties = sysProf.getAttributes( attrs );

		} catch ( PIHscClientException e ) {
			if ( IDebug.enabled() ){
				System.err.println(DB_STRING+"SysProfileMObject(keyId)>>>>"+
				   " :PIHscClientException caught in constructor!");
				e.printStackTrace();
			}
			throw e;
		}
				
		// Return if we did not get properties 
		// 
		if( properties == null ) {
			// Without properties the object keeps the "??" name, a null state and no namespace,
			// and is not entered in the class-wide lists.
			return;
		}
		
		/*
		 * Get properties from the properties list
		 * 
		 */
		_name = (String)properties.get("name");
                _cimObjectPath = (CIMObjectPath) properties.get("cimObjectPath_PROP");
                _nameSpace = (String) properties.get("nameSpace_Prop");

		/* 
		 * Construct MO state
		 * 
		 */
		_mostate = 
		   SysProfileMObject._createSysProfileMOState( null, getName());
		// The key is appended to the class-wide list only if it is not already there, and nothing
		// in this class removes it; a null namespace leaves no mapping.
		if( !_idList.contains( profileName ) ) {
			_idList.add( profileName );
		}
		if( _nameSpace != null ) {
                        ID_NAME_SPACE.put( profileName, _nameSpace);
		}
	}


	/**
	 * Construct a MO with a subMO 
	 * 
	 * 
	 * @param profileName SubMO key
	 * @param properties MO properties
	 * @throws Throwable
	 */
	public SysProfileMObject(String profileName,  Hashtable properties ) 
		throws Throwable
	{
	    setKey(profileName);
		
		if( properties != null ) {
			
			_name = (String)properties.get( "name" );
			_mostate = (MOState)properties.get("MOState");
			_cimObjectPath = 
			    (CIMObjectPath)properties.get("cimObjectPath_PROP");
			_nameSpace = 
			    (String)properties.get("nameSpace_Prop");
		}
		
		if( !_idList.contains( profileName ) ) {
			_idList.add( profileName );
		}
		if( _nameSpace != null ) {
                        ID_NAME_SPACE.put( profileName, _nameSpace);
		}
	}

	public static MObjectImpl getInstance( MOXReference ref )
		throws Throwable
	{
		String key = ref.getKey();
		return new SysProfileMObject(key);
	}

	/*
	 * Creates a new instance of SysProfileMObject and fires an
	 * object-added event to the class event listeners.
	 * 
	 */
	public static MObjectImpl createNewInstance( Hashtable newProps )
		throws Throwable
	{
		// Get the name of the new MO from hash table passed
		String newName = (String) newProps.get("Name");
		
		// Add MOState to the given prop list
		newProps.put( "MOState", 
		    _createSysProfileMOState( null, newName ) );
		
		
		// The table must carry the key under "Name"; the display name is read from "name". The
		// caller's table is modified, because "MOState" has just been added to it.
		SysProfileMObject sysProfMObj = new SysProfileMObject( newName, newProps); 
		
		DefSysEventSupport eventSupport = 
			MObjectImpl
			   .getMOClassImpl(
			       SysProfileMObject.SYS_PROF_CLASS).getEventSupport();
		
		if( eventSupport != null ) { 
			
			// The "OAE" event is fired with the full property table only when the class has event
			// support; the object is returned either way.
			eventSupport.fireMOEvent( 
			    newName, 
				"OAE", 
				sysProfMObj.getMOState(),
				newProps );
		}

		return sysProfMObj;
	}
	
        /* 
	 * Gets properties associated with this MO.
	 * 
	 * If no property keys are given, the properties are retrieved again
	 * and the cached values are refreshed.
	 * 
	 * @see com.ibm.websm.mobject.MObjectImpl#getPropertyValues(java.lang.String[], java.lang.String, java.lang.Object)
	 */
	public Hashtable getPropertyValues(
		String[] propertyKeys,
		String localeName,
		Object lockId )
	throws Throwable {
		
		// With explicit keys the base class answers. With null keys every attribute is fetched
		// from the host, and the cached name, object path and namespace are refreshed.
		if( propertyKeys != null ) {
			
			return super.getPropertyValues(propertyKeys, localeName, lockId);
			
		} else {
            Hashtable properties = null;
                                
			try {
                /* 
                 * Get PIHscClient
                 * 
                 */
                String moclassName=
                    SysProfileMObject.SYS_PROF_CLASS;
                String host = 
                    MObjectImpl.getMOClassProxy(moclassName).getHost().getName();
                String sysProf = getKey();
                //get attibutes
                SysProfileAttributes sysAttrs= 
                    new SysProfileAttributes( sysProf, host );
                        properties = sysAttrs.getAttributes( propertyKeys );

            }
            catch ( PIHscClientException e ) {
                if ( IDebug.enabled() ){
                    System.err.println(DB_STRING+"getPropertyValues()>>>>"
                       +" :PIHscClientException caught in constructor!");
                    e.printStackTrace();
                }
                throw e;
            }

			// Reset properties that have been changed.
			if( properties != null ) {
				
                /*
                 * Get properties from the hash table
                 * 
                 */
                _name = (String)properties.get("name");
                _cimObjectPath = 
                    (CIMObjectPath) properties.get("cimObjectPath_PROP");
                _nameSpace = 
                    (String)properties.get("nameSpace_Prop");
                
			}
			
			return properties;
		}
	}

	/*
	 * Sets the property values.
	 * Supports the MO state and the profile name; a name change is
	 * written to the CIM attribute, notified to listeners and logged.
	 * 
	 * @see com.ibm.websm.mobject.MObjectImpl#setPropertyValues(java.util.Hashtable, java.lang.String, com.ibm.websm.etc.EWorkingListener)
	 */
	public void setPropertyValues(
		java.util.Hashtable properties,
		String localeName,
		EWorkingListener workingListener )
	throws Throwable
	{
		// properties must not be null, since it is read below without a check.
		if( workingListener != null ) {
			workingListener.showDialog( true );
		}

		Boolean syncProperty = 
		    (Boolean) properties.get("updateCimom_PROP");

		// SysProfile class event support
		DefSysEventSupport sysEventSupport =
			getMOClassImpl()
			.getEventSupport();

		// SysProfile object event support
		DefSysEventSupport objEventSupport =
			getEventSupport();		
		
		// Check to see what properties need to be set
		MOState state = (MOState)properties.get("MOState");
		// The new state is applied and announced before the name is handled, so it stays in effect
		// even if the name update later fails.
		if( state != null ) {

			_mostate = state;
			
			_notifyPropChangeListeners(
				sysEventSupport,
				objEventSupport,
				"MOState",
				_mostate );
		}
		
		// Initialize event message format
		String[] eventMsgArgs = new String[1];
		eventMsgArgs[0] = null;

		String userInfo = null;

		try {
 			/* 
			 * Get OEM host name
			 * 
			 */
			String moclassName = SysProfileMObject.SYS_PROF_CLASS;

			MOClassImpl mocImpl = MObjectImpl.getMOClassImpl(moclassName);

			String host = mocImpl.getHost().getName();
			
			// Check to see if name needs to be set.
			String name = (String)properties.get("name");
			
			if( name != null ) {
			    
                /*
                 * Update the CIM attribute unless the caller
                 * explicitly asked not to.
                 */
                if ( syncProperty == null || syncProperty.booleanValue() ) {

                    // A missing "updateCimom_PROP" counts as true; only an explicit Boolean false
                    // skips the write to the server.
                    String cimProperty = "UserDefinedName";
                    //change the cim
                    PIHscUtil.setCIMAttribute( host, _cimObjectPath, cimProperty, new CIMValue( name ));
                } 
				// Now reset the name
				_name = name;
				
				// The cached name changes and listeners are told only after the CIM write has
				// returned, so a failed write leaves _name as it was.
				_notifyPropChangeListeners(
						sysEventSupport,
						objEventSupport,
						"name",
						name );

			    eventMsgArgs[0] = _name;
				
				// Get logging user info
				userInfo = HSCLogUtils.getUserName( mocImpl );
				
				HSCLogUtils.logSystemEvent(
						(short) 2050,
						MessageFormat.format(
						HSCResourceBundleUtil
						    .getMessage(
						    "HSCCommonBundle",
						    "PROPERTY_CHANGED" ),
							new Object[] {
							"name",
							_name
						} ),
						eventMsgArgs,
						userInfo
					);
			}			
		} 
		catch( Throwable e ) {
			
			// Any failure is reported through the dialog (exit code 1) and event 2051 and then
			// swallowed; the caller gets no exception.
			if( workingListener != null ) {
			    workingListener.eof( 1 );
				workingListener.showDialog(false);
			}
			
			// When the CIM write failed, _name here is still the previous name and eventMsgArgs[0]
			// is still null.
			HSCLogUtils.logSystemEvent(
					(short) 2051,
					MessageFormat.format(
					HSCResourceBundleUtil
					    .getMessage(
					    "HSCCommonBundle",
					    "PROPERTY_CHANGE_FAILED" ),
			        new Object[] { "name", _name } ),
					eventMsgArgs,
					userInfo );
			
			return;
			
		}
		
		if( workingListener != null ) {
		    workingListener.eof( 0 );
			workingListener.showDialog(false);
		}
	}	

	/**
	 *
	 * Supplies a list of the relationship names for this class. 
	 * This method must be present.
	 * 
	 * @return StringVector List of relationship names
	 */
	public static StringVector getRelationshipNameList() 
		throws Throwable
	{
		// Create relationship name list
		if( _relationshipNameList == null ) {
			
			_relationshipNameList =  new StringVector();

			// These two names are the only ones getChildren and getInverseRelationshipName
			// recognise.
			_relationshipNameList.addElement("parent_child");			
			_relationshipNameList.addElement("child_parent");
		}
		
		return _relationshipNameList;
	}

	/**
	 * For the given relationship name, returns a hierarchy of 
	 * MORelationship objects
	 * rooted at this object.
	 * @see com.ibm.websm.mobject.MObjectImpl#getRelationship(java.lang.String)
	 */
	public MORelationship getRelationship(String relName) {
		// Return the related object
		if( relName.equals("parent_child") ) {
			// Only "parent_child" gives null; any other name, including an unknown one, yields the
			// groups this profile belongs to. A null name throws NullPointerException.
			return null;  // No children
		} else {
			return this._getGroupForSysProfile();
		}
	}

	/*
	 * Gets children (profile group) of given profiles.
	 * A profile may or may not belong to any profile group
	 * 
	 * @see com.ibm.websm.mobject.MObjectImpl#getChildren(java.util.Vector, java.lang.String)
	 */
	public static Hashtable getChildren(Vector objRefList, String relName) 
		throws Throwable {

		Hashtable children = new Hashtable();

		// Any relationship name other than these two returns an empty table.
		if (relName.equals("parent_child")) {
			
			// Profile group didn't exist. No children
			Enumeration en = objRefList.elements();
			MOXReference ref;
			while (en.hasMoreElements()) {
				ref = (MOXReference) en.nextElement();
				// Each reference is mapped to an empty Vector, so callers find every key present.
				children.put(ref, new Vector());
			}
		}

		else if (relName.equals("child_parent")) {

			Enumeration en = objRefList.elements();
			MOXReference ref;
			Vector vec;

			// Get children, which are profile groups, of this SysProfiles
			while (en.hasMoreElements()) {
				ref = (MOXReference) en.nextElement();
				// A reference whose groups cannot be read is left out of the table rather than
				// mapped to an empty Vector.
				try {
					/*
					 * Get profile groups in which this profile belongs to
					 * 
					 */
					vec = SysProfileGroup.getGroupOfSysProfile(ref.getKey());
					children.put(ref, vec);
				}
				catch(java.lang.Throwable e) { 
				    if(IDebug.enabled) e.printStackTrace();
				} 
			}
		}

		return children;
	}

	/**
	 * For the given relationship name, returns the name of the corresponding inverse.
	 * For an instance, one of these relationships may be inherited from another class.
	 * @param relName Name of relationship to be inverted
	 * 
	 */
	public static String getInverseRelationshipName(String relName) {

 		if (relName.equals("parent_child")) {
			  return "child_parent";
		  }

	      if (relName.equals("child_parent")) {
	      	return "parent_child"; 
	      }
		  // Unknown names have no inverse.
		  return null;
	}

	public static Vector getSysProfileForCEC(
			String cecId )
	throws Throwable {
		
		MOClass sysProfClassProxy =
			MObjectImpl.getMOClassProxy(SysProfileMObject.SYS_PROF_CLASS);
		
		Vector sysProfVec = new Vector();
		
		Hashtable props = null;
		MOState state = null;
		
	    String oemHostName = sysProfClassProxy.getHost().getName();
	    
		List<String[]> list = CECMObjectAssistant
		    .getSysProfilesForCec(oemHostName,
	            cecId);
	    
		// A null result from the CEC lookup means there are no profiles; an empty Vector is
		// returned, never null.
		if (null == list) {
		    return sysProfVec;
        }
		
        for(String[] param: list){
            // Each entry is {id, display name}. The id becomes the key under "Name" and the
            // display name goes under "name", the same keys createNewInstance uses.
            String profName = param[1];
            String profId = param[0];
            props = new Hashtable();
            props.put( "Name", profId );
            props.put( "name", profName );
            props.put("nameSpace_Prop",WSMCommonUtil.getCecNameSpace(cecId));
            MOXReference ref = new MOXReference( sysProfClassProxy, profId, props );
            state = SysProfileMObject._createSysProfileMOState( null, profId );
            sysProfVec.addElement( new MOXContainerObj( ref, profName, state ) );
        }
		
		return sysProfVec;
	}

	/**
	 *  Get a list of MOXContainerObj instances for the class
	 *  
	 * @param propertyKeys The List of properties
	 * @param lockId
	 * @return an empty list
	 * @throws Throwable
	 */
	public static Vector getContainerObjList
			(String[] propertyKeys, Object lockId)
		throws Throwable
	{
		return new Vector();
	}
	
	/**
	 * Returns the suffix used on the names of exposed property accessors
	 * 
	 * @see com.ibm.websm.mobject.MObjectImpl#getPropertyExposeSuffix()
	 */
	public static String getPropertyExposeSuffix()
	{
		// Accessors that end in this suffix, such as getCimObjectPath_PROP and getNameSpace_PROP,
		// are the exposed ones.
		return new String("_PROP");
	}

    public static PISysProfDataBean getSysProfDataBean( String cecName,
      String sysProfName, String hostName, String namespace )
      throws PIHscClientException
    {
        try {
            /* Get PIHSCClientFactory instance */
            PIHSCClientObjectFactory fac =
                PIHSCClientObjectFactory.getInstance( namespace, hostName );
            /* Create CEC Proxy VPD */
            PIHSCCECClient cecClient = fac.createCECClient( cecName, true );
            /* Create sys profile Proxy VPD */
            PIHSCSysProfClient sysProfClient = 
                fac.createSysProfClient(cecClient, sysProfName);
      
            // When there is no profile client there is nothing to read, so null is returned
            // instead of an exception.
            if ( sysProfClient == null )
                return null;
     
            /* Call PIHSC API getSysProfDataBean() */
            return sysProfClient.getSysProfDataBean( PISysProfDataBean.ALL_KEYS );
        }
        catch ( PIHscClientException e ) {
            if ( IDebug.enabled() ) {
                System.err.println(DB_STRING+ " getSysProfDataBean()>>>>>" );
                System.err.println( "PIHscClientException caught.........." );
                e.printStackTrace();
            }
            throw e;
        }
        
    }


	/**
	 * Sends the changed system profile data to the HSC CIMOM.
	 * 
	 */
	public static void modifySystemProfile( String cecName,
        PISysProfDataBean sysProfDataBean, String sysProfName, String hostName,
            String namespace ) throws PIHscClientException
    {
        try {
            /* Get PIHSCClientFactory instance */
            PIHSCClientObjectFactory factory =
                PIHSCClientObjectFactory.getInstance( hostName, namespace );
            /* Create CEC Proxy VPD */
            PIHSCCECClient cecClient = factory.createCECClient( cecName, true );
            /* Create sys profile Proxy VPD */
            PIHSCSysProfClient sysProfClient = 
                factory.createSysProfClient(cecClient, sysProfName);
      
            // Without a profile client the change is dropped silently.
            if ( sysProfClient != null ) {
                /* Call PIHSC API changeSysProf() to exchange with HSC CIMOM */
                sysProfClient.changeSysProf( sysProfDataBean );
            }
        }
        catch ( PIHscClientException e ) {
            if ( IDebug.enabled() ) {
                System.err.println(DB_STRING+ " modifySysProfile()>>>>" );
                e.printStackTrace();
            }
            throw e;
        }

    }

       public static void copySysProf( MOXContainerObj sysProfObj,
            String copySysProfName) throws PIHscClientException, Throwable {
                /*
                 * Host name
                 *
                 */ 
                String hostName = sysProfObj.getHost().getName();

                String namespace = (String)sysProfObj.getPropertyValue("nameSpace_Prop");

                String origKey = sysProfObj.getKey();

		    // The CEC name is the key prefix before "~"; a key without "~" throws
		    // StringIndexOutOfBoundsException.
		    String cecName = origKey.substring(0,origKey.indexOf("~"));
            try {
                /* Get PIHSCClientFactory instance */
                PIHSCClientObjectFactory fac =
                    PIHSCClientObjectFactory.getInstance( hostName, namespace );
                    /* Create CEC Proxy VPD */
                    PIHSCCECClient cecClient = fac.createCECClient( cecName, true );
                    // Without a CEC client no copy is made and no exception is raised.
                    if ( cecClient != null ) {
                        /* Read the data of the original system profile */
                        PISysProfDataBean sysProfDataBean = fac.createSysProfClient(cecClient, sysProfObj.getName())
                                                            .getSysProfDataBean(PISysProfDataBean.ALL_KEYS);
                        // Only the name of the data read back is replaced; all other settings are
                        // copied as they are.
                        sysProfDataBean.setName(copySysProfName);
                        // The argument order must match createSystemProfile on the CEC class. That
                        // method is reached through invokeStaticMethod, so the compiler does not
                        // check it.
                        Object[] paramList = new Object[4];
                        paramList[0] = cecName;
                        paramList[1] = sysProfDataBean;
                         paramList[2] = hostName;
                         paramList[3] = namespace;
                         String methodName = CREATE_SYS_PROFILE;
                         // Get MOClass
                         String moclassName = CEC_CLASS;
                         MOClass moClass =
                             CECMObject.getMOClassProxy(moclassName );

                         moClass.invokeStaticMethod(methodName, paramList);

                    } 
                }catch ( PIHscClientException e ) {
                    logException(e);
                    throw e;
                }
                catch (Throwable e2) {
                    logException(e2);
                    throw e2;
                }

                
       }


	/**
	 * This method activate system profile.
	 * 
	 * @param sysProfName
	 * @param cecName
	 * @param preDynVal
	 * @param preHalt
	 * @param hostName
	 * @param namespace
	 * @return validation message, or null
	 * @throws PIHscClientException
	 */
	public static String activateSystemProfile( String sysProfName,
	  String cecName, Boolean preDynVal, Boolean preHalt, String hostName, String namespace )
	  throws PIHscClientException {
	    
	    /*
	     * pre halt and pre Dynamic validation flag 
	     */
	    boolean preHaltValidation = preHalt.booleanValue();
	    // Both flags are unboxed, so a null preHalt or preDynVal throws NullPointerException.
	    boolean preDynValidation = preDynVal.booleanValue();

	    String message = null;
	    try {
	        /* Get PIHSCClientFactory instance */
            PIHSCClientObjectFactory fac = 
                PIHSCClientObjectFactory.getInstance(hostName, namespace );
            /* Create CEC Proxy VPD */
            PIHSCCECClient cecClient = fac.createCECClient(cecName, true );
            if ( cecClient != null ) {

                /* Create SysProf Proxy VPD */
                PIHSCSysProfClient  sysProfClient = 
                    fac.createSysProfClient(cecClient, sysProfName);
                    /* Call PIHSC API activateSysProf() to exchange with HSC CIMOM */
                if( !sysProfClient
                    .activateSysProf( preHaltValidation, preDynValidation) ) {
                    
                    // The validation message is read only when activation returns false and either
                    // dynamic validation was requested or pre-halt validation was off; otherwise
                    // null is returned.
                    if( preDynValidation || preHalt == false ) {
                        message = sysProfClient.getValidationMsg();
                    }
                }
            }
	    } catch (PIHscClientException e) {
	        if ( IDebug.enabled() ) {
	            System.err.println(DB_STRING
	                + " activateSystemProfile() >>>" );
	            e.printStackTrace();
	        }
	        throw e;
	    }
        // The result is also null when no CEC client could be created.
        return message;
	    
	}

	/*
	 *
	 * DELETE A SYSTEM PROFILE INSTANCE
	 */
	public void remove() throws Throwable
	{
		// Notify system profile MO event listeners
		DefSysEventSupport eventSupport =
			getEventSupport();
		// This only notifies listeners, through a "deleted" state, that the object is gone; no
		// server call is made here.
		eventSupport.fireMOEvent(
		    "ODE",
		    new MOState( 
				null,
				"deleted"
			)
		);

	}
	
	/*
	 * DELETE A SYSTEM PROFILE INSTANCE
	 */
	public static void deleteSystemProfiles(
		java.util.Vector sysProfList,
		EWorkingListener workingListener
		)
	throws PIHscClientException, Throwable
	{

		PIHscClientException errEx = null;
		Object[] paramList = new Object[1];

		// The list must hold at least one element; an empty Vector throws here, before any dialog
		// is shown.
		String key = 
		    ((MOXContainerObj) sysProfList.elementAt(0)).getKey();

		// The CEC name is the part of the first profile's key before "~", e.g. "CEC1~prof" gives
		// "CEC1"; every profile in the list is deleted against that one CEC, and a key without "~"
		// throws StringIndexOutOfBoundsException.
		String cecParentName = key.substring(0,key.indexOf("~"));

		// Set dialog strings
		try {
			if( workingListener != null ) {
				workingListener.showDialog(true);
				
				workingListener.appendStdout(
				    HSCResourceBundleUtil
				        .getMessage(
				             PROFILE_BUNDLE,
				             "DELETE_SYS_PROFILE",
				             "Deleting system profile,\nPlease standby." )
				);
				
				workingListener.appendStdout("\n");
			}
				
		} catch( Throwable ex) {
			
		}
		
		Vector exList = new Vector();
		String newLine = "\n";
		String exString = null;

		// Create request object list
		Vector deleteSuccessList = new Vector();
		Vector deleteSuccessNames = new Vector();
		Vector deleteFailNames = new Vector();
		

		/*
		 * Get placeholder MOClass
		 */
		String moclassName = SysProfileMObject.SYS_PROF_CLASS;
		MOClass moClassProxy =
			MObjectImpl.getMOClassProxy(moclassName);

		String host = moClassProxy.getHost().getName();
		
		Iterator it = sysProfList.iterator();

		MOXContainerObj sysProfObj;
		String sysProfName;
		PIHSCSysProfClient sysProfClient;
		PIHSCClientObjectFactory fac;
		PIHSCCECClient cecClient;
		try {
			// The factory is obtained with a null namespace, while the other operations in this
			// class pass one.
			fac = PIHSCClientObjectFactory.getInstance(host, null);
			cecClient = fac.createCECClient(cecParentName, true);
			// Without a CEC client nothing is deleted and no exception reaches the caller.
			if ( cecClient == null ) {
                              if ( IDebug.enabled ) {
                                 System.err.println(" SysProfMobject: CEC Client null ");
                              }
				disposeWorking( workingListener, 1 );
				return;
			}
		}
		catch(PIHscClientException e) {
			
			logException(e);
			throw e;
		}
		
		while ( it.hasNext() ) {
			sysProfObj = (MOXContainerObj) it.next();
			sysProfName = sysProfObj.getName();
			
			paramList[0] = sysProfName;
			if( workingListener != null ) {
				workingListener.appendStdout( 
				   new MessageFormat(
				    HSCResourceBundleUtil
				        .getMessage(
				         PROFILE_BUNDLE,
				         "DELETE_SYS_PROFILE_MSG",
				         "Deleting system profile {0}, \nPlease standby" ) ).format(paramList) );
				workingListener.appendStdout("\n");
			}

			// A failure on one profile is recorded and the loop moves on, so the remaining
			// profiles are still attempted.
			try {
				sysProfClient = fac.createSysProfClient(cecClient, sysProfName);
				sysProfClient.deleteSysProf();
			}
			catch (PIHscClientException e) {
				logException(e);
                // The exception and the failed name are added together, so the two lists stay
                // index-aligned and are read back in pairs below.
                exList.add( e );
				
				// Add failed sys profile name
				deleteFailNames.add(sysProfName);

				// Now, get next object
				continue;
			}			

			deleteSuccessList.add( sysProfObj.getKey());

			// Add successfully deleted profile name to list
			deleteSuccessNames.add( sysProfName);
		}
		
		Iterator exIt = exList.iterator();
		Iterator nameIt = deleteFailNames.iterator();
		

		/* Initialize event message format */
		String[] eventMsgArgs = new String[1];
		
		// Now create an exception
		if( exList.size() > 0 ) {
			
			StringBuffer nameBuffer = new StringBuffer();
			
			String exMsg = HSCResourceBundleUtil
			        .getMessage(
			         PROFILE_BUNDLE,
			         "DELETE_SYS_PROFILE" );
			
			/* Get all elements from exceptions */
			while( exIt.hasNext() && nameIt.hasNext() ) {
				// Each failure message goes into one text block, which becomes the second argument
				// of the combined exception, and each failed name is logged under event 2019.
				exString = ((Throwable) exIt.next()).getMessage();
				nameBuffer.append(exString + newLine + "\t");
				
				// Log failed delete event
				sysProfName = (String) nameIt.next();
				eventMsgArgs[0] = sysProfName;
				
				try {
					HSCLogUtils.logSystemEvent(
					    (short) 2019,
						null,
						eventMsgArgs,
						HSCLogUtils.getUserName( moClassProxy )
						);
	
				} 
				catch (java.lang.Throwable ex) {
					
				}
			}

			// Now create the exception
			errEx = new PIHscClientException(
				"2526",
				"HSCCIMExceptionBundle",
				"2526",
				new String[] {
				   exMsg,
				   nameBuffer.toString() }
			);	
		}

		/* Iterator for success names */
		it = deleteSuccessNames.iterator();
		
		// Log all successfully deleted system profile events. 
		while( it.hasNext() ) {
			sysProfName = (String) it.next();
			eventMsgArgs[0] = sysProfName;
			
			// Log successful delete event
			try {
				HSCLogUtils.logSystemEvent( 
                    (short) 2018,
                    "Delete System Profile",
  					eventMsgArgs,
					HSCLogUtils.getUserName( moClassProxy )
					);

			}
			catch( java.lang.Throwable ex ) {
				
			}
		}
		
		// Dismiss dialog and notify listeners
		if( errEx != null ) {

			// The dialog closes with exit code 1 when any profile failed, and with 0 otherwise.
			disposeWorking( workingListener, 1 );
			throw errEx;
		} else {
		
			disposeWorking( workingListener, 0 );
		}
	}
	
	/*
	 * Validate the given system profile and return the validation
	 * message, or null if no CEC client could be created.
	 * 
	 */
	public static String ValidateSysProfile(
		MOXContainerObj sysProf,
		EWorkingListener workingListener)
	throws PIHscClientException, Throwable {
		
                try {
			if( workingListener != null ) {
				workingListener.showDialog( true );

				workingListener.appendStdout( HSCResourceBundleUtil.getMessage(
											  PROFILE_BUNDLE, VALIDATING_SYS_PROF,
											  null, new String[] { sysProf.getName()
						} ) );
			} 
		} catch(Throwable e) {

		}
			
		String msg = null;
		System.out.println("ValidateSysProfile --- MObject ----------------");
		String namespace = sysProf.getHost().getName();
		String hostName = (String)sysProf.getPropertyValue("nameSpace_Prop");

		String sysProfName = sysProf.getName();
		String origKey = sysProf.getKey();
		
		// The CEC name is the key prefix before "~"; a key without "~" throws
		// StringIndexOutOfBoundsException.
		String cecName = origKey.substring(0,origKey.indexOf("~"));
		

		try {
/* Get PIHSCClientFactory instance and create pihsc proxy class */
                PIHSCClientObjectFactory fac = PIHSCClientObjectFactory.getInstance(namespace,hostName);
                PIHSCCECClient cecClient =fac.createCECClient(cecName, true);
		if(cecClient != null){

/* Create system profile client */
                   PIHSCSysProfClient  sysProfClient = fac.createSysProfClient(cecClient, sysProfName);
	       	 
/* calling the pi hsc API validateSysProf() for validating the profile */		 
		sysProfClient.validateSysProf();
        
		msg = sysProfClient.getValidationMsg();
        	}						         	
      } catch (PIHscClientException e) {  
		// Log all exception messages
		logException( e );
		
		// On a client error the dialog closes with exit code 1 before the exception is rethrown.
		disposeWorking( workingListener, 1 );
	    throw e;
	}
		
	// Dismiss the dialog
	disposeWorking( workingListener, 0 );

	// The result is null when no CEC client could be created.
	return msg;
	}

    /* 
     *  ======================================================================
     *  Access methods
     *  ======================================================================
     */
	
	public String getName() { 
		return _name; 
	}

	public MOState getMOState() {
		return _mostate;
	}

	public CIMObjectPath getCimObjectPath_PROP() {
		return _cimObjectPath;
	}

	public String getNameSpace_PROP() { 
		return _nameSpace; 
	}
	
	
	public Hashtable getCachedProperties()
	{
		// Only the name and namespace are cached here; the object path and state are left out.
		Hashtable properties = new Hashtable();
		properties.put("name", _name);
		properties.put("nameSpace_Prop", _nameSpace);
		
		return properties;
	}
	
	/*
	 * The following methods are for multiple subtype
	 * 
	 */
	
	/**
	 * SubType APIs
	 */
	public static boolean supportSubType() throws Throwable{
		return true;
	}

	public String getSubTypeId() throws Throwable{
		// Profiles are subtyped by namespace; the result is null when no namespace was loaded.
		return _nameSpace;
	}

	public static StringVector getSubTypeIdList() 
		throws Throwable
	{
		// This returns the class-wide list itself, so callers see every key added by any
		// constructor.
		return _idList;
	}

	public static Hashtable getSubTypePropertyTable(String subTypeId) throws Throwable{
		return new Hashtable(0);
	}

	public Hashtable getSubTypePropertyValues() throws Throwable{

		return new Hashtable(0);
	}

	public static String getClassName() {
		// "SysProfiles" is the fallback text passed along with the key.
		return HSCResourceBundleUtil
		  .getMessage(
		     PROFILE_BUNDLE,
			 "PROFILE_GROUP",
			 "SysProfiles");
	}

	/*
	 * Returns profile group in which this profile belongs to 		
	 * 
	 */
	private MORelationship _getGroupForSysProfile() {

		MORelationshipImpl parentMORel =
			new MORelationshipImpl("child_parent");

		try {
			
			/*
			 * Get profile groups in which this profile belongs to
			 * 
			 */
			MObjectImpl.getMOClassProxy(SysProfileMObject.SYS_PROF_CLASS);
			
			Vector vec = 
			    SysProfileGroup.getGroupOfSysProfile(getKey());
			
			MOXContainerObj group;
			
			if( vec != null && vec.size() > 0) {
				Enumeration en = vec.elements();
							
				while( en.hasMoreElements() ) {
					group = (MOXContainerObj) en.nextElement();
			
					parentMORel.addRelatedObject( group );
				}
			}
		} catch (Throwable e) {
			// Errors are printed, and the relationship is returned with whatever groups were added
			// before the failure.
			e.printStackTrace();
		}

		return MORelationshipImpl.constructProxy(parentMORel);
	}

	/* 
	 * Gets the CECs which are parents of this system profile
	 */
	private MORelationship _getCECForSysProfile()
	{
		// Create CEC relationship object
		MORelationshipImpl newParentMORel =
			new MORelationshipImpl("child_parent");

		try {
			
			// getParentsOfSysProfile(String) is called on the CEC class by reflection; the String
			// class is looked up once and cached in _stringClass.
			Vector parentsVec = (Vector) MObjectImpl
			    .getMOClassProxy( 
			        CEC_CLASS )
					.invokeStaticMethod(
					         "getParentsOfSysProfile",
					         new Class[] {
						(_stringClass == null ? (_stringClass = classForName("java.lang.String"))
								: _stringClass) },
							new Object[] { getKey() });

			// Get all parent CECs
			MOXContainerObj cec;

			if( parentsVec != null && parentsVec.size() > 0) {
				Enumeration en = parentsVec.elements();
							
				while( en.hasMoreElements() ) {
					cec = (MOXContainerObj) en.nextElement();
			
					newParentMORel.addRelatedObject( cec );
			
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return MORelationshipImpl.constructProxy(newParentMORel);
	}

	/**
	 * Create the system profile state
	 * For GUI to group a new system profile
	 *  
	 * @param defaultSysProfName
	 * @param sysProfName
	 * @return
	 */
	private static MOState _createSysProfileMOState(
		String defaultSysProfName,
		String sysProfName) 
	{
		// Every profile gets a "p_configset" state.
		return new MOState("p_configset", defaultSysProfName, null, true);
	
	}
	

	/** 
	 * Notifies ProperyChangeListeners registered 
	 * for both class and object. 
	 * 
	 * 
	 * @param classEventSupport
	 * @param objEventSupport
	 * @param propName
	 * @param propValue
	 */
	private void _notifyPropChangeListeners(
		DefSysEventSupport classEventSupport,
		DefSysEventSupport objEventSupport,
		String propName,
		Object propValue) throws Throwable {
		
		// Class listeners receive the key so they can tell objects apart; object listeners are
		// already bound to this object. The old value is always passed as null.
		if( classEventSupport != null )
			classEventSupport.fireMOPropertyChange(
			    getKey(),
				propName,
				null, 
				propValue);
		
		if( objEventSupport != null )
			objEventSupport.fireMOPropertyChange(
			    propName,
				null,
				propValue );
	}

	/** 
	 * Notifies MOEventListeners registered 
	 * for both class and object. 
	 * 
	 * 
	 * @param classEventSupport
	 * @param objEventSupport
	 * @param name
	 * @param eventType
	 * @param eventData
	 */
	private static void _notifyMOEventListeners(
		DefSysEventSupport classEventSupport,
		DefSysEventSupport objEventSupport,
		String name,
		String eventType,
		Object eventData) throws Throwable {
		
		if( classEventSupport != null )
			classEventSupport.fireMOEvent(
			     name,
			     eventType,
			     eventData );
		
		if( objEventSupport != null )
			objEventSupport.fireMOEvent(
				eventType,
				eventData );
	}

	/*
	 * Deletes system profile objects in the Vector.
	 * 
	 * @param  objVec
	 * @exception Throwable
	 *
	 */
	public static void DeleteSysProfileMObject( Vector objVec )
	    throws Throwable {
	    
		if( objVec == null ) {
			System.out.println("DeleteSysProfileMObject objList is null");
			return;
		}
		
		DefSysEventSupport oclassSysEventSupport =
		    MObjectImpl.getMOClassImpl(
		        SysProfileMObject.SYS_PROF_CLASS).getEventSupport();
	
		if( oclassSysEventSupport == null ) {

			System.out.println("DeleteSysProfileMObject oclassSysEventSupport is null");
			return;
		}
		
		for( int i = 0; i < objVec.size(); i++ ) {
			
			String key = ((MOXReference)objVec.elementAt(i)).getKey();								

			System.out.println("DeleteSysProfileMObject key "+key);
			// Only class-level listeners are notified, once per key; each element must be an
			// MOXReference.
			oclassSysEventSupport.fireMOEvent(
			    key,
				"ODE",
				new MOState(
					null, 
					"deleted" ) );
		}
	}
	
	public static void SysProfileDelete(
			java.util.Vector keyVec,
			java.util.Vector nameVec,
			EWorkingListener workingListener)
    		throws CIMException, Throwable 
	{
	}
	
	/*
	 * Partition profile information is not provided; always returns null.
	 * 
	 */
	public static Hashtable getPartitionProfileInfo(
	    String osName,
	    CIMObjectPath cimObjPath ) 
	    throws Throwable 
	{
	    return null;
	}

	/*
	 * System profile instance information is not provided; always returns null.
	 * 
	 */
	public static Hashtable getSysProfileInstInfo(
		String name,
		CIMObjectPath cimObjectPath)
	throws Throwable {
		
		return null;
	}

	public static class OptionListener implements ActionListener {
		
		private JButton _stopButton = null;
		private boolean _interrupted = false;
		
		public OptionListener( JButton stopButton ) {
			
		    _stopButton = stopButton;
		}
		
		public boolean interrupted() {
			
			return _interrupted;
		}
		
		/*
		 * Capture button
		 */
		public void actionPerformed( ActionEvent e ) {
			
			// Disabling the button makes the stop request one-shot, and the flag stays true once
			// it is set.
			_stopButton.setEnabled( false );
			_interrupted = true;
		}
	}


	/*
	 * Disposes dialog and notify all client listeners with 
	 * given return code.
	 */
	private static void disposeWorking(
		EWorkingListener dialog, 
		int exitCode ) 
	{
		try {
			if( dialog != null ) {
				// eof is sent before the dialog is hidden; any failure is swallowed so that
				// cleanup cannot replace the error being reported.
				dialog.eof( exitCode );
				dialog.showDialog(false);
			}
		} catch(java.lang.Throwable e) {
			
		}
	}

	/*
	 * Log given exception to audit file
	 */
	private static void logException ( java.lang.Throwable e ) {
		 
		try {
			HSCLogUtils.clientLog(
			    e,
			    HSCLogUtils._SysProfileClassLogInfo );		
		} catch( java.lang.Throwable ex ) {
			
			// Not worth logging
		}
	}

	/* 
	 * Cached String class used for reflection calls
	 * 
	 */
	static Class _stringClass;
	static Class classForName(String s) {
		
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException ex) {
			// The checked ClassNotFoundException becomes an unchecked error, so the lazy
			// _stringClass lookup fits inside an expression.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
	
}
