package com.ibm.hwmca.fw.persist;

/**
 * This exception occurs when the persistence system attempts to delete a leaf
 * node that has child nodes. Typically this means one thread is currently
 * inserting data into the persistent store at the same time another thread is
 * removing it. This usually means duplicate instances of the firmware are
 * running. Or the persisent directory is in a bad state and needs to be cleaned.
 * @see PersistenceManager
 */
public class PersistenceIsChildException
	extends PersistenceException {

    /**
     * Creates a new exception using the given message
     * as the exception message.
     * @param message The exception message.
     */
    public PersistenceIsChildException(String message) {
        super(message); 
    }

    /**
     * Creates a new exception using the given throwable
     * as the exception cause.
     * @param th The throwable that caused this exception to occur.
     */
    public PersistenceIsChildException(Throwable th) {
        super(th);
    }

}
