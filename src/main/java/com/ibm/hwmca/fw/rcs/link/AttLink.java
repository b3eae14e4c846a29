/*
 * Brings up a dial-out link. activate first rejects a link that is already active or not
 * configured, then asks RcsControl whether a modem is present. It dials each configured phone
 * entry in list order until one dial returns 0, then starts the VPN over that connection.
 * deactivate tears down in reverse order, VPN first and dial second, and clears the active flag
 * even if stopping the VPN throws. isConfigured adds the call-home and dial permissions to the
 * base check.
 */
package com.ibm.hwmca.fw.rcs.link;

import com.ibm.hwmca.fw.rcs.RcsConfig;
import com.ibm.hwmca.fw.rcs.RcsControl;
import com.ibm.hwmca.fw.rcs.conndata.PhoneInfo;
import com.ibm.hwmca.fw.rcs.modemcfg.ModemConfigData;
import com.ibm.hwmca.fw.rcs.modemcfg.ModemConfigManager;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigData;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigManager;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Iterator;
import java.util.List;

public class AttLink extends RcsLink {

	// trace
	private final static String TRACE_MASKT = "XRCSLATT";
	private final static String TRACE_MASKF = "XRCSLATF";
	private final static String TRACE_MASKD = "XRCSLATD";

	/**
	 * Created on the first getInstance call and returned to every later caller.
	 */
	private static AttLink instance = null;

	protected AttLink() {
		maxOpenPaths = 1;
		Trace.trace(TRACE_MASKT,"<-> AttLink()");
	}

	public static RcsLink getInstance() {
		if (instance == null) {
			instance = new AttLink();
		}

		Trace.trace(TRACE_MASKT,"<-> getInstance() ["+instance+"]");
		return instance;
	}

	public void activate() throws LinkAlreadyActiveException,
			LinkFailedException, LinkNotConfiguredException {

		Trace.trace(TRACE_MASKT,"--> activate()");

		if (active) {
			throw new LinkAlreadyActiveException();
		}

		if (!isConfigured()) {
			throw new LinkNotConfiguredException();
		}

		try {
			int rc = 0;
			OutboundConfigData outConfig = OutboundConfigManager.getOutboundConfigManager().getOutboundConfig();
			ModemConfigData modemConfig = ModemConfigManager.getModemConfigManager().getModemConfig();
			List phoneInfo = outConfig.getPhoneInfo();

			// FIRST, make sure modem exists (a return code of 0 means no modem was detected)
			rc = RcsControl.queryModem();
			// Any non-zero result counts as a detected modem; zero leads to the "Failed to detect
			// a modem" exception below.
			if (rc != 0) {
				boolean connected = false;

				// try the configured list of phone numbers, one by one, until connection succeeds
				for (Iterator i = phoneInfo.iterator(); i.hasNext();) {
					PhoneInfo pInfo = (PhoneInfo)i.next();
					// The modem's dial prefix is put in front of each entry, so prefix "9" and
					// dial string "123" dial "9123".
					String number = modemConfig.getDialPrefix() + pInfo.getDialString();

					// set temporary config change for the dial number
					RcsConfig.getRcsConfig().setTemporaryConfigValue("modem_dial_number",number);

					// The temporary value is overwritten on each attempt, so after the loop it
					// holds the last number tried.
					rc = RcsControl.startDial();
					if (rc == 0) {
						connected = true;
						break;
					}
				}

				// With an empty phone list the loop never runs, connected stays false, and the
				// message reports the non-zero queryModem result as the RC.
				if (connected) {
					rc = RcsControl.startVpn();
					if (rc == 0) {
						active = true;
					} else {
						active = false;
						// Drops the dial connection so a failed VPN start does not leave it up.
						RcsControl.stopDial();
					    throw new LinkFailedException("Failed to start VPN (RC: " +rc +")");
					}
				} else {
					throw new LinkFailedException("Failed to dial (RC: " +rc +")");
				}
			} else {
			    throw new LinkFailedException("Failed to detect a modem (RC:" + rc + ")");
			}
		} catch (LinkFailedException lfe) {
			// Rethrown unchanged so the RC message is not rewrapped by the generic handler below.
			throw lfe;
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF, "Exception: " + e);
		    // Any other exception, including runtime ones from the config managers, reaches
		    // callers only as a LinkFailedException wrapping the cause.
		    throw new LinkFailedException(e);
		}
		Trace.trace(TRACE_MASKT,"<-- activate()");
	}

	public void deactivate() {

		Trace.trace(TRACE_MASKT,"--> deactivate()");

		try {
			// The finally makes stopDial run and active clear even when stopVpn throws; the outer
			// catch then only traces the exception.
			try {
				RcsControl.stopVpn();
			} finally {
				RcsControl.stopDial();
				active = false;
			}
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF, "Exception: " + e);
		}

		Trace.trace(TRACE_MASKT,"<-- deactivate()");
	}

	public boolean isConfigured() {
		boolean configured = false;
		OutboundConfigData data = OutboundConfigManager.getOutboundConfigManager().getOutboundConfig();
    	configured = (data.isCallHomeServer() && data.isAllowDial() && super.isConfigured());
    	
		Trace.trace(TRACE_MASKT,"<-> isConfigured() [" + configured +"]");
		return configured;
	}
}
