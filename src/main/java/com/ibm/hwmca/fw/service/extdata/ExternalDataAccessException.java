/*
 * Signals a failure in external data access; each constructor hands a fixed default message, a
 * caller message or a cause to HException.
 */
package com.ibm.hwmca.fw.service.extdata;

import com.ibm.hwmca.fw.HException;

public class ExternalDataAccessException extends HException {

    public ExternalDataAccessException() {
        super("default ExternalDataAccessException");
    }

    public ExternalDataAccessException(String msg) {
        super(msg);
    }

    public ExternalDataAccessException(Throwable e) {
        super(e);
    }
}
