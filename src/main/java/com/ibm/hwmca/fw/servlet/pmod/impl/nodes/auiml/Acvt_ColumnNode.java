/*
 * Represents a column tag that must be nested directly in a structure node. It carries a runtime
 * enabled flag that starts true.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.MalformedNodeException;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.NodeControlBoundryNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Visitor;

import java.util.Properties;

/**
 * Class corresponding to our <acvt:Column> tag.
 */
public class Acvt_ColumnNode extends Node implements ModelConstants,
		NodeControlBoundryNode {
	public static final String TRACE_MASK = "XPMNACN";

	public Acvt_ColumnNode(Node parent, String namespacePrefix, String tag, Properties attributes) {
		super(parent, namespacePrefix, tag, attributes);

		// Checked at construction, so creating this node under any other parent throws
		// MalformedNodeException.
		if (!(parent instanceof Acvt_StructureNode))
			throw new MalformedNodeException(
					"<"
							+ fullName
							+ "> tag found out of context.  Only approprate within a <acvt:Structure> tag.");

	}

	/**
	 * Accept the visit...
	 */
	public void visit(Visitor visitor) throws PanelModelException {
		visitor.visit(this);
	}

	/***************************************************************************
	 * NodeControlBoundryNode - but enabled property at runtime...
	 */
	private boolean enabled = true;

	/**
	 * Returns true unconditionally; the enabled flag itself changes only through setEnabled.
	 */
	public boolean isEnableEnabled() {
		return (true);
	}

	public boolean isEnabled() {
		return (enabled);
	}

	public void setEnabled(boolean value) {
		enabled = value;
	}

}
