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
 * One bean serves two panels: the FRU type panel, with the FRU types table and installed
 * enclosures list, and the location panel, with the location code and pending actions tables.
 * prepare() tells them apart, and data needing a tasklet arrives later through update().
 */
public class AddInstallFRUBean
    extends PanelBean 
    implements TaskSelectionListener, TaskNotifyCompleteListener, AddInstallHardwareConstants {
    
    private static final String TRACE_MASKD = "JADFRBND";
	/**
	 * F tags detail traces written at level 2 or above; T tags method entry and exit at level 1 or
	 * above.
	 */
	private static final String TRACE_MASKF = "JADFRBNF";
	private static final String TRACE_MASKT = "JADFRBNT";
    
    /**
     * These are passed to the UserTaskManager as element names; prepare() relies on the FRU types
     * table not being defined on the location panel.
     */
    protected static final String FRU_TYPES_TABLE_NAME       = "FRUTable";
    protected static final String FRU_LOC_TABLE_NAME         = "LocationCodeTable";
    protected static final String PENDING_ACTIONS_TABLE_NAME = "PendingActionsTable";
    protected static final String ENCLOSURE_TYPE_NAME        = "InstalledEnclosures";
    
    /**
     * Localized labels with English fallbacks. The location table's occupied column holds these
     * labels, not the raw status, and selectionChanged() compares that column against YES_LBL, so
     * the two must stay in step.
     */
    private static final String YES_LBL =
        HSCResourceBundleUtil.getMessage("SFPResourceBundle",
            "YES_LBL", "Yes");
    private static final String NO_LBL =
        HSCResourceBundleUtil.getMessage("SFPResourceBundle",
            "NO_LBL", "No");
    private static final String UNKNOWN_LBL =
        HSCResourceBundleUtil.getMessage("SFPResourceBundle",
            "UNKNOWN_LBL", "Unknown");
    
    private ArrayList m_alInstalledLocCodes = null;
    private ArrayList m_alInstalledStatus = null;
    private ArrayList m_alAllEnclosureIndexes = null;
    private ArrayList m_alUniqueEnclosureIndexes = null;
    /**
     * The FRU table location codes, types and status run in parallel by index; keep them the same
     * length and order.
     */
    private ArrayList m_alFruLocCodes = null;
    private ArrayList m_alFruTypes = null;
    private ArrayList m_alFruStatus = null;
    private String[]  m_sFRUDescriptions = null;
    /**
     * Pending location codes and descriptions run in parallel by index and are rebuilt into the
     * pending actions table in this order.
     */
    private ArrayList m_alPendingLocCodes = null;
    private ArrayList m_alPendingDescription = null;
    /**
     * Unique enclosure location codes and types run in parallel by index; setInstalledEnclosures()
     * and prepare() both rely on it.
     */
    private String[] m_sUniqueInstalledEnclosureLocCodes = null;
    private String[] m_sUniqueInstalledEnclosureTypes     = null;

    /**
     * Setter for property installedLocCodes.
     * @param locCodes New value of property installedLocCodes.
     */
    public void setInstalledLocCodes(ArrayList locCodes) throws IllegalUserDataException {
        m_alInstalledLocCodes = locCodes;
    }
    
    /**
     * Getter for property installedLocCodes.
     * @return Value of property installedLocCodes.
     */
    public ArrayList getInstalledLocCodes() {
        return m_alInstalledLocCodes;
    }
    
    /**
     * Setter for property installedStatus.
     * @param status New value of property installedStatus.
     */
    public void setInstalledStatus(ArrayList status) throws IllegalUserDataException {
        m_alInstalledStatus = status;
    }
    
    /**
     * Getter for property installedStatus.
     * @return Value of property installedStatus.
     */
    public ArrayList getInstalledStatus() {
        return m_alInstalledStatus;
    }
    
    /**
     * Setter for property allEnclosureIndexes.
     * @param value New value of property allEnclosureIndexes.
     */
    public void setAllEnclosureIndexes(ArrayList value)
            throws IllegalUserDataException {
        m_alAllEnclosureIndexes = value;
    }
    
    /**
     * Getter for property allEnclosureIndexes.
     * @return Value of property allEnclosureIndexes.
     */
    public ArrayList getAllEnclosureIndexes() {
        return m_alAllEnclosureIndexes;
    }
    
    /**
     * Setter for property uniqueEnclosureIndexes.
     * @param value New value of property uniqueEnclosureIndexes.
     */
    public void setUniqueEnclosureIndexes(ArrayList value)
            throws IllegalUserDataException {
        m_alUniqueEnclosureIndexes = value;
    }
    
    /**
     * Getter for property uniqueEnclosureIndexes.
     * @return Value of property uniqueEnclosureIndexes.
     */
    public ArrayList getUniqueEnclosureIndexes() {
        return m_alUniqueEnclosureIndexes;
    }
    
    /**
     * Setter for property uniqueInstalledEnclosureLocCodes.
     * @param value New value of property uniqueInstalledEnclosureLocCodes.
     */
    public void setUniqueEnclosureLocCodes(String[] value) {
        m_sUniqueInstalledEnclosureLocCodes = value;
    }
    
    /**
     * Getter for property uniqueInstalledEnclosureLocCodes.
     * @return Value of property uniqueInstalledEnclosureLocCodes.
     */
    public String[] getUniqueEnclosureLocCodes() {
        return m_sUniqueInstalledEnclosureLocCodes;
    }
    
    /**
     * Setter for property fruDescriptions.
     * @param value New value of property fruDescriptions.
     */
    public void setFRUDescriptions(String[] value) throws IllegalUserDataException {
        m_sFRUDescriptions = value;
    }
    
    /**
     * Getter for property fruDescriptions.
     * @return Value of property fruDescriptions.
     */
    public String[] getFRUDescriptions() {
        return m_sFRUDescriptions;
    }
    
    /**
     * Setter for property pendingLocCodes.
     * @param value New value of property pendingLocCodes.
     */
    public void setPendingLocCodes(ArrayList value)
            throws IllegalUserDataException {
        m_alPendingLocCodes = value;
    }
    
    /**
     * Getter for property pendingLocCodes.
     * @return Value of property pendingLocCodes.
     */
    public ArrayList getPendingLocCodes() {
        return m_alPendingLocCodes;
    }
    
    /**
     * Setter for property pendingDescription.
     * @param value New value of property pendingDescription.
     */
    public void setPendingDescription(ArrayList value)
            throws IllegalUserDataException {
        m_alPendingDescription = value;
    }
    
    /**
     * Getter for property pendingDescription.
     * @return Value of property pendingDescription.
     */
    public ArrayList getPendingDescription() {
        return m_alPendingDescription;
    }
    
    /**
     * Setter for property uniqueInstalledEnclosureTypes.
     * @param value New value of property uniqueInstalledEnclosureTypes.
     */
    public void setUniqueInstalledEnclosureTypes(String[] value) {
        m_sUniqueInstalledEnclosureTypes = value;
    }
    
    /**
     * Getter for property uniqueInstalledEnclosureTypes.
     * @return Value of property uniqueInstalledEnclosureTypes.
     */
    public String[] getUniqueInstalledEnclosureTypes() {
        return m_sUniqueInstalledEnclosureTypes;
    }
    
    /**
     * Setter for property fruTableFRULocCodes.
     * @param list New value of property fruTableFRULocCodes.
     */
    public void setFRUTableFRULocCodes(ArrayList list) {
        m_alFruLocCodes = list;
    }
    
    /**
     * Getter for property fruTableFRULocCodes.
     * @return Value of property fruTableFRULocCodes.
     */
    public ArrayList getFRUTableFRULocCodes() {
        return m_alFruLocCodes;
    }
    
    /**
     * Setter for property fruTableFRUTypes.
     * @param list New value of property fruTableFRUTypes.
     */
    public void setFRUTableFRUTypes(ArrayList list) {
        m_alFruTypes = list;
    }
    
    /**
     * Getter for property fruTableFRUTypes.
     * @return Value of property fruTableFRUTypes.
     */
    public ArrayList getFRUTableFRUTypes() {
        return m_alFruTypes;
    }
    
    /**
     * Setter for property fruTableFRUStatus.
     * @param list New value of property fruTableFRUStatus.
     */
    public void setFRUTableFRUStatus(ArrayList list) {
        m_alFruStatus = list;
    }
    
    /**
     * Getter for property fruTableFRUStatus.
     * @return Value of property fruTableFRUStatus.
     */
    public ArrayList getFRUTableFRUStatus() {
        return m_alFruStatus;
    }
    
    
    
    /** Holds value of property selectedFRU. */
    private String m_sSelectedFRU;
    
    /**
     * Setter for property selectedFRU.
     * @param selectedFRU New value of property selectedFRU.
     */
    public void setSelectedFRU(String selectedFRU) throws IllegalUserDataException {
        m_sSelectedFRU = selectedFRU;
    }
    
    /**
     * Getter for property selectedFRU.
     * @return Value of property selectedFRU.
     */
    public String getSelectedFRU() {
        return m_sSelectedFRU;
    }
    
    /** Holds value of property enclosureType. */
    private String m_sEnclosureType;
    
    /**
     * Setter for property enclosureType.
     * @param enclosureType New value of property enclosureType.
     */
    public void setEnclosureType(String enclosureType) throws IllegalUserDataException {
        m_sEnclosureType = enclosureType;
    }
    
    /**
     * Getter for property enclosureType.
     * @return Value of property enclosureType.
     */
    public String getEnclosureType() {
        return m_sEnclosureType;
    }
    
    //----- "Table" Variables and Methods ------//
    
    /** Holds multi-dimensional Array in the form of [rows][columns]. */
    private transient ItemDescriptor[][] m_idLocationCodeTable;
    
    /** Holds columns in the Array "tree-like" form. */
    private transient ColumnDescriptor[] m_cdLocationCodeTableStructure;


    /** Holds selected rows. */ 
    private int[] m_iLocationCodeTableSelection;
    
    /**
     * Setter for property "Table" tableSelection.
     * @param selection New value of property tableSelection.
     */
    public void setLocationCodeTableSelection(int[] selection) throws IllegalUserDataException {
        m_iLocationCodeTableSelection = selection;
    }
    
    /**
     * Getter for property "Table" tableSelection.
     * @return Value of property tableSelection.
     */
    public int[] getLocationCodeTableSelection() {
        return m_iLocationCodeTableSelection;
    }

    /**
     * Setter for property on table rows.
     * @param rowInd Index of row Item will be placed.
     * @param item New value of property on table rows.
     */
    public void setLocationCodeTableRowAt(int rowInd, ItemDescriptor[] item) throws IllegalUserDataException {
        m_idLocationCodeTable[rowInd] = item;
    }
    
    /**
     * Getter for property on table rows.
     * @param rowInd Index of row which Item will be taken.
     * @return Value of property on table rows.
     */
    public ItemDescriptor[] getLocationCodeTableRowAt(int rowInd) {
        return m_idLocationCodeTable[rowInd];
    }

    /**
     * Returns count of table rows.
     * @return Number of table rows.
     */
    public int getLocationCodeTableRowCount() {
        return 0;
    }

    /**
     * Status of table rows.
     * @return <dl>
     * <dt><code>TABLE_ROW_ADDED</code>   <dd>New rows was added. Rows on indexes from rowUpdate to rowCount are new.
     * <dt><code>TABLE_ROW_REPLACED</code><dd>New rows replaced old. Rows on indexes from rowUpdate to rowCount are updated.
     * <dt><code>TABLE_ROW_REMOVED</code> <dd>Some rows were romoved.
     * <dt><code>TABLE_ROW_UPDATED</code> <dd>Some rows are updated.
     * <dt><code>TABLE_ROW_UNCHANGED</code><dd>No changes is made in table rows.
     * </dl>
     */
    public int getLocationCodeTableRowStatus() {
        return 3;
    }

    /**
     * Getter for property on table rows structure.
     * @return Value of property on table rows structure.
     */
    public ColumnDescriptor[] getLocationCodeTableRowStructure() {
        return m_cdLocationCodeTableStructure;
    }
    
    //----- "Table" Variables and Methods ------//
    
    /** Holds multi-dimensional Array in the form of [rows][columns]. */
    private transient ItemDescriptor[][] m_idPendingActionsTable;
    
    /** Holds columns in the Array "tree-like" form. */
    private transient ColumnDescriptor[] m_cdPendingActionsTableStructure;


    /** Holds selected rows. */ 
    private int[] m_iPendingActionsTableSelection;
    
    /**
     * Setter for property "Table" tableSelection.
     * @param pendingactionsSelection New value of property tableSelection.
     */
    public void setPendingActionsTableSelection(int[] pendingactionsSelection) throws IllegalUserDataException {
        m_iPendingActionsTableSelection = pendingactionsSelection;
    }
    
    /**
     * Getter for property "Table" tableSelection.
     * @return Value of property tableSelection.
     */
    public int[] getPendingActionsTableSelection() {
        return m_iPendingActionsTableSelection;
    }

    /**
     * Setter for property on table rows.
     * @param rowInd Index of row Item will be placed.
     * @param item New value of property on table rows.
     */
    public void setPendingActionsTableRowAt(int rowInd, ItemDescriptor[] item) throws IllegalUserDataException {
        m_idPendingActionsTable[rowInd] = item;
    }
    
    /**
     * Getter for property on table rows.
     * @param rowInd Index of row which Item will be taken.
     * @return Value of property on table rows.
     */
    public ItemDescriptor[] getPendingActionsTableRowAt(int rowInd) {
        return m_idPendingActionsTable[rowInd];
    }

    /**
     * Returns count of table rows.
     * @return Number of table rows.
     */
    public int getPendingActionsTableRowCount() {
        return 0;
    }

    /**
     * Status of table rows.
     * @return <dl>
     * <dt><code>TABLE_ROW_ADDED</code>   <dd>New rows was added. Rows on indexes from rowUpdate to rowCount are new.
     * <dt><code>TABLE_ROW_REPLACED</code><dd>New rows replaced old. Rows on indexes from rowUpdate to rowCount are updated.
     * <dt><code>TABLE_ROW_REMOVED</code> <dd>Some rows were romoved.
     * <dt><code>TABLE_ROW_UPDATED</code> <dd>Some rows are updated.
     * <dt><code>TABLE_ROW_UNCHANGED</code><dd>No changes is made in table rows.
     * </dl>
     */
    public int getPendingActionsTableRowStatus() {
        return 3;
    }

    /**
     * Getter for property on table rows structure.
     * @return Value of property on table rows structure.
     */
    public ColumnDescriptor[] getPendingActionsTableRowStructure() {
        return m_cdPendingActionsTableStructure;
    }
    
    /** Holds value of property systemName */
    private String m_sSelectedSystem;
    
    /**
     * Setter for property systemName.
     * @param systemName New value of property systemName.
     */
    public void setSelectedSystem(String systemName) throws IllegalUserDataException {
        m_sSelectedSystem = systemName;
    }
    
    /**
     * Getter for property systemName.
     * @return Value of property systemName.
     */
    public String getSelectedSystem() {
        return m_sSelectedSystem;
    }
    
    /** Holds all enclosure type values in this system  */
    private transient ValueDescriptor [] m_vdInstalledEnclosures;

    /**
     * Getter for installed enclosure type values.
     * @return Values of all types of enclosures installed in system.
     */
    public ValueDescriptor[] getInstalledEnclosuresList() {
        return m_vdInstalledEnclosures;
    }

    /** Holds value of property installedEnclosures. */
    private String m_sInstalledEnclosures;
    
    /**
     * Setter for the selected installed enclosure type.
     * @param typeInstalledEnclosures Type of selected value.
     */
    public void setInstalledEnclosures(String typeInstalledEnclosures) throws IllegalUserDataException {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"-> AddInstallFRUBean.setInstalledEnclosures()");

        // Stored before the lookup so getInstalledEnclosures() reports the new choice, which
        // selectionChanged() copies into enclosureType.
        m_sInstalledEnclosures = typeInstalledEnclosures;
        if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF,"new unique enclosure selected is: " + m_sInstalledEnclosures);

        // The selected type's index in the unique types array picks the location code at the same
        // index, so the two arrays must be parallel and the type must be one of the listed
        // entries. Each new choice posts a fresh FRU query for that enclosure.
        String[] localTypes     = getUniqueInstalledEnclosureTypes();
        int j;
        for (j = 0; j < localTypes.length; j++) {
            if (!localTypes[j].equals(typeInstalledEnclosures)) 
                continue;
            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF,"enclosure type match found, index is: " + j);
            break;
        }   /* for j */

        /*
         * now that a new type has been chosen, update the FRU types table
         */

        populateFRUTypesInTable(getUniqueEnclosureLocCodes()[ j]);

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"<- AddInstallFRUBean.setInstalledEnclosures()");

   }
    
    /**
     * Getter for installed type enclosure
     * @return Type of enclosure.
     */
    public String getInstalledEnclosures() {
        return m_sInstalledEnclosures;
    }
    
    private transient ColumnFilterDescriptor[] m_cfdFRUTable;
    
    /** Table search criteria. */
    private transient TableSearchDescriptor m_tsdFRUTable;
    
    /**
     * Setter for property FRUTable search criteria.
     * @param tsd New value of property search criteria.
     */
    public void setFRUTableSearchCriteria(TableSearchDescriptor tsd) {
        m_tsdFRUTable = tsd;
    }

    /**
     * For property FRUTable next result.
     * @param startIndex Start index corresponding to search criteria.
     * @param backward  If <code>true</code> there was requested prior, otherwise next result.
     * @return Index of search result.
     */
    public int getFRUTableNextSearchResult(int startIndex, boolean backward) {
        return -1;
    }

    /**
     * Table filter criteria.
     */
    public void setFRUTableFilterCriteria(ColumnFilterDescriptor[] filter) {
        m_cfdFRUTable = filter;
    }
    
    /**
     * Getter for property filtered row criteria
     *
     * @return Value of property filtered row criteria.
     */
    public ColumnFilterDescriptor[] getFRUTableFilterCriteria() {
        return m_cfdFRUTable;
    }

    /**
    * Returns count of table rows after filtering
    */
    public int getFRUTableFilteredRowCount() {
        return 0;
    }

    //----- "Table" Variables and Methods ------//
    
    /** Holds multi-dimensional Array in the form of [rows][columns]. */
    private transient ItemDescriptor[][] m_idFRUTable;
    
    /** Holds columns in the Array "tree-like" form. */
    private transient ColumnDescriptor[] m_cdFRUTableStructure;


    /** Holds selected rows. */ 
    private int[] m_iFRUTableSelection;
    
    /**
     * Setter for property "Table" tableSelection.
     * @param fruSelection New value of property tableSelection.
     */
    public void setFRUTableSelection(int[] fruSelection) throws IllegalUserDataException {
        m_iFRUTableSelection = fruSelection;
    }
    
    /**
     * Getter for property "Table" tableSelection.
     * @return Value of property tableSelection.
     */
    public int[] getFRUTableSelection() {
        return m_iFRUTableSelection;
    }

    /**
     * Setter for property on table rows.
     * @param rowInd Index of row Item will be placed.
     * @param item New value of property on table rows.
     */
    public void setFRUTableRowAt(int rowInd, ItemDescriptor[] item) throws IllegalUserDataException {
        m_idFRUTable[rowInd] = item;
    }
    
    /**
     * Getter for property on table rows.
     * @param rowInd Index of row which Item will be taken.
     * @return Value of property on table rows.
     */
    public ItemDescriptor[] getFRUTableRowAt(int rowInd) {
        return m_idFRUTable[rowInd];
    }

    /**
     * Returns count of table rows.
     * @return Number of table rows.
     */
    public int getFRUTableRowCount() {
        return 0;
    }

    /**
     * Status of table rows.
     * @return <dl>
     * <dt><code>TABLE_ROW_ADDED</code>   <dd>New rows was added. Rows on indexes from rowUpdate to rowCount are new.
     * <dt><code>TABLE_ROW_REPLACED</code><dd>New rows replaced old. Rows on indexes from rowUpdate to rowCount are updated.
     * <dt><code>TABLE_ROW_REMOVED</code> <dd>Some rows were romoved.
     * <dt><code>TABLE_ROW_UPDATED</code> <dd>Some rows are updated.
     * <dt><code>TABLE_ROW_UNCHANGED</code><dd>No changes is made in table rows.
     * </dl>
     */
    public int getFRUTableRowStatus() {
        return 3;
    }

    /**
     * Getter for property on table rows structure.
     * @return Value of property on table rows structure.
     */
    public ColumnDescriptor[] getFRUTableRowStructure() {
        return m_cdFRUTableStructure;
    }
    
    /** Holds table sort criteria. */
    private transient ColumnSortDescriptor[] m_csdFRUTable;
    
    /**
     * Setter for property table sorted criteria.
     * @param value New value of property table sorted criteria.
     */
    public void setFRUTableSortCriteria(ColumnSortDescriptor[] value) {
        m_csdFRUTable = value;
    }
    
    /**
     * Property table sorted criteria.
     * @return Property table sorted criteria.
     */
    public ColumnSortDescriptor[] getFRUTableSortCriteria() {
        return m_csdFRUTable;
    }
    
    
    /**
     * @return null, no special capabilities are needed.
     */
    public Capabilities getCapabilities () {
        /*
         * we do not need any special characteristics, so we can return null here 
         */
        return null;
    }
    
            
    /**
     * Makes validation of changes from all user objects.
     * @throw IllegalUserDataException If some of changes are not valid.
     */
    public void verifyChanges() throws IllegalUserDataException {
    }

    /**
     * Defaults the selected system name when none has been set.
     */
    public void load() { 
        // The system name falls back to the localized "UNKNOWN" message only when none was set; an
        // existing name is kept.
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"-> AddInstallFRUBean.load()");

        if (m_sSelectedSystem == null)
            m_sSelectedSystem = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "UNKNOWN", "Unknown");

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"<- AddInstallFRUBean.load()");
    }

    /**
     * Save state of this bean on terminal storage.<br>
     * Does nothing
     */
    public void save() { 
    }
    
    /**
       This update implementation will receive notification from asynchronous operations such as
      invoking a service, obtaining introspection data or communicating with the terminal.
      Imlpement this abstract update method to take appropriate actions when a service completes
      or when introspection data is received. The event will often come from a tasklet 
      executing in the worker thread.
     */

    public void update (Object objData) {
        // Handles replies to posted tasklet requests. The "cmd" entry picks the branch; a missing
        // command becomes empty and matches none. objData must be a HashMap.
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"-> AddInstallFRUBean.update()");

        HashMap hmData = (HashMap) objData;
        String command  = (String)hmData.get("cmd");       /* what to do */
        if (command == null)
            command = "";
        if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF,"-- update: command is: " + command);


        UserTaskManager utm = this.getUserTaskManager(); 

        if (command.equals("queryFRUs")) {
            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF,"-- in processing for QUERY_FRU_FOR_ENCLOSURES");

            AddInstallFRUBean bean = (AddInstallFRUBean)hmData.get("bean");

            // The reply carries a String[] of FRU descriptions under "data", though the request
            // put the location code string under the same key. A null or empty array only empties
            // the FRU types table.
            String[] sData = (String[])hmData.get("data");   /* the data to be processed */
            setFRUDescriptions(sData);
            utm.setEnabled("NextButton", false);	// until a FRU of the new list is selected

            if ((sData != null) && (sData.length > 0)) {
                /*
                 * need to create a unique id for each entry in this table
                 */
                ArrayList alData = new ArrayList();
                Random rand = new Random();
                for (int i=0; i<sData.length; i++) {
                    ItemDescriptor[] idType = {null};
                    String itemid = String.valueOf(rand.nextInt());        
                    if (Trace.LEVEL >= 2)
                        Trace.trace(TRACE_MASKF,"-- itemId is "+itemid);
                    idType[0] = new ItemDescriptor("fru"+itemid, sData[i]); 
                    alData.add(idType);
                }

                /*
                 * clear the table until removeRow throws, then write the
                 * table by cycling through the data, adding a row
                 */

                try {
                    // There is no clear call here; row 0 is removed until removeRow throws, which
                    // marks the table empty. Rows are added only inside the catch, so the refill
                    // depends on that exception being raised.
                    while (true) {
                        utm.removeRow(AddInstallFRUBean.FRU_TYPES_TABLE_NAME, 0);
                    }
                }
                catch (Exception ex) {
                    if (Trace.LEVEL >= 2)
                        Trace.trace(TRACE_MASKF,"-- (expected) removeRow exception: "+ex);

                    // Row i takes the single-column row built above at index i, so rows keep the
                    // order of sData.
                    for (int i=0; i<sData.length; i++) {
                        if (Trace.LEVEL >= 2)
                            Trace.trace(TRACE_MASKF,"-- now adding row #"+i);
                        utm.addRow(AddInstallFRUBean.FRU_TYPES_TABLE_NAME, i, (ItemDescriptor[]) alData.get(i));
                    } 
                }   
            }  /* data.length > 0 */
            else {
                if (Trace.LEVEL >= 2)
                    Trace.trace(TRACE_MASKF,"-- no FRUS can be added for this enclosure");
                /*
                 * clear the table if it had data
                 */
                try {
                    while (true) {
                        utm.removeRow(AddInstallFRUBean.FRU_TYPES_TABLE_NAME, 0);
                    }
                }
                catch (Exception ex) {
                    if (Trace.LEVEL >= 2)
                        Trace.trace(TRACE_MASKF,"-- (expected) removeRow exception: "+ex);
                }
            }
        }  /* query FRU for enclosures */
        else if (command.equals("populateTable")) {
            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF,"-- in processing for POPULATE_LOCCODE_TABLE");

            AddInstallFRUBean bean = (AddInstallFRUBean)hmData.get("bean");

            // The location, status and type lists come from the bean in the reply and are indexed
            // together, so alStatus and alTypes need at least as many entries as alLocCode.
            ArrayList alLocCode = bean.getFRUTableFRULocCodes();
            ArrayList alStatus = bean.getFRUTableFRUStatus();
            ArrayList alTypes = bean.getFRUTableFRUTypes();
            
            String sLocCode = null;
            String sStatus = null;

            if ((alLocCode != null) && (alLocCode.size() > 0)) {

                for (int i=0; i<alLocCode.size(); i++) {
                    ItemDescriptor[] idLocCodes = new ItemDescriptor[2];
		            sLocCode = (String) alLocCode.get(i);
                    sStatus  = (String) alStatus.get(i);
                    if (Trace.LEVEL >= 2)
                        Trace.trace(TRACE_MASKF,"-- FRU loc code table row status, row/locCode/occupied : "+ i + "/" + sLocCode + "/" + sStatus);

		            // Only the exact strings "no" and "yes" map to labels; any other status,
		            // including a different case, shows as Unknown.
		            if (sStatus.equals("no")){
		                sStatus = NO_LBL;
                    } else if (sStatus.equals("yes")) {
                        sStatus = YES_LBL;
                    } else {
                        sStatus = UNKNOWN_LBL;
                    }

                    // Ids follow the row index, so row 2 gets "locCode.2" and "slot.2".
                    idLocCodes[0] = new ItemDescriptor("locCode."+String.valueOf(i), sLocCode);
                    idLocCodes[1] = new ItemDescriptor("slot."+String.valueOf(i), sStatus); 
                    String sType = (String) alTypes.get(i);
                    // The FRU type travels as the user object of the location cell and is not
                    // displayed.
                    idLocCodes[0].setUserObject(sType);

                    // A failed addRow is traced and skipped; later rows are still added at their
                    // own index.
                    try {
                        utm.addRow(FRU_LOC_TABLE_NAME, i, idLocCodes);
                    }
                    catch (Exception ex) {
                        if (Trace.LEVEL >= 2)
                            Trace.trace(TRACE_MASKF,"-- AddInstallFRUBean exception: "+ex);
                    }
                } 
            }
        }  /* populate loc code table */
        else if (command.equals("refreshBean")) {
            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF,"-- in processing for REFRESH_BEAN");

            AddInstallFRUBean bean = (AddInstallFRUBean)hmData.get("bean");
            ArrayList pendingDescrip = bean.getPendingDescription();
            ArrayList pendingLocCodes = bean.getPendingLocCodes();

            // Pending data is taken from the bean in the reply only when its location codes are
            // present; the descriptions are copied along with them as they are.
            if (pendingLocCodes != null) {
                if (Trace.LEVEL >= 2)
                    Trace.trace(TRACE_MASKF,"-- some pending action data is present");
                setPendingDescription(pendingDescrip);
                setPendingLocCodes(pendingLocCodes);
            } else {
                if (Trace.LEVEL >= 2)
                    Trace.trace(TRACE_MASKF,"-- no pending action data is present");
            }

        }  /* save pending data */

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"<- AddInstallFRUBean.update()");

    }
    
    /**
     * Do some action immediatly 
     */
    public void prepare() {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"-> AddInstallFRUBean.prepare()");

        UserTaskManager utm = this.getUserTaskManager();
        // The FRU types table exists only on the FRU type panel. On the location panel, adding its
        // listener throws TaskDefinitionException and control moves to the location panel setup in
        // the catch below, so this call must stay first in the block.
        try {
            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF,"-- In Add FRU, Select FRU Type panel... prepare()"); 

            /*
             * add listeners for table selection
             */
            utm.addTaskSelectionListener(this, FRU_TYPES_TABLE_NAME);
            // Completion notification on the enclosures element is what delivers events to
            // taskCompleted().
            utm.addTaskNotifyCompleteListener(this, ENCLOSURE_TYPE_NAME);

            /*
             * initially disable the "Next" button, until such time as the
             * user selects a FRU
             */
            utm.setEnabled("NextButton", false);

            // Builds the list choices and selects the first type. The FRU table is then filled for
            // the first location code, so index 0 of the types and location code arrays must
            // describe the same enclosure.
            m_vdInstalledEnclosures = buildValueDescriptors();  /* call this first to build unique list */
            utm.setNotifyComplete(ENCLOSURE_TYPE_NAME, true);

            /*
             *  populate the FRU types table for the first installed
             *  enclosure
             */

            String sLocCode[] = getUniqueEnclosureLocCodes();
            if ((sLocCode != null) && (sLocCode.length > 0)) {
                if (Trace.LEVEL >= 2)
                    Trace.trace(TRACE_MASKF,"-- unique location list is > zero");

                populateFRUTypesInTable(sLocCode[0]);

            } else {
                if (Trace.LEVEL >= 2)
                    Trace.trace(TRACE_MASKF,"-- unique location list is null or zero");
            }
        } 
        catch (TaskDefinitionException tde) {
            // Reached when the FRU types table is missing, which marks this as the location panel.
            // Add and Remove start disabled until a row in their table is selected.
            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF,"-- In Add FRU, Select FRU Location panel... prepare()"); 

            /*
             * the FRU type elements are not on this panel, so set up the
             * location code and pending actions tables instead
             */
            utm.addTaskSelectionListener(this, FRU_LOC_TABLE_NAME);
            utm.addTaskSelectionListener(this, PENDING_ACTIONS_TABLE_NAME);
            utm.setEnabled("AddButton", false);
            utm.setEnabled("RemoveButton", false);

            // The location table fills later through update(); the pending table is rebuilt at
            // once from the saved lists.
            populateFRULocCodeTable();
            populateShoppingCart(utm);

            /*
             * initialize the state of the commit button
             */
            ArrayList pendingLocCodes = getPendingLocCodes();
            // Commit starts enabled only when pending actions were saved before this panel was
            // shown.
            if ((pendingLocCodes != null) && (pendingLocCodes.size() > 0)) {
                utm.setEnabled("CommitButton", true);
            } else {
                utm.setEnabled("CommitButton", false);
            }
        }
        catch (Exception ex) {
            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF,"-- unexpected exception caught during prepare(), e is "+ex); 
        }

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"<- AddInstallFRUBean.prepare()");
    }

/**
Method to build a unique list of enclosure types from the returned data
**/
private ValueDescriptor[] buildValueDescriptors(){
    // Builds one list choice per unique enclosure type, in array order, and selects the first
    // type.
    if (Trace.LEVEL >= 1)
        Trace.trace(TRACE_MASKT,"-> AddInstallFRUBean.buildValueDescriptors()");

    ArrayList arlValueDescriptors = null; 

    try {
        ValueDescriptor vd = null;
        String[] localUniqueTypes = getUniqueInstalledEnclosureTypes();
        if ((localUniqueTypes != null) && (localUniqueTypes.length > 0)) {

            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF,"-- number of unique enclosure types in the system is: "+localUniqueTypes.length);
            arlValueDescriptors = new ArrayList(localUniqueTypes.length);

            for (int n = 0; n < localUniqueTypes.length; n++) {
                // Ids follow the array index, so the third type gets "vd_2".
                vd = new ValueDescriptor("vd_"+n, localUniqueTypes[n]); 
                arlValueDescriptors.add(vd);
            } 
            /*
             * set the box currently selected to the first one in the list
             */
             m_sInstalledEnclosures = localUniqueTypes[0];
            
        } else {
            if (Trace.LEVEL >= 2)
                Trace.trace(TRACE_MASKF,"-- unique installed enclosures types is null or size = 0");
            arlValueDescriptors = new ArrayList();
        }
    } catch(Exception ex){
        if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF,"-- unexpected exception caught while processing uiEnclosure types. e is: "+ex); 
    }
    if (Trace.LEVEL >= 1)
        Trace.trace(TRACE_MASKT,"<- AddInstallFRUBean.buildValueDescriptors()");

    ValueDescriptor[] vd = new ValueDescriptor[arlValueDescriptors.size()];

    return (ValueDescriptor[]) arlValueDescriptors.toArray(vd);
}

/**
Method to populate the list of possible FRU types in the top table
**/

private void populateFRUTypesInTable(String sLocCode){
    // Posts a "queryFRUs" request with the enclosure location code; the reply comes back through
    // update() and replaces the FRU types table. A failure to post is only traced.
    if (Trace.LEVEL >= 1)
        Trace.trace(TRACE_MASKT,"-> AddInstallFRUBean.populateFRUTypes()");

    try {
        PanelTaskletRequest ptlr = new PanelTaskletRequest();  
        ptlr.setData("cmd", "queryFRUs");  
        ptlr.setData("data", sLocCode);  
        ptlr.setData("bean", this);  
        postTaskletRequest(ptlr);
    }
    catch (Exception ex) {
        if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF,"-- unexpected exception caught, e is: "+ex); 
    }

    if (Trace.LEVEL >= 1)
        Trace.trace(TRACE_MASKT,"<- AddInstallFRUBean.populateFRUTypes()");
}

/**
 * Posts a "populateTable" request carrying this bean; update() then builds the location table from
 * the FRU lists of the bean in the reply.
 */
private void populateFRULocCodeTable() {
    
    if (Trace.LEVEL >= 1)  
        Trace.trace(TRACE_MASKT,"-> AddInstallFRUBean.populateLocCodeTable()");

    try {
        PanelTaskletRequest ptlr = new PanelTaskletRequest();   
        ptlr.setData("cmd", "populateTable");
        ptlr.setData("bean", this);  
        postTaskletRequest(ptlr);

    } 
    catch (Exception ex) {
        if (Trace.LEVEL >= 2)  
            Trace.trace(TRACE_MASKF,"-- unexpected exception caught. e is: "+ex); 
    }

    if (Trace.LEVEL >= 1)  
        Trace.trace(TRACE_MASKT,"<- AddInstallFRUBean.populateLocCodeTable()");
}

/**
 * Rebuilds the pending actions table from the saved parallel lists, adding row i at index i, so
 * the table is expected to start empty. Ids use the same "loc" and "des" prefixes with a random
 * suffix as rows added by the Add button.
 */
private void populateShoppingCart(UserTaskManager utm) {

    if (Trace.LEVEL >= 1)
        Trace.trace(TRACE_MASKT,"-> AddInstallFRUBean.populateShoppingCart()");

    ArrayList pendingLocCodes = getPendingLocCodes();
    ArrayList pendingDescriptions = getPendingDescription();

    if ((pendingLocCodes != null) && (pendingLocCodes.size() > 0)) {

        if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF,"-- existing shopping cart data detected. number items is: "+pendingLocCodes.size());

        for (int i = 0; i < pendingLocCodes.size(); i++) {
            Random rand = new Random();
            String itemid = String.valueOf(rand.nextInt());
            String sLocCode = (String) pendingLocCodes.get(i);
            String sDescription = (String) pendingDescriptions.get(i);
            ItemDescriptor[] idPendingData = new ItemDescriptor[2]; 
            idPendingData[0] = new ItemDescriptor("loc"+itemid, sLocCode);
            idPendingData[1] = new ItemDescriptor("des"+itemid, sDescription);

            utm.addRow(PENDING_ACTIONS_TABLE_NAME, i, idPendingData);
        }
    } else {
        if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF,"-- no prior shopping cart data detected.");
    }

    if (Trace.LEVEL >= 1)
        Trace.trace(TRACE_MASKT,"<- AddInstallFRUBean.populateShoppingCart()");
}
    /**
     * A button in a Panel was pressed
     * 
     */
    public void panelAction( TaskActionEvent tae) {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"-> AddInstallFRUBean.panelAction(TaskActionEvent) for " + this.getBeanName());

        String element = tae.getElementName();
        UserTaskManager utm = this.getUserTaskManager();
        
        if (Trace.LEVEL >= 2)
            Trace.trace(TRACE_MASKF,"-- element name is: " + element+", 'this (bean)' is: "+this);

            try{
            PanelTaskletRequest ptlr = new PanelTaskletRequest();
    
            // Cancel matches any element whose name ends in CancelButton, or the CANCEL action
            // command; a disposed request is posted with no data.
            if (element.endsWith("CancelButton") ||
                tae.getActionCommand().equals("CANCEL")) {
                    ptlr.setDisposed();  
                    postTaskletRequest(ptlr); 
                }
            else if (element.equals("AddButton")) {
                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF,"-- panelAction <Add> selected...");
                }

                // Only the first selected location row is used. The FRU description comes from
                // selectedFRU, set on the FRU type panel when a row there was selected.
                int[] sels  = utm.getSelectedRows(FRU_LOC_TABLE_NAME);
                ItemDescriptor[] rowData = utm.getRow(FRU_LOC_TABLE_NAME, sels[0]);
                String locCode = rowData[0].getTitle();
                String description = getSelectedFRU();
                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF,"-- description/locCode are: " +description+"/"+locCode);
                }
                    ItemDescriptor[] idPendingData = new ItemDescriptor[2]; 
                    Random rand = new Random();
                    String rowstring = String.valueOf(rand.nextInt());
                    idPendingData[0] = new ItemDescriptor("loc"+rowstring, locCode);
                    idPendingData[1] = new ItemDescriptor("des"+rowstring, description);

                    // Rows are counted by fetching until getRow throws. With two rows, fetches 0
                    // and 1 succeed and fetch 2 throws after the increment, leaving 3, and the
                    // trace reports 2.
                    int pendingRowCount = 0;  /* one past the failing row index once the loop ends */
                    try {
                        while (true) {
                            utm.getRow(PENDING_ACTIONS_TABLE_NAME, pendingRowCount++); /* fetch the row */
                        }  /* while */
                    }  /* try */
                    catch (Exception ex) {
                        if (Trace.LEVEL >= 2) {
                            Trace.trace(TRACE_MASKF,"-- add: number of rows in lower table is now: " + (pendingRowCount - 1));
                        }
                        utm.addRow(PENDING_ACTIONS_TABLE_NAME, pendingRowCount - 1, idPendingData);
                        /*
                         * ensure that the commit button is now active
                         */
                        if (0 != pendingRowCount) {
                            utm.setEnabled("CommitButton", true);
                        }
                        // Add is turned off after each add; selecting a location again re-runs the
                        // duplicate check in selectionChanged().
                        utm.setEnabled("AddButton", false);
                    }  /* catch */
            } /* add button */

            else if (element.equals("RemoveButton")) {
                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF,"-- panelAction <Remove> selected...");
                }

                /*
                 * at this point the user may select one or more items & then "remove"
                 * them from the table.  this is done in reverse order so as not to effect
                 * table positioning
                 */
                int[] sels  = utm.getSelectedRows(PENDING_ACTIONS_TABLE_NAME);
                for (int j = sels.length - 1; j >= 0; j--) {
                    utm.removeRow(PENDING_ACTIONS_TABLE_NAME, sels[j]);
                }  /* for j */

                // Fetching row 0 probes whether any rows remain. If one does, the selection is
                // cleared; if not, the exception disables Commit.
                try {
                    utm.getRow(PENDING_ACTIONS_TABLE_NAME, 0); /* fetch the row */
                    utm.setSelectedRows(PENDING_ACTIONS_TABLE_NAME, null);  /* force deselection */
                }  /* try */
                catch (Exception ex) {
                    if (Trace.LEVEL >= 2) {
                        Trace.trace(TRACE_MASKF,"-- remove: number of rows in lower table is now 0");
                    }
                    /*
                     * disable the commit button
                     */
                    utm.setEnabled("CommitButton", false);
                }  /* catch */
                /*
                 * and disable the remove button
                 */
                utm.setEnabled("RemoveButton", false);
            } /* remove button */
            else if (element.equals("NextButton")){
                if (Trace.LEVEL >= 2)
                    Trace.trace(TRACE_MASKF,"-- panelAction <Next> selected...");
            
                // The element name is sent as the command, so the tasklet sees "NextButton".
                ptlr.setData("cmd", element);
                ptlr.setData("bean", this);
                postTaskletRequest(ptlr);
            } else if (element.equals("PreviousButton")||
                       element.equals("CommitButton")) {
                if (Trace.LEVEL >= 2) {
                    if (element.equals("PreviousButton")) 
                        Trace.trace(TRACE_MASKF,"-- panelAction <Previous> selected...");
                    else 
                        Trace.trace(TRACE_MASKF,"-- panelAction <Commit> selected...");
                }
                /*
                 * save the state of the bean
                 */
                utm.storeAllElements();  /* store the panel elements in the bean */

                // storeAllElements() has run first so the bean matches the panel. Every pending
                // row is then read back into two parallel lists in table order; the loop ends when
                // getRow throws, and the request is posted only from the catch.
                int i=0;
                ArrayList alLocCode = new ArrayList();
                ArrayList alDescription = new ArrayList();

                try {
                    while (true) {
                        ItemDescriptor[] idDescData = utm.getRow(PENDING_ACTIONS_TABLE_NAME, i++);
                        String locCode = idDescData[0].getTitle();
                        String description = idDescData[1].getTitle();
                        alLocCode.add(locCode);
                        alDescription.add(description);

                        if (Trace.LEVEL >= 2) {
                            Trace.trace(TRACE_MASKF,"-- description/locCode are: " +description+"/"+locCode);
                        }
                    }  /* while */
                }  /* try */
                catch (Exception ex) {
                    // i ends one past the failing index, so one less is the row count; three rows
                    // leave i at 4 and give 3.
                    i--;  /* decrement to get the true value */
                    if (Trace.LEVEL >= 2) {
                        Trace.trace(TRACE_MASKF,"-- previous: number of rows of info to save is: " + i);
                    }

                    // These lists are what populateShoppingCart() and the Commit state in
                    // prepare() read when the panel is shown again.
                    setPendingLocCodes(alLocCode);
                    setPendingDescription(alDescription);

                    // The element name is sent as the command, so the tasklet sees
                    // "PreviousButton" or "CommitButton".
                    ptlr.setData("cmd", element);
                    ptlr.setData("bean", this);
                    postTaskletRequest(ptlr);
                }  /* catch */

            } /* previous button */
        }
        catch (IllegalUserDataException error) {
            // The setters declare IllegalUserDataException, yet panelAction declares no throws, so
            // it is unchecked. It is rethrown to the framework, while any other failure disposes
            // of the bean.
            if (Trace.LEVEL >= 2) 
                Trace.trace(TRACE_MASKF,"-- iude exception encountered during panelAction, <" + error + ">");
                throw error;
        }
        catch (Exception error) {
            if (Trace.LEVEL >= 2) 
                Trace.trace(TRACE_MASKF,"-- exception encountered during panelAction, <" + error + ">"); 
            dispose();
        }

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"<- AddInstallFRUBean.panelAction()"); 
    }
    
    /**
     * Selection changed in the FRU types, location code or pending actions
     * table; enables or disables the matching buttons.
     */
   public void selectionChanged (TaskSelectionEvent  tse)
   {
       if (Trace.LEVEL >= 1)
           Trace.trace (TRACE_MASKT,"-> AddInstallFRUBean.selectionChanged()");
   
           String tableName = tse.getElementName ();

           if (Trace.LEVEL >= 2)
               Trace.trace (TRACE_MASKF,"-- event is from: "+tableName);
        
           UserTaskManager utm = this.getUserTaskManager();
           // Only events from the three named tables are handled; any other element changes
           // nothing.
           if (tableName.equals(FRU_TYPES_TABLE_NAME)) {
               int[] sels  = utm.getSelectedRows(FRU_TYPES_TABLE_NAME);

               if (sels == null || sels.length == 0)  {
                    /*
                     * if nothing is selected in the PossibelFRUsTable, then nothing
                     * can be done with it or the next button, so disable it
                     */
                    utm.setEnabled("NextButton", false);
               } else {
                    /*
                     * something is selected, so activate the next button &
                     * build the values for the next panel
                     */
                    utm.setEnabled("NextButton", true);
                    // The first selected row's title becomes the chosen FRU, and the enclosure
                    // type currently shown in the list is captured with it.
                    ItemDescriptor[] rowData = utm.getRow(FRU_TYPES_TABLE_NAME, sels[0]);
                    String selectedFRU = rowData[0].getTitle();
                    setSelectedFRU(selectedFRU);
                    setEnclosureType(getInstalledEnclosures());
               }
           }
           else if (tableName.equals(FRU_LOC_TABLE_NAME)){
	        /*
		    * this is the unplugging location body that is actively
		    * selected by the user
		    */
		    int[] sels  = utm.getSelectedRows(FRU_LOC_TABLE_NAME);
		    if (sels == null || sels.length == 0)  {
                    /*
                     * if nothing is selected in the loc code table, then nothing
                     * can be added, so disable the add button
                     */
                    utm.setEnabled("AddButton", false);
		    } else {
		        /*
                 * the user has selected an unplugging point.  this check is to see
                 * if the location code is already in use as a pending item.
                 */
                ItemDescriptor[] rowData = utm.getRow(FRU_LOC_TABLE_NAME, sels[0]);
                // The location code is compared exactly against column 0 of every pending row; the
                // scan stops at the first match or when getRow throws past the last row.
                String locCode = rowData[0].getTitle();
                boolean bDupeItem = false;  /* default is no dupe */
                try {
                    int i = 0;
                    while (true) {
                        ItemDescriptor[] id = utm.getRow(PENDING_ACTIONS_TABLE_NAME, i++);
                        String locCodeCheck = id[0].getTitle();
                        if (locCodeCheck.equals(locCode)) {
                            /* 
                             * we have found the same loc code again, so the
                             * add button has to stay off
                             */
                            bDupeItem = true;
                            break;
                        }
                    }
                }
                catch (Exception ex) {
                    /*
                     * this is expected behavior since it will eventually run
                     * out of items.
                     */
                }
                // An occupied slot (YES_LBL) or a location already pending keeps Add disabled; No
                // and Unknown both allow it.
                if (rowData[1].getTitle().equals(YES_LBL) || bDupeItem) {
                    /* 
                     * possible unplugging point is occupied OR
                     * this is a duplicate item, so disable the button
                     */
                    utm.setEnabled("AddButton", false);
                }
                else {
                    /*
                     * everything is good, activate the add button
                     */
                    utm.setEnabled("AddButton", true);
                }
            }
           }
           else if (tableName.equals(PENDING_ACTIONS_TABLE_NAME)) {
		    int[] sels  = utm.getSelectedRows(PENDING_ACTIONS_TABLE_NAME);
		    if (sels == null || sels.length == 0) {
			    /*
			     * if nothing is selected in the pending actions table, then nothing
			     * can be done with it or the remove button, so disable it
			     */
			    utm.setEnabled("RemoveButton", false);
		    }
		    else {
			    /*
			     * since something is selected, the user can now remove it
			     * and the commit button is enabled
			     */
			    utm.setEnabled("RemoveButton", true);
			    // Selecting a pending row also enables Commit, since at least one pending action
			    // then exists.
			    utm.setEnabled("CommitButton", true);
		    }
	        }
	   if (Trace.LEVEL >= 1)
	       Trace.trace (TRACE_MASKT,"<- AddInstallFRUBean.selectionChanged()");
    }
    
    /**
     * Notification that the installed enclosures element has completed.
     */
    public void taskCompleted (TaskNotifyCompleteEvent tnce) {
       // No work is done on completion; the event is only traced.
       if (Trace.LEVEL >= 1)       
           Trace.trace(TRACE_MASKT,"<> AddInstallFRUBean.taskCompleted()"); 
        
    }

 
}
