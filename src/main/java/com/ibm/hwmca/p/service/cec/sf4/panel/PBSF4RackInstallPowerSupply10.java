/*
 * Builds the rack power supply install panel. It pairs an SF4 image with text taken from the SF2
 * power supply key, set after the inherited load, and hides the help and cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackInstallPowerSupply10 extends TextAndGraphicDataBean
{
    public PBSF4RackInstallPowerSupply10() {
        super();
    }
    
    public void load()
    {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackInstallPowerSupply10.gif");
        setText( getString( "SF2InstallPowerSupply10.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
