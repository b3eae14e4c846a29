package com.ibm.hsc.common.util;

import com.ibm.rsct.rmc.McClass;

/**
 * Keeps the RMC session of the console's LPAR command resource manager (IBM.LparCmdRM), which
 * runs the dynamic reconfiguration commands in the partitions. A failed call invalidates it, and
 * the next use makes a new one.
 */
public class LparCmdRMSessionMgr
{
    private static McClass s_session;

    public static synchronized McClass getLparCmdRMSession()
    {
        if (s_session == null)
            s_session = new McClass(McClass.LPAR_CMD_RM);
        return s_session;
    }

    public static synchronized void invalidateLparCmdRMSession()
    {
        s_session = null;
    }
}
