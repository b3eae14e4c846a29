package com.ibm.iseries400.ic.search.parser.html;

import com.ibm.iseries400.ic.search.parser.Document;
import com.ibm.iseries400.ic.search.parser.Parser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Date;

/**
 * Single-pass parser: plain text between tags goes to the title and body buffers according to the
 * inHtml, inHead, inTitle and inBody flags, which processTag sets from the tags it meets.
 */
public class HtmlParser extends Parser {
	
	public static final String START_HTML = "html";
	public static final String END_HTML = "/html";
	public static final String START_HEAD = "head";
	public static final String END_HEAD = "/head";
	public static final String START_TITLE = "title";
	public static final String END_TITLE = "/title";
	public static final String START_BODY = "body";
	public static final String END_BODY = "/body";
	public static final String META = "meta";
	public static final String A = "a";
	
	public static final String[] VALID_EXTENSIONS = {".htm", ".html"};
	
	private static final int BUFFER_SIZE = 2048;
	/**
	 * parse does not read this field; the summary limit there comes from the document's own
	 * getMaximumSummaryChars.
	 */
	private int maximumSummaryChars = 165;
	
	private boolean inHtml = false;
	private boolean inHead = false;
	private boolean inTitle = false;
	private boolean inBody = false;
	
	/**
	 * One document per parser instance, and parse only appends to it, so main creates a new parser
	 * for each file.
	 */
	private HtmlDocument document = new HtmlDocument();

	/**
	 * Default constructor.
	 */
	public HtmlParser() {
		// extensionFilter is reached through Parser, so this sets the valid extensions on Parser's
		// filter.
		super();
		// Set the file extension filter to allow for valid HTML page extensions.
		Parser.extensionFilter.setValidExtensions(VALID_EXTENSIONS);
	}
	
	public int getMaximumSummaryChars () {
		return maximumSummaryChars;
	}
	
	public void setMaximumSummaryChars (int maximumSummaryChars) {
		this.maximumSummaryChars = maximumSummaryChars;
	}

	/**
	 * Parses all the streams that were added.  This method parses the streams
	 * individually as they are added into a text stream.  The entire text is stored in
	 * an internal ByteArrayOutputStream with the exception of hyperLinks and meta data.
	 */
	public Document parse () throws IOException {
		// The loop stops at end of stream (-1); with no stream set, an empty document is returned.
		while (inputStream != null && currentByte != -1) {
			read();
			// readTag consumes everything through '>', so tag text never reaches the title,
			// contents or summary buffers.
			if (currentChar == '<') {
				processTag(HtmlTag.parse(readTag(inputStream)));
			} else if (currentByte != -1) {
				if (inTitle) {
					document.getTitleOutputStream().write(currentByte);
				}
				// Bytes are buffered raw and decoded only after the whole stream is read, because
				// the charset may come from a meta tag that appears after text has been buffered.
				if (inBody) {
					document.getContentsOutputStream().write(currentByte);
					// The summary limit counts bytes, not characters. With 165 and two-byte UTF-8
					// characters, about 82 characters are kept, and the cut can fall inside a
					// character.
					if (document.getSummaryOutputStream().size() < document.getMaximumSummaryChars()) {
						document.getSummaryOutputStream().write(currentByte);
					}
				}
			}
		}
		String encoding = document.getEncoding();
		if (encoding == null) {
			encoding = Document.defaultEncoding;
		}
		try {
			System.out.println("Decoding strings using: " + encoding);
			document.setTitle(document.getTitleOutputStream().toString(encoding));
			document.setContents(document.getContentsOutputStream().toString(encoding));
			document.setSummary(document.getSummaryOutputStream().toString(encoding));
		} catch (UnsupportedEncodingException uee) {
			System.err.println("Encoding not supported: " + encoding);
			// An unknown charset name falls back to the platform default charset.
			document.setTitle(document.getTitleOutputStream().toString());
			document.setContents(document.getContentsOutputStream().toString());
			document.setSummary(document.getSummaryOutputStream().toString());
		}
		
		return document;
	}
	
	/**
	 * Returns the tag contained by the input stream.  Assumes the open '<' character has
	 * alredy been read and will read through the closing '>' character.
	 */
	private String readTag (InputStream inputStream) throws IOException {
		// Returns null for "<>" or end of stream right after '<'; processTag ignores null. A '>'
		// inside a quoted attribute value also ends the tag.
		ByteArrayOutputStream tag = new ByteArrayOutputStream();
		if (inputStream != null) {
			int value = inputStream.read();
			char ch = (char) value;
			while (value != -1 && ch != '>') {
				tag.write(value);
				value = inputStream.read();
				ch = (char) value;
			}
		}
		String tagString = null;
		if (tag.size() > 0) {
			tagString = tag.toString();
		}
		return tagString;
	}
	
	/**
	 * Processes a given HTML tag.
	 */
	private void processTag (HtmlTag htmlTag) {
		if (htmlTag != null) {
			String tag = htmlTag.getTagName();
			// html and /html are recognised at any depth. Other tags change state only inside
			// html, and /html does not reset the head or body flags.
			if (tag.equalsIgnoreCase(START_HTML)) {
				inHtml = true;
			} else if (tag.equalsIgnoreCase(END_HTML)) {
				inHtml = false;
			} else if (inHtml) {
				if (tag.equalsIgnoreCase(START_HEAD)) {
					inHead = true;
				} else if (tag.equalsIgnoreCase(END_HEAD)) {
					inHead = false;
				} else if (tag.equalsIgnoreCase(START_BODY)) {
					inBody = true;
				} else if (tag.equalsIgnoreCase(END_BODY)) {
					inBody = false;
				} else if (inHead) {
					if (tag.equalsIgnoreCase(START_TITLE)) {
						inTitle = true;
					} else if (tag.equalsIgnoreCase(END_TITLE)) {
						inTitle = false;
					} else if (tag.equalsIgnoreCase(META)) {
						// Attempt to get the content encoding.
						String encoding = getCharset(htmlTag);
						if (encoding != null) {
							document.setEncoding(encoding);
						}
					}
				} else if (inBody) {
					if (tag.equalsIgnoreCase(A)) {
						// Anchors without an href attribute are not added as links.
						if (htmlTag.getAttribute("href") != null || 
								htmlTag.getAttribute("HREF") != null ||
								htmlTag.getAttribute("Href") != null) {
							// Only the attribute spellings href, HREF and Href are checked; any
							// other casing is not added as a link.
							document.addHyperlink(htmlTag);
						}
					}
				}
			} else {
				// The document either does not contain HTML tags or parsing is commencing
				// in the middle of the document.
				if (tag.equalsIgnoreCase(META)) {
					// Attempt to get the content encoding.
					String encoding = getCharset(htmlTag);
					if (encoding != null) {
						document.setEncoding(encoding);
					}
				}
			}
		}
	}
	
	/**
	 * Retrieves the character set value from the set of attributes for the tag.
	 */
	public String getCharset(HtmlTag htmlTag) {
		// Returns everything after "charset=" to the end of the content attribute, e.g.
		// "text/html; charset=UTF-8" gives "UTF-8". The match is case-sensitive, and only the
		// content and CONTENT spellings are read.
		String encoding = null;
		String content = htmlTag.getAttribute("content");
		if (content == null) {
			content = htmlTag.getAttribute("CONTENT");
		}
		if (content != null) {
			int index = content.indexOf("charset=");
			if (index != -1) {
				encoding = content.substring(index + "charset=".length());
			}
		}
		return encoding;
	}
	
	/**
	 * Main method.
	 *
	 * The main method takes the name of the HTML file to parse as a paramter.
	 * Alternatively, a URL can be provided as a paramter.
 	 */
	public static void main(String[] args) {
		if (args.length > 0) {
			Date start = new Date();
			System.out.println("HTML Parsing Starting: " + start);
			for (int i = 0; i<args.length; i++) {
				HtmlParser htmlParser = new HtmlParser();
				String fileName = args[i];
				if (htmlParser.isValidExtension(fileName)) {
					System.out.println("File name is valid: " + fileName);
				} else {
					System.out.println("File name is not valid: " + fileName);
				}
				try {
					// Arguments that start with http or ftp are opened as URLs; all others are
					// opened as file paths.
					if (fileName.startsWith("http") || fileName.startsWith("ftp")) {
						htmlParser.setInputStream(new URL(fileName));
					} else {
						htmlParser.setInputStream(new File(fileName));
					}
					HtmlDocument document = (HtmlDocument) htmlParser.parse();
					System.out.println("Document encoding: " + document.getEncoding());
					System.out.println(document.toString());
				} catch (Exception e) {
					System.err.println(e);
				}
			}
			Date end = new Date();
			System.out.println("HTML Parsing Ended: " + end + 
					" and took: " + (end.getTime() - start.getTime()) +
					" milliseconds");
		} else {
			System.err.println("HTML files must be specified as parameters.");
		}
	}

}
