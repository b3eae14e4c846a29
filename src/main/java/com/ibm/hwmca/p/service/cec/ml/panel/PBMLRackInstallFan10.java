/*
 * After the base load runs, shows the MLRackInstallFan10 image with the MLInstallFan10.text
 * string, and hides the Help and Cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.ml.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMLRackInstallFan10 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/MLRackInstallFan10.gif");
        setText(getString("MLInstallFan10.text"));
        hideHelpButton();
        hideCancelButton();

    }

}
