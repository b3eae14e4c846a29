package com.ibm.hsc.websm.lpar;

import com.ibm.websm.mobject.MOXContainerObj;

/**
 * Utility that launches the LPAR Properties dialog.
 **/
public class LparProperties {

	/**
	 * Shows the LPAR Properties dialog for the given partition, depending on
	 * its namespace.
	 *
	 * @param lparObj The partition object.
	 * @param viewMode Whether the dialog is opened in view mode.
	 **/
	public static void showDialog(MOXContainerObj lparObj, boolean viewMode) {
		// Only the "root/ibmhscS1_0" namespace opens the dialog. "root/ibmhscV3_2", null and any
		// other value do nothing.
		String namespace = (String)lparObj.getPropertyValue("nameSpace_Prop");
		if (!"root/ibmhscV3_2".equals(namespace)) {
			if ("root/ibmhscS1_0".equals(namespace)) {
				new LparPropertiesDialog(lparObj, viewMode).showDialog();
			}
		}
	}
}
