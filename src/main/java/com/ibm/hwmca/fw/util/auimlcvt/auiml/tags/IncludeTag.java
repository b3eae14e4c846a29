package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Include tag.
 */
public class IncludeTag extends AbstractAuimlTag {

	/**
	 * @param p_auimlElement The AUIML element.
	 * @param p_hmcmlDocument The HMCML document.
	 * @param p_auimlResourceID The URI of the AUIML resource.
	 * @param p_fdaps The FDA path components.
	 */
	public IncludeTag(Element p_auimlElement, Document p_hmcmlDocument,
			String p_auimlResourceID, String[] p_fdaps) {
		// Only hands its arguments to the superclass; startHMCMLTag generates nothing for INCLUDE.
		super(p_auimlElement, p_hmcmlDocument, p_auimlResourceID, p_fdaps);
	}
	
	/**
	 * Not implemented.
	 */
	public void startHMCMLTag() {
	}
}
