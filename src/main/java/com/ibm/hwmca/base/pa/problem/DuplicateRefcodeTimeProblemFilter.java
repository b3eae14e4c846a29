package com.ibm.hwmca.base.pa.problem;

import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemFilter;
import com.ibm.hwmca.fw.pa.problem.TimeProblemFilter;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The DuplicateRefcodeTimeProblemFilter class filters problems that have occurred within a
 * protected timeframe. The amount of time that is used in the duplicate problem calculation
 * defaults to five minutes and can be changed with setInterval.
 *
 */
public class DuplicateRefcodeTimeProblemFilter implements ProblemFilter {
	// The reference problem and the time interval for the duplicate check
	Problem _problem = null;
	/**
	 * Interval used by the time filter: 5*60*1000 = 300000, which is five minutes in milliseconds.
	 */
	private long _interval = 5*60*1000;
	private static final String TRACE_MASKT = "XPABDUPT";
	private static final String TRACE_MASKF = "XPABDUPF";
	private static final String TRACE_MASKD = "XPABDUPD";

	/**
	 * Constructor with a problem object.
	 */
	public DuplicateRefcodeTimeProblemFilter(CommonProblem theProblem) {
		Trace.trace(TRACE_MASKD, "DuplicateRefcodeTimeProblemFilter.ctor");
		_problem = theProblem;
	}
	
	/**
	 * Constructor without a problem object.
	 */
	public DuplicateRefcodeTimeProblemFilter() {
		Trace.trace(TRACE_MASKD, "DuplicateRefcodeTimeProblemFilter.ctor");
		//  set the problem later
	}

	/**
	 * Adds to the return list the first open problem in the timeframe that has the same
	 * refcode as the reference problem.
	 *
	 * @param theReturnList The list that receives the duplicate problem.
	 * @param theProblems The list that contains candidate problems.
	 */
	public void filter( List theReturnList, List theProblems ) {

		// Without a reference problem, or with a Problem from setProblem that is not a
		// CommonProblem, the return list is left unchanged.
		if (_problem != null && _problem instanceof CommonProblem) {

			List timeFiltered = new ArrayList();
			TimeProblemFilter timeFilter = new TimeProblemFilter(_interval);
			// Candidates are first narrowed to the interval by TimeProblemFilter. Only those are
			// compared by SRC.
			timeFilter.filter( timeFiltered, theProblems );

			//  Check to see if there is a primary reference in the timeframe
			String poolRefCode = ((CommonProblem)_problem).getSRC();
			CommonProblem knownTarget = null;

			if (timeFiltered.size() > 0) {
				Iterator kpI = timeFiltered.iterator();
				while (kpI.hasNext()) {
					//  look for problems in the current time range
					knownTarget = (CommonProblem)kpI.next();

					int currentState = knownTarget.getProblemState();
					//  problems in state 0 are skipped
					if (currentState != 0 && poolRefCode.equals( knownTarget.getSRC() )) {
						Trace.trace(TRACE_MASKD, "duplicate Problem Found: \n RefCode: " + poolRefCode);
						theReturnList.add(knownTarget);
						// Only the first match in iteration order is added, so the return list
						// grows by at most one.
						break;
					}
				}
			}
		}
		// The count includes anything the caller already put in theReturnList.
		Trace.trace(TRACE_MASKD, "returning " + theReturnList.size() + " elements");
	}

	/**
	 * Set the reference target of the duplicate problem. This can be set so that a class can be instantiated
	 * without arguments.
	 *
	 * @param theProblem The reference problem for the duplicate problem calculation.
	 */
	public void setProblem( Problem theProblem ) {
		_problem = theProblem;
	}
	
	/**
	 * Get the reference problem of the duplicate problem calculation.
	 *
	 * @return theProblem The reference problem for the duplicate problem calculation.
	 */
	public Problem getProblem( ) {
		return _problem;
	}

	/**
	 * Set the reference interval of the duplicate problem. This can be set so that a class can be instantiated
	 * without arguments.
	 *
	 * @param interval The reference interval of the duplicate problem.
	 */
	public void setInterval( long interval  ) {
		_interval = interval;
	}
	
	/**
	 * Get the reference interval of the duplicate problem.
	 *
	 * @return The reference interval of the duplicate problem.
	 */
	public long getInterval( ) {
		return _interval;
	}

}
