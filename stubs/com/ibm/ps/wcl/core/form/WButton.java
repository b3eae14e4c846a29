// Stand-in for the web widget library (WCL): WButton.
package com.ibm.ps.wcl.core.form;

import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.WComponent;

// Stand-in for the IBM web widget library (WCL): a push button (or a link, or an image button)
// that submits the page's form naming itself as the triggered component, or runs its own script.
public class WButton extends WComponent {

  public static final int STYLE_BUTTON = 0;
  public static final int STYLE_LINK = 1;
  public static final int STYLE_IMAGE = 2;

  private String text = "";
  private String image;
  private int style = STYLE_BUTTON;
  private String onClick;

  public WButton() {
  }

  public WButton(String text) {
    setText(text);
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = (text == null) ? "" : text;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public void setStyle(int style) {
    this.style = style;
  }

  /** A button with a script runs it in the browser instead of submitting the page. */
  public void setOnClick(String onClick) {
    this.onClick = onClick;
  }

  public void render(RenderingContext rc, StringBuffer out) {
    if (onClick != null) {
      out.append("<button type=\"button\" onclick=\"").append(escape(onClick)).append("\" id=\"")
         .append(getId()).append('"');
    } else {
      out.append("<button type=\"submit\" name=\"wcl.cmd\" value=\"").append(getId()).append("\" id=\"")
         .append(getId()).append('"');
    }
    if (style == STYLE_LINK) {
      out.append(" style=\"border:none;background:none;color:#00c;text-decoration:underline;cursor:pointer\"");
    }
    out.append(disabledAttr()).append('>');
    if (style == STYLE_IMAGE && image != null) {
      out.append("<img src=\"").append(escape(image)).append("\" alt=\"").append(escape(text)).append("\">");
    } else {
      out.append(escape(text));
    }
    out.append("</button>");
  }
}
