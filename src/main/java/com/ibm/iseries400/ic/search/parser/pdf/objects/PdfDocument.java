package com.ibm.iseries400.ic.search.parser.pdf.objects;

import com.ibm.iseries400.ic.search.parser.Document;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The  <code>PdfDocument</code> is a Document object representing
 * a PDF document.
 * 
 * 
 * 
 * @see Document
 */
public class PdfDocument extends Document
{

	/**
	 * The full version string of the PDF document.
	 */
	private String pdfVersion = null;

	/**
	 * The hashtable of PDF objects in the PDF document.
	 */
	private HashMap objectTable = new HashMap(100);

	/**
	 * The order of the keys of the objectTable object.
	 */
	private ArrayList keys = new ArrayList(100);

	/**
	 * The last PdfXref object in the PDF document.
	 */
	private PdfXref xref = null;

	/**
	 * The last PdfTrailer object in the PDF document.
	 */
	private PdfTrailer trailer = null;

	/**
	 * The PDF document catalog dictionary.
	 */
	private PdfDictionary catalog = null;


	/**
	 * Constructs a PdfDocument object.
	 */
	public PdfDocument()
	{
		super();

	}


	/**
	 * Adds an object to the object table hashtable.
	 */
	public void addObject(String uniqueIdentifier, PdfObject object)
	{
		// A null object is neither stored nor counted.
		if (object != null)
		{
			// Re-adding an identifier replaces the object but keeps its first index in keys, so
			// positions seen by getObject(int) stay stable.
			objectTable.put(uniqueIdentifier, object);

			if (keys.contains(uniqueIdentifier) == false)
				keys.add(uniqueIdentifier);
			// Check to see if it is the catalog object.
			if (catalog == null && object instanceof PdfIndirectObject)
			{
				// Only the first indirect object whose direct object is a dictionary of type
				// /Catalog is kept; later ones are skipped once catalog is set.
				PdfObject pObj = ((PdfIndirectObject)object).getDirectObject();
				if (pObj instanceof PdfDictionary)
				{
					PdfDictionary dict = (PdfDictionary)pObj;
					if (dict.isType("/Catalog") == true)
					{
						catalog = dict;
					}
				}
			}
		}

	}


	/**
	 * Retrieves the count of objects in the object table.
	 */
	public int getObjectCount()
	{
		return keys.size();
	}


	/**
	 * Sets the PDF Document version.
	 *
	 */
	public void setPdfVersion(String pdfVersion)
	{
		this.pdfVersion = pdfVersion;

	}


	/**
	 * Returns the PDF Document version.
	 *
	 */
	public String getPdfVersion()
	{
		return pdfVersion;

	}


	/**
	 * Returns the object for the specified index into the uniuqueIdentifier array. 
	 *
	 */
	public Object getObject(int index)
	{
		// Indexes follow first insertion order; an index outside 0 to getObjectCount() - 1 throws
		// IndexOutOfBoundsException.
		return objectTable.get(keys.get(index));

	}


	/**
	 * Returns the object for the supplied unique identifier. 
	 *
	 */
	public Object getObject(String uniqueIdentifier)
	{
		return objectTable.get(uniqueIdentifier);

	}


	/**
	 * Returns the PdfObject retrieved from the uniquIdentifier and references of the PdfObjectReference. 
	 *
	 */
	public PdfObject getObject(PdfObjectReference reference)
	{
		PdfObject retObject = null;

		if (objectTable != null)
		{
			// An object stored under this identifier must be a PdfIndirectObject or the cast
			// throws; an unknown identifier yields null.
			PdfIndirectObject indirectObject =
				(PdfIndirectObject)objectTable.get(reference.getUniqueIdentifier());

			if (indirectObject != null)
				retObject = indirectObject.getDirectObject();
		}

		return retObject;
	}


	/**
	 * Gets the PDF Xref for this document.
	 *
	 */
	public PdfXref getPdfXref()
	{
		return xref;

	}


	/**
	 * Sets the PDF Xref for this document.
	 *
	 */
	public void setPdfXref(PdfXref xref)
	{
		// The first xref object is kept, and every later one has its entries added into it key by
		// key; the argument must be non-null once an xref exists.
		if (this.xref != null)
		{
			Iterator keys = xref.keySet().iterator();

			while (keys != null && keys.hasNext() == true)
			{
				String key = (String)keys.next();
				this.xref.addEntry(key, xref.getEntry(key));
			}
		}
		else
		{
			this.xref = xref;
		}

	}


	/**
	 * Returns the PDF Trailer for this document.
	 *
	 */
	public PdfTrailer getTrailer()
	{
		return trailer;

	}


	/**
	 * Sets the PDF Trailer for this document.
	 *
	 */
	public void setTrailer(PdfTrailer trailer)
	{
		if (this.trailer != null)
		{
			// A later trailer does not replace the first one; only its startxref and its
			// dictionary entries are taken, and entries with the same name overwrite the earlier
			// values.
			this.trailer.setStartXref(trailer.getStartXref());
			// Hybrid Document Handling.
			PdfDictionary mainDict = this.trailer.getTrailerDictionary();
			PdfDictionary hybridDict = trailer.getTrailerDictionary();
			if (hybridDict != null)
			{
				// Add the entries from the hybrid dictionary into the main dictionary.
				ArrayList entries = hybridDict.getKeys();
				Iterator iter = entries.iterator();
				while (iter != null && iter.hasNext() == true)
				{
					PdfName name = (PdfName)iter.next();
					mainDict.addEntry(name, hybridDict.getValue(name));

				}
			}
		}
		else
		{
			this.trailer = trailer;
		}

	}


	/**
	 * Returns the PDF Document Catalog dictionary.
	 */
	public PdfDictionary getCatalog()
	{
		return catalog;
	}


	/**
	 * Returns the contents of the PDF document in text format used for indexing.  Included in this
	 * format is the data contained in a Type1 font object, if present.
	 */
	public String getTextContents()
	{
		String result = null;
		StringBuffer strBuf = new StringBuffer(100);

		Object obj = null;
		// Objects are visited in the order their identifiers were first added.
		int count = keys.size();

		strBuf.append("Object count: ").append(count);
		strBuf.append("\n");

		PdfName encodingKey = new PdfName("/Encoding");
		PdfName differencesKey = new PdfName("/Differences");

		PdfName type1fontDataKey = new PdfName("/CharSet");

		for (int i = 0; i < count; i++)
		{
			obj = objectTable.get(keys.get(i));

			if (obj != null && obj instanceof PdfIndirectObject)
				obj = ((PdfIndirectObject)obj).getDirectObject();

			if (obj != null)
			{
				if (obj instanceof PdfObjectReference)
				{
					PdfObjectReference ref = (PdfObjectReference)obj;

					// Only one level of reference is followed here.
					obj = getObject(ref);

					if (obj == null)
					{
						strBuf.append("Object reference: ").append(ref);
						strBuf.append(" not found, this must be a null Object.");
						strBuf.append("\n");

						// An unresolved reference becomes the NULL_OBJECT marker, so the type
						// checks below skip it.
						obj = PdfObject.NULL_OBJECT;
					}


				}
				if (obj != PdfObject.NULL_OBJECT)
				{
					if (obj instanceof PdfDictionary)
					{
						PdfDictionary dict = (PdfDictionary)obj;
						PdfObject pObj = null;

						// /Encoding takes precedence; /CharSet is looked at only when a dictionary
						// has no /Encoding.
						if (dict.containsKey(encodingKey) == true)
						{
							strBuf.append(encodingKey.toString());
							strBuf.append(" key exists in dictionary object.\n");

							pObj = (PdfObject)dict.getValue(encodingKey);

							if (pObj != null && pObj instanceof PdfObjectReference)
							{
								pObj = getObject((PdfObjectReference)pObj);
							}

							if (pObj != null)
								strBuf.append(pObj.toString()).append("\n");
						}
						else if (dict.containsKey(type1fontDataKey) == true)
						{
							strBuf.append(type1fontDataKey.toString());
							strBuf.append(" key exists in dictionary object.\n");

							pObj = (PdfObject)dict.getValue(type1fontDataKey);

							if (pObj != null && pObj instanceof PdfObjectReference)
								pObj = getObject((PdfObjectReference)pObj);

							if (pObj != null)
								strBuf.append(pObj.toString()).append("\n");
						}


					}
					else if (obj instanceof PdfStream)
					{
						strBuf.append("Pdf Stream.").append("\n");

						PdfStream stream = (PdfStream)obj;

						byte[] bytes = null;

						try
						{
							bytes = stream.getUncompressedStream();
						}
						catch (IOException e)
						{
							// A failed decode is logged and only this stream is skipped; the
							// remaining objects are still written.
							e.printStackTrace();
						}

						if (bytes != null)
							strBuf.append(new String(bytes)).append("\n");
					}
				}
			}
		}

		result = strBuf.toString();

		return result;
	}


	/**
	 * Retrieves the title of the PDF document by getting the PdfTrailer and
	 * returning the title from /Info dictionary.
	 */
	public String getTitle()
	{
		String result = null;
		PdfObject obj = null;

		if (trailer != null)
		{
			obj = trailer.getInfo();

			// /Info may be a direct dictionary or a reference to one.
			if (obj instanceof PdfObjectReference)
				obj = getObject((PdfObjectReference)obj);

			if (obj instanceof PdfDictionary)
			{
				PdfDictionary dict = (PdfDictionary)obj;
				PdfName pdfName = new PdfName("/Title");

				// A /Title of any type other than PdfString throws ClassCastException.
				PdfString pdfStr = (PdfString)dict.getValue(pdfName);

				if (pdfStr != null)
					result = pdfStr.getString();
			}
			else
			{
				// This message also appears when the trailer has no /Info entry.
				System.err.println("getTitle(): Object is not a dictionary.");
			}
		}

		return result;
	}


	/**
	 * Retrieves the author of the PDF document by getting the PdfTrailer and
	 * returning the author from /Info dictionary.
	 */
	public String getAuthor()
	{
		String result = null;
		PdfObject obj = null;

		if (trailer != null)
		{
			obj = trailer.getInfo();

			if (obj instanceof PdfObjectReference)
				obj = getObject((PdfObjectReference)obj);

			if (obj instanceof PdfDictionary)
			{
				PdfDictionary dict = (PdfDictionary)obj;

				PdfName pdfName = new PdfName("/Author");

				PdfString pdfStr = (PdfString)dict.getValue(pdfName);

				if (pdfStr != null)
					result = pdfStr.getString();
			}

		}

		return result;
	}


	/**
	 * Local test method
	 */
	public static void main(String[] args)
	{


	}


}
