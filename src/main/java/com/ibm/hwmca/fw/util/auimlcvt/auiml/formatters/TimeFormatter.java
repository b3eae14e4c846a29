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
 * Formats "Calendar" objects to time strings and parses them back out again.
 */
public class TimeFormatter implements PmDataFormatter {
	
	protected static final String RESOURCE_BUNDLE = "com.ibm.hwmca.fw.util.auimlcvt.auiml.formatters.res.formatter";	// Location of Resource String Values        
	private static final String TRACE_MASKD = "XFMTTIMD";
	private static final String TRACE_MASKF = "XFMTTIMF";
	private static final String TRACE_MASKT = "XFMTTIMT";

	/**
	 *	Format - Take a raw object and turn it into a string.  Assumed here that we are converting a Calendar to a time string! 
	 */
	public String format(Object rawObject) {
		Trace.trace(TRACE_MASKT, "TimeFormatter.format('" + rawObject + "')");
		
		// Guard against ClassCastException.
		if ( rawObject instanceof Calendar )
		{
			Date date = ((Calendar) rawObject).getTime();
			// Uses the default time style and locale, so the date part of the Calendar is not
			// shown; a new instance per call avoids sharing a DateFormat.
			DateFormat dateFormat = DateFormat.getTimeInstance();
			return dateFormat.format(date);
		}
		else
		{
			Trace.trace(TRACE_MASKF, "TimeFormatter.format() - rawObject was not a Calendar!");
			// Non-Calendar input, null included, gives an empty string.
			return "";
		}
	}
	
	public Object parse(Object source) throws ValidationException {
		Trace.trace(TRACE_MASKT, "TimeFormatter.parse(" + source + ")");
		
		// Guard against ClassCastException.
		if ( source instanceof String )
		{
			try
			{
				DateFormat dateFormat = DateFormat.getTimeInstance();
				// Only time fields are parsed, so the returned Calendar falls on 1 January 1970 in
				// the default time zone.
				Date date = dateFormat.parse((String) source);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				return calendar;
			}
			catch ( ParseException pe )
			{
				Trace.trace(TRACE_MASKF, "TimeFormatter.format() - Exception during parse! - " + pe.getMessage());
				// Callers see a parse failure as ValidationException with the original input.
				throw new ValidationException( new MessageText(RESOURCE_BUNDLE, "TimeFailedToParse", new Object[] { source }) );
			}
		}
		else
		{
			Trace.trace(TRACE_MASKF, "TimeFormatter.format() - source was not a String!");
			// Non-String input returns null rather than throwing.
			return null;
		}
	}
	
}
