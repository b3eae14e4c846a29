/*
 * Wraps an AUIML A element without converting it: construction only records a trace message that
 * the tag is unsupported, and startHMCMLTag adds nothing to the output document.
 */
package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import com.ibm.hwmca.fw.util.Trace;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ATag extends AbstractAuimlTag {

	private final static String TRACE_MASKF = "XCVTA  F";
	private final static String TRACE_MASKT = "XCVTA  T";
	private final static String TRACE_MASKD = "XCVTA  D";

	public ATag(Element element, Document outputDoc, String attributes, String[] auimlResourceAttributes) {
		super(element,outputDoc,attributes,auimlResourceAttributes);
		Trace.trace(TRACE_MASKF,"<A> tag is not supported");
	}
		
	/**
	 * Empty, so no HMCML element is created or set for this tag.
	 */
	public void startHMCMLTag() {
	}
	
}
