package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import com.ibm.hwmca.fw.util.Trace;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The <ROW> Tag is not supported.
 *
 */
public class RowTag extends AbstractAuimlTag {
  /**
   * These are the trace masks for this tag. Only the F mask is used.
   */
  private static final String TRACE_MASKT = "XCVTROWT";
  private static final String TRACE_MASKD = "XCVTROWD";
  private static final String TRACE_MASKF = "XCVTROWF";

  /**
   * Create a new RowTag with the given characteristics
   * @param auimlElement - The AUIML Element
   * @param hmcmlDocument - The HMCML Document Root
   * @param resourceBundleRef - Reference to the resource bundle
   * @param resources - The temporary Resource Bundle
   */
  public RowTag(Element auimlElement, Document hmcmlDocument,
                String resourceBundleRef, String[] resources) {
    super(auimlElement, hmcmlDocument, resourceBundleRef, resources);
    
    Trace.trace(TRACE_MASKF, "<ROW> tag is not supported.");
  }

  /**
   * This does nothing, so <ROW> produces no HMCML element.
   */
  public void startHMCMLTag() {
  }
    
}
