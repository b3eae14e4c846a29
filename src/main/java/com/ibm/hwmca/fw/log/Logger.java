package com.ibm.hwmca.fw.log;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.tasklet.Client;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.util.ObjectDumper;
import com.ibm.hwmca.fw.util.ObjectDumperAttributes;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Date;
import java.util.Iterator;

/**
 * Interface to the Log Facility.
 */
public class Logger {
  /**
   * The single instance is built when the class loads, so local or remote mode is decided once,
   * here, and never rechecked.
   */
  private static Logger logger = new Logger();
  private static final ObjectDumper objectDumper = new ObjectDumper();
  /**
   * Shared by every caller so requests through the one tasklet client are serialized; the
   * in-process path does not take this lock.
   */
  private static Object monitor = new Object();

  private Client taskletClient = null;
  private boolean local;
  private LoggerTasklet tasklet = null;

  public static final int FULL_TRACE = 1;

  public static final int PROCESS_TRACE = 2;

  public static final int THREAD_TRACE = 3;

  public static final int ALT_TRACE = 4;

  /**
   * Standard Trace information.
   */
  private static final String TRACE_MASKT = "XFRMLGRT";

  private static final String TRACE_MASKF = "XFRMLGRF";

  private static final String TRACE_MASKD = "XFRMLGRD";

  /**
   * Constructor for the Logger class.
   */
  private Logger() {
    // Unified and server locations run the tasklet in this process; every other location reaches
    // it through a tasklet client. Only one of the two paths is prepared.
    local = CommonSystem.getCommonSystem().isLocationUnified()
        || CommonSystem.getCommonSystem().isLocationServer();
    if (local) {
      tasklet = new LoggerTasklet();
    }
    // A failure to create or initialise the client is only traced, so getLogger() still returns an
    // instance. If the client was never assigned, each method takes its no-client branch: some
    // throw HException, others return null or do nothing.
    try {
      if (!local) {
        Client client = new Client("com.ibm.hwmca.fw.log.LoggerTasklet", null);
        client.init();
        taskletClient = client;
      }
    } catch (TaskletException exc) {
      Trace.trace(TRACE_MASKF,
          "Exception caught trying to create the logger tasklet client");
      Trace.trace(TRACE_MASKF, exc);
    }
  }

  /**
   * Returns the static Logger object.
   * @return the log object
   */
  public static Logger getLogger() {
    return logger;
  }

  /**
   * A method that overrides the finalize method to free the taskletClient object.
   */

  public void finalize() {
    // Only the remote mode holds a client to terminate; the in-process tasklet needs no release.
    if (taskletClient != null) {
      taskletClient.terminate();
    }
  }

  /**
   * Creates a Log entry. To create a log entry, the client must first construct a list of 
   * LogBlocks, sets of associated data to be stored in the Log. The client provides the data 
   * blocks in an object of class Log along with the other attributes of the log entry.
   * Block data that is neither a byte array nor a String is dumped before it is sent.
   * @param log log object
   * @param attribs log attributes
   * @return LogEntryId
   * @exception HException
   */
  public LogEntryId log(Log log, LogAttributes attribs) throws HException {
    Trace.trace(TRACE_MASKT, "-> log()");
    LogEntryId result = null;
    // Block data is rewritten on the clone's block list, and the clone is what the request
    // carries.
    Log logClone = (Log) log.clone();
    Iterator logBlocks = logClone.dataBlocks.iterator();
    while (logBlocks.hasNext()) {
      LogBlock logBlock = (LogBlock) logBlocks.next();
      logBlock.getBlockId();
      Object blockData = logBlock.getData();
      // Byte arrays and strings are sent as they are. Any other data, null included since
      // instanceof is false for null, is replaced by the dumper's output using that block's own
      // dump attributes.
      if ((blockData instanceof byte[]) || (blockData instanceof String)) {
        continue;
      }
      ObjectDumperAttributes dumpAttribs = logBlock.getDumpAttributes();
      logBlock.setData(objectDumper.dumpObject(blockData, dumpAttribs));
    }
    TaskletResponse response = null;
    TaskletRequest request = new TaskletRequest();
    request.setData("Action", "log");
    request.setData("Log", logClone);
    request.setData("LogAttributes", attribs);
    // In-process: the tasklet is called directly with a fresh response and without the monitor.
    if (local) {
      response = new TaskletResponse();
      tasklet.service(request, response);
      result = (LogEntryId) response.getData("LogEntryId");
    } else if (taskletClient != null) {
      synchronized (monitor) {
        // requests through the shared client are serialized
        response = taskletClient.request(request);
      }
      result = (LogEntryId) response.getData("LogEntryId");
    }
    // Reached with a null result when neither path ran; unlike the retrieve methods, log raises no
    // exception for a missing client.
    Trace.trace(TRACE_MASKT, "<- log()");
    return result;
  }

  /**
   * Returns the log entries that meet the search criteria specified by the search attributes.
   * 
   * @param logClass byte (log class)
   * @param logType byte (log type)
   * @param user short (user)
   * @param startTime date 
   * @param endTime date
   * @param logBlockFilters filters
   * @param logBlockIds ids
   * @param eventCount number of events
   * @param logId ID of log
   * @return the matching log entries
   * @exception HException
   */
  public Log[] retrieve(Byte logClass, Byte logType, Short user, Date startTime, Date endTime,
      LogBlockFilter[] logBlockFilters, byte[] logBlockIds, Integer eventCount, String logId)
      throws HException {
    Trace.trace(TRACE_MASKT, "-> retrieve()");
    Log[] result = null;
    TaskletResponse response = null;
    TaskletRequest request = new TaskletRequest();
    request.setData("Action", "retrieve");
    request.setData("LogClass", logClass);
    request.setData("LogType", logType);
    request.setData("User", user);
    request.setData("StartTime", startTime);
    request.setData("EndTime", endTime);
    request.setData("LogBlockFilters", logBlockFilters);
    request.setData("LogBlockIds", logBlockIds);
    request.setData("EventCount", eventCount);
    request.setData("LogId", logId);
    if (local) {
      response = new TaskletResponse();
      tasklet.service(request, response);
      result = (Log[]) response.getData("Logs");
    } else if (taskletClient != null) {
      synchronized (monitor) {
        // requests through the shared client are serialized
        response = taskletClient.request(request);
      }
      result = (Log[]) response.getData("Logs");
    } else {
      // A missing client is an error for this retrieve.
      throw new HException("Error creating logger tasklet client");
    }
    Trace.trace(TRACE_MASKT, "<- retrieve()");
    return result;
  }

  /**
   * Returns the log entries of several log classes that meet the search criteria specified by 
   * the search attributes.
   * 
   * @param logClasses classes of log
   * @param logType type of log
   * @param startTime start time
   * @param endTime end time
   * @param logId log id
   * @return the matching log entries
   * @exception HException
   */
  public Log[] retrieve(Byte[] logClasses, Byte logType, Date startTime, Date endTime, String logId)
      throws HException {
    Trace.trace(TRACE_MASKT, "-> retrieve()");
    Log[] result = null;
    TaskletResponse response = null;
    TaskletRequest request = new TaskletRequest();
    // This variant takes several log classes but no user, block filters, block ids or event count.
    request.setData("Action", "multiRetrieve");
    request.setData("LogClasses", logClasses);
    request.setData("LogType", logType);
    request.setData("StartTime", startTime);
    request.setData("EndTime", endTime);
    request.setData("LogId", logId);
    if (local) {
      response = new TaskletResponse();
      tasklet.service(request, response);
      result = (Log[]) response.getData("Logs");
    } else if (taskletClient != null) {
      synchronized (monitor) {
        // requests through the shared client are serialized
        response = taskletClient.request(request);
      }
      result = (Log[]) response.getData("Logs");
    } else {
      // No Logger Tasklet 
      throw new HException("Error creating logger tasklet client");
    }
    Trace.trace(TRACE_MASKT, "<- retrieve()");
    return result;
  }

  /**
   * Returns the log entries that meet the search criteria, a span of entries at a time 
   * (span version of retrieve).
   * 
   * @param logClasses classes of log
   * @param logType byte (log type)
   * @param user short (user)
   * @param startTime date 
   * @param endTime date
   * @param logId ID of log
   * @param offset long (offset of the first entry)
   * @param count long (number of entries)
   * @param options long (options)
   * @return the matching log entries
   * @exception HException
   */

  public Log[] retrieve(Byte[] logClasses, Byte logType, Short user, Date startTime, Date endTime,
      String logId, Long offset, Long count, Long options) throws HException {
    Trace.trace(TRACE_MASKT, "-> retrieveSpan()");
    Log[] result = null;
    TaskletResponse response = null;
    TaskletRequest request = new TaskletRequest();
    request.setData("Action", "retrieveSpan");
    request.setData("LogClasses", logClasses);
    request.setData("LogType", logType);
    request.setData("User", user);
    request.setData("StartTime", startTime);
    request.setData("EndTime", endTime);
    request.setData("LogId", logId);
    request.setData("Offset", offset);
    request.setData("Count", count);
    request.setData("Options", options);
    // options is unboxed for this trace, so a null options fails here before anything is sent,
    // while a null count just prints as null. For example, options 255 traces as 0xff.
    Trace.trace(TRACE_MASKT, "retrieveSpan() count = " + count + ", options = 0x"
        + Long.toHexString(options.longValue()));
    if (local) {
      response = new TaskletResponse();
      tasklet.service(request, response);
      result = (Log[]) response.getData("Logs");
    } else if (taskletClient != null) {
      synchronized (monitor) {
        // requests through the shared client are serialized
        response = taskletClient.request(request);
      }
      result = (Log[]) response.getData("Logs");
    } else {
      // No Logger Tasklet 
      throw new HException("Error creating logger tasklet client");
    }
    Trace.trace(TRACE_MASKT, "<- retrieveSpan()");
    return result;
  }

  /**
   * Summary retrieval over several log classes, passing forceGet through to the tasklet. With no
   * client it returns null without throwing.
   */
  public Log[] retrieveSummary(Byte[] logClasses, Byte logType, Date startTime, Date endTime,
      String logId, Integer forceGet) throws HException {
    Trace.trace(TRACE_MASKT, "-> retrieveSummary()");
    Log[] result = null;
    TaskletResponse response = null;
    TaskletRequest request = new TaskletRequest();
    request.setData("Action", "multiRetrieveSummary");
    request.setData("LogClasses", logClasses);
    request.setData("LogType", logType);
    request.setData("StartTime", startTime);
    request.setData("EndTime", endTime);
    request.setData("LogId", logId);
    request.setData("ForceGet", forceGet);
    if (local) {
      response = new TaskletResponse();
      tasklet.service(request, response);
      result = (Log[]) response.getData("Logs");
    } else if (taskletClient != null) {
      synchronized (monitor) {
        // requests through the shared client are serialized
        response = taskletClient.request(request);
      }
      result = (Log[]) response.getData("Logs");
    } else {
      // No Logger Tasklet 
    }
    Trace.trace(TRACE_MASKT, "<- retrieveSummary()");
    return result;
  }

  /**
   * Allow the calling application to change the value of the modifiable Log Block of a 
   * Log Entry.
   * 
   * @param logEntryId log entry id
   * @param newValue new value
   * @exception HException
   */
  public void updateModifyBlock(LogEntryId logEntryId, byte[] newValue) throws HException {
    Trace.trace(TRACE_MASKT, "-> updateModifyBlock()");
    TaskletRequest request = new TaskletRequest();
    request.setData("Action", "updateModifyBlock");
    request.setData("LogEntryId", logEntryId);
    request.setData("NewValue", newValue);
    // No response data is read because this action returns nothing; with no client the update is
    // silently skipped.
    if (local) {
      TaskletResponse response = new TaskletResponse();
      tasklet.service(request, response);
    } else if (taskletClient != null) {
      synchronized (monitor) {
        // requests through the shared client are serialized
        taskletClient.request(request);
      }
    } else {
      // No Logger Tasklet 
    }
    Trace.trace(TRACE_MASKT, "<- updateModifyBlock()");
  }

  /**
   * Returns the trace table buffer.
   * 
   * @param bufferId buffer id
   * @return the trace buffer, or an empty string if none is available
   */
  public String getTrace(int bufferId) throws HException {
    Trace.trace(TRACE_MASKD, "-> getTrace()");
    String result = null;
    TaskletResponse response = null;
    TaskletRequest request = new TaskletRequest();
    request.setData("Action", "getTrace");
    // Boxed because request data holds objects; the tasklet unboxes it, so it always arrives
    // non-null from here.
    request.setData("BufferId", new Integer(bufferId));
    if (local) {
      response = new TaskletResponse();
      tasklet.service(request, response);
      result = (String) response.getData("Buffer");
    } else if (taskletClient != null) {
      synchronized (monitor) {
        // requests through the shared client are serialized
        response = taskletClient.request(request);
      }
      result = (String) response.getData("Buffer");
    }
    // Covers both a missing client and a tasklet that returned no buffer, so callers never get
    // null.
    if (result == null) {
      result = "";
    }
    Trace.trace(TRACE_MASKD, "<- getTrace()");
    return result;
  }

  /**
   * Retrieves the log block data.
   * 
   * @param jniDataBlocks A token that was acquired from a previous call to one of the retrieve 
   * methods.
   * @return  an array of LogBlocks.
   */
  public LogBlock[] getLogBlocks(int jniDataBlocks) throws HException {
    Trace.trace(TRACE_MASKD, "-> getLogBlocks()");
    LogBlock[] result = null;
    TaskletResponse response = null;
    TaskletRequest request = new TaskletRequest();
    request.setData("Action", "getLogBlocks");
    // The int token from a retrieve is passed through unchanged for the native side to resolve.
    request.setData("JniDataBlocks", new Integer(jniDataBlocks));
    if (local) {
      response = new TaskletResponse();
      tasklet.service(request, response);
      result = (LogBlock[]) response.getData("LogBlocks");
    } else if (taskletClient != null) {
      synchronized (monitor) {
        // requests through the shared client are serialized
        response = taskletClient.request(request);
      }
      result = (LogBlock[]) response.getData("LogBlocks");
    } else {
      throw new HException("Error creating logger tasklet client");
    }
    Trace.trace(TRACE_MASKD, "<- getLogBlocks()");
    return result;
  }

  /**
   * Returns a log header given a full log ID string.
   * 
   * @param logId log id
   * @return the log header bytes
   * @exception HException
   */
  public byte[] getLogHeader(String logId) throws HException {
    Trace.trace(TRACE_MASKD, "-> getLogHeader()");
    byte[] result = null;
    TaskletRequest request = new TaskletRequest();
    TaskletResponse response = null;
    request.setData("Action", "getLogHeader");
    request.setData("LogId", logId);
    if (local) {
      response = new TaskletResponse();
      tasklet.service(request, response);
      result = (byte[]) response.getData("LogHeader");
    } else if (taskletClient != null) {
      synchronized (monitor) {
        // requests through the shared client are serialized
        response = taskletClient.request(request);
      }
      result = (byte[]) response.getData("LogHeader");
    } else {
      throw new HException("Error creating logger tasklet client");
    }
    Trace.trace(TRACE_MASKD, "<- getLogHeader()");
    return result;
  }

  /**
   * Increments the reference count on a token previously generated by a retrieve method. This 
   * is to enable the requestor to make another call to getLogBlocks.
   * 
   * @param jniDataBlocks jniDataBlocks
   * @exception HException
   */
  protected void incrementRefCount(int jniDataBlocks) throws HException {
    // With no client this request is silently skipped, so no further getLogBlocks is enabled on
    // the token.
    Trace.trace(TRACE_MASKD, "-> incrementRefCount()");
    TaskletRequest request = new TaskletRequest();
    request.setData("Action", "incrementRefCount");
    request.setData("JniDataBlocks", new Integer(jniDataBlocks));
    if (local) {
      TaskletResponse response = new TaskletResponse();
      tasklet.service(request, response);
    } else if (taskletClient != null) {
      synchronized (monitor) {
        // requests through the shared client are serialized
        taskletClient.request(request);
      }
    } else {
      // No Logger Tasklet 
    }
    Trace.trace(TRACE_MASKD, "<- incrementRefCount()");
  }

  /**
   * Called by the requestor to free the log blocks associated with the JniDataBlocks 
   * token
   * 
   * @param jniDataBlocks jniDataBlocks
   * @exception HException
   */

  protected void free(int jniDataBlocks) throws HException {
    // With no client the free request is silently dropped and nothing is released from here.
    Trace.trace(TRACE_MASKD, "-> free()");
    TaskletRequest request = new TaskletRequest();
    request.setData("Action", "free");
    request.setData("JniDataBlocks", new Integer(jniDataBlocks));
    if (local) {
      TaskletResponse response = new TaskletResponse();
      tasklet.service(request, response);
    } else if (taskletClient != null) {
      synchronized (monitor) {
        // requests through the shared client are serialized
        taskletClient.request(request);
      }
    } else {
      // No Logger Tasklet 
    }
    Trace.trace(TRACE_MASKD, "<- free()");
  }
}
