/*
 * Holds the parameters of one event log search: the text, column option, match location, case
 * flag, direction and start index. The constructor sets them once, and EventLogSearch reads them
 * through the getters. Being Serializable lets the parameters be kept and reused for later
 * searches.
 */
package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

/**
 * Serializable class to store information that can be used in subsequent searches.
 *
 */

public class EventLogSearchInfo implements Serializable {

  private static final String TRACE_MASKT = "XLOGDCST";
  private static final String TRACE_MASKF = "XLOGDCSF";
  private static final String TRACE_MASKD = "XLOGDCSD";


  private String _textToSearchFor;
  /**
   * Null means both columns. EventLogSearch accepts only "NameCol" or "DataCol" otherwise.
   */
  private String _whatToSearch;
  /**
   * Read by EventLogSearch as 0 exact, 1 contains, 2 starts with, 3 ends with.
   */
  private int _matchLocation;
  private boolean _matchCase;
  private boolean _searchForward;
  /**
   * Index of the first entry checked. It is itself included in the search.
   */
  private int _startIndex;


  // store the search parameters
  public EventLogSearchInfo(String textToSearchFor, String whatToSearch, int matchLocation, boolean matchCase, boolean searchForward, int startIndex) {
    Trace.trace(TRACE_MASKT,"-> EventLogSearchInfo()");

    _textToSearchFor = textToSearchFor;
    _whatToSearch = whatToSearch;
    _matchLocation = matchLocation;
    _matchCase = matchCase;
    _searchForward = searchForward;
    _startIndex = startIndex;

    Trace.trace(TRACE_MASKT,"<- EventLogSearchInfo()");
  }


  public String getTextToSearchFor() {
    return _textToSearchFor;
  }


  public String getWhatToSearch() {
    return _whatToSearch;
  }


  public int getMatchLocation() {
    return _matchLocation;
 }


  public boolean isMatchCase() {
    return _matchCase;
  }


  public boolean isSearchForward() {
    return _searchForward;
  }


  public int getStartIndex() {
    return _startIndex;
  }
}
