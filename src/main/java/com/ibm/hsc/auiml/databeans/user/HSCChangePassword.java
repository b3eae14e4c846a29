package com.ibm.hsc.auiml.databeans.user;

import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.DataBean;

/**
 * Backing bean for a change-password form. save and verifyChanges have empty bodies, so setting
 * these fields has no effect beyond this object.
 */
public class HSCChangePassword implements DataBean {


	private String m_sOldPwd;
	private String m_sNewPwd;
	private String m_sRetypePwd;
	private String m_sLogin;

	/**
	 * @return Returns the sLoginName.
	 */
	public String getLoginName() {
		return m_sLogin;
	}
	/**
	 * @param loginNameIn The sLoginName to set.
	 */
	public void setLoginName(String loginNameIn) {
		m_sLogin = loginNameIn;
	}

	public String getOldPwd() {
		return m_sOldPwd;
	}
	/**
	 * @param oldPwdIn The sOldPwd to set.
	 */
	public void setOldPwd(String oldPwdIn) {
		this.m_sOldPwd = oldPwdIn;
	}
	/**
	 * @return Returns the sNewPwd.
	 */
	public String getNewPwd() {
		return m_sNewPwd;
	}
	/**
	 * @param pwdIn The sNewPwd to set.
	 */
	public void setNewPwd(String pwdIn) {
		m_sNewPwd = pwdIn;
	}
	/**
	 * @return Returns the sRetypePwd.
	 */
	public String getRetypePwd() {
		return m_sRetypePwd;
	}
	/**
	 * @param pwdIn The sRetypePwd to set.
	 */
	public void setRetypePwd(String pwdIn) {
		m_sRetypePwd = pwdIn;
	}
	/**
	 * @see com.ibm.ui.framework.swing.DataBean#getCapabilities()
	 */
	public Capabilities getCapabilities() {
		return null;
	}

	/**
	 * @see com.ibm.ui.framework.swing.DataBean#load()
	 */
	public void load() {
		// load resets the new password, its retype and the login to empty strings. The old
		// password keeps whatever value it already had.
		m_sNewPwd = "";
		m_sRetypePwd = "";
		m_sLogin = "";
	}

	/**
	 * @see com.ibm.ui.framework.swing.DataBean#save()
	 */
	public void save() {

	}

	/**
	 * @see com.ibm.ui.framework.swing.DataBean#verifyChanges()
	 */
	public void verifyChanges() {

	}

}
