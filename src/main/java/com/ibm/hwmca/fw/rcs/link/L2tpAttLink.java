/*
 * Two-stage L2TP connection. After the idle and configured checks, activate sets each configured
 * pass-through address in turn as the remote host and calls startRemDial until one returns 0. It
 * then starts the VPN over that connection. A failed VPN start stops the remote dial before
 * throwing. deactivate stops the VPN and then the remote dial, clearing active even if the first
 * step throws.
 */
package com.ibm.hwmca.fw.rcs.link;

import com.ibm.hwmca.fw.rcs.RcsConfig;
import com.ibm.hwmca.fw.rcs.RcsControl;
import com.ibm.hwmca.fw.rcs.conndata.PassthruInfo;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigData;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigManager;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Iterator;

public class L2tpAttLink extends L2tpLink {

	// trace
	private final static String TRACE_MASKT = "XRCSLALT";
	private final static String TRACE_MASKF = "XRCSLALF";
	private final static String TRACE_MASKD = "XRCSLALD";

	private static L2tpAttLink instance = null;

	protected L2tpAttLink() {
		maxOpenPaths = 1;
		Trace.trace(TRACE_MASKT,"<-> L2tpAttLink()");
	}

	public static RcsLink getInstance() {
		if (instance == null) {
			instance = new L2tpAttLink();
		}

		Trace.trace(TRACE_MASKT,"<-> getInstance() ["+instance+"]");
		return instance;
	}

	public void activate() throws LinkAlreadyActiveException, LinkFailedException, LinkNotConfiguredException {

		Trace.trace(TRACE_MASKT,"--> activate()");

		if(active) {
			throw new LinkAlreadyActiveException();
		}
		
		if(!isConfigured()) {
			throw new LinkNotConfiguredException();
		}

		try {
			int rc = 0;
			OutboundConfigData outConfig = OutboundConfigManager.getOutboundConfigManager().getOutboundConfig();

			boolean connected = false;
			// try the configured list of passthru ip addresses, one by one, until connection succeeds
			for(Iterator i = outConfig.getPassthruInfo().iterator(); i.hasNext();) {
				PassthruInfo pInfo = (PassthruInfo)i.next();
				String ip = pInfo.getIpAddress();

				// set temporary config change for rem-dial
				RcsConfig.getRcsConfig().setTemporaryConfigValue("l2tp_remote_host",ip);
				
				// The remote host value is overwritten on each pass, so after a success it holds
				// the address that connected.
				rc = RcsControl.startRemDial();
				if(rc == 0) {
					connected = true;
					break;
				}
			}

			// With no pass-through entries the loop never runs, and rc is still 0, so the message
			// reads "Failed to remote dial (RC: 0)".
			if(connected) {
				rc = RcsControl.startVpn();
				if(rc == 0) {
					active = true;
				} else {
					active = false;
					// Drops the remote dial so a failed VPN start leaves no connection half open.
					RcsControl.stopRemDial();
				    throw new LinkFailedException("Failed to start VPN (RC: " +rc +")");
				}
			} else {
				throw new LinkFailedException("Failed to remote dial (RC: " +rc +")");
			}
		} catch (LinkFailedException lfe) {
			throw lfe;
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF, "Exception: " + e);
			// The cause is folded into the message text, not passed on as a Throwable.
			throw new LinkFailedException("Failed to activate link: " + e);
		}

		Trace.trace(TRACE_MASKT,"<-- activate()");
	}

	public void deactivate() {

		Trace.trace(TRACE_MASKT,"--> deactivate()");

		try {
			// The finally makes stopRemDial and the flag reset happen even when stopVpn throws.
			try {
				RcsControl.stopVpn();
			} finally {
				RcsControl.stopRemDial();
				active = false;
			}
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF, "Exception: " + e);
		}

		Trace.trace(TRACE_MASKT,"<-- deactivate()");
	}

	/**
	 * super resolves to L2tpLink.isConfigured, which tests the same two flags again before asking
	 * RcsLink.
	 */
	public boolean isConfigured() {
		boolean configured = false;
		OutboundConfigData data = OutboundConfigManager.getOutboundConfigManager().getOutboundConfig();
    	configured = (data.isCallHomeServer() && data.isAllowPassthru() && super.isConfigured());
    	
		Trace.trace(TRACE_MASKT,"<-> isConfigured() [" + configured +"]");
		return configured;
	}
}
