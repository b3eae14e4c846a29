/*
 * Builds the powered-on rack disk unit removal panel. It shows the shared rack locations image,
 * and the SF2 disk unit text has the DoNotPowerOff string appended. The help and cancel buttons
 * are hidden.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackRemoveDiskUnitWithPowerOn10 extends TextAndGraphicDataBean
{
    public PBSF4RackRemoveDiskUnitWithPowerOn10() {
        super();
    }
    
    public void load() {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackLocations.gif");
        setText( getString( "SF2RemoveDiskUnitWithPowerOn10.text" ) +
            getString( "DoNotPowerOff.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
