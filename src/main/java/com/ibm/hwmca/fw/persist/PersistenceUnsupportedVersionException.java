package com.ibm.hwmca.fw.persist;

/**
 * This exception occurs on a version change if the data that is stored on disk
 * was written prior to the 'minusOne' point. This means the firmware cannot
 * read the data written to disk and an error occurs. The PersistenceManager
 * writes the version of the software to disk with the persisted data. If that
 * version is ever before two versions before the current version of the
 * software, this exception occurs.
 * @see PersistenceManager
 */
public class PersistenceUnsupportedVersionException
	extends PersistenceException {

    /**
     * Creates a new exception using the given message
     * as the exception message.
     * @param message The exception message.
     */
    public PersistenceUnsupportedVersionException(String message) {
        super(message); 
    }

    /**
     * Creates a new exception using the given throwable
     * as the exception cause.
     * @param th The throwable that caused this exception to occur.
     */
    public PersistenceUnsupportedVersionException(Throwable th) {
        super(th);
    }

}
