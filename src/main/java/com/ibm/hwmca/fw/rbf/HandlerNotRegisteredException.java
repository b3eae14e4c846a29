package com.ibm.hwmca.fw.rbf;

/**
 * Indicate that no handler has been registered for the specified request
 * type.
 *
 *
 */

public class HandlerNotRegisteredException
    extends RbfException
{
    /**
     * Message only; raised when a request type has no handler to remove or use.
     */
    public HandlerNotRegisteredException(String message)
    {
        super(message);
    }
}
