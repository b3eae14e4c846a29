package com.ibm.iseries400.ic.search.parser.pdf.encoding;

import com.ibm.iseries400.ic.search.parser.pdf.objects.PdfArray;
import com.ibm.iseries400.ic.search.parser.pdf.objects.PdfName;
import com.ibm.iseries400.ic.search.parser.pdf.objects.PdfNumber;

import java.util.HashMap;

/**
 * The <code>Encoding</code> class maps the single-byte codes of a PDF font encoding to
 * glyph names ("/A", "/space") and back.  Each subclass defines its table.
 */
public abstract class Encoding {

	/**
	 * The glyph name of a code the encoding does not define.
	 */
	public static final String NOTDEF = "/.notdef";

	private String[] names = new String[256];

	private HashMap codes = new HashMap();

	/**
	 * Returns a new encoding for a PDF encoding name ("/StandardEncoding",
	 * "/WinAnsiEncoding", "/PDFDocEncoding"), or null for a name it does not know.
	 */
	public static Encoding getEncodingByName(String name) {
		Encoding encoding = null;
		if ("/StandardEncoding".equals(name)) {
			encoding = new StandardEncoding();
		} else if ("/WinAnsiEncoding".equals(name)) {
			encoding = new WinAnsiEncoding();
		} else if ("/PDFDocEncoding".equals(name)) {
			encoding = new PdfDocEncoding();
		}
		return encoding;
	}

	/**
	 * Maps the code to the glyph name, replacing what the code had.
	 */
	protected void defineCharacter(int code, String name) {
		String old = names[code];
		names[code] = name;
		if (old != null && new Integer(code).equals(codes.get(old))) {
			codes.remove(old);
			for (int i = 0; i < names.length; i++) {
				if (old.equals(names[i])) {
					codes.put(old, new Integer(i));
				}
			}
		}
		codes.put(name, new Integer(code));
	}

	/**
	 * Returns the glyph name of the code, NOTDEF when the encoding has none.
	 */
	public String getNameFromNumber(int code) {
		return names[code] == null ? NOTDEF : names[code];
	}

	/**
	 * Returns the character whose code the glyph name has in this encoding, or null.
	 */
	public String getCharacterFromName(String name) {
		Integer code = (Integer) codes.get(name);
		return code == null ? null : String.valueOf((char) code.intValue());
	}

	/**
	 * Applies a /Differences array: a number sets the next code, and each name after it
	 * takes that code and the ones following.
	 */
	public void addDifferences(PdfArray differences) {
		int code = 0;
		for (int i = 0; i < differences.size(); i++) {
			Object element = differences.get(i);
			if (element instanceof PdfNumber) {
				code = ((PdfNumber) element).intValue();
			} else if (element instanceof PdfName && code < 256) {
				defineCharacter(code++, ((PdfName) element).getInternalName());
			}
		}
	}
}
