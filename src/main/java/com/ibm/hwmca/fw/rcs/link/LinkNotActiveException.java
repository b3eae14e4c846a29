/*
 * Checked exception declared by getAddress; it can be built with a message, a cause, or neither.
 */
package com.ibm.hwmca.fw.rcs.link;

import com.ibm.hwmca.fw.HException;

public class LinkNotActiveException extends HException {
    public LinkNotActiveException() {
        this("Link Failed");
    }

    public LinkNotActiveException(String message) {
        super(message);
    }

    public LinkNotActiveException(Throwable t) {
        super(t);
    }
}
