package com.ibm.hwmca.p.service.cec.ml.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

/**
 * Uses the shared locations graphic. The text is this step's text directly followed by the shared
 * power-off text, so any spacing must come from the strings.
 */
public class PBMLStandaloneRemoveSystemProcessorAssemblyWithPowerOff10 extends TextAndGraphicDataBean
{
    /**
    * This method initiates this bean class object. It must be overriden by every bean implementation
    * class, and must not be final or private.
    */
    public void load()
    {
        // Keep first so the settings below override inherited defaults.
        super.load();                                // perform the inherited initialization
        
        // set the graphic for this panel
        setGraphic("com/ibm/hwmca/p/service/images/MLStandaloneLocations.gif");
        
        // set the text
        setText(getString("MLRemoveSystemProcessorAssemblyWithPowerOff10.text")
            + getString("ManagedSystemPowerOffFromHmc.text"));
        
        // hide the Help button
        hideHelpButton();
        
        // hide the Cancel button
        hideCancelButton();
    }
}
