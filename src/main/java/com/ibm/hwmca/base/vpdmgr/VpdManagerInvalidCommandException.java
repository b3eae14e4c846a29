package com.ibm.hwmca.base.vpdmgr;

/**
 * A VpdManagerInvalidCommandException is thrown to indicate an error from the native
 * Vpd Manager, when the command parameter is not in the Vpd Manager command list.
 */
public class VpdManagerInvalidCommandException extends VpdManagerException {

    /**
     * Constructor VpdManagerInvalidCommandException
     */
    public VpdManagerInvalidCommandException(Throwable thrown) {
	// VpdManager throws this for component code XVPD_INVALID_COMMAND under system return code 2.
	super(thrown);
    }

}
