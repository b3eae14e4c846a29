package com.ibm.hwmca.base.ntfy;

import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Map;

/**
 * Action event that a notification panel posts to its parent panel, carrying
 * the panel's data (for example CommandSource, CommandName, DataMapUserName).
 */
public class DataUpdateTaskActionEvent extends TaskActionEvent {

	/** The data handed to the parent panel. */
	private Map data;

	/**
	 * @param userTaskManager the panel's user task manager
	 * @param source the name of the posting panel or bean
	 * @param command the action command
	 * @param data the data for the parent panel
	 */
	public DataUpdateTaskActionEvent(UserTaskManager userTaskManager, String source, String command, Map data) {
		super(userTaskManager, source, command);
		this.data = data;
	}

	/**
	 * @return the data handed to the parent panel
	 */
	public Map getData() {
		return data;
	}
}
