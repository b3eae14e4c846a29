package com.ibm.hwmca.base.vpdmgr;

import com.ibm.hwmca.fw.HException;

/**
 * A VpdManagerException is thrown to indicate an error from the native Vpd
 * Manager.
 */
public class VpdManagerException extends HException {

    /**
     * Constructor VpdManagerException
     */
    public VpdManagerException(String text) {
	// This message-only form is thrown by VpdManager when no specific return code mapping applies.
	super(text);
    }

    /**
     * Constructor VpdManagerException
     */
    public VpdManagerException(Throwable thrown) {
	// This wraps a cause; VpdManager passes an IOException here.
	super(thrown);
    }
}
