/*
 * Holds the state every link shares: the active flag, the local address, the open-path limit and
 * the high-performance flag. Subclasses set this state in their constructors and activate methods
 * and must supply activate and deactivate. fail, isActive, getAddress and the other getters here
 * only read that state or reset it through deactivate.
 */
package com.ibm.hwmca.fw.rcs.link;

import com.ibm.hwmca.fw.util.Trace;

import java.net.InetAddress;

/**
 * Abstract base class for all RCS link classes.
 */
public abstract class RcsLink {

	// trace
	private final static String TRACE_MASKT = "XRCSLNKT";
	private final static String TRACE_MASKF = "XRCSLNKF";
	private final static String TRACE_MASKD = "XRCSLNKD";

	// max number of connections over this link
	protected int maxOpenPaths = 1;

	// link status
	protected boolean active;

	// ip address connection info
	protected InetAddress ip;

	// is the link high performance
	protected boolean highPerformance = false;

	protected RcsLink() {
		Trace.trace(TRACE_MASKT, "<-> RcsLink()");
	}

	/**
	 * Static methods are hidden, not overridden, so this version runs only when called as
	 * RcsLink.getInstance() and always returns null.
	 */
	public static RcsLink getInstance() {
		RcsLink link = null;
		Trace.trace(TRACE_MASKT, "<-> getInstance [" + link + "]");
		return link;
	}

	public abstract void activate() throws LinkAlreadyActiveException,
			LinkFailedException, LinkNotConfiguredException;

	public abstract void deactivate();

	/**
	 * Tears the link down unconditionally and reports false; InternetVpnLink overrides it to skip
	 * deactivate for an idle link.
	 */
	public boolean fail() {
		Trace.trace(TRACE_MASKT, "--> fail()");
		deactivate();
		Trace.trace(TRACE_MASKT, "<-- fail() [false]");
		return (false);
	}

	public boolean isActive() {
		Trace.trace(TRACE_MASKT, "<-> isActive() [" + active + "]");
		return (active);
	}

	public boolean isConfigured() {
		Trace.trace(TRACE_MASKT, "<-> isConfigured() [true]");
		return (true);
	}

	/**
	 * AttLink, InternetVpnLink and both L2TP links never assign ip, so for them this returns null.
	 */
	public InetAddress getAddress() throws LinkNotActiveException {
		Trace.trace(TRACE_MASKT, "<-> getAddress() [" + ip + "]");
		return (ip);
	}

	public int getMaxOpenPaths() {
		Trace.trace(TRACE_MASKT, "<-> getMaxOpenPaths() [" + maxOpenPaths + "]");
		return (maxOpenPaths);
	}

	/**
	 * Reads the field, which only L2tpVpnLink sets to true; InternetVpnLink overrides this method
	 * instead.
	 */
	public boolean isHighPerformanceLink() {
		Trace.trace(TRACE_MASKT, "<-> isHighPerformanceLink() [" + highPerformance + "]");
		return (highPerformance);
	}
}
