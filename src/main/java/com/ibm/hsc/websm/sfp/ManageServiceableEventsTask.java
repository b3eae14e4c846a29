package com.ibm.hsc.websm.sfp;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * This class is the concrete class responsible for launching the Manage Serviceable Events Tasklet
 */
public class ManageServiceableEventsTask extends PanelTask {
    /**
     * Create a ManageServiceableEventsTask
     */
    public ManageServiceableEventsTask(PresentationTaskParms parms) throws TaskletException {
        // The tasklet is named by a string, so the compiler does not catch a rename of
        // ManageServiceableEventsTasklet.
        super(parms, "com.ibm.hsc.websm.sfp.ManageServiceableEventsTasklet");
    }
    public void logException(Throwable e) {}
}
