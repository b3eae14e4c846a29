package com.ibm.hwmca.base.tsd;

import com.ibm.hwmca.fw.HException;

/**
 * This class is used to throw an exception if a diskette or DVD is being written
 * to and another attempt had been made to write to either of those.
 * 
 *
 */

public class TsdMediaInUseException extends HException {

    /**
     * This is a subtype of HException, so a catch for it must come before any HException catch.
     */
    public TsdMediaInUseException(String detail) {
        super(detail);
    }

    public TsdMediaInUseException(Throwable thrown) {
        super(thrown);
    }

}
