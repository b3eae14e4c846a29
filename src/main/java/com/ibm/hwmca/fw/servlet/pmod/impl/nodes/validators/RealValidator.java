package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators;

import com.ibm.hwmca.fw.servlet.pmod.datamodel.ValidationException;
import com.ibm.hwmca.fw.servlet.pmod.util.NoStandardFormatterException;
import com.ibm.hwmca.fw.servlet.pmod.util.ObjectFormatter;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Validates the given property by converting it to a double, then compares it
 * according to upper and lower bounds.
 */
public class RealValidator extends Validator {
  
  private static final String TRACE_MASKT = "XPMNVNRT";
  private static final String TRACE_MASKF = "XPMNVNRF";

  // true if this value will enforce the following boundary
  private boolean minSet = false;

  // values used for comparison
  private double minValue;

  // true if this value will enforce the following boundary
  private boolean maxSet = false;

  // values used for comparison
  private double maxValue;

  /**
   * Allow users to set the minimum value allowable.
   *
   * @param src Minimum value allowable.
   */
  public void setMinValue(double src) {

    Trace.trace(TRACE_MASKF, "RealValidator.setMinValue(" + src + ")");

    minValue = src;
    // The flag, not the value, turns the check on, and nothing here turns a bound off once it is
    // set.
    minSet = true;
  }

  /**
   * Allow users to set the maximum value allowable.
   *
   * @param src Maximum value allowable.
   */
  public void setMaxValue(double src) {

    Trace.trace(TRACE_MASKF, "RealValidator.setMaxValue(" + src + ")");

    maxValue = src;
    maxSet = true;
  }

  /**
   * Validates that the given <code>value</code> fits the 
   * specifications given via setMin and setMaxValue().  If
   * no bounds are set, <code>value</code> will be accepted
   * as long as it can be converted into a double.
   *
   * @param value The value to be validated.
   * @exception ValidationException <code>value</code> isn't acceptable.
   */
  public void validate(Object value) throws ValidationException {

    Trace.trace(TRACE_MASKF, "RealValidator.validate(" + value + ")");

    try {

      if (value == null) {

        // Null is accepted before any conversion or bound check.
        Trace.trace(TRACE_MASKF, "RealValidator.validate(" + value + ") accepted (null)");

        return;
      }

      // The Class is looked up once and cached; concurrent first calls may each look it up and
      // store the same Class.
      Double fromVal = (Double)ObjectFormatter.convert(value, doubleClass == null ? (doubleClass = classForName("java.lang.Double")) : doubleClass);

      if (minSet) {

        // Bounds are inclusive. Any comparison with NaN is false, so a NaN value passes both
        // bounds, and -0.0 passes a minimum of 0.0 because -0.0 < 0.0 is false.
        if (fromVal.doubleValue() < minValue) {

          Trace.trace(TRACE_MASKF, "RealValidator.validate(" + value + ") rejected (under)");

          throw new ValidationException(new MessageText("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.res.validator", "RealToSmall"));
        }
      }

      if (maxSet) {

        if (fromVal.doubleValue() > maxValue) {

          Trace.trace(TRACE_MASKF, "RealValidator.validate(" + value + ") rejected (over)");

          throw new ValidationException(new MessageText("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.res.validator", "RealToBig"));
        }
      }

    } catch (NoStandardFormatterException nsfE) {

      Trace.trace(TRACE_MASKF, "RealValidator.validate(" + value + ") rejected (no formatter)");

      throw new ValidationException(new MessageText("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.res.validator", "RealNoFormatter"));
    }

    Trace.trace(TRACE_MASKF, "RealValidator.validate(" + value + ") accepted");
  }

  /**
   * @see Class#forName(String)
   * @exception NoClassDefFoundError if this API throws a ClassNotFoundException
   */
  static Class classForName(String className) {

    try {

      return Class.forName(className);

    } catch (ClassNotFoundException cnfE) { throw new NoClassDefFoundError(cnfE.getMessage()); }
  }

  /**
   * static Class field
   */
  static Class doubleClass;
}
