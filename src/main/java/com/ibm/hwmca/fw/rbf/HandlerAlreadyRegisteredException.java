package com.ibm.hwmca.fw.rbf;

/**
 * Indicates that a handler of the same type has previously registered itself
 * for the same request type.
 *
 *
 */

public class HandlerAlreadyRegisteredException
    extends RbfException
{
    /**
     * Message only; raised when a second handler targets a request type that already has one.
     */
    public HandlerAlreadyRegisteredException(String message)
    {
        super(message);
    }
}
