package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Meta Image tag.
 *
 */
public class MetaImageTag extends AbstractAuimlTag {

	/**
	 * @param p_auimlElement The AUIML element.
	 * @param p_hmcmlDocument The HMCML document.
	 * @param p_auimlResourceID The URI of the AUIML resource.
	 * @param p_fdaps The FDA path components.
	 */
	public MetaImageTag(
		Element p_auimlElement,
		Document p_hmcmlDocument,
		String p_auimlResourceID,
		String[] p_fdaps) {
			
			// Only hands its arguments to the superclass; unlike MN, nothing is traced here.
			super(p_auimlElement, p_hmcmlDocument, p_auimlResourceID, p_fdaps);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.hwmca.fw.util.auimlcvt.auiml.tags.AbstractAuimlTag#startHMCMLTag()
	 */
	public void startHMCMLTag() {
		// Nothing is generated for <META-IMAGE> tags.
	}
	
}
