package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.base.logon.Logon;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.xport.AbnormalTaskletTerminationWithDetailsException;
import com.ibm.hwmca.fw.util.HMCUserTaskManager;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.UserTaskManager;

import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.Timer;

/**
 * Base class for tasks that present a user interface and may show progress
 * windows.
 * 
 * @see PresentationTaskParms
 */

public abstract class PresentationTask implements ProgressListener
{
	/** Trace key for object tracing */
	private static final String TRACE_MASKT = "XFRMPTIT";

	/** Trace key for fine tracing */
	private static final String TRACE_MASKF = "XFRMPTIF";

	/** Trace key for unexpected tracing */
	private static final String TRACE_MASKD = "XFRMPTID";

	/** constant for HTML formatting of highlighted text */
	private static final String highlightTextSwing = "<html><body bgcolor=\"RED\"><font color=\"BLACK\">{0}</font></body></html>";

	/** constant for HTML formatting of highlighted text */
	private static final String highlightTextHtml = "<font color=\"RED\">{0}</font>";

	/** constant for HTML formatting of normal text */
	private static final String regularTextSwing = "<html>{0}</html>";

	/** constant for HTML formatting of normal text */
	private static final String regularTextHtml = "{0}";

	/** class log information */
	private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
	        (byte) 'U', "PresentTask");

	/**
	 * The task parameters.
	 */
	protected PresentationTaskParms parms;

	/**
	 * The task's client facing id number.
	 */
	private long taskId = 0L;

	/**
	 * Used for communication with the executing HMC task, in the case of user
	 * interaction triggered by the execution of a panel model task.
	 * 
	 * @see PanelModelTaskPortal
	 */
	private PanelModelTaskPortal panelModelTaskPortal;

	/**
	 * Set to true once forceTaskToTerminate() has been invoked.
	 */
	private boolean forcedToTerminate;

	/**
	 * HashMap mapping progress ids to their progress timer tasks.
	 */
	private HashMap windows;

	/**
	 * A single progress timer for the application.
	 */
	private static Timer timer = new Timer(true);

	private Object returnValue;

	private boolean taskHasEnded;

	private Date startTime;
	
	private String highlightText = regularTextHtml;
	private String regularText = regularTextHtml;

	/**
	 * Creates a PresentationTask object.
	 * 
	 * @param parms
	 *            PresentationTaskParms object describing the task parameters.
	 * @exception IllegalArgumentException
	 *                if parms==null.
	 */
	public PresentationTask(
	        PresentationTaskParms parms)
	        throws IllegalArgumentException
	{
		if (parms == null)
		{
			throw new IllegalArgumentException("null parms specified");
		}
		this.parms = parms;
		this.windows = new HashMap();
		this.startTime = new Date();
		// The text templates are picked once here from the display mode. HTML clients get a bare
		// font tag, Swing clients get a full html/body wrapper. Every later MessageFormat call in
		// this class uses the pair chosen here.
		if (CommonSystem.getCommonSystem().isUsingHTML())
		{
			this.highlightText = highlightTextHtml;
			this.regularText = regularTextHtml;
		}
		else
		{
			this.highlightText = highlightTextSwing;
			this.regularText = regularTextSwing;
		}
		
		Trace.trace(TRACE_MASKT, "<> PresentationTask.ctor()");
	}

	/**
	 * Runs the task on the calling thread and returns only after runTask() finishes. It always
	 * marks the task ended on the way out, so waitForTaskToEnd() callers are released. The
	 * launcher hears of the outcome through response() in all three branches.
	 */
	void initTask(
	        TaskLauncher launcher)
	        throws HException
	{
		// Re-wrap any uncaught throwables, unless we "forced" the task to
		// terminate by calling PresentationTask.forceTaskToTerminate(). A
		// "forced" termination is a normal situation, basically a requested
		// abnormal termination. During a forced termination, we expect to see
		// uncaught exceptions, and we should not treat them as unexpected or
		// severe or anything else.
		try
		{
			if (this instanceof PanelTask)
			{
				Trace.trace(TRACE_MASKF,
				        "-> PresentationTask.initTask() for PanelTask instance");
				final PanelTask thisPanelTasklet = (PanelTask) this;
				// Add the launcher as a tasklet listener...
				if (parms.getTaskId() != null)
				{
					thisPanelTasklet.addListener(launcher);
					startInLauncher(thisPanelTasklet);
				}
				// In HTML mode the user context comes from the HMCSession. This needs
				// setHMCSession() to have been called before initTask(), because getHMCSession()
				// returns null otherwise.
				if (CommonSystem.getCommonSystem().isUsingHTML())
				{
					thisPanelTasklet.setClientUserContext(getHMCSession()
					        .getUserContext());
				}
				else
				{
					// In Swing mode the launcher's user context is preferred. The logged-on user's
					// context is the fallback when the launcher has none.
					ClientUserContext userContext = launcher.getUserContext();
					if (userContext != null)
					{
						thisPanelTasklet.setClientUserContext(userContext);
					}
					else
					{
						thisPanelTasklet.setClientUserContext(Logon.getLogon()
						        .getClientUserContext());
					}
				}
				try
				{
					returnValue = runTask();
				}
				finally
				{
					// Remove the launcher as a tasklet listener.
					thisPanelTasklet.removeListener(launcher);
					launcher.response(thisPanelTasklet, null);
				}
			}
			else if (parms != null && parms.getTaskId() != null)
			{
				Trace
				        .trace(TRACE_MASKF,
				                "-> PresentationTask.initTask() for non-PanelTask instance");
				LauncherTask checker = new LauncherTask(parms, getTaskId());
				// Add the launcher as a tasklet listener...
				checker.addListener(launcher);
				// The checker decides whether the task runs at all. When it returns false,
				// runTask() is skipped and returnValue stays null.
				boolean keepGoing = checker.execute();
				checker.removeListener(launcher);
				launcher.response(checker, null);
				if (keepGoing)
				{
					// The checker's parms replace the original ones before runTask(), so
					// getParms() may return a different object after this point.
					parms = checker.getParms();
					returnValue = runTask();
				}
			}
			else
			{
				// Here the launcher is told before runTask() runs. In the other two branches it is
				// told afterwards.
				launcher.response(null, null);
				returnValue = runTask();
			}
		}
		catch (Throwable e)
		{
			// This is uncaught, so we rethrow an HException.
			if (e instanceof ThreadDeath)
			{
				throw (ThreadDeath) e;
			}
			Trace.trace(TRACE_MASKT,
			        "Task ended due to uncaught exception:");
			Trace.trace(TRACE_MASKT, e);
			// Log and report it, unless we "forced" the task to terminate by
			// calling PresentationTask.forceTaskToTerminate().
			if (!forcedToTerminate)
			{
				logException(e);
				TaskLauncher.displayInternalErrorMessage(e);
				HException hex = new HException(e);
				// The tasklet's details travel with the HException so the caller sees more than
				// the wrapped cause.
				if (e instanceof AbnormalTaskletTerminationWithDetailsException)
				{
					hex.add(((AbnormalTaskletTerminationWithDetailsException) e)
					        .getDetails());
				}
				throw hex;
			}
		}
		finally
		{
			// This runs even when the catch rethrows, so waiters are never left blocked by a
			// failed task.
			indicateTaskHasEnded();
		}
	}
	
	/**
	 * Re-tasks a panel task named by its task object as a launcher tasklet, which checks its
	 * targets and hands its tasklet the launch data. The tasklet is renamed to the launcher
	 * tasklet; its real name is kept in the initial data under "REAL_TASKLET".
	 */
	public static void startInLauncher(PanelTask task)
	{
		String realTasklet = task.getInitiatingTaskletName();
		task.setInitiatingTaskletName(LauncherTask.LAUNCHER_TASKLET);
		task.setInitialData("REAL_TASKLET", realTasklet);
	}

	/**
	 * This is synchronized on this task, the same monitor used by waitForTaskToEnd(), so the flag
	 * change and notifyAll() are seen by all waiters.
	 */
	private synchronized void indicateTaskHasEnded()
	{
		taskHasEnded = true;
		notifyAll();
	}

	/**
	 * Indicates whether or not this task has completely finished its work. For
	 * progress-based tasks that spawn long running threads this will return
	 * false immediately when the task is started but will ultimately return
	 * true. Callers may instead choose to use waitForTaskToEnd() to
	 * synchronously wait for this to happen.
	 * 
	 * @return true if the this task has ended.
	 */
	public synchronized boolean isTaskEnded()
	{
		return taskHasEnded;
	}

	/**
	 * Delays the current thread until notification that this task has
	 * completely finished.
	 * 
	 * @return the value returned by runTask(), if it was run.
	 * @throws InterruptedException
	 *             The thread wait was interrupted.
	 */
	public synchronized Object waitForTaskToEnd() throws InterruptedException
	{
		Trace.trace(TRACE_MASKT, "Waiting for task with id==" + taskId
		        + " to end.");
		// The wait is in a loop so that a wakeup before the flag is set just waits again.
		while (!taskHasEnded)
		{
			wait();
		}
		Trace.trace(TRACE_MASKT, "Done waiting for task with id==" + taskId
		        + " to end.");
		// This is null if runTask() never ran, threw, or was skipped by the launcher check.
		return returnValue;
	}

	/**
	 * @return The task parameters. These may be replaced by the parameters of
	 *         the launcher check before the task is run.
	 */
	public PresentationTaskParms getParms()
	{
		return parms;
	}

	/**
	 * @return Returns the taskId.
	 */
	public long getTaskId()
	{
		return taskId;
	}

	/**
	 * @return Returns the startTime.
	 */
	public Date getStartTime()
	{
		return startTime;
	}

	/**
	 * @param taskId
	 *            The taskId to set.
	 */
	void setTaskId(long taskId)
	{
		this.taskId = taskId;
	}

	/**
	 * Sets the HMCSession to be used by the task. This can only be invoked
	 * once.
	 * 
	 * @param hmcSession
	 *            the HMCSession to be set
	 */
	void setHMCSession(
	        HMCSession hmcSession)
	{
		if (hmcSession == null)
		{
			throw new NullPointerException("HMCSession must be non-null");
		}
		// A non-null portal means a session has been set. A second call is rejected rather than
		// replacing the portal.
		if (panelModelTaskPortal != null)
		{
			throw new IllegalStateException("HMCSession is already set");
		}
		panelModelTaskPortal = new PanelModelTaskPortal(this, hmcSession);
	}

	/**
	 * Returns the PanelModelTaskPortal associated with this PresentationTask,
	 * or null if no HMCSession has been set.
	 * 
	 * @return The PanelModelTaskPortal associated with this PresentationTask.
	 */
	public PanelModelTaskPortal getPanelModelTaskPortal()
	{
		return panelModelTaskPortal;
	}

	/**
	 * @return The HMCSession used by the task, or null if none has been set.
	 */
	public HMCSession getHMCSession()
	{
		if (panelModelTaskPortal == null)
		{
			return null;
		}
		return panelModelTaskPortal.getHMCSession();
	}

	/**
	 * Used to cause abnormal termination of a task. Any exceptions raised
	 * while terminating are traced and not rethrown.
	 * 
	 * @param reason
	 *            the message on the reason for terminating.
	 */
	public void forceTaskToTerminate(
	        String reason)
	{
		// The flag is set before anything else. Throwables that the interrupted run raises in
		// initTask() are then only traced, not logged or shown.
		forcedToTerminate = true;
		try
		{
			if (panelModelTaskPortal != null)
			{
				panelModelTaskPortal.terminateTask();
			}
		}
		catch (Throwable e)
		{
			if (e instanceof ThreadDeath)
			{
				throw (ThreadDeath) e;
			}
			// We may have been forced to terminate the task due to a
			// disconnection in the GUI, which may give us a
			// NullPointerException or other throwable.
			Trace
			        .trace(
			                TRACE_MASKD,
			                "Received exception calling PanelModelTaskPortal.terminateTask() trying to force a task to terminate:");
			Trace.trace(TRACE_MASKD, e);
		}
		// This is a separate try, so forceTermination() still runs when terminating the portal has
		// thrown.
		try
		{
			forceTermination(reason);
		}
		catch (Throwable e)
		{
			if (e instanceof ThreadDeath)
			{
				throw (ThreadDeath) e;
			}
			// Again, we just trace this stack trace. We do not necessarily
			// know if the user disconnected the client, or the task itself
			// asked to terminate.
			Trace
			        .trace(TRACE_MASKD,
			                "Received exception calling PresentationTask.forceTermination() trying to force a task to terminate:");
			Trace.trace(TRACE_MASKD, e);
		}
	}

	/**
	 * @return <code>true</code> if the task was aborted by a call to
	 *         <code>PresentationTask.forceTaskToTerminate()</code>.
	 */
	public boolean wasTaskForcedToTerminate()
	{
		return forcedToTerminate;
	}

	public void changeProgress(
	        ProgressChangeEvent evt)
	{
		Trace.trace(TRACE_MASKT, "-> PresentationTask.changeProgress()");

		ProgressTimerTask timerTask = null;
		
		// Only the map lookup is guarded. The UI updates below run outside the lock.
		synchronized (windows)
		{
			// make sure the window referred to by the id exists
			timerTask = (ProgressTimerTask)windows.get(evt.getId());
			if (timerTask == null)
			{
				// they are trying to update a progress window that does not exist
				// so we simply throw an exception
				throw new IllegalArgumentException("Progress ID does not exist.");
			}
		}

		UserTaskManager utm = timerTask.getUserTaskManager();
		
		// We start by obtaining the copy of the data we have kept from the start event
		ProgressBean bean = (ProgressBean) utm.getDataObjects()[0];
		ProgressStartEvent start = bean.getStartEvent();

		// We simply branch on the change type
		switch (evt.getChangeType())
		{
		// Change types 1 and 2 both rebuild the table. Type 1 passes true to changeProgressData()
		// and type 2 passes false. Any type other than 1 to 4 is ignored silently.
		case 1:
		case 2:
		{
			ProgressData[] oldStartData = start.getProgressData();
			
			// The first thing is to incur a change to the progress data
			boolean addRemove = (evt.getChangeType() == 1);
			boolean changed = start.changeProgressData(evt.getProgressData(), addRemove);
			
			if (changed)
			{
				ProgressData[] data = start.getProgressData();
				
				// if we find a change to the progress data, then we modify
				// the progress data, map the changes down to the table, and
				// update the table, otherwise, we simply exit altogether,
				// doing nothing
				
				// get the sizes for the new lists that need to be created
				ItemDescriptor[] newname = new ItemDescriptor[data.length];
				ItemDescriptor[] newdesc = new ItemDescriptor[data.length];
				ItemDescriptor[] name = bean.getObjectNamePColList();
				ItemDescriptor[] desc = bean.getObjectStatusColList();

				// see if there is a selected line that needs to be cleared
				int[] selRows = utm.getSelectedRows("TargetProgressTable");
				int[] newSelRows = selRows;
				// The selection check runs only for change type 2. Only the first selected row is
				// checked, and its index refers to the data before the change.
				if ((!addRemove) && (selRows != null) && (selRows.length > 0))
				{
					if ((selRows[0] >= 0) && selRows[0] < oldStartData.length)
					{
						// now we see if the item is still present - if so then 
						// we keep the selection, otherwise
						// we clear it
						boolean stillPresent = false;
						ObjectId selId = oldStartData[selRows[0]].getObjectId();
						// Rows are matched by ObjectId, not by position, because the change may
						// shift positions.
						for (int i = 0; ((i < data.length) && (!stillPresent)); i++)
						{
							if ((data[i] != null) &&
								(data[i].getObjectId().equals(selId)))
							{
								stillPresent = true;
							}
						}
						if (!stillPresent)
						{
							// we clear the new selection
							newSelRows = new int[0];
						}
					}
				}
				
				for (int i = 0; i < data.length; i++)
				{
					// completion statuses 2 and 3 show both status and name highlighted
					if ((data[i].getCompletionStatus() == 2) || (data[i].getCompletionStatus() == 3))
					{
						Object[] subst = { data[i].getText().toString() };
						newdesc[i] = new ItemDescriptor("Status_" + String.valueOf(i), MessageFormat.format(highlightText, subst));
						subst[0] = data[i].getName().toString().replace('\n', ':');
						newname[i] = new ItemDescriptor("Object_" + String.valueOf(i), MessageFormat.format(highlightText, subst));
					}
					else
					{	
						Object[] subst = { data[i].getText().toString() };
						newdesc[i] = new ItemDescriptor("Status_" + String.valueOf(i), MessageFormat.format(regularText, subst));
						newname[i] = new ItemDescriptor("Object_" + String.valueOf(i), data[i].getName().toString().replace('\n', ':'));
					}
				}
				
				// Once the new list of ItemDescriptors has been created, 
				// then we invoke the necessary methods to update the AUI target progress table
				bean.setObjectNamePColList(newname);
				bean.setObjectStatusColList(newdesc);
				
				/* Refreshing the table may erase the current selection, so
				 * the refresh and the selection fixup are executed twice.
				 * ******************************************************** */
				for (int j = 0; j < 2; j++)
				{
					utm.refreshElement("ObjectNamePCol");
					utm.refreshElement("ObjectStatusCol");
					// reset the selection
					utm.setSelectedRows("TargetProgressTable", newSelRows);
				}
				/* ******************************************************** */

			}	
		}
		break;
		// The cancel button is enabled only while the bean is not cancelled and a cancel listener
		// is present. Clearing the listener disables it.
		case 3:
		{
			// we update the progress cancel listener on the progress start event
			start.setProgressCancelListener(evt.getProgressCancelListener());
			
			// set the cancel button state accordingly
			if (bean.isCanceled())
			{
				utm.setEnabled("CancelTaskButton", false);
			}
			else if (evt.getProgressCancelListener() != null)
			{
				utm.setEnabled("CancelTaskButton", true);
			}
			else
			{
				utm.setEnabled("CancelTaskButton", false);
			}
			
			utm.refreshElement("CancelTaskButton");
		}
		break;
		// This only stores the listener. endProgress() calls it when the window is closed with an
		// auto dismissal of 0.
		case 4:
		{
			start.setProgressEndedListener(evt.getProgressEndedListener());
		}
		break;
		}
		
		Trace.trace(TRACE_MASKT, "<- PresentationTask.changeProgress()");
	}

	public void startProgress(
	        ProgressStartEvent evt)
	        throws IllegalArgumentException
	{
		Trace.trace(TRACE_MASKT, "-> PresentationTask.startProgress()");
		
		UserTaskManager utm = null;
		String panelName = "";
		
		// This check only rejects an id that is already registered. The map entry itself is added
		// further down, after the panel has been built.
		synchronized (windows)
		{
			// see if window has already been created
			if (windows.get(evt.getId()) != null)
			{
				// they are trying to open a duplicate progress window
				// so we simply throw an exception
				throw new IllegalArgumentException("Progress ID already exists.");
			}
		}
			
		try
		{
			// convert our ProgressStartEvent to an array containing a
			// ProgressBean object that represents the bean for the panel
			ProgressBean bean = new ProgressBean();
			ProgressBean[] beans = { bean };
			bean.setStartEvent(evt);
			bean.load();
			
			// We now attempt to invoke the right panel (either the non-targeted
			// or targeted progress panels)
			ProgressData[] data = evt.getProgressData();

			// resource bundle holding the progress panels
			String packageName = "com.ibm.hwmca.fw.task.res.ProgressRes";
			Trace.trace(TRACE_MASKF,"Package Name="+packageName);
			Trace.trace(TRACE_MASKF,"Panel Name="+panelName);
			String format = "{0}";
			
			// The non-targeted panel is used only for exactly one entry with a null ObjectId. Two
			// entries, or one entry with an id, give the targeted table panel.
			if ((data.length == 1) && (data[0].getObjectId() == null))
			{
				// We have a non-targeted progress request and we display
				// the non-targeted progress panel
				panelName = "NonTargetedProgressPanel";
				format = (new LocalizableText(packageName, "NonTargetedProgressPanel.TEXT")).toString();
			}
			else
			{
				// otherwise, this is a targeted progress panel
				panelName = "TargetProgressPanel";
				format = (new LocalizableText(packageName, "TargetProgressPanel.TEXT")).toString();
			}
			
			Properties utmProp = null;

			if (evt.getHelpInfo() != null)
			{
				utmProp = new Properties();
				// Help info is keyed by "@" plus the panel name, for example
				// "@TargetProgressPanel".
				utmProp.put("@"+panelName, evt.getHelpInfo());
			}
			
			utm = new HMCUserTaskManager(packageName, utmProp, panelName, beans, null, null);
			// because the UserTaskManager will enable callbacks on the OK button automatically
			// we have to explicity modify the OK button callbacks to be exactly what we expect them to be
			utm.setEnabled("OKButton", false);
			if (evt.isCancelSupported())
			{
				utm.setEnabled("CancelTaskButton", true);
			}
			
			// The duration field is shown only when the bean reports a nonzero duration.
			utm.setShown("DurationTimeOutput", (bean.getDuration() != 0));

			// Newlines in the task name become spaces so the caption stays on one line.
			Object[] subst = { (evt.getTaskName().toString()).replace('\n',' ') };
			utm.setCaptionText(panelName, MessageFormat.format(format, subst));
			
			// The handler takes the window's buttons too: OK comes as a commit, the others as
			// plain actions.
			ProgressActionHandler handler = new ProgressActionHandler();
			utm.addCancelListener(handler);
			utm.addCommitListener(handler);
			utm.addTaskActionListener(handler);
			// the window stays while the task goes on: its timer and updates are set up below
			utm.nonBlockingInvoke();
		}
		catch (Exception exc)
		{
			Trace.trace(TRACE_MASKF, "AUIML exception: name=[com.ibm.hwmca.fw.task.res.ProgressRes]panel name=[" + panelName + "]"
				+ "bean class name= [com.ibm.hwmca.fw.task.ProgressBean");
			Trace.trace(TRACE_MASKF, exc);
			return;
		}
		
		synchronized (windows)
		{
			ProgressTimerTask timerTask = new ProgressTimerTask(utm);
			// All windows share one daemon Timer. Each window gets a task that fires every 1000
			// ms, starting 1000 ms from now.
			timer.scheduleAtFixedRate(timerTask, 1000, 1000);
			
			// we update the hash table with our user task manager
			windows.put(evt.getId(), timerTask);
			
			Trace.trace(TRACE_MASKF, "Starting elapsed timer task for ID=" + evt.getId() + ".");
		}
		
		Trace.trace(TRACE_MASKT, "<- PresentationTask.startProgress()");
	}

	public void endProgress(
	        ProgressEndEvent evt)
	{
		Trace.trace(TRACE_MASKT, "-> PresentationTask.endProgress()");
		// Unlike the other progress handlers, the whole end sequence runs under the map lock,
		// including the listener callback and dispose().
		synchronized (windows)
		{
			ProgressTimerTask timerTask = (ProgressTimerTask)windows.get(evt.getId());
			if (timerTask == null)
			{
				// they are trying to close a progress window that does not exist
				// so we simply throw an exception
				throw new IllegalArgumentException("Progress ID does not exist.");
			}
			UserTaskManager utm = timerTask.getUserTaskManager();
			utm.setEnabled("OKButton", true);
			utm.setEnabled("CancelTaskButton", false);
			utm.refreshAllElements();
			
			// update the progress bean
			ProgressBean bean = (ProgressBean) utm.getDataObjects()[0];
			bean.setEnded(true);
			
			// finally, we update the hash table to remove our entry and stop the timer
			windows.remove(evt.getId());
			timerTask.cancel();
			
			// An auto dismissal of 0 notifies the ended listener and disposes the window at once.
			// A positive value is in seconds, so 5 gives a 5000 ms delay. A negative value leaves
			// the window open. Only the 0 branch calls the listener here.
			if (evt.getAutoDismissal() == 0)
			{
				ProgressStartEvent start = bean.getStartEvent();
				ProgressEndedListener callback = start.getProgressEndedListener();
				if (callback != null)
				{
					ProgressActionHandler.callListener(null, callback, start.getId());
				}
				else
				{
					Trace.trace(TRACE_MASKF, "progressEnded callback is null, so no one is being notified");
				}
	
				utm.dispose();
			}
			else if (evt.getAutoDismissal() > 0)
			{
				// dismiss the window after the given number of seconds
				ProgressTimerTask newTimerTask = new ProgressTimerTask(utm);
				newTimerTask.setMode(true);
				timer.schedule(newTimerTask, evt.getAutoDismissal() * 1000);
			}
			Trace.trace(TRACE_MASKF, "Stopping elapsed timer task for ID="+evt.getId()+".");
		}
		Trace.trace(TRACE_MASKT, "<- PresentationTask.endProgress()");
	}

	public void updateProgress(
	        ProgressUpdateEvent evt)
	{
		Trace.trace(TRACE_MASKT, "-> PresentationTask.updateProgress()");
		ProgressData data = evt.getProgressData();

		// if the progress data is null, then we do no further processing
		if (data != null)
		{
			ProgressTimerTask timerTask = null;
			synchronized (windows)
			{
				// make sure the window referred to by the id exists
				timerTask = (ProgressTimerTask)windows.get(evt.getId());
				if (timerTask == null)
				{
					// they are trying to update a progress window that does not exist
					// so we simply throw an exception
					throw new IllegalArgumentException("Progress ID does not exist.");
				}
			}
			
			UserTaskManager utm = timerTask.getUserTaskManager();
			ProgressBean bean = (ProgressBean) utm.getDataObjects()[0];
			ProgressStartEvent start = bean.getStartEvent();
			ProgressData[] startData = start.getProgressData();

			boolean bDone = false;
			
			// Only the first matching entry is updated. With a null ObjectId, that is the first
			// entry whose ObjectId is also null.
			for (int i = 0; (i < startData.length) && (!bDone); i++)
			{
				// we check for a match on the object id - if the object id from
				// the new entry is null, we make sure the object id of the initial
				// progress data is also null and we then treat that as a match and
				// update our UI
				if ((data.getObjectId() == null) && (startData[i].getObjectId() == null))
				{
					bDone = true;
				}
				// otherwise we do a more conventional equality
				else if ((data.getObjectId() != null) && 
				         (startData[i].getObjectId() != null) &&
				         (data.getObjectId().equals(startData[i].getObjectId())))
				{
					bDone = true;
				}
				
				if (bDone)
				{
					Trace.trace(TRACE_MASKF, "we found a matching entry");
					// update the necessary data in the progress bean
					if (data.getCompletionStatus() != -1)
					{
						startData[i].setCompletionStatus(data.getCompletionStatus());
					}
					if (data.getDurationTime() != 0)
					{
						Trace.trace(TRACE_MASKF, "we got an update for the duration time");
						startData[i].setDurationTime(data.getDurationTime());
						bean.setDuration();
						utm.refreshElement("DurationTimeOutput");
					}
					if (data.getText() != null)
					{
						Trace.trace(TRACE_MASKF, "we got an update for the text");
						// we also update the text (to give us feedback as the task executes)
						startData[i].setText(data.getText());
						// Targeted entries update row i of the table, which relies on the column
						// lists being in the same order as the start data.
						if (startData[i].getObjectId() != null)
						{
							ItemDescriptor[] name = bean.getObjectNamePColList();
							ItemDescriptor[] desc = bean.getObjectStatusColList();
							
							int[] selRows = utm.getSelectedRows("TargetProgressTable");
							Trace.trace(TRACE_MASKF, "we think ["+selRows.length+"] items are selected");
							if (selRows.length>0)
							{
								Trace.trace(TRACE_MASKF, "we think item ["+selRows[0]+"] is selected");
							}
							Trace.trace(TRACE_MASKF, "updating name: "+name[i].getName()+" title: "+name[i].getTitle()+" item #"+i);
	
							// dynamically update the table row to show highlighted or regular text as various stages of the task
							if ((startData[i].getCompletionStatus() == 2) || (startData[i].getCompletionStatus() == 3))
							{
								// we use HTML to format the text we add to the item descriptor's title at this point
								// we update the table accordingly, and use color to show the update where the
								// error occured
								Object[] subst = { data.getText().toString() };
								desc[i] = new ItemDescriptor(desc[i].getName(), MessageFormat.format(highlightText, subst));
								subst[0] = startData[i].getName().toString().replace('\n', ':');
								name[i] = new ItemDescriptor(name[i].getName(), MessageFormat.format(highlightText, subst));
							}
							else
							{
								// we use HTML to format the text we add to the item descriptor's title at this point
								// we update the table accordingly, and stick with regular text
								Object[] subst = { data.getText().toString() };
								desc[i] = new ItemDescriptor(desc[i].getName(), MessageFormat.format(regularText, subst));
								name[i] = new ItemDescriptor(name[i].getName(), startData[i].getName().toString().replace('\n', ':'));
							}
	
							// now update the value 
							bean.setObjectNamePColList(name);
							bean.setObjectStatusColList(desc);
							/* Refreshing the table may erase the current selection, so
							 * the refresh and the selection fixup are executed twice.
							 * ******************************************************** */
							for (int j = 0; j < 2; j++)
							{
								utm.refreshElement("ObjectNamePCol");
								utm.refreshElement("ObjectStatusCol");
								// reset the selection
								utm.setSelectedRows("TargetProgressTable", selRows);
							}
							/* ******************************************************** */
						}
						else
						{
							// dynamically update the progress message to show highlighted or regular text as various stages of the task
							if ((startData[i].getCompletionStatus() == 2) || (startData[i].getCompletionStatus() == 3))
							{
								// we use HTML to format the progress message, and use color
								// to show where the error occured
								Object[] subst = { data.getText().toString() };
								bean.setProgressMessageOutput(MessageFormat.format(highlightText, subst));
							}
							else
							{
								// we use HTML to format the progress message, and stick
								// with regular text
								Object[] subst = { data.getText().toString() };
								bean.setProgressMessageOutput(MessageFormat.format(regularText, subst));
							}
							
							// Non-targeted progress has no table, so the message field is updated
							// and the whole panel is refreshed.
							utm.refreshAllElements();
						}
					}
					if (data.getDetails() != null)
					{
						startData[i].setDetails(data.getDetails());
					}
				}
			}
			
			// determine whether or not the details button should be enabled
	
			boolean what = false;
			// The Details button is enabled when any entry has details, not only the entry just
			// updated.
			for (int i = 0; (i < startData.length && !what); i++)
			{
				what = (startData[i].getDetails() != null);
			}
			
			utm.setEnabled("DetailsButton", what);
		}
		
		Trace.trace(TRACE_MASKT, "<- PresentationTask.updateProgress()");
	}

	/**
	 * The entry point for the specific task to perform.
	 * 
	 * @return the return value for the task.
	 */
	protected abstract Object runTask() throws Exception;

	/**
	 * Logs an uncaught exception that was thrown during the course of this
	 * task.
	 * 
	 * @param throwable
	 *            the uncaught throwable object.
	 */
	public abstract void logException(
	        Throwable throwable);

	/**
	 * For tasks that are running, this is used to force the task to terminate.
	 * This forced termination should not be treated as an exception.
	 * 
	 * @param message
	 *            the message that indicates the reason for forced termination.
	 */
	protected abstract void forceTermination(
	        String message);
}
