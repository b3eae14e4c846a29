/*
 * Backs the event log summary panel table, whose rows are fetched lazily from the tasklet in
 * windows of entries. setEventLogSummaryInfo must run before load and prepare, since both read the
 * info object. load sets the row count, the window bounds and a 6-slot descriptor array that every
 * row request refills and returns. When a requested row falls outside the cached window,
 * getEventLogSummaryTableRowAt blocks on getIncrementalData to replace the window. User actions
 * are posted to the tasklet asynchronously, while searches go through the same blocking call and
 * return a row index.
 */
package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletTerminatingException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TableSearchDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Map;

public class EventLogSummaryBean extends PanelBean implements LogErrorIdsLogD
{

  private static final String  TRACE_MASKT    = "XLOGDBET";
  private static final String  TRACE_MASKF    = "XLOGDBEF";
  private static final String  TRACE_MASKD    = "XLOGDBED";
  /**
   * Shared by every instance and used for each FrameworkLog entry this panel writes.
   */
  private final static FrameworkClassLogInfo _logInfo;

  static {
    _logInfo = new FrameworkClassLogInfo((byte) 85,   "LogDisplayer");
  }

  // table descriptors
  private transient ItemDescriptor[]         m_idEventLogSummaryTable;
  /**
   * Returned as the table's row structure; this class never assigns it.
   */
  private transient ColumnDescriptor[]       m_cdEventLogSummaryTableStructure;
  /**
   * Holds a private copy of the last selection, set to an empty array by load and refreshed when
   * panelAction calls storeElement.
   */
  private transient int[]                    m_iEventLogSummaryTableSelection;

  /**
   * Set by the framework through setEventLogSummaryTableSearchCriteria, and read when a search
   * runs.
   */
  private TableSearchDescriptor              m_tsdEventLogSummaryTable;

  // Buttons
  public static final String BUTTON_OK = "OkButton";
  public static final String BUTTON_REFRESH = "RefreshButton";
  public static final String BUTTON_CANCEL = "CancelButton";

  // Menus
  public static final String MENU_VIEW = "ViewMenu";
  public static final String MENU_PURGE = "PurgeMenu";
  public static final String MENU_FILE = "FileEventSumMenu";
  public static final String MENU_DISPLAY_REFCODE_DESCRIPTION="DisplayRefcodeDescriptionMenu";
  // Menu Items
  public static final String ITEM_ALL_CLASSES = "ViewMenu.AllClassesItem";
  public static final String ITEM_SELECTED_CLASSES = "ViewMenu.SelectedClassItem";
  public static final String ITEM_PURGE_ALL_CLASSES = "PurgeMenu.PurgeAllClassesItem";
  public static final String ITEM_SAVE_LOG_LIST_TO_FILE = "FileEventSumMenu.SaveLogListFileItem";
  public static final String ITEM_SPECIFY_LOG_FILE_NAME = "FileEventSumMenu.SpecifyLogFileNameItem";
  public static final String ITEM_VIEW_FILE_LIST="FileEventSumMenu.ViewDataFileListItem";
  public static final String ITEM_REFCODE_DESCRIPTION="DisplayRefcodeDescriptionMenu.DisplayRefcodeDescriptionItem";

  // Double Click
  public static final String DOUBLE_CLICK = "BlockIdItem";

  // Custom keys
  public static final String EVENT_TABLE_ITEM_SELECTED = "selected";

  // LOGD Info
  private EventLogSummaryInfo _eventLogSummaryInfo;

  /**
   * Total entries in the log, not just the cached window, so the table can scroll over rows that
   * are not yet fetched.
   */
  private transient int _numRows;
  /**
   * _startIndex and _endIndex are the inclusive absolute row numbers held in _eventLogSummaryInfo,
   * for example 100 and 149 for a 50-entry window.
   */
  private transient int _startIndex;
  private transient int _endIndex;
  /**
   * Becomes 1 if the tasklet terminates during a row fetch, after which every row request returns
   * null until load sets it back to 3.
   */
  private transient int _rowStatus = 3;
  /**
   * Holds the last search result: the index from the tasklet, -1 before a result arrives, or -2
   * after a failure.
   */
  private transient int _searchIndex;
  private LocalizableText _lSearchTitle;

  /**
   * Constructs a new <code>EventLogSummaryBean</code>.
   */
  public EventLogSummaryBean()
  {
    super();
    // Built once and passed as the message box title when a search is interrupted.
    _lSearchTitle = new LocalizableText(BaseTextBundle.getBundleName(),"logd.search.title");
  }

  /**
   * Must be called before load and prepare; a row fetch or a search result later replaces this
   * object.
   */
  public void setEventLogSummaryInfo(EventLogSummaryInfo info){
    _eventLogSummaryInfo = info;
  }



  /*********************************************************************
   * Table Implementation
   *********************************************************************/
  public ColumnDescriptor[] getEventLogSummaryTableRowStructure()
  {

    return m_cdEventLogSummaryTableStructure;

  }

  public int getEventLogSummaryTableRowStatus()
  {

    // A constant; this getter does not read _rowStatus.
    return 3;

  }

  public int getEventLogSummaryTableRowCount()
  {

    // Reports the total log size, so the framework may ask for any index up to _numRows - 1,
    // including rows outside the cached window.
    return _numRows;

  }

  /**
   * Maps an absolute row to the cached window, fetching a new window first when needed, and
   * returns the shared descriptor array filled for that row.
   */
  public ItemDescriptor[] getEventLogSummaryTableRowAt(int index)
  {
    // A cache miss, for example index 160 with a window of 100..149, asks the tasklet for the
    // window that holds the index; the call blocks until the data arrives.
    if( _startIndex > index || index > _endIndex){
      Trace.trace(TRACE_MASKF,"LogEventArray reqIndex = "+index);
      PanelTaskletRequest request = new PanelTaskletRequest();
      Integer requestedIndex = new Integer (index);
      request.setData("requestedIndex",requestedIndex);
      request.setData("action","getData");
      try{
        Trace.trace(TRACE_MASKF,"Before request to retrieve logIndex="+index);
        Map incrementalData = getIncrementalData(request);
        Trace.trace(TRACE_MASKF,"After request to retrieve logIndex="+index);
        _eventLogSummaryInfo = (EventLogSummaryInfo)incrementalData.get("eventLogSummary");
        _startIndex = _eventLogSummaryInfo.getStartIndex();
        // The window end comes from the returned array length, not from getNumToFormat, so a
        // shorter last block is handled: start 200 with 37 entries gives an end of 236.
        _endIndex = _startIndex+_eventLogSummaryInfo.getEventLogData().length-1;
        Trace.trace(TRACE_MASKF,"LogEventArray startIndex="+_startIndex+" endIndex="+_endIndex);
      }catch(TaskletTerminatingException e){
        Trace.trace(TRACE_MASKF,"Tasklet terminated while blocked while awaiting data");
        // The window is left unchanged here, and the status check below then returns null for this
        // and every later row.
        _rowStatus = 1;
        new FrameworkLog(_logInfo,
                         (short)1306,
                         e).log(FrameworkLogAttributes.INFO_LOG);
      }
    }
    if(_rowStatus == 3)
    {
      // Converts the absolute row to an offset in the cached array, for example 120 - 100 = 20.
      int indexFormattedLog = index - _startIndex;
      // Overwrites the same 6 descriptors on each call, so callers must use the returned array
      // before asking for the next row.
      EventLogInitTable.setEventTableData(_eventLogSummaryInfo.getEventLogData(indexFormattedLog),index, m_idEventLogSummaryTable);
      return m_idEventLogSummaryTable;
    }else{
      return null;
    }

  }

  public void setEventLogSummaryTableRowAt(int index, ItemDescriptor[] items)
    throws IllegalUserDataException
  {

  }

  public int[] getEventLogSummaryTableSelection()
  {

    return m_iEventLogSummaryTableSelection;

  }

  /**
   * Copies the framework's array element by element, so later changes to the caller's array do not
   * affect the stored selection; selected must not be null.
   */
  public void setEventLogSummaryTableSelection(int[] selected)
    throws IllegalUserDataException
  {
      int selLength = selected.length;
      m_iEventLogSummaryTableSelection = new int[selLength];

      for(int i = 0; i < selLength; i++)
      {
          m_iEventLogSummaryTableSelection[i] = selected[i];
      }

  }

  /*********************************************************************
   * Panel Implementation
   *********************************************************************/
  public Capabilities getCapabilities()
  {

      return null;

  }

  public void verifyChanges()
    throws IllegalUserDataException
  {

      // this method gets called when the user has committed changes

  }

  public void save()
  {

  }

  /**
   * Hides controls that do not apply before the panel is shown: purge and refresh for a log that
   * is not the default one, reference code descriptions unless it is the default log and the
   * program exists, and the file menu unless the client runs locally.
   */
  public void prepare()
  {

      Trace.trace(TRACE_MASKF,"DefLog="+_eventLogSummaryInfo.getDefaultLogFileDisplayed()+
                  " refCode Exist="+_eventLogSummaryInfo.getRefcodeProgramExists());
      if(_eventLogSummaryInfo.getDefaultLogFileDisplayed() == false){
        userTaskManager.removeGroup(MENU_PURGE);
        userTaskManager.setShown(BUTTON_REFRESH, false);
        Trace.trace(TRACE_MASKF,"Hide purge and refresh.  Not default log displayed");
      }
      if((_eventLogSummaryInfo.getDefaultLogFileDisplayed() == false) ||
         (_eventLogSummaryInfo.getRefcodeProgramExists() == false)){
        userTaskManager.removeGroup(MENU_DISPLAY_REFCODE_DESCRIPTION);
        Trace.trace(TRACE_MASKF,"Hide refcodeDescrMenu item. Either refcode desc pgm doesn't exist or not def. log");
      }
      try{
        boolean isLocContext = ClientUserContext.staticIsLocalContext();
        Trace.trace(TRACE_MASKF,"isLocalContext="+isLocContext);
        if(isLocContext == false){
          userTaskManager.removeGroup(MENU_FILE);
          Trace.trace(TRACE_MASKF,"Hide file menu. The  server are on different machines");
        }
      }catch(Exception uhe){
        userTaskManager.removeGroup(MENU_FILE);
        Trace.trace(TRACE_MASKF,"Error querying to see if server are on same machine");
        Trace.trace(TRACE_MASKF,uhe);
      }
      

  }

  /**
   * Resets the panel state from the info object; the info must already be set, or the first
   * dereference throws.
   */
  public void load()
  {
      Trace.trace(TRACE_MASKT, "-> EventLogSummaryBean.load()");

      // set row status
      _rowStatus = 3;

      // Starts with no selection so panelAction sees an empty array rather than a stale one.
      m_iEventLogSummaryTableSelection = new int[0];

      // retrieve initial log data from data log
      _numRows = _eventLogSummaryInfo.getNumTotalEntries();
      _startIndex = _eventLogSummaryInfo.getStartIndex();
      _endIndex = _startIndex+_eventLogSummaryInfo.getEventLogData().length-1;

      // allocate table descriptors
      m_idEventLogSummaryTable = new ItemDescriptor[6];
      for (int i = 0; i < 6; i++) {
        m_idEventLogSummaryTable[i] = new ItemDescriptor();
      }
      Trace.trace(TRACE_MASKT, "<- EventLogSummaryBean.load()");

  }

  /**
   * Sends each user action to the tasklet tagged with the event and panel name "eventSummary";
   * actions that work on a row also need a selection.
   */
  public void panelAction(TaskActionEvent evt)
  {
      Trace.trace(TRACE_MASKT, "-> EventLogSummaryBean.panelAction()");
      PanelTaskletRequest request = null;
      try{
        request = new PanelTaskletRequest();
        request.setData("event", evt);
        request.setData("panelName", "eventSummary");

        String command = evt.getActionCommand();
        Trace.trace(TRACE_MASKF, "event log's command = " + command);
        // These commands act on one log entry. The double click is matched with endsWith, so any
        // action command ending in that item name counts.
        if (command.equals(BUTTON_OK) ||
            command.endsWith(DOUBLE_CLICK) ||
            command.equals(ITEM_REFCODE_DESCRIPTION) ||
            command.equals(ITEM_VIEW_FILE_LIST)) {
          // Store the selection in the table
          userTaskManager.storeElement("EventLogSummaryTable");
          // Determine selected row
          if (getEventLogSummaryTableSelection() == null ||
              (getEventLogSummaryTableSelection().length == 0)) {
            Trace.trace(TRACE_MASKF, "No event logs were selected");
            LocalizableText lStrTitle = new LocalizableText(
                BaseTextBundle.getBundleName(), "logd.eventsummary.title");
            MessageText myMess = new BaseMessageText("LOGSELEV");
            // No request is posted in this case, so the tasklet gets nothing until the user
            // selects a row and tries again.
            CommonMsgApp.showMessageBox(this.userTaskManager, lStrTitle, myMess,
                                        MsgType.INFORMATION_MESSAGE);
          }else{
            Trace.trace(TRACE_MASKF, "Table item selected="+getEventLogSummaryTableSelection()[0]);
            // Only the first selected row is sent, even if several rows are selected.
            request.setData(EVENT_TABLE_ITEM_SELECTED,new Integer (getEventLogSummaryTableSelection()[0]));
            postTaskletRequest(request);
          }
        } else {
          postTaskletRequest(request);
        }
      }catch(Exception e){
        Trace.trace(TRACE_MASKF,"Error caught in EventLogSummaryBean.panelAction() exc = "+e);
        HException he = new HException(e);

        new FrameworkLog(_logInfo,
                       (short)1297,
                       he).log();
        // On any failure the same request is still posted, marked with a panel error of
        // "terminate".
        request.setData("panelError","terminate");
        postTaskletRequest(request);
      }
      Trace.trace(TRACE_MASKT, "<- EventLogSummaryBean.panelAction()");

  }

  public void setEventLogSummaryTableRowsToBeRetrieved(int startIndex, int rowCount)
  {
      Trace.trace(TRACE_MASKT, "<-> setEventLogSummaryTableRowsToBeRetrieved()");
      // not needed
  }

  /**
   * Not used for searching; it always returns -1.
   */
  public int getEventLogSummaryTableNextSearchResult(int startIndex)
  {
      Trace.trace(TRACE_MASKT, "<-> getEventLogSummaryTableNextSearchResult()");

      // not needed
      return -1;
  }

  /**
   * Runs one search on the tasklet side through a blocking getIncrementalData call and returns the
   * matching row index, -1 if no index came back, or -2 if the search was interrupted or failed.
   */
  public int getEventLogSummaryTableNextSearchResult(int startIndex, boolean searchForward)
  {
      Trace.trace(TRACE_MASKT, "<-> getEventLogSummaryTableNextSearchResult(startSearchIndex,searchForward)");
      String searchText = m_tsdEventLogSummaryTable.getText();
      String[] wData = m_tsdEventLogSummaryTable.getColumnNames();
      PanelTaskletRequest request = null;

      request = new PanelTaskletRequest();

      // Fwd or backward search of all Event logs descriptors
      Trace.trace(TRACE_MASKF, "startSearchIndex="+startIndex+" numRows="+_numRows+" searchForward="+searchForward);
      try{

        String whatData = null;
        // Restrict the search to the first given column, if any
        if(wData != null)
          whatData = wData[0];
        else
          whatData = null;
        // Locate in the search criteria, the search parameters
        int matchLocation = m_tsdEventLogSummaryTable.getMatchLocation();
        boolean matchCase = m_tsdEventLogSummaryTable.isMatchCase();
        _searchIndex = -1;

        Trace.trace(TRACE_MASKF, "searchLogInfo: searchText="+searchText+
                    " startSearchIndex="+startIndex,                     
                    " matchLoc="+matchLocation+" matchCase="+matchCase+
                    " searchForward="+searchForward );
        if (whatData == null)
          Trace.trace(TRACE_MASKF, "whatData(column search) is null");
        else{
          Trace.trace(TRACE_MASKF, "whatData= "+whatData);
        }
        EventLogSearchInfo eventLogSearchInfo = new EventLogSearchInfo(searchText,
                                                                       whatData,
                                                                       matchLocation,
                                                                       matchCase,
                                                                       searchForward,
                                                                       startIndex);
        request.setData("searchData",eventLogSearchInfo);
        request.setData("action","search");
        try{
          Trace.trace(TRACE_MASKF,"Before request to do search in log data");
          Map incrementalData = getIncrementalData(request);
          Trace.trace(TRACE_MASKF,"After request to do search in log data");
          // The tasklet must put an Integer under "searchIndex", or the unboxing throws.
          Integer sIndex = (Integer)incrementalData.get("searchIndex");
          _searchIndex = sIndex.intValue();
          Trace.trace(TRACE_MASKF,"index returned from search="+_searchIndex);
        }catch(TaskletTerminatingException e){
          Trace.trace(TRACE_MASKF,"Tasklet terminated while searching");
          new FrameworkLog(_logInfo,
                       (short)1308,
                       e).log(FrameworkLogAttributes.INFO_LOG);
          // Tells the user the search was stopped, using the search title built in the
          // constructor.
          displayMsg("LOGDUSEA",_lSearchTitle,MsgType.INFORMATION_MESSAGE);
          _searchIndex = -2;
        }
      }catch(HException hexc){
        Trace.trace(TRACE_MASKF,"Error caught in EventLogSummaryBean.getEventLogSummaryTableNextSearchResult()");
        Trace.trace(TRACE_MASKF,hexc);
        new FrameworkLog(_logInfo,
                       (short)1309,
                       hexc).log();
        // Handles the HException from displayMsg, logging it and asking the tasklet to terminate
        // the panel.
        request.setData("panelError","terminate");
        postTaskletRequest(request);
        _searchIndex = -2;
      }

      return _searchIndex;
  }

  public void setEventLogSummaryTableSearchCriteria(TableSearchDescriptor criteria)
  {
      Trace.trace(TRACE_MASKT, "getEventLogSummaryTableSearchCriteria()");
      m_tsdEventLogSummaryTable = criteria;
  }


  /**
   * Shows an information or other message box under the given title, with text looked up by the
   * msg key through BaseMessageText.
   */
  private void displayMsg(String msg, LocalizableText title,MsgType msgType)
    throws HException
  {
    LocalizableText lStrTitle = new LocalizableText(BaseTextBundle.getBundleName(),"logd.search.title");
    MessageText myMess = new BaseMessageText(msg);
    CommonMsgApp.showMessageBox(this.userTaskManager, title, myMess, msgType);
  }

}
