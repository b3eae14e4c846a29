package com.ibm.hwmca.fw.service.panel;

/**
 * Same as TextOnlyDataBean except the help and cancel buttons are suppressed.
 */

public class TextOnlyOKButtonDataBean extends TextOnlyDataBean 
{
	/////////////////////////////////////////////////////////////////////////
	// getTemplateName
	/////////////////////////////////////////////////////////////////////////
	public String getTemplateName()
	{
		return "CommonTextOnly";
	}

	/**
	 * Override parent to hide the help and cancel button.
	 * The OK button is still visible.
	 */
	public void load()
	{
		// Runs the parent load first, then hides help and cancel, so OK is the only button left.
		super.load();
		hideHelpButton();
		hideCancelButton();
	}
}
