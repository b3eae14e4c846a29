package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * This is the PBMantisInstallDB1DeviceBoard30 panel bean class.
 */

public class PBMantisInstallDB1DeviceBoard30 extends TextAndGraphicDataBean
{
//--------------------------------------------------------- methods


    /**
     * Override load() to call TextAndGraphicDataBean.load() and setup the graphic and text
     * associated with this panel.
     */
    public void load()
    {
        // The base load runs first. Unlike steps 10 and 20, this step has its own DB1 graphic.
        // Help and cancel are hidden, so the panel offers neither.
        super.load();

        // Load the panel graphic.
        setGraphic("com/ibm/hwmca/p/service/images/MantisInstallDB1DeviceBoard30.gif");

        // Set the panel text.
        setText(getString("MantisInstallDB1DeviceBoard30.text"));

        // Hide the help button.
        hideHelpButton();

        // Hide the cancel button.
        hideCancelButton();

    }   // load()

}  // PBMantisInstallDB1DeviceBoard30 panel bean
