package com.ibm.hwmca.fw.log;

/**
 * This class defines a standard parameter block for the log methods
 * of the framework log classes.
 * <p>
 * Besides the log handling attributes of <code>LogAttributes</code>,
 * it carries:
 * <ul>
 *   <li>Trace attributes: full trace, process trace and thread trace.
 *   <li>Dump attribute: whether a JVM dump is requested.
 *   <li>Restart attribute: no restart, application restart or
 *       system restart.
 * </ul>
 * @see ClassLogInfo
 * @see FrameworkLog
 */
public class FrameworkLogAttributes extends LogAttributes
           implements TraceAttributes, RestartAttributes, DumpAttributes{

  /**
   * Requests a full trace record.
   * @see TraceAttributes
   */
  public static final boolean FULL_TRACE = true;

  /**
   * Omits the full trace record.
   */
  public static final boolean OMIT_FULL_TRACE = false;

  /**
   * Requests a process trace record.
   * @see TraceAttributes
   */
  public static final boolean PROCESS_TRACE = true;

  /**
   * Omits the process trace record.
   */
  public static final boolean OMIT_PROCESS_TRACE = false;
 
  /**
   * Requests a thread trace record.
   * @see TraceAttributes
   */
  public static final boolean THREAD_TRACE = true;

  /**
   * Omits the thread trace record.
   */
  public static final boolean OMIT_THREAD_TRACE = false;


  /**
   * This configures the log to perform a JVM dump
   */
  public static final boolean JVM_DUMP = true;

  /**
   * This configures the log not to perform a JVM dump.
   */
  public static final boolean NO_JVM_DUMP = false;

  /**
   * This configures the log to perform a application restart
   */
  public static final byte RESTART_APP = 0x2;

  /**
   * This configures the log to perform a system restart
   */
  public static final byte RESTART_SYS = 0x1;

  /**
   * This configures the log NOT to cause a restart
   */
  public static final byte NO_RESTART = 0x0;

/**
 * Error log with all traces, no JVM dump and no restart.
 */
  public static final FrameworkLogAttributes ERROR_LOG = new FrameworkLogAttributes(
                                                      true,
                                                      false,
                                                      true,
                                                      FULL_TRACE,
                                                      PROCESS_TRACE,
                                                      THREAD_TRACE,
                                                      NO_JVM_DUMP,
                                                      NO_RESTART
                                                      );

/**
 * Informational log with all traces, no JVM dump and no restart.
 */
  public static final FrameworkLogAttributes INFO_LOG = new FrameworkLogAttributes(
                                                       false,
                                                       false,
                                                       false,
                                                       FULL_TRACE,
                                                       PROCESS_TRACE,
                                                       THREAD_TRACE,
                                                       NO_JVM_DUMP,
                                                       NO_RESTART
                                                       );

/**
 * Error log without traces, JVM dump or restart.
 */
  public static final FrameworkLogAttributes ERROR_LOG_NO_TRACE = new FrameworkLogAttributes(
                                                       true,
                                                       false,
                                                       true,
                                                       OMIT_FULL_TRACE,
                                                       OMIT_PROCESS_TRACE,
                                                       OMIT_THREAD_TRACE,
                                                       NO_JVM_DUMP,
                                                       NO_RESTART
                                                       );

/**
 * Informational log without traces, JVM dump or restart.
 */
  public static final FrameworkLogAttributes INFO_LOG_NO_TRACE = new FrameworkLogAttributes(
                                                       false,
                                                       false,
                                                       false,
                                                       OMIT_FULL_TRACE,
                                                       OMIT_PROCESS_TRACE,
                                                       OMIT_THREAD_TRACE,
                                                       NO_JVM_DUMP,
                                                       NO_RESTART
                                                       );


/**
 * Error log with all traces, a JVM dump and an application restart.
 */
  public static final FrameworkLogAttributes ERROR_LOG_RESTART = new FrameworkLogAttributes(
                                                       true,
                                                       false,
                                                       true,
                                                       FULL_TRACE,
                                                       PROCESS_TRACE,
                                                       THREAD_TRACE,
                                                       JVM_DUMP,
                                                       RESTART_APP
                                                       );
/**
 * Error log with all traces, a JVM dump and a system restart.
 */
  public static final FrameworkLogAttributes ERROR_LOG_RESTART_SYS = new FrameworkLogAttributes(
                                                       true,
                                                       false,
                                                       true,
                                                       FULL_TRACE,
                                                       PROCESS_TRACE,
                                                       THREAD_TRACE,
                                                       JVM_DUMP,
                                                       RESTART_SYS
                                                       );
/**
 * Default attributes.
 */
  public static final FrameworkLogAttributes DEFAULT = ERROR_LOG;

  /**
   * These are the bits kept in attribs_. They differ from the public byte constants: RESTART_SYS
   * (0x1) is stored as this bit.
   */
  private static final short RESTART_ATTR = 0x100;

  /**
   * RESTART_APP (0x2) is stored as this bit.
   */
  private static final short RESTART_APP_ATTR = 0x1000;

  /**
   * The three trace bits record omission, so a cleared bit means the trace is written and no bits
   * means all traces.
   */
  private static final short OMIT_FULL_TRACE_ATTR = 0x200;

  private static final short OMIT_PROCESS_TRACE_ATTR = 0x400;

  private static final short OMIT_THREAD_TRACE_ATTR = 0x800;

  /**
   * This bit records a request, so it is set only when a dump is wanted.
   */
  private static final short JVM_DUMP_ATTR = 0x2000;


/**
 * Constructs a <code>FrameworkLogAttributes</code> instance.
 * The standard block attribute is always set.
 * @see FrameworkLog
 * @param error              <code>true</code> for an error log,
 *                           <code>false</code> for an informational log.
 * @param modifyLogBlock     <code>true</code> if the log block may
 *                           be modified before output.
 * @param displayAsError     <code>true</code> if the log is to be
 *                           displayed as an error.
 * @param fullTrace          <code>true</code> if a full trace record
 *                           is to be written.
 * @param processTrace       <code>true</code> if a process trace record
 *                           is to be written.
 * @param threadTrace        <code>true</code> if a thread trace record
 *                           is to be written.
 * @param jvmDump            <code>true</code> if a JVM dump is requested.
 * @param restartAttributes  One of <code>RESTART_APP</code>,
 *                           <code>RESTART_SYS</code> or
 *                           <code>NO_RESTART</code>.
 */
  public FrameworkLogAttributes(boolean error,
                      boolean modifyLogBlock,
                      boolean displayAsError,
                      boolean fullTrace,
                      boolean processTrace,
                      boolean threadTrace,
                      boolean jvmDump,
                      byte restartAttributes){
// PARAMETER INITIALIZATION
    super(error,true,modifyLogBlock,displayAsError);
    // Only a false trace argument sets a bit, so asking for all traces adds none of these three.
    if (!fullTrace)
      attribs_|=OMIT_FULL_TRACE_ATTR;
    if (!processTrace)
      attribs_|=OMIT_PROCESS_TRACE_ATTR;
    if (!threadTrace)
      attribs_|=OMIT_THREAD_TRACE_ATTR;
    if (jvmDump)
      attribs_|=JVM_DUMP_ATTR;
    // The restart byte is mapped to a bit, not stored. Any value other than RESTART_APP or
    // RESTART_SYS, including NO_RESTART, sets no restart bit, and at most one restart bit is ever
    // set.
    if (restartAttributes==RESTART_APP)
       attribs_|=RESTART_APP_ATTR;
    else if (restartAttributes==RESTART_SYS)
       attribs_|=RESTART_ATTR;
  }
/**
 * Constructs a <code>FrameworkLogAttributes</code> instance
 * with all traces, no JVM dump, no restart, no log block
 * modification, and display as error following <b>error</b>.
 * @param error              <code>true</code> for an error log,
 *                           <code>false</code> for an informational log.
 * @see #FrameworkLogAttributes(boolean, boolean, boolean, boolean,
 *                              boolean, boolean, boolean, byte)
 */
  public FrameworkLogAttributes(boolean error){
    // displayAsError follows error, so an informational log made this way never displays as an
    // error.
    this(error,
         false,
         error,
         true,
         true,
         true,
         false,
         NO_RESTART);
  }

/**
 * Constructs a <code>FrameworkLogAttributes</code> instance
 * for an error log using the default values for all other parameters.
 */
  public FrameworkLogAttributes(){
    // This gives the same settings as ERROR_LOG, which is also DEFAULT.
    this(true);
  }


//
// FULL TRACE METHOD 
//
/**
 * The method is used to determine whether or not this log entry
 * should be written as a full trace entry.
 * <p>
 * @return   <ul>
 *           <li>true - A full trace record is written.
 *           <li>false - No full trace record is written as a
 *           result of this log entry.
 *           </ul>
 */
  public boolean isFullTrace(){
    // A set bit means the trace is omitted, so the test is for zero.
    return (attribs_&OMIT_FULL_TRACE_ATTR)==0x0;
  }
//
// PROCESS TRACE METHOD 
//
/**
 * The method is used to determine whether or not this log entry
 * should be written as a process trace entry.
 * <p>
 * @return   <ul>
 *           <li>true - A process trace record is written.
 *           <li>false - No process trace record is written as a
 *           result of this log entry.
 *           </ul>
 */
  public boolean isProcessTrace(){
    return (attribs_&OMIT_PROCESS_TRACE_ATTR)==0x0;
  }
//
// THREAD TRACE METHOD 
//
/**
 * The method is used to determine whether or not this log entry
 * should be written as a thread trace entry.
 * <p>
 * @return   <ul>
 *           <li>true - A thread trace record is written.
 *           <li>false - No thread trace record is written as a
 *           result of this log entry.
 *           </ul>
 */
  public boolean isThreadTrace(){
    return (attribs_&OMIT_THREAD_TRACE_ATTR)==0x0;
  }
//
// JVM DUMP METHOD 
//
/**
 * The method is used to determine whether or not the JVM
 * should be dumped as a result of this log entry.
 * <p>
 * @return   <ul>
 *           <li>true - A JVM dump is requested by this log entry.
 *           <li>false - No JVM dump is requested by this log entry.
 *           </ul>
 * @see DumpAttributes
 */
  public boolean isJvmDump(){
    // The dump bit records a request, so the test is for nonzero, unlike the trace tests.
    return (attribs_&JVM_DUMP_ATTR)!=0x0;
  }
//
// RESTART METHODS
//
/**
 * The method is used to determine whether or not this log entry
 * requests an application restart.
 * <p>
 * @return   <ul>
 *           <li>true - An application restart is requested.
 *           <li>false - No application restart is requested.
 *           </ul>
 */
  public boolean isApplicationRestart(){
    return (attribs_&RESTART_APP_ATTR)!=0x0;
  }
/**
 * The method is used to determine whether or not this log entry
 * requests a system restart.
 * <p>
 * @return   <ul>
 *           <li>true - A system restart is requested.
 *           <li>false - No system restart is requested.
 *           </ul>
 */
  public boolean isSystemRestart(){
    return (attribs_&RESTART_ATTR)!=0x0;
  }

  /**
   * A leading "~" in the output marks an attribute that is off.
   */
  public String toString(){
    StringBuffer result=
      new StringBuffer(getClass().getName());
    result.append("@").append(hashCode());
    result.append(isError()?"[Error,":"[Info,");
    result.append(isStandardBlock()?"Std,":"~Std,");
    result.append(isModifyBlock()?"Mod,":"~Mod,");
    result.append(isDisplayAsError()?"Err,":"~Err,");
    result.append(isFullTrace()?"FTrc,":"~FTrc,");
    result.append(isProcessTrace()?"PTrc,":"~PTrc,");
    result.append(isThreadTrace()?"TTrc,":"~TTrc,");
    result.append(isJvmDump()?"Dmp,":"~Dmp,");
    // The application restart is checked first. The constructor never sets both restart bits, so
    // only one can show.
    result.append(isApplicationRestart()?"RsrtApp]":
                  (isSystemRestart()? "RsrtSys]":"~Rsrt]"));
    return result.toString();
  }

}
