/*
 * After the base load runs, reuses the MLRackInstallFan10 image but pairs it with the
 * MLInstallFan15.text string, and hides the Help and Cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.ml.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMLRackInstallFan15 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/MLRackInstallFan10.gif");
        setText(getString("MLInstallFan15.text"));
        hideHelpButton();
        hideCancelButton();

    }

}
