package com.ibm.iseries400.ic.search.parser.pdf.objects;

/**
 * The <code>PdfIndirectObject</code> class represents a numbered object of a PDF
 * document, as in "12 0 obj ... endobj", which references can point at.
 *
 * @see PdfObjectReference
 */
public class PdfIndirectObject extends PdfObject
{

	public static final String OBJ = "obj";

	public static final String ENDOBJ = "endobj";

	private int objectNumber;

	private int generationNumber;

	private PdfObject directObject;


	public PdfIndirectObject(int objectNumber, int generationNumber, PdfObject directObject)
	{
		this.objectNumber = objectNumber;
		this.generationNumber = generationNumber;
		this.directObject = directObject;
	}


	/**
	 * Returns the identifier a PdfObjectReference to this object gives.
	 */
	public String getUniqueIdentifier()
	{
		return objectNumber + " " + generationNumber;
	}


	public PdfObject getDirectObject()
	{
		return directObject;
	}


	/**
	 * Returns the text string for the PDF indirect object.
	 */
	public String toString()
	{
		return getUniqueIdentifier() + " " + OBJ + "\n" + directObject + "\n" + ENDOBJ;
	}

}
