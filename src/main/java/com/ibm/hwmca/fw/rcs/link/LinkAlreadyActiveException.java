/*
 * Thrown by activate when the link already reports active; the no-argument form uses "Link Already
 * Active".
 */
package com.ibm.hwmca.fw.rcs.link;

import com.ibm.hwmca.fw.HException;

public class LinkAlreadyActiveException extends HException {
    public LinkAlreadyActiveException() {
        this("Link Already Active");
    }

    public LinkAlreadyActiveException(String message) {
        super(message);
    }

    public LinkAlreadyActiveException(Throwable t) {
        super(t);
    }
}
