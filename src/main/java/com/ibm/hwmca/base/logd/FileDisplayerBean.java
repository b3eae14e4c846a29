package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
 * FileDisplayerBean - view and select files to zip
 * @see PanelBean
 */
public class FileDisplayerBean extends PanelBean implements LogErrorIdsLogD {

	// Class level FrameworkClassLogInfo
	private static final transient FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) 85, "LogDisplayer");

	/**
	 * Trace constants
	 */
	private static final String TRACE_MASKT = "XLOGDBVT";
	private static final String TRACE_MASKF = "XLOGDBVF";
	private static final String TRACE_MASKD = "XLOGDBVD";

	/**
	 * Constants
	 */
	public static final String BEAN_NAME = "FileDisplayerBean";
	
	/**
	 * Request data keys
	 */
	public static final String SELECTED_FILES_LIST_NAME = "selectedFilesListName";
	public static final String ZIP_FILE_NAME = "ZipFileName";

	/**
	 * Buttons/Check box's/Edit Control names
	 */
	public static final String BUTTON_ZIP = "SaveButton";
	public static final String BUTTON_CANCEL = "CancelButton";

	/**
	 * Table data of the event log.
	 */
	private transient ItemDescriptor[] m_idEventLogTable;
	private transient ColumnDescriptor[] m_cdEventLogTableStructure;

	/**
	 * Selected row from event list
	 */
	private transient int[] m_iEventLogTableSelection;

	/**
	 * List of files to be zipped
	 */
    private transient ItemDescriptor[] m_idFilesTable;
    private transient ColumnDescriptor[] m_cdFilesTableStructure;

    /**
     * The selected rows of the files table.
     */
    private transient int[] m_iFilesTableSelection;

    /**
     * The names of the files to display.
     */
    private String[] _fileList;

    /**
     * Contains the name of the zip file entered.
     */
    private String m_sZipFileNameEdit;

    /**
     * Count of number of file to display,
     * updated in load.
     */
    private transient int _numFiles;

    /**
     * Constants
     */
    public static final String ZIP_FILE_NAME_EDIT = "ZipFileNameEdit";
    public static final String FILES_TABLE = "FilesTable";

    /**
     * Contains a set of data for an event log
     */
    private EventLogData _eventLogData;

	/**
	 * Default constructor - used when Bean instantiated via the loader
	 **/
	public FileDisplayerBean() {

		// Set the bean's name
		setBeanName(FileDisplayerBean.BEAN_NAME);
	}

	  /**
     * Getter for property _fileList.
     * @return Value of property _fileList.
     */
    public String[] getFileList() {
        return _fileList;
    }
	
    /**
     * Getter for property m_sZipFileNameEdit.
     * @return Value of property m_sZipFileNameEdit.
     */
    public String getZipFileNameEdit() {
        return m_sZipFileNameEdit;
    }
    
    /**
     * Setter for property m_sZipFileNameEdit.
     * @param zipFileNameEdit New value of property m_sZipFileNameEdit.
     */
    public void setZipFileNameEdit(String zipFileNameEdit) {
        m_sZipFileNameEdit = zipFileNameEdit;
    }

    /**
     * Setter for property _fileList.
     * @param fileList New value of property _fileList.
     */
    public void setFileList(String[] fileList) {
        _fileList = fileList;
    }

    /**
     * Getter for property _eventLogData.
     * @return Value of property _eventLogData.
     */
	public EventLogData getEventLogData() {
		return _eventLogData;
	}

    /**
     * Setter for property _eventLogData.
     * @param eventLogData New value of property _eventLogData.
     */
	public void setEventLogData(EventLogData eventLogData) {
		_eventLogData = eventLogData;
	}

	/* ----------- EventLogTABLE methods -----------------------------------------*/

	/**
	 * This part of the framework is called to obtain the ColumnDescriptor's.
	 * @return ColumnDescriptor[] ColumnDescriptor output array.  This value may
	 *         be null if a given scrolling list does not use any ColumnDescriptors
	 */
	public ColumnDescriptor[] getEventLogTableRowStructure() {
		return m_cdEventLogTableStructure;
	}

	/**
	 * This part of the framework is called to obtain the table descriptor
	 * @return int table descriptor indicating previous, current and next data set has
	 *         been populated at this time. This allows for paging operations whereby
	 *         the scrolling list need not be completely populated at one time but rather
	 *         only outstanding pages of data
	 */
	public int getEventLogTableRowStatus() {
		return 3;
	}

	/**
	 * This part of the framework is called to obtain the row count(s) of the table
	 * @return int count of rows
	 */
	public int getEventLogTableRowCount() {

		// The event table always shows a single record.
		int count = 1;
		// The event table always reports exactly one row.
		return count;
	}

	/**
	 * This part of the framework is called to obtain the ItemDescriptor's for a given
	 * row of the table
	 * @param index the index of the row to obtain
	 * @return ItemDescriptor[] array of ItemDescriptor values.  This value may be
	 *         null if a given scolling list does not have any entries in the given row
	 */
	public ItemDescriptor[] getEventLogTableRowAt(int index) {
		// The index is ignored; every row request returns the same event descriptors built in
		// load().
		return m_idEventLogTable;
	}

	/**
	 * Setter for property EventLogTable.  This value will only be called if the table
	 * is editable. If a table allows editing and needs to be informed about this action,
	 * the UserTaskManager should call storeTable() to indicate a change
	 * @param index int row to set
	 * @param items table items to set
	 * @exception com.ibm.ui.framework.IllegalUserDataException 
	 *            if there is a problem with the data
	 */
	public void setEventLogTableRowAt(int index, ItemDescriptor[] items)
	throws IllegalUserDataException {

		// The index is ignored; the single event row's descriptors are replaced.
		m_idEventLogTable = items;
	}

	/**
	 * This part of the framework is called to help the bean synchronize the
	 * selected rows.  This call does not return the underlying tables selected
	 * rows but rather any rows that were selected but not yet retrieved via
	 * the getTableRowAt call.  If there are any selected entries retrieved via
	 * the getTableRowAt call, then no information should be returned
	 * @return int[] list of selected rows or null
	 */
	public int[] getEventLogTableSelection() {
		return m_iEventLogTableSelection;
	}

	/**
	 * This part of the framework is called to allow a listener to update the
	 * selected rows.  This call performs no actual work on the scrolling list
	 * but rather allows for the ability to get values for any rows changing
	 * their selected state.  This information is later available via the
	 * getTableRowAt call
	 * @param selected int[] of rows to select
	 * @exception com.ibm.ui.framework.IllegalUserDataException 
	 *            if there is a problem with the data
	 */
	public void setEventLogTableSelection(int[] selected)
	throws IllegalUserDataException {
		m_iEventLogTableSelection = selected;
	}

	/* ----------- FILES TABLE TABLE methods -----------------------------------------*/

	/**
	 * This part of the framework is called to obtain the ColumnDescriptor's.
	 * @return ColumnDescriptor[] ColumnDescriptor output array.  This value may
	 *         be null if a given scrolling list does not use any ColumnDescriptors
	 */
	public ColumnDescriptor[] getFilesTableRowStructure() {
		return m_cdFilesTableStructure;
	}

	/**
	 * This part of the framework is called to obtain the table descriptor
	 * @return int table descriptor indicating previous, current and next data set has
	 *         been populated at this time. This allows for paging operations whereby
	 *         the scrolling list need not be completely populated at one time but rather
	 *         only outstanding pages of data
	 */
	public int getFilesTableRowStatus() {
		return 3;
	}

	/**
	 * This part of the framework is called to obtain the row count(s) of the table
	 * @return int count of rows
	 */
	public int getFilesTableRowCount() {
		// The row count is fixed when load() runs; changing the file list later does not change it
		// until the next load().
		return _numFiles;
	}

	/**
	 * This part of the framework is called to obtain the ItemDescriptor's for a given
	 * row of the table
	 * @param index the index of the row to obtain
	 * @return ItemDescriptor[] array of ItemDescriptor values.  This value may be
	 *         null if a given scolling list does not have any entries in the given row
	 */
	public ItemDescriptor[] getFilesTableRowAt(int index) {

		// update the name of the table row
		m_idFilesTable[0].setName("FileNameTable" + index);
		// One shared ItemDescriptor serves every row and is renamed and retitled on each call.
		// Index 2, for example, gives the name "FileNameTable2" and the title _fileList[2]. The
		// returned array is therefore only valid until the next call, and index must be below
		// _fileList.length.
		m_idFilesTable[0].setTitle(_fileList[index]);
		return m_idFilesTable;
	}

	/**
	 * Setter for property FilesTable.  This value will only be called if the table
	 * is editable. If a table allows editing and needs to be informed about this action,
	 * the UserTaskManager should call storeTable() to indicate a change
	 * @param index int row to set
	 * @param items table items to set
	 * @exception com.ibm.ui.framework.IllegalUserDataException 
	 *            if there is a problem with the data
	 */
	public void setFilesTableRowAt(int index, ItemDescriptor[] items)
	throws IllegalUserDataException {

		// The index is ignored and the shared row descriptors are replaced. Later
		// getFilesTableRowAt calls rename and retitle whatever array is stored here.
		m_idFilesTable = items;
	}

	/**
	 * This part of the framework is called to help the bean synchronize the
	 * selected rows.  This call does not return the underlying tables selected
	 * rows but rather any rows that were selected but not yet retrieved via
	 * the getTableRowAt call.  If there are any selected entries retrieved via
	 * the getTableRowAt call, then no information should be returned
	 * @return int[] list of selected rows or null
	 */
	public int[] getFilesTableSelection() {
		return m_iFilesTableSelection;
	}

	/**
	 * This part of the framework is called to allow a listener to update the
	 * selected rows.  This call performs no actual work on the scrolling list
	 * but rather allows for the ability to get values for any rows changing
	 * their selected state.  This information is later available via the
	 * getTableRowAt call
	 * @param selected int[] of rows to select
	 * @exception com.ibm.ui.framework.IllegalUserDataException 
	 *            if there is a problem with the data
	 */
	public void setFilesTableSelection(int[] selected)
	throws IllegalUserDataException {
		// The selection is stored as given and may be null; panelAction treats null the same as an
		// empty selection.
		m_iFilesTableSelection = selected;
	}

	/**
	 * Returns the Capabilities object for this User Task Bean.
	 * @return capabilities object describing capabilities for this bean
	 */
	public Capabilities getCapabilities() {

		return null;
	}

	/**
	 * Checks for any data contained in this User Task Bean is invalid or incomplete. 
	 * This information is displayed to the user if invalid or incomplete.
	 * @exception com.ibm.ui.framework.IllegalUserDataException if this bean's
	 *            data is in error
	 */
	public void verifyChanges() throws IllegalUserDataException {

		// n/a - no validation necessary
	}

	/**
	 * This part of the framework is called when the bean should do any 
	 * processing for being saved. This method is called only after the 
	 * verifyChanges() method is successfully called.
	 */
	public void save() {

		// n/a - no validation necessary
	}

	/**
	 * This part of the framework is called when the bean should do any 
	 * processing for being loaded.
     */
	public void load() {
		// init data
		m_cdEventLogTableStructure = new ColumnDescriptor[0];
		m_iEventLogTableSelection = new int[0];
		
		// Empty column structures and selections reset anything left from an earlier load.
		// setFileList must be called before load(), because the list length fixes the row count
		// below.
		m_cdFilesTableStructure = new ColumnDescriptor[0];
		m_iFilesTableSelection = new int[0];

        // init number of files to number in list
		// and create/init the table data to display
		_numFiles = _fileList.length;
		Trace.trace(TRACE_MASKF, "NumFileList=" + _numFiles);
		// A single descriptor is created for the whole files table; getFilesTableRowAt fills it in
		// for each row it is asked for.
		m_idFilesTable = new ItemDescriptor[1];
		m_idFilesTable[0] = new ItemDescriptor();

		// Build the event table data from the event log data.
		m_idEventLogTable = EventLogInitTable.setEventTableData(_eventLogData);
	}

	/**
	 * This part of the framework is called when an action event occurs for this task. 
	 * @param evt the event that occured
	 */
	public void panelAction(TaskActionEvent evt) {

		Trace.trace(TRACE_MASKT, "-> FileDisplayerBean.panelAction()");

		// A new request is created and sent to the tasklet
		PanelTaskletRequest request = null;
		try {
			/**
			 * Preprocessing the request from the panel.
			 */
			UserTaskManager utm = (UserTaskManager) evt.getSource();
			// Both the zip name edit field and the table selection must be stored into the bean
			// before the checks below read m_sZipFileNameEdit and m_iFilesTableSelection.
			utm.storeElement(ZIP_FILE_NAME_EDIT);
			utm.storeElement(FILES_TABLE);

			String command = evt.getActionCommand();
			Trace.trace(TRACE_MASKF, "command = " + command);

			// Setup response request to return
			request = new PanelTaskletRequest();
			request.setData("event", evt);
			// The panel name is fixed because this bean serves only one panel.
			request.setData("panelName", "FileDisplayerNamePanel");

			Trace.trace(TRACE_MASKF, "Zip file name=[" + m_sZipFileNameEdit + "]");
			Integer[] numSelectedArr = null;

			// If the zip file name is empty or no files are selected show a
			// message and stay on this panel.
			if (command.equals(BUTTON_ZIP)) {

				// Zipping needs both a non-empty zip name and at least one selected row. A null
				// value is treated like an empty one, and in either case the panel stays open with
				// a message.
				Trace.trace(TRACE_MASKF, "View File List - ZIP button selected");

				// As the ZIP button on the panel is selected.
				// Check to see if files were selected to zip.
				if ( (m_iFilesTableSelection != null) && (m_sZipFileNameEdit != null) && 
						(m_iFilesTableSelection.length != 0) && (m_sZipFileNameEdit.length() != 0)) {

					// files were selected to zip
					int len = m_iFilesTableSelection.length;
					// Selected row indexes are boxed in selection order. For example, selection
					// {0, 3} becomes [0, 3]. Each value is a row index, and row i is titled from
					// _fileList[i].
					numSelectedArr = new Integer[len];
					for (int i = 0; i < len; i++) {
						numSelectedArr[i] = new Integer(m_iFilesTableSelection[i]);
					}

					// return zip file name and selected values as request data
					request.setData(ZIP_FILE_NAME, m_sZipFileNameEdit);
					// The tasklet receives the zip name under ZIP_FILE_NAME and the Integer row
					// indexes under SELECTED_FILES_LIST_NAME.
					request.setData(SELECTED_FILES_LIST_NAME, numSelectedArr);

			        // Forward request to the tasklet
					postTaskletRequest(request);

				} else {

					// Either there was no zip file OR 
					// there were no files selected - for zip operation.
					Trace.trace(TRACE_MASKF, "Either there was no zip file OR  there were no files selected - for zip operation.");
					// One message covers both a missing zip name and an empty selection; nothing
					// is posted to the tasklet.
					MessageText myMess = new BaseMessageText("LOGDNSEL");

					//info window with message text
					LocalizableText lStrTitle = new LocalizableText(BaseTextBundle.getBundleName(), "logd.file.displayer.title");
					CommonMsgApp.showMessageBox(userTaskManager, lStrTitle, myMess, MsgType.INFORMATION_MESSAGE);
				}

			} else {

				// Any other command (e.g. Cancel)
				// Forward request to the tasklet
				postTaskletRequest(request);
			}

			Trace.trace(TRACE_MASKT, "<- FileDisplayerBean.panelAction()");

		} catch (Exception e) {
			Trace.trace(TRACE_MASKF, "Error caught in FileDisplayerBean.panelAction() exc = " + e);
			// Any failure is logged with id 1304, and the tasklet is asked to terminate through
			// the panelError entry.
			HException he = new HException(e);
			FrameworkLog fl = new FrameworkLog(_logInfo, (short) 1304, he);
			fl.log();
			if (request == null) request = new PanelTaskletRequest();
			request.setData("panelError", "terminate");
			postTaskletRequest(request);
		}
	}
}
