package com.ibm.hsc.common.util;

import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.target.CommonTargetingTasklet;
import com.ibm.hwmca.fw.target.TargetRetriever;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * The one tasklet of the SFP panel tasks (ReplacePartsTask, InstallAddRemoveHardwareTask,
 * ServiceUtilitiesTask): shows the common targeting panel with the targets and actions of the
 * task's retriever, the class named as the task with "Task" replaced by "TargetRetriever"
 * (ReplacePartsTask -> ReplacePartsTargetRetriever); the action chosen on a target hands on to
 * the tasklet the retriever names. The tasklet runs in the console, apart from the task, so the
 * task's class name comes in the presentation parms' data "TaskClassName" (the key the console's
 * task launch data uses); started from the console's task list, it is the task object's
 * PresentationTaskClassName.
 */
public class GetTargetTasklet extends CommonTargetingTasklet {
    private TargetRetriever retriever;

    public void init() throws TaskletException {
        String task = (String) getPresentationTaskParms().getData("TaskClassName");
        if (task == null) {
            // started from the console's own task list: the task object names its class
            task = (String) ManagedObjectManager.getManagedObjectManager().getProperty(
                getPresentationTaskParms().getTaskId(), "PresentationTaskClassName");
        }
        try {
            retriever = (TargetRetriever) Class.forName(task.substring(0, task.length() - "Task".length())
                + "TargetRetriever").newInstance();
        } catch (Exception e) {
            throw new TaskletException(e);
        }
    }

    protected TargetRetriever getTargetRetriever() {
        return retriever;
    }

    public void logException(Throwable t) {
    }
}
