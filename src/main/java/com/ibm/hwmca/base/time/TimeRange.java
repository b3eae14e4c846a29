package com.ibm.hwmca.base.time;

import java.util.Date;

/**
 *
 * TimeRange - A range of time
 */
public class TimeRange {
    private Date earliestTime;
    private Date latestTime;

    /**
     * Create a time range from one date to another date.
     * @throws IllegalArgumentException if the earliest date is after the latest date. 
     * @param earliest the earliest allowed date
     * @param latest the latest allowed date
     */
    public TimeRange(Date earliest, Date latest) {
        // Equal dates are allowed and make a one-millisecond range. A null argument fails here
        // with NullPointerException.
        if (earliest.after(latest)) {
           throw new IllegalArgumentException("Earliest date in time range is after the latest date");
        }

        this.earliestTime = earliest;
        this.latestTime = latest;
    }

    /**
     * Create a time range from a date and a duration.
     * @throws IllegalArgumentException if the given duration is 0 or negative
     * @param earliest the earliest allowed date
     * @param duration the duration in miliseconds after the earliest date that is allowed.
     */    
    public TimeRange(Date earliest, long duration) {
        if (duration <= 0) {
            throw new IllegalArgumentException("The duration must be greater than 0; " + duration + " is not valid.");
        }

        // The end is the start plus the duration, so a one-second duration ending at 1000 ms ends
        // at 2000 ms.
        this.earliestTime = earliest;
        this.latestTime = new Date(earliest.getTime() + duration);
    }

    /**
     * The earliest date that is allowed to be set as the current time.
     * @return the earliest allowed date.
     */
    public Date getEarliestTime() {
        return this.earliestTime;
    }

    /**
     * The last date that is allowed to be set as the current time.
     * @return the latest allowed date.
     */
    public Date getLatestTime() {
        return this.latestTime;
    }

    /**
     * Get the size (difference between the earliest and latest allowed dates)
     * of this time range, in milliseconds.
     * @return the duration in miliseconds.
     */
    public long getDuration() {
        // Both ends are counted, so earliest 1000 and latest 1004 give 5. A range built from a
        // duration of 4 also reports 5.
        return this.latestTime.getTime() - this.earliestTime.getTime() + 1;
    }
}
