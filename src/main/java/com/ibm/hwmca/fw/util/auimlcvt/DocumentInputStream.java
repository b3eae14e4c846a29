package com.ibm.hwmca.fw.util.auimlcvt;

import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Document;

/**
 * A stream of XML data.
 */
public class DocumentInputStream extends InputStream {
	
	/**
	 * The whole document is held as its bytes in the default charset, the one the panel parser's
	 * reader decodes with, and read by position.
	 */
	private byte[] source;
	private int sourceLen;
	private int currentPos;
	private int mark;
	private boolean closed;
	
	/**
	 * Constructor for DocumentInputStream class. Pulls data from the beginning of the passed in 
	 * document element and turns it into bytes so the InputStream can read it.
	 * 
	 * @param document The document to read data from.
	 */
	public DocumentInputStream(Document document) {
		source = OutputXML.buildStringFromXML(document).getBytes();
		sourceLen = source.length;
		// -1 means no mark has been set.
		mark = -1;
		closed = false;
	}

	/**
	 * @see InputStream#read()
	 */
	public int read() throws IOException {
		if (closed) { throw new IOException("Stream is closed."); }
		if (currentPos >= sourceLen) { return -1; }
		return source[currentPos++] & 0xFF;
	}

	/**
	 * @see InputStream#read(byte[], int, int)
	 */
	public int read(byte[] b, int off, int len) throws IOException {
		if (b == null) { throw new IllegalArgumentException("Data buffer may not be null."); }
		if (closed) { throw new IOException("Stream is closed."); }
		// -1 is returned only when nothing is left at the start of the call.
		if (currentPos >= sourceLen) { return -1; }
		int bytesRead = 0;
		try {
			for (int i=off; i<off+len && currentPos<sourceLen; i++) {
				b[i] = source[currentPos++];
				bytesRead++;
			}
		} catch (StringIndexOutOfBoundsException sioobe) {
			return bytesRead;
		}
		return bytesRead;
	}

	/**
	 * @see InputStream#read(byte[])
	 */
	public int read(byte[] b) throws IOException {
		if (b == null) { throw new IllegalArgumentException("Data buffer may not be null."); }
		if (closed) { throw new IOException("Stream is closed."); }
		if (currentPos >= sourceLen) { return -1; }
		int bytesRead = 0;
		try {
			for (int i=0; i<b.length && currentPos<sourceLen; i++) {
				b[i] = source[currentPos++];
				bytesRead++;
			}
		} catch (StringIndexOutOfBoundsException sioobe) {
			return bytesRead;
		}
		return bytesRead;
	}

	/**
	 * @see InputStream#mark(int)
	 */
	public synchronized void mark(int readlimit) {
		mark = currentPos;
	}

	/**
	 * @see InputStream#skip(long)
	 */
	public long skip(long n) throws IOException {
		if (closed) { throw new IOException("Stream is closed."); }
		long returnVal = 0;
		long available = (sourceLen-currentPos);
		// Skip is clamped to what remains: with 100 bytes at position 90, skip(25) moves 10 and
		// returns 10.
		returnVal = (n < available) ? n : available;
		currentPos += returnVal;
		return returnVal;
	}
	
	/**
	 * @see InputStream#available()
	 */
	public int available() throws IOException {
		if (closed) { throw new IOException("Stream is closed."); }
		return (sourceLen-currentPos);
	}
	
	/**
	 * @see InputStream#close()
	 */
	public void close() throws IOException {
		if (closed) { return; }
		
		// Close drops the string so the document text can be released.
		source = null;
		sourceLen = 0;
		currentPos = 0;
		closed = true;
	}
	
	/**
	 * @see InputStream#reset()
	 */
	public synchronized void reset() throws IOException {
		if (closed) { throw new IOException("Stream is closed."); }
		
		if (mark < 0) { throw new IOException("Stream has not been marked."); }
		// A mark is used once; reset clears it.
		currentPos = mark;
		mark = -1;
	}
	
	public boolean markSupported() {
		return true;
	}

}
