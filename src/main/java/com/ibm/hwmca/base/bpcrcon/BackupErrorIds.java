package com.ibm.hwmca.base.bpcrcon;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

/**
 *  Common error strings used in the Backup Critical Console Data component
 */

public interface BackupErrorIds
{
	// for FrameworkLog
	static final
		FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte)0xce, "BackupCC");

	//log codes
	static final short BACKUP_TASKLET_MAIN_ERROR = 0x0100;
	/**
	 * Codes run consecutively from 0x0100. BackupCriticalConsoleData logs everything under
	 * BACKUP_HANDLER_ERROR (0x0105).
	 */
	static final short BACKUP_TASKLET_INIT_ERROR = 0x0101;
	static final short BACKUP_TASKLET_SERVICE_ERROR = 0x0102;
	static final short BACKUP_APP_MAIN_ERROR = 0x0103;
	static final short BACKUP_ACTION_HANDLER_ERROR = 0x0104;
	static final short BACKUP_HANDLER_ERROR = 0x0105;
}
