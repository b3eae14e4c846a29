/*
 * Image-and-text panel that pairs the shared rear locations image with power-off removal text and
 * hides help and cancel.
 */
package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMantisRemoveAirMovingDeviceWithPowerOff10 extends TextAndGraphicDataBean {

	@Override
	public void load() {
		super.load();
		
		// The graphic is the same file the power-on variant uses; only the text key differs.
		setGraphic ("com/ibm/hwmca/p/service/images/MantisRearLocations.gif");
		setText(getString("MantisRemoveAirMovingDeviceWithPowerOff10.text"));
	    
	    hideHelpButton();
	    hideCancelButton();
	}
}
