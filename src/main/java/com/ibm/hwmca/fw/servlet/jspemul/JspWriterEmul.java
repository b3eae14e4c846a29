/*
 * Buffers page text in a char array and hands it to the response's writer, which is fetched only
 * when text first has to leave the buffer. Each write copies into the buffer; a full buffer is
 * either written out (auto flush) or rejected with an overflow error, and a buffer size of zero or
 * less writes straight through. init must run before any output, as the constructor does; recycle
 * drops the response so a pooled writer can wait for its next init. Once any text has gone out,
 * clear() refuses.
 */
package com.ibm.hwmca.fw.servlet.jspemul;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletResponse;
import javax.servlet.jsp.JspWriter;

/**
 * The outermost writer of an emulated page: buffers the page text and
 * writes it to the response's writer when the buffer fills (auto flush) or
 * is flushed.  Unlike a container's own writer it can be re-initialized
 * and recycled, so that pooled page contexts reuse it.
 */
public class JspWriterEmul extends JspWriter {

  private static final String LINE_SEPARATOR = System.getProperty("line.separator");

  private ServletResponse response;
  private PrintWriter out;
  private char[] buffer;
  private int count;
  private boolean flushed;
  private boolean closed;

  public JspWriterEmul(ServletResponse response, int bufferSize, boolean autoFlush) {
    super(bufferSize, autoFlush);
    init(response, bufferSize, autoFlush);
  }

  /**
   * Prepares the writer for a new page written to the given response.
   */
  public void init(ServletResponse response, int bufferSize, boolean autoFlush) {
    this.response = response;
    this.bufferSize = bufferSize;
    this.autoFlush = autoFlush;
    // The buffer is reallocated only when the size changes; with a size of zero or less an old
    // buffer is kept but never used.
    if (bufferSize > 0 && (buffer == null || buffer.length != bufferSize)) {
      buffer = new char[bufferSize];
    }
    count = 0;
    flushed = false;
    closed = false;
    // Forces writer() to ask the new response for its writer.
    out = null;
  }

  /**
   * Drops the response, so that the pooled writer holds nothing of the
   * page it wrote.
   */
  public void recycle() {
    response = null;
    out = null;
    count = 0;
    flushed = false;
    closed = false;
  }

  /**
   * Depends on init having set a response; the writer is fetched once per init and reused.
   */
  private PrintWriter writer() throws IOException {
    if (out == null) {
      out = response.getWriter();
    }
    return out;
  }

  /**
   * Writes the buffered text to the response without flushing the
   * response itself.
   */
  public void flushOutputBuffer() throws IOException {
    if (count > 0) {
      writer().write(buffer, 0, count);
      count = 0;
    }
  }

  private void ensureOpen() throws IOException {
    if (closed) {
      throw new IOException("Stream closed");
    }
  }

  public void write(char[] cbuf, int off, int len) throws IOException {
    ensureOpen();
    if (bufferSize <= 0) {
      writer().write(cbuf, off, len);
      return;
    }
    // Worked example with bufferSize 8, count 6 and len 5: two chars fill the buffer, the next
    // pass writes those 8 out, and the last three start a fresh buffer, leaving count 3.
    while (len > 0) {
      int room = bufferSize - count;
      if (room == 0) {
        if (!autoFlush) {
          throw new IOException("JSP buffer overflow");
        }
        flushOutputBuffer();
        // Marks that text has reached the response, so clear() must fail from now on.
        flushed = true;
        room = bufferSize;
      }
      int n = Math.min(room, len);
      System.arraycopy(cbuf, off, buffer, count, n);
      count += n;
      off += n;
      len -= n;
    }
  }

  public void write(String s, int off, int len) throws IOException {
    // The whole string is copied; off and len index into that copy.
    write(s.toCharArray(), off, len);
  }

  public void newLine() throws IOException {
    write(LINE_SEPARATOR);
  }

  public void print(boolean b) throws IOException { write(String.valueOf(b)); }
  public void print(char c) throws IOException { write(String.valueOf(c)); }
  public void print(int i) throws IOException { write(String.valueOf(i)); }
  public void print(long l) throws IOException { write(String.valueOf(l)); }
  public void print(float f) throws IOException { write(String.valueOf(f)); }
  public void print(double d) throws IOException { write(String.valueOf(d)); }
  public void print(char[] s) throws IOException { write(s); }
  public void print(String s) throws IOException { write(String.valueOf(s)); }
  public void print(Object obj) throws IOException { write(String.valueOf(obj)); }

  public void println() throws IOException { newLine(); }
  public void println(boolean x) throws IOException { print(x); newLine(); }
  public void println(char x) throws IOException { print(x); newLine(); }
  public void println(int x) throws IOException { print(x); newLine(); }
  public void println(long x) throws IOException { print(x); newLine(); }
  public void println(float x) throws IOException { print(x); newLine(); }
  public void println(double x) throws IOException { print(x); newLine(); }
  public void println(char[] x) throws IOException { print(x); newLine(); }
  public void println(String x) throws IOException { print(x); newLine(); }
  public void println(Object x) throws IOException { print(x); newLine(); }

  public void clear() throws IOException {
    // Text already handed to the response cannot be taken back, so only an untouched buffer may be
    // cleared; clearBuffer below discards regardless.
    if (flushed) {
      throw new IOException("Attempt to clear a buffer that is already flushed");
    }
    count = 0;
  }

  public void clearBuffer() throws IOException {
    count = 0;
  }

  public void flush() throws IOException {
    ensureOpen();
    flushOutputBuffer();
    flushed = true;
    writer().flush();
  }

  public void close() throws IOException {
    // Closing twice, or closing after recycle, does nothing.
    if (closed || response == null) {
      return;
    }
    flush();
    closed = true;
  }

  public int getRemaining() {
    return bufferSize - count;
  }
}
