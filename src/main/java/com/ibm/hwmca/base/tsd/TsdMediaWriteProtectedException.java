package com.ibm.hwmca.base.tsd;

import com.ibm.hwmca.fw.HException;

/**
 * This class provides an exception to be thrown in the case where media
 * is write protected.
 * 
 * 
 */

public class TsdMediaWriteProtectedException extends HException {

    /**
     * Callers tell this case apart by type; it has no extra fields or behaviour.
     */
    public TsdMediaWriteProtectedException(String detail) {
        super(detail);
    }

    public TsdMediaWriteProtectedException(Throwable thrown) {
        super(thrown);
    }

}
