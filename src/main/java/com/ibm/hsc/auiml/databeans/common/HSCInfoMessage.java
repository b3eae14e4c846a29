/*
 * Has the same shape as the error message bean, but implements com.ibm.ui.framework.DataBean
 * directly instead of extending the adapter. getCapabilities returns null, and save and
 * verifyChanges are empty.
 */
package com.ibm.hsc.auiml.databeans.common;

import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;

public class HSCInfoMessage  implements DataBean {

	/**
	 *   Holds the text and caption of an information message.
	 */
	private String m_sInfoDialog;
	private String m_sInfoCaption;

	public String getInfoCaption() {
		return m_sInfoCaption;
	}

	public void setInfoCaption( String InfoCaption) {
		m_sInfoCaption = InfoCaption;
	}

	public String getInfoDialog() {
		return m_sInfoDialog;
	}

	public void setInfoDialog( String InfoDialog) {
		m_sInfoDialog = InfoDialog;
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
		// Only the dialog text is reset here; the caption is left unchanged.
		m_sInfoDialog = "";
	}
}
