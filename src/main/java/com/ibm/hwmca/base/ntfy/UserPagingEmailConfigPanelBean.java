/*
 * Holds the e-mail and pager values edited on a panel and hands them back to the sub-tasklet that
 * opened it. load fills the two inputs from the map given through setData, turns missing values
 * into empty strings and keeps a snapshot of those starting values. The getters and setters bind
 * the inputs to the panel. On OK, parentalAction posts a request carrying a fresh map of the
 * current inputs plus the user name taken from the event; on Cancel it posts only the command and
 * user name. setData has to run before load for existing values to appear.
 */
package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents the PanelBean for the UserPagingEmailConfigPanel GUI.
 * On OK or Cancel it posts a request, with the entered e-mail and pager values,
 * to the UserPagingEmailConfigSubTasklet.
 *
 * @see com.ibm.hwmca.base.ntfy.UserPagingEmailConfigSubTasklet
 */
public class UserPagingEmailConfigPanelBean extends PanelBean implements NotificationConstants {
	
	private static final String TRACE_MASKT = "XNTYUPET";
	private static final String TRACE_MASKF = "XNTYUPEF";
	private static final String TRACE_MASKD = "XNTYUPED";

	private String m_sEmailInput;
	private String m_sPagerInput;
	/**
	 * Map passed in through setData; load reads the two inputs from it, or puts an empty map here
	 * when none was given.
	 */
	private Map data;
	/**
	 * Copy of the input values as they stood at the end of load.
	 */
	private Map startData;
	
	private static final String DATA_MAP_EMAIL = "DataMapEmail";
	private static final String DATA_MAP_PAGER = "DataMapPager";
	/**
	 * Public key under which the sub-tasklet reads the posted value map on OK.
	 */
	public static final String TASKLET_DATA_MAP= "TaskletDataMap";
	

	public UserPagingEmailConfigPanelBean() {
		super();
	}

	public void panelAction(TaskActionEvent actionEvent) {
   		Trace.trace(TRACE_MASKT, "<> panelAction()");

	}
	
	public void parentalAction(TaskActionEvent actionEvent, PanelBean panelBean) {
		Trace.trace(TRACE_MASKT, "-> parentalAction()");
		
		// Runs before either request is built, so whatever it stores is in place before buildMap
		// reads the input fields.
		userTaskManager.storeAllElements();

		if (      actionEvent.getActionCommand().equals("OKButton") ) {
			// OK and Cancel both address their request by the class name plus the mount prefix.
			PanelTaskletRequest request = new PanelTaskletRequest(getClass().getName() + this.getMountPrefix());
			request.setData(TASKLET_DATA_MAP, buildMap());
			request.setData("CommandName", "OKButton");
			// The event must be a DataUpdateTaskActionEvent whose data holds the user name; any
			// other event type throws ClassCastException here.
			request.setData("DataMapUserName", ((DataUpdateTaskActionEvent) actionEvent).getData().get("DataMapUserName"));
			postTaskletRequest(request);
		}
		else if (actionEvent.getActionCommand().equals("CancelButton") ) {
			PanelTaskletRequest request = new PanelTaskletRequest(getClass().getName() + this.getMountPrefix());
			request.setData("CommandName", "CancelButton");
			request.setData("DataMapUserName", ((DataUpdateTaskActionEvent) actionEvent).getData().get("DataMapUserName"));
			postTaskletRequest(request);
		}
		Trace.trace(TRACE_MASKT, "<- parentalAction()");
	}

	/**
	 * helper methods
	 */
	private boolean dataChanged() {
		boolean changed = false;
		
		if ( !startData.get(DATA_MAP_EMAIL).equals(data.get(DATA_MAP_EMAIL))) {
			changed = true;
		}

		if ( !startData.get(DATA_MAP_PAGER).equals(data.get(DATA_MAP_PAGER))) {
			changed = true;
		}
	
		return changed;
	}	

	private Map buildMap() {
		// A new map is built on each call, so later setter calls cannot change a map that has
		// already been posted.
		Map map = new HashMap();
		map.put(DATA_MAP_EMAIL, m_sEmailInput);
		map.put(DATA_MAP_PAGER, m_sPagerInput);
		return map;
	}

	public void verifyChanges() throws IllegalUserDataException {
   		Trace.trace(TRACE_MASKT, "<> verifyChanges()");

	}

	public void save() {
   		Trace.trace(TRACE_MASKT, "<> save()");

	}

	public void prepare() {
   		Trace.trace(TRACE_MASKT, "<> prepare()");
	}

	public void load() {
		if (data != null) {
			m_sEmailInput = (String) data.get(DATA_MAP_EMAIL);
			m_sPagerInput = (String) data.get(DATA_MAP_PAGER);
		}
		else
			data = new HashMap();

		//missing values default to an empty string
		if (m_sEmailInput == null) m_sEmailInput = "";
		if (m_sPagerInput == null) m_sPagerInput = "";

		// Taken after the defaults are applied, so the snapshot never holds null.
		startData = new HashMap();
		startData.put(DATA_MAP_EMAIL, m_sEmailInput);
		startData.put(DATA_MAP_PAGER, m_sPagerInput);
	}
	
	public void setData(Map data) {
		this.data = data;
	}
	
	public String getEmailInput() {
		return m_sEmailInput;
	}

	/**
	 * The value is stored as given, with no check.
	 */
	public void setEmailInput(String string) throws IllegalUserDataException {
		m_sEmailInput = string;
	}

	public String getPagerInput() {
		return m_sPagerInput;
	}

	public void setPagerInput(String string) throws IllegalUserDataException {
		m_sPagerInput = string;
	}


}
