package com.ibm.hwmca.fw.pa.problem;

/**
 * ProblemClosingException is thrown when the problem
 * cannot be closed for some reason.
 */
public class ProblemClosingException extends ProblemException {

	/**
	 * Constructor for ProblemClosingException
	 * @param theMessage
	 */
	public ProblemClosingException(String theMessage) {
		// Only a message can be given; no cause can be attached.
		super(theMessage);
	}

}
