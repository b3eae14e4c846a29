/*
 * Brings up one shared link by dialing out and then starting a VPN through RcsControl, and tears
 * it down in the reverse order. activate refuses to run when active is already set or isConfigured
 * returns false. It then reads the modem and outbound configuration, checks for a modem, dials and
 * starts the VPN, and sets active only after every step succeeds. Any exception that is not a link
 * failure is traced and wrapped in a LinkFailedException.
 */
package com.ibm.hwmca.fw.rcs.link;

import com.ibm.hwmca.fw.rcs.RcsControl;
import com.ibm.hwmca.fw.rcs.modemcfg.ModemConfigManager;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigData;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigManager;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Implementation of TestAttLink.
 * 
 */
public class TestAttLink extends RcsLink {

	private static final String TRACE_MASKT = "XRCSLATT";

	private static final String TRACE_MASKF = "XRCSLATF";

	private static final String TRACE_MASKD = "XRCSLATD";

	private static TestAttLink instance;

	/**
	 * Constructor
	 */
	protected TestAttLink() {
		// One open path here, where most other links in this package use 5.
		maxOpenPaths = 1;

		Trace.trace(TRACE_MASKT, "<-> TestAttLink()");
	}

	public static RcsLink getInstance() {
		if (instance == null) {
			instance = new TestAttLink();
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

		// Checked before anything else so a repeated activate fails at once.
		if (active) {
			throw new LinkAlreadyActiveException();
		}

		if (!isConfigured()) {
			throw new LinkNotConfiguredException();
		}

		try {
			int rc = 0;

			ModemConfigManager mcm = ModemConfigManager
					.getModemConfigManager();
			mcm.getModemConfig();

			OutboundConfigManager ocm = OutboundConfigManager
					.getOutboundConfigManager();
			OutboundConfigData ocd = ocm.getOutboundConfig();

			ocd.getPhoneInfo();
			
			rc = RcsControl.queryModem();
			// Zero from queryModem counts as failure, while zero from startDial and startVpn
			// counts as success.
			if (rc == 0)
			{
				throw new LinkFailedException("Failed to detect a modem (RC:" + rc + ")");
			}

			boolean connected = false;

			rc = RcsControl.startDial();
			if (rc != 0) {
				throw new LinkFailedException("Failed to dial (RC: " + rc + ")");
			}

			rc = RcsControl.startVpn();
			if (rc != 0) {
				active = false;
				// Stops the dial that succeeded above so it is not left running after the VPN
				// fails; a failed startDial needs no undo.
				RcsControl.stopDial();
				throw new LinkFailedException("Failed to start VPN (RC: " + rc
						+ ")");
			}
			active = true;

		} catch (final LinkFailedException e) {
			throw e;
		} catch (final Exception e) {
			Trace.trace(TRACE_MASKF, "Exception: " + e);
			throw new LinkFailedException(e);
		}

		Trace.trace(TRACE_MASKT, "<-- activate()");
	}

	/**
	 * @see com.ibm.hwmca.fw.rcs.link.RcsLink#deactivate()
	 */
	public void deactivate() {
		Trace.trace(TRACE_MASKT, "--> deactivate()");

		try {
			// Teardown runs in the reverse order of activation: VPN first, then dial, which also
			// runs, and active is cleared, when stopping the VPN throws.
			try {
				RcsControl.stopVpn();
			} finally {
				RcsControl.stopDial();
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
		/* Always reported as configured. */
		OutboundConfigManager ocm = OutboundConfigManager
				.getOutboundConfigManager();
		// An unchecked exception from this lookup reaches activate's caller unwrapped, because
		// activate calls isConfigured outside its try block.
		ocm.getOutboundConfig();

		// Fixed to true, so activate never throws LinkNotConfiguredException for this link.
		boolean configured = true;
		Trace.trace(TRACE_MASKT, "<-> isConfigured() [" + configured + "]");

		return configured;
	}

}
