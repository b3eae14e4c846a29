package com.ibm.hwmca.p.service.io.sundance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Redundancy check before a power part is removed; the FRU hands its data map in.
 */
public class PBSundanceD10RedundancyCheckPowerSupply10 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/SundanceD10RedundancyCheckPowerSupply10.gif");
        setText(getString("SundanceD10RedundancyCheckPowerSupply10.text"));
        hideHelpButton();
        hideCancelButton();
        // Previous is disabled, as on the other redundancy check panels.
        disablePreviousButton();
    }

}
