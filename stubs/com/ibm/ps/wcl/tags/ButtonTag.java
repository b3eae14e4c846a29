// Stand-in for the web widget library (WCL): ButtonTag.
package com.ibm.ps.wcl.tags;

import com.ibm.ps.wcl.core.WComponent;
import com.ibm.ps.wcl.core.form.WButton;

// Stand-in for the IBM web widget library (WCL) tag library: <wcl:WButton text>, <wcl:WImageButton url altText> and
// <wcl:WHyperlink text [url]>: a button (or link) that submits the page naming itself.
public class ButtonTag extends ComponentTag {

  protected WComponent create() {
    WButton b = new WButton(attr("text") != null ? attr("text") : attr("label"));
    if (attr("name") != null) b.setName(attr("name"));
    if (attr("onClick") != null) b.setOnClick(attr("onClick"));
    return b;
  }

  public void setOnClick(String v) {
    attrs.put("onClick", v);
  }

  public void setIsSubmit(String v) {
    attrs.put("isSubmit", v);
  }

  public static class Image extends ButtonTag {
    protected WComponent create() {
      WButton b = new WButton(attr("altText"));
      b.setImage(attr("url"));
      b.setStyle(WButton.STYLE_IMAGE);
      return b;
    }
  }

  public static class Hyperlink extends ButtonTag {
    protected WComponent create() {
      WButton b = (WButton) super.create();
      b.setStyle(WButton.STYLE_LINK);
      return b;
    }

    public int doEndTag() throws javax.servlet.jsp.JspException {
      if (attr("url") != null && component.isVisible()) {
        write("<a href=\"" + WComponent.escape(attr("url")) + "\">" + WComponent.escape(((WButton) component).getText()) + "</a>");
        component = null;
        return EVAL_PAGE;
      }
      return super.doEndTag();
    }
  }
}
