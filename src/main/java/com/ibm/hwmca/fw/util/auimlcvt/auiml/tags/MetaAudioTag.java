package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import com.ibm.hwmca.fw.util.Trace;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Meta Audio tag.
 */
public class MetaAudioTag extends AbstractAuimlTag {

	/**
	 * Trace masks.
	 */
	private static final String TRACE_MASKD = "XCVTMAUD";  
	private static final String TRACE_MASKF = "XCVTMAUF";
	private static final String TRACE_MASKT = "XCVTMAUT";

	/**
	 * @param p_auimlElement The AUIML element.
	 * @param p_hmcmlDocument The HMCML document.
	 * @param p_auimlResourceID The URI of the AUIML resource.
	 * @param p_fdaps The FDA path components.
	 */
	public MetaAudioTag(
		Element p_auimlElement,
		Document p_hmcmlDocument,
		String p_auimlResourceID,
		String[] p_fdaps) {
			
		super(p_auimlElement, p_hmcmlDocument, p_auimlResourceID, p_fdaps);
		// Traced on the F mask at construction, so each META-AUDIO element is reported even though
		// no output follows.
		Trace.trace(TRACE_MASKF, "<META-AUDIO> tag is not supported.");	
	}
	
	/**
	 * Intentionally empty; META-AUDIO produces no HMCML.
	 */
	public void startHMCMLTag() {
		// The <META-AUDIO> tag is not supported.
	}
	
}
