package com.ibm.hwmca.fw.servlet.pmod.util;

import com.ibm.hwmca.fw.util.Trace;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * The ObjectFormatter class implements standard conversions for
 * String (java.lang.String) and Number ( java.lang.Integer,
 * java.lang.Long, java.lang.Double, java.lang.Short, java.lang.Float,
 * java.lang.Byte, and java.lang.Boolean) instances
 *
 */
public final class ObjectFormatter
{

	private static final String TRACE_MASKT = "XPMUOBFT";
	private static final String TRACE_MASKF = "XPMUOBFF";

	/**
	 * Creates a new object of class ObjectFormatter
	 */
	private ObjectFormatter()
	{
	}

	// *****************************************************************************
	// * Methods                                                                   *
	// *****************************************************************************

	/**
	 * Converts an Object to the specified Class.
	 *
	 * @param pObject the object to convert
	 * @param pClass the class of object to return the converted object as
	 * @return the object converted to the specified class, null if
	 *         pObject or pClass was null
	 * @throws NoStandardFormatterException if this formatter is unable to perform
	 *         the standard conversion
	 */
	public static Object convert(Object pObject, Class pClass) throws NoStandardFormatterException
	{

		Trace.trace(TRACE_MASKF, "ObjectFormatter.convert( " + pObject + "(class=" + (null != pObject ? pObject.getClass().toString() : "null") + "), " + pClass + " )");

		// Any exception inside, such as a NumberFormatException from parsing, ends in the generic
		// exception below; the cause reaches only the trace.
		try {
			// Returns null even for primitive targets like Integer.TYPE, so a caller that unboxes
			// the result would get a NullPointerException.
			if (null == pObject || null == pClass) {
				return null;
			}
			// Each wrapper and its primitive TYPE map to the same converter, which always returns
			// the wrapper. Targets are matched by identity and cached on first use.
			if(pClass == (stringClass != null ? (stringClass) : (stringClass = loadClass("java.lang.String")))) {
				return convertToString(pObject);
			}
			else if(pClass == (integerClass != null ? (integerClass) : (integerClass = loadClass("java.lang.Integer"))) || pClass == Integer.TYPE) {
				return convertToInteger(pObject);
			}
			else if(pClass == (longClass != null ? (longClass) : (longClass = loadClass("java.lang.Long"))) || pClass == Long.TYPE) {
				return convertToLong(pObject);
			}
			else if(pClass == (doubleClass != null ? (doubleClass) : (doubleClass = loadClass("java.lang.Double"))) || pClass == Double.TYPE) {
				return convertToDouble(pObject);
			}
			else if(pClass == (shortClass != null ? (shortClass) : (shortClass = loadClass("java.lang.Short"))) || pClass == Short.TYPE) {
				return convertToShort(pObject);
			}
			else if(pClass == (floatClass != null ? (floatClass) : (floatClass = loadClass("java.lang.Float"))) || pClass == Float.TYPE) {
				return convertToFloat(pObject);
			}
			else if(pClass == (booleanClass != null ? (booleanClass) : (booleanClass = loadClass("java.lang.Boolean"))) || pClass == Boolean.TYPE) {
				return convertToBoolean(pObject);
			}
			else if(pClass == (byteClass != null ? (byteClass) : (byteClass = loadClass("java.lang.Byte"))) || pClass == Byte.TYPE) {
				return convertToByte(pObject);
			}
		}
		catch (Exception ex) {
			Trace.trace(TRACE_MASKT, "ObjectFormatter caught exception attempting to format inbound object: " + ex);
		}

		Trace.trace(TRACE_MASKT, "ObjectFormatter is unable to apply standard formatter.");
		// Reached for any other target, including Character, BigInteger and BigDecimal, although
		// convertToString accepts those types as input.
		throw new NoStandardFormatterException("ObjectFormatter is unable to find appropriate standard conversion.");
	}

	/**
	 * Method convertToByte
	 *
	 * @param pObject the Object to convert to a Byte
	 * @return the converted Byte
	 * @throws NoStandardFormatterException if the pObject could not be converted to a Byte
	 */
	private static Byte convertToByte(Object pObject) throws NoStandardFormatterException
	{

		if(pObject instanceof Byte) {
			return (Byte)pObject;
		}
		else if(pObject instanceof String) {
			// This string is not trimmed, unlike the other numeric types, so surrounding spaces
			// make parsing fail. Values outside -128 to 127 fail too.
			return Byte.valueOf((String)pObject);

		}
		else if(pObject instanceof Number) {
			// Narrowing keeps the low 8 bits, so 300 becomes 44.
			return new Byte(((Number)pObject).byteValue());
		}

		Trace.trace(TRACE_MASKT, "ObjectFormatter.convert() [Byte.class] Unable to apply standard formatter.");
		throw new NoStandardFormatterException("ObjectFormatter is unable to find appropriate standard conversion.");
	}

	/**
	 * Method convertToInteger
	 *
	 * @param pObject the Object to convert to an Integer
	 * @return the converted Integer
	 * @throws NoStandardFormatterException if the pObject could not be converted to an Integer
	 */
	private static Integer convertToInteger(Object pObject) throws NoStandardFormatterException
	{

		// A string must hold a decimal integer, so "1.5" fails to parse.
		if(pObject instanceof Integer) {
			return (Integer)pObject;
		}
		else if(pObject instanceof String) {

			// trim surrounding whitespace before parsing
			return Integer.valueOf(((String)pObject).trim());
		}
		else if(pObject instanceof Number) {
			// A Double 3.9 becomes 3, a Long 2^32+1 wraps to 1, and a Double beyond range clamps
			// to Integer.MAX_VALUE.
			return new Integer(((Number)pObject).intValue());
		}

		Trace.trace(TRACE_MASKT, "ObjectFormatter.convert() [Integer.class] Unable to apply standard formatter.");
		throw new NoStandardFormatterException("ObjectFormatter is unable to find appropriate standard conversion.");
	}

	/**
	 * Method convertToLong
	 *
	 * @param pObject the Object to convert to a Long
	 * @return the converted Long
	 * @throws NoStandardFormatterException if the pObject could not be converted to a Long
	 */
	private static Long convertToLong(Object pObject) throws NoStandardFormatterException
	{

		if(pObject instanceof Long) {
			return (Long)pObject;
		}
		else if(pObject instanceof String) {

			// trim surrounding whitespace before parsing
			return Long.valueOf(((String)pObject).trim());
		}
		else if(pObject instanceof Number) {
			// Fractions are truncated toward zero, so -2.7 becomes -2.
			return new Long(((Number)pObject).longValue());
		}

		Trace.trace(TRACE_MASKT, "ObjectFormatter.convert() [Long.class] Unable to apply standard formatter.");
		throw new NoStandardFormatterException("ObjectFormatter is unable to find appropriate standard conversion.");
	}

	/**
	 * Method convertToDouble
	 *
	 * @param pObject the Object to convert to a Double
	 * @return the converted Double
	 * @throws NoStandardFormatterException if the pObject could not be converted to a Double
	 */
	private static Double convertToDouble(Object pObject) throws NoStandardFormatterException
	{

		// Strings such as "1e3", "NaN" and "Infinity" are accepted.
		if(pObject instanceof Double) {
			return (Double)pObject;
		}
		else if(pObject instanceof String) {

			// trim surrounding whitespace before parsing
			return Double.valueOf(((String)pObject).trim());
		}
		else if(pObject instanceof Number) {
			// Longs above 2^53 can lose precision; 2^53+1 becomes 2^53.
			return new Double(((Number)pObject).doubleValue());
		}

		Trace.trace(TRACE_MASKT, "ObjectFormatter.convert() [Double.class] Unable to apply standard formatter.");
		throw new NoStandardFormatterException("ObjectFormatter is unable to find appropriate standard conversion.");
	}

	/**
	 * Method convertToShort
	 *
	 * @param pObject the Object to convert to a Short
	 * @return the converted Short
	 * @throws NoStandardFormatterException if the pObject could not be converted to a Short
	 */
	private static Short convertToShort(Object pObject) throws NoStandardFormatterException
	{

		if(pObject instanceof Short) {
			return (Short)pObject;
		}
		else if(pObject instanceof String) {

			// trim surrounding whitespace before parsing
			return Short.valueOf(((String)pObject).trim());
		}
		else if(pObject instanceof Number) {
			// Narrowing keeps the low 16 bits, so 70000 becomes 4464.
			return new Short(((Number)pObject).shortValue());
		}

		Trace.trace(TRACE_MASKT, "ObjectFormatter.convert() [Short.class] Unable to apply standard formatter.");
		throw new NoStandardFormatterException("ObjectFormatter is unable to find appropriate standard conversion.");
	}

	/**
	 * Method convertToFloat
	 *
	 * @param pObject the Object to convert to a Float
	 * @return the converted Float
	 * @throws NoStandardFormatterException if the pObject could not be converted to a Float
	 */
	private static Float convertToFloat(Object pObject) throws NoStandardFormatterException
	{

		if(pObject instanceof Float) {
			return (Float)pObject;
		}
		else if(pObject instanceof String) {

			// trim surrounding whitespace before parsing
			return Float.valueOf(((String)pObject).trim());
		}
		else if(pObject instanceof Number) {
			// Magnitudes beyond float range become infinite, so a Double 1e40 becomes Infinity.
			return new Float(((Number)pObject).floatValue());
		}

		Trace.trace(TRACE_MASKT, "ObjectFormatter.convert() [Float.class] Unable to apply standard formatter.");
		throw new NoStandardFormatterException("ObjectFormatter is unable to find appropriate standard conversion.");
	}

	/**
	 * Method convertToBoolean
	 *
	 * @param pObject the Object to convert to a Boolean
	 * @return the converted Boolean
	 * @throws NoStandardFormatterException if the pObject could not be converted to a Boolean
	 */
	private static Boolean convertToBoolean(Object pObject) throws NoStandardFormatterException
	{

		// Numbers are not accepted, so an Integer 1 ends in the exception.
		if(pObject instanceof Boolean) {
			return (Boolean)pObject;
		}
		else if(pObject instanceof String) {
			// Gives true only for "true" in any case. Every other string, including " true" with
			// spaces, gives false and never throws.
			return Boolean.valueOf((String)pObject);
		}

		Trace.trace(TRACE_MASKT, "ObjectFormatter.convert() [Boolean.class] Unable to apply standard formatter.");
		throw new NoStandardFormatterException("ObjectFormatter is unable to find appropriate standard conversion.");
	}

	/**
	 * Method convertToString
	 *
	 * @param pObject the Object to convert to a String
	 * @return the converted String
	 * @throws NoStandardFormatterException if the pObject could not be converted to a String
	 */
	private static String convertToString(Object pObject) throws NoStandardFormatterException
	{

		// Only these types and int[] are accepted. Other arrays, and types such as Date, end in
		// the exception.
		if(pObject instanceof String) {
			return (String)pObject;
		}
		else if(pObject instanceof Integer) {
			return pObject.toString();
		}
		else if(pObject instanceof Long) {
			return pObject.toString();
		}
		else if(pObject instanceof Double) {
			return pObject.toString();
		}
		else if(pObject instanceof Short) {
			return pObject.toString();
		}
		else if(pObject instanceof Float) {
			return pObject.toString();
		}
		else if(pObject instanceof Boolean) {
			return pObject.toString();
		}
		else if(pObject instanceof Character) {
			return pObject.toString();
		}
		else if(pObject instanceof Byte) {
			return pObject.toString();
		}
		else if(pObject instanceof BigInteger) {
			return pObject.toString();
		}
		else if(pObject instanceof BigDecimal) {
			return pObject.toString();
		}
		else if(pObject instanceof int[]) {
			// An int[] is written as {1,2,3}, and an empty array as {}. The capacity is only a
			// starting size.
			StringBuffer buff = new StringBuffer(123);
			int[] sub = (int[])pObject;
			buff.append('{');
			for(int i=0; i<sub.length; i++) {
				buff.append(sub[i]);
				if (i+1 < sub.length) {
					buff.append(',');
				}
			}
			buff.append('}');
           return buff.toString();
		}

		Trace.trace(TRACE_MASKT, "ObjectFormatter.convert() [String.class] Unable to apply standard formatter.");
		throw new NoStandardFormatterException("ObjectFormatter is unable to find appropriate standard conversion.");
	}

	// Lazily loaded class references
	static Class stringClass;
	static Class integerClass;
	static Class longClass;
	static Class doubleClass;
	static Class shortClass;
	static Class floatClass;
	static Class booleanClass;
	static Class byteClass;

	/**
	 * Used only with core class names, which are always present, so the error path does not run in
	 * practice.
	 */
	static Class loadClass(String className)
	{
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
