// Stand-in for the web widget library (WCL): HTMLOutput.
package com.ibm.ps.wcl.core.renderer.output.html;

import org.w3c.dom.Node;

// Stand-in for the IBM web widget library (WCL): output held as markup text.
public class HTMLOutput implements IHTMLDocumentFragmentOutput {

  private final String markup;
  private final String head;

  public HTMLOutput(String markup) {
    this(markup, "");
  }

  public HTMLOutput(String markup, String head) {
    this.markup = markup;
    this.head = head;
  }

  public String getMarkup() {
    return markup;
  }

  public String getHeadMarkup() {
    return head;
  }

  public void appendContentFragment(Node target) {
    if (markup.length() > 0) {
      target.appendChild(HTMLDocumentFragmentWrapper.markupNode(target.getOwnerDocument(), markup));
    }
  }

  public void appendHeadFragment(Node target) {
    if (head.length() > 0) {
      target.appendChild(HTMLDocumentFragmentWrapper.markupNode(target.getOwnerDocument(), head));
    }
  }

  public String toString() {
    return markup;
  }
}
