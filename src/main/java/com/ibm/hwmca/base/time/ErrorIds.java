/*
 * Identifiers shared by the time function's logging: one class log info plus numbered error ids,
 * which implementers such as the console time tasklet pass to FrameworkLog.
 */
package com.ibm.hwmca.base.time;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

/**
 * Interface containing all ids used for framework logging for the time function
 */
public interface ErrorIds
{
	/**
	 * Passed as the first argument of every FrameworkLog entry built in this package, alongside
	 * one of the ids below.
	 */
	public final static FrameworkClassLogInfo LOGINFO =
		new FrameworkClassLogInfo((byte) 105, "CustDateTime");

	/**
	 * The ids run 1 through 10 with no repeats, so each logged entry names a single cause.
	 */
	public final static short CONSOLE_TIME_TASK_GENERAL_ERROR = 1;
	public final static short CONSOLE_TIME_TASKLET_GENERAL_ERROR = 2;
	public final static short MASTER_TIME_SOURCE_INTERFACE_NOT_FOUND = 3;
	public final static short UNRECOGNIZED_ACTION_COMMAND = 4;
	public final static short UNEXPECTED_DATE_PARSING_ERROR = 5;
	public final static short MASTER_TIME_SOURCE_NOT_FOUND = 6;
	public final static short UNEXPECTED_EXCEPTION_DURING_SYNC = 7;
	public final static short ERROR_RUNNING_SET_TIME_PROGRAM = 8;
	public final static short SET_TIME_PROGRAM_FAILED = 9;
	public final static short TIME_SYNC_ATTENTION_TASKLET_GENERAL_ERROR = 10;

}
