/*
 * Makes localizable text usable as a panel value; each constructor hands its arguments to
 * LocalizableText, and the copy form reads bundle name, key and substitution data from an existing
 * text.
 */
package com.ibm.hwmca.xfw.panel;

import com.ibm.hwmca.fw.util.LocalizableText;

public class LocalizablePanelValue extends LocalizableText implements PanelValue {
	public LocalizablePanelValue(String bundleName, String key, Object[] subst) {
		super(bundleName, key, subst);
	}
	
	public LocalizablePanelValue(String bundleName, String key) {
		super(bundleName, key);
	}
	
	public LocalizablePanelValue(String text) {
		super(text);
	}
	
	public LocalizablePanelValue(LocalizableText localizableText) {
		super(localizableText.getResourceBundleName(), localizableText.getKey(), localizableText.getSubstitutionData());
	}
}
