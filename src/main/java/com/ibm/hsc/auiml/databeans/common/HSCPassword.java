/*
 * Holds a serial number, a host name and a password as plain Strings for one view. load sets all
 * three to empty strings, and because save and verifyChanges do nothing, this class writes none of
 * the values anywhere.
 */
package com.ibm.hsc.auiml.databeans.common;

import com.ibm.ui.framework.swing.Capabilities;
import com.ibm.ui.framework.swing.DataBean;

public class HSCPassword  implements DataBean {

	private String m_sSerialNum;
	private String m_sHostName;
	private String m_sPasswd;


	public String getSerialNum() {
		return m_sSerialNum;
	}
	public void setSerialNum( String SerialNum) {
		m_sSerialNum = SerialNum;
	}


	public String getHostName() {
		return m_sHostName;
	}
	public void setHostName( String HostName) {
		m_sHostName = HostName;
	}


	public String getPasswd() {
		return m_sPasswd;
	}
	public void setPasswd( String Passwd) {
		m_sPasswd = Passwd;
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
		m_sSerialNum = "";
		m_sHostName = "";
		m_sPasswd = "";
	}
}
