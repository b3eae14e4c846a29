/*
 * Builds a later rack cache battery pack removal step panel. The inherited load runs first, then
 * its own image and the text for its key are set, and the help and cancel buttons are hidden.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackRemoveCacheBatteryPack40 extends TextAndGraphicDataBean
{
    public PBSF4RackRemoveCacheBatteryPack40() {
        super();
    }
    
    public void load() {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackRemoveCacheBatteryPack40.gif");
        setText( getString( "SF4RemoveCacheBatteryPack40.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
