// Stand-in for the web widget library (WCL): WTimeChooser.
package com.ibm.ps.wcl.core.form;

import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.TriggerContext;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

// Stand-in for the IBM web widget library (WCL): a time of day typed in the locale's format;
// "currentValue" changes are told to property change listeners.
public class WTimeChooser extends AWInputComponent {

  private Date currentTime;
  private String text = "";
  private boolean secondsFieldVisible = true;

  private DateFormat format(Locale locale) {
    DateFormat f = DateFormat.getTimeInstance(secondsFieldVisible ? DateFormat.MEDIUM : DateFormat.SHORT,
                                              locale != null ? locale : Locale.getDefault());
    f.setLenient(false);
    return f;
  }

  public String getText() {
    return text;
  }

  public boolean isSecondsFieldVisible() {
    return secondsFieldVisible;
  }

  public void setSecondsFieldVisible(boolean visible) {
    secondsFieldVisible = visible;
  }

  public Date getCurrentTime() {
    return currentTime;
  }

  public void setCurrentTime(Date time) {
    Date old = currentTime;
    currentTime = time;
    text = (time != null) ? format(Locale.getDefault()).format(time) : "";
    firePropertyChange("currentValue", old, time);
  }

  public boolean applyRequest(TriggerContext tc) {
    String value = tc.getParameter(getId());
    if (value == null || !isEditable(tc) || (value.equals(text) && !hasStatus(STATUS_ERROR))) {
      return true;
    }
    text = value;
    Date time = null;
    try {
      time = format(tc.getLocale()).parse(value);
    } catch (ParseException e) {
      time = null;
    }
    // a text that is no time goes to the validators as typed, which refuse it with their message
    if (!validate(tc, time == null && value.length() > 0 ? (Object) value : time)) {
      return false;
    }
    Date old = currentTime;
    currentTime = time;
    firePropertyChange("currentValue", old, time);
    return true;
  }

  public void render(RenderingContext rc, StringBuffer out) {
    out.append("<input type=\"text\" size=\"10\" name=\"").append(getId()).append("\" id=\"").append(getId())
       .append("\" value=\"").append(escape(text)).append('"');
    if (isReadOnly()) out.append(" readonly");
    out.append(disabledAttr()).append('>');
    renderStatus(out);
  }
}
