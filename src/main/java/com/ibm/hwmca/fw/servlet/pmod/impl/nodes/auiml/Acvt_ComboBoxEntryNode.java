/*
 * Represents one combo box entry, accepted only directly under a row or column node. The name and
 * value attributes are fetched at construction, and the parse-complete pass does nothing for it.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.MalformedNodeException;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.NodeControlBoundryNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Visitor;

import java.util.Properties;

/**
 * Node for 'comboBox choice' markup.
 */
public class Acvt_ComboBoxEntryNode extends Node implements ModelConstants,
		NodeControlBoundryNode {
	public static final String TRACE_MASKF = "XPMNACBF";

	public Acvt_ComboBoxEntryNode(
			Node parent,
			String prefix,
			String name,
			Properties attributes) {
		super(parent, prefix, name, attributes);

		// Either parent type is accepted; any other parent aborts construction with
		// MalformedNodeException.
		if ((!(parent instanceof Acvt_RowNode))
				&& (!(parent instanceof Acvt_ColumnNode)))
			throw new MalformedNodeException(
					"<"
							+ fullName
							+ "> tag found out of context.  Only approprate within a <acvt:Row> or <acvt:Column> tag.");

		// The returned values are discarded, so this node keeps no name or value fields of its
		// own.
		fetchAttribute("acvt", "name", true, false);
		fetchAttribute("acvt", "value", true, false);
	}

	public void visit(Visitor visitor) throws PanelModelException {
		visitor.visit(this);
	}

	/**
	 * Empty body, so entries take no action when parsing completes.
	 */
	public void parseComplete(ParseCompleteVisitor parseCompleteVisitor)
			throws PanelModelException {
	}

}
