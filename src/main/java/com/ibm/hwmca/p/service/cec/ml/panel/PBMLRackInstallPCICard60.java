/*
 * After the base load runs, shows the MLRackInstallPCICard60 image with the
 * MLInstallPCICard60.text string, and hides the Help and Cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.ml.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMLRackInstallPCICard60 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/MLRackInstallPCICard60.gif");
        setText(getString("MLInstallPCICard60.text"));
        hideHelpButton();
        hideCancelButton();

    }

}
