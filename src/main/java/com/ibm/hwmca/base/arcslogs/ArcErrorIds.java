/*
 * Short error codes that the archive task and tasklet pass to FrameworkLog when recording
 * failures.
 */
package com.ibm.hwmca.base.arcslogs;

public interface ArcErrorIds
{
    short TASK_GENERAL_ERROR     = 1;
    short BEAN_ERROR             = 2;
    short TASKLET_INIT_ERROR     = 3;
    short TASKLET_SERVICE_ERROR  = 4;
    short TASKLET_GENERAL_ERROR = 5;
    short DISK_GENERAL_ERROR = 6;
    short DVD_GENERAL_ERROR = 7;
}
