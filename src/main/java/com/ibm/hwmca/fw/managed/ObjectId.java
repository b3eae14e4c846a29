package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.persist.PersistentData;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The <code>ObjectId</code> class represents a unique identifier for a managed hardware object.
 * <p>
 * This is an extension of class and expands on it to contain attributes that can be used for
 * comparisons that ensure the ObjectId's uniqueness among hardware objects.
 * <p>
 * <code>ObjectId</code> comparisons consist of the values of the key properties in their comparisons.
 * <p>
 * The string form of an <code>ObjectId</code> has the class id representation, followed by an
 * optional set of key property value pairs enclosed in brackets.  Example: package.class[p1=1, p2="v2"].
 */
public class ObjectId extends ClassId
{

    /**
     * Values are only Boolean, Number, String or ObjectId. Every access except setKeyProperties
     * locks on this map.
     */
    private HashMap keys = new HashMap();
    /**
     * This caches the toString result, and every change to the keys must reset it to null.
     */
    private String string = null;

    /**
     * trace masks.
     */

    private static final String TRACE_MASKT = "XFRMOIDT"; // method entry/exit
    private static final String TRACE_MASKF = "XFRMOIDF"; // general execution flow
    private static final String TRACE_MASKD = "XFRMOIDD"; // debug information

    private static final boolean DEBUG = false;

	static final private long serialVersionUID = -6245973564729479257L;

    /**
     * A persistent version of the <code>ObjectId</code> class.
     */
    class Persistent implements PersistentData
    {

		static final private long serialVersionUID = -370637458038671199L;

        /**
         * The string representation of the persistent data.
         */
        String persistentForm;

    }

    /**
     * Constructs an <code>ObjectId</code> instance with default values for its package and class names.
     */
    public ObjectId ()
    {
    };

    /**
     * Constructs an <code>ObjectId</code> instance from the indicated package and class names.
     *
     * @param packageName the package name used for the <code>ObjectId</code>.
     * @param className the class name used for the <code>ObjectId</code>.
     */
    public ObjectId(String packageName, String className)
    {
        super (packageName, className);
    }

    /**
     * Constructs a new <code>ObjectId</code> instance from the full class name of
     * the class of the <code>Object</code> reference specified.
     *
     * @param object the object whose class' package and name are to be used to construct the id.
     */
    public ObjectId(Object object)
    {
        super(object);
    }

    /**
     * Constructs a new <code>ObjectId</code> instance from the string
     * representation of the <code>ObjectId</code>, as returned from <code>toString()</code>.
     * <p>
     * For example, new <code>"some.package.ClassName[key1="abc", key2=1.0].</code><p>
     * The rules for constructing an <code>ObjectId</code> string are:
     * <ol>
     * <li>Object ids must be in the form: <code>"pkg.name.package.ClassName"</code>, where
     * the class name appears immediately after the last '.' in the string.</li>
     * <li>Any key properties must appear in square brackets, immediately following the class name.</li>
     * <li>Following the left square bracket must be a comma separated list of key-name, key-value pairs.</li>
     * <li>Key names must be immediately followed by an '=' character.</li>
     * </ol>
     * String representations of keys values must conform to the following forms:
     * <ol>
     * <li>Text must be enclosed in quotation marks.</li>
     * <li>Numbers appear as they would in Java code.</li>
     * <li>ObjectIds must be preceded by ref( and followed by ).</li>
     * </ol>
     *
     * @param id the string form of an <code>ObjectId</code>.
     */
    public ObjectId(String id)
    {
        String packageName = null;
        String className = null;
        String instance = null;
        String objectName;
        int separatorIx;

        // Only the first '[' splits the id, so brackets inside key values do not affect the class
        // part. For example, "a.b.C[k=1]" gives package "a.b", class "C" and key k.
        separatorIx = id.indexOf('[');
        if (separatorIx == -1)
            objectName = id;
        else
        {
            objectName = id.substring(0, separatorIx);
            instance = id.substring(separatorIx);
        }
        separatorIx = objectName.lastIndexOf('.') + 1;
        // An id without any '.' is rejected, because the last dot separates the package from the
        // class.
        if (separatorIx == 0)
            throw new IllegalArgumentException("Cannot find the package name in object id \"" + id + "\"");
        packageName = objectName.substring(0, separatorIx - 1);
        className = objectName.substring(separatorIx);
        setPackageName(packageName);
        setClassName(className);

        if (instance != null)
        {
            if (!instance.endsWith("]"))
                throw new IllegalArgumentException("Instance identifiers does not end in ']' in object id \"" + id + "\"");
            // This strips the outer brackets. "a.b.C[]" leaves an empty list, which parseProperty
            // rejects for lacking '='.
            instance = instance.substring(1, instance.length() - 1);
            int propertyStart = 0;
            int instanceLen = instance.length();
            for (int ix = 0; ix < instanceLen; ix++)
            {
                char c = instance.charAt(ix);
                // Commas split properties only at this level. Quoted text and nested bracket lists
                // are skipped whole, so ref(x.Y[a=1, b=2]) stays one value.
                if (c == ',')
                {
                    parseProperty(instance.substring(propertyStart, ix).trim());
                    propertyStart = ix + 1;
                }
                else if (c == '"')
                    ix = skipQuote(instance, ix + 1, '"');
                else if (c == '[')
                    ix = skipQuote(instance, ix + 1, ']');
            }
            // The text after the last comma is the final property, so a trailing comma yields an
            // empty property and an exception.
            parseProperty(instance.substring(propertyStart).trim());
        }
    }

    /**
     * Constructs a new <code>ObjectId</code> from its persistence.
     *
     * @param data the persistent form of an <code>ObjectId</code> instance.
     */
    public ObjectId(PersistentData data)
    {
        // The data must be this class's Persistent; any other type fails the cast with
        // ClassCastException.
        this(((Persistent)data).persistentForm);
    }

    /**
     * Returns the <code>ClassId</code> for this object.
     *
     * @return the <code>ClassId</code> this <code>ObjectId</code> represents.
     */
    public ClassId getClassId()
    {

        // This returns a new ClassId without the key properties.
        return new ClassId(getPackageName(), getClassName());
    }

    /**
     * Sets the specified key property name to the specified property value.  If the
     * property already exists, the referenced value is replaced with this value.
     *
     * @param name the property name.
     * @param value the property value.  Must be of type <code>Boolean</code>,
     * <code>java.lang.Number</code>, <code>java.lang.String</code> or <code>ObjectId</code>.
     * @exception IllegalArgumentException thrown if the property value is of the wrong class.
     */
    public void setKeyProperty(String name, Object value)
    {
        // The value is checked before anything changes, so a rejected value leaves the id as it
        // was. Null is rejected too, since instanceof is false for null.
        if (!(value instanceof Boolean) &&
                !(value instanceof Number) &&
                !(value instanceof String) &&
                !(value instanceof ObjectId))
            throw new IllegalArgumentException("Key property values must be of type Boolean, Number, String or ObjectId");

		synchronized (keys)
		{
			keys.put(name, value);
			string = null;
        }
    }

    /**
     * Sets the specified key properties to the specified property values.
     *
     * @param properties The properties to be set.
     *
     * @exception IllegalArgumentException thrown if the property value is of the wrong class
     * or if the property name is not a <code>String</code>.
     */
    public void setKeyProperties(Map properties)
    {
        Iterator iterator = properties.entrySet().iterator();
        while(iterator.hasNext())
        {
            Map.Entry property = (Map.Entry)iterator.next();
            Object key = property.getKey();
            Object value = property.getValue();

            // All entries are checked before the map is replaced, so one bad entry leaves the
            // existing keys untouched.
            if ( !(key instanceof String) )
                throw new IllegalArgumentException("Property key must be of type String: " + key);
            if ( !(value instanceof Boolean) &&
                 !(value instanceof Number) &&
                 !(value instanceof String) &&
                 !(value instanceof ObjectId))
                throw new IllegalArgumentException("Property value must be of type Boolean, Number, String or ObjectId: " + value);
        }
        // The given map is copied, so later changes to it do not reach this id.
        synchronized (keys)
        {
            keys.clear();
            keys.putAll(properties);
            string = null;
        }
    }

    /**
     * Retrieves the value of the specified key property.
     *
     * @return the value of the specified key property, <code>null</code> if the property does not exist.
     */
    public Object getKeyProperty(String name)
    {

        synchronized (keys)
        {
    		return keys.get(name);
        } // end synchronized
    }

    /**
     * Retrieves the <code>Map</code> of key properties
     *
     * @return a <code>Map</code> containing the key properties
     * for this <code>ObjectId</code>.  The keys of the <code>Map</code> are <code>String</code> property names,
     * the values are their <code>Object</code> values.
     */
    public Map getKeyProperties()
    {
        synchronized (keys)
        {
            // This returns a shallow copy, so callers can change the map without changing this id.
            return (Map) keys.clone();
        }
    }

    /**
     * Retrieves a <code>String</code> representation of the object id.
     *
     * @return a <code>String</code> representation of the object id.
     */
    public String toString()
    {

        String result = string;
        if (result == null)
        {
            StringBuffer buff = new StringBuffer(super.toString());

            synchronized (keys)
            {
                if (!keys.isEmpty())
                {
                    buff.append("[");
                    Set keySet = keys.keySet();
                    Collection values = keys.values();
                    Iterator keysIterator = keySet.iterator();
                    // The key and value iterators of one HashMap walk the same order, so they stay
                    // paired. That order is the map's own, not insertion order.
                    Iterator valuesIterator = values.iterator();

                    boolean first = true;
                    while (keysIterator.hasNext())
                    {
                        String key = (String)keysIterator.next();
                        Object value = valuesIterator.next();
                        if (first)
                            first = false;
                        else
                            buff.append(", ");
                        buff.append(key).append("=");

                        // Each value is written in the form parseProperty reads back: numbers and
                        // booleans bare, ids as ref(...), text in quotes. A parsed number is a
                        // Double, so k=1 is written back as k=1.0.
                        if (value instanceof Number || value instanceof Boolean)
                            buff.append(value.toString());
                        else if (value instanceof ObjectId)
                        {
                            buff.append("ref(").append(value.toString()).append(")");
                        }
                        else
                            buff.append("\"").append(value.toString()).append("\"");
                    }
                    buff.append("]");
                }
                result = buff.toString();
                string = result;
            } // end synchronized
        }

        return result;
    }

    /**
     * Returns <code>true</code> if the object id is the same as the object argument.
     * A <code>ObjectId</code> object is equivalent to another <code>ObjectId</code>
     * object if the package name, class name and key properties are equal.
     *
     * @param object An object to compare to this <code>ObjectId</code>.
     * @return <code>true</code> if this <code>ObjectId</code> is equal to the specified object,
     * <code>false</code> otherwise.
     */
    public boolean equals (Object object)
    {
        boolean result = false;

        if (object instanceof ObjectId)
        {
            result = super.equals(object);

            synchronized (keys)
            {
                // Values are compared with their own equals, so an Integer 1 set directly does not
                // equal the Double 1.0 parsed from "k=1".
                result &= keys.equals(((ObjectId)object).keys);
            }
        }
        return result;
    }

    /**
     * Overrides the <code>java.lang.object</code> definition of <code>hashCode</code>.
     *
     * @return an <code>int</code> hash code for this object.
     */
    public int hashCode ()
    {
        int result = super.hashCode();

        synchronized (keys)
        {
            // This covers the same parts as equals. Changing keys after the id is put in a
            // hash-based collection leaves it stored under its old hash.
            result += keys.hashCode();
        }

        return result;
    }

    /**
     * Retrieves the persistent form of an object.
     *
     * @return a new <code>PersistentData</code> holding the string form of this <code>ObjectId</code>.
     */
    public PersistentData getPersistentData()
    {
        Persistent result = new Persistent();

        result.persistentForm = toString();

        return result;
    }

    /**
     * Parses a key property from the String that was passed to the constructor.
     * The formats supported are name=value, name="value", name=true, name=false and name=ref(objectId).
     *
     * @param property The key property String from the value String passed to the ObjectId constructor
     * @exception IllegalArgumentException thrown if there are any errors parsing the <code>property</code> string.
     */

    private void parseProperty(String property)
    {
        int separator = property.indexOf('=');

        if (separator == -1)
            throw new IllegalArgumentException("Error parsing property.  Cannot find '=' in \"" + property + "\"");
        String propertyName = property.substring(0, separator);
        String propertyValue = property.substring(separator + 1);
        Object value;

        // A quoted value stays text even when it reads as a number or boolean, and it is taken
        // without any escape handling.
        if (propertyValue.startsWith("\"") && propertyValue.endsWith("\""))
        {
            value = propertyValue.substring(1, propertyValue.length() - 1);
        }
        else if (propertyValue.equalsIgnoreCase("true"))
        {
            // true and false match in any letter case.
            value = new Boolean(true);
        }
        else if (propertyValue.equalsIgnoreCase("false"))
        {
            value = new Boolean(false);
        }
        else if (propertyValue.startsWith("ref(") && propertyValue.endsWith(")"))
        {
            // Nested ids are parsed recursively with the same rules.
            value = new ObjectId(propertyValue.substring(4, propertyValue.length() - 1));
        }
        else
        {
            try
            {
                // Every other value must parse as a double, so "k=3" yields 3.0 and "k=abc"
                // throws.
                value = new Double(Double.parseDouble(propertyValue));
            }
            catch(NumberFormatException exc)
            {
                throw new IllegalArgumentException("Error parsing property.  Invalid property value " + propertyValue + " in \"" + property + "\"");
            }
        }
        // Going through setKeyProperty clears the cached string, and a repeated name keeps its
        // last value.
        setKeyProperty(propertyName, value);
    }

    /**
     * Helper method used to parse strings that contain embedded quotes or square brackets.  The text within these delimiters is ignored
     * when scanning for particular substring values.  Also, recusive treatment allows for new delimiters within delimiters.
     *
     * @param string The string being parsed
     * @param startIx The index of the current start of the string being scanned.
     * @param endQuote is the ending quotation that is used in the recursive calls
     * @return the index of the matching ending quotation.
     * @exception IllegalArgumentException thrown if the <code>string</code> is not balanced.
     */
    private int skipQuote(String string, int startIx, char endQuote)
    {
        int result = -1;
        int stringLen = string.length();

        // This returns the index of the closing character. Nested quotes or brackets met first are
        // skipped recursively, so "[a[b]]" closes at the outer ']'. Inside quotes a bracket is text.
        while (result == -1 && startIx < stringLen)
        {
            char c = string.charAt(startIx);
            if (c == endQuote)
                result = startIx;
            else if (c == '"')
                startIx = skipQuote(string, startIx + 1, '"');
            else if (c == '[' && endQuote != '"')
                startIx = skipQuote(string, startIx + 1, ']');
            startIx++;
        }
        // Reaching the end without the closing character throws.
        if (result == -1)
            throw new IllegalArgumentException("Unbalanced quote character in object \"" + string + "\"");
        return result;
    }
}
