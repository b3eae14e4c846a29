/*
 * Checks the HTML parser and the PDF processor on input built in memory. The HTML test feeds bytes
 * through setInputStream and reads back the title, the body text, the links and the charset taken
 * from the meta tag. The PDF tests build a document object by object with add, linking catalog,
 * page tree, page and content stream through object references. They then run processDocument,
 * which walks the pages and decodes their content streams. The encoding test asks the processor
 * for the encoding of a font dictionary that has a Differences array.
 */
package com.ibm.iseries400.ic.search.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.iseries400.ic.search.parser.html.HtmlDocument;
import com.ibm.iseries400.ic.search.parser.html.HtmlParser;
import com.ibm.iseries400.ic.search.parser.pdf.PdfProcessor;
import com.ibm.iseries400.ic.search.parser.pdf.encoding.Encoding;
import com.ibm.iseries400.ic.search.parser.pdf.objects.PdfArray;
import com.ibm.iseries400.ic.search.parser.pdf.objects.PdfDictionary;
import com.ibm.iseries400.ic.search.parser.pdf.objects.PdfDocument;
import com.ibm.iseries400.ic.search.parser.pdf.objects.PdfIndirectObject;
import com.ibm.iseries400.ic.search.parser.pdf.objects.PdfName;
import com.ibm.iseries400.ic.search.parser.pdf.objects.PdfNumber;
import com.ibm.iseries400.ic.search.parser.pdf.objects.PdfObjectReference;
import com.ibm.iseries400.ic.search.parser.pdf.objects.PdfStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.zip.DeflaterOutputStream;

import org.junit.Test;

public class SearchParsersTest {

	@Test
	public void htmlPageGivesTitleBodyAndLinks() throws Exception {
		HtmlParser parser = new HtmlParser();
		// The charset is given in the meta content attribute. The anchor with a name and no href
		// adds text but not a link, so one hyperlink is expected.
		parser.setInputStream(new ByteArrayInputStream(("<html><head>"
				+ "<meta content=\"text/html; charset=UTF-8\"><title>Plan</title></head>"
				+ "<body>Partitions <a href=\"x.html\">x</a><a name=\"n\">n</a></body></html>").getBytes("UTF-8")));
		HtmlDocument document = (HtmlDocument) parser.parse();
		assertEquals("UTF-8", document.getEncoding());
		assertEquals("Plan", document.getTitle());
		// Element text is joined with no separator: x and n run together as xn.
		assertEquals("Partitions xn", document.getContents());
		assertEquals(1, document.getHyperlinks().size());
		// The extension check ignores case, so .HTM is accepted.
		assertTrue(parser.isValidExtension("page.HTM"));
	}

	@Test(expected = FileNotFoundException.class)
	public void missingFileIsRefused() throws Exception {
		// A File that does not exist fails at setInputStream itself, before any parse.
		new HtmlParser().setInputStream(new File("no-such-page.html"));
	}

	@Test
	public void pdfPagesAreWalkedAndStreamsInflated() throws Exception {
		// DeflaterOutputStream writes zlib data, the format FlateDecode names, so the processor
		// must inflate it to find the text.
		ByteArrayOutputStream compressed = new ByteArrayOutputStream();
		DeflaterOutputStream deflater = new DeflaterOutputStream(compressed);
		deflater.write("BT (Hello partitions) Tj ET".getBytes("ISO-8859-1"));
		// close finishes the deflater; without it the compressed bytes would be incomplete.
		deflater.close();

		// Objects are added from stream 4 up to catalog 1, so the test expects lookups to go by
		// reference and not by order of addition.
		PdfDocument document = new PdfDocument();
		PdfDictionary streamDictionary = dictionary(null);
		streamDictionary.addEntry(new PdfName("/Filter"), new PdfName("/FlateDecode"));
		add(document, 4, new PdfStream(streamDictionary, compressed.toByteArray()));
		PdfArray procSet = new PdfArray();
		procSet.add(new PdfName("/PDF"));
		procSet.add(new PdfName("/Text"));
		PdfDictionary resources = dictionary(null);
		resources.addEntry(new PdfName("/ProcSet"), procSet);
		PdfDictionary page = dictionary("/Page");
		page.addEntry(new PdfName("/Resources"), resources);
		// Reference 4 0 matches the number and generation that add gives the stream.
		page.addEntry(new PdfName("/Contents"), new PdfObjectReference(4, 0));
		add(document, 3, page);
		PdfArray kids = new PdfArray();
		kids.add(new PdfObjectReference(3, 0));
		PdfDictionary pages = dictionary("/Pages");
		pages.addEntry(new PdfName("/Kids"), kids);
		pages.addEntry(new PdfName("/Count"), new PdfNumber("1"));
		add(document, 2, pages);
		PdfDictionary catalog = dictionary("/Catalog");
		catalog.addEntry(new PdfName("/Pages"), new PdfObjectReference(2, 0));
		add(document, 1, catalog);

		// One page under Count 1 gives exactly one progress line.
		assertEquals("Parse stream on page: 1\n", new PdfProcessor(document).processDocument());
		// The inflated operators end up in the document's text contents.
		assertTrue(document.getTextContents().contains("BT (Hello partitions) Tj ET"));
	}

	@Test
	public void pageReadsResourcesOfItsParentWithoutProcSet() throws Exception {
		PdfDocument document = new PdfDocument();
		// No Filter entry, so the stream bytes are read as they are.
		add(document, 4, new PdfStream(dictionary(null), "BT (Inherited) Tj ET".getBytes("ISO-8859-1")));
		PdfDictionary page = dictionary("/Page");
		// The page has no Resources of its own and names its parent through Parent. The Pages node
		// holds an empty Resources dictionary without ProcSet, which the page must still get
		// through.
		page.addEntry(new PdfName("/Parent"), new PdfObjectReference(2, 0));
		page.addEntry(new PdfName("/Contents"), new PdfObjectReference(4, 0));
		add(document, 3, page);
		PdfArray kids = new PdfArray();
		kids.add(new PdfObjectReference(3, 0));
		PdfDictionary pages = dictionary("/Pages");
		pages.addEntry(new PdfName("/Kids"), kids);
		pages.addEntry(new PdfName("/Count"), new PdfNumber("1"));
		pages.addEntry(new PdfName("/Resources"), dictionary(null));
		add(document, 2, pages);
		PdfDictionary catalog = dictionary("/Catalog");
		catalog.addEntry(new PdfName("/Pages"), new PdfObjectReference(2, 0));
		add(document, 1, catalog);

		assertEquals("Parse stream on page: 1\n", new PdfProcessor(document).processDocument());
	}

	@Test
	public void fontDifferencesChangeTheBaseEncoding() {
		PdfArray differences = new PdfArray();
		// Differences start a run at code 65: /bullet takes 65 and /Euro the next code, 66. Codes
		// not listed keep their WinAnsi name, so 67 stays /C.
		differences.add(new PdfNumber("65"));
		differences.add(new PdfName("/bullet"));
		differences.add(new PdfName("/Euro"));
		PdfDictionary encoding = dictionary("/Encoding");
		encoding.addEntry(new PdfName("/BaseEncoding"), new PdfName("/WinAnsiEncoding"));
		encoding.addEntry(new PdfName("/Differences"), differences);
		PdfDictionary font = dictionary("/Font");
		font.addEntry(new PdfName("/Encoding"), encoding);

		// An empty document is enough because the font's encoding is a direct dictionary with no
		// references.
		Encoding fontEncoding = new PdfProcessor(new PdfDocument()).getEncoding(font);
		assertEquals("/bullet", fontEncoding.getNameFromNumber(65));
		assertEquals("/Euro", fontEncoding.getNameFromNumber(66));
		assertEquals("/C", fontEncoding.getNameFromNumber(67));
		// Code 1 has no name in WinAnsiEncoding, so it gives NOTDEF.
		assertEquals(Encoding.NOTDEF, fontEncoding.getNameFromNumber(1));
	}

	/**
	 * Streams and resources get no Type entry when type is null.
	 */
	private static PdfDictionary dictionary(String type) {
		PdfDictionary dictionary = new PdfDictionary();
		if (type != null)
			dictionary.addEntry(new PdfName("/Type"), new PdfName(type));
		return dictionary;
	}

	/**
	 * Wraps the object as indirect object number with generation 0 and stores it keyed by
	 * getUniqueIdentifier. object must be a PdfObject, or the cast throws ClassCastException.
	 */
	private static void add(PdfDocument document, int number, Object object) {
		PdfIndirectObject indirect = new PdfIndirectObject(number, 0,
				(com.ibm.iseries400.ic.search.parser.pdf.objects.PdfObject) object);
		document.addObject(indirect.getUniqueIdentifier(), indirect);
	}
}
