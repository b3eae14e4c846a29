package com.ibm.hwmca.base.settings.autologon;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

/**
 * Error ids used by CustomizeAutomaticLogon
 */
interface CustomizeAutomaticLogonErrorIds
{
    // Log information
    FrameworkClassLogInfo LOGINFO = new FrameworkClassLogInfo((byte) 'U',"AutoLogon");

    /**
     * Message ids specific to this package.
     */
    short CUSTOMIZE_AUTOMATIC_LOGON_APP_ERROR = 1072; // errors in app.

    /**
     * Each class logs under its own id with the shared LOGINFO: app 1072, bean 1073, tasklet 1074.
     */
    short CUSTOMIZE_AUTOMATIC_LOGON_BEAN_ERROR = 1073; // errors in bean.

    short CUSTOMIZE_AUTOMATIC_LOGON_TASKLET_ERROR = 1074; // errors in tasklet.
 }
