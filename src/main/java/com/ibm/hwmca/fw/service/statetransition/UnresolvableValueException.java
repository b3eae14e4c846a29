package com.ibm.hwmca.fw.service.statetransition;

/**
 * A ValueException, unlike UnresolvableValueSensorException, which is a SensorException. Catch
 * each by its own base.
 */
public class UnresolvableValueException extends ValueException {

	/**
	 * Constructor for UnresolvableValueException
	 */
	public UnresolvableValueException() {
		super();
	}

	/**
	 * Constructor for UnresolvableValueException
	 * @param msg the detail message
	 */
	public UnresolvableValueException(String msg) {
		super(msg);
	}

	/**
	 * Constructor for UnresolvableValueException
	 * @param cause the cause
	 */
	public UnresolvableValueException(Throwable cause) {
		super(cause);
	}

}
