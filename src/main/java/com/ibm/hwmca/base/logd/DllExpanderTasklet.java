package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.log.LogBlock;
import com.ibm.hwmca.fw.logd.DisplayerExpanderData;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Date;

/*********************
 logd/DllExpanderTasklet.
 Provides the implementation for displaying data using a Log Expander DLL
 launched by the Log Displayer and processed by the Log TextExpander.
 
 **********************/
public class DllExpanderTasklet extends TextExpanderTasklet implements LogErrorIdsLogD {

    private static final String TRACE_MASKT = "XLOGDEDT";                 /* debug.trace that is always traced */
    private static final String TRACE_MASKD = "XLOGDEDD";                 /* debug.trace that displays debug messages */
    private static final String TRACE_MASKF = "XLOGDEDF";                 /* Debug messages for fine level debugging */
    
    /**
     * Source information for the entries written by logException().
     */
    private static final FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) 85, "LogDisplayer");
    
    private static final String AUIML_FILE_NAME = "com.ibm.hwmca.base.logd.res.LogDisplayerRes";
    /**
     * Maps a log class, type and block ID to a DLL name and entry point, separated by whitespace.
     */
    private static final String DLL_MAP_FILE = "LogClassDllMap.properties";

    private static final String EXPANDER_PANEL_NAME = "ExpanderDisplayerPanel";
    private static final String RECORD_OPTION = "recordOption";
    private static final String FILE_FLAGS = "flags";
    private HexDisplayerBean _hexDisplayerBean = new HexDisplayerBean();

    /**
     * First token of the command line built in service().
     */
    private static final String EXE_CMD = "iqyyxpdk";  //Command to run Log Expander programs
    private Log _logData;

    /***********************************************************
    service(taskletRequest, taskletResponse)
    This override of the service() method in the base class is necessary
    for the Log Expander to process the Log entry to the Log Expander DLL.

    If the request is an initial request then, the argument
    LogExpander-specific information is gathered from Log entry such
    as Log Record Options File Flags and passed to the Log Expander DLL.
    Enough information built up using the Log entry passed in from
    the Log Displayer, this processing will then go off and call the
    Log Expander DLL which returns back the text to be laid out
    in a Text Displayer (see parent class).

    If the request is not an initial request then panel events are handled
    here or passed on to the parent class.
    
    
    taskletRequest the tasklet request
    taskletResponse the tasklet response
    
     ***********************************************************/
    public void service(PanelTaskletRequest taskletRequest,
                        PanelTaskletResponse taskletResponse)
        throws TaskletException {

        Trace.trace(TRACE_MASKT, "-> DllExpanderTasklet.service()");
        String tmpFileName = null;
        File tmpFile = null;
        FileOutputStream fos = null;
        String logClassStr= null;
        String logTypeStr= null;
        String logBlockIdStr= null;

        //an initial request must be trapped and then we need to
        //retrieve the text data by calling our special DLL. We pass into the
        //call the DLL name, DLL data, recordOption
        if (taskletRequest.isInitialRequest()) {
            Trace.trace(TRACE_MASKF, "DllExpanderTasklet - doing InitialRequest");
            
            // Get the Log Expander data off the request and response
            DisplayerExpanderData displayerExpanderData = retrieveExpanderData(taskletRequest, taskletResponse);  //this method will set response if barf...

            //this class does its own processing, if error, Tasklet will be set, and jump out
            if (taskletResponse.isResponseSet() == false) {

                // These bytes are written to the temporary file that the expander program reads.
                byte[] hexData = displayerExpanderData.getHexData();
                Trace.trace(TRACE_MASKF, "get data for the dll expander ");
    
                Log logData = displayerExpanderData.getLogData();
                LogBlock block = displayerExpanderData.getLogBlock();
                byte logClass = logData.getLogClass();
                logClassStr= HexString.toHex(logClass, true).toUpperCase();  //not sign entd.
                
                byte logType = logData.getLogType();
                logTypeStr= HexString.toHex(logType, true).toUpperCase();  //not sign entd.
                
                byte logBlockId = block.getBlockId();
                logBlockIdStr = HexString.toHex(logBlockId, true).toUpperCase();  //not sign entd.
            
                String displayerName = null;
                String entryPoint = null;
                // The lookup key is the upper-case hex of the class, type and block ID. Null or
                // empty means there is no mapping, and the hex display is used.
                String dllExpName = GetDisplayerName.getDisplayerName(DLL_MAP_FILE, logClassStr, logTypeStr, logBlockIdStr, "dllExp: ");
                //dll name and entry point will be separated by blank(s)
                // separate the two strings
                if (dllExpName!= null && dllExpName.length()!= 0) {
                    Trace.trace(TRACE_MASKF, new StringBuffer().append("dllExpName/EntryPoint=").append(dllExpName).toString());
                    int  len = dllExpName.length();
                    boolean cont = true;
                    // The text before the first whitespace is the DLL name. Everything from the
                    // next non-whitespace character to the end is the entry point. For example,
                    // "ABC  ENTRY" gives "ABC" and "ENTRY". With no whitespace, or only trailing
                    // whitespace, the entry point stays null and the hex display is used.
                    for (int i = 0; i < len && cont; i++) {
                        if (Character.isWhitespace(dllExpName.charAt(i))){
                            displayerName = dllExpName.substring(0,i);
                            //Now, the end index = i, get the entry point...
                            i++;
                            for (; i < len && cont; i++) {
                                if (!Character.isWhitespace(dllExpName.charAt(i))) {
                                    entryPoint = dllExpName.substring(i);
                                    //At this point we r done with the subtring to get the entry point value
                                    cont = false;
                                }
                            }
                        } //out of if for is white space
                    }
                } else {
                    Trace.trace(TRACE_MASKF, "dllExpName/EntryPoint returned is null");
                }

                
                // Both parts are required. If either is missing, the request falls through to the
                // hex display.
                if (displayerName!= null && displayerName.length()!= 0 && 
                    entryPoint!= null && entryPoint.length()!= 0) {
                    Trace.trace(TRACE_MASKF, new StringBuffer().append("dllExpName=").append(displayerName)
                                   .append(" entryPoint=").append(entryPoint).toString());
                    
                    /* OK, now write out the Log data to a tmp file.  If error on this, put up hex data
                       and return
                     */
                    boolean continueProcessing = true;
                    
                    // The finally block closes the stream and deletes the temporary file on every
                    // path, so the file exists only while this request is being handled.
                    try {
                        
                        try {
                            //we will write out the log data from the Log Displayer memory to tmp file storage.
                            File directory = new File(BaseFileControl.getFilePath("tmp"));
                            // createTempFile picks a unique name in the base tmp directory, so
                            // concurrent expanders do not share a file.
                            tmpFile = File.createTempFile("LogExpander", ".trm", directory);
                            tmpFileName = tmpFile.getAbsolutePath();
                            Trace.trace(TRACE_MASKF, new StringBuffer().append("tmp dllDatafile Name =[")
                                           .append(tmpFileName).append("]").toString());
    
                            fos = new FileOutputStream(tmpFile);
                            //now write out the data to the temp trm file.
                            fos.write(hexData);
                            fos.close();
                            fos = null;    // Indicate no need to try close again
                            
                        } catch (Exception e) {
                            //problem creating the tmp file, so must use hex displayer.
                            Trace.trace(TRACE_MASKF, "unable to create/writeData to tmp file, thus, use hex displayer");
                            // hexService has already set the response, so every later step is
                            // skipped.
                            continueProcessing = false;  //dont go do anymore processing
                            super.hexService(taskletRequest, taskletResponse);		//points to hex data display processing
                        }
   
                        // Add fileflags processing of log data.
                        //this is the same for all types of Log Expander
                        //now, if there is an error on the following then we just go to the hex displayer
                        
                        short recordOption = 0;
                        short fileFlag = 0;
                        
                        if (continueProcessing) {
                            String cmd = null;
                            try {
                                // Both values are read by reflection from the concrete Log
                                // subclass. Any failure, including a missing field, falls back to
                                // the hex display.
                                recordOption = getShortField(logData, RECORD_OPTION); 
                                fileFlag = getShortField(logData, FILE_FLAGS);
                            }
                            catch(Exception ex) {
                                Trace.trace(TRACE_MASKF, "Error retrieving private log data");
                                Trace.trace(TRACE_MASKF, ex);
                                continueProcessing = false;
                                super.hexService(taskletRequest, taskletResponse);		//points to hex data display processing
                            }
    
                            //get all the local args to send on the command line and then call the exe DLL program
                            if (continueProcessing) {
                                try {
                                    LogBlock[] logBlocks = logData.getLogBlocks();
                                    
                                    //get milliseconds for processing
                                    Date date = logData.getTimestamp();
                                    // Milliseconds since the epoch. They are later split into
                                    // seconds and hundredths, so 1234567 ms is sent as 1234 and
                                    // 56, both in hex.
                                    long time = date.getTime();
                                    Trace.trace(TRACE_MASKF, new StringBuffer().append("milliSec=").append(time)
                                                   .append(" hexDataLen=").append(hexData.length).toString());
    
                                    String eventName = logData.getEventName();
    
                                    // send in " " if there is no eventname
                                    if(eventName == null || eventName.length() == 0) {
                                        // A single space keeps the event name argument from being
                                        // empty on the command line.
                                        eventName = " ";
                                    }
                                    Trace.trace(TRACE_MASKF, new StringBuffer().append("befEventName=[")
                                                   .append(eventName).append("]").toString());
                                    
                                    int eventNameLen = eventName.length();
                                    StringBuffer eventNameBuf = new StringBuffer(eventNameLen);
                                    //determine the eventnames stringBuffer value
                                    for (int i = 0; i < eventNameLen; i++) {
                                        if (eventName.charAt(i) == ' ') {
                                            eventNameBuf.append('0'); //0 means eventName is blank
                                        } else {
                                            eventNameBuf.append('1'); //only 0 or 1 allowed
                                        }
                                    }
                                    eventName = eventName.replace(' ', '.');
                                    Trace.trace(TRACE_MASKF, new StringBuffer().append("aftEventName=[")
                                                      .append(eventName).append("]").toString());
                                    
                                    //now, first send in the dllExpanderName and entry point
                                    // then the path of tmp file
                                    // then the tmp files length
                                    // then the number of log blocks
                                    // then the record options.

                                    cmd = new StringBuffer().append(EXE_CMD).append(" ")
                                          .append(displayerName).append(" ").append(entryPoint).append(" ").append("!")
                                          .append(tmpFileName).append(" ").append(HexString.toHex(tmpFile.length())).append(" ")
                                          .append(HexString.toHex(logBlocks.length)).append(" ")
                                          .append(HexString.toHex(recordOption)).append(" ")
                                          .append(HexString.toHex(logClass, true)).append("  ")
                                           .append(HexString.toHex(logType, true)).append(" ")
                                          .append(HexString.toHex(logData.getUser())).append(" ")
                                          //now the seconds and hundredths of a second
                                          .append(HexString.toHex(time/1000L)).append(" ")
                                          .append(HexString.toHex((time % 1000L)/10L)).append(" ")
                                          .append(HexString.toHex(fileFlag)).append(" ")
                                          .append(HexString.toHex(logBlockId, true)).append(" ")
                                          //the eventname is part of the object.   
                                          .append(eventName).append(" ").append(eventNameBuf).toString();
    
                                    Trace.trace(TRACE_MASKF, new StringBuffer().append("EXE cmd=").append(cmd).toString());

                                    // This issues the cmd and then retrieves the data returned from the DLL
                                    String result = IssueCmd.exeString(cmd);
                                    
                                    // Empty output also falls back to the hex display.
                                    if(!result.equals(null) && !result.equals("") ) {
                                    
                                        Trace.trace(TRACE_MASKF, new StringBuffer().append("String len of expander data is")
                                                      .append(result.length()).toString());
                                 
                                        // The whole expander output is handed to the parent class
                                        // as one entry, and the parent's service() lays it out.
                                        super.setUp(1, result); //must set 1 for just this one line of data 
                                        super.service(taskletRequest, taskletResponse);		//same data processing stuff from the text expander class
                                    } else {
                                         Trace.trace(TRACE_MASKF, "No data in the expander processed string.  Use hex displayer");
                                        continueProcessing = false;
                                        super.hexService(taskletRequest, taskletResponse);
                                    }
    
                                }
                                catch (IOException ioe) {
                                    //problem running the expander program...
                                    Trace.trace(TRACE_MASKF, "unable to issue exe=iqyyxpdk use hex displayer");
                                    super.hexService(taskletRequest, taskletResponse);		//points to hex data display processing
                                    continueProcessing = false;
                                }
                            }
                        } //end continueProcessing...
                      
                    } finally {
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException ioe) {
                            // A close failure is only traced. The delete below still runs.
                            Trace.trace(TRACE_MASKF, "Error closing dll expander's tmp file stream.");  //also note the delete will kill the file.
                            Trace.trace(TRACE_MASKF, ioe);
                        }
                        if (tmpFile != null) {
                            // The result of delete is not checked.
                            tmpFile.delete();
                        }
                    }
                
                } else { //dll name and entry point were null or ""?
                    Trace.trace(TRACE_MASKF, "Couldn't retrieve the dll or entry point, thus, use hex displayer");

                    super.hexService(taskletRequest, taskletResponse);		//points to hex data display processing
                }
            } //end if response is set
            
        } else if (!taskletRequest.isDisposed() && !taskletRequest.isCanceled()) {
            //now handle local popups here for the tasklet or pass through
            //to the parent class eg: communication between text display/save/print different
            //panels
            String panelError = (String) taskletRequest.getData("panelError");
            // A reported panel error ends the tasklet without looking at the event.
            if (panelError == null) {
                TaskActionEvent event = (TaskActionEvent) taskletRequest.getData("event"); 
                String command = event.getActionCommand(); 
                
                //get the name of the panel that sent the event
                String panelName = (String)taskletRequest.getData("panelName"); 
                Trace.trace(TRACE_MASKF, new StringBuffer().append("Expander Displayer's command =").append(command)
                               .append(" panelName=").append(panelName).toString());
                
                if (panelName.equals("expander")) {
                      // Displayers use action events rather than the tools, so an event can arrive
                      // without the menu actually being used; only file cancel is checked on the menu.
                      if(command.equals("FileMenu.CancelItem"))  {
                          taskletResponse.dispose();
                      } else if(command.equals("CANCEL"))  {
                        taskletResponse.dispose();
                      } else  {
                            Trace.trace(TRACE_MASKF,
                                        "Unknown event received by the DllExpander panel. command=" + command);
                            // Any other command on the expander panel is reported as an unknown
                            // event.
                            taskletResponse.error(LogDisplayer._lUnknownEvent, null);
                      }
                
                } else if (panelName.equals("HexPanel")) {
                    Trace.trace(TRACE_MASKF, "calling the HexExpander service()");
                    super.hexService(taskletRequest, taskletResponse);
                } else if (panelName.equals("TextPanel")) {
                    Trace.trace(TRACE_MASKF, "calling the TextExpander service()");
                    super.service(taskletRequest, taskletResponse);
                } else if (panelName.equals("FileNamePanelWrite")) {   
                    Trace.trace(TRACE_MASKF, "calling the TextExpander service() going to the FileNameWrite panel processing");
                    super.service(taskletRequest, taskletResponse);
                }
            } else {
                Trace.trace(TRACE_MASKF, new StringBuffer().append("DllExpanderTasklet panelErr=").append(panelError).toString());
                taskletResponse.terminate(); 
            } //end if/else error msg is not null

        } else {
            //if the request is a disposed or canceled we do clean up
            Trace.trace(TRACE_MASKF, "before the log terminate");
            // Disposed or canceled requests only terminate the tasklet.
            taskletResponse.terminate();
        }

        Trace.trace(TRACE_MASKT, "<- DllExpanderTasklet.service()");
    } //end service


    /*******************************************
     *This method returns the log expander info set up by the parent class
     * this returns a DisplayerExpanderData which consists of logdata, logblock and textdata
     *
     * Throws a tasklet exception on error.
     * @param taskletRequest both incoming requests eg: Initial and the subsequent requests
     * @param taskletResponse receives the error messages on failure
     * returns a DisplayerExpanderData
     * throws TaskletException
    *******************************************/
    public DisplayerExpanderData retrieveExpanderData(PanelTaskletRequest taskletRequest,
                                                      PanelTaskletResponse taskletResponse)
        throws TaskletException {
        
        // Per the parent's contract, errors are reported by setting the response, which service()
        // checks through isResponseSet().
        Trace.trace(TRACE_MASKT, "<->  DllExpanderTasklet.retrieveExpanderData()");
      
        //let the default implementation get the expander data, and also error out
        return super.retrieveExpanderData(taskletRequest, taskletResponse);
    }
    

    /*************************************************************
    getShortField(log, fieldName))
    Get the Short Value of the field name in a
    Log Entry subclass.
    This can be a private field.   
    
    log the Log object
    fieldName the name of the field.
    return Short the short value.
    throws  IllegalAccessException
    throws  NoSuchFieldException
    **************************************************************/
    private short getShortField(Log log, String fieldName)
        throws IllegalAccessException, NoSuchFieldException
    {
        Trace.trace(TRACE_MASKF, "->  getField() for ", fieldName);
        
        // Get the reference to the subclass, so declared private fields can be reached
        Class logClass = log.getClass();
        // getDeclaredField only sees fields declared on the runtime class itself, not inherited
        // ones, so the field must be declared on the concrete Log subclass. setAccessible allows
        // private fields to be read. getShort throws IllegalArgumentException if the field type
        // cannot widen to short.
        Field field = logClass.getDeclaredField(fieldName);
        field.setAccessible(true);
        short data = field.getShort(log);
        
        Trace.trace(TRACE_MASKF, new StringBuffer().append("<-  getField() ").append(fieldName)
                       .append("=").append(HexString.toHex(data)).toString());
        
        return data;
    }
    /***********************************************************
    * logging assistance method, must use throwable so FrameworkExceptions wont be truncated
    **************************************************************/
    public void logException(Throwable e){
        
        Trace.trace(TRACE_MASKT, "-> DllExpanderTasklet.logException()");
        Trace.trace(TRACE_MASKF, e);
        // Writes a framework log entry that carries the throwable, so its full details are kept.
        new FrameworkLog(_logInfo, (short) 1369, e).log();
        Trace.trace(TRACE_MASKT, "<- DllExpanderTasklet.logException()");
    }

    
    
    
}
