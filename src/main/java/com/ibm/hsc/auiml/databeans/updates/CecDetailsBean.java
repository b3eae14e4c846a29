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

import java.util.Collections;
import java.util.List;

/**
 * Data bean for Fix details panel
 */
public class CecDetailsBean extends PanelBean implements
		FirmwareUpdateConstants, PIUpdateErrorIds {

	// trace mask for panelAction entry, exit and exceptions
	private static final String TRACE_MASKT = "XUPDCDBT";
	// trace mask for functional flow
	private static final String TRACE_MASKF = "XUPDCDBF";
	// trace mask for dynamic data flow
	private static final String TRACE_MASKD = "XUPDCDBD";

	private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
			(byte) 2, "CeCDetailsBean");

	private String m_sTargetOutput;
	private String m_sLocationOutput;
	private String m_sInstallationOutput;
	/**
	 * Each row is an Object[] of at least five slots. Slots 0 to 3 are the display strings for the
	 * four columns, and slot 4 is the Integer real index sent with ViewDetailsButton. The list
	 * starts as an immutable empty list, so the row count is 0 until setDetailsTableList runs.
	 */
	private List m_idDetailsTable = Collections.EMPTY_LIST;
	private ColumnDescriptor[] m_cdDetailsTableStructure; // table content bean
															// view handles
	private int[] m_iDetailsTableSelection; // currently selected rows
	private ColumnSortDescriptor[] m_csdDetailsTable; // column sort-arrows on
														// header

	/**
	 * Constructor for CecDetailsBean
	 * 
	 */
	public CecDetailsBean() {

	}

	/**
	 * Accessor for the target text output
	 * 
	 * @param value
	 *            text output
	 * @exception IllegalUserDataException
	 *                an exception
	 */
	public void setTargetOutput(String value) throws IllegalUserDataException {
		this.m_sTargetOutput = value;
		return;
	}

	/**
	 * Accessor for the target text output
	 * 
	 * @return text output
	 */
	public String getTargetOutput() {
		return m_sTargetOutput;
	}

	/**
	 * Accessor for the location selection output
	 * 
	 * @param value
	 *            output info
	 * @exception IllegalUserDataException
	 *                an exception
	 */
	public void setLocationOutput(String value) throws IllegalUserDataException {
		this.m_sLocationOutput = value;
		return;
	}

	/**
	 * Accessor for the location selection output
	 * 
	 * @return output info
	 */
	public String getLocationOutput() {
		return m_sLocationOutput;
	}

	/**
	 * Accessor for the installation method selection output
	 * 
	 * @param value
	 *            text output
	 * @exception IllegalUserDataException
	 *                an exception
	 */
	public void setInstallationOutput(String value)
			throws IllegalUserDataException {
		this.m_sInstallationOutput = value;
		return;
	}

	/**
	 * Accessor for the installation method selection output
	 * 
	 * @return text output
	 */
	public String getInstallationOutput() {
		return m_sInstallationOutput;
	}

	/**
	 * Accessor for the details table list
	 * 
	 * @param list
	 *            details table list
	 */
	public void setDetailsTableList(List list) {
		// A null list throws NullPointerException here before the field is assigned, so callers
		// must pass a list, even an empty one.
		Trace.trace(TRACE_MASKD,
				"<> CecDetailsBean.setDetailsTableList(), table size: "
						+ list.size());
		this.m_idDetailsTable = list;
	}

	/**
	 * Accessor for the details table sort criteria
	 * 
	 * @param csd
	 *            ColumnSortDescriptor array which contains the sort
	 *            information for the clicked column
	 */
	public void setDetailsTableSortCriteria(ColumnSortDescriptor[] csd) {
		this.m_csdDetailsTable = csd;
	}

	/**
	 * Accessor for the details table sort criteria
	 * 
	 * @return ColumnSortDescriptor array containing details table sort
	 *         criteria
	 */
	public ColumnSortDescriptor[] getDetailsTableSortCriteria() {
		return m_csdDetailsTable;
	}

	/**
	 * Accessor for the details table selection
	 * 
	 * @param selection
	 *            index array describing the currently selected rows
	 * @exception IllegalUserDataException
	 *                an exception
	 */
	public void setDetailsTableSelection(int[] selection)
			throws IllegalUserDataException {
		Trace.trace(TRACE_MASKD, "<> CecDetailsBean.setDetailsTableSelection()");
		this.m_iDetailsTableSelection = selection;
	}

	/**
	 * Accessor for the details table selection
	 * 
	 * @return index array describing the currently selected rows in the
	 *         details table
	 */
	public int[] getDetailsTableSelection() {
		return m_iDetailsTableSelection;
	}

	/**
	 * Accessor for one updated row in the details table; updates are ignored
	 * 
	 * @param index
	 *            index of the row to update
	 * @param value
	 *            new values for the row
	 */
	public void setDetailsTableRowAt(int index, ItemDescriptor[] value) {
	}

	/**
	 * Accessor for one row in the details table
	 * 
	 * @param index
	 *            index of the row to retrieve
	 */
	public ItemDescriptor[] getDetailsTableRowAt(int index) {
		Trace.trace(TRACE_MASKD,
				"<> CecDetailsBean.getDetailsTableRowAt() index: " + index);
		Object[] iDetailRow = (Object[]) m_idDetailsTable.get(index);
		ItemDescriptor[] rowArrayReturn = new ItemDescriptor[NUM_COLS_CEC_DETAILS_TABLE];
		// Item ids join the column name and the row index, e.g. row 7 gives Column17 through
		// Column47. Each of slots 0 to 3 must be a String or the cast throws ClassCastException.
		// The real index in slot 4 is never shown.
		rowArrayReturn[0] = new ItemDescriptor("Column1" + index,
				(String) iDetailRow[0]);
		rowArrayReturn[1] = new ItemDescriptor("Column2" + index,
				(String) iDetailRow[1]);
		rowArrayReturn[2] = new ItemDescriptor("Column3" + index,
				(String) iDetailRow[2]);
		rowArrayReturn[3] = new ItemDescriptor("Column4" + index,
				(String) iDetailRow[3]);
		Trace.trace(TRACE_MASKD, " [getDetailsTableRowAt()] row data: "
				+ rowArrayReturn[0] + ", " + rowArrayReturn[1] + ", "
				+ rowArrayReturn[2] + ", " + rowArrayReturn[3]);
		return rowArrayReturn;
	}

	/**
	 * Accessor for number of rows in the details table
	 * 
	 * @return the number of rows in the table to be rendered as an integer
	 */
	public int getDetailsTableRowCount() {
		return (null == m_idDetailsTable) ? 0 : m_idDetailsTable.size();
	}

	/**
	 * Accessor for field indicating if list table should be stretched or
	 * shrinked
	 * 
	 * @return row status of the table
	 */
	public int getDetailsTableRowStatus() {
		return 3;
	}

	/**
	 * Accessor for list of column description objects to the details table
	 * 
	 * @return Array of ColumnDescriptors
	 */
	public ColumnDescriptor[] getDetailsTableRowStructure() {
		return m_cdDetailsTableStructure;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	/**
	 * Verifies all changes in the data bean
	 */
	public void verifyChanges() throws IllegalUserDataException {
		return;
	}

	/**
	 * Loads data into the data bean
	 */
	public void load() {
		m_cdDetailsTableStructure = null;
		// Only the view handles, the selection and the sort are reset. The rows and the three
		// output strings set earlier are kept. With an empty selection, ViewDetailsButton shows
		// the no-selection message.
		m_iDetailsTableSelection = new int[0];
		m_csdDetailsTable = new ColumnSortDescriptor[0];
	}

	/**
	 * Saves data from data bean
	 */
	public void save() {
		return;
	}

	/**
	 * Implements the panel control callback
	 * 
	 * @param tae
	 *            task action event object
	 */
	public void panelAction(TaskActionEvent tae) {
		Trace.trace(TRACE_MASKT, "-> CecDetailsBean.panelAction()");
		try {
			String actionCommand = tae.getActionCommand();

			Trace.trace(TRACE_MASKF, " [panelAction()] action command: '"
					+ actionCommand + "'.");

			// Commands are matched by suffix. Closing does not store panel elements first. The
			// store runs only on the ViewDetailsButton path, where the selection must be current.
			if (actionCommand.endsWith("CloseButton") || actionCommand.endsWith("CANCEL")) {
				// If CANCEL was received, dispose of the panel, i.e. close the
				// panel
				Trace.trace(TRACE_MASKD,
						" [panelAction()] CANCEL action command was received.");
				dispose();
			} else if (actionCommand.endsWith("ViewDetailsButton")) {
				// Store data in the ui
				getUserTaskManager().storeAllElements();

				// Display the details for the selected row
				int[] selection = getDetailsTableSelection();
				// Exactly one row is required. More than one row is ignored with only a trace, and
				// no selection, null or empty, shows the message box.
				if ((null != selection) && (selection.length == 1)) {
					// A single row was selected in the table
					int itemSelection = selection[0];
					Object[] tableObject = (Object[]) m_idDetailsTable
							.get(itemSelection);
					// Slot 4 holds the real index, so the request names the row regardless of its
					// display position. A value that is not an Integer throws ClassCastException
					// into the outer catch.
					Integer uniqueIndex = (Integer) tableObject[4];
					Trace.trace(TRACE_MASKF,
							" [panelAction()] User selected row is '"
									+ itemSelection
									+ "', which is LIC type '"
									+ (String) tableObject[0]
									+ "' with a real index of '" + uniqueIndex
									+ "'");

					// Send the container the command to display the details
					PanelTaskletRequest panelRequest = new PanelTaskletRequest();
					panelRequest.setData("command", "ViewDetailsButton");
					// Send the real index of the selected row
					panelRequest.setData("tableSelection", uniqueIndex);
					// Post the request for the tasklet framework to consume
					postTaskletRequest(panelRequest);

				} else if ((null != selection) && (selection.length > 1)) {
					Trace
							.trace(
									TRACE_MASKF,
									" [panelAction()] Ignore the action. More than one row was selected in the table.");

				} else {
					Trace
							.trace(
									TRACE_MASKF,
									" [panelAction()] Ignore the action. No row was selected in the table.");
					// present dialog indicating that the selection was invalid
					// must make a single selection
					// in order to act on it
					try {

						CommonMsgApp
								.showMessageBox(
										getUserTaskManager(),
										new LocalizableText(
												"com.ibm.hsc.common.bundles.UpdatesBundleMessages",
												"UPD8001"),
										new MessageText(
												"com.ibm.hsc.common.bundles.UpdatesBundleMessages",
												"UPD0011"));
					} catch (HException he) {
						// A message box failure is only traced, and the panel stays open.
						Trace.trace(TRACE_MASKF, " [panelAction()] "
								+ "Exception working with message box: ", he);
					}

				}

			} else {
				Trace
						.trace(TRACE_MASKF,
								"[panelAction()] Ignore the unexpected action command.");
			}
		} // end of try
		catch (Exception ex) {
			Trace.trace(TRACE_MASKT, " [panelAction()] exception: " + ex);
			// Any exception while handling a command is logged under id -1559 and closes the
			// panel. The exit trace below still runs.
			new FrameworkLog(classLogInfo, CEC_DETAILS_PANEL_ACTION_ERROR, ex).log();
			dispose();
		}
		Trace.trace(TRACE_MASKT, "<- CecDetailsBean.panelAction()");
	}
}
