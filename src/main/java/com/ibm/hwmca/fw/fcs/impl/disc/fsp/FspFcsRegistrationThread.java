/*
 * Registers a new FspPlugin with the shared DiscoveryCenter each time it runs.
 */
package com.ibm.hwmca.fw.fcs.impl.disc.fsp;

import com.ibm.hwmca.fw.fcs.impl.disc.DiscoveryCenter;

public class FspFcsRegistrationThread implements Runnable {
	public void run() {
		DiscoveryCenter.getDiscoveryCenter().registerPlugin(new FspPlugin());
	}
}
