/*
 * Image-and-text panel that shows the DB2 locations image with keyed text, then hides help and
 * cancel after base setup.
 */
package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMantisRemoveDB2DeviceBoard15 extends TextAndGraphicDataBean {

	@Override
	public void load() {
		super.load();

        // The DB1 step at this point uses its own locations image instead.
        setGraphic ("com/ibm/hwmca/p/service/images/MantisDB2Locations.gif");
		setText(getString("MantisRemoveDB2DeviceBoard15.text"));
        
        hideHelpButton();
        hideCancelButton();
	}
}
