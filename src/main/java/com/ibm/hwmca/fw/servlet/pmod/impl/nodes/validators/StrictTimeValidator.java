package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators;

import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmCustomDataValidator;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.ValidationException;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.core.form.WTimeChooser;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Properties;

/**
 * We have some wcl controls, such as date/time chooser that will truncate other stuff from the time
 *    if it is mal formed for a particular locale/ DateFormat setting.
 *
 * We dont make this a lenient check, we want it strict fullstop
 *
 * Note! assumes the property has a trigger binding on it
 *
 */
public class StrictTimeValidator extends Validator implements PmCustomDataValidator {

  /**
   * These masks are the same as StrictDateValidator's, so one trace setting covers both classes.
   */
  private static final String TRACE_MASKT = "XPMNVDST";
  private static final String TRACE_MASKF = "XPMNVDSF";

  private Properties properties;

	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	/**
	 * Validates that the entire contents of the raw text input is convertable to a time,
	 *    using a medium time format when seconds are shown and a short one otherwise.
	 *
	 * @exception ValidationException When the raw text doesn't fully parse as a time
	 */
	public void validate(Object value) throws ValidationException {

		// do virtually no checks here; if the low-level validator went off before
		// us, previous violations will kick in anyway

		if( value == null ) {
			Trace.trace(TRACE_MASKF, "StrictTimeValidator.validate(" + value + ") accepted (null)");
			return;
		}

		// The text checked is the component's raw text, not value. Any component that is not a
		// WTimeChooser is accepted with no check.
		if( (Object)component instanceof WTimeChooser ) {
			WTimeChooser wtc = (WTimeChooser)(Object)component;
			String rString = wtc.getText();
			Trace.trace(TRACE_MASKF, "StrictTimeValidator validating raw string: '" + rString + "'");

			// The style follows the seconds field: in US English, SHORT reads like "3:30 PM" and
			// MEDIUM like "3:30:00 PM". So text with seconds fails when the field is hidden, and
			// text without seconds fails when it is shown.
			DateFormat df = DateFormat.getTimeInstance(wtc.isSecondsFieldVisible() ? DateFormat.MEDIUM : DateFormat.SHORT, triggerContext.getLocale());
			// Non-lenient parsing rejects out-of-range fields instead of rolling them over.
			df.setLenient(false);
			ParsePosition pp = new ParsePosition(0);
			Date date = df.parse(rString, pp);

			// A null result means nothing parsed; an index short of the length means trailing text
			// was left over.
			if( date == null ||
			    pp.getIndex() != rString.length() ) {
				Trace.trace(TRACE_MASKF, "StrictTimeValidator throwing validation exception (didn't parse correctly)");
				throw new ValidationException(new MessageText("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.res.validator",
									      "StrictTimeParseFailure"));
			}

		} else
			Trace.trace(TRACE_MASKF, "StrictTimeValidator being asked to validate but given non WTimeChooser?");
	}
}
