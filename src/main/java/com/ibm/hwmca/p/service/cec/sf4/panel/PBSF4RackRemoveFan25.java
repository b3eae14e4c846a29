/*
 * Builds a follow-on rack fan removal panel. It reuses the SF4RackRemoveFan20 image with its own
 * text key, set after the inherited load, and hides the help and cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackRemoveFan25 extends TextAndGraphicDataBean
{
    public PBSF4RackRemoveFan25() {
        super();
    }
    
    public void load() {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackRemoveFan20.gif");
        setText( getString( "SF4RemoveFan25.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
