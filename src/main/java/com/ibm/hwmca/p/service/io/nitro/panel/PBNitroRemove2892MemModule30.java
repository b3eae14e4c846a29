package com.ibm.hwmca.p.service.io.nitro.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Service procedure step: the text and picture of this step; Help and Cancel hidden.
 */
public class PBNitroRemove2892MemModule30 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/NitroRemove2892MemModule30.gif");
        setText(getString("NitroRemove2892MemModule30.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
