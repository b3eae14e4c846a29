/*
 * Thrown by activate when isConfigured returns false; it can be built with a message, a cause, or
 * nothing.
 */
package com.ibm.hwmca.fw.rcs.link;

import com.ibm.hwmca.fw.HException;

public class LinkNotConfiguredException extends HException {
    public LinkNotConfiguredException() {
        this("Link Failed");
    }

    public LinkNotConfiguredException(String message) {
        super(message);
    }

    public LinkNotConfiguredException(Throwable t) {
        super(t);
    }
}
