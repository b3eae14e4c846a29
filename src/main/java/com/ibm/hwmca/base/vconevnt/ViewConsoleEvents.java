package com.ibm.hwmca.base.vconevnt;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

/**
 * Presentation task that manages the display of console events.
 */
public final class ViewConsoleEvents extends PanelTask
{
    /**
     * ctor.
     * @param parms to be used.
     */
    public ViewConsoleEvents(PresentationTaskParms parms)
        throws TaskletException
    {
        // The tasklet is named by a string that is not checked at compile time, so moving or
        // renaming that class means changing this text too.
        super(parms,
              "com.ibm.hwmca.base.vconevnt.ViewConsoleEventsTasklet");
    }

    /**
     * Exceptions are not reported by this task.
     */
    public void logException(Throwable throwable)
    {
    }
}
