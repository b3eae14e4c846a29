package com.ibm.hsc.common.exceptions;

/** A command could not be handed to the service processor command manager. */
public class PIHscCmdMgrException extends Exception
{
    public PIHscCmdMgrException(String message)
    {
        super(message);
    }

    public PIHscCmdMgrException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
