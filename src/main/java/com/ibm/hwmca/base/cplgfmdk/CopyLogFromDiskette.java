package com.ibm.hwmca.base.cplgfmdk;

import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

import java.rmi.RemoteException;

/** BEGIN_GRAPHIC_EXCLUDE                                                    <BR>
*   This is the Copy Log Information From Diskette Task class.                <BR>
*   This Task is invoked by a user to copy view log information stored        <BR>
*   on a diskette to the directory named by the "logdest" entry of            <BR>
*   BaseFileControl.                                                          <BR>
*   END_GRAPHIC_EXCLUDE                                                       <BR>
*                                                                             <BR>
*   This task invokes the CopyLogFromDisketteTasklet                          <BR>
*/

public final class CopyLogFromDiskette extends PanelTask
{
    /**
     * The tasklet is named by a string literal. Renaming or moving CopyLogFromDisketteTasklet
     * requires changing this literal too.
     */
    public CopyLogFromDiskette(PresentationTaskParms args) throws
                                   TaskletException, RemoteException
    {
        super (args, "com.ibm.hwmca.base.cplgfmdk.CopyLogFromDisketteTasklet");
    }

    /**
     * Exceptions passed here are dropped.
     */
    public void logException(Throwable t){}
}
