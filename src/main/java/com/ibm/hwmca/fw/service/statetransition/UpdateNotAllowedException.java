package com.ibm.hwmca.fw.service.statetransition;

/**
 * A ValueException subtype, so catching ValueException around Variable.setValue also catches this.
 */
public class UpdateNotAllowedException extends ValueException {

	/**
	 * Constructor for UpdateNotAllowedException
	 */
	public UpdateNotAllowedException() {
		super();
	}

	/**
	 * Constructor for UpdateNotAllowedException
	 * @param msg the detail message
	 */
	public UpdateNotAllowedException(String msg) {
		super(msg);
	}

	/**
	 * Constructor for UpdateNotAllowedException
	 * @param cause the cause
	 */
	public UpdateNotAllowedException(Throwable cause) {
		super(cause);
	}

}
