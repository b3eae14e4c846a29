/*
 * After the base load runs, shows the MLExternalCables10 image with the
 * InstallExternalCables10.text resource string, and hides the Help and Cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.ml.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMLInstallExternalCables10 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/MLExternalCables10.gif");
        setText(getString("InstallExternalCables10.text"));
        hideHelpButton();
        hideCancelButton();

    }

}
