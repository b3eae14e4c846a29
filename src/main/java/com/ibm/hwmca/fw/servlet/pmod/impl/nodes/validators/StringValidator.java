package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators;

import com.ibm.hwmca.fw.servlet.pmod.datamodel.ValidationException;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * This validator checks to see if the property is actually a String,
 * then checks the specified min and max lengths.  If neither is
 * specified, the value is accepted (as long as it's a String).
 */
public class StringValidator extends Validator {

  private static final String TRACE_MASKT = "XPMNVSTT";
  private static final String TRACE_MASKF = "XPMNVSTF";

  // minimum length of string allowable, -1 means unset
  private int minLength = -1;

  // maximum length of string allowable, -1 means unset
  private int maxLength = -1;

  // all of the valid characters
  private String characters = null;

  /**
   * Allow users to set the minimum length of this string.
   *
   * @param src Minimum length of the string
   */
  public void setMinLength(int src) {

    Trace.trace(TRACE_MASKF, "StringValidator.setMinLength(" + src + ")");

    minLength = src;

    // -1 means unset, so the check applies only when both lengths are set. With min 5, setting max
    // 3 throws, but the new value is already stored and stays in effect after the exception.
    if ((minLength != -1) && (maxLength != -1) && (maxLength < minLength)) {

      throw new RuntimeException("Max appears less than min");
    }
  }

  /**
   * Allow users to set the max length of this string.
   *
   * @pre src >= minLength
   *
   * @param src Maximum length of the string
   */
  public void setMaxLength(int src) {

    Trace.trace(TRACE_MASKF, "StringValidator.setMaxLength(" + src + ")");

    maxLength = src;

    // The value is stored before the check, so after the exception the conflicting maximum remains
    // in effect.
    if ((minLength != -1) && (maxLength != -1) && (maxLength < minLength)) {

      throw new RuntimeException("Max appears less than min");
    }
  }

  /**
   * Allow users to enumerate which characters may appear in this string.
   *
   * @param src String of allowable characters.
   */
  public void setCharacters(String src) {

    Trace.trace(TRACE_MASKF, "StringValidator.setCharacters(" + src + ")");

    characters = src;
  }

  /**
   * Validates that <code>value</code> conforms to the specifications
   * given by setCharacters(), setMinLength() and setMaxLength().
   *
   * @pre  value instanceof java.lang.String
   *
   * @param value The value to validate.
   * @exception ValidationException <code>value</code> isn't acceptable. 
   */
  public void validate(Object value) throws ValidationException {

    Trace.trace(TRACE_MASKF, "StringValidator.validate(" + value + ")");

    if (value != null) {

      if (value instanceof String) {

        String string = (String)value;

        int strLength = string.length();

        // The length counts UTF-16 chars, so a character outside the Basic Multilingual Plane
        // counts as 2.
        if ((minLength != -1) && (strLength < minLength)) {

          Trace.trace(TRACE_MASKF, "StringValidator.validate(" + value + ") rejected (under)");

          throw new ValidationException(new MessageText("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.res.validator", "StringToShort"));
        }

        if ((maxLength != -1) && (strLength > maxLength)) {

          Trace.trace(TRACE_MASKF, "StringValidator.validate(" + value + ") rejected (over)");

          throw new ValidationException(new MessageText("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.res.validator", "StringToLong"));
        }

        if (characters != null) {

          // get all of the chars in the String, are they all in the char set, too?

          char[] data = new char[strLength];

          string.getChars(0, strLength, data, 0);

          // Length checks run first, so a string that is both too long and has bad characters is
          // reported as StringToLong. An empty characters string rejects every non-empty value,
          // and null skips this loop.
          for (int i = 0; i < data.length; i++) {

            // Each char is looked up on its own, so a surrogate pair passes only if both halves
            // appear in characters.
            if (characters.indexOf(data[i]) == -1) {

              Trace.trace(TRACE_MASKF, "StringValidator.validate(" + value + ") rejected (!in char set)");

              // The message argument is the first offending character only.
              throw new ValidationException(new MessageText("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.res.validator", "StringBadChar", new Object[] { new String(new char[] { data[i] }) }));
            }
          }
        }

        Trace.trace(TRACE_MASKF, "StringValidator.validate(" + value + ") accepted");

      } else {

        Trace.trace(TRACE_MASKF, "StringValidator.validate(" + value + ") rejected (!string)");

        // A non-String value is rejected even when no length or character limit is set.
        throw new ValidationException(new MessageText("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.res.validator", "StringNotString"));
      }

    } else {

      // Null is accepted; only non-null non-Strings are rejected.
      Trace.trace(TRACE_MASKF, "StringValidator.validate(" + value + ") accepted (null)");
    }
  }
}
