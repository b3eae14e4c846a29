/*
 * Adds a root flag, set by the constructor or setRoot, to an inventory object; setRoot tells
 * registered listeners about the "Root" change, passing the old and new flags as Booleans.
 */
package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.managed.GroupProperties;
import com.ibm.hwmca.fw.managed.ObjectId;

/**
 *  Properties assignable to groups.
 */
public abstract class UIGroup
	extends UIHwmcaObject 
	implements
		GroupProperties
{

	private boolean root;

	public UIGroup(ObjectId objectId, UIInfo uiInfo, boolean root) {
		super(objectId, uiInfo);
		this.root = root;
	}

	public boolean isRoot() { return root; }

	public void setRoot(boolean root) {
		boolean oldRoot = this.root;
		this.root = root;
		// The support exists only after a listener was added through UIHwmcaObject, so before that
		// nothing is fired.
		if (propertyChangeSupport != null) {
			propertyChangeSupport.firePropertyChange(
					"Root",
					new Boolean(oldRoot),
					new Boolean(root));
		}
	} // end setRoot()

} // end class UIGroup
