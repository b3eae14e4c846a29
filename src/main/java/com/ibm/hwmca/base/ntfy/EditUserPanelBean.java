/*
 * Backs a panel for editing a notification user: a name, an enabled flag, a full name and other
 * notes. As with the time panel, setData hands over a map, load copies it into fields with
 * defaults, and prepare makes an existing name read-only. panelAction stores the UI values and
 * rejects a blank name on OK or Apply. OK and Apply then tell the child panels to save through a
 * parental DataUpdateTaskActionEvent and attach a freshly built data map, Cancel tells them to
 * cancel, and the request is posted.
 */
package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskMessage;

import java.util.HashMap;
import java.util.Map;

public class EditUserPanelBean extends PanelBean implements NotificationConstants {

	/** Private debug trace mask for technical developer's trace */
	private static final String TRACE_MASKT = "XNTYEUPT";

	/** Private debug trace mask for functional developer's trace */
	private static final String TRACE_MASKF = "XNTYEUPF";

	/** Private debug trace mask for diagnosis trace */
	private static final String TRACE_MASKD = "XNTYEUPD";

	private String m_sName;

	/**
	 * Defaults to true in load when the map has no DATA_MAP_ENABLED entry.
	 */
	private boolean m_bEnabled;

	private String m_sFullNameInput;

	private String m_sOtherNotesInput;

	private Map data;

	public static final String TASKLET_DATA_MAP = "TaskletDataMap";

	public static final String DATA_MAP_ENABLED = "DataMapEnabled";

	/**
	 * Same key string as DATA_MAP_NAME in EditTimePanelBean.
	 */
	public static final String DATA_MAP_USER_NAME = "DataMapUserName";

	public static final String DATA_MAP_FULL_NAME = "DataMapFullName";

	public static final String DATA_MAP_OTHER_NOTES = "DataMapOtherNotes";

	public EditUserPanelBean() {
	}

	public void panelAction(TaskActionEvent event) {
		Trace.trace(TRACE_MASKT, "-> panelAction()");

		PanelTaskletRequest taskletReq;

		String command = event.getActionCommand();

		// A null command or "CANCEL" is turned into the mount-prefixed cancel button name, which
		// the branch for the cancel button below then matches.
		if (command == null || command.equals("CANCEL")) {
			command = getMountPrefix() + "CancelButton";
		}

		// Copies the current UI values into the setters so the checks and maps below see the
		// user's edits.
		userTaskManager.storeAllElements();
		userTaskManager.storeElement(
			new StringBuffer().append(getMountPrefix()).append("Name").toString());

		// Prepare tasklet request
		taskletReq = new PanelTaskletRequest(getClass().getName() + getMountPrefix());
		taskletReq.setData("CommandSource", "EditUserPanel");
		taskletReq.setData("CommandName", command);

		// Only OK and Apply check the name; on a blank name an error is shown, the field is
		// cleared and nothing is posted.
		if (taskletReq.getData("CommandName").equals(getMountPrefix() + "OKButton")
			|| (taskletReq.getData("CommandName").equals(getMountPrefix() + "ApplyButton"))) {

			// name must be valid
			if (m_sName == null || m_sName.trim().equals("")) {
				TaskMessage tm = new TaskMessage(userTaskManager, new NotificationMessageRes().getString("ntfy.error.blankname"), 1);
				tm.invoke();

				userTaskManager.setValue(new StringBuffer().append(getMountPrefix()).append("Name").toString(),
					"");
				m_sName = "";
				Trace.trace(TRACE_MASKT, "<- panelAction()");
				return;
			}
		}

		// Handle each button seperately

		if (command.equals(getMountPrefix() + "OKButton")) {

			// Save each panel
			saveChildren();

			// Children are saved before the map is built, so they receive the untrimmed name: "
			// bob " goes to the children as " bob " and to the tasklet as "bob".
			taskletReq.setData(TASKLET_DATA_MAP, buildDataMap());
		} else if (command.equals(getMountPrefix() + "ApplyButton")) {

			// Save each panel
			saveChildren();

			// Apply follows the same steps as OK, including the OKButton event sent to the
			// children.
			taskletReq.setData(TASKLET_DATA_MAP, buildDataMap());
		} else if (command.equals(getMountPrefix() + "CancelButton")) {

			// Cancel each panel
			cancelChildren();
		}

		// Forward the request to the appropriate PanelTasklet
		postTaskletRequest(taskletReq);

		Trace.trace(TRACE_MASKT, "<- panelAction()");
	}

	public void verifyChanges() throws IllegalUserDataException {
		Trace.trace(TRACE_MASKT, "<> verifyChanges()");
	}

	public void save() {
		Trace.trace(TRACE_MASKT, "<> save()");
	}

	/**
	 * Trims m_sName in place, so after this call the bean itself holds the trimmed name.
	 */
	private Map buildDataMap() {
		Map map = new HashMap();

		m_sName = m_sName.trim();

		map.put(DATA_MAP_USER_NAME, m_sName);
		map.put(DATA_MAP_FULL_NAME, m_sFullNameInput);
		map.put(DATA_MAP_OTHER_NOTES, m_sOtherNotesInput);

		// Wraps the flag as a Boolean, the type load casts the DATA_MAP_ENABLED entry back to.
		map.put(DATA_MAP_ENABLED, new Boolean(m_bEnabled));

		return map;
	}

	/**
	 * Save each child panel.
	 */
	private void saveChildren() {
		// Sends only the user name, under DATA_MAP_USER_NAME, in an OKButton event through
		// postParentalAction; OK and Apply both use this path.
		Map map = new HashMap();
		map.put(DATA_MAP_USER_NAME, m_sName);
		DataUpdateTaskActionEvent e = new DataUpdateTaskActionEvent(userTaskManager, getBeanName(), "OKButton", map);
		postParentalAction(e, this);
	}

	/**
	 * Cancel each child panel.
	 */
	private void cancelChildren() {
		// Same as saveChildren but with a CancelButton event, so the children receive the name of
		// the user being cancelled.
		Map map = new HashMap();
		map.put(DATA_MAP_USER_NAME, m_sName);
		DataUpdateTaskActionEvent e = new DataUpdateTaskActionEvent(userTaskManager, getBeanName(), "CancelButton", map);
		postParentalAction(e, this);
	}

	/**
	 * Sets the initial state of the GUI; an existing user name
	 * is made read-only.
	 */
	public void prepare() {
		Trace.trace(TRACE_MASKT, "-> prepare()");

		// A non-empty name means an existing user, whose name then cannot be changed; load must
		// have run first so that m_sName is not null.
		if (!m_sName.equals(""))
			userTaskManager.setReadOnly(new StringBuffer().append(getMountPrefix()).append("Name").toString(),
				true);

		Trace.trace(TRACE_MASKT, "<- prepare()");
	}

	/**
	 * Loads the panel values from the data map, using defaults for
	 * missing entries.
	 */
	public void load() {
		// Stays null when the map lacks the enabled flag, which selects the default of true below.
		Boolean b = null;

		if (data != null) {
			
			m_sName = (String) data.get(DATA_MAP_USER_NAME);
			b = (Boolean) data.get(DATA_MAP_ENABLED); 
			m_sFullNameInput =	(String) data.get(DATA_MAP_FULL_NAME);
			m_sOtherNotesInput = (String) data.get(DATA_MAP_OTHER_NOTES);
			
		} else {
			// Guarantees a non-null map after load even when setData got null or was never called.
			data = new HashMap();
		}

		if (m_sName == null) {
			m_sName = "";
		}

		if (b == null) {
			m_bEnabled = true;
			b = Boolean.TRUE;
		}
		else {
			m_bEnabled = b.booleanValue();		
		}

		if (m_sFullNameInput == null) {
			m_sFullNameInput = "";
		}

		if (m_sOtherNotesInput == null) {
			m_sOtherNotesInput = "";
		}
		
	}

	/**
	 * Set the data passed by the tasklet when called to start this
	 * task. It is called before <ul>
	 * <li>{@link #prepare()} and
	 * <li>{@link #load()}.
	 * </ul>
	 */
	public void setData(Map data) {
		this.data = data;
	}

	public String getName() {
		return m_sName;
	}

	public void setName(String s) throws IllegalUserDataException {
		m_sName = s;
	}

	public boolean isEnabled() {
		return m_bEnabled;
	}

	public void setEnabled(boolean b) throws IllegalUserDataException {
		m_bEnabled = b;
	}

	public String getFullNameInput() {
		return m_sFullNameInput;
	}

	public void setFullNameInput(String s) throws IllegalUserDataException {
		m_sFullNameInput = s;
	}

	public String getOtherNotesInput() {
		return m_sOtherNotesInput;
	}

	public void setOtherNotesInput(String s) throws IllegalUserDataException {
		m_sOtherNotesInput = s;
	}

}
