/*
 * Lays out a group of cards where one is marked to show first. Hmc_CardNode.parseComplete
 * registers card ids here and may mark one with initShowCard. Cards are found by id through the
 * panel model's namespace index. registerWclObjects shows the marked card, and showing any card
 * makes it call setOthersToUnshown, which hides the rest.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class Hmc_CardLayoutNode
	extends
		Node
	implements
		ModelConstants,
		NodeControlTransparentNode
{

	public static final String TRACE_MASKT = "XPMNHCLT";
	public static final String TRACE_MASKF = "XPMNHCLF";
	public static final String TRACE_MASKD = "XPMNHCLD";
	
	/**
	 * Card ids in first-registration order, each held once.
	 */
	private List cards = new ArrayList();
	/**
	 * Id of the card to show first; a later initShowCard call overwrites an earlier one.
	 */
	private String shownCard = null;

	public Hmc_CardLayoutNode(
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

	public void registerWclObjects(WclEventProxyManager proxy)
		throws
			PanelModelException
	{

		super.registerWclObjects(proxy);
		// If no card was marked, none is shown here, and a marked id missing from the index is
		// skipped without error.
		if (shownCard != null) {

			Node theShownNode = (Node)getDocumentRoot().getPanelModel().getImplAccess().getNamespaceIndex().get(shownCard);
			if (theShownNode != null) {

				theShownNode.setShown(true);

			}

		}

	}

	public void addCard(String card) {

		if (!cards.contains(card)) {

			cards.add(card);

		}

	}

	public void setOthersToUnshown(String card) {

		Iterator itr = cards.iterator();
		while (itr.hasNext()) {

			// The shown field is written directly, so no setShown override or trace runs for the
			// hidden cards. Example: with cards a, b and c and card b, cards a and c become
			// unshown and b is left as it was.
			Node daNode = (Node)getDocumentRoot().getPanelModel().getImplAccess().getNamespaceIndex().get(itr.next());
			if ( !card.equals(daNode.id) ) {

				daNode.shown = false;

			}

		}

	}

	/**
	 * A second call only logs a warning and then replaces the earlier choice.
	 */
	public void initShowCard(String card) {

		if (shownCard != null) {

			Trace.trace(TRACE_MASKF,
				"Pmod("+
					getDocumentRoot().getPanelModel().getImplAccess().getTraceId()+
					") Warning: node(<"+fullName+">)" +
					" multiple <hmc:Card> tags have indicated that they are 'shown', last one wins."
			);

		}

		shownCard = card;

	}
	
}
