package com.ibm.hsc.common.util;

import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.log.MicrocodeLog;

/**
 * A microcode log entry of the HSC code: the class's log info, an error id, and optionally the
 * user, reason and failure; written with writeEntry.
 */
public class AusMicrocodeLog extends MicrocodeLog
{
    /** User of the entries that name none. */
    public static final short NO_USER = 0;

    public AusMicrocodeLog(ClassLogInfo classLogInfo, short errorId)
    {
        super(classLogInfo, NO_USER, errorId, 0, null, null, null);
    }

    public AusMicrocodeLog(ClassLogInfo classLogInfo, short errorId, Throwable thrown)
    {
        super(classLogInfo, NO_USER, errorId, 0, thrown, null, null);
    }

    /** An entry with a reason code (a command's return code) and optional tower data text. */
    public AusMicrocodeLog(ClassLogInfo classLogInfo, short user, short errorId, int errorReason, String towerData)
    {
        super(classLogInfo, user, errorId, errorReason, null, null, towerData);
    }

    /**
     * Writes the entry, with the given log attributes, or with the default ones when called with
     * null or with the managed object class of the task (the entry goes to the console's log).
     */
    public void writeEntry(Object target)
    {
        if (target instanceof LogAttributes)
            log((LogAttributes) target);
        else
            log();
    }

    /** Writes the entry from a tasklet's client side. */
    public void writeEntryFromTaskletClient()
    {
        log();
    }
}
