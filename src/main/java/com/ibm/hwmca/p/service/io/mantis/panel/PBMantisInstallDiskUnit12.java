package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * This is the PBMantisInstallDiskUnit12 panel bean class.
 */

public class PBMantisInstallDiskUnit12 extends TextAndGraphicDataBean
{
//--------------------------------------------------------- methods


    /**
     * Override load() to call TextAndGraphicDataBean.load() and setup the graphic and text
     * associated with this panel.
     */
    public void load()
    {
        // The base load runs first. Both the graphic and the text key are DiskUnit10's, so this
        // panel shows the same content as PBMantisInstallDiskUnit10.
        super.load();

        // Load the panel graphic.
        setGraphic("com/ibm/hwmca/p/service/images/MantisInstallDiskUnit10.gif");

        // Set the panel text.
        setText(getString("MantisInstallDiskUnit10.text"));

        // Hide the help button.
        hideHelpButton();

        // Hide the cancel button.
        hideCancelButton();

    }   // load()

}  // PBMantisInstallDiskUnit12 panel bean
