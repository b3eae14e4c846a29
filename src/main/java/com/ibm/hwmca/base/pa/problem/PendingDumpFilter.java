package com.ibm.hwmca.base.pa.problem;

import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemFilter;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.util.Iterator;
import java.util.List;

/**
 * Selects the problems that have a dump pending.
 */
public class PendingDumpFilter 
    implements ProblemFilter 
{
	private static final String TRACE_MASKT = "XPAPDFIT";
	private static final String TRACE_MASKF = "XPAPDFIF";
	private static final String TRACE_MASKD = "XPAPDFID";

	private Problem referenceProblem = null;



	/**
	 Do nothing ctor
	 */
	public PendingDumpFilter() {
		Trace.trace(TRACE_MASKD, "<-> ctor");
	}

	/**
	 * Matches are appended without clearing theReturnList, so entries already in it stay and are
	 * counted in the traced size. Elements that are not CommonProblem are skipped, not rejected.
	 */
	public void filter(List theReturnList, List theProblems) {
		
		Trace.trace(TRACE_MASKD, "<-> filter");

		// Find all of the pending problems
		//
		for(Iterator problemIter = theProblems.iterator();
		    problemIter.hasNext();)
		{
		    Problem problem = (Problem)problemIter.next();

            // Examine this problem to see if it matches the filter
            // criterion.  If it does match, add it to the return list
            //
		    if ( problem instanceof CommonProblem ) {
		        CommonProblem cProblem = (CommonProblem) problem;
		        if ( cProblem.isDumpPending() ) {
		            Trace.trace(TRACE_MASKD, "add the problem");
		            theReturnList.add(problem);
		        }
		    }

		}
		
		Trace.trace(TRACE_MASKD, "returning " + 
		            theReturnList.size() + " elements");
	}

	/**
	 @see ProblemFilter#setProblem(Problem)
	 */
	public void setProblem(Problem theProblem) {
		// The reference problem is only stored and returned; filter never reads it.
		referenceProblem = theProblem;
	}

	/**
	 @see ProblemFilter#getProblem()
	 */
	public Problem getProblem() {
		return referenceProblem;
	}

}
