/*
 * Serves log-facility requests by dispatching on the "Action" string of each TaskletRequest to
 * private proxies, which forward to native methods in the jnilog library. The library is loaded
 * once in the static initializer, and the shared dllLoaded flag it sets gates every proxy. When
 * the flag is false, log, the retrieve variants, updateModifyBlock and getLogHeader throw an
 * HException, while getTrace, getLogBlocks, incrementRefCount and free return an empty or null
 * result or do nothing. Results go back under fixed response keys such as "Logs", "LogEntryId" or
 * "Buffer", and the static purge method reaches the native layer directly, without a request.
 */
package com.ibm.hwmca.fw.log;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.tasklet.Tasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Date;

/**
 * Logger calls service on an instance of this class directly when it runs locally, and otherwise
 * names this class when it creates its tasklet Client, so the action keys read here must match the
 * ones Logger writes.
 */
public class LoggerTasklet extends Tasklet implements LogErrorIds {
  /**
   * DEBUG indicates whether or not debugging is required.
   */
  private static final boolean DEBUG = false;

  /**
   * Indicates whether or not the DLL has been loaded.
   */
  private static boolean dllLoaded = false;

  /**
   * Class Information.
   */
  private final static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
      (byte) 85, "LoggerTasklet");

  /**
   * Standard Trace information.
   */
  private static final String TRACE_MASKT = "XFRMLGTT";

  private static final String TRACE_MASKF = "XFRMLGTF";

  private static final String TRACE_MASKD = "XFRMLGTD";

  static {
    Trace.trace(TRACE_MASKT, "-> LoggerTasklet.static()");
    try {
      // loadLibrary maps "jnilog" to the platform's file name. Any failure, such as an
      // UnsatisfiedLinkError, is caught as a Throwable, so the class still initializes and only
      // dllLoaded reports the problem.
      System.loadLibrary("jnilog");
      // Set only after loadLibrary returns, so a failed load leaves the flag false for the life of
      // the class.
      dllLoaded = true;
      Trace.trace(TRACE_MASKF, "Library jnilog loaded");
    } catch (Throwable thrown) {
      Trace.trace(TRACE_MASKF, "Error loading library jnilog");
      Trace.trace(TRACE_MASKF, thrown);
    }
    Trace.trace(TRACE_MASKT, "<- LoggerTasklet.static()");
  }

  /**
   * Called after the Tasklet object is instantiated, but before any requests are received by the 
   * Tasklet. This implementation does nothing.
   * 
   * @param initData an object that provides special information required by the initialization of 
   * this Tasklet, or null, if no data is required.
   * @exception TaskletException if an exception occurs.
   */

  public void init(Object initData) throws TaskletException {
  }

  /**
   * The main service method. Initial requests are not processed.
   * 
   * @param request The request to be responded to.
   * @param response An already allocated response to be populated by the service routine.
   * @exception TaskletException if an exception occurs.
   */

  public void service(TaskletRequest request, TaskletResponse response) throws TaskletException {
    Trace.trace(TRACE_MASKT, "-> service()");
    // Requests that are not normal skip dispatch entirely and reach the noAction step at the end.
    if (request.isNormal()) {
      try {
        if (request != null) {
          // Initial requests are not dispatched, so they also leave the response unset and end up
          // as noAction.
          if (!request.isInitialRequest()) {
            // Each dispatched request must carry an Action string, because a null action makes the
            // equals calls below throw a NullPointerException, which the HException handler does
            // not catch.
            String action = (String) request.getData("Action");
            if (action.equals("log")) {
              // Errors from log are handled here rather than in the outer handler, so a failed log
              // sets an error on the response but service returns normally and throws no
              // TaskletException.
              try {
                Log log = (Log) request.getData("Log");
                LogAttributes logAttributes = (LogAttributes) request.getData("LogAttributes");
                LogEntryId logEntryId = log(log, logAttributes);
                response.setData("LogEntryId", logEntryId);
              } catch (HException exc) {
                Trace.trace(TRACE_MASKF, "Error creating log entry");
                Trace.trace(TRACE_MASKF, exc);
                response.error(new LocalizableText(""), "");
              }
            } else if (action.equals("retrieve")) {
              Byte logClass = (Byte) request.getData("LogClass");
              Byte logType = (Byte) request.getData("LogType");
              Short user = (Short) request.getData("User");
              Date startTime = (Date) request.getData("StartTime");
              Date endTime = (Date) request.getData("EndTime");
              LogBlockFilter[] logBlockFilters = (LogBlockFilter[]) request.getData("LogBlockFilters");
              byte[] logBlockIds = (byte[]) request.getData("LogBlockIds");
              String logId = (String) request.getData("LogId");
              Integer eventCount = (Integer) request.getData("EventCount");
              Log[] logs = retrieve(logClass, logType, user, startTime, endTime, logBlockFilters, logBlockIds, eventCount,
                  logId);
              response.setData("Logs", logs);
            } else if (action.equals("multiRetrieve")) {
              Byte[] logClasses = (Byte[]) request.getData("LogClasses");
              Byte logType = (Byte) request.getData("LogType");
              Date startTime = (Date) request.getData("StartTime");
              Date endTime = (Date) request.getData("EndTime");
              String logId = (String) request.getData("LogId");
              // The Byte[] first argument selects the five-argument multi-class retrieve overload
              // rather than the single-class one.
              Log[] logs = retrieve(logClasses, logType, startTime, endTime, logId);
              response.setData("Logs", logs);
            } else if (action.equals("retrieveSpan")) {
              Byte logClass = (Byte) request.getData("LogClass");
              Byte logType = (Byte) request.getData("LogType");
              Short user = (Short) request.getData("User");
              Date startTime = (Date) request.getData("StartTime");
              Date endTime = (Date) request.getData("EndTime");
              LogBlockFilter[] logBlockFilters = (LogBlockFilter[]) request.getData("LogBlockFilters");
              byte[] logBlockIds = (byte[]) request.getData("LogBlockIds");
              String logId = (String) request.getData("LogId");
              // Offset, Count and Options must be present, since unboxing a null Long throws a
              // NullPointerException.
              long offset = ((Long) request.getData("Offset")).longValue();
              long count = ((Long) request.getData("Count")).longValue();
              long options = ((Long) request.getData("Options")).longValue();
              Log[] logs = retrieveSpan(logClass, logType, user, startTime, endTime, logBlockFilters, logBlockIds, logId,
                  offset, count, options);
              response.setData("Logs", logs);
            } else if (action.equals("multiRetrieveSummary")) {
              Trace.trace(TRACE_MASKT, "-> multiRetrieveSummary");
              Byte[] logClasses = (Byte[]) request.getData("LogClasses");
              Byte logType = (Byte) request.getData("LogType");
              Date startTime = (Date) request.getData("StartTime");
              Date endTime = (Date) request.getData("EndTime");
              String logId = (String) request.getData("LogId");
              Integer forceGet = (Integer) request.getData("ForceGet");
              Log[] logs = retrieveSummary(logClasses, logType, startTime, endTime, logId, forceGet);
              response.setData("Logs", logs);
            } else if (action.equals("updateModifyBlock")) {
              LogEntryId logEntryId = (LogEntryId) request.getData("LogEntryId");
              byte[] newValue = (byte[]) request.getData("NewValue");
              // No response data is set here, so the isResponseSet check at the end marks the
              // response with noAction.
              updateModifyBlock(logEntryId, newValue);
            } else if (action.equals("getTrace")) {
              Integer bufferId = (Integer) request.getData("BufferId");
              // BufferId must be present, because intValue is called on the boxed value.
              String buffer = getTrace(bufferId.intValue());
              response.setData("Buffer", buffer);
            } else if (action.equals("getLogBlocks")) {
              Integer jniDataBlocks = (Integer) request.getData("JniDataBlocks");
              // When the library did not load, the LogBlocks key is set to null rather than an
              // error being raised.
              LogBlock[] logBlocks = getLogBlocks(jniDataBlocks.intValue());
              response.setData("LogBlocks", logBlocks);
            } else if (action.equals("incrementRefCount")) {
              Integer jniDataBlocks = (Integer) request.getData("JniDataBlocks");
              incrementRefCount(jniDataBlocks.intValue());
            } else if (action.equals("free")) {
              Integer jniDataBlocks = (Integer) request.getData("JniDataBlocks");
              free(jniDataBlocks.intValue());
            } else if (action.equals("getLogHeader")) {
              String logId = (String) request.getData("LogId");
              byte[] logHeader = getLogHeader(logId);
              response.setData("LogHeader", logHeader);
            } else {
              // An unknown action is only traced, and the response then falls through to noAction.
              Trace.trace(TRACE_MASKF, "Unknown action=" + action);
            }
          }
        }
      } catch (HException exc) {
        // The response is marked as an error and the exception is also rethrown wrapped, so a
        // caller sees both the error response and a TaskletException.
        response.error(new LocalizableText(""), "");
        Trace.trace(TRACE_MASKF, exc);
        throw new TaskletException(exc);
      }
    }
    // Leaves every service call with some response state. For example, a "free" request sets no
    // data, so noAction is applied here.
    if (!response.isResponseSet()) {
      response.noAction();
    }
    Trace.trace(TRACE_MASKT, "<- service()");
  }

  /**
   * Log the exception.
   * 
   * @param thrown The Throwable object to be logged.
   */
  public void logException(Throwable thrown) {
    // Builds a framework log entry from this class's log info, the TASKLET_ERROR id and the
    // throwable, and log() writes it.
    FrameworkLog log = new FrameworkLog(classLogInfo, TASKLET_ERROR, thrown);
    log.log();
  }

  /**
   * Purges log entries through the native library.
   */
  public static void purge(final String logId) throws HException {
    // Static, so it can be called without a tasklet instance. Calling it triggers class
    // initialization, and with it the library load, before the flag is read.
    if (dllLoaded == true) {
      jniPurge(logId);
    } else {
      // The exception is flagged with setLogged(true) before it is thrown, as in most of the
      // proxies below.
      HException exc = new HException("Error loading libjnilog.so");
      exc.setLogged(true);
      throw exc;
    }
  }

  /**
   * Creates a Log entry
   * 
   * @param log the LogEntry to be logged.
   * @param attribs the LogEntry attributes
   * @return the LogEntryId that identifies the LogEntry to be logged.
   * @exception HException if an error occurs.
   */
  private LogEntryId log(Log log, LogAttributes attribs) throws HException {
    LogEntryId result = null;
    if (dllLoaded == true) {
      // Returns whatever LogEntryId the native call produces. service stores it under
      // "LogEntryId".
      result = jniLog(log, attribs);
    } else {
      // This exception is not flagged with setLogged, unlike the retrieve proxies. service's inner
      // catch traces it and turns it into an error response.
      throw new HException("Error loading libjnilog.so");
    }
    return result;
  }

  /**
   * Proxy to the jni level retrieveSpan method
   */
  private Log[] retrieveSpan(Byte logClass, Byte logType, Short user, Date startTime, Date endTime,
      LogBlockFilter[] logBlockFilters, byte[] logBlockIds, String logId, long offset, long count, long options)
      throws HException {
    Log[] result = null;
    if (dllLoaded == true) {
      // offset, count and options arrive already unboxed from service and are passed to the native
      // call as primitive longs.
      result = jniRetrieveSpan(logClass, logType, user, startTime, endTime, logBlockFilters, logBlockIds, logId, offset,
          count, options);
    } else {
      HException exc = new HException("Error loading libjnilog.so");
      exc.setLogged(true);
      throw exc;
    }
    return result;
  }

  /**
   * Proxy to the jni level retrieve method
   */
  private Log[] retrieve(Byte logClass, Byte logType, Short user, Date startTime, Date endTime,
      LogBlockFilter[] logBlockFilters, byte[] logBlockIds, Integer eventCount, String logId) throws HException {
    Log[] result = null;
    if (dllLoaded == true) {
      // eventCount is passed through still boxed, so a null value reaches the native method as
      // null.
      result = jniRetrieve(logClass, logType, user, startTime, endTime, logBlockFilters, logBlockIds, eventCount, logId);
    } else {
      HException exc = new HException("Error loading libjnilog.so");
      exc.setLogged(true);
      throw exc;
    }
    return result;
  }

  /**
   * Proxy to the jni level multiretrieve method
   */
  private Log[] retrieve(Byte[] logClass, Byte logType, Date startTime, Date endTime, String logId) throws HException {
    Log[] result = null;
    if (dllLoaded == true) {
      // The native multi-class retrieval returns the Log array that service stores under "Logs".
      result = jniMultiRetrieve(logClass, logType, startTime, endTime, logId);
    } else {
      HException exc = new HException("Error loading libjnilog.so");
      exc.setLogged(true);
      throw exc;
    }
    return result;
  }

  /**
   * Proxy to the jni level multiRetrieveSummary method
   */
  private Log[] retrieveSummary(Byte[] logClass, Byte logType, Date startTime, Date endTime, String logId,
      Integer forceGet) throws HException {
    Log[] result = null;
    if (dllLoaded == true) {
      // forceGet is passed through unchanged from the "ForceGet" request key.
      result = jniMultiRetrieveSummary(logClass, logType, startTime, endTime, logId, forceGet);
    } else {
      HException exc = new HException("Error loading libjnilog.so");
      exc.setLogged(true);
      throw exc;
    }
    return result;
  }

  /**
   * Proxy to the jni level updateModifyBlock method
   */
  private void updateModifyBlock(LogEntryId logEntryId, byte[] newValue) throws HException {
    if (dllLoaded == true) {
      // The native call has no result. Only the missing-library case raises an error here.
      jniUpdateModifyBlock(logEntryId, newValue);
    } else {
      HException exc = new HException("Error loading libjnilog.so");
      exc.setLogged(true);
      throw exc;
    }
  }

  /**
   * Proxy to the jni level getTrace method
   */
  private String getTrace(int bufferId) {
    // Defaults to an empty string, so callers get "" rather than null when the library is absent.
    // Logger applies the same null-to-empty rule on its side.
    String result = "";
    if (dllLoaded == true) {
      result = jniGetTrace(bufferId);
    }
    return result;
  }

  /**
   * Proxy to the jni level getLogBlocks method
   */
  private LogBlock[] getLogBlocks(int jniDataBlocks) {
    LogBlock[] result = null;
    if (dllLoaded == true) {
      // The argument is a token from an earlier retrieve. The result stays null when the library
      // is absent, and Logger returns that null to its caller.
      result = jniGetLogBlocks(jniDataBlocks);
    }
    return result;
  }

  /**
   * Proxy to the jni level incrementRefCount method
   */
  private void incrementRefCount(int jniDataBlocks) {
    if (dllLoaded == true) {
      // Without the library the request is silently ignored, so a caller cannot tell whether the
      // reference count changed.
      jniIncrementRefCount(jniDataBlocks);
    }
  }

  /**
   * Proxy to the jni level free method
   */
  private void free(int jniDataBlocks) {
    if (dllLoaded == true) {
      // As with incrementRefCount, a missing library means the free request does nothing and
      // reports nothing.
      jniFree(jniDataBlocks);
    }
  }

  /**
   * Proxy to the jni level getLogHeader method
   */
  private byte[] getLogHeader(String logId) throws HException {
    byte[] result = null;
    if (dllLoaded == true) {
      // The header bytes are returned under "LogHeader". Unlike getLogBlocks, a missing library
      // raises an HException here.
      result = jniGetLogHeader(logId);
    } else {
      HException exc = new HException("Error loading libjnilog.so");
      exc.setLogged(true);
      throw exc;
    }
    return result;
  }
  /************** jni logfile Methods *************/
  /**
   * jniGetLogHeader
   */
  private native byte[] jniGetLogHeader(String logId) throws HException;

  /**
   * jniLog
   */
  private native LogEntryId jniLog(Log log, LogAttributes attribs) throws HException;

  /**
   * jniRetrieve
   */
  private native Log[] jniRetrieve(Byte logClass, Byte logType, Short user, Date startTime, Date endTime,
      LogBlockFilter[] logBlockFilters, byte[] logBlockIds, Integer eventCount, String logId) throws HException;

  /**
   * jniMultiRetrieve
   */
  private native Log[] jniMultiRetrieve(Byte[] logClass, Byte logType, Date startTime, Date endTime, String logId)
      throws HException;

  /**
   * jniMultiRetrieveSummary
   */
  private native Log[] jniMultiRetrieveSummary(Byte[] logClass, Byte logType, Date startTime, Date endTime, String logId,
      Integer forceGet) throws HException;

  /**
   * jniRetrieve (version for spanned retrieves)
   */
  private native Log[] jniRetrieveSpan(Byte logClass, Byte logType, Short user, Date startTime, Date endTime,
      LogBlockFilter[] logBlockFilters, byte[] logBlockIds, String logId, long offset, long count, long options)
      throws HException;

  /**
   * jniUpdateModifyBlock
   */
  private native void jniUpdateModifyBlock(LogEntryId logEntryId, byte[] newValue);

  /**
   * jniPurge
   */
  private static native void jniPurge(String logId);

  /**
   * jniGetTrace
   */
  private native String jniGetTrace(int bufferId);

  /**
   * jniGetLogBlocks
   */
  private native LogBlock[] jniGetLogBlocks(int jniDataBlocks);

  /**
   * jniFree
   */
  private native void jniFree(int jniDataBlocks);

  /**
   * jniIncrementRefCount
   */
  private native void jniIncrementRefCount(int jniDataBlocks);

}
