package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * This is the PBMantisInstallIXSPCICard20 panel bean class.
 */

public class PBMantisInstallIXSPCICard20 extends TextAndGraphicDataBean
{
//--------------------------------------------------------- methods


    /**
     * Override load() to call TextAndGraphicDataBean.load() and setup the graphic and text
     * associated with this panel.
     */
    public void load()
    {
        // The base load runs first. The graphic has the Mantis prefix but the text key
        // InstallIXSPCICard20.text does not. Help and cancel are hidden.
        super.load();

        // Load the panel graphic.
        setGraphic("com/ibm/hwmca/p/service/images/MantisInstallIXSPCICard20.gif");

        // Set the panel text.
        setText(getString("InstallIXSPCICard20.text"));

        // Hide the help button.
        hideHelpButton();

        // Hide the cancel button.
        hideCancelButton();

    }   // load()

}   // PBMantisInstallIXSPCICard20 panel bean
