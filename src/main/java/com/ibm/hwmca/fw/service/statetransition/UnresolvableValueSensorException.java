package com.ibm.hwmca.fw.service.statetransition;

/**
 * A SensorException, not a ValueException, so ValueException handlers do not catch it despite the
 * similar name.
 */
public class UnresolvableValueSensorException extends SensorException {

	/**
	 * Constructor for UnresolvableValueSensorException
	 */
	public UnresolvableValueSensorException() {
		super();
	}

	/**
	 * Constructor for UnresolvableValueSensorException
	 * @param msg the detail message
	 */
	public UnresolvableValueSensorException(String msg) {
		super(msg);
	}

	/**
	 * Constructor for UnresolvableValueSensorException
	 * @param cause the cause
	 */
	public UnresolvableValueSensorException(Throwable cause) {
		super(cause);
	}

}
