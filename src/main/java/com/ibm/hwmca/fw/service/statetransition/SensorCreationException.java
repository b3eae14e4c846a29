package com.ibm.hwmca.fw.service.statetransition;

/**
 * A SensorException, so handlers for sensor failures or StateTransitionSupportException catch it
 * too.
 */
public class SensorCreationException extends SensorException {

	/**
	 * Constructor for SensorCreationException
	 */
	public SensorCreationException() {
		super();
	}

	/**
	 * Constructor for SensorCreationException
	 * @param msg the detail message
	 */
	public SensorCreationException(String msg) {
		super(msg);
	}

	/**
	 * Constructor for SensorCreationException
	 * @param cause the cause
	 */
	public SensorCreationException(Throwable cause) {
		super(cause);
	}

}
