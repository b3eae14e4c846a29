package com.ibm.iseries400.ic.search.parser.pdf.filter;

import com.ibm.iseries400.ic.search.parser.pdf.objects.PdfDictionary;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * The <code>Filter</code> class decodes the data of a PDF stream by the filter the
 * stream dictionary names.
 */
public abstract class Filter {

	/**
	 * Returns the filter of a PDF filter name, or null for a filter it does not know.
	 */
	public static Filter getFilterByName(String name) {
		Filter filter = null;
		if ("/FlateDecode".equals(name) || "/Fl".equals(name)) {
			filter = new FlateDecode();
		}
		return filter;
	}

	/**
	 * Returns the decoded data.
	 */
	public abstract byte[] decode(byte[] data, PdfDictionary streamDictionary) throws IOException;

	/**
	 * /FlateDecode: zlib/deflate compressed data.
	 */
	static class FlateDecode extends Filter {

		public byte[] decode(byte[] data, PdfDictionary streamDictionary) throws IOException {
			Inflater inflater = new Inflater();
			inflater.setInput(data);
			ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
			byte[] buffer = new byte[1024];
			try {
				while (!inflater.finished()) {
					int count = inflater.inflate(buffer);
					if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
						throw new IOException("Flate data ends early");
					}
					out.write(buffer, 0, count);
				}
			} catch (DataFormatException dfe) {
				throw new IOException("Flate data not valid: " + dfe.getMessage());
			} finally {
				inflater.end();
			}
			return out.toByteArray();
		}
	}
}
