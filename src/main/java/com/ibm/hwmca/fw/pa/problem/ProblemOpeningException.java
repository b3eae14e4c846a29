package com.ibm.hwmca.fw.pa.problem;

/**
 * Signals a failure opening a problem.
 */
public class ProblemOpeningException extends ProblemException
{

/**
 * Implement such an exception
 * 
 * @param message the exception message
 */
	public ProblemOpeningException(String message)
	{
		// Only a message is accepted; no cause can be attached.
		super(message);
	}
	
}
