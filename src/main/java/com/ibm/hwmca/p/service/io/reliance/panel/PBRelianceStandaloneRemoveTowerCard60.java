package com.ibm.hwmca.p.service.io.reliance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Service procedure step: the text and picture of this step; Help and Cancel hidden.
 */
public class PBRelianceStandaloneRemoveTowerCard60 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/RelianceStandaloneRemoveTowerCard60.gif");
        setText(getString("RelianceRemoveTowerCard60.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
