package com.ibm.hwmca.fw.rcs.outconn;

/**
 * This interface defines symbolic string names for values which are used 
 * throughout the RCS outbound connectivity component implementation.
 *
 */
public interface OutboundConnectivityConstants {


    /* RESOURCE BUNDLE NAMES */


    /**
     * AUIML resource bundle name.
     */
    String RES_AUIML = 
        "com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnRes";

    /**
     * Messages resource bundle name.
     */
    String RES_MSGS = 
        "com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnMsgs";

    /* PANEL RELATED */


    String PANEL_OUTBOUND_CONNECTIVITY = "OutboundConnectivityPanel";

    /**
     * Local modem settings dialog name.
     */
    String PANEL_LOCAL_MODEM = "LocalModemPanel";

    /**
     * Add phone number dialog name.
     */
    String PANEL_ADD_PHONE_NUMBER = "AddPhoneNumberPanel";

    /**
     * Edit phone number dialog name.
     */
    String PANEL_EDIT_PHONE_NUMBER = "EditPhoneNumberPanel";

    /**
     * Test phone number dialog name.
     */
    String PANEL_TEST_PHONE_NUMBER = "TestPhoneNumberPanel";

    /**
     * Internet VPN settings dialog name.
     */
    String PANEL_INTERNET_VPN = "InternetVpnPanel";

    /**
     * Test Internet VPN settings dialog name.
     */
    String PANEL_TEST_INTERNET_VPN = "TestInternetVpnPanel";

    /**
     * Pass-Thru systems dialog name.
     */
    String PANEL_PASSTHRU_SYSTEMS = "PassThruSystemsPanel";

    /**
     * Add pass-thru system dialog name.
     */
    String PANEL_ADD_PASSTHRU_SYSTEM = "AddPassThruSystemPanel";

    /**
     * Edit pass-thru system dialog name.
     */
    String PANEL_EDIT_PASSTHRU_SYSTEM = "EditPassThruSystemPanel";

    /**
     * Test pass-thru system dialog name.
     */
    String PANEL_TEST_PASSTHRU_SYSTEM = "TestPassThruSystemPanel";

    /**
     * Service agreement dialog name.
     */
    String PANEL_SERVICE_AGREEMENT = "ServiceAgreementPanel";
    
    
    /* BUTTON IDENTIFIERS */
    
    
    /**
     * OK button.
     */
    String BUTTON_OK = "OkButton";

    /**
     * Cancel button.
     */
    String BUTTON_CANCEL = "CancelButton";

    /**
     * Help button.
     */
    String BUTTON_HELP = "HelpButton";

    /**
     * Add button.
     */
    String BUTTON_ADD = "AddButton";

    /**
     * Remove button.
     */
    String BUTTON_REMOVE = "RemoveButton";

    /**
     * Edit button.
     */
    String BUTTON_EDIT = "EditButton";

    /**
     * Test button.
     */
    String BUTTON_TEST = "TestButton";

    /**
     * Up button (pass-thru systems dialog).
     */
    String BUTTON_UP = "UpButton";

    /**
     * Down button (pass-thru systems dialog).
     */
    String BUTTON_DOWN = "DownButton";

    /**
     * Modem config button (local modem dialog).
     */
    String BUTTON_MODEM_CONFIG = "ModemConfigButton";

    /**
     * Start button (test dialogs).
     */
    String BUTTON_START = "StartButton";

    /**
     * Stop button (test dialogs).
     */
    String BUTTON_STOP = "StopButton";

    /**
     * Accept button (service agreement dialog).
     */
    String BUTTON_ACCEPT = "AcceptButton";

    /**
     * Decline button (service agreement dialog).
     */
    String BUTTON_DECLINE = "DeclineButton";

    /**
     * Select As Number button (test phone number dialog).
     */
    String BUTTON_SELECT_AS_NUMBER = "SelectAsNumberButton";


    /* CHECK BOX IDENTIFIERS */


    /**
     * Call Home Server checkbox.
     */
    String CHECKBOX_CALL_HOME_SERVER = "CallHomeServerCheckbox";
    
    /**
     * Allow Dial checkbox.
     */
    String CHECKBOX_ALLOW_DIAL = "AllowDialCheckbox";
     
    /**
     * Allow VPN checkbox.
     */
    String CHECKBOX_ALLOW_VPN = "AllowVpnCheckbox";
     
    /**
     * Allow Pass-Thru checkbox.
     */
    String CHECKBOX_ALLOW_PASSTHRU = "AllowPassThruCheckbox";


    /* COMBO BOX IDENTIFIERS */


    /**
     * Country/Region drop down combo box ("ADD PHONE NUMBER" dialog).
     */
    String COMBOBOX_COUNTRY_REGION = "CountryRegion";

    /**
     * State/Province drop down combo box ("ADD PHONE NUMBER" dialog).
     */
    String COMBOBOX_STATE_PROVINCE = "StateProvince";


    /* EDIT BOX IDENTIFIERS */


    /**
     * Comment edit box ("ADD" and "EDIT" phone number dialogs).
     */
    String EDITBOX_COMMENT = "Comment";

    /**
     * Phone number edit box ("ADD" and "EDIT" phone number dialogs).
     */
    String EDITBOX_PHONE_NUMBER = "PhoneNumber";

    /**
     * Status edit box (test dialogs).
     */
    String EDITBOX_STATUS = "Status";


    /* GROUP IDENTIFIERS */


    /**
     * Modem group ("Outbound Connectivity" dialog).
     */
    String GROUP_MODEM = "ModemGroup";

    /**
     * Phone Numbers group ("Outbound Connectivity" dialog).
     */
    String GROUP_PHONE_NUMBERS = "PhoneNumbersGroup";

    /**
     * Discovered Servers group ("Outbound Connectivity" dialog).
     */
    String GROUP_DISCOVERED_SERVERS = "DiscoveredServersGroup";

    /**
     * Pass-Thru Systems group ("Outbound Connectivity" dialog).
     */
    String GROUP_PASSTHRU_SYSTEMS = "PassThruSystemsGroup";


    /* TABLE IDENTIFIERS AND CODES */


    /**
     * Phone Numbers table ("Outbound Connectivity" dialog).
     */
    String TABLE_PHONE_NUMBERS = "PhoneNumbersTable";

    /**
     * Predefined Numbers table ("Add Phone Number" dialog).
     */
    String TABLE_PREDEFINED_NUMBERS = "PredefinedNumbersTable";

    /**
     * Discovered Servers table ("Outbound Connectivity" dialog).
     */
    String TABLE_DISCOVERED_SERVERS = "DiscoveredServersTable";

    /**
     * Pass-Thru Systems table ("Outbound Connectivity" dialog).
     */
    String TABLE_PASSTHRU_SYSTEMS = "PassThruSystemsTable";


    /* TAB PANE IDENTIFIERS */


    /**
     * Connectivity methods tab pane (Outbound Connectivity dialog).
     */
    String TABPANE_CONNECTIVITY_METHODS = "ConnectivityMethodsTPane";

    
    /* TASKLETS */
    
    
    /**
     * Outbound connectivity tasklet class.
     */
    String TASKLET_OUTBOUND_CONNECTIVITY = 
        "com.ibm.hwmca.fw.rcs.outconn.OutboundConnectivityTasklet";
        
    /**
     * Local modem tasklet class.
     */
    String TASKLET_LOCAL_MODEM = 
        "com.ibm.hwmca.fw.rcs.outconn.LocalModemTasklet";

    /**
     * Modem configuration tasklet class.
     */
    String TASKLET_MODEM_CONFIG = 
        "com.ibm.hwmca.fw.rcs.modemcfg.ModemConfigTasklet";

    /**
     * Internet VPN tasklet class.
     */
    String TASKLET_INTERNET_VPN = 
        "com.ibm.hwmca.fw.rcs.outconn.InternetVpnTasklet";

    /**
     * Pass-Thru systems tasklet class.
     */
    String TASKLET_PASSTHRU_SYSTEMS = 
        "com.ibm.hwmca.fw.rcs.outconn.PassThruSystemsTasklet";


    /* AUIML BEANS */


    /**
     * Outbound connectivity bean.
     */
    String BEAN_OUTBOUND_CONNECTIVITY = 
        "OutboundConnectivityBean";

    /**
     * Local modem bean.
     */
    String BEAN_LOCAL_MODEM = 
        "LocalModemBean";

    /**
     * Add Phone Number bean.
     */
    String BEAN_ADD_PHONE_NUMBER = 
        "AddPhoneNumberBean";

    /**
     * Edit Phone Number bean.
     */
    String BEAN_EDIT_PHONE_NUMBER = 
        "EditPhoneNumberBean";

    /**
     * Test Phone Number bean.
     */
    String BEAN_TEST_PHONE_NUMBER = 
        "TestPhoneNumberBean";

    /**
     * Internet VPN bean.
     */
    String BEAN_INTERNET_VPN = 
        "InternetVpnBean";

    /**
     * Test Internet VPN bean.
     */
    String BEAN_TEST_INTERNET_VPN = 
        "TestInternetVpnBean";

    /**
     * Pass-Thru Systems bean.
     */
    String BEAN_PASSTHRU_SYSTEMS = 
        "PassThruSystemsBean";

    /**
     * Add Pass-Thru System bean.
     */
    String BEAN_ADD_PASSTHRU_SYSTEM = 
        "AddPassThruSystemBean";

    /**
     * Edit Pass-Thru System bean.
     */
    String BEAN_EDIT_PASSTHRU_SYSTEM = 
        "EditPassThruSystemBean";

    /**
     * Test Pass-Thru System bean.
     */
    String BEAN_TEST_PASSTHRU_SYSTEM = 
        "TestPassThruSystemrBean";

    /**
     * Service Agreement bean.
     */
    String BEAN_SERVICE_AGREEMENT = 
        "ServiceAgreementBean";

    
    /* INPUT/OUTPUT KEYS */


    /**
     * Command source name.
     */
    String KEY_SOURCE = "Source";

    /**
     * Command name.
     */
    String KEY_COMMAND = "Command";

    /**
     * Target bean name.
     */
    String KEY_BEAN = "Bean";

    /**
     * Country region code.
     */
    String KEY_COUNTRY_CODE = "CountyCode";

    /**
     * Country subdivision code.
     */
    String KEY_SUBDIVISION_CODE = "SubdivisionCode";

    /**
     * Server-based predefined phone numbers.
     */
    String KEY_PREDEF_NUMBERS = "PredefinedNumbers";

    /**
     * Server phone number information.
     */
    String KEY_PHONE_INFO = "PhoneInfo";

    /**
     * Server dial prefix information.
     */
    String KEY_DIAL_PREFIX = "DialPrefix";

    /**
     * Server pass-thru system information.
     */
    String KEY_PASSTHRU_INFO = "PassThruInfo";

    /**
     * Server status information.
     */
    String KEY_STATUS_INFO = "StatusInfo";
    
    /**
     * Status message id.
     */
    String KEY_MSG_ID = "MsgId";
    
    /**
     * Platform path of system.
     */
    String KEY_PATH_PLATFORM = "PathPlatform";

    
    /* INPUT/OUTPUT COMMANDS */


    /**
     * Parental update command.
     */
    String COMMAND_PARENTAL_UPDATE = "ParentalUpdate";
    
    /**
     * Parental commit command.
     */
    String COMMAND_PARENTAL_COMMIT = "ParentalCommit";
    
    /**
     * Parental validate command.
     */
    String COMMAND_PARENTAL_VALIDATE = "ParentalValidate";

    /**
     * Cancel command.
     */
    String COMMAND_CANCEL = "Cancel";

    /**
     * Commit command.
     */
    String COMMAND_COMMIT = "Commit";

    /**
     * Get update command.
     */
    String COMMAND_GET_UPDATE = "GetUpdate";

    /**
     * Open add panel command.
     */
    String COMMAND_OPEN_ADD_PANEL = "OpenAddPanel";
    
    /**
     * Add phone number command.
     */
    String COMMAND_ADD_PHONE_NUMBER = "AddPhoneNumber";
    
    /**
     * Open edit panel command.
     */
    String COMMAND_OPEN_EDIT_PANEL = "OpenEditPanel";
    
    /**
     * Update phone number command.
     */
    String COMMAND_UPDATE_PHONE_NUMBER = "UpdatePhoneNumber";
    
    /**
     * Update status command.
     */
    String COMMAND_UPDATE_STATUS = "UpdateStatus";
    
    /**
     * Open test panel command.
     */
    String COMMAND_OPEN_TEST_PANEL = "OpenTestPanel";
    
    /**
     * Test complete command.
     */
    String COMMAND_TEST_COMPLETE = "TestComplete";
    
    /**
     * Update dial prefix command.
     */
    String COMMAND_UPDATE_DIAL_PREFIX = "UpdateDialPrefix";
    
    /**
     * Add pass-thru system command.
     */
    String COMMAND_ADD_PASSTHRU_SYSTEM = "AddPassThruSystem";
    
    /**
     * Update pass-thru system command.
     */
    String COMMAND_UPDATE_PASSTHRU_SYSTEM = "UpdatePassThruSystem";
    
    /**
     * Start command.
     */
    String COMMAND_START = "Start";

    /**
     * Stop command.
     */
    String COMMAND_STOP = "Stop";

    /**
     * Open modem configuration panel command.
     */
    String COMMAND_OPEN_MODEM_CONFIG_PANEL = "OpenModemConfigPanel";

    /**
     * Display message command.
     */
    String COMMAND_DISPLAY_MSG = "DisplayMsg";

    /**
     * Open service agreement panel command.
     */
    String COMMAND_OPEN_SERVICE_AGREEMENT_PANEL = "OpenServiceAgreementPanel";

    /**
     * Accept command.
     */
    String COMMAND_ACCEPT = "Accept";

    /**
     * Decline command.
     */
    String COMMAND_DECLINE = "Decline";

    /**
     * Disable call home server command.
     */
    String COMMAND_DISABLE_CALL_HOME = "DisableCallHome";

    /**
     * Enable call home server command.
     */
    String COMMAND_ENABLE_CALL_HOME = "EnableCallHome";


    /* MISC LITERAL VALUES */


    /**
     * Minimum number of phone numbers required.
     */
    int MIN_PHONE_NUMBERS = 1;

    /**
     * Maximum number of phone numbers supported.
     */
    int MAX_PHONE_NUMBERS = 5;

    /**
     * Minimum number of pass-thru systems required.
     */
    int MIN_PASSTHRU_SYSTEMS = 1;

    /**
     * Maximum number of pass-thru systems supported.
     */
    int MAX_PASSTHRU_SYSTEMS = 5;

    
    /**
     * Valid characters for inclusion in a phone number.
     */
    String VALID_PHONE_CHARS = "(-)0123456789";


    /* MESSAGE KEYS */

    String MSG_TEST_PHONE = "TEST_PHONE";
    /**
     * Together with MSG_TEST_PHONE above, these give one key for each kind of test dialog: phone
     * number, Internet VPN and pass-thru system. They line up with the three PANEL_TEST_* names.
     * The string value is the key text, so changing a value breaks any lookup that still uses the
     * old text, even though the constant name stays the same.
     */
    String MSG_TEST_INTERNET = "TEST_INTERNET";
    String MSG_TEST_PASSTHRU = "TEST_PASSTHRU";
    
    /**
     * Keys for the outcomes a test run can report: begin, stop, failed and success. The constant
     * names carry an MSG_ prefix, but the values do not. So a search of the message resources has
     * to use the value, for example TEST_BEGIN, not the constant name.
     */
    String MSG_TEST_BEGIN = "TEST_BEGIN";
    String MSG_TEST_STOP = "TEST_STOP";
    String MSG_TEST_FAILED = "TEST_FAILED";
    String MSG_TEST_SUCCESS = "TEST_SUCCESS";
    
    /**
     * Keys for a data name and its caption. They are kept apart from the test and connection keys
     * because they do not depend on which test is running.
     */
    String MSG_DATA_NAME = "DATA_NAME";
    String MSG_DATA_CAPTION = "DATA_CAPTION";
    /**
     * Key for the case where no connectivity is available. It is separate from the per-method test
     * failure keys above.
     */
    String MSG_NO_CONNECTIVITY = "NO_CONNECTIVITY";

    /**
     * Message keys for the minimum counts. The int constants MIN_PHONE_NUMBERS and
     * MIN_PASSTHRU_SYSTEMS above are both 1. They already use those simple names in this
     * interface, so these keys need the MSG_ prefix to avoid a duplicate field name. The key value
     * "MIN_PHONE_NUMBERS" looks the same as the int constant's name, but it is only text. Changing
     * the int limit does not change this key, and the reverse holds as well.
     */
    String MSG_MIN_PHONE_NUMBERS = "MIN_PHONE_NUMBERS";
    String MSG_MIN_PASSTHRU_SYSTEMS = "MIN_PASSTHRU_SYSTEMS";
    
    /**
     * Connection status keys. The constant names shorten the word to CONN, but every value spells
     * out CONNECTION, for example CONNECTION_WAITING. Keep that in mind when matching a constant
     * to its entry in a message resource.
     */
    String MSG_CONN_WAITING = "CONNECTION_WAITING";
    String MSG_CONN_OPENING = "CONNECTION_OPENING";
    String MSG_CONN_CANCELED = "CONNECTION_CANCELED";
    String MSG_CONN_SUCCESS = "CONNECTION_SUCCESS";
    String MSG_CONN_FAILED = "CONNECTION_FAILED";
    String MSG_CONN_CLOSING = "CONNECTION_CLOSING";

    /**
     * Field validation keys: one for a field that is required, one for the characters a field may
     * contain.
     */
    String MSG_FIELD_REQUIRED = "FIELD_REQUIRED";
    /**
     * VALID_PHONE_CHARS holds only digits, '(', '-' and ')'. So "(12)345-678" uses only allowed
     * characters, while "+1 234" does not, because neither '+' nor the space is in the set. Any
     * text shown with this key that lists the allowed characters has to change along with that
     * set.
     */
    String MSG_FIELD_MAY_CONTAIN = "FIELD_MAY_CONTAIN";
    
}
