package com.ibm.iseries400.ic.search.parser.html;

import com.ibm.iseries400.ic.search.parser.Document;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * The <code>HtmlDocument</code> is the Document of an HTML page: the parser writes the raw
 * bytes of the title, body and summary into its buffers and collects the page's links.
 */
public class HtmlDocument extends Document {

	private int maximumSummaryChars = 165;

	private ByteArrayOutputStream titleOutputStream = new ByteArrayOutputStream();
	private ByteArrayOutputStream contentsOutputStream = new ByteArrayOutputStream();
	private ByteArrayOutputStream summaryOutputStream = new ByteArrayOutputStream();

	private ArrayList hyperlinks = new ArrayList();

	public int getMaximumSummaryChars() {
		return maximumSummaryChars;
	}

	public ByteArrayOutputStream getTitleOutputStream() {
		return titleOutputStream;
	}

	public ByteArrayOutputStream getContentsOutputStream() {
		return contentsOutputStream;
	}

	public ByteArrayOutputStream getSummaryOutputStream() {
		return summaryOutputStream;
	}

	public void addHyperlink(HtmlTag anchor) {
		hyperlinks.add(anchor);
	}

	public ArrayList getHyperlinks() {
		return hyperlinks;
	}

	public String toString() {
		return super.toString() + "\nhyperlinks: " + hyperlinks;
	}
}
