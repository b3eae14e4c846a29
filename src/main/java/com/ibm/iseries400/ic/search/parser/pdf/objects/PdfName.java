package com.ibm.iseries400.ic.search.parser.pdf.objects;

/**
 * The <code>PdfName</code> class contains the character string of 
 * a PDF Name object.  This class handles character name conversion
 * defined by the standard.
 * 
 * 
 * @see PdfObject
 */
public class PdfName extends PdfObject
{
	/**
	 * The string token designating the Name.
	 */

	public static final String START = "/";

	/**
	 * The internalName String containing the internal name for the external name.
	 * (after '#' character substitution)
	 */
	private String internalName = null;

	/**
	 * The externalName String containing the external name. 
	 */
	private String externalName = null;


	/**
	 * Constructs a PdfName object from the supplied external
	 * name.
	 *
	 * @param name The external name of the PdfName object.
	 */
	public PdfName(String name)
	{

		setPdfName(name);

	}


	/**
	 * Returns the external name.
	 *
	 * @return String external name.
	 */
	public String getExternalName()
	{

		return externalName;

	}


	/**
	 * Returns the internal name for this object as defined by the standard.
	 *
	 * @return String internal name.
	 */
	public String getInternalName()
	{
		return internalName;

	}


	/**
	 * Sets the name for this PdfName object.
	 *
	 * @param name The external name of the PdfObject.
	 */
	public void setPdfName(String name)
	{
		externalName = name;
		// equals and hashCode use the decoded internal name while toString uses the external one,
		// so "/A#42" and "/AB" are equal but print differently.
		internalName = PdfName.convert(externalName);

	}


	/**
	 * Converts a two character hex string to a converted character string based
	 * on the ASCII table.  This method is used to support the '#' substitution method 
	 * described in the standard. 
	 *
	 * @param hexPair The string with hex values to convert.
	 * @return String converted characters; null if input is invalid
	 */
	public static String convertHexPair(String hexPair)
	{
		String converted = null;

		if (hexPair != null && hexPair.length() == 2)
		{
			try
			{
				int value = Integer.parseInt(hexPair, 16);
				// The pair is read as one character code, for example "20" gives a space and "28"
				// gives "(".
				converted = String.valueOf((char)value);
			}
			catch (NumberFormatException nfe)
			{
				System.err.println(
					"NumberFormatException occurred converting hexidecimal numbers: " + hexPair);
			}
		}
		else
		{
			System.err.println("The hexPair string is not valid: " + hexPair);
		}

		return converted;

	}


	/**
	 * Replaces each '#' followed by two hex digits with the character it encodes.
	 *
	 * @param st The external name to convert.
	 * @return String converted name; null if the input is null or empty.
	 */
	public static String convert(String st)
	{
		String converted = null;

		if (st != null)
		{
			StringBuffer strBuf = new StringBuffer(st.length());

			for (int i = 0; i < st.length(); i++)
			{
				// The '#' needs two characters after it; a shorter tail such as "/A#4" is copied
				// literally.
				if (st.charAt(i) == '#' && i + 2 < st.length())
				{
					// Both pre-increments move i onto the second hex digit: for '#' at 2 this
					// takes substring(3, 5), and the loop's i++ then continues after the pair.
					String hexPair = st.substring(++i, ++i + 1);

					String converted2 = convertHexPair(hexPair);

					if (converted2 != null)
						strBuf.append(converted2);
					else
						strBuf.append("#").append(hexPair);
				}
				else
				{
					strBuf.append(st.charAt(i));
				}
			}

			// An empty result gives null rather than "", the same as a null input.
			if (strBuf.length() > 0)
				converted = strBuf.toString();

		}

		return converted;

	}


	/**
	 * Test for equality by a direct comparison of the internal names.  The hashCode
	 * is not tested nor is the specific class of the ojbect.
	 *
	 * @param obj The object to test for equality.
	 * @return boolean true if the objects are equal, false otherwise.
	 */
	public boolean equals(Object obj)
	{
		boolean result = false;

		if (obj instanceof PdfName)
		{
			result = getInternalName().equals(((PdfName)obj).getInternalName());
		}

		return result;

	}


	/**
	 * Returns the hash code for this object by returning the hash code for 
	 * the internal name.
	 */
	public int hashCode()
	{

		return internalName.hashCode();

	}


	/**
	 * Returns the text string for the PDF Name object by returning the 
	 * external name.
	 */
	public String toString()
	{
		return externalName;

	}


	/**
	 * Local test method
	 */
	public static void main(String[] args)
	{
		String test1 = "/Adobe#20Green";
		String test2 = "/PANTONE#205757#20CV";
		String test3 = "/paired#28#29parentheses";
		String test4 = "TheKeyOf#23Minor";
		String test5 = "/A#42";

		PdfName myPdfName = new PdfName(test1);
		System.out.println(
			test1 + " getName(): " + myPdfName.getInternalName() + " toString(): " + myPdfName);

		myPdfName.setPdfName(test2);
		System.out.println(
			test2 + " getName(): " + myPdfName.getInternalName() + " toString(): " + myPdfName);

		myPdfName.setPdfName(test3);
		System.out.println(
			test3 + " getName(): " + myPdfName.getInternalName() + " toString(): " + myPdfName);

		myPdfName.setPdfName(test4);
		System.out.println(
			test4 + " getName(): " + myPdfName.getInternalName() + " toString(): " + myPdfName);

		myPdfName.setPdfName(test5);
		System.out.println(
			test5 + " getName(): " + myPdfName.getInternalName() + " toString(): " + myPdfName);


	}


}
