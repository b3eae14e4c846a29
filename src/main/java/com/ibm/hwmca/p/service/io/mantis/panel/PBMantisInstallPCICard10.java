package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * This is the PBMantisInstallPCICard10 panel bean class.
 */

public class PBMantisInstallPCICard10 extends TextAndGraphicDataBean
{
//--------------------------------------------------------- methods


    /**
     * Override load() to call TextAndGraphicDataBean.load() and setup the graphic and text
     * associated with this panel.
     */
    public void load()
    {
        // The base load runs first. This panel uses MantisInstallCards20.gif, while the NIC card
        // panel uses MantisInstallCards10.gif. There is no help or cancel.
        super.load();

        // Load the panel graphic.
        setGraphic("com/ibm/hwmca/p/service/images/MantisInstallCards20.gif");

        // Set the panel text.
        setText(getString("MantisInstallPCICard10.text"));

        // Hide the help button.
        hideHelpButton();

        // Hide the cancel button.
        hideCancelButton();

    }   // load()

}   // PBMantisInstallPCICard10 panel bean
