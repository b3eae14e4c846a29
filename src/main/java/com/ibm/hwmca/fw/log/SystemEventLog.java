/*
 * Creates system event log entries and formats them for tracing. An entry is either built new from
 * localizable event text and an event name, or built from an existing log entry.
 */
package com.ibm.hwmca.fw.log;

import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

public class SystemEventLog extends EventLog
{
  private static final String TRACE_MASKT = "XFRMSELT";
  private static final String TRACE_MASKF = "XFRMSELF";
  private static final String TRACE_MASKD = "XFRMSELD";

  public SystemEventLog( LocalizableText eventText,
                         String          eventName)
  {
    // Only the text and the name are supplied; the other two parent arguments are null.
    super( eventText, null, eventName, null);

    Trace.trace( TRACE_MASKT, "<> SystemEventLog(eventText="+eventText+",eventName="+eventName+")");
  }

  public SystemEventLog( Log logEntry)
  {
    super( logEntry);

    Trace.trace( TRACE_MASKT, "<> SystemEventLog(logEntry="+logEntry+")");
  }

  public String toString()
  {
    StringBuffer result;

    result = new StringBuffer( getClass().getName()).append("@").append(hashCode()).append("[");

    // Prints the event text, timestamp and event name; the entry's class and type are not shown.
    result.append(getEventText()).append(",");
    result.append(getTimestamp()).append(",");
    result.append(getEventName()).append("]");

    return( result.toString());
  }
}
