package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.fw.HException;

/**
 *  This class models an exception which occurs in the a Scheduler.
 *
 */

public class SchedulerException extends HException {

    /**
     *  Constructor of the class using a string argument. 
     *  
     *  @param s String containing the exception message text.
     */

    public SchedulerException(String s) {
        super(s);
    }
    
    /**
     *  Constructor of the class using a throwable detail
     *  
     *  @param target Throwable containing the original exception
     */

    public SchedulerException(Throwable target) {
        // Wraps an underlying failure so that callers of Scheduler only have to handle
        // SchedulerException.
        super(target);
    }

}
