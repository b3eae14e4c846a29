package com.ibm.hwmca.base.rescrcon;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

/**
 * Interface used to define the range of error IDs used for
 * Restore Critical Console Data
 */

public interface RestoreErrorIds {

    // Error log record signature:
    public static FrameworkClassLogInfo _logInfo
       = new FrameworkClassLogInfo((byte) -50,"RestoreCC");


    //
    // Error reference codes for Restore Critical Console Data
    // Utility (XRES)
    //
    public static short RESTORE_TASKLET_MAIN_ERROR             = 0x0200;
    /**
     * Interface fields are implicitly final. These codes run consecutively from 0x0200, and each
     * is passed to FrameworkLog as the reference code of a log record.
     */
    public static short RESTORE_TASKLET_INIT_ERROR             = 0x0201;
    public static short RESTORE_TASKLET_SERVICE_ERROR          = 0x0202;
    public static short RESTORE_APP_MAIN_ERROR                 = 0x0203;
    public static short RESTORE_ACTION_HANDLER_ERROR           = 0x0204;
    public static short RESTORE_HANDLER_ERROR                  = 0x0205;

}
