/*
 * After the base load runs, shows the MLRackInstallPCICard70 image with the
 * MLInstallPCICard70.text string, and hides the Help and Cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.ml.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMLRackInstallPCICard70 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/MLRackInstallPCICard70.gif");
        setText(getString("MLInstallPCICard70.text"));
        hideHelpButton();
        hideCancelButton();

    }

}
