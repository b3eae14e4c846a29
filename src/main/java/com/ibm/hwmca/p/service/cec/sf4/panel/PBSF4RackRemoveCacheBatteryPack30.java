/*
 * Builds a rack cache battery pack removal step panel. After the inherited load it sets its own
 * image and the text for its key, then calls hideHelpButton and hideCancelButton.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackRemoveCacheBatteryPack30 extends TextAndGraphicDataBean
{
    public PBSF4RackRemoveCacheBatteryPack30() {
        super();
    }
    
    public void load() {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackRemoveCacheBatteryPack30.gif");
        setText( getString( "SF4RemoveCacheBatteryPack30.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
