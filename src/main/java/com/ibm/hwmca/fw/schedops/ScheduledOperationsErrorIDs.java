/*
 * Logging identifiers for scheduled operations: LOGINFO pairs a byte id with a component name, and
 * the short error codes run consecutively from a base. Interface fields are implicitly public,
 * static and final.
 */
package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

/**
 * <p>ScheduledOperationsErrorIDs
 * 
 * <p>Represents the Scheduled Operations Constants
 * 
 */
public interface ScheduledOperationsErrorIDs
{
    public static final FrameworkClassLogInfo LOGINFO = new FrameworkClassLogInfo( (byte) 108, "ScheduledOperations" );

    static final short SCHEDOP_TASK_ERROR     = 0x0100;

    /**
     * Each later code is the base plus an offset, so SCHEDOP_HMC_ERROR is 0x0100 + 5 = 0x0105. A
     * new code should take the next unused offset.
     */
    static final short SCHEDOP_TASKLET_ERROR  = SCHEDOP_TASK_ERROR + 1;

    static final short SCHEDOP_REMOVE_ERROR   = SCHEDOP_TASK_ERROR + 2;

    static final short SCHEDOP_PERSIST_ERROR  = SCHEDOP_TASK_ERROR + 3;

    static final short SCHEDOP_RESTORE_ERROR  = SCHEDOP_TASK_ERROR + 4;

    static final short SCHEDOP_HMC_ERROR      = SCHEDOP_TASK_ERROR + 5;

}  // ScheduledOperationsErrorIDs
