/*
 * Sets up a removal-step panel: after the base load it applies this step's own image and text key,
 * then hides the Help and Cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.sf2.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF2StandaloneRemoveSCSIMediaCables20 extends TextAndGraphicDataBean
{

    public void load()
    {
        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/SF2StandaloneRemoveSCSIMediaCables20.gif");
        setText(getString("SF2RemoveSCSIMediaCables20.text"));
        
        hideHelpButton();
        hideCancelButton();
    }

}
