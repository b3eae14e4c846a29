package com.ibm.hwmca.base.arcslogs;

import com.ibm.hwmca.fw.HException;

/**
 * Exception used when there is no space left on the media
 * in the archive security logs.
 *
 */
public class ArcNoSpaceException extends HException
{

    /**
     * ArcSLogsTasklet catches this, shows ARCSPACE and ends the task normally.
     */
    public ArcNoSpaceException(String message)
    {
        super(message);
    }

    public ArcNoSpaceException(Throwable throwable)
    {
        super(throwable);
    }
}
