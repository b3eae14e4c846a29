package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Notification Sources Pane Bean
 */
public class EditSourcePanelBean 
extends PanelBean
implements NotificationConstants {

    private static final String TRACE_MASKT = "XNTYESNT";
    private static final String TRACE_MASKF = "XNTYESNF";
    private static final String TRACE_MASKD = "XNTYESND";

    /**
     * The Source name
     */
    private String m_sSourceName;

    /**
     * The Source description
     */
    private String m_sDescription;

    /**
     * The enabled checkbox value
     */
    private boolean m_bEnabledCheckbox;

    /**
     * The object name shown in the Object Name field
     */
    private String m_sObjectName;

    /**
     * Filter table items
     */
    private transient ItemDescriptor[] m_idFilterTable;

    /** 
     * Filter table structure 
     */
    private transient ColumnDescriptor[] m_cdFilterTableStructure;

    /** 
     * Filter table selection
     */
    private int[] m_iFilterTableSelection;

    /**
     * The Map coming in from Tasklet
     */
    private Map data;

    /**
     * Keys used in the data map
     */
    public final static String DATA_MAP_SOURCE_NAME = "DataMapSourceName";
    public final static String DATA_MAP_DESCRIPTION = "DataMapDescription";
    public final static String DATA_MAP_ENABLED_CHECKBOX = "DataMapEnabledCheckbox";
    public final static String DATA_MAP_FILTER_NAME = "DataMapFilterName";
    
    /**
     * The object name displayed in the Object Name field
     * Type: LocalizableText object
     */
    public final static String DATA_MAP_OBJECT_NAME = "DataMapObjectName";


    /**
     * Constants for response data
     */
    public final static String TASKLET_SOURCE_DATA_MAP = "TaskletSourceDataMap";
    public final static String SOURCE_NAME = "SourceName";
    public final static String OBJECT_NAME = "ObjectName";
    public final static String DESCRIPTION = "Description";
    public final static String FILTER_TABLE = "FilterTable";

    /**
     * <!-- panelAction method -->
     */
    public void panelAction(TaskActionEvent event) {
        Trace.trace(TRACE_MASKT, "-> panelAction()");
        
        // A null command or the framework's "CANCEL" becomes the prefixed cancel command so it
        // takes the Cancel branch below.
        String command = event.getActionCommand();
        if (command == null || command.equals("CANCEL")) {
            command = getMountPrefix() + "CancelButton";
        }

        // send info to tasklet
        userTaskManager.storeAllElements();
        userTaskManager.storeElement(getMountPrefix() + DESCRIPTION);
        // Named by class name plus mount prefix, so each mounted instance sends its own request.
        PanelTaskletRequest request = new PanelTaskletRequest(getClass().getName() + getMountPrefix());
        request.setData("CommandSource", "EditSourcePanel");

        // Written on every action, so the map always reflects the current fields.
        data.put(DATA_MAP_SOURCE_NAME, m_sSourceName);
        data.put(DATA_MAP_DESCRIPTION, m_sDescription);
        data.put(DATA_MAP_ENABLED_CHECKBOX, new Boolean(m_bEnabledCheckbox));

        // Only OK sends the whole map. Filter and Objects send just the entry their chooser starts
        // from, and Cancel sends only the command name.
        if (command.equals(getMountPrefix() + "OKButton")) {
            request.setData("CommandName", "OKButton");
            request.setData(TASKLET_SOURCE_DATA_MAP, data);
        } else if (command.equals(getMountPrefix() + "CancelButton")) {
            request.setData("CommandName", "CancelButton");
        } else if (command.equals(getMountPrefix() + "FilterButton")) { 
            request.setData("CommandName", "FilterButton");
            request.setData(DATA_MAP_FILTER_NAME, data.get(DATA_MAP_FILTER_NAME));
        } else if (command.equals(getMountPrefix() + "ObjectsButton")) {
            request.setData("CommandName", "ObjectsButton");
            request.setData(DATA_MAP_OBJECT_NAME,  data.get(DATA_MAP_OBJECT_NAME));
        }

        // check for blank name on OK/Apply;
        // display error dialog instead of
        // invoking the tasklet

        if (!(request.getData("CommandName").equals("OKButton")
                || (request.getData("CommandName").equals("ApplyButton")))
                || (m_sSourceName != null && !m_sSourceName.trim().equals(""))) {
            // cause the tasklet to be executed (passing the request)
            postTaskletRequest(request);
        } else {
            // Reached only for OK or Apply with a name that is null, empty or whitespace such as "
            // ". The tasklet is not invoked, and the name is cleared in both the field and the
            // bean.
            TaskMessage tm = new TaskMessage(userTaskManager, new NotificationMessageRes().getString("ntfy.error.blankname"), 1);
            tm.invoke();
            userTaskManager.setValue(getMountPrefix() + SOURCE_NAME,"");
            m_sSourceName = "";
        }
        Trace.trace(TRACE_MASKT, "<- panelAction()");
    }//panelAction

    /**
     * <!-- update method from Tasklet -->
     */
     public void update(Object newData) {
        if (newData instanceof Map) {
            Map map = (Map) newData;
            String commandName = (String) map.get("CommandName");
            commandName = (commandName == null) ? "" : commandName;

            // update data map and user task manager
            if (commandName.equals("ObjectsButton")) {
                // The field shows the text form of the chosen object, or "" when nothing was
                // chosen. The map keeps the LocalizableText itself, because that is the type
                // stored under DATA_MAP_OBJECT_NAME, and it is sent back unchanged on the next
                // Objects request.
                LocalizableText selectedObject = (LocalizableText) map.get("ObjectsButton");
                if (selectedObject == null)
                    userTaskManager.setValue(getMountPrefix() + OBJECT_NAME,"");
                else
                    userTaskManager.setValue(getMountPrefix() + OBJECT_NAME,selectedObject.toString());
                data.put(DATA_MAP_OBJECT_NAME, selectedObject);
            } else if (commandName.equals("FilterButton")) {
                // Only the filter branch redraws all elements, since the filter table rows are
                // read from this map entry.
                String[] newFilters = (String[]) map.get("FilterButton");
                data.put(DATA_MAP_FILTER_NAME, newFilters);
                userTaskManager.refreshAllElements();
            }
        }
    }//update

    /**
     * <!-- verifyChanges method -->
     */
    public void verifyChanges() 
    throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT, "<> verifyChanges()");

    }//verifyChanges

    /**
     * <!-- save method -->
     */
    public void save() {
        Trace.trace(TRACE_MASKT, "<> save()");
    }//save

    /**
     * <!-- Sets the name and object fields to read only -->
     */
    public void prepare() {
        Trace.trace(TRACE_MASKT, "-> prepare()");
        // A non-empty name means an existing source, so its name is locked. The object field is
        // always read-only and changes only through the Objects chooser.
        if (! m_sSourceName.equals("")) {
            userTaskManager.setReadOnly(getMountPrefix() + SOURCE_NAME, true);
        }
        userTaskManager.setReadOnly(getMountPrefix() + OBJECT_NAME, true);
        Trace.trace(TRACE_MASKT, "<- prepare()");
    }//prepare

    /**
     * <!-- load method -->
     */
    public void load() {
        // A null map is replaced so the lookups here and the puts in panelAction need no null
        // checks. Missing strings become "", and a missing enabled flag defaults to checked.
        if (data == null) {
            data = new HashMap();
        }

        m_sSourceName = (String) data.get(DATA_MAP_SOURCE_NAME);
        m_sDescription = (String) data.get(DATA_MAP_DESCRIPTION);
        Boolean b = (Boolean) data.get(DATA_MAP_ENABLED_CHECKBOX);
        LocalizableText lt = (LocalizableText) data.get(DATA_MAP_OBJECT_NAME);

        // initialize blank data
        m_sSourceName = (m_sSourceName == null) ? "" : m_sSourceName;
        m_sDescription = (m_sDescription == null) ? "" : m_sDescription;
        
        if (b == null) {
            m_bEnabledCheckbox = true;
        } 
        else {
            m_bEnabledCheckbox = b.booleanValue();
        }
        
        // Shows the text form of the stored LocalizableText, or "" when none is stored.
        m_sObjectName = (lt == null)? "" : lt.toString();
        // These arrays only start empty here; the rows come from the data map.
        m_idFilterTable = new ItemDescriptor[0];
        m_cdFilterTableStructure = new ColumnDescriptor[0];
        m_iFilterTableSelection = new int[0];
        
        // A missing filter list is stored as an empty array, so the row methods below see zero
        // rows for a new source instead of a null entry.
        String[] filters = (String[]) data.get(DATA_MAP_FILTER_NAME);
        if (filters == null){
            data.put(DATA_MAP_FILTER_NAME, new String[0]);
        }

    }//load

    /**
     * <!-- setData method -->
     */
    public void setData(Map data) {
        this.data = data;
    }//setData

    // ***** begin Filter Table *****

    /**
    * <!-- getFilterTableRowCount method -->
    */
    public int getFilterTableRowCount() {
        String[] filters = (String[]) data.get(DATA_MAP_FILTER_NAME);
        return filters.length;
    }//getFilterTableRowCount

    /**
     * <!-- getFilterTableRowAt method -->
     */
    public ItemDescriptor[] getFilterTableRowAt(int i) {
        String[] filters = (String[]) data.get(DATA_MAP_FILTER_NAME);

        // One cell per row, named mount prefix + "FilterTable" + index; the first row, for
        // example, is prefix + "FilterTable0".
        return new ItemDescriptor[] { new ItemDescriptor(getMountPrefix() + FILTER_TABLE + i, filters[i])};
    }//getFilterTableRowAt

    // ***** end Filter Table *****

    // ***** begin SourceName *****

    /**
     * <!-- getter for Name field -->
     */
    public String getSourceName() {
        return this.m_sSourceName;
    }//getSourceName

    /**
     * <!-- setter for Name field -->
     * @param s The source name to set
     * @throws IllegalUserDataException
     */
    public void setSourceName(String s) 
    throws IllegalUserDataException {
        m_sSourceName = s;
    }//setSourceName

    // ***** end SourceName *****

    // ***** begin Description *****

    /**
     * <!-- getter for Description field -->
     */
    public String getDescription() {
        return this.m_sDescription;
    }//getDescription

    /**
     * <!-- setter for Description field -->
     * @param s
     *            The description to set
     * @throws IllegalUserDataException
     */
    public void setDescription(String s) 
    throws IllegalUserDataException {
        m_sDescription = s;
    }//setDescription

    // ***** end Description *****

    // ***** begin Enabled checkbox *****

    /**
     * <!-- getter for Enabled checkbox -->
     */
    public boolean isEnabledCheckbox() {
        return this.m_bEnabledCheckbox;
    }//isEnabledCheckbox

    /**
     * <!-- setter for Enabled checkbox -->
     * @param b
     *            The checkbox value to set
     * @throws IllegalUserDataException
     */
    public void setEnabledCheckbox(boolean b)
            throws IllegalUserDataException {
        m_bEnabledCheckbox = b;
    }//setEnabledCheckbox

    // ***** end Enabled checkbox *****

    // ***** begin Filter Table again *****

    /**
     * <!-- getFilterTableRowStructure method -->
     */
    public ColumnDescriptor[] getFilterTableRowStructure() {
        return this.m_cdFilterTableStructure;
    }//getFilterTableRowStructure

    /**
     * <!-- getFilterTableRowStatus method -->
     */
    public int getFilterTableRowStatus() {
        return 3;
    }//getFilterTableRowStatus

    /**
     * <!-- setFilterTableRowAt method -->
     * @param i
     * @param ids
     * @throws IllegalUserDataException
     */
    public void setFilterTableRowAt(int i, ItemDescriptor[] ids)
            throws IllegalUserDataException {
        // The row index is not used; each call replaces the stored items.
        m_idFilterTable = ids;
    }//setFilterTableRowAt

    /**
     * <!-- getFilterTableSelection method -->
     */
    public int[] getFilterTableSelection() {
        return this.m_iFilterTableSelection;
    }//getFilterTableSelection

    /**
    * <!-- setFilterTableSelection method -->
    * @param selected
    * @throws IllegalUserDataException
    */
    public void setFilterTableSelection(int[] selected)
        throws IllegalUserDataException {
            m_iFilterTableSelection = selected;
    }//setFilterTableSelection
    
    // ***** end Filter Table again *****
    

    // ***** begin Object Name *****

    /**
     * <!-- getter for Object Name field -->
     */
    public String getObjectName() {
        return this.m_sObjectName;
    }//getObjectName

    /**
     * <!-- setter for Object Name field -->
     * @param s The object name to set
     * @throws IllegalUserDataException
     */
    public void setObjectName(String s) 
    throws IllegalUserDataException {
        m_sObjectName = s;
    }//setObjectName

    // ***** end Object Name *****
    
    
}//EditSourcePanelBean
