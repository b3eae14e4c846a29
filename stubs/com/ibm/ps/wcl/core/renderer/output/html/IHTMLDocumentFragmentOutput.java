// Stand-in for the web widget library (WCL): IHTMLDocumentFragmentOutput.
package com.ibm.ps.wcl.core.renderer.output.html;

import com.ibm.ps.wcl.core.renderer.output.IOutput;

import org.w3c.dom.Node;

// Stand-in for the IBM web widget library (WCL): HTML output that can be placed into a DOM.
public interface IHTMLDocumentFragmentOutput extends IOutput {
  /** Appends the content of this output to the node. */
  void appendContentFragment(Node target);

  /** Appends what this output needs in the page head to the node. */
  void appendHeadFragment(Node target);
}
