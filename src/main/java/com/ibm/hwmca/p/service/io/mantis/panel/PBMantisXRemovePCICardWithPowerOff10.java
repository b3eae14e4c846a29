package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * First step of the removal: the location picture and how the system power must be.
 */
public class PBMantisXRemovePCICardWithPowerOff10 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/MantisRearLocations.gif");
        setText(getString("MantisXRemovePCICardWithPowerOff10.text") +
                getString("ManagedSystemPowerOffFromHmc.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
