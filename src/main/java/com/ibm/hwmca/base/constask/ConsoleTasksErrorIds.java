/*
 * Defines short error identifiers that implementing classes use without qualification when
 * logging; ViewConsoleTasksApp, for example, passes VIEWCONSOLETASKS_APP_MAIN_ERROR to
 * FrameworkLog from logException.
 */
package com.ibm.hwmca.base.constask;

/**
 * ConsoleTasksErrorIds lists error IDs used by the ViewConsoleTasks Tasks.
 **/

public interface ConsoleTasksErrorIds
{

	/**
	 * The file-handling ids run consecutively from 256 to 264, so a new id in this group should
	 * take a value not already used.
	 */
	public static final short CONSOLETASKS_CREATE_FILE_ERROR = 256;
	public static final short CONSOLETASKS_CREATE_BU_FILE_ERROR = 257;
	public static final short CONSOLETASKS_BUFFERED_RDR_ERROR = 258;
	public static final short CONSOLETASKS_BUFFERED_WRTR_ERROR = 259;
	public static final short CONSOLETASKS_ORIG_READLN_ERROR = 260;
	public static final short CONSOLETASKS_BACKUP_WRITE_ERROR = 261;
	public static final short CONSOLETASKS_DELETE_FILE_ERROR = 262;
	public static final short CONSOLETASKS_NEW_BUFFERED_WRTR_ERROR = 263;
	public static final short CONSOLETASKS_NEW_WRITE_ERROR = 264;

	/**
	 * The view-task ids start again at 272, leaving 265 to 271 unused between the two groups.
	 */
	public static final short VIEWCONSOLETASKS_TASKLET_MAIN_ERROR =272;
	public static final short VIEWCONSOLETASKS_TASKLET_INIT_ERROR =273;
	public static final short VIEWCONSOLETASKS_TASKLET_SERVICE_ERROR =274;
	public static final short VIEWCONSOLETASKS_APP_MAIN_ERROR =275;
	public static final short VIEWCONSOLETASKS_ACTION_HANDLER_ERROR =276;
	public static final short VIEWCONSOLETASKS_BEAN_PREPARE_ERROR =277;
	public static final short VIEWCONSOLETASKS_BEAN_LOAD_ERROR =278;
	
}
