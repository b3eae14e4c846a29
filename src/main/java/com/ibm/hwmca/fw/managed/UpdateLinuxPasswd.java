package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.base.time.TimeManager;
import com.ibm.hwmca.base.time.event.TimeChangedOnConsoleEvent;
import com.ibm.hwmca.base.time.event.TimeChangedOnConsoleListener;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.util.NamedTimer;
import com.ibm.hwmca.fw.util.RootProcess;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimerTask;

/**
 * UpdateLinuxPasswd starts up as an initializer and sets the root passwd file 
 */
public class UpdateLinuxPasswd implements TimeChangedOnConsoleListener, Runnable, ManagedErrorIds
{
    public static final FrameworkClassLogInfo LOGINFO =
         new FrameworkClassLogInfo((byte) 85, "UpdateRootPw");

    /** Trace mask for a trace point when a trace point is taken. */
    private static final String TRACE_MASKT = "XPWUPDRT";

    /** Trace mask for a trace point when the trace point is only taken if triggered by FFST. */
    private static final String TRACE_MASKF = "XPWUPDRF";

    /** Trace mask for a trace point when the trace data is logged regardless of FFST being triggered. When the decision about taking
     * a trace point or not is based on the contents of a message collected in another trace point, use TRACE_MASKF and not TRACE_MASKD.
     * Use TRACE_MASKD only if it is possible to always decide if the trace should be taken or not before taking the previous trace point.
     * E.g. to add method entry or exit trace.
     */
    private static final String TRACE_MASKD = "XPWUPDRD";

    private static final String SET_ROOT_PASSWORD_PROGRAM = "callpasswd";
    private static NamedTimer passwordChangeTimer  
        = new NamedTimer(true, "Root password change thread");
    private static PasswordChangeTimerTask passwordChangeTimerTask = new PasswordChangeTimerTask();
    private static boolean timerScheduled = false;
    private static long MILLISECONDS_IN_A_DAY = 86400000;
    
    /**
     * Registers for console time changes, schedules the daily root password
     * update and sets the root password once right away.
     */
    public void run()
    {
        Trace.trace(TRACE_MASKT, "-> run()");

        // Skip the setup of the root password on a development system.
        if  (!System.getProperty("DEVELOPMENT_SYSTEM", "no").equalsIgnoreCase("yes")) {
            // Listen for time changes
            TimeManager.getTimeManager().addTimeChangedOnConsoleListener(this);
            
            // Setup timer to make sure root password is changed every 24 hours.
            try{
                setupTimer();
                
                // run more or less immediately for startup.
                setRootPassword();
            }
            catch(HException he) {
                // any errors were logged by the above stuff.
                Trace.trace(TRACE_MASKF,
                        "An error occurred while setting up the timer or setting the root user's password");
            }
        }
        Trace.trace(TRACE_MASKT, "<- run()");
    }

    /** 
     * Invoked when a time change on the console is detected.
     * 
     * Perform tasks based on the kind of time change reported.
     * 
     * @param event Event with information about the time change
     */
    public void timeChangedOnConsole(TimeChangedOnConsoleEvent event) {
        Trace.trace(TRACE_MASKT, "-> timeChangedOnConsole()");

        // We need to check whether the date changed or not.  If it did,
        // then we need to change the root password immediately.  We also
        // need to reset the timer so that it is scheduled relative to
        // the new time.
        Calendar oldDate = new GregorianCalendar();
        oldDate.setTime(event.getOldTime());
        Calendar newDate = new GregorianCalendar();
        newDate.setTime(event.getNewTime());
        
        int diffInDays = (oldDate.get(Calendar.DAY_OF_YEAR) - newDate.get(Calendar.DAY_OF_YEAR));

        // Both the day of the year and the year are compared, so a change
        // to the same day of another year is also detected.
        if (diffInDays != 0
                || oldDate.get(Calendar.YEAR) != newDate.get(Calendar.YEAR)) {
            Trace.trace(TRACE_MASKF,
                    "difference Day of Year difference: "
                            + (oldDate.get(Calendar.DAY_OF_YEAR) - newDate.get(Calendar.DAY_OF_YEAR)));
            Trace.trace(TRACE_MASKF,
                        "olddate = " + oldDate.getTime().toString());
            Trace.trace(TRACE_MASKF,
                        "newdate = " + newDate.getTime().toString());

            try {
                setRootPassword();
            } catch (HException he) {
                // Any errors are already logged by the above stuff.
                Trace.trace(TRACE_MASKF,
                        "An error occurred while setting the root user's password");
            }
        }
        

        // Reschedule the timer based on the new time.
        try { 
            setupTimer();
        } catch (HException he) {
            // Any errors are already logged by the above stuff.
            Trace.trace(TRACE_MASKF, 
                    "An error occurred while setting the timer");
        }

        Trace.trace(TRACE_MASKT, "<- timeChangedOnConsole()");
        
    }
    

    /** Method setupTimer
     * 
     * @throws HException
     */
    synchronized private void setupTimer()
        throws HException
    {
        Trace.trace(TRACE_MASKT, "-> setupTimer()");
        
        // If we already have a timer, cancel it before scheduling a new one.
        if (timerScheduled) {
            Trace.trace(TRACE_MASKF, "About to cancel existing timer");
            passwordChangeTimerTask.cancel();
            timerScheduled = false;
        }
        
        // Now figure out when the next time will be.
        Calendar cal = Calendar.getInstance();
        Trace.trace(TRACE_MASKF, "Current date/time=" + cal.getTime());
        // set the time to one minute past midnight tonight.
        cal.add(Calendar.DATE, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 1);
        cal.set(Calendar.SECOND, 0);
        
        // schedule the timer to run at one minute past midnight every night.
        Trace.trace(TRACE_MASKF, "About to schedule a timer for every 24 hours beginning at "
                + cal.getTime());
        try{
            passwordChangeTimerTask = new PasswordChangeTimerTask();
            
            passwordChangeTimer.scheduleAtFixedRate(passwordChangeTimerTask, cal.getTime(), MILLISECONDS_IN_A_DAY);
            timerScheduled = true;
        }
        catch(IllegalStateException ise){
            //shouldn't happen.
            HException he = new HException(
                    "Attempt to set timer for nightly root password change failed: "
                    + ise);
            FrameworkLog log = new FrameworkLog(LOGINFO, ERROR_SETTING_TIMER, he);
            log.log();

            throw he;
        }

        Trace.trace(TRACE_MASKT, "<- setupTimer()");
    }
    
    private static class PasswordChangeTimerTask extends TimerTask
    {    
        /** Method run
         * 
         */
        public void run()
        {
            Trace.trace(TRACE_MASKT, "-> PasswordChangeTimerTask.run()");
            
            try {
                UpdateLinuxPasswd.setRootPassword();
            } catch (HException he) {
                // any errors are already logged by the above stuff.
                Trace.trace(TRACE_MASKF,
                        "An error occurred while setting the root user's password");
            }
                    
            Trace.trace(TRACE_MASKT, "<- PasswordChangeTimerTask.run()");
        }
    }
    

    /**
     * Set the root user's password to be the PEMODE password.
     * @throws HException
     */
    private static void setRootPassword() throws HException {
        Trace.trace(TRACE_MASKT, "-> setRootPassword()");
            
        /*
        run the command line program CALLPASSWD with the product engineering
        mode password as the parameter.
        */
        
        String password
        	= ProductEngineeringUser.getProductEngineeringUser().getPasswordNotEncrypted(); 
        
        Trace.trace(TRACE_MASKD, "PEMODE password obtained");
        String[] cmd = {SET_ROOT_PASSWORD_PROGRAM, password};
        try{
            int rc = RootProcess.executeProgram(cmd);
            Trace.trace(TRACE_MASKF, "callpasswd completed with rc="+rc);
            if (rc != 0)
            {
                // root password was NOT changed.
                HException he 
                    = new HException("Attempt to set root password "
                        + "failed with rc="
                        + rc);
                FrameworkLog log = new FrameworkLog(LOGINFO, ERROR_RUNNING_SET_PASSWORD_PROGRAM, he);
                log.log();
                throw he;
            }
            else {
            	new SystemEventLog( new FrameworkEventText( (short) 864 ), "ROOTPWUPD" ).log();
            }
        }
        catch (IOException ioe)
        {
            // the root password was not changed if we hit this point.
            Trace.trace(TRACE_MASKF, "IOException while attempting to run " + "command: " + "\"callpasswd\"");
            HException he = new HException(ioe);
            FrameworkLog log = new FrameworkLog(LOGINFO, ERROR_RUNNING_SET_PASSWORD_PROGRAM, he);
            log.log();
            throw he;
        }
        Trace.trace(TRACE_MASKT, "<- setRootPassword()");
    }
   
}
