/*
 * After the base load runs, shows the MLRackInstallDiskUnit20 image with the
 * MLInstallDiskUnit20.text string, and hides the Help and Cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.ml.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMLRackInstallDiskUnit20 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/MLRackInstallDiskUnit20.gif");
        setText(getString("MLInstallDiskUnit20.text"));
        hideHelpButton();
        hideCancelButton();

    }

}
