/*
 * Emits an hmc ChangeState aimed at the ITEM-NAME target, setting its visible or enabled state
 * from the lowercased SHOWN or ENABLED value, and appends it to the mount point.
 */
package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ChangeItemTag extends AbstractAuimlTag {
	public ChangeItemTag(Element auimlElement, Document hmcmlDocument,
			String resource, String[] resources) {
		super(auimlElement, hmcmlDocument, resource, resources);
	}

	public void startHMCMLTag() {
		String shown = getAttribute("SHOWN");
		if (shown == null) {
			shown = "";
		}

		String enabled = getAttribute("ENABLED");
		if (enabled == null) {
			enabled = "";
		}

		String itemName = getAttribute("ITEM-NAME");

		Element changeState = hmcmlDocument
				.createElementNS("hmc", "ChangeState");
		changeState.setAttribute("targetid", itemName);
		// SHOWN wins when both are given; SHOWN="TRUE" gives attribute "visible" with newState
		// "true".
		if (!shown.equals("")) {
			changeState.setAttribute("attribute", "visible");
			changeState.setAttribute("newState", shown.toLowerCase());
		} else if (!enabled.equals("")) {
			changeState.setAttribute("attribute", "enabled");
			changeState.setAttribute("newState", enabled.toLowerCase());
		}

		// With both values absent or empty, nothing is appended.
		if (!shown.equals("") || !enabled.equals("")) {
			getHmcmlMountPoint().appendChild(changeState);
		}
	}

}
