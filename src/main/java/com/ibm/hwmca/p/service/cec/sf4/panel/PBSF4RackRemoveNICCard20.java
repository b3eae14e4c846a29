/*
 * Builds a rack NIC card removal step panel. After the inherited load it sets its own image and
 * the text for its key, then calls hideHelpButton and hideCancelButton.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextAndGraphicDataBean;

public class PBSF4RackRemoveNICCard20 extends TextAndGraphicDataBean
{
    public PBSF4RackRemoveNICCard20() {
        super();
    }
    
    public void load() {
        super.load();
        
        setGraphic("com/ibm/hwmca/p/service/images/SF4RackRemoveNICCard20.gif");
        setText( getString( "SF4RemoveNICCard20.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
