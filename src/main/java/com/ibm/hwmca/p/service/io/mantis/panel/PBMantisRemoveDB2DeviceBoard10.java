/*
 * Image-and-text panel that shows the shared front locations image with the first DB2 removal text
 * and hides help and cancel.
 */
package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMantisRemoveDB2DeviceBoard10 extends TextAndGraphicDataBean {

	@Override
	public void load() {
		super.load();

        // The DB1 and DB3 first-step panels use the same front image.
        setGraphic ("com/ibm/hwmca/p/service/images/MantisFrontLocations.gif");
		setText(getString("MantisRemoveDB2DeviceBoard10.text"));
        
        hideHelpButton();
        hideCancelButton();
	}
}
