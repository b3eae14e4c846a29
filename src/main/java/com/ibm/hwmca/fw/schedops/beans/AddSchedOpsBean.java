package com.ibm.hwmca.fw.schedops.beans;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.schedops.DisplayDataNew;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 *  This class models the UI Bean which is the data container for the 
 *  adding schedule operations panel.
 *
 */

public final class AddSchedOpsBean extends PanelBean implements DataBean {
    /** Define the Class Name to be used for debug statements. */
    private final static String CLASS_NAME = "[AddSchedOpsBean] ";

    /** Define the Trace Masks to be used in this class */
    private final static String TRACE_MASKT = "XTIMxxxT";
    private final static String TRACE_MASKF= "XTIMxxxF";
    private final static String TRACE_MASKD= "XTIMxxxD";

    /**
     * Element names below are always combined with getMountPrefix(); OK_BUTTON and CANCEL are
     * matched against the end of an action command.
     */
    private final static String OBJECT_GROUP = "SelectOptionsGB";
    private final static String OBJECT_TABLE = "ObjectTable";
    private final static String OPERATION_TABLE = "SchedOperOpsTable";
    private final static String OK_BUTTON = "OKButton";
    private final static String CANCEL = "CANCEL";

    /**
     * These arrays stay null until load() runs; the selection getters and setButtonStates read
     * .length, so load() must run before them.
     */
    private ItemDescriptor[] m_idObjectTable;
    private ColumnDescriptor[] m_cdObjectTableStructure;
    private int[] m_iObjectTableSelection;
    private ItemDescriptor[] m_idSchedOperOpsTable;
    private ColumnDescriptor[] m_cdSchedOperOpsTableStructure;
    private int[] m_iSchedOperOpsTableSelection;

    /**
     * When true, prepare() hides the object choice, and the first object row is used without the
     * user picking it.
     */
    private boolean targetHMC = false;

    /**
     * Each element is cast to DisplayDataNew; one element is one ObjectTable row, in list order.
     */
    private ArrayList displayData = new ArrayList();    

    /**
     * OK sends a request only when both currentObjectID and currentSchedulable are set.
     */
    private ObjectId currentObjectID = null;
    private Integer currentSchedulable = null;
    /**
     * Sorted entries of the selected object's schedulables map; an OperationTable row index is an
     * index into this list.
     */
    private ArrayList currentSchedulables = new ArrayList();
    /**
     * The lock object is Serializable so that this field does not stop the bean from being
     * serialized.
     */
    private Lock dataLock = new Lock();

    /**  
     *  Default constructor
     *
     *  @param name String containing the name of the new bean
     *  @param data ArrayList containing data for the ObjectTable
     *  @param target flag for target type HMC=true,CPC=false
     */

    public AddSchedOpsBean(String name, ArrayList data, boolean target) {
        Trace.trace(TRACE_MASKT, CLASS_NAME+
            ">> AddSchedOpsBean()");

        setBeanName( name );
        targetHMC = target;

        // The caller's list is kept, not copied, so later changes to it change the ObjectTable
        // rows.
        synchronized(dataLock) {
            displayData = data;
        }
        Trace.trace(TRACE_MASKT, CLASS_NAME+
            "<< AddSchedOpsBean()");
    }

    /**
     *  Prepare method which is called when the Bean has completed
     *  all of the set and get method handling during regular panel
     *  displays. It does not get called when deserializing.
     */

    public void prepare() {
        Trace.trace(TRACE_MASKT, CLASS_NAME+
           ">> prepare() : BEAN="+getBeanName());

        // Selecting row 0 fills the operation list for the first object and clears the operation
        // selection, which disables OK; with no rows nothing is selected.
        if ( getObjectTableRowCount() > 0 ) {
             setObjectTableSelection(new int[] {0});
        }

        // Hiding happens after the row 0 selection, so an HMC target still gets its object ID from
        // that row.
        if ( targetHMC ) {
            userTaskManager.setShown(getMountPrefix() + OBJECT_GROUP,false);
            userTaskManager.setShown(getMountPrefix() + OBJECT_TABLE,false);
        }

        Trace.trace(TRACE_MASKT, CLASS_NAME+
           "<< prepare()");
    } 
    /**  
     *  Handler for all events from the panels associated with this bean
     *
     *  Method which is invoked if any button is pressed on the associated panel.
     *
     *  @param event the TaskEvent containing the data for the performed event.
     */

    public void panelAction( TaskActionEvent event ) {
        Trace.trace(TRACE_MASKT, 
            CLASS_NAME+">> panelAction() : " 
            + "\n	Bean Name     : " + getBeanName()
            + "\n	CurrentElement: " + event.getCurrentElement()
            + "\n	ElementName   : " + event.getElementName()
            + "\n	ActionCommand : " + event.getActionCommand()
        );

        String elementName = event.getElementName();
        String actionCommand = event.getActionCommand();

        // The command is matched by suffix, so it matches whatever prefix it carries.
        if (actionCommand.endsWith(OK_BUTTON)) {
            HashMap map = null;

            // The object ID and the operation are read together under the lock so the pair sent is
            // consistent; the request itself is posted outside the lock.
            synchronized(dataLock) {
                if ( (currentObjectID != null) 
                   && (currentSchedulable != null) ) {
                    map = new HashMap();
                    // The tasklet reads these by key; the operation is sent as the key of its
                    // schedulables map entry, not as its display text.
                    map.put("OBJECTID", currentObjectID);
                    map.put("UNIQUEID", currentSchedulable);
    
                    Trace.trace(TRACE_MASKF, CLASS_NAME+
                        "   ObjectID  = "+currentObjectID);
                    Trace.trace(TRACE_MASKF, CLASS_NAME+
                        "   Operation = "+currentSchedulable);
                }
            }

            // If either selection is missing, OK posts no request at all.
            if ( map != null ) {
                sendTaskletRequest(actionCommand, map);
            }
        } else if (actionCommand.endsWith(CANCEL)) {
            // Cancel carries no data; the DATA entry of the request is null.
            sendTaskletRequest(actionCommand, null);
        }
        Trace.trace(TRACE_MASKT, CLASS_NAME+
            "<< panelAction()");
    }

    /**
     * OK is enabled only while both tables have a selection.
     */
    public void setButtonStates() {
         int[] objects     = getObjectTableSelection();
         int[] operations  = getSchedOperOpsTableSelection();

         userTaskManager.setEnabled(getMountPrefix() + OK_BUTTON,
            ( (objects.length > 0) && (operations.length > 0) ));
    }
    

    /**
     * The request name is the bean name, a dot and the action, e.g. bean "AddBean" with action
     * "CANCEL" gives "AddBean.CANCEL".
     */
    private void sendTaskletRequest(String action, Object data) {
        PanelTaskletRequest request = new PanelTaskletRequest(
            getBeanName()+'.'+action);
        request.setData( "SOURCE", getBeanName());
        request.setData( "ACTION", action);
        request.setData( "DATA", data);
        postTaskletRequest( request );     
    }


    /*-------------------------------- ObjectTable -------------------------------*/

    /**
     *  Return the number of rows in the ObjectTable, which is the size of the
     *  data collection given to this bean at construction.
     * 
     *  @return number of rows in the Table
     */

    public int getObjectTableRowCount() {
        int size = 0;

        synchronized(dataLock) {
            size = displayData.size();
        }

        return size;
    }

    /**  
     * Returns an array of ItemDescriptors containing information about the row
     * object at the given rowIndex.
     *
     * @param rowIndex index of the row whose data is requested.
     * @return array of ItemDescriptor objects, one for each table column.
     */
    public ItemDescriptor[] getObjectTableRowAt( int rowIndex ) {
        String label;

        DisplayDataNew dd = null;

        synchronized(dataLock) {
            // A rowIndex outside displayData throws IndexOutOfBoundsException from the list.
            dd = (DisplayDataNew)displayData.get(rowIndex);
        }

        // The object name is both the item's element suffix and its text, so two objects with the
        // same name get the same element name.
        label = dd.getObjectName().toString();

        // Holds only the most recently requested row; each call replaces it.
        m_idObjectTable = new ItemDescriptor[1];

        m_idObjectTable[0] = new ItemDescriptor(getMountPrefix() + label, label);

        return m_idObjectTable;
    }

    /**
     * Returns the selected items in the ObjectTable.
     * @return array of selected item indices.
     */
    public int[] getObjectTableSelection() {
        // Throws NullPointerException if called before load() has set the array.
        Trace.trace(TRACE_MASKT, CLASS_NAME+
            "<> getObjectTableSelection() : "+
            (m_iObjectTableSelection.length>0?m_iObjectTableSelection[0]:-1));

        return m_iObjectTableSelection;
    }

    /**
     * Sets the selected item (single select mode).
     * @param selected array of selected item index, or empty array if nothing
     * is selected.
     * @throws IllegalUserDataException this is allowed but ignored.
     */

    public void setObjectTableSelection(int[] selected) 
        throws IllegalUserDataException {
        // Skip this setter while the panel model is being serialized
        if(((UserTaskManager.getTechnologyType()).indexOf("Facade") >=0) && 
            ((PanelModel)(Object)userTaskManager).getImplAccess().
            isSerializationInProgress()) {
            // Returning here leaves the stored selection, the object ID and the operation list
            // unchanged.
            Trace.trace(TRACE_MASKT, CLASS_NAME+ 
                "-- Serialization in progress.. skipping this setter");
            return;        
        }

        // selected must not be null; an empty array means no selection.
        Trace.trace(TRACE_MASKT, CLASS_NAME+ ">> setObjectTableSelection() : "+
            (selected.length>0?selected[0]:-1));

        m_iObjectTableSelection = selected;

        synchronized(dataLock) {
            // Cleared first so that an empty selection leaves no object and an empty operation
            // list.
            currentObjectID = null;
            currentSchedulables = new ArrayList();

            // If something was selected, read that row of the "ObjectTable"
            if ((selected.length > 0) ) {
            
                DisplayDataNew dd = null;
                // Single select: only the first index is used.
                dd = (DisplayDataNew)displayData.get(selected[0]);

                currentObjectID = dd.getObjectID();
                // The entries are copied into a list so they can be sorted and addressed by row
                // index.
                currentSchedulables = new ArrayList(
                    dd.getSchedulables().entrySet());
    
                // Rows are ordered by display text with String.compareTo, which is case sensitive,
                // e.g. "Zone" sorts before "alpha".
                Collections.sort(currentSchedulables, new SortBySchedulable()); 
            }
        }

        if (selected.length > 0) {
            // A selected operation row would now index another object's list, so the operation
            // selection is cleared.
            setSchedOperOpsTableSelection(new int[0]);
        }

        // Both tables are refreshed because the operation rows now belong to the new object.
        userTaskManager.refreshElement(getMountPrefix() + OBJECT_TABLE);
        userTaskManager.refreshElement(getMountPrefix() + OPERATION_TABLE);
        Trace.trace(TRACE_MASKT, CLASS_NAME+
            "<< setObjectTableSelection()");
    }

    /*------------------------------- SchedOperOpsTable -------------------------- */ 

    /**
     *  Return the number of Operations which can be scheduled for the ObjectTable.
     *
     *  Each AvailableOperation for an Object creates a row in this table.
     *
     *  @return number of rows in the Table
     */

    public int getSchedOperOpsTableRowCount() {
        int size = 0;

        synchronized(dataLock) {
            size = currentSchedulables.size();
        }

        return size;
    }

    /**  
     *  Returns an array of ItemDescriptors containing information about the row
     *  object at the given rowIndex.
     *
     *  @param rowIndex index of the row whose data is requested.
     *  @return array of ItemDescriptor objects, one for each table column.
     */

    public ItemDescriptor[] getSchedOperOpsTableRowAt( int rowIndex ) {
        synchronized(dataLock) {

            // Each entry's value must be a LocalizableText, or the cast fails.
            Map.Entry entry = (Map.Entry)currentSchedulables.get(rowIndex);

            m_idSchedOperOpsTable = new ItemDescriptor[1];
            // The element name ends in the row index, e.g. row 2 ends in " : 2", so names stay
            // unique even when operation texts repeat.
            m_idSchedOperOpsTable[0] = 
                new ItemDescriptor(getMountPrefix() + " : "+rowIndex,
                ((LocalizableText)entry.getValue()).toString());
        }
        return m_idSchedOperOpsTable;
    }

    /**
     * Returns the selected items in the SchedOperOpsTable.
     * @return array of selected item indices.
     */
    public int[] getSchedOperOpsTableSelection() {
        // Throws NullPointerException if called before load() has set the array.
        Trace.trace(TRACE_MASKT, CLASS_NAME+
            "<> getSchedOperOpsTableSelection() : "+
            (m_iSchedOperOpsTableSelection.length>0?
            m_iSchedOperOpsTableSelection[0]:-1));

        return m_iSchedOperOpsTableSelection;
    }

    /**
     * Sets the selected item (single select mode).
     * @param selected array of selected item index, or empty array if nothing
     * is selected.
     * @throws IllegalUserDataException this is allowed but ignored.
     */ 

    public void setSchedOperOpsTableSelection(int[] selected) 
        throws IllegalUserDataException {

        // Skip this setter while the panel model is being serialized
        if(((UserTaskManager.getTechnologyType()).indexOf("Facade") >=0) && 
            ((PanelModel)(Object)userTaskManager).getImplAccess().
            isSerializationInProgress()) {
            Trace.trace(TRACE_MASKT, CLASS_NAME+
                "-- Serialization in progress.. skipping this setter");
            // The stored selection and the chosen operation are left unchanged.
            return;
        }

        Trace.trace(TRACE_MASKT, CLASS_NAME+
            ">> setSchedOperOpsTableSelection() : "+
            (selected.length>0?selected[0]:-1));

        m_iSchedOperOpsTableSelection = selected;

        synchronized(dataLock) {
            // If something was selected, extract the pieces from the selected row
            if ((selected.length > 0) ) {
                // Single select: the Integer key of the chosen entry is what OK sends as UNIQUEID.
                Map.Entry entry = (Map.Entry)currentSchedulables.get(selected[0]);
                currentSchedulable = (Integer)entry.getKey();
            } else {
                currentSchedulable = null;
            }  
        }
 
        // The OK state is recomputed on every change of the operation selection, including when it
        // is cleared.
        setButtonStates();
        userTaskManager.refreshElement(getMountPrefix () + OPERATION_TABLE);
        Trace.trace(TRACE_MASKT, CLASS_NAME+
            "<< setSchedOperOpsTableSelection()");
    }

    /*----------------------------------------------------------------------------*/

    /**
     * Returns an array of ColumnDescriptor's describing how to display columns
     * in the ObjectTable.
     * @return array of ColumnDescriptors, one for eact table column.
     * @see ColumnDescriptor
     */

    public ColumnDescriptor[] getObjectTableRowStructure() {
        return m_cdObjectTableStructure;
    }

    /**
     * Returns the status of the table, which affects for the Table object.
     * @return Bean.READ/WRITE/DISABLED 
     */

    public int getObjectTableRowStatus() {
        return 3;
    }

    /**
     * Stores the given items as the row descriptors of the ObjectTable.
     * @param rowIndex index corresponding to the table row.
     * @param items array of ItemDescriptors describing cells to be changed for
     * this row.
     * @throws IllegalUserDataException if table row cannot be changed for the
     * specific items in the row that were attempted to be changed.
     */

    public void setObjectTableRowAt(int rowIndex, ItemDescriptor[] items)
        throws IllegalUserDataException {
        // The stored items are not read back; getObjectTableRowAt rebuilds each row from
        // displayData.
        m_idObjectTable = items;
    }

    /**
     * Returns an array of ColumnDescriptor's describing how to display columns
     * in the OperationsTable.
     * @return array of ColumnDescriptors, one for eact table column.
     * @see ColumnDescriptor
     */

    public ColumnDescriptor[] getSchedOperOpsTableRowStructure() {
        return m_cdSchedOperOpsTableStructure;
    }

    /**
     * Returns the status of the table, which affects for the Table object 
     * in the OperationsTable.
     * @return Bean.READ/WRITE/DISABLED 
     */

    public int getSchedOperOpsTableRowStatus() {
        return 3;
    }

    /**
     * Stores the given items as the row descriptors of the OperationsTable.
     * @param rowIndex index corresponding to the table row.
     * @param items array of ItemDescriptors describing cells to be changed for
     * this row.
     * @throws IllegalUserDataException if table row cannot be changed for the
     * specific items in the row that were attempted to be changed.
     */

    public void setSchedOperOpsTableRowAt(int rowIndex,
        ItemDescriptor[] items)
        throws IllegalUserDataException {
        // The stored items are not read back; getSchedOperOpsTableRowAt rebuilds each row from
        // currentSchedulables.
        m_idSchedOperOpsTable = items;
    }

    /**
     * Returns a Capabilities object that describes changes that can be
     * made to the data bean.
     * @return Capabilities bean Capabilities object, or null if there are
     * no capabilities.
     * @see Capabilities
     */

    public Capabilities getCapabilities() {
        return null;
    }

    /**
     * Is invoked to verify that the changes made to bean fields are valid.
     * Since data for this bean should always be valid, nothing is done in this
     * methdod.
     * @throws IllegalUserDataException if unable to verify changes due that they
     * are not accepted.
     */

    public void verifyChanges() throws IllegalUserDataException {
    }

    /**
     * Is invoked to save data in this bean if the user clicks OK, which
     * closes the task.
     */

    public void save() {
    
    }

    /*
     *  Used the initialize all of the beans data elements which support
     *  serialization and cannot be defined using the RCF values.
     */

    public void load() {
        // Empty arrays rather than null, so the selection getters and setButtonStates can read
        // .length.
        m_idObjectTable = new ItemDescriptor[0];
        m_cdObjectTableStructure = new ColumnDescriptor[0];
        m_iObjectTableSelection = new int[0];
        m_idSchedOperOpsTable = new ItemDescriptor[0];
        m_cdSchedOperOpsTableStructure = new ColumnDescriptor[0];
        m_iSchedOperOpsTableSelection = new int[0];
    }

    /**
     * Class used to providing sorting support for the AvailableOperations with
     * a collection of tuples.
     */

    private static class SortBySchedulable implements Comparator {

        /**
         * Orders schedulables map entries by the text of their LocalizableText values; entries
         * with equal text compare as 0 and keep their order, because Collections.sort is stable.
         */
        public int compare(Object a, Object b) {
            // Cast the objects back to what they originally were
            Map.Entry ga = (Map.Entry)a;
            Map.Entry gb = (Map.Entry)b;

            // Pull out the values we need to compare
            String a_text = ((LocalizableText)ga.getValue()).toString();
            String b_text = ((LocalizableText)gb.getValue()).toString();
       
            // Compare these guys
            return (a_text.compareTo(b_text));
        }
    }

    /**
     * Class used to provide synchronization to data elements in the Bean.
     */

    private static class Lock implements Serializable {
        /**
         * Used only as a monitor for dataLock.
         */
        public Lock() {}
    }

}
