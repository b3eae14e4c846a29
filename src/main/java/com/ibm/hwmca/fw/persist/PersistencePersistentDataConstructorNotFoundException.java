package com.ibm.hwmca.fw.persist;

/**
 * This exception occurs during a warm start. As part of the call to recreate
 * the Persistable object, the corresponding PersistentData constructor
 * is located using introspection. If that constructor doesn't exist this
 * exception occurs.
 * @see PersistenceManager
 */
public class PersistencePersistentDataConstructorNotFoundException
	extends PersistenceException {

    /**
     * Creates a new exception using the given message
     * as the exception message.
     * @param message The exception message.
     */
    public PersistencePersistentDataConstructorNotFoundException(
			String message) {
        super(message); 
    }

    /**
     * Creates a new exception using the given throwable
     * as the exception cause.
     * @param th The throwable that caused this exception to occur.
     */
    public PersistencePersistentDataConstructorNotFoundException(Throwable th) {
        super(th);
    }

}
