// Stand-in for the web widget library (WCL): WDateChooser.
package com.ibm.ps.wcl.core.form;

import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.TriggerContext;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

// Stand-in for the IBM web widget library (WCL): a date typed in the locale's short format;
// "selectedDate" changes are told to property change listeners.
public class WDateChooser extends AWInputComponent {

  private Date selectedDate;
  private String text = "";

  public DateFormat getDateFormat(Locale locale) {
    DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, locale != null ? locale : Locale.getDefault());
    f.setLenient(false);
    return f;
  }

  public String getText() {
    return text;
  }

  public Date getSelectedDate() {
    return selectedDate;
  }

  public void setSelectedDate(Date date) {
    Date old = selectedDate;
    selectedDate = date;
    text = (date != null) ? getDateFormat(Locale.getDefault()).format(date) : "";
    firePropertyChange("selectedDate", old, date);
  }

  public boolean applyRequest(TriggerContext tc) {
    String value = tc.getParameter(getId());
    if (value == null || !isEditable(tc) || (value.equals(text) && !hasStatus(STATUS_ERROR))) {
      return true;
    }
    text = value;
    Date date = null;
    try {
      date = getDateFormat(tc.getLocale()).parse(value);
    } catch (ParseException e) {
      date = null;
    }
    // a text that is no date goes to the validators as typed, which refuse it with their message
    if (!validate(tc, date == null && value.length() > 0 ? (Object) value : date)) {
      return false;
    }
    Date old = selectedDate;
    selectedDate = date;
    firePropertyChange("selectedDate", old, date);
    return true;
  }

  public void render(RenderingContext rc, StringBuffer out) {
    out.append("<input type=\"text\" size=\"12\" name=\"").append(getId()).append("\" id=\"").append(getId())
       .append("\" value=\"").append(escape(text)).append('"');
    if (isReadOnly()) out.append(" readonly");
    out.append(disabledAttr()).append('>');
    renderStatus(out);
  }
}
