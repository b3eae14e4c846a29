/*
 * Defines the short error ids and the shared FrameworkClassLogInfo that the notification task
 * classes log with. NotificationTask implements the interface and uses the constants unqualified,
 * while NotificationTasklet reaches them through the interface name; either way the fields are
 * implicitly public, static and final. The tasklet stores a phase's or panel's id in its inherited
 * errorId field, and FrameworkLog entries pair _logInfo with one of these ids, for example
 * NTFY_ERR_CONFIG when no sinks or sources exist.
 */
package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

public interface NotificationErrorIds
{
    /**
     * Built once and shared by every class that logs here: NotificationTask and
     * NotificationTasklet both hand it to FrameworkLog together with one of the ids below.
     */
    static final FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo(
        (byte) 65, "ntfytsklet");

    /**
     * Ids count up by one from -32767, one above Short.MIN_VALUE, so each name has its own value.
     */
    static final short NTFY_ERR_TASK                                =  (short) -32767;
    static final short NTFY_ERR_MANAGER_START                       =  (short) -32766;
    static final short NTFY_ERR_MANAGER_SAVE                        =  (short) -32765;
    static final short NTFY_ERR_EDIT_SINK_PANEL                     =  (short) -32764;
    static final short NTFY_ERR_EDIT_SOURCE_PANEL                   =  (short) -32763;
    static final short NTFY_ERR_EDIT_USER_PANEL                     =  (short) -32762;
    static final short NTFY_ERR_EMAIL_CONFIG_PANEL                  =  (short) -32761;
    static final short NTFY_ERR_EMAIL_TEMPLATE_PANEL                =  (short) -32760;
    /**
     * -32759 has no constant, so this id sits two above NTFY_ERR_EMAIL_TEMPLATE_PANEL; from here
     * the ids count up by one again, ending at -32735.
     */
    static final short NTFY_ERR_FILTER_MANAGER_PANEL                =  (short) -32758;
    static final short NTFY_ERR_MAIN_PANEL                          =  (short) -32757;
    static final short NTFY_ERR_MESSAGE_FILTER_EDITOR_PANEL         =  (short) -32756;
    static final short NTFY_ERR_MESSAGE_TEMPLATE_EDITOR_PANEL       =  (short) -32755;
    static final short NTFY_ERR_MOUNTING_PANEL                      =  (short) -32754;
    static final short NTFY_ERR_OBJECT_MANAGER_PANEL                =  (short) -32753;
    static final short NTFY_ERR_PAGING_CONFIG_PANEL                 =  (short) -32752;
    static final short NTFY_ERR_PAIRING_EDIT_PANEL                  =  (short) -32751;
    static final short NTFY_ERR_PAIRING_LIST_PANEL                  =  (short) -32750;
    static final short NTFY_ERR_SINKS_LIST_PANEL                    =  (short) -32749;
    static final short NTFY_ERR_SINK_CONFIG_PANEL                   =  (short) -32748;
    static final short NTFY_ERR_SOURCES_LIST_PANEL                  =  (short) -32747;
    static final short NTFY_ERR_SUBSTITUTION_VARIABLES_PANEL        =  (short) -32746;
    static final short NTFY_ERR_TEMPLATE_MANAGER_PANEL              =  (short) -32745;
    static final short NTFY_ERR_USER_EMAIL_CONFIG_PANEL             =  (short) -32744;
    static final short NTFY_ERR_USER_MANAGER_PANEL                  =  (short) -32743;
    static final short NTFY_ERR_USER_PAGING_EMAIL_CONFIG_PANEL      =  (short) -32742;
    static final short NTFY_ERR_TIME_MANAGER_PANEL                  =  (short) -32741;
    static final short NTFY_ERR_EDIT_TIME_PANEL                     =  (short) -32740;
    static final short NTFY_ERR_UNKNOWN_COMMAND                     =  (short) -32739;
    static final short NTFY_ERR_CONFIG                              =  (short) -32738;
    static final short NTFY_ERR_STARTABLE_START                     =  (short) -32737;
    static final short NTFY_ERR_STARTABLE_STOP                      =  (short) -32736;
    static final short NTFY_ERR_SWITCHING_TASKLET			        =  (short) -32735;
}
