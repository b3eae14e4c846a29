/*
 * Image-and-text check panel; besides hiding help and cancel, it disables the previous button, so
 * the user cannot press back from here.
 */
package com.ibm.hwmca.p.service.io.mantis.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBMantisRedundancyCheckPowerSupply10 extends
        TextAndGraphicDataBean
{
    public void load()
    {
        super.load();
        
        // The image file name differs from the text key, so the two cannot be derived from one
        // another.
        setGraphic("com/ibm/hwmca/p/service/images/MantisRedChkSingleLineCordPowerSupply10.gif");
        setText(getString("MantisRedundancyCheckPowerSupply10.text"));
        
        hideHelpButton();
        hideCancelButton();
        disablePreviousButton();
    }
}
