package com.ibm.hwmca.p.service.io.reliance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Service procedure step: the text and picture of this step; Help and Cancel hidden.
 */
public class PBRelianceRemove2890MemModule30 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/RelianceRemove2890MemModule30.gif");
        setText(getString("RelianceRemove2890MemModule30.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
