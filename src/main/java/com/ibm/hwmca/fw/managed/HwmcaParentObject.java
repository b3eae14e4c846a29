package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * This class represents managed objects that keep a list of ObjectIds
 * identifying their children.
 *
 * Listening for property changes on a parent object can be configured to
 * also listen for property changes on the object's children, using the
 * <code>registerObjects</code> argument to <code>addPropertyChangeListener()</code>.
 * The parent listens to the MOM for added and removed objects so that the
 * propagated listeners of its children are kept up to date.
 */
public abstract class HwmcaParentObject
  extends HwmcaObject
  implements HwmcaParentObjectProperties, PropertyChangeListener {

  // used for specifying which objects to register for property change
  // events in addPropertyChangeListener()
  public static final int OBJECT_ONLY = 0;
  /**
   * These values are stored in PropagatedListenerInfo.registerObjects. Any value other than
   * CHILDREN_ONLY or OBJECT_AND_CHILDREN acts as OBJECT_ONLY: isObject() is true and
   * isPropagated() is false.
   */
  public static final int CHILDREN_ONLY = 1;
  public static final int OBJECT_AND_CHILDREN = 2;

  // ObjectIds of the children
  private ArrayList children = null;

  // logging information
  private static final FrameworkClassLogInfo logInfo =
    new FrameworkClassLogInfo((byte) 85, "ParentObject");

  // guards access to the children list
  private Object childMonitor = new Object();

  // tracing info
  private final static String TRACE_MASKT = "XFRMPOBT";
  private final static String TRACE_MASKF = "XFRMPOBF";
  private final static String TRACE_MASKD = "XFRMPOBD";

  /**
   * Creates a parent managed object with no children.
   */
  protected HwmcaParentObject() {
    // Every method below casts propertyChangeSupport to PropagatedPropertyChangeSupport. Both
    // constructors must therefore replace the support installed by the superclass, or those casts
    // fail.
    super();
    children = new ArrayList();

    // PropagatedPropertyChangeSupport is used so that listeners can be
    // propagated to the children.
    propertyChangeSupport = new PropagatedPropertyChangeSupport();
  }

  /**
   * Creates an object that corresponds to the specified persistent data.
   * @param data the persistent data corresponding to this object
   * @param persistKey the persistence key of this object
   */
  protected HwmcaParentObject(PersistentData data, String persistKey) {
    // data must be a HwmcaParentObject.Persistent, otherwise this cast throws ClassCastException.
    // The superclass is restored from the nested parentData.
    super(((HwmcaParentObject.Persistent)data).parentData, persistKey);
    // The list held by the persistent data becomes this object's live child list; it is not
    // copied.
    this.children = ((HwmcaParentObject.Persistent)data).children;

    // PropagatedPropertyChangeSupport is used so that listeners can be
    // propagated to the children.
    propertyChangeSupport = new PropagatedPropertyChangeSupport();
  }

  /**
   * Adds a managed object to this object's children. All propagated listeners
   * are added to it, the change is auto-persisted and a property
   * change event is fired.
   * @param child new child
   */
  public void addChild(ObjectId child) {
    Trace.trace(TRACE_MASKF, "-> addChild(child=" + child + ")");

    // Propagated listeners are attached before the id is in the list and before any lock is taken.
    // A listener can therefore see the child's events before it sees the add event.
    if (propertyChangeSupport.hasListeners()) {

      // add the propagated listeners to the new child
      ((PropagatedPropertyChangeSupport)propertyChangeSupport)
        .propagateListeners(child);
    }

    // Lock order is the property change monitor first, then childMonitor. Every mutator here
    // follows this order. The event is fired inside the outer lock, so listeners receive child
    // events in the order the changes were made.
    synchronized(getPropertyChangeMonitor()) {

      synchronized(this.childMonitor) {
        // There is no duplicate check. Adding an id that is already present lists it twice and
        // still fires an add event.
        this.children.add(child);
      }

      // notify listeners of the added child
      fireContainerPropertyAdd(CHILDREN_PROPERTY, new ObjectId[] { child });
    }

    // the children list has changed, so this object needs to persist itself
    autoPersist();

    // autoPersist runs after both locks are released, so persisting never holds childMonitor.
    Trace.trace(TRACE_MASKF, "<- addChild()");
  }

  /**
   * Adds managed objects to this object's children. All propagated listeners
   * are added to them, the change is auto-persisted and a property
   * change event is fired.
   * @param children new children
   */
  public void addChildren(Collection children) {
    Trace.trace(TRACE_MASKT, "-> addChildren(children=" + children + ")");

    // add the propagated listeners to the new children
    if (propertyChangeSupport.hasListeners()) {
      Iterator iterator = children.iterator();
      while (iterator.hasNext()) {
        ObjectId childId = (ObjectId)iterator.next();
        ((PropagatedPropertyChangeSupport)propertyChangeSupport).
          propagateListeners(childId);
      }
    }

    synchronized(getPropertyChangeMonitor()) {

      synchronized(this.childMonitor) {
        this.children.addAll(children);
      }

      // notify listeners of the added children
      ObjectId[] childArray = new ObjectId[children.size()];
      // The event reports the argument collection, not the resulting list. An empty collection
      // still fires an empty add event and persists.
      children.toArray(childArray);
      fireContainerPropertyAdd(CHILDREN_PROPERTY, childArray);
    }

    // the children list has changed, so this object needs to
    // persist itself
    autoPersist();

    Trace.trace(TRACE_MASKT, "<- addChildren()");
  }

  /**
   * Removes the child from the list of children. If the removal succeeded,
   * it auto-persists the object and fires the property change events
   * associated with this action.
   * @param child child to remove
   * @return true if the object was successfully removed, false otherwise.
   */
  public boolean removeChild(ObjectId child) {
    Trace.trace(TRACE_MASKT, "-> removeChild(child=" + child + ")");

    // remove the propagated listeners from the child
    if(propertyChangeSupport.hasListeners()) {
      ((PropagatedPropertyChangeSupport)propertyChangeSupport).
        removeListeners(child);
    }

    // Propagated listeners were already removed above, even if child was not in the list.
    boolean modified = false;
    synchronized (getPropertyChangeMonitor()) {

      synchronized (this.childMonitor) {
        // ArrayList.remove drops only the first occurrence of a duplicated id.
        modified = this.children.remove(child);
      }

      // An id that was not a child fires no event and is not persisted.
      if (modified) {

        // notify listeners of the removed child
        fireContainerPropertyRemove(CHILDREN_PROPERTY, new ObjectId[] {child});
      }
    }

    // the children list has changed, so this object needs to
    // persist itself
    if (modified) {
      autoPersist();
    }

    Trace.trace(TRACE_MASKT, "<- removeChild(returns " + modified + ")");
    return modified;
  }

  /**
   * Remove all the children specified from this object's children. The
   * propagated listeners are removed from them, the change is auto-persisted
   * and a property change event is fired.
   * @param children removed children
   * @return true if the children were successfully removed, false otherwise.
   */
  public boolean removeChildren(Collection children) {
    Trace.trace(TRACE_MASKT, "-> removeChildren(children=" + children+ ")");

    // remove the propagated listeners from the children
    if (propertyChangeSupport.hasListeners()) {
      Iterator iterator = children.iterator();
      while (iterator.hasNext()) {
        ObjectId childId = (ObjectId)iterator.next();
        ((PropagatedPropertyChangeSupport)propertyChangeSupport).
          removeListeners(childId);
      }
    }

    // Listeners were detached from every id in the argument, including ids that were never
    // children.
    boolean modified = false;
    synchronized (getPropertyChangeMonitor()) {

      ObjectId[] removed = null;
      synchronized (this.childMonitor) {
        // clone the old array to keep track of ones removed
        ArrayList oldChildren = (ArrayList)this.children.clone();
        // removeAll drops every occurrence. For example, with children [a, b, b, c] and argument
        // [b, d], the list becomes [a, c] and removed is [b, b]. d is ignored because it was never
        // a child.
        modified = this.children.removeAll(children);
        if (modified) {
          // only include children that were actually removed from this object
          oldChildren.removeAll(this.children);
          removed = new ObjectId[oldChildren.size()];
          oldChildren.toArray(removed);
        }
      }
      if (modified) {
        // notify listeners of the removed children
        fireContainerPropertyRemove(CHILDREN_PROPERTY, removed);
      }
    }

    // the children list has changed, so this object needs to
    // persist itself
    if (modified) {
      autoPersist();
    }

    Trace.trace(TRACE_MASKT, "<- removeChildren(returns " + modified + ")");
    return modified;
  }

  /**
   * Remove all the children of this object. The propagated listeners are
   * removed from them, the change is auto-persisted and a property change
   * event is fired.
   */
  public void removeAllChildren() {
    Trace.trace(TRACE_MASKT, "-> removeAllChildren()");

    // remove the propagated listeners from the children
    if (propertyChangeSupport.hasListeners()) {
      // The iteration uses a copy taken before the locks, so detaching listeners never holds
      // childMonitor.
      Iterator iterator = getChildren().iterator();
      while (iterator.hasNext()) {
        ObjectId childId = (ObjectId)iterator.next();
        ((PropagatedPropertyChangeSupport)propertyChangeSupport)
          .removeListeners(childId);
      }
    }

    synchronized (getPropertyChangeMonitor()) {

      ObjectId[] removed = null;
      synchronized (this.childMonitor) {

        // The event fires even when the list was already empty, with an empty array, and the
        // object is still persisted.
        removed = new ObjectId[this.children.size()];
        this.children.toArray(removed);

        this.children.clear();
      }

      // notify listeners of the removed children
      fireContainerPropertyRemove(CHILDREN_PROPERTY, removed);
    }

    // the children list has changed, so this object needs to
    // persist itself
    autoPersist();

    Trace.trace(TRACE_MASKT, "<- removeAllChildren()");
  }

  /**
   * Sets the children of this container to be the specified collection
   * of ObjectIds. A property change event is fired with the children that
   * were removed as old value and the children that were added as new value.
   * @param children the collection of ObjectIds for the new set of children
   */
  public void setChildren(Collection children) {

    Trace.trace(TRACE_MASKF, "-> setChildren(children=" + children + ")");
    // In the event, oldValue holds only the dropped ids and newValue only the added ids. For
    // example, old [a, b] and new [b, c] give oldValue [a] and newValue [c].
    ObjectId[] oldValue = null;
    ObjectId[] newValue = null;

    // Ids that are in both the old and new sets are detached and then re-attached, so they end up
    // with one set of propagated listeners.
    if (propertyChangeSupport.hasListeners()) {

      // remove the propagated listeners from the old children
      Iterator iterator = getChildren().iterator();
      while (iterator.hasNext()) {
        ObjectId childId = (ObjectId)iterator.next();
        ((PropagatedPropertyChangeSupport)propertyChangeSupport).
          removeListeners(childId);
      }

      // add the propagated listeners to the new children
      iterator = (children != null ? children : new ArrayList()).iterator();
      while (iterator.hasNext()) {
        ObjectId childId = (ObjectId)iterator.next();
        ((PropagatedPropertyChangeSupport)propertyChangeSupport).
          propagateListeners(childId);
      }
    }

    synchronized(this.getPropertyChangeMonitor()) {
      synchronized(this.childMonitor) {
        // create two lists - one for the children which are only in
        // the new collection and one for the children which are only
        // in the old collection.
        ArrayList newList = new ArrayList();
        ArrayList oldList = new ArrayList(this.children);
        // When children is null, newValue stays null, oldValue holds every former child, and the
        // list is emptied.
        if (children != null) {
          newList.addAll(children);
          // remove existing children from the new list
          newList.removeAll(this.children);
          newValue = new ObjectId[newList.size()];
          newList.toArray(newValue);
          // remove new children from the old child list
          oldList.removeAll(children);
        }
        oldValue = new ObjectId[oldList.size()];
        oldList.toArray(oldValue);

        this.children.clear();
        if (children != null) {
          this.children.addAll(children);
        }
      }
      // fire after the children lock has been released
      firePropertyChange(CHILDREN_PROPERTY, oldValue, newValue);
    }

    // it has changed, so save the changes
    autoPersist();
    Trace.trace(TRACE_MASKF, "<- setChildren()");
  }

  /**
   * Gets a list of this object's children.
   * @return a copy of the list of children
   */
  public List getChildren() {
    synchronized(this.childMonitor) {
      // Returns a shallow copy, so callers can iterate without holding childMonitor while mutators
      // run. The ObjectIds themselves are shared.
      return (List)this.children.clone();
    }
  }

  /**
  * Adds a property change listener to this object. It differs from the
  * standard Java Properties add listener method as it registers
  * for events on the object, its children, or both, depending on
  * registerObjects.
  * @param propertyName name of property
  * @param listener property change listener to add
  * @param registerObjects - OBJECT_ONLY, CHILDREN_ONLY, or OBJECT_AND_CHILDREN
  */

  public void addPropertyChangeListener(
    String propertyName, PropertyChangeListener listener,
    int registerObjects) {

    // Any registerObjects value other than 1 or 2 is traced as OBJECT_ONLY, which matches how it
    // behaves.
    Trace.trace(
      TRACE_MASKT, "<> addPropertyChangeListener(propertyName=" +
        propertyName + ",listener=" + listener + ",registerObjects=" +
       ((registerObjects == OBJECT_AND_CHILDREN)?"OBJECT_AND_CHILDREN"
          :(registerObjects == CHILDREN_ONLY)?"CHILDREN_ONLY":"OBJECT_ONLY") +
       ")");

    // start listening to the MOM for added and removed objects when the
    // first propagated listener is registered
    if (!((PropagatedPropertyChangeSupport)propertyChangeSupport).
      hasPropagatedListeners() && (registerObjects == CHILDREN_ONLY ||
                                   registerObjects == OBJECT_AND_CHILDREN)) {
      // The check runs before the new listener is stored, so the MOM subscription is added only
      // when the first propagated listener arrives.
      mom.addPropertyChangeListener(this);
    }

    // register the listener on this object and, if propagated, on its children
    PropagatedListenerInfo listenerInfo =
      new PropagatedListenerInfo(propertyName, listener, registerObjects);
    ((PropagatedPropertyChangeSupport)propertyChangeSupport).
      addPropertyChangeListener(listenerInfo,
                               // send in a copy of the collection
                              getChildren());
  }

  /**
  * Adds a property change listener to this object. It differs from the
  * standard Java Properties add listener method as it registers
  * for events on the object, its children, or both, depending on
  * registerObjects.
  * @param listener property change listener to add
  * @param registerObjects - OBJECT_ONLY, CHILDREN_ONLY, or OBJECT_AND_CHILDREN
  */

  public void addPropertyChangeListener(
    PropertyChangeListener listener, int registerObjects) {

    Trace.trace(TRACE_MASKT, "<> addPropertyChangeListener(listener=" + listener +
                     ",registerObjects=" +
                     ((registerObjects == OBJECT_AND_CHILDREN)?"OBJECT_AND_CHILDREN"
          :(registerObjects == CHILDREN_ONLY)?"CHILDREN_ONLY":"OBJECT_ONLY")
                     + ")");

    // start listening to the MOM for added and removed objects when the
    // first propagated listener is registered
    if(!((PropagatedPropertyChangeSupport)propertyChangeSupport).
      hasPropagatedListeners() && (registerObjects == CHILDREN_ONLY ||
                                   registerObjects == OBJECT_AND_CHILDREN)) {
      // This has the same once-only MOM subscription rule as the three-argument overload.
      mom.addPropertyChangeListener(this);
    }

    // register the listener on this object and, if propagated, on its children
    PropagatedListenerInfo listenerInfo = new PropagatedListenerInfo(listener, registerObjects);
    ((PropagatedPropertyChangeSupport)propertyChangeSupport).
      addPropertyChangeListener(listenerInfo,
                                // send in a copy of the collection
                                getChildren());
  }

  /**
  * Removes a property change listener from this object and, if it was
  * propagated, from its children.
  * @param propertyName name of property
  * @param listener property change listener to remove
  * @param registerObjects - OBJECT_ONLY, CHILDREN_ONLY, or OBJECT_AND_CHILDREN
  */
  public void removePropertyChangeListener(
    String propertyName, PropertyChangeListener listener,
    int registerObjects) {


    Trace.trace(TRACE_MASKT, "<> removePropertyChangeListener(propertyName=" +
                     propertyName + ",listener=" + listener + ",registerObjects=" +
                     ((registerObjects == OBJECT_AND_CHILDREN)?"OBJECT_AND_CHILDREN"
          :(registerObjects == CHILDREN_ONLY)?"CHILDREN_ONLY":"OBJECT_ONLY")
                     + ")");

    // PropagatedListenerInfo.equals also compares registerObjects, so the value passed here should
    // be the one used when adding.
    ListenerInfo listenerInfo =
      new PropagatedListenerInfo(propertyName, listener, registerObjects);
    ((PropagatedPropertyChangeSupport)propertyChangeSupport).
      removePropertyChangeListener(listenerInfo,
                                  // send in a copy of the collection
                                  getChildren());

    // stop listening to the MOM when no propagated listeners are left
    if(!((PropagatedPropertyChangeSupport)propertyChangeSupport).
      hasPropagatedListeners() && (registerObjects == CHILDREN_ONLY ||
                                   registerObjects == OBJECT_AND_CHILDREN)) {
      // The check runs after removal, so the MOM subscription is dropped only once no propagated
      // listener remains. It is only attempted when the caller passes a propagating
      // registerObjects.
      mom.removePropertyChangeListener(this);
    }
  }

  /**
  * Removes a property change listener from this object and, if it was
  * propagated, from its children.
  * @param listener property change listener to remove
  * @param registerObjects - OBJECT_ONLY, CHILDREN_ONLY, or OBJECT_AND_CHILDREN
  */
  public void removePropertyChangeListener(
    PropertyChangeListener listener, int registerObjects) {

    Trace.trace(TRACE_MASKT, "<> removePropertyChangeListener(listener=" + listener +
                     ",registerObjects=" +
                     ((registerObjects == OBJECT_AND_CHILDREN)?"OBJECT_AND_CHILDREN"
          :(registerObjects == CHILDREN_ONLY)?"CHILDREN_ONLY":"OBJECT_ONLY")
                     + ")");

    // This matches by a plain ListenerInfo carrying only the listener. The support clears children
    // only if the entry it returns is a propagating PropagatedListenerInfo.
    ListenerInfo listenerInfo = new ListenerInfo(listener);
    ((PropagatedPropertyChangeSupport)propertyChangeSupport).
      removePropertyChangeListener(listenerInfo,
                                  // send in a copy of the collection
                                  getChildren());

    // stop listening to the MOM when no propagated listeners are left
    if(!((PropagatedPropertyChangeSupport)propertyChangeSupport).
      hasPropagatedListeners() && (registerObjects == CHILDREN_ONLY ||
                                   registerObjects == OBJECT_AND_CHILDREN)) {
      mom.removePropertyChangeListener(this);
    }
  }

  /**
   * Handles events from the MOM about added and removed objects, adding the
   * propagated listeners to children that were added and removing them from
   * children that were removed.
   * @param evt property change event
   */
  public void propertyChange(PropertyChangeEvent evt) {
    // Only MOM notifications are handled here. Events from any other source are ignored.
    if (evt.getSource().equals(mom)) {
      Trace.trace(TRACE_MASKF, "-> propertyChange(propertyName=" +
                  evt.getPropertyName() + ",this=" + this + ")");
      // A child id can be listed while its managed object is absent from the MOM. This re-attaches
      // propagated listeners when the MOM reports the object added, and detaches them when it
      // reports the object removed.
      try {
        // The event values are expected to be HwmcaObject arrays. A null array means nothing was
        // added or removed on that side.
        HwmcaObject[] newMomObjects = (HwmcaObject[])evt.getNewValue();
        HwmcaObject[] oldMomObjects = (HwmcaObject[])evt.getOldValue();
        ArrayList addedChildren = new ArrayList();
        ArrayList removedChildren = new ArrayList();
        Iterator iterator = getChildren().iterator();
        while (iterator.hasNext()) {
          ObjectId childId = (ObjectId)iterator.next();
          if (newMomObjects != null) {
            // Cost is the number of children times the number of reported objects. Only ids that
            // are currently children are touched.
            for (int ix = 0; ix < newMomObjects.length; ix++) {
              if (newMomObjects[ix].getObjectId().equals(childId)) {
                ((PropagatedPropertyChangeSupport)propertyChangeSupport).
                  propagateListeners(childId);
                addedChildren.add(newMomObjects[ix].getObjectId());
              }
            }
          }
          if (oldMomObjects != null) {
            for (int ix = 0; ix < oldMomObjects.length; ix++) {
              if (oldMomObjects[ix].getObjectId().equals(childId)) {
                ((PropagatedPropertyChangeSupport)propertyChangeSupport).
                  removeListeners(childId);
                removedChildren.add(oldMomObjects[ix].getObjectId());
              }
            }
          }
        }
      }
      catch (Exception exc) {
        // Failures, including a cast of unexpected event values, are logged and not rethrown, so
        // the MOM's notification continues.
        new FrameworkLog(logInfo, ManagedErrorIds.HPO_PROP_CHANGE_ERR, exc).log();
      }
      Trace.trace(TRACE_MASKF, "<- propertyChange(this=" + this + ")");
    }
  }

  /**
   * Property change support that propagates its propagated listeners to
   * the children of the parent object through the MOM.
   */
  static class PropagatedPropertyChangeSupport extends HwmcaObject.PropertyChangeSupport {

    private static final boolean DEBUG = false;

    public PropagatedPropertyChangeSupport() {
      super();
    }

    /**
     * Registers the listener on this object, and on each child through the MOM if it propagates.
     * Children that are parent objects get true so they pass the listener on to their own
     * children; leaf objects get false.
     */
    public void addPropertyChangeListener(
      PropagatedListenerInfo listenerInfo, Collection children) {

      // add the listener to this object
      super.addPropertyChangeListener(listenerInfo);

      // If the listener is propagated, then add it to each child
      if (listenerInfo.isPropagated()) {

        Iterator iterator = children.iterator();
        while (iterator.hasNext()) {
          ObjectId id = (ObjectId)iterator.next();
          // parent objects propagate the listener further
          if (id.isInstanceOf(HwmcaParentObject.class)) {
            mom.addPropertyChangeListener(id, listenerInfo.getPropertyName(),
              listenerInfo.getListener(), true);
          } else {
            mom.addPropertyChangeListener(id, listenerInfo.getPropertyName(),
              listenerInfo.getListener(), false);
          }
        }
      }
    }

    /*
     * Removes the property change listener along with its children.
     * @return the removed listener info from the parent only, or
     *   null if it didn't exist on the parent
     */
    public ListenerInfo removePropertyChangeListener(
      ListenerInfo listenerInfo, Collection children) {

      // remove the listener on this object
      ListenerInfo result = super.removePropertyChangeListener(listenerInfo);

      // if the listener was in this object and propagated, then remove the
      // corresponding listeners from the children
      if (result != null &&
          result instanceof PropagatedListenerInfo &&
          ((PropagatedListenerInfo)result).isPropagated()) {

        // This is reached only when the parent held a matching propagating entry. The argument's
        // property name and listener are used, since they matched that entry.
        Iterator iterator = children.iterator();
        while (iterator.hasNext()) {
          ObjectId id = (ObjectId)iterator.next();
          mom.removePropertyChangeListener(id, listenerInfo.getPropertyName(),
                                         listenerInfo.getListener());
        }
      }
      return result;
    }


    /**
     * Returns whether this property change support object has any
     * listeners that propagate to any children
     */
    public boolean hasPropagatedListeners() {
      // Linear scan that stops at the first propagating entry. An empty listener set gives false.
      boolean result = false;
      Iterator iterator = getListeners().iterator();
      while (iterator.hasNext() && !result) {
        ListenerInfo listenerInfo = (ListenerInfo)iterator.next();
        result = (listenerInfo instanceof PropagatedListenerInfo &&
                  ((PropagatedListenerInfo)listenerInfo).isPropagated());
      }
      return result;
    }

    /**
     * Propagates all propagated listeners to the specified id.
     * @param id object id to propagate listeners to
     */
    public void propagateListeners(ObjectId id) {

      // iterate through all the listeners
      Iterator iterator = getListeners().iterator();
      while (iterator.hasNext()) {

        // if the current listener is a propagated listener, then add
        // it to the new id in the MOM
        ListenerInfo listenerInfo = (ListenerInfo)iterator.next();
        // Only propagating entries are attached to the child. OBJECT_ONLY listeners stay on this
        // object alone.
        if (listenerInfo instanceof PropagatedListenerInfo &&
            ((PropagatedListenerInfo)listenerInfo).isPropagated()) {
          // parent objects propagate the listener further
          if (id.isInstanceOf(HwmcaParentObject.class)) {
            mom.addPropertyChangeListener(id, listenerInfo.getPropertyName(), listenerInfo.getListener(), true);
          } else {
            mom.addPropertyChangeListener(id, listenerInfo.getPropertyName(), listenerInfo.getListener(), false);
          }
        }
      }
    }

    /**
     * Removes all propagated listeners from the specified id.
     * @param id object id to remove listeners from
     */
    public void removeListeners(ObjectId id) {

      // iterate through all the listeners
      Iterator iterator = getListeners().iterator();
      while (iterator.hasNext()) {

        // if the current listener is a propagated listener, then remove
        // it from the old id
        ListenerInfo listenerInfo = (ListenerInfo)iterator.next();
        // This mirrors propagateListeners: only propagating entries are detached from the id.
        if (listenerInfo instanceof PropagatedListenerInfo &&
            ((PropagatedListenerInfo)listenerInfo).isPropagated()) {
          mom.removePropertyChangeListener(
            id, listenerInfo.getPropertyName(), listenerInfo.getListener());
        }
      }
    }
  }

  /**
  * This class augments the ListenerInfo with a value which determines if
  * the listener applies to the object itself, to its children, or to both.
  */
  static class PropagatedListenerInfo extends ListenerInfo {

    // OBJECT_ONLY, CHILDREN_ONLY, or OBJECT_AND_CHILDREN
    int registerObjects;

    /**
     * @param propertyName name of property
     * @param listener property change listener to activate
     * @param registerObjects what to listen for
     */
    public PropagatedListenerInfo(String propertyName, PropertyChangeListener listener,
                      int registerObjects) {
      super (propertyName, listener);
      this.registerObjects = registerObjects;
    }

    /**
     * @param listener property change listener
     * @param registerObjects what to listen for
     */
    public PropagatedListenerInfo(PropertyChangeListener listener, int registerObjects) {
      super (listener);
      this.registerObjects = registerObjects;
    }

    public int getRegisterObjects() {
      return registerObjects;
    }

    public boolean isObject() {
      // This is true for OBJECT_ONLY, OBJECT_AND_CHILDREN and any unknown value.
      return !(registerObjects == CHILDREN_ONLY);
    }

    public boolean isPropagated() {
      return (registerObjects == CHILDREN_ONLY ||
              registerObjects == OBJECT_AND_CHILDREN);
    }

    /**
     * Is this listener applicable for specified property change event
     */
    public boolean isApplicable(PropertyChangeEvent evt) {
      // if it is not interested in listening for object events, then
      // we are done
      boolean returnValue = isObject();
      // CHILDREN_ONLY listeners never receive this object's own events. They hear from the
      // children only through their MOM registrations.
      if (returnValue) {

        // delegate to super class
        returnValue = super.isApplicable(evt);
      }
      return returnValue;
    }

    public String toString() {
      StringBuffer result = new StringBuffer(getClass().getName()).
        append("[propertyName=").append(getPropertyName()).
        append(",listener=").append(getListener()).
        append(",isObject=").append(isObject()).
        append(",isPropagated=").append(isPropagated()).
        append("]");
      return result.toString();
    }

    public boolean equals(Object test) {
      boolean result = false;
      // Two entries are equal only if both are PropagatedListenerInfo, the base fields match, and
      // registerObjects is the same.
      if (test instanceof PropagatedListenerInfo) {
        result =
          super.equals(test) &&
          this.registerObjects
            == ((PropagatedListenerInfo)test).registerObjects;
      }
      return result;
    }

  }

  /**
  * Get the persistent data for this object, including the persistent data
  * of the super class and the children.
  */
  public PersistentData getPersistentData() {
    HwmcaParentObject.Persistent result = new HwmcaParentObject.Persistent();
    result.parentData = super.getPersistentData();
    // Stores a snapshot of the child list, so later changes do not alter data already handed out.
    // The cast holds because getChildren clones an ArrayList.
    result.children = (ArrayList)getChildren();
    return result;
  }

  /**
   *  Structure for persisting the parent object data
   */
  static private class Persistent implements PersistentData {

    /**
     * Always 0 here. The fixed serialVersionUID below keeps previously serialized data readable
     * after this class is recompiled.
     */
    int version = 0;

    // the persistent data from the super class
    PersistentData parentData;

    // the children
    ArrayList children;

    // unique serial version id
    private static final long serialVersionUID = -4882553972272531461L;
  }

}
