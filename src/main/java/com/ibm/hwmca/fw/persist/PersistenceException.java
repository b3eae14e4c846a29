package com.ibm.hwmca.fw.persist;

import com.ibm.hwmca.fw.HException;

/**
 * Base class for an exception thrown by the Persistence Manager
 * package.
 * @see PersistenceManager
 */
public class PersistenceException
	extends HException {

    /**
     * Creates a new exception using the given message
     * as the exception message.
     * @param message The exception message.
     */
    public PersistenceException(String message) {
        super(message); 
    }

    /**
     * Creates a new exception using the given throwable
     * as the exception cause.
     * @param th The throwable that caused this exception to occur.
     */
    public PersistenceException(Throwable th) {
        super(th);
    }

}
