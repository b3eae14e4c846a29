/*
 * After the base load runs, reuses the MLRackInstallPowerSupply10 image but pairs it with the
 * MLInstallPowerSupply15.text string, and hides the Help and Cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.ml.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMLRackInstallPowerSupply15 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/MLRackInstallPowerSupply10.gif");
        setText(getString("MLInstallPowerSupply15.text"));
        hideHelpButton();
        hideCancelButton();

    }

}
