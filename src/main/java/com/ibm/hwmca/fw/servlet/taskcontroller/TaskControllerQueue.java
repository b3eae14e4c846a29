/*
 * Queues JavaScript for one HMC session's hidden browser frame, which TaskControllerServlet pulls
 * and streams to the browser. Each session holds one queue under the "taskController.queue"
 * attribute. getTaskControllerQueue creates the queue on first use, and the constructor registers
 * a session listener that clears pending state on disconnect and invalidates the queue when the
 * session is destroyed. The send, openWindow and refresh methods drop requests while the session
 * is disconnected. Those tied to a task record its id, so resendUpdates can replay a refresh for
 * each such task when a servlet reconnects.
 */
package com.ibm.hwmca.fw.servlet.taskcontroller;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.servlet.util.HMCSessionListener;
import com.ibm.hwmca.fw.servlet.util.ServletRuntime;
import com.ibm.hwmca.fw.servlet.util.TaskWindowPositionManager;
import com.ibm.hwmca.fw.servlet.util.WindowOptions;
import com.ibm.hwmca.fw.servlet.util.WorkQueue;
import com.ibm.hwmca.fw.util.Trace;

import java.awt.Dimension;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class TaskControllerQueue extends WorkQueue
{
	// set the TRACE switches to indicate where to send debug output
	public static final String TRACE_MASK = "HTSKCTL";
	/**
	 * The suffixes split the trace output: 'T' is used for servlet connect and disconnect, 'F' for
	 * method entry and exit, and 'D' for option-file problems.
	 */
	public static final String TRACE_MASKT = TRACE_MASK + 'T';
	public static final String TRACE_MASKF = TRACE_MASK + 'F';
	public static final String TRACE_MASKD = TRACE_MASK + 'D';

	public static final String THIS_CLASS = "TaskControllerQueue";
	/**
	 * The static block fills this from the properties file or with fallback values.
	 * getWindowOptionsForTask works on a clone of it, so per-task size and position changes are
	 * made on the clone.
	 */
	public static final WindowOptions DEFAULT_WINDOW_OPTIONS = new WindowOptions();
	public static final String WINDOW_OPTIONS_FILE_NAME = "TaskWindow.properties";
	
	/**
	 * OPEN, COMMA and CLOSE quote every argument of a generated call. For example, "f" + OPEN +
	 * "a" + COMMA + "b" + CLOSE gives f('a', 'b'); so numbers and flags also reach the page as
	 * quoted strings.
	 */
	private static final String OPEN = "(\'";
	private static final String CLOSE = "\');";
	private static final String COMMA = "\', \'";
	
	/**
	 * getUrl puts the context path in front of this. A context path "/hmc" and task id "42" give
	 * "/hmc/content?taskId=42".
	 */
	public static final String URL_PREFIX = "/content?taskId=";
	public static final String WINDOW_PREFIX = "task";
	
	/**
	 * This task attribute holds the task's WindowOptions. openWindow sets it, and
	 * getWindowOptionsForTask creates it lazily.
	 */
	public static final String WINDOW_OPTIONS_KEY = "taskController.window_options";
	/**
	 * Holds the ids of tasks that were sent a task-bound script, with duplicates collapsing into
	 * one entry. resendUpdates replays these ids, removeFromHistory drops one, and a session
	 * disconnect clears them all.
	 */
	private Set _tasksWithPendingUpdates;
	private HMCSession _hmcSession;
	private Listener listener;
	/**
	 * Guarded by this object's monitor, because add, remove and both fire methods are
	 * synchronized.
	 */
	protected List _taskControllerListeners;
	/**
	 * This is the servlet currently streaming this queue, or null when none is. Only the
	 * null-to-set change fires the connected event.
	 */
	private TaskControllerServlet servlet;
	
	static
	{
		Properties options = new Properties();
		String propsFileName = "";
		try
		{
			// read the properties file for the task window
			propsFileName = BaseFileControl.getFilePath(WINDOW_OPTIONS_FILE_NAME) + WINDOW_OPTIONS_FILE_NAME;
			FileInputStream in = new FileInputStream(propsFileName);
			try
			{
				// An IllegalArgumentException from here or from putProperties is caught below. It
				// is only traced, and the fallback defaults are not applied.
				options.load(in);
			}
			finally
			{
				// Closing in finally releases the file even when load throws.
				in.close();
			}
			
			// put the properties into the default window for the task controller
			DEFAULT_WINDOW_OPTIONS.putProperties(options);
		}
		catch (IllegalArgumentException iae)
		{
			Trace.trace(TRACE_MASKD, THIS_CLASS + ".TaskControllerQueue:  " +
				"Some of the options specified in " + propsFileName + " are invalid.");
			Trace.trace(TRACE_MASKD, THIS_CLASS + ".TaskControllerQueue:  " + iae.getMessage());
		}
		catch (Exception e)
		{
			Trace.trace(TRACE_MASKD, THIS_CLASS + ".TaskControllerQueue:  " +
				"The windows options file, " + propsFileName + ", was not found.");
			Trace.trace(TRACE_MASKD, THIS_CLASS + ".TaskControllerQueue:  " + e.getMessage(), e);
			
			// Any other failure, such as a missing or unreadable file, gives a 640x480 resizable
			// window with scrollbars and no location bar, menubar or toolbar.
			DEFAULT_WINDOW_OPTIONS.setLocation(false);
			DEFAULT_WINDOW_OPTIONS.setMenubar(false);
			DEFAULT_WINDOW_OPTIONS.setScrollbars(true);
			DEFAULT_WINDOW_OPTIONS.setToolbar(false);
			DEFAULT_WINDOW_OPTIONS.setWidth(640);
			DEFAULT_WINDOW_OPTIONS.setHeight(480);
			DEFAULT_WINDOW_OPTIONS.setResizable(true);
		}
	}
	
	// returns the queue stored in the session, creating it if there is none yet
	public static synchronized TaskControllerQueue getTaskControllerQueue(HMCSession session)
	{
		Trace.trace(TRACE_MASKF, "--> TaskControllerQueue.getTaskControllerQueue");
		// The constructor stores the new queue under this same key. Because the method is
		// synchronized on the class, two simultaneous callers for one session cannot both create a
		// queue.
		TaskControllerQueue queue = (TaskControllerQueue) session.getSessionAttribute("taskController.queue");
		if (queue == null)
		{
			Trace.trace(TRACE_MASKF, "TaskControllerQueue.getTaskControllerQueue:  created new queue");
			queue = new TaskControllerQueue(session);
		}
		Trace.trace(TRACE_MASKF, "<-- TaskControllerQueue.getTaskControllerQueue");
		return queue;
	}
	public static String getUrl(PanelModelTaskPortal task)
	{
		return ServletRuntime.getRuntime().getHMCContextPath() + URL_PREFIX + task.getTaskId();
	} 	

	public static String getWindowName(PanelModelTaskPortal task)
	{
		return task.getWindowName();
	} 	

	public static PanelModelTaskPortal getTask(String taskId, HMCSession session)
	{
		return session.getPanelModelTaskPortal(taskId);
	} 	
	
	public boolean isValidTask(String taskId, HMCSession session)
	{
		PanelModelTaskPortal task = getTask(taskId, session);
		// A task is valid only if the session still finds it and it has not ended.
		return (task != null && !task.isTaskEnded());
	} 	
	
	TaskControllerQueue (HMCSession hmcSession)
	{
		_hmcSession = hmcSession;
		listener = new Listener();
		// The listener is registered before the queue is published in the session, so a disconnect
		// that follows publication still clears its state.
		_hmcSession.addHMCSessionListener(listener);
		_hmcSession.setSessionAttribute("taskController.queue", this);
		_tasksWithPendingUpdates = Collections.synchronizedSet(new HashSet());
		_taskControllerListeners = new ArrayList();
	}
	
	public synchronized void addTaskControllerListener(TaskControllerListener listener)
	{
		_taskControllerListeners.add(listener);
	}
	
	public synchronized void removeTaskControllerListener(TaskControllerListener listener)
	{
		_taskControllerListeners.remove(listener);
	}
	
	synchronized void connectToServlet(TaskControllerServlet servlet)
	{
		// When one servlet replaces another, as on a hidden-frame reload, no connected event
		// fires, because priorServlet is not null.
		TaskControllerServlet priorServlet = this.servlet;	
		this.servlet = servlet;
		Trace.trace(TRACE_MASKT, "TaskControllerQueue " + this + " now connected to servlet " + servlet);
		if (priorServlet == null)
		{
			fireTaskControllerConnectedEvent();
		}
	}
	
	/*
	 * The servlet that has disconnected is passed as a parameter.  If it is not the 
	 * one currently connected, the call is ignored.
	 */
	synchronized void disconnectFromServlet(TaskControllerServlet servlet, Exception e)
	{
		// The comparison is by identity. An older servlet that fails after a newer one has
		// connected therefore leaves the newer connection alone.
		if(servlet != this.servlet)
			return;
		
		this.servlet = null;
		Trace.trace(TRACE_MASKT, "TaskControllerQueue " + this + " disconnecting from servlet " + servlet);
		fireTaskControllerDisconnectedEvent(e);
	}
	
	private synchronized void fireTaskControllerConnectedEvent()
	{
		Trace.trace(TRACE_MASKF, "--> TaskControllerQueue.fireTaskControllerConnectedEvent:  ");
	
		// Listeners are iterated from a copy, so a listener may add or remove listeners during its
		// callback.
		Iterator iterator = (new ArrayList(_taskControllerListeners)).iterator();
		while (iterator.hasNext())
		{
			TaskControllerListener listener = (TaskControllerListener)iterator.next();
			listener.taskControllerConnected(_hmcSession);
		}
		Trace.trace(TRACE_MASKF, "<-- TaskControllerQueue.fireTaskControllerConnectedEvent:  ");
	}
	
	private synchronized void fireTaskControllerDisconnectedEvent(Exception e)
	{
		Trace.trace(TRACE_MASKF, "--> TaskControllerQueue.fireTaskControllerDisconnectedEvent:  " + e);
	
		Iterator iterator = (new ArrayList(_taskControllerListeners)).iterator();
		while (iterator.hasNext())
		{
			TaskControllerListener listener = (TaskControllerListener)iterator.next();
			listener.taskControllerDisconnected(_hmcSession, e);
		}
		Trace.trace(TRACE_MASKF, "<-- TaskControllerQueue.fireTaskControllerDisconnectedEvent:  ");
	}
	
	void resendUpdates()
	{
		// The servlet calls this under the queue's lock right after connecting. Nothing is
		// replayed while the session is disconnected.
		if(_hmcSession.isDisconnected())
 			return;
		
		List taskIds;
		synchronized (_tasksWithPendingUpdates)
		{
			// The set is a synchronized set, so copying it needs its monitor held. Iterating the
			// live set while refresh adds to it would fail.
			taskIds = new ArrayList(_tasksWithPendingUpdates);
		}
		Iterator i = taskIds.iterator();
		while (i.hasNext())
		{
			String taskId = (String) i.next();
			PanelModelTaskPortal task = getTask(taskId, _hmcSession);
			// Ids whose task the session no longer finds are skipped but stay in the set.
			if (task != null)
			{
				// refresh adds this task's id back to the set. The loop runs over a copy, so
				// changes to the set do not affect it.
				refresh(task);
			}
		}
	}
	
	protected Set getTasksWithPendingUpdates()
	{
		return _tasksWithPendingUpdates;
	}
	
	void removeFromHistory(String taskID)
	{
		// After this, the task is not refreshed on the next reconnect.
		getTasksWithPendingUpdates().remove(taskID);
	}
	
	public void invalidate()
	{	
		Trace.trace(TRACE_MASKF, "TaskControllerQueue.invalidate:  ");
		
		super.invalidate();
	}
	
	public void sendScript (String script)
	{
		Trace.trace( TRACE_MASKF, "--> TaskControllerQueue.sendScript:  " + script);
		
		if(_hmcSession.isDisconnected())
		{
			Trace.trace( TRACE_MASKF,  "Ignoring sendScript request " + 
			                           "since HMC session " + _hmcSession.getSessionId() + " is disconnected.");
			return;
		}
		
		// The try/catch wraps the script so that a JavaScript error in it does not reach the
		// hidden frame's page. Scripts sent without a task are not recorded for replay.
		push ("<SCRIPT language='JavaScript'> try {" + script + "} catch (tcqe) {} </SCRIPT>");
		Trace.trace( TRACE_MASKF,  "<-- TaskControllerQueue.sendScript:  ");
	}

	// sends the script even when the HMC session is disconnected
	public void sendDisconnectedScript(String script)
	{
		Trace.trace( TRACE_MASKF,  "--> TaskControllerQueue.sendDisconnectedScript:  " + script);

		// No task id is recorded, so this script is never replayed.
		push ("<SCRIPT language='JavaScript'> try {" + script + "} catch (tcqe) {} </SCRIPT>");
		Trace.trace( TRACE_MASKF,  "<-- TaskControllerQueue.sendScript:  "); 
	}
	
	// This is different from the sendScript() method. The text is pushed 
	// as it is, without being wrapped in a SCRIPT tag
	public void sendRawScript(String script, PanelModelTaskPortal task)
	{
		Trace.trace(TRACE_MASKF, "--> TaskControllerQueue.sendRawScript:  " + script);
		
		if (_hmcSession.isDisconnected())
		{
			Trace.trace(TRACE_MASKF, "Ignoring sendScript " + 
				"request since HMC session " + _hmcSession.getSessionId() + " is disconnected.");
			return;
		}

		this.push(script);
		// The id is recorded only after the push, and only when the session is connected.
		this.getTasksWithPendingUpdates().add(task.getTaskId());
		Trace.trace(TRACE_MASKF, "<-- TaskControllerQueue.sendRawScript:  ");
	}

	public void sendScript (String script, PanelModelTaskPortal task)
	{
		Trace.trace( TRACE_MASKF, "--> TaskControllerQueue.sendScript:  " + script);
		
		if(_hmcSession.isDisconnected())
		{
			Trace.trace( TRACE_MASKF,"Ignoring sendScript request " +
			                          "since HMC session " + _hmcSession.getSessionId() + " is disconnected.");
			return;
		}
		
		push ("<SCRIPT language='JavaScript'> try {" + script + "} catch (tcqe) {} </SCRIPT>");
		getTasksWithPendingUpdates().add(task.getTaskId());
		Trace.trace( TRACE_MASKF,  "<-- TaskControllerQueue.sendScript:  ");
	}

	public void callTaskWindowFunction(String functionCall, PanelModelTaskPortal task)
	{
		Trace.trace(TRACE_MASKF, "--> TaskControllerQueue.sendScriptToTaskWindow");

		// In the browser, window.open with an empty URL and a window's name returns the window
		// already using that name. The function then runs inside the task's own window. For
		// example, "doX()" becomes window.open( '', '<window name>').doX().
		sendScript("window.open( '', '" + getWindowName(task) + "')." + functionCall, task);
		
		Trace.trace(TRACE_MASKF, "<-- TaskControllerQueue.sendScriptToTaskWindow");
	}

	public void openWindow (PanelModelTaskPortal task)
	{
		openWindow(task, DEFAULT_WINDOW_OPTIONS);
	}
	
	public void openWindow (PanelModelTaskPortal task, WindowOptions options)
	{
		openWindow (getUrl(task), getWindowName(task), options, task);
		// The options are stored on the task even when the disconnect check below drops the open
		// request. Later refreshes reuse them through getWindowOptionsForTask.
		task.setAttribute(WINDOW_OPTIONS_KEY, options);
	}
	public void openWindow (String url, String name, WindowOptions options, PanelModelTaskPortal task)
	{	
		if(_hmcSession.isDisconnected())
		{
			Trace.trace(TRACE_MASKF, "Ignoring openWindow request " +
				"since HMC session " + _hmcSession.getSessionId() + " is disconnected.");
			return;
		}
		
		task.setWindowOpen(true);
		// This yields openWindow('<url>', '<name>', '<options text>', '<relWidth>',
		// '<relHeight>'); and the options object is rendered through string concatenation.
		sendScript("openWindow" + OPEN + url + COMMA + name + COMMA + options + COMMA + getRelativeWidth(options) + COMMA + getRelativeHeight(options) + CLOSE, task);
	}

	public void refresh (PanelModelTaskPortal task)
	{
		// The two refresh overloads without a focus argument pass false.
		refresh (getWindowName(task), getUrl(task), getWindowOptionsForTask(task), task, false);
	}
	public void refresh (String name, String url, WindowOptions options,
	                     PanelModelTaskPortal task)
	{
		refresh(name, url, options, task, false);
	}	
	                     
	public void refresh (PanelModelTaskPortal task, boolean focus)
	{
		refresh (getWindowName(task), getUrl(task), getWindowOptionsForTask(task), task, focus);
	}
	public void refresh (String name, String url, WindowOptions options,
	                     PanelModelTaskPortal task, boolean focus)
	{
		if(_hmcSession.isDisconnected())
		{
			Trace.trace(TRACE_MASKF, "Ignoring refresh request " +
				"since HMC session " + _hmcSession.getSessionId() + " is disconnected.");
			return;
		}
		
		task.setWindowOpen(true);		
		// The focus flag is appended as the text 'true' or 'false', after the same arguments that
		// openWindow sends.
		sendScript("refreshWindow" + OPEN + name + COMMA + url + COMMA + options + COMMA + getRelativeWidth(options) + COMMA + getRelativeHeight(options) + COMMA + (focus ? "true" : "false") + CLOSE, task);
	}
	
	private Integer getRelativeWidth(WindowOptions options)
	{
		Integer relativeWidth = options.getRelativeWidth();
		// A missing relative size is sent as 0.
		if (relativeWidth == null) relativeWidth = new Integer(0);
		return relativeWidth;
	}

	private Integer getRelativeHeight(WindowOptions options)
	{
		Integer relativeHeight = options.getRelativeHeight();
		if (relativeHeight == null) relativeHeight = new Integer(0);
		return relativeHeight;
	}

	public static WindowOptions getWindowOptionsForTask(PanelModelTaskPortal task)
	{
		WindowOptions options = (WindowOptions) task.getAttribute(WINDOW_OPTIONS_KEY);
		if (options == null)
		{
			// The clone is stored on the task, so each later call returns and updates that same
			// object instead of a fresh copy.
			options = (WindowOptions) DEFAULT_WINDOW_OPTIONS.clone();
			task.setAttribute(WINDOW_OPTIONS_KEY, options);
		}
		Dimension windowSize = task.getWindowSize();
		// Each call overwrites the stored size and screen position with the task's current window
		// size and position.
		options.setWidth(windowSize.width);
		options.setHeight(windowSize.height);
		TaskWindowPositionManager.WindowPosition winPos = task.getWindowPosition();
		options.setScreenX(winPos.getX());
		options.setScreenY(winPos.getY());
		return options;
	}
	
	private class Listener implements HMCSessionListener
	{
		public void sessionDisconnected(HMCSession session)
		{
			// The servlet is dropped and the pending ids are cleared without firing the
			// disconnected event. No updates are replayed after the session reconnects.
			servlet = null;
			_tasksWithPendingUpdates.clear();
		}

		public void sessionConnected(HMCSession session) { }

		/**
		 * When the session is destroyed, the queue is invalidated through WorkQueue.invalidate.
		 */
		public void sessionDestroyed(HMCSession session) { invalidate(); }

		public void clientConnectivityLost(HMCSession session) { }
		public void clientConnectivityGained(HMCSession session) { }
		public void taskStarted(HMCSession session, PanelModelTaskPortal task) { }
		public void taskRealized(HMCSession session, PanelModelTaskPortal task) { }
		public void taskEnded(HMCSession session, PanelModelTaskPortal task) { }
	};

}
