package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.websm.sfp.SelectServiceableEvent;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.p.pa.problem.PIProblem;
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

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Bean class for the Serviceable Events panel for a particular selected serviceable event.
 * 
 * This class contains the data that is displayed on the
 * Serviceable Events panel.  This data includes the data displayed in the two tables:
 * <ul>
 * <li> Data for the details of a serviceable event
 * <li> Data for the list of FRUs associated with the serviceable event
 * </ul>
 *
 */

public class SFPServiceableEventDetailsAndFRUsBean extends SFPBean implements TaskSelectionListener {

    /**
     * The row data for the serviceable event details table.
     */
    private transient ItemDescriptor[] m_idEventDetails;

    /** 
     * The column structure for the serviceable event details table.
     */
    private transient ColumnDescriptor[] m_cdEventDetailsStructure;

    /**
     * The row selection for the serviceable event details table.
     */
    private int[] m_iEventDetailsSelection;

    /** 
     * The row data for the FRU details table.
     */
    private transient ItemDescriptor[] m_idFRUs;

    /** 
     * The column structure for the FRU details table.
     */
    private transient ColumnDescriptor[] m_cdFRUsStructure;

    /**
     * The row selection for the FRU details table.
     */
    private int[] m_iFRUsSelection;

    /**
     * The key of the current problem.
     * @see com.ibm.hsc.websm.sfp.SelectServiceableEvent
     */
    private String problemKey = null;

    /**
     * The reference code of the current problem.
     */
    private String refCode = null;

    /**
     * The panel data for the parent details panel.  This is a list of
     * CaptionValuePairing objects.
     */
    private List panelData = null;

    /**
     * The list of parts for this problem.
     */
    private List parts;

    /**
     * The list of parts that have been previously replaced.
     */
    private List replacedParts;

    /**
     * The list of parts replaced prior.
     */
    private ArrayList priorParts = new ArrayList();

    /**
     * The FRU for the currently selected row in the table.
     */
    private PIFru selectedFRU;

    /**
     * A hash map to contain FRU description strings,
     * keyed by FRU.
     */
    private HashMap descriptions = new HashMap();

    /**
     * Indicator for whether the UI is currently executing in PE mode.
     * 
     * PE mode is enabled when the current user has the "hmcpe" role.
     */
    private boolean peMode = false;

    /**
     * Trace mask for detailed serviceable event trace messages.
     */
    private static final String TRACE_MASKD = "JSEVENTD";

    /**
     * Trace mask for FRU related serviceable event trace messages.
     */
    private static final String TRACE_MASKF = "JSEVENTF";

    /**
     * Trace mask for flow serviceable event trace messages.
     */
    private static final String TRACE_MASKT = "JSEVENTT";

    /**
     * Locations of the columns in a FRU table row.
     */
    // Part number
    private static final int PART_NUMBER_COLUMN = 0;

    // Class
    private static final int CLASS_COLUMN = 1;

    // FRU description
    private static final int FRU_DESCRIPTION_COLUMN = 2;

    // Location
    private static final int LOCATION_CODE_COLUMN = 3;

    // Previously replaced
    private static final int PREVIOUSLY_REPLACED_COLUMN = 4;

    // Replaced timestamp
    private static final int REPLACED_TIMESTAMP_COLUMN = 5;

    // Number of columns in row array
    private static final int NUM_COLUMNS = 6;

    // Name of the table of FRUs defined for this panel
    protected static final String FRU_TABLE_NAME = "FRUs";

    // Name of the table of Event Details defined for this panel
    protected static final String DETAILS_TABLE_NAME = "EventDetails";

    // The Name of the panel label in the AUIML that is used as the page definition for the FRU Table.
    private static final String FRU_TABLE_LABEL_NAME = "LABEL1";

    // The Name of the panel instruction detail in the AUIML that is used to get the instruction
    private static final String FRU_TABLE_INSTRUCTIONS_NAME = "ServiceableEventDetailedAttributeList";

    // The name of the resource file to load.
    public static final String RESOURCE_NAME = "com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventDetailsAndFRUsAuiml";

    // Name of the panel
    public static final String PANEL_NAME = "SFPServiceableEventDetailsAndFRUs";

    // Yes
    private static final String YES_LABEL = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "YES_LBL", "Yes");

    // No
    private static final String NO_LABEL = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "NO_LBL", "No");

    // Prior
    private static final String PRIOR_LABEL = HSCResourceBundleUtil.getMessage("SFPResourceBundle", "PRIOR_LBL", "Prior");

    /**
     * Constructs a new <code>SFPServiceableEventDetailsAndFRUsBean</code> that
     * can be used for running a Service Focal Point task.
     *
     * @param problemKey       The key of the serviceable event to display.
     * @param manage           <code>true</code> if this task should be
     *                         saved across refreshes using the Web UI Manage
     *                         function.
     * @param readOnly         <code>true</code> if this task should be
     *                         readonly.
     *
     * @exception  SFPException
     *             if the bean cannot be created.
     */
    public SFPServiceableEventDetailsAndFRUsBean( String problemKey, boolean manage, boolean readOnly) throws SFPException {
        super(manage, readOnly);

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "->SFPServiceableEventDetailsAndFRUsBean.c-tor()");

        this.problemKey = problemKey;

        /*
         * Determine whether to enable the PE mode of the task based on the 
         * user roles.
         */
        try {
            UserContext userContext = UserContext.getCurrentUserContext();
            if(Trace.LEVEL >= 3)
                Trace.trace(TRACE_MASKD, "SFPServiceableEventDetailsAndFRUsBean.c-tor() user context is "+userContext);
            
            String user = userContext.getUserid();
            if(Trace.LEVEL >= 3)
                Trace.trace(TRACE_MASKD, "SFPServiceableEventDetailsAndFRUsBean.c-tor() user name is "+user);

            AcaClient client = new AcaClient();
            String[] roles = client.GetRoles(user);
            // peMode becomes true if any role equals "hmcpe" exactly, and once true it stays true.
            // A null or empty role array leaves it false.
            if(roles!= null && roles.length>0) {
                for(int i=0; i<roles.length; i++) {
                    if(Trace.LEVEL >= 3)
                        Trace.trace(TRACE_MASKD, "SFPServiceableEventDetailsAndFRUsBean.c-tor() found role "+roles[i]);
                    peMode = peMode || "hmcpe".equals(roles[i]);
                }
            }else{
                if(Trace.LEVEL >= 3)
                    Trace.trace(TRACE_MASKD, "SFPServiceableEventDetailsAndFRUsBean.c-tor() found no roles");
            }
        } catch(IOException ex) {
            // If the roles cannot be read, the bean is still built, with peMode left false. The
            // detail values with display mode 5 and the View Additional Details action then stay
            // hidden.
            if(Trace.LEVEL >= 3)
                Trace.trace(TRACE_MASKD, "SFPServiceableEventDetailsAndFRUsBean.c-tor() IOException obtaining roles "+ex);
        } catch(Exception ex) {
            if(Trace.LEVEL >= 3)
                Trace.trace(TRACE_MASKD, "SFPServiceableEventDetailsAndFRUsBean.c-tor() Exception obtaining roles "+ex);
        }
        if(Trace.LEVEL >= 3)
            Trace.trace(TRACE_MASKD, "SFPServiceableEventDetailsAndFRUsBean.c-tor() determined peMode is "+peMode);

        /*
         * Get the problem that was specified by prior task and initialize
         * this page.
         */
        PIProblem problem = SelectServiceableEvent.getProblem(problemKey);
        // Get the panel data for this problem.
        panelData = problem.getPanelData();
        // Get the reference code for this problem.
        refCode = problem.getRefcode();

        /*
         * Get the fru config needed to get the descriptions of the parts
         */
        FruConfig fruConfig = null;
        // fruConfig is created only when the failing system exists and has a non-empty machine
        // type and model. Otherwise the descriptions below are looked up with a null config.
        if(problem.getFailingSystem() != null){
            PASystem failingSystem = problem.getFailingSystem();
            String type = failingSystem.getMachineType();
            String model = failingSystem.getMachineModel();
            if((type!= null) && (model != null) && 
                        (type.length()>0) && (model.length()>0)) {
                if(Trace.LEVEL >= 2)                         
                    Trace.trace(TRACE_MASKF, "SFPServiceableEventDetailsAndFRUsBean::c-tor() creating " +
                    		         "FruConfig("+type+","+model+")"); 
                fruConfig = new FruConfig(type,model);
            }
        }
        // Get the list of parts
        parts = problem.getParts();
        // Each part's description is stored in descriptions, keyed by the PIFru object. prepare()
        // looks it up with the same object.
        if (parts != null) {
        	for (int i=0; i < parts.size(); i++) {
        		// Get each FRU
        		PIFru fru = (PIFru) parts.get(i);
        		// Get the list of parts that were replaced prior.
        		if (SelectServiceableEvent.isReplacedPrior(fru)) {
        			priorParts.add(fru);
        		}
        		// Add FRU description.
        		descriptions.put(fru, SelectServiceableEvent.getFRUDescription(fru, fruConfig));
        	}
        }
        else {
        	// A null parts list becomes an empty list, so prepare() can size and iterate it
        	// without a null check.
        	parts = new ArrayList();
        }

        // Get the parts that were previously replaced.
        replacedParts = problem.getReplacedParts();
        if (replacedParts != null) {
        	for (int i=0; i < replacedParts.size(); i++) {
        		// Get each FRU
        		PIFru fru = (PIFru) replacedParts.get(i);
        		// Add FRU description.
        		descriptions.put(fru, SelectServiceableEvent.getFRUDescription(fru, fruConfig));
        	}
        }
        else {
        	// Same rule as parts: a null replaced list becomes empty for prepare().
        	replacedParts = new ArrayList();
        }

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<-SFPServiceableEventDetailsAndFRUsBean.c-tor()");
    }

    /**
     * Returns the serviceable event key for the panel.
     * 
     * @return String The serviceable event key for the panel.
     */
    public String getProblemKey() {
        // Never returns null; an unset key gives "".
        return(problemKey == null ? "" : problemKey);
    }

    /**
     * Returns the reference code for the panel.
     * 
     * @return String The reference code for the panel.
     */
    public String getRefCode() {
        // Never returns null; an unset reference code gives "".
        return(refCode == null ? "" : refCode);
    }

    /**
     * Returns the selected fru if any
     * 
     * @return PIFru The selected FRU if any.
     */
    public PIFru getSelectedFRU() {
        // Null until a FRU row is selected, and set back to null when the selection is cleared.
        return(selectedFRU);
    }

//  ------------------------------------------------------------
// Methods for dynamic Event Details table row management

/**
* Return the Event Details table row structure.
*/
public ColumnDescriptor[] getEventDetailsRowStructure() {
    return m_cdEventDetailsStructure;
}

/**
* Return the Event Details table row status.
*/
public int getEventDetailsRowStatus() {
    return 3;
}

/**
* Return the Event Details table row count.
*/
public int getEventDetailsRowCount() {
    // Always 0. prepare() puts the event detail rows into the table through the task manager.
    return 0;
}

/**
* Return the contents of the specified Event Details table
* row.
*/
public ItemDescriptor[] getEventDetailsRowAt(int row) {
    // The row argument is not used, so every row index returns the same array.
    return m_idEventDetails;
}

/**
* Modify the contents of the specified Event Details table row.
*/
public void setEventDetailsRowAt(int row, ItemDescriptor[] eventDetails)
    throws IllegalUserDataException {
    m_idEventDetails = eventDetails;
}

/**
* Return the Event Details table selection state.
*/
public int[] getEventDetailsSelection() {
    return m_iEventDetailsSelection;
}

/**
* Modify the Event Details table row selection.
*/
public void setEventDetailsSelection(int[] selection)
    throws IllegalUserDataException {
    m_iEventDetailsSelection = selection;
}

//  ---------------------------------------------------------------
// Methods for dynamic FRUs table row management

/**
* Return the FRUs table row structure.
*/
public ColumnDescriptor[] getFRUsRowStructure() {
    return m_cdFRUsStructure;
}

/**
* Return the FRUs table row status.
*/
public int getFRUsRowStatus() {
    return 3;
}

/**
* Return the FRUs table row count.
*/
public int getFRUsRowCount() {
    // Always 0. prepare() puts the FRU rows into the table through the task manager.
    return 0;
}

/**
* Return the contents of the specified FRUs table row.
*/
public ItemDescriptor[] getFRUsRowAt(int row) {
    // The row argument is not used, so every row index returns the same array.
    return m_idFRUs;
}

/**
* Modify the contents of the specified FRUs table row.
*/
public void setFRUsRowAt(int row, ItemDescriptor[] fruRows)
    throws IllegalUserDataException {
    m_idFRUs = fruRows;
}

/**
* Return the FRUs table selection state.
*/
public int[] getFRUsSelection() {
    return m_iFRUsSelection;
}

/**
* Modify the FRUs table row selection.
*/
public void setFRUsSelection(int[] selection)
    throws IllegalUserDataException {
    m_iFRUsSelection = selection;
}

    /**
     * Returns the capabilities of this bean.
     *
     */
    public Capabilities getCapabilities() {
        // Specifies that no validate changes processing is needed.
        return null;
    }

    /**
     * implementation for BaseBean.verifyChanges
     * <br>
     *
     * @exception  IllegalUserDataException
     *             if the data in the table is invalid.
     */
    public void verifyChanges() throws IllegalUserDataException {
        // No editable fields
    }

    /**
     * save() is called by framework
     * to have the task save the changes made in the model bean back
     * to their true homes.
     */
    public void save() {
    }

    /**
     * Allows the bean to read any initial data it needs to display.
     */
    public void load() {
    }

    /**
     * back the panel with the Details and FRUs data.
     */
    public void prepare() {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "->SFPServiceableEventDetailsAndFRUsBean.prepare()");

        // Get the task manager to use to update the display
        UserTaskManager task = getUserTaskManager();

        // Storage for rows that are added to the lists to be displayed
        ArrayList fruRows = new ArrayList(parts.size() + replacedParts.size());
        ArrayList detailRows = new ArrayList();

        // If the problem is not null.
        if (problemKey != null) {
        	// List of parts that have been replaced.
        	ArrayList replacedParts = new ArrayList();

    		// Setup the date time format to display the timestamp.
            DateFormat dateTimeFormat = DateFormat.getDateTimeInstance();

            // From here on, replacedParts names the local list of "locations/partNumber" keys,
            // which shadows the field. The field's FRU list is reached only as this.replacedParts.
            Iterator itr;

            // One counter runs through both FRU loops, so item names stay unique across the table.
            // Row 3, column 2 is named "3.2", and the first part of the second loop carries on
            // from the last number the first loop used.
            int rowNum = 0;
            // Load all the parts that were previously replaced.
            for (itr = this.replacedParts.iterator(); itr.hasNext(); ) {

                // Create the row.
                ItemDescriptor[] item = new ItemDescriptor[NUM_COLUMNS];

                // Parts
                PIFru fru = (PIFru) itr.next();

                // Get the location codes
                StringBuffer locations = new StringBuffer();
                // Null and empty location codes are skipped, and the rest are joined with ", ".
                // The list ["U1", null, "", "U2"] gives "U1, U2", and a null or empty list gives
                // "".
                List locationCodes = fru.getLocationList();
                if (locationCodes != null && locationCodes.size() > 0) {
                	for (int i = 0, sz = locationCodes.size(); i < sz; i++) {
                		String code = (String) locationCodes.get(i);
                		if (code != null && code.length() > 0) {
                			if (locations.length() > 0)
                				locations.append(", ");
                			locations.append(code);
                		}
                	}
                }

                // Set the row number.
                StringBuffer sb = new StringBuffer().append(String.valueOf(rowNum++)).append(".");

                // Set the Part
                item[PART_NUMBER_COLUMN] = new ItemDescriptor(sb.toString() + PART_NUMBER_COLUMN, fru.getPartNumber());

                // Set the Class
                String loc = fru.getLocalizableFruClass() == null ? "" : fru.getLocalizableFruClass().toString().trim();
                // Remove the ACT prefix tag.
                if (loc.length() > 10 &&
                		loc.startsWith("ACT") &&
                		loc.indexOf(' ') == 9)
                	loc = loc.substring(10);
                // Before this point the class text loses a leading tag. When it is longer than 10
                // characters, starts with "ACT" and its first space is at index 9, the first 10
                // characters are dropped, so "ACT123456 Fan" becomes "Fan". Text in any other form
                // is kept as it is, after trimming.
                item[CLASS_COLUMN] = new ItemDescriptor(sb.toString() + CLASS_COLUMN, loc);

                // Set the FRU description.
                LocalizableText desc = (LocalizableText) descriptions.get(fru);
                // A FRU with no entry in descriptions, or a null one, shows an empty description.
                if (desc == null)
                	loc = "";
                else
                	loc = desc.toString();
                item[FRU_DESCRIPTION_COLUMN] = new ItemDescriptor(sb.toString() + FRU_DESCRIPTION_COLUMN, loc);

                // Set the Location
                item[LOCATION_CODE_COLUMN] = new ItemDescriptor(sb.toString() + String.valueOf(LOCATION_CODE_COLUMN),
                		locations.toString());

                // Set the Previously replaced
                loc = YES_LABEL;
                // Every FRU from the replaced list shows "Yes".
                item[PREVIOUSLY_REPLACED_COLUMN] =
                    new ItemDescriptor(sb.toString() + String.valueOf(PREVIOUSLY_REPLACED_COLUMN), loc);

                // Set the date the part was replaced.
                long timeStamp = fru.getReplacedTimeStamp();
                Date date = null;
                // A replaced timestamp of 0 or less shows as an empty cell. Larger values are read
                // as milliseconds for Date and formatted in the default locale's date-time style.
                if (timeStamp < 1)
                	loc = "";
                else {
                	date = new Date(timeStamp);
                	loc = dateTimeFormat.format(date);
                }
                item[REPLACED_TIMESTAMP_COLUMN] =
                    new ItemDescriptor(sb.toString() + String.valueOf(REPLACED_TIMESTAMP_COLUMN), loc);

                // Save the fru as the user object for the table.
                item[PART_NUMBER_COLUMN].setUserObject(fru);

                // Add the object to the list to be displayed in the table.
                fruRows.add(item);

                // Add the part to the list of replaced parts.
                replacedParts.add(locations.toString() + "/" + fru.getPartNumber());
            }

            // Load the parts that have not been previously replaced.
            for (itr = this.parts.iterator(); itr.hasNext(); ) {

                // Get the FRUs
                PIFru fru = (PIFru) itr.next();

                // Get the location codes
                StringBuffer locations = new StringBuffer();
                // The location text built here is also part of the duplicate check below. A part
                // whose "locations/partNumber" key matches one already listed as replaced is
                // skipped, so a FRU in both lists shows once, as replaced. A part with locations
                // "U1, U2" and number "123" has the key "U1, U2/123".
                List locationCodes = fru.getLocationList();
                if (locationCodes != null && locationCodes.size() > 0) {
                	for (int i = 0, sz = locationCodes.size(); i < sz; i++) {
                		String code = (String) locationCodes.get(i);
                		if (code != null && code.length() > 0) {
                			if (locations.length() > 0)
                				locations.append(", ");
                			locations.append(code);
                		}
                	}
                }

                /**
                 * Check to see if this part has already been included in the
                 * replaced parts list.
                 */
                if (replacedParts.contains(locations.toString() + "/" + fru.getPartNumber()))
                	continue;

                // Create the row.
                ItemDescriptor[] item = new ItemDescriptor[NUM_COLUMNS];

                // Set the row number.
                StringBuffer sb = new StringBuffer().append(String.valueOf(rowNum++)).append(".");

                // Set the Part
                item[PART_NUMBER_COLUMN] = new ItemDescriptor(sb.toString() + PART_NUMBER_COLUMN, fru.getPartNumber());

                // Set the Class
                String loc = fru.getLocalizableFruClass() == null ? "" : fru.getLocalizableFruClass().toString().trim();
                // Remove the ACT prefix tag.
                if (loc.length() > 10
                		&& loc.startsWith("ACT")
                		&& loc.indexOf(' ') == 9)
                	loc = loc.substring(10);
                // The class text has the same "ACT" tag removal as in the replaced-parts loop:
                // more than 10 characters, an "ACT" start and the first space at index 9.
                item[CLASS_COLUMN] = new ItemDescriptor(sb.toString() + CLASS_COLUMN, loc);

                // Set the FRU description.
                LocalizableText desc = (LocalizableText) descriptions.get(fru);
                if (desc == null)
                	loc = "";
                else
                	loc = desc.toString();
                item[FRU_DESCRIPTION_COLUMN] = new ItemDescriptor(sb.toString() + FRU_DESCRIPTION_COLUMN, loc);

                // Set the Location
                item[LOCATION_CODE_COLUMN] = new ItemDescriptor(sb.toString() + String.valueOf(LOCATION_CODE_COLUMN),
                		locations.toString());

                // Set the Previously Replaced
                loc = priorParts.contains(fru) ? PRIOR_LABEL : NO_LABEL;
                // A part that is not replaced shows "Prior" when the constructor found it replaced
                // prior, and "No" otherwise.
                item[PREVIOUSLY_REPLACED_COLUMN] =
                    new ItemDescriptor(sb.toString() + String.valueOf(PREVIOUSLY_REPLACED_COLUMN), loc);

                // Set the date the part was replaced.  Since this one has not been replaced yet, just set
                // the value to an empty string.
                item[REPLACED_TIMESTAMP_COLUMN] = new ItemDescriptor(sb.toString() + String.valueOf(REPLACED_TIMESTAMP_COLUMN), "");

                // Save the fru as the user object for the table.
                item[PART_NUMBER_COLUMN].setUserObject(fru);

                fruRows.add(item);
            }

            // Detail rows are numbered separately from FRU rows. rowNum goes up for every panel
            // value, including those hidden or skipped, so prefixes can have gaps, such as "0",
            // "2", "3".
            rowNum = 0;

            // Loop through all of the PanelValues
            for (Iterator all = panelData.iterator(); all.hasNext(); ++rowNum) {

                // Get the value for the current row
                CaptionValuePairing cvp = (CaptionValuePairing) all.next();
                // Values with display mode 5 are shown in PE mode only.
                if(peMode || cvp.getDisplayMode() != CaptionValuePairing.PE_MODE) {
	                // A row is added only when the caption and value are both present and the
	                // value's text is not empty. Only LocalizablePanelValue values have the "ACT"
	                // tag removed.
	                LocalizableText field = cvp.getCaption();
	                PanelValue value = cvp.getValue();
	
	                // Add if the field is valid, and its value isn't empty
	                if (field != null && value != null && value.toString() != null && value.toString().length() > 0) {
	                    // Create the row
	                    ItemDescriptor[] array = new ItemDescriptor[2];
	
	                    // Row number prefix for the item names
	                    String prefix = Integer.toString(rowNum);
	                    // Add the field value pair to the table.
	                    array[0] = new ItemDescriptor(prefix + ".FieldName", field.toString());
	                    // Retrieve the value and store it in the table.
	                    String loc = value.toString().trim();
	                    // Strip off the "ACT" prefix tag from localizable values.
	                    if(value instanceof LocalizablePanelValue &&
	                    		loc.length() > 10 &&
	                    		loc.startsWith("ACT") &&
	                    		loc.indexOf(' ') == 9)
	                    	loc = loc.substring(10);
	                    // Item names are "<n>.FieldName" and "<n>.FieldValue".
	                    // getSelectedFieldNameValue reads the row back by position, 0 then 1.
	                    array[1] = new ItemDescriptor(prefix + ".FieldValue", loc);
	
	                    detailRows.add(array);
	                }
                }
           }
        }

        // Remove all of the existing rows from the FRUs display table.
        try {
            // Rows are removed from the top until removeRow throws, which is what ends the loop
            // once the table is empty. Any exception ends it the same way and is dropped, so the
            // FRU table starts empty before the new rows go in.
            while (true) {
                task.removeRow(FRU_TABLE_NAME, 0);
            }
        } catch (Exception e) {
        }

        // Add all of the new parts to the FRUs display table.
        for (int i = 0; i < fruRows.size(); i++) {
            // The table was just emptied, so index i is also the row's final position and matches
            // the order in fruRows.
            task.addRow(FRU_TABLE_NAME, i, (ItemDescriptor[]) fruRows.get(i));
        }

        // Remove all of the existing rows from the Details Data table.
        try {
            // As with the FRU table, the loop ends only when removeRow throws, which clears the
            // details table.
            while (true) {
                task.removeRow(DETAILS_TABLE_NAME, 0);
            }
        } catch (Exception e) {
        }

        // Add all of the new details to the Details Data table.
        for (int i = 0; i < detailRows.size(); i++) {
            task.addRow(DETAILS_TABLE_NAME, i, (ItemDescriptor[]) detailRows.get(i));
        }

        // Control visibility of additional details based on peMode
        task.setShown("ActionsMenu.ViewAdditionalDetails", peMode);
        
        //  Control visibility of search reference code action based on manage property
        task.setShown("ActionsMenu.SearchReferenceCode", isManage());

        // Set the menu states.
        setButtonAndMenuStates();

        // Now register the new selection listener
        task.addTaskSelectionListener(this, FRU_TABLE_NAME);

        // Set the title using the parent's utility
        setTitle();

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<-SFPServiceableEventDetailsAndFRUsBean.prepare()");
    }

    /**
     * Get the field and value selected in details table. If no selection is
     * found return empty strings.
     * 
     * @return String[] containing the field and the value
     */
    public String[] getSelectedFieldNameValue() {

        String[] panelItem = { "", "" };

        // Get the task manager to use to update the display
        UserTaskManager task = getUserTaskManager();

        // Get the selected rows.
        int[] selectedRows = task.getSelectedRows(DETAILS_TABLE_NAME);
        // When several rows are selected, only the first is read. With no selection, the result is
        // two empty strings.
        if (null != selectedRows && selectedRows.length != 0) {

            // Get the first selected row.
            int selectedRow = selectedRows[0];
            ItemDescriptor[] rowItems = task.getRow(DETAILS_TABLE_NAME, selectedRow);
            // Column 0 holds the caption and column 1 the value, as prepare() builds detail rows.
            panelItem[0] = rowItems[0].getTitle();
            panelItem[1] = rowItems[1].getTitle();
        }
        return panelItem;
    }

    /**
     * Method to set the state of buttons and menu options based on the
     * selections in the table.
     */
    public void setButtonAndMenuStates() {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "->SFPServiceableEventDetailsAndFRUsBean.setButtonAndMenuStates()");

        // Get the task manager to use to update the display
        UserTaskManager task = getUserTaskManager();

        // Determine whether any FRU row is selected.
        int[] selectedRows = task.getSelectedRows(FRU_TABLE_NAME);
        // The FRU actions are enabled when at least one FRU row is selected, and disabled when
        // none is or the selection is null.
        boolean enabled = (selectedRows != null && selectedRows.length > 0);
        if (Trace.LEVEL >= 3)
            Trace.trace(TRACE_MASKD, "SFPServiceableEventDetailsAndFRUsBean.setButtonAndMenuStates() error table rowSelected is " + enabled);

        // Set enable/disable for selected fru actions
        task.setEnabled("SelectedFRUMenu", enabled);
        task.setEnabled("SelectedFRUMenu.FRUDetails", enabled);
        task.setEnabled("Include2.FRUDetails", enabled);
        task.setEnabled("SelectedFRUMenu.SearchServiceableEvents", enabled);
        task.setEnabled("Include2.SearchServiceableEvents", enabled);
        
        // Selected FRU menu -> FRU Description function
        task.setEnabled("SelectedFRUMenu.FRUDescription", enabled);
        task.setEnabled("Include2.FRUDescription", enabled);

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<-SFPServiceableEventDetailsAndFRUsBean.setButtonAndMenuStates()");
    }

    /**
     * This method is called whenever the user changes the selection of rows in the FRUs table.
     * @see		com.ibm.ui.framework.TaskSelectionListener
     */
    public void selectionChanged(TaskSelectionEvent event) {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "->SFPServiceableEventDetailsAndFRUsBean.selectionChanged()");

        // Get the task manager to use to update the display
        selectedFRU = null;
        UserTaskManager task = getUserTaskManager();
        int[] selectedRows = task.getSelectedRows(FRU_TABLE_NAME);
        if (null != selectedRows && selectedRows.length != 0) {
            // Only the first selected row is used.
            int selectedRow = selectedRows[0];
            ItemDescriptor[] rowItems = task.getRow(FRU_TABLE_NAME, selectedRow);
            // prepare() stores the PIFru as the user object of the part number cell of each FRU
            // row. This reads it back from the same cell.
            selectedFRU = (PIFru) rowItems[PART_NUMBER_COLUMN].getUserObject();
        }

        // Update the UI state based on the current selection in the table
        setButtonAndMenuStates();

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<-SFPServiceableEventDetailsAndFRUsBean.selectionChanged()");
    }

    /**
     * This is the method that will return the name of the panel that is
     * defined in the AUIML.
     *
     * @return String the name of the panel that is defined in the AUIML.
     */
    public String getPanelName() {
        return PANEL_NAME;
    }

    /**
     * Returns whether the bean is in PE mode
     * 
     * @return boolean The PE mode indicator.
     */
    public boolean isPEMode() {
        return peMode;
    }
}
