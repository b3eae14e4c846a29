package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.base.saverest.CustomizableData;
import com.ibm.hwmca.fw.attn.Attention;
import com.ibm.hwmca.fw.attn.AttentionID;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.settings.user.ObjectLockingSettings;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This is the parent of all managed objects.
 *
 */
public abstract class ManagedObject extends HwmcaParentObject implements StatusQuery, ManagedObjectProperties {
	/**
	 * The supported status values form the set of status values that the
	 * object can actually have. The acceptable status values form the set
	 * of status values that indicate the object is functioning properly.
	 */
	protected HashSet supportedStatus = new HashSet();

    /**
     * The acceptable status that is externally supplied during Save/Restore.
     */
    protected HashSet acceptableStatus = new HashSet();

    /**
     * The current status.
     */ 
    protected Status status = Status.NOT_COMMUNICATING;
    protected String targetId;
    protected String name;
    protected boolean busy;
    protected boolean groupable;
    protected CompletionReport lastTaskReport;
    protected LocalizableText lastTaskName;
    protected ArrayList attentions = new ArrayList();
    protected boolean lastIsStatusAcceptable = false;
    protected ObjectId openTaskObjectId;
    protected ObjectId attentionTaskObjectId;
    protected boolean locked;

    /**
     * Each collection has its own monitor. Whenever both are needed, the property change monitor
     * is always taken first; keep that order to avoid deadlock.
     */
    private Object acceptableStatusMonitor = new Object();
    private Object supportedStatusMonitor = new Object();
    private Object permittedTasksMonitor = new Object();
    private Object attentionMonitor = new Object();
    private Set permittedTasks;

    private static Object classMapMonitor = new Object();
    private static Map classMap;

    private static final FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte)'U', "ManagedObject"); //$NON-NLS-1$
    private final static String TRACE_MASKT = "XFRMMOBT";
    private final static String TRACE_MASKF = "XFRMMOBF";
    private final static String TRACE_MASKD = "XFRMMOBD";
    
    /**
     * Creates a ManagedObject from no persisted data.
     */
    protected ManagedObject() {
        // A new object's target id defaults to its runtime class name.
        this.targetId = getClass().getName();
        this.permittedTasks = new HashSet();
        ObjectLockingSettings settings = ObjectLockingSettings.getObjectLockingSettings();
        // Sets the field directly, so no Locked event or lock audit log is produced at
        // construction.
        if (settings.getLock()) {
            locked = true;
        }
    }


    /**
     * Creates a ManagedObject from persisted data.
     */
    protected ManagedObject(PersistentData persistentData, String id) {
        // Throws ClassCastException unless the data came from ManagedObject.Persistent. Status,
        // supported status, busy, attentions and permitted tasks are not in Persistent, so they
        // start at their field defaults here.
        super(((ManagedObject.Persistent) persistentData).parentData, id);
        this.permittedTasks = new HashSet();
        this.targetId = ((ManagedObject.Persistent) persistentData).targetId;
        this.name = ((ManagedObject.Persistent) persistentData).name;
        // Uses the persisted set instance directly; the getter below hands out clones of it.
        this.acceptableStatus = ((ManagedObject.Persistent) persistentData).acceptableStatus;
        this.groupable = ((ManagedObject.Persistent) persistentData).groupable;
        this.lastTaskReport = ((ManagedObject.Persistent) persistentData).lastTaskReport;
        this.lastTaskName = ((ManagedObject.Persistent) persistentData).lastTaskName;
        this.openTaskObjectId = ((ManagedObject.Persistent) persistentData).openTaskObjectId;
        this.attentionTaskObjectId = ((ManagedObject.Persistent) persistentData).attentionTaskObjectId;
        // The restored lock flag is used as is; ObjectLockingSettings is consulted only for new
        // objects.
        this.locked = ((ManagedObject.Persistent) persistentData).locked;
    }

    /**
     * Gets the field targetId
     */
    public String getTargetId() {
        return this.targetId;
    }
   
    /**
     * Sets the field targetId
     */
    public void setTargetId(String newTargetId) {
        Trace.trace(TRACE_MASKT, "-> setTargetId(targetId=" + newTargetId + ")");
        synchronized (this.getPropertyChangeMonitor()) {
            String oldTargetId = this.targetId;
            this.targetId = newTargetId;
            this.firePropertyChange("TargetId", oldTargetId, newTargetId);
        }
        this.autoPersist();
        Trace.trace(TRACE_MASKT, "<- setTargetId()");
    }
   
    /**
     * Gets the field name
     */
    public String getName() {
        return this.name;
    }
   
    /**
     * Gets the busy status of the object
     */
    public boolean isBusy() {
        return this.busy;
    }
   
    /**
     * Sets the busy status of the object
     */
    public void setBusy(boolean newBusy) throws AlreadyBusyException {
        Trace.trace(TRACE_MASKT, "-> setBusy(isBusy=" + newBusy + ")");
        synchronized (this.getPropertyChangeMonitor()) {
            // Works as a try-acquire: setting true while busy throws AlreadyBusyException, while
            // clearing always succeeds. The check and set share one monitor so two callers cannot
            // both acquire. Busy is not persisted.
            if (this.busy && newBusy) {
                // We are already busy.
                throw new AlreadyBusyException(this);
            }
            else {
                boolean oldBusy = this.busy;
                this.busy = newBusy;
                this.firePropertyChange("Busy", oldBusy, newBusy);
            }
        }
        Trace.trace(TRACE_MASKT, "<- setBusy()");
    }
   
    /**
     * This method returns the locked status of the ManagedObject.
     * @return the locked field
     */
    public boolean isLocked() {
        return locked;
    }
   
    /**
     * This method sets the locked status of the ManagedObject.
     * @param newLocked the locked field to set
     */
    public void setLocked(boolean newLocked) {
        Trace.trace(TRACE_MASKT, "-> setLocked(locked=" + newLocked + ")");
        // Unchanged values return early, so no event, no persist and no audit log. Since the value
        // differs, the old value is !newLocked.
        if (this.locked != newLocked) {
            synchronized (this.getPropertyChangeMonitor()) {
                this.locked = newLocked;
                this.firePropertyChange("Locked", !newLocked, newLocked);
            }
            this.autoPersist();
            // The audit log is written after persisting and outside the monitor.
            ManagedObject.createLockEvent(this.getUIInfo(), newLocked);
        }
        Trace.trace(TRACE_MASKT, "<- setLocked()");
    }
    
    /**
     * Gets the field groupable
     */
    public boolean isGroupable() {
        return this.groupable;
    }
   
    /**
     * Sets the field groupable
     */
    public void setGroupable(boolean isGroupable) {
        Trace.trace(TRACE_MASKT, "-> setGroupable(isGroupable=" + isGroupable + ")");
        synchronized (this.getPropertyChangeMonitor()) {
            boolean oldGroupable = this.groupable;
            this.groupable = isGroupable;
            this.firePropertyChange("Groupable", oldGroupable, isGroupable);
        }
        this.autoPersist();
        Trace.trace(TRACE_MASKT, "<- setGroupable()");
    }
   
    /**
     * Gets the report from the most recently completed task.
     */
    public CompletionReport getLastTaskReport() {
        return this.lastTaskReport;
    }
   
    /**
     * Sets the report from the most recently completed task.
     */
    public void setLastTaskReport(CompletionReport report) {
        Trace.trace(TRACE_MASKT, "-> setLastTaskReport(report=" + report + ")");
        synchronized (this.getPropertyChangeMonitor()) {
            CompletionReport oldReport = this.lastTaskReport;
            this.lastTaskReport = report;
            this.firePropertyChange("LastTaskReport", oldReport, report);
        }
        this.autoPersist();
        Trace.trace(TRACE_MASKT, "<- setLastTaskReport()");
    }
   
    /**
     * Gets the name of the most recently completed task
     */
    public LocalizableText getLastTaskName() {
        return this.lastTaskName;
    }
   
    /**
     * Sets the name of the most recently completed task
     */
    public void setLastTaskName (LocalizableText name) {
        Trace.trace(TRACE_MASKT, "-> setLastTaskName(name=" + name + ")");
        synchronized (this.getPropertyChangeMonitor()) {
            LocalizableText oldName = this.lastTaskName;
            this.lastTaskName = name;
            this.firePropertyChange("LastTaskName", oldName, name);
        }
        this.autoPersist();
        Trace.trace(TRACE_MASKT, "<- setLastTaskName()");
    }
   
    /**
     * Gets the field status
     */
    public Status getStatus() {
    		
        return this.status;
    }
   
    public boolean isStatusAcceptable() {
        // Both sets are read without the property change monitor, so the answer can be stale next
        // to a concurrent setter.
        return getAcceptableStatus().contains(getStatus());
    }
   
    /**
     * Sets the field status
     * Can only set to supported status.
     */
    public void setStatus(Status status) {
        Trace.trace(TRACE_MASKT, "-> setStatus(status=" + status + ")");
        boolean statusAcceptable = false;
        synchronized (this.getPropertyChangeMonitor()) {
            // Only values in the supported set are accepted. Supported status is not persisted, so
            // a restored object accepts no status until setSupportedStatus is called.
            if (!this.getSupportedStatus().contains(status))
                throw new IllegalArgumentException("Status " + status + //$NON-NLS-1$
                    " is not supported"); //$NON-NLS-1$
            Status oldStatus = this.status;
            this.status = status;
            this.firePropertyChange("Status", oldStatus, status); //$NON-NLS-1$
            statusAcceptable = isStatusAcceptable();
            // The cached previous flag is sent as the old value and only updated afterwards, so
            // listeners get the real transition. Status is not in Persistent, so no autoPersist is
            // done here.
            this.firePropertyChange("StatusAcceptable", lastIsStatusAcceptable, statusAcceptable); //$NON-NLS-1$
            this.lastIsStatusAcceptable = statusAcceptable;
        }
        Trace.trace(TRACE_MASKT, "<- setStatus()");
    }
    /**
     * @return the acceptableStatus
     */
    public Set getAcceptableStatus() {
        // Thread safety - return a clone of the collection
        Set clone;
        synchronized (acceptableStatusMonitor) {
            clone = (Set) this.acceptableStatus.clone();
        }
        return clone;
    }
    
    /**
     * @param newAcceptableStatus The set of new acceptable status values.
     */
    public void setAcceptableStatus(Set newAcceptableStatus) {
        Trace.trace(TRACE_MASKT, "-> setAcceptableStatus(acceptableStatus=" + newAcceptableStatus + ")");
        boolean statusAcceptable = false;
        Status[] oldArray = null;
        Status[] newArray = null;
        synchronized (this.getPropertyChangeMonitor()) {
            Set supportedStatusSet = this.getSupportedStatus();
            synchronized (acceptableStatusMonitor) {
                // First check to ensure all the new status set status values are supported.
                Iterator iterator = newAcceptableStatus.iterator();
                while (iterator.hasNext()) {
                    Status status = (Status) iterator.next();
                    if (!supportedStatusSet.contains(status)) {
                        throw new IllegalArgumentException("Status " + status + // NO18N
                            " is not in the supported status list for object " + this);
                    }
                }
                // All the status values look good.
                // First construct an array with the old set of acceptable status values.
                if (this.acceptableStatus != null) {
                    oldArray = new Status[this.acceptableStatus.size()];
                    this.acceptableStatus.toArray(oldArray);
                }
                // Then Construct an array with the new set of acceptable status values.
                if (newAcceptableStatus != null) {
                    newArray = new Status[newAcceptableStatus.size()];
                    newAcceptableStatus.toArray(newArray);
                }
                // Now replace the old set with the new set.
                this.acceptableStatus.clear();
                this.acceptableStatus.addAll(newAcceptableStatus);
            }
            // Send the property change event for the acceptable status change
            this.firePropertyChange("AcceptableStatus", oldArray, newArray); //$NON-NLS-1$
            statusAcceptable = isStatusAcceptable();
            this.firePropertyChange("StatusAcceptable", lastIsStatusAcceptable, statusAcceptable); //$NON-NLS-1$
            this.lastIsStatusAcceptable = statusAcceptable;
        }
        this.autoPersist();
        Trace.trace(TRACE_MASKT, "<- setAcceptableStatus()");
    }
    
    /**
     * Gets the field supportedStatus
     */
    public Set getSupportedStatus() {
        // Thread safety - return a clone of the collection
        Set clone;
        synchronized (this.supportedStatusMonitor) {
            clone = (Set) supportedStatus.clone();
        }
        return clone;
    }
   

    /**
     * Sets the top level open task Id for the managedobject
     * @param newOpenTaskObjectId the open task objectId field to set
     */
    public void setOpenTaskObjectId(ObjectId newOpenTaskObjectId) {
        Trace.trace(TRACE_MASKF, "-> setOpenTaskObjectId(openTaskObjectId=" + newOpenTaskObjectId + ")");
        synchronized (this.getPropertyChangeMonitor()) {
            ObjectId oldOpenTaskObjectId = this.openTaskObjectId;
            this.openTaskObjectId = newOpenTaskObjectId;
            this.firePropertyChange("OpenTaskObjectId", oldOpenTaskObjectId, this.openTaskObjectId);
        }
        this.autoPersist();
        Trace.trace(TRACE_MASKF, "<- setOpenTaskObjectId()");
    }
    
    /**
     * Sets the Attention Task Object Id for the object
     * @param newAttentionTaskObjectId the attention task objectId field to set
     */
    public void setAttentionTaskObjectId(ObjectId newAttentionTaskObjectId) {
        Trace.trace(TRACE_MASKF, "-> setAttentionTaskObjectId(attentionTaskObjectId=" + newAttentionTaskObjectId + ")");
        synchronized (this.getPropertyChangeMonitor()) {
            ObjectId oldTaskObjectId = this.attentionTaskObjectId;
            this.attentionTaskObjectId = newAttentionTaskObjectId;
            this.firePropertyChange("AttentionTaskObjectId",oldTaskObjectId, this.attentionTaskObjectId);
        }
        this.autoPersist();
        Trace.trace(TRACE_MASKF, "<- setAttentionTaskObjectId()");
    }
   
    /**
     * Gets the top level task Object Id for the object
     * @return the objectId of the openTaskObjectId
     */
    public ObjectId getOpenTaskObjectId() {
        return this.openTaskObjectId;
    }
    
    /**
     * Gets the attention task Object Id for the object, or the default one if none is set
     * @return the objectId of the TaskObjectId
     */
    public ObjectId getAttentionTaskObjectId() {
        // Never returns null. The stored field stays null, so the default is rebuilt on each call
        // and not persisted.
        if (this.attentionTaskObjectId == null) {
            return getDefaultAttentionTaskObjectId();
        }
                
        return this.attentionTaskObjectId;
    }
    
    /**
     * Gets the default attention task Object Id
     * @return the objectId of the TaskObjectId
     */
    public static ObjectId getDefaultAttentionTaskObjectId() {
        // A new ObjectId is built on every call, so a caller can change it without affecting
        // others.
        ObjectId oid = new ObjectId("com.ibm.hwmca.fw.managed", "Task"); //$NON-NLS-1$ //$NON-NLS-2$
        oid.setKeyProperty("Name", "base.task.hwmsg"); //$NON-NLS-1$ //$NON-NLS-2$
        return oid;
    }
    
    /**
     * Add an attention to the collection of posted attentions, unless it is
     * already posted.
     *
     * @param attention Attention object to be posted on this MgdObj.
     */
    public void addAttention(Attention attention) {
        Trace.trace(TRACE_MASKT, "-> ManagedObject.addAttention(attention=" + attention + ")");
        synchronized(this.getPropertyChangeMonitor()) {
            boolean found = false;
            int oldSize;
            int newSize = 0;
            synchronized (attentionMonitor) {
                oldSize = attentions.size();
                found = attentions.contains(attention);
                if(!found) {
                	attentions.add(attention);
                	// Stays 0 when the attention was already posted, so a duplicate fires neither
                	// the add event nor AttentionsExist.
                	newSize = attentions.size();
                }
            }
            // Send the property change event for the added attention
            if (!found) {
                fireContainerPropertyAdd("Attentions", new Attention[] {attention}); // $NON-NLS-1$
            }
            if (oldSize == 0 && newSize > 0) {
                this.firePropertyChange("AttentionsExist", false, true); // $NON-NLS-1$
            }
        }
        Trace.trace(TRACE_MASKT, "<- ManagedObject.addAttention()");
    }


    /**
     * Add a collection of attentions to the current collection of posted attentions.
     *
     * @param newAttentions a collection of attentions
     */
    public void addAttentions(Collection newAttentions) {
        Trace.trace(TRACE_MASKT, "-> addAttentions(attentions=" + newAttentions + ")");
        synchronized (this.getPropertyChangeMonitor()) {
            int oldSize;
            int newSize;
            synchronized (attentionMonitor) {
                oldSize = attentions.size();
                // No duplicate check here, unlike addAttention. The add event below carries the
                // whole input collection, and an empty input still fires an add event with an
                // empty array.
                attentions.addAll(newAttentions);
                newSize = attentions.size();
            }
            // Send the property change event for the added attentions
            Attention[] attentionArray = new Attention[newAttentions.size()];
            newAttentions.toArray(attentionArray);
            this.fireContainerPropertyAdd("Attentions", attentionArray);
            if (oldSize == 0 && newSize > 0) {
                this.firePropertyChange("AttentionsExist", false, true);
            }
        }
        this.autoPersist();
        Trace.trace(TRACE_MASKT, "<- addAttentions()");
    }


    /**
     * Removes an attention from the list of posted attentions. Returns true if the attention
     * was found and removed successfully and false if it was not.
     *
     * @param attention Attention to be removed.
     */
    public boolean removeAttention(Attention attention) {
        Trace.trace(TRACE_MASKT, "-> ManagedObject.removeAttention(attention=" + attention + ")");
        boolean found = false;
        int oldSize = 0;
        // Starts at 1 so that when the attention is not found, the "AttentionsExist" true-to-false
        // event cannot fire. Only the first equal element is removed.
        int newSize = 1;
        synchronized (this.getPropertyChangeMonitor()) {
            synchronized (attentionMonitor) {
                oldSize = attentions.size();
                found = attentions.contains(attention);
                if (found) {
                    attentions.remove(attention);
                    newSize = attentions.size();
                }
            }
            // If the attention was found and removed, send the
            // property change event for the removed attention
            if (found) {
                fireContainerPropertyRemove("Attentions", attention);
            }
            if (oldSize > 0 && newSize == 0) {
                this.firePropertyChange("AttentionsExist", true, false);
            }
        }
        Trace.trace(TRACE_MASKT, "<- ManagedObject.removeAttention()");
        return found;
    }


    /**
     * Remove attentions from the collection of posted attentions.
     *
     * @param toRemove a collection of attentions
     */
    public boolean removeAttentions(Collection toRemove) {
        Trace.trace(TRACE_MASKT, "-> removeAttentions(attentions=" + toRemove + ")");
        boolean removed = false;
        synchronized (this.getPropertyChangeMonitor()) {
            Attention[] oldArray = null;
            int oldSize;
            int newSize;
            synchronized (attentionMonitor) {
                oldSize = this.attentions.size();
                // Copy taken before removal. Removing the survivors from it leaves exactly the
                // removed entries. Example: [A,B,C] minus [B,X] leaves [A,C], and the event
                // carries [B]. removeAll drops every equal occurrence, not just the first.
                ArrayList oldList = (ArrayList) this.attentions.clone();
                removed = this.attentions.removeAll(toRemove);
                if (removed) {
                    // Collect the attentions that were actually removed
                    oldList.removeAll(this.attentions);
                    oldArray = new Attention[oldList.size()];
                    oldList.toArray(oldArray);
                }
                newSize = this.attentions.size();
            }
            if (removed) {
                this.fireContainerPropertyRemove("Attentions", oldArray);
            }
            if (oldSize > 0 && newSize == 0) {
                this.firePropertyChange("AttentionsExist", true, false);
            }
        }
        // Only autopersist if a change was actually made
        if (removed) {
            this.autoPersist();
        }
        Trace.trace(TRACE_MASKT, "<- removeAttentions(returns "+removed+")");
        return removed;
    }


    /**
     * Remove all attentions from the collection of posted attentions.
     */
    public void removeAllAttentions() {
        Trace.trace(TRACE_MASKT, "-> removeAllAttentions()");
        synchronized (this.getPropertyChangeMonitor()) {
            int oldSize;
            Attention[] oldArray;
            synchronized (attentionMonitor) {
                oldSize = attentions.size();
                oldArray = new Attention[attentions.size()];
                attentions.toArray(oldArray);
                attentions.clear();
            }
            // Fires even when the list was already empty, with an empty array. AttentionsExist
            // changes only if there was something to remove.
            this.fireContainerPropertyRemove("Attentions", oldArray);
            if (oldSize > 0) {
                this.firePropertyChange("AttentionsExist", true, false);
            }
        }
        this.autoPersist();
        Trace.trace(TRACE_MASKT, "<- removeAllAttentions()");
    }


    /**
     * Returns the Attention for a particular ID. If the specified AttentionID
     * does not exist in the list of posted attentions, null is returned.
     *
     * @param attentionID the attention id
     * @return The Attention
     */
    public Attention getAttention(AttentionID attentionID) {
        Trace.trace(TRACE_MASKT, "-> ManagedObject.getAttention(Id=" + attentionID + ")");
        Attention result = null;
        synchronized (attentionMonitor) {
            // Returns the first posted attention with an equal AttentionID; the loop stops once
            // one is found.
            for (Iterator i = attentions.iterator(); i.hasNext() && result == null; ) {
                Attention att = (Attention) i.next();
                if (attentionID.equals(att.getAttentionID())) {
                    result = att;
                }
            }
        }
        Trace.trace(TRACE_MASKT, "<- ManagedObject.getAttention()");
        return result;
    }


    /**
     * Returns a copy of the list of posted attentions.
     *
     * @return The attentions
     */
    public List getAttentions() {
        // Thread safety - return a clone of the collection
        List clone;
        synchronized (attentionMonitor) {
            clone = (List) this.attentions.clone();
        }
        return clone;
    }


    /**
     * Returns true if attentions exist, otherwise false.
     *
     * @return The boolean result
     */
    public boolean isAttentionsExist() {
        boolean result;
        synchronized (attentionMonitor) {
            result = attentions.size() > 0;
        }
        return result;
    }

    /**
     * Invoked if the object is added to a user defined group.
     * Does nothing by default; no property change events are fired here.
     * 
     * @param group - The group object the member was added to.
     * @param inventoryGroup - The group the member came from.
     */
    public void addedToGroup(UserDefinedManagedObjectGroup group,
                             ManagedObjectGroup inventoryGroup)
    {
       // no-op
    }

    /**
     * Invoked if the object is removed from a user defined group.
     * Does nothing by default; no property change events are fired here.
     * 
     * @param groupe - The group object the member was removed from.
     */
    public void removedFromGroup(UserDefinedManagedObjectGroup groupe) {
       // no-op
    }
    
    /**
     * Returns an implementation of the specified class or interface.
     * If this object itself is assignable to the requested type it is returned.
     * Otherwise the static map of classes to implementations is searched for this
     * class and its superclasses. A String entry ending in '^' is lazily instantiated
     * once and the instance is kept in the map; any other String entry names a class
     * that is instantiated on every call, passing this object to its constructor when
     * such a constructor exists.
     * Subclasses can associate additional interfaces with implementations by implementing a static
     * initializer that calls addClassInterfaceImpl().
     *
     * @param interfaceId the class Id for the requested interface or class.
     * @return an instance of an implementation of the specified class, or null.
     */
    public Object getInterfaceImpl(Class interfaceId) {
        Trace.trace(TRACE_MASKT, "-> getInterfaceImpl(interfaceId=" + interfaceId + ")");

        Object result = null;

        // If this object is a direct match on the interface, just return it.
        if (interfaceId.isAssignableFrom(this.getClass())) {
            result = this;
        }
        // Else check the class map for a valid interface implementation.
        else {
            // The static lock is held for the whole lookup, including any reflective
            // instantiation, so every lookup on every object waits while a constructor runs.
            synchronized(classMapMonitor) {
                Map utilities = getClassMap();

                // This loop iterates over all the superclasses of the current object until
                // a match on the interface is found.
                Class classId = this.getClass();
                // Walks from the runtime class up through its superclasses. The first class whose
                // map has an entry for the interface wins, and entries on superclasses are then
                // never consulted.
                while (classId != null && result == null) {
                    // Get the map of any utilities associated with the current class.  If there are any
                    // look for the interface we want and if found call the associated class in the interface position
                    // to instantiate an instance of the class
                    Map interfaces = (Map) utilities.get(classId.getName());
                    if (interfaces != null) {
                        // A non-String value is returned as is, so every caller shares that one
                        // instance. If a class has a map but no entry for this interface, result
                        // stays null and the walk continues to the superclass.
                        result = interfaces.get(interfaceId.getName());
                        if (result instanceof String) {
                            Exception exception = null;
                            // This try block is for lazy instantiation.
                            if (((String) result).endsWith("^")) {
                                try {
                                    result = ((String)result).substring(0, ((String)result).length() - 1);
                                    result = Class.forName((String)result).newInstance();
                                    // Replaces the "Name^" string with the instance, so later
                                    // calls from any object return this same instance.
                                    interfaces.put(interfaceId.getName(), result);
                                    Trace.trace(TRACE_MASKD, "Lazy instantiated: " + interfaceId.getName()); //$NON-NLS-1$
                                }
                                catch(Exception exc) {
                                    exception = exc;
                                }
                            }
                            else {
                                try {
                                    /* first see if the implementation requires a parent */
                                    Class requestedClass = Class.forName((String)result);
                                    try {
                                        // The parameter type is classId, the class whose map held
                                        // the entry, not necessarily the runtime class.
                                        // getConstructor finds only a public constructor declared
                                        // with exactly that type. Without one, the no-arg
                                        // constructor is used, and this branch creates a new
                                        // instance on every call.
                                        Constructor c = requestedClass.getConstructor(new Class[] { classId});
                                        result = c.newInstance(new Object[] { this });
                                    } catch(NoSuchMethodException e) {
										/* then it must not have a parent */
                                        result = requestedClass.newInstance();
                                    }
                                } catch(ClassNotFoundException e){
                                    exception = e;
                                } catch(InstantiationException e){
                                    exception = e;
                                } catch(IllegalAccessException e){
                                    exception = e;
                                } catch(InvocationTargetException e){
                                    exception = e;
                                    
                                }
                            }
                            if (exception != null) {
                                FrameworkLog flog = new FrameworkLog(logInfo, (short)0x0406, exception);
                                // Here result still holds the class name string (without '^' on
                                // the lazy path), so the log names the class that failed.
                                flog.add("Could not instantiate class: " + result); //$NON-NLS-1$
                                flog.log();
                                result = null;
                                // A failed instantiation ends the search: null is returned even if
                                // a superclass maps the same interface.
                                break;
                            }
                        }
                    }
                    classId = classId.getSuperclass();
                }
            }
        }
        Trace.trace(TRACE_MASKT, "<- getInterfaceImpl(returns " + (result == null ? "null" : result.getClass().getName() ));
        return result;
    }

    /**
     * Returns persistent data for the managed object. This data will be used to
     * recreate the managed object after the object is destroyed.
     *
     * @return Persistent data
     */
    public PersistentData getPersistentData() {
        ManagedObject.Persistent result = new ManagedObject.Persistent();
        result.parentData = super.getPersistentData();
        result.targetId = this.targetId;
        result.name = this.name;
        // The cast holds because cloning a HashSet yields a HashSet; the clone keeps the persisted
        // data detached from later changes.
        result.acceptableStatus = (HashSet) this.getAcceptableStatus();
        result.groupable = this.groupable;
        result.lastTaskReport = this.lastTaskReport;
        result.lastTaskName = this.lastTaskName;
        result.openTaskObjectId = this.openTaskObjectId;
        result.attentionTaskObjectId = this.attentionTaskObjectId;
        result.locked = this.locked;
        return result;
    }

    /**
     * Sets the name of the ManagedObject.
     * @param newName the newName to set
     */
    protected void setName(String newName) {
        // Fires no property change and does not call autoPersist, unlike the other setters.
        this.name = newName;
    }

    /**
     * Sets the field supportedStatus
     */
    protected void setSupportedStatus(Set newSupportedStatus) {
        Trace.trace(TRACE_MASKT, "-> setSupportedStatus(supportedStatus=" + newSupportedStatus + ")");
        Status[] oldArray = null;
        Status[] newArray = null;
        boolean acceptableStatusChanged = false;
        synchronized(this.getPropertyChangeMonitor()) {
            // Get a clone of the acceptable status set
            Set currentAccStat = this.getAcceptableStatus();
            synchronized (supportedStatusMonitor) {
                // If any of the current acceptable status values are not in the new
                // supported status set, remove them from the acceptable status set.
                Iterator iterator = currentAccStat.iterator();
                while (iterator.hasNext()) {
                    Status status = (Status) iterator.next();
                    if (!newSupportedStatus.contains(status)) {
                        Trace.trace(TRACE_MASKF, "acceptable status "+status+" is not in the new supported status list.  " +
                                "It is being removed.");
                        iterator.remove();
                        acceptableStatusChanged = true;
                    }
                }
                // In order to more accurately send the property change event for the new
                // supported status list, start by constructing an array with the old
                // set of supported status values.
                if (this.supportedStatus != null) {
                    oldArray = new Status[this.supportedStatus.size()];
                    this.supportedStatus.toArray(oldArray);
                }
                // Then construct an array with the new set of supported status values.
                if (newSupportedStatus != null) {
                    newArray = new Status[newSupportedStatus.size()];
                    newSupportedStatus.toArray(newArray);
                }
                // Now replace the old set with the new set.
                this.supportedStatus.clear();
                this.supportedStatus.addAll(newSupportedStatus);
            }
            // Now send the property change event for the new supported status array
            this.firePropertyChange("SupportedStatus", oldArray, newArray); //$NON-NLS-1$
            if (acceptableStatusChanged) {
                /* Apply the trimmed acceptable status set with auto persist turned off;
                 * the object is persisted once below.
                 */
                synchronized(setAutoPersist(false)) {
                    try {
                        this.setAcceptableStatus(currentAccStat);
                    }
                    finally {
                        setAutoPersist(true);
                    }
                }
            }
        }
        this.autoPersist();
        Trace.trace(TRACE_MASKT, "<- setSupportedStatus()");
    }


    /**
     * This class holds persistent data for this object.
     */
    private static class Persistent implements PersistentData {
        int version = 0;
        PersistentData parentData;
        String targetId;
        String name;
        HashSet acceptableStatus;
        boolean groupable;
        CompletionReport lastTaskReport;
        LocalizableText lastTaskName;
        ObjectId openTaskObjectId;
        ObjectId attentionTaskObjectId;
        boolean locked;
        /**
         * The fixed serialVersionUID lets stored Persistent data deserialize after fields are
         * added; added fields read back as their defaults.
         */
        private static final long serialVersionUID = -195897903137260525L;
    }


    /**
     * This method adds a class implementing an interface to the static map of implementing classes
     * maintained by ManagedObject derived classes.  If an implementation for the specified interface is already present
     * it is replaced.
     * @param classId the Class Id of the class that the implementation is for
     * @param interfaceId the Id of the interface that the class implements
     * @param implementation the implementation of the interface that is returned if the interface
     * implementation is requested by a ManagedObject derived object.  It can also be a String class name,
     * ending in '^' if the implementation should be lazy instantiated.
     */
    protected static void addClassInterfaceImpl(Class classId, Class interfaceId, Object implementation) {
        Trace.trace(TRACE_MASKT, "<> addClassInterfaceImpl(classId=" + classId + ",interfaceId=" + interfaceId + ")");
        synchronized(classMapMonitor) {
            Map map = getClassMap();;
            Map interfaces = (Map)getClassMap().get(classId.getName());
            if (interfaces == null) {
                interfaces = new HashMap();
                map.put(classId.getName(), interfaces);
            }
            // A later registration for the same class and interface replaces the earlier one,
            // including an already cached lazy instance.
            interfaces.put(interfaceId.getName(), implementation);
        }
    }

    /**
     * @return the static map of class names to interface implementations, created on first use
     */
    private static Map getClassMap() {
        // Lazy creation is race free only because every shown caller holds classMapMonitor; call
        // this only under that lock.
        if (classMap == null) {
            classMap = new HashMap();
        }
        return classMap;
    }

    /**
     * This class implements the CustomizableData interface.
     * It allows the ManagedObject class to persist the AcceptableStatuses for all
     * ManagedObjects of the system.
     */
    public static class SaveRestore implements CustomizableData {
        private static String TEXT = "acceptablestatus.text";
        private static String CAPTION = "acceptablestatus.caption";

        /**
         * @see com.ibm.hwmca.base.saverest.CustomizableData#getUIInfo()
         */
        public UIInfo getUIInfo() {
            Trace.trace(TRACE_MASKT, "<> SaveRestore.getUIInfo()");
            return new UIInfo(new LocalizableText("com/ibm/hwmca/fw/res/common", TEXT), new LocalizableText("com/ibm/hwmca/fw/res/common", CAPTION));
        }
        /**
         * Builds a map from each inventory ManagedObject's id string to its
         * acceptable status values.
         */
        public Serializable getSaveableData() {
            Trace.trace(TRACE_MASKT, "-> SaveRestore.getSaveableData()");
            // Only save the list of acceptable status values for each ManagedObject.
            Set objectIdSet = HwmcaObject.mom.getInventoryObjectIds(new ClassId(ManagedObject.managedObjectClass == null ? 
                    (ManagedObject.managedObjectClass = ManagedObject.classForName("com.ibm.hwmca.fw.managed.ManagedObject")) : ManagedObject.managedObjectClass));
            Map map = new HashMap(objectIdSet.size());
            Iterator iterator = objectIdSet.iterator();
            while (iterator.hasNext()) {
                ObjectId objectId = (ObjectId) iterator.next();
                Trace.trace(TRACE_MASKF, "saving data for object "+objectId);
                try {
                    Object property = HwmcaObject.mom.getProperty(objectId, "AcceptableStatus");
                    // Keys are ObjectId.toString() and restoreData rebuilds them with new
                    // ObjectId(String), so that string form must round trip. A failure for one
                    // object is traced and skipped, and the rest are still saved.
                    map.put(objectId.toString(), property);
                }
                catch (Exception exc) {
                    Trace.trace(TRACE_MASKF, "Error saving acceptable status data");
                    Trace.trace(TRACE_MASKF, exc);
                }
            }
            Trace.trace(TRACE_MASKT, "<- SaveRestore.getSaveableData()");
            return (Serializable)map;
        }

        /**
         * @see com.ibm.hwmca.base.saverest.CustomizableData#restoreData(java.io.Serializable)
         */
        public void restoreData(Serializable obj) {
            Trace.trace(TRACE_MASKT, "-> SaveRestore.restoreData(obj.class=" + obj.getClass().getName() + ")");
            // The argument must be the Map written by getSaveableData. Each entry is applied
            // through the object manager. A failing entry is traced and skipped, and the remaining
            // entries are still restored.
            Set entrySet = ((Map)obj).entrySet();
            Iterator iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                ObjectId objectId = new ObjectId((String)entry.getKey());
                Object property = entry.getValue();
                Trace.trace(TRACE_MASKF, "restoring data for object "+objectId);
                try {
                    HwmcaObject.mom.setProperty(objectId, "AcceptableStatus", property);
                }
                catch (Exception exc) {
                    Trace.trace(TRACE_MASKF, "Error restoring acceptable status data");
                    Trace.trace(TRACE_MASKF, exc);
                }
            }
            Trace.trace(TRACE_MASKT, "<- SaveRestore.restoreData()");
        }

        /**
         * @see com.ibm.hwmca.base.saverest.CustomizableData#getCustomDataKey()
         */
        public String getCustomDataKey() {
            Trace.trace(TRACE_MASKT, "<> SaveRestore.getCustomDataKey()");
            return customDataKey;
        }
        
        /**
         * The key is the nested class name, so renaming or moving SaveRestore stops saved data
         * from matching on restore.
         */
        private static String customDataKey = (ManagedObject.saveRestoreClass == null ? (ManagedObject.saveRestoreClass = ManagedObject.classForName("com.ibm.hwmca.fw.managed.ManagedObject$SaveRestore")) : ManagedObject.saveRestoreClass).getName();
    }
    
    /**
     * @return the set of permitted tasks itself, not a copy
     */
    public Set getPermittedTasks() {
        // Returns the live set, not a copy; callers iterating it must synchronize on it.
        Set list;
        synchronized (this.permittedTasks)
        {
            list = permittedTasks;
        }
        return list;
    }
    
    /**
     * 
     * @param objectId the task to permit
     */
    public void addPermittedTask (ObjectId objectId)
    {
        Trace.trace(TRACE_MASKF, "-> addPermittedTask(permittedTask=" + objectId + ")");
        boolean exists = false;
        synchronized (this.getPropertyChangeMonitor()) {
            synchronized(permittedTasks) {
                exists = permittedTasks.contains(objectId);
            
                if (!exists)
                {
                 //Add to the local cached set only
                 permittedTasks.add(objectId);
                }
            }
        }
        if (!exists)
            this.autoPersist();
        Trace.trace(TRACE_MASKF, "<- addPermittedTask()");
    }

    /**
     * 
     * @param newObjects the tasks to permit; ignored if null
     */
    public void addPermittedTasks (Collection newObjects)
    {
      // A null collection adds nothing, but autoPersist still runs.
      if (newObjects != null){
          synchronized (permittedTasks)
          {
              permittedTasks.addAll(newObjects);
          }
      }
      this.autoPersist();
    }
    
    /**
     * 
     * @param newObjects the tasks that replace the permitted tasks
     */
    public void setPermittedTasks (Set newObjects)
    {
        synchronized (permittedTasks)
        {
            permittedTasks.clear();
            permittedTasks.addAll(newObjects);
        }
        this.autoPersist();
    }
    
    /**
     * 
     * @param objectId the task to check
     * @return true if the task or its class is permitted
     */
    public boolean isTaskPermitted(ObjectId objectId)
    {
        boolean result = false;
        synchronized (permittedTasks)
        {
            result = permittedTasks.contains(objectId);
            
            //if the task itself is not found, check its class ID
            if (!result)
            {
                // Fallback match: permitting the id returned by getClassId() covers every task
                // whose getClassId() returns that id.
                ClassId classObject = objectId.getClassId();
                result = permittedTasks.contains(classObject);
            }
        }
        return result;
    }
    
    /**
     * Create an audit log when the lock has changed
     */
    public static void createLockEvent(UIInfo uiInfo, boolean locked){
    UserContext uc = UserContext.getCurrentUserContext();
    // For the system context a localized label replaces the user id in the log text.
    String user = uc.isSystem()?new LocalizableText("com/ibm/hwmca/fw/res/common", "datarepapp.user").toString() : uc.getUserid();
    // The message substitutes the object title first and the user second.
    String[]subVars = {uiInfo.getTitle(),user };
        short msgNum = locked?(short)0x03B0: (short)0x03B1;
        String causeInfo = locked?"LOCKOBJECT":"UNLOCKOBJECT";
        FrameworkEventText eventText = new FrameworkEventText(msgNum, subVars);
        SystemEventLog eventLog = new SystemEventLog(eventText, causeInfo);
        eventLog.log();
        }

    static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// Turns the checked exception into an Error so this can be used in static field
			// initializers.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
    static Class saveRestoreClass;
    static Class managedObjectClass;
}
