/*
 * Picks out of a problem list those whose failing system equals the system given to the
 * constructor and whose problem number equals the given number, appending them to the caller's
 * return list. The reference problem is only stored and handed back by setProblem and getProblem;
 * filtering never reads it.
 */
package com.ibm.hwmca.base.pa.problem;

import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemFilter;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.util.Iterator;
import java.util.List;

public class ProblemNumberFilter implements ProblemFilter {
	private static final String TRACE_MASKT = "XPAPNPFT";
	private static final String TRACE_MASKF = "XPAPNPFF";
	private static final String TRACE_MASKD = "XPAPNPFD";

    Object filterSystem = null;
    int problemNumber = Integer.MIN_VALUE;

	private Problem referenceProblem = null;


	/**
	 Creates a filter for the given problem number on the given system.
	 */
	public ProblemNumberFilter(int problemNumber, Object filterSystem) {
		Trace.trace(TRACE_MASKD, "<-> ctor");
		this.filterSystem = filterSystem;
		this.problemNumber = problemNumber;
	}

	public void filter(List theReturnList, List theProblems) {
		
		Trace.trace(TRACE_MASKF, "<-> filter");
        Trace.trace(TRACE_MASKF, "looking for the problem that matches:");
        // When no system was given, no problem can match, since equals(null) is false under the
        // equals contract.
        if ( filterSystem != null ) {
            Trace.trace(TRACE_MASKF, "problem number:" + problemNumber);
            Trace.trace(TRACE_MASKF, "on system     :" + filterSystem);
        }
        else {
            Trace.trace(TRACE_MASKF, "system wasn't set!!!!");
        }
        Object problemSystem = null;
		for(Iterator problemIter = theProblems.iterator();
			problemIter.hasNext();)
		{

			// Every element must be a CommonProblem; any other type throws ClassCastException
			// here.
			CommonProblem problem =
				(CommonProblem) problemIter.next();

			problemSystem = problem.getFailingSystem();

            // Examine this problem to see if it matches the filter
            // criterion.  If it does match, add it to the return list
            //
            if ((problemSystem == null) || 
                (!problemSystem.equals(filterSystem)) ) {
                // A problem with no failing system, or a different one, is skipped before its
                // number is compared.
                continue;
            }
            if ( problem.getProblemNumber() == problemNumber )
            {
                Trace.trace(TRACE_MASKD, "add the problem");
                // Entries already in theReturnList are kept, so the count traced below includes
                // them.
                theReturnList.add(problem);
            }

		}
		
		Trace.trace(TRACE_MASKD, "returning " + 
		            theReturnList.size() + " elements");
	}

	/**
	 @see ProblemFilter#setProblem(Problem)
	 */
	public void setProblem(Problem theProblem) {
		referenceProblem = theProblem;
	}

	/**
	 @see ProblemFilter#getProblem()
	 */
	public Problem getProblem() {
		return referenceProblem;
	}


}
