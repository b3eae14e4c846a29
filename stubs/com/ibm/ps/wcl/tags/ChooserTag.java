// Stand-in for the web widget library (WCL): ChooserTag.
package com.ibm.ps.wcl.tags;

import com.ibm.ps.wcl.core.WComponent;
import com.ibm.ps.wcl.core.form.WDateChooser;
import com.ibm.ps.wcl.core.form.WTimeChooser;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

// Stand-in for the IBM web widget library (WCL) tag library: <wcl:WDateChooser selectedDate isReadOnly> and
// <wcl:WTimeChooser currentTime isReadOnly>; the date as the console's chooser node writes it (2026-12-16), the
// time in the default locale.
public class ChooserTag extends ComponentTag {

  protected WComponent create() {
    WDateChooser c = new WDateChooser();
    c.setReadOnly(attrTrue("isReadOnly", false));
    if (attr("selectedDate") != null) {
      try {
        c.setSelectedDate(new SimpleDateFormat("yyyy-MM-dd").parse(attr("selectedDate")));
      } catch (ParseException e) {
        // left empty
      }
    }
    return c;
  }

  public static class Time extends ComponentTag {
    protected WComponent create() {
      WTimeChooser c = new WTimeChooser();
      c.setReadOnly(attrTrue("isReadOnly", false));
      if (attr("secondsFieldVisible") != null) c.setSecondsFieldVisible(attrTrue("secondsFieldVisible", true));
      if (attr("currentTime") != null) {
        int[] styles = {DateFormat.MEDIUM, DateFormat.SHORT};
        for (int i = 0; i < styles.length; i++) {
          try {
            c.setCurrentTime(DateFormat.getTimeInstance(styles[i]).parse(attr("currentTime")));
            break;
          } catch (ParseException e) {
            // try the next
          }
        }
      }
      return c;
    }
  }
}
