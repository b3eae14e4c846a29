package com.ibm.hwmca.base.remsrv;

/**
 * This interface contains the list of error ids for the Remote Service base component.
 *
 */
public interface RemoteServiceErrorIds {
    
    /**
     * Log ids passed to FrameworkLog. Each class logs with its own ids, so the values stay
     * distinct.
     */
    public static final short TASKLET_GENERAL_ERROR = 1;
    public static final short TASKLET_INIT_ERROR = 2;
    public static final short TASKLET_SERVICE_ERROR = 3;
    
    public static final short TASK_GENERAL_ERROR = 4;
    
    public static final short BEAN_ERROR = 5;
    
    public static final short DATA_INIT_ERROR = 6;
    public static final short DATA_PERSIST_ERROR = 7;
    
}
