package com.ibm.hwmca.fw.persist;

/**
 * This exception occurs during a warm start. The PersistenceManager is
 * responsible for recreating objects using the PersistentData object that was
 * saved to disk. The class name of the persisted object is stored and is
 * retrieved during recreation. If that class doesn't exist, then this exception
 * occurs.
 * @see PersistenceManager
 */
public class PersistenceClassNotFoundException
	extends PersistenceException {

    /**
     * Creates a new exception using the given message
     * as the exception message.
     * @param message The exception message.
     */
    public PersistenceClassNotFoundException(String message) {
        super(message); 
    }

    /**
     * Creates a new exception using the given throwable
     * as the exception cause.
     * @param th The throwable that caused this exception to occur.
     */
    public PersistenceClassNotFoundException(Throwable th) {
        super(th);
    }

}
