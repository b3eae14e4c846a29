/*
 * After the base load runs, reuses the MLRackInstallPCICard70 image but pairs it with the
 * MLInstallPCICard75.text string, and hides the Help and Cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.ml.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMLRackInstallPCICard75 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/MLRackInstallPCICard70.gif");
        setText(getString("MLInstallPCICard75.text"));
        hideHelpButton();
        hideCancelButton();

    }

}
