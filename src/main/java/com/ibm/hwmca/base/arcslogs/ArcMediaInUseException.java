package com.ibm.hwmca.base.arcslogs;

import com.ibm.hwmca.fw.HException;

/**
 * Exception used when media is in use.
 */
public class ArcMediaInUseException extends HException
{

    /**
     * ArcSLogsTasklet catches this and shows message ARCINUSE, then ends the task.
     */
    public ArcMediaInUseException(String message)
    {
        super(message);
    }

    public ArcMediaInUseException(Throwable throwable)
    {
        super(throwable);
    }
}
