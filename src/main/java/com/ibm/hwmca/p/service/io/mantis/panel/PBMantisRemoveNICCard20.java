package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Service procedure step: the text and picture of this step; Help and Cancel hidden.
 */
public class PBMantisRemoveNICCard20 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/MantisRemoveNICCard20.gif");
        setText(getString("MantisRemoveNICCard20.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
