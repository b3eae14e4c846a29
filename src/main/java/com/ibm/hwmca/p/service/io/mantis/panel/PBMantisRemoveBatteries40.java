/*
 * Image-and-text panel for the fourth battery removal step, with its own graphic and keyed text;
 * help and cancel are hidden.
 */
package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMantisRemoveBatteries40 extends TextAndGraphicDataBean {

	@Override
	public void load() {
		// Base load runs before the graphic and text are set.
		super.load();
		
		setGraphic("com/ibm/hwmca/p/service/images/MantisRemoveBatteries40.gif");
        setText(getString("MantisRemoveBatteries40.text"));
        
        hideHelpButton();
        hideCancelButton();
	}
}
