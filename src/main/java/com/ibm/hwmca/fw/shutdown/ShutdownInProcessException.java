package com.ibm.hwmca.fw.shutdown;

/**
 * 
 * The exception class that represents an instance of a request for
 * shutdown operation but can't be fulfilled because another shutdown
 * operation request is in process.
 *
 */
public class ShutdownInProcessException
    extends Exception
{

    /**
     * Holds whatever the thrower passed. ShutdownManager always passes its non-null current
     * request.
     */
    private ShutdownRequest pendingRequest = null;
  
    /**
     * 
     * ShutdownInProcessException constructor
     * 
     * @param request
     * The shutdown request currently in progress.
     */
    public ShutdownInProcessException ( ShutdownRequest request )
    {
        super();
        pendingRequest = request;
    }
    
    /**
     * 
     * Returns the shutdown request currently in process, if available
     * 
     * @return ShutdownRequest
     * The shutdown request currently in process.
     */
    public ShutdownRequest getPendingRequest ()
    {
        return pendingRequest;
    }
  
}
