package com.ibm.hwmca.base.time;

import com.ibm.hwmca.fw.HException;

/**
 * Represents an exception that occurred while performing a request to set the
 * time on one or more managed objects. The progress panel flag tells whether
 * the exception was encountered while a progress panel was in use.
 */

public class ConsoleTimeSetException extends HException
{
    /**
     * Whether a progress panel was used while processing the request.
     */
    private boolean progressPanelUsed = false;

    /*
     *-------------------------------------------------------------------
     * Constructors
     *-------------------------------------------------------------------
     */


    /**
     * Constructs an exception with a text message.
     *
     * @param msg a String object with text describing the exception
     *
     */
    public ConsoleTimeSetException(String msg)
    {
        super(msg);
    }

    public ConsoleTimeSetException(Throwable t)
    {
        super(t);
    }

    /*
     *-------------------------------------------------------------------
     * Public methods
     *-------------------------------------------------------------------
     */

    public void setProgressPanelUsed(boolean flag)
    {
        // The thrower sets this so the catcher can tell whether to wait for the progress panel to
        // be dismissed or to show its own error message.
        progressPanelUsed = flag;
    }

    public boolean isProgressPanelUsed()
    {
        // False unless setProgressPanelUsed(true) was called, because of the field's initial
        // value.
        return progressPanelUsed;
    }
}
