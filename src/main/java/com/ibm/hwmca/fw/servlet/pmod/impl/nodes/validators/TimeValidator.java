package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators;

import com.ibm.hwmca.fw.servlet.pmod.datamodel.ValidationException;
import com.ibm.hwmca.fw.servlet.pmod.util.TimeFormatter;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Validates the given property either as a Calendar, Date
 * or a String understood by the TimeFormatter.  Allows you to set
 * constraints on the earliest and latest time allowed.
 */
public class TimeValidator extends Validator {

  /**
   * These masks are the same as IntegralValidator's, so one trace setting covers both classes.
   */
  private static final String TRACE_MASKT = "XPMNVTVT";
  private static final String TRACE_MASKF = "XPMNVTVF";

  // values used for comparison
  protected Calendar earliest = null;
  protected Calendar latest = null;

  /**
   * Allow users to set the earliest time allowed.
   *
   * @pre src != null
   *
   * @param src Acceptable time
   */
  public void setEarliest(Calendar src) {

    Trace.trace(TRACE_MASKF, "TimeValidator.setEarliest(" + src + ")");

    // The Calendar is stored without copying, so later changes to the caller's object move the
    // bound too.
    earliest = src;
  }

  /**
   * Allow users to set the latest time allowed.
   *
   * @pre src != null
   *
   * @param src Acceptable time
   */
  public void setLatest(Calendar src) {

    Trace.trace(TRACE_MASKF, "TimeValidator.setLatest(" + src + ")");

    latest = src;
  }

  /**
   * Relies on our TimeFormatter to attempt to create a Date
   * out of the given String, which is then turned into a Calendar
   *
   * @pre rawString != null
   *
   * @param rawString String Form of acceptable Date
   * @return A Calendar object formed from aString
   * @exception ParseException TimeFormatter couldn't create Time object 
   */
  private Calendar formCalendar(String rawString) throws ParseException {

    try {

      Date time = TimeFormatter.convertStringToDate(rawString);

      // The catch below also covers this call, so any exception from parsing or from building the
      // Calendar becomes a ParseException at offset 0.
      return formCalendar(time);

    } catch (Exception E) {

      throw new ParseException("Unable to parse: " + rawString, 0);
    }
  }

  /**
   * Convenience function to convert a Date object into a 
   * Calendar, which is is later used in comparisons
   *
   * @param raw The Date from which a Calendar will be constructed.
   * @return A Calendar object formed from <code>raw</code>
   * @exception ParseException Not thrown by this call
   */
  private Calendar formCalendar(Date raw) throws ParseException {

    // getInstance uses the default time zone and locale. Only the instant set next matters to the
    // after and before checks.
    Calendar retVal = Calendar.getInstance();

    retVal.setTime(raw);

    return retVal;
  }

  /**
   * Takes an Object value and tries to convert it to some sort of Calendar.
   * Once that happens, it's used to check against latest and earliest values.
   *
   * @pre value instanceof java.util.Calendar, java.util.Date, or java.lang.String
   *
   * @param value Object from which to create Time
   * @exception ValidationException <code>value</code> isn't acceptable
   */
  public void validate(Object value) throws ValidationException {

    Trace.trace(TRACE_MASKF, "TimeValidator.validate(" + value + ")");

    if (value != null) {

      // first, attempt to create a Calendar given the input
      Calendar candidate = null;

      try {

        // has to be one of these
        if (value instanceof Calendar) {

          // A Calendar is compared as passed in, with no copy made.
          candidate = (Calendar)value;

        } else if (value instanceof String) {

          candidate = formCalendar((String)value);

        } else if (value instanceof Date) {

          candidate = formCalendar((Date)value);

        } else {

          Trace.trace(TRACE_MASKF, "TimeValidator.validate(" + value + ") rejected (unhandleable)");

          // This ValidationException is not a ParseException, so it passes the catch below
          // unchanged and carries the value's class name.
          throw new ValidationException(new MessageText("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.res.validator", "TimeUnableToHandle", new Object[] { value.getClass().toString() }));
        }

      } catch (ParseException pE) {

        // couldn't form the Calendar
        Trace.trace(TRACE_MASKF, "TimeValidator.validate(" + value + ") rejected (parse)");

        throw new ValidationException(new MessageText("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.res.validator", "TimeFailedToParse"));
      }

      // is there a latest time and is this time greater than that
      if (latest != null) {

        // after and before compare full instants, date included, so a bound limits the time of day
        // only when it shares the candidate's date. Both checks are strict, so a value equal to a
        // bound passes.
        if (candidate.after(latest)) {

          Trace.trace(TRACE_MASKF, "TimeValidator.validate(" + value + ") rejected (beyond)");

          throw new ValidationException(new MessageText("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.res.validator", "TimeAfter"));
        }
      }

      // is there an earliest time and is this time before that
      if (earliest != null) {

        if (candidate.before(earliest)) {

          Trace.trace(TRACE_MASKF, "TimeValidator.validate(" + value + ") rejected (before)");

          throw new ValidationException(new MessageText("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.res.validator", "TimeBefore"));
        }
      }
      
      Trace.trace(TRACE_MASKF, "TimeValidator.validate(" + value + ") accepted");

    } else {

      // Null skips conversion and both bounds, so it is always accepted here.
      Trace.trace(TRACE_MASKF, "TimeValidator.validate(" + value + ") accepted (null)");
    }
  }
}
