package com.ibm.hsc.auiml.databeans.updates;

import com.ibm.hsc.websm.updates.FirmwareUpdateConstants;
import com.ibm.hsc.websm.updates.PICombinedChangeMgmtInfo;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Concurrency panel/viewdetails panel data bean.
 * 
 * Title: CecConcurrencyBean
 * 
 * Description: Data bean for the Concurrency panel
 */

public class CecConcurrencyBean extends PanelBean implements
		FirmwareUpdateConstants, PIUpdateErrorIds {

	private final static String TRACE_MASKT = "XUPDCCBT"; // trace mask for
															// tracing
															// panelAction
	private final static String TRACE_MASKF = "XUPDCCBF"; // trace mask for
															// tracing methods
															// being called
															// (not load())
	private final static String TRACE_MASKD = "XUPDCCBD"; // trace mask for
															// tracing extra
															// data and methods
															// being called

	private static FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
			(byte) 2, "CecConcurrencyBean");

	/**
	 * Each row is an Object[] of at least four slots. Slot 0 is the status string shown and edited
	 * in the first column, slots 1 and 2 are display strings, and slot 3 is the Integer real index
	 * sent back to the tasklet. The list starts as an immutable empty list, so the row count is 0
	 * until setConcurrencyTableList runs.
	 */
	private List m_idConcurrencyTable = Collections.EMPTY_LIST;
	private ColumnDescriptor[] m_cdConcurrencyTableStructure; // table content
																// bean view
																// handles
	private int[] m_iConcurrencyTableSelection; // currently selected rows
	private ColumnSortDescriptor[] m_csdConcurrencyTable; // column
															// sort-arrows on
															// header

	private String[] m_sInstallationBGSelection;

	private String m_sLocationOutput;
	/**
	 * prepare compares this against 2 and 3. The default 0, or any other value, leaves every
	 * installation type enabled.
	 */
	private int concurrencyOfAllTargets = 0;
	/**
	 * prepare maps this to the preselected radio item: 2 gives install only, 3 gives disruptive,
	 * and any other value gives install and activate.
	 */
	private int currentInstallType;
	/**
	 * Only prepare reads this, to decide whether Msg2Label is shown.
	 */
	private boolean isMixedConcurrency = false; // flag for checking mixed
												// concurrency level

	/**
	 * Constructor for CecConcurrencyBean
	 * 
	 */
	public CecConcurrencyBean() {
	}

	/**
	 * Accessor for the location requested output
	 * 
	 * @param value
	 *            output
	 * @exception IllegalUserDataException
	 *                an exception
	 */
	public void setLocationOutput(String value) throws IllegalUserDataException {
		this.m_sLocationOutput = value;
		return;
	}

	/**
	 * Accessor for the location requested output
	 * 
	 * @return output
	 */
	public String getLocationOutput() {
		return m_sLocationOutput;
	}

	/**
	 * Accessor for the concurrency table list
	 * 
	 * @param list
	 *            concurrency table list
	 */
	public void setConcurrencyTableList(List list) {
		// A null list throws NullPointerException here before the field is assigned, so callers
		// must pass a list, even an empty one.
		Trace.trace(TRACE_MASKD,
				"<> CecConcurrencyBean.setConcurrencyTableList(), table size: "
						+ list.size());
		this.m_idConcurrencyTable = list;
	}

	/**
	 * Accessor for the concurrency table sort criteria
	 * 
	 * @param csd
	 *            ColumnSortDescriptor array which contains the sort
	 *            information for the clicked column
	 */
	public void setConcurrencyTableSortCriteria(ColumnSortDescriptor[] csd) {
		this.m_csdConcurrencyTable = csd;
	}

	/**
	 * Accessor for the concurrency table sort criteria
	 * 
	 * @return ColumnSortDescriptor array containing concurrency table sort
	 *         criteria
	 */
	public ColumnSortDescriptor[] getConcurrencyTableSortCriteria() {
		return m_csdConcurrencyTable;
	}

	/**
	 * Accessor for the concurrency table selection
	 * 
	 * @param selection
	 *            index array describing the currently selected rows in the
	 *            concurrency table
	 * @exception IllegalUserDataException
	 *                an exception
	 */
	public void setConcurrencyTableSelection(int[] selection)
			throws IllegalUserDataException {
		Trace.trace(TRACE_MASKD,
				"<> CecConcurrencyBean.setConcurrencyTableSelection()");
		this.m_iConcurrencyTableSelection = selection;
	}

	/**
	 * Accessor for the concurrency table selection
	 * 
	 * @return index array describing the currently selected rows in the
	 *         concurrency table
	 */
	public int[] getConcurrencyTableSelection() {
		return m_iConcurrencyTableSelection;
	}

	/**
	 * Accessor for one updated row in the concurrency table
	 * 
	 * @param index
	 *            index of the row to update
	 * @param value
	 *            new values for the row
	 * @exception IllegalUserDataException
	 *                an exception
	 */
	public void setConcurrencyTableRowAt(int index, ItemDescriptor[] value)
			throws IllegalUserDataException {
		Trace
				.trace(TRACE_MASKD,
						"<> CecConcurrencyBean.setConcurrencyTableRowAt() index: "
								+ index);
		Trace.trace(TRACE_MASKD,
				" [setConcurrencyTableRowAt()] input ItemDescriptor[]:");
		for (int i = 0; i < value.length; i++) {
			Trace.trace(TRACE_MASKD, " ...........'" + value[i] + "'");
		}
		// The row array is changed in place, so the list already holds the new value before set()
		// runs. index must lie within the list.
		Object[] rowObject = (Object[]) m_idConcurrencyTable.get(index);
		Trace
				.trace(TRACE_MASKD,
						" [setConcurrencyTableRowAt()] existing row in table:"
								+ (String) rowObject[0] + ", "
								+ (String) rowObject[1] + ", "
								+ (String) rowObject[2]);
		// Only slot 0 takes the edited value, the title of value[0]. Slots 1 to 3, including the
		// real index, are kept. value must hold at least one element.
		rowObject[0] = value[0].getTitle();
		Trace.trace(TRACE_MASKD,
				" [setConcurrencyTableRowAt()] input selection value:"
						+ (String) rowObject[0]);
		m_idConcurrencyTable.set(index, rowObject);
		Object[] afterRowObject = (Object[]) m_idConcurrencyTable.get(index);
		Trace.trace(TRACE_MASKD,
				" [setConcurrencyTableRowAt()] replaced row in table:"
						+ (String) afterRowObject[0] + ", "
						+ (String) afterRowObject[1] + ", "
						+ (String) afterRowObject[2]);
		return;
	}

	/**
	 * Accessor for one row in the concurrency table
	 * 
	 * @param index
	 *            index of the row to retrieve
	 */
	public ItemDescriptor[] getConcurrencyTableRowAt(int index) {
		Trace.trace(TRACE_MASKD,
				"<> CecConcurrencyBean.getConcurrencyTableRowAt() index: "
						+ index);
		Object[] iDetailRow = (Object[]) m_idConcurrencyTable.get(index);
		ItemDescriptor[] rowArrayReturn = new ItemDescriptor[NUM_COLS_CEC_CONCURRENCY_TABLE];
		// Item ids join the column name and the row index, e.g. row 4 gives Column14, Column24 and
		// Column34. Slots 0 to 2 must be Strings or the cast throws ClassCastException. The real
		// index in slot 3 is never shown.
		rowArrayReturn[0] = new ItemDescriptor("Column1" + index,
				(String) iDetailRow[0]);
		rowArrayReturn[1] = new ItemDescriptor("Column2" + index,
				(String) iDetailRow[1]);
		rowArrayReturn[2] = new ItemDescriptor("Column3" + index,
				(String) iDetailRow[2]);
		Trace.trace(TRACE_MASKD, " [getConcurrencyTableRowAt()] row data: "
				+ rowArrayReturn[0] + ", " + rowArrayReturn[1] + ", "
				+ rowArrayReturn[2]);
		return rowArrayReturn;
	}

	/**
	 * Accessor for number of rows in the concurrency table
	 * 
	 * @return the number of rows in the table to be rendered as an integer
	 */
	public int getConcurrencyTableRowCount() {
		return (null == m_idConcurrencyTable) ? 0 : m_idConcurrencyTable.size();
	}

	/**
	 * Accessor for field indicating if list table should be stretched or
	 * shrinked
	 * 
	 * @return row status of the table
	 */
	public int getConcurrencyTableRowStatus() {
		return 3;
	}

	/**
	 * Accessor for list of column description objects to the concurrency table
	 * 
	 * @return Array of ColumnDescriptors
	 */
	public ColumnDescriptor[] getConcurrencyTableRowStructure() {
		return m_cdConcurrencyTableStructure;
	}

	/**
	 * Updates the selected button from the data bean
	 * 
	 * 
	 * @param value
	 *            Name of the selected button
	 */
	public void setInstallationBGSelection(String[] value)
			throws IllegalUserDataException {
		this.m_sInstallationBGSelection = value;
		return;
	}

	/**
	 * Gets the installation button group selection
	 * 
	 * 
	 * @return Name of the selection
	 * 
	 */
	public String[] getInstallationBGSelection() {
		return this.m_sInstallationBGSelection;
	}

	public void setMixedConcurrencyFlag(boolean isMix) {
		isMixedConcurrency = isMix;
	}

	/**
	 * Sets the concurrency level of all targets selected by the user in the
	 * table view. It is used during prepare to enable/disable the
	 * installation types.
	 * 
	 * @param concurrencyOfAllTargets
	 *            concurrency level of all targets selected on the table view
	 */
	public void setConcurrencyOfAllTargets(int concurrencyOfAllTargets) {
		Trace.trace(TRACE_MASKD,
				"<> CecConcurrencyBean.setConcurrencyOfAllTargets()");
		this.concurrencyOfAllTargets = concurrencyOfAllTargets;
	}

	/**
	 * This method sets the current installation type from the last time the
	 * user launched the concurrency panel so the initial installation radio
	 * button can be set accordingly when the panel is displayed again.
	 * 
	 * @param type
	 *            installation type from the last panel run by the user
	 */
	public void setCurrentInstallType(int type) {
		Trace.trace(TRACE_MASKD,
				"<> CecConcurrencyBean.setCurrentInstallType(), install type: "
						+ type);
		currentInstallType = type;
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
		m_cdConcurrencyTableStructure = null;
		// Resets only the view handles, the selection and the sort. The table rows, install type,
		// concurrency level and mixed flag set through the setters survive a reload. An empty
		// selection makes ViewInfoButton show the no-selection message until the user picks a row.
		m_iConcurrencyTableSelection = new int[0];
		m_csdConcurrencyTable = new ColumnSortDescriptor[0];
	}

	/**
	 * Prepares data bean for display
	 */
	public void prepare() {
		Trace.trace(TRACE_MASKF, "<> CecConcurrencyBean.prepare()");
		// Disable the radio field is all targets have the same fix
		// concurrency - only due as the not mixed concurrency case
		UserTaskManager tm = getUserTaskManager();
		// For mixed concurrency targets, display the second line of label to
		// indicate that all targets should have the same concurrency level to
		// be installed together so user can move back to table view to make
		// changes
		tm.setShown(getMountPrefix() + "Msg2Label", isMixedConcurrency);
		// This switch only disables items. This method never enables any of them again.
		switch (concurrencyOfAllTargets) {
		// switch current fix concurrency to update the ui to disable the
		// installation type not available as a choice
		case PICombinedChangeMgmtInfo.SCCS_STATUS_ALL_CHANGES_CONCURRENT:
			// only install and activate remains available
			tm.setEnabled(getMountPrefix() + "InstallOnlyItem", false);
			tm.setEnabled(getMountPrefix() + "DisruptiveItem", false);
			break;
		case PICombinedChangeMgmtInfo.SCCS_STATUS_ALL_CHANGES_DISRUPTIVE:
			// install and activate is not available
			tm.setEnabled(getMountPrefix() + "InstallActivateItem", false);
			break;
		default:
			break;
		}
		// enable the current installation radio button indicated from last time
		// panel ran or install type set from last wizard run
		switch (currentInstallType) {
		// This overwrites any earlier radio selection on every prepare, so afterwards the array
		// always holds exactly one prefixed item id. panelAction reads its first element.
		case INSTALL_TYPE_DEFERRED:
			m_sInstallationBGSelection = new String[] { getMountPrefix()
					+ "InstallOnlyItem" };
			break;
		case INSTALL_TYPE_DISRUPTIVE:
			m_sInstallationBGSelection = new String[] { getMountPrefix()
					+ "DisruptiveItem" };
			break;
		default:
			m_sInstallationBGSelection = new String[] { getMountPrefix()
					+ "InstallActivateItem" };
		}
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
		Trace.trace(TRACE_MASKT, "-> CecConcurrencyBean.panelAction()");
		try {
			String actionCommand = tae.getActionCommand();

			Trace.trace(TRACE_MASKF, " [panelAction()] action command: '"
					+ actionCommand + "'.");

			// Store data in the ui
			UserTaskManager tm = getUserTaskManager();
			// Runs before any field is read, so the selection, the radio group and the edited
			// table cells match what the panel shows. The cancel path also passes through it.
			tm.storeAllElements();

			// Commands are matched by suffix because element names carry the mount prefix. Any
			// command ending in CancelButton or CANCEL closes the panel.
			if (actionCommand.endsWith("CancelButton")
					|| actionCommand.endsWith("CANCEL")) {
				// If CANCEL was received, dispose of the panel, i.e. close the
				// panel
				Trace.trace(TRACE_MASKD,
						" [panelAction()] CANCEL action command was received.");
				dispose();
			} else if (actionCommand.endsWith("OKButton")) {
				// OK was pressed in this panel, the installation type is
				// chosen.
				// Send back the target list and installation type

				PanelTaskletRequest panelRequest = new PanelTaskletRequest();
				panelRequest.setData("command", "OKButton");

				// Go through the table and collect the status and real index
				// of each target to send back
				int tableSize = m_idConcurrencyTable.size();
				// Every row goes back, selected or not, as a two-slot array of status string and
				// Integer real index, in the current list order. An empty table sends an empty
				// list.
				List filteredList = new ArrayList(tableSize);

				for (int count = 0; count < tableSize; count++) {
					Object[] tableObject = (Object[]) m_idConcurrencyTable
							.get(count);
					Object[] statusObject = new Object[2];
					statusObject[0] = tableObject[0];
					statusObject[1] = tableObject[3];
					Trace.trace(
							TRACE_MASKD,
							" [panelAction()] Selected target status - target: "
									+ (String) tableObject[1] + ", status: "
									+ (String) statusObject[0]
									+ ", real index: "
									+ ((Integer) statusObject[1]).toString());
					filteredList.add(statusObject);
				}

				// instType below uses element 0 of the radio selection, which prepare always
				// fills. A null or empty array throws into the outer catch, which logs the error
				// and closes the panel.
				panelRequest.setData("target", filteredList);

				// m_sInstallationBGSelection should contain the selection
				// Send this info back so it can be used to configure this
				// panel for next time
				panelRequest
						.setData("instType", m_sInstallationBGSelection[0]);
				Trace
						.trace(
								TRACE_MASKD,
								" [panelAction()] The install type radio button is: "
										+ m_sInstallationBGSelection[0]);

				// Post the request for the tasklet framework to consume
				postTaskletRequest(panelRequest);
			} else if (actionCommand.endsWith("ViewInfoButton")) {
				// Display the view information panel for the selected target
				int[] selection = getConcurrencyTableSelection();
				// Exactly one row is required. Several rows are ignored with only a trace, and no
				// selection, null or empty, brings up the message box.
				if ((null != selection) && (selection.length == 1)) {
					// A single row was selected in the table
					PanelTaskletRequest panelRequest = new PanelTaskletRequest();

					panelRequest.setData("command", "ViewInfoButton");

					int itemSelection = selection[0];
					Object[] tableObject = (Object[]) m_idConcurrencyTable
							.get(itemSelection);
					// The real index in slot 3, not the display row, names the target for the
					// tasklet. A value that is not an Integer throws ClassCastException into the
					// outer catch.
					Integer uniqueIndex = (Integer) tableObject[3];
					Trace.trace(TRACE_MASKF,
							" [panelAction()] User selected row is '"
									+ itemSelection
									+ "', which is target '"
									+ (String) tableObject[0]
									+ "' with a real index of '" + uniqueIndex
									+ "'");
					panelRequest.setData("tableSelection", uniqueIndex);

					int tableSize = m_idConcurrencyTable.size();
					List filteredList = new ArrayList(tableSize);

					// Same status list as the OK path, so the receiver gets all rows together with
					// the selected real index.
					for (int count = 0; count < tableSize; count++) {
						tableObject = (Object[]) m_idConcurrencyTable
								.get(count);
						Object[] statusObject = new Object[2];
						statusObject[0] = tableObject[0];
						statusObject[1] = tableObject[3];
						Trace
								.trace(
										TRACE_MASKD,
										" [panelAction()] Selected target status - target: "
												+ (String) tableObject[1]
												+ ", status: "
												+ (String) statusObject[0]
												+ ", real index: "
												+ ((Integer) statusObject[1])
														.toString());
						filteredList.add(statusObject);
					}

					panelRequest.setData("target", filteredList);

					// m_sInstallationBGSelection should contain the selection
					// Send this info back so it can be used to configure this
					// panel for next time
					panelRequest.setData("instType",
							m_sInstallationBGSelection[0]);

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
			// Any exception while handling a command is logged under id -1560 and closes the
			// panel. The exit trace below still runs.
			new FrameworkLog(classLogInfo, CEC_CONCURRENCY_PANEL_ACTION_ERROR, ex).log();
			dispose();
		}
		Trace.trace(TRACE_MASKT, "<- CecConcurrencyBean.panelAction()");
	}
}
