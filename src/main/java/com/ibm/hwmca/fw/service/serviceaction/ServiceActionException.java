package com.ibm.hwmca.fw.service.serviceaction;

import com.ibm.hwmca.fw.HException;

public class ServiceActionException extends HException {

	/**
	 * ServiceActionException default ctor 
	 */
	public ServiceActionException() {
		// Even the no-argument form passes a fixed default message to HException.
		super("default ServiceActionException");
	}

	/**
	 * ServiceAction Exception ctor
	 * 
	 * @param msg exception msg (text)
	 */
	public ServiceActionException(String msg) {
		super(msg);
	}

	/**
	 * ServiceActionException ctor
	 * 
	 * @param cause exception msg (thrown)
	 */
	public ServiceActionException(Throwable cause) {
		super(cause);
	}

}
