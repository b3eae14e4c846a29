package com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators;

import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmCustomDataValidator;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.ValidationException;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.core.form.WDateChooser;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Properties;

/**
 * We have some wcl controls, such as date/time chooser that will truncate other stuff from the date
 *    if it is mal formed for a particular locale/ DateFormat setting.
 *
 * We dont make this a lenient check, we want it strict fullstop
 *
 * Note! assumes the property has a trigger binding on it
 *
 */
public class StrictDateValidator extends Validator implements PmCustomDataValidator {

  private static final String TRACE_MASKT = "XPMNVDST";
  private static final String TRACE_MASKF = "XPMNVDSF";

  private Properties properties;

	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	/**
	 * Validates that the entire contents of the raw text input is convertable to a Date,
	 *    using the date format of the chooser.
	 *
	 * @exception ValidationException When the raw text doesn't fully parse as a date
	 */
	public void validate(Object value) throws ValidationException {

		// do virtually no checks here; if the low-level validator went off before
		// us, previous violations will kick in anyway

		if( value == null ) {
			Trace.trace(TRACE_MASKF, "StrictDateValidator.validate(" + value + ") accepted (null)");
			return;
		}

		// The text checked is the component's raw text, not value; value only decides the early
		// return for null. Any component that is not a WDateChooser is accepted with no check.
		if( (Object)component instanceof WDateChooser ) {
			WDateChooser wdc = (WDateChooser)(Object)component;
			String rString = wdc.getText();
			Trace.trace(TRACE_MASKF, "StrictDateValidator validating raw string: '" + rString + "'");

			// The pattern comes from the chooser itself, for the trigger context's locale.
			DateFormat format = wdc.getDateFormat(triggerContext.getLocale());
			// Non-lenient parsing rejects out-of-range fields, such as a 13th month, instead of
			// rolling them into the next year.
			format.setLenient(false);
			ParsePosition pp = new ParsePosition(0);
			Date date = format.parse(rString, pp);

			// parse stops at the first character it cannot use, so "a valid date followed by xyz"
			// yields a Date but leaves the index short of the length; requiring the index to reach
			// the end rejects such trailing text.
			if( date == null ||
			    pp.getIndex() != rString.length() ) {
				Trace.trace(TRACE_MASKF, "StrictDateValidator throwing validation exception (didn't parse correctly)");
				throw new ValidationException(new MessageText("com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.res.validator",
									      "StrictDateParseFailure"));
			}
	
		} else
			Trace.trace(TRACE_MASKF, "StrictDateValidator being asked to validate but given non WDateChooser?");
	}
}
