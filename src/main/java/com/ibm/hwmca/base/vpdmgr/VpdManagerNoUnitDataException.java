package com.ibm.hwmca.base.vpdmgr;

/**
 * A VpdManagerNoUnitDataException is thrown to indicate an error from the native
 * Vpd Manager, when the CCIN is not longer CSS manager.
 */
public class VpdManagerNoUnitDataException extends VpdManagerException {

    /**
     * Constructor VpdManagerNoUnitDataException
     */
    public VpdManagerNoUnitDataException(Throwable thrown) {
	// VpdManager throws this for component code XVPD_NO_UNIT_DATA under system return code 2.
	super(thrown);
    }
}
