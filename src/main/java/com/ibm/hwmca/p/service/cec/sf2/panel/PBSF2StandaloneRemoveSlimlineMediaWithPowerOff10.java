/*
 * Fills a removal panel with the shared locations image used by the power-off steps and this
 * step's text fetched by key, with Help and Cancel hidden.
 */
package com.ibm.hwmca.p.service.cec.sf2.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF2StandaloneRemoveSlimlineMediaWithPowerOff10 extends TextAndGraphicDataBean
{
    public void load()
    {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF2StandaloneLocations.gif");
        setText(getString("SF2RemoveSlimlineMediaWithPowerOff10.text"));
        
        hideHelpButton();
        hideCancelButton();
    }
}
