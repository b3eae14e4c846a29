/*
 * Base for displayable nodes that carry Hmc_FloatingLabelNode objects and pass their shown and
 * enabled state on to those labels. A label joins the list by calling addFloatingLabel, which
 * Hmc_FloatingLabelNode.parseComplete does for its target. setShown traces, lets the superclass
 * update this node, then repeats the flag on each label. setEnabled stores the flag and repeats it
 * on each label without tracing or calling the superclass.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public abstract class CommonDisplayableComponentNode
	extends
		WclScopeInteractionNode
{

	private static final String TRACE_MASKF = "XPMNCDCF";

	/**
	 * Stays null until the first addFloatingLabel, so a null list means no label was ever added;
	 * getFloatingLabels hands out this null too.
	 */
	protected List floatingLabels = null;

	/**
	 * Starts true; only setEnabled changes it.
	 */
	protected boolean enabled = true;


	public CommonDisplayableComponentNode(
		Node parent,
		String prefix,
		String name,
		Properties attr
	) {

		super(parent, prefix, name, attr);

	}


	public void setShown(boolean flag) {

		Trace.trace(TRACE_MASKF,
			"Pmod("+
				getDocumentRoot().getPanelModel().getImplAccess().getTraceId()+
				") node(<"+fullName+">)"+
				" setShown( "+flag+")");

		super.setShown(flag);
		// The node's own state is updated before the labels, so every label ends with the same
		// flag as its target.
		if (floatingLabels != null) {

			Iterator itr = floatingLabels.iterator();
			while (itr.hasNext()) {

				((Hmc_FloatingLabelNode)itr.next()).setShown(flag);

			}

		}

	}

	public void addFloatingLabel(Hmc_FloatingLabelNode theLabel) {

		Trace.trace(TRACE_MASKF,
			"Pmod("+
				getDocumentRoot().getPanelModel().getImplAccess().getTraceId()+
				") node(<"+fullName+">)"+
				" addFloatingLabel( "+theLabel+")");


		// The list is created on first use, and the contains check keeps one entry per equal label
		// however often it is added.
		if (floatingLabels == null) { floatingLabels = new ArrayList(); }
		if (!floatingLabels.contains(theLabel)) { floatingLabels.add(theLabel); }

	}

	public void removeFloatingLabel(Hmc_FloatingLabelNode theLabel) {

		Trace.trace(TRACE_MASKF,
			"Pmod("+
				getDocumentRoot().getPanelModel().getImplAccess().getTraceId()+
				") node(<"+fullName+">)"+
				" removeFloatingLabel( "+theLabel+")");

		// Removing from a node that never had a label does nothing.
		if (floatingLabels != null) {

			floatingLabels.remove(theLabel);

		}

	}

	/**
	 * Returns true whatever the enabled field holds.
	 */
	public boolean isEnableEnabled() { return true; }

	/**
	 * Returns the live list itself, or null when no label was ever added.
	 */
	public List getFloatingLabels() { return floatingLabels; }

	public boolean isEnabled() { return enabled; }

	/**
	 * Unlike setShown, this neither traces nor calls the superclass; it only stores the flag and
	 * passes it on.
	 */
	public void setEnabled(boolean flag) {

		enabled = flag;
		if (floatingLabels != null) {

			Iterator itr = floatingLabels.iterator();
			while (itr.hasNext()) {

				((Hmc_FloatingLabelNode)itr.next()).setEnabled(flag);

			}

		}

	}

}
