/*
 * Image-and-text panel that shows the shared rear locations image with the charger removal text,
 * hiding help and cancel.
 */
package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMantisRemoveACCharger10 extends TextAndGraphicDataBean {

	@Override
	public void load() {
		super.load();
		
		// Several removal panels reuse this rear locations image.
		setGraphic ("com/ibm/hwmca/p/service/images/MantisRearLocations.gif");
        setText(getString("MantisRemoveACCharger10.text"));
        
        hideHelpButton();
        hideCancelButton();
	}
}
