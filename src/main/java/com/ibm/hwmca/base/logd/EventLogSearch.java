/*
 * Searches an array of log entries for a piece of text and returns the index of the first entry
 * whose name or tower data matches. The search starts at a given index and steps forward or
 * backward one entry at a time. The constructor copies the search parameters from an
 * EventLogSearchInfo. doSearch validates the text and column option, brings the text to one case,
 * works out how many entries remain in the chosen direction, and hands off to doTheSearch.
 * doTheSearch moves the shared _searchIndex until it sets _isFound. The result is the match index,
 * -1 when nothing matched, or -2 when a message box was shown instead of searching.
 */
package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

/**
 * EventLogSearch handles search for search related fields
 */
public class EventLogSearch {

    private static final String TRACE_MASKT = "XLOGDSST";
    private static final String TRACE_MASKF = "XLOGDSSF";
    private static final String TRACE_MASKD = "XLOGDSSD";


    // This class is working under the assumption that there are only 2 columns that we
    // need to search (name and tower log data).
    private static final int NUMBER_OF_SEARCHABLE_COLUMNS = 2;

    private String _textToSearchFor;
    private String _whatToSearch;
    private int   _matchLocation;
    private boolean _matchCase;
    private boolean _searchForward;
    /**
     * Holds the start index at first. doTheSearch moves it one entry per miss, and it becomes the
     * value returned by doSearch, with -1 or -2 written over it on failure.
     */
    private int _searchIndex;
    private Log[] _logData;

    /**
     * Set by doTheSearch. Both search loops stop as soon as it is true.
     */
    boolean _isFound = false;
    PanelTasklet _panelTasklet;

    private static final LocalizableText _lSearchTitle = new LocalizableText(BaseTextBundle.getBundleName(),
                                                                 "logd.search.title");


    public EventLogSearch(PanelTasklet panelTasklet, EventLogSearchInfo eventLogSearchInfo, Log[] logData) {

        Trace.trace(TRACE_MASKT,"-> EventLogSearch()");

        _textToSearchFor = eventLogSearchInfo.getTextToSearchFor();
        _whatToSearch = eventLogSearchInfo.getWhatToSearch();
        _matchLocation = eventLogSearchInfo.getMatchLocation();
        _matchCase = eventLogSearchInfo.isMatchCase();
        _searchForward = eventLogSearchInfo.isSearchForward();
        _searchIndex = eventLogSearchInfo.getStartIndex();

        _logData = logData;
        _panelTasklet = panelTasklet;

        Trace.trace(TRACE_MASKT,"<- EventLogSearch()");
    }


    /**
     * Returns the matching entry's index, -1 when no entry matched, or -2 after displayMsg
     * reported empty text or an unsupported column option.
     */
    public int  doSearch() throws TaskletException {

        Trace.trace(TRACE_MASKF,"-> EventLogSearch.doSearch()");

        _isFound = false;


        // A null search text is reported to the user and never searched; displayMsg leaves -2 as
        // the result.
        if (_textToSearchFor == null) {
            displayMsg("LOGDNTXT", MsgType.INFORMATION_MESSAGE);
            Trace.trace(TRACE_MASKF, "search data is null");

        } else {
            Trace.trace(TRACE_MASKF,"searchTextAsEntered=[" + _textToSearchFor + "]");
            Trace.trace(TRACE_MASKF,"startIndex=" + _searchIndex + " matchLocation=" + _matchLocation + " matchCase=" + _matchCase + " searchForward=" +_searchForward);

            if (_whatToSearch != null ) {
               Trace.trace(TRACE_MASKF,"whatToSearch=" + _whatToSearch);
            } else {
               Trace.trace(TRACE_MASKF,"whatToSearch is null(do All columns");
            }


            // Trimming comes before the length check, so text made only of blanks is treated as
            // empty.
            _textToSearchFor = _textToSearchFor.trim();


            if (_textToSearchFor.length() == 0) {
                Trace.trace(TRACE_MASKF,"search data len is 0");
                displayMsg("LOGDNTXT", MsgType.INFORMATION_MESSAGE);

            } else if (_whatToSearch != null && (!_whatToSearch.equals("NameCol") && !_whatToSearch.equals("DataCol"))) {
                // Any column option other than null (all columns), "NameCol" or "DataCol" is
                // rejected with a message, and the result is -2.
                displayMsg("LOGDUOPT", MsgType.INFORMATION_MESSAGE);
                Trace.trace(TRACE_MASKF,"Unsupported matchLocation=[" + _matchLocation + "]");

            } else {

                // With case ignored, the text is upper-cased here and each column value is
                // upper-cased in doTheSearch, so both sides are compared in the same case.
                if (!_matchCase) {
                    _textToSearchFor = _textToSearchFor.toUpperCase();
                }

                Trace.trace(TRACE_MASKF,"actualSearchText=[" + _textToSearchFor + "]");

                int numberToSearch;
                int numInLog = _logData.length;

                // Figure out how many events we need to search through.

                if (_searchForward) {
                    // Counts the start entry and those after it. For example, 10 entries starting
                    // at 7 forward gives 3 entries (7, 8, 9), while backward from 7 gives 8
                    // entries (7 down to 0).
                    numberToSearch = numInLog - _searchIndex;
                } else {
                    numberToSearch = _searchIndex + 1;
                }


                Trace.trace(TRACE_MASKF,"numToSearch=" + numberToSearch +  " numInLog=" +numInLog);

                doTheSearch(numberToSearch);

                // After a miss, doTheSearch leaves the index one step past the last entry checked,
                // so it is replaced with -1.
                if (!_isFound) {
                    _searchIndex = -1;
                }

                Trace.trace(TRACE_MASKF,"search result: found=" + _isFound + " foundIndex=" + _searchIndex);
            }
        }

        Trace.trace(TRACE_MASKF, "<- EventLogSearch.doSearch()");

        return _searchIndex;
     }


     // Now we need to search
    private void doTheSearch(int numberToSearch) throws TaskletException {

        Trace.trace(TRACE_MASKF,"->doTheSearch");

         _isFound = false;

        String columnValues[] = null;

        // No column option means both the name and the data are checked, so two slots are needed.
        // A single named column needs one slot.
        if (_whatToSearch == null) {
            columnValues = new String[NUMBER_OF_SEARCHABLE_COLUMNS];
        } else {
            columnValues = new String[NUMBER_OF_SEARCHABLE_COLUMNS-1];
        }


        // Single-element holder that createEventLogData fills for the current log entry. Only the
        // all-columns case reads it.
        EventLogData[] eventLogData = new EventLogData[1];
        eventLogData[0] = new EventLogData();
        CreateEventLogData createEventLogData = new CreateEventLogData();

        int numberColumnsToSearch = columnValues.length; //columnValues array is sized to the number of search fields

        // Stops when the counted entries run out or a match is found. _searchIndex is not stepped
        // on the matching pass, so it still points at the match.
        for (int iCount = 0; iCount < numberToSearch && ((!_isFound)); iCount++) {


            Trace.trace(TRACE_MASKD,"count=" + iCount + " searchIndex="+_searchIndex);

            //Now we have Name and Data column.  Right now that's 2 columns

            if (_whatToSearch == null) {
              // Builds the name and data values for the current entry. These are compared in place
              // of the raw event name and tower data used for the single-column options.
              createEventLogData.createEventLogData(_logData[_searchIndex],eventLogData);
              columnValues[0] = eventLogData[0].getName().trim();
              columnValues[1] = eventLogData[0].getData().trim();

            } else if (_whatToSearch.equals("NameCol")) {

              columnValues[0] = _logData[_searchIndex].getEventName().trim();

            } else if (_whatToSearch.equals("DataCol")) {

               columnValues[0] = _logData[_searchIndex].getTowerData().trim();

           }

           // Checks each filled column in turn and stops at the first one that matches.
           for (int i=0; i<numberColumnsToSearch && (!_isFound); i++) {

              // Null or empty column values are skipped, so an empty column never counts as a
              // match.
              if (columnValues[i] != null && columnValues[i].length() != 0) {


                   if (!_matchCase) {
                       columnValues[i] = columnValues[i].toUpperCase();
                   }

                   Trace.trace(TRACE_MASKF,"search searchTxt=["+_textToSearchFor+"] str=[" + columnValues[i] + "]");

                  // 0 = exact, 1 = contains, 2 = starts with, 3 = ends with
                  if (_matchLocation == 0 ) {

                      // Exact match: the whole trimmed and case-adjusted value must equal the
                      // search text.
                      if (columnValues[i].equals(_textToSearchFor)) {
                          _isFound = true;
                          Trace.trace(TRACE_MASKF, "Found EXACT match at index=" + _searchIndex + " colIndex=" + i);
                      }

                  } else if (_matchLocation == 1 ) {

                      int index = columnValues[i].indexOf(_textToSearchFor);

                      if (index != -1 ) {
                         _isFound = true;
                         Trace.trace(TRACE_MASKF,"Found CONTAINS match at index=" + _searchIndex + " indexOf=" + index + " colIndex=" + i);
                       }

                  } else if (_matchLocation == 2 ) {

                      if (columnValues[i].startsWith(_textToSearchFor)) {
                         _isFound = true;
                         Trace.trace(TRACE_MASKF,"Found STARTS_WITH match at index=" + _searchIndex + " colIndex=" + i);
                      }

                  } else if (_matchLocation == 3  ) {
                     // A match location outside 0 to 3 sets no flag, so every counted entry is
                     // checked and the result ends as -1.
                     if (columnValues[i].endsWith(_textToSearchFor)) {
                        _isFound = true;
                        Trace.trace(TRACE_MASKF,"Found ENDS_WITH match at index=" + _searchIndex + " colIndex=" + i);
                     }
                  }
              }
              else {
                Trace.trace(TRACE_MASKD,"Don't check search str.  index=" + _searchIndex +
                             " columnIndex="+i);
              }
            }

            // Steps only on a miss, in the search direction, so the index left behind after a
            // match is the matching entry.
            if (! _isFound) {
                if (_searchForward) {
                    _searchIndex++;
                } else {
                    _searchIndex --;
                }
            }
       }

       Trace.trace(TRACE_MASKF,"<- doTheSearch");

    }

    /**
     * Shows the given message under the search title through the panel tasklet.
     */
    private void displayMsg(String MsgCode, MsgType msgType)
            throws TaskletException {

            LocalizableText lSearchTitle = new LocalizableText(
                            BaseTextBundle.getBundleName(),
                            "logd.search.title");
            MessageText myMess = new BaseMessageText(MsgCode);

            _panelTasklet.showMessageBox(true, lSearchTitle, myMess,
                            msgType, null);

            // -2 is the result that tells the caller a message was shown rather than a search run.
            _searchIndex = -2;
    }

}
