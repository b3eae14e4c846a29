package com.ibm.hwmca.base.logoff;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.PmDataBean;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionEvent;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionListener;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.servlet.util.ServletRuntime;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.TaskLauncher;
import com.ibm.hwmca.fw.tasklet.Client;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpSession;

/**
 * Presentation task program for HWMCA Logoff task.
 */
public class LogoffApp extends PresentationTask implements LogoffErrorIds, PmDataBean, ModelActionListener
{
    /** This is the name of the tasklet for this program. */
    private static final String TASKLET_NAME =
        "com.ibm.hwmca.base.logoff.LogoffTasklet";

    /** This is the trace mask prefix for traces within this task. */
    private static final String TRACE_MASKT = "XLOGOFCT";
    /** This is the trace mask prefix for function/process traces. */
    private static final String TRACE_MASKF = "XLOGOFCF";
    /** This is the trace mask prefix for data traces. */
    private static final String TRACE_MASKD = "XLOGOFCD";
    
    /**
     * Message keys for the box shown in the AUIML path when other tasks are still active.
     */
    private static final String TEXT_KEY = "ACTTSK01.TEXT";
    private static final String TITLE_KEY = "ACTTSK01.TITLE";

    /* The "ModelActionListener" interface events (from PanelModel). */
    private static final int YES = 1;
    /**
     * NO shares its value with CANCEL, so a "no" answer is taken as a cancel by the checks in
     * executeForHTML.
     */
    private static final int NO = 2;
    
    /**
     * OK shares its value with YES; waitForAction returns the number only, not which command
     * produced it.
     */
    private static final int OK = 1;
    private static final int CANCEL = 2;

    /**
     * The value of user's response; one of YES + NO or OK + CANCEL, or
     * UNDECIDED.
     */
    private int answer;

    /* The value of answer indicates no decision yet made: */
    private static final int UNDECIDED = 0;


    /* The operation is one of LOGOFF or DISCONNECT, or UNDECIDED. */
    private static final int LOGOFF = 1;
    /**
     * UNDECIDED is 0, the default of the int field, so operation starts undecided on each new
     * instance.
     */
    private static final int DISCONNECT = 2;

    /** The operation to perform after the panel is closed. */
    private int operation;

    /**
     * True iff the task was started because the main UI window was closed.
     */
    private boolean mainuiclosed;

    /**
     * True iff it is OK to release the event thread that is waiting inside
     * {@link #waitForEventRelease()}.
     */
    private boolean released;
    
    /** The number of other tasks running in this session. */
    private int runningTasksCount;

    /**
     * Creates and initializes a new <code>LogoffApp</code>.
     */
    public LogoffApp(PresentationTaskParms parms)
    {
        super(parms);
    }

    /**
     * Performs the processing for this task.
     *
     * @return Always null.
     */
    protected Object runTask() throws Exception
    {
        Trace.trace(TRACE_MASKF, "-> LogoffApp.runTask()");

        // The HTML path prompts through panel models; the AUIML path only checks for other tasks
        // and logs off.
        if(CommonSystem.getCommonSystem().isUsingHTML())
            executeForHTML();
        else
            executeForAUIML();
        
        Trace.trace(TRACE_MASKF, "<- LogoffApp.runTask()");

        return null;  // Don't post a termination message for this task.
    }

    
    /**
     * Performs Logoff processing in an AUIML browser context. 
     * When there are no other active tasks then perform Logoff processing.
     * When there are other active tasks then display a message box with an
     * explanation and return.
     * 
     * @throws Exception On any kind of error.
     */
	private void executeForAUIML() throws Exception
    {
        // Perform Logoff processing iff there are no other active tasks. When
        // there are other active tasks then display a message box and return. 
        PresentationTask[] tasks = TaskLauncher.getActiveTasks();
        // Logoff is blocked whenever more than one active task is listed; a single entry lets it
        // proceed.
        if(tasks.length > 1)
        {
            Trace.trace(TRACE_MASKF, "   there is at least one active task, " +
                                      "logoff is not allowed");
            // Writes the active task list to the trace.
            TaskLauncher.dumpActiveTasks();

            BaseMessageText text = new BaseMessageText(TEXT_KEY);
            BaseMessageTitle title = new BaseMessageTitle(TITLE_KEY);

            CommonMsgApp.showMessageBox(null, title, text);
        }
        else
        {
            Trace.trace(TRACE_MASKF, "   there are no active tasks, " +
                                      "logoff is allowed");

            // Get the tasklet to actually perform logoff processing.
            Client client = new Client(TASKLET_NAME, "logoff");
            // The second Client argument is the operation string that LogoffTasklet.init receives,
            // "logoff" or "disconnect".
            client.init();
            client.terminate();
        }
    }

    /**
     * Prompts the user as needed and then logs off or disconnects the
     * session.
     * 
     * @throws Exception On any kind of error.
     */
	private void executeForHTML() throws Exception
    {
        try
        {
	        // True until another panel has been shown; the confirmation panel
	        // is only shown when no other panel was.
	        boolean logoff = true;
	
	        HMCSession sess = getHMCSession();
	        
	        // Case-insensitive match; a missing or unrecognised command leaves operation
	        // UNDECIDED, which brings up the choice panel.
	        String command = (String) getParms().getData("command");
	        if(command != null && command.equalsIgnoreCase("logoff"))
	            operation = LOGOFF;
	        else if(command != null && command.equalsIgnoreCase("disconnect"))
	            operation = DISCONNECT;
	        
	        String mainwindowclosed = (String) getParms().getData("mode");
	        // Only mode "mainwindowclosed", in any case, sets this flag.
	        mainuiclosed = mainwindowclosed != null && mainwindowclosed.equalsIgnoreCase("mainwindowclosed");
	        if(mainuiclosed)
	        {
	            PanelModelTaskPortal pmtp = getPanelModelTaskPortal();
	            pmtp.setWindowName("mainlogoff");
	            pmtp.setRefreshEnabled(false);
	            // If the task returns early on a cancel, this redirect stays set; after a
	            // completed logoff or disconnect it is cleared below.
	            pmtp.setRedirectURL(ServletRuntime.getRuntime().getHMCContextPath() + "/connect?option=closeWindow");
	        }

            /////////////////////////////////////////////////////////////////
            // When no command was given, ask the user to choose between
            // logging off and disconnecting.
            /////////////////////////////////////////////////////////////////
            if (operation == UNDECIDED)
            {
                // Show choice panel to get user input.
                operation = LOGOFF;
                // Operation was preset to LOGOFF just above, so getLogoff reports true when the
                // choice panel first renders.
                PanelModel pm = new PanelModel(
                    "com.ibm.hwmca.base.logoff.res.choice",
                    "com.ibm.hwmca.base.logoff.res.logoff",
                    this,
                    sess.getUserContext().getLocales());
                pm.addModelActionListener(this);
                pm.render();
                // A panel has now been shown, so the confirmation panel below is skipped.
                logoff = false;

                // The panel's check boxes call setLogoff and setDisconnect before the button event
                // arrives, so operation reflects the choice by then.
                while(true)
                {
                    int response = waitForAction();
                    if(response == CANCEL)
                    {
                        // Return immediately without logging off.
                        pm.dispose();
                        // The outer finally releases the event thread still waiting in
                        // actionPerformed.
                        return;
                    }

                    // Both check boxes cleared leaves operation UNDECIDED; the user must choose
                    // again.
                    if(operation != UNDECIDED)
                    {
                        pm.dispose();
                        // The event thread of the choice panel is not released here; it is
                        // released after the next panel renders, or by the outer finally.
                        break;
                    }

                    // No choice made; let the panel be shown again.
                    releaseEventThread();
                }
            }

            if(operation == LOGOFF)
            {
                Collection tasks = sess.getRunningTasks();
                // Subtracts this task, which the session also lists. Example: 3 running tasks
                // gives 2 others and the kill-tasks panel; 1 gives 0 and no panel.
                runningTasksCount = tasks.size() - 1;
        
                /////////////////////////////////////////////////////////////////
                // When the user logs off, then prompt the user and remove any
                // active tasklets if they exist in the current session context.
                /////////////////////////////////////////////////////////////////
                if(runningTasksCount > 0)
                {
                	PanelModel pm = new PanelModel(
						"com.ibm.hwmca.base.logoff.res.killtasks",
						"com.ibm.hwmca.base.logoff.res.logoff", this,
						sess.getUserContext().getLocales());
                	pm.addModelActionListener(this);
                    pm.render();
                    
                    // Keep this after render: the event thread held since the choice panel is let
                    // go only once the new panel exists.
                    releaseEventThread();
                    logoff = false;
	
	                int response = waitForAction();
	                pm.dispose();
	
	                // Either CANCEL or NO ends the task without logging off.
	                if(response == CANCEL)
	                    return;
	            }
	        }
	
	        if(logoff)
	        {
                PanelModel pm = new PanelModel(
                    "com.ibm.hwmca.base.logoff.res.confirm",
                    "com.ibm.hwmca.base.logoff.res.logoff",
                    this,
                    sess.getUserContext().getLocales());
                pm.addModelActionListener(this);
                pm.render();

                int response = waitForAction();
                pm.dispose();

                if(response == CANCEL)
                    return;
            }
	
	        // Note, we invalidate the web app session at this later point
	        // so that the app can still make use of it during the panel
	        // rendering shown above.
	        Trace.trace(TRACE_MASKT,
	                        (operation == LOGOFF ? "Logging off" : "Disconnecting")
	                        + " user \"" + sess.getUserContext().getUserName()
	                        + "\" from HMC session \""
	                        + sess.getSessionId() + "\".");
	
	        // Taken before disconnecting, so the web session invalidated below is the one the HMC
	        // session used.
	        HttpSession webSession = sess.getHttpSession();
	        sess.disconnectFromWebSession();
	        // Only a logoff destroys the HMC session; a disconnect leaves it for later
	        // reconnection.
	        if (operation == LOGOFF)
	            sess.destroy();
	        webSession.invalidate();
	        // After a completed logoff the close-window redirect set at the start is no longer
	        // applied.
	        if(mainuiclosed)
	            getPanelModelTaskPortal().setRedirectURL(null);
	
	
	        // Perform logoff processing in the tasklet.
	        Client client = null;
	        // Terminate runs even if init throws, as long as the Client was created.
	        try {
	            client = new Client(TASKLET_NAME, (operation == LOGOFF ?
	                    "logoff" : "disconnect"));
	            client.init();
	        } finally {
	            if (client != null)
	                client.terminate();
	        }
        }
        finally
        {
            // In case an exception is thrown prior to calling
            // waitForEventRelease.
            releaseEventThread();
        }
    }

	/**
	 * Blocks the task thread until setAction gives a non-zero answer, then resets it to UNDECIDED
	 * so the next panel waits afresh. An answer set before the call is not lost, because the loop
	 * checks before waiting. Interrupts are ignored.
	 */
	private synchronized int waitForAction()
    {
        while(answer == UNDECIDED)
        {
            try
            {
                wait();
            }
            catch(InterruptedException ie)
            {
                // Ignore, shouldn't happen, but just get the answer.
            }
        }
        
        int result = answer;
        answer = UNDECIDED;
        
        return result;
    }

    private synchronized void setAction(int answer)
    {
        this.answer = answer;
        // notifyAll, because this monitor also holds the event thread in waitForEventRelease.
        notifyAll();
    }

    @Override
	public void actionPerformed(ModelActionEvent event)
    {
    	// Must come before setAction: otherwise the task thread could release before the flag is
    	// reset, and this thread would then block until a later release.
    	prepareToHandleEvent();

        String command = event.getActionCommand();
        
        // An unknown command sets no answer but still waits for the task thread to release this
        // thread.
        if(command.equals("yes"))
            setAction(YES);
        else if(command.equals("no"))
            setAction(NO);
        else if(command.equals("ok"))
            setAction(OK);
        else if(command.equals("cancel"))
            setAction(CANCEL);

        waitForEventRelease();
    }

    private synchronized void prepareToHandleEvent()
    {
    	released = false;
    }

    private synchronized void releaseEventThread()
    {
    	released = true;
        notifyAll();
    }

    /**
     * Waits for another thread to set {@link #released} true.  The task
     * thread releases it via {@link #releaseEventThread()}, at the latest in
     * the <code>finally</code> block of {@link #executeForHTML()}.
     */
    private synchronized void waitForEventRelease()
    {
    	while(!released)
        {
            try { wait(); } catch(InterruptedException e) { /* Ignore */ }
        }
    }

    /**
     * Logs an throwable as an error message.
     *
     *@param  t The throwable.
     */
    public void logException(Throwable t)
    {
        // Create the default framework log with some identifying info.
        FrameworkLog log = new FrameworkLog(
                classLogInfo, LOGOFF_RUN_ERROR, t);
        
        // Log the error message.
        log.log();
    }

    /**
     * Force this application to a terminated state.
     *
     * @param reason The reason that application is being cancelled.
     */
    protected void forceTermination(String reason)
    {
        // Wakes a task thread blocked in waitForAction as though Cancel had been pressed.
        setAction(CANCEL);
    }

    /**
     * Data bean method.
     */
    public void setLogoff(boolean value)
    {
    	// Clearing only undoes LOGOFF, so an unchecked logoff box cannot wipe out a disconnect
    	// choice, whatever order the setters run in.
    	if(value == true)
            operation = LOGOFF;
        else if(operation == LOGOFF)
            operation = UNDECIDED;
    }

    /**
     * Data bean method.
     */
    public boolean getLogoff()
    {
        return operation == LOGOFF;
    }
    
    /**
     * Data bean method.
     */
    public void setDisconnect(boolean value)
    {
    	if(value == true)
            operation = DISCONNECT;
        else if(operation == DISCONNECT)
            operation = UNDECIDED;
    }
    
    /**
     * Data bean method.
     */
    public boolean getDisconnect()
    {
        return operation == DISCONNECT;
    }
    
    /**
     * Data bean method.
     */
    public int getRunningTasksCount()
    {
    	return runningTasksCount;
    }

    /**
     * Gets the state of the main UI window.
     *
     * @return <code>true</code> if the main UI window has been closed;
     *   otherwise, <code>false</code>.
     */
    public boolean isMainUIWindowClosed()
    {
        return mainuiclosed;
    }

    /**
     * Gets a list of opened task window names that should be closed.  The
     * window of this task is not included.  Each window found is marked as
     * closed.
     *
     * @return A <code>Collection</code> containing opened task window names.
     */
    public Collection getWindowNames()
    {
        Trace.trace(TRACE_MASKF, "LogoffApp().getWindowNames()");

        List names = new ArrayList();

        PanelModelTaskPortal me = getPanelModelTaskPortal();
        Iterator iter = getHMCSession().getKnownTasks().iterator();
        while(iter.hasNext())
        {
            PanelModelTaskPortal portal = (PanelModelTaskPortal)iter.next();
            // Compared by identity to leave out this task's own portal.
            if(portal != me && portal.isWindowOpen())
            {
                names.add(portal.getWindowName());
                // Marked closed so a later call does not return the same window again.
                portal.setWindowOpen(false);
            }
        }

        Trace.trace(TRACE_MASKF, "Asking the first panel to close " + names.size() +
                    " task windows:");
        Iterator it = names.iterator();
        while(it.hasNext())
            Trace.trace(TRACE_MASKF, " window \"" + it.next() + '"');

        return names;
    }
}
