/*
 * After the base load runs, shows the MLInstallRemovableMediaWithPowerOn20 image and its matching
 * text resource, and hides the Help and Cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.ml.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMLInstallRemovableMediaWithPowerOn20 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/MLInstallRemovableMediaWithPowerOn20.gif");
        setText(getString("MLInstallRemovableMediaWithPowerOn20.text"));
        hideHelpButton();
        hideCancelButton();

    }

}
