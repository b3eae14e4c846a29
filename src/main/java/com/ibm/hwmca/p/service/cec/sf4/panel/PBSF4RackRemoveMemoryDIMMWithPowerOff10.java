/*
 * Builds the powered-off rack memory DIMM removal panel. It shows the shared rack locations image,
 * and its own text has the ManagedSystemPowerOffFromHmc string appended. The help and cancel
 * buttons are hidden.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackRemoveMemoryDIMMWithPowerOff10 extends TextAndGraphicDataBean
{
    public PBSF4RackRemoveMemoryDIMMWithPowerOff10() {
        super();
    }
    
    public void load() {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackLocations.gif");
        setText( getString( "SF4RemoveMemoryDIMMWithPowerOff10.text" ) +
            getString( "ManagedSystemPowerOffFromHmc.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
