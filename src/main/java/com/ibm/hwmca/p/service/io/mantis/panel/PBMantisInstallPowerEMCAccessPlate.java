package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * This is the PBMantisInstallPowerEMCAccessPlate panel bean class.
 */

public class PBMantisInstallPowerEMCAccessPlate extends TextAndGraphicDataBean
{
//--------------------------------------------------------- methods


    /**
     * Override load() to call TextAndGraphicDataBean.load() and setup the graphic and text
     * associated with this panel.
     */
    public void load()
    {
        // The base load runs first, and then the power access plate graphic and text are set. Help
        // and cancel are hidden, so this panel offers neither.
        super.load();

        // Load the panel graphic.
        setGraphic("com/ibm/hwmca/p/service/images/MantisInstallPowerEMCAccessPlate.gif");

        // Set the panel text.
        setText(getString("MantisInstallPowerEMCAccessPlate.text"));

        // Hide the help button.
        hideHelpButton();

        // Hide the cancel button.
        hideCancelButton();

    }   // load()

}  // PBMantisInstallPowerEMCAccessPlate panel bean
