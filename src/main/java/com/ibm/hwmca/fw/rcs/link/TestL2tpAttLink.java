package com.ibm.hwmca.fw.rcs.link;

import com.ibm.hwmca.fw.rcs.RcsControl;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigManager;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Implementation of TestL2tpAttLink
 * 
 */
public class TestL2tpAttLink extends L2tpLink {

	private static final String TRACE_MASKT = "XRCSLALT";

	private static final String TRACE_MASKF = "XRCSLALF";

	private static final String TRACE_MASKD = "XRCSLALD";

	private static TestL2tpAttLink instance;

	/**
	 * Constructor
	 */
	protected TestL2tpAttLink() {
		// Only one open path is allowed on this link.
		maxOpenPaths = 1;

		Trace.trace(TRACE_MASKT, "<-> L2tpAttLink()");
	}

	public static RcsLink getInstance() {
		if (instance == null) {
			instance = new TestL2tpAttLink();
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

		// A second activate while active is rejected before any dial or VPN work.
		if (active) {
			throw new LinkAlreadyActiveException();
		}

		// isConfigured always returns true unless its configuration lookup throws.
		if (!isConfigured()) {
			throw new LinkNotConfiguredException();
		}

		try {
			int rc = 0;

			OutboundConfigManager ocm = OutboundConfigManager
					.getOutboundConfigManager();
			ocm.getOutboundConfig();

			// The remote dial must succeed before the VPN is started. On failure nothing else is
			// running, so there is nothing to undo.
			rc = RcsControl.startRemDial();
			if (rc != 0) {
				active = false;
				throw new LinkFailedException("Failed to remote dial (RC: "
						+ rc + ")");
			}

			rc = RcsControl.startVpn();
			if (rc != 0) {
				active = false;
				// The remote dial is stopped so a failed VPN start leaves nothing running.
				RcsControl.stopRemDial();
				throw new LinkFailedException("Failed to start VPN (RC: " + rc
						+ ")");
			}
			active = true;

		} catch (final LinkFailedException e) {
			throw e;
		} catch (final Exception e) {
			// Any other exception is traced and reported as a link failure.
			Trace.trace(TRACE_MASKF, "Exception: " + e);
			throw new LinkFailedException("Failed to activate link: " + e);
		}

		Trace.trace(TRACE_MASKT, "<-- activate()");
	}

	/**
	 * @see com.ibm.hwmca.fw.rcs.link.RcsLink#deactivate()
	 */
	public void deactivate() {
		Trace.trace(TRACE_MASKT, "--> deactivate()");

		try {
			// Teardown runs in the reverse order of activation: VPN first, then remote dial, which
			// also runs, and active is cleared, when stopping the VPN throws.
			try {
				RcsControl.stopVpn();
			} finally {
				RcsControl.stopRemDial();
				active = false;
			}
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
		// The fetched configuration is not inspected. The result is true unless this lookup
		// throws.
		ocm.getOutboundConfig();
		boolean configured = true;

		Trace.trace(TRACE_MASKT, "<-> isConfigured() [" + configured + "]");

		return configured;
	}

}
