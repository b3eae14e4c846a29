/*
 * Service history variant of the problem analysis panel; its constructor only sets its own list of
 * disabled buttons.
 */
package com.ibm.hwmca.xfw.panel.pa.svchist;

public class PAPanelBean extends com.ibm.hwmca.xfw.panel.pa.PAPanelBean {

    public PAPanelBean() {
        DISABLED_CONSTRUCTS = new String[] { 
                "RequestServiceButton", 
                "IOTraceButton", 
                "NoServiceButton", 
                "DisplaySenseButon",
                "DetailButton", 
                "DeleteButton", 
        };
    }

}
