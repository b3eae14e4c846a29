package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import com.ibm.hwmca.fw.util.Trace;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * ALIAS is not converted: construction only traces a notice, and startHMCMLTag adds nothing to the
 * HMCML document.
 */
public class AliasTag extends AbstractAuimlTag {
  private static final String TRACE_MASKD = "XCVTALID";
  private static final String TRACE_MASKF = "XCVTALIF";
  private static final String TRACE_MASKT = "XCVTALIT";

  /**
   * These are Constructor requirements and are used to setup convenience variables on the class.
   *
   * @param auimlElement
   * @param hmcmlDocument
   * @param resourcePath
   * @param rsrc_names
   */
  public AliasTag(Element auimlElement, Document hmcmlDocument, String resourcePath, String[] rsrc_names) {
    super(auimlElement, hmcmlDocument, resourcePath, rsrc_names);
    Trace.trace(TRACE_MASKF, "<ALIAS> tag is not supported.");
  }

  public void startHMCMLTag() {

  }
}
