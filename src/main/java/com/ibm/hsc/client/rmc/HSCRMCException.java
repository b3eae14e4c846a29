package com.ibm.hsc.client.rmc;

/**
 * A partition's operating system did not (fully) carry out a request sent over RMC; tells how
 * many units it did.
 */
public class HSCRMCException extends Exception
{
    /** Id of a failure to reach the partition at all. */
    public static final int NO_CONNECTION = 1;
    /** Id of a request the partition refused or did in part. */
    public static final int ACTION_FAILED = 2;

    private int numberOfSuccesses;
    private int id;

    public HSCRMCException(String message, int numberOfSuccesses)
    {
        this(message, numberOfSuccesses, ACTION_FAILED);
    }

    public HSCRMCException(String message, int numberOfSuccesses, int id)
    {
        super(message);
        this.numberOfSuccesses = numberOfSuccesses;
        this.id = id;
    }

    public int getNumberOfSuccesses()
    {
        return numberOfSuccesses;
    }

    public int getID()
    {
        return id;
    }
}
