// Stand-in for the web widget library (WCL): WTextEntry.
package com.ibm.ps.wcl.core.form;

import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.TriggerContext;

// Stand-in for the IBM web widget library (WCL): a one-line text input; the user's "text" changes
// are told to property change listeners (the text the program sets is not).
public class WTextEntry extends AWInputComponent {

  private String text = "";
  private int maxLength = -1;
  private int size = -1;
  private boolean password = false;

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = (text == null) ? "" : text;
  }

  public void setMaxLength(int maxLength) {
    this.maxLength = maxLength;
  }

  public void setSize(int size) {
    this.size = size;
  }

  public boolean isPassword() {
    return password;
  }

  public void setPassword(boolean password) {
    this.password = password;
  }

  public boolean applyRequest(TriggerContext tc) {
    String value = tc.getParameter(getId());
    if (value == null || !isEditable(tc)) {
      return true;
    }
    if (!validate(tc, value)) {
      text = value;
      return false;
    }
    if (!value.equals(text)) {
      String old = text;
      setText(value);
      firePropertyChange("text", old, text);
    }
    return true;
  }

  public void render(RenderingContext rc, StringBuffer out) {
    // a read-only text given as "<html>..." shows as HTML, as the Swing toolkit's labels show it, and so does a highlight
    if (isReadOnly() && (text.regionMatches(true, 0, "<html>", 0, 6) || isHighlight(text))) {
      out.append("<span id=\"").append(getId()).append("\">").append(text.replaceAll("(?i)</?html>", "")).append("</span>");
      renderStatus(out);
      return;
    }
    out.append("<input type=\"").append(password ? "password" : "text").append("\" name=\"").append(getId())
       .append("\" id=\"").append(getId()).append("\" value=\"").append(password ? "" : escape(text)).append('"');
    if (maxLength > 0) out.append(" maxlength=\"").append(maxLength).append('"');
    if (size > 0) out.append(" size=\"").append(size).append('"');
    if (isReadOnly()) out.append(" readonly");
    out.append(disabledAttr()).append('>');
    renderStatus(out);
  }
}
