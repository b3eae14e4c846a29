package com.ibm.hwmca.fw.service.statetransition;

/**
 * Base of sensor failures and itself a StateTransitionSupportException, the type Engine.fire
 * declares.
 */
public class SensorException extends StateTransitionSupportException {

	/**
	 * Constructor for SensorException
	 */
	public SensorException() {
		super();
	}

	/**
	 * Constructor for SensorException
	 * @param msg the detail message
	 */
	public SensorException(String msg) {
		super(msg);
	}

	/**
	 * Constructor for SensorException
	 * @param cause the cause
	 */
	public SensorException(Throwable cause) {
		super(cause);
	}

}
