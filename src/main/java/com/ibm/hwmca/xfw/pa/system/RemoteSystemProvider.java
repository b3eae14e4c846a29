package com.ibm.hwmca.xfw.pa.system;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.xml.ClassConfigData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * RemoteSystemProvider defines a singular source of RemoteSystem objects to the RemoteSystemManager.
 * This abstract class is to be populated by implementors tracking RemoteSystems of various types -
 * for example, FSPs, HMCs, CECs.  The manager will track all objects reporting via the query methods
 * supported by this class.
 *
 */
public abstract class RemoteSystemProvider {

  /**
   * Trace masks
   */
  private final static String TRACE_MASKT = "XPARSP T";
  private final static String TRACE_MASKF = "XPARSP F";
  private final static String TRACE_MASKD = "XPARSP D";

  /**
   * Configuration data for this class
   */
  protected ClassConfigData ccData = null;

  /**
   * Map for the set of RemoteSystems tracked by this provider.  The Object is the specific
   * value that the underlying implemenation uses to identify the system.  For example, the key
   * might be the network address, or the serial number of the system.
   */
  protected Map systemMap = new HashMap();

  /**
   * Internal flag identifying whether the initializeTrackedSystems method has been
   * invoked.
   */
  protected boolean providerInitialized = false;

  /**
   * Registered listeners for RemoteSystem state changes
   */
  protected Set rsStateListenerSet = new HashSet();

  /**
   * Constructor for the abstract class.  Requires ClassConfigData specific to the implementor
   * class.  It will be up to implementors to provide methods to access this information
   * in meaningful ways
   *
   * @param ccData Class configuration for the implementor of this class
   */
  public RemoteSystemProvider(ClassConfigData ccData) {
    // initializeTrackedSystems runs from this superclass constructor, before subclass field
    // initializers and constructor body. Implementations can rely only on ccData and the fields
    // declared here. providerInitialized is still false while it runs.
    Trace.trace(TRACE_MASKD,"<-> ctor");

    //Save the configuration data
    this.ccData = ccData;
    
    //invoke the initialization method
    initializeTrackedSystems();

    providerInitialized = true;
  }

  /**
   * Populates the set of tracked systems; invoked from the constructor.
   */
  protected abstract void initializeTrackedSystems();

  /**
   * Use this method to get the set of RemoteSystems for your provider.  The set may be
   * empty.  
   *
   * @return A non-null, possible empty, set of RemoteSystems reported by this instance
   */
  public Set getTrackedSystems() {
    // Builds a fresh set of the mapped values on each call, so callers can iterate it while the
    // provider keeps changing systemMap. Systems mapped under two keys appear once if they are
    // equal.
    Set cloneSet = new HashSet();
    synchronized(systemMap) {
      Set keys = systemMap.keySet();
      Iterator keyIter = keys.iterator();
      while (keyIter.hasNext()) {
        cloneSet.add(systemMap.get(keyIter.next()));
      }
 
      return cloneSet;
    }
  }

  /**
   * Utility method for adding to the controlling systemMap
   * Protected
   * @param systemKey Unique key to represent the RemoteSystem in the system map
   * @param system System to add to the map
   *
   */
  protected void addRemoteSystem(Object systemKey, RemoteSystem system) {
    Trace.trace(TRACE_MASKD,"<-> addRemoteSystem:" + systemKey);
    synchronized(systemMap) {
      // Silently replaces any system already mapped to this key.
      systemMap.put(systemKey, system);
    }
    return;
  }

  /**
   * Helper method to add an RemoteSystem, while optionally announcing the addition
   * State for the RemoteSystem
   * Protected
   * @param systemKey Unique key to represent the RemoteSystem in the system map
   * @param system System to add to the map
   * @param fireNotice Indicates whether or not an event should be fired
   *
   */
  protected void addRemoteSystem(Object systemKey, RemoteSystem system, boolean fireNotice) {
    addRemoteSystem(systemKey, system);
    if (fireNotice) {
      // Fired after the map update and outside the map lock. Listeners calling getTrackedSystems
      // therefore see the new entry without contending for the lock.
      fireRemoteSystemStateChanged(new RemoteSystemStateEvent(RemoteSystemStateEvent.ADD, system));
    }
    return;
  }

  /**
   * Utility method for updating the controlling systemMap
   * Protected
   * @param systemKey Unique key to represent the RemoteSystem in the system map
   * @param system System to store in the map
   */
  protected void changeRemoteSystem(Object systemKey, RemoteSystem system) {
    Trace.trace(TRACE_MASKD,"<-> changeRemoteSystem:" + systemKey);
    synchronized(systemMap) {
      // At the map level this matches addRemoteSystem: an absent key creates a new entry.
      systemMap.put(systemKey, system);
    }
    return;
  }

  /**
   * Helper method to change an RemoteSystem, while optionally announcing the change
   * State for the RemoteSystem
   * Protected
   * @param systemKey Unique key to represent the RemoteSystem in the system map
   * @param system System to update in the map
   * @param fireNotice Indicates whether or not an event should be fired
   */
  protected void changeRemoteSystem(Object systemKey, RemoteSystem system, boolean fireNotice) {
    changeRemoteSystem(systemKey, system);
    if (fireNotice) {
      fireRemoteSystemStateChanged(new RemoteSystemStateEvent(RemoteSystemStateEvent.CHANGE, system));
    }
    return;
  }

  /**
   * Utility method for removing the RemoteSystem from the controlling systemMap
   * Protected
   * @param systemKey Unique key to represent the RemoteSystem in the system map
   *
   * @return The removed RemoteSystem, or null if none was mapped to the key
   */
  protected RemoteSystem removeRemoteSystem(Object systemKey) {
    RemoteSystem system;
    synchronized(systemMap) {
      // Null when nothing was mapped to the key.
      system = (RemoteSystem) systemMap.remove(systemKey);
    }
    return system;
  }

  
  /**
   * Helper method to remove an RemoteSystem, while optionally announcing the removal
   * State for the RemoteSystem
   * Protected
   * @param systemKey Unique key to represent the RemoteSystem in the system map
   * @param fireNotice Indicates whether or not an event should be fired
   */
  protected void removeRemoteSystem(Object systemKey, boolean fireNotice) {
    RemoteSystem system = removeRemoteSystem(systemKey);
    // No event is fired when the key was absent, even if fireNotice is true.
    if (system != null) {
      if (fireNotice) {
        fireRemoteSystemStateChanged(new RemoteSystemStateEvent(RemoteSystemStateEvent.REMOVE, system));
      }
    }
    return;
  }

  /**
   * Method supporting registration of listener objects for changes
   * in a provider's series of RemoteSystems.
   *
   * @param rsStateListener The instance of an object supporting the
   *        RemoteSystemStateListener interface.
   *
   */
  public void addRemoteSystemStateListener(RemoteSystemStateListener rsStateListener) {
    synchronized(rsStateListenerSet) {
      rsStateListenerSet.add(rsStateListener);
    }
    return;
  }

  /**
   * Method supporting removal of listener objects for changes in
   * a provider's series of RemoteSystems.
   *
   * @param rsStateListener The instance of an object supporting
   *        the RemoteSystemStateListener interface.
   *
   */
  public void removeRemoteSystemStateListener(RemoteSystemStateListener rsStateListener) {
    synchronized(rsStateListenerSet) {
      rsStateListenerSet.remove(rsStateListener);
    }
    return;
  }

  /**
   * Method used to notify all listeners of an event affecting
   * the provider's objects.
   *
   * @param rsStateEvent Encapsulation of the event affecting the change.
   *
   */
  protected void fireRemoteSystemStateChanged(RemoteSystemStateEvent rsStateEvent) {
    Trace.trace(TRACE_MASKD,"--> fireRemoteSystemStateChanged");

    Trace.trace(TRACE_MASKD,"firing: " + rsStateEvent);

    //LISTENER notifications.
    RemoteSystemStateListener rsStateListener;
    Iterator ilIter;

    // Each listener runs holding this set's lock. The manager's callback then also takes the
    // manager lock, so a slow manager operation stalls the provider's notifications.
    synchronized(rsStateListenerSet) {
      ilIter = rsStateListenerSet.iterator();
      while (ilIter.hasNext()) {
        rsStateListener = (RemoteSystemStateListener) ilIter.next();
        rsStateListener.remoteSystemStateChanged(rsStateEvent);
      }
    }
    
    Trace.trace(TRACE_MASKD,"<-- fireRemoteSystemStateChanged");
    return;
  }
  
}
