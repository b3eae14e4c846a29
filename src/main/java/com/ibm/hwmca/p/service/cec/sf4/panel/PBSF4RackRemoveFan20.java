/*
 * Builds a rack fan removal step panel. After the inherited load it sets its own image and the
 * text for its key, then calls hideHelpButton and hideCancelButton.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackRemoveFan20 extends TextAndGraphicDataBean
{
    public PBSF4RackRemoveFan20() {
        super();
    }
    
    public void load() {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackRemoveFan20.gif");
        setText( getString( "SF4RemoveFan20.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
