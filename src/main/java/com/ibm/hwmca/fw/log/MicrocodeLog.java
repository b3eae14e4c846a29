/*
 * Builds a log entry for a microcode error that carries an error id and a reason code on top of
 * the class, type and event name taken from a ClassLogInfo. When no reason is supplied, the
 * constructor derives one by hashing a printed stack trace. Logging is done by the parent first.
 * Then, for dump attributes that ask for a JVM dump, a dump is triggered over the port named by
 * the JDI_PORT system property.
 */
package com.ibm.hwmca.fw.log;

import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.dump.JVMDump;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MicrocodeLog extends Log
{
  private static final String TRACE_MASKT = "XFRMMLCT";
  private static final String TRACE_MASKF = "XFRMMLCF";
  private static final String TRACE_MASKD = "XFRMMLCD";

  private short   errorId_;
  private int     errorReason_;

  public MicrocodeLog( ClassLogInfo classLogInfo,
                       short        user,
                       short        errorId,
                       int          errorReason,
                       Throwable    thrown,
                       String       logId,
                       String       towerData)
  {
    // The parent gets null in place of event text and takes its event name from the ClassLogInfo;
    // the error id and reason are kept only in this subclass.
    super( classLogInfo.getLogClass(),
           classLogInfo.getLogType(),
           user,
           classLogInfo.getEventName(),
           null,
           thrown,
           logId,
           towerData);

    if (this instanceof MicrocodeLog)
    {
      Trace.trace( TRACE_MASKT, "<> MicrocodeLog(classLogInfo="+classLogInfo+
	                        ",user=0x"+HexString.toHex(user,true)+
	                        ",errorId=0x"+HexString.toHex(errorId,true)+
			        ",errorReason=0x"+HexString.toHex(errorReason,true));
      Trace.trace( TRACE_MASKT, ",thrown="+thrown+",logId="+logId+",towerData="+towerData+")");
    }
    
    Trace.trace( TRACE_MASKF, "errorReason="+errorReason);

    // Without a reason code, derive one from the stack trace
    if (errorReason == 0)
    {
      if (thrown == null)
        thrown = new Exception();
        
      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter( stringWriter);
      thrown.printStackTrace( printWriter);
      // The reason becomes the hash of the full printed trace text, so the same failure reached
      // through the same call path gives the same reason, while any differing frame changes it.
      errorReason = stringWriter.toString().hashCode();
      
      Trace.trace( TRACE_MASKF, "errorReason="+errorReason);
    }
    
    setErrorId( errorId);
    setErrorReason( errorReason);

    if (this instanceof MicrocodeLog)
      Trace.trace( TRACE_MASKT, "<- MicrocodeLog()");
  }

  public void setClassLogInfo( ClassLogInfo classLogInfo)
  {
    setLogClass( classLogInfo.getLogClass());
    setLogType( classLogInfo.getLogType());
    setEventName( classLogInfo.getEventName());
  }

  /**
   * Builds a new ClassLogInfo from the values held at the time of the call.
   */
  public ClassLogInfo getClassLogInfo()
  {
    return( new ClassLogInfo( getLogClass(),
                              getLogType(),
                              getEventName()));
  }

  public void setErrorId( short errorId)
  {
    errorId_ = errorId;
  }

  public short getErrorId()
  {
    return( errorId_);
  }

  public void setErrorReason( int errorReason)
  {
    errorReason_ = errorReason;
  }

  public int getErrorReason()
  {
    return( errorReason_);
  }

  public LogEntryId log( LogAttributes attribs)
  {
    Trace.trace( TRACE_MASKT, "-> log(attribs="+attribs+")");

    // The entry is written by the parent before any dump, and its id is returned whatever the dump
    // does.
    LogEntryId result = super.log( attribs);

    if (attribs instanceof DumpAttributes)
    {
      if (((DumpAttributes) attribs).isJvmDump())
      {
	try
	{
	  // Without this property no connector is known, and the dump is skipped.
	  String jdiPort = System.getProperty("JDI_PORT");
	  
	  if (jdiPort != null)
	  {
	    Trace.trace( TRACE_MASKF, "Dumping the JVM at port "+jdiPort);
	    getTowerData();

	    // Integer.decode accepts decimal or 0x-prefixed hex, so "8000" and "0x1F40" both give port
	    // 8000; a malformed value throws and is caught below.
	    JVMDump.dump( null, java.lang.Integer.decode(jdiPort).intValue(), getTowerData());
	  }
	  else
	  {
	    Trace.trace( TRACE_MASKF, "Skipping dumping the JVM.  No connector available."+jdiPort);
	  }
	}
	catch (Exception exc)
	{
	  // A failed dump is only traced; the entry id is still returned.
	  Trace.trace( TRACE_MASKF, exc);
	}
      }
    }

    Trace.trace( TRACE_MASKT, "<- log()");

    return( result);
  }
  
  public String toString()
  {
    StringBuffer result;

    // Class, type, user, error id and reason print as hex, followed by the timestamp and log id.
    result = new StringBuffer( getClass().getName()).append("@").append(hashCode()).append("[");
    result.append("0x").append(HexString.toHex(getLogClass(),true)).append(",");
    result.append("0x").append(HexString.toHex(getLogType(),true)).append(",");
    result.append("0x").append(HexString.toHex(getUser(),true)).append(",");
    result.append("0x").append(HexString.toHex(getErrorId(),true)).append(",");
    result.append("0x").append(HexString.toHex(getErrorReason(),true)).append(",");
    result.append(getTimestamp()).append(",");
    result.append(getLogId()).append("]");

    return( result.toString());
  }
}
