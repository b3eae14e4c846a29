/*
 * Shared constants for the scheduled-operations code: the message bundle name, operation keys,
 * numeric interface, CI and parameter codes, choice names, millisecond time spans, and keys for
 * objects kept in a tasklet context. Code uses them by implementing the interface or by qualifying
 * them with its name.
 */
package com.ibm.hwmca.fw.schedops;

public interface SchedOpsConstants
{
    String PEDEBUG_USERID = "PEDEBUG";

    // Messages
    String MESSAGES = "com.ibm.hwmca.fw.schedops.res.SchedOpsMsgs";

    // Keys for operations and acceptAction ...
    String KEY_UNKNOWN = "XTIM.UNKNOWN";
    String KEY_ACCEPT = "XTIM.ACCEPT";
    String KEY_ACTIVATE = "XTIM.ACTIVATE";
    String KEY_BACKUP = "XTIM.BACKUP";
    String KEY_BACKUP_ALT = "XTIM.BACKUP_ALT";
    String KEY_DEACTIVATE = "XTIM.DEACTIVATE";
    String KEY_INST_ACT = "XTIM.INST_ACT";
    String KEY_REM_ACT = "XTIM.REM_ACT";
    String KEY_RETRIEVE = "XTIM.RETRIEVE";
    String KEY_RET_CPC = "XTIM.RET_CPC";
    String KEY_SS_RETAPP = "XTIM.SS_RETAPP";
    String KEY_SYNC = "XTIM.SYNC";
    String KEY_XMIT_ESA = "XTIM.XMIT_ESA";
    String KEY_XMIT_SD = "XTIM.XMIT_SD";
    
    // Interface constants
    int INTF_UNKNOWN = 0;
    int INTF_SCLP = 0xA108;         // 41224
    int INTF_HMCAPI = 0xA109;
    int INTF_SE = 0xA10A;
    int INTF_HMC = 0xA10B;
    int INTF_HMCLIC = 0xA10D;
    int INTF_SELIC = 0xA10C;
    int INTF_OPSMGMT = 0xA10E;

    // CI constants
    int CI_CHGMGMT = 0xA018;        // 40984
    int CI_LOCAL_TIME = 0xB001;     // 45057
    int CI_SERVICE = 49;            // 0x31
    int CI_SSTEPMCL = 35;
    int CI_TSDSEND = 0xA021;        // 40993

    int MV_OPERATE_REQ = 0x8070;    // 32880

    // Misc parm constants
    int PARM_ACCEPTMCL = 32;
    int PARM_ALLCECS = 0xEAA0;      // 60064
    /**
     * PARM_ALLMCLS and PARM_MCLALL have the same value, 0xF000, so comparing values cannot tell
     * them apart.
     */
    int PARM_ALLMCLS = 0xF000;      // 61440      
    int PARM_INSTALLACT = 0xA105;   // 41221
    int PARM_MCLALL = 0xF000;
    int PARM_PCBACKUPDATA = 0xC005; // 49157
    int PARM_REMOVEACT = 0xA106;
    int PARM_RETRIEVEMCL = 16;
    int PARM_SSRETAPP = 0x1183;
    int PARM_XMITESA = 0xA137;
    int PARM_XMITSAD = 0xA0FB;
    
    // Constants related to operations
    String ALL_CHOICE = "AllItem";
    String DAYS_CHOICE = "DaysItem";
    String MONTHS_CHOICE = "MonthsItem";
    String WEEKS_CHOICE = "WeeksItem";

    // Time constants
    long ONE_SECOND = 1000;
    long ONE_MINUTE = 60 * ONE_SECOND;
    long ONE_HOUR = 60 * ONE_MINUTE;
    long ONE_DAY = 24 * ONE_HOUR;
    long ONE_WEEK = 7 * ONE_DAY;

    // Keys for the schedulables panel objects in the Tasklet context
    String ACTION = "ACTION";
    String COMMAND = "COMMAND";
    String DATA = "DATA";
    String DATE = "DATE";
    String DAYSOFWEEK = "DAYSOFWEEK";
    String DISPLAY_INFO = "DISPLAY_INFO";
    String INTERVAL = "INTERVAL";
    String INVENTORY = "INVENTORY";
    String OBJECTID = "OBJECTID";
    String PANEL_DATA = "PANEL_DATA";
    String REFRESH = "REFRESH";
    String REPETITIONS = "REPETITIONS";
    String SOURCE = "SOURCE";
    String TIME = "TIME";
    String UNIQUEID = "UNIQUEID";
    String WINDOW = "WINDOW";

}
