/*
 * Builds the rack battery install panel: load runs the inherited load first, then sets the install
 * image and the text under its key, and calls hideHelpButton and hideCancelButton.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackInstallBattery10 extends TextAndGraphicDataBean
{
    public PBSF4RackInstallBattery10() {
        super();
    }
    
    public void load() {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackInstallBattery10.gif");
        setText( getString( "SF4InstallBattery10.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
