package com.ibm.hsc.auiml.databeans.restore;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;

/**
 * This class is the AUIML HMC restore "Mount Details" bean.
 * 
 * The "Mount Details" bean contains a set of archive details.
 * This bean extends PanelBean.
 */

public class HMCRestoreMountDetailsBean extends PanelBean
										implements TaskSelectionListener {
										
	/*
	 * The literals for Trace entry masks.
	 *
	 * KEEP ALL Trace MASK LITERALS THE SAME LENGTH
	 */
	private static final String TRACE_MASKD = "JRSMTBND";
	/**
	 * These mask literals are shared by all three restore beans, so trace lines are told apart by
	 * the class name in each message, not by the mask.
	 */
	private static final String TRACE_MASKF = "JRSMTBNF";
	private static final String TRACE_MASKT = "JRSMTBNT";

	/**
	 * These names are passed to the UserTaskManager and compared with event element names and
	 * action commands, so they must equal the panel's ids. HMCRestoreMountDetailsInfoBean matches
	 * its own events against them too, so renaming one here changes that panel as well.
	 */
	public static final String CANCEL_BUTTON = "CancelButton";
	public static final String OK_BUTTON = "OKButton";
	public static final String DETAILS_BUTTON = "DetailsButton";
	public static final String CANCEL = "CANCEL";
	public static final String DETAILS_TABLE = "DetailsTable";

	// The list of archives.
	private ArrayList m_alArchiveNames = null;

	// The list of archive sizes.
	private ArrayList m_alArchiveSizes = null;

	// The selected server.
	private String m_sServer;

	// The target mount point for the restore.
	private String m_sResource;

	// The selected FS type.
	private String m_sFSType;

	// The selected mount options.
	private String m_sOptions;

	// The name of the selected archive.
	private String m_sSelectedName;

	// The location of the archive files.
	private String m_sArchiveLocation;

	// The table of archive details.
	private ItemDescriptor m_idDetailsTable[][];

	// The structure of the rows in the "Details" table.
	private ColumnDescriptor m_cdDetailsTableStructure[];

	// The selected rows in the "Details" table.
	private int m_iDetailsTableSelection[];

	/**
	 * Default constructor.
	 */
	public HMCRestoreMountDetailsBean() {

		super();

	}

	/**
	 * Sets the value of the server.
	 *
	 * @param newServer  The name of the server
	 */
	public void setServer(String newServer) throws IllegalUserDataException {
		m_sServer = newServer;
	}

	/**
	 * Returns the current server.
	 *
	 * @return The server name
	 */
	public String getServer() {
		return m_sServer;
	}

	/**
	 * Sets the name of the target mount point for the restore.
	 *
	 * @param newResource  The target mount point name
	 */
	public void setResource(String newResource) throws IllegalUserDataException {
		m_sResource = newResource;
	}

	/**
	 * Returns the name of the target mount point for the restore.
	 *
	 * @return The target mount point name
	 */
	public String getResource() {
		return m_sResource;
	}

	/**
	 * Sets the FS type of the target mount point.
	 *
	 * @param newFSType  The value of the FS type
	 */
	public void setFSType(String newFSType) throws IllegalUserDataException {
		m_sFSType = newFSType;
	}

	/**
	 * Returns the FS type of the target mount point.
	 *
	 * @return The FS type
	 */
	public String getFSType() {
		return m_sFSType;
	}

	/**
	 * Sets the requested mount options.
	 *
	 * @param newOptions  The requested mount options
	 */
	public void setOptions(String newOptions) throws IllegalUserDataException {
		m_sOptions = newOptions;
	}

	/**
	 * Returns the requested mount options.
	 *
	 * @return The FS mount options
	 */
	public String getOptions() {
		return m_sOptions;
	}

	/**
	 * Sets the value of the selected archive.
	 *
	 * @param newName  The name of the selected archive
	 */
	public void setSelectedName(String newName) throws IllegalUserDataException {
		m_sSelectedName = newName;
	}

	/**
	 * Returns the value of the selected archive.
	 *
	 * @return The name of the selected archive
	 */
	public String getSelectedName() {
		return m_sSelectedName;
	}

	/**
	 * Sets the list of archive names.
	 *
	 * @param newNames  The archive names
	 */
	public void setArchiveNames(ArrayList newNames) throws IllegalUserDataException {
		m_alArchiveNames = newNames;
	}

	/**
	 * Returns the list of archive names.
	 *
	 * @return The archive names
	 */
	public ArrayList getArchiveNames() {
		return m_alArchiveNames;
	}

	/**
	 * Sets the list of archive sizes.
	 *
	 * @param newSizes  The archive sizes
	 */
	public void setArchiveSizes(ArrayList newSizes) throws IllegalUserDataException {
		m_alArchiveSizes = newSizes;
	}

	/**
	 * Returns the list of archive sizes.
	 *
	 * @return The archive sizes
	 */
	public ArrayList getArchiveSizes() {
		return m_alArchiveSizes;
	}

	/**
	 * Sets the location of the archives.
	 *
	 * @param newLocation  The location of the archive files
	 */
	public void setArchiveLocation(String newLocation) throws IllegalUserDataException {
		m_sArchiveLocation = newLocation;
	}

	/**
	 * Returns the location of the archives.
	 *
	 * @return The location of the archive files
	 */
	public String getArchiveLocation() {
		return m_sArchiveLocation;
	}

	/**
	 * Sets the value of the "Details" table selection.
	 *
	 * @param newSelection  The selected entries in the "Details" table
	 */
	public void setDetailsTableSelection(int newSelection[]) throws IllegalUserDataException {
		m_iDetailsTableSelection = newSelection;
	}

	/**
	 * Returns the value of the "Details" table selection.
	 *
	 * @return The selected entries from the "Details" table.
	 */
	public int []getDetailsTableSelection() {
		return m_iDetailsTableSelection;
	}

	/**
	 * Sets the data associated with the "Details" table row.
	 *
	 * @param iRow  The row number
	 * @param idRowData  The data in the row
	 */
	public void setDetailsTableRowAt(int iRow, ItemDescriptor []idRowData)
																throws IllegalUserDataException {
		m_idDetailsTable[iRow] = idRowData;
	}

	/**
	 * Returns the data associated with the "Details" table row.
	 *
	 * @param iRow  The row number
	 * @return The data in the row
	 */
	public ItemDescriptor []getDetailsTableRowAt(int iRow) {
		return m_idDetailsTable[iRow];
	}

	/**
	 * Returns the number of populated rows for "Details" table.
	 *
	 * @return The row count
	 */
	public int getDetailsTableRowCount() {
		return 0;
	}

	/**
	 * Returns the status of the table.
	 *
	 * @return The table status
	 */
	public int getDetailsTableRowStatus() {
		return 3;
	}

	/**
	 * Returns the column structure for "Details" table.
	 *
	 * @return The table's column structure
	 */
	public ColumnDescriptor []getDetailsTableRowStructure() {
		return m_cdDetailsTableStructure;
	}

	public Capabilities getCapabilities() { return null; }

	/**
	 * Performs validation before the changes are committed to the data bean (does nothing).
	 *
	 * @see com.ibm.ui.framework.DataBean
	 */
	public void verifyChanges() throws IllegalUserDataException {
		// Nothing to do.
	}

	/**
	 * Loads the data in the bean (does nothing).
	 *
	 * @see com.ibm.ui.framework.DataBean
	 */
	public void load() {
		// Nothing to do.
	}

	/**
	 * Saves the data in the bean (does nothing).
	 *
	 * @see com.ibm.ui.framework.DataBean
	 */
	public void save() {
		// Nothing to do.
	}

	/**
	 * Prepares the Mount Details bean for use.
	 *
	 * @see com.ibm.ui.framework.DataBean
	 */
	public void prepare() {
		// Any exception in the try block is traced and swallowed, so prepare never fails outward.
		// The listener is hooked and both buttons disabled before any rows are built, so both
		// steps survive a failure while building rows.
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> HMCRestoreMountDetailsBean.prepare()");
		}

		UserTaskManager utm = getUserTaskManager();

		// Localized unit words that replace the English "bytes" or "byte" found in each size
		// string below.
		String bytesStr = HSCResourceBundleUtil.getMessage("SFPResourceBundle",
				"BYTES", "bytes");
		String byteStr = HSCResourceBundleUtil.getMessage("SFPResourceBundle",
				"BYTE", "byte");

		try {
			// Hook the table selection listener.
			utm.addTaskSelectionListener(this, DETAILS_TABLE);

			// Insure the 'Ok' and 'Details' buttons are not enabled.
			utm.setEnabled(OK_BUTTON, false);
			utm.setEnabled(DETAILS_BUTTON, false);

			// Populate the table with the archive rows.
			ArrayList alRows = null;
			int nameIndex = 0;
			// The archive names must be set before prepare runs. A null list throws here and
			// reaches the catch, which leaves the table empty. The sizes list needs at least as
			// many entries as the names list, each of them a String. Otherwise the loop throws and
			// no rows are shown.
			int numRows = getArchiveNames().size();
			if (Trace.LEVEL >= 2)	{
				Trace.trace(TRACE_MASKF, "-- number of "
				+ "archive table rows is: "
				+ numRows);
			}
			if (numRows > 0) {
				alRows = new ArrayList(numRows);
				for (int i = 0; i < numRows; i++) {
					String tempSize = (String)getArchiveSizes().get(i);					
					String pluralPos = null;
					// "bytes" is tested first because "byte" is a prefix of it. Testing "byte"
					// first would turn "2 bytes" into "2 " plus the singular word. Example: "1024
					// bytes" has index 5, so the result is "1024 " + bytesStr. Anything after the
					// unit is dropped. A size containing neither word is shown unchanged.
					int pluralIndex=tempSize.indexOf("bytes");
					if (pluralIndex!=-1){
						pluralPos=tempSize.substring(0,pluralIndex);
						tempSize=pluralPos+bytesStr;
					}
					else {
						int singularIndex = tempSize.indexOf("byte"); 
						if (singularIndex!=-1){
							tempSize=tempSize.substring(0, singularIndex)+byteStr;
						}
						
					}					
					String tempName=(String)getArchiveNames().get(i);
					if (Trace.LEVEL >= 2) {
						Trace.trace(TRACE_MASKF, "-- <name:size> is: <"
							+ tempName
							+ ":"
							+ tempSize
							+ ">");
					}
					// Each cell is named "row.column". Row 3 gets "3.0" for the name and "3.1" for
					// the size. nameIndex is reset after each row so the column part starts again
					// at 0.
					ItemDescriptor itemDesc[] = {
						new ItemDescriptor(String.valueOf(i) + "."
								   + String.valueOf(nameIndex++),
							tempName),
						new ItemDescriptor(String.valueOf(i) + "."
								   + String.valueOf(nameIndex++),
							tempSize)
					};
					
					nameIndex = 0;
					alRows.add(itemDesc);
				}
			} else {
				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "-- HMCRestoreMountDetailsBean.prepare() "
							+ "- numRows = 0");
				}
			}
			// Rows go to the table only after every row has been built, so a bad size entry leaves
			// the table empty rather than partly filled. When numRows is 0, alRows stays null and
			// this loop does not run.
			for (int i = 0; i < numRows; i++) {
				utm.addRow(DETAILS_TABLE, i, (ItemDescriptor [])alRows.get(i));
			}

			
		} catch(Exception exc) {
			if (Trace.LEVEL >= 2) {
				Trace.trace(TRACE_MASKF,
					"-- prepare() exception, " + exc);
			}
		}

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- HMCRestoreMountDetailsBean.prepare()");
		}

	}

	/**
	 * Processes AUI actions.
	 *
	 * @param action The task action event
	 */
	public void panelAction(TaskActionEvent action) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> HMCRestoreMountDetailsBean.panelAction"
					+ "(TaskActionEvent) for " + this);
		}

		// Create a new panel tasklet request.
		PanelTaskletRequest ptReq = new PanelTaskletRequest();

		// Identify what happened.
		String event = action.getElementName();

		if (Trace.LEVEL >= 2) {
			Trace.trace(TRACE_MASKF, "-- element name is: " + event
					+ ", 'this (bean)' is: " + this
					);
		}

		// Cancel is tested first. It matches any element whose name ends in CancelButton, or the
		// CANCEL action command. An IllegalUserDataException is only traced, so the panel stays
		// open. Any other exception disposes this bean.
		try {
			// If Cancel was selected, then dispose the
			// data bean and handle the request.
			if (event.endsWith(CANCEL_BUTTON) ||
				action.getActionCommand().equals(CANCEL)) {

				if (Trace.LEVEL >= 1) {
					Trace.trace(TRACE_MASKT, "-- about to post Cancel "
						+ "command, disposing " + this);
				}

				ptReq.setDisposed();
				postTaskletRequest(ptReq);

			// Handle 'Ok' selection.
			} else if (event.equals(OK_BUTTON)) {

				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "-- about to post 'Ok' "
						+ "button selection...");
				}

				// OK and Details post the same request, and only "cmd" tells the receiver which
				// button was pressed. The keys are the same literals as KEY_BEAN, KEY_COMMAND and
				// KEY_SOURCE in HMCRestoreMountInfoBean. The bean itself is sent so the receiver
				// can read the selected name and mount settings.
				ptReq.setData("bean", this);
				ptReq.setData("cmd", OK_BUTTON);
				ptReq.setData("source", "mountDetailsPanel");

				postTaskletRequest(ptReq);

			// Handle 'Details' selection.
			} else if (event.equals(DETAILS_BUTTON)) {

				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "-- about to post 'Next' "
						+ "button selection...");
				}

				ptReq.setData("bean", this);
				ptReq.setData("cmd", DETAILS_BUTTON);
				ptReq.setData("source", "mountDetailsPanel");

				postTaskletRequest(ptReq);

			}

		} catch (IllegalUserDataException e) {
			// Just eat it.
			if (Trace.LEVEL >= 2) {
				Trace.trace(TRACE_MASKF, "-- caught IllegalUserDataException, "
						+ "just eat it");
			}
		} catch (Exception e) {
			if (Trace.LEVEL >= 2) {
				Trace.trace(TRACE_MASKF, "-- caught exception, " + e + ", "
						+ "disposing " + this);
			}

			dispose();
		}

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- HMCRestoreMountDetailsBean.panelAction()");
		}

	}

	/**
	 * Processes AUI selection events.
	 *
	 * @see com.ibm.ui.framework.TaskSelectionListener
	 *
	 * @param select The task selection event
	 */
	public void selectionChanged(TaskSelectionEvent select) {
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> HMCRestoreMountDetailsBean.selectionChanged()");
		}

		String event = select.getElementName();

		if (Trace.LEVEL >= 2) {
			Trace.trace(TRACE_MASKF, "-- event is from: " + event);
		}

		UserTaskManager utm = getUserTaskManager();

		// Get the row index of the archive selected.
		int selectedRows[] = utm.getSelectedRows(DETAILS_TABLE);
		// The listener is registered only for DETAILS_TABLE, so events are not filtered by element
		// name. Both buttons are enabled only while a row is selected, which keeps prepare's
		// disabled state until an archive is picked. With several rows selected, only the first is
		// used. Column 0 of that row holds the archive name set in prepare.
		if (selectedRows == null || selectedRows.length == 0) {
			utm.setEnabled(OK_BUTTON, false);
			utm.setEnabled(DETAILS_BUTTON, false);
		} else {
			utm.setEnabled(OK_BUTTON, true);
			utm.setEnabled(DETAILS_BUTTON, true);
			ItemDescriptor itemDesc[] = utm.getRow(DETAILS_TABLE, selectedRows[0]);
			String selectedName = itemDesc[0].getTitle();
			setSelectedName(selectedName);

			if (Trace.LEVEL >= 2) {
				Trace.trace(TRACE_MASKF, "-- selected archive is: " + selectedName);
			}
		}

		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- HMCRestoreMountDetailsBean.selectionChanged()");
		}

	}

}
