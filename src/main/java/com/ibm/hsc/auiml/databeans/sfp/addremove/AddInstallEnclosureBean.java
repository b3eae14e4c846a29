package com.ibm.hsc.auiml.databeans.sfp.addremove;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Random;

/**
 * Panel bean for the add-enclosure panel. The upper table lists available enclosures, and the
 * lower pending table collects the ones the user adds. Commit posts a request that carries this
 * bean to the tasklet.
 */
public  class AddInstallEnclosureBean extends PanelBean implements TaskSelectionListener, AddInstallHardwareConstants
{
	private static final String TRACE_MASKD = "JADENBND";
	/**
	 * TRACE_MASKT marks entry and exit traces at trace level 1 or higher. TRACE_MASKF marks detail
	 * traces at level 2 or higher.
	 */
	private static final String TRACE_MASKF = "JADENBNF";
	private static final String TRACE_MASKT = "JADENBNT";

	/**
	 * The installed lists are parallel: prepare() reads description i together with MTMS i, so the
	 * MTMS list must be at least as long as the description list.
	 */
	private ArrayList m_alInstalledEnclosureLocCodes    = null;
	private ArrayList m_alInstalledEnclosureMTMS        = null;
	private ArrayList m_alInstalledEnclosureDescription = null;
	private ArrayList m_alPendingEnclosureLocCodes      = null;
	private ArrayList m_alPendingEnclosureDescription   = null;

	private String[] Enclosures = null;
	private String selectedEnclosure = null;
	
	private String m_sSelectedSystem;
	private static final String ENCLOSURE_TABLE_NAME        = "EnclosureTable";
	private transient ItemDescriptor[][]       m_idEnclosureTable;
	private transient ColumnDescriptor[]       m_cdEnclosureTableStructure;
	private int[] m_iEnclosureTableSelection;
	private transient ColumnSortDescriptor[] m_csdEnclosureTable;
	private static final String PENDING_ACTIONS_TABLE_NAME  = "PendingActionsTable";
	private transient ItemDescriptor[][]       m_idPendingActionsTable;
	private transient ColumnDescriptor[]       m_cdPendingActionsTableStructure;
	private int[] m_iPendingActionsTableSelection;
	private transient ColumnSortDescriptor[] m_csdPendingActionsTable;

	public void setAvailableEnclosureDescriptions(ArrayList descriptionsIn) throws IllegalUserDataException
	{
		m_alInstalledEnclosureDescription = descriptionsIn;
	}

	public ArrayList getAvailableEnclosureDescriptions()
	{
		return (m_alInstalledEnclosureDescription);
	}

	public void setAvailableEnclosureLocCodes(ArrayList locCodesIn) throws IllegalUserDataException
	{
		m_alInstalledEnclosureLocCodes = locCodesIn;
	}

	public ArrayList getAvailableEnclosureLocCodes()
	{
		return (m_alInstalledEnclosureLocCodes);
	}

	public void setAvailableEnclosureMTMS(ArrayList mtmsIn) throws IllegalUserDataException
	{
		m_alInstalledEnclosureMTMS = mtmsIn;
	}

	public ArrayList getAvailableEnclosureMTMS()
	{
		return (m_alInstalledEnclosureMTMS);
	}

	public void setPendingEnclosureLocCodes(ArrayList locCodesIn) throws IllegalUserDataException
	{
		m_alPendingEnclosureLocCodes = locCodesIn;
	}

	public ArrayList getPendingEnclosureLocCodes()
	{
		return (m_alPendingEnclosureLocCodes);
	}

	public void setPendingEnclosureDescription(ArrayList descriptionIn) throws IllegalUserDataException
	{
		m_alPendingEnclosureDescription = descriptionIn;
	}

	public ArrayList getPendingEnclosureDescription()
	{
		return (m_alPendingEnclosureDescription);
	}

	public void setSelectedSystem(String sSelectedSystemIn) throws IllegalUserDataException
	{
		m_sSelectedSystem = sSelectedSystemIn;
	}

	public String getSelectedSystem()
	{
		return (m_sSelectedSystem);
	}


	// METHOD THAT SETS THE SORT CRITERIA FOR THE ENCLOSURE TABLE
	public void setEnclosureTableSortCriteria (ColumnSortDescriptor[] sortCriteriaIn)
	{
		this.m_csdEnclosureTable = sortCriteriaIn;
	}


	// METHOD THAT RETURNS SORT CRITERIA FOR THE ENCLOSURE TABLE
	public ColumnSortDescriptor[] getEnclosureTableSortCriteria()
	{
		return (m_csdEnclosureTable);
	}

	// METHOD TO SET THE SELECTED ROW IN THE ENCLOSURE TABLE
	public void setEnclosureTableSelection(int[] selection) throws IllegalUserDataException
	{
		m_iEnclosureTableSelection = selection;
	}

	// METHOD TO RETURN THE SELECTED ROW IN THE ENCLOSURE TABLE
	public int[] getEnclosureTableSelection()
	{
		return (m_iEnclosureTableSelection);
	}


	// METHOD TO SET A SPECIFIC ROW OF THE ENCLOSURE TABLE
	public void setEnclosureTableRowAt(int rowIndex, ItemDescriptor[] data) throws IllegalUserDataException
	{
		// SET THE ROW DATA IN THE ROW-DATA MATRIX
		m_idEnclosureTable[rowIndex] = data;
	}


	// METHOD TO RETRIEVE A SPECIFIC ROW OF THE ENCLOSURE TABLE
	public ItemDescriptor[] getEnclosureTableRowAt(int rowIndex)
	{
		return (m_idEnclosureTable[rowIndex]);
	}


	// METHOD TO RETRIEVE THE TOTAL NUMBER OF ROWS POPULATING THE ENCLOSURE TABLE
	public int getEnclosureTableRowCount()
	{
		return 0;
	}

	// METHOD TO QUERY FOR THE TABLE'S NUMBER OF ROWS STATUS
	public int getEnclosureTableRowStatus()
	{
		return 3;
	}


	// METHOD THAT RETURNS THE COLUMN STRUCTURE OF THE ENCLOSURE TABLE
	public ColumnDescriptor[] getEnclosureTableRowStructure()
	{
		return m_cdEnclosureTableStructure;
	}
		
	
	// METHOD THAT SETS THE SORT CRITERIA FOR THE PENDING ACTIONS TABLE
	public void setPendingActionsTableSortCriteria (ColumnSortDescriptor[] sortCriteriaIn)
	{
		this.m_csdPendingActionsTable = sortCriteriaIn;
	}


	// METHOD THAT RETURNS SORT CRITERIA FOR THE PENDING ACTIONS TABLE
	public ColumnSortDescriptor[] getPendingActionsTableSortCriteria()
	{
		return (m_csdPendingActionsTable);
	}

	// METHOD TO SET THE SELECTED ROW IN THE PENDING ACTIONS TABLE
	public void setPendingActionsTableSelection(int[] selection) throws IllegalUserDataException
	{
		m_iPendingActionsTableSelection = selection;
	}

	// METHOD TO RETURN THE SELECTED ROW IN THE PENDING ACTIONS TABLE
	public int[] getPendingActionsTableSelection()
	{
		return (m_iPendingActionsTableSelection);
	}


	// METHOD TO SET A SPECIFIC ROW OF THE PENDING ACTIONS TABLE
	public void setPendingActionsTableRowAt(int rowIndex, ItemDescriptor[] data) throws IllegalUserDataException
	{
		// SET THE ROW DATA IN THE ROW-DATA MATRIX
		m_idPendingActionsTable[rowIndex] = data;
	}


	// METHOD TO RETRIEVE A SPECIFIC ROW OF THE PENDING ACTIONS TABLE
	public ItemDescriptor[] getPendingActionsTableRowAt(int rowIndex)
	{
		return (m_idPendingActionsTable[rowIndex]);
	}


	// METHOD TO RETRIEVE THE TOTAL NUMBER OF ROWS POPULATING THE PENDING ACTIONS TABLE
	public int getPendingActionsTableRowCount()
	{
		return 0;
	}

	// METHOD TO QUERY FOR THE TABLE'S NUMBER OF ROWS STATUS
	public int getPendingActionsTableRowStatus()
	{
		return 3;
	}


	// METHOD THAT RETURNS THE COLUMN STRUCTURE OF THE PENDING ACTIONS TABLE
	public ColumnDescriptor[] getPendingActionsTableRowStructure()
	{
		return m_cdPendingActionsTableStructure;
	}
	

	/**
	 * Returns no capabilities.
	 */
	public com.ibm.ui.framework.Capabilities getCapabilities()
	{
		return null;
	}


	/** Verify the method to confirm changes to the bean contents
	 */
    public void verifyChanges() throws IllegalUserDataException
    {

    }


	/**
	 * The load method for the bean.
	 */
	public void load()
	{
	}


	/**
	 * The save method for the bean.
	 */
	public void save()
	{
	}

    /**
     * Requires the description and MTMS lists to be set before it runs; a null description list
     * throws here.
     */
    public void prepare()
    {
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "-> AddInstallEnclosureBean.prepare()");

		UserTaskManager userTaskManager = getUserTaskManager();

		// All three buttons start disabled; selectionChanged() enables them once rows are selected
		// in either table.
		userTaskManager.setEnabled(COMMIT_BUTTON, false);
		userTaskManager.setEnabled(ADD_BUTTON, false);
		userTaskManager.setEnabled(REMOVE_BUTTON, false);
		userTaskManager.addTaskSelectionListener(this, ENCLOSURE_TABLE_NAME);
		userTaskManager.addTaskSelectionListener(this, PENDING_ACTIONS_TABLE_NAME);

		// directly populate the upper panel table, based upon the data in available enclosure items/mtms
		int iMaxRows = getAvailableEnclosureDescriptions().size();

		if (2 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKF, "-- enclosure table size is: " + iMaxRows);

		ArrayList alUpperRows = new ArrayList(iMaxRows);
		Random rand = new Random();

		for (int i = 0; i < iMaxRows; i++)
		{
			ItemDescriptor id[] = new ItemDescriptor[2];
			String sDescription = (String)getAvailableEnclosureDescriptions().get(i);
			String sMTMS = (String)getAvailableEnclosureMTMS().get(i);

			if (2 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKF, "-- input description/mtms is: " + sDescription + "/" + sMTMS);

			// Both items of a row share one random suffix, and the desc/mtm prefixes keep the two
			// columns' ids apart.
			int iI = rand.nextInt();
			String sI = String.valueOf(iI);

			if (2 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKF, "-- itemId is " + sI);

			id[0] = new ItemDescriptor("desc" + sI, sDescription);
			id[1] = new ItemDescriptor("mtm" + sI, sMTMS);

			// construct the locCode string
			String sModel = sMTMS.substring(0, 4);
			// With sMTMS "1234-ABCDEF", sModel is "1234" and this takes "ABC", giving "U1234.ABC".
			// Index 4 is skipped, and a string shorter than 8 characters throws.
			String sSerialNumber = sMTMS.substring(5, 8);
			String sLocCode = "U" + sModel + "." + sSerialNumber;
			id[1].setUserObject(sLocCode);
			if (2 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKF, "-- item locCode set to <" + sLocCode + ">");

			alUpperRows.add(id);
		}	// end for()

		// empty the upper table until removeRow fails, then refill it
		try
		{
			// Any exception ends this loop. The refill runs only inside the catch, so it relies on
			// removeRow throwing once the table is empty.
			while(true)
			{
				userTaskManager.removeRow(ENCLOSURE_TABLE_NAME, 0);
			}
		}
		catch(Exception e)
		{
			if (2 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKF, "-- (expected) removeRow exception: " + e);

			for (int i = 0; i < iMaxRows; i++)
			{
				if (2 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKF, "-- now adding row #" + i);

				userTaskManager.addRow(ENCLOSURE_TABLE_NAME, i, (ItemDescriptor[])alUpperRows.get(i));
			}
		}

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<- AddInstallEnclosureBean.prepare()");
	}	// end prepare()


	/**
	 * Called when a panel operation occurs: handles the Add, Remove, Commit and Cancel buttons.
	 */
	public void panelAction(TaskActionEvent event)
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "-> AddInstallEnclosureBean.panelAction(TaskActionEvent) for " + this);
		PanelTaskletRequest request = new PanelTaskletRequest();

		String sElementName = event.getElementName();

		if (2 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKF, "-- element name is: " + sElementName + ", 'this (bean)' is: " + this);

		try
		{
			UserTaskManager userTaskManager = getUserTaskManager();

			// Cancel is recognised either by an element name ending in CANCEL_BUTTON or by the
			// CANCEL action command.
			if (sElementName.endsWith(CANCEL_BUTTON) || event.getActionCommand().equals(CANCEL))
			{
				if (2 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKF, "-- about to post Cancel command, disposing " + this);
				request.setDisposed();
				postTaskletRequest(request);
			}
			// add the enclosure to the pending list, called on user selection of <Add> button
			else if (sElementName.equals(ADD_BUTTON))
			{
				if (2 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKF, "-- panelAction <Add> selected...");

				// Only the first selected row is used. An empty selection throws, and the generic
				// catch below then disposes the bean.
				ItemDescriptor[] idSelected = userTaskManager.getRow(ENCLOSURE_TABLE_NAME, userTaskManager.getSelectedRows(ENCLOSURE_TABLE_NAME)[0]);
				String sDescription = idSelected[0].getTitle();
				String sLocCode = (String)idSelected[1].getUserObject();

				if (2 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKF, "-- description/locCode are: " + sDescription + "/" + sLocCode);

				// a 24" frame is handed to the tasklet instead of being added to the pending list
				if (sLocCode.equals("24\" Frame"))
				{
					request.setData(KEY_COMMAND, sElementName);
					request.setData(KEY_SOURCE, ADD_ENCLOSURE_PANEL);
					request.setData(KEY_BEAN, this);
					postTaskletRequest(request);
				}
				else
				{
					// row items for adding to lower table - build on-the-fly
					ItemDescriptor id[] = new ItemDescriptor[2];
					Random rand = new Random();
					int iI = rand.nextInt();
					String sI = String.valueOf(iI);
					id[0] = new ItemDescriptor("loc" + sI, sLocCode);
					id[1] = new ItemDescriptor("des" + sI, sDescription);

					// Rows are counted by probing getRow until it throws. With 2 pending rows,
					// getRow(0) and getRow(1) succeed, and getRow(2) throws after i has become 3.
					// That gives iRowCount 2, which addRow is passed as the index.
					int i = 0;
					try
					{
						for(;;)
						{
							userTaskManager.getRow(PENDING_ACTIONS_TABLE_NAME, i++);
						}
					}
					catch(Exception e)
					{
						// getRow has failed past the last row of the lower table, now add the row...
						int iRowCount = i - 1;

						if (2 <= Trace.LEVEL)
							Trace.trace(TRACE_MASKF, "-- add: number of rows in lower table is: " + iRowCount);

						userTaskManager.addRow(PENDING_ACTIONS_TABLE_NAME, iRowCount, id);

						// i is at least 1 here, because the failing getRow call still incremented
						// it, so Commit is enabled after every add.
						if (0 != i)
						{
							userTaskManager.setEnabled(COMMIT_BUTTON, true);
						}
					}
				}
			}

			// remove row from the pending list, called on selection of row and user <Remove> button press
			else if (sElementName.equals(REMOVE_BUTTON))
			{
				if (2 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKF, "-- panelAction <Remove> selected...");

				int[] iSelectedPendingRows = userTaskManager.getSelectedRows(PENDING_ACTIONS_TABLE_NAME);

				// Removing from the end of the selection keeps earlier indices valid when the
				// selection is ascending. Removing row 3 before row 1 leaves row 1 in place.
				for (int i = iSelectedPendingRows.length - 1; i >= 0; i--)
				{
					int iRowNumber = iSelectedPendingRows[i];

					userTaskManager.removeRow(PENDING_ACTIONS_TABLE_NAME, iRowNumber);
				}

				// check if this was the last row, if so, disable the Commit button
				try
				{
					// If row 0 still exists, rows remain and only the selection is cleared. If it
					// throws, the table is empty and Commit is disabled.
					userTaskManager.getRow(PENDING_ACTIONS_TABLE_NAME, 0);
					userTaskManager.setSelectedRows(PENDING_ACTIONS_TABLE_NAME, null);	// clear the selection
				}
				catch(Exception e)
				{
					if (2 <= Trace.LEVEL)
						Trace.trace(TRACE_MASKF, "-- remove: number of rows in lower table is now 0");

					userTaskManager.setEnabled(COMMIT_BUTTON, false);
				}

				// disable the Remove button until another row is selected
				userTaskManager.setEnabled(REMOVE_BUTTON, false);
			}

			else if (sElementName.equals(COMMIT_BUTTON))
			{
				if (2 <= Trace.LEVEL)
					Trace.trace(TRACE_MASKF, "-- panelAction <Commit> selected...");
				userTaskManager.storeAllElements();

				ArrayList alDescription = new ArrayList();
				ArrayList alLocCodes = new ArrayList();

				int i = 0;
				try
				{
					for(;;)
					{
						ItemDescriptor[] idRow = userTaskManager.getRow(PENDING_ACTIONS_TABLE_NAME, i++);
						// Column 0 of a pending row holds the location code and column 1 the
						// description. So alDescription collects location codes and alLocCodes
						// collects descriptions, and the setters below pair them back correctly.
						String sDescription = idRow[0].getTitle();
						String sLocCode = idRow[1].getTitle();
						alDescription.add(sDescription);
						alLocCodes.add(sLocCode);

						if (2 <= Trace.LEVEL)
							Trace.trace(TRACE_MASKF, "-- description/locCode are: " + sLocCode + "/" + sDescription);
					}
				}
				catch(Exception e)
				{
					// the commit is over because getRow has failed: the table is complete
					int iRowCount = i - 1;

					if (2 <= Trace.LEVEL)
						Trace.trace(TRACE_MASKF, "-- commit: number of rows of info to commit is: " + iRowCount);

					// place the list of full locCodes and descriptions in the appropriate pending setters
					setPendingEnclosureLocCodes(alDescription);
					setPendingEnclosureDescription(alLocCodes);

					request.setData(KEY_COMMAND, sElementName);
					request.setData(KEY_SOURCE, ADD_ENCLOSURE_PANEL);
					request.setData(KEY_BEAN, this);
					postTaskletRequest(request);
				}
			}	// end else if

		}	// end outer try
		catch(IllegalUserDataException iude)
		{
			// panelAction declares no throws clause, so IllegalUserDataException must be
			// unchecked. It reaches the caller without disposing the bean, while any other
			// exception ends in dispose().
			if (2 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKF, "-- iude exception encountered during panelAction, <" + iude + ">");

			// propagate the exception
			throw iude;
		}
		catch(Exception e)
		{
			if (2 <= Trace.LEVEL)
				Trace.trace(TRACE_MASKF, "-- exception encountered during panelAction, <" + e + ">");
			dispose();
		}

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<- AddInstallEnclosureBean.panelAction()");

	}	// end panelAction(TaskActionEvent)


	/**
	 * Called when a task selection event occurs. A selection in the enclosure table
	 * enables the Add button; a selection in the pending actions table enables the
	 * Remove and Commit buttons.
	 */
	public void selectionChanged(TaskSelectionEvent event)
	{
		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "-> AddInstallEnclosureBean.selectionChanged()");

		String sElementName = event.getElementName();

		if (2 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKF, "-- event is from: " + sElementName);

		UserTaskManager userTaskManager = getUserTaskManager();

		if (sElementName.equals(ENCLOSURE_TABLE_NAME))
		{
			int[] iSelection = userTaskManager.getSelectedRows(ENCLOSURE_TABLE_NAME);

			if (iSelection == null || iSelection.length == 0)
			{
				userTaskManager.setEnabled(ADD_BUTTON, false);
			}
			else
			{
				userTaskManager.setEnabled(ADD_BUTTON, true);
			}
		}
		else
		{
			// Any element other than the enclosure table is treated as the pending actions table.
			int[] iSelection = userTaskManager.getSelectedRows(PENDING_ACTIONS_TABLE_NAME);

			if (iSelection == null || iSelection.length == 0)
			{
				userTaskManager.setEnabled(REMOVE_BUTTON, false);
			}
			else
			{
				// Commit is only enabled on this path; clearing the pending selection leaves it as
				// it was.
				userTaskManager.setEnabled(REMOVE_BUTTON, true);

				// a pending row is selected, so the commit button is enabled
				userTaskManager.setEnabled(COMMIT_BUTTON, true);
			}
		}

		if (1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<- AddInstallEnclosureBean.selectionChanged()");

	}	// end selectionChanged(TaskSelectionEvent)


}	// end public  class AddInstallEnclosureBean
