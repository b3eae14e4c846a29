package com.ibm.hwmca.base.tsd;

import com.ibm.hwmca.fw.HException;

/**
 * This class provides an exception to be thrown in the case an error occurs
 * trying to retrieve data to be written to the diskette or CD.
 * 
 *
 */

public class TsdRetrieveDataException extends HException {

    /**
     * Catching HException also catches this, so handle it first when it needs distinct treatment.
     */
    public TsdRetrieveDataException(String detail) {
        super(detail);
    }

    public TsdRetrieveDataException(Throwable thrown) {
        super(thrown);
    }

}
