package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.report.Report;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Set;

/**
 * The bean behind the panels the LauncherTasklet shows while it launches a
 * task (com.ibm.hwmca.fw.task.res.TaskRes): the missing target, target
 * prompt, object selection, invalid status, secondary object warning and
 * confirmation panels. Each panel shows the task name and a table of
 * objects; its OK (or Yes) button posts the answer back to the tasklet as
 * "TASKLET_DATA", its Cancel (or No) button posts the refusal.
 *
 * <ul>
 * <li>missing target, invalid status, secondary warning, confirmation:
 *     Boolean.TRUE to go on, Boolean.FALSE to stop (also the invalid status
 *     panel's OK when no target is left)</li>
 * <li>target prompt: the ObjectId[] of the selected rows, null on cancel</li>
 * <li>object selection: the ObjectId of the selected row, null on cancel</li>
 * </ul>
 */
public class TaskBean extends PanelBean
{
    private static final String TRACE_MASKT = "XFRMTBNT";

    /** The answer the panel gives: a yes/no, several targets or one target */
    private static final int ANSWER_BOOLEAN = 0;
    private static final int ANSWER_TARGETS = 1;
    private static final int ANSWER_TARGET = 2;

    /** Element holding the objects of the panel */
    public static final String TABLE = "TargetTable";

    private int answer = ANSWER_BOOLEAN;
    private LocalizableText taskName;
    private LocalizableText confirmText;
    private Report[] targets = new Report[0];
    private LocalizableText[][] rows = new LocalizableText[0][];
    private boolean noTargetsLeft;
    private boolean showObjectList = true;
    private int[] selectedRows = new int[0];
    private Long taskId;
    private PresentationTaskParms parms;
    private Set permittedObjects;

    private void init(LocalizableText taskName, Long taskId, PresentationTaskParms parms,
                      Set permittedObjects)
    {
        this.taskName = taskName;
        this.taskId = taskId;
        this.parms = parms;
        this.permittedObjects = permittedObjects;
    }

    private void initTargets(Report[] targets)
    {
        this.targets = targets;
        rows = new LocalizableText[targets.length][];
        for (int i = 0; i < targets.length; i++)
        {
            rows[i] = new LocalizableText[] { targets[i].getText() };
        }
    }

    /** The targets of the task are gone; asks whether to go on with the rest. */
    public void initMissingTargetPanel(LocalizableText taskName, Report[] targets, Long taskId,
                                       PresentationTaskParms parms, Set permittedObjects)
    {
        init(taskName, taskId, parms, permittedObjects);
        initTargets(targets);
        answer = ANSWER_BOOLEAN;
    }

    /** The task needs targets; lets the user pick some of the objects offered. */
    public void initTargetPromptPanel(LocalizableText taskName, Report[] targets, Long taskId,
                                      PresentationTaskParms parms, Set permittedObjects)
    {
        init(taskName, taskId, parms, permittedObjects);
        initTargets(targets);
        answer = ANSWER_TARGETS;
    }

    /** The task takes one target; lets the user pick one of the objects offered. */
    public void initSingleObjectSelection(LocalizableText taskName, Report[] targets, Long taskId,
                                          PresentationTaskParms parms, Set permittedObjects)
    {
        init(taskName, taskId, parms, permittedObjects);
        initTargets(targets);
        answer = ANSWER_TARGET;
    }

    /**
     * Shows each target (column 0) with the reason it can or cannot be used
     * (column 1); asks whether to go on with the valid ones.
     */
    public void initInvalidTargetDisplay(LocalizableText taskName, LocalizableText[][] results,
                                         boolean noTargetsLeft, Long taskId,
                                         PresentationTaskParms parms, Set permittedObjects)
    {
        init(taskName, taskId, parms, permittedObjects);
        rows = results;
        this.noTargetsLeft = noTargetsLeft;
        answer = ANSWER_BOOLEAN;
    }

    /** Shows the secondary objects a disruptive task affects, with their status. */
    public void initSecondaryTargetDisplay(LocalizableText taskName, LocalizableText[][] results,
                                           Long taskId, PresentationTaskParms parms,
                                           Set permittedObjects)
    {
        init(taskName, taskId, parms, permittedObjects);
        rows = results;
        answer = ANSWER_BOOLEAN;
    }

    /**
     * Asks to confirm the task on the targets: with one text for all of them
     * (confirmText) or with a text per target (column 1 of targetData).
     */
    public void initConfirmationPanel(LocalizableText taskName, LocalizableText[][] targetData,
                                      LocalizableText confirmText, Long taskId,
                                      PresentationTaskParms parms, Set permittedObjects,
                                      boolean showObjectList)
    {
        init(taskName, taskId, parms, permittedObjects);
        rows = targetData;
        this.confirmText = confirmText;
        this.showObjectList = showObjectList;
        answer = ANSWER_BOOLEAN;
    }

    public LocalizableText getTaskName()
    {
        return taskName;
    }

    public LocalizableText getConfirmText()
    {
        return confirmText;
    }

    /** @return the rows of the object table, one LocalizableText per column */
    public LocalizableText[][] getRows()
    {
        return rows;
    }

    public boolean isNoTargetsLeft()
    {
        return noTargetsLeft;
    }

    public boolean isShowObjectList()
    {
        return showObjectList;
    }

    public Long getTaskId()
    {
        return taskId;
    }

    public PresentationTaskParms getPresentationTaskParms()
    {
        return parms;
    }

    public Set getPermittedObjects()
    {
        return permittedObjects;
    }

    /** Stored by the panel: the selected rows of the object table */
    public void setTargetTableSelection(int[] selectedRows)
    {
        this.selectedRows = selectedRows == null ? new int[0] : selectedRows;
    }

    public int[] getTargetTableSelection()
    {
        return selectedRows;
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    public void load()
    {
    }

    public void save()
    {
    }

    public void verifyChanges()
    {
    }

    public void prepare()
    {
        if (taskName != null)
        {
            userTaskManager.setCaptionText(getMountPrefix() + "TaskName", taskName.toString());
        }
        if (confirmText != null)
        {
            userTaskManager.setCaptionText(getMountPrefix() + "ConfirmText", confirmText.toString());
        }
        userTaskManager.setShown(getMountPrefix() + TABLE, showObjectList);
    }

    /**
     * OK/Yes posts the answer of the panel, Cancel/No the refusal; any other
     * element is left to the panel.
     */
    public void panelAction(TaskActionEvent event)
    {
        String element = event.getElementName();
        Trace.trace(TRACE_MASKT, "<> TaskBean.panelAction(" + element + ")");
        boolean ok = element.endsWith("OKButton") || element.endsWith("YesButton");
        boolean cancel = element.endsWith("CancelButton") || element.endsWith("NoButton");
        if (!ok && !cancel)
        {
            return;
        }
        Object data;
        if (answer == ANSWER_BOOLEAN)
        {
            data = ok && !noTargetsLeft ? Boolean.TRUE : Boolean.FALSE;
        }
        else if (cancel)
        {
            data = null;
        }
        else
        {
            userTaskManager.storeElement(getMountPrefix() + TABLE);
            ObjectId[] ids = new ObjectId[selectedRows.length];
            for (int i = 0; i < selectedRows.length; i++)
            {
                ids[i] = targets[selectedRows[i]].getObjectId();
            }
            if (answer == ANSWER_TARGETS)
            {
                data = ids;
            }
            else if (ids.length == 0)
            {
                // No row chosen: the panel stays up.
                return;
            }
            else
            {
                data = ids[0];
            }
        }
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setData("TASKLET_DATA", data);
        postTaskletRequest(request);
    }
}
