package com.ibm.iseries400.ic.search.parser.pdf.objects;

/**
 * The <code>PdfObjectReference</code> class represents a reference to an indirect
 * object, as in "12 0 R".
 *
 * @see PdfIndirectObject
 */
public class PdfObjectReference extends PdfObject
{

	/**
	 * The string token ending a reference.
	 */
	public static final String REFERENCE = "R";

	private int objectNumber;

	private int generationNumber;


	public PdfObjectReference(int objectNumber, int generationNumber)
	{
		this.objectNumber = objectNumber;
		this.generationNumber = generationNumber;
	}


	/**
	 * Returns the identifier under which the document holds the object referred to:
	 * the object number and the generation number.
	 */
	public String getUniqueIdentifier()
	{
		return objectNumber + " " + generationNumber;
	}


	/**
	 * Returns the text string for the PDF reference object.
	 */
	public String toString()
	{
		return getUniqueIdentifier() + " " + REFERENCE;
	}

}
