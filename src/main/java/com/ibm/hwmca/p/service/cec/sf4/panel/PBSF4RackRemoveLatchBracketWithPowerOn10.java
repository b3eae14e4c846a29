/*
 * Builds the powered-on rack latch bracket removal panel. It shows the shared rack locations
 * image, and the text joins the SF2 latch bracket key with the DoNotPowerOff string appended. The
 * help and cancel buttons are hidden.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackRemoveLatchBracketWithPowerOn10 extends TextAndGraphicDataBean
{
    public PBSF4RackRemoveLatchBracketWithPowerOn10() {
        super();
    }
    
    public void load() {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackLocations.gif");
        setText( getString( "SF2RackRemoveLatchBracketWithPowerOn10.text" ) +
            getString( "DoNotPowerOff.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
