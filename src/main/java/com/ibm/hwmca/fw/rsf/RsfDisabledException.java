package com.ibm.hwmca.fw.rsf;

/**
 * Exception for RsfRequest.submit() where the submission was
 * refused because the RSF is disabled.
 *
 */
public class RsfDisabledException extends RsfException {
    /**
     * Carries a caller-supplied message for a submission refused because RSF is disabled.
     */
    public RsfDisabledException(String message) {
        super(message);
    }
    
    
    /**
     * Supplies a fixed message for the disabled case.
     */
    public RsfDisabledException() {
        super("Submission of request failed due to Rsf being disabled");
    }
}
