package com.ibm.hwmca.base.arcslogs;

import com.ibm.hwmca.fw.HException;

/**
 * Exception used when media label is invalid
 */
public class ArcMediaLabelException extends HException
{

    /**
     * ArcSLogsTasklet catches this and shows message ARCLABEL, then ends the task.
     */
    public ArcMediaLabelException(String message)
    {
        super(message);
    }

    public ArcMediaLabelException(Throwable throwable)
    {
        super(throwable);
    }
}
