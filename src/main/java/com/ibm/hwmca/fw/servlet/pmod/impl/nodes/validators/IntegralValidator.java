package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators;

import com.ibm.hwmca.fw.servlet.pmod.datamodel.ValidationException;
import com.ibm.hwmca.fw.servlet.pmod.util.NoStandardFormatterException;
import com.ibm.hwmca.fw.servlet.pmod.util.ObjectFormatter;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Validates the given property by converting it to a long, then compares it
 * according to upper and lower bounds.
 */
public class IntegralValidator extends Validator {
  
  private static final String TRACE_MASKT = "XPMNVTVT";
  private static final String TRACE_MASKF = "XPMNVTVF";

  // true if this value will enforce the following boundary
  private boolean minSet = false;

  // values used for comparison
  private long minValue;

  // true if this value will enforce the following boundary
  private boolean maxSet = false;

  // values used for comparison
  private long maxValue;

  /**
   * Allow users to set the minimum value allowable.
   *
   * @param src Minimum value allowable.
   */
  public void setMinValue(long src) {

    Trace.trace(TRACE_MASKF, "IntegralValidator.setMinValue(" + src + ")");

    minValue = src;
    // The flag, not the value, turns the check on, so 0 is a usable bound, and nothing here turns
    // a bound off once it is set.
    minSet = true;
  }

  /**
   * Allow users to set the maximum value allowable.
   *
   * @param src Maximum value allowable.
   */
  public void setMaxValue(long src) {

    Trace.trace(TRACE_MASKF, "IntegralValidator.setMaxValue(" + src + ")");

    maxValue = src;
    maxSet = true;
  }

  /**
   * Validates that the given <code>value</code> fits the 
   * specifications given via setMin and setMaxValue().  If
   * no bounds are set, <code>value</code> will be accepted
   * as long as it can be converted into a long.
   *
   * @param value The value to be validated.
   * @exception ValidationException <code>value</code> isn't acceptable.
   */
  public void validate(Object value) throws ValidationException {

    Trace.trace(TRACE_MASKF, "IntegralValidator.validate(" + value + ")");

    try {

      if (value == null) {

        // Null is accepted before any conversion or bound check.
        Trace.trace(TRACE_MASKF, "IntegralValidator.validate(" + value + ") accepted (null)");

        return;
      }

      // The Class is looked up once and cached; concurrent first calls may each look it up, and
      // all store the same Class. Only NoStandardFormatterException from the conversion becomes a
      // ValidationException; anything else it throws leaves this method unchanged.
      Long fromVal = (Long)ObjectFormatter.convert(value, longClass == null ? (longClass = classForName("java.lang.Long")) : longClass);

      if (minSet) {

        // Both bounds are inclusive: with min 1 and max 10, values 1 and 10 pass, while 0 and 11
        // fail.
        if (fromVal.longValue() < minValue) {

          Trace.trace(TRACE_MASKF, "IntegralValidator.validate(" + value + ") rejected (below)");

          throw new ValidationException(new MessageText("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.res.validator", "IntegralToSmall"));
        }
      }

      if (maxSet) {

        if (fromVal.longValue() > maxValue) {

          Trace.trace(TRACE_MASKF, "IntegralValidator.validate(" + value + ") rejected (over)");

          throw new ValidationException(new MessageText("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.res.validator", "IntegralToBig"));
        }
      }

    } catch (NoStandardFormatterException nsfE) {

      Trace.trace(TRACE_MASKF, "IntegralValidator.validate(" + value + ") rejected (no formatter)");

      throw new ValidationException(new MessageText("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.res.validator", "IntegralNoFormatter"));
    }

    Trace.trace(TRACE_MASKF, "IntegralValidator.validate(" + value + ") accepted");
  }

  /**
   * @see Class#forName(String)
   * @exception NoClassDefFoundError if this API throws a ClassNotFoundException
   */
  static Class classForName(String className) {

    try {

      // ClassNotFoundException is turned into an Error so callers need no checked handler; the
      // only name passed here is a java.lang class.
      return Class.forName(className);

    } catch (ClassNotFoundException cnfE) { throw new NoClassDefFoundError(cnfE.getMessage()); }
  }

  /**
   * static Class field
   */
  static Class longClass;
}
