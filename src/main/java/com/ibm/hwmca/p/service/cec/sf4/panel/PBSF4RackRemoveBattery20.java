/*
 * Builds a text-only rack battery removal step: after the inherited load it sets the text for its
 * key and hides the help and cancel buttons.
 */
package com.ibm.hwmca.p.service.cec.sf4.panel;

import com.ibm.hwmca.fw.service.panel.TextOnlyDataBean;

public class PBSF4RackRemoveBattery20 extends TextOnlyDataBean
{
    public PBSF4RackRemoveBattery20() {
        super();
    }
    
    public void load() {
        super.load();
        
        setText( getString( "SF4RemoveBattery20.text" ) );
        hideHelpButton();
        hideCancelButton();
    }
}
