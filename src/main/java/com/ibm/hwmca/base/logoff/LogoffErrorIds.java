package com.ibm.hwmca.base.logoff;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

/**
 * Error ids for the logoff task; classLogInfo identifies LogoffApp in framework logs.
 */
public interface LogoffErrorIds
{
    /** The static class info used for identifying class. */
    public static final FrameworkClassLogInfo classLogInfo =
     new FrameworkClassLogInfo(
       (byte) 85,
                     "LogoffApp");

    /** Error while running the task */
    public static final short LOGOFF_RUN_ERROR = 0x0160;
}
