package com.ibm.hwmca.p.service.cec.sf2.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * First step of the removal: the location picture and how the system power must be.
 */
public class PBSF2StandaloneRemoveFanWithPowerOn10 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/SF2StandaloneLocations.gif");
        setText(getString("SF2RemoveFanWithPowerOn10.text") +
                getString("DoNotPowerOff.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
