/*
 * Presents a stack of streams as one stream. Reads come from the top stream, and when that stream
 * reports end it is closed and popped, and reading moves on to the next stream. End of stream is
 * reported only once the stack is empty. push places a stream where it will be read next. Mark and
 * reset are not supported.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl;

import com.ibm.hwmca.fw.util.FastStack;

import java.io.IOException;
import java.io.InputStream;
import java.util.EmptyStackException;
import java.util.Iterator;

public class StackedInputStream extends InputStream {

    final public static String TRACE_MASK = "XPMISTI";


	FastStack streamStack = new FastStack();


	public StackedInputStream() {
	}
	public StackedInputStream(InputStream initialStream) {
		push(initialStream);
	}

	public void push(InputStream newStream) {
        streamStack.push(newStream);
	}
	public void append(InputStream newStream) {
        streamStack.add(newStream);
	}


	/**
	 * Turns an empty stack into null, which every read and skip method treats as end of data.
	 */
	private InputStream getStream() {
		try {
			return (InputStream)streamStack.peek();
		} catch(EmptyStackException e) {;}
		return null;
	}


	public int read() throws IOException {
		InputStream stream = getStream();
		if(stream==null) {
			return -1;
		} else {
			// Each exhausted stream costs one level of recursion, so the depth is bounded by the
			// number of stacked streams.
			int read = stream.read();
			if(read==-1) {
				stream.close();
                streamStack.pop();
				return read();
			} else {
				return read;
			}
		}
	}


	public int read(byte[] b, int off, int len) throws IOException {
		InputStream stream = getStream();
		if(stream==null) {
			return -1;
		} else {
			// A single call never spans two streams. For example, if the top stream has 3 bytes
			// left, read(b,0,10) returns 3, and the next call starts on the following stream. A
			// result of 0, as when len is 0, is returned as is and does not count as end.
			int read = stream.read(b,off,len);
			if(read==-1) {
				stream.close();
                streamStack.pop();
				return read(b,off,len);
			} else {
				return read;
			}
		}
	}


	public int read(byte[] b) throws IOException {
		InputStream stream = getStream();
		if(stream==null) {
			return -1;
		} else {
			int read = stream.read(b);
			if(read==-1) {
				stream.close();
                streamStack.pop();
				return read(b);
			} else {
				return read;
			}
		}
	}


	public synchronized void mark(int readlimit) {
		throw new java.lang.UnsupportedOperationException("This class does not support reset() and mark()");
	}


	public long skip(long n) throws IOException {
		InputStream stream = getStream();
		if(stream==null) {
			return 0L;
		} else {
			long skipped = stream.skip(n);
			// When skip makes no progress, one byte is read to tell a slow stream from an
			// exhausted one. If a byte comes back, it counts as skipped and 1 is returned.
			// Otherwise the stream is closed and popped, and the skip is retried on the next
			// stream.
			if(skipped<=0L && n>0L) {
				if(stream.read()!=-1) {
					return 1L;
				}
				stream.close();
				streamStack.pop();
                return skip(n);
			} else {
				return skipped;
			}
		}
	}


	/**
	 * Sums the available() estimate of every stacked stream, not only the top one.
	 */
	public int available() throws IOException {
		int count = 0;
        Iterator iter = streamStack.iterator();
        while(iter.hasNext()) {
            count += ((InputStream)iter.next()).available();
        }
        return count;
    }


	/**
	 * Pops and closes streams until the stack is empty, which is detected by EmptyStackException.
	 * An IOException from one close propagates and leaves the streams below it on the stack.
	 */
	public void close() throws IOException {
		try {
			while(true) {
				((InputStream)streamStack.pop()).close();
			}
		} catch(EmptyStackException e) {;}
	}


	public synchronized void reset() throws IOException {
		throw new java.lang.UnsupportedOperationException("This class does not support reset() and mark()");
	}


	/**
	 * Matches mark and reset, which both throw UnsupportedOperationException.
	 */
	public boolean markSupported() {
		return false;
	}
}
