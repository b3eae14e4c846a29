/*
 * Builds the rack small voltage regulator module install panel. After the inherited load it sets
 * the matching image and the text for its key, then calls hideHelpButton and hideCancelButton.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackInstallSmallVoltageRegulatorModule10 extends TextAndGraphicDataBean
{
    public PBSF4RackInstallSmallVoltageRegulatorModule10() {
        super();
    }
    
    public void load() {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackInstallSmallVoltageRegulatorModule10.gif");
        setText( getString( "SF4InstallSmallVoltageRegulatorModule10.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
