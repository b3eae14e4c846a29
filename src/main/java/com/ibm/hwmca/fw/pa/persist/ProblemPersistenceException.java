/*
 * Exception in the problem-analysis hierarchy that carries either a message or a wrapped cause,
 * passed to the superclass; there is no no-argument constructor.
 */
package com.ibm.hwmca.fw.pa.persist;

import com.ibm.hwmca.fw.pa.ProblemAnalysisException;

/**
  Persistence exeption
**/

public class ProblemPersistenceException extends ProblemAnalysisException
{
	public ProblemPersistenceException( String msg )
	{
		super(msg);
	}
	
	public ProblemPersistenceException( Throwable thrown )
	{
		super( thrown );
	}
}
