/*
 * Holds the shared string and integer constants that the firmware update panels and tasklets
 * compare against. These cover resource bundle names, panel names, item, label, group and button
 * identifiers, data keys, table column counts, repository and install codes, and class names. A
 * class that implements the interface reads them unqualified. Every field here is a compile-time
 * constant, so its value is copied into each user's class file, and changing a value needs those
 * users recompiled. Several constants share one string value, so an equality test against one of
 * them also matches the others.
 */
package com.ibm.hsc.websm.updates;

/**
 * Interface fields are implicitly public, static and final, so the explicit modifiers below add
 * nothing.
 */
public interface FirmwareUpdateConstants {

	/**
	 * The first two names are dotted, package-qualified resource names, while TEXT_BUNDLE_NAME
	 * carries no package prefix.
	 */
	public static final String AUIML_FILE_NAME = "com.ibm.hsc.auiml.databeans.updates.FirmwareRes";

	public static final String MESSAGE_TEXT_BUNDLE_NAME = "com.ibm.hsc.common.bundles.UpdatesBundleMessages";

	public static final String TEXT_BUNDLE_NAME = "UpdatesBundle";

	/**
	 * Panel identifiers; the constant name and the string value often differ (the intro wizard
	 * panel is "Wizard1Panel"), so trace a panel by its value, not its constant name.
	 */
	public static final String FIRMWARE_UPDATE_MAIN_PANEL_NAME = "MainPanel";

	public static final String SPECIFY_REPOS_PANEL_NAME = "MainReposPanel";

	/**
	 * The four wizard panels are numbered in step order: intro 1, CEC power 2, I/O 3, confirm 4.
	 */
	public static final String UPDATE_WIZ_INTRO_PANEL_NAME = "Wizard1Panel";

	public static final String UPDATE_WIZ_CEC_POWER_PANEL_NAME = "Wizard2Panel";

	public static final String UPDATE_WIZ_IO_PANEL_NAME = "Wizard3Panel";

	public static final String UPDATE_WIZ_CONFIRM_PANEL_NAME = "Wizard4Panel";

	public static final String SYSINFO_SINGLE_PANEL_NAME = "SystemInfo1Panel";

	public static final String SYSINFO_TABBED_FRAME_NAME = "SystemInfoTPanel";

	public static final String SYSINFO_TABBED_PANE_NAME = "SystemInfoPanel";

	public static final String ADV_FEATURE_MAIN_PANEL_NAME = "AdvFeaturesPanel";

	public static final String ADV_FEATURE_INSTALL_ACT_PANEL_NAME = "ImpliedRetrievePanel";

	public static final String INSTALL_ACT_CHANGE_LEVEL_PANEL_NAME = "ChangeLevelsPanel";
	
	public static final String INSTALL_ACT_SELECT_LEVEL_PANEL_NAME = "SelectChangeLevelPanel";

	public static final String INSTALL_ACT_INSTALL_TYPE_PANEL_NAME = "InstallTypePanel";

	public static final String ADV_FEATURE_CONFIRM_PANEL_NAME = "ConfirmPanel";

	public static final String ADV_TARGET_TYPE_PANEL_NAME = "AdvTypePanel";

	public static final String ADV_TARGET_SYSTEMS_PANEL_NAME = "AdvSystemPanel";

	public static final String ADV_TARGET_SELECT_FRAMES_PANEL_NAME = "SelectAdvFramePanel";

	public static final String ADV_TARGET_FRAMES_PANEL_NAME = "AdvFramePanel";

	public static final String RETIREVE_PANEL_NAME = "RetrievePanel";
	
	public static final String CECPOW_CONCUR_PANEL_NAME = "CecConcurrencyPanel";
	
	public static final String CECPOW_DETAILS_PANEL_NAME = "CecDetailsPanel";
	
	public static final String FIXPACK_DETAILS_PANEL_NAME = "FixDetailsPanel";
	
	public static final String CONFIRM_LEVEL_DETAILS_PANEL_NAME = "LevelDetailsPanel";
	
	public static final String LICENSE_PANEL_NAME = "LicensePanel";

	public static final String FTP_PANEL_NAME = "FtpPanel";

	public static final String FTP_CHANGE_DIRECTORY_PANEL_NAME = "ChangeFtpPanel";

	public static final String INBAND_MSG_PANEL_NAME = "InbandMsgPanel";

	public static final String FLASH_SIDE_SELECTION_PANEL_NAME = "FlashPanel";

	public static final String NON_DISRUPTIVE_FIRMWARE_UPDATE_PANEL_NAME = "NonDisruptiveFirmwareUpdatePanel";
	
	public static final String MES_UPGRADE_CONFIRMATION_PANEL_NAME = "MesUpgradePanel";

	/**
	 * Item identifiers for the main panel choices; VIEW_SYS_INFO has the same value as SYSTEM_INFO
	 * below.
	 */
	public static final String START_WIZARD = "WizardItem";

	public static final String VIEW_SYS_INFO = "SysInfoItem";

	public static final String SELECT_ADV_FEATURES = "AdvancedItem";
	
	/**
	 * Repository choice items; USE_HARD_DRIVE equals HARD_DRIVE_LOCATION ("HardDriveItem"), but
	 * USE_DVD_DRIVE ("DvdItem") differs from DVD_DRIVE_LOCATION ("DvdDriveItem").
	 */
	public static final String USE_WEB_SITE = "IbmServiceItem";	// IBM Service

	public static final String USE_SUPPORT_SYSTEM = "IbmSupportItem";	// IBM Support

	public static final String USE_DVD_DRIVE = "DvdItem";		// DVD Drive

	public static final String USE_FTP_SITE = "FtpItem";			// FTP Site

	public static final String USE_HARD_DRIVE = "HardDriveItem";	// Hard Drive

	public static final String USE_NO_REPOS = "NoneItem";			// No Update Required
	
	public static final String CONCURRENT_ACTIVATE = "InstallActivateItem";
	
	public static final String DEFERRED_ACTIVATE = "InstallOnlyItem";
	
	/**
	 * "DisruptiveItem" is also the value of ACTIVATE_DISRUPTIVE, INSTALL_ACT_DISRUPTIVE,
	 * DISRUPTIVE_OPTION and DISRUPTIVE_INSTALL, so all five compare equal.
	 */
	public static final String DISRUPTIVE_ACTIVATE = "DisruptiveItem";

	public static final String RETRIEVE = "RetrieveItem";

    public static final String INSTALL_AND_ACTIVATE = "InstActItem";

	public static final String REMOVE_AND_ACTIVATE = "RemActItem";

	public static final String ACCEPT = "AcceptItem";

	public static final String ACTIVATE_DISRUPTIVE = "DisruptiveItem";

	public static final String SYSTEM_INFO = "SysInfoItem";

	/**
	 * Same value as CONCURRENT_INSTALL_ONLY ("ConcurrentItem").
	 */
	public static final String INSTALL_ACT_DEFERRED = "ConcurrentItem";
	
	public static final String INSTALL_ACT_DISRUPTIVE = "DisruptiveItem";

	public static final String STANDARD_TARGETS = "StandardItem";

	public static final String SYSTEM_TARGETS = "SystemItem";

	public static final String FRAME_TARGETS = "FrameItem";

	public static final String FRAMES_FROM_ORIGINAL_TARGETS = "TargetItem";

	public static final String ALL_FRAMES = "AllItem";

	public static final String HARD_DRIVE_LOCATION = "HardDriveItem";	// Hard Drive

	public static final String DVD_DRIVE_LOCATION = "DvdDriveItem";		// DVD Drive

	public static final String LATEST_CONC_UPDATE_TYPE = "LatestConItem";		// Latest Eligible Concurrent Update Level

	/**
	 * LATEST_UPDATE_TYPE and CONCURRENT_OPTION are both "LatestItem", so a received "LatestItem"
	 * matches either constant.
	 */
	public static final String LATEST_UPDATE_TYPE = "LatestItem";				// Latest Available Update Level

	public static final String CONCURRENT_OPTION = "LatestItem";			// Latest Eligible Concurrent Update

	public static final String DISRUPTIVE_OPTION = "DisruptiveItem";		// Latest Eligible Disruptive Update

	public static final String SPECIFIC_LEVELS = "SpecificItem";			// Specified update levels

	public static final String AUTOMATICALLY_ACCEPT = "AutoItem";

	public static final String NO_AUTOMATICALLY_ACCEPT = "NotAutoItem";

	public static final String CONCURRENT_INSTALL_ONLY = "ConcurrentItem";
	
	public static final String DISRUPTIVE_INSTALL = "DisruptiveItem";

	public static final String T_SIDE = "TsideItem";

	public static final String P_SIDE = "PsideItem";

	/**
	 * "Msg2Label" is shared by five constants here (WIZARD_DISABLED_NOTE, FT_SECOND_MSG,
	 * MIXED_CONCURRENCY_NOTE, TT_SECOND_MSG, MSG2_LABEL); "Msg1Label" by three (FT_FIRST_MSG,
	 * OPTIONS_DISABLED_NOTE, TT_FIRST_MSG).
	 */
	public static final String WIZARD_DISABLED_NOTE = "Msg2Label";

	public static final String FT_FIRST_MSG = "Msg1Label";

	public static final String FT_SECOND_MSG = "Msg2Label";

	public static final String FIRMWARE_TABLE = "FirmwareTable";

	public static final String CONCURRENCY_FIELD = "StatusOutput";

	public static final String INSTALL_TYPE_FIELD = "TypeOutput";

	public static final String IO_SELECT_IMPACT_FIELD = "ImpactOutput";

	public static final String FED_SWITCH_TABLE_GROUP = "FedSwitchGB";

	/**
	 * "Group3" is shared by IMPACT_DETAILS_GROUP, IMPACT_GROUP, ADDTL_LEVELS_GROUP and
	 * MES_QUIESCE_SECTION; "IoGB" by OFFLINE_TABLE_GROUP and IO_DETAILS_SECTION.
	 */
	public static final String IMPACT_DETAILS_GROUP = "Group3";

	public static final String QUIESCE_TABLE_GROUP = "DisruptiveGB";

	public static final String OFFLINE_TABLE_GROUP = "IoGB";

	public static final String MIXED_CONCURRENCY_NOTE = "Msg2Label";

	public static final String OPTIONS_DISABLED_NOTE = "Msg1Label";

	public static final String CHANGE_LEVELS_TABLE = "ChangeLevelTable";

	public static final String TT_FIRST_MSG = "Msg1Label";

	public static final String TT_SECOND_MSG = "Msg2Label";

	public static final String TARGET_TABLE = "TargetTable";

	public static final String IMPACT_GROUP = "Group3";

	public static final String IO_DETAILS_SECTION = "IoGB";

	public static final String ADDTL_LEVELS_GROUP = "Group3";

	public static final String SYSINFO_TABBED_MOUNT_POINT = "MountPointTPane";

	public static final String DISABLED_FIELD = "ReasonOutput";

	public static final String TABLE_NAME = "EcTable";

	/**
	 * Column identifiers of the EcTable columns, given by position name rather than by content.
	 */
	public static final String RETRIEVABLE_COLUMN = "Column3";

	public static final String RETRIEVABLE_CONC_COLUMN = "Column4";

	public static final String MSG2_LABEL = "Msg2Label";

	public static final String TARGET_OUTPUT = "TargetOutput";

	public static final String BPC_TOGGLE = "BpcToggle";

	public static final String CEC_TOGGLE = "CecToggle";

	public static final String PARTITION_TOGGLE = "PartitionToggle";

	public static final String PHYP_TOGGLE = "PhypToggle";

	public static final String DIRECTORY_OUTPUT = "DirectoryOutput";

	public static final String DIRECTORY_EDIT = "DirectoryEdit";
	
	public static final String MES_QUIESCE_SECTION = "Group3";

	public static final String CLOSE_BUTTON = "CloseButton";

	public static final String OK_BUTTON = "OKButton";

	public static final String CANCEL_BUTTON = "CancelButton";

	/**
	 * Distinct from CANCEL_BUTTON: this value is upper case "CANCEL", not "CancelButton".
	 */
	public static final String CANCEL = "CANCEL";

	public static final String CEC_POWER_DETAILS_BUTTON = "CecPowerDetailsButton";

	public static final String IO_DETAILS_BUTTON = "IoDetailsButton";

	public static final String VIEW_LEVELS_BUTTON = "ViewLevelsButton";

	public static final String BACK_BUTTON = "BackButton";

	public static final String NEXT_BUTTON = "NextButton";

	public static final String FINISH_BUTTON = "FinishButton";

	public static final String VIEW_IO_BUTTON = "ViewIoButton";

	public static final String CHANGE_DIRECTORY_BUTTON = "ChangeButton";

	public static final String DEFAULT_LOCATION_BUTTON = "DefaultButton";

	public static final String ADVANCED_TARGETING_BUTTON = "AdvTargetButton";

	public static final String VIEW_INFORMATION_BUTTON = "ViewInfoButton";

	public static final String VIEW_DETAILS_BUTTON = "ViewDetailsButton";

	public static final String CHANGE_LEVEL_BUTTON = "ChangeLevelButton";

	public static final String ADVANCED_BUTTON = "AdvancedButton";

	public static final String VIEW_BUTTON = "ViewButton";

	/**
	 * Data keys; INITIAL_TARGETS_KEY equals IO_TARGETS ("targets"), while REPOSITORY_LOCATION_KEY
	 * ("repository") differs from IO_REPOS ("repos").
	 */
	public static final String INITIAL_TARGETS_KEY = "targets";

	public static final String REPOSITORY_LOCATION_KEY = "repository";

	public static final String FTP_SITE_KEY = "ftpSite";

	public static final String FTP_USERID_KEY = "userid";

	/**
	 * FTP_PASSWORD_KEY equals PASSWORD_INPUT and FTP_DIRECTORY_KEY equals DIRECTORY_FIELD, so the
	 * same keys serve both groups.
	 */
	public static final String FTP_PASSWORD_KEY = "password";

	public static final String FTP_DIRECTORY_KEY = "directory";

	public static final String REDIR_DATA_KEY = "redir";

	/**
	 * Plain integer counts with no link to the tables they name; a table built with one must agree
	 * with it by hand.
	 */
	public static final int NUM_COLS_WIZ4_FIRMWARE_TABLE = 3;

	public static final int NUM_COLS_WIZ4_FED_SWITCH_TABLE = 1;

	public static final int NUM_COLS_WIZ4_DISRUPTIVE_TABLE = 1;

	public static final int NUM_COLS_WIZ4_IO_TABLE = 4;

	public static final int NUM_COLS_CEC_CONCURRENCY_TABLE = 3;

	public static final int NUM_COLS_CEC_DETAILS_TABLE = 4;

	public static final int NUM_COLS_CONFIRM_TARGET_TABLE = 1;

	public static final int NUM_COLS_CONFIRM_SYSTEM_TABLE = 1;

	public static final int NUM_COLS_DETAILS_LEVEL_TABLE = 2;

	public static final int NUM_COLS_DETAILS_IO_LEVEL_TABLE = 4;

	public static final int NUM_COLS_CHANGE_LEVELS_TABLE = 2;

	public static final int NUM_COLS_SELECT_LEVELS_TABLE = 1;
	
	public static final int NUM_COLS_MES_UPGRADE_EC_TABLE = 4;
	
	public static final int NUM_COLS_MES_UPGRADE_QUIESCE_TABLE = 1;

	/**
	 * Repository codes are -1, 0, 1, 3, 4 and 5; no constant here takes 2, and the declarations
	 * are not in numeric order.
	 */
	public static final int NO_REPOS = -1;

    public static final int WEB_SITE = 0;
	
	public static final int SUPPORT_SYSTEM = 5;

    public static final int DVD_DRIVE = 1;

    public static final int FTP_SITE = 4;

    public static final int HARD_DRIVE = 3;
	
    /**
     * Install type (1 to 3), copy target (1 to 2) and level choice (1 to 3) codes reuse the same
     * small numbers, so an int alone does not say which group it belongs to.
     */
    public static final int INSTALL_TYPE_CONCURRENT = 1;
    
    public static final int INSTALL_TYPE_DEFERRED = 2;
    
    public static final int INSTALL_TYPE_DISRUPTIVE = 3;

    public static final int COPY_TO_HARD_DRIVE = 1;

    public static final int COPY_TO_DVD_DRIVE = 2;

    public static final int LATEST_CONCURRENT = 1;

    public static final int LATEST_EVEN_DISRUPTIVE = 2;

    public static final int SPECIFIED_LEVELS = 3;

    /**
     * Same value, -1, as NO_REPOS, and outside the non-negative range of the other codes.
     */
    public static final int CHANGE_LEVEL_TABLE_NO_UPDATE = -1;

	/**
	 * Fully qualified class names kept as strings, so renaming or moving one of these classes is
	 * not caught by the compiler.
	 */
	public static final String MAIN_TASKLET_CLASS = "com.ibm.hsc.websm.updates.ChangeInternalCodeTasklet";

	public static final String WIZARD_CLASS = "com.ibm.hsc.websm.updates.UpdateWizardTasklet";

	public static final String SYS_INFO_CLASS = "com.ibm.hsc.websm.updates.SysInfoTasklet";

	public static final String ADVANCED_FEATURES_CLASS = "com.ibm.hsc.websm.updates.AdvFeaturesTasklet";

	public static final String FTP_INFO_CLASS = "com.ibm.hsc.websm.updates.FtpInfoTasklet";

	/**
	 * Unlike the others, this class name is in the auiml databeans ucode package.
	 */
	public static final String IO_DETAILS_CLASS = "com.ibm.hsc.auiml.databeans.ucode.IOSurveyResultsTasklet";

	public static final String FIXPACK_DETAILS_CLASS = "com.ibm.hsc.websm.updates.FixPackDetailsTasklet";

	public static final String ADV_TARGET_CLASS = "com.ibm.hsc.websm.updates.AdvTargetingTasklet";

	public static final String SYS_INFO_TABBED_PANE_CLASS = "com.ibm.hsc.websm.updates.SysInfoEcTasklet";

	/**
	 * Keys for values passed with events and panel data; PASSWORD_INPUT and DIRECTORY_FIELD repeat
	 * the FTP key values above.
	 */
	public static final String BUTTON_COMMAND = "command";
	
	public static final String EVENT = "event";

	public static final String TOGGLE = "toggle";

	public static final String SELECTED = "row";

	public static final String ACTION_TO_PERFORM = "action";

	public static final String REPOS_LOCATION = "location";

	public static final String BUTTON_SELECTION = "button";
	
	public static final String ADDITIONAL_BUTTON_SELECTION = "addtlButton";

	public static final String INSTALL_TYPE = "instType";
	
	public static final String TABLE_SELECTION = "tableSelection";
	
	public static final String TARGET_SELECTION = "target";

	public static final String FIELD_INPUT = "field";

	public static final String FTP_SITE_INPUT = "site";

	public static final String ID_INPUT = "id";

	public static final String PASSWORD_INPUT = "password";

	public static final String DIRECTORY_FIELD = "directory";

	public static final String IS_CECFSP = "isCECFSP";

	public static final String IS_PARTITION = "isPartition";

	public static final String IS_PHYP = "isPHYP";

	public static final String IS_BPCTOGGLE = "isBpcTpggle";

	public static final String SYS_INFO_REPOS_ITEM = "sysInfoRepos";

	public static final String SYS_INFO_BEAN = "sysInfoBean";
	
	public static final String SYS_INFO_TARGET_OBJECT_ID = "sysInfoObjId";
	
	/**
	 * DATA_REPOS_RETURN has the same value, "repos", as IO_REPOS.
	 */
	public static final String DATA_FTP_RETURN = "ftp";

	public static final String DATA_INBAND_RETURN = "inband";

	public static final String DATA_LAUNCH_SUBTASK = "subtask";

	public static final String DATA_REDISPLAY_ADVANCED = "adv";

	public static final String DATA_REDISPLAY_MAIN = "main";

	public static final String DATA_REFRESH = "refresh";

	public static final String DATA_REPOS_RETURN = "repos";
	
	public static final String DATA_SELECT_LEVEL_RETURN = "level";

	public static final String DATA_TERMINATE = "terminate";
	
	public static final String IO_REPOS = "repos";

    public static final String IO_TARGETS = "targets";

    public static final String IO_SURVEY = "survey";

	public static final String IO_READONLY = "readonly";
	
	/**
	 * Text booleans: "true" and "false" are what String.valueOf(boolean) produces and what
	 * Boolean.parseBoolean accepts.
	 */
	public static final String IO_TRUE = "true";
	
	public static final String IO_FALSE = "false";

}
