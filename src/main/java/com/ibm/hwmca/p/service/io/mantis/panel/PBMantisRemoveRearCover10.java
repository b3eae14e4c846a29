package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Service procedure step: the text and picture of this step; Help and Cancel hidden.
 */
public class PBMantisRemoveRearCover10 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/MantisRemoveRearCover10.gif");
        setText(getString("MantisRemoveRearCover10.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
