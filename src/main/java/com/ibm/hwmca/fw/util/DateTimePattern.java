package com.ibm.hwmca.fw.util;

import com.ibm.hwmca.fw.HException;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
* 
* Helper class to adjust the date or time DateFormat pattern.<br><br>
* Parts that are removed are: <br>
* 1) leading and trailing white space<br>
* 2) time zones<br>
* 3) am/pm<br><br>
* Other processing of the date is converting it to short format.
* The date should always include 'yyyy', 'MM' and 'dd'
*/
public class DateTimePattern {
  // trace Masks
  private static final String TRACE_MASKT = "XFRMDTPT";
  private static final String TRACE_MASKF = "XFRMDTPF";
  private static final String TRACE_MASKD = "XFRMDTPD";

  // replacement patterns
  private static final String YEAR_PATTERN = "yyyy";
  private static final String MONTH_PATTERN = "MM";
  private static final String DAY_PATTERN = "dd";
  private static final String HOUR_24_PATTERN = "HH";
  private static final String SECONDS_PATTERN = "ss";
  private static final String MINUTES_PATTERN = "mm";
  private static final String MILLISECOND_PATTERN = ".SSS";

  // date format characters
  private static final char YEAR_CHAR = 'y';
  public static final char MONTH_CHAR = 'M';
  public static final char DAY_CHAR = 'd';
  public static final char MINUTES_CHAR = 'm';
  public static final char SECONDS_CHAR = 's';
  private static final char FORM_12_HOUR_CHAR = 'h';
  private static final char FORM_24_HOUR_CHAR = 'H';
  public static final char MILLISECONDS_CHAR = 'S';
  private static final char AM_PM_CHAR = 'a';
  private static final char TIME_ZONE_CHAR = 'z';

  /**
   * Returns the locale's SHORT date format, edited in place to a four-digit year and two-digit
   * month and day. For example, "M/d/yy" becomes "MM/dd/yyyy". Month and day are only changed when
   * a year field is found.
   */
  public static DateFormat getDatePattern(Locale locale) {
    Trace.trace(TRACE_MASKF, "->  getDatePattern()");
    DateFormat df = null;
    String datePattern = null;
    DateTimePatternData dtpd = null;

    // get the DateFormat pattern for the given locale
    df = DateFormat.getDateInstance(DateFormat.SHORT, locale);
    // Other DateFormat types have no pattern to edit, so they are returned as the locale default.
    if (df instanceof SimpleDateFormat) {
      SimpleDateFormat dateFormatter = (SimpleDateFormat) df;
      datePattern = dateFormatter.toPattern();
      Trace.trace(TRACE_MASKF, "orgDatePattern=[" + datePattern
        + "] Locale Country=" + locale.getDisplayCountry() + " lang="
        + locale.getDisplayLanguage());
      try {
        // for this date pattern
        // 1) use a 4 digit year
        // 2) change Day or Month number to length two
        // 3) trim leading and trailing white space
        dtpd = DateTimePattern.getIndexData(datePattern.toCharArray(),
          DateTimePattern.YEAR_CHAR);
        if (dtpd != null) {
          datePattern = DateTimePattern.replaceWithNewString(datePattern,
            dtpd.getStartIndex(), dtpd.getLastIndex(),
            DateTimePattern.YEAR_PATTERN);
          // Each replacement can change the pattern length, so indices are searched again on the
          // new string instead of being reused.
          dtpd = DateTimePattern.getIndexData(datePattern.toCharArray(),
            DateTimePattern.MONTH_CHAR);
          // A text month such as "MMM" also becomes the numeric "MM".
          if (dtpd != null) {
            datePattern = DateTimePattern.replaceWithNewString(datePattern,
              dtpd.getStartIndex(), dtpd.getLastIndex(),
              DateTimePattern.MONTH_PATTERN);
          }
          dtpd = DateTimePattern.getIndexData(datePattern.toCharArray(),
            DateTimePattern.DAY_CHAR);
          if (dtpd != null) {
            datePattern = DateTimePattern.replaceWithNewString(datePattern,
              dtpd.getStartIndex(), dtpd.getLastIndex(),
              DateTimePattern.DAY_PATTERN);
          }
          // doesn't seem to be a way to remove leading and trailing text
          // so just trim the pattern of white space
          datePattern = datePattern.trim();
          Trace.trace(TRACE_MASKF, "newDatePattern=[" + datePattern + "]");

          // df and dateFormatter are the same object, so this changes the format that is returned.
          dateFormatter.applyPattern(datePattern);
        } else {
          // without a year the pattern is left unchanged
          Trace.trace(TRACE_MASKF, "year was not part of the date format");
        }
      } catch (HException hexc) {
        // in case a problem occurs with the date pattern
        // just use the default for the locale
        Trace.trace(TRACE_MASKF, 
          "there was an error with the date pattern");
        Trace.trace(TRACE_MASKF, hexc);
      }
    } else {
      Trace.trace(TRACE_MASKF,
        "DateFormat is not an instance of SimpleDateFormat");
      Trace.trace(TRACE_MASKF, "Locale Country=" + locale.getDisplayCountry()
        + " lang=" + locale.getDisplayLanguage());
    }
    Trace.trace(TRACE_MASKF, "<-  getDatePattern()");
    // at this point the default has been changed
    // or returned unchanged if there were problems with the pattern
    return df;
  }

  /**
   * Returns the MEDIUM or LONG time format with seconds, minus the first time zone field and any
   * delimiter in front of it. When neither style has seconds, the format is returned unchanged.
   */
  public static DateFormat getTimePattern(Locale locale) {
    Trace.trace(TRACE_MASKT, "->  getTimePattern()");
    DateTimeSeconds dts = null;

    try {
      dts = getTimeWithSeconds(locale);
      // use the java.text class DateFormatSymbols just
      // for getting the local pattern chars
      DateFormatSymbols dfs = new DateFormatSymbols(Locale.US);
      // Characters in this string count as pattern letters, so getIndexPreviousDelimeter never
      // removes them as delimiters.
      String validCharacters = dfs.getLocalPatternChars();
      Trace.trace(TRACE_MASKF, "localPatternChars=" + validCharacters);
      // Seconds are only found for a SimpleDateFormat, so getSTimeFormatter() is non-null in this
      // branch.
      if (dts.getSecondsExist() == true) {
        // remove the time zone from the pattern
        String newTimePattern = removeIt(dts.getTimePattern(), TIME_ZONE_CHAR,
          validCharacters);
        // remove leading and trailing white space
        newTimePattern = newTimePattern.trim();
        Trace.trace(TRACE_MASKF, "newTimePattern=[" + newTimePattern + "]");
        // The formatter is the same object that getTimeFormat() returns below.
        dts.getSTimeFormatter().applyPattern(newTimePattern);
      } else {
        Trace.trace(TRACE_MASKF, "will return the org DateFormat pattern");
      }
    } catch (HException hexc) {
      // log the problem and use the default if there is a problem with the
      // time pattern
      Trace.trace(TRACE_MASKF, "Problem parsing time pattern.  Use default");
      Trace.trace(TRACE_MASKF, hexc);
    }

    Trace.trace(TRACE_MASKT, "<-  getTimePattern()");
    // changed or unchanged from the DateTimeSeconds object
    return dts.getTimeFormat();
  }

  /**
   * Returns a time format using "HH", "mm" and "ss.SSS", without am/pm or time zone. For example,
   * "h.mm.ss" becomes "HH.mm.ss.SSS". If neither MEDIUM nor LONG has seconds, nothing is changed.
   */
  public static DateFormat getTimeWithMillisecondsPattern(Locale locale) {
    Trace.trace(TRACE_MASKT, "->  getTimePatternWithMilliseconds()");
    DateTimeSeconds dts = null;

    // use the java.text class DateFormatSymbols just
    // for the locale pattern chars
    DateFormatSymbols dfs = new DateFormatSymbols(Locale.US);
    String validCharacters = dfs.getLocalPatternChars();

    try {
      dts = getTimeWithSeconds(locale);
      if (dts.getSecondsExist() == true) {
        // for this time pattern
        // 1) use "ss.SSS" for the seconds unless milliseconds already exist
        // 2) have 2 digit min and sec
        // 3) remove am/pm and time zone
        // 4) use "HH" for 24 hour format
        String timePattern = dts.getTimePattern();
        // The seconds must be replaced before any other edit. The indices in
        // getDateTimePatternData() refer to the unmodified pattern and stop matching once its
        // length changes.
        DateTimePatternData dtpdMillisec = DateTimePattern.getIndexData(
          timePattern.toCharArray(), MILLISECONDS_CHAR);

        // milliseconds are not part of the pattern
        if (dtpdMillisec == null) {
          // For example, "H:mm:ss" has seconds at 5..6, giving "H:mm:ss.SSS".
          timePattern = DateTimePattern.replaceWithNewString(timePattern,
            dts.getDateTimePatternData().getStartIndex(),
            dts.getDateTimePatternData().getLastIndex(),
            (SECONDS_PATTERN + MILLISECOND_PATTERN));
 
        } else {
          // milliseconds exist, only make the seconds two digits
          timePattern = DateTimePattern.replaceWithNewString(timePattern,
            dts.getDateTimePatternData().getStartIndex(),
            dts.getDateTimePatternData().getLastIndex(), SECONDS_PATTERN);
        }

        Trace.trace(TRACE_MASKF, "timeWithMillisec=[" + timePattern + "]");

        // Indices are searched again, since the seconds replacement may have changed the pattern
        // length.
        DateTimePatternData dtpdMinute = DateTimePattern.getIndexData(
          timePattern.toCharArray(), MINUTES_CHAR);
        if (dtpdMinute != null) {
          timePattern = DateTimePattern.replaceWithNewString(timePattern,
            dtpdMinute.getStartIndex(), dtpdMinute.getLastIndex(),
            MINUTES_PATTERN);
        }

        // make sure to remove am/pm. Will not want this with 24 hours
        timePattern = removeIt(timePattern, AM_PM_CHAR, validCharacters);
        Trace.trace(TRACE_MASKF, "timePatternNoAmPm=[" + timePattern + "]");

        // time pattern might have a time zone that we don't want
        timePattern = removeIt(timePattern, TIME_ZONE_CHAR, validCharacters);
        Trace.trace(TRACE_MASKF, "timePatternNoTimeZone=[" + timePattern + "]");

        // if there is a 24 hour exists use that, otherwise the 12 hour
        DateTimePatternData dtpd24Hour = DateTimePattern.getIndexData(
          timePattern.toCharArray(), FORM_24_HOUR_CHAR);
        DateTimePatternData dtpd12Hour = DateTimePattern.getIndexData(
          timePattern.toCharArray(), FORM_12_HOUR_CHAR);
        // Without any hour field the edited pattern is never applied, so the original format is
        // returned.
        if (dtpd24Hour == null && dtpd12Hour == null) {
          Trace.trace(TRACE_MASKF, "No hours specified in the pattern");
        } else { // change the 12 hour format to 24 hour.
          int startIndex = 0, lastIndex = 0;
          // An existing 'H' run is preferred, otherwise the 'h' run is converted. Only the first
          // run of each letter is considered.
          if (dtpd24Hour != null) {
            // there is a 24 hour on the pattern already
            startIndex = dtpd24Hour.getStartIndex();
            lastIndex = dtpd24Hour.getLastIndex();
          } else {
            // it was a 12 hour pattern
            startIndex = dtpd12Hour.getStartIndex();
            lastIndex = dtpd12Hour.getLastIndex();
          }
          // now replace what exists with two 'H' characters
          timePattern = DateTimePattern.replaceWithNewString(timePattern,
            startIndex, lastIndex, HOUR_24_PATTERN);
          Trace.trace(TRACE_MASKF, "timePattern24H=[" + timePattern + "]");
          // Removal of leading and trailing white spaces
          timePattern = timePattern.trim();
          Trace.trace(TRACE_MASKF,
            "newTimePattern=[" + timePattern + "]");

          // set the time pattern
          dts.getSTimeFormatter().applyPattern(timePattern);
        }
      } else {
        Trace.trace(TRACE_MASKF, "will return org date format");
      }
    } catch (HException hexc) {
      // in case a problem occurs with the time pattern
      // just use the default for the locale
      Trace.trace(TRACE_MASKF,
        "there was an error with the time pattern. Use default");
      Trace.trace(TRACE_MASKF, hexc);
    }

    Trace.trace(TRACE_MASKT, "<-  getTimePatternWithMilliseconds()");
    return dts.getTimeFormat();
  }

  private static String insertText(String pattern, String insertTextStr,
    int insertAfterIndex) {
    int len = pattern.length();
    String newPattern = null;

    if (insertAfterIndex + 1 == len) {
      newPattern = pattern + insertTextStr;
    } else {
      newPattern = pattern.substring(0, insertAfterIndex + 1) + insertTextStr
        + pattern.substring(insertAfterIndex + 1);
    }

    return newPattern;
  }

  // just get the data of the first sequence of chr outside single quoted text
  public static DateTimePatternData getIndexData(char[] pattern, char chr)
    throws HException {
    DateTimePatternData dtpd = null;
    int len = pattern.length, lastIndex = -1;

    // Finds the first run of chr outside quoted literals. It returns null when chr is absent and
    // throws HException on an unclosed quote. For example, "HH 'mm' mm" searched for 'm' gives
    // start 8 and last 9.
    for (int i = 0; i < len && dtpd == null; i++) {
      // Exclude all characters between single quotas
      if (pattern[i] == '\'') {
        lastIndex = findNextOne(pattern, '\'', i + 1, len);
        if (lastIndex == -1) {
          throw new HException(
          "pattern didn't have an ending single quote");
        }
        // the loop increment moves the index past
        // the last single quote
        i = lastIndex;
      } else if (pattern[i] == chr) {
        // The run ends at the first different character, so "HH:mm" searched for 'm' gives 3..4.
        lastIndex = findLastInSequence(pattern, chr, i, len);
        dtpd = new DateTimePatternData();
        dtpd = new DateTimePatternData();
        dtpd.setStartIndex(i);
        dtpd.setLastIndex(lastIndex);
      }
    }

    return dtpd;
  }

  /**
   * Replaces the inclusive range startIndex..lastIndex. For example, "M/d/yy" with 4..5 and "yyyy"
   * gives "M/d/yyyy".
   */
  private static String replaceWithNewString(String pattern, int startIndex,
    int lastIndex, String replacementString) {
    int len = pattern.length();
    String newPattern = null;

    if (startIndex == 0) {
      newPattern = replacementString;
    } else {
      // new replacement added to the string
      newPattern = (new String(pattern.substring(0, startIndex)
        + replacementString));
    }
    // if there is not more characters to the end nothing needs to be changed
    if (lastIndex + 1 < len) {
      newPattern += (new String(pattern.substring(lastIndex + 1)));
    }
    return newPattern;
  }

  // removes the characters between start and last index inclusive
  private static String removeCharacters(String pattern, int startIndex,
    int lastIndex) {

    Trace.trace(TRACE_MASKF, "removeChar from startIndex=" + startIndex
      + " to lastIndex=" + lastIndex);
    int len = pattern.length();
    // The range is inclusive, so removing 0..len-1 yields an empty string.
    if (startIndex == 0) { // char starts at the beginning. Take the lastIndex +1
      pattern = pattern.substring(lastIndex + 1);
    } else if (lastIndex + 1 == len) { // find the end of the pattern
      pattern = pattern.substring(0, startIndex);
    } else { // must be somewhere in the pattern
      pattern = pattern.substring(0, startIndex)
        + pattern.substring(lastIndex + 1);
    }
    return pattern;
  }

  // index of the next occurrence of chr from startIndex on, or -1
  private static int findNextOne(char[] pattern, char chr, int startIndex,
    int len) {
    int nextOne = -1;

    for (int i = startIndex; i < len; i++) {
      if (pattern[i] == chr) {
        nextOne = i;
        // Setting i to len ends the loop at the first match.
        i = len;
      }
    }
    return nextOne;
  }

  // index of the previous occurrence of chr from startIndex back, or -1
  private static int findPreviousOne(char[] pattern, char chr, int startIndex) {
    int previousOne = -1;

    // The search stops at index 0. A negative startIndex returns -1 without searching.
    for (int i = startIndex; i > -1; i--) {
      if (pattern[i] == chr) {
        previousOne = i;
        i = -1;
      } // end if
      Trace.trace(TRACE_MASKD, "previousIndex=" + previousOne
        + " for hexFormChr=" + HexString.toHex(chr));
    } // end for
    return previousOne;
  }

  // does not exclude single tic quoted strings
  private static int findLastInSequence(char[] pattern, char chr,
    int startIndex, int len) {
    // Returns startIndex itself when the character there differs from chr.
    int nextOne = startIndex;

    for (int i = startIndex; i < len; i++) {
      if (pattern[i] == chr) {
        nextOne = i;
      } else {
        i = len;
      }
    }
    return nextOne;
  }

  /**
   * Returns the delimiter directly before dtpd, so it can be removed together with the field. The
   * delimiter is either a whole quoted literal ending just before the field, or one character that
   * is neither whitespace nor a pattern letter. Returns null when the field is at the start, or
   * follows whitespace or a pattern letter.
   */
  private static DateTimePatternData getIndexPreviousDelimeter(String pattern,
    String validCharacters, DateTimePatternData dtpd)
    throws HException {
    char[] patternAr = pattern.toCharArray();
    int startIndex = dtpd.getStartIndex(), validIndex = -1;
    int prevIndex = -1;
    int index = -1;
    char chr = ' ';
    DateTimePatternData delIndex = null;;

    // For example, in "HH:mm'h'z" the 'z' at 8 is preceded by the literal at 5..7, so the range
    // 5..8 is returned.
    if (startIndex != 0) {
      index = startIndex - 1;
      chr = patternAr[index];
      // check if single tic quotes
      if (chr == '\'') {
        // the previous character closes a single tic quoted string,
        // so the whole quoted string in front of the removed part
        // is taken as the delimiter.
        delIndex = new DateTimePatternData();
        // -1 to exclude the startIndex being the same as dtpd
        prevIndex = findPreviousOne(patternAr, '\'', index - 1);
        // The closing quote has no partner before it, so the quoted delimiter cannot be bounded.
        if (prevIndex < 0) {
          throw new HException(
          "No matching single quote");
        }
        delIndex.setStartIndex(prevIndex);
        delIndex.setLastIndex(index);
        Trace.trace(TRACE_MASKD, "single quote startIndex="
          + prevIndex + " lastIndex=" + index);
      } else {
        // check the previous character.
        // if not whitespace or a pattern character, it is a delimiter.
        // if it was whitespace it will be trimmed later
        if (!Character.isWhitespace(chr)) {
          // For example, in "HH:mm:ss,z" the comma is not a pattern letter, so ",z" is removed
          // together.
          validIndex = validCharacters.indexOf(chr);
          // not a valid character
          if (validIndex == -1) {
            delIndex = new DateTimePatternData();
            delIndex.setStartIndex(index);
            delIndex.setLastIndex(index);
          }
        }
      }
    } // end NOT EQUAL
    return delIndex;
  }

  /**
   * Removes the first run of chr outside quotes along with its preceding delimiter. Surrounding
   * whitespace is left for the caller's trim. The pattern is unchanged when chr is absent.
   */
  private static String removeIt(String pattern, char chr,
    String validCharacters)
    throws HException {

    DateTimePatternData dtpd = null, delimIndex = null;

    dtpd = getIndexData(pattern.toCharArray(), chr);
    if (dtpd != null) {
      delimIndex = getIndexPreviousDelimeter(pattern, validCharacters, dtpd);
      if (delimIndex != null)
        dtpd.setStartIndex(delimIndex.getStartIndex());
      pattern = removeCharacters(pattern, dtpd.getStartIndex(),
        dtpd.getLastIndex());
    }
    return pattern;
  }

  private static DateTimeSeconds getTimeWithSeconds(Locale locale)
    throws HException {
    DateTimeSeconds dts = new DateTimeSeconds(locale, DateFormat.MEDIUM);
    // MEDIUM is tried first. LONG is the fallback and may also lack seconds.
    if (dts.getSecondsExist() == false) {
      dts = new DateTimeSeconds(locale, DateFormat.LONG);
    }
    return dts;
  }
}
