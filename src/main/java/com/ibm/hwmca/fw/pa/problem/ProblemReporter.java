package com.ibm.hwmca.fw.pa.problem;

import com.ibm.hwmca.fw.HException;

/**
 * ProblemReporter is the interface class provided to objects that have the capability for reporting a problem.
 *
 */
public interface ProblemReporter
{
   /** Report a problem
    */
   public void reportProblem(Problem problem) throws HException;
}
