/*
 * Adds no state of its own: Node's constructor does all setup, and visit dispatches to the Visitor
 * overload that takes a Hmc_ContextNode.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;

import java.util.Properties;

public class Hmc_ContextNode
	extends
		Node
	implements
		ModelConstants
{

	public static final String TRACE_MASK = "XPMNHCN";

	public Hmc_ContextNode(
		Node parent,
		String prefix,
		String name,
		Properties attr
	) {

		super(parent, prefix, name, attr);

	}

	public void visit(Visitor visitor) throws PanelModelException {

		visitor.visit(this);

	}

}
