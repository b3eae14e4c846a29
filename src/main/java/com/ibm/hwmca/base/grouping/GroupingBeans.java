/*
 * Panel bean for the grouping dialog. The caller supplies whether groups and groupable objects
 * exist, the list of valid group names and the parent group name. prepare enables the dialog's
 * buttons from those values. load fills the group listbox, clears the new-group text and selects
 * the create action. On OK, panelAction posts a tasklet request tagged with option "grouping" that
 * carries the chosen action and, where that action needs one, a group name. Cancel disposes the
 * panel.
 */
package com.ibm.hwmca.base.grouping;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.List;

/**
 * Panel bean for the grouping dialog.
 */
public class GroupingBeans extends PanelBean implements GroupingErrorIds {

  private static final String TRACE_MASKF = "HGRPBTSF";
  private static final String TRACE_MASKT = "HGRPBTST";
  private static final String TRACE_MASKD = "HGRPBTSD";

  private String[] m_sFeaturesGroupSelection;
  private String m_snewgroupText;
  private String m_sgroupListbox;
  private ItemDescriptor[] m_cdgroupListbox;
  private boolean m_bcreateButton;

  private boolean m_baddButton;

  private boolean m_bdeleteButton;

  private boolean m_bdeletegButton;

  private String m_scurrentObj;

  private GroupingApp app;

  ObjectId[] mySelections;

  List _validGroups;

  boolean _groupFound;

  boolean _groupablesFound;

  String _parentName;

  private static final FrameworkClassLogInfo classLogInfo =
    new FrameworkClassLogInfo(
      (byte) 85,
      "com.ibm.hwmca.base.grouping.GroupingBeans");

  private ManagedObjectManager _mom;

  /**
   * GroupingBeans constructor
   */
  public GroupingBeans(
    boolean groupFound,
    boolean groupablesFound,
    List validGroups,
    String parentName) {
    // References are stored as given; validGroups must be a non-null list of Strings because
    // prepare calls size() on it and load casts each element to String.
    _groupFound = groupFound;
    _groupablesFound = groupablesFound;
    _validGroups = validGroups;
    _parentName = parentName;
  }

  public String getnewgroupText() {
    return m_snewgroupText;
  }

  public void setnewgroupText(String value) {
    m_snewgroupText = value;
  }

  public ItemDescriptor[] getgroupListboxList() {
    return m_cdgroupListbox;
  }

  public void setgroupListboxList(ItemDescriptor[] value) {
    m_cdgroupListbox = value;
  }

  public String getgroupListbox() {
	return m_sgroupListbox;
  }

  public void setgroupListbox(String value) {
    m_sgroupListbox = value;
  }

  public String[] getFeaturesGroupSelection() {
    return m_sFeaturesGroupSelection;

  }

  public void setFeaturesGroupSelection(String[] value) {
    m_sFeaturesGroupSelection = value;
  }

  public Capabilities getCapabilities() {
    return null;
  }

  public void verifyChanges() {
  }

  public void save() {
  }

  public void prepare() {
    // Deleting a group needs an existing group, and the pattern button needs objects that can be
    // grouped. Adding to or deleting from a group needs a name in the listbox, so both of those
    // depend on a non-empty group list.
    if (_groupFound) {
      userTaskManager.setEnabled("deletegButton", true);
    } else {
      userTaskManager.setEnabled("deletegButton", false);
    }
    if (_groupablesFound) {
      userTaskManager.setEnabled("patternButton", true);
    } else {
      userTaskManager.setEnabled("patternButton", false);
    }
    if (_validGroups.size() > 0) {
      userTaskManager.setEnabled("addButton", true);
      userTaskManager.setEnabled("deleteButton", true);
    } else {
      userTaskManager.setEnabled("addButton", false);
      userTaskManager.setEnabled("deleteButton", false);
    }
  }

  public void load() {

    m_snewgroupText = "";

    // The default action is create, so pressing OK without changing the selection posts a create
    // request with the new-group text, which starts as "".
    String m[] = { "createButton" };
    setFeaturesGroupSelection(m);

    // saveIndex stays -1 when the parent name is null or not in the list.
    int saveIndex = -1;
    int inx = 0;

        m_sgroupListbox = "";
        int size = _validGroups.size();
        m_cdgroupListbox = new ItemDescriptor[size];
        for (int ix = 0; ix < size; ix++) {
          String myName = (String) _validGroups.get(ix);
          // Item keys are the group names, matching the selection set below.
          m_cdgroupListbox[ix] =
            new ItemDescriptor(myName, myName);
          // remember the parent group so it can be preselected
          if (_parentName != null && _parentName.equals(myName)) {
            saveIndex = ix;
          }
        }
        // If the list has names ["A","B"] and the parent is "B", saveIndex is 1 and "B" is
        // preselected; with a null parent, "A" is preselected. An empty list leaves the selection
        // as "".
        if (size > 0) {
          if (saveIndex > -1) {
            m_sgroupListbox = (String) _validGroups.get(saveIndex);
          } else {
            m_sgroupListbox = (String) _validGroups.get(0);
          }
        }
  }

  public void panelAction(TaskActionEvent event) {
    String command = event.getElementName();

    if (command.equals("okButton")) {
      PanelTaskletRequest request = new PanelTaskletRequest();
      request.setData("event", event);
	  request.setData("option", "grouping");

      UserTaskManager utm = (UserTaskManager) event.getSource();
      // This runs before any of the getters below is read.
      utm.storeAllElements();

      String groupName;

      // get the radio selection
      String[] actionSelection = getFeaturesGroupSelection();
      // Only the first selected entry is used, so the selection array must hold at least one
      // element or this throws ArrayIndexOutOfBoundsException.
      String actionTaken = actionSelection[0];
	  request.setData("actionTaken", actionTaken);

	  // Create sends the typed name, and deleting a group sends no group name. Add and delete send
	  // the listbox selection. Any other action posts only event, option and actionTaken.
	  if (actionTaken.equals("createButton")) {
        String newgrouptoAdd = getnewgroupText();
		request.setData("groupName", newgrouptoAdd);
		postTaskletRequest(request);
	  }
      else if (actionTaken.equals("deletegButton")) {

		postTaskletRequest(request);
      } 
      else if (actionTaken.equals("addButton")
               | actionTaken.equals("deleteButton")) {
		// get the groupname lb selection
        groupName = getgroupListbox();
		// The single | evaluates both equals calls, but the result matches ||.
		request.setData("groupName", groupName);
      	postTaskletRequest(request);
      } else {
        postTaskletRequest(request);
      }


    }
    else if (command.equals("cancelButton")) {
      // Cancel posts nothing to the tasklet.
      dispose();
    }
  }


}
