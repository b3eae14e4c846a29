package com.ibm.hwmca.fw.rbf;

/**
 * Exception thrown when a handling thread cannot be obtained to handle
 * an asynchronous request.
 *
 *
 */

public class BusyException
    extends RbfException
{
    /**
     * Carries only a message, since no underlying cause exists when no handling thread can be had.
     */
    public BusyException(String message)
    {
        super(message);
    }
}
