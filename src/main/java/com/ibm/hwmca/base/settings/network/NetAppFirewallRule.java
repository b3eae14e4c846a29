/*
 * Extends a firewall rule with the identifier of the application whose traffic it allows. Equality
 * requires both the inherited rule fields and the application id to match. toString renders the
 * whole rule as one readable line.
 */
package com.ibm.hwmca.base.settings.network;

import java.io.Serializable;

public class NetAppFirewallRule extends FirewallRule implements Serializable {
	protected String		appId;
public NetAppFirewallRule(String appId, String ifName, String sourceAddr,
							String sourceAddrMask, String protocol, String port) {
	super(ifName, sourceAddr, sourceAddrMask, protocol, port);
	this.appId = appId;
}
	public String getAppId() {
	return appId;
}
/**
* Indicates whether an object is equal to this object.
 */
public boolean equals(Object o) {
	boolean answer = false;

	if (o instanceof NetAppFirewallRule) {
		NetAppFirewallRule rule = (NetAppFirewallRule) o;
		// Reached only when o is also a NetAppFirewallRule, so a plain FirewallRule with identical
		// fields is never equal to this one.
		answer = super.equals(o) &&
					this.appId.equals(rule.appId);
	}
	return answer;
}
	public String toString() {
	return new StringBuffer().
					append("NetAppFirewallRule: Allow service ").
						append(appId).append(" on ").
						append(this.ifName).
						append(" from ").
						append(this.sourceAddr).append("/").
						append(this.sourceAddrMask).
						append(" protocol ").append(this.protocol).append(" port ").append(this.port).toString();
}
}
