package com.ibm.hwmca.fw.rsf;

import com.ibm.hwmca.fw.HException;

/**
 * Available to be subclassed for exceptions related to submission of a
 * request to an RSF implementation.
 *
 */
public class RsfException extends HException {
    /**
     * Carries a message describing why the submission failed.
     */
    public RsfException(String message) {
        super(message);
    }
    
    
    /**
     * Wraps an underlying Throwable raised during submission.
     */
    public RsfException(Throwable eAlt) {
        super(eAlt);
    }    
}
