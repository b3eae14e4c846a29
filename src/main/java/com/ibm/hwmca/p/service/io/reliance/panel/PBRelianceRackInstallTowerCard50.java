package com.ibm.hwmca.p.service.io.reliance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Service procedure step: the text and picture of this step; Help and Cancel hidden.
 */
public class PBRelianceRackInstallTowerCard50 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/RelianceRackInstallTowerCard50.gif");
        setText(getString("RelianceInstallTowerCard50.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
