package com.ibm.hwmca.p.pa.problem;

import com.ibm.hwmca.base.pa.problem.FailingSystemProblemFilter;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemFilter;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**************************************************************************
 * This is the duplicate filter to ensure that a duplicate problem is not created if a duplicate
 * problem has been provided (ie. already sent up). Known problems on the same failing system that are
 * open, have the same refcode and the same fru list are treated as duplicates.
 *************************************************************************/

public class PIDuplicateProblemFilter implements ProblemFilter {
	private static final String TRACE_MASKT = "XPAPDUPT";
	private static final String TRACE_MASKF = "XPAPDUPF";
	private static final String TRACE_MASKD = "XPAPDUPD";
	/**
	 * This stays null until the constructor or setProblem supplies a problem. While it is null,
	 * filter adds nothing.
	 */
	Problem _problem = null;

	/**
	 * ctor used to specify the problem
	 * 
	 * @param theProblem
	 *            the problem to compare with
	 */

	public PIDuplicateProblemFilter(CommonProblem theProblem) {
		Trace.trace(TRACE_MASKD, "PIDuplicateProblemFilter.ctor");
		_problem = theProblem;
	}

	/**
	 * The problem is left unset, so setProblem must be called before filter or no duplicates are
	 * reported.
	 */
	public PIDuplicateProblemFilter() {
		Trace.trace(TRACE_MASKD, " PIDuplicateProblemFilter.ctor");
	}

	/**
	 * will filter the problems with the fru list from the problem set into the duplicate list given the current problem passed in.
	 * 
	 * @param duplicateProblems
	 *            the list of dup problems
	 * @param knownProblemList
	 *            the list of current problems
	 */

	public void filter(List duplicateProblems, List knownProblemList) {
		String poolRefCode = null;

		try {
			// Only a CommonProblem exposes the failing system, refcode and parts that the
			// comparison needs.
			if (_problem != null && _problem instanceof CommonProblem) {
				// get the known problems for the same failing system
				PASystem failingSystem = ((CommonProblem) _problem).getFailingSystem();
				ProblemFilter failingSystemFilter = new FailingSystemProblemFilter(failingSystem);
				List systemList = new ArrayList();
				// Known problems are narrowed to the same failing system before refcodes and fru
				// lists are compared.
				failingSystemFilter.filter(systemList, knownProblemList);

				List fruList = ((CommonProblem) _problem).getParts();
				CommonProblem knownProblem = null;

				if (systemList.size() > 0) {
					Iterator kpI = systemList.iterator();
					while (kpI.hasNext()) {
						knownProblem = (CommonProblem) kpI.next();
						// only open problems with the same refcode are compared
						if (knownProblem.getProblemState() == Problem.PROBLEM_STATE_OPENED
								&& knownProblem.getRefcode().equals(((CommonProblem) _problem).getRefcode())) {
							List knownFruList = knownProblem.getParts();
							if (knownFruList == null) {
								Trace.trace(TRACE_MASKF, "the knownFruList is null");
								// Two null fru lists count as a match. The scan continues, so
								// every such problem is added.
								if (fruList == null) {
									Trace.trace(TRACE_MASKF, "both problems have null fru list so they match");
									duplicateProblems.add(knownProblem);
									continue;
								}
								Trace.trace(TRACE_MASKF, "only the knownProblem fur list is null. Don't add it.");
								continue;
							}
							// List.equals compares elements in order, so the same parts in a
							// different order do not match. A match stops the scan, so at most one
							// problem with a non-null fru list is added.
							if (fruList != null && knownFruList.equals(fruList)) {
								duplicateProblems.add(knownProblem);
								break;
							}
							Trace.trace(TRACE_MASKF, "either the fruList was null or they didn't match. Don't add it.");
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception ends the scan. Duplicates found before it stay in the list.
			Trace
					.trace(
							TRACE_MASKD,
							"got an exception handling the dup check. The following isn't a problem. I'm just tracing out the exception for debug purposes.");
			Trace.trace(TRACE_MASKD, e);
		}

		// duplicateProblems is appended to, never cleared, so this count includes anything the
		// caller put there.
		Trace.trace(TRACE_MASKD, "returning " + duplicateProblems.size()
				+ " elements");
	}

	/**
	 * sets the problem to filter against.
	 */

	public void setProblem(Problem theProblem) {
		_problem = theProblem;
	}

	/**
	 * gets the problem that was set
	 */

	public Problem getProblem() {
		return _problem;
	}

}
