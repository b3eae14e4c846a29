package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.managed.ManagedObjectProperties;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Status;

import java.util.HashSet;
import java.util.Set;

/**
 * UIManagedObject is the user interface representation of a ManagedObject,
 * carrying its busy state and status.
 *
 * @see ManagedObjectProperties
 * @see UIHwmcaObject
 */
public class UIManagedObject extends UIHwmcaObject 
    implements ManagedObjectProperties
{
    private boolean busy;
    private Status status;
    
    // set of status that represent the acceptable status for
    // this managed object.
    private HashSet acceptableStatus;

    /**
     * Creates a UIManagedObject object.
     */
    public UIManagedObject(ObjectId objectId,
                           UIInfo uiInfo,
                           Set acceptableStatus,
                           Status status,
                           boolean busy)
    {
        super(objectId, uiInfo);
        // The set is copied, so later changes to the caller's set do not affect this object,
        // though its elements are shared. A null set leaves the field null, and isStatusAcceptable
        // then always returns false.
        if (acceptableStatus != null) {
            this.acceptableStatus = new HashSet(acceptableStatus);
        }
        this.status = status;
        this.busy = busy;
    }
    
    /**
     * Indicates whether this UIManagedObject is busy.
     * @return true if this UIManagedObject is busy, false if not.
     */
    public boolean isBusy() {
    	return busy;
    }

    /**
     * Sets the busy property of this UIManagedObject.
     * @param busy The busy property.
     */
    public void setBusy(boolean busy) {
        // The event fires only on an actual change, and only when propertyChangeSupport exists;
        // otherwise the value is set silently.
        if (this.busy != busy) {
            boolean oldBusy = this.busy;
            this.busy = busy;
            if (propertyChangeSupport != null) {
                propertyChangeSupport.firePropertyChange("Busy",
                                                         new Boolean(oldBusy),
                                                         new Boolean(busy));
            }
        }
    }

    /**
     * Obtains the status of this UIHwmcaObject.
     * @return The status of this UIHwmcaObject.
     */
    public Status getStatus() {
    	return status;
    }

    /**
     * Sets the status property of this UIManagedObject.
     * @param status The status property.
     */
    public void setStatus(Status status) {
        // Compared by identity, so a different Status object replaces the field and fires "Status"
        // even when it is equal to the old one.
        if (this.status != status) {
            Status oldStatus = this.status;
            this.status = status;
            if (propertyChangeSupport != null) {
                propertyChangeSupport.firePropertyChange("Status",
                                                         oldStatus,
                                                         status);
            }
        }
    }

    /**
     * Indicates whether the status of ManagedObject is acceptable or not.
     * @return True if the status of ManagedObject is acceptable, false if not.
     */
    public boolean isStatusAcceptable() {
    	if (acceptableStatus == null) {
            return false; // not acceptable if status not set.
        }

    	// A null status counts as acceptable only if the set contains null.
    	return acceptableStatus.contains(status);
    }
}
