/*
 * Error ids the auto-answer task, tasklet and bean pass to FrameworkLog.
 */
package com.ibm.hwmca.base.aaconfig;

public interface AutoAnswerConfigErrorIds {
    short TASKLET_GENERAL_ERROR = 1;
    short TASKLET_INIT_ERROR = 2;
    short TASKLET_SERVICE_ERROR = 3;
    short TASK_GENERAL_ERROR = 4;
    short BEAN_ERROR = 5;
}
