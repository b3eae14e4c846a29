/*
 * Brings up one shared link with a single RcsControl call, startRemVpn, and tears it down with
 * stopRemVpn. activate rejects an already active link and, through isConfigured, an unconfigured
 * one, although isConfigured here always returns true after looking up the outbound configuration.
 * The inherited active flag is set only when startRemVpn returns zero, and any other exception is
 * traced and rethrown as a LinkFailedException.
 */
package com.ibm.hwmca.fw.rcs.link;

import com.ibm.hwmca.fw.rcs.RcsControl;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigManager;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Implementation of TestL2tpVpnLink.
 * 
 */
public class TestL2tpVpnLink extends L2tpLink{

	private static final String TRACE_MASKT = "XRCSLVLT";

	private static final String TRACE_MASKF = "XRCSLVLF";

	private static final String TRACE_MASKD = "XRCSLVLD";

	private static TestL2tpVpnLink instance;

	/**
	 * Constructor
	 */
	protected TestL2tpVpnLink() {
		maxOpenPaths = 5;
		// Sets the inherited highPerformance flag, which no other link in this package sets.
		highPerformance = true;

		Trace.trace(TRACE_MASKT, "<-> L2tpVpnLink()");
	}

	public static RcsLink getInstance() {
		if (instance == null) {
			instance = new TestL2tpVpnLink();
		}

		Trace.trace(TRACE_MASKT, "<-> getInstance() [" + instance + "]");

		return instance;
	}

	/**
	 * @throws LinkFailedException
	 * @throws LinkAlreadyActiveException
	 * @throws LinkNotConfiguredException
	 * @see com.ibm.hwmca.fw.rcs.link.RcsLink#activate()
	 */
	public void activate() throws LinkAlreadyActiveException,
			LinkFailedException, LinkNotConfiguredException {
		Trace.trace(TRACE_MASKT, "--> activate()");

		if (active) {
			throw new LinkAlreadyActiveException();
		}

		if (!isConfigured()) {
			throw new LinkNotConfiguredException();
		}

		try {
			int rc = 0;

			OutboundConfigManager ocm = OutboundConfigManager
					.getOutboundConfigManager();
			ocm.getOutboundConfig();

			rc = RcsControl.startRemVpn();
			// A non-zero code fails activation and leaves active untouched, so it stays false from
			// the check above.
			if (rc != 0) {
				throw new LinkFailedException("Failed to remote vpn (RC: " + rc
						+ ")");
			}
			active = true;

		} catch (final LinkFailedException e) {
			throw e;
		} catch (final Exception e) {
			// Any other exception is traced and reported as a link failure.
			Trace.trace(TRACE_MASKF, "Exception: " + e);
			throw new LinkFailedException("Failed to remote vpn (" + e + ")");
		}

		Trace.trace(TRACE_MASKT, "<-- activate()");
	}

	/**
	 * @see com.ibm.hwmca.fw.rcs.link.RcsLink#deactivate()
	 */
	public void deactivate() {
		Trace.trace(TRACE_MASKT, "--> deactivate()");

		try {
			RcsControl.stopRemVpn();
			// Cleared only when stopRemVpn returns normally; if it throws, the exception is traced
			// and the link still reports active.
			active = false;
		} catch (final Exception e) {
			Trace.trace(TRACE_MASKF, "Exception: " + e);
		}

		Trace.trace(TRACE_MASKT, "<-- deactivate()");
	}

	/**
	 * @return flag indicating whether or not the link is configured
	 * @see com.ibm.hwmca.fw.rcs.link.RcsLink#isConfigured()
	 */
	public boolean isConfigured() {

		OutboundConfigManager ocm = OutboundConfigManager
				.getOutboundConfigManager();

		ocm.getOutboundConfig();

		boolean configured = true;

		Trace.trace(TRACE_MASKT, "<-> isConfigured() [" + configured + "]");

		return configured;
	}

}
