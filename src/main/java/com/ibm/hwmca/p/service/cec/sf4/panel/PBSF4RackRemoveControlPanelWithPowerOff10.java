/*
 * Builds the powered-off rack control panel removal panel. It shows the shared rack locations
 * image, and its text joins the SF2 control panel key with the ManagedSystemPowerOffFromHmc string
 * appended. The help and cancel buttons are hidden.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackRemoveControlPanelWithPowerOff10 extends TextAndGraphicDataBean
{
    public PBSF4RackRemoveControlPanelWithPowerOff10() {
        super();
    }
    
    public void load() {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackLocations.gif");
        setText( getString( "SF2RemoveControlPanelWithPowerOff10.text" ) +
            getString( "ManagedSystemPowerOffFromHmc.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
