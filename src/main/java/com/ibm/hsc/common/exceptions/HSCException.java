package com.ibm.hsc.common.exceptions;

import org.snia.wbem.cim.CIMException;

/**
 * Failure of an HSC client operation. Built from a CIMException it keeps the CIM error id;
 * built from a partial DLPAR failure it keeps how many units were done.
 */
public class HSCException extends Exception
{
    private String id;
    private String hscExId;
    private int numberOfSuccesses;

    public HSCException(String message)
    {
        super(message);
    }

    public HSCException(Throwable cause)
    {
        this(cause == null ? null : cause.getMessage(), cause);
    }

    public HSCException(String message, Throwable cause)
    {
        super(message, cause);
        if (cause instanceof PIHscClientException) {
            id = ((PIHscClientException) cause).getID();
            hscExId = ((PIHscClientException) cause).getHscExId();
            numberOfSuccesses = ((PIHscClientException) cause).getNumberOfSuccesses();
        } else if (cause instanceof CIMException) {
            id = ((CIMException) cause).getID();
            Object[] p = ((CIMException) cause).getParams();
            if (p != null && p.length > 0 && p[0] != null)
                hscExId = p[0].toString();
        } else if (cause instanceof HSCException) {
            id = ((HSCException) cause).getID();
            hscExId = ((HSCException) cause).getHscExId();
            numberOfSuccesses = ((HSCException) cause).getNumberOfSuccesses();
        }
    }

    public HSCException(String message, int numberOfSuccesses)
    {
        super(message);
        this.numberOfSuccesses = numberOfSuccesses;
    }

    /** The CIM error id of the cause, or null. */
    public String getID()
    {
        return id;
    }

    /** The HSC exception id the server attached to the error, or null. */
    public String getHscExId()
    {
        return hscExId;
    }

    public int getNumberOfSuccesses()
    {
        return numberOfSuccesses;
    }

    public void setNumberOfSuccesses(int n)
    {
        numberOfSuccesses = n;
    }
}
