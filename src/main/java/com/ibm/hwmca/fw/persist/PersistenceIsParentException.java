package com.ibm.hwmca.fw.persist;

/**
 * This exception occurs when the persistence system attempts to delete a leaf
 * node from the persistence store and cannot because it really isn't a leaf
 * node. Typically this means one thread is currently
 * inserting data into the persistent store at the same time another thread is
 * removing it. This usually means duplicate instances of the firmware are
 * running. Or the persisent directory is in a bad state and needs to be cleaned.
 * @see PersistenceManager
 */
public class PersistenceIsParentException
	extends PersistenceException {

    /**
     * Creates a new exception using the given message
     * as the exception message.
     * @param message The exception message.
     */
    public PersistenceIsParentException(String message) {
        super(message); 
    }

    /**
     * Creates a new exception using the given throwable
     * as the exception cause.
     * @param th The throwable that caused this exception to occur.
     */
    public PersistenceIsParentException(Throwable th) {
        super(th);
    }

}
