/*
 * Image-and-text panel that sets the DB1 step-20 graphic and keyed text, then hides help and
 * cancel after base setup.
 */
package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMantisRemoveDB1DeviceBoard20 extends TextAndGraphicDataBean {

	@Override
	public void load() {
		super.load();

        // The DB2 step-20 panel reuses this same DB1 image file.
        setGraphic ("com/ibm/hwmca/p/service/images/MantisRemoveDB1DeviceBoard20.gif");
		setText(getString("MantisRemoveDB1DeviceBoard20.text"));
        
        hideHelpButton();
        hideCancelButton();
	}
}
