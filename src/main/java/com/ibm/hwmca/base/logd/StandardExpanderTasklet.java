/*
 * Shows the standard portion of a log's variable data in one of several ways: a structured panel,
 * the parent's text or hex display, or a redirect to another tasklet. On the initial request,
 * service takes the expander data from the parent class. whichExpander then picks a mode from the
 * versioning flag, the block length and the leading version field, and createStandardData decodes
 * the fixed-offset fields into a StandardInfo, which a StandardLogDataBean shows in a modal panel.
 * Later requests come back from panels, and their "panelName" value routes them to the parent's
 * hex or text handling or to the standard panel's OK and CANCEL handling.
 */
package com.ibm.hwmca.base.logd;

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
import com.ibm.hwmca.fw.util.cparser.ParserObj;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Displays the standard portion of the log data.
 * 
 */
public class StandardExpanderTasklet extends TextExpanderTasklet
		implements LogErrorIdsLogD {
	/**
	 * The T mask traces method entry and exit; the F mask traces decisions and decoded values
	 * along the way.
	 */
	private static final String TRACE_MASKT = "XLOGDEST";
	private static final String TRACE_MASKD = "XLOGDESD";
	private static final String TRACE_MASKF = "XLOGDESF";

	// Standard log error id base
	private static final FrameworkClassLogInfo _logInfo =
	    new FrameworkClassLogInfo((byte) 0x55, "LogDisplayer");
	/**
	 * Resource bundle and panel name that openModalChild uses to show the decoded standard fields.
	 */
	private static final String AUIML_FILE_NAME =
		"com.ibm.hwmca.base.logd.res.LogDisplayerRes";
	private static final String STANDARD_PANEL_NAME = "StandardLogDataPanel";
	/**
	 * Tasklet that receives the log and its log block when the block has the longer redirect
	 * length.
	 */
	private static final String REDIRECT_TASKLET =
		"com.ibm.hwmca.base.logd.DllExpanderTasklet";
	private CreateEventLogData _createEventLogData = new CreateEventLogData();

	// Log object
	private Log _logData;
	
	private DisplayerExpanderData displayExpanderData;
	private StandardInfo _standardInfo;
	
    // Byte widths for attributes.
	private int PROGRAM_NAME_LENGTH = 51;
	/**
	 * Widths in bytes of the fields read from the standard block; the 2-byte version field is
	 * present only when the log supports versioning.
	 */
	private int USHORT_LEN = 2;
	private int INT_LEN = 4;
	private int CHAR_LEN = 1;
	private int VERSION_LEN = USHORT_LEN;

	// figure index into a list of elements.
	private int INDEX_VERSION = 0; /* Details of the standard */
	/**
	 * Offsets are relative to the start of the block after any version field; createStandardData
	 * adds the version size to each, so with versioning the current process id is read at 53
	 * instead of 51.
	 */
	private int INDEX_PROGRAM_NAME = 0; /* Details of the standard */

	/**
	 * Seven 4-byte fields follow the 51-byte program name back to back, so 51 + 7 × 4 = 79, the
	 * offset of the single foreground screen group byte.
	 */
	private int INDEX_CURRENT_PROCESS_ID = 51;
	private int INDEX_PARENT_PROCESS_ID = 55;
	private int INDEX_CURRENT_THREAD_PRIORITY = 59;
	private int INDEX_CURRENT_THREAD_ID = 63;
	private int INDEX_SCREEN_GROUP = 67;
	private int INDEX_SUBSCREEN_GROUP = 71;
	private int INDEX_CURRENT_FOREGROUND_PROCESS = 75;
	private int INDEX_CURRENT_FOREGROUND_SCREEN_GROUP = 79;

	// data length of the standard portion of the variable data.
	private int STANDARD_DATA_BLOCK_HMC_LEN = 80;
	/**
	 * Exact block lengths that whichExpander maps to the structured panel (80) and to the redirect
	 * (91); the 80-byte block ends with the one-byte field at offset 79.
	 */
	private int STANDARD_DATA_BLOCK_SE_LEN = 91;
	/**
	 * With the 2-byte version prefix the matched lengths become 82 and 93.
	 */
	private int STANDARD_DATA_BLOCK_HMC_WITH_VERSIONING_LEN =
	STANDARD_DATA_BLOCK_HMC_LEN + VERSION_LEN;
	private int STANDARD_DATA_BLOCK_SE_WITH_VERSIONING_LEN =
	STANDARD_DATA_BLOCK_SE_LEN + VERSION_LEN;

	/**
	 * Display modes returned by whichExpander and tested in service.
	 */
	private int EXPANDER_STD = 0;
	private int EXPANDER_TEXT = 1;
	private int EXPANDER_HEX = 2;
	private int EXPANDER_REDIRECT = 3;

	
	/**
	 * Constructor
	 */
	public StandardExpanderTasklet() {
		super();
	}

	public void service(PanelTaskletRequest taskletRequest,
			PanelTaskletResponse taskletResponse) 
			            throws TaskletException {
		Trace.trace(TRACE_MASKT,"-> StandardExpanderTasklet.service()");
        // If this is the initial request for this Tasklet.
		if (taskletRequest.isInitialRequest()) {
			Trace.trace(TRACE_MASKF,"StandardExpanderTasklet - doing InitialRequest");
			DisplayerExpanderData expanderData = 
				super.retrieveExpanderData(taskletRequest,taskletResponse);
			// Verify that no error occurred during the retrieval process.
			if (!taskletResponse.isResponseSet() && expanderData != null) {
				// Reached only when retrieval left the response unset and returned data; a null or
				// empty standard block sets no response in this branch.
				byte[] standardData = expanderData.getHexData();
				Log log = expanderData.getLogData();
				LogBlock logBlock = expanderData.getLogBlock();
				if (standardData != null && standardData.length != 0) {
					Trace.trace(TRACE_MASKF,"init  bean data for the standard displayer.");
					boolean isVersioningSupported = log.isVersioningSupported();
					// The log block is not needed to choose or build the display; it is passed on
					// only in the redirect case.
					int expander =
						whichExpander(isVersioningSupported,standardData);
                    if (expander == EXPANDER_STD) {
				                // The bean's load copies these decoded strings into the output
				                // fields the panel shows.
				                StandardInfo standardInfo =
						            createStandardData(isVersioningSupported,log,standardData);
				                StandardLogDataBean standardLogDataBean =
				                	   new StandardLogDataBean();
			                    standardLogDataBean.setStandardInfo(standardInfo);
				                Trace.trace(TRACE_MASKF,"Display standard log data");
			                    taskletResponse.openModalChild(AUIML_FILE_NAME, STANDARD_PANEL_NAME,
					                standardLogDataBean);
                    } else if (expander == EXPANDER_TEXT) {
                    	        Trace.trace(TRACE_MASKF,"display standard data using text displayer.");
                    	        super.service(taskletRequest, taskletResponse);
                    } else if (expander == EXPANDER_REDIRECT) {
                    	        Trace.trace(TRACE_MASKF,"display standard data using old hardware block expander.");

                                // The redirected tasklet gets the log and its block under the keys
                                // "logObject" and "logBlockObject".
                                Map taskletParameters = new HashMap();
                                taskletParameters.put("logObject", log);
                                taskletParameters.put("logBlockObject", logBlock);
                                taskletResponse.redirect(REDIRECT_TASKLET, null,
							        getPresentationTaskParms(), taskletParameters);
                    } else {
                    	        Trace.trace(TRACE_MASKF,"display standard data using hex displayer.");
                    	        // Any length or version not matched in whichExpander falls back to
                    	        // the parent's hex display.
                    	        super.hexService(taskletRequest, taskletResponse);
                    }            
				}
			}
		} else if ((!taskletRequest.isDisposed())
				 && (!taskletRequest.isCanceled())) {
			// If this is not the initial request for this Tasklet, get the errorState
			String panelError = (String) taskletRequest
					.getData("panelError");
			
			// If no error occurred during panel action.
			if (panelError == null) {
				// Determine what action was performed by user.
				TaskActionEvent evt = (TaskActionEvent) taskletRequest
						.getData("event");
				// The event is read before the panel name is checked, so every non-initial request
				// without a panel error must carry one, including hex and text panel requests.
				String command = evt.getActionCommand();
				// Verify who called the expander
				String panelName = (String) taskletRequest.getData("panelName");
				Trace.trace(TRACE_MASKF,"StandardExpanderTasklet: Panel name="
					+ panelName);

				// StandardLogDataBean posts "StandardPanel", which falls to the last branch;
				// requests from the hex and text panels go back to the parent's methods.
				if (panelName.equals("HexPanel")) {
					super.hexService(taskletRequest, taskletResponse);
				} else if (panelName.equals("TextPanel")) {
					super.service(taskletRequest, taskletResponse);
				} else {
					// The call to the standardExpander was initiated from the
					// standard panel

					Trace.trace(TRACE_MASKF,"StandardExpander's command =" + command);

					// OK and CANCEL both dispose the panel; these strings match BUTTON_OK and
					// CANCEL in StandardLogDataBean.
					if (command.equals("OkButton")) {
						taskletResponse.dispose();
					} else if (command.equals("CANCEL")) {
						taskletResponse.dispose();
					} else {
						Trace.trace(TRACE_MASKF,"Unknown event received by the StandardExpander panel. "
							+ "command=" + command);
						taskletResponse.error(LogDisplayer._lUnknownEvent, null);
					}// event
				}//panels
			} else {
				// Panel error occurred, terminate
				Trace.trace(TRACE_MASKF,"StandardExpanderTasklet panelErr=" + panelError);
				// StandardLogDataBean sets "panelError" when posting its event fails, so any value
				// here ends the tasklet.
				taskletResponse.terminate();
			}
		} else {//disposed, canceled
	    	    Trace.trace(TRACE_MASKF,"before the log terminate");
			// A disposed or canceled request ends the tasklet without reading any panel data.
			taskletResponse.terminate();
		}
		Trace.trace(TRACE_MASKT,"<- StandardExpanderTasklet.service()");

	}// end service

	/**
	 * Each field is read at its fixed offset, shifted by 2 when versioned, and shown as uppercase
	 * hex. The exception is the program name: its 51 bytes are decoded in the platform default
	 * charset and trimmed of surrounding whitespace and control characters. For unversioned and
	 * version 1 blocks, whichExpander has already matched an exact length; for version 2 it checks
	 * only that the block is longer than the version field.
	 */
	private StandardInfo createStandardData(boolean isVersioningSupported,
			Log log, byte[] standardData) {
		StandardInfo standardInfo = new StandardInfo();
		int versionSize = 0;
		if (isVersioningSupported) {
			versionSize = VERSION_LEN;
		    Trace.trace(TRACE_MASKF,"versioning in the log is supported");
			// The version is the first 2 bytes, read through ParserObj.toIntSwap and shown as
			// uppercase hex.
			standardInfo.setVersion(HexString.toHex(ParserObj
					.toIntSwap(standardData, VERSION_LEN, INDEX_VERSION))
					.toUpperCase());
		}

		standardInfo.setProgramName((new String(standardData, versionSize
				+ INDEX_PROGRAM_NAME, PROGRAM_NAME_LENGTH)).trim());
		standardInfo.setCurrentProcessId(HexString.toHex(
				ParserObj.toIntSwap(standardData, INT_LEN, versionSize
						+ INDEX_CURRENT_PROCESS_ID)).toUpperCase());
		standardInfo.setParentProcessId(HexString.toHex(
				ParserObj.toIntSwap(standardData, INT_LEN, versionSize
						+ INDEX_PARENT_PROCESS_ID)).toUpperCase());
		standardInfo.setCurrentThreadPriority(HexString.toHex(
				ParserObj.toIntSwap(standardData, INT_LEN, versionSize
						+ INDEX_CURRENT_THREAD_PRIORITY)).toUpperCase());
		standardInfo.setCurrentThreadId(HexString.toHex(ParserObj.toIntSwap(
				standardData, INT_LEN, versionSize + INDEX_CURRENT_THREAD_ID))
				.toUpperCase());
		standardInfo.setScreenGroup(HexString.toHex(ParserObj
				.toIntSwap(standardData, INT_LEN, versionSize
						+ INDEX_SCREEN_GROUP)).toUpperCase());
		standardInfo.setSubScreenGroup(HexString.toHex(ParserObj
				.toIntSwap(standardData, INT_LEN, versionSize
						+ INDEX_SUBSCREEN_GROUP)).toUpperCase());
		standardInfo.setCurrentForegroundProcess(HexString.toHex(ParserObj
				.toIntSwap(standardData, INT_LEN, versionSize
						+ INDEX_CURRENT_FOREGROUND_PROCESS)).toUpperCase());

		// The last field is one byte rather than four, so it is indexed directly instead of going
		// through toIntSwap.
		byte currentForegroundScreenGroup = standardData[versionSize
				+ INDEX_CURRENT_FOREGROUND_SCREEN_GROUP];

		standardInfo.setCurrentForegroundScreenGroup(HexString.toHex(
				currentForegroundScreenGroup, true));

		return standardInfo;
	}// createStandardData

	/**
	 * Starts from EXPANDER_HEX and changes only when a case below matches. For example, an
	 * unversioned 91-byte block gives EXPANDER_REDIRECT, and a versioned 82-byte block whose first
	 * 2 bytes decode to 1 gives EXPANDER_STD. The same 82 bytes decoding to 3 stay on hex.
	 */
	private int whichExpander(boolean isVersioningSupported, byte[] standardData) {
		// assume that text expander is not supported
		// default is hex displayer
		int expander = EXPANDER_HEX;
		int hexDataLen = standardData.length;
		Trace.trace(TRACE_MASKF,
			"log(header)  isVersioningSupported flag=" + isVersioningSupported);
		Trace.trace(TRACE_MASKF,"Standard data length=" + hexDataLen);

		if (!isVersioningSupported) {

			// cases for the Standard displayer are :
			if (hexDataLen == STANDARD_DATA_BLOCK_HMC_LEN) {
				expander = EXPANDER_STD;
			} else if (hexDataLen == STANDARD_DATA_BLOCK_SE_LEN) {
				expander = EXPANDER_REDIRECT;
			}
		} else {// versioning field of the standard portion is supported.
            // Check its value
			if (hexDataLen > VERSION_LEN) {
				// Reached only when at least one byte follows the version field; a versioned block
				// of 2 bytes or fewer stays on hex.
				int dataVersion = 0;

				dataVersion = ParserObj.toIntSwap(standardData, VERSION_LEN,
						INDEX_VERSION);

				Trace.trace(TRACE_MASKF,"standard version flag=0x"
						+ HexString.toHex(dataVersion));
				// Version 1 blocks must match one of the two versioned lengths exactly, while
				// version 2 picks the structured panel at any length.
				if (dataVersion == 1) {
					if (hexDataLen == STANDARD_DATA_BLOCK_HMC_WITH_VERSIONING_LEN) {
						expander = EXPANDER_STD;
					} else if (hexDataLen == STANDARD_DATA_BLOCK_SE_WITH_VERSIONING_LEN) {
						expander = EXPANDER_REDIRECT;
					}
				} else if (dataVersion == 2) {
					expander = EXPANDER_STD;
				}
			}//decide the expander
			Trace.trace(TRACE_MASKF,"expander to Display Standard Data=" + expander);
		}//has versioning

		return expander;
	}//whichExpander

	/**
	 * Logs an exception raised while servicing this tasklet.
	 * 
	 */
	public void logException(Throwable e) {
		Trace.trace(TRACE_MASKT,"-> StandardExpanderTasklet.logException()");

		Trace.trace(TRACE_MASKF,e);
		// Records the exception in the framework log under id 1365, with the class's LogDisplayer
		// log info.
		new FrameworkLog(_logInfo, (short) 1365, e).log();
		Trace.trace(TRACE_MASKT,"<- StandardExpanderTasklet.logException()");
	}//logException
}//class
