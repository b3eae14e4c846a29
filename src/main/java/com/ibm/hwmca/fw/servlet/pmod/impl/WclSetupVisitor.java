package com.ibm.hwmca.fw.servlet.pmod.impl;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Visitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;

public class WclSetupVisitor extends Visitor  {
	public static final String TRACE_MASK = "XPMIWSG";
	private WclEventProxyManager proxy;
	private boolean wclObjectsRegistered = false;
	public WclSetupVisitor(WclEventProxyManager proxy, boolean wclObjectsRegistered) {
		this.proxy = proxy;
		this.wclObjectsRegistered = wclObjectsRegistered;
	}

	public WclEventProxyManager getProxy() {
		return proxy;
	}

	/**
	 * Registers the node's WCL objects with the proxy. When the registered
	 * flag is set, nodes that are already registered are skipped.
	 * 
	 * @throws PanelModelException
	 */
	public void common(Node node) throws PanelModelException {
		// With the flag clear, every node registers regardless of its own state. Only when the
		// flag is set does the node's own registered state decide.
		if (!wclObjectsRegistered) {
			node.registerWclObjects(proxy);
		} else if (!node.isWclObjectsRegistered()) {
			node.registerWclObjects(proxy);
		}
	}

}
