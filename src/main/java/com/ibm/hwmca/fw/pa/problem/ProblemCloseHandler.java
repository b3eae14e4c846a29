package com.ibm.hwmca.fw.pa.problem;

import com.ibm.hwmca.fw.HException;

/**
 * Interface defining communication methods used by
 * problem procedure of handling the actual problem
 * closing process.
 */
public interface ProblemCloseHandler
{
	/**
	 * Closes the problem.
	 *
	 * @param theProblem the problem to close
	 * @exception HException if the problem could not be closed
	 */
	public void closeProblem(Problem theProblem)
		throws HException;
}
