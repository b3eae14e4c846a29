/*
 * After the base load runs, shows the rack front cover install image with the
 * MLRackInstallFrontCover10.text string, and hides the Help and Cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.ml.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMLRackInstallFrontCover10 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/MLRackInstallFrontCover10.gif");
        setText(getString("MLRackInstallFrontCover10.text"));
        hideHelpButton();
        hideCancelButton();

    }

}
