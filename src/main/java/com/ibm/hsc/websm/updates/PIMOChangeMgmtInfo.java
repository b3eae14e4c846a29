package com.ibm.hsc.websm.updates;

import com.ibm.hwmca.base.updates.MOChangeMgmtInfo;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

/**
 * Adds a display name and a CEC power selection flag to the base change management info. It is
 * Serializable so it can be passed between tiers.
 */
public class PIMOChangeMgmtInfo extends MOChangeMgmtInfo implements Serializable {

    private static final String TRACE_MASKT = "XUPDSMCT";
    private static final String TRACE_MASKF = "XUPDSMCF";
    private static final String TRACE_MASKD = "XUPDSMCD";
    /**
     * An indication that the Emergency Fix Packs for each LPAR has been applied.
     */
    public static final int PI_MOCS_STATUS_EMERGENCY_FIX_PACK_APPLIED = 20;

    /**
     * Stays null until setName is called.
     */
    private String name = null;
    /**
     * Defaults to true, so an object that was never set counts as selected for CEC power.
     */
    private boolean selectedForCecPower = true;

    /**
     * Set the name of the details.
     * 
     * @param name
     *            String, the name
     */
    public void setName(String name) {
        this.name = name;
        Trace.trace(TRACE_MASKD, "<> PIMOChangeMgmtInfo.setName()");
    }

    /**
     * Return the name associated with the details.
     * 
     * @return The name of the COC, null if not
     *         set.
     */
    public String getName() {
        Trace.trace(TRACE_MASKD, "<> PIMOChangeMgmtInfo.getName()");
        return this.name;
    }

    /**
     * Set the selectedForCecPower of the details.
     * 
     * @param selectedForCecPower
     *            boolean, the selectedForCecPower
     */
    public void setSelectedForCecPower(boolean selectedForCecPower) {
        this.selectedForCecPower = selectedForCecPower;
        Trace.trace(TRACE_MASKD, "<> PIMOChangeMgmtInfo.setCecPowerSelectionStatus()");
    }

    /**
     * Return the selectedForCecPower associated with the details.
     * 
     * @return The selectedForCecPower of the COC, true if not
     *         set.
     */
    public boolean isSelectedForCecPower() {
        Trace.trace(TRACE_MASKD, "<> PIMOChangeMgmtInfo.isSelectedForCecPower()");
        return this.selectedForCecPower;
    }

}
