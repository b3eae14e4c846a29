package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.TaskProperties;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This class contains the properties of a task.
 */
public class UITask extends UIHwmcaObject implements TaskProperties {
	// Set of full class names of the permitted managed objects
	private HashSet permittedObjects;
	// True if all objects are permitted, false otherwise
	private boolean anyPermitted = false;

	// Full class name of the presentation plug-in which provide
	// task-defined data
	private String presentationTaskClassName;

	// True if any target selection required for the task; false otherwise.
	// This is true by default.
	private boolean targetRequired = true;
	
	// Lock guarding access to permittedObjects, created lazily
	private transient Object permittedObjectsLock;

	/**
	 * Creates a Task.
	 */
	public UITask(ObjectId objectId, UIInfo uiInfo,
			String className, Set permittedObjects,
			boolean anyPermitted, boolean targetRequired) {
		super(objectId, uiInfo);
		this.presentationTaskClassName = className;
		// The caller's set is copied, so later changes to it do not affect the task; a null set
		// throws NullPointerException.
		this.permittedObjects = new HashSet(permittedObjects);
		this.anyPermitted = anyPermitted;
		this.targetRequired = targetRequired;
		
	}

	/**
	 * {@inheritDoc}
	 */
	public Set getPermittedObjects() {
		// Returns the live internal set, not a copy, so changes made through it bypass the lock.
		return permittedObjects;
	}

	// Returns the lock guarding permittedObjects, creating it once if it is null.
	private synchronized Object getPermittedObjectsLock() {
		if(permittedObjectsLock == null)
			permittedObjectsLock = new Object();
		return permittedObjectsLock;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isObjectPermitted(ObjectId objectId) {
		boolean isObjectPermitted = false;
		// When every object is permitted, the permitted set is not consulted.
		if(anyPermitted) {
			isObjectPermitted = true;
		} else {
			String fullClassName = objectId.getFullClassName();
			// The lock is transient, so after deserialization it is null and is created again
			// on first use.
			synchronized (getPermittedObjectsLock()) {
			Iterator iter = permittedObjects.iterator();
			while (iter.hasNext() && !isObjectPermitted) {
				String permittedFullClassName = (String) iter.next();
				if (fullClassName.equals(permittedFullClassName)) {
					isObjectPermitted = true;
				}
			}
			}
		}
		return isObjectPermitted;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getPresentationTaskClassName() {
		return presentationTaskClassName;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean isAnyPermitted() {
		return anyPermitted;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean isTargetRequired() {
		return targetRequired;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void setPermittedObjects(Set permittedObjects) {
		HashSet oldPermittedObjects = null;
		synchronized (getPermittedObjectsLock()) {
			// The old contents are cloned before clearing, so the event carries a distinct old
			// value. PropertyChangeSupport sends no event when old and new sets are equal.
			oldPermittedObjects = (HashSet)this.permittedObjects.clone();
			HashSet newPermittedObjects = new HashSet(permittedObjects);
			this.permittedObjects.clear();
			this.permittedObjects.addAll(newPermittedObjects);
		}
	    // The event is fired outside the lock, and only if change support exists.
	    if (propertyChangeSupport != null) {
	        propertyChangeSupport.firePropertyChange("PermittedObjects",
	            oldPermittedObjects , permittedObjects);
	    }		
	}

}
