package com.ibm.hwmca.base.arcslogs;

import com.ibm.hwmca.fw.HException;

/**
 * Exception used when no writable medium exists
 */
public class ArcMediaNotReadyException extends HException
{

    /**
     * ArcSLogsTasklet catches this and shows message ARCDVDRY, then ends the task.
     */
    public ArcMediaNotReadyException(String message)
    {
        super(message);
    }

    public ArcMediaNotReadyException(Throwable throwable)
    {
        super(throwable);
    }
}
