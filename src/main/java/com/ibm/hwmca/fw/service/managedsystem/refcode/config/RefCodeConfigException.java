package com.ibm.hwmca.fw.service.managedsystem.refcode.config;

import com.ibm.hwmca.fw.service.managedsystem.refcode.RefCodeException;

public class RefCodeConfigException extends RefCodeException {
	
    /**
	 * Constructs a 'default()' exception containing the default message.
	 **/
	public RefCodeConfigException() {
		super("default " + "RefCodeConfigException");
	}

	/**
	 * Constructs an exception with the specified message.
	 **/
	public RefCodeConfigException(String msg) {
		super(msg);
	}
    /**
     * Constructs an exception with the specified throwable
     **/
    public RefCodeConfigException(Throwable throwable)         
    {                                                            
        // DefaultRefCodeResolver uses this to wrap any non-config failure raised while loading the
        // refcode files.
        super(throwable);
    } 
}
