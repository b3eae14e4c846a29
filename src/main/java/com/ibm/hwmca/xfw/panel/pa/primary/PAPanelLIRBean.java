/*
 * Primary variant of the LIR panel; its only change is its own list of constructs to disable.
 */
package com.ibm.hwmca.xfw.panel.pa.primary;

public class PAPanelLIRBean extends com.ibm.hwmca.xfw.panel.pa.PAPanelLIRBean {

    public PAPanelLIRBean() {
        DISABLED_CONSTRUCTS = new String[] { 
                "DisplayServiceInfoButton", 
                "EsconManagerButton", 
        };
    }

}
