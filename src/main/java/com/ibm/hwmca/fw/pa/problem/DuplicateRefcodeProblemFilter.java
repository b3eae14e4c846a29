package com.ibm.hwmca.fw.pa.problem;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.util.Iterator;
import java.util.List;

/**
 * This class takes a problem and checks the known problem list for a problem
 * that has left the created state and has the same error refcode
 *
 */
public class DuplicateRefcodeProblemFilter implements ProblemFilter {

private static final String TRACE_MASKT = "XPADRPFT";
private static final String TRACE_MASKF = "XPADRPFF";
private static final String TRACE_MASKD = "XPADRPFD";

/**
 * Reference problem; filter adds nothing while it is null or not a CommonProblem.
 */
Problem _problem = null;

public DuplicateRefcodeProblemFilter(CommonProblem theProblem) {
    Trace.trace(TRACE_MASKD,"DuplicateRefcodeProblemFilter ctor");
    _problem = theProblem;
}

/**
 * Leaves the reference null, so setProblem must be called before filter can match anything.
 */
public DuplicateRefcodeProblemFilter() {
    Trace.trace(TRACE_MASKD,"DuplicateRefcodeProblemFilter ctor");
}

	/**
	 * Implementation of the ProblemFilter interface. This method
	 * searches the known problems for the first problem that is not
	 * in the created state and has the same error refcode as the
	 * reference problem.  A match is added to the List supplied by
	 * the caller.
	 *
	 * @param theReturnList the List the matching problem is added to
	 * @param theProblems the List of known problems to filter
	 */
	public void filter(List theReturnList, List theProblems) {
        String problemSrc = null;

        if (_problem != null) {
            if (_problem instanceof CommonProblem) {
                 problemSrc = ((CommonProblem)_problem).getSRC();
                 CommonProblem knownProblem = null;
                 Iterator inList = theProblems.iterator();
                 while (inList.hasNext()) {
                     // Every element must be a CommonProblem, or the cast throws
                     // ClassCastException.
                     knownProblem = (CommonProblem)inList.next();
                     // Problems still in the created state are passed over, so only problems
                     // already sequenced count as duplicates.
                     if (knownProblem.getProblemState() != Problem.PROBLEM_STATE_CREATED) {
                        // The reference SRC must be non-null or equals throws; a known problem
                        // with a null SRC simply does not match.
                        if (problemSrc.equals(knownProblem.getSRC())) {
                            Trace.trace(TRACE_MASKD,"duplicate Problem Found: \n RefCode: "+problemSrc);
                            theReturnList.add(knownProblem);                                     
                            // Stops at the first match, so at most one problem is added per call.
                            break;  
                         }
                     }
                 }

            }
        }
        // The count includes anything the caller already put in the list.
        Trace.trace(TRACE_MASKD,"returning "+theReturnList.size()+" elements");	
	
	}

	/**
	 *  Implementation for the generic interface ProblemFilter
	 * This method takes the problem as a parameter and stores
	 * it for use by the filter method.
	 *
	 * @param theProblem the problem to use as a reference for filtering
	 */
	public void setProblem(Problem theProblem) {
	    _problem=theProblem;
	}

	/**
	 * returns the problem used as a reference
	 */
	public Problem getProblem() {
	    return(_problem);
	}

}
