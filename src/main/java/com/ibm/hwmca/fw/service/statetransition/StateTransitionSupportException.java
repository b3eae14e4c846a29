package com.ibm.hwmca.fw.service.statetransition;

import com.ibm.hwmca.fw.HException;

public class StateTransitionSupportException extends HException {

	/**
	 * Constructor for StateTransitionSupportException
	 */
	public StateTransitionSupportException() {
		// Every subclass no-argument constructor in this package ends up here and gets an empty
		// message.
		super("");
	}

	/**
	 * Constructor for StateTransitionSupportException
	 * @param msg the detail message
	 */
	public StateTransitionSupportException(String msg) {
		super(msg);
	}

	/**
	 * Constructor for StateTransitionSupportException
	 * @param cause the cause
	 */
	public StateTransitionSupportException(Throwable cause) {
		super(cause);
	}

}
