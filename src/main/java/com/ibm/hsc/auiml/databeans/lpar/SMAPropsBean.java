package com.ibm.hsc.auiml.databeans.lpar;

import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;

/**
 * Backing data for the SMA page of the partition properties. The dialog hides the page's device
 * list, so the page holds nothing to load or save.
 */
public class SMAPropsBean extends AuimlDataBeanAdapter {

	public void load() {
	}

	public void save() {
	}

	@Override
	public Capabilities getCapabilities() {
		return null;
	}

	@Override
	public void verifyChanges() throws IllegalUserDataException {
	}
}
