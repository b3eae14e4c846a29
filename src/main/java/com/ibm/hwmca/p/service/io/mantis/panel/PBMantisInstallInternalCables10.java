package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * This is the PBMantisInstallInternalCables10 panel bean class.
 */
public class PBMantisInstallInternalCables10 extends TextAndGraphicDataBean
{
//--------------------------------------------------------- methods


    /**
     * Override load() to call TextAndGraphicDataBean.load() and setup the graphic and text
     * associated with this panel.
     */
    public void load()
    {
        // The base load runs first. The graphic has the Mantis prefix but the text key
        // InstallInternalCables10.text does not. Help and cancel are hidden.
        super.load();

        // Load the panel graphic.
        setGraphic("com/ibm/hwmca/p/service/images/MantisInternalCables10.gif");

        // Set the panel text.
        setText(getString("InstallInternalCables10.text"));

        // Hide the help button.
        hideHelpButton();

        // Hide the cancel button.
        hideCancelButton();

    }   // load()

}   // PBMantisInstallInternalCables10 panel bean
