package com.ibm.hwmca.base.logon;

// This interface defines the set of constants that are used within the
// logon application.
interface LogonConstants {
  // The following constants indicate what happened during logon.
  static final int LOGON_RESULT_UNKNOWN = 0;
  /**
   * These results are plain ints that are compared by value, so each one must stay distinct.
   * NonPanelLogon only ever sets LOGON_RESULT_SUCCESSFUL. On any failed attempt it leaves the
   * logon result as it already was.
   */
  static final int LOGON_RESULT_CANCELED = 1;
  /**
   * Only set after connectionFactory.setUserAndPassword returns without throwing. Every exception
   * path in NonPanelLogon.logon skips this assignment.
   */
  static final int LOGON_RESULT_SUCCESSFUL = 2;
  
  // The number of times that the user may attempt to logon
  // (with an 'invalid password').
  static final int NUM_LOGON_FAILURES = 3;

  // This constant specifies the minimum number of characters
  // that the UserID editfield needs to be to make the OK button
  // active...
  static final int USERID_MIN_LENGTH = 4;
  // Maximum number of characters of the UserID editfield.
  static final int USERID_MAX_LENGTH = 32;
  // This constant specifies the minimum number of characters
  // that the Password editfield needs to be to make the OK button
  // active...
  static final int PASSWORD_MIN_LENGTH = 6;
  // Maximum number of characters of the Password editfield.
  static final int PASSWORD_MAX_LENGTH = 32;
  
  // This is the ID of the "Change Password..." button on the logon panel.
  static final String CHANGE_PASSWORD_BUTTON = "ChangePasswordButton";

  // This is the ID of the "Cancel" button on the logon panel.
  static final String CANCEL_BUTTON = "CancelButton";

  // This is the ID of the "OK" button on the shutdown panel.
  static final String OK_BUTTON = "OkButton";

  // This key is used to identify the source of the logon event.
  static final String SOURCE = "SOURCE";

  // This key is used to identify the Event object which generated the
  // action.
  static final String EVENT = "EVENT";

  // This key is used to identify the logged on userid.
  static final String USERID = "USERID";

  // This key is used to reference data on password change.
  static final String NEW_PASSWORD = "PASSWORD";

  // This value indicates that the logon process should be terminated.
  static final String TERMINATE = "TERMINATE";

  // This value indicates that the logon dialog fields should be reset.
  static final String CLEAR = "CLEAR";

  // This is the key used with the "STATUS_PROPERTY_VALUE" value in a 
  // managed trigger bean to identity monitored changes to the operational 
  // status of the MC, a Partition, or an LP.
  static final String STATUS_PROPERTY_VALUE = "STATUS_PROPERTY_VALUE";

  // This is the name of the Status property.  
  static final String STATUS_PROPERTY_NAME = "Status";

  // This is the Bean property name for the LEDWithTextComponent.
  static final String STATUS_PROPERTY = "StatusIndicatorGB";
  // This is the name of the StatusImageLabel element on the LogonPanel.
  static final String STATUS_PROPERTY_LABEL = "StatusImageLabel";

  // This is the key used with the "HW_MESSAGES_PROPERTY_VALUE" value in a 
  // managed trigger bean to identity when the HW Messages exist property
  // is set to true.
  static final String HW_MESSAGES_PROPERTY_VALUE = "HW_MESSAGES_PROPERTY_VALUE";

  // This is the name of the HWMessagesExistProperty property.
  static final String HW_MESSAGES_PROPERTY_NAME = "HWMessagesExistProperty";

  // This is the Bean property name for the LEDWithTextComponent.
  static final String HW_MESSAGES_PROPERTY = "HWMessageGB";
  // This is the name of the HWMessagesImageLabel element on the LogonPanel.
  static final String HW_MESSAGES_PROPERTY_LABEL = "HWMessagesImageLabel";

  // This is the key used with the "OS_MESSAGES_PROPERTY_VALUE" value in a 
  // managed trigger bean to identity when the OS Messages exist property
  // is set to true.
  static final String OS_MESSAGES_PROPERTY_VALUE = "OS_MESSAGES_PROPERTY_VALUE";

  // This is the name of the OSMessagesExistProperty property.
  static final String OS_MESSAGES_PROPERTY_NAME = "OSMessagesExistProperty";

  // This is the Bean property name for the LEDWithTextComponent.
  static final String OS_MESSAGES_PROPERTY = "OSMessageGB";
  // This is the name of the OpSysMessageImageLabel element on the LogonPanel.
  static final String OS_MESSAGES_PROPERTY_LABEL = "OpSysMessageImageLabel";

  // This defines the name of the Logon Panel...
  static final String LOGON_PANEL_NAME = "HMCLogonPanel";

  // This is the ID of the "Logon" button on the logon panel.
  static final String LOGON_PANEL_LOGON_BUTTON = "LogonButton";

  // This is the ID of the "Shutdown..." button on the logon panel.
  static final String LOGON_PANEL_SHUTDOWNCANCEL_BUTTON = "ShutdownCancelButton";

  // This is the ID of the "Cancel" button on the logon panel.
  static final String LOGON_PANEL_CANCEL_BUTTON = "CancelButton";

  // This is the ID of the "Interface Style" group box on the logon panel.
  static final String LOGON_PANEL_UISTYLE = "UserInterStyleGB";

  // This is the ID of the "User Identification" edit field on the logon panel.
  static final String LOGON_PANEL_USERID = "UserIdentificationEdit";

  // This is the ID of the "Password" edit field on the logon panel.
  static final String LOGON_PANEL_PASSWORD = "PasswordEdit";

  // This is the ID of the "Message Indicators" group box on the logon panel.
  static final String LOGON_PANEL_MESSAGE_INDICATORS = "MessageIndicatorsGB";

  // This key is used to identify the action associated with the event.
  static final String ACTION = "ACTION";

  // This key is used to indicate which platform has been selected.
  static final String PLATFORM = "PLATFORM";

  // Source value of the prepare request.
  static final String PREPARE = "PREPARE";

  // Source value of a service request.
  static final String SERVICE = "SERVICE";

  // Source value of an update request.
  static final String UPDATE = "UPDATE";

  // The following are used by the logon bean as a response to a 
  // propertyChange event to identified changed received from the
  // ManagedObject.
  static final String PROPERTY_CHANGE = "PROPERTY_CHANGE";
  /**
   * PREPARE, PROPERTY_CHANGE, CLEAR and the three panel names all travel under the SOURCE key.
   * LogonTasklet.service tells them apart with String.equals, taking the first branch that
   * matches. Every one of these values must therefore differ from the others and from the panel
   * names. PROPERTY_NAME and NEW_VALUE are the data keys set on a PROPERTY_CHANGE request. Whoever
   * handles that request must read it under these same strings, so renaming a value breaks that
   * exchange.
   */
  static final String PROPERTY_NAME = "PROPERTY_NAME";
  /**
   * The value stored under this key is a Boolean, because LogonTasklet.propertyChange casts the
   * event's new value to Boolean before posting it. A null new value passes the cast and is posted
   * as null.
   */
  static final String NEW_VALUE = "NEW_VALUE";

  // This is the name of the Change Password Panel...
  static final String PASSWORD_PANEL_NAME = "ChangeHMCPasswordPanel";

  // This is the ID of the "Reset" button on the Change Password panel.
  static final String PASSWORD_PANEL_RESET_BUTTON = "ResetButton";

  // This is the ID of the first "Password" edit field on the Change Password panel.
  static final String PASSWORD_PANEL_PASSWORD1 = "Password1Edit";

  // This is the ID of the second "Password" edit field on the Change Password panel.
  static final String PASSWORD_PANEL_PASSWORD2 = "Password2Edit";

  // This is the name of the Shutdown/Cancel dialog.
  static final String SHUTDOWN_PANEL_NAME = "ConfirmCancelPanel";

  // This is the ID of the Console Choice group.
  static final String SHUTDOWN_PANEL_SHUTDOWN_CHOICE = "ConsoleChoice";

  // This is the ID of the Console Choice Application Restart item.
  static final String SHUTDOWN_PANEL_RESTART_APPLICATION = "RestartApplicationItem";

  // This is the ID of the Console Choice Console Restart item.
  static final String SHUTDOWN_PANEL_RESTART_CONSOLE = "RestartConsoleItem";

  // This is the ID of the Console Choice Console Shutdown item.
  static final String SHUTDOWN_PANEL_SHUTDOWN_CONSOLE = "ShutdownConsoleItem";

  // This is the ID of the Console Choice Console Power-off item.
  static final String SHUTDOWN_PANEL_POWER_OFF_CONSOLE = "PowerOffConsoleItem";
}
