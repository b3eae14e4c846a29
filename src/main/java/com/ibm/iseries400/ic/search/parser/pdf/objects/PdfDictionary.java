package com.ibm.iseries400.ic.search.parser.pdf.objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The <code>PdfDictionary</code> class represents a PDF Dictionary type object.
 * The class uses a HashMap to maintain the Keys/Value pairs.  
 * It is expected that the key will be a PdfName object and the 
 * value will be an object that extends the PdfObject class, but it is not enforced.
 * Null values can exist in a PDF dictionary. 
 *
 * 
 * @see PdfObject
 */
public class PdfDictionary extends PdfObject
{

	/**
	 * The string token designating the start of a PDF dictionary object.
	 */
	public static final String START = "<<";

	/**
	 * The string token designating the end of a PDF dictionary object.
	 */
	public static final String END = ">>";

	/**
	 * The HashMap holds the collection of indexed PDF Name/Object pairs.
	 *
	 */
	private HashMap table = new HashMap();

	/**
	 * The ArrayList holds the order of the keys. It is expected that the 
	 * key will be a PdfName object but is is not enforced.
	 *
	 */
	private ArrayList order = new ArrayList();


	/**
	 * Adds an entry to the internal HashMap collection. It is expected that 
	 * the key will be a PdfName object and the value will be an object that 
	 * extends PdfObject.  However, null values are allowed as per the PDF 
	 * specification.
	 *
	 * @param     key the key value which should be a PdfName object.
	 * @param     value the value associated with the key.
	 */
	public void addEntry(PdfName key, Object value)
	{
		// A repeated key keeps its first position in the order list while its value is replaced,
		// so getKeys never lists a key twice.
		if (order.contains(key) == false)
			order.add(key);

		table.put(key, value);

	}


	/**
	 * Tests for the existence of the key.
	 *
	 * @param     key the PdfName element to search for.
	 * @return    true if the key exists, false otheriwse.
	 */
	public boolean containsKey(PdfName key)
	{


		// This scans the order list rather than the map; both hold the same keys because addEntry
		// and removeEntry update them together. Keys compare by decoded internal name, so "/A#42"
		// matches "/AB".
		return order.contains(key);

	}


	/**
	 * Tests for the existence of the value.
	 *
	 * @param     value the value to search for.
	 * @return    true if the value exists, false otheriwse.
	 */
	public boolean containsValue(Object value)
	{
		return table.containsValue(value);

	}


	/**
	 * Returns the value associated with a definition taken 
	 * from a string.
	 *
	 * @param     string the key to search for.
	 * @return    the object associated with the key; null if the key does not exist.
	 */
	public Object getValue(String string)
	{
		// The string is wrapped as given, so the caller must include the leading "/" for it to
		// match a stored key.
		return getValue(new PdfName(string));

	}


	/**
	 * Returns the value associated with the key.
	 *
	 * @param     key the PdfName key to search for.
	 * @return    the object associated with the key; null if the key does not exist.
	 */
	public Object getValue(PdfName key)
	{
		return table.get(key);

	}


	/**
	 * Returns the list of keys for this dictionary.
	 *
	 * @return    ArrayList of keys.
	 */
	public ArrayList getKeys()
	{
		// This is the live list, not a copy, so changes made through it alter key order and
		// containsKey without touching the map.
		return order;

	}


	/**
	 * Removes an entry from the PdfDictionary.
	 *
	 * @param     key that is to be removed.
	 */
	public void removeEntry(PdfName key)
	{
		table.remove(key);
		// Both structures lose the key so that getKeys, containsKey and getValue stay in step.
		order.remove(key);

	}


	/**
	 * Returns the PdfName type for this object. The standard expects
	 * that this type key exists for PdfDictionaries, but it is not 
	 * enforced.
	 *
	 * @return    the /Type name of this dictionary; null if it is not set.
	 */
	public PdfName getType()
	{
		// The "/Type" value must be a PdfName or the cast throws ClassCastException; a missing
		// entry gives null.
		return (PdfName)getValue(new PdfName(PdfName.START + "Type"));

	}


	/**
	 * Tests the type for this object.
	 *
	 * @return    boolean true if this dictionary is the specified type, false otherwise.
	 */
	public boolean isType(String key)
	{
		boolean result = false;

		PdfName name = getType();

		if (name != null)
		{
			// The key is decoded by PdfName and must carry the leading "/", as in "/Catalog".
			if (name.equals(new PdfName(key)) == true)
				result = true;
		}

		return result;
	}


	/**
	 * Returns the text string for the PDF dictionary object.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer(50);

		sb.append(START).append("\n");

		Iterator iter = order.iterator();
		PdfName key = null;
		Object value = null;

		while (iter.hasNext())
		{
			key = (PdfName)iter.next();
			sb.append(key).append(" ");
			value = getValue(key);
			sb.append(value).append("\n");
		}

		sb.append(END);

		return sb.toString();
	}


	/**
	 * Local test method
	 */
	public static void main(String[] args)
	{
		System.out.println("PdfDictionary class test.");

		PdfDictionary mydict = new PdfDictionary();

		mydict.addEntry(new PdfName("/Type"), new PdfName("/Example"));
		mydict.addEntry(new PdfName("/Key2"), new Integer(12));
		mydict.addEntry(new PdfName("/Key3"), "(a string)");

		System.out.println(mydict.toString());
		System.out.println("getKeys(): " + mydict.getKeys());
		System.out.println("getEntry( \"/Key3\" ): " + mydict.getValue(new PdfName("/Key3")));

		mydict.removeEntry(new PdfName("/Key3"));
		System.out.println("removeEntry( \"/Key3\" )");
		System.out.println(mydict.toString());


	}


}
