package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import com.ibm.hwmca.fw.util.Trace;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Meta Node tag.
 *
 */
public class MNTag extends AbstractAuimlTag {

	/**
	 * Trace masks.
	 */
	private static final String TRACE_MASKD = "XCVTMN D";  
	private static final String TRACE_MASKF = "XCVTMN F";
	private static final String TRACE_MASKT = "XCVTMN T";

	/**
	 * @param p_auimlElement The AUIML element.
	 * @param p_hmcmlDocument The HMCML document.
	 * @param p_auimlResourceID The URI of the AUIML resource.
	 * @param p_fdaps The FDA path components.
	 */
	public MNTag(
		Element p_auimlElement,
		Document p_hmcmlDocument,
		String p_auimlResourceID,
		String[] p_fdaps) {
			
		super(p_auimlElement, p_hmcmlDocument, p_auimlResourceID, p_fdaps);
		// Traced on the F mask at construction, so each MN element is reported even though no
		// output follows.
		Trace.trace(TRACE_MASKF, "<MN> tag is not supported.");	
	}
	
	/**
	 * Intentionally empty; MN produces no HMCML.
	 */
	public void startHMCMLTag() {
		// The <MN> tag is not supported.
	}
}
