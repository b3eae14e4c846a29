/*
 * Shows one service step as an image with localized text fetched by key, then hides the help and
 * cancel buttons.
 */
package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMantisInstallRearCover10 extends
		TextAndGraphicDataBean {

	@Override
	public void load() {
		// The base setup runs first, and the image, text and button settings below are applied
		// after it.
		super.load();

        setGraphic ("com/ibm/hwmca/p/service/images/MantisInstallRearCover10.gif");
        setText(getString("MantisInstallRearCover10.text"));
        
        hideHelpButton();
        hideCancelButton();
	}
}
