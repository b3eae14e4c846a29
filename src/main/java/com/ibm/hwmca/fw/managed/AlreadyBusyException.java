package com.ibm.hwmca.fw.managed;

/**
 * An exception thrown when an attempt is made to 
 * set a busy flag on an object which is already busy.
 */
public class AlreadyBusyException extends Exception
{
    /**
     * Creates a new <code>AlreadyBusyException</code>
     * with the specifed <code>ManagedObject</code>.
     * @param object the managed object which was already busy
     */
    public AlreadyBusyException (ManagedObject object)
    {
        // The object must not be null, because its object id is read while the message is built.
        super ("Managed object already busy; object=" + object.getObjectId());
    }
    
}; /* End of AlreadyBusyException */
