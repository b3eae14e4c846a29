/*
 * Builds the locale's time DateFormat for the given style and, when it is a SimpleDateFormat,
 * records its pattern, a char copy of that pattern and the first unquoted run of 's' found by
 * DateTimePattern.getIndexData. DateTimePattern tries MEDIUM first, then LONG, until
 * getSecondsExist is true. getSTimeFormatter and getTimeFormat return the same object, so
 * applyPattern on one changes what the other returns.
 */
package com.ibm.hwmca.fw.util;

import com.ibm.hwmca.fw.HException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/*
* Class that has a time pattern and variables to check for seconds
* and if seconds exist, the DateTimePatternData
*/
public class DateTimeSeconds {

  // trace masks
  private static final String TRACE_MASKT = "XFRMDTST";
  private static final String TRACE_MASKF = "XFRMDTSF";
  private static final String TRACE_MASKD = "XFRMDTSD";

  // member variables
  private DateFormat _timeFormat;
  private SimpleDateFormat _sTimeFormatter = null;
  private DateTimePatternData _dtpd = null;
  private String _timePattern = null;
  private char[] _timePatternAr = null;
  private boolean _secondsExist;

  public DateTimeSeconds(Locale locale, int style) throws HException {
    _timeFormat = DateFormat.getTimeInstance(style, locale);
    _secondsExist = false;
    _dtpd = null;
    _sTimeFormatter = null;
    _timePattern = null;
    _timePatternAr = null;
    // For any other DateFormat, the formatter, pattern, array and run data stay null and seconds
    // stay absent.
    if (_timeFormat instanceof SimpleDateFormat) {
      _sTimeFormatter = (SimpleDateFormat) _timeFormat;
      _timePattern = _sTimeFormatter.toPattern();
      _timePatternAr = _timePattern.toCharArray();
      Trace.trace(TRACE_MASKF, "orgTimePattern=[" + _timePattern
        + "] Locale Country=" + locale.getDisplayCountry() + " lang="
        + locale.getDisplayLanguage() + " style=" + style);
      // An unclosed quote throws HException out of the constructor; for "h:mm:ss a" the run is
      // start 5, last 6.
      _dtpd = DateTimePattern.getIndexData(_timePatternAr,
        DateTimePattern.SECONDS_CHAR);
      if (_dtpd != null) {
        _secondsExist = true;
      }
    }
  }

  /*
   * Set and get methods
   */
  public DateFormat getTimeFormat() {
    return _timeFormat;
  }

  public boolean getSecondsExist() {
    return _secondsExist;
  }

  public String getTimePattern() {
    return _timePattern;
  }

  public char[] getTimePatternAr() {
    return _timePatternAr;
  }

  public SimpleDateFormat getSTimeFormatter() {
    return _sTimeFormatter;
  }

  public DateTimePatternData getDateTimePatternData() {
    return _dtpd;
  }

}
