package com.ibm.hsc.auiml.databeans.datetime;

import com.ibm.hsc.common.util.Trace;

import java.io.Serializable;
import java.util.Calendar;

/*
 * custom linkData class for usage with customize date and time
 *
 */

public class CustomizeHMCDateTimeLinkData implements Serializable {

  // create tracing attributes
  private static final String TRACE_MASKD = "JDATETMD";
  private static final String TRACE_MASKF = "JDATETMF";
  private static final String TRACE_MASKT = "JDATETMT";

  /**
   * Both fields serialize, being an int and a java.util.Calendar. save() sets only the calendar
   * before calling setTransData(); this class neither checks nor converts the offset.
   */
  protected int _zoneOffset;
  protected Calendar _locCal;

  /*
   * constructor
   */
  public CustomizeHMCDateTimeLinkData() {
    // trace entry point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "-> CustomizeHMCDateTimeLinkData.CustomizeHMCDateTimeLinkData()");
    }
    // trace exit point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "<- CustomizeHMCDateTimeLinkData.CustomizeHMCDateTimeLinkData()");
    }
  }

    /*
     * get time zone offset
     *
     */
    public int getZoneOffset() {
        // trace entry point of this instance method
        if ( Trace.LEVEL >= 1 ) {
          Trace.trace(TRACE_MASKT, "-> CustomizeHMCDateTimeLinkData.getZoneOffset()");
        }
        // trace exit point of this instance method
        if ( Trace.LEVEL >= 1 ) {
          Trace.trace(TRACE_MASKT, "<- CustomizeHMCDateTimeLinkData.getZoneOffset()");
        }
        return _zoneOffset;
    }

    /*
     *  set zone offset
     *
     */
    public void setZoneOffset(int value) {
        // trace entry point of this instance method
        if ( Trace.LEVEL >= 1 ) {
          Trace.trace(TRACE_MASKT, "-> CustomizeHMCDateTimeLinkData.setZoneOffset()");
        }
        _zoneOffset = value;
        // trace exit point of this instance method
        if ( Trace.LEVEL >= 1 ) {
          Trace.trace(TRACE_MASKT, "<- CustomizeHMCDateTimeLinkData.setZoneOffset()");
        }
    }

  public Calendar getCal() {
    // trace entry point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "-> CustomizeHMCDateTimeLinkData.getCal()");
    }
    // trace exit point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "<- CustomizeHMCDateTimeLinkData.getCal()");
    }
    return _locCal;
  }

  public void setCal(Calendar value) {
    // trace entry point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "-> CustomizeHMCDateTimeLinkData.setCal()");
    }
    // Keeps the caller's instance, not a copy. getHMCTime() resets the returned calendar to its
    // own instant before cloning it, which changes the object held here.
    _locCal = value;
    // trace exit point of this instance method
    if ( Trace.LEVEL >= 1 ) {
      Trace.trace(TRACE_MASKT, "<- CustomizeHMCDateTimeLinkData.setCal()");
    }
  }
}
