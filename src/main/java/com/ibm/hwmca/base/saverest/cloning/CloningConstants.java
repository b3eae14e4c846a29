package com.ibm.hwmca.base.saverest.cloning;

import com.ibm.hwmca.base.saverest.SaveRestoreConstants;

/**
 * A set of constant values used to define the cloning panel
 */
public interface CloningConstants extends SaveRestoreConstants {

	/** The name of the resource file for the cloning panel */
	public final static String CLONING_RES_FILE =
		"com.ibm.hwmca.base.saverest.cloning.res.CloningRes";

	/** The title bar for the cloning panel */
	public final static String PANEL_TITLE = "SaveRestorePanel.TEXT";


	public final static String CLONING_AUIML_FILE =
		"com.ibm.hwmca.base.saverest.cloning.res.CloningRes";
	public final static String CLONING_PANEL_NAME =
		"CloningPanel";
	public final static String CLONING_BEAN_NAME =
		"CloningBean";
	
	
	public final static String CLONING_SETTINGS_AUIML_FILE =
		"com.ibm.hwmca.base.saverest.cloning.res.CloningRes";
	public final static String CLONING_SETTINGS_PANEL_NAME =
		"CloningSettings";
	public final static String CLONING_SETTINGS_BEAN_NAME =
		"CloningSettingsBean";
	
	
	
	public final static String CLONING_TASK_ID =
		"com.ibm.hwmca.base.saverest.cloning.CloningToken";
	public final static double CLONING_TASK_VERSION =
		1.0;
		
	public final static String CLONING_SERVICE_CLASS_NAME =
		"com.ibm.hwmca.base.saverest.cloning.CloningService";
						
	
	/** Constants used for communication*/
	public final static String MACHINE_TABLE =
		"MachineTable";
	public final static String NEXT_BUTTON =
		"NextButton";
		
	
	public final static String CLONING_ACTION =
		"cloningAction";
	public final static String DATA_MAP =
		"dataMap";
	public final static String UI_INFO_ARRAY =
		"uiInfoArray";
		
}
