package com.ibm.iseries400.ic.search.parser;

/**
 * The <code>Document</code> class holds what a parser found in one source: its title,
 * contents, summary and the character encoding they were decoded with.
 */
public class Document {

	/**
	 * The encoding used when the source does not name one.
	 */
	public static String defaultEncoding = "ISO-8859-1";

	private String title = null;
	private String contents = null;
	private String summary = null;
	private String encoding = null;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String toString() {
		return "title: " + getTitle() + "\nsummary: " + getSummary() + "\ncontents: " + getContents();
	}
}
