package com.ibm.hwmca.fw.servlet.taskcontroller;

import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Serves the hidden frame's long-lived request. At most one request per session streams at a time,
 * and a newer request interrupts the older one.
 */
public class TaskControllerServlet extends HttpServlet
{
	// set the TRACE switches to indicate where to send debug output
	public static final String TRACE_MASK = "HTSKCTL";
	public static final String TRACE_MASKT = TRACE_MASK + 'T';
	public static final String TRACE_MASKF = TRACE_MASK + 'F';
	public static final String TRACE_MASKD = TRACE_MASK + 'D';

	public static final String THIS_CLASS = "TaskControllerServlet";
	
	public static final String TASK_CONTROLLER_PREFIX = "/js/taskcontroller/";
	public static final String SESSION_LOCK_KEY = "taskController.session.lock";
	public static final String SESSION_LOCK_OWNER_KEY = "taskController.session.lock.owner";
	public static final String THREAD_PREFIX = "TaskControllerServlet ";
	public static final String THREAD_NUMBER_KEY = "taskController.thread.num";
	public static final String WORK_QUEUE_KEY = "taskController.queue";
	public static final String HEARTBEAT_WAIT_KEY = "taskController.heartbeatWait";
	/**
	 * Limit is 65536 characters counted as string length. Past it, the hidden frame is told to
	 * reload and the request ends.
	 */
	public static final int MAX_BUFFER_SIZE = 64*1024;
	/**
	 * Milliseconds, i.e. 60 seconds.
	 */
	public static final int DEFAULT_HEARTBEAT_WAIT = 60000;
	public static final String HEARTBEAT_SCRIPT = "<SCRIPT language='JavaScript'>connectedToServer=true;</SCRIPT>";
	public static final String RELOAD_SCRIPT = "<SCRIPT language='JavaScript'>reloadHiddenFrame();</SCRIPT>";
	public static final String FUNCTIONS_SCRIPT = "<SCRIPT language='JavaScript' " +
		"src='" + TASK_CONTROLLER_PREFIX + "TCstart.js'></SCRIPT>";
	

/**
 * Keeps the hidden frame's request open and streams the scripts queued for
 * the session to the browser, sending a heartbeat script whenever nothing
 * arrives within the heartbeat wait.
 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
	{
		Trace.trace(TRACE_MASKF, "--> " + THIS_CLASS + ".doGet:  ");
		
		HMCSession session = HMCSession.getHMCSession(request.getSession());
		nameThisThread(session);
		Trace.trace(TRACE_MASKD, THIS_CLASS + ".doGet:  thread name is " + Thread.currentThread().getName());
		
		// get the session lock, and interrupt any waiting TCSs that requested it first 
		Object sessionLock = session.getSessionAttribute(SESSION_LOCK_KEY);
		if (sessionLock == null)
		{
			sessionLock = new Object();
			session.setSessionAttribute(SESSION_LOCK_KEY, sessionLock);
		}
		ServletContext context = getServletConfig().getServletContext();
		// The newest request wins. Interrupting the current owner makes its loop exit and release
		// the lock that this thread is about to wait for.
		synchronized (context)
		{
			Object sessionLockOwner = session.getSessionAttribute(SESSION_LOCK_OWNER_KEY);
			if ((sessionLockOwner != null) &&
			    (sessionLockOwner instanceof Thread) &&
			    (! sessionLockOwner.equals(Thread.currentThread())))
			{
				((Thread)sessionLockOwner).interrupt();
			}
		}
		synchronized (sessionLock)
		{
			// Recorded so that a later request can interrupt this one. The record is cleared in
			// finally, while this thread still holds the lock.
			session.setSessionAttribute(SESSION_LOCK_OWNER_KEY, Thread.currentThread());
			Trace.trace(TRACE_MASKF, THIS_CLASS + ".doGet:  got the sessionLock");
			TaskControllerQueue queue = TaskControllerQueue.getTaskControllerQueue(session);
			queue.connectToServlet(this);
			
			int charsSent = 0;
			String script = null;
			try
			{
				// insert the TCW functions 
				response.setContentType("text/html");
				response.addHeader("Cache-Control", "no-cache");
				if (request.getProtocol().equals("HTTP/1.0")) 
				{
	        			response.addHeader("Pragma", "no-cache");
				}
				
				// A newer request may have interrupted this thread while it waited for the lock.
				if (Thread.currentThread().isInterrupted())
				{
					Trace.trace( TRACE_MASKD, THIS_CLASS + ".doGet:  exiting, thread interrupted");
					return;
				}

				charsSent = writeToClient("<HTML><HEAD>"+FUNCTIONS_SCRIPT+"</HEAD><BODY>", response, charsSent); 
				
				String parm = request.getParameter("errorText");
				if (parm!=null){
					Trace.trace( TRACE_MASKD, THIS_CLASS + ".doGet:  A script sent by the task controller servlet had an error.\nError message:  "+parm);
				}
				parm = request.getParameter("reload");
				if (parm!=null){
					Trace.trace( TRACE_MASKD, THIS_CLASS + ".doGet:  The hidden frame is being reloaded.");
				}
				
				// resend pending updates, then send updates as they occur
				// synchronizing the queue so that only one TCS object resends the
				// pending updates and sends updates as they come in
				synchronized (queue)
				{
					// send the pending updates
					queue.resendUpdates();
					Trace.trace(TRACE_MASKF, THIS_CLASS + ".doGet:  resent any still pending updates on the queue");

					while(true)
					{
						if (Thread.currentThread().isInterrupted())
						{
							Trace.trace( TRACE_MASKD, THIS_CLASS + ".doGet:  exiting, thread interrupted");
							return;
						}
						// wait for a message from the queue
						script = (String) queue.pull(getHeartbeatWait(session));
						
						// if a message comes in, post any messages on the queue
						// to the browser and continue
						if (script == null)
						{
							// send a heartbeat message to the browser
							charsSent = writeToClient(HEARTBEAT_SCRIPT, response, charsSent); 
						}
						else
						{
							charsSent = writeToClient(script, response, charsSent);
							// Drains everything already queued before blocking again.
							while (queue.size() > 0)
							{
								script = (String) queue.pull();
								charsSent = writeToClient(script, response, charsSent);
							}
						}
					}
				}
			}
			catch (InterruptedException ie)
			{
				Trace.trace( TRACE_MASKD, THIS_CLASS + ".doGet:  interrupted, exiting");
			}
			catch (IndexOutOfBoundsException ioobe)
			{
				Trace.trace( TRACE_MASKD, THIS_CLASS + ".doGet:  exiting for reload");
			}
			catch (IOException ioe)
			{
				Trace.trace( TRACE_MASKD, THIS_CLASS + ".doGet:  exiting, hidden window probably gone");
				// Only a write failure disconnects the queue. Every other exit leaves this servlet
				// connected.
				queue.disconnectFromServlet(this, ioe);  
			}
			catch (IllegalStateException ise)
			{
				Trace.trace( TRACE_MASKD, THIS_CLASS + ".doGet:  exiting, session must have ended");
			}
			catch (Exception e)
			{
				Trace.trace( TRACE_MASKD, THIS_CLASS + ".doGet:  unexpected exception", e);
			}
			finally
			{
				// This still runs inside the session lock, so it cannot erase the entry of a newer
				// request, which sets the entry only after taking the lock.
				synchronized (context)
				{
					session.setSessionAttribute(SESSION_LOCK_OWNER_KEY, null);
					// clear any interrupt before the thread goes back to the pool
					Thread.interrupted();
				}
				Trace.trace(TRACE_MASKF, "<-- " + THIS_CLASS + ".doGet:  exit thread " + Thread.currentThread().getName());
			}
		}
	}

	private String nameThisThread(HMCSession session)
	{
		// give each thread a numbered name that can be used to track which instance is sending trace messages
		// synchronize here, so that multiple TCSs coming in at the same time don't get the same number
		ServletContext context = getServletConfig().getServletContext();
		synchronized (context)
		{
			// The counter is kept in the context, not in the session, so numbers increase across
			// all sessions.
			Integer threadNum = (Integer) session.getContextAttribute(THREAD_NUMBER_KEY);
			if (threadNum == null)
			{
				threadNum = new Integer(0);
			}
			int num = threadNum.intValue();
			
			String name = THREAD_PREFIX + num + " in session " + session.getSessionId();
			Thread.currentThread().setName(name);

			// increment the thread name generator for the next TCS that comes along
			threadNum = new Integer(num+1);
			session.setContextAttribute(THREAD_NUMBER_KEY, threadNum);
			return name;
		}
	}
	
	private int getHeartbeatWait(HMCSession session)
	{
		Integer heartbeatWait = (Integer) session.getSessionAttribute(HEARTBEAT_WAIT_KEY);
		if (heartbeatWait == null)
		{
			heartbeatWait = new Integer(DEFAULT_HEARTBEAT_WAIT);
			// The default is stored on first use, so later reads return the same value unless
			// something replaces it.
			session.setSessionAttribute(HEARTBEAT_WAIT_KEY, heartbeatWait);
		}
		return heartbeatWait.intValue();
	}
	
	private int writeToClient(String script, HttpServletResponse response, int charsSent)
		throws IOException, IndexOutOfBoundsException
	{
		// wrap the script so that each one arrives as a new document
		script = "</BODY></HTML>" + script + "<HTML><HEAD></HEAD><BODY>";
		Trace.trace( TRACE_MASKF, "--> " + THIS_CLASS + ".writeToClient:  script=" + script);
		// Counts the wrapper too. A heartbeat adds 62 + 39 = 101 characters, so heartbeats alone
		// pass the limit after about 649 of them, roughly 11 hours at the 60 s default.
		charsSent += script.length();

		ServletOutputStream out = response.getOutputStream();
		out.print(script);
		Trace.trace(TRACE_MASKD, THIS_CLASS + ".writeToClient:  sent=" + charsSent);
		
		// once too much has been sent, have the hidden frame reload itself
		if(charsSent > MAX_BUFFER_SIZE)
		{
			Trace.trace( TRACE_MASKD, THIS_CLASS + ".writeToClient:  sending reload script");
			out.print(RELOAD_SCRIPT + "</BODY></HTML>");
			out.flush();
			
			response.flushBuffer();
			throw new IndexOutOfBoundsException();
		}
		else
		{
			out.flush();
			response.flushBuffer();
		}
		Trace.trace( TRACE_MASKF, "<-- TaskControllerServlet.writeToClient:  ");
		return charsSent;
	}
}
