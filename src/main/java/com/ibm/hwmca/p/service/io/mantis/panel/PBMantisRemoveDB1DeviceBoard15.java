/*
 * Image-and-text panel that shows the DB1 locations image with keyed text, then hides help and
 * cancel after base setup.
 */
package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMantisRemoveDB1DeviceBoard15 extends TextAndGraphicDataBean {

	@Override
	public void load() {
		super.load();

        // The DB2 step at this point uses its own locations image instead.
        setGraphic ("com/ibm/hwmca/p/service/images/MantisDB1Locations.gif");
		setText(getString("MantisRemoveDB1DeviceBoard15.text"));
        
        hideHelpButton();
        hideCancelButton();
	}
}
