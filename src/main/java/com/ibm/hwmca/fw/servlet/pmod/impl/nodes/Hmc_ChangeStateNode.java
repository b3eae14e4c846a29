/*
 * Describes one state change for the trigger of its parent Hmc_OnSelectionNode. The constructor
 * throws MalformedNodeException for any other kind of parent. parseComplete reads the target id,
 * the attribute and the new state, and adds a StateChangeImpl built from them to the parent's
 * trigger.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.util.StateChangeImpl;

import java.util.Properties;

public class Hmc_ChangeStateNode
	extends
		Node
	implements
		ModelConstants,
		NodeControlBoundryNode
{

	public static final String TRACE_MASK = "XPMNCCS";


	public Hmc_ChangeStateNode(
		Node parent,
		String prefix,
		String name,
		Properties attr
	) {

		super(parent, prefix, name, attr);
		// The check runs while parsing, and parseComplete depends on it when it casts parent.
		if ( ! ( parent instanceof Hmc_OnSelectionNode ) ) {

			throw new MalformedNodeException("Parent of <hmc:ChangeState> tags are only appropriate within <hmc:OnSelection> tags.");

		}

	}

	public void visit(Visitor visitor) throws PanelModelException {

		visitor.visit(this);

	}

	public void parseComplete(ParseCompleteVisitor parseCompleteVisitor) {

		String targetId = fetchAttribute("hmc", "targetid", true);
		String attribute = fetchAttribute("hmc", "attribute", true);
		// Only the exact string false gives false: a missing attribute or False gives true.
		boolean newState = !"false".equals( fetchAttribute("hmc", "newState", false) );
		((Hmc_OnSelectionNode)parent).getTrigger().add(
			new StateChangeImpl(targetId, attribute, newState)
		);

	}

}
