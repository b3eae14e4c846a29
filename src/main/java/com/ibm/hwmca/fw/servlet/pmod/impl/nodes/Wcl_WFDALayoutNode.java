/*
 * Registers this layout node with the panel model's FDA metadata when parsing completes. At
 * serialization a nested panel model outputs only the children, leaving out the layout tag itself,
 * while a top-level one serializes the tag normally.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.util.FastStack;

import java.util.Properties;

/**
 * Implementation of <code>Node</code> to represent the <code>wcl:WLayout</code>
 * tag.
 */
public class Wcl_WFDALayoutNode extends Wcl_CommonFunctionsNode {
	public static final String TRACE_MASK = "XPMNWLO";

	public Wcl_WFDALayoutNode(Node parent, String schema, String tagname, Properties attrs) {
		super(parent, schema, tagname, attrs);

	}

	public void visit(Visitor v) throws PanelModelException {

		v.visit(this);
	}

	public void parseComplete(ParseCompleteVisitor parseCompleteVisitor) throws PanelModelException {

		getDocumentRoot().getPanelModel().getImplAccess().getWclFDAMeta().setLayout(this);
	}

	/**
	 * override to strip out the tag itself when the panel model is nested.
	 */
	
	protected void tagSpecificSerialize(ModelContentHandler mch, FastStack stack, FastStack stack2) throws PanelModelException {
		// Nesting is decided by the panel model's impl access, not by the hierarchy stack passed
		// in.
		if (!getPanelModel().getImplAccess().isNested()) super.tagSpecificSerialize(mch, stack, stack2);
		else serializeChildren(mch, stack, stack2);
	}
	
	

}
