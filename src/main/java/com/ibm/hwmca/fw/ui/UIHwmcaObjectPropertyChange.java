/*
 * Holds one property change on an inventory object: the object's id, the property name and its old
 * and new values, all set once in the constructor and read back through the getters.
 */
package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.managed.ObjectId;

import java.io.Serializable;

public class UIHwmcaObjectPropertyChange implements Serializable {

	private ObjectId objectId;
	private String propertyName;
	private Object oldValue;
	private Object newValue;

	/**
	 * The references are stored as given, without checks, so null values are kept.
	 */
	public UIHwmcaObjectPropertyChange(
			ObjectId objectId, String propertyName,
			Object oldValue, Object newValue) {
		super();
		this.objectId     = objectId;
		this.propertyName = propertyName;
		this.oldValue     = oldValue;
		this.newValue     = newValue;
	}
	
	public ObjectId getObjectId() { return objectId; }
	
	public String getPropertyName() { return propertyName; }
	
	public Object oldValue() { return oldValue; }
	
	public Object newValue() { return newValue; }

} // end class UIHwmcaObjectPropertyChange
