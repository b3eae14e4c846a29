package com.ibm.hwmca.fw.util;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * An abstract base class from which type-safe enum objects can be based.
 * Subclasses are final and their only instances are defined within the class
 * itself.
 */
public abstract class Constant implements Serializable
{
	// ============================== Trace Variables ===============================

	private static final String TRACE_MASKT = "XFRMCONT";
	private static final String TRACE_MASKF = "XFRMCONF";
	private static final String TRACE_MASKD = "XFRMCOND";

	/**
	 * Only this value takes part in equals, hashCode and the reverse lookups.
	 */
	private Object value;

	/**
	 * Cache for the class & fields lookup cache.
	 */
	private static final int CACHE_SIZE = 10;
	/**
	 * These are parallel arrays: slot i holds a class and a soft reference to its declared fields.
	 * Slots fill from 0 with no gaps, and the most recently used entry sits in slot 0.
	 */
	private static Class[] cachedClasses = new Class[10];
	private static SoftReference[] fieldNames = new SoftReference[10];

	/**
	 * Constructor. Provide a value that is appropriate.
	 * 
	 * @param myValue
	 *            The value of this object.
	 */
	public Constant(Object myValue) {
		setValue(myValue);
	}

	/**
	 * Return the value held by this object.
	 * 
	 * @return this object's value.
	 */
	public Object getValue() {
		return value;
	}

	/**
	 * Returns a human-readable form describing this instance's semantics
	 * 
	 * @return The name of this object
	 */
	public String toString() {
		// For example, a constant named RED holding 1 prints as "RED[1]".
		StringBuffer str = new StringBuffer(String.valueOf(getName()));
		str.append('[');
		str.append(value);
		str.append(']');
		return str.toString();
	}
	
	/**
	 * Returns the symbolic name of this constant
	 * 
	 * @return the symbolic name of this constant
	 */
	public String getName() {
		// `this` has static type Constant, so the Constant overload is chosen, and it matches by
		// wrapped value. getDeclaredFields only sees fields declared directly in the runtime
		// class.
		return getName(getClass(), this);
	}

	/**
	 * These class objects are loaded on first use through classForName.
	 */
	static Class constantClass;
	static Class byteClass;
	static Class shortClass;
	static Class integerClass;
	static Class longClass;
	
	/**
	 * Returns the symbolic name for a value.
	 * @param lookupClass Class of the definitions
	 * @param value  The value to do a reverse lookup of 
	 * @return The name of the lookup constant 
	 */
	public static String getName(Class lookupClass, Object value) {
		// There are two modes. If lookupClass is a Constant subclass, the values wrapped by its
		// constants are compared. Otherwise raw field values are compared, which requires a
		// non-null value. The result is null when nothing matches.
		String result = null;
		try {
			Field[] fields = getDeclaredFields(lookupClass);
			boolean isConstant = (constantClass == null ? 
					(constantClass = classForName("com.ibm.hwmca.fw.util.Constant")) : constantClass)
					.isAssignableFrom(lookupClass);
			for (int ix = 0; ix < fields.length; ++ix) {
				Field field = fields[ix];
				int modifiers = field.getModifiers();
				if (Modifier.isPublic(modifiers)
					&& Modifier.isStatic(modifiers)
					&& Modifier.isFinal(modifiers))
				{
					Class fieldType = field.getType();
					if (isConstant) {
						// Only fields declared with exactly lookupClass as their type are checked;
						// constants declared with a supertype are skipped.
						if (fieldType.equals(lookupClass)) {
							Constant fieldValue = (Constant) field.get(null);
							if (fieldValue != null) {
								Object fieldObject = fieldValue.getValue();
								if ((fieldObject == null && value == null)
									|| (fieldObject != null && fieldObject
										.equals(value))) {
									result = field.getName();
									// The first match wins, in the order getDeclaredFields returns
									// the fields.
									break;
								}
							}
						}
					}
					else if (fieldType == value.getClass()) {
						Object fieldValue = field.get(null);
						if ((fieldValue == null && value == null)
							|| (fieldValue != null && fieldValue.equals(value))) {
							result = field.getName();
							break;
						}
					}
				}
			}
		}
		catch (IllegalAccessException exc) {
			// Access failures are traced and end the search, which then returns whatever was found
			// so far, possibly null.
			Trace.trace(TRACE_MASKF, exc);
		}
		return result;
	}

	/**
	 * Matching uses Constant.equals, so any constant with an equal wrapped value matches, whatever
	 * its identity.
	 */
	public static String getName(Class lookupClass, Constant value) {
		String result = null;
		try {
			Field[] fields = getDeclaredFields(lookupClass);
			for (int ix = 0; ix < fields.length; ++ix) {
				Field field = fields[ix];
				int modifiers = field.getModifiers();
				if (field.getType().equals(lookupClass)
					&& Modifier.isPublic(modifiers)
					&& Modifier.isStatic(modifiers)
					&& Modifier.isFinal(modifiers))
				{
					Constant fieldValue = (Constant) field.get(null);
					if (fieldValue != null && fieldValue.equals(value)) {
						result = field.getName();
						break;
					}
				}
			}
		}
		catch (IllegalAccessException exc) {
			Trace.trace(TRACE_MASKF, exc);
		}
		return result;
	}

	/**
	 * Get a string identifying a constant for a given value.
	 * @param lookupClass Class of the definitions
	 * @param value The value to do a reverse lookup of
	 * @return A String with the name of the constant. In case the constant has
	 * no name it will return <code>null</code>  
	 */
	public static String getName(Class lookupClass, byte value) {
		String result = null;
		try {
			Field[] fields = getDeclaredFields(lookupClass);
			boolean isConstant = (constantClass == null ? 
					(constantClass = classForName("com.ibm.hwmca.fw.util.Constant")) : constantClass)
					.isAssignableFrom(lookupClass);
			for (int ix = 0; ix < fields.length; ++ix) {
				Field field = fields[ix];
				int modifiers = field.getModifiers();
				if (Modifier.isPublic(modifiers) &&
					Modifier.isStatic(modifiers) &&
					Modifier.isFinal(modifiers))
				{
					Class fieldType = field.getType();
					if (isConstant) {
						if (fieldType.equals(lookupClass)) {
							Object fieldValue = ((Constant) field.get(null)).getValue();
							// In Constant mode only a wrapped Byte matches; a constant wrapping
							// Integer 1 is not found by byte 1.
							if (fieldValue instanceof Byte && 
								((Byte)fieldValue).byteValue() == value)
							{
								result = field.getName();
								break;
							}
						}
					}
					else if (fieldType == byte.class
						|| fieldType == (byteClass == null ? 
								(byteClass = classForName("java.lang.Byte")) : byteClass)) {
						// Field.get boxes primitive fields, so this Number cast works for both
						// byte and Byte fields.
						Number fieldValue = (Number) field.get(null);
						if (fieldValue.byteValue() == value) {
							result = field.getName();
							break;
						}
					}
				}
			}
		}
		catch (IllegalAccessException exc) {
			Trace.trace(TRACE_MASKF, exc);
		}
		return result;
	}

	public static String getName(Class lookupClass, short value) {
		String result = null;
		try {
			Field[] fields = getDeclaredFields(lookupClass);
			boolean isConstant = (constantClass == null ? 
					(constantClass = classForName("com.ibm.hwmca.fw.util.Constant")) : constantClass)
					.isAssignableFrom(lookupClass);
			for (int ix = 0; ix < fields.length; ++ix) {
				Field field = fields[ix];
				int modifiers = field.getModifiers();
				if (Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers)) {
					Class fieldType = field.getType();
					if (isConstant) {
						if (fieldType.equals(lookupClass)) {
							Object fieldValue = ((Constant) field.get(null)).getValue();
							if (fieldValue instanceof Short && ((Short)fieldValue).shortValue() == value) {
								result = field.getName();
								break;
							}
						}
					}
					else if (fieldType == short.class || fieldType == (shortClass == null ? 
							(shortClass = classForName("java.lang.Short")) : shortClass))
					{
						Number fieldValue = (Number) field.get(null);
						if (fieldValue.shortValue() == value) {
							result = field.getName();
							break;
						}
					}
				}
			}
		}
		catch (IllegalAccessException exc) {
			Trace.trace(TRACE_MASKF, exc);
		}
		return result;
	}

	/**
	 * This works like the byte variant: in Constant mode only wrapped Integers match, so a
	 * constant wrapping 5L is not found by int 5.
	 */
	public static String getName(Class lookupClass, int value) {
		String result = null;
		try {
			Field[] fields = getDeclaredFields(lookupClass);
			boolean isConstant = (constantClass == null ? 
					(constantClass = classForName("com.ibm.hwmca.fw.util.Constant")) : constantClass)
					.isAssignableFrom(lookupClass);
			for (int ix = 0; ix < fields.length; ++ix) {
				Field field = fields[ix];
				int modifiers = field.getModifiers();
				if (Modifier.isPublic(modifiers) &&
					Modifier.isStatic(modifiers) &&
					Modifier.isFinal(modifiers))
				{
					Class fieldType = field.getType();
					if (isConstant) {
						if (fieldType.equals(lookupClass)) {
							Object fieldValue = ((Constant) field.get(null)).getValue();
							if (fieldValue instanceof Integer &&
								((Integer)fieldValue).intValue() == value)
							{
								result = field.getName();
								break;
							}
						}
					}
					else
					if (fieldType == int.class
						|| fieldType == (integerClass == null ? 
								(integerClass = classForName("java.lang.Integer")) : integerClass)) {
						Number fieldValue = (Number) field.get(null);
						if (fieldValue.intValue() == value) {
							result = field.getName();
							break;
						}
					}
				}
			}
		}
		catch (IllegalAccessException exc) {
			Trace.trace(TRACE_MASKF, exc);
		}
		return result;
	}

	public static String getName(Class lookupClass, long value) {
		String result = null;
		try {
			Field[] fields = getDeclaredFields(lookupClass);
			boolean isConstant = (constantClass == null ? 
					(constantClass = classForName("com.ibm.hwmca.fw.util.Constant")) : constantClass)
					.isAssignableFrom(lookupClass);
			for (int ix = 0; ix < fields.length; ++ix) {
				Field field = fields[ix];
				int modifiers = field.getModifiers();
				if (Modifier.isPublic(modifiers) &&
					Modifier.isStatic(modifiers) &&
					Modifier.isFinal(modifiers))
				{
					Class fieldType = field.getType();
					if (isConstant) {
						if (fieldType.equals(lookupClass)) {
							Object fieldValue = ((Constant) field.get(null)).getValue();
							if (fieldValue instanceof Long &&
								((Long)fieldValue).longValue() == value)
							{
								result = field.getName();
								break;
							}
						}
					}
					else if (fieldType == long.class
						|| fieldType == (longClass == null ? 
								(longClass = classForName("java.lang.Long")) : longClass)) {
						Number fieldValue = (Number) field.get(null);
						if (fieldValue.longValue() == value) {
							result = field.getName();
							break;
						}
					}
				}
			}
		}
		catch (IllegalAccessException exc) {
			Trace.trace(TRACE_MASKF, exc);
		}
		return result;
	}

	/**
	 * This is a most-recently-used cache of up to ten classes. The returned array is shared
	 * between calls, so callers must not modify it.
	 */
	private static synchronized Field[] getDeclaredFields(Class lookupClass) {
		// If we've got them cached use them...
		int ix = 0;
		// The scan can stop at the first empty slot, because slots fill from 0 with no gaps.
		while (ix < CACHE_SIZE &&
				cachedClasses[ix] != null &&
				!cachedClasses[ix].equals(lookupClass))
		{
			++ix;
		}
		
		Field[] fields = null;
		if (ix < CACHE_SIZE && cachedClasses[ix] != null) {
			// Found it, use the cached value
			SoftReference softRef = fieldNames[ix];
			// The soft reference may have been cleared under memory pressure; if so, the fields
			// are fetched again and the slot's reference is replaced.
			if ((fields = (Field[])softRef.get()) == null) {
				// Cached but Garbage collected -- regenerate the soft ref
				fields = lookupClass.getDeclaredFields();
				softRef = new SoftReference(fields);
				fieldNames[ix] = softRef;
			}
			// Restructure the cache for quicker access
			if (ix != 0) {
				// Move up ix entries and put latest at front
				System.arraycopy(cachedClasses, 0, cachedClasses, 1, ix);
				System.arraycopy(fieldNames, 0, fieldNames, 1, ix);
				// The shift overwrote slot ix, which held this entry, so it is put back at the
				// front. For example, a hit at slot 3 moves slots 0-2 to 1-3 and puts this class
				// at 0.
				cachedClasses[0] = lookupClass;
				fieldNames[0] = softRef;
			}
		}
		else {
			// Not in the cache yet...
			// Restructure the cache
			System.arraycopy(cachedClasses, 0, cachedClasses, 1, CACHE_SIZE - 1);
			System.arraycopy(fieldNames, 0, fieldNames, 1, CACHE_SIZE - 1);
			// Cache it
			fields = lookupClass.getDeclaredFields();
			// The shift above dropped slot 9, the least recently used entry, which keeps the cache
			// at ten classes.
			cachedClasses[0] = lookupClass;
			fieldNames[0] = new SoftReference(fields);
		}
		return fields;
	}

	/**
	 * This returns the constant declared exactly as lookupClass whose wrapped value equals value
	 * (null matches null), or null if there is none.
	 */
	public static Constant lookup(Class lookupClass, Object value) {
		Constant result = null;
		try {
			Field[] fields = getDeclaredFields(lookupClass);
			for (int ix = 0; ix < fields.length; ++ix) {
				Field field = fields[ix];
				int modifiers = field.getModifiers();
				if (field.getType().equals(lookupClass)
					&& Modifier.isPublic(modifiers)
					&& Modifier.isStatic(modifiers)
					&& Modifier.isFinal(modifiers))
				{
					Constant fieldValue = (Constant) field.get(null);
					Object fieldObject = fieldValue.getValue();
					if (
						(fieldObject != null && fieldObject.equals(value))
							|| (fieldObject == null && value == null)) {
						result = fieldValue;
						break;
					}
				}
			}
		}
		catch (IllegalAccessException exc) {
			Trace.trace(TRACE_MASKF, exc);
		}
		return result;
	}

	/**
	 * Returns a hash code value for the object. This method is supported for
	 * the benefit of hashtables such as those provided by
	 * java.util.Hashtable. <p>
	 * 
	 * The general contract of hashCode is: <ul> <li>Whenever it is invoked
	 * on the same object more than once during an execution of a Java
	 * application, the hashCode method must consistently return the same
	 * integer. This integer need not remain consistent from one execution of
	 * an application to another execution of the same application. <li>If two
	 * objects are equal according to the equals method, then calling the
	 * hashCode method on each of the two objects must produce the same integer
	 * result. <li>It is not required that if two objects are unequal
	 * according to the equals method, then calling the hashCode method on each
	 * of the two objects must produce distinct integer results. However, the
	 * programmer should be aware that producing distinct integer results for
	 * unequal objects may improve the performance of hashtables. </ul> <p>
	 * 
	 * The java.lang.Object class defines a hashCode method that returns
	 * distinct integers for distinct objects. <p>
	 * 
	 * @return a hash code value for this object.
	 */
	public int hashCode() {
		// This uses only value, matching equals; a null value hashes to 0.
		int result = 0;
		if (value != null)
			result = value.hashCode();

		return result;
	}

	/**
	 * Indicates whether some other object is "equal to" this one. <p>
	 * 
	 * The equals method implements an equivalence relation: <ul> <li>It is
	 * reflexive: for any reference value x, x.equals(x) should return true.
	 * <li>It is symmetric: for any reference values x and y, x.equals(y)
	 * should return true if and only if y.equals(x) returns true. <li>It is
	 * transitive: for any reference values x, y, and z, if x.equals(y) returns
	 * true and y.equals(z) returns true, then x.equals(z) should return true.
	 * <li>It is consistent: for any reference values x and y, multiple
	 * invocations of x.equals(y) consistently return true or consistently
	 * return false, provided no information used in equals comparisons on the
	 * objects is modified. <li>For any non-null reference value x,
	 * x.equals(null) should return false. </ul> <p>
	 * 
	 * An equivalence relation partitions the elements it operates on into
	 * equivalence classes; all the members of an equivalence class are equal
	 * to each other. Members of an equivalence class are substitutable for each
	 * other, at least for some purposes. <p>
	 * 
	 * The equals method for class Object implements the most discriminating
	 * possible equivalence relation on objects; that is, for any reference
	 * values x and y, this method returns true if and only if x and y refer to
	 * the same object (x==y has the value true). <p>
	 * 
	 * Note that it is generally necessary to override the hashCode method
	 * whenever this method is overridden, so as to maintain the general
	 * contract for the hashCode method, which states that equal objects must
	 * have equal hash codes. <p>
	 * 
	 * @param object
	 *            the reference object with which to compare.
	 * @return <code>true</code> if this object is the same as the obj
	 *         argument; <code>false</code> otherwise.
	 */
	public boolean equals(Object object) {
		boolean result = false;
		// The subclass is not compared, so constants of two different Constant subclasses holding
		// equal values are equal.
		if (object != null && object instanceof Constant) {
			Object myValue = ((Constant) object).value;
			if (myValue == null && value == null) {
				result = true;
			} else if (myValue != null) {
				result = myValue.equals(value);
			}
		}
		return result;
	}

	/**
	 * Sets the value for this item.
	 * 
	 * @param newValue
	 *            The new value of this object.
	 */
	protected void setValue(Object newValue) {
		value = newValue;
	}

	/**
	 * This wraps ClassNotFoundException in an Error so callers need not declare it; the names
	 * passed here are java.lang classes and this class.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {  // should not happen
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
