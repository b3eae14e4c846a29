/*
 * Problem analysis panel variant whose constructor names the detail, service-info and sense
 * buttons plus two group constructs as disabled.
 */
package com.ibm.hwmca.xfw.panel.pa.rsffail;

import com.ibm.hwmca.xfw.panel.pa.PAPanelBean;

public class RSFFailBean extends PAPanelBean {

    public RSFFailBean() {
        DISABLED_CONSTRUCTS = new String[] { 
                "DetailButton", 
                "DisplayServiceInfoButton", 
                "DisplaySenseButon", 
                "CorrectiveActionsGB", 
                "ImpactOfRepairGB", 
        };
    }
}
