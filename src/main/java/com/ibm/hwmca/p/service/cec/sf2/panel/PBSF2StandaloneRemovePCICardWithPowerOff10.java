/*
 * Shows the shared locations image with a message built from two texts fetched by key, and hides
 * Help and Cancel.
 */
package com.ibm.hwmca.p.service.cec.sf2.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF2StandaloneRemovePCICardWithPowerOff10 extends
        TextAndGraphicDataBean
{
    public void load()
    {
        super.load();
              
        setGraphic("com/ibm/hwmca/p/service/images/SF2StandaloneLocations.gif");
        String remPCI = getString("SF2RemovePCICardWithPowerOff10.text");
        String doNotRemovePCI = getString("ManagedSystemPowerOffFromHmc.text");
        
        // The two texts are joined with nothing between them, so any spacing must already be in
        // the texts.
        String message = remPCI + doNotRemovePCI;
        setText(message);

        hideHelpButton();
        hideCancelButton();
    }
}
