/*
 * Exception for failures of schedulable operations, built from either a reason message or an
 * underlying cause handed to HException.
 */
package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.fw.HException;

/**
* <p>SchedulableException
* 
* <p>Exception raised by schedulable operations.
* 
*/
public class SchedulableException extends HException
{
    public SchedulableException(String reason)
    {
        super(reason);
    }

    public SchedulableException(Throwable cause)
    {
        super(cause);
    }
}    // SchedulableException
