package com.ibm.hwmca.fw.pa.problem;

import com.ibm.hwmca.fw.HException;

/**
 * Interface defining communication methods used by
 * procedures to initiate contact with a customer.
 */
public interface ProblemCustomerNotifier
{
	/**
	 * Initiates customer notification procedures on the passed
	 * problem.
	 *
	 * @param theProblem the Problem to customer notify
	 * @exception HException if customer notification fails
	 */
	public void notifyCustomer(Problem theProblem)
		throws HException;
}
