package com.ibm.hwmca.base.tsd;

import com.ibm.hwmca.fw.HException;

/**
 * This class provides an exception to be thrown in the case where a
 * device is not mounted or is not ready.
 * 
 * 
 */

public class TsdMediaNotReadyException extends HException {

    /**
     * Both constructors pass their argument straight to HException; the type alone signals the
     * condition.
     */
    public TsdMediaNotReadyException(String detail) {
        super(detail);
    }

    public TsdMediaNotReadyException(Throwable thrown) {
        super(thrown);
    }

}
