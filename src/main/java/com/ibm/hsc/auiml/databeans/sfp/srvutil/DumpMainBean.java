package com.ibm.hsc.auiml.databeans.sfp.srvutil;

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

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * This class implements the PanelBean functionality for the
 * DumpMainPanel XML file.
 */
public class DumpMainBean extends PanelBean
	implements TaskSelectionListener, ServiceUtilConstants
{
	//-----------------------------------------------------------------------
	// Static data
	//-----------------------------------------------------------------------
	/** Tracing */
	private static final String TRACE_MASKD = "JDUMPBND";
	/**
	 * TRACE_MASKF is used for level 2 detail traces and TRACE_MASKT for level 1 entry and exit
	 * traces.
	 */
	private static final String TRACE_MASKF = "JDUMPBNF";
	private static final String TRACE_MASKT = "JDUMPBNT";
	//Number of columns in the dump table
	private static final int NUM_COLUMNS = 5;
	//The name of the dump table
	private static final String DUMP_TABLE_NAME = "DumpTable";

	//-----------------------------------------------------------------------
	// private data
	//-----------------------------------------------------------------------
	//The following array lists are used to hold the columns for the data to be displayed
	//Column 0: Dumps from Type
	private ArrayList    m_alDumpType                   = null;
	//Column 1: Dumps from Which HMC
	private ArrayList    m_alWhichHMC                   = null;
	//Column 2: Dumps from Problem Number
	private ArrayList    m_alProblemNumber              = null;
	//Column 3: Dumps from Date
	private ArrayList    m_alDumpDate                   = null;
	//Column 4: Bytes used
	private ArrayList    m_alDumpSize                   = null;
	//Dump Name
	private ArrayList    m_alDumpName                   = null;
	//Dump FSP
	private ArrayList    m_alDumpFSP                    = null;
	//Call Home Status
	private ArrayList    m_alCallHomeStatus             = null;

	//Currently selected managed system
	private String       m_sSelectedSystem;
	//The selected column 0: Dumps from Type
	private String       m_sSelectedDumpType;
	//The selected column 1: Dumps from Which HMC
	private String       m_sSelectedWhichHMC;
	//The selected column 2: Dumps from Problem Number     
	private String       m_sSelectedProblemNumber;
	//The selected column 3: Dumps from Date
	private String       m_sSelectedDumpDate;
	//The selected column 4: Bytes used
	private String       m_sSelectedDumpSize;
	//The selected dump file name
	private String       m_sSelectedDumpFileName;

	//Dump table item descriptor interface
	private transient ItemDescriptor[][]      m_idDumpTable;
	//Dump table column descriptor interface
	private transient ColumnDescriptor[]      m_cdDumpTableStructure;
	//Dump table selection array                     
	private int[]                             m_iDumpTableSelection;

	//-----------------------------------------------------------------------
	// Setter and getter methods for the bean attributes
	//-----------------------------------------------------------------------
	/**
	 * Establishes the currently selected dump type.
	 * @param selectedDumpType Dump type the user has selected.
	 */
	public void setSelectedDumpType(String selectedDumpType)
		throws IllegalUserDataException
	{
		m_sSelectedDumpType = selectedDumpType;
	}

	/**
	 * Reports the currently selected dump type.
	 * @return The text of the selected dump type.
	 */
	public String getSelectedDumpType()
	{
		return m_sSelectedDumpType;
	}

	/**
	 * Establishes the currently selected dump HMC location.
	 * @param selectedWhichHMC Text of the selected HMC name.
	 */
	public void setSelectedWhichHMC(String selectedWhichHMC)
		throws IllegalUserDataException
	{
		m_sSelectedWhichHMC = selectedWhichHMC;
	}

	/**
	 * Reports the currently selected HMC location.
	 * @return The text of the selected HMC name.
	 */
	public String getSelectedWhichHMC()
	{
		return m_sSelectedWhichHMC;
	}

	/**
	 * Establishes the currently selected dump date.
	 * @param selectedDumpDate Date of the selected item.
	 */
	public void setSelectedDumpDate(String selectedDumpDate)
		throws IllegalUserDataException
	{
		m_sSelectedDumpDate = selectedDumpDate;
	}

	/**
	 * Reports the currently selected dump date.
	 * @return The date of the selected item.
	 */
	public String getSelectedDumpDate()
	{
		return m_sSelectedDumpDate;
	}

	/**
	 * Establishes the currently selected problem number.
	 * @param selectedProblemNumber The problem number of the selected item.
	 */
	public void setSelectedProblemNumber(String selectedProblemNumber)
		throws IllegalUserDataException
	{
		m_sSelectedProblemNumber = selectedProblemNumber;
	}

	/**
	 * Reports the currently selected problem number.
	 * @return The problem number of the selected item.
	 */
	public String getSelectedProblemNumber()
	{
		return m_sSelectedProblemNumber;
	}

	/**
	 * Establishes the currently selected dump size.
	 * @param selectedDumpSize The size of the dump item selected.
	 */
	public void setSelectedDumpSize(String selectedDumpSize)
		throws IllegalUserDataException
	{
		m_sSelectedDumpSize = selectedDumpSize;
	}

	/**
	 * Reports the currently selected dump size.
	 * @return The size of the selected dump.
	 */
	public String getSelectedDumpSize()
	{
		return m_sSelectedDumpSize;
	}

	/**
	 * Sets the currently selected dump file name.
	 * @param selectedDumpFileName The dump file name selected.
	 */
	public void setSelectedDumpFileName(String selectedDumpFileName)
		throws IllegalUserDataException
	{
		m_sSelectedDumpFileName = selectedDumpFileName;
	}

	/**
	 * Gets the selected dump file name.
	 * @return The dump file name selected.
	 */
	public String getSelectedDumpFileName()
	{
		return m_sSelectedDumpFileName;
	}

	/**
	 * Sets the array list of data holding the entitlement (Call Home) status
	 * for the listed managed system's dumps.
	 * @param callHomeStatus The array list of Boolean values for each of the 
	 * listed managed system's dumps which is TRUE if the dump is from a system 
	 * entitled to call home otherwise it is FALSE.
	 */
	public void setCallHomeStatus(ArrayList callHomeStatus)
		throws IllegalUserDataException
	{
		m_alCallHomeStatus = callHomeStatus;
	}

	/**
	 * Gets the array list of data holding the entitlement (Call Home) status
	 * for the listed managed system's dumps.
	 * @return The array list of Boolean values for each of the 
	 * listed managed system's dumps.
	 */
	public ArrayList getCallHomeStatus()
	{
		return m_alCallHomeStatus;
	}

	/**
	 * Sets the array list of data in the Dump type column.
	 * @param dumpArray The array list of data to be displayed in the panel.
	 */
	public void setDumpType(ArrayList dumpArray)
		throws IllegalUserDataException
	{
		// The column setters store the caller's list reference. After doPanelUpdate, this bean and
		// the argument bean share the same lists.
		m_alDumpType = dumpArray;
	}

	/**
	 * Gets the array list of data for the Dump type column.
	 * @return The array list of data for the Dump type column.
	 */
	public ArrayList getDumpType()
	{
		return m_alDumpType;
	}

	/**
	 * Sets the array list of data in the HMC column.
	 * @param whichHMCArray The array list of data to be displayed in the panel.
	 */
	public void setWhichHMC(ArrayList whichHMCArray)
		throws IllegalUserDataException
	{
		m_alWhichHMC = whichHMCArray;
	}

	/**
	 * Gets the array list of data for the HMC column.
	 * @return The array list of data for the HMC column.
	 */
	public ArrayList getWhichHMC()
	{
		return m_alWhichHMC;
	}

	/**
	 * Sets the array list of data in the problem number column.
	 * @param problemArray The array list of data to be displayed in the panel.
	 */
	public void setProblemNumber(ArrayList problemArray)
		throws IllegalUserDataException
	{
		m_alProblemNumber = problemArray;
	}

	/**
	 * Gets the array list of data for the problem number column.
	 * @return The array list of data for the problem number column.
	 */
	public ArrayList getProblemNumber()
	{
		return m_alProblemNumber;
	}

	/**
	 * Sets the array list of data in the date column.
	 * @param dateArray The array list of data to be displayed in the panel.
	 */
	public void setDumpDate(ArrayList dateArray)
		throws IllegalUserDataException
	{
		m_alDumpDate = dateArray;
	}

	/**
	 * Gets the array list of data for the date column.
	 * @return The array list of data for the date column.
	 */
	public ArrayList getDumpDate()
	{
		return m_alDumpDate;
	}

	/**
	 * Sets the array list of data in the size column.
	 * @param sizeArray The array list of data to be displayed in the panel.
	 */
	public void setDumpSize(ArrayList sizeArray)
		throws IllegalUserDataException
	{
		m_alDumpSize = sizeArray;
	}

	/**
	 * Gets the array list of data for the size column.
	 * @return The array list of data for the size column.
	 */
	public ArrayList getDumpSize()
	{
		return m_alDumpSize;
	}

	/**
	 * Sets the array list of dump names.
	 * @param nameArray The array list of dump names.
	 */
	public void setDumpName(ArrayList nameArray)
		throws IllegalUserDataException
	{
		m_alDumpName = nameArray;
	}

	/**
	 * Gets the array list of dump names.
	 * @return The array list of dump names.
	 */
	public ArrayList getDumpName()
	{
		return m_alDumpName;
	}

	/**
	 * Sets the array list of dump FSP data.
	 * @param FSPArray The array list of dump FSP data.
	 */
	public void setDumpFSP(ArrayList FSPArray)
		throws IllegalUserDataException
	{
		m_alDumpFSP = FSPArray;
	}

	/**
	 * Gets the array list of dump FSP data.
	 * @return The array list of dump FSP data.
	 */
	public ArrayList getDumpFSP()
	{
		return m_alDumpFSP;
	}

	/**
	 * Establishes the currently selected managed system.
	 * @param selectedSystem Name of the system selected by user.
	 */
	public void setSelectedSystem(String selectedSystem)
		throws IllegalUserDataException
	{
		m_sSelectedSystem = selectedSystem;
	}

	/**
	 * Reports the currently selected managed system.
	 * @return The name of the selected system, or the translated unknown text.
	 */
	public String getSelectedSystem()
	{
		// The untranslated marker "Unknown" set by load is reported as UNKNOWN_TRANS. Any other
		// value, including null, is returned unchanged.
		if (m_sSelectedSystem != null && m_sSelectedSystem.equals("Unknown"))
		{
			return UNKNOWN_TRANS;
		} else
		{
			return m_sSelectedSystem;
		}
	}

	/**
	 * Sets the indices of selected rows.
	 * @param selection Array of integers indicating selected rows.
	 */
	public void setDumpTableSelection(int[] selection)
		throws IllegalUserDataException
	{
		m_iDumpTableSelection = selection;
	}

	/**
	 * Gets the indices of selected rows.
	 * @return Array of integers indicating selected rows.
	 */
	public int[] getDumpTableSelection()
	{
		return m_iDumpTableSelection;
	}

	/**
	 * Sets row data to display in table at specified index.
	 */
	public void setDumpTableRowAt(int rowIndex,
		ItemDescriptor[] rowDescriptor)
		throws IllegalUserDataException
	{
		m_idDumpTable[rowIndex] = rowDescriptor;
		return;
	}

	/**
	 * Gets row data to display in table at specified index.
	 */
	public ItemDescriptor[] getDumpTableRowAt(int rowIndex)
	{
		return m_idDumpTable[rowIndex];
	}

	/**
	 * Gets the number of rows in this table.
	 */
	public int getDumpTableRowCount()
	{
		return 0;
	}

	/**
	 * Gets the status of the rows in this table.
	 */
	public int getDumpTableRowStatus()
	{
		return 3;
	}

	/**
	 * Gets column data descriptors for the columns in this table.
	 */

	public ColumnDescriptor[] getDumpTableRowStructure()
	{
		return m_cdDumpTableStructure;
	}

	//-----------------------------------------------------------------------
	// Other methods
	//-----------------------------------------------------------------------
	/**
	 * Identify whether validation of multiple input fields should be performed
	 * for this bean in order to allow the exit button, if applicable, to be
	 * enabled.
	 */
	public Capabilities getCapabilities()
	{
		return null;
	}

	/**
	 * No other validation is required.
	 * @throws IllegalUserDataException if field validation fails
	 */
	public void verifyChanges()
		throws IllegalUserDataException
	{
	}

	/**
	 * Load the Java Bean data.
	 */
	public void load()
	{
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> DumpMainBean.load()");

		if (m_sSelectedSystem == null)
		{
			// "Unknown" is the internal marker for a missing system. Setting it here keeps the
			// equals call in prepare from failing on null, and it makes prepare disable the
			// refresh button.
			m_sSelectedSystem = "Unknown";
		}

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- DumpMainBean.load()");
	}

	/**
	 * Does nothing.
	 */
	public void save()
	{
	}

	/**
	 * Prepare the panel - add listeners, set the menu states and fill the table
	 */
	public void prepare()
	{
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> DumpMainBean.prepare()");

		//Get the user task manager
		UserTaskManager utmTaskManager = getUserTaskManager();

		//Get some strings early from the resource file
		String bytesText = HSCResourceBundleUtil.getMessage(
			"SFPResourceBundle",
			"BYTES",
			"bytes");
		String byteText = HSCResourceBundleUtil.getMessage(
			"SFPResourceBundle",
			"BYTE",
			"byte");
		String noneText = HSCResourceBundleUtil.getMessage(
			"SFPResourceBundle",
			"NOT_ASSIGNED",
			"not assigned");

		try
		{
			//Set up the table
			//Add listener
			utmTaskManager.addTaskSelectionListener(this, DUMP_TABLE_NAME);

			//Disable Refresh button if the system is unknown.
			if (m_sSelectedSystem.equals("Unknown"))
			{
				// A system that is not known cannot be refreshed, so the button stays off for the
				// life of the panel.
				utmTaskManager.setEnabled("RefreshEnclosurePanelButton", false);
				if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- prepare(), Refresh button was disabled");
			}

			//Disable the menu items (copy, FTP, delete and Call Home)
			utmTaskManager.setEnabled("SelectedDumpMenu.CopyDump", false);
			utmTaskManager.setEnabled("SelectedDumpMenu.FTPDump", false);
			utmTaskManager.setEnabled("SelectedDumpMenu.DeleteDump", false);
			utmTaskManager.setEnabled("SelectedDumpMenu.CallHomeDump", false);

			//Declare variables which will be used inside the loop
			Integer    intProblemNumber         = null;
			Date       dumpDate                 = null;
			String     dumpDateString           = null;
			String     dumpSize                 = null;
			int        index                    = 0;
			String     dumpName                 = null;
			Boolean    callHomeStatus           = null;
			String     displayProblemNumber     = null;
			String     displaySize              = null;
			String     dumpType                 = null;
			String     dumpWhichHMC             = null;

			//Get the number of rows in the table and add the data
			int numRows = getProblemNumber().size();
			ArrayList rows = null;

			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- number of dump table rows is: " + numRows);

			// The row count comes only from the problem number list. The type, HMC, date, size,
			// name and call home lists are indexed in parallel, and each must have at least
			// numRows entries or the loop throws. When the count is zero, rows stays null and the
			// add loop below does nothing.
			if (numRows > 0)
			{
				//Initialize the array list.
				rows = new ArrayList(numRows);

				//Loop through each row and set up the row descriptor
				for (int rowIndex = 0; rowIndex < numRows; rowIndex++)
				{
					//Get the dump Type and HMC location 
					dumpType = (String)getDumpType().get(rowIndex);
					dumpWhichHMC = (String)getWhichHMC().get(rowIndex);

					//Get the problem number, Integer
					intProblemNumber = (Integer)getProblemNumber().get(rowIndex);
					int problemValue = intProblemNumber.intValue();
					//if there is no problem number prepare "not assigned" and set the Integer to 0
					if (problemValue <= 0)
					{
						displayProblemNumber = noneText;
					} else
					{
						displayProblemNumber = intProblemNumber.toString();
					}
					//Get the dump date
					Calendar dumpDateCal = (Calendar)getDumpDate().get(rowIndex);
					dumpDate = dumpDateCal.getTime();
					DateFormat dumpDateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
						DateFormat.MEDIUM);
					dumpDateString = dumpDateFormat.format(dumpDate);

					//Get the Dump size text  ( byte/bytes)
					dumpSize = (String)getDumpSize().get(rowIndex);
					displaySize = null;
					// "bytes" must be tested before "byte", because "byte" also matches inside
					// "bytes". Only the text before the unit is kept and the translated word is
					// appended, so "4096 bytes" becomes "4096 " + bytesText, and any text after
					// the unit is dropped.
					index = dumpSize.indexOf("bytes");

					//If the "bytes" string is found, replace it with the translated "bytes"
					if (-1 != index)
					{
						displaySize = dumpSize.substring(0, index) + bytesText;
					} else
					{
						index = dumpSize.indexOf("byte");
						//If the "byte" string is found, replace it with the translated "byte"
						if (-1 != index)
						{
							displaySize = dumpSize.substring(0, index) + byteText;
						} else
						{
							displaySize = dumpSize;
						}
					}
					//Get the name of the dump
					dumpName = (String)getDumpName().get(rowIndex);

					//trace the row we are setting up
					if (2 <= Trace.LEVEL)
					{
						StringBuffer    strBuff = new StringBuffer();
						strBuff.append("-- <type:which:prob:date:size:name> is: <");
						strBuff.append(dumpType);
						strBuff.append(":");
						strBuff.append(dumpWhichHMC);
						strBuff.append(":");
						strBuff.append(displayProblemNumber);
						strBuff.append(":");
						strBuff.append(dumpDateString);
						strBuff.append(":");
						strBuff.append(displaySize);
						strBuff.append(":");
						strBuff.append(dumpName);
						strBuff.append(">");
						Trace.trace(TRACE_MASKF, strBuff.toString());
					}

					//Get the entitlement status
					callHomeStatus = (Boolean)getCallHomeStatus().get(rowIndex);
					//Log whether or not this dump is entitled to be called home
					if (2 <= Trace.LEVEL)
					{
						if (callHomeStatus.equals(Boolean.TRUE))
						{
							Trace.trace(TRACE_MASKF, "-- ...and this dump entitled to be called home");
						} else
						{
							Trace.trace(TRACE_MASKF, "-- ...and this dump cannot be called home");
						}
					}

					//Set up the row descriptor interface, for each row add the ItemDescriptor
					ItemDescriptor[] rowDesc = new ItemDescriptor[NUM_COLUMNS];
					// Each item id is "row.column", so row 2, column 4 gets the id "2.4".
					String displayIndexString = String.valueOf(rowIndex);

					//Create the item for each column
					rowDesc[0] =
						new ItemDescriptor(
							displayIndexString + "." + String.valueOf(0),
							dumpType);
					rowDesc[1] =
						new ItemDescriptor(
							displayIndexString + "." + String.valueOf(1),
							dumpWhichHMC);
					rowDesc[2] =
						new ItemDescriptor(
							displayIndexString + "." + String.valueOf(2),
							displayProblemNumber);
					rowDesc[3] =
						new ItemDescriptor(
							displayIndexString + "." + String.valueOf(3),
							dumpDateString);
					rowDesc[4] =
						new ItemDescriptor(
							displayIndexString + "." + String.valueOf(4),
							displaySize);

					//Set the "User Object" for the other table data                                            
					if (problemValue <= 0)
					{
						// The user objects carry data that selectionChanged reads back by column
						// position. Column 2 always holds an Integer, and 0 means no problem
						// number. Column 3 holds the dump file name, not the date. Column 4 holds
						// the Boolean call home status. Moving any of these breaks the casts in
						// selectionChanged.
						rowDesc[2].setUserObject(
							new Integer(0));
					} else
					{
						rowDesc[2].setUserObject(intProblemNumber);
					}
					//Date column
					rowDesc[3].setUserObject(dumpName);
					//Size column
					rowDesc[4].setUserObject(callHomeStatus);

					//Add the row descriptor to the array
					rows.add(rowDesc);

				} //end for loop

			} else
			{
				if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- DumpMainBean.doPanelUpdate() - numRows = 0");

			}
			// Rows reach the table only after every row has been built. A failure on any row skips
			// this loop entirely, so the table is left empty instead of partly filled.
			for (int rowIndex = 0; rowIndex < numRows; rowIndex++)
			{
				utmTaskManager.addRow(DUMP_TABLE_NAME, rowIndex, (ItemDescriptor[])rows.get(rowIndex));
			}
		} //end try
		catch(Exception e)
		{
			// Every failure here is only traced, and the panel shows with whatever state was
			// reached. A null list or a null selected system (load not run) ends here.
			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- prepare() exception, " + e);
			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, e);
		}

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- DumpMainBean.prepare()");
	}

	/**
	 * Update method called when the refresh button is pressed.
	 */
	public void update(Object tmrObject)
	{
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> DumpMainBean.update()");

		//Convert tmrObject to a hashmap
		HashMap mapObject            = (HashMap)tmrObject;
		// The command and bean come from the map built in panelAction under "Command" and
		// "DataBean". A missing "DataBean" entry makes the refresh path fail when it reads the
		// problem numbers.
		String  command              = (String)mapObject.get("Command");
		//Get the DataBean from the task manager request hash map object
		DumpMainBean dumpBean     = (DumpMainBean)mapObject.get("DataBean");

		//If the command from the Request is null assign to as empty String
		if (command == null)
		{
			command = "";
		}

		if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- update: command is: " + command);

		// A Refresh has been completed
		if (command.equals("RefreshButton"))
		{
			//Get the usertaskmanager
			UserTaskManager utmTaskManager = getUserTaskManager();
			//Clear the table rows
			try
			{
				// Rows are removed from the top until removeRow throws, so the catch block is the
				// normal exit of this loop and holds all of the refresh work. Any other failure
				// from removeRow also lands there and the rebuild still runs.
				while (true)
				{
					//Removing at the top of the list iteratively until there are none left
					utmTaskManager.removeRow(DUMP_TABLE_NAME, 0);
				}
			} catch(Exception e)
			{
				//removeRow throws once no rows are left
				//Set the data in the bean
				setProblemNumber(dumpBean.getProblemNumber());

				//Get the problem number object to see if are any dumps in the table
				ArrayList tableTestObj = getProblemNumber();

				//If there are dumps set up the panel
				if (tableTestObj != null && tableTestObj.size() > 0)
				{
					//doPanelUpdate will set the data from the tmrObject into the panel items.
					if (2 <= Trace.LEVEL)
					{
						StringBuffer    strBuff = new StringBuffer();
						strBuff.append("-- about to update the dump table with ");
						strBuff.append(tableTestObj.size());
						strBuff.append(" entries");
						Trace.trace(TRACE_MASKF, strBuff.toString());
					}
					// doPanelUpdate copies every column list from dumpBean, not just the problem
					// numbers set above. It adds rows at indices from 0, so it relies on the table
					// having just been emptied.
					doPanelUpdate(dumpBean);

				} else
				{
					if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- update: no dumps remaining in table");

				}
			}
		}

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- DumpMainBean.update()");
	}

	/**
	 * Method to update the panel dump table from the DumpMainBean object passed in
	 */
	public void doPanelUpdate(DumpMainBean dumpArgBean)
	{
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> DumpMainBean.doPanelUpdate");

		//Initialize the row descriptor interfaces
		ItemDescriptor[] rowDesc = null;
		UserTaskManager utmTaskManager = getUserTaskManager();

		// get some strings from the resource file
		String bytesText = HSCResourceBundleUtil.getMessage(
			"SFPResourceBundle",
			"BYTES",
			"bytes");
		String byteText = HSCResourceBundleUtil.getMessage(
			"SFPResourceBundle",
			"BYTE",
			"byte");
		String noneText = HSCResourceBundleUtil.getMessage(
			"SFPResourceBundle",
			"NOT_ASSIGNED",
			"not assigned");

		// get the data from the dumpArgBean and set it into this object
		setDumpType(dumpArgBean.getDumpType());
		setWhichHMC(dumpArgBean.getWhichHMC());
		setProblemNumber(dumpArgBean.getProblemNumber());
		setDumpDate(dumpArgBean.getDumpDate());
		setDumpSize(dumpArgBean.getDumpSize());
		setDumpName(dumpArgBean.getDumpName());
		setCallHomeStatus(dumpArgBean.getCallHomeStatus());

		// The row count again comes from the problem number list. All other column lists must
		// match it in length.
		int numRows = getProblemNumber().size();
		ArrayList rows = null;

		//Declare variables which will be used inside the loop
		Integer        intProblemNumber     = null;
		Date           dumpDate             = null;
		String         dumpDateString       = null;
		String         dumpSize             = null;
		int            index                = 0;
		String         dumpName             = null;
		Boolean        callHomeStatus       = null;
		String         displaySize          = null;
		String         dumpType             = null;
		String         dumpWhichHMC         = null;
		String         displayProblemNumber = null;

		if (numRows > 0)
		{
			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- number of dump table rows will be: " + numRows);
			rows = new ArrayList(numRows);

			// Loop through each row
			for (int rowIndex = 0; rowIndex < numRows; rowIndex++)
			{
				//Get the dump Type and HMC location 
				dumpType = (String)getDumpType().get(rowIndex);
				dumpWhichHMC = (String)getWhichHMC().get(rowIndex);

				//Get the problem number, Integer
				intProblemNumber = (Integer)getProblemNumber().get(rowIndex);
				// A null element in the problem number list throws here. Zero and negative values
				// both count as unassigned.
				int problemValue = intProblemNumber.intValue();
				//if there is no problem number Set the Integer to 0
				if (problemValue <= 0)
				{
					displayProblemNumber = noneText;
				} else
				{
					displayProblemNumber = intProblemNumber.toString();
				}
				//Get the dump date
				Calendar dumpDateCal = (Calendar)getDumpDate().get(rowIndex);
				dumpDate = dumpDateCal.getTime();
				DateFormat dumpDateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
					DateFormat.MEDIUM);
				// The date and time are formatted in MEDIUM style for the default locale, so the
				// shown text varies by locale. selectionChanged passes this formatted text on, not
				// the Calendar.
				dumpDateString = dumpDateFormat.format(dumpDate);

				//Get the Dump size text  ( byte/bytes)
				dumpSize = (String)getDumpSize().get(rowIndex);
				displaySize = null;
				// Same order rule as in prepare: "bytes" is tested before "byte", and the
				// translated unit replaces everything from the match onward.
				index = dumpSize.indexOf("bytes");

				//If the "bytes" string is found, replace it with the translated "bytes"
				if (-1 != index)
				{
					displaySize = dumpSize.substring(0, index) + bytesText;
				} else
				{
					index = dumpSize.indexOf("byte");
					//If the "byte" string is found, replace it with the translated "byte"
					if (-1 != index)
					{
						displaySize = dumpSize.substring(0, index) + byteText;
					} else
					{
						displaySize = dumpSize;
					}
				}
				//Get the name of the dump
				dumpName = (String)getDumpName().get(rowIndex);

				//trace the row we are setting up
				if (2 <= Trace.LEVEL)
				{
					StringBuffer    strBuff = new StringBuffer();
					strBuff.append("-- <type:which:prob:date:size:name> is: <");
					strBuff.append(dumpType);
					strBuff.append(":");
					strBuff.append(dumpWhichHMC);
					strBuff.append(":");
					strBuff.append(displayProblemNumber);
					strBuff.append(":");
					strBuff.append(dumpDateString);
					strBuff.append(":");
					strBuff.append(displaySize);
					strBuff.append(":");
					strBuff.append(dumpName);
					strBuff.append(">");
					Trace.trace(TRACE_MASKF, strBuff.toString());
				}

				//Get the entitlement status
				callHomeStatus = (Boolean)getCallHomeStatus().get(rowIndex);
				//Log whether or not this dump is entitled to be called home
				if (2 <= Trace.LEVEL)
				{
					if (callHomeStatus.equals(Boolean.TRUE))
					{
						Trace.trace(TRACE_MASKF, "-- ...and this dump entitled to be called home");
					} else
					{
						Trace.trace(TRACE_MASKF, "-- ...and this dump cannot be called home");
					}
				}

				//Set up the row descriptor interface, for each row add the ItemDescriptor
				//The ItemDescriptor holds the title and extended information for the column at this index
				rowDesc = new ItemDescriptor[NUM_COLUMNS];
				String displayIndexString = String.valueOf(rowIndex);

				//Create the item for each column
				rowDesc[0] =
					new ItemDescriptor(
						displayIndexString + "." + String.valueOf(0),
						dumpType);
				rowDesc[1] =
					new ItemDescriptor(
						displayIndexString + "." + String.valueOf(1),
						dumpWhichHMC);
				rowDesc[2] =
					new ItemDescriptor(
						displayIndexString + "." + String.valueOf(2),
						displayProblemNumber);
				rowDesc[3] =
					new ItemDescriptor(
						displayIndexString + "." + String.valueOf(3),
						dumpDateString);
				rowDesc[4] =
					new ItemDescriptor(
						displayIndexString + "." + String.valueOf(4),
						displaySize);

				//Set the "User Object" for the other table data                                            
				if (problemValue <= 0)
				{
					// Same column contract as in prepare: column 2 holds an Integer (0 when
					// unassigned), column 3 the file name, and column 4 the call home Boolean.
					rowDesc[2].setUserObject(
						new Integer(0));
				} else
				{
					rowDesc[2].setUserObject(intProblemNumber);
				}
				rowDesc[3].setUserObject(dumpName);
				rowDesc[4].setUserObject(callHomeStatus);

				//Add the row to the table
				utmTaskManager.addRow(DUMP_TABLE_NAME, rowIndex, rowDesc);

			} //end for loop

		} else
		{
			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- DumpMainBean.doPanelUpdate() - numRows = 0");
		}

		//The menu items are disabled
		//Disable the menu items (copy, FTP, delete and Call home)
		utmTaskManager.setEnabled("SelectedDumpMenu.CopyDump", false);
		// Whatever the result of the rebuild, the selection-dependent items stay off until
		// selectionChanged turns them on again.
		utmTaskManager.setEnabled("SelectedDumpMenu.FTPDump", false);
		utmTaskManager.setEnabled("SelectedDumpMenu.DeleteDump", false);
		utmTaskManager.setEnabled("SelectedDumpMenu.CallHomeDump", false);

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- DumpMainBean.doPanelUpdate");
	}

	/**
	 * Handles MenuItem and Button selection action in the panel.
	 * @param event Instance of TaskActionEvent sent when selection made.
	 */
	public void panelAction(TaskActionEvent event)
	{
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> DumpMainBean.panelAction(TaskActionEvent) for " + getBeanName());

		//Get the Action Event button command.
		String buttonCommand = event.getElementName();

		if (2 <= Trace.LEVEL)
		{
			StringBuffer    strBuff = new StringBuffer();
			strBuff.append("-- element name is: ");
			strBuff.append(buttonCommand);
			strBuff.append(", 'this (bean)' is: ");
			strBuff.append(this);
			Trace.trace(TRACE_MASKF, strBuff.toString());
		}

		// Post a Tasklet Request.. and pass the data in a HashMap
		try
		{
			//Create Tasklet Request.
			PanelTaskletRequest req = new PanelTaskletRequest();
			//Set the data into the request
			req.setData("Command", buttonCommand);
			req.setData("Source", "ManageDumps");
			//Get the current Bean of type DumpMainBean, to be passed to the Tasklet
			req.setData("DataBean", this);

			//check to see if the Cancel button was pushed or the panel was cancelled
			if (buttonCommand.endsWith("CancelButton") || event.getActionCommand().equals("CANCEL"))
			{
				//mark the request so the panel gets disposed
				req.setDisposed();
			}

			postTaskletRequest(req);

		} catch(IllegalUserDataException command)
		{
			// Validation errors are passed on to the caller. Any other failure, including a null
			// element name, closes the panel instead.
			throw command;
		} catch(Exception command)
		{
			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- panelAction() exception, " + command);
			dispose();
		}

		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- DumpMainBean.panelAction()");
	}

	/**
	 * Handles selection and deselection of rows in the table.
	 * @param event Object of TaskSelectionEvent sent when selection made.
	 */
	public void selectionChanged(TaskSelectionEvent event)
	{
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> DumpMainBean.selectionChanged()");

		//Get the table name
		String tableName = event.getElementName();
		//Get the task manager
		UserTaskManager utmTaskManager = getUserTaskManager();
		// The selection is always read from the dump table, whichever element raised the event.
		int[] rows = utmTaskManager.getSelectedRows(DUMP_TABLE_NAME);

		// Both null and an empty array mean no selection, so every item is turned off.
		if (rows == null || rows.length == 0)
		{
			// nothing is selected, disable the menu items (copy, FTP, delete and Call Home)
			utmTaskManager.setEnabled("SelectedDumpMenu.CopyDump", false);
			utmTaskManager.setEnabled("SelectedDumpMenu.FTPDump", false);
			utmTaskManager.setEnabled("SelectedDumpMenu.DeleteDump", false);
			utmTaskManager.setEnabled("SelectedDumpMenu.CallHomeDump", false);

		} else
		{
			//Enable each menu item:
			utmTaskManager.setEnabled("SelectedDumpMenu.CopyDump", true);
			utmTaskManager.setEnabled("SelectedDumpMenu.FTPDump", true);
			utmTaskManager.setEnabled("SelectedDumpMenu.DeleteDump", true);
			utmTaskManager.setEnabled("SelectedDumpMenu.CallHomeDump", true);

			//Get the first selected row
			ItemDescriptor[] dumpRow = utmTaskManager.getRow(DUMP_TABLE_NAME, rows[0]);
			//set the copy dump and FTP dump internal bean
			setSelectedDumpType(dumpRow[0].getTitle());
			setSelectedWhichHMC(dumpRow[1].getTitle());
			// The cast relies on column 2 always holding an Integer. Rows without a problem number
			// report "0" here, not the translated "not assigned" text.
			setSelectedProblemNumber(((Integer)dumpRow[2].getUserObject()).toString());
			setSelectedDumpDate(dumpRow[3].getTitle());
			setSelectedDumpSize(dumpRow[4].getTitle());
			// Column 3 shows the date, but its user object is the dump file name set when the row
			// was built.
			String dumpName = (String)dumpRow[3].getUserObject();
			setSelectedDumpFileName(dumpName);

			//If the dump is entitled the the call home menu item of the Menu is enabled.
			Boolean entitledStatus = (Boolean)dumpRow[4].getUserObject();
			// A row built without a call home status would throw here, because every row is
			// expected to carry a Boolean.
			if (entitledStatus.equals(Boolean.TRUE))
			{
				if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- selected dump is allowed to be called home");

				utmTaskManager.setEnabled("SelectedDumpMenu.CallHomeDump", true);
			} else
			{
				if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- selected dump is NOT allowed to be called home");

				utmTaskManager.setEnabled("SelectedDumpMenu.CallHomeDump", false);
			}

			if (2 <= Trace.LEVEL)
			{
				StringBuffer    strBuff = new StringBuffer();
				strBuff.append("-- selected dump filename is: ");
				strBuff.append(dumpName);
				strBuff.append(", type is: ");
				strBuff.append(dumpRow[0].getTitle());
				Trace.trace(TRACE_MASKF, strBuff.toString());
			}
		}
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- DumpMainBean.selectionChanged()");
	}
}
