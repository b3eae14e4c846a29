package com.ibm.hwmca.base.settings;

import com.ibm.hwmca.fw.ui.UIObjectsConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The base tower's Console Settings tabs (registered for Settings in
 * basetower.utilclasses.properties): the tasklet class names listed in the
 * console actions group after its task keys.
 */
public class BaseSettings implements Settings
{
	private static final String CLASS_PREFIX = "com.ibm.";

	public List getSettingsTaskletNames()
	{
		List names = new ArrayList();
		for (int i = 0; i < UIObjectsConstants.CONSACT.length; i++) {
			if (UIObjectsConstants.CONSACT[i].startsWith(CLASS_PREFIX)) {
				names.add(UIObjectsConstants.CONSACT[i]);
			}
		}
		return names;
	}
}
