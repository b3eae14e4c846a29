package com.ibm.hwmca.fw.system;

/** An application specific exception that indicates some kind of problem with the
 * logon credentials used.
 */
public class LogonException extends Exception {
    /**
     * Constructs a <code>LogonException</code> with a detail message.
     * 
     * @param msg  the detail message
     */
    public LogonException(String msg)  {
        // This is a checked exception and the base type for the invalid user and invalid password
        // exceptions.
        super(msg);
    }
}
