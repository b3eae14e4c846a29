package com.ibm.hwmca.base.vpdmgr;

/**
 * A VpdManagerNoNewDataException is thrown to indicate an error from the native
 * Vpd Manager, when the update command does not have data attached
 */
public class VpdManagerNoNewDataException extends VpdManagerException {

    /**
     * Constructor VpdManagerNoNewDataException
     */
    public VpdManagerNoNewDataException(Throwable thrown) {
	// VpdManager throws this for component code XVPD_NO_NEW_DATA under system return code 2.
	super(thrown);
    }
}
