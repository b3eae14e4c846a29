package com.ibm.hwmca.p.service.io.reliance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Service procedure step: the text and picture of this step; Help and Cancel hidden.
 */
public class PBRelianceStandaloneInstallPowerSupply10 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/RelianceStandaloneInstallPowerSupply10.gif");
        setText(getString("RelianceInstallPowerSupply10.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
