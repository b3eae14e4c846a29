package com.ibm.iseries400.ic.search.parser.pdf.objects;

/**
 * The <code>PdfTrailer</code> class represents the PDF Trailer object.  
 * This class contains the PDF trailer dictionary.
 * 
 * 
 * @see PdfObject
 */
public class PdfTrailer extends PdfObject
{
	/**
	 * The string token indicating the start of a PDF Trailer object.
	 */
	public static final String TRAILER = "trailer";

	/**
	 * The string token indicating the start of the xRefStartOffset as in: 
	 * <pre>
	 * "trailer<<<br>
	 * <b>/Size 140</b><br>
	 * /Root 2 0 R>><br>
	 * startxref<br>
	 * 0<br>
	 * %%EOF"
	 * </pre>
	 */
	public static final String STARTXREF = "startxref";

	/**
	 * The end of file string that is according to the standard 
	 * must be the last 5 characters of the PDF document.
	 */
	public static final String EOF = "%%EOF";

	/**
	 * The string token indicating the /Info dictionary item as in: 
	 * <pre>
	 * "trailer<<<br>
	 * /Size 140<br>
	 * <b>/Info 1 0 R</b><br>
	 * /Root 2 0 R>><br>
	 * startxref<br>
	 * 0<br>
	 * %%EOF"
	 * </pre>
	 */
	public static final PdfName INFO = new PdfName("/Info");

	/**
	 * The trailer dictionary.
	 */
	private PdfDictionary trailerDictionary = null;

	/**
	 * The startxref offset from the trailer.
	 */
	private int startXref = 0;


	/**
	 * Constructs a PDF Trailer object.
	 *
	 */
	public PdfTrailer()
	{
		super();

	}


	/**
	 * Sets the trailer dictionary.
	 *
	 */
	public void setTrailerDictionary(PdfDictionary trailerDictionary)
	{
		this.trailerDictionary = trailerDictionary;

	}


	/**
	 * Returns the trailer dictionary.
	 *
	 */
	public PdfDictionary getTrailerDictionary()
	{
		return trailerDictionary;

	}


	/**
	 * Sets the startXref value from the trailer.
	 *
	 */
	public void setStartXref(int startXref)
	{
		// The value stays 0 until set; PdfDocument overwrites it with each later trailer's
		// startxref.
		this.startXref = startXref;

	}


	/**
	 * Returns the startXref value from the trailer.
	 *
	 */
	public int getStartXref()
	{
		return startXref;

	}


	/**
	 * Returns the /Info value from the trailer dictionary.  Note that the 
	 * value is a PdfObject since it may not necessarily be the specific
	 * data type. Assume that in tests of applicability that the developer has
	 * determined that the data is of the proper type or is not in fact in the object.
	 *
	 */
	public PdfObject getInfo()
	{
		PdfObject obj = null;

		if (trailerDictionary != null)
			obj = (PdfObject)trailerDictionary.getValue(PdfTrailer.INFO);

		return obj;

	}


	/**
	 * Returns the text string for the PDF trailer object.
	 */
	public String toString()
	{
		StringBuffer retString = new StringBuffer(24);

		retString.append(PdfTrailer.TRAILER).append("\n");

		if (trailerDictionary != null)
			retString.append(getTrailerDictionary().toString()).append("\n");
		else
			retString.append("% Trailer dictionary not set.\n");

		retString.append(PdfTrailer.STARTXREF).append("\n");

		// The offset is written in decimal, between the startxref keyword and the end-of-file
		// marker.
		retString.append(getStartXref()).append("\n");

		retString.append(PdfTrailer.EOF).append("\n");

		return retString.toString();

	}


	/**
	 * Local test method
	 */
	public static void main(String[] args)
	{
		// The sample trailer is only printed; nothing parses it here.
		String test = "trailer\n<<\n/Size 22\n/Root 2 0 R\n/Info 1 0 R\n>>\nstartxref\n18799\n%%EOF";

		System.out.println("Decode this string into a PdfTrailer object: ");
		System.out.println(test);

	}


}
