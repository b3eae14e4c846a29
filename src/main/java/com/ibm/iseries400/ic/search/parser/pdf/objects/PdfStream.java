package com.ibm.iseries400.ic.search.parser.pdf.objects;

import com.ibm.iseries400.ic.search.parser.pdf.filter.Filter;

import java.io.IOException;

/**
 * The  <code>PdfStream</code> class represents a PDF stream object.
 * A PDF stream object is represented by a PdfDictionary, the raw stream,
 * and the uncompressed stream.
 * 
 * 
 * @see PdfObject
 */
public class PdfStream extends PdfObject
{

	/**
	 * A string token designating the beginning of a PDF stream object.
	 */
	public static final String STREAM = "stream";

	/**
	 * A string token designating the end of a PDF stream object.
	 */
	public static final String ENDSTREAM = "endstream";

	/**
	 * The PDF Stream Dictionary.
	 */
	private PdfDictionary streamDictionary = null;

	/**
	 * The original encoded stream.
	 */
	private byte[] originalStream = null;

	/**
	 * The uncompressed stream.
	 */
	private byte[] uncompressedStream = null;


	/**
	 * Constructs a PDF Stream object.
	 *
	 */
	public PdfStream()
	{

	}


	/**
	 * Constructs a PDF Stream object.
	 *
	 * @param streamDictionary a PDF Stream Dictionary.
	 * @param originalStream the stream as it was read.
	 */
	public PdfStream(PdfDictionary streamDictionary, byte[] originalStream)
	{
		this();

		setStreamDictionary(streamDictionary);

		setOriginalStream(originalStream);

	}


	/**
	 * Returns the PDF Stream Dictionary.
	 *
	 * @return PdfDictionary, streamDictionary
	 */
	public PdfDictionary getStreamDictionary()
	{
		return streamDictionary;

	}


	/**
	 * Sets the PDF Stream Dictionary.
	 *
	 */
	public void setStreamDictionary(PdfDictionary streamDictionary)
	{
		this.streamDictionary = streamDictionary;

	}


	/**
	 * Returns the original encoded stream.
	 *
	 * @return byte[], originalStream.
	 */
	public byte[] getOriginalStream()
	{
		return originalStream;

	}


	/**
	 * Sets the original encoded stream.
	 *
	 */
	public void setOriginalStream(byte[] originalStream)
	{
		this.originalStream = originalStream;

	}


	/**
	 * Sets the uncompressed stream.
	 *
	 */
	public void setUncompressedStream(byte[] uncompressedStream)
	{
		this.uncompressedStream = uncompressedStream;

	}


	/**
	 * Returns the uncompressed, unencoded stream.
	 *
	 * @return byte[], the stream decoded by its filters.
	 * @throws IOException 
	 */
	public byte[] getUncompressedStream() throws IOException
	{
		byte[] uncompressed = null;

		if (streamDictionary != null)
		{
			PdfName filterKey = new PdfName(PdfName.START + "Filter");

			Object obj = streamDictionary.getValue(filterKey);

			// A /Filter that is neither a name nor an array leaves the result null.
			if (obj != null)
			{
				if (obj instanceof PdfName)
				{
					PdfName filterName = (PdfName)obj;
					uncompressed = uncompressStream(originalStream, filterName);
				}
				else if (obj instanceof PdfArray)
				{
					PdfArray filterArray = (PdfArray)obj;

					// Array filters are applied in order, each output feeding the next; an unknown
					// filter yields null, which makes every later step log "Stream is null." and
					// return null, so the whole result becomes null.
					byte[] tempStream = originalStream;
					for (int i = 0; i < filterArray.size(); i++)
					{
						// Every array element must be a PdfName or the cast throws
						// ClassCastException.
						PdfName filterName = (PdfName)filterArray.get(i);
						tempStream = uncompressStream(tempStream, filterName);
					}
					uncompressed = tempStream;
				}
			}
			else
			{
				// Without a /Filter entry the stream is taken as unencoded and the original bytes
				// are returned unchanged.
				System.err.println("No Filter value in dictionary.");
				System.err.println(streamDictionary.toString());
				uncompressed = originalStream;
			}
		}
		else
		{
			System.err.println("Stream dictionary is null.");
			// Without a dictionary no filters can be known, so the original bytes are returned
			// unchanged.
			uncompressed = originalStream;
		}

		return uncompressed;
	}


	/**
	 * Decodes the stream with the named filter; returns null if the stream,
	 * the filter name or the filter is missing.
	 */
	private byte[] uncompressStream(byte[] stream, PdfName filterName) throws IOException
	{
		byte[] uncompressed = null;

		if (stream != null)
		{
			if (filterName != null)
			{
				// Filters are looked up by decoded internal name, so an escaped name still finds
				// its filter.
				Filter filter = Filter.getFilterByName(filterName.getInternalName());

				if (filter != null)
				{
					uncompressed = filter.decode(stream, getStreamDictionary());
				}
				else
				{
					System.err.println("Unknown filter: " + filterName.toString());
				}
			}
			else
			{
				System.err.println("Filter name is null.");
			}
		}
		else
		{
			System.err.println("Stream is null.");
		}

		return uncompressed;

	}


	/**
	 * Returns the text string for the PDF Stream object.
	 */
	public String toString()
	{
		StringBuffer retString = new StringBuffer();

		if (streamDictionary != null)
			retString.append(getStreamDictionary().toString()).append("\n");
		else
			retString.append("% The stream dictionary not set.\n");

		retString.append(PdfStream.STREAM).append("\n");

		if (originalStream != null)
		{
			retString.append(new String(getOriginalStream(), java.nio.charset.Charset.forName("ISO-8859-1"))).append("\n");
		}
		else
			retString.append("% The original stream is not set.\n");

		retString.append(PdfStream.ENDSTREAM);


		return retString.toString();
	}


	/**
	 * Local test method
	 */
	public static void main(String[] args)
	{
		System.out.println("This method is not yet implemented.");


	}


}
