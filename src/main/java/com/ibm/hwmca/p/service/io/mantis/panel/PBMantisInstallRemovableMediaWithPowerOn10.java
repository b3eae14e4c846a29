/*
 * Image-and-text panel whose graphic file and text key share the WithPowerOn10 name; help and
 * cancel are hidden after base setup.
 */
package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMantisInstallRemovableMediaWithPowerOn10 extends TextAndGraphicDataBean {

	@Override
	public void load() {
		super.load();
		
		setGraphic ("com/ibm/hwmca/p/service/images/MantisInstallRemovableMediaWithPowerOn10.gif");
        // The text comes from getString by key, so the wording lives with the resource strings,
        // not in this class.
        setText(getString("MantisInstallRemovableMediaWithPowerOn10.text"));
        
        hideHelpButton();
        hideCancelButton();
	}
}
