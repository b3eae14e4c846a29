package com.ibm.hwmca.fw.persist;

/**
 * This exception occurs on a upgrade data version change if the upgrade
 * data that is in use was written prior to the 'minusOne' point. This means
 * the firmware cannot read the classes on boot file and an error occurs.
 * @see UpgradeDataManager
 */
public class PersistenceUnsupportedUpgradeDataVersionException
	extends PersistenceException {

    /**
     * Creates a new exception using the given message
     * as the exception message.
     * @param message The exception message.
     */
    public PersistenceUnsupportedUpgradeDataVersionException(String message) {
        super(message); 
    }

    /**
     * Creates a new exception using the given throwable
     * as the exception cause.
     * @param th The throwable that caused this exception to occur.
     */
    public PersistenceUnsupportedUpgradeDataVersionException(Throwable th) {
        super(th);
    }

}
