/*
 * Represents a form and forbids any form inside another form by checking every ancestor at
 * construction. registerWclObjects reads hmc:command and adds a message box child only to the
 * first form in the outermost panel model's document. At serialization a form that has another
 * form in its hierarchy stack outputs only its children; otherwise it adds one command listener
 * child, maps the object scope id to itself and serializes the tag. commandPerformed passes
 * commands to the superclass only when hmc:command was set, and adjustAttributes defaults method
 * to post.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.util.FastStack;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.core.CommandEvent;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 *
 * Node implementation to represent the wcl:WForm tag.
 *
 */
public class Wcl_WFormNode extends Wcl_CommonActionEnabledNode {

	public static final String TRACE_MASKD = "XPMNWFOD";

	/**
	 * One static set of attributes, autocomplete=off, passed to every Attribute child that
	 * addStandardFormElementAttributes creates for other form-element nodes.
	 */
	private static Properties constantAttributes = new Properties();
	static {
		constantAttributes.setProperty("name", "autocomplete");
		constantAttributes.setProperty("value", "off");
	}

	public static void addStandardFormElementAttributes(Node node) {
		// addChildFirst places the attribute child ahead of any existing children of the element.
		node.addChildFirst(new Node(node, "wcl", "Attribute", constantAttributes));
	}

	private Wcl_WMessageBoxNode msgBox = null;

	public Wcl_WFormNode(Node parent, String schema, String tagname, Properties attrs) {
		super(parent, schema, tagname, attrs);

		// walk back up the hierarchy.  Don't allow it to have a parent of it's own type.
		Node n = parent;
		// Every ancestor is checked, not just the direct parent, so a form two levels down still
		// throws MalformedNodeException.
		while (n != null) {
			if (n instanceof Wcl_WFormNode) {
				throw new MalformedNodeException("<" + this.fullName + "> tag found inside <" + this.fullName + "> tag.");
			}

			n = n.parent;
		}
	}

	public void visit(Visitor v) throws PanelModelException {
		v.visit(this);
	}

	public void registerWclObjects(WclEventProxyManager pxy) throws PanelModelException {
		super.registerWclObjects(pxy);
		Trace.trace(TRACE_MASKD, "Node: wcl:WForm registerWclObjects");

		command = fetchAttribute("hmc", "command", false, true); //  called for error detection purposes

		msgBox = new Wcl_WMessageBoxNode(getDocumentRoot().getPanelModel().getImplAccess().getObjectScopeId());

		// Make sure the msgBox is added only inside the outermost form.
		List decendents = getPanelModel().getImplAccess().getOuterMostPanelModel().getImplAccess().getDocumentRoot().decendents();
		boolean foundform = false;
		for (Iterator i = decendents.iterator(); i.hasNext();) {
			Object o = i.next();
			if (o instanceof Wcl_WFormNode) {
				// Only the first form in descendant order gets the box: for forms A then B, A sees
				// foundform false and adds it, and B sees true and skips.
				if ((o == this) && (!foundform)) {
					Trace.trace(TRACE_MASKD, "added msgBox");
					addChildFirst(msgBox);
				} else {
					Trace.trace(TRACE_MASKD, "! added msgBox");
				}
				foundform = true;
			}
		}
	}

	public void commandPerformed(CommandEvent evt) {
		Trace.trace(TRACE_MASKD, "Node: wcl:WForm commandPerformed("
		            + evt.getCommandName() + ")");

		// only fire command event if there is a command specified on the tag
		if (command != null) {
			Trace.trace(TRACE_MASKD, "Node: wcl:WForm commandPerformed("
			            + evt.getCommandName() + ") hmc:command= "
			            + command);

			super.commandPerformed(evt);
		} else
			Trace.trace(TRACE_MASKD, "Node: wcl:WForm commandPerformed("
			            + evt.getCommandName()
			            + ") hmc:command was null.. doing nothing");
	}

	/**
	 * Keeps the command listener child from being added again if this form is serialized more than
	 * once.
	 */
	boolean addedCommandListener = false;

	protected void tagSpecificSerialize(ModelContentHandler mch, FastStack hierarchy, FastStack tryCatch) throws PanelModelException {

		Iterator it = hierarchy.iterator();
		boolean nested = false;
		// Scans the ancestors on the hierarchy stack and stops at the first form found.
		while (it.hasNext() && (!(nested)))
			if (it.next() instanceof Wcl_WFormNode)
				nested = true;

		if (!nested) {
			if (!addedCommandListener) {
				String osid = getDocumentRoot().getPanelModel().getImplAccess().getObjectScopeId();

				addChild(new Wcl_CommandListenerNode(osid));
				wclScope.setAttribute(osid, this);
				addedCommandListener = true;
				Trace.trace(TRACE_MASKD, "Node: wcl:WForm addedCommandListener");
			}
			super.tagSpecificSerialize(mch, hierarchy, tryCatch);
		} else
			serializeChildren(mch, hierarchy, tryCatch);
	}

	public void adjustAttributes() {
		super.adjustAttributes();

		// add constant attributes
		if (!attributes.containsKey("method")) {
			attributes.setProperty("method", "post");
		}
	}

}
