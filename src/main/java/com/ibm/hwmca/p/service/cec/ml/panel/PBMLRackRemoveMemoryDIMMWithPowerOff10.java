package com.ibm.hwmca.p.service.cec.ml.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * First step of the removal: the location picture and how the system power must be.
 */
public class PBMLRackRemoveMemoryDIMMWithPowerOff10 extends TextAndGraphicDataBean {

    public void load() {

        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/MLRackLocations.gif");
        setText(getString("MLRemoveMemoryDIMMWithPowerOff10.text") +
                getString("ManagedSystemPowerOffFromHmc.text"));
        hideHelpButton();
        hideCancelButton();
    }

}
