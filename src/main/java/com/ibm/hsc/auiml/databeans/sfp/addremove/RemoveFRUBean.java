/*
 * Drives a two-panel remove-FRU task. On the first panel the user picks an installed enclosure
 * type and a FRU type; on the second the user moves location codes into a pending actions table
 * and commits or goes back. prepare() sets up whichever panel is shown, registers this bean as
 * selection listener and disables buttons until a choice exists. Tables are filled from tasklet
 * replies: populateFRUTypesInTable() and populateFRULocCodeTable() post a command with this bean,
 * and update() handles the reply keyed by that command. panelAction() and selectionChanged() keep
 * buttons in step with table contents.
 */
package com.ibm.hsc.auiml.databeans.sfp.addremove;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TableSearchDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskDefinitionException;
import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskNotifyCompleteListener;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Panel Bean for "Remove FRU"
 *
 * <P>
 * The bean is populated through these settable fields:
 * <pre>
 *		selectedSystem (String): system name
 *		installedLocCodes (ArrayList): installed FRU location codes
 *		installedStatus (ArrayList): status values; one for each location code
 *		allEnclosureIndexes (Integer[]): array of enclosure indexes; one for each FRU in the system
 *		allEnclosureLocCodes: (String[]): array of enclosure location codes; one for each FRU
 *		installedEnclosureTypes: (String[]): array of enclosure types; one for each FRU
 *		uniqueInstalledEnclosureIndexes (Integer[]): array of enclosure indexes; one per enclosure type
 *		uniqueInstalledEnclosureLocCodes: (String[]): array of enclosure location codes; one per type
 *		uniqueInstalledEnclosureTypes: (String[]): array of enclosure types; one per type
 *		pendingDescription (ArrayList): descriptions in the pending actions table
 *		pendingLocCodes (ArrayList): location codes in the pending actions table
 * </pre>
 *
 * <P>
 * On the Select FRU Type panel the user picks an installed enclosure type and a FRU type.
 * On the Select FRU Location panel the user moves location codes into the pending actions
 * table and commits them. The FRU lists are requested from the tasklet and delivered
 * back through update().
 */
public class RemoveFRUBean extends PanelBean 
                                    implements	TaskSelectionListener,
																							TaskNotifyCompleteListener,
																							RemoveHardwareConstants
{ 
  // Trace classes, flags, etc.
  private static final  String m_tmt = "JRMFRBNT";   // Trace Method Trace
  /**
   * m_tmt carries method entry and exit traces when Trace.LEVEL is 1 or higher; m_tmf carries flow
   * traces when the level is 2 or higher.
   */
  private static final  String m_tmd = "JRMFRBND";   // Trace Method Data
  private static final  String m_tmf = "JRMFRBNF";   // Trace Method Flow
  /**
   * Element names on the panels; the same strings are passed to the UserTaskManager for listeners,
   * rows, selection and visibility, so they have to match the panel definitions.
   */
  protected static final	String FRU_TYPES_TABLE_NAME = "FRUTable";
  protected static final	String FRU_LOC_TABLE_NAME = "FRULocationTable";
  protected static final	String PENDING_ACTIONS_TABLE_NAME = "PendingActionsTable";
  protected static final	String ENCLOSURE_TYPE_NAME = "EnclosureList";
	/**
	 * Names of the asterisk messages: ASTERISK1 is shown when the chosen enclosure name has no
	 * matching unique type, FASTERISK1 when a listed location code contains '*', and ASTERISK2 is
	 * hidden when the type panel is prepared.
	 */
	protected static final	String ASTERISK1 = "asterisk1";
	protected static final	String ASTERISK2 = "asterisk2";
  protected static final	String FASTERISK1 = "fasterisk1";
	/**
	 * Localized word for unsupported, taken from SFPResourceBundle with 'unsupported' as the
	 * default, used in the displayed name of enclosure types carrying UNSUPPORTED_ENCLOSURE.
	 */
	private static final String UNSUPPORTED = HSCResourceBundleUtil.getMessage(
                                            "SFPResourceBundle", "UNSUPPORTED", "unsupported");
  /**
   * Marker looked for in raw enclosure type strings; a type containing it is shown as '*' +
   * UNSUPPORTED + ' ' + the text from its first dash on. For example, 'unsupported_enclosure-X'
   * becomes '*unsupported -X' when the bundle gives 'unsupported'.
   */
  private static final String UNSUPPORTED_ENCLOSURE = "unsupported_enclosure";

	// Installed FRU location codes and their status values
	private ArrayList				m_alInstalledLocCodes = null;
	private ArrayList			  m_alInstalledStatus = null;
	// Enclosure data, for every FRU and per unique enclosure type
	private Integer[]  			m_iInstalledEnclosureIndexes = null;
	private String[]				m_sInstalledEnclosureLocCodes = null;
	private String[]				m_sInstalledEnclosureTypes = null;
	private Integer[]  			m_iUniqueInstalledEnclosureIndexes = null;
	private String[]				m_sUniqueInstalledEnclosureLocCodes = null;
	private String[]				m_sUniqueInstalledEnclosureTypes = null;

/**
 * These property setters and getters store and return the given reference as is; nothing is copied
 * or checked.
 */
public void setInstalledLocCodes(ArrayList sil) throws IllegalUserDataException
{
  m_alInstalledLocCodes = sil;
}

public ArrayList getInstalledLocCodes()
{
  return m_alInstalledLocCodes;
}

public void setInstalledStatus(ArrayList si) throws IllegalUserDataException
{
  m_alInstalledStatus = si;
}

public ArrayList getInstalledStatus()
{
  return m_alInstalledStatus;
}

public void setAllEnclosureIndexes(Integer[] saei) throws IllegalUserDataException
{
  m_iInstalledEnclosureIndexes = saei;
}

public Integer[] getAllEnclosureIndexes()
{
  return m_iInstalledEnclosureIndexes;
}

public void setAllEnclosureLocCodes(String[] saelc) throws IllegalUserDataException
{
  m_sInstalledEnclosureLocCodes = saelc;
}

public String[] getAllEnclosureLocCodes()
{
  return m_sInstalledEnclosureLocCodes;
}

public void setInstalledEnclosureTypes(String[] saet) throws IllegalUserDataException
{
  m_sInstalledEnclosureTypes = saet;
}

public String[] getInstalledEnclosureTypes()
{
  return m_sInstalledEnclosureTypes;
}

public void setUniqueInstalledEnclosureIndexes(Integer[] uneit) throws IllegalUserDataException
{
  m_iUniqueInstalledEnclosureIndexes = uneit;
}

public Integer[] getUniqueInstalledEnclosureIndexes()
{
  return m_iUniqueInstalledEnclosureIndexes;
}

public void setUniqueInstalledEnclosureLocCodes(String[] uneilc)
{
  m_sUniqueInstalledEnclosureLocCodes = uneilc;
}

public String[] getUniqueInstalledEnclosureLocCodes()
{
  return m_sUniqueInstalledEnclosureLocCodes;
}

public void setUniqueInstalledEnclosureTypes(String[] uneit)
{
  m_sUniqueInstalledEnclosureTypes = uneit;
}

public String[] getUniqueInstalledEnclosureTypes()
{
  return m_sUniqueInstalledEnclosureTypes;
}

////
// Location codes shown in the FRU location table
////
private ArrayList				m_alFRUTableFRULocCodes = null;

/**
 * Filled by the tasklet; update() reads it from the bean carried in a populateTable reply, and
 * each entry becomes one row of the location table.
 */
public void setFRUTableFRULocCodes(ArrayList fflc) throws IllegalUserDataException
{
  m_alFRUTableFRULocCodes = fflc;
}

public ArrayList getFRUTableFRULocCodes()
{
  return m_alFRUTableFRULocCodes;
}

////
// FRU descriptions shown in the FRU types table
////
private String[]				m_sFRUDescriptions = null;

/**
 * Set by update() from a queryFRUs reply with the FRU type strings that fill the types table.
 */
public void setFRUDescriptions(String[] fd) throws IllegalUserDataException
{
  m_sFRUDescriptions = fd;
}

public String[] getFRUDescriptions()
{
  return m_sFRUDescriptions;
}

////
// Location codes and descriptions of the pending actions ('shopping cart')
////
private ArrayList				m_alPendingLocCodes = null;
/**
 * Parallel lists: entry j of the location codes pairs with entry j of the descriptions.
 * populateShoppingCart() reads both by the same index, panelAction() rewrites both on Commit or
 * Previous, and update() copies both on refreshBean.
 */
private ArrayList				m_alPendingDescription = null;

public void setPendingLocCodes(ArrayList fflc) throws IllegalUserDataException
{
  m_alPendingLocCodes = fflc;
}

public ArrayList getPendingLocCodes()
{
  return m_alPendingLocCodes;
}

public void setPendingDescription(ArrayList fflc) throws IllegalUserDataException
{
  m_alPendingDescription = fflc;
}

public ArrayList getPendingDescription()
{
  return m_alPendingDescription;
}

	// Other private fields for this bean....
  private String m_sInstalledEnclosures = null;  // the unique installed enclosure user selected
  private String m_sSelectedFRU = null;  // the FRU user selected in the 'Select FRU Type' panel
	private String m_sEnclosureType = null;  // the enclosure type of the selected FRU
  private String m_sSelectedSystem;
	/**
	 * Transient fields are left out when the bean is serialized; the row arrays and column
	 * structures are only read and written by index here.
	 */
	private int[]         m_iFRULocationTableSelection;
  private transient ItemDescriptor[][] m_idFRULocationTable;
  private transient ColumnDescriptor[] m_cdFRULocationTableStructure;
	private int[]         m_iPendingActionsTableSelection;
  private transient ItemDescriptor[][] m_idPendingActionsTable;
  private transient ColumnDescriptor[] m_cdPendingActionsTableStructure;
  public void setSelectedSystem(String s) throws IllegalUserDataException
  {
    m_sSelectedSystem = s;
  }
	public String getSelectedSystem()
	{
		return m_sSelectedSystem;
	}
  public void setEnclosureType(String et) throws IllegalUserDataException
  {
    m_sEnclosureType = et;
  }
	public String getEnclosureType()
	{
		return m_sEnclosureType;
	}
	public void setSelectedFRU(String s) throws IllegalUserDataException
	{
		m_sSelectedFRU = s;
  }
	public String getSelectedFRU()
	{
		return m_sSelectedFRU;
	}
  public void setFRULocationTableSelection(int[] flts) throws IllegalUserDataException
  {
    m_iFRULocationTableSelection = flts;
  }
	public int[] getFRULocationTableSelection()
	{
    return m_iFRULocationTableSelection;
	}
	public void setFRULocationTableRowAt(int row,
																	 ItemDescriptor[] fltrc)
		throws IllegalUserDataException
	{
		m_idFRULocationTable[row] = fltrc;
	}
	public ItemDescriptor[] getFRULocationTableRowAt(int r)
	{
		return m_idFRULocationTable[r];
	}
	/**
	 * The row count and status methods return fixed values; the table rows themselves are added
	 * and removed through the UserTaskManager, not through these arrays.
	 */
	public int getFRULocationTableRowCount()
	{
		return 0;
	}
	public int getFRULocationTableRowStatus()
	{
		return 3;
	}
	public ColumnDescriptor[] getFRULocationTableRowStructure()
	{
		return m_cdFRULocationTableStructure;
	}
  public void setPendingActionsTableSelection(int[] flts) throws IllegalUserDataException
  {
    m_iPendingActionsTableSelection = flts;
  }
	public int[] getPendingActionsTableSelection()
	{
    return m_iPendingActionsTableSelection;
	}
	public void setPendingActionsTableRowAt(int row,
																				  ItemDescriptor[] pafu)
		throws IllegalUserDataException
	{
		m_idPendingActionsTable[row] = pafu;
	}
	public ItemDescriptor[] getPendingActionsTableRowAt(int r)
	{
		return m_idPendingActionsTable[r];
	}
	public int getPendingActionsTableRowCount()
	{
		return 0;
	}
	public int getPendingActionsTableRowStatus()
	{
		return 3;
	}
	public ColumnDescriptor[] getPendingActionsTableRowStructure()
	{
		return m_cdPendingActionsTableStructure;
	}
  /**
   * Choices for the enclosure list, built by buildValueDescriptors() during prepare(); null until
   * then.
   */
  private transient ValueDescriptor[] m_vdInstalledEnclosures;
	public ValueDescriptor[] getInstalledEnclosuresList()
	{
		return m_vdInstalledEnclosures;
	}
  /**
   * Records the chosen enclosure name, finds the matching location code and asks the tasklet for
   * the FRU types of that enclosure. prepare() calls it with the first enclosure type, and the
   * reply comes back through update() as queryFRUs.
   */
  public void setInstalledEnclosures(String 	enclosure_type_name)
																	throws IllegalUserDataException
	{
		if (1 <= Trace.LEVEL)
    	Trace.trace(m_tmt, "-> RemoveFRUBean.setInstalledEnclosures()");
    UserTaskManager iuUserTaskManager = getUserTaskManager();
    m_sInstalledEnclosures = enclosure_type_name;
		if (2 <= Trace.LEVEL)
			Trace.trace(m_tmf, new StringBuffer("new (unique) enclosure selected is: ")
																	.append(enclosure_type_name).toString());
		// The incoming enclosure_type_name identifies the unique installed
		// enclosure type; find its index to get the related location code.
		String[] uniqueTypes = getUniqueInstalledEnclosureTypes();
		String sel_loc_code = null;
		int i = 0;
		boolean match_found = false;
		// Linear search for the first exact match; the unique types array must be set before this
		// runs. For example, with types {"A", "B"} and the name "B", the loop stops at i = 1 and
		// the location code at index 1 of the unique location codes is used.
		while (i < uniqueTypes.length)
		{
			if (uniqueTypes[i].equals(enclosure_type_name) == true)
			{
				if (2 <= Trace.LEVEL)
					Trace.trace(m_tmf, new StringBuffer("enclosure type match found, index is: ")
																							.append(i).toString());
				match_found = true;
				break;
			}
			else
				i++;
		}
		// i is a valid index only when a match was found; otherwise it has run up to the array
		// length.
		if (match_found == true)
		{
			sel_loc_code = getUniqueInstalledEnclosureLocCodes()[i];
			if (2 <= Trace.LEVEL)
				Trace.trace(m_tmf, new StringBuffer("found enclosure type match - setting ")
													.append("selLocCode to <").append(sel_loc_code).append(">")
													.toString());
  		iuUserTaskManager.setShown(ASTERISK1, false);
		}
		else
		{
			// No corresponding enclosure type: query with 'unknown' and
			// show the 'asterisk1' message.
			if (2 <= Trace.LEVEL)
				Trace.trace(m_tmf, "no enclosure type match - setting selLocCode to <unknown>");
			sel_loc_code = "unknown";
  		iuUserTaskManager.setShown(ASTERISK1, true);
		}
		// Both branches end by posting the query, so the FRU types table is refilled even for an
		// unmatched name.
		populateFRUTypesInTable(sel_loc_code);
		if (1 <= Trace.LEVEL)
    	Trace.trace(m_tmt, "<- RemoveFRUBean.setInstalledEnclosures()");
	}
  
  public String getInstalledEnclosures()
  {
    return m_sInstalledEnclosures;
  }
	// Sort, search and filter criteria for the FRU description table
  private transient ColumnSortDescriptor[] m_csdFRUDescriptionTable;
  public void setFRUDescriptionTableSortCriteria(ColumnSortDescriptor[] sort)
  {
    m_csdFRUDescriptionTable = sort;
  }
  public ColumnSortDescriptor[] getFRUDescriptionTableSortCriteria()
  {
    return m_csdFRUDescriptionTable;
  }
	
  private transient TableSearchDescriptor m_tsdFRUDescriptionTable;
  public void setFRUDescriptionTableSearchCriteria(TableSearchDescriptor search)
  {
		m_tsdFRUDescriptionTable = search;
  }
  /**
   * Always answers -1, so no search result row is given back.
   */
  public int getFRUDescriptionTableNextSearchResult(int row, boolean forward)
  {
    return -1;
  }
  
  private transient ColumnFilterDescriptor[] m_cfdFRUDescriptionTable;
  /**
   * Filter criteria are stored as given, and the filtered row count below is fixed at 0.
   */
  public void setFRUDescriptionTableFilterCriteria(ColumnFilterDescriptor[] filter)
  {
    m_cfdFRUDescriptionTable = filter;
  }
  public ColumnFilterDescriptor[] getFRUDescriptionTableFilterCriteria()
  {
    return m_cfdFRUDescriptionTable;
  }
  public int getFRUDescriptionTableFilteredRowCount()
  {
    return 0;
  }
  private int[] m_iFRUDescriptionTableSelection;
  /**
   * Selection of the description table is only stored; selectionChanged() reads the FRU types
   * table selection from the UserTaskManager instead.
   */
  public void setFRUDescriptionTableSelection(int[] selection) throws IllegalUserDataException
  {
    m_iFRUDescriptionTableSelection = selection;
  }
  
  public int[] getFRUDescriptionTableSelection()
  {
    return m_iFRUDescriptionTableSelection;
  }
  private transient ItemDescriptor[][] m_idFRUDescriptionTable;
  private transient ColumnDescriptor[] m_cdFRUDescriptionTableStructure;
	public void setFRUDescriptionTableRowAt(int row,
																					ItemDescriptor[] fitdu)
		throws IllegalUserDataException
	{
		m_idFRUDescriptionTable[row] = fitdu;
	}
	public ItemDescriptor[] getFRUDescriptionTableRowAt(int r)
	{
    return m_idFRUDescriptionTable[r];
	}
  public int getFRUDescriptionTableRowCount()
  {
    return 0;
  }
  public int getFRUDescriptionTableRowStatus()
  {
    return 3;
  }
  public ColumnDescriptor[] getFRUDescriptionTableRowStructure()
  {
    return m_cdFRUDescriptionTableStructure;
  }
	public Capabilities getCapabilities()
	{
    return null;
  }

  /**
   * Makes no checks and never throws.
   */
  public void verifyChanges() throws IllegalUserDataException
  {
  }
  
  public void load()
  {
    if (1 <= Trace.LEVEL)
      Trace.trace(m_tmt, "-> RemoveFRUBean.load()");
    // Only a missing system name is filled in, with the localized 'Unknown' text or 'Unknown' as
    // the default.
    if (m_sSelectedSystem == null)
		{
      m_sSelectedSystem = HSCResourceBundleUtil.getMessage(
                                "SFPResourceBundle", "UNKNOWN", "Unknown");
    }
    if (1 <= Trace.LEVEL)
      Trace.trace(m_tmt, "<- RemoveFRUBean.load()");
  }
  
  /**
   * Stores nothing; the pending actions are saved into the bean by panelAction() on Commit or
   * Previous.
   */
  public void save()
  {
  }
 
  /**
   * Receives tasklet replies as a HashMap whose 'Command' value picks the branch. A missing
   * command becomes an empty string, which matches no branch, so such a reply produces only trace
   * output.
   */
  public void update(Object data)
  {
    if (1 <= Trace.LEVEL)
      Trace.trace(m_tmt, "-> RemoveFRUBean.update()");
		HashMap hash = (HashMap)data;
		String command = (String)hash.get("Command");
		
		if (command == null)
		  command = "";
    if (2 <= Trace.LEVEL)
      Trace.trace(m_tmf, new StringBuffer("-- update: command is: ")
                                    .append(command).toString());
		UserTaskManager tm2 = getUserTaskManager();
		// queryFRUs: 'key' holds the FRU type strings for the enclosure location code that
		// setInstalledEnclosures() sent.
		if (command.equals("queryFRUs"))
		{
      if (2 <= Trace.LEVEL)
        Trace.trace(m_tmf, "-- in processing for QUERY_FRU_FOR_ENCLOSURES");
  		RemoveFRUBean b = (RemoveFRUBean)hash.get("bean");
  		String[] fru_types_table = (String[])hash.get("key");
    	if ((fru_types_table == null) || 
    			(fru_types_table.length == 0))
    	{  // No FRUs for this enclosure type: empty the table
      	if (2 <= Trace.LEVEL)
        	Trace.trace(m_tmf, "-- no FRUs can be added for this enclosure");
    		// removeRow at index 0 is repeated until the manager throws because the table is
    		// empty; that exception ends the loop, and Next is disabled since no FRU can be
    		// selected.
    		boolean number_rows_remaining = true;
      	try {
					while (number_rows_remaining == true)
      			tm2.removeRow(FRU_TYPES_TABLE_NAME, 0); // iterate forever...relies on catch
				} catch (Exception e) {
      		if (2 <= Trace.LEVEL)
        		Trace.trace(m_tmf, new StringBuffer("-- (expected) removeRow exception: ")
                                    			.append(e).toString());
    			tm2.setEnabled("NextButton", false);
				}
    	}
    	else if ((fru_types_table != null) && (fru_types_table.length > 0))
    	{
      	setFRUDescriptions(fru_types_table);
        // Rows are built first, each with a random item ID of the form 'fru' plus a random int,
        // for example 'fru-12345' when the int is negative.
        ArrayList fru_rows = new ArrayList();
				// Build each row first, doing the add in a second iteration...
        Random r = new Random();
    		for (int i=0; i<fru_types_table.length; i++)
    		{
        	ItemDescriptor[] row = new ItemDescriptor[1];
        	String itemId = String.valueOf(r.nextInt());
        	if (2 <= Trace.LEVEL)
          	Trace.trace(m_tmf, new StringBuffer("-- itemId is ").append(itemId).toString());
          row[0] = new ItemDescriptor("fru" + itemId, fru_types_table[i]);
					fru_rows.add(row);
    		}
				// Remove all existing rows until removeRow throws, then add the
				// rows prepared above.
				boolean number_rows_remaining = true;
      	// The table is emptied the same way as above; the new rows are then added at indexes 0 to
      	// n-1 inside the catch block, and Next stays disabled until selectionChanged() sees a
      	// selected row.
      	try {
					while (number_rows_remaining == true)
      			tm2.removeRow(FRU_TYPES_TABLE_NAME, 0); // iterate forever...relies on catch
				} catch (Exception e) {
					if (2 <= Trace.LEVEL)
            Trace.trace(m_tmf, new StringBuffer("-- (expected) removeRow exception: ")
                                       							.append(e).toString());
					tm2.setEnabled("NextButton", false);
					// do adds
					for (int j=0; j<fru_types_table.length; j++)
					{
						if (2 <= Trace.LEVEL)
          		Trace.trace(m_tmf, new StringBuffer("-- now adding row #")
                                      				.append(j).toString());
        		tm2.addRow(FRU_TYPES_TABLE_NAME, j, (ItemDescriptor[])fru_rows.get(j));
					}
				}
    	}
    }
  	else if (command.equals("populateTable"))
		{
      if (2 <= Trace.LEVEL)
        Trace.trace(m_tmf, "-- in processing for POPULATE_LOCCODE_TABLE");
  		// populateTable: the location codes come from the bean carried in the reply; a null or
  		// empty list leaves the location table as it is.
  		RemoveFRUBean b = (RemoveFRUBean)hash.get("bean");
    	ArrayList fru_loc_codes = b.getFRUTableFRULocCodes();
    	if ((fru_loc_codes != null) && (fru_loc_codes.size() > 0))
    	{
				boolean undetectable = false;
    		for (int i=0; i<fru_loc_codes.size(); i++)
    		{
    			ItemDescriptor[] row = new ItemDescriptor[1];
    			String lc = (String)fru_loc_codes.get(i);
					if (2 <= Trace.LEVEL)
            Trace.trace(m_tmf, new StringBuffer("-- FRU loc code table row is, locCode/index : ")
                                							.append(lc).append("/").append(i).toString());
    			// The item ID is 'locCode.' plus the row index, for example 'locCode.2' for the
    			// third code. The FRU name picked on the type panel rides along as the user
    			// object, and the Add button uses it as the row's description.
    			row[0] = new ItemDescriptor("locCode." + String.valueOf(i), lc);
					// use the userObject to store the 'fru name' for each row
					String fru_name = b.getSelectedFRU();
					row[0].setUserObject((Object)fru_name);
    			// A failed addRow is traced and skipped; the asterisk check below still runs for
    			// that code.
    			try {
        			tm2.addRow(FRU_LOC_TABLE_NAME, i, row);
    			} catch (Exception e) {
        			if (2 <= Trace.LEVEL)
            			Trace.trace(m_tmf, new StringBuffer("-- RemoveFRUBean exception: ")
                                    				.append(e).toString());
    			}
    			// undetectable only ever goes from false to true, so a single code with '*'
    			// anywhere in the list shows the message; prepare() hides it again each time the
    			// location panel is set up.
    			if (lc.indexOf("*") != -1)
					{
						if (2 <= Trace.LEVEL)
							Trace.trace(m_tmf, "-- undetectable location code found");
						undetectable = true;
					}
				}
				// If one or more location codes contain an asterisk, show the
				// message explaining it.
				if (undetectable == true)
				{
					if (2 <= Trace.LEVEL)
						Trace.trace(m_tmf, "-- enable * message to screen");
					tm2.setShown(FASTERISK1, true);
				}
			}
  	}
    else if (command.equals("refreshBean"))
    {
      if (2 <= Trace.LEVEL)
        Trace.trace(m_tmf, "-- in processing for REFRESH_BEAN");
  		// refreshBean: copies the pending lists from the carried bean into this one, but only when
  		// its location code list is not null; the descriptions are copied along with it as they
  		// are.
  		RemoveFRUBean b = (RemoveFRUBean)hash.get("bean");
    	ArrayList descriptions = b.getPendingDescription();
    	ArrayList loc_codes = b.getPendingLocCodes();
    	if (loc_codes != null)
    	{
        if (2 <= Trace.LEVEL)
          Trace.trace(m_tmf, "-- some pending action data is present");
        setPendingDescription(descriptions);
        setPendingLocCodes(loc_codes);
    	}
    	else
      	{
        if (2 <= Trace.LEVEL)
          Trace.trace(m_tmf, "-- no pending action data is present");
      	}
    }
    if (1 <= Trace.LEVEL)
      Trace.trace(m_tmt, "<- RemoveFRUBean.update()");
  }

	/**
	 * Sets up the current panel. The try block assumes the Select FRU Type panel; when one of its
	 * calls throws TaskDefinitionException, the catch sets up the Select FRU Location panel
	 * instead. Any other exception is only traced.
	 */
	public void prepare()
	{
    if (1 <= Trace.LEVEL)
      Trace.trace(m_tmt, "-> RemoveFRUBean.prepare()");
    UserTaskManager tm = getUserTaskManager();
		try
		{
			tm.setShown(ASTERISK2, false);
			if (2 <= Trace.LEVEL)
				Trace.trace(m_tmf, "-- In Add FRU, Select FRU Type panel... prepare()");
    	// Listeners: single fru choice and changing enclosure type....
			tm.addTaskSelectionListener(this, FRU_TYPES_TABLE_NAME);
			tm.addTaskNotifyCompleteListener(this, ENCLOSURE_TYPE_NAME);
			// Next stays disabled until a FRU is selected
			tm.setEnabled("NextButton", false);
			String[] enclosure_types = getUniqueInstalledEnclosureTypes();
			String[] enclosureLocCodes = getUniqueInstalledEnclosureLocCodes();
			// Only the unique location codes are tested for content, but enclosure_types[0] is
			// read below, so the unique types and location codes have to be filled together.
			if (	(enclosureLocCodes != null)  && 
						(enclosureLocCodes.length > 0)	)
			{
				if (2 <= Trace.LEVEL)
					Trace.trace(m_tmf, "some initial data returned from getAllEnclosure() call");
				m_vdInstalledEnclosures = buildValueDescriptors();
				tm.setNotifyComplete(ENCLOSURE_TYPE_NAME, true);
				// Preselect the first enclosure type
				String user_selected_enclosure = enclosure_types[0];
				if (enclosure_types[0].indexOf(UNSUPPORTED_ENCLOSURE) != -1)
				{
					int dash = enclosure_types[0].indexOf("-");
					user_selected_enclosure = "*" + UNSUPPORTED + " " +
											enclosure_types[0].substring(dash);
				}
				setInstalledEnclosures(user_selected_enclosure);
			}
			else
			{
				if (2 <= Trace.LEVEL)
					Trace.trace(m_tmf, "no initial data returned from getAllEnclosure() call");
				// Without enclosure data the FRU types are still queried, with the location code
				// 'invalid', and the asterisk message stays hidden.
				String sel_loc_code = "invalid";
  			tm.setShown(ASTERISK1, false);
				populateFRUTypesInTable(sel_loc_code);
			}
		}
		catch (TaskDefinitionException tde)
		{
			// This is the Select FRU Location panel
			if (2 <= Trace.LEVEL)
				Trace.trace(m_tmf, "-- In Add FRU, Select FRU Location panel... prepare()");
			// Add and Remove start disabled; selectionChanged() enables them once a row is
			// selected in the matching table.
			tm.setShown(FASTERISK1, false);
			// Listeners: for the add/remove buttons...
			tm.addTaskSelectionListener(this, FRU_LOC_TABLE_NAME);
			tm.addTaskSelectionListener(this, PENDING_ACTIONS_TABLE_NAME);
			tm.setEnabled("addButton", false);
			tm.setEnabled("RemoveButton", false);
			// The location table is filled from the tasklet reply in update(), while the pending
			// table is rebuilt right away from the bean's saved lists.
			populateFRULocCodeTable();
			populateShoppingCart(tm);
			// Commit is only possible if there are pending actions
			ArrayList pending = getPendingLocCodes();
			if ((pending != null) && (pending.size() > 0))
      	tm.setEnabled("CommitButton", true);
			else
      	tm.setEnabled("CommitButton", false);
		}
		catch (Exception e)
		{
			if (2 <= Trace.LEVEL)
				Trace.trace(m_tmf, new StringBuffer("-- unexpected exception caught during prepare(), e is ")
																	.append(e).toString());
			if (2 <= Trace.LEVEL)
				Trace.trace(m_tmf, e);
		}
    if (1 <= Trace.LEVEL)
      Trace.trace(m_tmt, "<- RemoveFRUBean.prepare()");
	}
  
	/**
	 * Builds one list entry per unique enclosure type, with IDs 'vd_0', 'vd_1' and so on in array
	 * order. Types containing UNSUPPORTED_ENCLOSURE are shown as '*' + UNSUPPORTED + ' ' + their
	 * text from the dash on. An exception while building makes the method return null.
	 */
	private ValueDescriptor[] buildValueDescriptors()
	{
    if (1 <= Trace.LEVEL)
      Trace.trace(m_tmt, "-> RemoveFRUBean.buildValueDescriptors()");
		ArrayList vd = null;
		boolean exceptionDetected = false;
		try  {
			String[] unique_types = getUniqueInstalledEnclosureTypes();
			if ((unique_types != null) && (unique_types.length > 0))
			{
				if (2 <= Trace.LEVEL)
					Trace.trace(m_tmf, new StringBuffer("-- number of unique enclosure types in the system is: ")
																							.append(unique_types.length).toString());
  			vd = new ArrayList(unique_types.length);
        for (int i = 0; i < unique_types.length; i++)
        {
        	ValueDescriptor this_one = null;
					if (unique_types[i].indexOf(UNSUPPORTED_ENCLOSURE) == -1)
          	this_one = new ValueDescriptor("vd_" + i, unique_types[i]);
					else
					{
						int dash = unique_types[i].indexOf("-");
						String new_type = "*" + UNSUPPORTED + " " + unique_types[i].substring(dash);
          	this_one = new ValueDescriptor("vd_" + i, new_type);
					}
          vd.add(this_one);
        }
        // Records the raw first type as the current enclosure; prepare() then replaces it through
        // setInstalledEnclosures() with the displayed name.
        m_sInstalledEnclosures = unique_types[0];
			}
			else if ((unique_types == null) || (unique_types.length == 0))
			{
				if (2 <= Trace.LEVEL)
					Trace.trace(m_tmf, "-- unique installed enclosures types is null or size = 0");
			}
		}	catch (Exception e) {
			if (2 <= Trace.LEVEL)
				Trace.trace(m_tmf, new StringBuffer("-- unexpected exception caught while processing ")
																		.append("uiEnclosure types. e is: ")
																		.append(e).toString());
			exceptionDetected = true;
		}
    if (1 <= Trace.LEVEL)
      Trace.trace(m_tmt, "<- RemoveFRUBean.buildValueDescriptors()");
		if (exceptionDetected == true)
			return null;
		else
    	return (ValueDescriptor[])vd.toArray(new ValueDescriptor[vd.size()]);
	}

  ////
  // Asks the tasklet for the FRU types of the enclosure with the given
  // location code; the result arrives in update() as "queryFRUs".
  ////
  private void populateFRUTypesInTable(String loc_code)
  {
    if (1 <= Trace.LEVEL)
      Trace.trace(m_tmt, "-> RemoveFRUBean.populateFRUTypes()");
		try
		{
			// The request carries the command, the location code as 'key' and this bean; update()
			// reads the 'key' of the reply as the array of FRU types. A failure to post is only
			// traced and leaves the table unchanged.
			PanelTaskletRequest populate_request = new PanelTaskletRequest();
			populate_request.setData("Command", "queryFRUs");
			populate_request.setData("key", (Object)loc_code);
			populate_request.setData("bean", (Object)this); 
			postTaskletRequest(populate_request);
		}
		catch (Exception e)
		{
			if (2 <= Trace.LEVEL)
				Trace.trace(m_tmf, new StringBuffer("-- unexpected exception caught, e is: ")
                                                                     																.append(e).toString());
		}
    if (1 <= Trace.LEVEL)
      Trace.trace(m_tmt, "<- RemoveFRUBean.populateFRUTypes()");
  }

  ////
  // Asks the tasklet to fill the FRU location table; the request comes
  // back to update() as "populateTable".
  ////
  private void populateFRULocCodeTable()
  {
    if (1 <= Trace.LEVEL)
      Trace.trace(m_tmt, "-> RemoveFRUBean.populateLocCodeTable()");
    try
    {
      // Only the command and this bean are sent; the tasklet is expected to set the FRU location
      // codes on the bean. A failure to post is only traced.
      PanelTaskletRequest populate_request = new PanelTaskletRequest();
      populate_request.setData("Command", "populateTable");
      populate_request.setData("bean", (Object)this); 
      postTaskletRequest(populate_request);
    }
    catch (Exception e)
    {
      if (2 <= Trace.LEVEL)
        Trace.trace(m_tmf, new StringBuffer("-- unexpected exception caught. e is: ")
                                                                     .append(e).toString());
    }
    if (1 <= Trace.LEVEL)
      Trace.trace(m_tmt, "<- RemoveFRUBean.populateLocCodeTable()");
  }
  
  ////
  // Refills the pending actions table from the saved location codes
  // and descriptions.
  ////
  private void populateShoppingCart(UserTaskManager user_task_manager)
  {
    if (1 <= Trace.LEVEL)
      Trace.trace(m_tmt, "-> RemoveFRUBean.populateShoppingCart()");
    ArrayList data = getPendingLocCodes();
    ArrayList names = getPendingDescription();
    // Rows go in at indexes 0 to n-1 with IDs 'loc' and 'des' plus one random int per row, the
    // same layout the Add button builds, so Commit reads column 0 as the location code and column
    // 1 as the description.
    if ((data != null) && (data.size() > 0))
    {
      if (2 <= Trace.LEVEL)
        Trace.trace(m_tmf, new StringBuffer("-- existing shopping cart data detected. number items is: ")
                                                                      .append(data.size()).toString());
      for (int j = 0; j < data.size(); j++)
      {
        Random r = new Random();
        String itemId = String.valueOf(r.nextInt());
        String loc_code = (String)data.get(j);
        // names is read with the same index j, so it must hold an entry for every location code.
        String fru_name = (String)names.get(j);
        ItemDescriptor[] row = new ItemDescriptor[2];
        row[0] = new ItemDescriptor("loc" + itemId, loc_code);
        row[1] = new ItemDescriptor("des" + itemId, fru_name);
        user_task_manager.addRow(PENDING_ACTIONS_TABLE_NAME, j, row);
      }
    }
    else
    {
      if (2 <= Trace.LEVEL)
        Trace.trace(m_tmf, "-- no prior shopping cart data detected.");
    }
    if (1 <= Trace.LEVEL)
      Trace.trace(m_tmt, "<- RemoveFRUBean.populateShoppingCart()");
  }

  /**
   * Handles button presses by element name. Cancel posts a disposing request; Add and Remove edit
   * the pending table in place; Next, Commit and Previous post a request with the element name as
   * the command and this bean.
   */
  public void panelAction(TaskActionEvent tae)
  {
    if (1 <= Trace.LEVEL)
      Trace.trace(m_tmt, new StringBuffer("-> RemoveFRUBean.panelAction(TaskActionEvent) for ")
                                    											.append(getBeanName()).toString());
    String element_name = tae.getElementName();
    UserTaskManager tm2 = getUserTaskManager();
    if (2 <= Trace.LEVEL)
      Trace.trace(m_tmf, new StringBuffer("-- element name is: ").append(element_name)
																										.append(", 'this (bean)' is: ").append(this).toString());
		try
		{
    	PanelTaskletRequest user_request = new PanelTaskletRequest();
      // A name ending in CancelButton and the CANCEL action command both dispose the task.
      if ((element_name.endsWith("CancelButton")) || 
          (tae.getActionCommand().equals("CANCEL")))
      {
        user_request.setDisposed();
        postTaskletRequest(user_request);
      }
      else if (element_name.equals("addButton"))
      {
        if (2 <= Trace.LEVEL)
          Trace.trace(m_tmf, "-- doing Add");
				// Only the first selected location row is added; its description is the FRU name
				// that update() stored as the row's user object.
				int[] all_selections = tm2.getSelectedRows(FRU_LOC_TABLE_NAME);
        ItemDescriptor[] row = tm2.getRow(FRU_LOC_TABLE_NAME, all_selections[0]);
        String loc_code = row[0].getTitle();
				String description = (String)row[0].getUserObject();
        if (2 <= Trace.LEVEL)
          Trace.trace(m_tmf, new StringBuffer("-- locCode/description are: ")
                                  .append(loc_code).append("/").append(description).toString());
        ItemDescriptor[] next_row = new ItemDescriptor[2];
        Random r = new Random();
        String itemId = String.valueOf(r.nextInt());
				next_row[0] = new ItemDescriptor("loc" + itemId, loc_code);
        next_row[1] = new ItemDescriptor("des" + itemId, description);
        // Count the rows of the pending actions table; getRow throws
        // past the end, and the new row is added there.
				int index = 0;
				try {
      		while (true)
        		tm2.getRow(PENDING_ACTIONS_TABLE_NAME, index++); // this should throw
				} catch (Exception e) {
					int row_count = index - 1;
				 	if (2 <= Trace.LEVEL)
        		Trace.trace(m_tmf, new StringBuffer("-- add: number of rows in lower table is: ")
                                      				.append(row_count).toString());
        	tm2.addRow(PENDING_ACTIONS_TABLE_NAME, row_count, next_row);
					// index is at least 1 by now, so Commit is enabled after each add; Add stays
					// disabled until another location row is selected.
					if (0 != index)
          		tm2.setEnabled("CommitButton", true);
        	tm2.setEnabled("addButton", false);
				}
      }
      else if (element_name.equals("RemoveButton"))
      {
        if (2 <= Trace.LEVEL)
          Trace.trace(m_tmf, "-- doing Remove");
				int[] selections = tm2.getSelectedRows(PENDING_ACTIONS_TABLE_NAME);
				// Remove from the end so that the remaining indexes stay valid
				for (int i=(selections.length-1); i>=0; i--)
        	tm2.removeRow(PENDING_ACTIONS_TABLE_NAME, selections[i]);
				// getRow(0) tests whether any row remains: if one does, the selection is cleared;
				// if the table is empty, the exception path disables Commit.
				try {
      		tm2.getRow(PENDING_ACTIONS_TABLE_NAME, 0);
					tm2.setSelectedRows(PENDING_ACTIONS_TABLE_NAME, null);
				} catch (Exception e) {
					if (2 <= Trace.LEVEL)
        		Trace.trace(m_tmf, "-- remove: number of rows in lower table is now 0");
        	// Nothing left to commit
        	tm2.setEnabled("CommitButton", false);
				}
        // Remove stays disabled until selectionChanged() sees a new selection in the pending
        // table.
        tm2.setEnabled("RemoveButton", false);
			}
      else if (element_name.equals("NextButton"))
      {
        if (2 <= Trace.LEVEL)
          Trace.trace(m_tmf, "-- panelAction <Next> selected...");
        user_request.setData("Command", element_name);
        user_request.setData("bean", (Object)this); 
        postTaskletRequest(user_request);
      }
      else if (	(element_name.equals("CommitButton")) ||
								(element_name.equals("PreviousButton"))	)
      {
        if (element_name.equals("PreviousButton"))
        {
        	if (2 <= Trace.LEVEL)
          	Trace.trace(m_tmf, "-- panelAction <Previous> selected...");
        }
				else
				{
        	if (2 <= Trace.LEVEL)
          	Trace.trace(m_tmf, "-- panelAction <Commit> selected...");
				}
        // storeAllElements() runs before the pending rows are read, and both lists start empty, so
        // the saved cart holds exactly what the table shows.
        tm2.storeAllElements();
        ArrayList loc_codes = new ArrayList();
        ArrayList descriptions = new ArrayList();
        int i = 0;
				try {
        	while (true)
        	{
          	// iterate until the table throws past its last row
          	ItemDescriptor[] row = tm2.getRow(PENDING_ACTIONS_TABLE_NAME, i++);
          	String loc_code = row[0].getTitle();
          	String description = row[1].getTitle();
          	loc_codes.add(loc_code);
          	descriptions.add(description);
          	if (2 <= Trace.LEVEL)
            	Trace.trace(m_tmf, new StringBuffer("-- locCode/description are: ").append(loc_code)
                                            														.append("/").append(description).toString());
        	}
				} catch (Exception e) {
					// The failed getRow call still incremented i, so one is taken off: with three
					// rows i ends at 4 and the count is 3. The lists are saved and the request
					// posted in this catch block, so Previous keeps the cart just as Commit does.
					i = i - 1;
        	if (2 <= Trace.LEVEL)
          	Trace.trace(m_tmf, new StringBuffer("-- previous/commit: number of rows of ")
                                        						.append("info to save is: ").append(i).toString());
					setPendingLocCodes(loc_codes);
					setPendingDescription(descriptions);
					user_request.setData("Command", element_name);
					user_request.setData("bean", (Object)this); 
					postTaskletRequest(user_request);
				}
      }
    }
		catch (IllegalUserDataException iude)
		{
			if (2 <= Trace.LEVEL)
				Trace.trace(m_tmf, new StringBuffer("-- iude exception encountered during panelAction, <")
                                                                    											.append(iude).append(">").toString());
			// IllegalUserDataException is traced and passed on to the caller; any other exception
			// disposes the bean.
			throw iude;
		}
		catch (Exception e)
		{
			if (2 <= Trace.LEVEL)
				Trace.trace(m_tmf, new StringBuffer("-- exception encountered during panelAction, <")
                                                                    .append(e).append(">").toString());
			dispose();
		}
    if (1 <= Trace.LEVEL)
      Trace.trace(m_tmt, "<- RemoveFRUBean.panelAction()");
  }

  /**
   * Reacts to row selection in the three tables, enabling Next, Add and Remove only while their
   * table has a selected row to act on.
   */
  public void selectionChanged(TaskSelectionEvent tse)
  {
    if (1 <= Trace.LEVEL)
      Trace.trace(m_tmt, "-> RemoveFRUBean.selectionChanged()");
    String element_name = tse.getElementName();
    if (2 <= Trace.LEVEL)
      Trace.trace(m_tmf, new StringBuffer("-- event is from: ").append(element_name).toString());
    UserTaskManager tm = getUserTaskManager();
    if (element_name.equals(FRU_TYPES_TABLE_NAME))
    {
    	int[] selections = tm.getSelectedRows(FRU_TYPES_TABLE_NAME);
    	if ((selections == null) || (selections.length == 0))
    		tm.setEnabled("NextButton", false);
			else
			{
    		tm.setEnabled("NextButton", true);
				// Remember the selected FRU and enclosure type in the bean
				ItemDescriptor[] row;
      	// Only the first selected row counts: its title becomes the selected FRU, which update()
      	// later attaches to each location row, and the current enclosure name becomes the
      	// enclosure type.
      	row = tm.getRow(FRU_TYPES_TABLE_NAME, selections[0]);
				tm.storeAllElements();
				if (2 <= Trace.LEVEL)
					Trace.trace(m_tmf, new StringBuffer("-- Selected FRU: ").append(row[0].getTitle()).toString());
				if (2 <= Trace.LEVEL)
					Trace.trace(m_tmf, new StringBuffer("-- Selected Enclosure: ")
														.append(getInstalledEnclosures()).toString());
				setSelectedFRU(row[0].getTitle());
				setEnclosureType(getInstalledEnclosures());
			}
    }
    ///////////////\\\\\\\\\\\\\\\\\\
    // Add is disabled if the selected location code is already in the
    // pending actions table
    ///////////////\\\\\\\\\\\\\\\\\\
    else if (element_name.equals(FRU_LOC_TABLE_NAME))
    {	
    	int[] selections = tm.getSelectedRows(FRU_LOC_TABLE_NAME);
    	if ((selections == null) || (selections.length == 0))
    	{
    		tm.setEnabled("addButton", false);
    	}
			else
			{
      	ItemDescriptor[] curr = tm.getRow(FRU_LOC_TABLE_NAME, selections[0]);
      	String loc_to_find = curr[0].getTitle();
				// The search ends with an exception at the end of the table
				// when the location code is not found.
				boolean added_already = true;
				try {
					// The empty-bodied loop compares the location code of each pending row with
					// the selected one. A match ends it normally and leaves added_already true,
					// while running past the last row throws and sets it false. For example, with
					// pending codes {"P1", "P2"} and selection "P2", the loop stops at index 1 and
					// Add stays disabled.
					int index = 0;
					while (!(tm.getRow(PENDING_ACTIONS_TABLE_NAME, index++)[0].getTitle()).equals(loc_to_find));
				} catch (Exception e) {
					added_already = false;
				}
      	if (added_already == true)
      		tm.setEnabled("addButton", false);
				else
      		tm.setEnabled("addButton", true);
			}
    }
    else if (element_name.equals(PENDING_ACTIONS_TABLE_NAME))
    {
    	int[] selections = tm.getSelectedRows(PENDING_ACTIONS_TABLE_NAME);
    	if ((selections == null) || (selections.length == 0))
      	tm.setEnabled("RemoveButton", false);
			else
			{
      	// Selecting a pending row also enables Commit, even after it was disabled by removing
      	// every row.
      	tm.setEnabled("RemoveButton", true);
      	tm.setEnabled("CommitButton", true);
			}
    }
    if (1 <= Trace.LEVEL)
      Trace.trace(m_tmt, "<- RemoveFRUBean.selectionChanged()");
  }
  
  /**
   * Does nothing beyond tracing.
   */
  public void taskCompleted(TaskNotifyCompleteEvent event)
  {
    if (1 <= Trace.LEVEL)
      Trace.trace(m_tmt, "<> RemoveFRUBean.taskCompleted()");
  }
	
}
