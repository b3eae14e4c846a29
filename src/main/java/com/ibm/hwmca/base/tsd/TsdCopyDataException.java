package com.ibm.hwmca.base.tsd;

import com.ibm.hwmca.fw.HException;

/**
 * Generic exception for file copying.<p>
 */
public class TsdCopyDataException extends HException {
    
	/**
	 * Constructor: allows for free-format message
	 * 
	 * @param message
	 */
	public TsdCopyDataException(String message) {
		super(message);
	}
	
	/**
	 * Constructor: allows for prexisted exceptions to be passed on
	 * 
	 * @param throwable
	 */
	public TsdCopyDataException(Throwable throwable) {
		// Passes the throwable to HException, so the original failure travels with this type.
		super(throwable);
	}
	
}
