package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * This is the PBMantisInstallPCIEMCAccessPlate panel bean class.
 */

public class PBMantisInstallPCIEMCAccessPlate extends TextAndGraphicDataBean
{
//--------------------------------------------------------- methods


    /**
     * Override load() to call TextAndGraphicDataBean.load() and setup the graphic and text
     * associated with this panel.
     */
    public void load()
    {
        // The base load runs first. The tower card install sequence shows this panel between
        // PBMantisInstallTowerCard20 and PBMantisInstallTowerCard30, and it offers no help or
        // cancel.
        super.load();

        // Load the panel graphic.
        setGraphic("com/ibm/hwmca/p/service/images/MantisInstallPCIEMCAccessPlate.gif");

        // Set the panel text.
        setText(getString("MantisInstallPCIEMCAccessPlate.text"));

        // Hide the help button.
        hideHelpButton();

        // Hide the cancel button.
        hideCancelButton();

    }   // load()

}  // PBMantisInstallPCIEMCAccessPlate panel bean
