/*
 * Provides one shared UI action, with id togglelock, whose label comes from the common resource
 * bundle.
 */
package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.util.CommonResourceBundle;
import com.ibm.hwmca.fw.util.LocalizableText;

public class ToggleLockUIAction extends AbstractUIAction
{
	public static final String ID = "togglelock";
	private static ToggleLockUIAction instance;
	private static LocalizableText TEXT = new LocalizableText(
	   CommonResourceBundle.getBundleName(), "action.togglelock.text");

	private ToggleLockUIAction()
	{
		super(TEXT, ID);
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized ToggleLockUIAction
	    getToggleLockUIAction()
	{
		if (instance == null)
			instance = new ToggleLockUIAction();
		return instance;
	}
}
