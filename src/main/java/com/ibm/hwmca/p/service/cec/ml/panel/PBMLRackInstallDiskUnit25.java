/*
 * After the base load runs, reuses the MLRackInstallDiskUnit20 image but pairs it with the
 * MLInstallDiskUnit25.text string, and hides the Help and Cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.ml.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMLRackInstallDiskUnit25 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/MLRackInstallDiskUnit20.gif");
        setText(getString("MLInstallDiskUnit25.text"));
        hideHelpButton();
        hideCancelButton();

    }

}
