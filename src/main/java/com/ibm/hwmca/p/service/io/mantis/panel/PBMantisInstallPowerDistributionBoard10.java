package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * This is the PBMantisInstallPowerDistributionBoard10 panel bean class.
 */

public class PBMantisInstallPowerDistributionBoard10 extends TextAndGraphicDataBean
{
//--------------------------------------------------------- methods


    /**
     * Override load() to call TextAndGraphicDataBean.load() and setup the graphic and text
     * associated with this panel.
     */
    public void load()
    {
        // The base load runs first. This step has its own graphic, while step 20 uses
        // MantisPowerDistributionBoard.gif. Help and cancel are hidden, so the panel offers
        // neither.
        super.load();

        // Load the panel graphic.
        setGraphic("com/ibm/hwmca/p/service/images/MantisInstallPowerDistributionBoard10.gif");

        // Set the panel text.
        setText(getString("MantisInstallPowerDistributionBoard10.text"));

        // Hide the help button.
        hideHelpButton();

        // Hide the cancel button.
        hideCancelButton();

    }   // load()

}  // PBMantisInstallPowerDistributionBoard10 panel bean
