package com.ibm.hwmca.base.userprof;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

/** Constants needed for error handling of user profile task.
 */
public interface UserProfErrorIds {

	/** LOGINFO is used for framework services.
	 */
	static final FrameworkClassLogInfo LOGINFO = new FrameworkClassLogInfo(
	        (byte) 85,
									"UserProf" );

	/***** Common error ids. */

	static short USERPROF_TASKLET_ERROR = 1280;

	/**
	 * Interface fields are implicitly public, static and final. AddUserBean and UserProfApp use
	 * them unqualified.
	 */
	static short USERPROF_APP_ERROR = 1281;

	static short ERRID_1234 = 0x1234;
	
	/**
	 * These are hex literals; for example, 0x0401 is 1025.
	 */
	static short ERRID_0400 = 0x0400;
	static short ERRID_0401 = 0x0401;
	static short ERRID_0402 = 0x0402;
	static short ERRID_5678 = 0x5678;

	static short ERRID_3001 = 0x3001;
	static short OBJDEF_RUN_EXC = 0x000b;

}
