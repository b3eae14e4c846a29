/*
 * Short error ids passed to FrameworkLog; AccountInfoBean logs SETTINGS_ACTION_HANDLER_ERROR when
 * its action handler throws.
 */
package com.ibm.hwmca.base.settings;

public interface SettingsErrorIds
{
	public static final short SETTINGS_TASKLET_MAIN_ERROR =  0x0001;
	public static final short SETTINGS_TASKLET_INIT_ERROR =  0x0002;
	public static final short SETTINGS_TASKLET_SERVICE_ERROR =  0x0003;
	public static final short SETTINGS_TASKLET_FORNAME_ERROR =  0x0004;
	public static final short SETTINGS_TASKLET_BADFILE_ERROR =  0x0005;
	public static final short SETTINGS_TASK_MAIN_ERROR =  0x0006;
	public static final short NETWORK_SETTINGS_TASK_MAIN_ERROR =  0x0007;
	public static final short ACCTINFO_SETTINGS_TASK_MAIN_ERROR =  0x0008;
	public static final short SETTINGS_ACTION_HANDLER_ERROR =  0x0009;
	/**
	 * These are hex literals, so 0x0010 is 16: the ids run 1 to 9, then 16 to 19, and 10 to 15 are
	 * not assigned.
	 */
	public static final short NETWORK_SETTINGS_ACTION_HANDLER_ERROR =  0x0010;
	public static final short ACCTINFO_SETTINGS_ACTION_HANDLER_ERROR =  0x0011;
	public static final short UNKNOWN_HOST_ERROR = 0x0012;
        public static final short FIREWALL_ERROR = 0x0013;
}
