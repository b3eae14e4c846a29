package com.ibm.hwmca.base.userrole;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

/**
 * This class contains the interface constants used as error Ids.
 * 
 */
public interface UserRoleErrorIds {
	/* LOG INFO CONSTANT */
	public static final FrameworkClassLogInfo LOGINFO = 
			new FrameworkClassLogInfo((byte) 0x55, "UserRole");

	/* LOG ERROR ID CONSTANTS */
	public static final short USERROLE_TASKLET_ERROR = (short) 0x0500;
	/**
	 * Every implementing class shares these ids, and all of them are logged under LOGINFO, byte
	 * 0x55. A new id must not reuse an existing value.
	 */
	public static final short USERROLE_APP_ERROR = (short) 0x0501;
	public static final short ERRID_1234 = (short) 0x1234;
	public static final short ERRID_0400 = (short) 0x0400;
	public static final short ERRID_0401 = (short) 0x0401;
	public static final short ERRID_0402 = (short) 0x0402;
	public static final short ERRID_5678 = (short) 0x5678;
	public static final short ERRID_3001 = (short) 0x3001;
	public static final short OBJDEF_RUN_EXC = (short) 0x0B;

}
