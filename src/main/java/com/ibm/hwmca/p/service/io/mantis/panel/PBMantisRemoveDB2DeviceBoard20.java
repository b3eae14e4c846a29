/*
 * Image-and-text panel that pairs the DB2 step-20 text with a graphic, then hides help and cancel
 * after base setup.
 */
package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMantisRemoveDB2DeviceBoard20 extends TextAndGraphicDataBean {

	@Override
	public void load() {
		super.load();

        // The image file is the DB1 one, so DB1 and DB2 show the same picture here.
        setGraphic ("com/ibm/hwmca/p/service/images/MantisRemoveDB1DeviceBoard20.gif");
		setText(getString("MantisRemoveDB2DeviceBoard20.text"));
        
        hideHelpButton();
        hideCancelButton();
	}
}
