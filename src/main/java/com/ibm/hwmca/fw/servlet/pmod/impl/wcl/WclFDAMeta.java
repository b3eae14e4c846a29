/*
 * Plain holder that pairs one FDA toggler node with one FDA layout node; both start null and are
 * set and read independently.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.wcl;

import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Wcl_FDATogglerNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Wcl_WFDALayoutNode;

/**
 * container for objects related to both a Wcl_WFDALayoutNode and a Wcl_FDATogglerNode.
 */
public class WclFDAMeta {
	/**
	 * Package-private, so code in this package can read or replace both fields without the
	 * accessors.
	 */
	Wcl_FDATogglerNode toggler;
	Wcl_WFDALayoutNode layout;

	public void setToggler(Wcl_FDATogglerNode togglerNode) {
		toggler = togglerNode;
	}
	public Wcl_FDATogglerNode getToggler() {
		return toggler;
	}
	public void setLayout(Wcl_WFDALayoutNode layoutNode) {
		this.layout = layoutNode;
	}
	public Wcl_WFDALayoutNode getLayout() {
		return layout;
	}
}
