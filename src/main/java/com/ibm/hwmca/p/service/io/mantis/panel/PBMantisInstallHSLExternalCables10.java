package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * This is the PBMantisInstallHSLExternalCables10 panel bean class.
 */

public class PBMantisInstallHSLExternalCables10 extends TextAndGraphicDataBean
{
//--------------------------------------------------------- methods


    /**
     * Override load() to call TextAndGraphicDataBean.load() and setup the graphic and text
     * associated with this panel.
     */
    public void load()
    {
        // The base load runs first. The graphic MantisExternalCables10.gif is shared with
        // PBMantisInstallExternalCables10, so the text key alone tells these panels apart.
        super.load();

        // Load the panel graphic.
        setGraphic("com/ibm/hwmca/p/service/images/MantisExternalCables10.gif");

        // Set the panel text.
        setText(getString("InstallHSLExternalCables10.text"));

        // Hide the help button.
        hideHelpButton();

        // Hide the cancel button.
        hideCancelButton();

    }   // load()

}   // PBMantisInstallHSLExternalCables10 panel bean
