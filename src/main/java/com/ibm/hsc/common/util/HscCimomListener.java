/*
 * Runs a thread that takes events from an event queue and keeps client managed objects (mobjects)
 * in step with server CIM instances for frames, computer systems, partitions, LPAR profiles and
 * system profiles. run loops without end and passes each event to eventOccured. eventOccured
 * handles connection loss and reconnect, filters events against the client object cache, and calls
 * eventOccurred. eventOccurred copies the event into instance fields and calls _asynchOps, which
 * derives the mobject class and key, finds any existing mobject and dispatches on the event type
 * to the create, delete, modify, LED or attention helpers. Those helpers take no parameters for
 * the event; they read the shared fields set for the current event, so they only make sense after
 * _asynchOps has filled them, and failures are logged instead of being thrown.
 */
package com.ibm.hsc.common.util;

import com.ibm.hsc.cim.client.HSCCltObjCache;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.indication.client.HSCCltEventQueue;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hsc.indication.client.HSCEventHandler;
import com.ibm.hsc.indication.client.HSCIndicationErrLogger;
import com.ibm.hsc.indication.client.HSCSubscriptionMgr;
import com.ibm.hsc.websm.cec.CECMObject;
import com.ibm.hsc.websm.cec.CECMObjectAssistant;
import com.ibm.hsc.websm.common.CecUtils;
import com.ibm.hsc.websm.common.LparAttributes;
import com.ibm.hsc.websm.common.LparUtils;
import com.ibm.hsc.websm.common.ProfileAttributes;
import com.ibm.hsc.websm.common.SysProfileAttributes;
import com.ibm.hsc.websm.frame.FrameMObject;
import com.ibm.hsc.websm.lpar.LPARMObject;
import com.ibm.hsc.websm.profile.ProfileMObject;
import com.ibm.hsc.websm.sysprofile.SysProfileMObject;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.mobject.DefSysEventSupport;
import com.ibm.websm.mobject.MOClassImpl;
import com.ibm.websm.mobject.MOState;
import com.ibm.websm.mobject.MOXContainerObj;
import com.ibm.websm.mobject.MOXReference;
import com.ibm.websm.mobject.MObjectImpl;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Thread to listen for events on a cim connection to the server.
 * This listener will process events and create/delete mobjects 
 * based on cim instances on the server side.
 */
public class HscCimomListener extends Thread implements HSCEventHandler, HSCIndicationErrLogger {
    /**
     * Code of the event now being processed; _asynchOps and the helpers branch on it (1 create, 2
     * delete, 4 modify, 8 LED change, 16 create after reconnect, 304 attention change; 32 and 128
     * are handled in eventOccurred).
     */
    private int _eventType = 0;
    /**
     * Instance carried by the current event; the class name, object path, key and event-side
     * property values are all taken from it.
     */
    private CIMInstance _sourceInst = null;
    /**
     * Prior state of the instance as delivered with the current event, stored next to _sourceInst.
     */
    private CIMInstance _previousInst = null;
    /**
     * User object of the current event; eventOccured passes the event timestamp as a Long, and
     * _asynchOps casts it back to Long to compare it with _TIMESTAMPS.
     */
    private Object _object = null;
    /**
     * Existing mobject for the current event's key, or null when none was found, and also forced
     * to null when a partition or computer system is not yet in the client cache; null selects the
     * create paths, non-null the replace or update paths.
     */
    private MObjectImpl _objectImpl = null;
    /**
     * Local host name resolved in _asynchOps and passed to every server read and attribute lookup;
     * if resolving fails, the value from the previous event stays.
     */
    private String _hostName = null;
    /**
     * CIM class name of _sourceInst, the main switch in every helper for which mobject type to
     * handle.
     */
    private String _className = null;
    /**
     * Object path of the current instance; for IBMHSC_FrameCompSys events _asynchOps replaces it
     * with the association's PartComponent path, so later steps work on the computer system.
     */
    private CIMObjectPath _cimPath = null;
    /**
     * Reference to the mobject that matches the current event, built from _moClassName and the
     * derived key.
     */
    private MOXReference _moxRef = null;
    /**
     * Fully qualified mobject class name chosen in _asynchOps from _className.
     */
    private String _moClassName = null;
    /**
     * When true, _createCecMObject prints its progress, the CEC properties and stack traces to
     * stderr even when IDebug is off.
     */
    public static boolean debug = false;
    /**
     * Last timestamp kept per object path; _asynchOps drops an event whose timestamp is not newer
     * than the stored one. Being static, it is shared by all listener instances.
     */
    private static Hashtable _TIMESTAMPS = new Hashtable();
    public static final boolean DEBUG_ON = true;
    
    // Add subscription manager
    public HSCSubscriptionMgr mSubMgr = null;
    /**
     * Queue that run reads events from; run calls it without a null check, so it has to be set
     * before the thread starts.
     */
    public HSCCltEventQueue mQueue = null;

    /**
     * Sets the HSCSubscriptionMgr.
     * @see HSCSubscriptionMgr
     */
    public void setSubscriptionMgr(HSCSubscriptionMgr sMgr){
      // Stored here and handed to eventOccured by run with each event.
      mSubMgr = sMgr;
    }

    /**
     * Sets the HSCCltEventQueue.  This the queue which the SubscriptionMgr will indicate
     * too.
     * @see com.ibm.hsc.indication.client.HSCCltEventQueue
     */
    public void setEventQueue(HSCCltEventQueue eQueue){
      // Needed before start() and before clearEventQueue, both of which call the queue directly.
      mQueue = eQueue;
    }


    /**
     *  Logs an exception thrown by the callback using HSCLogUtils.
     *
     *  @param throwable the Throwable object
     *  @see com.ibm.hsc.indication.client.HSCIndicationErrLogger
     *  @see java.lang.Throwable
     */
    public void logException(Throwable throwable){
      // Logs under the indication category, while the per-event helpers below log under the
      // async-event category.
      HSCLogUtils.clientLog(throwable, HSCLogUtils._IndicationClassLogInfo);
    }

  /**
   * Start the thread for listening to the mQueue.
   *
   */
    public void run(){
      // There is no exit condition, so the thread runs as long as the process does; any Throwable
      // from one event is logged and the next event is fetched.
      while(true){
        try{
	  // The listener id is always 0 here; eventOccured reads neither the subscription manager nor
	  // the id.
	  eventOccured(mQueue.getEvent(), mSubMgr, 0); 
        } catch (Throwable t){
          logException(t);
        }
      }
    }

    /** 
     * When the server connection is re-established, fire a reload event to re-create mobjects 
     *
     */
    public void reload()
    {
        try
        {
            // The reload event is fired through the event support of the computer-system mobject
            // class; a null support object skips the fire.
            DefSysEventSupport defaultsupport = FrameMObject.getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject").getEventSupport();
            if(defaultsupport != null)
                defaultsupport.fireObjReloadMOEvent();
        }
        catch(Throwable t)
        {
            // Failures are swallowed here so that a reconnect notice never escapes into
            // eventOccured; they are printed only when debugging is on.
            if(IDebug.enabled)
            t.printStackTrace();
        }
    }

    /** 
     * Clear the event queue
     *
     */
    public void clearEventQueue()
    {
      // Drops any events still waiting in the queue; it needs mQueue to be set.
      mQueue.clear();
    }

    /**
     * Flow of control for event processing...which events are processed and which are ignored.
     * On loss of the server connection the object cache is cleaned up; when the connection
     * is re-established the mobjects are reloaded.  For instance deletion of ComputerSystem
     * and Partition, the instance is removed from the object cache.  For other events on
     * Partition, LparProfile and SystemProfile, the parent must be in the object cache,
     * otherwise the event is discarded.
     * For instance creation of ComputerSystem and Partition, add them to the cache.  
     * See helper method eventOccurred() for more information on the processing of actual event data.  
     * @param event the event to process
     * @param submgr the subscription manager that processed the mQueue
     * @param listenerID the client listener id which identifies this client listening on the event handler
     * @see com.ibm.hsc.indication.client.HSCEvent
     * @see com.ibm.hsc.indication.client.HSCSubscriptionMgr
     */
    public synchronized void eventOccured(HSCEvent event, HSCSubscriptionMgr submgr, int listenerID){
	// The casts assume the event carries CIMInstance objects; for the -1 and -2 connection events
	// these values are read but not used.
	CIMInstance newInst = (CIMInstance) event.getNewObject();
	CIMInstance oldInst = (CIMInstance) event.getOldObject();
	int eventType = event.getEventType();
	String objectType = event.getObjectType();
	// Singleton cache of computer systems and partitions known on the client; the parent checks
	// below and the existence check in _asynchOps both rely on it.
	HSCCltObjCache cache = HSCCltObjCache.getInstance();
	// -1: server connection lost
	if(eventType == -1){
	    if(IDebug.enabled)
		System.err.println("lost server connection");
	    // The cache is cleared and the event goes no further, so no mobject work is done for a
	    // lost connection.
	    cache.cleanup();
	    return;
       // -2: server connection re-established
       } else if (eventType == -2){
          // Return follows the reload, so a reconnect event never reaches the per-instance
          // processing.
          reload();
	    if(IDebug.enabled)
		System.err.println("reconnected to the server. delete the gui tree");
	    return;
       } 

	// 2: instance deleted
	if(eventType == 2){
	   // For a delete, the cache entry is removed before the mobject work runs, and deletes are
	   // never dropped by the parent check.
	   if(objectType.equals("IBMHSC_ComputerSystem") || objectType.equals("IBMHSC_Partition"))
             cache.remove(newInst);
	} else {
	   // For other event types on partitions and profiles, the event is dropped unless the parent
	   // is cached; computer system and frame events always pass. Example: a modify (4) on an
	   // IBMHSC_LparProfile whose parent is not cached returns here without touching any mobject.
	   if(objectType.equals("IBMHSC_Partition")||
		   objectType.equals("IBMHSC_LparProfile") || objectType.equals("IBMHSC_SystemProfile")){
	       if(!cache.isParentCreated(newInst)){
		   if(IDebug.enabled)
		       System.err.println("skip event");
		   return;
	       }
	   }
	}

	// The timestamp becomes a Long user object, which _asynchOps compares with the stored
	// timestamp for the same path.
	eventOccurred(event.getEventType(),
		(CIMInstance) event.getNewObject(),
		(CIMInstance)event.getOldObject(),
		new Long(event.getTimestamp()));

	// 1: instance created
	if(eventType == 1){
	   // The cache add comes after the mobject work, so during a first create of a partition or
	   // computer system _asynchOps finds it uncached and takes the fresh-create path.
	   if(objectType.equals("IBMHSC_ComputerSystem") || objectType.equals("IBMHSC_Partition"))
             cache.addObject(newInst);
	}
    }

    /**
     * Process the actual event data by supplying the fields of HSCEVent parameters to the internal fields.
     * The _createMObject() and _modifyMobject() will be called to create/delete/modify mobjects based on
     * the event data.
     * @param eventType The event type
     * @param sourceInst the source instance
     * @param previousInst the previous instance
     * @param userObj the event timestamp
     */
    public  void eventOccurred(int eventType, CIMInstance sourceInst,
			CIMInstance previousInst, Object userObj) {
        // The try/finally only makes sure the exit trace is written; exceptions go on to
        // eventOccured and then to run.
        try {
	    if (IDebug.enabled) {
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@");
		System.err.println("In eventOccurred");
		System.err.println("event type = " + eventType);
		System.err.println("sourceInstance = " + sourceInst);
		System.err.println("previousInstance = " + previousInst);
		System.err.println("userObject = " + userObj);
	    }

	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", " -> eventOccurred");
	    }

	    if (2 <= Trace.LEVEL) {
		Trace.trace("awehhscF", "eventType = " + eventType);
		Trace.trace("awehhscF", "sourceInstance = " + sourceInst);
		Trace.trace("awehhscF", "previousInstantce = " + previousInst);
		Trace.trace("awehhscF", "userObject = " + userObj);
	    }
    
	    // Per-event state is overwritten here; the helpers read these fields and take no
	    // parameters, so all of them must be set before _asynchOps runs.
	    _eventType = eventType;
	    _sourceInst = sourceInst;
	    _previousInst = previousInst;
	    _object = userObj;
	    // Reset so that a mobject found for the previous event is never reused when the lookup in
	    // _asynchOps fails or is skipped.
	    _objectImpl = null;

	    // A null source instance throws here, before any processing, and the exception is logged
	    // by run.
	    _className = _sourceInst.getClassName();
	    if (IDebug.enabled)
		System.err.println("_className: " + _className);

        // Sets _cimPath, _moxRef, _objectImpl and _hostName and performs the create, delete,
        // modify, LED and attention work for types 1, 2, 4, 8, 16 and 304; for other types it only
        // does the lookup.
        _asynchOps();

    // 32: display the async messages from the CoD listener
    if (_eventType == 32)
      _displayMsg();

    // 128: display the async activation result from the CoD listener
    else if (_eventType == 128) {
	if (IDebug.enabled)
	    System.err.println("  RECEIVED Async event COD Complete");
        // Types 32 and 128 have already passed through _asynchOps above, so these CoD messages
        // are shown through this event's mobject.
        _CoDCodeComplete();
    }
	    if (IDebug.enabled) {
		System.err.println("End of eventOccurred");
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@");
	    }
	}
	finally {
	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", "<- eventOccurred");
	    }
	}
    }

    /**
     * Resolves the mobject class and key from the CIM class, finds the existing mobject, then
     * dispatches on the event type. Every exception is caught and logged at the end, so a failing
     * event leaves the mobject tree as it was when the failure happened.
     */
    private void _asynchOps() {
        try {
	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", "-> _asynchOps()");
	    }

	    if (IDebug.enabled) {
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@");
		System.err.println("_asynchOps");
	    }

	    // The path built from the source instance is the lookup key into _TIMESTAMPS and the input
	    // for the key derivations below.
	    _cimPath = PIHscUtil.constructPath(_sourceInst);

	    if (2 <= Trace.LEVEL) {
		Trace.trace("awehhscF", "_cimPath = " + _cimPath);
	    }
	    if (IDebug.enabled) {
		System.err.println("_cimPath = " + _cimPath);
	    }
            Long timestamp = (Long)_TIMESTAMPS.get(_cimPath);

	    if (2 <= Trace.LEVEL) {
		Trace.trace("awehhscF", "timestamp = " + timestamp);
	    }
            //Check Time stamp.  If the timestamp is not newer, dont do anything.
            if(timestamp != null) {
                // This assumes the user object is a Long whenever a timestamp is stored. Example:
                // stored 1000 and event 1000 is dropped as not newer; event 1001 goes on.
                Long tstamp = (Long) _object;
                if (timestamp.longValue() >= tstamp.longValue()) {
                    if (IDebug.enabled)
                        System.err.println("timestamp is not newer");
                    return;
                }
            }

	    // The key stays null for a frame that has no name property.
	    String key = null;
   
	    // Each branch sets key and _moClassName from the CIM class; any class not listed returns
	    // without mobject work.
	    if (_className.equals("IBMHSC_Frame")) {
		CIMProperty prop = _sourceInst.getProperty("name");
		if (prop != null) {
		    // The frame key is the raw value of the lowercase "name" property, while
		    // _createFrameMObject reads "Name".
		    key = (String) prop.getValue().getValue();
		}
		if (IDebug.enabled) {
		    System.err.println("Frame key = " + key);
		}

		if (2 <= Trace.LEVEL) {
		    Trace.trace("awehhscF", "key = " + key);
		}

		_moClassName = "com.ibm.hsc.websm.frame.FrameMObject";
		if (IDebug.enabled) {
		    System.err.println("_moClassName = " + _moClassName);
		}
	    } else if (_className.equals("IBMHSC_ComputerSystem")) {
		// The key is derived from a new path holding only the object name and keys of _cimPath.
		CIMObjectPath cimpathClone = new CIMObjectPath(
			_cimPath.getObjectName(),
			_cimPath.getKeys());
		if (IDebug.enabled) {
		    System.err.println("cimpathClone = " + cimpathClone);
		}
		key = CECMObjectAssistant.getKey(cimpathClone);
		if (IDebug.enabled) {
		    System.err.println("cec key = " + key);
		    System.err.println("cimPathClone = " + cimpathClone);
		    System.err.println("_cimPath = " + _cimPath);
		}

		if (2 <= Trace.LEVEL) {
		    Trace.trace("awehhscF", "key = " + key);
		}

		_moClassName = "com.ibm.hsc.websm.cec.CECMObject";
		if (IDebug.enabled) {
		    System.err.println("_moClassName = " + _moClassName);
		}
	    } else if (_className.equals("IBMHSC_Partition")) {
		key = LparUtils.getLparKey(_cimPath);
		if (IDebug.enabled) {
		    System.err.println("lpar key = " + key);
		}

		if (2 <= Trace.LEVEL) {
		    Trace.trace("awehhscF", "key = " + key);
		}

		_moClassName = "com.ibm.hsc.websm.lpar.LPARMObject";
		if (IDebug.enabled) {
		    System.err.println("_moClassName = " + _moClassName);
		}
	    } else if (_className.equals("IBMHSC_LparProfile")) {
		key = LparUtils.getProfileKey(_cimPath);
		if (IDebug.enabled) {
		    System.err.println("lpar profile key = " + key);
		}

		if (2 <= Trace.LEVEL) {
		    Trace.trace("awehhscF", "key = " + key);
		}

		_moClassName = "com.ibm.hsc.websm.profile.ProfileMObject";
		if (IDebug.enabled) {
		    System.err.println("_moClassName = " + _moClassName);
		}
	    } else if (_className.equals("IBMHSC_SystemProfile")) {
		 // In this branch the class name is set before the key because getMOXReference needs it;
		 // the same lookup is repeated after the branch chain.
		 _moClassName = "com.ibm.hsc.websm.sysprofile.SysProfileMObject";
		key = LparUtils.getSysProfileKey(_cimPath);
		_moxRef = MOClassImpl.getMOXReference(_moClassName, key);
		_moxRef.getHost().getName();

		if (IDebug.enabled)
		    System.err.println("_moClassName = " + _moClassName);

		if (IDebug.enabled) {
		    System.err.println("sys profile key = " + key);
		}

		if (2 <= Trace.LEVEL) {
		    Trace.trace("awehhscF", "key = " + key);
		}
	    } else if (_className.equals("IBMHSC_FrameCompSys")) {
		// For the frame-to-system association the event concerns the computer system on the
		// PartComponent side, so _cimPath is replaced and the key and class follow the CEC.
		_cimPath = (CIMObjectPath) _sourceInst.getProperty(
			"PartComponent").getValue().getValue();
		CIMObjectPath cimpathClone = new CIMObjectPath(
			_cimPath.getObjectName(),
			_cimPath.getKeys());

		if (IDebug.enabled) {
		    System.err.println("cimpathClone = " + cimpathClone);
		}

		key = CECMObjectAssistant.getKey(cimpathClone);

		if (IDebug.enabled) {
		    System.err.println("cec key = " + key);
		    System.err.println("cimPathClone = " + cimpathClone);
		    System.err.println("_cimPath = " + _cimPath);
		}

		if (2 <= Trace.LEVEL) {
		    Trace.trace("awehhscF", "key = " + key);
		}

		_moClassName = "com.ibm.hsc.websm.cec.CECMObject";
		if (IDebug.enabled)
		    System.err.println("_moClassName = " + _moClassName);
	    } else {
		if (IDebug.enabled) {
		    System.err.println("other than the object mentioned");
		}
		// Classes not handled above stop here, before any lookup.
		return;
	    }

	    MOClassImpl classImpl = null;

	    try {
		// A failed class lookup is logged and leaves classImpl null, which then stops _objectImpl
		// from being looked up below.
		classImpl = MObjectImpl.getMOClassImpl(_moClassName);

		if (IDebug.enabled) {
		    System.err.println("classImpl = " + classImpl);
		    System.err.println("_cimPath = " + _cimPath);
		}

		if (2 <= Trace.LEVEL) {
		    Trace.trace("awehhscF", "classImpl = " + classImpl);
		}
	    } catch (Throwable t) {
		HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
	    }

	    try {
		// The reference is built from class name and key even when the key is null.
		_moxRef = MOClassImpl.getMOXReference(_moClassName, key);

		if (IDebug.enabled) {
		    System.err.println("_moxRef = " + _moxRef);
		}

		boolean newObjNotExistInCache = false;
		HSCCltObjCache cache = HSCCltObjCache.getInstance();
		// For partitions and computer systems the client cache decides existence: when the
		// instance is not cached, _objectImpl stays null even if the registry knows the key, so
		// the create path builds a new mobject instead of replacing one.
		if ((_className.equals("IBMHSC_Partition") ||
                    _className.equals("IBMHSC_ComputerSystem")) &&
		    !cache.isCreated(_sourceInst)) {
		    if (IDebug.enabled)
	              System.err.println("new object not exist in cache is true ");;
		    newObjNotExistInCache = true;
		    _objectImpl = null;
		} else {
		    if (IDebug.enabled)
	              System.err.println("new object not exist in cache is false ");
                }

		if (IDebug.enabled)
		    System.err.println("objectNotExist: " + newObjNotExistInCache);

		// For other classes, or for cached partitions and systems, _objectImpl is whatever the
		// class registry returns for the reference.
		if (classImpl != null && !newObjNotExistInCache) {
		    _objectImpl = classImpl.getMObjectImpl(_moxRef);

		}

		if (IDebug.enabled) {
		    System.err.println("_objectImpl = " + _objectImpl);
		    System.err.println("_cimPath = " + _cimPath);
		}

		if (2 <= Trace.LEVEL) {
		    Trace.trace("awehhscF", "_moxRef = " + _moxRef);
		    Trace.trace("awehhscF", "_objectImpl = " + _objectImpl);
		}
	    } catch (Throwable t) {
		HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
	    }

	    try {
		// Resolved once per event; a failure is logged and the earlier host name stays in
		// _hostName.
		_hostName = InetAddress.getLocalHost().getHostName();

		if (IDebug.enabled) {
		    System.err.println("hostName = " + _hostName);
		    System.err.println("_cimPath = " + _cimPath);
		}

		if (2 <= Trace.LEVEL) {
		    Trace.trace("awehhscF", "_hostName = " + _hostName);
		}
	    } catch (Throwable t) {
		HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
	    }

	    // 1: create, 2: delete, 4: modify, 8: LED change,
	    // 16: create after server reconnect, 304: system attention change
	    if (_eventType == 1) {
		// Type 1 is a plain create.
		if (IDebug.enabled) {
		    System.err.println("_cimPath = " + _cimPath);
		}

		_createMObject();
	    } else if (_eventType == 2) {
		// Deleting the frame-to-system association rebuilds the CEC mobject instead of deleting
		// anything.
		if (_className.equals("IBMHSC_FrameCompSys")) {
		    _refreshCecMObject();
		} else {
		    _deleteMObject();
		}
	    } else if (_eventType == 4) {
		// Type 4 is a modify.
		_modifyMObject();
	    } else if (_eventType == 8) {
		// Type 8 is an LED value change.
		_ledValueChange();
	    }  else if (_eventType == 16) {
		// Type 16 uses the same create path; inside _createMObject it is the only type that
		// replaces an existing CEC mobject.
		_createMObject();
	    } else if (_eventType == 304) {
		// Type 304 is a system attention change.
		_sysAttnChange();
	    } else {
		// Other types, including the CoD types 32 and 128, end here after the lookup.
		return;
	    }

	    if (IDebug.enabled) {
		System.err.println("end of asynchOps");
		System.err.println("@@@@@@@@@@@@@@@@@@@@");
	    }
	}
	catch (Throwable t) {
	    HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
	}
	finally {
	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", "<- asynchOps()");
	    }
	}
    }

   /**
    * Re-reads the computer system from the server and replaces its mobject by a delete followed by
    * a create; it acts only for IBMHSC_FrameCompSys delete events.
    */
   private void _refreshCecMObject() {
	try {
	       if (_className.equals("IBMHSC_FrameCompSys")) {
		   // The instance is read before the delete, so a server failure here is logged and the
		   // old mobject stays in place.
		   CIMInstance inst = PIHscUtil.getCIMInstance(_hostName, _cimPath, false);
		   if(_eventType == 2) {
		       _deleteCecMObject(_moxRef, null, null);
		       // _createCecMObject builds its properties from _cimPath, which already points at
		       // the PartComponent computer system.
		       _createCecMObject(inst);
		       if (IDebug.enabled)
			   System.err.println("delete/recreate cec mobject");
		   }
	       }
	   }
	   catch (Throwable t) {
	       HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
	   }
	   finally {
	       if (1 <= Trace.LEVEL) {
		   Trace.trace("awehhscT", " <- _refreshCecMObject");
	       }
	   }
       }

      /**
       * Sets the state of the CEC mobject from the system attention LED: a so_warning overlay when
       * the LED is on, no overlay when it is off.
       */
      private void _sysAttnChange() {
	if (IDebug.enabled) {
           System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
           System.err.println("_sysAttnChange()");
	}

	if (1 <= Trace.LEVEL) {
           Trace.trace("awehhscT", "-> _sysAttnChange()");
	}

	try {
           Hashtable prop = new Hashtable();
           int state = 0;
           String stateString = "";
           MOState lastUpdatedState = null;

           if ("IBMHSC_ComputerSystem".equals(_className)) {
             // The LED is queried by the mobject reference key and the local host name.
             boolean sysAttn = CecUtils.isSALed(_moxRef.getKey(), _hostName);
             MOState moState = null;
             if (sysAttn)
               moState = new MOState("hsc_managed_sys", null, "so_warning", true);
             else
               moState = new MOState("hsc_managed_sys", null, null, true);

             // The new state is passed in a one-entry table under "MOState" to setPropertyValues.
             prop.put("MOState", moState);

         ((CECMObject)_objectImpl).setPropertyValues(prop, (String) null, (EWorkingListener) null);
          
           } else if ("IBMHSC_Partition".equals(_className)) {
           }
        } catch(Throwable t) {
           HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
        } finally {
          if (1 <= Trace.LEVEL) {
            Trace.trace("awehhscT", " <- __sysAttnChange ");
          }
        }
      }

    /**
     * Creates the mobject for the current event, or removes and recreates one that already exists.
     * Frames fall back to the event's own instance when the server read fails; other classes give
     * up when the instance cannot be read.
     */
    private void _createMObject() {
        try {
	    if (IDebug.enabled) {
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
		System.err.println("_createMObject()");
	    }

	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", "-> _createMObject()");
	    }

	    if (_className.equals("IBMHSC_Frame")) {
              CIMInstance inst = null;

              try {
              if (IDebug.enabled) {
                  System.err.println("_cimPath = " + _cimPath);
              }

	      if (2 <= Trace.LEVEL) {
		  Trace.trace("awehhscF", "_cimPath = " + _cimPath);
	      }

              //Have to construct the path
              if (_cimPath == null) {
                  // The path is rebuilt only when it is missing.
                  _cimPath = PIHscUtil.constructPath(_sourceInst);
                  if (IDebug.enabled)
                    System.err.println("_cimpath = " + _cimPath);
              }

              // A fresh server copy is preferred over the event's instance; any failure is logged
              // and falls through to the fallback below.
              inst = PIHscUtil.getCIMInstance(_hostName, _cimPath, false);

              if (IDebug.enabled)
                  System.err.println("inst = " + inst);

	      if (2 <= Trace.LEVEL) {
		  Trace.trace("awehhscF", "cim inst = " + inst);
	      }

	  }
          catch (Throwable t) {
              HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
          }

          if (inst == null) {
              // With no server copy, the frame mobject is built from the event's own instance.
              inst = _sourceInst;
          }
		if (_objectImpl == null) {
		    _createFrameMObject(inst);
		} else {
		    // The existing frame mobject is removed first, so the new one takes its place under
		    // the same key.
		    _removeMObject(_moxRef);
		    _createFrameMObject(inst);
		}
	    } else {
              CIMInstance inst = null;

              try {
              // Only CIMException is handled here; other failures propagate to _asynchOps, which
              // logs them.
              inst = PIHscUtil.getCIMInstance(_hostName, _cimPath, false);
              if (IDebug.enabled)
                  System.err.println("In _creatMObject() --> inst = " + inst);

	      if (2 <= Trace.LEVEL) {
		  Trace.trace("awehhscF", "cim inst = " + inst);
	      }
	  }
	  catch (CIMException e) {
	      // Not-found is not logged; inst stays null and the method returns below.
	      if (!e.getID().equals("CIM_ERR_NOT_FOUND")) {
		  HSCLogUtils.clientLog(e, HSCLogUtils._AsyncEventClassLogInfo);
	      }
	  }

              // Without a server instance nothing is created for computer systems, partitions or
              // profiles.
              if (inst == null) {
                  return;
              }

		if (_objectImpl == null) {
		    if (inst == null) {
			return;
		    }

		    if (_className.equals("IBMHSC_ComputerSystem")) {
			_createCecMObject(inst);
		    } else if (_className.equals("IBMHSC_Partition")) {
			_createLparMObject(inst);
		    } else if (_className.equals("IBMHSC_LparProfile")) {
			_createLparProfileMObject(inst);
		    } else if (_className.equals("IBMHSC_SystemProfile")) {
			_createSysProfileMObject(inst);
		    } else {
			return;
		    }
		} else {
		    if (_className.equals("IBMHSC_ComputerSystem")) {
			// An existing CEC mobject is replaced only for type 16; a plain create (1) of an
			// existing computer system leaves it as it is.
			if (_eventType == 16) {
			    _deleteCecMObject(_moxRef, null, null);
			    _createCecMObject(inst);
			}
	
		    } else if (_className.equals("IBMHSC_Partition")) {
			// Partitions and profiles are always removed and recreated, so a repeated create
			// refreshes all their properties.
			_removeMObject(_moxRef);
			_createLparMObject(inst);
		    } else if (_className.equals("IBMHSC_LparProfile")) {
			_removeMObject(_moxRef);
			_createLparProfileMObject(inst);
		    } else if (_className.equals("IBMHSC_SystemProfile")) {
			_removeMObject(_moxRef);
			_createSysProfileMObject(inst);
		    } else {
			return;
		    }
		    return;
		}
	    }

	    if (IDebug.enabled) {
		System.err.println("End of _createMObject");
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
	    }
        }
	finally {
	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", " <- _createMObject");
	    }
	}
    }

    /**
     * Removes a mobject by the class name and key held in the reference; failures are only printed
     * when debugging is on and are not logged.
     */
    private void _removeMObject(MOXReference moxRef) {
        try {
            String className = moxRef.getMOClassName();
            String key = moxRef.getKey();
            MOClassImpl moClassImpl = MObjectImpl.getMOClassImpl(className);

            moClassImpl.removeMObject(key);
        } catch (Throwable t) {
            if (IDebug.enabled) {
				t.printStackTrace();
			}
        }
    }

   /**
    * Deletes the mobject only once the server no longer returns the instance; if the re-read still
    * finds it, the delete event is ignored.
    */
   private void _deleteMObject() {
	try {
	    if (IDebug.enabled) {
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
		System.err.println("_deleteMObject");
	    }

	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", " -> _deleteMObject");
	    }

            CIMInstance inst = null;
            try {
                // A read failure of any kind leaves inst null, so the delete goes ahead.
                inst = PIHscUtil.getCIMInstance(_hostName, _cimPath, false);

                if (IDebug.enabled)
                    System.err.println("inst = " + inst);

	        if (2 <= Trace.LEVEL) {
		    Trace.trace("awehhscF", "inst = " + inst);
	        }
	    }
	    catch (CIMException e) {
	        if (!e.getID().equals("CIM_ERR_NOT_FOUND")) {
		    HSCLogUtils.clientLog(e, HSCLogUtils._AsyncEventClassLogInfo);
	        }
	    }
	    catch (Throwable t) {
		HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
	    }

            // The instance still exists on the server, so nothing is deleted.
            if (inst != null) {
                return;
            }

	    // Each delete helper works on the reference built in _asynchOps.
	    if (_className.equals("IBMHSC_ComputerSystem")) {
                _deleteCecMObject(_moxRef, null, null);
	    } else if (_className.equals("IBMHSC_Frame")) {
		_deleteFrameMObject(_moxRef);
	    } else if (_className.equals("IBMHSC_Partition")) {
		_deleteLparMObject(_moxRef);
	    } else if (_className.equals("IBMHSC_LparProfile")) {
		_deleteLparProfileMObject(_moxRef);
	    } else if (_className.equals("IBMHSC_SystemProfile")) {
		_deleteSysProfileMObject(_moxRef);
	    } else {
                return;
            }

	    if (IDebug.enabled) {
		System.err.println("End of _deleteMObject");
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
	    }
	}
	finally {
	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", " <- _deleteMObject");
	    }
	}
    }

    /**
     * With no existing mobject, a modify acts as a create from a fresh server read; otherwise it
     * refreshes the existing mobject's properties from the server, per class.
     */
    private void _modifyMObject() {
        try {
	    if (IDebug.enabled) {
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
		System.err.println("_modifyMObject");
	    }

	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", " -> _modifyMObject");
	    }
	    
	    if (_objectImpl == null) {
                CIMInstance inst = null;
                try {
                    // A server read failure of any kind leaves inst null and the method returns
                    // without creating anything.
                    inst = PIHscUtil.getCIMInstance(_hostName, _cimPath, false);

                    if (IDebug.enabled)
                        System.err.println("inst = " + inst);

	            if (2 <= Trace.LEVEL) {
		        Trace.trace("awehhscF", "inst = " + inst);
	            }
		}
	        catch (CIMException e) {
	            if (!e.getID().equals("CIM_ERR_NOT_FOUND")) {
		        HSCLogUtils.clientLog(e, HSCLogUtils._AsyncEventClassLogInfo);
	            }
		}
		catch (Throwable t) {
		    HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
		}

                if (inst == null) {
                    return;
                }

		if (_className.equals("IBMHSC_ComputerSystem")) {
		    _createCecMObject(inst);
		} else if (_className.equals("IBMHSC_Frame")) {
		    _createFrameMObject(inst);
		} else if (_className.equals("IBMHSC_Partition")) {
		    _createLparMObject(inst);
		} else if (_className.equals("IBMHSC_LparProfile")) {
		    _createLparProfileMObject(inst);
		} else if (_className.equals("IBMHSC_SystemProfile")) {
		    _createSysProfileMObject(inst);
		} else {
                    return;
                }
	    } else {
		Hashtable prop = null;
		Vector cimProperties = null;
		CIMInstance inst = null;

		// CEC properties are fetched by key from the root/ibmhscS1_0 namespace with the cached key
		// set.
		if (_className.equals("IBMHSC_ComputerSystem")) {
		    CIMObjectPath cimpath = new CIMObjectPath(
			    _cimPath.getObjectName(),
			    _cimPath.getKeys());
		    String keyValue = CECMObjectAssistant.getKey(cimpath);

		    try {
			prop = CECMObjectAssistant.getCECAttribute(_hostName, keyValue, "root/ibmhscS1_0",
				CECMObjectAssistant.CACHED_KEYS);

			if (2 <= Trace.LEVEL) {
			    Trace.trace("awehhscF", "cimProperties = " + prop);
			}

			// The CEC and system-profile branches set updateCimom_PROP to false, while the
			// partition and LPAR-profile branches use the key updateCIMOM.
			prop.put("updateCimom_PROP", Boolean.FALSE);

			try {
			    ((CECMObject)_objectImpl).setPropertyValues(prop, (String) null, (EWorkingListener) null);
			}
			catch (Throwable t) {
			    HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
			}
		    }
		    catch (PIHscClientException pe) {
			HSCLogUtils.clientLog(pe, HSCLogUtils._AsyncEventClassLogInfo);
		    }
		} else if (_className.equals("IBMHSC_Frame")) {
		    try {
			inst = PIHscUtil.getCIMInstance(_hostName, _cimPath, false);

			if (2 <= Trace.LEVEL) {
			    Trace.trace("awehhscF", "cim inst = " + inst);
			}
		    }
		    catch (CIMException e) {
			if (!e.getID().equals("CIM_ERR_NOT_FOUND")) {
			    HSCLogUtils.clientLog(e, HSCLogUtils._AsyncEventClassLogInfo);
			}
		    }

		    if (inst == null) {
			return;
		    }

		    // Only the frame type and frame number are copied; both are read as 16-bit unsigned
		    // values. Example: FrameNumber 3 is stored as the string "3", frameType 2 as Integer
		    // 2.
		    CIMProperty prop1 = inst.getProperty("frameType");
		    UnsignedInt16 type = (UnsignedInt16) prop1.getValue().getValue();

		    prop = new Hashtable();
		    prop.put("frameType_PROP", new Integer(type.intValue()));
		    prop1 = inst.getProperty("FrameNumber");
		    UnsignedInt16 num = (UnsignedInt16) prop1.getValue().getValue();
		    prop.put("frameNumber_PROP", num.toString());

		    if (2 <= Trace.LEVEL) {
			Trace.trace("awehhscF", "properties = " + prop);
		    }

		    try {
			((FrameMObject)_objectImpl).setPropertyValues(prop, (String) null, (EWorkingListener) null);
		    }
		    catch (Throwable t) {
			HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
		    }
		} else if (_className.equals("IBMHSC_Partition")) {
		    inst = null;
		    // Partition attributes are looked up by the key derived from _cimPath and the local
		    // host.
		    String keyValue = LparUtils.getLparKey(_cimPath);
		    prop = null;
		    LparAttributes lparAttrs = null;

		    try {
			lparAttrs = new LparAttributes(keyValue, _hostName);
			prop = lparAttrs.getAttributes(null);
		    }
		    catch (Exception pe) {
			HSCLogUtils.clientLog(pe, HSCLogUtils._AsyncEventClassLogInfo);
		    }

		    if (2 <= Trace.LEVEL) {
			Trace.trace("awehhscF", "properties = " + prop);
		    }

		    prop.put("updateCIMOM", Boolean.FALSE);

		    try {
			((LPARMObject)_objectImpl).setPropertyValues(prop, (String) null, (EWorkingListener) null);
		    }
		    catch (Throwable t) {
			HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
		    }
		} else if (_className.equals("IBMHSC_LparProfile")) {
		    inst = null;
		    try {
			// The instance read here is only traced; the properties come from ProfileAttributes.
			inst = PIHscUtil.getCIMInstance(_hostName, _cimPath, false);

			if (2 <= Trace.LEVEL) {
			    Trace.trace("awehhscF", "cim inst = " + inst);
			}
		    }
		    catch (CIMException e) {
			if (!e.getID().equals("CIM_ERR_NOT_FOUND")) {
			    HSCLogUtils.clientLog(e, HSCLogUtils._AsyncEventClassLogInfo);
			}
		    }

		    Boolean isDefault = null;
		    prop = null;
		    ProfileAttributes profAttributes = null;
		    String keyValue = LparUtils.getProfileKey(_cimPath);

		    try {
			profAttributes = new ProfileAttributes(keyValue, _hostName);
			prop = profAttributes.getAttributes(null);
			isDefault = profAttributes.isDefaultProfile();
		    }
		    catch (Exception pe) {
			HSCLogUtils.clientLog(pe, HSCLogUtils._AsyncEventClassLogInfo);
		    }

		    if (2 <= Trace.LEVEL) {
			Trace.trace("awehhscF", "properties = " +prop);
		    }

		    prop.put("isDefaultProfile_PROP", isDefault);
		    // A default profile gets the so_default overlay on its configuration state; any other
		    // profile gets none.
		    if (isDefault.booleanValue()) {
			prop.put("MOState", new MOState("configuration", null, "so_default", true));
		    }
		    else {
			prop.put("MOState", new MOState("configuration", null, null, true));
		    }

		    prop.put("updateCIMOM", Boolean.FALSE);

		    try {
			((ProfileMObject)_objectImpl).setPropertyValues(prop, (String) null, (EWorkingListener) null);
		    }
		    catch (Throwable t) {
			HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
		    }
		} else if (_className.equals("IBMHSC_SystemProfile")) {
		    inst = null;
		    try {
			// The instance read here is only traced; the properties come from
			// SysProfileAttributes.
			inst = PIHscUtil.getCIMInstance(_hostName, _cimPath, false);

			if (2 <= Trace.LEVEL) {
			    Trace.trace("awehhscF", "cim inst = " + inst);
			}
		    }
		    catch (CIMException e) {
			if (!e.getID().equals("CIM_ERR_NOT_FOUND")) {
			    HSCLogUtils.clientLog(e, HSCLogUtils._AsyncEventClassLogInfo);
			}
		    }

		    prop = null;
		    SysProfileAttributes sysProfAttrs = null;
		    String keyValue = null;
		    try {
			keyValue = LparUtils.getSysProfileKey(_cimPath);
		        sysProfAttrs = new SysProfileAttributes(keyValue, _hostName);
			prop = sysProfAttrs.getAttributes(null);
		    }
		    catch (Exception pe) {
			HSCLogUtils.clientLog(pe, HSCLogUtils._AsyncEventClassLogInfo);
		    }

		    if (2 <= Trace.LEVEL) {
			Trace.trace("awehhscF", "properties = " + prop);
		    }

		    prop.put("updateCimom_PROP", Boolean.FALSE);

		    try {
			((SysProfileMObject)_objectImpl).setPropertyValues(prop, (String) null, (EWorkingListener) null);
		    }
		    catch (Throwable t) {
			HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
		    }
		} else {
                    return;
                }
	    }

	    if (IDebug.enabled) {
		System.err.println("End of _modifyMObject");
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
	    }
	}
	finally {
	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", " <- _modifyMObject");
	    }
	}
    }

    /**
     * Copies the operator panel (LED) value from the event instance onto the existing mobject when
     * it differs; nothing happens when no mobject was found.
     */
    private void _ledValueChange() {
	try {
	    if (IDebug.enabled) {
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
		System.err.println("In _ledValueChange()");
	    }
	    
	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", " -> _ledValueChange");
	    }
	    
	    if (_objectImpl == null) {
	       if (IDebug.enabled)
		  System.err.println("_objectImp == null");
		return;
	    }
	    
	    CIMValue cimOpCimValue = null;
	    try {
		// The value is read from the event's own instance, not from the server.
		cimOpCimValue = PIHscUtil.getCIMAttribute(_sourceInst, "OpPanelValue");
	       if (IDebug.enabled)
		  System.err.println("cimOpCimValue = " + cimOpCimValue);
		if (2 <= Trace.LEVEL) {
		    Trace.trace("awehhscF", "cim inst's led value = " + cimOpCimValue);
		}
	    }
	    catch (CIMException e) {
		if (!e.getID().equals("CIM_ERR_NOT_FOUND")) {
		    HSCLogUtils.clientLog(e, HSCLogUtils._AsyncEventClassLogInfo);
		}
	    }
	    
	    String objOpValue = null;
	    
	    if (_className.equals("IBMHSC_ComputerSystem")) {
	       // For a computer system, the value read above is replaced by getCecOpPanelValue; a null
	       // result makes the method return below.
	       String cecOpValue = PIHscUtil.getCecOpPanelValue(_sourceInst);
	       if (cecOpValue != null)
		    cimOpCimValue = new CIMValue((Object) cecOpValue);
	       else
		    cimOpCimValue = null;
	       objOpValue = ((CECMObject)_objectImpl).getOpPanelValue_PROP();
	       if (IDebug.enabled)
		  System.err.println("objOpValue = " + objOpValue);
		if (2 <= Trace.LEVEL) {
		    Trace.trace("awehhscF", "mobject's op value = " + objOpValue);
		}
	    } else if (_className.equals("IBMHSC_Partition")) {
		objOpValue = ((LPARMObject)_objectImpl).getOpPanelValue_PROP();
	       if (IDebug.enabled)
		  System.err.println("objOpValue = " + objOpValue);
		if (2 <= Trace.LEVEL) {
		    Trace.trace("awehhscF", "mobject's op value = " + objOpValue);
		}
	    } else if (_className.equals("IBMHSC_LparProfile")) {
		objOpValue = ((ProfileMObject)_objectImpl).getOpPanelValue_PROP();
	       if (IDebug.enabled)
		  System.err.println("objOpValue = " + objOpValue);
		if (2 <= Trace.LEVEL) {
		    Trace.trace("awehhscF", "mobject's op value = " + objOpValue);
		}
	    } else if (_className.equals("IBMHSC_SystemProfile")) {
	       // A system profile reads no mobject value and gets no property write below.
	       if (IDebug.enabled)
	           System.err.println("sysProflie");
           } else {
	       if (IDebug.enabled)
		  System.err.println("nothing");
		return;
	    }
	    
	    if (cimOpCimValue == null) {
	       if (IDebug.enabled)
		  System.err.println("cimOpCimValue == null");
		return;
	    }
	    
	    // The CIM value is expected to hold a String.
	    String cimOpValue = (String)cimOpCimValue.getValue();
	    if (IDebug.enabled)
		  System.err.println("cimOpValue = " + cimOpValue);
	    if (2 <= Trace.LEVEL) {
		Trace.trace("awehhscF", "cim inst's op value = " + cimOpValue);
	    }
	    
	    if (cimOpValue == null) {
		return;
	    }
	    
	    // The server marker is replaced by localized text before the comparison, so it is compared
	    // against the same text a previous update stored.
	    if (cimOpValue.equals("CANNOT_GET_LED")) {
		cimOpValue = HSCResourceBundleUtil.getMessage("HSCCommonBundle","CANNOT_GET_LED", "Can not get LED");
	    }

	    // An unchanged value returns without calling setPropertyValues.
	    if (cimOpValue.equals(objOpValue)) {
               if (IDebug.enabled)
                  System.err.println("same thing");
		return;
	    }
	    
	    Hashtable prop = new Hashtable();
	    // The value is trimmed only after the comparison and before it is stored.
	    cimOpValue = cimOpValue.trim();
	    
	    if (_className.equals("IBMHSC_ComputerSystem")) {
		prop.put("opPanelValue_PROP", cimOpValue);
		prop.put("updateCimom_PROP", Boolean.FALSE);
		if (IDebug.enabled)
		    System.err.println("prop = " + prop);
		
		try {
		    ((CECMObject)_objectImpl).setPropertyValues(prop, (String) null, (EWorkingListener) null);
		}
		catch (Throwable t) {
		    HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
		}
	   } else if (_className.equals("IBMHSC_Partition")) {
		prop.put("opPanelValue_PROP", cimOpValue);
		prop.put("updateCIMOM", Boolean.FALSE);
		if (IDebug.enabled)
		    System.err.println("prop = " + prop);
		
		try {
		    ((LPARMObject)_objectImpl).setPropertyValues(prop, (String) null, (EWorkingListener) null);
		}
		catch (Throwable t) {
		    HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
		}
	   } else if (_className.equals("IBMHSC_LparProfile")) {
	       prop.put("opPanelValue_PROP", cimOpValue);
	       prop.put("updateCIMOM", Boolean.FALSE);
	       if (IDebug.enabled)
		  System.err.println("prop = " + prop);
	       try {
		   ((ProfileMObject)_objectImpl).setPropertyValues(prop, (String) null, (EWorkingListener) null);
               }
		catch (Throwable t) {
		    HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
		}
	   } else if (_className.equals("IBMHSC_SystemProfile")) {
	       if (IDebug.enabled)
		  System.err.println("sysProfile");
	   } else {
	       if (IDebug.enabled)
		  System.err.println("nothing");
		return;
	    }
	}
	finally {
	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", " <- _ledValueChange");
	    }
	}
    }

    /**
     * For a computer-system event, creates the CEC mobject when none exists, otherwise rebuilds
     * its child partitions and system profiles; other classes do nothing.
     */
    private void _rebuildChildMObject() {
        try {
	    if (IDebug.enabled) {
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
		System.err.println("_rebuildChildMObject()");
	    }

	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", "-> _rebuildChildMObject()");
	    }

	    if (_className.equals("IBMHSC_ComputerSystem")) {
              CIMInstance inst = null;

              try {
              if (IDebug.enabled) {
                 System.err.println("_cimPath = " + _cimPath);
              }

              if (_cimPath == null) {
                 //Have to construct the path
                 _cimPath = PIHscUtil.constructPath(_sourceInst);
		 if (2 <= Trace.LEVEL) {
		     Trace.trace("awehhscF", "_cimPath = " + _cimPath);
		 }
                 if (IDebug.enabled)
                    System.err.println("_cimpath = " + _cimPath);
              }

              // A server copy is preferred, with the event instance as fallback.
              inst = PIHscUtil.getCIMInstance(_hostName, _cimPath, false);

              if (IDebug.enabled)
                  System.err.println("inst = " + inst);

	      if (2 <= Trace.LEVEL) {
		  Trace.trace("awehhscF", "cim inst = " + inst);
	      }

	  }
          catch (Throwable t) {
              HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
          }

          if (inst == null) {
              inst = _sourceInst;
          }
		if (_objectImpl == null) {
		    _createCecMObject(inst);
		} else {
		    _rebuildCecChildrenMObject(_moxRef);
		}
	    }

	    if (IDebug.enabled) {
		System.err.println("End of _createMObject");
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
	    }
        }
	finally {
	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", " <- _createMObject");
	    }
	}
    }

    /**
     * Builds a CEC mobject from attributes fetched by key from the server; the inst argument is
     * only traced.
     */
    private void _createCecMObject(CIMInstance inst) {
        if (IDebug.enabled || debug) {
	    System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
	    System.err.println("In _createCecMObject");
	}

	if (1 <= Trace.LEVEL) {
	    Trace.trace("awehhscT", " -> _createCecMObject");
	}

	if (2 <= Trace.LEVEL) {
	    Trace.trace("awehhscF", "Ciminstance = " + inst);
	}

	try {
	    // The key comes from _cimPath, so _cimPath must point at the computer system, which
	    // _asynchOps ensures for IBMHSC_FrameCompSys events.
	    CIMObjectPath cimpath = new CIMObjectPath(_cimPath.getObjectName(),
		    _cimPath.getKeys());
	    String keyValue = CECMObjectAssistant.getKey(cimpath);
	    Hashtable prop = CECMObjectAssistant.getCECAttribute(_hostName, keyValue,
		"root/ibmhscS1_0", CECMObjectAssistant.CACHED_KEYS);

	    if (2 <= Trace.LEVEL) {
		Trace.trace("awehhscF", "properties = " + prop);
	    }
	    if (debug) System.err.println(" --- CEC Properties = " + prop);

	    try {
		MOClassImpl classImpl = MObjectImpl.getMOClassImpl("com.ibm.hsc.websm.cec.CECMObject");
               // A missing class registry entry skips the create without an error.
               if (classImpl != null) {
	           classImpl.createNewMObject(prop, null);
               }
            } catch (Throwable t) {
		if (debug) {
                   t.printStackTrace();
		}
		HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
            }
	}
	catch (PIHscClientException pe) {
	    if (debug) pe.printStackTrace();
	    HSCLogUtils.clientLog(pe, HSCLogUtils._AsyncEventClassLogInfo);
	}
	finally {
            if (1 <= Trace.LEVEL) {
	        Trace.trace("awehhscT", " <- _createCecMObject");
	    }

            if (IDebug.enabled || debug) {
	        System.err.println("End of _createCecMObject");
	        System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
	    }
	}
    }

    /**
     * Deletes the CEC mobject by its reference; the path and host name arguments are only traced.
     */
    private void _deleteCecMObject(MOXReference moxRef, CIMObjectPath path, String hostname) {
	try {
	    if (IDebug.enabled) {
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
		System.err.println("In _deleteCecMObject");
	    }

	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", " -> _deleteCecMObject");
	    }

	    if (2 <= Trace.LEVEL) {
		Trace.trace("awehhscF", "MOXReference moRef = " + moxRef);
		Trace.trace("awehhscF", "CIMObjectPath path = " + path);
		Trace.trace("awehhscF", "hostName = " + hostname);
	    }

	    try {
		CECMObject.deleteCECMObject(moxRef);
	    }
	    catch (Throwable t) {
		HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
	    }
	}
	finally {
	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", " <- _deleteCecMObject");
	    }

	    if (IDebug.enabled) {
		System.err.println("End of _deleteCecMObject");
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
	    }
	}
    }

    /**
     * Builds a frame mobject from the instance's Name and frameType properties.
     */
    private void _createFrameMObject(CIMInstance inst) {
	try {
	    if (IDebug.enabled) {
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
		System.err.println("In _createFrameMObject");
	    }

	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", " -> _createFrameMObject");
	    }

	    if (2 <= Trace.LEVEL) {
		Trace.trace("awehhscF", "CIMInstance instance = " + inst);
	    }

	    Hashtable prop = new Hashtable();
	    CIMProperty prop1;
	    // A missing Name or frameType property throws out of this method and is logged by
	    // _asynchOps.
	    prop1 = inst.getProperty("Name");
	    prop.put("name", (String)prop1.getValue().getValue());
	    prop1 = inst.getProperty("frameType");
	    UnsignedInt16 type = (UnsignedInt16)prop1.getValue().getValue();
	    // The unsigned frame type is stored as an Integer; example: 2 becomes Integer 2.
	    prop.put("frameType_PROP", new Integer(type.intValue()));

	    if (2 <= Trace.LEVEL) {
		Trace.trace("awehhscF", "properties = " + prop);
	    }

	    try {
		MOClassImpl classImpl = MObjectImpl.getMOClassImpl("com.ibm.hsc.websm.frame.FrameMObject");
		if (classImpl != null) {
		    classImpl.createNewMObject(prop, null);
		}
	    }
	    catch (Throwable t) {
		HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
	    }
        }
	finally {
	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", " <- _createFrameMObject");
	    }

	    if (IDebug.enabled) {
		System.err.println("End of _createFrameMObject");
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
	    }
	}
    }

    private void _deleteFrameMObject(MOXReference moxRef) {
	try {
	    if (IDebug.enabled) {
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
		System.err.println("In _deleteFrameMObject");
	    }

	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", " -> _deleteFrameMObject");
	    }

	    if (2 <= Trace.LEVEL) {
		Trace.trace("awehhscF", "MOXReference moRef = " + moxRef);
	    }

	    try {
		FrameMObject.deleteFrameMObject(moxRef);
	    }
	    catch (Throwable t) {
		HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
	    }
	}
	finally {
	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", " <- _deleteFrameMObject");
	    }

	    if (IDebug.enabled) {
		System.err.println("End of _deleteFrameMObject");
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
	    }
	}
    }


    /**
     * Builds a partition mobject from attributes looked up by the partition key of _cimPath; inst
     * is only traced.
     */
    private void _createLparMObject(CIMInstance inst) {
	try {
	    if (IDebug.enabled) {
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
		System.err.println("In _createLparMObject");
	    }

	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", " -> _createLparMObject");
	    }

	    if (2 <= Trace.LEVEL) {
		Trace.trace("awehhscF", "CIMInstance instance = " + inst);
	    }

	    String keyValue = LparUtils.getLparKey(_cimPath);
	    Hashtable prop = null;
	    LparAttributes lparAttrs = null;
	    try {
		lparAttrs = new LparAttributes(keyValue, _hostName);
		prop = lparAttrs.getAttributes(null);
	    }
	    catch (Exception pe) {
		HSCLogUtils.clientLog(pe, HSCLogUtils._AsyncEventClassLogInfo);
	    }

	    if (2 <= Trace.LEVEL) {
		Trace.trace("awehhscF", "properties = " + prop);
	    }

	    try {
		MOClassImpl classImpl = MObjectImpl.getMOClassImpl("com.ibm.hsc.websm.lpar.LPARMObject");

		if (classImpl != null) {
		    // Bit 0x1000 is ORed into the state only when a state is present. Example: 0x0003
		    // becomes 0x1003.
		    Short state = (Short)prop.get("state_PROP");
		    if (state != null) {
			// set the 0x1000 flag on the lpar state
			prop.put("state_PROP", new Short((short)(state.shortValue() | 0x1000)));
		    }

		    classImpl.createNewMObject(prop, null);
		}
	    }
	    catch (Throwable t) {
		HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
	    }
        }
	finally {
	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", " <- _createLparMObject");
	    }

	    if (IDebug.enabled) {
		System.err.println("End of _createLparMObject");
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
	    }
	}
    }

    /**
     * Deletes one partition mobject by passing its reference in a one-element list; unlike the
     * other delete helpers it also always prints the stack trace on failure.
     */
    private void _deleteLparMObject(MOXReference moxRef) {
        try {
	    if (IDebug.enabled) {
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
		System.err.println("_deleteLparMObject");
	    }

	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", " -> _deleteLparMObject");
	    }

	    if (2 <= Trace.LEVEL) {
		Trace.trace("awehhscF", "MOXReference moRef = " + moxRef);
	    }

	    Vector destroyLpars = new Vector();
	    destroyLpars.add(moxRef);

	    try {
                LPARMObject.DeleteLPARMObject(destroyLpars);
	    }
	    catch(Throwable t) {
		t.printStackTrace();
		HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
	    }
	}
	finally {
	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", " <- _deleteLparMObject");
	    }
	    if (IDebug.enabled) {
		System.err.println("End of _deleteLparMObject");
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
	    }
	}
    }

    /**
     * Builds an LPAR profile mobject from attributes looked up by the profile key of _cimPath,
     * adding the default-profile flag.
     */
    private void _createLparProfileMObject(CIMInstance inst) {
        try {
	    if (IDebug.enabled) {
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
		System.err.println("In _createLparProfileMObject");
	    }

	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", " -> _createLparProfileMObject");
	    }

	    if (2 <= Trace.LEVEL) {
		Trace.trace("awehhscF", "CIMInstance = " + inst);
	    }

	    Boolean isDefault = null;
            Hashtable prop = null;
            ProfileAttributes profileAttributes = null;
	    String keyValue = LparUtils.getProfileKey(_cimPath);
	    try {
		profileAttributes = new ProfileAttributes(keyValue, _hostName);
		prop = profileAttributes.getAttributes(null);
		isDefault = profileAttributes.isDefaultProfile();
	    }
	    catch (Exception pe) {
		HSCLogUtils.clientLog(pe, HSCLogUtils._AsyncEventClassLogInfo);
	    }

	    if (2 <= Trace.LEVEL) {
		Trace.trace("awehhscF", "properties = " + prop);
	    }

	    try {
		// Unlike the modify path, no MOState overlay is set here; only isDefaultProfile_PROP is
		// added.
		prop.put("isDefaultProfile_PROP", isDefault);
		MOClassImpl classImpl = MObjectImpl.getMOClassImpl("com.ibm.hsc.websm.profile.ProfileMObject");

		if (classImpl != null) {
		    classImpl.createNewMObject(prop, null);
		}
	    }
	    catch (Throwable t) {
		HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
	    }
        }
	finally {
	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", " <- _createLparProfileMObject");
	    }

	    if (IDebug.enabled) {
		System.err.println("End of _createLparProfileMObject");
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
	    }
	}
    }

    /**
     * Deletes one LPAR profile mobject by passing its reference in a one-element list.
     */
    private void _deleteLparProfileMObject(MOXReference moxRef) {
        try {
	    if (IDebug.enabled) {
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
		System.err.println("In _deleteLparProfileMObject");
	    }

	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", " -> _deleteLparProfileMObject");
	    }

	    if (2 <= Trace.LEVEL) {
		Trace.trace("awehhscF", "MOXReference = " + moxRef);
	    }


            MOXContainerObj lparProfContObj = new MOXContainerObj(moxRef);

	    if (2 <= Trace.LEVEL) {
		Trace.trace("awehhscF", "lparProfContObj = " + moxRef);
	    }

	    Vector objList = new Vector();
	    objList.add(lparProfContObj);

	    Vector itemList = new Vector();
	    itemList.add(moxRef);

            try {
		// Only the item list with the reference is passed to the delete.
		ProfileMObject.DeleteProfileMObject(itemList);
	    }
	    catch(Throwable t) {
		HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
	    }
	}
	finally {
	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", " <- _deleteLparProfileMObject");
	    }

	    if (IDebug.enabled) {
		System.err.println("End of _deleteLparProfileMObject");
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
	    }
	}
    }

    /**
     * Builds a system profile mobject from attributes looked up by the system-profile key of
     * _cimPath; inst is only traced.
     */
    private void _createSysProfileMObject(CIMInstance inst) {
        try {
	    if (IDebug.enabled) {
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
		System.err.println("In _createSysProfileMObject");
	    }

	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", " -> _createSysProfileMObject");
	    }

	    if (2 <= Trace.LEVEL) {
		Trace.trace("awehhscF", "CIMInstance = " + inst);
	    }

	    try {
                MOClassImpl classImpl = MObjectImpl.getMOClassImpl("com.ibm.hsc.websm.sysprofile.SysProfileMObject");

	        if (classImpl != null) {
		    Hashtable prop = null;
                    SysProfileAttributes sysProfAttrs = null;
		    classImpl.getHost().getName();

		    String keyValue = null;
		    try {
			keyValue = LparUtils.getSysProfileKey(_cimPath);
                        sysProfAttrs = new SysProfileAttributes(keyValue, _hostName);
			prop = sysProfAttrs.getAttributes(null);
		    }
		    catch (Exception pe) {
			HSCLogUtils.clientLog(pe, HSCLogUtils._AsyncEventClassLogInfo);
		    }

		    if (2 <= Trace.LEVEL) {
			Trace.trace("awehhscF", "properties = " + prop);
		    }

		    // Any failure is logged by the outer catch.
		    classImpl.createNewMObject(prop, null);
	        }
	    } catch(Throwable t) {
		   HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
	    }
        }
	finally {
	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", " <- _createSysProfileMObject");
	    }

	    if (IDebug.enabled) {
		System.err.println("End of _createSysProfileMObject");
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
	    }
	}
    }

    /**
     * Deletes one system profile mobject by passing its reference in a one-element list.
     */
    private void _deleteSysProfileMObject(MOXReference moxRef) {
        try {
	    if (IDebug.enabled) {
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
		System.err.println("In _deleteSysProfileMObject");
	    }

	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", " -> _deleteSysProfileMObject");
	    }

	    if (2 <= Trace.LEVEL) {
		Trace.trace("awehhscF", "MOXReference = " + moxRef);
	    }


	    Vector itemList = new Vector();
	    itemList.add(moxRef);

            try {
	        SysProfileMObject.DeleteSysProfileMObject(itemList);
	    }
	    catch(Throwable t) {
	        HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
	    }
	}
	finally {
	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", " <- _deleteSysProfileMObject");
	    }

	    if (IDebug.enabled) {
		System.err.println("End of _deleteSysProfileMObject");
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
	    }
	}
    }

    /**
     * Works in two passes over the CEC's descendants, a table keyed by short class name holding
     * Vectors of references: the first pass deletes all system-profile and partition children, the
     * second reads the descendants again and creates each one anew.
     */
    private void _rebuildCecChildrenMObject(MOXReference moRef) {
	try {
	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", "-> _rebuildCecChildrenMObject");
	    }
	    if (2 <= Trace.LEVEL) {
		Trace.trace("awehhscF", "moRef = " + moRef);
	    }

	    Hashtable descendants = CECMObject.getDescendants(moRef);
	    if (2 <= Trace.LEVEL) {
		Trace.trace("awehhscF", "descendants = " + descendants);
	    }
        if(descendants != null) {
	    Enumeration enum1 = descendants.keys();
	    while (enum1.hasMoreElements()) {
		String key = (String)enum1.nextElement();

		if (2 <= Trace.LEVEL) {
		    Trace.trace("awehhscF", "key = " + key);
		}

		// Each child type is deleted in one call with its whole list; a failure is logged and the
		// other type is still handled.
		if (key.equals("SysProfileMObject")) {
		    try {
			Vector objList = (Vector)descendants.get(key);
			SysProfileMObject.DeleteSysProfileMObject(objList);
		    }
		    catch (Throwable t) {
			HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
		    }
		}

		if (key.equals("LPARMObject")) {
		    try {
			Vector objList = (Vector)descendants.get(key);
			LPARMObject.DeleteLPARMObject(objList);
		    }
		    catch (Throwable t) {
			HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
		    }
		}
	    }
        }

	    // Reget children
	    descendants = CECMObject.getDescendants(moRef);
	    // The second read gives the set of children to recreate; a null table skips the rebuild.
	    if (2 <= Trace.LEVEL) {
		Trace.trace("awehhscF", "descendants = " + descendants);
	    }
        if(descendants != null) {
	    Enumeration enum1 = descendants.keys();
	    while (enum1.hasMoreElements()) {
		String key = (String)enum1.nextElement();

		if (2 <= Trace.LEVEL) {
		    Trace.trace("awehhscF", "key = " + key);
		}

		if (key.equals("SysProfileMObject")) {
		    Vector sysProfs = (Vector)descendants.get(key);
		    if (sysProfs != null && sysProfs.size() != 0) {
			for (int i = 0; i < sysProfs.size(); i++) {
			    try {
				// A fresh path in namespace root/ibmhscS1_0 is built for each child and filled
				// with key values decoded from the child reference.
				CIMObjectPath cimPath = new CIMObjectPath("IBMHSC_SystemProfile", "root/ibmhscS1_0");
				MOXReference sysRef = (MOXReference)sysProfs.elementAt(i);
				if (2 <= Trace.LEVEL) {
				    Trace.trace("awehhscF", "sysRef = " + sysRef);
				}
				String keyValue = sysRef.getKey();
				if (2 <= Trace.LEVEL) {
				    Trace.trace("awehhscF", "keyValue = " + keyValue);
				}
				Hashtable prop = null;
                                SysProfileAttributes sysProfAttrs = null;
				moRef.getHost().getName();
				try {
				    // The attributes for the new mobject are looked up by the key of _cimPath and
				    // the local host.
				    String keyValue1 = LparUtils.getSysProfileKey(_cimPath);
                                    sysProfAttrs = new SysProfileAttributes(keyValue1, _hostName);
				    prop = sysProfAttrs.getAttributes(null);
				}
				catch (Exception pe) {
		                    HSCLogUtils.clientLog(pe, HSCLogUtils._AsyncEventClassLogInfo);
				}

				// The i-th decoded value is paired with the i-th name in KEY_LIST. Example: names
				// [A, B] with decoded [x, y] add A=x and B=y.
				Vector decodeList = sysProfAttrs.decodeSysKey(keyValue);
		                if (sysProfAttrs.KEY_LIST != null) {
		                   Enumeration keys = decodeList.elements();
		                   Enumeration props = sysProfAttrs.KEY_LIST.elements();
		                   String keyName;
		                   while(props.hasMoreElements()) {
                                      keyName = (String)props.nextElement();
				      cimPath.addKey(keyName, new CIMValue(((String)keys.nextElement())));
			           }
		                }

			         // The instance read for the child is only traced; the create below uses the
			         // attribute table.
			         CIMInstance sysProfInst = PIHscUtil.getCIMInstance(_hostName, cimPath, false);
				 if (2 <= Trace.LEVEL) {
				     Trace.trace("awehhscF", "sysProfInst = " + sysProfInst);
				 }

			        try {
				   MOClassImpl classImpl = MObjectImpl.getMOClassImpl("com.ibm.hsc.websm.sysprofile.SysProfileMObject");
				   if (classImpl != null) {
			                classImpl.createNewMObject(prop, null);
				   }
			        }
			        catch(Throwable t) {
				    HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
                                }
			    }
			    catch(Throwable t) {
				HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
			    }
			}
		    }
		}

		if (key.equals("LPARMObject")) {
		    Vector lpars = (Vector)descendants.get(key);
		    if (2 <= Trace.LEVEL) {
			Trace.trace("awehhscF", "lpars = " + lpars);
		    }
		    if (lpars != null && lpars.size() != 0) {
			for (int i = 0; i < lpars.size(); i++) {
			    try {
				CIMObjectPath cimPath = new CIMObjectPath("IBMHSC_Partition", "root/ibmhscS1_0");
				MOXReference lparRef = (MOXReference)lpars.elementAt(i);
				String keyValue = lparRef.getKey();

				if (2 <= Trace.LEVEL) {
				    Trace.trace("awehhscF", "lparRef = " + lparRef);
				    Trace.trace("awehhscF", "keyValue = " + keyValue);
				}

				// Partition keys are decoded with PIHscUtil and paired the same way with
				// LparAttributes.KEY_LIST.
				Vector decodeList = PIHscUtil.decodeKey(keyValue);
		            if (LparAttributes.KEY_LIST != null) {
		                   Enumeration keys = decodeList.elements();
		                   Enumeration props = LparAttributes.KEY_LIST.elements();
		                   String keyName;
		                   while(props.hasMoreElements()) {
                                      keyName = (String)props.nextElement();
				      cimPath.addKey(keyName, new CIMValue(((String)keys.nextElement())));
			           }
		            }
			        CIMInstance lparInst = PIHscUtil.getCIMInstance(_hostName, cimPath, false);
				if (2 <= Trace.LEVEL) {
				    Trace.trace("awehhscF", "lparInst = " + lparInst);
				}

				String lparKey = LparUtils.getLparKey(_cimPath);

                                // The attributes for the new partition mobject are looked up by
                                // the partition key of _cimPath.
                                Hashtable lparProp = new LparAttributes(lparKey, _hostName).getAttributes(null);

				try {
				    MOClassImpl classImpl = MObjectImpl.getMOClassImpl("com.ibm.hsc.websm.lpar.LPARMObject");
				    if (classImpl != null) {
					classImpl.createNewMObject(lparProp, null);
				    }
			        }
			        catch (Throwable t) {
				    HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
			        }
			    }
			    catch(Throwable t) {
				HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
			    }
			}
		    }
		}
            }
        }

	}
	catch (Throwable t) {
	    HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
	}
	finally {
            if (1 <= Trace.LEVEL) {
                 Trace.trace("awehhscT", "<- rebuildCecChildrenMObject");
            }
	}
    }

   /**
    * Returns true when every key of oldProp whose value is also in newProp has an equal value;
    * keys missing from newProp are ignored. Null oldProp gives true, null newProp false. Example:
    * old {a=1,b=2} and new {a=1} give true; new {a=1,b=3} gives false.
    */
   public boolean compareProp(Hashtable oldProp, Hashtable newProp) {
	try {
	    if(IDebug.enabled) {
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
		System.err.println("In compareProp");
	    }
	    
	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", "-> compareProp()");
	    }
	    
	    if (2 <= Trace.LEVEL) {
		Trace.trace("awehhscF", "prop1 = " + oldProp);
		Trace.trace("awehhscF", "prop2 = " + newProp);
	    }
	    
	    if (oldProp == null)
		return true;
	    
	    if (newProp == null) 
		return false;
	    
	    for (Enumeration enum1 = oldProp.keys(); enum1.hasMoreElements();) {
		Object key = enum1.nextElement();
		
		if(2 <= Trace.LEVEL) {
		    Trace.trace("awehhscF", "key = " + key);
		}
		
		Object value1 = oldProp.get(key);
		Object value2 = newProp.get(key);
		
		if(2 <= Trace.LEVEL) {
		    Trace.trace("awehhscF", "value1 = " + value1);
		    Trace.trace("awehhscF", "value2 = " + value2);
		}
		
		if (value2 != null) {
		    // Hashtable holds no null values, so value1 is never null here.
		    if (!value1.equals(value2)) {
			return false;
		    }
		}
	    }
	    
	    if (IDebug.enabled) {
		System.err.println("End fo compareProp");
		System.err.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
	    }
	    return true;
	}
	finally {
	    if (1 <= Trace.LEVEL) {
		Trace.trace("awehhscT", "<- compareProp");
	    }
	}
    }

    /**
     * Reads the CoD completion status from the event instance and shows the matching message on
     * the CEC mobject found by _asynchOps.
     */
    private void _CoDCodeComplete() {
        try {
            String statusMsg = null;
            //check the UI message
            UnsignedInt8 status = (UnsignedInt8) _sourceInst.getProperty("CodCodeCompleteStatus").getValue().getValue();
            // Status 1 selects the accepted message, any other value the rejected one; each
            // message id has built-in default text.
            if (1 != status.shortValue()) {
			statusMsg = HSCResourceBundleUtil.getMessage("CoDMsgBundle",  "050F",
				"The CoD code has been rejected by the managed system because it is not valid.  Contact your CoD administrator.");
            } else {
				statusMsg = HSCResourceBundleUtil.getMessage("CoDMsgBundle", 
				"050C", "The CoD code has been accepted.");
            } 

            try {
               //set the message 
               String hostName = InetAddress.getLocalHost().getHostName();
               if (IDebug.enabled) {
          	   System.err.println("hostName = " + hostName);
          	   System.err.println("statusMsg = " + statusMsg);
               }
               // No mobject means no display; the message is only printed when debugging is on.
               if (_objectImpl != null)
 			((CECMObject)_objectImpl).displayActivationMsg(hostName, statusMsg); 
               else
                 if (IDebug.enabled)
                    System.err.println("Object impl is null");
 	    } catch (Throwable t) {
                   if (IDebug.enabled)
                        t.printStackTrace();
	    }
        }  catch (Throwable t) {
		HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
	}
   }

/**
 *Display the async messages from the COD
 */
     private void _displayMsg() {
	// An empty message list shows nothing; a missing property or a non-Vector value throws and is
	// logged below.
	try {
           int i = 0;
           String msg = null;
           CIMValue cimListVal = _sourceInst.getProperty("CodAsyncMsgList").getValue();
           Vector codMsgVector = (Vector)cimListVal.getValue();
           for ( ; i < codMsgVector.size(); i++) {
              //get the message
              msg = HSCResourceBundleUtil.decodeNLSMsg((String)codMsgVector.elementAt(i));
              if (IDebug.enabled)
                 System.err.println("CUOD msg = " + msg);
              //set the message
              String hostName = InetAddress.getLocalHost().getHostName();
              // The mobject is cast to CECMObject, so these messages are shown only through a
              // computer-system mobject.
              if (_objectImpl != null)
                 ((CECMObject)_objectImpl).displayCoDMsg(hostName, msg);
              else
                if (IDebug.enabled)
                    System.err.println("Object impl is null");
           }
        } catch (Throwable t) {
	    HSCLogUtils.clientLog(t, HSCLogUtils._AsyncEventClassLogInfo);
	}
    }
}
