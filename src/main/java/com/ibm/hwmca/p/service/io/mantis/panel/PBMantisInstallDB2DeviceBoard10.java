package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * This is the PBMantisInstallDB2DeviceBoard10 panel bean class.
 */

public class PBMantisInstallDB2DeviceBoard10 extends TextAndGraphicDataBean
{
//--------------------------------------------------------- methods


    /**
     * Override load() to call TextAndGraphicDataBean.load() and setup the graphic and text
     * associated with this panel.
     */
    public void load()
    {
        // The base load runs first. The graphic MantisInstallDeviceBoard.gif is shared with the
        // DB1 step 10 panel, so only the text key tells the two apart.
        super.load();

        // Load the panel graphic.
        setGraphic("com/ibm/hwmca/p/service/images/MantisInstallDeviceBoard.gif");

        // Set the panel text.
        setText(getString("MantisInstallDB2DeviceBoard10.text"));

        // Hide the help button.
        hideHelpButton();

        // Hide the cancel button.
        hideCancelButton();

    }   // load()

}  // PBMantisInstallDB2DeviceBoard10 panel bean
