package com.ibm.hwmca.base.remconsq;

/**
 * This class contains the set of error IDs used by the Framework logging mechanism. 
 */
public interface RemoteConnectionServicesErrorIds
{
    /**
     * Identifies an exception has been thrown by the Task implementation.
     */
    short TASK_GENERAL_ERROR = (short)0x0004;

    /**
     * Identifies an exception has been thrown by the Tasklet implementation.
     */
    short TASKLET_GENERAL_ERROR = (short)0x0001;

    /**
     * Identifies an exception has been thrown by the Tasklet implementation
     * in a queue listener method.
     */
    short TASKLET_LISTENER_ERROR = (short)0x0002;

    /**
     * Identifies an exception has been thrown by the Tasklet implementation
     * in service() method.
     */
    short TASKLET_SERVICE_ERROR = (short)0x0003;

    /**
     * Identifies that a Bean FW error has occurred.
     */
    short BEAN_ERROR = 0x0005;
}
