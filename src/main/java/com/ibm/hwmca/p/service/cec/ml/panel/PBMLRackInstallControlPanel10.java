/*
 * After the base load runs, shows the rack control panel install image with the
 * MLInstallControlPanel10.text string, and hides the Help and Cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.ml.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMLRackInstallControlPanel10 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/MLRackInstallControlPanel10.gif");
        setText(getString("MLInstallControlPanel10.text"));
        hideHelpButton();
        hideCancelButton();

    }

}
