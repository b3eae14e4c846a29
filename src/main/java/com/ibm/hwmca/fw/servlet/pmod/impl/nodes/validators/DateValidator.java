package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators;

import com.ibm.hwmca.fw.servlet.pmod.datamodel.ValidationException;
import com.ibm.hwmca.fw.servlet.pmod.util.DateFormatter;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Validates the given property either as a Date, Calendar
 * or a String understood by the DateFormatter.  Allows you to set
 * constraints on the earliest and latest date allowed.
 */
public class DateValidator extends Validator {

  /**
   * TRACE_MASKF is the mask every trace call in this class uses.
   */
  private static final String TRACE_MASKT = "XPMNVDAT";
  private static final String TRACE_MASKF = "XPMNVDAF";

  // values used for comparison
  protected Date earliest = null;
  protected Date latest = null;

  /**
   * Allow users to set the earliest date allowed.
   *
   * @pre src != null
   *
   * @param src Acceptable date
   */
  public void setEarliest(Date src) {

    Trace.trace(TRACE_MASKF, "DateValidator.setEarliest(" + src + ")");

    // The Date is stored without copying, so later changes to the caller's object move the bound
    // too.
    earliest = src;
  }

  /**
   * Allow users to set the latest date allowed.
   *
   * @pre src != null
   *
   * @param src Acceptable date
   */
  public void setLatest(Date src) {

    Trace.trace(TRACE_MASKF, "DateValidator.setLatest(" + src + ")");

    latest = src;
  }

  /**
   * Relies on our DateFormatter to attempt to create a Date
   * out of the given String
   *
   * @pre  rawString != null
   *
   * @param rawString String Form of acceptable Date
   * @return A Date object formed from aString
   * @exception ParseException DateFormatter couldn't create Date object 
   */
  private Date formDate(String rawString) throws ParseException {

    try {

      return DateFormatter.convertStringToDate(rawString);

    } catch (Exception E) {

      // Any failure from the formatter, checked or unchecked, becomes a ParseException at offset
      // 0, so validate reports it as DateFailedToParse instead of letting it escape.
      throw new ParseException("Unable to parse: " + rawString, 0);
    }
  }

  /**
   * Convenience function to convert a Calendar object into a 
   * Date, which is is later used in comparisons
   *
   * @pre cale != null
   *
   * @return A Date object formed from the given Calendar
   * @exception ParseException Not thrown by this call
   */
  private Date formDate(Calendar cale) throws ParseException {

    // getTime gives the calendar's instant, so the bound checks compare instants whatever the
    // calendar's time zone.
    return cale.getTime();
  }

  /**
   * Takes an Object value and tries to convert it to some sort of Date.
   * Once that happens, it's used to check against latest and earliest values.
   *
   * @pre  value instanceof java.util.Date, java.util.Calendar, or java.lang.String
   *
   * @param value Object from which to create Date
   * @exception ValidationException <code>value</code> isn't acceptable
   */
  public void validate(Object value) throws ValidationException {

    Trace.trace(TRACE_MASKF, "DateValidator.validate(" + value + ")");

    if (value != null) {

      // first, attempt to create a Date given the input
      Date candidate = null;

      try {

        // has to be one of these
        if (value instanceof Date) {

          // A Date is compared as passed in, with no copy made.
          candidate = (Date)value;

        } else if (value instanceof Calendar) {

          candidate = formDate((Calendar)value);

        } else if (value instanceof String) {

          candidate = formDate((String)value);

        } else {

          Trace.trace(TRACE_MASKF, "DateValidator.validate(" + value + ") rejected (unhandleable)");

          // This ValidationException is not a ParseException, so it passes the catch below
          // unchanged and carries the value's class name as its argument.
          throw new ValidationException(new MessageText("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.res.validator", "DateUnableToHandle", new Object[] { value.getClass().toString() }));
        }

      } catch (ParseException pE) {

        // couldn't form the Date
        Trace.trace(TRACE_MASKF, "DateValidator.validate(" + value + ") rejected (parse)");

        throw new ValidationException(new MessageText("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.res.validator", "DateFailedToParse"));
      }

      // is it too big?
      if (latest != null) {

        // after() is strict, so a value equal to latest passes; both bounds are inclusive.
        if (candidate.after(latest)) {

          Trace.trace(TRACE_MASKF, "DateValidator.validate(" + candidate + ") rejected (beyond)");

          throw new ValidationException(new MessageText("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.res.validator", "DateAfter"));
        }
      }

      // is it too small?
      if (earliest != null) {

        // Runs after the latest check, so if earliest is later than latest every value fails one
        // of them, and a value past latest is reported as DateAfter.
        if (candidate.before(earliest)) {

          Trace.trace(TRACE_MASKF, "DateValidator.validate(" + candidate + ") rejected (before)");

          throw new ValidationException(new MessageText("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.res.validator", "DateBefore"));
        }
      }

      Trace.trace(TRACE_MASKF, "DateValidator.validate(" + value + ") accepted");

    } else {

      // Null skips conversion and both bounds, so it is always accepted here; of these validators,
      // RequiredValidator is the one that rejects it.
      Trace.trace(TRACE_MASKF, "DateValidator.validate(" + value + ") accepted (null)");
    }
  }
}
