package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * This is the PBMantisInstallPowerSupply10 panel bean class.
 */

public class PBMantisInstallPowerSupply10 extends TextAndGraphicDataBean
{
//--------------------------------------------------------- methods


    /**
     * Override load() to call TextAndGraphicDataBean.load() and setup the graphic and text
     * associated with this panel.
     */
    public void load()
    {
        // The base load runs first, and this panel's own graphic, text and button settings follow
        // it. With help and cancel hidden, the panel offers neither.
        super.load();

        // Load the panel graphic.
        setGraphic("com/ibm/hwmca/p/service/images/MantisInstallPowerSupply10.gif");

        // Set the panel text.
        setText(getString("MantisInstallPowerSupply10.text"));

        // Hide the help button.
        hideHelpButton();

        // Hide the cancel button.
        hideCancelButton();

    }   // load()

}   // PBMantisInstallPowerSupply10 panel bean
