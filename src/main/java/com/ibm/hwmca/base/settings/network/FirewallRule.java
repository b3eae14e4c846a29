/*
 * Holds one allow rule as five strings (interface name, source address, source mask, protocol and
 * port), set once in the constructor and read through getters. Two rules are equal when all five
 * strings match.
 */
package com.ibm.hwmca.base.settings.network;

import java.io.Serializable;

public class FirewallRule implements Serializable {
	
	protected String ifName;
	protected String sourceAddr;
	protected String sourceAddrMask;
	protected String protocol;
	protected String port;

	public static final String INTERFACE_ALL = "ALL";

	public static final String PROTOCOL_TCP = "tcp";
	public static final String PROTOCOL_UDP = "udp";
	public static final String PROTOCOL_ICMP = "icmp";

	public FirewallRule(String ifName, String sourceAddr, String sourceAddrMask, String protocol, String port) {

		this.ifName = ifName;
		this.sourceAddr = sourceAddr;
		this.sourceAddrMask = sourceAddrMask;
		this.protocol = protocol;
		this.port = port;

	}

	public String getInterfaceName() {
		return ifName;
	}

	public String getSourceAddr() {
		return sourceAddr;
	}

	public String getSourceAddrMask() {
		return sourceAddrMask;
	}

	public String getProtocol() {
		return protocol;
	}

	public String getPort() {
		return port;
	}

	/**
	 * Each field's equals is called on this rule's own value, so every field of this rule must be
	 * non-null; an argument that is not a FirewallRule, including null, gives false.
	 */
	public boolean equals(Object o) {
		boolean answer = false;
		
		if (o instanceof FirewallRule) {
			FirewallRule rule = (FirewallRule)o;
			answer = (ifName.equals(rule.ifName) 
					&& sourceAddr.equals(rule.sourceAddr)
					&& sourceAddrMask.equals(rule.sourceAddrMask)
					&& protocol.equals(rule.protocol)
					&& port.equals(rule.port)
			);
		}
		
		return answer;
	}

	public String toString() {
		return "FirewallRule: Allow on " + ifName + " from " + sourceAddr + "/" + sourceAddrMask + " protocol " + protocol + " port " + port;
	}
	
}
