/*
 * Primary variant of the problem analysis panel. It fixes the list of constructs to disable, and
 * enables the sense button only if setHasSense(true) was called before prepare runs.
 */
package com.ibm.hwmca.xfw.panel.pa.primary;

public class PAPanelBean extends com.ibm.hwmca.xfw.panel.pa.PAPanelBean {
    
    private boolean hasSense = false;

    public PAPanelBean() {
        DISABLED_CONSTRUCTS = new String[] { 
                "DetailButton", 
                "DisplayServiceInfoButton", 
                "IOTraceButton", 
                "OkButton", 
        };
    }

    public void setHasSense(boolean hasSense) {
        this.hasSense = hasSense;
    }
    
    public boolean hasSense() {
        return hasSense;
    }
    
    public void prepare() {
        super.prepare();
        
        // Runs after the superclass prepare, so this setting for the sense button is applied last.
        userTaskManager.setEnabled("DisplaySenseButon", hasSense);
    }

}
