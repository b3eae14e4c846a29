package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;

/**
 * Holds the current and new profile names for a copy; nothing is verified or saved here.
 */
public class HSCCopyProfile extends AuimlDataBeanAdapter {

	private String m_sNewProfileName;

	private String m_sCurrentProfile;

	public String getNewProfileName() {
		return m_sNewProfileName;
	}

	public void setNewProfileName(String m_sNewProfileName) {
		this.m_sNewProfileName = m_sNewProfileName;
	}

	public String getCurrentProfile() {
		return m_sCurrentProfile;
	}

	public void setCurrentProfile(String m_sCurrentProfile) {
		this.m_sCurrentProfile = m_sCurrentProfile;
	}

	/**
	 * Should contain any verification of the contents of the DataBean.
	 */
	public void verifyChanges() {
	}

	/**
	 * Saves the data; nothing to save here.
	 */
	public void save() {
	}

	/**
	 * Loads the initial values: both profile names start out empty.
	 */
	public void load() {

		// Both names start as empty strings, not null.
		m_sNewProfileName = "";
		m_sCurrentProfile = "";
	}

	/**
	 * The capabilities for this data bean; none are defined.
	 */
	public Capabilities getCapabilities() {

		// No capabilities are defined; callers get null.
		return null;
	}

}
