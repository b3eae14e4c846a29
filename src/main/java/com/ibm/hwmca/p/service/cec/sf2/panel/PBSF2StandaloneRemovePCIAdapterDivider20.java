/*
 * Sets up a removal-step panel: the base load runs first, then this step's own image and text key
 * are applied, and the Help and Cancel buttons are hidden.
 */
package com.ibm.hwmca.p.service.cec.sf2.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF2StandaloneRemovePCIAdapterDivider20 extends
        TextAndGraphicDataBean
{
    
    public void load()
    {
        super.load();       

        setGraphic("com/ibm/hwmca/p/service/images/SF2StandaloneRemovePCIAdapterDivider20.gif");
        setText(getString("SF2RemovePCIAdapterDivider20.text"));
        
        hideHelpButton();
        hideCancelButton();
    }
}
