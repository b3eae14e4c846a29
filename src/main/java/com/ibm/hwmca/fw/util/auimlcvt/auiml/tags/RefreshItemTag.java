package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import com.ibm.hwmca.fw.util.Trace;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The RefreshItemTag class derives some information from the AUIML tag, translates
 * the tag into an corresponding HMCML tag, and adds the new HMCML tag to 
 * the HMCML tree.
 *
 */
public class RefreshItemTag extends AbstractAuimlTag {
  /**
   * These are the trace masks for this tag. Only the F mask is used to report the unsupported tag.
   */
  private static final String TRACE_MASKT = "XCVTREFT";
  private static final String TRACE_MASKD = "XCVTREFD";
  private static final String TRACE_MASKF = "XCVTREFF";

  /**
   * Create a new RefreshItemTag with the given characteristics
   * @param auimlElement - The AUIML Element
   * @param hmcmlDocument - The HMCML Document Root
   * @param resourceBundleRef - Reference to the resource bundle
   * @param resources - The temporary Resource Bundle
   */
  public RefreshItemTag(Element auimlElement, Document hmcmlDocument,
                        String resourceBundleRef, String[] resources) {
    super(auimlElement, hmcmlDocument, resourceBundleRef, resources);
    
    Trace.trace(TRACE_MASKF, "<REFRESH-ITEM> tag is not supported.");
  }

  /**
   * This does nothing, so <REFRESH-ITEM> produces no HMCML element.
   */
  public void startHMCMLTag() {
  }
    
}
