/*
 * Image-and-text panel that pairs the shared rear locations image with power-off battery text and
 * hides help and cancel.
 */
package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMantisRemoveBatteriesWithPowerOff10 extends TextAndGraphicDataBean {

	@Override
	public void load() {
		super.load();
		
		// Same image file as the power-on battery panel.
		setGraphic ("com/ibm/hwmca/p/service/images/MantisRearLocations.gif");
		setText(getString("MantisRemoveBatteriesWithPowerOff10.text"));
	    
	    hideHelpButton();
	    hideCancelButton();
	}
}
