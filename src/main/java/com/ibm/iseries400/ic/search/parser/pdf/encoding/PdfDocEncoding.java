package com.ibm.iseries400.ic.search.parser.pdf.encoding;

/**
 * PDFDocEncoding: the encoding of the PDF document's own text strings.
 */
public class PdfDocEncoding extends Encoding {

	/**
	 * PDFDocEncoding names the printable ASCII codes (32-126) and the codes 161-255 as
	 * WinAnsiEncoding does, so its table is taken from there.
	 */
	public PdfDocEncoding() {
		Encoding winAnsi = new WinAnsiEncoding();
		for (int code = 32; code < 256; code++) {
			if (code < 127 || code > 160) {
				String name = winAnsi.getNameFromNumber(code);
				if (!NOTDEF.equals(name)) {
					defineCharacter(code, name);
				}
			}
		}
	}
}
