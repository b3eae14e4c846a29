package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * This is the PBMantisInstallACCharger10 panel bean class.
 */

public class PBMantisInstallACCharger10 extends TextAndGraphicDataBean
{
//--------------------------------------------------------- methods


    /**
     * Override load() to call TextAndGraphicDataBean.load() and setup the graphic and text
     * associated with this panel.
     */
    public void load()
    {
        // The base load runs first. This install panel reuses the removal graphic
        // MantisRemoveACCharger20.gif. Only the text key is install-specific, and there is no help
        // or cancel.
        super.load();

        // Load the panel graphic.
        setGraphic("com/ibm/hwmca/p/service/images/MantisRemoveACCharger20.gif");

        // Set the panel text.
        setText(getString("MantisInstallACCharger10.text"));

        // Hide the help button.
        hideHelpButton();

        // Hide the cancel button.
        hideCancelButton();

    }   // load()

}   // PBMantisInstallACCharger10 panel bean
