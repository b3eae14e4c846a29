package com.ibm.hwmca.fw.tasklet.xport;

/**
 * An indication that something is wrong in the control or administration
 * of the HW Mgmt Console.
 */

public class TaskletControlException extends RuntimeException
{
    public TaskletControlException( String message )
	{
    	super( message );
	}
    
    public TaskletControlException( Throwable t )
    {
    	super( new StringBuffer()
    			.append("TaskletControlException due to: '")
    			.append(t.getMessage())
    			.append("'")
    			.toString() );
    }

}
