package com.ibm.hwmca.fw.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The console's trace facility. Every record carries a mask (an id of up to
 * eight characters whose last letter tells the kind of record, e.g. "F" flow,
 * "T" trace, "D" debug) and goes, with the time and the thread, to the trace
 * file that setDefaultOutput names.
 *
 * The file named is the output of the thread that names it and of the
 * threads it starts afterwards, so the parts of a console that run in one
 * JVM (the manager, "manager.out", and the web server, "tomcat.out") each
 * keep their own file. Threads of no such part use the first file named;
 * until a file is named, records are dropped.
 */
public class Trace
{
  /** The trace files opened so far, by name */
  private static final Map outputs = new HashMap();

  /** The output of the current thread and the threads it starts */
  private static final InheritableThreadLocal threadOutput = new InheritableThreadLocal();

  /** The output of threads that have none of their own */
  private static PrintWriter defaultOutput = null;

  private static final SimpleDateFormat stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

  private static final char[] HEX = "0123456789ABCDEF".toCharArray();

  private Trace()
  {
  }

  /**
   * Names the file this thread (and the threads it starts from now on)
   * traces to. The file is created, or emptied when this process has not
   * opened it yet.
   */
  public static synchronized void setDefaultOutput(String fileName)
  {
    if (fileName == null)
    {
      return;
    }
    PrintWriter pw = (PrintWriter) outputs.get(fileName);
    if (pw == null)
    {
      try
      {
        pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8"), true);
      }
      catch (IOException e)
      {
        System.err.println("Trace: cannot open trace file [" + fileName + "]: " + e);
        return;
      }
      outputs.put(fileName, pw);
    }
    threadOutput.set(pw);
    if (defaultOutput == null)
    {
      defaultOutput = pw;
    }
  }

  /**
   * Tells whether the native trace library is loaded. This facility is
   * written in Java and loads none, so callers that can write to a file of
   * their own do so.
   */
  public static boolean isLibraryLoaded()
  {
    return false;
  }

  /** Traces a text under the mask */
  public static void trace(String mask, String text)
  {
    write(mask, text, null);
  }

  /** Traces an object's text form under the mask */
  public static void trace(String mask, Object o)
  {
    if (o instanceof Throwable)
    {
      trace(mask, (Throwable) o);
    }
    else if (o instanceof byte[])
    {
      trace(mask, "", (byte[]) o);
    }
    else
    {
      write(mask, String.valueOf(o), null);
    }
  }

  /** Traces an exception with its stack */
  public static void trace(String mask, Throwable t)
  {
    write(mask, String.valueOf(t), t);
  }

  /** Traces a text followed by an exception with its stack */
  public static void trace(String mask, String text, Throwable t)
  {
    write(mask, text + " " + t, t);
  }

  /** Traces a text followed by more text */
  public static void trace(String mask, String text, String more)
  {
    write(mask, text + more, null);
  }

  /** Traces a text followed by a hex dump of the bytes */
  public static void trace(String mask, String text, byte[] data)
  {
    StringBuffer sb = new StringBuffer(text);
    if (data == null)
    {
      sb.append(" null");
    }
    else
    {
      sb.append(" (").append(data.length).append(" bytes)");
      for (int i = 0; i < data.length; i++)
      {
        if (i % 16 == 0)
        {
          sb.append(System.getProperty("line.separator")).append("    ");
          String off = Integer.toHexString(i);
          for (int p = off.length(); p < 4; p++)
          {
            sb.append('0');
          }
          sb.append(off).append(": ");
        }
        sb.append(HEX[(data[i] >> 4) & 0xF]).append(HEX[data[i] & 0xF]).append(' ');
      }
    }
    write(mask, sb.toString(), null);
  }

  private static synchronized void write(String mask, String text, Throwable t)
  {
    PrintWriter pw = (PrintWriter) threadOutput.get();
    if (pw == null)
    {
      pw = defaultOutput;
    }
    if (pw == null)
    {
      return;
    }
    pw.println(stamp.format(new Date()) + " [" + Thread.currentThread().getName() + "] " + mask + " " + text);
    if (t != null)
    {
      t.printStackTrace(pw);
    }
    pw.flush();
  }
}
