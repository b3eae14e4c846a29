/*
 * A DataBean with a single text field. All the framework calls do nothing except load, which
 * resets the text to an empty string.
 */
package com.ibm.hsc.auiml.databeans.common;

import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.DataBean;

public class HSCConfirmation_1  implements DataBean {

	/**
	 *   Holds the text of a confirmation dialog.
	 */

	private String m_sDialog;

	public String getDialog() {
		return m_sDialog;
	}
	
	public void setDialog( String Dialog) {
		m_sDialog = Dialog;
	}
	
	@Override
	public Capabilities getCapabilities( ) {
		return null;
	}

	@Override
	public void verifyChanges ( ) {
	}

	@Override
	public void save ( ) {
	}

	@Override
	public void load ( ) {
		m_sDialog = "";
	}
}
