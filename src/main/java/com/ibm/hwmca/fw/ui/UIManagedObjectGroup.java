package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.managed.ManagedObjectGroupProperties;
import com.ibm.hwmca.fw.managed.ObjectId;

/**
 * UI representation of a group of ManagedObjects.
 */
public class UIManagedObjectGroup extends UIGroup 
    implements ManagedObjectGroupProperties
{
    private boolean acceptable = false;

    public UIManagedObjectGroup(ObjectId objectId, 
                                UIInfo uiInfo, 
                                boolean root,
                                boolean acceptable)
	{
    	super(objectId, uiInfo, root);
    	this.acceptable = acceptable;
	}
    
    /** 
     * Indicates whether the status of this UIManagedObjectGroup is 
     * acceptable or not.
     *
     * @return True if the status of this UIManagedObjectGroup is acceptable, 
     *         false if not.
     */
    public boolean isStatusAcceptable() {
    	return acceptable;
    }

    /**
     * Sets whether the status of this UIManagedObjectGroup is 
     * acceptable or not.
     *
     * @param acceptable true if the status is acceptable
     */
    public void setStatusAcceptable(boolean acceptable) {
    	// No event is fired when the value is unchanged, nor when propertyChangeSupport is null.
    	if (this.acceptable != acceptable) {
    		this.acceptable = acceptable;
    		if (propertyChangeSupport != null) {
    			// Inside this branch the value has just flipped, so !acceptable is exactly the
    			// previous value.
    			propertyChangeSupport.firePropertyChange("StatusAcceptable",
                                                         !acceptable,
                                                         acceptable);
    		}
    	}
    }
}
