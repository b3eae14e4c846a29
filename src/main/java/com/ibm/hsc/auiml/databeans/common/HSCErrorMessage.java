/*
 * Keeps the body text and caption of an error message for display. The DataBean methods do no work
 * beyond load.
 */
package com.ibm.hsc.auiml.databeans.common;

import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;

public class HSCErrorMessage extends AuimlDataBeanAdapter  {

	/**
	 *   Holds the text and caption of an error message.
	 */
	private String m_sErrorDialog;
	private String m_sErrorCaption;

	public String getErrorCaption() {
		return m_sErrorCaption;
	}

	public void setErrorCaption( String ErrorCaption) {
		m_sErrorCaption = ErrorCaption;
	}

	public String getErrorDialog() {
		return m_sErrorDialog;
	}

	public void setErrorDialog( String ErrorDialog) {
		m_sErrorDialog = ErrorDialog;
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
		// Only the body text is reset, so a caption set before load is kept.
		m_sErrorDialog = "";
	}
}
