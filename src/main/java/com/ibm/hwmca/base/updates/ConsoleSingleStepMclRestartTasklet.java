package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.logon.LogonEvent;
import com.ibm.hwmca.fw.logon.LogonListener;
import com.ibm.hwmca.fw.logon.LogonManager;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.CompletionReportCode;
import com.ibm.hwmca.fw.report.DurationReport;
import com.ibm.hwmca.fw.report.StepReport;
import com.ibm.hwmca.fw.system.RestartManager;
import com.ibm.hwmca.fw.system.StartupHook;
import com.ibm.hwmca.fw.task.AsyncTask;
import com.ibm.hwmca.fw.task.ProgressData;
import com.ibm.hwmca.fw.task.ProgressEndEvent;
import com.ibm.hwmca.fw.task.ProgressEndedListener;
import com.ibm.hwmca.fw.task.ProgressReportListenerImpl;
import com.ibm.hwmca.fw.task.ProgressStartEvent;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletProgressListener;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Post initialization class that is run after the console has been restarted during a
 * Console Single Step Microcode Level operation.  It resumes the apply or remove operation
 * and, once a local user has logged on, starts the local Completion Tasklet.
 */
public class ConsoleSingleStepMclRestartTasklet extends StartupHook implements CommonMsgInterface, ProgressEndedListener, SingleStepListener, ConsoleSingleStepMclConstants, UpdatesErrorIds, LogonListener
{
	// debugging trace code
    // Post Initialization Tracing
	private static final String TRACE_MASKT = "XCMZCSRT"; // top-level tracing in this class
	private static final String TRACE_MASKF = "XCMZCSRF"; // control flow tracing within methods
	private static final String TRACE_MASKD = "XCMZCSRD"; // flow of data into and out of methods

    // Exception Trace/FrameworkLog Info
    private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo( (byte) 2, "CssRestart" ); //$NON-NLS-1$

    // Identify the Post Initialization Completion Task
    private static final String COMPLETION_TASK = "com.ibm.hwmca.base.updates.ConsoleSingleStepMclCompletionTasklet"; //$NON-NLS-1$

    /**
     * The name of this class, as registered for post initialization.
     */
    private static final String RESTART_CLASS =
    	"com.ibm.hwmca.base.updates.ConsoleSingleStepMclRestartTasklet"; //$NON-NLS-1$

    // Operations Identifiers
    private static final int RETRIEVE = 0;
    private static final int APPLY    = 1;
    private static final int REMOVE   = 2; // to undo a Apply operation

    private static final int DEFAULT_OPERATION = RETRIEVE; // initial value


    /**
     * Indexed by operation, so the order must stay RETRIEVE, APPLY, REMOVE, matching the values 0,
     * 1 and 2.
     */
    private static final String[] progressPanelStartMsg =
    { "updates.ssm.progress.startRetrieveAndApply", // RETRIEVE //$NON-NLS-1$
      "updates.ssm.progress.startApply",         // APPLY //$NON-NLS-1$
      "updates.ssm.progress.startRemove"         // REMOVE //$NON-NLS-1$
    };

    /**
     * Maps the local operation index to the value passed to UpdateUtilities. It is an identity
     * mapping today, but both tables must change together.
     */
    private static final int[] utilitiesOperation =
    { RETRIEVE,
      APPLY,
      REMOVE
    };

    // Progress Id
    private static final String PROGRESS_PANEL_ID = "ConsoleSingleStepMclRestartTasklet"; //$NON-NLS-1$

    private boolean progressDismissed = false; // used as the gate condition
    private Object progressGate = new Object();
    private boolean progressCanceled = false;

    // Utilities Interface object
    private UpdateUtilities  myUU = new UpdateUtilities();

    private ProgressReportListenerImpl reportListener;
    
    private int operation  = DEFAULT_OPERATION; // default - will be overwritten

    // Scheduled Operation info
    private boolean wasSchedOp  = false;
    private boolean wasMultiPass  = false;
    private boolean wasRemove  = false;


/**
 * The only constructor for this class.  
 */
public ConsoleSingleStepMclRestartTasklet( PanelTasklet theTasklet )
{
    super( theTasklet );

    Trace.trace( TRACE_MASKT, "<> ConsoleSingleStepMclRestartTasklet.()" ); //$NON-NLS-1$
}


/**
 * Logs the given exception to the framework log.
 */
public void logException( Throwable throwable)
{
	Trace.trace(TRACE_MASKT,
		"-> ConsoleSingleStepMclRestartTasklet.logException() - processing exception: " //$NON-NLS-1$
		+ throwable);
	final HException hexc = new HException( throwable);
	new FrameworkLog( logInfo, (short) -6864,
		hexc).log();
	Trace.trace(TRACE_MASKT, "<- ConsoleSingleStepMclRestartTasklet.logException()"); //$NON-NLS-1$
}


/**
 * This operation is invoked by the Post Initialization Manager after the console has been
 * restarted as part of a Single Step MCL operation.  It resumes the saved operation and
 * finishes once the progress window has been dismissed.
 *
 * @param request PanelTask request interface.
 * @param response PanelTask response interface.
 * @exception TaskletException PanelTasklet error processing.
 */
public void service( PanelTaskletRequest request, PanelTaskletResponse response)
	throws TaskletException
{
	Trace.trace( TRACE_MASKT,
				 "-> ConsoleSingleStepMclRestartTasklet.service() - isInitialRequest() = " //$NON-NLS-1$
				 +request.isInitialRequest() );

    ChangeMgmtInfo cmInfo = ChangeMgmtInfo.getChangeMgmtInfo();

    // Read each saved value and clear it right away, so a later restart does not replay the same
    // operation. If another restart is needed, the state is saved again in resumeSchedOp or
    // operationCompleted.
    int lastOp = cmInfo.getSstepOperation();
    cmInfo.setSstepOperation( ChangeMgmtInfo.SS_NONE );

    int schedOp = cmInfo.getSchedopOperation();
    cmInfo.setSchedopOperation( ChangeMgmtInfo.SO_NONE );

    wasMultiPass = cmInfo.isMultiPass();
    cmInfo.setMultiPass( false );

    // The scheduled operation code is checked before the single step code, so a scheduled install
    // or remove wins even when lastOp also holds a value.
    if ( ChangeMgmtInfo.SO_SS_INSTALL == schedOp )
    {
        // this is a Scheduled Operation
        wasSchedOp = true;
    }
    else if ( ChangeMgmtInfo.SO_SS_REMOVE == schedOp )
    {
        // this is a Scheduled Operation
        wasSchedOp = true;
        wasRemove  = true;
    }
    else if ( ChangeMgmtInfo.SS_INSTALL == lastOp )
    {
        // this is a not a Scheduled Operation but an "unscheduled" Apply
        ; // everything is OK
    }
    else if ( ChangeMgmtInfo.SS_REMOVE == lastOp )
    {
        // this is a not a Scheduled Operation but an "unscheduled" Remove
        wasRemove = true;
    }
    else
    {
        // something is wrong - cannot make sense of the lastOp value that was stored
        Trace.trace( TRACE_MASKF,
                     "   ConsoleSingleStepMclRestartTasklet.service() - lastOp = " +  //$NON-NLS-1$
                     lastOp +
                     " - schedOp = " + schedOp + //$NON-NLS-1$
                     " - wasMultiPass = " + wasMultiPass ); //$NON-NLS-1$

        // log an exception but continue the processing
        final HException hexc = new HException( "ConsoleSingleStepMclRestartTasklet.service() - has invalid saved data" ); //$NON-NLS-1$
        new FrameworkLog( logInfo, (short) -6863, hexc).log();
    }

    Trace.trace( TRACE_MASKF,
                 "   ConsoleSingleStepMclRestartTasklet.service() - wasSchedOp = " +  //$NON-NLS-1$
                 wasSchedOp +
                 " - wasMultiPass = " + wasMultiPass + //$NON-NLS-1$
                 " - wasRemove = " + wasRemove ); //$NON-NLS-1$

    // After this, operation is always APPLY or REMOVE. RETRIEVE is only the initial value and is
    // never resumed here.
    if ( wasRemove )
    {
        operation = REMOVE;
    }
    else
    {
        operation = APPLY;
    }

    Trace.trace( TRACE_MASKT,
				 "-> ConsoleSingleStepMclRestartTasklet.service() - Operation = " //$NON-NLS-1$
				 +operation );

    // A scheduled operation shows no progress window and registers no logon listener, so the
    // completion task is not started from here on this path.
    if ( wasSchedOp )
    {
        // if this is a scheduled operation then just invoke the resume method
        resumeSchedOp(); // invoke the method and exit

        Trace.trace( TRACE_MASKF, "<- ConsoleSingleStepMclRestartTasklet.startOperation()" ); //$NON-NLS-1$
        finished( RESTART_NONE );
        return; // stop processing and exit !!!
    } // end if ( wasSchedOp )

    // Get the expected duration to display to the user
    int duration = myUU.getSingleStepTotalDuration( utilitiesOperation[ operation ],
                                                    true, wasMultiPass );

    // setup the initial progress message for the panel
    LocalizableText initialText = new LocalizableText( BaseTextBundle.getBundleName(),
                                                       progressPanelStartMsg[ operation ]);


    ProgressData progData = new ProgressData( initialText, duration, 0 );

    // call the API and get a Listener interface
    PanelTaskletProgressListener progListener = new PanelTaskletProgressListener( this.tasklet );

    // startup the progress window on the HMC's screen
    LocalizableText taskName = new LocalizableText( BaseTextBundle.getBundleName(),
                                                    "updates.ssm.progress.restart.name");  //$NON-NLS-1$
    ProgressStartEvent start = new ProgressStartEvent( taskName,
                                                       new ProgressData[] { progData },
                                                       duration, initialText,
                                                       PROGRESS_PANEL_ID,
                                                       null, this );
    synchronized ( progressGate )
    {
        progressDismissed = false; // just in case the gate was left open
    }
    progListener.startProgress( start );

    // Create a utility class that forwards the reports to the progress window
    reportListener = new ProgressReportListenerImpl( PROGRESS_PANEL_ID,
                                                     null, progListener );

    // auto dismiss the progress window
    ProgressEndEvent endEvent = new ProgressEndEvent( PROGRESS_PANEL_ID );
    // Once completeReport is called, the panel closes by itself after 5 seconds. That dismissal
    // drives progressEnded, which opens the gate below.
    endEvent.setAutoDismissal( 5 ); // seconds
    reportListener.setProgressEndEvent( endEvent );

    // We are now ready - Wait for the progress panel to be dismissed (reportListener.completeReport)
    // before attempting to start the next task

Trace.trace( TRACE_MASKF, "   ConsoleSingleStepMclRestartTasklet.service() - waiting for the progress window to be dismissed" ); //$NON-NLS-1$

    // reportListener must be assigned before this call, because operationProgressing and
    // operationCompleted report through it when it is set.
    myUU.singleStep( utilitiesOperation[ operation ], this, true, wasMultiPass );

    // gate condition - wait until the progress panel has been dismissed
    synchronized ( progressGate )
    {
        // The loop re-checks the flag after every wake-up. A spurious wake-up or an interrupt
        // therefore cannot end the wait; only progressEnded setting the flag can.
        while ( !progressDismissed )
        {
            try
            {
                Trace.trace( TRACE_MASKF, "   ConsoleSingleStepMclRestartTasklet.service() - entering wait()" ); //$NON-NLS-1$
                progressGate.wait(); // forever until the progressEnded notifyAll method gets invoked
                Trace.trace( TRACE_MASKF, "   ConsoleSingleStepMclRestartTasklet.service() - leaving wait()" ); //$NON-NLS-1$
            }
            catch (InterruptedException exc)
            {
                // The interrupt is swallowed and the loop waits again.
                ; // ignore this interruption
            } // end try/catch
        } // end while
    } // end synchronized

Trace.trace( TRACE_MASKF, "   ConsoleSingleStepMclRestartTasklet.service() - progress window has been dismissed" ); //$NON-NLS-1$

// add a logon listener so the completion task is started once a local user logs on

    LogonManager logMan = LogonManager.getLogonManager();
    // Registered only after the progress window is gone. loggedOn then starts the completion task
    // on the first local logon.
    logMan.addLogonListener( this );
 

    finished( RESTART_NONE );
    Trace.trace( TRACE_MASKT, "<- ConsoleSingleStepMclRestartTasklet.service()" ); //$NON-NLS-1$

    
}


/**
 * This method resumes a scheduled operation.  If another restart is required, the
 * operation is saved, this class is registered for post initialization again and
 * the shutdown is performed.
 */
private void resumeSchedOp()
{
	Trace.trace(TRACE_MASKT, "-> ConsoleSingleStepMclRestartTasklet.resumeSchedOp()"); //$NON-NLS-1$

	// setup the Utilities to do the rest of the work
    myUU.singleStep( utilitiesOperation[ operation], this, true, wasMultiPass );

    // check whether another restart is required
    if ( myUU.isShutdownPending())
    {
        // save the operation so it can be resumed after the restart
        ChangeMgmtInfo cmInfo = ChangeMgmtInfo.getChangeMgmtInfo();
        // Only the single step code is saved here. The scheduled operation code was cleared in
        // service, so after the next restart this operation resumes through the unscheduled path,
        // with a progress window.
        int saveOperation = ChangeMgmtInfo.SS_INSTALL;
        if ( REMOVE == operation )
        {
            saveOperation = ChangeMgmtInfo.SS_REMOVE;
        }
        cmInfo.setSstepOperation( saveOperation );

        // Taken fresh from the utilities rather than from wasMultiPass, because the next pass may
        // differ.
        cmInfo.setMultiPass( myUU.isApplyOrRejectMultiPass() );

        // prime the Post Initialization manager
        RestartManager rm = RestartManager.getRestartManager();
        // Same class name as RESTART_CLASS, so service runs again after the restart.
        rm.addPostInit( "com.ibm.hwmca.base.updates.ConsoleSingleStepMclRestartTasklet" ); //$NON-NLS-1$

        // Shutdown comes last, after the operation and the post initialization entry have been
        // saved.
        myUU.performShutdown();
    } // end if

    Trace.trace(TRACE_MASKF, "<- ConsoleSingleStepMclRestartTasklet.resumeSchedOp()"); //$NON-NLS-1$
}


/**
 * Returns whether the single step operation has been canceled.
 * 
 * @return boolean Cancelled indication.
 */
public boolean isCanceled()
{
	Trace.trace(TRACE_MASKT, "<> ConsoleSingleStepMclRestartTasklet.isCanceled() canceled = " + //$NON-NLS-1$
                             progressCanceled );
    return progressCanceled;
}


/**
 * This method is called to notify us that all of the single step processing has completed.
 *
 * @param e SingleStepEvent.
 */
public void operationCompleted ( SingleStepEvent e )
{
	Trace.trace(TRACE_MASKT, "-> ConsoleSingleStepMclRestartTasklet.operationCompleted()"); //$NON-NLS-1$

    int status = e.getCompletionStatus();
    LocalizableText msg = e.getMessage();
    Trace.trace(TRACE_MASKF, "-> ConsoleSingleStepMclRestartTasklet.operationCompleted() - status, message: " //$NON-NLS-1$
    		+ status + ", " + msg ); //$NON-NLS-1$

    // Status 1 and 3 count as success. The message from the event is kept only in that case.
    CompletionReport rpt = new CompletionReport( null, CompletionReportCode.SUCCESS ); // optimism
    rpt.setText( msg );

    // status 1 and 3 are not failures
    if ( 1 != status &&
    	 3 != status )
    {
        rpt.setCompletionCode( CompletionReportCode.FAIL ); // ceiling our optimism
        // On failure the report carries the details message as data instead of the text.
        rpt.setText( null ); // discard the message
        rpt.setData( e.getDetailsMessage() );
    } // end if

    // test for "shutdown pending" - with an updated message prompt
    // A scheduled operation saves its state and shuts down in resumeSchedOp instead.
    if ( 3 != status && !wasSchedOp &&
    	 myUU.isShutdownPending())
    {
    	// override the end user message
        msg = new LocalizableText( BaseTextBundle.getBundleName(),
                                   "updates.ssm.progress.reboot"); //$NON-NLS-1$
        // The reboot message goes out only as an intermediate step. The completion report still
        // carries the text set above.
        reportListener.intermediateReport( new StepReport( null, msg ) );

       // save the operation so it can be resumed after the restart
       ChangeMgmtInfo cmInfo = ChangeMgmtInfo.getChangeMgmtInfo();
       int saveOperation = ChangeMgmtInfo.SS_INSTALL;
       if ( REMOVE == operation )
       {
           saveOperation = ChangeMgmtInfo.SS_REMOVE;
       }
       cmInfo.setSstepOperation( saveOperation );

       cmInfo.setMultiPass( myUU.isApplyOrRejectMultiPass() );

       // prime the Post Initialization manager
       RestartManager rm = RestartManager.getRestartManager();
       rm.addPostInit( "com.ibm.hwmca.base.updates.ConsoleSingleStepMclRestartTasklet" ); //$NON-NLS-1$

       myUU.performShutdown();
    } // end if

    // Then complete the progress report
    if ( null != reportListener ) // no progress window for a scheduled operation
    {
        reportListener.completeReport( rpt ); // this will dismiss this panel after several seconds
    }

    Trace.trace(TRACE_MASKT, "<- ConsoleSingleStepMclRestartTasklet.operationCompleted()"); //$NON-NLS-1$
}


/**
 * This method is called to notify us that progress is being made for a
 * particular Single Step MCL operation.
 *
 * @param e SingleStepEvent.
 */
public void operationProgressing( SingleStepEvent e)
{
	Trace.trace(TRACE_MASKT, "-> ConsoleSingleStepMclRestartTasklet.operationProgressing()"); //$NON-NLS-1$

    if ( null == reportListener ) // no progress window for a scheduled operation
    {
        return;
    }
    // send the message to the Progress Panel
    reportListener.intermediateReport( new StepReport( null, e.getMessage() ) );
    // Only positive durations update the estimated time. Zero or negative values are ignored.
    if (e.getDuration() > 0)
    {
        reportListener.intermediateReport( new DurationReport( null, e.getDuration() ) );
    } // end if

    Trace.trace(TRACE_MASKT, "<- ConsoleSingleStepMclRestartTasklet.operationProgressing()"); //$NON-NLS-1$
}


/**
 * This operation is driven by the message panel framework and is an indication
 * that the progress panel has been dismissed.
 *
 * @param id Progress id.
 */
public void progressEnded(String id)
{
	Trace.trace(TRACE_MASKT, "-> ConsoleSingleStepMclRestartTasklet.progressEnded()"); //$NON-NLS-1$

    // The flag is set inside the same monitor the waiter holds, so the change cannot fall between
    // its check and its wait().
    synchronized (progressGate)
    {
        progressDismissed = true;
    Trace.trace( TRACE_MASKF, "   ConsoleSingleStepMclRestartTasklet.progressEnded() - entering notifyAll()" ); //$NON-NLS-1$
        progressGate.notifyAll();
    Trace.trace( TRACE_MASKF, "   ConsoleSingleStepMclRestartTasklet.progressEnded() - leaving notifyAll()" ); //$NON-NLS-1$
    }

    Trace.trace(TRACE_MASKT, "<- ConsoleSingleStepMclRestartTasklet.progressEnded()"); //$NON-NLS-1$
}


// ======================================================================
//             L O G O N    M A N A G E R     C O R N E R
// ======================================================================

public void loggedOn(LogonEvent event)
{
	Trace.trace(TRACE_MASKT, "-> ConsoleSingleStepMclRestartTasklet.loggedOn()"); //$NON-NLS-1$

    UserContext uc = event.getUserContext();
    // Only a local logon starts the completion task. Remote logons leave the listener registered.
    if (uc.isLocalContext()) {
        LogonManager logMan = LogonManager.getLogonManager();
        // Removed before the thread starts, so a second local logon cannot start the completion
        // task again.
        logMan.removeLogonListener( this );

        // Run on its own thread because the retries below can block for a long time. That would
        // otherwise hold up the logon callback.
        MyThread mt = new MyThread();
        Thread t = new Thread( mt, "Console Single Step MCL Restart" );  //$NON-NLS-1$

        t.start();
    } // end if LOCAL Userid

    Trace.trace(TRACE_MASKT, "<- ConsoleSingleStepMclRestartTasklet.loggedOn()"); //$NON-NLS-1$
}

/**
 * Other logon events are ignored. The listener stays registered until a local logon occurs.
 */
public void loggedOff(LogonEvent event) { return; }
public void disconnected(LogonEvent event) { return; }
public void reconnected(LogonEvent event) { return; }



// ======================================================================
//                ==============================
//                = T H R E A D // C L A S S    =
//                ==============================
// ======================================================================
class MyThread implements Runnable
{
    /**
     * Delay (in milliseconds) before the first attempt to start the completion task.
     */
    private static final long RETRY_INITIAL_DELAY = 15000L;

    /**
     * Delay (in milliseconds) between the retry attempts.
     */
    private static final long RETRY_DELAY = 5000L;

    /**
     * Number of attempts to start the completion task.
     */
    private static final int RETRY_COUNT = 21;

	public MyThread()
	{
		super();

		Trace.trace(TRACE_MASKT, "-> ConsoleSingleStepMclRestartTasklet$MyThread.ctor()"); //$NON-NLS-1$

		Trace.trace(TRACE_MASKT, "<- ConsoleSingleStepMclRestartTasklet$MyThread.ctor()"); //$NON-NLS-1$
	}


    /**
     * Non-static inner class, so it can use logException and logInfo of the enclosing instance.
     * Worst case: a 15 s initial wait, then 21 attempts with a 5 s wait after each failed one but
     * the last. That is 15 + 20 × 5 = 115 s of sleeping before it gives up.
     */
    public void run()
    {
        Trace.trace(TRACE_MASKT, "-> ConsoleSingleStepMclRestartTasklet$MyThread.run()"); //$NON-NLS-1$

        Trace.trace( TRACE_MASKF, "   ConsoleSingleStepMclRestartTasklet$MyThread.run() - before initial wait" );  //$NON-NLS-1$
        // An interrupted or failed initial sleep is only traced, and the attempts begin at once.
        try {
            // initial wait
            Thread.sleep( RETRY_INITIAL_DELAY );
        }
        catch( Exception e)
        {
            Trace.trace( TRACE_MASKF, "   ConsoleSingleStepMclRestartTasklet$MyThread.run() - exception during initial wait!" );  //$NON-NLS-1$
            Trace.trace( TRACE_MASKF, e );
        }
        Trace.trace( TRACE_MASKF, "   ConsoleSingleStepMclRestartTasklet$MyThread.run() - after initial wait" );  //$NON-NLS-1$

        for (int i=0; i < RETRY_COUNT; i++)
        {
            try
            {
                // start the completion task
                LocalizableText newTaskTitle
                    = new LocalizableText(
                    		BaseTextBundle.getBundleName(),
                    		"updates.ssm.progress.restart.name"); //$NON-NLS-1$

                AsyncTask.startLocalTask(
                    COMPLETION_TASK,
                    newTaskTitle,
                    null
                    );

                // terminate the loop once the task has been started
                i += RETRY_COUNT;
            }
            catch (HException he)
            {
            	// An HException is logged and the next attempt follows without the retry delay. It
            	// still uses up one of the 21 attempts.
            	Trace.trace(TRACE_MASKF, "   ConsoleSingleStepMclRestartTasklet$MyThread.run() - caught HException: "  //$NON-NLS-1$
            			                 + he);
            	Trace.trace(TRACE_MASKF, he);
                logException( he);
            }
            catch (IllegalStateException ise)
            {
            	// wait and retry unless this was the last attempt
            	if (i < RETRY_COUNT - 1)
            	{
            		Trace.trace( TRACE_MASKF, "   ConsoleSingleStepMclRestartTasklet$MyThread.run() - before retry wait" );  //$NON-NLS-1$
            		try {
            		    // retry wait
            		    Thread.sleep( RETRY_DELAY );
            		}
            		catch( Exception e)
            		{
            		    Trace.trace( TRACE_MASKF, "   ConsoleSingleStepMclRestartTasklet$MyThread.run() - exception during retry wait!");  //$NON-NLS-1$
            		    Trace.trace( TRACE_MASKF, e );
            		}
            		Trace.trace( TRACE_MASKF,
                                 "   ConsoleSingleStepMclRestartTasklet$MyThread.run() - after retry wait" );  //$NON-NLS-1$
            	}
               	else
               	{
               		// retries have failed
            		Trace.trace(TRACE_MASKF,
            			"   ConsoleSingleStepMclRestartTasklet$MyThread.run() - caught IllegalStateException: "  //$NON-NLS-1$
            			+ ise);
            		Trace.trace(TRACE_MASKF, ise);
            		FrameworkLog log = new FrameworkLog( logInfo, (short) -6879, ise);
            		log.log( FrameworkLogAttributes.INFO_LOG);
               	} // end if/else
           } // end try/catch
        } // end for loop

        Trace.trace(TRACE_MASKT, "<- ConsoleSingleStepMclRestartTasklet$MyThread.run()"); //$NON-NLS-1$
    } // end run() method
} // end MyThread class
} // end ConsoleSingleStepMclRestartTasklet class
