package com.ibm.hwmca.base.settings.network;

/**
 *
 * Thrown when a firewall administration operation fails.
 *
 */
public class FirewallAdminException extends Exception {

	public FirewallAdminException() {
		super();
	}

	public FirewallAdminException(String msg) {
		super(msg);
	}

    /**
     * Wraps the IOException from running a script as the cause.
     */
    public FirewallAdminException(Throwable cause) {
    	super(cause);
    }
}
