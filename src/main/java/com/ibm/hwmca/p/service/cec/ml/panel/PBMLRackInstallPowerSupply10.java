/*
 * After the base load runs, shows the MLRackInstallPowerSupply10 image with the
 * MLInstallPowerSupply10.text string, and hides the Help and Cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.ml.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMLRackInstallPowerSupply10 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/MLRackInstallPowerSupply10.gif");
        setText(getString("MLInstallPowerSupply10.text"));
        hideHelpButton();
        hideCancelButton();

    }

}
