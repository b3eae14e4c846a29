package com.ibm.hwmca.fw.pa.problem;

import com.ibm.hwmca.fw.HException;

/**
 * Interface defining communication methods used by
 * problem procedure to add available data within the
 * framework.
 */
public interface ProblemDataSetAdditionHandler
{
	/**
	 * Requests HWMCA to add the data associates with the passed
	 * problem.
	 *
	 * @param theProblem the Problem to obtains data for
	 * @exception HException if the data addition fails
	 */
	public void handleDataSetAddition(Problem theProblem)
		throws HException;
}
