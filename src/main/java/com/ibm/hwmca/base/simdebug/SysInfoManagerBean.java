/*
 * Backs a panel that lists field names, lets the user pick one or look one up by key, and edit,
 * apply or reset a value for it. The constructor stores the names, and load() builds the choice
 * list from them and selects the first name. prepare() indexes that list, so it must run after
 * load(); it then posts a "LoadRun" request to the tasklet. Button presses reach panelAction(),
 * which stores the GUI values and posts "EditItem" or "ApplyButton" requests, while table
 * selections reach taskCompleted(). update() copies in a value pushed back from the tasklet and
 * redraws the edit field.
 */
package com.ibm.hwmca.base.simdebug;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ActionDescriptor;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskNotifyCompleteListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

public class SysInfoManagerBean extends PanelBean implements
		TaskActionListener, SysInfoErrorIds, TaskNotifyCompleteListener {

	private static final String TRACE_MASKT = "XSIMBEAT"; // Critical methods
	private static final String TRACE_MASKF = "XSIMBEAF"; // Functional methods
	private static final String TRACE_MASKD = "XSIMBEAD"; // Debug statements
	private static final String APP_NAME = "SystemInfoManager";
	private static final String MENU = "SysInfoChoice";
	private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo(
			(byte) 22, APP_NAME);

	// GUI elements for SystemInfoManager.
	private String m_sSysInfoChoice;
	/**
	 * Built by load() with one entry per field name, in array order. Each entry's name is its
	 * index as a string and its title is the field name, so the fields {"A","B"} give ("0","A")
	 * and ("1","B").
	 */
	private transient ValueDescriptor[] m_cdSysInfoChoice;
	private String m_sValueEdit;
	/**
	 * Keeps the edit value as it was before the last setValueEdit call, so resetValueEdit can
	 * bring it back. Only one step of history is kept.
	 */
	private transient String m_sValueEditSave;
	private transient String m_sKeyEdit;
	private transient ActionDescriptor[] m_adMenuChoice;
	/**
	 * Field names given to the constructor. load() builds the choice list from them, and the Find
	 * button searches them by key.
	 */
	private String[] simFields = null;

	public SysInfoManagerBean(String[] simField) {
		this.simFields = simField;
		Trace.trace(TRACE_MASKT,
				"<> SysInfoManagerBean.constructor()");
	} // end constructor.

	// For GUI layer to use.
	public ValueDescriptor[] getSysInfoChoiceList() {
		Trace.trace(TRACE_MASKF,
				"<> SysInfoManagerBean.getSysInfoChoiceList()");
		return (this.m_cdSysInfoChoice);
	} // end getSysInfoChoiceList()

	// For GUI layer to use.
	public String getSysInfoChoice() {
		Trace.trace(TRACE_MASKF, "<> SysInfoManagerBean.getSysInfoChoice()");
		return (this.m_sSysInfoChoice);
	} // end getSysInfoChoice()

	public void setSysInfoChoice(String sysInfoChoice)
			throws IllegalUserDataException {
		Trace.trace(TRACE_MASKF,
				"<> SysInfoManagerBean.setSysInfoChoice(String s)");
		this.m_sSysInfoChoice = sysInfoChoice;
	} // end setSysInfoChoice.

	// For GUI layer to use.
	public String getValueEdit() {
		Trace.trace(TRACE_MASKF, "<> SysInfoManagerBean.getValueEdit()");
		return (this.m_sValueEdit);
	} // end getValueEdit()

	public void setValueEdit(String valueEdit) {
		Trace.trace(TRACE_MASKF, "<> SysInfoManagerBean.setValueEdit()");
		// The old value must be saved before it is overwritten, or a reset would bring back the
		// new value. Two sets with no reset between them lose the older value.
		this.m_sValueEditSave = this.m_sValueEdit;
		this.m_sValueEdit = valueEdit;
	} // end setValueEdit(String)

	public void resetValueEdit() {
		Trace.trace(TRACE_MASKF, "<> SysInfoManagerBean.resetValueEdit()");
		// After a reset both fields hold the same value, so a second reset changes nothing.
		this.m_sValueEdit = this.m_sValueEditSave;
	} // end resetValueEdit()

	// For GUI layer to use.
	public String getKeyEdit() {
		Trace.trace(TRACE_MASKF, "<> SysInfoManagerBean.getKeyEdit()");
		// The key is upper-cased on every read, so the Find search always gets it in upper case
		// whatever the user typed. load() sets the field to an empty string.
		return this.m_sKeyEdit.toUpperCase();
	} // end getKeyEdit()

	public void setKeyEdit(String keyEdit) {
		Trace.trace(TRACE_MASKF, "<> SysInfoManagerBean.setKeyEdit(String s)");
		this.m_sKeyEdit = keyEdit;
	} // end setKeyEdit().

	// For GUI layer to use.
	public ActionDescriptor[] getMenuChoiceList() {
		Trace.trace(TRACE_MASKF, "<> SysInfoManagerBean.getMenuChoiceList()");
		return (this.m_adMenuChoice);
	} // end getMenuChoiceList()

	public Capabilities getCapabilities() {
		Trace.trace(TRACE_MASKF, "<> SysInfoManagerBean.getCapabilities()");
		return null;
	} // end getCapabilities()

	public void verifyChanges() throws IllegalUserDataException {
		Trace.trace(TRACE_MASKF, "<> SysInfoManagerBean.verifyChanges()");
	} // end verifyChanges()

	public void save() {
		Trace.trace(TRACE_MASKF, "<> SysInfoManagerBean.save()");
	} // end save()

	public void load() {
		Trace.trace(TRACE_MASKF, "-> SysInfoManagerBean.load()");
		try {
			// All three fields are cleared first, so they stay empty strings when no field names
			// were supplied.
			m_sSysInfoChoice = "";
			m_sValueEdit = "";
			m_sKeyEdit = "";
			if (simFields != null) {
				// The first field name becomes the first selection. With an empty array this index
				// throws, the catch below logs it, and the choice list is not rebuilt.
				this.m_sSysInfoChoice = simFields[0];
				this.m_cdSysInfoChoice = new ValueDescriptor[simFields.length];
				for (int i = 0; i < simFields.length; i++) {
					this.m_cdSysInfoChoice[i] = new ValueDescriptor(
							String.valueOf(i), simFields[i]);
				}
			} else {
				Trace.trace(TRACE_MASKF, "simField not set.");
			}
		} catch (Exception e) {
			HException hexc = new HException(e);
			// Exceptions are logged through the framework log and not rethrown, so the caller does
			// not see them.
			new FrameworkLog(_logInfo, (short) 3, hexc).log();
		}
		Trace.trace(TRACE_MASKF, "<- SysInfoManagerBean.load()");
	} // end load()

	public void update(Object data) {
		Trace.trace(TRACE_MASKT,
				"-> SysInfoManagerBean.update(SysInfoManagerBean).");

		// The data must be a SysInfoManagerBean, and only its edit value is copied. Because
		// setValueEdit is used, the value it replaces becomes the one a reset brings back.
		SysInfoManagerBean pb = (SysInfoManagerBean) data;

		// Set local data from the input variable.
		this.setValueEdit(pb.getValueEdit());

		// Refresh the selected fields in the GUI.

		if (userTaskManager != null) {
			// Only "ValueEdit" is redrawn, since no other field changes here.
			userTaskManager.refreshElement("ValueEdit");
		} else {
			Trace.trace(TRACE_MASKD, "UserTaskManager not setup.");
		}

		Trace.trace(TRACE_MASKT, "<- SysInfoManagerBean.update().");
	} // end update(Object)

	public void prepare() {
		Trace.trace(TRACE_MASKT, "-> SysInfoManagerBean.prepare().");

		// Turns on selection notices for the "SysInfoChoice" table. Together with the listener
		// added at the end of this method, this sends table selections to taskCompleted().
		userTaskManager.setNotifySelection(MENU, true);

		// Each prepare sets the selection back to the first entry's title. This needs load() to
		// have built a non-empty list.
		setSysInfoChoice(this.getSysInfoChoiceList()[0].getTitle());

		if (userTaskManager != null) {
			this.userTaskManager.refreshAllElements();
			// The first data object is sent as the "data" of the LoadRun request, so the tasklet
			// reads the panel's current fields.
			SysInfoManagerBean pb = (SysInfoManagerBean) userTaskManager
					.getDataObjects()[0];

			// Post to the tasklet a message that the panel is loaded
			PanelTaskletRequest request = new PanelTaskletRequest();
			request.setData("event", "LoadRun");
			request.setData("data", pb);

			postTaskletRequest(request);
		} else {
			Trace.trace(TRACE_MASKD, "userTaskManager is null.");
		}

		userTaskManager.addTaskNotifyCompleteListener(this,
				"SysInfoChoice");

		Trace.trace(TRACE_MASKT, "<- SysInfoManagerBean.prepare().");

	} // end prepare().

	protected void finalize() throws Throwable {
		Trace.trace(TRACE_MASKF, "--bean--in SIM finalize");
		super.finalize();
	}

	public void panelAction(TaskActionEvent evt) {
		Trace
				.trace(TRACE_MASKT,
						"-> SysInfoManagerBean.panelAction(TaskActionEvent).");
		String sCommand = evt.getActionCommand();
		Trace.trace(TRACE_MASKD, "Command is " + sCommand + ".");
		// Cancel is handled first. It posts only the event name, without storing the GUI values or
		// sending data.
		if (sCommand.equals("CANCEL")) {
			Trace.trace(TRACE_MASKD, "Handler: Cancel button.");

			PanelTaskletRequest request = new PanelTaskletRequest();
			request.setData("event", sCommand);
			postTaskletRequest(request);
		} else {

			UserTaskManager utm = ((UserTaskManager) evt.getSource());
			if (utm == null) {
				Trace.trace(TRACE_MASKD,
						"evt.getSource returned null for UserTaskManager.");
			} else { // The UserTaskManager exists.

				// The GUI values are stored into the data objects before they are read, so the key
				// and edit value match what the user typed.
				utm.storeAllElements();
				SysInfoManagerBean pb = (SysInfoManagerBean) utm
						.getDataObjects()[0];

				// Decide which button is pressed.

				if (sCommand.equals("FindButton")) {
					Trace.trace(TRACE_MASKD, "KeyEdit string = ["
							+ this.getKeyEdit() + "].");
					int[] id = new int[1];
					// The returned index is used directly as a position in the choice list, whose
					// entries follow simFields order, and that entry's title becomes the
					// selection.
					id[0] = ItemDescUtils.anArray(simFields, this.getKeyEdit());
					Trace.trace(TRACE_MASKD, "simField index = " + id[0] + ".");
					setSysInfoChoice(this.getSysInfoChoiceList()[id[0]]
							.getTitle());

					// The GUI is redrawn to show the new selection before the tasklet is asked to
					// edit that item.
					utm.refreshAllElements();
					PanelTaskletRequest request = new PanelTaskletRequest();
					request.setData("event", "EditItem");
					request.setData("data", pb);
					postTaskletRequest(request);
				} else if (sCommand.equals("ApplyButton")) {
					Trace.trace(TRACE_MASKD, "this.getValueEdit() = "
							+ this.getValueEdit() + ".");
					utm.refreshAllElements();
					PanelTaskletRequest request = new PanelTaskletRequest();
					request.setData("event", "ApplyButton");
					request.setData("data", pb);
					postTaskletRequest(request);
				}

				else if (sCommand.equals("ResetButton")) {
					// A reset does not reach the tasklet. It restores the saved value locally and
					// redraws only the edit field.
					resetValueEdit();
					utm.refreshElement("ValueEdit");
				}

				else if (sCommand.endsWith("EditItem")) {
					int[] row = utm.getSelectedRows("SysInfoChoice");
					// Handle the case of no row selected.
					if (row == null || row.length <= 0) {
						Trace.trace(TRACE_MASKD,
								"selected rows null of zero in length");
					} else {
						Trace.trace(TRACE_MASKD, "row = " + row[0]);
						Trace.trace(TRACE_MASKD, "getName ["
								+ this.getSysInfoChoiceList()[row[0]].getName()
								+ "].");
						Trace.trace(TRACE_MASKD, "getTitle ["
								+ this.getSysInfoChoiceList()[row[0]]
										.getTitle() + "].");

						
						// The row number is used as the choice list index, since load() added the
						// entries in the same order as the table rows.
						this.setSysInfoChoice(this.getSysInfoChoiceList()[row[0]]
								.getTitle());
						utm.refreshAllElements();
						
						PanelTaskletRequest request = new PanelTaskletRequest();
						request.setData("event", "EditItem");
						request.setData("data", pb);
						postTaskletRequest(request);
					}
				}

				else {
					// An unknown command is only traced, and nothing is posted.
					Trace.trace(TRACE_MASKT,
							"I don't know this button: " + sCommand + ".");
				}

			} // end else part of if (utm == null)
		}

		Trace.trace(TRACE_MASKT,
				"<- SysInfoManagerBean.panelAction(TaskActionEvent).");
		return;
	} // end panelAction()

	public void taskCompleted(TaskNotifyCompleteEvent evt) {
		Trace.trace(TRACE_MASKT,
				"-> SysInfoManagerBean.taskCompleted(TaskNotifyCompleteEvent).");

   		// Handles a selection the same way as the EditItem branch of panelAction, but it does not
   		// store or redraw the GUI first.
   		UserTaskManager utm = ((UserTaskManager) evt.getSource());

		int[] row = utm.getSelectedRows("SysInfoChoice");
		// Handle the case of no row selected.
		if (row == null || row.length <= 0) {
			Trace.trace(TRACE_MASKD,
					"selected rows null of zero in length");
		} else {
			Trace.trace(TRACE_MASKD, "row = " + row[0]);
			Trace.trace(TRACE_MASKD, "getName ["
					+ this.getSysInfoChoiceList()[row[0]].getName()
					+ "].");
			Trace.trace(TRACE_MASKD, "getTitle ["
					+ this.getSysInfoChoiceList()[row[0]].getTitle() + "].");

			this.setSysInfoChoice(this.getSysInfoChoiceList()[row[0]].getTitle());
			PanelTaskletRequest request = new PanelTaskletRequest();
			request.setData("event", "EditItem");
			// This bean itself is posted as the data, where panelAction posts the manager's first
			// data object.
			request.setData("data", this);
			postTaskletRequest(request);
		}

		Trace.trace(TRACE_MASKT,
				"<- SysInfoManagerBean.taskCompleted().");
	} // end taskCompleted().

} // end class SysInfoManagerBean.
