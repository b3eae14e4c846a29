/*
 * Builds the data behind a serviceable-event details panel. The constructor looks up the problem
 * by its key and joins its primary and secondary data events into one list. It turns each PEL or
 * SAEL event into a ServiceObject that holds the enclosure MTMS, CEC name, reporting MTMS,
 * partition ID and hex subsystem ID, along with the event's position in that list. prepare()
 * clears and refills the managed-objects table from those objects and the details table from the
 * problem's caption/value panel data, then registers this bean for selection events on the
 * managed-objects table. selectionChanged() stores the ServiceObject attached to the selected row,
 * which SFPServiceableEventErrorDetailsBean later reads, so the constructor must run before
 * prepare(), and prepare() before any selection.
 */
package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.hsc.auiml.databeans.sfp.data.ServiceObject;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.websm.sfp.SelectServiceableEvent;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.pa.event.PelDataEvent;
import com.ibm.hwmca.p.pa.event.SaelDataEvent;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.pa.event.CommonDataEvent;
import com.ibm.hwmca.xfw.panel.CaptionValuePairing;
import com.ibm.hwmca.xfw.panel.LocalizablePanelValue;
import com.ibm.hwmca.xfw.panel.PanelValue;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SFPServiceableEventDetailsBean extends SFPBean implements TaskSelectionListener {

    // Problem data
    private String        problemKey = null;
    private String        refCode = null;
    private List          panelData = null;
    /**
     * One entry per PEL or SAEL event, in event order; each entry's index is its position in the
     * combined primary-plus-secondary list, not its position in this array.
     */
    private ServiceObject[] serviceObjects = null;
    
    /**
     * Stays null until a managed-objects row is selected, and is reset to null on every selection
     * change.
     */
    private ServiceObject selectedServiceObject = null;
    
    // Trace definitions
    private static final String TRACE_MASKD = "JSEVENTD";
    private static final String TRACE_MASKF = "JSEVENTF";
    private static final String TRACE_MASKT = "JSEVENTT";
    
	// Column numbers in the table
    private static final int ENCLOSURE_MTMS_COLUMN          = 0;
    private static final int CEC_NAME_COLUMN                = 1;
    private static final int REPORTING_SUBSYSTEM_MTMS_COLUMN= 2;
    private static final int PARTITION_ID_COLUMN            = 3;
    private static final int SUBSYSTEM_ID_COLUMN            = 4;
    /**
     * Sizes each managed-objects row array, so the five column indexes above must stay distinct
     * and below it; a cell id is "row.column", so the CEC name of the third row is "2.1".
     */
    private static final int NUM_COLUMNS                    = 5;
    
    // Resource bundle table names
    protected static final String MO_TABLE_NAME      = "ManagedObjects";
    protected static final String DETAILS_TABLE_NAME = "EventDetails";
    private static final String MO_TABLE_LABEL_NAME        = "LABEL1";
    private static final String MO_TABLE_INSTRUCTIONS_NAME = "ServiceableEventDetailedAttributeList";
	
    // AUIML definitions and names
    public  static final String  RESOURCE_NAME          = "com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventDetailsAuiml";
    public  static final String  PANEL_NAME             = "SFPServiceableEventDetails";
    
    // Component data
    private transient ItemDescriptor[]   m_idEventDetails;
    /**
     * These component fields only hold what the framework passes to the setters; the tables
     * themselves are filled through UserTaskManager in prepare().
     */
    private transient ColumnDescriptor[] m_cdEventDetailsStructure;
    private int[] m_iEventDetailsSelection;
    private transient ItemDescriptor[]   m_idManagedObjects;
    private transient ColumnDescriptor[] m_cdManagedObjectsStructure;
    private int[] m_iManagedObjectsSelection;
    
    public SFPServiceableEventDetailsBean(String problemKey, boolean manage, boolean writeAccess)
        throws SFPException
    {  
        super(manage, writeAccess);
        if(1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "->SFPServiceableEventDetailsBean.c-tor()");
        // Get the problem data
        this.problemKey = problemKey;
        PIProblem problem = SelectServiceableEvent.getProblem(problemKey);
        this.panelData = problem.getPanelData();
        refCode = problem.getRefcode();
        
        // Extract the data events
        ArrayList dataEvents = new ArrayList();
        // The primary event goes first and the secondary events follow, so list positions match
        // the list that SFPServiceableEventErrorDetailsBean rebuilds in the same order.
        CommonDataEvent pde = problem.getPrimaryDataEvent();
        if(pde != null)
            dataEvents.add(pde);
        List list = problem.getSecondaryDataEventList();
        if(list != null)
            dataEvents.addAll(list);
        
        // Extract the data for the table            
        ArrayList serviceObjectList = new ArrayList();
        int size = dataEvents.size();
		// Events that are neither PEL nor SAEL are skipped, but i still advances. If event 1 is of
		// another type, the objects get index 0 and 2.
		for(int i=0; i<size; i++) { 
			Object item = dataEvents.get(i);
			Object sysVPD = null;
			ServiceObject service = new ServiceObject();
			if(item instanceof PelDataEvent) {
				PelDataEvent pel = (PelDataEvent)item;
				service.enclosureMTMS = "";
				// An enclosure MTMS is kept only when it is longer than two characters; otherwise
				// the cell shows an empty string.
				if ((pel.getFailingEnclosureSystem() != null)
					&& (pel.getFailingEnclosureSystem().getMTMS() != null)
					&& (pel.getFailingEnclosureSystem().getMTMS().length() > 2))
				{ 
					String MTMS=pel.getFailingEnclosureSystem().getMTMS();
					if( null != MTMS && MTMS.length() > 2 ) {
						service.enclosureMTMS = MTMS;
					}
				}
				// A PEL event supplies no partition ID here, so that cell stays empty.
				service.partitionID = "";
				service.reportingSubsystemMTMS = "";
				service.cecName = "";
				PASystem rptSys = pel.getReportingSystem();
				if(rptSys != null) {
					if ((rptSys.getMTMS() != null) && rptSys.getMTMS().length() > 2)
					{ 
						String rptMTMS=rptSys.getMTMS();
						if( null != rptMTMS && rptMTMS.length() > 2 ) {
							service.reportingSubsystemMTMS = rptMTMS;
						}
					}
					if (rptSys.getMOSystemName() != null)
					{ 
						service.cecName = rptSys.getMOSystemName();
					}
				}
				// Shown as lowercase hex without a prefix: subsystem ID 74 becomes "4a", and a
				// negative value gives eight hex digits.
				service.subsystemID = Integer.toHexString(pel.getSubsystemID());
				service.index = i;
				
		        serviceObjectList.add(service);
			} else if(item instanceof SaelDataEvent) {
				SaelDataEvent sael = (SaelDataEvent)item;
				service.enclosureMTMS = "";
				if ((sael.getFailingEnclosureSystem() != null)
					&& (sael.getFailingEnclosureSystem().getMTMS() != null)
					&& (sael.getFailingEnclosureSystem().getMTMS().length() > 2))
				{ 
					String MTMS=sael.getFailingEnclosureSystem().getMTMS();
					if( null != MTMS && MTMS.length() > 2 ) {
						service.enclosureMTMS = MTMS;
					}
				}
				// The SAEL partition ID is copied exactly as returned, with no length or null
				// check like the MTMS fields get.
				service.partitionID = sael.getPartitionID();
				service.reportingSubsystemMTMS = "";
				service.cecName = "";
				PASystem rptSys = sael.getReportingSystem();
				if(rptSys != null) {
					if ((rptSys.getMTMS() != null) && rptSys.getMTMS().length() > 2)
					{ 
						String rptMTMS=rptSys.getMTMS();
						if( null != rptMTMS && rptMTMS.length() > 2 ) {
							service.reportingSubsystemMTMS = rptMTMS;
						}
					}
					if (rptSys.getMOSystemName() != null)
					{ 
						service.cecName = rptSys.getMOSystemName();
					}
				}
				service.subsystemID = Integer.toHexString(sael.getSubsystemID());
				service.index = i;
				
		        serviceObjectList.add(service);
			}
		}
		// A single fixed row with index 0 is added only when no PEL or SAEL event was found and
		// the test-problem flag is set.
		if(serviceObjectList.size() == 0 && SelectServiceableEvent.USE_TEST_PROBLEM) {
            // Bogus data to work from
            ServiceObject test = new ServiceObject();
            test.cecName = "";
            test.enclosureMTMS = "0987-654/3210987";
            test.partitionID = "";
            test.reportingSubsystemMTMS = "1234-567/8901234";
            test.subsystemID = "123";
            test.index = 0;
            serviceObjectList.add(test);
		}
		// Gives an empty array when no row was built, so the loop in prepare() then adds nothing.
		serviceObjects = (ServiceObject[])serviceObjectList.toArray(new ServiceObject[serviceObjectList.size()]);
        if(1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<-SFPServiceableEventDetailsBean.c-tor()");
    }

    /**
     * Null becomes an empty string so callers never get null.
     */
    public String getProblemKey() {
        return problemKey == null ? "" : problemKey;
    }

    public String getRefCode() {
        return refCode == null ? "" : refCode;
    }
    
	public ServiceObject getSelectedServiceObject() {
		return selectedServiceObject;
	}
    
    public ColumnDescriptor[] getEventDetailsRowStructure() {
        return m_cdEventDetailsStructure;
    }

    /**
     * Returns a fixed status; the real rows are added directly through UserTaskManager in
     * prepare().
     */
    public int getEventDetailsRowStatus() {
        return 3;
    }
    
    /**
     * Always reports zero rows, for the same reason.
     */
    public int getEventDetailsRowCount() {
        return 0;
    }
    
    /**
     * Ignores row and returns whatever array was last stored.
     */
    public ItemDescriptor[] getEventDetailsRowAt(int row) {
        return m_idEventDetails;
    }
    
    public void setEventDetailsRowAt(int row, ItemDescriptor[] itemDesc) 
        throws IllegalUserDataException {
        m_idEventDetails = itemDesc;
    }
    
    public int[] getEventDetailsSelection() {
        return m_iEventDetailsSelection;
    }
    
    public void setEventDetailsSelection(int[] n)
        throws IllegalUserDataException {
        m_iEventDetailsSelection = n;
    }
    
    public ColumnDescriptor[] getManagedObjectsRowStructure() {
        return m_cdManagedObjectsStructure;
    }

    public int getManagedObjectsRowStatus() {
        return 3;
    }
    
    public int getManagedObjectsRowCount() {
        return 0;
    }
    
    public ItemDescriptor[] getManagedObjectsRowAt(int row) {
        return m_idManagedObjects;
    }
    
    public void setManagedObjectsRowAt(int row, ItemDescriptor[] itemDesc) 
        throws IllegalUserDataException {
        m_idManagedObjects = itemDesc;
    }
    
    public int[] getManagedObjectsSelection() {
        return m_iManagedObjectsSelection;
    }
    
    public void setManagedObjectsSelection(int[] n)
        throws IllegalUserDataException {
        m_iManagedObjectsSelection = n;
    }
    
    /**
     * No capabilities object is supplied.
     */
    public Capabilities getCapabilities() {
        return null;
    }

    public void verifyChanges() 
        throws IllegalUserDataException
    {
    }

    public void save() {
    }
    public void load() {
    }
    
    /**
     * Runs after construction, because it reads serviceObjects and panelData filled by the
     * constructor.
     */
    public void prepare() {
        if(1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "->SFPServiceableEventDetailsBean.prepare()");
        UserTaskManager utm = getUserTaskManager();
        
        // Fill in the data for the table
        ArrayList managedObjectsList = new ArrayList(serviceObjects.length);
        ArrayList errorDetailsList = new ArrayList();
        // With a null key both lists stay empty, so the two tables below are only cleared.
        if(problemKey != null) { 
        	// Update the Failing Service Objects list
    		for(int i=0; i<serviceObjects.length; i++) { 
    			ServiceObject service = serviceObjects[i];
	            // The row number becomes the prefix of each cell id in this row.
	            String row = String.valueOf(i);
                ItemDescriptor[] itemDesc = new ItemDescriptor[NUM_COLUMNS];
                itemDesc[CEC_NAME_COLUMN] = new ItemDescriptor(row+"."+String.valueOf(CEC_NAME_COLUMN), service.cecName);
                itemDesc[ENCLOSURE_MTMS_COLUMN] = new ItemDescriptor(row+"."+String.valueOf(ENCLOSURE_MTMS_COLUMN), service.enclosureMTMS);
                itemDesc[REPORTING_SUBSYSTEM_MTMS_COLUMN] = new ItemDescriptor(row+"."+String.valueOf(REPORTING_SUBSYSTEM_MTMS_COLUMN), service.reportingSubsystemMTMS);
                itemDesc[PARTITION_ID_COLUMN] = new ItemDescriptor(row+"."+String.valueOf(PARTITION_ID_COLUMN), service.partitionID);
                itemDesc[SUBSYSTEM_ID_COLUMN] = new ItemDescriptor(row+"."+String.valueOf(SUBSYSTEM_ID_COLUMN), service.subsystemID);
				// The ServiceObject rides on the CEC name cell; selectionChanged() reads it back
				// from that same column, so the two must agree.
				itemDesc[CEC_NAME_COLUMN].setUserObject(service);
                managedObjectsList.add(itemDesc);
            }
            
            // Update the error details list
            List data = panelData;
            // index counts every pairing, including skipped ones, so the ids of the rows that are
            // added can have gaps.
            int index = 0;
            Iterator it = data.iterator();
            while(it.hasNext()) {
                CaptionValuePairing cvp = (CaptionValuePairing)it.next();
                LocalizableText caption = cvp.getCaption();
                PanelValue value = cvp.getValue();
                // A pairing whose caption or value is null, or whose value text is empty, produces
                // no row.
                if(caption != null && value != null &&
                    value.toString() != null && value.toString().length() > 0) {
                    ItemDescriptor[] row = new ItemDescriptor[2];
                    row[0] = new ItemDescriptor(Integer.toString(index)+".FieldName",
                        caption.toString());
                    // A trimmed LocalizablePanelValue longer than 10 characters that starts with
                    // "ACT" and has its first space at position 9 loses its first 10 characters,
                    // so "ACT123456 text" becomes "text".
                    String s = value.toString().trim();
                    // Strip off the leading "ACT" column
                    if ((value instanceof LocalizablePanelValue) &&
                        (s.length() > 10)&&(s.startsWith("ACT"))&&(s.indexOf(' ')==9)) 
                        s = s.substring(10);
                    row[1] = new ItemDescriptor(Integer.toString(index)+".FieldValue",
                        s);
                    errorDetailsList.add(row);
                }
                index++;
            }
        }
        // Remove the old MO data to be safe
        try {
            // Removes row 0 until removeRow throws. The exception ends the loop and is swallowed,
            // which empties the table before it is refilled.
            while(true)
                utm.removeRow(MO_TABLE_NAME, 0);
        } catch(Exception e) {}
        // Rows are inserted at position i in list order, which keeps table rows aligned with the
        // serviceObjects order.
        for(int i = 0; i < managedObjectsList.size(); i++) { 
            ItemDescriptor[] itemDesc = (ItemDescriptor[]) managedObjectsList.get(i);
            utm.addRow(MO_TABLE_NAME,i,itemDesc);					
        }
        // Remove the old error detail data to be safe
        try {
            // Empties the details table the same way before its rows are added.
            while(true)
                utm.removeRow(DETAILS_TABLE_NAME, 0);
        } catch(Exception e) {}
        for(int i = 0; i < errorDetailsList.size(); i++) { 
            ItemDescriptor[] itemDesc = (ItemDescriptor[]) errorDetailsList.get(i);
            utm.addRow(DETAILS_TABLE_NAME,i,itemDesc);					
        }
        // Menu states are set from the current selection before the listener is attached; later
        // changes arrive through selectionChanged().
        setButtonAndMenuStates();
		utm.addTaskSelectionListener(this, MO_TABLE_NAME);
        setTitle();
        if(1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<-SFPServiceableEventDetailsBean.prepare()");
    }
    
    /**
     * Method to retrieve the currently selected field name / value pair.
     */
    public String[] getSelectedFieldNameValue()
    {
		// Returns two empty strings when nothing is selected; otherwise it returns the titles of
		// the name and value cells of the first selected details row.
		String[] s = {"", ""};
        UserTaskManager utm = getUserTaskManager();
        int[] selectedRows = utm.getSelectedRows(DETAILS_TABLE_NAME);
        if((selectedRows != null) && (selectedRows.length != 0)) {
            int row = selectedRows[0];
            ItemDescriptor[] data = utm.getRow(DETAILS_TABLE_NAME, row);
            s[0] = data[0].getTitle();
            s[1] = data[1].getTitle();
        }
        return s;
    }
    
    /**
     * Enables the three service-object menu items only while at least one managed-objects row is
     * selected, and disables them otherwise.
     */
    public void setButtonAndMenuStates() {
        if(1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "->SFPServiceableEventDetailsBean.setButtonAndMenuStates()");
        UserTaskManager utm = getUserTaskManager();
        
        // Enable button and menu items if a managed object row is selected
        int[] selectedRows = utm.getSelectedRows(MO_TABLE_NAME);
        boolean rowSelected = selectedRows != null && selectedRows.length > 0;
        if(3 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKD, "SFPServiceableEventDetailsBean.setButtonAndMenuStates() error " +
                    "table rowSelected is " + rowSelected);
        // Set the button and item states

        utm.setEnabled("SelectedServiceObjectMenu.MenuDetails2", rowSelected);
        utm.setEnabled("Include2.MenuDetails2", rowSelected);
        utm.setEnabled("SelectedServiceObjectMenu", rowSelected);
        
        if(1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<-SFPServiceableEventDetailsBean.setButtonAndMenuStates()");
    }

    public void selectionChanged(TaskSelectionEvent tse) {
        if(1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "->SFPServiceableEventDetailsBean.selectionChanged()");
        // Cleared first, so a deselection leaves it null.
        selectedServiceObject = null;
        UserTaskManager utm = getUserTaskManager();
        int rows[] = utm.getSelectedRows(MO_TABLE_NAME);
        if((rows != null) && (rows.length != 0)) {
            // Only the first selected row counts when several are selected.
            int row = rows[0];
            ItemDescriptor[] data = utm.getRow(MO_TABLE_NAME, row);
			// Reads the user object from the CEC name column because prepare() attached it there.
			selectedServiceObject = (ServiceObject)data[CEC_NAME_COLUMN].getUserObject();
        }
		setButtonAndMenuStates();
        if(1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<-SFPServiceableEventDetailsBean.selectionChanged()");
    }

    public String getPanelName() {
        return PANEL_NAME;
    }
}
