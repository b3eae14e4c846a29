/*
 * Builds the powered-on rack cache battery pack removal panel. It sets the shared rack locations
 * image, then text made of the step string with the DoNotPowerOff string appended, and hides the
 * help and cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackRemoveCacheBatteryPackWithPowerOn10 extends TextAndGraphicDataBean
{
    public PBSF4RackRemoveCacheBatteryPackWithPowerOn10() {
        super();
    }
    
    public void load() {
        super.load();
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackLocations.gif");
        
        setText( getString( "SF4RemoveCacheBatteryPackWithPowerOn10.text" ) +
            getString( "DoNotPowerOff.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
