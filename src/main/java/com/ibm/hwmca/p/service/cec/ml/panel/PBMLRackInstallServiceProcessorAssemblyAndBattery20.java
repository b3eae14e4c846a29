/*
 * After the base load runs, shows the MLRackInstallServiceProcessorAssemblyAndBattery20 image with
 * the MLInstallServiceProcessorAssemblyAndBattery20.text string, and hides the Help and Cancel
 * buttons.
 */
package com.ibm.hwmca.p.service.cec.ml.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMLRackInstallServiceProcessorAssemblyAndBattery20 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/MLRackInstallServiceProcessorAssemblyAndBattery20.gif");
        setText(getString("MLInstallServiceProcessorAssemblyAndBattery20.text"));
        hideHelpButton();
        hideCancelButton();

    }

}
