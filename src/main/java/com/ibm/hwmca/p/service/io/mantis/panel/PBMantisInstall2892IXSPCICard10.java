package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * This is the PBMantisInstall2892IXSPCICard10 panel bean class.
 */

public class PBMantisInstall2892IXSPCICard10 extends TextAndGraphicDataBean
{
//--------------------------------------------------------- methods


    /**
     * Override load() to call TextAndGraphicDataBean.load() and setup the graphic and text
     * associated with this panel.
     */
    public void load()
    {
        // The base load runs first. The graphic and text use 2892IXSPCICard names with no Mantis
        // prefix. Help and cancel are hidden, so this panel offers neither.
        super.load();

        // Load the panel graphic.
        setGraphic("com/ibm/hwmca/p/service/images/2892IXSPCICard.gif");

        // Set the panel text.
        setText(getString("Install2892IXSPCICard10.text"));

        // Hide the help button.
        hideHelpButton();

        // Hide the cancel button.
        hideCancelButton();

    }   // load()

}  // PBMantisInstall2892IXSPCICard10 panel bean
