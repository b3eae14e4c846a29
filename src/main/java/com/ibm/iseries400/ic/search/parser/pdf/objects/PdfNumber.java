package com.ibm.iseries400.ic.search.parser.pdf.objects;

/**
 * The <code>PdfNumber</code> class represents a PDF integer or real number object.
 *
 * @see PdfObject
 */
public class PdfNumber extends PdfObject
{

	private Number number;


	/**
	 * Constructs a PdfNumber from its text: an integer, or a real when it holds a '.'.
	 */
	public PdfNumber(String numberString)
	{
		if (numberString.indexOf('.') >= 0)
			number = Double.valueOf(numberString);
		else
			number = Integer.valueOf(numberString);
	}


	public int intValue()
	{
		return number.intValue();
	}


	/**
	 * Returns the text string for the PDF number object.
	 */
	public String toString()
	{
		return number.toString();
	}

}
