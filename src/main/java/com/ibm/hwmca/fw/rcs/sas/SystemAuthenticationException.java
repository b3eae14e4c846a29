/*
 * Exception whose two constructors pass either a message or a cause unchanged to HException.
 */
package com.ibm.hwmca.fw.rcs.sas;

import com.ibm.hwmca.fw.HException;

/**
 * SystemAuthenticationException<br>System exception class.<br>
 */
public class SystemAuthenticationException extends HException {
    /**
     * Constructor
     */
    public SystemAuthenticationException(String message) {
        super(message);
    }

    /**
     * Constructor
     */
    public SystemAuthenticationException(Throwable cause) {
        super(cause);
    }

}
