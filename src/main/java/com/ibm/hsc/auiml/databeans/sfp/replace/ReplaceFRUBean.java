package com.ibm.hsc.auiml.databeans.sfp.replace;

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
 *
 * The ReplaceFRUBean is used while replacing Hardware.  The main purpose is to select the
 * field replaceable units (FRUs) that will replace the failing parts.  It is also
 * used to record the FRU locations of the failing parts that will be replaced.
 */

public class ReplaceFRUBean extends PanelBean
			implements TaskSelectionListener, TaskNotifyCompleteListener, ReplaceHardwareConstants {
    
    //-------- Trace support ---------------
    private static final String TRACE_MASKD = "JRPFRBND";	// Debug Trace
    /**
     * Level 1 traces method entry and exit under TRACE_MASKT. Level 2 traces flow under
     * TRACE_MASKF.
     */
    private static final String TRACE_MASKF = "JRPFRBNF";	// Flow Trace
    private static final String TRACE_MASKT = "JRPFRBNT";	// Method entry/exit Trace
    
    // Contants for TableIds
    protected static final String FRU_TYPES_TABLE_NAME = "FRUTable";
    /**
     * These names are element ids passed to the UserTaskManager, so they must match the ids on the
     * panels. "Table2" is the FRU location table.
     */
    protected static final String FRU_LOC_TABLE_NAME = "Table2";
    protected static final String PENDING_ACTIONS_TABLE_NAME = "PendingActionsTable";
    protected static final String ENCLOSURE_TYPE_NAME = "EnclosureList";
    
    // constants used for element id's
    protected static final String ASTERISK1 = "asterisk1";
    protected static final String ASTERISK2 = "asterisk2";
    protected static final String FASTERISK1 = "fasterisk1";
    
    /**
     * These hold the panel's original texts for the asterisk elements. prepare() reads them before
     * blanking the elements, so they can be shown again later. Each stays null until the panel
     * holding its element has been prepared.
     */
    private String m_sasterisk1 = null;
    private String m_sasterisk2 = null;
    private String m_sfasterisk1 = null;

    /**
     * This localized word follows the "*" in an unsupported enclosure's display name.
     * "unsupported" is the fallback when the bundle has no entry.
     */
    private static final String UNSUPPORTED =
	    HSCResourceBundleUtil.getMessage("SFPResourceBundle", "UNSUPPORTED", "unsupported");
    /**
     * A type containing this marker is shown with the asterisk and the UNSUPPORTED word.
     */
    private static final String UNSUPPORTED_ENCLOSURE = "unsupported_enclosure";
    
    private ArrayList m_alInstalledLocCodes = null;
    private ArrayList m_alInstalledStatus = null;
    private Integer[] m_iInstalledEnclosureIndexes = null;
    private String[] m_sInstalledEnclosureLocCodes = null;
    private String[] m_sInstalledEnclosureTypes = null;
    /**
     * The three unique-enclosure arrays are parallel. setInstalledEnclosures finds a type's index
     * in the types array and reads the location code at the same index, so the loc code array must
     * be in the same order and at least as long.
     */
    private Integer[] m_iUniqueInstalledEnclosureIndexes = null;
    private String[] m_sUniqueInstalledEnclosureLocCodes = null;
    private String[] m_sUniqueInstalledEnclosureTypes = null;
    private ArrayList m_alFRUTableFRULocCodes = null;
    private String[] m_sFRUDescriptions = null;
    /**
     * Pending loc codes and descriptions are parallel lists, one entry per row of the pending
     * actions table. populateShoppingCart reads the description at each loc code's index.
     */
    private ArrayList m_alPendingLocCodes = null;
    private ArrayList m_alPendingDescription = null;
    
	/**
	 * The sets and gets for the FRU and enclosure data
	 */
	
    public void setInstalledLocCodes(ArrayList fruInstalledLocCodes)
			throws IllegalUserDataException {
		
		m_alInstalledLocCodes = fruInstalledLocCodes;
	}
	public ArrayList getInstalledLocCodes() {
		
		return m_alInstalledLocCodes;
	}
	public void setInstalledStatus(ArrayList status)
			throws IllegalUserDataException {
		
		m_alInstalledStatus = status;
	}
	public ArrayList getInstalledStatus() {
		
		return m_alInstalledStatus;
	}
	
	/**
	 * The array of indexes for all the enclosures
	 */
	public void setAllEnclosureIndexes(Integer[] enclosureIndexes)
			throws IllegalUserDataException {
		
		m_iInstalledEnclosureIndexes = enclosureIndexes;
	}
	
	public Integer[] getAllEnclosureIndexes() {
		return m_iInstalledEnclosureIndexes;
	}
	
	/**
	 * The array of loc codes for all the enclosures
	 */
	public void setAllEnclosureLocCodes(String[] enclosureLocCodes)
			throws IllegalUserDataException {
		
		m_sInstalledEnclosureLocCodes = enclosureLocCodes;
	}
	
	public String[] getAllEnclosureLocCodes() {
		return m_sInstalledEnclosureLocCodes;
	}
	
	/**
	 * The array of installed enclosure types
	 */
	public void setInstalledEnclosureTypes(String[] enclosureTypes)
			throws IllegalUserDataException {
		
		m_sInstalledEnclosureTypes = enclosureTypes;
	}
	
	public String[] getInstalledEnclosureTypes() {
		
		return m_sInstalledEnclosureTypes;
	}

	/**
	 * The INDEX array of UNIQUE OBSERVED INSTALLED ENCLOSURES (UOIE)
	 */
	public void setUniqueInstalledEnclosureIndexes(Integer[] enclosureIndexes)
	throws IllegalUserDataException {
    	
    	m_iUniqueInstalledEnclosureIndexes = enclosureIndexes;
    }
	
    public Integer[] getUniqueInstalledEnclosureIndexes() {
        return m_iUniqueInstalledEnclosureIndexes;
    }

	/**
	 * The array of loc codes for all the UOIEs
	 */
	public void setUniqueInstalledEnclosureLocCodes(String[] locCodes) {
		
		m_sUniqueInstalledEnclosureLocCodes = locCodes;
	}
	
    public String[] getUniqueInstalledEnclosureLocCodes() {
        return m_sUniqueInstalledEnclosureLocCodes;
    }
    
	/**
	 * The array of unique enclosure types (uoie)
	 */
	public void setUniqueInstalledEnclosureTypes(String[] enclosureTypes) {
		
		m_sUniqueInstalledEnclosureTypes = enclosureTypes;
	}
	
  	public String[] getUniqueInstalledEnclosureTypes() {
  		return m_sUniqueInstalledEnclosureTypes;
  	}
  	
	/**
	 * The FRU location codes shown in the FRU location table
	 */
	public void setFRUTableFRULocCodes(ArrayList locCodes)
			throws IllegalUserDataException {
		
		m_alFRUTableFRULocCodes = locCodes;
	}
	public ArrayList getFRUTableFRULocCodes() {
		
		return m_alFRUTableFRULocCodes;
	}
    
	/******************** Begin FRUs Table *******************************/
	
	public void setFRUDescriptions(String[] fruDescriptions)
	throws IllegalUserDataException {
		m_sFRUDescriptions = fruDescriptions;
	}
	
	public String[] getFRUDescriptions() {
        return m_sFRUDescriptions; 
	}
	
	public void setPendingLocCodes(ArrayList pendingLocCodes)
    throws IllegalUserDataException {
        m_alPendingLocCodes = pendingLocCodes;
    }
    
    public ArrayList getPendingLocCodes() {
        return m_alPendingLocCodes;
    }
    
    public void setPendingDescription(ArrayList pendingDescriptions)
    throws IllegalUserDataException {
        m_alPendingDescription = pendingDescriptions;
    }
    
    public ArrayList getPendingDescription() {
        return m_alPendingDescription;
    }
    
 	/**
	 * The sets and gets for data used for screen processing
	 */

	private String m_sSelectedSystem;
	
	public void setSelectedSystem(String selSys) throws IllegalUserDataException{
		m_sSelectedSystem = selSys;
	}
	
	public String getSelectedSystem() {
		return m_sSelectedSystem;
	}
	
	private String m_sEnclosureType = null;    // enclosure type, from user's selection

	public void setEnclosureType(String type) throws IllegalUserDataException {
		m_sEnclosureType = type;
	}
	
	public String getEnclosureType() {
		return m_sEnclosureType;
	}
	
	private String m_sSelectedFRU;    // selected FRU type
	
	public void setSelectedFRU(String FRUType) throws IllegalUserDataException {
		m_sSelectedFRU = FRUType;
	}
	
	public String getSelectedFRU() {
		return m_sSelectedFRU;
	}
	
  //$FRULocationTable
	private transient ItemDescriptor [][] m_idFRULocationTable;
	private transient ColumnDescriptor [] m_cdFRULocationTableStructure;
	private int [] m_iFRULocationTableSelection;
	
    public void setFRULocationTableSelection( int []selected)
                               throws IllegalUserDataException{
        m_iFRULocationTableSelection = selected;
    }
    
    public int [] getFRULocationTableSelection() {
        return m_iFRULocationTableSelection;
    }
    
    public void setFRULocationTableRowAt( int row, ItemDescriptor []data )
             throws IllegalUserDataException{
        m_idFRULocationTable[row] =  data;
    }
    
    public ItemDescriptor [] getFRULocationTableRowAt(int row){
        return m_idFRULocationTable[row];
    }
    
    public int getFRULocationTableRowCount() {
        return 0;
    }
    
    public int getFRULocationTableRowStatus() {
        return 3;
    }
    
    public ColumnDescriptor [] getFRULocationTableRowStructure() {
        return m_cdFRULocationTableStructure;
    }
    
    
    // Pending Actions: Shopping Cart Table
    private transient ItemDescriptor [][]m_idPendingActionsTable;
    private transient ColumnDescriptor [] m_cdPendingActionsTableStructure;
    private int [] m_iPendingActionsTableSelection;
    
    public void setPendingActionsTableSelection( int []selected)
    throws IllegalUserDataException{
        m_iPendingActionsTableSelection = selected;
    }
    
    public int [] getPendingActionsTableSelection() {
        return m_iPendingActionsTableSelection;
    }
    
    public void setPendingActionsTableRowAt( int row, ItemDescriptor []data )
    throws IllegalUserDataException{
        m_idPendingActionsTable[row] =  data;
    }
    
    public ItemDescriptor [] getPendingActionsTableRowAt(int row){
        return m_idPendingActionsTable[row];
    }
    
    public int getPendingActionsTableRowCount() {
        return 0;
    }
    
    public int getPendingActionsTableRowStatus() {
        return 3;
    }
    
    public ColumnDescriptor [] getPendingActionsTableRowStructure() {
        return m_cdPendingActionsTableStructure;
    }
    
    private String m_sInstalledEnclosures = null;
    
    public ValueDescriptor[] getInstalledEnclosuresList() {
        return m_vdInstalledEnclosures;
    }
    
    private transient ValueDescriptor[] m_vdInstalledEnclosures;
    
	public void setInstalledEnclosures(String newEnclosureTypeSelection) throws IllegalUserDataException {
		
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> ReplaceFRUBean.setInstalledEnclosures()");
		String selLocCode = null;
		boolean typeMatchFound = false;
		UserTaskManager tm = getUserTaskManager();		

		m_sInstalledEnclosures = newEnclosureTypeSelection;	// type USER selected

		if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "new (unique) enclosure selected is: " + newEnclosureTypeSelection);
		
		/* if the user switched the enclosure types, make sure we investigate the selection
		 * to get the selected loc code.  The loc code is needed by populateFRUTypesInTable
		 * to update the FRU types table.
		 */
		String[] UETypes = getUniqueInstalledEnclosureTypes();	// get types
		// selectedIdx stays 0 when there is no match, but it is read only when typeMatchFound is
		// set.
		int selectedIdx = 0;
		// UETypes must be non-null here. A decorated "*" name does not equal its own raw type, so
		// an unsupported enclosure takes the no-match branch.
		for (int i = 0; i < UETypes.length; i++) {
			if (UETypes[i].equals(newEnclosureTypeSelection)) {
				typeMatchFound = true;
				selectedIdx = i;
				if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "enclosure type match found, index is: " + selectedIdx);
				break;
			}
		}
		if (typeMatchFound) {
			String[] UELocCodes = getUniqueInstalledEnclosureLocCodes();	// get loc codes
			selLocCode = UELocCodes[selectedIdx];
			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "found enclosure type match - setting selLocCode to <"+selLocCode+">");
			// A recognised type blanks the asterisk note. An unmatched one, including an
			// unsupported enclosure's decorated name, restores the saved asterisk1 text and
			// queries FRUs for the location "unknown".
			tm.setValue(ASTERISK1, " ");
			tm.refreshElement(ASTERISK1);
		} else {
			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "no enclosure type match - setting selLocCode to <unknown>");
			selLocCode = "unknown";
			tm.setValue(ASTERISK1, m_sasterisk1);
			tm.refreshElement(ASTERISK1);
		}
		// This only posts a queryFRUs request. The FRU types table is refilled later, when
		// update() receives the answer.
		populateFRUTypesInTable(selLocCode);
		
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- ReplaceFRUBean.setInstalledEnclosures()");
		
	}	// setInstalledEnclosures ends
	
	public String getInstalledEnclosures() {
		
		return m_sInstalledEnclosures;
	}
	
	//$FRUDescriptionTable
    private transient ItemDescriptor [][] m_idFRUDescriptionTable;
    private transient ColumnDescriptor [] m_cdFRUDescriptionTableStructure;
    private int [] m_iFRUDescriptionTableSelection;
    
    private transient ColumnFilterDescriptor []m_cfdFRUDescriptionTable;
	private transient TableSearchDescriptor m_tsdFRUDescriptionTable;
	private transient ColumnSortDescriptor []m_csdFRUDescriptionTable;
	
	public void setFRUDescriptionTableSortCriteria( ColumnSortDescriptor []criteria) {
	        m_csdFRUDescriptionTable = criteria;
	    }
	    
	public ColumnSortDescriptor [] getFRUDescriptionTableSortCriteria() {
		return m_csdFRUDescriptionTable;
	    }
    
	public void setFRUDescriptionTableSearchCriteria( TableSearchDescriptor criteria) {
        m_tsdFRUDescriptionTable = criteria;
    }
    
	public int getFRUDescriptionTableNextSearchResult( int startingRowIndex, boolean direction) {
        return -1;
    }
    
	public void setFRUDescriptionTableFilterCriteria( ColumnFilterDescriptor []criteria) {
        m_cfdFRUDescriptionTable = criteria;
    }
    
	public ColumnFilterDescriptor [] getFRUDescriptionTableFilterCriteria() {
        return m_cfdFRUDescriptionTable;
    }
    
	public int getFRUDescriptionTableFilteredRowCount() {
        return 0;
    }
        
    public void setFRUDescriptionTableSelection( int []selected)
                               throws IllegalUserDataException{
        m_iFRUDescriptionTableSelection = selected;
    }
    
    public int [] getFRUDescriptionTableSelection() {
        return m_iFRUDescriptionTableSelection;
    }
    
    public void setFRUDescriptionTableRowAt( int row, ItemDescriptor []data )
             throws IllegalUserDataException{
        m_idFRUDescriptionTable[row] =  data;
    }
    
    public ItemDescriptor [] getFRUDescriptionTableRowAt(int row){
        return m_idFRUDescriptionTable[row];
    }
    
    public int getFRUDescriptionTableRowCount() {
        return 0;
    }
    
    public int getFRUDescriptionTableRowStatus() {
        return 3;
    }
    
    public ColumnDescriptor [] getFRUDescriptionTableRowStructure() {
        return m_cdFRUDescriptionTableStructure;
    }
    /********************* End FRU Definitions Table *******************************/
    
    
    /********************* Begin Table Capabilities Information ******************/
    public Capabilities getCapabilities(){
           return null;
    }
    /********************* End Table Capabilities Information ********************/
    
    /**
     * Verify that the user initiated changes on this object are
     * acceptable. Nothing is checked here.
     */
    public void verifyChanges()
    throws IllegalUserDataException {
    }
    
    /**
     * Called when the bean is first being created to allow the bean
     * to obtain its data.
     */
    public void load() {
       if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> ReplaceFRUBean.load()");
	   // System name
	   if (m_sSelectedSystem == null) {
		    // The localized "Unknown" is used only when no system name was set before load().
		    m_sSelectedSystem = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "UNKNOWN", "Unknown");
	   }
	   if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- ReplaceFRUBean.load()");
    }
    
    /**
     * Allows the bean to save its data; nothing is saved here.
     */
    public void save() {
        
    }
    
    /**
     * Update this bean from the command data passed in.
     * Unlike the load() method which is called once when the bean
     * is first created, update() can be called an arbitrary number of
     * times.
     *
     * @see #load ReplaceFRUBean.load
     *
     * @param objects A HashMap holding the command and its data.
     */
    public void update(Object objects) {
    	
    	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> ReplaceFRUBean.update()");
    	
    	// get command we're supposed to do
    	HashMap hm = (HashMap) objects;
		// objects must be a HashMap. A missing Command becomes "", so no branch matches and
		// nothing is done.
		String command = (String)hm.get("Command");
		if (command == null) {
			command = "";	// set it to something real
		}
		if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- update: command is: " + command);
		
		// get access to the UTM
		UserTaskManager tm = getUserTaskManager();
        
		if (command.equals("queryFRUs")) {	// populate list of field replaceable units for an enclosure
    		// if called for FRU Types screen
            if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- in processing for QUERY_FRU_FOR_ENCLOSURES");
            ReplaceFRUBean rfBean = (ReplaceFRUBean) hm.get("DataBean");
            // The answer carries the FRU descriptions as a String array under KeyData. The
            // request, by contrast, posts a single location code there.
            String[] fruDescriptions = (String []) hm.get("KeyData");

            // With no FRUs the table is emptied and Next is disabled, since nothing can be
            // selected.
            if (fruDescriptions == null || fruDescriptions.length == 0) {
                if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- no FRUs can be added for this enclosure");
                try {
                    // removeRow(..., 0) is repeated until it throws. The exception is the only
                    // exit from the loop, and it marks the table as empty.
                    while (true) {
                        tm.removeRow(ReplaceFRUBean.FRU_TYPES_TABLE_NAME, 0);	// hoping for exception to be thrown (see catch)
                    }
                }
                catch (Exception e) {
                    if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- (expected) removeRow exception: "+e);
                    tm.setEnabled("NextButton", false);
                }
            }else {
                if (fruDescriptions != null && fruDescriptions.length > 0) {
                    setFRUDescriptions(fruDescriptions);
                    // Row ids are "fru" plus a random int. selectionChanged reads back only the
                    // titles.
                    Random random = new Random();
                    ArrayList ad = new ArrayList();
                    String itemId = null;
                    // New rows are added only in the catch block, after every old row is gone, so
                    // index i lands in an empty table. The Next button is disabled until a new
                    // row is selected.
                    for (int i = 0; i < fruDescriptions.length; i++) {
                        ItemDescriptor id[] = new ItemDescriptor[1];
                        itemId = String.valueOf(random.nextInt());
                        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- itemId is " + itemId);
                        id[0] = new ItemDescriptor("fru" + itemId, fruDescriptions[i]);
                        ad.add(id);
                    }
                    
                    try {
                        while (true) {
                            tm.removeRow(ReplaceFRUBean.FRU_TYPES_TABLE_NAME, 0);	// hoping for exception to be thrown (see catch)
                        }
                    }
                    catch (Exception e) {	// thrown when we finally remove last row
                        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- (expected) removeRow exception: "+e);
                        tm.setEnabled("NextButton", false);
                        // addRow to the FRUS Table
                        for (int i = 0; i < fruDescriptions.length; i++) {
                            if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- now adding row #" + i );
                            tm.addRow(ReplaceFRUBean.FRU_TYPES_TABLE_NAME, i, (ItemDescriptor[])ad.get(i));
                        }
                    }
                } else {
                    if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- no FRUs can be added for this enclosure");
                    try {
                        while (true) {
                            tm.removeRow(ReplaceFRUBean.FRU_TYPES_TABLE_NAME, 0);	// hoping for exception to be thrown (see catch)
                        }
                    }
                    catch (Exception e) {
                        if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- (expected) removeRow exception: "+e);
                        tm.setEnabled("NextButton", false);
                    }
                }
            }
            
    	} else if (command.equals("populateTable")) {		// populate the location code list of FRU(s)
    		// if called for FRU Locations screen
    		if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- in processing for POPULATE_LOCCODE_TABLE");
    		ReplaceFRUBean rfBean = (ReplaceFRUBean) hm.get("DataBean");
    		ArrayList ad = rfBean.getFRUTableFRULocCodes();
    		ArrayList md = null;

       		boolean displayAsterisks = false;

    		if (ad != null && ad.size() > 0) {
    			for (int i=0; i<ad.size(); i++) {
					ItemDescriptor id[] = new ItemDescriptor[1];
					String itemTitle = (String)ad.get(i);
					if(2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- FRU loc code table row is, locCode/index : "+ itemTitle + "/" + i);
					// Row ids are "locCode." plus the index. The selected FRU type rides along as
					// the user object, and the Add button copies it into the pending row as that
					// row's description.
					id[0] = new ItemDescriptor("locCode." + String.valueOf(i), itemTitle);
					String selType = rfBean.getSelectedFRU();
					id[0].setUserObject((Object) selType);
					// A failed add is traced and skipped, so the remaining location codes are
					// still listed.
					try {
						tm.addRow(ReplaceFRUBean.FRU_LOC_TABLE_NAME, i, id);
					} catch (Exception e) {
						if(2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- ReplaceFRUBean exception: "+e);
					}
					
					/* if the loc code has an asterisk, stick an asterisk onto the screen.
					 */
					if ( -1 != itemTitle.indexOf("*")) {
						if(2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- undetectable location code found");
						displayAsterisks = true;
					}
				} 
    			// end of (for)
    			// if we displayed an asterisk, display the message
   				if (displayAsterisks) {
   					if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- enable * message to screen");
    				tm.setValue(FASTERISK1, m_sfasterisk1);
    				tm.refreshElement(FASTERISK1);
   				}
			} // end of (if)
    		
		} else if (command.equals("refreshBean")) {
			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- in processing for REFRESH_BEAN");
			ReplaceFRUBean rfBean = (ReplaceFRUBean) hm.get("DataBean");
			// The pending lists are copied from the DataBean bean only when its loc code list is
			// non-null. The description list is copied as it is, so it must match the loc codes
			// entry for entry.
			ArrayList tmpDescription = rfBean.getPendingDescription();
			ArrayList tmpLocCode = rfBean.getPendingLocCodes();
			if (tmpLocCode != null) {
				if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- some pending action data is present");
				setPendingDescription(tmpDescription);
				setPendingLocCodes(tmpLocCode);
			} else {
				if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- no pending action data is present");
			}
    	}
    	
    	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- ReplaceFRUBean.update()");
    }
    
	/**
     * Markup the data fields in the user interface.  Perform
     * any task listener initialization that is needed so that
     * we don't need to do this on a method by method basis.
     *
     * @see ReplaceFRUBean#load ReplaceFRUBean.load
     *
     */
    public void prepare() {
    	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> ReplaceFRUBean.prepare()");
    	// get access to the utm
    	String [] uniqueEnclosureLocCodes = null;
    	String [] uniqueEnclosureTypes = null;
    	
    	UserTaskManager tm = getUserTaskManager();
    	// This block sets up the FRU types panel. A TaskDefinitionException thrown by any call in
    	// it sends control to the location-panel setup, so calls that may throw it belong after
    	// the panel test.
    	try {
    		// This succeeds when we enter on the FRU types table panel
        	m_sasterisk1 = tm.getValue(ASTERISK1);
        	m_sasterisk2 = tm.getValue(ASTERISK2);

    		tm.setValue(ASTERISK2, " ");	
			tm.refreshElement(ASTERISK2);
   			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- In Add FRU, Select FRU Type panel... prepare()");

    		tm.addTaskSelectionListener(this, FRU_TYPES_TABLE_NAME);
    		tm.addTaskNotifyCompleteListener(this, ENCLOSURE_TYPE_NAME);
    		
   			// reset the NEXT button
    		tm.setEnabled("NextButton", false);

    		// the things we need to create the ComboBox
    		uniqueEnclosureLocCodes = getUniqueInstalledEnclosureLocCodes();
    		uniqueEnclosureTypes = getUniqueInstalledEnclosureTypes();
    		
    		// if the data fields are populated, tell Combo Box to notify us when rendering is complete
    		if (uniqueEnclosureLocCodes == null || uniqueEnclosureLocCodes.length <= 0) { 
    			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "no initial data returned from getAllEnclosure() call");

    			// blank out asterisk1
    			String newType= "invalid";
    			tm.setValue(ASTERISK1, " ");
    			tm.refreshElement(ASTERISK1);
    			// With no enclosures, the FRU query is posted for the location "invalid" and the
    			// asterisk note stays blank.
    			populateFRUTypesInTable(newType);
    		} else {
    			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "some initial data returned from getAllEnclosure() call");   			

    			// The combo box entries are built before notify-complete is requested.
    			// buildValueDescriptors also sets m_sInstalledEnclosures to the raw first type,
    			// which setInstalledEnclosures below then replaces.
    			m_vdInstalledEnclosures = buildValueDescriptors();    			
    			tm.setNotifyComplete(ENCLOSURE_TYPE_NAME, true);
    			
    			String newEnclosureType = uniqueEnclosureTypes[0];
    			// The first unique type becomes the initial selection. For an unsupported type,
    			// the display name keeps everything from the first "-" on, dash included. For
    			// example, "unsupported_enclosure-7" becomes "*", the UNSUPPORTED word, a space
    			// and "-7". This matches buildValueDescriptors, so the initial value equals the
    			// first combo entry.
    			if (-1 != uniqueEnclosureTypes[0].indexOf(UNSUPPORTED_ENCLOSURE)) {
    				int index = uniqueEnclosureTypes[0].indexOf("-");
    				newEnclosureType = "*" + UNSUPPORTED + " " + uniqueEnclosureTypes[0].substring(index);
    			}

    			// this call also populates the FRU types table
    			// for the "newEnclosureType" value, taken from uniqueEnclosureTypes[0].
 		   		setInstalledEnclosures(newEnclosureType);
    		}
    	} catch(TaskDefinitionException tde) {
   			// Only the FRU location panel reaches this handler. getValue(ASTERISK1) throws
   			// TaskDefinitionException when that element is not on the panel, so the exception
   			// itself decides which panel is being prepared. The FASTERISK1 text is saved before it
   			// is blanked so update() can show it again when a location code contains an asterisk.
   			m_sfasterisk1 = tm.getValue(FASTERISK1);
   			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- In Add FRU, Select FRU Location panel... prepare()");   			

			tm.setValue(FASTERISK1, " ");
			tm.refreshElement(FASTERISK1);

    		// On the location panel, selections in the location table drive Add, and selections in
    		// the pending table drive Remove and Commit.
    		tm.addTaskSelectionListener(this, FRU_LOC_TABLE_NAME);
    		tm.addTaskSelectionListener(this, PENDING_ACTIONS_TABLE_NAME);
    		
    		// reset ADD and REMOVE buttons
    		tm.setEnabled("AddButton", false);
    		tm.setEnabled("RemoveButton", false);
    		
    		// populate the screen
    		populateFRULocCodeTable();
    		populateShoppingCart(tm);
    		
    		// reset the COMMIT button
    		ArrayList tmpAL = getPendingLocCodes();
    		// Commit starts enabled only when at least one pending action is carried over.
    		if (tmpAL != null && tmpAL.size() > 0) {
    			tm.setEnabled("CommitButton", true);
    		} else {
				tm.setEnabled("CommitButton", false);
    		}
    	} catch (Exception e) {	// unexpected exception to debug
    		// Any other failure is traced, and the rest of the panel setup is skipped.
    		if(2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- unexpected exception caught during prepare(), e is "+e);
    		if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,e);
    	}
    	
    	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- ReplaceFRUBean.prepare()");
    }

    // builds set of the Value Descriptors based on the sets of unique enclosure types
    private ValueDescriptor[] buildValueDescriptors() {
    	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> ReplaceFRUBean.buildValueDescriptors()");
    	boolean exceptionCaught = false;
    	ArrayList descVal = null;
    	
    	try {
    		// start with set of unique installed enclosure types
    		String[] uniqueInstalledEnclosureTypes = getUniqueInstalledEnclosureTypes();
    		if (uniqueInstalledEnclosureTypes != null && uniqueInstalledEnclosureTypes.length > 0) {
    			
    			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- number of unique enclosure types in the system is: "+uniqueInstalledEnclosureTypes.length);
    			// Descriptors keep the order of the unique types and are named "vd_" plus the
    			// index, so entry i stays in step with the unique loc code at index i.
    			descVal = new ArrayList(uniqueInstalledEnclosureTypes.length);
    			// create the ValueDescriptors in the order we received the enclosure types.
    			for (int i=0; i<uniqueInstalledEnclosureTypes.length; i++) {
    				ValueDescriptor tmpVd = null;
    				
    				String type = null;
    				
    				if (-1 == uniqueInstalledEnclosureTypes[i].indexOf(UNSUPPORTED_ENCLOSURE)) {
    					// include the enclosure in the UIEnclosure list, no asterisk in it
    					tmpVd = new ValueDescriptor("vd_"+i, uniqueInstalledEnclosureTypes[i]);
    				} else {
        				int index = uniqueInstalledEnclosureTypes[i].indexOf("-");
    					String unsupportedEnclosureType = "*" + UNSUPPORTED + " " + uniqueInstalledEnclosureTypes[i].substring(index);
        				// include the enclosure in the UIEnclosure list but with an asterisk
        				tmpVd = new ValueDescriptor("vd_"+i, unsupportedEnclosureType);
    				}
    				
    				descVal.add(tmpVd);
    			}
    			// stick in the first unique enclosure type into the selected entry
    				m_sInstalledEnclosures = uniqueInstalledEnclosureTypes[0];
    		} else {
    			if(2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- unique installed enclosures types is null or size = 0");
    		}
    	} catch (Exception e) {	// unexpected error
       		if(2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- unexpected exception caught while processing uiEnclosure types. e is: "+e);
       		exceptionCaught = true;
    	} // end of try
    	
    	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- ReplaceFRUBean.buildValueDescriptors()");
    	if (exceptionCaught) {
    		// null tells the caller that the list could not be built.
    		return null;
    	}
    	return (ValueDescriptor [])descVal.toArray(new ValueDescriptor[descVal.size()]);

    }	// end of buildValueDescriptors()
    
    private void populateFRUTypesInTable(String selLocCode) {
       	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> ReplaceFRUBean.populateFRUTypes()");
       	// populate the FRU types table
		try {
			// The selected location code goes out as KeyData together with this bean. The result
			// returns through update() under the command queryFRUs.
			PanelTaskletRequest tlReq = new PanelTaskletRequest();
			tlReq.setData("Command", "queryFRUs");
			// post the selected enclosure location code
			tlReq.setData("KeyData", selLocCode);
			tlReq.setData("DataBean", this);
			postTaskletRequest(tlReq);
		} catch (Exception e) {
    		if(2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- unexpected exception caught, e is: "+e);
		}
       	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- ReplaceFRUBean.populateFRUTypes()");
    }	// end of populateFRUTypesInTable()
    
    private void populateFRULocCodeTable() {
    	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> ReplaceFRUBean.populateLocCodeTable()");
    	try {
			PanelTaskletRequest tlReq = new PanelTaskletRequest();
			tlReq.setData("Command", "populateTable");
			tlReq.setData("DataBean", this);
			postTaskletRequest(tlReq);
    	} catch (Exception e) {
    		if(2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- unexpected exception caught. e is: "+e);
    	}
    	
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- ReplaceFRUBean.populateLocCodeTable()");
    	return;
    }	// end of populateLocCodeTable()
    
    // populate shopping cart
    private void populateShoppingCart(UserTaskManager tm) {
    	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> ReplaceFRUBean.populateShoppingCart()");
    	ItemDescriptor id[] = null;
    	ArrayList tmpLocCode = getPendingLocCodes();
    	ArrayList tmpDescription = getPendingDescription();
    	// Only the loc code list is checked. The description list must have an entry at every
    	// index.
    	if (tmpLocCode != null && tmpLocCode.size() > 0) {
    		if(2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- existing shopping cart data detected. number items is: "+tmpLocCode.size());	
    		String temp = null;
    		String loc = null;
    		String des = null;
    		for (int i=0; i<tmpLocCode.size(); i++) {
				// Both cells of a row share one random int, used in the ids "loc" and "des".
				temp = String.valueOf(new Random().nextInt());
				loc = (String)tmpLocCode.get(i);	// get the pending location
				des = (String)tmpDescription.get(i);	// get the pending description
				id = new ItemDescriptor[2];
				id[0] = new ItemDescriptor("loc" + temp, loc);
				id[1] = new ItemDescriptor("des" + temp, des);
				tm.addRow(ReplaceFRUBean.PENDING_ACTIONS_TABLE_NAME, i, id);
			}
    	} else {
    		if(2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- no prior shopping cart data detected.");
    	}
    	
		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- ReplaceFRUBean.populateShoppingCart()");
    	return;
    }	// end of populateShoppingCart
    
    /**
     * The PanelAction method is called for any button push
     * on a panel where the EventSource attribute is set correctly.
     *
     * @param actionEvent The task action event that occurred.
     *
     */
    public void panelAction(TaskActionEvent actionEvent){
           
    	String elementName = "";
    	
       	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> ReplaceFRUBean.panelAction(TaskActionEvent) for " + getBeanName());
           
       	elementName = actionEvent.getElementName();
       	UserTaskManager tm = getUserTaskManager();

       	if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- element name is: "+elementName+", 'this (bean)' is: "+this);
   		try {
           // Cancel is recognised by any element name ending in CancelButton or by the CANCEL
           // action command. The disposed request ends the task.
           if (elementName.endsWith("CancelButton") || actionEvent.getActionCommand().equals("CANCEL")){
               PanelTaskletRequest tlReq = new PanelTaskletRequest();
               tlReq.setDisposed();        
               postTaskletRequest(tlReq);
               
           } else if (elementName.equals("AddButton")) {
           		if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- doing Add");
 	           ItemDescriptor lowerRow[] = null;
	           // Only the first selected location row is added. Add is enabled only while a
	           // location row is selected that is not already pending.
	           int selectedLowerRows[] = tm.getSelectedRows(ReplaceFRUBean.FRU_LOC_TABLE_NAME);
               lowerRow = tm.getRow(ReplaceFRUBean.FRU_LOC_TABLE_NAME, selectedLowerRows[0]);
               String lowerRow0 = lowerRow[0].getTitle();
               // The user object holds the FRU type set in update(), used here as the pending
               // row's description.
               String lowerRow1 = (String)lowerRow[0].getUserObject();
               				
       			if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- locCode/description are: " + lowerRow0 + "/" + lowerRow1);	
               				
	   			ItemDescriptor id[] = new ItemDescriptor[2];
	   			Random random = new Random();
	   			String temp = String.valueOf(random.nextInt());
	   			id[0] = new ItemDescriptor("loc" + temp, lowerRow0);
	   			id[1] = new ItemDescriptor("des" + temp, lowerRow1);

				// The pending rows are counted by reading until getRow throws, and row is advanced
				// once past the failing read. With 2 rows, reads 0 and 1 succeed and read 2
				// throws, leaving row at 3. rowCount is then 2, and the new row goes in at index
				// 2.
				int row = 0;
				try {
					while (true) {
						ItemDescriptor id2[] = tm.getRow(ReplaceFRUBean.PENDING_ACTIONS_TABLE_NAME, row++);
					}
				} catch (Exception e) {	// thrown when we read past the last row
					int rowCount = row - 1;	// adjust row number for 'past end of table' error
					if(2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- add: number of rows in lower table is: " + rowCount);
                	tm.addRow(ReplaceFRUBean.PENDING_ACTIONS_TABLE_NAME, rowCount, id);                	
               		// reset Commit button.
               		if (0 != row) {
           				tm.setEnabled("CommitButton", true);
               		}
               		// reset the add button, also.
    				tm.setEnabled("AddButton", false);      
				}
           } else if (elementName.equals("RemoveButton")) {
           	if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- doing Remove");
           	int selectedUpperRows[] = tm.getSelectedRows(ReplaceFRUBean.PENDING_ACTIONS_TABLE_NAME);
          
           	// remove selected rows from table  
           	for (int i=selectedUpperRows.length-1; i>=0; i--) {
			tm.removeRow(ReplaceFRUBean.PENDING_ACTIONS_TABLE_NAME, selectedUpperRows[i]);
           	}
           	// done removing rows: make sure we disable
           	try {
	           	// Reading row 0 is the emptiness test. If a row remains, the selection is cleared;
	           	// if none remains, the exception disables Commit.
	           	ItemDescriptor upperRowsAfterRemove[] = tm.getRow(ReplaceFRUBean.PENDING_ACTIONS_TABLE_NAME, 0);	// should cause error trap if none left
	           	tm.setSelectedRows(ReplaceFRUBean.PENDING_ACTIONS_TABLE_NAME, null);
           	} catch (Exception e) {
					if(2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- remove: number of rows in lower table is now 0");
   					// there are no more rows
               		tm.setEnabled("CommitButton", false);
           		}
        	// reset the removeButton - we have no row selected after the remove
           	tm.setEnabled("RemoveButton", false);
               
           } else if (elementName.equals("NextButton")) {
        	   if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- panelAction <Next> selected...");
	           PanelTaskletRequest tlReq = new PanelTaskletRequest();
	           // The element name itself is the command sent to the tasklet.
	           tlReq.setData("Command", elementName);
	           tlReq.setData("DataBean", this);
	           postTaskletRequest(tlReq);
	           
           } else if (elementName.equals("CommitButton") || elementName.equals("PreviousButton")) {
        	   if (elementName.equals("PreviousButton")) {
        		   if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- panelAction <Previous> selected...");
        	   } else {
        		   if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF, "-- panelAction <Commit> selected...");
        	   }
        	   // Both Commit and Previous save the whole pending table into this bean, and
        	   // populateShoppingCart rebuilds the table from these lists when the location panel
        	   // is prepared again.
        	   tm.storeAllElements();
        	   ArrayList tmpLocCode = new ArrayList();
        	   ArrayList tmpDescription = new ArrayList();
        	   ItemDescriptor data[] = null;
        	   String tmpLoc = null;
        	   String tmpDes = null;
        	   // The loop ends only by the exception past the last row, and the request is posted
        	   // from the catch block after both lists are stored. With 2 rows, row ends at 3 and
        	   // is decremented to 2.
        	   int row = 0;
        	   try {
	        	   while (true) {
	        		   data = tm.getRow(ReplaceFRUBean.PENDING_ACTIONS_TABLE_NAME, row++);
	        		   tmpLoc = data[0].getTitle();
	        		   tmpDes = data[1].getTitle();
	        		   tmpLocCode.add(tmpLoc);
	        		   tmpDescription.add(tmpDes);
	       			   if(2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- locCode/description are: " + tmpLoc +"/" + tmpDes);	
	        	   }
        	   } catch (Exception e) {
        		   row--;	// adjust row number for 'past end of table' error
				   if(2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- previous/commit: number of rows of info to save is: " + row);

				   setPendingLocCodes(tmpLocCode);
	        	   setPendingDescription(tmpDescription);
	        	   
		        	PanelTaskletRequest tlReq = new PanelTaskletRequest();
		        	tlReq.setData("Command", elementName);	// contains Commit or Previous
		        	tlReq.setData("DataBean", this);
        			postTaskletRequest(tlReq);
        	   }	// commit or previous button pushed - populate work tables
        	   
           }	// end of elsif's

   		} catch(IllegalUserDataException iude) {
   			// IllegalUserDataException is passed on to the caller. Any other exception disposes
   			// the bean.
   			if(2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- iude exception encountered during panelAction, <"+iude+">");
   			throw iude;
   		} catch(Exception e) {
   			if(2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- exception encountered during panelAction, <"+e+">");
   			dispose();
   		}
   		if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- ReplaceFRUBean.panelAction()");
       }
       
       
       /**
        * Called when a selection event occurs in one of the tables.
        *
        * @param selectionEvent The task selection event that
        *        occurred.
        *
        */
       public void selectionChanged(TaskSelectionEvent selectionEvent){
    	   if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "-> ReplaceFRUBean.selectionChanged()");
           ItemDescriptor row[] = null;
           int selectedRows[] = null;
           
           String elementName = selectionEvent.getElementName();
           if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- event is from: "+elementName);
           
           UserTaskManager tm = getUserTaskManager();
           if (elementName.equals(FRU_TYPES_TABLE_NAME)) { 	// FRU types selection table
	           	// enable the NEXT button
               selectedRows = tm.getSelectedRows(FRU_TYPES_TABLE_NAME);
               
               if (selectedRows == null || selectedRows.length == 0) {
            	// reset the NEXT button
            	   tm.setEnabled("NextButton", false);
               } else {
               tm.setEnabled("NextButton", true);
               
               // Only the first selected FRU type is used.
               row = tm.getRow(FRU_TYPES_TABLE_NAME, selectedRows[0]);
               // The recorded enclosure type is the value last passed to setInstalledEnclosures.
               // For an unsupported enclosure, that is the decorated "*" name.
               tm.storeAllElements();
               if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- Selected FRU: "+row[0].getTitle());
               if (2 <= Trace.LEVEL) Trace.trace(TRACE_MASKF,"-- Selected Enclosure: "+getInstalledEnclosures());
               setSelectedFRU(row[0].getTitle());	// sets FRU type for this request
               setEnclosureType(getInstalledEnclosures());	// sets enclosure type for this request
               }
               
           } else if (elementName.equals(FRU_LOC_TABLE_NAME)) { 	// FRU lower rows selection table
           	// selection in lower table	
               selectedRows = tm.getSelectedRows(FRU_LOC_TABLE_NAME);
               
               if (selectedRows == null || selectedRows.length == 0) {
            	// reset the ADD button
            	   tm.setEnabled("AddButton", false);
               } else {

               row = tm.getRow(FRU_LOC_TABLE_NAME, selectedRows[0]);
               String newItemToAdd = row[0].getTitle();
               
               int index = 0;
               boolean found = false;
               try {
                   // The pending table is scanned by location code in column 0. Add stays disabled
                   // for a location already pending, so a location is queued at most once through
                   // this panel.
                   while (true) {	// ends with a match or an exception past the last row
                       ItemDescriptor id[] = tm.getRow(ReplaceFRUBean.PENDING_ACTIONS_TABLE_NAME, index++);
                       if (id[0].getTitle().equals(newItemToAdd)) {
                       		found = true;
                       		break;	// got match
                       }
                   }
               }
               catch (Exception e){	// expected exception: past the end of the table
              		found = false;
            	}
               // if the selected item is IN the pending actions list, disable the ADD button
               if (true == found) {
            	   tm.setEnabled("AddButton", false);
               } else {	// else enable it
                   tm.setEnabled("AddButton", true);
               }
               }
               
           } else if (elementName.equals(PENDING_ACTIONS_TABLE_NAME)) { // pending actions table (shopping cart)
           	// selection in upper table
               selectedRows = tm.getSelectedRows(PENDING_ACTIONS_TABLE_NAME);
               
               if (selectedRows == null || selectedRows.length == 0) {
            	// reset the REMOVE button
            	   tm.setEnabled("RemoveButton", false);
               } else {
               tm.setEnabled("RemoveButton", true);
        	   // Selecting a pending row also enables Commit, since at least one pending row
        	   // exists.
        	   tm.setEnabled("CommitButton", true);
               }
           }
       	if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<- ReplaceFRUBean.selectionChanged()");

       }
       
       /**
        * Called after rendering is complete.
        *
        * @param notifyEvent The task notify complete event that
        *        occurred.
        *
        */
       public void taskCompleted(TaskNotifyCompleteEvent notifyEvent){
    	   if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<> ReplaceFRUBean.taskCompleted()");
        }
} // end of class ReplaceFRUBean
