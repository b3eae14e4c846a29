/*
 * Panel on a wide swappable-graphic base that sets a still image, an animated image and keyed
 * text, then hides help and cancel.
 */
package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndWideSwappableGraphicDataBean;

public class PBMantisRemoveAirMovingDevice20 extends
		TextAndWideSwappableGraphicDataBean {

	@Override
	public void load() {
		super.load();

		setGraphic ("com/ibm/hwmca/p/service/images/MantisRemoveAirMovingDevice20.gif");
		// The animated file goes through setVideoGraphic, separately from the still image set
		// above.
		setVideoGraphic ("com/ibm/hwmca/p/service/images/MantisRemoveAirMovingDevice20Animated.gif");
        setText(getString("MantisRemoveAirMovingDevice20.text"));
        
        hideHelpButton();
        hideCancelButton();
	}
}
