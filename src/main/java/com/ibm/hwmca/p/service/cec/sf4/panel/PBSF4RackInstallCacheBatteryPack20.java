/*
 * Builds the second rack cache battery pack install panel. The inherited load runs first, then the
 * step image and the text for its key are set, and the help and cancel buttons are hidden.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackInstallCacheBatteryPack20 extends TextAndGraphicDataBean
{
    public PBSF4RackInstallCacheBatteryPack20() {
        super();
    }
    
    public void load() {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackInstallCacheBatteryPack20.gif");
        setText( getString( "SF4InstallCacheBatteryPack20.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
