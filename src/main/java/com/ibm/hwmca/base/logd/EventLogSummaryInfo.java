/*
 * Serializable carrier for one window of formatted event log entries, plus the total entry count
 * and two flags that decide which menus the summary panel keeps. The constructor fills the array
 * with numToFormat empty EventLogData objects and sets the start index to 0. The producer then
 * sets the real data and the absolute start index. Consumers take the window size from the array
 * length, so a replacement array may be shorter than numToFormat.
 */
package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

/**
* Holds the event log summary data shown in the event summary table.
*/
public class EventLogSummaryInfo
  implements Serializable
{
  // Trace constants
  private static final String TRACE_MASKT = "XLOGDCIT";
  private static final String TRACE_MASKF = "XLOGDCIF";
  private static final String TRACE_MASKD = "XLOGDCID";

  private EventLogData[] _eventLogData;
  private int _numTotalEntries;
  private int _numToFormat;
  private int _startIndex;
  private boolean _refcodeProgramExists;
  private boolean _defaultLogFileDisplayed;

  /**
   * Constructor.
   */
  public EventLogSummaryInfo(int numTotalEntries,
                             int numToFormat,
                             boolean refcodeProgramExists,
                             boolean defaultLogFileDisplayed)
  {
    Trace.trace(TRACE_MASKT, "-> EventLogSummaryInfo()");

    _numTotalEntries = numTotalEntries;
    _numToFormat = numToFormat;
    _startIndex = 0;
    _refcodeProgramExists = refcodeProgramExists;
    _defaultLogFileDisplayed = defaultLogFileDisplayed;
    // A negative numToFormat throws NegativeArraySizeException; zero gives an empty window.
    _eventLogData = new EventLogData[_numToFormat];
    for(int i=0; i< _numToFormat; i++){
      _eventLogData[i] = new EventLogData();
    }
    Trace.trace(TRACE_MASKT, "<- EventLogSummaryInfo()");
  }

  public EventLogData[] getEventLogData(){
    return _eventLogData;
  }

  /**
   * index is relative to _startIndex, not an absolute log row.
   */
  public EventLogData getEventLogData(int index){
    return _eventLogData[index];
  }

  public void setEventLogData(EventLogData[] eventLogData){
    _eventLogData = eventLogData;
  }

  public int getNumTotalEntries(){
    return _numTotalEntries;
  }

  public int getNumToFormat(){
    return _numToFormat;
  }

  public int getStartIndex(){
    return _startIndex;
  }

  public void setStartIndex(int startIndex){
    _startIndex = startIndex;
  }

  public boolean getRefcodeProgramExists(){
    return _refcodeProgramExists;
  }

  public boolean getDefaultLogFileDisplayed(){
    return _defaultLogFileDisplayed;
  }

}
