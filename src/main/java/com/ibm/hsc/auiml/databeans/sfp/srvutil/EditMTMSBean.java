/*
 * Backs a panel where the user picks an enclosure from a two-column table and enters a new MTMS
 * (type, model and serial) or configuration ID for it. prepare() disables the OK button and both
 * new-value fields, registers for table selections and fills the table from two parallel arrays:
 * drawer beans and type strings. Selecting a row copies that drawer's current values into the
 * bean, clears any pending new values and enables the inputs. On OK, the panel values are stored
 * through the setters, which validate input and turn empty input into null; a tasklet request
 * carrying this bean is posted only when some new value is set. The tasklet's reply arrives in
 * update(), which checks per-action status strings, refreshes the table and current values, and
 * shows a success or failure message.
 */
package com.ibm.hsc.auiml.databeans.sfp.srvutil;

import com.ibm.hsc.auiml.databeans.sfp.SFPUtil;
import com.ibm.hsc.client.PIIODrawerConfigIdDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Acts as both the panel's data bean and its listener for button actions and table selections, so
 * the setters below are the targets the panel framework writes into when elements are stored.
 */
public class EditMTMSBean 
    extends PanelBean 
    implements DataBean, TaskActionListener, TaskSelectionListener, ServiceUtilConstants 
{
    // number of columns in the enclosure table
    private final int NUM_INSTALLED_COLUMNS = 2;
    
    /**
     * Trace masks are passed to Trace.trace; in this class, level 1 or higher traces entry and
     * exit under the T mask and level 2 or higher traces flow details under the F mask.
     */
    private final static String TRACE_MASKD = "JEDTMBND"; // debug trace mask
    private final static String TRACE_MASKF = "JEDTMBNF"; // flow trace mask
    private final static String TRACE_MASKT = "JEDTMBNT"; // entry/exit trace mask

    /**
     * These strings are the panel element names passed to the UserTaskManager, so they must match
     * the element names the panel defines.
     */
    protected static final String ENCLOSURE_TABLE_NAME = "EnclosureTable";
    protected static final String CURRENT_MTMS = "CurrentMTMS";
    protected static final String CURRENT_CONFIG_ID = "CurrentConfigID";
    protected static final String NEW_MTMS = "NewMTMS";
    protected static final String NEW_CONFIG_ID = "NewConfigID";

    /**
     * Text shown in the description column when an enclosure has no type string; the lookup falls
     * back to "Unknown" if the bundle entry is absent.
     */
    private static final String UNKNOWN_TEXT = 
        HSCResourceBundleUtil.getMessage("SFPResourceBundle","UNKNOWN_LBL","Unknown");


    // DATABEAN FIELDS
    private String m_sSelectedSystem;
    /**
     * Returned through getUserDefinedName, which swaps the literal "Unknown" for UNKNOWN_TRANS.
     */
    private String m_sUserDefinedName;

    /**
     * This pair and the config ID pair below are plain values with setters and getters; the
     * selection and update logic writes the separate enclosure fields instead.
     */
    private String m_sCurrentMTMS;
    private String m_sNewMTMS;

    private String m_sCurrentConfigID;
    private String m_sNewConfigID;


    // SELECTION TABLE FIELDS
    private transient ItemDescriptor[][] m_idEnclosureTable;
	/**
	 * Column layout handed out by getEnclosureTableRowStructure; nothing in this class assigns it,
	 * so it holds whatever is set outside these methods.
	 */
	private transient ColumnDescriptor[] m_cdEnclosureTableStructure;
	/**
	 * Filled by the framework through setEnclosureTableSelection; update() reads element 0 of this
	 * array on the bean returned by the tasklet to find the changed drawer.
	 */
	private int[] m_iEnclosureTableSelection;


    // FIELDS NOT ON PANEL
    private String m_sCurrentEnclosureMTMS;
    /**
     * Null means no new MTMS was requested; any non-null value has already passed parseNewMTMS.
     */
    private String m_sNewEnclosureMTMS;

    /**
     * Built from the selected drawer's getConfigId() when a row is selected, and again when the
     * tasklet reports a good config ID update.
     */
    private String m_sCurrentEnclosureConfigID;
    /**
     * Null means no new config ID was requested; any non-null value has passed checkConfigID.
     */
    private String m_sNewEnclosureConfigID;

    private String[] m_sLocCode;
    private transient ItemDescriptor[] m_idLocCode;
    private String[] m_sDescription;
    private transient ItemDescriptor[] m_idDescription;

    /**
     * Row i of the enclosure table shows m_EnclosureInfo[i] and m_EnclosureTypes[i], so the two
     * arrays are read with the same index and are expected to line up.
     */
    private PIIODrawerConfigIdDataBean[] m_EnclosureInfo;
    private String[] m_EnclosureTypes;


    // ===============================================
    // SETABLE (SELECTED SYSTEM)
    // ===============================================

    /**
     * Sets "selected system" value 
     */
	public void setSelectedSystem(String selectedSystem) 
        throws IllegalUserDataException 
    {
        // Stored as given; translation of "Unknown" happens only on read.
        m_sSelectedSystem = selectedSystem;
	}

    /**
     * Returns "SELECTED SYSTEM" value.  
     * @return The selected system.  
     */
	public String getSelectedSystem() {
        // Only the exact string "Unknown" is replaced; null and any other value are returned
        // unchanged.
        if (null != m_sSelectedSystem)
            if (m_sSelectedSystem.equals("Unknown"))
                return UNKNOWN_TRANS;
        return m_sSelectedSystem;
	}


    // ===============================================
    // SETABLE (CURRENT MTMS)
    // ===============================================

    /**
     * Sets "current mtms" value 
     */
	public void setCurrentMTMS(String sCurrentMTMS) 
        throws IllegalUserDataException 
    {
        m_sCurrentMTMS = sCurrentMTMS;
	}
    
    /**
     * Returns "current mtms" value  
     * @return The current MTMS 
     */
	public String getCurrentMTMS() {
        return m_sCurrentMTMS;
	}


    // ===============================================
    // SETABLE (NEW MTMS)
    // ===============================================
    
    /**
     * Sets "new mtms" value 
     */
	public void setNewMTMS(String sNewMTMS) 
        throws IllegalUserDataException 
    {
        m_sNewMTMS = sNewMTMS;		
	}

    /**
     * Returns "NEW mtms" value.  
     * @return The new MTMS.  
     */
	public String getNewMTMS() {
        return m_sNewMTMS;
    }


    // ===============================================
    // SETABLE (CURRENT CONFIG ID)
    // ===============================================

	/**
     * Sets "current config id" value. 
	 */
	public void setCurrentConfigID(String sCurrentConfigID) 
        throws IllegalUserDataException 
    {
        m_sCurrentConfigID = sCurrentConfigID;
	}
	
    /**
     * Returns "current config id" value  
     * @return The current ConfigID 
     */
	public String getCurrentConfigID() {
        return m_sCurrentConfigID;
	}



    // ===============================================
    // SETABLE (NEW CONFIG ID)
    // ===============================================
	
    /**
     * Sets "new config id" value  
     */
	public void setNewConfigID(String sNewConfigID) 
        throws IllegalUserDataException 
    {
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, 
                "-> EditMTMSBean.setNewConfigID()");
        }

        // Stored without validation; the validated value the OK handler checks is the enclosure
        // config ID.
        m_sNewConfigID = sNewConfigID;
	}

    /**
     * Returns "new config id" value 
     * @return The new ConfigID 
     */
	public String getNewConfigID() {
        return m_sNewConfigID;
	}


    // ===============================================
    // SETABLE (ENCLOSURE TABLE SELECTION)
    // ===============================================
	
    /**
     * Sets "enclosure table selection" value  
     */
	public void setEnclosureTableSelection(int iSelection[]) 
        throws IllegalUserDataException 
    {
        // Only the first element is used later, so with several rows selected update() uses the
        // lowest index the framework placed first.
        m_iEnclosureTableSelection = iSelection;
	}

    /**
     * Returns "enclosure table selection" value 
     * @return The selected item in the table 
     */
	public int[] getEnclosureTableSelection() {
        return m_iEnclosureTableSelection;
    }


    // ===============================================
    // TABLE (ENCLOSURE TABLE)
	// ===============================================

    public void setEnclosureTableRowAt(int row, ItemDescriptor[] icRow) throws IllegalUserDataException {
	    // Writes into m_idEnclosureTable, which nothing in this class allocates, so the array must
	    // be set before this setter or the row getter below is used.
	    m_idEnclosureTable[row] = icRow;
    }

    public ItemDescriptor[] getEnclosureTableRowAt(int row) {
	    return m_idEnclosureTable[row];
    }

    public int getEnclosureTableRowCount() {
	    return 0;
    }

    public int getEnclosureTableRowStatus() {
	    return 3;
    }

    public ColumnDescriptor[] getEnclosureTableRowStructure() {
	    return m_cdEnclosureTableStructure;
	}


    // ===============================================
    // NOTSETABLE (CURRENT BY ENCLOSURE MTMS)
    // ===============================================
    
    /**
     * Sets "CurrentByEnclosure current mtms" value 
     */
	public void setCurrentEnclosureMTMS(String sCurrentEnclosureMTMS) 
        throws IllegalUserDataException 
    {
        m_sCurrentEnclosureMTMS = sCurrentEnclosureMTMS;
	}
    
    /**
     * Returns "CurrentByEnclosure current mtms" value  
     * @return The current enclosure MTMS 
     */
	public String getCurrentEnclosureMTMS() {
        return m_sCurrentEnclosureMTMS;
	}


    // ===============================================
    // NOTSETABLE (NEW BY ENCLOSURE MTMS)
    // ===============================================
    
    /**
     * Sets "CurrentByEnclosure new mtms" value 
     */
	public void setNewEnclosureMTMS(String sNewEnclosureMTMS) 
        throws IllegalUserDataException 
    {
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, 
                "-> EditMTMSBean.setNewEnclosureMTMS() "+sNewEnclosureMTMS);
        }
        // Null and "" are both stored as null, so the OK handler and update() treat blank input as
        // no MTMS change rather than as invalid input.
        if ((null != sNewEnclosureMTMS) && (0 != sNewEnclosureMTMS.length())) {
            // A malformed value throws with message 0202 and leaves the previous
            // m_sNewEnclosureMTMS in place.
            if (null == parseNewMTMS(sNewEnclosureMTMS)) {
                throw new IllegalUserDataException(
                    new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundleMessages","0202").toString());
            }
        } else {
            sNewEnclosureMTMS = null;
        }

        m_sNewEnclosureMTMS = sNewEnclosureMTMS;

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, 
                "<- EditMTMSBean.setNewEnclosureMTMS()");
        }
	}
    
    /**
     * Returns "CurrentByEnclosure new mtms" value  
     * @return The new enclosure MTMS OR null 
     */
	public String getNewEnclosureMTMS() {
        return m_sNewEnclosureMTMS;
	}


    // ===============================================
    // NOTSETABLE (CURRENT BY ENCLOSURE CONFIG ID)
    // ===============================================
    
    /**
     * Sets "CurrentByEnclosure current config id" value 
     */
	public void setCurrentEnclosureConfigID(String sCurrentEnclosureConfigID) 
        throws IllegalUserDataException 
    {
        m_sCurrentEnclosureConfigID = sCurrentEnclosureConfigID;
	}
    
    /**
     * Returns "CurrentByEnclosure current config id" value  
     * @return The current enclosure config id 
     */
	public String getCurrentEnclosureConfigID() {
        return m_sCurrentEnclosureConfigID;
	}


    // ===============================================
    // NOTSETABLE (NEW BY ENCLOSURE CONFIG ID)
    // ===============================================
    
    /**
     * Sets "CurrentByEnclosure new config id" value 
     */
	public void setNewEnclosureConfigID(String sNewEnclosureConfigID) 
        throws IllegalUserDataException 
    {
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, 
                "-> EditMTMSBean.setNewEnclosureConfigID() "+sNewEnclosureConfigID);
        }
        // Blank input becomes null, meaning no config ID change; non-blank input must pass
        // checkConfigID.
        if ((null != sNewEnclosureConfigID) && (0 != sNewEnclosureConfigID.length())) {
            if (!checkConfigID(sNewEnclosureConfigID)) {
                // The exception uses message 0203 and is thrown before the field is assigned, so
                // the old value stays.
                throw new IllegalUserDataException(
                    new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundleMessages","0203").toString());
            }
        } else {
            sNewEnclosureConfigID = null;
        }

        m_sNewEnclosureConfigID = sNewEnclosureConfigID;

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, 
                "<- EditMTMSBean.setNewEnclosureConfigID()");
        }
	}
    
    /**
     * Returns "CurrentByEnclosure new config id" value  
     * @return The new enclosure config id OR null 
     */
	public String getNewEnclosureConfigID() {
        return m_sNewEnclosureConfigID;
	}

    // ===============================================

    public Capabilities getCapabilities() {
        return null;
    }


    /**
     * Verify the changes made by this wizard.  No checks are performed here;
     * the new values are validated by their setters.
     */
    public void verifyChanges() 
        throws IllegalUserDataException 
    {
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, 
                "-> EditMTMSBean.verifyChanges()");
        }

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, 
                "<- EditMTMSBean.verifyChanges()");
        }
    }



    public void setLocCodeSelection(String[] sLocCode)
        throws IllegalUserDataException
    {
        m_sLocCode = sLocCode;
    }

    public String[] getLocCodeSelection() {
        return m_sLocCode;
    }

    public void setLocCodeList(ItemDescriptor[] idLocCode)
        throws IllegalUserDataException
    {
        m_idLocCode = idLocCode;
    }

    public ItemDescriptor[] getLocCodeList() {
        return m_idLocCode;
    }

    public void setDescriptionSelection(String[] sDescription)
        throws IllegalUserDataException
    {
        m_sDescription = sDescription;
    }

    public String[] getDescriptionSelection() {
        return m_sDescription;
    }

    public void setDescriptionList(ItemDescriptor[] idDescription)
        throws IllegalUserDataException
    {
        m_idDescription = idDescription;
    }

    public ItemDescriptor[] getDescriptionList() {
        return m_idDescription;
    }


    /**
     * Sets "selected system user-defined" name
     */
	public void setUserDefinedName(String sUserDefinedName) 
        throws IllegalUserDataException
    {
        m_sUserDefinedName = sUserDefinedName;
	}

    /**
     * Gets "selected system user-defined" name
     */
	public String getUserDefinedName() {
        if (null != m_sUserDefinedName) {
            if (m_sUserDefinedName.equals("Unknown")) {
                return UNKNOWN_TRANS;
            }
        }
        return m_sUserDefinedName;
	}

    public void setEnclosureInfo( PIIODrawerConfigIdDataBean enclosureInfo[] ) 
        throws IllegalUserDataException 
    {
        // The array is kept by reference; updateEnclosurePanel reads it to build rows and stores
        // each element as the user object of its row's first cell.
        m_EnclosureInfo = enclosureInfo;
    }

    public PIIODrawerConfigIdDataBean[] getEnclosureInfo() {
        return m_EnclosureInfo;
    }

    public void setEnclosureTypes( String[] EncluosureTypes ) 
    throws IllegalUserDataException 
    {
        // Index i gives the description text for row i; a null or empty entry is shown as
        // UNKNOWN_TEXT.
        m_EnclosureTypes = EncluosureTypes;
    }

    public String[] getEnclosureTypes() {
        return m_EnclosureTypes;
    }

    public void load() {
    }

    public void save() {
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, 
                "-> EditMTMSBean.save()");
        }

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, 
                "<- EditMTMSBean.save()");
        }
    }
	

    //```````````````````````````````````````````````````````````````````````````````
    //``````````````````    EVENT HANDLERS  `````````````````````````````````
    //```````````````````````````````````````````````````````````````````````````

    /**
     * Prepares the panel: disables the elements that start off disabled,
     * listens for enclosure table selections and fills the enclosure table.
     */
    public void prepare() {
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, 
                "-> EditMTMSBean.prepare()");
        }
        // get handle to utm
		UserTaskManager utm = getUserTaskManager();

		// Disable items which start as disabled
        utm.setEnabled("OKButton",           false);
        // The new-value fields and OK stay disabled until selectionChanged sees a selected row, so
        // no change can be entered without a chosen enclosure.
        utm.setEnabled(NEW_MTMS,             false);
        utm.setEnabled(NEW_CONFIG_ID,        false);

		// Add a task selection listener to the element
        utm.addTaskSelectionListener(this, ENCLOSURE_TABLE_NAME);

        // Builds the table rows only after the selection listener is registered.
        updateEnclosurePanel();

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, 
                "<- EditMTMSBean.prepare()");
        }
    }

    /**
     * Handles the result of an update request: refreshes the enclosure table
     * and current values and reports whether all updates succeeded.
     * @see com.ibm.hwmca.fw.tasklet.PanelBean#update(java.lang.Object)
     */
    public void update(Object obj) {
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, 
                "-> EditMTMSBean.update()");
        }
        
        // obj must be a HashMap, and this cast runs before the try block below, so any other type
        // throws out of update(). "DataBean" is the bean the tasklet worked on and "UpdateData"
        // holds status strings, index 0 for MTMS and index 1 for config ID.
        EditMTMSBean updateBean = (EditMTMSBean) ((HashMap) obj).get("DataBean");
        String[] msgArray = (String[])((HashMap) obj).get("UpdateData");

        if ((null != updateBean) && (null != msgArray))
        {
            try {
                // A null or empty selection array throws here, the catch below only traces it, and
                // the user sees no message.
                int selection = updateBean.getEnclosureTableSelection()[0];
                
                if (Trace.LEVEL >= 1) {
                    Trace.trace(TRACE_MASKT, 
                        "-- selection is "+selection);
                }

                // The drawer is taken from the returned bean's enclosure array, so its type,
                // model, serial and config ID reflect the tasklet's results, not this bean's older
                // copy.
                PIIODrawerConfigIdDataBean drawer = updateBean.getEnclosureInfo()[selection];

                // Only the actions this bean has pending are judged. Example: a new MTMS but no
                // new config ID, with status {"GOOD","BAD"}, leaves this true and shows message
                // 0200, because the config ID status is ignored.
                boolean allActionsGood = true;
                // check the status of the new Config ID
                if (null != getNewEnclosureConfigID()) {
                    if ("GOOD".equals(msgArray[1])) {
                        if (Trace.LEVEL >= 1) 
                            Trace.trace(TRACE_MASKT, "-- Config ID update was good");
                    } else {
                        if (Trace.LEVEL >= 1) 
                            Trace.trace(TRACE_MASKT, "-- Config ID update was bad");
                        allActionsGood = false;
                    }
                }
                // check the status of the new MTMS
                if (null != getNewEnclosureMTMS()) {
                    if ("GOOD".equals(msgArray[0])) {
                        if (Trace.LEVEL >= 1) 
                            Trace.trace(TRACE_MASKT, "-- MTMS update was good");
                    } else {
                        if (Trace.LEVEL >= 1) 
                            Trace.trace(TRACE_MASKT, "-- MTMS update was bad");
                        allActionsGood = false;
                    }
                }

                //
                // if at least one of the actions performed worked okay
                // then update the status
                //
                if ("GOOD".equals(msgArray[0]) || "GOOD".equals(msgArray[1])) {
                    UserTaskManager utm;

                    // put updated info into the UI field.
                    setEnclosureInfo(updateBean.getEnclosureInfo());
                    setEnclosureTypes(updateBean.getEnclosureTypes());
                    // The table is rebuilt from the returned bean's arrays before the current
                    // fields are refreshed.
                    updateEnclosurePanel();
                    utm = getUserTaskManager();
                
                    // if the MTMS was good, update current MTMS
                    if ("GOOD".equals(msgArray[0])) {
                        // Built as type-model-serial with dashes, the same format selectionChanged
                        // uses.
                        m_sCurrentEnclosureMTMS = new String(
                            drawer.getDrawerType()+"-"+drawer.getDrawerModel()+"-"+drawer.getDrawerSerialNum());

                        // update the current MTMS window
                        utm.refreshElement(CURRENT_MTMS);
                    }

                    // if the ConfigID was good, update current ConfigID
                    if ("GOOD".equals(msgArray[1])) {
                        m_sCurrentEnclosureConfigID = drawer.getConfigId().toString();

                        // update the current Config ID window
                        utm.refreshElement(CURRENT_CONFIG_ID);
                    }
                }

                // Message 0200 is shown when every requested change reported GOOD; otherwise 0201
                // is shown.
                if (allActionsGood) {
                    SFPUtil.showSFPInfoWindowMessage(
                        "", 
                        new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundleMessages","0200").toString());
                } else {
                    SFPUtil.showSFPInfoWindowMessage(
                        "", 
                        new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundleMessages","0201").toString());
                }
            } catch (Exception e) {
                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF, 
                        "-- " + "unexpected exception caught. e is: " + e);
                }
            }

            if (Trace.LEVEL >= 1) {
                Trace.trace(TRACE_MASKT, "<- EditMTMSBean.update()");
            }
        }  else {
            if (Trace.LEVEL >= 1) {
                Trace.trace(TRACE_MASKT, "-- " + "update parameter is null ");
                Trace.trace(TRACE_MASKT, "-- " + "updateBean " + updateBean);
                Trace.trace(TRACE_MASKT, "-- " + "msgArray " + msgArray);
            }
        }
    }

    /**
     * Updates the enclosure panel from the bean's current data, i.e. updates
     * the information regarding the selected system.
     */
    public void updateEnclosurePanel() { 
        // Rebuilds the whole table from getEnclosureInfo and getEnclosureTypes. All rows are
        // prepared first, then the existing rows are removed, then the new rows are added.
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "-> EditMTMSBean.updateEnclosurePanel");
        }

        UserTaskManager utm = getUserTaskManager();

        try {
            ArrayList rows = null;
            PIIODrawerConfigIdDataBean enclosureInfos[] = getEnclosureInfo();
            String encTypes[] = getEnclosureTypes();
            
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF, 
                    "-- " + "piIODrawerBeanArray size = " + (null == enclosureInfos ? 0 : enclosureInfos.length));
            }
            // A null or empty enclosure array takes the else branch, which only empties the table.
            if ((null != enclosureInfos) && (enclosureInfos.length > 0)) {
                rows = new ArrayList();
                Random r = new Random();

                for (int i=0; i<enclosureInfos.length; i++ ) { 
                    ItemDescriptor id[] = new ItemDescriptor[NUM_INSTALLED_COLUMNS];
                    // A random number makes the two item names for this row, "enc" and "desc"
                    // followed by the number; the names are not tied to the row index.
                    String varName = String.valueOf(r.nextInt());

                    if (Trace.LEVEL >= 2) {
                        Trace.trace(TRACE_MASKF, 
                            "-- " + "location code["+i+"] = " + enclosureInfos[i].getLoaction_code());
                    }

                    id[0] = new ItemDescriptor(
                        "enc"+varName, enclosureInfos[i].getLoaction_code());
                    // Stores the drawer bean on the first cell; selectionChanged reads it back
                    // from there, so the first column must keep this user object.
                    id[0].setUserObject(enclosureInfos[i]);
                    // encTypes is indexed in step with enclosureInfos; if it is shorter, the index
                    // error lands in the outer catch and the old rows stay unchanged.
                    if ((null != encTypes) && 
                        ((null != encTypes[i]) && 
                         (0 != encTypes[i].length()))) {
                        id[1] = new ItemDescriptor( "desc"+varName, encTypes[i]);
                    } else {
                        id[1] = new ItemDescriptor( "desc"+varName, UNKNOWN_TEXT);
                    }
                    
                    rows.add(id);
                }
                try {
                    // Removes row 0 until removeRow throws, which this code treats as the sign
                    // that the table is empty.
                    while(true) { utm.removeRow(ENCLOSURE_TABLE_NAME, 0); }
                } catch (Exception e) {
                    if (Trace.LEVEL >= 2) {
                        Trace.trace(TRACE_MASKF, 
                            "-- " + "(expected) removeRow exception: " + e);
                    }
                    // New rows are added only inside the catch, so they appear only after
                    // removeRow has thrown; row i goes to position i, keeping table order equal to
                    // the array order that update() indexes.
                    for (int i = 0; i < enclosureInfos.length; i++) {
                        if (Trace.LEVEL >= 2) {
                            Trace.trace(TRACE_MASKF, 
                                "-- " + "now adding row #" + i);
                        }
                        utm.addRow(ENCLOSURE_TABLE_NAME, i, (ItemDescriptor[]) rows.get(i));
                    }
                }
            } else {
                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF, 
                        "-- " + "no FRUS can be added for this enclosure");
                }
                try {
                    // Same empty-until-exception loop as above, with nothing added afterwards.
                    while(true) { utm.removeRow(ENCLOSURE_TABLE_NAME, 0); }
                } catch (Exception e) {
                    if (Trace.LEVEL >= 2) {
                        Trace.trace(TRACE_MASKF, 
                            "-- " + "(expected) removeRow exception: " + e);
                    }
                }
            }
        } catch (Exception e) {
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF, 
                    "-- " + "unexpected exception caught. e is: " + e);
            }
        }
        
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<- EditMTMSBean.updateEnclosurePanel");
        }
    }




    public void panelAction(TaskActionEvent tae) {
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, 
                "-> EditMTMSBean.panelAction(TaskActionEvent) for " + this);
        }

        // for panel tasklet processing
        PanelTaskletRequest request = new PanelTaskletRequest();
        
        // get action command from event
        String cmd = tae.getActionCommand();
        
        if (Trace.LEVEL >= 2) {
            Trace.trace(TRACE_MASKF, "Command is "+cmd+".");
        }

        // Both the button id and the framework's CANCEL command close the panel without sending
        // anything.
        if (cmd.equals("CancelButton") || cmd.equals("CANCEL")) {
            if (Trace.LEVEL >= 1) {
                Trace.trace(TRACE_MASKT, 
                    "-- " + "disposing " + this);
            }
            dispose();
        } else if (cmd.equals("OKButton") || cmd.equals("COMPLETE")) {
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF, 
                    "-- " + "entering 'Ok' button processing...");
            }        
            try {
                UserTaskManager utm = getUserTaskManager();

                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF, 
                        "-- utm is: " + utm);
                }

                // Pushes every panel value through its setter, which validates the new MTMS and
                // config ID. Any exception here or while posting is caught below and traced, and
                // no request is sent.
                utm.storeAllElements();

                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF, 
                        "-- " + "new MTMS (bean side) " + 
                        getNewEnclosureMTMS());
                    Trace.trace(TRACE_MASKF, 
                        "-- " + "new ConfigID (bean side) " + 
                        getNewEnclosureConfigID());
                }

                // With both new values null, for example blank fields, OK sends nothing and the
                // panel stays open.
                if ((null != getNewEnclosureMTMS()) || 
                    (null != getNewEnclosureConfigID())) {
                    // send request to tasklet
                    if (Trace.LEVEL >= 2) {
                        Trace.trace(TRACE_MASKF, 
                            "-- sending request to tasklet");
                    }
                    request.setData("event", "OKButton");
                    request.setData("Command", "OKButton");
                    // Sends this bean itself, so the tasklet reads the pending values and
                    // selection directly, and update() later receives a bean under the same
                    // "DataBean" key.
                    request.setData("DataBean", this);
                    postTaskletRequest(request);
                }
            } catch (Exception e) {
                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF, 
                        "-- " + "unexpected exception caught. e is: " + e);
                }
    	    }
        } else {
            if (Trace.LEVEL >= 1) {
                Trace.trace(TRACE_MASKT, 
                    ">> Unknown cmd selected: "+cmd+".");
            }
        }

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, 
                "<- EditMTMSBean.panelAction()");
        }
    }
    
    /**
     * Called when the user makes a table selection.
     */
    public void selectionChanged(TaskSelectionEvent tse) {
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, 
                "-> EditMTMSBean.selectionChanged()");
        }
        // Events from other elements pass through, leaving the enabled state and fields unchanged.
        String en = tse.getElementName();
        
        if (Trace.LEVEL >= 2) {
            Trace.trace(TRACE_MASKF, 
                "-- " + "event is from: " + en);
        }
        
        UserTaskManager utm = getUserTaskManager();

        
        if (en.equals(ENCLOSURE_TABLE_NAME)) {
            int[] es = utm.getSelectedRows(ENCLOSURE_TABLE_NAME);
            // if an item is selected
            if (null != es && es.length != 0) {

                utm.setEnabled("OKButton",     true);
                utm.setEnabled(NEW_MTMS, 	   true);
                utm.setEnabled(NEW_CONFIG_ID,  true);
                
                if (Trace.LEVEL >= 2) {
                    Trace.trace(TRACE_MASKF, 
                        "-- Item selected is: "+es[0]);
                }

                // Reads the drawer bean that updateEnclosurePanel stored as the first cell's user
                // object; the cast depends on that.
                ItemDescriptor[] id = utm.getRow(ENCLOSURE_TABLE_NAME, es[0]);
                PIIODrawerConfigIdDataBean drawer = 
                    (PIIODrawerConfigIdDataBean) id[0].getUserObject();

                // Example: type "1234", model "ABC" and serial "1234567" give "1234-ABC-1234567",
                // which also passes parseNewMTMS.
                m_sCurrentEnclosureMTMS = 
                    new String(
                        drawer.getDrawerType()+"-"+
                        drawer.getDrawerModel()+"-"+
                        drawer.getDrawerSerialNum());

                m_sCurrentEnclosureConfigID = 
                    drawer.getConfigId().toString();

                // reset new values
                m_sNewEnclosureMTMS = null;
                // Clearing both pending values keeps a change typed for one enclosure from being
                // sent for another.
                m_sNewEnclosureConfigID = null;

                // update UI fields
                utm.refreshElement(CURRENT_MTMS);
                utm.refreshElement(CURRENT_CONFIG_ID);
                // Refreshes all four fields so the panel shows the new current values and blank
                // new-value fields.
                utm.refreshElement(NEW_MTMS);
                utm.refreshElement(NEW_CONFIG_ID);

            } else {
                utm.setEnabled("OKButton",     false);
                utm.setEnabled(NEW_MTMS, 	   false);
                utm.setEnabled(NEW_CONFIG_ID,  false);
            }
        }
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, 
                "<- EditMTMSBean.selectionChanged()");
        }
    }

    
    /**
     * Parses the mtms string into three components.  Verifies
     * the formatting is correct, i.e. three alphanumeric parts of
     * 4, 3 and 7 characters separated by non-alphanumeric characters.
     * 
     * @param mtms The user specified MTMS.
     * @return null if there is a parsing or formatting error.
     */
    public String[] parseNewMTMS(String mtms) {
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, 
                "-> EditMTMSBean.parseNewMTMS()");
        }

        String mtmsComponents[] = null;

        try {
            if (null != mtms) {
                // Splits on each single character that is not a letter or digit.
                // "1234-ABC-1234567" gives three parts of lengths 4, 3 and 7 and is accepted.
                // "1234--ABC-1234567" has an empty part, giving four parts, and is rejected. A
                // trailing separator, as in "1234-ABC-1234567-", is dropped by split and is
                // accepted.
                String mtmsParts[] = mtms.split("[^a-zA-Z0-9]");
                if (   
                    (mtmsParts.length == 3)
                    && (mtmsParts[0].length() == 4)
                    && (mtmsParts[1].length() == 3) 
                    && (mtmsParts[2].length() == 7) ) {
                    mtmsComponents = mtmsParts;
                }
            }
        } catch (Exception e) {
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF, 
                    "-- " + "unexpected exception caught. e is: " + e);
            }
        }

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, 
                "<- EditMTMSBean.parseNewMTMS()");
        }

        // Null means the input was null or the format did not match; setNewEnclosureMTMS treats
        // null as invalid.
        return mtmsComponents;
    }

    /**
     * Determines if the configID parses as a decimal integer
     * from 0 to 65536.
     *
     * @param configID A string representing the integer in decimal.
     * @return true - if the configID is valid, false - otherwise.
     */
    public boolean checkConfigID(String configID) {
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, 
                "-> EditMTMSBean.checkConfigID()");
        }

        // Starts true and is cleared by each failing check, so a null, non-numeric or out-of-range
        // string, or an exception, returns false.
        boolean validConfigID = true;

        try {
            if (null == configID) {
                validConfigID = false;
            } else {
                try {
                    // Parsing uses Integer's decimal rules, so surrounding spaces or a decimal
                    // point throw NumberFormatException and are rejected; a leading "+" or "-"
                    // sign is accepted by the parser.
                    int unsignedInt = (new Integer(configID)).intValue();
                    // Both bounds are checked. "65536" passes, "65537" fails and "-5"
                    // fails. A value beyond the int range, such as "99999999999", throws
                    // NumberFormatException and is rejected.
                    if (unsignedInt < 0 || unsignedInt > 65536) {
                        validConfigID = false;
                    }
                } catch (NumberFormatException nfe) {
                    validConfigID = false;
                }
            }
        } catch (Exception e) {
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF, 
                    "-- " + "unexpected exception caught. e is: " + e);
            }
            validConfigID = false;
        }

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, 
                "<- EditMTMSBean.checkConfigID()");
        }

        return validConfigID;
    }
}
