package com.ibm.hwmca.fw.tasklet;

import com.ibm.hwmca.fw.tasklet.impl.RawRequest;
import com.ibm.hwmca.fw.tasklet.impl.TaskletRequestConstants;
import com.ibm.hwmca.fw.tasklet.impl.XFrameUtils;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

/**
 * Encapsulates a (serializable) Tasklet request.
 */
public class TaskletRequest extends RawRequest implements TaskletRequestConstants {

  /** Level 1 tracing */
  private static final String TRACE_MASKT = "XTSKOTRT";
  /** Level 2 tracing */
  private static final String TRACE_MASKF = "XTSKOTRF";
  /** Level 3 tracing */
  private static final String TRACE_MASKD = "XTSKOTRD";

  /** The TaskletRequest mode (0 is normal) */
  protected int mode = REQUEST_MODE_NORMAL;

  /**
   * The data that will be sent back from the client for use in service(TRQ) 
   * processing. 
   */
  private Object context = null;

  /** 
   * The event source object.
   */
  private Object source = null;

  /** 
   * Indicates whether this task is an initial request.
   */
  private boolean isInitialRequest = false;

  /**
   * Creates a specified-source request. Note that this source can be
   *   null.
   */
  public TaskletRequest(Object source) {
    // The source is stored without a check; null is allowed.
    Trace.trace(TRACE_MASKF, "[TaskletRequest] <init>");
    this.source = source;
  }

  /**
   * Constructor.
   */
  public TaskletRequest() {
    // Same as a request with a null source.
    this(null);
  }

  /**
   * Gets whether this task is an initial request.
   * @return whether this task is an initial request.
   */
  public final boolean isInitialRequest() { return isInitialRequest; }

  /**
   * Sets whether this task is an initial request.
   * @param value whether this task is an initial request.
   */
  public final void setInitialRequest(boolean value) { isInitialRequest = value; }

  /**
   * Gets the source.
   * @return the source.
   */
  public final Object getSource() { return source; }

  /**
   * Sets the source.
   * @param value the source.
   */
  public final void setSource(Object value) { source = value; }

  /**
   * Sets mode as Normal.
   */
  public final void setNormal() {
    Trace.trace(TRACE_MASKF, "[TaskletRequest] setNormal()");
    // Mode 0 is the value isNormal tests for.
    setMode(REQUEST_MODE_NORMAL);
  }

  /**
   * Returns whether mode is normal.
   * @return whether mode is normal.
   */
  public boolean isNormal() { return mode == REQUEST_MODE_NORMAL; }

  /**
   * Sets the generic mode of the tasklet request.
   */
  protected void setMode(int mode) { this.mode = mode; }
  
  /**
   * Stores a (serializable) map that you want returned from the client.
   */
  public void setContext(Map object) {
    // A null map is accepted and clears the context. A non-serializable map is rejected before
    // assignment, so the previous context is kept; a HashMap, for example, passes.
    if( object != null ) {
      if( !(object instanceof Serializable) ) {
        throw new IllegalArgumentException("Map parmameter must implement serializable");
      }
    }
    context = object;
  }
  
  /**
   * Retrieves the map that was stored on this request, or an empty map if none was stored.
   */
  public Map getContext() {
    // Never returns null. When nothing is stored, the shared immutable empty map comes back, and a
    // put on it throws UnsupportedOperationException. Otherwise the stored map itself is returned,
    // not a copy.
    return (context != null) ? ((Map)context) : Collections.EMPTY_MAP;
  }

  /**
   * Gets string representation for debug.
   * @see java.lang.Object#toString()
   */
  public String toString() { return "TaskletRequest[...]"; }

  /**
   * Gets the text representation of mode for trace.
   * @param theMode the mode value.
   * @return the text representation of mode for trace.
   */
  protected static String modeToString(int theMode) {
	  // Only 0, 1, 2 and 4 have names; any other value, such as 3, traces as *Unknown*.
	  switch( theMode ) {
    case REQUEST_MODE_NORMAL: {
      return "Normal";
    }
    case REQUEST_MODE_CANCEL: {
      return "Cancel";
    }
    case REQUEST_MODE_DISPOSE: {
      return "Dispose";
    }
    case REQUEST_MODE_CONTROL: {
      return "Control";
    }
    default: {
      return "*Unknown*";
    }
    }
  }

  /**
   * Logs debug data to trace.
   */
  public void debugToTrace() {
    // This class's fields are traced first, then the superclass data.
    Trace.trace("XTSK---F", XFrameUtils.getTraceArgSB().append("\tisInitialRequest = ").append(isInitialRequest).toString());
    Trace.trace("XTSK---F", XFrameUtils.getTraceArgSB().append("\tsource = ").append(source).toString());
    Trace.trace("XTSK---F", XFrameUtils.getTraceArgSB().append("\tmode = ").append(modeToString(mode)).toString());
    super.debugToTrace();
  }

}
