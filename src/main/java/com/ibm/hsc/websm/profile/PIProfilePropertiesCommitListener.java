/*
 * Commits the profile properties dialog by passing the PILPARProfileDataBean to the profile's
 * managed object through its setDataBean method. If that call fails, the error is reported through
 * the event's task manager.
 */
package com.ibm.hsc.websm.profile;

import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.mobject.MOXContainerObj;
import com.ibm.websm.mobject.MObject;

/**
 * TaskActionListener for commit on the HSC Profile properties dialog
 */
public class PIProfilePropertiesCommitListener implements TaskActionListener {

    private MObject m_mobject;
    private PILPARProfileDataBean m_cimProfileBean;

    /**
    * Constructor
    */
    public PIProfilePropertiesCommitListener(MOXContainerObj moXContainer,
                                             PILPARProfileDataBean cimProfileBean) {

        // Only the managed object is kept from the container.
        m_mobject = moXContainer.getMObject();
        m_cimProfileBean = cimProfileBean;

    }

    /**
    * Commit implementation
    */
    public void actionPerformed(TaskActionEvent evt) {
    
		// Catch and display any exceptions
		UserTaskManager utm = (UserTaskManager) evt.getSource();

		Object[] args = new Object[1];
		args[0] = m_cimProfileBean;
 
        try {
			// setDataBean is invoked by name with the bean as its single argument.
			m_mobject.invokeMethod("setDataBean", args);
		} catch (Throwable th) {
			// Any failure goes to PIHscUtil.handleExcep with message 07DC, using the task manager
			// that sent the event.
			PIHscUtil.handleExcep(utm,th, "L", "HSCExceptionBundle", "07DC", null);
			return;
		}

    }

}
