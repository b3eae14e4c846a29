/*
 * Image-and-text panel for the second charger removal step: it sets its own graphic and keyed
 * text, then hides help and cancel.
 */
package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMantisRemoveACCharger20 extends TextAndGraphicDataBean {

	@Override
	public void load() {
		super.load();

        setGraphic ("com/ibm/hwmca/p/service/images/MantisRemoveACCharger20.gif");
        setText(getString("MantisRemoveACCharger20.text"));

        hideHelpButton();
        hideCancelButton();
	}
}
