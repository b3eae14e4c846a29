/*
 * Builds the powered-on rack fan removal panel. It shows the shared rack locations image with a
 * single text key, with nothing appended to it, and hides the help and cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackRemoveFanWithPowerOn10 extends TextAndGraphicDataBean
{
    public PBSF4RackRemoveFanWithPowerOn10() {
        super();
    }
    
    public void load() {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackLocations.gif");
        setText( getString( "SF4RemoveFanWithPowerOn10.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
