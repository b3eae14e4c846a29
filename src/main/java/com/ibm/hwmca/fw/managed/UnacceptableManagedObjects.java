package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.WorkEvent;
import com.ibm.hwmca.fw.util.WorkListener;
import com.ibm.hwmca.fw.util.WorkPerformer;
import com.ibm.hwmca.fw.util.WorkThread;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// The UnacceptableManagedObjects maintains the ObjectIds for
// those managed objects that are unacceptable based on the
// most recent event updates.
public class UnacceptableManagedObjects implements PropertyChangeListener {

    /** Property that identifies whether any unacceptable objects exist **/
    public static final String STATE_PROPERTY = "StateProperty";

    // Property that identifies the count of unacceptable objects
    public static final String COUNT_PROPERTY = "CountProperty";

    private ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();

    private ArrayList unacceptable = new ArrayList();   // List of ObjectIds that are not acceptable
    // according to the current set of 
    // unacceptable objects in the system 
    // user context.

    private HashMap listeners;    // List of listeners by user context
    // used to track different views of
    // the counts based on task contexts.
    private static ObjectId[] ALL_ACCEPTABLE = new ObjectId[0];
    
    private Object lock = new Object();
    private Object listenerLock = new Object();
    private ObjectId myObjectId;

    private Worker worker;

    //The single instance of the UnacceptableManagedObjects singleton
    private static UnacceptableManagedObjects instance;

    private static final FrameworkClassLogInfo logInfo
    = new FrameworkClassLogInfo((byte) 85, "UnacceptManObj");

    /** Trace mask for a trace point when a trace point is taken. */
    private static final String TRACE_MASKT = "XUNACCPT";

    /** Trace mask for a trace point when the trace point is only taken if triggered by FFST. */
    private static final String TRACE_MASKF = "XUNACCPF";

    /** Trace mask for a trace point when the trace data is logged regardless of FFST being triggered. When the decision about taking
     * a trace point or not is based on the contents of a message collected in another trace point, use TRACE_MASKF and not TRACE_MASKD.
     * Use TRACE_MASKD only if it is possible to always decide if the trace should be taken or not before taking the previous trace point.
     * E.g. to add method entry or exit trace.
     */
    private static final String TRACE_MASKD = "XUNACCPD";

    private UnacceptableManagedObjects() {

    }

    /**
     *  Gets the singleton instance of the system wide UnacceptableManagedObjects
     *  object that keeps track of the unacceptable objects in the system
     *  user context.
     *
     *  @return the current instance of the UnacceptableManagedObjects.
     *
     *  @throws IllegalStateException if the singleton has not yet been initialized
     */
    public static UnacceptableManagedObjects getUnacceptableManagedObjects() {
        if (instance == null)
            throw new IllegalStateException("Error, the UnacceptableManagedObjects singleton is null.");
        return instance;
    }

    /**
     *  Get the object id for this interface.  Discoverable by
     *  the ManagedObjectManager
     *
     *  @return the object Id for this interface
     */
    public ObjectId getObjectId() {
        return myObjectId;
    }


    /**
     *  Return the set of unacceptable object ids according to the
     *  set of unacceptable objects collected in this instance
     *  that are allowed in the context of the current thread's
     *  task invocation.
     *
     *  @return List of ObjectIds that are unacceptable according
     *          to the system user context and that are allowed
     *          based on the current thread's task invocation.
     */
    public List getUnacceptableObjectIds() {

        Trace.trace(TRACE_MASKT, "-> UnacceptableManagedObjects.getUnacceptableObjectIds()");

        List result = new ArrayList();
        UserContext userContext = UserContext.getCurrentUserContext();
        synchronized (lock) {
            if (unacceptable != null) {
                Iterator iterator = unacceptable.iterator();
                while (iterator.hasNext()) {
                    ObjectId nextId = (ObjectId) iterator.next();
                    if (mom.isObjectAllowed(nextId, userContext)) {
                        result.add(nextId);
                    }
                }
            }
        }

        Trace.trace(TRACE_MASKT, "<- UnacceptableManagedObjects.getUnacceptableObjectIds(), number returned is " + result.size());

        return result;
    }

    /**
     *  Determines if there are unacceptable managed objects
     *  visible in the task user context.
     *
     *  @return true if there is at least one managed object
     *          within the context of the current thread's
     *          task invocation that is unacceptable.
     */
    public boolean isUnacceptable() {
        return isUnacceptable(UserContext.getCurrentUserContext());
    }
    
    /**
     * Determines if there are unacceptable managed objects
     *  visible in the task user context.
     *
     * @param userContext The user context to check is is allowed or not.
     * 
     * @return boolean  True if there is an unacceptable object that is allowed
     *                  by the user context.
     */
    public boolean isUnacceptable(UserContext userContext) {
        boolean result = false;
        synchronized (lock) {
            if (unacceptable != null) {
                Iterator iterator = unacceptable.iterator();
                while (iterator.hasNext() && !result) {
                    ObjectId nextId = (ObjectId) iterator.next();
                    if (mom.isObjectAllowed(nextId, userContext)) {
                        result = true; // At least one unacceptable object.
                    }
                }
            }
        }
        return result;
    }
    
    /**
     *  Add a property change listener with interest in
     *  changes to the number of unacceptable managed
     *  objects in the system user context.
     *
     *  @param listener Object that is interested in changes.
     *  @param propertyName Property name
     */
    public void addPropertyChangeListener(PropertyChangeListener listener, String propertyName) {
    	addPropertyChangeListener(listener, propertyName, false);
    }

    
    /**
     *  Add a property change listener with interest in
     *  changes to the number of unacceptable managed
     *  objects in the system user context.
     *
     *  @param listener Object that is interested in changes.
     *  @param propertyName Property name
     *  @param initialUpdate Flag indicates if an initial state property change event is needed to indicate
     *         the the current property values.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener, String propertyName, boolean initialUpdate) {

        Trace.trace(TRACE_MASKT, "-> UnacceptableManagedObjects.addPropertyChangeListener()");

        // Create listener data and compute initial counts.
        ListenerData listenerData = new ListenerData(listener, propertyName, UserContext.getCurrentUserContext());
        
        List list;
        synchronized (lock) {
            list = getUnacceptableObjectIds();
            listenerData.add(list);  // recalculate initial count and state.
            synchronized (listenerLock) {
                if (listeners == null) {
                    listeners = new HashMap();
                }
                listeners.put(listener, listenerData);
            }
        }

        if (initialUpdate) {
            PropertyChangeEvent evt = null;
            // Send initialization update on the property that was requested.
            if (list.isEmpty()) {
                // No unacceptable objects
                if (propertyName.equals(COUNT_PROPERTY)) {
                    Integer numObjects = new Integer(0);
                    evt = new PropertyChangeEvent(myObjectId, STATE_PROPERTY, null, numObjects);                    
                }
                else if (propertyName.equals(STATE_PROPERTY)) {
                    evt = new PropertyChangeEvent(myObjectId, STATE_PROPERTY, null, Boolean.TRUE);
                }
                else {
                    // NOTE: Old style listener that was expecting an event to be
                    // generated even if there were no unacceptable objects. Pass
                    // an empty list to meet the old protocol that remains for 
                    // compatibility.
                    evt = new PropertyChangeEvent(myObjectId, "StatusAcceptable", null, ALL_ACCEPTABLE);
                }
            }
            else {
                // There are unacceptable objects.
                if (propertyName.equals(COUNT_PROPERTY)) {
                    int num = listenerData.getUnacceptableCount();
                    Integer numObjects = new Integer(num);
                    evt = new PropertyChangeEvent(myObjectId, STATE_PROPERTY, null, numObjects);  					
                }
                else if (propertyName.equals(STATE_PROPERTY)) {
                    evt = new PropertyChangeEvent(myObjectId, STATE_PROPERTY, null, Boolean.FALSE);
                }
                else {
                    // Old style update.
                    ObjectId[] ids = new ObjectId[list.size()];
                    ids = (ObjectId[])list.toArray(ids);
                    evt = new PropertyChangeEvent(myObjectId, "StatusAcceptable", null, ids);
                }
            }
            listener.propertyChange(evt);
        }

        Trace.trace(TRACE_MASKT, "<- UnacceptableManagedObjects.addPropertyChangeListener()");
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        synchronized (listenerLock) {
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    /**
     *  Internal initializer to setup the worker thread and
     *  register for changes on all managed objects.
     */
    private void init() {

        // Create the worker thread.
        worker = new Worker(this);

        // Set my object id
        myObjectId = new ObjectId(this);

        // Add interest in all managed objects and change events.
        ClassId [] types = { new ClassId(managedObjectClass == null ?
                managedObjectClass =
                    classForName("com.ibm.hwmca.fw.managed.ManagedObject") : managedObjectClass) };
        mom.addPropertyChangeListener(this, true, types);
    }

    /**
     *  Callback when listening for changes on managed objects.
     *  When objects are added and removed, adjust the
     *  unacceptable state if needed.
     *
     *  @param evt PropertyChangeEvent from the ManagedObjectManager
     */
    public void propertyChange(PropertyChangeEvent evt) {

        Trace.trace(TRACE_MASKT, "-> UnacceptableManagedObjects.propertyChange()");

        // Hand off to the worker thread so the processing happens
        // outside the thread that caused the change.
        worker.requestWork(evt);

        Trace.trace(TRACE_MASKT, "<- UnacceptableManagedObjects.propertyChange()");
    }
    /**
     *  Creates the instance of this singleton and
     *  performs any necessary initialization.
     *
     */
    public static final class Init implements Runnable {
        public void run() {

            Trace.trace(TRACE_MASKT, "-> UnacceptableManagedObjects#Init.run()");

            instance = new UnacceptableManagedObjects();
            instance.init();

            Trace.trace(TRACE_MASKT, "<- UnacceptableManagedObjects#Init.run()");
        }
    }

    /**
     *  ListenerData keeps track of an active listener on the unacceptable objects.
     */
    class ListenerData {
        UserContext userContext;
        PropertyChangeListener listener;
        String propertyName;
        boolean unacceptableObjectsExist = true;
        int unacceptableCount;
        
        ListenerData(PropertyChangeListener listener, String propertyName, UserContext userContext) {
            this.listener = listener;
            this.propertyName = propertyName;
            this.userContext = userContext;
            if (propertyName.equals(STATE_PROPERTY)) {
                unacceptableObjectsExist = isUnacceptable(userContext);
            }
        }
        
        int getUnacceptableCount() {
            return unacceptableCount;
        }
        
        int add(List unacceptableObjectIds) {
            unacceptableCount += unacceptableObjectIds.size(); 
            return unacceptableCount;
        }

        int remove(List unacceptableObjectIds) {
            unacceptableCount -= unacceptableObjectIds.size(); 
            return unacceptableCount;
        }
    }

    
    /**
     *  Defines a worker thread to process property changes.
     */
    private class Worker implements WorkPerformer, WorkListener {

        private WorkThread workThread;
        private UnacceptableManagedObjects instance;

        /**
         *  Create a new instance of the worker
         *
         *  @param instance the UnacceptableManagedObjects instance for the singleton.
         */
        public Worker(UnacceptableManagedObjects instance) {
            this.instance = instance;
            workThread = new WorkThread("UnacceptableManagedObject.Worker");
            workThread.startWorker();
        }

        /**
         *  Enqueue a property change event for processing.
         *
         *  @param evt PropertyChangeEvent to process
         */
        public void requestWork(PropertyChangeEvent evt) {
            workThread.requestWork(this, this, "ProperyChangeEvent", evt);
        }

        /**
         *  Performs work on a background thread.
         */
        public Object performWork(Object data) throws Throwable {

            Trace.trace(TRACE_MASKT, " -> Worker.performWork()");

            PropertyChangeEvent evt = (PropertyChangeEvent)data;
            ArrayList addedIds = new ArrayList();
            ArrayList removedIds = new ArrayList();
            ObjectId source = (ObjectId)evt.getSource();
            int oldUnacceptableSize = 0;
            int newUnacceptableSize = 0;
            Collection listenersClone = null;
            synchronized (lock) {
                oldUnacceptableSize = unacceptable.size();
                if (source.equals(mom.getObjectId())) {
                    // Determine which managed objects are being added/removed to/from the mom
                    ObjectId[] ids = (ObjectId[])evt.getOldValue();
                    if (ids == null) {
                        // Added to the mom.
                        ids = (ObjectId[])evt.getNewValue();
                        for (int i = 0; i < ids.length; i++) {
                            // add listener and add any unacceptable objects
                            // to the unacceptable collection
                            mom.addPropertyChangeListener(ids[i], "StatusAcceptable", instance, false/*noInitialUpdate*/);
                            Boolean acceptable = (Boolean)mom.getProperty(ids[i], "StatusAcceptable");
                            Trace.trace(TRACE_MASKT, "   acceptable status is " + acceptable);
                            if (!acceptable.booleanValue()) {
                                unacceptable.add(ids[i]);
                                addedIds.add(ids[i]);
                            }
                        }
                    }
                    else {
                        // Removed from the mom
                        for (int i = 0; i < ids.length; i++) {
                            // remove listener and remove from unacceptable collection.
                            mom.removePropertyChangeListener(ids[i], "StatusAcceptable", instance);
                            if (unacceptable.remove(ids[i])) {
                                removedIds.add(ids[i]);
                            }
                        }
                    }
                }
                else {
                    // ObjectId of the changed object. Check the new state to
                    // determine if the event corresponds to being added or removed
                    // from the unacceptable set.
                    Boolean acceptable = (Boolean)evt.getNewValue();
                    if (acceptable.booleanValue()) {
                        // Remove from the unacceptable collection.
                        if (unacceptable.remove(source)) {
                            removedIds.add(source);
                        }
                    }
                    else {
                        // Add to the unacceptable collection.
                        if (!unacceptable.contains(source)) {
                            unacceptable.add(source);
                            addedIds.add(source);
                        }
                    }
                }
                newUnacceptableSize = unacceptable.size();
                Trace.trace(TRACE_MASKF, "   there are "+ newUnacceptableSize + " unacceptable objects in the system user context.");
                synchronized (listenerLock) {
                    if (listeners != null) {
                        // Create a clone to prevent CMException.
                        listenersClone = ((Map)listeners.clone()).values();
                    }
                }
            }

            int numAdded = addedIds.size();
            int numRemoved = removedIds.size();
            Trace.trace(TRACE_MASKF, "   numAdded is "+numAdded+", numRemoved is "+numRemoved);


            // Propagate unacceptable property change to all listeners.
            // NOTE: Default events are fired on the added or removed list.
            if (numAdded > 0 || numRemoved > 0) {
                if (listenersClone != null) {
                    Trace.trace(TRACE_MASKF, "   number of listeners is "+listenersClone.size());
                    PropertyChangeEvent pce = null;
                    ArrayList allowedIds = new ArrayList();
                    List idList = numAdded > 0 ? addedIds : removedIds;
                    Iterator iterator = listenersClone.iterator();
                    while (iterator.hasNext()) {
                        ListenerData listenerData = (ListenerData)iterator.next();
                        int oldUnacceptableCount = listenerData.getUnacceptableCount();
                        
                        for (int i = 0; i < idList.size(); i++) {
                            ObjectId id = (ObjectId)idList.get(i);
                            if (mom.isObjectAllowed(id, listenerData.userContext)) {
                                allowedIds.add(id);
                            }
                        }
                        int newUnacceptableCount = 0;
                        if (numAdded > 0) {
                            // Objects were added, adjust the external view of the objects to the listener.
                            newUnacceptableCount = listenerData.add(allowedIds);
                        }
                        else {
                            // Objects were removed
                            newUnacceptableCount = listenerData.remove(allowedIds);
                        }
                        
                        Trace.trace(TRACE_MASKF, "   oldUnacceptableCount is "+ oldUnacceptableCount +", newUnacceptableCount is "+newUnacceptableCount);
                        if (oldUnacceptableCount != newUnacceptableCount) {
                            // Generate appropriate notification based on the registered propertyName
                            if (listenerData.propertyName.equals(COUNT_PROPERTY)) {
                            	// For the count of unaccepatable objects property.
                                pce = new PropertyChangeEvent(myObjectId, STATE_PROPERTY, new Integer(oldUnacceptableCount), new Integer(newUnacceptableCount));
                                listenerData.listener.propertyChange(pce);
                            }
                            else if (listenerData.propertyName.equals(STATE_PROPERTY)){
                                // For the state property, notify only when acceptability changes.
                                Boolean newValue = null;
                                Boolean oldValue = null;
                                if (oldUnacceptableCount == 0 && newUnacceptableCount > 0) {
                                    newValue = Boolean.FALSE;
                                    oldValue = Boolean.TRUE;
                                }
                                else if (oldUnacceptableCount > 0 && newUnacceptableCount == 0) {
                                    oldValue = Boolean.FALSE;
                                    newValue = Boolean.TRUE;
                                }
                                if (newValue != null) {
                                    pce = new PropertyChangeEvent(myObjectId, STATE_PROPERTY, oldValue, newValue);
                                    listenerData.listener.propertyChange(pce);
                                }
                            }
                            else {
                                // For old style listeners.
                                if (allowedIds.size() > 0) {
                                    // NOTE: Old style updates pass the unacceptable objects as the new value
                                    // or old value for newly added and removed objects, respectively.
                                    ObjectId[] ids = new ObjectId[allowedIds.size()];
                                    ids = (ObjectId[])allowedIds.toArray(ids);
                                    if (numAdded > 0) {
                                        pce = new PropertyChangeEvent(myObjectId, "StatusAcceptable", null, ids);
                                    }
                                    else {
                                        pce = new PropertyChangeEvent(myObjectId, "StatusAcceptable", ids, null);
                                    }
                                    listenerData.listener.propertyChange(pce);
                                }
                            }
                        }
                        allowedIds.clear();
                    }
                }
            }

            Trace.trace(TRACE_MASKT, " <- Worker.performWork()");

            return null;
        }

        /**
         *  Callback when work has completed.  If an error occurs, note
         *  an FFST.
         *
         *  @param event work event for the completed work.
         */
        public void workCompleted(WorkEvent event) {

            Trace.trace(TRACE_MASKT, " <> Worker.workCompleted()");

            // Print if any exception occurred.
            if (event.hasException()) {
                // Log an FFST and print the stack.
                event.getException().printStackTrace();

                HException hexc = new HException(event.getException());
                FrameworkLog log = new FrameworkLog(logInfo, ManagedErrorIds.UNACCEPTABLE_MANAGED_OBJECTS_ERROR, hexc);
                log.log();
            }

        }

    }

    static Class managedObjectClass;

    static  Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
}
