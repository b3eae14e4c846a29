/*
 * Builds the second rack power supply install panel. It uses its own SF4 image and the SF2 power
 * supply text key, both set after the inherited load, and calls hideHelpButton and
 * hideCancelButton.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackInstallPowerSupply15 extends TextAndGraphicDataBean
{
    public PBSF4RackInstallPowerSupply15() {
        super();
    }
    
    public void load()
    {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackInstallPowerSupply15.gif");
        setText( getString( "SF2InstallPowerSupply15.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
