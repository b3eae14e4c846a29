package com.ibm.hwmca.fw.upgrddat;

import com.ibm.hwmca.fw.HException;

/**
 * Exceptions of this class are thrown when data used for upgrade is incorrect.
 * This error can be the result of an invalid data stream to be restored or when
 * save data exhibits defects.
 * 
 */
public class UpgradeDataException extends HException {

	/**
	 * Defaults to false. Only setCriticalDataError sets it, and nothing here clears it again.
	 */
	private boolean criticalError;

	/**
	 * The constructor accepts the message ID of the error condition.
	 * 
	 * @param errMsg
	 *            the ID or string containing the exception description
	 */
	public UpgradeDataException(String errMsg) {
		super(errMsg);
	}

	/**
	 * The constructor accepts the cause of the exception.
	 * 
	 * @param thrown
	 *            the exception whose message initializes this exception
	 */
	public UpgradeDataException(Throwable thrown) {
		// Only the message of thrown is passed on; thrown itself is not given to super here. A
		// null thrown raises NullPointerException.
		super(thrown.getMessage());
	}

	/**
	 * Returns whether or not this exception is indicative of unrecoverable
	 * data.
	 * 
	 * @return <i>true</i> if the data in question is not recoverable; false
	 *         otherwise
	 */
	public boolean isCriticalDataError() {
		return this.criticalError;
	}

	/**
	 * Set the <i>criticalError</i> flag to <i>true</i> to indicate that
	 * the upgrade data is not recoverable.
	 */
	public void setCriticalDataError() {
		this.criticalError = true;
	}

}
