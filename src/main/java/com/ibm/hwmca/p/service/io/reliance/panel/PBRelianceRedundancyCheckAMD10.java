package com.ibm.hwmca.p.service.io.reliance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Redundancy check before a power part is removed; the FRU hands its data map in.
 */
public class PBRelianceRedundancyCheckAMD10 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/RelianceRedundancyCheckAMD10.gif");
        setText(getString("RelianceRedundancyCheckAMD10.text"));
        hideHelpButton();
        hideCancelButton();
        // Previous is disabled, as on the other redundancy check panels.
        disablePreviousButton();
    }

}
