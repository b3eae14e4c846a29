/*
 * After the base load runs, shows the rack service processor cable install image with the
 * MLInstallServiceProcessorCable10.text string, and hides the Help and Cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.ml.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMLRackInstallServiceProcessorCable10 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/MLRackInstallServiceProcessorCable10.gif");
        setText(getString("MLInstallServiceProcessorCable10.text"));
        hideHelpButton();
        hideCancelButton();

    }

}
