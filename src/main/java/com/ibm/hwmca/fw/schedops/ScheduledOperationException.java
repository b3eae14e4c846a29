/*
 * Exception for failures of scheduled operations, built from either a reason message or an
 * underlying cause handed to HException.
 */
package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.fw.HException;

/**
* <p>ScheduledOperationException
* 
* <p>Exception raised by scheduled operations.
* 
*/
public class ScheduledOperationException extends HException
{
    public ScheduledOperationException(String reason)
    {
        super(reason);
    }

    public ScheduledOperationException(Throwable cause)
    {
        super(cause);
    }

}    // ScheduledOperationException
