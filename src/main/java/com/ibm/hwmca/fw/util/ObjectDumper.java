package com.ibm.hwmca.fw.util;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigInteger;

/****************************************************************************************/
/*                                                                                      */
/* MODULE NAME - ObjectDumper.java                                                      */
/*                                                                                      */
/*      Creates a formatted String representation of any Java object, including,         */
/*      potentially, its contents and the contents of any contained objects.            */
/*                                                                                      */
/****************************************************************************************/
public class ObjectDumper
{
    /*------------------------------------------------------------------------------------*/
    /*                                                                                    */
    /*                           Constants Section                                        */
    /*                                                                                    */
    /*------------------------------------------------------------------------------------*/

    /**
     * Display this String when a "null" reference is encountered.
     */
    private static final String nullMsg = "<null>\n";

    /**
     * Display this String when the deepest nesting level is reached.
     * 
     * @see ObjectDumperAttributes#getMaxLevel()
     * @see ObjectDumperAttributes#ObjectDumperAttributes()
     */
    private static final String maxNestMsg = "<max nesting level reached>\n";

    /**
     * Display this String when object expansion is disabled.
     * 
     * @see ObjectDumperAttributes#isExpandObjects()
     * @see ObjectDumperAttributes#ObjectDumperAttributes()
     * @see ObjectDumperAttributes#ObjectDumperAttributes(int, boolean, boolean)
     */
    private static final String objExpandMsg = "<object expansion disabled>\n";

    /**
     * Display this String when array expansion is disabled.
     * 
     * @see ObjectDumperAttributes#isExpandArrays()
     * @see ObjectDumperAttributes#ObjectDumperAttributes()
     * @see ObjectDumperAttributes#ObjectDumperAttributes(int, boolean, boolean)
     */
    private static final String arrayExpandMsg = "<array expansion disabled>\n";

    /**
     * Display this String when a field is inaccessible.
     */
    private static final String inaccessibleMsg = "<inaccessible>\n";

    /**
     * Debug tracing flag.
     */
    private static final boolean DEBUG = true;
    
    /**
     * Trace mask for Trace.trace() calls.
     */
    private static final String TRACE_MASKT = "XFRMOD T";

    /**
     * Trace mask for Trace.trace() calls.
     */
    private static final String TRACE_MASKF = "XFRMOD F";

    /**
     * Trace mask for Trace.trace() calls.
     */
    private static final String TRACE_MASKD = "XFRMOD D";

    /**
     * Class Object, cached after first lookup.
     */
    static Class objectClassCache;

    /**
     * Class String, cached after first lookup.
     */
    static Class stringClassCache;

    /*------------------------------------------------------------------------------------*/
    /*                                                                                    */
    /*                            Instance Methods Section                                */
    /*                                                                                    */
    /*------------------------------------------------------------------------------------*/

	/**
	 * Creates a formatted String representation of any Java object. The returned String includes the values of the class's
	 * declared fields. Fields whose values are other objects are also expanded, as are the values' declared fields.
	 * <p>
	 * Some potentially hazardous fields may be suppressed.
	 * <p>
	 * NOTE: this method does not deal well with objects that contain circular references. No checks are made for this.
	 * 
	 * @param dumpObject
	 *            a reference to the object to be dumped.
	 * @return a formatted String containing the object's data.
	 * 
	 */
	public String dumpObject(Object dumpObject)
	{
		// A null attributes argument makes the two-argument overload fall back to the defaults:
		// maxLevel 2 and every field kind except final.
		return dumpObject(dumpObject, null);
	}

	/**
	 * Creates a formatted String representation of any Java object. The returned String can include the values of any of the
	 * class's declared fields, Fields whose values are other objects are also expanded, as are the values' declared fields.
	 * <p>
	 * Some potentially hazardous fields may be suppressed.
	 * <p>
	 * NOTE: this method does not deal well with objects that contain circular references. No checks are made for this.
	 * 
	 * @param dumpObject
	 *            a reference to the object to be dumped.
	 * @param attributes
	 *            includes attributes that control which fields, methods and contained objects are to be exposed in the formatted
	 *            object dump.
	 * @return a formatted String containing the object's data.
	 * 
	 */
	public String dumpObject(Object dumpObject, ObjectDumperAttributes attributes)
	{
		Trace.trace(TRACE_MASKT, "-> dumpObject(dumpObject,attributes=" + attributes + ")");

		String result = "";
		if (attributes == null)
		{
			attributes = new ObjectDumperAttributes();
		}
		// The root starts at indent 0 and level 1. Indent 0 is how the checks below recognise the
		// root, since every nested call passes a positive indent.
		result = dumpObject(dumpObject, 0, 1, attributes, true);

		// Every path of the private overload ends its text with '\n', so the result is never empty
		// and this removes exactly that last newline.
		result = result.substring(0, result.length() - 1);
		Trace.trace(TRACE_MASKT, "<- dumpObject()");
		return result;
	}

	/**
	 * Creates a formatted String representation of any Java object. The returned String can include the values of any of the
	 * class's declared fields, Fields whose values are other objects are also expanded, as are the values' declared fields.
	 * <p>
	 * Some potentially hazardous fields may be suppressed.
	 * <p>
	 * NOTE: this method does not deal well with objects that contain circular references. No checks are made for this.
	 * 
	 * @param dumpObject
	 *            a reference to the object to be dumped.
	 * @param indent
	 *            the number of spaces to indent each line starting at the second line.
	 * @param level
	 *            current nesting level.
	 * @param attributes
	 *            includes attributes that control which fields, methods and contained objects are to be exposed in the formatted
	 *            object dump.
	 * @param printClassName
	 *            if true, then the object's class name will be included in the dump. If printClassName is false, then the
	 *            resulting dump will be a little bit prettier.
	 * @return a formatted String containing the object's data.
	 * 
	 */
	private String dumpObject(Object dumpObject, int indent, int level, ObjectDumperAttributes attributes, boolean printClassName)
	{
		Trace.trace(TRACE_MASKF, "-> dumpObject(dumpObject,indent=" + indent + ",level=" + level + ",attributes,printClassName=" + printClassName + ")");
        StringBuffer result = new StringBuffer();
        Trace.trace(TRACE_MASKF, "dumpObject class=" + (dumpObject == null ? "null" : dumpObject.getClass().getName()));

        // Order matters: null, strings, char[], byte[] and boxed scalars are handled before the
        // nesting and expansion checks. They are therefore printed at any depth, even with
        // expansion disabled.
        if (dumpObject == null)
        {
            result.append(nullMsg);
        }
        else if (dumpObject instanceof String)
        {
        	// Indent 0 occurs only for the root. Nested strings get 10 extra columns; char[] and
        	// byte[] get 8.
        	if (indent == 0) {
        		result.append(formatStringValue((String)dumpObject, 0)).append('\n'); // the regular course
        	} else {
        		 // nesting; indent an extra 10 chars:
        		result.append(formatStringValue((String)dumpObject, indent + 10)).append('\n');
        	}
        }
        else if (dumpObject instanceof char[])
        {
            String s = new String((char[])dumpObject);
         	if (indent == 0) {
        		result.append(formatStringValue(s, 0)).append('\n'); // the regular course
        	} else {
        		 // nesting; indent an extra 8 chars:
        		result.append(formatStringValue(s, indent + 8)).append('\n');
        	}
        }
        else if (dumpObject instanceof byte[])
        {
            // The bytes are first turned into hex text and then laid out like a multi-line string.
            String s = HexString.toHex((byte[])dumpObject, 4, 16, true);
         	if (indent == 0) {
        		result.append(formatStringValue(s, 0)).append('\n'); // the regular course
        	} else {
        		 // nesting; indent an extra 8 chars:
        		result.append(formatStringValue(s, indent + 8)).append('\n');
        	}
        }
        else if (dumpObject instanceof Number)
        {
            // Primitive values arrive boxed from Field.get and Array.get, so int, boolean, char
            // and the like end up in these three branches.
            result.append(formatNumberValue((Number)dumpObject)).append('\n');
        }
        else if (dumpObject instanceof Boolean)
        {
            result.append(formatBooleanValue(((Boolean)dumpObject).booleanValue())).append('\n');
        }
        else if (dumpObject instanceof Character)
        {
            result.append(formatCharValue(((Character)dumpObject).charValue())).append('\n');
        }
        else if (level > attributes.getMaxLevel())
        {
            result.append(maxNestMsg);
        }
        else if ((indent > 0) && !attributes.isExpandObjects())
        {
            result.append(objExpandMsg);
        }
        else
        {
            Class dumpObjectClass = dumpObject.getClass();
            if (printClassName)
            {
                result.append(dumpObjectClass.getName());
            }
            // The newline is written even without a class name, so the field lines always start on
            // a fresh line.
            result.append('\n');
	        // Fields are dumped at the object's own level; dumpFields adds one level for each
	        // field value.
	        result.append(dumpFields(dumpObject, dumpObjectClass, indent, level, attributes));
	        	 
	        // Each superclass's declared fields follow those of its subclass. java.lang.Object
	        // contributes nothing, because the walk stops before dumping it.
	        if (attributes.isDumpSuperclasses())
	        {
	            // go up the class hierarchy:
	            while (dumpObjectClass != (objectClassCache == null ? (objectClassCache = loadClass("java.lang.Object")) : objectClassCache))
	            {
	                dumpObjectClass = dumpObjectClass.getSuperclass();
	                if (dumpObjectClass != (objectClassCache == null ? (objectClassCache = loadClass("java.lang.Object")) : objectClassCache))
	                {
	                    result.append(dumpFields(dumpObject, dumpObjectClass, indent, level, attributes));
	                }
	            }
	        }
        }

		Trace.trace(TRACE_MASKF, "<- dumpObject()");
		return result.toString();
	}

	/**
	 * Creates a formatted String representation of the fields declared by the specified class of an object. Fields whose
	 * values are other objects are also expanded, as are the values' declared fields.
	 * <p>
	 * Some potentially hazardous fields may be suppressed.
	 * <p>
	 * NOTE: this method does not deal well with objects that contain circular references. No checks are made for this.
	 * 
	 * @see ObjectDumperAttributes#ObjectDumperAttributes()
	 * @see ObjectDumperAttributes#ObjectDumperAttributes(int, boolean, boolean, boolean, boolean, boolean, boolean, boolean,
	 *      boolean, boolean, boolean, boolean)
	 * 
	 * @param object
	 *            a reference to the object to be dumped.
	 * @param objectClass
	 *            reference to the object's class whose declared fields are dumped.
	 * @param indent
	 *            the number of spaces to indent each line starting at the second line.
	 * @param level
	 *            the nesting level.
	 * @param attributes
	 *            includes attributes that control which fields, methods and contained objects are to be exposed in the formatted
	 *            object dump.
	 * @return a formatted String containing the object's data.
	 * 
	 */
	String dumpFields(Object object, Class objectClass, int indent, int level, ObjectDumperAttributes attributes)
	{
		Trace.trace(TRACE_MASKF, "-> dumpFields(object,indent=" + indent + ",level=" + level + ",attributes)");
		StringBuffer result = new StringBuffer();

		String indentString = pad(indent);
		// getDeclaredFields returns only this class's own fields, in no guaranteed order.
		// Inherited fields come from the caller's superclass walk. The loop reads the array from
		// its end.
		Field[] fields = objectClass.getDeclaredFields();
		int fieldsCnt = fields.length;
		Trace.trace(TRACE_MASKF, "fieldsCnt=" + fieldsCnt);
		for (int ix = fieldsCnt - 1; ix >= 0; ix--)
		{
			Field field = fields[ix];
			// A field is shown only if every modifier it carries is enabled; package-private means
			// none of public, protected or private. Example: with the defaults, a public final
			// field is skipped because FINAL is off.
			int modifier = field.getModifiers();

            // filter out fields we don't want to see:
            if ((attributes.isDumpPublic() || !Modifier.isPublic(modifier)) &&
                (attributes.isDumpProtected() || !Modifier.isProtected(modifier)) &&
                (attributes.isDumpPrivate() || !Modifier.isPrivate(modifier)) &&
                (attributes.isDumpStatic() || !Modifier.isStatic(modifier)) &&
                (attributes.isDumpFinal() || !Modifier.isFinal(modifier)) &&
                (attributes.isDumpTransient() || !Modifier.isTransient(modifier)) &&
                (attributes.isDumpVolatile() || !Modifier.isVolatile(modifier)) &&
                (attributes.isDumpPackagePrivate() || Modifier.isPublic(modifier) || Modifier.isProtected(modifier) || Modifier.isPrivate(modifier)))
            {
				String modifierString = formatModifiers(modifier);
				// The 8-column modifier text comes first and the indent after it, so nesting
				// shifts only the type and name.
				result.append(modifierString).append(indentString);

				// print the type:
				Class type = field.getType();
				StringBuffer dimension = new StringBuffer();
				// String is printed by its short name; every other type uses Class.getName().
				if (type == (stringClassCache == null ? (stringClassCache = loadClass("java.lang.String")) : stringClassCache))
				{
					result.append("String");
				}
				else if (type.isArray())
				{
                    // Array types are unwrapped to their innermost component type, which is
                    // printed once. One "[]" per dimension goes after the field name, so a
                    // String[][] field x prints as "String x[][]".
                    Class componentType = type;
					while (componentType.isArray())
					{
						dimension.append("[]");
						componentType = componentType.getComponentType();
						if(componentType.isArray()) {
							// go around again
							continue;
						}
						if (componentType == (stringClassCache == null ? (stringClassCache = loadClass("java.lang.String")) : stringClassCache))
						{
							result.append("String");
						} else {
							result.append(componentType.getName());
						}
					}

				}
				else
				{
					result.append(type.getName());
				}
				result.append(' ');

				result.append(field.getName()).append(dimension).append(' '); // field name
				try
				{
	                // a refused access change is ignored; field.get() reports it below:
	                try
	                {
	                    field.setAccessible(true);
	                }
	                catch (SecurityException exc)
	                {
	                }
	                // For a static field the object argument is not used.
	                Object fieldValue = field.get(object);

	                // The declared type decides the path: a field declared as Object that holds an
	                // array goes through dumpObject, not dumpArray.
	                if (type.isArray())
                    {
	                     // Indent is passed unchanged because dumpArray adds its own 2 columns.
	                     result.append(dumpArray(fieldValue, indent, level + 1, attributes));
                    }
                    else
                    {
                        // No class name here, because the declared type was already printed before
                        // the field name.
                        result.append(dumpObject(fieldValue, indent + 2, level + 1, attributes, false));
                    }
				}
				catch (IllegalAccessException exc)
				{
                    result.append(inaccessibleMsg);
				}
            }
        }
		Trace.trace(TRACE_MASKF, "<- dumpFields");
		return result.toString();
	}

	/**
	 * Creates a String representation of the specified array. Will expand object element.
	 * 
	 * @param array
	 *            the array to be dumped.
	 * @param indent
	 *            the number of spaces to indent each line.
	 * @param level
	 *            the nesting level.
	 * @param attributes
	 *            attributes that control the formatted dump.
	 * @return a formatted String containing the array's elements.
	 */
	String dumpArray(Object array, int indent, int level, ObjectDumperAttributes attributes)
    {
		Trace.trace(TRACE_MASKF, "-> dumpArray(array,indent=" + indent + ",level=" + level + ",attributes)");
        StringBuffer result = new StringBuffer();
        if (array == null)
        {
            result.append(nullMsg);
        }
        else if (level > attributes.getMaxLevel())
        {
            // The level check comes before the expansion flag, so an array beyond maxLevel shows
            // the nesting message even when array expansion is off.
            result.append(' ').append(maxNestMsg);
        }
        else
        {
            // A copy of the caller's attributes with object expansion forced on; it is handed only
            // to the char[] and byte[] branches.
            ObjectDumperAttributes expandedAttributes = new ObjectDumperAttributes(attributes.maxLevel, (short)(attributes.attribs | ObjectDumperAttributes.OBJECTS_ATTR));
            // The array must be null or a real array; Array.getLength throws
            // IllegalArgumentException for anything else.
            int size = Array.getLength(array);
            indent = indent + 2;
            if (!attributes.isExpandArrays())
            {
                result.append(arrayExpandMsg);
            }
            else if (array instanceof char[]) // handle this one as a string
            {
                result.append(dumpObject(array, indent, level, expandedAttributes, false));
            }
            else if (array instanceof byte[]) // handle this one as a string
            {
                result.append(dumpObject(array, indent, level, expandedAttributes, false));
            }
            else
            {
                // An empty array produces just this newline.
                result.append('\n');
                String indentString = pad(indent + 8);
                for (int ix = 0; ix < size; ix++)
                {
                    // Each element gets its own line at indent+8, prefixed with its index, e.g.
                    // "[0] ".
                    result.append(indentString).append('[').append(ix).append("] ");
                    Object element = Array.get(array, ix);
                    if (element != null && element.getClass().isArray())
                    {
                    	// Only a nested array adds a level; object elements stay at the array's
                    	// level. So with maxLevel 2, the objects in an array field (level 2) are
                    	// still expanded.
                    	result.append(dumpArray(element, indent + 2 , level + 1, attributes));
                    }
                    else
                    {
                    	// The class name is printed for each element, since an element's class may
                    	// differ from the array's component type.
                    	result.append(dumpObject(element, indent + 2, level, attributes, true));
                    }
                }
            }
        }
		Trace.trace(TRACE_MASKF, "<- dumpArray()");
        return result.toString();
    }

	/**
	 * Returns a field's modifiers in the form of a String.
	 * 
	 * @param modifiers
	 *            the 'int' containing the modifiers, as returned by java.lang.reflect.Field.getModifiers().
	 * @return the abbreviated modifiers, padded with spaces to 8 characters.
	 * 
	 * @see java.lang.reflect.Field#getModifiers
	 */
    String formatModifiers(int modifiers)
    {
        StringBuffer result = new StringBuffer();

		// Modifier.toString is too verbose;
		// our UI doesn't have enough space for all that stuff.
        int size;
        // At most one access prefix is written, followed by F, S, T and V in that order;
        // package-private fields get no prefix.
        if (Modifier.isPublic(modifiers))
        {
            result.append("Pub");
        }
        else if (Modifier.isPrivate(modifiers))
        {
            result.append("Prv");
        }
        else if (Modifier.isProtected(modifiers))
        {
            result.append("Pro");
        }
        if (Modifier.isFinal(modifiers))
        {
            result.append('F');
        }
        if (Modifier.isStatic(modifiers))
        {
            result.append('S');
        }
        if (Modifier.isTransient(modifiers))
        {
            result.append('T');
        }
        if (Modifier.isVolatile(modifiers))
        {
            result.append('V');
        }
        // The longest possible text is 7 characters (3 for access plus 4 flags), so padding always
        // yields exactly 8 columns. Example: private static gives "PrvS    ".
        size = result.length();
		for (int ix = 0; ix < 8 - size; ix++) // pad to 8 columns
		{
			result.append(' ');
		}
		return result.toString();
	}

	/**
	 * Returns the specified string with each line after a line break indented. If the string spans several lines and the
	 * indentation is positive, the result starts with a line break.
	 * 
	 * @param value
	 *            the string to be formatted.
	 * @param pad
	 *            the number of spaces to indent each line.
	 * @return the formatted String.
	 */
	private String formatStringValue(String value, int pad)
	{
	    int ix = value.indexOf('\n');
	    // A single-line value is returned as is, so pad has no effect and the value stays on the
	    // field's line.
	    if (ix < 0)
	    {
	        return value;
	    }

	    StringBuffer result = new StringBuffer();
	    String padStr = pad(pad);
	    // A multi-line value with a positive pad starts on a new line, and every line, including
	    // the first, gets the pad. Example: "a\nb" with pad 2 gives "\n  a\n  b".
	    if ( pad > 0) result.append('\n');
	    while (ix >= 0)
	    {
	        result.append(padStr).append(value.substring(0, ix+1));
	        value = value.substring(ix+1);
	        ix = value.indexOf('\n');
	    }
	    // If the value ended with '\n', this appends only the pad, leaving trailing spaces before
	    // the caller's newline.
	    result.append(padStr).append(value);
	    return result.toString();
	}

	/**
	 * Returns a String representation of a boolean value.
	 * 
	 * @param value
	 *            the boolean value to be formatted.
	 * @return the formatted String.
	 */
	private String formatBooleanValue(boolean value)
	{
		String result;

		result = value ? "true" : "false";
		return result;
	}

	/**
	 * Returns a String representation of a char value.
	 * 
	 * @param value
	 *            the char value to be formatted.
	 * @return the formatted String.
	 */
	private String formatCharValue(char value)
	{
		StringBuffer result = new StringBuffer();

		// Printable ASCII (0x20 to 0x7E) is shown quoted before the hex form; any other character
		// shows only the hex form.
		if ((value >= ' ') && (value <= '~')) // printable ASCII
		{
			result.append('\'').append(value).append("' ");
		}
		result.append("0x").append(HexString.toHex((short)value, true));
		return result.toString();
	}

	/**
	 * Returns a String representation of a Number value. If the value is of an integral type, the value will also be shown in
	 * hex notation.
	 * 
	 * @param value
	 *            the Number to be formatted.
	 * @return the formatted String.
	 */
	private String formatNumberValue(Number value)
	{
		StringBuffer result = new StringBuffer(value.toString());

		// Only these integral types get a hex form. Float, Double, BigDecimal and any other Number
		// subclass print their toString form only.
		if ( (value instanceof Byte) ||
		     (value instanceof Short) ||
		     (value instanceof Integer) ||
		     (value instanceof Long) ||
		     (value instanceof BigInteger) )
    	{
    		result.append(" 0x").append(HexString.toHex(value, true));
    	}
		return result.toString();
	}

	/**
	 * Returns a String consisting of the specified number of space characters.
	 * 
	 * @param size
	 *            desired length of the padding String.
	 * @return the padding String.
	 */
	private String pad(int size)
	{
		StringBuffer result = new StringBuffer();
		// A zero or negative size yields an empty string.
		for (int i = 0; i < size; ++i)
		{
			result.append(' ');
		}
		return result.toString();
	}

    /**
     * Used to do dynamic class-loading.
     * 
     * @param className
     *            class name of class to be loaded.
     * @return the loaded class.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // The checked exception is rethrown as an Error so the inline cache lookups need no
            // exception handling; only the message is carried over.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
