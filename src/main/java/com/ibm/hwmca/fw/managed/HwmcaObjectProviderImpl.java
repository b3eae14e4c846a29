/*
 * Gives an abstract base for object providers. It turns the multi-class and multi-property calls
 * into repeated calls to the single-class and single-property methods, which a subclass supplies.
 * It also keeps one PropertyChangeSupport per object, keyed by the object id's string form, in a
 * map. Every add, remove and fire call goes through one shared monitor. Listeners must be
 * registered for an object before anything is fired for it: a fire call on an id with no entry
 * only writes a trace and sends nothing.
 */
package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The single-object get, getInventory(ClassId), getInventoryObjectIds(ClassId), getProperty and
 * setProperty methods are not implemented here. Every aggregate method below depends on a
 * subclass's versions of them.
 */
public abstract class HwmcaObjectProviderImpl implements HwmcaObjectProvider {

    /** Property change support objects, keyed by the object id string. */
    private HashMap propertyChangeSupportMap;

    /**
     * This is the lock for propertyChangeSupportMap and for each support object in it.
     * getPropertyChangeMonitor hands it out, so other code can hold the same lock across several
     * operations.
     */
    private Object propertyChangeMonitor;

    /**
     * This mask is passed to Trace.trace for the method-entry traces of the inventory, property
     * and listener methods.
     */
    private static final String TRACE_MASKT = "XFRMOPIT";
    /**
     * This mask is used for the traces written when no support object exists for an id, so the
     * requested remove or notification was skipped.
     */
    private static final String TRACE_MASKF = "XFRMOPIF";
    /**
     * This mask is used for the entry traces of the fire methods, kept apart from the other entry
     * traces.
     */
    private static final String TRACE_MASKD = "XFRMOPID";

    /**
     * Constructor.
     */
    public HwmcaObjectProviderImpl() {
        // The map starts empty. An entry appears only when the first listener is added for an
        // object id.
        this.propertyChangeSupportMap = new HashMap();
        // A private plain object serves as the lock, so outside code that synchronizes on the
        // provider itself does not contend with listener bookkeeping.
        this.propertyChangeMonitor = new Object();
    }

    /**
     * Gets the selected inventory from the provider as described in the
     * <code>ClassId</code> array. The inventory will be returned in the form
     * of a <code>Set</code> of <code>HwmcaObject</code>s.
     * 
     * @param classIds
     *            <code>ClassId</code> of required items from inventory
     * 
     * @return java.util.Set
     * 
     * @see java.util.Set
     */
    public Set getInventory(ClassId[] classIds) {
        // A null array throws NullPointerException, and an empty array returns an empty set.
        Trace.trace(TRACE_MASKT, "<> getInventory(ClassId[])");
        Set result = new HashSet();
        for (int ix = 0; ix < classIds.length; ++ix) {
            // The results are merged by set equality, so an object found under several classes
            // appears once. For example, {x, y} for class A and {y, z} for class B give {x, y, z}.
            result.addAll(getInventory(classIds[ix]));
        }
        return result;
    }

    /**
     * Gets the inventory from the provider, based on the ClassIds passed. The
     * inventory will be returned in the form of a <code>Set</code> of
     * <code>ObjectId</code>s.
     * 
     * @param classIds
     *            <code>ClassId</code> of required items from inventory
     * 
     * @return java.util.Set
     * 
     * @see java.util.Set
     */
    public Set getInventoryObjectIds(ClassId[] classIds) {
        // This works the same way as getInventory(ClassId[]), but it merges ObjectId sets from the
        // subclass's single-ClassId method.
        Trace.trace(TRACE_MASKT, "<> getInventoryObjectIds(ClassId[])");
        Set result = new HashSet();
        for (int ix = 0; ix < classIds.length; ++ix) {
            result.addAll(getInventoryObjectIds(classIds[ix]));
        }
        return result;
    }

    /**
     * Gets the inventory from the provider. The inventory will be returned in
     * the form of a <code>Set</code> of <code>ObjectId</code>s.
     * 
     * @return java.util.Set
     * 
     * @see java.util.Set
     */
    public Set getInventoryObjectIds() {
        Trace.trace(TRACE_MASKT, "<> getInventoryObjectIds()");
        // This builds a ClassId from the name of the HwmcaObject class and passes it on. What that
        // selects depends wholly on the subclass's getInventoryObjectIds(ClassId).
        return getInventoryObjectIds(new ClassId(HwmcaObject.class.getName()));
    }

    /**
     * Gets an array of properties from an object. Properties are returned in a
     * <code>Map</code> object with key/name pairs.
     * 
     * @param id
     *            <code>ObjectId</code>
     * @param propertyNames
     *            array of property names requested
     * 
     * @return java.util.Map
     * 
     * @see java.util.Map
     */
    public Map getProperties(ObjectId id, String[] propertyNames) {
        // Each property is read through a separate getProperty call with no lock held. The map is
        // therefore not a consistent snapshot if values change between reads.
        Trace.trace(TRACE_MASKT, "<> getProperties(ObjectId,String[])");
        Map result = new HashMap();
        for (int ix = 0; ix < propertyNames.length; ++ix) {
            // A name listed twice is read twice and ends up as one key. A null value returned by
            // getProperty is stored as a null entry, so callers cannot tell it from a name that
            // was never requested without checking containsKey.
            result.put(propertyNames[ix], getProperty(id, propertyNames[ix]));
        }
        return result;
    }

    /**
     * Set one or more properties in an object. The properties will be specified
     * in a <code>Map</code>. Each entry in the <code>Map</code> represents a
     * single property setting.
     * <ul>
     * <li>Map key - property name</li>
     * <li>Map value - property value of the new setting</li>
     * </ul>
     * 
     * @param id
     *            <code>ObjectId</code>
     * @param properties
     *            <code>Map</code> of properties
     */
    public void setProperties(ObjectId id, Map properties) {
        Trace.trace(TRACE_MASKT, "<> setProperties(ObjectId,Map)");
        // The entries are applied in the map's iteration order. The first one that throws stops
        // the loop, and earlier settings are not undone.
        Iterator iterator = properties.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry property = (Map.Entry) iterator.next();
            // Each key must be a String, or the cast throws ClassCastException partway through the
            // batch.
            setProperty(id, (String) property.getKey(), property.getValue());
        }
    }

    public void addPropertyChangeListener(ObjectId id, String propertyName,
            PropertyChangeListener listener) {
        Trace.trace(TRACE_MASKT,
                new StringBuffer().append("<> addPropertyChangeListener(id=").append(id).append(
                        ",propertyName=").append(propertyName).append(",listener=").append(listener)
                        .append(")").toString());
        // Holding the monitor makes the lookup and create step atomic. Without it, two threads
        // could each create a support object for the same id, and the listener added through the
        // one that was overwritten would be lost.
        synchronized (getPropertyChangeMonitor()) {
            PropertyChangeSupport propertyChangeSupport = (PropertyChangeSupport) this.propertyChangeSupportMap
                    .get(id.toString());
            if (propertyChangeSupport == null) {
                // The ObjectId is the event source, so listeners receive it from getSource() on
                // every event for this object.
                propertyChangeSupport = new PropertyChangeSupport(id);
                this.propertyChangeSupportMap.put(id.toString(), propertyChangeSupport);
            }
            // PropertyChangeSupport sends a listener registered with a name only the events fired
            // under that same property name.
            propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
        }
    }

    public void addPropertyChangeListener(ObjectId id, PropertyChangeListener listener) {
        Trace.trace(TRACE_MASKT,
                new StringBuffer().append("<> addPropertyChangeListener(id=").append(id)
                        .append(",listener=").append(listener).append(")").toString());
        synchronized (getPropertyChangeMonitor()) {
            PropertyChangeSupport propertyChangeSupport = (PropertyChangeSupport) this.propertyChangeSupportMap
                    .get(id.toString());
            if (propertyChangeSupport == null) {
                propertyChangeSupport = new PropertyChangeSupport(id);
                this.propertyChangeSupportMap.put(id.toString(), propertyChangeSupport);
            }
            // An unnamed listener receives the events for every property of this id, including the
            // container add and remove notifications.
            propertyChangeSupport.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(ObjectId id, String propertyName,
            PropertyChangeListener listener) {
        Trace.trace(TRACE_MASKT,
                new StringBuffer().append("<> removePropertyChangeListener(id=").append(id).append(
                        ",propertyName=").append(propertyName).append(",listener=").append(listener)
                        .append(")").toString());
        synchronized (getPropertyChangeMonitor()) {
            PropertyChangeSupport propertyChangeSupport = (PropertyChangeSupport) this.propertyChangeSupportMap
                    .get(id.toString());
            // Removing from an id that never had listeners is not an error: it writes a trace and
            // returns.
            if (propertyChangeSupport == null) {
                Trace
                        .trace(
                                TRACE_MASKF,
                                new StringBuffer().append(
                                        "A property change support object could not be found for object ")
                                        .append(id).append(".  Listener ").append(
                                                "listener could not be removed for property ")
                                        .append(propertyName).toString());
            } else {
                // The support object stays in the map even when its last listener is gone. Only
                // removePropertyChangeListener(ObjectId) deletes the entry.
                propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
            }
        }
    }

    public void removePropertyChangeListener(ObjectId id, PropertyChangeListener listener) {
        Trace.trace(TRACE_MASKT,
                new StringBuffer().append("<> removePropertyChangeListener(id=").append(id).append(
                        ",listener=").append(listener).append(")").toString());
        synchronized (getPropertyChangeMonitor()) {
            PropertyChangeSupport propertyChangeSupport = (PropertyChangeSupport) this.propertyChangeSupportMap
                    .get(id.toString());
            if (propertyChangeSupport == null) {
                Trace
                        .trace(
                                TRACE_MASKF,
                                new StringBuffer().append(
                                        "A property change support object could not be found for object ")
                                        .append(id).append(".  Listener ").append(
                                                "listener could not be removed").toString());
            } else {
                // This removes only the object-level registration of this listener. Registrations
                // of the same listener under specific property names remain.
                propertyChangeSupport.removePropertyChangeListener(listener);
            }
        }
    }

    /**
     * This drops the whole support object, and with it every named and unnamed listener for the
     * id. Later fire calls for the id only trace until a listener is added again.
     */
    public void removePropertyChangeListener(ObjectId id) {
        Trace.trace(TRACE_MASKT,
                new StringBuffer().append("<> removePropertyChangeListener(id=").append(id).append(
                        ")").toString());
        synchronized (getPropertyChangeMonitor()) {
            Object obj = this.propertyChangeSupportMap.remove(id.toString());
            if (obj == null) {
                Trace
                        .trace(
                                TRACE_MASKF,
                                new StringBuffer().append(
                                        "A property change support object could not be found for object ")
                                        .append(id).toString());
            }
        }
    }

    public void firePropertyChange(ObjectId id, String propertyName, Object oldValue, Object newValue) {
        Trace.trace(TRACE_MASKD,
                new StringBuffer().append("<> firePropertyChange(id=").append(id).append(
                        ",propertyName=").append(propertyName).append(")").toString());
        // Listeners run on the calling thread while the monitor is held. Because Java monitors are
        // reentrant, a listener may add or remove listeners from inside the callback. Meanwhile,
        // other threads wait for all listeners to finish.
        synchronized (getPropertyChangeMonitor()) {
            PropertyChangeSupport propertyChangeSupport = (PropertyChangeSupport) this.propertyChangeSupportMap
                    .get(id.toString());
            if (propertyChangeSupport == null) {
                Trace
                        .trace(
                                TRACE_MASKF,
                                new StringBuffer().append(
                                        "A property change support object could not be found for object ")
                                        .append(id).append(".  A property ").append(
                                                "change notification could not be sent for ").append(
                                                "property ").append(propertyName).toString());
            } else {
                // PropertyChangeSupport sends nothing when both values are non-null and equal. For
                // example, firing "Root" with old "a" and new "a" reaches no listener, but old
                // null and new null is still delivered.
                propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
            }
        }
    }

    public void firePropertyChange(ObjectId id, String propertyName, int oldValue, int newValue) {
        Trace.trace(TRACE_MASKD,
                new StringBuffer().append("<> firePropertyChange(id=").append(id).append(
                        ",propertyName=").append(propertyName).append(",oldValue=").append(oldValue)
                        .append(",newValue=").append(newValue).append(")").toString());
        synchronized (getPropertyChangeMonitor()) {
            PropertyChangeSupport propertyChangeSupport = (PropertyChangeSupport) this.propertyChangeSupportMap
                    .get(id.toString());
            if (propertyChangeSupport == null) {
                Trace
                        .trace(
                                TRACE_MASKF,
                                new StringBuffer().append(
                                        "A property change support object could not be found for object ")
                                        .append(id).append(".  A property ").append(
                                                "change notification could not be sent for ").append(
                                                "property ").append(propertyName).toString());
            } else {
                // This int overload is also suppressed when the values are equal. For example, 3
                // to 3 is silent, while 3 to 4 reaches listeners as an Integer old and new value.
                propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
            }
        }
    }

    public void firePropertyChange(ObjectId id, String propertyName, boolean oldValue,
            boolean newValue) {
        Trace.trace(TRACE_MASKD,
                new StringBuffer().append("<> firePropertyChange(id=").append(id).append(
                        ",propertyName=").append(propertyName).append(",oldValue=").append(oldValue)
                        .append(",newValue=").append(newValue).append(")").toString());
        synchronized (getPropertyChangeMonitor()) {
            PropertyChangeSupport propertyChangeSupport = (PropertyChangeSupport) this.propertyChangeSupportMap
                    .get(id.toString());
            if (propertyChangeSupport == null) {
                Trace
                        .trace(
                                TRACE_MASKF,
                                new StringBuffer().append(
                                        "A property change support object could not be found for object ")
                                        .append(id).append(".  A property ").append(
                                                "change notification could not be sent for ").append(
                                                "property ").append(propertyName).toString());
            } else {
                // The boolean version follows the same rule: false to false sends nothing, and
                // false to true delivers Boolean values.
                propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
            }
        }
    }

    /**
     * The container add and remove notifications reuse the ordinary property event. Listeners tell
     * them apart by which side of the event is null.
     */
    public void fireContainerPropertyAdd(ObjectId id, String propertyName, Object addedValues) {
        Trace.trace(TRACE_MASKD,
                new StringBuffer().append("<> fireContainerPropertyAdd(id=").append(id).append(
                        ",propertyName=").append(propertyName).append(")").toString());
        synchronized (getPropertyChangeMonitor()) {
            PropertyChangeSupport propertyChangeSupport = (PropertyChangeSupport) this.propertyChangeSupportMap
                    .get(id.toString());
            if (propertyChangeSupport == null) {
                Trace
                        .trace(
                                TRACE_MASKF,
                                new StringBuffer().append(
                                        "A property change support object could not be found for object ")
                                        .append(id).append(".  An inventory ").append(
                                                "add notification could not be sent for ").append(
                                                "property ").append(propertyName).toString());
            } else {
                // A null old value marks an addition, and the added values travel as the new
                // value. Because one side is null, the equality check never suppresses this event.
                propertyChangeSupport.firePropertyChange(propertyName, null, addedValues);
            }
        }
    }

    public void fireContainerPropertyRemove(ObjectId id, String propertyName, Object removedValues) {
        Trace.trace(TRACE_MASKD,
                new StringBuffer().append("<> fireContainerPropertyRemove(id=").append(id).append(
                        ",propertyName=").append(propertyName).append(")").toString());
        synchronized (getPropertyChangeMonitor()) {
            PropertyChangeSupport propertyChangeSupport = (PropertyChangeSupport) this.propertyChangeSupportMap
                    .get(id.toString());
            if (propertyChangeSupport == null) {
                Trace
                        .trace(
                                TRACE_MASKF,
                                new StringBuffer().append(
                                        "A property change support object could not be found for object ")
                                        .append(id).append(".  An inventory ").append(
                                                "remove notification could not be sent for ").append(
                                                "property ").append(propertyName).toString());
            } else {
                // This mirrors the add case: the removed values are the old value and the new
                // value is null, so listeners read a null new value as a removal.
                propertyChangeSupport.firePropertyChange(propertyName, removedValues, null);
            }
        }
    }

    /**
     * This returns the same lock that guards the map. A caller that synchronizes on it can combine
     * reading state and registering a listener without a fire call slipping in between.
     */
    public Object getPropertyChangeMonitor() {
        return this.propertyChangeMonitor;
    }
}
