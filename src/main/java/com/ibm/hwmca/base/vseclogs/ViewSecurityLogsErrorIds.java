/*
 * Holds the log component info and the short error identifiers used when this security-logs task
 * reports errors.
 */
package com.ibm.hwmca.base.vseclogs;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

public interface ViewSecurityLogsErrorIds
{

    static final FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo (
      (byte) 0xE4, "E4 log disp");

    short TASK_GENERAL_ERROR = (short) 0xA011;
    short TASKLET_INIT_ERROR = (short) 0xA012;
    short TASKLET_SERVICE_ERROR = (short) 0xA013;
    short TASKLET_GENERAL_ERROR = (short) 0xA014;
    short TASKLET_GETLOGS_ERROR = (short) 0xA015;
}
