package com.ibm.hwmca.base.time;

import com.ibm.hwmca.fw.HException;

/**
 * Thrown if an attempt to set the time is made and a time change is
 * already in progress.
 */


public class ConsoleTimeChangeInProgressException extends HException
{

    /*
     *-----------------------------------------------------------------
     * Constructors
     *-----------------------------------------------------------------
     */

    public ConsoleTimeChangeInProgressException(String msg)
    {
        super(msg);
    }

    /**
     * Wraps an underlying throwable instead of a message text.
     */
    public ConsoleTimeChangeInProgressException(Throwable t)
    {
        super(t);
    }
}
