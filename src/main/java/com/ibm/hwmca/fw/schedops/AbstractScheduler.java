package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.base.time.TimeManager;
import com.ibm.hwmca.base.time.event.TimeChangedOnConsoleEvent;
import com.ibm.hwmca.base.time.event.TimeChangedOnConsoleListener;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.util.NamedTimer;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * AbstractScheduler is an abstract implementation of the Scheduler
 * interface.
 * <p>
 * It keeps an in-memory inventory of the Scheduled Operations and
 * fires each of them through a shared timer, retrying within the
 * window of opportunity and re-scheduling afterwards.
 */
public abstract class AbstractScheduler
    implements Scheduler, TimeChangedOnConsoleListener {

    /**
     * Name of the class, used for Trace issues.
     */
    private static final String CLASS_NAME =
        "[AbstractScheduler] ";

    /**
     * Mask for general trace statements.
     */
    private static final String TRACE_MASKT = "XTIMxxxT";

    /**
     * Mask for formatted trace statements.
     */
    private static final String TRACE_MASKF = "XTIMxxxF";

    /**
     * Mask for extremely detailed trace statements.
     */
    private static final String TRACE_MASKD = "XTIMxxxD";

    /**
     * Message resource bundle path.
     */
    private static final String MESSAGES = "com.ibm.hwmca.fw.schedops.res.message";
    
    /** name of scheduled operations timer */
    private static final String SCHEDOP_TIMER = "SchedOps_Timer";
    
    /** name of scheduler task "threads" */
    private static final String THREAD_NAME = "SchedulerTask";

    /** constant epoch date */
    private static final java.util.Date EPOCH = new java.util.Date(0);

    /**
     * Inventory of all scheduled operation tasks.
     */
    protected HashMap inventory = new HashMap();
 
    /**
     * Inventory lock object.
     */
    protected Object inventoryLock = new Object();
    
    /** the timer used for performing scheduled operations */
    protected static java.util.Timer timer = new NamedTimer(true, SCHEDOP_TIMER);
    
    /**
     * Protected constructor.
     * <p>
     * Created for the sole purpose of being called from
     * the subclasses.
     */
    protected AbstractScheduler() {
        // Every instance registers itself, so a change of console time calls reactToTimeChange on
        // each scheduler.
        TimeManager.getTimeManager().addTimeChangedOnConsoleListener(this);        
    }
    
    /**
     * Adds a Scheduled Operation to the inventory and schedules it
     * on the timer.
     *
     * @param  schedop   Operation to be scheduled.
     * @throws SchedulerException If the Scheduled Operation has already
     *                            expired.
     */
    public void addScheduledOperation(ScheduledOperation schedop)
        throws SchedulerException {

        Trace.trace(TRACE_MASKT, "[AbstractScheduler] >> addScheduledOperation() : " + schedop);

        // Ensure a valid argument has been passed.
        if (schedop == null) {
            throw new IllegalArgumentException("Illegal null value");
        }
        
        // fetch the schedule
        Schedule    schedule    = schedop.getSchedule();
        
        // calculate when to schedule this thing
        Date currDate = new Date();
        Date schedDate = schedule.getNextScheduledDate(currDate);  
        Date lastExecuted = schedop.getLastExecutionDate();
        // A recorded last execution means a run may already have begun. If the current time falls
        // inside the window that follows it, the branch below decides whether that occurrence is
        // repeated.
        if (lastExecuted != null) {
            Date lastStartWOO = schedule.getNextScheduledDate(lastExecuted);
            Date lastEndWOO = new Date(lastStartWOO.getTime() + schedule.getWindowOfOpportunity() );
            if ( (lastStartWOO.getTime() <= currDate.getTime()) && (currDate.getTime() <= lastEndWOO.getTime() ) ) {
                // processScheduledOperation stores false before its first attempt and true once it
                // stops trying. True means this window's run has finished, so the next occurrence
                // is taken from one second past the window end. False means a run began but did
                // not finish: lastExecuted is a past date, so the timer fires at once. Example:
                // window 12:00 to 12:10, now 12:05, status true: the search starts at 12:10:01.
                if (schedop.getLastExecutionStatus()) {
                    schedDate = schedule.getNextScheduledDate(new Date(lastEndWOO.getTime() + 1000) );
                } else {
                    schedDate = lastExecuted;
                }
            }
        }
               
        // unless schedule has expired, do the timing thing
        if (schedDate != null) {
        
            // wrap the schedop in a task and put it in the inventory
            SchedulerTask task = new SchedulerTask(this, schedop, null);
            // The map holds one task per operation; put replaces any earlier entry for an equal
            // operation, and that earlier task is cancelled.
            synchronized(inventoryLock) {
                SchedulerTask oldTask = (SchedulerTask)inventory.put(schedop, task);
                if (oldTask != null) {
                    oldTask.cancel();
                }
            }
        
            // now schedule it
            Trace.trace(TRACE_MASKF, "[AbstractScheduler]    Scheduling operation at " +
                                    new Date() + " ... ");
            Trace.trace(TRACE_MASKF, "[AbstractScheduler]    ... to fire at " +
                                    schedDate);
            // A date already in the past makes java.util.Timer run the task as soon as possible.
            // The timer is static, so every scheduler instance shares it.
            timer.schedule(task, schedDate);
    
            // log the add
            logAdd(schedop);
            
            Trace.trace(TRACE_MASKT, "[AbstractScheduler] << addScheduledOperation()");
            
        } else {
            // operation has expired already..
            Trace.trace(TRACE_MASKT, "[AbstractScheduler]    Operation has expired ...");
            // A null date from getNextScheduledDate means no occurrence remains, so nothing has
            // been added to the inventory or the timer.
            throw new SchedulerException("Scheduled Operation has expired");
        }        
    }

    /**
     * Removes a Scheduled Operation from the inventory and cancels
     * its timer task.
     *
     * @param  schedop   Operation to be removed.
     * @throws SchedulerException Declared by the Scheduler interface.
     */
    public void removeScheduledOperation(ScheduledOperation schedop)
        throws SchedulerException {
        Trace.trace(TRACE_MASKT, "[AbstractScheduler] >> removeScheduledOperation() : " + schedop);

        // verify valid argument
        if (schedop == null) {
            throw new IllegalArgumentException("Illegal null value");
        }

        // scheduled operation found: remove it
        boolean found = false;
        synchronized (inventoryLock) {
            // Cancelling under the lock keeps a pending firing from starting. A firing whose
            // thread has already started still runs to the end but does not re-schedule an
            // operation that is no longer in the inventory.
            SchedulerTask task = (SchedulerTask)inventory.get(schedop);
            if (task != null) {
                found = true;
                task.cancel();
                inventory.remove(schedop);
            }
        }
        
        // log message, deciding on status
        if (found) {
            Trace.trace(TRACE_MASKF, "[AbstractScheduler]    Scheduled Operation removed ...");
            logRemove(schedop);
        } else {
            Trace.trace(TRACE_MASKF, "[AbstractScheduler]    Scheduled Operation not found ...");
        }

        // done
        Trace.trace(TRACE_MASKT, "[AbstractScheduler] << removeScheduledOperation()");
    }

    /**
     * Method to perform search for Scheduled Operations.
     * When a Scheduled Operation's target equals the given argument
     * then it will be added the returned list.
     *
     * @param  target   Operation Target used for search.
     * @return matching Scheduled Operations => java.util.List.
     */
    public List getScheduledOperations(OperationTarget target)
        throws SchedulerException {
        Trace.trace(TRACE_MASKT, "[AbstractScheduler] >> getScheduledOperations( target ) " + target);

        // validate no-null
        if (target == null) {
            throw new IllegalArgumentException("Illegal null value");
        }

        // define return object
        ArrayList result = new ArrayList();

        // search the inventory
        synchronized(inventoryLock) {
            // The result is a new list built under the lock, so callers can iterate it without
            // holding inventoryLock. equals is called on the non-null argument, so an operation
            // with a null target never matches.
            Iterator iterator = inventory.keySet().iterator();
            while (iterator.hasNext()) {
                ScheduledOperation schedop = (ScheduledOperation)iterator.next();
                
                // determine if we have a match and if so, add it; return result
                if (target.equals(schedop.getOperationTarget())) {
                    result.add(schedop);
                }    
            }
        }
        
        // done
        Trace.trace(TRACE_MASKT, "[AbstractScheduler] << getScheduledOperations( target ) : " + result.size() );
        return result;
    }

    /**
     * Method to perform search for Scheduled Operations.
     * When a Scheduled Operation's target equals the given target and its
     * schedulable is of the same class as the given schedulable then it
     * will be added the returned list.
     *
     * @param  target   Operation Target used for search
     * @param  schedulable  Schedulable used for search
     * @return matching Scheduled Operations => java.util.List.
     */
    public List getScheduledOperations(OperationTarget target, Schedulable schedulable)
        throws SchedulerException {
        Trace.trace(TRACE_MASKT, "[AbstractScheduler] >> getScheduledOperations() : " + target + " : " + schedulable);

        // validate non-null
        if ( (target == null) || (schedulable == null) ) {
            throw new IllegalArgumentException("Illegal null value");
        }

        // Use getScheduledOperations without Schedulable to get valid ScheduledOps
        List schedops = getScheduledOperations(target);
        
        // define return object
        ArrayList result = new ArrayList();

        // filter the operations for this target
        Iterator iterator = schedops.iterator();
        while (iterator.hasNext()) {
            // A match needs exactly the same class; a subclass of the given schedulable's class
            // does not match.
            ScheduledOperation schedop = (ScheduledOperation)iterator.next();
                
            // determine if we have a match and if so, add it; return result
            if (schedop.getSchedulable().getClass().equals(schedulable.getClass())) {
                result.add(schedop);
            }    
        }
        
        // done
        Trace.trace(TRACE_MASKT, "[AbstractScheduler] << getScheduledOperations() : " + result.size());
        return result;
    }

    /**
     * Method called from the timed task when it is time for 
     * the Scheduled Operation to be run.
     *
     * @param  schedop   Scheduled Operation to be executed.
     * @param  firstAttempt  Date of first attempt.
     */
    protected void processScheduledOperation(ScheduledOperation schedop, Date firstAttempt) {
        Trace.trace(TRACE_MASKT, "[AbstractScheduler] >> processScheduledOperations()");
        
        // remember one thing: this is running in its own thread...
        
        // calculate re-try variables
        Schedule schedule   = schedop.getSchedule();
        boolean  success    = false;
        // startTime is read again after every failed attempt. The loop runs only while it lies
        // between startWOO and endWOO. If this thread starts outside that range, no attempt is
        // made and the run is logged as a failure.
        long     startTime = System.currentTimeMillis();
        long     startWOO  = schedule.getNextScheduledDate().getTime();
        long     endWOO    = startWOO + schedule.getWindowOfOpportunity();
        // Retries are spaced one tenth of the window apart, giving about ten attempts. Example: a
        // 600000 ms window sleeps 60000 ms between attempts. A zero window gives a zero sleep.
        long     rate      = (endWOO - startWOO) / 10;
                
        // Set Last Execution date to WOO start time and status to "false".
        // Note: allows restart to determine if an execution has begun.
        schedop.setLastExecutionDate(new Date( startWOO ) );
        schedop.setLastExecutionStatus(false);
        try {
            schedop.persist();
        } catch (Exception exception ) {
            Trace.trace(TRACE_MASKF, exception);
        }
        
        // trace / log this start
        logStart(schedop);
        
        // re-try as needed / allowed
        while ((startTime >= startWOO) && (startTime <= endWOO) && (!success)) {
       
            boolean retry = false;
        
            // attempt processing
            try {
                Trace.trace(TRACE_MASKF, "[AbstractScheduler]    Execution starts at " + new Date() );            
                // Any Exception counts as a failed attempt and leads to a retry while time
                // remains. An Error is not caught and ends this thread before the status update
                // and re-scheduling.
                schedop.getSchedulable().performScheduledOperation(schedop);
                Trace.trace(TRACE_MASKF, "[AbstractScheduler]    Execution ends at " + new Date() );            
            } catch (Exception e) {
                Trace.trace(TRACE_MASKF, "[AbstractScheduler]    Execution failed at " + new Date() +
                    " ... retry ...");
                retry = true;
            }
        
            // decide if it was successful and retry is allowed
            if (!retry) {
                success = true;
            } else {
                try {
                    // An interrupted or rejected sleep is ignored; the loop then checks the clock
                    // again.
                    Thread.sleep(rate);
                } catch (Exception e) {
                    // dropped
                }
                startTime = System.currentTimeMillis();            
            }          
            
        }
               
        // set status; do in memory and then persist
        schedop.setLastExecutionStatus(true);
        try {
            schedop.persist();
        } catch (Exception exception ) {
            Trace.trace(TRACE_MASKF, exception);
        }
 
        // log success or failure
        if (success) {
            Trace.trace(TRACE_MASKF, "[AbstractScheduler]    Operation execution successful...");        
            logSuccess(schedop);
        } else {
            Trace.trace(TRACE_MASKF, "[AbstractScheduler]    Operation execution failed...");
            logFailure(schedop);
        }
        
        // now set us up to get re-scheduled
        long nextLong = System.currentTimeMillis();
        // Still inside the window: search from one second past its end so the occurrence just
        // handled is not chosen again. Example: window 12:00 to 12:10, done at 12:03, search
        // starts at 12:10:01.
        if ( (startWOO <= nextLong) && (nextLong <= endWOO) ) {
            nextLong = endWOO + 1000;
        }
        Date            nextDate    = schedule.getNextScheduledDate(new Date(nextLong));
        
        // Null means the schedule has no further occurrence. The inventory entry is dropped
        // without a removal log.
        if (nextDate == null) {
            Trace.trace(TRACE_MASKF, "[AbstractScheduler]    Task has expired ...");        
            expireScheduledOperation(schedop);
        } else {
        
            // wrap the schedop in a task and put it in the inventory
            SchedulerTask task = new SchedulerTask(this, schedop, null);
            synchronized(inventoryLock) {
                if (inventory.containsKey(schedop)) {
                    SchedulerTask oldTask = (SchedulerTask)inventory.put(schedop, task);
                    if (oldTask != null) {
                        oldTask.cancel();
                    }
        
                    // now schedule it
                    Trace.trace(TRACE_MASKF, "[AbstractScheduler]    Re-Scheduling operation at " +
                                            new Date() + " ... ");
                    Trace.trace(TRACE_MASKF, "[AbstractScheduler]           ... to fire at " +
                                            nextDate);
                    timer.schedule(task, nextDate);
                }
            }
                  
        }
        
        // done
        Trace.trace(TRACE_MASKT, "[AbstractScheduler] << processScheduledOperations()");
    }

    /**
     * Attempt to handle time changed event.
     *
     * @param  event  Event that triggered the alteration
     */
    public void timeChangedOnConsole(TimeChangedOnConsoleEvent event) {
        Trace.trace(TRACE_MASKT, "[AbstractScheduler] >> timeChangedOnConsole()");
        reactToTimeChange();
        Trace.trace(TRACE_MASKT, "[AbstractScheduler] << timeChangedOnConsole()");        
    }
    
    /**
     * Method called in the case of a change in the system time
     * (forward or backward). Schedules a timer task that traces
     * the reaction.
     */
    protected void reactToTimeChange() {
    
        // setup the entire reaction as a task
        timer.schedule(
            new java.util.TimerTask() {
                // Scheduled for EPOCH, a date in the past, so the timer runs this at once on its
                // own thread. As written it only traces; subclasses may override
                // reactToTimeChange.
                public void run() {
            
                    Trace.trace(TRACE_MASKT, "[AbstractScheduler] <> Reacting to time change ...");            
            
                }
            }, 
            EPOCH);
    }

    /**
     * Logs the add with four substitution strings in the order listed below; unlike the other log
     * methods it has no creation date. Each value is dereferenced with toString, so every creation
     * field must be set.
     */
    protected void logAdd(ScheduledOperation schedop) {
        // Declare the substitution data array.
        String[] substData = new String[4];

        // Build the text substitution strings.
        substData[0] = schedop.getSchedulable().getDescriptor().getDescription().toString();
        substData[1] = schedop.getCreationUserid().toString();
        substData[2] = schedop.getCreationSourceNetID().toString();
        substData[3] = schedop.getCreationSourceName().toString();
        FrameworkEventText fet = new FrameworkEventText( (short)497, substData);

        // Log the text for display in the Console Action.
        SystemEventLog sel = new SystemEventLog(fet, "SO_SCHED_US");
        sel.log();
        
        /* These messages use the following substitution strings:
         *   substData[0] = operation type description.
         *   substData[1] = operation creator user ID.
         *   substData[2] = creator source-network identifier.
         *   substData[3] = creator source-host name.
         */

    }

    /**
     * Called only when the operation was found in the inventory. Uses the same five substitutions
     * as the start, success and failure logs.
     */
    protected void logRemove(ScheduledOperation schedop) {
        // Declare the substitution data array.
        String[] substData = new String[5];

        // Build the text substitution strings.
        substData[0] = schedop.getSchedulable().getDescriptor().getDescription().toString();
        substData[1] = schedop.getCreationUserid().toString();
        substData[2] = schedop.getCreationSourceNetID().toString();
        substData[3] = schedop.getCreationSourceName().toString();
        substData[4] = schedop.getCreationDate().toString();
        FrameworkEventText fet = new FrameworkEventText( (short)483, substData);

        // Log the text for display in the Console Action.
        SystemEventLog sel = new SystemEventLog(fet, "SO_CAN_USD");
        sel.log();
        
        /* These messages use the following substitution strings:
         *   substData[0] = operation type description.
         *   substData[1] = operation creator user ID.
         *   substData[2] = creator source-network identifier.
         *   substData[3] = creator source-host name.
         *   substData[4] = operation creation date.
         */

    }
            
    /**
     * Logged once per firing, before the first attempt, not once per retry.
     */
    protected void logStart(ScheduledOperation schedop) {
        // Declare the substitution data array.
        String[] substData = new String[5];

        // Build the text substitution strings.
        substData[0] = schedop.getSchedulable().getDescriptor().getDescription().toString();
        substData[1] = schedop.getCreationUserid().toString();
        substData[2] = schedop.getCreationSourceNetID().toString();
        substData[3] = schedop.getCreationSourceName().toString();
        substData[4] = schedop.getCreationDate().toString();
        FrameworkEventText fet = new FrameworkEventText( (short)498, substData);

        // Log the text for display in the Console Action.
        SystemEventLog sel = new SystemEventLog(fet, "SO_START_USD");
        sel.log();
        
        /* These messages use the following substitution strings:
         *   substData[0] = operation type description.
         *   substData[1] = operation creator user ID.
         *   substData[2] = creator source-network identifier.
         *   substData[3] = creator source-host name.
         *   substData[4] = operation creation date.
         */

    }

    /**
     * Logged once after the retry loop, when an attempt returned without an exception.
     */
    protected void logSuccess(ScheduledOperation schedop) {
        // Declare the substitution data array.
        String[] substData = new String[5];

        // Build the text substitution strings.
        substData[0] = schedop.getSchedulable().getDescriptor().getDescription().toString();
        substData[1] = schedop.getCreationUserid().toString();
        substData[2] = schedop.getCreationSourceNetID().toString();
        substData[3] = schedop.getCreationSourceName().toString();
        substData[4] = schedop.getCreationDate().toString();
        FrameworkEventText fet = new FrameworkEventText( (short)781, substData);

        // Log the text for display in the Console Action.
        SystemEventLog sel = new SystemEventLog(fet, "SO_COMPLETE_USD");
        sel.log();
        
        /* These messages use the following substitution strings:
         *   substData[0] = operation type description.
         *   substData[1] = operation creator user ID.
         *   substData[2] = creator source-network identifier.
         *   substData[3] = creator source-host name.
         *   substData[4] = operation creation date.
         */

    }
            
    /**
     * Logged once when the window closed without a successful attempt, including when no attempt
     * was made at all.
     */
    protected void logFailure(ScheduledOperation schedop) {
        // Declare the substitution data array.
        String[] substData = new String[5];

        // Build the text substitution strings.
        substData[0] = schedop.getSchedulable().getDescriptor().getDescription().toString();
        substData[1] = schedop.getCreationUserid().toString();
        substData[2] = schedop.getCreationSourceNetID().toString();
        substData[3] = schedop.getCreationSourceName().toString();
        substData[4] = schedop.getCreationDate().toString();
        FrameworkEventText fet = new FrameworkEventText( (short)501, substData);

        // Log the text for display in the Console Action.
        SystemEventLog sel = new SystemEventLog(fet, "SO_FAIL_USD");
        sel.log();
        
        /* These messages use the following substitution strings:
         *   substData[0] = operation type description.
         *   substData[1] = operation creator user ID.
         *   substData[2] = creator source-network identifier.
         *   substData[3] = creator source-host name.
         *   substData[4] = operation creation date.
         */

    }
            
    /**
     * Called from the processing thread once the schedule has no further date. Does the same
     * clean-up as removeScheduledOperation but writes no log entry. Cancelling the task that has
     * just run does no harm; the call matters only for removing the entry.
     */
    protected void expireScheduledOperation(ScheduledOperation schedop) {
        Trace.trace(TRACE_MASKT, "[AbstractScheduler] >> expireScheduledOperation()");
        
        // we can blindly clean up inventory
        synchronized(inventoryLock) {
            SchedulerTask task = (SchedulerTask)inventory.get(schedop);
            if (task != null) {
                task.cancel();
                inventory.remove(schedop);
            }
        }
        
        // done;        
        Trace.trace(TRACE_MASKT, "[AbstractScheduler] << expireScheduledOperation()");        
    }
    
    /**
     * Container class for ScheduledOperation objects that will be
     * executed by the timer.
     */
    protected static class SchedulerTask extends java.util.TimerTask {

        /** scheduled operation to be run */
        protected ScheduledOperation schedop;
        
        /** date of first attempt */
        protected Date firstAttempt;
        
        /** scheduler to which this task belongs */
        final AbstractScheduler  scheduler;
        
        /** constructor */
        public SchedulerTask(AbstractScheduler sched, ScheduledOperation schedop, Date firstAttempt) {
            super();
            
            this.scheduler = sched;
            this.schedop = null;
            this.firstAttempt = null;
            
            // A task must carry an operation; a null one is rejected here, so run never passes
            // null on.
            if (schedop != null) {
                this.schedop = schedop;
                this.firstAttempt = firstAttempt;
            } else {
                throw new IllegalArgumentException("Illegal null argument");
            }
        }
        
        /**
         * Each firing runs in its own new thread so that a long or retrying operation does not
         * hold up the shared timer thread. Several operations can therefore be processed at the
         * same time.
         */
        public void run() {
            Thread th = new Thread(
                new Runnable() {
                    public void run() {
                        scheduler.processScheduledOperation(schedop, firstAttempt);
                    }
                } 
            );
            
            // The name carries the start time in milliseconds; threads started in the same
            // millisecond share a name.
            th.setName( THREAD_NAME + (new Date().getTime() ) );
            th.start();    
            
        }


    }
    
    

}
