package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * First step of the removal: the location picture and how the system power must be.
 */
public class PBSF4RackRemoveSCSIMediaWithPowerOff10 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackLocations.gif");
        setText(getString("SF4RemoveSCSIMediaWithPowerOff10.text") +
                getString("ManagedSystemPowerOffFromHmc.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
