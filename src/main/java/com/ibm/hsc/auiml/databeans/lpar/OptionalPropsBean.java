/*
 * Holds two boolean connection options, virtual and HSL, each paired with a modified flag. The
 * setters raise a flag when a new value differs from the stored one, and the flag stays raised
 * until load or the explicit flag setter clears it.
 */
package com.ibm.hsc.auiml.databeans.lpar;

import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;

public class OptionalPropsBean extends AuimlDataBeanAdapter{
	private boolean m_bVirtualConnect = false;
	private boolean m_bHSLConnect = false; 
	private boolean m_HslModified = false;
	private boolean m_VirtConModified = false;
                  
	
	public void setHslModified(boolean newValue) {
        m_HslModified = newValue;
    }

    public void setVirConModified(boolean newValue) {
		m_VirtConModified = newValue;
	}
	
	public boolean getHslModified() {
        return m_HslModified;
    }

    public boolean getVirConModified() {
		return m_VirtConModified;
	}
	
	public void setVirtualConnect(boolean value)
			throws IllegalUserDataException {
		// A flag is raised only on a real change: setting true over false marks it, while setting
		// true over true leaves it as it was.
		if (!(m_bVirtualConnect == value))m_VirtConModified = true;
		m_bVirtualConnect = value;
	}

	public boolean isVirtualConnect() {
		return m_bVirtualConnect;
	}

	public void setHSLConnect(boolean value)
			throws IllegalUserDataException {
		if (!(m_bHSLConnect == value))m_HslModified = true;
		m_bHSLConnect = value;
	}

	public boolean isHSLConnect() {
		return m_bHSLConnect;
	}

	/**
	 * Resets both options to false and clears both flags, so changes count from this baseline.
	 */
	public void load() {
		m_bVirtualConnect = false;
		m_bHSLConnect = false;
		m_HslModified = false;
		m_VirtConModified = false;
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
