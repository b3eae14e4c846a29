package com.ibm.hwmca.fw.persist;

/**
 * This exception occurs when the root persistent directory is specified as
 * empty.
 * @see PersistenceManager
 */
public class PersistenceInvalidNameException
	extends PersistenceException {

    /**
     * Creates a new exception using the given message
     * as the exception message.
     * @param message The exception message.
     */
    public PersistenceInvalidNameException(String message) {
        super(message); 
    }

    /**
     * Creates a new exception using the given throwable
     * as the exception cause.
     * @param th The throwable that caused this exception to occur.
     */
    public PersistenceInvalidNameException(Throwable th) {
        super(th);
    }

}
