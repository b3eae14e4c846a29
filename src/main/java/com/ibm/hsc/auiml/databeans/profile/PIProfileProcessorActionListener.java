/*
 * Handles button presses in a processor settings task, taking the mode from the first entry of the
 * bean's mode group selection. On OK in shared mode, it stores the shared panel and verifies the
 * virtual processors, then closes the task or shows the error and keeps it open. On the advanced
 * button, it stores the group for the chosen mode, then the mode, then opens the advanced dialog.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;

public class PIProfileProcessorActionListener implements TaskActionListener{
	private PIProfileProcessorDataBean m_procBean = null;
	public PIProfileProcessorActionListener(PIProfileProcessorDataBean procBean){
		m_procBean = procBean;
	}

	@Override
	public void actionPerformed(TaskActionEvent e) {
		
		// Display the shared panel or not
		boolean displaySharedPanel = false;
		// Only the first selection entry is checked, so the array must hold at least one non-null
		// entry before any button is handled.
		if(m_procBean.getProcModeGroupSelection()[0].equals("ProfileP03Processing.SharedProcsButton"))
			displaySharedPanel = true;
		UserTaskManager taskManager = (UserTaskManager)e.getSource();
		if (e.getElementName().equals("okbutton")){
			if (displaySharedPanel) {  // Shared Panel
				m_procBean.setDefaultVirtProcs(false);
				try {
					// Storing the panel first puts the entered values into the bean, so the
					// verification below checks what the user just typed.
					taskManager.storeContainer("SharedSharingModePanel");
					
					// Do some extra verification of the virtual processors
					m_procBean.verifyVirtualProcs();
					} 
				catch(IllegalUserDataException ex){
							// A failed store or verification shows the exception text and returns
							// before dispose, leaving the task open for correction.
							TaskMessage aVerificationErrorMsg = new TaskMessage(taskManager, 
									ex.getMessage(), 
									1);
							aVerificationErrorMsg.invoke();
							return;
						}
				taskManager.dispose();
			}
		}
		else if (e.getElementName().equals("ProfileP03Processing2.advancedbutton")){
			if (displaySharedPanel)  {// Shared Panel
				taskManager.storeElement("ProfileP03Processing2.ShareGroup1");
			}
			else {
				taskManager.storeElement("ProfileP03Processing2.dedGroup");
			}
			// The mode is stored after its group so the advanced dialog opens with both current.
			m_procBean.storeProcMode(taskManager);
			m_procBean.displayAdvancedDialog(taskManager);
		}
	}
}
