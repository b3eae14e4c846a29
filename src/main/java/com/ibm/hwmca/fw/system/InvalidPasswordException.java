package com.ibm.hwmca.fw.system;

/** Indicates that a logon exception occurred because the password provided was not valid
 * for the user specified.
 */
public class InvalidPasswordException extends LogonException {
    /**
     * Constructs an <code>InvalidPasswordException</code> with a detail message.
     * 
     * @param msg  the detail message
     */
    public InvalidPasswordException(String msg) {
	// The message is passed through unchanged, so a LogonException handler also catches this
	// exception.
	super(msg);
    }
}
