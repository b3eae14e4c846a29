package com.ibm.hwmca.p.pa.problem;

import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemFilter;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.pa.event.PelDataEvent;
import com.ibm.hwmca.xfw.pa.event.CommonDataEvent;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.util.Iterator;
import java.util.List;

/**************************************************************************
 * This is the plid match problem filter to ensure that pel to persistent problem matching based on plids
 *************************************************************************/

public class PLIDMatchFilter implements ProblemFilter {
    private static final String TRACE_MASKT = "PPAPLIDT";
    private static final String TRACE_MASKF = "PPAPLIDF";
    private static final String TRACE_MASKD = "PPAPLIDD";

    /**
     * The plid is fixed at construction and compared as a plain int.
     */
    private int _plid = 0;

    public PLIDMatchFilter(int plid) {
        Trace.trace(TRACE_MASKD, "<-> ctor");
        _plid = plid;
        // It is traced in hex to line up with the problem plids traced in filter.
        Trace.trace(TRACE_MASKF, "filter plid is  :" + Integer.toHexString(_plid));
    }

    /**
     * will add all the matches to the retrunList that match on the plid
     * 
     * @param theReturnList
     *            the reference to the list that is to be returned
     * @param theProblems
     *            the problem list to compare
     * 
     */

    public void filter(List theReturnList, List theProblems) {

        Trace.trace(TRACE_MASKD, "<-> filter");

        Object problemSystem = null;

        // for each problem, check whether the plid of its primary pel event matches
        for (Iterator problemIter = theProblems.iterator(); problemIter.hasNext();) {

            Problem problem = (Problem) problemIter.next();

            // A problem that is not a CommonProblem, or whose primary data event is not a
            // PelDataEvent, never matches, even when the filter plid is 0.
            if (problem instanceof CommonProblem) {

                CommonProblem cProblem = (CommonProblem) problem;
                CommonDataEvent event = cProblem.getPrimaryDataEvent();
                if (event instanceof PelDataEvent) {
                    PelDataEvent plidEvent = (PelDataEvent) event;
                    int problemPlid = plidEvent.getPlatformLogID(); // get the plid

                    Trace.trace(TRACE_MASKF, "problem plid is :" + Integer.toHexString(problemPlid));

                    if (problemPlid == _plid) // does the problem match the filtering plid?
                    {
                        Trace.trace(TRACE_MASKD, "plid's matched. add it");
                        // Every matching problem is added, not just the first. theReturnList is
                        // appended to, never cleared.
                        theReturnList.add(problem);
                    }
                }
            }
        }

        Trace.trace(TRACE_MASKD, "returning " + theReturnList.size() + " elements");

    }

    /**
     * sets the problem to filter against.
     */

    public void setProblem(Problem theProblem) {
        // The reference problem is only stored. filter matches on the plid alone.
        this.referenceProblem = theProblem;
    }

    /**
     * gets the problem that was set
     */

    public Problem getProblem() {
        return this.referenceProblem;
    }

    private Problem referenceProblem = null;
}
