/*
 * An IllegalArgumentException that also carries an Error constant naming which schedule check
 * failed. Error works as a closed set: its constructor is private, so the six constants are its
 * only instances and can be compared by identity.
 */
package com.ibm.hwmca.fw.schedops;

/**
 * Defines a schedule parameter problem.
 */
public class ScheduleException extends IllegalArgumentException
{
    private Error error;
    
    /**
     * Package-private, so only code in this package can raise it with an Error.
     */
    ScheduleException(Error error, String reason)
    {
        super(reason);
        this.error = error;
    }
    
    /**
     * Gets the error detail.
     * 
     * @return the error code
     */
    public Error getError()
    {
        return (this.error);
    }
    
    public static class Error 
    {
        public static final Error DATE = new Error("Date == null");
        public static final Error WINDOW = new Error("Window <= 0");
        public static final Error REPETITIONS = new Error("Repetitions <= 0");
        public static final Error FREQUENCY = new Error("Frequency <= 0");
        public static final Error WIND_FREQ = new Error("Window & Frequecy mismatch");
        public static final Error EXPIRED = new Error("Expired");
        
        private String string;
        
        private Error(String str)
        {
            this.string = str;
        }
        
        /**
         * Returns the short text given to the constant, such as "Expired".
         */
        public String toString()
        {
            return (this.string);
        }
    }

}    // ScheduleException
