package com.ibm.hwmca.base.pa.problem;

import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemFilter;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.util.Iterator;
import java.util.List;

/** This class may be used as a filter class.  In essence, a user may elect to
 *  use this filter through the ProblemManager and specify a system
 *  and all problems will be returned that match with the specified system.
 *
 *  @see 	com.ibm.hwmca.fw.pa.problem.ProblemFilter
 *  @see 	com.ibm.hwmca.fw.pa.problem.ProblemManager
 */
public class FailingSystemProblemFilter implements ProblemFilter {

	//  tracing constants
	private static final String TRACE_MASKT = "XPAFSPFT";
	private static final String TRACE_MASKF = "XPAFSPFF";
	private static final String TRACE_MASKD = "XPAFSPFD";

	Object 				filterSystem    = null;

	// Keep the default problem object
	private Problem 	referenceProblem;

	/**
	 *  The constructor for the failingSystem ProblemFilter uses
	 *  the given system to act as the failing system comparison
	 */
    public FailingSystemProblemFilter(Object theSystem) {
		Trace.trace(TRACE_MASKD, "<-> ctor");
		// This is the only value filter compares against. A null system matches nothing.
		filterSystem = theSystem;
    }

    /** Adds the problems whose failing system matches the filter system to the return list.
     *
     *  @param  theReturnList	the list that receives the matching problems.
     *  @param 	theProblems the problems to be filtered.
     */
	public void filter(List theReturnList, List theProblems) {
		Trace.trace(TRACE_MASKD, "<-> filter");
		Object 		problemSystem = null;
		Iterator   	problemIter   = theProblems.iterator();
		CommonProblem     cp = null;

		while (problemIter.hasNext()) {
			// Every element must be a CommonProblem. Otherwise ClassCastException stops filtering,
			// and earlier matches have already been added.
			cp   = (CommonProblem)problemIter.next();
			problemSystem = cp.getFailingSystem();
			// Problems with no failing system never match. Equality is decided by the problem's
			// failing system equals method.
			if (problemSystem != null && problemSystem.equals(filterSystem)) {
			    //  add the problem to the retun list
				Trace.trace(TRACE_MASKD, "add the problem");
				theReturnList.add(cp);
			}
		}
		Trace.trace(TRACE_MASKD, "returning " + theReturnList.size() + " elements");
	}

    /** Sets the reference problem.  The filter keeps it but compares against the
     *  system given in the constructor.
     *
     *  @param  theProblem the reference problem.
     */
    public void setProblem(Problem theProblem) {
		// referenceProblem is kept only for getProblem and plays no part in filter.
		referenceProblem = theProblem;
	}

    /** Returns the reference problem.
     *
     *  @return theProblem the reference problem.
     */
	public Problem getProblem() {
		return referenceProblem;
	}
}
