package com.ibm.hwmca.fw.servlet.pmod.util;

import com.ibm.hwmca.fw.util.Trace;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The DateFormatter class implements standard conversions for
 * String (java.lang.String), Date (java.util.Date) and [their]
 * Calendar (java.util.Calendar) instances
 */
public final class DateFormatter {

	private static final String TRACE_MASKT = "XPMUDAFT";
	private static final String TRACE_MASKF = "XPMUDAFF";

	/**
	 * Creates a new object of class DateFormatter
	 */
	private DateFormatter() {
	}

	// *****************************************************************************
	// * Methods                                                                   *
	// *****************************************************************************

	/**
	 * Converts object to the specified class.
	 *
	 * @param pObject the object to convert
	 * @param pClass the class of object to return the converted object as
	 * @return the object converted to the specified class, null if
	 *         pObject or pClass was null
	 * @throws NoStandardFormatterException if this formatter is unable to perform
	 *         the standard conversion
	 */
	public static Object convert(Object pObject, Class pClass) throws NoStandardFormatterException {

		Trace.trace(TRACE_MASKF, "DateFormatter.convert( " + pObject + "(class=" + (null != pObject ? pObject.getClass().toString() : "null") + "), " + pClass + " )");

		// Any exception inside, including a specific one from a converter, ends in the generic
		// exception below; its message reaches only the trace.
		try {
			// A null input or a null target returns null rather than throwing.
			if(null == pObject || null == pClass)
				return null;

			// Targets are matched by identity, so a subclass such as GregorianCalendar falls
			// through to the exception. Class references are cached on first use.
			if(pClass == (stringClass != null ? (stringClass) : (stringClass = loadClass("java.lang.String"))))
				return convertToString(pObject);

			else if(pClass == (dateClass != null ? (dateClass) : (dateClass = loadClass("java.util.Date"))))
				return convertToDate(pObject);

			else if(pClass == (calendarClass != null ? (calendarClass) : (calendarClass = loadClass("java.util.Calendar"))))
				return convertToCalendar(pObject);
		}
		catch (Exception ex) {
			Trace.trace(TRACE_MASKT, "DateFormatter caught exception attempting to format inbound object: " + ex);
		}

		Trace.trace(TRACE_MASKT, "DateFormatter is unable to apply standard formatter.");
		throw new NoStandardFormatterException("DateFormatter is unable to find appropriate standard conversion.");
	}

	/**
	 * Converts the object to a Date.
	 */
	private static Date convertToDate(Object pObject) throws NoStandardFormatterException {

		// The same instance is returned, not a copy.
		if(pObject instanceof Date)
			return (Date)pObject;

		else if(pObject instanceof String) {

			try {
				return convertStringToDate((String)pObject);
			}
			catch (Exception ex) {
				// The message naming the failing string is replaced by this generic one.
				throw new NoStandardFormatterException("DateFormatter is unable to find appropriate standard conversion. - unknown date format");
			}
		}
		else if(pObject instanceof Calendar) {
			return ((Calendar)pObject).getTime();
		}

		Trace.trace(TRACE_MASKT, "DateFormatter.convert() [Date.class] Unable to apply standard formatter.");
		throw new NoStandardFormatterException("DateFormatter is unable to find appropriate standard conversion.");
	}

	/**
	 * Converts the object to a Calendar.
	 */
	private static Calendar convertToCalendar(Object pObject) throws NoStandardFormatterException {

		// The same instance is returned, so changes the caller makes also change the input.
		if(pObject instanceof Calendar)
			return (Calendar)pObject;

		else if(pObject instanceof String) {

			// A parse failure is not rewrapped here; it propagates to convert, which replaces it.
			Date dateObj = convertStringToDate((String)pObject);

			// Uses the default time zone and locale.
			Calendar calendarObj = Calendar.getInstance();
			calendarObj.setTime(dateObj);

			return calendarObj;
		}
		else if(pObject instanceof Date) {

			Calendar calendarObj = Calendar.getInstance();
			calendarObj.setTime((Date)pObject);

			return calendarObj;
		}

		Trace.trace(TRACE_MASKT, "DateFormatter.convert() [Calendar.class] Unable to apply standard formatter.");
		throw new NoStandardFormatterException("DateFormatter is unable to find appropriate standard conversion.");
	}

	/**
	 * Converts the object to a String using the SHORT date format.
	 */
	private static String convertToString(Object pObject) throws NoStandardFormatterException {

		if(pObject instanceof String) {
			return (String)pObject;
		}
		else if(pObject instanceof Date) {

			// Gives the date only, in the default locale's SHORT style, and drops the time of day.
			// A fresh formatter per call avoids sharing a DateFormat, which is not thread-safe,
			// between threads.
			DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT);

			return dateFormatter.format((Date)pObject);
		}
		else if(pObject instanceof Calendar) {
			Date dateObj = ((Calendar)pObject).getTime();

			DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT);
			return dateFormatter.format(dateObj);
		}

		Trace.trace(TRACE_MASKT, "DateFormatter.convert() [String.class] Unable to apply standard formatter.");
		throw new NoStandardFormatterException("DateFormatter is unable to find appropriate standard conversion.");
	}

	/**
	 * Parses a date string.
	 *
	 * @param pDateString the string to parse
	 * @return the parsed Date
	 * @throws NoStandardFormatterException if no format could parse the string
	 */
	public static Date convertStringToDate(String pDateString) throws NoStandardFormatterException {

		/*
		 * Try "yyyy-MM-dd" first, then the default locale's SHORT,
		 * MEDIUM, LONG and FULL date styles in turn.
		 */
		try {
			// Tried first so that input in this pattern parses the same under any locale. Parsing
			// is lenient, so month 13 rolls into the next year, and trailing text after a match is
			// ignored.
			DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");

			// A null string throws here and at each later step, ending in the exception at the
			// bottom.
			return dateFormatter.parse(pDateString);
		}
		catch (Exception ex) {
			Trace.trace(TRACE_MASKF, "Exception parsing (" + pDateString + ") as SimpleDateFormat, trying SHORT");
		}

		try {
			// This and the later styles depend on the JVM's default locale.
			DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT);

			return dateFormatter.parse(pDateString);
		}
		catch (Exception ex) {
			Trace.trace(TRACE_MASKF, "Exception parsing (" + pDateString + ") as SHORT, trying MEDIUM");
		}

		try {
			DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM);

			return dateFormatter.parse(pDateString);
		}
		catch (Exception ex) {
			Trace.trace(TRACE_MASKF, "Exception parsing (" + pDateString + ") as MEDIUM, trying LONG");
		}

		try {
			DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.LONG);

			return dateFormatter.parse(pDateString);
		}
		catch (Exception ex) {
			Trace.trace(TRACE_MASKF, "Exception parsing (" + pDateString + ") as LONG, trying FULL");
		}

		try {
			DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.FULL);

			return dateFormatter.parse(pDateString);
		}
		catch (Exception ex) {
			Trace.trace(TRACE_MASKF, "Exception parsing (" + pDateString + ") as FULL, punting");
			// Reached only after all five formats have failed.
			throw new NoStandardFormatterException("Unable to find appropriate DateFormatter for String: " + pDateString);
		}
	}

	// Lazily loaded class references
	static Class stringClass;
	static Class dateClass;
	static Class calendarClass;

	/**
	 * Used only with core class names, which are always present, so the error path does not run in
	 * practice.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
