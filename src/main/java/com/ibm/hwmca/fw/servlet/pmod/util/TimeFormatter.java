package com.ibm.hwmca.fw.servlet.pmod.util;

import com.ibm.hwmca.fw.util.Trace;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * <p>A utility class, this <code>TimeFormatter</code> provides a 
 * single API entry point to provide a convert/coerce operator
 * for java.util.Date instances and java.lang.Strings, using 
 * the default Locale and DateFormat for the process.</p>
 * <p><code>TimeFormatter</code> is effectively a wrapper for the 
 * basic functionality of the java.text.DateFormat class(es).</p>
 */
public final class TimeFormatter {

	// tracing and logging:
	private static final String TRACE_MASKT = "XPMUTIFT";
	private static final String TRACE_MASKF = "XPMUTIFF";

	// the three conversion targets are java.lang.String, java.util.date, and java.util.calendar
	static Class stringClass;
	static Class dateClass;
	static Class calendarClass;
	
	// you can't create one... they're all static...
	private TimeFormatter() {
		// Every member is static.
		super();
	}

	/**
	 * <p>Attempt to correct coerce <code>subject</code> such that an instance of the targeted Class 
	 * is returned.</p>
	 * @param subject - the object to convert.
	 * @param targetClass - the class desired from the conversion.
	 * @throws NoStandardFormatterException when there is no standard conversion available.
	 * @return A converted object.
	 */
	public static Object convert( Object subject, Class targetClass ) throws NoStandardFormatterException {
		Trace.trace( TRACE_MASKF, "TimeFormatter.convert( " + subject + "(class=" + ( subject != null ? subject.getClass().toString() : "null" ) + "), " + targetClass + " )" );

		try {
			// Troll around our targets
			if ((subject == null) || (targetClass == null)) {
				return null;
			}

			if (targetClass == ((stringClass == null)
					? (stringClass = classForName("java.lang.String"))
					: stringClass)) {
				return convertToString(subject);
			} else if (targetClass == ((dateClass == null)
					? (dateClass = classForName("java.util.Date"))
							: dateClass)) {
				return convertToDate(subject);
			} else if (targetClass == ((calendarClass == null)
					? (calendarClass = classForName("java.util.Calendar"))
							: calendarClass)) {
				return convertToCalendar(subject);
			} 
		} catch (Exception e) {
			// from impossible conversions
			Trace.trace( TRACE_MASKT, "TimeFormatter caught exception attempting to format inbound object: " + e );
		}

		Trace.trace( TRACE_MASKT, "TimeFormatter is unable to apply standard formatter." );
		throw new NoStandardFormatterException(
				"TimeFormatter is unable to find appropriate standard conversion.");
	}
	
	private static Date convertToDate( Object subject ) throws NoStandardFormatterException {
		if( subject instanceof Date ) {
			// The same Date instance is returned.
			return (Date) subject;
		}
		
		if( subject instanceof String ) {
			return convertStringToDate( (String) subject );
		}
		
		if( subject instanceof Calendar ) {
			return ((Calendar) subject).getTime();
		}
		
		Trace.trace( TRACE_MASKT, "TimeFormatter.convert() [Date.class] Unable to apply standard formatter." );
		throw new NoStandardFormatterException( "TimeFormatter is unable to find appropriate standard conversion." );
	}
	
	private static Calendar convertToCalendar( Object subject ) throws NoStandardFormatterException {
		Calendar rval = null;
		
		if (subject instanceof Calendar) {
			return (Calendar) subject;
		}

		if (subject instanceof String) {

			Date convertedDate = convertStringToDate((String) subject);
			// Uses the default time zone and locale. A String is parsed with time-only formats, so
			// its date fields stay at the parser's defaults.
			rval = Calendar.getInstance();
			rval.setTime(convertedDate);

			return rval;
		}

		if (subject instanceof Date) {
			rval = Calendar.getInstance();
			rval.setTime((Date) subject);

			return rval;
		}

		Trace.trace( TRACE_MASKT, "TimeFormatter.convert() [Calendar.class] Unable to apply standard formatter." );
		throw new NoStandardFormatterException(
				"TimeFormatter is unable to find appropriate standard conversion.");
	}

	private static String convertToString( Object subject ) throws NoStandardFormatterException {
		DateFormat dateFormat = null;
		
		if( subject instanceof String ) {
			return (String) subject;
		}
		
		if( subject instanceof Date ) {
			// Only the time of day is formatted, in the default style and locale, so the date part
			// of the value is lost.
			dateFormat = DateFormat.getTimeInstance();
			Trace.trace( TRACE_MASKF, "TimeFormatter returning date->string: " + dateFormat.format((Date) subject) );
			return dateFormat.format((Date) subject);
		}
		
		if( subject instanceof Calendar ) {
			Date value = ((Calendar)subject).getTime();
			dateFormat = DateFormat.getTimeInstance();
			Trace.trace( TRACE_MASKF, "TimeFormatter returning calendar->string: " + dateFormat.format(value) );
			return dateFormat.format(value);
		}
		
		Trace.trace( TRACE_MASKT, "TimeFormatter.convert() [String.class] Unable to apply standard formatter." );
		throw new NoStandardFormatterException( "TimeFormatter is unable to find appropriate standard conversion." );
	}

	/**
	 * <p>Convert a string to a <code>java.util.Date</code> by trying the pattern <code>h:mm:s a</code>
	 * and then the SHORT, MEDIUM, LONG and FULL time formats.  If all of them fail, a
	 * <code>NoStandardFormatterException</code> is thrown.</p>
	 */
	public static Date convertStringToDate( String stringValue ) throws NoStandardFormatterException {
		DateFormat df = null;
			
		// try the fixed pattern first
		try {
			// A fresh formatter is built on each call, so none is shared between threads. Single
			// "s" accepts one or two digits. Example: "2:05:7 PM" parses as 14:05:07.
			df = new SimpleDateFormat( "h:mm:s a" );
			Trace.trace( TRACE_MASKF, "TimeFormatter returning: " + df.parse( stringValue ) );
			return df.parse( stringValue );
		} catch( Exception e ) {
			Trace.trace( TRACE_MASKF, "Exception parsing (" + stringValue + ") as SimpleDateFormat, trying SHORT" );
		}
		
		try {
			// The first format that parses wins. parse(String) need not consume the whole string,
			// so an earlier, looser format can take input meant for a later one.
			df = DateFormat.getTimeInstance( DateFormat.SHORT );
			return df.parse( stringValue );
		} catch( Exception e ) {
			Trace.trace( TRACE_MASKF, "Exception parsing (" + stringValue + ") as SHORT, trying MEDIUM" );
		}
		
		try {
			df = DateFormat.getTimeInstance( DateFormat.MEDIUM );
			return df.parse( stringValue );
		} catch( Exception e ) {
			Trace.trace( TRACE_MASKF, "Exception parsing (" + stringValue + ") as MEDIUM, trying LONG" );
		}
		
		try {
			df = DateFormat.getTimeInstance( DateFormat.LONG );
			return df.parse( stringValue );
		} catch( Exception e ) {
			Trace.trace( TRACE_MASKF, "Exception parsing (" + stringValue + ") as LONG, trying FULL" );
		}
		
		try {
			df = DateFormat.getTimeInstance( DateFormat.FULL );
			return df.parse( stringValue );
		} catch( Exception e ) {
			Trace.trace( TRACE_MASKF, "Exception parsing (" + stringValue + ") as FULL, punting" );
		}
		
		throw new NoStandardFormatterException( "Unable to find appropriate DateFormatter for String: " + stringValue );	
	}
	
	/**
	 * ClassNotFoundException becomes NoClassDefFoundError, an Error that the catch of Exception in
	 * convert does not intercept.
	 */
	static Class classForName( String name ) {
		try {
			return Class.forName( name );
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError( cnfe.getMessage() );
		}
	}
}
