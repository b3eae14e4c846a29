package com.ibm.hwmca.base.vpdmgr;

/**
 * A VpdManagerNotFoundException is thrown to indicate an error from the native
 * Vpd Manager.
 * 
 */
public class VpdManagerNotFoundException extends VpdManagerException {

    /**
     * Constructor VpdManagerNotFoundException
     */
    public VpdManagerNotFoundException(Throwable thrown) {
	// VpdManager throws this for component code XVPD_NOT_FOUND under system return code 2.
	super(thrown);
    }

}
