package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.managed.HwmcaObjectProperties;
import com.ibm.hwmca.fw.managed.HwmcaParentObjectProperties;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  Properties assignable to any object on the inventory.
 */
public abstract class UIHwmcaObject
	implements
		Serializable,
		HwmcaParentObjectProperties,
		HwmcaObjectProperties
{

	// The unique instance identifier of this object.
	private ObjectId objectId;

	// This contains information about this object, such
	// as the displayable title for the object.
	private UIInfo uiInfo;

	// If this is a parent object, then this ArrayList will contain a
	// list of children ObjectIds.
	private ArrayList children;
	/**
	 * Transient: after deserialization this lock and the support object are null and are recreated
	 * on first use.
	 */
	private transient Object childrenLock;

	protected transient PropertyChangeSupport propertyChangeSupport;


	// Constructs an instance of this class.
	public UIHwmcaObject(ObjectId objectId, UIInfo uiInfo) {
		super();
		this.objectId = objectId;
		this.uiInfo = uiInfo;
		// Null arguments are only printed, not rejected. A null uiInfo makes getText() throw
		// NullPointerException later.
		if (this.uiInfo == null) System.out.println("UIInfo is null for ObjectId "+objectId);
		if (this.objectId == null)System.out.println("objectId is null");
	}


	public ObjectId getObjectId() { return objectId; }
	public UIInfo getUIInfo() { return uiInfo; }

	// Get the children of this object, if any.  Return value
	// is a List of ObjectIds, or null if no children were ever added.
	public List getChildren() { return children; }

	/**
	 * False both when no children were ever added and when all of them were removed.
	 */
	public boolean hasChildren() { return children != null && children.isEmpty() == false; }

	public void setUIInfo(UIInfo uiInfo) {
		UIInfo oldValue = this.uiInfo;
		this.uiInfo = uiInfo;
		if (propertyChangeSupport != null) {
			propertyChangeSupport.firePropertyChange(
					"UIInfo",
					oldValue,
					uiInfo);
		}
	} // end setUIInfo()


	// Add children and notify listeners of the "Children" property.
	public void addChildren(ObjectId[] objectIds) {
		// Created lazily so that deserialized instances get a lock again.
		synchronized (this) { if (childrenLock == null) { childrenLock = new Object(); } }
		synchronized (childrenLock) {
			if (children == null) {
				children = new ArrayList();
			}
			for (int i=0; i<objectIds.length; i++) {
				children.add(objectIds[i]);
			}
		}
		if (propertyChangeSupport != null) {
			// Old value null with the added array as new value marks an add; removeChildren()
			// fires the reverse, so listeners tell the two apart by which side is null.
			propertyChangeSupport.firePropertyChange(
					"Children",
					null,
					objectIds);
		}
	} // end addChildren()


	// Remove children.  If there are any children, the ObjectIds are removed
	// from the children data member of this object and listeners of the
	// "Children" property are notified.
	public void removeChildren(ObjectId[] objectIds) {
		// Does nothing and fires no event if children were never added.
		if (children != null) {
			synchronized (this) { if (childrenLock == null) { childrenLock = new Object(); } }
			synchronized (childrenLock) {
				for (int i=0; i<objectIds.length; i++) {
					// ArrayList.remove(Object) drops only the first equal element, so an id added
					// twice stays once.
					children.remove(objectIds[i]);
				}
			}
			if (propertyChangeSupport != null) {
				propertyChangeSupport.firePropertyChange(
						"Children",
						objectIds,
						null);
			}
		}
	} // end removeChildren(ObjectId[])


	// Returns the title of this object.
	public String getText() {
		return getUIInfo().getTitle();
	} // end getText()


	/**
	 * Listeners registered here hear only the named property.
	 */
	public void addPropertyChangeListener(
			String property, PropertyChangeListener listener) {
		if (propertyChangeSupport == null) {
			propertyChangeSupport = new PropertyChangeSupport(this);
		}
		propertyChangeSupport.addPropertyChangeListener(property, listener);
	}

} // end class UIHwmcaObject
