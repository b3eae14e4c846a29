package com.ibm.hwmca.xfw.pa.system;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.pa.config.RemoteSystemManagerData;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.service.persist.GenericPersistence;
import com.ibm.hwmca.fw.service.persist.impl.GenericPersistenceImpl;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * RemoteSystemManager controls the activity of the providers of RemoteSystems.  The
 * data supplied to the configure method determines which providers are fed to the manager
 * for control.  Additionally, the manager also supports the persistence mechanism for the
 * RemoteSystems being accessed.
 *
 */
public class RemoteSystemManager implements RemoteSystemStateListener {

  /**
   * Trace masks
   */
  private final static String TRACE_MASKT = "XPARSMRT";
  private final static String TRACE_MASKF = "XPARSMRF";
  private final static String TRACE_MASKD = "XPARSMRD";

  /*************************
   * Static Data Members
   */

  /**
   * Static instance of the RemoteSystemManager class, supporting
   * the singleton pattern
   */
  private static RemoteSystemManager remoteSystemManager = null;

  /******************************
   * Non-Static Data Members
   */

  /**
   * Set of RemoteSystemProviders currently registered with this manager
   */
  private Set rsProviders = new HashSet();

  /**
   * Generic persistence handling for all systems
   */
  private static String parentKey = new String("com.ibm.hwmca.xfw.pa.system");
  private GenericPersistence pers = new GenericPersistenceImpl(parentKey);
  
  /**
   * Set of systems currently available for management
   */
  private Set liveSystems = new HashSet();

  /**
   * Set of systems recovered from persistence, and therefore "known" about,
   * but not verified as existing in the "live" world.
   */
  private Set knownSystems = new HashSet();

  /**
   * Registered listeners for RemoteSystem state changes
   */
  private Set rsStateListenerSet = new HashSet();

  /**
   * Flag for change processing on the live system set; currently unused
   */
  private boolean synchronizeLive = false;

  /**
   * Constructor for the RemoteSystemManager class.  The constructor is
   * made private to support the singleton pattern.  After all caller
   * use of the manager must be done through the static getRemoteSystemManager
   * method.
   *
   * @param rsmData Provider data used to construct the manager's knowledge of all
   *        possible RemoteSystemProviders
   * @param rsProviderMap Set of possible RemoteSystemProviders to match the rsmData entries
   */
  private RemoteSystemManager(RemoteSystemManagerData rsmData, Map rsProviderMap) {
    // The steps run in a fixed order. Providers are collected first, then persisted systems are
    // loaded, then live systems are discovered. Loading before discovery lets addLiveSystem find
    // and reuse the recovered instances instead of registering the provider's objects as new known
    // systems.
    Trace.trace(TRACE_MASKD,"--> ctor");

    //build the set of providers
    if (rsmData != null) {
      Iterator nameIter = rsmData.getRMSProviderNames().iterator();
      String providerName = null;
      while (nameIter.hasNext()) {
        providerName = (String) nameIter.next();
        // rsProviderMap must be non-null whenever rsmData is non-null. Names with no matching
        // entry are only traced and skipped. A name listed twice adds the same provider object,
        // which the set holds once.
        if (rsProviderMap.containsKey(providerName)) {
          rsProviders.add(rsProviderMap.get(providerName));
        } else {
          Trace.trace(TRACE_MASKT,"Provider (" + providerName + ") not found.  Ignoring");
        }
      }
    } else {
      Trace.trace(TRACE_MASKT,"No provider data specified.");
    }

    //now recover the saved systems from persistence
    recoverPersistedSystems();

    //with the list of providers and the list of known system, discover the live systems.
    discoverLiveSystems();

    Trace.trace(TRACE_MASKD,"<-- ctor");
    return;
  }

  /**
   * Configuration method to initialize the RemoteSystemManager for further use by the
   * PA System code.  Only one configuration can exist, since the manager provides 
   * singleton access.
   *
   * @param rsmData Data used to create the manager
   * @param rsProviderMap Map of possible RemoteSystemProviders
   *
   * @throws HException If the configuration has already been built
   */
  public synchronized static void configureRemoteSystemManager(RemoteSystemManagerData rsmData, Map rsProviderMap)
    throws HException {
    Trace.trace(TRACE_MASKD,"--> configureRemoteSystemManager");

    // A second configuration attempt throws and leaves the existing instance in place. The
    // constructor, including discovery and listener registration, runs under the class lock, so
    // the singleton is published only once it is fully built.
    if (remoteSystemManager != null) {
      Trace.trace(TRACE_MASKD,"<-- configureRemoteSystemManager: erroneous reconfiguration attempted");
      throw new HException("RemoteSystemManager configuration already set.");
    }

    remoteSystemManager = new RemoteSystemManager(rsmData, rsProviderMap);

    Trace.trace(TRACE_MASKD,"<-- configureRemoteSystemManager");
  }

  /**
   * Accessor for the singleton instance of the manager.
   *
   * @return The singleton instance of the RemoteSystemManager
   */
  public synchronized static RemoteSystemManager getRemoteSystemManager() {
    // Returns null until configureRemoteSystemManager has completed.
    return remoteSystemManager;
  }

  /**************************************************
   * System Persistence Management Methods
   */

  /**
   * Method that stores the supplied RemoteSystem into the XFW persistence layer.  The
   * uniqueKey maintained by the RemoteSystem will be the specific key to use for retrieval.
   *
   * @param system RemoteSystem to store into persistence
   */
  protected void persistSystem(RemoteSystem system) {
    //attempt to store the system data here
    try {
      Trace.trace(TRACE_MASKD,"persisting system (" + system + ";" + system.getUniqueKey() + ")");
      // The system's unique key is the storage key under parentKey. A failure is only traced, so
      // the in-memory sets can then differ from what is persisted.
      pers.store(system.getUniqueKey(), system);
    } catch (PersistenceException e) {
      // error here means we can't do anything else, so just trace it.
      Trace.trace(TRACE_MASKT,"persistence exception - system data not stored");
      Trace.trace(TRACE_MASKT,e);
    }

    return;
  }

  /**
   * Method that recovers RemoteSystems from persistence, and populates the knownSystems set
   * with the information recovered.
   */
  protected void recoverPersistedSystems() {
    //attempt to recover the system data here
    try {
      // If loading fails, knownSystems stays empty and every discovered system is treated as new
      // and persisted again.
      List list = pers.load();
      Trace.trace(TRACE_MASKD,"recovered " + list.size() + " systems from persistence");
      knownSystems.addAll(list);
    } catch (PersistenceException e) {
      // error here means we can't do anything else, so just trace it.
      Trace.trace(TRACE_MASKT,"persistence exception - system data not recovered");
      Trace.trace(TRACE_MASKT,e);
    }

    return;
  }

  /**
   * Method that attempts to discover the set of live systems available to this manager.
   * The method also takes the list of persisted knownSystems and updates these systems
   * with all available information.
   */
  protected void discoverLiveSystems() {
    Iterator providerIter = rsProviders.iterator();
    RemoteSystemProvider rsp = null;
    Set trackedSystems = null;
    Iterator systemIter = null;
    RemoteSystem liveSystem = null;
    RemoteSystem knownSystem = null;

    while (providerIter.hasNext()) {
      rsp = (RemoteSystemProvider) providerIter.next();

      //get the set of systems, and iterate through to see which ones match
      //the list of known systems
      trackedSystems = rsp.getTrackedSystems();
      systemIter = trackedSystems.iterator();
      while (systemIter.hasNext()) {
        try {
          // HException here only means the system is already live, for example when two providers
          // report equal systems. The later one is skipped.
          addLiveSystem((RemoteSystem) systemIter.next());
        } catch (HException he) {
          //can safely ignore, so long as we assume that the
          //caller is doing the right thing with the systems set.
        }
      }
      // The listener is registered only after the snapshot above. Systems a provider reports later
      // reach the manager through remoteSystemStateChanged.
      rsp.addRemoteSystemStateListener(this);
    }

    return;
  }

  /**************************************************
   * System Management Methods
   */

  /**
   * Method to determine whether or not the supplied RemoteSystem is registered in the 
   * manager as a known system
   *
   * @param system System to query for knowledge
   *
   * @return boolean indicating whether or not the system is known
   */
  public synchronized boolean isKnownSystem(RemoteSystem system) {
    return knownSystems.contains(system);
  }

  /**
   * Method to determine whether or not the supplied RemoteSystem is registered in the 
   * manager as a live system
   *
   * @param system System to query for knowledge
   *
   * @return boolean indicating whether or not the system is live
   */
  public synchronized boolean isLiveSystem(RemoteSystem system) {
    return liveSystems.contains(system);
  }

  /**
   * Method to pass along a system that is known, but not live.  Has no effect
   * if the system is already known; otherwise the system is added to the known
   * set and persisted under its uniqueKey.
   *
   * @param system System to add to the known set of systems
   */
  public synchronized void addKnownSystem(RemoteSystem system) {
    // A duplicate add is a no-op and causes no persistence write.
    if (isKnownSystem(system)) {
      return;
    }
    knownSystems.add(system);
    persistSystem(system);
  }

  /**
   * This method is used to update the internal structures with a live
   * system change.  
   *
   * @param system System to add to the live set
   *
   * @return The RemoteSystem added to the live list (may differ from parameter)
   *
   * @throws HException If the system already exists as a live system
   */
  public synchronized RemoteSystem addLiveSystem(RemoteSystem system)
    throws HException {

    //check if the add is already there
    if (isLiveSystem(system)) {
      throw new HException("System already in the live set");
    }

    Trace.trace(TRACE_MASKD,"adding live system (" + system + ";" + system.getUniqueKey() + ")");

    //reuse the known instance if there is one
    RemoteSystem knownSystem = getKnownSystem(system);
    RemoteSystem addedSystem = null;
    if (knownSystem != null) {
      addedSystem = knownSystem;
      knownSystem.liveUpdate(system);
      persistSystem(knownSystem);
      liveSystems.add(addedSystem);
    } else {
      addedSystem = system;
      // Not yet known, so this also persists the new system.
      addKnownSystem(addedSystem);
      liveSystems.add(addedSystem);
    }

    //notify anyone interested in the change
    fireRemoteSystemStateChanged(new RemoteSystemStateEvent(RemoteSystemStateEvent.ADD, addedSystem));

    return addedSystem;
  }

  /**
   * This method is used to update, via live change, a provided system in the live set
   *
   * @param system System to add to the live set
   *
   * @throws HException If the system doesn't exist as a live system
   *
   * @return RemoteSystem The updated system from the live list (may differ from parameter).
   */
  public synchronized RemoteSystem changeLiveSystem(RemoteSystem system)
    throws HException {
    RemoteSystem mgrSystem = getLiveSystem(system);
    if (mgrSystem == null) {
      throw new HException("System not in the live set");
    }
      
    //check whether we are referencing the same object for live changes
    if (mgrSystem != system) {
      Trace.trace(TRACE_MASKD,"updating system (" + mgrSystem + ";" + mgrSystem.getUniqueKey() + 
                  ") from system (" + system + ";" + system.getUniqueKey() + ")");
      mgrSystem.liveUpdate(system);
    }

    // Persists and fires CHANGE even when no liveUpdate was done.
    persistSystem(mgrSystem);

    //notify anyone interested in the change
    fireRemoteSystemStateChanged(new RemoteSystemStateEvent(RemoteSystemStateEvent.CHANGE, mgrSystem));

    return mgrSystem;
  }

  /**
   * This method is used to remove a provided system from the live set.
   *
   * @param system System to remove from the live set
   *
   * @throws HException If the system doesn't exist as a live system
   */
  public synchronized void removeLiveSystem(RemoteSystem system)
    throws HException {
    RemoteSystem mgrSystem = getLiveSystem(system);
    if (mgrSystem == null) {
      throw new HException("System not in the live set");
    }

    Trace.trace(TRACE_MASKD,"removing live system (" + mgrSystem + ";" + mgrSystem.getUniqueKey() + ")");

    // Removal affects only the live set. The system stays in knownSystems and in persistence, so a
    // later add reuses the same instance.
    liveSystems.remove(mgrSystem);
    
    fireRemoteSystemStateChanged(new RemoteSystemStateEvent(RemoteSystemStateEvent.REMOVE, mgrSystem));

    return;
  }


  /**
   * This method is used to retrieve the matching system from the known set.
   *
   * @param system System to use in matching against the known set
   *
   * @return RemoteSystem The system matching the system parameter.  null if none is found.
   */
  public synchronized RemoteSystem getKnownSystem(RemoteSystem system) {
    Iterator knownIter = knownSystems.iterator();
    RemoteSystem knownSystem = null;
    while (knownIter.hasNext()) {
      knownSystem = (RemoteSystem) knownIter.next();
      // A linear scan is used so that the stored instance, not the argument, is returned. Matching
      // follows RemoteSystem.equals.
      if (system.equals(knownSystem)) {
        return knownSystem;
      }
    }
    return null;
  }

  /**
   * This method is used to retrieve the matching system from the known set.
   *
   * @param searchKey Unique key for the system to match in the known systems set
   *
   * @return RemoteSystem The system matching the system parameter.  null if none is found.
   */
  public synchronized RemoteSystem getKnownSystem(String searchKey) {
    Iterator knownIter = knownSystems.iterator();
    RemoteSystem knownSystem = null;
    while (knownIter.hasNext()) {
      knownSystem = (RemoteSystem) knownIter.next();
      // Every known system must have a non-null unique key. A null searchKey simply yields null.
      if (knownSystem.getUniqueKey().equals(searchKey)) {
        return knownSystem;
      }
    }
    return null;
  }

  /**
   * This method is used to retrieve the matching system from the live set.
   *
   * @param system System to use in matching against the live set
   *
   * @return RemoteSystem The system matching the system parameter.  null if none is found.
   */
  public synchronized RemoteSystem getLiveSystem(RemoteSystem system) {
    Iterator liveIter = liveSystems.iterator();
    RemoteSystem liveSystem = null;
    while (liveIter.hasNext()) {
      liveSystem = (RemoteSystem) liveIter.next();
      if (system.equals(liveSystem)) {
        return liveSystem;
      }
    }
    return null;
  }

  /**
   * Accessor for the list of systems that are currently live and
   * able to be managed.
   *
   * @return A non-null, possibly empty, set of live systems
   */
  public synchronized Set getLiveSystems() {
	Trace.trace(TRACE_MASKD,"<-> getLiveSystems (" + liveSystems.size() + " systems)");
    //returned as a clone to maintain consistency across the set.
    return (Set) ((HashSet) liveSystems).clone();
  }

  /**
   * Accessor for the list of systems that are currently live and
   * able to be managed, filtered by the match to the supplied class
   *
   * @param systemClass Match criteria for filtering the returned
   *        systems set
   *
   * @return A non-null, possibly empty, set of live systems
   */
  public Set getLiveSystems(Class systemClass) {
    // Not synchronized itself: the filtering works on a private copy. isInstance keeps subclasses
    // and implementors, so passing an interface returns every live system implementing it.
    Set cloneSystems = getLiveSystems();
    Iterator sysIter = cloneSystems.iterator();
    RemoteSystem system = null;

    while (sysIter.hasNext()) {
      system = (RemoteSystem) sysIter.next();
      if (!systemClass.isInstance(system)) {
        sysIter.remove();
      }
    }
	Trace.trace(TRACE_MASKD,"<-> getLiveSystems (" + cloneSystems.size() + " systems)");
    return cloneSystems;
  }

  /**
   * Listener method to track state changes in the live set
   * maintained by the manager.
   *
   * @param rsStateEvent The entity responsible for affecting
   *        the change
   */
  public void remoteSystemStateChanged(RemoteSystemStateEvent rsStateEvent) {
    //cycle through to get this in line with the appropriate
    //method call.
    RemoteSystem rs = rsStateEvent.getRemoteSystem();
    // The state is compared by reference, so only events built with the RemoteSystemStateEvent
    // constants are recognised. Any other state string is ignored.
    if (rsStateEvent.getState() == RemoteSystemStateEvent.ADD) {
      try {
        // HException means the live set already reflects this event; it is dropped. The manager
        // then re-fires the event to its own listeners using its own instance.
        addLiveSystem(rs);
      } catch (HException he) {
        //must have called in syncronicity, just drop out
      }
    } else if (rsStateEvent.getState() == RemoteSystemStateEvent.CHANGE) {
      try {
        changeLiveSystem(rs);
      } catch (HException he) {
        //must have called in synchronicity
      }
    } else if (rsStateEvent.getState() == RemoteSystemStateEvent.REMOVE) {
      try {
        removeLiveSystem(rs);
      } catch (HException he) {
      }
    }

    return;
  }

  /**
   * Method supporting registration of listener objects for changes
   * in the RemoteSystem state.
   *
   * @param rsStateListener The instance of an object supporting the
   *        RemoteSystemStateListener interface.
   *
   */
  public void addRemoteSystemStateListener(RemoteSystemStateListener rsStateListener) {
    // The listener set has its own lock, separate from the manager lock. A listener must not add
    // or remove listeners from inside its callback, because the set is being iterated at that
    // moment.
    synchronized(rsStateListenerSet) {
      rsStateListenerSet.add(rsStateListener);
    }
    return;
  }

  /**
   * Method supporting removal of listener objects for changes in
   * the RemoteSystem state.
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
   * the RemoteSystem objects.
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

    // Listeners are called while holding this lock. Add and remove calls from other threads wait
    // until every listener has returned.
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
