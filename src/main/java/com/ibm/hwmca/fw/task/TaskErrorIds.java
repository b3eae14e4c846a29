/*
 * Declares short error ids that classes pick up by implementing the interface, so they can use the
 * names unqualified. TargetFilterExit and TargetFilterPanel do this, and pass
 * TASK_BEAN_FILTER_ERROR with their class log info to FrameworkLog when showing the filter panel
 * throws HException.
 */
package com.ibm.hwmca.fw.task;

/**
 * The interface "TaskErrorIds" exists solely for the purpose of
 * allowing constant variables to be inserted into other interfaces.
 *
 */
public interface TaskErrorIds {

	/**
	 * Interface fields are implicitly public static final. The values run one apart from 0x30 to
	 * 0x4a with no repeats, so a new id that keeps them distinct would take 0x4b.
	 */
	short TASK_LAUNCHER_INIT_ERROR			= 0x30;
	short PANEL_DISPLAYER_ERROR				= 0x31;
	short TASK_UPDATE_TASKS_PERFORMED_ERROR	= 0x32;
	short TASK_UPDATE_ELAPSED_TIME_ERROR	= 0x33;
	short BUSY_PANEL_ERROR					    = 0x34;
	short DETAILS_MSG_ERROR				    	= 0x35;
	short LAUNCHER_TASK_ERROR				= 0x36;
	short TASK_LAUNCHER_RUN_ERROR			 	= 0x37;
	short LAUNCHER_TASKLET_ERROR				= 0x38;
	short SINGLE_TARGET_SELECT_ERROR			= 0x39;
	short TASK_BEAN_ACTION_ERROR				= 0x3a;
	short LOGO_BEAN_UPDATE_ERROR				= 0x3b;
	short LOGO_BEAN_ACTION_ERROR                            = 0x3c;
	short STARTUP_TASKLET_ERROR                             = 0x3d;
	short STARTUP_HOOK_ERROR                                = 0x3e;
	short STARTUP_APP_ERROR                                 = 0x3f;
	/**
	 * Logged by both target-filter classes when the panel fails, after which each returns null.
	 */
	short TASK_BEAN_FILTER_ERROR                            = 0x40;
	short NOTIFY_1_ERROR                                    = 0x41;	
	short NOTIFY_2_ERROR                                    = 0x42;	
	short NOTIFY_3_ERROR                                    = 0x43;	
	short SHUTDOWN_REQUEST_ERROR                            = 0x44;	
	short SHUTDOWN_REQUEST_INFO                             = 0x45;
	short UNCAUGHT_EXCEPTION                                = 0x46;	
	short SHUTDOWN_WRITE_SCRIPT_ERROR                             = 0x47;	
        short HTML_RENDERING_EXCEPTION                    = 0x48;
        short COMMON_TASK_ERROR                           = 0x49;
        short PROGRAM_TASK_ERROR                          = 0x4a;

}
