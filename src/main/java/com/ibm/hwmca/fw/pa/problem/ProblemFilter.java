package com.ibm.hwmca.fw.pa.problem;

import com.ibm.hwmca.fw.service.serviceableevent.ServiceableEventFilter;

import java.util.List;

/**
 * Interface used to filter lists of problems.
 */
public interface ProblemFilter extends ServiceableEventFilter {

	/**
	 * Adds the problems of theProblems that pass the filter to theReturnList.
	 * @param theReturnList the List to add the filtered problems to
	 * @param theProblems the List of problems to filter
	 */
    public void filter(List theReturnList, List theProblems);	

	/**
	 * Sets the problem the filter uses as a reference.
	 * @see #getProblem()
	 * @param theProblem the problem to use as a reference for filtering
	 */
	public void setProblem(Problem theProblem);

	/**
	 * Returns the problem the filter uses as a reference.
	 * @see #setProblem(Problem)
	 * @return the problem used as a reference for filtering
	 */
	public Problem getProblem();
}
