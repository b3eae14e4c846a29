package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Node Tag.
 */
public class NodeTag extends AbstractAuimlTag {

	/**
	 * Creates a <code>NodeTag</code> which is functionally equivalent to the 
	 * specified AUIML NODE tag.
	 * 
     * @param  p_auimlElement    The AUIML element.
     * @param  p_hmcmlDocument   The HMCML document.
     * @param  p_auimlResourceID The URI of the AUIML resource.
     * @param  p_fdaps           An array, each element of which is one component from
     *                           the fully-qualified data area (FDA) path of the data
     *                           structure, excluding the resource name, which is the
     *                           root of all FDA trees.
	 */
	public NodeTag(Element p_auimlElement, Document p_hmcmlDocument, 
		String p_auimlResourceID, String[] p_fdaps) {
		
		// Only hands its arguments to the superclass; NODE produces no HMCML.
		super(p_auimlElement, p_hmcmlDocument, 
			p_auimlResourceID, p_fdaps);
	}
	
	/**
	 * Intentionally empty, so NODE adds nothing at its position.
	 */
	public void startHMCMLTag() {
		// Nothing is generated for <NODE> tags.
	}

}
