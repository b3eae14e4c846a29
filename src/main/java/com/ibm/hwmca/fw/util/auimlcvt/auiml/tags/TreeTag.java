package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The tag handler for AUIML TREE tags.
 *
 */
public class TreeTag extends AbstractAuimlTag {

	/**
	 * Constructor for TreeTag.
	 * @param auimlElement the AUIML element to convert
	 * @param hmcmlDocument the HMCML document
	 * @param resourceBundleName the resource bundle file name
	 * @param resourceBundlePath the full path to the resource bundle file
	 */
	public TreeTag(
		Element auimlElement,
		Document hmcmlDocument,
		String resourceBundleName,
		String[] resourceBundlePath) {

		super(auimlElement, hmcmlDocument, resourceBundleName, resourceBundlePath);
	}

	/**
	 * Adds an &lt;wcl:WTree&gt; element to the document, if necessary within layout
	 * cells.
	 */
	public void startHMCMLTag() {
		Element cell = findPosition();

		String enabled = getAttribute("ENABLED");
		if (enabled == null || enabled.equals(""))
			enabled = "TRUE";
		String shown = getAttribute("SHOWN");
		if (shown == null || shown.equals(""))
			shown = "TRUE";
		String notifySelection = getAttribute("NOTIFY-SELECTION");
		if (notifySelection == null || notifySelection.equals(""))
			notifySelection = "FALSE";
		
		Element wTree = hmcmlDocument.createElementNS("wcl", "WTree");
		// A missing or empty ENABLED or SHOWN defaults to TRUE. Any other value is only lowercased
		// and passed through.
		wTree.setAttribute("isEnabled", enabled.toLowerCase());
		wTree.setAttribute("isVisible", shown.toLowerCase());
		// Only the exact "TRUE" gives "immediate"; every other value gives "delayed".
		wTree.setAttributeNS("hmc", "notifySelect", notifySelection.equals("TRUE") ? "immediate" : "delayed");
		addHmcId(wTree, getAttribute("NAME"));
		// The model id is the binding property plus "_model".
		wTree.setAttributeNS("hmc", "model",getBindingProperty() + "_model");
		wTree.setAttribute("isRootVisible", "false");
		cell.appendChild(wTree);

		setHmcmlElement(wTree);
	}
}
