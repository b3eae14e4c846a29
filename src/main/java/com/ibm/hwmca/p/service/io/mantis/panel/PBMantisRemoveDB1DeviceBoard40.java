/*
 * Panel on a wide swappable-graphic base that sets a still board image, an animated image and DB1
 * text, then hides help and cancel.
 */
package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndWideSwappableGraphicDataBean;

public class PBMantisRemoveDB1DeviceBoard40 extends
		TextAndWideSwappableGraphicDataBean {

	@Override
	public void load() {
		super.load();
		
		setGraphic ("com/ibm/hwmca/p/service/images/MantisRemoveDeviceBoard.gif");
		// The DB2 step-40 panel passes this same animated file.
		setVideoGraphic ("com/ibm/hwmca/p/service/images/MantisRemoveDB1DeviceBoard40Animated.gif");
		setText(getString("MantisRemoveDB1DeviceBoard40.text"));
        
        hideHelpButton();
        hideCancelButton();
	}
}
