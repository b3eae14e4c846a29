package com.ibm.hwmca.fw.service.managedsystem.persist;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementException;

/**
 * Represents any failure encountered while performing persistence
 * operations.
 */
public class ServiceableElementPersistenceException extends ServiceableElementException {
	/**
	 * Constructs a 'default' exception containing the default message.
	 */
	public ServiceableElementPersistenceException() {
		super("default " + "ServiceableElementPersistenceException");
	}

	/**
	 * Constructs an exception with the specified message.
	 */
	public ServiceableElementPersistenceException(String msg) {
		super(msg);
	}

	/**
	 * Wraps another failure, so callers of the persistence methods can catch this single exception
	 * type.
	 */
	public ServiceableElementPersistenceException(Throwable throwable)
	{
	    super(throwable);
	}
}
