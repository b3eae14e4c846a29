/*
 * A card belongs to its nearest enclosing Hmc_CardLayoutNode. At parse completion it is hidden,
 * then it registers its id with that layout and marks itself for first display if its shown
 * attribute says so. Showing a card later makes the layout hide the others. Serializing writes
 * only the card's children.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.util.FastStack;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Properties;

public class Hmc_CardNode
	extends
		Node
	implements
		ModelConstants
{

	public static final String TRACE_MASK = "XPMNHCA";



	/**
	 * Set only when parseComplete finds an enclosing Hmc_CardLayoutNode; setShown(true) uses it
	 * when present.
	 */
	private Hmc_CardLayoutNode layout = null;

	public Hmc_CardNode(
		Node parent,
		String prefix,
		String name,
		Properties attr
	) {

		super(parent, prefix, name, attr);

	}

	public void parseComplete(ParseCompleteVisitor parseCompleteVisitor) throws PanelModelException {

		// Every card starts hidden; registerWclObjects on the layout later shows the marked one.
		shown = false;

		// Walks up through all ancestors, so the layout need not be the direct parent, and the
		// closest one found is used.
		for (Node myParent = parent; myParent != null; myParent = myParent.parent) {

			if (myParent instanceof Hmc_CardLayoutNode) {

				layout = (Hmc_CardLayoutNode)myParent;
				// A card without an id is still linked to the layout, but it is never added to the
				// card list and can't be marked for first display.
				if (id != null) {

					layout.addCard(id);

					// Only the value true, in any letter case, marks the card; equalsIgnoreCase
					// gives false for a missing (null) attribute.
					if ( "true".equalsIgnoreCase( fetchAttribute("hmc", "shown", false) ) ) {

						layout.initShowCard(id);

					}

				}
				return;

			}

		}

		// If no layout encloses the card, only a warning is traced; layout stays null and setShown
		// acts like Node's.
		Trace.trace("XPMMODCF",
			"Pmod("+
				getDocumentRoot().getPanelModel().getImplAccess().getTraceId()+
				") Warning: node(<"+fullName+">) not found within <hmc:CardLayout> tag?"
		);

	}

	public void visit(Visitor visitor) throws PanelModelException {

		visitor.visit(this);

	}

	/**
	 * Only showing a card hides the others; setShown(false) leaves them alone.
	 */
	public void setShown(boolean flag) {

		super.setShown(flag);
		if (flag && layout != null) {

			layout.setOthersToUnshown(id);

		}

	}

	protected void tagSpecificSerialize(
		ModelContentHandler handler,
		FastStack history,
		FastStack tryCatch
	) throws PanelModelException {

		// Writes only the children through serializeChildren, with no output of its own.
		super.serializeChildren(handler, history, tryCatch);

	}

}
