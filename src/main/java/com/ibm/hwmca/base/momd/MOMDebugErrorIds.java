package com.ibm.hwmca.base.momd;

/**
 * Error IDs for errors raised by MOMD.
 */
public interface MOMDebugErrorIds
{
    //general error for the MOMD task
    public static final short TASK_GENERAL_ERROR = 2160;
}
