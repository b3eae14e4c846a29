package com.ibm.hwmca.p.service.io.sundance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Service procedure step: the text and picture of this step; Help and Cancel hidden.
 */
public class PBSundanceD10RemoveFrontBezel20 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/SundanceD10RemoveFrontBezel20.gif");
        setText(getString("SundanceD10RemoveFrontBezel20.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
