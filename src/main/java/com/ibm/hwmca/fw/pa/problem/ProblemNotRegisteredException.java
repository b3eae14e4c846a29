package com.ibm.hwmca.fw.pa.problem;

/**
 * The ProblemNotRegisteredException identifies that a Problem has not been registered with the ProblemManager.
 * 
 * @see com.ibm.hwmca.fw.pa.problem.ProblemManager
 */
public class ProblemNotRegisteredException extends ProblemException
{
	
/**
 * Implement such an exception
 * 
 */
	public ProblemNotRegisteredException()
	{
		// The no-argument form passes an empty message rather than none.
		super("");		
	}
	
/**
 * Implement such an exception
 * 
 * @param message the reported exception message
 */
	public ProblemNotRegisteredException(String message)
	{
		super(message);
	}

	
/**
 * Implement such an exception
 * 
 * @param throwable the cause
 */
	public ProblemNotRegisteredException(Throwable throwable)
	{
		// Used by ProblemManager to wrap the underlying serviceable event exception.
		super(throwable);
	}
	
}
