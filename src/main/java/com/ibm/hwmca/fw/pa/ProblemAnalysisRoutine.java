package com.ibm.hwmca.fw.pa;

import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventManager;

/**
 * Base class for all problem analysis routines.
 */
public abstract class ProblemAnalysisRoutine {

    /** The eventManager associated with the routine. */
    protected ProblemAnalysisEventManager eventManager = null;

    /**
     * Sets the eventManager for the routine.
     *
     * @param inEventManager The eventManager.
     */
    public void setEventManager(ProblemAnalysisEventManager inEventManager) {
        // Replaces any earlier manager; null is accepted. Subclasses read the protected field
        // directly.
        eventManager = inEventManager;
    }
}
