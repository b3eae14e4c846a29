package com.ibm.hwmca.fw.settings.user;

import com.ibm.hwmca.fw.persist.PersistentData;

/**
 * Extending Cloneable lets implementors call super.clone(). Redeclaring clone() as public lets
 * callers copy settings through this interface.
 */
public interface UserSettings extends Cloneable, PersistentData
{
	/*
	 * Get the identifier for the help panel
	 * for the User Settings.
	 */
	public String getHelpPanelId();
	
	/*
	 * Get the properties string for the help panel
	 * for the User Settings.
	 */
	public String getHelpPanelProperties();
	
	/*
	 * Duplicate a UserSettings object.
	 */
	public Object clone();
	
	/*
	 * Get the tasklet class name.
	 */
	public String getTaskletClassName();
}
