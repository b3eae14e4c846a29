/*
 * Image-and-text panel that shows the shelf image with DB1 step-30 text, then hides help and
 * cancel after base setup.
 */
package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMantisRemoveDB1DeviceBoard30 extends TextAndGraphicDataBean {

	@Override
	public void load() {
		super.load();

        // The DB2 step-30 panel uses this same shelf image.
        setGraphic ("com/ibm/hwmca/p/service/images/MantisDBxShelf.gif");
		setText(getString("MantisRemoveDB1DeviceBoard30.text"));
        
        hideHelpButton();
        hideCancelButton();
	}
}
