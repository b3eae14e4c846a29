package com.ibm.hwmca.base.vpdmgr;

/**
 * A VpdManagerNoNewLocationException is thrown to indicate an error from the native
 * Vpd Manager, when the move command has no new location attached
 */
public class VpdManagerNoNewLocationException extends VpdManagerException {

    /**
     * Constructor VpdManagerNoNewLocationException
     */
    public VpdManagerNoNewLocationException(Throwable thrown) {
	// VpdManager throws this for component code XVPD_NO_NEW_LOCATION under system return code 2.
	super(thrown);
    }
}
