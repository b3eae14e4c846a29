/*
 * Image-and-text panel for the WithPowerOn20 step: it sets one graphic and a keyed text, then
 * hides help and cancel.
 */
package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMantisInstallRemovableMediaWithPowerOn20 extends TextAndGraphicDataBean {

	@Override
	public void load() {
		// Base load runs before any panel-specific setting is applied.
		super.load();
		
		setGraphic ("com/ibm/hwmca/p/service/images/MantisInstallRemovableMediaWithPowerOn20.gif");
        setText(getString("MantisInstallRemovableMediaWithPowerOn20.text"));
        
        hideHelpButton();
        hideCancelButton();
	}
}
