package com.ibm.hwmca.fw.service.statetransition;

/**
 * Base for Variable failures. Effector.fire and Result.fireEffector declare it separately from
 * EffectorException.
 */
public class ValueException extends StateTransitionSupportException {
	/**
	 * Constructor for ValueException
	 */
	public ValueException() {
		super();
	}

	/**
	 * Constructor for ValueException
	 * @param msg the detail message
	 */
	public ValueException(String msg) {
		super(msg);
	}

	/**
	 * Constructor for ValueException
	 * @param cause the cause
	 */
	public ValueException(Throwable cause) {
		super(cause);
	}

}
