package com.ibm.hwmca.fw.service.statetransition;

/**
 * A StateTransitionSupportException, so callers catching the type Engine.fire declares handle it
 * too.
 */
public class EffectorException extends StateTransitionSupportException {

	/**
	 * Constructor for EffectorException
	 */
	public EffectorException() {
		super();
	}

	/**
	 * Constructor for EffectorException
	 * @param msg the detail message
	 */
	public EffectorException(String msg) {
		super(msg);
	}

	/**
	 * Constructor for EffectorException
	 * @param cause the cause
	 */
	public EffectorException(Throwable cause) {
		super(cause);
	}

}
