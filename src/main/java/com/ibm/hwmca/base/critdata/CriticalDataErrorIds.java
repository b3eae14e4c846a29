/*
 * Short error ids passed to FrameworkLog by the backup and restore classes, restore ids 0 to 4 and
 * backup ids 5 to 9, used unqualified by implementers.
 */
package com.ibm.hwmca.base.critdata;

public interface CriticalDataErrorIds {
	static short RESTORE_APP_MAIN_ERROR = 0;
	static short RESTORE_TASKLET_SERVICE_ERROR = 1;
	static short RESTORE_TASKLET_MAIN_ERROR = 2;
	static short RESTORE_TASKLET_NAME_ERROR = 3;
	static short RESTORE_TASKLET_IMPL_ERROR = 4;
	static short BACKUP_TASK_MAIN_ERROR = 5;
	static short BACKUP_TASKLET_SERVICE_ERROR = 6;
	static short BACKUP_TASKLET_MAIN_ERROR = 7;
	static short BACKUP_TASKLET_NAME_ERROR = 8;
	static short BACKUP_TASKLET_IMPL_ERROR = 9;
}
