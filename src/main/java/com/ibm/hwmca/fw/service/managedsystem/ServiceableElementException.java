/*
 * HException base shared by the activate, deactivate, identify, install, remove and verify
 * exceptions; constructors forward a default text, message or cause.
 */
package com.ibm.hwmca.fw.service.managedsystem;

import com.ibm.hwmca.fw.HException;

public class ServiceableElementException extends HException {

	public ServiceableElementException() {
		super("default ServiceableElementException");
	}

	public ServiceableElementException(String msg) {
		super(msg);
	}

	public ServiceableElementException(Throwable e) {
		super(e);
	}
}
