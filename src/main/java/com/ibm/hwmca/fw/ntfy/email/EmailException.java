package com.ibm.hwmca.fw.ntfy.email;

import com.ibm.hwmca.fw.HException;

public class EmailException extends HException implements SMTPConstants {

	/**
	 * Stays 0 when no reply code was given.
	 */
	private int smtpCode;

	/**
	 * Construct an exception with a specified error message for this class.
	 * 
	 * @param msg error message that will explain this exception
	 */
	public EmailException(String msg) {
		super(msg);
	}
	
	/**
	 * Construct an exception with an underlying throwable cause.
	 * <p>
	 * If the cause is an <code>EmailException</code>, its SMTP code is kept.
	 */
	public EmailException(Throwable exception){
		super(exception);
		
		// Keeps the reply code when Emailer rewraps its own exceptions, which it does at each
		// layer.
		if (exception instanceof EmailException) {
			smtpCode = ((EmailException)exception).getSMTPCode();
		}
	}
	
	public EmailException(String msg, int code) {
		super(msg);
		this.smtpCode = code;
	}

	public int getSMTPCode() {
		return smtpCode;
	}
	
}
