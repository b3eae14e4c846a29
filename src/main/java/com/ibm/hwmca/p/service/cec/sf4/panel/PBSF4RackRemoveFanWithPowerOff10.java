/*
 * Builds the powered-off rack fan removal panel. After the inherited load it shows the shared rack
 * locations image with its own text key and hides the help and cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackRemoveFanWithPowerOff10 extends TextAndGraphicDataBean
{
    public PBSF4RackRemoveFanWithPowerOff10() {
        super();
    }
    
    public void load() {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackLocations.gif");
        setText( getString( "SF4RemoveFanWithPowerOff10.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
