/*
 * Represents a radio button group backed by a list model. parseComplete reads the optional
 * hmc:command and puts the standard autocomplete attribute child first, and adjustAttributes later
 * removes hmc:command from the output. registerWclObjects adds a change listener child and maps
 * the panel model's object scope id to this node in wclScope.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;

import java.util.Properties;

/**
 * Implementation of <code>Node</code> to represent the
 * <code>wcl:WRadioButtonGroup</code> tag.
 */
public class Wcl_WRadioButtonGroupNode extends Wcl_CommonListModelEnabledNode implements DataModelEnabledNode {
	public static final String TRACE_MASK = "XPMNWRB";

	public Wcl_WRadioButtonGroupNode(
		Node parent,
		String schema,
		String tagname,
		Properties attrs) {

		super(parent, schema, tagname, attrs);

	}

	public void visit(Visitor v) throws PanelModelException {
		v.visit(this);
	}

	public void parseComplete(ParseCompleteVisitor parseCompleteVisitor) {
		command = fetchAttribute("hmc", "command", false);
		Wcl_WFormNode.addStandardFormElementAttributes(this);
	}

	public void adjustAttributes() {
		super.adjustAttributes();
		// Removed after the superclass adjusts attributes so it is not written as a tag attribute.
		attributes.remove("hmc:command");
	}

	public void registerWclObjects(WclEventProxyManager pxy) throws PanelModelException {
		super.registerWclObjects(pxy);

		String osid = getDocumentRoot().getPanelModel().getImplAccess().getObjectScopeId();

		// The change listener child is tied to the same object scope id that is mapped to this
		// node on the next line.
		addChild(new Wcl_ChangeListenerNode(osid));
		wclScope.setAttribute(osid, this);
	}

}
