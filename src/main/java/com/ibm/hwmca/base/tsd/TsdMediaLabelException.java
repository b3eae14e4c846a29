package com.ibm.hwmca.base.tsd;

import com.ibm.hwmca.fw.HException;

/**
 * This class provides an exception to be thrown in the case something
 * goes wrong getting the label of a CD or diskette.
 * 
 * 
 */
public class TsdMediaLabelException extends HException {

    /**
     * It carries only a message or a cause and adds no state to HException.
     */
    public TsdMediaLabelException(String detail) {
        super(detail);
    }

    public TsdMediaLabelException(Throwable thrown) {
        super(thrown);
    }

}
