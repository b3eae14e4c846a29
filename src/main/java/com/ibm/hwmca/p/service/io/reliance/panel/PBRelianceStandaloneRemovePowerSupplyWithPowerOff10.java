package com.ibm.hwmca.p.service.io.reliance.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * First step of the removal: the location picture and how the system power must be.
 */
public class PBRelianceStandaloneRemovePowerSupplyWithPowerOff10 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/RelianceStandaloneLocations.gif");
        setText(getString("RelianceRemovePowerSupplyWithPowerOff10.text") +
                getString("ManagedSystemPowerOffFromHmc.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
