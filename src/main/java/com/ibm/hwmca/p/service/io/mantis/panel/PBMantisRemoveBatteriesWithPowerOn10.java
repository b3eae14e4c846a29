/*
 * Image-and-text panel that pairs the shared rear locations image with power-on battery text and
 * hides help and cancel.
 */
package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMantisRemoveBatteriesWithPowerOn10 extends TextAndGraphicDataBean {

	@Override
	public void load() {
		super.load();
		
		// Same image file as the power-off battery panel.
		setGraphic ("com/ibm/hwmca/p/service/images/MantisRearLocations.gif");
        setText(getString("MantisRemoveBatteriesWithPowerOn10.text"));
        
        hideHelpButton();
        hideCancelButton();
	}
}
