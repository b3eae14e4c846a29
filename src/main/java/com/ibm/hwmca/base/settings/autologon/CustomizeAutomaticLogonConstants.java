package com.ibm.hwmca.base.settings.autologon;

/**
 * Constants used by the CustomizeAutomaticLogon code
 */

interface CustomizeAutomaticLogonConstants
{
	// Buttons
	String OK_BUTTON_KEY = "OkButton";
	/**
	 * Both the bean and the tasklet match these with endsWith against element names.
	 */
	String APPLY_BUTTON_KEY = "ApplyButton";
	String CANCEL_BUTTON_KEY = "CancelButton";
	String EVENT_KEY = "Event";
	// AutoLogon Info
	String AUTOLOGON_CHOICE_KEY = "LogonChoice";
	/**
	 * These are the request keys shared by the bean and the tasklet. Both sides must use the same
	 * strings.
	 */
	String AUTOLOGON_ENABLE_KEY = "EnableAutomaticLogonToggle";
}
