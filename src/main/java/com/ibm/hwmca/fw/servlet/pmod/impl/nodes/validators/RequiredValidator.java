package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators;

import com.ibm.hwmca.fw.servlet.pmod.datamodel.ValidationException;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Ensures that the value is not null, 
 * nor is it the empty string.
 */
public class RequiredValidator extends Validator {

  private static final String TRACE_MASKT = "XPMNVRQT";
  private static final String TRACE_MASKF = "XPMNVRQF";

  /**
   * Verifies that the value isn't null or the empty string.
   *
   * @param value Arbitrary object.
   * @exception ValidationException <code>value</code> is null or empty.
   */
  public void validate(Object value) throws ValidationException {

    // they may not set it to null

    if (value == null) {

      Trace.trace(TRACE_MASKF, "RequiredValidator.validate(" + value + ") rejected (null)");

      // Null and the empty string share this message key, so the message does not tell them apart.
      throw new ValidationException(new MessageText("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.res.validator", "RequiredRequired"));
    }

    // Only the exact empty string fails: " " has length 1 and passes, and a non-String value
    // passes whatever it holds.
    if ((value instanceof String) && ((String)value).equals("")) {

      Trace.trace(TRACE_MASKF, "RequiredValidator.validate(" + value + ") rejected (null)");

      throw new ValidationException(new MessageText("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.res.validator", "RequiredRequired"));
    }

    Trace.trace(TRACE_MASKF, "RequiredValidator.validate(" + value + ") accepted");
  }
}
