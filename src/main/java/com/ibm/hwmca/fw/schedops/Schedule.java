package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <code>Schedule</code> specifies when an operation should be performed.
 * <p>
 * Upon construction, a <code>Schedule</code> instance will perform
 * basic validation checks on the parameters and scheduling characteristics
 * specified, throwing an <code>ScheduleException</code> on error. 
 * <p>
 * Once in existence, the <code>Schedule</code> instance is immutable;
 * setter methods are not provided. 
 * 
 */
public final class Schedule implements Serializable
{
    private static final String CLASS_NAME          = "[Schedule] ";
    private static final String TRACE_MASKT         = "XTIMxxxT";
    private static final String TRACE_MASKF         = "XTIMxxxF";
    private static final String TRACE_MASKD         = "XTIMxxxD";

    /**
     * Indicates that this schedule will execute indefinitely.
     */
    public static final long    SCHEDULE_INDEFINITELY = -1L;
    
    /**
     * Defines time unit constants.
     */
    public static final long    ONE_SECOND          = ((long) 1000);
    public static final long    ONE_MINUTE          = ((ONE_SECOND) * 60);
    public static final long    TEN_MINUTES         = ((ONE_MINUTE) * 10);
    public static final long    ONE_HOUR            = ((ONE_MINUTE) * 60);
    /**
     * ONE_DAY is 86,400,000 ms and ONE_WEEK is 604,800,000 ms.
     */
    public static final long    ONE_DAY             = ((ONE_HOUR) * 24);
    public static final long    ONE_WEEK            = ((ONE_DAY) * 7);

    /**
     * The original --- i.e., the initial value of --- date upon which this 
     * scheduled operation was scheduled to be perfomed.
     */
    private Date                originalDate;
        
    /**
     * The number of task executions at the time the instance
     * was created.
     * 
     * <p>A value of <code>SCHEDULE_INDEFINITELY</code> means the task is
     * executed indefinitely.
     */    
    private long                originalRepetitions;
    
    /**
     * The window of opportunity expressed in milliseconds.
     * 
     * <p>A declared window of opportunity represents an limitation on the timely 
     * execution of the scheduled task. 
     */
    private long                windowOfOpportunity;

    /**
     * The task scheduling frequency expressed in milliseconds. 
     * 
     * <p>For example, suppose the first task execution is to be scheduled for
     * midnight and executed once per hour for a total of 8 repetitions, with
     * a window of opportunity of one minute for each execution.
     *
     * <p>In this case, the schedule would be defined as: <br>
     * Date: midnight<br>
     * Repetitions: 8 <br>
     * Window Of Opportunity: 60,000 (ONE_MINUTE)<br>
     * Scheduling Frequency: 3,600,000 (ONE_HOUR)
     * 
     */
    private long                schedulingFrequency;

    /**
     * Creates a single-shot schedule with the specified date and window.
     * 
     * @param date the date of this schedule.
     * @param windowOfOpportunity the window of opportunity of this schedule,
     *      in milliseconds.
     * 
     * @throws IllegalArgumentException if the <code>windowOfOpportunity</code> 
     *      is negative or zero, if the date is <code>null</code>, or if the
     *      schedule is already expired
     */
    public Schedule(Date date, long windowOfOpportunity) 
    {
        // A single shot has one repetition and frequency 0. The frequency checks below apply only
        // when repetitions exceed 1 or are indefinite.
        this(date, windowOfOpportunity, 1, 0);
    }

    /**
     * Creates a schedule with the specified date, window, repetitions and frequency.
     * The schedule repeats indefinitely if the repetitions are 
     * <code>SCHEDULE_INDEFINITELY</code>. 
     * 
     * @param date the date of this schedule.
     * @param windowOfOpportunity the window of opportunity of this schedule.
     * @param repetitions the number of times this schedule will be
     *      executed, or <code>SCHEDULE_INDEFINITELY</code>.
     * @param schedulingFrequency the scheduling frequency in milliseconds.
     *      
     * @throws IllegalArgumentException on illegal argument upon instantiation
     */
    public Schedule(Date date, long windowOfOpportunity, long repetitions, long schedulingFrequency)
    {
        super();

        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> Schedule()");
        // The checks run in order, and only the first one that fails is reported through the
        // exception's error code.
        ScheduleException.Error ouch = null;
        
        if (date == null) 
        {
            ouch = ScheduleException.Error.DATE;
        }
        else if (windowOfOpportunity <= 0) 
        {
            ouch = ScheduleException.Error.WINDOW;
        }
        // check repetitions
        else if (repetitions <=0 && repetitions != SCHEDULE_INDEFINITELY) 
        {
    		ouch = ScheduleException.Error.REPETITIONS;
        }
        // check frequency
        else if ( (repetitions > 1 || repetitions == SCHEDULE_INDEFINITELY) && schedulingFrequency <= 0) 
        {
        	ouch = ScheduleException.Error.FREQUENCY;
        }
        // check window of opportunity vs. frequency
        else if ( (repetitions > 1 || repetitions == SCHEDULE_INDEFINITELY) && (windowOfOpportunity >= schedulingFrequency) )
        {
        	ouch = ScheduleException.Error.WIND_FREQ;
        }
        
        if (ouch == null)
        {
            // The date is copied so later changes to the caller's Date cannot alter this schedule.
            this.originalDate = new Date(date.getTime());
            this.windowOfOpportunity = windowOfOpportunity;
            this.originalRepetitions = repetitions;
            this.schedulingFrequency = schedulingFrequency;
            
            // check if this is already expired
            if (getNextScheduledDate() == null)
            {
                ouch = ScheduleException.Error.EXPIRED;
            }
        }
        
        if (ouch != null)
        {
            // ScheduleException extends IllegalArgumentException, so callers may catch either
            // type; getError tells which check failed.
            throw new ScheduleException(ouch, "Illegal argument(s)");
        }

        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< Schedule() : " + toString());
    }

    /**
     * Gets the original date and time this schedule was supposed to be 
     * executed. Future repetitions and scheduling frequency do not influence
     * this value.
     * 
     * @return a copy of the original date.
     * @see java.util.Date
     */
    public Date getOriginalDate()
    {
        // return a copy so the schedule stays immutable
        return (new Date(this.originalDate.getTime()));
    }
    
    /**
     * Gets the original number of scheduled repetitions.
     * 
     * <p>For indefinite scheduling, this is <code>SCHEDULE_INDEFINITELY</code>;
     * see <code>getRemainingRepetitions</code>.
     * 
     * @return the original repetitions
     */
    public long getOriginalRepetitions()
    {
        return (this.originalRepetitions);
    }
    
    /**
     * Gets the window of opportunity of this schedule.
     * 
     * A declared window of opportunity represents an limitation on the timely 
     * execution of the scheduled task. 
     * Zero or negative values are rejected on construction.
     * 
     * @return the window of opportunity in milliseconds.
     * @see #windowOfOpportunity
     */
    public long getWindowOfOpportunity()
    {
        return (this.windowOfOpportunity);
    }

    /**
     * Gets the scheduling frequency of this schedule.
     * 
     * The scheduling frequency represents the repetitiveness of the scheduled task.
     * 
     * @return the scheduling frequency in milliseconds.
     * @see #schedulingFrequency
     */
    public long getSchedulingFrequency()
    {
        return (this.schedulingFrequency);
    }
    
    /**
     * Gets the number of remaining executions for this schedule.
     * 
     * This is the remaining number of repetitions counted from the original
     * date of activation. Past execution opportunities are not considered.  
     * 
     * <p>The count is performed on the current system date.
     * 
     * @return the remaining repetitions.
     * 
     * @see #getRemainingRepetitions(Date)
     */
    public long getRemainingRepetitions()
    {
        return getRemainingRepetitions(new Date(System.currentTimeMillis()));
    }
    
    /**
     * Gets the repetitions left for this schedule at the given date.
     * 
     * @return the repetitions left as a <code>long</code>.
     */
    public long getRemainingRepetitions(final Date date)
    {
        // Counts occurrences whose window has fully closed by the given date. An indefinite
        // schedule returns SCHEDULE_INDEFINITELY unchanged. Example: start 00:00, hourly, 8
        // repetitions, one-minute window; at 02:30 three windows have closed, giving 5.
        long remainingRepetitions = this.originalRepetitions;
        
        if (remainingRepetitions > 0)
        {
            long currentDate = originalDate.getTime();
            final long argDate = date.getTime(); 
            
            // A date inside an open window still counts that occurrence as remaining.
            while ((currentDate + windowOfOpportunity) <= argDate) {
                if (remainingRepetitions <= 0) {
                    break;
                }
                remainingRepetitions--;
                currentDate += schedulingFrequency;
            }
        }
        
        return (remainingRepetitions);
    }
    
    /**
     * Checks if the schedule has no repetitions left at the current date. 
     * 
     * @return <code>true</code> if no execution is pending, 
     *      <code>false</code> otherwise
     *      
     * @see #isExpired(Date)
     */
    public boolean isExpired()
    { 
        return (isExpired(new Date()));
    }
    
    /**
     * Checks if the schedule has no repetitions left at the given date. 
     */
    public boolean isExpired(Date date)
    {
         // Indefinite schedules report SCHEDULE_INDEFINITELY rather than 0, so they never count as
         // expired.
         return (this.getRemainingRepetitions(date) == 0);
    }
    
    /**
     * Check if the this schedule does not expire. In other words, if it repeats 
     * indefinitely.
     * 
     * @return <code>true</code> if this schedule repeats indefinitely, i.e., 
     * never-ending ; <code>false</code> otherwise.
     */
    public boolean isScheduledIndefinitely()
    {
        return (this.originalRepetitions <= SCHEDULE_INDEFINITELY);
    }
    
    /**
     * Gets the closest next date this schedule is expected to occur. 
     * 
     * <p>This is also the "pending" scheduled date, provided the
     * repetition counter is not depleted. 
     *  
     * @return <code>Date</code> of the next occurrence, <code>null</code> if 
     * no occurrence is expected.
     * 
     * @see #getNextScheduledDate(Date)
     */
    public Date getNextScheduledDate() 
    {
        return getNextScheduledDate(new Date(System.currentTimeMillis()));
    }

    /**
     * Gets the closest occurrence expected by the schedule after the given date. 
     * 
     * @param date the date of interest
     * 
     * @return <code>Date</code> of the next occurrence, <code>null</code> if 
     * no occurrence is expected.
     * 
     * @see #getNextScheduledDate()
     */
    public Date getNextScheduledDate(final Date date)
    {
        // Walks forward from the original date one frequency step at a time, so the cost grows
        // with the number of elapsed periods.
        Date nextDate = null;
        
        final long argDate = date.getTime();
        long currentDate = originalDate.getTime();
        long remainingRepetitions = originalRepetitions;
        
        while ((currentDate + windowOfOpportunity) <= argDate) {
            // decrement repetition counter only if bounded
            if (originalRepetitions > SCHEDULE_INDEFINITELY) {
                // The post-decrement tests the count before reducing it. A single shot has
                // frequency 0 and never advances, so this break is what ends the loop. Hourly with
                // 8 repetitions at 02:30 leaves 5 and next date 03:00.
                if (remainingRepetitions-- <= 0) {
                    break;
                }
            }
            // increment when done with iteration
            currentDate += schedulingFrequency;
        }
        
        // The returned date can lie before the given date while its window is still open. For
        // example, at 02:00:30 it returns 02:00.
        if ( (originalRepetitions <= SCHEDULE_INDEFINITELY) || (remainingRepetitions > 0) )
        {
            nextDate = new Date(currentDate);
        }
        
        return nextDate;
    }
 
    /**
     * Gets the dates this Schedule is expected to be executed within 
     * the range provided.
     * 
     * @param fromDate the first date possibly included in the range
     * @param toDate the last date possibly included in the range
     *  
     * @return a <code>List</code> of occurrence dates in ascending order;
     * empty if none fits the given range.
     * 
     * @see #getOriginalDate()
     */
    public List getScheduledDates(final Date fromDate, final Date toDate)
    {
        final ArrayList dates  = new ArrayList();
        
        final long fromDateValue = fromDate.getTime();
        final long toDateValue = toDate.getTime();
        
        if (fromDateValue <= toDateValue)
        {
            // we must start from original date for executions
            long currentDate = originalDate.getTime();
            long remainingRepetitions = originalRepetitions;
            
            // An occurrence is listed only if its whole window ends by toDate.
            while ((currentDate + windowOfOpportunity) <= toDateValue) 
            {
                // decrement repetition counter only if bounded
                if (originalRepetitions > SCHEDULE_INDEFINITELY) {
                    if (remainingRepetitions-- <= 0) {
                        break;
                    }
                }
                if (currentDate >= fromDateValue) {
                    dates.add(new Date(currentDate));
                }
                currentDate += schedulingFrequency;
            }
        }
        
        return (dates);
    }
    
    /**
     * Returns a string representation of the schedule; useful for trace purposes!
     */
    public String toString()
    {
        final StringBuffer sb = new StringBuffer();
        sb.append("Schedule=[");
        sb.append("Date=");
        // Both date and repetitions are computed from the current time, so the text for the same
        // schedule changes over time.
        sb.append(getNextScheduledDate());
        sb.append("; Wind=");
        sb.append(windowOfOpportunity);
        sb.append("; Reps=");
        sb.append(getRemainingRepetitions());
        sb.append("; Freq=");
        sb.append(schedulingFrequency);
        sb.append("]");
        return (sb.toString());
    }
    
}   // Schedule
