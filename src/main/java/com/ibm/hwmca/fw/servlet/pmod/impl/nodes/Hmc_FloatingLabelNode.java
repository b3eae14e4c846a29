/*
 * A label that floats beside another node. At parse completion it reads the for and text
 * attributes and rejects any content. It then finds the for target through the panel model and
 * adds itself to that target's floating labels. Last, it adds one child that holds the text,
 * either as an EL expression node or as a plain text node. changeText swaps in a new child, and
 * adjustAttributes removes the attributes from this namespace and renames the node to a plain
 * label.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.ModelDefinitionException;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.parser.ModelParserImpl;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Properties;

public class Hmc_FloatingLabelNode
	extends
		Html_LabelNode
	implements
		ModelConstants
{

	private static final String TRACE_MASKT = "XPMNCFLT";
	private static final String TRACE_MASKF = "XPMNCFLF";

	protected transient String forTarget = null;
	protected transient String text = null;
	/**
	 * The child that currently holds the text, or null before any text was added.
	 */
	protected transient Node node = null;

	public Hmc_FloatingLabelNode(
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

	public void parseComplete(ParseCompleteVisitor parseCompleteVisitor)
		throws
			PanelModelException
	{

		forTarget = fetchAttribute("hmc", "for", true);
		text = fetchAttribute("hmc", "text", true); Trace.trace(TRACE_MASKF,
			"FLN.parseComplete() text attribute is '"+text+"'");
		// The trace above shows the raw attribute; quotes are decoded only after it.
		text = ModelParserImpl.decodeQuotes(text);
		// This check has to come before addTheNode, which adds a child of its own.
		if ( !children.isEmpty() ) {

			String msg = "The <"+fullName+"> tag must not contain content, it should be an empty tag. "+errorLocationMessage();
			Trace.trace(TRACE_MASKT, msg);
			throw new PanelModelException(msg);

		}

		try {

			// A name that can't be found raises ModelDefinitionException, and a target of the
			// wrong type also fails; both are thrown again as PanelModelException with the error
			// location.
			Object target =
				getDocumentRoot().getPanelModel().getMarkupNode(forTarget);
			if ( !(target instanceof CommonDisplayableComponentNode) ) {

				String msg = "<"+fullName+"> tag found in inappropriate context.  Target is not a subclass of CommonDisplayableComponentNode "+errorLocationMessage();
				Trace.trace(TRACE_MASKT, msg);
				throw new PanelModelException(msg);

			}

			((CommonDisplayableComponentNode)target).addFloatingLabel(this);

		} catch (ModelDefinitionException e) {

			String msg = "<"+fullName+"> tag was unable to find named target '"+forTarget+"'. "+errorLocationMessage();
			Trace.trace(TRACE_MASKT, msg);
			throw new PanelModelException(msg);

		}

		addTheNode();

	}

	public void addTheNode() {

		// Null text adds no child.
		if (text != null) {

			boolean elExpression = false;
			// Needs ${ and then a } after it. Example: "${a}" has ${ at 0 and } at 3, so it is an
			// expression; "${a" has no closing brace and "}${" has none after the ${, so both are
			// plain text.
			int loc = text.indexOf("${");
			if (loc > -1) {

				loc = text.indexOf("}", loc);
				if (loc > -1) { elExpression = true; }

			}

			if (elExpression) {

				node = new Jsp_ELExpressionNode(
					this,
					"jsp",
					"ELExpression",
					PM_EMPTY_PROPERTIES
				);

				((Jsp_ELExpressionNode)node).setExpression(text);

			} else { // something plain!

				node = new TextNode(
					this,
					"text",
					"node",
					PM_EMPTY_PROPERTIES
				);

				((TextNode)node).append(text);

			}
			addChild(node);

		}

	}

	public void changeText(String val) {

		Trace.trace(TRACE_MASKF,
			"changeText( '"+val+"' )"
		);
		text = val;

		// The old child is removed first, so the label keeps only one text child.
		if (node != null) { removeChild(node); }
		addTheNode();

	}

	public String getText() { return text; }

	public void adjustAttributes() {

		super.adjustAttributes();
		removeAttribute("hmc", "for", "hmc:for");
		removeAttribute("hmc", "text", "hmc:text");
		// prefix, name and fullName are set together so all three agree on the plain label tag.
		this.prefix = "";
		this.name = "label";
		this.fullName = "label";

	}

}
