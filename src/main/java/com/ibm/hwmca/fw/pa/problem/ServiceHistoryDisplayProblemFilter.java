package com.ibm.hwmca.fw.pa.problem;

import com.ibm.hwmca.fw.util.Trace;

import java.util.Iterator;
import java.util.List;

/**
 * Keeps, for the service history display, only problems that have left the created state and have
 * a problem number.
 */
public class ServiceHistoryDisplayProblemFilter implements ProblemFilter {

    private static final String TRACE_MASKT = "XPASHPFT";

    private static final String TRACE_MASKF = "XPASHPFF";

    /** debug messages for developer
     */
    private static final String TRACE_MASKD = "XPASFPFD";

    /** The currently selected problem for reference
     *
     */
    private Problem referenceProblem;

    /** Create
    */
    public ServiceHistoryDisplayProblemFilter() {
        Trace.trace(TRACE_MASKD, "ServiceHistoryOpenFilter ctor");
    }

    /** Get the filtered problem set
     *
     * @param displayableProblems the output parameter that gets the filtered Serviceable Events
     * @param knownProblems the input parameter containing the list of known serviceable events
     */
    public void filter(List displayableProblems, List knownProblems) {
        Trace.trace(TRACE_MASKD, "<-> filter");
        // Matches are appended to displayableProblems without clearing it first, and knownProblems
        // is left unchanged. Every element must be a Problem.
        for (Iterator p = knownProblems.iterator(); p.hasNext();) {
            Problem aProblem = (Problem)p.next();
            // Skip problems still in the created state or without a problem number.
            if (aProblem.getProblemState() != Problem.PROBLEM_STATE_CREATED &&
                aProblem.getProblemNumber() != Integer.MIN_VALUE) {
                Trace.trace(TRACE_MASKD, "got a non-created. add " + aProblem.getProblemNumber());
                displayableProblems.add(aProblem);
            }
            else {
                Trace.trace(TRACE_MASKD, "got a created problem. skip it.");
            } 
        }
    }

    /** Set the currently selected problem
     *
     * @param theProblem The problem the user selected for reference
     */
    public void setProblem(Problem theProblem) {
        referenceProblem = theProblem;
    }

    /** Get the currently selected problem
     *
     * @return the selected problem
     *
     */
    public Problem getProblem() {
        return referenceProblem;
    }
}
