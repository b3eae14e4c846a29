package com.ibm.hwmca.fw.util;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * TracePrintStream provides PrintStream-like behavior by sending its
 * accumulated output to the GUI's trace facility. It also supports use as
 * a destination for output redirection, if it is stand-alone code and does
 * not use the GUI trace facility.
 * 
 */
public class TracePrintStream extends java.io.PrintStream
{
  /**
   * Redirects System.out and System.err to this stream.
   */
  public TracePrintStream()
  {
    // Passing null opens no file, so without the trace library output is dropped, yet System.out
    // and System.err are still redirected here.
    this(null);
  }
  /**
   * The name "!STD" resets System.out and System.err to the standard
   * streams; otherwise both are redirected to this stream.
   */
  public TracePrintStream(String traceOut)
  {
    // Autoflush is on, so each println flushes and pushes the partly filled buffer to the trace
    // facility as one record.
    super(new TraceOutputStream(traceOut), true);
    
    if("!STD".equals(traceOut))
    {
      // These are new streams on the process descriptors, so they bypass any stream set earlier,
      // including a prior TracePrintStream.
      System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out)));
      System.setErr(new PrintStream(new FileOutputStream(FileDescriptor.err)));
    }
    else
    {
      System.setOut(this);
      System.setErr(this);
    }
  }
  
  /**
   * Defines the behavior for sending output. If the library is loaded, it 
   * will write to the Trace facility. Otherwise, it can be passed the name
   * of a file to write to.
   */
  private static class TraceOutputStream extends java.io.OutputStream
  {
    private java.io.FileOutputStream fs = null;
    /**
     * Each full buffer is sent as one trace record, so this size caps the length of a record.
     */
    private byte[] buf = new byte[1014];
    private int pos = 0;
    
    private final static String prefix = "XFM!!!!F";
    
    /**
     * If not null, sends to a file by this name.
     */
    private TraceOutputStream(String traceOut)
    {
      // When the native trace library is loaded, traceOut is ignored and no file is opened.
      if(Trace.isLibraryLoaded())
      {
        // nothing to do, we write to native trace
      }
      else
      {
        if(traceOut != null)
        {
          // This message goes to the previous System.out, because redirection happens only after
          // the super constructor returns. On failure fs stays null and later writes are
          // discarded.
          try{fs = new java.io.FileOutputStream(traceOut);} 
          catch(Exception e){System.out.println("Exception opening output file [" + traceOut + "]: " + e);e.printStackTrace(); }
        }
      }
    }
    
    /**
     * Closes the file, if we are using one.
     */
    public void close() throws java.io.IOException 
    {
      // if we are writing to a file...
      if(fs != null)
      {
        fs.close();
      }
    }
    
    /**
     * Force all buffered output to be written to the destination.
     */
    public void flush() throws java.io.IOException 
    {
      if(!Trace.isLibraryLoaded())
      {
        if(fs != null)
        {
          fs.flush();
        }
      }
      else
      {
        // Shares the lock with write so a flush cannot send or reset a chunk while bytes are being
        // copied into it.
        synchronized(this)
        {
          if(pos > 0)
          {
            Trace.trace(prefix, new String(buf, 0, pos));
            pos = 0;
          }
        }
      }
    }
    
    /**
     * Writes a single byte to the stream
     */
    public void write(int b) throws java.io.IOException
    {
      if(!Trace.isLibraryLoaded())
      {
        if(fs != null)
        {
          fs.write(b);
        }
      }
      else
      {
        // Single bytes go through the array write so they share the same buffer and lock.
        byte[] bb = new byte[1];
        bb[0] = (byte)b;
        write(bb, 0, 1);    
      }

    }

    /**
     * Writes b.length bytes from the array to the stream.
     */
    public void write(byte[] b) throws java.io.IOException
    {
      if(!Trace.isLibraryLoaded())
      {
        if(fs != null)
        {
          fs.write(b);
        }
      }
      else{write(b, 0, b.length); }
    }  

    /**
     * Writes len bytes from the array, starting at offset.
     */
    public void write(byte[] b, int off, int len) throws java.io.IOException
    {
      if(Trace.isLibraryLoaded())
      {
        // buffer the output and send it to the native trace
        // whenever the buffer is full (or on flush).
        synchronized(this)
        {
          for(int i = 0; i < len; i++)
          {
            buf[pos] = b[off + i];
            pos++;

            // A chunk is sent the moment it fills, so pos never reaches past the end of buf.
            if(pos == buf.length)
            {
              Trace.trace(prefix, new String(buf, 0, pos));
              pos = 0;
            }
          }
        }
      }
      else
      {  
        if(fs != null)
        {
          fs.write(b, off, len);
        }
      }
    }
  }
}
