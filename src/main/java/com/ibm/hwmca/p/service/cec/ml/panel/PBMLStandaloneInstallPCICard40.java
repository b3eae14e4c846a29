package com.ibm.hwmca.p.service.cec.ml.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Service procedure step: the text and picture of this step; Help and Cancel hidden.
 */
public class PBMLStandaloneInstallPCICard40 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/MLStandaloneInstallPCICard40.gif");
        setText(getString("MLInstallPCICard40.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
