package com.ibm.hwmca.fw.persist;

/**
 * This exception occurs if the PersistenceManager encounters an error
 * accessing a PersistentData object.
 * @see PersistenceManager
 */
public class PersistenceReadException
	extends PersistenceException {

    /**
     * Creates a new exception using the given message
     * as the exception message.
     * @param message The exception message.
     */
    public PersistenceReadException(String message) {
        super(message); 
    }

    /**
     * Creates a new exception using the given throwable
     * as the exception cause.
     * @param th The throwable that caused this exception to occur.
     */
    public PersistenceReadException(Throwable th) {
        super(th);
    }

}
