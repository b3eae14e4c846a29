package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.managed.ObjectId;

/**
 * This class contains the properties of a task group.
 */
public class UITaskGroup extends UIGroup {
	/**
	 * Creates a TaskGroup and set root to the given root.
	 * 
	 * @param objectId
	 *            The group Id.
	 * @param root
	 *            indicate the group is root
	 */
	public UITaskGroup(ObjectId objectId, UIInfo uiInfo, boolean root) {
		// The root flag is passed unchanged to UIGroup.
		super(objectId, uiInfo, root);
	}   // end UITaskGroup constructor

}   // end UITaskGroup class
