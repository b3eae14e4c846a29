package com.ibm.iseries400.ic.search.parser.pdf.objects;

import java.io.UnsupportedEncodingException;

/**
 * The <code>PdfString</code> represents the PDF String type object.  
 * The standard supports implementation dependent character encoding. 
 * Unicode strings are supported as well (via special escape sequences). 
 * 
 * 
 * @see PdfObject
 */
public class PdfString extends PdfObject
{

	/**
	 * The open parenthesis character for a PDF string object.
	 */
	public static final char OPEN_PARENTHESIS = '(';

	/**
	 * The closing parenthesis character for a PDF string object.
	 */
	public static final char CLOSE_PARENTHESIS = ')';

	/**
	 * The opening bracket character for a PDF string object.
	 */
	public static final char OPEN_BRACKET = '<';

	/**
	 * The closing bracket character for a PDF string object.
	 */
	public static final char CLOSE_BRACKET = '>';

	/**
	 * The backslash character.
	 */
	public static final char BACKSLASH = '\\';

	/**
	 * The actual string contents.  NOTE: This string does not contain the 
	 * open and close delimiters.
	 */
	private String string = null;


	/**
	 * Constructs an empty PDF String type object.
	 *
	 */
	public PdfString()
	{
	}


	/**
	 * Constructs a PDF String type object with the given contents.
	 *
	 */
	public PdfString(String string)
	{
		setString(string);

	}


	/**
	 * Returns the actual string contents.
	 *
	 * @return String with the actual string contents.
	 */
	public String getString()
	{
		return string;

	}


	/**
	 * Sets the actual string contents.
	 *
	 */
	public void setString(String string)
	{
		this.string = string;

	}


	/**
	 * Sets the contents of this object by converting the byte
	 * array to a String.  It looks for the UCS-2 Big Endian 
	 * and Little Endian byte order markers and uses it for the 
	 * String object creation. The default is UTF8.
	 *
	 */
	public void setString(byte[] bytes)
	{
		// "UTF8" is the Java charset name for UTF-8.
		String encoding = "UTF8";
		int charIndex = 0;

		int byteIndex = 0;
		// The byte array must be non-null.
		int length = bytes.length;

		// Markers are checked when at least two bytes are present, so a lone two-byte marker
		// gives an empty string.
		if (length >= 2)
		{
			// Check for UNMARKED UCS-2 Endian byte markers.
			if ((bytes[byteIndex] & 0xFF) == 0xFE && (bytes[byteIndex + 1] & 0xFF) == 0xFF)
			{
				System.out.println("PdfString.setString(): UnicodeBigUnmarked encoding found.");

				encoding = "UnicodeBigUnmarked";
				// The two marker bytes are skipped and an unmarked charset is used, for example FE
				// FF 00 41 gives "A".
				charIndex = 2;
			}
			else if ((bytes[byteIndex] & 0xFF) == 0xFF && (bytes[byteIndex + 1] & 0xFF) == 0xFE)
			{
				System.out.println("PdfString.setString(): UnicodeLittleUnmarked encoding found.");

				encoding = "UnicodeLittleUnmarked";
				charIndex = 2;
			}
		}
		// The length now counts only the bytes after any marker.
		length = length - charIndex;

		try
		{
			setString(new String(bytes, charIndex, length, encoding));
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace(System.err);

			// The fallback uses the platform default charset over all bytes, marker included.
			setString(new String(bytes));

		}
	}


	/**
	 * Returns the hash code for the string contents.
	 */
	public int hashCode()
	{

		return string.hashCode();

	}


	/**
	 * Returns the text string for the PDF string object.
	 */
	public String toString()
	{
		// The extra 4 covers "( " and " )", so "abc" prints as "( abc )".
		StringBuffer sb = new StringBuffer(string.length() + 4);

		sb.append(OPEN_PARENTHESIS).append(" ");
		sb.append(string).append(" ").append(CLOSE_PARENTHESIS);

		return sb.toString();

	}


	/**
	 * Local test method
	 */
	public static void main(String[] args)
	{

	}


}
