package com.ibm.hwmca.p.service.power.panel;

import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;

/**
 * Panel bean that notifies the user that the system is powering on.
 * 
 */
public class PBCECPowerOn extends TextOnlyDataBean {

	/**
	 * Text-only notice that the system is powering on.
	 */
	public PBCECPowerOn() {
		super();
	}

	/**
	 * Sets the text on the panel, hides the help and cancel buttons as there is
	 * no user interaction required
	 * 
	 */
    public void load()
    {
    	// Only help and cancel are hidden; the Previous button keeps its base setting.
    	super.load();
        setText(getString("CECPowerOn.text")); 
        hideHelpButton();
        hideCancelButton();
    }
}
