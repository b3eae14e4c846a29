package com.ibm.hwmca.fw.connmgr;

/**
 * A PasswordExpiredException is thrown whenever a password has expired for a user.
 *
 */
public class PasswordExpiredException extends Exception {
	/**
	 * Constructs an PasswordExpiredException with the exception message based on userName. 
	 * @param userName
	 */
	public PasswordExpiredException(String userName) {
		super("Password expired for user=" + userName);
	}
}
