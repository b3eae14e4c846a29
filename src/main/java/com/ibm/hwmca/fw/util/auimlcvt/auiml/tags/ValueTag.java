package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A VALUE element is read by ValidValueTag through its parent's children, so this handler emits
 * nothing itself.
 */
public class ValueTag extends AbstractAuimlTag {

	/**
	 * Constructor for ValueTag.
	 * @param auimlElement the AUIML element to convert
	 * @param hmcmlDocument the HMCML document
	 * @param resourceBundleName the resource bundle file name
	 * @param resourceBundlePath the full path to the resource bundle file
	 */
	public ValueTag(
		Element auimlElement,
		Document hmcmlDocument,
		String resourceBundleName,
		String[] resourceBundlePath) {
		super(auimlElement, hmcmlDocument, resourceBundleName, resourceBundlePath);
	}

	/**
	 * Does nothing; VALUE tags produce no HMCML element of their own.
	 */
	public void startHMCMLTag() {
		return;
	}

}
