/*
 * After the base load runs, shows the MLRackInstallMediaDeviceEnclosure10 image with the
 * MLInstallMediaDeviceEnclosure10.text string, and hides the Help and Cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.ml.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMLRackInstallMediaDeviceEnclosure10 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/MLRackInstallMediaDeviceEnclosure10.gif");
        setText(getString("MLInstallMediaDeviceEnclosure10.text"));
        hideHelpButton();
        hideCancelButton();

    }

}
