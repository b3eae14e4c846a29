package com.ibm.iseries400.ic.search.parser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The <code>Parser</code> class is the base of the search parsers.  It holds the
 * input stream being parsed and reads it one byte at a time; the subclass turns
 * what it reads into a Document.
 *
 * @see Document
 */
public abstract class Parser {

	/**
	 * The file name filter shared by the parsers; each parser sets the extensions it reads.
	 */
	protected static ExtensionFilter extensionFilter = new ExtensionFilter();

	/**
	 * The stream being parsed.
	 */
	protected InputStream inputStream = null;

	/**
	 * The last byte read, -1 at end of stream.
	 */
	protected int currentByte = 0;

	/**
	 * The last byte read, as a character.
	 */
	protected char currentChar = 0;

	/**
	 * Parses the input stream into a document.
	 */
	public abstract Document parse() throws IOException;

	/**
	 * Sets the stream to parse to the contents of the file.
	 */
	public void setInputStream(File file) throws IOException {
		setInputStream(new FileInputStream(file));
	}

	/**
	 * Sets the stream to parse to the contents of the URL.
	 */
	public void setInputStream(URL url) throws IOException {
		setInputStream(url.openStream());
	}

	/**
	 * Sets the stream to parse.
	 */
	public void setInputStream(InputStream inputStream) {
		this.inputStream = new BufferedInputStream(inputStream);
		currentByte = 0;
	}

	/**
	 * Reads the next byte of the stream into currentByte and currentChar.
	 */
	protected void read() throws IOException {
		currentByte = inputStream.read();
		currentChar = (char) currentByte;
	}

	/**
	 * Tests whether the file name ends with one of the extensions this parser reads.
	 */
	public boolean isValidExtension(String fileName) {
		return extensionFilter.accept(new File(fileName));
	}

	/**
	 * Accepts the files whose names end with one of the valid extensions, in any case.
	 */
	public static class ExtensionFilter implements java.io.FileFilter {

		private String[] validExtensions = new String[0];

		public void setValidExtensions(String[] validExtensions) {
			this.validExtensions = validExtensions;
		}

		public boolean accept(File file) {
			String name = file.getName().toLowerCase();
			for (int i = 0; i < validExtensions.length; i++) {
				if (name.endsWith(validExtensions[i].toLowerCase())) {
					return true;
				}
			}
			return false;
		}
	}
}
