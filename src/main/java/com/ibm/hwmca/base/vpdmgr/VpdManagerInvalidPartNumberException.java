package com.ibm.hwmca.base.vpdmgr;

/**
 * A VpdManagerInvalidPartNumberException is thrown to indicate an error from the native
 * Vpd Manager, when the defined part number does not exist.
 */
public class VpdManagerInvalidPartNumberException extends VpdManagerException {

    /**
     * Constructor VpdManagerInvalidPartNumberException
     */
    public VpdManagerInvalidPartNumberException(Throwable thrown) {
	// VpdManager throws this for component code XVPD_INVALID_PN under system return code 2.
	super(thrown);
    }

}
