package com.ibm.hwmca.fw.logon;

import com.ibm.hwmca.fw.connmgr.ConnectionConstants;
import com.ibm.hwmca.fw.connmgr.DisabledUseridException;
import com.ibm.hwmca.fw.connmgr.InvalidPasswordException;
import com.ibm.hwmca.fw.log.E4EventLog;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.util.Bag;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 *  This is the class that detect multiple logon attemmpts.  lookupPassword should be used by an
 *  administrator authentication provider to retrieve passwords for a given user id.  After multiple
 *  failed logons for the same existing user id, the reporting of a failure will
 *  start delaying.
 *
 *  A failed logon attempt should be reported to this class by the application.
 *  A successful logon should be reported by the application.
 *
 *  If there are multiple failed logons exceeding some number n in some time period, an
 *  entry will be placed in the system log error file.
 *
 */
public class LogonValidation implements ConnectionConstants
{
    // Static singleton class instances.
    // Used by all applications
    public static final LogonValidation GATE_KEEPER = new LogonValidation();

    // We will sleep longer and longer if users keep on giving bad passowrds
    // Start out waiting 5 seconds
    public static final int SLEEP_TIME = 5000;
    /**
     * Caps the delay. At 5000 ms per counted failure, the third and every later failure wait 15000
     * ms.
     */
    public static final int MAX_SLEEP_TIME = 15000;

    // one hour in milliseconds
    public static final long ONE_HOUR = 60 * 60 * 1000;

    /**
     * Counts occurrences of each user name, one per failed attempt inside the current window.
     */
    private Bag _failedLogons = new Bag();

    // This is the date of the most recent failed logon
    private Map _failedLogonDate = new HashMap();
    // Note that private constructors prevent the creation of other instances.
    private LogonValidation()
    {
    }

    // user name from the network connection or 3270 device
    // is used to find a user's password.

    private static final String TRACE_MASKT = "XFRMUSRT";
    private static final String TRACE_MASKF = "XFRMUSRF";
    private static final String TRACE_MASKD = "XFRMUSRD";

    /**
     * Returns the stored password for the caller to compare. An unknown or disabled user counts as
     * a failure, and the delay runs before the exception is thrown.
     */
    public byte[] lookupPassword(String userName)
        throws InvalidPasswordException, DisabledUseridException
    {
        Trace.trace( TRACE_MASKF, "lookupPassword "+userName );

        // Look up the user
        User myUser = User.getUser(userName);

        // Ensure that the user with this name exists
        if (myUser == null)
        {
            recordFailedLogonAttempt( userName );
            throw new InvalidPasswordException( userName );
        }

        // A disabled user counts as a failed attempt; we wait
        // before throwing.
        if (myUser.isDisabled())
        {
            recordFailedLogonAttempt( userName );
            throw new DisabledUseridException( myUser );
        }

        // Password returned to caller to check.
        return myUser.getPassword();
    }

    /**
     * This is used by any application to record failures of logins
     * to the PC clients.
     */
    public void recordFailedLogonAttempt(String userName)
    {
        int sleepSec = 0;
        Trace.trace( TRACE_MASKF, 
                     "recordFailedLogonAttempt:  " + userName);
        User myUser = User.getUser(userName);
        /* We only keep track of bad attempts if the user exists
           because we do not want anyone constucting a denial of
           service attack on this machine.  We don't want to build a
           table that will take up too much space! */
        if (myUser != null)
        {
            // Log that the user is doing bad logins
            logLogonWarning(userName);
            
            // If this time period is more than an hour, do not continue previous
            // failures.

            synchronized (this)
            {
            // get the date (time) of the last failed logon attempt
            Date lastFailureDate = (Date) _failedLogonDate.get(userName);
            // The date is replaced before the check, so each failure measures from the previous
            // one.
            Date now = new Date();
            // Set up by for the next failed logon attempt
            _failedLogonDate.put(userName,now);
            
            // The window runs from the last failure, not the first. Failures at 0:00, 0:50 and
            // 1:40 therefore count 1, 2 and 3, and only a gap of more than an hour resets the
            // count.
            if (lastFailureDate != null &&
                elapsedTime(lastFailureDate,now) > 
                ONE_HOUR)
            {
                // To much time has elapsed.  Reset the logon attempt count
                _failedLogons.removeAll(userName);
            }
            
            // Record this failed attempt.
            _failedLogons.add(userName);
            }

        }
        // Wait a while before returning to increase time
        // for a user to give up making him think he has the wrong password.
        try
        {
            // If we are offered a bad password repeatedly
            // linearly increase the delay.

            int userFailures = _failedLogons.countOf(userName);
            
            // The delay grows linearly: 1 failure waits 5000 ms, 2 wait 10000 ms, and 3 or more
            // are capped at 15000 ms. The sleep blocks the calling thread, and an interrupt just
            // ends it early.
            sleepSec = LogonValidation.SLEEP_TIME * userFailures;
            // let's not sleep inf
            Thread.sleep(Math.min(LogonValidation.MAX_SLEEP_TIME, sleepSec));
        }
        catch (InterruptedException ie)
        {
            // not a big deal
        }

        // From the third counted failure on, every further failure logs the current count again,
        // so failures 3, 4 and 5 each make an entry.
        if (_failedLogons.countOf(userName) >= MAX_CONSECUTIVE_FAILED_LOGONS)
        {
            logLogonFailure(_failedLogons.countOf(userName), userName);
            
        }
        
    }

    /**
     * This method is used to calculate the amount of elapsed time
     * bewtween two days.
     */
    private static long elapsedTime(Date first, Date next)
    {
	// compute the difference in milliseconds
 	return(next.getTime() - first.getTime());
    }
    
    /**
     * This is used by any application to record successes of logins
     * to the PC clients.  Failures are counted, successes reset
     * the failure count.
     */
    public void recordSuccessfulLogonAttempt(String userName)
    {
        Trace.trace( TRACE_MASKF, 
                     "recordSuccessfulLogonAttempt:  " + userName);
        synchronized (this)
        {
        // Clear up all of the bad logon attempts for this user.
        _failedLogons.removeAll(userName);
        // Dropping the date as well means the next failure starts a fresh window.
        _failedLogonDate.remove(userName);
        }
        // Make an entry in the system error and event logs about the successful
        // logon
        logLogonSuccess(userName);
        // Tell the world that we've been logged on
        LogonManager.getLogonManager();
        // A successful logon is what sends LOGON to all listeners, after the success entries are
        // logged.
        LogonManager.logOn();
        
    }

    /** 
     * Log the number of bad logons for this user in the System Error and 
     * System Event logs.
     */
    private void logLogonFailure(int attempts, String userName)
    {
        // The first substitution is the attempt count and the second is the user name.
        String subst[] = new String[2];
        subst[0] = String.valueOf(attempts);
        subst[1] = userName;

        FrameworkEventText fet =
            new FrameworkEventText((short)859, subst);

        //Log the SystemEvent 
        SystemEventLog logEvent =
            new SystemEventLog( fet, "LOGON_SECURITY" );
        logEvent.log();	
	
        E4EventLog e4EventLog =
            new E4EventLog( fet, "LOGON_SECURITY" );
        e4EventLog.log();	
    }

    /** 
     * Add an event to the System Event and System Error logs
     * indicating a new user has logged in.
     */
    private void logLogonSuccess(String userName)
    {
        // The user name fills both substitutions.
        String subst[] = new String[2];
        subst[0] = userName;
        subst[1] = userName;

        FrameworkEventText fet =
            new FrameworkEventText((short)0xD8, subst);

        //Log the SystemEvent 
        SystemEventLog logEvent =
            new SystemEventLog( fet, "EUSRMODE" );
        logEvent.log();	
	
        E4EventLog e4EventLog =
            new E4EventLog( fet, "EUSRMODE" );
        e4EventLog.log();	

        // Only the all-lower-case and all-upper-case spellings of this name match. For those, a
        // second event is logged on top of the ones above.
        if ((userName.equals("pedebug")) || (userName.equals("PEDEBUG")))
        {
            fet = new FrameworkEventText((short)0x26, subst);

            //Log the  PEDEBUG login on the Event Log
            logEvent =
                new SystemEventLog(fet,"PCLGNDBG");
            logEvent.log();	
	
            e4EventLog =
                new E4EventLog( fet, "PCLGNDBG" );
            e4EventLog.log();	
            
        }
    }

    /** 
     * Record a bad attempt to log on.
     */
    private void logLogonWarning(String userName)
    {
        String subst[] = new String[1];
        subst[0] = userName;

        FrameworkEventText fet =
            new FrameworkEventText( (short)522, subst);

        //Log the SystemEvent 
        SystemEventLog logEvent =
            new SystemEventLog( fet, "CPC_BADLOGON" );
        logEvent.log();	
	
        E4EventLog e4EventLog =
            new E4EventLog( fet, "CPC_BADLOGON" );
        e4EventLog.log();	
    }

    public boolean isPasswordExpired( User user )
    {
        long now = new java.util.Date().getTime();

        // The start date is taken as epoch milliseconds and the expiration as days. For example,
        // 90 days adds 7776000000 ms, which exceeds the int range, so the product is computed in
        // long. An expiration of 0 counts as expired as soon as the start date has passed.
        long expires = user.getExpirationStartDate() + ((long)user.getPasswordExpiration() * (long)24 * (long)60 * (long)60 * (long)1000);

        return( now > expires);
    }
}
