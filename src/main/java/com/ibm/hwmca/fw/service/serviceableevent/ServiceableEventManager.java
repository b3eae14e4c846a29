package com.ibm.hwmca.fw.service.serviceableevent;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.service.config.ClassUtils;
import com.ibm.hwmca.fw.service.config.SubclassToImplConfigData;
import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * responsible for taking care of registered serviceableEvents
 */
public abstract class ServiceableEventManager {
    private static final String TRACE_MASKT = "XPASVEMT";
    private static final String TRACE_MASKF = "XPASVEMF";
    private static final String TRACE_MASKD = "XPASVEMD";
    /**
     * name of the property event
     */
    public static final String PROPERTY_EVENT_INVENTORY = "ServiceableEventInventoryProperty";
    /**
     * Fired by changed() with the event as old value and null as new.
     */
    public static final String PROPERTY_EVENT_CHANGED = "ServiceableEventChangedProperty";

    /**
     * list containing all serviceableEvents
     */
    protected List serviceableEvents = new ArrayList();
    /**
     * support used for property events
     */
    protected PropertyChangeSupport propertyChangeSupport = null;
    /**
     * support used for vetoable events
     */
    protected VetoableChangeSupport vetoChangeSupport = null;
    /**
     * map ServiceableEvent subtypes to persistence implementations.
     *
     * @see ServiceableEventPersistence
     */
    protected Map persistence = new HashMap();

    /**
     * maps implementation class names to the persistence plugins that were registered
     */
    protected Map perImpl = new HashMap();

    /**
     * Both supports report this manager as the event source.
     */
    public ServiceableEventManager() {
        propertyChangeSupport = new PropertyChangeSupport(this);
        vetoChangeSupport = new VetoableChangeSupport(this);
    }

    /**
     * Return the ServiceableEventPersistence implementation that corresponds to this class.
     *
     * @param theClass the class to use in finding the ServiceableEventPersistence impl.
     * @return the ServiceableEventPersistence impl.
     * @throws ServiceableEventPersistenceNotInitializedException
     *
     */
    protected ServiceableEventPersistence getServiceableEventPersistence(Class theClass)
            throws ServiceableEventPersistenceNotInitializedException {
        Trace.trace(TRACE_MASKT, "-> ServiceableEventManager.getServiceableEventPersistence for class[" + theClass +
                                 "]");
        // Walks up the superclass chain, so the nearest registered ancestor wins. For example, a
        // subclass with no entry of its own uses the entry for ServiceableEvent. Interfaces are
        // not searched.
        for(Class lookingForClass = theClass; lookingForClass != null; lookingForClass = lookingForClass.getSuperclass()) {
            if(persistence.containsKey(lookingForClass)) {
                Trace.trace(TRACE_MASKT, "<- ServiceableEventManager.getServiceableEventPersistence" +
                                         " found registered persistence impl[" + persistence.get(lookingForClass) +
                                         "]");
                return (ServiceableEventPersistence) persistence.get(lookingForClass);
            }
        }
        Trace.trace(TRACE_MASKT, "<-! ServiceableEventManager.getServiceableEventPersistence"
                + " Unable to find registered persistence impl for specified class.");
        // Reached when neither the class nor any superclass has an entry, including a null
        // argument.
        throw new ServiceableEventPersistenceNotInitializedException("ServiceableEventManager.getServiceableEventPersistence"
                + " Unable to find registered persistence impl for specified class.");
    }

    /**
     * Register the persistence implementation described by the config data for its ServiceableEvent subclass
     *
     * @param configData the configuration details to add
     * @throws ServiceableEventPersistenceNotInitializedException
     *
     */
    protected synchronized void addPersistenceConfigData(SubclassToImplConfigData configData)
            throws ServiceableEventPersistenceNotInitializedException {
        Trace.trace(TRACE_MASKT, "--> ServiceableEventManager.addPersistenceConfigData for " +
                configData.getSubclassName());
        String subclassName = configData.getSubclassName();
        // The map is keyed by Class objects, so the subclass name is compared with each key's name.
        if(containsSubclassName(subclassName) == false) {
            // reuse an already registered impl of the same class, otherwise instantiate a new one
            ServiceableEventPersistence theImpl = null;
            String className = configData.getClassData().getClassName();
            try {
                // A plugin class named more than once is instantiated only once and shared by all
                // its subclasses. loadServiceableEvents relies on this to call load() once per
                // instance.
                if(perImpl.containsKey(className) == false) {
                    Trace.trace(TRACE_MASKD, "ServiceableEventManager.addPersistenceConfigData" +
                                             " didn't find the key for [" + className + "]");
                    theImpl = (ServiceableEventPersistence) ClassUtils.instantiate(configData.getClassData());
                } else {
                    Trace.trace(TRACE_MASKD, "ServiceableEventManager.addPersistenceConfigData" +
                                             " the impl for [" + className +
                                             "] was already registered");
                    theImpl = (ServiceableEventPersistence) perImpl.get(className);
                }
            } catch (InvocationTargetException e) {
                Trace.trace(TRACE_MASKT, "<-! ServiceableEventManager.addPersistenceConfigData" +
                                         " exception caught[" + e + "]");
                throw new ServiceableEventPersistenceNotInitializedException("InvocationTargetException: '" +
                        className + "'");
            } catch (ClassNotFoundException e) {
                Trace.trace(TRACE_MASKT, "<-! ServiceableEventManager.addPersistenceConfigData" +
                                         " exception caught[" + e + "]");
                throw new ServiceableEventPersistenceNotInitializedException("ClassNotFoundException: '" +
                        className + "'");
            } catch (InstantiationException e) {
                Trace.trace(TRACE_MASKT, "<-! ServiceableEventManager.addPersistenceConfigData" +
                                         " exception caught[" + e + "]");
                throw new ServiceableEventPersistenceNotInitializedException("InstantiationException: '" +
                        className + "'");
            } catch (IllegalAccessException e) {
                Trace.trace(TRACE_MASKT, "<-! ServiceableEventManager.addPersistenceConfigData" +
                                         " exception caught[" + e + "]");
                throw new ServiceableEventPersistenceNotInitializedException("IllegalAccessException: '" +
                        className + "'");
            } catch (HException e) {
                Trace.trace(TRACE_MASKT, "<-! ServiceableEventManager.addPersistenceConfigData" +
                                         " exception caught[" + e + "]");
                throw new ServiceableEventPersistenceNotInitializedException("HException: '" +
                        className + "'");
            }
            try {
                Trace.trace(TRACE_MASKD, "ServiceableEventManager.addPersistenceConfigData" +
                                         " adding to persistence map, key[" + subclassName +
                                         "], impl[" + theImpl + "]");
                // Class.forName runs after instantiation. If it fails, the new plugin is dropped
                // and neither map changes.
                persistence.put(Class.forName(subclassName), theImpl);
                // Recorded only after the subclass entry succeeds, so later registrations can
                // reuse this instance.
                perImpl.put(className, theImpl);
            } catch (ClassNotFoundException e) {
                Trace.trace(TRACE_MASKT, "<-! ServiceableEventManager.addPersistenceConfigData exception caught[" +
                        e + "]");
                throw new ServiceableEventPersistenceNotInitializedException("ClassNotFoundException: '" +
                        subclassName + "'");
            }
        } else {
            Trace.trace(TRACE_MASKT, "<-! ServiceableEventManager.addPersistenceConfigData Key '" +
                                     subclassName + "' already exists!");
            throw new ServiceableEventPersistenceNotInitializedException("Key '" + subclassName +
                                                                         "' already exists!");
        }
        Trace.trace(TRACE_MASKD, "<-- ServiceableEventManager.addPersistenceConfigData");
    }

    private boolean containsSubclassName(String subclassName) {
        for(Iterator it = persistence.keySet().iterator(); it.hasNext();) {
            if(((Class) it.next()).getName().equals(subclassName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * retrieve serviceableEvents from persistent store
     *
     * @throws ServiceableEventPersistenceNotInitializedException
     *
     * @throws ServiceableEventPersistenceException
     *
     */
    protected void loadServiceableEvents()
            throws ServiceableEventPersistenceNotInitializedException,
                   ServiceableEventPersistenceException {
        if(persistence == null) {
            throw new ServiceableEventPersistenceNotInitializedException("No persistence what so ever?");
        }
        // Several subclasses may map to one shared plugin. The set holds each instance once so its
        // events are not loaded twice.
        HashSet perSet = new HashSet(persistence.values());
        Trace.trace(TRACE_MASKD, "ServiceableEventManager.loadServiceableEvents:" +
                                 " perSet has " + perSet.size() + " elements");
        // Replaces the whole inventory instead of merging. No property events are fired for loaded
        // events.
        serviceableEvents.clear();
        for(Iterator it = perSet.iterator(); it.hasNext();) {
            ServiceableEventPersistence sraoPer = (ServiceableEventPersistence) it.next();
            // If a plugin throws here, the list keeps only the events loaded before it.
            serviceableEvents.addAll(sraoPer.load());
        }
    }

    /**
     * adds a property change listener to listen on property specified by propertyName
     *
     * @param propertyName this is the name of the property that has the method invocation
     * @param listener     this is the PropertyChangeListener object being added
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    /**
     * adds a property listener for all properties
     *
     * @param listener PropertyChangeListener that shall receive all property events
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * removes a property change listener from listening on property
     *
     * @param propertyName this is the name of the property
     * @param listener     this is the PropertyChangeListener object being removed
     */
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * removes a PropertyChangeListener from the listener list
     *
     * @param listener listener to be removed
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * adds a vetoable change listener to listen on property specified by propertyName
     *
     * @param propertyName this is the name of the property
     * @param listener     this is the VetoableChangeListener object being added
     */
    public void addVetoableChangeListener(String propertyName, VetoableChangeListener listener) {
        vetoChangeSupport.addVetoableChangeListener(propertyName, listener);
    }

    /**
     * adds a veto listener for all properties
     *
     * @param listener VetoableChangeListener that shall receive veto events
     */
    public void addVetoableChangeListener(VetoableChangeListener listener) {
        vetoChangeSupport.addVetoableChangeListener(listener);
    }

    /**
     * removes a vetoable change listener from listening on property
     *
     * @param propertyName this is the name of the property
     * @param listener     this is the VetoableChangeListener object being removed
     */
    public void removeVetoableChangeListener(String propertyName, VetoableChangeListener listener) {
        vetoChangeSupport.removeVetoableChangeListener(propertyName, listener);
    }

    /**
     * removes a veto change listener from the listener list
     *
     * @param listener listener to be removed
     */
    public void removeVetoableChangeListener(VetoableChangeListener listener) {
        vetoChangeSupport.removeVetoableChangeListener(listener);
    }

    /**
     * returns a ServiceableEvent with a specific uniqueKey
     *
     * @param key uniqueKey representing a ServiceableEvent
     * @return ServiceableEvent with key, or null if none was found
     */
    public synchronized ServiceableEvent getServiceableEvent(String key) {
        // Linear scan in list order; the first match is returned. Synchronized with add and
        // remove.
        for(Iterator it = serviceableEvents.iterator(); it.hasNext();) {
            ServiceableEvent pp = (ServiceableEvent) it.next();
            if(pp.getUniqueKey().equals(key) == true) {
                return pp;
            }
        }
        return null;
    }

    /**
     * returns a List of registered serviceableEvents
     *
     * @return List of registered ServiceableEvents
     */
    public List getAllServiceableEvents() {
        // A read-only view, not a copy; later add and remove calls show through it.
        return Collections.unmodifiableList(serviceableEvents);
    }

    /**
     * returns a List of ServiceableEvents. The contents of this list are decided by the ServiceableEventFilter
     *
     * @param filter ServableEventFilter
     */
    public synchronized List filter(ServiceableEventFilter filter) {
        List theReturnList = new ArrayList();
        // The filter cannot change the inventory through the view it gets.
        filter.filter(theReturnList, Collections.unmodifiableList(serviceableEvents));
        return theReturnList;
    }

    /**
     * returns a List of ServiceableEvents. The contents of this list are decided by the Filters contained in the List
     *
     * @param filterList List of ServiceableEventFilters
     */
    public synchronized List filter(List filterList) {
        // Filters run in order, each seeing only what the previous one kept, so the result meets
        // all of them.
        ListIterator filterIt = filterList.listIterator();
        List startList = Collections.unmodifiableList(serviceableEvents);
        // With no filters, or with no events at all, the caller gets this immutable empty list
        // instead of a fresh ArrayList.
        List returnList = Collections.EMPTY_LIST;
        while(filterIt.hasNext()) {
            // Stops once a filter has left nothing. The remaining filters are skipped and the
            // empty list is returned.
            if(startList.isEmpty() == true) {
                break;
            }
            returnList = new ArrayList();
            // filter the list
            ((ServiceableEventFilter) filterIt.next()).filter(returnList, startList);
            startList = returnList;
        }
        return returnList;
    }

    /**
     * adds a ServiceableEvent to the internal List, also makes it persistent
     *
     * @param serviceableEvent ServiceableEvent to be added
     * @throws ServiceableEventAlreadyRegisteredException
     *
     * @throws ServiceableEventPersistenceNotInitializedException
     *
     * @throws ServiceableEventPersistenceException
     *
     */
    public synchronized void add(ServiceableEvent serviceableEvent)
            throws ServiceableEventAlreadyRegisteredException,
                   ServiceableEventPersistenceNotInitializedException,
                   ServiceableEventPersistenceException {
        // Uses equals, so a duplicate is whatever the event classes treat as equal.
        if(serviceableEvents.contains(serviceableEvent)) {
            throw new ServiceableEventAlreadyRegisteredException("The specified serviceableEvent appears to be registered already.");
        }
        // The event is listed after it is stored and before listeners are told.
        ServiceableEventPersistence sP = getServiceableEventPersistence(serviceableEvent.getClass());
        sP.store(serviceableEvent);
        serviceableEvents.add(serviceableEvent);
        // A null old value makes the event fire even though the new value is an existing object;
        // null to event means added.
        propertyChangeSupport.firePropertyChange(PROPERTY_EVENT_INVENTORY, null, serviceableEvent);
    }

    /**
     * removes a ServiceableEvent from the internal List and persistent store
     *
     * @param serviceableEvent ServiceableEvent to be removed
     * @throws ServiceableEventNotRegisteredException
     *
     * @throws ServiceableEventPersistenceException
     *
     * @throws ServiceableEventPersistenceNotInitializedException
     *
     */
    public synchronized void remove(ServiceableEvent serviceableEvent)
            throws ServiceableEventNotRegisteredException,
                   ServiceableEventPersistenceException,
                   ServiceableEventPersistenceNotInitializedException {
        if(serviceableEvents.contains(serviceableEvent) == false) {
            throw new ServiceableEventNotRegisteredException("The specified serviceableEvent does not exist.");
        }
        serviceableEvents.remove(serviceableEvent);
        // Looked up by the event's runtime class, the same way add chose where to store it.
        getServiceableEventPersistence(serviceableEvent.getClass()).remove(serviceableEvent);
        // Event to null means removed.
        propertyChangeSupport.firePropertyChange(PROPERTY_EVENT_INVENTORY, serviceableEvent, null);
    }

    /**
     * method to be called when a ServiceableEvent
     * has changed
     *
     * @param serviceableEvent ServiceableEvent that has changed
     * @throws ServiceableEventPersistenceNotInitializedException
     *
     * @throws ServiceableEventPersistenceException
     *
     */
    public synchronized void changed(ServiceableEvent serviceableEvent)
            throws
            ServiceableEventPersistenceNotInitializedException,
            ServiceableEventPersistenceException {
        // Stored again without checking whether the event is in the inventory.
        getServiceableEventPersistence(serviceableEvent.getClass()).store(serviceableEvent);
        // The null new value makes the event fire even though the object itself is unchanged.
        propertyChangeSupport.firePropertyChange(PROPERTY_EVENT_CHANGED, serviceableEvent, null);
    }
}
