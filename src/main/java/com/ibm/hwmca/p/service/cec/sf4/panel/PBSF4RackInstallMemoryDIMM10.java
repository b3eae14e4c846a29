/*
 * Builds the rack memory DIMM install panel. The inherited load runs first, then the DIMM install
 * image and the text for its key are set, and the help and cancel buttons are hidden.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackInstallMemoryDIMM10 extends TextAndGraphicDataBean
{
    public PBSF4RackInstallMemoryDIMM10() {
        super();
    }
    
    public void load() {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackInstallMemoryDIMM10.gif");
        setText( getString( "SF4InstallMemoryDIMM10.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
