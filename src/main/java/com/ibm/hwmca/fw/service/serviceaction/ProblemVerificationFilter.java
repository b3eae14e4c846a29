package com.ibm.hwmca.fw.service.serviceaction;

import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.service.managedsystem.VerifyException;

import java.util.Map;

/**
 * 
 * ProblemVerificationFilter orchestrates the active monitoring and
 * event processing required to verify a problem has been repaired and
 * clears itself at its scope.
 * 
 * Use of this facility may be inherent in the repair procedure used
 * for a given service action or a legacy mechanism into which the FW 
 * is inserted. Either way, the resolution of a problem is signaled
 * to the FW through some mechanism and, from there, an action should be
 * invoked to verify the state change to (RESOLVED or UNRESOLVED) and 
 * repair Action can continue.
 * 
 *
 */
public interface ProblemVerificationFilter {
    /**
     * Given: @param problem Problem to test as having been cleared
     * Given: @param problemMonitor problemMonitor to use to facilitate test
     * Given: @param sBipData Map of system properties gathered from S/BIP wrt managed system
     * 
     * Throws an exception to signal that the state is UNRESOLVED.
     * Returns void to signal that the state is RESOLVED.
     * 
     * 
     * @throws VerifyException
     */
    public void test(Problem problem, ProblemMonitor problemMonitor, Map sBipData) throws VerifyException;
}
