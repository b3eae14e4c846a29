package com.ibm.hwmca.fw.service.statetransition;

/**
 * A ValueException, so it fits the ValueException clause of Effector.fire and Result.fireEffector.
 */
public class UndefinedVariableException extends ValueException {

	/**
	 * Constructor for UndefinedVariableException
	 */
	public UndefinedVariableException() {
		super();
	}

	/**
	 * Constructor for UndefinedVariableException
	 * @param msg the detail message
	 */
	public UndefinedVariableException(String msg) {
		super(msg);
	}

	/**
	 * Constructor for UndefinedVariableException
	 * @param cause the cause
	 */
	public UndefinedVariableException(Throwable cause) {
		super(cause);
	}

}
