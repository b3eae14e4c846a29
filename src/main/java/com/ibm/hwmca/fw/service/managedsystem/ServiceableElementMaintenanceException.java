/*
 * An HException subtype outside ServiceableElementException, declared by
 * ServiceableElementMaintenanceFactory.create; constructors forward a default text, a message or a
 * cause.
 */
package com.ibm.hwmca.fw.service.managedsystem;

import com.ibm.hwmca.fw.HException;

public class ServiceableElementMaintenanceException extends HException {

	public ServiceableElementMaintenanceException() {
		super("default ServiceableElementMaintenanceException");
	}

	public ServiceableElementMaintenanceException(String msg) {
		super(msg);
	}

	public ServiceableElementMaintenanceException(Throwable e) {
		super(e);
	}
}
