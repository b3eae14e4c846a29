/*
 * Shared constants for the notification panels and tasklets: resource bundle names, tasklet class
 * names, panel bean names, command strings, request data keys, edit modes and field types.
 */
package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.ntfy.NotifyConstants;

public interface NotificationConstants
	extends NotifyConstants
{
	/* Resource File names */
	public static final String NTFY_RES = "com.ibm.hwmca.base.ntfy.res.NotificationRes";
	/**
	 * Bundle for the error and question texts used in the tasklet dialogs.
	 */
	public static final String NTFY_MSG_RES = "com.ibm.hwmca.base.ntfy.NotificationMessageRes";

	/* Tasklet Names */
	public static final String SWITCHING_TASKLET = "com.ibm.hwmca.base.ntfy.SwitchingTasklet";
	public static final String PAIRING_LIST_TASKLET = "com.ibm.hwmca.base.ntfy.PairingListTasklet";
	public static final String SOURCES_LIST_TASKLET = "com.ibm.hwmca.base.ntfy.SourcesListTasklet";
	public static final String SINKS_LIST_TASKLET = "com.ibm.hwmca.base.ntfy.SinksListTasklet";
	public static final String USER_MANAGER_TASKLET = "com.ibm.hwmca.base.ntfy.UserManagerTasklet";
	public static final String TIME_MANAGER_TASKLET = "com.ibm.hwmca.base.ntfy.TimeManagerTasklet";

	/* Bean Names */
	public static final String EDIT_SINK_PANEL = "EditSinkPanel";
	public static final String EDIT_SOURCE_PANEL = "EditSourcePanel";
	public static final String EDIT_TIME_PANEL = "EditTimePanel";
	public static final String EDIT_USER_PANEL = "EditUserPanel";
	public static final String EMAIL_CONFIG_PANEL = "EmailConfigPanel";
	public static final String EMAIL_TEMPLATE_PANEL = "EmailTemplatePanel";
	public static final String EVENT_NOTIFICATION_LIST_PANEL = "EventNotificationListPanel";
	public static final String FILTER_MANAGER_PANEL = "FilterManagerPanel";
	public static final String MAIN_PANEL = "MainPanel";
	public static final String MESSAGE_FILTER_EDITOR_PANEL = 
		"MessageFilterEditorPanel";
	public static final String MESSAGE_TEMPLATE_EDITOR_PANEL = 
		"MessageTemplateEditorPanel";
	public static final String MOUNTING_PANEL = "MountingPanel";
	public static final String OBJECT_MANAGER_PANEL = "ObjectManagerPanel"; 
	public static final String PAGING_CONFIG_PANEL = "PagingConfigPanel";
	public static final String PAIRING_EDIT_PANEL = "PairingEditPanel";
	public static final String PAIRING_LIST_PANEL = "PairingListPanel";
	public static final String SINKS_LIST_PANEL = "SinksListPanel";
	public static final String SINK_CONFIG_PANEL = "SinkConfigPanel";
	public static final String SOURCES_LIST_PANEL = "SourcesListPanel";
	public static final String SUBSTITUTION_VARIABLES_PANEL =
		"SubstitutionVariablesPanel";
	public static final String TEMPLATE_MANAGER_PANEL = "TemplateManagerPanel";
	public static final String TIME_MANAGER_PANEL = "TimeManagerPanel";
	public static final String USER_EMAIL_CONFIG_PANEL =
		"UserEmailConfigPanel";
	public static final String USER_MANAGER_PANEL = "UserManagerPanel";
	public static final String USER_PAGING_EMAIL_CONFIG_PANEL =
		"UserPagingEmailConfigPanel";

	/* Command Names */ 
	public static final String OK_BUTTON = "OKButton";
	public static final String APPLY_BUTTON = "ApplyButton";
	public static final String CANCEL_BUTTON = "CancelButton";
	public static final String HELP_BUTTON = "HelpButton";

	public static final String ADD_BUTTON = "AddButton";
	public static final String DELETE_BUTTON = "DeleteButton";
	public static final String EDIT_BUTTON = "EditButton";

	public static final String SUBST_VARS_BUTTON = "SubstVarsButton";
	public static final String CONFIG_BUTTON = "ConfigButton";
	public static final String TEMPLATE_BUTTON = "TemplateButton";

	public static final String USERS_BUTTON = "UsersButton";
	public static final String SINKS_BUTTON = "SinksButton";
	public static final String SOURCES_BUTTON = "SourcesButton";
	public static final String OBJECTS_BUTTON = "ObjectsButton";
	public static final String FILTER_BUTTON = "FilterButton";
	public static final String TIMES_BUTTON = "TimesButton";

	public static final String SOURCES_ITEM = "SourcesItem";
	public static final String SINKS_ITEM = "SinksItem";
	public static final String NOTIFICATIONS_ITEM = "NotificationsItem";
	public static final String TEMPLATES_ITEM = "TemplatesItem";

	public static final String SIMPLE_MODE_ITEM = "SimpleModeItem";
	public static final String ADVANCED_MODE_ITEM = "AdvancedModeItem";

	public static final String CONFIG_MENU = "ConfigMenu";
	public static final String PREFERENCES_MENU = "PreferencesMenu";

	public static final String USERS_ITEM = "UsersItem";
	public static final String TIMES_ITEM = "TimesItem";
	public static final String SMTP_ITEM = "SMTPItem";

	/**
	 * Keys in request data that carry the command and its sending panel.
	 */
	public static final String COMMAND_NAME = "CommandName";
	public static final String COMMAND_SOURCE = "CommandSource";

	/**
	 * Values for the tasklet's mode field: adding a new item or editing an existing one.
	 */
	public static final int MODE_ADD = 1;
	public static final int MODE_EDIT = 2;

	/**
	 * Type values stored in column 3 of the template table; the editor shows them as localized
	 * labels.
	 */
	public static final String TYPE_STRING = "TypeString";
	public static final String TYPE_INTEGER = "TypeInteger";

	/**
	 * Message key shown when OK or Apply is pressed with a blank name.
	 */
	public static final String ERROR_BLANK_NAME = "ntfy.error.blankname";
}
