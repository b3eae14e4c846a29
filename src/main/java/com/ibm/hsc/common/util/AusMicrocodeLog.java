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
        this(classLogInfo, NO_USER, errorId, 0, null);
    }

    public AusMicrocodeLog(ClassLogInfo classLogInfo, short errorId, Throwable thrown)
    {
        this(classLogInfo, NO_USER, errorId, 0, thrown);
    }

    public AusMicrocodeLog(ClassLogInfo classLogInfo, short user, short errorId, int errorReason, Throwable thrown)
    {
        super(classLogInfo, user, errorId, errorReason, thrown, null, null);
    }

    /** Writes the entry, with the given attributes or (null) the default ones. */
    public void writeEntry(LogAttributes attribs)
    {
        if (attribs == null)
            log();
        else
            log(attribs);
    }

    /** Writes the entry from a tasklet's client side. */
    public void writeEntryFromTaskletClient()
    {
        log();
    }
}
