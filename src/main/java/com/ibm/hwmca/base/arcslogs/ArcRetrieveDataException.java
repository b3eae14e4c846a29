package com.ibm.hwmca.base.arcslogs;

import com.ibm.hwmca.fw.HException;

/**
 * Exception used when unable to retrieve log data
 * from log directory.
 */
public class ArcRetrieveDataException extends HException
{

    /**
     * ArcSLogsTasklet shows this as ARCERR02 and writes no framework log entry.
     */
    public ArcRetrieveDataException(String message)
    {
        super(message);
    }

    public ArcRetrieveDataException(Throwable throwable)
    {
        super(throwable);
    }
}
