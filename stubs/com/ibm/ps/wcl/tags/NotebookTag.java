// Stand-in for the web widget library (WCL): NotebookTag.
package com.ibm.ps.wcl.tags;

import com.ibm.ps.wcl.components.notebook.WNotebook;
import com.ibm.ps.wcl.components.notebook.WNotebookPage;
import com.ibm.ps.wcl.core.WComponent;

import javax.servlet.jsp.JspException;

// Stand-in for the IBM web widget library (WCL) tag library: <wcl:WNotebook> writes its tab bar, then the body in which
// each <wcl:WNotebookPage tabText> shows its body only when it is the current page.
public class NotebookTag extends ComponentTag {

  protected WComponent create() {
    return new WNotebook();
  }

  protected boolean isContainer() {
    return true;
  }

  protected void writeStart(StringBuffer out) {
    // the tab bar, written after the pages, is shown above them
    out.append("<div class=\"wclNotebook\" style=\"display:flex;flex-direction:column-reverse;align-items:flex-start\" id=\"").append(component.getId()).append("\">");
  }

  protected void writeEnd(StringBuffer out) {
    out.append("</div>");
  }

  public int doEndTag() throws JspException {
    if (component.isVisible()) {
      StringBuffer tabs = new StringBuffer();
      ((WNotebook) component).renderTabs(getRenderingContext(), tabs);
      write(tabs.toString());
    }
    return super.doEndTag();
  }

  public static class Page extends ComponentTag {
    protected WComponent create() {
      WNotebookPage p = new WNotebookPage(attr("tabText") != null ? attr("tabText") : attr("text"));
      p.setDescription(attr("description"));
      p.setAccessKey(attr("accessKey"));
      p.setRequired(attrTrue("isRequired", false));
      return p;
    }

    protected void sync(WComponent c) {
      WComponent parent = getParentComponent();
      if (parent instanceof WNotebook && ((WNotebook) parent).indexOfPage((WNotebookPage) c) < 0) {
        ((WNotebook) parent).addPage((WNotebookPage) c);
      }
    }

    protected boolean isContainer() {
      return true;
    }
  }
}
