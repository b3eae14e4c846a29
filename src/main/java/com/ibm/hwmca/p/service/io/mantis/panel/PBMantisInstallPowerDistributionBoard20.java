package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * This is the PBMantisInstallPowerDistributionBoard20 panel bean class.
 */

public class PBMantisInstallPowerDistributionBoard20 extends TextAndGraphicDataBean
{
//--------------------------------------------------------- methods


    /**
     * Override load() to call TextAndGraphicDataBean.load() and setup the graphic and text
     * associated with this panel.
     */
    public void load()
    {
        // The base load runs first. The graphic name has no Install or step suffix, unlike step
        // 10's. Help and cancel are hidden, so this panel offers neither.
        super.load();

        // Load the panel graphic.
        setGraphic("com/ibm/hwmca/p/service/images/MantisPowerDistributionBoard.gif");

        // Set the panel text.
        setText(getString("MantisInstallPowerDistributionBoard20.text"));

        // Hide the help button.
        hideHelpButton();

        // Hide the cancel button.
        hideCancelButton();

    }   // load()

}  // PBMantisInstallPowerDistributionBoard20 panel bean
