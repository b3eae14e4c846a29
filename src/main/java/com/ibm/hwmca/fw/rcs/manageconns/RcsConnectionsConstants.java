/*
 * Shared strings that let the connections bean, its task and the tasklet name the same resources,
 * menu items, data-map keys and commands; the bean writes them into tasklet requests and reads
 * them back from update maps, so both sides must keep matching values.
 */
package com.ibm.hwmca.fw.rcs.manageconns;

public interface RcsConnectionsConstants {

	// Resources
	public static final String	RES_AUIML =
			"com.ibm.hwmca.fw.rcs.manageconns.res.RcsConnectionsRes";
	public static final String	RES_MSGS =
			"com.ibm.hwmca.fw.rcs.manageconns.res.RcsConnectionsMsgs";

	// Keywords
	// <> Buttons
	public static final String	BUTTON_OK =
			"OkButton";
	public static final String	BUTTON_CANCEL =
			"CancelButton";
	public static final String	BUTTON_CLOSE =
			"CloseButton";
	// <> Menus
	public static final String	MENU_OPTIONS =
			"OptionsMenu";
	// <> Menu items
	public static final String	MENUITEM_PRIORITIZE_SELECTED_REQUESTS =
			"PrioritizeItem";
	public static final String	MENUITEM_CANCEL_SELECTED_REQUESTS =
			"CancelSelectedItem";
	public static final String	MENUITEM_CANCEL_ACTIVE_REQUESTS =
			"CancelActiveItem";
	public static final String	MENUITEM_CANCEL_WAITING_REQUESTS =
			"CancelWaitingItem";
	/**
	 * Hold and release are always enabled opposite each other, looked up as the mount prefix,
	 * MENU_OPTIONS, a dot and this name.
	 */
	public static final String	MENUITEM_HOLD_QUEUE =
			"HoldTheQueueItem";
	public static final String	MENUITEM_RELEASE_QUEUE =
			"ReleaseTheQueueItem";
	public static final String	MENUITEM_EXIT =
			"ExitItem";

	// <> Other keywords
	public static final String	PANEL_RCS_CONNECTIONS =
			"RcsConnectionsPanel";
	public static final String	BEAN_RCS_CONNECTIONS =
			"RcsConnectionsBean";

	// Tasklets
	public static final String	TASKLET_RCS_CONNECTIONS =
			"com.ibm.hwmca.fw.rcs.manageconns.RcsConnectionsTasklet";

	// Data constant keys
	// <> Request data keys
	public static final String	KEY_SOURCE =
			"Source";
	public static final String	KEY_COMMAND =
			"Command";
	public static final String	KEY_BEAN =
			"Bean";
	/**
	 * Outgoing requests carry a List of request entries here; updates must carry a two-element
	 * List array, active first, waiting second.
	 */
	public static final String	KEY_REQUEST_INFO =
			"RequestInfo";
	// <> Status data keys
	public static final String	KEY_QUEUE_ENABLEMENT =
			"QueueEnablement";
	/**
	 * Updates pair this LocalizableText with a Boolean under KEY_QUEUE_ENABLEMENT.
	 */
	public static final String	KEY_QUEUE_STATUS =
			"QueueStatus";

	// Commands
	public static final String	COMMAND_CANCEL =
			"Cancel";
	public static final String	COMMAND_COMMIT =
			"Commit";
	// <> Subsidiary commands
	public static final String	COMMAND_UPDATE_REQUEST_INFO =
			"UpdateRequestInfo";
	/**
	 * The bean posts this and UpdateRequestInfo once in prepare, then handles replies bearing the
	 * same command.
	 */
	public static final String	COMMAND_UPDATE_QUEUE_STATUS =
			"UpdateQueueStatus";
	public static final String	COMMAND_PRIORITIZE_REQUESTS =
			"PrioritizeRequests";
	public static final String	COMMAND_CANCEL_REQUESTS =
			"CancelRequests";
	public static final String	COMMAND_HOLD_QUEUE =
			"HoldQueue";
	public static final String	COMMAND_RELEASE_QUEUE =
			"ReleaseQueue";

	// Messages
	public static final String	MSG_PRIORITY_HIGH =
			"PRIORITY_HIGH";
	public static final String	MSG_PRIORITY_LOW =
			"PRIORITY_LOW";
	public static final String	MSG_QUEUE_ENABLED =
			"QUEUE_ENABLED";
	public static final String	MSG_QUEUE_DISABLED =
			"QUEUE_DISABLED";


}
