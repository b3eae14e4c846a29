package com.ibm.iseries400.ic.search.parser.pdf.objects;

/**
 * The  <code>PdfBoolean</code> class represents a PDF boolean type object.
 * The class wraps the Java primative boolean type and inherits from PdfObject.  
 *
 * 
 * @see PdfObject
 */
public class PdfBoolean extends PdfObject
{

	/**
	 * Used to indicate the true value.
	 */
	public static final String TRUE = "true";

	/**
	 * Used to indicate the false value.
	 */
	public static final String FALSE = "false";

	/**
	 * The internal boolean object as represented by the Boolean class.
	 */
	private Boolean bool = null;


	/**
	 * Constructs a PdfBoolean from a Boolean object.
	 */
	public PdfBoolean(Boolean bool)
	{
		setBoolean(bool);

	}


	/**
	 * Constructs a PdfBoolean from a boolean string.
	 */
	public PdfBoolean(String booleanString)
	{
		// Boolean(String) gives true only for "true" in any letter case; any other text, null
		// included, gives false.
		setBoolean(new Boolean(booleanString));

	}


	/**
	 * Sets the boolean object for this PdfBoolean class.
	 */
	public void setBoolean(Boolean bool)
	{
		this.bool = bool;

	}


	/**
	 * Returns the boolean object.
	 */
	public Boolean getBoolean()
	{
		return bool;

	}


	/**
	 * Returns the boolean value.
	 */
	public boolean booleanValue()
	{
		// The wrapped Boolean must be non-null here, as it must in hashCode and toString.
		return bool.booleanValue();

	}


	/**
	 * Returns the hash code for the boolean object.
	 */
	public int hashCode()
	{
		return bool.hashCode();

	}


	/**
	 * Returns the text string for the PDF boolean object.
	 */
	public String toString()
	{
		return bool.toString();

	}


	/**
	 * Local test method
	 */
	public static void main(String[] args)
	{


	}


}
