/*
 * Exception in the problem-analysis hierarchy that can be built with no argument, a message or a
 * wrapped cause, each passed to the superclass constructor.
 */
package com.ibm.hwmca.fw.pa.persist;

import com.ibm.hwmca.fw.pa.ProblemAnalysisException;

/**
  Persistence not initialized
**/

public class PersistenceNotInitializedException extends ProblemAnalysisException
{
	public PersistenceNotInitializedException()
	{
		super("");
	}
	
	public PersistenceNotInitializedException( String msg )
	{
		super(msg);
	}
	
	public PersistenceNotInitializedException( Throwable thrown )
	{
		super( thrown );
	}
}
