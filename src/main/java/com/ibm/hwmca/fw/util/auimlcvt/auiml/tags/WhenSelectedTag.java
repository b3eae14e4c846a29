package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The tag handler for the AUIML WHEN-SELECTED tags.
 */
public class WhenSelectedTag extends AbstractAuimlTag {

	/**
	 * Constructor for WhenSelectedTag.
	 * @param auimlElement the AUIML element to convert
	 * @param hmcmlDocument the HMCML document
	 * @param resourceBundleName the resource bundle file name
	 * @param resourceBundlePath the full path to the resource bundle file
	 */
	public WhenSelectedTag(
		Element auimlElement,
		Document hmcmlDocument,
		String resourceBundleName,
		String[] resourceBundlePath) {
		super(auimlElement, hmcmlDocument, resourceBundleName, resourceBundlePath);
	}

	/**
	 * Creates an &lt;hmc:OnSelection&gt; element for this AUIML WHEN-SELECTED element.
	 */
	public void startHMCMLTag() {
		Element onSelection = hmcmlDocument.createElementNS("hmc", "OnSelection");
		String condition = getAttribute("CONDITION");
		if (condition != null) {
			// The condition is copied in lowercase; with no CONDITION, no "selected" attribute is
			// written.
			onSelection.setAttribute("selected", condition.toLowerCase());
		}
		setHmcmlElement(onSelection);
		getHmcmlMountPoint().appendChild(onSelection);
	}

}
