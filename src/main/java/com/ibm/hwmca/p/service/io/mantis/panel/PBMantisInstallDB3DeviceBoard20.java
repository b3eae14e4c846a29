package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * This is the PBMantisInstallDB3DeviceBoard20 panel bean class.
 */

public class PBMantisInstallDB3DeviceBoard20 extends TextAndGraphicDataBean
{
//--------------------------------------------------------- methods


    public void load()
    {
        // Runs the base load, then sets this panel's own DB3 graphic and text. Help and cancel are
        // hidden, so the panel offers neither.
        super.load();

        // Load the panel graphic.
        setGraphic("com/ibm/hwmca/p/service/images/MantisInstallDB3DeviceBoard20.gif");

        // Set the panel text.
        setText(getString("MantisInstallDB3DeviceBoard20.text"));

        // Hide the help button.
        hideHelpButton();

        // Hide the cancel button.
        hideCancelButton();

    }   // load()

}   // PBMantisInstallDB3DeviceBoard20 panel bean
