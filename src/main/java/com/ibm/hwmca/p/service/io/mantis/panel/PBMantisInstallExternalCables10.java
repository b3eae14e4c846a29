package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * This is the PBMantisInstallExternalCables10 panel bean class.
 */

public class PBMantisInstallExternalCables10 extends TextAndGraphicDataBean
{
//--------------------------------------------------------- methods


    /**
     * Override load() to call TextAndGraphicDataBean.load() and setup the graphic and text
     * associated with this panel.
     */
    public void load()
    {
        // The base load runs first. MantisExternalCables10.gif is shared with the HSL external
        // cables panel. The text key has no Mantis prefix, unlike most keys here.
        super.load();

        // Load the panel graphic.
        setGraphic("com/ibm/hwmca/p/service/images/MantisExternalCables10.gif");

        // Set the panel text.
        setText(getString("InstallExternalCables10.text"));

        // Hide the help button.
        hideHelpButton();

        // Hide the cancel button.
        hideCancelButton();

    }   // load()

}   // PBMantisInstallExternalCables10 panel bean
