package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Meta Text tag.
 *
 */
public class MetaTextTag extends AbstractAuimlTag {

	/**
	 * @param p_auimlElement The AUIML element.
	 * @param p_hmcmlDocument The HMCML document.
	 * @param p_auimlResourceID The URI of the AUIML resource.
	 * @param p_fdaps The FDA path components.
	 */
	public MetaTextTag(
		Element p_auimlElement,
		Document p_hmcmlDocument,
		String p_auimlResourceID,
		String[] p_fdaps) {
			
		// META-TEXT needs no output of its own because HintTag reads it directly from its own
		// AUIML element.
		super(p_auimlElement, p_hmcmlDocument, p_auimlResourceID, p_fdaps);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.hwmca.fw.util.auimlcvt.auiml.tags.AbstractAuimlTag#startHMCMLTag()
	 */
	public void startHMCMLTag() {
		// <META-TEXT> tags are stopped here; nothing is generated.
	}
	
}
