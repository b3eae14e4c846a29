package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * Task entry point. Panels and requests are handled by the tasklet named in TASKLET_NAME.
 */
public class NotificationTask extends PanelTask implements NotificationErrorIds
{
    /**
     * Fully qualified name handed to PanelTask. It must match NotificationTasklet's package and
     * class name.
     */
    private static final String TASKLET_NAME = "com.ibm.hwmca.base.ntfy.NotificationTasklet";
    private static final String TRACE_MASKT = "XNTYAPPT";
    private static final String TRACE_MASKF = "XNTYAPPF";
    private static final String TRACE_MASKD = "XNTYAPPD";

    /**
     * Creates a new task (application) for notification.
     *
     * @param taskParms  Parameters for this task.
     */
    public NotificationTask(PresentationTaskParms taskParms) throws TaskletException
    {
        super(taskParms, TASKLET_NAME);
    }

    /**
     * Handle exceptions and log the message
     *
     * @param e         Exception that occurred when running the main part of the task
     */
    public void logException(Throwable e)
    {
        // Every failure in the task's main part is logged under the single id NTFY_ERR_TASK, with
        // the exception attached.
        new FrameworkLog(_logInfo, NTFY_ERR_TASK, e).log();
    }

}
