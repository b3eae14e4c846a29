package com.ibm.hwmca.base.vpdmgr;

/**
 * A VpdManagerSameDataException is thrown to indicate an error from the native
 * Vpd Manager, when the with the old and the new data is the same.
 */
public class VpdManagerSameDataException extends VpdManagerException {

    /**
     * Constructor VpdManagerSameDataException
     */
    public VpdManagerSameDataException(Throwable thrown) {
	// VpdManager throws this for component code XVPD_SAME_DATA under system return code 2.
	super(thrown);
    }
}
