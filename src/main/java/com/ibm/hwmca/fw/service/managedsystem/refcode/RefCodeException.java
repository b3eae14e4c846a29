package com.ibm.hwmca.fw.service.managedsystem.refcode;

import com.ibm.hwmca.fw.HException;

public class RefCodeException extends HException {
	/**
	 * Constructs a 'default' exception containing the default message.
	 **/
	public RefCodeException() {
		super("default " + "RefCodeException");
	}

	/**
	 * Constructs an exception with the specified message.
	 **/
	public RefCodeException(String msg) {
		super(msg);
	}

    /**
     * Constructs an exception with the specified throwable
     **/
    public RefCodeException(Throwable throwable)         
    {                                                            
        // Wraps any failure, including the Throwables caught in RefCode.getIsolate and
        // getRecreate.
        super(throwable);
    } 
}
