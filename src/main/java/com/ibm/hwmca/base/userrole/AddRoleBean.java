/*
 * Backs a panel with two single-column tables of role names: one for managed resource (object)
 * roles and one for task roles. A radio selection chooses which table the menu actions apply to.
 * The role lists arrive through the constructor or update, and fillRoles turns them into rows and
 * default selections once a UserTaskManager is set through setUTM or prepare. panelAction stores
 * the panel's elements, reads the radio choice and the selected row, and posts a tasklet request
 * whose action and index name the operation. A removal is posted only after isRemoveable confirms
 * it or refuses it through message boxes.
 */
package com.ibm.hwmca.base.userrole;

import com.ibm.hwmca.base.userprof.RoleTree;
import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.tree.SimpleTreeNode;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.NodeDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Add Role Bean.
 * 
 */

public class AddRoleBean extends PanelBean implements UserRoleErrorIds {
	/**
	 * Radio group selection. Element 0 names the chosen table: the value ManagedRolesItem sends
	 * actions to the object roles, and any other value sends them to the task roles.
	 */
	private String[] m_sRolesRBGSelection;

	private boolean m_bManagedToggle;

	private boolean m_bTaskToggle;

	/**
	 * Object role rows, one ItemDescriptor per entry of _systemObjects in the same order, so a row
	 * index is also an index into that list.
	 */
	private ItemDescriptor[] m_idObjectRoles;

	private ColumnDescriptor[] m_cdObjectRolesStructure;

	/**
	 * Selected object rows. panelAction reads only element 0; a null or empty array means nothing
	 * is selected.
	 */
	private int[] m_iObjectRolesSelection;

	/**
	 * Task role rows, indexed like _systemTasks.
	 */
	private ItemDescriptor[] m_idTaskRoles;

	private ColumnDescriptor[] m_cdTaskRolesStructure;

	private int[] m_iTaskRolesSelection;
	
	/**
	 * RoleTree lists behind the tables. fillRoles and isRemoveable look up entries by row
	 * position.
	 */
	List _systemObjects = new ArrayList();
	List _systemTasks = new ArrayList();
	List _systemRoles = new ArrayList();
	
	/**
	 * Log identity used when the delete-refused message box cannot be shown.
	 */
	private static final FrameworkClassLogInfo classLogInfo = 
		new FrameworkClassLogInfo ((byte)85,"com.ibm.hwmca.base.userrole.UserRole");
	
	/**
	 * Task manager that fillRoles uses to refresh the tables, so it must be set before fillRoles
	 * runs.
	 */
	UserTaskManager _utm;
	
	private static final String TRACE_MASKF = "USRARBSF";
	private static final String TRACE_MASKT = "USRARBST";
	private static final String TRACE_MASKD = "USRARBSD";

	/**
	 * Constructors.
	 */
	public AddRoleBean() {
		/* Unused */
	}

	/**
	 * Stores the given lists as they are. Both must be non-null because their sizes are traced at
	 * once. Rows are not built until a UserTaskManager arrives.
	 */
	public AddRoleBean(List myTasks, List myObjects) {
		/* receive system Task Roles */
		_systemTasks = myTasks;
		
		/* receive system Object Roles */
		_systemObjects = myObjects;

		Trace.trace(TRACE_MASKT, "-> AddRoleBean() systemTasks "+ _systemTasks.size() );
		Trace.trace(TRACE_MASKT, "AddRoleBean() systemObjects "+ _systemObjects.size() );
	}

	/**
	 * Replaces one of the two role lists and rebuilds both tables. The argument must be a
	 * non-empty List of RoleTree, because its first element's type picks the target. Type 0
	 * replaces the object roles and any other type replaces the task roles. For example, a list
	 * whose first role has type 1 replaces _systemTasks and leaves _systemObjects unchanged.
	 */
	public void update(Object updatedObjects) {
		
		List tempList = (List) updatedObjects;
		RoleTree tempTree = (RoleTree) tempList.get(0);

		if(tempTree.getType() == 0) {
			_systemObjects = (List) updatedObjects;
			Trace.trace(TRACE_MASKT, "AddRoleBean() systemObjects "+ _systemObjects.size() );
		}else {
			_systemTasks = (List) updatedObjects;
			Trace.trace(TRACE_MASKT, "-> AddRoleBean.update systemTasks "+ _systemTasks.size() );
		}
			
		/* We need to refresh the table */
		fillRoles();
	}
	/**
	 * Specific Interface Elements Methods.
	 */

	public void setRolesRBGSelection(String[] selected)
			throws IllegalUserDataException {
		m_sRolesRBGSelection = selected;
	}

	public String[] getRolesRBGSelection() {
		return m_sRolesRBGSelection;
	}

	/**
	 * Copies the incoming row indices into a new array, so later changes to the caller's array do
	 * not alter the stored selection. Null clears the selection.
	 */
	public void setObjectRolesSelection(int[] selected) {

		int selectValue = 0;

		/*
		 * Get the row that the user selected.
		 */
		if (selected != null) {
			for (int i = 0; i < selected.length; i++) {

				selectValue = i;
			}
		}
		if (selected == null) {
			m_iObjectRolesSelection = null;
			return;
		}
		m_iObjectRolesSelection = new int[selected.length];

		for (int i = 0; i < selected.length; i++) {

			m_iObjectRolesSelection[i] = selected[i];
			selectValue = selected[i];
		}

	}

	public int[] getObjectRolesSelection() {
		return m_iObjectRolesSelection;
	}

	/**
	 * Puts the first item of items at index. The index must lie inside the fixed-length array that
	 * fillRoles or load built.
	 */
	public void setObjectRolesRowAt(int index, ItemDescriptor[] items)
			throws IllegalUserDataException {

		m_idObjectRoles[index] = items[0];

	}

	/**
	 * Wraps the stored descriptor for index in a one-element row, matching the table's single
	 * column.
	 */
	public ItemDescriptor[] getObjectRolesRowAt(int index) {

		ItemDescriptor[] rowAt = new ItemDescriptor[1];
		rowAt[0] = new ItemDescriptor();
		rowAt[0] = m_idObjectRoles[index];
		return rowAt;
	}

	/**
	 * Returns zero while no rows have been built.
	 */
	public int getObjectRolesRowCount() {

		int retCount = 0;

		if (m_idObjectRoles != null) {
			retCount = m_idObjectRoles.length;
		}
		return retCount;
	}

	public int getObjectRolesRowStatus() {
		/*
		 * Row status, tell adapter that the data model cannot modify the length
		 * of the table.
		 */
		return 3;
	}

	public ColumnDescriptor[] getObjectRolesRowStructure() {
		return m_cdObjectRolesStructure;
	}

	/**
	 * Works like setObjectRolesSelection, but for the task table.
	 */
	public void setTaskRolesSelection(int[] selected) {

		int selectValue = 0;

		/*
		 * Get the row that the user selected.
		 */
		if (selected != null) {
			for (int i = 0; i < selected.length; i++) {

				selectValue = i;
			}
		}
		if (selected == null) {
			m_iTaskRolesSelection = null;
			return;
		}
		m_iTaskRolesSelection = new int[selected.length];

		for (int i = 0; i < selected.length; i++) {

			m_iTaskRolesSelection[i] = selected[i];
			selectValue = selected[i];
		}

	}

	public int[] getTaskRolesSelection() {
		return m_iTaskRolesSelection;
	}

	/**
	 * Puts the first item at index. The index must lie inside the array sized by fillRoles or
	 * load.
	 */
	public void setTaskRolesRowAt(int index, ItemDescriptor[] items)
			throws IllegalUserDataException {

		m_idTaskRoles[index] = items[0];
	}

	public ItemDescriptor[] getTaskRolesRowAt(int index) {

		ItemDescriptor[] rowAt = new ItemDescriptor[1];
		rowAt[0] = new ItemDescriptor();
		rowAt[0] = m_idTaskRoles[index];
		return rowAt;
	}

	public int getTaskRolesRowCount() {

		int retCount = 0;

		if (m_idTaskRoles != null) {
			retCount = m_idTaskRoles.length;
		}
		return retCount;
	}

	public int getTaskRolesRowStatus() {
		/*
		 * Row status, tell adapter that the data model cannot modify the length
		 * of the table.
		 */
		return 3;
	}

	public ColumnDescriptor[] getTaskRolesRowStructure() {
		return m_cdTaskRolesStructure;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	/**
	 * Performs no validation, so every change the panel stores is accepted.
	 */
	public void verifyChanges() throws IllegalUserDataException {
		return;
	}

	public void load() {
		/* Clear out values as this may be called more than once */
		String m[] = {"ManagedRolesItem"};
		
		m_sRolesRBGSelection = new String[0];
		// The radio selection ends up as ManagedRolesItem. panelAction reads its element
		// 0, so a selection must be stored before any action arrives.
		setRolesRBGSelection(m);
		
		// Uses empty arrays rather than null, so the row count getters return zero until fillRoles
		// builds the real rows.
		m_idObjectRoles = new ItemDescriptor[0];
		m_cdObjectRolesStructure = new ColumnDescriptor[0];
		m_iObjectRolesSelection = new int[0];
		
		m_idTaskRoles = new ItemDescriptor[0];
		m_cdTaskRolesStructure = new ColumnDescriptor[0];
		m_iTaskRolesSelection = new int[0];

		return;
	}

	/**
	 * Storing the manager and rebuilding the tables go together, since fillRoles refreshes the
	 * panel through _utm.
	 */
	public void setUTM(UserTaskManager utm) {
		this._utm = utm;
		fillRoles();
	}
	
	public UserTaskManager getUTM() {
		return this._utm;
	}

	/**
	 * Passes the inherited userTaskManager, so the tables are rebuilt from the current lists each
	 * time the panel is prepared.
	 */
	public void prepare() {
		setUTM(userTaskManager);		
	}
	
	/**
	 * Nothing to persist here; changes leave this bean only as tasklet requests posted by
	 * panelAction.
	 */
	public void save() {
		return;
	}
	
	/**
	 * Handle the panelAction.
	 * 
	 * Parameters: event - the event that caused this method to be called
	 * 
	 */
	public void panelAction(TaskActionEvent event) {

		NodeDescriptor[] mySelection = null;
		String actionCommand = event.getActionCommand();
		String command = event.getElementName();
		
		String userSelected = null;
		int[] itemSelected = null;
		SimpleTreeNode myObject = null;
		PanelTaskletRequest request = new PanelTaskletRequest();
		// The event source is the task manager. If it or the inherited userTaskManager is null,
		// the action is ignored.
		UserTaskManager utm = (UserTaskManager) event.getSource();

		boolean itemDeleted = false;

		if (utm == null || userTaskManager == null) {
			return;
		}

		try {
			// Pushes the panel's current values, including the table and radio selections, into
			// this bean so the reads below see them. If this throws, the action goes on with the
			// selections already stored.
			utm.storeAllElements();
		} catch (Exception e) {

		}

		// The radio choice decides between the object and task variant of each action below.
		String[] actionSelection = getRolesRBGSelection();
		String actionTaken = actionSelection[0];

		// Add is matched on the element name, exactly and case-sensitively. The other commands are
		// matched on the action command, ignoring case. Add needs no selected row, so no index is
		// sent with it.
		if (command.equals("roleMenu.add")) {
			if (actionTaken.equals("ManagedRolesItem")) {
				request.setData("action", "objectAdd");
			} else {
				request.setData("action", "taskAdd");
			}
			postTaskletRequest(request);
		} else if (actionCommand.equalsIgnoreCase("roleMenu.copy")) {
			// Copy, remove and modify send the first selected row as the index. With no selected
			// row, an error box is shown and no request is posted.
			if (actionTaken.equals("ManagedRolesItem")) { // managed resource
				// copy

				itemSelected = getObjectRolesSelection();
				
				if (itemSelected != null && itemSelected.length > 0) {
					request.setData("index", new Integer(itemSelected[0]));
					request.setData("action", "objectCopy");
					postTaskletRequest(request);

				} else
					this.issueAddError();
			} else { // task copy

				itemSelected = getTaskRolesSelection();
				
				if (itemSelected != null && itemSelected.length > 0) {
					request.setData("index", new Integer(itemSelected[0]));
					request.setData("action", "taskCopy");
					postTaskletRequest(request);
				} else
					this.issueAddError();
			}
		} else if (actionCommand.equalsIgnoreCase("roleMenu.remove")) {
			if (actionTaken.equals("ManagedRolesItem")) { // managed resource
				
				itemSelected = getObjectRolesSelection();
				
				if (itemSelected != null && itemSelected.length > 0) {
					
					// Path 0 checks the object list. The request is posted only when isRemoveable
					// returns true.
					if(isRemoveable(itemSelected[0], 0)) {
						request.setData("index", new Integer(itemSelected[0]));
						request.setData("action", "objectRemove");
						postTaskletRequest(request);
					}
					
				} else
					this.issueAddError();
			} else { // task remove
				
				itemSelected = getTaskRolesSelection();
				
				if (itemSelected != null && itemSelected.length > 0) {
					
					// Path 1 checks the task list.
					if(isRemoveable(itemSelected[0], 1)) {
						request.setData("index", new Integer(itemSelected[0]));
						request.setData("action", "taskRemove");
						postTaskletRequest(request);
					}
				} else
					this.issueAddError();
			}
		} else if (actionCommand.equalsIgnoreCase("roleMenu.modify")) {
			if (actionTaken.equals("ManagedRolesItem")) { // managed resource
															// modify
				
				itemSelected = getObjectRolesSelection();
				
				if (itemSelected != null && itemSelected.length > 0) {
					request.setData("index", new Integer(itemSelected[0]));
					request.setData("action", "objectModify");
					postTaskletRequest(request);
				} else
					this.issueAddError();
			} else { // task modify
				
				itemSelected = getTaskRolesSelection();
				if (itemSelected != null && itemSelected.length > 0) {
					request.setData("index", new Integer(itemSelected[0]));
					request.setData("action", "taskModify");
					postTaskletRequest(request);
				} else
					this.issueAddError();
			}
		}else if (actionCommand.equalsIgnoreCase("CANCEL")) {
			// A canceled request tells the tasklet the user backed out.
			request.setCanceled();
			postTaskletRequest(request);
		} else {
			// Any other command closes the panel without posting a request.
			dispose();
		}
		
		return;

	}

	/**
	 * Rebuilds both tables from the role lists, resets each selection to row 0 (or to none for an
	 * empty list), then refreshes ObjectRoles and TaskRoles. For example, three task roles give
	 * keys i0, i1, i2; object rows use the xi prefix, so keys differ between the tables.
	 */
	public void fillRoles() {

		int i = 0;
		int taskSize = 0;
		int objectSize = 0;
		
		RoleTree itemTree;
		ItemDescriptor[] newRow;
		
		/* Task roles area */
		taskSize = _systemTasks.size();
		Trace.trace(TRACE_MASKT, "-> AddRoleBean.fillRoles systemTasks "+ _systemTasks.size() );
		m_idTaskRoles = new ItemDescriptor[taskSize];
		m_cdTaskRolesStructure = new ColumnDescriptor[0];
		
		// Row 0 is selected unless the list is empty.
		m_iTaskRolesSelection = (taskSize > 0) ? new int[1] : null;
		if (taskSize > 0)
			m_iTaskRolesSelection[0] = 0;
		
		/* managed object roles area */
		objectSize = _systemObjects.size();
		Trace.trace(TRACE_MASKT, "AddRoleBean.fillRoles systemObjects "+ _systemObjects.size() );
		m_idObjectRoles = new ItemDescriptor[objectSize];
		m_cdObjectRolesStructure = new ColumnDescriptor[0];
		m_iObjectRolesSelection = (objectSize > 0) ? new int[1] : null;
		if (objectSize > 0)
			m_iObjectRolesSelection[0] = 0;
		
		
		String itemName;
		
		for (i = 0; i < taskSize; i++) {
			newRow = new ItemDescriptor[1];
			itemTree = (RoleTree)_systemTasks.get(i);
			itemName = itemTree.getName().toString();
			newRow[0] = new ItemDescriptor("i"+String.valueOf(i), itemName);
			// This goes through the setter, which needs m_idTaskRoles already sized to taskSize
			// above.
			setTaskRolesRowAt(i, newRow);
		}
		
		/* fill managed object roles table */
		
		for (i = 0; i < objectSize; i++) {
			newRow = new ItemDescriptor[1];
			itemTree = (RoleTree)_systemObjects.get(i);
			itemName = itemTree.getName().toString();
			newRow[0] = new ItemDescriptor("xi"+String.valueOf(i), itemName);
			setObjectRolesRowAt(i, newRow);
		}
		
		// Refreshes the tables after every row is set. _utm must be non-null here, which is why
		// the tables are filled only through setUTM or after it.
		_utm.refreshElement("ObjectRoles");
		_utm.refreshElement("TaskRoles");
	}

	/*
	 * Name: issueAddError 
	 * 
	 * Function: displays an error when no role is selected for the requested action
	 * 
	 */

	public void issueAddError() {
		
		try {
			BaseMessageTitle title = new BaseMessageTitle("ADM9006");
			BaseMessageText msg = new BaseMessageText("ADM0008");

			// Uses the manager from getUserTaskManager. If showing the box throws HException, the
			// method returns without further action.
			CommonMsgApp.showMessageBox(this.getUserTaskManager(), title, msg);

		} catch (HException ex1) {

		}
	}

	/**
	 * Issue Error Message Dialog when attempt to delete a system item
	 */
	public void issueDeleteObjectError() {

		HException ex = null;
		BaseMessageTitle title = new BaseMessageTitle("ADM9011");
		BaseMessageText[] bmt = { new BaseMessageText("ADM0021") };
		LocalizableText[] options = { CommonMsgInterface.OK_BUTTON };

		// If the box cannot be shown, the failure is wrapped in HException and logged under
		// classLogInfo instead of being thrown.
		try {

			CommonMsgApp.showMessageBox(userTaskManager, title, bmt, "ADM0021",
					MsgType.INFORMATION_MESSAGE, options);

		} catch (Exception exc) {
			ex = new HException(exc);
			new FrameworkLog(classLogInfo, (short) 1025, ex).log();
		}
	}
	
	/**
	 * Decides whether the selected role may be removed. Path 0 looks in the object list and any
	 * other value looks in the task list; selected must be a valid index there. A role that is not
	 * editable gets an information box and false. An editable role asks the user to confirm, for
	 * example Yes returns true and No returns false.
	 */
	public boolean isRemoveable(int selected, int path) {
		Trace.trace(TRACE_MASKT, "AddRoleBean.isRemoveable selected " + selected );
		Trace.trace(TRACE_MASKT, "AddRoleBean.isRemoveable path " + path );
		
		boolean removeable = true;
		RoleTree badRole;
		
		if(path == 0)
			badRole = (RoleTree)_systemObjects.get(selected);
		else
			badRole = (RoleTree)_systemTasks.get(selected);
		
		Trace.trace(TRACE_MASKT, "-> isRemoveable() " + badRole.getName() );
		
		Trace.trace(TRACE_MASKT, "-> is this item editable? "+ badRole.isEditable() );
		
		if(badRole.isEditable() == true) {
			try {
				LocalizableText ans = CommonMsgApp.showMessageBox(userTaskManager, 
		                new BaseMessageTitle("ADM9004"), 
		                new BaseMessageText("ADM0006"),
		                null, 
		                new LocalizableText[] { CommonMsgInterface.YES_BUTTON,
		                		CommonMsgInterface.NO_BUTTON });
				// Only a No answer turns removal off.
				if(ans.equals(CommonMsgInterface.NO_BUTTON))
					removeable = false;
				
			} catch (Exception e) {
				
			}
		}else {
			this.issueDeleteObjectError();
			removeable = false;
		}
		
		Trace.trace(TRACE_MASKT, "<- isRemoveable(selected) " );
		return removeable;
	}
}
