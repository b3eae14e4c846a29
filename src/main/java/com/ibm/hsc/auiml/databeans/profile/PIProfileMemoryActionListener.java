package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

public class PIProfileMemoryActionListener implements TaskActionListener {

	private PIProfileMemoryDataBean m_memBean;

	/**
	 * Listener that has the memory bean recalculate its minimum for the maximum on each action.
	 * 
	 * @param memBean
	 * 		The bean whose memory values are recalculated
	 */
	public PIProfileMemoryActionListener(PIProfileMemoryDataBean memBean) {
		m_memBean = memBean;
	}

	/**
	 * Runs on every task action. Invalid user data during recalculation is ignored so the action
	 * itself still completes.
	 */
	public void actionPerformed(TaskActionEvent event) {
		UserTaskManager utm = (UserTaskManager) event.getSource();
		try {
			m_memBean.recalculateMinForMax(utm);
		} catch (IllegalUserDataException e) {
			//nothing to do here
		}
	}

}
