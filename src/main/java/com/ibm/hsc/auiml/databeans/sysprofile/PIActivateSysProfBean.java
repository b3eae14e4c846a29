package com.ibm.hsc.auiml.databeans.sysprofile;

import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;

/**
 * Backing data of the activate system profile panel: the options chosen in its check box group
 * ("Validate" to validate the profile first, "ContinueActivation" to go on after an error).
 * Neither is ticked at first.
 */
public class PIActivateSysProfBean extends AuimlDataBeanAdapter {

    private String[] m_sOptionsGrp = new String[0];

    public void setOptionsGrpSelection(String[] options) throws IllegalUserDataException {
	m_sOptionsGrp = (options == null) ? new String[0] : options;
    }

    public String[] getOptionsGrpSelection() {
	return m_sOptionsGrp;
    }

    public void load() {
	m_sOptionsGrp = new String[0];
    }

    public void save() {
    }

    public void verifyChanges() throws IllegalUserDataException {
    }

    public Capabilities getCapabilities() {
	return null;
    }
}
