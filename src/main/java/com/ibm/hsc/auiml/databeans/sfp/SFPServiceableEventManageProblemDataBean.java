/*
 * Builds and maintains a selectable table of the data files attached to one serviceable event,
 * looked up by its problem key. The constructor fetches the problem's data descriptors and
 * call-home setting, then prepare() clears the table, turns each descriptor into a one-cell row
 * whose user object is the descriptor, and registers for selection events. selectionChanged() maps
 * the selected rows back to their descriptors in selectedData. Both paths end in
 * setButtonAndMenuStates(), which enables save, call-home and view actions from the row count, the
 * selection, write access and whether a partition map was seen during prepare().
 */
package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.websm.sfp.SelectServiceableEvent;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.pa.util.ProblemDataDescriptor;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.List;

/**
 * This class handles manage problem data
 *  
 */
public class SFPServiceableEventManageProblemDataBean extends SFPBean implements
        TaskSelectionListener {

    private String problemKey;

    /**
     * Starts as an empty array rather than null, so getSelectedData() returns a usable array
     * before any selection event arrives.
     */
    private ProblemDataDescriptor[] selectedData = new ProblemDataDescriptor[0];
    private transient ItemDescriptor[] m_idProblemData;

    private transient ColumnDescriptor[] m_cdProblemDataStructure;

    private int[] m_iProblemDataSelection;
    
    /**
     * Number of rows added by the last prepare(); SaveToDVD is enabled only while it is above
     * zero.
     */
    private int rowCount = 0;
    
    private boolean USE_TEST_DATA = false;
    
    /**
     * Set by translateDataType() when a PARTITION_MAP descriptor is listed and reset at the start
     * of prepare(), so it reflects only the current rows.
     */
    private boolean hasPartitionMap = false;

    /**
     * Stays true when the problem cannot be found, because the constructor only overwrites it for
     * a non-null problem.
     */
    private boolean callHomeOK = true;

    private List problemData = null;
    
    private static final String TRACE_MASKD = "JSEVENTD";
    private static final String TRACE_MASKF = "JSEVENTF";
    private static final String TRACE_MASKT = "JSEVENTT";    
    

    /**
     * Creates the bean for the problem with the given key.
     *  
     */
    public SFPServiceableEventManageProblemDataBean(String problemKey, boolean lessCapability,
                                                    boolean disableRefresh) throws SFPException {
        super(lessCapability, disableRefresh);
                this.problemKey = problemKey;
        
        // A null problem leaves problemData null, so prepare() adds no rows unless test data is
        // switched on.
        PIProblem problem = SelectServiceableEvent.getProblem(problemKey);
        if (problem != null) {
        	problemData = problem.getProblemDataSet();
            callHomeOK = SelectServiceableEvent.callHomeEnabled(problem);
        } 
        
        // Read once here; when set, prepare() lists three fixed sample rows and ignores
        // problemData entirely.
        USE_TEST_DATA = SelectServiceableEvent.USE_TEST_PROBLEM;  
        
    }
    
    public String getProblemKey() {
    	return problemKey;
    }

	public List getAllProblemDataDescriptors() {
		return problemData;
	}
	
    public ColumnDescriptor[] getProblemDataRowStructure() {
        return m_cdProblemDataStructure;
    }

    public int getProblemDataRowStatus() {
        return 3;
    }

    public int getProblemDataRowCount() {
        return 0;
    }

    public ItemDescriptor[] getProblemDataRowAt(int i) {
        return m_idProblemData;
    }

    public void setProblemDataRowAt(int i, ItemDescriptor[] descrs)
            throws IllegalUserDataException {
        m_idProblemData = descrs;
    }

    public int[] getProblemDataSelection() {
        return m_iProblemDataSelection;
    }

    public void setProblemDataSelection(int[] selection)
            throws IllegalUserDataException {
        m_iProblemDataSelection = selection;
    }

    public ProblemDataDescriptor[] getSelectedData() {
        return selectedData;
    }

    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() throws IllegalUserDataException {
    }

    public void save() {

    }

    public void load() {
    }

    // update the data bean
    public void prepare() {
        if (Trace.LEVEL >= 1) Trace
                .trace(TRACE_MASKT,
                        "->SFPServiceableEventManageProblemDataBean.prepare()");
        
        // clean up the old rows
        try {
            // Keeps removing row 0 until the task manager throws, which is taken as the sign that
            // the table is empty; the exception is swallowed on purpose.
            for (;;)
                getUserTaskManager().removeRow(TABLE_NAME, 0);
        } catch (Exception e) {
            // ignore, its done
        }
        rowCount = 0;
        hasPartitionMap = false;

        ArrayList rows = new ArrayList();  // holds the table rows
       	
        // Each sample row carries an empty descriptor as its user object, so selectionChanged()
        // still finds a ProblemDataDescriptor in cell 0.
        if (USE_TEST_DATA) {
        	ItemDescriptor[] datum = new ItemDescriptor[1];
    		datum[0] = new ItemDescriptor("0", "Power Assembly Dump (TEST)"); 
    		datum[0].setUserObject(new ProblemDataDescriptor());
    		rows.add(datum); 
    		datum = new ItemDescriptor[1];
    		datum[0] = new ItemDescriptor("1", "Power Assembly EED (TEST)"); 
    		datum[0].setUserObject(new ProblemDataDescriptor());
    		rows.add(datum);
    		datum = new ItemDescriptor[1];
    		datum[0] = new ItemDescriptor("2", "Partition map (TEST)"); 
    		datum[0].setUserObject(new ProblemDataDescriptor());
    		rows.add(datum);
        } else if (problemData != null){
            int dataSize = problemData.size();
            for (int i=0; i < dataSize; i++) {
                ProblemDataDescriptor thisDataDesc = (ProblemDataDescriptor)problemData.get(i);
            	if (Trace.LEVEL >= 2) Trace
                        .trace(TRACE_MASKF,
                                "SFPServiceableEventManageProblemDataBean.prepare() handling descriptor "
                                        + thisDataDesc);

            	// format the descriptor
               	if (thisDataDesc != null) {
               		
               		String type = thisDataDesc.getType();
               		// Descriptors of this type are traced but never become rows, so they cannot be
               		// selected or counted in rowCount.
               		if ("INIT_CALL_HOME_DATA_SET".equals(type)) {
                       	if (Trace.LEVEL >= 2) Trace
                                .trace(TRACE_MASKF,
                                        "SFPServiceableEventManageProblemDataBean.prepare() found zip file ");
               		} else {
	
	            		// Must run before the row is added because it may set hasPartitionMap,
	            		// which setButtonAndMenuStates() later reads to decide the ViewButton
	            		// state.
	            		LocalizableText displayValue = translateDataType(thisDataDesc);
	
	                	// build the name (add the description if there is one)
	                    ItemDescriptor[] datum = new ItemDescriptor[1];
	            		// A null display value, from a null or UNKNOWN type, leaves the name with
	            		// no "label: " prefix.
	            		String name = "";
	            		if (displayValue != null) {
	            			name = displayValue.toString() + ": ";
	            		}
	            		String fileName = thisDataDesc.getName(); 
	            		if (fileName.indexOf("/") > -1) {
	            			int lastSlash = fileName.lastIndexOf("/");
	            			// Keeps only the text after the last slash, e.g. "/a/b/dump.bin" gives
	            			// lastSlash 4, incremented to 5, so the name becomes "dump.bin".
	            			fileName = fileName.substring(++lastSlash);
	            		}
	            		name = name + fileName;
	            		
	            		// if this file is in a zip, add the zip info
	            		if (thisDataDesc.isInZip()) {
	            			String zipName = thisDataDesc.getFileLocation();
	            			if (zipName.indexOf("/") > -1) {
	                			int lastSlash = zipName.lastIndexOf("/");
	                			zipName = zipName.substring(++lastSlash);
	                		}
	            			// For a zipped file at location "/x/data.zip" the row reads "<label>:
	            			// dump.bin in data.zip".
	            			name = name + " in " + zipName;
	            		}
	            		// The id uses the index in problemData, not the row index, so skipped
	            		// entries leave gaps: descriptors 0 and 2 listed with 1 skipped give ids
	            		// PD0 and PD2 in rows 0 and 1.
	            		datum[0] = new ItemDescriptor("PD" + Integer.toString(i), name); 
	                	// The descriptor stored here is what selectionChanged() reads back from
	                	// cell 0 of each selected row.
	                	datum[0].setUserObject(thisDataDesc);
	            		rows.add(datum);	            				
               		}
            	}
            }
        } 
       	// Rows are added at consecutive indices 0..n-1 and counted again here, so rowCount matches
       	// the table rather than problemData.size().
       	rowCount = 0;
        for (int i = 0; i < rows.size(); i++) {
       		getUserTaskManager().addRow(TABLE_NAME, i, (ItemDescriptor[]) rows.get(i));
       		rowCount++;
        }
        
        // Runs after the rows are added and hasPartitionMap is settled, so the button states match
        // the freshly built table; selectedData is not cleared here, so the last selection still
        // counts.
        setButtonAndMenuStates();
        
        // register to get the change events
        getUserTaskManager().addTaskSelectionListener(this, TABLE_NAME);

        setTitle();

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                "<-SFPServiceableEventManageProblemDataBean.prepare()");
    }

    /**
     * Maps a descriptor type to the label used as the row prefix; known types use keys in the SFP
     * resource bundle, other types are wrapped as they are, and a null type is treated as UNKNOWN
     * and gives null.
     */
    private LocalizableText translateDataType(ProblemDataDescriptor thisDataDesc) {
        String dataType = thisDataDesc.getType();
    
        if (dataType == null) {
            dataType = "UNKNOWN";
        }
        
        LocalizableText retVal = null;

        if (dataType.equals("SP_DUMP")) {
            retVal = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "PROBLEM_DATA_SPD"); 
        } else if (dataType.equals("SMA_DUMP")) {
            retVal = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "PROBLEM_DATA_SMAD"); 
        } else if (dataType.equals("POWER_DUMP")) {
            retVal = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "PROBLEM_DATA_PAD"); 
        } else if (dataType.equals("PLATFORM_DUMP")) {
            retVal = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "PROBLEM_DATA_PSD"); 
        } else if (dataType.equals("OS_EED")) {
            retVal = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "PROBLEM_DATA_OSEED"); 
        } else if (dataType.equals("HPS_EED")) {
            retVal = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "PROBLEM_DATA_HPSEED"); 
        } else if (dataType.equals("POWER_EED")) {
            retVal = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "PROBLEM_DATA_PAEED"); 
        } else if (dataType.equals("HMC_EED")) {
            retVal = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "PROBLEM_DATA_HMCEED"); 
        } else if (dataType.equals("SYS_EED")) {
            retVal = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "PROBLEM_DATA_OSEED"); 
        } else if (dataType.equals("PARTITION_MAP")) {
            retVal = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "PROBLEM_DATA_PM");
            // Side effect of labelling: listing any partition map makes the ViewButton possible
            // once such a row is selected.
            hasPartitionMap = true;
        } else if (dataType.equals("UNKNOWN")) {
            retVal = null;
        } else {                    
            // unknown types are shown as they are
            retVal = new LocalizableText (dataType);
        }
        
        return retVal;
    }
    
    public String getPanelName() {
        return PANEL_NAME;
    }

    /**
     * This will handle changing the available actions if there is a selection
     *  
     */
    public void selectionChanged(TaskSelectionEvent event) {
        if (Trace.LEVEL >= 1) Trace
                .trace(TRACE_MASKT,
                        "->SFPServiceableEventManageProblemDataBean.selectionChanged()");
        
        // Row indices from the task manager are turned into descriptors by reading each row's
        // first cell user object.
        int[] selRows = getUserTaskManager().getSelectedRows(TABLE_NAME);
        if (selRows != null && selRows.length != 0) {
            selectedData = new ProblemDataDescriptor[selRows.length];
            for (int i = 0; i < selRows.length; i++) {
                ItemDescriptor[] datum = getUserTaskManager().getRow(
                        TABLE_NAME, selRows[i]);
                selectedData[i] = (ProblemDataDescriptor) datum[0]
                        .getUserObject();
            }
        } else {
            // Only swaps in a new empty array when something was selected before; an already empty
            // selection is left as it is.
            if (selectedData.length > 0) {
                selectedData = new ProblemDataDescriptor[0];
            }
        }
        setButtonAndMenuStates();

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                "<-SFPServiceableEventManageProblemDataBean.selectionChanged()");
        return;
    }

    private void setButtonAndMenuStates() {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                "->SFPServiceableEventManageProblemDataBean.setButtonAndMenuStates()");

        // make sure they have write access
        UserTaskManager manager = getUserTaskManager();
        // Saving depends only on there being rows and write access, not on the current selection.
        manager.setEnabled("SaveToDVD",
                rowCount > 0 && hasWriteAccess());
        // only allow call home if a row is selected
        ProblemDataDescriptor[] descrs = getSelectedData();
        boolean rowSelected = (descrs != null && descrs.length > 0);
        if (Trace.LEVEL >= 3) Trace.trace( TRACE_MASKD,
                "SFPServiceableEventManageProblemDataBean.setButtonAndMenuStates() table rowSelected is "+rowSelected );
        
        // Call home needs a selected row, write access and a problem whose call-home check passed
        // in the constructor.
        manager.setEnabled("CallHome",
                rowSelected && hasWriteAccess() && callHomeOK);
        
        boolean enabled = false;
        // hasPartitionMap is checked first so the scan is skipped when no partition map was
        // listed.
        if (rowSelected && hasPartitionMap) {
            // The !enabled guard stops the scan at the first partition map, e.g. a selection of
            // [OS_EED, PARTITION_MAP] sets enabled to false, then true, then ends; descriptors
            // with a null type leave enabled unchanged.
            for (int i = 0; descrs != null && !enabled && i < descrs.length; i++) {
                ProblemDataDescriptor thisOne = descrs[i];
                if (thisOne != null && thisOne.getType() != null) {
                    enabled = "PARTITION_MAP".equals(thisOne.getType());
                }
            }
        }
        
        // ViewButton is enabled only when at least one selected descriptor is a partition map.
        manager.setEnabled("ViewButton", enabled);

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                "<-SFPServiceableEventManageProblemDataBean.setButtonAndMenuStates()");
    }

    public static final String RESOURCE_NAME = "com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventManageProblemDataAuiml";

    /** The name of the panel. */
    public static final String PANEL_NAME = "ManageProblemDataPanel";

    /** The name of the ProblemData table. */
    public static final String TABLE_NAME = "ProblemData";
}
