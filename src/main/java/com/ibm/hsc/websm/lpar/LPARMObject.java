/*
 * Models one logical partition as a managed object: it caches the partition's name, state, type,
 * capabilities, namespace and CIM path, and reports changes to class-level and instance-level
 * listeners. Instances are built either from a ready property table (getInstance,
 * createNewInstance) or by querying LparAttributes for the key. After that, getPropertyValues and
 * setPropertyValues refresh or change the cache. Many static methods act on partitions by key:
 * activation, shutdown, reboot, deletion, closing a virtual terminal, profile creation, and DLPAR
 * processor, memory, I/O and virtual adapter changes, many of them driving an EWorkingListener
 * dialog through show, output and eof calls. Keys are parsed by position: the text before "~" is
 * the partition's internal name, and the text after its "*" is the CEC name. The static state
 * shared by all instances is the list of constructed keys and the key-to-namespace table.
 */
package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.cim.client.pi.PIHSCCECCIMClient;
import com.ibm.hsc.cim.client.pi.PIHSCIOCIMClient;
import com.ibm.hsc.cim.client.pi.PIHSCLPARCIMClient;
import com.ibm.hsc.cim.client.pi.PIHSCProfileCIMClient;
import com.ibm.hsc.cim.exceptions.HSCException;
import com.ibm.hsc.client.HSCCECClient;
import com.ibm.hsc.client.HSCClientObjectFactory;
import com.ibm.hsc.client.HSCLPARClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PIHSCDlparClient;
import com.ibm.hsc.client.PIHSCLPARClient;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PITaggedIODataBean;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.hsc.websm.cec.CECInfo;
import com.ibm.hsc.websm.cec.CECMObject;
import com.ibm.hsc.websm.cec.CECMObjectAssistant;
import com.ibm.hsc.websm.common.LparAttributes;
import com.ibm.hsc.websm.common.LparUtils;
import com.ibm.hsc.websm.common.ProfileUtils;
import com.ibm.hsc.websm.common.WSMCommonUtil;
import com.ibm.hsc.websm.grouping.PartitionGroup;
import com.ibm.hsc.websm.launch.hscmgt.SystemConfigurationOverview;
import com.ibm.hsc.websm.profile.ProfileInfo;
import com.ibm.hsc.websm.profile.ProfileMObject;
import com.ibm.websm.diagnostics.Diag;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.ESystem;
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
import com.ibm.websm.property.MOXProperty;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class LPARMObject
    extends MObjectImpl
    {
    private String _name = "";
    private MOState _mostate = null;
    /**
     * Every stored state has bit 0x1000 ORed in, so a raw state of 8 is cached as 0x1008 (4104);
     * setPropertyValues relies on both sides of its comparison carrying this bit.
     */
    private Short _partitionState = null;
    private String _partitionID = null;
	private Long _dlparCapabilities;
    private String _opPanelValue;

    private String _partitionType = "";
    private String _activatedProfile;

    private Long _sysCmdCapabilities;
    /**
     * setPropertyValues uses this path through _setCIMAttribute when it writes the name back;
     * getPropertyValues fills it from the attribute table when a constructor left it null.
     */
    private CIMObjectPath _cimObjectPath;

    private Boolean _editable;
    
    /**
     * These fields, together with _bootMode, _definitionState and _logicalSerialNum below, are
     * filled only by getSubTypePropertyValues and are read by the getters that _getSquardronsProps
     * names.
     */
    private String _osVersion;
    private String _tcpIpInfo;
    private Short _bootMode;

    private Short _definitionState;
    private String _logicalSerialNum;

	/**
	 * Static and shared by all instances: each constructor appends its key, so a key that is built
	 * twice appears twice; getSubTypeIdList returns this same list object.
	 */
	private static StringVector _idList		= new StringVector(0);	
    /**
     * Virtual panel functions; they are exposed only through getCachedProperties.
     */
    private UnsignedInt8[] _suppVPFuncs = null;

    
	/**
	 * CIM namespace of the partition; getSubTypeId returns it, and _getLparAttributes compares it
	 * against two fixed namespace strings.
	 */
	private String _nameSpace;
	/**
	 * Static map from partition key to namespace, written by both constructors; Hashtable accepts
	 * no null values, so a constructor can finish only when it finds a non-null namespace.
	 */
	public static Hashtable ID_NAMESPACE = new Hashtable(0);
    private static final String DB_STRING = "LPARMObject>>>>>";
	
    //############################################################################
    // relationship support
    // relationship between logical partition and its profiles and groups
    private static StringVector _relationshipNameList = null;


    /**
     * Queries nine attributes for the key on the LPARMObject class host and fills the cache from
     * them; any Throwable during the query is printed and swallowed, so the object can end up with
     * its default field values.
     */
    public LPARMObject(String key) throws Throwable {
    	super();

    	Hashtable pt = null;
		String[] names;

    	try {
			setKey(key);			
			// The key is recorded before the query, so it is listed even when the attribute lookup
			// fails.
			_idList.add(key);

			String hostName = getMOClassProxy("com.ibm.hsc.websm.lpar.LPARMObject").getHost().getName();

			names = new String[] {
				"name", 
				"cimObjectPath_PROP",
				"partitionID_PROP",
				"state_PROP",
				"partitionType_PROP",
				"dlparCapabilities_PROP",
				"opPanelValue_PROP",
				"VirtualPanelFunctions",
				"SysCmdCapabilities"
			};

			// LparAttributes performs the server lookup; pt maps the attribute names to values,
			// and a requested name can come back missing.
			LparAttributes lp = new LparAttributes(key, hostName);
    		pt = lp.getAttributes(names);

			System.out.println("pt = "+pt);
	
    	}
    	catch (Throwable e) {
			e.printStackTrace();
    	}

    	// pt stays null when the query threw; in that case only setCecALPARSetupProp runs, with
    	// _partitionType still "".
    	if (pt != null) {
    		_name = (String)pt.get("name");

    		_partitionType = (String)pt.get("partitionType_PROP");

			// The namespace is stored in the shared ID_NAMESPACE table under this key, so the key
			// can later be mapped to its namespace without this object.
			_nameSpace = (String)pt.get("nameSpace_Prop");
			ID_NAMESPACE.put(key, _nameSpace);

			// The MOState is built from the type alone, with no state or LED value, so it carries
			// no overlay icon.
			_mostate = createLPARMOState(_partitionType, null, null);		

    		Short state = (Short)pt.get("state_PROP");
    		if (state != null) {
    			// OR-ing in bit 0x1000 keeps this constructor consistent with the other places
    			// that store state; for example a raw 3 becomes 0x1003.
    			_partitionState = new Short((short)(state.shortValue() | 0x1000));
    		}
		UnsignedInt8[] vpfs = 
			(UnsignedInt8[])pt.get("VirtualPanelFunctions");
		if (vpfs != null) {
			_suppVPFuncs = vpfs;
		}
	
		Long scc = (Long)pt.get("SysCmdCapabilities");
		if (scc != null) {
			_sysCmdCapabilities = scc;
		}

    	    _cimObjectPath = (CIMObjectPath)pt.get("cimObjectPath_PROP");

    	    Long dlpc = (Long) pt.get("dlparCapabilities_PROP");
    	    if (dlpc != null) {
		_dlparCapabilities = dlpc;
    	    }

	    String partId = (String)pt.get("partitionID_PROP");
	    if (partId != null) {
			_partitionID = partId;	    	
	    }
	}
	else {
        if (IDebug.enabled)
            System.out.println("constructor 1 prop is null");
	}

	// This runs after _partitionType is set, because it matches the type against the
	// affinity-partition labels before flagging the parent CEC.
	setCecALPARSetupProp(true);
    }
    
    /**
     * Builds the object from a ready property table without asking the server for attributes; the
     * MOState must already be in the table under "MOState", which createNewInstance guarantees.
     */
    public LPARMObject(String key, Hashtable p) throws Throwable {
	setKey(key);
   	
				_idList.add(key);	
			if (IDebug.enabled()){
				System.err.println("LPARMObject>>>>>LPARMObject(keyId, proptable)>>>>> : ");
				if (p != null)
					System.err.println("PropTable : " + p.toString());
				System.err.println("KeyId : " + key);
		   	}	

	System.out.println("propertyTable = " + p);

	// A null table leaves every field at its default, apart from the CEC flag step at the end.
	if (p != null) {
	    _name = (String)p.get("name");
	    
	    _mostate = (MOState)p.get("MOState");

        _partitionID = (String)p.get("partitionID_PROP");
        
        _opPanelValue = (String)p.get("opPanelValue_PROP");
		
		// The namespace is derived from the key through WSMCommonUtil instead of being read from
		// the table.
		_nameSpace = WSMCommonUtil.getLparNameSpace(key);
		ID_NAMESPACE.put(key, _nameSpace);

									
	    Short state = (Short)p.get("state_PROP");
	    if (state != null) {
		// Same 0x1000 marking as the other constructor; a raw 12 is stored as 0x100C.
		_partitionState = new Short((short)(state.shortValue() | 0x1000));
	    }
		UnsignedInt8[] vpfs = 
			(UnsignedInt8[])p.get("VirtualPanelFunctions");
		if (vpfs != null) {
			_suppVPFuncs = vpfs;
		}
	
		Long scc = (Long)p.get("SysCmdCapabilities");
		if (scc != null) {
			_sysCmdCapabilities = scc;
		}
	    _partitionType = (String) p.get("partitionType_PROP");
        if (IDebug.enabled)
            System.err.println("constructor 2 par type: "+_partitionType);
    	            
        Long dlpc = (Long) p.get( "dlparCapabilities_PROP" );
        if (dlpc != null) {
    		_dlparCapabilities = dlpc;
        }

        _cimObjectPath =
            (CIMObjectPath)p.get("cimObjectPath_PROP");

	}
	else {
        if (IDebug.enabled)
            System.out.println("constructor 2 prop is null");
	}

	// Runs last so that _partitionType is already known when the affinity labels are checked.
	setCecALPARSetupProp(true);
    }

    /**
     * Copies every property in the reference's cache into a fresh table and builds the object from
     * it; an empty cache yields an object whose fields are null.
     */
    public static MObjectImpl getInstance(MOXReference mox) throws Throwable {

	String key = mox.getKey();
	Hashtable p = new Hashtable();
	Enumeration propNames = mox.propertyNamesInCache();
	while (propNames != null && propNames.hasMoreElements()) {
            String name = (String)propNames.nextElement();
            p.put(name,mox.getFromCache(name));
        }
        return new LPARMObject(key,p);
    }

    public static MObjectImpl createNewInstance(Hashtable p) throws Throwable {

    	if (IDebug.enabled()){
    		System.err.println("LPARMObject>>>>>createNewInstance(propertyTable)>>> > : ");
    		if (p != null)
			System.err.println("Prop Table : " + p.toString());
    	}

		// The key comes from "Name", while the display name sits under lowercase "name". The
		// MOState is put into the table before construction because the two-argument constructor
		// reads it from there.
		String key = (String)p.get("Name");
		p.put("MOState", 
                createLPARMOState(
					(String)p.get("partitionType_PROP"), null, 
					(Boolean) p.get("virtual_service_led")));		
		LPARMObject mob = new LPARMObject(key, p);

		
		MOClassImpl moci = getMOClassImpl("com.ibm.hsc.websm.lpar.LPARMObject");
		// Class-level event support may be absent; when it exists, an "OAE" event carries the new
		// object's MOState and the same table to class listeners.
		DefSysEventSupport ces = moci.getEventSupport();

		if (ces != null) {
        		ces.fireMOEvent(key, "OAE", mob.getMOState(), p);
		}	
		return mob;
    }

	/**
	 * With a property list, refreshes only the fields named in it and returns the superclass's
	 * result; with a null list, refreshes the core fields and returns the raw attribute table
	 * itself.
	 */
	public Hashtable getPropertyValues(String[] properties, String unusedFilter, Object opts) throws Throwable {

    	Hashtable retVal = null;				

		if (IDebug.enabled() && properties != null) {

    		System.err.println("LPARMObject>>>>> getPropertyValues() : >>  Property names : " + properties);

    		int i = 0;
    		while (i < properties.length) {
    			System.err.println(properties[i]);
    			i++;
    		}
    	}
		    			
		MOClass mocd = getMOClassProxy("com.ibm.hsc.websm.lpar.LPARMObject");
	
	Object lparAttr = null;
	try {
		String host = mocd.getHost().getName();
		// A single server query fetches every requested attribute; the loop below copies the
		// values out of this table.
		lparAttr = new LparAttributes(getKey(), host).getAttributes(properties); 
	}
	catch(PIHscClientException e){
		// A missing partition (message CIM_ERR_NOT_FOUND) or a client error with no message yields
		// null instead of an exception; every other client error propagates to the caller.
		if ( e.getMessage() == null || e.getMessage().equals( "CIM_ERR_NOT_FOUND" ) ) return null;
		else throw e;
	}

		// The path is filled only once; later calls keep the first path found.
		if (_cimObjectPath == null) {
	    	_cimObjectPath = (CIMObjectPath)
			((Hashtable)lparAttr).get("cimObjectPath_PROP");
		}

		if (properties != null) {
			for (int i = 0; i < properties.length; i++) {
			
			String name = properties[i];
				if (name.equals("activatedProfile_PROP")) {
					// activatedProfile_PROP and partitionID_PROP are filled only while still null,
					// so the first value sticks; name, state, panel value, panel functions and
					// command capabilities are overwritten on every call.
					if(_activatedProfile == null) {
				_activatedProfile = 
					(String)
					((Hashtable)lparAttr).get("activatedProfile_PROP");
				}
			}
				
				if (name.equals("partitionID_PROP")) {
					if(_partitionID == null) {
			_partitionID = 
				(String)((Hashtable)lparAttr).get("partitionID_PROP");
			// A missing ID becomes "", so a later call does not query it again.
			if (_partitionID == null) {
				_partitionID = "";
			}
		}
		    }
				
				if (name.equals("name")) {
					_name = (String)((Hashtable)lparAttr).get("name");
			if (_name == null) {
				_name = ""; 
			}
		}
				
				if (name.equals("state_PROP")) {
			Short state=(Short)((Hashtable)lparAttr).get("state_PROP");
					// A missing state is stored as 0x10FC, which keeps the same 0x1000 bit as
					// every other stored state.
					if (state == null) {
		    		_partitionState = new Short((short)0x10FC);
					}
					else {
						short s = state.shortValue();
		    		_partitionState = new Short((short)(s | 0x1000));
					}
		    }				
				if (name.equals("opPanelValue_PROP")) {
					// A missing panel value becomes "" rather than null, so getCachedProperties
					// still includes the key.
					_opPanelValue =
				(String)((Hashtable)lparAttr).get(name);
					if (_opPanelValue == null)
						_opPanelValue = "";					
				}
				
				if (name.equals("VirtualPanelFunctions")) {
					_suppVPFuncs =
						(UnsignedInt8[]) ((Hashtable)lparAttr).get(name);		
				}
				
				if (name.equals("SysCmdCapabilities")) {
					_sysCmdCapabilities =
						(Long) ((Hashtable)lparAttr).get(name);		
				}
			}			
			// The fields are updated before this call, so anything it reads from this object sees
			// the new values.
			retVal = super.getPropertyValues(properties, unusedFilter, opts);
		}
		else {
			_name = (String)((Hashtable)lparAttr).get("name");
	    
        	// In this branch the capabilities, activated profile and partition ID are overwritten
        	// unconditionally, even with null; the state changes only when a value is present.
        	_dlparCapabilities = (Long) ((Hashtable)lparAttr).get("dlparCapabilities_PROP");            
	    Short state = (Short)((Hashtable)lparAttr).get("state_PROP");
	    if (state != null) {
		_partitionState = new Short((short)(state.shortValue() | 0x1000));
	    }
        
        	_activatedProfile = 
			(String)
			((Hashtable)lparAttr).get("activatedProfile_PROP");
			_partitionID = 
			(String)
			((Hashtable)lparAttr).get("partitionID_PROP");
	
			// The caller receives the attribute table itself, not a copy.
			retVal = (Hashtable) lparAttr;
		}
		
		return retVal;
	}

    /**
     * Applies each recognised key in props to the cache and notifies listeners. Only the name is
     * written to the server. A failed name write ends the dialog with status 1 but still applies
     * the other keys, while an exception during the write stops the method before the state and
     * capability keys.
     */
    public void setPropertyValues(Hashtable props, String unusedCat, EWorkingListener wl)
	throws
	    Throwable {

	// The dialog opens first; the success path at the end closes it only when the name write did
	// not fail.
	if (wl != null) {
	    wl.showDialog(true);
	}

	boolean worked = true;

	// A null value or TRUE means the new name is written through CIM; FALSE updates only the cache
	// and listeners.
	Boolean updateCIMOM = (Boolean) props.get( "updateCIMOM" );

	String host = getMOClassProxy("com.ibm.hsc.websm.lpar.LPARMObject").getHost().getName();

	MOClassImpl moci = getMOClassImpl();
	DefSysEventSupport classEs = 
	    moci.getEventSupport();

	DefSysEventSupport instEs = getEventSupport();
	
    
	// get Led property update
	Boolean ledState = (Boolean)props.get("virtual_service_led");
	// An LED change replaces the MOState with one whose overlay depends only on the LED flag, and
	// notifies both listener levels.
	if (ledState != null) {
		MOState mo = createLPARMOState(null, null, ledState);
		if (mo != null) {
			_mostate = mo;
			_notifyPropChangeListeners(classEs, instEs, 
				"MOState", mo);
		}
	}	

	// get opPanelValue property update
	String opPV = (String)props.get("opPanelValue_PROP");
	if (opPV != null) {
		_opPanelValue = opPV;
		// Instance support is passed as null here, so only class-level listeners hear about panel
		// value changes.
		_notifyPropChangeListeners(classEs, null, 
				"opPanelValue_PROP", opPV);
	}
	// get Virtual Panel Functions property update
		UnsignedInt8[] vpf = 
		(UnsignedInt8[]) props.get("VirtualPanelFunctions");
		if (vpf != null) {
			_suppVPFuncs = vpf;
			_notifyPropChangeListeners(classEs, instEs, 
			"VirtualPanelFunctions", vpf);
		}

	try {
	    String name = (String)props.get("name");
	    if (name != null) {
			// The Boolean is unboxed here, which is safe because null is tested first.
			if (updateCIMOM == null || updateCIMOM) {
				worked = _setCIMAttribute(host,
				  _cimObjectPath,
					"UserDefinedName",
				  new CIMValue(name),
				wl);
			}

			// _name changes only after a successful write, so a failed rename leaves the cached
			// name as it was.
			if (worked) {
				_name = name; 
	    		_notifyPropChangeListeners(classEs, instEs, 
				"name", name);
			}
			else {
				if (wl != null) {
					wl.eof(1);
				}
			}
	    }
	}
	catch (Throwable xxx) {
	    // An exception ends the dialog with status 1, is handed to Diag, and the method returns
	    // before the state, DLPAR and command-capability keys are applied.
	    if (wl != null) {
	    	wl.eof(1);
		}
		Diag.handleException(xxx);
		return;
	    }

		Short state = (Short)props.get("state_PROP");
		if (state != null) {
			// The incoming state is marked with 0x1000 so it can be compared with the cached
			// value.
			state = new Short((short)(state.shortValue() | 0x1000));
		}

    	// Events fire only on a real change; for example, a cached 0x1008 and an incoming 8 are
    	// equal after the OR, so nothing is sent.
    	if (state != null && !state.equals(_partitionState)) {
	    _partitionState = state;
		// When props has no type, the cached type is used instead.
		String type = (String) props.get("partitionType_PROP");

		if (type == null) {
			type = _partitionType;
		}

	    _notifyPropChangeListeners(classEs, instEs, "state_PROP", state);
		// The raw, unmarked state from props is passed here, so the checks for 12 and 8 in
		// createLPARMOState can match; a raw 12 gives the critical overlay.
		MOState mo = createLPARMOState(type, (Short) props.get("state_PROP"), 
			(Boolean) props.get("virtual_service_led"));

	    _mostate = mo;
	    _notifyPropChangeListeners(classEs, instEs, "MOState", mo);
	}

	Long dlpc = (Long) props.get("dlparCapabilities_PROP");
	if ( dlpc != null ) {
		_dlparCapabilities = dlpc;
		// The DLPAR helper sends the same kind of notifications as _notifyPropChangeListeners, to
		// both listener levels.
		_notifyDLPARPropChangeListeners(classEs, instEs, "dlparCapabilities_PROP", dlpc);
	}

	Long scc = (Long) props.get("SysCmdCapabilities");
	if ( scc != null ) {
		_sysCmdCapabilities = scc;
		_notifyPropChangeListeners(classEs, instEs, "SysCmdCapabilities", scc);
	}

	// This is reached only when no exception occurred; if the name write failed, eof(1) was
	// already sent and the dialog stays as it is.
	if (wl != null && worked) {
		wl.eof(0);	
    	wl.showDialog(false);	
	}

    }

	//############################################################################
    // for relationship support
    public static StringVector getRelationshipNameList() throws Throwable {
		// Built on the first call and reused afterwards; these two names are the only ones
		// getRelationship and getInverseRelationshipName tell apart.
		if (_relationshipNameList == null) {
			_relationshipNameList = new StringVector();
			_relationshipNameList.addElement("parent_child");
			_relationshipNameList.addElement("child_parent");
		}

		return _relationshipNameList;
    }

    public MORelationship getRelationship
	(
	    String relationshipName
	) {

		// "parent_child" leads to the partition's profiles; any other name, including an unknown
		// one, leads to its partition groups.
		if (relationshipName.equals("parent_child")) {
			return _getProfileForPartition();
    	}
		else {
			return _getGroupForPartition();
		}
	}

    public static String getInverseRelationshipName(String relationshipName) {

		// Maps each of the two names to the other; any other name gives null.
		if (relationshipName.equals("parent_child")) {
			return "child_parent";
		}
		else if (relationshipName.equals("child_parent")) {
			return "parent_child";
		}
		else {
			return null;
		}
    }

	/**
	 * Writes one CIM property and reports the result as a boolean. On failure it logs event 2047
	 * with a formatted message, copies that message to the listener's stderr and returns false; on
	 * success it logs event 2046 and returns true.
	 */
	private boolean _setCIMAttribute(String host,
  			CIMObjectPath cop, String property, CIMValue value,
			EWorkingListener wl) {
		String user = null;
   		// _name still holds the old name at this point, so both messages name the partition as it
   		// was before a rename.
   		String[] hscLogArgs = new String[] {property, _name};
		try {
			// The user lookup sits inside the try, so a failure to find the user also counts as a
			// failed write, and the event is then logged with a null user.
			user = HSCLogUtils.getUserName(getMOClassImpl("com.ibm.hsc.websm.lpar.LPARMObject"));
   			PIHscUtil.setCIMAttribute(host, cop, property, value);
		}
		catch (Throwable xxx) {
			String propertyFailMsg = 
				MessageFormat.format(HSCResourceBundleUtil.getMessage(
				"HSCCommonBundle", "PROPERTY_CHANGE_FAILED"), 
				property , _name);
			HSCLogUtils.logSystemEvent((short) 2047, 
				propertyFailMsg, hscLogArgs, user);

			if (wl != null) {
				wl.appendStderr(propertyFailMsg);
			}
			return false;
		}

		String progSucc = MessageFormat.format(HSCResourceBundleUtil.getMessage(
				"HSCCommonBundle", "PROPERTY_CHANGED"), 
		property, _name);
		HSCLogUtils.logSystemEvent((short) 2046,
		progSucc, hscLogArgs, user);		

		return true;
	}

    /**
     * Wraps the groups of this partition in a "child_parent" relationship; lookup errors go to
     * Diag, and an empty relationship is returned.
     */
    private MORelationship _getGroupForPartition() {
	MORelationshipImpl mori = 
	    new MORelationshipImpl("child_parent");
	try {
	    Vector groups = 
		PartitionGroup.getGroupOfPartition(getKey());
	    if (groups != null && groups.size() > 0) {
	    	Enumeration e = groups.elements();
		while (e.hasMoreElements()) {
		    mori.addRelatedObject((MOXContainerObj) e.nextElement());
		}
	    }
	}
	catch (Throwable xxx) {
	    Diag.handleException(xxx);
	}

	return MORelationshipImpl.constructProxy(mori);
    }

    /**
     * Same pattern as the group lookup, using the CECs returned for this partition's key.
     */
    private MORelationship _getCECForPartition() {
	MORelationshipImpl mori = 
	    new MORelationshipImpl("child_parent");
	try {
	    Vector parents = 
		CECMObject.getParentsOfPartition(getKey());
	    if (parents != null && parents.size() > 0) {
	    Enumeration e = parents.elements();
		while (e.hasMoreElements()) {
		    mori.addRelatedObject((MOXContainerObj) e.nextElement());
		}
	    }
	}
	catch (Throwable xxx) {
	    Diag.handleException(xxx);
	}

	return MORelationshipImpl.constructProxy(mori);
    }

    /**
     * Wraps the profiles of this partition in a "parent_child" relationship; errors go to Diag,
     * and the result may be empty.
     */
    private MORelationship _getProfileForPartition() {
	MORelationshipImpl mori = 
	    new MORelationshipImpl("parent_child");

	try {
	    Vector profiles = 
		ProfileMObject.getProfilesForPartition(getKey());
	    if (profiles != null && profiles.size() > 0) {
		Enumeration e = profiles.elements();
		while (e.hasMoreElements()) {
		    mori.addRelatedObject((MOXContainerObj) e.nextElement());
		}
	    }
	}
	catch (Throwable xxx) {
	    Diag.handleException(xxx);
	}

	return MORelationshipImpl.constructProxy(mori);
    }
    
    // a partition whose id (the part before "*") is 0 spans the whole machine
    private static boolean _isFullMachinePartition(String key) {
    	// Tokenizing on "*" keeps the text before the first "*". "0*CECA~x" gives "0", so true;
    	// "00*C" parses to 0, so true; "A1*C" fails to parse, so false; an empty key has no
    	// tokens, so false.
    	StringTokenizer st = new StringTokenizer(key, "*");
    	if (st.countTokens() > 0) {
    		String id = st.nextToken();
    		try {
    			int i = Integer.parseInt(id);
    			return (i == 0);
    		}
    		catch (Exception e) {
    		}
    	}
		
		return false;
    }

	/**
	 * Creates a profile from a data bean through the LPAR client of the owner's key and logs the
	 * outcome. A client error is logged as event 2028 and rethrown; on success, event 2027 is
	 * logged and the dialog ends with status 0.
	 */
	public static void createProfile(PILPARProfileDataBean profile,
				EWorkingListener wl, MOXContainerObj owner) throws Throwable {

		if (wl != null) {
           
		// The progress message falls back to the built-in English text when the bundle has no
		// entry.
		Object[] args = new Object[] { profile.getName() }; 
        MessageFormat mf = new MessageFormat(
			HSCResourceBundleUtil.getMessage(
			"LPARBundle", "CREATING_PROFILE", "Creating Profile {0}, Please standby."));
		
		String statMsg = mf.format(args);
		wl.showDialog(true);
		wl.appendStdout(statMsg);
	    }

		// The owning CEC name stays "" when the owner cannot be resolved, and the log arguments
		// then carry an empty CEC.
		String owningCEC = "";
		String user = HSCLogUtils.getUserName(getMOClassImpl("com.ibm.hsc.websm.lpar.LPARMObject"));
		try {
			MOXContainerObj cecObj = LparUtils.getCECMOXContainerObj(owner);
			if (cecObj != null) {
				owningCEC = cecObj.getName();
			}
		}
		catch (Throwable t) {
		}

		String[] hscLogArgs = new String[] {profile.getName(), owningCEC};
		boolean created = false;
		try {
			PIHSCClientObjectFactory.getInstance(getHostName(), null);
						
			PIHSCLPARClient lparClient = getLPARClient( owner.getKey() );
			if (lparClient != null) {
				lparClient.createProfile(profile);
			}
			created = true;
		}
		catch (PIHscClientException piex) {
		    try {
				HSCLogUtils.clientLog(piex, HSCLogUtils._LPARClassLogInfo);
				HSCLogUtils.logSystemEvent((short) 2028, 
					"Profile Creation Failed", hscLogArgs, user);
			}
			catch (Throwable t) {
			}
			throw piex;
		}
		finally {
		    // The finally block closes the dialog with status 1 on every path where created is
		    // false, including Throwables that are not client errors and so skip the catch above.
		    if (wl != null && !created) {
		    	wl.eof(1);
				wl.showDialog(false);
		    }
		}

		// Reached only after a successful create, so the dialog is closed below with status 0.
		try {
			HSCLogUtils.logSystemEvent((short) 2027, 
				"Profile Created", hscLogArgs, user);
		}
		catch (Throwable t) {
		}

			if (wl != null) {
			wl.eof(0);	
	    	wl.showDialog(false);	
		}
		}

	
	/**
	 * Creates or modifies a profile from a table of settings. It reads ActionType ("DEF" or
	 * "SET"), ISDEF, activeProfileChanged, UserDefinedName, partitionObj and CEC_NAME, updates the
	 * profile and, when asked, the partition's activated profile, and then logs the result.
	 */
	public static void createProfile(Hashtable props, 
		EWorkingListener wl) throws Throwable {

	int eof = 1;
	boolean ok = true;
	// ActionType must be present: it is compared with equalsIgnoreCase without a null check.
	String actType = (String) props.get("ActionType");

	if (wl != null) {
		wl.showDialog(true);
		if (actType.equalsIgnoreCase("DEF")) {
		}
	}

     	MOClassImpl mocd = getMOClassImpl("com.ibm.hsc.websm.profile.ProfileMObject");
	
	//
	// create a profile here by passing the attributes...
	//
	String createdKey = ProfileInfo.createProfile(mocd.getHost().getName(), props);	

	// eof holds the dialog status used at the end: 0 when a key came back, otherwise 1 together
	// with ok = false for the log.
	if (createdKey != null) {
	    eof = 0;
	}
	else {
	    ok = false;
	}

	// The attribute table is fetched and wrapped in a profile MObject whether or not a key came
	// back.
	Hashtable table = ProfileInfo.getProfileAttribute(null, mocd.getHost().getName(), createdKey);

	MOClass profProxy = getMOClassProxy("com.ibm.hsc.websm.profile.ProfileMObject");
	MObjectImpl mo = mocd.getMObjectImpl(
		new MOXReference(profProxy, createdKey, table));


	// For SET, the ISDEF flag from the caller becomes isDefaultProfile_PROP, and a missing or
	// false flag stores false; setPropertyValues then pushes the table to the profile object.
	if (createdKey != null && actType.equalsIgnoreCase("SET")) {
		
			Boolean isDefault = (Boolean)props.get("ISDEF");
			if ((isDefault != null) && isDefault) {
				table.put("isDefaultProfile_PROP", isDefault);
			}
			else {
				table.put("isDefaultProfile_PROP", new Boolean(false));
			}
		
			mo.setPropertyValues(table, (String) null, null);
		
	}
	       
	// For DEF, the server is asked whether the profile at this CIM path is the default, instead of
	// trusting the caller's flag.
	if (actType.equalsIgnoreCase("DEF")) {

			CIMObjectPath path = 
				(CIMObjectPath)table.get("cimObjectPath_PROP");
				        
			Boolean isDefault = ProfileInfo.defaultProfile(mocd.getHost().getName(), path);
		
			if ((isDefault != null) && isDefault) {
				table.put("isDefaultProfile_PROP", isDefault);
			}
			else {	
				table.put("isDefaultProfile_PROP", new Boolean(false));
			}
            mo.setPropertyValues(table, (String) null, null);
	}

	// activeProfileChanged must be present, since it is unboxed directly. When it is true, the
	// partition object's activatedProfile_PROP is set to the profile's UserDefinedName.
	if (((Boolean) props.get("activeProfileChanged")).
            booleanValue()) {

	    Hashtable newPartToProp = new Hashtable();
        newPartToProp.put("activatedProfile_PROP",
	    (String) props.get("UserDefinedName"));

		((MOXContainerObj) props.get("partitionObj")).getMObject().setPropertyValues(newPartToProp, null, null);

	}

	try {
		String user = HSCLogUtils.getUserName(profProxy);
		String[] hscLogArgs = new String[] {(String) props.get("UserDefinedName"), (String) props.get("CEC_NAME")};
		// SET logs events 2029 or 2030; any other action type logs 2027 or 2028. A failure during
		// logging only prints a debug line.
		if (actType.equalsIgnoreCase("SET")) {
			if (ok) {
				HSCLogUtils.logSystemEvent((short) 2029,  
				"Profile Modified ",hscLogArgs, user );		
			}
			else {
				HSCLogUtils.logSystemEvent((short) 2030,  
				"Profile Modification Failed",hscLogArgs, user );
			}	
		}
		else {
			if (ok) {
				HSCLogUtils.logSystemEvent((short) 2027,  
				"Profile Created" ,hscLogArgs, user);		
			}
			else {
				HSCLogUtils.logSystemEvent((short) 2028,
					"Profile Creation Failed", hscLogArgs, user);
			}
		}
	}
	catch(Throwable e) {
		if (IDebug.enabled)
			System.out.println(" Error while logging the system event,,,");  
	}

		if (wl != null) {
			wl.eof(eof);
			wl.showDialog(false);
		}
    	}

    /**
     * Returns one FALSE per input element, so none of the partitions is treated as a root; a null
     * input gives null.
     */
    public static Vector areRootNodes(Vector objs, String relationshipName)
	throws Throwable {

	Vector ret = null;

	if (objs != null) {
    		ret = new Vector();
		Enumeration ecMox = objs.elements();
    		while (ecMox.hasMoreElements()) {
	        MOXReference mox = (MOXReference) ecMox.nextElement();    			
	    	ret.addElement(new Boolean(false));
		}
	}

	return ret;
    }

    /**
     * For "parent_child", maps each partition reference to its profile containers and leaves out
     * partitions with none. For "child_parent", maps each partition to generated partition-group
     * containers. Any other name, or a null list, gives null.
     */
    public static Hashtable getChildren(Vector objs, String relationshipName)
	throws
	    Throwable {

	Hashtable ret = null;

	if (objs != null) {
	    if (relationshipName.equals("parent_child")) {
		ret = new Hashtable();
		Enumeration e = objs.elements();
		while (e.hasMoreElements()) {
		    MOXReference lparMox = (MOXReference) e.nextElement();
		    try {
			// Errors for one partition go to Diag, and the loop continues with the next.
			Vector profs = ProfileMObject.getProfilesForPartition(lparMox.getKey());
			if (profs != null && profs.size() > 0) {
			    ret.put(lparMox, profs);
			}
		    }
		    catch (Throwable xxx) {
			Diag.handleException(xxx);
		    }
		}
	    }
	    else if (relationshipName.equals("child_parent"))  {
		// the parents shown for a partition are the partition groups
		// of the CECs that contain it

		ret = new Hashtable();

		MOClass cecClass = 
		    getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject");

		MOClass pgClass = 
		    getMOClassProxy("com.ibm.hsc.websm.grouping.PartitionGroup");

		Enumeration e = objs.elements();
		while (e.hasMoreElements()) {
		    MOXReference lparRef = (MOXReference) e.nextElement();
		    Hashtable partitionsForCECs = null;
		    
		    // The host lookup and the CEC info query run again for every partition in the list.
		    String host = cecClass.getHost().getName();
		    // The decoded key tokens are what _hasKey searches for the CEC part.
		    Vector lparTokens = 
		        PIHscUtil.decodeKey(lparRef.getKey());
		        
		    Hashtable partitions =
		    	CECMObjectAssistant.getCECInfo(host, false);
		    // The keys of the CEC info table are filtered through _hasKey; only those that contain
		    // this partition's CEC as a "~" token are kept.
		    if (partitions != null) {
		    	partitionsForCECs = new Hashtable();
		    	
			Enumeration et = partitions.keys();
			while (et.hasMoreElements()) {
			    String partition = (String) et.nextElement();
			    if (_hasKey(partition, lparTokens)) {
				partitionsForCECs.put(partition, partition);
			    }
			}	
		    }

		    if (partitionsForCECs != null) {
		    	Vector groupsForLPAR = new Vector();
		    	Enumeration gs = partitionsForCECs.keys();
				while (gs.hasMoreElements()) {
		    		String groupKey = (String) gs.nextElement();
		    		Hashtable props = new Hashtable();
		    		String groupName = HSCResourceBundleUtil.getMessage(
		    			"LPARBundle", "PARTITION_GROUP", "Partitions");
		    		props.put("name", groupName);
					// The group key is the matched key with "__PARTITION__" appended, so "K1"
					// becomes "K1__PARTITION__"; the display name is the localized label,
					// "Partitions" by default.
					String key = groupKey + "__PARTITION__";
		    		MOXReference pRef = 
		    			new MOXReference(pgClass, key, props);
		    		String statusStr= "p_network";
		    		// Every generated group uses the fixed status "p_network".
		    		MOState state = new MOState(statusStr, null, null, true);
		    		groupsForLPAR.addElement(new MOXContainerObj(pRef,
		    			groupName, state));
				}	
					// groupsForLPAR is never null here; the size test keeps partitions without
					// matching groups out of the result.
					if (groupsForLPAR != null && groupsForLPAR.size() > 0) {
			    	ret.put(lparRef, groupsForLPAR);
		    	}
				}
	    	}
	    }
	}
	
	return ret;
    }

    /**
     * Lists the partitions of one CEC as container objects with their MOStates, with any
     * whole-machine partition moved to the front.
     */
    public static Vector getPartitionsForCEC(String cecId) throws Throwable {

    // These are the attributes fetched for each partition; the MOState and the display name are
    // built from them.
    String[] allProperties = {
			"name", "cimObjectPath_PROP", "partitionID_PROP",
			"state_PROP", 
			"partitionType_PROP", 
			"opPanelValue_PROP",
			"dlparCapabilities_PROP",
			"VirtualPanelFunctions",
			"SysCmdCapabilities",
			"virtual_service_led",
    };

	MOClass mocd = getMOClassProxy("com.ibm.hsc.websm.lpar.LPARMObject");
	Vector mces = new Vector();

	String host = mocd.getHost().getName();
	Vector keys = null, propTables = null;
	try {		
		// First the partition keys of the machine are found, then one property table per key is
		// fetched.
		keys = LparUtils.getMachineLparKeys(cecId, host);
		propTables = LparUtils.getPropTables(keys, allProperties, host);
	
		System.out.println("propTables = "+propTables);
		System.err.println("propTables = "+propTables);
	}
	catch (PIHscClientException piex) {
		if (IDebug.enabled()) {
			System.err.println("LPARMObject>>>>>getPartitionsForCec()" +
				">>>>> Exception caught after getting prop tables.." );
			piex.printStackTrace();        	
	    }
		return mces;
	}
    	
	ListIterator lpars = propTables.listIterator();

	if (IDebug.enabled()) {
    	System.err.println("LPARMObject>>>>>Creating MOXContainerList...");
    	System.err.println(propTables.size() + " partitions found....");
    }

	while (lpars.hasNext()) {
	    
		Hashtable pt = (Hashtable) lpars.next();

	    // The key is under "Name", while the display name is under lowercase "name".
	    String key = (String)pt.get("Name");    
	    String name = (String)pt.get("name");    
	    // The table gets the marked state, but partState keeps the raw value for
	    // createLPARMOState; a raw 12 is stored as 0x100C while the MOState gets the critical
	    // overlay.
	    Short partState = (Short)(pt.get("state_PROP"));
		if (partState != null) {
			pt.put("state_PROP", 
				new Short((short)(partState.shortValue() | 0x1000)));
		}

	    String pType = (String)pt.get("partitionType_PROP");
	    MOXReference mox = new MOXReference(mocd, key, pt);
		
		MOState moState = createLPARMOState(pType, partState, 
			(Boolean) pt.get("virtual_service_led"));
	    MOXContainerObj mco =
		new MOXContainerObj(mox, name, moState);
		mces.addElement(mco);
	}

	// Ordering happens after every container has been built.
	return _orderLparObjects(mces);
    }
 
    /**
     * Moves the first whole-machine partition to the front of a new list; when there is none, the
     * input list itself is returned unchanged.
     */
    private static Vector _orderLparObjects(Vector lparObjs) {
    
    	int numMObjs = lparObjs.size();
    	boolean foundFullMachine = false;
    	Vector orderedLparObjs = new Vector();
    	
    	int i = 0;
    	while (i < numMObjs) {
    		MOXContainerObj mCO = (MOXContainerObj)lparObjs.elementAt(i);
    		// The loop stops at the first match, so a second whole-machine partition, if any,
    		// keeps its position.
    		if (_isFullMachinePartition(mCO.getKey())) {
    			orderedLparObjs.add(0, mCO);
    			foundFullMachine = true;
    			// The match is removed from the caller's vector, so the input list is changed
    			// whenever a match is found.
    			lparObjs.removeElement(mCO);
    			lparObjs.trimToSize();
    			break;
    		}
    		else {
    			i++;
    		}
    	}

    	// nothing changes, return original list
    	if (! foundFullMachine) {
    		return lparObjs;
    	}
    	
    	// if we are here, we have found 1 full machine partition and
    	// moved it to the orderedLparObjs vector - as well as removed
    	// this mobject from the arg lparObjs vector

    	orderedLparObjs.addAll(1, lparObjs);

    	// Example: keys 2*, 0*, 5* in that order. The loop finds 0* at index 1 and removes it,
    	// leaving 2*, 5*, which are added after it, giving 0*, 2*, 5*.
    	return orderedLparObjs;
    }

    public static Vector getContainerObjList
	(
	    String[] mots,
	    Object opts
	) throws
	Throwable {

	// Always an empty list, whatever types or options are given.
	return new Vector();
    }

    /**
     * Returns the partition that owns a profile, as a list holding at most one container; a client
     * error or a missing result gives an empty list.
     */
    public static Vector getParentsOfProfile(String key) throws Throwable {

    	MOClass mocd = getMOClassProxy("com.ibm.hsc.websm.lpar.LPARMObject");

    	Vector paris = new Vector(0);
	String host = mocd.getHost().getName();    	
	Hashtable lpar = null;	
	String[] props = new String[] { 
		"name", 
		"partitionType_PROP",
		"virtual_service_led"
	};
	try {		
		lpar = ProfileUtils.getProfileParentsProperties(key, props, host);
	}
	catch (PIHscClientException piex) {
		if (IDebug.enabled()) {
			System.err.println("LPARMObject>>>>>" +
			"getParentsOfProfiel()>>>>> for profile Id : " + key +
			" Following exception caught....");
			piex.printStackTrace();        	
		}		
	}

	if (lpar != null) {
	    String lparId = (String)lpar.get("Name");    
	    String name = (String)lpar.get("name");			
	    String partType = (String)lpar.get("partitionType_PROP");
		Short partState = (Short)(lpar.get("state_PROP"));
		// The stored state is marked with 0x1000, while the MOState is built from the type and LED
		// only, without the state.
		if (partState != null) {
			lpar.put("state_PROP", 
				new Short((short)(partState.shortValue() | 0x1000)));
		}

	    MOXReference mox = new MOXReference(mocd, lparId, lpar);
		
		MOState moState = createLPARMOState(partType, null, 
			(Boolean) lpar.get("virtual_service_led"));
	    MOXContainerObj mco =
		new MOXContainerObj(mox, name, moState);
		paris.addElement(mco);
	}

	return paris;
    }

    public static String getPropertyExposeSuffix() {
	// The suffix matches property names such as state_PROP that have getters of the same name in
	// this class.
	return new String("_PROP");
    }

    //########################## Get methods ##############################
    //################################################################	
     public String getName () {
    	return _name;
    }
    
    public MOState getMOState () {
		return _mostate;
    }

	
	public Short getState_PROP () {
		// The value carries the 0x1000 bit added whenever state is stored.
		return _partitionState;
    }


	public String getOpPanelValue_PROP () {
		return _opPanelValue;

	}
	
	public String getActivatedProfile_PROP() {
		return _activatedProfile;
	}
	public String getPartitionType_PROP() {
		return _partitionType;
	}
	
    public Long getDlparCapabilities_PROP() {
		return _dlparCapabilities;
    }
	
    public String getPartitionID_PROP() {
		return _partitionID;
	}
	
	public String getNameSpace_PROP() {
		return _nameSpace;
	}

	public CIMObjectPath getCimObjectPath_PROP() {
		return _cimObjectPath;
	}

	public Long getSysCmdCapabilities() {
		return _sysCmdCapabilities;
	}

	public Short getDefinitionState() {
		// Null until getSubTypePropertyValues runs; the same holds for the four getters below.
		return _definitionState;
	}

	public String getLogicalSerialNum() {
		return _logicalSerialNum;
	}

	public String getOSVersion() {
		return _osVersion;
	}

	public String getTcpIpInfo() {
		return _tcpIpInfo;
	}

	public Short getBootMode() {
		return _bootMode;
	}


    public Hashtable getCachedProperties() {
	// name and state_PROP are put without a null check, and Hashtable accepts no null values, so
	// both fields must be set before this is called; the other keys are included only when
	// non-null.
	Hashtable props = new Hashtable();
	props.put("name", _name);
	props.put("state_PROP", _partitionState);
	if (_opPanelValue !=null)
		props.put("opPanelValue_PROP", _opPanelValue);
	if( _suppVPFuncs != null ) 
		props.put("VirtualPanelFunctions", _suppVPFuncs );
	if( _sysCmdCapabilities != null ) 
		props.put("SysCmdCapabilities", _sysCmdCapabilities );
	
	if( _activatedProfile != null ) 	
		props.put( "activatedProfile_PROP", _activatedProfile );
	if( _partitionType != null )
		props.put( "partitionType_PROP",  _partitionType );
	if( _dlparCapabilities != null )
		props.put( "dlparCapabilities_PROP", _dlparCapabilities );			
	if( _nameSpace != null )
		props.put( "nameSpace_Prop", _nameSpace );			
	if (_partitionID != null)
		props.put("partitionID_PROP", _partitionID);
	if (_nameSpace != null)
		props.put( "nameSpace_Prop", _nameSpace );
	return props;
    }
	
	
	public static String getClassName() {
		// The localized class label, "Logical Partition" by default.
		return HSCResourceBundleUtil.getMessage("LPARBundle",
			"LOGICAL_PARTITION", "Logical Partition");
	}
	
    /**
     * Builds the display state: the status icon is always "D_console", and the overlay depends on
     * state and LED. (x, 12, any) gives "so_critical"; (x, 8, true) gives "so_warning"; (x, null,
     * false) gives no overlay.
     */
    public static MOState createLPARMOState(String partitionType, 
		Short partState, Boolean ledStatus) {

	String ledStr = null;
	String statusStr = "D_console";
	
	if (ledStatus != null && ledStatus.booleanValue()) {
	    ledStr = "so_warning";
	}

	if (partState != null) {
            // State 12 wins over the LED flag; state 8 and every other state use the LED-based
            // overlay.
            if (partState.shortValue() == 12) {
		return new MOState(statusStr, null, "so_critical", true);
	    }
	    else if (partState.shortValue() == 8) {
	    	return new MOState(statusStr, null, ledStr, true);
	    }
	}

	return new MOState(statusStr, null, ledStr, true);
    }
  
	/**
	 * Class-level support receives the key so its listeners can tell the object apart; instance
	 * support does not. The old value is always sent as null.
	 */
	private void _notifyDLPARPropChangeListeners(DefSysEventSupport classEs, 
		DefSysEventSupport instEs, String propName, Object newVal) throws Throwable {

		if (classEs != null) {
	    	classEs.fireMOPropertyChange(getKey(), propName, null, newVal);
		}
		if (instEs != null) {
	    	instEs.fireMOPropertyChange(propName, null, newVal);
		}
	}

    /**
     * Same notification pattern as the DLPAR variant: keyed on the class level, unkeyed on the
     * instance level, with a null old value.
     */
    private void _notifyPropChangeListeners(DefSysEventSupport classEs, 
		DefSysEventSupport instEs, String propName, Object newVal) throws Throwable {

		if (classEs != null) {
	    	classEs.fireMOPropertyChange(getKey(), propName, null, newVal);
		}
		if (instEs != null) {
	    	instEs.fireMOPropertyChange(propName, null, newVal);
		}
	}

    /**
     * Sends one event to both levels when present; only the class-level call carries the key.
     */
    private static void _notifyMOEventListeners(DefSysEventSupport classEs, DefSysEventSupport instEs, 
	  	String key, String eventId, Object data) 
		throws Throwable {
		if (classEs != null) {
	    		classEs.fireMOEvent(key,eventId, data);
		}
		if (instEs != null) {
            		instEs.fireMOEvent(eventId, data);
		}
	}

	/**
	 * Removes partitions from the class registry. Each object fires its own deletion event, then
	 * one class-level "ODE" event covers all keys, and only after that are the objects dropped
	 * from the registry.
	 */
	public static void DeleteLPARMObject(Vector obj) 
	throws Throwable {
		Vector list=new Vector();
		MOClassImpl moci = getMOClassImpl("com.ibm.hsc.websm.lpar.LPARMObject");
		Enumeration e = obj.elements();
		while (e.hasMoreElements()) {
	    MOXReference mox = (MOXReference) e.nextElement();    			
		list.addElement(mox.getKey());
		try {
			// A CIMException while resolving or removing one object is ignored, and its key stays
			// in the list, so it is still announced and dropped.
			LPARMObject lpar=(LPARMObject)moci.getMObjectImpl(mox);
		    lpar.remove();
		}catch (CIMException e1){
		}
	}

		DefSysEventSupport ces = moci.getEventSupport();
		
		// Unlike createNewInstance, this does not check for absent class event support.
		ces.fireMOEvents(list, "ODE", new MOState(null, "deleted"));

		//update our event list
		Enumeration e3 = list.elements();
    	while (e3.hasMoreElements()) {
		String key = (String)e3.nextElement(); 
		// The registry entries are removed after the event, so listeners can still resolve the
		// keys while handling it.
		moci.removeMObject(key);
	}
    }

	/**
	 * Deletes partitions one by one through a per-CEC client, keeps separate success and failure
	 * lists, logs an event for each partition and, if any failed, throws a single exception that
	 * combines all failure messages.
	 */
	public static void LPARDelete(Vector lparToDel, 
			EWorkingListener wl)
			throws CIMException, Throwable {
	
    	try {
    		if (wl != null) {
    			wl.showDialog(true);
    		}
    	}
    	catch (Throwable t) {
    	}

		Vector exceptionVec = new Vector();

		try {			
		    // one PIHSCCECClient per CEC name
		    Hashtable clients = new Hashtable();

			String host = getMOClassProxy("com.ibm.hsc.websm.lpar.LPARMObject").getHost().getName();
	
            // The three success vectors, and likewise the three failure vectors, are parallel:
            // index j in each refers to the same partition.
            Vector succPartNames = new Vector(); 
            Vector succParIds = new Vector();
            Vector succCECNames = new Vector();

            Vector failedPartNames = new Vector();
            Vector failedParIds = new Vector();
            Vector failedCECNames = new Vector();            
            
            Vector profileIDs = new Vector();
            Vector cecKeys = new Vector();
                       
            DefSysEventSupport classESLpar = 
            getMOClassImpl("com.ibm.hsc.websm.lpar.LPARMObject").getEventSupport();
            DefSysEventSupport classESProf = 
            getMOClassImpl("com.ibm.hsc.websm.profile.ProfileMObject").getEventSupport();
                        
		    int i = 0;            
		    while (i < lparToDel.size()) {
		        MOXContainerObj coc = (MOXContainerObj) lparToDel.elementAt(i);    			
		        String key = coc.getKey();
		        // The key must contain "~" and "*". For "7*CECA~ns" the trimmed key is "7*CECA",
		        // the CEC name is "CECA" and the logged ID is "7".
		        key = key.substring(0, key.indexOf("~"));
		        int j = key.indexOf("*");

		        String cecName = key.substring(j + 1);

		        String lparNamesp = WSMCommonUtil.getLparNameSpace(coc.getKey());
		        
		        String lparName = coc.getName();

		        
		        PIHSCCECClient cecClient = null;

		        // The first partition of each CEC creates that CEC's client, and its namespace is
		        // used for every later partition on the same CEC.
		        cecClient = (PIHSCCECClient) clients.get(cecName);
		        if (cecClient == null) {
		        	cecClient = PIHSCCECCIMClient.createInstance(host, 
		                cecName, true, lparNamesp);
		            clients.put(cecName, cecClient);
		        }


			try {
		        	Object[] args0 = new Object[] { lparName };
		        	MessageFormat mf0 = new MessageFormat(
		        		HSCResourceBundleUtil.getMessage("LPARBundle", 
		        		"DELETE_PARTITION_MSG", "Deleting partitition {0}, \nPlease standby"));		
		        	
				// A null listener throws here, and the catch below only skips the message.
				wl.appendStdout(mf0.format(args0));
				wl.appendStdout("\n");				
		        }
		        catch (Throwable t) {
		        }
		        

			try { 
				// partitions are deleted one at a time
				cecClient.deletePartition(key);

                // A partition is recorded as deleted only after deletePartition returns without an
                // exception.
                succPartNames.add(lparName);
                succParIds.add((key.substring(0, key.indexOf("*"))));
                succCECNames.add(cecName);

			}
			catch (PIHscClientException xx) {		
				System.out.println("--> e = " + xx + " " + xx.getBundleName() + " " + xx.getMsgId()
					+ " " + xx.getArgs());
				xx.printStackTrace();
				try {
					HSCLogUtils.clientLog(xx, HSCLogUtils._LPARClassLogInfo);
				}
				catch (Throwable tt) {
	
				}
				failedPartNames.add(lparName);
	            failedParIds.add((key.substring(0, key.indexOf("*"))));
	            failedCECNames.add(cecName);

                // The user-facing text comes from the bundle, message ID and arguments of the
                // client exception.
                exceptionVec.add(HSCResourceBundleUtil.getMessage(
           		xx.getBundleName(),xx.getMsgId(), "", xx.getArgs()));


			}
			catch (Throwable t) {
				t.printStackTrace();
				try {
					HSCLogUtils.clientLog(t, HSCLogUtils._LPARClassLogInfo);
				}
				catch (Throwable tt) {
				}
		failedPartNames.add(lparName);
	            failedParIds.add((key.substring(0, key.indexOf("*"))));
	            failedCECNames.add(cecName);

                // Errors other than client errors use the generic message 05EC, with the partition
                // name as argument.
                exceptionVec.add(HSCResourceBundleUtil.getMessage("HSCCIMExceptionBundle",
                "05EC", "", new String[] { lparName }) );
			}
		i++;
		}
           		
	    String user = HSCLogUtils.getUserName(
	    		getMOClassImpl("com.ibm.hsc.websm.lpar.LPARMObject"));
	    
		// Each deleted partition gets event 2010, and each failed one event 2011 below; logging
		// failures are ignored.
		for (int j = 0; j < succPartNames.size(); j++) {
			try {
				String[] hscLogArgs = new String[] {(String) succPartNames.elementAt(j), 
					(String) succParIds.elementAt(j), 
					(String) succCECNames.elementAt(j)};
				HSCLogUtils.logSystemEvent((short) 2010,
				"Logical Partition "+hscLogArgs[0]+" with ID "+hscLogArgs[1]+" is deleted in CEC "+
				hscLogArgs[2], hscLogArgs, user);
			}
			catch (Throwable xx) {
			}
		}
		
		for (i = 0 ; i < failedPartNames.size(); i++) {
			try {
				String[] hscLogArgs = new String[] {(String) failedPartNames.elementAt(i), 
					(String) failedParIds.elementAt(i), 
					(String) failedCECNames.elementAt(i)};
				HSCLogUtils.logSystemEvent((short) 2011, 
				"Logical Partition "+hscLogArgs[0]+" with ID "+hscLogArgs[1]+" failed to be deleted in CEC "+
				hscLogArgs[2], hscLogArgs, user);
			}
			catch (Throwable xx) {
			}
		}
		
       	// The failure messages are joined without a separator into one 1402 exception, which the
       	// outer catch logs and rethrows after closing the dialog with status 1.
       	if (exceptionVec != null && exceptionVec.size() > 0) {
       		System.out.println("new exceptionVec = "+exceptionVec);
			String str = "";
			for(i=0; i < exceptionVec.size(); i++){
				str = str + (String)exceptionVec.elementAt(i);
			}
       			throw new PIHscClientException(
		 "1402", 
		 "HSCCIMExceptionBundle",
		 "1402", 
		 new String[] { str } );
		}
	
		}
	    catch (Throwable xxx) {
			// Any Throwable in the body, including the combined failure exception, is logged, ends
			// the dialog with status 1 and is rethrown.
			try {
				HSCLogUtils.clientLog(xxx, HSCLogUtils._LPARClassLogInfo);
			}
			catch (Throwable xx) {
			}
		try {
		    		if (wl != null) {
		    			wl.eof(1);
		    			wl.showDialog(false);
		    		}                        
		}
		    	catch (Throwable riff) {
		    	}
		    	throw xxx;
		}	
		// Reached only when every partition was deleted.
		try {
		    if (wl != null) {
				wl.eof(0);
				wl.showDialog(false);	
		    }
		}
		catch (Throwable riff) {
		}
	
    }

    public static void LPAROPPanel(CIMObjectPath path) throws Throwable, CIMException {
		// Delegates to LPARInfo.opPanel with the LPARMObject class host and the partition's CIM
		// path.
		LPARInfo.opPanel(getMOClassProxy("com.ibm.hsc.websm.lpar.LPARMObject").getHost().getName(), path);		
    }

	public static Boolean isRemoteVTermEnabled() throws com.ibm.hsc.cim.exceptions.HSCException{
		boolean rmotervtermenabled = true;
		// When the hscConsole system property is "true", remote terminals count as enabled without
		// asking; a missing property reads as false, and then SystemConfigurationOverview decides.
		if (!Boolean.valueOf(ESystem.getProperty("hscConsole")).booleanValue()){
			rmotervtermenabled = SystemConfigurationOverview.remoteVtermEnabled();
		}
		return (new Boolean(rmotervtermenabled));
	}

	/**
	 * Runs vxterm with fixed arguments plus the host, the internal partition name and the
	 * partition's user-defined name, waits for it and logs the result as a forced close. It
	 * returns the process exit code, which stays 0 when an exception is thrown before waitFor
	 * returns, although the partition is then logged as failed.
	 */
	public static int closeVTerm(MOXReference par){
		String cmd[] = new String[7];
		Vector failedOpens = new Vector(1);
		Vector opened = new Vector(1);
		int resultCode = 0;

		try{
			 // arguments are passed directly so the partition name is never parsed by a shell
			 cmd[0] = "/opt/hsc/bin/vxterm";
			 cmd[1] = getHostName();
			 cmd[2] = "9735";
			 // Only the part of the key before "~" is passed.
			 cmd[3] = par.getKey().substring(0, par.getKey().indexOf("~"));
			 cmd[4] = "0";
			 cmd[5] = LPARInfo.getLparUserDefName(par.getHost().getName(), getLparIntName(par.getKey()));
			 cmd[6] = "2";

			 Runtime rt = Runtime.getRuntime();
			 java.lang.Process proc = rt.exec(cmd);
			 // Closing the child's stdin means the command never waits for input from this
			 // process.
			 proc.getOutputStream().close();
			 // Both output streams are read in the background so that full pipe buffers cannot
			 // block the child before waitFor returns.
			 _drain(proc.getErrorStream());
			 _drain(proc.getInputStream());
			 resultCode = proc.waitFor();
			 if (resultCode != 0) {
				 failedOpens.add(0, par);
			 }
			 else
				opened.add(par);
		}
		catch (Throwable e){
			e.printStackTrace();
				failedOpens.add(0, par);
		}
		finally{
				// Logging runs in finally and always uses the forced-close event form, whichever
				// way the command ended.
				logVTermSysEvents(opened, failedOpens, Boolean.TRUE);
		}
		return resultCode;
	}

	/**
	 * Reads the stream into a 512-byte buffer until end of stream, then closes it, ignoring I/O
	 * errors; the thread is a daemon, so it cannot keep the JVM alive.
	 */
	private static void _drain(final java.io.InputStream in) {
		Thread t = new Thread() {
			public void run() {
				byte[] buf = new byte[512];
				try {
					while (in.read(buf) != -1) {
					}
				}
				catch (java.io.IOException e) {
				}
				finally {
					try {
						in.close();
					}
					catch (java.io.IOException e) {
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	/**
	 * When forceClose is false, logs event 2014 for every opened partition and 2015 for every
	 * failed one. When it is true, it logs only the first element of each list, as events 2167 and
	 * 2169. Failures while logging are ignored per entry or for the whole block.
	 */
	public static void logVTermSysEvents(Vector opened, Vector failedToOpen, Boolean forceClose){
		String [] args = null;
		Enumeration e1 = null;
		MOXReference par = null;
		if (!forceClose.booleanValue()){
			args = new String[3];
			e1 = opened.elements();
			while (e1.hasMoreElements()){
				try{
                    par = (MOXReference) e1.nextElement();
					args[1] = getLparIntName(par.getKey());
					args[0] = LPARInfo.getLparUserDefName(par.getHost().getName(), args[1]);
					// substring(4) takes the CEC name from an internal name with a three-character
					// ID, so "001*CECA" gives "CECA".
					args[2] = CECInfo.getCecUserDefName(par.getHost().getName(), args[1].substring(4));
					HSCLogUtils.logSystemEvent((short) 2014, "Virtual terminal has been opened on partition "+args[0]+" with LPAR ID "+args[1]+" on managed system "+args[2], args,
						HSCLogUtils.getUserName(getMOClassImpl("com.ibm.hsc.websm.lpar.LPARMObject")) );			
				}
				catch (Throwable e2){
				}
			}
			Enumeration e3 = failedToOpen.elements();
			while (e3.hasMoreElements()){
				try{
                    par = (MOXReference) e3.nextElement();
					args[1] = getLparIntName(par.getKey());
					args[0] = LPARInfo.getLparUserDefName(par.getHost().getName(), args[1]);
					args[2] = CECInfo.getCecUserDefName(par.getHost().getName(), args[1].substring(4));
					HSCLogUtils.logSystemEvent((short) 2015, "Virtual terminal failed to open on partition "+args[0]+" with LPAR ID "+args[1]+" on managed system "+args[2], args,
						HSCLogUtils.getUserName(getMOClassImpl("com.ibm.hsc.websm.lpar.LPARMObject")) );			
				}
				catch (Throwable e4){
				}
			}
		}
		else{
			args = new String[2];
			try{
				if (opened.size() > 0){
                    // Only the first partition in each list is logged in the forced-close form.
                    par = (MOXReference) opened.firstElement();
					args[0] = LPARInfo.getLparUserDefName(par.getHost().getName(), getLparIntName(par.getKey()));
					args[1] = CECInfo.getCecUserDefName(par.getHost().getName(), getCecIntName(par.getKey()));
					HSCLogUtils.logSystemEvent((short) 2167, "Forced Virtual Terminal Session on logical partition "+args[0]+" in managed system "+args[1]+" to close", args,
						HSCLogUtils.getUserName(getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject")));
				}
				if (failedToOpen.size() > 0){
                    par = (MOXReference) failedToOpen.firstElement();
					args[0] = LPARInfo.getLparUserDefName(par.getHost().getName(), getLparIntName(par.getKey()));
					args[1] = CECInfo.getCecUserDefName(par.getHost().getName(), getCecIntName(par.getKey()));
					HSCLogUtils.logSystemEvent((short) 2169, "Failed to force Virtual Terminal Session on logical partition "+args[0]+" in managed system "+args[1]+" to close", args,
						HSCLogUtils.getUserName(getMOClassProxy("com.ibm.hsc.websm.cec.CECMObject")));
				}
			}
			catch (Throwable e5){
			}

		}
	}
		

	/**
	 * Powers on a partition with a chosen profile, boot mode and keylock setting. The profile key
	 * supplies the partition key, ID, CEC and profile ID. Success logs event 2016; failure logs
	 * 2017, closes the dialog with status 1 and rethrows.
	 */
	public static void LPARActivate(MOXContainerObj pars, MOXContainerObj profsMO, 
		String bootMode, String ipl, EWorkingListener wl) throws Throwable {
    
	PIHSCLPARClient lparClient = null;    
	String[] hscLogArgs = null;
    	MOClass mocd = null;
    	String lparId = "";
	String user = null;
    	
    	String owningCEC = "";    	
    	
	try {
		if (wl != null) {
		    wl.showDialog(true);
		}
	    }
	    catch (Throwable thror) {
	    }

	    try {	
			mocd = MObjectImpl.getMOClassProxy("com.ibm.hsc.websm.lpar.LPARMObject");        		
			String host = mocd.getHost().getName();	    	
            user = HSCLogUtils.getUserName(
            		getMOClassImpl("com.ibm.hsc.websm.lpar.LPARMObject"));
			System.out.println("keylockStr = " + ipl);
    	    	// profile key tokens: 0 = partition key, 1 = partition id, 2 = CEC name, 3 = profile id
    	    	Vector cecProfLparTokens = WSMCommonUtil.parseProfileKey(profsMO.getKey());
    	    	String cecLparKey = (String) cecProfLparTokens.elementAt(0);
    	    	lparId = (String) cecProfLparTokens.elementAt(1);
    	    	owningCEC = (String) cecProfLparTokens.elementAt(2);
    	    	String profileId = (String) cecProfLparTokens.elementAt(3);
    	    	
				// The client is created for the CEC and partition key taken from the profile key,
				// using the namespace of the partition's own key.
				lparClient = PIHSCLPARCIMClient.createInstance(host, owningCEC,
					cecLparKey, true, WSMCommonUtil.getLparNameSpace(pars.getKey()));
    	    	
				// Both codes start at 255 (0xFF), which is the value sent for any part the chosen
				// label does not set.
				UnsignedInt8 bootModeInt = new UnsignedInt8((short)255);
				UnsignedInt8 iplInt = new UnsignedInt8((short)255);

				// bootMode must be the localized display label, since it is compared with bundle
				// text. For example, the SMS_BOOT label gives boot code 3 and leaves the IPL code
				// at 0xFF.
				if (bootMode.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "DO_NOT_OVERRIDE"))) {
					bootModeInt = new UnsignedInt8((short)0xFF);      
					iplInt = new UnsignedInt8((short)0xFF);   
				}
				else if (bootMode.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "NORMAL_BOOT"))) {
					bootModeInt = new UnsignedInt8((short)0x01);
				}
				else if (bootMode.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "SMS_BOOT"))) {
					bootModeInt = new UnsignedInt8((short)0x03);
				}
				else if (bootMode.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "DIAG_DEFAULT_BOOT_LIST"))) {
					bootModeInt = new UnsignedInt8((short)0x05);
				}
				else if (bootMode.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "DIAG_STORED_BOOT_LIST"))) {
					bootModeInt = new UnsignedInt8((short)0x02);
				}
				else if (bootMode.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "OPEN_FIRMWARE_BOOT"))) {
					bootModeInt = new UnsignedInt8((short)0x04);
				}
				else if (bootMode.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "IPL_TYPE_A"))) {
					// The IPL_TYPE labels set only the IPL code; the boot code stays at 255.
					iplInt = new UnsignedInt8((short)8);
				}
				else if (bootMode.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "IPL_TYPE_B"))) {
					iplInt = new UnsignedInt8((short)9);
				}
				else if (bootMode.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "IPL_TYPE_C"))) {
					iplInt = new UnsignedInt8((short)10);
				}
				else if (bootMode.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "IPL_TYPE_D"))) {
					iplInt = new UnsignedInt8((short)11);
				}
				else {
					// An unrecognised label sends 0xFF for both codes, the same as the
					// DO_NOT_OVERRIDE label.
					bootModeInt = new UnsignedInt8((short)0xFF);      
					iplInt = new UnsignedInt8((short)0xFF);   
				}
				

			UnsignedInt8 ranPCSleep = new UnsignedInt8((short)0xFF);  
			UnsignedInt8 keylockMode = new UnsignedInt8((short)0xFF);  
				// The NORMAL_BOOT label gives keylock 4 and MANUAL_BOOT gives 2; any other ipl
				// text keeps 0xFF.
				if (ipl.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "NORMAL_BOOT")))
					keylockMode = new UnsignedInt8((short)0x04);
				else if (ipl.equals(HSCResourceBundleUtil.getMessage("LPARBundle", "MANUAL_BOOT")))
					keylockMode = new UnsignedInt8((short)02);

			// Only the profile ID, boot code, IPL code and keylock are sent; the power-on call is
			// the only step whose failure leads to the failure path below.
			lparClient.powerOnWithProfID(			
				profileId, bootModeInt,			
				iplInt, keylockMode );

			try {        	
				hscLogArgs =  new String[] {pars.getName(), lparId.toString(), owningCEC, profsMO.getName()};
			HSCLogUtils.logSystemEvent((short) 2016,	
            		"Logical Partition "+hscLogArgs[0]+" with ID "+hscLogArgs[1]+" of CEC "+hscLogArgs[2] + " has been activated with profile "+ 
             hscLogArgs[3], hscLogArgs, user );
			}
			catch (Throwable t) {
			}
    	}    	
    	catch (Throwable ebup) {
    		ebup.printStackTrace();
    		try {
				HSCLogUtils.clientLog(ebup, HSCLogUtils._LPARClassLogInfo);
    		}
    		catch (Throwable xxx) {
    		}
    		try {
				String partName = pars.getName();
				MObjectImpl parMObj = (MObjectImpl) pars.getMObject();
				// lparId and owningCEC are still "" when the failure happened before the profile
				// key was parsed.
				hscLogArgs =  new String[] {partName, lparId, owningCEC, profsMO.getName()};
     		HSCLogUtils.logSystemEvent(
    	    		(short) 2017, 
			"Logical Partition "+hscLogArgs[0]+" with ID "+hscLogArgs[1]+" of CEC "+hscLogArgs[2] + " failed to be activated with profile "+ 
             hscLogArgs[3],
    	    		hscLogArgs, HSCLogUtils.getUserName( mocd ) );
    		}
    		catch (Throwable t) {
    		}

	    	try {
				if (wl != null) {
				    wl.eof(1);
				    wl.showDialog(false);
				}
	    	}
	    	catch (Throwable thr) {
			}		 
		throw ebup;
	}

	try {
		if (wl != null) {
		    wl.eof(0);
		    wl.showDialog(false);
		}
	    }
	    catch (Throwable riff) {
	}
    }

    /**
     * Makes the given profile the partition's default, using the profile-key tokens for the CEC,
     * the partition key and the profile ID; failure logs event 2116 and rethrows, and success logs
     * 2115.
     */
    public static void changeDefaultProfile(MOXContainerObj parent, 
		MOXContainerObj profsMO) throws
	    Throwable {

       	PIHSCLPARClient lparClient = null;    
    	MOClass mocd = null;
    	String[] hscLogArgs = null;
    	
    	
    	mocd = getMOClassProxy("com.ibm.hsc.websm.lpar.LPARMObject");
	String host = mocd.getHost().getName();
 	String user = HSCLogUtils.getUserName(
            getMOClassImpl("com.ibm.hsc.websm.lpar.LPARMObject"));
    	String partName = parent.getName(); 
    	// The log arguments are the profile's display name and the partition's display name.
    	hscLogArgs = new String[] {profsMO.getName(), partName};

    	try {
		Vector partKeyTokenized = WSMCommonUtil.parseProfileKey(profsMO.getKey());

		String cecName = (String) partKeyTokenized.elementAt(2);
    	    	    	    	
		lparClient = PIHSCLPARCIMClient.createInstance(host, cecName, 
			(String) partKeyTokenized.elementAt(0), 
			true, WSMCommonUtil.getLparNameSpace(parent.getKey()));

		// Token 3 is the profile ID, the same position LPARActivate reads.
		lparClient.changeDefaultProfileUsingProfID((String) partKeyTokenized.elementAt(3));
    		}    	   	
        catch (Throwable fff) {
            try {
		HSCLogUtils.clientLog(fff, HSCLogUtils._LPARClassLogInfo);
            }
            catch (Throwable ttt) {
            }
            try {
                HSCLogUtils.logSystemEvent(
                    (short) 2116, 
                    "", 
                    hscLogArgs, 
                    user
                );
		    }
        catch (Throwable tt) {
		    }
    		throw fff;
	    } 
        try {
		    HSCLogUtils.logSystemEvent(
                (short) 2115, 
                "", 
                hscLogArgs, 
                user);
		}
        catch (Throwable t) {
		}
	}

	
	/**
	 * Reads the partition's BootErrorValue through CIM and returns it as an UnsignedInt8. Read or
	 * parse failures are logged and return 0; only failures before the read, such as key decoding,
	 * are rethrown.
	 */
	public static UnsignedInt8 readBootErrorValue(CIMObjectPath coPath,
		MOXContainerObj parent) throws Throwable {

        MOClassImpl moci = null;
        String[] hscLogArgs = null;
        String user = null;
		UnsignedInt8 retVal = new UnsignedInt8((short)0);
	
		try {
            moci = getMOClassImpl("com.ibm.hsc.websm.lpar.LPARMObject");
            user = HSCLogUtils.getUserName(moci);
			Vector keyValues = PIHscUtil.decodeKey(parent.getKey());
			// The partition ID sits in the decoded key at the position that "Name" has in
			// LPARInfo.KEY_LIST.
			int lparIdIndex = LPARInfo.KEY_LIST.indexOf("Name");
			String lparId = (String)keyValues.elementAt(lparIdIndex);

			String partitionName = parent.getName();
			try {
				
			CIMValue bootErrCIMVal = 
					PIHscUtil.getCIMAttribute(
					moci.getHost().getName(), 
				coPath, "BootErrorValue"
	    	    );

			if (bootErrCIMVal != null) {
			    	// The CIM value is treated as a String and parsed as a short; for example "17"
			    	// gives 17, while text that does not parse goes to the inner catch and gives
			    	// 0.
			    	String bootErrVal = (String) bootErrCIMVal.getValue();
			    	retVal = new UnsignedInt8(Short.parseShort(bootErrVal));
	    		}
            try {
                // substring(4) takes the CEC part of an ID with a three-character prefix, as in
                // "001*CECA" giving "CECA".
                hscLogArgs = new String[] {partitionName, lparId, lparId.substring(4)};
                HSCLogUtils.logSystemEvent((short) 2060, 
                       "Boot error value has been read on lpar "+hscLogArgs[0]+" with lpar id "+hscLogArgs[1]+" of CEC "+hscLogArgs[2], 
						hscLogArgs, user);                       
			}
			catch (Throwable t) {
            }
				return retVal;
			}
			catch (Throwable xx) {
				try {
		    		HSCLogUtils.clientLog(xx, HSCLogUtils._LPARClassLogInfo);
				}
				catch (Throwable e) {
				}

    	        try {
                    hscLogArgs = new String[] {partitionName, lparId, lparId.substring(4)};
                    HSCLogUtils.logSystemEvent((short) 2061, 
        	        "Failed to read boot error value on lpar "+hscLogArgs[0]+" with lpar id "+hscLogArgs[1]+" of CEC "+hscLogArgs[2],
    	    			hscLogArgs, user);                       
    			}
    			catch (Throwable t) {
		    }
		
				return retVal;
			}
		}
		catch (Throwable e1){
			// Only errors raised before the inner try reach this catch; they are logged and
			// rethrown.
			try {
				HSCLogUtils.clientLog(e1, HSCLogUtils._LPARClassLogInfo);
			}
			catch (Throwable e) {
			}
			throw e1;
		}
    }

	/**
	 * Fetches the LPAR data bean through the factory, using the part of ppar's key before "~" as
	 * CEC name and par's display name as partition name. Any Exception is replaced by one with a
	 * fixed message, while Errors pass through unchanged.
	 */
	public static PILPARDataBean getPILPARDataBean(MOXContainerObj ppar, MOXContainerObj par) throws Throwable {
		PILPARDataBean beanParent = null;
		String eor = "";
		try {
			
								
            PIHSCClientObjectFactory factory = 
						PIHSCClientObjectFactory.getInstance(getHostName(),  null);

			String cecName =  _getCecName(ppar.getKey());
			String lparName = par.getName();

            if (IDebug.enabled()){
				System.err.println("CEC NAME = " + cecName);
				System.err.println("LPAR NAME = " + lparName);
		}

			PIHSCLPARClient lparClient = factory.createLPARClient(cecName, lparName, false);
            if(lparClient != null) {                
                beanParent = lparClient.getLPARDataBean();                
            }						
	    return beanParent;
	}
	catch(Exception unknownException){
		eor = "Error getting LPAR databean.";
		throw new Exception(eor);
	}
}

	/**
     * Gets the Parent CEC Object of the given partition by decoding the Key.
     * @return MObject
     *         Parent CEC MObject of this partition.
     */     	
	public CECMObject getCecMObject() throws Throwable{
		CECMObject  retMObj = null;
		// When several parents are returned, the first one is used; none gives null.
		Vector parents = CECMObject.getParentsOfPartition( getKey() );	
    	if (parents != null && parents.size() != 0) {
			retMObj = (CECMObject) (CECMObject.getInstance( ((MOXContainerObj)parents.elementAt(0)).getMOXReference()));
		}
		return retMObj;
	}

	
	public void remove() throws Throwable {
		DefSysEventSupport ces = getEventSupport();
		// Fires "ODE" with a "deleted" state on this object's own event support; nothing is
		// removed on the server.
		ces.fireMOEvent("ODE", new MOState(null, "deleted"));
	}

    public static String getHostName() throws com.ibm.hsc.common.exceptions.HSCException {
		try {
			String host = MObjectImpl.getMOClassProxy(
				"com.ibm.hsc.websm.lpar.LPARMObject").getHost().getName();
	        return host;
		}
		catch (Throwable t) {
			  // Any failure to reach the class proxy or its host is wrapped in an HSCException.
			  throw new com.ibm.hsc.common.exceptions.HSCException(t);
		}
	}
	
	private static String getLparIntName(String lparKey){
		debug( "getLparIntName ->" + lparKey );
		// "5*CECA~ns" gives "5*CECA"; a key without "~" is returned whole.
		if (lparKey.indexOf("~")>= 0){
			return lparKey.substring(0, lparKey.indexOf("~"));
		}
		else
			return lparKey;
    }
	
	private static String getCecIntName(String lparKey){
		debug( "getCecIntName : " + lparKey );
		String lparname = getLparIntName(lparKey);	
		debug( "lparIntName = " + lparname );
		int index = lparname.indexOf("*");		
		debug( "index = " + index );
		// Takes the text after the first "*" of the internal name: "5*CECA~ns" gives "CECA".
		// Without a "*" the index is -1, and the whole internal name is returned.
		String cecname = lparname.substring(index+1);	
		debug( "cecIntName = " + cecname );
		return cecname;
    }

	private static PIHSCLPARClient getLPARClient(String lparKey) 
    	throws com.ibm.hsc.common.exceptions.HSCException, PIHscClientException {    	
			String lparName = getLparIntName(lparKey);
			String cecName = getCecIntName(lparKey);	
			
			Vector[] retVal = new Vector[2];
			PIHSCClientObjectFactory clientObjectFactory =
					PIHSCClientObjectFactory.getInstance(getHostName(), null);
			// The client is created from the CEC and internal partition names derived from the
			// key.
			PIHSCLPARClient lparClient = clientObjectFactory.createLPARClient(cecName, lparName, true);
	
			return lparClient;
    }	

	private static PIHSCCECClient getCECClient(String paritionId) 
    	throws com.ibm.hsc.common.exceptions.HSCException, PIHscClientException {    			
			// The parameter is a partition key; only its CEC part is used to create the client.
			String cecName = getCecIntName(paritionId);	

			Vector[] retVal = new Vector[2];
			PIHSCClientObjectFactory clientObjectFactory =
					PIHSCClientObjectFactory.getInstance(getHostName(), null);
			PIHSCCECClient cecClient = clientObjectFactory.createCECClient(cecName, true);
	
			return cecClient;
    }	
	private static HSCLPARClient getLegacyLPARClient(String lparKey) 
    	throws com.ibm.hsc.common.exceptions.HSCException {    	
			String lparName = getLparIntName(lparKey);
			String cecName = getCecIntName(lparKey);
			
			Vector[] retVal = new Vector[2];
			HSCClientObjectFactory clientObjectFactory =
					HSCClientObjectFactory.getInstance(getHostName(), null);
			// Uses HSCClientObjectFactory, not PIHSCClientObjectFactory, and returns an
			// HSCLPARClient.
			HSCLPARClient lparClient = clientObjectFactory.createLPARClient(cecName, lparName, true);

			return lparClient;
    }	
	public static Hashtable getMoveToPartitionName(String lparKey) 
	        throws PIHscClientException, com.ibm.hsc.common.exceptions.HSCException {
		Hashtable retVal = new Hashtable();		
		PIHSCDlparClient dlparClient = getDlparClient( lparKey );
			
		// Asks for move targets of the "cpu" resource only.
		retVal = dlparClient.getMoveToPartitionNames( "cpu" );
		if( IDebug.enabled )
			printData( retVal, "" );

		return retVal;

	}
		
	public static Hashtable getDLPARIOSlotData(String lparKey)
	        throws com.ibm.hsc.common.exceptions.HSCException {
					
		Hashtable dlparIOSlotData = new Hashtable();		
		HSCLPARClient lparClient = getLegacyLPARClient( lparKey );
		
		// Returns null when slot DLPAR is not enabled. Otherwise the table holds up to three
		// entries, changableSlots, freeSlots and moveToPartitions, each only when its data is
		// non-null.
		if( !lparClient.dlparEnabled( "slot" ) )
			return null;
		
		// The free slots come from the parent CEC client, not from the partition.
		HSCCECClient cecClient = (HSCCECClient)( lparClient.getParentObject() );
		
		Vector changableSlotData = null;
		Vector freeSlotData = null;
	    Hashtable moveToPartition = null;

		changableSlotData = lparClient.getChangableIOSlotData();
		if (changableSlotData != null)
		    dlparIOSlotData.put("changableSlots", changableSlotData);

		freeSlotData = cecClient.getFreeIOSlotData();
		if (freeSlotData != null)
		    dlparIOSlotData.put("freeSlots", freeSlotData);

		moveToPartition = lparClient.getMoveToPartitionNames( 
            "slot" );
		if (moveToPartition != null)
            dlparIOSlotData.put("moveToPartitions", moveToPartition);

		if ( IDebug.enabled )
		    printData(dlparIOSlotData, "");

		return dlparIOSlotData;
	}
                
    private static void debug( String msg )
    {
        // Output is written only while IDebug.enabled is set.
        if ( IDebug.enabled )
            System.err.println( "| MObj." + msg );    
    }

    /**
     * Issues server call to get the partition type for the given partition.
     */
	public static String getPartitionType( String lparKey )
        throws PIHscClientException, com.ibm.hsc.common.exceptions.HSCException
    {
        debug("before getDlparClient()");
		PIHSCDlparClient dlparClient = getDlparClient( lparKey );
        debug("before calling getPartitionType()");
        String parType = null;
		// A null client gives a null type instead of an exception.
		if ( dlparClient != null )
			parType = dlparClient.getPartitionType();
        debug( "partType = " + parType );
        if( IDebug.enabled )
            printData( parType, "" );
		return parType;
    }

	public static Hashtable getProcessorData(String lparKey)
			throws PIHscClientException, com.ibm.hsc.common.exceptions.HSCException {
        
		Hashtable retVal = new Hashtable();
        
        debug("in getProcessorData()");
		PIHSCDlparClient dlparClient = getDlparClient( lparKey );
        retVal = dlparClient.getProcessorData();        
        debug(" dlparClient.getProcessorData()" + retVal );
        // The data is printed on every call, and printed a second time when debugging is on.
        printData( retVal, "" );
        
		if( IDebug.enabled )
			printData( retVal, "" );
		return retVal;
	}
                
	public static Hashtable getMemoryData(String lparKey)
			throws PIHscClientException, com.ibm.hsc.common.exceptions.HSCException {
        
		Hashtable retVal = new Hashtable();
        
        debug(" in getMemoryData()" );
		PIHSCDlparClient dlparClient = getDlparClient( lparKey );
        retVal = dlparClient.getMemoryData();        
        debug(" dlparClient.getProcessorData()" + retVal );
        printData( retVal, "" );
        
        
		if( IDebug.enabled )
			printData( retVal, "" );
		return retVal;
	}

	public static Hashtable getDLPARMemoryData (String lparKey)
			throws PIHscClientException, com.ibm.hsc.common.exceptions.HSCException {

		Hashtable dlparMemData = new Hashtable();
		HSCLPARClient lparClient = getLegacyLPARClient( lparKey );

		// Returns null when memory DLPAR is not enabled for the partition.
		if( !lparClient.dlparEnabled( "mem" ) )
			return null;

		dlparMemData = lparClient.getMemoryData();

		if( IDebug.enabled )
			printData( dlparMemData, "" );

		return dlparMemData;
	}

	/**
	 * Adds processors or processing units inside a DLPAR dialog and returns the client's result
	 * code. The listener must be non-null, since beginDlparOperation and endDlparOperation call it
	 * directly.
	 */
	public static int addCpu(String lparKey,
		Integer deltaProcessors, Long deltaProcUnits,
		Integer monitorCode,Integer uncappedWeight,
		Integer dlparFailureRC, Short format,
		Boolean checkRMCOnlyAtStart, Integer sharingMode,
		EWorkingListener wl)
		throws PIHscClientException, com.ibm.hsc.common.exceptions.HSCException {
		
		int ret = -1;


		debug("in addCpu()");
		try {				
			PIHSCDlparClient dlparClient = beginDlparOperation(lparKey, wl);
			debug("calling addCpu() on cim client");
			debug("num="+deltaProcessors.intValue()+",procUnitsQuantity="+deltaProcUnits.longValue()+
			",interactive="+monitorCode.intValue()+",uncappedWeight="+uncappedWeight.intValue()+",timeout="+dlparFailureRC.intValue()+
			",detail="+format.shortValue()+",noRMCConnection="+checkRMCOnlyAtStart.booleanValue()+",sharingMode="+sharingMode.intValue());
        
			// The Integer parameters are unboxed or passed as they are; a null argument fails in
			// the debug line above only when debugging is on.
			ret = dlparClient.addCpu( deltaProcessors, deltaProcUnits, 
					monitorCode, uncappedWeight, dlparFailureRC, format,
					checkRMCOnlyAtStart, (short) sharingMode.intValue() );

			return ret;			
		}
		finally {
			// The finally block always ends the dialog: a result of -1, which is also the value
			// left when an exception comes before the call returns, gives status 1, and any other
			// value gives 0.
			endDlparOperation(ret, wl);	
			debug("exiting addCpu()");
		}
	}
	
	/**
	 * Same flow as addCpu, calling removeCpu on the DLPAR client.
	 */
	public static int removeCpu(String lparKey,
		Integer deltaProcessors, Long deltaProcUnits,
		Integer monitorCode,Integer uncappedWeight,
		Integer dlparFailureRC, Short format,
		Boolean checkRMCOnlyAtStart, Integer sharingMode,
		EWorkingListener wl)
		throws PIHscClientException, com.ibm.hsc.common.exceptions.HSCException {

		int ret = -1;

		
		debug("in removeCpu()");
		try {				
			PIHSCDlparClient dlparClient = beginDlparOperation(lparKey, wl);
			debug("calling removeCpu() on cim client");
			debug("num="+deltaProcessors.intValue()+",procUnitsQuantity="+deltaProcUnits.longValue()+
			",interactive="+monitorCode.intValue()+",uncappedWeight="+uncappedWeight.intValue()+",timeout="+dlparFailureRC.intValue()+
			",detail="+format.shortValue()+",noRMCConnection="+checkRMCOnlyAtStart.booleanValue()+",sharingMode="+sharingMode.intValue());
        
			ret = dlparClient.removeCpu( deltaProcessors, deltaProcUnits, 
					monitorCode, uncappedWeight, dlparFailureRC, format,
					checkRMCOnlyAtStart, (short) sharingMode.intValue() );
        
			return ret;
		}
		finally {
			endDlparOperation(ret, wl);	
			debug("exiting removeMem()");
		}
	}
	
	/**
	 * Sets processor settings either on a destination partition or on lparKey itself. It opens no
	 * dialog and does not end one, so the dialog is left to the caller, which is moveCpu in the
	 * shown code.
	 */
	public static int setCpu(String lparToMoveToKey, String lparKey, short sharingMode,
				int uncappedWeight, int monitorCode, int dlparFailureRC, 
				boolean checkRMCOnlyAtStart, EWorkingListener wl)
					throws PIHscClientException, com.ibm.hsc.common.exceptions.HSCException {

		int ret = -1;

        PIHSCDlparClient dlparClient = null;

		debug("in setCpu()");
		try {				

            debug( "getting cecIntName() for lparId "+lparKey );
			String cecIntName = getCecIntName(lparKey);

			// With a destination, a destination client is made from that key and the CEC of
			// lparKey, and its output goes to the listener. Without one, a plain client with no
			// output handler is used.
			if (lparToMoveToKey != null) {
                // move desiredMax to this partition
                debug( "creating a dest dlpar client" );
                dlparClient = getDlparDestClient( 
                    lparToMoveToKey, cecIntName ); 
				beginDlparDestOperation( dlparClient, wl );
			}
			else {
                // set desired max to myself
                debug( "creating a dlpar client for setCpu()" );
                dlparClient = getDlparClient( lparKey );
            }

            debug("calling setCpu() on cim client");
            debug(
              "sharingMode="
            + sharingMode
            + ",uncappedWeight="
            + uncappedWeight
            + ",interactive="
            + monitorCode
            + ",timeout="
            + dlparFailureRC
            + ",noRMCConnection="
            + checkRMCOnlyAtStart);

            ret =
                dlparClient.setCpu(
                    sharingMode,
                    uncappedWeight,
                    monitorCode,
                    dlparFailureRC,
                    checkRMCOnlyAtStart);

            debug("setCpu() returns=" + ret);

            return ret;
		}
		finally {

            debug( "exiting setCpu()" );
		}
	}

	/**
	 * Moves processors to another partition. If the move does not return -1 and any destination
	 * setting is not -1, it then applies those settings to the destination with setCpu.
	 */
	public static int moveCpu(String lparKey,
		Integer deltaProcessors, String lparToMoveToKey,
		Long deltaProcUnits, Integer monitorCode,
		Integer uncappedWeight, Integer dlparFailureRC,
		Short format, Boolean checkRMCOnlyAtStart, Integer sharingMode,
        Integer destMonitorCode, Integer destUncappedWeight, 
        Integer destSharingMode, EWorkingListener wl) 
		throws PIHscClientException, com.ibm.hsc.common.exceptions.HSCException {
		
        debug( " in moveCpu()" );
		int ret = -1;

		int sMode = sharingMode.intValue();
		try {				
			PIHSCDlparClient dlparClient = beginDlparOperation(lparKey, wl);
			debug("calling moveCpu() on cim client");
			debug("num="+deltaProcessors.intValue()+",procUnitsQuantity="+deltaProcUnits.longValue()+",dest="+lparToMoveToKey+
			",interactive="+monitorCode.intValue()+",uncappedWeight="+uncappedWeight.intValue()+",timeout="+dlparFailureRC.intValue()+
			",detail="+format.shortValue()+",noRMCConnection="+checkRMCOnlyAtStart.booleanValue()+",sharingMode="+sharingMode.intValue());
        
			ret = dlparClient.moveCpu( deltaProcessors, deltaProcUnits, lparToMoveToKey, false,
				monitorCode, uncappedWeight, dlparFailureRC, format, checkRMCOnlyAtStart, (short) sharingMode.intValue() );
            debug( "moveCpu() returns=" + ret );
			
            // Example: destMonitorCode -1, destUncappedWeight 128 and destSharingMode -1 still
            // call setCpu, with sharing mode (short)-1 and monitor code -1.
            if ( ret != -1 &&
                 (   destMonitorCode.intValue()      != -1
                  || destUncappedWeight.intValue() != -1 
				  || destSharingMode.intValue() != -1 )
            )
            {
                // now set the destination cpu's
				debug( "calling setCpu() for destIntPerf or destUncappedWeight" );
                short s = (short) destSharingMode.intValue();
                // setCpu's return replaces ret, so the finally block reports the outcome of the
                // second call.
                ret = setCpu( 
                    lparToMoveToKey, lparKey, s, destUncappedWeight.intValue(),
                    destMonitorCode.intValue(), 
					dlparFailureRC.intValue(), checkRMCOnlyAtStart.booleanValue(),
                    wl );
			}
            return ret;
		}
		finally {
			endDlparOperation(ret, wl);	
			debug("exiting moveCpu()");
		}
	}
											
	/**
	 * Returns true when the partition has no RMC connection, or when the check throws an
	 * Exception; this is the opposite sense of isRMCConnectionExist.
	 */
	private static boolean rmcStatus( PIHSCDlparClient dlparClient )
	{
		boolean retVal = false;
		
		try {
			try {
				retVal = dlparClient.isRMCConnectionExist();
				retVal = (retVal ) ? false : true;
			}
			catch( Exception ex ) {
				ex.printStackTrace();
				retVal = true;
			}	
		}
		catch ( Throwable t) {
			return retVal;
		}
		

		return retVal;   			
	}

	/**
	 * Applies virtual adapter changes in a fixed order: first removal, then Ethernet, SCSI and
	 * serial creation. The table must hold a Map under each of Integer 1 to 4, because each map's
	 * size is read without a null check.
	 */
	public static Hashtable doVirtualIO(
					String lparKeyId, 
					Hashtable allAdapterSlots,
					EWorkingListener wl,
					Boolean noRMCConnection) 
			throws PIHscClientException, com.ibm.hsc.common.exceptions.HSCException {
	   		
		// result is returned empty; the outcome reaches the caller only through the dialog status.
		Hashtable result = new Hashtable();
		int ret = -1;
		int iFormat = 0;
		// iRC (5) and iFormat (0) are the same for every client call below.
		int iRC = 5;

		boolean opRemoveVAdapter = false;
		boolean opAddVAdapterEth = false;
		boolean opAddVAdapterSCSI = false;
		boolean opAddVAdapterSerial = false;

		debug( "Virtual IO : creating a dlpar client" );
		try { 			
			PIHSCDlparClient dialparClient = beginDlparOperation(lparKeyId, wl);
									
			// delete Adapters
			debug( "Virtual IO : Removing adapters" );
			// Map 1 is keyed by UnsignedInt16 slot numbers; its keys form the list of slots to
			// remove.
			Map addAdapterSlots = (Map)allAdapterSlots.get( new Integer(1) );
			if ( addAdapterSlots.size() > 0 ) {
				// converting sets to vector.
				Vector vRemoveSlots = new Vector(addAdapterSlots.size());
				Set removeSet = addAdapterSlots.entrySet();
				for(Iterator it = removeSet.iterator(); it.hasNext(); ) {
					Map.Entry entry = (Map.Entry)it.next();
					vRemoveSlots.addElement( (UnsignedInt16)entry.getKey() );
					opRemoveVAdapter = true;
				}
				debug( "Remove Adapter : " + vRemoveSlots.toString() );
				if( opRemoveVAdapter ) {
					debug( "calling removeVirtualSlots() " );
					ret = dialparClient.removeVirtualSlots( vRemoveSlots, iRC, (short)iFormat, noRMCConnection ); 
				}
			}
			// create Adapters/ Ethernet.
            debug( "Adding Ethernet adapters" );
			// For map 2, and likewise maps 3 and 4, the values are adapter data beans, and the map
			// keys are not sent.
			Map addAdapterSlotsEth = (Map)allAdapterSlots.get( new Integer(2) );
			if ( addAdapterSlotsEth.size() > 0 ) {
				// converting sets to vector.
				Vector vAddSlots = new Vector(addAdapterSlotsEth.size());
				Set moveSetEth = addAdapterSlotsEth.entrySet();
				for(Iterator it = moveSetEth.iterator(); it.hasNext(); ) {
					Map.Entry entry = (Map.Entry)it.next();
					vAddSlots.addElement( (PIVirtualEthernetDataBean) entry.getValue() );
					opAddVAdapterEth = true;
				}
				debug( "Add Ethernet adapter : " + vAddSlots.toString() );
				if( opAddVAdapterEth ) {
					debug( "calling createVirtualAdapter() " );
					ret = dialparClient.createVirtualAdapter( vAddSlots, iRC, (short)iFormat, noRMCConnection, "eth" ); 
				}
			}
			// create Adapters/ SCSI
            debug( "Adding SCSI adapters" );
			Map addAdapterSlotsScsi = (Map)allAdapterSlots.get( new Integer(3) );
			if ( addAdapterSlotsScsi.size() > 0 ) {
				// converting sets to vector.
				Vector vAddSlots = new Vector(addAdapterSlotsScsi.size());
				Set moveSetScsi = addAdapterSlotsScsi.entrySet();
				for(Iterator it = moveSetScsi.iterator(); it.hasNext(); ) {
					Map.Entry entry = (Map.Entry)it.next();
					UnsignedInt16 slot = (UnsignedInt16)entry.getKey();
					vAddSlots.addElement( (PIVirtualSCSIDataBean)entry.getValue() );
					opAddVAdapterSCSI = true;
				}
				debug( "Add SCSI adapter : " + vAddSlots.toString() );
				if( opAddVAdapterSCSI ) {
					debug( "calling createVirtualAdapter() " );
					ret = dialparClient.createVirtualAdapter( vAddSlots, iRC, (short)iFormat, noRMCConnection, "scsi" ); 
				}
			}
			// create Adapters/ Serial
            debug( "Adding Serial adapters" );
			Map addAdapterSlotsSerial = (Map)allAdapterSlots.get( new Integer(4) );
			if ( addAdapterSlotsSerial.size() > 0 ) {
				// converting sets to vector.
				Vector vAddSlots = new Vector(addAdapterSlotsSerial.size());
				Set moveSetSerial = addAdapterSlotsSerial.entrySet();
				for(Iterator it = moveSetSerial.iterator(); it.hasNext(); ) {
					Map.Entry entry = (Map.Entry)it.next();
					vAddSlots.addElement( (PIVirtualSerialDataBean)entry.getValue() );
					opAddVAdapterSerial = true;
				}
				debug( "Add Serial adapter : " + vAddSlots.toString() );
				if( opAddVAdapterSerial ) {
					debug( "calling createVirtualAdapter() " );
					ret = dialparClient.createVirtualAdapter( vAddSlots, iRC, (short)iFormat, noRMCConnection, "serial" ); 
				}
			}	
					
			// ret holds only the result of the last client call made, and that is what the finally
			// block reports.
			return result;
		}
		finally {
			endDlparOperation( ret, wl );
		}
	}					
                  
	/**
	 * Adds memory inside a DLPAR dialog; the pending allocation read from the client is sent with
	 * the request.
	 */
	public static int addMem(String lparKeyId,
			Integer deltaMemory, Integer dlparFailureRC, Short format,
			Boolean checkRMCOnlyAtStart, EWorkingListener wl)
			throws PIHscClientException, HSCRMCException,  com.ibm.hsc.common.exceptions.HSCException {
		
		int ret = -1;		
		PIHSCDlparClient dlparClient = null;
		
		debug("in addMem()");
		try {				
			dlparClient = beginDlparOperation(lparKeyId, wl);
						// getMemoryData must contain "pendAllocMem" as an Integer, or the cast or
						// the unboxing throws, and the finally block then ends the dialog with
						// status 1.
						int pending  = ((Integer)dlparClient.getMemoryData().get("pendAllocMem")).intValue();

			debug("calling a addMem() on cim client");        
			debug("num : "+deltaMemory.intValue()+" , pendAllocMem : "+pending+" , timeout : "+dlparFailureRC.intValue()+" , detail : "+
					format.shortValue()+" , noRMCConnection : "+checkRMCOnlyAtStart.booleanValue());        

			ret = dlparClient.addMem( deltaMemory, pending, 
				dlparFailureRC, format, checkRMCOnlyAtStart );
			
			return ret;
		}
		finally {
			endDlparOperation(ret, wl);
		}
	}

	/**
	 * Same flow as addMem, calling removeMem with the pending allocation.
	 */
	public static int removeMem(String lparKeyId,
			Integer deltaMemory, Integer dlparFailureRC,
			Short format, Boolean checkRMCOnlyAtStart, EWorkingListener wl)
			throws PIHscClientException, HSCRMCException,  com.ibm.hsc.common.exceptions.HSCException {
		
		int ret = -1;
		
		PIHSCDlparClient dlparClient = null;
		
		debug("in removeMem()");
		try {				
			dlparClient = beginDlparOperation(lparKeyId, wl);

			int pending  = ((Integer)dlparClient.getMemoryData().get("pendAllocMem")).intValue();

			debug("calling a removeMem() on cim client");        
			debug("num : "+deltaMemory.intValue()+" , pendAllocMem : "+pending+" , timeout : "+dlparFailureRC.intValue()+
					" , detail : "+format.shortValue()+" , noRMCConnection : "+checkRMCOnlyAtStart.booleanValue());        
			
			ret = dlparClient.removeMem( deltaMemory, pending, 
				dlparFailureRC, format, checkRMCOnlyAtStart );					
			
			
			return ret;
		}
		finally {
			endDlparOperation(ret, wl);
		}
	}

	/**
	 * Moves memory to another partition; the boxed arguments are unboxed for the client call.
	 */
	public static int moveMem(String lparKeyId, Integer deltaMemory, 
			String lparToMoveToKey, 	Integer dlparFailureRC, 
			Short format, Boolean checkRMCOnlyAtStart, EWorkingListener wl)
			throws PIHscClientException, HSCRMCException,  com.ibm.hsc.common.exceptions.HSCException {
		
		debug( "in moveMem()" );
		int ret = -1;		
		
		PIHSCDlparClient dlparClient = null;
						
		try {
			dlparClient = beginDlparOperation(lparKeyId, wl);
			debug("calling a moveMem() on cim client");
			debug("num : "+deltaMemory.intValue()+" , dest : "+lparToMoveToKey+" , timeout : "+dlparFailureRC.intValue()+" , detail : "+format.shortValue()+
					" , noRMCConnection : "+checkRMCOnlyAtStart.booleanValue());	
			ret = dlparClient.moveMem( deltaMemory.intValue(), lparToMoveToKey, false, 
				dlparFailureRC.intValue(), format.shortValue(), checkRMCOnlyAtStart.booleanValue() );
		
			return ret;	
		}
		finally {
			endDlparOperation(ret, wl);
		}

	}

	/**
	 * The partition name is passed as given, without trimming, together with the CEC name the
	 * caller supplies.
	 */
	public static PIHSCDlparClient getDlparDestClient(String lparName, String cecName)
                    throws PIHscClientException, com.ibm.hsc.common.exceptions.HSCException {

		debug( "getDlparDestClient.lparName = " + lparName + " , cecIntName = " + cecName );
		PIHSCClientObjectFactory clientObjectFactory =
				PIHSCClientObjectFactory.getInstance( getHostName(), null );
        
		return clientObjectFactory.createDLPARClient( cecName, lparName, false );
	}

	public static PIHSCDlparClient getDlparClient(String lparKeyId)
                    throws PIHscClientException, com.ibm.hsc.common.exceptions.HSCException {

		debug("getDlparClient.lparKeyId = " + lparKeyId );

		// Both names come from the key: "5*CECA~ns" gives partition "5*CECA" and CEC "CECA".
		String lparIntName = getLparIntName(lparKeyId);	
		String cecIntName = getCecIntName(lparKeyId);
		debug("getDlparClient.lparIntName = " + lparIntName + " , cecIntName = " + cecIntName );

		PIHSCClientObjectFactory clientObjectFactory =
				PIHSCClientObjectFactory.getInstance( getHostName(), null );
                
		PIHSCDlparClient dlparClient = clientObjectFactory.createDLPARClient( cecIntName, lparIntName, true );

		return dlparClient;
	}

	public static Boolean isRMCConnectionExist(String lparKeyId) throws
                    PIHscClientException, com.ibm.hsc.common.exceptions.HSCException {

		debug( "isRMCConnectionExist()" );
		// Errors while creating the client propagate, because that call is outside the try.
		PIHSCDlparClient dlparClient = getDlparClient( lparKeyId );
		boolean retVal = false;
		try {
			// A null client, or an Exception from the check, gives FALSE.
			if( dlparClient != null ) {
				retVal = dlparClient.isRMCConnectionExist();
				debug("ret value : " + retVal );
				return new Boolean(retVal);
			}
		}
		catch (Exception e) {
			return new Boolean(false);
		}
		return new Boolean(false);
	}

	private static PIHSCProfileCIMClient getProfileClient(String lparKeyId)
                    throws PIHscClientException, 
                           com.ibm.hsc.common.exceptions.HSCException,
                           CIMException,
                           Throwable,
                           Exception {
                        
		debug( "in  getProfileClient()" );
		String cecName = null;
		String lParName = null;
		
		int index = lparKeyId.indexOf("*");
		// The ID part of the key is used as partition name: "3*CECA~x" gives "3". A key without
		// "*" throws here.
		lParName = lparKeyId.substring(0, index);

		PIHSCLPARClient lparClient = getLPARClient( lparKeyId );
		String[] prop1 = new String[1];
		prop1[0] = "curr_profile";
		// The profile client is built for the partition's current profile, read from its
		// curr_profile property.
		String profileName = lparClient.getLPARDataBean(prop1).getActiveProfile();
		debug("profile name = " + profileName );

		cecName = getCecIntName(lparKeyId);
		debug("m_managedSystem " + cecName);
		PIHSCClientObjectFactory clientObjectFactory =
				PIHSCClientObjectFactory.getInstance( getHostName(), null );
        
		PIHSCProfileCIMClient profileClient = 
        clientObjectFactory.createProfileClient(cecName, lParName, profileName, true, false);

		return profileClient;
	}

	public static Map getPoolIdList(String lparKeyId)
			throws 
                PIHscClientException, 
                com.ibm.hsc.common.exceptions.HSCException,
				CIMException,
				Throwable,
				Exception {
	            
		debug( "in getPoolIdList()" );
		PIHSCProfileCIMClient profileClient = getProfileClient( lparKeyId );
		Map retVal = null;
		// Returns the I/O slot map from the current profile's io_slots, or null when no profile
		// client was created.
		if( profileClient != null ) {
			String[] propName = new String[1];
			propName[0] = "io_slots";
			PILPARProfileDataBean lparProfileDataBean = profileClient.getLPARProfileDataBean(propName, true);
			retVal = lparProfileDataBean.getIoSlots();				
            debug( "getPoolIdList : " + retVal.toString() );
			return retVal;
		}
		return null;
	}


    /**
     * Always returns null.
     */
    public static String[] getIORequired(String lparKey) 
            throws PIHscClientException, 
                           com.ibm.hsc.common.exceptions.HSCException,
                           CIMException,
                           Throwable,
                           Exception {
        return null;
    }

	/**
	 * Returns the I/O drawer beans for a partition, or for its whole CEC when AdapParOrCEC is
	 * "cec"; a null I/O client gives null.
	 */
	public static Hashtable getIODrawerHash(
			String parKey,
			String AdapParOrCEC,
            String dloc) 
			throws PIHscClientException, 
                   com.ibm.hsc.common.exceptions.HSCException {
		
		debug("in getIODrawerHash()");
		Hashtable retVal = null;		
		PIHSCIOCIMClient ioCIMClient = getIOClient( parKey, AdapParOrCEC, dloc );		
		if ( ioCIMClient != null ) {
			retVal =  ioCIMClient.getIODrawerDataBeanHash (true);
		}
		return retVal;		
	}
		
	private static PIHSCIOCIMClient getIOClient( String parKey, 
				String AdapParOrCEC, String dloc )  throws PIHscClientException,
								com.ibm.hsc.common.exceptions.HSCException {

		debug("in getIOClient()");
		String lparIdFilter[] = null;
		PIHSCIOCIMClient ioClient = null;
		PIHSCClientObjectFactory clientObjectFactory =
				PIHSCClientObjectFactory.getInstance( getHostName(), null );

		String loclFilter[] = new String[0];
		String busIdentifierFilter[] = new String[0];
		String busFlagsFilter[] = new String[0];
		String duIdFilter[] = null;
		String adapterClIdFilter[] = new String[0];

		// Any value other than "cec" filters by partition ID and drawer: key "4*CECA~x" with dloc
		// D1 gives lparIdFilter ["4"] and duIdFilter ["D1"]. For "cec" both filters are empty
		// arrays.
		if ( !AdapParOrCEC.equals( "cec" ) ) {
			lparIdFilter = new String[1];
			lparIdFilter[0] = parKey.substring(0, parKey.indexOf("*"));
			debug("lparIDFilter " + lparIdFilter[0]);
			duIdFilter = new String[1];
			duIdFilter[0] = dloc;
		}
		else {	
			lparIdFilter = new String[0];
			duIdFilter = new String[0];
		}

		// The CEC name is always taken from the partition key, even in the "cec" case.
		ioClient = clientObjectFactory.createIOClient(getCecIntName( parKey), loclFilter,
                 busIdentifierFilter, busFlagsFilter, duIdFilter, lparIdFilter, adapterClIdFilter, false);

		if (ioClient == null) {
			debug("ioClient = null");
		}

		return ioClient;
	}

	public static Boolean isDlparEnabled( String lparKeyId, String resource ) throws
                    PIHscClientException, com.ibm.hsc.common.exceptions.HSCException {

		PIHSCDlparClient dlparClient = getDlparClient( lparKeyId );    
		
		boolean retVal = false;

		// The client is used without a null check, and the result is boxed as TRUE or FALSE.
		retVal = ( dlparClient.dlparEnabled( resource ) ) ? true : false;

		if ( retVal == false ) {
			debug("isDlparEnabled for resource " + resource + " is  : " + false );
			return new Boolean( false );
		}
		else {
			debug("isDlparEnabled for resource " + resource + " is  : " + true );
			return new Boolean( true );
		}
	}


	public static UnsignedInt16[] getOptimalInteractiveRange
                ( String lparKeyId, UnsignedInt32 procUnitQty )
                    throws PIHscClientException, com.ibm.hsc.common.exceptions.HSCException {

		debug("in getOptimalInteractiveRange()");
		UnsignedInt16[] retVal = null;

		PIHSCDlparClient dlparClient = getDlparClient( lparKeyId );
		retVal = dlparClient.getOptimalInteractiveRange( procUnitQty );
		// The range is printed on every call, not only when debugging.
		printData( retVal, "" );

		return retVal;
	}

	/**
	 * nRet starts at 0, so an exception before the call ends the dialog with status 0. A -1 from
	 * the client gives status 1 and a null result. Otherwise the returned array holds nRet null entries.
	 */
	public static String[] addIo(
		String lparKey, String ioSpec[], Integer poolIds[], 
        Integer dlparFailureRC, Short format, 
		Boolean checkRMCOnlyAtStart, EWorkingListener wl) 
				throws PIHscClientException, com.ibm.hsc.common.exceptions.HSCException {
        
        int nRet = 0;
        
        PIHSCDlparClient dlparClient = null;
        
        debug( "in addIo()" );
        try {
            // The listener must be non-null: beginDlparOperation shows the dialog and routes
            // client output to it.
            dlparClient = beginDlparOperation( lparKey, wl );
            debug("calling addIo() on cim client");
            debug("slotInfo : " + ioSpec + " , poolId : " + poolIds + " , timeout : " + dlparFailureRC.intValue() + " , detail : " + format.shortValue() + ", noRMCConnection : " + checkRMCOnlyAtStart.booleanValue() );        
            nRet = dlparClient.addIo( ioSpec, poolIds, dlparFailureRC, format, checkRMCOnlyAtStart );
            if (nRet == -1) {
                return null;
            }
            return new String[nRet];
        }
        finally {
            endDlparOperation( nRet, wl );
        }

    }

    /**
     * Same rules as addIo, with removeIo: -1 gives null and dialog status 1; otherwise an array of
     * nRet null entries is returned and the status is 0.
     */
    public static String[] removeIo(
		String lparKey, String ioSpec[], Integer poolIds[], 
        Integer dlparFailureRC, Short format, 
		Boolean checkRMCOnlyAtStart, EWorkingListener wl) 
				throws PIHscClientException, com.ibm.hsc.common.exceptions.HSCException {

		debug( "in removeIO" );
        int nRet = 0;
		PIHSCDlparClient dlparClient = null;
        
        try {
            dlparClient = beginDlparOperation( lparKey, wl );
            debug("calling removeIo() on cim client");
            debug("slotInfo : " + ioSpec + " , poolId : " + poolIds + " , timeout : " + dlparFailureRC.intValue() + " , detail : " + format.shortValue() + ", noRMCConnection : " + checkRMCOnlyAtStart.booleanValue() );        
            nRet = dlparClient.removeIo( ioSpec, poolIds, dlparFailureRC, format, checkRMCOnlyAtStart );
            if (nRet == -1) {
                return null;
            }

            return new String[nRet];
        }
        finally {     
            endDlparOperation( nRet, wl );
        }
    }
    
    /**
     * Same rules as addIo, calling moveIo with the destination partition.
     */
    public static String[] moveIo(
		String lparKey, String ioSpec[], Integer poolIds[], String destination, 
		Integer dlparFailureRC, Short format, Boolean checkRMCOnlyAtStart, 
        EWorkingListener wl) throws PIHscClientException, com.ibm.hsc.common.exceptions.HSCException {
        
        int nRet = 0;
        
        PIHSCDlparClient dlparClient = null;
        
        debug( "in moveIo()" );
        try {
            dlparClient = beginDlparOperation( lparKey, wl );
            debug("calling moveIo() on cim client");
            debug("slotInfo : " + ioSpec + " , poolId : " + poolIds + " , dest : " + destination + ", timeout : " + dlparFailureRC.intValue() + " , detail : " + format.shortValue() + ", noRMCConnection : " + checkRMCOnlyAtStart.booleanValue() );        
            nRet = dlparClient.moveIo( ioSpec, poolIds, destination, false, dlparFailureRC, format, checkRMCOnlyAtStart );
            if (nRet == -1) {
                return null;
            }

            return new String[nRet];
        }
        finally {               
            endDlparOperation( nRet, wl );
        }
    }	 

	/**
	 * Prints a value recursively to stdout, with nested values indented by three more spaces.
	 */
	private static void printData(Object dataObj, String indent) {

		if( dataObj == null ) {
			System.out.println( indent + " data is null" );
		}	
		else if( dataObj instanceof Hashtable ) {
			System.out.println( "\n" );
			System.out.println( indent + "Hashtable data" );
			Hashtable hashTableData = (Hashtable)dataObj;
			Enumeration keys = hashTableData.keys();				

			while ( keys.hasMoreElements() ) {
				String key = (String) keys.nextElement();
				System.out.print( indent + "key = " + key );
				printData( hashTableData.get(key), indent + "   ");										
			}	
			System.out.println( "\n" );
		}
		// String elements are printed inline; any other element is printed through a recursive
		// call.
		if( dataObj instanceof Vector ) {
			Vector vectorData = (Vector)dataObj;
			System.out.println( "\n" );
			System.out.println( indent + "Vector data" );								

			for( int i = 0; i < vectorData.size(); i++ ) {
				Object element = vectorData.elementAt( i );
				if( element instanceof String )
					System.out.println( indent + "element[" + i + "] = " + element );
				else
					printData( element, indent + "   " );
			}
			return;
		}		
		if( dataObj instanceof String[] ) {
			String strs[] = (String[])dataObj;
			System.out.println( "\n" );
			System.out.println( indent + "String array data" );
			for( int i = 0; i < strs.length; i++ ) {
				System.out.println( indent + "strs[" + i + "] = " + strs[i] );	
			}
			return;
		}	
		// Any other type, including a Hashtable after its branch, is printed with toString.
		System.out.println( "  " + dataObj );				

	}

	/**
	 * Shows the dialog with the progress text, creates the DLPAR client and sends its output to
	 * the listener; wl must be non-null.
	 */
	public static PIHSCDlparClient beginDlparOperation( String lparKeyId, EWorkingListener wl) 
        throws PIHscClientException, com.ibm.hsc.common.exceptions.HSCException
    {			
		debug( "calling the beginDlparOperation()" );		
		
		String msg =  HSCResourceBundleUtil.getMessage(
                            "PIDLPARBundle", 
                            "INFO_DLPAR_PROGRESS", 
                            "The operation has started.\nProgress information can be seen in the Server and Partition: Server Management view under the Operator Panel Value column for the logical partition.\nClosing this dialog will not stop the operation.");
        wl.showDialog(true);
        wl.appendStdout( msg );

		PIHSCDlparClient dlparClient = getDlparClient( lparKeyId );                   
        // The handler passes the client's output text to the listener while the operation runs.
        dlparClient.setOutputStrHandler( new WebsmOutputStrHandler( wl ) );       

       	return dlparClient;                    
	}

	/**
	 * Attaches the listener to an existing client without showing a dialog; setCpu uses it for a
	 * destination partition.
	 */
	public static void beginDlparDestOperation( 
		PIHSCDlparClient dlparClient, EWorkingListener wl)
			throws PIHscClientException, com.ibm.hsc.common.exceptions.HSCException {

        debug( "calling the beginDlparDestOperation()" );
        dlparClient.setOutputStrHandler( new WebsmOutputStrHandler( wl ) );
	}

	public static void endDlparOperation(int rc, EWorkingListener wl) {		
		
		// Only -1 counts as failure: rc 3 or 0 gives eof(0), and rc -1 gives eof(1). The dialog is
		// then hidden.
		if ( rc == -1 )		
			wl.eof(1);
		else
			wl.eof(0);
		
		wl.showDialog(false);				
	}

	/**
	 * Unlike the int form, only an empty array gives status 0; null and non-empty arrays both give
	 * 1.
	 */
	public static void endDlparOperation( String[] transId, EWorkingListener wl) {		
        
		if (transId == null ) // transaction pending failed
            wl.eof(1);
        else if ( transId.length == 0 ) // all operations completed
            wl.eof(0);
        else // transaction pending worked
            wl.eof(1);
		wl.showDialog(false);					
	}

	/****************************************
	 * lparActivate
	 * @param lparKey
	 * @param profKey
	 * @param pars
	 * @param wl
	 * @throws Throwable
	 */
	public static void lparActivate(String lparKey, String profKey, MOXContainerObj pars,
						   		    EWorkingListener wl) throws Throwable
	{
		// Activates through the legacy client with the profile key, then copies the refreshed
		// activatedProfile_PROP and resourcesInfo_PROP onto the partition's MObject so that its
		// listeners see the new profile.
		if (IDebug.enabled)
			System.out.println("calling LPARMObject");

		try {
		    if (wl != null)
			{
		    			wl.showDialog(true);
						wl.appendStdout(HSCResourceBundleUtil.getMessage("LPARBundle",
						"ACTIVATING_PARTITION", "Activating Partition,\nPlease standby."));
		    }
	    }
		catch (Throwable thr)
		{
            thr.printStackTrace();
	    }

		MOClass mocd = null;

		String hostName = null;

	    try {
			mocd = getMOClassProxy("com.ibm.hsc.websm.lpar.LPARMObject");
			hostName = mocd.getHost().getName();
			HSCLPARClient lpar = getLegacyLPARClient( lparKey );
			if (IDebug.enabled)
				System.out.println("before calling lparClient");
			
			// The activation call is the only step whose failure leads to the failure branch; a
			// failed log entry is only printed.
			lpar.activate(profKey);

			String[] names = new String[] {"activatedProfile_PROP", "resourcesInfo_PROP"};

			Hashtable lparAttr = 
				LPARInfo.getLPARAttribute(names, hostName, pars.getKey());
				pars.getMObject()
				.setPropertyValues(lparAttr, null, null);
			try {
				String partName = pars.getName();
	        	String lparIntName = getLparIntName(lparKey);
				// The ID is the first three characters of the internal name and the CEC is what
				// follows index 4, so "001*CECA" gives "001" and "CECA".
				String[] hscLogArgs = new String[] {partName, 
					lparIntName.substring(0, 3), 
					CECInfo.getCecUserDefName(hostName, lparIntName.substring(4)),
					ProfileInfo.getProfUserDefName(profKey, lparIntName)};
				HSCLogUtils.logSystemEvent(
					(short) 2016,
            		"Logical Partition "+hscLogArgs[0]+" with ID "+hscLogArgs[1]+" of CEC "+hscLogArgs[2] + " has been activated with profile "+ 
             hscLogArgs[3], hscLogArgs, HSCLogUtils.getUserName(mocd) );
			}
			catch (Throwable t) {
				t.printStackTrace();
			}
	    }
		catch (Throwable ebup)
		{
			try {
			// The failure is printed and logged, event 2017 is recorded, and the dialog is closed
			// with status 1 before the original exception is rethrown.
			ebup.printStackTrace();
			HSCLogUtils.clientLog(ebup, HSCLogUtils._LPARClassLogInfo);
			}
			catch (Throwable t) {
				t.printStackTrace();
			}
	
			try {
				String partName = pars.getName();
				MObjectImpl parMObj = (MObjectImpl) pars.getMObject();
	        	String lparIntName = getLparIntName(lparKey);
				String[] hscLogArgs = new String[] {partName, 
					lparIntName.substring(0, 3), 
					CECInfo.getCecUserDefName(hostName, lparIntName.substring(4)),
					ProfileInfo.getProfUserDefName(profKey, lparIntName)};
				HSCLogUtils.logSystemEvent(
					(short) 2017, 
				"Logical Partition "+hscLogArgs[0]+" with ID "+hscLogArgs[1]+" of CEC "+hscLogArgs[2] + " failed to be activated with profile "+hscLogArgs[3],
					hscLogArgs, HSCLogUtils.getUserName(mocd) );
			}
			catch (Throwable t) {
				t.printStackTrace();
			}

				try
				{
					if (wl != null)
					{
	    				wl.eof(1);
	    				wl.showDialog(false);
					}
	    		}
		    	catch (Throwable thr)
		    	{
                    thr.printStackTrace();
		    	}
		    throw ebup;
		}
	
			try
			{
				// Reached only after activation and the property refresh succeeded.
				if (wl != null)
				{
		    		wl.eof(0);
		    		wl.showDialog(false);
				}
	    	}
		    catch (Throwable thr) {}

	}


	/**
	 * Runs one panel action on every listed partition: HardReIPL, HardReset, SoftReset,
	 * Retry_LPAR_DUMP or PowerOffPartition. An unknown action creates a client for each partition
	 * and does nothing.
	 */
	public static void vspPanelOps(String action, Vector lpars) 
		throws PIHscClientException,
			   Throwable
	{
		System.out.println("In vspPanelOps");

		MOClass mocd = getMOClassProxy("com.ibm.hsc.websm.lpar.LPARMObject");

		String host = mocd.getHost().getName();        		        		
        if( lpars != null )
		{
			for ( int i = 0; i < lpars.size(); i++ )
			{
				MOXContainerObj lpar = (MOXContainerObj)lpars.elementAt(i);
				String lparName = lpar.getKey();
				// Each key must contain "~" and "*"; "5*CECA~ns" gives partition "5*CECA" and CEC
				// "CECA".
				lparName = lparName.substring(0, lparName.indexOf("~"));
				System.out.println("lparName = "+lparName);
				String cecName = lparName.substring(lparName.indexOf("*") + 1);
				System.out.println("cecName = "+cecName);
				PIHSCLPARClient client = 
				PIHSCLPARCIMClient.createInstance(host, cecName, lparName, true, 
	    	    			  		WSMCommonUtil.getLparNameSpace(lpar.getKey()));			    	    			  		 	


				// Any exception propagates at once, so the partitions after a failing one are not
				// processed.
				if ("HardReIPL".equals( action )) {
					client.reIPL();
				}
				else if ("HardReset".equals( action )) {
					client.emergencyPowerOff();
				}
				else if ("SoftReset".equals( action)) {
					client.dumpToLoad("0");
				}
				else if ("Retry_LPAR_DUMP".equals( action )) {
					client.retryMSDIPL();
				}
				else if ("PowerOffPartition".equals( action )) {
					client.powerOff();
				}
			}
		}	 
	}

	/**
	 * Shuts down each listed partition with the chosen action and collects successes and failures.
	 * It logs event 2119 or 2120 per partition, and if any failed it throws one combined 1402
	 * exception after ending the dialog with status 1. A null list does nothing.
	 */
	public static void lparShutdownOp(String action, Vector lpars, 
								EWorkingListener wl) 
		throws PIHscClientException,
			   Throwable
	{
		System.out.println("In vspPanelOps");

		Vector exceptionVec = new Vector();
	   
        Vector succPartNames = new Vector(); 
        Vector succParIds = new Vector();
		Vector succCECNames = new Vector();
        Vector failedPartNames = new Vector();
        Vector failedParIds = new Vector();
		Vector failedCECNames = new Vector();
        
        // actStr is set once, from the action of the first partition handled, and labels every log
        // entry.
        String actStr = "";

        String host = getMOClassProxy("com.ibm.hsc.websm.lpar.LPARMObject").getHost().getName();        		        		
        String user = HSCLogUtils.getUserName(
            getMOClassImpl("com.ibm.hsc.websm.lpar.LPARMObject"));
        if( lpars != null )
		{
			try {
			    if (wl != null)
				{
			    			wl.showDialog(true);
			    }
		    }
			catch (Throwable thr)
			{
		    }
			try {
        			String partitionName="";
	    			String lparId="";
	    			String cecName="";
	
				for ( int i = 0; i < lpars.size(); i++ )
				{
					try {
					MOXContainerObj lpar = (MOXContainerObj)lpars.elementAt(i);
					lparId = lpar.getKey();
					lparId = lparId.substring(0, lparId.indexOf("~"));
					System.out.println("lparName = "+lparId);
					cecName = lparId.substring(lparId.indexOf("*") + 1);
					System.out.println("cecName = "+cecName);
					partitionName=lpar.getName();
					String lparNamesp = WSMCommonUtil.getLparNameSpace(lpar.getKey());
	
					// A null listener throws here, and the catch skips only the progress message.
					try {
						Object[] args = new Object[] { partitionName };
						MessageFormat mf = new MessageFormat(
							HSCResourceBundleUtil.getMessage("LPARBundle", 
								"SHUTDOWN_PARTITION_MSG", "Shutting down partitition {0}, \nPlease standby"));
	        			wl.appendStdout(mf.format(args));
	        			wl.appendStdout("\n");
					}
					catch (Throwable t) {
					}
	
					PIHSCLPARClient client = 
					PIHSCLPARCIMClient.createInstance(host, cecName, lparId, true, lparNamesp);
	
					// Normal calls osShutdown(false, false), Delayed calls powerOff, Immediate
					// calls emergencyPowerOff and OSShutdownImmd calls osShutdown(true, false). An
					// unrecognised action makes no call but still counts as a success.
					if ("Normal".equals(action)) {
						if(actStr == null || actStr.trim().length() <= 0){
							actStr = HSCResourceBundleUtil.getMessage(
								"LPARBundle", "SHUTDOWN_OS");   
						}  		
						client.osShutdown(new Boolean(false),
							new Boolean(false));
					}
					else if ("Delayed".equals(action)) {
						if(actStr == null || actStr.trim().length() <= 0){
							actStr = HSCResourceBundleUtil.getMessage(
								"LPARBundle", "SHUTDOWN_DELAYED");   
						}  												
						client.powerOff();
					}
					else if ("Immediate".equals(action)) {
						if(actStr == null || actStr.trim().length() <= 0){
							actStr = HSCResourceBundleUtil.getMessage(
								"LPARBundle", "SHUTDOWN_IMMD");   
						}  												
						client.emergencyPowerOff();
					}
					else if ("OSShutdownImmd".equals( action )) {
						if(actStr == null || actStr.trim().length() <= 0){
							actStr = HSCResourceBundleUtil.getMessage(
								"LPARBundle", "SHUTDOWN_OS_IMMD");   
						}  													
						client.osShutdown(new Boolean(true), new Boolean(false));
					}
	                // Successes record the whole internal name as ID, for example "5*CECA", while
	                // failures record only the part before "*", "5".
	                succPartNames.add(partitionName);
	                succParIds.add((lparId));
	                succCECNames.add(cecName);					
					
					}
					catch (PIHscClientException piex1){
						piex1.printStackTrace();
						try {
							HSCLogUtils.clientLog(piex1, HSCLogUtils._LPARClassLogInfo);
						}
						catch (Throwable t) {
						}
						failedPartNames.add(partitionName);
	                    failedParIds.add((lparId.substring(0, lparId.indexOf("*"))));
	                    failedCECNames.add(cecName);

    		            exceptionVec.add(HSCResourceBundleUtil.getMessage(
       		    		 piex1.getBundleName(),piex1.getMsgId(), "", piex1.getArgs()));
					}
					catch (Throwable e){
						e.printStackTrace();
						try {
							HSCLogUtils.clientLog(e, HSCLogUtils._LPARClassLogInfo);
						}
						catch (Throwable t) {
						}
		                failedPartNames.add(partitionName);
	                        failedParIds.add((lparId.substring(0, lparId.indexOf("*"))));
	                        failedCECNames.add(cecName);

    		            // Errors other than client errors add the generic 0634 message from the
    		            // CIM exception bundle.
    		            exceptionVec.add(HSCResourceBundleUtil.getMessage(
       		    		 "HSCCIMExceptionBundle","0634", ""));
					}
		    	}	

				for (int k = 0; k < succPartNames.size(); k++) {
					try {
						String[] hscLogArgs = new String[] {actStr, (String) succPartNames.elementAt(k), 
							(String) succParIds.elementAt(k), 
							(String) succCECNames.elementAt(k)};
						HSCLogUtils.logSystemEvent((short) 2119,"",
							hscLogArgs, user);
					}
					catch (Throwable xx) {
					}
				}
		
				for (int k = 0 ; k < failedPartNames.size(); k++) {
					try {
						String[] hscLogArgs = new String[] {actStr, (String) failedPartNames.elementAt(k), 
							(String) failedParIds.elementAt(k), 
							(String) failedCECNames.elementAt(k)};
						HSCLogUtils.logSystemEvent((short) 2120,""
						, hscLogArgs, user);
					}
					catch (Throwable xx) {
					}
                }    		
					
       			// The messages are joined without a separator; the catch below closes the dialog
       			// with status 1 and rethrows.
       			if (exceptionVec != null && exceptionVec.size() > 0) {
					String str ="";
					for(int p=0; p < exceptionVec.size(); p++){
						str = str + (String)exceptionVec.elementAt(p);
					}
       					throw new PIHscClientException(
		 						"1402", 
		 						"HSCCIMExceptionBundle",
		 						"1402", 
		 						new String[] { str } );
				}
            }
	    catch (Throwable xxx) {
				try {
					HSCLogUtils.clientLog(xxx, HSCLogUtils._LPARClassLogInfo);
				}
				catch (Throwable xx) {
				}
				try {
					   if (wl != null) {
              				wl.eof(1);
                    				wl.showDialog(false);
					}
				}
		    	catch (Throwable riff) {
                }
				throw xxx;
		}	
		// Reached only when every partition succeeded.
		try {
		  	if (wl != null) {
				wl.eof(0);
				wl.showDialog(false);	
				    }
		}
		catch (Throwable riff) {
	    }
    }
										

	}
	
	/**
	 * Same flow as lparShutdownOp for reboots: Immediate calls reIPL, Normal calls
	 * dumpToLoad("0"), DumpRestart calls retryMSDIPL, OSReset calls osShutdown(false, true) and
	 * OSResetImmd calls osShutdown(true, true).
	 */
	public static void lparRebootOp(String action, Vector lpars, 
									  EWorkingListener wl) 
		throws PIHscClientException,
			   Throwable
	{
		System.out.println("In vspPanelOps");

        Vector exceptionVec = new Vector();
        
        Vector succPartNames = new Vector(); 
        Vector succParIds = new Vector();
		Vector succCECNames = new Vector();

        Vector failedPartNames = new Vector();
        Vector failedParIds = new Vector();
		Vector failedCECNames = new Vector();
        
        String actStr = "";

        String host = getMOClassProxy("com.ibm.hsc.websm.lpar.LPARMObject").getHost().getName();        		        		
        String user = HSCLogUtils.getUserName(
            getMOClassImpl("com.ibm.hsc.websm.lpar.LPARMObject"));

	    if( lpars != null )
		{
			try {
			    if (wl != null)
				{
			    			wl.showDialog(true);
				}
		    }
			catch (Throwable thr)
			{
		    }
            try {
			   	String partitionName="";
		   		String lparId="";
		   		String cecName="";
		
	    		for ( int i = 0; i < lpars.size(); i++ )
	    		{
					try {
		    			MOXContainerObj lpar = (MOXContainerObj)lpars.elementAt(i);
						lparId = lpar.getKey();
						lparId = lparId.substring(0, lparId.indexOf("~"));
						System.out.println("lparName = "+lparId);
						cecName = lparId.substring(lparId.indexOf("*") + 1);
						System.out.println("cecName = "+cecName);
	 		   			partitionName=lpar.getName();
						String lparNamesp = WSMCommonUtil.getLparNameSpace(lpar.getKey());
		
						try {
		        			Object[] args = new Object[] { partitionName };
		        			MessageFormat mf = new MessageFormat(
							HSCResourceBundleUtil.getMessage("LPARBundle", 
								"REBOOT_PARTITION_MSG", "Rebooting partitition {0}, \nPlease standby"));
	        				wl.appendStdout(mf.format(args));
	        				wl.appendStdout("\n");
						}
						catch (Throwable t) {
						}
		
						PIHSCLPARClient client = 
						PIHSCLPARCIMClient.createInstance(host, cecName, lparId, true, lparNamesp);
						// An unrecognised action makes no call but is still recorded as a success.
						if ("Immediate".equals(action)) {
							if(actStr == null || actStr.trim().length() <= 0){
								actStr = HSCResourceBundleUtil.getMessage(
									"LPARBundle", "REBOOT_IMMD");   
							}  
							client.reIPL();
						}
						else if ("Normal".equals(action)) {
							if(actStr == null || actStr.trim().length() <= 0){
								actStr = HSCResourceBundleUtil.getMessage(
									"LPARBundle", "REBOOT_NORMAL");   
							}  
							client.dumpToLoad("0");
						}
						else if ("DumpRestart".equals(action)) {
							if(actStr == null || actStr.trim().length() <= 0){
								actStr = HSCResourceBundleUtil.getMessage(
									"LPARBundle", "REBOOT_RETRY");   
							}  
								client.retryMSDIPL();
						}
						else if ("OSReset".equals( action )) {
							if(actStr == null || actStr.trim().length() <= 0){
								actStr = HSCResourceBundleUtil.getMessage(
									"LPARBundle", "REBOOT_OS");   
							}  
							client.osShutdown(new Boolean(false),
								new Boolean(true));
						}
						else if ("OSResetImmd".equals(action)) {
							if(actStr == null || actStr.trim().length() <= 0){
								actStr = HSCResourceBundleUtil.getMessage(
									"LPARBundle", "REBOOT_OS_IMMD");   
							}  								
							client.osShutdown(new Boolean(true),
								new Boolean(true));
						}
		                succPartNames.add(partitionName);
		                succParIds.add((lparId));
		                succCECNames.add(cecName);
					}catch (PIHscClientException piex1){
						piex1.printStackTrace();
						try {
							HSCLogUtils.clientLog(piex1, HSCLogUtils._LPARClassLogInfo);
						}
						catch (Throwable t) {
						}
						failedPartNames.add(partitionName);
	                    failedParIds.add((lparId.substring(0, lparId.indexOf("*"))));
	                    failedCECNames.add(cecName);

    		            exceptionVec.add(HSCResourceBundleUtil.getMessage(
       		    		 piex1.getBundleName(),piex1.getMsgId(), "", piex1.getArgs()));
					}
					catch (Throwable e){
						e.printStackTrace();
						try {
							HSCLogUtils.clientLog(e, HSCLogUtils._LPARClassLogInfo);
						}
						catch (Throwable t) {
						}
		                failedPartNames.add(partitionName);
	                        failedParIds.add((lparId.substring(0, lparId.indexOf("*"))));
	                        failedCECNames.add(cecName);

    		            // Errors other than client errors add the generic 0632 message from
    		            // HSCExceptionBundle.
    		            exceptionVec.add(HSCResourceBundleUtil.getMessage(
       		    		 "HSCExceptionBundle", "0632", ""));
					}
	    	    	}	

				for (int k = 0; k < succPartNames.size(); k++) {
					try {
						String[] hscLogArgs = new String[] {actStr, (String) succPartNames.elementAt(k), 
							(String) succParIds.elementAt(k), 
							(String) succCECNames.elementAt(k)};
						HSCLogUtils.logSystemEvent((short) 2119,"",
						hscLogArgs, user);
					}
					catch (Throwable xx) {
					}
				}
		
               	for (int k = 0 ; k < failedPartNames.size(); k++) {
					try {
						String[] hscLogArgs = new String[] {actStr, (String) failedPartNames.elementAt(k), 
							(String) failedParIds.elementAt(k), 
							(String) failedCECNames.elementAt(k)};
						HSCLogUtils.logSystemEvent((short) 2120,"",
						hscLogArgs, user);
					}
					catch (Throwable xx) {
					}
				}
                
        		// Failures are joined into one 1402 exception, which the catch below rethrows
        		// after ending the dialog with status 1.
        		if (exceptionVec != null && exceptionVec.size() > 0) {
					String str ="";
					for(int p=0; p < exceptionVec.size(); p++){
						str = str + (String)exceptionVec.elementAt(p);
					}
        				throw new PIHscClientException(
			 		"1402", 
			 		"HSCCIMExceptionBundle",
			 		"1402", 
			 		new String[] { str } );
				}
		    }
					catch (Throwable xxx) {
				// Unlike lparShutdownOp, this catch does not call clientLog before rethrowing.
				try {
					if (wl != null) {
              			wl.eof(1);
              			wl.showDialog(false);
					}
				}
		    	catch (Throwable riff) {
                }
				throw xxx;
				}
			try {
				if (wl != null) {
		    			wl.eof(0);
		    			wl.showDialog(false);	
		    }
			}
			catch (Throwable riff) {
			}
	    }	
										

	}

	public UnsignedInt32 
		queryRequiredMinMemoryForMax(UnsignedInt32 maxMemVal)
		throws
		    PIHscClientException,
		    com.ibm.hsc.common.exceptions.HSCException,
		    Throwable {
		// Uses this object's own key to reach its LPAR client.
		PIHSCLPARClient client =
			getLPARClient( getKey() );
		return client.queryRequiredMinMemoryForMax(maxMemVal);
	}

	/**
	 * Runs a virtual I/O server command on the partition and returns its output. A client error
	 * logs event 2129, shows a failure line and rethrows; success shows the output, logs 2130 and
	 * ends the dialog with status 0.
	 */
	public static String issueIOServerCommand(MOXContainerObj pars, String cmd, 
		EWorkingListener wl)
		throws PIHscClientException, Throwable {

	String retVal = null;
	String user = null;
    String[] hscLogArgs = new String[2];
    boolean cmdDone = false;

	user = HSCLogUtils.getUserName(
		getMOClassImpl("com.ibm.hsc.websm.lpar.LPARMObject"));
	hscLogArgs[0] = cmd;
	hscLogArgs[1] = pars.getName();
	try {
		if (wl != null) {
		    wl.showDialog(true);
		}
	}
	catch (Throwable t) {
	}

	try {
		Object[] args = new Object[] { cmd, pars.getName() };
		MessageFormat mf = new MessageFormat(
		HSCResourceBundleUtil.getMessage("LPARBundle", 
			"IO_SRVCMD_PROGRESS", "Virtual I/O server command {0} for partition {1} in progress. Please standby..."));
	    // A null listener throws here, and the catch skips only the progress message.
	    wl.appendStdout(mf.format(args));
	    wl.appendStdout("\n");
	}
	catch (Throwable t) {
	}

	try {
		
			PIHSCLPARClient lparClient =   getLPARClient( pars );    
			if (lparClient != null) {
				retVal = lparClient.runVirtualServerCommand(cmd);
			}
			// cmdDone marks success for the finally block, which closes the dialog with status 1
			// on every other path, including Throwables that are not client errors.
			cmdDone = true;
	}
	catch (PIHscClientException piex) {
		piex.printStackTrace();
		// clientLog and logSystemEvent are not guarded here, so a failure in them replaces the
		// client exception.
		HSCLogUtils.clientLog(piex, HSCLogUtils._LPARClassLogInfo);
	
		HSCLogUtils.logSystemEvent((short) 2129, "", 
			hscLogArgs, user);

		try {
			Object[] args = new Object[] { cmd, pars.getName() };
			MessageFormat mf = new MessageFormat(
				HSCResourceBundleUtil.getMessage(
				"LPARBundle", "IO_SRVCMD_FAILED",
				"Virtual I/O server command {0} for partition {1} failed."));
		    wl.appendStdout(mf.format(args));
	    	wl.appendStdout("\n");
		}
		catch (Throwable t) {
		}
		throw piex;
	} 
	finally {

		try {
			if (wl != null && !cmdDone) {
		    	wl.eof(1);
		    	wl.showDialog(false);
			}
		}
		catch (Throwable thr) {
		}
	}

	try {
		Object[] args = new Object[] { cmd, pars.getName() };
		MessageFormat mf = new MessageFormat(
			HSCResourceBundleUtil.getMessage(
			"LPARBundle", "IO_SRVCMD_SUCCESS",
			"Virtual I/O server command {0} for partition {1} completed."));
	    wl.appendStdout(mf.format(args));
	    wl.appendStdout("\n");
		// The command output is appended after the completion message; with a null listener this
		// whole block is skipped by the catch.
		wl.appendStdout(retVal);
	}
	catch (Throwable t) {
	}
                
	try {
		HSCLogUtils.logSystemEvent((short) 2130 ,"",
			hscLogArgs, user);	
	    if (wl != null) {
		wl.eof(0);
		wl.showDialog(false);
	    }
	}
	catch (Throwable riff) {
	}

	return retVal;
	}

	// ########################################
	// support for registry leaf types
	// ########################################
	public static boolean supportSubType() throws Throwable {
		// Always false.
		return false;
	}

	public String getSubTypeId() throws Throwable {
		// The sub-type ID is the partition's CIM namespace.
		return _nameSpace;
	}

	public static StringVector getSubTypeIdList() throws Throwable {
		// Returns the shared static list itself, so it can contain one entry per constructed
		// instance, with repeats.
		return _idList;
	}


	public static Hashtable getSubTypePropertyTable(String id) throws Throwable {

		Hashtable table = null;

		// IDs starting with "root/ibmhscV3_2" get the single SysCmdCapabilities property; every
		// other ID gets the five properties of _getSquardronsProps.
		if (id.startsWith("root/ibmhscV3_2")) {
			table = _getLegacyProps();
		}
		else {
			table = _getSquardronsProps();
		}

		return table;
	}

	public Hashtable getSubTypePropertyValues() throws Throwable {
	
		// Fetches attributes for this key and refreshes the six sub-type fields, returning only
		// the values that are non-null; when the fetch yields null, the result is an empty table
		// and the fields are left as they were.
		Hashtable props = _getLparAttributes(getKey());
		Hashtable retVal = new Hashtable();

		if (props == null) {
			return retVal;
		}
		
	    	// Each field is overwritten even when its value is missing, so a missing attribute
	    	// clears an earlier cached value.
	    	_sysCmdCapabilities = 
	     		(Long)props.get("SysCmdCapabilities");
	    	if (_sysCmdCapabilities != null) {
				retVal.put("SysCmdCapabilities", _sysCmdCapabilities);
		}
		
		_definitionState = 
			(Short)props.get("resource_config");
		if (_definitionState != null) {
			retVal.put("resource_config", _definitionState);
		}
	
		_logicalSerialNum = 
			(String) props.get("logical_serial_num");
		if (_logicalSerialNum != null)	{
			retVal.put("logical_serial_num", _logicalSerialNum);	
		}
	
		_osVersion =
			(String)props.get("os_version");
		if (_osVersion != null) {
			retVal.put("os_version", _osVersion);
		}
	
		_tcpIpInfo = 
			(String)props.get("tcp_ip_info");
		if (_tcpIpInfo != null) {
			retVal.put("tcp_ip_info", _tcpIpInfo);
		}
	
	 	_bootMode = 
			(Short)props.get(
				"bootMode_PROP");
		if (_bootMode != null) {
			retVal.put("bootMode_PROP", _bootMode);
		}

		return retVal;
	}

    /**
     * Reads the LPAR data bean from a client built for the given host and user. A client error is
     * logged to the server log once, guarded by its alreadyLogged flag, and then rethrown.
     */
    public static PILPARDataBean getLparDataBean(String host, String username,
		String cecName, String parName, 
		String[] propNames) 
			    throws
				PIHscClientException {

		PILPARDataBean lpdb = null;

		try {
		    PIHSCClientObjectFactory factory =
			PIHSCClientObjectFactory.getInstance(host, username);

		    PIHSCLPARClient lpar = factory.createLPARClient(cecName, 
				parName, true);

		    if (lpar != null) {
			lpdb = lpar.getLPARDataBean(propNames);
		    }
		}
		catch (PIHscClientException piex) {
		    if (IDebug.enabled()) {
			System.err.println("LPARMObject>>>>>getLparDataBean()" +
			" ***** Error ****");
			piex.printStackTrace();
		    }

		    // Setting alreadyLogged stops outer handlers that check the same flag from logging the
		    // exception again.
		    if (! piex.alreadyLogged()) {
			HSCLogUtils.serverLog(piex, HSCLogUtils._LPARClassLogInfo);
			piex.setAlreadyLogged(true);
		    }
		    throw piex;
		}
		return lpdb;
    }

    /**
     * Writes the LPAR data bean back with the same client setup and log-once error handling as
     * getLparDataBean.
     */
    public static void setLparDataBean(String host, String username,
		String cecName, String parName, 
		PILPARDataBean lpdb) 
			    throws
				PIHscClientException {

		try {
		    PIHSCClientObjectFactory factory =
			PIHSCClientObjectFactory.getInstance(host, username);

		    PIHSCLPARClient lpar = factory.createLPARClient(cecName, 
				parName, true);

		    if (lpar != null) {
			lpar.setLPARDataBean(lpdb);
		    }
		}
		catch (PIHscClientException piex) {
		    if (IDebug.enabled()) {
			System.err.println("LPARMObject>>>>> setLparDataBean()" +
			">>>> **** Error ****");
			piex.printStackTrace();
		    }

		    if (! piex.alreadyLogged()) {
			HSCLogUtils.serverLog(piex, HSCLogUtils._LPARClassLogInfo);
			piex.setAlreadyLogged(true);
		    }
		    throw piex;
		}
    }


	/**
	 * this function is to set the IO pools of Logical partition
	 */
	public static void setLparIOPools ( MOXContainerObj lparMO, String[] poolIds) 
			throws PIHscClientException, Throwable{
		// Sends the pool IDs through the partition's LPAR client; client errors are logged once
		// and rethrown.
		try{
			PIHSCLPARClient lparClient = getLPARClient( lparMO );    
			if (lparClient != null) {
				lparClient.setLparIOPools(poolIds);
			}
		}
		catch (PIHscClientException pexcp){
			if (IDebug.enabled()) {
			System.err.println("LPARMObject>>>>> setLparIOPools()" +
			">>>> **** Error ****");
			pexcp.printStackTrace();
		    }

			if (! pexcp.alreadyLogged()) {
			HSCLogUtils.serverLog(pexcp, HSCLogUtils._LPARClassLogInfo);
			pexcp.setAlreadyLogged(true);
			}
		throw pexcp;	
		}
	}

	/**
	 * this function is to get the IO pools of Logical partition
	 */
	public static String[] getLparIOPools ( MOXContainerObj lparMO) 
				throws Throwable{
		PIHSCLPARClient lparClient=null;
		try{
			// Only client creation is guarded; errors from getLparIOPools itself propagate without
			// this logging.
			lparClient = getLPARClient( lparMO );		    
		}
		catch (PIHscClientException pexcp){
			if (IDebug.enabled()) {
			System.err.println("LPARMObject>>>>> getLparIOPools()" +
			">>>> **** Error ****");
			pexcp.printStackTrace();
			}

			if (! pexcp.alreadyLogged()) {
			HSCLogUtils.serverLog(pexcp, HSCLogUtils._LPARClassLogInfo);
			pexcp.setAlreadyLogged(true);
			}
			throw pexcp;	
		} 
		return lparClient.getLparIOPools();	  
	}
	/**
     * Issues a server call for the cluster membership of the partitions of a CEC. 
     * @param host The host name of the server.
     * @param sessionID The session id for the connection
     * @param cecName The CEC name.
     * @return HashMap The cluster data for this CEC.
     */
    public static HashMap getLparsInClusters(String host, String sessionID,
		    String cecName) throws PIHscClientException { 

		// Returns the CEC's cluster data; a null client gives an empty map, and a client error is
		// logged once and rethrown.
		try {
		    PIHSCCECClient cecClient = 
			(PIHSCClientObjectFactory.getInstance(host, 
			    sessionID)).createCECClient(cecName, true);

		    if (cecClient != null) {
			return cecClient.getLparsInClusters(null);
		    }
		}    
		catch (PIHscClientException piex) {
		    if (IDebug.enabled()) {
			System.err.println("LPARMObject>>>>>" +
			    "getLparsInClusters() ***** Error ****");
			piex.printStackTrace();
		    }

		    if (! piex.alreadyLogged()) {
			HSCLogUtils.serverLog(piex, HSCLogUtils._LPARClassLogInfo);
			piex.setAlreadyLogged(true);
		    }
		    throw piex;
		}

		return new HashMap();
    }
    
	/**
	 * Returns the partition's I/O drawer beans, or an empty table when no client is created;
	 * errors are logged once and rethrown.
	 */
	public static Hashtable getIODrawerDataBeans(String host, String sessionID,
			String cecName, String lparName) throws PIHscClientException {

		try {
		    PIHSCLPARClient lparClient = 
			(PIHSCClientObjectFactory.getInstance(host, 
			    sessionID)).createLPARClient( cecName, lparName, true );

		    if (lparClient != null) {
			return lparClient.getIODrawerDataBeans();
		    }
		}    
		catch (PIHscClientException piex) {
		    if (IDebug.enabled()) {
			System.err.println("LPARMObject>>>>>" +
			    "getIODrawerDataBeans()>>> ***** Error ****");
			piex.printStackTrace();
		    }

		    if (! piex.alreadyLogged()) {
			HSCLogUtils.serverLog(piex, HSCLogUtils._LPARClassLogInfo);
			piex.setAlreadyLogged(true);
		    }
		    throw piex;
		}

		return new Hashtable();
	}

	public static Object[] getVirtualDevices(String host, String sessionID,
			String cecName, String lparName) throws PIHscClientException {
		// The array holds Ethernet, SCSI and serial adapter beans in that order; all three stay
		// null when no client is created.
		Object[] retVal = new Object[3];
		try {
		    PIHSCLPARClient lparClient = 
			(PIHSCClientObjectFactory.getInstance(host, 
			    sessionID)).createLPARClient( cecName, lparName, true );

		    if (lparClient != null) {
			retVal[0] = lparClient.getVirtualEthernetDataBeans(PIVirtualEthernetDataBean.ALL_KEYS);
			retVal[1] = lparClient.getVirtualSCSIDataBeans(null);
			retVal[2] = lparClient.getVirtualSerialDataBeans(null);
		    }
		}    
		catch (PIHscClientException piex) {
		    if (IDebug.enabled()) {
			System.err.println("LPARMObject>>>>>" +
			    "getVirtualDevices()>>> ***** Error ****");
			piex.printStackTrace();
		    }

		    if (! piex.alreadyLogged()) {
			HSCLogUtils.serverLog(piex, HSCLogUtils._LPARClassLogInfo);
			piex.setAlreadyLogged(true);
		    }
		    throw piex;
		}

		return retVal;
	}


	/**
	 * Returns the tagged I/O bean, or null when no client is created; errors are logged once and
	 * rethrown.
	 */
	public static PITaggedIODataBean getTaggedIO(String host, String sessionID,
			String cecName, String lparName) throws PIHscClientException {

		try {
		    PIHSCLPARClient lparClient = 
			(PIHSCClientObjectFactory.getInstance(host, 
			    sessionID)).createLPARClient( cecName, lparName, true );

		    if (lparClient != null) {
			return lparClient.getTaggedIOs();
		    }
		}    
		catch (PIHscClientException piex) {
		    if (IDebug.enabled()) {
			System.err.println("LPARMObject>>>>>" +
			    "getTaggedIO()>>> ***** Error ****");
			piex.printStackTrace();
		    }

		    if (! piex.alreadyLogged()) {
			HSCLogUtils.serverLog(piex, HSCLogUtils._LPARClassLogInfo);
			piex.setAlreadyLogged(true);
		    }
		    throw piex;
		}

		return null;
	}

	
	public static Iterator getLparNames(String host, String sessionID,
		    String cecName) throws PIHscClientException {

	// Returns an iterator over the names, or null only when the vector is null.
	Vector lpars = getVectorLparNames(host, sessionID, cecName);

	if (lpars != null) {
		return lpars.iterator();
	}

	return null;
    }

    /**
     * Returns the CEC's partition names, or an empty vector when no client is created; errors are
     * logged once and rethrown.
     */
    public static Vector getVectorLparNames(String host, String sessionID,
		    String cecName) throws PIHscClientException {

	try {
		PIHSCCECClient cecClient = PIHSCClientObjectFactory.getInstance(host, 
			sessionID).createCECClient(cecName, true);

		if (cecClient != null) {
			return cecClient.getPartitionNames();
		}
	}    
	catch (PIHscClientException piex) {
	    if (IDebug.enabled()) {
		System.err.println("LPARMObject>>>>>" +
		    "getLparNames()>>> ***** Error ****");
		piex.printStackTrace();
	    }

	    if (! piex.alreadyLogged()) {
		HSCLogUtils.serverLog(piex, HSCLogUtils._LPARClassLogInfo);
		piex.setAlreadyLogged(true);
	    }
	    throw piex;
	}

	return new Vector();
    }

	public static Vector getProfileNames( MOXContainerObj pars ) 
		throws PIHscClientException,
			   Throwable
	{
		// Delegates to LparUtils, passing the container object unchanged.
		return LparUtils.getLparProfNames( pars );
	}

	/**
	 * get the SRC Entry(s)
	 */
	public static Vector getSRCEntry(MOXContainerObj lpar, Long entryId, Integer entryCount) throws Throwable{
		// With a null or -1 entryId, returns a one-element list with the current SRC. Otherwise it
		// returns entryCount entries starting at entryId, with a null count sent as 0.
		Vector vecSrcEntries   = new Vector();
		long entryIDLong = -1;
		int  entryCountInt = 0;
		PIHSCLPARClient lparClient = null;
		try{
			lparClient = getLPARClient(lpar.getKey());
			if (entryId != null)
				entryIDLong = entryId.longValue();
			if (entryCount != null)
				entryCountInt = entryCount.intValue();
			// Example: entryId 40 and entryCount 5 call getMultipleSRCInfo(40, 5), and that result
			// replaces the list created above.
			if (entryIDLong == -1){
				vecSrcEntries.add(lparClient.getCurrentSRCInfo());
			}
			else{
				vecSrcEntries = lparClient.getMultipleSRCInfo(entryIDLong,entryCountInt);
			}
		}
		catch(Exception e1){
			if (IDebug.enabled()) {
				System.err.println(DB_STRING +
								   "getSRCEntry()>>> Exception caught...");
				e1.printStackTrace();
			}
			throw e1;
		}
		return vecSrcEntries;
	}

 	private static Hashtable _getLegacyProps() {

		Hashtable retVal = new Hashtable(0);

		// Each MOXProperty names its type and a getter of this class, here getSysCmdCapabilities,
		// so the getter names must stay in step with the methods.
		retVal.put("SysCmdCapabilities", 
			new MOXProperty("SysCmdCapabilities", Long.class, "getSysCmdCapabilities", null));
		return retVal;
	}

	private static Hashtable _getSquardronsProps() {

		Hashtable retVal = new Hashtable(0);

		// Each getter named here, such as getDefinitionState or getBootMode, must exist in this
		// class with a matching return type.
		retVal.put("resource_config", 
			new MOXProperty("resource_config", Short.class, "getDefinitionState", null));
		retVal.put("logical_serial_num", 
			new MOXProperty("logical_serial_num", String.class, "getLogicalSerialNum", null));
		retVal.put("os_version", 
			new MOXProperty("os_version", String.class, "getOSVersion", null));
		retVal.put("tcp_ip_info", 
			new MOXProperty("tcp_ip_info", String.class, "getTcpIpInfo", null));
		retVal.put("bootMode_PROP", 
			new MOXProperty("bootMode_PROP", Short.class, "getBootMode", null));
		return retVal;

	}

   /**
    * Fetches the partition's attributes through LparAttributes on the class host; any Throwable is
    * printed, and null is returned, which getSubTypePropertyValues turns into an empty table.
    */
   private Hashtable _getLparAttributes(String lparKey) {

        String[] hiidees = null;
        Hashtable retVal = null;
		LparAttributes lpar = null;

        try {

		retVal = null;
		MOClass mocd = MObjectImpl.getMOClassProxy("com.ibm.hsc.websm.lpar.LPARMObject");	
				String host = mocd.getHost().getName();
		
		lpar = new LparAttributes( lparKey, host );

		if( "root/ibmhscV3_2".equals( _nameSpace ) ) {
			hiidees = new String[] { "SysCmdCapabilities" };
		}
		else if( "root/ibmhscS1_0".equals( _nameSpace ) ) {
			hiidees = new String[] {
				"resource_config", 
				"logical_serial_num", 
				"os_version", 
				"tcp_ip_info",
				"bootMode_PROP"
			};
		}

		retVal =  lpar.getAttributes( new String[0] );
		return retVal;						
    	}
		catch (Throwable t) {
			System.err.println("LPARMObject: "+
				"_getLparAttributes...");
			t.printStackTrace();
		}
			return retVal;
	}


	/**
	 * Returns the text before the first "~": "5*CECA~ns" gives "5*CECA". The key must contain "~",
	 * since substring(0, -1) throws; a null or empty key gives null.
	 */
	private static String _getCecName(String lparKey) {
		String cecName = null;

		if (lparKey != null && lparKey.length() > 0) {
			int i = lparKey.indexOf("~");
			cecName = lparKey.substring(0, i);
		}

		return cecName;
	}

    private Hashtable getSNIAdapterInfo(String adapterName)
		throws Throwable {

		// Uses the legacy client built from this object's key; a null client gives null.
		HSCLPARClient lparClient = getLegacyLPARClient( getKey() );

	if (lparClient != null) {
	    return lparClient.getSNIInfo();
	}

	return null;
    }

	// ########  Set flag to show or no show set up for bridged ALPAR

	private void setCecALPARSetupProp(boolean boo) throws Throwable {

		// With a null type nothing is checked, so no CEC is flagged.
		if (_partitionType == null) {
			return;
		}

		// Both labels are localized, so the comparison only works when _partitionType holds the
		// text in the same locale.
		String pPARType = HSCResourceBundleUtil.getMessage("PPARBundle", 
			"PPAR_4WAY_TYPE", "4-processor Affinity Logical Partition");
		
		String ppar8Type = HSCResourceBundleUtil.getMessage("PPARBundle", 
			"PPAR_8WAY_TYPE", "8-processor Affinity Logical Partition");

		if (_partitionType.equals(pPARType) || 
				_partitionType.equals(ppar8Type)) {
			
			// Only the first parent CEC found for the key is flagged.
			CECMObject cec = getCecMObject();	
			if (cec != null) {
				cec.setALPARSetUpProp(boo);
			}
		}
	} 


	public static Integer getConfigProcUnits(MOXContainerObj pars) 
		throws com.ibm.hsc.common.exceptions.HSCException, PIHscClientException, Throwable {

		debug( "in getConfigProcUnits(), key=" + pars.getKey() );
		PICECDataBean cecBean = null;
		
		String[] props = new String[] { "configurable_sys_proc_units" };
		// Asks the partition's CEC for its configurable processor units; a null bean gives 0.
		cecBean = ( getCECClient( pars.getKey() ) ).getCECDataBean(props);
		int configProcUnits = 0;
		if (cecBean != null) {
	    	configProcUnits = (cecBean.getConfigurableProcUnits()).intValue();
		}
		debug( "configProcUnits=" + configProcUnits );
		return (new Integer(configProcUnits));
	}

    public static Boolean getAllowHMCAssignCPW (MOXContainerObj pars )
        throws com.ibm.hsc.common.exceptions.HSCException, PIHscClientException, Throwable {

		debug( "in getAllowHMCAssignCPW(), key=" + pars.getKey() );
		PICECDataBean cecBean = null;
		
		String[] props = new String[] { "assign_5250_cpw_percent" };
		// A null bean gives FALSE instead of an exception.
		cecBean = ( getCECClient( pars.getKey() ) ).getCECDataBean(props);
        if ( cecBean != null ) {
            debug( "cecBean.getAllowHMCAssignCPW()=" + cecBean.getAllowHMCAssignCPW().booleanValue() );
            return cecBean.getAllowHMCAssignCPW();
        }
        else
            return new Boolean("false");
    }

    public static Boolean isMfgDefConfig (MOXContainerObj pars )
        throws com.ibm.hsc.common.exceptions.HSCException, PIHscClientException, Throwable {

		debug( "in isMfgDefConfig(), key=" + pars.getKey() );

		PICECDataBean cecBean = null;
		
		String[] props = new String[] { "mfg_default_config" };
		cecBean = ( getCECClient( pars.getKey() ) ).getCECDataBean(props);
        // TRUE only when a bean came back and it reports the manufacturing default configuration.
        if ( ( cecBean != null ) && (cecBean.isMfgDefaultConfig()) ){             
            return new Boolean("true");
		}
        else
            return new Boolean("false");
    }

	public static PICECDataBean getCECDataBean(MOXContainerObj pars) 
		throws com.ibm.hsc.common.exceptions.HSCException, PIHscClientException, Throwable {

		// Delegates to CECMObject with the CEC name taken from the partition key.
		return CECMObject.getCECDataBean(getCecIntName(pars.getKey()));
	}

    public static PIHSCLPARClient getLPARClient(MOXContainerObj pars)
		throws com.ibm.hsc.common.exceptions.HSCException, PIHscClientException {

	// Uses the container's key, so the same "~" and "*" rules as getLparIntName and getCecIntName
	// apply.
	return getLPARClient( pars.getKey() );     
    }

	// returns a vector holding, in this order, the virtual ethernet, virtual SCSI and virtual serial adapters
    public static Vector getVirtualDevices(MOXContainerObj pars)
		throws com.ibm.hsc.common.exceptions.HSCException, PIHscClientException {

	// Unlike the host-based overload, this one works from the partition key and returns a Vector
	// holding an Ethernet Vector and two ArrayLists.
	PIHSCLPARClient client = getLPARClient( pars );
	Vector		retVal = null;
	Object[] 	array  = new Object[3];
	
    Vector vect1 = client.getVectorVirtualEthernetDataBeans(PIVirtualEthernetDataBean.ALL_KEYS );
    ArrayList  list2 = client.getArrayListVirtualSCSIDataBeans(null);
    ArrayList  list3 = client.getArrayListVirtualSerialDataBeans(null);
    array[0] = vect1;
    array[1] = list2;
    array[2] = list3;
	retVal = new Vector();
    retVal.add(array[0]);
    retVal.add(array[1]);
    retVal.add(array[2]);
	return retVal;
    }

	public static PIHSCProfileCIMClient getProfileClient(
			MOXContainerObj profileObj)
        	throws com.ibm.hsc.common.exceptions.HSCException, PIHscClientException {

		String parName = null;
		String lparKey = profileObj.getKey();
		int index = lparKey.indexOf("*");
		parName = lparKey.substring(0, index);

		String[] prop = new String[1];
		prop[0] = "curr_profile";
		// The profile client is built for the partition's current profile (curr_profile), and the
		// container's display name is passed as the partition name.
		String profileName = getLPARClient( profileObj ).getLPARDataBean(prop).getActiveProfile();
		debug(" profile name = " + profileName );

		String cecName = getCecIntName(lparKey);
		PIHSCClientObjectFactory clientObjectFactory =
			PIHSCClientObjectFactory.getInstance(profileObj.getHost().getName(), null);
        
		PIHSCProfileCIMClient profileClient = 
        	clientObjectFactory.createProfileClient(cecName, profileObj.getName(), 
			profileName, false, false);

		return profileClient;
	}

	
	/**
	 * this function is to get the DefinedLPARProfileDataBean for a MOXContainerObj
	 */
	public static PILPARProfileDataBean getLPARProfileDataBean( MOXContainerObj profileObj ) 
        throws com.ibm.hsc.common.exceptions.HSCException, PIHscClientException {
		
		PIHSCProfileCIMClient profileClient = getProfileClient( profileObj );
		// Loads the profile bean through the client built for the container's current profile.
		return profileClient.getLPARProfileDataBean();	
    } 
	
	

	public static Hashtable getMoveToParNames(MOXContainerObj pars, 
		String resourceType, String findRequest) 
			throws Throwable, com.ibm.hsc.common.exceptions.HSCException, PIHscClientException {

		// Delegates to CECMObject using the CEC part of the partition key.
		return CECMObject.getMoveToParNames(getCecIntName(pars.getKey()),
			resourceType, findRequest);
	}


    // ################ private functions #############
    // true if the CEC part of the partition's key is one of the "~" separated tokens of partitionKey
    private static boolean _hasKey(String partitionKey, Vector lparTokens) {
    	
    	
    	String fullCecKey = null;
    	
    	
        // fullCecKey is the text after "*" in the first token that contains one: with tokens
        // ["5*CECA", "ns"] it is "CECA", and a partitionKey of "X~CECA~Y" then matches. If no
        // token contains "*", it stays null and the result is false.
        Enumeration e = lparTokens.elements();
	while (e.hasMoreElements()) {
	    String token = (String) e.nextElement();
		int in = token.indexOf("*");
		if (in != -1) {
		    fullCecKey = token.substring(in + 1);

		    break;
		}
	}	
	
    	StringTokenizer pKey = 
			new StringTokenizer(partitionKey, "~", false);
	   
	if (pKey != null) {
	    while (pKey.hasMoreTokens()) {
    	    	String token = pKey.nextToken();
			if (token.equals(fullCecKey)) {
			    return true;
			}
		}
	}
    	
		return false;
    }

}
