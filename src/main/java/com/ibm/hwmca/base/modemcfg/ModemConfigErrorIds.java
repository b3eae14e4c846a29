package com.ibm.hwmca.base.modemcfg;

/**
 * This interface defines all of the error IDs that could be used while
 * logging errors in this task.
 */
public interface ModemConfigErrorIds
{
	/**
	 * Codes passed to FrameworkLog. Each one marks which class of the task logged the error.
	 */
	short TASKLET_GENERAL_ERROR = 1;

	short TASKLET_INIT_ERROR = 2;

	short TASKLET_SERVICE_ERROR = 3;

	short TASK_GENERAL_ERROR = 4;

	short BEAN_ERROR = 5;
    
	short ADVANCED_BEAN_ERROR = 6;

	short TEST_BEAN_ERROR = 7;
	
}
