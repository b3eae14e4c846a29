package com.ibm.hwmca.base.arcslogs;

import com.ibm.hwmca.fw.HException;

/**
 * Exception used when drive cannot execute operation due to
 * write protection of media or drive
 */
public class ArcMediaWriteProtectedException
    extends HException
{

    /**
     * Covers protection of either the media or the drive; ArcSLogsTasklet shows it as ARCDVDPR.
     */
    public ArcMediaWriteProtectedException(String message)
    {
        super(message);
    }

    public ArcMediaWriteProtectedException(Throwable throwable)
    {
        super(throwable);
    }
}
