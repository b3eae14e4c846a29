/*
 * Defines the single callback that each panel handler implements to react to a panel event by
 * filling in the tasklet response.
 */
package com.ibm.hwmca.xfw.pa.tasks;

import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public interface PanelHandler
{
    public void service( PanelTaskletRequest request,
                         PanelTaskletResponse response )
        throws TaskletException;
}
