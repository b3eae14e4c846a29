package com.ibm.hsc.auiml.databeans.sfp;

import java.util.EventListener;

/**
 * The ConnectionMonitorListener is notified by the ConnectionMonitorManager
 * when the timers change.
 *
 */
public interface ConnectionMonitorListener extends EventListener
{
    /**
     * Used to tell listeners to reset their timer variables.
     * @param openLblTimer Open Label timer.
     * @param closedLblTimer Closed Label timer.
     * @param allLblTimer All Label timer.
     */
    public void timersChanged(int openLblTimer, int closedLblTimer, int allLblTimer);
}
