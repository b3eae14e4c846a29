package com.ibm.hwmca.fw.service.serviceaction;

import java.util.Map;

/**
 * 
 * ProblemMonitor Factory - concrete values of ProblemMonitor interface
 * know of a ProblemMonitorFactory for themselves. A 
 * ProblemMonitorFactory knows how the create a ProblemMonitor from some config 
 * data retrieved from the implementation factory
 * at create time.
 *
 */
public interface ProblemMonitorFactory {
    /**
     * Receives the S/BIP data Map, the same parameter type ProblemMonitor.init takes.
     */
    public ProblemMonitor create(Map sBipData);
}
