package com.ibm.hwmca.base.time.event;

import java.util.Date;
import java.util.EventObject;

/**
 * An event that fires and tells a listener what the time used to be and what it has been changed to.
 */
public class TimeChangedOnConsoleEvent extends EventObject {
    private Date oldTime;
    private Date newTime;

    /**
     * Create a new event indicating that the date/time has been changed via the console.
     * @param oldTime - the old console time
     * @param newTime - the new console time
     */
    public TimeChangedOnConsoleEvent(Object source, Date oldTime, Date newTime) {
        // EventObject rejects a null source with IllegalArgumentException.
        super(source);
        // Both dates are kept as passed in, not copied. Later changes to those Date objects show
        // up in this event.
        this.oldTime = oldTime;
        this.newTime = newTime;
    }

    /**
     * Get the date/time that the console used to be.
     * @return old console date/time
     */
    public Date getOldTime() {
        return this.oldTime;
    }

    /**
     * Get the date/time that the console has been changed to.
     * @return new console date/time
     */
    public Date getNewTime() {
        return this.newTime;
    }

    /**
     * Creates a string that tells both the old time used to be correct, and the new time. 
     * This is useful when trying to debug a program that has dates in the log file.
     */
    public String toString() {
        // A null time prints as "null" rather than failing.
        return "oldTime=" + this.oldTime + "; newTime=" + this.newTime;
    }
}
