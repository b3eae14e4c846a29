/*
 * Common HException base for ManagedSystemResolutionException, FactoryResolutionException and
 * LockingException, so one catch block handles each of them.
 */
package com.ibm.hwmca.fw.service.managedsystem;

import com.ibm.hwmca.fw.HException;

public class ManagedSystemException extends HException {
	
	public ManagedSystemException() {
		super("default ManagedSystemException");
	}

	public ManagedSystemException(String msg) {
		super(msg);
	}
	
	public ManagedSystemException(Throwable e) {
		super(e);
	}
}
