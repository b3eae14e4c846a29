package com.ibm.hwmca.p.service.cec.ml.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Service procedure step: the text and picture of this step; Help and Cancel hidden.
 */
public class PBMLStandaloneRemoveDiskUnit20 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/MLStandaloneRemoveDiskUnit20.gif");
        setText(getString("MLRemoveDiskUnit20.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
