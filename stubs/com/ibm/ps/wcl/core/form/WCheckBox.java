// Stand-in for the web widget library (WCL): WCheckBox.
package com.ibm.ps.wcl.core.form;

import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.TriggerContext;

// Stand-in for the IBM web widget library (WCL): a check box; "checked" changes are told to
// property change listeners. A hidden marker tells an unchecked box from one not submitted.
public class WCheckBox extends AWInputComponent {

  /** The property name the listeners of check boxes register for. */
  public static final String CHECKED_PROPERTY = "false";

  private boolean checked = false;
  private String text;

  public boolean isChecked() {
    return checked;
  }

  public void setChecked(boolean checked) {
    boolean old = this.checked;
    this.checked = checked;
    firePropertyChange(CHECKED_PROPERTY, Boolean.valueOf(old), Boolean.valueOf(checked));
  }

  public void setChecked(Boolean checked) {
    setChecked(checked != null && checked.booleanValue());
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public boolean applyRequest(TriggerContext tc) {
    if (tc.getParameter(getId() + ".present") == null || !isEditable(tc)) {
      return true;
    }
    boolean value = tc.getParameter(getId()) != null;
    if (value == checked) {
      return true;
    }
    if (!validate(tc, Boolean.valueOf(value))) {
      return false;
    }
    setChecked(value);
    return true;
  }

  public void render(RenderingContext rc, StringBuffer out) {
    out.append("<input type=\"hidden\" name=\"").append(getId()).append(".present\" value=\"1\">");
    out.append("<input type=\"checkbox\" name=\"").append(getId()).append("\" id=\"").append(getId()).append('"');
    if (checked) out.append(" checked");
    if (isReadOnly()) out.append(" onclick=\"return false\"");
    out.append(disabledAttr()).append('>');
    if (text != null) {
      out.append("<label for=\"").append(getId()).append("\">").append(escape(text)).append("</label>");
    }
    renderStatus(out);
  }
}
