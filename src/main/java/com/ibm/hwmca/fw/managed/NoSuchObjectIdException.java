package com.ibm.hwmca.fw.managed;

/**
 * Unchecked exception used to indicate that an object id does not exist.
 *
 */



public class NoSuchObjectIdException extends RuntimeException {


    
	/**
	 * Creates a new instance of <code>NoSuchObjectIdException</code> without detail message.
	 */
    public NoSuchObjectIdException() 
	{
    }
	
	
	/**
	 * Constructs an instance of <code>NoSuchObjectIdException</code> with the specified detail message.
	 * @param msg the detail message.
	 */
    public NoSuchObjectIdException(String msg) 
	{
        super(msg);
    }

	/**
	 * Constructs an instance of <code>NoSuchObjectIdException</code> with the specified detail message and cause
     *
	 * @param msg the detail message.
	 * @param cause the cause of this exception.
	 */
    public NoSuchObjectIdException(String msg, Throwable cause) 
	{
        // The cause is kept for getCause and shown in stack traces, and the message is used as
        // given.
        super(msg, cause);
    }

	/**
	 * Constructs an instance of <code>NoSuchObjectIdException</code> with the specified cause
     *
	 * @param cause the cause of this exception.
	 */
    public NoSuchObjectIdException(Throwable cause) 
	{
        // With only a cause, the detail message becomes the cause's toString, or null when the
        // cause is null.
        super(cause);
    }
	
}
