package com.ibm.hwmca.fw.connmgr;

/**
 * An InvalidPasswordException is thrown when a pairing of user and password is invalid.
 */
public class InvalidPasswordException extends Exception {
	/**
	 * Constructs an InvalidPasswordException with null as its error detail message.
	 */
	public InvalidPasswordException() {
		super();
	}
	
	/**
	 * Constructs an InvalidPasswordException with the exception message based on userName. 
	 * @param userName
	 */
	public InvalidPasswordException(String userName) {
		super("Invalid password, user=" + userName);
	}
}
