package com.ibm.hwmca.fw.service.statetransition;

/**
 * An EffectorException, so handlers for EffectorException or StateTransitionSupportException also
 * catch creation failures.
 */
public class EffectorCreationException extends EffectorException {

	/**
	 * Constructor for EffectorCreationException
	 */
	public EffectorCreationException() {
		super();
	}

	/**
	 * Constructor for EffectorCreationException
	 * @param msg the detail message
	 */
	public EffectorCreationException(String msg) {
		super(msg);
	}

	/**
	 * Constructor for EffectorCreationException
	 * @param cause the cause
	 */
	public EffectorCreationException(Throwable cause) {
		super(cause);
	}

}
