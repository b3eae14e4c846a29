/*
 * Implements the UIL serviceability callbacks by turning entry, exit, text, exception and
 * stack-trace events into trace records written through Trace. Each public callback is
 * synchronized and returns at once when the active flag is off. Otherwise it gets a per-thread
 * StringBuffer from formatContext, which clears it and writes a marker such as '>> ' or '** '. It
 * then appends its data and hands the buffer to logMessage, which writes the text, and any
 * throwable, under one trace mask.
 */
package com.ibm.hwmca.fw.servlet.util;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.uil.ras.IUilServiceability;
import com.ibm.ps.uil.util.UilMessageFormat;

//
// This class writes WCL-server tracepoints.
//
class WCLLoggerServiceability implements IUilServiceability
{
	private static final String TRACE_MASKT = "XWCLSRVT";
	private static final String TRACE_MASKF = "XWCLSRVF";
	private static final String TRACE_MASKD = "XWCLSRVD";

	/**
	 * Read and written under this object's lock through the synchronized setter and getter; when
	 * false, every callback returns before building any text.
	 */
	boolean active;
	/**
	 * Holds one StringBuffer per thread, created lazily by getWorkArea and reused for every record
	 * that thread writes.
	 */
	ThreadLocal workReference = new ThreadLocal();
	
  private static final String S_ENTRY = ">> ";
  private static final String S_EXIT = "<< ";
  private static final String S_TEXT = "-- ";
  private static final String S_EXC = "** ";
  private static final String S_STACK = "^^ ";
  private static final String S_DATAN = "   @ ";
  /**
   * Used before the first data item so the data starts on a new line; S_DATAN separates the items
   * that follow.
   */
  private static final String S_DATA1 = "\n   @ ";
  
  public WCLLoggerServiceability(boolean active)
  {
  	setServiceabilityActive(active);
  }
  
  public synchronized void setServiceabilityActive(boolean active)
  {
  	this.active = active;
  }
  
  public synchronized boolean isServiceabilityActive()
  {
  	return active;
  }
  
  private StringBuffer formatContext(Context context, String prefix)
  {
  	StringBuffer work = getWorkArea();
  	// Clearing is required because the buffer is reused: without it each record would carry the
  	// text of the previous record from the same thread.
  	work.setLength(0);
    work.append(prefix);
    return work;
  }
  
  private void logMessage(Context context, StringBuffer work)
  {
  	logMessage(context, work, null);
  }
  
  private void logMessage(Context context, StringBuffer work, Throwable exception)
  {
  	int level;
  	switch (context.ivType)
    {
      case 1 :  level = 1;
      case 2 : level = 2;
      case 3 : level = 3;
    }
  	// All tracepoints are written at the detail level.
  	level = 3;
    
    // With level fixed at 3, this always selects TRACE_MASKD, and the test below always passes.
    String traceMask = (level == 1) ? TRACE_MASKT : (level == 2) ? TRACE_MASKF : TRACE_MASKD; 
  	if (level <= 3)
    {
  		Trace.trace(traceMask, work.toString());
  		// The throwable is traced as a second entry after the message text, under the same mask.
  		if (exception != null)
  			Trace.trace(traceMask, exception);
    }
  }
  
  private StringBuffer getWorkArea()
  {
  	StringBuffer work = (StringBuffer)workReference.get();
  	if (work == null)
  	{
  		// Initial capacity of 300 characters; the buffer grows when a record is longer.
  		work = new StringBuffer(300);
  		workReference.set(work);
  	}
  	return work;
  }
  

  public synchronized void text(Context context,
                                String str)
  {
  	if (!active)
  		return;
  	
    StringBuffer work = formatContext(context, S_TEXT);
    work.append(str);
    logMessage(context, work);
  }


  public synchronized void text(Context context,
                                String str,
                                Object o1)
  {
  	if (!active)
  		return;
  	
  	StringBuffer work = formatContext(context, S_TEXT);
  	// The pattern str is formatted with o1 as its single argument before being appended.
  	work.append(UilMessageFormat.format(str, new Object[] { o1 }));
  	logMessage(context, work);
  }
  
  public synchronized void text(Context context,
                                String str,
                                Object o1,
                                Object o2)
  {
  	if (!active)
  		return;
  	
  	StringBuffer work = formatContext(context, S_TEXT);
  	work.append(UilMessageFormat.format(str, new Object[] { o1, o2 }));
  	logMessage(context, work);
  }
  
  public synchronized void text(Context context,
                                String str,
                                Object[] args)
  {
  	if (!active)
  		return;
  	
  	StringBuffer work = formatContext(context, S_TEXT);
  	work.append(UilMessageFormat.format(str, args));
  	logMessage(context, work);
  }


  public synchronized void entry(Context context)
  {
  	if (!active)
  		return;
  	
  	StringBuffer work = formatContext(context, S_ENTRY);
  	logMessage(context, work);
  }

  public synchronized void entry(Context context,
                                 Object data1)
  {
  	if (!active)
  		return;
  	
  	StringBuffer work = formatContext(context, S_ENTRY);
  	work.append(S_DATA1);
  	work.append(data1);
  	logMessage(context, work);
  }

  public synchronized void entry(Context context,
                                 Object data1,
                                 Object data2)
  {
  	if (!active)
  		return;
  	
  	StringBuffer work = formatContext(context, S_ENTRY);
  	work.append(S_DATA1);
  	work.append(data1);
  	work.append(S_DATAN);
  	work.append(data2);
  	logMessage(context, work);
  }
  
  public synchronized void entry(Context context,
                                 Object[] data)
  {
    if (!active)
      return;

    StringBuffer work = formatContext(context, S_ENTRY);
    String prefix = S_DATA1;
    // Example: data {a, b} gives '>> ', then '   @ a' on a new line, then '   @ b' on that same
    // line. An empty array yields only '>> ', and a null array throws NullPointerException at
    // data.length.
    for (int i=0; i<data.length; i++)
    {
      work.append(prefix);
      work.append(data[i]);
      prefix = S_DATAN;
    }
    logMessage(context, work);
  }


  public synchronized void exit(Context context)
  {
  	if (!active)
  		return;
  	
  	StringBuffer work = formatContext(context, S_EXIT);
  	logMessage(context, work);
  }
  
  public synchronized void exit(Context context,
                                boolean returnValue)
  {
  	if (!active)
  		return;
  	
  	StringBuffer work = formatContext(context, S_EXIT);
  	// Example: exit(context, true) produces '<< Returning true'.
  	work.append("Returning ");
  	work.append(returnValue);
  	logMessage(context, work);
  }

  public synchronized void exit(Context context,
                                long returnValue)
  {
  	if (!active)
  		return;
  	
  	StringBuffer work = formatContext(context, S_EXIT);
  	work.append("Returning ");
  	work.append(returnValue);
  	logMessage(context, work);
  }

  public synchronized void exit(Context context,
                                double returnValue)
  {
  	if (!active)
  		return;
  	
  	StringBuffer work = formatContext(context, S_EXIT);
  	work.append("Returning ");
  	work.append(returnValue);
  	logMessage(context, work);
  }

  public synchronized void exit(Context context,
                                Object returnValue)
  {
  	if (!active)
  		return;
  	
  	StringBuffer work = formatContext(context, S_EXIT);
  	work.append("Returning ");
  	work.append(returnValue);
  	logMessage(context, work);
  }

  public synchronized void exception(Context context,
                                     Throwable throwable)
  {
  	if (!active)
  		return;
  	
  	StringBuffer work = formatContext(context, S_EXC);
  	// No text beyond the '** ' marker is added; the throwable's own trace output carries the
  	// details.
  	logMessage(context, work, throwable);
  }
  
  public synchronized void stackTrace(Context context)
  {
  	if (!active)
  		return;
  	
  	StringBuffer work = formatContext(context, S_STACK);
  	// The current stack is recorded by tracing a newly created exception.
  	logMessage(context, work, new Exception("Stack trace"));
  }
}
