/*
 * Link with no setup step: activate sets the active flag and stores the local host address, and
 * deactivate only clears the flag. Unlike the dial-based links it allows five open paths.
 */
package com.ibm.hwmca.fw.rcs.link;

import com.ibm.hwmca.fw.util.Trace;

import java.net.InetAddress;

public class DirectLink extends RcsLink {
	
	// trace
	private final static String TRACE_MASKT = "XRCSLDLT";
	private final static String TRACE_MASKF = "XRCSLDLF";
	private final static String TRACE_MASKD = "XRCSLDLD";

	private static DirectLink instance = null;

	protected DirectLink() {
		maxOpenPaths = 5;
		Trace.trace(TRACE_MASKT,"<-> DirectLink()");
	}

	public static RcsLink getInstance() {
		if (instance == null) {
			instance = new DirectLink();
		}

		Trace.trace(TRACE_MASKT,"<-> getInstance() ["+instance+"]");
		return instance;
	}

	public void activate() throws LinkAlreadyActiveException,
			LinkFailedException, LinkNotConfiguredException {

		Trace.trace(TRACE_MASKT,"--> activate()");

		try {
			// No already-active check is made here, so a second call simply repeats both
			// assignments instead of throwing.
			active = true;
			ip = InetAddress.getLocalHost();
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF, "Exception: " + e);
		}

		Trace.trace(TRACE_MASKT,"<-- activate()");
	}

	public void deactivate() {

		Trace.trace(TRACE_MASKT,"--> deactivate()");

		active = false;

		Trace.trace(TRACE_MASKT,"<-- deactivate()");
	}
}
