/*
 * Backs a user table with a data map whose USER_TABLE entry is an array of per-user maps keyed by
 * DataMapUserName, DataMapFullName, DataMapOtherNotes and DataMapEnabled. setData must supply that
 * map, or prepare creates one, before the row getters run, since they read the array straight from
 * it. prepare turns TaskletSelectedUser names into row indices and sets buttons by EditMode;
 * panelAction posts button presses with the selected names as tasklet requests, and update writes
 * the tasklet's Add, Edit or Delete result back into the array.
 */
package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Map;

public class UserManagerPanelBean extends PanelBean
                                  implements NotificationConstants {
  private static final String TRACE_MASKT = "XNTYUMPT";

  private static final String TRACE_MASKF = "XNTYUMPF";

  private static final String TRACE_MASKD = "XNTYUMPD";

  private transient ItemDescriptor[] m_idUserTable;
  private transient ColumnDescriptor[] m_cdUserTableStructure;
  /**
   * Row indices into the USER_TABLE array; panelAction reads every entry, while update's Edit and
   * Delete use only the first.
   */
  private int[] m_iUserTableSelection;

  /**
   * setData stores the caller's map itself, so the arrays prepare and update put into it are
   * visible to whoever passed it.
   */
  private Map data;
  public static final String USER_TABLE = "UserTable";
  public static final String TASKLET_SELECTED_USER = "TaskletSelectedUser";
  public static final String EDIT_MODE = "EditMode";


  /**
   * Edit and Delete are toggled only when EditMode is Boolean.TRUE: enabled for a non-empty
   * selection, disabled for a null or empty one. The selection is stored in every mode.
   */
  public void setUserTableSelection(int[] selected)
                                throws IllegalUserDataException {

    if (data.get(EDIT_MODE) != null && data.get(EDIT_MODE).equals(Boolean.TRUE)){
      if (selected != null && selected.length>0) {
        userTaskManager.setEnabled(getMountPrefix()+ "EditButton",true);
        userTaskManager.setEnabled(getMountPrefix()+ "DeleteButton",true);

      } else {
        userTaskManager.setEnabled(getMountPrefix()+ "EditButton",false);
        userTaskManager.setEnabled(getMountPrefix()+ "DeleteButton",false);
      }
    }
    m_iUserTableSelection = selected;

  }

  /**
   * Each selected index is looked up in USER_TABLE for its DataMapUserName; with selection {2, 0},
   * users holds the names of rows 2 and 0 and user is row 2's name. OK sends the whole name array,
   * Edit and Delete send only user, which is null when nothing is selected, and Add sends none. A
   * command matching no button is still posted, carrying only CommandSource.
   */
  public void panelAction(TaskActionEvent event) {

    Trace.trace(TRACE_MASKT, "-> panelAction()");

    String command = event.getActionCommand();

    PanelTaskletRequest request =
     new PanelTaskletRequest(this.getClass().getName() + this.getMountPrefix() );

    request.setData("CommandSource", "UserManagerPanel");

    String user = null;
    String[] users = null;
    Map[] usersMap = (Map[])data.get(USER_TABLE);
    if (m_iUserTableSelection != null && m_iUserTableSelection.length > 0) {
      users = new String[m_iUserTableSelection.length];
      for (int i=0;i<m_iUserTableSelection.length;i++){
        users[i] = (String)usersMap[m_iUserTableSelection[i]].get("DataMapUserName");
      }
      user = users[0];
    } else {
      users = new String[0];
    }
    // dispatch based on command name
    // Try to figure out which button was pressed.
    if (command.equals(getMountPrefix()+ "OKButton")) {
      request.setData("TaskletSelectedUser", users);
      request.setData("CommandName", "OKButton");
    } else if (command.equals(getMountPrefix()+ "AddButton")) {
      request.setData("CommandName", "AddButton");
    } else if (command.equals(getMountPrefix()+ "EditButton")) {
      request.setData("CommandName", "EditButton");
      request.setData("TaskletSelectedUser", user);
    } else if (command.equals(getMountPrefix()+ "DeleteButton")) {
      request.setData("CommandName", "DeleteButton");
      request.setData("TaskletSelectedUser", user);
    }
    postTaskletRequest(request);
    Trace.trace(TRACE_MASKT, "<- panelAction()");
  }

  /**
   * Expects a Map with a CommandName entry; objects of other types are ignored. Each branch
   * changes the USER_TABLE array, and the table is refreshed afterwards.
   */
  public void update(Object updateObject) {

    Trace.trace(TRACE_MASKT, "<> update");

     if ( updateObject instanceof Map) {

        Map map = (Map) updateObject;
        Map[] users = (Map[])data.get(USER_TABLE);

       String command = (String) map.get("CommandName");
       if (command.equals("DeleteButton")) {
           // we'll resize the arrays by 1, then copy over everything
           Map[] newUsers = new Map[users.length-1];

           // Removes the row at the first selected index: with four rows and index 1, row 0 is
           // copied, then rows 2 and 3 move to positions 1 and 2, giving three rows.
           System.arraycopy(users,0,newUsers,0,m_iUserTableSelection[0]);
           System.arraycopy(users,m_iUserTableSelection[0]+1,newUsers,
                            m_iUserTableSelection[0],newUsers.length-m_iUserTableSelection[0]);

           data.put("UserTable",newUsers);
           // Clearing both the table's selection and the stored one also disables Edit and Delete
           // in edit mode, since the old index no longer names that user.
           userTaskManager.setSelectedRows(getMountPrefix()+USER_TABLE,new int[0]);
           setUserTableSelection(new int[0]);
      } else if (command.equals("AddButton")) {
         //we'll resize the arrays by 1, then copy over everything
        Map[] newUsers = new Map[users.length+1];
           System.arraycopy(users,0,newUsers,0,users.length);
           Map newUser = new HashMap();
           newUser.put("DataMapUserName", map.get("DataMapUserName"));
           newUser.put("DataMapFullName",map.get("DataMapFullName"));
           newUser.put("DataMapOtherNotes", map.get("DataMapOtherNotes"));
           newUser.put("DataMapEnabled", map.get("DataMapEnabled"));
           newUsers[users.length] = newUser;
           data.put("UserTable",newUsers);
       } else if (command.equals("EditButton")) {
          // Edit changes the existing row map in place, so the array in data needs no replacement.
          users[m_iUserTableSelection[0]].put("DataMapUserName", map.get("DataMapUserName"));
          users[m_iUserTableSelection[0]].put("DataMapFullName",map.get("DataMapFullName"));
          users[m_iUserTableSelection[0]].put("DataMapOtherNotes", map.get("DataMapOtherNotes"));
           users[m_iUserTableSelection[0]].put("DataMapEnabled",map.get("DataMapEnabled"));

       }

       userTaskManager.refreshAllElements();

     }
  }

  /**
   * Only traces; it performs no checks.
   */
  public void verifyChanges() throws IllegalUserDataException {

    Trace.trace(TRACE_MASKT, "<> verifyChanges()");

  }

  public void save() {

    Trace.trace(TRACE_MASKT, "<> save()");

  }

  public void prepare() {
   try {

    Trace.trace(TRACE_MASKT, "-> prepare()");

    int[] selectedUserIndicies = null;

   if (data == null) {
      // no data passed in, initialize
      data = new HashMap();
      data.put(USER_TABLE, new Map[0]);
  } else {
      // when we're about to load or save, get the arrays out of the map
      // for the selected users (if there are any), and select them in the table.
      Map[] users = (Map[])data.get(USER_TABLE);
      // A missing TaskletSelectedUser entry is treated as an empty name list, giving no
      // preselected rows.
      String[] selectedUsers = (String[])data.get(TASKLET_SELECTED_USER);
      if (selectedUsers == null) {
          selectedUserIndicies = new int[0];
          selectedUsers = new String[0];
      } else {
          selectedUserIndicies = new int[selectedUsers.length];
      }
      int selectedUserIndex = 0;

      // Make sure the users table exists.
      if (users == null) {
         data.put(USER_TABLE, new Map[0]);
       } else {
         // Find the row index of each previously selected user name.
         for (int j = 0; j < selectedUsers.length; j++) {
           for (int i = 0; i < users.length; i++) {
             if (selectedUsers[j] != null && selectedUsers[j].equals(users[i].get("DataMapUserName"))) {
               // The break keeps the first row with a matching name; a name repeated in the list
               // fills a slot each time.
               selectedUserIndicies[selectedUserIndex++] = i;
               break;
             }
           }
         }
       }
      // Names with no matching row are dropped: with names [a, x] and rows [a, b], a is found at
      // index 0, selectedUserIndex ends at 1 and the array is trimmed to {0}.
      if (selectedUserIndex < selectedUserIndicies.length) {
         int[] found = new int[selectedUserIndex];
         System.arraycopy(selectedUserIndicies, 0, found, 0, selectedUserIndex);
         selectedUserIndicies = found;
      }

      // Enable optional buttons depending on whether this panel is being used standalone.
     Boolean editMode = (Boolean) data.get(EDIT_MODE);
     // A missing EditMode counts as false, so Add, Edit and Delete are hidden.
     if (editMode == null) {
      editMode = Boolean.FALSE;
     }
     if (editMode.booleanValue() == true) {
         Trace.trace(TRACE_MASKF, "UserManagerPanelBean: edit mode");
         // hide the dialog buttons
         userTaskManager.setShown(getMountPrefix()+ "OKButton",false);
         userTaskManager.setShown(getMountPrefix()+ "CancelButton",false);
         userTaskManager.setShown(getMountPrefix()+ "HelpButton",false);

         // If there's No selection, disable the edit and delete buttons.
         if ((selectedUserIndicies == null) || (selectedUserIndicies.length == 0)) {
          userTaskManager.setEnabled(getMountPrefix()+"EditButton",false);
          userTaskManager.setEnabled(getMountPrefix()+"DeleteButton",false);
         }
      } else {
         Trace.trace(TRACE_MASKF, "UserManagerPanelBean: non-edit mode");
          // hide the add, edit and delete buttons.
          userTaskManager.setShown(getMountPrefix()+"AddButton",false);
          userTaskManager.setShown(getMountPrefix()+"EditButton",false);
          userTaskManager.setShown(getMountPrefix()+"DeleteButton",false);
      }

      if ((selectedUserIndicies != null) || (selectedUserIndicies.length > 0 ) ) {
          // select the previously selected rows.
          userTaskManager.setSelectedRows(getMountPrefix()+USER_TABLE, selectedUserIndicies.clone());
          // The table and this field each get their own clone, so neither shares the array built
          // above.
          m_iUserTableSelection = selectedUserIndicies.clone();
      }
  }
  Trace.trace(TRACE_MASKT, "<- prepare()");
   } catch (Throwable thrown) {
     // Any Throwable from the steps above, checked ones included, leaves prepare unwrapped even
     // though prepare declares none.
     throw sneakyThrow(thrown);
   }
}

  /**
   * Resets the descriptors and selection to empty arrays; the data map is left as it is.
   */
  public void load() {
      m_idUserTable = new ItemDescriptor[0];
      m_cdUserTableStructure = new ColumnDescriptor[0];
      m_iUserTableSelection = new int[0];
  }

  public void setData(Map data) {

     this.data = data;

  }

   /**
    * Reads the array length straight from data, so setData or prepare must have supplied the map.
    */
   public int getUserTableRowCount() {
     Map[] users = (Map[])data.get(USER_TABLE);
     return users.length;
  }

  /**
   * Each value is cast from the row map; DataMapEnabled must hold a Boolean, whose toString gives
   * true or false.
   */
  public ItemDescriptor[] getUserTableRowAt(int rowIndex) {

     Map[] users = (Map[])data.get(USER_TABLE);
    // The next four ItemDescriptor constructors represent the "columns"
     // in the table.  They're all stringified Map elements.
     // The item name format is 'type'_index, so, enabled_2 for the enabled
     // checkbox in the row with index 2.

     ItemDescriptor col1 = new ItemDescriptor(getMountPrefix() + "userName_" + rowIndex,
        (String) users[rowIndex].get("DataMapUserName"));
     ItemDescriptor col2 = new ItemDescriptor(getMountPrefix() + "fullName_" + rowIndex,
       (String) users[rowIndex].get("DataMapFullName"));
     ItemDescriptor col3 = new ItemDescriptor(getMountPrefix() + "otherNotes_" + rowIndex,
        (String) users[rowIndex].get("DataMapOtherNotes"));
    ItemDescriptor col4 = new ItemDescriptor(getMountPrefix() + "enabled_" + rowIndex,
        ((Boolean)users[rowIndex].get("DataMapEnabled")).toString());

    ItemDescriptor[] row = {col1, col2, col3, col4};

    return row;

  }

  public ColumnDescriptor[] getUserTableRowStructure() {
    // This routine returns the ColumnDescriptor that define how each column
    // in the table should be used.

    return m_cdUserTableStructure;
  }

  public int getUserTableRowStatus() {

    return 3;
  }

  /**
   * Keeps only the most recently passed row in m_idUserTable; rowIndex is not used and the data
   * map is unchanged.
   */
  public void setUserTableRowAt(int rowIndex, ItemDescriptor[] row)
                            throws IllegalUserDataException {

    m_idUserTable = row;

  }

  public int[] getUserTableSelection() {
    return m_iUserTableSelection;
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable is thrown as it is; the RuntimeException
    // return type only lets callers write throw before the call.
    throw (T) thrown;
  }
}
