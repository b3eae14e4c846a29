package com.ibm.hsc.sfp.topology;

/**
 * The node has no network address to ping.
 */
public class PingNotSupportedException extends Exception
{
    public PingNotSupportedException(String message)
    {
        super(message);
    }
}
