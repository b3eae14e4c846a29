/*
 * Holds two SelectionTrigger chains, one for selection and one for deselection, and fires the
 * matching chain when setSelected is called. Callers add triggers through setSelectionTrigger.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.util.SelectionTrigger;

import java.util.Properties;

public class Hmc_DataItemNode
	extends
		Node
	implements
		ModelConstants,
		NodeControlBoundryNode,
		SelectionTriggerEnabled
{

	public static final String TRACE_MASK = "XPMNHDI";

	protected transient SelectionTrigger trueTrigger = null;
	protected transient SelectionTrigger falseTrigger = null;

	public Hmc_DataItemNode(
		Node parent,
		String prefix,
		String name,
		Properties attr
	) {

		super(parent, prefix, name, attr);

	}

	public void visit(Visitor visitor) throws PanelModelException { visitor.visit(this); }

	/**
	 * The first trigger for a side becomes that side's head, and each later one is added onto the
	 * head through add.
	 */
	public void setSelectionTrigger(SelectionTrigger trigger, boolean select) {

		if (select) {

			if (trueTrigger == null) { trueTrigger = trigger; }
			else { trueTrigger.add(trigger); }

		} else {

			if (falseTrigger == null) { falseTrigger = trigger; }
			else { falseTrigger.add(trigger); }

		}

	}

	/**
	 * Does nothing when no trigger was set for the requested side.
	 */
	public void setSelected(boolean value) {

		if (value) {

			if (trueTrigger != null) { trueTrigger.fire(); }

		} else {

			if (falseTrigger != null) { falseTrigger.fire(); }

		}

	}

}
