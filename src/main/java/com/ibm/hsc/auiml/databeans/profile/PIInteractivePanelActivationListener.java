package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

public class PIInteractivePanelActivationListener implements TaskActionListener {

	private PIProfileProcessorDataBean m_procBean;

	public PIInteractivePanelActivationListener(PIProfileProcessorDataBean bean) {
		m_procBean = bean;

	}

	/**
	 * Updates the Interactive Panel when the value of the elements change
	 * 
	 * @param tae
	 *            A TaskActionEvent object describing the event source.
	 */
	public void actionPerformed(TaskActionEvent tae) {
		System.err.println("PIInteractivePanelActivationListener.actionPerformed:");
		// The event source is the panel's task manager. It is passed on so the processor bean can
		// update the interactive fields on that panel.
		UserTaskManager utm = (UserTaskManager) tae.getSource();

		m_procBean.updateInteractiveProcUnits(utm);
	}
}
