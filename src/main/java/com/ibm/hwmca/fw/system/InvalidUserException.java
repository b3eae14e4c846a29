package com.ibm.hwmca.fw.system;

/** Indicates that a logon exception occurred because the userid specified did not
 * exist in the system.
 */
public class InvalidUserException extends LogonException {
    /**
     * Constructs an <code>InvalidUserException</code> with a detail message.
     * 
     * @param msg  the detail message
     */
    public InvalidUserException(String msg) {
	// Subclass of LogonException, so handlers for the base type receive it too.
	super(msg);
    }
}
