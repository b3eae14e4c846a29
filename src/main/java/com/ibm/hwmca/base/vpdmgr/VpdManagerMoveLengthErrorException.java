package com.ibm.hwmca.base.vpdmgr;

/**
 * A VpdManagerMoveLengthErrorException is thrown to indicate an error from the native
 * Vpd Manager, when the length of the old and the new location do not equal.
 */
public class VpdManagerMoveLengthErrorException  extends VpdManagerException {

    /**
     * Constructor VpdManagerMoveLengthErrorException
     */
    public VpdManagerMoveLengthErrorException(Throwable thrown) {
	// VpdManager throws this for component code XVPD_MOVE_LENGTH_ERROR under system return code 2.
	super(thrown);
    }
}
