package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.log.LogBlock;
import com.ibm.hwmca.fw.log.LoggerTasklet;
import com.ibm.hwmca.fw.mediasvc.MediaServicesUtilException;
import com.ibm.hwmca.fw.pa.fedc.LogCollectionAgent;
import com.ibm.hwmca.fw.target.TargetedTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Manages the Event Log Summary Panel.  This is the first panel displayed for
 * the LogDisplayer task.  It creates the EventLogSummaryBean which interacts
 * with EventLogSummaryPanel in serving the updated data.
 */

public class EventLogSummaryTasklet extends TargetedTasklet implements LogErrorIdsLogD {
	
  /**
   * Trace mask to trace the tasklet.
   * @hide
   */
  private static final String TRACE_MASKT = "XLOGDTET";

  /**
   * Trace mask for fundamental flows.
   * @hide
   */
  private static final String TRACE_MASKF = "XLOGDTEF";

  /**
   * Trace DATA Mask Id.
   * @hide
   */
  private static final String TRACE_MASKD = "XLOGDTED";

  /**
   * Identifies the name of the AUIML resource to be loaded.
   */
  private static final String AUIML_FILE_NAME = "com.ibm.hwmca.base.logd.res.LogDisplayerRes";

  /**
   * Identifies the name of the event log panel to be replaced in the
   * LogDisplayerRes.properties file.
   */
  private static final String EVENT_LOG_SUMMARY_PANEL_NAME = "EventLogSummaryPanel";

  /**
   * Identifies the name of the blockid panel to be replaced in the
   * LogDisplayerRes.properties file.
   */
  private static final String BLOCKID_PANEL_NAME = "BlockIDListSumPanel";

  /**
   * Identifies the name of the secondary blockid panel to be replaced in the
   * LogDisplayerRes.properties file.
   */
  private static final String SECONDARY_BLOCKID_PANEL_NAME = "SecondaryBlockIDSumPanel";
  
  /**
   * Identifies the name of the filenamewrite panel to be replaced in the
   * LogDisplayerRes.properties file.
   */
  private static final String FILE_PANEL_NAME = "FilePanel";
  
  /**
   * Identifies the name of the classselectionpanel to be replaced in the
   * LogDisplayerRes.properties file.
   */
  private static final String CLASS_LIST_PANEL_NAME = "ClassSelectionPanel";
  
  /**
   * Identifies the name of the view file list panel to be replaced in the
   * LogDisplayerRes.properties file.
   */
  private static final String FILE_LIST_PANEL_NAME = "FileDisplayerPanel";
  
  /**
   * Maximum number of event logs formatted at one time
   */
  private static final int MAX_NUMBER_FORMATTED_EVENT_LOGS = 100; // 100 max

  /**
   * do no action
   */
  private static final int ACTION_NO_ACTION     = 1; 

  /**
   * dispose of this panel
   */
  private static final int ACTION_DISPOSE       = 2;  
  
  /**
   * terminate this task  
   */
  private static final int ACTION_TERMINATE     = 3;


  /**
   * this stores the number of event logs to be formatted    
   */
  private int _numFormattedEventLogs; 

  
  /**
   * this stores the total number of event logs returned     
   */
  private int _numEventLogs;
  
  
  /**
   * this is the log file name to read   
   */
  private String _logName;
  
  /**
   * saves the  the log file name to read in case of errors   
   */
  private String _logNameBak;
  
  
  /**
   * true when the eventLogSummary Panel has or is been displayed
   */
  private boolean _aLogPanelDisplayed;
  

  /**
   * if true, the default log file name  will be displayed   
   */
  private boolean _defaultLogFileDisplayed;
  

  /**
   * saves the  defaultLogFileDisplayed for error handling
   */
  private boolean _backUpDefaultLogFileDisplayed;
  
  
  /**
   * stores the log file number chosen.   
   */
  private int _eventSelected;
  
  /**
   * this stores the list of files selected in the viewFileList Panel
   */
  private Integer[] _selFile; 
  
  
  /**
   * name of the fileDisplayer bean created
   */
  private String _fileDisplayerBeanName;
  
  /**
   * Log info used when logging errors
   * @hide
   */
  private static final FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo(
                            (byte) 85, "LogDisplayer");
  
  
  /**
   * header title for event summary
   */
  private static final LocalizableText _lEventTitle =
    new LocalizableText(BaseTextBundle.getBundleName(), "logd.eventsummary.title");
  
  /**
   * header title to be used in the file panel
   */
  private static final LocalizableText _lFileTitle =
    new LocalizableText(BaseTextBundle.getBundleName(), "logd.file.title");
  
  /**
   * busy string for class and blocks 
   */
  private static final LocalizableText _lStrBusy =
      new LocalizableText(BaseTextBundle.getBundleName(), "logd.eventsummary.busy");
	   
  

  /**
   * block id Title
   */
  private LocalizableText _lBlkTitle;
  
  /**
   * secondary block Title
   */
  private LocalizableText _lSecBlkTitle;
  
  
  /**
   * eventLogSummary Info with data to be displayed.
   * @serial
   */
  private EventLogSummaryInfo _eventLogSummaryInfo;

  /**
   * bean populated with summary info for blockIdListSum panel
   */
  private BlockIDListSumBean _blockIDListSumBean;
  
  
  /**
   * bean populated with summary info for event log panel
   */
  private EventLogSummaryBean _eventLogSummaryBean;
  
  /**
   * array of logs returned in logsummary
   */
  private Log[] _logData;
  
  /**
   * log selected from evenLog summary.
   */
  private Log _logSelected;
  
  /**
   * stores the logBlocks read 
   */
  private LogBlock[] _logBlocks;
  
  /**
   * store the secondary Log Blocks
   */
  private ArrayList _logSecondaryBlocks;
  
  
  /**
   * create the eventLogData to display in the summary
   * This class is a utility class used for this task
   */
  private CreateEventLogData _createEventLogData;
  
  /**
   * bean populated with secondary blocks
   */
  private SecondaryBlockIDSumBean _secondaryBlockIDSumBean;
  
  
  /**
   * Creates a bean to house the data for a particular log file
   */
  private EventLogData _selectedEventLogData;

  /**
   * This boolean is turned on if the bbresrc program exists and tells
   * the Event Log Summary panel to enable the Display Refcode Description
   * menu item.
   */
  private static boolean _refcodeProgramExists;
  
  /**
   * Stores the class byte and name of the class specified
   */
  private ArrayList _classList;
  
  /**
   * Stores a list of all of the files in the zipFile
   */
  private String[] _fileList;


  /**
   * Static initializer looks for bbresrc program
   * used for refcode description.
   *
   * @hide
   */
  static {
    try {
      Process refcodeProcess = Runtime.getRuntime().exec("bbresrc");
      _refcodeProgramExists = true;
      refcodeProcess.destroy();
    }
    catch(IOException e) {
      _refcodeProgramExists = false;
      Trace.trace(TRACE_MASKF, "Default to No refcode description program.");
    }
  }



  /**
   * Public constructor
   */
  public EventLogSummaryTasklet() {
     super();
     Trace.trace( TRACE_MASKT, "<-> EventLogSummaryTasklet constructor");
     // While this flag is false, an empty first read ends the task instead of restoring earlier
     // data.
     _aLogPanelDisplayed = false;
     _createEventLogData = new CreateEventLogData();
  }

  /**
   * Service method
   *
   * @param taskletRequest The request for service.
   * @param taskletResponse The response for the requested service.
   * @throws TaskletException If an error occurs while processing the request
   *         or response.
   */
  public void service(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse) throws TaskletException {

    Trace.trace(TRACE_MASKT, "-> EventLogSummaryTasklet.service()");
    /** Checks to see if the message is a synchronous call or not*/
    if (taskletRequest.isSynchronous() == true) {   
      /**
       * Retrieves the action from the taskletRequest that was sent
       * synchronously
       */
      Trace.trace(TRACE_MASKF, "in event log's synchronous processing");
      String action = (String) taskletRequest.getData("action");
      Trace.trace(TRACE_MASKF, "synchronous action=" + action);
      // Synchronous getData requests page through the logs already read. They format a new window
      // of entries without reading the file again.
      if (action.equals("getData")) {
        Trace.trace(TRACE_MASKF, "in event log's synchronous processing " +
                    "numEvents=" + _numEventLogs + " numFormatEventLogs=" +
                     _numFormattedEventLogs);
        Integer startIndx = (Integer) taskletRequest.getData("requestedIndex");
        int startIndex = startIndx.intValue() ;
       // Clamps the page so the window of _numFormattedEventLogs entries always ends at the last
       // log and never runs past _logData. For example, with 250 logs, 100 formatted and a
       // requested index of 200, the check 200 + 100 > 250 moves startIndex to 150, so rows 150 to
       // 249 are formatted. startIndex cannot go negative, because displayLogs never sets
       // _numFormattedEventLogs above _numEventLogs.
       if (_numEventLogs < (startIndex + _numFormattedEventLogs))  {
         startIndex = _numEventLogs - _numFormattedEventLogs;
       }
       Trace.trace(TRACE_MASKF, "NSYNC: startIndex=" + startIndex);
       _createEventLogData.createEventLogData(_logData,
                                              startIndex,
                                              _eventLogSummaryInfo.getEventLogData()
                                              );
       // The start index is saved so that later row selections can be mapped into the formatted
       // window by getEventLogIndexes.
       _eventLogSummaryInfo.setStartIndex(startIndex);
       taskletResponse.setData("eventLogSummary", _eventLogSummaryInfo);
       Trace.trace(TRACE_MASKF, "NSYNC: sent startIndex=" + startIndex +
                                " eventLogData to bean" );
       taskletResponse.noAction();
      }
      else if (action.equals("search")) { /** Checks to see what the action is*/
        /**
         * Below is the search logic if the action sent through the
         * taskletRequest is equal to search and the object set through
         * the taskletRequest is from the EventLogSearchInfo class
         */
        Trace.trace(TRACE_MASKF,
                      "in event log's synchronous search processing");
        EventLogSearchInfo eventLogSearchInfo =
            (EventLogSearchInfo) taskletRequest.getData("searchData");
        // The search runs over the full _logData array, not only the formatted window. The
        // returned index goes back to the panel unchanged.
        EventLogSearch eventLogSearch = new EventLogSearch(this, eventLogSearchInfo,  _logData);
        int searchIndex = eventLogSearch.doSearch();
        Integer sIndex = new Integer(searchIndex);
        taskletResponse.setData("searchIndex", sIndex);
        Trace.trace(TRACE_MASKF, "event log's search index returned=" +
                     searchIndex);

        taskletResponse.noAction();
     } //end if action.equals("search")
   } //end if (taskletRequest.isSynchronous()) 
   else if (taskletRequest.isInitialRequest() == true) {
     /**
      * Retrieves the log file from the taskletRequest of the initial
      * request and displays its logs
      */
     Trace.trace(TRACE_MASKF, "in event log's InitialRequest");
     _logName = (String) taskletRequest.getData("logFileName");
     // A null or empty name sets the default file flag and passes the name unchanged to the
     // reader. Any other name must first pass validateReadLogFileName.
     if ((_logName == null) || (_logName.length() == 0)) {
       Trace.trace(TRACE_MASKF, "Will read default log file" );
       _defaultLogFileDisplayed = true;
       readThenDisplayLogs(taskletRequest, taskletResponse);
     }
     else {
       Trace.trace(TRACE_MASKF, "Will read log file=" + _logName );
       _defaultLogFileDisplayed = false;
       // ACTION_TERMINATE makes an unreadable initial file end the task, because no panel is
       // showing yet.
       validateReadLogFileName(taskletRequest,
                               taskletResponse,
                               _logName,
                               ACTION_TERMINATE);      
   }
   }//end else if (taskletRequest.isInitialRequest() == true
   else if ((taskletRequest.isDisposed() == true) || taskletRequest.isCanceled()== true){
   Trace.trace(TRACE_MASKF, "before the log terminate" );   
   taskletResponse.terminate();
    } 

   else{ //In the else stmt. check if its an error 
     /**
      * Here the else statement will check for any errors from the ASM panel.
      */
     String panelError = (String)taskletRequest.getData("panelError");
     // Any panel error reported by the framework ends the task.
     if (panelError == null) {
       TaskActionEvent event = (TaskActionEvent) taskletRequest.getData("event");
       String command = event.getActionCommand();
       String panelName = (String) taskletRequest.getData("panelName");
       Trace.trace(TRACE_MASKF, "Processing log: panelName="
                   + panelName + " command =" + command);
       // CANCEL on the summary panel ends the task. On any child panel it closes only that child.
       if (command.equals("CANCEL")) {
         if (panelName.equals("eventSummary")) {
           taskletResponse.terminate();
         }
         else {
           taskletResponse.dispose();
         }
       }
       else if (panelName.equals("eventSummary")) {
         if (command.equals("CancelButton")) { 
           taskletResponse.terminate();  
         }
         else if(command.equals("RefreshButton")||            
                (command.equals("ViewMenu.AllClassesItem"))) {
       	
           Trace.trace(TRACE_MASKF, "processing event log's cmd=" + command);
       	   readThenDisplayLogs(taskletRequest, taskletResponse);
         }
         else if ((command.equals("OkButton")) ||
        		  (command.endsWith("BlockIdItem"))) {
           Trace.trace(TRACE_MASKF, "processing event log's OK button or double click action");  
           _logSelected = getSelectedLog(taskletRequest, taskletResponse, "okDoubleSel:");     
           if (_logSelected != null) getThenDisplayBlocks(taskletRequest, taskletResponse);
         }
         else if (command.equals("PurgeMenu.PurgeAllClassesItem")) {
           Trace.trace(TRACE_MASKF, "processing event log's purge all classes");
           // Purges before reading again, so the summary shows what is left. A purge failure
           // throws before the reread.
           purgeLogs();        
           readThenDisplayLogs(taskletRequest, taskletResponse);
         } 
         else if (command.equals("FileEventSumMenu.SaveLogListFileItem")) {
           Trace.trace(TRACE_MASKF, "processing event log's save log list to file");
           displayFileNamePanel(taskletRequest, taskletResponse,
                                "FileNamePanelWrite");
         } 
         else if (command.equals("FileEventSumMenu.SpecifyLogFileNameItem")) {
           /**
            * If the command is equal to specifyLogFileName then
            * prompt the user for a log file name.
            */
           Trace.trace(TRACE_MASKF, "processing event log's read new log file");
           displayFileNamePanel(taskletRequest, taskletResponse,
                                "FileNamePanelRead");
         } 
         else if (command.equals("ViewMenu.SelectedClassItem")) {
           Trace.trace(TRACE_MASKF, "processing select list of log classes");
           displayClassSelection(taskletResponse);
         }
         else if(command.equals("DisplayRefcodeDescriptionMenu.DisplayRefcodeDescriptionItem")){          
           Trace.trace(TRACE_MASKF, "processing display the refcode description item.");             
           handleRefcodeDisplayDesc(taskletRequest, taskletResponse);
         }
         else if(command.equals("FileEventSumMenu.ViewDataFileListItem")){          
           Trace.trace(TRACE_MASKF, "processing view file list item.");             
           displayViewFileList(taskletRequest, taskletResponse);
         }
         else {         
        	Trace.trace(TRACE_MASKF, "Unknown event received by the EventLogSummary " +
                   "panel. command=" + command);
        	taskletResponse.error(LogDisplayer._lUnknownEvent, null);
         }
       }      
       else if (panelName.equals("blockId")) {
         _lBlkTitle = new LocalizableText(BaseTextBundle.getBundleName(), "logd.blockid.title");
         // Block panel events depend on _logSelected, which was set when the block panel was
         // opened from the summary.
         byte logClass = _logSelected.getLogClass();
         String logClassStr = HexString.toHex(logClass, true).toUpperCase();
         byte logType = _logSelected.getLogType();
         String logTypeStr = HexString.toHex(logType, true).toUpperCase();
         Trace.trace(TRACE_MASKF, "processing block id: Class=" + logClassStr + " Type=" +
                     logTypeStr);                                                                                                                                                                                                       
         if (command.equals("OkButton")){
           Trace.trace(TRACE_MASKF, "Processing Block Id's OK request" );
           String userChoice = (String)taskletRequest.getData("radioButton");
           Trace.trace(TRACE_MASKF, "radioButton selected=" + userChoice);
           // Only the secondary block choice opens another panel. Any other radio value is passed
           // as is to launchSubtasklet.
           if (userChoice.equals("SecondaryDataBlockItem")) {       
             Trace.trace(TRACE_MASKF, "process radioButton=" + userChoice + " for panel=" + panelName);
             getThenDisplaySecondaryBlocks(taskletRequest, taskletResponse);             
           }
           else {
             Trace.trace(TRACE_MASKF, "Before call to launch subTasklet(not a secondary block");
             LogDisplayerLaunch logDisplayerLaunch =
                 new LogDisplayerLaunch(_logSelected, taskletResponse);                  
             logDisplayerLaunch.launchSubtasklet(userChoice);             
           }           
         }
         else if(command.equals("CancelButton")){
           Trace.trace(TRACE_MASKF, "processing the log block id's CANCEL request");                          
           taskletResponse.dispose();
         }
         else {
           Trace.trace(TRACE_MASKF, "Unknown event received by the Block ID " +
                       "panel. command=" + command);  
           taskletResponse.error(LogDisplayer._lUnknownEvent, null);
         }
       }   
       else if (panelName.equals("SecondaryBlockId")) {    	
         Trace.trace(TRACE_MASKF, "Processing secondary log block request" );
         _lSecBlkTitle = new LocalizableText(BaseTextBundle.getBundleName(), "logd.secondaryblockId.title");
         if (command.equals("OkButton")){
           Trace.trace(TRACE_MASKF, "Processing secondary log block's OK button." );
           String selectStr = (String)taskletRequest.getData("secondaryBlockIdSelected");
           Trace.trace(TRACE_MASKF, "charSecBlk selected=" + selectStr);
           int secBlkSelected = Integer.valueOf(selectStr).intValue();
           Trace.trace(TRACE_MASKF, "secBlk selected=" + secBlkSelected);
           // The selected value is a position within _logSecondaryBlocks, so the panel rows must
           // keep the order of that list. A non-numeric value throws NumberFormatException.
           LogBlock logBlock = (LogBlock)_logSecondaryBlocks.get(secBlkSelected);
           Trace.trace(TRACE_MASKF, "Before call to launch subTasklet(secondary block");
           LogDisplayerLaunch logDisplayerLaunch =
               new LogDisplayerLaunch(_logSelected, taskletResponse);
           logDisplayerLaunch.launchSubtasklet(logBlock);
         }
         else if(command.equals("CancelButton")){
           taskletResponse.dispose();
         }
         else {
           Trace.trace(TRACE_MASKF, "Unknown event received by the Secondary Block ID " +
               "panel. command=" + command);
           taskletResponse.error(LogDisplayer._lUnknownEvent, null);
         }
       }
       else if (panelName.equals("FileNamePanelWrite")) {
         if (command.equals("OkButton")){
           Trace.trace(TRACE_MASKF, "processing the file panel's OK request");            
           FileFn writeToFile = new FileFn();            
           try{              
              // saveToFile receives the response and the full _logData. An HException is rethrown
              // as a TaskletException.
              writeToFile.saveToFile(this, taskletRequest, taskletResponse, _logData);
           }
           catch (HException hexc){
        	   Trace.trace(TRACE_MASKF,"HException caught in EventLogSummaryTasklet.service()");   		         	
        	   Trace.trace(TRACE_MASKF, hexc);           	
        	   TaskletException te = new TaskletException(hexc);
        	   throw te;
           }
           
         }
         else if(command.equals("CancelButton")){
           Trace.trace(TRACE_MASKF, "processing the filePanelWrite's  CANCEL request");                              
           taskletResponse.dispose();              
         }
         else {
           Trace.trace(TRACE_MASKF, "Unknown event received by the filePanelWrite." +
                       " command=" + command);  
           taskletResponse.error(LogDisplayer._lUnknownEvent, null);
         }
       }
       else if (panelName.equals("FileNamePanelRead")) {
         if (command.equals("OkButton")){
           Trace.trace(TRACE_MASKF, "processing the filePanelRead's OK request");            
           
           String tmpLogName = (String) taskletRequest.getData("fileName");
           // Names typed into the read panel are qualified here and do not go through the leading
           // separator check in validateReadLogFileName.
           tmpLogName = FileFn.fullyQualify(tmpLogName);         
           
           boolean fileExists = false;
           boolean canRead = false;
           boolean isFile = false;
           boolean msgDisplayed = false;                      
           //Determine if the log file is on MU Cartdrige
           String dev = null;         
           try {           
             FileFn fileFn = new FileFn();            
             dev  = fileFn.queryMediaType(this, tmpLogName);            
             File f = new File(tmpLogName);                         
             fileExists  = f. exists();
             canRead = f.canRead();
             isFile = f.isFile();
             Trace.trace(TRACE_MASKF, "fileExists=" + fileExists + " canRead=" +
                         canRead + " isFile=" + isFile + "msgDisplayed=" +
                         msgDisplayed  );
           }
           catch(MediaServicesUtilException me) {             
             Trace.trace(TRACE_MASKF, "Err determining type of device from where to read the log file");
             Trace.trace(TRACE_MASKF, me);                 
             // Records whether media services has already shown a message, so that a second "file
             // not found" box is not shown.
             msgDisplayed = me.isErrorDisplayed(); //has the media services displayed a  message.
           }
           // Reading goes ahead only when queryMediaType returned null and the path is an
           // existing, readable regular file. If queryMediaType throws, the three file checks are
           // never run and stay false, so this branch is skipped.
           if ((dev == null)  && (fileExists) && (canRead) && (isFile)){           
             // The name is stored with a leading "!" and passed on in that form to
             // Log.retrieveSummary through getEventLogs.
             _logName = "!" + tmpLogName;
             Trace.trace(TRACE_MASKF, "name of log file to read =" + _logName );
             _defaultLogFileDisplayed = false;
             // Passes a null class list, so every class is read, and multiple response mode, so
             // the file name panel is closed before the summary is replaced.
             readThenDisplayLogs(null, taskletRequest, taskletResponse,
                                 true);
           } 
           else {  //doesn't exist or is an MU
             if (!msgDisplayed){
               Trace.trace(TRACE_MASKF, "log file to read =" + tmpLogName + " not found or accesible" );
               LocalizableText lStrTitle =
                 new LocalizableText(BaseTextBundle.getBundleName(), "logd.filenameread.title");
               MessageText myMess= new BaseMessageText( "LOGDNTFI" ); // file not found 
               showMessageBox(true, lStrTitle, myMess, null, null);
               taskletResponse.noAction();
             }
             else {
               Trace.trace(TRACE_MASKF, "Media Services has displayed the error message already" );
               taskletResponse.noAction();
             }
           }
         }
         else if(command.equals("CancelButton")){
           Trace.trace(TRACE_MASKF, "processing the filePanelRead's  CANCEL request");                              
           taskletResponse.dispose();              
         }
         else {
           Trace.trace(TRACE_MASKF, "Unknown event received by the filePanelRead." +
                       " command=" + command);  
           taskletResponse.error(LogDisplayer._lUnknownEvent, null);
         }
       }
       else if (panelName.equals("ClassSelectionNamePanel")) {
         if (command.equals("OkButton")){
           Trace.trace(TRACE_MASKF, "processing the class selection panel's OK request");            
           Integer[] sel = (Integer[]) taskletRequest.getData("classSelected");
           int numSelected = sel.length;
           Byte[] classes = new Byte[numSelected];          
           for (int i =0; i < numSelected; i++) {
             // _classList holds pairs: the Byte class value at even positions and the field name
             // at the next odd position. Selection n therefore reads position n*2. For example,
             // selection 3 reads position 6, and its name is at position 7.
             classes[i] = (Byte) _classList.get( sel[i].intValue()*2); //the string is in the next arraylist index.
             Trace.trace(TRACE_MASKF, "selected logClass=" +
                         HexString.toHex(classes[i].byteValue()));
             }
          
           readThenDisplayLogs(classes, taskletRequest, taskletResponse,
                               true);
         }
         else if(command.equals("CancelButton")){
           Trace.trace(TRACE_MASKF, "processing the class selection panel's  CANCEL request");                              
           taskletResponse.dispose();              
         }
         else {
           Trace.trace(TRACE_MASKF, "Unknown event received by the ClassSelection panel." +
                   " command=" + command);  
           taskletResponse.error(LogDisplayer._lUnknownEvent, null);
         }
       }
       else if (panelName.equals("FileDisplayerNamePanel")) {
         if (command.equals("SaveButton")) {           
           Trace.trace(TRACE_MASKF, "processing the view file list selection (SaveButton)Zip request");           
           // The selected rows are kept in _selFile and index into _fileList, which holds the
           // files of the log last chosen through displayViewFileList.
           _selFile = (Integer[]) taskletRequest.getData("selectedFilesListName");
           int selLen = _selFile.length;
           for (int i = 0; i < selLen; i++) {
             Trace.trace(TRACE_MASKF, "selected FileListIndex=" +
                         HexString.toHex(_selFile[i].intValue()));
           }
           FileFn writeToFile = new FileFn(); 
           try{                    	 
             // IOException and HException from building the zip file are both rethrown as
             // TaskletException, and the tasklet sends no response of its own.
             writeToFile.makeZipFile(this, taskletRequest,
                                     taskletResponse, _fileList,
                                     _selFile);               
           }
           catch(IOException exc){
             Trace.trace(TRACE_MASKF, "There was an error creating the zip file");               
             TaskletException te = new TaskletException(exc);
             throw te;               
           }
           catch (HException he){
             Trace.trace(TRACE_MASKF, "There was an error while creating the zip file");            
             TaskletException texc = new TaskletException(he);
             throw texc;               
           }
         }
         else if(command.equals("CancelButton")){
           Trace.trace(TRACE_MASKF, "processing the view file list panel's  CANCEL request");                              
           taskletResponse.dispose();              
         }
         else {
           Trace.trace(TRACE_MASKF, "Unknown event received by the ClassSelection panel." +
                   " command=" + command);  
           taskletResponse.error(LogDisplayer._lUnknownEvent, null);
         }
       } 
       
       else if (panelName.equals("BadFilesNamePanel")) {
         if (command.equals("OkButton")){
           Trace.trace(TRACE_MASKF, "processing the get the file name for the bad files panel");            
           // Closes the file displayer panel by the bean name saved when it was opened.
           taskletResponse.dispose(_fileDisplayerBeanName);
         }
    	 else {
             Trace.trace(TRACE_MASKF, "Unknown event received when getting the bad files name." +
                       " command=" + command);  
             taskletResponse.error(LogDisplayer._lUnknownEvent, null);
           }
         
       }
     }
     else {
       Trace.trace(TRACE_MASKF,"EventLogSummaryTasklet panelErr=" +
                   panelError);
       taskletResponse.terminate();
     }
   }
   Trace.trace(TRACE_MASKT, "<- EventLogSummaryTasklet.service()");

  }
  
  /************************************************************************/
  /* NAME     :  readThenDisplayLogs                                      */
  /*                                                                      */
  /* PURPOSE  :  reads then displays all the logs, without filtering      */
  /* PARMS    :  taskletRequest and response sent down when called from   */
  /*             the tasklet.                                             */
  /* RETURNS  :  none                                                     */
  /************************************************************************/
  private void readThenDisplayLogs(PanelTaskletRequest taskletRequest,
                                   PanelTaskletResponse taskletResponse)
                                           throws TaskletException {
    readThenDisplayLogs(null, taskletRequest,
                        taskletResponse, false); //no filtering specified
  }
  
  /**
   * This method reads then displays the logs specified, showing a busy
   * dialog in the meantime in order to let the user know that
   * something is going on.
   *
   * @param   logClass are the log classes to retrieve, null for all.
   * @param   taskletRequest The request for service.
   * @param   taskletResponse The response for the requested service.
   * @param   multipleResponse true to dispose of the current panel before
   *          displaying the logs.
   * @throws  TaskletException If an error occurs while processing the
   * request or response.
   * @hide
   */

  private void readThenDisplayLogs(Byte[] logClass,
                                   PanelTaskletRequest taskletRequest,
                                   PanelTaskletResponse taskletResponse,
		                           boolean multipleResponse)
                                           throws TaskletException {
    Trace.trace(TRACE_MASKF, " -> EventLogSummaryTasklet.readThenDisplayLogs()");                
    // The current _logData is held so it can be put back if the new read returns no entries.
    // _logName has already been changed by the caller at this point, which is why the name is
    // restored from _logNameBak.
    Log[]   logDataBak = null; //in case of error saves the old logData info 
    showBusyDialog(_lEventTitle, _lStrBusy);
    boolean continueProcessing = true; //if true, will continue processing, otherwise let the taskletResponse terminate
    try { 
      logDataBak = _logData; // will continue with old set of logs
      // getEventLogs reads the file named by _logName, filtered by logClass. A null logClass reads
      // every class.
      _logData = getEventLogs(logClass);
    }
    catch (HException e) {
      Trace.trace(TRACE_MASKF, "Error reading the log file exc=" + e);               
      new FrameworkLog(_logInfo, (short) 1361, e).log();
      displayMsgRetrieveLogErr("LOGNORDAT");
      continueProcessing=false;
      // A read error ends the whole task, even when a summary panel is already showing.
      taskletResponse.terminate();
    }   
    if (continueProcessing) {
      destroyBusyDialog();
      _numEventLogs = _logData.length; 
      Trace.trace(TRACE_MASKF,"Total number of event logs returned=" +
                  _numEventLogs);      
      if (_numEventLogs == 0){  // if zero, can't display change log file
    	 Trace.trace(TRACE_MASKF, "There is no log data to display" );
         MessageText myMess= null;
         if (logClass == null) {
           myMess= new BaseMessageText( "LOGNOLOG" ); // no log to display          
         }
         else {
           myMess= new BaseMessageText( "LOGNCLOG" ); // no log to display for specified class
         }	                                                    
         showMessageBox(true, _lEventTitle, myMess, null, null);                
         // If nothing has been shown yet, an empty result ends the task. Otherwise the file name,
         // log data and default flag are put back to the last successful display, and only the
         // child panel that asked for the read is closed.
         if (!_aLogPanelDisplayed) {
           taskletResponse.terminate(); //can't do much else.
         }
         else {
           //restore old data and reset the log pointer to previous
           _logName = _logNameBak;
           _logData = logDataBak;
           // The count is recomputed from the restored array so that paging in the synchronous
           // getData branch matches the data still on screen.
           _numEventLogs = _logData.length; 
           _defaultLogFileDisplayed = _backUpDefaultLogFileDisplayed; 
           Trace.trace(TRACE_MASKF, "Actual defaultLogFileDisplayed=" +
                     _defaultLogFileDisplayed);            
           taskletResponse.dispose();        
         }          
       }
       else { // Log file has entries
    	 logDataBak = null; //clean up memory, we don't need to save old data
         if (multipleResponse) {
           // Multiple response mode lets this single response both close the child panel that made
           // the request and replace the summary panel. Callers pass true only from the file read
           // and class selection panels.
           taskletResponse.setMultipleResponseMode();
           taskletResponse.dispose();
         }
         displayLogs(taskletResponse);                    	   
         // The backups are taken only after a successful display, so they always describe the data
         // currently shown.
         _aLogPanelDisplayed = true;
         _backUpDefaultLogFileDisplayed = _defaultLogFileDisplayed;
         _logNameBak = _logName;                   		 
       }                  
    }    
    Trace.trace(TRACE_MASKF, " <- EventLogSummaryTasklet.readThenDisplayLogs()");   
  }

  /**
  * This method displays the logs information from the _logData array.
  * 
  * @param taskletResponse The response for the requested service.
  * @throws TaskletException If an error occurs while processing the request
  *         or response.
  * @hide
  */
  private void displayLogs(PanelTaskletResponse taskletResponse)
     throws TaskletException { 
    
    Trace.trace(TRACE_MASKF, "-> EventLogSummaryTasklet.displayLogs()");
    _eventLogSummaryBean = new EventLogSummaryBean();
    
    // At most MAX_NUMBER_FORMATTED_EVENT_LOGS entries are formatted per page. For example, 250
    // logs format 100, and 40 logs format all 40.
    if (_numEventLogs < MAX_NUMBER_FORMATTED_EVENT_LOGS) {
      _numFormattedEventLogs = _numEventLogs;
    }
    else {
      _numFormattedEventLogs = MAX_NUMBER_FORMATTED_EVENT_LOGS;
    }  
    Trace.trace(TRACE_MASKF, "number of formatted event logs=" +
                 _numFormattedEventLogs); 
    
    // A new EventLogSummaryInfo is built on each display, so the stored start index goes back to
    // the first page.
    _eventLogSummaryInfo = new EventLogSummaryInfo(_numEventLogs, 
        _numFormattedEventLogs, _refcodeProgramExists, _defaultLogFileDisplayed);
//  Create the eventLogData for the summary    
    _createEventLogData.createEventLogData(_logData,
                                           0, // startIndex
                                           _eventLogSummaryInfo.getEventLogData());
    _eventLogSummaryBean.setEventLogSummaryInfo(_eventLogSummaryInfo);
    Trace.trace(TRACE_MASKF, "before replace fn=" + EVENT_LOG_SUMMARY_PANEL_NAME);
    taskletResponse.replace(AUIML_FILE_NAME,EVENT_LOG_SUMMARY_PANEL_NAME,
                            _eventLogSummaryBean);
    Trace.trace(TRACE_MASKF, "after replace fn=" + EVENT_LOG_SUMMARY_PANEL_NAME);   
    
    Trace.trace(TRACE_MASKF, "<- EventLogSummaryTasklet.displayLogs()");   
  }


  /**
   * This method reads the event logs of the given classes from the
   * current log file name.
   *
   * @param   logClass are the log classes to retrieve, null for all.
   * @return  the summary of the logs read
   * @throws  HException If an error is encountered retrieving the logs.
   * @hide
   */

  private Log[] getEventLogs(Byte[] logClass)
                                      throws HException {
    Trace.trace(TRACE_MASKF,  "-> EventLogSummaryTasklet.getEventLogs().");
    Trace.trace(TRACE_MASKF, "file name to read is [" + _logName + "]");
    Trace.trace(TRACE_MASKF, "defaultLogFileNameToDisplay=" + _defaultLogFileDisplayed );                  	
    Log[] logs = null;
    logs = Log.retrieveSummary(logClass, null , null, null, _logName);
    Trace.trace(TRACE_MASKF,   "<- EventLogSummaryTasklet.getEventLogs(). file name to read is [" + _logName + "]");
    return logs;  	  
  }

  /**
   * This method pulls out of the message which row has been 
   * selected.
   *
   * @param   taskletRequest The request for service.
   * @param   taskletResponse The response for the requested service.
   * @param   whoCalled identifies the caller in the trace.
   * @throws  TaskletException If an error occurs while processing the
   * request or response.
   * @return  the Log object in _logData for the row selected, null if there is an error
   * @hide
   */
  private Log getSelectedLog(PanelTaskletRequest taskletRequest,
                             PanelTaskletResponse taskletResponse,
                             String whoCalled)
          throws TaskletException {
    Trace.trace(TRACE_MASKF, whoCalled + " -> getSelectedLog()");    
    Log log = null;
    try {      
      Integer sel = (Integer) taskletRequest.getData ("selected");
      _eventSelected = sel.intValue();
      Log log1 = _logData[_eventSelected];     
      // The summary entry supplies only the log entry id. Log.retrieve loads the full log, whose
      // blocks and files are shown next.
      log = Log.retrieve(_logData[_eventSelected].getLogEntryId()); 
      if (log== null) {
        Trace.trace(TRACE_MASKF, "Unable to read the log object." );               
        displayMsgRetrieveLogErr( "LOGNOADAT");
        // A response has already been set when null is returned, so callers must send nothing more
        // and must skip further display.
        taskletResponse.noAction(); 
      }
    }
    catch (HException hex) {
      Trace.trace(TRACE_MASKF, "Error reading the selected log block object");
      Trace.trace(TRACE_MASKF, hex);        
      new FrameworkLog(_logInfo, (short) 1370, hex).log();    
      displayMsgRetrieveLogErr( "LOGNOBDAT");       
      taskletResponse.noAction();     
    }     
    Trace.trace(TRACE_MASKF, whoCalled + " <- getSelectedLog()");    
    // Returns null after any error, and the error message has already been shown.
    if (log == null) return null;
    else return log;
  }


  /**
   * This method just purges the logs.  It is up to the caller to reset
   * back the event logs.
   *
   * @throws  TaskletException If an error occurs while purging the logs.
   * 
   * @hide
   */
   private void purgeLogs() throws TaskletException { 
     Trace.trace(TRACE_MASKF, "-> EventLogSummaryTasklet.purgeLogs().");               
     try {
       // Purge is requested for the "log" target through LoggerTasklet. Only HException is
       // converted to TaskletException.
       LoggerTasklet.purge("log");  
       }
     catch (HException hexc){
       Trace.trace(TRACE_MASKF,"There was an error purging the logs");             
       TaskletException te = new TaskletException(hexc);
       throw te;          	   	                                                  
     }         
     Trace.trace(TRACE_MASKF, "<- EventLogSummaryTasklet.purgeLogs().");               
   }


   
   /**
    * * This method calls the show message box. It is used in several spots.
    *
    * @param msg is the message id to retrieve and display .
    * @throws  TaskletException If an error occurs while processing the
    * @hide
    */
    private void displayMsgRetrieveLogErr(String msg)     throws TaskletException {
      MessageText myMess= new BaseMessageText( msg );
      showMessageBox(true, _lEventTitle, myMess, MsgType.ERROR_MESSAGE, null);    
    }


    /**
    * This method reads then displays the logBlocks.
    *
    * @param   taskletRequest The request for service.
    * @param   taskletResponse The response for the requested service.
    * @throws  TaskletException if an error stops the tasklet
    * @hide
    */
    private void getThenDisplayBlocks(PanelTaskletRequest taskletRequest,
                                      PanelTaskletResponse taskletResponse)
                                      throws TaskletException {
      Trace.trace(TRACE_MASKF, "-> EventLogSummaryTasklet.getThenDisplayBlocks().");                
      _blockIDListSumBean = new BlockIDListSumBean();
      _logBlocks = _logSelected.getLogBlocks();
      // A log with no blocks shows a message and stays on the summary panel without opening the
      // block panel.
      if ((_logBlocks == null) || (_logBlocks.length == 0 )){//Abort at this point
        MessageText myMess= new BaseMessageText( "LOGNOBLK" ); //log contains no blocks
        Trace.trace(TRACE_MASKF, "No block data for selected log event"); 
        showMessageBox(true, _lEventTitle, myMess, null, null);  
        taskletResponse.noAction();               	   	  
        }
       else {
     	 // Both the blocks and a single formatted EventLogData for _logSelected are handed to the
     	 // bean before the modal block panel opens.
     	 _blockIDListSumBean.setLogBlocks(_logBlocks);
         _blockIDListSumBean.setEventLogData(
             _createEventLogData.createEventLogData(_logSelected));
         taskletResponse.openModalChild(AUIML_FILE_NAME, BLOCKID_PANEL_NAME,
                                        _blockIDListSumBean);        	
       } //not null or non zero length                    	    	  	   
       Trace.trace(TRACE_MASKF, "<-  EventLogSummaryTasklet.getThenDisplayBlocks()."); 
    }
   
    
   /**
   * This is the method where the secondary log blocks are set in a ArrayList format
   */
   private void getSecondaryBlocks() {
	 Trace.trace(TRACE_MASKF, " -> EventLogSummaryTasklet.getSecondaryBlocks()"); 	
	 _logSecondaryBlocks = new ArrayList(); 
	 byte upperSecondary =(byte) 0xEF; // hex EF; given as a negative number
  	 byte lowerSecondary = (byte) 0x04; // hex 04
  	 byte blockId;
  	 int tmpBlockId;
  	 // Both bounds are masked the same way as the block ids, so the comparison runs on unsigned
  	 // values from 0 to 255.
  	 int upperSec = 0xFF & upperSecondary;
  	 int lowerSec = 0xFF & lowerSecondary;
  	 int numberOfBlocks = _logBlocks.length;
  	 for (int i=0; i < numberOfBlocks; i++){
  		 blockId = _logBlocks[i].getBlockId();
  		 Trace.trace(TRACE_MASKF, " blockId=" + HexString.toHex(blockId, true) +  " num=" + numberOfBlocks);
  		 tmpBlockId = blockId;
  		 tmpBlockId = tmpBlockId & 0xFF; // assume that it is positive, drop sign extension 
  		 // Block ids from 0x04 to 0xEF inclusive are kept as secondary blocks. The id is masked
  		 // with 0xFF because Java bytes are signed. Without the mask, 0xEF would widen to -17 and
  		 // fail the range test. With it, 0xEF becomes 239 and is kept. 0xF0 (240) and 0x03 (3) are
  		 // left out.
  		 if ((tmpBlockId >= lowerSec) && (tmpBlockId <= upperSec)){
  			Trace.trace(TRACE_MASKF, " SecblockId=" + HexString.toHex(_logBlocks[i].getBlockId()));
  			_logSecondaryBlocks.add(_logBlocks[i]);
  		 }
  	 }
    Trace.trace(TRACE_MASKF, " <- EventLogSummaryTasklet.getSecondaryBlocks()");
   }

   /**
   * This is the method where the secondary log blocks are displayed
   * 
   * @param   taskletRequest The request for service.
   * @param   taskletResponse The response for the requested service.
   * @hide
   */
   private void getThenDisplaySecondaryBlocks(PanelTaskletRequest taskletRequest,
                                              PanelTaskletResponse taskletResponse) {       
    Trace.trace(TRACE_MASKF, " -> EventLogSummaryTasklet.getThenDisplaySecondaryBlocks()");
       // Rebuilds _logSecondaryBlocks from the blocks of the currently selected log. The secondary
       // panel's OK handler indexes into that list.
       getSecondaryBlocks(); //get the secondary blocks         
       _secondaryBlockIDSumBean = new SecondaryBlockIDSumBean();
       _secondaryBlockIDSumBean.setLogSecondaryBlocks(_logSecondaryBlocks);
       _secondaryBlockIDSumBean.setEventLogData(
           _createEventLogData.createEventLogData(_logSelected));
       
       taskletResponse.openModalChild(AUIML_FILE_NAME, SECONDARY_BLOCKID_PANEL_NAME,
           _secondaryBlockIDSumBean);
       Trace.trace(TRACE_MASKF, " <- EventLogSummaryTasklet.getThenDisplaySecondaryBlocks()");        	     	
   }

    /**
    * This method opens the panel where the file name is chosen.
    * 
    * @param   taskletRequest The request for service.
    * @param   taskletResponse The response for the requested service.
    * @param   fileNamePanel identifies which panel should be displayed.
    * @hide
    */
    private void displayFileNamePanel(PanelTaskletRequest taskletRequest,
                                      PanelTaskletResponse taskletResponse,
                                      String fileNamePanel) {       
      FileBean fileBean = new FileBean();
      // One FILE_PANEL_NAME panel serves both reading and writing. The name set here comes back as
      // panelName and selects the handler in service.
      fileBean.setFileNamePanel(fileNamePanel); // identify which file names panel is displayed
      taskletResponse.openModalChild(AUIML_FILE_NAME, FILE_PANEL_NAME,
                                     fileBean);        	     	
    }
    
    /************************************************************************/
    /* NAME     :  validateReadLogFileName                                  */
    /*                                                                      */
    /* PURPOSE  :  -> checks a read log name is ok to attempt to read       */
    /* PARMS    :  taskletRequest and response sent down when called from   */
    /*             the tasklet.                                             */
    /*             logFileName to read                                      */
    /*             action to take: ACTION_NO_ACTION, ACTION_DISPOSE, ACTION_TERMINATE */
    /* RETURNS  :  none                                                     */
    /************************************************************************/
    private void validateReadLogFileName(PanelTaskletRequest taskletRequest,
                                         PanelTaskletResponse taskletResponse,
                                         String logFileName,
                                         int action)
    throws TaskletException {
      // An initial file name must begin with File.separator. Any other name shows a message and
      // ends the task, whatever action was passed.
      if (!logFileName.startsWith(File.separator)){
        MessageText myMess= null;
        myMess= new BaseMessageText( "LOGDINVI" ); 
        showMessageBox(true, _lEventTitle, myMess, null, null);    
        taskletResponse.terminate();
        
      }
      else {    
        readLogFileName(taskletRequest, taskletResponse, logFileName, action);
      }
    }
    
    
    /************************************************************************/
    /* NAME     :  readLogFileName                                          */
    /*                                                                      */
    /* PURPOSE  :  -> EventLogSummaryTasklet.readLogFileName()              */
    /* PARMS    :  taskletRequest and response sent down when called from   */
    /*             the tasklet.                                             */
    /*             logFileName to read                                      */
    /*             action to take: ACTION_NO_ACTION, ACTION_DISPOSE, ACTION_TERMINATE */
    /* RETURNS  :  none                                                     */
    /************************************************************************/
    private void readLogFileName(PanelTaskletRequest taskletRequest,
                                 PanelTaskletResponse taskletResponse,
                                 String logFileName,
                                 int action)
    throws TaskletException {
      
      boolean fileExists = false;
      boolean canRead = false;
      boolean isFile = false;
      
      //Determine if the log file is on MU Cartdrige
      String dev = null;         
      try {           
              FileFn fileFn = new FileFn();            
              dev  = fileFn.queryMediaType(this, logFileName);            
              File f = new File(logFileName);                         
              fileExists  = f. exists();
              canRead = f.canRead();
              isFile = f.isFile();
       }
       catch(MediaServicesUtilException me) {                           
               Trace.trace(TRACE_MASKF, "Err determining type of device from where to read the log file");
               Trace.trace(TRACE_MASKF, me);                 
               
       }
       // Same rule as the read panel: reading needs a null media type and a readable regular file.
       // A media services exception leaves the file checks false.
       if ((dev == null ) && (fileExists) && (canRead) && (isFile)){           
             // The "!" prefix is added to the name here as well. _defaultLogFileDisplayed was
             // already cleared by the caller.
             _logName = "!" + logFileName;
             Trace.trace(TRACE_MASKF, "name of log file to read =" + _logName );
             readThenDisplayLogs(taskletRequest, taskletResponse);
       }
       else {
           Trace.trace(TRACE_MASKF, "log file to read =" + logFileName + " not found or accesible" );
           LocalizableText lStrTitle =
                    new LocalizableText(BaseTextBundle.getBundleName(), "logd.filenameread.title");
           MessageText myMess= new BaseMessageText( "LOGDNTFI" ); // file not found 
           showMessageBox(true, lStrTitle, myMess, null, null);    
           // The response depends on the action passed in. The only caller shown passes
           // ACTION_TERMINATE.
           if (action == ACTION_NO_ACTION){
             taskletResponse.noAction();
           }
           else if (action == ACTION_TERMINATE) {
             taskletResponse.terminate();
           }
        }
    }

    /**
    * This method displays the panel where the classes will be selected.
    * 
    * @param   taskletResponse The response for the requested service.
    * @hide
    */
    private void displayClassSelection(PanelTaskletResponse taskletResponse)
                                                 throws TaskletException {
      // The LogClass Class object is looked up once and cached in the static logClassType. If the
      // class is missing, classForName throws NoClassDefFoundError, not a TaskletException.
      Class logClass = (logClassType == null)?
          (logClassType = classForName("com.ibm.hwmca.fw.log.LogClass")):
      logClassType;
      Field[] fields = logClass.getDeclaredFields();
      int numFields = fields.length;
      _classList = new ArrayList();
      for (int i= 0; i < numFields; i++) {	                      
        //only public static final byte fields are log classes
      	int modifiers = fields[i].getModifiers();
      	// Only public static final byte fields of LogClass become entries, and each adds exactly
      	// two elements in the order Byte, then name. The OK handler's index*2 lookup depends on
      	// that order.
      	if (fields[i].getType() == byte.class && Modifier.isPublic(modifiers) &&
      	    Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers)) {
          try {
          // getByte(null) works here only because the field is known to be static.
          _classList.add(new Byte(fields[i].getByte(null)));
          } catch (IllegalAccessException ill) {
            TaskletException te = new TaskletException(ill);
            throw te;        	
          }
          _classList.add(fields[i].getName());	                                        
      	}
      }		 	                            
      ClassSelectionBean classSelectionBean = new ClassSelectionBean();
      classSelectionBean.setClassList(_classList);
      // _classList is kept in a field because the OK handler maps the selected positions back to
      // class bytes through it.
      taskletResponse.openModalChild(AUIML_FILE_NAME, CLASS_LIST_PANEL_NAME,
                                     classSelectionBean);
    }

  
    /**
     * This method gets and displays the refcode description of the selected log.
     * 
     * @param taskletRequest The request for service.
     * @param taskletResponse The response to the requested service.
     * @throws TaskletException If an error occurs while processing the request or responce.
     */
    public void handleRefcodeDisplayDesc(PanelTaskletRequest taskletRequest,
                                         PanelTaskletResponse taskletResponse)
                                                          throws TaskletException{
        // The index is relative to the formatted window, so it must come from a row inside the
        // current page.
        int eventLogDataIndex = getEventLogIndexes(taskletRequest);
        
        RetrieveRefcode retrieveRefcode = new RetrieveRefcode();
        try{
          EventLogData eventLogData = 
              _eventLogSummaryInfo.getEventLogData(eventLogDataIndex);
          // IOException from the refcode lookup is rethrown as a TaskletException. On success the
          // panel is left as it is.
          retrieveRefcode.getDisplayRefcode( this, eventLogData);            
        }
        catch(IOException exc){
          Trace.trace(TRACE_MASKF, 
              "There was an error retrieving the refcode description");               
          TaskletException te = new TaskletException(exc);
          throw te;               
        }
        taskletResponse.noAction();
    }
     
    /**
     * This method sets the _eventSelected from the selected row and returns
     * its index within the formatted event log data.
     * 
     * @param taskletRequest The request for service.
     * @return the index of the selected event log data
     * @hide
     */
    public int getEventLogIndexes(PanelTaskletRequest taskletRequest){
        
        Integer sel = (Integer) taskletRequest.getData ("selected");
        _eventSelected = sel.intValue();
        int startIndex = _eventLogSummaryInfo.getStartIndex();
        // Converts the row number in the whole log list into an index within the formatted window,
        // which starts at startIndex. For example, startIndex 150 and selected row 170 give index
        // 20. This is valid only for rows inside the current window of at most 100 entries.
        int eventLogDataIndex = _eventSelected - startIndex; 
        Trace.trace(TRACE_MASKF, "eventSelected=" + _eventSelected + " startIndex=" + startIndex +
            " eventLogDataIndex=" + eventLogDataIndex);
        return eventLogDataIndex;      
    }

    /**
     * This method displays the files your event log has access to.
     * 
     * @param   taskletRequest The request for service.
     * @param   taskletResponse The response for the requested service.
     * @throws  TaskletException If an error occurs while processing the
     * request or response.
     * @hide
     */
     public void displayViewFileList(PanelTaskletRequest taskletRequest,
                                     PanelTaskletResponse taskletResponse)
                                                      throws TaskletException{

       // getSelectedLog and getEventLogIndexes both read the same "selected" row and both set
       // _eventSelected.
       _logSelected = getSelectedLog( taskletRequest,
                                      taskletResponse, "viewFileList:");
       if (_logSelected!= null) {
         int eventLogDataIndex = getEventLogIndexes(taskletRequest);
         Trace.trace(TRACE_MASKF, "_logData's eventSelected=" + _eventSelected +
                     " viewFileListEventSelected=" + eventLogDataIndex );
         try {
           // An HException from getFileList is rethrown as a TaskletException after _logSelected
           // has already been replaced.
           _fileList = LogCollectionAgent.getFileList(_logSelected);

         // A null or empty file list shows a message and keeps the summary panel. No file panel
         // opens.
         if ((_fileList == null) || (_fileList.length == 0)){
             MessageText myMess= null;
             myMess= new BaseMessageText( "LOGNOFIL" ); // there are no files in this event log
             showMessageBox(true, _lEventTitle, myMess, null, null);    
             taskletResponse.noAction();
           }
          else {
            Trace.trace(TRACE_MASKF, _fileList.length + " fedc file/s returned from getFileList()" );         
            FileDisplayerBean fileDisplayerBean = new FileDisplayerBean();
            fileDisplayerBean.setEventLogData(_eventLogSummaryInfo.getEventLogData(eventLogDataIndex));
            fileDisplayerBean.setFileList(_fileList);
            // The bean name is saved so that the bad files panel can later close this panel by
            // name.
            _fileDisplayerBeanName = fileDisplayerBean.getBeanName();
            Trace.trace(TRACE_MASKF, " fileDisplayerBeanName=" + _fileDisplayerBeanName );
            taskletResponse.openModalChild(AUIML_FILE_NAME, FILE_LIST_PANEL_NAME,
                                         fileDisplayerBean);
          }
         }
         catch (HException exc){         
           Trace.trace(TRACE_MASKF,"There was an error retrieving the file list");
           TaskletException te = new TaskletException(exc);
           throw te;
         }  
       }
    }
  
  /************************************************************************/
  /*                                                                      */
  /* NAME     :  logException                                             */
  /* PURPOSE  :  Logs the exception for error analysis                    */
  /* PARMS    :                                                           */
  /*             e         Exception object for which debug information is*/
  /*                       to be logged.                                  */
  /* RETURNS  :  none                                                     */
  /*                                                                      */
  /************************************************************************/
  public void logException(Throwable e) {
    Trace.trace(TRACE_MASKT, "-> EventLogSummaryTasklet.logException()");
    Trace.trace(TRACE_MASKF, e);
    // Used to record exceptions that are reported to this tasklet, both in the trace and in the
    // framework log.
    new FrameworkLog(_logInfo, (short) 1360, e).log();
    Trace.trace(TRACE_MASKT, "<- EventLogSummaryTasklet.logException()");
  }
  
  static Class logClassType;
  
  static Class classForName(String className) {
    try {
      // A ClassNotFoundException is rethrown as an unchecked NoClassDefFoundError, so callers need
      // no catch clause.
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
