/*
 * Shared constants for the log displayer tasklets. The Key and Tasklet Bean strings name entries
 * in request data and property maps, so the code that writes an entry and the code that reads it
 * must use the same constant. HexExpanderTasklet compares the panel's action command against
 * CANCELX and reports unknown commands with _lUnknownEvent.
 */
package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * This class holds all of the constants used by the Log Displayer code.
 *
 */
public class LogDisplayer {

	//NUMERIC CONSTANTS

	/** The Xlog amount to display */
    public static final int XLOG_AMOUNT_TO_DISPLAY = 0x3C;

    /** The number fo columns in the event table */
    public final static int NUMBER_OF_COLUMNS_IN_EVENT_TABLE = 6;

	// STRING CONSTANTS
	
	public final static String CANCELX = "CANCEL";
	

    /** The name of the refcode resource file */
    public final static String REFCODE_PROGRAM_NAME = "bbresrc";

    // Tasklet BEan variables

    public final static String TASKLET_BEAN_EVENT = "event";
    /**
     * HexExpanderTasklet reads this key from the request data and traces the value alongside the
     * command.
     */
    public final static String TASKLET_BEAN_PANEL_NAME = "panelName";
    /**
     * HexExpanderTasklet ends the tasklet for any non-null value under this key. It does not
     * compare the value against TASKLET_BEAN_PANEL_ERROR_TERM.
     */
    public final static String TASKLET_BEAN_PANEL_ERROR = "panelError";
    public final static String TASKLET_BEAN_PANEL_ERROR_TERM = "terminate";
    public final static String EVENT_SUMMARY_NAME = "eventSummary";
    public final static String EXPANDER_NAME = "expander";
    public final static String BLOCK_ID_NAME = "blockId";

    // Panel names
	public final static String HEX_PANEL = "HexPanel";
	public final static String STANDARD_PANEL = "StandardPanel";
	public final static String SECONDARY_BLOCK_ID_NAME = "SecondaryBlockId";
	public final static String TEXT_PANEL= "TextPanel";

	public final static String FILE_NAME_PANEL_WRITE = "FileNamePanelWrite";
	public final static String FILE_NAME_PANEL_READ = "FileNamePanelRead";
	public final static String FILE_NAME_ZIP_PANEL = "FileNameZipPanel";
	public final static String FILE_DISPLAYER_NAME_PANEL = "FileDisplayerNamePanel";
	public final static String CLASS_SELECTION_NAME_PANEL = "ClassSelectionNamePanel";
	public final static String BAD_FILES_NAME_PANEL = "BadFilesNamePanel";

	/**
	 * LogDisplayerLaunch puts the Log under KEY_LOG and the chosen LogBlock under KEY_LOG_BLOCK in
	 * the property map it hands to each expander subtasklet.
	 */
	public final static String KEY_LOG = "logObject";
    public final static String KEY_LOG_BLOCK = "logBlockObject";
    public final static String KEY_REQ_INDEX = "requestedIndex";
    public final static String KEY_SEARCH_DATA = "searchData";
    public final static String KEY_SEARCH_INDEX = "searchIndex";
    public final static String KEY_EVENT_LOG_SUMMARY = "eventLogSummary";
    public final static String KEY_DISPLAYER_EXPANDER_DATA = "DisplayerExpanderData";
    public final static String KEY_ACTION = "action";
    public final static String KEY_ACTION_SEARCH = "search";
    public final static String KEY_ACTION_GET_DATA = "getData";

	public final static String KEY_LOG_FILE_NAME = "logFileName";

	public final static String SEARCH_NAME = "NameCol";		
	public final static String SEARCH_DATA = "DataCol";		

	// message ids

	/**logd.unknown.event Unknown Event */
	 public final static LocalizableText _lUnknownEvent = new LocalizableText(BaseTextBundle.getBundleName(), "logd.unknown.event");

	// Event table column index
	public final static int EVT_COLUMN_INDEX_EVENTID = 0;
	/**
	 * The column indexes run from 0 to 5, which gives the 6 columns counted by
	 * NUMBER_OF_COLUMNS_IN_EVENT_TABLE. Adding or removing a column means changing both.
	 */
	public final static int EVT_COLUMN_INDEX_DATE = 1;
	public final static int EVT_COLUMN_INDEX_TIME = 2;
	public final static int EVT_COLUMN_INDEX_TYPE = 3;
	public final static int EVT_COLUMN_INDEX_NAME = 4;
	public final static int EVT_COLUMN_INDEX_DATA = 5;

} // LogDisplayer
