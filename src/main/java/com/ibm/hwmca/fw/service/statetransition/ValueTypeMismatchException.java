package com.ibm.hwmca.fw.service.statetransition;

/**
 * A ValueException subtype, so ValueException handlers around Variable.setValue also catch it.
 */
public class ValueTypeMismatchException extends ValueException {

	/**
	 * Constructor for ValueTypeMismatchException
	 */
	public ValueTypeMismatchException() {
		super();
	}

	/**
	 * Constructor for ValueTypeMismatchException
	 * @param msg the detail message
	 */
	public ValueTypeMismatchException(String msg) {
		super(msg);
	}

	/**
	 * Constructor for ValueTypeMismatchException
	 * @param cause the cause
	 */
	public ValueTypeMismatchException(Throwable cause) {
		super(cause);
	}

}
