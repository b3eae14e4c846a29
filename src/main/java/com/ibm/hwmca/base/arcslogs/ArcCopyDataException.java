package com.ibm.hwmca.base.arcslogs;

import com.ibm.hwmca.fw.HException;

/**
 * Exception used when error occurs while copying log
 * to media.
 */
public class ArcCopyDataException extends HException
{

    /**
     * Cause of a failed copy to media; ArcSLogsTasklet shows it as message ARCERR03.
     */
    public ArcCopyDataException(String message)
    {
        super(message);
    }

    public ArcCopyDataException(Throwable throwable)
    {
        super(throwable);
    }
}
