/*
 * Wraps one partition profile as a managed object for the console framework, identified by a
 * profile key string. An instance is built in one of two ways: by fetching its attributes through
 * ProfileAttributes, or from a property table prepared by createNewInstance. Both constructors
 * record the object's namespace in the shared static ID_NAMESPACE table under its key. Static
 * methods list profiles as MOXContainerObj entries, resolve parent and child relationships through
 * LPARMObject, and copy or delete profiles through CIM clients while writing system log events.
 * setPropertyValues updates the cached fields and fires property-change events to both the
 * class-level and the per-object event support.
 */
package com.ibm.hsc.websm.profile;

import com.ibm.hsc.cim.client.pi.PIHSCLPARCIMClient;
import com.ibm.hsc.cim.client.pi.PIHSCProfileCIMClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PIHSCLPARClient;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.websm.common.LparUtils;
import com.ibm.hsc.websm.common.ProfileAttributes;
import com.ibm.hsc.websm.common.ProfileUtils;
import com.ibm.hsc.websm.common.WSMCommonUtil;
import com.ibm.hsc.websm.lpar.LPARMObject;
import com.ibm.websm.diagnostics.Diag;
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

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;

/**
 * Cached profile fields are served through getters whose names end in the suffix returned by
 * getPropertyExposeSuffix, and getCachedProperties gathers them into one table.
 */
public class ProfileMObject extends MObjectImpl
{
	
	private String _name;									// profile name
	private MOState _mostate;								// profile MOState	
	private String _state = "";								// profile state
	private String _opPanelValue = "";						// profile OpPanelValue
	/**
	 * Null when the flag is unknown; _createProfileMOState treats null the same as FALSE.
	 */
	private Boolean _isDefaultProfile;						// default profile property
	private CIMObjectPath _cimObjectPath;					// cimobjectpath
	/**
	 * Shared by all instances and built on the first getRelationshipNameList call; later calls
	 * return the same object.
	 */
	private static StringVector _relationshipNameList;		// relationship list - ret value of getRelationshipNameList
		
	// namespace for a given mobject
	private String _nameSpace;
	/**
	 * Used to look up the class implementation and proxy that supply the host, the event support
	 * and the user name.
	 */
	private static final String MO_CLASS_NAME ="com.ibm.hsc.websm.profile.ProfileMObject";
	/**
	 * Static map from profile key to namespace, written by both constructors; a repeated key
	 * replaces the earlier entry.
	 */
	public static Hashtable ID_NAMESPACE = new Hashtable(0);
	//debug string
	private static final String DB_STRING ="ProfileMObject>>>>> ";

	/**
	 * Profile default constructor 
	 */
	public ProfileMObject(String keyId)throws Throwable{
	
		// Created up front so the field reads below still run, against an empty table, when the
		// fetch fails.
		Hashtable propTable = new Hashtable();

		// If the attribute fetch throws PIHscClientException, propTable stays empty, so every
		// field below but the namespace reads null and the MOState is built as non-default.
		try {
			// The key must be set first because the ProfileAttributes call below reads it back
			// with getKey.
			setKey(keyId);
			MOClassImpl profMOClassImpl = MObjectImpl.getMOClassImpl(MO_CLASS_NAME);
           
			// Only these three attributes are requested; the MOState is rebuilt locally from the
			// default flag instead of being fetched.
			String [] props = new String[]{"name","cimObjectPath_PROP","isDefaultProfile_PROP"};
			
			ProfileAttributes profMObjectAttr = new ProfileAttributes(getKey(), profMOClassImpl.getHost().getName());
			
			// get the property table
			propTable = profMObjectAttr.getAttributes(props);
			System.out.println("valueTable = "+propTable);

		}catch(PIHscClientException pie){
			System.err.println("Caught Profile Mobject(keyId)......." );
			pie.printStackTrace();
		}

		// set instance variables for the given mobject
		_name = (String)propTable.get("name");
		_cimObjectPath = (CIMObjectPath)propTable.get("cimObjectPath_PROP");
		_isDefaultProfile = (Boolean)propTable.get("isDefaultProfile_PROP");
		// Builds the state from the default flag alone; the name argument is not read by
		// _createProfileMOState.
		_mostate = _createProfileMOState(null,_name,_isDefaultProfile);
		_nameSpace = (String) propTable.get("nameSpace_Prop");
		if (_nameSpace == null)
			_nameSpace = WSMCommonUtil.getLparNameSpace(WSMCommonUtil.getLparKey(keyId));
		// Hashtable rejects null values, so a namespace missing from the fetched table is taken
		// from the owning LPAR's key.
		ID_NAMESPACE.put(keyId, _nameSpace);
		
	}//end propTable ctor
	
	
	/**
	 * Profile constructor from a property table
	 */
	public ProfileMObject(String keyId, Hashtable propTabl) throws Throwable{
		
		// With a null table only the key is set: the fields stay null and no namespace is
		// registered in ID_NAMESPACE.
		setKey(keyId);
		if(propTabl != null){
			
		_name = (String)propTabl.get("name");
       // The state is taken ready-made from the table; createNewInstance stores it under "MOState"
       // before calling this constructor.
       _mostate = (MOState)propTabl.get("MOState");
       _cimObjectPath = (CIMObjectPath)propTabl.get("cimObjectPath_PROP");
		_isDefaultProfile = (Boolean)propTabl.get("isDefaultProfile_PROP");
		System.out.println("propertyTable = "+propTabl);
		
     		// Unlike the other constructor, the namespace always comes from the owning LPAR's key
     		// and never from the table.
     		_nameSpace = WSMCommonUtil.getLparNameSpace(WSMCommonUtil.getLparKey(keyId));
     		ID_NAMESPACE.put(keyId, _nameSpace);
		}
	}//end propertyTable ctor

	
	/** 
	 * Factory Method
	 */
	public static MObjectImpl getInstance(MOXReference reference) throws Throwable
	{
		// Builds a fresh object on every call, so each reference lookup repeats the attribute
		// fetch.
		String keyId = reference.getKey();
		ProfileMObject profMO = new ProfileMObject(keyId);
		return profMO;
	}//end getInstance

	/**
	 * Factory method implementation for creating a new IBMHSC_LparProfile Object
	 */
	public static MObjectImpl createNewInstance(Hashtable propertyTabl) throws Throwable
	{
		// get the unique profile name
		String name = (String)propertyTabl.get("Name");

		// MO state
		MOState moState = _createProfileMOState(null,name,(Boolean)propertyTabl.get("isDefaultProfile_PROP"));
		// This writes into the caller's table, and the constructor reads the state back from it.
		// The new object's key is the value under "Name", while the constructor takes its display
		// name from "name".
		propertyTabl.put("MOState",moState);

		// create a new instance of profile mobject
		ProfileMObject pMO = new ProfileMObject(name, propertyTabl);

		// fire event change notification to the table
		MOClassImpl pMOClassImpl = MObjectImpl.getMOClassImpl(MO_CLASS_NAME);
		// When the class has no event support, the object is still built and returned, but no
		// "OAE" event is fired.
		DefSysEventSupport table_eventSupport = pMOClassImpl.getEventSupport();
		if (table_eventSupport != null)
		{
			// The same table, now holding the MOState, travels as the event payload.
			table_eventSupport.fireMOEvent(name, "OAE", pMO.getMOState(),propertyTabl);
		}
		return pMO;
	}//end createNewInstance

	
	/** get current property values */
	// cannot invoke getInstance .. since getInstance gets the mobject...thereby invoking 
	// getPropertyValue leading to infin loop. m_PMobject.getPropertyValue(values, "all", null)
	public Hashtable getPropertyValues(String[] values, String translate, Object info) throws Throwable
	{
		// A non-null list is answered by the superclass. The fetch below runs only when the list
		// is null, and it passes that null list on to getAttributes.
		if (values != null){
			// fetch the cached property table for given object
			return super.getPropertyValues(values,translate,info);
		}else{
		
		MOClassImpl moClassImpl = MObjectImpl.getMOClassImpl(MO_CLASS_NAME);
		Hashtable valueTable = null;
		try
		{
			
			String hostname = moClassImpl.getHost().getName();
			ProfileAttributes profMObjectAttr = new ProfileAttributes(getKey(), hostname);
			valueTable = profMObjectAttr.getAttributes(values);

		}catch(Exception exp){
			if(IDebug.enabled()) exp.printStackTrace();
			// Any failure returns null and leaves the cached name, path and namespace unchanged.
			return null;
		}
		
			// only name & cimObjectPath & nameSpace needs to be refreshed
			_name = (String)valueTable.get("name");
			// Only these three fields are refreshed; the default flag and MOState keep their
			// earlier values.
			_cimObjectPath = (CIMObjectPath)valueTable.get("cimObjectPath_PROP");
			_nameSpace = (String) valueTable.get("nameSpace_Prop");
		return valueTable;
		}
	}//end getPropertyValues
	
	// setPropertyValues
	public void setPropertyValues(Hashtable propertyTable, String translateFlag, EWorkingListener ewl) throws Throwable
	{
		// Opens the progress dialog before any update; the end of the method closes it with status
		// 0.
		if(ewl != null) ewl.showDialog(true);

		Boolean isUpdateCIMOM = null;
		isUpdateCIMOM = (Boolean)propertyTable.get("updateCIMOM");

		// uses the prop change manager for intra Mobject firing
		MOClassImpl pMOClassImpl = getMOClassImpl();
		DefSysEventSupport table_eventSupport = pMOClassImpl.getEventSupport();
		DefSysEventSupport p_eventSupport = getEventSupport();

		// Each recognised key is optional, and a key left out of the table leaves its field
		// unchanged.
		MOState state = (MOState) propertyTable.get("MOState");
		Boolean isDefaultProf = (Boolean)propertyTable.get("isDefaultProfile_PROP");
		String newProfName = (String)propertyTable.get("name");

		// set the property values
		if (isDefaultProf != null)
		{   
			_isDefaultProfile = isDefaultProf;
			_notifyPropChangeListeners(table_eventSupport,p_eventSupport,"isDefaultProfile_PROP",isDefaultProf);
			// An explicit MOState in the same table wins over this one. For example,
			// {isDefaultProfile_PROP=TRUE} with no MOState fires the flag change and then a
			// MOState carrying "so_default". Adding a MOState to that table skips the rebuild and
			// fires that state instead.
			if(state == null)
			{
				MOState pMOState = _createProfileMOState(null,getKey(),isDefaultProf);
				_mostate = pMOState;
				_notifyPropChangeListeners(table_eventSupport,p_eventSupport,"MOState",pMOState);
			}
		}
		// fire MOState property change
		if (state != null)
		{
			// The supplied state is stored as given, with no check against the default flag.
			_mostate = state;
			_notifyPropChangeListeners(table_eventSupport,p_eventSupport,"MOState",state);
		}

		// A rename only updates the cached name, notifies listeners and writes system event 2048;
		// nothing is sent to the server here.
		if (newProfName != null)
		{
			_name = newProfName;
			_notifyPropChangeListeners(table_eventSupport,p_eventSupport,"name",newProfName);

			// Pairs the property name with its new value as the log arguments.
			String[] properties = {"name",_name};
			// log message for profile name property change
			String userName = HSCLogUtils.getUserName(MObjectImpl.getMOClassImpl(MO_CLASS_NAME));

			// for security logging
			String logMsg = MessageFormat.format(HSCResourceBundleUtil.getMessage("HSCCommonBundle","PROPERTY_CHANGED"),new Object[]{"name",_name});
			HSCLogUtils.logSystemEvent((short) 2048,logMsg,properties,userName);
		}

	    if(ewl != null)
		{
			ewl.eof(0);
			ewl.showDialog(false);
	    }
	
	}//end setPropertyValues
	
	// get children of profile mobjects
	public static Hashtable getChildren(Vector referenceV, String relationship) throws Throwable
	{
		Enumeration enumFromRefV = null;
		Hashtable childHT = new Hashtable();
		
		// The relationship name must not be null. A name other than the two known ones yields an
		// empty table.
		if (relationship.equals("parent_child"))
		{
			// get children of profile
			enumFromRefV = referenceV.elements();
			while (enumFromRefV.hasMoreElements())
				childHT.put((MOXReference)enumFromRefV.nextElement(),new Vector());
			return childHT;
		}else if(relationship.equals("child_parent")){
			// get parent of profile
			enumFromRefV = referenceV.elements();
			while (enumFromRefV.hasMoreElements())
			{
				MOXReference reference = (MOXReference)enumFromRefV.nextElement();
				Vector lparV = null;
				try
				{
					// A reference whose lookup returns null or throws is left out of the table;
					// the throwable goes to Diag and the loop goes on.
					lparV = LPARMObject.getParentsOfProfile((reference.getKey()));
					if (lparV != null)
						childHT.put(reference,lparV);
				} catch(Throwable e)
				{
					Diag.handleException(e);
				}
			}
			return childHT;
		}else
			return childHT;
	}//end getChildren

	// get list of relationship names
	public static StringVector getRelationshipNameList() throws Throwable
	{
		// Built once; the two names match the cases handled by getChildren and
		// getInverseRelationshipName.
		if (_relationshipNameList == null)
		{
			_relationshipNameList = new StringVector();
			_relationshipNameList.addElement("parent_child");      // profile/lpar has many children
			_relationshipNameList.addElement("child_parent");	   // profile/lpar has many parents
		}
		return _relationshipNameList;
	}

	// get the profile relationship
	public MORelationship getRelationship(String relationshipName)
	{
		// Any name other than "parent_child", including an unknown one, returns the profile's LPAR
		// parents.
		if (relationshipName.equals("parent_child")) 
			return null;
		else
			return _getLPARForProfile();
	}//end getRelationship

	// get profile instances
	public static Hashtable getProfileInst(String hostname, CIMObjectPath cimPathObj)throws Throwable
	{
		try
		{
		
			// Failures are printed and then rethrown unchanged.
			return ProfileInfo.getProfileInst(hostname, cimPathObj);
		} catch (Throwable e)
		{
			System.out.println("Error while getting profile instance.");
			throw e;
		}
	}//end getProfileInst
	
	// get inverse relationship
	public static String getInverseRelationshipName(String relationship)
	{
		// Swaps the two known relationship names; any other non-null name gives null.
		if (relationship.equals("parent_child")) 
			return "child_parent";
		else if(relationship.equals("child_parent")) 
		{
			return "parent_child";
		} else 
		{
			return null;
		}
	}//getInverseRelationshipName

	// get CEC data bean
	public static PICECDataBean getCecDataBean(MOXContainerObj pContObj) throws PIHscClientException,Throwable
	{
		// Delegates using the container's key and its host's name.
		return ProfileUtils.getCecDataBean(pContObj.getKey(),pContObj.getHost().getName());
	}//end getCecDataBean
	
	// get data bean
	public static PILPARProfileDataBean getProfileDataBean(MOXContainerObj pContObj) throws PIHscClientException,Throwable{
		
	// Delegates using the container's key and its host's name.
	return ProfileUtils.getDataBean(pContObj.getKey(),pContObj.getHost().getName());
		
	}//end getDataBean

	
	// get profiles for a given partition
	public static Vector getProfilesForPartition(String lparkey) throws Throwable
	{
		// The host comes from the class proxy; the partition's profile keys are resolved first,
		// and then one property table is fetched per key.
		MOClass profClass = MObjectImpl.getMOClassProxy(MO_CLASS_NAME);
		String hostname = profClass.getHost().getName();
		Vector profVec = new Vector();
		MOXReference ref = null;
		Hashtable propTable  = null;
		Vector keys = null;

		// Adds the boot mode to the attributes fetched by the constructor, and it reaches each
		// reference through the table passed to MOXReference.
		String [] props = new String[]{"name","cimObjectPath_PROP","isDefaultProfile_PROP","bootMode_PROP"};
		Vector propTabVec = null;
		try {
			keys = LparUtils.getLparProfileKeys(lparkey, hostname);
			propTabVec = ProfileUtils.getPropTables(keys,props,hostname);

			if(IDebug.enabled()) System.err.println(DB_STRING+ " getProfilesForPartition()>>>>> propTables : "+propTabVec);

		} catch(PIHscClientException cimEx)
		{
			if(IDebug.enabled())
			{
				System.err.println(DB_STRING+ "getProfileForPartition()>>>>> Exception caught after getting prop tables..");
				cimEx.printStackTrace();
			}
			// A client error while fetching keys or tables yields an empty list, while other
			// throwables propagate.
			return profVec;
			
		}

		ListIterator propTabItr =  propTabVec.listIterator();

		while(propTabItr.hasNext())
		{
			try {
					propTable = (Hashtable) propTabItr.next();
					// "Name" holds the MOF key used for the reference, while "name" holds the
					// display name.
					String mofKey = (String) propTable.get("Name");
					String name = (String) propTable.get("name"); 
					Boolean isDefProf = (Boolean)propTable.get("isDefaultProfile_PROP");

					ref = new MOXReference(profClass, mofKey, propTable);
					// Only a TRUE default flag gives the entry the "so_default" marker.
					MOState	profState =	_createProfileMOState(null,mofKey,(Boolean)propTable.get("isDefaultProfile_PROP"));

					// the default profile goes first
					if(isDefProf != null && isDefProf.booleanValue())
						profVec.add(0,new MOXContainerObj(ref,name,profState));
					else
						profVec.add(new MOXContainerObj(ref,name,profState));
			}
			catch (Throwable thr)
			{
				// A malformed table skips only that entry; the remaining profiles are still
				// listed.
				System.err.println(DB_STRING+ "getProfilesForPartition()>>> Exception caught.......!!!!!");
				thr.printStackTrace();
			}

		}//end while
		
		if(IDebug.enabled()) 
			{
				System.err.println(DB_STRING+ " getProfilesForPartition()>>>>> moxContObjList");
				for(int j = 0; j < profVec.size();j++)
		  			System.err.println(((MOXContainerObj)profVec.elementAt(j)).toString());
			}
		
		return profVec;
	}

	
	// get container obj list
	public static Vector getContainerObjList(String[] properties,Object info) throws Throwable
	{
		MOClass profClass = MObjectImpl.getMOClassProxy(MO_CLASS_NAME);
		String hostname = profClass.getHost().getName();
		
		MOXReference ref = null;
		Vector		profileVec	 = new Vector();
		// The whole host's profile table is fetched with a null path; each entry maps a MOF key to
		// that profile's property table.
		Hashtable profTable = ProfileInfo.getProfileInfo(hostname,null);
		/*
		 * profTable maps each profile MOF key to the profile instance properties
		 * An instance of MOXReference is created for each profile 
		 */

		if( profTable != null)
		{

			// Hashtable enumeration order is unspecified, and unlike getProfilesForPartition, the
			// default profile is not moved to the front here.
			Enumeration profInfoKeyList = profTable.keys();
			while(profInfoKeyList.hasMoreElements()){
				String mofKey = (String) profInfoKeyList.nextElement();
				Hashtable proprt_table = (Hashtable)profTable.get(mofKey);
				String name = (String) proprt_table.get("name");
				ref = new MOXReference(profClass, mofKey, proprt_table);

				MOState	profState =	_createProfileMOState(null,mofKey,(Boolean)proprt_table.get("isDefaultProfile_PROP"));
        	
				profileVec.addElement(new MOXContainerObj(ref,name,profState));
			}
		}
		return profileVec;
	}//end getContainerObjList	
	
	
	/**
	 * property expose suffix 
	 */
	public static String getPropertyExposeSuffix()
	{
		// Matches the ending of the exposed getter names, such as getIsDefaultProfile_PROP.
		return new String("_PROP");
	}
	
	/**
	 * name
	 */
	public String getName()
	{
		return _name;
	}

	public MOState getMOState()
	{
		return _mostate;
	}//end getState
	
	/**
	 * isDefaultProfile
	 */
	public Boolean getIsDefaultProfile_PROP()
	{
		return _isDefaultProfile;
	}
	
	/**
	 * state
	 */
	public String getState_PROP()
	{
		return _state;
	}
	
	/**
	 * opPanelValue
	 */
	public String getOpPanelValue_PROP()
	{
		return _opPanelValue;
	}

	/**
	 * cimObjectPath for the MObject
	 */
	public CIMObjectPath getCimObjectPath_PROP()
	{
		return _cimObjectPath;
	}
	
	/**
	 * NameSpace
	 */
    public String getNameSpace_PROP()
    {
        return _nameSpace;
        
    }
	
	/**
	 * getting the cached properties
	 */
	public Hashtable getCachedProperties()
	{
		// Hashtable rejects null values, so the name must be set before this is called; the other
		// entries are added only when non-null.
		Hashtable retVal = new Hashtable();
		retVal.put("name",_name);
		if (_state != null)
			retVal.put("state_PROP",_state);
		if (_isDefaultProfile != null)
			retVal.put("isDefaultProfile_PROP",_isDefaultProfile);
        if (_nameSpace != null)
            retVal.put("nameSpace_Prop",_nameSpace);
		if (_cimObjectPath != null)
			retVal.put("cimObjectPath_PROP", _cimObjectPath);
		return retVal;
	}
	
	/**
	 * return the class name of profile mobject
	 */
	public static String getClassName() 
	{		
	    // Falls back to "Profile" when the bundle has no PROFILE entry.
	    String displayName = HSCResourceBundleUtil.getMessage("ProfileBundle","PROFILE","Profile");
		return displayName;
	}//end getClassName
	
	/**
	 * Copy a given profile 
	 */
	public static void copyProfile(MOXContainerObj moxContObj , String newProfName,EWorkingListener ewl) throws Throwable,CIMException
	{
		String hostname = null;
		String lparName = null; 
        String cecName = null;
		String userName = null;
		String profName = null;
        String keyString = null;
        String nameSpace = null;
        MOXContainerObj lparContObj = null;
        // arguments for security logging
        String[] logArgs = {null,null,null,null};
		//ewl
		try	{
			// Dialog failures are ignored so they cannot stop the copy.
			if(ewl != null)ewl.showDialog(true);}catch(Throwable t){ }
		try	{
		hostname = MObjectImpl.getMOClassProxy(MO_CLASS_NAME).getHost().getName();
		userName = HSCLogUtils.getUserName(MObjectImpl.getMOClassImpl(MO_CLASS_NAME));

		// web console logging
		profName = moxContObj.getName();
		
		// The LPAR and CEC names are resolved only for the log arguments.
		lparContObj = ProfileUtils.getLPARMOXContainerObj(moxContObj);
		lparName = lparContObj.getName();
        cecName = LparUtils.getCECMOXContainerObj(lparContObj).getName();
        
		keyString = moxContObj.getKey();
		profName = moxContObj.getName();
        	
		// The parsed key supplies the partition name at index 0, the system name at index 2 and
		// the profile ID at index 3.
		Vector keyVec = WSMCommonUtil.parseProfileKey(keyString);
        String partitionName = (String)keyVec.elementAt(0);
		String systemName = (String)keyVec.elementAt(2);
        String profileID = (String)keyVec.elementAt(3);
        nameSpace = WSMCommonUtil.getLparNameSpace(keyString);
        
        // Reads the source profile's data bean, renames it to the new name, and asks the partition
        // client to create a profile from it.
        PILPARProfileDataBean dataBean = PIHSCProfileCIMClient.createInstance(hostname,systemName,partitionName,profileID,true,true,nameSpace).getLPARProfileDataBean();
        // Set name
        dataBean.setName(newProfName);

        PIHSCLPARClient partitionClient = PIHSCLPARCIMClient.createInstance(hostname,systemName,partitionName,true,nameSpace);
        partitionClient.createProfile(dataBean);
        
        try
        {
            // Success event 2052 takes its arguments in the order profile, partition, system and
            // new name.
            logArgs[0] = profName;
            logArgs[1] = lparName;
            logArgs[2] = cecName;
			logArgs[3] = newProfName;
			// event 2052
            HSCLogUtils.logSystemEvent((short) 2052,"", logArgs,userName);
        }
        catch(Throwable thr){ }

			}
			catch (Throwable thr)	{
				// Any failure above, including a failure to resolve names, lands here; fields not
				// yet resolved are logged as null.
				try
				{
					// system log in case of failure 2053
					logArgs[0] = profName;
					// The failure event 2053 puts the system name before the partition name,
					// unlike event 2052.
					logArgs[1] = cecName;
					logArgs[2] = lparName;
					logArgs[3] = newProfName;
					HSCLogUtils.logSystemEvent((short) 2053,"", logArgs,userName);
	            }catch(Throwable t){}
		
				try	{
					if(ewl != null){
						// The dialog is closed with status 1, and the original throwable is then
						// rethrown.
						ewl.eof(1);
						ewl.showDialog(false);
					}
				}catch(Throwable t){}
				throw thr;
			}
		try	{
			if (ewl != null){
				// Status 0 marks success; this runs only when the try block finished without a
				// throwable.
				ewl.eof(0);
				ewl.showDialog(false);
			}
		}catch(Throwable t)	{}
	}
	
	// get moxcontainerobj from vector and fire event to UI - to delete profile mobject
	public static void DeleteProfileMObject(Vector moxContObjV) throws Throwable
	{
		Vector mobjKeyList = new Vector();

		Enumeration names = moxContObjV.elements();
		
		while(names.hasMoreElements())
			mobjKeyList.addElement(((MOXReference) names.nextElement()).getKey());

		MOClassImpl pMOClassImpl = MObjectImpl.getMOClassImpl(MO_CLASS_NAME);
		DefSysEventSupport table_eventSupport = pMOClassImpl.getEventSupport();
		// One "ODE" event with a "deleted" state covers all keys, and it is fired before the
		// objects are removed from the class.
		table_eventSupport.fireMOEvents(mobjKeyList, "ODE", new MOState(null, "deleted"));

		names = mobjKeyList.elements();
		while (names.hasMoreElements())
			pMOClassImpl.removeMObject((String)names.nextElement());
	}//end deleteProfileMObject

	
	
	/**
	 * Delete a given Profile
	 */
	public static String deleteProfile(Vector profileMOXContainerObjs, EWorkingListener ewl) throws Throwable, CIMException{

	    System.out.println("ProfileMObject --> deleteProfile");

		Vector failedMsgV = new Vector();
		String failedMsg = "";

		// client logging
		String userName = ""; // filled depending upon the client action
		// The host is resolved outside the try blocks, so a failure here propagates before the
		// dialog is shown.
		String hostname = MObjectImpl.getMOClassProxy(MO_CLASS_NAME).getHost().getName();

		MObjectImpl.getMOClassImpl(MO_CLASS_NAME);
		try
		{
			// get the user name for client logging
		userName = HSCLogUtils.getUserName(MObjectImpl.getMOClassImpl(MO_CLASS_NAME));

		}
		catch (Throwable thr){ }

		Enumeration profMOXContainerObjs = profileMOXContainerObjs.elements();

		String profName = "";
               String nameSpace = null;
		PIHSCLPARClient profLPARClient;
		String keyString = null;
        MOXContainerObj lparContObj = null;
        MOXContainerObj moxContObj = null;
        String cecName = "";
        String lparName = "";
        // arguments for security logging
        String[] logArgs = {null,null,null};

        // Caches one LPAR client per namespace, system and partition. Vector equality compares
        // contents, so profiles of the same partition reuse one client.
        HashMap prLPARClientList = new HashMap();
		        
		try
        {
            if(ewl != null)ewl.showDialog(true);
        }catch(Throwable t){ }

		try
		{
			while (profMOXContainerObjs.hasMoreElements())
			{
				// Resets the per-profile values so that a failure's log and message never carry
				// the previous profile's names.
				profName = "";
				keyString = null;
				cecName = "";
				lparName = "";

				try
				{
					moxContObj = ((MOXContainerObj) profMOXContainerObjs.nextElement());

					profName = moxContObj.getName();

						lparContObj = ProfileUtils.getLPARMOXContainerObj(moxContObj);
						lparName = lparContObj.getName();
						cecName = LparUtils.getCECMOXContainerObj(lparContObj).getName();
						
         	keyString = moxContObj.getKey();
		Vector keyVec = WSMCommonUtil.parseProfileKey(keyString);
                String partitionName = (String)keyVec.elementAt(0);
		String systemname = (String)keyVec.elementAt(2);
		String profileIDkey = (String)keyVec.elementAt(3);
                    nameSpace = WSMCommonUtil.getLparNameSpace(keyString);

		Vector clientKey = new Vector();
		clientKey.add(nameSpace);
		clientKey.add(systemname);
		clientKey.add(partitionName);
		// For example, two profiles under the same namespace, system and partition build equal
		// three-element keys, so the second lookup finds the client created for the first.
		profLPARClient = (PIHSCLPARClient)prLPARClientList.get(clientKey);
		if(profLPARClient == null)
		{
		    profLPARClient = PIHSCLPARCIMClient.createInstance(hostname,systemname,partitionName,true,nameSpace);
		    prLPARClientList.put(clientKey , profLPARClient);
		}
					
				// delete profile using CIMObjectPath
		CIMObjectPath profPath = new CIMObjectPath("IBMHSC_LparProfile", nameSpace);
		// The profile is addressed by its setting ID, the partition class name and the partition
		// name under the namespace parsed from its key.
		profPath.addKey("SettingID", new CIMValue(profileIDkey));
        profPath.addKey("PartitionCreationClassName", new CIMValue("IBMHSC_Partition"));
        profPath.addKey("PartitionName", new CIMValue(partitionName));
		System.out.println("profPath = " + profPath);
                               
	        		// Event 2054 is written only after this call returns; a logging failure does
	        		// not mark the profile as failed.
	        		profLPARClient.deleteProfileUsingCIMPath(profPath);
                try{
                    logArgs[0] = profName;
    				logArgs[1] = cecName;
				    logArgs[2] = lparName;
                                    //event #2054 (success)
					HSCLogUtils.logSystemEvent((short) 2054, "Deletion of profile " + profName + " of partition " + lparName + " on the system " + cecName + " by " + userName + " succeeded",logArgs,userName);
				}catch(Throwable t){ }
			}
			catch (PIHscClientException cimEx)
			{
				// A client exception contributes its own bundle message, and no 2055 system event
				// is written on this path.
				try {
					HSCLogUtils.clientLog(cimEx, HSCLogUtils._LPARClassLogInfo); // client log
				}catch(Throwable thr){}

					failedMsgV.add(HSCResourceBundleUtil.encodeNLSMsg(cimEx.getBundleName(), cimEx.getMsgId(), "", cimEx.getArgs()));
			}
			catch (Throwable ex)
			{

				// client log
				try
				{
					HSCLogUtils.clientLog(ex, HSCLogUtils._LPARClassLogInfo);
                }catch(Throwable t){ }
			
				try{
                    logArgs[0] = profName;
    				logArgs[1] = cecName;
				    logArgs[2] = lparName;
                    //event #2055 (failed)
						HSCLogUtils.logSystemEvent((short) 2055, "Deletion of profile " + profName + " of partition " + lparName + " on the system " + cecName + " by " + userName + " failed",logArgs,userName);
				}catch(Throwable t){ }

				// Any other failure is logged as event 2055 and reported with a generic message
				// naming the profile and the partition.
				failedMsgV.add(HSCResourceBundleUtil.encodeNLSMsg("HSCCIMExceptionBundle", "07E3", "", new String[]{profName, lparName}));
			}
		}

		// report all failed deletions together
		if (failedMsgV != null && failedMsgV.size() > 0)
		{
			// Every profile is attempted before any failure is reported. The collected messages
			// are concatenated into one 1402 exception, which the outer catch logs and rethrows
			// after closing the dialog.
			for (int j = 0; j < failedMsgV.size(); j++)
				failedMsg += (String) failedMsgV.elementAt(j);

			throw new PIHscClientException("1402", "HSCCIMExceptionBundle", "1402", new String[]{failedMsg} );
		}
     }
		catch(Throwable thr)
		{
		    try {
		        HSCLogUtils.clientLog(thr, HSCLogUtils._LPARClassLogInfo);  // client log for top level
                    }catch(Throwable t){}
		    
		    try
		    {
		        if (ewl != null)
		        {
		            ewl.eof(1);
		            ewl.showDialog(false);
		        }
		    }catch(Throwable t){}
		    
		    throw thr;
		}
		
		try
		{
			if (ewl != null)
		{
				ewl.eof(0);
				ewl.showDialog(false);
			}
            }catch(Throwable t){ }
		    
		// Success returns an empty string; failures arrive only as the thrown exception.
		return "";

	}//end deleteProfile
	
	/**
	 * get cec io info
	 */
	public static Hashtable getCecIoInfo(MOXContainerObj pContObj) throws PIHscClientException, Throwable
	{
		return	ProfileUtils.getCecIoInfo(pContObj);
	}//end getCecIoInfo
	
	
	/**
	 * Set DataBean
	 */
	public void setDataBean(PILPARProfileDataBean profDataBean) throws Throwable{
	
		String mofKey = getKey();
		getHost().getName();

		// for updating the dataBean's members to cim server.
		String systemName = null;
		String profileID = null;
           String nameSpace = _nameSpace;

		// The first decoded token holds the system name after its "*". For the token "A*B",
		// systemName becomes "B". A token without "*" gives indexOf -1, so substring(0) keeps the
		// whole token.
		Vector tokens = PIHscUtil.decodeKey(mofKey);
		String tmp = (String)tokens.elementAt(0);
		systemName = tmp.substring(tmp.indexOf("*")+1);
		// The profile ID is taken from the last token, and the whole first token is passed as the
		// client's partition argument.
		profileID = (String)tokens.lastElement();

		try
		{
			PIHSCProfileCIMClient	profileCIMclient = PIHSCClientObjectFactory.getInstance(getHost().getName(), nameSpace).createProfileClient(
                                                                                       systemName,tmp,profileID,true,true);
			// When the factory gives no client, nothing is written and no error is raised.
			if (profileCIMclient != null)
				profileCIMclient.setLPARProfileDataBean(profDataBean);
		}catch (PIHscClientException pie){
					if(IDebug.enabled())
					{
						System.err.println(DB_STRING+ "setDataBean()>>>>>");
						pie.printStackTrace();
					}
					// Client errors are printed only in debug mode, and they are always rethrown.
					throw pie;
		}//end catch
	
	}//end setDataBean


	
	
	///////////////////// private method /////////////////////

	// get LPAR for a given profile
	private MORelationship _getLPARForProfile()
	{   
		// Failures go to Diag, and the relationship proxy is still returned, empty or partly
		// filled.
		MORelationshipImpl relationImpl = new MORelationshipImpl("child_parent");
		try
		{
			Vector moxContObjV = LPARMObject.getParentsOfProfile(getKey());
			if (moxContObjV != null && moxContObjV.size() > 0)
			{
				Enumeration contItr = moxContObjV.elements();
				while (contItr.hasMoreElements())
					relationImpl.addRelatedObject((MOXContainerObj) contItr.nextElement());
			}
		} catch(Throwable t)
		{
					Diag.handleException(t);
		}
		return MORelationshipImpl.constructProxy(relationImpl);

	}//end _getLPARForProfile
	
	/**
	 * Get the MOState of the Mobject 
	 */
	private static MOState _createProfileMOState(String state,String profKey, Boolean isDefaultProf)
	{
		// The key argument is never read, and every caller in this class passes a null state. Only
		// a TRUE flag adds the "so_default" marker.
		if (isDefaultProf != null && isDefaultProf.booleanValue())
			return new MOState("configuration",state,"so_default",true);
		else
			return new MOState("configuration",state,null,true);
	}//end  _createProfileMOState
	
	/**
	 * fire prop change events to the UI - inside the mobject
	 */
	private void _notifyPropChangeListeners(DefSysEventSupport table_eventSupport,DefSysEventSupport eventSupport, String propName,Object val) throws Throwable
	{
		// Either support may be null. The class-level support needs the key to identify the
		// object, while the object's own support does not.
		if (table_eventSupport != null)
			table_eventSupport.fireMOPropertyChange(getKey(), propName, null, val);
		if (eventSupport != null)
			eventSupport.fireMOPropertyChange(propName, null, val);
	}//end _notifyPropChangeListeners

	/** 
	 * fire event to the UI - outside the mobject
	 */
	private static void _notifyMOEventListeners(DefSysEventSupport table_eventSupport,DefSysEventSupport eventSupport, String mofKey,String propName,Object val) throws Throwable
	{
		// Fires an event rather than a property change; the class-level call carries the MOF key,
		// and the per-object call omits it.
		if (table_eventSupport != null)
			table_eventSupport.fireMOEvent(mofKey, propName, val);
		if (eventSupport != null)
			eventSupport.fireMOEvent(propName, val);
	}//end _notifyMOEventListeners
	
	

}//end class ProfileMObject
