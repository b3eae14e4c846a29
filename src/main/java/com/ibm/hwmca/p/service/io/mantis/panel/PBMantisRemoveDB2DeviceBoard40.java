/*
 * Panel on a wide swappable-graphic base that sets a still board image, an animated image and DB2
 * text, then hides help and cancel.
 */
package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndWideSwappableGraphicDataBean;

public class PBMantisRemoveDB2DeviceBoard40 extends
		TextAndWideSwappableGraphicDataBean {

	@Override
	public void load() {
		super.load();
		
		setGraphic ("com/ibm/hwmca/p/service/images/MantisRemoveDeviceBoard.gif");
		// The animated file named for DB1 is used here too, so both boards share one animation.
		setVideoGraphic ("com/ibm/hwmca/p/service/images/MantisRemoveDB1DeviceBoard40Animated.gif");
		setText(getString("MantisRemoveDB2DeviceBoard40.text"));
        
        hideHelpButton();
        hideCancelButton();
	}
}
