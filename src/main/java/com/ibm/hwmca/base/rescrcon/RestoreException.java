/*
 * Package-private HException subtype for restore failures, built from either a message or a cause.
 */
package com.ibm.hwmca.base.rescrcon;

import com.ibm.hwmca.fw.HException;

/**
 * Subclass of HException thrown by RestoreCriticalConsoleData. 
 *
 */

class RestoreException extends HException {

    RestoreException(String errMsg) {
        super(errMsg);
    }

    RestoreException(Throwable thrown) {
        super(thrown);

    }
}
