/*
 * Builds the rack battery removal panel for the powered-on case. It shows the shared rack
 * locations image, with the step text followed directly by the DoNotPowerOff text, and hides the
 * help and cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackRemoveBatteryWithPowerOn10 extends TextAndGraphicDataBean
{
    public PBSF4RackRemoveBatteryWithPowerOn10() {
        super();
    }
    
    public void load() {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackLocations.gif");
        setText( getString( "SF4RemoveBatteryWithPowerOn10.text" ) +
            getString( "DoNotPowerOff.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
