package com.ibm.iseries400.ic.search.parser.pdf.objects;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * The <code>PdfXref</code> class represents a PDF cross-reference section: for each
 * object identifier, its entry (the offset and the in-use flag as read).
 */
public class PdfXref extends PdfObject
{

	public static final String XREF = "xref";

	private LinkedHashMap entries = new LinkedHashMap();


	/**
	 * Adds or replaces the entry of an object identifier.
	 */
	public void addEntry(String key, Object entry)
	{
		entries.put(key, entry);
	}


	public Object getEntry(String key)
	{
		return entries.get(key);
	}


	public Set keySet()
	{
		return entries.keySet();
	}


	/**
	 * Returns the text string for the PDF cross-reference section.
	 */
	public String toString()
	{
		return XREF + " " + entries;
	}

}
