/*
 * Builds the rack service processor assembly install panel. After the inherited load it sets the
 * matching image and the text for its key, then hides the help and cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackInstallServiceProcessorAssembly10 extends TextAndGraphicDataBean
{
    public PBSF4RackInstallServiceProcessorAssembly10() {
        super();
    }
    
    public void load() {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackInstallServiceProcessorAssembly10.gif");
        setText( getString( "SF4InstallServiceProcessorAssembly10.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
