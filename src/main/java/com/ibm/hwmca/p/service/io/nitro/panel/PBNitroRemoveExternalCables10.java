package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Service procedure step: the text and picture of this step; Help and Cancel hidden.
 */
public class PBNitroRemoveExternalCables10 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/NitroRemoveExternalCables10.gif");
        setText(getString("NitroRemoveExternalCables10.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
