package com.ibm.iseries400.ic.search.parser.pdf.objects;

/**
 * The <code>PdfObject</code> class is the base of the PDF object types.
 */
public class PdfObject
{

	/**
	 * Marks an object that a reference points at but that the document does not hold.
	 */
	public static final PdfObject NULL_OBJECT = new PdfObject();


	/**
	 * Returns the text string for the PDF null object.
	 */
	public String toString()
	{
		return "null";
	}

}
