// Stand-in for the web widget library (WCL): WContainerTag.
package com.ibm.ps.wcl.tags;

import com.ibm.ps.wcl.core.WComponent;
import com.ibm.ps.wcl.core.WContainer;

// Stand-in for the IBM web widget library (WCL) tag library: <wcl:WContainer>, <wcl:WForm> and <wcl:WFDALayout>:
// a group of components around the tag's body.
public class WContainerTag extends ComponentTag {

  protected WComponent create() {
    return new WContainer();
  }

  protected boolean isContainer() {
    return true;
  }

  protected void writeStart(StringBuffer out) {
    out.append("<div class=\"wclContainer\" id=\"").append(component.getId()).append("\">");
  }

  protected void writeEnd(StringBuffer out) {
    out.append("</div>");
  }

  /** The form of a page: the page's own HTML form carries its inputs. */
  public static class Form extends WContainerTag {
    protected WComponent create() {
      com.ibm.ps.wcl.core.form.WForm form = new com.ibm.ps.wcl.core.form.WForm();
      if (attr("name") != null) form.setName(attr("name"));
      return form;
    }
  }
}
