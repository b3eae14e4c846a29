/*
 * Builds a follow-on rack fan install panel. It reuses the SF4RackInstallFan10 image with its own
 * text key, after the inherited load, and hides the help and cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackInstallFan15 extends TextAndGraphicDataBean
{
    public PBSF4RackInstallFan15() {
        super();
    }
    
    public void load() {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackInstallFan10.gif");
        setText( getString( "SF4InstallFan15.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
