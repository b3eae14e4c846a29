package com.ibm.hwmca.fw.util.auimlcvt.auiml.formatters;

import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmDataFormatter;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.ValidationException;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/** 
 * This class provides access to the DateFormatter object for formatting "Calendar" objects to strings and parsing them back out again.
 */
public class DateFormatter implements PmDataFormatter {
	
	protected static final String RESOURCE_BUNDLE = "com.ibm.hwmca.fw.util.auimlcvt.auiml.formatters.res.formatter";	// Location of Resource String Values
	private static final String TRACE_MASKD = "XFMTDATD";
	private static final String TRACE_MASKF = "XFMTDATF";
	private static final String TRACE_MASKT = "XFMTDATT";

	// DateFormatter.format
	// Format Calendar value into string using the default date format.
	//
	// @param rawObject is an Object representing the raw data value.
	// @return "Formatted" string format of the raw object.
	public String format(Object rawObject){

		Trace.trace(TRACE_MASKT, "-> DateFormatter.format(" + rawObject + ")");

		// Guard against ClassCastException.
		if ( rawObject instanceof Calendar )
		{
			Date date = ((Calendar) rawObject).getTime();
			// Uses the default style and locale, so only the date is shown and the time of day is
			// dropped. A new instance per call avoids sharing a DateFormat, which is not
			// thread-safe.
			DateFormat dateFormat = DateFormat.getDateInstance();
			return dateFormat.format(date);
		}
		else
		{
			Trace.trace(TRACE_MASKF, "DateFormatter.format() - rawObject was not a Calendar!");
			// Anything that is not a Calendar, null included, formats as an empty string instead
			// of throwing.
			return "";
		}
	}
	
	// DateFormatter.parse
	// Parse the Text Date String with the default date format to a value of type Calendar
	//
	// @param source is an Object representing the value to be parsed.
	public Object parse(Object source) throws ValidationException {

		Trace.trace(TRACE_MASKT, "-> DateFormatter.parse(" + source + ")");

		// Guard against ClassCastException.
		if ( source instanceof String )
		{
			try
			{
				DateFormat dateFormat = DateFormat.getDateInstance();
				// Parsing is lenient by default and ignores text after a parsed date. Only an
				// unparseable start raises ParseException.
				Date date = dateFormat.parse(((String) source));
				// The result holds midnight of the parsed day in the default time zone.
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				return calendar;
			}
			catch ( ParseException pe )
			{
				Trace.trace(TRACE_MASKF, "DateFormatter.parse() - Exception during parse!: " + pe.getMessage());
				// Callers see a parse failure as ValidationException carrying the original input.
				throw new ValidationException( new MessageText(RESOURCE_BUNDLE, "DateFailedToParse", new Object[] { source }) );
			}
		}
		else
		{
			Trace.trace(TRACE_MASKF, "DateFormatter.parse() - source was not a String!");
			// Non-String input, null included, returns null rather than throwing.
			return null;
		}
	}
}
