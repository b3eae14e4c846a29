package com.ibm.iseries400.ic.search.parser.pdf.objects;

import java.util.ArrayList;

/**
 * The <code>PdfArray</code> class represents a PDF array object: an ordered list of
 * objects, which need not be of one type.
 *
 * @see PdfObject
 */
public class PdfArray extends PdfObject
{

	private ArrayList elements = new ArrayList();


	/**
	 * Appends an element to the array.
	 */
	public void add(Object element)
	{
		elements.add(element);
	}


	public Object get(int index)
	{
		return elements.get(index);
	}


	public int size()
	{
		return elements.size();
	}


	/**
	 * Returns the text string for the PDF array object.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer("[");

		for (int i = 0; i < elements.size(); i++)
		{
			if (i > 0)
				sb.append(" ");
			sb.append(elements.get(i));
		}

		return sb.append("]").toString();
	}

}
