package com.ibm.hwmca.fw.servlet.pmod.impl.parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 *
 * JUMP-Model Parser Source Implementation, used by the ModelParser for all input handling.
 * 
 */

public class ModelParserSourceImpl implements ModelParserSource {

	/**
	 * Source held fully in memory as chars; mark is the read cursor into data, valid range
	 * 0..numBytes.
	 */
	public static final String TRACE_MASK = "XPMPMPS";
	private int numBytes;
	private int mark;
	private char[] data;
	private int sourceStartOffset = 0;
	private InputStream stream;

	/**
	 * Use this form when the text before sourceStartOffset should not count toward reported line
	 * and column numbers.
	 */
	public ModelParserSourceImpl(InputStream is, int sourceStartOffset) throws IOException {
		this(is);
		setSourceStartOffset(sourceStartOffset);
	}
	
	/**
	 * The whole stream is read into the buffer (a read may return less than is.available()
	 * promised, e.g. at the end of each stacked stream); numBytes, the number of characters read,
	 * stays the bound used by every scan below.
	 */
	public ModelParserSourceImpl(InputStream is) throws IOException {
		this.stream = is;
		this.data = new char[Math.max(is.available(), 1024)];
		Reader reader = new InputStreamReader(is);
		int total = 0;
		for (int n; (n = reader.read(data, total, data.length - total)) != -1; ) {
			total += n;
			if (total == data.length) {
				char[] larger = new char[data.length * 2];
				System.arraycopy(data, 0, larger, 0, total);
				data = larger;
			}
		}
		// The buffer is cut to the characters read: the parser takes its length as the end.
		char[] exact = new char[total];
		System.arraycopy(data, 0, exact, 0, total);
		this.data = exact;
		this.numBytes = total;
		try { reader.close(); } catch(IOException x) {}
	}
	
	public void setSourceStartOffset(int sourceStartOffset) {
		this.sourceStartOffset = sourceStartOffset;
	}

	public int mark() {
		return this.mark;
	}

	public void toMark(int mark) {
		this.mark = mark;
	}

	/**
	 * No bounds check: callers must make sure mark < numBytes, otherwise the array access throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public char getChar() {
		return data[this.mark++];
	}

	public char peekChar() {
		return data[this.mark];
	}
	
	/**
	 * Stops at the end of the buffer, so it is safe to call when nothing is left.
	 */
	public void skipWhitespace() {
		while(this.mark < this.numBytes &&
				(data[this.mark] == ' ' ||
				 data[this.mark] == '\n' ||
				 data[this.mark] == '\r' ||
				 data[this.mark] == '\t' ||
				 data[this.mark] == '\f')) {
			this.mark++;
		}
	}

	public String currentLocation() {
		// need to backtrack and compute estimated line number and column number
		int[] locations = new int[2];
		currentLocation(locations);
		return new StringBuffer().append("line:").append(Integer.toString(locations[0])).
			append(" column:").append(Integer.toString(locations[1])).toString();
	}

	/**
	* @param int[] - array to receive current line and offset
	*/
	public void currentLocation(int[] locations) {
		int lineNo = 1;
		int lineOffset = 0;
		for (int i = sourceStartOffset; i< mark; i++) {
			if (data[i] == '\n') {
				lineNo++;
				lineOffset = 0;
			} else {
				lineOffset++;
			}
		}
		locations[0] = lineNo;
		locations[1] = lineOffset;
	}

	public boolean ifNextConsume(char[] pattern) {
		int patternLength = pattern.length;
		// The length check comes first so the compare loop never reads past numBytes. An empty
		// pattern always matches and leaves the mark where it is.
		if (patternLength > this.numBytes-this.mark)
			return false; // cannot possibly match
		// match pattern from here
		// - if it matches, advance mark and return true
		// - if it does not match, return false and retain mark
		for (int i = 0; i < patternLength; i++)
			if (data[this.mark+i] != pattern[i])
				return false;
		this.mark += patternLength;
		return true;
	}

	public boolean ifNextConsume(char pattern) {
		if (this.mark < this.numBytes && data[this.mark] == pattern) {
			this.mark++;
			return true;
		}
		return false;
	}

	public boolean ifNext(char[] pattern) {
		int patternLength = pattern.length;
		if (patternLength > this.numBytes-this.mark)
			return false; // cannot possibly match
		// match pattern from here without moving the mark
		for (int i = 0; i < patternLength; i++)
			if (data[this.mark+i] != pattern[i])
				return false;
		return true;
	}

	public boolean ifNext(char pattern) {
		if (this.mark < this.numBytes && data[this.mark] == pattern) {
			return true;
		}
		return false;
	}
	
	/**
	 * On success the mark stays on the first character of the match and that position is returned.
	 * Otherwise the mark is restored and -1 is returned.
	 */
	public int seekTo(char[] pattern) {
		int patternLength = pattern.length;
		boolean found = false;
		int oldMark = this.mark;
		while (mark < numBytes && !found) {
			found = true;
			for (int i = 0; i < patternLength; i++) {
				if (this.mark+i >= this.numBytes || data[this.mark+i] != pattern[i]) {
					found = false;
					i = patternLength;
				}
			}
			if (!found) { mark++; }
		}
		if (mark == this.numBytes) {
			this.mark = oldMark;
			return -1;
		}
		return this.mark;
	}

	public int seekTo(char pattern) {
		int oldMark = this.mark;
		while (mark < numBytes && data[this.mark] != pattern) {
			mark++;
		}
		if (mark == this.numBytes) {
			this.mark = oldMark;
			return -1;
		}
		return this.mark;
	}

	// Seeks to the first occurrence of any char of the set
	// The mark is left on that char if found
	// Will reset otherwise
	public int seekToAny(char[] pattern) {
		int patternLength = pattern.length;
		boolean found = false;
		int oldMark = this.mark;
		while (mark < numBytes && !found) {
			for (int i = 0; i < patternLength; i++) {
				if (data[this.mark] == pattern[i]) {
					found = true;
					i = patternLength;
				}
			}
			if (!found) { mark++; }
		}
		if (mark == this.numBytes) {
			this.mark = oldMark;
			return -1;
		}
		return this.mark;
	}

	/**
	* @return char[] - array currently being worked upon
	*/
	public char[] getBuffer() { return data; }

	/**
	 * No bounds check, and a negative count moves the cursor back.
	 */
	public void adjustCursor(int count) {
		this.mark+=count;
	}

	/**
	 * Returns an empty string at end of input.
	 */
	public String nextToken() {
		skipWhitespace();
		int oldMark = this.mark;
		while(this.mark < this.numBytes &&
				(data[this.mark] != ' ' &&
				 data[this.mark] != '\n' &&
				 data[this.mark] != '\r' &&
				 data[this.mark] != '\t' &&
				 data[this.mark] != '\f'))
			this.mark++;
		return new String(data, oldMark, mark-oldMark);
	}

	public String nextToken(char[] delimiters) {
		skipWhitespace();
		int oldMark = this.mark;
		// If no delimiter follows, seekToAny restores the mark, so this returns an empty string
		// and consumes nothing.
		seekToAny(delimiters);
		return new String(data, oldMark, mark-oldMark);
	}

}
