package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * This is the redundancy check for an air moving device.
 * 
 */
public class PBMantisRedundancyCheckAMD10 extends TextAndGraphicDataBean {

	@Override
	public void load() {
		super.load();
		setGraphic("com/ibm/hwmca/p/service/images/MantisRedChkAMD10.gif");
        setText(getString("MantisRedundancyCheckAMD10.text"));
        hideHelpButton();
        hideCancelButton();
        // Previous is disabled, as on the other redundancy check panels, so the user cannot go
        // back.
        disablePreviousButton();
	}
}
