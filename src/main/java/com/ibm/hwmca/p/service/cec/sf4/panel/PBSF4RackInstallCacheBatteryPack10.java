/*
 * Builds the first rack cache battery pack install panel: after the inherited load it sets the
 * matching image and the text for its key, then calls hideHelpButton and hideCancelButton.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackInstallCacheBatteryPack10 extends TextAndGraphicDataBean
{
    public PBSF4RackInstallCacheBatteryPack10() {
        super();
    }
    
    public void load() {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackInstallCacheBatteryPack10.gif");
        setText( getString( "SF4InstallCacheBatteryPack10.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
