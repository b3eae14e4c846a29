package com.ibm.hwmca.base.saverest;

/**
 * This class is a variety of constants used by the save restore console
 * preferences classes.  It does it with an interface, so we don't need
 * to reference the class name.
 */

public interface SaveRestoreConstants
{  
   // RES_FILE is the name of the resource bundle for this functionality,
   // MSG_FILE the name of the message bundle.
   static final String RES_FILE          = "com.ibm.hwmca.base.saverest.res.SaveRestoreRes";
   static final String MSG_FILE          = "com.ibm.hwmca.base.saverest.res.saveresttext";

   static final String PANEL_TITLE       = "SaveRestorePanel.TEXT";

   static final String BUSY_MSG1         = "SaveRestoreBusy.CollectingMessage";
   static final String BUSY_MSG2         = "SaveRestoreBusy.ExecutingMessage";

   static final String INVALID_FILE      = "xsrd.invalid.file.name";
   static final String FILE_EXISTS_MSG   = "xsrd.file.exist";
   static final String SAVE_DONE_MSG     = "xsrd.file.saved.to";
   static final String RESTORE_DONE_MSG  = "xsrd.data.restored.from";
   static final String SAVE_ERROR_MSG    = "xsrd.error.saving";
   static final String RESTORE_ERROR_MSG = "xsrd.error.restoring";

   static final String QUES_SAVE_MSG     = "xsrd.ques.save";
   static final String QUES_RESTORE_MSG  = "xsrd.ques.restore";
   static final String DATA_REP_WARN     = "DATAREP9";  // From Base
   static final String DATA_REP_WARN_TITLE = "DATAREP6.TITLE";  // From Base

   static final String MAKE_SELECTION_MSG = "xsrd.make.selection";
   static final String ENTER_FILENAME_MSG = "xsrd.enter.filename";

   // AUIML file names.  
   static final String AUIML_FILE           = "com.ibm.hwmca.base.saverest.res.SaveRestoreRes";
   static final String PANEL_NAME           = "SaveRestorePanel";

   static final String INTERFACE_NAME       = "com.ibm.hwmca.base.saverest.SaveRestoreData";
   static final String BEAN_NAME            = "SaveRestBean";

   // Classes that a saved file or a cloning peer may hold: the console's own data classes and the
   // java.lang and java.util classes they keep; a stream with any other class is refused.
   static final String DATA_FILTER          = "com.ibm.hwmca.**;java.lang.*;java.util.*;!*";

   // Classes a data replication peer sends: the data classes above and the console's machine id
   // with its network addresses; a stream with any other class is refused.
   static final String REP_FILTER           = "com.ibm.hwmca.**;java.lang.*;java.util.*;"
                                              + "java.net.InetAddress;java.net.Inet4Address;java.net.Inet6Address;!*";

   // Panel elements and actions.
   static final String DATA_ITEMS_NAME      = "CustomDataTypesChoice";
   static final String DIRECTIONS_LABEL     = "DirectionsLabel";
   static final String SELECTION_LABEL      = "SelectionLabel";

   static final String F_NAME_LABEL         = "FNameLabel";
   static final String F_NAME_EDIT          = "FNameEdit";
   static final String TABLE_NAME           = "SaveRestTable";
   static final String SAVE_BUTTON          = "SaveButton";
   static final String RESTORE_BUTTON       = "RestoreButton";
   
   static final String CANCEL_BUTTON        = "CANCEL";

   static final String SHOW_MESSAGE         = "showMessage";
   static final String TASK_MENU            = "TaskMenu";
   static final String LOCAL_MODE_ITEM      = "LocalModeItem";
   static final String NETWORK_MODE_ITEM    = "NetworkModeItem";
   static final String SETTINGS_MENU        = "SettingsMenu";
   static final String CONFIGURE_ITEM       = "ConfigureItem";  

   // Tasklet request data keys.
   static final String TASKLET_EVENT_NAME           = "event";
   static final String TASKLET_FILE_NAME            = "filename";
   static final String TASKLET_SELECTED_ITEMS_NAME  = "items";

   // file accessibility states.
   static final int OK_TO_READ                = 1;
   static final int OK_TO_WRITE               = 2;
   static final int FILE_ALREADY_EXISTS       = 3;
   static final int CAN_NOT_READ              = 4;
   static final int CAN_NOT_WRITE             = 5;
}
