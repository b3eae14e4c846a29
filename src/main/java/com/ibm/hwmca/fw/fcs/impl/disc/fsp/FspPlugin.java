/*
 * Offers local HMC discovery as a pollable plugin: each poll runs FspUtil's HSC command-line
 * lookups and returns the HMC addresses they find.
 */
package com.ibm.hwmca.fw.fcs.impl.disc.fsp;

import com.ibm.hwmca.fw.fcs.impl.disc.PollableDiscoveryPlugin;
import com.ibm.hwmca.fw.util.Trace;

import java.net.InetAddress;

public class FspPlugin implements PollableDiscoveryPlugin {
	
	private static final String TRACE_MASKT = "XFCSFSPT";
	
	private static final String TRACE_MASKF = "XFCSFSPF";
	
	private static final String TRACE_MASKD = "XFCSFSPD";

	public InetAddress[] getAvailableAddresses() {
		Trace.trace(TRACE_MASKT, "<> getAvailableAddresses()");
		FspUtil.findAllHmcs();
		// If the tools yield nothing, this is an empty array, not null.
		return FspUtil.findAllHmcs();
	}

}
