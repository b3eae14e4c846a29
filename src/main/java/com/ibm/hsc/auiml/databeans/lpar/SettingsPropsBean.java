package com.ibm.hsc.auiml.databeans.lpar;

import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ValueDescriptor;

/**
 * Backing data for the settings page of the partition properties: the tagged devices, service
 * authority, boot mode, IPL source and keylock. IPL source and keylock, the two values the
 * dialog writes back, each have a modified flag that a setter raises only when the value really
 * changes.
 */
public class SettingsPropsBean extends AuimlDataBeanAdapter {
	private String m_sLoadSource = null;
	private String m_sAltLoadSource = null;
	private String m_sConsole = null;
	private String m_sAltConsole = null;
	private String m_sECS = null;
	private String m_sServiceAuth = null;
	private String m_sSFP = null;
	private String m_sBootMode = null;
	private String m_sAutoBoot = null;
	private String m_sIPLSource = null;
	private ValueDescriptor[] m_vdIPLSource = new ValueDescriptor[0];
	private String m_sKeyLock = null;
	private boolean m_IPLModified = false;
	private boolean m_KeyLockModified = false;

	/**
	 * @param value the load source device
	 */
	public void setLoadSource(String value) throws IllegalUserDataException {
		m_sLoadSource = value;
	}

	public String getLoadSource() {
		return m_sLoadSource;
	}

	/**
	 * @param value the alternate load source device
	 */
	public void setAltLoadSource(String value) throws IllegalUserDataException {
		m_sAltLoadSource = value;
	}

	public String getAltLoadSource() {
		return m_sAltLoadSource;
	}

	/**
	 * @param value the console device
	 */
	public void setConsole(String value) throws IllegalUserDataException {
		m_sConsole = value;
	}

	public String getConsole() {
		return m_sConsole;
	}

	/**
	 * @param value the alternate console device
	 */
	public void setAltConsole(String value) throws IllegalUserDataException {
		m_sAltConsole = value;
	}

	public String getAltConsole() {
		return m_sAltConsole;
	}

	/**
	 * @param value the electronic customer support device
	 */
	public void setECS(String value) throws IllegalUserDataException {
		m_sECS = value;
	}

	public String getECS() {
		return m_sECS;
	}

	/**
	 * @param value the service authority (enabled or disabled)
	 */
	public void setServiceAuth(String value) throws IllegalUserDataException {
		m_sServiceAuth = value;
	}

	public String getServiceAuth() {
		return m_sServiceAuth;
	}

	/**
	 * @param value the service focal point (enabled or disabled)
	 */
	public void setSFP(String value) throws IllegalUserDataException {
		m_sSFP = value;
	}

	public String getSFP() {
		return m_sSFP;
	}

	/**
	 * @param value the boot mode of a non-OS/400 partition
	 */
	public void setBootMode(String value) throws IllegalUserDataException {
		m_sBootMode = value;
	}

	public String getBootMode() {
		return m_sBootMode;
	}

	/**
	 * @param value the automatic start with the managed system (enabled or disabled)
	 */
	public void setAutoBoot(String value) throws IllegalUserDataException {
		m_sAutoBoot = value;
	}

	public String getAutoBoot() {
		return m_sAutoBoot;
	}

	public void setIPLSourceList(ValueDescriptor[] list) {
		m_vdIPLSource = (list == null) ? new ValueDescriptor[0] : list;
	}

	public ValueDescriptor[] getIPLSourceList() {
		return m_vdIPLSource;
	}

	public void setIPLSource(String value) throws IllegalUserDataException {
		if (value == null ? m_sIPLSource != null : !value.equals(m_sIPLSource)) m_IPLModified = true;
		m_sIPLSource = value;
	}

	public String getIPLSource() {
		return m_sIPLSource;
	}

	public void setKeyLock(String value) throws IllegalUserDataException {
		if (value == null ? m_sKeyLock != null : !value.equals(m_sKeyLock)) m_KeyLockModified = true;
		m_sKeyLock = value;
	}

	public String getKeyLock() {
		return m_sKeyLock;
	}

	public void setIPLModified(boolean modified) {
		m_IPLModified = modified;
	}

	public boolean getIPLModified() {
		return m_IPLModified;
	}

	public void setKeyLockModified(boolean modified) {
		m_KeyLockModified = modified;
	}

	public boolean getKeyLockModified() {
		return m_KeyLockModified;
	}

	/**
	 * Clears the modified flags, so changes are counted from here.
	 */
	public void load() {
		m_IPLModified = false;
		m_KeyLockModified = false;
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
