package com.ibm.hsc.auiml.databeans.updates;

import com.ibm.hsc.websm.updates.FirmwareUpdateConstants;
import com.ibm.hsc.websm.updates.PIUpdateErrorIds;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Collections;
import java.util.List;

/**
 * Panel bean for the last wizard step. It shows four read-only tables: firmware targets, fed
 * switch, disruptive and take offline (I/O). prepare() picks which sections are visible. Finish,
 * Back and View Levels clicks are posted to the tasklet as requests.
 */
public class Wizard4Bean extends PanelBean implements FirmwareUpdateConstants, PIUpdateErrorIds {

	// ****************************************************
	// -- Attributes
	//
	/** Trace flags */
	private static final String TRACE_MASKT = "XUPDWFBT";
	private static final String TRACE_MASKF = "XUPDWFBF";
	private static final String TRACE_MASKD = "XUPDWFBD";

	// FrameworkClassLogInfo object
	private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo((byte) 2, "Wizard4Bean");

	/** The message to be output */
	private String m_sMsgOutput;

	/** Responsible firmware update table */
	private List m_idFirmwareTable = Collections.EMPTY_LIST;

	/** Responsible firmware update table columns */
	private ColumnDescriptor[] m_cdFirmwareTableStructure;

	/** Selected row(s) in the firmware table */
	private int[] m_iFirmwareTableSelection;

	/** Optional firmware table sorting columns and criteria */
	private ColumnSortDescriptor[] m_csdFirmwareTable;

	/**
	 * Fed switch update table
	 * Note: One column, each entry is a String.
	 */
	private List m_idFedSwitchTable = Collections.EMPTY_LIST;

	/** Fed switch update table columns */
	private ColumnDescriptor[] m_cdFedSwitchTableStructure;

	/** Selected row(s) in the fed switch table */
	private int[] m_iFedSwitchTableSelection;

	/** 
	 * Disruptive update table
	 * Note: One column, each entry is a String.
	 */
	private List m_idDisruptiveTable = Collections.EMPTY_LIST;

	/** Disruptive update table columns */
	private ColumnDescriptor[] m_cdDisruptiveTableStructure;

	/** Selected row(s) in the disruptive table */
	private int[] m_iDisruptiveTableSelection;

	/** 
	 * Take offline update table
	 * Note: Four columns, each entry is an array of String where each
	 * element represents a column value for that row.
	 */
	private List m_idIoTable = Collections.EMPTY_LIST;

	/** Take offline update table columns */
	private ColumnDescriptor[] m_cdIoTableStructure;

	/** Selected row(s) in the I/O table */
	private int[] m_iIoTableSelection;

	/** Optional I/O table sorting columns and criteria */
	private ColumnSortDescriptor[] m_csdIoTable;

	/**
	 * The state of the enabled/disabling of the 'Finish' button. 
	 * Initially assume ok to enable (true).
	 */
	private boolean enableFinishButton = true;

	// ******************************************************
	// -- Constructors
	//
	/**
	 * The required no arg ctor
	 */
	public Wizard4Bean() {
		setBeanName("Wizard4Panel");
	} // end Wizard4Bean()

	// ******************************************************
	// -- Controller methods
	//
	/**
	 * Set the message to be output.
	 *
	 * @param value The message to be output.
	 */
	public void setMsgOutput(String value) throws IllegalUserDataException {
		Trace.trace(TRACE_MASKD, "<> Wizard4Bean.setMsgOutput()");

		m_sMsgOutput = value;
	}

	/**
	 * Get the message output.
	 *
	 * @return The message output.
	 */
	public String getMsgOutput() {
		return m_sMsgOutput;
	}
  
	/**
	 * Set the list of target descriptors that make up the firmware update table.
	 * 
	 * @param value The list of targets, if any. Each entry is a 4 element array:
	 * three column strings and the real index (Integer) of the target.
	 */
	public void setFirmwareTableList(List value) {
		// value must not be null. Its size is read for the trace before the assignment, so a null
		// throws NullPointerException and the previous list is kept.
		Trace.trace(TRACE_MASKD, "<> Wizard4Bean.setFirmwareTableList(), table size: " + value.size());

		m_idFirmwareTable = value;
	}

	/**
	 * Set the criteria used for sorting the table. Optional operation.
	 *
	 * @param value The array of column sort descriptors. Could be null.
	 */
	public void setFirmwareTableSortCriteria(ColumnSortDescriptor[] value) {
		m_csdFirmwareTable = value;
	}

	/**
	 * Fetch the sorting criteria for the table.
	 *
	 * @return The current sort criteria.
	 */
	public ColumnSortDescriptor[] getFirmwareTableSortCriteria() {
		return m_csdFirmwareTable;
	} // end getFirmwareTableSortCriteria()

	/** 
	 * Indicate what row(s) in the firmware table the user has chosen.
	 * 
	 * @param value The array that holds the indices of the selected rows.
	 * Implicitly no selection if array is empty.
	 */
	public void setFirmwareTableSelection(int[] value) 
		throws IllegalUserDataException {

		Trace.trace(TRACE_MASKD, "<> Wizard4Bean.setFirmwareTableSelection()");

		m_iFirmwareTableSelection = value;
   	}

	/** 
	 * Get the currently selected row(s) in the firmware table.
	 * 
	 * @return The selected indices. Implicitly no selection if array is empty.
	 */
	public int[] getFirmwareTableSelection() {
		return m_iFirmwareTableSelection;   
	}
   
	/**
	 * The table is read-only; this does nothing.
	 *
	 * @param index The row index.
	 * @param itemDescriptorArray One ItemDescriptor for each cell in the row.
	 */
	public void setFirmwareTableRowAt(int index, ItemDescriptor[] itemDescriptorArray) {
	}   

	/**
	 * Fetch a row of the firmware table. The cells are stored in
	 * ItemDescriptors. 
	 * 
	 * @param index The row index.
	 * @return The cells of the row.
	 */
	public ItemDescriptor[] getFirmwareTableRowAt(int index) {
		Trace.trace(TRACE_MASKD, "<> Wizard4Bean.getFirmwareTableRowAt() index: " + index);

		// Get all the column values for this row en mass
		Object[] targetData = (Object[])m_idFirmwareTable.get(index);
		ItemDescriptor[] rowData = new ItemDescriptor[NUM_COLS_WIZ4_FIRMWARE_TABLE];
		rowData[0] = new ItemDescriptor("Column1"+index, (String)targetData[0]);
		rowData[1] = new ItemDescriptor("Column2"+index, (String)targetData[1]);
		rowData[2] = new ItemDescriptor("Column3"+index, (String)targetData[2]);
		Trace.trace(TRACE_MASKD, " [getFirmwareTableRowAt()] row data: "+rowData[0]+", "+rowData[1]+", "+rowData[2]);

		return rowData;
	} // end getFirmwareTableRowAt()

	/**
	 * Return the number of rows in the firmware table.
	 * 
	 * @return The number of rows, 0 if the list is null.
	 */
	public int getFirmwareTableRowCount() {
		return (null == m_idFirmwareTable?0:m_idFirmwareTable.size());
	}

	/**
	 * The value returned for the row status is always 3.
	 */
	public int getFirmwareTableRowStatus() {
		return 3;
	}
   
	/**
	 * The column structure of the table; null after load().
	 */
	public ColumnDescriptor[] getFirmwareTableRowStructure() {
		return m_cdFirmwareTableStructure;
	} // end getFirmwareTableRowStructure()

	/**
	 * Set the list of targets that make up the fed switch table.
	 * 
	 * @param value The list of targets, if any. Each element is a String.
	 */
	public void setFedSwitchTableList(List value) {
		Trace.trace(TRACE_MASKD, "<> Wizard4Bean.setFedSwitchTableList(), table size: " + value.size());

		m_idFedSwitchTable = value;
	} // end setFedSwitchTableList()

	/** 
	 * Indicate what row(s) in the fed switch table the user has chosen.
	 * 
	 * @param value The array that holds the indices of the selected rows.
	 * Implicitly no selection if array is empty.
	 */
	public void setFedSwitchTableSelection(int[] value) 
		throws IllegalUserDataException {

		Trace.trace(TRACE_MASKD, "<> Wizard4Bean.setFedSwitchTableSelection()");

		m_iFedSwitchTableSelection = value;
   	}

	/** 
	 * Get the currently selected row(s) in the fed switch table.
	 * 
	 * @return The selected indices. Implicitly no selection if array is empty.
	 */
	public int[] getFedSwitchTableSelection() {
		return m_iFedSwitchTableSelection;   
	}
   
	/**
	 * The table is read-only; this does nothing.
	 *
	 * @param index The row index. 
	 * @param itemDescriptorArray One ItemDescriptor for each cell in the row.
	 */
	public void setFedSwitchTableRowAt(int index, ItemDescriptor[] itemDescriptorArray) {
	}   

	/**
	 * Fetch a row of the fed switch table. The cells are stored in
	 * ItemDescriptors. 
	 * 
	 * @param index The row index.
	 * @return The cells of the row.
	 */
	public ItemDescriptor[] getFedSwitchTableRowAt(int index) {
		// Extract the string ID from the index (there's only one column)
		String targetName = (String)m_idFedSwitchTable.get(index);
		ItemDescriptor[] rowData = new ItemDescriptor[NUM_COLS_WIZ4_FED_SWITCH_TABLE];
		rowData[0] = new ItemDescriptor("Column4"+index, targetName);

		return rowData;
	} // end getFedSwitchTableRowAt()

	/**
	 * Return the number of rows in the fed switch network table.
	 * 
	 * @return The number of rows, 0 if the list is null.
	 */
	public int getFedSwitchTableRowCount() {
		return (null == m_idFedSwitchTable?0:m_idFedSwitchTable.size());
	}

	/**
	 * The value returned for the row status is always 3.
	 */
	public int getFedSwitchTableRowStatus() {
		return 3;
	}
   
	/**
	 * The column structure of the table; null after load().
	 */
	public ColumnDescriptor[] getFedSwitchTableRowStructure() {
		return m_cdFedSwitchTableStructure;
	} // end getFedSwitchTableRowStructure()

	/**
	 * Set the list of targets that make up the disruptive table.
	 * 
	 * @param value The list of targets, if any. Each entry is a String.
	 */
	public void setDisruptiveTableList(List value) {
		Trace.trace(TRACE_MASKD, "<> Wizard4Bean.setDisruptiveTableList(), table size: " + value.size());

		m_idDisruptiveTable = value;
	}

	/** 
	 * Indicate what row(s) in the disruptive table the user has chosen.
	 * 
	 * @param value The array that holds the indices of the selected rows.
	 * Implicitly no selection if array is empty.
	 */
	public void setDisruptiveTableSelection(int[] value) 
		throws IllegalUserDataException {

		Trace.trace(TRACE_MASKD, "<> Wizard4Bean.setDisruptiveTableSelection()");

		m_iDisruptiveTableSelection = value;
   	}

	/** 
	 * Get the currently selected row(s) in the disruptive table.
	 * 
	 * @return The selected indices. Implicitly no selection if array is empty.
	 */
	public int[] getDisruptiveTableSelection() {
		return m_iDisruptiveTableSelection;   
	}
   
	/**
	 * The table is read-only; this does nothing.
	 *
	 * @param index The row index. 
	 * @param itemDescriptorArray One ItemDescriptor for each cell in the row.
	 */
	public void setDisruptiveTableRowAt(int index, ItemDescriptor[] itemDescriptorArray) {
	}

	/**
	 * Fetch a row of the disruptive table. The cells are stored in
	 * ItemDescriptors. 
	 * 
	 * @param index The row index.
	 * @return The cells of the row.
	 */
	public ItemDescriptor[] getDisruptiveTableRowAt(int index) {
		// Extract the string ID from the index (there's only one column)
		String targetName = (String)m_idDisruptiveTable.get(index);
		ItemDescriptor[] rowData = new ItemDescriptor[NUM_COLS_WIZ4_DISRUPTIVE_TABLE];
		rowData[0] = new ItemDescriptor("Column5"+index, targetName);

		return rowData;
	} // end getDisruptiveTableRowAt()


	/**
	 * Return the number of rows in the disruptive table.
	 * 
	 * @return The number of rows, 0 if the list is null.
	 */
	public int getDisruptiveTableRowCount() {
		return (null == m_idDisruptiveTable?0:m_idDisruptiveTable.size());
	}

	/**
	 * The value returned for the row status is always 3.
	 */
	public int getDisruptiveTableRowStatus() {
		return 3;
	}
   
	/**
	 * The column structure of the table; null after load().
	 */
	public ColumnDescriptor[] getDisruptiveTableRowStructure() {
		return m_cdDisruptiveTableStructure;
	} // end getDisruptiveTableRowStructure()

	/**
	 * Set the list of partitions that make up the take offline table.
	 * 
	 * @param value The list of partitions, if any. Each entry is a 4 element array.
	 */
	public void setIoTableList(List value) {
		Trace.trace(TRACE_MASKD, "<> Wizard4Bean.setIoTableList(), table size: " + value.size());

		m_idIoTable = value;
	}

	/**
	 * Set the criteria used for sorting the table. Optional operation.
	 *
	 * @param value The array of column sort descriptors. Could be null.
	 */
	public void setIoTableSortCriteria(ColumnSortDescriptor[] value) {
		m_csdIoTable = value;
	}

	/**
	 * Fetch the sorting criteria for the I/O table.
	 *
	 * @return The current sort criteria.
	 */
	public ColumnSortDescriptor[] getIoTableSortCriteria() {
		return m_csdIoTable;
	} // end getIoTableSortCriteria()

	/** 
	 * Indicate what row(s) in the I/O table the user has chosen.
	 * 
	 * @param value The array that holds the indices of the selected rows.
	 * Implicitly no selection if array is empty.
	 */
	public void setIoTableSelection(int[] value) 
		throws IllegalUserDataException {

		Trace.trace(TRACE_MASKD, "<> Wizard4Bean.setIoTableSelection()");

		m_iIoTableSelection = value;
   	}

	/** 
	 * Get the currently selected row(s) in the I/O table.
	 * 
	 * @return The selected indices. Implicitly no selection if array is empty.
	 */
	public int[] getIoTableSelection() {
		return m_iIoTableSelection;   
	}
   
	/**
	 * The table is read-only; this does nothing.
	 *
	 * @param index The row index. 
	 * @param itemDescriptorArray One ItemDescriptor for each cell in the row.
	 */
	public void setIoTableRowAt(int index, ItemDescriptor[] itemDescriptorArray) {
	}   

	/**
	 * Fetch a row of the I/O table. The cells are stored in
	 * ItemDescriptors. 
	 * 
	 * @param index The row index.
	 * @return The cells of the row.
	 */
	public ItemDescriptor[] getIoTableRowAt(int index) {

		// Get the array of column values for this row
		String[] partitionData = (String[])m_idIoTable.get(index);
		ItemDescriptor[] rowData = new ItemDescriptor[NUM_COLS_WIZ4_IO_TABLE];
		rowData[0] = new ItemDescriptor("Column6"+index, partitionData[0]);
		rowData[1] = new ItemDescriptor("Column7"+index, partitionData[1]);
		rowData[2] = new ItemDescriptor("Column8"+index, partitionData[2]);
		rowData[3] = new ItemDescriptor("Column9"+index, partitionData[3]);

		return rowData;
	} // end getIoTableRowAt()
	/**
	 * Return the number of rows in the I/O table.
	 * 
	 * @return The number of rows, 0 if the list is null.
	 */
	public int getIoTableRowCount() {
		return (null == m_idIoTable?0:m_idIoTable.size());
	}

	/**
	 * The value returned for the row status is always 3.
	 */
	public int getIoTableRowStatus() {
		return 3;
	}
   
	/**
	 * The column structure of the table; null after load().
	 */
	public ColumnDescriptor[] getIoTableRowStructure() {
		return m_cdIoTableStructure;
	} // end getIoTableRowStructure()

	/**
	 * Set the enable/disable state of the 'Finish' button bar option.
	 * 
	 * @param value The desired state of the button.
	 */
	public void setFinishButtonStatus(boolean value) {
		enableFinishButton = value;
	} // end setFinishButtonStatus()

	/**
	 * No capabilities are provided.
	 */
	public Capabilities getCapabilities() {
		return null;
	}

	/**
	 * Validate panel data against input controls. 
	 * No controllers currently validate. No stored state.
	 *
	 * @throws IllegalUserDataException Contains error information.
	 */
	public void verifyChanges() throws IllegalUserDataException {
	}

	/**
	 * Called when the panel is about to be made visible.
	 * Resets table structures, selections and sort criteria.
	 */
	public void load() {
		// No column structures
		m_cdFirmwareTableStructure = null;
		m_cdFedSwitchTableStructure = null;
		m_cdDisruptiveTableStructure = null;
		m_cdIoTableStructure = null;

		// No selection by default
		m_iFirmwareTableSelection = new int[0];
		m_iFedSwitchTableSelection = new int[0];
		m_iDisruptiveTableSelection = new int[0];
		m_iIoTableSelection = new int[0];

		// Currently no sorting
		m_csdFirmwareTable = new ColumnSortDescriptor[0];
		m_csdIoTable = new ColumnSortDescriptor[0];
	} // end load()

	/**
	 * Prepare the panel before it is presented: set the state of the
	 * 'Finish' button and show or hide the sections depending on the data.
	 */
	public void prepare() {
		Trace.trace(TRACE_MASKT, "-> Wizard4Bean.prepare()");

		// Allow status methods to have access to table elements
		UserTaskManager manager = getUserTaskManager();

		// Either enable or disable 'Finish'
		manager.setEnabled(getMountPrefix()+"FinishButton", enableFinishButton);

		// With Finish enabled, each section's visibility depends on whether its list has entries.
		// Sections with no rule here keep the visibility the panel defines.
		if (enableFinishButton) {
			boolean isTargetData = (m_idFirmwareTable.size() > 0);
			boolean isFedSwData = (m_idFedSwitchTable.size() > 0);
			boolean isDisruptiveData = (m_idDisruptiveTable.size() > 0);
			boolean isIoData = (m_idIoTable.size() > 0);
			Trace.trace(TRACE_MASKD, " [prepare()] size of firmware target table: "+m_idFirmwareTable.size());
			Trace.trace(TRACE_MASKD, " [prepare()] isTargetData: "+isTargetData);
			if (!isTargetData) {

				// Hide both intro messages if no targets
				manager.setShown(getMountPrefix()+"Msg1Label", false);
				manager.setShown(getMountPrefix()+"Msg2Label", false);

				// Hide the firmware targets table and the View Levels button
				manager.setShown(getMountPrefix()+"FirmwareTable", false);
				manager.setShown(getMountPrefix()+"ViewLevelsButton", false);

				Trace.trace(TRACE_MASKD, " [prepare()] Hide table of targets, 2 intro sentences, and View Levels button.");
			}

			// Fed switch network table always displayed if data present
			if (isFedSwData) {
				manager.setShown(getMountPrefix()+"FedSwitchGB", true);
				Trace.trace(TRACE_MASKD, " [prepare()] Show switch network table.");
			}

			// Impact section is hidden unless required
			if (isDisruptiveData || isIoData) {

				// Show the section regardless
				manager.setShown(getMountPrefix()+"Group3", true);
				Trace.trace(TRACE_MASKD, " [prepare()] Show impact section.");

				// Always hide the tables in the section if no data
				if (!isDisruptiveData) {
					manager.setShown(getMountPrefix()+"DisruptiveGB", false);
					Trace.trace(TRACE_MASKD, " [prepare()] Hide quiesce table.");
				}
				if (!isIoData) {
					manager.setShown(getMountPrefix()+"IoGB", false);
					Trace.trace(TRACE_MASKD, " [prepare()] Hide take offline table.");
				}
				else if (!isDisruptiveData) {

					// Data present for only take offline - is no disruption - replace original text
					manager.setCaptionText(getMountPrefix()+"Msg6Label", "1.");
				}
			}
		}
		else {

			// With 'Finish' disabled, hide everything except the top message.
			manager.setShown(getMountPrefix()+"Msg1Label", false);
			manager.setShown(getMountPrefix()+"Msg2Label", false);
			manager.setShown(getMountPrefix()+"FirmwareTable", false);
			manager.setShown(getMountPrefix()+"ViewLevelsButton", false);

			Trace.trace(TRACE_MASKD, " [prepare()] Hide everything except top message.");
		}

		Trace.trace(TRACE_MASKT, "<- Wizard4Bean.prepare()");
	} // end prepare()

	/**
	 * Called after the panel is no longer visible. Nothing to save.
	 */
	public void save() {
	}

	// ****************************************************
	// -- Action methods
	//
	/**
	 * Catch all panel action events and switch actions based on the
	 * action command, then post a tasklet request describing the action.
	 * 
	 * @param event The event object
	 */
	public void panelAction(TaskActionEvent event) {
		Trace.trace(TRACE_MASKT, "-> Wizard4Bean.panelAction()");
		try {
			String action = event.getActionCommand();
			Trace.trace(TRACE_MASKF, " [panelAction()] action command: '"+action+"'.");

			// On cancel, indicate no change, do not build a new chain of commands
			if ((action.endsWith("CancelButton")) || (action.endsWith("CANCEL"))) { // event type in a Dialog
				Trace.trace(TRACE_MASKD, " [panelAction()] CANCEL action command was received.");
				dispose();
				Trace.trace(TRACE_MASKT, "<- Wizard4Bean.panelAction()");
				return;
			}

			// Tell the tasklet what was the action
			PanelTaskletRequest taskletRequest = null;
			// Finish and Back requests carry only "command". Unlike the previous step, no toggle
			// is sent.
			if (action.endsWith("FinishButton")) {
				taskletRequest = new PanelTaskletRequest();
                taskletRequest.setData("command", "FinishButton");
			}
			else if (action.endsWith("BackButton")) {
				taskletRequest = new PanelTaskletRequest();
                taskletRequest.setData("command", "BackButton");
			}
			else if (action.endsWith("ViewLevelsButton")) {
				// Exactly one selected row is required

				// Force a synch with the businesslogic
				getUserTaskManager().storeAllElements();
				int entries[] = getFirmwareTableSelection();
				if ((null != entries) && (entries.length == 1)) {
					// Only a selection of exactly one row posts a request. Two or more rows are
					// traced and ignored with no message. No selection shows a message box. If the
					// box fails, that is only traced, and no request is posted either way.
					Object[] targetData = (Object[])m_idFirmwareTable.get(entries[0]);

					// Element 3 holds the real index into the target list
					Integer actualIndex = (Integer)targetData[3];
					Trace.trace(TRACE_MASKF, " [panelAction()] User selected row is '"+entries[0]+"', which is target '"+(String)targetData[0]+"' with a real index of '"+actualIndex+"'");

					taskletRequest = new PanelTaskletRequest();
					taskletRequest.setData("command", "ViewLevelsButton");
					taskletRequest.setData("row", actualIndex);
				}
				else if (entries.length > 1) {
					Trace.trace(TRACE_MASKF, " [panelAction()] Ignore the action. More than one row was selected in the table.");
				}
				else {
					Trace.trace(TRACE_MASKF, " [panelAction()] Ignore the action. No row was selected in the table.");

					// Tell the user that no row was selected
					try {
						CommonMsgApp.showMessageBox(
						getUserTaskManager(),
						new LocalizableText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD8001"),
						new MessageText("com.ibm.hsc.common.bundles.UpdatesBundleMessages", "UPD0011"));
					} catch (HException e) {
						Trace.trace(TRACE_MASKF, " [panelAction()] Exception working with message box: ", e);
					}
				}
			}
			else {
				// Unknown commands post nothing.
				Trace.trace(TRACE_MASKF, "[panelAction()] Ignore the unexpected action command.");
			}

			// Post the request, if any
			if (null != taskletRequest) {
				postTaskletRequest(taskletRequest);
			}
		} catch (Exception e) {
			// Any failure, including a null action command or a bad table entry, is traced, logged
			// with the class log info and ends with dispose().
			Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + e);
            new FrameworkLog(classLogInfo, WIZARD4_PANEL_ACTION_ERROR, e).log();
			dispose();
		}
		Trace.trace(TRACE_MASKT, "<- Wizard4Bean.panelAction()");
	} // end panelAction()

} // end Wizard4Bean class
