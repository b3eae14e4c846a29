package com.ibm.iseries400.ic.search.parser.pdf;

import com.ibm.iseries400.ic.search.parser.pdf.encoding.Encoding;
import com.ibm.iseries400.ic.search.parser.pdf.encoding.PdfDocEncoding;
import com.ibm.iseries400.ic.search.parser.pdf.objects.PdfArray;
import com.ibm.iseries400.ic.search.parser.pdf.objects.PdfDictionary;
import com.ibm.iseries400.ic.search.parser.pdf.objects.PdfDocument;
import com.ibm.iseries400.ic.search.parser.pdf.objects.PdfName;
import com.ibm.iseries400.ic.search.parser.pdf.objects.PdfNumber;
import com.ibm.iseries400.ic.search.parser.pdf.objects.PdfObject;
import com.ibm.iseries400.ic.search.parser.pdf.objects.PdfObjectReference;
import com.ibm.iseries400.ic.search.parser.pdf.objects.PdfStream;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Walks the page tree from the catalog, registers each page's fonts and extracts per-page text.
 * fontMap and currentPage accumulate across calls, so use one instance per document.
 */
public class PdfProcessor {

	/**
	 * Returned by getEncoding when a font names no usable encoding.
	 */
	private static final Encoding DEFAULT_ENCODING = new PdfDocEncoding();
	
	private PdfDocument pdfDocument = null;

	/**
	 * -1 means /Count has not been read.
	 */
	private int totalPages = -1;
	/**
	 * Never reset, not even when processDocument is given a new document.
	 */
	private int currentPage = 0;
	
	/**
	 * Keyed by the font's internal name, including the leading '/'. A later font with the same
	 * name replaces the earlier one.
	 */
	private HashMap fontMap = new HashMap();

	/**
	 * Constructor.
	 */
	public PdfProcessor(PdfDocument pdfDocument) {
		setPdfDocument(pdfDocument);
	}
	
	public PdfDictionary getFont (String name) {
		return (PdfDictionary) fontMap.get(name);
	}
	
	public void putFont (String name, PdfDictionary font) {
		fontMap.put(name, font);
	}
	
	public void setPdfDocument (PdfDocument pdfDocument) {
		this.pdfDocument = pdfDocument;
	}
	
	public void setTotalPages (PdfNumber pageCount) {
		// A null count leaves totalPages unchanged.
		if (pageCount != null) {
			totalPages = pageCount.intValue();
		}
	}
	
	public String processDocument (PdfDocument pdfDocument) {
		setPdfDocument(pdfDocument);
		return processDocument();
	}
	
	/**
	 * This method executes the logic necessary to process a parsed PDF
	 * document.  First, it checks the catalog to make sure it is valid.
	 */
	public String processDocument () {
		String contents = null;
		if (pdfDocument != null) {
			PdfDictionary pdfCatalog = pdfDocument.getCatalog();
			if (pdfCatalog != null) {
				System.out.println(pdfCatalog);
				PdfDictionary pdfPages = null;
				// /Pages must be an indirect reference; any other type fails the cast with
				// ClassCastException.
				PdfObjectReference pdfPagesRef = (PdfObjectReference) 		
					pdfCatalog.getValue("/Pages");
				pdfPages = (PdfDictionary) pdfDocument.getObject(pdfPagesRef);
				
				// Get the total number of pages in this document.
				PdfNumber count = (PdfNumber) pdfPages.getValue("/Count");
				setTotalPages(count);
				
				contents = processPages(pdfPages);
			} else {
				System.err.println("The document does not have a catalog object.");
			}
		} else {
			System.err.println("No document to process.");
		}
		return contents;
	}
	
	/**
	 * This method is recursive.
	 */
	public String processPages (PdfDictionary pdfPages) {
		String contents = null;
		if (pdfPages != null) {
			StringBuffer temp = new StringBuffer(100);
			if (pdfPages.isType("/Pages")) {
				System.out.println(pdfPages);
				PdfArray pdfKids = (PdfArray) pdfPages.getValue("/Kids");
				if (pdfKids != null) {
					for (int i = 0; i < pdfKids.size(); i++) {
						PdfObjectReference pdfPageRef = (PdfObjectReference) pdfKids.get(i);
						String pageContents = processPages(
								(PdfDictionary) pdfDocument.getObject(pdfPageRef));
						if (pageContents != null) {
							temp.append(pageContents);
						}
					}
				}
				// A /Pages node's own resources are registered after its kids are processed, so
				// its fonts are in fontMap only for pages handled later.
				PdfObject pdfResources = (PdfObject) 		
					pdfPages.getValue("/Resources");
				if (pdfResources != null) {
					if (pdfResources instanceof PdfObjectReference) {
						pdfResources = pdfDocument.getObject(
								(PdfObjectReference) pdfResources);
					}
					if (pdfResources instanceof PdfDictionary) {
						processResources((PdfDictionary) pdfResources);
					}
				}
			} else if (pdfPages.isType("/Page")) {
				// If the page was not processed correctly, nothing is appended.
				String pageContents = processPage(pdfPages);
				if (pageContents != null) {
					temp.append(pageContents);
				}
			}
			// Returns null rather than an empty string when no text was collected.
			if (temp.length() > 0) {
				contents = temp.toString();
			}
		}
		return contents;
	}
	
	/**
	 * Goes through a single page and processes its commands.
	 * @param pdfPage
	 */
	public String processPage (PdfDictionary pdfPage) {
		String contents = null;
		
		// Incremented before any check, so skipped pages still advance the page number.
		currentPage++;
		System.out.println("Page number: " + currentPage);
		
		PdfObject pdfResources = (PdfObject) pdfPage.getValue("/Resources");
		if (pdfResources == null) {
			pdfResources = getInheritedResources(pdfPage);
		}
		if (pdfResources != null) {
			if (pdfResources instanceof PdfObjectReference) {
				pdfResources = pdfDocument.getObject(
						(PdfObjectReference) pdfResources);
			}
			if (pdfResources instanceof PdfDictionary) {
				PdfDictionary resources = (PdfDictionary) pdfResources;
				// Does this page contain text?  Yes if its ProcSet contains Text or is absent.
				if (containsText(resources)) {
					processResources(resources);
					PdfObject pdfContents = (PdfObject) pdfPage.getValue("/Contents");
					// Do we have any contents?
					if (pdfContents != null) {
					  PdfDictionary pdfFont = null;
						// /Contents may be a single stream reference or an array of stream
						// references.
						if (pdfContents instanceof PdfObjectReference) {
							PdfObjectReference contentsReference = (PdfObjectReference) pdfContents;
							// Returns the parsed contents of this page.
							contents = processStream(pdfDocument.getObject(contentsReference));
						} else if (pdfContents instanceof PdfArray) {
							contents = processStream((PdfArray) pdfContents);
						}
					} else {
						System.err.println("The value of /Contents was null on page " + currentPage);
					}
				} else {
					System.err.println("Page " + currentPage + " does not contain text.");
				}
			} else {
				System.err.println("Resources value not a dictionary: " + pdfResources);
			}
		} else {
			System.err.println("No resources in the page: " + pdfPage);
		}
		
		return contents;
	}
	
	/**
	 * Returns the nearest /Resources entry found by following /Parent links, or null.
	 */
	private PdfObject getInheritedResources (PdfDictionary node) {
		PdfObject resources = null;
		PdfObject parent = (PdfObject) node.getValue("/Parent");
		while (resources == null && parent instanceof PdfObjectReference) {
			PdfObject parentObject = pdfDocument.getObject((PdfObjectReference) parent);
			if (!(parentObject instanceof PdfDictionary)) {
				break;
			}
			resources = (PdfObject) ((PdfDictionary) parentObject).getValue("/Resources");
			parent = (PdfObject) ((PdfDictionary) parentObject).getValue("/Parent");
		}
		return resources;
	}
	
	/**
	 * This method determines if this page contains text data.
	 */
	public boolean containsText (PdfDictionary resources) {
		boolean containsText = false;
		// A referenced /ProcSet is resolved first. A missing /ProcSet counts as text; any other
		// non-array value is logged and counts as no text.
		PdfObject procSetObject = (PdfObject) resources.getValue("/ProcSet");
		if (procSetObject instanceof PdfObjectReference) {
			procSetObject = pdfDocument.getObject((PdfObjectReference) procSetObject);
		}
		if (procSetObject != null) {
			if (procSetObject instanceof PdfArray) {
				PdfArray procSet = (PdfArray) procSetObject;
				// Loop through the ProcSet looking for the name /Text.
				for (int i = 0; i < procSet.size(); i++) {
					// Every entry must be a PdfName, or the cast throws.
					PdfName pdfName = (PdfName) procSet.get(i);
					if (pdfName != null) {
						if (pdfName.getInternalName().equals("/Text")) {
							containsText = true;
						}
					}
				}
			} else {
				System.err.println("The value of ProcSet is: " + procSetObject);
			}
		} else {
			containsText = true;
		}
		return containsText;
	}
	
	/**
	 * Obtains the resource dictionary and sets up any mappings assocated with the
	 * page.  More specifically, it obtains the /Font dictionary and for all the
	 * Fonts, creates a mapping of font names to font objects.  The
	 * font is usually a reference, so we have to lookup the object.
	 * @param resources
	 */
	public void processResources (PdfDictionary resources) {
		if (resources != null) {
			// /Font must be a direct dictionary; each entry inside it may be a reference or a
			// dictionary.
			PdfDictionary fonts = (PdfDictionary) resources.getValue("/Font");
			if (fonts != null) {
				Iterator iterator = fonts.getKeys().iterator();
				while (iterator != null && iterator.hasNext()) {
					PdfName name = (PdfName) iterator.next();
					PdfObject font = (PdfObject) fonts.getValue(name);
					if (font != null) {
						if (font instanceof PdfObjectReference) {
							PdfObjectReference fontReference = (PdfObjectReference) font;
							font = pdfDocument.getObject(fontReference);
						}
						if (font instanceof PdfDictionary) {
							PdfDictionary fontDictionary = (PdfDictionary) font;
				      // Put the font name and object into the font map.
							putFont(name.getInternalName(), fontDictionary);
							System.out.println("Added new font to fontMap.");
						}
					}
				}
			}
		}
	}
	
	/**
	 * Determines the encoding of the given font.  Falls back to the default
	 * PdfDocEncoding when the font specifies no usable encoding.
	 */
	public Encoding getEncoding (PdfDictionary pdfFont) {
		// Precedence: a /Name encoding is used directly. For an /Encoding dictionary,
		// /BaseEncoding is chosen first, then /Differences is applied to whichever encoding is
		// current. An unrecognised name keeps the default.
		Encoding currentEncoding = DEFAULT_ENCODING;
		if (pdfFont != null && pdfFont.isType("/Font")) {
			PdfObject encodingObject = (PdfObject) pdfFont.getValue("/Encoding");
			if (encodingObject != null) {
				if (encodingObject instanceof PdfObjectReference) {
					PdfObjectReference encodingRef = (PdfObjectReference) encodingObject;
					encodingObject = pdfDocument.getObject(encodingRef);
				}
				// The /Encoding can be either a /Name or /Type /Encoding dictionary.
				if (encodingObject instanceof PdfName) {
					PdfName encodingName = (PdfName) encodingObject;
					System.out.println("/Encoding " + encodingName);
					Encoding encoding = Encoding.getEncodingByName(encodingName.getInternalName());
					if (encoding != null) {
						// Update the current encoding to the encoding specified by the name.
						currentEncoding = encoding;
						System.out.println("currentEncoding set to: " + encodingName.getInternalName());
					}
				} else if (encodingObject instanceof PdfDictionary) {
					PdfDictionary encodingDictionary = (PdfDictionary) encodingObject;
					System.out.println(encodingDictionary);
					if (encodingDictionary.isType("/Encoding")) {
						PdfName pdfBaseEncoding = (PdfName) encodingDictionary.getValue("/BaseEncoding");
						if (pdfBaseEncoding != null) {
							Encoding encoding = Encoding.getEncodingByName(pdfBaseEncoding.getInternalName());
							if (encoding != null) {
								// Update the current encoding to the encoding specfied by the name.
								currentEncoding = encoding;
								System.out.println("currentEncoding set to: " + pdfBaseEncoding.getInternalName());
							}
						}
						PdfArray differences = (PdfArray) encodingDictionary.getValue("/Differences");
						if (differences != null) {
							if (currentEncoding == DEFAULT_ENCODING) {
								currentEncoding = new PdfDocEncoding();
							}
							currentEncoding.addDifferences(differences);
							System.out.println("Differences added to currentEncoding.");
						}
					}
				} else {
					System.err.println("Unknown encoding value." + encodingObject);
				}
			}
		}
		return currentEncoding;
	}
	
	/**
	 * Processes a content stream or an array of content streams.
	 * @param stream
	 */
	public String processStream (PdfObject stream) {
		// Arrays of streams and single streams are processed differently.
		String contents = null;
		// Each array element must be a reference to a PdfStream; the streams are processed in
		// array order.
		if (stream != null) {
			if (stream instanceof PdfArray) {
				System.out.println("Process an array of streams.");
				StringBuffer temp = new StringBuffer(100);
				PdfArray streamArray = (PdfArray) stream;
				for (int i = 0; i < streamArray.size(); i++) {
					// Get the object referred to and process that stream.
					PdfObjectReference reference = (PdfObjectReference) streamArray.get(i);
					String partialResult = processStream((PdfStream) pdfDocument.getObject(reference));
					if (partialResult != null) {
						temp.append(partialResult);
					}
				}
				if (temp.length() > 0) {
					contents = temp.toString();
				}
			} else if (stream instanceof PdfStream) {
				System.out.println("Process a single stream.");
				PdfStream pdfStream = (PdfStream) stream;
				// Uncompresses the stream.
				try {
					pdfStream.getUncompressedStream();
				} catch (IOException ioe) {
					System.err.println("Exception occured uncompressing stream.");
					ioe.printStackTrace(System.err);
				}
			}
			contents = "Parse stream on page: " + currentPage + "\n";
		}
		return contents;
	}
	
	public static void main (String[] args) {
	}

}
