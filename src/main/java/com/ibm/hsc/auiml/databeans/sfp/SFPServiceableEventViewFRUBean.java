/*
 * Fills the FRU table for one serviceable event and tracks which row the user has selected. The
 * constructor loads the event's parts and replaced parts and works out a description for each one.
 * It also records which parts count as replaced-prior. prepare clears the table and adds every
 * replaced part first, marked Yes. It then adds the remaining parts, marked Prior or No, skipping
 * any part whose location and part number match a replaced row. A selection listener registered by
 * prepare calls setButtonAndMenuStates. That method sets selectedFRU and enables the
 * single-selection actions.
 */
package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.websm.sfp.SelectServiceableEvent;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SFPServiceableEventViewFRUBean extends SFPBean implements TaskSelectionListener
{
	private String problemKey = null;

	/**
	 * Never null after the constructor, because a missing list is replaced with an empty one.
	 */
	private List parts;
	private List replacedParts;
	/**
	 * Parts from the parts list for which SelectServiceableEvent.isReplacedPrior returned true.
	 * prepare uses this list to choose the Prior label.
	 */
	private ArrayList priorParts = new ArrayList();

	private PIFru selectedFRU;
	/**
	 * Maps each PIFru from parts and replacedParts to its LocalizableText description. prepare
	 * looks up the same objects here to fill the description column.
	 */
	private HashMap descriptions = new HashMap();

	private static final String TRACE_MASKD = "JSEVENTD";
	private static final String TRACE_MASKF = "JSEVENTF";
	private static final String TRACE_MASKT = "JSEVENTT";
	private static final String YES_LABEL = HSCResourceBundleUtil.getMessage
	    ("SFPResourceBundle", "YES_LBL", "Yes");
	private static final String NO_LABEL = HSCResourceBundleUtil.getMessage
	    ("SFPResourceBundle", "NO_LBL", "No");
	private static final String PRIOR_LABEL = HSCResourceBundleUtil.getMessage
	    ("SFPResourceBundle", "PRIOR_LBL", "Prior");

	/**
	 * The column constants index each row array, which holds NUM_COLUMNS entries. The item ids are
	 * "row.column", so the location cell of row 2 is "2.3".
	 */
	public static final int PART_NUMBER_COLUMN = 0;
	public static final int CLASS_COLUMN = 1;
	public static final int FRU_DESCRIPTION_COLUMN = 2;
	public static final int LOC_CODE_COLUMN = 3;
	public static final int REPLACED_COLUMN = 4;
	public static final int TIMESTAMP_COLUMN = 5;
	public static final int NUM_COLUMNS = 6;
	public static final String INPUT_FRUS_TABLE_NAME = "InputFRUTable";

	private transient ItemDescriptor [] inputFRUTableItems;
	private transient ColumnDescriptor [] inputFRUTableColumns;
	private int [] inputFRUTableSelection;

	public static final String RESOURCE_NAME = "com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventViewFRUAuiml";
	public static final String PANEL_NAME = "SFPServiceableEventViewFRU";

	public SFPServiceableEventViewFRUBean(String problemKey, boolean setAccess, boolean ivtAccess) throws SFPException
	{
		super(setAccess, ivtAccess);
		this.problemKey = problemKey;
		PIProblem problem;
		problem = SelectServiceableEvent.getProblem(problemKey);
		FruConfig fruConfig = null;
		String machineType = null;
		String machineModel = null;
		// A FruConfig is built only when the failing system reports both a non-empty machine type
		// and a non-empty model. Otherwise null is passed to getFRUDescription.
		if (problem.getFailingSystem() != null)
		{
			PASystem failingSystem = problem.getFailingSystem();
			machineType = failingSystem.getMachineType();
			machineModel = failingSystem.getMachineModel();
			if ((machineType != null) && (machineModel != null) && (machineType.length() > 0) && (machineModel.length() > 0))
			{
				if (Trace.LEVEL >= 2)
					Trace.trace(TRACE_MASKF, "SFPServiceableEventViewFRUBean::c-tor() creating FruConfig(" + machineType + "," + machineModel + ")");
				fruConfig = new FruConfig(machineType, machineModel);
			}
		}
		// Each part is checked for replaced-prior status before its description is stored.
		parts = problem.getParts();
		if (parts != null)
		{
			for (int i = 0; i < parts.size(); ++i)
			{
				PIFru nextPart = (PIFru)parts.get(i);
				if (SelectServiceableEvent.isReplacedPrior(nextPart))
				{
					priorParts.add(nextPart);
				}
				LocalizableText descr = SelectServiceableEvent.getFRUDescription(nextPart, fruConfig);
				descriptions.put(nextPart, descr);
			}
		}
		else
		{
			parts = new ArrayList();
		}

		// Replaced parts get descriptions too but are never added to priorParts.
		replacedParts = problem.getReplacedParts();
		if (replacedParts != null)
		{
			for (int i = 0; i < replacedParts.size(); ++i)
			{
				PIFru nextPart = (PIFru)replacedParts.get(i);
				LocalizableText descr = SelectServiceableEvent.getFRUDescription(nextPart, fruConfig);
				descriptions.put(nextPart, descr);
			}
		}
		else
		{
			replacedParts = new ArrayList();
		}
	}

	/**
	 * @return Returns the problemKey.
	 */
	public String getProblemKey()
	{
		return problemKey;
	}

	public ColumnDescriptor [] getInputFRUTableRowStructure()
	{
		return inputFRUTableColumns;
	}

	public int getInputFRUTableRowStatus()
	{
		return 3;
	}

	public int getInputFRUTableRowCount()
	{
		return 0;
	}

	/**
	 * The row index is not used, so every row returns the last array stored by
	 * setInputFRUTableRowAt.
	 */
	public ItemDescriptor [] getInputFRUTableRowAt(int row)
	{
		return inputFRUTableItems;
	}

	public void setInputFRUTableRowAt(int row, ItemDescriptor [] row_data)
		throws IllegalUserDataException
	{
		inputFRUTableItems = row_data;
	}

	public int [] getInputFRUTableSelection()
	{
		return inputFRUTableSelection;
	}

	public void setInputFRUTableSelection(int [] selection)
		throws IllegalUserDataException
	{
		inputFRUTableSelection = selection;
	}

	public Capabilities getCapabilities()
	{
		return null;
	}

	public void verifyChanges()
		throws IllegalUserDataException
	{
	}

	public void save()
	{
	}

	public void load()
	{
	}

	public void prepare()
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "->SFPServiceableEventViewFRUBean.prepare()");
		UserTaskManager manager = getUserTaskManager();

		// Remove all rows in the table; removeRow throws once the table is empty
		try
		{
			for (;;)
			{
				manager.removeRow(INPUT_FRUS_TABLE_NAME, 0);
			}
		}
		catch (Exception exception)
		{
		}
		// Runs after the old rows are gone and before new ones are added. selectedFRU and the menu
		// states therefore come from the table's selection at that moment.
		setButtonAndMenuStates();

		// Set FRU rows for the table
		DateFormat df = DateFormat.getDateTimeInstance();
		int rowIndex = 0;
		String prefix;
		String timeStamp;
		// Holds one "locations/partNumber" key per replaced row. For example, locations U1-P1 and
		// U1-P2 with part 12AB give "U1-P1, U1-P2/12AB".
		ArrayList allUsedKeys = new ArrayList();

		// Replaced parts take rows 0 to n-1, and rowIndex keeps counting up for the parts loop
		// below.
		for (Iterator replaceIter = replacedParts.iterator(); replaceIter.hasNext();)
		{
			PIFru next = (PIFru)replaceIter.next();
			StringBuffer locationBuffer = new StringBuffer();
			List locations = next.getLocationList();
			// Null and empty location entries are skipped, and the rest are joined with ", ".
			if ((locations != null) && (locations.size() > 0))
			{
				int numLocations = locations.size();
				for (int i = 0; i < numLocations; ++i)
				{
					String nextLoc = (String)locations.get(i);
					if ((nextLoc != null) && (nextLoc.length() > 0))
					{
						if (locationBuffer.length() > 0)
							locationBuffer.append(", ");
						locationBuffer.append(nextLoc);
					}
				}
			}
			ItemDescriptor rowDescriptor [] = new ItemDescriptor[NUM_COLUMNS];
			prefix = String.valueOf(rowIndex) + '.';
			rowDescriptor[PART_NUMBER_COLUMN] = new ItemDescriptor(prefix + PART_NUMBER_COLUMN,
			    next.getPartNumber());
			String cls = next.getLocalizableFruClass() == null ? "" : next.getLocalizableFruClass().toString().trim();
			// All three tests must hold: the class is longer than 10 characters, starts with
			// "ACT", and has its first blank at index 9. Under that rule "ACT123456 Cable" becomes
			// "Cable", while shorter values or values with an earlier blank stay as they are.
			if ((cls.length() > 10) && cls.startsWith("ACT") && (cls.indexOf(' ') == 9))
			{
				// Strip the leading 10-character "ACT" field that ends with a blank.
				cls = cls.substring(10);
			}
			rowDescriptor[CLASS_COLUMN] = new ItemDescriptor(prefix + CLASS_COLUMN,
			    cls);
			LocalizableText theDescription = (LocalizableText)descriptions.get(next);
			String descStr = theDescription == null ? "" : theDescription.toString();
			rowDescriptor[FRU_DESCRIPTION_COLUMN] = new ItemDescriptor(prefix + FRU_DESCRIPTION_COLUMN,
			    descStr);
			rowDescriptor[LOC_CODE_COLUMN] = new ItemDescriptor(prefix + LOC_CODE_COLUMN,
			    locationBuffer.toString());
			rowDescriptor[REPLACED_COLUMN] = new ItemDescriptor(prefix + REPLACED_COLUMN,
			    YES_LABEL);
			long replacedTimeStamp = next.getReplacedTimeStamp();
			// A timestamp below 1 leaves the cell empty.
			timeStamp = replacedTimeStamp < 1 ? "" : df.format(new Date(replacedTimeStamp));
			rowDescriptor[TIMESTAMP_COLUMN] = new ItemDescriptor(prefix + TIMESTAMP_COLUMN, timeStamp);
			// setButtonAndMenuStates reads this user object from column 0 to find the selected
			// FRU.
			rowDescriptor[PART_NUMBER_COLUMN].setUserObject(next);
			manager.addRow(INPUT_FRUS_TABLE_NAME, rowIndex++, rowDescriptor);
			// The key is built the same way as in the parts loop, so a later part with an equal
			// string is skipped.
			allUsedKeys.add(locationBuffer.toString() + '/' + next.getPartNumber());
		}

		// Rows for these parts continue after the replaced rows. They carry no timestamp.
		for (Iterator partsIter = parts.iterator(); partsIter.hasNext();)
		{
			PIFru next = (PIFru)partsIter.next();
			StringBuffer locationBuffer = new StringBuffer();
			List locations = next.getLocationList();
			if ((locations != null) && (locations.size() > 0))
			{
				int numLocations = locations.size();
				for (int i = 0; i < numLocations; ++i)
				{
					String nextLoc = (String)locations.get(i);
					if ((nextLoc != null) && (nextLoc.length() > 0))
					{
						if (locationBuffer.length() >0)
							locationBuffer.append(", ");
						locationBuffer.append(nextLoc);
					}
				}
			}
			// Only an exact string match skips a part. The same part number with a different
			// location list gets its own row.
			if (allUsedKeys.contains(locationBuffer.toString() + '/' + next.getPartNumber()))
			{
				continue;
			}
			ItemDescriptor rowDescriptor [] = new ItemDescriptor[NUM_COLUMNS];
			prefix = String.valueOf(rowIndex) + '.';
			rowDescriptor[PART_NUMBER_COLUMN] = new ItemDescriptor(prefix + PART_NUMBER_COLUMN,
			    next.getPartNumber());
			String cls = next.getLocalizableFruClass() == null ? "" : next.getLocalizableFruClass().toString().trim();
			if ((cls.length() > 10) && cls.startsWith("ACT") && (cls.indexOf(' ') == 9))
			{
				// Strip the leading 10-character "ACT" field that ends with a blank.
				cls = cls.substring(10);
			}
			rowDescriptor[CLASS_COLUMN] = new ItemDescriptor(prefix + CLASS_COLUMN,
			    cls);
			LocalizableText theDescription = (LocalizableText)descriptions.get(next);
			String descStr = theDescription == null ? "" : theDescription.toString();
			rowDescriptor[FRU_DESCRIPTION_COLUMN] = new ItemDescriptor(prefix + FRU_DESCRIPTION_COLUMN,
			    descStr);
			rowDescriptor[LOC_CODE_COLUMN] = new ItemDescriptor(prefix + LOC_CODE_COLUMN,
			    locationBuffer.toString());
			// Prior applies only to parts found in priorParts by equals, and every other remaining
			// part shows No.
			String replaceStr = priorParts.contains(next) ? PRIOR_LABEL : NO_LABEL;
			rowDescriptor[REPLACED_COLUMN] = new ItemDescriptor(prefix + REPLACED_COLUMN,
			    replaceStr);
			rowDescriptor[TIMESTAMP_COLUMN] = new ItemDescriptor(prefix + TIMESTAMP_COLUMN, "");
			rowDescriptor[PART_NUMBER_COLUMN].setUserObject(next);
			manager.addRow(INPUT_FRUS_TABLE_NAME, rowIndex++, rowDescriptor);
		}

		// From here on, selection changes in the table reach selectionChanged.
		manager.addTaskSelectionListener(this, INPUT_FRUS_TABLE_NAME);

		setTitle();
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-SFPServiceableEventUpdateFRUBean.prepare()");
	}

	/**
	 * The FRU in the first selected row, or null when nothing is selected. The value is refreshed
	 * only by setButtonAndMenuStates.
	 */
	public PIFru getSelectedFRU()
	{
		return selectedFRU;
	}

	private void setButtonAndMenuStates()
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "->SFPServiceableEventViewFRUBean.setButtonAndMenuStates()");
			
		UserTaskManager taskManager = getUserTaskManager();
	
		int [] selectedTableRows = taskManager.getSelectedRows(SFPServiceableEventViewFRUBean.INPUT_FRUS_TABLE_NAME);
		// A null selection array counts as no rows selected.
		int numRowsSelected = selectedTableRows != null ? selectedTableRows.length : 0;
		if (Trace.LEVEL >= 3)
			Trace.trace(TRACE_MASKD, "SFPServiceableEventViewFRUBean.setButtonAndMenuStates() INPUT numRowsSelected is " + numRowsSelected);
		boolean newHasItemsSelected = numRowsSelected > 0;
		boolean enableSingleSelectMenus = numRowsSelected == 1;
		
		if (newHasItemsSelected)
		{
			// With several rows selected, this takes the first index in the array. The
			// single-selection actions stay disabled in that case.
			selectedFRU = (PIFru)taskManager.getRow(SFPServiceableEventViewFRUBean.INPUT_FRUS_TABLE_NAME,
				    selectedTableRows[0])[0].getUserObject();
		}
		else
		{
			selectedFRU = null;
		}

		if (Trace.LEVEL >= 3)
			Trace.trace(TRACE_MASKD, "SFPServiceableEventViewFRUBean.setButtonAndMenuStates() single item selections to " + enableSingleSelectMenus);
	
		// Details, SearchFRUs and FRUDescription are enabled in both the include menu and the
		// context menu only when exactly one row is selected.
		taskManager.setEnabled("Include1.Details", enableSingleSelectMenus);
		taskManager.setEnabled("Include1.SearchFRUs", enableSingleSelectMenus);
		taskManager.setEnabled("Include1.FRUDescription", enableSingleSelectMenus);
	
		taskManager.setEnabled("ContextMenu1.Details", enableSingleSelectMenus);
		taskManager.setEnabled("ContextMenu1.SearchFRUs", enableSingleSelectMenus);
		taskManager.setEnabled("ContextMenu1.FRUDescription", enableSingleSelectMenus);
	
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-SFPServiceableEventViewFRUBean.setButtonAndMenuStates()");
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.TaskSelectionListener#selectionChanged(com.ibm.ui.framework.TaskSelectionEvent)
	 */
	public void selectionChanged(TaskSelectionEvent event)
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "->SFPServiceableEventViewFRUBean.selectionChanged()");
		setButtonAndMenuStates();

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-SFPServiceableEventViewFRUBean.selectionChanged()");
	}

	public String getPanelName()
	{
		return SFPServiceableEventViewFRUBean.PANEL_NAME;
	}
}
