package com.ibm.hwmca.base.saverest;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.ValueDescriptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

/**
 * <p> This class handles the logic/representation for the configure data
 * repository panel.  This panel allows the user to enable/disable data backup,
 * to select the data types backed up for each data source and to choose the
 * local warning settings.
 * @see PanelBean
 */

public class ConfigCustDataRepBean extends PanelBean implements ConfigDataRepConstants {

    /* Defined strings used to trace debugging messages */
    private static final String TRACE_MASKT = "XCDRBENT";
    private static final String TRACE_MASKF = "XCDRBENF";
    private static final String TRACE_MASKD = "XCDRBEND";

    /*
     * The following values here are used to hold data that was received from
     * the provider, a copy of it and also anything else that the user
     * selected for it while the screen was up.  Cancel compares against
     * the copies to detect changes.
     */
    private String[] m_sEnableDisableSelection;
    private String m_sDataSourceChoice;
    private ValueDescriptor[] m_vdDataSourceChoice;
    private ItemDescriptor[][] m_idCustDataTypeTable;
    private ColumnDescriptor[] m_cdCustDataTypeTableStructure;
    private int[] m_iCustDataTypeTableSelection;
    private ItemDescriptor[][] m_idLocalCustWarnTable;
    private ColumnDescriptor[] m_cdLocalCustWarnTableStructure;
    private int[] m_iLocalCustWarnTableSelection;
    private String[] titles;
    private String[] enableDisable;
    private String[] origEnableDisable;
    private TreeMap confDataSources;
    private TreeMap origConfDataSources;
    private int[] warningSel;
    private int[] origWarningSel;
    private ArrayList delHmcSources = new ArrayList();

    private BaseMessageTitle title = new BaseMessageTitle("DATAREP1.TITLE");
    private BaseMessageText text = new BaseMessageText("DATAREP1");
    private BaseMessageText text4 = new BaseMessageText("DATAREP4");
    private BaseMessageText text5 = new BaseMessageText("DATAREP5");
   


    /**
     * This method stores away the original data that was passed in for
     * comparison with current data when this Tasklet is completing.  If
     * there are any changes, the tasklet will ask the user if they are
     * sure they want to make the changes or if they would rather just
     * cancel out of this Task.
     * @param selEnable The selected enable/disable choice.
     * @param selDataSource The data source information.
     * @param selWarnings The warning settings.
     */
    public void setOrigSettings(String[] selEnable, TreeMap selDataSource, int[] selWarnings) {

        /* Back up the incoming information */
        origEnableDisable = new String[] {new String(selEnable[0])};
        // Each int[] is copied so that later table edits cannot change the baseline that Cancel
        // compares against; only the first enable/disable value is kept.
        origConfDataSources = new TreeMap();
        Iterator it = selDataSource.keySet().iterator();
        while(it.hasNext()) {
            String source = new String((String)it.next());
            int[] oldInt = (int[])selDataSource.get(source);
            int[] newInt = new int[oldInt.length];
            for (int i = 0;i < oldInt.length;i++) {
                newInt[i] = oldInt[i];
            }
            origConfDataSources.put(source, newInt);
        }
        origWarningSel = new int[selWarnings.length];
        for (int i = 0;i < selWarnings.length;i++) {
            origWarningSel[i] = selWarnings[i];
        }
    }

    /**
     * Method to set the initial enable/disable selection values.
     * @param selected The selected value of enable_disable.
     */
    public void setInitEnableDisableSelection(String[] selected) {
        // Kept by reference; Cancel's change check compares this array, not the live panel
        // selection, against the original.
        enableDisable = selected;
    }

    /**
     * Method to set the initial data source list.
     * @param selected The selected data source values.
     */
    public void setInitDataSourceChoiceList(TreeMap selected) {
    	// Each int[] is copied so that edits made on the panel never touch the caller's map.
    	confDataSources = new TreeMap();
        Iterator it = selected.keySet().iterator();
        while(it.hasNext()) {
            String source = new String((String)it.next());
            int[] oldInt = (int[])selected.get(source);
            int[] newInt = new int[oldInt.length];
            for (int i = 0;i < oldInt.length;i++) {
                newInt[i] = oldInt[i];
            }
            confDataSources.put(source, newInt);
        }
    }

    /**
     * Method to set the initial local warning settings.
     * @param selected The warning settings.
     */
    public void setInitLocalCustWarnTableSelection(int[] selected) {
        // Kept by reference; load() hands this same array to the warning table.
        warningSel = selected;
    }

    /**
     * Method to set the initial data file titles.
     * @param titles The titles for the data files.
     */
    public void setItemWarnDescriptorInfo(String[] titles) {
        this.titles = titles;
    }

    /**
     * Method to preserve the entities that are already marked as deleted.
     * @param selected the array of sources to assign as deleted.
     */
    public void setInitDeletedSources(ArrayList selected) {
    	// This list replaces the empty default and is then changed in place by update() and the
    	// Delete button.
    	delHmcSources = selected;
    }

    /**
     * Callback method, called from MCAT when the event occurs for
     * EnableDisable state changing.  If the value is a different
     * value than what was previously set, the user selection
     * is reported back up to the Tasklet so that the Panel
     * can change.
     * @param selected An array of strings indicating what values were selected by
     * the user.  Since this is an enable_disable choice, it's only one value in
     * the array so we only look at the first element in the array.
     * @exception IllegalUserDataException Never thrown from this method.
     */
    public void setEnableDisableSelection(String[] selected) throws IllegalUserDataException {

        /* If this is a different choice than what we already have, report it to the Tasklet */
        if (!(m_sEnableDisableSelection[0].equals(selected[0]))) {

            /* Setup the information */
            m_sEnableDisableSelection = selected;
            // The active source's table selection is saved into the map before the request is
            // built; "" means no source is active.
            if (!(m_sDataSourceChoice.equals(""))) {
                confDataSources.put(m_sDataSourceChoice,m_iCustDataTypeTableSelection);
            }

            /* Report it to the Tasklet so that the new screen can come up */
            PanelTaskletRequest request = new PanelTaskletRequest();
            // The request carries every current setting so the next panel starts from them.
            String panelNumber = "3";
            request.setData(PANEL_NUM_KEY, panelNumber);
            request.setData(ENABLE_DISABLE_CHOICE, selected);
            request.setData(CUST_DATA_TYPE_TABLE_SELECTION, confDataSources);
            request.setData(DELETED_SOURCES, delHmcSources);
            request.setData(LOCAL_CUST_WARN_TABLE_SELECTION, m_iLocalCustWarnTableSelection);
            postTaskletRequest(request);
        }
    }

    /**
     * @return The selected values for the EnableDisable choice.
     */
    public String[] getEnableDisableSelection() {
        return m_sEnableDisableSelection;
    }

    /**
     * This method returns the data source choices for MCAT.
     * @return The list of available data sources.
     */
    public ValueDescriptor[] getDataSourceChoiceList() {
        return m_vdDataSourceChoice;
    }

    /**
     * Method called from MCAT that assigns the user selected data source.  If
     * this is a re-selection of the same data source, no action is taken.
     * Otherwise, the table selection of the previously configured data source
     * is stored in the data source map.  The selection of the new data source
     * is taken from that map and then set for display.
     * @param s The required data source to check against.
     * @exception IllegalUserDataException Never thrown from this method.
     */
    public void setDataSourceChoice(String s) throws IllegalUserDataException {
        if (!(s.equals(m_sDataSourceChoice))) {
            // The outgoing source's selection is saved first, then the incoming source's saved
            // selection is shown.
            confDataSources.put(m_sDataSourceChoice,m_iCustDataTypeTableSelection);
            m_sDataSourceChoice = s;
            m_iCustDataTypeTableSelection = (int[])confDataSources.get(s);
            userTaskManager.refreshElement("CustDataTypeTable");
        }
    }
    public String getDataSourceChoice() {
        return m_sDataSourceChoice;
    }
    public void setCustDataTypeTableSelection(int[] selected) throws IllegalUserDataException {
        m_iCustDataTypeTableSelection = selected;
    }
    public int[] getCustDataTypeTableSelection() {
        return m_iCustDataTypeTableSelection;
    }
    public void setCustDataTypeTableRowAt(int index, ItemDescriptor[] items) throws IllegalUserDataException {
        m_idCustDataTypeTable[index] = items;
    }
    public ItemDescriptor[] getCustDataTypeTableRowAt(int index) {
        return m_idCustDataTypeTable[index];
    }
    public int getCustDataTypeTableRowCount() {
        // Both tables have exactly one row per title.
        return titles.length;
    }
    public int getCustDataTypeTableRowStatus() {
        return 3;
    }
    public ColumnDescriptor[] getCustDataTypeTableRowStructure() {
        return m_cdCustDataTypeTableStructure;
    }
    public void setLocalCustWarnTableSelection(int[] selected) throws IllegalUserDataException {
        m_iLocalCustWarnTableSelection = selected;
    }
    public int[] getLocalCustWarnTableSelection() {
        return m_iLocalCustWarnTableSelection;
    }
    public void setLocalCustWarnTableRowAt(int index, ItemDescriptor[] items) throws IllegalUserDataException {
        m_idLocalCustWarnTable[index] = items;
    }
    public ItemDescriptor[] getLocalCustWarnTableRowAt(int index) {
        return m_idLocalCustWarnTable[index];
    }
    public int getLocalCustWarnTableRowCount() {
        return titles.length;
    }
    public int getLocalCustWarnTableRowStatus() {
        return 3;
    }
    public ColumnDescriptor[] getLocalCustWarnTableRowStructure() {
        return m_cdLocalCustWarnTableStructure;
    }
    public Capabilities getCapabilities() {
        return null;
    }
    public void verifyChanges() throws IllegalUserDataException {
    }
    public void load() {

        /* Setup the enable disable selection */
        m_sEnableDisableSelection = enableDisable;

        /* Setup the Customizable data types table */
        m_idCustDataTypeTable = new ItemDescriptor[titles.length][1];
        // No rows are selected until prepare() loads the first data source's selection.
        m_iCustDataTypeTableSelection = new int[0];
        for (int i = 0;i < titles.length;i++) {
            ItemDescriptor[] id = new ItemDescriptor[1];
            // Row ids are built from the index; for two titles they are "Type0" and "Type1".
            id[0] = new ItemDescriptor("Type" + String.valueOf(i), titles[i]);
            setCustDataTypeTableRowAt(i, id);
        }

        /* Setup the local warning table */
        m_idLocalCustWarnTable = new ItemDescriptor[titles.length][1];
        m_iLocalCustWarnTableSelection = warningSel;
        for (int i = 0;i < titles.length;i++) {
            ItemDescriptor[] id = new ItemDescriptor[1];
            id[0] = new ItemDescriptor("Warn" + String.valueOf(i), titles[i]);
            setLocalCustWarnTableRowAt(i, id);
        }
    }

    /**
     * This method gets all of the data prepared to hand to MCAT for forward
     * progress.  This is needed for dynamically sized tables such as the
     * data source choice and any others that have data based off the data
     * sources (the table rows or availability of items in the tables on the
     * panel for example).
     */
    public void prepare() {

        /* Build the data source choice list */
        m_vdDataSourceChoice = new ValueDescriptor[confDataSources.size()];
        int j = 0;
        Set choiceKeys = confDataSources.keySet();
        Iterator it = choiceKeys.iterator();
        while (it.hasNext()) {
            String hmcSource = (String)it.next();
            m_vdDataSourceChoice[j] = new ValueDescriptor("Choice" + String.valueOf(j), hmcSource);
            j++;
        }
        // The active source is always reset to the first key, so every call moves the display to
        // that source; an empty map sets "", the marker for no source that the other methods
        // check.
        if (confDataSources.size() != 0) {
            m_sDataSourceChoice = (String)confDataSources.firstKey();
            m_iCustDataTypeTableSelection = (int[])confDataSources.get(m_sDataSourceChoice);
        } else {
            m_sDataSourceChoice = "";
        }
        
        /* Setup the display if configure is selected */
        if (m_sEnableDisableSelection[0].equals("DisableItem")) {
            userTaskManager.setShown("DataSourceGB", false);
            userTaskManager.setShown("CustDataTypeGB", false);
            userTaskManager.setShown("LocalCustWarnGB", false);
        } else {
            userTaskManager.setShown("DataSourceGB", true);
            if (m_vdDataSourceChoice.length == 0) {
                userTaskManager.setShown("CustDataTypeGB", false);
            } else {
                userTaskManager.setShown("CustDataTypeGB", true);
            }
            userTaskManager.setShown("LocalCustWarnGB", true);
        } 
    }

    /**
     * This method is called with a data source to add.  It saves the table
     * selection of the previously active data source, adds the new data
     * source if it is not already present (otherwise a message is shown)
     * and makes it the currently active data source.
     * @param obj The currently selected entry on the MCAT side.
     */
    public void update(Object obj) {

        /* Save off the current table */
        if (!(m_sDataSourceChoice.equals(""))) {
            // The outgoing source's table selection is saved before anything is added.
            confDataSources.put(m_sDataSourceChoice,m_iCustDataTypeTableSelection);
        }
        // A duplicate source only shows a message and is not added again, but it still becomes the
        // active source below.
        if (confDataSources.containsKey(obj)) {
            try {
                CommonMsgApp.showMessageBox(userTaskManager, title, text5);
            } catch (Exception e) {
                Trace.trace(TRACE_MASKF, e);
            }
        } else {
            int[] intArray = new int[0];
            // A new source starts with no data type rows selected.
            confDataSources.put(obj, intArray);
            // Adding a source back removes it from the deleted list so the deletion is not
            // reported.
            for (int i = 0;i < delHmcSources.size();i++) {
                if (((String)obj).equals((String)delHmcSources.get(i))) {
                    delHmcSources.remove(i);
                }
            }
            // prepare() rebuilds the choice list and resets the active source to the first key;
            // the lines below then switch to the given source.
            prepare();
        }        
        
        /* Retrieve the current selected table */
        m_sDataSourceChoice = (String)obj;
        m_iCustDataTypeTableSelection = (int[])confDataSources.get(obj);
        userTaskManager.refreshElement("CustDataTypeTable");
        userTaskManager.refreshElement("DataSourceChoice");
    }

    /**
     * Nothing to do here; data is saved whenever someone picks a new
     * data source.
     */
    public void save() {
    }
    
    /**
     * <p> This method handles all panel callbacks from the MCAT side.  When a callback
     * is received, create a PanelTaskletRequest and then reporting what
     * button was pressed.
     * @param event The event that occurred on the panel since the last callback.
     */
    public void panelAction(TaskActionEvent event)  {

        /* debugging */
        Trace.trace(TRACE_MASKT, "-> ConfigDataRepBean.panelAction(" + event + ")");
        
        /* default panel */
        String panelNumber = "1";

        /* Set this to throw if we shouldn't let go of this panel */
        IllegalUserDataException iuExc = null;

        /* Grab element name */
        String elementName = event.getElementName();

        /* Start a new request with the Tasklet and add the panel num */
        PanelTaskletRequest request = new PanelTaskletRequest();
        // The request is posted only for Save, New and a Cancel that is allowed to end.
        request.setData(PANEL_NUM_KEY, panelNumber);
        request.setData(EVENT_KEY, event);
  
        /*
         * Take the action required for the button pressed.  Save, New and
         * Cancel post the request to the Tasklet; Delete only modifies
         * the current data on this panel.
         */

        /* Is it the Save button */
        if (elementName.endsWith(SAVE_BUTTON_KEY)) {

            /* Report all of the data to the Tasklet */
            request.setData(ENABLE_DISABLE_CHOICE, m_sEnableDisableSelection);
            if (!(m_sDataSourceChoice.equals(""))) {
                // The visible table selection is saved into the map so the reported data includes
                // it.
                confDataSources.put(m_sDataSourceChoice,m_iCustDataTypeTableSelection);
            }
            request.setData(CUST_DATA_TYPE_TABLE_SELECTION, confDataSources);
            request.setData(DELETED_SOURCES, delHmcSources);
            request.setData(LOCAL_CUST_WARN_TABLE_SELECTION, m_iLocalCustWarnTableSelection);
            postTaskletRequest(request);
        }
        
        /* Is it the New button */
        else if (elementName.endsWith(NEW_BUTTON_KEY)) {            
            request.setData(DELETED_SOURCES, delHmcSources);
            // New reports only the sources and the deleted list, not the enable/disable or warning
            // settings.
            request.setData(CUST_DATA_TYPE_TABLE_SELECTION, confDataSources);
            postTaskletRequest(request);
        } else if (elementName.endsWith(DEL_BUTTON_KEY)) {

            /* No entities to delete */
            if (m_sDataSourceChoice.equals("")) {
                try {
                    CommonMsgApp.showMessageBox(userTaskManager, title, text4);
                } catch (Exception e) {
                    Trace.trace(TRACE_MASKF, e);
                }
            } else {

                /* Mark this source for deletion */
            	delHmcSources.add(m_sDataSourceChoice);
            	confDataSources.remove(m_sDataSourceChoice);
            	prepare();
            	userTaskManager.refreshElement("DataSourceChoice");
            	userTaskManager.refreshElement("CustDataTypeTable");
            }
        } else if (elementName.endsWith(CANCEL_BUTTON_KEY)) {
            // The visible selection is saved first so the comparison below sees it.
            if (!(m_sDataSourceChoice.equals(""))) {
                confDataSources.put(m_sDataSourceChoice,m_iCustDataTypeTableSelection);
            }
            boolean endDialog = true;
            boolean hasChanged = false;
            /* Check for changes */
            if (origEnableDisable[0].equals(enableDisable[0])) {
                if (origWarningSel.length != m_iLocalCustWarnTableSelection.length) {
                    hasChanged = true;
                } else {
                    for (int i = 0;i < origWarningSel.length;i++) {
                        if (origWarningSel[i] != m_iLocalCustWarnTableSelection[i]) {
                            hasChanged = true;
                            break;
                        }
                    }
                }
                if (hasChanged == false) {
                    // Equal sizes together with every original key still being present means both
                    // maps have the same key set.
                    if (origConfDataSources.size() == confDataSources.size()) {
                        Set origKeys = origConfDataSources.keySet();
                        Iterator it = origKeys.iterator();
                        while(it.hasNext()) {
                            String origSource = (String)it.next();
                            if (confDataSources.containsKey(origSource)) {
                                int[] origInt = (int[])origConfDataSources.get(origSource);
                                int[] newInt = (int[])confDataSources.get(origSource);
                                if (origInt.length == newInt.length) {
                                    for (int i = 0;i < origInt.length;i++) {
                                        // This break leaves only the inner loop; the outer loop
                                        // keeps running, but hasChanged stays true.
                                        if (origInt[i] != newInt[i]) {
                                            hasChanged = true;
                                            break;
                                        }
                                    }
                                } else {
                                    hasChanged = true;
                                    break;
                                }
                            } else {
                                hasChanged = true;
                                break;
                            }
                        }                                            
                    } else {
                        hasChanged = true;
                    }
                }
            } else {
                hasChanged = true;
            }
            
            /* Did anything change */
            if ((hasChanged) && (!CommonMsgApp.showDataChangedConfirmation(userTaskManager))) {
                iuExc = new IllegalUserDataException();
                endDialog = false;
            }
            if (endDialog) {
                postTaskletRequest(request);
            }
        }

        /* Pass back iuExc if it is non-null */
        if (iuExc != null) {
            throw iuExc;
        }

        /* debugging */
        Trace.trace(TRACE_MASKT, "<- ConfigDataRepBean.panelAction()");
    }
}
