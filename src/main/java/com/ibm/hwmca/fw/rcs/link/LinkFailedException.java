/*
 * Thrown when a link cannot be brought up, carrying either a return-code message or the cause.
 */
package com.ibm.hwmca.fw.rcs.link;

import com.ibm.hwmca.fw.HException;

public class LinkFailedException extends HException {
    public LinkFailedException() {
        this("Link Failed");
    }

    public LinkFailedException(String message) {
        super(message);
    }

    public LinkFailedException(Throwable t) {
        super(t);
    }
}
