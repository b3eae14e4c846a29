/*
 * Builds the powered-off rack disk unit removal panel. After the inherited load it shows the
 * shared rack locations image with its own text key and calls hideHelpButton and hideCancelButton.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackRemoveDiskUnitWithPowerOff10 extends TextAndGraphicDataBean
{
    public PBSF4RackRemoveDiskUnitWithPowerOff10() {
        super();
    }
    
    public void load() {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackLocations.gif");
        setText( getString( "SF4RemoveDiskUnitWithPowerOff10.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
