package com.ibm.hwmca.fw.soo;

/**
 * Provides a common set of error identifiers throughout the SOO module.
 */
public interface SOOErrorIds {
    /**
     * A tasklet encountered a general error
     */
    public static final short TASKLET_GENERAL_ERROR         = 0x0001;
    /**
     * A tasklet has encountered a service-related error
     */
    public static final short TASKLET_SERVICE_ERROR         = 0x0002;
    /**
     * A task failed to run
     */
    public static final short TASK_RUN_ERROR                = 0x0003;
}
