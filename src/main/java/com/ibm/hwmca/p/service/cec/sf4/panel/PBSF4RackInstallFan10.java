/*
 * Builds the rack fan install panel. After the inherited load it sets the fan install image and
 * the text for its key, then calls hideHelpButton and hideCancelButton.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackInstallFan10 extends TextAndGraphicDataBean
{
    public PBSF4RackInstallFan10() {
        super();
    }
    
    public void load() {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackInstallFan10.gif");
        setText( getString( "SF4InstallFan10.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
