package com.ibm.hwmca.base.saverest;

/**
 * This class contains constants that are used by this JSP.  
 */

interface ConfigDataRepConstants {

    /* The following key picks off the Configure Button */
    String CONFIG_BUTTON_KEY = "ConfigureButton";

    /* The following key picks off the Cancel (to close) Button */
    String CANCEL_BUTTON_KEY = "CancelButton";

    /* The following key picks off the Help Button */
    String HELP_BUTTON_KEY = "HelpButton";

    /* The following key picks off the Find Button */
    String FIND_BUTTON_KEY = "FindButton";

    /* The following key picks off the Add (to System Profile) Button */
    String ADD_BUTTON_KEY = "AddButton";

    /* The following key picks off the New Button */
    String NEW_BUTTON_KEY = "NewButton";

    /* The following key picks off the Delete Button */
    String DEL_BUTTON_KEY = "DeleteButton";

    /* The following key picks off the Save Button */
    String SAVE_BUTTON_KEY = "SaveButton";

    /* The following key picks off the Ok Button */
    String OK_BUTTON_KEY = "OkButton";

    /* The following key picks off the Enable/Disable CoD item choice */
    String ENABLE_DISABLE_CHOICE = "EnableDisable";

    /* The following key picks off the Data Source choice */
    String DATA_SOURCE_CHOICE = "DataSource";

    /* The following key picks off the Discovered Console choice */
    String DISCOVERED_CONSOLE_CHOICE = "DiscoveredConsoleChoice";

    /* The following key picks off the actions choice */
    String ACTIONS_CHOICE = "ActionsRBG";

    /* The following key picks off the Customizable Data Type Table -- can be non selectable */
    String CUST_DATA_TYPE_TABLE_SELECTION = "CustDataTypeTable";

    /* The following key picks off the Local Cust Warnings Table -- can be non selectable */
    String LOCAL_CUST_WARN_TABLE_SELECTION = "LocalCustWarnTable";

    /* The following key picks off the IP address edit field */
    String IP_ADDRESS = "IPAddrEdit";

    // The event key
    public static final String EVENT_KEY = "Event";

    // The panel number key
    public static final String PANEL_NUM_KEY = "Panel";
    
    // String key used by the ArrayList of deleted discovered consoles.
    public static final String DELETED_SOURCES = "DelSources";
}
