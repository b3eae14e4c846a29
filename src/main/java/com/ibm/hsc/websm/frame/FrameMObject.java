package com.ibm.hsc.websm.frame;

import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.client.HSCClientObjectFactory;
import com.ibm.hsc.client.HSCFrameClient;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PIHSCFrameClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.websm.cec.CECMObject;
import com.ibm.hsc.websm.common.WSMCommonUtil;
import com.ibm.websm.diagnostics.Diag;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.etc.StringVector;
import com.ibm.websm.mobject.DefSysEventSupport;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOClassImpl;
import com.ibm.websm.mobject.MOGroup;
import com.ibm.websm.mobject.MORelationship;
import com.ibm.websm.mobject.MORelationshipImpl;
import com.ibm.websm.mobject.MOState;
import com.ibm.websm.mobject.MOXContainerObj;
import com.ibm.websm.mobject.MOXReference;
import com.ibm.websm.mobject.MObjectImpl;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class FrameMObject extends MObjectImpl
{
	public static final String MOSTATE="MOState";
	public static final String IS_FRAME_PROP ="isFrame_PROP";
	public static final String FRAME_NUMBER_PROP ="frameNumber_PROP";
	public static final String FRAME_TYPE_PROP ="frameType_PROP";
	public static final String OP_PANEL_PROP ="opPanelValue_PROP";
	public static final String WS_NAME ="name";
	public static final String PORTNUMBER_PROP ="portNumber_PROP";

	// Member variables
	private String _name    = "??";
	/**
	 * Nothing in this class assigns _state again, so getState_PROP always returns -1.
	 */
	private int _state      = -1;
	private MOState _mostate= null;
	/**
	 * This default is kept until the server or the add attributes supply a frame type.
	 */
	private int _frameType  = 4;
	private String _frameNumber = null;
	/**
	 * The vector is replaced by the server's list, not merged with it.
	 */
	private Vector _portNumber  = new Vector();
	private Vector _orphanedIOnames = new Vector();
	private Vector _orphanedIOCageNum = new Vector();

	// Static member variables used for constructing relationships
	private static StringVector _relationshipNameList = null;

    /**
     *	Maps each frame key to its namespace.
     */
    public static Hashtable ID_NAMESPACE=new Hashtable();

	/**
	*	Constructor used when loading an existing frame.
	*	@param	key	The String key that uniquely identifies this frame
	*/
	public FrameMObject(String key) throws Throwable
	{
	// Set the mobject key; failures are ignored.
		try {
			setKey(key);
	} catch (Throwable t) {
	}

	//-----------------------------------------------------------------------------
	// Load the frame attributes from the server.
	//-----------------------------------------------------------------------------
	this.getPropertyValues(null,null,null);

		// The server load above runs before these assignments, so it fills _frameType,
		// _frameNumber and _portNumber, and its returned table is dropped. A failure in setKey is
		// swallowed and the load still runs.
		_name		= key;
		_mostate	= createFrameMOState(null, getName());
	}

	/**
	*	Constructor called by Object Add.
	*	This constructor is called only when an NEW FrameMObject is added.
	*	@param	key	The String key that uniquely identifies this frame
	*	@param	attributes	The Hashtable containing all attributes of this frame
	*/
	public FrameMObject(String key, Hashtable attributes) throws Throwable
	{
		setKey(key);
		_name	= key;

		// Null when the caller supplied no state; createNewInstance always supplies one.
		_mostate = (MOState) attributes.get(MOSTATE);

		Integer value = (Integer) (attributes.get(FRAME_TYPE_PROP));
		if (value != null)
		{
			// Relies on auto-unboxing. The field keeps its default of 4 when no type is given.
			_frameType = value;
		}
		String frameNumber = (String)(attributes.get(FRAME_NUMBER_PROP));
		if (frameNumber != null)
		{
			_frameNumber = frameNumber;
		}
	}


	/*
	* <code>createNewInstance</code>
	*
	* Add a new MObject.
	*
	* @param  Hashtable attributes
	* @exception Throwable
	*/
	public static MObjectImpl createNewInstance(Hashtable objDefn)
		throws Throwable
	{
		// The "name" attribute serves as both the key and the display name of the new frame.
		String    		keyString  = (String) objDefn.get(WS_NAME);

	/*
	* Set some defaults and construct a new mobject
	*/

		objDefn.put(MOSTATE, createFrameMOState(null, keyString));
		objDefn.put(OP_PANEL_PROP, " ");

		// MOSTATE must be in the table before construction, because the constructor reads the
		// state from it.
		FrameMObject	mObj       = new FrameMObject(keyString, objDefn);

	//-----------------------------------------------------------------------------
	// Fire an MOEvent indicating an Object Add for this mobject was executed.
	//-----------------------------------------------------------------------------
		DefSysEventSupport myDefSysEvent =
			
					MObjectImpl.getMOClassImpl(FrameMObject.class.getName()).getEventSupport();

	// Fire an MO event to notify adding an object.
		myDefSysEvent.fireMOEvent(keyString, "OAE", mObj.getMOState(), objDefn);

		// The "OAE" event has already been fired with the same attribute table, including the
		// defaults added above.
		return mObj;
	}

	/**
	*	Creates the mobject instance for the given reference.
	*	@param	mref	the reference whose key identifies the frame
	*/
	public static MObjectImpl getInstance(MOXReference mref) throws Throwable
	{
        String keyString = mref.getKey();
        // Every call builds a new object, and its constructor loads the attributes from the
        // server.
        return new FrameMObject(keyString);

	}

	/*
    * getPropertyValues
	* Returns the requested property values. If a list of names is given the
	* base class handles it; otherwise the frame attributes are fetched from
	* the server and cached in the frame's fields.
	* @return	Hashtable of attributes, or null if no client is available
	*/
	public Hashtable getPropertyValues(String[] names, String groupId, Object contextInfo) throws Throwable
	{
        // allow properties to be changed to a new set of properties
        if (names != null) {
            return super.getPropertyValues(names,groupId,contextInfo);
        }

        // Get the nodes NameSpace.
        String name = getKey();
        String nameSpace = (String)ID_NAMESPACE.get(name);

        // Get the attributes from the nmo
        if (WSMCommonUtil.isR5(nameSpace)) {
            PIHSCFrameClient client = getPIFrameClient(name);
            if (client != null) {
                Hashtable frameAttr = client.getFrameAttributes();

                // Set the FrameType Property (the enablers of the frame's actions read it), as
                // the R4 path does. Default is 4.
                Integer fType = (Integer)frameAttr.get(FRAME_TYPE_PROP);
                if (fType != null) {
                    _frameType = fType.intValue();
                }

                // Set the portNumber Property.
                Vector portList = (Vector)frameAttr.get(PORTNUMBER_PROP);
                if (portList != null) {
                    _portNumber = portList;
                }
    
                // On the R5 path the frame number keeps its previous value.
                return frameAttr;
            }
        }
        // This is reached on the R5 path only when no R5 client was obtained.
        if (WSMCommonUtil.isR4(nameSpace)) {
            HSCFrameClient client = getFrameClient(name);
            if (client != null) {
                Hashtable frameAttr = client.getFrameAttributes(name);

                // Set the FrameType Property. Default is 4.
                Integer fType = (Integer)frameAttr.get(FRAME_TYPE_PROP);
                if (fType != null) {
                    _frameType = fType.intValue();
                }

                // Set the FrameNumber Property.
                String serialNumber = (String)frameAttr.get(FRAME_NUMBER_PROP);
                if (serialNumber != null) {
                    _frameNumber = serialNumber;
                }

                // Set the portNumber Property.
                Vector portList = (Vector)frameAttr.get(PORTNUMBER_PROP);
                if (portList != null) {
                    _portNumber = portList;
                }

                return frameAttr;
            }
        }

		// Null when the namespace matches neither R5 nor R4, or when no client was obtained.
		return null;
	}

	/*
	* Sets values of writeable properties and fires a property change
	* event for each property that is set.
	*
	* @param  Hashtable newProperties
	* @param  String groupId
	* @param  EWorkingListener contextInfo
	* @exception Throwable
	*/
	public void setPropertyValues(Hashtable newProperties,
	                              String groupId,
	                              EWorkingListener contextInfo) throws Throwable
	{
		DefSysEventSupport 	events      	= null;
		DefSysEventSupport 	localEvents 	= null;

		// The block comment sits between the if and its statement, so the if guards only the
		// showDialog call.
		if (contextInfo != null)
	/*
	* Set the blocking progress dialog up
	*
	* Will be removed later, on call of contextInfo.eof()
	*/
		contextInfo.showDialog(true);

		try {
		events = (getMOClassImpl()).getEventSupport();
		localEvents = this.getEventSupport();

		//------------------------------------------------------------------------------------------------------------------------------------
		// Fire MOPropertyChange events.
		//------------------------------------------------------------------------------------------------------------------------------------

			// MOState.
			MOState newMOState = (MOState)newProperties.get(MOSTATE);
			if (newMOState != null)
			{
			_mostate = newMOState;
			_notifyPropChangeListeners(events, localEvents,
									MOSTATE, newMOState);
			}

			// name.
			String newName = (String)newProperties.get(WS_NAME);
			// The namespace is looked up with the name as it was before the rename below, so a
			// rename in the same call does not change which rule applies to the frame number.
			String nmoNS = (String)ID_NAMESPACE.get(_name);
			if (newName != null)
			{
			_name = newName;
			_notifyPropChangeListeners(events, localEvents,
									WS_NAME, newName);
			}

			// FrameType.
			Integer newFrameType = (Integer)newProperties.get(FRAME_TYPE_PROP);
			if (newFrameType != null)
			{
			_frameType = newFrameType.intValue();
			_notifyPropChangeListeners(events, localEvents,
									FRAME_TYPE_PROP, newFrameType);
			}

			// FrameNumber. Not set for R5 mobjects.
			if (! WSMCommonUtil.isR5(nmoNS)) {
                String newFrameSerial = (String)newProperties.get(FRAME_NUMBER_PROP);
                if (newFrameSerial != null)
                {
                _frameNumber = newFrameSerial;
                _notifyPropChangeListeners(events, localEvents,
                                        FRAME_NUMBER_PROP, newFrameSerial);
                }
            }

		} catch (Exception e) {
			if (contextInfo != null) {
				/*
				* turn off context info
				*/
				contextInfo.eof(1);
				contextInfo.showDialog(false);
			}
			throw e;
		}

		if (contextInfo != null) {

			/*
			* turn off context info
			*/
			contextInfo.eof(0);
			contextInfo.showDialog(false);
		}
	}

	/**
	* <code>areRootNodes</code>
	*
	* Answers the question:
	*
	*  "Is this mobject a root for the requested relationship?"
	*
	*  @param  rootList    the list of nodes that we're concerned about
	*  @param  testRel     the relationship we will test against this root node
	*
	*  @return             a vector with one Boolean per node, or null if rootList is null
	*
	*  @see    MOXReference
	*/
	public static Vector areRootNodes(Vector rootList, String testRel)
						throws Throwable
	{

	   	//
		// A frame is always the root of the relationship tree.
		// 
	   	Vector returnList = null;
	   	if (rootList != null)
	   	{
	   		returnList = new Vector();
	   		Enumeration objectEnum = rootList.elements();
	   		while (objectEnum.hasMoreElements())
	   		{
	   		MOXReference rootNode = (MOXReference)objectEnum.nextElement();
	   	  	// One TRUE is added per entry, in the same order as rootList, whatever testRel is.
	   	  	returnList.addElement(new Boolean(true));
	   		}

	   	}
	
	   	return returnList;
	}


	/**
	* <code>getRelationshipNameList</code>
	*
	*
	* Answers the question:
	*
	*   "What are all of the relationships I support?"
	*
	*
	*  @return    StringVector    a list of all relationships
	*
	*  @see    StringVector
	*  @see    MORelationship
	*/
	public static StringVector getRelationshipNameList() throws Throwable
	{

		// The list is built on the first call and the same instance is returned afterwards, so
		// callers that modify it change it for everyone.
		if (_relationshipNameList == null)
		{

		_relationshipNameList = new StringVector();

	// ******************************************************************
	// We support the following relationships
	// ******************************************************************

		_relationshipNameList.addElement("parent_child");
		_relationshipNameList.addElement("child_parent");
		}

		return _relationshipNameList;
	}

	/**
	* <code>getChildren</code>
	*
	* Answers the question:
	*
	*   "What are all of the objects in this relationship, related
	*   to the specified root?"
	*
	*  @param  rootList    the list of nodes that we're concerned about
	*  @param  testRel     the relationship we will test against this root node
	*
	*  @return             returns a hashtable
	*                      rootNode, vector of related objects
	*
	*  @see    MOGroup
	*  @see    MOXReference
	*  @see    MORelationship
	*/
	public static Hashtable getChildren(Vector rootList, String testRel) throws Throwable
	{

	try {
	   	// A null testRel or rootList throws here. It is caught below like any other failure,
	   	// printed and rethrown to the caller.
	   	if (testRel.equals("parent_child"))
	   	{
	   		Hashtable contlist2 = new Hashtable();

	   		// For each of the node reference objects in the list.
	   		Enumeration objectEnum = rootList.elements();
	   		while (objectEnum.hasMoreElements())
	   		{
	   		MOXReference rootNode = (MOXReference)objectEnum.nextElement();

	   		// ******************************************************************
	   		// Return the children of the root node
	   		// ******************************************************************
	   		MORelationship children = _getChildrenOfFrame(rootNode.getKey());
	   		if (children!=null) {
	   			MOGroup moGroup = children.getRelatedObjects();
	   			if (moGroup!=null) {
	   				// Roots with no relationship or no group are left out of the table rather than
	   				// mapped to an empty vector.
	   				contlist2.put(rootNode, moGroup.getVector());
	   				}
	   			}
	   	        }
	   	    return contlist2;
	   		}
	   	else if(testRel.equals("child_parent"))
	   		{
	   		// "child_parent" is listed as supported but always yields an empty table. Unknown
	   		// names reach the empty table at the end.
	   		return new Hashtable();
	   	}

	} catch (Throwable t) {
		 	t.printStackTrace();
		 	throw t;
	}

		return new Hashtable();
	}


	/**
	*	Returns the children of this frame for the given relationship.
	*   @param	relationshipName	The name of the relationship.
	*	@return	MORelationship	The object containing all of the children for this relationship,
	*							or null if the relationship is not supported.
	*/
	public MORelationship getRelationship(String relationshipName) throws Throwable
	{
		String mykey = this.getKey();

		// Only "parent_child" is answered here; "child_parent" returns null.
		if (relationshipName.equals("parent_child"))
		{
			return _getChildrenOfFrame(mykey);
		}

		return null;
	}

	/**
	* Initialize a Frame
	*/
	public static void initializeFrame(String frameId) throws HSCException
	{
		getFrameClient(frameId).initializeFrame();
	}

	/**
	* Power off specified CSP Power Domains.
	*/
	public static void powerOffCSP(String frameId, Vector cspList) throws Throwable
	{

			// A null list does nothing, but an empty list is still sent to the server.
			if (cspList != null)
			{
				HSCFrameClient client = getFrameClient(frameId);
				int rc =client.powerOffCSP(cspList);
				if (rc != 0) {
					// The class name is fully qualified because the imported HSCException is a
					// different class. Any nonzero return code maps to this one error.
					throw new com.ibm.hsc.cim.exceptions.HSCException("3056");
				}
			}

	}


	/**
	* Power off specified FSN Nodes.
	*/
	public static void powerOffFSN(String frameId, Vector cecList) throws Throwable
	{

			if (cecList != null)
			{
				HSCFrameClient client = getFrameClient(frameId);
				int rc = client.powerOffFSN(cecList);
				if (rc != 0) {
					throw new com.ibm.hsc.cim.exceptions.HSCException("3056");
				}

			}

	}

	/**
	* Reset CSP.
	*/
	public static void resetCSP(String frameId, Vector cspList) throws Throwable
	{

			if (cspList != null)
			{
				HSCFrameClient client = getFrameClient(frameId);
				int rc = client.resetCSP(cspList);
				if (rc != 0) {
					throw new com.ibm.hsc.cim.exceptions.HSCException("3056");
				}
			}

	}

	/**
	* Power off specified IO drawers.
	*/
	public static void powerOffIO(String frameId, Vector ioList) throws Throwable
	{

			// Both null and empty lists skip the server call.
			if (ioList != null && ioList.size() > 0)
			{
				HSCFrameClient client = getFrameClient(frameId);
				int rc = client.powerOffIODrawer(ioList);
				if (rc != 0) {
					throw new com.ibm.hsc.cim.exceptions.HSCException("3057");
				}
			}

	}


	/**
	* Refreshes the frame and, on success, fires a reload event for the frame class.
	*/
	public static void refreshFrame(String frameId) throws Throwable
	{
            HSCFrameClient client = getFrameClient(frameId);
            int rc = client.refreshFrame(frameId);
            // The reload event fires only when the return code is 0. A nonzero code throws,
            // and a failure to fire the event is printed only with debugging enabled.
            if (rc != 0) {
                throw new com.ibm.hsc.cim.exceptions.HSCException("3056");
            }
            if (rc == 0) {
                try {
                   MOClassImpl moClass = MObjectImpl.getMOClassImpl(FrameMObject.class.getName());
		   DefSysEventSupport myEvent =
			      moClass.getEventSupport();

		   myEvent.fireObjReloadMOEvent();
                 }
                 catch (Throwable e) {
                     if (IDebug.enabled)
                         e.printStackTrace();
                 }
            }
	}

	/**
	* getFrameInfo 
	*/
	public static Hashtable getFrameInfo(String nmoHostname) throws Throwable
	{
		HSCFrameClient client = getFrameClient(nmoHostname);
		Hashtable frameInfo = null;
		// A missing client yields an empty table rather than an error.
		if (client != null)
		{
		  	frameInfo = client.getFrameInfo();
		}
		else
		{
			frameInfo = new Hashtable();
		}
		return frameInfo;
	}

	/**
	*	Return the children of this frame. The children are CEC objects.
	*	@param	mykey	The key of the frame whose children we are seeking.
	*	@return	MORelationship object of all children of this relationship, or null
	*/
	private static MORelationship _getChildrenOfFrame(String mykey) throws Throwable
	{
		// Get the nodes nameSpace.
		String nmoId = (String)ID_NAMESPACE.get(mykey);
		// A missing namespace is only logged; the method goes on and returns null unless an R5 or
		// R4 branch applies.
		if (nmoId == null && IDebug.enabled) {
			IDebug.println("@@@@@@@ERROR: FrameMObject->_getChildrenOfFrame(), the namespace parameter is null.");
		}

        //****************************************************
		// 		CECMObject Relationships.
		//*****************************************************
	// Define the relationship object.
		MORelationshipImpl rel
			= new MORelationshipImpl("parent_child");

	// Strip a trailing "(...)" part from the key.
		int index;
		if( (index = mykey.indexOf('(')) != -1) {
			System.err.println("Parsing keyID...."+mykey);
			// Drops the "(" and the character just before it. For example, "F1 (x)" has "(" at
			// index 3, so substring(0, 2) leaves "F1".
			mykey = mykey.substring(0, index-1);
			mykey = mykey.trim();
			System.err.println("KeyID is now...."+mykey);
		}

		if (WSMCommonUtil.isR5(nmoId)) {
			PIHSCFrameClient hscClient = getPIFrameClient( mykey);
			Hashtable hscList = hscClient.getCECList();

			if( hscList != null ) {
				MOClass cecMClass = MObjectImpl.getMOClassProxy(CECMObject.class.getName());

				Enumeration elements = hscList.keys();
				while (elements.hasMoreElements()) {
					String key = (String)elements.nextElement();

					Hashtable attributes = (Hashtable)hscList.get(key);
					String name = (String)attributes.get(WS_NAME);

					// CEC children inherit the frame's namespace, so later CEC lookups by key
					// resolve the same way. The attribute is put before the reference is built
					// from the same table.
					CECMObject.ID_NAMESPACE.put(key,nmoId);
					attributes.put("nameSpace_Prop",nmoId);

					// Create a MOXReference for this object.
					MOXReference mObjRef =
					    new MOXReference(cecMClass, key, attributes);

					// Create MOState for rel list.
					Integer state = null;
					MOState mostate     = CECMObject.createCECMOState(
							                                    state, name);

					// Add the new mobject to the relationship
					rel.addRelatedObject( new MOXContainerObj(mObjRef, name,
	                                                    mostate)
										);
				}

				// Rebuild the Relationship to include the Proxy Objects.
				return MORelationshipImpl.constructProxy(rel);
			} else if (IDebug.enabled) { 
				IDebug.println("@@@@@@@ERROR: FrameMObject->_getChildrenOfFrame(), the return hashtable from  PIFrameClient is null.");
			}

		}
		
		if (WSMCommonUtil.isR4(nmoId)) {
			HSCFrameClient hscClient = getFrameClient( mykey);
			Hashtable hscList = hscClient.getCECList();

			if( hscList != null ) {
				MOClass cecMClass = MObjectImpl.getMOClassProxy(CECMObject.class.getName());

				Enumeration elements = hscList.keys();
				while (elements.hasMoreElements()) {
					String key = (String)elements.nextElement();

					Hashtable attributes = (Hashtable)hscList.get(key);
					String name = (String)attributes.get(WS_NAME);

					CECMObject.ID_NAMESPACE.put(key,nmoId);
					attributes.put("nameSpace_Prop",nmoId);

					// Create a MOXReference for this object.
					MOXReference mObjRef =
					    new MOXReference(cecMClass, key, attributes);

					// Create MOState for rel list.
					Integer state = null;
					MOState mostate     = CECMObject.createCECMOState(
							                                    state, name);

					// Add the new mobject to the relationship
					rel.addRelatedObject( new MOXContainerObj(mObjRef, name,
	                                                    mostate)
										);
				}

				// Rebuild the Relationship to include the Proxy Objects.
				return MORelationshipImpl.constructProxy(rel);
			} else if (IDebug.enabled) { 
				IDebug.println("@@@@@@@ERROR: FrameMObject->_getChildrenOfFrame(), the return hashtable from FrameClient is null.");
			}

		}

		return null;
	}

	/**
	*	Returns the name of the inverse of the given relationship.
	*	@param	relationship The relationship whose inverse name is desired.
	*	@return	The name of the inverse relationship.
	*/
	public static String getInverseRelationshipName(String relationship)
	{
		if(relationship.equals("parent_child"))
			return "child_parent";
		else if(relationship.equals("child_parent"))
			return "parent_child";
		else
			return null;
	}


	/**
	*    Return the suffix to tag onto a property name to expose it as a
	*    property from this mobject.
	*
	*    @return    The String suffix to append onto a property name to
	*               expose it as a property from this mobject.
	*/
	public static String getPropertyExposeSuffix()
	{
		// Matches the suffix of the *_PROP constants and the get*_PROP accessors.
		return new String("_PROP");
	}

	/**
	* getName()
	*/
	public String getName()
	{
	    return _name;
	}

	/**
	* getMOState()
	*/
	public MOState getMOState()
	{
	        return _mostate;
	}
    
	/**
	 * getClassName()
	 */
	public static String getClassName()
	{
	    return "FrameMObject";
	}


	/**
	 * Returns a container object for every frame known on the host and
	 * records each frame's namespace. Shows an informational message if
	 * no frames were found.
	 */
	public static Vector getContainerObjList(String[] propList, Object contextInfo)
	                                                              throws Throwable
	{
		Vector frameList = new Vector();
		try {
			MOClass mMObjProxy = MObjectImpl.getMOClassProxy(FrameMObject.class.getName());
			String nmoHostname = mMObjProxy.getHost().getName();
			// The subscription for CIM events is made before the frame list is read from the same
			// host.
			PIHscUtil.subscribeForCIMEvent(nmoHostname);
	        Hashtable frameTableFullSet= HSCCIMClient.getPIFrameList(nmoHostname);
	        if (frameTableFullSet != null) {
	            Enumeration frameElements= frameTableFullSet.keys();

	            while(frameElements.hasMoreElements()) {

	                String frameId= (String)frameElements.nextElement();
	                Hashtable frame=(Hashtable)frameTableFullSet.get(frameId);

	                //Add to namespace table
	                String nmoId = (String)frame.get("nameSpace_Prop");
	                // Every frame's namespace is recorded here, and getPropertyValues,
	                // setPropertyValues and _getChildrenOfFrame read it back by frame key. A frame
	                // key not listed here finds no namespace in those methods. Hashtable rejects
	                // null values, so an entry without "nameSpace_Prop" throws. The catch below
	                // then ends the loop, and frames added before that point stay in the list.
	                ID_NAMESPACE.put(frameId,nmoId);

	                String frameName = (String)frame.get(WS_NAME);
			String frameloc="";
	
	                if (!WSMCommonUtil.isR5(nmoId)){
	                }
	
	                // Setup opPanelValue
	                frame.put(OP_PANEL_PROP, " ");
	
	                String state = null;
	                MOState mostate     = createFrameMOState(
	                                                            state, frameId);
	
	
	                // Add this object to the list.
	                MOXReference mObjRef = new MOXReference(mMObjProxy,frameId,
	                                                            frame);
	    
			// The display name comes from the "name" attribute, while the reference key is the
			// frame id.
			MOXContainerObj mObjContainer = new MOXContainerObj(mObjRef,frameName,mostate);
	                frameList.addElement(mObjContainer);
	
	            } // end while
	        } // end if frame table exists
		} // end try
		catch (Throwable t){
		// Errors leave the list empty; reported below.
		}

		// frameList is never null here. The message appears both when no frames exist and when the
		// lookup failed.
		if (frameList!=null && frameList.size()==0)
            Diag.programInfo(HSCResourceBundleUtil.getMessage(
                    "CECBundle", "NO_MANAGED_SYSTEM_FOUND",
                    "No objects were found in the database.\n\n" +
                    "Possible problems and solutions are:\n\n" +
                    "1. The database is currently being populated.\n" +
                    "   The object(s) should appear automatically when the database is fully populated,\n" +
                    "  or you can retry the operation later by clicking on Reload.\n" +
                    "2. There is a problem with the connection between the Console and the Managed System.\n" +
                    "   Make sure the network is configured properly between the Console and the Managed System"));
		return frameList;
    	}




     /**
     * Return the HSCFrameClient object, or null if no frame has this name. Errors are thrown.
     */
     private static HSCFrameClient getFrameClient(String frameId ) throws HSCException {
    	HSCFrameClient client = null;
    	try {
		MOClass mMObjProxy = MObjectImpl.getMOClassProxy(FrameMObject.class.getName());
	        String nmoHostname=mMObjProxy.getHost().getName();
		HSCClientObjectFactory fac = HSCClientObjectFactory.getInstance(nmoHostname,null);
                // Any failure, including an unknown host, is thrown as an HSCException.
                // getPropertyValues and getFrameInfo check for a null client; the power, reset,
                // initialize and refresh methods call the client directly.
                client =fac.createFrameClient(nmoHostname,frameId);

            }
    	    // Client object could not be created.---------------------------------------
    	    catch (Throwable t) {
    	    		throw (t instanceof HSCException) ? (HSCException) t : new HSCException(t);

    	    }
        return(client);

    } // end of getFrameClient()



   /**
    * Return the PIHSCFrameClient object. Errors are rethrown.
    */
    private static PIHSCFrameClient getPIFrameClient(String frameId ) throws Throwable {
       PIHSCFrameClient client = null;
       try {
           MOClass mMObjProxy = MObjectImpl.getMOClassProxy(FrameMObject.class.getName());
               String nmoHostname=mMObjProxy.getHost().getName();
           // As in getFrameClient, failures here are rethrown, so both paths of getPropertyValues
           // propagate client errors.
           PIHSCClientObjectFactory fac = PIHSCClientObjectFactory.getInstance(nmoHostname,
                   "root/ibmhscS1_0");
                   client =fac.createFrameClient(frameId);
           }
           catch(PIHscClientException hce) {
               if (IDebug.enabled) { 
                   IDebug.println("@@@@@@@ERROR: FrameMObject->getPIFrameClient, got PIHSCClientException.");
               }
        	   throw hce;		
           } catch (Throwable t) {
           throw t;
    	   }
	
       return (client);

   } // end of getPIFrameClient()


    /**
     * Returns the operator panel value for this frame, which is always empty.
     */  
    public String getOpPanelValue_PROP()
    {
			return "";
     }
      
     
    public static MOState createFrameMOState(String nmoName, String frameId) {
 	
		// Every frame state is of type "p_server" and takes only nmoName.
		MOState mostate= new MOState("p_server",nmoName, null, true);  
		return mostate;
		
    }

    /**
     * getState_PROP()
     * 
     * @return the typed int _state 
     */
    public int getState_PROP()
    {
        return _state;
    }

    /**
     * getFrameType_PROP()
     * 
     * @return the typed int _frameType. Default is 4.
     */
	public int getFrameType_PROP() {
		return _frameType;
	}

    /**
     * <code>deleteFrameMObject</code>
     * Removes object from internal representation of managed objects,
     * fires an ODE event for it and deletes its CEC children.
     * @param mObjRef - MOXReference
     */
    public static void deleteFrameMObject(MOXReference mObjRef) 
	throws Throwable {
    	
        CECMObject ioMObj = null;
        MOXReference mObjRefCEC = null;
    	
        DefSysEventSupport myEvent =	null;
        DefSysEventSupport localEvent= null;
    	
		MObjectImpl.getMOClassProxy(FrameMObject.class.getName());
		MOClassImpl moClass = MObjectImpl.getMOClassImpl(FrameMObject.class.getName());
		MObjectImpl mObd = moClass.getMObjectImpl(mObjRef);

    myEvent = moClass.getEventSupport();
    localEvent = mObd.getEventSupport();

    // Fire ODE event.
    FrameMObject._notifyMOEventListeners(myEvent, localEvent, mObjRef.getKey(), "ODE", null);

    // Remove this reference
		moClass.removeMObject(mObjRef.getKey()); 

    // Delete the CEC children of this frame.
		MORelationship children = _getChildrenOfFrame(mObjRef.getKey());
		if (children != null) {
			MOGroup relatedObjects = children.getRelatedObjects();
			if (relatedObjects != null && relatedObjects.size() > 0) {
				for (int i = 0; i < relatedObjects.size(); i++) {
					MOXContainerObj child = (MOXContainerObj)relatedObjects.get(i);
					if (child.getMOClassName().equals("com.ibm.hsc.websm.cec.CECMObject")) {
						CECMObject.deleteCECMObject(child.getMOXReference());
					}
				}
			}
		}
    }

    private static void _notifyMOEventListeners(
                            DefSysEventSupport myEvent,
                            DefSysEventSupport localEvent,
                            String                key,
                            String                eventName,
                            Object                info)
        throws Throwable
    {
	// The class-level event support must be non-null; the instance-level one is optional.
	myEvent.fireMOEvent(key,
			    eventName,
			    info);

	if (localEvent != null) {

	    localEvent.fireMOEvent(eventName,
				   info);
	    
	}
    }

    private void _notifyPropChangeListeners(
                            DefSysEventSupport myEvent,
                            DefSysEventSupport localEvent,
                            String                name,
                            Object                value)
        throws Throwable
    {
	// Either event support may be null, and each one fires independently.
	if (myEvent != null) {

	    myEvent.fireMOPropertyChange(
			    this.getKey(),
						      name,
						      null,
			    value);
	}

	if (localEvent != null) {

	    localEvent.fireMOPropertyChange (name,
					     null,
					     value);

	}

    }
}
