/*
 * Service history variant of the LIR panel that only replaces the list of disabled constructs with
 * its own.
 */
package com.ibm.hwmca.xfw.panel.pa.svchist;

public class PAPanelLIRBean extends com.ibm.hwmca.xfw.panel.pa.PAPanelLIRBean {

    public PAPanelLIRBean() {

        DISABLED_CONSTRUCTS = new String[] { 
                "RequestServiceButton", 
                "NoServiceButton", 
                "DeleteMessageButton", 
                "EsconManagerButton", 
        };
    }

}
