package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.logd.DisplayerExpander;
import com.ibm.hwmca.fw.logd.DisplayerExpanderData;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * This class is the panel that displays the Hex Event Log Details for StandardEventLog
 * selection panel.
 */
public class HexExpanderTasklet extends DisplayerExpander implements LogErrorIdsLogD {

	// Trace masks and debuging vars
	private final static String TRACE_MASKT = "XLOGDEHT";
	private final static String TRACE_MASKD = "XLOGDEHD";
    private final static String TRACE_MASKF = "XLOGDEHF";

    // Log class info
    private static final FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) 85,"LogDisplayer");

    // AUIML File
    private final static String AUIML_FILE_NAME = "com.ibm.hwmca.base.logd.res.LogDisplayerRes";

    // PanelNames
    private final static String HEX_PANEL_NAME = "HexDisplayerPanel";

	// Hex Beans used by the Hex Displayer Panel
   	private HexDisplayerBean _hexDisplayerBean = new HexDisplayerBean();

	//  control Item Change Event data instance
	private CreateEventLogData _createEventLogData = new CreateEventLogData();

	private Log _logData;

    /**
     * service Request from the panel.
     * HexExpanderTasklet panel processing is defined here.
     *
	 * @param taskletRequest for a request being driven on tasklet.
     * @param taskletResponse for a PanelTaskletResponse
     */
    public void service(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse)
                                                         throws TaskletException {
	    // Every request passes through here: the first one opens the hex panel, and later ones
	    // carry that panel's events.
	    Trace.trace(TRACE_MASKT, "-> HexExpanderTasklet.service()");

       if ( taskletRequest.isInitialRequest() ) {
    	   Trace.trace(TRACE_MASKF, "HexExpanderTasklet - doing InitialRequest");

	       // This runs the superclass service, which may already set a response on
	       // taskletResponse.
	       DisplayerExpanderData displayerExpanderData = retrieveExpanderData(taskletRequest, taskletResponse);

	       // The hex panel is built only when the superclass left the response unset; otherwise
	       // its response is kept as it is.
	       if (!taskletResponse.isResponseSet()) {
	       	    // Get data from the expander abstract class. Data of interest is the
	       	    // LogBlock which contains the primary data block data. This is where
	       	    // the XLog data for the hex display is in.

                byte bPrimaryDataBlockInfo [] = displayerExpanderData.getHexData();

	       	    // We have the data to display now initialize the event log data bean
	       	    // for the hex display
	                Trace.trace(TRACE_MASKF, "init  bean data for the hex displayer.");

                // The event summary is built from the Log held in the expander data, not from the
                // hex bytes.
                EventLogData eventLogData = _createEventLogData.createEventLogData
            	    (displayerExpanderData.getLogData());

                // HexInfo keeps the raw byte array as given; getHexData may be null, and the bean
                // hands both parts to the panel.
                HexInfo hexInfo = new HexInfo (eventLogData, bPrimaryDataBlockInfo);
                _hexDisplayerBean.setHexInfo(hexInfo);

                // Display the Hex Data Displayer

                Trace.trace(TRACE_MASKF,"Display hex data");

                // This opens a modal child panel. Its OK, Cancel or error events come back to this
                // method as non-initial requests.
                taskletResponse.openModalChild(AUIML_FILE_NAME,HEX_PANEL_NAME,_hexDisplayerBean);
    	    }
      } // isInitialRequest
      else {

            /* Respond to events from the panel.
       	     *
       	     * if we get here there are the 2 possibilities:
       	     *
       	     *   1) there is a panel error
       	     *        event map will be "panelName","ExpanderName" and "panelError","terminate"
       	     *   2) there was a user event
       	     *        event map will be "panelName","ExpanderName","event",TaskActionEvent
       	     *
       	     */

            if ( !taskletRequest.isDisposed() && !taskletRequest.isCanceled() ) {

               	// Any non-null panelError value ends the tasklet, not only
               	// LogDisplayer.TASKLET_BEAN_PANEL_ERROR_TERM.
               	String panelError = (String) taskletRequest.getData(LogDisplayer.TASKLET_BEAN_PANEL_ERROR);

               	if ( panelError == null ){
               		// Normal processing; not error case

               	    String command;
           		    TaskActionEvent event;

   	       		    // A request without a panel error must carry a TaskActionEvent under "event";
   	       		    // a missing one makes getActionCommand throw NullPointerException.
   	       		    event = (TaskActionEvent) taskletRequest.getData(LogDisplayer.TASKLET_BEAN_EVENT);
   	       		    command = event.getActionCommand();
               		String enteredPanelName = (String)taskletRequest.getData(LogDisplayer.TASKLET_BEAN_PANEL_NAME);

               		Trace.trace(TRACE_MASKF,"Hex Displayer's command ="+command + " panelName="+enteredPanelName);

               		// OK and Cancel both just dispose the panel; nothing is saved or returned.
               		if (command.equals("OkButton")) {
               	 	    taskletResponse.dispose();
               		}
               		else if (command.equals(LogDisplayer.CANCELX)) {
               			taskletResponse.dispose();
               		}
       		        else {
         				Trace.trace(TRACE_MASKF,"Unknown event received by the HexExpander panel. command="+command);
               			// Any other command reports the localized unknown-event text, and the
               			// tasklet is not closed.
               			taskletResponse.error(LogDisplayer._lUnknownEvent,null);
               	    }
               	} // normal processing
       	     	else {
               		Trace.trace(TRACE_MASKF,"HexExpanderTasklet panelErr="+panelError);
       	     		taskletResponse.terminate();
               	}

            } // ispanelDisposed or isCanceled
            else {

       	   	    Trace.trace(TRACE_MASKF,"before the log terminate");
			    // A disposed or canceled request ends the tasklet without reading any event data.
			    taskletResponse.terminate();

            } // else not disposed or canceled
        } // else virgin request

	    Trace.trace(TRACE_MASKT,"<- HexExpanderTasklet.service()");

    } // service method

     /**
      * retrieveExpanderData - get data from the SubTasklet.
      * @throws TaskletException if errors
      */
     public DisplayerExpanderData retrieveExpanderData (PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse) throws TaskletException {

 	    Trace.trace(TRACE_MASKT,"-> HexExpanderTasklet.retrieveExpanderData()");

 	    // Invoke the super class to get possible event data here.
 	    super.service(taskletRequest, taskletResponse);
 	    // This returns whatever the superclass service stored for this request.
 	    DisplayerExpanderData displayerExpanderData = super.getData();

 	    Trace.trace(TRACE_MASKT,"<- HexExpanderTasklet.retrieveExpanderData()");

 	    return displayerExpanderData;

     } // retrieveExpanderData

	/**
	 * Log the exception that got thrown.
	 * The throwable is logged as a data entry in the log entry.
	 * @param throwable contains error details.
	 */
	public void logException(Throwable throwable) {

		Trace.trace(TRACE_MASKT,"-> HexExpanderTasklet.logException()");
        Trace.trace(TRACE_MASKF,throwable);

        // The log entry uses class info byte 85 and error id ERID_HEX_TASKLET (1362), with the
        // throwable attached as data.
        new FrameworkLog(_logInfo,ERID_HEX_TASKLET,throwable).log();

	    Trace.trace(TRACE_MASKT,"<- HexExpanderTasklet.logException()");
	}

}   // HexExpanderTasklet
