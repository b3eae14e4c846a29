/*
 * Builds the rack battery removal panel for the powered-off case. After the inherited load it
 * shows the shared rack locations image with its own text key and hides the help and cancel
 * buttons.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackRemoveBatteryWithPowerOff10 extends TextAndGraphicDataBean
{
    public PBSF4RackRemoveBatteryWithPowerOff10() {
        super();
    }
    
    public void load() {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackLocations.gif");
        setText( getString( "SF4RemoveBatteryWithPowerOff10.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
