/*
 * Abstract parent of the L2TP links. Its isConfigured requires both the call-home server and
 * pass-through in the outbound configuration, on top of the base check. Each instance also starts
 * with an empty hostnames list for subclasses.
 */
package com.ibm.hwmca.fw.rcs.link;

import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigData;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigManager;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.List;

public abstract class L2tpLink extends RcsLink {

	// trace
	private final static String TRACE_MASKT = "XRCSLATT";
	private final static String TRACE_MASKF = "XRCSLATF";
	private final static String TRACE_MASKD = "XRCSLATD";

	protected List hostnames = new ArrayList();

	protected L2tpLink() {
		Trace.trace(TRACE_MASKT,"<-> L2tpLink()");
	}

	public boolean isConfigured() {
		boolean configured = false;
		OutboundConfigData data = OutboundConfigManager.getOutboundConfigManager().getOutboundConfig();
    	configured = (data.isCallHomeServer() && data.isAllowPassthru() && super.isConfigured());
    	
		Trace.trace(TRACE_MASKT,"<-> isConfigured() [" + configured +"]");
		return configured;
	}
}
