package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import com.ibm.hwmca.fw.util.Trace;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The <P> tag is not supported.
 *
 */
public class PTag extends AbstractAuimlTag {
  /**
   * These are the trace masks for this tag. Only the F mask is used.
   */
  private static final String TRACE_MASKT = "XCVTP  T";
  private static final String TRACE_MASKD = "XCVTP  D";
  private static final String TRACE_MASKF = "XCVTP  F";

  /**
   * Create a new PTag with the given characteristics
   * @param auimlElement - The AUIML Element
   * @param hmcmlDocument - The HMCML Document Root
   * @param resourceBundleRef - Reference to the resource bundle
   * @param resources - The temporary Resource Bundle
   */
  public PTag(Element auimlElement, Document hmcmlDocument,
              String resourceBundleRef, String[] resources) {
    super(auimlElement, hmcmlDocument, resourceBundleRef, resources);
    
    Trace.trace(TRACE_MASKF, "<P> tag is not supported.");
  }

  /**
   * This does nothing, so a <P> element adds nothing to the HMCML tree.
   */
  public void startHMCMLTag() {
  }
    
}
