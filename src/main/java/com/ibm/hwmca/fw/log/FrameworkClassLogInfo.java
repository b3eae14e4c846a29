package com.ibm.hwmca.fw.log;

/**
 * This is a specialized <code>ClassLogInfo</code> class
 * that is designed for use by the framework. It always uses
 * the framework log class.
 * @see ClassLogInfo
 */
public class FrameworkClassLogInfo extends ClassLogInfo{

  /**
   * This specifies the trace group mask used for general trace processing.
   */
  private static final String TRACE_MASKT = "XFRMEZIT";

  /**
   * This specifies the trace group mask used for detailed trace output.
   */
  private static final String TRACE_MASKF = "XFRMEZIF";

  /**
   * This instructs the trace group mask to trace any internal data.
   */
  private static final String TRACE_MASKD = "XFRMEZID";

  /**
   * Debug flag.
   */
  private static final boolean DEBUG = false;


/**
 * Constructs a <code>FrameworkClassLogInfo</code> instance to be used
 * for logging error or informational logs.
 * @param logType The type of log to be generated.
 * @param eventName The event name associated
 *        with this <code>ClassLogInfo</code>.
 */ 
  public FrameworkClassLogInfo(byte logType, String eventName){
    // Every framework log uses log class (byte)-86, which is 0xAA unsigned. Only the type and
    // event name vary, and EventLog passes type 'U'.
    super(LogClass.MICROCODE_END_JAVA, logType, eventName);
  }

}
