package com.ibm.hwmca.base.vpdmgr;

/**
 * A VpdManagerInvalidLocationException is thrown to indicate an error from the native
 * Vpd Manager, when the defined location does not exist.
 */
public class VpdManagerInvalidLocationException extends VpdManagerException {

    /**
     * Constructor VpdManagerInvalidLocationException
     */
    public VpdManagerInvalidLocationException(Throwable thrown) {
	// VpdManager throws this for component code XVPD_INVALID_LOCATION under system return code 2.
	super(thrown);
    }

}
