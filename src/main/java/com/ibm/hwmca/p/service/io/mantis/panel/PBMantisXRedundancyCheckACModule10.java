package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Redundancy check before a power part is removed; the FRU hands its data map in.
 */
public class PBMantisXRedundancyCheckACModule10 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/MantisXRedundancyCheckACModule10.gif");
        setText(getString("MantisXRedundancyCheckACModule10.text"));
        hideHelpButton();
        hideCancelButton();
        // Previous is disabled, as on the other redundancy check panels.
        disablePreviousButton();
    }

}
