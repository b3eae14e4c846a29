/*
 * Link with no setup step: activate only sets the active flag and records the local host address,
 * and deactivate clears the flag. It allows one open path and inherits the base isConfigured, so
 * it always counts as configured.
 */
package com.ibm.hwmca.fw.rcs.link;

import com.ibm.hwmca.fw.util.Trace;

import java.net.InetAddress;

public class CallbackLink extends RcsLink {
	
	// trace
	private final static String TRACE_MASKT = "XRCSLCBT";
	private final static String TRACE_MASKF = "XRCSLCBF";
	private final static String TRACE_MASKD = "XRCSLBCD";

	private static CallbackLink instance = null;

	protected CallbackLink() {
		maxOpenPaths = 1;
		Trace.trace(TRACE_MASKT,"<-> CallbackLink()");
	}

	public static RcsLink getInstance() {
		if (instance == null) {
			instance = new CallbackLink();
		}
		return instance;
	}

	public void activate() throws LinkAlreadyActiveException,
			LinkFailedException, LinkNotConfiguredException {

		Trace.trace(TRACE_MASKT,"--> activate()");

		try {
			// No already-active or configuration check is made, so a repeated call never throws
			// LinkAlreadyActiveException.
			active = true;
			ip = InetAddress.getLocalHost();
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF, "Exception: " + e);
		}

		Trace.trace(TRACE_MASKT,"<-- activate()");
	}

	public void deactivate() {

		Trace.trace(TRACE_MASKT,"--> deactivate()");

		try {
			active = false;
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF, "Exception: " + e);
		}

		Trace.trace(TRACE_MASKT,"<-- deactivate()");
	}
}
