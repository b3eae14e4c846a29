package com.ibm.hwmca.base.tsd;

import com.ibm.hwmca.fw.HException;

/**
 * This class provides an exception to be thrown in the case no more space
 * is available.
 * 
 * 
 */

public class TsdNoSpaceException extends HException {

    /**
     * The message or the cause goes unchanged to HException; there is no added state.
     */
    public TsdNoSpaceException(String detail) {
        super(detail);
    }

    public TsdNoSpaceException(Throwable thrown) {
        super(thrown);
    }

}
