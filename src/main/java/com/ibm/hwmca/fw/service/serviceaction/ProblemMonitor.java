package com.ibm.hwmca.fw.service.serviceaction;

import java.util.List;
import java.util.Map;

/**
 * 
 * ProblemMonitor should own and monitor data necessary to determine
 * whether problems are being detected at some scope (a logical group of 
 * related MSE objects).
 * When start is invoked, the Monitor should realize a new problem detected
 * at its scope.
 * When stop is invoked, the Monitor should realize that any problems
 * detected are no longer detected.
 * When clear is invoked, ProblemMonitor should clear away any mechanisms employed.
 * 
 *
 */
public interface ProblemMonitor {
    /**
     * Invoke to configure the ProblemMonitor instance
     * 
     * @param sBipData
     */
    public void init(Map sBipData);

    /**
     * Invoke to start the detection mechanism. After a start,
     * ProblemMonitor should register with some mechanism such
     * that it learns when a new problem was detected at its scope.
     * "start" could start a thread that listens on Event Log
     * collections, for example, and registers the problem as
     * detected.
     */
    public void start();

    /**
     * Invoke to determine whether "start" was invoked and problem
     * monitoring is underway.
     * 
     * @return true if monitoring is underway
     */
    public boolean isStarted();

    /**
     * Invoke to stop the detection mechanism. After stop, ProblemMonitor
     * should not continue to hold the mechanisms whereby it can determine
     * whether a problem has been detected, nor maintain a current
     * status regarding when a problem disappeared from its scope.
     * 
     */
    public void stop();
    
    /** 
     * Invoke to clear away any detection mechanism. Implementation
     * depends on the implementor.
     * 
     */
    public void clear();
    
    /**
     * Fetch list of Problem objects which represent current state at scope
     * 
     * @return List
     */
    public List getDetectedProblems();
}
