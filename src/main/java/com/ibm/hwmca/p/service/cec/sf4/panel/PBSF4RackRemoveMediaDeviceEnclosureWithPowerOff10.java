/*
 * Builds the powered-off rack media device enclosure removal panel. It shows the shared rack
 * locations image, and the text joins the SF2 enclosure key with the ManagedSystemPowerOffFromHmc
 * string appended. The help and cancel buttons are hidden.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackRemoveMediaDeviceEnclosureWithPowerOff10 extends TextAndGraphicDataBean
{
    public PBSF4RackRemoveMediaDeviceEnclosureWithPowerOff10() {
        super();
    }
    
    public void load() {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackLocations.gif");
        setText( getString( "SF2RemoveMediaDeviceEnclosureWithPowerOff10.text" ) +
            getString( "ManagedSystemPowerOffFromHmc.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
