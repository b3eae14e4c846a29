package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * This is the PBMantisInstall2890IXSPCICard10 panel bean class.
 */

public class PBMantisInstall2890IXSPCICard10 extends TextAndGraphicDataBean
{
//--------------------------------------------------------- methods


    /**
     * Override load() to call TextAndGraphicDataBean.load() and setup the graphic and text
     * associated with this panel.
     */
    public void load()
    {
        // The base load runs first. The graphic and text use 2890IXSPCICard names with no Mantis
        // prefix. Help and cancel are hidden, so this panel offers neither.
        super.load();

        // Load the panel graphic.
        setGraphic("com/ibm/hwmca/p/service/images/2890IXSPCICard.gif");

        // Set the panel text.
        setText(getString("Install2890IXSPCICard10.text"));

        // Hide the help button.
        hideHelpButton();

        // Hide the cancel button.
        hideCancelButton();

    }   // load()

}  // PBMantisInstall2890IXSPCICard10 panel bean
