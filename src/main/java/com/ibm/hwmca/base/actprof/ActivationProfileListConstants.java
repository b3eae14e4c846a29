/*
 * Names shared by the profile list bean and its tasklet: resource bundle and message keys, panel
 * and mount names, element names and the command strings matched with endsWith, and the keys of
 * request data maps.
 */
package com.ibm.hwmca.base.actprof;

public interface ActivationProfileListConstants
{
	/**
	 * Bundle read by prepare() for the view-only customize caption.
	 */
	public static final String RES_BUNDLE_NAME = "com.ibm.hwmca.base.actprof.res.ActivationProfileListRes";

 	public static final String MSG_FILE = "com.ibm.hwmca.base.res.message";
	public static final String BUSY_MSG1  			= "SaveRestoreBusy.CollectingMessage";
	public static final String BUSY_MSG2  			= "SaveRestoreBusy.ExecutingMessage";
    
    public static final String PANEL_NAME       		= "ActivationProfileListTPanel";
    public static final String PANEL_TITLE      		= "ActivationProfileListPanel.TEXT";
    public static final String TAB_NAME         		= "ActivationProfileListPanel";
    public static final String MOUNT_POINT      		= "ActivationProfileListTPane";
    public static final String INTERFACE_NAME           = "com.ibm.hwmca.base.actprof.ActivationProfileList";   
    /**
     * Message keys for delete confirmation, delete result and the empty-list case.
     */
    public static final String DELETE_TITLE         = "DeleteProfileConfirmation.Title";
   	public static final String DELETE_MSG    = "xpro.delete.yousure";
	public static final String DELETE_SUCCESS_MSG   = "xpro.delete.success";
	public static final String DELETE_FAIL_MSG       = "xpro.delete.fail";
 	public static final String NO_PROFILES_MSG             = "xpro.noprofiles";	
 	
    /**
     * Combined with the mount prefix to address the table through the task manager.
     */
    public static final String TABLE_NAME               = "ProfileListTable";
	/**
	 * Same text as CMD_DELETE, so the delete button's element name doubles as its command.
	 */
	public static final String DELETE_BUTTON            = "DeleteButton";
	public static final String CANCEL_BUTTON               = "CANCEL";

	public static final String CMD_CANCEL             = "CANCEL";
	public static final String CMD_CUSTOMIZE    = "CustomizeButton";
	public static final String CMD_DELETE             = "DeleteButton";
	public static final String CMD_REDIRECT			= "CmdRedirect";
	
	// Names of fields in data objects passed into Tasklet.
	public static final String TASKLET_COMMAND_NAME             = "command";
	/**
	 * Key under which panelAction sends the selected ActivationProfile.
	 */
	public static final String TASKLET_PROFILE_NAME             = "profile";
	public static final String TASKLET_OBJECT_ID             = "objectId";
	/**
	 * Request data keys whose values are set outside the list bean.
	 */
	public static final String TASKLET_VIEW_ONLY               	= "viewOnly";
	public static final String TASKLET_PROFILE_REPORT_ARRAY    	= "profileReportArray";
}
