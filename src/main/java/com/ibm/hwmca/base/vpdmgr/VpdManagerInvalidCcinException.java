package com.ibm.hwmca.base.vpdmgr;

/**
 * A VpdManagerInvalidCcinException is thrown to indicate an error from the native
 * Vpd Manager, when the defined CCIN does not exist.
 */
public class VpdManagerInvalidCcinException extends VpdManagerException {

    /**
     * Constructor VpdManagerInvalidCcinException
     */
    public VpdManagerInvalidCcinException(Throwable thrown) {
	// VpdManager throws this for component code XVPD_INVALID_CCIN under system return code 2.
	super(thrown);
    }

}
