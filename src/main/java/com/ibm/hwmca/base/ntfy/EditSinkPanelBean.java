package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Notification Sink Pane Bean
 */
public class EditSinkPanelBean 
extends PanelBean
implements NotificationConstants {

    /**
     * The three trace masks are the same strings as those in EditSourcePanelBean, so one trace
     * setting covers both panels.
     */
    private static final String TRACE_MASKT = "XNTYESNT";
    private static final String TRACE_MASKF = "XNTYESNF";
    private static final String TRACE_MASKD = "XNTYESND";

    /**
     * The sink name
     */
    private String m_sSinkName;

    /**
     * The sink description
     */
    private String m_sDescription;

    /**
     * The enabled checkbox value
     */
    private boolean m_bEnabledCheckbox;

    /**
     * The sink template name
     */
    private String m_sTemplateName;

    /**
     * The Users Table items
     */
    private transient ItemDescriptor[] m_idUsersTable;

    /**
     * The Users Table column desciptions
     */
    private transient ColumnDescriptor[] m_cdUsersTableStructure;

    /**
     * The Users Table selections
     */
    private int[] m_iUsersTableSelection;

    /**
     * The Times Table items
     */
    private transient ItemDescriptor[] m_idTimesTable;

    /**
     * The Times Table column descriptions
     */
    private transient ColumnDescriptor[] m_cdTimesTableStructure;

    /**
     * The Times Table selections
     */
    private int[] m_iTimesTableSelection;

    /**
     * The Map coming in from Tasklet
     */
    private Map data;

    /**
     * Keys used in the data map
     */
    public final static String DATA_MAP_SINK_NAME = "DataMapSinkName";
    public final static String DATA_MAP_SINK_DESCRIPTION = "DataMapSinkDescription";
    public final static String DATA_MAP_SINK_ENABLED = "DataMapSinkEnabled";
    public final static String DATA_MAP_TEMPLATE_NAME = "DataMapTemplateName";
    public final static String DATA_MAP_USERS_TABLE = "DataMapUsersTable";
    public final static String DATA_MAP_TIMES_TABLE = "DataMapTimesTable";

    /**
     * Constants for response data
     */
    public final static String TASKLET_SINK_DATA_MAP = "TaskletSinkDataMap";
    public final static String USERS_TABLE = "UsersTable";
    public final static String TIMES_TABLE = "TimesTable";
    public final static String TEMPLATE_NAME = "TemplateName";
    public final static String SINK_NAME = "SinkName";

    /**
	 * <!-- panelAction method -->
	 * @param event
	 */
    public void panelAction(TaskActionEvent event) {
        Trace.trace(TRACE_MASKT, "-> panelAction()");
        
        // The action command arrives prefixed with the panel's mount prefix. A null command or the
        // framework's "CANCEL" becomes the prefixed cancel command, so it takes the Cancel branch
        // below.
        String command = event.getActionCommand();
        if (command == null || command.equals("CANCEL")) {
            command = getMountPrefix() + "CancelButton";
        }

        // send info to tasklet
        userTaskManager.storeAllElements();
        userTaskManager.storeElement(getMountPrefix() + "Description");
        // The request is named by class name plus mount prefix, so each mounted instance of this
        // panel sends its own request.
        PanelTaskletRequest request = new PanelTaskletRequest(getClass().getName() + getMountPrefix());
        request.setData("CommandSource", "EditSinkPanel");

        // Name, description and enabled flag go into the shared data map on every action, not only
        // on OK, so the map always holds the current field values.
        data.put(DATA_MAP_SINK_NAME, m_sSinkName);
        data.put(DATA_MAP_SINK_DESCRIPTION, m_sDescription);
        data.put(DATA_MAP_SINK_ENABLED, new Boolean(m_bEnabledCheckbox));

        // add the Map and command name to the request object
        if (command.equals(getMountPrefix() + "OKButton")) {
            request.setData("CommandName", "OKButton");
            request.setData(TASKLET_SINK_DATA_MAP, data);
        } else if (command.equals(getMountPrefix() + "CancelButton")) {
            request.setData("CommandName", "CancelButton");
        } else if (command.equals(getMountPrefix() + "TemplateButton")) { 
            request.setData("CommandName", "TemplateButton");
            request.setData(DATA_MAP_TEMPLATE_NAME, data.get(DATA_MAP_TEMPLATE_NAME));
        } else if (command.equals(getMountPrefix() + "UsersButton")) {
            request.setData("CommandName", "UsersButton");
            request.setData(DATA_MAP_USERS_TABLE,  data.get(DATA_MAP_USERS_TABLE));
        } else if (command.equals(getMountPrefix() + "TimesButton")) {
            request.setData("CommandName", "TimesButton");
            request.setData(DATA_MAP_TIMES_TABLE, data.get(DATA_MAP_TIMES_TABLE));
        }

        // check for blank name on OK/Apply;
        // display error dialog instead of
        // invoking the tasklet
        if (!(request.getData("CommandName").equals("OKButton")
        || (request.getData("CommandName").equals("ApplyButton")))
                || (m_sSinkName != null && !m_sSinkName.trim().equals(""))) {
            // cause the tasklet to be executed (passing the request)
            postTaskletRequest(request);
        } else {
            // Reached only for OK or Apply with a name that is null, empty or only whitespace,
            // such as "  ". The tasklet is not invoked, and the name is cleared both in the field
            // and in the bean.
            TaskMessage tm = new TaskMessage(userTaskManager, new NotificationMessageRes().getString("ntfy.error.blankname"), 1);
            tm.invoke();
            userTaskManager.setValue(getMountPrefix() + SINK_NAME,"");
            m_sSinkName = "";
        }
        Trace.trace(TRACE_MASKT, "<- panelAction()");
    }

    /**
     * <!-- update method from Tasklet -->
     */
    public void update(Object newData) {
        // Receives the tasklet's reply. "CommandName" tells which chooser finished, and the chosen
        // value is found under a key of the same name. Replies that are not maps are ignored.
        if (newData instanceof Map) {
            Map map = (Map) newData;
            String commandName = (String) map.get("CommandName");
            commandName = (commandName == null) ? "" : commandName;

            // update data map and user task manager
            if (commandName.equals("UsersButton")) {
                // The chosen user and time lists are kept only in the data map. The row methods
                // read them from there, so refreshAllElements below redraws the tables from the
                // new arrays.
                String[] users = (String[]) map.get("UsersButton");
                data.put(DATA_MAP_USERS_TABLE, users);
            } else if (commandName.equals("TimesButton")) {
                String[] times = (String[]) map.get("TimesButton");
                data.put(DATA_MAP_TIMES_TABLE, times);
            } else if (commandName.equals("TemplateButton")) {
                // The template goes into the bean field, the visible field and the data map, so a
                // later Template request sends the current choice.
                m_sTemplateName = (String) map.get("TemplateButton");
                userTaskManager.setValue(getMountPrefix() + TEMPLATE_NAME, (String) map.get("TemplateButton"));
                data.put(DATA_MAP_TEMPLATE_NAME, map.get("TemplateButton"));
            }
            userTaskManager.refreshAllElements();
        }
    }

    /**
     * <!-- verifyChanges method -->
     * @throws IllegalUserDataException
     */
    public void verifyChanges() throws IllegalUserDataException {
        Trace.trace(TRACE_MASKT, "<> verifyChanges()");
    }

    /**
     * <!-- save method -->
     */
    public void save() {
        Trace.trace(TRACE_MASKT, "<> save()");
    }

    /**
     * <!-- Sets the name field to read only -->
     */
    public void prepare() {
        Trace.trace(TRACE_MASKT, "-> prepare()");
        // A non-empty name means an existing sink is being edited, so its name is locked; a new
        // sink with an empty name keeps the field editable. This relies on load having turned a
        // null name into "".
        if (! m_sSinkName.equals("")) {
            userTaskManager.setReadOnly(getMountPrefix() + SINK_NAME, true);
        }
        Trace.trace(TRACE_MASKT, "<- prepare()");
    }

    /**
     * <!-- load method -->
     */
    public void load() {
        // A null map is replaced so the lookups below and the puts in panelAction need no null
        // checks.
        if (data == null)
            data = new HashMap();

        m_sSinkName = (String) data.get(DATA_MAP_SINK_NAME);
        m_sDescription = (String) data.get(DATA_MAP_SINK_DESCRIPTION);
        Boolean b = (Boolean) data.get(DATA_MAP_SINK_ENABLED);
        m_sTemplateName = (String) data.get(DATA_MAP_TEMPLATE_NAME);

        // initialize blank data
        m_sSinkName = (m_sSinkName == null) ? "" : m_sSinkName;
        m_sDescription = (m_sDescription == null) ? "" : m_sDescription;
        if (b == null) {
            m_bEnabledCheckbox = true;
        } else {
            m_bEnabledCheckbox = b.booleanValue();
        }
        m_sTemplateName = (m_sTemplateName == null) ? "" : m_sTemplateName;

        // These arrays only start empty here. The table rows are served from the data map, not
        // from them.
        m_idUsersTable = new ItemDescriptor[0];
        m_cdUsersTableStructure = new ColumnDescriptor[0];
        m_iUsersTableSelection = new int[0];

        m_idTimesTable = new ItemDescriptor[0];
        m_cdTimesTableStructure = new ColumnDescriptor[0];
        m_iTimesTableSelection = new int[0];
    }

    /**
     * <!-- setData method -->
     */
    public void setData(Map data) {
        this.data = data;
    }

    // ***** begin Users Table *****

    /**
     * <!-- getUsersTableRowCount method -->
     */
    public int getUsersTableRowCount() {
        // The map must hold a String[] under this key before the table asks, since load puts no
        // default here. The entry comes from the caller's map or from update.
        String[] users = (String[]) data.get(DATA_MAP_USERS_TABLE);

        return users.length;
    }

    /**
     * <!-- getUsersTableRowAt method -->
     */
    public ItemDescriptor[] getUsersTableRowAt(int i) {
        String[] users = (String[]) data.get(DATA_MAP_USERS_TABLE);

        // Each row is one cell named mount prefix + "UsersTable" + row index; row 2, for example,
        // is prefix + "UsersTable2".
        return new ItemDescriptor[] { new ItemDescriptor(getMountPrefix()
                + USERS_TABLE + i, users[i])};
    }

    // ***** end Users Table *****

    // ***** begin Times Table *****

    /**
     * <!-- getTimesTableRowCount method -->
     */
    public int getTimesTableRowCount() {
        // Like the users table, this needs a String[] in the map under the times key before the
        // table asks.
        String[] times = (String[]) data.get(DATA_MAP_TIMES_TABLE);
        return times.length;
    }

    /**
     * <!-- getTimesTableRowAt method -->
     */
    public ItemDescriptor[] getTimesTableRowAt(int i) {
        String[] times = (String[]) data.get(DATA_MAP_TIMES_TABLE);
        // Cell names follow the same pattern, e.g. prefix + "TimesTable0" for the first row.
        return new ItemDescriptor[] { new ItemDescriptor(getMountPrefix()
                + TIMES_TABLE + i, times[i])};
    }

    // ***** end Times Table *****

    // ***** begin SinkName *****

    /**
     * <!-- getter for Name field -->
     */
    public String getSinkName() {
        return this.m_sSinkName;
    }

    /**
     * <!-- setter for Name field -->
     * @param s The sink name to set
     * @throws IllegalUserDataException
     */
    public void setSinkName(String s) throws IllegalUserDataException {
        m_sSinkName = s;
    }

    // ***** end SinkName *****

    // ***** begin Description *****

    /**
     * <!-- getter for Description field -->
     */
    public String getDescription() {
        return this.m_sDescription;
    }

    /**
     * <!-- setter for Description field -->
     * @param s
     *            The description to set
     * @throws IllegalUserDataException
     */
    public void setDescription(String s) throws IllegalUserDataException {
        m_sDescription = s;
    }

    // ***** end Description *****

    // ***** begin Enabled checkbox *****

    /**
     * <!-- getter for Enabled checkbox -->
     */
    public boolean isEnabledCheckbox() {
        return this.m_bEnabledCheckbox;
    }

    /**
     * <!-- setter for Enabled checkbox -->
     * @param b
     *            The checkbox value to set
     * @throws IllegalUserDataException
     */
    public void setEnabledCheckbox(boolean b)
            throws IllegalUserDataException {
        m_bEnabledCheckbox = b;
    }

    // ***** end Enabled checkbox *****

    // ***** begin Template name *****

    /**
     * <!-- getter for Template name field -->
     */
    public String getTemplateName() {
        return this.m_sTemplateName;
    }

    /**
     * <!-- setter for Template name field -->
     * @param s
     *            The template name to set
     * @throws IllegalUserDataException
     */
    public void setTemplateName(String s) throws IllegalUserDataException {
        m_sTemplateName = s;
    }

    // ***** end Template Name *****

    // ***** begin Users Table again *****

    /**
     * <!-- getUsersTableRowStructure method -->
     */
    public ColumnDescriptor[] getUsersTableRowStructure() {
        return this.m_cdUsersTableStructure;
    }

    /**
     * <!-- getUsersTableRowStatus method -->
     */
    public int getUsersTableRowStatus() {
        return 3;
    }

    /**
     * <!-- setUsersTableRowAt method -->
     * @param i
     * @param ids
     * @throws IllegalUserDataException
     */
    public void setUsersTableRowAt(int i, ItemDescriptor[] ids)
            throws IllegalUserDataException {
        // The row index is not used; each call replaces the stored items with the last row passed
        // in.
        m_idUsersTable = ids;
    }

    /**
     * <!-- getUsersTableSelection method -->
     */
    public int[] getUsersTableSelection() {
        return this.m_iUsersTableSelection;
    }

    /**
     * <!-- setUsersTableSelection method -->
     * @param selected
     * @throws IllegalUserDataException
     */
    public void setUsersTableSelection(int[] selected)
            throws IllegalUserDataException {
        m_iUsersTableSelection = selected;
    }

    // ***** end Users Table again *****

    // ***** begin Times Table again *****

    /**
     * <!-- getTimesTableRowStructure method -->
     */
    public ColumnDescriptor[] getTimesTableRowStructure() {
        return this.m_cdTimesTableStructure;
    }

    /**
     * <!-- getTimesTableRowStatus method -->
     */
    public int getTimesTableRowStatus() {
        return 3;
    }

    /**
     * <!-- setTimesTableRowAt method -->
     * @param i
     * @param ids
     * @throws IllegalUserDataException
     */
    public void setTimesTableRowAt(int i, ItemDescriptor[] ids)
            throws IllegalUserDataException {
        // The row index is not used; each call replaces the stored items.
        m_idTimesTable = ids;
    }

    /**
     * <!-- getTimesTableSelection method -->
     */
    public int[] getTimesTableSelection() {
        return this.m_iTimesTableSelection;
    }

    /**
     * <!-- setTimesTableSelection method -->
     * @param selected
     * @throws IllegalUserDataException
     */
    public void setTimesTableSelection(int[] selected)
            throws IllegalUserDataException {
        m_iTimesTableSelection = selected;
    }
    
    // ***** end Times Table again *****

}
