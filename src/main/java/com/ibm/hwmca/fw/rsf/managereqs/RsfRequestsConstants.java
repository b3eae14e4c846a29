/*
 * Shared string names that tie the requests tasklet to its panel resources. They cover the
 * resource bundle, the panel, button, menu and bean names, the tasklet class names, the keys under
 * which request data is stored, and the command values that this data carries.
 */
package com.ibm.hwmca.fw.rsf.managereqs;

public
interface RsfRequestsConstants {

	public static final String RES_AUIML = "com.ibm.hwmca.fw.rsf.managereqs.res.RsfRequestsRes";
	public static final String PANEL_RSF_REQUESTS = "RsfRequestsPanel";
    public static final String PANEL_CALL_HOME_SERVERS = "CallHomeServersPanel";

	public static final String BUTTON_OK = "OkButton";
    public static final String BUTTON_CANCEL = "CancelButton";
	public static final String BUTTON_CLOSE = "CloseButton";

    public static final String MENU_OPTIONS = "OptionsMenu";
    public static final String MENUITEM_VIEW_CALLHOME_SERVERS = "ViewCallHomeServersItem";
    public static final String MENUITEM_CANCEL_SELECTED_REQUESTS = "CancelSelectedRequestsItem";
    public static final String MENUITEM_CANCEL_ACTIVE_REQUESTS = "CancelActiveRequestsItem";
    public static final String MENUITEM_CANCEL_WAITING_REQUESTS = "CancelWaitingRequestsItem";
	public static final String MENUITEM_EXIT = "ExitItem";

	public static final String BEAN_RSF_REQUESTS = "RsfRequestsBean";
    public static final String BEAN_CALL_HOME_SERVERS = "CallHomeServersBean";

	public static final String TASKLET_RSF_REQUESTS =
		"com.ibm.hwmca.fw.rsf.managereqs.RsfRequestsTasklet";
    public static final String TASKLET_CALL_HOME_SERVERS =
        "com.ibm.hwmca.fw.rsf.managereqs.CallHomeServersTasklet";

	/**
	 * Keys for request and update data: Source picks which panel handler runs, and Command picks
	 * the action within that handler.
	 */
	public static final String KEY_SOURCE = "Source";
    public static final String KEY_COMMAND = "Command";
    public static final String KEY_BEAN = "Bean";
	public static final String KEY_REQUEST_INFO = "RequestInfo";

	/**
	 * Values of the Command key. The tasklet also posts UpdateRequestInfo to itself whenever a
	 * watched queue changes.
	 */
	public static final String COMMAND_CANCEL = "Cancel";
    public static final String COMMAND_COMMIT = "Commit";
    public static final String COMMAND_OPEN_CALL_HOME_SERVERS_PANEL = "OpenCallHomeServersPanel";
	public static final String COMMAND_UPDATE_REQUEST_INFO = "UpdateRequestInfo";
    public static final String COMMAND_CANCEL_REQUESTS = "CancelRequests";

}
