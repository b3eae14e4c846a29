/*
 * Builds the rack large voltage regulator module install panel. After the inherited load it sets
 * the matching image and the text for its key, then calls hideHelpButton and hideCancelButton.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackInstallLargeVoltageRegulatorModule10 extends TextAndGraphicDataBean
{
    public PBSF4RackInstallLargeVoltageRegulatorModule10() {
        super();
    }
    
    public void load() {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackInstallLargeVoltageRegulatorModule10.gif");
        setText( getString( "SF4InstallLargeVoltageRegulatorModule10.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
