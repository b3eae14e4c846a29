package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * This is the PBMantisInstallDB2DeviceBoard20 panel bean class.
 */

public class PBMantisInstallDB2DeviceBoard20 extends TextAndGraphicDataBean
{
//--------------------------------------------------------- methods


    /**
     * Override load() to call TextAndGraphicDataBean.load() and setup the graphic and text
     * associated with this panel.
     */
    public void load()
    {
        // The base load runs first. MantisDBxShelf.gif is shared with the DB1 step 20 panel, so
        // only the text key tells them apart. There is no help or cancel.
        super.load();

        // Load the panel graphic.
        setGraphic("com/ibm/hwmca/p/service/images/MantisDBxShelf.gif");

        // Set the panel text.
        setText(getString("MantisInstallDB2DeviceBoard20.text"));

        // Hide the help button.
        hideHelpButton();

        // Hide the cancel button.
        hideCancelButton();

    }   // load()

}  // PBMantisInstallDB2DeviceBoard20 panel bean
