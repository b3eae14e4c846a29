package com.ibm.hsc.client.rmc;

import com.ibm.hsc.common.exceptions.HSCException;

/**
 * A partition's operating system did not (fully) carry out a request sent over RMC; tells how
 * many units it did.
 */
public class HSCRMCException extends HSCException
{
    /** Id of a failure to reach the partition at all. */
    public static final int NO_CONNECTION = 1;
    /** Id of a request the partition refused or did in part. */
    public static final int ACTION_FAILED = 2;

    private int id;

    public HSCRMCException(String message, int numberOfSuccesses)
    {
        this(message, numberOfSuccesses, ACTION_FAILED);
    }

    public HSCRMCException(String message, int numberOfSuccesses, int id)
    {
        super(message, numberOfSuccesses);
        this.id = id;
    }

    /** NO_CONNECTION or ACTION_FAILED. */
    public int getErrorType()
    {
        return id;
    }
}
