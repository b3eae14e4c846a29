/*
 * Builds the rack NIC card install panel. After the inherited load it sets the card install image
 * and the text for its key, then calls hideHelpButton and hideCancelButton.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackInstallNICCard10 extends TextAndGraphicDataBean
{
    public PBSF4RackInstallNICCard10() {
        super();
    }
    
    public void load() {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackInstallNICCard10.gif");
        setText( getString( "SF4InstallNICCard10.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
