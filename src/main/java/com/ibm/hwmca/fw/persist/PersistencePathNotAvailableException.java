package com.ibm.hwmca.fw.persist;

/**
 * This exception occurs when the persistent directory specified for insertion
 * into the store is not available. This can happen if the caller specifies the
 * given path is exactly the same as the specified root persistent directory.
 * @see PersistenceManager
 */
public class PersistencePathNotAvailableException
	extends PersistenceException {

    /**
     * Creates a new exception using the given message
     * as the exception message.
     * @param message The exception message.
     */
    public PersistencePathNotAvailableException(String message) {
        super(message); 
    }

    /**
     * Creates a new exception using the given throwable
     * as the exception cause.
     * @param th The throwable that caused this exception to occur.
     */
    public PersistencePathNotAvailableException(Throwable th) {
        super(th);
    }

}
