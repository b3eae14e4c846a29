package com.ibm.hwmca.fw.servlet.tasks;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.pmod.task.TaskEndedException;
import com.ibm.hwmca.fw.servlet.util.HMCCustomScope;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.servlet.util.ServletRuntime;
import com.ibm.hwmca.fw.servlet.util.TaskWindowPositionManager;
import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.TaskLauncher;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.core.AWPage;
import com.ibm.ps.wcl.core.RenderingContext;
import com.ibm.ps.wcl.core.TriggerContext;
import com.ibm.ps.wcl.core.WComponent;
import com.ibm.ps.wcl.core.WContainer;
import com.ibm.ps.wcl.core.WclFacade;
import com.ibm.ps.wcl.core.trigger.IResult;
import com.ibm.ps.wcl.core.trigger.ITriggerManager;
import com.ibm.ps.wcl.core.trigger.RequestNotHandledException;
import com.ibm.ps.wcl.core.trigger.TriggerException;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;

/**
 * Servlet providing the interface between the web browser and
 * the Framework for tasks.
 *
 *		@see ServletRuntime
 *		@see ContentManager
 *		@see com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal
 *		@see PresentationTask
 */
public class TaskInterface extends HttpServlet
{
	/**
	 * Tracing constants.
	 */
	private static final String TRACE_MASKT = "XTIFSRVT";
	private static final String TRACE_MASKF = "XTIFSRVF";
	private static final String TRACE_MASKD = "XTIFSRVD";
	
	private static final String TASK_RESOURCE_BUNDLE =
		"com.ibm.hwmca.fw.servlet.tasks.res.task";
	private static final String LOGOFF_TASK_CLASS =
		"com.ibm.hwmca.base.logoff.LogoffApp";

    private static final String PICS_LABEL ="'(pics-1.1 \"http://www.icra.org/ratingsv02.html\" comment \"ICRAonline EN v2.0\" l r (nz 1 vz 1 lz 1 oz 1 cz 1) \"http://www.rsac.org/ratingsv01.html\" l r (n 0 s 0 v 0 l 0))'";
	
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
		throws ServletException, IOException
	{
		Trace.trace(TRACE_MASKT, "Processing URI " + req.getRequestURI());
		
		PanelModelTaskPortal affectedTask = null;
		
		try {
			ServletContext servletContext = getServletContext();
		
			String servletPath = req.getServletPath();

			// The user context is attached before the session lookup, so every path below runs
			// with it.
			ServletRuntime.getRuntime().attachUserContextToServletThread(req);		
			HMCSession hmcSession = HMCSession.getHMCSession(req.getSession());
			ContentManager contentManager =
				ContentManager.getContentManager(hmcSession);
		
			// Any other servlet path falls through to the WCL trigger handling below.
			if (servletPath.equals("/content")) {
				String taskId = req.getParameter("taskId");

				if (taskId!=null) {
					affectedTask = hmcSession.getPanelModelTaskPortal(taskId);
					
					if (affectedTask==null) {
						// This is an invalid task URL.
						badRequest(req, resp, "unknownTaskIdError",
								new Object[] { taskId, "/content" });
						return;
					}
				} else {
					String windowName = req.getParameter("windowName");

					if (windowName==null) {
						// This is an invalid task URL.
						badRequest(req, resp, "invalidContentURLError");
						return;
					}
	
					affectedTask = hmcSession.getTaskForWindowName(windowName);
					
					if (affectedTask==null) {
						// This is an invalid window opening URL.
						badRequest(req, resp, "unknownWindowNameError",
								new Object[] { windowName });
						return;
					}
				}
				
				try {
					contentManager.prepareForRendering();
				} catch (HException e) {
					throw new ServletException("Exception preparing WCL for rendering",
							e);
				}
	
				affectedTask.acknowledgeRefreshes();
				respondWithCurrentPage(req, resp, affectedTask, hmcSession);

				return;
			} else if (servletPath.equals("/task")) {
				String operation = req.getParameter("op");
	
				if (operation==null) {
					// This is an invalid task URL.
					badRequest(req, resp, "invalidTaskMissingOpError");
					return;
				}
				
				String taskId = req.getParameter("taskId");
					
				if (taskId!=null) {
					affectedTask = hmcSession.getPanelModelTaskPortal(taskId);
					
					if (affectedTask==null) {
						// This is an invalid task URL.
						badRequest(req, resp, "unknownTaskIdError",
								new Object[] { taskId, "/task" });
						return;
					}
					
					// The portal is associated with the thread only when taskId is given. So
					// "mainwindowclose" works without a task, and "windowclose" checks for one
					// below.
					affectedTask.associatePortalWithCurrentThread();
					affectedTask.acknowledgeRefreshes();
				}
				
				if (operation.equals("windowclose")) {
					// Without taskId, affectedTask is null and windowClosed() could not be called.
					if (taskId==null) {
						// This is an invalid task URL.
						badRequest(req, resp, "invalidTaskMissingTaskError");
						return;
					}
					
					Trace.trace(TRACE_MASKT, "Window for task id " + taskId +
							" was closed.");
					
					affectedTask.windowClosed();
				
					// Prepare a response that will try to close the window in
					// case JavaScript is enabled.
				
					PrintWriter out = resp.getWriter();
				
					resp.setContentType("text/html");
					// Let's hope that this page will never be cached.
				
					out.write("<html><head><title>Task Window Closed</title></head>\n");
					out.write("<body><script type=\"text/javascript\">window.close();</script>");
					out.print("</body></html>");
					
					return;
				} else if (operation.equals("mainwindowclose")) {
					Trace.trace(TRACE_MASKT, "Main user interface window was closed.");
					
					processMainWindowClose(req, resp, hmcSession);
					return;
				} else {
					badRequest(req, resp, "unknownOperationError",
							new Object[] { operation });
					return;
				}
			}
		
			// Both the /content and /task branches always return, so affectedTask is still null
			// when this point is reached.
			PanelModel affectedPanelModel = null;
			boolean needFailedTriggerCall = false;
			boolean needTransactionReleaseCall = false;
			IResult triggerResult;
			
			try {
				WclFacade facade = contentManager.getWclFacade();
				
				if (facade==null) {
					badRequest(req, resp, "unrecognizedURIError");
					return;
				}
	
				TriggerContext triggerContext =
						facade.createTriggerContext(req, servletContext);
	
				RenderingContext renderingContext =
						facade.createRenderingContext(req, resp, servletContext);
	
				ITriggerManager triggerManager = facade.getTriggerManager();
				WComponent wComponent =
						triggerManager.getTargetComponent(triggerContext);
	
				Trace.trace(TRACE_MASKF, "Target WCL component is of type " +
						((wComponent!=null) ? wComponent.getClass().getName() : " null"));
	
				WContainer topContainer;
	
				topContainer = findTopContainer(wComponent);
	
				// Only an AWPage whose page name maps to an HMCCustomScope context attribute is
				// treated as a task request. Any other target runs through the trigger manager
				// without task hooks or locks.
				if (topContainer instanceof AWPage) {
					String pageName = ((AWPage)topContainer).getPageName();
	
					Trace.trace(TRACE_MASKF, "Affected page is \"" + pageName + "\"");
										
					Object scope = servletContext.getAttribute(pageName);
	
					if (scope instanceof HMCCustomScope) {
						affectedPanelModel =
								(PanelModel)((HMCCustomScope)scope).getAttachment();
						affectedTask =
								affectedPanelModel.getImplAccess().
								getPanelModelTaskPortal();
						
						Trace.trace(TRACE_MASKT, "Affected task is " +
								affectedTask.getTaskId());
					}
				}
	
				// For tasks that are running, we need to check whether this is
				// a request for the current page.  If not, the user is sent
				// to the history warning page.

				if (affectedTask!=null) {
					try {
						affectedTask.acknowledgeRefreshes();
						PanelModel topPanel = affectedTask.getCurrentPanelModel();
						
						// This is a reference comparison. Any panel other than the task's current
						// one, including one from an older page in browser history, is sent to the
						// warning page.
						if (affectedPanelModel!=topPanel) {
							String taskURI = req.getContextPath() +
										"/content?taskId=" +
										affectedTask.getTaskId();
							
							req.setAttribute("taskURI", taskURI);
							req.setAttribute("expectedWindowName", affectedTask.getWindowName());

							Trace.trace(TRACE_MASKF, "Dispatching request to " +
									"historyWarning.jsp");
							
							req.getRequestDispatcher("/tasks/historyWarning.jsp").
									forward(req, resp);
							return;
						}
					} catch (TaskEndedException e) {
						// The task has already ended.
						
						// Display a page that will try to close the browser's
						// window for the task.
							
						closeTaskWindow(req, resp, affectedTask, hmcSession);
						return;
					}
					
					String windowPosition = req.getParameter("hmcWindowPosition");
					
					if (windowPosition!=null) {
						try {
							int comma = windowPosition.indexOf(',');
							
							// Both coordinates must be non-empty, so "120,45" gives x=120 and
							// y=45, while ",45" and "120," are skipped. Non-numeric text such as
							// "a,5" throws NumberFormatException and the position is left
							// unchanged.
							if ((comma!=-1)&&(comma>0)&&(comma<windowPosition.length()-1)) {
								int x = Integer.parseInt(windowPosition.substring(0, comma));
								int y = Integer.parseInt(windowPosition.substring(comma + 1));
								
								Trace.trace(TRACE_MASKF, "Setting window position for task with id " +
										affectedTask.getTaskId() + " to " + x + ',' + y);
								
								// A window the task controller did not open (a link or redirect
								// to /content) has no slot yet: assign one before it moves.
								affectedTask.getWindowPosition();
								TaskWindowPositionManager.getTaskWindowPositionManager(hmcSession).
										windowMovedTo(affectedTask, x, y);
							}
						} catch (NumberFormatException e) {
						}
					}
					
					Trace.trace(TRACE_MASKF, "Calling PanelModelTaskPortal.preTriggerManager()");
					// affectedPanelModel is never null here, because affectedTask is only set in
					// this branch together with it from the page's custom scope.
					affectedTask.preTriggerManager(affectedPanelModel);
					// The flags are set right after each step succeeds. If obtainTransactionLock
					// throws, only failedTriggerManager runs in the finally block and no lock
					// release is attempted.
					needFailedTriggerCall = true;
					affectedPanelModel.getImplAccess().obtainTransactionLock();
					needTransactionReleaseCall = true;
				}
				
				Trace.trace(TRACE_MASKT, "Passing URI to Trigger Manager");
				
				triggerResult =
					triggerManager.handleRequest(triggerContext, renderingContext);

				if (affectedTask!=null) {
					Trace.trace(TRACE_MASKF, "Calling PanelModelTaskPortal.postTriggerManager()");
					// The undo runs in reverse order of acquisition: the lock acquired after
					// preTriggerManager is released before postTriggerManager.
					affectedPanelModel.getImplAccess().releaseTransactionLock();
					needTransactionReleaseCall = false;
					affectedTask.postTriggerManager(affectedPanelModel);
					needFailedTriggerCall = false;
				}

				// The call to the trigger manager succeeded.
			} catch (RequestNotHandledException e) {
				if (needTransactionReleaseCall) {
					affectedPanelModel.getImplAccess().releaseTransactionLock();
					needTransactionReleaseCall = false;
				}
				
				if (needFailedTriggerCall) {
					affectedTask.failedTriggerManager(affectedPanelModel);
					needFailedTriggerCall = false;
				}
				
				// The trigger manager rejected the request.
				
				if (affectedTask!=null) {
					// If it was for a task, point the user back to the
					// task's current page.
					
					String taskURI = req.getContextPath() +
							"/content?taskId=" +
							affectedTask.getTaskId();
					
					req.setAttribute("taskURI", taskURI);
					req.setAttribute("expectedWindowName", affectedTask.getWindowName());
					
					Trace.trace(TRACE_MASKF, "Trigger Manager rejected request.  " +
							"Dispatching request to historyWarning.jsp");
					
					req.getRequestDispatcher("/tasks/historyWarning.jsp").
							forward(req, resp);
					return;
				}
				
				// Issue a generic message about the problem.
				Trace.trace(TRACE_MASKF, "Trigger Manager rejected request.  " +
						"Dispatching request to correctPanel.jsp");
				req.getRequestDispatcher("/tasks/correctPanel.jsp").
						forward(req, resp);
				return;
			} catch (TriggerException e) {
				throw new ServletException(
						"Exception while processing WCL trigger for URI: " +
						req.getRequestURI(), e);
			} catch (Exception e) {
				throw new ServletException(
						"Exception while processing WCL trigger for URI: " +
						req.getRequestURI(), e);
			} finally {
				// Each flag is true only between a hook and its undo, and both the success path
				// and the RequestNotHandledException path clear them. So this block runs only when
				// an exception escaped mid-sequence, and no undo happens twice.
				if (needTransactionReleaseCall) {
					affectedPanelModel.getImplAccess().releaseTransactionLock();
				}
				
				if (needFailedTriggerCall) {
					affectedTask.failedTriggerManager(affectedPanelModel);
				}
			}
		
			// triggerResult is always assigned here, because every catch branch above either
			// returns or throws.
			if (triggerResult.isResponseHandled()) {
				// The response was generated by the trigger manager.
				
				Trace.trace(TRACE_MASKT, "Response handled by trigger manager.  " +
						"Returning.");
				
				return;
			} else {
				if (affectedTask!=null) {
					Trace.trace(TRACE_MASKT, "Response not handled by trigger " +
							"manager.  Rendering current page for task " +
							affectedTask.getTaskId());
					
					respondWithCurrentPage(req, resp, affectedTask, hmcSession);
					return;
				}
						
				Trace.trace(TRACE_MASKF, "Response not handled by trigger " +
						"manager for unknown task.  " +
						"Dispatching request to correctPanel.jsp");
				
				req.getRequestDispatcher("/tasks/correctPanel.jsp").
						forward(req, resp);
				return;
			}
		} catch (Throwable e) {
			// ThreadDeath is rethrown before any logging or error page, so a stopped thread is not
			// turned into a task error and the task is not terminated.
			if (e instanceof ThreadDeath) throw (ThreadDeath)e; // Always rethrow this
			
			// If an exception reaches this point for a task, we
			// terminate the task after generating an error page.
			
			Trace.trace(TRACE_MASKT,
					"Exception while rendering panel for task " +
						((affectedTask!=null) ? affectedTask.getTaskId() :
								"(unknown)"));
			Trace.trace(TRACE_MASKT, e);
			
			// With no task, only the types doGet can declare are rethrown, so the container's
			// default error page shows them. Any other checked Throwable ends the request with no
			// output.
			if (affectedTask==null) {
				// If the error occured while rendering the panel for a
				// task, we'll display the error instead of throwing the
				// exception out of the servlet.  For an exception with
				// no associated task, it is rethrown so that it can be
				// shown using the default error page.
				
				if (e instanceof Error) throw (Error)e;
				if (e instanceof RuntimeException) throw (RuntimeException)e;
				if (e instanceof ServletException) throw (ServletException)e;
				if (e instanceof IOException) throw (IOException)e;
				return;
			}
			
			// Include the stack traces of all nested root causes so that
			// the original exception is not hidden by its wrappers.
			
			String details = null;

			Throwable exc = e;
			StringWriter buffer = new StringWriter();
						
			PrintWriter stack = new PrintWriter(buffer);
						
			exc.printStackTrace(stack);
						
			// Only ServletException and JspException root causes are followed. The walk stops at
			// the first other type or at a null cause, and each cause is appended after a "Caused
			// by:" line.
			while (exc!=null) {
				if (exc instanceof ServletException) {
					exc = ((ServletException)exc).getRootCause();
				} else if (exc instanceof JspException) {
					exc = ((JspException)exc).getRootCause();
				} else {
					break;
				}
							
				if (exc!=null) {
					stack.println();
					stack.println("Caused by:");
										
					exc.printStackTrace(stack);
				}
			}
						
			stack.flush();
			details = buffer.toString();

			FrameworkClassLogInfo logInfo =
				new FrameworkClassLogInfo((byte)85,
						"ClientTaskError");

			FrameworkLog logEntry = new FrameworkLog(logInfo,
				(short)72, e);
			logEntry.add(details);
			logEntry.log(FrameworkLogAttributes.INFO_LOG);
						
			PresentationTask presentationTask = affectedTask.getPresentationTask();
			presentationTask.logException(e);
			
			// The trace is escaped for a JavaScript string literal, because showError.jsp receives
			// it as a request attribute.
			req.setAttribute("details", escapeForHTMLDocument(details));
			
			Trace.trace(TRACE_MASKF, "Dispatching request to showError.jsp");
			
			RequestDispatcher dispatcher =
					req.getRequestDispatcher("/tasks/showError.jsp");
			
			// Forwarding fails with an IllegalStateException when the
			// response has already been committed; in that case the
			// error panel is included after the existing output.
			
			try {
				dispatcher.forward(req,	resp);
			} catch (IllegalStateException ee) {
				dispatcher.include(req, resp);
			}
			
			// Termination happens only after the error page has been forwarded or included, so the
			// user sees the error even if termination fails.
			affectedTask.setRefreshEnabled(false);
			presentationTask.forceTaskToTerminate(
					"Exception encountered while rendering panel as HTML");
		}
	}
	
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
	throws ServletException, IOException
	{
		// POST requests are handled exactly like GET requests.
		doGet(req, resp);
	}
	
	/**
	 * Sends the current page for the task to the browser.
	 * 
	 * @param req the servlet request from the browser.
	 * @param resp the servlet response being sent to the browser.
	 * @param task the task should have a page to render.
	 * @param hmcSession the HMCSession for the user interface session
	 * with the browser.
	 *
	 * @throws ServletException
	 * @throws IOException
	 */
	protected void respondWithCurrentPage(HttpServletRequest req,
		HttpServletResponse resp, PanelModelTaskPortal task,
		HMCSession hmcSession)
	throws ServletException, IOException
	{
		Trace.trace(TRACE_MASKT, "Serving current page for task " +
				task.getTaskId());
		
		// Make sure that no proxies and browsers cache this information.
		
		resp.addHeader("Cache-Control", "no-cache");
	
		if (req.getProtocol().equals("HTTP/1.0")) {
			resp.addHeader("Pragma", "no-cache");
		}

		// A window the task controller does not refresh (the pre-logon logo window) comes back by
		// itself, so that it reaches the redirect URL once its task has ended.
		if (!task.isRefreshEnabled() && task.getRedirectURL() != null) {
			resp.addHeader("Refresh", "5");
		}
			
		PanelModel currentPage = null;
		
		try {
			// If this call throws, currentPage stays null and the finally block releases nothing.
			// The lock is released only for a page that was actually returned.
			currentPage = task.getCurrentPanelModelAndLock();
	
			if (currentPage!=null) {
				ContentManager contentManager = task.getContentManager();
			
				contentManager.renderContent(currentPage, this,
						getServletContext(), req, resp);
			} else {
				// Handle the case where the task is finished.
				
				String redirectURL = task.getRedirectURL();
				
				if (redirectURL!=null) {
					Trace.trace(TRACE_MASKT, "Redirecting task to URL: " +
							redirectURL);
					
					resp.sendRedirect(resp.encodeRedirectURL(redirectURL));
				} else {
					closeTaskWindow(req, resp, task, hmcSession);
				}
			}
		} catch (TaskEndedException e) {
			// Check for redirect URL and respond accordingly.
			
			String redirectURL = task.getRedirectURL();
			
			if (redirectURL!=null) {
				Trace.trace(TRACE_MASKT, "Redirecting task to URL: " +
						redirectURL);
				
				resp.sendRedirect(resp.encodeRedirectURL(redirectURL));
			} else {
				closeTaskWindow(req, resp, task, hmcSession);
			}
		} finally {
			if (currentPage!=null) {
				currentPage.getImplAccess().releaseTransactionLock();
			}
		}
	}
	
	/**
	 * Displays a page that will try to close the web browser's window for
	 * the task.  Also marks the task as having had its window closed.
	 * 
	 * @param req the original servlet request;
	 * @param resp the response that will be sent to the web browser (if possible).
	 * @param task should not have an open window because the task is
	 * no longer running.
	 * @param hmcSession the HMCSession for the task.
	 *
	 * @throws ServletException
	 * @throws IOException
	 */
	private void closeTaskWindow(HttpServletRequest req,
			HttpServletResponse resp, PanelModelTaskPortal task, HMCSession hmcSession)
	throws ServletException, IOException
	{
		// If this is a disconnected session, we want to attempt to close
		// the main window and all of the other open task windows too.
		
		if (hmcSession.isDisconnected()) {
			List windowNames = new ArrayList();
			// The main window is always closed for a disconnected session, ahead of every open
			// task window.
			windowNames.add("hmcuimainwin");
			
			Iterator iterator = hmcSession.getKnownTasks().iterator();
			
			while (iterator.hasNext()) {
				PanelModelTaskPortal portal =
					(PanelModelTaskPortal)iterator.next();
				
				// The current task is skipped here, because its window flag is cleared below in
				// every case.
				if (portal==task) continue;
				
				if (portal.isWindowOpen()) {
					windowNames.add(portal.getWindowName());
					// Open-window flags are cleared for every window handed to closeWindow.jsp.
					portal.setWindowOpen(false);
				}
			}
			
			req.setAttribute("windowNames", windowNames);
		}
		
		task.setWindowOpen(false);

		Trace.trace(TRACE_MASKF, "Window closed.  Dispatching request to " +
				"closeWindow.jsp");
		
		req.getRequestDispatcher("/tasks/closeWindow.jsp").
				forward(req, resp);
	}
	
	/**
	 * Finds the AWPage or other top level WContainer that contains the
	 * specified component.
	 * 
	 * @param component the component whose top container should be found.
	 * May be null, in which case null is returned.
	 * @return null or the top container for the component.  If the
	 * supplied component is an AWPage, its top container is itself.
	 */
	protected WContainer findTopContainer(WComponent component)
	{
		// The walk climbs parents until it reaches an AWPage or a component with no parent. The
		// result is null when the component is null or the last one reached is not a WContainer.
		while (true) {
			if (component==null) break;
			if (component instanceof AWPage) break;
			
			WContainer parent = component.getParent();
			
			if (parent==null) break;
			
			component = parent;
		}
		
		return (component instanceof WContainer) ? (WContainer)component :
			null;
	}

	/**
	 * Escapes a string so that it can be embedded in a text area of a form
	 * in an HTML document that uses JavaScript.
	 * 
	 * @param details a multi-line string containing annotations for a log
	 * entry or exception.
	 * @return a string that can be placed in an HTML form that uses
	 * JavaScript.
	 */
	private String escapeForHTMLDocument(String details)
	{
		// The 30 extra characters are only capacity slack, because escapes make the output longer
		// than the input.
		StringBuffer output = new StringBuffer(details.length() + 30);
		int len = details.length();
		boolean lastCharIsCR = false;
				
		for (int i = 0; i < len; i++) {
			char c = details.charAt(i);
					
			switch (c)
			{
			case '\r':
				output.append("\\r");
				break;
						
			case '\n':
				// A lone "\n" becomes the four characters \r\n, while "\r\n" also yields \r\n
				// without a doubled \r. For example, "a\nb" becomes a\r\nb with literal
				// backslashes.
				if (!lastCharIsCR) {
					output.append("\\r");
				}
				output.append("\\n");
				break;
						
			case '"':
				output.append("\\\"");
				break;
						
			case '\\':
				output.append("\\\\");
				break;
			
			default:
				output.append(c);
				break;
			}
					
			// This tracks only the immediately preceding character, so "\r\r\n" yields \r\r\n.
			lastCharIsCR = (c=='\r');
		}
		
		return output.toString();
	}

	/**
	 * Processes the closing of the main user interface window of
	 * an HMC desktop session.  This starts the LogoffApp to prompt the
	 * user about what should be done next, or closes the browser window
	 * if the LogoffApp ends without showing a panel or fails.
	 * 
	 * @param req the Servlet Request from the browser.
	 * @param resp the Servlet Response to be sent to the browser.
	 * @param hmcSession the HMCSession for the user interface session.
	 * 
	 * @throws IOException
	 */	
	private void processMainWindowClose(HttpServletRequest req, HttpServletResponse resp,
			HMCSession hmcSession)
		throws IOException
	{
		Trace.trace(TRACE_MASKT, "Starting LogoffApp to have user choose to logoff or disconnect.");
		
		try {
			// Start LogoffApp so that it can prompt the user.
			
			PresentationTaskParms parms = new PresentationTaskParms();

			// LogoffApp is told the main window was closed, not that the user asked to log off.
			parms.setData("mode", "mainwindowclosed");
			// Its window is named by the task, as the tasks started from the task list are.
			parms.setUIInfo(new UIInfo(new LocalizableText("com.ibm.hwmca.base.res.text", "task.logoff.name"),
					new LocalizableText("com.ibm.hwmca.base.res.text", "task.logoff.caption")));

			PresentationTask task = TaskLauncher.startTask(parms,
					LOGOFF_TASK_CLASS, hmcSession, false);
			PanelModelTaskPortal portal = task.getPanelModelTaskPortal();
			
			Trace.trace(TRACE_MASKT, "TaskInterface waiting for LogoffApp to prepare first panel.");
			
			// This blocks until LogoffApp has prepared its first panel or has ended. The ended
			// check must come after this wait.
			portal.waitForPanel();

			if (portal.isTaskEnded()) {
				Trace.trace(TRACE_MASKT, "LogoffApp ended without showing a panel.");
				
				resp.sendRedirect(resp.encodeRedirectURL(
						ServletRuntime.getRuntime().getHMCContextPath() +
							"/connect?option=closeWindow"));
				return;
			}
			
			Trace.trace(TRACE_MASKT, "Redirecting LogoffApp to Task Interface for " +
					"task id == " + task.getTaskId());

			resp.sendRedirect(resp.encodeRedirectURL(
					ServletRuntime.getRuntime().getHMCContextPath() +
						"/content?taskId=" +
						task.getTaskId()));
		} catch (Throwable e) {
			// Always rethrow this
			if (e instanceof ThreadDeath) throw (ThreadDeath)e;
			
			Trace.trace(TRACE_MASKT, "Exception running LogoffApp.");
			Trace.trace(TRACE_MASKT, e);
			
			// Close the window.
				
			resp.sendRedirect(resp.encodeRedirectURL(
					ServletRuntime.getRuntime().getHMCContextPath() +
						"/connect?option=closeWindow"));
		}
	}
	
	/**
	 * Responds with a page that tells the user that they made a bad request.
	 * 
	 * @param req current servlet request.
	 * @param resp servlet response to be sent to the browser.
	 * @param messageKey
	 *
	 * @throws ServletException
	 * @throws IOException
	 */
	private void badRequest(HttpServletRequest req, HttpServletResponse resp,
			String messageKey)
		throws ServletException, IOException
	{
		badRequest(req, resp, messageKey, null);
	}

	/**
	 * Responds with a page that tells the user that they made a bad request.
	 * 
	 * @param req current servlet request.
	 * @param resp servlet response to be sent to the browser.
	 * @param messageKey
	 * @param substitutionData
	 *
	 * @throws ServletException
	 * @throws IOException
	 */
	protected void badRequest(HttpServletRequest req, HttpServletResponse resp,
			String messageKey, Object[] substitutionData)
		throws ServletException, IOException
	{
		ResourceBundle resources =
				ResourceBundle.getBundle(TASK_RESOURCE_BUNDLE, req.getLocale());
		
		// An unknown messageKey throws MissingResourceException. When called from doGet, that
		// reaches the outer catch like any other RuntimeException.
		String messagePattern = resources.getString(messageKey);
		MessageFormat message = new MessageFormat(messagePattern, req.getLocale());
		
		Object[] displayData = null;
		
		if (substitutionData!=null) {
			displayData = new Object[substitutionData.length];
			
			for (int i = 0; i < substitutionData.length; i++) {
				Object value = substitutionData[i];
				// String arguments are HTML-escaped because the message is shown as HTML. Other
				// types go through unchanged so MessageFormat can format them for the locale.
				displayData[i] = (value instanceof String) ?
						escapeHTMLText((String)value) : value;
			}
		}
		
		// With null displayData, MessageFormat outputs any placeholders literally, for example
		// "{0}".
		String finalMessage =
				message.format(displayData, new StringBuffer(), null).toString();
		
		req.setAttribute("errorMessage", finalMessage);

		// Forward to display the error message.
		
		Trace.trace(TRACE_MASKF, "Dispatching request to badRequest.jsp");
		req.getRequestDispatcher("/tasks/badRequest.jsp").forward(req, resp);
	}

	/**
	 * Encodes a plain text value for display within an HTML document.
	 * 
	 * @param text the plain text.
	 * @return the text with HTML special characters encoded.
	 */
	private static String escapeHTMLText(String text)
	{
		StringBuffer output = new StringBuffer(text.length() + 16);
		
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			
			switch (c)
			{
			// Each character is replaced independently, so "<a & b>" becomes "&lt;a &amp; b&gt;"
			// and no entity is escaped twice.
			case '&': output.append("&amp;"); break;
			case '<': output.append("&lt;"); break;
			case '>': output.append("&gt;"); break;
			case '"': output.append("&quot;"); break;
			case '\'': output.append("&#39;"); break;
			default: output.append(c); break;
			}
		}
		
		return output.toString();
	}
}
