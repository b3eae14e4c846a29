package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import com.ibm.hwmca.fw.util.Trace;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Root AUIML tag; it emits no HMCML itself, only checks the VERSION attribute.
 */
public class AuimlTag extends AbstractAuimlTag {
  private static final String TRACE_MASKD = "XCVTAUID";
  private static final String TRACE_MASKF = "XCVTAUIF";
  private static final String TRACE_MASKT = "XCVTAUIT";

  /**
   * These are Constructor requirements and are used to setup convenience variables on the class.
   *
   * @param auimlElement
   * @param hmcmlDocument
   * @param resourcePath
   * @param rsrc_names
   */
  public AuimlTag(Element auimlElement, Document hmcmlDocument, String resourcePath, String[] rsrc_names) {
    super(auimlElement, hmcmlDocument, resourcePath, rsrc_names);

    // Warn if the document is not AUIML version 1.2.
    if (!auimlElement.getAttribute("VERSION").equals("AUIML:1.2")) {
      // Only a trace; conversion continues whatever the version, including when VERSION is absent.
      Trace.trace(TRACE_MASKF, "AUIML version is not 1.2.  This may not parse correctly!");
    }
  }

  public void startHMCMLTag() {

  }
}
