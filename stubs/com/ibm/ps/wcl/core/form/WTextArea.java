// Stand-in for the web widget library (WCL): WTextArea.
package com.ibm.ps.wcl.core.form;

import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.TriggerContext;

// Stand-in for the IBM web widget library (WCL): a multi-line text input; the user's "text" changes
// are told to property change listeners (the text the program sets is not).
public class WTextArea extends AWInputComponent {

  private String text = "";
  private int rows = 5;
  private int columns = 60;

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = (text == null) ? "" : text;
  }

  public void setRows(int rows) {
    this.rows = rows;
  }

  public void setColumns(int columns) {
    this.columns = columns;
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
    out.append("<textarea name=\"").append(getId()).append("\" id=\"").append(getId())
       .append("\" rows=\"").append(rows).append("\" cols=\"").append(columns).append('"');
    if (isReadOnly()) out.append(" readonly");
    out.append(disabledAttr()).append('>').append(escape(text)).append("</textarea>");
    renderStatus(out);
  }
}
