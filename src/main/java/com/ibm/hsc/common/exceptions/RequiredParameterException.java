package com.ibm.hsc.common.exceptions;

/** A command was called without one of its required parameters. */
public class RequiredParameterException extends Exception
{
    public RequiredParameterException(String message)
    {
        super(message);
    }

    public RequiredParameterException(Throwable cause)
    {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
