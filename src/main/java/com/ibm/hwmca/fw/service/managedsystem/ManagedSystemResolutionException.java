/*
 * Thrown by ManagedSystemManager.getManagedSystem when no configurations were parsed or none
 * matches the requested type and model.
 */
package com.ibm.hwmca.fw.service.managedsystem;

public class ManagedSystemResolutionException extends ManagedSystemException {
	
	public ManagedSystemResolutionException() {
		super("default ManagedSystemResolutionException");
	}
	
	public ManagedSystemResolutionException(String msg) {
		super(msg);
	}
	
	public ManagedSystemResolutionException(Throwable e) {
		super(e);
	}
}
