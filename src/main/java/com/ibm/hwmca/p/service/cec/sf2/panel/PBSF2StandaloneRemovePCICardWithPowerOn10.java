/*
 * Shows the shared locations image with a message built from two texts fetched by key, and hides
 * Help and Cancel.
 */
package com.ibm.hwmca.p.service.cec.sf2.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF2StandaloneRemovePCICardWithPowerOn10 extends
        TextAndGraphicDataBean
{

    public void load()
    {
        super.load();
              
        setGraphic("com/ibm/hwmca/p/service/images/SF2StandaloneLocations.gif");
        String remPCI = getString("SF2RemovePCICardWithPowerOn10.text");
        String doNotPowerOff = getString("DoNotPowerOff.text");
        // Plain concatenation with no separator, so the first text must carry any trailing space.
        String message = remPCI + doNotPowerOff;
        setText(message);

        hideHelpButton();
        hideCancelButton();

    }
}
