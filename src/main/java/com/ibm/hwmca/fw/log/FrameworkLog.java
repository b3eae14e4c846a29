package com.ibm.hwmca.fw.log;

import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.Trace;

/**
 * The <code>FrameworkLog</code> class is a specialization
 * of the <code>MicrocodeLog</code> class that is designed for
 * use by the framework. It takes a <code>FrameworkClassLogInfo</code>
 * instead of the <code>ClassLogInfo</code> taken by
 * <code>MicrocodeLog</code>, sets the tower data from the class log
 * information, error id and error reason, and logs with
 * <code>FrameworkLogAttributes</code>.
 * @see FrameworkClassLogInfo
 * @see MicrocodeLog
 * @see FrameworkLogAttributes
 */
public class FrameworkLog extends MicrocodeLog{

  /**
   * This specifies the trace group mask used for general trace processing.
   */
  private static final String TRACE_MASKT = "XFRMEMLT";

  /**
   * This specifies the trace group mask used for detailed trace output.
   */
  private static final String TRACE_MASKF = "XFRMEMLF";

  /**
   * This instructs the trace group mask to trace any internal data.
   */
  private static final String TRACE_MASKD = "XFRMEMLD";

// CONSTRUCTORS
/**
 * Constructs a <code>FrameworkLog</code> instance.
 * @param classLogInfo     The static data describing this log class.
 * @param user             The one word of user supplied data.
 * @param errorId          The error id from a short (two byte value).
 * @param errorReason      The error Id Reason code from a binary number.
 * @param thrown           An optional <code>Throwable</code> that
 *                         represents the error being logged, or null.
 */
  public FrameworkLog(FrameworkClassLogInfo classLogInfo,
                      short user,
                      short errorId,
                      int errorReason,
                      Throwable thrown){
    super(classLogInfo,
          user,
          errorId,
          errorReason,
          thrown,
          null,
          null);
// Set tower data
    setTowerData(getTowerData(classLogInfo, errorId, getErrorReason()));
// TRACE
    if (this instanceof FrameworkLog)
      Trace.trace(TRACE_MASKT,
                  "<> FrameworkLog("+
                  "classLogInfo="+classLogInfo+","+
                  "user=0x"+HexString.toHex(user,true)+","+
                  "errorId=0x"+HexString.toHex(errorId,true)+","+
                  "errorReason=0x"+HexString.toHex(errorReason,true)+","+
                  "thrown="+thrown+")");
  }
/**
 * Constructs a <code>FrameworkLog</code> instance for a
 * <code>Throwable</code>, with zero user data and zero error reason.
 *
 * @param classLogInfo     The static data describing this log class.
 * @param errorId          The error id from a short (two byte value).
 * @param thrown    An <code>Throwable</code> instance.
 */
  public FrameworkLog(FrameworkClassLogInfo classLogInfo,
                      short errorId,
                      Throwable thrown){
    // A throwable log built this way always has user data 0 and error reason 0.
    this(classLogInfo,
         (short)0,
         errorId,
         0,
         thrown);
  }
/**
 * Constructs a <code>FrameworkLog</code> instance.
 * @param classLogInfo The static data describing this log class.
 * @param errorId      The error id from a short (two byte value).
  */
  public FrameworkLog(FrameworkClassLogInfo classLogInfo,
                      short errorId){
    // This form carries no user data, no error reason and no throwable.
    this(classLogInfo,
         (short)0,
         errorId,
         0,
         null);
  }
/**
 * Constructs a <code>FrameworkLog</code> instance.
 * @param classLogInfo     The static data describing this log class.
 * @param user             The one word of user supplied data.
 * @param errorId          The error id from a short (two byte value).
 * @param errorReason      The error Id Reason code from a binary number.
 */
  public FrameworkLog(FrameworkClassLogInfo classLogInfo,
                      short user,
                      short errorId,
                      int errorReason){
    // The delegated constructor traces first and this one traces again, so this form writes two
    // trace entries.
    this(classLogInfo,
         user,
         errorId,
         errorReason,
         null);
// TRACE
    if (this instanceof FrameworkLog)
      Trace.trace(TRACE_MASKT,
                  "<> FrameworkLog("+
                  "classLogInfo="+classLogInfo+","+
                  "user=0x"+HexString.toHex(user,true)+","+
                  "errorId=0x"+HexString.toHex(errorId,true)+","+
                  "errorReason=0x"+HexString.toHex(errorReason,true)+")");
  }

/**
 * Performs super class <code>log</code> call with the specified
 * attributes. If <b>attribs</b> is null, default
 * <code>FrameworkLogAttributes</code> are used.
 * @param attribs The attributes used to specify log processing
 *                requirements.
 * @return The log entry identifier associated with log entry.
 * @see FrameworkLogAttributes
 */
  public LogEntryId log(FrameworkLogAttributes attribs){
// TRACE
    Trace.trace(TRACE_MASKT, "-> log(attribs="+attribs+")");
// LOG
    if (attribs==null) attribs=new FrameworkLogAttributes();
    // Null attributes were replaced above by a new error-log set, with the same settings as
    // FrameworkLogAttributes.DEFAULT.
    LogEntryId result=super.log(attribs);
// TRACE
    Trace.trace(TRACE_MASKT, "<- log()");
    return result;
  }

/**
 * Performs super class <code>log</code> call with default
 * attributes.
 * @return The log entry identifier associated with log entry.
 * @see FrameworkLogAttributes
 */
  public LogEntryId log(){
    return log(null);
  }


/**
 * Returns the tower data string. It is the hex of the log class byte,
 * the log type byte and the two bytes of <b>errorId</b> (or "????"
 * in place of the class and type if <b>classLogInfo</b> is null),
 * a space, and the hex of the four bytes of <b>errorReason</b>,
 * all in upper case.
 * @param classLogInfo     The static data describing this log class.
 * @param errorId          The error id from a short (two byte value).
 * @param errorReason      The error Id Reason code from an integer.
 * @return The tower data string
 */
private static String getTowerData(ClassLogInfo classLogInfo,
                                   short errorId,
                                   int errorReason){
// TRACE
    Trace.trace(TRACE_MASKD, "-> getTowerData()");
    StringBuffer result=new StringBuffer();
    // With a null class info, "????" fills the class and type positions so the rest of the layout
    // does not shift.
    if (classLogInfo!=null){
      result.append(HexString.toHex(classLogInfo.getLogClass(),true));
      result.append(HexString.toHex(classLogInfo.getLogType(),true));
    }
    else
      result.append("????");
    // errorId is split high byte first. Example: 0x0102 gives 0x01 then 0x02.
    result.append(HexString.toHex((byte)(errorId>>8),true));
    result.append(HexString.toHex((byte)(errorId&0x00FF),true));
    result.append(" ");
    // The byte cast drops the sign bits left by >>24, so no mask is needed. Example: 0x12345678
    // gives 0x12, 0x34, 0x56 and 0x78 in that order.
    result.append(HexString.toHex((byte)(errorReason>>24),true));
    result.append(HexString.toHex((byte)((errorReason>>16)&0xFF),true));
    result.append(HexString.toHex((byte)((errorReason>>8)&0xFF),true));
    result.append(HexString.toHex((byte)(errorReason&0xFF),true));
// TRACE
    Trace.trace(TRACE_MASKD, "<- getTowerData()");
    // Upper-casing makes the result independent of the letter case HexString produces.
    return result.toString().toUpperCase();
  }
}
