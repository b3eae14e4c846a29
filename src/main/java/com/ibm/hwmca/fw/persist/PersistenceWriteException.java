package com.ibm.hwmca.fw.persist;

/**
 * This exception occurs if the PersistenceManager encounters an error writing
 * a PersistentData object.
 * @see PersistenceManager
 */
public class PersistenceWriteException
	extends PersistenceException {

    /**
     * Creates a new exception using the given message
     * as the exception message.
     * @param message The exception message.
     */
    public PersistenceWriteException(String message) {
        super(message); 
    }

    /**
     * Creates a new exception using the given throwable
     * as the exception cause.
     * @param th The throwable that caused this exception to occur.
     */
    public PersistenceWriteException(Throwable th) {
        super(th);
    }

}
